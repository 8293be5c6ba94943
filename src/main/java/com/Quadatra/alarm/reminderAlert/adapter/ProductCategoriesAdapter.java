/*
 * Shows the shared category cache as a RecyclerView of category bubbles. The adapter keeps no list
 * of its own: the count and each bound category come from CategoryCache.instance at call time. If
 * the cache changes, the adapter must be notified before it binds again. Taps are handled in the
 * view holder, which uses the fragment to open the category screen.
 */
package com.Quadatra.alarm.reminderAlert.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.Quadatra.alarm.reminderAlert.R;
import com.Quadatra.alarm.reminderAlert.adapter.viewHolder.ProductCategoryItemViewHolder;
import com.Quadatra.alarm.reminderAlert.gifts.Category;
import com.Quadatra.alarm.reminderAlert.gifts.CategoryCache;

public class ProductCategoriesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Fragment fragment;

    public ProductCategoriesAdapter(Fragment f) {
        this.fragment = f;
    }

    @Override
    public int getItemCount() {
        // Read live from the cache, so an empty cache gives an empty list.
        return CategoryCache.instance.getCategories().size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

        final ProductCategoryItemViewHolder categoryViewHolder = (ProductCategoryItemViewHolder) viewHolder;

        // Position i indexes the same cache list that getItemCount measured.
        Category product = CategoryCache.instance.getCategories().get(i);

        categoryViewHolder.updateItem(product, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.category_bubble_item, viewGroup, false);

        // The holder gets the fragment to reach its activity on tap.
        return new ProductCategoryItemViewHolder(view, fragment, this);
    }

}
