/*
 * Maps each ImageType ordinal to a fixed case number from 1 to 4 for switching on image types,
 * leaving every unset slot at 0. The array is sized from ImageType.values(), and each assignment
 * catches NoSuchFieldError. A constant missing from the enum at run time therefore leaves its slot
 * at 0 instead of failing class initialization.
 */
package unnamed;

import com.Quadatra.alarm.reminderAlert.Event.ImageType;

public abstract class ImageTypeMapping2 {
    public static final int[] $SwitchMap$com$Birthdays$alarm$reminderAlert$Event$ImageType;

    static {
        int[] ordinals = new int[ImageType.values().length];
        try {
            // If IMPORTED_FROM_PHONEBOOK has ordinal 2, for example, ordinals[2] becomes 1.
            ordinals[ImageType.IMPORTED_FROM_PHONEBOOK.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ImageType.CUSTOM_IMAGE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ImageType.FACEBOOK_IMAGE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ImageType.CLOUD_IMAGE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$Birthdays$alarm$reminderAlert$Event$ImageType = ordinals;
    }
}
