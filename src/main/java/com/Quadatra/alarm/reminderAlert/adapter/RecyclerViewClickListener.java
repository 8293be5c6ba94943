package com.Quadatra.alarm.reminderAlert.adapter;

import android.view.View;

/**
 * Both methods pass the view and its position. Neither has a default, so implementations must
 * provide both.
 */
public interface RecyclerViewClickListener {

    /**
     * Click listener interface for RecyclerView clicks.
     * @param view The clicked view.
     * @param position The position clicked.
     */
    void onClick(View view, int position);

    /**
     * Long click listener interface for RecyclerView long clicks.
     * @param view The clicked view.
     * @param position The position clicked.
     */
    void onLongClick(View view, int position);
}
