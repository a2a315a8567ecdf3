/*
 * Drives auto-scrolling of a ListView. start records the target velocity and, if not already
 * animating, sets all three flags and posts a dispatch step for the next animation frame. stop
 * only clears animating while needsReset is still set; otherwise it starts the ramp-down at the
 * current animation time.
 */
package autoscroll;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ListView;

import app.dispatch.DispatchTask;

public class ListAutoScroller {
    public final ScrollerState scroller = new ScrollerState();
    public final View target;
    public final ListView listView;
    public boolean animating, needsReset, needsCancel;

    public ListAutoScroller(ListView list) {
        target = listView = list;
    }

    public boolean shouldAnimate() {
        return listView.canScrollList((int) Math.signum(scroller.targetVelocity));
    }

    public void start(float velocity) {
        scroller.targetVelocity = velocity;
        if (!animating) {
            animating = needsReset = needsCancel = true;
            target.postOnAnimation(new DispatchTask(this, 7));
        }
    }

    public void stop() {
        if (needsReset) animating = false;
        else scroller.stop(AnimationUtils.currentAnimationTimeMillis());
    }
}
