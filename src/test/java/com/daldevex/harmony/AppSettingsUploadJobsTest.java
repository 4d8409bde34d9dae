package com.daldevex.harmony;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.harmony.processplugs.datasync.StoreSettingsSyncPlug;
import com.daldevex.harmony.settings.forms.panels.impl.BusinessSettingsGroup;
import com.daldevex.salespoint.StoreFixture;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.standin.StandInRecords;
import com.daldevex.standin.VendorServiceStandIn;
import com.google.gson.JsonElement;

import java.awt.Component;
import java.awt.Container;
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
    private UserKeys admin;

    @BeforeEach
    void start() throws Exception {
        standIn = new VendorServiceStandIn(0, new File(folder.toFile(), "cloud"));
        StoreFixture.open(folder);
        admin = StoreFixture.staff("AD1");
        UIContext.get().putKey("data-status", "OK");
        UIContext.get().putKey("USER", admin);
    }

    @AfterEach
    void stop() {
        standIn.stop();
        UIContext.get().removeKey("USER");
        UIContext.get().removeKey("data-status");
        StoreFixture.close();
    }

    private static <C extends Component> C find(Container container, Class<C> type, String name) {
        for (Component child : container.getComponents()) {
            if (type.isInstance(child) && name.equals(child.getName())) {
                return type.cast(child);
            }
            if (child instanceof Container) {
                C found = find((Container) child, type, name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    void aSettingTickedOnItsFormIsKeptAndUploadedToTheCloud() throws Exception {
        JCheckBox vatOnReceipt = find(new BusinessSettingsGroup().getSettingsForm().getThisPanel(), JCheckBox.class,
                "accounting.sales.switchoffvat");
        SwingUtilities.invokeAndWait(vatOnReceipt::doClick);
        assertTrue(HADataBinder.getBool("accounting.sales.switchoffvat", false));

        JButton upload = new JButton();
        new StoreSettingsSyncPlug(upload).doSync(new HarmonySyncAPIConnector("http://127.0.0.1:" + standIn.getPort(), "", "EXCH-A"),
                new Date(), "LIC-A", new SpikeActivityPlugExecutorModel(), 0, 0);

        assertEquals("Upload Success!", upload.getText());
        List<JsonElement> uploads = StandInRecords.of(standIn, "EXCH-A", "setShopSettings");
        assertEquals(1, uploads.size());
        String sent = uploads.get(0).toString();
        assertTrue(sent.contains("\"accounting.sales.switchoffvat\""), sent);
        assertTrue(sent.contains("\"LIC-A-accounting.sales.switchoffvat\""), sent);
    }
}
