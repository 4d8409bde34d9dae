/*
 * Callback for components reporting input; FadeTextField passes itself, null details and its text.
 */
package com.daldevex.salespoint.gui.desktop.components.inputs;

import javax.swing.JComponent;

public interface InputFeedbackListener<T>
{
	public void onInputProvided(JComponent component,Object details,T input);
}
