package unnamed;

/**
 * Contains the ui event types.
 */
public enum UiEventType {

    /** An event for the on-click listeners. */
    CLICK,

    /** An event for the item selection listeners. */
    SELECTED,

    /** An event for the text changed listener. */
    TEXT_CHANGED
}
