/*
 * Base type for work outcomes. It has no members, so subclasses are told apart only by their
 * class.
 */
package work;

public class WorkResult {
}
