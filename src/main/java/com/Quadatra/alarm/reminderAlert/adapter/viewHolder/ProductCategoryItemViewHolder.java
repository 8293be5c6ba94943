/*
 * Shows one category bubble with its title in upper case. A tap starts ProductCategoryActivity for
 * that category. The category is passed two ways, both set before startActivity: through the
 * static ProductCategoryActivity.selectedCategory field and as a "categoryId" intent extra. The
 * fragment is used only to reach its host activity when tapped.
 */
package com.Quadatra.alarm.reminderAlert.adapter.viewHolder;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.Quadatra.alarm.reminderAlert.ProductCategoryActivity;
import com.Quadatra.alarm.reminderAlert.R;
import com.Quadatra.alarm.reminderAlert.adapter.ProductCategoriesAdapter;
import com.Quadatra.alarm.reminderAlert.gifts.Category;
import com.Quadatra.alarm.reminderAlert.helper.FontHelper;

public class ProductCategoryItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener{
    private Fragment fragment;
    private ImageView categoryImageView;
    private TextView titleTextView;

    private Category currentCategory;
    private int position;
    private ProductCategoriesAdapter adapter;

    public ProductCategoryItemViewHolder(View itemView, Fragment f, ProductCategoriesAdapter adapter) {
        super(itemView);
        this.fragment = f;
        this.adapter = adapter;
        categoryImageView = (ImageView) itemView.findViewById(R.id.iv_image);
        titleTextView = (TextView) itemView.findViewById(R.id.tv_title);
        FontHelper.setFontToTextView(titleTextView, "Roboto-Medium.ttf");

        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
    }

    private int getResIdByCategory(Category c){
        int resId = R.drawable.ic_action_action_search;

        Integer resIdNullable = 4;

        if (resIdNullable != null) {
            resId = resIdNullable;
        }

        return resId;
    }

    private void updateViewForCategory() {
        // toUpperCase() without arguments follows the device's default locale.
        titleTextView.setText(currentCategory.getTitle().toUpperCase());
    }

    @Override
    public void onClick(View v) {
        // Uses the fragment's host activity both to build the intent and to start it.
        Intent intent = new Intent(fragment.getActivity(), ProductCategoryActivity.class);
        // Set before startActivity so the new activity can read the selected category once it is
        // created.
        ProductCategoryActivity.selectedCategory = currentCategory;
        intent.putExtra("categoryId", currentCategory.getId());
        fragment.getActivity().startActivity(intent);
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning false leaves the long press unconsumed.
        return false;
    }

    /**
     * Called by the adapter on each bind. It replaces the category that a later tap will open.
     */
    public void updateItem(Category category, int position) {
        this.position = position;
        currentCategory = category;
        updateViewForCategory();
    }

}
