/*
 * Gathers static helpers and a few abstract callbacks. The error-report builders name each JSON
 * report file with a type prefix, and createReportFromFile maps those prefixes back to a
 * ReportType, so the two sides must stay in step. Several package lookups return null right away
 * when CrashGuard has disabled this class, and they report any throwable to CrashGuard instead of
 * throwing. The other helpers do conversions: awaiting a Task from suspending code, building a
 * FontRequest for the emoji font provider, building mail intents, decoding hex digits, sizing
 * bitmaps and combining hash codes.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.Quadatra.alarm.reminderAlert.Event.Event;
import com.Quadatra.alarm.reminderAlert.R;
import com.google.android.gms.tasks.Task;

import java.io.File;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CancellationException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class PlatformUtils {
    /**
     * These package names are matched against custom-tabs services in getCustomTabsPackage.
     */
    public static final String[] CHROME_PACKAGES;
    public static final char[] EMPTY_CHARS;
    /**
     * Shared sentinel instances, each created once in the static block.
     */
    public static final NamedSymbol ALREADY_COMPLETING;
    public static final NamedSymbol WAITING_CHILDREN;
    public static final NamedSymbol COMPLETING_RETRY;
    public static final NamedSymbol TOO_LATE_TO_CANCEL;
    public static final NamedSymbol SEALED;
    public static final BooleanResult FALSE_RESULT;
    public static final BooleanResult TRUE_RESULT;
    public static final char[] HEX_DIGITS;
    public static final char[] BASE64_BUFFER = new char[64];
    /**
     * Cleared by the first NoSuchMethodError in setSuppressLayoutCompat and never set back, so
     * later calls below API 29 skip the attempt.
     */
    public static boolean reflectionEnabled = true;

    /**
     * Two nulls are equal, and null never equals a non-null value. Otherwise the first argument's
     * equals decides.
     */
    public static boolean equalsNullable(Object obj, Object obj2) {
        return obj == null ? obj2 == null : obj.equals(obj2);
    }

    static {
        String[] strArr = new String[3];
        System.arraycopy(new String[]{"com.android.chrome", "com.chrome.beta", "com.chrome.dev"}, 0, strArr, 0, 3);
        CHROME_PACKAGES = strArr;
        EMPTY_CHARS = new char[0];
        ALREADY_COMPLETING = new NamedSymbol("COMPLETING_ALREADY", (byte) 8);
        WAITING_CHILDREN = new NamedSymbol("COMPLETING_WAITING_CHILDREN", (byte) 8);
        COMPLETING_RETRY = new NamedSymbol("COMPLETING_RETRY", (byte) 8);
        TOO_LATE_TO_CANCEL = new NamedSymbol("TOO_LATE_TO_CANCEL", (byte) 8);
        SEALED = new NamedSymbol("SEALED", (byte) 8);
        FALSE_RESULT = new BooleanResult(false);
        TRUE_RESULT = new BooleanResult(true);
        HEX_DIGITS = new char[]{(char) 48, (char) 49, (char) 50, (char) 51, (char) 52, (char) 53, (char) 54, (char) 55, (char) 56, (char) 57, (char) 97, (char) 98, (char) 99, (char) 100, (char) 101, (char) 102};
    }

    /**
     * A task that has already completed is answered at once: its stored exception is thrown first,
     * then cancellation becomes a CancellationException, and otherwise its result is returned. A
     * task still pending gets a CancellableWaiter on the intercepted continuation plus a
     * completion listener, and the waiter's getResult value is returned.
     */
    public static final Object awaitTask(Task task, SuspendContinuation continuation) {
        try {
            if (task.isComplete()) {
                Exception exception = task.getException();
                if (exception != null) {
                    throw exception;
                }
                if (task.isCanceled()) {
                    throw new CancellationException("Task " + task + " was cancelled normally.");
                }
                return task.getResult();
            }
            CancellableWaiter waiter = new CancellableWaiter(1, ContinuationUtils.intercept(continuation));
            waiter.initialize();
            task.addOnCompleteListener(ImmediateExecutor.INSTANCE, new TaskCompletionListener(waiter, (byte) 1));
            return waiter.getResult();
        } catch (Throwable throwable) {
            // Checked exceptions from task.getException are rethrown as they are, without
            // wrapping.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Builds an ANR report with no file-name prefix. For example, a timestamp of 1234 seconds
     * gives the name "1234.json", which createReportFromFile types as AnrReport.
     */
    public static final ErrorReport createAnrReport(String reason, String callstack) {
        ErrorReport errorReport = new ErrorReport();
        errorReport.type = ReportType.AnrReport;
        Context context = AppContextHolder.getContext();
        String packageName = context.getPackageName();
        PackageInfo packageInfo = null;
        try {
            // If the package lookup throws NameNotFoundException, the version is left null.
            errorReport.appVersion = (packageInfo = context.getPackageManager().getPackageInfo(packageName, 0)) != null ? packageInfo.versionName : null;
        } catch (PackageManager.NameNotFoundException ignored) {
            errorReport.appVersion = null;
        }
        errorReport.reason = reason;
        errorReport.callstack = callstack;
        // The timestamp is in whole seconds by integer division, so 1999 ms becomes 1.
        errorReport.timestamp = Long.valueOf(System.currentTimeMillis() / 1000);
        errorReport.fileName = new StringBuffer("").append(String.valueOf(errorReport.timestamp)).append(".json").toString();
        return errorReport;
    }

    public static final ErrorReport createErrorReport(Throwable th, ReportType reportType) {
        ErrorReport errorReport = new ErrorReport();
        errorReport.type = reportType;
        Context context = AppContextHolder.getContext();
        String packageName = context.getPackageName();
        PackageInfo packageInfo = null;
        try {
            errorReport.appVersion = (packageInfo = context.getPackageManager().getPackageInfo(packageName, 0)) != null ? packageInfo.versionName : null;
        } catch (PackageManager.NameNotFoundException ignored) {
            errorReport.appVersion = null;
        }
        // When a cause exists, its string is the reason. Otherwise the throwable's own toString is
        // used.
        errorReport.reason = th.getCause() == null ? th.toString() : String.valueOf(th.getCause());
        JSONArray jSONArray = new JSONArray();
        Throwable th2 = null;
        // Walks the cause chain, stopping when a throwable is its own cause.
        while (th != null) {
            Throwable th3;
            // th2 is the throwable from the previous pass. When the current one equals it, the
            // cause pointed back to itself, so th is set to null to end the loop.
            if (th == th2) {
                th3 = th2;
                th = null;
            } else {
                // Frames are appended outermost first: for A caused by B, all of A's frames come
                // before B's.
                for (StackTraceElement element : th.getStackTrace()) {
                    jSONArray.put(element.toString());
                }
                th3 = th;
                th = th.getCause();
            }
            th2 = th3;
        }
        errorReport.callstack = jSONArray.toString();
        errorReport.timestamp = Long.valueOf(System.currentTimeMillis() / 1000);
        // File name prefix by the report type's position in its enum.
        packageName = "Unknown";
        // The prefixes depend on ReportType's declaration order, so reordering that enum changes
        // file names. For example, ordinal 3 gives "crash_log_1234.json", while ordinal 0 or any
        // ordinal above 5 keeps "Unknown".
        switch (reportType.ordinal()) {
            case 1:
                packageName = "analysis_log_";
                break;
            case 2:
                packageName = "";
                break;
            case 3:
                packageName = "crash_log_";
                break;
            case 4:
                packageName = "shield_log_";
                break;
            case 5:
                packageName = "thread_check_log_";
                break;
        }
        errorReport.fileName = new StringBuffer("").append(packageName).append(String.valueOf(errorReport.timestamp)).append(".json").toString();
        return errorReport;
    }

    /**
     * Looks for a content provider that answers the load-emoji-font action, builds a FontRequest
     * from its authority, package and signing certificates, and wraps that in an EmojiConfig.
     * Returns null when no system provider is found or its package lookup fails.
     */
    public static EmojiConfig createEmojiFontRequest(Context context) {
        PackageManager packageManager = context.getPackageManager();
        ChannelHelper.checkNotNull(packageManager, "Package manager required to locate emoji font provider");
        Iterator it = packageManager.queryIntentContentProviders(new Intent("androidx.content.action.LOAD_EMOJI_FONT"), 0).iterator();
        ProviderInfo providerInfo = null;
        while (it.hasNext()) {
            ProviderInfo candidate = ((ResolveInfo) it.next()).providerInfo;
            if (candidate != null) {
                ApplicationInfo applicationInfo = candidate.applicationInfo;
                // Only a provider from a system app is accepted.
                if (applicationInfo != null && (applicationInfo.flags & 1) == 1) {
                    providerInfo = candidate;
                    break;
                }
            }
        }
        FontRequest fontRequest = null;
        if (providerInfo != null) {
            try {
                String str = providerInfo.authority;
                String str2 = providerInfo.packageName;
                // Flag 64 is PackageManager.GET_SIGNATURES, which fills in the signatures array.
                Signature[] signatures = packageManager.getPackageInfo(str2, 64).signatures;
                List arrayList = new ArrayList();
                for (Signature signature : signatures) {
                    arrayList.add(signature.toByteArray());
                }
                // singletonList makes all the provider's signatures one certificate set.
                fontRequest = new FontRequest(str, str2, "emojicompat-emoji-font", Collections.singletonList(arrayList));
            } catch (PackageManager.NameNotFoundException e) {
                Log.wtf("emoji2.text.DefaultEmojiConfig", e);
            }
        }
        return fontRequest != null ? new EmojiConfig(new EmojiConfigFactory(context, fontRequest)) : null;
    }

    /**
     * Fills the subject format string with six values: app version (empty if the lookup fails),
     * device model, SDK level, network country code, a fixed "-", and a premium marker.
     * defaultKeywords is then added through BundleHelper.appendWrapped, and url becomes the body.
     * If no app can handle the intent, a long toast is shown.
     */
    public static void sendFeedbackMail(HostActivity hostActivity, String url, String defaultKeywords) {
        String string = hostActivity.getString(R.string.feedback_mail);
        String[] collectedInfos = new String[]{"", "", "", "", "", ""};
        try {
            collectedInfos[0] = hostActivity.getPackageManager().getPackageInfo(hostActivity.getPackageName(), 0).versionName;
        } catch (Exception ignored) {
            collectedInfos[0] = "";
        }
        collectedInfos[1] = Build.MODEL;
        collectedInfos[2] = Integer.toString(Build.VERSION.SDK_INT);
        collectedInfos[3] = ((TelephonyManager) hostActivity.getSystemService("phone")).getNetworkCountryIso();
        collectedInfos[4] = "-";
        // The value is empty when premium is active and "-" when it is not.
        collectedInfos[5] = EventManager.isPremiumActivated() ? "" : "-";
        String subject = BundleHelper.appendWrapped(new StringBuilder(String.format(hostActivity.getString(R.string.feedback_mail_subject), collectedInfos[0], collectedInfos[1], collectedInfos[2], collectedInfos[3], collectedInfos[4], collectedInfos[5])), defaultKeywords, ")");
        Intent intent = new Intent("android.intent.action.SENDTO");
        // A SENDTO intent with a mailto URI resolves only to mail apps.
        intent.setData(Uri.fromParts("mailto", string, null));
        intent.putExtra("android.intent.extra.SUBJECT", subject);
        intent.putExtra("android.intent.extra.TEXT", url);
        try {
            hostActivity.startActivity(Intent.createChooser(intent, ""));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(hostActivity, "No email application is installed.", 1).show();
        }
    }

    /**
     * Accepts 0-9, a-f and A-F; every other char throws. For example, '9' gives 9, 'b' gives
     * 10+(98-97)=11 and 'F' gives 15. ':' and 'g' are the exclusive upper bounds just past '9' and
     * 'f'.
     */
    public static final int hexCharToInt(char c) {
        if ('0' <= c) {
            if (c < ':') {
                return c - 48;
            }
        }
        if ('a' <= c) {
            if (c < 'g') {
                return 10 + (c - 97);
            }
        }
        if ('A' <= c && c < 'G') {
            return 10 + (c - 65);
        }
        throw new IllegalArgumentException("Unexpected hex digit: " + c);
    }

    /**
     * The same reference, including two nulls, is equal. Otherwise a null first argument is
     * unequal.
     */
    public static boolean objectsEqual(Object obj, Object obj2) {
        if (obj != obj2) {
            return obj != null && obj.equals(obj2);
        }
        return true;
    }

    /**
     * Computes bytes as width*height*bytesPerPixel in int arithmetic, which wraps past
     * Integer.MAX_VALUE. A null config counts as ARGB_8888 at 4 bytes. For example, 100x50 with
     * RGB_565 gives 5000*2=10000.
     */
    public static int getBitmapSize(int width, int height, Bitmap.Config config) {
        int pixels = width * height;
        Bitmap.Config effectiveConfig = config == null ? Bitmap.Config.ARGB_8888 : config;
        int bytesPerPixel;
        switch (effectiveConfig) {
            case ALPHA_8:
                bytesPerPixel = 1;
                break;
            case RGB_565:
            case ARGB_4444:
                bytesPerPixel = 2;
                break;
            case RGBA_F16:
                bytesPerPixel = 8;
                break;
            default:
                bytesPerPixel = 4;
                break;
        }
        return pixels * bytesPerPixel;
    }

    /**
     * Throws for a recycled bitmap. If getAllocationByteCount throws NullPointerException, it
     * falls back to rowBytes*height.
     */
    public static int getBitmapAllocationSize(Bitmap bitmap) {
        if (bitmap.isRecycled()) {
            throw new IllegalStateException("Cannot obtain size for recycled Bitmap: " + bitmap + "[" + bitmap.getWidth() + "" + bitmap.getHeight() + "] " + bitmap.getConfig());
        }
        try {
            return bitmap.getAllocationByteCount();
        } catch (NullPointerException e) {
            return bitmap.getRowBytes() * bitmap.getHeight();
        }
    }

    /**
     * Returns the first custom-tabs service whose package is in CHROME_PACKAGES. The order comes
     * from the query result, not from the array.
     */
    public static final String getCustomTabsPackage() {
        if (CrashGuard.disabledClasses.contains(PlatformUtils.class)) {
            return null;
        }
        try {
            Context context = AppContextHolder.getContext();
            PackageManager packageManager = context.getPackageManager();
            Intent intent = new Intent("android.support.customtabs.action.CustomTabsService");
            List<ResolveInfo> queryIntentServices = packageManager.queryIntentServices(intent, 0);
            // getClass serves as a null check: a null list throws, and the catch below reports it.
            queryIntentServices.getClass();
            HashSet hashSet = new HashSet(CollectionCapacity.forCapacity(3));
            CollectionAddAll.addAll(CHROME_PACKAGES, hashSet);
            for (ResolveInfo resolveInfo : queryIntentServices) {
                ServiceInfo serviceInfo = resolveInfo.serviceInfo;
                if (serviceInfo != null && hashSet.contains(serviceInfo.packageName)) {
                    return serviceInfo.packageName;
                }
            }
            return null;
        } catch (Throwable th) {
            CrashGuard.reportFailure(th, PlatformUtils.class);
            return null;
        }
    }

    /**
     * Same guard and reporting as above, applied to a name that ActivityErrors.buildCctName builds
     * from this app's package name.
     */
    public static final String getCctPackageName() {
        if (CrashGuard.disabledClasses.contains(PlatformUtils.class)) {
            return null;
        }
        try {
            return ActivityErrors.buildCctName(AppContextHolder.getContext().getPackageName(), "fbconnect://cct.");
        } catch (Throwable th) {
            CrashGuard.reportFailure(th, PlatformUtils.class);
            return null;
        }
    }

    /**
     * Copies the elements in iteration order, skipping nulls. An empty collection gives an empty
     * list.
     */
    public static ArrayList removeNulls(Collection collection) {
        ArrayList arrayList = new ArrayList(collection.size());
        Iterator it = collection.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            if (next != null) {
                arrayList.add(next);
            }
        }
        return arrayList;
    }

    /**
     * Returns str if that package is installed. Otherwise it returns the CCT package name if that
     * one is installed, and "" if neither is. Returns null when the class is disabled or a
     * throwable occurs.
     */
    public static final String getSafePackageName(String str) {
        if (CrashGuard.disabledClasses.contains(PlatformUtils.class)) {
            return null;
        }
        try {
            int flags = IconUtils.flags;
            if (IconUtils.isPackageInstalled(AppContextHolder.getContext(), str)) {
                return str;
            }
            if ((IconUtils.isPackageInstalled(AppContextHolder.getContext(), getCctPackageName()) ? 1 : 0) != 0) {
                return getCctPackageName();
            }
            return "";
        } catch (Throwable th) {
            CrashGuard.reportFailure(th, PlatformUtils.class);
            return null;
        }
    }

    /**
     * Drops the day of month. A null date throws NullPointerException at getClass.
     */
    public static final YearMonth toYearMonth(LocalDate localDate) {
        localDate.getClass();
        YearMonth of = YearMonth.of(localDate.getYear(), localDate.getMonth());
        of.getClass();
        return of;
    }

    /**
     * The second argument is multiplied and the first is added. For example, combineHash(5, 2) =
     * 2*31+5 = 67.
     */
    public static int combineHash(int hash, int seed) {
        return (seed * 31) + hash;
    }

    public static int combineHashWithObject(int result, Object h) {
        // A null object hashes as 0, so combineHashWithObject(1, null) = 31.
        return combineHash(h == null ? 0 : h.hashCode(), result);
    }

    public static boolean isValidDimension(int width, int height) {
        // Each side must be positive or exactly Integer.MIN_VALUE, so 0 and any other negative
        // value fail.
        return (width > 0 || width == Integer.MIN_VALUE) && (height > 0 || height == Integer.MIN_VALUE);
    }

    /**
     * Sets the type from the file-name prefix, testing the four named prefixes first. A name such
     * as "1234.json" becomes AnrReport. The JSON is read by file name alone. If it is missing,
     * only fileName and type are set; if it is present, absent fields give a timestamp of 0 and
     * null strings.
     */
    public static final ErrorReport createReportFromFile(File file) {
        file.getClass();
        ErrorReport errorReport = new ErrorReport();
        String name = file.getName();
        name.getClass();
        errorReport.fileName = name;
        errorReport.type = name.startsWith("crash_log_") ? ReportType.CrashReport : name.startsWith("shield_log_") ? ReportType.CrashShield : name.startsWith("thread_check_log_") ? ReportType.ThreadCheck : name.startsWith("analysis_log_") ? ReportType.Analysis : name.startsWith("") ? ReportType.AnrReport : ReportType.Unknown;
        JSONObject readJsonReport = ResultUtils.readJsonReport(name);
        if (readJsonReport != null) {
            errorReport.timestamp = Long.valueOf(readJsonReport.optLong("timestamp", 0));
            errorReport.appVersion = readJsonReport.optString("app_version", null);
            errorReport.reason = readJsonReport.optString("reason", null);
            errorReport.callstack = readJsonReport.optString("callstack", null);
            errorReport.featureNames = readJsonReport.optJSONArray("feature_names");
        }
        return errorReport;
    }

    /**
     * Sends one recipient a fixed subject and body from string resources. The importFile
     * attachment is optional.
     */
    public static void sendContactMail(Activity activity, String toAddress, String importFile) {
        String string = activity.getString(R.string.detail_contact_mail_subject);
        String string2 = activity.getString(R.string.birthday_mail_body);
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("message/rfc822");
        intent.putExtra("android.intent.extra.EMAIL", new String[]{toAddress});
        intent.putExtra("android.intent.extra.SUBJECT", string);
        intent.putExtra("android.intent.extra.TEXT", string2);
        if (importFile != null) {
            // A content URI of the app's file provider: a file URI may not leave the app.
            intent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(activity,
                    "com.Quadatra.alarm.reminderAlert.provider", new File(importFile)));
            // This grant lets the chosen mail app read the attached content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.send_mail_chooser)));
    }

    public static void chooseContactMail(Event event, Activity activity, String importFile) {
        try {
            // The mail addresses are a JSON array stored under a key taken from a string resource.
            // Malformed JSON or a missing key ends the method silently through the catch below.
            JSONArray jSONArray = (JSONArray) new JSONObject(event.getContactInformation()).get(activity.getString(R.string.json_mail_addresses));
            if (jSONArray.length() == 0) {
                return;
            }
            int i;
            // With one address, mail is sent directly. With two or more, a dialog lists them and
            // its listener gets the array to act on the choice.
            if (jSONArray.length() == 1) {
                sendContactMail(activity, ((JSONObject) jSONArray.get(0)).getString("address"), importFile);
                return;
            }
            DialogBuilder dialogBuilder = new DialogBuilder(activity);
            dialogBuilder.setTitle(R.string.detail_contact_which_mail);
            String[] strArr = new String[jSONArray.length()];
            for (i = 0; i < jSONArray.length(); i++) {
                strArr[i] = ((JSONObject) jSONArray.get(i)).getString("address");
            }
            dialogBuilder.setItems(strArr);
            dialogBuilder.listener = new ProductBenefitListBinding(jSONArray, activity, importFile, (byte) 14);
            dialogBuilder.show();
        } catch (JSONException e) {
        }
    }

    public final void postOnMainThread(int i) {
        // The post always goes through a new main-looper Handler, so the DispatchRunnable runs on
        // the main thread later, even when the caller is already on it.
        new Handler(Looper.getMainLooper()).post(new DispatchRunnable(this, i, (byte) 0));
    }

    public void onProgress(int i) {
    }

    /**
     * From API 29 the call is made directly. Below that, the first NoSuchMethodError turns the
     * attempt off for good through reflectionEnabled.
     */
    public static void setSuppressLayoutCompat(ViewGroup viewGroup, boolean z) {
        if (Build.VERSION.SDK_INT >= 29) {
            ViewGroupLayoutHelper.setSuppressLayout(viewGroup, z);
        } else if (reflectionEnabled) {
            try {
                ViewGroupLayoutHelper.setSuppressLayout(viewGroup, z);
            } catch (NoSuchMethodError e) {
                reflectionEnabled = false;
            }
        }
    }

    /**
     * A ValueWrapper gives up its value field. Any other object, including null, is returned as it
     * is.
     */
    public static final Object unwrapValue(Object obj) {
        ValueWrapper wrapper;
        if (obj instanceof ValueWrapper) {
            wrapper = (ValueWrapper) obj;
        } else {
            wrapper = null;
        }
        return wrapper != null ? wrapper.value : obj;
    }

    public abstract void onTypefaceLoaded(Typeface typeface);

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased at runtime, so the thrown object is thrown as it is. The
        // method never returns, and callers write throw sneakyThrow(x) so the compiler sees the
        // throw.
        throw (T) thrown;
    }
}
