// Stand-in for androidx.core.view.ContentInfoCompat.
package androidx.core.view;

import android.net.Uri;
import android.os.Bundle;
import app.support.ContentInfoWrapper;

public final class ContentInfoCompat {
    public final ContentInfoWrapper compat;

    public ContentInfoCompat(ContentInfoWrapper compat) {
        this.compat = compat;
    }

    public interface BuilderCompat {
        void setExtras(Bundle extras);

        void setFlags(int flags);

        void setLinkUri(Uri uri);

        ContentInfoCompat build();
    }
}
