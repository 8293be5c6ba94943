/*
 * Shows the featured products from ProductCache.instance as recommended product cards. Both the
 * count and each bind read getFeaturesProducts() at call time, so the adapter holds no copy. It
 * must be notified when that cache list changes. Each card's holder loads the featured image and
 * uses the fragment to open the product detail screen on tap.
 */
package com.Quadatra.alarm.reminderAlert.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.Quadatra.alarm.reminderAlert.R;
import com.Quadatra.alarm.reminderAlert.adapter.viewHolder.RecommendedProductsItemViewHolder;
import com.Quadatra.alarm.reminderAlert.gifts.Product;
import com.Quadatra.alarm.reminderAlert.gifts.ProductCache;

public class RecommendedProductsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Fragment f;

    public RecommendedProductsAdapter(Fragment f) {
        this.f = f;
    }

    @Override
    public int getItemCount() {
        // With no featured products the list is simply empty.
        return ProductCache.instance.getFeaturesProducts().size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        final RecommendedProductsItemViewHolder recommendedViewHolder = (RecommendedProductsItemViewHolder) viewHolder;

        Product product = ProductCache.instance.getFeaturesProducts().get(i);

        recommendedViewHolder.updateItem(product);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.recommended_product_item, viewGroup, false);

        // The fragment is passed on so the holder can reach its activity when tapped.
        return new RecommendedProductsItemViewHolder(itemView, f);
    }
}
