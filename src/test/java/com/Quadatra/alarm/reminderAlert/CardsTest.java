/*
 * Checks the card feature: the Cards tab list with its free and paid rows, the editor's live
 * preview and sharing, the store's purchase flow, how purchases and settings unlock templates, and
 * where text lands on a template. Tests run on AppTestCase's empty database with native graphics,
 * so bitmaps hold real pixels. Each test also clears the template cache. Several checks find text
 * by comparing a generated card with the same template rendered with empty text. The helpers
 * cardRow, sharedCard, textPixels and purchase are shared with the tests.
 */
package com.Quadatra.alarm.reminderAlert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.Quadatra.alarm.reminderAlert.cards.CardGenerator;
import com.Quadatra.alarm.reminderAlert.cards.CardManager;
import com.Quadatra.alarm.reminderAlert.cards.CardTemplate;
import com.Quadatra.alarm.reminderAlert.cards.CardTemplateCache;
import com.Quadatra.alarm.reminderAlert.helper.FileHelper;
import com.Quadatra.alarm.reminderAlert.helper.SettingsManager;
import com.android.billingclient.api.Purchase;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;
import java.util.List;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CardsTest extends AppTestCase {

    @Before
    public void freshCards() {
        // Clearing the cache makes each test load templates anew instead of reusing template
        // objects held from an earlier test.
        CardTemplateCache.instance.invalidate();
    }

    /**
     * Measures and lays out the list in a 1080 by 20000 pixel area so RecyclerView binds holders
     * for rows far down. In a short layout an unbound row has no holder, and
     * findViewHolderForAdapterPosition returns null.
     */
    static RecyclerView.ViewHolder cardRow(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.card_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void cardsTabListsTemplatesAndOpensTheEditorForAFreeCard() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.navigation_cards);
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        RecyclerView.ViewHolder free = cardRow(activity, 0);
        // The list holds six templates: position 0 is free and shows the send button, while
        // position 3 is paid and shows the buy button.
        assertEquals(6, ((RecyclerView) activity.findViewById(R.id.card_list)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, free.itemView.findViewById(R.id.card_list_btn_send).getVisibility());
        assertEquals(View.VISIBLE, cardRow(activity, 3).itemView.findViewById(R.id.card_list_btn_buy).getVisibility());

        // Tapping the row at position 0 stores template id 1 as lastSelectedCard, so positions
        // count from 0 and ids from 1 (the store test below likewise maps position 3 to id 4).
        free.itemView.performClick();
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(CardEditorActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, CardTemplateCache.instance.lastSelectedCard);
    }

    @Test
    public void editorPreviewsTheTypedTextAndSharesTheCard() throws InterruptedException {
        // Template 2 with no event is what the editor opens.
        CardTemplateCache.instance.lastSelectedCard = 2;
        CardTemplateCache.instance.currentCardEvent = null;
        // The editor writes the shared card file into the app's folder, which sharedCard reads
        // back.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // drawn before the editor's watcher thread starts: the generator is not made for two threads at once
        Bitmap bare = CardGenerator.instance.generateCard("", CardTemplateCache.instance.getCardTemplateById(2, RuntimeEnvironment.getApplication()));
        CardEditorActivity editor = Robolectric.buildActivity(CardEditorActivity.class).setup().get();
        ImageView preview = editor.findViewById(R.id.iv_card_preview);

        ((android.widget.EditText) editor.findViewById(R.id.edit_card_text)).setText("Happy birthday!");
        // Waits at most 100 times 50 ms, about 5 s, for the preview; each idle runs what the
        // watcher thread posted to the main looper.
        for (int i = 0; i < 100 && preview.getDrawable() == null; i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(preview.getDrawable());

        // The editor's watcher thread renders the typed text in its own time; the shared card carries it.
        Intent started = null;
        int textShown = 0;
        // Each round taps send and measures the shared file, because an early share may still
        // carry the bare card. The loop ends once 200 or more pixels differ or after 100 rounds.
        for (int i = 0; i < 100 && textShown < 200; i++) {
            Thread.sleep(50);
            Shadows.shadowOf(editor).clickMenuItem(R.id.toolbar_send);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            started = Shadows.shadowOf(editor).getNextStartedActivity();
            if (started != null) textShown = textPixels(sharedCard(started), bare);
        }
        // Finishing before the asserts means the editor is closed even when one of them fails.
        editor.finish();
        assertTrue(textShown >= 200);
        assertEquals(Intent.ACTION_CHOOSER, started.getAction());
        // The chooser intent wraps the actual send intent in EXTRA_INTENT.
        Intent send = started.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", send.getType());
    }

    /** The card image that the chooser's send intent shares, read from the app's folder. */
    static Bitmap sharedCard(Intent chooser) {
        // Only the URI's last path segment is used, joined to the birthdays folder, so the file
        // must lie directly in that folder under that name.
        Uri shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        return BitmapFactory.decodeFile(new File(FileHelper.getBirthdaysFolderPath(), shared.getLastPathSegment()).getPath());
    }

    /** Pixels where the card differs clearly from the bare template (JPEG noise aside). */
    static int textPixels(Bitmap card, Bitmap bare) {
        int count = 0;
        for (int y = 0; y < bare.getHeight(); y++) {
            for (int x = 0; x < bare.getWidth(); x++) {
                // The sum of the three channel differences must exceed 150 of a possible 765. For
                // example, JPEG noise of 40 per channel sums to 120 and is not counted, while
                // black text on white sums to 765. The loop uses the bare card's size, so getPixel
                // throws if the card is smaller.
                int a = card.getPixel(x, y), b = bare.getPixel(x, y);
                if (Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b))
                        + Math.abs(Color.blue(a) - Color.blue(b)) > 150) count++;
            }
        }
        return count;
    }

    @Test
    public void storeOpensThePurchaseFlowForALockedCardAndLeavesItLocked() {
        CardStoreActivity store = Robolectric.buildActivity(CardStoreActivity.class).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // Row 3 of the store opens a preview dialog, whose button starts the purchase flow.
        cardRow(store, 3).itemView.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Dialog preview = ShadowDialog.getLatestDialog();
        preview.findViewById(R.id.card_preview_btn).performClick();

        Intent started = Shadows.shadowOf(store).getNextStartedActivity();
        assertEquals(SubscriptionActivity.class.getName(), started.getComponent().getClassName());
        // Template id 4 (row 3) stays locked because no purchase completes here.
        assertFalse(CardTemplateCache.instance.getCardTemplateById(4, store).isUnlocked());
    }

    static Purchase purchase(String sku, int purchaseState) throws Exception {
        // The billing library's Purchase is built from JSON holding one product id and the given
        // state. Per the test below, state 0 counts as bought and 4 as pending; the token is
        // derived from the sku.
        return new Purchase("{\"orderId\":\"o\",\"packageName\":\"p\",\"productIds\":[\"" + sku
                + "\"],\"purchaseState\":" + purchaseState + ",\"purchaseToken\":\"t-" + sku + "\"}", "sig");
    }

    @Test
    public void freeCardsAreUnlockedAndPaidCardsOnlyByTheirPurchaseOrAllCards() throws Exception {
        // Positions 0, 3 and 4 map to ids 1, 4 and 5. Position 0 is free and the others are paid.
        List<CardTemplate> cards = CardTemplateCache.instance.getLoadedCards(RuntimeEnvironment.getApplication());
        assertTrue(cards.get(0).isUnlocked());
        assertFalse(cards.get(3).isUnlocked());

        // a bought card is unlocked, a pending purchase unlocks nothing
        CardManager.instance.loadOwnedCardsNew(Arrays.asList(purchase("unlock_card_pinguin", 0),
                purchase("unlock_card_bears_hat", 4)));
        // The bought sku unlocks position 3, while the pending one leaves position 4 locked.
        assertTrue(cards.get(3).isUnlocked());
        assertFalse(cards.get(4).isUnlocked());
        // the unlock is kept: a fresh load still has it
        CardTemplateCache.instance.invalidate();
        // After invalidate, id 4 is loaded fresh and is still unlocked, so the unlock is stored
        // outside the cache.
        assertTrue(CardTemplateCache.instance.getCardTemplateById(4, RuntimeEnvironment.getApplication()).isUnlocked());

        // paid state set by the test: "all cards" unlocks every card
        SettingsManager.instance.setPref(SettingsManager.Settings.ALL_CARDS_ACTIVATED, true);
        // Id 6 has no purchase, so only the all-cards setting can unlock it.
        assertTrue(CardTemplateCache.instance.getCardTemplateById(6, RuntimeEnvironment.getApplication()).isUnlocked());
    }

    @Test
    public void cardTextIsCentredInTheTemplatesTextBox() {
        CardTemplate template = CardTemplateCache.instance.getCardTemplateById(1, RuntimeEnvironment.getApplication());
        // A copy keeps its pixels whatever the next generateCard call does to the bitmap it
        // returned, so the comparison baseline cannot change under it.
        Bitmap blank = CardGenerator.instance.generateCard("", template).copy(Bitmap.Config.ARGB_8888, false);
        Bitmap card = CardGenerator.instance.generateCard("Happy birthday, dear friend! All the best for the new year", template);
        int width = card.getWidth(), height = card.getHeight();
        // The bounding box starts inverted so the first differing pixel sets all four edges.
        int minX = width, maxX = 0, minY = height, maxY = 0;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (card.getPixel(x, y) != blank.getPixel(x, y)) {
                    minX = Math.min(minX, x); maxX = Math.max(maxX, x);
                    minY = Math.min(minY, y); maxY = Math.max(maxY, y);
                }
            }
        }
        // Paddings are fractions of the card's size. For example, height 1000 with paddingTop 0.1
        // and paddingBottom 0.2 gives a text band from 100 to 800.
        int top = (int) (height * template.getPaddingTop());
        int bottom = height - (int) (height * template.getPaddingBottom());
        assertTrue("text drawn", maxY > minY);
        assertTrue(minY + ".." + maxY, minY >= top && maxY <= bottom);
        // One pixel of slack absorbs rounding of the fractional padding edges.
        assertTrue(minX >= width * template.getPaddingLeft() - 1 && maxX <= width * (1 - template.getPaddingRight()) + 1);
        // The text's vertical centre must lie within 3% of the band's centre; in the example above
        // that is 450 ± 30. Horizontally the text is centred on the whole width, not on the padded
        // box.
        assertEquals((top + bottom) / 2.0, (minY + maxY) / 2.0, height * 0.03);
        assertEquals(width / 2.0, (minX + maxX) / 2.0, width * 0.03);
    }
}
