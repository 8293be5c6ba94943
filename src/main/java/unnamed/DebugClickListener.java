/*
 * Click handler whose behavior is chosen by a mode byte set at construction. Modes 0 and 2 read a
 * debugState value from one of two test activities into a local, and mode 1 does nothing. Any
 * other mode reads the test activity state and logs an event column constant. It then queries the
 * events table through EventManager and writes one formatted log entry per row under the tag
 * EventRecord.
 */
package unnamed;

import android.database.Cursor;
import android.util.Log;
import android.view.View;

import com.Quadatra.alarm.reminderAlert.DialogTestActivity;
import com.Quadatra.alarm.reminderAlert.TestActivity;

public final class DebugClickListener implements View.OnClickListener {
  /**
   * Selects the branch in onClick; every value other than 0, 1 and 2 takes the table-dump branch.
   */
  public final byte mode;
  public DebugClickListener(byte mode) {
    this.mode = mode;
  }

  @Override
  public final void onClick(View it) {
    int i = 0;
    // Local i is assigned only for modes 0, 2 and the default; mode 1 leaves it at 0.
    switch (mode) {
      case 0:
        i = DialogTestActivity.debugState;
        break;
      case 1:
        break;
      case 2:
        i = TestActivity.debugState;
        break;
      default:
        i = TestActivity.debugState;
        Log.d("TEST1", String.valueOf(EventColumn.EVENT_EMOJI));
        Log.d("TEST1", "");
        // The returned cursor is owned by this method and closed after the rows are logged.
        Cursor printCursor = EventManager.queryEvents("");
        // moveToFirst returns false for an empty result, which routes to the no-data log;
        // otherwise the do-while visits each row once until moveToNext returns false.
        if (printCursor.moveToFirst()) {
          do {
            // Each column index is looked up by name on every row; getColumnIndexOrThrow throws
            // IllegalArgumentException if a named column is absent, which ends the dump with an
            // exception.
            int id = printCursor.getInt(printCursor.getColumnIndexOrThrow(""));
            String name = printCursor.getString(printCursor.getColumnIndexOrThrow("name"));
            int type = printCursor.getInt(printCursor.getColumnIndexOrThrow("event_type"));
            String date = printCursor.getString(printCursor.getColumnIndexOrThrow("date"));
            String uniformedDate = printCursor.getString(printCursor.getColumnIndexOrThrow("date_uniformed"));
            String imagePath = printCursor.getString(printCursor.getColumnIndexOrThrow("image_path"));
            int imageType = printCursor.getInt(printCursor.getColumnIndexOrThrow("image_type"));
            String note = printCursor.getString(printCursor.getColumnIndexOrThrow("note"));
            int favorite = printCursor.getInt(printCursor.getColumnIndexOrThrow("favorite"));
            int source = printCursor.getInt(printCursor.getColumnIndexOrThrow("source"));
            String sourceId = printCursor.getString(printCursor.getColumnIndexOrThrow("source_id"));
            String contactInformation = printCursor.getString(printCursor.getColumnIndexOrThrow("contact_information"));
            int status = printCursor.getInt(printCursor.getColumnIndexOrThrow("status"));
            int starSign = printCursor.getInt(printCursor.getColumnIndexOrThrow("star_sign"));
            String uid = printCursor.getString(printCursor.getColumnIndexOrThrow("uid"));
            String comparisonKey = printCursor.getString(printCursor.getColumnIndexOrThrow("comparisonKey"));
            String eventTypeName_en = printCursor.getString(printCursor.getColumnIndexOrThrow("event_type_name"));
            String eventTypeName = printCursor.getString(printCursor.getColumnIndexOrThrow(""));
            // Builds one line per field, each after a newline and a label indented by sixteen
            // spaces; the two event type name values are joined with nothing between them.
            String debugMessage =
                    ""
                            + id
                            + "\n"
                            + "                Name: "
                            + name
                            + "\n"
                            + "                Type: "
                            + type
                            + "\n"
                            + "                Date: "
                            + date
                            + "\n"
                            + "                Uniformed Date: "
                            + uniformedDate
                            + "\n"
                            + "                Image Path: "
                            + imagePath
                            + "\n"
                            + "                Image Type: "
                            + imageType
                            + "\n"
                            + "                Note: "
                            + note
                            + "\n"
                            + "                Favorite: "
                            + favorite
                            + "\n"
                            + "                Source: "
                            + source
                            + "\n"
                            + "                Source ID: "
                            + sourceId
                            + "\n"
                            + "                Contact Info: "
                            + contactInformation
                            + "\n"
                            + "                Status: "
                            + status
                            + "\n"
                            + "                Star Sign: "
                            + starSign
                            + "\n"
                            + "                UID: "
                            + uid
                            + "\n"
                            + "                Comparison Key: "
                            + comparisonKey
                            + "\n"
                            + "                Event Type Name: "
                            + eventTypeName_en
                            + ""
                            + eventTypeName
                            + "";

            // The assembled text goes through TextFormat.trimIndent before it is logged.
            debugMessage = TextFormat.trimIndent(debugMessage);
            Log.d("EventRecord", debugMessage);
          } while (printCursor.moveToNext());
        } else {
          Log.d("EventRecord", "No data found in events table.");
        }

        // Both the rows path and the no-rows path fall through to this close.
        printCursor.close();
        break;
    }
  }
}
