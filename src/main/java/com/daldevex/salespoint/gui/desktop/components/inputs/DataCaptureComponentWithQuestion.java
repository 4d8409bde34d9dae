/*
 * Extends the DataCapturingComponent contract with a way to set the prompt shown to the user.
 */
package com.daldevex.salespoint.gui.desktop.components.inputs;

import com.daldevex.harmony.dialogs.DataCapturingComponent;

public interface DataCaptureComponentWithQuestion<T> extends DataCapturingComponent<T> {

    void setQuestion(String question);
}
