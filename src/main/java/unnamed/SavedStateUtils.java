/*
 * Static helpers in one abstract class. They apply zip entry metadata to extracted files, create
 * and cache SavedStateHandle objects for view models, route coroutine errors to the thread's
 * uncaught handler, compare set comparators, log analytics events, build a LocalStore and convert
 * multi-factor records. enableSavedStateHandles2 must register its provider before
 * createSavedStateHandle2 runs, and both work with the SavedStateHandlesVM that
 * getSavedStateHandlesVM returns.
 */
package unnamed;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.TransformationMethod;

import com.google.android.gms.internal.firebase_auth_api.zzags;
import com.google.android.gms.internal.firebase_auth_api.zzahp;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.SortedSet;

public abstract class SavedStateUtils {

    public static final NamedSymbol REMOVED_TASK = new NamedSymbol("REMOVED_TASK", (byte) 8);

    public static final NamedSymbol CLOSED_EMPTY = new NamedSymbol("CLOSED_EMPTY", (byte) 8);

    /**
     * These three constants are the CreationExtras keys read in createSavedStateHandle2.
     * EMPTY_SEGMENT maps to the SavedStateRegistryOwner, NULL_LISTENER to the ViewModelStoreOwner,
     * and UNSET_VALUE to the default-arguments Bundle.
     */
    public static final SegmentTemplate EMPTY_SEGMENT = new SegmentTemplate((byte) 13);

    public static final ListenerSentinel NULL_LISTENER = new ListenerSentinel((byte) 13);

    public static final Clock UNSET_VALUE = new Clock((byte) 13);

    /**
     * A missing file only logs a warning. Otherwise the modification time is set when dosTime is
     * positive, and write permission may be granted depending on the first header byte.
     */
    public static void applyZipMetadata(ZipEntryMeta zipInfo, File entry) {
        if (!entry.exists()) {
            Preconditions.warn("cannot set file properties: file doesnot exist");
            return;
        }

        if (zipInfo.dosTime > 0) {
            int dosTime = zipInfo.dosTime;
            if (entry.exists()) {
                Calendar calendar = Calendar.getInstance();
                // Unpacks the DOS date-time bit fields. For 2020-03-15 10:30:20 the fields hold
                // 40, 3, 15, 10, 30 and 10. That gives 40+1980 = 2020, month 3-1 = 2 because
                // Calendar months start at 0, and seconds 10<<1 = 20, so odd seconds cannot be
                // represented.
                calendar.set((dosTime >> 25 & 127) + 1980, (dosTime >> 21 & 15) - 1, dosTime >> 16 & 31, dosTime >> 11 & 31, dosTime >> 5 & 63, (dosTime & 31) << 1);
                // Field 14 is Calendar.MILLISECOND. Clearing it drops the milliseconds left over
                // from getInstance's current time.
                calendar.set(14, 0);
                entry.setLastModified(calendar.getTime().getTime());
            }
        }

        // Only first-byte values 1, 3, 33, 35 and 38 call makeWritable. Every other value,
        // including the listed 2, 18, 48 and 50, leaves the file as it is. An empty array throws
        // ArrayIndexOutOfBoundsException.
        if (zipInfo.header != null) {
            switch (zipInfo.header[0]) {
                case 1:
                case 3:
                case 33:
                    FileUtils.makeWritable(entry);
                    break;
                case 18:
                case 48:
                case 50:
                    break;
                default:
                    switch (zipInfo.header[0]) {
                        case 2:
                            break;
                        default:
                            switch (zipInfo.header[0]) {
                                case 35:
                                    FileUtils.makeWritable(entry);
                                    break;
                                case 38:
                                    FileUtils.makeWritable(entry);
                                    break;
                            }
                    }
            }
        }
    }

    public static final Integer boxInt(int value) {
        // new Integer always makes a distinct object, so == between two results is false even for
        // equal values.
        return new Integer(value);
    }

    /**
     * Each missing extra (registry owner, store owner, view model key) is reported with
     * Assertions.fail, and the method returns null if that call returns; defaultArgs may be
     * absent. Handles are cached per key in the store's SavedStateHandlesVM, so a second call with
     * the same key returns the same handle.
     */
    public static final SavedStateHandle createSavedStateHandle2(CreationExtras extras) {
        LinkedHashMap values = extras.map;
        SavedStateRegistryOwner owner = (SavedStateRegistryOwner) values.get(EMPTY_SEGMENT);
        if (owner != null) {
            ViewModelStoreOwner vmStore = (ViewModelStoreOwner) values.get(NULL_LISTENER);
            if (vmStore != null) {
                Bundle defaultArgs = (Bundle) values.get(UNSET_VALUE);
                String key = (String) values.get(SavedStateKeys.VIEW_MODEL_KEY);
                if (key != null) {
                    SavedStateProvider baseProvider = owner.getSavedStateRegistry().getProvider();
                    SavedStateHandlesProvider provider;
                    // Any other provider, or none at all, means enableSavedStateHandles2 was not
                    // called first, which leads to the warning below.
                    if (baseProvider instanceof SavedStateHandlesProvider) {
                        provider = (SavedStateHandlesProvider) baseProvider;
                    } else {
                        provider = null;
                    }

                    if (provider != null) {
                        SavedStateHandlesVM viewModel = getSavedStateHandlesVM(vmStore);
                        LinkedHashMap<String, SavedStateHandle> handles = viewModel.registry;
                        SavedStateHandle handle = handles.get(key);

                        if (handle == null) {
                            Class[] argumentTypes = SavedStateHandle.ARGUMENT_TYPES;
                            // Restored state must be consumed before it is read. The key's bundle
                            // is then taken out so it is used only once. With restored keys "a"
                            // and "b", creating "a" leaves only "b"; creating "b" as well empties
                            // the bundle, so the whole bundle is dropped.
                            provider.consumeRestoredState();
                            Bundle restoredState = null;
                            if (provider.restoredState != null) {
                                restoredState = provider.restoredState.getBundle(key);
                            }
                            Bundle restoredState2 = provider.restoredState;
                            if (restoredState2 != null) {
                                restoredState2.remove(key);
                            }

                            Bundle restoredState3 = provider.restoredState;
                            if (restoredState3 != null && restoredState3.isEmpty()) {
                                provider.restoredState = null;
                            }

                            SavedStateHandle handle2 = CoroutineIntrinsics.createHandle(restoredState, defaultArgs);
                            handles.put(key, handle2);
                            return handle2;
                        }
                        return handle;
                    } else {
                        Assertions.warn("enableSavedStateHandles() wasn't called prior to createSavedStateHandle() call");
                        return null;
                    }
                } else {
                    Assertions.fail("CreationExtras must have a value by `VIEW_MODEL_KEY`");
                    return null;
                }
            } else {
                Assertions.fail("CreationExtras must have a value by `VIEW_MODEL_STORE_OWNER_KEY`");
                return null;
            }
        } else {
            Assertions.fail("CreationExtras must have a value by `SAVED_STATE_REGISTRY_OWNER_KEY`");
            return null;
        }
    }

    /**
     * Allowed only while the lifecycle is INITIALIZED or CREATED; later states go to
     * Assertions.fail. When the registry already has a provider nothing is added, so repeat calls
     * register nothing new. The owner must also be a ViewModelStoreOwner, or the cast throws.
     */
    public static final void enableSavedStateHandles2(SavedStateRegistryOwner owner) {
        LifecycleState state = owner.getLifecycle().currentState;
        if (state != LifecycleState.INITIALIZED && state != LifecycleState.CREATED) {
            Assertions.fail("Failed requirement.");
            return;
        }
        if (owner.getSavedStateRegistry().getProvider() == null) {
            SavedStateHandlesProvider provider = new SavedStateHandlesProvider(owner.getSavedStateRegistry(), (ViewModelStoreOwner) owner);
            owner.getSavedStateRegistry().registerSavedStateProvider("androidx.lifecycle.internal.SavedStateHandlesProvider", provider);
            owner.getLifecycle().addObserver(new LifecycleObserverAdapter(provider, (byte) 5));
        }
    }

    public static double elapsedMillis(long startNanos) {
        // startNanos must come from SystemClock.elapsedRealtimeNanos. For example, a difference of
        // 2,500,000 ns gives 2.5 ms.
        return (SystemClock.elapsedRealtimeNanos() - startNanos) * 0.000001d;
    }

    /**
     * Uses the owner's default creation extras when it offers them, and the empty extras
     * otherwise. The fixed key means every call on the same store returns the same
     * SavedStateHandlesVM.
     */
    public static final SavedStateHandlesVM getSavedStateHandlesVM(ViewModelStoreOwner owner) {
        SavedStateVmFactory factory = new SavedStateVmFactory();
        ViewModelStore store = owner.getViewModelStore();
        DefaultCreationExtras extras;
        if (owner instanceof HasDefaultFactory) {
            extras = ((HasDefaultFactory) owner).getDefaultViewModelCreationExtras();
        } else {
            extras = EmptyCreationExtras.EMPTY;
        }
        store.getClass();
        extras.getClass();
        ViewModelProviderImpl provider = new ViewModelProviderImpl(store, factory, extras);
        return (SavedStateHandlesVM) provider.get(Reflection.forClass(SavedStateHandlesVM.class), "androidx.lifecycle.internal.SavedStateHandlesVM");
    }

    /**
     * Each handler in ExceptionHandlers.handlers is visited. An error thrown while visiting one is
     * wrapped with t added as suppressed, or passed on as it is when it is t itself. It is then
     * sent to the current thread's uncaught handler, and the loop continues. Afterward t gets the
     * context attached as a suppressed exception, with any failure ignored, and is always sent to
     * that handler too.
     */
    public static final void handleCoroutineException(SessionContext context, Throwable t) {
        for (ExceptionHandler handler : (Collection<ExceptionHandler>) ExceptionHandlers.handlers) {
            try {
                handler.getClass();
            } catch (Throwable handlerError) {
                Throwable reported;
                if (t == handlerError) {
                    reported = t;
                } else {
                    reported = new RuntimeException("Exception while trying to handle coroutine exception", handlerError);
                    ReminderUtils.addSuppressedSafe(reported, t);
                }

                Thread thread = Thread.currentThread();
                thread.getUncaughtExceptionHandler().uncaughtException(thread, reported);
            }
        }

        try {
            ReminderUtils.addSuppressedSafe(t, new CoroutineExceptionContext(context));
        } catch (Throwable ignored) {
        }

        Thread thread = Thread.currentThread();
        thread.getUncaughtExceptionHandler().uncaughtException(thread, t);
    }

    public static boolean isSameComparator(Comparator comparator, Collection<?> other) {
        comparator.getClass();
        other.getClass();
        Comparator<?> otherComparator;

        // A SortedSet without a comparator counts as natural ordering through
        // NaturalOrder.comparator, and a ComparableSet supplies its own field. Any other
        // collection returns false, and null arguments throw NullPointerException.
        if (other instanceof SortedSet) {
            otherComparator = ((SortedSet) other).comparator();
            if (otherComparator == null) {
                otherComparator = NaturalOrder.comparator;
            }
        } else if (!(other instanceof ComparableSet)) {
            return false;
        } else {
            otherComparator = ((ComparableSet) other).comparator;
        }
        return comparator.equals(otherComparator);
    }

    public static void logOneClickActivated(FirebaseAnalytics analytics, boolean oneClick_activated) {
        Bundle paramsOneClickActivated = new Bundle();
        // The boolean is stored as the string "true" or "false".
        paramsOneClickActivated.putString("one_click_activated", oneClick_activated + "");
        analytics.a(paramsOneClickActivated, "notification_congratulate");
    }

    public static void logSignupOpened(FirebaseAnalytics analytics, String total_events_synced) {
        Bundle paramsTotalEventsSynced = new Bundle();
        paramsTotalEventsSynced.putString("total_events_synced", total_events_synced);
        analytics.a(paramsTotalEventsSynced, "signup_opened");
    }

    /**
     * Each call makes a new EmptyJob, so every store gets its own scope on the default dispatcher.
     * A null name throws NullPointerException.
     */
    public static LocalStore createLocalStore(String name, StoreParams storeParams) {
        CaseFunction settings = CaseFunction.CONTEXT_TO_BLANK;
        DefaultScheduler dispatcher = Dispatchers.DEFAULT;
        EmptyJob job = new EmptyJob();
        dispatcher.getClass();
        CoroutineContext context = ActivityErrors.plus(dispatcher, job);
        CoroutineScope scope = CoroutineScopes.createScope(context);
        name.getClass();
        return new LocalStore(name, storeParams, settings, scope);
    }

    public abstract boolean isEnabled();

    public abstract void setAllCaps(boolean allCaps);

    public abstract void setEnabled(boolean enabled);

    public abstract InputFilter[] getFilters(InputFilter[] inputFilterArr);

    public abstract int getMaxEmojiCount();

    public abstract TransformationMethod wrapTransformationMethod(TransformationMethod transformationMethod);

    public static ToStringHelper typeNameOf(Object instance) {
        return new ToStringHelper(instance.getClass().getSimpleName());
    }

    /**
     * A non-empty zze value selects the phone form even when zzb is also set. Otherwise a non-null
     * zzb gives the TOTP form. Null input, or neither value, yields null.
     */
    public static MultiFactorInfoBase convertMultiFactorInfo(zzags factorInfo) {
        if (factorInfo != null) {
            if (!TextUtils.isEmpty(factorInfo.zze())) {
                String displayName = factorInfo.zzd();
                String multiFactorUid = factorInfo.zzc();
                long enrollmentTimestamp = factorInfo.zza();
                String phoneNumber = factorInfo.zze();
                ArgumentChecks.checkString(phoneNumber);
                return new PhoneMultiFactorInfo(enrollmentTimestamp, displayName, multiFactorUid, phoneNumber);
            } else if (factorInfo.zzb() != null) {
                String displayName = factorInfo.zzd();
                String multiFactorUid = factorInfo.zzc();
                long enrollmentTimestamp = factorInfo.zza();
                zzahp totpInfo = factorInfo.zzb();
                ArgumentChecks.checkNotNull(totpInfo, "totpInfo cannot be null.");
                return new TotpMultiFactorInfo(displayName, multiFactorUid, enrollmentTimestamp, totpInfo);
            }
        }
        return null;
    }

    /**
     * Always returns a fresh list, empty for null or empty input. Entries that convert to null are
     * dropped, so the result may be shorter than the input.
     */
    public static ArrayList convertMultiFactorInfos(List list) {
        if (list != null && !list.isEmpty()) {
            ArrayList arrayList = new ArrayList();
            Iterator it = list.iterator();
            while (it.hasNext()) {
                MultiFactorInfoBase convertedInfo = convertMultiFactorInfo((zzags) it.next());
                if (convertedInfo != null) {
                    arrayList.add(convertedInfo);
                }
            }
            return arrayList;
        }
        return new ArrayList();
    }
}
