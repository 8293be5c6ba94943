/*
 * Bundles several unrelated jobs behind one set of generic fields (context, items, secondary,
 * extra, cache), and what each field holds depends on which constructor built the object. The
 * constructors set up these roles: tracking activities for view matching, a local broadcast
 * registry with a main-looper handler, CSV export and import of events, greeting-card bitmap
 * rendering, an access-token holder that persists, refreshes and announces tokens, a lazily built
 * view model, a paged document fetch, transport event dispatch and a dependency component factory.
 * Each method casts the fields to the types its own constructor stored. Calling a method on an
 * object built for another role fails with ClassCastException or NullPointerException. The byte
 * `type` records which constructor ran, but only toString reads it.
 */
package unnamed;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.Quadatra.alarm.reminderAlert.CalendarEventImportActivity;
import com.Quadatra.alarm.reminderAlert.Event.Event;
import com.Quadatra.alarm.reminderAlert.Event.EventType;
import com.Quadatra.alarm.reminderAlert.Event.ImageType;
import com.Quadatra.alarm.reminderAlert.Event.Source;
import com.Quadatra.alarm.reminderAlert.MyApplication;
import com.Quadatra.alarm.reminderAlert.R;
import com.Quadatra.alarm.reminderAlert.ShareBirthdaysWithFriendsActivity;
import com.Quadatra.alarm.reminderAlert.cards.CardTemplate;
import com.facebook.CurrentAccessTokenExpirationBroadcastReceiver;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuthRegistrar;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The three interfaces are served by different roles: then() belongs to the paging constructor,
 * getValue() to the view-model constructor and buildComponent() to the generic six-argument
 * constructor.
 */
public final class BirthdayHelper implements Continuation, LazyViewModel, ComponentCreator {
    /**
     * Process-wide broadcast registry created on first use by getInstance and guarded by lock; it
     * is never reset in this class.
     */
    public static BirthdayHelper instance;
    public static BirthdayHelper primaryInstance;
    public static BirthdayHelper secondaryInstance;

    /**
     * Shared objects built once at class load from variant byte codes; zeroInstance uses the
     * byte-only constructor, so all of its generic fields stay null.
     */
    public static final VariantHolder sharedKeyHolder = new VariantHolder((byte) 5);
    public static final VariantState sharedState = new VariantState((byte) 3);
    public static final BirthdayHelper zeroInstance = new BirthdayHelper((byte) 2);
    public static final Object lock = new Object();

    /**
     * Set by every constructor and never changed; toString is the only method that branches on it,
     * and only value 11 gets special output.
     */
    public final byte type;
    public Object context;
    public Object items;
    public Object secondary;
    public Object extra;
    public Object cache;

    /**
     * Activity-tracking role, type 0. items is a weak-keyed set, so tracked activities can still
     * be garbage-collected. secondary collects the ViewMatcher objects, extra is the current set
     * shared with those matchers, and cache maps an activity hashCode to the set saved when that
     * activity was removed.
     */
    public BirthdayHelper() {
        this.type = 0;
        this.context = new Handler(Looper.getMainLooper());
        this.items = Collections.newSetFromMap(new WeakHashMap<>());
        this.secondary = new LinkedHashSet();
        this.extra = new HashSet();
        this.cache = new HashMap<>();
    }

    /**
     * Leaves every generic field null, so only methods that first null-check a field, such as
     * incrementEventCount, work on such an object.
     */
    public BirthdayHelper(byte type) {
        this.type = type;
    }

    /**
     * Local broadcast role, type 3. cache maps each receiver to its entries, items maps each
     * action string to entries, secondary queues pending broadcasts and extra is a handler on the
     * context's main looper. cache also serves as the monitor for register, send and unregister.
     */
    public BirthdayHelper(Context context) {
        this.type = 3;
        this.cache = new HashMap<>();
        this.items = new HashMap<>();
        this.secondary = new ArrayList<>();
        this.context = context;
        this.extra = new BroadcastHandler(this, context.getMainLooper());
    }

    /**
     * CSV export role, type 6. getClass() on the list throws NullPointerException at once for a
     * null list, instead of failing later during export. cache holds a fallback scope bound to the
     * UI dispatcher, which is used when no lifecycle owner is found.
     */
    public BirthdayHelper(Activity activity, ArrayList<Event> arrayList) {
        this.type = 6;
        arrayList.getClass();
        this.context = activity;
        this.items = arrayList;
        this.extra = FirebaseAnalytics.getInstance(activity);
        TaskDispatcher defaultDispatcher = DispatcherRegistry.defaultDispatcher;
        this.cache = ScopeFactory.create(UiDispatcherHolder.dispatcher);
    }

    /**
     * Type 7 keeps the activity and listener and builds the same UI-dispatcher fallback scope in
     * cache as the CSV constructor.
     */
    public BirthdayHelper(Activity activity, qz1 listener) {
        this.type = 7;
        this.context = activity;
        this.items = listener;
        TaskDispatcher defaultDispatcher = DispatcherRegistry.defaultDispatcher;
        this.cache = ScopeFactory.create(UiDispatcherHolder.dispatcher);
    }

    /**
     * Value holder for a remote event, type 11; toString prints these five fields under their
     * descriptive labels.
     */
    public BirthdayHelper(SnapshotVersion snapshotVersion, Map map, Map map2, Map map5, Set erroredDocuments) {
        this.type = 11;
        this.context = snapshotVersion;
        this.secondary = map;
        this.extra = map2;
        this.cache = map5;
        this.items = erroredDocuments;
    }

    /**
     * Paging role, type 12, used by then(): context and items are the two accumulating lists,
     * secondary the executor for continuations, extra the completion source for the final result,
     * and cache the fetcher that requests the next page.
     */
    public BirthdayHelper(PageFetcher context, ArrayList accumulatedOauthDocuments,
                          ArrayList accumulatedUnlinkedDocuments, TaskExecutor continuationExecutor, TaskCompletionSource taskCompletionSource) {
        this.type = 12;
        this.cache = context;
        this.context = accumulatedOauthDocuments;
        this.items = accumulatedUnlinkedDocuments;
        this.secondary = continuationExecutor;
        this.extra = taskCompletionSource;
    }

    /**
     * Token-holder role, type 1. context is the broadcast registry used to announce changes and
     * items the preference-backed cache. extra flags a refresh in progress, and cache records the
     * last refresh attempt, starting at the epoch.
     */
    public BirthdayHelper(BirthdayHelper cache, TokenCache items) {
        this.type = 1;
        this.context = cache;
        this.items = items;
        this.extra = new AtomicBoolean(false);
        this.cache = new Date(0L);
    }

    /**
     * Holds the views of one screen in the generic fields; the adsPlaceholder argument is not
     * kept.
     */
    public BirthdayHelper(RelativeLayout adsPlaceholder, AppCompatAutoCompleteTextView context, RecyclerView items, TextView secondary, TextView extra, MaterialToolbar cache) {
        this.type = 4;
        this.context = context;
        this.items = items;
        this.secondary = secondary;
        this.extra = extra;
        this.cache = cache;
    }

    /**
     * View-model role, type 14: three Actions supply the store, factory and creation parameters,
     * and getValue stores the built model in cache.
     */
    public BirthdayHelper(ModelClassRef context, Action shutdownExecutor, Action fastExecutor, Action backgroundExecutor) {
        this.type = 14;
        this.context = context;
        this.items = shutdownExecutor;
        this.secondary = fastExecutor;
        this.extra = backgroundExecutor;
    }

    /**
     * The caller chooses the type. buildComponent and transformEvent read the five fields in
     * constructor order, so the arguments must be passed in the positions those methods expect.
     */
    public BirthdayHelper(Object imageUrls, Object downloadedDocuments, Object accumulatedExceptions,
                          Object accumulatedOauthExceptions, Object continuationExecutor, byte type) {
        this.type = type;
        this.context = imageUrls;
        this.items = downloadedDocuments;
        this.secondary = accumulatedExceptions;
        this.extra = accumulatedOauthExceptions;
        this.cache = continuationExecutor;
    }

    /**
     * Import-step role, type 5. The result registration happens during construction, and the
     * returned handle is kept in cache; the MultiTypeHandler gets this object so it can reach the
     * stored callbacks.
     */
    public BirthdayHelper(CalendarEventImportActivity context, EventImportCallback items, EventImportStep supportOverSqLite, EventImportCallback remoteBackup) {
        this.type = 5;
        this.context = context;
        this.items = items;
        this.secondary = supportOverSqLite;
        this.extra = remoteBackup;
        ResultContract contract = new ResultContract((byte) 1);
        this.cache = context.registerForResult(new MultiTypeHandler(this, (byte) 1), contract);
    }

    /**
     * The whole check-and-create runs under lock, so concurrent first calls still produce exactly
     * one registry. Passing the application context keeps the singleton from holding on to an
     * activity.
     */
    public static BirthdayHelper getInstance(Context context) {
        BirthdayHelper instance;
        synchronized (lock) {
            instance = BirthdayHelper.instance;
            if (instance == null) {
                instance = new BirthdayHelper(context.getApplicationContext());
                BirthdayHelper.instance = instance;
            }
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        // Objects listed in CrashGuard.crashedObjects are ignored completely; the list is checked
        // again before tracking because the code in between may add this object to it.
        Set set = CrashGuard.crashedObjects;
        if (set.contains(this)) {
            return;
        }

        try {
            // The SdkException is caught by the outer catch and handed to CrashGuard, so a call
            // from a background thread does not reach the caller.
            if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
                throw new SdkException("Can't add activity to CodelessMatcher on non-UI thread");
            }
            ((Set) this.items).add(activity);
            ((HashSet) this.extra).clear();
            // Restores the set that removeActivity saved for the same activity hashCode, so an
            // activity that returns resumes with its earlier entries; two activities with equal
            // hash codes would share a slot.
            HashSet set2 = (HashSet) ((HashMap) cache).get(activity.hashCode());
            if (set2 != null) {
                this.extra = set2;
            }
            if (set.contains(this)) {
                return;
            }
            try {
                // Tracking runs straight away on the main thread; otherwise the work is posted
                // through the main-looper handler held in context.
                if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                    trackActivities();
                } else {
                    ((Handler) this.context).post(new TaggedRunnable(this, (byte) 12));
                }
            } catch (Throwable e) {
                CrashGuard.handleThrowable(e, this);
            }
        } catch (Throwable th) {
            CrashGuard.handleThrowable(th, this);
        }
    }

    public void incrementEventCount(EventType type) {
        LinkedHashMap linkedHashMap = (LinkedHashMap) this.extra;
        if (linkedHashMap == null) {
            return;
        }

        Integer num = (Integer) linkedHashMap.get(type);
        // The first count for a type stores 1, and later calls add one, so two BIRTHDAY calls
        // leave BIRTHDAY mapped to 2. A null map means counting is off, and the call does nothing.
        int intValue = num != null ? num + 1 : 1;

        linkedHashMap.put(type, intValue);
    }

    public String writeCsvFile() throws IOException {
        File file;
        String directory = FileShareUtils.exportDirectory();
        Activity activity = (Activity) this.context;

        String formattedString = String.format(activity.getString(R.string.excel_file_name),
                DateFormatter.format(Calendar.getInstance(), activity.getString(R.string.excel_date_format_default)));
        // The file name comes from a localized format string filled with today's date in the
        // default export date format, so two exports on the same day target the same path.
        file = new File(directory + "/" + formattedString);
        // createNewFile returns false when the file already exists; FileWriter below then
        // truncates it, so a same-day export overwrites the earlier one.
        file.createNewFile();
        // Header row with three semicolon-separated columns matching toCsvLine: name, date, type.
        String str = activity.getString(R.string.excel_row_name) + ";"
                + activity.getString(R.string.excel_row_birthday) + ";"
                + activity.getString(R.string.excel_row_type) + "\n";
        BufferedWriter writer = new BufferedWriter(new FileWriter(file));
        try {
            writer.write(str);
            Iterator<Event> it = ((ArrayList<Event>) this.items).iterator();
            while (it.hasNext()) {
                writer.write(toCsvLine(it.next()) + "\n");
            }
        } catch (Throwable th) {
            // On a write failure the writer is closed through closeFinally with the original
            // throwable, and that throwable is rethrown to exportCsv.
            try {
                throw th;
            } finally {
                CloseableUtils.closeFinally(writer, th);
            }
        }
        // Reached only after every event row has been written; the returned path is the same
        // string used to create the file.
        writer.close();
        return directory + "/" + formattedString;
    }

    public String exportCsv() {
        Activity activity = (Activity) this.context;
        File file;
        String path;
        try {
            path = writeCsvFile();
            file = new File(path);
            // secondary stores the message for the user on both success and failure; on
            // IOException the path is null, so callers must check it before sharing.
            this.secondary = String.format(activity.getString(R.string.excel_export_success_message), file.getName());
        } catch (IOException e) {
            this.secondary = String.format(activity.getString(R.string.default_error_with_placeholder), e.getMessage());
            path = null;
        }
        return path;
    }

    public Bitmap renderCard(String str, CardTemplate cardTemplate) {
        int i = 0;
        this.items = cardTemplate;

        // Bitmap decodeResource(Resources res, int id)
        this.context = BitmapLoader.instance.decodeResource(MyApplication.appContext.getResources(), ((CardTemplate) this.items).getPreviewResId());

        // Bitmap.copy needs a config, and getConfig can return null for some decoded bitmaps, so
        // ARGB_8888 is used as the fallback.
        Bitmap.Config config = ((Bitmap) this.context).getConfig();
        if (config == null) {
            config = Bitmap.Config.ARGB_8888;
        }
        // Canvas can only draw into a mutable bitmap, so the decoded preview is replaced by a
        // mutable copy, and all drawing goes into that copy.
        this.context = ((Bitmap) this.context).copy(config, true);

        Canvas canvas = new Canvas((Bitmap) this.context);
        int height = canvas.getHeight();
        int width = canvas.getWidth();
        // The template gives the text size as a fraction of the image height; for example, 0.08 on
        // a 1000-pixel-high card gives 80 pixels.
        int textSize = (int) (((CardTemplate) this.items).getTextSize() * height);

        Layout layout = null;

        // Shrink the text until it fits between the top and bottom padding
        while (i == 0) {
            double paddingLeft = ((CardTemplate) this.items).getPaddingLeft();
            // Available text width is the card width minus both side paddings given as fractions;
            // for example, 800 wide with 0.1 left and 0.1 right gives 800 - 160 = 640.
            int width2 = width - (int) (width * (((CardTemplate) this.items).getPaddingRight() + paddingLeft));
            int lineSpacing = (int) (((CardTemplate) this.items).getLineSpacing() * height);
            // The template's horizontal alignment indexes this array: 0 is normal, 1 is centered
            // and 2 is opposite. Any other value throws ArrayIndexOutOfBoundsException.
            Layout.Alignment[] alignmentArr = {Layout.Alignment.ALIGN_NORMAL, Layout.Alignment.ALIGN_CENTER, Layout.Alignment.ALIGN_OPPOSITE};
            int color = Color.BLACK;

            // An empty or unparseable text color leaves the default black; a parse failure is only
            // logged.
            if (((CardTemplate) this.items).getTextColor() != null && !((CardTemplate) this.items).getTextColor().isEmpty()) {
                try {
                    color = Color.parseColor(((CardTemplate) this.items).getTextColor());
                } catch (Exception e) {
                    Log.e("CARD_RENDER", e.toString());
                }
            }
            // The paint and the font are created on the first call and then kept in extra and
            // cache, so later renders reuse them. Skew, spacing, color and size are reset on every
            // pass because the objects are shared.
            if (((TextPaint) this.extra) == null) {
                this.extra = new TextPaint(1);
                ((TextPaint) this.extra).setColor(color);
            }
            TextPaint textPaint = (TextPaint) this.extra;
            if (((Typeface) this.cache) == null) {
                this.cache = Typeface.createFromAsset(MyApplication.appContext.getAssets(), "fonts/AmaticSC-Bold.ttf");
            }
            textPaint.setTypeface((Typeface) this.cache);
            ((TextPaint) this.extra).setTextSkewX(0.0f);
            ((TextPaint) this.extra).setLetterSpacing(0.0f);
            ((TextPaint) this.extra).setColor(color);
            ((TextPaint) this.extra).setTextSize(textSize);

            TextPaint textPaint2 = (TextPaint) this.extra;
            StaticLayout.Builder obtain = StaticLayout.Builder.obtain(str, 0, str.length(), textPaint2, width2);
            obtain.setAlignment(alignmentArr[((CardTemplate) this.items).getTextAlignmentHorizontally()]);
            // Line spacing is added as extra pixels, again a fraction of the height, with the
            // multiplier left at 1.
            obtain.setLineSpacing((float) lineSpacing, 1.0f);
            // Leaving out font padding makes layout.getHeight() measure only the line boxes, which
            // is what the fit check compares.
            obtain.setIncludePad(false);
            obtain.setMaxLines(Integer.MAX_VALUE);
            layout = obtain.build();

            int height2 = layout.getHeight();
            // The limit is the card height minus the top and bottom paddings; with height 1000 and
            // paddings 0.1 and 0.1, the text must be at most 800 pixels tall.
            int paddingTop = (int) (height * (((CardTemplate) this.items).getPaddingTop() + ((CardTemplate) this.items).getPaddingBottom()));
            if (height2 <= height - paddingTop) {
                i = 1;
            } else {
                // Each failed pass shrinks the text by 1% of the card height; on a 1000-pixel card
                // that is 10 pixels, so 80 becomes 70, then 60, until the layout fits.
                textSize -= (int) (height * 0.01d);
            }
        }

        int height3 = layout.getHeight();
        float paddingLeft2 = (float) ((int) (((double) width) * ((CardTemplate) this.items).getPaddingLeft()));
        float paddingTop2;
        int paddingTop3;
        // Vertical placement: 0 is top, 2 is bottom, and 1 or any other value centers the text
        // within the padded band.
        switch (((CardTemplate) this.items).getTextAlignmentVertically()) {
            case 0:
                paddingTop3 = (int) (((CardTemplate) this.items).getPaddingTop() * ((double) canvas.getHeight()));
                paddingTop2 = (float) paddingTop3;
                break;
            case 1:
                // Centering example: height 1000, paddings 0.1 each and a 300-pixel layout give
                // (800 - 300) / 2 = 250, so the top is 100 + 250 = 350.
                int height4 = ((int) ((((1.0d - ((CardTemplate) this.items).getPaddingTop()) - ((CardTemplate) this.items).getPaddingBottom()) * ((double) canvas.getHeight())) - height3)) / 2;
                paddingTop3 = (int) ((((CardTemplate) this.items).getPaddingTop() * ((double) canvas.getHeight())) + ((double) height4));
                paddingTop2 = (float) paddingTop3;
                break;
            case 2:
                paddingTop3 = canvas.getHeight() - height3;
                // Bottom placement puts the text's lower edge at the bottom padding: y = height -
                // layoutHeight - paddingBottom * height.
                paddingTop2 = ((float) paddingTop3) - ((float) ((int) (((CardTemplate) this.items).getPaddingBottom() * ((double) canvas.getHeight()))));
                break;
            default:
                int height42 = ((int) ((((1.0d - ((CardTemplate) this.items).getPaddingTop()) - ((CardTemplate) this.items).getPaddingBottom()) * ((double) canvas.getHeight())) - height3)) / 2;
                paddingTop3 = (int) ((((CardTemplate) this.items).getPaddingTop() * ((double) canvas.getHeight())) + ((double) height42));
                paddingTop2 = (float) paddingTop3;
                break;
        }

        // The translation is undone with restore, so the logo below is placed in untranslated card
        // coordinates.
        canvas.save();
        canvas.translate(paddingLeft2, paddingTop2);
        layout.draw(canvas);
        canvas.restore();

        int height5 = canvas.getHeight();
        // The logo is decoded and scaled only once and kept in secondary. Its height is 6.25% of
        // the card height and its width keeps the aspect ratio; a 1600-pixel card and a 400x200
        // logo give 200x100.
        if (((Bitmap) this.secondary) == null) {
            this.secondary = BitmapLoader.instance.decodeResource(MyApplication.appContext.getResources(), R.drawable.logo_app);
            int height6 = (int) (((double) height5) * 0.0625d);
            this.secondary = Bitmap.createScaledBitmap((Bitmap) this.secondary, (int) ((((double) ((Bitmap) this.secondary).getWidth()) * 1.0d) / ((double) ((Bitmap) this.secondary).getHeight()) * ((double) height6)), height6, false);
        }
        Bitmap bitmap = (Bitmap) this.secondary;
        // The logo sits in the bottom-right corner, inset 5% of the width from the right edge and
        // 2% of the height from the bottom.
        int canvasWidth = (canvas.getWidth() - bitmap.getWidth()) - ((int) (((double) canvas.getWidth()) * 0.05d));
        int height8 = (canvas.getHeight() - bitmap.getHeight()) - ((int) (((double) canvas.getHeight()) * 0.02d));
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        // SRC_IN tints every non-transparent logo pixel with the template's date color.
        // Color.parseColor throws IllegalArgumentException for a color it cannot parse, and
        // nothing here catches it.
        paint.setColorFilter(new PorterDuffColorFilter(Color.parseColor(((CardTemplate) this.items).getDateColor()), PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, (float) canvasWidth, (float) height8, paint);
        // Returns the mutable copy, which also stays referenced in context until the next render
        // replaces it.
        return (Bitmap) this.context;
    }

    public String toCsvLine(Event event) {
        String eventTypeName;
        String name;
        EventType eventType = event.getEventType();

        // Type column codes: "1" for birthday, "2" for anniversary, and the event's own type name
        // for anything else; importCsvLine reads the same codes back.
        if (eventType == EventType.BIRTHDAY) {
            eventTypeName = "1";
        } else if (eventType != EventType.ANNIVERSARY) {
            eventTypeName = event.getEventTypeName();
        } else {
            eventTypeName = "2";
        }
        name = event.getName();
        name.getClass();
        // Runs of carriage returns and line feeds are removed from the name so each event stays on
        // one CSV line; "Ann\r\nLee" becomes "AnnLee".
        Pattern compile = Pattern.compile("(\\r|\\n|\\r\\n)+");
        compile.getClass();

        String replaceAll = compile.matcher(name).replaceAll("");

        // Builds the row as name;date;type, with the date in the same default export format used
        // for the file name.
        return new StringBuilder(Objects.requireNonNull(replaceAll)).append(';').append(DateFormatter.format(event.getDate(), ((Activity) this.context).getString(R.string.excel_date_format_default))).append(';').append(eventTypeName).toString();
    }

    @Override
    public Object getValue() {
        // The model is built on the first call from the three suppliers and stored in cache; later
        // calls return the same instance without invoking the Actions again.
        BaseViewModel baseViewModel = (BaseViewModel) this.cache;
        if (baseViewModel == null) {
            ModelStore store = (ModelStore) ((Action) this.items).invoke();
            ModelFactory factory = (ModelFactory) ((Action) this.secondary).invoke();
            CreationParams params = (CreationParams) ((Action) this.extra).invoke();
            store.getClass();
            factory.getClass();
            params.getClass();
            z42 viewModelProvider = new z42(store, factory, params);
            baseViewModel = viewModelProvider.k((ModelClassRef) this.context);
            this.cache = baseViewModel;
        }
        return baseViewModel;
    }

    public LaunchScope getScope() {
        View decorView = ((Activity) this.context).getWindow().getDecorView();
        decorView.getClass();
        LifecycleHolder owner = CloseableUtils.findLifecycleOwner(decorView);
        // Prefers the lifecycle scope of the owner found from the window's decor view, so the work
        // is bound to that owner; otherwise it uses the UI-dispatcher scope created in the
        // constructor.
        return owner != null ? ContactsHelper.lifecycleScope(owner) : (DefaultLaunchScope) this.cache;
    }

    /**
     * Returns the type of the event it added. It returns null for a blank row, a row with fewer
     * than three fields, an unparseable row or a duplicate.
     */
    public EventType importCsvLine(String str, String str2) {
        Activity activity = (Activity) this.context;
        List parts;
        try {
            // A row that is only ";;" once spaces are removed, meaning three empty columns, is
            // skipped and yields null.
            if (!StringUtils.replace(str, " ", "", false).equals(";;")) {
                // Double quotes are removed before splitting, so quoted fields such as "Ann" are
                // read as plain text.
                String cleaned = StringUtils.replace(str, "\"", "", false);
                // str2 is a regular expression for the delimiter; with ";", "Ann;1990-05-01;1"
                // splits into Ann, 1990-05-01 and 1.
                Pattern pattern = Pattern.compile(str2);
                pattern.getClass();
                StringUtils.checkLimit(0);
                Matcher matcher = pattern.matcher(cleaned);

                if (matcher.find()) {
                    ArrayList arrayList = new ArrayList(10);
                    int i2 = 0;
                    do {
                        // Every match ends one field, so adjacent delimiters produce empty fields;
                        // the text after the last match is added as the final field.
                        arrayList.add(cleaned.subSequence(i2, matcher.start()).toString());
                        i2 = matcher.end();
                    } while (matcher.find());

                    arrayList.add(cleaned.subSequence(i2, cleaned.length()).toString());
                    parts = arrayList;
                } else {
                    parts = StringSplitter.singletonList(cleaned.toString());
                }
                // Drop trailing empty fields
                Iterable iterable = parts;
                // Example: "Ann;1990-05-01;1;;" splits into five fields, and the two empty
                // trailing ones are dropped, leaving three. If every field is empty, iterable
                // becomes lh0.a.
                if (!parts.isEmpty()) {
                    ListIterator listIterator = parts.listIterator(parts.size());
                    while (true) {
                        if (!listIterator.hasPrevious()) {
                            iterable = lh0.a;
                            break;
                        }
                        if (((String) listIterator.previous()).length() != 0) {
                            iterable = ListUtils.take(parts, listIterator.nextIndex() + 1);
                            break;
                        }
                    }
                }
                String[] strArr = (String[]) ((Collection) iterable).toArray(new String[0]);

                // Rows with fewer than three fields after the trim add nothing and fall through to
                // return null.
                if (strArr.length >= 3) {
                    String rawName = strArr[0];
                    // Example for the trim: "  Ann\t" becomes "Ann", since every character with
                    // code 32 or below counts as blank at either end.
                    int end = rawName.length() - 1;
                    int start = 0;
                    boolean startFound = false;
                    // Trim whitespace and control characters from both ends
                    while (start <= end) {
                        boolean isWhitespace = ActivityErrors.compare(rawName.charAt(!startFound ? start : end), 32) <= 0;
                        if (!startFound) {
                            if (isWhitespace) {
                                start++;
                            } else {
                                startFound = true;
                            }
                        } else {
                            if (!isWhitespace) {
                                break;
                            }
                            end--;
                        }
                    }

                    str = rawName.subSequence(start, end + 1).toString();
                    String rawDate = strArr[1];
                    String typeCode = strArr[2];
                    // The raw date is normalized and then parsed as yyyy-MM-dd; a ParseException
                    // is swallowed below, so an unreadable date returns null.
                    String normalizedDate = PhoneBookImporter.normalizeDate(rawDate);
                    SimpleDateFormat simpleDateFormat = DateFormatter.defaultFormat;
                    GregorianCalendar calendar = (GregorianCalendar) DateFormatter.parse(normalizedDate, "yyyy-MM-dd", Locale.getDefault());
                    // Codes "1" and "2" map to birthday and anniversary with their localized
                    // names. Any other code becomes OTHERS and keeps the code text as its type
                    // name, which mirrors toCsvLine.
                    EventTypeInfo typeInfo = ActivityErrors.isEqual(typeCode, "1") ? new EventTypeInfo(EventType.BIRTHDAY, activity.getString(R.string.event_type_birthday), "\ud83c\udf70") : ActivityErrors.isEqual(typeCode, "2") ? new EventTypeInfo(EventType.ANNIVERSARY, activity.getString(R.string.event_type_anniversary), "\ud83d\udc90") : new EventTypeInfo(EventType.OTHERS, typeCode, "\ud83d\udc90");

                    EventType eventType = typeInfo.type;
                    String typeName = typeInfo.name;
                    String emoji = typeInfo.emoji;
                    SimpleDateFormat simpleDateFormat2 = DateFormatHolder.dateFormat;
                    // Double quotes and apostrophes are removed from the trimmed name before the
                    // event is built.
                    String replaceAll = str != null ? str.replaceAll("\"", "").replace("'", "") : str;
                    ImageType imageType = ImageType.NO_IMAGE_SET;
                    Source source = Source.LOCALLY_CREATED;
                    LocalDate referenceDate = AppBootstrap.referenceDate;
                    String id = AppBootstrap.generateId();

                    Event createDefaultEvent = Event.getBluePrint(replaceAll, eventType, calendar, "", imageType, false, source, "", "", id, null, typeName, emoji);
                    String name = createDefaultEvent.getName();
                    name.getClass();
                    // Duplicates are detected by name and date; importing the same file twice adds
                    // nothing the second time and returns null for each row.
                    if (!EventManager.exists(name, createDefaultEvent.getDate())) {
                        EventManager.addEvent(createDefaultEvent);
                        return eventType;
                    }
                    return null;
                }
            }

        } catch (ParseException e3) {
        } catch (Exception e5) {
            // Any other exception is swallowed, and the row counts as not imported.
            e5.getMessage();
        }
        return null;
    }

    public void trackActivities() {
        if (CrashGuard.crashedObjects.contains(this)) {
            return;
        }

        try {
            // One ViewMatcher is built per live tracked activity; they all share the main-looper
            // handler and the current extra set.
            Iterator it = ((Set) this.items).iterator();
            while (it.hasNext()) {
                Activity activity = (Activity) it.next();
                if (activity != null) {
                    View rootView = AssertionUtil.rootView(activity);
                    String simpleName = activity.getClass().getSimpleName();
                    ViewMatcher matcher = new ViewMatcher(rootView, (Handler) this.context, (HashSet) this.extra, simpleName);
                    ((LinkedHashSet) this.secondary).add(matcher);
                }
            }
        } catch (Throwable th) {
            CrashGuard.handleThrowable(th, this);
        }
    }

    public boolean warnIfNoEvents() {
        // A true result means there is nothing to export; the toast has already been shown, and
        // the caller is expected to stop.
        if (((ArrayList) this.items).isEmpty()) {
            Activity activity = (Activity) this.context;
            Toast.makeText(activity, activity.getString(R.string.excel_no_events), 0).show();
            return true;
        }
        return false;
    }

    public void refreshAccessToken() {
        FbAccessToken token = (FbAccessToken) this.secondary;
        // Runs only when a token exists and the in-progress flag flips from false to true, so at
        // most one refresh runs at a time; setCurrentAccessToken clears the flag.
        if (token == null || !((AtomicBoolean) this.extra).compareAndSet(false, true)) {
            return;
        }

        // Records the time of this refresh attempt in cache.
        this.cache = new Date();
        HashSet hashSet = new HashSet();
        HashSet hashSet2 = new HashSet();
        HashSet hashSet3 = new HashSet();
        AtomicBoolean atomicBoolean = new AtomicBoolean(false);
        RefreshResult refreshResult = new RefreshResult();
        Object batchCompanion = RequestBatch.companion;
        PermissionsCallback permissionsCallback = new PermissionsCallback(atomicBoolean, hashSet, hashSet2, hashSet3, (byte) 0);
        Bundle bundle = new Bundle();
        // The first request of the batch asks for the permission list with each permission's
        // status; the three sets collect the results for the completion callback.
        bundle.putString("fields", "permission,status");

        String tag = ApiRequest.tag;
        ApiRequest permissionsRequest = RequestFactory.newRequest(token, "me/permissions", permissionsCallback);
        permissionsRequest.parameters = bundle;
        RequestMethod method = RequestMethod.GET;
        permissionsRequest.httpMethod = method;
        TokenRefreshCallback refreshCallback = new TokenRefreshCallback(refreshResult, (byte) 0);
        // A token without a graph domain is treated as "facebook"; only "instagram" selects the
        // other refresh endpoint.
        String domain = token.graphDomain;
        if (domain == null) {
            domain = "facebook";
        }
        RefreshEndpoint endpoint = (RefreshEndpoint) (domain.equals("instagram") ? new InstagramRefreshEndpoint((byte) 3) : new FacebookRefreshEndpoint((byte) 3));

        Bundle bundle2 = new Bundle();
        bundle2.putString("grant_type", endpoint.grantType());
        bundle2.putString("client_id", token.clientId);
        bundle2.putString("fields", "access_token,expires_at,expires_in,data_access_expiration_time,graph_domain");

        ApiRequest refreshRequest = RequestFactory.newRequest(token, endpoint.path(), refreshCallback);
        refreshRequest.parameters = bundle2;
        refreshRequest.httpMethod = method;
        // Both GET requests travel in one batch, so the completion callback sees the permission
        // result and the refresh result together.
        RequestBatch batch = new RequestBatch(new ApiRequest[]{permissionsRequest, refreshRequest});
        BatchCompletionCallback completionCallback = new BatchCompletionCallback(refreshResult, token, atomicBoolean, hashSet, hashSet2, hashSet3, this);

        ArrayList callbacks = batch.callbacks;
        // The completion callback is added only if it is not already in the batch's callback list.
        if (!callbacks.contains(completionCallback)) {
            callbacks.add(completionCallback);
        }

        IconUtils.validate(batch);
        // The batch is validated and then executed asynchronously on the shared executor; the
        // callbacks receive the outcome, and the method returns at once.
        new BatchTask(batch).executeOnExecutor(AppContextHolder.getExecutor(), new Void[0]);
    }

    @Override
    public Object buildComponent(DependencyContainer container) {
        // The five fields are passed in the fixed order context, items, secondary, extra, cache,
        // together with the container; that order must match how the object was constructed.
        return FirebaseAuthRegistrar._lambda$getComponents$0((QualifiedDependency) this.context, (QualifiedDependency) this.items, (QualifiedDependency) this.secondary, (QualifiedDependency) this.extra, (QualifiedDependency) this.cache, container);
    }

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        // The whole registration runs under the cache monitor, the same lock used by
        // sendLocalBroadcast and unregisterReceiver.
        synchronized (this.cache) {
            // One entry is indexed twice, under its receiver and under each of its actions.
            // Registering the same receiver again adds a second entry rather than replacing the
            // first.
            ReceiverEntry entry = new ReceiverEntry(receiver, filter);
            ArrayList arrayList = (ArrayList) ((HashMap) this.cache).get(receiver);
            if (arrayList == null) {
                arrayList = new ArrayList(1);
                ((HashMap) this.cache).put(receiver, arrayList);
            }
            arrayList.add(entry);

            // For a filter with two actions, the single entry goes into both action lists, so a
            // broadcast for either action finds it.
            for (int i = 0; i < filter.countActions(); i++) {
                String action = filter.getAction(i);
                ArrayList arrayList2 = (ArrayList) ((HashMap) this.items).get(action);
                if (arrayList2 == null) {
                    arrayList2 = new ArrayList(1);
                    ((HashMap) this.items).put(action, arrayList2);
                }
                arrayList2.add(entry);
            }
        }
    }

    public void removeActivity(Activity activity) {
        Set set = CrashGuard.crashedObjects;
        // Same crash guard and UI-thread rule as addActivity; a call from the wrong thread is
        // reported to CrashGuard instead of being thrown.
        if (set.contains(this)) {
            return;
        }

        try {
            if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
                throw new SdkException("Can't remove activity from CodelessMatcher on non-UI thread");
            }
            ((Set) this.items).remove(activity);
            ((LinkedHashSet) this.secondary).clear();
            ((HashMap) this.cache).put(activity.hashCode(), (HashSet) ((HashSet) this.extra).clone());
            ((HashSet) this.extra).clear();
        } catch (Throwable th) {
            // Before this point the activity's current set was saved as a clone under its hashCode
            // and then cleared. The clone is needed because clearing extra would otherwise empty
            // the saved copy too; addActivity restores it later.
            CrashGuard.handleThrowable(th, this);
        }
    }

    public void transformEvent(SendableEvent event, ScheduleCallback callback) {
        // Fields used by this role: cache is the engine, context the target, items the transport
        // name, extra the payload transformer and secondary the encoding.
        TransportEngine engine = (TransportEngine) this.cache;
        TransportTarget target = (TransportTarget) this.context;
        String transport = (String) this.items;
        PayloadTransformer transformer = (PayloadTransformer) this.extra;
        // Without a transformer, the failure is reported through ScheduleCallback.failNull, and
        // nothing is scheduled.
        if (transformer == null) {
            ScheduleCallback.failNull("Null transformer");
            return;
        }
        PayloadEncoding encoding = (PayloadEncoding) this.secondary;
        EventScheduler scheduler = engine.scheduler;
        // The target is copied with the event's priority, so dispatch follows each event's own
        // priority.
        TransportTarget prioritized = target.withPriority(event.priority);

        EventBuilder builder = new EventBuilder();
        builder.metadata = new HashMap();
        // Both the wall-clock time and the uptime are taken from the engine's clocks at build
        // time.
        builder.eventMillis = engine.wallClock.time();
        builder.uptimeMillis = engine.uptimeClock.time();
        builder.transportName = transport;
        // The payload is run through the transformer, and the resulting bytes are tagged with the
        // encoding.
        builder.payload = new EncodedBytes(encoding, (byte[]) transformer.apply(event.payload));
        builder.code = null;
        BuiltEvent builtEvent = builder.build();

        // The built event is handed to the scheduler's executor; the callback is told the outcome
        // from there.
        scheduler.executor.execute(new DispatchTask(scheduler, prioritized, callback, builtEvent, (byte) 0));
    }

    public boolean sendLocalBroadcast(Intent intent) {
        // Matching and queuing happen under the cache monitor, so registrations cannot change
        // during matching; the receivers themselves run later on the handler.
        synchronized (this.cache) {
            String action = intent.getAction();
            String resolveTypeIfNeeded = intent.resolveTypeIfNeeded(((Context) this.context).getContentResolver());
            Uri data = intent.getData();
            String scheme = intent.getScheme();
            Set<String> categories = intent.getCategories();

            // When flag bit 8 is set on the intent, every resolution step is logged.
            boolean debug = (intent.getFlags() & 8) != 0;
            if (debug) {
                Log.v("LocalBroadcastManager", "Resolving type " + resolveTypeIfNeeded + " scheme " + scheme + " of intent " + intent);
            }
            // Returns false at once when no receiver registered this action.
            ArrayList arrayList = (ArrayList) ((HashMap) this.items).get(intent.getAction());
            if (arrayList == null) {
                return false;
            }
            if (debug) {
                Log.v("LocalBroadcastManager", "Action list: " + arrayList);
            }
            ArrayList arrayList2 = null;

            for (int i = 0; i < arrayList.size(); i++) {
                ReceiverEntry entry = (ReceiverEntry) arrayList.get(i);
                if (debug) {
                    Log.v("LocalBroadcastManager", "Matching against filter " + entry.filter);
                }
                // targetAdded keeps an entry from being collected twice in one pass, for example
                // when the action list holds the same entry more than once.
                if (entry.targetAdded) {
                    if (debug) {
                        Log.v("LocalBroadcastManager", "  Filter's target already added");
                    }
                } else {
                    int match = entry.filter.match(action, resolveTypeIfNeeded, scheme, data, categories, "LocalBroadcastManager");
                    if (match >= 0) {
                        if (debug) {
                            Log.v("LocalBroadcastManager", "  Filter matched!  match=0x" + Integer.toHexString(match));
                        }
                        if (arrayList2 == null) {
                            arrayList2 = new ArrayList();
                        }
                        arrayList2.add(entry);
                        entry.targetAdded = true;
                    } else if (debug) {
                        // Negative match results are named by the code: -4 category, -3 action, -2
                        // data, -1 type; any other value is "unknown reason".
                        Log.v("LocalBroadcastManager", "  Filter did not match: " + (match != -4 ? match != -3 ? match != -2 ? match != -1 ? "unknown reason" : "type" : "data" : "action" : "category"));
                    }
                }
            }
            // Returns false when no filter matched, and nothing is queued.
            if (arrayList2 == null) {
                return false;
            }
            // Flags are reset so the next broadcast can select these entries again.
            for (int i2 = 0; i2 < arrayList2.size(); i2++) {
                ((ReceiverEntry) arrayList2.get(i2)).targetAdded = false;
            }
            ((ArrayList) this.secondary).add(new ListenerWrapper(intent, arrayList2, (byte) 18));
            // Only one message 1 is kept pending, so several broadcasts sent in a row are
            // delivered together in a single handler pass.
            if (!((BroadcastHandler) this.extra).hasMessages(1)) {
                ((BroadcastHandler) this.extra).sendEmptyMessage(1);
            }
            return true;
        }
    }

    public void sendAccessTokenChangedBroadcast(FbAccessToken oldAccessToken, FbAccessToken currentAccessToken) {
        // The intent names the token-change action and carries the old and new tokens; it is
        // delivered through the local registry in context, not the system broadcast mechanism.
        Intent intent = new Intent(AppContextHolder.getContext(), CurrentAccessTokenExpirationBroadcastReceiver.class);
        intent.setAction("com.facebook.sdk.ACTION_CURRENT_ACCESS_TOKEN_CHANGED");
        intent.putExtra("com.facebook.sdk.EXTRA_OLD_ACCESS_TOKEN", oldAccessToken);
        intent.putExtra("com.facebook.sdk.EXTRA_NEW_ACCESS_TOKEN", currentAccessToken);
        ((BirthdayHelper) this.context).sendLocalBroadcast(intent);
    }

    public void setCurrentAccessToken(FbAccessToken currentAccessToken, boolean saveToCache) {
        // The previous token is kept so the change check below can compare it with the new one.
        FbAccessToken profileCache = (FbAccessToken) this.secondary;
        this.secondary = currentAccessToken;
        ((AtomicBoolean) this.extra).set(false);
        // Replacing the token ends any refresh in progress and resets the last-attempt date to the
        // epoch.
        this.cache = new Date(0L);

        if (saveToCache) {
            SharedPreferences accessTokenSharedPref = ((TokenCache) this.items).preferences;
            // A non-null token is written as JSON; if serialization throws JSONException, the
            // stored value stays unchanged.
            if (currentAccessToken != null) {
                try {
                    JSONObject accessToken = currentAccessToken.toJson();
                    accessTokenSharedPref.edit().putString("com.facebook.AccessTokenManager.CachedAccessToken", accessToken.toString()).apply();
                } catch (JSONException e) {
                    // No-op
                }
            } else {
                // A null token removes the cached entry and clears the cached state tied to the
                // app context.
                accessTokenSharedPref.edit().remove("com.facebook.AccessTokenManager.CachedAccessToken").apply();
                JsonUtils.clearCachedState(AppContextHolder.getContext());
            }
        }

        // The comparison handles null: two nulls, or equal tokens, produce no broadcast and no
        // alarm, while null to a token, or the other way, counts as a change.
        if (profileCache == null ? currentAccessToken != null : !profileCache.equals(currentAccessToken)) {
            sendAccessTokenChangedBroadcast(profileCache, currentAccessToken);
            Context appContext = AppContextHolder.getContext();
            Date date = FbAccessToken.defaultDate;
            FbAccessToken currentToken = AccessTokenState.current();
            AlarmManager alarmManager = (AlarmManager) appContext.getSystemService(Context.ALARM_SERVICE);

            // An alarm is set only when the feature is enabled, the current token has an expiry
            // date and an AlarmManager is available; it fires at that expiry time.
            if (AccessTokenState.isEnabled() && (currentToken == null ? null : currentToken.expires) != null && alarmManager != null) {
                Intent intent = new Intent(appContext, CurrentAccessTokenExpirationBroadcastReceiver.class);
                intent.setAction("com.facebook.sdk.ACTION_CURRENT_ACCESS_TOKEN_CHANGED");
                PendingIntent broadcast = PendingIntent.getBroadcast(appContext, 0, intent, 67108864);

                try {
                    // A failure to set the alarm is ignored, so the token change still completes.
                    alarmManager.set(1, currentToken.expires.getTime(), broadcast);
                } catch (Exception e2) {
                    // No-op
                }
            }
        }
    }

    public void shareCsv(String str) {
        Activity activity = (Activity) this.context;
        // The share title depends on whether the activity is the share-with-friends screen.
        String string = activity instanceof ShareBirthdaysWithFriendsActivity ?
                activity.getString(R.string.excel_export_share_with_friends_title) :
                activity.getString(R.string.excel_export_share_title);

        string.getClass();
        FileShareUtils.shareFile(activity, str, "text/csv", string);

        FirebaseAnalytics firebaseAnalytics = (FirebaseAnalytics) this.extra;
        // The analytics event reports how many events were in the exported list.
        int size = ((ArrayList) this.items).size();

        Bundle bundle = new Bundle();
        bundle.putLong("events_shared", size);
        firebaseAnalytics.a(bundle, "share_birthdays_successful");
    }

    @Override
    public Object then(Task task) {
        // All page results are collected in the lists held by this one object, because each new
        // page chains back to this same continuation.
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.extra;
        ArrayList arrayList = (ArrayList) this.items;
        ArrayList arrayList2 = (ArrayList) this.context;

        if (task.isSuccessful()) {
            FetchPage result = (FetchPage) task.getResult();
            // Linked documents go to the list in context and unlinked documents to the list in
            // items, matching the order in the final FetchPage.
            arrayList2.addAll(result.documents);
            arrayList.addAll(result.unlinkedDocuments);
            String pageToken = result.nextPageToken;

            // Keep fetching while the result points to a further page
            if (pageToken != null) {
                PageFetcher fetcher = (PageFetcher) this.cache;
                TaskCompletionSource taskCompletionSource2 = new TaskCompletionSource();
                FetchPageTask fetchTask = new FetchPageTask(fetcher, pageToken, taskCompletionSource2);
                CoroutineLauncher.executor.execute(fetchTask);
                // Passing this object as the continuation means the next page is handled by then()
                // again, adding to the same lists.
                taskCompletionSource2.getTask().continueWithTask((TaskExecutor) this.secondary, this);
            } else {
                // With no next-page token, the completion source gets all pages gathered so far,
                // and the loop ends.
                taskCompletionSource.setResult(new FetchPage(arrayList2, arrayList, null));
            }
        } else {
            // A failure on any page fails the overall result with that page's exception; the pages
            // already collected are not delivered.
            taskCompletionSource.setException(task.getException());
        }

        // The returned task carries no data; callers get the outcome through the completion source
        // held in extra.
        return Tasks.forResult(null);
    }

    @Override
    public String toString() {
        // Only type 11 has its own format; every other role uses Object.toString.
        switch (this.type) {
            case 11:
                return "RemoteEvent{snapshotVersion=" + ((SnapshotVersion) this.context) + ", targetChanges=" + ((Map) this.secondary) + ", targetMismatches=" +
                        ((Map) this.extra) + ", documentUpdates=" + ((Map) this.cache) + ", resolvedLimboDocuments=" + ((Set) this.items) + "}";
            default:
                return super.toString();
        }
    }

    public void importCsv(Uri uri) {
        ContentResolver contentResolver;
        String type;
        String path;
        String lowerCase;
        Objects.requireNonNull(uri);
        Activity activity = (Activity) this.context;
        contentResolver = activity.getContentResolver();
        type = contentResolver.getType(uri);

        path = uri.getPath();
        // The path is lower-cased with the ROOT locale so the ".csv" check does not depend on the
        // device's language.
        lowerCase = path != null ? path.toLowerCase(Locale.ROOT) : "";
        lowerCase.getClass();

        // A file is accepted if its MIME type contains "csv" or "text/comma-separated-values", or
        // if its path contains ".csv". A path ending in "export.csv" is therefore accepted even
        // when the reported type is generic.
        if ((type == null ||
                (!StringUtils.contains(type, "csv", false) && !StringUtils.contains(type, "text/comma-separated-values", false))) &&
                !lowerCase.endsWith(".csv") && !StringUtils.contains(lowerCase, ".csv", false)) {
            DialogBuilder dialogBuilder = new DialogBuilder(activity);
            dialogBuilder.setTitle(R.string.excel_import_error_title);
            dialogBuilder.setMessage(R.string.excel_import_invalid_file_type);
            dialogBuilder.setPositiveButton(android.R.string.ok);
            dialogBuilder.show();
        } else {
            // The progress dialog is passed to the import coroutine.
            String string = activity.getString(R.string.excel_importing);
            string.getClass();
            ProgressDialogHandle progress = AssertionUtil.showProgressDialog(12, activity, string);

            View decorView = activity.getWindow().getDecorView();
            decorView.getClass();

            LifecycleHolder owner = CloseableUtils.findLifecycleOwner(decorView);
            // The import coroutine runs on the lifecycle scope when an owner is found, otherwise
            // on the fallback scope kept in cache.
            CoroutineLauncher.launch(owner != null ? ContactsHelper.lifecycleScope(owner) : (DefaultLaunchScope) this.cache, null, new ExcelImportCoroutine(this, progress, uri, null), 3);
        }
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        synchronized (this.cache) {
            // Removing the receiver's entry list first means a second unregister finds nothing and
            // does nothing.
            ArrayList arrayList = (ArrayList) ((HashMap) this.cache).remove(receiver);
            if (arrayList != null) {
                // Both loops run backwards, so removing by index does not skip the element that
                // slides into the removed slot.
                for (int i = arrayList.size() - 1; i >= 0; i--) {
                    ReceiverEntry entry = (ReceiverEntry) arrayList.get(i);
                    // Entries are flagged as removed as well as unlinked.
                    entry.removed = true;

                    for (int i2 = 0; i2 < entry.filter.countActions(); i2++) {
                        String action = entry.filter.getAction(i2);
                        ArrayList arrayList2 = (ArrayList) ((HashMap) this.items).get(action);

                        if (arrayList2 != null) {
                            // Every entry of this receiver in the action list is removed,
                            // including extra entries from repeated registrations.
                            for (int size = arrayList2.size() - 1; size >= 0; size--) {
                                ReceiverEntry otherEntry = (ReceiverEntry) arrayList2.get(size);
                                if (otherEntry.receiver == receiver) {
                                    otherEntry.removed = true;
                                    arrayList2.remove(size);
                                }
                            }
                            // Empty action lists are dropped, so sendLocalBroadcast returns false
                            // for that action straight away.
                            if (arrayList2.size() <= 0) {
                                ((HashMap) this.items).remove(action);
                            }
                        }
                    }
                }
            }
        }
    }
}
