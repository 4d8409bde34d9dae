package com.daldevex.salespoint.gui.desktop.components.inputs;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.ComboBoxModel;
import javax.swing.text.JTextComponent;

/**
 * Editable fade combo box that completes what is typed from its items: the first item whose text
 * starts with the typed text (ignoring case) fills the editor, with the added part selected so
 * typing on replaces it. Enter picks the text as the combo's selection, as in any editable combo.
 */
public class AutoCompleteFadeCombo extends FadeComboBox {

    /**
     * Set by a typed printable character and cleared once its key release has completed the text.
     */
    private boolean pending;

    public AutoCompleteFadeCombo() {
        super();
        setEditable(true);
        final JTextComponent editor = (JTextComponent) getEditor().getEditorComponent();
        editor.addKeyListener(new KeyAdapter() {

            @Override
            public void keyTyped(KeyEvent e) {
                // keyTyped runs before the character reaches the document, so the completion waits
                // for the next key release.
                pending = !Character.isISOControl(e.getKeyChar());
            }

            @Override
            public void keyReleased(KeyEvent e) {
                if (pending) {
                    pending = false;
                    complete(editor);
                }
            }
        });
    }

    private void complete(JTextComponent editor) {
        String typed = editor.getText();
        if (typed.isEmpty() || editor.getCaretPosition() != typed.length()) {
            return;
        }
        ComboBoxModel model = getModel();
        for (int i = 0; i < model.getSize(); i++) {
            Object item = model.getElementAt(i);
            if (item == null) {
                continue;
            }
            String text = item.toString();
            if (text.length() > typed.length() && text.regionMatches(true, 0, typed, 0, typed.length())) {
                editor.setText(typed + text.substring(typed.length()));
                editor.setCaretPosition(text.length());
                editor.moveCaretPosition(typed.length());
                return;
            }
        }
    }
}
