/*
 * Displays one product in a category stream row: title, description, price text with partner name
 * and a preview image loaded with Picasso. The adapter calls updateItem on each bind; it stores
 * the product and redraws the row. The content layer is hidden first and fades back in over 500 ms
 * once the image load finishes, whether it succeeds or fails. A tap opens the product detail
 * screen through GiftHelper using the activity. A long press is not consumed.
 */
package com.Quadatra.alarm.reminderAlert.adapter.viewHolder;

import android.app.Activity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Quadatra.alarm.reminderAlert.R;
import com.Quadatra.alarm.reminderAlert.gifts.GiftHelper;
import com.Quadatra.alarm.reminderAlert.gifts.Product;
import com.Quadatra.alarm.reminderAlert.helper.FontHelper;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class CategoryProductStreamItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener{
    private ImageView productImageView;
    private TextView titleTextView;
    private TextView subtitleTextView;
    private TextView priceTextView;
    private ImageView flameImageView;
    private RelativeLayout contentLayer;

    /**
     * Last product bound. The click handler and image callbacks read it, so a tap always acts on
     * the most recent bind.
     */
    private Product currentProduct;

    /**
     * Activity used to start the product detail screen.
     */
    private Activity activity;

    public CategoryProductStreamItemViewHolder(View itemView, Activity activity) {
        super(itemView);
        this.activity = activity;
        productImageView = (ImageView) itemView.findViewById(R.id.iv_product_image);
        flameImageView = (ImageView) itemView.findViewById(R.id.iv_flame);
        titleTextView = (TextView) itemView.findViewById(R.id.tv_product_title);
        subtitleTextView = (TextView) itemView.findViewById(R.id.tv_product_subtitle);
        priceTextView = (TextView) itemView.findViewById(R.id.tv_product_price);
        contentLayer = (RelativeLayout) itemView.findViewById(R.id.content_layer);
        FontHelper.setFontToTextView(titleTextView, "Roboto-Regular.ttf");
        FontHelper.setFontToTextView(priceTextView, "Roboto-Regular.ttf");

        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
    }

    private void clearFields() {
        titleTextView.setText("");
        subtitleTextView.setText("");
        priceTextView.setText("");
    }

    private void hideContentLayer() {
        contentLayer.setVisibility(View.INVISIBLE);
    }

    private void loadImage() {
        // Resetting to the background colour before loading stops a recycled row from briefly
        // showing the previous product's image.
        productImageView.setImageResource(R.color.white_app_background);

        // fit() sizes the image to the view's measured bounds and centerInside() keeps the whole
        // image visible. Both callbacks reveal the content layer.
        Picasso.get()
                .load(currentProduct.getPreviewUrl())
                .fit()
                .centerInside()
                .into(productImageView, new Callback() {
                    @Override
                    public void onSuccess() {
                        showContentLayer();
                    }

                    @Override
                    public void onError(Exception e) {
                        // On failure a fallback image is shown and the layer is still revealed, so
                        // the row does not stay empty.
                        productImageView.setImageResource(GiftHelper.imageLoadingFailedResId);
                        showContentLayer();
                    }
                });

    }

    private void openDetailPage() {
        GiftHelper.startProductDetailScreen(activity, currentProduct);
    }

    private void showContentLayer() {
        // Alpha goes from 0 to 1 with an accelerating curve over 500 ms. The layer is made visible
        // before the animation starts so the fade is drawn.
        AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setInterpolator(new AccelerateInterpolator());
        contentLayer.setVisibility(View.VISIBLE);
        anim.setDuration(500);
        contentLayer.startAnimation(anim);
    }

    private void updateViewForProduct() {
        // Hidden before the new data is set, so text for the new product only appears together
        // with its loaded image.
        hideContentLayer();

        loadImage();
        titleTextView.setText(currentProduct.getTitle());
        subtitleTextView.setText(currentProduct.getDescription());
        priceTextView.setText(GiftHelper.getButtonPriceTextWithPartnerName(currentProduct));
        // The flame icon is hidden for every product in this stream.
        flameImageView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        openDetailPage();
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning false leaves the long press unconsumed.
        return false;
    }

    public void updateItem(Product product) {
        currentProduct = product;
        updateViewForProduct();
    }

}
