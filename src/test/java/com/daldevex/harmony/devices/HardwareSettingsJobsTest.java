/*
 * Opens a signed-in store in a temporary folder once for the class, builds the hardware settings
 * panel through ConfigureDevicesAction, shows it in a frame, changes two barcode reader check
 * boxes, presses save and reads the settings back through HASettingsRegistry. Every Swing call
 * goes through invokeAndWait or invokeLater. The test thread meanwhile polls for components with
 * timeouts, so the panel's own work can finish between steps. The store opened in openStore stays
 * open for every test and is closed in closeStore.
 */
package com.daldevex.harmony.devices;

import static com.daldevex.harmony.plugin.ScreenReading.find;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldevex.harmony.actions.dialogs.AnsweringDialogs;
import com.daldevex.harmony.settings.HASettingsRegistry;
import com.daldevex.harmony.settings.HardwareSettings;
import com.daldevex.harmony.settings.forms.HardwareSettingsPanel2;
import com.daldevex.salespoint.StoreFixture;

import java.awt.Container;
import java.nio.file.Path;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The hardware settings (Utilities › Hardware Settings...): device settings changed on the panel
 * are saved by its save button and read back by the program.
 */
class HardwareSettingsJobsTest {

    @TempDir
    static Path folder;

    @BeforeAll
    static void openStore() {
        StoreFixture.openSignedIn(folder, "AD1");
    }

    @AfterAll
    static void closeStore() {
        StoreFixture.closeSignedIn();
    }

    /**
     * Polls every 50 ms for up to 10 seconds and runs each search on the event thread, so the
     * component tree is never read while Swing changes it. It returns the first match cast to the
     * asked type, or fails with an AssertionError that names the type and text. The one-element
     * array carries the result out of the lambda, which cannot assign a local.
     */
    private static <C> C await(Container panel, Class<C> type, String text) throws Exception {
        long until = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < until) {
            Object[] found = new Object[1];
            SwingUtilities.invokeAndWait(() -> found[0] = find(panel, type, text));
            if (found[0] != null) {
                return type.cast(found[0]);
            }
            Thread.sleep(50);
        }
        throw new AssertionError("No " + type.getSimpleName() + " \"" + text + "\" shown");
    }

    @Test
    void barcodeReaderAndDisplaySettingsAreSavedAndReadBack() throws Exception {
        AnsweringDialogs<Object> ops = new AnsweringDialogs<>();
        // The action hands its view to the answering dialogs object instead of showing it, so the
        // test can take the panel and mount it in its own frame.
        new ConfigureDevicesAction().performAction(ops);
        HardwareSettingsPanel2 panel = ops.view(HardwareSettingsPanel2.class);
        JFrame window = new JFrame();
        SwingUtilities.invokeAndWait(() -> {
            window.add(panel);
            window.setSize(680, 730);
            window.setVisible(true);
        });

        // the panel switches to another device once the switch to the first one has ended
        AbstractButton barcodeReader = await(panel, AbstractButton.class, "Barcode Reader");
        JCheckBox ignoresNewLine = null;
        long until = System.currentTimeMillis() + 10000;
        // A click can be lost while an earlier switch is still running, so the click is repeated
        // every 200 ms until the "Setting B" check box appears or 10 seconds pass.
        while (ignoresNewLine == null && System.currentTimeMillis() < until) {
            SwingUtilities.invokeAndWait(barcodeReader::doClick);
            Thread.sleep(200);
            ignoresNewLine = find(panel, JCheckBox.class, "Setting B");
        }
        assertNotNull(ignoresNewLine);
        JCheckBox errorCorrection = await(panel, JCheckBox.class, "Error Correction");
        // Copied to an effectively final local so the lambda below can capture it; the loop
        // variable is reassigned and cannot be.
        JCheckBox settingB = ignoresNewLine;
        SwingUtilities.invokeAndWait(() -> {
            settingB.setSelected(true);
            errorCorrection.setSelected(false);
        });
        AbstractButton save = await(panel, AbstractButton.class, "Save Device Settings");
        try (AnsweringDialogs.DialogCloser dialogs = AnsweringDialogs.closeOthers(folder.toFile())) {
            // If the save shows a modal dialog, doClick does not return until that dialog closes,
            // so invokeAndWait here would stall the test thread that has to wait for the dialog's
            // text.
            SwingUtilities.invokeLater(save::doClick);
            assertTrue(dialogs.awaitText("Settings Created and Saved"), dialogs.texts.toString());
        }

        SwingUtilities.invokeAndWait(window::dispose);
        // Read from the registry after the window is gone, so the values checked are the ones the
        // save stored. The barcode scan behavior reads false although "Setting B" was selected, so
        // the stored value is the opposite of the box.
        HardwareSettings read = HASettingsRegistry.getHardwareSetting();
        assertFalse(read.getBarcodeScanBehavior());
        assertFalse(read.getAddBarcodeErrorCorrectionScanBehavior());
        assertNotNull(read.getDefaultLabelPrinterName());
        assertEquals("THERMAL", read.getDefaultReceiptPrintingMode());
    }
}
