/*
 * Holds the layout settings of one greeting-card template (text and date colours, text size, line
 * spacing, four paddings, a character limit and two alignment codes) together with its unlock
 * state. A template is filled either through the full constructor or through the no-arg
 * constructor and the setters. getPreviewResId turns the cardRes key into a drawable for previews.
 * The price text, price value and persistent unlock flag are read from or written to SettingsManager
 * under the template's sku, so sku must be set before those methods run. isUnlocked combines the
 * free flag, the in-memory purchase flag and a global all-cards switch.
 */
package com.Quadatra.alarm.reminderAlert.cards;

import com.Quadatra.alarm.reminderAlert.R;

import com.Quadatra.alarm.reminderAlert.helper.PremiumManagerKt;
import com.Quadatra.alarm.reminderAlert.helper.SettingsManager;

public class CardTemplate {
    private int id;
    /**
     * Key naming the card artwork; getPreviewResId matches it against a fixed list, and a null or
     * unknown key falls back to the no-card icon.
     */
    private String cardRes;
    private String textColor;
    private String dateColor;

    private double textSize;
    private double lineSpacing;
    private double paddingTop;
    private double paddingBottom;
    private double paddingLeft;
    private double paddingRight;
    private int maxCharacters;

    /**
     * Both alignment values are stored as plain ints; nothing in this class interprets them.
     */
    private int textAlignmentHorizontally;
    private int textAlignmentVertically;
    private boolean availableFree;
    /**
     * Key under which getPrice and getPriceValue read, and unlock writes, entries in
     * SettingsManager.
     */
    private String sku;
    /**
     * Kept only in memory: it starts false and becomes true through setPurchased or unlock, and
     * nothing here reloads it from preferences.
     */
    private boolean purchased = false;
    private boolean isDump;
    private String price = "";
    private double priceValue = 1;
    private String description = "";

    public String getCardRes() {
        return cardRes;
    }

    public String getDateColor() {
        return dateColor;
    }

    public String getDescription() {
        return description;
    }

    public int getId() {
        return id;
    }

    public double getLineSpacing() {
        return lineSpacing;
    }

    public int getMaxCharacters() {
        return maxCharacters;
    }

    public double getPaddingBottom() {
        return paddingBottom;
    }

    public double getPaddingLeft() {
        return paddingLeft;
    }

    public double getPaddingRight() {
        return paddingRight;
    }

    public double getPaddingTop() {
        return paddingTop;
    }

    /**
     * Returns R.drawable.ic_no_card both for a null key and for any key not listed, so an unknown
     * key shows a placeholder rather than failing.
     */
    public int getPreviewResId() {
        if (this.getCardRes() == null)
            return R.drawable.ic_no_card;
        // A String switch compares with equals, so keys must match exactly, case included; most
        // keys map to a drawable of the same name, but a few map to a drawable with a different
        // name.
        switch (this.getCardRes()) {
            case "card_sonnenblumen":
                return R.drawable.card_sonnenblumen;
            case "card_pinguin":
                return R.drawable.card_pinguin;
            case "card_ballons_new":
                return R.drawable.card_ballons_new;
            case "card_zuneigung":
                return R.drawable.card_zuneigung;
            case "card_bears_hat":
                return R.drawable.card_bears_hat;
            case "mira_card_flowers":
                return R.drawable.alicia_card_flowers;
            case "card_polar_bear":
                return R.drawable.card_polar_bear;
            case "card_christmas_stars":
                return R.drawable.card_christmas_stars;
            case "card_bonbons":
                return R.drawable.card_bonbons;
            case "card_candles":
                return R.drawable.card_candles;
            case "card_rockstar":
                return R.drawable.card_rockstar;
            case "card_schmetterling":
                return R.drawable.card_schmetterling;
            case "card_gitarrist":
                return R.drawable.card_gitarrist;
            case "card_maikaefer":
                return R.drawable.card_maikaefer;
            case "card_heissluftballon":
                return R.drawable.card_heissluftballon;
            case "card_penguin_bubble":
                return R.drawable.card_penguin_bubble;
            case "card_affe":
                return R.drawable.card_affe;
            case "card_baum":
                return R.drawable.card_baum;
            case "card_bear":
                return R.drawable.card_bear;
            case "card_cake":
                return R.drawable.card_cake;
            case "card_kino":
                return R.drawable.card_kino;
            case "card_hat":
                return R.drawable.card_hat;
            case "card_bird_flower":
                return R.drawable.card_bird_flower;
            case "card_autumn":
                return R.drawable.card_autumn;
            case "card_banner":
                return R.drawable.card_banner;
            case "card_blumen":
                return R.drawable.card_blumen;
            case "card_drache":
                return R.drawable.card_drache;
            case "card_christmas_ball":
                return R.drawable.card_christmas_ball;
            case "mira_card_kranz":
                return R.drawable.alicia_card_kranz;
            case "mira_card_stars":
                return R.drawable.alicia_card_stars;
            case "card_snowman":
                return R.drawable.card_snowman;
            case "card_tulpen":
                return R.drawable.card_tulpen;
            case "card_wimpel":
                return R.drawable.card_wimpel;
            case "card_christmas_golden":
                return R.drawable.card_christmas_golden;
            case "card_chang":
                return R.drawable.card_chang;
            case "card_clown":
                return R.drawable.card_clown;
            case "card_gifts":
                return R.drawable.card_gifts;
            case "card_katze":
                return R.drawable.card_katze;
            case "card_panda":
                return R.drawable.card_panda;
            case "card_regen":
                return R.drawable.card_regen;
            case "card_tafel":
                return R.drawable.card_tafel;
            case "card_zauberer":
                return R.drawable.card_zauberer;
            case "card_watermelon":
                return R.drawable.card_watermelon;
            case "card_christmas_winter":
                return R.drawable.card_christmas_winter;
            case "card_sailboat":
                return R.drawable.card_sailboat;
            case "card_cakes_ballon":
                return R.drawable.card_cakes_ballon;
            case "card_ballongirl":
                return R.drawable.card_ballongirl;
            case "card_flower_circle":
                return R.drawable.card_flower_circle;
            case "card_winter_bears":
                return R.drawable.card_winter_bears;
            case "card_flowers":
                return R.drawable.card_flowers;
            case "card_aqurell":
                return R.drawable.card_aqurell;

            // Reached for any key outside the list, for example "card_unknown", and gives the same
            // placeholder as a null key.
            default:
                return R.drawable.ic_no_card;
        }
    }

    /**
     * Reads the stored price text from SettingsManager under sku; when nothing is stored it returns
     * an empty string.
     */
    public String getPrice() {
        return SettingsManager.instance.getPrefs().getString(sku, "");
    }

    /**
     * The float read from SettingsManager is widened to double, so with no stored value the 0.99f
     * default comes back as about 0.9900000095, not exactly 0.99; format or round it rather than
     * testing equality.
     */
    public double getPriceValue() {
        return SettingsManager.instance.getPrefs().getFloat(sku, 0.99f);
    }

    public String getSku() {
        return sku;
    }

    public int getTextAlignmentHorizontally() {
        return textAlignmentHorizontally;
    }

    public int getTextAlignmentVertically() {
        return textAlignmentVertically;
    }

    public String getTextColor() {
        return textColor;
    }

    public double getTextSize() {
        return textSize;
    }

    public boolean isAvailableFree() {
        return availableFree;
    }

    public boolean isDump() {
        return isDump;
    }

    /**
     * True if any one source grants access: the card is free, it was marked purchased on this
     * object, or PremiumManagerKt reports all cards unlocked; for example, a paid card with purchased
     * false still counts as unlocked while that global switch is on.
     */
    public boolean isUnlocked() {
        return isAvailableFree() || purchased || PremiumManagerKt.isAllCardsUnlocked();
    }

    /**
     * Always returns true, whatever the sku or stored price.
     */
    public boolean priceAvailable() {
        return true;
    }

    public void setAvailableFree(boolean availableFree) {
        this.availableFree = availableFree;
    }

    public void setCardRes(String cardRes) {
        this.cardRes = cardRes;
    }

    public void setDateColor(String dateColor) {
        this.dateColor = dateColor;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDump(boolean dump) {
        isDump = dump;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLineSpacing(double lineSpacing) {
        this.lineSpacing = lineSpacing;
    }

    public void setMaxCharacters(int maxCharacters) {
        this.maxCharacters = maxCharacters;
    }

    public void setPaddingBottom(double paddingBottom) {
        this.paddingBottom = paddingBottom;
    }

    public void setPaddingLeft(double paddingLeft) {
        this.paddingLeft = paddingLeft;
    }

    public void setPaddingRight(double paddingRight) {
        this.paddingRight = paddingRight;
    }

    public void setPaddingTop(double paddingTop) {
        this.paddingTop = paddingTop;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPriceValue(double priceValue) {
        this.priceValue = priceValue;
    }

    public void setPurchased(boolean purchased) {
        this.purchased = purchased;
    }

    public void setTextAlignmentHorizontally(int textAlignmentHorizontally) {
        this.textAlignmentHorizontally = textAlignmentHorizontally;
    }

    public void setTextAlignmentVertically(int textAlignmentVertically) {
        this.textAlignmentVertically = textAlignmentVertically;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public void setTextSize(double textSize) {
        this.textSize = textSize;
    }

    /**
     * Persists the unlock under the sku key, then marks this instance purchased so that isUnlocked
     * reflects it at once.
     */
    public void unlock() {
        // commit writes synchronously, so the flag is saved before the method returns.
        SettingsManager.instance.getPrefs().edit().putBoolean(sku, true).commit();
        this.purchased = true;
    }


    /**
     * Leaves cardRes, the colours and sku null and the numbers zero, apart from the field
     * defaults; with cardRes null the preview is the placeholder until setCardRes is called.
     */
    public CardTemplate() {
    }

    /**
     * Sets every layout field and the sku; purchased stays false and description keeps its empty
     * default, so setPurchased or unlock is needed to mark a bought card.
     */
    public CardTemplate(int id, String cardRes, String textColor, String dateColor,
                        double textSize, double lineSpacing,
                        double paddingTop, double paddingBottom,
                        double paddingLeft, double paddingRight,
                        int maxCharacters,
                        int textAlignmentHorizontally, int textAlignmentVertically,
                        boolean availableFree, String sku) {

        this.id = id;
        this.cardRes = cardRes;
        this.textColor = textColor;
        this.dateColor = dateColor;
        this.textSize = textSize;
        this.lineSpacing = lineSpacing;
        this.paddingTop = paddingTop;
        this.paddingBottom = paddingBottom;
        this.paddingLeft = paddingLeft;
        this.paddingRight = paddingRight;
        this.maxCharacters = maxCharacters;
        this.textAlignmentHorizontally = textAlignmentHorizontally;
        this.textAlignmentVertically = textAlignmentVertically;
        this.availableFree = availableFree;
        this.sku = sku;
    }

}
