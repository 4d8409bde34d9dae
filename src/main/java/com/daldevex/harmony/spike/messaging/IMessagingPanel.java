/*
 * Exposes a panel's contacts text area and a flag for background document insertion.
 */
package com.daldevex.harmony.spike.messaging;

import javax.swing.JTextArea;

public interface IMessagingPanel
{
	public void setThreadDocInserting(boolean b);

	public JTextArea getContactsArea();
}
