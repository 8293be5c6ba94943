/*
 * Runs one of nine coroutine bodies chosen by caseId: importing birthday entries from the device
 * calendar, closing screens after events are saved or deleted, grouping events by month, and
 * wiping or replacing stored events. create copies the continuation for a new completion, keeping
 * its caseId and target. invoke builds that copy and runs invokeSuspend on it at once. Every body
 * first calls ResultUtils.throwOnFailure, so a failed prior result stops it before any side
 * effect. Only cases 0 and 4 pass their computed list back through invoke.
 */
package unnamed;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.util.Log;

import com.Quadatra.alarm.reminderAlert.CalendarEventImportActivity;
import com.Quadatra.alarm.reminderAlert.CreateEventActivity;
import com.Quadatra.alarm.reminderAlert.EditEventActivity;
import com.Quadatra.alarm.reminderAlert.Event.Event;
import com.Quadatra.alarm.reminderAlert.EventDetailActivity;
import com.Quadatra.alarm.reminderAlert.MainActivity;
import com.Quadatra.alarm.reminderAlert.adapter.BirthdaySelectModel;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.Month;
import java.time.MonthDay;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

// Several coroutine bodies share this class; caseId selects which one runs.
public final class TaskContinuation3 extends ContinuationImpl2 implements zz0 {
   /**
    * Selects the body run by create, invoke and invokeSuspend; values 0 to 7 have their own
    * branch, and any other value, in practice 8, takes the default branch.
    */
   public final byte caseId;
   /**
    * The object the chosen body works on: a screen, view model, helper or event list, or for case
    * 7 the String message that create copies from its value argument.
    */
   public Object target;

   /**
    * Used for case 7; target stays null here and is filled in by create from the value it
    * receives.
    */
   public TaskContinuation3(int arity, s20 completion) {
      super(arity, completion);
      this.caseId = (byte)7;
   }

   public TaskContinuation3(Object target, s20 completion, byte caseId) {
      super(2, completion);
      this.caseId = caseId;
      this.target = target;
   }

   @Override
   public final s20 create(Object value, s20 completion) {
      switch(this.caseId) {
      case 0:
         return new TaskContinuation3((BirthdayHelper)this.target, completion, (byte)0);
      case 1:
         return new TaskContinuation3((CreateEventActivity)this.target, completion, (byte)1);
      case 2:
         return new TaskContinuation3((EditEventActivity)this.target, completion, (byte)2);
      case 3:
         return new TaskContinuation3((EventDetailActivity)this.target, completion, (byte)3);
      case 4:
         return new TaskContinuation3((EventsViewModel)this.target, completion, (byte)4);
      case 5:
         return new TaskContinuation3((MainActivity)this.target, completion, (byte)5);
      case 6:
         return new TaskContinuation3((EventImageLoader)this.target, completion, (byte)6);
      case 7: {
         TaskContinuation3 continuation = new TaskContinuation3(2, completion);
         continuation.target = value;
         return continuation;
      }
      default:
         // Any caseId not listed above is rebuilt as 8, so it ends up in the list-replacing
         // default body.
         return new TaskContinuation3((List)this.target, completion, (byte)8);
      }
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      switch(this.caseId) {
      case 0:
         return ((TaskContinuation3)this.create((q30)scope, (s20)completion)).invokeSuspend(t53.a);
      case 1:
         ((TaskContinuation3)this.create((q30)scope, (s20)completion)).invokeSuspend(t53.a);
         return t53.a;
      case 2:
         ((TaskContinuation3)this.create((q30)scope, (s20)completion)).invokeSuspend(t53.a);
         return t53.a;
      case 3:
         ((TaskContinuation3)this.create((q30)scope, (s20)completion)).invokeSuspend(t53.a);
         return t53.a;
      case 4:
         return ((TaskContinuation3)this.create((q30)scope, (s20)completion)).invokeSuspend(t53.a);
      case 5:
         ((TaskContinuation3)this.create((q30)scope, (s20)completion)).invokeSuspend(t53.a);
         return t53.a;
      case 6:
         ((TaskContinuation3)this.create((q30)scope, (s20)completion)).invokeSuspend(t53.a);
         return t53.a;
      case 7:
         ((TaskContinuation3)this.create((String)scope, (s20)completion)).invokeSuspend(t53.a);
         return t53.a;
      default:
         ((TaskContinuation3)this.create((q30)scope, (s20)completion)).invokeSuspend(t53.a);
         return t53.a;
      }
   }

   @Override
   public final Object invokeSuspend(Object result) {
      switch(this.caseId) {
      case 0: {
         // Rethrows a failure carried in result, so none of the steps below run after a failed
         // resume.
         ResultUtils.throwOnFailure(result);
         Context context = (CalendarEventImportActivity)((BirthdayHelper)this.target).context;
         ArrayList birthdays = new ArrayList();
         // Calendar field 1 is YEAR; it sets the upper bound for start years accepted as a real
         // birth year below.
         int currentYear = Calendar.getInstance().get(1);
         Calendar rangeStart = Calendar.getInstance();
         // Fields 2, 5, 11, 12 and 13 are MONTH, DAY_OF_MONTH, HOUR_OF_DAY, MINUTE and SECOND, so
         // the range runs from 1 January 00:00:00 to 31 December 23:59:59 of the current year.
         rangeStart.set(2, 0);
         rangeStart.set(5, 1);
         rangeStart.set(11, 0);
         rangeStart.set(12, 0);
         rangeStart.set(13, 0);
         Calendar rangeEnd = Calendar.getInstance();
         rangeEnd.set(2, 11);
         rangeEnd.set(5, 31);
         rangeEnd.set(11, 23);
         rangeEnd.set(12, 59);
         rangeEnd.set(13, 59);
         // The Instances URI takes the range start and end in milliseconds as path segments, so
         // each recurring event yields one row per occurrence inside this year.
         Uri.Builder uriBuilder = CalendarContract.Instances.CONTENT_URI.buildUpon();
         ContentUris.appendId(uriBuilder, rangeStart.getTimeInMillis());
         ContentUris.appendId(uriBuilder, rangeEnd.getTimeInMillis());
         String[] projection = new String[]{"event_id", "title", "begin", "dtstart"};
         String[] selectionArgs = new String[]{"%Birthday%", "%birthday%"};
         DateFormat fullDateFormat = new SimpleDateFormat("MMMM dd, yyyy", Locale.getDefault());
         DateFormat monthDayFormat = new SimpleDateFormat("MMMM dd", Locale.getDefault());
         // Rows come back ordered by instance start, which decides which duplicate survives the
         // filtering below.
         Cursor cursor = context.getContentResolver().query(uriBuilder.build(), projection, "title LIKE ? OR title LIKE ?", selectionArgs, "begin ASC");
         if (cursor != null) {
            try {
               int idIndex = cursor.getColumnIndexOrThrow("event_id");
               int titleIndex = cursor.getColumnIndexOrThrow("title");
               int beginIndex = cursor.getColumnIndexOrThrow("begin");
               int dtStartIndex = cursor.getColumnIndexOrThrow("dtstart");
               Calendar startCalendar = Calendar.getInstance();

               while(cursor.moveToNext()) {
                  long eventId = cursor.getLong(idIndex);
                  String title = cursor.getString(titleIndex);
                  if (title != null) {
                     long begin = cursor.getLong(beginIndex);
                     long dtStart = cursor.getLong(dtStartIndex);
                     // Longer phrases are removed before the bare word, so "Sam's Birthday"
                     // becomes "Sam" rather than leaving "'s" behind; the trim drops spaces left
                     // over from forms like "Birthday of Sam".
                     String cleaned = StringUtils.replace(title, "'s Birthday", "", true);
                     cleaned = StringUtils.replace(cleaned, "’s Birthday", "", true);
                     cleaned = StringUtils.replace(cleaned, "Birthday of", "", true);
                     cleaned = StringUtils.replace(cleaned, "Birthday", "", true);
                     String name = StringUtils.trim(cleaned).toString();
                     startCalendar.setTimeInMillis(dtStart);
                     int startYear = startCalendar.get(1);
                     boolean hasYear;
                     // A series start between 1901 and this year is taken as the real birth date;
                     // any other year is treated as unknown.
                     if (1901 <= startYear && startYear <= currentYear) {
                        hasYear = true;
                     } else {
                        hasYear = false;
                     }

                     GregorianCalendar date = new GregorianCalendar();
                     if (hasYear) {
                        // With a known year the original start date replaces this year's
                        // occurrence, so the label can show the birth year.
                        begin = dtStart;
                     }

                     date.setTimeInMillis(begin);
                     String label;
                     if (hasYear) {
                        // Example: a series starting 5 March 1990 gives "March 05, 1990"; one
                        // starting in 1900 keeps this year's instance and shows "March 05".
                        label = fullDateFormat.format(date.getTime());
                     } else {
                        label = monthDayFormat.format(date.getTime());
                     }

                     birthdays.add(new BirthdaySelectModel(eventId, name, date, label, true, false, 32, null));
                  }
               }
            } catch (Throwable error) {
               // On an error the cursor is closed with the error attached and the error
               // propagates, so the plain close below runs only after a completed loop.
               try {
                  throw error;
               } finally {
                  CloseableUtils.closeFinally(cursor, error);
               }
            }

            cursor.close();
         }

         HashSet seen = new HashSet();
         ArrayList unique = new ArrayList();
         int size = birthdays.size();
         int index = 0;

         while(index < size) {
            Object item = birthdays.get(index);
            index++;
            BirthdaySelectModel model = (BirthdaySelectModel)item;
            // The key is name, zero-based month and day, e.g. "Sam_2_5" for 5 March; HashSet.add
            // returns false on a repeat, so only the first, earliest entry per name and date is
            // kept.
            if (seen.add(model.getDisplayName() + "_" + model.getDate().get(2) + "_" + model.getDate().get(5))) {
               unique.add(item);
            }
         }

         return unique;
      }
      case 1: {
         ResultUtils.throwOnFailure(result);
         CreateEventActivity activity = (CreateEventActivity)this.target;
         ActionDialog dialog = activity.actionDialog;
         // The dialog is null if it was never shown; it is dismissed before finishing so the
         // screen does not close with it open.
         if (dialog != null) {
            dialog.dismiss();
         }

         int resultCode = CreateEventActivity.resultCode;
         // The commit runs before finish, so the saved change is persisted before the screen goes
         // away.
         EventRepository.INSTANCE.commit();
         MainActivity.manualContactRatingPending = true;
         activity.finish();
         return t53.a;
      }
      case 2: {
         ResultUtils.throwOnFailure(result);
         EditEventActivity activity = (EditEventActivity)this.target;
         ActionDialog dialog = activity.actionDialog;
         if (dialog != null) {
            dialog.dismiss();
         }

         // Same order as case 1: dismiss, commit, finish, without touching the rating flag.
         EventRepository.INSTANCE.commit();
         int resultCode = EditEventActivity.resultCode;
         activity.finish();
         return t53.a;
      }
      case 3:
         ResultUtils.throwOnFailure(result);
         ((EventDetailActivity)this.target).finish();
         return t53.a;
      case 4: {
         ResultUtils.throwOnFailure(result);
         List events = ((EventsViewModel)this.target).getEvents();
         LocalDate today = LocalDate.now();
         ArrayList rows = new ArrayList();
         Iterable eventIterable = (Iterable)events;
         // Each event is paired with a LocalDate so the sorting and grouping below can use
         // java.time.
         ArrayList datedEvents = new ArrayList(tx.P(eventIterable));

         for(Event event : (Iterable<Event>)eventIterable) {
            LocalDate appToday = AppBootstrap.today;
            // Calendar months are zero-based and LocalDate months one-based, so 2 (March) becomes
            // 3.
            int month = event.getDate().get(2) + 1;
            int day = event.getDate().get(5);
            LocalDate date = MonthDay.of(month, day).atYear(AppBootstrap.today.getYear());
            datedEvents.add(new EventDatePair(event, date));
         }

         // Pairs are ordered by DateSorter before grouping, so events keep that order inside each
         // month's list.
         List sorted = ListUtils.sorted(datedEvents, new DateSorter((byte)7));
         EventDatePair[] upcomingSeed = new EventDatePair[0];
         // A TreeMap keyed by Month iterates January to December whatever order months are added
         // in.
         TreeMap upcoming = new TreeMap();
         CollectionCapacity.populate(upcoming, upcomingSeed);
         EventDatePair[] pastSeed = new EventDatePair[0];
         TreeMap past = new TreeMap();
         CollectionCapacity.populate(past, pastSeed);

         for(EventDatePair pair : (List<EventDatePair>)sorted) {
            Event event = (Event)pair.first;
            LocalDate date = (LocalDate)pair.second;
            // Each date is moved onto the year of LocalDate.now, which can differ from the year in
            // AppBootstrap.today used above.
            LocalDate thisYear = LocalDate.of(today.getYear(), date.getMonth(), date.getDayOfMonth());
            // Strictly later dates go to upcoming and strictly earlier ones to past; an event
            // falling on today matches neither and is left out of the rows.
            if (thisYear.isAfter(today)) {
               Month month = date.getMonth();
               Object group = upcoming.get(month);
               if (group == null) {
                  group = new ArrayList();
                  upcoming.put(month, group);
               }

               ((List)group).add(event);
               continue;
            }

            if (thisYear.isBefore(today)) {
               Month month = date.getMonth();
               Object group = past.get(month);
               if (group == null) {
                  group = new ArrayList();
                  past.put(month, group);
               }

               ((List)group).add(event);
            }
         }

         // Rows form a flat list of a month name followed by that month's events, upcoming months
         // first, then past ones; on 10 May, an event on 20 June sits under "June" in the first
         // part, one on 2 March under "March" in the second.
         for(Map.Entry entry : (Iterable<Map.Entry>)upcoming.entrySet()) {
            String monthName = ((Month)entry.getKey()).getDisplayName(TextStyle.FULL, Locale.getDefault());
            rows.add(monthName);
            rows.addAll((Collection)entry.getValue());
         }

         for(Map.Entry entry : (Iterable<Map.Entry>)past.entrySet()) {
            String monthName = ((Month)entry.getKey()).getDisplayName(TextStyle.FULL, Locale.getDefault());
            rows.add(monthName);
            rows.addAll((Collection)entry.getValue());
         }

         return rows;
      }
      case 5: {
         ResultUtils.throwOnFailure(result);
         // Pending repository changes are committed before the deletion is logged and selection
         // mode ends.
         EventRepository.INSTANCE.commit();
         MainActivity activity = (MainActivity)this.target;
         boolean ratingPending = MainActivity.manualContactRatingPending;
         activity.getEventViewModel().log("MainActivity delete Menu");
         ActionMenuHolder actionMode = activity.actionMode;
         if (actionMode != null) {
            // The action mode is finished and the field nulled so later code sees no active
            // selection.
            actionMode.finish();
            activity.actionMode = null;
         }

         return t53.a;
      }
      case 6:
         ResultUtils.throwOnFailure(result);
         // All rows are deleted and committed before reinserting, so no existing row can stop
         // insertEventsIfAbsent from adding the target's events.
         CheckUtils.executeSql("DELETE FROM events", false);
         EventRepository.INSTANCE.commit();
         DataRefresher.refreshAll();
         EventManager.insertEventsIfAbsent(((EventImageLoader)this.target).events);
         return t53.a;
      case 7:
         ResultUtils.throwOnFailure(result);
         Log.e("SessionConfigFetcher", "Error failing to fetch the remote configs: " + (String)this.target);
         return t53.a;
      default: {
         ResultUtils.throwOnFailure(result);
         LocalDate today = AppBootstrap.today;
         // Removes the events returned by AppBootstrap.getEvents before inserting the target list,
         // so the stored events are replaced rather than merged.
         EventManager.deleteEvents(AppBootstrap.getEvents());
         EventManager.insertEventsIfAbsent((List)this.target);
         return t53.a;
      }
      }
   }
}
