/*
 * Fills the panel's contacts area from a large dump in 1200-character batches while the
 * ContactAreaListener is detached, then re-attaches it before inserting the remainder, so the
 * listener sees the final insert rather than every batch. The dump StringBuilder is consumed from
 * the front as batches go in, and the panel's inserting flag is raised during the batches.
 */
package com.daldevex.harmony.spike.messaging;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

public class BroadcastContactsTextAreaInjector implements Runnable
{
	private StringBuilder dump;
	private final IMessagingPanel broadcastPanel;
	private final ContactAreaListener listener;

	public BroadcastContactsTextAreaInjector(StringBuilder dump, IMessagingPanel broadcastPanel,ContactAreaListener listener)
	{
		this.dump = dump;
		this.broadcastPanel = broadcastPanel;
		this.listener = listener;
	}

	@Override
	public void run()
	{
		Document doc = broadcastPanel.getContactsArea().getDocument();
		doc.removeDocumentListener(listener);

		// Batch size; a 3000-character dump goes in as two 1200-character batches, leaving 600 for
		// the final insert.
		int bulkNo = 1200;
		String batchWord = "";

		broadcastPanel.setThreadDocInserting(true);

		broadcastPanel.getContactsArea().setText("BEGIN:\n");

		try
		{
			// Inserts the contact dump in batches while the listener is detached
			while (dump.length() > bulkNo)
			{
				batchWord = dump.substring(0, bulkNo);
				// Inserting at length minus one puts each batch before the trailing newline from
				// "BEGIN:\n", so batches stay in order ahead of it.
				doc.insertString(doc.getLength() - 1, batchWord, null);

				dump.delete(0, bulkNo);
			}

			doc.addDocumentListener(listener);
			doc.insertString(doc.getLength(), "", null);

			broadcastPanel.setThreadDocInserting(false);
		}
		catch (Exception badLocationException)
		{
			badLocationException.printStackTrace();
		}

		try
		{
			doc.insertString(doc.getLength() - 1, dump.toString(), null);
		}
		catch (BadLocationException badLocationException)
		{
			badLocationException.printStackTrace();
		}
	}
}
