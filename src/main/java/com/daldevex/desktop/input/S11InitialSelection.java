package com.daldevex.desktop.input;

import java.util.List;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;
import javax.swing.text.PlainDocument;

/**
 * Completes what is typed in an editable combo box with the first choice that starts with it
 * (ignoring case), selects that choice and highlights the completed part, so typing on replaces
 * it. With searching on, a watcher first refills the choices for the text typed.
 */
public class S11InitialSelection extends PlainDocument {

    private final JComboBox comboBox;

    private final JTextComponent editor;

    private boolean selecting;

    private boolean enableSearching;

    private AutoCompleteWatcher watcher;

    public S11InitialSelection(JComboBox comboBox) {
        this.comboBox = comboBox;
        comboBox.setEditable(true);
        editor = (JTextComponent) comboBox.getEditor().getEditorComponent();
        editor.setDocument(this);
        Object selected = comboBox.getSelectedItem();
        if (selected != null) {
            setText(selected.toString());
        }
    }

    /** The watcher that refills the choices while searching is on. */
    public void addEditorUpdateWatcher(AutoCompleteWatcher watcher) {
        this.watcher = watcher;
    }

    public void setEnableSearching(boolean enableSearching) {
        this.enableSearching = enableSearching;
    }

    /** True while the combo box itself is changing the text, not the user. */
    public boolean isSelecting() {
        return selecting;
    }

    /** Selects the editor text from start to its end. */
    public void highlightCompletedText(int start) {
        editor.setCaretPosition(getLength());
        editor.moveCaretPosition(Math.min(start, getLength()));
    }

    @Override
    public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
        super.insertString(offs, str, a);
        if (selecting) {
            return;
        }
        String typed = getText(0, getLength());
        if (enableSearching && watcher != null) {
            List<String> options = watcher.findOptionsForSearch(typed);
            if (options != null) {
                selecting = true;
                comboBox.setModel(new DefaultComboBoxModel(options.toArray()));
                selecting = false;
                setText(typed);
            }
        }
        Object item = lookupItem(typed);
        if (item == null) {
            return;
        }
        selecting = true;
        comboBox.setSelectedItem(item);
        selecting = false;
        setText(item.toString());
        highlightCompletedText(offs + str.length());
    }

    private Object lookupItem(String prefix) {
        if (prefix.isEmpty()) {
            return null;
        }
        ComboBoxModel model = comboBox.getModel();
        for (int i = 0; i < model.getSize(); i++) {
            Object item = model.getElementAt(i);
            if (item != null && item.toString().toLowerCase().startsWith(prefix.toLowerCase())) {
                return item;
            }
        }
        return null;
    }

    private void setText(String text) {
        boolean was = selecting;
        selecting = true;
        try {
            super.remove(0, getLength());
            super.insertString(0, text, null);
        } catch (BadLocationException e) {
            throw new IllegalStateException(e);
        } finally {
            selecting = was;
        }
    }
}
