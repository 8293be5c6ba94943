/*
 * Builds the gift-related MaterialDialog popups: a grid of the events assigned to a product, a
 * price range picker, and an introduction to the gift feature that reports the user's answer to a
 * NotificationRecipient. The price dialog writes the chosen range into the static filterMinValue
 * and filterMaxValue as the slider moves, and hands them to ProductCategoryActivity when the
 * filter button is pressed. The event dialog rebuilds its whole grid after each removal. Its add
 * bubble closes the dialog before handing control to the activity.
 */
package com.Quadatra.alarm.reminderAlert.gifts;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.Quadatra.alarm.reminderAlert.Event.Event;
import com.Quadatra.alarm.reminderAlert.MainActivity;
import com.Quadatra.alarm.reminderAlert.ProductCategoryActivity;
import com.Quadatra.alarm.reminderAlert.ProductDetailActivity;
import com.Quadatra.alarm.reminderAlert.R;
import com.Quadatra.alarm.reminderAlert.database.GiftDao;
import com.Quadatra.alarm.reminderAlert.helper.FontHelper;
import com.Quadatra.alarm.reminderAlert.helper.Helper;
import com.Quadatra.alarm.reminderAlert.helper.ImageHelper;
import com.Quadatra.alarm.reminderAlert.helper.NotificationRecipient;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;
import com.crystal.crystalrangeseekbar.widgets.BubbleThumbRangeSeekbar;

import java.util.ArrayList;

public class DialogHelper {

    /**
     * Static, so the values outlive the dialog; the filter button sends whatever the slider last
     * wrote, or 0 and 9999 if it never wrote.
     */
    public static int filterMinValue = 0;
    /**
     * 9999 equals GiftHelper.filterBoundariesMaxValue, the value the slider also writes for its
     * top tick.
     */
    public static int filterMaxValue = 9999;

    /**
     * Clears and refills the dialog's grid: the add bubble first, then one bubble per event
     * GiftDao reports for the product. Deleting an event calls this method again, so the grid is
     * redrawn from the current assignments instead of patching single views.
     */
    private static void fillAssignedEventsGrid(final MaterialDialog dialog, final ProductDetailActivity activity, final Product product) {
        final GridLayout gridLayout = (GridLayout) dialog.getCustomView().findViewById(R.id.grid_layout);
        // Needed because this runs again after each deletion; without it the old bubbles would
        // stay next to the new ones.
        gridLayout.removeAllViews();

        // Generate "Add" bubble
        gridLayout.addView(generateAddBubble(dialog, activity));

        // Now add all assigned events to the grid
        final ArrayList<Event> events = GiftDao.getAssignedEventsForProduct(product);
        for (int i = 0; i < events.size(); i++) {
            // Inflated with a null parent, so the GridLayout params set below decide the spacing:
            // 8dp left and right, 24dp below, none above.
            FrameLayout bubble = (FrameLayout) activity.getLayoutInflater().inflate(R.layout.product_detail_assigned_event_dialog_bubble, null);
            GridLayout.LayoutParams bubbleParams = new GridLayout.LayoutParams();
            bubbleParams.setMargins(Helper.dipToPixels(8), 0, Helper.dipToPixels(8), Helper.dipToPixels(24));
            bubble.setLayoutParams(bubbleParams);

            // Set image and text of the bubble
            final ImageView imageView = (ImageView) bubble.findViewById(R.id.iv_assigned_event_image);
            ImageHelper.loadEventImageToImageView(events.get(i), imageView);
            ((TextView) bubble.findViewById(R.id.iv_assigned_event_name)).setText(events.get(i).getName());

            final ImageView deleteImageView = (ImageView) bubble.findViewById(R.id.iv_delete);

            // Touch effect on iv
            deleteImageView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        deleteImageView.setImageResource(R.drawable.ic_not_remember_onclick);
                    } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        deleteImageView.setImageResource(R.drawable.ic_not_remember);
                    }
                    // Returning false leaves the event unconsumed, so the click listener still
                    // fires after the icon swap.
                    return false;
                }
            });

            // Final copy of the loop index for the anonymous listener, which can't capture the
            // changing i.
            final int eventIndex = i;
            View.OnClickListener deleteEventOnClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // NO need for on touch delete button effect here, just put the normal resource image
                    deleteImageView.setImageResource(R.drawable.ic_not_remember);

                    // Called before the refill, so the grid is rebuilt only after the activity has
                    // handled the removal.
                    activity.removeAssignStatus(events.get(eventIndex));

                    // Regenerate all events
                    fillAssignedEventsGrid(dialog, activity, product);
                }
            };
            deleteImageView.setOnClickListener(deleteEventOnClickListener);

            // Also add listener on image view, so a click on the picture makes delete action, too
            imageView.setOnClickListener(deleteEventOnClickListener);

            gridLayout.addView(bubble);
        }
    }

    /**
     * Builds the first grid cell from the same bubble layout as an event, with the add icon and
     * label and the delete controls hidden; tapping it closes the dialog and then calls
     * addAssignStatus on the activity.
     */
    private static View generateAddBubble(final MaterialDialog dialog, final ProductDetailActivity activity) {
        FrameLayout bubble = (FrameLayout) activity.getLayoutInflater().inflate(R.layout.product_detail_assigned_event_dialog_bubble, null);
        GridLayout.LayoutParams bubbleParams = new GridLayout.LayoutParams();
        bubbleParams.setMargins(Helper.dipToPixels(8), 0, Helper.dipToPixels(8), Helper.dipToPixels(24));
        bubble.setLayoutParams(bubbleParams);

        final ImageView imageView = (ImageView) bubble.findViewById(R.id.iv_assigned_event_image);
        imageView.setImageResource(R.drawable.ic_add);

        // Touch effect on iv
        imageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    imageView.setImageResource(R.drawable.ic_add_onclick);
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    imageView.setImageResource(R.drawable.ic_add);
                }
                return false;
            }
        });

        ((TextView) bubble.findViewById(R.id.iv_assigned_event_name)).setText(activity.getString(R.string.dialog_assign_events_to_product_add_button));

        // The delete button should not be visible for "Add"
        bubble.findViewById(R.id.iv_delete).setVisibility(View.INVISIBLE);
        // INVISIBLE rather than GONE keeps their space, so the add bubble keeps the same size as
        // the event bubbles.
        bubble.findViewById(R.id.iv_delete_background).setVisibility(View.INVISIBLE);

        bubble.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // NO need for on touch delete button effect here, just put the normal resource image
                imageView.setImageResource(R.drawable.ic_add);

                // Close dialog
                dialog.dismiss();

                // Now start the add anything to event screen
                activity.addAssignStatus();
            }
        });

        return bubble;
    }

    /**
     * Builds the dialog with only an okay button, styles its title, fills the grid and shows it;
     * the grid is filled after build because it lives in the built custom view.
     */
    public static void showAssignEventsToGiftDialog(final ProductDetailActivity activity, final Product product) {
        MaterialDialog dialog = new MaterialDialog.Builder(activity)
                .customView(R.layout.dialog_assign_event_to_product, false)
                .positiveText(R.string.dialog_okay)

                // Color of button texts
                .positiveColor(ContextCompat.getColor(activity, R.color.colorAccent))
                .negativeColor(ContextCompat.getColor(activity, R.color.colorAccent))
                .build();

        TextView title = (TextView) dialog.getCustomView().findViewById(R.id.tv_title);
        FontHelper.setFontToTextView(title, "Roboto-Medium.ttf");

        // Now fill the Gridlayout with all assigned events + an add button

        fillAssignedEventsGrid(dialog, activity, product);

        // Show the dialog
        dialog.show();
    }

    /**
     * The range bar's listener turns its raw positions into euro amounts, stores them in the
     * static filter fields, updates the two labels and moves the thumb images and the line between
     * them to match. The filter button then opens ProductCategoryActivity with those amounts as
     * the filterMin and filterMax extras; cancel just closes.
     */
    public static void showFilterPriceDialog(final Activity activity) {
        MaterialDialog dialog = new MaterialDialog.Builder(activity)
                .customView(R.layout.dialog_filter_gift_price, false)
                .positiveText(R.string.dialog_filter)
                .negativeText(R.string.dialog_cancel)

                // Set button callbacks
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // Filter button clicked, so start new product gategory activity,
                        // using the global filter parameters as min and max value
                        Intent intent = new Intent(activity, ProductCategoryActivity.class);
                        // Reads the static fields at click time, so the last slider move counts
                        // even though the dialog keeps no range of its own.
                        intent.putExtra("filterMin", filterMinValue);
                        intent.putExtra("filterMax", filterMaxValue);

                        activity.startActivity(intent);
                    }
                })

                // Color of button texts
                .positiveColor(ContextCompat.getColor(activity, R.color.colorAccent))
                .negativeColor(ContextCompat.getColor(activity, R.color.colorAccentLight))
                .build();

        TextView title = (TextView) dialog.getCustomView().findViewById(R.id.tv_title);
        FontHelper.setFontToTextView(title, "Roboto-Medium.ttf");

        final TextView rangeBarMin = (TextView) dialog.getCustomView().findViewById(R.id.tv_rangebar_min);
        final TextView rangeBarMax = (TextView) dialog.getCustomView().findViewById(R.id.tv_rangebar_max);

        FontHelper.setFontToTextView(rangeBarMin, "Roboto-Light.ttf");
        FontHelper.setFontToTextView(rangeBarMax, "Roboto-Light.ttf");

        final ImageView thumbMin = (ImageView) dialog.getCustomView().findViewById(R.id.iv_thumb_min);
        final ImageView thumbMax = (ImageView) dialog.getCustomView().findViewById(R.id.iv_thumb_max);
        final ImageView rangebarLine = (ImageView) dialog.getCustomView().findViewById(R.id.rangebar_line);

        final BubbleThumbRangeSeekbar rangeBar = (BubbleThumbRangeSeekbar) dialog.getCustomView().findViewById(R.id.rangebar);
        rangeBar.setOnRangeSeekbarChangeListener(new OnRangeSeekbarChangeListener() {
            @Override
            public void valueChanged(Number minValue, Number maxValue) {

                // The bar's raw values run from 0 to 700 and are divided by 10 to get euros, so a
                // raw 250 becomes 25 and the top 700 becomes 70.
                long min = (Long) minValue;
                long max = (Long) maxValue;

                long minEuros = min / 10;

                filterMinValue = (int) minEuros;
                filterMaxValue = (int) (max / 10);

                // The 70€ tick stands for "unlimited"
                if (filterMaxValue == 70) {
                    // Raw 700 gives 70 and becomes 9999 here, which the max label below shows as
                    // the filter_max text and the filter button passes on.
                    filterMaxValue = GiftHelper.filterBoundariesMaxValue;
                }

                String minAmountString = minEuros + "€";
                // Only the 9999 case gets the filter_max text; any other maximum shows as, say,
                // "40€", and the min label has no special case.
                String maxAmountString = filterMaxValue == GiftHelper.filterBoundariesMaxValue ? activity.getString(R.string.filter_max) : Integer.toString(filterMaxValue) + "€";

                rangeBarMin.setText(minAmountString);
                rangeBarMax.setText(maxAmountString);

                // Position the thumb images and the line between them
                if (min == 0 && max == 700) {
                    Helper.dipToPixels(14);

                    // Set min thumb as far left as possible
                    RelativeLayout.LayoutParams minLayoutParams = (RelativeLayout.LayoutParams) thumbMin.getLayoutParams();
                    minLayoutParams.setMargins(Helper.dipToPixels(24), 0, 0, 0);
                    thumbMin.setLayoutParams(minLayoutParams);

                    // Set max thumb as far right as possible
                    RelativeLayout.LayoutParams maxLayoutParams = (RelativeLayout.LayoutParams) thumbMax.getLayoutParams();
                    maxLayoutParams.setMargins(0, 0, Helper.dipToPixels(36), 0);
                    // Right alignment plus a 36dp right margin pins the max thumb regardless of
                    // the bar's width; the other branch removes this rule again.
                    maxLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    thumbMax.setLayoutParams(maxLayoutParams);

                    RelativeLayout.LayoutParams lineLayoutParams = (RelativeLayout.LayoutParams) rangebarLine.getLayoutParams();
                    // MATCH_PARENT with 30dp and 38dp side margins stretches the line across the
                    // whole track without measuring the bar.
                    lineLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    lineLayoutParams.setMargins(Helper.dipToPixels(30), Helper.dipToPixels(4), Helper.dipToPixels(38), 0);

                    rangebarLine.setLayoutParams(lineLayoutParams);
                } else {

                    // Available Width (minus start thumb size)
                    int availableWidth = rangeBar.getWidth() - Helper.dipToPixels(32);

                    // Example: at a density where 32dp is 64 px, a 764 px bar leaves 700 px of
                    // track; left is the bar's offset inside its parent.
                    int left = rangeBar.getLeft();

                    // Set margin starting from left + calculate the min and max percentage value from min and max setting of the Rangebar
                    int minLeftMargin = left + (int)(availableWidth * 1.0 * (min * 1.0 / 700)) + Helper.dipToPixels(0);
                    // Both margins map the raw value linearly onto the track: with 700 px of
                    // track, left 20 and raw min 140, minLeftMargin is 20 + 700 * 140 / 700 = 160;
                    // the max margin gets an extra 8dp.
                    int maxLeftMargin = left + (int)(availableWidth * 1.0 * (max * 1.0 / 700)) + Helper.dipToPixels(8);

                    RelativeLayout.LayoutParams minLayoutParams = (RelativeLayout.LayoutParams) thumbMin.getLayoutParams();
                    minLayoutParams.setMargins(minLeftMargin, 0, 0, 0);
                    thumbMin.setLayoutParams(minLayoutParams);

                    RelativeLayout.LayoutParams maxLayoutParams = (RelativeLayout.LayoutParams) thumbMax.getLayoutParams();
                    maxLayoutParams.setMargins(maxLeftMargin, 0, 0, 0);
                    // Removes the right-edge alignment the full-range branch may have set;
                    // otherwise the max thumb would stay pinned right and ignore its left margin.
                    maxLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                    thumbMax.setLayoutParams(maxLayoutParams);

                    RelativeLayout.LayoutParams lineLayoutParams = (RelativeLayout.LayoutParams) rangebarLine.getLayoutParams();
                    lineLayoutParams.width = maxLeftMargin - minLeftMargin;
                    lineLayoutParams.setMargins(minLeftMargin + Helper.dipToPixels(6), Helper.dipToPixels(4), 0, 0);
                    rangebarLine.setLayoutParams(lineLayoutParams);
                }
            }
        });

        // Show the dialog
        dialog.show();
    }

    /**
     * The positive button sends USER_CONFIRMED_HE_IS_IN_GERMANY to caller, the negative one
     * USER_OUTSIDE_GERMANY. Back and outside taps can't cancel the dialog, so the user leaves it
     * by pressing one of the two buttons.
     */
    public static void showInitialGiftTabDialog(final MainActivity activity, final NotificationRecipient caller) {
        MaterialDialog dialog = new MaterialDialog.Builder(activity)
                .customView(R.layout.dialog_introducing_gift_feature, false)
                .positiveText(R.string.dialog_introducing_gift_feauture_button_positive)
                .negativeText(R.string.dialog_cancel)

                // Color of button texts
                .positiveColor(ContextCompat.getColor(activity, R.color.colorAccent))

                .canceledOnTouchOutside(false)
                .cancelable(false)

                // Set on button click listener
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        caller.notifyDataReady(NotificationRecipient.NotificationCode.USER_CONFIRMED_HE_IS_IN_GERMANY);

                    }
                }).onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        caller.notifyDataReady(NotificationRecipient.NotificationCode.USER_OUTSIDE_GERMANY);
                    }
                })
                .build();

        TextView title = (TextView) dialog.getCustomView().findViewById(R.id.tv_title);
        FontHelper.setFontToTextView(title, "Roboto-Medium.ttf");

        // Show the dialog
        dialog.show();
    }
}
