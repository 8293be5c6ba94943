/*
 * Binds a list of products passed in by the caller to wide product rows in a RecyclerView. The
 * adapter stores the caller's list reference and reads it on every count and bind, so later
 * changes to that list show up only after the adapter is notified. Each row's view holder loads
 * the product image and handles taps itself.
 */
package com.Quadatra.alarm.reminderAlert.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.Quadatra.alarm.reminderAlert.R;
import com.Quadatra.alarm.reminderAlert.adapter.viewHolder.CategoryProductStreamItemViewHolder;
import com.Quadatra.alarm.reminderAlert.gifts.Product;

import java.util.List;

public class CategoryProductStreamAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used to inflate rows and passed to each holder so a tap can start the detail screen.
     */
    private Activity activity;
    private List<Product> categoryProducts;

    public CategoryProductStreamAdapter(Activity activity, List<Product> products) {
        this.activity = activity;
        this.categoryProducts = products;
    }

    @Override
    public int getItemCount() {
        return categoryProducts.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder builds only this holder type, whatever the
        // view type.
        CategoryProductStreamItemViewHolder streamItemViewHolder = (CategoryProductStreamItemViewHolder) viewHolder;
        streamItemViewHolder.updateItem(categoryProducts.get(i));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(activity).inflate(R.layout.stream_item_product_wide, viewGroup, false);
        return new CategoryProductStreamItemViewHolder(view, activity);
    }
}
