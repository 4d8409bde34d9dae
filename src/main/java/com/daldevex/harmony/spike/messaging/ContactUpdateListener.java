package com.daldevex.harmony.spike.messaging;

import java.util.List;

/**
 *
 * Defines format of method to respond to actions triggered by updates to the contact pool for the messaging.
 *
 */
public interface ContactUpdateListener
{
	/**
	 * from names the sending listener class, e.g. "ContactAreaListener", so one handler can tell
	 * sources apart.
	 */
	public void onContacts(List<String> contacts, String from);
}
