/*
 * Keeps an auto-complete list dialog in step with one FadeTextField, using the dialog returned by
 * AutoCompleteListDialog's static accessors. Document edits, key presses, focus changes and Enter
 * on the field decide where the dialog sits, whether it shows, and what it lists: searchOps gets
 * the current text and is handed to the dialog. When the dialog reports a choice through the
 * AutoCompleteSelectionListener methods, the field's text is replaced and the optional item
 * listener is told. A static identity map holds one agent per field for agents made through
 * createAutoComplete, and removeAllListeners undoes both the registration and the listener wiring.
 */
package com.daldevex.salespoint.gui.desktop.inventory.utils;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.search.basic.SimpleSearchOperation;
import com.daldevex.salespoint.gui.desktop.components.inputs.AutoCompleteListDialog;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.operations.itemtype.ListAllTypeNamesLikeOperation;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.IdentityHashMap;

import javax.swing.JComponent;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;

public class AutoCompleteAgent implements DocumentListener, PropertyChangeListener, FocusListener, KeyListener, ActionListener, AutoCompleteSelectionListener {

	private boolean dialogRun; // Tells if dialog is being run
	/**
	 * Every listener is attached to this field, and it is also the key under which the agent sits
	 * in AGENTS.
	 */
	private FadeTextField presentElement; // The element the agent is over
	private JComponent nextElement; // The next element
	/**
	 * Reused for every lookup: setSearch gets the current text, then the object is passed to the
	 * dialog cast to AbstractReadListOperation, so it must be of that type or a ClassCastException
	 * is thrown.
	 */
	private SimpleSearchOperation searchOps;
	/**
	 * May be null; each call on it is guarded.
	 */
	private AutoCompleteItemListener dataListener; // Listener for selected items
	
	public AutoCompleteItemListener getDataListener() {
		return dataListener;
	}

	/**
	 * Returns this so it can be chained after createAutoComplete, which always passes a null
	 * listener.
	 */
	public AutoCompleteAgent setDataListener(
			AutoCompleteItemListener dataListener) {
		this.dataListener = dataListener;
		return this;
	}

	/**
	 * Supplies an empty anonymous component as the next element, a type-name search starting from
	 * empty text, and no listener; agents built this way are not put in AGENTS.
	 */
	public AutoCompleteAgent(FadeTextField inputField){
		this(inputField, new JComponent(){}, new ListAllTypeNamesLikeOperation(""), null);
	}
	
	public AutoCompleteAgent(FadeTextField itemTypeField, JComponent nextElement, SimpleSearchOperation searchOps){
		this(itemTypeField, nextElement, searchOps, null);
	}
	
	public AutoCompleteAgent(FadeTextField itemTypeField, JComponent nextElement, SimpleSearchOperation searchOps, AutoCompleteItemListener dataL){
		presentElement = itemTypeField;
		this.nextElement = nextElement;
		this.searchOps = searchOps;
		// Listeners are attached before dataListener is set, which is harmless because every use
		// of it checks for null.
		configureListeners();
		dataListener = dataL;
	}
	
	// Used to keep track of the agents by their textfield
	private static final IdentityHashMap<FadeTextField, AutoCompleteAgent> AGENTS = new IdentityHashMap<FadeTextField, AutoCompleteAgent>();
	/**
	 * Passed to getInstanceWithSubDialog; stays null until setParent is called.
	 */
	private Window parent;
	private boolean mouseIn;
	
	/**
	 * Creates and object that listens to the text field and sets up
	 * the listeners and the list dialog and its listeners
	 * @param itemTypeField The field being listened to
	 * @param nextElement The next component to get focus after this one
	 */
	public static AutoCompleteAgent createAutoComplete(FadeTextField itemTypeField, JComponent nextElement, SimpleSearchOperation searchOps){
		// A second call for the same field returns the stored agent and ignores the new
		// nextElement and searchOps, so the field never gets a second set of listeners.
		if (AGENTS.containsKey(itemTypeField)){
			return AGENTS.get(itemTypeField);
		}
		AutoCompleteAgent autoCompleteAgent = new AutoCompleteAgent(itemTypeField, nextElement, searchOps, null);
		AGENTS.put(itemTypeField, autoCompleteAgent);
		return autoCompleteAgent;
	}
	
	/**
	 * Flags for checking which keytype has been last pushed by the user
	 */
	private boolean isEscapeLastKeyTyped; // flag for the escape key
	/**
	 * Only keyPressed sets it, and nothing here clears it, so after the first Down press every
	 * focusGained takes the repositioning branch.
	 */
	private boolean userHasPressedDown; // flag for down arrow (the agent will react differently)
	
	public static AutoCompleteAgent find(FadeTextField itemTypeField){
		return AGENTS.get(itemTypeField);
	}
	
	/**
	 * Drops only the focus listener; the other listeners and the AGENTS entry remain.
	 */
	public void removeFocusListener(){
		presentElement.removeFocusListener(this);
	}
	
	/**
	 * After this, find returns null for the field and its edits no longer reach the agent; the
	 * dialog is hidden even if another field opened it.
	 */
	public void removeAllListeners(){
		AGENTS.remove(presentElement);
		presentElement.getDocument().removeDocumentListener(this);
		presentElement.removeFocusListener(this);
		presentElement.removeKeyListener(this);
		presentElement.removeActionListener(this);
		closeDialog();
	}
	
	private void configureListeners(){
		presentElement.cancelOnFocusSelection();
		presentElement.getDocument().addDocumentListener(this);
		presentElement.addFocusListener(this);
		presentElement.addKeyListener(this);
		presentElement.addActionListener(this);
	}
	
	public FadeTextField getPresentElement(){
		return presentElement;
	}
	
	/**
	 * Closes the dialog
	 */
	public void closeDialog(){
		AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
		dialog.setVisible(false);
	}

	@Override
	public void insertUpdate(DocumentEvent e) {
		// Insertions and removals both go through changedUpdate, so every edit follows one path.
		changedUpdate(e);
	}

	@Override
	public void removeUpdate(DocumentEvent e) {
		changedUpdate(e);
	}
	
	public boolean isDialogRun() {
		return dialogRun;
	}
	
	public SimpleSearchOperation getSearchOps() {
		return searchOps;
	}

	public void setSearchOps(SimpleSearchOperation searchOps) {
		this.searchOps = searchOps;
	}

	public void setDialogRun(boolean dialogRun) {
		this.dialogRun = dialogRun;
	}

	public Window getParent() {
		return parent;
	}

	public void setParent(Window parent) {
		this.parent = parent;
	}

	@Override
	public void changedUpdate(DocumentEvent e) {
		try { 
			// Reads the whole text, not just the changed part.
			String word = e.getDocument().getText(0, e.getDocument().getLength());

			AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstanceWithSubDialog(parent);
			
			// Any edit clears the Escape flag, so the next keyTyped may show the dialog again.
			isEscapeLastKeyTyped = false;
			
			// The list is reloaded here only while the dialog's last key is 0; keyPressed records
			// key codes only while the dialog is showing, and Down always sets one.
			if (dialog.getLastKey() == 0){
				searchOps.setSearch(word);
				dialog.setItemListOperation(this, (AbstractReadListOperation)searchOps); 
			}
						
			// Edits made by insertObject also arrive here: replacing "sh" with "Shirt" reports ""
			// for the removal, then "Shirt" for the insertion.
			if (dataListener != null){
				dataListener.onInputBeingTyped(presentElement, word);
			}
			
		} catch(BadLocationException ex){
			Global.log(this, ex);
		}
			
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		
	}

	@Override
	public void focusGained(FocusEvent e) {
		
		AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstanceWithSubDialog(parent);
		
		// Repositions only after a Down press or while the dialog is already visible.
		if (userHasPressedDown || dialog.isVisible()){ // if pressed down
		
				if (presentElement.isShowing()){
			    	Point pt = presentElement.getLocationOnScreen();
					// Places the dialog 2 px below the field: a field at screen (100, 300) with
					// height 24 puts it at (100, 326), 10 px wider than the field and 200 px high.
					dialog.setLocation((int)pt.getX(), (int)pt.getY() + presentElement.getHeight() + 2);  // Sets the position of the dialog
					dialog.setSize(new Dimension(presentElement.getWidth() + 10, 200)); 				  // Sets the size of the dialog
									
					// Focus opens the dialog only when the field is empty; otherwise the list is
					// just refreshed.
					if (!dialog.isShowing() && presentElement.getText().equalsIgnoreCase("")){
						dialog.setVisible(true);
					}
											
					searchOps.setSearch(presentElement.getText());
					dialog.setItemListOperation(this, (AbstractReadListOperation)searchOps);
					
					//Focus back the same field
					returnFocus();
					
				}
			
		}

	}
	
	@Override
	public void focusLost(FocusEvent e) {
		getPresentElement().cancelOnFocusSelection(); 
	}
	
	@Override
	public void keyTyped(KeyEvent e) {
				
		AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstanceWithSubDialog(parent);
		
    	// getLocationOnScreen throws IllegalComponentStateException for a component that is not
    	// showing, so placement waits until the field is on screen.
    	if (presentElement.isShowing()){
    		Point pt = presentElement.getLocationOnScreen();
			dialog.setLocation((int)pt.getX(), (int)pt.getY() + presentElement.getHeight() + 2);
			// Typing uses a fixed 245 x 183 size, unlike the field-relative size used on focus and
			// Down.
			dialog.setSize(new Dimension(245, 183));  // Sets the size of the dialog
				
			// After Escape the dialog stays closed while the user types, until an edit or a Down
			// press clears the flag.
			if (!dialog.isShowing() && !isEscapeLastKeyTyped){
				dialog.setVisible(true);
			}
							
			// Key listeners run before Swing inserts the typed character, so typing "a" after "sh"
			// searches "sh" here and changedUpdate then sees "sha".
			searchOps.setSearch(presentElement.getText());
			dialog.setItemListOperation(this, (AbstractReadListOperation)searchOps);
			
    	}
    	
    	if (e.getKeyChar() == '\t'){
    		Global.log(this, "Tabbed");
    		dialog.setVisible(false);
    	}
    	
    	if (e.isActionKey()){
    		dialog.setVisible(false);
    		Global.log(this, "Tab A");
    	}
		
	}

	@Override
	public void keyPressed(KeyEvent e) {
		AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstanceWithSubDialog(parent);
				
		// Records the key only while the list is visible; changedUpdate relies on this value to
		// decide whether to reload.
		if (dialog.isShowing()){
			dialog.setLastKey(e.getKeyCode()); // Get the last key typed by the text field agent
		}
		
		// Escape hides the list and returns early, skipping the Down and Tab handling.
		if (e.getKeyCode() == KeyEvent.VK_ESCAPE){
			isEscapeLastKeyTyped = true;
			dialog.setVisible(false);
			return;
		}
		
		if (e.getKeyCode() == KeyEvent.VK_DOWN){
			System.out.println("Pressed Down First");
			userHasPressedDown = true;
			
			dialog.setLastKey(KeyEvent.VK_DOWN);
			dialog.setUserPressedDownFromTextField(true);
			// With the flag cleared here, the check below depends only on the field being empty.
			isEscapeLastKeyTyped = false;
			
			// If the list is open, Down moves focus into it; otherwise the list is placed and
			// loaded, and focus stays on the field.
			if (dialog.isShowing()){
				Global.log(this, "Taking Focus From TextField");				
				dialog.takeFocus();
			} else {
				Point pt = presentElement.getLocationOnScreen();
				dialog.setLocation((int)pt.getX(), (int)pt.getY() + presentElement.getHeight() + 2);  // Sets the position of the dialog
				dialog.setSize(new Dimension(presentElement.getWidth() + 10, 200)); 				  // Sets the size of the dialog
									
				if (presentElement.getText().equalsIgnoreCase("") && !isEscapeLastKeyTyped){
					dialog.setVisible(true);
				}
											
				searchOps.setSearch(presentElement.getText());
				dialog.setItemListOperation(this, (AbstractReadListOperation)searchOps);
				
				returnFocus();
			}
		}
		
    	if (e.getKeyChar() == '\t'){
    		Global.log(this, "Tabbed");
    		dialog.setVisible(false);
    	}
		
	}

	public JComponent getNextElement() {
		return nextElement;
	}

	@Override
	public void keyReleased(KeyEvent e) {
		AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
		
    	if (e.getKeyChar() == '\t'){
    		Global.log(this, "Tabbed");
    		dialog.setVisible(false);
    		return;
    	}
		
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// JTextField fires an action on Enter, so Enter closes the list.
		AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
		
		// CASE: When user presses enter to make a selection -> The search dialog is closed
		if (dialog.isShowing()){
			dialog.setVisible(false);
		}
		
	}

	@Override
	public void insertObject(Object word) {
		
		try {
			getPresentElement().cancelOnFocusSelection();
			// Clears the text before inserting, so the selection replaces what was typed instead
			// of being added to it.
			getPresentElement().getDocument().remove(0, getPresentElement().getDocument().getLength());
			// The chosen object's toString becomes the field text; a null word throws
			// NullPointerException, which is not caught here.
			getPresentElement().getDocument().insertString(0, word.toString(), null);
			
			if (dataListener != null){
				// The listener gets the raw object after the text is set, so it can read the final
				// field value.
				dataListener.onSelectedObject(presentElement, word);
			}
			
			AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
			
			dialog.setUserPressedDownFromTextField(false);
			
			// Focus comes back to the field only when Enter made the selection.
			if (dialog.wasEnterPressed()){
				getPresentElement().requestFocus(); // We return the focus to the same textfield (already set the input attributes!)
			}
			
		} catch (BadLocationException badex){
			Global.log(this, badex);
		}
		
	}

	@Override
	public void resetDisplayFlag(boolean closeDialog) {
		// Only closes the dialog when asked; no flags are reset.
		if (closeDialog) closeDialog();
	}
	
	@Override
	public void cancelDisplayFlags() {
	}

	@Override
	public void returnFocus (){
		getPresentElement().cancelOnFocusSelection();
		getPresentElement().requestFocus();
	}
}
