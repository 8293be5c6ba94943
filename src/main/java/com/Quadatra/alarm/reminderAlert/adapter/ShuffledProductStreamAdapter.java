/*
 * Shows the stream products from ProductCache.instance in a RecyclerView. The count and each bound
 * product are read from the cache at call time. Binding also decides whether a row shows the
 * stream header image. Taps, checkout and image loading are handled in each row's view holder,
 * which receives the fragment.
 */
package com.Quadatra.alarm.reminderAlert.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.Quadatra.alarm.reminderAlert.R;
import com.Quadatra.alarm.reminderAlert.adapter.viewHolder.ShuffledProductStreamItemViewHolder;
import com.Quadatra.alarm.reminderAlert.gifts.Product;
import com.Quadatra.alarm.reminderAlert.gifts.ProductCache;

public class ShuffledProductStreamAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Fragment f;

    public ShuffledProductStreamAdapter(Fragment f) {
        this.f = f;
    }

    @Override
    public int getItemCount() {
        return ProductCache.instance.getStreamProducts().size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ShuffledProductStreamItemViewHolder streamItemViewHolder = (ShuffledProductStreamItemViewHolder) viewHolder;

        Product product = ProductCache.instance.getStreamProducts().get(i);

        streamItemViewHolder.updateItem(product);

        // Positions 0 and 1 show the header and all others hide it. The else branch matters
        // because holders are recycled. Without it, a holder that showed the header at position 1
        // would keep it when reused at, say, position 7.
        if (i == 0 || i == 1) {
            streamItemViewHolder.showStreamHeader(true);
        } else {
            streamItemViewHolder.showStreamHeader(false);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.shuffled_product_stream_item, viewGroup, false);

        return new ShuffledProductStreamItemViewHolder(view, f);
    }
}
