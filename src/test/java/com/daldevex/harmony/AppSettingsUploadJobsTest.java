/*
 * Ticks a setting on the business settings form, checks it reaches HADataBinder, then runs
 * StoreSettingsSyncPlug against a VendorServiceStandIn and reads what that service recorded.
 * Before each test a store is opened and signed in under a temporary folder and the service is
 * started; after each both are stopped. The second test points the connector at a port where no
 * service runs and checks the plug reports failure.
 */
package com.daldevex.harmony;

import static com.daldevex.harmony.plugin.ScreenReading.find;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.harmony.processplugs.datasync.StoreSettingsSyncPlug;
import com.daldevex.harmony.settings.forms.panels.impl.BusinessSettingsGroup;
import com.daldevex.salespoint.StoreFixture;
import com.daldevex.standin.StandInRecords;
import com.daldevex.standin.VendorServiceStandIn;
import com.google.gson.JsonElement;

import java.io.File;
import java.nio.file.Path;
import java.util.Date;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The app settings: a setting changed on its settings form is kept in the store's settings, and
 * "Propagate & Upload Settings To Cloud" sends the store's settings to the vendor's service (the
 * stand-in, as the store EXCH-A whose connector the licence would give).
 */
class AppSettingsUploadJobsTest {

    @TempDir
    Path folder;

    private VendorServiceStandIn standIn;

    @BeforeEach
    void start() throws Exception {
        // Port 0 lets the service take a free port, which getPort gives for the connector URL; its
        // records go under the cloud folder in the test's temp folder.
        standIn = new VendorServiceStandIn(0, new File(folder.toFile(), "cloud"));
        StoreFixture.openSignedIn(folder, "AD1");
    }

    @AfterEach
    void stop() {
        standIn.stop();
        StoreFixture.closeSignedIn();
    }

    @Test
    void aSettingTickedOnItsFormIsKeptAndUploadedToTheCloud() throws Exception {
        JCheckBox vatOnReceipt = find(new BusinessSettingsGroup().getSettingsForm().getThisPanel(), JCheckBox.class,
                box -> "accounting.sales.switchoffvat".equals(box.getName()));
        // invokeAndWait runs the click on the Swing event thread and returns only after it
        // finishes, so the setting can be read right after.
        SwingUtilities.invokeAndWait(vatOnReceipt::doClick);
        assertTrue(HADataBinder.getBool("accounting.sales.switchoffvat", false));

        JButton upload = new JButton();
        // The button goes to the plug so it can report the result on its text, which the test
        // reads next.
        new StoreSettingsSyncPlug(upload).doSync(new HarmonySyncAPIConnector("http://127.0.0.1:" + standIn.getPort(), "", "EXCH-A"),
                new Date(), "LIC-A", new SpikeActivityPlugExecutorModel(), 0, 0);

        assertEquals("Upload Success!", upload.getText());
        // The records are looked up by store EXCH-A and the operation name setShopSettings; one
        // upload means one record.
        List<JsonElement> uploads = StandInRecords.of(standIn, "EXCH-A", "setShopSettings");
        assertEquals(1, uploads.size());
        String sent = uploads.get(0).toString();
        assertTrue(sent.contains("\"accounting.sales.switchoffvat\""), sent);
        // The sent settings hold the key both as it is and prefixed with the licence id LIC-A and
        // a dash.
        assertTrue(sent.contains("\"LIC-A-accounting.sales.switchoffvat\""), sent);
    }

    @Test
    void anUploadThatDoesNotReachTheCloudIsNotReportedAsDone() throws Exception {
        JButton upload = new JButton();
        // Nothing is expected to answer on port 1, so doSync returns false and the button shows
        // the error text.
        assertFalse(new StoreSettingsSyncPlug(upload).doSync(new HarmonySyncAPIConnector("http://127.0.0.1:1", "", "EXCH-A"),
                new Date(), "LIC-A", new SpikeActivityPlugExecutorModel(), 0, 0));
        assertEquals("Upload Error! Try Again", upload.getText());
    }
}
