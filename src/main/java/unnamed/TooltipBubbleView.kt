/*
 * Builds a tooltip bubble by inflating its layout straight into this FrameLayout and keeping
 * references to the top and bottom pointer images, the body frame and the close button. The init
 * block does the lookups right after inflation, so a missing or wrongly typed view makes
 * construction fail.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.Quadatra.alarm.reminderAlert.R

class TooltipBubbleView(holder: ProfileTrackerHolder, context: Context) : FrameLayout(context) {
    val topPointer: ImageView
    val bottomPointer: ImageView
    val bodyFrame: View
    val closeButton: ImageView

    init {
        LayoutInflater.from(context).inflate(R.layout.com_facebook_tooltip_bubble, this)
        topPointer = findViewById<View>(R.id.com_facebook_tooltip_bubble_view_top_pointer) as ImageView
        bottomPointer = findViewById<View>(R.id.com_facebook_tooltip_bubble_view_bottom_pointer) as ImageView
        bodyFrame = findViewById(R.id.com_facebook_body_frame)
        closeButton = findViewById<View>(R.id.com_facebook_button_xout) as ImageView
    }
}
