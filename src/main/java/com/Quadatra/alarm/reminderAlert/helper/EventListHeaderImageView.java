/*
 * Image view that, in every constructor, sets the inherited proportion fields to 80 wide by 45
 * high, a 16:9 ratio.
 */
package com.Quadatra.alarm.reminderAlert.helper;

import android.content.Context;
import android.util.AttributeSet;

public class EventListHeaderImageView extends ProportionImageView {
    public EventListHeaderImageView(Context context) {
        super(context);
        // Assigned after super, so they replace any values the parent constructor set.
        proportionHeight = 45;
        proportionWidth = 80;
    }

    public EventListHeaderImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        proportionHeight = 45;
        proportionWidth = 80;
    }

    public EventListHeaderImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        proportionHeight = 45;
        proportionWidth = 80;
    }
}
