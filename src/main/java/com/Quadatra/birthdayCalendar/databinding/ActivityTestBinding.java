/*
 * Gives typed, non-null access to eleven buttons inside the ScrollView root of the test layout.
 * Both inflate overloads end in bind, which resolves each button by id in declaration order and
 * only then calls the private constructor, so a partly filled binding is never created. Callers
 * read the public final fields and use getRoot to place the layout.
 */
package com.Quadatra.birthdayCalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Quadatra.birthdayCalendar.R;

/** View Binding class for activity_test.xml. */
public final class ActivityTestBinding implements ViewBinding {
  /**
   * The ScrollView root, private and exposed through getRoot.
   */
  @NonNull private final ScrollView rootView;

  /**
   * Every button field is final and non-null once constructed; the layout must contain each of
   * these ids, or bind throws.
   */
  @NonNull public final Button btnCreateNewEventType;

  @NonNull public final Button btnDeleteEventType;

  @NonNull public final Button btnGenerateEvents;

  @NonNull public final Button btnInternetCheck;

  @NonNull public final Button btnPrintAllEventTypes;

  @NonNull public final Button btnPrintAllEvents;

  @NonNull public final Button btnPrintUIDs;

  @NonNull public final Button btnSubscriptionDeepLink;

  @NonNull public final Button btnTriggerNotification;

  @NonNull public final Button btnUpdateEventType;

  @NonNull public final Button openSubscriptionView;

  /**
   * Only bind calls this, after all eleven lookups have returned views; it performs no checks
   * itself.
   */
  private ActivityTestBinding(
      @NonNull ScrollView rootView,
      @NonNull Button btnCreateNewEventType,
      @NonNull Button btnDeleteEventType,
      @NonNull Button btnGenerateEvents,
      @NonNull Button btnInternetCheck,
      @NonNull Button btnPrintAllEventTypes,
      @NonNull Button btnPrintAllEvents,
      @NonNull Button btnPrintUIDs,
      @NonNull Button btnSubscriptionDeepLink,
      @NonNull Button btnTriggerNotification,
      @NonNull Button btnUpdateEventType,
      @NonNull Button openSubscriptionView) {
    this.rootView = rootView;
    this.btnCreateNewEventType = btnCreateNewEventType;
    this.btnDeleteEventType = btnDeleteEventType;
    this.btnGenerateEvents = btnGenerateEvents;
    this.btnInternetCheck = btnInternetCheck;
    this.btnPrintAllEventTypes = btnPrintAllEventTypes;
    this.btnPrintAllEvents = btnPrintAllEvents;
    this.btnPrintUIDs = btnPrintUIDs;
    this.btnSubscriptionDeepLink = btnSubscriptionDeepLink;
    this.btnTriggerNotification = btnTriggerNotification;
    this.btnUpdateEventType = btnUpdateEventType;
    this.openSubscriptionView = openSubscriptionView;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower ScrollView type.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attaching, so the returned root has no parent until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null or addView throws NullPointerException. The
   * root is always inflated detached.
   */
  @NonNull
  public static ActivityTestBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false because LayoutInflater returns the parent instead of the
    // inflated view when it attaches; passing false keeps root as the layout's own root, which
    // bind needs in both cases.
    View root = inflater.inflate(R.layout.activity_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required view below rootView, in field order. The first one missing stops the
   * lookup and throws. rootView must be a ScrollView or the cast throws ClassCastException.
   */
  @NonNull
  public static ActivityTestBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup sets id before searching, so a break leaves id naming exactly the view that was
    // not found; for example, if btnPrintUIDs is missing, the first six lookups succeeded and id
    // is R.id.btnPrintUIDs.
    missingId: {
      id = R.id.btnCreateNewEventType;
      Button btnCreateNewEventType = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateNewEventType == null) {
        break missingId;
      }

      id = R.id.btnDeleteEventType;
      Button btnDeleteEventType = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteEventType == null) {
        break missingId;
      }

      id = R.id.btnGenerateEvents;
      Button btnGenerateEvents = ViewBindings.findChildViewById(rootView, id);
      if (btnGenerateEvents == null) {
        break missingId;
      }

      id = R.id.btnInternetCheck;
      Button btnInternetCheck = ViewBindings.findChildViewById(rootView, id);
      if (btnInternetCheck == null) {
        break missingId;
      }

      id = R.id.btnPrintAllEventTypes;
      Button btnPrintAllEventTypes = ViewBindings.findChildViewById(rootView, id);
      if (btnPrintAllEventTypes == null) {
        break missingId;
      }

      id = R.id.btnPrintAllEvents;
      Button btnPrintAllEvents = ViewBindings.findChildViewById(rootView, id);
      if (btnPrintAllEvents == null) {
        break missingId;
      }

      id = R.id.btnPrintUIDs;
      Button btnPrintUIDs = ViewBindings.findChildViewById(rootView, id);
      if (btnPrintUIDs == null) {
        break missingId;
      }

      id = R.id.btnSubscriptionDeepLink;
      Button btnSubscriptionDeepLink = ViewBindings.findChildViewById(rootView, id);
      if (btnSubscriptionDeepLink == null) {
        break missingId;
      }

      id = R.id.btnTriggerNotification;
      Button btnTriggerNotification = ViewBindings.findChildViewById(rootView, id);
      if (btnTriggerNotification == null) {
        break missingId;
      }

      id = R.id.btnUpdateEventType;
      Button btnUpdateEventType = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdateEventType == null) {
        break missingId;
      }

      id = R.id.openSubscriptionView;
      Button openSubscriptionView = ViewBindings.findChildViewById(rootView, id);
      if (openSubscriptionView == null) {
        break missingId;
      }

      // Reached only when all eleven buttons were found; the arguments follow the field order.
      return new ActivityTestBinding((ScrollView) rootView, btnCreateNewEventType,
          btnDeleteEventType, btnGenerateEvents, btnInternetCheck, btnPrintAllEventTypes,
          btnPrintAllEvents, btnPrintUIDs, btnSubscriptionDeepLink, btnTriggerNotification,
          btnUpdateEventType, openSubscriptionView);
    }
    // Resource names come out in package:type/entry form, so the message names the missing view's
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning a binding, since the public fields promise non-null views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
