package com.daldevex.salespoint.gui.desktop.components.inputs;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;

/**
 * Completes what is typed into a text field from a list of keywords. When a typed character makes
 * the text a prefix of a keyword (ignoring case), the rest of the keyword is added and selected,
 * so typing on replaces it. CommitAction, bound to Tab by FadeTextField, accepts the completion;
 * with no completion pending it moves the focus on as Tab normally does.
 */
public class AutoCompleteDocumentListener implements DocumentListener {

    private final JTextComponent field;
    private final List<String> keywords;
    private boolean completing;
    /**
     * True while this listener inserts a completion, so that insertion is not completed again.
     */
    private boolean inserting;

    public AutoCompleteDocumentListener(JTextComponent field, List<String> keywords) {
        this.field = field;
        this.keywords = new ArrayList<String>();
        if (keywords != null) {
            for (String keyword : keywords) {
                if (keyword != null) {
                    this.keywords.add(keyword);
                }
            }
        }
    }

    @Override
    public void insertUpdate(DocumentEvent e) {
        // Only a single character typed at the end of the text is completed; pasted text and the
        // completion itself are left alone.
        if (inserting || e.getLength() != 1) {
            return;
        }
        final int end = e.getOffset() + 1;
        final String typed;
        try {
            typed = field.getText(0, end);
        } catch (BadLocationException ex) {
            return;
        }
        if (end != e.getDocument().getLength()) {
            return;
        }
        for (String keyword : keywords) {
            if (keyword.length() > typed.length() && keyword.regionMatches(true, 0, typed, 0, typed.length())) {
                final String rest = keyword.substring(typed.length());
                // The document cannot be changed while it notifies its listeners.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        inserting = true;
                        try {
                            if (field.getDocument().getLength() != end || !typed.equals(field.getText(0, end))) {
                                return;
                            }
                            field.getDocument().insertString(end, rest, null);
                            field.setCaretPosition(end + rest.length());
                            field.moveCaretPosition(end);
                            completing = true;
                        } catch (BadLocationException ignore) {
                        } finally {
                            inserting = false;
                        }
                    }
                });
                return;
            }
        }
        completing = false;
    }

    @Override
    public void removeUpdate(DocumentEvent e) {
        completing = false;
    }

    @Override
    public void changedUpdate(DocumentEvent e) {
    }

    /**
     * Accepts a pending completion by moving the caret past it, or else passes the focus on.
     */
    public class CommitAction extends AbstractAction {

        @Override
        public void actionPerformed(ActionEvent e) {
            if (completing) {
                field.setCaretPosition(field.getSelectionEnd());
                completing = false;
            } else {
                field.transferFocus();
            }
        }
    }
}
