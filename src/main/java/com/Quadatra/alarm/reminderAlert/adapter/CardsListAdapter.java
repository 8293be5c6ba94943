/*
 * Feeds a RecyclerView of card templates taken from the shared CardTemplateCache, one
 * CardsListItemViewHolder per card. The count and each bound item are read from the cache's
 * loaded-card list at the time of each call, so the list follows the cache's current content
 * rather than a copy.
 */
package com.Quadatra.alarm.reminderAlert.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.Quadatra.alarm.reminderAlert.R;
import com.Quadatra.alarm.reminderAlert.adapter.viewHolder.CardsListItemViewHolder;
import com.Quadatra.alarm.reminderAlert.cards.CardTemplate;
import com.Quadatra.alarm.reminderAlert.cards.CardTemplateCache;

public class CardsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Fragment fragment;

    public CardsListAdapter(Fragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public int getItemCount() {
        // The list is fetched from the cache on every call; its size and the positions passed to
        // onBindViewHolder have to refer to the same list.
        return CardTemplateCache.instance.getLoadedCards(fragment.getActivity()).size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CardsListItemViewHolder cardsListHolder = (CardsListItemViewHolder) holder;
        // Each element is cast to CardTemplate before it is handed to the holder, which redraws
        // the row from it.
        cardsListHolder.updateCardTemplate((CardTemplate) CardTemplateCache.instance.getLoadedCards(fragment.getActivity()).get(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cards_list_item_new, parent, false);

        // The holder keeps the fragment to reach its activity, strings and dialogs.
        return new CardsListItemViewHolder(v, fragment);
    }

}
