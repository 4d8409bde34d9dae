/*
 * Every change to a component is run inside SwingUtilities.invokeAndWait, so it happens on the
 * event thread and is finished before the assertions read the result. Each test builds its own
 * component and its own window or folder, and none of them share state.
 */
package com.daldevex.salespoint.gui.desktop.components;

import static com.daldevex.harmony.plugin.ScreenReading.field;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import com.daldevex.salespoint.gui.desktop.components.inputs.FileSystemLoadingModel;
import com.daldevex.salespoint.gui.desktop.components.inputs.NumberInputPad;
import com.daldevex.salespoint.gui.desktop.components.inputs.SentenceCaseFadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleFileChooserInputPanel;
import com.daldevex.salespoint.gui.desktop.components.labels.GreenLabel;

import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Input components as the user meets them: the number pad, the sentence case field, the file
 * chooser's path field and the green label.
 */
class InputComponentsTest {

    @Test
    void aNumberPadWhoseWindowWasClosedLetsKeysThrough() throws Exception {
        // The pad is given its dialog as parent UI. Once that dialog is closed, dispatchKeyEvent
        // must return false, which lets the key go on to the rest of the focus system.
        NumberInputPad pad = new NumberInputPad(NumberInputPad.ValuePadMode.NUMBER_MODE);
        JDialog window = new JDialog();
        SwingUtilities.invokeAndWait(() -> {
            window.add(pad);
            pad.setParentUI(window);
            window.pack();
            window.setVisible(true);
            // closed through the window's own close control
            window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING));
        });
        try {
            // The key comes from a new text field outside the pad's window.
            KeyEvent press = new KeyEvent(new JTextField(), KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_A, 'a');
            assertFalse(pad.dispatchKeyEvent(press));
        } finally {
            // The window is disposed on the event thread even when the assertion fails.
            SwingUtilities.invokeAndWait(window::dispose);
        }
    }

    @Test
    void aTypedSpaceSeparatesWords() throws Exception {
        SentenceCaseFadeTextField name = new SentenceCaseFadeTextField();
        SwingUtilities.invokeAndWait(() -> {
            // replaceSelection is the path typed characters take into a text field, so each string
            // here acts as one keystroke. The expected "A B" shows that the word after the space
            // is capitalised too.
            for (String key : new String[] {"a", " ", "b"}) {
                name.replaceSelection(key);
            }
        });
        assertEquals("A B", name.getText());
    }

    @Test
    void typingInThePathFieldSearchesForTheWholeText(@TempDir Path folder) throws Exception {
        Files.createFile(folder.resolve("apple.hbk"));
        Files.createFile(folder.resolve("avocado.hbk"));
        SimpleFileChooserInputPanel chooser = SimpleFileChooserInputPanel.loadEventsPanel(
                SimpleFileChooserInputPanel.FileChooserMode.PICK_FOLDER_FOR_FILE_SCANNING, "", FileSystemLoadingModel.FileSortMode.NAME);
        // Reads the chooser's path text field by its field name.
        JTextField path = field(chooser, "pathField");
        SwingUtilities.invokeAndWait(() -> {
            // The folder holds two files that both start with "a". After "a" and then "p" are
            // typed, only apple.hbk must remain, so the search uses the whole text "ap" and not
            // just the last key.
            chooser.setCurrentSelectedFolder(folder.toFile());
            path.setText("");
            path.replaceSelection("a");
            path.replaceSelection("p");
        });
        assertEquals(1, ((FileSystemLoadingModel) chooser.getEventPlugTable().getModel()).getItemsList().size());
    }

    @Test
    void aGreenLabelPaintsItsBackground() {
        GreenLabel label = new GreenLabel("Total");
        label.setSize(80, 20);
        BufferedImage image = new BufferedImage(80, 20, BufferedImage.TYPE_INT_ARGB);
        // The label is painted into an offscreen image with no window. Unpainted pixels of a
        // TYPE_INT_ARGB image read as 0, so a nonzero corner pixel shows that the background was
        // drawn.
        label.paint(image.createGraphics());
        assertNotEquals(0, image.getRGB(1, 1));
    }
}
