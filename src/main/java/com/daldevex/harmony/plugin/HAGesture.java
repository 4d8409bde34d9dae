package com.daldevex.harmony.plugin;

/**
 * The kinds of user gesture a plugin receives in onUserInteractionGesture. Each constant carries
 * a description (a heading text, the selected item or the list of blocked items) that the caller
 * sets just before handing the gesture on.
 */
public enum HAGesture {

    DEFAULT,
    SEPERATOR,
    SEARCH_GESTURE,
    DATE_SEARCH_GESTURE,
    LIST_ALL_GESTURE,
    ITEM_SELECTION_GESTURE,
    ITEM_BLOCKING_SELECTION_GESTURE,
    ITEM_SELECTION_CLEARED;

    private Object gestureDesc;

    public Object getGestureDesc() {
        return gestureDesc;
    }

    public void setGestureDesc(Object gestureDesc) {
        this.gestureDesc = gestureDesc;
    }
}
