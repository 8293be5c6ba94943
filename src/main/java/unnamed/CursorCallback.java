/*
 * Consumes cursor rows in one of two ways chosen by kind. It either collects mapped rows while
 * skipping duplicate ids, or deletes targets whose ids are absent from a SparseArray. The target,
 * collection and result objects arrive untyped and are cast per kind, so callers must pass the
 * matching types.
 */
package unnamed;

import android.database.Cursor;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashSet;

public final class CursorCallback implements ResultConsumer {
  public final byte kind;
  public final Object target;
  public final Cloneable collection;
  public final Object result;

  public CursorCallback(Object target, Cloneable collection, Object result, byte kind) {
    this.kind = kind;
    this.target = target;
    this.collection = collection;
    this.result = result;
  }

  @Override
  public final void accept(Object row) {
    byte kind = this.kind;
    Object result = this.result;
    Cloneable collection = this.collection;
    Object target = this.target;
    switch (kind) {
      case 0:
        RowMapper<?> rowMapper = (RowMapper) target;
        HashSet hashSet = (HashSet) collection;
        ArrayList arrayList = (ArrayList) result;
        Cursor cursor = (Cursor) row;
        int i = cursor.getInt(0);
        // Column 0 is the row id, and the HashSet keeps only the first row for each id. For
        // example, a second row with id 7 adds nothing. The blob in column 1 is mapped together
        // with that id.
        if (!hashSet.contains(Integer.valueOf(i))) {
          hashSet.add(Integer.valueOf(i));
          arrayList.add(rowMapper.map(cursor.getBlob(1), i));
          break;
        }
        break;
      default:
        // Removes targets that are not in the given set and counts them
        TargetCleaner targetCleaner = (TargetCleaner) target;
        SparseArray sparseArray = (SparseArray) collection;
        // A one-element array serves as a counter that the caller can read once the query
        // finishes.
        int[] removedCount = (int[]) result;
        Cursor targetCursor = (Cursor) row;
        targetCleaner.getClass();
        int targetId = targetCursor.getInt(0);
        if (sparseArray.get(targetId) == null) {
          StatementExecutor statementExecutor = targetCleaner.statements;
          // A target's documents are deleted before the target row itself, and targetCleaner.count
          // drops by one for each removed target.
          statementExecutor.execute("DELETE FROM target_documents WHERE target_id = ?", Integer.valueOf(targetId));
          statementExecutor.execute("DELETE FROM targets WHERE target_id = ?", Integer.valueOf(targetId));
          targetCleaner.count--;
          removedCount[0] = removedCount[0] + 1;
          break;
        }
        break;
    }
  }
}
