/*
 * Generic supplier interface whose get returns a value of type T.
 */
package app.support

interface ValueProvider<T> {
    fun get(): T
}
