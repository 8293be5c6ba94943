/*
 * Collects the views of the backup screen layout, R.layout.fragment_backup, into 19 public final
 * fields under a ScrollView root. Callers go through inflate, which inflates the layout and hands
 * its root to bind, or call bind on a root they already hold. bind resolves each child by id in a
 * fixed order and constructs the object only when every lookup succeeds, so a caller never sees a
 * partly bound instance. The first failed lookup ends in a NullPointerException naming that id.
 */
package com.Quadatra.birthdayCalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Quadatra.birthdayCalendar.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentBackupBinding implements ViewBinding {
  /**
   * No public field refers to this ScrollView, so getRoot is the only way to reach it.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout backupButtonRow;

  @NonNull
  public final AppCompatTextView backupDescription;

  @NonNull
  public final MaterialButton btnCreateBackup;

  @NonNull
  public final MaterialButton btnExportCSV;

  @NonNull
  public final MaterialButton btnImportCSV;

  @NonNull
  public final MaterialButton btnRestoreBackup;

  @NonNull
  public final MaterialButton btnStartSyncing;

  @NonNull
  public final AppCompatTextView cloudBackupDescription;

  /**
   * Bound from the id cloud_backup_tag; the field name is the camel-case form of that id, as
   * cloudBackupTagText is for cloud_backup_tag_text.
   */
  @NonNull
  public final CardView cloudBackupTag;

  @NonNull
  public final TextView cloudBackupTagText;

  @NonNull
  public final LinearLayout excelButtonRow;

  @NonNull
  public final AppCompatTextView excelDescription;

  @NonNull
  public final ImageView ivBackup;

  @NonNull
  public final ImageView ivExport;

  @NonNull
  public final ImageView ivSync;

  /**
   * textView and textView4 are typed AppCompatTextView while textView2 is a plain TextView; each
   * declared type must match the widget in the layout, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final AppCompatTextView textView;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final AppCompatTextView textView4;

  @NonNull
  public final TextView tvFreeTag;

  /**
   * Arguments must come in this exact order: five MaterialButtons, three ImageViews and several
   * text views share types, so swapping two of the same type still compiles but puts the wrong
   * view in a field.
   */
  private FragmentBackupBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout backupButtonRow, @NonNull AppCompatTextView backupDescription,
      @NonNull MaterialButton btnCreateBackup, @NonNull MaterialButton btnExportCSV,
      @NonNull MaterialButton btnImportCSV, @NonNull MaterialButton btnRestoreBackup,
      @NonNull MaterialButton btnStartSyncing, @NonNull AppCompatTextView cloudBackupDescription,
      @NonNull CardView cloudBackupTag, @NonNull TextView cloudBackupTagText,
      @NonNull LinearLayout excelButtonRow, @NonNull AppCompatTextView excelDescription,
      @NonNull ImageView ivBackup, @NonNull ImageView ivExport, @NonNull ImageView ivSync,
      @NonNull AppCompatTextView textView, @NonNull TextView textView2,
      @NonNull AppCompatTextView textView4, @NonNull TextView tvFreeTag) {
    this.rootView = rootView;
    this.backupButtonRow = backupButtonRow;
    this.backupDescription = backupDescription;
    this.btnCreateBackup = btnCreateBackup;
    this.btnExportCSV = btnExportCSV;
    this.btnImportCSV = btnImportCSV;
    this.btnRestoreBackup = btnRestoreBackup;
    this.btnStartSyncing = btnStartSyncing;
    this.cloudBackupDescription = cloudBackupDescription;
    this.cloudBackupTag = cloudBackupTag;
    this.cloudBackupTagText = cloudBackupTagText;
    this.excelButtonRow = excelButtonRow;
    this.excelDescription = excelDescription;
    this.ivBackup = ivBackup;
    this.ivExport = ivExport;
    this.ivSync = ivSync;
    this.textView = textView;
    this.textView2 = textView2;
    this.textView4 = textView4;
    this.tvFreeTag = tvFreeTag;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBackupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so layout parameters declared on the layout's root are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBackupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout parameters; addView does the attaching, so parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_backup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBackupBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    missingId: {
      // Lookups run in alphabetical order of the field names, which decides the reported id when
      // several views are missing: with both btnExportCSV and ivSync absent, the search stops at
      // btnExportCSV and ivSync is never looked up.
      id = R.id.backupButtonRow;
      LinearLayout backupButtonRow = ViewBindings.findChildViewById(rootView, id);
      if (backupButtonRow == null) {
        break missingId;
      }

      id = R.id.backupDescription;
      // The result is cast to the declared type on assignment, so a view with this id that is not
      // an AppCompatTextView throws ClassCastException instead of reaching the null check.
      AppCompatTextView backupDescription = ViewBindings.findChildViewById(rootView, id);
      if (backupDescription == null) {
        break missingId;
      }

      id = R.id.btnCreateBackup;
      MaterialButton btnCreateBackup = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateBackup == null) {
        break missingId;
      }

      id = R.id.btnExportCSV;
      MaterialButton btnExportCSV = ViewBindings.findChildViewById(rootView, id);
      if (btnExportCSV == null) {
        break missingId;
      }

      id = R.id.btnImportCSV;
      MaterialButton btnImportCSV = ViewBindings.findChildViewById(rootView, id);
      if (btnImportCSV == null) {
        break missingId;
      }

      id = R.id.btnRestoreBackup;
      MaterialButton btnRestoreBackup = ViewBindings.findChildViewById(rootView, id);
      if (btnRestoreBackup == null) {
        break missingId;
      }

      id = R.id.btnStartSyncing;
      MaterialButton btnStartSyncing = ViewBindings.findChildViewById(rootView, id);
      if (btnStartSyncing == null) {
        break missingId;
      }

      id = R.id.cloudBackupDescription;
      AppCompatTextView cloudBackupDescription = ViewBindings.findChildViewById(rootView, id);
      if (cloudBackupDescription == null) {
        break missingId;
      }

      id = R.id.cloud_backup_tag;
      CardView cloudBackupTag = ViewBindings.findChildViewById(rootView, id);
      if (cloudBackupTag == null) {
        break missingId;
      }

      id = R.id.cloud_backup_tag_text;
      TextView cloudBackupTagText = ViewBindings.findChildViewById(rootView, id);
      if (cloudBackupTagText == null) {
        break missingId;
      }

      id = R.id.excelButtonRow;
      LinearLayout excelButtonRow = ViewBindings.findChildViewById(rootView, id);
      if (excelButtonRow == null) {
        break missingId;
      }

      id = R.id.excelDescription;
      AppCompatTextView excelDescription = ViewBindings.findChildViewById(rootView, id);
      if (excelDescription == null) {
        break missingId;
      }

      id = R.id.ivBackup;
      ImageView ivBackup = ViewBindings.findChildViewById(rootView, id);
      if (ivBackup == null) {
        break missingId;
      }

      id = R.id.ivExport;
      ImageView ivExport = ViewBindings.findChildViewById(rootView, id);
      if (ivExport == null) {
        break missingId;
      }

      id = R.id.ivSync;
      ImageView ivSync = ViewBindings.findChildViewById(rootView, id);
      if (ivSync == null) {
        break missingId;
      }

      id = R.id.textView;
      AppCompatTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView4;
      AppCompatTextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.tvFreeTag;
      TextView tvFreeTag = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeTag == null) {
        break missingId;
      }

      // Reached only after all 19 lookups return views; the ScrollView cast comes last, so a root
      // of another type fails with ClassCastException only when every child was found.
      return new FragmentBackupBinding((ScrollView) rootView, backupButtonRow, backupDescription,
          btnCreateBackup, btnExportCSV, btnImportCSV, btnRestoreBackup, btnStartSyncing,
          cloudBackupDescription, cloudBackupTag, cloudBackupTagText, excelButtonRow,
          excelDescription, ivBackup, ivExport, ivSync, textView, textView2, textView4, tvFreeTag);
    }
    // Only the first missing view is named, e.g. "Missing required view with ID:
    // com.Quadatra.birthdayCalendar:id/ivSync".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
