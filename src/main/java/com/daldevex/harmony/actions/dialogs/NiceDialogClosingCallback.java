/*
 * Generic contract pairing getFeedbackData with onClosed, which receives a T.
 */
package com.daldevex.harmony.actions.dialogs;

public interface NiceDialogClosingCallback<T> {
    public void onClosed(T data);
    public T getFeedbackData();
}
