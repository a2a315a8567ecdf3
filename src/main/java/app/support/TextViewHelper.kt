/*
 * Two plain holders: one wraps a TextView and one has no state.
 */
package app.support

import android.widget.TextView

class TextViewHelper(val view: TextView)

class ExponentialBackoff
