/*
 * Static helpers: exception plumbing, argument checks, a dependency-graph validator, view lookup,
 * an anonymous device id kept in memory and shared preferences, an app signature hash, and
 * event-reminder bookkeeping. The reminder methods share state through the stored
 * "last_reminder_check" date and the two public counters. refreshReminderState reads that date,
 * fills pendingReminderCount through countDueReminders and sets daysSinceCheck. The value
 * updateThreadContext returns is meant to be handed back to restoreThreadContext, with
 * noThreadElements marking the case where there is nothing to undo.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;

import com.Quadatra.alarm.reminderAlert.Event.Event;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

public abstract class ReminderUtils  {
    /**
     * Whole days since the last stored check; refreshReminderState sets it only when that check is
     * older than yesterday, and it stays 1 until then.
     */
    public static int daysSinceCheck = 1;
    /**
     * Events due since the last check, filled by refreshReminderState from countDueReminders.
     */
    public static int pendingReminderCount;

    /**
     * The cast to T is erased, so any Throwable, checked or not, is thrown without being declared.
     * Nothing is ever returned; the RuntimeException return type lets callers write "throw
     * rethrowUnchecked(e)" so the compiler treats that branch as ending.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable th) throws T {
        throw (T) th;
    }

    /**
     * Both getClass calls fail on a null argument, and an identical pair is skipped because a
     * throwable may not suppress itself. A null version counts as new enough; below 19 the cached
     * reflective method is used, or nothing is recorded if it is absent. Any failure is rethrown
     * unchecked.
     */
    public static void addSuppressedSafe(Throwable target, Throwable suppressed) {
        try {
            target.getClass();
            suppressed.getClass();
            if (target != suppressed) {
                Integer num = PlatformVersion.javaVersion;
                if (num == null || num.intValue() >= 19) {
                    target.addSuppressed(suppressed);
                    return;
                }
                Method method = SuppressedAccessor.addSuppressedMethod;
                if (method != null) {
                    method.invoke(target, suppressed);
                }
            }
        } catch (Throwable e) {
            throw rethrowUnchecked(e);
        }
    }

    public static void requireNotNull(Object obj, String str) {
        if (obj == null) {
            Preconditions.reportNull(str);
        }
    }

    /**
     * Zero fails too: value 0 with fieldName "count" throws "count > 0 required but it was 0".
     */
    public static void requirePositive(int value, String fieldName) {
        if (value <= 0) {
            throw new IllegalArgumentException(fieldName + " > 0 required but it was " + value);
        }
    }

    /**
     * A fresh DefaultChannelHolder while no shared instance exists, otherwise an EventSource built
     * with tag 6.
     */
    public static ChannelHolder createAdapter() {
        return DefaultChannelHolder.instance == null ? new DefaultChannelHolder() : new EventSource((byte) 6);
    }

    /**
     * Validates components as a graph in three passes: index each component by the types it
     * provides, link consumers to providers, then repeatedly remove vertices nobody depends on. A
     * type provided twice without allowsMultiple is reported and ends the check early; vertices
     * left over mean a cycle.
     */
    public static void resolveDependencyGraph(ArrayList arrayList) {
        HashMap hashMap = new HashMap(arrayList.size());
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            ComponentSpec component = (ComponentSpec) it.next();
            ComponentVertex vertex = new ComponentVertex(component);
            Iterator it2 = ((Set) component.providedTypes).iterator();
            while (it2.hasNext()) {
                QualifiedType type = (QualifiedType) it2.next();
                ProviderKey key = new ProviderKey(type, component.allowsMultiple);
                if (!hashMap.containsKey(key)) {
                    hashMap.put(key, new HashSet());
                }
                Set set = (Set) hashMap.get(key);
                // A second provider is an error for a single-provider key; with allowsMultiple
                // every provider joins the set, and one vertex may sit under several keys.
                if (!set.isEmpty() && !component.allowsMultiple) {
                    PlatformLogger.reportError("Multiple components provide ", type, ".");
                    return;
                }
                set.add(vertex);
            }
        }
        for (Set<ComponentVertex> set2 : (Collection<Set<ComponentVertex>>) hashMap.values()) {
            for (ComponentVertex vertex : set2) {
                Iterator it3 = ((Set) vertex.spec.dependencies).iterator();
                while (it3.hasNext()) {
                    DependencySpec dependency = (DependencySpec) it3.next();
                    // Only injectionMode 0 creates edges, and a dependency with no indexed
                    // provider adds none, so neither can take part in a cycle.
                    if (dependency.injectionMode == 0) {
                        ProviderKey key = new ProviderKey(dependency.type, dependency.kind == 2);
                        Set set3 = (Set) hashMap.get(key);
                        if (set3 != null) {
                            for (ComponentVertex provider : (Set<ComponentVertex>) set3) {
                                vertex.dependencies.add(provider);
                                provider.dependents.add(vertex);
                            }
                        }
                    }
                }
            }
        }
        HashSet hashSet = new HashSet();
        Iterator it4 = hashMap.values().iterator();
        while (it4.hasNext()) {
            hashSet.addAll((Set) it4.next());
        }
        HashSet hashSet2 = new HashSet();
        Iterator it5 = hashSet.iterator();
        while (it5.hasNext()) {
            ComponentVertex vertex = (ComponentVertex) it5.next();
            if (vertex.dependents.isEmpty()) {
                hashSet2.add(vertex);
            }
        }
        // i counts removed vertices. Removing a vertex deletes it from each dependency's
        // dependents, and a dependency left with none is ready next. If A depends on B, A starts
        // ready, its removal frees B, and i reaches 2.
        int i = 0;
        while (!hashSet2.isEmpty()) {
            Iterator it6 = hashSet2.iterator();
            ComponentVertex vertex = (ComponentVertex) it6.next();
            it6.remove();
            i++;
            Iterator it7 = vertex.dependencies.iterator();
            while (it7.hasNext()) {
                ComponentVertex dependency = (ComponentVertex) it7.next();
                dependency.dependents.remove(vertex);
                if (dependency.dependents.isEmpty()) {
                    hashSet2.add(dependency);
                }
            }
        }
        // For A and B depending on each other, neither starts ready, so i stays 0 against a size
        // of 2, and both are listed because each still has a dependent and a dependency.
        if (i != arrayList.size()) {
            ArrayList arrayList2 = new ArrayList();
            Iterator it8 = hashSet.iterator();
            while (it8.hasNext()) {
                ComponentVertex vertex = (ComponentVertex) it8.next();
                if (!vertex.dependents.isEmpty() && !vertex.dependencies.isEmpty()) {
                    arrayList2.add(vertex.spec);
                }
            }
            throw new GraphException("Dependency cycle detected: " + Arrays.toString(arrayList2.toArray()), (byte) 2);
        }
    }

    /**
     * Searches only the children, in index order; each child's findViewById covers that child and
     * its descendants, and the first match wins. The given view itself is never matched.
     */
    public static View findViewByIdRecursive(View view, int i) {
        if (!(view instanceof ViewGroup)) {
            return null;
        }
        ViewGroup viewGroup = (ViewGroup) view;
        int childCount = viewGroup.getChildCount();
        for (int i2 = 0; i2 < childCount; i2++) {
            View findViewById = viewGroup.getChildAt(i2).findViewById(i);
            if (findViewById != null) {
                return findViewById;
            }
        }
        return null;
    }

    /**
     * Double-checked under the store's lock so only one thread loads or creates the id. The stored
     * GUID is tried first; otherwise a random UUID, prefixed through ActivityErrors.prefixed, is
     * created and saved.
     */
    public static String getAnonymousDeviceId(Context context) {
        if (AnonymousIdStore.getAnonymousId() == null) {
            synchronized (AnonymousIdStore.getLock()) {
                if (AnonymousIdStore.getAnonymousId() == null) {
                    String string = context.getSharedPreferences("com.facebook.sdk.appEventPreferences", 0).getString("anonymousAppDeviceGUID", null);
                    // The store is written only while CrashGuard has not flagged AnonymousIdStore;
                    // a failing write goes to CrashGuard.handleThrowable and does not propagate.
                    if (!CrashGuard.crashingClasses.contains(AnonymousIdStore.class)) {
                        try {
                            AnonymousIdStore.anonymousId = string;
                        } catch (Throwable e) {
                            CrashGuard.handleThrowable(e, AnonymousIdStore.class);
                        }
                    }
                    if (AnonymousIdStore.getAnonymousId() == null) {
                        UUID randomUUID = UUID.randomUUID();
                        randomUUID.getClass();
                        String generatedId = ActivityErrors.prefixed(randomUUID, "XZ");
                        if (!CrashGuard.crashingClasses.contains(AnonymousIdStore.class)) {
                            try {
                                AnonymousIdStore.anonymousId = generatedId;
                            } catch (Throwable e) {
                                CrashGuard.handleThrowable(e, AnonymousIdStore.class);
                            }
                        }
                        context.getSharedPreferences("com.facebook.sdk.appEventPreferences", 0).edit().putString("anonymousAppDeviceGUID", AnonymousIdStore.getAnonymousId()).apply();
                    }
                }
            }
        }
        String id = AnonymousIdStore.getAnonymousId();
        if (id != null) {
            return id;
        }
        Assertions.illegalState("Required value was null.");
        return null;
    }

    /**
     * Joins Base64 SHA-1 digests of each signing signature with colons, so two signatures give
     * "h1:h2". An unknown package or a missing SHA1 algorithm gives an empty string.
     */
    public static final String getAppSignatureHash(Context context) {
        context.getClass();
        try {
            Signature[] signatureArr = context.getPackageManager().getPackageInfo(context.getPackageName(), 64).signatures;
            StringBuilder sb = new StringBuilder();
            MessageDigest digest = MessageDigest.getInstance("SHA1");
            signatureArr.getClass();
            for (Signature signature : signatureArr) {
                digest.update(signature.toByteArray());
                // digest() resets the MessageDigest, so each signature is hashed on its own rather
                // than accumulated.
                sb.append(Base64.encodeToString(digest.digest(), 0));
                sb.append(":");
            }
            if (sb.length() > 0) {
                sb.setLength(sb.length() - 1);
            }
            return sb.toString();
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException unused) {
            return "";
        }
    }

    /**
     * Counts events whose most recent yearly date, not after today, lies between the last check
     * and today inclusive. With the last check five days ago, an event two days ago counts and one
     * six days ago does not. A ParseException returns the count reached so far.
     */
    public static int countDueReminders() {
        String string = SettingsPrefs.INSTANCE.prefs.getString("last_reminder_check", null);
        int i = 0;
        try {
            SimpleDateFormat format = DateFormatter.defaultFormat;
            Calendar lastCheck = DateFormatter.parse(string, "yyyy-MM-dd", Locale.getDefault());
            Calendar calendar = Calendar.getInstance();
            Iterator it = EventRepository.INSTANCE.getEvents().iterator();
            while (it.hasNext()) {
                Calendar nextDateOccurrence = ((Event) it.next()).getNextDateOccurrence();
                Calendar calendar2 = (GregorianCalendar) Calendar.getInstance();
                calendar2.set(1, nextDateOccurrence.get(1));
                calendar2.set(2, nextDateOccurrence.get(2));
                calendar2.set(5, nextDateOccurrence.get(5));
                DateFormatter.clearTime(calendar2);
                DateFormatter.clearTime(lastCheck);
                DateFormatter.clearTime(calendar);
                // Moves the date into the current year and steps back one year if that lands after
                // today.
                calendar2.set(1, calendar.get(1));
                if (calendar2.getTimeInMillis() > calendar.getTimeInMillis()) {
                    calendar2.add(1, -1);
                }
                if (lastCheck.getTimeInMillis() <= calendar2.getTimeInMillis() && calendar2.getTimeInMillis() <= calendar.getTimeInMillis()) {
                    i++;
                }
            }
            return i;
        } catch (ParseException unused) {
            return i;
        }
    }

    /**
     * Returns true when nothing needs updating: no stored date, or a stored yyyy-MM-dd date equal
     * to today or yesterday, ignoring case. Otherwise it refreshes both counters and returns
     * false. It never writes last_reminder_check, so repeated calls give the same answer until a
     * new date is stored.
     */
    public static boolean refreshReminderState() {
        String string = SettingsPrefs.INSTANCE.prefs.getString("last_reminder_check", null);
        if (string == null) {
            return true;
        }
        Calendar calendar = Calendar.getInstance();
        String today = DateFormatter.format(calendar, "yyyy-MM-dd");
        calendar.add(5, -1);
        String yesterday = DateFormatter.format(calendar, "yyyy-MM-dd");
        if (string.equalsIgnoreCase(today) || string.equalsIgnoreCase(yesterday)) {
            return true;
        }
        pendingReminderCount = countDueReminders();
        String string2 = SettingsPrefs.INSTANCE.prefs.getString("last_reminder_check", null);
        try {
            Calendar lastCheck = DateFormatter.parse(string2, "yyyy-MM-dd", Locale.getDefault());
            DateFormatter.clearTime(lastCheck);
            Calendar calendar2 = Calendar.getInstance();
            DateFormatter.clearTime(calendar2);
            calendar2.getTimeInMillis();
            lastCheck.getTimeInMillis();
            // Both calendars are at midnight, so rounding the span over the milliseconds in a day
            // gives whole days, even across a daylight saving change; a check three days ago gives 3.
            daysSinceCheck = (int) Math.round((calendar2.getTimeInMillis() - lastCheck.getTimeInMillis()) / 86400000.0);
            return false;
        } catch (ParseException unused) {
            return false;
        }
    }

    /**
     * Grows a value that is null, one object or an ArrayList: null plus b gives b, a plus b gives
     * a new list [a, b], and a list gets b appended in place. An ArrayList passed first is always
     * treated as the accumulator.
     */
    public static final Object appendToList(Object obj, Object obj2) {
        if (obj == null) {
            return obj2;
        }
        if (obj instanceof ArrayList) {
            ((ArrayList) obj).add(obj2);
            return obj;
        }
        ArrayList arrayList = new ArrayList(4);
        arrayList.add(obj);
        arrayList.add(obj2);
        return arrayList;
    }

    /**
     * The flush moves buffered text from the PrintWriter into the StringWriter before it is read.
     */
    public static String stackTraceToString(Exception e) {
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        e.printStackTrace(printWriter);
        printWriter.flush();
        String stringWriter2 = stringWriter.toString();
        stringWriter2.getClass();
        return stringWriter2;
    }

    /**
     * A null obj is replaced by a count folded with ContextFolds.countElements from a boxed 0. If
     * the result is that same 0 object, noThreadElements is returned. An Integer sizes a
     * ContextSnapshot folded with updateElements, and any other value goes to
     * ErrorUtils.unexpectedState.
     */
    public static final Object updateThreadContext(SessionContext sessionContext, Object obj) {
        Object fold;
        Integer num = 0;
        if (obj == null) {
            Object fold2 = sessionContext.fold(num, ContextFolds.countElements);
            fold2.getClass();
            obj = fold2;
        }
        if (obj == num) {
            return noThreadElements;
        }
        if (obj instanceof Integer) {
            fold = sessionContext.fold(new ContextSnapshot(((Number) obj).intValue(), sessionContext), ContextFolds.updateElements);
        } else {
            ErrorUtils.unexpectedState();
            fold = null;
        }
        return fold;
    }

    /**
     * The noThreadElements marker means nothing was changed. A value that is not a ContextSnapshot
     * is folded with restoreElements and reported, and a snapshot with no elements needs nothing.
     */
    public static final void restoreThreadContext(SessionContext sessionContext, Object obj) {
        if (obj == noThreadElements) {
            return;
        }
        if (!(obj instanceof ContextSnapshot)) {
            sessionContext.fold(null, ContextFolds.restoreElements).getClass();
            ErrorUtils.unexpectedState();
            return;
        }
        ContextElement[] elements = ((ContextSnapshot) obj).elements;
        int length = elements.length - 1;
        if (length < 0) {
            return;
        }
        ContextElement element = elements[length];
        throw null;
    }

    /**
     * Inputs 0 to 5 return days + 1, so 2 gives 3; any other input, such as -1 or 6, falls back to
     * 1.
     */
    public static int findOneBasedIndex(int days) {
        int[] valuesCustom = {1, 2, 3, 4, 5, 6};
        for (int i = 0; i < 6; i++) {
            int daysRemaining = valuesCustom[i];
            int ordinal = daysRemaining - 1;
            if (daysRemaining == 0) {
                throw null;
            }
            if (ordinal == days) {
                return daysRemaining;
            }
        }
        return 1;
    }

    public static final AttrKey securityLevelKey = new AttrKey("io.grpc.internal.GrpcAttributes.securityLevel");
    public static final AttrKey clientAttrsKey = new AttrKey("io.grpc.internal.GrpcAttributes.clientEagAttrs");

    /**
     * Identity marker: restoreThreadContext compares against it with ==.
     */
    public static final ViewModelProvider noThreadElements = new ViewModelProvider("NO_THREAD_ELEMENTS", (byte) 8);
}
