// Stand-in for androidx.appcompat.widget.Toolbar: only the menu view field DispatchTask reads.
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class Toolbar extends FrameLayout {
    public ActionMenuView e0;

    public Toolbar(Context context) {
        super(context);
    }
}
