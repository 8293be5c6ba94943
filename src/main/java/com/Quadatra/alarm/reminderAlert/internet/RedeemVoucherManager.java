/*
 * Checks a typed voucher code and, if accepted, unlocks all cards, activates premium and the
 * subscription, then restarts the main activity. showTypeInVoucherCodeDialog stores the activity
 * in caller, which restartApp and the failure dialog later use, so it is the entry point for every
 * path here. Input with the master prefix skips validation; other input must match a four-group
 * pattern and carry in its third group a code derived from yesterday's, today's or tomorrow's
 * date.
 */
package com.Quadatra.alarm.reminderAlert.internet;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.Quadatra.alarm.reminderAlert.MainActivity;
import com.Quadatra.alarm.reminderAlert.R;
import com.Quadatra.alarm.reminderAlert.helper.PremiumManagerKt;
import com.Quadatra.alarm.reminderAlert.helper.dialogs.DialogHelper;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Enum singleton, so caller and the digit dictionary live for the whole process.
 */
public enum RedeemVoucherManager {
    INSTANCE;

    private final String lastVoucherInput = "";
    /**
     * Overwritten each time the voucher dialog is shown.
     */
    private Activity caller;
    /**
     * Built on first use; maps each decimal digit to a letter so selected digits appear as letters
     * in the voucher.
     */
    private Map<String, String> dictionary;

    /**
     * All unlocks run before restartApp, which finishes the caller activity.
     */
    private void activatePremiumPlus() {
        unlockAllCards();
        activatePremiumVersion();
        activateSubscription();
        restartApp();
    }

    private void activatePremiumVersion() {
        PremiumManagerKt.INSTANCE.activatePremium(null, null, 0);
    }

    private void activateSubscription() {
        PremiumManagerKt.INSTANCE.activateSubscription(null, null, 0);
    }

    private Map<String, String> getDictionary() {
        if (dictionary == null) {
            dictionary = new HashMap<>();
            dictionary.put("0", "A");
            dictionary.put("1", "B");
            dictionary.put("2", "C");
            dictionary.put("3", "D");
            dictionary.put("4", "E");
            dictionary.put("5", "F");
            dictionary.put("6", "G");
            dictionary.put("7", "H");
            dictionary.put("8", "I");
            dictionary.put("9", "J");

        }
        return dictionary;
    }

    private void handleRedeemedFailed() {
        DialogHelper.showMessageM3Dialog(caller, R.string.dialog_voucher_error_title, R.string.dialog_voucher_error_message, R.string.dialog_okay);
    }

    private boolean isBaseStructureValid(String code) {
        // Requires four groups of four ASCII letters or digits joined by hyphens, 19 characters,
        // matched against the whole string.
        Pattern pattern = Pattern.compile("[a-zA-Z0-9]{4}-[a-zA-Z0-9]{4}-[a-zA-Z0-9]{4}-[a-zA-Z0-9]{4}");
        Matcher matcher = pattern.matcher(code);
        return matcher.matches();
    }

    // Expected code: digits of day-of-year plus year, first and third digit mapped to letters
    private boolean isEncodedVoucherDateValid(String yearDayCodeFromVoucher, int daysOffset) {
        // The offset shifts the reference day, so offsets -1, 0 and 1 give a three-day window.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, daysOffset);
        int dayOfYear = c.get(Calendar.DAY_OF_YEAR);
        int year = c.get(Calendar.YEAR);
        // The day of year and year are added, not concatenated; only the first four digits of the
        // sum are used.
        String dayYearString = Integer.toString(dayOfYear + year);
        String[] digits = {
                Character.toString(dayYearString.charAt(0)),
                Character.toString(dayYearString.charAt(1)),
                Character.toString(dayYearString.charAt(2)),
                Character.toString(dayYearString.charAt(3))
        };
        String[] alphanumericDayDigits = new String[4];
        for (int i = 0; i < 4; i++) {
            alphanumericDayDigits[i] = getDictionary().get(digits[i]);
        }
        // Example: a sum of 2069 gives digits 2, 0, 6 and 9, and the expected code "C0G9", with
        // the first and third digits turned into letters; lowercase input never matches.
        String yearDayFromDate = alphanumericDayDigits[0] + digits[1] + alphanumericDayDigits[2] + digits[3];
        return (yearDayFromDate.equals(yearDayCodeFromVoucher));
    }

    private boolean isMasterCode(String userInput) {
        return userInput.startsWith("birthdays_master_code_");
    }

    private boolean isValid(String code) {
        if (!isBaseStructureValid(code)) return false;
        // Characters 10 to 13 are the third group: in "AAAA-BBBB-C0G9-DDDD" that is "C0G9"; the
        // other groups are not checked.
        String yearDayCodeFromVoucher = code.substring(10, 14);
        // All three checks run and any single match accepts the code.
        boolean yesterday = isEncodedVoucherDateValid(yearDayCodeFromVoucher, -1);
        boolean today = isEncodedVoucherDateValid(yearDayCodeFromVoucher, 0);
        boolean tomorrow = isEncodedVoucherDateValid(yearDayCodeFromVoucher, 1);
        return yesterday || today || tomorrow;
    }

    private void processVoucherCode(String input) {
        if (isValid(input)) activatePremiumPlus();
        else handleRedeemedFailed();
    }

    /**
     * The current activity is finished and a fresh MainActivity is started with a "proActivated"
     * extra.
     */
    private void restartApp() {
        caller.finish();

        Intent startApp = new Intent(caller, MainActivity.class);
        startApp.putExtra("proActivated", true);
        caller.startActivity(startApp);
    }

    private void unlockAllCards() {
        PremiumManagerKt.INSTANCE.activateAllCardsUnlocked(null, null, 0);
    }

    public void showTypeInVoucherCodeDialog(Activity activity) {
        caller = activity;
        new MaterialAlertDialogBuilder(activity).setView(R.layout.dialog_voucher)
                .setTitle(R.string.dialog_voucher_title)
                .setMessage(R.string.dialog_voucher_message)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // Reads the EditText from the inflated voucher layout; empty input does
                    // nothing and the dialog simply closes.
                    String userInput = ((EditText) ((AlertDialog) dialog).findViewById(R.id.editText)).getText().toString();
                    if (!(userInput.isEmpty())) {
                        // The master prefix is checked before any structure check, so such input
                        // never reaches isValid.
                        if (isMasterCode(userInput)) activatePremiumPlus();
                        else processVoucherCode(userInput);
                    }
                })
                .show();

    }
}
