/*
 * Collects a day, a month and an optional year or age for a birthday or anniversary, and returns
 * the chosen date to the caller as the "date" result extra. onCreate reads the event type and any
 * prefilled date from the launching intent and wires watchers and key listeners to each field. It
 * then maps the two on-screen day/month boxes onto firstInput (day) and secondInput (month)
 * according to the default locale. On save, parseDateOrNull range-checks day and month, and
 * refuses a day the month does not have, around parseDate building the calendar, so firstInput and secondInput must be assigned before either
 * parser runs.
 */
package com.Quadatra.alarm.reminderAlert;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.Quadatra.alarm.reminderAlert.Event.EventType;
import com.Quadatra.alarm.reminderAlert.helper.DateFormatHelper;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

public class AddBirthdayActivity extends AppCompatActivity {

    public static final int initialIndex = 0;

    /**
     * These are the two boxes as laid out on screen, and which one holds the day depends on the
     * locale branch below, so code that needs the day should read firstInput instead.
     */
    public EditText editValue1;
    public EditText editValue2;

    public EditText firstInput;
    public EditText secondInput;
    public EditText yearInput;
    public EditText ageInput;
    public TextView delimiter1;
    public TextView delimiter2;

    public EventType eventType;
    public GregorianCalendar prefilledDate;

    @Override public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.INSTANCE.applyTheme(this);
        setContentView(R.layout.activity_add_birthday);
        int eventTypeId = getIntent().getIntExtra("eventType", 0);
        // The extra defaults to 0, so a missing eventType selects the first EventType constant; an
        // id outside the enum's range throws ArrayIndexOutOfBoundsException here.
        eventType = EventType.values()[eventTypeId];
        // May be null, in which case all fields start empty.
        prefilledDate = (GregorianCalendar) getIntent().getSerializableExtra("prefilledDate");
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (eventType == EventType.BIRTHDAY) {
            getSupportActionBar().setTitle(R.string.date_input_title);
        } else {
            getSupportActionBar().setTitle(R.string.date_input_title_anniversary);
        }
        editValue1 = (EditText) findViewById(R.id.edit_value_1);
        editValue2 = (EditText) findViewById(R.id.edit_value_2);
        yearInput = (EditText) findViewById(R.id.edit_year);
        ageInput = (EditText) findViewById(R.id.edit_optional_age);
        delimiter1 = (TextView) findViewById(R.id.tv_delimiter_1);
        delimiter2 = (TextView) findViewById(R.id.tv_delimiter_2);

        if (EventType.ANNIVERSARY == eventType) {
            TextView textViewMessage2 = (TextView) findViewById(R.id.tv_date_dialog_line_2);
            EditText editTextAge = (EditText) findViewById(R.id.edit_optional_age);
            textViewMessage2.setText(R.string.date_input_optional_age_message_anniversary);
            editTextAge.setHint(R.string.date_input_age_hint_anniversary);
        }

        // Two digits in the left or right day/month box move on to the next box; a year and an
        // age exclude each other, so typing one clears the other.
        editValue1.addTextChangedListener(new FieldTextWatcher() {
            @Override public void afterTextChanged(Editable s) {
                if (s.length() >= 2 && editValue1.hasFocus()) {
                    focusEditText(editValue2);
                }
            }
        });
        editValue2.addTextChangedListener(new FieldTextWatcher() {
            @Override public void afterTextChanged(Editable s) {
                if (s.length() >= 2 && editValue2.hasFocus()) {
                    focusEditText(yearInput);
                }
            }
        });
        yearInput.addTextChangedListener(new FieldTextWatcher() {
            @Override public void afterTextChanged(Editable s) {
                if (s.length() > 0 && ageInput.length() > 0) {
                    ageInput.setText("");
                }
            }
        });
        ageInput.addTextChangedListener(new FieldTextWatcher() {
            @Override public void afterTextChanged(Editable s) {
                if (s.length() > 0 && yearInput.length() > 0) {
                    yearInput.setText("");
                }
            }
        });
        editValue1.setOnKeyListener(this::onLeftBoxKey);
        editValue2.setOnKeyListener(this::onRightBoxKey);
        yearInput.setOnKeyListener(this::onYearKey);
        String locale = Locale.getDefault().toString();

        // Slash is the default separator; only the German branch replaces it with a dot.
        delimiter1.setText("/");
        delimiter2.setText("/");

        // The day and month fields swap places depending on the locale's date order.
        if (locale.startsWith("de")) {
            delimiter1.setText(".");
            delimiter2.setText(".");
            editValue1.setHint(R.string.date_input_day_hint);
            firstInput = editValue1;
            editValue2.setHint(R.string.date_input_month_hint);
            secondInput = editValue2;
        } else if (locale.equals("en_US")) {
            editValue1.setHint(R.string.date_input_month_hint);
            secondInput = editValue1;
            editValue2.setHint(R.string.date_input_day_hint);
            firstInput = editValue2;
        } else if (locale.equals("en_GB")) {
            delimiter1.setText("/");
            delimiter2.setText("/");
            editValue1.setHint(R.string.date_input_day_hint);
            firstInput = editValue1;
            editValue2.setHint(R.string.date_input_month_hint);
            secondInput = editValue2;
        } else {
            editValue1.setHint(R.string.date_input_day_hint);
            firstInput = editValue1;
            editValue2.setHint(R.string.date_input_month_hint);
            secondInput = editValue2;
        }
        // The day goes to firstInput and the month to secondInput, so the prefill lands in the
        // right box for every locale; Calendar months are zero-based, so January fills "01", and
        // day 5 fills "05".
        if (prefilledDate != null) {
            firstInput.setText(String.format("%02d", prefilledDate.get(Calendar.DAY_OF_MONTH)));
            secondInput.setText(String.format("%02d", prefilledDate.get(Calendar.MONTH) + 1));
            int year = prefilledDate.get(Calendar.YEAR);
            // A stored year of 9999 is shown as an empty year field, which parseDate turns back
            // into 9999 when saving.
            if (DateFormatHelper.yearWhenNoYearIsSet == year) {
                yearInput.setText("");
            } else {
                yearInput.setText(String.valueOf(prefilledDate.get(Calendar.YEAR)));
            }
        }
        // Gaining focus puts the cursor after any prefilled text in the left box.
        editValue1.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                editValue1.setSelection(editValue1.getText().length());
            }
        });
        // Focus always starts in the left box, whichever of day or month it holds.
        editValue1.requestFocus();
    }

    /**
     * Making the field focusable in touch mode first lets requestFocus succeed while the user is
     * interacting by touch.
     */
    public static void focusEditText(EditText editText) {
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
    }

    /**
     * Only afterTextChanged is needed by the date fields.
     */
    private abstract static class FieldTextWatcher implements TextWatcher {
        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }

    /**
     * Delete trims the left box's last character and Enter moves on to the right box; the text
     * changes only on ACTION_DOWN, so one press deletes one character. Other keys return false, so
     * the view handles them normally.
     */
    private boolean onLeftBoxKey(View view, int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                editValue1.setText(dropLastChar(editValue1.getText().toString()));
                // Puts the cursor after the remaining text, e.g. "12" becomes "1" with the cursor
                // at index 1.
                editValue1.setSelection(editValue1.getText().toString().length());
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_ENTER) {
            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                focusEditText(editValue2);
            }
            return true;
        }
        return false;
    }

    /**
     * Like onLeftBoxKey for the right box: Enter moves on to the year, and Delete in an already
     * empty box jumps back to the left box.
     */
    private boolean onRightBoxKey(View view, int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                String text = editValue2.getText().toString();
                editValue2.setText(dropLastChar(text));
                editValue2.setSelection(editValue2.getText().toString().length());
                // Tests the text from before the deletion, so backspace on an already empty box
                // jumps back, while deleting its last character keeps focus here.
                if (text.equals("")) {
                    focusEditText(editValue1);
                }
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_ENTER) {
            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                focusEditText(yearInput);
            }
            return true;
        }
        return false;
    }

    /**
     * Delete in an empty year field jumps back to the right day/month box; any other key is left
     * to the view.
     */
    private boolean onYearKey(View view, int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_DEL && yearInput.getText().length() == 0) {
            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                focusEditText(editValue2);
            }
            return true;
        }
        return false;
    }

    @Override public final boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.toolbar_add_event_date, menu);
        return true;
    }

    @Override public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Up navigation closes the screen without setting a result, so the caller receives
        // RESULT_CANCELED.
        if (id == android.R.id.home) {
            finish();
            return true;
        } else if (id == R.id.toolbar_save) {
            GregorianCalendar date = parseDateOrNull();
            // Null means the day or month box was empty, non-numeric or out of range, the day does
            // not exist in that month, or the year or age failed to parse; the dialog keeps the
            // screen open so the input can be corrected.
            if (date == null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.date_input_invalid_date_title);
                builder.setMessage(R.string.date_input_invalid_date_message);
                builder.setPositiveButton(R.string.dialog_okay, (dialog, which) -> dialog.dismiss());
                builder.show();
            } else {
                // The result reuses the launching intent, so its original extras such as eventType
                // travel back together with the date.
                setResult(RESULT_OK, getIntent().putExtra("date", parseDateOrNull()));
                finish();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns the text without its last character, or "" for empty and one-character input: "123"
     * gives "12", and "1" gives "".
     */
    public static String dropLastChar(String s) {
        if (s.length() <= 1) {
            return "";
        } else {
            return s.substring(0, s.length() - 1);
        }
    }

    public boolean initialized = false;
    public boolean dateChanged = false;

    /**
     * Any exception, including a NumberFormatException from an empty box or from the year or age
     * inside parseDate, is swallowed and reported as null. Day and month must be in range 1 to 31
     * and 1 to 12, and the day must exist in that month: 31.04 is refused, and 29.02 only in a
     * leap year or with no year (checked against the leap year 2012).
     */
    public final GregorianCalendar parseDateOrNull() {
        try {
            int day = Integer.parseInt(firstInput.getText().toString());
            int month = Integer.parseInt(secondInput.getText().toString());
            if (day >= 1 && day <= 31 && month >= 1 && month <= 12) {
                GregorianCalendar date = parseDate();
                int year = date.get(Calendar.YEAR);
                GregorianCalendar monthStart = new GregorianCalendar(
                        year == DateFormatHelper.yearWhenNoYearIsSet ? DateFormatHelper.leapYearDatabase : year, month - 1, 1);
                if (day <= monthStart.getActualMaximum(Calendar.DAY_OF_MONTH)) {
                    return date;
                }
            }
        } catch (Exception e) {}
        return null;
    }


    /**
     * Expects numeric day and month text, as already checked by parseDateOrNull; called directly,
     * it throws on non-numeric input.
     */
    public final GregorianCalendar parseDate() {
        int day = Integer.parseInt(firstInput.getText().toString());
        int month = Integer.parseInt(secondInput.getText().toString());
        // 9999 stands for an unknown year.
        int year = DateFormatHelper.yearWhenNoYearIsSet;
        String yearString = yearInput.getText().toString();
        String ageString = ageInput.getText().toString();
        // An explicit year wins over the age field. Years below 100 are read as 1900s, so "85"
        // becomes 1985 and "7" becomes 1907.
        if (!yearString.equals("")) {
            year = Integer.parseInt(yearString);
            if (year < 100) {
                year += 1900;
            }
        } else if (!ageString.equals("")) {
            int age = Integer.parseInt(ageString);
            GregorianCalendar now = (GregorianCalendar) Calendar.getInstance();
            DateFormatHelper.clearAccuracy(now);
            GregorianCalendar d = (GregorianCalendar) Calendar.getInstance();
            DateFormatHelper.clearAccuracy(d);
            d.set(Calendar.MONTH, month - 1);
            d.set(Calendar.DAY_OF_MONTH, day);
            year = now.getTimeInMillis() < d.getTimeInMillis() ? (now.get(Calendar.YEAR) - age - 1) : (now.get(Calendar.YEAR) - age);
        }
        // Time of day is cleared so the result carries only the date; with neither year nor age
        // entered, the year stays 9999.
        GregorianCalendar date = (GregorianCalendar) Calendar.getInstance();
        DateFormatHelper.clearAccuracy(date);
        date.set(Calendar.DAY_OF_MONTH, day);
        date.set(Calendar.MONTH, month - 1);
        date.set(Calendar.YEAR, year);
        return date;
    }
}
