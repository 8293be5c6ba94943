/*
 * Builds a Chip for the given text with white text and a white outline on the theme's primary
 * colour, fully rounded corners and compact 12sp text.
 */
package com.Quadatra.alarm.reminderAlert

import android.content.Context
import android.content.res.ColorStateList
import com.google.android.material.chip.Chip
import com.google.android.material.shape.CornerFamily

object CustomChip {
    fun newChip(text: String, context: Context): Chip {
        val addCustomEventChip = Chip(context)
        addCustomEventChip.text = text
        val chipColor = context.resources.getColor(R.color.white, null)
        addCustomEventChip.chipBackgroundColor =
            ColorStateList.valueOf(Utils.resolveThemeColor(context, com.Quadatra.alarm.reminderAlert.R.attr.colorPrimary))
        addCustomEventChip.setTextColor(chipColor)
        // A single empty state set matches every state, so the stroke stays white whether the chip
        // is pressed, checked or disabled.
        addCustomEventChip.chipStrokeColor = ColorStateList(
            arrayOf(intArrayOf()),
            intArrayOf(chipColor)
        )
        // The stroke width, the corner radius and the height below are raw pixels, not dp, so
        // their visual size changes with screen density.
        addCustomEventChip.chipStrokeWidth = 4f

        addCustomEventChip.shapeAppearanceModel = addCustomEventChip.shapeAppearanceModel
            .toBuilder()
            .setAllCorners(CornerFamily.ROUNDED, (30f))
            .build()

        addCustomEventChip.textSize = 12f
        addCustomEventChip.height = 22
        addCustomEventChip.textEndPadding = 5f
        addCustomEventChip.textStartPadding = 5f
        return addCustomEventChip
    }
}
