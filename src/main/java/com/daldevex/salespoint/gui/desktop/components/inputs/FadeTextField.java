/*
 * Extends a text field with a fixed grey border, optional select-all on focus, lenient numeric
 * parsing, a length-limited document, auto-completion from a keyword list and a document listener
 * that reports each edit. configure, run by every constructor except the boolean one, installs the
 * border, black text and the focus listener. The document can be replaced by the upper-case mode
 * or by limitField. Each document listener here is registered on whichever document is current at
 * that moment, so the order of these calls matters.
 */
package com.daldevex.salespoint.gui.desktop.components.inputs;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.resources.images.Images;
import com.daldevex.salespoint.gui.desktop.components.extras.AUpperCaseFadeTextField.UpperCaseDocument;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.math.BigDecimal;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.border.Border;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/**
 * A JTextField with a fixed grey border, a faded background image, numeric
 * accessors, length limiting, auto-completion and input monitoring.
 */
@SuppressWarnings("serial")
public class FadeTextField extends JTextField {
	/**
	 * Read by createDefaultModel; changing it later through setAsUpperCase does not replace the
	 * current document.
	 */
	private boolean asUpperCase;
    private static final String COMMIT_ACTION = "commit";


	public FadeTextField(String text, int columns) {
		super(text, columns);
		configure();
	}

	public FadeTextField(boolean asUpperCase) {
		this.asUpperCase = asUpperCase;
		// The super constructor already built the document while this flag was still false, so the
		// upper-case document has to be installed here. This constructor skips configure, so the
		// border and focus selection are not applied.
		if (asUpperCase)
			setDocument(createDefaultModel());
	}

	public boolean isAsUpperCase() {
		return asUpperCase;
	}
	public Double getDoubleValue() {
		try {
			// Commas are stripped before parsing, so "1,234.5" gives 1234.5; empty or non-numeric
			// text is logged and yields 0.0.
			return Double.parseDouble(getText().replaceAll(",", ""));
		} catch (NumberFormatException e) {
			Global.log(this, e);
			return 0.0;
		}
	}

	public BigDecimal getBigDecimalValue() {
		try {
			// Blank text, text made only of commas and spaces, and a lone "." all give zero.
			// "1,000.50" becomes 1000.50, and any other unparsable text also falls back to zero
			// without logging.
			if(getText().trim().isEmpty())
				return BigDecimal.ZERO;
			if(getText().replaceAll(",", "").trim().isEmpty())
				return BigDecimal.ZERO;
			if(getText().equals("."))
				return BigDecimal.ZERO;
			
			BigDecimal bigDecimalValue = new BigDecimal(getText().replaceAll(
					",", "").trim());
			 return bigDecimalValue;
		} catch (NumberFormatException e) {
			return BigDecimal.ZERO;
		}
	}

	
	public void setIntValue(Integer value)
	{
		// A null value leaves the current text unchanged.
		if(value!=null)
			setText(""+ value);
		
	}
	
	public void setAsUpperCase(boolean asUpperCase) {
		this.asUpperCase = asUpperCase;
	}

	public void addAutoCompleteOperation(
			AbstractReadListOperation<String> ops) {
 
        //  Allow for traversal keys to be processed by the Action
        //  that is set on our component to implement focus traversal

        setFocusTraversalKeysEnabled( false );
 
        //  Retrieve data for AutoCompleteDocument
        List<String> keywords = ops.operate();
        // Keywords are read once here, so later changes to their source are not seen. The listener
        // is bound to the current document, so call this after limitField or any other document
        // swap.
        AutoCompleteDocumentListener autoComplete = new AutoCompleteDocumentListener(this, keywords );
        getDocument().addDocumentListener( autoComplete );
 
        //  Maintain the Tab key functionality by overriding its KeyStroke
        
        getInputMap().put( KeyStroke.getKeyStroke( "TAB" ), COMMIT_ACTION );
        getActionMap().put( COMMIT_ACTION, autoComplete.new CommitAction() );
    
	}

	@Override
	protected Document createDefaultModel() {
		if (asUpperCase)
			return new UpperCaseDocument();
		else
			return super.createDefaultModel();
	}

	

	/**
	 * Initialised before any constructor body runs, so configure can add it.
	 * cancelOnFocusSelection and addOnFocusSelection remove and re-add this same instance.
	 */
	private FocusListener focusListener = new FocusAdapter() {

		@Override
		public void focusGained(FocusEvent e) {
			JTextField field = (JTextField) e.getComponent();
			field.select(0, field.getText().length());
		}

		@Override
		public void focusLost(FocusEvent e) {
			callFocusLost();
		}
	};
	private int limit;
	private DocumentListener documentListener;
	private boolean cancelSelection;
	private boolean includeBackgroundIcon;
	private String backgroundImageName;

	/**
	 * Empty hook run on every focus loss; subclasses override it to react.
	 */
	public void callFocusLost() {

	}

	public int getLimit() {
		return limit;
	}

	public final void monitorRealtimeInput(final InputFeedbackListener inputListener) {
		// Listen for changes in the text
		documentListener = new DocumentListener() {
			public void insertUpdate(DocumentEvent e) {
				changedUpdate(e);
			}

			public void removeUpdate(DocumentEvent e) {
				changedUpdate(e);
			}

			public void changedUpdate(DocumentEvent e) {
				try {
					if (inputListener != null)
						inputListener.onInputProvided(FadeTextField.this, null,
								getText());
					
				} catch (Exception badLocationException) {
					badLocationException.printStackTrace();
				}
			}
		};
		getDocument().addDocumentListener(documentListener);
	}

	/**
	 * Only the listener from the latest monitorRealtimeInput call is held, and it is removed from
	 * the current document.
	 */
	public void removeMonitors() {
		System.out.println("Removing...monitors..." + this);
		getDocument().removeDocumentListener(documentListener);
	}

	public void callActionPerformed() {
		fireActionPerformed();
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	public void limitField(int limit) {
		setLimit(limit);
		// The new document starts empty, so existing text is dropped, and an upper-case document
		// or listeners on the old document no longer apply.
		setDocument(new JTextFieldLimit(limit));
	}

	public class JTextFieldLimit extends PlainDocument {
		private int limit;

		JTextFieldLimit(int limit) {
			super();
			this.limit = limit;
		}

		JTextFieldLimit(int limit, boolean upper) {
			super();
			this.limit = limit;
		}

		public void insertString(int offset, String str, AttributeSet attr)
				throws BadLocationException {
			if (str == null)
				return;

			// An insert that would exceed the limit is rejected whole, not truncated: with limit 5
			// and 3 characters present, pasting "abc" adds nothing.
			if ((getLength() + str.length()) <= limit) {
				super.insertString(offset, str, attr);
			}
		}

	}

	public FadeTextField(String text) {
		super(text);
		configure();
	}

	public FadeTextField() {
		configure();
	}

	public final void cancelOnFocusSelection() {
		removeFocusListener(focusListener);
	}

	public final void addOnFocusSelection() {
		addFocusListener(focusListener);
	}

	@Override
	public void setBorder(Border border) {
		super.setBorder(BorderFactory.createCompoundBorder(BorderFactory
				.createLineBorder(new Color(0x99, 0x99, 0x99), 1),
				BorderFactory.createEmptyBorder(1, 4, 1, 1)));
	}

	protected void configure() {
		setBorder(BorderFactory.createCompoundBorder(BorderFactory
				.createLineBorder(new Color(0x99, 0x99, 0x99), 1),
				BorderFactory.createEmptyBorder(1, 4, 1, 1)));
		setForeground(Color.black);
		addOnFocusSelection();
	}

	public boolean isIncludeBackgroundIcon() {
		return includeBackgroundIcon;
	}

	public void setIncludeBackgroundIcon(boolean includeBackgroundIcon) {
		this.includeBackgroundIcon = includeBackgroundIcon;
	}

	public String getBackgroundImageName() {
		return backgroundImageName;
	}

	public void setBackgroundImageName(String backgroundImageName) {
		this.backgroundImageName = backgroundImageName;
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		int wid = getWidth();

		for (int y = 0; y < wid; y++) {
			g.drawImage(Images.textfield_grace, y, 0, null);
		}
		if (includeBackgroundIcon) {
			// Drawn 32 pixels from the right edge; at width 200 the icon starts at x 168.
			g.drawImage(ImageResources.get().findIconImage(backgroundImageName),
					getWidth() - 32, 0, this);
		}
	}
}
