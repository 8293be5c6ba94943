/*
 * Refreshes every placed instance of the three widget sizes from outside the providers, using the
 * application context. For each size it maps the enum to a provider class and asks
 * AppWidgetManager for that class's widget ids. It then renders those ids through one matching
 * WidgetBase instance, which brings its own layout and row count.
 */
package com.Quadatra.alarm.reminderAlert.widgets;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;

import com.Quadatra.alarm.reminderAlert.MyApplication;

public class WidgetManager {

    enum WidgetSize{
        WIDGET_FOUR_BY_ONE, WIDGET_FOUR_BY_TWO, WIDGET_TWO_BY_ONE
    }

    /**
     * The two switches must map each size to the same provider, so the ids found for a class are
     * drawn with that class's layout. WIDGET_TWO_BY_ONE is handled by the default branch.
     */
    private static Class getClassName(WidgetSize size){
        switch (size) {
            case WIDGET_FOUR_BY_ONE:
                return Widget4x1.class;
            case WIDGET_FOUR_BY_TWO:
                return Widget4x2.class;
            default: return Widget2x1.class;
        }
    }

    private static WidgetBase getWidgetInstance(WidgetSize size){
        switch (size) {
            case WIDGET_FOUR_BY_ONE:
                return  new Widget4x1();
            case WIDGET_FOUR_BY_TWO:
                return new Widget4x2();
            default: return new Widget2x1();
        }
    }

    private static void updateAppWidgetByClassName(WidgetSize widgetSize, Context context,
                                                   AppWidgetManager appWidgetManager) {
        ComponentName component = new ComponentName(context, getClassName(widgetSize));
        // This array is empty when no widget of this size is placed, and then the loop does
        // nothing.
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(component);
        WidgetBase appWidget = getWidgetInstance(widgetSize);

        for (int i = 0; i < appWidgetIds.length; i++) {
            appWidget.updateAppWidget(context, appWidgetManager, appWidgetIds[i]);
        }
    }

    public static void updateWidgets() {
        Context context = MyApplication.appContext;
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        updateAppWidgetByClassName(WidgetSize.WIDGET_FOUR_BY_ONE, context, appWidgetManager);
        updateAppWidgetByClassName(WidgetSize.WIDGET_FOUR_BY_TWO, context, appWidgetManager);
        updateAppWidgetByClassName(WidgetSize.WIDGET_TWO_BY_ONE, context, appWidgetManager);
    }
}
