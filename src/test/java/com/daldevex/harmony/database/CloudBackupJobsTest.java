package com.daldevex.harmony.database;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.processplugs.datasync.CloudFileRestoreActivity;
import com.daldevex.spikeservice.connect.SpikeResponseMap;
import com.daldevex.standin.StandInRecords;
import com.daldevex.standin.VendorServiceStandIn;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Cloud backup and restore through the program's service client, which the connect settings point
 * at this machine (127.0.0.1:8765), where the stand-in for the vendor's service keeps the files.
 * The backup and restore plugs take the store's code from the licence; the test runs their cloud
 * steps behind that, for a store code of its own.
 */
class CloudBackupJobsTest {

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
    }

    @AfterAll
    static void stop() {
        StandInRecords.stop(standIn);
    }

    @Test
    void theBackupSentToTheCloudIsTheOneTheRestoreDownloads() throws Exception {
        String store = "LIC-CB-" + System.nanoTime();
        byte[] content = ("backup of " + store).getBytes();
        File backup = folder.resolve(store + "_10051224_DB_H2.hbk").toFile();
        Files.write(backup.toPath(), content);

        // the cloud backup's steps: the file stored in the cloud, its id kept for the store
        HarmonyWebService service = UIContext.get().getHarmonyService();
        SpikeResponseMap stored = service.storeFileInCloud(backup, "Data Backup", null);
        assertTrue(stored.getBoolStatus(), stored.toString());
        assertTrue(service.saveDatabaseBackupCloudId(stored.getFileCloudId(), store).isSuccess());

        // the cloud restore's steps: the id of the store's last backup, then its download
        SpikeResponseMap last = UIContext.get().getHarmonyService(true).getLastDatabaseBackupCloudId(store);
        assertTrue(last.getBoolStatus(), last.toString());
        CloudFileRestoreActivity download = new CloudFileRestoreActivity(last.get("DATA_CLOUD_ID"));
        download.computeUpdate(new SpikeActivityPlugExecutorModel(), 0, 0);

        assertTrue(download.isDownloadSuccessful(), download.getMessage());
        assertArrayEquals(content, Files.readAllBytes(download.getLocalTempStorage().toPath()));
    }
}
