package app.lib.platform.events;

/**
 * How urgently an event is to be sent: the three levels that app.priority.PriorityMapping maps to
 * the integer codes 0, 1 and 2, declared in that ascending order.
 */
public enum Priority {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
