/*
 * Turns every edit of a contacts text document into a fresh contact list. Insert, remove and
 * attribute changes all go to changedUpdate, which rereads the whole text, skips empty or lone "@"
 * text, and hands it to fireAction. fireAction extracts numbers with
 * CommonDataUtils.filterGsmFromDump, deduplicates and sorts them, and passes them to the
 * ContactUpdateListener tagged with this class's name.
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

/**
 *
 * Listens to contact text entered as input by the user.
 *
 */
public class ContactAreaListener implements DocumentListener, KeyListener
{
	private Set<String> stretched = new TreeSet<String>();
	private ContactUpdateListener listener;

	public ContactAreaListener(ContactUpdateListener listener)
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

	public void fireAction(String searchInfo)
	{

		Set<String> grp = new TreeSet<String>();
		List<String> attsGroupsList = CommonDataUtils.filterGsmFromDump(searchInfo);
		grp.addAll(attsGroupsList);
		// The receiver gets its own LinkedList copy, so clearing grp below leaves its list intact;
		// an extracted ["0799","0711","0799"] arrives as ["0711","0799"].
		listener.onContacts(new LinkedList<String>(grp), "ContactAreaListener");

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
		if (e.getKeyChar() == KeyEvent.VK_ENTER)
		{
			Global.log(this, "Enter Key");
		}
	}

	@Override
	public void keyPressed(KeyEvent e)
	{
	}

	@Override
	public void keyReleased(KeyEvent e)
	{
	}
}
