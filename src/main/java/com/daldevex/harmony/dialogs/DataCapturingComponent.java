package com.daldevex.harmony.dialogs;

/**
 * Dialog content that edits a value of type T: initResources loads it and inputAfterSubmit returns
 * the edited result.
 */
public interface DataCapturingComponent<T> extends ActionDialog
{

    /**
     * Executed upon form validation/completion and user chooses to continue with form submission.
     * The form calls this method to read all the populated data from the form.
     * Panel user must override and complete this method according to needs
     * before using form anywhere. Super.inputAfterSubmit() not required.
     *
     * @return data from form.
     */
    T inputAfterSubmit();

    boolean cancelAction();

    /**
     * Callback reinitialization of data.
     */
    void resetPanel();

    /**
     * Initialize GUI components with form data
     *
     * @param oldData
     */
    void initResources(T oldData);
}
