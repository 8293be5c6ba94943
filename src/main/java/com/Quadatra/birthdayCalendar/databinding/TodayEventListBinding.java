/*
 * Binds the views of the today_event_list layout to typed final fields: a FrameLayout root holding
 * LinearLayoutCompat containers, FrameLayouts, a ShapeableImageView, a ChipGroup, a
 * FloatingActionButton, an ImageView and three TextViews. inflate creates the layout and hands its
 * root to bind. bind resolves the 13 required ids in a fixed order and builds the instance through
 * the private constructor only when all are found, otherwise throwing with the missing id's name.
 */
package com.Quadatra.birthdayCalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Quadatra.birthdayCalendar.R;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.imageview.ShapeableImageView;

public final class TodayEventListBinding implements ViewBinding {
  /**
   * Private, exposed through getRoot typed as FrameLayout. bind casts its argument to FrameLayout,
   * so the layout root must be of that class.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Like every public field here, set once by the constructor and non-null on any instance,
   * because bind constructs only after all lookups succeed.
   */
  @NonNull
  public final LinearLayoutCompat btnCollapse;

  @NonNull
  public final LinearLayoutCompat btnExpand;

  @NonNull
  public final FrameLayout checkIcon;

  @NonNull
  public final ShapeableImageView contactPicture;

  @NonNull
  public final FrameLayout defaultImageLayout;

  @NonNull
  public final LinearLayoutCompat eventListTile;

  @NonNull
  public final ChipGroup eventNotesChipGroup;

  @NonNull
  public final FloatingActionButton fabSend;

  @NonNull
  public final ImageView ivDefaultEventIcon;

  @NonNull
  public final LinearLayoutCompat listContent;

  @NonNull
  public final TextView tvEmoji;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind. Parameters follow bind's lookup order, and several
   * share a type, so a swapped argument would still compile.
   */
  private TodayEventListBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayoutCompat btnCollapse, @NonNull LinearLayoutCompat btnExpand,
      @NonNull FrameLayout checkIcon, @NonNull ShapeableImageView contactPicture,
      @NonNull FrameLayout defaultImageLayout, @NonNull LinearLayoutCompat eventListTile,
      @NonNull ChipGroup eventNotesChipGroup, @NonNull FloatingActionButton fabSend,
      @NonNull ImageView ivDefaultEventIcon, @NonNull LinearLayoutCompat listContent,
      @NonNull TextView tvEmoji, @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCollapse = btnCollapse;
    this.btnExpand = btnExpand;
    this.checkIcon = checkIcon;
    this.contactPicture = contactPicture;
    this.defaultImageLayout = defaultImageLayout;
    this.eventListTile = eventListTile;
    this.eventNotesChipGroup = eventNotesChipGroup;
    this.fabSend = fabSend;
    this.ivDefaultEventIcon = ivDefaultEventIcon;
    this.listContent = listContent;
    this.tvEmoji = tvEmoji;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TodayEventListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false, so the result is the layout's own FrameLayout root, then
   * attaches it with addView only when asked. Passing attachToParent true with a null parent
   * throws NullPointerException at addView.
   */
  @NonNull
  public static TodayEventListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.today_event_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TodayEventListBinding bind(@NonNull View rootView) {
    // On the first missing child view, leave the block with its id for the error message.
    int id;
    // id is reassigned before each lookup, so after a break it names the view that was missing.
    // With btn_collapse present and btn_expand absent, id ends as R.id.btn_expand and the 11
    // remaining lookups never run.
    missingId: {
      id = R.id.btn_collapse;
      // The lookups use layout ids such as R.id.btn_collapse, so the error message reports
      // btn_collapse, not the field name btnCollapse.
      LinearLayoutCompat btnCollapse = ViewBindings.findChildViewById(rootView, id);
      if (btnCollapse == null) {
        break missingId;
      }

      id = R.id.btn_expand;
      LinearLayoutCompat btnExpand = ViewBindings.findChildViewById(rootView, id);
      if (btnExpand == null) {
        break missingId;
      }

      id = R.id.checkIcon;
      FrameLayout checkIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkIcon == null) {
        break missingId;
      }

      id = R.id.contact_picture;
      ShapeableImageView contactPicture = ViewBindings.findChildViewById(rootView, id);
      if (contactPicture == null) {
        break missingId;
      }

      id = R.id.defaultImageLayout;
      FrameLayout defaultImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (defaultImageLayout == null) {
        break missingId;
      }

      id = R.id.event_listTile;
      LinearLayoutCompat eventListTile = ViewBindings.findChildViewById(rootView, id);
      if (eventListTile == null) {
        break missingId;
      }

      id = R.id.event_notes_chipGroup;
      ChipGroup eventNotesChipGroup = ViewBindings.findChildViewById(rootView, id);
      if (eventNotesChipGroup == null) {
        break missingId;
      }

      id = R.id.fabSend;
      // Declared as FloatingActionButton, so a view with this id but of any other class makes the
      // assignment throw ClassCastException rather than break.
      FloatingActionButton fabSend = ViewBindings.findChildViewById(rootView, id);
      if (fabSend == null) {
        break missingId;
      }

      id = R.id.ivDefaultEventIcon;
      ImageView ivDefaultEventIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDefaultEventIcon == null) {
        break missingId;
      }

      id = R.id.list_content;
      LinearLayoutCompat listContent = ViewBindings.findChildViewById(rootView, id);
      if (listContent == null) {
        break missingId;
      }

      id = R.id.tvEmoji;
      TextView tvEmoji = ViewBindings.findChildViewById(rootView, id);
      if (tvEmoji == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Only reached once all 13 lookups returned non-null. The root is cast to FrameLayout here.
      return new TodayEventListBinding((FrameLayout) rootView, btnCollapse, btnExpand, checkIcon,
          contactPicture, defaultImageLayout, eventListTile, eventNotesChipGroup, fabSend,
          ivDefaultEventIcon, listContent, tvEmoji, tvSubtitle, tvTitle);
    }
    // Looks up the resource name for the failing id, for example
    // <package>:id/event_notes_chipGroup, to put in the message below.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown from bind and not caught by inflate, so callers of either see it directly.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
