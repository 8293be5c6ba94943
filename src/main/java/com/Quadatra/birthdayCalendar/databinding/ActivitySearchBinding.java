/*
 * Gives typed access to the views of the search layout. inflate reads R.layout.activity_search,
 * optionally attaches the result to a parent, and hands it to bind. bind looks up the cancel text,
 * the result RecyclerView, the text input field and its surrounding layout. Together with the
 * root, these are exposed as final fields. Callers use getRoot as the content view and the public
 * fields to wire up search behaviour. A layout lacking any of these ids fails fast in bind with an
 * exception.
 */
package com.Quadatra.birthdayCalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Quadatra.birthdayCalendar.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivitySearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final RecyclerView rvSearch;

  @NonNull
  public final TextInputEditText searchEditText;

  @NonNull
  public final TextInputLayout textInputLayout;

  private ActivitySearchBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnCancel,
      @NonNull RecyclerView rvSearch, @NonNull TextInputEditText searchEditText,
      @NonNull TextInputLayout textInputLayout) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.rvSearch = rvSearch;
    this.searchEditText = searchEditText;
    this.textInputLayout = textInputLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root. The parent is used only for layout
    // params until the explicit addView below.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out of the block with the id of the missing view.
    int id;
    missingId: {
      // The lookups run in a fixed order, so the exception reports the first absent view in this
      // order, not all of them.
      id = R.id.btnCancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.rvSearch;
      RecyclerView rvSearch = ViewBindings.findChildViewById(rootView, id);
      if (rvSearch == null) {
        break missingId;
      }

      id = R.id.searchEditText;
      TextInputEditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.textInputLayout;
      TextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so the layout's top element must be one.
      return new ActivitySearchBinding((ConstraintLayout) rootView, btnCancel, rvSearch,
          searchEditText, textInputLayout);
    }
    // The resource name, rather than the raw int, goes into the message. For example, a layout
    // without rvSearch would be reported by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
