/*
 * A text field whose document upper-cases the first character of every whitespace-separated word
 * in each inserted chunk. The field draws a green border and a font, and tiles an image across its
 * top.
 */
package com.daldevex.salespoint.gui.desktop.components.inputs;

import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.images.Images;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/**
 * Text field that capitalises the first letter of each inserted word.
 */
public class SentenceCaseFadeTextField extends  JTextField{

	private boolean installNumberVerifier;

	public SentenceCaseFadeTextField() {
		super();
		configure();
	}

	public SentenceCaseFadeTextField(String text) {
		super(text);
		configure();
	}

	public SentenceCaseFadeTextField(String text, int length) {
		super(text, length);
		configure();
	}

	
	/**
	 * Swing calls this while constructing the field, so the capitalising document is already in
	 * place before any initial text is inserted.
	 */
	@Override
	protected Document createDefaultModel() {
		return new CapitalCaseDocument();
	}
	
	public static class CapitalCaseDocument extends PlainDocument {

	    @Override
	    public void insertString(int offset, String string, AttributeSet attributeSet) throws BadLocationException {
	       
	        if (string == null) {
	            return;
	        } else {
	        	
	            // Each word is rebuilt with its first character upper-cased, then a space is
	            // appended after it.
	            StringBuffer sb = new StringBuffer();
	            // Each whitespace character becomes a single space, so a typed space stays a space.
	            // For example, pasting "new\tstock item" inserts "New Stock Item".
	            String[] words =string.split("\\p{Space}", -1);
	            
	            for (String word : words) {            	
		            char chars[] = word.toCharArray();
		            if (chars.length > 0) {
		            	chars[0] = Character.toUpperCase(chars[0]);
		            }            
		            sb.append(new String(chars));
		            sb.append(' ');
				}
	            
	            // Drops the space appended after the last word, so the inserted text has the same
	            // length as the input.
	            super.insertString(offset, sb.substring(0, sb.length() - 1), attributeSet);
	        }
	    }
	}
	protected void configure(){
		
		setBorder(BorderFactory.createLineBorder(new Color(162,190,80), 2));
		setFont(UIFonts.get("CALIBRI_0_13"));
		setMargin(new Insets(3,45,2,15));

		if(installNumberVerifier){
			
		}
		
	}
	
	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		
		// After the default painting, the image is drawn once for each pixel column from 0 to
		// width minus one at the top edge.
		int wid = getWidth();
		getHeight();
		
		for(int x =0; x < wid; x++ ){
			g.drawImage(Images.textfield_grace, x, 0, null);
		}
	}

	
}
