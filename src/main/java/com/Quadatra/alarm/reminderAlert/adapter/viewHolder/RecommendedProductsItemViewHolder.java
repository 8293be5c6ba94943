/*
 * Displays one recommended product card: title, rounded price and the featured image loaded with
 * Picasso. updateItem stores the product, hides the content layer and starts the image load. When
 * the load finishes, the layer fades in over 500 ms, and on failure a fallback image is shown
 * first. A tap opens the product detail screen through the fragment's activity. A long press is
 * not consumed.
 */
package com.Quadatra.alarm.reminderAlert.adapter.viewHolder;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.Quadatra.alarm.reminderAlert.R;
import com.Quadatra.alarm.reminderAlert.gifts.GiftHelper;
import com.Quadatra.alarm.reminderAlert.gifts.Product;
import com.Quadatra.alarm.reminderAlert.helper.FontHelper;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class RecommendedProductsItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener{
    private ImageView productImageView;
    private TextView titleTextView;
    private TextView priceTextView;
    private RelativeLayout contentLayer;

    /**
     * Product last bound by the adapter. The click handler and image callbacks read it, so they
     * act on the most recent bind.
     */
    private Product currentProduct;

    /**
     * Used only to reach the host activity when opening the detail screen.
     */
    private Fragment fragment;

    public RecommendedProductsItemViewHolder(View itemView, Fragment fragment) {
        super(itemView);
        this.fragment = fragment;
        productImageView = (ImageView) itemView.findViewById(R.id.iv_product_image);
        titleTextView = (TextView) itemView.findViewById(R.id.tv_product_title);
        priceTextView = (TextView) itemView.findViewById(R.id.tv_product_price);
        contentLayer = (RelativeLayout) itemView.findViewById(R.id.content_layer);
        FontHelper.setFontToTextView(titleTextView, "Roboto-Regular.ttf");
        FontHelper.setFontToTextView(priceTextView, "Roboto-Regular.ttf");

        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
    }

    private void hideContentLayer() {
        contentLayer.setVisibility(View.INVISIBLE);
    }

    private void loadImage() {
        // Loads the featured image URL rather than the preview URL, without fit() or a
        // placeholder. Either callback reveals the content layer.
        Picasso.get()
                .load(currentProduct.getFeaturedImage())
                .into(productImageView, new Callback() {
                    @Override
                    public void onSuccess() {
                        showContentLayer();
                    }

                    @Override
                    public void onError(Exception e) {
                        // On failure the fallback image replaces the missing one and the layer is
                        // still revealed, so the card does not stay empty.
                        productImageView.setImageResource(GiftHelper.imageLoadingFailedResId);
                        showContentLayer();
                    }
                });

    }

    private void openDetailPage() {
        GiftHelper.startProductDetailScreen(fragment.getActivity(), currentProduct);
    }

    private void showContentLayer() {
        // Fades the layer from transparent to opaque over 500 ms with an accelerating curve. It is
        // set visible first so the animation is drawn.
        AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setInterpolator(new AccelerateInterpolator());
        contentLayer.setVisibility(View.VISIBLE);
        anim.setDuration(500);
        contentLayer.startAnimation(anim);
    }

    private void updateViewForProduct() {
        // Hidden before the new text is set, so the new product's details appear together with its
        // image.
        hideContentLayer();

        loadImage();
        titleTextView.setText(currentProduct.getTitle());
        // Shows the rounded price string, unlike the stream rows, which show price text with the
        // partner name.
        priceTextView.setText(currentProduct.getRoundedPriceString());
    }

    @Override
    public void onClick(View v) {
        openDetailPage();
    }

    @Override
    public boolean onLongClick(View v) {
        return false;
    }

    public void updateItem(Product product) {
        currentProduct = product;
        updateViewForProduct();
    }

}
