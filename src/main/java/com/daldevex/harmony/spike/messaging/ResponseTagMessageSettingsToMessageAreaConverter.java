/*
 * Keeps a reply instruction at the end of a message area in step with the mobile line and tag
 * fields. On each edit of the watched document it builds "\nTo Reply This Message, Text
 * <tag>#\"your reply\" to <mobile line>" from the fields' current text. If the message area
 * already holds "\nTo Reply", everything from its first occurrence is replaced; otherwise the
 * instruction is appended.
 */
package com.daldevex.harmony.spike.messaging;

import com.daldevex.data.operations.Global;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField;

import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

public class ResponseTagMessageSettingsToMessageAreaConverter implements DocumentListener
{

	private FadeTextField mobileLineField;
	private UpperCaseFadeTextField tagField;
	private JTextArea messageArea;

	public ResponseTagMessageSettingsToMessageAreaConverter(FadeTextField mobileLineField,
					UpperCaseFadeTextField tagField,
					JTextArea messageArea)
	{
		this.mobileLineField = mobileLineField;
		this.tagField = tagField;
		this.messageArea = messageArea;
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

	@Override
	public void changedUpdate(DocumentEvent e)
	{
		try
		{
			String searchInfo = e.getDocument().getText(0, e.getDocument().getLength());

			// Empty or lone "@" text in the watched document leaves the message area untouched.
			if (searchInfo.equalsIgnoreCase(""))
			{
				return;
			}
			if (searchInfo.equalsIgnoreCase("@"))
			{
				return;
			}

			String mobileLine = mobileLineField.getText();
			String tagWord = tagField.getText();

			Document messageAreaDoc = messageArea.getDocument();

			final String TRIGGER_WORD = "\nTo Reply";

			int position = messageArea.getText().indexOf(TRIGGER_WORD);
			if (position != -1)
			{

				// For example, "Hi\nTo Reply ... Text OLD#..." with tag NEW and line M becomes
				// "Hi\nTo Reply This Message, Text NEW#\"your reply\" to M"; any text after the
				// first marker is dropped.
				String message = messageArea.getText()
								.substring(0, position);

				String replyPart = messageArea.getText()
								.substring(position);

				Global.log(this, message);
				// Clear Message Area To Prepare To Create New Reply Tag String
				messageAreaDoc.remove(0, messageAreaDoc.getLength());
				messageAreaDoc.insertString(messageAreaDoc.getLength(), message + TRIGGER_WORD
										+ " This Message, Text "
										+ tagWord
										+ "#\"your reply\" to "
										+ mobileLine, null);
			}
			else
			{
				// No Tag, Go Ahead And Insert It At The End
				messageAreaDoc.insertString(messageAreaDoc.getLength(), TRIGGER_WORD
										+ " This Message, Text "
										+ tagWord
										+ "#\"your reply\" to "
										+ mobileLine, null);
			}

		}
		catch (Exception e1)
		{
			// Failures are logged and not rethrown.
			Global.log(this, "Could not update reply instruction: " + e1);
		}

	}
}
