/*
 * Inserts received clip content into a TextView's editable text. A payload whose source is 2 is
 * returned unchanged, and any other payload is consumed and null is returned. The first item that
 * yields text replaces the current selection, and each later item is inserted at the selection end
 * after a newline.
 */
package unnamed;

import android.content.ClipData;
import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

public final class ReceiveContentHelper {
    public static ContentPayload onReceive(View view, ContentPayload payload) {
        if (Log.isLoggable("ReceiveContent", 3)) {
            Log.d("ReceiveContent", "onReceive: " + payload);
        }
        ContentData contentData = payload.data;
        if (contentData.source() == 2) {
            return payload;
        }
        ClipData clipData = contentData.clip();
        int flags = contentData.flags();
        TextView textView = (TextView) view;
        Editable editable = (Editable) textView.getText();
        Context context = textView.getContext();
        boolean replaced = false;
        for (int i = 0; i < clipData.getItemCount(); i++) {
            ClipData.Item itemAt = clipData.getItemAt(i);
            CharSequence itemText;
            // Flag bit 1 asks for plain text, so spans are dropped by converting to String;
            // otherwise styled text is kept.
            if ((flags & 1) != 0) {
                itemText = itemAt.coerceToText(context);
                if (itemText instanceof Spanned) {
                    itemText = itemText.toString();
                }
            } else {
                itemText = itemAt.coerceToStyledText(context);
            }
            if (itemText != null) {
                if (!replaced) {
                    int selectionStart = Selection.getSelectionStart(editable);
                    int selectionEnd = Selection.getSelectionEnd(editable);
                    // Orders and clamps the selection ends: a backward selection from 5 to 2
                    // becomes 2..5, and a missing selection at -1 becomes 0.
                    int replaceStart = Math.max(0, Math.min(selectionStart, selectionEnd));
                    int replaceEnd = Math.max(0, Math.max(selectionStart, selectionEnd));
                    // Places the cursor at the end of the range before replacing it, so the
                    // following inserts land at the selection end.
                    Selection.setSelection(editable, replaceEnd);
                    editable.replace(replaceStart, replaceEnd, itemText);
                    replaced = true;
                } else {
                    editable.insert(Selection.getSelectionEnd(editable), "\n");
                    editable.insert(Selection.getSelectionEnd(editable), itemText);
                }
            }
        }
        return null;
    }
}
