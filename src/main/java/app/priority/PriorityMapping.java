/*
 * Converts between Priority values and the int codes 0, 1 and 2 in both directions, using two
 * static tables that are filled once when the class loads. A value outside the tables throws
 * rather than being guessed.
 */
package app.priority;

import android.util.SparseArray;

import com.google.android.datatransport.Priority;

import java.util.EnumMap;

/**
 * Enforced mapping between {@link Priority} values and their integer codes.
 *
 * Throws an exception in the event we encounter a value that does not map appropriately.
 */
public final class PriorityMapping {

    private static SparseArray<Priority> priorityByValue = new SparseArray<>();
    private static EnumMap<Priority, Integer> valueByPriority = new EnumMap<>(Priority.class);

    static {
        valueByPriority.put(Priority.DEFAULT, 0);
        valueByPriority.put(Priority.VERY_LOW, 1);
        valueByPriority.put(Priority.HIGHEST, 2);
        for (Priority priority : valueByPriority.keySet()) {
            // The reverse table is built from the forward one, so the two stay inverse.
            // SparseArray.append accepts keys in any order.
            priorityByValue.append(valueByPriority.get(priority), priority);
        }
    }

    public static int toValue(Priority priority) {
        Integer value = valueByPriority.get(priority);
        if (value == null) {
            throw new IllegalStateException("PriorityMapping is missing known Priority value " + priority);
        }
        return value;
    }

    public static Priority fromValue(int value) {
        Priority priority = priorityByValue.get(value);
        // For example, fromValue(2) returns HIGHEST, while fromValue(3) or any negative code gets
        // null from the array and throws.
        if (priority == null) {
            throw new IllegalArgumentException("Unknown Priority for value " + value);
        }
        return priority;
    }
}
