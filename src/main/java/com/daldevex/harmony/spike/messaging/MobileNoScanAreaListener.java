/*
 * Passes the numbers that CommonDataUtils.filterGsmFromDump finds in the whole document to the
 * ContactUpdateListener after every edit, tagged "MobileNoScanAreaListener".
 */
package com.daldevex.harmony.spike.messaging;

import com.daldevex.data.utils.CommonDataUtils;

import java.util.Set;
import java.util.TreeSet;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;

public class MobileNoScanAreaListener implements DocumentListener
{
	private Set<String> stretched = new TreeSet<String>();

	private ContactUpdateListener listener;

	public MobileNoScanAreaListener(ContactUpdateListener listener)
	{
		this.listener = listener;
	}

	@Override
	public void insertUpdate(DocumentEvent e)
	{
		changedUpdate(e);
	}

	@Override
	public void removeUpdate(DocumentEvent e)
	{
		changedUpdate(e);
	}

	public Set<String> getStretched()
	{
		// Returns a copy so callers cannot change the internal set.
		return new TreeSet<String>(stretched);
	}

	@Override
	public void changedUpdate(DocumentEvent e)
	{
		try
		{
			String searchInfo = e.getDocument().getText(0, e.getDocument().getLength());
			// Nothing is skipped or deduplicated here: empty text is still scanned and the result
			// is forwarded unchanged.
			listener.onContacts(CommonDataUtils.filterGsmFromDump(searchInfo), "MobileNoScanAreaListener");
		}
		catch (BadLocationException bex)
		{
			bex.printStackTrace();
		}
	}

}
