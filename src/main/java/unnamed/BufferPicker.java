/*
 * Value whose picker is always the default result whatever its kind; kind only changes toString,
 * where kind 0 is built from the simple class name and any other kind gives a fixed label.
 */
package unnamed;

public final class BufferPicker extends ValueBase {
    public final byte kind;

    public BufferPicker(byte b) {
        this.kind = b;
    }

    @Override
    public final PickResult createPicker(PickRequest request) {
        switch (this.kind) {
            case 0:
                return PickResult.DEFAULT;
            default:
                return PickResult.DEFAULT;
        }
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 0:
                return new DescriptionBuilder(BufferPicker.class.getSimpleName()).toString();
            default:
                return "BUFFER_PICKER";
        }
    }
}
