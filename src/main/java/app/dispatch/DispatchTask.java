/*
 * Runs one of many unrelated background jobs, chosen by an integer code given at construction
 * together with the object the job acts on. run() switches on the code, casts target to the class
 * that code expects, and performs one step. The steps include sending the head of a persisted
 * request queue, sending a batch of pending events and waiting for them to finish, trimming a disk
 * cache, driving one frame of list auto-scrolling, settling worker futures, delegating
 * constraint-checked work, and several measurement lifecycle steps. Type and target are final, so
 * the caller must pair each code with a target of the matching class or the cast in run() throws
 * ClassCastException. Any code without its own case falls to the default branch, which treats
 * target as a Toolbar.
 */
package app.dispatch;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Messenger;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;
import androidx.work.CoroutineWorker;
import androidx.work.Worker;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import autoscroll.ListAutoScroller;
import autoscroll.ScrollerState;

import cache.DiskCache;

import callbacks.CodeCallback;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.appset.zzl;
import com.google.android.gms.internal.play_billing.P_2;
import com.google.android.gms.measurement.internal.zzal;
import com.google.android.gms.measurement.internal.zzfx;
import com.google.android.gms.measurement.internal.zzfy;
import com.google.android.gms.measurement.internal.zzgu;
import com.google.android.gms.measurement.internal.zzhk;
import com.google.android.gms.measurement.internal.zzht;
import com.google.android.gms.measurement.internal.zzhz;
import com.google.android.gms.measurement.internal.zzic;
import com.google.android.gms.measurement.internal.zzlj;
import com.google.android.gms.measurement.internal.zznf;
import com.google.android.gms.measurement.internal.zznl;
import com.google.android.gms.measurement.internal.zznn;
import com.google.android.gms.measurement.internal.zzoc;
import com.google.android.gms.measurement.internal.zzok;
import com.google.android.gms.measurement.internal.zzpg;
import com.google.android.gms.measurement.internal.zzph;
import com.google.android.gms.measurement.internal.zzpp;
import com.google.android.gms.measurement.internal.zzr;
import com.google.android.gms.measurement.internal.zzw;
import com.google.common.util.concurrent.ListenableFuture;

import constraints.ConstraintsTracker;

import events.StateEvent;

import futures.CancelledState;

import listeners.CompletionListener;
import listeners.ResultListener;
import listeners.StatusListener;

import measurement.BackgroundEvent;
import measurement.EventDatabase;
import measurement.PersistedConfig;
import measurement.ScheduledTask;
import measurement.ServiceCallTask;
import measurement.ServiceTask;
import measurement.SessionScheduler;
import measurement.TriggerTask;
import measurement.UploadConfigComponent;
import measurement.UploadRunner;
import measurement.UploadStateComponent;

import model.WorkSpecRecord;

import okio.Okio;

import receivers.CompletionReceiver;
import receivers.StateReceiver;
import receivers.UpdateReceiver;

import runtime.WorkRuntime;

import storage.SqlQueueStore;

import app.support.MultiTypeWrapper;

import widgets.OverflowPresenter;
import widgets.StatefulView;

import work.FailureResult;
import work.RetryResult;
import work.WorkLog;
import work.WorkResult;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedList;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An immutable pair of a job code and its subject, executed as a Runnable; case 7 reposts this
 * same instance to itself once per animation frame.
 */
public final class DispatchTask implements Runnable {
    /**
     * Selects the switch branch in run(); a value with no case of its own, such as 29, reaches the
     * default Toolbar branch.
     */
    public final int type;
    /**
     * The object the chosen branch casts and acts on; its class must match type, e.g. type 17
     * needs a DiskCache.
     */
    public final Object target;

    /**
     * Takes the code as given with no check, so a mismatched pair only shows up when run() casts
     * target.
     */
    public DispatchTask(final Object target, final int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                // Nothing is sent before the shared SdkInstance reports that it is initialized;
                // the queued request stays in place for a later run.
                if (!SdkInstance.instance.initialized) {
                    ApiDispatcher.logger.debug("Singular is not initialized!");
                    return;
                }
                final ApiDispatcher dispatcher = (ApiDispatcher) this.target;
                final Context context = dispatcher.context;
                // Connectivity is checked before the queue is read, so with no active connected
                // network the queue is left untouched and no next run is scheduled from here.
                final NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                    try {
                        final EventQueue queue = dispatcher.queue;
                        final String json;
                        // Only the peek holds the queue lock; the network send below runs without
                        // it, so other threads can enqueue while a request is in flight.
                        synchronized (queue) {
                            json = queue.store.peek();
                        }
                        // A null head means the store is empty; returning here also ends the
                        // chain, because scheduleNext is not called.
                        if (json == null) {
                            ApiDispatcher.logger.debug("Queue is empty");
                            return;
                        }
                        // The stored JSON is turned back into a request object; a parse failure
                        // goes to the catch below and the entry stays at the head of the store.
                        final ApiRequest request = ApiRequest.fromJson(json);
                        ApiDispatcher.logger.debugFormat("api = %s", request.getClass().getName());
                        // On a failed send the head stays in the store and no next run is
                        // scheduled from here, so the same request is the one tried next time.
                        if (!request.send(SdkInstance.instance)) {
                            return;
                        }
                        final long id = request.getId();
                        // After a successful send, the request's retry counter, keyed as rc- plus
                        // its id (e.g. rc-42), is removed from its own preferences file; commit
                        // writes synchronously.
                        final SharedPreferences sharedPreferences = context.getSharedPreferences("pref_retry_count", Context.MODE_PRIVATE);
                        sharedPreferences.edit().remove("rc-" + id).commit();
                        // The head is removed only after a successful send and under the queue
                        // lock. If the process stops between the send and this removal, the entry
                        // is still stored.
                        synchronized (queue) {
                            final SqlQueueStore store = queue.store;
                            SQLiteDatabase writableDatabase = null;
                            try {
                                writableDatabase = store.helper.getWritableDatabase();
                                // drop the request that was just sent
                                SqlQueueStore.removeHead(writableDatabase);
                            } finally {
                                // The database is closed in finally even when removeHead throws;
                                // the null check covers getWritableDatabase itself failing.
                                if (writableDatabase != null) {
                                    writableDatabase.close();
                                }
                            }
                        }
                        // Each run sends at most one entry, so scheduling the next run is what
                        // drains the rest of the queue.
                        dispatcher.scheduleNext();
                        return;
                    } catch (Throwable t) {
                        ApiDispatcher.logger.errorFormat("IOException in processing an event: %s", t.getMessage());
                        return;
                    }
                }
                ApiDispatcher.logger.debug("Oops, not connected to internet!");
                return;
            }
            case 2: {
                // Sends every pending event whose send_id is below a snapshot taken at the start,
                // each on its own executor, then waits for all of them to report back.
                final BatchSender sender = (BatchSender) this.target;
                try {
                    try {
                        // batchLock stays held for the whole batch and is released in the outer
                        // finally; idLock is held only while the send id snapshot is taken.
                        sender.batchLock.acquire();
                        sender.idLock.acquire();
                    } catch (Throwable t) {
                        BatchSender.logger.error(SdkUtils.stackTrace(t));
                    }
                    // Keys are compared against this snapshot below to decide which pending events
                    // belong to this batch.
                    sender.maxSendId = sender.store.nextSendId();
                    sender.idLock.release();
                    BatchSender.logger.debug("sendEvents: total events to send " + sender.pending.size());
                    // This executor goes to each EventTask and is shut down only when every task
                    // reports back within the wait below.
                    final ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
                    // Keys are copied into an array first so the loop does not read the live key
                    // set. Each key is itself a JSON string that carries send_id.
                    final String[] keys = sender.pending.keySet().toArray(new String[0]);
                    final LinkedList<String> list = new LinkedList<String>();
                    int i = 0;
                    while (i < keys.length) {
                        // The comparison is strict: with maxSendId 5, keys with send_id 3 and 4
                        // are sent and a key with 5 waits for a later batch. A key that is not
                        // valid JSON throws JSONException, which skips to the outer catch, so
                        // nothing is sent in that round.
                        if (new JSONObject(keys[i]).getLong("send_id") < sender.maxSendId) {
                            list.add(keys[i]);
                        }
                        ++i;
                    }
                    final String[] keysToSend = list.toArray(new String[0]);
                    // The semaphore starts with zero permits. Case 1 releases the semaphore
                    // carried by an EventTask in its finally, so the wait below counts completed
                    // events.
                    final Semaphore semaphore = new Semaphore(0, true);
                    for (final String key : keysToSend) {
                        final ApiRequest request = sender.pending.get(key);
                        BatchSender.logger.debug("sendEvents: sending event with key: " + key + " and body: " + request.toString());
                        try {
                            final ExecutorService eventExecutor = Executors.newSingleThreadExecutor();
                            // Each event gets a fresh single-thread executor that is shut down at
                            // once; shutdown still lets the task already submitted run to its end.
                            eventExecutor.execute(new EventTask(this, request, key, singleThreadExecutor, semaphore, 0));
                            eventExecutor.shutdown();
                        } catch (Throwable t) {
                            BatchSender.logger.error(SdkUtils.stackTrace(t));
                        }
                    }
                    try {
                        // Waits up to 60 seconds for every task in the batch. After a timeout the
                        // batch executor stays open for sends still running, and batchLock is
                        // released either way. With no keys to send it returns at once.
                        if (semaphore.tryAcquire(keysToSend.length, 60L, TimeUnit.SECONDS)) {
                            singleThreadExecutor.shutdown();
                        }
                    } catch (Throwable t) {
                        BatchSender.logger.error(SdkUtils.stackTrace(t));
                    }
                } catch (Throwable t) {
                    BatchSender.logger.error(SdkUtils.stackTrace(t));
                } finally {
                    sender.batchLock.release();
                }
                return;
            }
            case 17: {
                final DiskCache diskCache = (DiskCache) this.target;
                // All work runs under the cache's monitor and is skipped when the cache was never
                // initialized or is already closed.
                synchronized (diskCache) {
                    if (diskCache.initialized && !diskCache.closed) {
                        try {
                            diskCache.trimToSize();
                        } catch (Exception ex) {
                            // Runtime exceptions leave run() unchanged; only checked exceptions
                            // become the trimFailed flag, and the journal step below still runs.
                            if (ex instanceof RuntimeException) {
                                throw (RuntimeException) ex;
                            }
                            // trimToSize can throw IOException without declaring it
                            diskCache.trimFailed = true;
                        }
                        try {
                            // The journal rebuild is tried even after a failed trim;
                            // redundantOpCount is reset to zero only after a rebuild that
                            // succeeds.
                            if (diskCache.journalRebuildRequired()) {
                                diskCache.rebuildJournal();
                                diskCache.redundantOpCount = 0;
                            }
                        } catch (IOException ex) {
                            // On a failed rebuild the writer becomes a buffered blackhole sink, so
                            // later journal writes are discarded instead of throwing, and
                            // rebuildFailed records the state.
                            diskCache.rebuildFailed = true;
                            diskCache.journalWriter = Okio.buffer(Okio.blackhole());
                        }
                    }
                }
                return;
            }
            case 3: {
                ((StartupHolder) this.target).instance.eventProcessor.process();
                return;
            }
            case 28: {
                final StatefulView view = (StatefulView) this.target;
                // pendingState is cleared before drawableStateChanged, so the view recomputes its
                // drawable state without the pending value.
                view.pendingState = null;
                view.drawableStateChanged();
                return;
            }
            case 9: {
                ((StatusListener) this.target).onStatus(new CodeCallback(27));
                return;
            }
            case 5: {
                // Hands the request to the shared instance's processor on whichever thread runs
                // this task.
                SdkInstance.instance.eventProcessor.enqueue((ApiRequest) this.target);
                return;
            }
            case 4: {
                // Builds a custom event payload from a PendingEvent, then either queues it
                // directly or hands it to the batch path.
                final PendingEvent event = (PendingEvent) this.target;
                final long timestamp = event.timestamp;
                final EventPayload payload = new EventPayload(timestamp);
                final SdkInstance instance = SdkInstance.instance;
                final long sessionStart = instance.session.startTime;
                final ParamMap params = new ParamMap();
                params.add("n", event.name);
                String extra = event.extra;
                try {
                    // Every extra ends up with an is_revenue_event key. An empty extra becomes a
                    // JSON object with that key set to false; a JSON extra without a true value
                    // gets false written in; one already holding true is kept as is.
                    if (!SdkUtils.isEmpty(extra)) {
                        final JSONObject jsonObject = new JSONObject(extra);
                        if (!jsonObject.optBoolean("is_revenue_event", false)) {
                            extra = jsonObject.put("is_revenue_event", false).toString();
                        }
                    } else {
                        extra = new JSONObject().put("is_revenue_event", false).toString();
                    }
                    params.add("e", extra);
                } catch (JSONException ex) {
                    EventPayload.logger.error("Error in JSON serialization", ex);
                }
                // t is in seconds since session start: a timestamp 1500 ms after a start of 1000
                // gives (1500 - 1000) * 0.001 = 0.5.
                params.add("t", String.valueOf((timestamp - sessionStart) * 0.001));
                params.add("s", String.valueOf(sessionStart));
                // The session sequence is incremented before its value is used, so an event sent
                // while it reads 0 carries 1, and the session keeps the new value.
                params.add("seq", String.valueOf(instance.session.sequence += 1L));
                params.addIdentifiers(instance.identifiers);
                params.addDeviceInfo(instance, false);
                params.add("av", instance.config.appVersion);
                params.add("sdk", SdkUtils.sdkVersion(instance));
                params.add("custom_user_id", instance.config.customUserId);
                payload.putAll(params);
                // Without batching, or with no BatchSender instance, the payload goes straight to
                // the processor's queue and the batch path is skipped.
                if (!payload.shouldBatch() || BatchSender.getInstance() == null) {
                    SdkInstance.instance.eventProcessor.enqueue(payload);
                    return;
                }
                final BatchSender sender = BatchSender.getInstance();
                // The settings holder is read once for each check; a null settings value falls
                // back to the defaults for that check.
                final PrivacySettings sendSettings = SettingsHolder.getInstance().settings;
                boolean canSend;
                if (sendSettings != null) {
                    canSend = sendSettings.canSend();
                } else {
                    canSend = PrivacySettings.defaults().canSend();
                }
                final PrivacySettings batchSettings = SettingsHolder.getInstance().settings;
                boolean canBatch;
                if (batchSettings != null) {
                    canBatch = batchSettings.canBatch();
                } else {
                    canBatch = PrivacySettings.defaults().canBatch();
                }
                final SdkLogger logger = BatchSender.logger;
                // When both checks pass, the payload is also turned into a request and queued at
                // once, in addition to the BatchTask submitted below.
                if (canSend && canBatch && payload.shouldBatch()) {
                    try {
                        final ApiRequest request = ApiRequest.fromJson(payload.toJson());
                        SdkInstance.instance.eventProcessor.enqueue(request);
                    } catch (Throwable t) {
                        // A failure here is only logged and does not stop the BatchTask below from
                        // being submitted.
                        if (t instanceof IOException) {
                            logger.error("IOExceptionException", t);
                        } else {
                            logger.error("Throwable", t);
                        }
                    }
                }
                try {
                    final ExecutorService batchExecutor = Executors.newSingleThreadExecutor();
                    // The BatchTask is submitted even when one flag is false and receives the
                    // flags computed here, so it works from the same decision.
                    batchExecutor.execute(new BatchTask(sender, payload, canSend, canBatch));
                    batchExecutor.shutdown();
                    return;
                } catch (Throwable t) {
                    logger.error(SdkUtils.stackTrace(t));
                    return;
                }
            }
            case 23: {
                // Handles the app going to the background. It sets the persisted backgrounded
                // flag, may record the elapsed time with the SessionScheduler, starts an upload
                // call when allowed, and may schedule a batch upload.
                final BackgroundEvent backgroundEvent = (BackgroundEvent) this.target;
                final zzoc tracker = (zzoc) backgroundEvent.pauseHandler.tracker;
                tracker.i();
                final zzic client = tracker.X;
                final zzgu log = client.g0;
                zzic.l(log);
                log.n0.a("Application going to the background");
                final PersistedConfig persistedConfig = client.f0;
                zzic.j(persistedConfig);
                // The backgrounded flag is set before any of the upload decisions below.
                persistedConfig.backgrounded.set(true);
                tracker.i();
                tracker.e0 = true;
                final zzal settings = client.e0;
                // Only when settings.w() is false does the scheduler record the elapsed realtime,
                // with both flags false, and have its timer cancelled.
                if (!settings.w()) {
                    final long elapsed = backgroundEvent.elapsedRealtimeMillis;
                    final SessionScheduler scheduler = tracker.g0;
                    scheduler.record(elapsed, false, false);
                    scheduler.timer.cancel();
                }
                final zzgu backgroundLog = client.g0;
                zzic.l(backgroundLog);
                backgroundLog.m0.b(backgroundEvent.timestampMillis, "Application backgrounded at: timestamp_millis");
                final zzlj lifecycle = client.n0;
                zzic.k(lifecycle);
                lifecycle.i();
                lifecycle.j();
                final zzic serviceClient = lifecycle.X;
                final zznl service = serviceClient.o();
                service.i();
                service.j();
                // older service versions cannot take the upload call
                boolean skipUpload = false;
                if (service.p()) {
                    final zzpp serviceUtils = service.X.j0;
                    zzic.j(serviceUtils);
                    skipUpload = serviceUtils.O() < 242600;
                }
                if (!skipUpload) {
                    final zznl uploadService = serviceClient.o();
                    uploadService.i();
                    uploadService.j();
                    final zzr appInfo = uploadService.y(true);
                    uploadService.w(new ServiceCallTask(uploadService, appInfo, 1));
                }
                if (settings.s(null, zzfy.N0)) {
                    final zzpp utils = client.j0;
                    zzic.j(utils);
                    final Context context = client.X;
                    long latency;
                    // Latency is a fixed 1000 ms when utils.I accepts the package name with
                    // settings.Z; otherwise it comes from settings.p for zzfy.E.
                    if (utils.I(context.getPackageName(), settings.Z)) {
                        latency = 1000L;
                    } else {
                        latency = settings.p(context.getPackageName(), zzfy.E);
                    }
                    zzic.l(backgroundLog);
                    backgroundLog.o0.b(latency, "[sgtm] Scheduling batch upload with minimum latency in millis");
                    zzic.i(client.v0);
                    // This schedule is reached only when the zzfy.N0 check passes; without it,
                    // backgrounding schedules no batch upload here.
                    client.v0.m(latency);
                }
                return;
            }
            case 24: {
                // Builds the controller's upload components in a fixed order, calling k() on each
                // before it is stored. It then marks the controller initialized and runs startup
                // maintenance on the event database.
                final zzpg controller = (zzpg) this.target;
                controller.c().i();
                controller.l0 = new zzhk(controller);
                final EventDatabase eventDatabase = new EventDatabase(controller);
                eventDatabase.k();
                controller.Z = eventDatabase;
                final zzal settings = controller.d0();
                final zzht serviceSettings = controller.X;
                Preconditions.g(serviceSettings);
                settings.e0 = serviceSettings;
                final zznn uploadState = new zznn(controller);
                uploadState.k();
                controller.j0 = uploadState;
                final UploadConfigComponent configComponent = new UploadConfigComponent(controller);
                configComponent.k();
                controller.g0 = configComponent;
                final UploadStateComponent stateComponent = new UploadStateComponent(controller);
                stateComponent.k();
                controller.i0 = stateComponent;
                final zzok uploadHandler = new zzok(controller);
                uploadHandler.k();
                controller.f0 = uploadHandler;
                controller.e0 = new UploadRunner(controller);
                // A mismatch between s0 and t0 is only logged as not all components initialized;
                // setup goes on regardless.
                if (controller.s0 != controller.t0) {
                    final zzgu log = controller.a();
                    log.g0.c(controller.s0, controller.t0, "Not all upload components initialized");
                }
                // n0 is set only after every component assignment above.
                controller.n0.set(true);
                controller.a().o0.a("UploadController is now fully initialized");
                controller.c().i();
                final EventDatabase preparedDatabase = controller.Z;
                zzpg.T(preparedDatabase);
                preparedDatabase.prepare();
                final EventDatabase checkedDatabase = controller.Z;
                zzpg.T(checkedDatabase);
                checkedDatabase.i();
                checkedDatabase.j();
                if (checkedDatabase.isAvailable()) {
                    final zzfx triggerUriMaxAge = zzfy.v0;
                    // A max age of 0 turns pruning off, and the database is not touched.
                    if ((Long) triggerUriMaxAge.a(null) != 0L) {
                        final SQLiteDatabase database = checkedDatabase.getDatabase();
                        final zzic client = checkedDatabase.X;
                        // Deletes trigger_uris rows whose timestamp lies more than the max age
                        // from now in either direction, because abs also catches future
                        // timestamps. With a max age of 1000 and now at 5000, rows at 3000 and
                        // 7000 are deleted and a row at 4500 stays.
                        final int deleted = database.delete("trigger_uris",
                                "abs(timestamp_millis - ?) > cast(? as integer)",
                                new String[]{String.valueOf(System.currentTimeMillis()), String.valueOf(triggerUriMaxAge.a(null))});
                        if (deleted > 0) {
                            final zzgu log = client.g0;
                            zzic.l(log);
                            log.o0.b(deleted, "Deleted stale trigger uris. rowsDeleted");
                        }
                    }
                }
                // i0 is set to the current time only when it reads 0, so an earlier stored value
                // is kept.
                if (controller.j0.i0.a() == 0L) {
                    controller.j0.i0.b(System.currentTimeMillis());
                }
                // N() runs last, after the database is prepared and pruned; case 20 reaches the
                // same call through an UploadRunner.
                controller.N();
                return;
            }
            case 10: {
                ((CompletionListener) this.target).onComplete(null);
                return;
            }
            case 11: {
                final zzl appSetIdClient = (zzl) this.target;
                // -1 means that no last-used time is stored.
                final long lastUsed = zzl.a(appSetIdClient.a).getLong("app_set_id_last_used_time", -1L);
                // the app set ID expires 390 days after its last use
                long expiry;
                if (lastUsed != -1L) {
                    // 390 days in milliseconds: 390 × 86,400,000 = 33,696,000,000.
                    expiry = lastUsed + 33696000000L;
                } else {
                    expiry = -1L;
                }
                // With no stored time the ID is never cleared here. Otherwise it is cleared once
                // now is past the expiry; a last use at 0 expires after 33,696,000,000.
                if (expiry != -1L && System.currentTimeMillis() > expiry) {
                    final Context context = appSetIdClient.a;
                    // The ID and its last-used time are removed in two separate commits; a failed
                    // commit is logged and the other removal still runs.
                    if (!zzl.a(context).edit().remove("app_set_id").commit()) {
                        Log.e("AppSet", "Failed to clear app set ID generated for App " + context.getPackageName());
                    }
                    if (!context.getSharedPreferences("app_set_id_storage", Context.MODE_PRIVATE).edit()
                            .remove("app_set_id_last_used_time").commit()) {
                        Log.e("AppSet", "Failed to clear app set ID last used time for App " + context.getPackageName());
                    }
                }
                return;
            }
            case 7: {
                // One frame of list auto-scrolling. While scrolling continues the task reposts
                // itself, so it runs once per animation frame until it stops.
                final ListAutoScroller autoScroller = (ListAutoScroller) this.target;
                if (autoScroller.animating) {
                    // A reset restarts the ramp: startTime and deltaTime become now, stopTime -1
                    // marks that no stop is set, and stopValue is 0.5f.
                    if (autoScroller.needsReset) {
                        autoScroller.needsReset = false;
                        final ScrollerState resetState = autoScroller.scroller;
                        resetState.startTime = AnimationUtils.currentAnimationTimeMillis();
                        resetState.stopTime = -1L;
                        resetState.deltaTime = resetState.startTime;
                        resetState.stopValue = 0.5f;
                    }
                    final ScrollerState state = autoScroller.scroller;
                    // Scrolling continues while no stop is set (stopTime <= 0) or the ramp-down
                    // after stopTime has not ended, and only if shouldAnimate allows it. Otherwise
                    // animating is cleared and the task is not reposted.
                    if ((state.stopTime <= 0L || AnimationUtils.currentAnimationTimeMillis() <= state.stopTime + state.rampDownDuration) && autoScroller.shouldAnimate()) {
                        if (autoScroller.needsCancel) {
                            autoScroller.needsCancel = false;
                            final long uptimeMillis = SystemClock.uptimeMillis();
                            // ACTION_CANCEL is sent once so the target abandons
                            // its own touch handling while the list scrolls. The event is recycled
                            // after use.
                            final MotionEvent cancelEvent = MotionEvent.obtain(uptimeMillis, uptimeMillis, MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0);
                            autoScroller.target.onTouchEvent(cancelEvent);
                            cancelEvent.recycle();
                        }
                        // A deltaTime of 0 means the clock was never started; the reset above is
                        // one place that sets it.
                        if (state.deltaTime == 0L) {
                            throw new RuntimeException("Cannot compute scroll delta before calling start()");
                        }
                        final long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
                        final float value = state.getValueAt(currentAnimationTimeMillis);
                        final long elapsed = currentAnimationTimeMillis - state.deltaTime;
                        // deltaTime moves to now, so the next frame measures only its own
                        // interval.
                        state.deltaTime = currentAnimationTimeMillis;
                        // The factor value*4 - 4*value² equals 4v(1-v): it is 0 at v = 0 and v = 1
                        // and peaks at 1 for v = 0.5. With 16 ms elapsed, v = 0.5 and
                        // targetVelocity 2, the delta is (int)(16 × 1 × 2) = 32; the cast
                        // truncates toward zero.
                        final int delta = (int) (elapsed * (value * 4.0f - 4.0f * value * value) * state.targetVelocity);
                        autoScroller.listView.scrollListBy(delta);
                        // Reposting this instance keeps type 7 and the same scroller for the next
                        // frame.
                        autoScroller.target.postOnAnimation(this);
                        return;
                    }
                    autoScroller.animating = false;
                    return;
                }
                return;
            }
            case 12: {
                ((UpdateReceiver) this.target).onUpdate(new CodeCallback(29));
                return;
            }
            case 18: {
                final androidx.media.a_2 record = (androidx.media.a_2) this.target;
                final Messenger messenger = record.b.Y;
                record.d.Y.remove(messenger.getBinder());
                return;
            }
            case 16: {
                final Worker worker = (Worker) this.target;
                try {
                    // Exactly one of set() or setException() is called: the result on success, the throwable on
                    // any failure.
                    final WorkResult result = worker.a();
                    worker.X.set(result);
                } catch (Throwable t) {
                    worker.X.setException(t);
                }
                return;
            }
            case 20: {
                ((UploadRunner) this.target).controller.N();
                return;
            }
            case 13: {
                ((StateReceiver) this.target).onState(new StateEvent(0));
                return;
            }
            case 1: {
                try {
                    // The completion step for one batched event: it removes the key from the
                    // sender's pending map and deletes it from the persisted store under the
                    // store's lock.
                    final EventTask task = (EventTask) this.target;
                    ((BatchSender) task.owner.target).pending.remove(task.key);
                    final EventStore store = ((BatchSender) task.owner.target).store;
                    final String key = task.key;
                    synchronized (store) {
                        EventStore.logger.debug("deleteEvent: key: " + key);
                        store.storage.delete(key);
                    }
                } catch (Throwable t) {
                    BatchSender.logger.error(SdkUtils.stackTrace(t));
                } finally {
                    ((EventTask) this.target).semaphore.release();
                }
                return;
            }
            case 21: {
                final zznl service = ((zznf) this.target).c;
                final Context context = service.X.X;
                // Passes t() the component for the AppMeasurementService class within this app's
                // package.
                service.t(new ComponentName(context, "com.google.android.gms.measurement.AppMeasurementService"));
                return;
            }
            case 22: {
                // Here target is a P_2 whose Z field holds the zznf; that connection's service
                // posts a ServiceTask with code 0 through h0.
                final zznl service = ((zznf) ((P_2) this.target).Z).c;
                final zzhz scheduler = service.X.h0;
                zzic.l(scheduler);
                scheduler.r(new ServiceTask(service, 0));
                return;
            }
            case 19: {
                final ViewPager pager = (ViewPager) this.target;
                // 0 is ViewPager's idle scroll state, so populate runs with the pager marked idle.
                pager.setScrollState(0);
                pager.populate();
                return;
            }
            case 25: {
                final zzic client = ((zzw) this.target).a;
                zzic.i(client.v0);
                // Schedules on v0 with the latency taken from zzfy.D, whereas case 23 may use a
                // fixed 1000 ms.
                client.v0.m((Long) zzfy.D.a(null));
                return;
            }
            case 8: {
                ((ResultListener) this.target).onResult(new CodeCallback(26));
                return;
            }
            case 27: {
                // Looks up the delegate worker named in the input data and checks its constraints
                // against its stored work spec. It then either starts the delegate or settles e0
                // with a failure or retry result.
                final ConstraintTrackingWorker constraintTrackingWorker = (ConstraintTrackingWorker) this.target;
                final Object value = constraintTrackingWorker.getInputData().a.get("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME");
                String className;
                // A missing or non-string class name becomes null, which TextUtils.isEmpty treats
                // like an empty string, so the result is a failure.
                if (value instanceof String) {
                    className = (String) value;
                } else {
                    className = null;
                }
                if (TextUtils.isEmpty(className)) {
                    WorkLog.get().error(ConstraintTrackingWorker.g0, "No worker to delegate to.");
                    constraintTrackingWorker.e0.set(new FailureResult());
                    return;
                }
                // A null result from the factory also ends in failure, logged at debug level
                // instead of error.
                constraintTrackingWorker.f0 = constraintTrackingWorker.getWorkerFactory().a(constraintTrackingWorker.getApplicationContext(), className, constraintTrackingWorker.X);
                if (constraintTrackingWorker.f0 == null) {
                    WorkLog.get().debug(ConstraintTrackingWorker.g0, "No worker to delegate to.");
                    constraintTrackingWorker.e0.set(new FailureResult());
                    return;
                }
                final WorkSpecRecord workSpec = WorkRuntime.getInstance(constraintTrackingWorker.getApplicationContext()).database.workSpecDao().getWorkSpec(constraintTrackingWorker.getId().toString());
                // With no stored work spec for this worker's id there is nothing to track, so the
                // result is a failure.
                if (workSpec == null) {
                    constraintTrackingWorker.e0.set(new FailureResult());
                    return;
                }
                final ConstraintsTracker tracker = new ConstraintsTracker(constraintTrackingWorker.getApplicationContext(), constraintTrackingWorker.getTaskExecutor(), constraintTrackingWorker);
                // The tracker receives only this one spec, so the check below concerns just this
                // worker's id.
                tracker.replace(Collections.singletonList(workSpec));
                if (tracker.areAllConstraintsMet(constraintTrackingWorker.getId().toString())) {
                    WorkLog.get().debug(ConstraintTrackingWorker.g0, "Constraints met for delegate " + className);
                    try {
                        final ListenableFuture<?> startWork = constraintTrackingWorker.f0.startWork();
                        // The delegate's future is forwarded by a P_2 listener with code 23 on the
                        // background executor; this branch returns without settling e0 itself.
                        startWork.addListener(new P_2(constraintTrackingWorker, startWork, false, 23), constraintTrackingWorker.getBackgroundExecutor());
                        return;
                    } catch (Throwable t) {
                        WorkLog.get().debug(ConstraintTrackingWorker.g0, "Delegated worker " + className + " threw exception in startWork.", new Throwable[]{t});
                        synchronized (constraintTrackingWorker.Y) {
                            // When startWork throws, Z is read while Y is held: if Z is set the
                            // result is a retry, otherwise a failure.
                            if (constraintTrackingWorker.Z) {
                                WorkLog.get().debug(ConstraintTrackingWorker.g0, "Constraints were unmet, Retrying.");
                                constraintTrackingWorker.e0.set(new RetryResult());
                            } else {
                                constraintTrackingWorker.e0.set(new FailureResult());
                            }
                        }
                        return;
                    }
                }
                WorkLog.get().debug(ConstraintTrackingWorker.g0, "Constraints not met for delegate " + className + ". Requesting retry.");
                // Unmet constraints lead to a retry result, not a failure.
                constraintTrackingWorker.e0.set(new RetryResult());
                return;
            }
            case 26: {
                final zzic client = (zzic) this.target;
                final zzpp utils = client.j0;
                zzic.j(utils);
                utils.i();
                // Only a D() result of 1 goes on; any other value logs and returns without
                // touching the pending task.
                if (utils.D() != 1L) {
                    final zzgu log = client.g0;
                    zzic.l(log);
                    log.j0.a("registerTrigger called but app not eligible");
                    return;
                }
                final zzlj lifecycle = client.n0;
                zzic.k(lifecycle);
                lifecycle.i();
                final ScheduledTask pending = lifecycle.m0;
                // Any pending ScheduledTask is cancelled before a new TriggerTask with code 3
                // starts on its own thread.
                if (pending != null) {
                    pending.cancel();
                }
                zzic.k(lifecycle);
                new Thread(new TriggerTask(lifecycle, 3)).start();
                return;
            }
            case 14: {
                ((CompletionReceiver) this.target).onComplete(null);
                return;
            }
            case 15: {
                final CoroutineWorker coroutineWorker = (CoroutineWorker) this.target;
                // The job is cancelled only when the future already holds a CancelledState;
                // otherwise nothing happens.
                if (coroutineWorker.getFuture$work_runtime_ktx_release().value instanceof CancelledState) {
                    coroutineWorker.getJob$work_runtime_ktx_release().cancel(null);
                    return;
                }
                return;
            }
            case 6: {
                final Object value = ((MultiTypeWrapper) this.target).getTarget();
                return;
            }
            default: {
                // Any code without its own case treats target as a Toolbar and hides its overflow
                // menu when both the menu view and its presenter exist.
                final ActionMenuView menuView = ((Toolbar) this.target).e0;
                if (menuView != null) {
                    final OverflowPresenter presenter = menuView.x0;
                    if (presenter != null) {
                        presenter.hideOverflowMenu();
                    }
                    return;
                }
                return;
            }
        }
    }

    /**
     * Fixes type 21 and rejects a null connection at construction, not later when run() casts it.
     */
    public DispatchTask(final zznf serviceConnection) {
        this.type = 21;
        Objects.requireNonNull(serviceConnection);
        this.target = serviceConnection;
    }

    /**
     * owner is not stored; the target is the controller and the type is 24.
     */
    public DispatchTask(final zzpg controller, final zzph owner) {
        this.type = 24;
        Objects.requireNonNull(controller);
        this.target = controller;
    }

    /**
     * The boolean only selects this overload and is not stored; the type is always 20.
     */
    public DispatchTask(final UploadRunner runner, final boolean unused) {
        this.type = 20;
        this.target = runner;
    }

    /**
     * The int only selects this overload. Unlike the first constructor, it does not take the type from the int.
     */
    public DispatchTask(final MultiTypeWrapper wrapper, final int unused) {
        this.type = 6;
        this.target = wrapper;
    }
}
