package com.daldevex.map;

import java.util.ArrayList;
import java.util.List;

/**
 * A list with a cursor that scrolls through it and wraps around at both ends.
 */
public class ScrollableList<T> {

    private final List<T> items = new ArrayList<T>();

    private int cursor;

    public void addAll(List<T> more) {
        items.addAll(more);
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    /** The item at the cursor. */
    public T get() {
        return items.get(cursor);
    }

    /** Puts the cursor on the item at that position; a position outside the list is ignored. */
    public void setCursorPosition(int position) {
        if (position >= 0 && position < items.size()) {
            cursor = position;
        }
    }

    /** Moves to the next item, from the last back to the first. */
    public void scrollDown() {
        if (!items.isEmpty()) {
            cursor = (cursor + 1) % items.size();
        }
    }

    /** Moves to the previous item, from the first on to the last. */
    public void scrollUp() {
        if (!items.isEmpty()) {
            cursor = (cursor - 1 + items.size()) % items.size();
        }
    }
}
