/*
 * Handles the events screen's callbacks: one class covers eight roles, chosen by the mode byte,
 * and every call acts on the same EventsFragment. The request modes (select all, clear selection,
 * messenger lookup) act only on true and then write false back into the view-model request, so
 * each request fires once. The other modes refresh the list and its empty view, forward a new list
 * to the view model, react to an import status, build the per-contact bottom sheet, and rebuild
 * the past-events section and the current week strip. Modes share state through fragment fields
 * (selectedEvent, phoneNumber, bottomSheetSend, the secondary views), so the lookup mode can only
 * show its button once the bottom-sheet mode has created it.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Quadatra.alarm.reminderAlert.Event.Event;
import com.Quadatra.alarm.reminderAlert.Event.Source;
import com.Quadatra.alarm.reminderAlert.MainActivity;
import com.Quadatra.alarm.reminderAlert.R;

import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ContactInfoHandler implements ResultAction {
    /**
     * Chooses the branch in invoke; 0 to 6 have their own cases, and any other value is the
     * clear-selection request.
     */
    public final byte mode;
    public final EventsFragment fragment;

    public ContactInfoHandler(EventsFragment eventsFragment, byte b) {
        this.mode = b;
        this.fragment = eventsFragment;
    }

    @Override // unnamed.ResultAction
    public final Object invoke(Object input) {
        AppPreferences appPreferences = AppPreferences.INSTANCE;
        // Shared by the counting loop in case 2 and the week loop in case 6; only one case runs
        // per call, so each loop starts from 0.
        int i = 0;
        // Serves as the installed flag in case 5; a failed package lookup sets it to 0, so the
        // telegram button is hidden.
        int i2 = 1;
        String phoneNumber = null;
        Unit unit = Unit.INSTANCE;
        EventsFragment eventsFragment = this.fragment;
        switch (this.mode) {
            case 0:
                // Select-all request: a false value is ignored, and that also covers the false
                // written back below.
                if (((Boolean) input).booleanValue()) {
                    ContactListAdapter adapter = eventsFragment.eventsAdapter;
                    if (adapter != null) {
                        // The adapter's own selection list is cleared and refilled, so the
                        // listener gets that same list object; items whose event is null are
                        // skipped.
                        ArrayList<Event> arrayList = adapter.selectedEvents;
                        arrayList.clear();
                        for (EventWrapper eventWrapper : (List<EventWrapper>) adapter.items) {
                            Event event = eventWrapper.event;
                            if (event != null) {
                                arrayList.add(event);
                            }
                        }
                        adapter.onSelectionChanged.invoke(arrayList);
                        adapter.refresh();
                    }
                    // Writing false marks the request as handled, so it is not repeated.
                    eventsFragment.getViewModel().selectAllRequest.setValue(Boolean.FALSE);
                }
                return unit;
            case 1:
                if (((Boolean) input).booleanValue()) {
                    Event event2 = eventsFragment.selectedEvent;
                    if (event2 != null) {
                        event2.getSourceId();
                        // Only phone-book contacts, with or without a linked social profile, have
                        // a contacts-provider id to look up; other sources leave phoneNumber null.
                        if (Source.PHONEBOOK == event2.getSource() || Source.FACEBOOK_WITH_PHONE_CONTACT == event2.getSource()) {
                            String[] projection = {"_id"};
                            String[] selectionArgs = {event2.getSourceId(), "com.whatsapp"};
                            // The first query finds a raw contact of this contact whose account
                            // type is the messenger package given in selectionArgs; only the _id
                            // of the first row is used.
                            Cursor query = eventsFragment.requireContext().getContentResolver().query(ContactsContract.RawContacts.CONTENT_URI, projection, "contact_id = ? AND account_type IN (?)", selectionArgs, null);
                            if (query != null) {
                                if (query.moveToNext()) {
                                    String string = query.getString(0);
                                    String[] strArr2 = {"data3"};
                                    if (string != null) {
                                        String[] strArr3 = {"vnd.android.cursor.item/vnd.com.whatsapp.profile", string};
                                        // The second query reads column data3 of that raw
                                        // contact's messenger profile row; the sort order "1 LIMIT
                                        // 1" restricts the result to one row.
                                        Cursor query2 = eventsFragment.requireContext().getContentResolver().query(ContactsContract.Data.CONTENT_URI, strArr2, "mimetype = ? AND raw_contact_id = ? ", strArr3, "1 LIMIT 1");
                                        if (query2 != null) {
                                            if (query2.moveToNext()) {
                                                String string2 = query2.getString(0);
                                                string2.getClass();
                                                // Keeps the text from the position
                                                // StringUtils.indexOf reports for "+" onward, so any
                                                // label before the number is cut off.
                                                phoneNumber = string2.substring(StringUtils.indexOf(0, 6, string2, "+", false));
                                            }
                                            // The inner cursor is closed once its row is read, and
                                            // the outer one only after the inner query has
                                            // finished.
                                            query2.close();
                                        }
                                    }
                                }
                                query.close();
                            }
                        }
                    }
                    // Assigned even when nothing was found, so a number left from an earlier
                    // contact is replaced by null.
                    eventsFragment.phoneNumber = phoneNumber;
                    View view = eventsFragment.secondaryView3;
                    if (view != null) {
                        // The messenger button is shown whatever the lookup found.
                        view.setVisibility(0);
                    }
                    eventsFragment.getViewModel().whatsappLookupRequest.setValue(Boolean.FALSE);
                }
                return unit;
            case 2:
                ImportStatus importStatus = (ImportStatus) input;
                if (importStatus != null) {
                    // The status is mapped through the ordinal table: 1 reloads the repository and
                    // may offer a rating, 2 only posts the refresh, and other values or null do
                    // nothing.
                    int i3 = ImportStatusMapping.$SwitchMap$unnamed$ImportStatus[importStatus.ordinal()];
                    if (i3 == 1) {
                        EventRepository eventRepository = EventRepository.INSTANCE;
                        // Reloads before counting, so the phone-book count reflects the
                        // repository's current contents.
                        eventRepository.reload();
                        ArrayList<Event> loadedEvents = eventRepository.getEvents();
                        int size = loadedEvents.size();
                        int i4 = 0;
                        while (i < size) {
                            Object next = loadedEvents.get(i);
                            i++;
                            if (((Event) next).getSource() == Source.PHONEBOOK) {
                                i4++;
                            }
                        }
                        // The rating prompt is offered at most once: only when at least one
                        // phone-book event exists and the stored flag is not yet set.
                        if (i4 > 0 && !appPreferences.prefs.getBoolean("askedForRatingAfterPhoneImport", false)) {
                            // commit() stores the flag before the prompt task is posted, so a
                            // later status callback finds it already set.
                            appPreferences.prefs.edit().putBoolean("askedForRatingAfterPhoneImport", true).commit();
                            BaseActivity baseActivity = eventsFragment.getActivity();
                            // Both UI tasks are posted only when the fragment's activity is a
                            // MainActivity; with no activity, nothing is posted.
                            if (baseActivity != null && baseActivity instanceof MainActivity) {
                                baseActivity.runOnUiThread(new DeferredTask(baseActivity, eventsFragment, (byte) 22));
                            }
                        }
                        BaseActivity baseActivity2 = eventsFragment.getActivity();
                        if (baseActivity2 != null && baseActivity2 instanceof MainActivity) {
                            // For status 1, this refresh is posted after the optional rating task,
                            // so the two run in that order on the UI thread.
                            baseActivity2.runOnUiThread(new FragmentRunnable(eventsFragment, (byte) 17));
                        }
                    } else if (i3 == 2) {
                        BaseActivity baseActivity3 = eventsFragment.getActivity();
                        if (baseActivity3 != null && baseActivity3 instanceof MainActivity) {
                            baseActivity3.runOnUiThread(new FragmentRunnable(eventsFragment, (byte) 17));
                        }
                    }
                }
                return unit;
            case 3:
                List list = (List) input;
                // An empty list hides the recycler and shows the empty view; otherwise the reverse
                // happens (8 is GONE, 0 is VISIBLE).
                if (list.isEmpty()) {
                    ContactViewBindings contactViewBindings = eventsFragment.eventsViews;
                    contactViewBindings.getClass();
                    ((RecyclerView) contactViewBindings.eventsRecycler).setVisibility(8);
                    ContactViewBindings contactViewBindings2 = eventsFragment.eventsViews;
                    contactViewBindings2.getClass();
                    ((LinearLayout) contactViewBindings2.emptyView).setVisibility(0);
                } else {
                    ContactViewBindings contactViewBindings3 = eventsFragment.eventsViews;
                    contactViewBindings3.getClass();
                    ((RecyclerView) contactViewBindings3.eventsRecycler).setVisibility(0);
                    ContactViewBindings contactViewBindings4 = eventsFragment.eventsViews;
                    contactViewBindings4.getClass();
                    ((LinearLayout) contactViewBindings4.emptyView).setVisibility(8);
                }
                ContactListAdapter adapter2 = eventsFragment.eventsAdapter;
                if (adapter2 != null) {
                    // The adapter stores the list reference itself and then redraws.
                    adapter2.items = list;
                    adapter2.refresh();
                }
                return unit;
            case 4:
                List list2 = (List) input;
                list2.getClass();
                // Forwards the list unchanged into the view model's events holder; a null list
                // fails at getClass first.
                eventsFragment.getViewModel().events.setValue(list2);
                return unit;
            case 5:
                Event event3 = (Event) input;
                event3.getClass();
                // Stored so that the messenger-lookup mode can read this event later.
                eventsFragment.selectedEvent = event3;
                Context context = eventsFragment.requireContext();
                BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context);
                // A new dialog is built on every call and replaces the field that the other modes
                // and the show step below use.
                eventsFragment.bottomSheetSend = bottomSheetDialog;
                bottomSheetDialog.setContentView(R.layout.bottom_sheet_contact_info);
                // Each button is looked up in the sheet layout; a missing id leaves its field
                // null, and every later use checks for null.
                eventsFragment.secondaryView1 = bottomSheetDialog.findViewById(R.id.bs_contact_info_call);
                eventsFragment.secondaryView2 = bottomSheetDialog.findViewById(R.id.bs_contact_info_sms);
                eventsFragment.secondaryView3 = bottomSheetDialog.findViewById(R.id.bs_contact_info_whatsapp);
                eventsFragment.secondaryView4 = bottomSheetDialog.findViewById(R.id.bs_contact_info_telegram);
                eventsFragment.secondaryView5 = bottomSheetDialog.findViewById(R.id.bs_contact_info_facebook);
                eventsFragment.secondaryView6 = bottomSheetDialog.findViewById(R.id.bs_contact_info_facebook_messenger);
                eventsFragment.secondaryView7 = bottomSheetDialog.findViewById(R.id.bs_contact_info_send_mail);
                eventsFragment.secondaryView8 = bottomSheetDialog.findViewById(R.id.bs_contact_info_send_card);
                View view2 = eventsFragment.secondaryView1;
                if (view2 != null) {
                    // Each ActionClickListener2 gets its own byte code: 0, 1, 2, 3, 5 and 6 for
                    // call, SMS, messenger, telegram, mail and card.
                    view2.setOnClickListener(new ActionClickListener2(eventsFragment, (byte) 0));
                }
                View view3 = eventsFragment.secondaryView2;
                if (view3 != null) {
                    view3.setOnClickListener(new ActionClickListener2(eventsFragment, (byte) 1));
                }
                View view4 = eventsFragment.secondaryView3;
                if (view4 != null) {
                    view4.setOnClickListener(new ActionClickListener2(eventsFragment, (byte) 2));
                }
                View view5 = eventsFragment.secondaryView4;
                if (view5 != null) {
                    view5.setOnClickListener(new ActionClickListener2(eventsFragment, (byte) 3));
                }

                View view6 = eventsFragment.secondaryView5;
                if (view6 != null) {
                    // The two social buttons get a DebugClickListener with code 1 instead of an
                    // action listener.
                    DebugClickListener listener = new DebugClickListener((byte) 1);
                    view6.setOnClickListener(listener);
                }

                View view7 = eventsFragment.secondaryView6;
                if (view7 != null) {
                    DebugClickListener listener2 = new DebugClickListener((byte) 1);
                    view7.setOnClickListener(listener2);
                }

                View view8 = eventsFragment.secondaryView7;
                if (view8 != null) {
                    view8.setOnClickListener(new ActionClickListener2(eventsFragment, (byte) 5));
                }
                View view9 = eventsFragment.secondaryView8;
                if (view9 != null) {
                    view9.setOnClickListener(new ActionClickListener2(eventsFragment, (byte) 6));
                }
                Dialog dialog = eventsFragment.bottomSheetSend;
                if (dialog != null) {
                    // After the sheet is shown, the contact-dependent buttons start hidden and are
                    // revealed only by the checks below; the telegram and card buttons are not
                    // hidden here.
                    dialog.show();
                    View view10 = eventsFragment.secondaryView1;
                    if (view10 != null) {
                        view10.setVisibility(8);
                    }
                    View view11 = eventsFragment.secondaryView2;
                    if (view11 != null) {
                        view11.setVisibility(8);
                    }
                    View view12 = eventsFragment.secondaryView3;
                    if (view12 != null) {
                        view12.setVisibility(8);
                    }
                    View view13 = eventsFragment.secondaryView7;
                    if (view13 != null) {
                        view13.setVisibility(8);
                    }
                    View view14 = eventsFragment.secondaryView5;
                    if (view14 != null) {
                        view14.setVisibility(8);
                    }
                    View view15 = eventsFragment.secondaryView6;
                    if (view15 != null) {
                        view15.setVisibility(8);
                    }
                    // An empty contact-information string skips every check below, so those
                    // buttons stay hidden and the telegram button keeps its layout visibility.
                    if (!ActivityErrors.areEqual(event3.getContactInformation(), "")) {
                        BaseActivity baseActivity4 = eventsFragment.getActivity();
                        // Asks MainActivity for permission with code 1, passing a MultiTypeHandler
                        // in mode 11.
                        if (baseActivity4 != null && baseActivity4 instanceof MainActivity) {
                            ((MainActivity) baseActivity4).requestPermission(new MultiTypeHandler(eventsFragment, (byte) 11), 1);
                        }
                        try {
                            String contactInformation = event3.getContactInformation();
                            // The contact information must be a JSON object whose keys come from
                            // string resources, and each key must hold a JSONArray; only a
                            // non-empty array reveals its buttons.
                            JSONObject jSONObject = new JSONObject(contactInformation);
                            // A single phone number reveals both the call and the SMS buttons.
                            if (jSONObject.has(eventsFragment.getString(R.string.json_phone_numbers)) && ((JSONArray) jSONObject.get(eventsFragment.getString(R.string.json_phone_numbers))).length() > 0) {
                                View view16 = eventsFragment.secondaryView1;
                                if (view16 != null) {
                                    view16.setVisibility(0);
                                }
                                View view17 = eventsFragment.secondaryView2;
                                if (view17 != null) {
                                    view17.setVisibility(0);
                                }
                            }
                            if (jSONObject.has(eventsFragment.getString(R.string.json_mail_addresses)) && ((JSONArray) jSONObject.get(eventsFragment.getString(R.string.json_mail_addresses))).length() > 0) {
                                View view18 = eventsFragment.secondaryView7;
                                if (view18 != null) {
                                    view18.setVisibility(0);
                                }
                            }
                        } catch (JSONException e) {
                            // Malformed JSON is only logged: buttons revealed before the error
                            // stay visible, and the rest stay hidden.
                            Log.e("Share Bottom Sheet", e.toString());
                        }
                        Context fragmentContext = eventsFragment.getContext();
                        SimpleDateFormat simpleDateFormat = DateFormatHolder.dateFormat;
                        PackageManager packageManager = fragmentContext.getPackageManager();
                        try {
                            // getPackageInfo throws NameNotFoundException when the messenger
                            // package is not installed, which clears the flag and hides the
                            // button.
                            packageManager.getPackageInfo("org.telegram.messenger", 1);
                        } catch (PackageManager.NameNotFoundException unused) {
                            i2 = 0;
                        }
                        View telegramView = eventsFragment.secondaryView4;
                        if (i2 != 0) {
                            if (telegramView != null) {
                                telegramView.setVisibility(0);
                            }
                        } else if (telegramView != null) {
                            telegramView.setVisibility(8);
                        }
                    }
                    return unit;
                }
                // Reached only when bottomSheetSend is null, and the helper throws at that point.
                ActivityErrors.throwUninitializedProperty("bottomSheetSend");
                throw null;
            case 6:
                // The list passed in is not read; this branch works from today's date and the view
                // model's full event list.
                List<Event> events = (List<Event>) input;

                LocalDate today = LocalDate.now();
                today.getClass();
                eventsFragment.showEventsOn(today);
                // With the past-birthdays setting off, the whole past section is hidden.
                if (!appPreferences.prefs.getBoolean(SettingKey.PAST_BIRTHDAYS.getKey(), false)) {
                    eventsFragment.setPastEventsVisible(false);
                } else {
                    List<Event> allEvents = eventsFragment.getViewModel().getAllEvents();
                    ArrayList pastEvents = new ArrayList();
                    LocalDate now = LocalDate.now();
                    // The window is the 14 days before today, strictly after today minus 15 and
                    // strictly before today; e.g. on the 20th of a month, anniversaries from the
                    // 6th to the 19th count, while the 5th and the 20th do not.
                    LocalDate minusDays = now.minusDays(15L);
                    for (Event event : allEvents) {
                        LocalDate eventDate = event.getDate().toZonedDateTime().toLocalDate();
                        // withYear moves February 29 to February 28 in non-leap years
                        LocalDate localDate1 = eventDate.withYear(now.getYear());

                        // Anniversaries are moved into the current year only, so in early January
                        // a December anniversary lands later in the same year and is not counted.
                        if (localDate1 != null && localDate1.isAfter(minusDays) && localDate1.isBefore(now)) {
                            pastEvents.add(event);
                        }
                    }
                    Object[] formatArgs = new Object[1];
                    DateSorter sorter = new DateSorter((byte) 6);
                    // The list is sorted with a SelectorComparator over DateSorter mode 6 before
                    // it is counted and displayed.
                    List pastEvents1 = ListUtils.sortedWith(pastEvents, new SelectorComparator(sorter, (byte) 0));
                    String pastEventsText = eventsFragment.requireContext().getString(R.string.past_events_count);
                    pastEventsText.getClass();
                    formatArgs[0] = pastEvents1.size();
                    // The sorted count fills the single placeholder of the localized
                    // past_events_count text.
                    String formatted = String.format(pastEventsText, Arrays.copyOf(formatArgs, 1));
                    ContactViewBindings eventsViews = eventsFragment.eventsViews;
                    eventsViews.getClass();
                    ((TextView) eventsViews.pastEventsCount).setText(formatted);

                    // A non-empty list shows the section collapsed, with the recycler hidden and
                    // the arrow pointing down; an empty list hides the section, even though the
                    // count text was already set.
                    if (!((Collection) pastEvents1).isEmpty()) {
                        PastBirthdaysAdapter pastEventsAdapter = eventsFragment.pastBirthdaysAdapter;
                        if (pastEventsAdapter != null) {
                            pastEventsAdapter.items = pastEvents1;
                            pastEventsAdapter.refresh();
                        }
                        eventsFragment.setPastEventsVisible(true);
                        ContactViewBindings eventsList = eventsFragment.eventsViews;
                        eventsList.getClass();
                        ((RecyclerView) eventsList.pastEventsRecycler).setVisibility(8);
                        ContactViewBindings eventsArrow = eventsFragment.eventsViews;
                        eventsArrow.getClass();
                        ((ImageView) eventsArrow.pastEventsArrow).setImageResource(R.drawable.ic_arrow_down);
                    } else {
                        eventsFragment.setPastEventsVisible(false);
                    }
                }

                ClickableAdapter weekAdapter = eventsFragment.weekAdapter;
                if (weekAdapter != null) {
                    LocalDate now2 = LocalDate.now();
                    // Finds Monday of the current week, or today itself when today is Monday.
                    LocalDate currentMonday = now2.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
                    ArrayList dates = new ArrayList();

                    // Get the localized weekday names
                    String[] weekDayNames = eventsFragment.getResources().getStringArray(R.array.weekDaysName);
                    weekDayNames.getClass();
                    // Builds seven items, Monday to Sunday; weekDaysName must start at Monday and
                    // hold at least seven names. Day numbers roll over with the month, e.g. a
                    // Monday on the 29th of a 30-day month gives 29, 30, 1, 2, 3, 4, 5.
                    for (; i < 7; i++) {
                        // Get the current date for this weekday
                        LocalDate date = currentMonday.plusDays(i);

                        // Get the weekday name from the localized array
                        String weekDayName = weekDayNames[i];

                        weekDayName.getClass();
                        int day = date.getDayOfMonth();

                        WeekDayItem weekDayItem = new WeekDayItem(weekDayName, day, date);

                        // Add it to the list of dates
                        dates.add(weekDayItem);
                    }

                    weekAdapter.days = dates;
                    // The selected index is recomputed from the new days before redrawing, so the
                    // highlight matches the new list.
                    weekAdapter.selectedIndex = weekAdapter.findSelectedIndex();
                    weekAdapter.refresh();
                }
                return unit;
            default:
                // Clear-selection request: on true, it empties the adapter's selection and
                // redraws, then writes false so the request is not repeated.
                if (((Boolean) input).booleanValue()) {
                    ContactListAdapter adapter3 = eventsFragment.eventsAdapter;
                    if (adapter3 != null) {
                        adapter3.selectedEvents.clear();
                        adapter3.refresh();

                    }
                    eventsFragment.getViewModel().clearSelectionRequest.setValue(Boolean.FALSE);
                }
                return unit;
        }
    }
}
