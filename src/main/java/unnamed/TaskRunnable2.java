/*
 * Runs one of many unrelated deferred actions, chosen by the kind byte given at construction,
 * against the stored target, which each case casts to the type it expects. Instances are posted to
 * handlers, executors and views, and some cases post a new instance wrapping this one so that a
 * second step can run later or on another thread: kind 16 schedules 15, and kind 24 schedules 23.
 * Several cases clear a pending flag or a stored task on the target before acting, so that the
 * target can schedule a fresh run while this one is still executing.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.Ringtone;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.Quadatra.alarm.reminderAlert.ImportCSVActivity;
import com.Quadatra.alarm.reminderAlert.MainActivity;
import com.Quadatra.alarm.reminderAlert.NotificationTipsActivity;
import com.Quadatra.alarm.reminderAlert.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.io.IOException;
import java.lang.ref.ReferenceQueue;
import java.util.List;
import java.util.logging.Level;

public final class TaskRunnable2 implements Runnable {
    /**
     * Selects the case in run(); any value without its own case falls through to the default
     * branch.
     */
    public final byte kind;
    /**
     * Object the chosen case acts on; for kinds 15 and 23 it is another TaskRunnable2 whose own
     * target holds the activity.
     */
    public final Object target;

    public TaskRunnable2(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override public final void run() {
        switch (kind) {
            case 0:
                // Closes the stream only while it is still open, so a second run does nothing.
                ManagedStream managedStream = (ManagedStream) target;
                if (managedStream.isOpen()) {
                    managedStream.close(StreamState.Initial, Deadline.OK);
                    return;
                }
                return;
            case 1:
                CalendarBinder mapCollector = (CalendarBinder) target;
                // Runs until interrupted: it blocks on the reference queue and passes each
                // reference removed from it to cleanupReference.
                while (true) {
                    try {
                        mapCollector.cleanupReference((TrackedReference) ((ReferenceQueue) mapCollector.referenceQueue).remove());
                    } catch (InterruptedException e5) {
                        // Restores the interrupt flag that the exception cleared, then stops.
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
            case 2:
                // Flushes, closes the sink, then closes the socket; each step has its own try, so
                // a failure in one is reported to the transport and the later steps still run.
                WriteSink writeSink = (WriteSink) target;
                ClientTransport clientTransport = writeSink.transport;
                try {
                    // lets the checked catch below compile
                    if (false) {
                        throw (IOException) null;
                    }
                    ByteSink sink = writeSink.sink;
                    if (sink != null) {
                        SegmentBuffer buffer = writeSink.buffer;
                        long size = buffer.size;
                        // Writes only when bytes are buffered, so an empty buffer causes no write
                        // call.
                        if (size > 0L) {
                            sink.write(size, buffer);
                        }
                    }
                } catch (IOException e) {
                    clientTransport.onException(e);
                }
                try {
                    // lets the checked catch below compile
                    if (false) {
                        throw (IOException) null;
                    }
                    ByteSink sinkToClose = writeSink.sink;
                    if (sinkToClose != null) {
                        sinkToClose.close();
                    }
                } catch (IOException e2) {
                    clientTransport.onException(e2);
                }
                try {
                    if (writeSink.socket != null) {
                        writeSink.socket.close();
                        return;
                    }
                    return;
                } catch (IOException e3) {
                    clientTransport.onException(e3);
                    return;
                }
            case 3:
                ListAutoScroller autoScroller = (ListAutoScroller) target;
                PopupListView targetView = autoScroller.targetView;
                ClampedScroller scroller = autoScroller.scroller;
                if (autoScroller.animating) {
                    // Restarts the scroller timeline; a stopTime of -1 means no stop has been
                    // requested, which keeps the check below passing.
                    if (autoScroller.needsReset) {
                        autoScroller.needsReset = false;
                        long animationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
                        scroller.startTime = animationTimeMillis;
                        scroller.stopTime = -1L;
                        scroller.lastTime = animationTimeMillis;
                        scroller.stopValue = 0.5f;
                    }
                    // Continues while no stop is set or the ramp-down period after the stop has
                    // not yet elapsed, and ends the animation once it has.
                    if (scroller.stopTime <= 0 || AnimationUtils.currentAnimationTimeMillis() <= scroller.stopTime + scroller.rampDownDuration) {
                        // Ends the animation when the scroller reports nothing left to scroll,
                        // without posting another frame.
                        if (!autoScroller.shouldAnimate()) {
                            autoScroller.animating = false;
                            return;
                        }
                        // Sends the target view a one-time synthetic event with action code 3,
                        // then recycles it, before scrolling starts.
                        if (autoScroller.needsCancel) {
                            autoScroller.needsCancel = false;
                            long uptimeMillis = SystemClock.uptimeMillis();
                            MotionEvent cancelEvent = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                            targetView.onTouchEvent(cancelEvent);
                            cancelEvent.recycle();
                        }
                        // A lastTime of zero means start was never called, so there is no earlier
                        // frame to measure elapsed time from.
                        if (scroller.lastTime == 0) {
                            ErrorUtils.raise("Cannot compute scroll delta before calling start()");
                            return;
                        }
                        long currentTimeMillis = AnimationUtils.currentAnimationTimeMillis();
                        float value = scroller.valueAt(currentTimeMillis);
                        long elapsed = currentTimeMillis - scroller.lastTime;
                        scroller.lastTime = currentTimeMillis;
                        // The factor 4v(1−v) is 0 at v=0 and v=1 and peaks at 1 when v=0.5; for
                        // example, 16 ms elapsed at v=0.5 with targetVelocityY 2 scrolls by 32.
                        autoScroller.listView.scrollListBy((int) (elapsed * (value * 4.0f + -4.0f * value * value) * scroller.targetVelocityY));
                        // Reposts itself for the next animation frame, so scrolling goes on until
                        // one of the checks above stops it.
                        targetView.postOnAnimation(this);
                        return;
                    }
                    autoScroller.animating = false;
                    return;
                }
                return;
            case 4:
                SettlingTracker settlingTracker = (SettlingTracker) target;
                // Cleared first so the tracker can post this runnable again from continueSettling.
                settlingTracker.posted = false;
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) settlingTracker.behavior;
                DragHelper dragHelper = bottomSheetBehavior.M;
                // While the drag helper is still settling, keeps stepping toward the target state;
                // otherwise applies that state only when L is 2.
                if (dragHelper != null && dragHelper.settle()) {
                    settlingTracker.continueSettling(settlingTracker.targetState);
                    return;
                } else {
                    if (bottomSheetBehavior.L == 2) {
                        bottomSheetBehavior.L(settlingTracker.targetState);
                        return;
                    }
                    return;
                }
            case 5:
                ((SerializingExecutor) target).callback.invoke();
                return;
            case 6:
                ((ChangeNotifier) target).listener.notifyChanged();
                return;
            case 7:
                DialogHostFragment dialogHostFragment = (DialogHostFragment) target;
                dialogHostFragment.onDismissListener.onDismiss(dialogHostFragment.dialog);
                return;
            case 8:
                PopupListView popupListView = (PopupListView) target;
                // Cleared before the drawable state is refreshed, so a new hover runnable can be
                // posted.
                popupListView.pendingHoverRunnable = null;
                popupListView.drawableStateChanged();
                return;
            case 9:
                ((EventTypeDialog) ((RepairTask) target).payload).hide();
                return;
            case 10:
                FastScrollController fastScrollController = (FastScrollController) target;
                ValueAnimator valueAnimator = fastScrollController.showHideAnimator;
                // State 1 cancels the running animator before fading out, state 2 fades out
                // directly, and any other state leaves the animator alone.
                byte currentState = fastScrollController.animationState;
                if (currentState != 1) {
                    if (currentState != 2) {
                        return;
                    }
                } else {
                    valueAnimator.cancel();
                }
                fastScrollController.animationState = (byte) 3;
                // Fades from whatever value is on screen now down to 0 over 500 ms instead of
                // restarting from a fixed value, so there is no visible jump.
                valueAnimator.setFloatValues((Float) valueAnimator.getAnimatedValue(), 0.0f);
                valueAnimator.setDuration(500L);
                valueAnimator.start();
                return;
            case 11:
                DisplayTask displayTask = (DisplayTask) target;
                MessageDisplay messageDisplay = displayTask.display;
                WindowHolder windowHolder = messageDisplay.windowHolder;
                BindingWrapper bindingWrapper = displayTask.bindingWrapper;
                Activity activity = displayTask.activity;
                // A new view is refused while the view held by windowHolder is still shown, or
                // while the activity is finishing or destroyed.
                boolean alreadyShown = windowHolder.current != null && windowHolder.current.rootView().isShown();
                String notReadyMessage = "Activity is finishing or does not have valid window token. Cannot show FIAM.";
                if (alreadyShown) {
                    DisplayLog.log("Fiam already active. Cannot show new Fiam.");
                } else if (activity.isFinishing() || activity.isDestroyed()) {
                    DisplayLog.log(notReadyMessage);
                } else {
                    LayoutConfig layoutConfig = bindingWrapper.config();
                    // Window size, flags and gravity all come from the binding's layout config;
                    // the other values are passed to the window as they stand.
                    WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(layoutConfig.windowWidth, layoutConfig.windowHeight, 1003, layoutConfig.windowFlag, -3);
                    Rect insets = WindowHolder.insets(activity);
                    // When all of gravity bits 48 are set, the window is pushed down by the
                    // activity's top inset.
                    if ((layoutConfig.viewWindowGravity.intValue() & 48) == 48) {
                        layoutParams.y = insets.top;
                    }
                    layoutParams.dimAmount = 0.3f;
                    layoutParams.gravity = layoutConfig.viewWindowGravity.intValue();
                    layoutParams.windowAnimations = 0;
                    WindowManager windowManager = (WindowManager) activity.getSystemService("window");
                    windowManager.addView(bindingWrapper.rootView(), layoutParams);
                    Rect addedInsets = WindowHolder.insets(activity);
                    DisplayLog.logPair("Inset (top, bottom)", addedInsets.top, addedInsets.bottom);
                    DisplayLog.logPair("Inset (left, right)", addedInsets.left, addedInsets.right);
                    if (bindingWrapper instanceof ViewGroupBindingWrapper) {
                        SdkCallbackAdapter sdkCallbackAdapter = new SdkCallbackAdapter(bindingWrapper);
                        ViewGroupBindingWrapper groupWrapper = (ViewGroupBindingWrapper) bindingWrapper;
                        // A width of -1 gets a DragController on the root group; any other width
                        // gets a WindowPositionController, which also receives the layout params
                        // and the window manager.
                        if (layoutConfig.windowWidth.intValue() == -1) {
                            groupWrapper.rootGroup.setOnTouchListener(new DragController(groupWrapper.rootGroup, sdkCallbackAdapter));
                        } else {
                            groupWrapper.rootGroup.setOnTouchListener(new WindowPositionController(groupWrapper.rootGroup, sdkCallbackAdapter, layoutParams, windowManager, bindingWrapper));
                        }
                    }
                    // Recorded only after addView succeeds, so later runs see this view as the
                    // active one.
                    windowHolder.current = bindingWrapper;
                }
                if (bindingWrapper.config().animate) {
                    Application application = messageDisplay.application;
                    View rootView = bindingWrapper.rootView();
                    rootView.setAlpha(0.0f);
                    rootView.measure(-2, -2);
                    // Measures the view and places it one full height above its slot; for example,
                    // a 200-pixel view starts at y -200 with alpha 0, and SlideInListener takes
                    // over after the 1 ms move.
                    int measuredHeight = rootView.getMeasuredHeight() * (-1);
                    Point startPoint = new Point(0, measuredHeight);
                    rootView.animate().translationX(startPoint.x).translationY(startPoint.y).setDuration(1L).setListener(new SlideInListener(rootView, application, (byte) 0));
                    return;
                }
                return;
            case 12:
                BaseFragment baseFragment = (BaseFragment) target;
                // Updates only once the fragment's root view exists.
                if (baseFragment.rootView != null) {
                    baseFragment.update();
                    return;
                }
                return;
            case 13:
                ((FragmentManager) target).execPendingActions(true);
                return;
            case 14:
                ProductPagerAdapter productPagerAdapter = (ProductPagerAdapter) target;
                // Cleared before update so that update, or calls made while it runs, can schedule
                // another refresh.
                productPagerAdapter.updatePending = false;
                productPagerAdapter.update();
                return;
            case 15:
                // Runs 4 seconds after kind 16; its target is that kind-16 runnable, whose own
                // target is the activity, which opens MainActivity and then finishes.
                final ImportCSVActivity importCSVActivity = (ImportCSVActivity) ((TaskRunnable2) target).target;
                final Context applicationContext = importCSVActivity.getApplicationContext();
                importCSVActivity.startActivity(new Intent(applicationContext, (Class<?>) MainActivity.class));
                importCSVActivity.finish();
                return;
            case 16:
                ((ImportCSVActivity) target).loadingDialog.dismiss();
                // Passes this runnable as the new target so that kind 15 can reach the activity
                // through it.
                new Handler().postDelayed(new TaskRunnable2(this, (byte) 15), 4000L);
                return;
            case 17:
                Subchannel subchannel = (Subchannel) ((RepairTask) target).payload;
                ManagedTransport shutdownTransport = subchannel.shutdownTransport;
                // The subchannel's references are cleared before shutdown, so code reached during
                // shutdown no longer sees this task or transport as pending.
                subchannel.shutdownTask = null;
                subchannel.shutdownTransport = null;
                shutdownTransport.shutdown(Deadline.UNAVAILABLE.withDescription("InternalSubchannel closed transport due to address change"));
                return;
            case 18:
                MutableLiveData mutableLiveData = (MutableLiveData) target;
                Object pendingValue;
                // Takes the pending value and resets it to NOT_SET under the lock, so a value
                // posted afterwards is kept for the next dispatch; setValue runs outside the lock.
                synchronized (mutableLiveData.dataLock) {
                    pendingValue = mutableLiveData.pendingData;
                    mutableLiveData.pendingData = MutableLiveData.NOT_SET;
                }
                mutableLiveData.setValue(pendingValue);
                return;
            case 19:
                ((ManagedChannel) ((IdleTimer) target).channel).onIdleTimeout();
                return;
            case 20:
                ManagedChannel managedChannel = ((ChannelStateCallback) target).channel;
                // Checks that this runs inside the channel's synchronization context before
                // reading shuttingDown.
                managedChannel.syncContext.checkInContext();
                if (managedChannel.shuttingDown) {
                    managedChannel.idleTimer.cancel();
                    return;
                }
                return;
            case 21:
                Subchannel heldSubchannel = ((SubchannelHolder) target).subchannel;
                Deadline shutdownStatus = ManagedChannel.SHUTDOWN_STATUS;
                // Queues the shutdown on the subchannel's own synchronization context rather than
                // running it on the current thread.
                heldSubchannel.syncContext.execute(new ShutdownTask(heldSubchannel, shutdownStatus, (byte) 0));
                return;
            case 22:
                Ringtone ringtone = (Ringtone) target;
                // Stops only a ringtone that is playing; any exception from the ringtone is
                // ignored.
                try {
                    if (ringtone.isPlaying()) {
                        ringtone.stop();
                        return;
                    }
                    return;
                } catch (Exception unused) {
                    return;
                }
            case 23:
                final NotificationTipsActivity notificationTipsActivity = (NotificationTipsActivity) ((TaskRunnable2) target).target;
                notificationTipsActivity.foundAppsLayout.removeAllViews();
                // Runs on the UI thread through kind 24 and rebuilds the list from scratch, adding
                // one row per app with open, whole-row and uninstall handlers told apart by bytes
                // 0, 1 and 2.
                for (final ApplicationInfo applicationInfo : (List<ApplicationInfo>) SuspiciousAppFinder.INSTANCE.getSuspiciousApps(notificationTipsActivity.getApplicationContext())) {
                    ViewGroup viewGroup = notificationTipsActivity.foundAppsLayout;
                    View inflate = LayoutInflater.from(notificationTipsActivity.getApplicationContext()).inflate(R.layout.notification_tips_found_app_item, (ViewGroup) null, false);
                    ImageView imageView = (ImageView) inflate.findViewById(R.id.iv_app_icon);
                    ((TextView) inflate.findViewById(R.id.tv_title)).setText(notificationTipsActivity.getPackageManager().getApplicationLabel(applicationInfo));
                    imageView.setBackground(notificationTipsActivity.getPackageManager().getApplicationIcon(applicationInfo));
                    inflate.findViewById(R.id.btn_open).setOnClickListener(new FoundAppClickListener(notificationTipsActivity, applicationInfo, (byte) 0));
                    inflate.findViewById(R.id.layout_wrapper).setOnClickListener(new FoundAppClickListener(notificationTipsActivity, applicationInfo, (byte) 1));
                    inflate.findViewById(R.id.btn_uninstall).setOnClickListener(new FoundAppClickListener(notificationTipsActivity, applicationInfo, (byte) 2));
                    viewGroup.addView(inflate);
                }
                return;
            case 24:
                NotificationTipsActivity notificationTipsActivity2 = (NotificationTipsActivity) target;
                // Queries the app list off the UI thread and hands off to kind 23 only when at
                // least one app is found.
                if (SuspiciousAppFinder.INSTANCE.getSuspiciousApps(notificationTipsActivity2.getApplicationContext()).size() > 0) {
                    notificationTipsActivity2.runOnUiThread(new TaskRunnable2(this, (byte) 23));
                    return;
                }
                return;
            case 25:
                BackoffIncrease backoffIncrease = (BackoffIncrease) target;
                long currentValue = backoffIncrease.current;
                // Doubles the value, for example from 30 to 60; if the doubling overflows to a
                // negative number, max keeps the current value.
                long increasedValue = Math.max(2 * currentValue, currentValue);
                // The compare-and-set succeeds, and the warning is logged, only if no other update
                // has changed the value since current was read.
                if (((AtomicBackoff) backoffIncrease.backoff).value.compareAndSet(currentValue, increasedValue)) {
                    AtomicBackoff.log.log(Level.WARNING, "Increased {0} to {1}", new Object[]{"keepalive time nanos", Long.valueOf(increasedValue)});
                    return;
                }
                return;
            case 26:
                clientTransport = (ClientTransport) target;
                // Starts the frame handler on the transport's executor, then, under the transport
                // lock, lifts the stream limit and starts the streams that were waiting.
                clientTransport.executor.execute(clientTransport.frameHandler);
                synchronized (((ClientTransport) target).lock) {
                    clientTransport = (ClientTransport) target;
                    clientTransport.maxConcurrentStreams = Integer.MAX_VALUE;
                    clientTransport.startPendingStreams();
                }
                return;
            case 27:
                // Rethrows the stored exception wrapped in an unchecked one, on whichever thread
                // runs this.
                throw new RuntimeException((Exception) target);
            case 28:
                RetryScheduler retryScheduler = (RetryScheduler) target;
                // Clears the stored task first, then retries only while the scheduler's state is
                // still active.
                retryScheduler.pendingTask = null;
                if (retryScheduler.state.isActive()) {
                    retryScheduler.retry();
                    return;
                }
                return;
            default:
                ((ChannelHelper) ((ListenerHolder) target).listener).process();
                return;
        }
    }
}
