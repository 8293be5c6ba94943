/*
 * Shows a date-entry dialog for birthdays and anniversaries and turns what the user types into a
 * GregorianCalendar. show() builds the dialog, then wires the input fields, sets the field order
 * and delimiters for the default locale, and prefills the fields, in that order. While the dialog
 * is open, text watchers and key listeners move focus between the day, month and year fields and
 * keep year and age from both being filled. The caller reads the result with getDate(), which
 * returns null while the input is not yet a usable date.
 */
package com.Quadatra.alarm.reminderAlert.helper;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.Quadatra.alarm.reminderAlert.Event.EventType;
import com.Quadatra.alarm.reminderAlert.R;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

public class BirthdaysDateDialog {

    private EditText firstValueInputField;
    private EditText secondValueInputField;
    /**
     * dayInputField and monthInputField are not looked up in the layout. They are aliases that
     * localize() points at the first or second value field, so both stay null until localize() has
     * run.
     */
    private EditText dayInputField;
    private EditText monthInputField;
    private EditText yearInputField;
    private EditText ageInputField;
    private TextView delimiter1;
    private TextView delimiter2;
    private EventType eventType;
    private MaterialDialog dialog;
    /**
     * These two flags mark that the next change to the other field was caused by the code rather
     * than the user. They stop the year and age watchers from clearing each other back and forth.
     */
    boolean yearChangedTemp = false;
    boolean ageChangedTemp = false;
    /**
     * Assigned by localize(); the shown code does not read it back.
     */
    private LocalStyle localStyle;

    public enum LocalStyle {
        LOCAL_DE,
        LOCAL_US,
        LOCAL_GB,
        LOCAL_OTHER
    }

    public BirthdaysDateDialog(EventType eventType){
        this.eventType = eventType;
    }

    /**
     * This must be called before getDate(), hideKeyboard() or isShown() can report anything,
     * because they all go through the dialog and the input fields that this method creates.
     * saveCallback runs on the positive button. prefilledDate may be null, which leaves the fields
     * empty.
     */
    public void show(final Activity context, MaterialDialog.SingleButtonCallback saveCallback, GregorianCalendar prefilledDate){
        //create dialog
        dialog = new MaterialDialog.Builder(context)
                .customView(R.layout.dialog_input_date, false)
                .positiveText(R.string.dialog_save)
                .positiveColor(ContextCompat.getColor(context, R.color.colorPrimary))
                .negativeText(R.string.dialog_cancel)
                .negativeColor(ContextCompat.getColor(context, R.color.dialog_transparent_button))
                .onPositive(saveCallback)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        hideKeyboard();
                    }
                })
                .build();

        //initialize view elements
        View customView;
        customView = dialog.getCustomView();
        TextView title = (TextView) customView.findViewById(R.id.tv_title);
        FontHelper.setFontToTextView(title, "Roboto-Bold.ttf");
        firstValueInputField = (EditText) customView.findViewById(R.id.edit_value_1);
        secondValueInputField = (EditText) customView.findViewById(R.id.edit_value_2);
        yearInputField = (EditText) customView.findViewById(R.id.edit_year);
        ageInputField = (EditText) customView.findViewById(R.id.edit_optional_age);
        delimiter1 = (TextView) customView.findViewById(R.id.tv_delimiter_1);
        delimiter2 = (TextView) customView.findViewById(R.id.tv_delimiter_2);

        //adapt for anniversary
        if(EventType.ANNIVERSARY == eventType){
            // For anniversaries the title, the second message line and the age hint are swapped
            // for anniversary texts. The layout and the parsing stay the same.
            adaptForAnniversary(customView);
        }

        //initialize
        initializeEditTextBehaviour();

        //localize
        localize();

        //initialize date
        if(prefilledDate != null){
            // This has to run after localize(), because it writes through the day and month
            // aliases. The watchers registered earlier also fire on these setText calls: a
            // two-digit day moves focus to the month field, and setting the year clears the age
            // field.
            initializeFromPrefilledDate(prefilledDate);
        }

        //open keyboard automatically (if the dialog is opened)
        firstValueInputField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    showKeyboard();
                }
            }
        });
        // The focus listener is attached first so that this initial focus already opens the
        // keyboard.
        firstValueInputField.requestFocus();

        //show dialog
        dialog.show();
    }

    private void adaptForAnniversary(View customView){
        TextView title = (TextView) customView.findViewById(R.id.tv_title);
        title.setText(R.string.date_input_title_anniversary);
        TextView message = (TextView) customView.findViewById(R.id.tv_date_dialog_line_2);
        message.setText(R.string.date_input_optional_age_message_anniversary);
        EditText age = (EditText) customView.findViewById(R.id.edit_optional_age);
        age.setHint(R.string.date_input_age_hint_anniversary);
    }

    /**
     * month is 1-based (1 = January) and is turned into Calendar's 0-based month. Both calendars
     * start at today, cleared to midnight, so only the day and month differ.
     */
    private int calculateBirthYear(int date, int month, int age) {
        GregorianCalendar now = (GregorianCalendar) GregorianCalendar.getInstance();
        now = (GregorianCalendar) DateFormatHelper.clearAccuracy(now);
        GregorianCalendar birthDay = (GregorianCalendar) GregorianCalendar.getInstance();
        birthDay = (GregorianCalendar) DateFormatHelper.clearAccuracy(birthDay);
        birthDay.set(Calendar.MONTH, month - 1);
        birthDay.set(Calendar.DAY_OF_MONTH, date);
        // If this year's anniversary date is still ahead, the person has not yet reached the given
        // age this year, so one more year is subtracted. Example: today is 10 June and the input
        // is 20 August with age 30, which gives the current year minus 31. If the date is today,
        // it counts as already passed.
        if (now.getTimeInMillis() < birthDay.getTimeInMillis()) {
            return now.get(Calendar.YEAR) - age - 1;
        } else {
            return now.get(Calendar.YEAR) - age;
        }
    }

    /**
     * Removes the last character regardless of where the cursor is. A string of length 0 or 1
     * gives "", so deleting from an empty field does not fail.
     */
    private String deleteLast(String in){
        if(in.length() <= 1){
            return "";
        }
        return in.substring(0, in.length()-1);
    }

    private void initializeFromPrefilledDate(GregorianCalendar prefilledDate){
        // Pads to two digits, so day 3 becomes "03". Calendar months are 0-based, so one is added
        // for display.
        dayInputField.setText(String.format("%02d", prefilledDate.get(Calendar.DAY_OF_MONTH)));
        monthInputField.setText(String.format("%02d", prefilledDate.get(Calendar.MONTH)+1));
        // A year equal to the no-year sentinel from DateFormatHelper is shown as an empty year
        // field rather than as the sentinel value.
        if(DateFormatHelper.yearWhenNoYearIsSet == prefilledDate.get(Calendar.YEAR)){
            yearInputField.setText("");
        }else{
            yearInputField.setText("" + prefilledDate.get(Calendar.YEAR));
        }
    }

    /**
     * localeName comes from Locale.toString(), such as "de_DE" or "en_US". Any German variant, and
     * plain "de", matches here, while the US and GB checks need the exact string.
     */
    private boolean isGerman(String localeName){
        return localeName.startsWith("de");
    }

    private boolean isAmerican(String localeName){
        return localeName.equals("en_US");
    }

    private boolean isGB(String localeName){
        return localeName.equals("en_GB");
    }

    /**
     * Only the US branch puts the month before the day, and only the German branch uses "." as the
     * delimiter. Every other branch keeps the "/" set above and puts the day first.
     */
    private void localize(){
        //get locale
        String localeName = Locale.getDefault().toString();

        //set delimiter
        delimiter1.setText("/");
        delimiter2.setText("/");

        //adapt depending on locale
        if(isGerman(localeName)){
            //German
            localStyle = LocalStyle.LOCAL_DE;
            delimiter1.setText(".");
            delimiter2.setText(".");

            firstValueInputField.setHint(R.string.date_input_day_hint);
            dayInputField = firstValueInputField;
            secondValueInputField.setHint(R.string.date_input_month_hint);
            monthInputField = secondValueInputField;
        }else if(isAmerican(localeName)){
            //American (month before day)
            localStyle = LocalStyle.LOCAL_US;

            firstValueInputField.setHint(R.string.date_input_month_hint);
            monthInputField = firstValueInputField;
            secondValueInputField.setHint(R.string.date_input_day_hint);
            dayInputField = secondValueInputField;
        }else if(isGB(localeName)){
            //British
            delimiter1.setText("/");
            delimiter2.setText("/");

            localStyle = LocalStyle.LOCAL_GB;

            firstValueInputField.setHint(R.string.date_input_day_hint);
            dayInputField = firstValueInputField;
            secondValueInputField.setHint(R.string.date_input_month_hint);
            monthInputField = secondValueInputField;
        }else{
            //default: day before month
            localStyle = LocalStyle.LOCAL_OTHER;

            firstValueInputField.setHint(R.string.date_input_day_hint);
            dayInputField = firstValueInputField;
            secondValueInputField.setHint(R.string.date_input_month_hint);
            monthInputField = secondValueInputField;
        }

    }

    /**
     * Throws NumberFormatException when the day, month, year or age text is empty or not numeric.
     * getDate() relies on this to return null. If neither a year nor an age is given, the no-year
     * sentinel is used as the year.
     */
    private GregorianCalendar parseDateFromInput(){
        //get user input
        int date = Integer.parseInt(dayInputField.getText().toString());
        int month = Integer.parseInt(monthInputField.getText().toString());

        //parse year (if available)
        int year = DateFormatHelper.yearWhenNoYearIsSet;
        String givenYear = yearInputField.getText().toString();
        if(!givenYear.equals("")){
            //got year -> use it
            year = Integer.parseInt(givenYear);
            //two-digit years are treated as 19xx
            if(year < 100){
                // A year below 100 is read as 1900 plus that value, so "85" becomes 1985 and "05"
                // becomes 1905.
                year = 1900 + year;
            }
        }else{
            //no year -> get age if available
            String age = ageInputField.getText().toString();
            // The age is only used when the year is empty. The watchers normally keep just one of
            // the two fields filled.
            if(!age.equals("")){
                //got age -> calculate year
                year = calculateBirthYear(date, month, Integer.parseInt(age));
            }
        }

        //assemble input to calendar object
        GregorianCalendar calendar = (GregorianCalendar) Calendar.getInstance();
        // The time of day is zeroed so that dates compare by day alone.
        calendar = (GregorianCalendar) DateFormatHelper.clearAccuracy(calendar);
        calendar.set(Calendar.DAY_OF_MONTH, date);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.YEAR, year);

        return calendar;
    }

    /**
     * This changes the dialog window's soft-input mode. It needs the dialog built by show();
     * otherwise dialog is null.
     */
    private void showKeyboard(){
        //this assures the keyboard pops up when the EditText gains focus
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * Making the field focusable in touch mode first lets requestFocus succeed when the user is
     * interacting by touch.
     */
    private void switchTo(EditText e){
        e.setFocusableInTouchMode(true);
        e.requestFocus();
    }

    /**
     * Returns null while the input is incomplete or unparsable, or when the day is above 31 or the
     * month is above 12. For example, day "4" with an empty month throws inside the try and yields
     * null. Otherwise the date is built by parseDateFromInput().
     */
    public GregorianCalendar getDate(){
        GregorianCalendar gCal = null;

        try{
            //get user input
            int date = Integer.parseInt(dayInputField.getText().toString());
            int month = Integer.parseInt(monthInputField.getText().toString());

            // Only upper bounds are checked here, before the full parse.
            if(date <= 31 && month <= 12) {
                gCal = parseDateFromInput();
            }
        }catch(Exception e){
            //this happens when the current user input results in no valid date - so this method returns null in this case
        }
        return gCal;
    }

    /**
     * This is public and is also called from the negative button. Like showKeyboard, it needs the
     * dialog created by show().
     */
    public void hideKeyboard(){
        //keeps the keyboard hidden
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * As soon as two characters are in the first or second field, focus moves on to the next
     * field, giving the flow first → second → year. Delete and Enter are handled in the key
     * listeners below.
     */
    public void initializeEditTextBehaviour(){
        firstValueInputField.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void afterTextChanged(Editable s) {
                //automatically switch to second value input
                if(s.toString().length() >= 2){
                    switchTo(secondValueInputField);
                }
            }
        });

        secondValueInputField.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void afterTextChanged(Editable s) {
                //automatically switch to year input
                if(s.toString().length() >= 2){
                    switchTo(yearInputField);
                }

            }
        });

        yearInputField.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing in the year sets yearChangedTemp and clears the age. That clearing fires
                // the age watcher, which sees the flag, resets it and leaves the year alone.
                // Without the flags, the two watchers would keep clearing each other, including
                // the field the user just typed in.
                if(!ageChangedTemp) {
                    yearChangedTemp = true;
                    ageInputField.setText("");
                }else{
                    ageChangedTemp = false;
                }
            }
        });

        ageInputField.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors the year watcher: typing an age clears the year, and the year watcher
                // consumes ageChangedTemp instead of clearing the age in turn.
                if(!yearChangedTemp) {
                    ageChangedTemp = true;
                    yearInputField.setText("");
                }else{
                    yearChangedTemp = false;
                }
            }
        });

        firstValueInputField.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Delete is done by hand on key-down, and both key-down and key-up are consumed by
                // returning true, so the default delete does not also remove a character. The
                // cursor is then moved to the end of the text.
                if (keyCode == KeyEvent.KEYCODE_DEL){
                    //handle delete
                    if(event.getAction() == KeyEvent.ACTION_DOWN){
                        String in = firstValueInputField.getText().toString();
                        in = deleteLast(in);
                        firstValueInputField.setText(in);
                        firstValueInputField.setSelection(firstValueInputField.getText().toString().length());
                    }
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_ENTER){
                    if(event.getAction() == KeyEvent.ACTION_DOWN){
                        //handle enter
                        switchTo(secondValueInputField);
                    }

                    return true;
                }
                return false;
            }
        });

        secondValueInputField.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL){
                    //handle delete
                    if(event.getAction() == KeyEvent.ACTION_DOWN){
                        String in = secondValueInputField.getText().toString();
                        secondValueInputField.setText(deleteLast(in));
                        secondValueInputField.setSelection(secondValueInputField.getText().toString().length());

                        //when the second value was already empty, switch focus to the first value
                        if(in.equals("")){
                            // A delete on an already empty second field moves back to the first
                            // field. Deleting in the first field never moves focus.
                            switchTo(firstValueInputField);
                        }
                    }
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_ENTER){
                    //handle enter
                    if(event.getAction() == KeyEvent.ACTION_DOWN){
                        switchTo(yearInputField);
                    }

                    return true;
                }
                return false;

            }
        });

        yearInputField.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    //handle delete
                    if(event.getAction() == KeyEvent.ACTION_DOWN){
                        String in = yearInputField.getText().toString();
                        yearInputField.setText(deleteLast(in));
                        yearInputField.setSelection(yearInputField.getText().toString().length());

                        //when the year was already empty, switch focus to the second value
                        if(in.equals("")){
                            switchTo(secondValueInputField);
                        }
                    }
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_ENTER){
                    // Enter in the year field is consumed with no action, since there is no
                    // further field to move to.
                    return true;
                }


                return false;
            }
        });


    }

    /**
     * Before show() has run, dialog is null, so this returns false instead of failing.
     */
    public boolean isShown(){
        if(dialog == null){
            return false;
        }

        return dialog.isShowing();
    }
}
