/*
 * Loads card templates from a JSON asset once and serves them from a shared singleton.
 * getLoadedCards reads the "availableCards" array through getCardTemplatesRaw, parses it with
 * Moshi, sorts it by id, pads it with placeholder cards to a multiple of three, and sets each
 * card's purchased flag from CardManager. The count and both lookups go through getLoadedCards, so
 * whichever is called first triggers loading. invalidate drops the cache so the next call reloads
 * it. The singleton also carries editor state: the selected card, the follow-up action and the
 * current event.
 */
package com.Quadatra.alarm.reminderAlert.cards;

import android.content.Context;

import com.Quadatra.alarm.reminderAlert.CardEditorActivity;
import com.Quadatra.alarm.reminderAlert.Event.Event;
import com.Quadatra.alarm.reminderAlert.MyApplication;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CardTemplateCache {

    public static CardTemplateCache instance=new CardTemplateCache();

    private List<CardTemplate> loadedCards;

    public int lastSelectedCard=0;

    public CardEditorActivity.ActionAfterwards actionAfterwards= CardEditorActivity.ActionAfterwards.SEND_RATIONAL;

    public Event currentCardEvent=null;


    private CardTemplateCache() {
    }


    /**
     * Every exception is swallowed, so this returns null when the asset cannot be opened, read or
     * parsed.
     */
    private JSONArray getCardTemplatesRaw(Context context){
        JSONArray cards;
        BufferedReader reader = null;
        try {
            StringBuilder buf=new StringBuilder();
            InputStream json=context.getAssets().open("card_templates.json");
            reader = new BufferedReader(new InputStreamReader(json, "UTF-8"));

            String str;

            // readLine strips line breaks, so lines are concatenated directly; this is harmless
            // for JSON because whitespace between tokens is optional.
            while ((str=reader.readLine()) != null) {
                buf.append(str);
            }
            JSONObject obj = new JSONObject(buf.toString());
            cards=obj.getJSONArray("availableCards");
            return cards;

        } catch (Exception ignored) {
        }
        finally {
            try { reader.close(); } catch (Exception ignored) {}
        }

        return null;
    }


    /**
     * Sorts in place by ascending id, for example ids 5, 2, 9 become 2, 5, 9.
     */
    private void sortById(List<CardTemplate> cards){
        Collections.sort(cards, new Comparator<CardTemplate>() {
            @Override
            public int compare(CardTemplate cardTemplate, CardTemplate t1) {
                if(cardTemplate.getId()==t1.getId())return 0;
                if(cardTemplate.getId()>t1.getId())return 1;

                return -1;
            }
        });
    }

    public int getCardAmount(){
        int amount = 0;
        for (CardTemplate c:getLoadedCards(MyApplication.appContext)){
            // Counts only real cards that are not free, so placeholders never add to the total.
            if(!c.isDump()&&!c.isAvailableFree())amount++;
        }
        return amount;
    }

    public CardTemplate getCardTemplateById(int id, Context context){
        for (CardTemplate cardTemplate : getLoadedCards(context)) {
            if(cardTemplate.getId()==id){
                return cardTemplate;
            }
        }
        // With no matching id the first card, the lowest id after sorting, is returned.
        return loadedCards.get(0);
    }
    public CardTemplate getCardTemplateBySku(String sku, Context context){
        for (CardTemplate cardTemplate : getLoadedCards(context)) {
            // Cards without a sku are skipped, so a null sku argument falls through to the first
            // card.
            if(cardTemplate.getSku()!=null&&cardTemplate.getSku().equals(sku)){
                return cardTemplate;
            }
        }
        return loadedCards.get(0);
    }

    public List<CardTemplate> getLoadedCards(Context context) {
        if(loadedCards==null){
            JSONArray cardTemplates = getCardTemplatesRaw(context);
            Moshi moshi = new Moshi.Builder().build();
            JsonAdapter<List<CardTemplate>> jsonAdapter = moshi.adapter(Types.newParameterizedType(List.class, CardTemplate.class));

            List<CardTemplate> toSort;
            try {

                toSort = jsonAdapter.fromJson(cardTemplates.toString());
                // toSort and loadedCards are the same list, so sorting and padding both change the
                // cached list.
                loadedCards =toSort;
                sortById(toSort);
            } catch (IOException e) {

                return null;
            }
            // pad the list with placeholder cards up to a multiple of three
            int dummysToAdd = 3-loadedCards.size()%3;
            // When the size is already a multiple of three the formula yields 3, which is reset
            // here; for example 7 cards give 2 placeholders (9 total), while 6 cards give none.
            if(dummysToAdd==3)dummysToAdd=0;
            for (int i = 0; i < dummysToAdd; i++) {
                CardTemplate dump = new CardTemplate();
                dump.setDump(true);
                loadedCards.add(dump);
            }
            // This loop also covers the placeholders, because they were appended to the same list.
            for (CardTemplate c:toSort){
                c.setPurchased(CardManager.instance.isCardUnlocked(c.getSku()));
            }
            return loadedCards;
        }else {

            return loadedCards;
        }
    }

    /**
     * The next getLoadedCards call rereads the asset and refreshes the purchased flags.
     */
    public void invalidate(){
        loadedCards =null;
    }


}
