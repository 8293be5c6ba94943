/*
 * Lets the user type text onto a chosen card template, shows a live preview, saves the result as a
 * JPEG and hands it to a share target. The template is the one selected in the shared
 * CardTemplateCache. Each text change is passed to a CardEditorWatcherThread built with this
 * activity and the template, and refreshCardImage is the public entry that stores and displays a
 * rendered bitmap. Sending first requests storage permission, then saves currentPreview and picks
 * a share route from the cache's actionAfterwards and currentCardEvent. Lifecycle callbacks,
 * keyboard tracking and several flags decide whether a resume reopens the editor, asks to continue
 * or exit, or does nothing.
 */
package com.Quadatra.alarm.reminderAlert;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.Quadatra.alarm.reminderAlert.cards.CardEditorWatcherThread;
import com.Quadatra.alarm.reminderAlert.cards.CardTemplate;
import com.Quadatra.alarm.reminderAlert.cards.CardTemplateCache;
import com.Quadatra.alarm.reminderAlert.cards.KeyDetectingEditText;
import com.Quadatra.alarm.reminderAlert.fragments.CardFragment;
import com.Quadatra.alarm.reminderAlert.helper.AnalyticsHelper;
import com.Quadatra.alarm.reminderAlert.helper.FileHelper;
import com.Quadatra.alarm.reminderAlert.helper.Helper;
import com.Quadatra.alarm.reminderAlert.helper.LH;
import com.Quadatra.alarm.reminderAlert.helper.MailHelper;
import com.Quadatra.alarm.reminderAlert.helper.dialogs.DialogHelper;
import com.Quadatra.alarm.reminderAlert.permissions.Permission;
import com.Quadatra.alarm.reminderAlert.permissions.PermissionManagementActivity;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;

public class CardEditorActivity extends PermissionManagementActivity
{
    /**
     * Share routes that startShareDependingOnShareAction switches on; only SEND_RATIONAL,
     * SEND_EMAIL, SEND_WHATSAPP, SEND_TELEGRAM and SEND_FB_MESSENGER have a case there, and any
     * other value returns without sharing.
     */
    public enum ActionAfterwards {
        SEND_RATIONAL,
        SEND_EMAIL,
        SEND_WHATSAPP,
        SEND_TELEGRAM,
        SEND_FB_MESSENGER,
        SEND_FB_WALL
    }

    private Toolbar toolbar;

    private KeyDetectingEditText cardTextEditText;
    private ImageView cardPreviewImageView;
    /**
     * Latest rendered card, set by refreshCardImage; saveBitmapAndGetPath compresses it and finish
     * recycles it.
     */
    private Bitmap currentPreview;
    /**
     * Last text passed to processTypedInText, starting as "" from onCreate; its length decides
     * between the continue-or-exit dialog and leaving, and whether sending is allowed.
     */
    private String currentText;
    private RelativeLayout loaderLayout;
    private LinearLayout editorWrapper;

    private CardTemplate template;

    private CharSequence currentFeedbackInput;
    private FirebaseAnalytics analytics;
    private CardEditorWatcherThread watcher;

    private long timeWhenOpeningActivity;
    /**
     * Set by the keyboard-visibility listener and reset to false when a share returns in
     * onActivityResult; hidePreviewAndKeyboard and prepareScreenForEditing use it to avoid
     * toggling the keyboard the wrong way.
     */
    private boolean isKeyboardOpen = false;
    /**
     * Set only when a card is shared without an event, so the next onResume reopens the keyboard
     * after 400 ms.
     */
    private boolean shareDialogOpened = false;
    /**
     * True until the first onResume, which opens the editor directly instead of showing the
     * continue-or-exit dialog.
     */
    private boolean firstStartOfScreen = true;

    /**
     * Set before launching the messenger share so the next onResume returns early and shows no
     * dialog or keyboard.
     */
    private boolean openFBMessenger = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.INSTANCE.applyTheme(this);
        setContentView(R.layout.activity_card_editor);

        timeWhenOpeningActivity = System.currentTimeMillis();
        KeyboardVisibilityEvent.setEventListener(
                this,
                isOpen -> {
                    LH.log("key: " + isOpen);
                    if (!isOpen) {
                        long nowTimestamp = System.currentTimeMillis();
                    }

                    isKeyboardOpen = isOpen;
                });

        // Order matters: the template must be loaded before the watcher is built with it and
        // before analytics logs its SKU, and the watcher must exist before the empty text is
        // pushed so an initial preview is requested.
        obtainCardTemplate();
        initializeViews();
        startWatcherThread();
        LH.log("process text");
        processTypedInText("");
        LH.log("processED text");
        analytics = FirebaseAnalytics.getInstance(this);
        AnalyticsHelper.logCardEditorOpened(analytics, template.getSku(), CardTemplateCache.instance.actionAfterwards);
    }

    private void obtainCardTemplate() {
        template = CardTemplateCache.instance.getCardTemplateById(CardTemplateCache.instance.lastSelectedCard, getApplicationContext());
    }

    private void initializeViews() {
        initializeToolbar();

        cardPreviewImageView = findViewById(R.id.iv_card_preview);

        cardTextEditText = findViewById(R.id.edit_card_text);
        cardTextEditText.setRawInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        cardTextEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                processTypedInText(s.toString());
            }
        });
        // A back key delivered to the text field while the soft keyboard is up is routed to the
        // same handling as the system back button.
        cardTextEditText.setKeyImeChangeListener(new KeyDetectingEditText.KeyImeChange() {
            @Override
            public void onKeyIme(int keyCode, KeyEvent event) {
                if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
                    handleBackPressed();
                }
            }
        });

        loaderLayout = findViewById(R.id.loader_editor);
        editorWrapper = findViewById(R.id.editor_wrapper);
    }

    private void initializeToolbar() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void startWatcherThread() {
        watcher = new CardEditorWatcherThread(this, template);
        watcher.start();
    }

    private void processTypedInText(String text) {
        currentText = text;
        if (watcher != null) {
            watcher.notifyNewTextAvailable(text);
        }
    }

    @Override
    public void onBackPressed() {
        handleBackPressed();
    }

    /**
     * Hides the editor first, then asks before discarding typed text; any exception still leaves
     * the screen so back never becomes stuck.
     */
    private void handleBackPressed() {
        try {
            hidePreviewAndKeyboard();
            if (currentText.length() > 0) {
                showDialogContinueOrExit();
            } else {
                goBackToSelection();
            }
        } catch (Exception ex) {
            goBackToSelection();
        }
    }

    private void hidePreviewAndKeyboard() {
        editorWrapper.setVisibility(View.INVISIBLE);
        if (isKeyboardOpen) {
            hideKeyboard();
        }
    }

    private void showDialogContinueOrExit() {
        new MaterialAlertDialogBuilder(this)
                .setMessage(R.string.card_editor_continue_exit_content)
                .setCancelable(false)
                .setNegativeButton(R.string.card_editor_continue_exit_continue, (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                    prepareScreenForEditing();
                }).setPositiveButton(R.string.card_editor_continue_exit_end, (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                    goBackToSelection();
                }).show();
    }

    /**
     * Opens the keyboard, then fades the editor back in after 600 ms, so the preview reappears
     * once the keyboard has had time to show.
     */
    private void prepareScreenForEditing() {
        if (!isKeyboardOpen) {
            openKeyboard();
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showPreview();
            }
        }, 600);
    }

    private void showPreview() {
        editorWrapper.setVisibility(View.VISIBLE);
        AlphaAnimation alpha = new AlphaAnimation(0.0F, 1.0F);
        alpha.setDuration(500);
        editorWrapper.startAnimation(alpha);
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the current keyboard state, so this is only called when
        // isKeyboardOpen says the keyboard is visible.
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    }

    private void goBackToSelection() {
        // Raises MainActivity's static flag before finishing; the keyboard is hidden by window
        // token so it does not stay up after this activity closes.
        MainActivity.returnFromActivityAndDoNotRefreshUIElementsOnResume = true;
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(cardTextEditText.getWindowToken(), 0);
        Helper.finishActivity(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.toolbar_card_editor, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                handleBackPressed();
                return true;
            case R.id.toolbar_send:
                // Sending does not start here; it continues in permissionsGranted under the
                // SEND_CARD request code once storage permission is granted.
                requestPermissions(PermissionManagementActivity.SEND_CARD, new Permission[]{Permission.WRITE_EXTERNAL_STORAGE});
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void permissionsGranted(int requestCode) {
        switch (requestCode) {
            case PermissionManagementActivity.SEND_CARD:
                // Empty text is refused with a dialog, so no blank card is saved or shared.
                if (currentText.length() > 0 && !currentText.equals("")) {
                    handleSend();
                } else {
                    DialogHelper.showMessageM3Dialog(this, -1, R.string.card_editor_insert_one_character, R.string.dialog_okay);
                }
                break;
            default:
                break;
        }
    }

    /**
     * A null path means saving failed, and nothing is shared.
     */
    private void handleSend() {
        String path = saveBitmapAndGetPath();
        if (path == null) return;
        startShareDependingOnShareAction(path);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        LH.log("ressssult");
        // Both outcomes treat the keyboard as closed after returning from the share target.
        if(resultCode == RESULT_OK){
            LH.log("sharing success");
            isKeyboardOpen = false;
        } else{
            LH.log("sharing aborted");
            isKeyboardOpen = false;
        }
    }

    private void startShareDependingOnShareAction(String path) {
        AnalyticsHelper.logCardSent(analytics, template.getSku(), CardTemplateCache.instance.actionAfterwards);
        CardFragment.tappedInEditorOnSend = true;

        // Without a current card event the generic share chooser is always used, whatever
        // actionAfterwards is, and onResume is told to reopen the keyboard.
        if (CardTemplateCache.instance.currentCardEvent == null) {
            shareFileWithRational(path);
            shareDialogOpened = true;
            return;
        }

        switch (CardTemplateCache.instance.actionAfterwards) {
            case SEND_RATIONAL: shareFileWithRational(path); break;
            // Only the email route receives the card event, together with the saved file path.
            case SEND_EMAIL: MailHelper.startMailSelection(CardTemplateCache.instance.currentCardEvent, this, path); break;
            case SEND_WHATSAPP: shareImageWhatsApp(path); break;
            case SEND_TELEGRAM: shareFileWithRational(path); break;
            case SEND_FB_MESSENGER: {
                shareImageFacebookMessenger(path);
                break;
            }
            default: return;
        }
    }

    private void shareFileWithRational(String path) {
        FileHelper.shareFile(this, path, "image/jpeg", getString(R.string.cards_share_title));
    }

    private void shareImageFacebookMessenger(String pathOfImage) {
        LH.log("share with messenger");
        // Makes the onResume that follows the return from the messenger skip its dialog and
        // keyboard handling.
        openFBMessenger = true;
        Uri shareImageUri = Uri.fromFile(new File(pathOfImage));
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_TEXT, "Happy Birthday!");
        share.putExtra(Intent.EXTRA_STREAM, shareImageUri);
        share.setType("text/plain");
        // The intent is limited to one fixed package; if it is not installed startActivity throws
        // and a toast is shown instead.
        share.setPackage("com.facebook.orca");
        try {
            startActivity(share);
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(getApplicationContext(), "Please Install Facebook Messenger", Toast.LENGTH_LONG).show();
        }
    }

    private void shareImageWhatsApp(String pathOfImage) {
        Intent whatsappIntent = new Intent(android.content.Intent.ACTION_SEND);
        whatsappIntent.setType("image/jpeg");
        whatsappIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(pathOfImage));
        try {
            whatsappIntent.setPackage("com.whatsapp");
            startActivity(Intent.createChooser(whatsappIntent, "Share Image"));
            // The editor closes right after launching the chooser, which also runs the cleanup in
            // finish.
            finish();
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(getApplicationContext(), "Please Install Whatsapp", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Writes currentPreview as a JPEG at quality 100 to the birthdays folder under "card_" plus
     * the current millisecond timestamp, buffering the whole image in memory first. Returns the
     * path on success and null on IOException; both streams are closed in finally whichever way it
     * exits.
     */
    private String saveBitmapAndGetPath() {
        File file = null;
        ByteArrayOutputStream output = null;
        FileOutputStream fos = null;

        try {
            String path = FileHelper.getBirthdaysFolderPath() + "/card_" + System.currentTimeMillis() + ".jpg";
            file = new File(path);
            file.createNewFile();
            output = new ByteArrayOutputStream();
            currentPreview.compress(Bitmap.CompressFormat.JPEG, 100, output);
            byte[] toSave = output.toByteArray();
            fos = new FileOutputStream(file);
            fos.write(toSave);
            fos.flush();
            return path;
        } catch (IOException e) {
            return null;
        } finally {
            try {
                if (output != null) output.close();
                if (fos != null) fos.close();
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void finish() {
        // The image view is cleared before recycling so it never draws a recycled bitmap; the
        // watcher is switched off with setRunning(false).
        super.finish();
        watcher.setRunning(false);
        cardPreviewImageView.setImageBitmap(null);
        if (currentPreview != null && !currentPreview.isRecycled())
            currentPreview.recycle();
    }

    /**
     * Stores the bitmap right away, then posts the view update with runOnUiThread so callers on
     * any thread can use it.
     */
    public void refreshCardImage(Bitmap cardWithText) {
        currentPreview = cardWithText;
        runOnUiThread(new Runnable()  {
            @Override
            public void run() {
                cardPreviewImageView.setImageBitmap(cardWithText);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hiding here means a later onResume must show the editor again, either directly on first
        // start or through the continue-or-exit dialog.
        hidePreviewAndKeyboard();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (openFBMessenger) {
            openFBMessenger = false;
            return;
        }
        // The first resume opens the editor straight away; every later resume asks whether to
        // continue editing or leave.
        if (firstStartOfScreen) {
            prepareScreenForEditing();
            firstStartOfScreen = false;
        } else {
            showDialogContinueOrExit();
        }
        if (shareDialogOpened) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    openKeyboard();
                    shareDialogOpened = false;
                }
            }, 400);
        }
    }

    private void openKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding first brings the keyboard into a known closed state, so the following toggle
        // shows it.
        imm.hideSoftInputFromWindow(cardTextEditText.getWindowToken(), 0);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }
}
