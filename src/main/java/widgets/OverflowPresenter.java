/*
 * Shows a content view in a wrap-content PopupWindow dropped below an anchor, and dismisses the
 * most recently shown popup.
 */
package widgets;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class OverflowPresenter {
    PopupWindow popup;

    public void showOverflowMenu(View anchor, View content) {
        popup = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.showAsDropDown(anchor);
    }

    public void hideOverflowMenu() {
        // Only the latest popup is tracked. Before any popup has been shown, this does nothing.
        if (popup != null) popup.dismiss();
    }
}
