/*
 * Supplies ViewPager pages that each show one premium feature's headline, description and image.
 * Each page is looked up by its pager position in the page list of PremiumDialogViewPagerAdapter.
 * Every page in that list is shown. Each page's inflated layout serves as its own key object, so
 * instantiateItem, destroyItem and isViewFromObject all work on the view itself.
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

/**
 * The feature adapter for the navigation header.
 */
@Deprecated
public class NavigationHeaderFeatureAdapter extends PagerAdapter {

    private Context context;

    public NavigationHeaderFeatureAdapter(Context context) {
        this.context = context;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without attaching, so the pager can add it below; the container is passed only
        // so the layout parameters come from it.
        final ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.navigation_header_feature_fragment, container, false);

        // Positions 0 to 8 each match exactly one page's position field, for example 0 gives the
        // backup page and 8 the greeting cards page.
        final PremiumDialogViewPagerAdapter.PremiumDialogPage premiumDialogPage = PremiumDialogViewPagerAdapter.PremiumDialogPage.getByPosition(position);

        TextView textViewFeatureTitle = (TextView) layout.findViewById(R.id.tv_feature_title);
        TextView textViewFeatureDescription = (TextView) layout.findViewById(R.id.tv_feature_description);

        textViewFeatureTitle.setText(premiumDialogPage.getHeadlineResId());
        textViewFeatureDescription.setText(premiumDialogPage.getBodyTextResId());

        // Set image
        ImageView featureImage = (ImageView) layout.findViewById(R.id.iv_feature_image);
        featureImage.setImageResource(premiumDialogPage.getImageResId());

        // Set font
        FontHelper.setFontToTextView(textViewFeatureTitle, "Roboto-Regular.ttf");
        FontHelper.setFontToTextView(textViewFeatureDescription, "Roboto-Regular.ttf");

        // The layout was inflated unattached, so without this call the page would stay empty.
        container.addView(layout);
        return layout;
    }


    @Override
    public void destroyItem(final ViewGroup container, final int position, final Object object) {
        // The cast holds because instantiateItem returned the view itself as the key object.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(final View view, final Object object) {
        return view == object;
    }

    public CharSequence getPageTitle(final int position) {
        return "";
    }

    @Override
    public int getCount() {
        // There are nine pages, so the pager asks for positions 0 through 8.
        return PremiumDialogViewPagerAdapter.PremiumDialogPage.values().length;
    }
}
