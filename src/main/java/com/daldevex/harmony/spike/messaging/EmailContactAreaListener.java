/*
 * Same flow as ContactAreaListener but for email addresses: every document event rereads the full
 * text, ignores empty or lone "@" text, extracts addresses with
 * CommonDataUtils.filterEmailsFromDump, and reports them, deduplicated and sorted, to the
 * ContactUpdateListener tagged "EmailContactAreaListener". Enter key presses are only logged.
 */
package com.daldevex.harmony.spike.messaging;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDataUtils;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;

public class EmailContactAreaListener implements DocumentListener, KeyListener
{
	private Set<String> stretched = new TreeSet<String>();
	private ContactUpdateListener listener;

	public EmailContactAreaListener(ContactUpdateListener listener)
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

	public void fireAction(String searchInfo)
	{

		// The TreeSet sorts in natural string order and drops repeats, so "b@x", "a@x", "b@x"
		// becomes "a@x", "b@x".
		Set<String> grp = new TreeSet<String>();
		List<String> attsGroupsList = CommonDataUtils.filterEmailsFromDump(searchInfo);
		grp.addAll(attsGroupsList);
		// A copy is passed, so clearing grp afterwards does not empty the list the receiver holds.
		listener.onContacts(new LinkedList<String>(grp), "EmailContactAreaListener");

		grp.clear();

	}

	@Override
	public void changedUpdate(DocumentEvent e)
	{
		try
		{
			String searchInfo = e.getDocument().getText(0, e.getDocument().getLength());
			if (searchInfo.equalsIgnoreCase(""))
			{
				return;
			}
			if (searchInfo.equalsIgnoreCase("@"))
			{
				return;

			}

			fireAction(searchInfo);

		}
		catch (BadLocationException bex)
		{
			bex.printStackTrace();
		}
	}

	@Override
	public void keyTyped(KeyEvent e)
	{
		// getKeyChar is compared with the code of VK_ENTER, which is the newline character.
		if (e.getKeyChar() == KeyEvent.VK_ENTER)
		{
			Global.log(this, "Enter Key");
		}

	}

	@Override
	public void keyPressed(KeyEvent event)
	{
	}

	@Override
	public void keyReleased(KeyEvent event)
	{
	}

}
