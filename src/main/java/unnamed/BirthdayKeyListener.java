/*
 * Handles hardware keys for two date fields of AddBirthdayActivity: kind 0 serves editValue1 and
 * any other kind serves editValue2. Delete trims the field's last character. Enter moves focus
 * forward, from editValue1 to editValue2 and then to yearInput. Other keys return false, so the
 * view handles them normally.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.Quadatra.alarm.reminderAlert.AddBirthdayActivity;

public final class BirthdayKeyListener implements View.OnKeyListener {
    public final byte kind;
    public final AddBirthdayActivity activity;

    public BirthdayKeyListener(AddBirthdayActivity addBirthdayActivity, byte b) {
        this.kind = b;
        this.activity = addBirthdayActivity;
    }

    @Override // android.view.View.OnKeyListener
    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        switch (this.kind) {
            case 0:
                int i2 = AddBirthdayActivity.initialIndex;
                AddBirthdayActivity addBirthdayActivity = this.activity;
                // 67 is KEYCODE_DEL; the event is consumed on both press and release, but the text
                // changes only on ACTION_DOWN (0), so one press deletes one character.
                if (i == 67) {
                    if (keyEvent.getAction() == 0) {
                        String charSequence = addBirthdayActivity.editValue1.getText().toString();
                        addBirthdayActivity.editValue1.setText(AddBirthdayActivity.dropLastChar(charSequence));
                        EditText editText = addBirthdayActivity.editValue1;
                        // Puts the cursor after the remaining text, e.g. "12" becomes "1" with the
                        // cursor at index 1.
                        editText.setSelection(editText.getText().toString().length());
                    }
                    return true;
                } else if (i == 66) {
                    if (keyEvent.getAction() != 0) {
                        return true;
                    }
                    AddBirthdayActivity.focusEditText(addBirthdayActivity.editValue2);
                    return true;
                }
                return false;
            default:
                int i3 = AddBirthdayActivity.initialIndex;
                AddBirthdayActivity addBirthdayActivity2 = this.activity;
                if (i == 67) {
                    if (keyEvent.getAction() == 0) {
                        String charSequence2 = addBirthdayActivity2.editValue2.getText().toString();
                        addBirthdayActivity2.editValue2.setText(AddBirthdayActivity.dropLastChar(charSequence2));
                        EditText editText2 = addBirthdayActivity2.editValue2;
                        editText2.setSelection(editText2.getText().toString().length());
                        // Tests the text from before the deletion, so backspace on an already
                        // empty second field jumps back to editValue1, while deleting its last
                        // character keeps focus here.
                        if (charSequence2.equals("")) {
                            AddBirthdayActivity.focusEditText(addBirthdayActivity2.editValue1);
                        }
                    }
                    return true;
                } else if (i == 66) {
                    if (keyEvent.getAction() != 0) {
                        return true;
                    }
                    AddBirthdayActivity.focusEditText(addBirthdayActivity2.yearInput);
                    return true;
                }
                return false;
        }
    }
}
