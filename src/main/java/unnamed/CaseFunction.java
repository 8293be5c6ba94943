/*
 * Bundles eleven one-argument functions into a single class: each public constant carries a type
 * byte, and invoke switches on that byte to choose what to do. The branches do the following:
 * convert a class reference, keep only data-store entries, format a preference line, map resources
 * to a night-mode flag or a fixed boolean, step to a parent view, read a view's lifecycle-owner
 * tag, and log data-store corruption with the current process name. Instances hold nothing but the
 * byte, so the shared constants can be reused from any caller.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewParent;

import com.Quadatra.alarm.reminderAlert.R;

import java.util.Map;

public final class CaseFunction extends LambdaFunction implements ResultAction {
    public static final CaseFunction PARSE_PROFILE = new CaseFunction(1, (byte) 0);
    public static final CaseFunction EXTRACT_EVENT = new CaseFunction(1, (byte) 1);
    public static final CaseFunction FORMAT_CONTACT_ENTRY = new CaseFunction(1, (byte) 2);
    public static final CaseFunction CONTEXT_TO_BLANK = new CaseFunction(1, (byte) 3);
    public static final CaseFunction LOG_SESSION_CORRUPTION = new CaseFunction(1, (byte) 4);
    public static final CaseFunction LOG_SETTINGS_CORRUPTION = new CaseFunction(1, (byte) 5);
    public static final CaseFunction IS_NIGHT_MODE = new CaseFunction(1, (byte) 6);
    public static final CaseFunction TRUE_CONSTANT = new CaseFunction(1, (byte) 7);
    public static final CaseFunction FALSE_CONSTANT = new CaseFunction(1, (byte) 8);
    public static final CaseFunction FIND_PARENT_VIEW = new CaseFunction(1, (byte) 9);
    public static final CaseFunction FIND_LIFECYCLE_OWNER = new CaseFunction(1, (byte) 10);
    /**
     * Selects the branch in invoke; values 0 to 9 have their own cases, and any other value, 10
     * included, falls to the default lifecycle-owner lookup.
     */
    public final byte type;

    public CaseFunction(int i, byte b) {
        super(i);
        this.type = b;
    }

    @Override // unnamed.ResultAction
    public final Object invoke(Object obj) {
        CorruptionError corruptionError;
        byte b = this.type;
        String str3 = "";
        boolean z = true;
        Object obj2 = null;
        switch (b) {
            case 0:
                KClassRef receiver = (KClassRef) obj;
                // Calling getClass() here and in later branches only forces a NullPointerException
                // on a null argument before any work is done.
                receiver.getClass();
                return ClassMappings.toJavaClass(receiver);
            case 1:
                DataStoreValue receiver2 = (DataStoreValue) obj;
                // Gives back the value only when it is a DataStoreEntry; any other DataStoreValue
                // yields null, since obj2 is never reassigned.
                return receiver2 instanceof DataStoreEntry ? (DataStoreEntry) receiver2 : obj2;
            case 2:
                Map.Entry entry = (Map.Entry) obj;
                entry.getClass();
                // Builds a two-space-indented line from the key's name and the raw value, e.g. key
                // name "theme" with value dark gives "  theme = dark".
                return "  " + ((PreferenceKey) entry.getKey()).name + " = " + entry.getValue();
            case 3:
                ((Context) obj).getClass();
                return EmptyList.INSTANCE;
            case 4:
                corruptionError = (CorruptionError) obj;
                corruptionError.getClass();
                StringBuilder sb = new StringBuilder("CorruptionException in sessions DataStore in ");
                // The process name comes from the first source that gives one: the API 33 platform
                // call, then Application.getProcessName, then ProcessNames; if all give null, the
                // message ends with an empty name before the period.
                if (Build.VERSION.SDK_INT >= 33) {
                    String myProcessName = android.os.Process.myProcessName();
                    myProcessName.getClass();
                    str3 = myProcessName;
                } else {
                    String processName = Application.getProcessName();
                    if (processName != null) {
                        str3 = processName;
                    } else {
                        String fallbackName = ProcessNames.currentProcessName();
                        if (fallbackName != null) {
                            str3 = fallbackName;
                        }
                    }
                }
                Log.w("FirebaseSessionsRepo", sb.append(str3).append('.').toString(), corruptionError);
                // After logging, a fresh SessionResult built with true is the handler's return
                // value.
                return new SessionResult(true);
            case 5:
                corruptionError = (CorruptionError) obj;
                corruptionError.getClass();
                StringBuilder sb2 = new StringBuilder("CorruptionException in settings DataStore in ");
                // Uses the same process-name lookup as the sessions branch; only the message text
                // and log tag differ.
                if (Build.VERSION.SDK_INT >= 33) {
                    String myProcessName2 = android.os.Process.myProcessName();
                    myProcessName2.getClass();
                    str3 = myProcessName2;
                } else {
                    String processName2 = Application.getProcessName();
                    if (processName2 != null) {
                        str3 = processName2;
                    } else {
                        String fallbackName2 = ProcessNames.currentProcessName();
                        if (fallbackName2 != null) {
                            str3 = fallbackName2;
                        }
                    }
                }
                Log.w("SessionsSettings", sb2.append(str3).append('.').toString(), corruptionError);
                return new SessionResult(true);
            case 6:
                Resources receiver3 = (Resources) obj;
                receiver3.getClass();
                // Masks uiMode with the night bits (0x30) and compares the result with the
                // night-yes value (0x20); e.g. uiMode 0x21 masks to 0x20 and gives true, while
                // 0x11 masks to 0x10 and gives false.
                if ((receiver3.getConfiguration().uiMode & 48) == 32) {
                    z = true;
                } else {
                    z = false;
                }
                return Boolean.valueOf(z);
            case 7:
                ((Resources) obj).getClass();
                return Boolean.TRUE;
            case 8:
                ((Resources) obj).getClass();
                return Boolean.FALSE;
            case 9:
                View receiver4 = (View) obj;
                receiver4.getClass();
                ViewParent parent = receiver4.getParent();
                // Returns the parent only when it is itself a View; a non-View parent or a missing
                // parent gives null.
                return parent instanceof View ? (View) parent : obj2;
            default:
                View receiver5 = (View) obj;
                receiver5.getClass();
                // Reads the tag stored under view_tree_lifecycle_owner and returns it only if it
                // is a CoroutineOwner; anything else, including no tag, gives null.
                Object tag = receiver5.getTag(R.id.view_tree_lifecycle_owner);
                return tag instanceof CoroutineOwner ? (CoroutineOwner) tag : obj2;
        }
    }
}
