/*
 * Draws one card template in the card list and handles its clicks. updateCardTemplate stores the
 * template and sets up the row: placeholder templates (isDump) are hidden, unlocked ones show a
 * send button, and locked ones show a buy button and a lock icon, with the row image loaded by
 * Picasso. A click on an unlocked card records it in CardTemplateCache and opens
 * CardEditorActivity; a click on a locked card opens a preview dialog that renders the card with
 * sample text through CardGenerator and offers the premium purchase. The previewImageView and
 * preview fields are shared between the dialog and the bitmap recycling on cancel. notifyDataReady
 * refreshes the lock state when a gift card is unlocked.
 */
package com.Quadatra.alarm.reminderAlert.adapter.viewHolder;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.Quadatra.alarm.reminderAlert.CardEditorActivity;
import com.Quadatra.alarm.reminderAlert.CardStoreActivity;
import com.Quadatra.alarm.reminderAlert.R;
import com.Quadatra.alarm.reminderAlert.cards.CardGenerator;
import com.Quadatra.alarm.reminderAlert.cards.CardTemplate;
import com.Quadatra.alarm.reminderAlert.cards.CardTemplateCache;
import com.Quadatra.alarm.reminderAlert.fragments.CardFragment;
import com.Quadatra.alarm.reminderAlert.helper.AnalyticsHelper;
import com.Quadatra.alarm.reminderAlert.helper.Helper;
import com.Quadatra.alarm.reminderAlert.helper.LH;
import com.Quadatra.alarm.reminderAlert.helper.NotificationRecipient;
import com.Quadatra.alarm.reminderAlert.helper.PremiumManagerKt;
import com.Quadatra.alarm.reminderAlert.helper.PurchaseSource;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;

public class CardsListItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, NotificationRecipient {

    private final Fragment fragment;
    /**
     * Despite its name, this is the row's card image (iv_card_image), the target Picasso loads the
     * preview into.
     */
    private ImageView dialogPreviewImageView;
    /**
     * Set only while a preview dialog is shown; recyclePreviewDialogBitmap reads it to free the
     * rendered bitmap.
     */
    private ImageView previewImageView;
    private Button btnBuy;
    /**
     * The starting value is replaced in the constructor by one fifth of the screen width.
     */
    private int pictureSize = 50;
    private Button btnSend;
    private CardView cardView;
    private CardTemplate cardTemplate;
    private ImageView lockIcon;
    private FirebaseAnalytics analytics;
    /**
     * Bitmap most recently generated for a preview dialog.
     */
    private Bitmap preview;

    public CardsListItemViewHolder(View itemView, Fragment fragment) {
        super(itemView);
        this.fragment = fragment;
        // Must run before the listeners are attached below, because it looks up the buttons they
        // are set on.
        initializeViews(itemView);

        btnBuy.setOnClickListener(this);
        btnSend.setOnClickListener(this);
        itemView.setOnClickListener(this);
        // Integer cast truncates, e.g. a 1080 px wide screen gives 1080 / 5. = 216.0, so 216.
        pictureSize = (int) (Helper.getScreenWidth(fragment.getActivity()) / 5.);
        analytics = FirebaseAnalytics.getInstance(fragment.getActivity().getApplicationContext());

    }

    private void _showCardPreviewDialog() {

        // A cancel (back press or tap outside) recycles the preview bitmap; closing through
        // dismiss() does not call the cancel listener.
        final androidx.appcompat.app.AlertDialog dialog = new MaterialAlertDialogBuilder(fragment.getContext())
                .setView(R.layout.dialog_card_store_preview)
                .setOnCancelListener(dialogInterface -> {
                    recyclePreviewDialogBitmap();
                })
                .create();

        // The dialog's views are looked up once it is shown, since that is when its content view
        // has been set up.
        dialog.setOnShowListener(dialogInterface -> {
                    previewImageView = dialog.findViewById(R.id.iv_card_preview);
                    // fetch a predefiend preview message
                    String previewMessage = fragment.getString(R.string.dialog_card_store_preview_dummy_text);
                    // A new bitmap is rendered from the fixed sample text each time the dialog is
                    // shown.
                    preview = CardGenerator.instance.generateCard(previewMessage, cardTemplate);
                    previewImageView.setImageBitmap(preview);

                    ((TextView) dialog.findViewById(R.id.tv_description)).setText(cardTemplate.getDescription().replace("\n", ""));

                    Button buyButton = dialog.findViewById(R.id.card_preview_btn);
                    buyButton.setText(getPreviewDialogAllButtonText());
                    buyButton.setOnClickListener(v -> {
                        LH.log("buy all pressed");
                        dialog.dismiss();
                        // The dialog closes first, then the premium screen opens, tagged with the
                        // card-store buy-all source.
                        PremiumManagerKt.INSTANCE.showPremiumActivity(fragment.getContext(), PurchaseSource.CARD_STORE_BUY_ALL_CARDS);
                    });

                }
        );

        dialog.show();
        // Logged on every preview opening, with the template's SKU.
        AnalyticsHelper.logLockedCardClicked(analytics, cardTemplate.getSku());
    }

    private String getPreviewDialogAllButtonText() {
        return fragment.getString(R.string.dialog_card_store_preview_buy_all_default);
    }

    private String getPreviewDialogSingleButtonText() {
        // With a price known, the price is put into the format string; otherwise a generic buy
        // label is used.
        if (cardTemplate.priceAvailable()) {
            return String.format(fragment.getString(R.string.dialog_card_store_preview_buy_with_price), cardTemplate.getPrice());
        } else {
            return fragment.getString(R.string.dialog_card_store_preview_buy_default);
        }
    }

    /**
     * Gives the same send/buy visibility as toggleLockedState but leaves the lock icon alone.
     */
    private void initializeButton() {
        // init some button depending on locked state
        if (cardTemplate.isUnlocked()) {

            btnSend.setVisibility(View.VISIBLE);
            btnBuy.setVisibility(View.GONE);

        } else {
            btnSend.setVisibility(View.GONE);
            btnBuy.setVisibility(View.VISIBLE);


        }


    }

    private void initializeViews(View itemView) {
        dialogPreviewImageView = itemView.findViewById(R.id.iv_card_image);

        btnBuy = itemView.findViewById(R.id.card_list_btn_buy);
        btnSend = itemView.findViewById(R.id.card_list_btn_send);

        cardView = itemView.findViewById(R.id.cardview_card);

        lockIcon = itemView.findViewById(R.id.lock_icon);
    }

    /**
     * Requires the holder's fragment to be a CardFragment, or the cast throws.
     */
    private boolean isFromEventDetailPage() {
        return ((CardFragment) fragment).isFromEventDetailPage();
    }

    private void loadImage() {
        // Loads the template's preview resource into the row image asynchronously; both callbacks
        // do nothing.
        Picasso.get().
                load(cardTemplate.getPreviewResId())
                .into(dialogPreviewImageView, new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError(Exception e) {

                    }
                });
    }

    private void recyclePreviewDialogBitmap() {
        // Assumes the drawable is a BitmapDrawable, which holds after setImageBitmap; once
        // recycled, the bitmap cannot be drawn again.
        if (previewImageView != null) {
            ((BitmapDrawable) previewImageView.getDrawable()).getBitmap().recycle();
        }

    }

    /**
     * Builds the preview with the MaterialDialogs library instead. Because autoDismiss is false,
     * the negative-button handler has to dismiss the dialog itself.
     */
    private void showCardPreviewDialog() {

        MaterialDialog dialog = new MaterialDialog.Builder(fragment.getActivity())
                .customView(R.layout.dialog_card_store_preview, false)
                .negativeText(getPreviewDialogAllButtonText())
                .onNegative((dialog1, which) -> {
                    LH.log("buy all pressed");
                    dialog1.dismiss();
                })
                .negativeColor(ContextCompat.getColor(fragment.getActivity().getApplicationContext(), R.color.colorAccentHover))
                .autoDismiss(false)
                .cancelListener(dialogInterface -> {
                    recyclePreviewDialogBitmap();
                })
                .build();

        // With this builder the custom view exists right after build(), so the preview can be
        // filled in before show().
        previewImageView = (ImageView) dialog.getCustomView().findViewById(R.id.iv_card_preview);


        // fetch a predefiend preview message
        String previewMessage = fragment.getString(R.string.dialog_card_store_preview_dummy_text);
        preview = CardGenerator.instance.generateCard(previewMessage, cardTemplate);
        previewImageView.setImageBitmap(preview);

        ((TextView) dialog.getCustomView().findViewById(R.id.tv_description)).setText(cardTemplate.getDescription().replace("\n", ""));

        dialog.show();
        AnalyticsHelper.logLockedCardClicked(analytics, cardTemplate.getSku());

    }

    private void startEditor() {

        // The editor finds the chosen card through this id in the shared cache.
        CardTemplateCache.instance.lastSelectedCard = cardTemplate.getId();
        // When the editor is not opened from an event's detail page, any event left from before is
        // cleared and the follow-up action is set to SEND_RATIONAL; from the detail page, the
        // values already in the cache are kept.
        if (!isFromEventDetailPage()) {
            CardTemplateCache.instance.currentCardEvent = null;
            CardTemplateCache.instance.actionAfterwards = CardEditorActivity.ActionAfterwards.SEND_RATIONAL;
        }

        Intent intent = new Intent(fragment.getActivity(), CardEditorActivity.class);
        fragment.getActivity().startActivity(intent);

        // close the card store once the editor is opened from it
        if (fragment.getActivity() instanceof CardStoreActivity) {
            fragment.getActivity().finish();
        }


    }

    private void toggleLockedState(boolean unlocked) {

        // Locked means lock icon and buy button shown, send hidden; unlocked means the reverse.
        lockIcon.setVisibility(unlocked ? View.GONE : View.VISIBLE);

        btnSend.setVisibility(unlocked ? View.VISIBLE : View.GONE);
        btnBuy.setVisibility(!unlocked ? View.VISIBLE : View.GONE);

    }

    private void unlockAnimation() {
        LH.log("play unlock animation");
        // Fade from fully opaque to transparent over 500 ms; fillAfter keeps the end state.
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(500);
        alphaAnimation.setInterpolator(new AccelerateInterpolator());
        alphaAnimation.setFillAfter(true);

        // Scales from 0.7x to 5x around the view's centre (0.5, 0.5 relative to itself).
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.7f, 5f, 0.7f, 5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(500);
        scaleAnimation.setInterpolator(new AccelerateInterpolator());

        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 600);

        // Leaves the lock icon and buttons matching the template's current locked state.
        toggleLockedState(cardTemplate.isUnlocked());
    }

    private void updateViewForCardTemplate() {
        // INVISIBLE keeps the placeholder row's space in the layout, whereas GONE would collapse
        // it.
        if (cardTemplate.isDump()) {
            btnSend.setVisibility(View.INVISIBLE);
            btnBuy.setVisibility(View.INVISIBLE);
            cardView.setVisibility(View.INVISIBLE);
        } else {
            // Both buttons are made visible here, and toggleLockedState then hides the one that
            // doesn't fit the locked state.
            btnSend.setVisibility(View.VISIBLE);
            btnBuy.setVisibility(View.VISIBLE);
            cardView.setVisibility(View.VISIBLE);
        }

        // Placeholder rows stop here, with no image load or button setup.
        if (cardTemplate.isDump()) return;

        toggleLockedState(cardTemplate.isUnlocked());
        loadImage();
        initializeButton();
    }

    @Override
    public void notifyDataReady(NotificationCode code) {
        // Codes other than GIFT_CARD_UNLOCKED are ignored.
        if (NotificationCode.GIFT_CARD_UNLOCKED == code) {
            unlockAnimation();
        }
    }

    @Override
    public void onClick(View v) {
        // Taps on placeholder rows do nothing.
        if (cardTemplate.isDump()) return;

        if (cardTemplate.isUnlocked()) {
            startEditor();
        } else {
            _showCardPreviewDialog();
        }
    }

    public void updateCardTemplate(CardTemplate cardTemplate) {
        // Must run before any click, since onClick and the dialogs read cardTemplate.
        this.cardTemplate = cardTemplate;
        updateViewForCardTemplate();
    }
}
