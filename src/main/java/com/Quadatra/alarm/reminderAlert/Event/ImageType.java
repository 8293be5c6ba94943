package com.Quadatra.alarm.reminderAlert.Event;

public enum ImageType {
    //0=custom image chosen via PhoneBook; 1=custom image chosen via App; 2=no Image, 3=facebook image 4=cloud image
    IMPORTED_FROM_PHONEBOOK(0), CUSTOM_IMAGE(1), NO_IMAGE_SET(2), FACEBOOK_IMAGE(3), CLOUD_IMAGE(4);

    private int id;

    ImageType(int id) {
        this.id = id;
    }

    /**
     * 2 and any unknown id map to NO_IMAGE_SET, so this never throws.
     */
    public static ImageType getFromId(int id) {
        switch (id) {
            case 0: {
                return IMPORTED_FROM_PHONEBOOK;
            }
            case 1: {
                return CUSTOM_IMAGE;
            }
            case 3: {
                return FACEBOOK_IMAGE;
            }
            case 4: {
                return CLOUD_IMAGE;
            }
            default: {
                return NO_IMAGE_SET;
            }
        }
    }

    public int getId() {
        return id;
    }
}
