/*
 * Displays one product in the shuffled stream: title, partner price text, a preview image and an
 * optional header image. A tap on the row opens the product detail screen. A tap on the price text
 * instead starts checkout through ProductManager and sets the MainActivity flag. updateItem stores
 * the product, hides the content layer and starts the image load; the layer fades in only after a
 * successful load. The adapter calls showStreamHeader after each bind.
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

import com.Quadatra.alarm.reminderAlert.MainActivity;
import com.Quadatra.alarm.reminderAlert.R;
import com.Quadatra.alarm.reminderAlert.gifts.GiftHelper;
import com.Quadatra.alarm.reminderAlert.gifts.Product;
import com.Quadatra.alarm.reminderAlert.gifts.ProductManager;
import com.Quadatra.alarm.reminderAlert.helper.FontHelper;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class ShuffledProductStreamItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener{
    private ImageView productImageView;
    private ImageView streamHeader;
    private TextView titleTextView;
    private TextView priceTextView;
    private RelativeLayout contentLayer;

    /**
     * Product last bound. Both click handlers and the image callback read it, so they act on the
     * most recent bind.
     */
    private Product currentProduct;

    private Fragment fragment;

    public ShuffledProductStreamItemViewHolder(View itemView, Fragment fragment) {
        super(itemView);
        this.fragment = fragment;
        streamHeader = (ImageView) itemView.findViewById(R.id.stream_header);
        productImageView = (ImageView) itemView.findViewById(R.id.iv_product_image);
        titleTextView = (TextView) itemView.findViewById(R.id.tv_product_title);
        priceTextView = (TextView) itemView.findViewById(R.id.tv_product_price);
        contentLayer = (RelativeLayout) itemView.findViewById(R.id.content_layer);
        FontHelper.setFontToTextView(titleTextView, "Roboto-Regular.ttf");
        FontHelper.setFontToTextView(priceTextView, "Roboto-Regular.ttf");

        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);

        // The price text has its own click listener, so a tap on it starts checkout instead of the
        // row's detail page.
        priceTextView.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setSource is called on the same manager before checkoutProduct, so the checkout
                // is tagged with the "stream" source.
                ProductManager.getInstance(fragment.getActivity()).setSource("stream").checkoutProduct(currentProduct);
                // Sets the MainActivity flag named
                // returnFromActivityAndDoNotRefreshUIElementsOnResume after checkout starts.
                MainActivity.returnFromActivityAndDoNotRefreshUIElementsOnResume = true;
            }
        });
    }

    private void hideContentLayer() {
        contentLayer.setVisibility(View.INVISIBLE);
    }

    private void loadImage() {
        // A white placeholder fills the image while the preview loads, sized with fit() and
        // centerInside().
        Picasso.get()
                .load(currentProduct.getPreviewUrl())
                .placeholder(R.drawable.white)
                .fit()
                .centerInside()
                .into(productImageView, new Callback() {
                    @Override
                    public void onSuccess() {
                        showContentLayer();
                    }

                    // On failure the placeholder stays and the content layer remains invisible for
                    // this row.
                    @Override
                    public void onError(Exception e) {
                    }
                });

    }

    private void openDetailPage() {
        GiftHelper.startProductDetailScreen(fragment.getActivity(), currentProduct);
    }

    private void showContentLayer() {
        // Fades the layer from 0 to 1 alpha over 500 ms with an accelerating curve, after making
        // it visible.
        AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setInterpolator(new AccelerateInterpolator());
        contentLayer.setVisibility(View.VISIBLE);
        anim.setDuration(500);
        contentLayer.startAnimation(anim);
    }

    private void updateViewForProduct() {
        // Hidden before the new text is set, so the row shows its details only once the new image
        // has loaded.
        hideContentLayer();

        loadImage();
        titleTextView.setText(currentProduct.getTitle());
        priceTextView.setText(GiftHelper.getButtonPriceTextWithPartnerName(currentProduct));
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

    /**
     * GONE also removes the header's space from the layout, so rows without the header are
     * shorter.
     */
    public void showStreamHeader(boolean isShow) {
        if (isShow) {
            streamHeader.setVisibility(View.VISIBLE);
        } else {
            streamHeader.setVisibility(View.GONE);
        }
    }
}
