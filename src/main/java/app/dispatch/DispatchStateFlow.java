/*
 * Marks a coroutine Flow of untyped values as dispatch state and adds no members.
 */
package app.dispatch;

import kotlinx.coroutines.flow.Flow;

public interface DispatchStateFlow extends Flow<Object> {
}
