/*
 * Reports the numbers found in an ignore-list document after every edit, and also collects them in
 * stretched.
 */
package com.daldevex.harmony.spike.messaging;

import com.daldevex.data.utils.CommonDataUtils;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;

/**
 *
 * Listens to numbers input by the user that are to be ignored.
 *
 */
public class IgnoreContactAreaListener implements DocumentListener
{
	private Set<String> stretched = new TreeSet<String>();
	private ContactUpdateListener listener;

	public IgnoreContactAreaListener(ContactUpdateListener listener)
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
		return new TreeSet<String>(stretched);
	}

	@Override
	public void changedUpdate(DocumentEvent e)
	{
		try
		{
			String numbers = e.getDocument().getText(0, e.getDocument().getLength());
			List<String> numberList = CommonDataUtils.filterGsmFromDump(numbers);
			// stretched only grows: numbers deleted from the text stay in it, so getStretched
			// returns every number seen so far.
			stretched.addAll(numberList);

			// Unlike ContactAreaListener there is no empty-text guard and no deduplication; the
			// filter's list goes to the listener as it is.
			listener.onContacts(numberList, "IgnoreContactAreaListener");

		}
		catch (BadLocationException bex)
		{
			bex.printStackTrace();
		}
	}

}
