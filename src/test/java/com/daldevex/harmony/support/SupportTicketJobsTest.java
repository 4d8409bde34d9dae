package com.daldevex.harmony.support;

import static com.daldevex.harmony.plugin.ScreenReading.find;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldevex.salespoint.StoreFixture;
import com.daldevex.standin.StandInRecords;
import com.daldevex.standin.VendorServiceStandIn;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Report an issue: the help form sends the problem as a support ticket through the program's own
 * service client, which the connect settings point at this machine (127.0.0.1:8765), where the
 * stand-in for the vendor's service receives it.
 */
class SupportTicketJobsTest {

    @TempDir
    static Path folder;
    private static VendorServiceStandIn standIn;

    /**
     * Starts the stand-in where the connect settings point; one already listening there serves
     * instead.
     */
    @BeforeAll
    static void start() throws IOException {
        standIn = StandInRecords.startAtConnectPort(new File(folder.toFile(), "cloud"));
        StoreFixture.openSignedIn(folder, "AD1");
    }

    @AfterAll
    static void stop() {
        StandInRecords.stop(standIn);
        StoreFixture.closeSignedIn();
    }

    @Test
    void aProblemReportedOnTheHelpFormReachesTheSupportCentre() throws Exception {
        GettingHelpFormPanel help = new GettingHelpFormPanel();
        String problem = "Receipt printer cuts the paper twice " + System.nanoTime();
        SwingUtilities.invokeAndWait(() -> {
            find(help, JComboBox.class).setSelectedItem("Printers & Devices");
            find(help, JTextArea.class).setText(problem);
            find(help, JCheckBox.class, "log files").setSelected(false);
            find(help, AbstractButton.class, "Send To Support").doClick();
        });

        long until = System.currentTimeMillis() + 15000;
        String sent = StandInRecords.messages();
        while (!sent.contains(problem) && System.currentTimeMillis() < until) {
            Thread.sleep(100);
            sent = StandInRecords.messages();
        }
        String ticket = sent.substring(sent.lastIndexOf('\n', sent.indexOf(problem)) + 1);
        assertTrue(ticket.contains(" supportticket "), sent);
        assertTrue(ticket.contains("[Printers & Devices] " + problem), ticket);
    }
}
