/*
 * Holds a bag of mostly nullable display settings and flattens them into a Parcel for passing
 * between components. Boxed Integer and Boolean fields go through writeSerializable, so null
 * survives the round trip, while plain ints are written directly. Reading back is done by the
 * shared TypedParcelCreator selected with mode 10. That creator must read fields in exactly the
 * order writeToParcel writes them, which is not the order they are declared in.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

public final class SettingsState implements Parcelable
{
    /**
     * Mode 10 selects the SettingsState branch of the shared creator, and its reads must mirror
     * writeToParcel field for field.
     */
    public static final Parcelable.Creator<SettingsState> CREATOR = new TypedParcelCreator((byte) 10);

    public int sortOrder;

    public Integer primaryColor;
    public Integer secondaryColor;
    public Integer accentColor;
    public Integer backgroundColor;
    public Integer textColor;
    public Integer iconColor;
    public Integer dividerColor;
    public String fontName;
    public int alpha;
    public int leftPadding;
    public int rightPadding;
    public int topPadding;
    public Boolean visible;

    public String titleText;
    public String subtitleText;
    public int rowCount;
    public int lineCount;
    public Integer maxWidth;
    public Integer minWidth;
    public Integer maxHeight;
    public Integer minHeight;
    public Integer cornerRadius;
    public Integer strokeWidth;
    public Integer strokeColor;
    public Integer hintColor;
    public Integer shadowColor;
    public Integer highlightColor;

    public Locale locale;

    public Boolean bold;

    /**
     * Starts with full opacity (255), each padding at -2 and visible set to TRUE, while every
     * other field keeps its Java default.
     */
    public SettingsState()
    {
        alpha = 255;
        leftPadding = -2;
        rightPadding = -2;
        topPadding = -2;
        visible = Boolean.TRUE;
    }

    // Leaves every field at its plain default
    public SettingsState(int ignored)
    {
    }

    @Override
    public final int describeContents()
    {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags)
    {
        // The write order is the wire format, so inserting, removing or reordering any call here
        // breaks every reader that expects the current layout.
        out.writeInt(sortOrder);
        out.writeSerializable(primaryColor);
        out.writeSerializable(secondaryColor);
        out.writeSerializable(accentColor);
        out.writeSerializable(backgroundColor);
        out.writeSerializable(textColor);
        out.writeSerializable(iconColor);
        out.writeSerializable(dividerColor);
        // alpha comes after dividerColor and before fontName, unlike the declaration order, and
        // the reader has to follow this order.
        out.writeInt(alpha);
        out.writeString(fontName);
        out.writeInt(leftPadding);
        out.writeInt(rightPadding);
        out.writeInt(topPadding);

        final String titleText2 = titleText;
        // A null title is written as a null string, so the receiver gets null back rather than an
        // empty string.
        out.writeString(titleText2 != null ? titleText2.toString() : null);
        final String subtitleText2 = subtitleText;
        out.writeString(subtitleText2 != null ? subtitleText2.toString() : null);

        out.writeInt(rowCount);
        out.writeInt(lineCount);
        out.writeSerializable(maxWidth);
        out.writeSerializable(minWidth);
        out.writeSerializable(maxHeight);
        out.writeSerializable(minHeight);
        out.writeSerializable(cornerRadius);
        out.writeSerializable(strokeWidth);
        out.writeSerializable(strokeColor);
        // highlightColor is written before hintColor and shadowColor even though it is declared
        // after them.
        out.writeSerializable(highlightColor);
        out.writeSerializable(hintColor);
        out.writeSerializable(shadowColor);

        // visible is written last among the formatting fields, just before locale and bold, so a
        // missing value arrives as null.
        out.writeSerializable(visible);

        out.writeSerializable(locale);
        out.writeSerializable(bold);
    }
}
