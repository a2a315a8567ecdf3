/*
 * Static pass-through helpers for android.view.ContentInfo.Builder, which exists only from API 31,
 * so callers must check the SDK level first. The other classes just hold a wrapped object, or a
 * view and a mode.
 */
package app.support

import android.content.ClipData
import android.net.Uri
import android.os.Bundle
import android.view.ContentInfo
import android.view.View

object ContentInfoHelper {
    fun createBuilder(data: ClipData, source: Int) = ContentInfo.Builder(data, source)

    fun setExtras(builder: ContentInfo.Builder, extras: Bundle?) {
        builder.setExtras(extras)
    }

    fun setFlags(builder: ContentInfo.Builder, flags: Int) {
        builder.setFlags(flags)
    }

    fun setLinkUri(builder: ContentInfo.Builder, uri: Uri?) {
        builder.setLinkUri(uri)
    }
}

class ContentInfoWrapper(val info: ContentInfo)

class ContentInfoApi29(val view: View, val mode: Int)

class ContentInfoApi31(val view: View, val mode: Int)
