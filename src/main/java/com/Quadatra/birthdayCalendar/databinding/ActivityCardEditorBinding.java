/*
 * Gives typed access to the card editor screen's views under a RelativeLayout root: a
 * KeyDetectingEditText, a SquareImageView, a CardView, two layout containers and a toolbar. The
 * inflate overloads create the view tree and pass it to bind. bind finds each child by id in a set
 * order and builds the instance only once all six are present. If a child is missing, it throws
 * with the name of the first absent id.
 */
package com.Quadatra.birthdayCalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Quadatra.alarm.reminderAlert.cards.KeyDetectingEditText;
import com.Quadatra.alarm.reminderAlert.helper.SquareImageView;
import com.Quadatra.birthdayCalendar.R;
import com.google.android.material.appbar.MaterialToolbar;

public final class ActivityCardEditorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final KeyDetectingEditText editCardText;

  @NonNull
  public final LinearLayout editorWrapper;

  @NonNull
  public final CardView itemCardview;

  @NonNull
  public final SquareImageView ivCardPreview;

  @NonNull
  public final RelativeLayout loaderEditor;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Only bind calls this, and only with views it has confirmed are non-null.
   */
  private ActivityCardEditorBinding(@NonNull RelativeLayout rootView,
      @NonNull KeyDetectingEditText editCardText, @NonNull LinearLayout editorWrapper,
      @NonNull CardView itemCardview, @NonNull SquareImageView ivCardPreview,
      @NonNull RelativeLayout loaderEditor, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.editCardText = editCardText;
    this.editorWrapper = editorWrapper;
    this.itemCardview = itemCardview;
    this.ivCardPreview = ivCardPreview;
    this.loaderEditor = loaderEditor;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCardEditorBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the new tree stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCardEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the layout root as the return value even when a parent is given,
    // while the parent still shapes its layout params. Attaching afterwards requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.activity_card_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCardEditorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Example: if iv_card_preview is missing, the first three lookups succeed, the fourth returns
    // null, and the break leaves id set to R.id.iv_card_preview.
    missingId: {
      id = R.id.edit_card_text;
      KeyDetectingEditText editCardText = ViewBindings.findChildViewById(rootView, id);
      if (editCardText == null) {
        break missingId;
      }

      id = R.id.editor_wrapper;
      LinearLayout editorWrapper = ViewBindings.findChildViewById(rootView, id);
      if (editorWrapper == null) {
        break missingId;
      }

      id = R.id.item_cardview;
      CardView itemCardview = ViewBindings.findChildViewById(rootView, id);
      if (itemCardview == null) {
        break missingId;
      }

      id = R.id.iv_card_preview;
      SquareImageView ivCardPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivCardPreview == null) {
        break missingId;
      }

      id = R.id.loader_editor;
      RelativeLayout loaderEditor = ViewBindings.findChildViewById(rootView, id);
      if (loaderEditor == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The RelativeLayout cast throws if bind is handed a root of another type.
      return new ActivityCardEditorBinding((RelativeLayout) rootView, editCardText, editorWrapper,
          itemCardview, ivCardPreview, loaderEditor, toolbar);
    }
    // getResourceName produces the readable id name used in the thrown message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
