/*
 * Gives typed access to the twenty-nine child views of the notification settings layout and its
 * LinearLayoutCompat root. inflate builds the tree from R.layout.fragment_notification_settings
 * and hands the root to bind. bind looks up each child by id in a fixed order and, only when all
 * are found, passes them to the private constructor to be kept in final fields. The first id that
 * is not found ends the lookups and is reported through a NullPointerException carrying its
 * resource name. A binding holds no state beyond these references, and getRoot returns the root
 * for the caller to display.
 */
package com.Quadatra.birthdayCalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Quadatra.birthdayCalendar.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.materialswitch.MaterialSwitch;

/**
 * Fields, constructor parameters and bind lookups all list the views in one shared order. Adding
 * or removing a view means changing all three together; otherwise the constructor call will not
 * compile, or arguments of the same type may land in the wrong fields.
 */
public final class FragmentNotificationSettingsBinding implements ViewBinding {
  /**
   * The outermost view, cast from whatever bind received; it is private and exposed only through
   * getRoot.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Both MaterialButton fields must be that class or a subclass in the layout, because assigning
   * the lookup result to a MaterialButton casts it.
   */
  @NonNull
  public final MaterialButton bubbleGetProCustomSound;

  @NonNull
  public final MaterialButton bubbleGetProPrewarn;

  /**
   * None of the views here is optional, so a missing divider image makes bind fail just as a
   * missing switch would.
   */
  @NonNull
  public final ImageView permanentNotificationDivider;

  /**
   * The pre-warning interval entry is split over four views: the row, its hider image, an inner
   * item and a value TextView. Each is looked up under its own id rather than being found through
   * the row.
   */
  @NonNull
  public final LinearLayout prefEventPreWarningInterval;

  @NonNull
  public final ImageView prefEventPreWarningIntervalHider;

  @NonNull
  public final LinearLayout prefEventPreWarningIntervalItem;

  @NonNull
  public final TextView prefEventPreWarningIntervalValue;

  /**
   * The only-VIP pre-warning row, its MaterialSwitch and its hider. The switch has its own id, so
   * it is reached directly rather than by searching inside the row.
   */
  @NonNull
  public final LinearLayout prefEventPreWarningOnlyVip;

  @NonNull
  public final MaterialSwitch prefEventPreWarningOnlyVipCheckbox;

  @NonNull
  public final ImageView prefEventPreWarningOnlyVipHider;

  /**
   * A MaterialSwitch, like every other switch field here except prefsEventPlaySoundCheckbox.
   */
  @NonNull
  public final MaterialSwitch prefOneClickCongratulationCheckbox;

  /**
   * Custom sound settings follow the same four-view pattern as the pre-warning interval: row,
   * hider, item and value text.
   */
  @NonNull
  public final LinearLayout prefsEventCustomSound;

  @NonNull
  public final ImageView prefsEventCustomSoundHider;

  @NonNull
  public final LinearLayout prefsEventCustomSoundItem;

  @NonNull
  public final TextView prefsEventCustomSoundValue;

  /**
   * The notifier activation row and its switch are stored as separate fields, so callers need not
   * search the row to reach the switch.
   */
  @NonNull
  public final LinearLayout prefsEventNotifierActivated;

  @NonNull
  public final MaterialSwitch prefsEventNotifierActivatedCheckbox;

  /**
   * The notifier time entry again uses row, hider, item and value views, matching the interval and
   * custom sound entries.
   */
  @NonNull
  public final LinearLayout prefsEventNotifierTime;

  @NonNull
  public final ImageView prefsEventNotifierTimeHider;

  @NonNull
  public final LinearLayout prefsEventNotifierTimeItem;

  @NonNull
  public final TextView prefsEventNotifierTimeValue;

  /**
   * This hider is declared apart from prefsOneTapCongratulation because the fields follow the
   * shared order, not a grouping by row.
   */
  @NonNull
  public final ImageView prefsEventOneTapCongratulationHider;

  /**
   * The permanent notification row and its MaterialSwitch; permanentNotificationDivider is a
   * separate field of its own.
   */
  @NonNull
  public final LinearLayout prefsEventPermanentNotificationActivated;

  @NonNull
  public final MaterialSwitch prefsEventPermanentNotificationActivatedCheckbox;

  @NonNull
  public final LinearLayout prefsEventPlaySound;

  /**
   * Unlike every other Checkbox-named field, this one is a plain CheckBox, not a MaterialSwitch.
   * Code that handles all toggles together must go through a common supertype such as
   * CompoundButton.
   */
  @NonNull
  public final CheckBox prefsEventPlaySoundCheckbox;

  @NonNull
  public final ImageView prefsEventPlaySoundHider;

  @NonNull
  public final LinearLayout prefsOneTapCongratulation;

  /**
   * Last in the shared order; bind looks it up only after all twenty-eight earlier views were
   * found.
   */
  @NonNull
  public final LinearLayout prefsSamsungSmartmanagerHint;

  /**
   * Private, so every instance comes from bind with all thirty references already checked for
   * null. The parameters are positional, so their order must match the call in bind.
   */
  private FragmentNotificationSettingsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull MaterialButton bubbleGetProCustomSound,
      @NonNull MaterialButton bubbleGetProPrewarn,
      @NonNull ImageView permanentNotificationDivider,
      @NonNull LinearLayout prefEventPreWarningInterval,
      @NonNull ImageView prefEventPreWarningIntervalHider,
      @NonNull LinearLayout prefEventPreWarningIntervalItem,
      @NonNull TextView prefEventPreWarningIntervalValue,
      @NonNull LinearLayout prefEventPreWarningOnlyVip,
      @NonNull MaterialSwitch prefEventPreWarningOnlyVipCheckbox,
      @NonNull ImageView prefEventPreWarningOnlyVipHider,
      @NonNull MaterialSwitch prefOneClickCongratulationCheckbox,
      @NonNull LinearLayout prefsEventCustomSound, @NonNull ImageView prefsEventCustomSoundHider,
      @NonNull LinearLayout prefsEventCustomSoundItem,
      @NonNull TextView prefsEventCustomSoundValue,
      @NonNull LinearLayout prefsEventNotifierActivated,
      @NonNull MaterialSwitch prefsEventNotifierActivatedCheckbox,
      @NonNull LinearLayout prefsEventNotifierTime, @NonNull ImageView prefsEventNotifierTimeHider,
      @NonNull LinearLayout prefsEventNotifierTimeItem,
      @NonNull TextView prefsEventNotifierTimeValue,
      @NonNull ImageView prefsEventOneTapCongratulationHider,
      @NonNull LinearLayout prefsEventPermanentNotificationActivated,
      @NonNull MaterialSwitch prefsEventPermanentNotificationActivatedCheckbox,
      @NonNull LinearLayout prefsEventPlaySound, @NonNull CheckBox prefsEventPlaySoundCheckbox,
      @NonNull ImageView prefsEventPlaySoundHider,
      @NonNull LinearLayout prefsOneTapCongratulation,
      @NonNull LinearLayout prefsSamsungSmartmanagerHint) {
    this.rootView = rootView;
    this.bubbleGetProCustomSound = bubbleGetProCustomSound;
    this.bubbleGetProPrewarn = bubbleGetProPrewarn;
    this.permanentNotificationDivider = permanentNotificationDivider;
    this.prefEventPreWarningInterval = prefEventPreWarningInterval;
    this.prefEventPreWarningIntervalHider = prefEventPreWarningIntervalHider;
    this.prefEventPreWarningIntervalItem = prefEventPreWarningIntervalItem;
    this.prefEventPreWarningIntervalValue = prefEventPreWarningIntervalValue;
    this.prefEventPreWarningOnlyVip = prefEventPreWarningOnlyVip;
    this.prefEventPreWarningOnlyVipCheckbox = prefEventPreWarningOnlyVipCheckbox;
    this.prefEventPreWarningOnlyVipHider = prefEventPreWarningOnlyVipHider;
    this.prefOneClickCongratulationCheckbox = prefOneClickCongratulationCheckbox;
    this.prefsEventCustomSound = prefsEventCustomSound;
    this.prefsEventCustomSoundHider = prefsEventCustomSoundHider;
    this.prefsEventCustomSoundItem = prefsEventCustomSoundItem;
    this.prefsEventCustomSoundValue = prefsEventCustomSoundValue;
    this.prefsEventNotifierActivated = prefsEventNotifierActivated;
    this.prefsEventNotifierActivatedCheckbox = prefsEventNotifierActivatedCheckbox;
    this.prefsEventNotifierTime = prefsEventNotifierTime;
    this.prefsEventNotifierTimeHider = prefsEventNotifierTimeHider;
    this.prefsEventNotifierTimeItem = prefsEventNotifierTimeItem;
    this.prefsEventNotifierTimeValue = prefsEventNotifierTimeValue;
    this.prefsEventOneTapCongratulationHider = prefsEventOneTapCongratulationHider;
    this.prefsEventPermanentNotificationActivated = prefsEventPermanentNotificationActivated;
    this.prefsEventPermanentNotificationActivatedCheckbox = prefsEventPermanentNotificationActivatedCheckbox;
    this.prefsEventPlaySound = prefsEventPlaySound;
    this.prefsEventPlaySoundCheckbox = prefsEventPlaySoundCheckbox;
    this.prefsEventPlaySoundHider = prefsEventPlaySoundHider;
    this.prefsOneTapCongratulation = prefsOneTapCongratulation;
    this.prefsSamsungSmartmanagerHint = prefsSamsungSmartmanagerHint;
  }

  /**
   * Returns the same LinearLayoutCompat that bind was given, typed more narrowly than the View
   * that ViewBinding requires.
   */
  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating without a parent: the root gets no layout parameters from a container
   * and is not attached anywhere.
   */
  @NonNull
  public static FragmentNotificationSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attachToRoot false while still passing parent lets parent generate the root's
   * layout parameters, and addView then attaches it. attachToParent true therefore needs a
   * non-null parent, or addView throws.
   */
  @NonNull
  public static FragmentNotificationSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_notification_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree that holds these ids, not only one made by inflate, as long as its root
   * is a LinearLayoutCompat.
   */
  @NonNull
  public static FragmentNotificationSettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Every failed lookup breaks out of this block with id still set to that lookup's id. For
    // example, if pref_event_pre_warning_interval_item is missing, the twenty-three lookups after
    // it never run and that id is reported.
    missingId: {
      id = R.id.bubble_get_pro_custom_sound;
      MaterialButton bubbleGetProCustomSound = ViewBindings.findChildViewById(rootView, id);
      if (bubbleGetProCustomSound == null) {
        break missingId;
      }

      id = R.id.bubble_get_pro_prewarn;
      MaterialButton bubbleGetProPrewarn = ViewBindings.findChildViewById(rootView, id);
      if (bubbleGetProPrewarn == null) {
        break missingId;
      }

      id = R.id.permanent_notification_divider;
      ImageView permanentNotificationDivider = ViewBindings.findChildViewById(rootView, id);
      if (permanentNotificationDivider == null) {
        break missingId;
      }

      id = R.id.pref_event_pre_warning_interval;
      LinearLayout prefEventPreWarningInterval = ViewBindings.findChildViewById(rootView, id);
      if (prefEventPreWarningInterval == null) {
        break missingId;
      }

      id = R.id.pref_event_pre_warning_interval_hider;
      ImageView prefEventPreWarningIntervalHider = ViewBindings.findChildViewById(rootView, id);
      if (prefEventPreWarningIntervalHider == null) {
        break missingId;
      }

      id = R.id.pref_event_pre_warning_interval_item;
      LinearLayout prefEventPreWarningIntervalItem = ViewBindings.findChildViewById(rootView, id);
      if (prefEventPreWarningIntervalItem == null) {
        break missingId;
      }

      id = R.id.pref_event_pre_warning_interval_value;
      TextView prefEventPreWarningIntervalValue = ViewBindings.findChildViewById(rootView, id);
      if (prefEventPreWarningIntervalValue == null) {
        break missingId;
      }

      id = R.id.pref_event_pre_warning_only_vip;
      LinearLayout prefEventPreWarningOnlyVip = ViewBindings.findChildViewById(rootView, id);
      if (prefEventPreWarningOnlyVip == null) {
        break missingId;
      }

      // Assigning the result to a MaterialSwitch casts the found view, so an entry of another
      // class here throws ClassCastException rather than reaching the null check.
      id = R.id.pref_event_pre_warning_only_vip_checkbox;
      MaterialSwitch prefEventPreWarningOnlyVipCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (prefEventPreWarningOnlyVipCheckbox == null) {
        break missingId;
      }

      id = R.id.pref_event_pre_warning_only_vip_hider;
      ImageView prefEventPreWarningOnlyVipHider = ViewBindings.findChildViewById(rootView, id);
      if (prefEventPreWarningOnlyVipHider == null) {
        break missingId;
      }

      id = R.id.pref_one_click_congratulation_checkbox;
      MaterialSwitch prefOneClickCongratulationCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (prefOneClickCongratulationCheckbox == null) {
        break missingId;
      }

      id = R.id.prefs_event_custom_sound;
      LinearLayout prefsEventCustomSound = ViewBindings.findChildViewById(rootView, id);
      if (prefsEventCustomSound == null) {
        break missingId;
      }

      id = R.id.prefs_event_custom_sound_hider;
      ImageView prefsEventCustomSoundHider = ViewBindings.findChildViewById(rootView, id);
      if (prefsEventCustomSoundHider == null) {
        break missingId;
      }

      id = R.id.prefs_event_custom_sound_item;
      LinearLayout prefsEventCustomSoundItem = ViewBindings.findChildViewById(rootView, id);
      if (prefsEventCustomSoundItem == null) {
        break missingId;
      }

      id = R.id.prefs_event_custom_sound_value;
      TextView prefsEventCustomSoundValue = ViewBindings.findChildViewById(rootView, id);
      if (prefsEventCustomSoundValue == null) {
        break missingId;
      }

      id = R.id.prefs_event_notifier_activated;
      LinearLayout prefsEventNotifierActivated = ViewBindings.findChildViewById(rootView, id);
      if (prefsEventNotifierActivated == null) {
        break missingId;
      }

      id = R.id.prefs_event_notifier_activated_checkbox;
      MaterialSwitch prefsEventNotifierActivatedCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (prefsEventNotifierActivatedCheckbox == null) {
        break missingId;
      }

      id = R.id.prefs_event_notifier_time;
      LinearLayout prefsEventNotifierTime = ViewBindings.findChildViewById(rootView, id);
      if (prefsEventNotifierTime == null) {
        break missingId;
      }

      id = R.id.prefs_event_notifier_time_hider;
      ImageView prefsEventNotifierTimeHider = ViewBindings.findChildViewById(rootView, id);
      if (prefsEventNotifierTimeHider == null) {
        break missingId;
      }

      id = R.id.prefs_event_notifier_time_item;
      LinearLayout prefsEventNotifierTimeItem = ViewBindings.findChildViewById(rootView, id);
      if (prefsEventNotifierTimeItem == null) {
        break missingId;
      }

      id = R.id.prefs_event_notifier_time_value;
      TextView prefsEventNotifierTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (prefsEventNotifierTimeValue == null) {
        break missingId;
      }

      id = R.id.prefs_event_one_tap_congratulation_hider;
      ImageView prefsEventOneTapCongratulationHider = ViewBindings.findChildViewById(rootView, id);
      if (prefsEventOneTapCongratulationHider == null) {
        break missingId;
      }

      id = R.id.prefs_event_permanent_notification_activated;
      LinearLayout prefsEventPermanentNotificationActivated = ViewBindings.findChildViewById(rootView, id);
      if (prefsEventPermanentNotificationActivated == null) {
        break missingId;
      }

      id = R.id.prefs_event_permanent_notification_activated_checkbox;
      MaterialSwitch prefsEventPermanentNotificationActivatedCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (prefsEventPermanentNotificationActivatedCheckbox == null) {
        break missingId;
      }

      id = R.id.prefs_event_play_sound;
      LinearLayout prefsEventPlaySound = ViewBindings.findChildViewById(rootView, id);
      if (prefsEventPlaySound == null) {
        break missingId;
      }

      // This lookup expects a CheckBox. Changing the layout entry to a MaterialSwitch would fail
      // this cast, because MaterialSwitch is not a CheckBox.
      id = R.id.prefs_event_play_sound_checkbox;
      CheckBox prefsEventPlaySoundCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (prefsEventPlaySoundCheckbox == null) {
        break missingId;
      }

      id = R.id.prefs_event_play_sound_hider;
      ImageView prefsEventPlaySoundHider = ViewBindings.findChildViewById(rootView, id);
      if (prefsEventPlaySoundHider == null) {
        break missingId;
      }

      id = R.id.prefs_one_tap_congratulation;
      LinearLayout prefsOneTapCongratulation = ViewBindings.findChildViewById(rootView, id);
      if (prefsOneTapCongratulation == null) {
        break missingId;
      }

      id = R.id.prefs_samsung_smartmanager_hint;
      LinearLayout prefsSamsungSmartmanagerHint = ViewBindings.findChildViewById(rootView, id);
      if (prefsSamsungSmartmanagerHint == null) {
        break missingId;
      }

      // The cast to LinearLayoutCompat runs only after all lookups succeed, so a wrong root type
      // shows up as a ClassCastException only for a layout whose children are all present.
      return new FragmentNotificationSettingsBinding((LinearLayoutCompat) rootView,
          bubbleGetProCustomSound, bubbleGetProPrewarn, permanentNotificationDivider,
          prefEventPreWarningInterval, prefEventPreWarningIntervalHider,
          prefEventPreWarningIntervalItem, prefEventPreWarningIntervalValue,
          prefEventPreWarningOnlyVip, prefEventPreWarningOnlyVipCheckbox,
          prefEventPreWarningOnlyVipHider, prefOneClickCongratulationCheckbox,
          prefsEventCustomSound, prefsEventCustomSoundHider, prefsEventCustomSoundItem,
          prefsEventCustomSoundValue, prefsEventNotifierActivated,
          prefsEventNotifierActivatedCheckbox, prefsEventNotifierTime,
          prefsEventNotifierTimeHider, prefsEventNotifierTimeItem, prefsEventNotifierTimeValue,
          prefsEventOneTapCongratulationHider, prefsEventPermanentNotificationActivated,
          prefsEventPermanentNotificationActivatedCheckbox, prefsEventPlaySound,
          prefsEventPlaySoundCheckbox, prefsEventPlaySoundHider, prefsOneTapCongratulation,
          prefsSamsungSmartmanagerHint);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/name form, so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
