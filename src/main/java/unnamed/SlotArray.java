/*
 * Holds a fixed number of Slot entries, each created with the same SlotContext. lastUpdate starts
 * at zero.
 */
package unnamed;

public final class SlotArray {
    public final Slot[] entries;
    public long lastUpdate;
    public final int size;

    public SlotArray(int size, SlotContext slotContext) {
        this.size = size;
        Slot[] slots = new Slot[size];
        this.entries = slots;
        for (int index = 0; index < size; index++) {
            slots[index] = new Slot(slotContext);
        }
    }
}
