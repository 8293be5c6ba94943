/*
 * Drives the app's home-screen widget providers inside Robolectric's widget host and checks what
 * their built views show and what they start. Events are saved through MainActivityTest.saveEvent.
 * Each provider is then created with createWidget and its RemoteViews are read back with
 * getViewFor. List widgets are also checked through the RemoteViewsService that feeds their rows.
 * Clicks are checked by taking started activities off the application's queue, so each
 * assertStarted call consumes one start. Later tests check two things: saving or deleting an event
 * refreshes widgets that already exist, and a font size chosen in widget settings reaches the
 * rendered text.
 */
package com.Quadatra.alarm.reminderAlert;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.widget.ListView;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.Quadatra.alarm.reminderAlert.Event.Event;
import com.Quadatra.alarm.reminderAlert.Event.ImageType;
import com.Quadatra.alarm.reminderAlert.app_widgets.EightEventWidgetProvider;
import com.Quadatra.alarm.reminderAlert.app_widgets.EightEventsWidgetService;
import com.Quadatra.alarm.reminderAlert.app_widgets.FourEventWidgetProvider;
import com.Quadatra.alarm.reminderAlert.app_widgets.FourEventsWidgetService;
import com.Quadatra.alarm.reminderAlert.app_widgets.SingleEventWidgetProvider;
import com.Quadatra.alarm.reminderAlert.database.EventDao;
import com.Quadatra.alarm.reminderAlert.helper.SettingsManager;
import com.Quadatra.alarm.reminderAlert.widgets.Widget2x1;
import com.Quadatra.alarm.reminderAlert.widgets.Widget4x1;
import com.Quadatra.alarm.reminderAlert.widgets.Widget4x2;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;

/**
 * Home-screen widgets: the views the providers build, read back from Robolectric's widget host.
 */
public class WidgetTest extends AppTestCase {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shadow of the app's AppWidgetManager. createWidget builds a provider and runs its update.
     * getViewFor applies that widget's current RemoteViews into a real View, so reading it again
     * after a data change shows any update pushed since.
     */
    private final ShadowAppWidgetManager host = shadowOf(AppWidgetManager.getInstance(app));

    private static String text(View widget, int id) {
        return ((TextView) widget.findViewById(id)).getText().toString();
    }

    /**
     * Takes the next started activity off the application's queue and checks its class and its
     * eventId extra. -1 is the fallback when the extra is absent, so passing -1 checks that no
     * event id was sent.
     */
    private void assertStarted(Class<?> activity, int eventId) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(activity.getName(), intent.getComponent().getClassName());
        assertEquals(eventId, intent.getIntExtra("eventId", -1));
    }

    @Test
    public void eventWidgetsShowTheNextEventsAndOpenThem() {
        MainActivityTest.saveEvent("Alan Turing", 9);
        MainActivityTest.saveEvent("Ada Lovelace", 3);
        // Two events are saved, with 9 and with 3. The first entry of the sorted list is the one
        // saved with 3, and its database id is what the detail screen must receive.
        int ada = EventDao.getEventsSortedFromDatabase(null, 1, false).get(0).getId();

        View single = host.getViewFor(host.createWidget(SingleEventWidgetProvider.class, R.layout.single_event_widget_layout));
        assertEquals("Ada Lovelace", text(single, R.id.event_name));
        // Tapping the single-event widget must open the detail screen of that same event.
        single.findViewById(R.id.widget_view).performClick();
        assertStarted(EventDetailActivity.class, ada);

        // Each row pairs a list provider with the service that feeds its rows, so both list sizes
        // go through the same checks.
        Class<?>[][] lists = {{FourEventWidgetProvider.class, FourEventsWidgetService.class},
                {EightEventWidgetProvider.class, EightEventsWidgetService.class}};
        for (Class<?>[] list : lists) {
            // The cast is unchecked because the array holds Class<?>.
            @SuppressWarnings("unchecked")
            View widget = host.getViewFor(host.createWidget(
                    (Class<? extends android.appwidget.AppWidgetProvider>) list[0], R.layout.event_list_widget_layout));
            assertEquals(View.VISIBLE, widget.findViewById(R.id.widget_view).getVisibility());
            // The title opens the main screen without an event id.
            widget.findViewById(R.id.widget_title).performClick();
            assertStarted(MainActivity.class, -1);

            @SuppressWarnings("unchecked")
            RemoteViewsService service = Robolectric.setupService((Class<? extends RemoteViewsService>) list[1]);
            RemoteViewsService.RemoteViewsFactory rows = service.onGetViewFactory(new Intent());
            // onCreate runs before getCount, as a host would call it. The rows come in the same
            // order the single widget used: 3 before 9.
            rows.onCreate();
            assertEquals(2, rows.getCount());
            // apply inflates the row's RemoteViews into a View with no parent, so its text can be
            // read.
            assertEquals("Ada Lovelace", text(rows.getViewAt(0).apply(app, null), R.id.eventName));
            assertEquals("Alan Turing", text(rows.getViewAt(1).apply(app, null), R.id.eventName));
            // A row tap comes back to the provider through its click template.
            Intent rowTap = new Intent(app, list[0]).setAction("click_action").putExtra("item_id", ada);
            // The intent mimics what the click template plus a row's fill-in produce: the provider
            // class, action click_action and the row's item_id.
            app.sendBroadcast(rowTap);
            // Broadcasts are delivered on the main looper, so it is idled before the started
            // activity is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertStarted(EventDetailActivity.class, ada);
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void eventWidgetsShowAnEventWhosePictureFileIsGone() {
        MainActivityTest.saveEvent("Ada Lovelace", 3);
        Event ada = EventDao.getEventsSortedFromDatabase(null, 1, false).get(0);
        // Points the event at a file under the app's files dir that is never created, marks it as
        // a custom image and saves it. Both widget kinds must still show the name.
        ada.setImagePath(new File(app.getFilesDir(), "gone.jpg").getPath());
        ada.setImageType(ImageType.CUSTOM_IMAGE);
        ada.updateEditScreenChangesInDatabase();

        View single = host.getViewFor(host.createWidget(SingleEventWidgetProvider.class, R.layout.single_event_widget_layout));
        assertEquals("Ada Lovelace", text(single, R.id.event_name));
        RemoteViewsService.RemoteViewsFactory rows =
                Robolectric.setupService(FourEventsWidgetService.class).onGetViewFactory(new Intent());
        rows.onCreate();
        assertEquals("Ada Lovelace", text(rows.getViewAt(0).apply(app, null), R.id.eventName));
    }

    @Test
    public void changingAnEventRefreshesTheWidgets() {
        // All three widgets are created before any event exists, so each must show its empty view.
        int[] ids = {host.createWidget(Widget2x1.class, R.layout.widget_2_by_1),
                host.createWidget(Widget4x1.class, R.layout.widget_4_by_1),
                host.createWidget(Widget4x2.class, R.layout.widget_4_by_2)};
        for (int id : ids) {
            assertEquals(View.VISIBLE, host.getViewFor(id).findViewById(R.id.tv_widget_empty_view).getVisibility());
        }
        // Saving an event must refresh all three widgets with no further call from the test: the
        // empty view goes and the first row holds the name.
        Event saved = MainActivityTest.saveEvent("Ada Lovelace", 2);
        for (int id : ids) {
            View widget = host.getViewFor(id);
            assertEquals(View.GONE, widget.findViewById(R.id.tv_widget_empty_view).getVisibility());
            assertEquals("Ada Lovelace", text(widget, R.id.tv_column_name_1));
        }
        host.getViewFor(ids[0]).findViewById(R.id.widget_wrapper_background).performClick();
        assertStarted(MainActivity.class, -1);

        // Deleting the only event brings the empty view back on each widget.
        EventDao.deleteEvent(EventDao.getEventsSortedFromDatabase(null, 1, false).get(0));
        for (int id : ids) {
            assertEquals(View.VISIBLE, host.getViewFor(id).findViewById(R.id.tv_widget_empty_view).getVisibility());
        }
    }

    @Test
    public void widgetSettingsAreKeptAndUsedByTheWidgets() {
        MainActivityTest.saveEvent("Ada Lovelace", 2);
        // The widget exists before the setting changes, so the final assertion shows the change is
        // pushed to a live widget.
        int id = host.createWidget(Widget4x1.class, R.layout.widget_4_by_1);
        MainActivity main = PremiumTest.startOnTab(R.id.navigation_settings);
        // The settings tab's widget tile starts WidgetSettingsActivity, which is built here from
        // that started intent.
        main.findViewById(R.id.pref_tile_widget).performClick();
        WidgetSettingsActivity settings = Robolectric.buildActivity(WidgetSettingsActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();

        settings.findViewById(R.id.pref_widget_font_size).performClick();
        ListView sizes = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Picks the third font-size entry (position and id 2). Idling lets the dialog's click
        // handling run.
        sizes.performItemClick(null, 2, 2);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, SettingsManager.instance.getIPref(SettingsManager.Settings.WIDGET_FONT_SIZE, 0));
        // With setting 2 the first row is expected at 16 + 2 = 18 sp. This is converted to pixels
        // with the display metrics, the unit getTextSize reports, and compared within 0.01 px.
        float firstRow = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16 + 2,
                app.getResources().getDisplayMetrics());
        assertEquals(firstRow, ((TextView) host.getViewFor(id).findViewById(R.id.tv_column_name_1)).getTextSize(), 0.01);
    }
}
