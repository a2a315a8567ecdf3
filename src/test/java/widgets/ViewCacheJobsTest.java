/*
 * Robolectric tests for a list auto-scroller, a size-bounded disk cache and several view tasks
 * that are run through DispatchTask with fixed numeric codes. The disk cache's background work
 * never runs on its own: the cache is handed jobs::add, so every Runnable it submits lands in
 * jobs, and each test runs them by index exactly when it wants, sometimes more than once.
 * Auto-scrolling is driven frame by frame by stepping the main looper. A list subclass records
 * each scroll delta and counts cancelled touches. JUnit creates a fresh instance per test, so the
 * shared job list, delta list and cancel count start empty each time.
 */
package widgets;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.*;
import android.widget.ListView;
import android.widget.PopupWindow;
import androidx.appcompat.widget.*;
import androidx.viewpager.widget.ViewPager;
import app.dispatch.DispatchTask;
import autoscroll.ListAutoScroller;
import cache.DiskCache;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.*;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class ViewCacheJobsTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    final Context context = RuntimeEnvironment.getApplication();
    final List<Runnable> jobs = new ArrayList<>();
    final List<Integer> deltas = new ArrayList<>();
    int cancels;

    /**
     * Each runOneTask call runs one queued main-looper task; autoScroll relies on 60 calls
     * yielding at least 60 recorded deltas, since it reads deltas.get(59).
     */
    static void frames(int n) { for (int i = 0; i < n; i++) shadowOf(Looper.getMainLooper()).runOneTask(); }

    File file(String name) { return new File(tmp.getRoot(), name); }

    /**
     * open() is called before the cache is handed out, so tests can put at once; cacheTrim shows
     * that maxSize is compared with the total of stored byte lengths (6 + 6 > 10).
     */
    DiskCache cache(long maxSize) throws Exception {
        DiskCache cache = new DiskCache(tmp.getRoot(), maxSize, jobs::add);
        cache.open();
        return cache;
    }

    @Test
    public void autoScroll() {
        // Fixes every frame at 16 ms, the time step that the expected steady delta of 8 below is
        // built on.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // canScrollList always answers true, so the scroller never reaches an end during the 60
        // frames; scrollListBy records each delta instead of moving the list.
        ListView list = new ListView(activity) {
            @Override public boolean canScrollList(int direction) { return true; }
            @Override public void scrollListBy(int y) { deltas.add(y); }
            @Override public boolean onTouchEvent(MotionEvent e) { if (e.getAction() == MotionEvent.ACTION_CANCEL) cancels++; return true; }
        };
        activity.setContentView(list);
        // A scroller that is flagged as animating but was never started must throw from its code-7
        // task instead of scrolling.
        ListAutoScroller unstarted = new ListAutoScroller(list);
        unstarted.animating = true;
        assertEquals("Cannot compute scroll delta before calling start()",
                assertThrows(RuntimeException.class, () -> new DispatchTask(unstarted, 7).run()).getMessage());
        ListAutoScroller scroller = new ListAutoScroller(list);
        scroller.start(0.5f);
        // The delta ramps up: frame 3 is still below the steady value of 8 that frame 59 reaches.
        frames(60);
        assertTrue(deltas.get(3) < 8);
        assertEquals(8, (int) deltas.get(59)); // 16 ms * 4v(1-v) at v=0.5 * 0.5
        // Starting the scroll sends exactly one ACTION_CANCEL to the list, not one per frame.
        assertEquals(1, cancels);
        // After stop() the scroller winds down over the following frames instead of halting at
        // once: animating ends false and the last delta has fallen below 2.
        scroller.stop();
        frames(60);
        assertFalse(scroller.animating);
        assertTrue(deltas.get(deltas.size() - 1) < 2);
    }

    @Test
    public void cacheTrim() throws Exception {
        // A 10-byte limit with 6-byte values: one entry fits, but two (12 bytes) do not.
        DiskCache cache = cache(10);
        cache.put("a", new byte[6]);
        cache.put("b", new byte[6]);
        // While initialized is false, the queued job must leave the files alone, so a survives
        // even though the cache is 2 bytes over its limit.
        cache.initialized = false;
        jobs.get(0).run();
        assertTrue(file("a").exists());
        cache.initialized = true;
        // The same Runnable run again after initialization evicts a, the entry put first, leaving
        // b at 6 bytes, under the limit.
        jobs.get(0).run();
        assertFalse(file("a").exists());
        assertTrue(file("b").exists());
        cache.put("c", new byte[6]);
        // The next job runs only after close(); b and c together hold 12 bytes, yet b is kept, so
        // a job that runs after close changes nothing.
        cache.close();
        jobs.get(1).run();
        assertTrue(file("b").exists());
    }

    @Test
    public void cacheJournal() throws Exception {
        // A limit of 100 keeps size-based eviction out of this test.
        DiskCache cache = cache(100);
        // 201 puts of one key leave one live entry and 200 superseded journal lines.
        for (int i = 0; i <= 200; i++) cache.put("a", new byte[1]);
        // The first job compacts the journal to one line per live entry and resets the redundant
        // count to 0.
        jobs.get(0).run();
        assertEquals(0, cache.redundantOpCount);
        assertEquals(List.of("PUT a 1"), Files.readAllLines(file("journal").toPath()));
        for (int i = 0; i < 200; i++) cache.put("a", new byte[1]);
        // A directory named journal.tmp blocks the rebuild's temporary file, so the next job's
        // rebuild fails.
        file("journal.tmp").mkdir();
        long length = file("journal").length();
        jobs.get(1).run();
        assertTrue(cache.rebuildFailed);
        // Neither the failed rebuild nor the later remove() changes the journal's length, so
        // nothing more is written to it once a rebuild has failed.
        cache.remove("a");
        assertEquals(length, file("journal").length());
    }

    @Test
    public void viewState() {
        StatefulView view = new StatefulView(context);
        ColorDrawable background = new ColorDrawable();
        view.setBackground(background);
        int[] pressed = {android.R.attr.state_pressed};
        // showState applies the pressed state to the background at once, before any queued task
        // runs.
        view.showState(pressed);
        assertArrayEquals(pressed, background.getState());
        // Code 28 clears pendingState and puts the view's own drawable state back on the
        // background.
        new DispatchTask(view, 28).run();
        assertNull(view.pendingState);
        assertArrayEquals(view.getDrawableState(), background.getState());
    }

    @Test
    public void pager() {
        ViewPager pager = new ViewPager(context);
        for (int i = 0; i < 3; i++) pager.pages.add(new View(context));
        pager.setScrollState(2);
        // Code 19 must reset scrollState to 0, and 2 children match populate with currentItem 0,
        // whose range runs from max(0, -1) = 0 to min(2, 1) = 1, so 2 of the 3 pages are attached.
        new DispatchTask(pager, 19).run();
        assertEquals(0, pager.scrollState);
        assertEquals(2, pager.getChildCount());
    }

    @Test
    public void toolbarOverflow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Toolbar toolbar = new Toolbar(activity);
        // One task is run three times: with no menu view, then with a menu view but no presenter,
        // then with an open overflow popup; the first two runs must return without throwing.
        DispatchTask hide = new DispatchTask(toolbar, 99);
        hide.run();
        toolbar.e0 = new ActionMenuView(activity);
        hide.run();
        OverflowPresenter presenter = toolbar.e0.x0 = new OverflowPresenter();
        presenter.showOverflowMenu(activity.getWindow().getDecorView(), new View(activity));
        PopupWindow popup = presenter.popup;
        assertTrue(popup.isShowing());
        // Only this run finds a presenter, and it must dismiss the popup that showOverflowMenu
        // opened.
        hide.run();
        assertFalse(popup.isShowing());
    }
}
