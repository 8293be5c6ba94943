/*
 * Holds one `target` object whose type is fixed by the `kind` byte given to a constructor, and
 * implements many unrelated callback interfaces by casting `target` to whatever the called method
 * expects. The constructors decide what is stored, and calling a method on a holder whose target
 * is of another type throws ClassCastException. The largest group keeps per-day bookkeeping in a
 * SharedPreferences store. Each slot key maps to a set of UTC ISO dates, alongside "fire-count",
 * "last-used-date" and "fire-global" entries, and all of these methods rely on formatDate for the
 * day string. The other methods cover backup file copying, loading event types from SQLite, window
 * inset and menu callbacks, a billing result, and decoding stored query targets, documents and
 * write batches.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.Quadatra.alarm.reminderAlert.MainActivity;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;

public class VariantHolder implements FunctionAdapter,
    MenuPresenterCallback,
    ViewFactory,
    ActivityStarter,
    TimerCallback,
    FetcherFactory,
    BillingListener,
    LoaderFactory,
    InsetsListener {
  /**
   * Created lazily by getInstance through the two-argument constructor, so its kind is 0 and its
   * target stays null.
   */
  public static VariantHolder instance;
  /**
   * Fixed for the object's lifetime; onApplyInsets and buildLoader branch on it, and the
   * constructors use it to pick what `target` holds.
   */
  public final byte kind;
  // what this holds depends on kind
  public Object target;

  /**
   * Kinds 2, 3, 14 and 16 get specific targets and every other kind gets a fresh empty HashMap.
   * For kind 16 the target is null when no DatabaseHolder instance exists yet, which
   * loadEventTypes turns into an empty list.
   */
  public VariantHolder(byte kind) {
    this.kind = kind;
    switch (kind) {
      case 2:
        target = DefaultsProvider.get();
        return;
      case 3:
        target = new OwnerBinding(this);
        return;
      case 14:
        target = new SyncingHelper((byte) 6);
        return;
      case 16: {
        DatabaseHolder holder = DatabaseHolder.instance;
        target = holder != null ? (SQLiteDatabase) holder.database : null;
        return;
      }
      default:
        target = new HashMap<>();
        return;
    }
  }

  /**
   * The boolean only selects this overload; target is left null for a caller to assign.
   */
  public VariantHolder(byte kind, boolean dontCare) {
    this.kind = kind;
  }

  public VariantHolder(Activity activity) {
    kind = 26;
    // getClass here serves as a null check: a null activity throws NullPointerException before
    // anything is stored.
    activity.getClass();
    this.target = activity;
  }

  public VariantHolder(Context context) {
    kind = 24;
    // Same as kind 24 in the three-argument constructor, but the logger gets a null name.
    EventLogger logger = new EventLogger(context, null);
    target = logger;
  }

  /**
   * Kind 24 wraps an EventLogger; any other kind opens a private (mode 0) preferences file whose
   * name is the fixed prefix followed by `name`, which is the store the date-bookkeeping methods
   * expect.
   */
  public VariantHolder(Context context, String name, byte kind) {
    this.kind = kind;
    switch (kind) {
      case 24: {
        EventLogger logger = new EventLogger(context, name);
        target = logger;
        return;
      }
      default:
        target = context.getSharedPreferences("FirebaseHeartBeat".concat(name), 0);
        return;
    }
  }

  public VariantHolder(LinearLayout layout, MaterialToolbar toolbar) {
    // The layout argument is not kept; only the toolbar becomes the target.
    kind = 4;
    this.target = toolbar;
  }

  public VariantHolder(CodedOutput output) {
    this.kind = 11;
    Charset charset = TextEncoding.charset;
    this.target = output;
    // Links the output back to this holder so writeMessage can pass `output.wrapper` to the
    // schema, and nested writes come back through the same holder.
    output.wrapper = this;
  }

  public VariantHolder(Object value, byte kind) {
    this.kind = kind;
    target = value;
  }

  /**
   * Synchronized so concurrent first calls still create a single instance.
   */
  public static synchronized VariantHolder getInstance() {
    if (instance == null) {
      instance = new VariantHolder((byte) 0, false);
    }

    return instance;
  }

  /**
   * If the pending entry for id i has been received, the result is just its one key. Otherwise it
   * is the union of the synced keys of every view reached through the queries listed for i, and it
   * is empty when i has no queries.
   */
  public final KeySet collectKeysForTarget(int i) {
    SyncState localViewData = ((ContactViewBindings) target).getState();
    HashMap hashMap = localViewData.viewsByQuery;
    HashMap hashMap2 = localViewData.queriesById;
    PendingDoc queryData = (PendingDoc) localViewData.pendingById.get(i);

    KeySet associatedDocuments;
    if (queryData != null && queryData.received) {
      associatedDocuments = DocKey.EMPTY_SET.insert(queryData.key);
    } else {
      associatedDocuments = DocKey.EMPTY_SET;
      if (hashMap2.containsKey(i)) {
        Iterator<QuerySpec> iterator = ((List<QuerySpec>) hashMap2.get(i)).iterator();
        while (iterator.hasNext()) {
          QuerySpec targetId = iterator.next();
          if (hashMap.containsKey(targetId)) {
            KeySet documentsForTarget =
                (KeySet) ((QueryView) hashMap.get(targetId)).view.syncedKeys;

            KeySet smaller;
            KeySet bigger;
            // The smaller set is the one iterated, so merging sets of 2 and 50 keys costs 2
            // inserts instead of 50; insert returns a set that is reassigned, so both inputs stay
            // as they were.
            if (associatedDocuments.entries.size() < documentsForTarget.entries.size()) {
              smaller = associatedDocuments;
              bigger = documentsForTarget;
            } else {
              smaller = documentsForTarget;
              bigger = associatedDocuments;
            }

            // insert every key of the smaller set into the bigger one
            KeyIterator keys = (KeyIterator) smaller.iterator();
            while (((Iterator) keys.source).hasNext()) {
              bigger = bigger.insert(keys.next());
            }

            associatedDocuments = bigger;
          }
        }
      }
    }

    return associatedDocuments;
  }

  public static final StateSnapshot defaultState =
      new StateSnapshot(0, 0, 0, false, false);

  public static final MarkerValue unitValue = new MarkerValue((byte) 1);

  public static final SerializerVariant serializer = new SerializerVariant((byte) 14);

  public boolean performNodeAction(int requestCode, int resultCode, Bundle extras) {
    return false;
  }

  /**
   * The two arguments are handled independently and a null one is skipped; `path` is removed as a
   * single file, while `fileName` goes through the recursive delete.
   */
  public static void deleteBackupFiles(String path, String fileName) {
    if (path != null) {
      new File(path).delete();
    }
    if (fileName != null) {
      ContactPhotoUtils.deleteRecursively(new File(fileName));
    }
  }

  /**
   * An empty list returns normally; the first element found is handed to the thrown failure.
   */
  public static void ensureNoElements(List list) {
    Iterator it = list.iterator();
    if (it.hasNext()) {
      throw Failures.unexpectedElement(it);
    }
  }

  /**
   * Maps each ordering to an OrderSpec code: a mode matching 2 yields 3 whatever the direction,
   * otherwise ascending yields 1 and anything else 2, so a descending ordering in another mode
   * gives 2.
   */
  public static ArrayList toOrderBys(OrderedQuery bundle) {
    ArrayList orderBys = new ArrayList();

    Iterator iterator = bundle.orderings().iterator();
    while (iterator.hasNext()) {
      OrderingProto order = (OrderingProto) iterator.next();

      int domainOrdinal =
          BundleHelper.sameCase(order.mode(), 2)
              ? 3
              : order
                  .direction()
                  .equals(SortDirection.ASCENDING)
                  ? 1
                  : 2;

      orderBys.add(
          new OrderSpec(domainOrdinal, FieldRef.parse(order.fieldPath())));
    }

    return orderBys;
  }

  /**
   * Requires a MainActivity target and copies the content behind the URI into a fixed zip name in
   * the temp directory, 32 KiB at a time, returning that path. The loop ends once read returns 0
   * or -1.
   */
  public final String copyBackupToTemp(String uriString) throws IOException {
    BufferedInputStream source =
        new BufferedInputStream(
            ((MainActivity)this.target)
                .getContentResolver()
                .openInputStream(Uri.parse(uriString)));

    try {
      String tempFile =
          BundleHelper.concat(
              new StringBuilder(),
              ContactPhotoUtils.tempDirectory,
              "/Birthdays-temp-backup.zip");
      BufferedOutputStream dest = new BufferedOutputStream(new FileOutputStream(tempFile));
      try {
        byte[] buffer = new byte[32768];
        int bytesRead;
        while ((bytesRead = source.read(buffer)) > 0) {
          dest.write(buffer, 0, bytesRead);
        }
      } finally {
        dest.close();
      }

      return tempFile;
    } finally {
      source.close();
    }
  }

  /**
   * Requires a MainActivity target and replaces the app's database file under the files directory
   * with the bytes of `backupPath`, copied 1 KiB at a time. The old file is replaced only after the
   * copy completes, and an exception during the copy is caught and logged here, so the caller never
   * sees it.
   */
  public final void restoreDatabase(String backupPath) {
    Context context =
        ((MainActivity) target).getApplicationContext();
    context.getClass();
    String dbName =
        context.getFilesDir()
            + "/birthdays_database.sqlite";

    File existingDb = new File(dbName);
    File backupDb = new File(backupPath);
    String rootPath = ContactPhotoUtils.rootPath;
    String existingDbPath = existingDb.getPath();
    File tempDb = new File(existingDbPath + ".tmp");

    try {
      InputStream in = new FileInputStream(backupDb);
      try {
        OutputStream out = new FileOutputStream(tempDb);
        try {
          byte[] buf = new byte[1024];
          int bytesRead;
          while ((bytesRead = in.read(buf)) > 0) {
            out.write(buf, 0, bytesRead);
          }

          out.flush();
        } finally {
          out.close();
        }
      } finally {
        in.close();
      }

      existingDb.delete();
      if (!tempDb.renameTo(existingDb)) {
        throw new IOException("Could not replace " + existingDbPath);
      }

      existingDb.exists();
      existingDb.length();

    } catch (Exception e) {
      tempDb.delete();
      Log.e("VariantHolder", "Database restore failed", e);
      e.getMessage();
    }
  }

  // once one copy fails, the remaining files are only created, not filled, and false is returned
  public static boolean copyFilesInto(String str) {
    // Copies every entry of folder `str` into the target directory under the same name; a missing
    // folder does nothing.
    File folder = new File(str);

    if (folder.exists()) {
      File[] listOfFiles = folder.listFiles();

      boolean success = true;

      for (int i = 0; i < listOfFiles.length; i++) {
        File oldFile = listOfFiles[i];

        String dest =
            ContactPhotoUtils.targetDirectory()
                + "/"
                + oldFile.getName();
        File newFile = new File(dest);

        try {
          // createNewFile returns false for an existing file; that file is then truncated when the
          // stream below opens it.
          newFile.createNewFile();
        } catch (IOException ex) {
          // the copy below still opens the file for writing
        }

        if (success) {
          try {
            FileChannel source = new FileInputStream(listOfFiles[i]).getChannel();
            try {
              FileChannel destination = new FileOutputStream(newFile).getChannel();
              try {
                destination.transferFrom(source, 0, source.size());
              } finally {
                destination.close();
              }
            } finally {
              source.close();
            }
            // On success `continue` skips the flag reset below, so reaching that reset means this
            // copy or an earlier one failed.
            continue;
          } catch (IOException e) {
            e.getMessage();
          }
        }
        success = false;
      }
      return success;
    }
    return true;
  }

  /**
   * Joins `dir` with the last name in the array File.list returns; an empty directory makes the
   * index -1 and throws ArrayIndexOutOfBoundsException.
   */
  public static String lastFilePath(String dir) {
    File parentDir = new File(dir);
    return parentDir.getPath()
        + "/"
        + parentDir.list()[parentDir.list().length - 1];
  }

  /**
   * Scans only set-valued preferences and returns the first slot key whose set contains `value`,
   * in the iteration order of getAll, or null when no set contains it.
   */
  public final String findKeyForValue(String value) {
    synchronized (this) {
      for (Map.Entry<String, ?> entry : ((SharedPreferences)this.target).getAll().entrySet()) {
        if (entry.getValue() instanceof Set<?>) {
          for (Object item : (Set<?>) entry.getValue()) {
            if (value.equals((String) item)) {
              return entry.getKey();
            }
          }
        }
      }
      return null;
    }
  }

  public final void logEvent(Bundle params, String event) {
    LoggingConfig config = LoggingConfig.INSTANCE;
    // The event is forwarded only while logging is enabled; otherwise it is dropped.
    if (LoggingFlags.isEnabled()) {
      ((EventLogger)this.target).logEvent(params, event);
    }
  }

  public final void flushPending() {
    ((ListController)this.target).adapter.refresh();
  }

  /**
   * Edits a copy of the stored set and writes it back; a set that becomes empty has its slot key
   * removed entirely, so later getAll scans no longer see that slot.
   */
  public final synchronized void removeFromSet(String date) {
    String slotId = findKeyForValue(date);
    if (slotId == null) {
      return;
    }

    HashSet dates =
        new HashSet(((SharedPreferences)this.target).getStringSet(slotId, new HashSet()));
    dates.remove(date);

    if (dates.isEmpty()) {
      ((SharedPreferences)this.target).edit().remove(slotId).commit();
    } else {
      ((SharedPreferences)this.target).edit().putStringSet(slotId, dates).commit();
    }
  }

  /**
   * Returns true at most once per UTC day: the first call ever, or the first call whose day
   * differs from the stored one, stores `time` and returns true. For example, after a store at
   * 1_000 ms a call at 80_000_000 is the same day and returns false, while 86_400_000 is the next
   * day and returns true.
   */
  public final boolean shouldLogGlobal(long time) {
    synchronized (this) {
      if (((SharedPreferences)this.target).contains("fire-global")) {
        long lastGlobal = ((SharedPreferences)this.target).getLong("fire-global", -1L);
        boolean sameDay;
        synchronized (this) {
          String lastDate = formatDate(lastGlobal);
          String currentDate = formatDate(time);
          sameDay = lastDate.equals(currentDate);
        }
        if (!sameDay) {
          ((SharedPreferences)this.target).edit().putLong("fire-global", time).commit();
          return true;
        }
        return false;
      } else {
        ((SharedPreferences)this.target).edit().putLong("fire-global", time).commit();
        return true;
      }
    }
  }

  /**
   * A second fire on the same day only moves today's date to `slotId` when another slot holds it,
   * and does nothing if no slot holds it. A fire on a new day adds the date, bumps fire-count and
   * sets last-used-date in one commit.
   */
  public final synchronized void recordFire(String slotId, long time) {
    String currentDate = formatDate(time);
    String lastUsedDate =
        ((SharedPreferences)this.target).getString("last-used-date", "");

    if (lastUsedDate.equals(currentDate)) {
      String prevSlot = findKeyForValue(currentDate);
      if (prevSlot == null) {
        return;
      }

      if (prevSlot.equals(slotId)) {
        return;
      }

      addToSet(slotId, currentDate);
    } else {
      long count = ((SharedPreferences)this.target).getLong("fire-count", 0L);
      // Keeps the count below 30: a stored count of 29 first drops the oldest date, leaving 28,
      // and the new fire writes 29.
      if (count + 1L == 30L) {
        decrementFireCount();
        count = ((SharedPreferences)this.target).getLong("fire-count", 0L);
      }

      HashSet dates =
          new HashSet(((SharedPreferences)this.target).getStringSet(slotId, new HashSet()));
      dates.add(currentDate);

      ((SharedPreferences)this.target)
          .edit()
          .putStringSet(slotId, dates)
          .putLong("fire-count", count + 1L)
          .putString("last-used-date", currentDate)
          .commit();
    }
  }

  public final void updateChecked(boolean checked) {
    ((ToggleRow)this.target).listener.onToggle(((ToggleRow)this.target).index, checked);
  }

  /**
   * Removing the date from whichever slot holds it, possibly slotId itself, keeps each date in at
   * most one slot; fire-count is left unchanged.
   */
  public final synchronized void addToSet(String slotId, String date) {
    removeFromSet(date);

    HashSet dates =
        new HashSet(((SharedPreferences)this.target).getStringSet(slotId, new HashSet()));
    dates.add(date);

    ((SharedPreferences)this.target).edit().putStringSet(slotId, dates).commit();
  }

  /**
   * The message body sits between two tags for the same field number, types 3 and 4, and is
   * written through the wrapper the CodedOutput constructor linked to this holder.
   */
  public final void writeMessage(int fieldNumber, Object obj, MessageSchema schema) throws IOException {
    CodedOutput output = (CodedOutput)this.target;
    MessageBase message = (MessageBase) obj;
    output.writeTag(fieldNumber, 3);
    schema.writeTo(message, output.wrapper);
    output.writeTag(fieldNumber, 4);
  }

  /**
   * Finds the smallest date string across all slot sets. With the yyyy-MM-dd format string order
   * matches day order, so this is the earliest day, and ties keep the first found. That date is
   * removed from its slot and fire-count is lowered by one in a single commit.
   */
  public final synchronized void decrementFireCount() {
    long currentCount = ((SharedPreferences)this.target).getLong("fire-count", 0L);

    String oldestDate = null;
    String oldestSlot = "";

    for (Map.Entry<String, ?> entry : ((SharedPreferences)this.target).getAll().entrySet()) {
      if (entry.getValue() instanceof Set<?>) {
        for (Object item : (Set<?>) entry.getValue()) {
          String date = (String) item;
          if (oldestDate == null || oldestDate.compareTo(date) > 0) {
            oldestDate = date;
            oldestSlot = entry.getKey();
          }
        }
      }
    }

    HashSet dates =
        new HashSet(((SharedPreferences)this.target).getStringSet(oldestSlot, new HashSet()));
    dates.remove(oldestDate);

    ((SharedPreferences)this.target).edit().putStringSet(oldestSlot, dates)
        .putLong("fire-count", currentCount - 1L)
        .commit();
  }

  /**
   * Each slot keeps only today's date if it has it and is removed otherwise; fire-count becomes
   * the number of slots kept, or is removed when none are. For example, three slots with one
   * holding today leave that slot as {today} and fire-count 1. All edits go through one editor and
   * one commit.
   */
  public final synchronized void pruneToToday() {
    SharedPreferences.Editor editor = ((SharedPreferences)this.target).edit();
    int kept = 0;
    for (Map.Entry<String, ?> entry : ((SharedPreferences)this.target).getAll().entrySet()) {
      if (entry.getValue() instanceof Set<?>) {
        Set<?> dates = (Set<?>) entry.getValue();
        String today = formatDate(System.currentTimeMillis());
        String slotId = entry.getKey();
        if (dates.contains(today)) {
          HashSet<String> todayOnly = new HashSet<>();
          todayOnly.add(today);
          kept++;
          editor.putStringSet(slotId, todayOnly);
          continue;
        }
        editor.remove(slotId);
      }
    }
    if (kept == 0) {
      editor.remove("fire-count");
    } else {
      editor.putLong("fire-count", kept);
    }
    editor.commit();
  }

  /**
   * Builds one entry per slot listing its dates other than today, and skips slots that only hold
   * today, without changing the stored sets. It then stamps fire-global with the current time, so
   * a shouldLogGlobal call later the same day returns false.
   */
  public final ArrayList collectStoredDates() {
    ArrayList entries;
    synchronized (this) {
      entries = new ArrayList();
      for (Map.Entry<String, ?> entry : ((SharedPreferences)this.target).getAll().entrySet()) {
        if (entry.getValue() instanceof Set<?>) {
          HashSet dates = new HashSet((Set<?>) entry.getValue());
          dates.remove(formatDate(System.currentTimeMillis()));
          if (!dates.isEmpty()) {
            String slotId = entry.getKey();
            ArrayList dateList = new ArrayList(dates);
            entries.add(new DatedEntry(slotId, dateList));
          }
        }
      }
      long now = System.currentTimeMillis();
      synchronized (this) {
        ((SharedPreferences)this.target).edit().putLong("fire-global", now).commit();
      }
    }
    return entries;
  }

  /**
   * A null database, or a null cursor, yields an empty list. Each row of event_types becomes an
   * EventType, and the getClass calls make a null name or emoji throw NullPointerException.
   */
  public final ArrayList loadEventTypes() {
    ArrayList eventTypes = new ArrayList();
    SQLiteDatabase database = (SQLiteDatabase)this.target;
    Cursor cursor;
    if (database != null) {
      cursor = database.query("event_types", new String[] { "id", "event_type", "name", "emoji" }, null, null, null,
          null, null);
    } else {
      cursor = null;
    }
    if (cursor != null) {
      try {
        while (cursor.moveToNext()) {
          int id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
          int eventType = cursor.getInt(cursor.getColumnIndexOrThrow("event_type"));
          String name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
          name.getClass();
          String emoji = cursor.getString(cursor.getColumnIndexOrThrow("emoji"));
          emoji.getClass();
          eventTypes.add(new EventType(name, id, eventType, emoji));
        }
      } catch (Throwable e) {
        // On failure the cursor is closed together with the exception before it propagates; the
        // close after the loop covers the normal path.
        try {
          throw e;
        } finally {
          CloseableUtils.closeFinally(cursor, e);
        }
      }
      cursor.close();
    }
    return eventTypes;
  }

  @Override
  public final Object apply(Object obj) {
    // Wraps the single argument in a one-element array for the vararg function.
    return ((VarargFunction)((FunctionHolder)this.target).function).apply(new Object[] { obj });
  }

  public AccessibilityNodeInfoCompat createNodeInfo(int i) {
    return null;
  }

  public AccessibilityNodeInfoCompat findFocusedNode(int i) {
    return null;
  }

  @Override
  public final void onResponse(BillingOutcome result, List list) {
    // The getClass calls reject a null result or list with NullPointerException before anything is
    // logged.
    result.getClass();
    list.getClass();

    StringBuilder billingResultLog =
        new StringBuilder("BillingResult: ");
    billingResultLog.append(result.debugMessage);
    Log.d("InAppBillingHelper", billingResultLog.toString());

    StringBuilder responseCodeLog =
        new StringBuilder("Response Code: ");
    responseCodeLog.append(result.responseCode);
    Log.d("InAppBillingHelper", responseCodeLog.toString());

    ResultContinuation continuation = (ResultContinuation)this.target;
    // The continuation is resumed exactly once per call: with the list when the response code is
    // 0, and with an empty list for any other code.
    if (result.responseCode == 0) {
      continuation.resumeWith(list);
    } else {
      continuation.resumeWith(EmptyList.INSTANCE);
    }
  }

  @Override
  public final InsetsSnapshot onApplyInsets(View view, InsetsSnapshot lastInsets) {
    // Kind 5 drives an app bar, kind 9 a bottom-sheet dialog, and every other kind a collapsing
    // toolbar.
    switch (kind) {
      case 5: {
        AppBarLayout appBarLayout = (AppBarLayout)target;
        WeakHashMap tags = ViewCompatSupport.tags;
        // The insets are only remembered when the view fits system windows; otherwise null is
        // stored, so a change in that setting also counts as a change.
        InsetsSnapshot newInsets =
            appBarLayout.getFitsSystemWindows() ? lastInsets : null;

        if (!Objects.equals(appBarLayout.lastInsets, newInsets)) {
          appBarLayout.lastInsets = newInsets;
          // Drawing is enabled only when there is a status bar foreground and a positive top inset
          // to paint it in.
          appBarLayout.setWillNotDraw(
              !(appBarLayout.statusBarForeground != null && appBarLayout.getTopInset() > 0));
          appBarLayout.requestLayout();
        }

        return lastInsets;
      }

      case 9: {
        SheetDialog self = (SheetDialog)target;

        // The old callback is unregistered before a new one is built from the current insets, so
        // repeated inset passes leave exactly one callback registered.
        if (self.edgeToEdgeCallback != null) {
          self.behavior.callbacks.remove(self.edgeToEdgeCallback);
        }

        self.edgeToEdgeCallback = new InsetsEdgeCallback(self.container, lastInsets);
        self.edgeToEdgeCallback.setWindow(self.getWindow());

        BottomSheetBehavior behavior = self.behavior;
        InsetsEdgeCallback callback = self.edgeToEdgeCallback;
        ArrayList callbacks = behavior.callbacks;

        if (!callbacks.contains(callback)) {
          callbacks.add(callback);
        }

        return lastInsets;
      }

      default: {
        CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout)target;
        WeakHashMap tags = ViewCompatSupport.tags;
        InsetsSnapshot newInsets =
            collapsingToolbar.getFitsSystemWindows() ? lastInsets : null;

        if (!Objects.equals(collapsingToolbar.lastInsets, newInsets)) {
          collapsingToolbar.lastInsets = newInsets;
          collapsingToolbar.requestLayout();
        }

        // Unlike the app-bar branch, this returns the consumed form of the insets rather than
        // passing them on unchanged.
        return lastInsets.impl.consumed();
      }
    }
  }

  @Override
  public final Activity getActivity() {
    // Valid for the kind 26 holder built from an Activity.
    return (Activity) target;
  }

  @Override
  public final void startActivityForResult(Intent intent, int requestCode) {
    ((Activity) target).startActivityForResult(intent, requestCode);
  }

  @Override
  public final Request buildFetcher(AssetManager assetManager, String str) {
    // Always builds an asset fetcher with mode 0 for the given path.
    return new AssetFetcher(assetManager, str, (byte) 0);
  }

  /**
   * Formats the instant as an ISO yyyy-MM-dd day in UTC, ignoring the device time zone, so any two
   * times in the same UTC day give the same string; every date key in the preference store comes
   * from here.
   */
  public final synchronized String formatDate(long millis) {
    Date date = new Date(millis);
    java.time.Instant instant = date.toInstant();
    java.time.OffsetDateTime offsetDateTime =
        instant.atOffset(ZoneOffset.UTC);
    java.time.LocalDateTime localDateTime =
        offsetDateTime.toLocalDateTime();
    return localDateTime.format(
        DateTimeFormatter.ISO_LOCAL_DATE);
  }

  @Override
  public final Loader buildLoader(LoaderRegistry registry) {
    // Kind 7 expects an AssetManager target; every other kind casts to SyncingHelper, which the
    // kind 14 constructor creates.
    switch (kind) {
      case 7:
        return new AssetLoader((AssetManager)target, this, (byte) 0);

      default:
        return new SyncedLoader((SyncingHelper)target, (byte) 1);
    }
  }

  /**
   * A submenu is mapped to its root menu before looking up the panel that owns it. Closing from a
   * submenu closes the panel's menu and then the panel with toggling forced on, while a root menu
   * closes with the caller's flag; no matching panel means nothing happens.
   */
  @Override
  public final void onMenuClosed(MenuBuilder menu, boolean toggleMenuMode) {
    MenuHostDelegate delegate = (MenuHostDelegate)target;
    MenuBuilder root = menu.rootMenu();
    boolean isSubMenu = root != menu;

    if (isSubMenu) {
      menu = root;
    }

    int length;
    PanelState[] panels = delegate.panels;
    if (panels != null) {
      length = panels.length;
    } else {
      length = 0;
    }

    PanelState panel = null;
    int i = 0;
    while (i < length) {
      PanelState candidate = delegate.panels[i];
      if (candidate != null && candidate.menu == menu) {
        panel = candidate;
        break;
      }
      i++;
    }

    if (panel != null) {
      if (isSubMenu) {
        delegate.closePanelMenu(panel.featureId, panel, root);
        delegate.closePanel(panel, true);
      } else {
        delegate.closePanel(panel, toggleMenuMode);
      }
    }
  }

  @Override
  public final void onTimerFinished() {
    DisplayController controller = ((ImpressionTimer)target).controller;
    // The impression is reported only when both a message and callbacks are present; otherwise the
    // timer end is ignored silently.
    if (controller.message != null &&
        controller.callbacks != null) {
      Logging.debug(
          "Impression timer onFinish for: "
              .concat((String) controller.message.details.name));

      ((DisplayCallbacks)controller.callbacks).reportImpression();
    }
  }

  @Override
  public final boolean onSubMenuOpened(MenuBuilder menu) {
    Window.Callback cb;
    MenuHostDelegate delegate = (MenuHostDelegate)target;
    // Only a root menu is forwarded, under feature id 108, and only with an action bar, a window
    // callback and a live host; the method always returns true.
    if (menu == menu.rootMenu() &&
        delegate.hasActionBar &&
        (cb =
            delegate.window.getCallback()) != null &&
        !delegate.destroyed) {
      cb.onMenuOpened(108, menu);
    }

    return true;
  }

  /**
   * Rebuilds TargetData from its stored form. A query target is rebuilt from its structured query,
   * and a documents target must name exactly one document. The purpose is always LISTEN.
   */
  public final TargetData decodeTargetData(TargetProto proto) {
    int targetId = proto.targetId();
    Version snapshotVersion = ProtoDecoder.decodeVersion(proto.snapshotVersion());
    Version limboFreeVersion = ProtoDecoder.decodeVersion(proto.limboFreeVersion());
    TokenBytes resumeToken = proto.resumeToken();
    long sequenceNumber = proto.sequenceNumber();
    Target decodedTarget;

    switch (proto.targetType().ordinal()) {
      case 0: {
        QueryProto query = proto.query();
        String parent = query.parent();
        StructuredQueryProto structured = query.structuredQuery();
        ResourcePath path = ProtoDecoder.decodePath(parent);
        ResourcePath basePath;

        // A four-segment parent path is the bare database root, so the base path is empty; longer
        // paths have that prefix stripped.
        if (path.segments.size() == 4) {
          basePath = ResourcePath.EMPTY;
        } else {
          basePath = ProtoDecoder.stripPrefix(path);
        }

        int fromCount = structured.fromCount();
        String collectionGroup = null;

        if (fromCount > 0) {
          AssertionUtil.check(
              fromCount == 1,
              "StructuredQuery.from with more than one"
                  + " collection is not supported.");

          CollectionSelector collection = structured.from();
          // A descendant query becomes a collection group on the unchanged base path; otherwise
          // the collection id is appended to the path.
          if (collection.allDescendants()) {
            collectionGroup = collection.collectionId();
          } else {
            basePath = (ResourcePath) basePath.append(collection.collectionId());
          }

        }

        List filters;
        if (structured.hasWhere()) {
          Filter filter = ProtoDecoder.decodeFilter(structured.where());
          // a flat conjunction is unpacked into its parts
          boolean flatten = false;
          if (filter instanceof CompositeFilter) {
            CompositeFilter composite = (CompositeFilter) filter;
            boolean nested = false;
            for (Object child : composite.filters) {
              if (child instanceof CompositeFilter) {
                nested = true;
                break;
              }
            }
            // For example, an AND of two field filters becomes a list of two, while an OR, or an
            // AND containing a composite child, stays one composite in a singleton list.
            flatten = !nested && composite.isConjunction();
          }

          if (flatten) {
            filters =
                Collections.unmodifiableList(
                    ((CompositeFilter) filter).filters);
          } else {
            filters = Collections.singletonList(filter);
          }
        } else {
          filters = Collections.emptyList();
        }

        List orderBys;
        int orderByCount = structured.orderByCount();
        if (orderByCount > 0) {
          ArrayList decodedOrders =
              new ArrayList(orderByCount);
          orderBys = decodedOrders;

          for (int i = 0; i < orderByCount; i++) {
            OrderProto order = structured.orderBy(i);
            FieldRef field = FieldRef.parse(order.field().path());

            int dir;
            switch (order.direction().ordinal()) {
              case 1:
                dir = 1;
                break;
              case 2:
                dir = 2;
                break;
              default:
                AssertionUtil.fail(
                    "Unrecognized direction %d", order.direction());
                // throw null ends the branch so `dir` needs no value on this path.
                throw null;
            }

            decodedOrders.add(new OrderBy(dir, field));
          }
        } else {
          orderBys = Collections.emptyList();
        }

        long limit;
        if (structured.hasLimit()) {
          limit = structured.limit().value();
        } else {
          // -1 stands for no limit.
          limit = -1L;
        }

        Bound startAt = null;
        if (structured.hasStartAt()) {
          startAt =
              new Bound(
                  structured.startAt().values(),
                  structured.startAt().before());
        }

        Bound endAt = null;
        if (structured.hasEndAt()) {
          endAt =
              new Bound(
                  structured.endAt().values(),
                  !structured.endAt().before());
        }

        decodedTarget =
            new Target(
                basePath,
                collectionGroup,
                filters,
                orderBys,
                limit,
                startAt,
                endAt);
        break;
      }

      case 1: {
        DocumentsProto documents = proto.documents();
        int count = documents.documentCount();
        AssertionUtil.check(
            count == 1,
            "DocumentsTarget contained other than 1 document %d",
            count);
        ResourcePath docPath = ProtoDecoder.decodePath(documents.document());
        ResourcePath basePath;
        if (docPath.segments.size() == 4) {
          basePath = ResourcePath.EMPTY;
        } else {
          basePath = ProtoDecoder.stripPrefix(docPath);
        }
        decodedTarget = QuerySpec.atPath(basePath).toTarget();
        break;
      }

      default:
        AssertionUtil.fail(
            "Unknown targetType %d",
            proto.targetType());
        throw null;
    }

    return new TargetData(
        decodedTarget,
        targetId,
        sequenceNumber,
        TargetPurpose.LISTEN,
        snapshotVersion,
        limboFreeVersion,
        resumeToken,
        null);
  }

  /**
   * Stored kind 0 becomes a missing document at its read time, and kind 1 a found document with
   * its update time and fields; pending writes mark either with state 2. Kind 2 always gets state
   * 2, type 4 and empty data, and any other kind fails.
   */
  public final MutableDoc decodeDocument(StoredDoc stored) {

    ProtoDecoder decoder = (ProtoDecoder) this.target;
    int docKind = BundleHelper.ordinalOf(stored.kind());

    if (docKind == 0) {
      MissingDocProto missing = stored.missingDoc();
      boolean pending = stored.hasPendingWrites();
      DocKey key = decoder.decodeKey(missing.name());
      Version version = ProtoDecoder.decodeVersion(missing.readTime());
      MutableDoc doc = MutableDoc.missing(key, version);
      if (pending) {
        doc.state = 2;
      }
      return doc;
    }

    if (docKind == 1) {
      DocProto found = stored.foundDoc();
      boolean pending = stored.hasPendingWrites();
      DocKey key = decoder.decodeKey(found.name());
      Version version = ProtoDecoder.decodeVersion(found.updateTime());
      ObjectData data = ObjectData.fromFields(found.fields());
      MutableDoc doc = new MutableDoc(key);
      doc.setFound(version, data);
      if (pending) {
        doc.state = 2;
      }
      return doc;
    }

    if (docKind == 2) {
      UnknownDocProto unknownDoc = stored.unknownDoc();
      DocKey key = decoder.decodeKey(unknownDoc.name());
      Version version = ProtoDecoder.decodeVersion(unknownDoc.version());
      MutableDoc doc = new MutableDoc(key);
      doc.version = version;
      doc.type = 4;
      doc.data = new ObjectData();
      doc.state = 2;
      return doc;
    }

    AssertionUtil.fail("Unknown MaybeDocument %s", stored);
    throw null;
  }

  /**
   * Base writes are decoded one by one. A write followed by a transform-only write is merged with
   * it: the transforms are appended to a builder copy of the first write, one mutation is
   * produced, and the index skips the transform. For example, writes [set, transform, patch] yield
   * two mutations.
   */
  public final DecodedBatch decodeBatch(BatchProto batch) {
    int batchId = batch.batchId();
    ProtoDecoder decoder = (ProtoDecoder)target;
    TimestampProto writeTime = batch.localWriteTime();
    TimePoint localWriteTime = new TimePoint(writeTime.nanos(), writeTime.seconds());
    int baseCount = batch.baseWriteCount();
    ArrayList baseMutations = new ArrayList(baseCount);
    int i = 0;
    for (int index = 0; index < baseCount; index++) {
      baseMutations.add(decoder.decodeMutation(batch.baseWrite(index)));
    }
    int writeCount = batch.writeCount();
    ArrayList mutations = new ArrayList(writeCount);
    while (i < batch.writeCount()) {
      WriteProto write = batch.write(i);
      int next = i + 1;
      // a following transform-only write is folded into this one
      if (next < batch.writeCount() && batch.write(next).hasTransform()) {
        AssertionUtil.check(
            batch.write(i).hasUpdate(),
            "TransformMutation should be preceded by a patch or set mutation");
        ContinuationWrapperBase builder = WriteProto.builderFrom(write);
        for (FieldTransform transform : (Iterable<FieldTransform>) batch.write(next).transform().fieldTransforms()) {
          // copyOnWrite runs before each append so the builder edits its own copy and not the
          // decoded write it came from.
          builder.copyOnWrite();
          ((WriteProto)builder.instance).addTransform(transform);
        }
        mutations.add(decoder.decodeMutation((WriteProto) builder.build()));
        i = next;
      } else {
        mutations.add(decoder.decodeMutation(write));
      }
      i++;
    }
    return new DecodedBatch(batchId, localWriteTime, baseMutations, mutations);
  }
}
