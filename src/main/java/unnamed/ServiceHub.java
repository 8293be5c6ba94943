/*
 * Groups many small callbacks in one class, each instance answering for one of them according to
 * its kind byte. Kind affects only toString, getValue and create; the other methods behave the
 * same for every instance. The static helpers stand alone: a main-thread check, building a line
 * path, and gathering crash report files, keeping the valid ones, sorting them and submitting at
 * most five as JSON. createExecutor and shutdownExecutor form a pair, since shutdown expects the
 * executor service that createExecutor returned.
 */
package unnamed;

import android.content.Context;
import android.graphics.Path;
import android.os.Looper;

import androidx.preference.ListPreference;
import androidx.preference.Preference;

import com.Quadatra.alarm.reminderAlert.R;
import com.google.android.gms.internal.measurement.zzno;
import com.google.android.gms.internal.measurement.zznu;
import com.google.android.gms.internal.measurement.zznv;
import com.google.android.gms.internal.measurement.zzom;
import com.google.android.gms.internal.play_billing.zzji;
import com.google.firebase.iid.Registrar;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;

public final class ServiceHub implements ComponentFactory, ByteRangeCopier, ValueMapper, PreferenceSummarySource, EventHandler, ExecutorResource, ValueSupplier, ConversionFunction, ModuleVersionPolicy {
    // selects which of the implemented callbacks this instance answers for
    public final byte kind;
    public static ServiceHub instance;
    public static boolean enabled;
    public ServiceHub(byte kind){
        this.kind = kind;
    }
    public static final ServiceHub MODE_0 = new ServiceHub((byte) 0);
    public static final ServiceHub MODE_1 = new ServiceHub((byte) 1);
    public static final ServiceHub MODE_2 = new ServiceHub((byte) 2);

    @Override
    public final VersionSelection checkAvailability(Context context, String str, VersionSource versions) {
        // Choice is 0 when neither version exists, -1 when the local version is at least the
        // remote one, and otherwise 1. For example, local 3 and remote 5 gives 1, local 5 and
        // remote 5 gives -1, and local 0 and remote 2 gives 1.
        VersionSelection selection = new VersionSelection();
        int localVersion = versions.getLocalVersion(context, str);
        selection.localVersion = localVersion;
        int remoteVersion = 0;
        int choice = 1;
        // The last argument to getRemoteVersion is true only when no local version was found.
        if (localVersion != 0) {
            remoteVersion = versions.getRemoteVersion(context, str, false);
            selection.remoteVersion = remoteVersion;
        } else {
            remoteVersion = versions.getRemoteVersion(context, str, true);
            selection.remoteVersion = remoteVersion;
        }
        localVersion = selection.localVersion;
        if (localVersion == 0) {
            if (remoteVersion == 0) {
                selection.choice = 0;
                return selection;
            }
        }
        if (localVersion >= remoteVersion) {
            choice = -1;
        }
        selection.choice = choice;
        return selection;
    }

    @Override
    public final CharSequence getSummary(Preference preference) {
        // Any preference that is not a ListPreference throws ClassCastException here; the summary
        // is always the not-set string from the preference's context.
        return ((ListPreference) preference).mContext.getString(R.string.not_set);
    }

    @Override
    public final Object apply(Object value) {
        return ((zzji) value).zzM();
    }

    public static boolean isMainThread() {
        // A thread with no looper gets null from myLooper and so counts as not the main thread.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    @Override
    public final void handleEvent(final AppCheckResult event) {
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 9:
                return "grpc-default-executor";
        }
        return super.toString();
    }
    public static Path makeLinePath(float startX, float startY, float endX, float endY) {
        Path path = new Path();
        path.moveTo(startX, startY);
        path.lineTo(endX, endY);
        return path;
    }

    @Override
    public final Object getValue() {
        switch (this.kind) {
            case 16:
                return zzom.zza();
            case 18:
                return zznu.zzs();
            case 19:
                return zznu.zzx();
            case 20:
                return zzno.zza();
            case 21:
                return (int) zznu.zzp();
        }
        // Kinds with no case of their own, 17 among them, take this default.
        return (int) zznv.zza();
    }

    @Override
    public final byte[] copyRange(byte[] original, int from, int to) {
        // The new array has length to, and to bytes are copied from position from, so original
        // must hold at least from plus to bytes or arraycopy throws.
        byte[] newArray = new byte[to];
        System.arraycopy(original, from, newArray, 0, to);
        return newArray;
    }
    public static void sendCrashReports() {

        if (JsonUtils.isDisabled()) {
            return;
        }
        File reportDirectory = ResultUtils.getReportDirectory();
        File[] listFiles;
        // A missing directory, or a listing that returns null, gives an empty list, so nothing
        // below has to check for null.
        if (reportDirectory == null) {
            listFiles = new File[0];
        } else {
            listFiles = reportDirectory.listFiles(new ReportFileFilter((byte) 2));
            listFiles = listFiles == null ? new File[0] : listFiles;
        }
        List<ErrorReport> reports = new ArrayList<>(listFiles.length);
        for (File file : listFiles) {
            reports.add(PlatformUtils.readReport(file));
        }
        List<ErrorReport> filteredReports = new ArrayList<>();
        for (ErrorReport report : reports) {
            if (report.isValid()) {
                filteredReports.add(report);
            }
        }
        List<ErrorReport> sortedReports = ListUtils.sortedWith(filteredReports, new ReportComparator((byte) 1));
        JSONArray reportsArray = new JSONArray();
        // at most the first five sorted reports are sent
        Iterator iterator = TaskStackUtils.range(0, Math.min(sortedReports.size(), 5)).iterator();
        while (true) {
            // The loop stops on the iterator's hasMore field, and nextInt supplies each index in
            // the range.
            IntRangeIterator rangeIterator = (IntRangeIterator) iterator;
            if (!rangeIterator.hasMore) {
                break;
            }
            reportsArray.put(sortedReports.get(rangeIterator.nextInt()));
        }
        // The callback gets every sorted valid report, not only the five or fewer sent.
        ResultUtils.submit("crash_reports", reportsArray, new ResponseCallback(sortedReports, (byte) 1));
    }

    @Override
    public final Object createExecutor() {
        // Uses a cached pool, so threads are created as needed and named from the pattern through
        // ThreadFactories.named.
        return Executors.newCachedThreadPool(ThreadFactories.named("grpc-default-executor-%d"));
    }

    @Override
    public final void shutdownExecutor(Object executor) {
        ((ExecutorService) ((Executor) executor)).shutdown();
    }

    private Object createComponent(ComponentResolver resolver) {
        switch (this.kind) {
            case 1:
                // Kind 1 resolves the executor that is qualified by ExecutorQualifier, and every
                // other kind goes to the Registrar path.
                return new ExecutorBoundService((Executor) resolver.get(new QualifiedKey(ExecutorQualifier.class, Executor.class)));
        }
        return Registrar._lambda$getComponents$0$Registrar(resolver);
    }

    @Override
    public final Object create(ComponentResolver resolver) {
        return createComponent(resolver);
    }
}
