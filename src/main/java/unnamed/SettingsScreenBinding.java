/*
 * Holds nineteen Object fields that one of two constructors fills with unrelated kinds of values.
 * The first constructor builds a graph of ProviderCache.cached providers from factory objects,
 * each tagged with a byte kind, and later providers take earlier fields as inputs, so
 * primaryButton, switch1, container1, container4 and container5 feed into others. The second
 * constructor stores one inflated view per field. Every field is typed Object, so callers must
 * cast each one to whatever the constructor they used put there.
 */
package unnamed;

import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.materialswitch.MaterialSwitch;

public final class SettingsScreenBinding {
    public final Object primaryButton;
    public final Object secondaryButton;
    public final Object tertiaryButton;
    public final Object switch1;
    public final Object container1;
    public final Object switch2;
    public final Object container2;
    public final Object switch3;
    public final Object container3;
    public final Object container4;
    public final Object container5;
    public final Object switch4;
    public final Object container6;
    public final Object container7;
    public final Object container8;
    public final Object container9;
    public final Object container10;
    public final Object container11;
    public final Object container12;

    /**
     * Assignment order matters here: each DependentFactory, TripleFactory and PairFactory reads
     * fields assigned above it, so moving an assignment below its first reader would hand that
     * factory a field that is not yet set.
     */
    public SettingsScreenBinding(EventManager eventManager, SettingsSource settingsSource, EventSource eventSource, LockHolder lockHolder, TimedRunnable timedRunnable, MediaHelper mediaHelper, EventManager eventManager2, MediaProvider mediaProvider, MediaHelper mediaHelper2, ActionModeCallback2 actionModeCallback, ActivityBinding activityBinding) {
        // primaryButton is the shared root: secondaryButton, container2, container6 and the three
        // eventManager2 providers all cast it to ValueProvider and depend on it.
        this.primaryButton = ProviderCache.cached(new SourceFactory(eventSource, (byte) 1));
        this.secondaryButton = ProviderCache.cached(new DependentFactory((ValueProvider) this.primaryButton, (byte) 13));
        this.tertiaryButton = ProviderCache.cached(new DependentFactory(eventManager, ProviderCache.cached(new ByteSerializerTwo(eventManager, (byte) 6)), (byte) 6));
        this.switch1 = ProviderCache.cached(new ByteSerializerTwo(settingsSource, (byte) 9));
        this.container1 = ProviderCache.cached(new ByteSerializerTwo(settingsSource, (byte) 8));
        // switch2 combines the providers just stored in switch1 and container1 with a third cached
        // settingsSource provider of kind 10 that is not kept in any field.
        this.switch2 = ProviderCache.cached(new TripleFactory((ValueProvider) this.switch1, (ValueProvider) this.container1, ProviderCache.cached(new ByteSerializerTwo(settingsSource, (byte) 10)), (byte) 2));
        this.container2 = ProviderCache.cached(new DependentFactory(lockHolder, (ValueProvider) this.primaryButton, (byte) 5));
        this.switch3 = ProviderCache.cached(new TimedFactory(timedRunnable, (byte) 0));
        this.container3 = ProviderCache.cached(new TimedFactory(timedRunnable, (byte) 1));
        this.container4 = ProviderCache.cached(new CallbackFactory(actionModeCallback, (byte) 0));
        this.container5 = ProviderCache.cached(new DependentFactory(mediaHelper, (ValueProvider) this.container4, (byte) 1));
        // The cached provider built here is never stored, so only its construction and the
        // ProviderCache.cached call have any effect.
        ProviderCache.cached(new DependentFactory(mediaHelper, (ValueProvider) this.container5, (byte) 0));
        this.switch4 = ProviderCache.cached(new CallbackFactory(actionModeCallback, (byte) 1));
        // The three eventManager2 providers differ only in byte kind (10, 11, 12), and each feeds
        // a different container field instead of being kept itself.
        ValueProvider firstEventProvider = ProviderCache.cached(new DependentFactory(eventManager2, (ValueProvider) this.primaryButton, (byte) 10));
        // container12 is the one field not wrapped by ProviderCache.cached, and the PairFactory
        // below casts it back to ByteSerializerTwo, so wrapping it would break that cast.
        this.container12 = new ByteSerializerTwo(mediaProvider, (byte) 12);
        this.container6 = ProviderCache.cached(new TripleFactory(firstEventProvider, (ValueProvider) this.primaryButton, (ValueProvider) this.container12, (byte) 1));
        ValueProvider secondEventProvider = ProviderCache.cached(new DependentFactory(eventManager2, (ValueProvider) this.primaryButton, (byte) 11));
        this.container7 = ProviderCache.cached(new DependentFactory(secondEventProvider, (byte) 8));
        // The result is discarded, so this call matters only for whatever ProviderCache.cached
        // does with the shared instance.
        ProviderCache.cached(ContactsHelper.byteSerializerTwo);
        ValueProvider thirdEventProvider = ProviderCache.cached(new DependentFactory(eventManager2, (ValueProvider) this.primaryButton, (byte) 12));
        this.container8 = ProviderCache.cached(new PairFactory(thirdEventProvider, (ByteSerializerTwo) this.container12, (byte) 2));
        // bindingProvider is used only as container9's input. activityBinding also gets two
        // BindingFactory providers of kinds 2 and 1, which are stored directly.
        ValueProvider bindingProvider = ProviderCache.cached(new BindingFactory(activityBinding, (byte) 0));
        this.container9 = ProviderCache.cached(new DependentFactory(eventSource, bindingProvider, (byte) 2));
        this.container10 = ProviderCache.cached(new BindingFactory(activityBinding, (byte) 2));
        this.container11 = ProviderCache.cached(new BindingFactory(activityBinding, (byte) 1));
    }

    /**
     * Each view is stored in the field at the matching position in the parameter list. The
     * ScrollView argument is accepted but not kept.
     */
    public SettingsScreenBinding(ScrollView scrollView, MaterialButton materialButton, MaterialButton materialButton2, MaterialButton materialButton3, MaterialSwitch materialSwitch, ConstraintLayout constraintLayout, MaterialSwitch materialSwitch2, ConstraintLayout constraintLayout2, MaterialSwitch materialSwitch3, ConstraintLayout constraintLayout3, ConstraintLayout constraintLayout4, ConstraintLayout constraintLayout5, MaterialSwitch materialSwitch4, ConstraintLayout constraintLayout6, ConstraintLayout constraintLayout7, ConstraintLayout constraintLayout8, ConstraintLayout constraintLayout9, ConstraintLayout constraintLayout10, ConstraintLayout constraintLayout11, ConstraintLayout constraintLayout12) {
        this.primaryButton = materialButton;
        this.secondaryButton = materialButton2;
        this.tertiaryButton = materialButton3;
        this.switch1 = materialSwitch;
        this.container1 = constraintLayout;
        this.switch2 = materialSwitch2;
        this.container2 = constraintLayout2;
        this.switch3 = materialSwitch3;
        this.container3 = constraintLayout3;
        this.container4 = constraintLayout4;
        this.container5 = constraintLayout5;
        this.switch4 = materialSwitch4;
        this.container6 = constraintLayout6;
        this.container7 = constraintLayout7;
        this.container8 = constraintLayout8;
        this.container9 = constraintLayout9;
        this.container10 = constraintLayout10;
        this.container11 = constraintLayout11;
        this.container12 = constraintLayout12;
    }
}
