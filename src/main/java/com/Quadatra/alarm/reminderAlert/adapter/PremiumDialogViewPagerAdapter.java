/*
 * Feeds a premium dialog's ViewPager with feature pages, choosing which pages and how many from
 * the product the dialog was opened with. getCount limits the pager's positions for each product.
 * instantiateItem maps each position to a PremiumDialogPage through its position field and fills a
 * layout with that page's texts and image. destroyItem and isViewFromObject rely on the inflated
 * view being its own key object. The enum keeps each feature's resource ids together with a pager
 * position that is independent of declaration order.
 */
package com.Quadatra.alarm.reminderAlert.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.Quadatra.alarm.reminderAlert.R;
import com.Quadatra.alarm.reminderAlert.helper.FontHelper;
import com.Quadatra.alarm.reminderAlert.helper.dialogs.PremiumDialog;

/**
 * The feature adapter for the premium dialog.
 *
 * This adapter requires a {@link PremiumDialog.Product} on creation which represents the product, which the dialog displays the features of.
 */
public class PremiumDialogViewPagerAdapter extends PagerAdapter {

    private Context context;
    /**
     * Read by both getCount and instantiateItem, it decides whether the greeting cards page
     * appears alone, is left out, or is shown among the others.
     */
    private PremiumDialog.Product product;

    /**
     * Creates a new instance of the {@link PremiumDialogViewPagerAdapter}.
     * @param context The current context.
     * @param product The {@link PremiumDialog.Product} which the dialog was launched with.
     *                The adapter only displays features related to this product.
     */
    public PremiumDialogViewPagerAdapter(Context context, PremiumDialog.Product product) {
        this.context = context;
        this.product = product;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        final ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.dialog_premium_fragment, container, false);

        PremiumDialogPage premiumDialogPage = PremiumDialogPage.getByPosition(position);

        // For the card-only product the page count is one, so position 0, which would give the
        // backup page, is replaced with the greeting cards page.
        if (product == PremiumDialog.Product.CARDS_ONLY) {
            premiumDialogPage = PremiumDialogPage.PAGE_GREETING_CARDS;
        }

        TextView textViewFeatureTitle = (TextView) layout.findViewById(R.id.tv_feature_title);
        TextView textViewFeatureDescription = (TextView) layout.findViewById(R.id.tv_feature_description);

        textViewFeatureTitle.setText(premiumDialogPage.getHeadlineResId());
        textViewFeatureDescription.setText(premiumDialogPage.getBodyTextResId());

        // Set image
        ImageView featureImage = (ImageView) layout.findViewById(R.id.iv_feature_image);
        featureImage.setImageResource(premiumDialogPage.getImageResId());

        FontHelper.setFontToTextView(textViewFeatureTitle, "Roboto-Medium.ttf");
        FontHelper.setFontToTextView(textViewFeatureDescription, "Roboto-Regular.ttf");

        // The layout was inflated unattached, so it must be added here or the page would stay
        // empty.
        container.addView(layout);
        return layout;
    }


    @Override
    public void destroyItem(final ViewGroup container, final int position, final Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(final View view, final Object object) {
        // Identity comparison is enough because the key object returned by instantiateItem is the
        // page view itself.
        return view == object;
    }

    public CharSequence getPageTitle(final int position) {
        return "";
    }

    @Override
    public int getCount() {
        if (PremiumDialog.Product.CARDS_ONLY == this.product) {
            return 1;
        } else if (PremiumDialog.Product.PREMIUM_ONLY == this.product) {
            // With nine pages this gives 8, so positions run from 0 to 7 and the greeting cards
            // page, whose position is 8, is never reached.
            return PremiumDialogPage.values().length - 1;
        } else {
            return PremiumDialogPage.values().length;
        }
    }

    /**
     * The position field sets the page order, not the declaration order: ringtone is declared
     * first but shows at position 5. Positions 0 to 8 are each used exactly once.
     */
    public enum PremiumDialogPage {

        PAGE_RINGTONE(R.string.premium_feature_1_title, R.string.premium_feature_1_description, R.drawable.pr_sound, 5),
        PAGE_BACKUP(R.string.premium_feature_2_title, R.string.premium_feature_2_description, R.drawable.pr_cloud, 0),
        PAGE_AUTO_IMPORT(R.string.premium_feature_3_title, R.string.premium_feature_3_description, R.drawable.pr_sync, 1),
        PAGE_APP_COLOR(R.string.premium_feature_4_title, R.string.premium_feature_4_description, R.drawable.pr_colour, 2),
        PAGE_EXCEL(R.string.premium_feature_5_title, R.string.premium_feature_5_description, R.drawable.pr_excel, 3),
        PAGE_PAST_BIRTHDAYS(R.string.premium_feature_6_title, R.string.premium_feature_6_description, R.drawable.pr_past, 4),
        PAGE_VIP(R.string.premium_feature_7_title, R.string.premium_feature_7_description, R.drawable.pr_vip, 6),
        PAGE_NOTIFICATION_OFF(R.string.premium_feature_9_title, R.string.premium_feature_9_description, R.drawable.pr_nosound, 7),
        PAGE_GREETING_CARDS(R.string.premium_feature_8_title, R.string.premium_feature_8_description, R.drawable.pr_cards, 8);

        private int headlineResId;
        private int bodyTextResId;
        private int imageResId;
        private int position;

        PremiumDialogPage(int headlineResId, int bodyTextResId, int imageResId, int position) {
            this.headlineResId = headlineResId;
            this.bodyTextResId = bodyTextResId;
            this.imageResId = imageResId;
            this.position = position;
        }

        public static PremiumDialogPage getByPosition(int position) {
            for (PremiumDialogPage pre : values()) {
                if (pre.getPosition() == position) {
                    return pre;
                }
            }

            // Any position with no matching page, such as 9 or -1, falls back to the Excel page
            // instead of returning null.
            return PAGE_EXCEL;
        }

        public int getBodyTextResId() {
            return bodyTextResId;
        }

        public int getHeadlineResId() {
            return headlineResId;
        }

        public int getImageResId() {
            return imageResId;
        }

        public int getPosition() {
            return position;
        }
    }
}
