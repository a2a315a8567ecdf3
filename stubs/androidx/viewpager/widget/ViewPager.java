// Stand-in for androidx.viewpager.widget.ViewPager: keeps the current page and its neighbours attached.
package androidx.viewpager.widget;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ViewPager extends FrameLayout {
    public final List<View> pages = new ArrayList<>();
    public int currentItem, scrollState;

    public ViewPager(Context context) {
        super(context);
    }

    /**
     * Only stores the state; ViewPager also notifies page change listeners.
     */
    public void setScrollState(int state) {
        scrollState = state;
    }

    public void populate() {
        removeAllViews();
        for (int i = Math.max(0, currentItem - 1); i <= Math.min(pages.size() - 1, currentItem + 1); i++) addView(pages.get(i));
    }
}
