/*
 * Serves as a single Parcelable creator for a family of saved-state types, picking the type from
 * the classId byte given at construction. Both createFromParcel overloads and newArray switch on
 * the same tag. Tag 0 maps to the EmptyState singleton, tags 1 to 12 map to CheckBoxState through
 * ImageState, and any other value maps to ExtraState. The two overloads differ only in the class
 * loader passed on to nested reads; the one-argument form passes null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableStateCreator implements Parcelable.ClassLoaderCreator {

    /**
     * Fixed for the life of the creator, so one instance always rebuilds and sizes arrays for the
     * same state type.
     */
    public final byte classId;

    public ParcelableStateCreator(byte b) {
        this.classId = b;
    }

    /**
     * Without a class loader, each state type is built with null; otherwise the steps match the
     * overload below.
     */
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        ParcelState parcelState = null;
        switch (this.classId) {
            // Tag 0 expects the parcel to hold a null nested parcelable and then returns the
            // shared EmptyState.INSTANCE. If a value is present, Assertions.fail is called and
            // parcelState is still null when returned.
            case 0:
                if (parcel.readParcelable(null) == null) {
                    parcelState = EmptyState.INSTANCE;
                } else {
                    Assertions.fail("superState must be null");
                }
                return parcelState;
            case 1:
                return new CheckBoxState(parcel, null);
            case 2:
                return new ListState(parcel, null);
            case 3:
                return new TextState(parcel, null);
            case 4:
                return new SwitchState(parcel, null);
            case 5:
                return new SeekBarState(parcel, null);
            case 6:
                return new ProgressState(parcel, null);
            case 7:
                return new ViewPagerState(parcel, null);
            case 8:
                return new RatingState(parcel, null);
            case 9:
                return new ScrollState(parcel, null);
            case 10:
                return new SpinnerState(parcel, null);
            case 11:
                return new ToggleState(parcel, null);
            case 12:
                return new ImageState(parcel, null);
            default:
                // ExtraState first reads its own fields in its constructor. After that, the parcel
                // must hold an int count, an int index and a nested parcelable, in that order.
                // Changing this order breaks the match with parcels written earlier.
                ExtraState extraState = new ExtraState(parcel, null);
                extraState.count = parcel.readInt();
                extraState.index = parcel.readInt();
                extraState.data = parcel.readParcelable(null);
                return extraState;
        }
    }

    @Override // android.os.Parcelable.ClassLoaderCreator
    public final Object createFromParcel(Parcel parcel, ClassLoader classLoader) {
        switch (this.classId) {
            case 0:
                ParcelState parcelState;
                if (parcel.readParcelable(classLoader) == null) {
                    parcelState = EmptyState.INSTANCE;
                } else {
                    Assertions.fail("superState must be null");
                    parcelState = null;
                }
                return parcelState;
            case 1:
                return new CheckBoxState(parcel, classLoader);
            case 2:
                return new ListState(parcel, classLoader);
            case 3:
                return new TextState(parcel, classLoader);
            case 4:
                return new SwitchState(parcel, classLoader);
            case 5:
                return new SeekBarState(parcel, classLoader);
            case 6:
                return new ProgressState(parcel, classLoader);
            case 7:
                return new ViewPagerState(parcel, classLoader);
            case 8:
                return new RatingState(parcel, classLoader);
            case 9:
                return new ScrollState(parcel, classLoader);
            case 10:
                return new SpinnerState(parcel, classLoader);
            case 11:
                return new ToggleState(parcel, classLoader);
            case 12:
                return new ImageState(parcel, classLoader);
            default:
                ExtraState extraState = new ExtraState(parcel, classLoader);
                extraState.count = parcel.readInt();
                extraState.index = parcel.readInt();
                extraState.data = parcel.readParcelable(classLoader);
                return extraState;
        }
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        switch (this.classId) {
            case 0:
                return new EmptyState[i];
            case 1:
                return new CheckBoxState[i];
            case 2:
                return new ListState[i];
            case 3:
                return new TextState[i];
            case 4:
                return new SwitchState[i];
            case 5:
                return new SeekBarState[i];
            case 6:
                return new ProgressState[i];
            case 7:
                return new ViewPagerState[i];
            case 8:
                return new RatingState[i];
            case 9:
                return new ScrollState[i];
            case 10:
                return new SpinnerState[i];
            case 11:
                return new ToggleState[i];
            case 12:
                return new ImageState[i];
            default:
                return new ExtraState[i];
        }
    }
}
