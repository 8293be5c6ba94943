/*
 * Wraps one object in `value` and picks its role by constructor, with a byte `type` code fixed at
 * construction. Each interface or helper method casts `value` to the type it needs and forwards to
 * it or edits it: RecyclerView position records, a message writer, NestedScrollView flings,
 * billing and connection callbacks, a window-insets listener, permission results and more. No
 * method checks `type` before casting, so calling a method on an instance built for another role
 * throws ClassCastException. Only n() reads `type`. The CodedWriter constructor also links the
 * writer back to this instance, and writeMessage depends on that link.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.os.Build;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.Quadatra.alarm.reminderAlert.R;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class TimedRunnable implements StatusListener, ViewFactory, ActionHandler, OnEventListener, BillingResponseListener, CompletionListener, DialogCallback, MediaPlayerCallback, ResultListener2, ScrollCallback, TouchListener, FocusListener, ErrorCallback {
    public static volatile TimedRunnable sInstance;
    public static final FactoryHolder sDefaultFactory = new FactoryHolder((byte) 1);
    public static TimedRunnable sFallbackInstance;
    /**
     * Role code set by each constructor; n() builds a ResourceDecoder for code 4 and a
     * DecoderFactory over value for every other code.
     */
    public final byte type;
    /**
     * The object every method casts to; it stays null with the (byte, boolean) constructor or when
     * null is passed in.
     */
    public Object value;

    /**
     * Codes 1, 16 and 22 build their own value; every other code gets an empty HashSet.
     */
    public TimedRunnable(byte type) {
        this.type = type;
        switch (type) {
            case 1:
                MessageInfoFactory newInstance;
                try {
                    // Uses the protobuf descriptor factory when that class can be loaded; any
                    // failure here (class absent, method missing, invocation error) falls back to
                    // sDefaultFactory.
                    newInstance = (MessageInfoFactory) Class.forName("com.google.protobuf.DescriptorMessageInfoFactory").getDeclaredMethod("getInstance", null).invoke(null, null);
                } catch (Exception unused) {
                    newInstance = sDefaultFactory;
                }
                // The composite gets FactoryHolder.b first and the factory chosen above second.
                MessageInfoFactory[] factories = {FactoryHolder.b, newInstance};
                MessageFactoryComposite messageFactoryComposite = new MessageFactoryComposite();
                messageFactoryComposite.factories = factories;
                Charset charset = CharsetHolder.a;
                this.value = messageFactoryComposite;
                return;
            case 16:
                // Code 16 nests a second instance of code 22, so its value is a TimedRunnable
                // whose own value is a RecyclingCallback built with 500L.
                this.value = new TimedRunnable((byte) 22);
                return;
            case 22:
                this.value = new RecyclingCallback(500L);
                return;
            default:
                this.value = new HashSet();
                return;
        }
    }

    /**
     * Leaves value null, so only methods that never read value work on such an instance.
     */
    public TimedRunnable(byte type, boolean ignored) {
        this.type = type;
    }

    public TimedRunnable(Context context) {
        this.type = (byte) 20;
        StringBuilder builder = StringBuilderHolder.a;
        ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
        // Flag bit 1048576 in the application info selects the large memory class. The shift is
        // done on a long, so large classes cannot overflow. Example: a class of 256 gives 256 <<
        // 20 = 268435456 bytes, and a seventh is 38347922.
        int memoryClass = (context.getApplicationInfo().flags & 1048576) != 0 ? activityManager.getLargeMemoryClass() : activityManager.getMemoryClass();
        // a seventh of the app's memory class, in bytes
        this.value = new MemoryCache((int) (((long) memoryClass << 20) / 7L));
    }

    public TimedRunnable(EditText editText) {
        this.type = (byte) 11;
        this.value = new ActionModeCallback2(editText, (byte) 29);
    }

    public TimedRunnable(CodedWriter codedWriter) {
        this.type = (byte) 7;
        Charset charset = CharsetHolder2.a;
        this.value = codedWriter;
        // Back-link from the writer to this wrapper; writeMessage passes codedWriter.a to the
        // schema, so the message body is written through this instance.
        codedWriter.a = this;
    }

    public TimedRunnable(InputStream inputStream, ByteArrayPool byteArrayPool) {
        this.type = (byte) 18;
        ReusableStream reusableStream = new ReusableStream(inputStream, byteArrayPool);
        this.value = reusableStream;
        // Marks the start with a read limit of 5242880 bytes (5 × 1024 × 1024); o() resets to this
        // mark every time before handing the stream out.
        reusableStream.mark(5242880);
    }

    public TimedRunnable(Object obj, byte type) {
        this.type = type;
        this.value = obj;
    }

    /**
     * Only the listener is kept: a(), b() and onError all forward to it, and onError drops the
     * throwable and reports completion through a().
     */
    public TimedRunnable(Scheduler scheduler, CompletionListener completionListener) {
        this.type = (byte) 8;
        this.value = completionListener;
    }

    /**
     * Turns each Pair2 into an android.util.Pair of first as View and second as String, and a null
     * array passes through as null. Other element types throw ClassCastException. The result is a
     * type-2 wrapper around the ActivityOptions.
     */
    public static TimedRunnable createSceneTransitionOptions(Activity activity, Pair2... sharedElements) {
        Pair[] pairArr;
        ActivityOptions makeSceneTransitionAnimation;
        if (sharedElements != null) {
            pairArr = new Pair[sharedElements.length];
            for (int i = 0; i < sharedElements.length; i++) {
                Pair2 pair2 = sharedElements[i];
                pairArr[i] = Pair.create((View) pair2.first, (String) pair2.second);
            }
        } else {
            pairArr = null;
        }
        makeSceneTransitionAnimation = ActivityOptions.makeSceneTransitionAnimation(activity, pairArr);
        return new TimedRunnable(makeSceneTransitionAnimation, (byte) 2);
    }

    @Override
    public final void a() {
        ((CompletionListener) this.value).a();
    }

    @Override
    public final void b(LifecycleListener lifecycleListener) {
        ((CompletionListener) this.value).b(lifecycleListener);
    }

    @Override
    public final Object c() {
        TokenBuilder tokenBuilder = (TokenBuilder) this.value;
        // Builds a new TokenState from the builder's current c and d on each call, so later
        // changes to the builder appear in the next result.
        return new TokenState((TokenKey) tokenBuilder.c, (ProductBenefitListBinding) tokenBuilder.d);
    }

    @Override
    public final void onEvent(ConnectionStatus connectionStatus) {
        // Status code 0 asks for the remote service with a null first argument and the provider's
        // scopes. Any other code goes to the failure listener, and is dropped when none is set.
        boolean succeeded = connectionStatus.b == 0;
        ServiceProvider serviceProvider = (ServiceProvider) this.value;
        if (succeeded) {
            serviceProvider.getRemoteService(null, serviceProvider.getScopes());
        } else {
            if (ServiceProvider.getFailureListener(serviceProvider) != null) {
                ServiceProvider.getFailureListener(serviceProvider).b(connectionStatus);
            }
        }
    }

    @Override
    public final void e() {
        ((ReusableStream) this.value).f();
    }

    @Override
    public final void f() {
        DialogHost dialogHost = (DialogHost) this.value;
        InAppMessageController inAppMessageController = dialogHost.f;
        // The AUTO dismissal is reported only while both l and m are set. They are cleared at the
        // end, so a second call skips the report and only repeats the log and the c(activity)
        // call.
        if (inAppMessageController.l != null && inAppMessageController.m != null) {
            ((DismissHandler) inAppMessageController.m).i(DismissType.AUTO);
        }
        Activity activity = dialogHost.d;
        FiamLogger.x("Dismissing fiam");
        inAppMessageController.c(activity);
        inAppMessageController.l = null;
        inAppMessageController.m = null;
    }

    @Override
    public final void g(Object obj) {
        Map map = (Map) obj;
        FragmentManager fragmentManager = (FragmentManager) this.value;
        String[] strArr = (String[]) map.keySet().toArray(new String[0]);
        ArrayList arrayList = new ArrayList(map.values());
        int[] iArr = new int[arrayList.size()];
        for (int i = 0; i < arrayList.size(); i++) {
            // Each true value becomes 0 and each false value -1, paired by index with strArr since
            // both come from the same map.
            iArr[i] = ((Boolean) arrayList.get(i)).booleanValue() ? 0 : -1;
        }
        // Results are matched to the oldest pending request; when none is queued, a warning is
        // logged and the map is dropped.
        PermissionRequest permissionRequest = (PermissionRequest) fragmentManager.C.pollFirst();
        if (permissionRequest == null) {
            Log.w("FragmentManager", "No permissions were requested for " + this);
            return;
        }
        String str = permissionRequest.a;
        // An unknown fragment is only logged; its request has already been removed from the queue
        // above.
        if (fragmentManager.c.n(str) == null) {
            Log.w("FragmentManager", "Permission request result delivered for unknown Fragment " + str);
        }
    }

    @Override
    public final Request h(AssetManager assetManager, String str) {
        return new AssetRequest(assetManager, str, (byte) 1);
    }

    @Override
    public final boolean i(float f) {
        // A zero velocity does nothing and returns false; otherwise q() aborts any running
        // animation first. The cast truncates toward zero: 12.9 scrolls with 12, and 0.4 passes
        // the check but sends 0.
        if (f == 0.0f) {
            return false;
        }
        q();
        NestedScrollView nestedScrollView = (NestedScrollView) this.value;
        nestedScrollView.j((int) f);
        return true;
    }

    @Override
    public final void j(BillingResult billingResult, List list) {
        // These getClass() calls throw NullPointerException on a null result or list before
        // anything is logged.
        billingResult.getClass();
        list.getClass();
        Log.d("InAppBillingHelper", "BillingResult: " + billingResult.c);
        Log.d("InAppBillingHelper", "Response Code: " + billingResult.a);
        int i = billingResult.a;
        ContinuationWrapper continuationWrapper = (ContinuationWrapper) this.value;
        // Only response code 0 passes the list on; every other code resumes the continuation
        // normally with EmptyList.a instead of an error.
        if (i == 0) {
            continuationWrapper.resumeWith(list);
        } else {
            continuationWrapper.resumeWith(EmptyList.a);
        }
    }

    @Override
    public final WindowInsetsCompat k(View view, WindowInsetsCompat windowInsetsCompat) {
        boolean guardVisible;
        WindowInsetsCompat result = windowInsetsCompat;
        // originalTop is compared with newTop at the end, and the insets are rebuilt only when
        // they differ.
        int originalTop = windowInsetsCompat.d();
        TransientBarHolder transientBarHolder = (TransientBarHolder) this.value;
        Context context = transientBarHolder.context;
        boolean marginsChanged = false;
        int newTop = windowInsetsCompat.d();
        View modeView = transientBarHolder.w;
        boolean hasGuard = true;
        // Without w, or when its layout params carry no margins, nothing is fitted and any
        // existing guard is hidden further down.
        if (modeView == null || !(modeView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            guardVisible = false;
        } else {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) transientBarHolder.w.getLayoutParams();
            if (transientBarHolder.w.isShown()) {
                // Both rects are allocated once, on the first shown pass, and reused afterwards.
                if (transientBarHolder.d0 == null) {
                    transientBarHolder.d0 = new Rect();
                    transientBarHolder.e0 = new Rect();
                }
                Rect rect = transientBarHolder.d0;
                Rect rect2 = transientBarHolder.e0;
                rect.set(windowInsetsCompat.b(), windowInsetsCompat.d(), windowInsetsCompat.c(), windowInsetsCompat.a());
                ViewGroup viewGroup = transientBarHolder.B;
                // From API 29 a helper fits the rect. Older versions call
                // View.computeFitSystemWindows by reflection, looked up once. If the method can't
                // be found or invoked, rect keeps the raw insets and those become the margins.
                if (Build.VERSION.SDK_INT >= 29) {
                    WindowInsetsHelper.a(viewGroup, rect, rect2);
                } else {
                    // computeFitSystemWindows is looked up once by reflection and cached
                    if (!ViewUtils.g) {
                        ViewUtils.g = true;
                        try {
                            ViewUtils.h = View.class.getDeclaredMethod("computeFitSystemWindows", Rect.class, Rect.class);
                            if (!ViewUtils.h.isAccessible()) {
                                ViewUtils.h.setAccessible(true);
                            }
                        } catch (NoSuchMethodException unused) {
                            Log.d("ViewUtils", "Could not find method computeFitSystemWindows. Oh well.");
                        }
                    }
                    Method method = ViewUtils.h;
                    if (method != null) {
                        try {
                            method.invoke(viewGroup, rect, rect2);
                        } catch (Exception e) {
                            Log.d("ViewUtils", "Could not invoke computeFitSystemWindows", e);
                        }
                    }
                }
                int top = rect.top;
                int left = rect.left;
                int right = rect.right;
                ViewGroup viewGroup2 = transientBarHolder.B;
                WeakHashMap weakHashMap = ContentCommitter.a;
                WindowInsetsCompat rootInsets = WindowInsetsHelper2.a(viewGroup2);
                // Missing root insets count as 0 on each side.
                int leftInset = rootInsets == null ? 0 : rootInsets.b();
                int rightInset = rootInsets == null ? 0 : rootInsets.c();
                // The params count as changed only when a value differs, so an unchanged pass
                // skips setLayoutParams.
                if (marginLayoutParams.topMargin != top || marginLayoutParams.leftMargin != left || marginLayoutParams.rightMargin != right) {
                    marginLayoutParams.topMargin = top;
                    marginLayoutParams.leftMargin = left;
                    marginLayoutParams.rightMargin = right;
                    marginsChanged = true;
                }
                // A guard is created only once and only for a positive top. It starts GONE (8),
                // spans MATCH_PARENT (-1) wide and topMargin tall, uses gravity 51 = TOP (48) |
                // LEFT (3), and is appended as the last child. A top of 63 gives a 63-pixel guard.
                if (top > 0 && transientBarHolder.D == null) {
                    View newGuard = new View(context);
                    transientBarHolder.D = newGuard;
                    newGuard.setVisibility(8);
                    FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(-1, marginLayoutParams.topMargin, 51);
                    layoutParams2.leftMargin = leftInset;
                    layoutParams2.rightMargin = rightInset;
                    transientBarHolder.B.addView(transientBarHolder.D, -1, layoutParams2);
                } else {
                    View existingGuard = transientBarHolder.D;
                    if (existingGuard != null) {
                        ViewGroup.MarginLayoutParams marginLayoutParams2 = (ViewGroup.MarginLayoutParams) existingGuard.getLayoutParams();
                        // An existing guard is resized even when top is 0, so its height follows
                        // the margin down to 0.
                        if (marginLayoutParams2.height != marginLayoutParams.topMargin || marginLayoutParams2.leftMargin != leftInset || marginLayoutParams2.rightMargin != rightInset) {
                            marginLayoutParams2.height = marginLayoutParams.topMargin;
                            marginLayoutParams2.leftMargin = leftInset;
                            marginLayoutParams2.rightMargin = rightInset;
                            transientBarHolder.D.setLayoutParams(marginLayoutParams2);
                        }
                    }
                }
                if (transientBarHolder.D == null) {
                    hasGuard = false;
                }
                // Colour is set only while the guard is not yet visible. The light variant is used
                // when bit 8192 of the window's system UI visibility is set.
                if (hasGuard && transientBarHolder.D.getVisibility() != 0) {
                    View statusGuard = transientBarHolder.D;
                    if ((statusGuard.getWindowSystemUiVisibility() & 8192) != 0) {
                        statusGuard.setBackgroundColor(ContextCompat.getColor(context, R.color.abc_decor_view_status_guard_light));
                    } else {
                        statusGuard.setBackgroundColor(ContextCompat.getColor(context, R.color.abc_decor_view_status_guard));
                    }
                }
                if (!transientBarHolder.I && hasGuard) {
                    newTop = 0;
                }
            } else if (marginLayoutParams.topMargin != 0) {
                marginLayoutParams.topMargin = 0;
                hasGuard = false;
                marginsChanged = true;
            } else {
                hasGuard = false;
            }
            if (marginsChanged) {
                transientBarHolder.w.setLayoutParams(marginLayoutParams);
            }
            guardVisible = hasGuard;
        }
        View guardView = transientBarHolder.D;
        if (guardView != null) {
            // 0 is VISIBLE and 8 is GONE; a missing or non-margin w always ends with the guard
            // hidden.
            guardView.setVisibility(guardVisible ? 0 : 8);
        }
        if (originalTop != newTop) {
            int left = windowInsetsCompat.b();
            int right = windowInsetsCompat.c();
            int bottom = windowInsetsCompat.a();
            int sdkInt = Build.VERSION.SDK_INT;
            // The builder class follows the API level (30 and up, 29, or older). Only the
            // system-window insets are replaced, using newTop and the original left, right and
            // bottom.
            WindowInsetsBuilder builder = sdkInt >= 30 ? new WindowInsetsBuilderApi30(windowInsetsCompat) : sdkInt >= 29 ? new WindowInsetsBuilderImpl(windowInsetsCompat) : new WindowInsetsBuilderLegacy(windowInsetsCompat);
            builder.g(InsetsValue.b(left, newTop, right, bottom));
            result = builder.b();
        }
        WeakHashMap weakHashMap2 = ContentCommitter.a;
        WindowInsets insets = result.f();
        if (insets != null) {
            WindowInsets applied = ViewCompatHelper.b(view, insets);
            // When the view's own handling changes the insets, the changed value is wrapped and
            // returned instead.
            if (!applied.equals(insets)) {
                result = WindowInsetsCompat.g(applied, view);
            }
        }
        return result;
    }

    /**
     * Throws IllegalStateException when value holds no ActivityBinding. Providers a, b and c are
     * stored before d to g because each derived provider reads all three from the set. c is stored
     * unwrapped, while every other entry goes through Providers.a.
     */
    public final ProviderSet buildProvider() {
        ActivityBinding activityBinding = (ActivityBinding) this.value;
        if (activityBinding == null) {
            throw new IllegalStateException(ActivityBinding.class.getCanonicalName() + " must be set");
        }
        ProviderSet providerSet = new ProviderSet();
        providerSet.a = Providers.a(new InstanceProvider(activityBinding, (byte) 0));
        o92 a = Providers.a(new InstanceProvider(activityBinding, (byte) 2));
        providerSet.b = a;
        InstanceProvider instanceProvider = new InstanceProvider(activityBinding, (byte) 1);
        providerSet.c = instanceProvider;
        providerSet.d = Providers.a(new DerivedProvider((o92) providerSet.a, a, instanceProvider, (byte) 2));
        providerSet.e = Providers.a(new DerivedProvider((o92) providerSet.a, (o92) providerSet.b, (InstanceProvider) providerSet.c, (byte) 3));
        providerSet.f = Providers.a(new DerivedProvider((o92) providerSet.a, (o92) providerSet.b, (InstanceProvider) providerSet.c, (byte) 0));
        providerSet.g = Providers.a(new DerivedProvider((o92) providerSet.a, (o92) providerSet.b, (InstanceProvider) providerSet.c, (byte) 1));
        return providerSet;
    }

    /**
     * Op codes 1, 2, 4 and 8 each call a different method of recyclerView.p with b and d; any
     * other code is ignored.
     */
    public final void dispatchUpdate(RecyclerUpdate recyclerUpdate) {
        byte b = recyclerUpdate.a;
        RecyclerView recyclerView = (RecyclerView) this.value;
        if (b != 1) {
            if (b != 2) {
                if (b != 4) {
                    if (b != 8) {
                        return;
                    }
                    recyclerView.p.a0(recyclerUpdate.b, recyclerUpdate.d);
                    return;
                }
                recyclerView.p.c0(recyclerUpdate.b, recyclerUpdate.d);
                return;
            }
            recyclerView.p.b0(recyclerUpdate.b, recyclerUpdate.d);
            return;
        }
        recyclerView.p.Y(recyclerUpdate.b, recyclerUpdate.d);
    }

    @Override
    public final hv1 n(ActivityBinding activityBinding) {
        switch (this.type) {
            case 4:
                return new ResourceDecoder((AssetManager) this.value, this, (byte) 0);
            default:
                return new DecoderFactory((TimedRunnable) this.value);
        }
    }

    @Override
    public final Object o() {
        ReusableStream reusableStream = (ReusableStream) this.value;
        reusableStream.reset();
        return reusableStream;
    }

    @Override
    public final void onError(Throwable th) {
        ((CompletionListener) this.value).a();
    }

    @Override
    public final float p() {
        NestedScrollView nestedScrollView = (NestedScrollView) this.value;
        return -nestedScrollView.getVerticalScrollFactorCompat();
    }

    @Override
    public final void q() {
        NestedScrollView nestedScrollView = (NestedScrollView) this.value;
        nestedScrollView.d.abortAnimation();
    }

    /**
     * Scans attached children for a holder at position i, skipping holders for which j() is true.
     * A match whose view is not in f.c is returned at once. Otherwise the last match is kept and
     * returned only if its view has left that set; else the result is null.
     */
    public final BaseViewHolder findViewHolderForPosition(int i) {
        RecyclerView recyclerView = (RecyclerView) this.value;
        int h = recyclerView.f.h();
        BaseViewHolder baseViewHolder = null;
        for (int i2 = 0; i2 < h; i2++) {
            BaseViewHolder holder = RecyclerView.M(recyclerView.f.g(i2));
            if (holder != null && !holder.j() && holder.c == i) {
                ChildHelper childHelper = recyclerView.f;
                View view = holder.a;
                if (!childHelper.c.contains(view)) {
                    return holder;
                }
                baseViewHolder = holder;
            }
        }
        if (baseViewHolder != null) {
            ChildHelper childHelper2 = recyclerView.f;
            View view2 = baseViewHolder.a;
            if (!childHelper2.c.contains(view2)) {
                return baseViewHolder;
            }
            if (RecyclerView.F0) {
                Log.d("RecyclerView", "assuming view holder cannot be find because it is hidden");
                return null;
            }
        }
        return null;
    }

    public final boolean hasColumn(String str) {
        SQLiteDatabase database = (SQLiteDatabase) this.value;
        database.getClass();
        // table_info yields one row per column of the events table, with the column's name in
        // "name".
        Cursor cursor = database.rawQuery("PRAGMA table_info(events)", null);
        cursor.getClass();
        while (cursor.moveToNext()) {
            int columnIndex = cursor.getColumnIndex("name");
            String string = cursor.isNull(columnIndex) ? null : cursor.getString(columnIndex);
            // The match ignores case, and a null argument never matches, so hasColumn(null) is
            // false.
            if (string != null ? string.equalsIgnoreCase(str) : false) {
                cursor.close();
                return true;
            }
        }
        cursor.close();
        return false;
    }

    /**
     * Covers positions in [i, i + i2): i = 3 with i2 = 2 touches positions 3 and 4. Attached
     * holders for which q() is true are skipped, and matching ones get flag 2.
     */
    public final void offsetPositionRecordsForRange(int i, int i2, CalendarDay calendarDay) {
        int i3 = i;
        int i4 = i2;
        RecyclerView recyclerView = (RecyclerView) this.value;
        int h = recyclerView.f.h();
        int i5 = i3 + i4;
        for (int i6 = 0; i6 < h; i6++) {
            View child = recyclerView.f.g(i6);
            BaseViewHolder holder = RecyclerView.M(child);
            if (holder != null && !holder.q()) {
                int i7 = holder.c;
                if (i7 >= i3 && i7 < i5) {
                    holder.a(2);
                    // A null payload sets flag 1024, and once that flag is set, later payloads are
                    // no longer collected. Otherwise the payload is added to m, which is created
                    // lazily with n as its unmodifiable view.
                    if (calendarDay == null) {
                        holder.a(1024);
                    } else if ((holder.l & 1024) == 0) {
                        if (holder.m == null) {
                            ArrayList arrayList = new ArrayList();
                            holder.m = arrayList;
                            holder.n = Collections.unmodifiableList(arrayList);
                        }
                        holder.m.add(calendarDay);
                    }
                    ((LayoutParamsHolder) child.getLayoutParams()).c = true;
                }
            }
        }
        RecycleBin recycleBin = recyclerView.c;
        ArrayList arrayList2 = recycleBin.c;
        // Cached holders in the same range also get flag 2 and are passed by index to
        // recycleBin.g, walking from the last index down.
        for (int size = arrayList2.size() - 1; size >= 0; size--) {
            BaseViewHolder baseViewHolder = (BaseViewHolder) arrayList2.get(size);
            if (baseViewHolder != null) {
                int i8 = baseViewHolder.c;
                if (i8 >= i3 && i8 < i5) {
                    baseViewHolder.a(2);
                    recycleBin.g(size);
                }
            }
        }
        // Set only after both attached and cached holders are marked.
        recyclerView.n0 = true;
    }

    /**
     * Shifts every holder at position i or later by i2: inserting 2 items at 5 moves a holder at 5
     * to 7 and leaves one at 4. Attached holders for which q() is true are skipped; cached holders
     * are not checked.
     */
    public final void offsetPositionRecordsForInsert(int i, int i2) {
        RecyclerView recyclerView = (RecyclerView) this.value;
        int h = recyclerView.f.h();
        for (int i3 = 0; i3 < h; i3++) {
            BaseViewHolder holder = RecyclerView.M(recyclerView.f.g(i3));
            if (holder != null && !holder.q() && holder.c >= i) {
                if (RecyclerView.F0) {
                    Log.d("RecyclerView", "offsetPositionRecordsForInsert attached child " + i3 + " holder " + holder + " now at position " + (holder.c + i2));
                }
                holder.n(i2, false);
                recyclerView.j0.f = true;
            }
        }
        ArrayList arrayList = recyclerView.c.c;
        int size = arrayList.size();
        for (int i4 = 0; i4 < size; i4++) {
            BaseViewHolder baseViewHolder = (BaseViewHolder) arrayList.get(i4);
            if (baseViewHolder != null && baseViewHolder.c >= i) {
                if (RecyclerView.F0) {
                    Log.d("RecyclerView", "offsetPositionRecordsForInsert cached " + i4 + " holder " + baseViewHolder + " now at position " + (baseViewHolder.c + i2));
                }
                baseViewHolder.n(i2, false);
            }
        }
        // Layout is requested only after both the attached and the cached holders are shifted.
        recyclerView.requestLayout();
        recyclerView.m0 = true;
    }

    /**
     * Moving from i = 2 to i2 = 5 gives range 2..5 and offset -1: the holder at 2 moves by 3 to 5,
     * and those at 3, 4 and 5 drop to 2, 3 and 4. Moving 5 to 2 gives offset +1, and the holder at
     * 5 moves by -3.
     */
    public final void offsetPositionRecordsForMove(int i, int i2) {
        RecyclerView recyclerView = (RecyclerView) this.value;
        int h = recyclerView.f.h();
        int start;
        int end;
        int inBetweenOffset;
        if (i < i2) {
            start = i;
            end = i2;
            inBetweenOffset = -1;
        } else {
            start = i2;
            end = i;
            inBetweenOffset = 1;
        }
        for (int i7 = 0; i7 < h; i7++) {
            BaseViewHolder holder = RecyclerView.M(recyclerView.f.g(i7));
            if (holder != null) {
                int i8 = holder.c;
                if (i8 >= start && i8 <= end) {
                    if (RecyclerView.F0) {
                        Log.d("RecyclerView", "offsetPositionRecordsForMove attached child " + i7 + " holder " + holder);
                    }
                    // Each holder's position is read before it is shifted, so the moved holder
                    // takes the full distance i2 - i and no other holder is shifted twice.
                    if (holder.c == i) {
                        holder.n(i2 - i, false);
                    } else {
                        holder.n(inBetweenOffset, false);
                    }
                    recyclerView.j0.f = true;
                }
            }
        }
        ArrayList arrayList = recyclerView.c.c;
        int size = arrayList.size();
        for (int i10 = 0; i10 < size; i10++) {
            BaseViewHolder baseViewHolder = (BaseViewHolder) arrayList.get(i10);
            if (baseViewHolder != null) {
                int i11 = baseViewHolder.c;
                if (i11 >= start && i11 <= end) {
                    if (i11 == i) {
                        baseViewHolder.n(i2 - i, false);
                    } else {
                        baseViewHolder.n(inBetweenOffset, false);
                    }
                    if (RecyclerView.F0) {
                        Log.d("RecyclerView", "offsetPositionRecordsForMove cached child " + i10 + " holder " + baseViewHolder);
                    }
                }
            }
        }
        recyclerView.requestLayout();
        recyclerView.m0 = true;
    }

    public final void writeBytes(int i, ByteOutput byteOutput) throws IOException {
        ((CodedWriter) this.value).u(i, byteOutput);
    }

    /**
     * The body is written between two writer calls with the field number, first with 3 and then
     * with 4, which must stay paired around schema.i. The schema writes through codedWriter.a, set
     * by the CodedWriter constructor.
     */
    public final void writeMessage(int i, Object obj, pl2 schema) throws IOException {
        CodedWriter codedWriter = (CodedWriter) this.value;
        o0 message = (o0) obj;
        codedWriter.G(i, 3);
        schema.i(message, codedWriter.a);
        codedWriter.G(i, 4);
    }

    /**
     * The path is "/" followed by h.d. With a payload, o is set and the Base64 encoding of the
     * bytes is appended after "?". The request is handed to l while holding the lock on l.v.
     */
    public final void sendRequest(RequestData requestData, byte[] bArr) {
        TraceHelper.c();
        try {
            String str = "/" + ((String) ((ConnectionHolder) this.value).h.d);
            if (bArr != null) {
                ((ConnectionHolder) this.value).o = true;
                Base64Encoder base64Encoder = Base64Encoder.d;
                str = str + "?" + base64Encoder.c(bArr);
            }
            synchronized (((ConnectionHolder) this.value).l.v) {
                ((ConnectionHolder) this.value).l.i(requestData, str);
            }
        } catch (Throwable th) {
            // If the closing trace call throws as well, that error is added as suppressed and the
            // original throwable is rethrown.
            try {
                TraceHelper.a.getClass();
            } catch (Throwable th2) {
                th.addSuppressed(th2);
            }
            throw th;
        }
        TraceHelper.a.getClass();
    }
}
