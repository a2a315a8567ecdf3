/*
 * Immutable pairing of a work spec id with whether that spec needs a network.
 */
package model;

public final class WorkSpecRecord {
    public final String id;
    public final boolean needsNetwork;

    public WorkSpecRecord(String id, boolean needsNetwork) {
        this.id = id;
        this.needsNetwork = needsNetwork;
    }
}
