/*
 * Holds typed references to the views of the fragment_settings2 layout so that callers look up
 * each one only once. The inflate methods build the view tree from R.layout.fragment_settings2,
 * attach it to a parent if asked, and hand the root to bind. bind finds every required child by id
 * in a fixed order and builds the binding only when all of them are present. Otherwise it throws,
 * naming the first id it could not find. The root must be a ScrollView, because bind casts it.
 * Every field is final and set once in the private constructor, so a binding always reflects the
 * single tree it was bound to.
 */
package com.Quadatra.birthdayCalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Quadatra.birthdayCalendar.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.materialswitch.MaterialSwitch;

/**
 * Implements ViewBinding so that generic code can reach the root through getRoot. The only way to
 * get an instance is through inflate or bind, and after construction nothing in it changes.
 */
public final class FragmentSettings2Binding implements ViewBinding {
    /**
     * Keeps the root that bind received. It is private and exposed only through getRoot, which
     * returns it with its narrower ScrollView type.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final ConstraintLayout auth;

    @NonNull
    public final Button btnLogout;

    @NonNull
    public final MaterialButton bubbleGetProMyOccasions;

    @NonNull
    public final MaterialButton bubbleGetProPastBirthdays;

    @NonNull
    public final MaterialButton bubbleGetProWidgetAutoSync;

    /**
     * The cl-prefixed fields come in sets that share a prefix. Each set has a Leading ImageView
     * and a Title TextView, and some also have a Subtitle TextView, a Trailing ImageView, or both.
     * Their declaration order matches the constructor parameters and the order of the lookups in
     * bind.
     */
    @NonNull
    public final ImageView clAppColorLeading;

    @NonNull
    public final TextView clAppColorTitle;

    @NonNull
    public final ImageView clAppColorTrailing;

    @NonNull
    public final ImageView clBirthdayLeading;

    @NonNull
    public final TextView clBirthdaySubtitle;

    @NonNull
    public final TextView clBirthdayTitle;

    @NonNull
    public final ImageView clContactLeading;

    @NonNull
    public final TextView clContactSubtitle;

    @NonNull
    public final TextView clContactTitle;

    @NonNull
    public final ImageView clFeedbackLeading;

    @NonNull
    public final TextView clFeedbackTitle;

    @NonNull
    public final ImageView clHelpLeading;

    @NonNull
    public final TextView clHelpTitle;

    @NonNull
    public final ImageView clLegalLeading;

    @NonNull
    public final TextView clLegalTitle;

    @NonNull
    public final ImageView clLogoutLeading;

    @NonNull
    public final TextView clLogoutTitle;

    @NonNull
    public final ImageView clNameSuggestionLeading;

    @NonNull
    public final TextView clNameSuggestionSubtitle;

    @NonNull
    public final TextView clNameSuggestionTitle;

    @NonNull
    public final ImageView clNotificationLeading;

    @NonNull
    public final TextView clNotificationTitle;

    @NonNull
    public final ImageView clNotificationTrailing;

    @NonNull
    public final ImageView clSpecialOccasionLeading;

    @NonNull
    public final TextView clSpecialOccasionSubtitle;

    @NonNull
    public final TextView clSpecialOccasionTitle;

    @NonNull
    public final ImageView clSpecialOccasionTrailing;

    @NonNull
    public final ImageView clWidgetLeading;

    @NonNull
    public final TextView clWidgetTitle;

    @NonNull
    public final ImageView clWidgetTrailing;

    @NonNull
    public final ImageView clZodiacLeading;

    @NonNull
    public final TextView clZodiacSubtitle;

    @NonNull
    public final TextView clZodiacTitle;

    /**
     * cltest keeps the same Leading plus Title pattern as the other cl sets. It is bound and
     * checked exactly like them, so it is required in the layout too.
     */
    @NonNull
    public final ImageView cltestLeading;

    @NonNull
    public final TextView cltestTitle;

    /**
     * The four MaterialSwitch fields are the only toggle widgets in this binding. Callers read and
     * change their checked state through these references.
     */
    @NonNull
    public final MaterialSwitch prefAutoSyncCheckbox;

    /**
     * A ConstraintLayout is paired by name with the prefAutoSyncCheckbox switch above. The binding
     * itself records no parent and child link between them; each one is looked up independently
     * from the root.
     */
    @NonNull
    public final ConstraintLayout prefAutoSyncItem;

    @NonNull
    public final MaterialSwitch prefPastBirthdaysCheckbox;

    @NonNull
    public final ConstraintLayout prefSuggestPhoneBookContacts;

    @NonNull
    public final MaterialSwitch prefSuggestPhoneBookContactsCheckbox;

    @NonNull
    public final ConstraintLayout prefTileAppColor;

    @NonNull
    public final ConstraintLayout prefTileNotification;

    @NonNull
    public final ConstraintLayout prefTileWidget;

    @NonNull
    public final MaterialSwitch prefZodiacCheckbox;

    @NonNull
    public final ConstraintLayout prefsHelp;

    @NonNull
    public final ConstraintLayout prefsLegal;

    @NonNull
    public final ConstraintLayout prefsPastBirthdays;

    @NonNull
    public final ConstraintLayout prefsSendFeedback;

    @NonNull
    public final ConstraintLayout prefsSpecialOccasion;

    @NonNull
    public final ConstraintLayout prefsTest;

    @NonNull
    public final ConstraintLayout prefsZodiacSign;

    /**
     * The last field, and also the last id that bind checks. It is a FrameLayout, unlike the other
     * pref and prefs entries, which are ConstraintLayouts or switches.
     */
    @NonNull
    public final FrameLayout tagNew;

    /**
     * Private, so bind is the only caller. Several parameters share a type, such as the long runs
     * of ImageView and TextView. Swapping two same-typed arguments here or at the call in bind
     * would still compile but would wire fields to the wrong views, so the order must stay in step
     * with the call.
     */
    private FragmentSettings2Binding(@NonNull ScrollView rootView, @NonNull ConstraintLayout auth,
            @NonNull Button btnLogout, @NonNull MaterialButton bubbleGetProMyOccasions,
            @NonNull MaterialButton bubbleGetProPastBirthdays,
            @NonNull MaterialButton bubbleGetProWidgetAutoSync, @NonNull ImageView clAppColorLeading,
            @NonNull TextView clAppColorTitle, @NonNull ImageView clAppColorTrailing,
            @NonNull ImageView clBirthdayLeading, @NonNull TextView clBirthdaySubtitle,
            @NonNull TextView clBirthdayTitle, @NonNull ImageView clContactLeading,
            @NonNull TextView clContactSubtitle, @NonNull TextView clContactTitle,
            @NonNull ImageView clFeedbackLeading, @NonNull TextView clFeedbackTitle,
            @NonNull ImageView clHelpLeading, @NonNull TextView clHelpTitle,
            @NonNull ImageView clLegalLeading, @NonNull TextView clLegalTitle,
            @NonNull ImageView clLogoutLeading, @NonNull TextView clLogoutTitle,
            @NonNull ImageView clNameSuggestionLeading, @NonNull TextView clNameSuggestionSubtitle,
            @NonNull TextView clNameSuggestionTitle, @NonNull ImageView clNotificationLeading,
            @NonNull TextView clNotificationTitle, @NonNull ImageView clNotificationTrailing,
            @NonNull ImageView clSpecialOccasionLeading, @NonNull TextView clSpecialOccasionSubtitle,
            @NonNull TextView clSpecialOccasionTitle, @NonNull ImageView clSpecialOccasionTrailing,
            @NonNull ImageView clWidgetLeading, @NonNull TextView clWidgetTitle,
            @NonNull ImageView clWidgetTrailing, @NonNull ImageView clZodiacLeading,
            @NonNull TextView clZodiacSubtitle, @NonNull TextView clZodiacTitle,
            @NonNull ImageView cltestLeading, @NonNull TextView cltestTitle,
            @NonNull MaterialSwitch prefAutoSyncCheckbox,
            @NonNull ConstraintLayout prefAutoSyncItem, @NonNull MaterialSwitch prefPastBirthdaysCheckbox,
            @NonNull ConstraintLayout prefSuggestPhoneBookContacts,
            @NonNull MaterialSwitch prefSuggestPhoneBookContactsCheckbox,
            @NonNull ConstraintLayout prefTileAppColor,
            @NonNull ConstraintLayout prefTileNotification, @NonNull ConstraintLayout prefTileWidget,
            @NonNull MaterialSwitch prefZodiacCheckbox, @NonNull ConstraintLayout prefsHelp,
            @NonNull ConstraintLayout prefsLegal, @NonNull ConstraintLayout prefsPastBirthdays,
            @NonNull ConstraintLayout prefsSendFeedback,
            @NonNull ConstraintLayout prefsSpecialOccasion, @NonNull ConstraintLayout prefsTest,
            @NonNull ConstraintLayout prefsZodiacSign, @NonNull FrameLayout tagNew) {
        // Plain one-to-one assignments with no checks. Non-null values are guaranteed by bind
        // before this runs, not by the constructor.
        this.rootView = rootView;
        this.auth = auth;
        this.btnLogout = btnLogout;
        this.bubbleGetProMyOccasions = bubbleGetProMyOccasions;
        this.bubbleGetProPastBirthdays = bubbleGetProPastBirthdays;
        this.bubbleGetProWidgetAutoSync = bubbleGetProWidgetAutoSync;
        this.clAppColorLeading = clAppColorLeading;
        this.clAppColorTitle = clAppColorTitle;
        this.clAppColorTrailing = clAppColorTrailing;
        this.clBirthdayLeading = clBirthdayLeading;
        this.clBirthdaySubtitle = clBirthdaySubtitle;
        this.clBirthdayTitle = clBirthdayTitle;
        this.clContactLeading = clContactLeading;
        this.clContactSubtitle = clContactSubtitle;
        this.clContactTitle = clContactTitle;
        this.clFeedbackLeading = clFeedbackLeading;
        this.clFeedbackTitle = clFeedbackTitle;
        this.clHelpLeading = clHelpLeading;
        this.clHelpTitle = clHelpTitle;
        this.clLegalLeading = clLegalLeading;
        this.clLegalTitle = clLegalTitle;
        this.clLogoutLeading = clLogoutLeading;
        this.clLogoutTitle = clLogoutTitle;
        this.clNameSuggestionLeading = clNameSuggestionLeading;
        this.clNameSuggestionSubtitle = clNameSuggestionSubtitle;
        this.clNameSuggestionTitle = clNameSuggestionTitle;
        this.clNotificationLeading = clNotificationLeading;
        this.clNotificationTitle = clNotificationTitle;
        this.clNotificationTrailing = clNotificationTrailing;
        this.clSpecialOccasionLeading = clSpecialOccasionLeading;
        this.clSpecialOccasionSubtitle = clSpecialOccasionSubtitle;
        this.clSpecialOccasionTitle = clSpecialOccasionTitle;
        this.clSpecialOccasionTrailing = clSpecialOccasionTrailing;
        this.clWidgetLeading = clWidgetLeading;
        this.clWidgetTitle = clWidgetTitle;
        this.clWidgetTrailing = clWidgetTrailing;
        this.clZodiacLeading = clZodiacLeading;
        this.clZodiacSubtitle = clZodiacSubtitle;
        this.clZodiacTitle = clZodiacTitle;
        this.cltestLeading = cltestLeading;
        this.cltestTitle = cltestTitle;
        this.prefAutoSyncCheckbox = prefAutoSyncCheckbox;
        this.prefAutoSyncItem = prefAutoSyncItem;
        this.prefPastBirthdaysCheckbox = prefPastBirthdaysCheckbox;
        this.prefSuggestPhoneBookContacts = prefSuggestPhoneBookContacts;
        this.prefSuggestPhoneBookContactsCheckbox = prefSuggestPhoneBookContactsCheckbox;
        this.prefTileAppColor = prefTileAppColor;
        this.prefTileNotification = prefTileNotification;
        this.prefTileWidget = prefTileWidget;
        this.prefZodiacCheckbox = prefZodiacCheckbox;
        this.prefsHelp = prefsHelp;
        this.prefsLegal = prefsLegal;
        this.prefsPastBirthdays = prefsPastBirthdays;
        this.prefsSendFeedback = prefsSendFeedback;
        this.prefsSpecialOccasion = prefsSpecialOccasion;
        this.prefsTest = prefsTest;
        this.prefsZodiacSign = prefsZodiacSign;
        this.tagNew = tagNew;
    }

    /**
     * Overrides the View-returning method of ViewBinding with a covariant ScrollView return.
     * Callers that need scroll behaviour then need no cast.
     */
    @Override
    @NonNull
    public ScrollView getRoot() {
        // Returns the exact object passed to bind, so it is the same view that was inflated or
        // supplied by the caller.
        return rootView;
    }

    /**
     * Convenience form with no parent and no attachment. The returned root has no parent, so the
     * caller must add it to a hierarchy, or hand it to a fragment or activity, before it is shown.
     */
    @NonNull
    public static FragmentSettings2Binding inflate(@NonNull LayoutInflater inflater) {
        // Passing null for parent is allowed here only because attachToParent is false. The
        // three-argument form dereferences parent only when it is asked to attach.
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, since it is then used for addView.
     * When it is false, parent may be null and only affects how layout parameters are resolved
     * during inflation.
     */
    @NonNull
    public static FragmentSettings2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, even when the caller asked for attachment. A
        // non-null parent still supplies layout parameters for the root's layout attributes, while
        // the root stays detached until the explicit addView below.
        View root = inflater.inflate(R.layout.fragment_settings2, parent, false);
        // Example: inflate(inflater, container, true) inflates with container's layout parameters
        // and then adds the root to container. inflate(inflater, container, false) returns the
        // same kind of tree without adding it.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding happens after any attachment. If a required view is missing, the exception is
        // thrown while the root is already inside parent.
        return bind(root);
    }

    /**
     * Precondition: rootView must be a ScrollView, and its descendants must contain every id
     * listed below. A non-ScrollView root fails only at the final cast, after all the lookups have
     * succeeded.
     */
    @NonNull
    public static FragmentSettings2Binding bind(@NonNull View rootView) {
        // Stops at the first missing view; its id is reported in the exception below.
        int id;
        // A labeled block serves as a single exit for all failures. Each break jumps past the
        // block with id still holding the id that failed, while success leaves through the return
        // inside, so the code after the block runs only on failure.
        missingId: {
            // id is assigned before each lookup rather than after, so at every break it names the
            // view just searched for. That value is the one turned into a resource name for the
            // exception message.
            id = R.id.auth;
            // ViewBindings.findChildViewById searches the descendants of rootView. Because the
            // return type is generic, assigning the result to a local of the wrong view class
            // would fail with a ClassCastException at this line instead of the missing-id
            // exception.
            ConstraintLayout auth = ViewBindings.findChildViewById(rootView, id);
            if (auth == null) {
                // Lookups run in a fixed sequence, and the first null ends the search. For
                // example, if both btnLogout and tagNew are absent, id stays R.id.btnLogout and
                // only that name is reported.
                break missingId;
            }

            id = R.id.btnLogout;
            Button btnLogout = ViewBindings.findChildViewById(rootView, id);
            if (btnLogout == null) {
                break missingId;
            }

            // The bubble ids are written in snake_case in the layout but stored in camelCase
            // fields. A renamed layout id must be changed both here and in the matching R.id
            // reference.
            id = R.id.bubble_get_pro_my_occasions;
            MaterialButton bubbleGetProMyOccasions = ViewBindings.findChildViewById(rootView, id);
            if (bubbleGetProMyOccasions == null) {
                break missingId;
            }

            id = R.id.bubble_get_pro_past_birthdays;
            MaterialButton bubbleGetProPastBirthdays = ViewBindings.findChildViewById(rootView, id);
            if (bubbleGetProPastBirthdays == null) {
                break missingId;
            }

            id = R.id.bubble_get_pro_widget_auto_sync;
            MaterialButton bubbleGetProWidgetAutoSync = ViewBindings.findChildViewById(rootView, id);
            if (bubbleGetProWidgetAutoSync == null) {
                break missingId;
            }

            // The cl lookups follow the same prefix sets as the fields. Each one is mandatory, so
            // removing any of these views from the layout makes every bind call throw.
            id = R.id.clAppColorLeading;
            ImageView clAppColorLeading = ViewBindings.findChildViewById(rootView, id);
            if (clAppColorLeading == null) {
                break missingId;
            }

            id = R.id.clAppColorTitle;
            TextView clAppColorTitle = ViewBindings.findChildViewById(rootView, id);
            if (clAppColorTitle == null) {
                break missingId;
            }

            id = R.id.clAppColorTrailing;
            ImageView clAppColorTrailing = ViewBindings.findChildViewById(rootView, id);
            if (clAppColorTrailing == null) {
                break missingId;
            }

            id = R.id.clBirthdayLeading;
            ImageView clBirthdayLeading = ViewBindings.findChildViewById(rootView, id);
            if (clBirthdayLeading == null) {
                break missingId;
            }

            id = R.id.clBirthdaySubtitle;
            TextView clBirthdaySubtitle = ViewBindings.findChildViewById(rootView, id);
            if (clBirthdaySubtitle == null) {
                break missingId;
            }

            id = R.id.clBirthdayTitle;
            TextView clBirthdayTitle = ViewBindings.findChildViewById(rootView, id);
            if (clBirthdayTitle == null) {
                break missingId;
            }

            id = R.id.clContactLeading;
            ImageView clContactLeading = ViewBindings.findChildViewById(rootView, id);
            if (clContactLeading == null) {
                break missingId;
            }

            id = R.id.clContactSubtitle;
            TextView clContactSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (clContactSubtitle == null) {
                break missingId;
            }

            id = R.id.clContactTitle;
            TextView clContactTitle = ViewBindings.findChildViewById(rootView, id);
            if (clContactTitle == null) {
                break missingId;
            }

            id = R.id.clFeedbackLeading;
            ImageView clFeedbackLeading = ViewBindings.findChildViewById(rootView, id);
            if (clFeedbackLeading == null) {
                break missingId;
            }

            id = R.id.clFeedbackTitle;
            TextView clFeedbackTitle = ViewBindings.findChildViewById(rootView, id);
            if (clFeedbackTitle == null) {
                break missingId;
            }

            id = R.id.clHelpLeading;
            ImageView clHelpLeading = ViewBindings.findChildViewById(rootView, id);
            if (clHelpLeading == null) {
                break missingId;
            }

            id = R.id.clHelpTitle;
            TextView clHelpTitle = ViewBindings.findChildViewById(rootView, id);
            if (clHelpTitle == null) {
                break missingId;
            }

            id = R.id.clLegalLeading;
            ImageView clLegalLeading = ViewBindings.findChildViewById(rootView, id);
            if (clLegalLeading == null) {
                break missingId;
            }

            id = R.id.clLegalTitle;
            TextView clLegalTitle = ViewBindings.findChildViewById(rootView, id);
            if (clLegalTitle == null) {
                break missingId;
            }

            id = R.id.clLogoutLeading;
            ImageView clLogoutLeading = ViewBindings.findChildViewById(rootView, id);
            if (clLogoutLeading == null) {
                break missingId;
            }

            id = R.id.clLogoutTitle;
            TextView clLogoutTitle = ViewBindings.findChildViewById(rootView, id);
            if (clLogoutTitle == null) {
                break missingId;
            }

            id = R.id.clNameSuggestionLeading;
            ImageView clNameSuggestionLeading = ViewBindings.findChildViewById(rootView, id);
            if (clNameSuggestionLeading == null) {
                break missingId;
            }

            id = R.id.clNameSuggestionSubtitle;
            TextView clNameSuggestionSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (clNameSuggestionSubtitle == null) {
                break missingId;
            }

            id = R.id.clNameSuggestionTitle;
            TextView clNameSuggestionTitle = ViewBindings.findChildViewById(rootView, id);
            if (clNameSuggestionTitle == null) {
                break missingId;
            }

            id = R.id.clNotificationLeading;
            ImageView clNotificationLeading = ViewBindings.findChildViewById(rootView, id);
            if (clNotificationLeading == null) {
                break missingId;
            }

            id = R.id.clNotificationTitle;
            TextView clNotificationTitle = ViewBindings.findChildViewById(rootView, id);
            if (clNotificationTitle == null) {
                break missingId;
            }

            id = R.id.clNotificationTrailing;
            ImageView clNotificationTrailing = ViewBindings.findChildViewById(rootView, id);
            if (clNotificationTrailing == null) {
                break missingId;
            }

            id = R.id.clSpecialOccasionLeading;
            ImageView clSpecialOccasionLeading = ViewBindings.findChildViewById(rootView, id);
            if (clSpecialOccasionLeading == null) {
                break missingId;
            }

            id = R.id.clSpecialOccasionSubtitle;
            TextView clSpecialOccasionSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (clSpecialOccasionSubtitle == null) {
                break missingId;
            }

            id = R.id.clSpecialOccasionTitle;
            TextView clSpecialOccasionTitle = ViewBindings.findChildViewById(rootView, id);
            if (clSpecialOccasionTitle == null) {
                break missingId;
            }

            id = R.id.clSpecialOccasionTrailing;
            ImageView clSpecialOccasionTrailing = ViewBindings.findChildViewById(rootView, id);
            if (clSpecialOccasionTrailing == null) {
                break missingId;
            }

            id = R.id.clWidgetLeading;
            ImageView clWidgetLeading = ViewBindings.findChildViewById(rootView, id);
            if (clWidgetLeading == null) {
                break missingId;
            }

            id = R.id.clWidgetTitle;
            TextView clWidgetTitle = ViewBindings.findChildViewById(rootView, id);
            if (clWidgetTitle == null) {
                break missingId;
            }

            id = R.id.clWidgetTrailing;
            ImageView clWidgetTrailing = ViewBindings.findChildViewById(rootView, id);
            if (clWidgetTrailing == null) {
                break missingId;
            }

            id = R.id.clZodiacLeading;
            ImageView clZodiacLeading = ViewBindings.findChildViewById(rootView, id);
            if (clZodiacLeading == null) {
                break missingId;
            }

            id = R.id.clZodiacSubtitle;
            TextView clZodiacSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (clZodiacSubtitle == null) {
                break missingId;
            }

            id = R.id.clZodiacTitle;
            TextView clZodiacTitle = ViewBindings.findChildViewById(rootView, id);
            if (clZodiacTitle == null) {
                break missingId;
            }

            // The cltest pair is checked here like every other entry. Nothing in bind treats it as
            // optional.
            id = R.id.cltestLeading;
            ImageView cltestLeading = ViewBindings.findChildViewById(rootView, id);
            if (cltestLeading == null) {
                break missingId;
            }

            id = R.id.cltestTitle;
            TextView cltestTitle = ViewBindings.findChildViewById(rootView, id);
            if (cltestTitle == null) {
                break missingId;
            }

            // The first of the MaterialSwitch lookups. If the layout declares this id on a plain
            // Switch or another class, the failure shows up as a ClassCastException, not as a
            // missing view.
            id = R.id.pref_auto_sync_checkbox;
            MaterialSwitch prefAutoSyncCheckbox = ViewBindings.findChildViewById(rootView, id);
            if (prefAutoSyncCheckbox == null) {
                break missingId;
            }

            id = R.id.pref_auto_sync_item;
            ConstraintLayout prefAutoSyncItem = ViewBindings.findChildViewById(rootView, id);
            if (prefAutoSyncItem == null) {
                break missingId;
            }

            id = R.id.pref_past_birthdays_checkbox;
            MaterialSwitch prefPastBirthdaysCheckbox = ViewBindings.findChildViewById(rootView, id);
            if (prefPastBirthdaysCheckbox == null) {
                break missingId;
            }

            // Both the container and its matching checkbox id are looked up separately. Either one
            // being absent stops the bind, even if the other is present.
            id = R.id.pref_suggest_phone_book_contacts;
            ConstraintLayout prefSuggestPhoneBookContacts = ViewBindings.findChildViewById(rootView, id);
            if (prefSuggestPhoneBookContacts == null) {
                break missingId;
            }

            id = R.id.pref_suggest_phone_book_contacts_checkbox;
            MaterialSwitch prefSuggestPhoneBookContactsCheckbox = ViewBindings.findChildViewById(rootView, id);
            if (prefSuggestPhoneBookContactsCheckbox == null) {
                break missingId;
            }

            id = R.id.pref_tile_app_color;
            ConstraintLayout prefTileAppColor = ViewBindings.findChildViewById(rootView, id);
            if (prefTileAppColor == null) {
                break missingId;
            }

            id = R.id.pref_tile_notification;
            ConstraintLayout prefTileNotification = ViewBindings.findChildViewById(rootView, id);
            if (prefTileNotification == null) {
                break missingId;
            }

            id = R.id.pref_tile_widget;
            ConstraintLayout prefTileWidget = ViewBindings.findChildViewById(rootView, id);
            if (prefTileWidget == null) {
                break missingId;
            }

            // prefZodiacCheckbox is looked up separately from prefsZodiacSign further below, so
            // each must exist under its own id.
            id = R.id.pref_zodiac_checkbox;
            MaterialSwitch prefZodiacCheckbox = ViewBindings.findChildViewById(rootView, id);
            if (prefZodiacCheckbox == null) {
                break missingId;
            }

            id = R.id.prefs_help;
            ConstraintLayout prefsHelp = ViewBindings.findChildViewById(rootView, id);
            if (prefsHelp == null) {
                break missingId;
            }

            id = R.id.prefs_legal;
            ConstraintLayout prefsLegal = ViewBindings.findChildViewById(rootView, id);
            if (prefsLegal == null) {
                break missingId;
            }

            id = R.id.prefs_past_birthdays;
            ConstraintLayout prefsPastBirthdays = ViewBindings.findChildViewById(rootView, id);
            if (prefsPastBirthdays == null) {
                break missingId;
            }

            id = R.id.prefs_send_feedback;
            ConstraintLayout prefsSendFeedback = ViewBindings.findChildViewById(rootView, id);
            if (prefsSendFeedback == null) {
                break missingId;
            }

            id = R.id.prefs_special_occasion;
            ConstraintLayout prefsSpecialOccasion = ViewBindings.findChildViewById(rootView, id);
            if (prefsSpecialOccasion == null) {
                break missingId;
            }

            id = R.id.prefs_test;
            ConstraintLayout prefsTest = ViewBindings.findChildViewById(rootView, id);
            if (prefsTest == null) {
                break missingId;
            }

            id = R.id.prefs_zodiac_sign;
            ConstraintLayout prefsZodiacSign = ViewBindings.findChildViewById(rootView, id);
            if (prefsZodiacSign == null) {
                break missingId;
            }

            // This is the final check. Reaching the return below means all of the listed ids were
            // found.
            id = R.id.tagNew;
            FrameLayout tagNew = ViewBindings.findChildViewById(rootView, id);
            if (tagNew == null) {
                break missingId;
            }

            // The cast to ScrollView happens only here, after every lookup has succeeded. The
            // argument order matches the constructor parameter by parameter.
            return new FragmentSettings2Binding((ScrollView) rootView, auth, btnLogout,
                    bubbleGetProMyOccasions, bubbleGetProPastBirthdays, bubbleGetProWidgetAutoSync,
                    clAppColorLeading, clAppColorTitle, clAppColorTrailing, clBirthdayLeading,
                    clBirthdaySubtitle, clBirthdayTitle, clContactLeading, clContactSubtitle,
                    clContactTitle, clFeedbackLeading, clFeedbackTitle, clHelpLeading, clHelpTitle,
                    clLegalLeading, clLegalTitle, clLogoutLeading, clLogoutTitle,
                    clNameSuggestionLeading, clNameSuggestionSubtitle, clNameSuggestionTitle,
                    clNotificationLeading, clNotificationTitle, clNotificationTrailing,
                    clSpecialOccasionLeading, clSpecialOccasionSubtitle, clSpecialOccasionTitle,
                    clSpecialOccasionTrailing, clWidgetLeading, clWidgetTitle, clWidgetTrailing,
                    clZodiacLeading, clZodiacSubtitle, clZodiacTitle, cltestLeading, cltestTitle,
                    prefAutoSyncCheckbox, prefAutoSyncItem, prefPastBirthdaysCheckbox,
                    prefSuggestPhoneBookContacts, prefSuggestPhoneBookContactsCheckbox,
                    prefTileAppColor, prefTileNotification, prefTileWidget, prefZodiacCheckbox,
                    prefsHelp, prefsLegal, prefsPastBirthdays, prefsSendFeedback,
                    prefsSpecialOccasion, prefsTest, prefsZodiacSign, tagNew);
        }
        // Turns the failing numeric id into its full resource name, in the package:id/entry form,
        // so the message shows the readable layout id rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException is thrown so that the failure matches the @NonNull contract of
        // the fields. The message is built with concat, which needs missingId to be non-null, and
        // getResourceName provides that for an id taken from R.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
