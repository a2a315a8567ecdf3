/*
 * A View whose background can be forced into a drawable state the caller chooses. showState stores
 * the array, triggers drawableStateChanged through refreshDrawableState, and then posts a
 * DispatchTask with code 28 for this view.
 */
package widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import app.dispatch.DispatchTask;

public class StatefulView extends View {
    public int[] pendingState;

    public StatefulView(Context context) {
        super(context);
    }

    public void showState(int[] state) {
        pendingState = state;
        refreshDrawableState();
        post(new DispatchTask(this, 28));
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        Drawable background = getBackground();
        // A null pendingState falls back to the state the view computed itself. A view without a
        // background ignores both.
        if (background != null) background.setState(pendingState != null ? pendingState : getDrawableState());
    }
}
