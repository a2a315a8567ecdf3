/*
 * Marker subclass of WorkResult with no members; callers tell it apart by its type.
 */
package work;

public final class RetryResult extends WorkResult {
}
