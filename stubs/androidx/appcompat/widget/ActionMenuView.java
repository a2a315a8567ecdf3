// Stand-in for androidx.appcompat.widget.ActionMenuView: only the presenter field DispatchTask reads.
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.LinearLayout;

import widgets.OverflowPresenter;

public class ActionMenuView extends LinearLayout {
    public OverflowPresenter x0;

    public ActionMenuView(Context context) {
        super(context);
    }
}
