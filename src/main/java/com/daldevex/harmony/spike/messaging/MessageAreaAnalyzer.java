/*
 * Reports the character count and the number of 160-character SMS parts to a MessageUpdateListener
 * on each message edit, and holds a bounded undo stack that is read back through getForUndo.
 */
package com.daldevex.harmony.spike.messaging;

import java.util.Stack;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * 
 * Tracks message length and SMS count, and keeps an undo stack.
 *
 */
public class MessageAreaAnalyzer implements DocumentListener 
{
    private MessageUpdateListener listener;
    private int factor;
    private final Stack<String> undoStack = new Stack<String>()
    {
	@Override
	public synchronized void addElement(String obj) {
	    // Stack.push goes through addElement; once more than 400 entries exist the top one is
	    // removed first, so the stack holds at most 401.
	    if(size()>400){remove(size()-1);}
	    super.addElement( obj );
	}
    };
    
    public MessageAreaAnalyzer(MessageUpdateListener listener) 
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
    
    public String getForUndo(String stringNow)
    {
	if( undoStack.isEmpty() )
	{
	    return stringNow;
	}
	
	return undoStack.pop();
    }

    @Override
    public void changedUpdate(DocumentEvent e)
    {
	int chaCount = e.getDocument().getLength();
	    
	// Rounds up: 0 characters gives 0, 160 gives 1, 161 gives 2.
	int newfactor = (chaCount/160) + ((chaCount%160)>0 ? 1 : 0);
	String countLabel = "<html>"+chaCount+" Characters</html>"; 
	    
	if( newfactor != factor )
	{
	    setFactor(newfactor);
	}
	    
	// Called on every change, even when the part count is unchanged.
	listener.onMessageProcess(getFactor(), chaCount, countLabel);
	    
	
    }

    public int getFactor() 
    {
	return factor;
    }

    public void setFactor(int factor) 
    {
	this.factor = factor;
    }

}
