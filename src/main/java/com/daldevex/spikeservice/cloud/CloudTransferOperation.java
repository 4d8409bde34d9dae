package com.daldevex.spikeservice.cloud;

import com.daldevex.harmony.AbstractHarmonyBaseServiceTransport;
import com.daldevex.spikeservice.connect.ParamUnit;
import com.daldevex.spikeservice.connect.SpikeResponseMap;
import com.daldevex.spikeservice.utils.SpikeRandomNoHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

/**
 * Sends one file to cloud storage: a POST of its bytes, through the transport's binary upload, to
 * the storage path plus "/cloudput" with the transfer id ("tid"), file name ("fn"), note
 * ("about"), account ("ab") and password ("af") as query parameters. The transfer id is made
 * here from a random key and the file name, such as "x7Kp2Q9aZ1mB_report.html"; the storage
 * answers with the FILE_ID it keeps the file under, which then becomes the file transfer id.
 */
public class CloudTransferOperation {

    private final ExecutorService executor;
    private final String storagePath;
    private final File file;
    private final InputStream stream;
    private final String fileName;
    private final String about;
    private final String accountId;
    private final String password;
    private final AbstractHarmonyBaseServiceTransport transport;
    private volatile String fileTransferId;

    /**
     * A file sent on the executor; the about text is a note stored with it.
     */
    public CloudTransferOperation(ExecutorService executor, String storagePath, File file, String about, String accountId,
            String password, AbstractHarmonyBaseServiceTransport transport) {
        this(executor, storagePath, file, null, file.getName(), about, accountId, password, transport);
    }

    /**
     * A stream sent on the calling thread under the given name; the tracker text is a note stored
     * with it.
     */
    public CloudTransferOperation(String storagePath, InputStream stream, String fileName, String tracker, String accountId,
            String password, AbstractHarmonyBaseServiceTransport transport) {
        this(null, storagePath, null, stream, fileName, tracker, accountId, password, transport);
    }

    private CloudTransferOperation(ExecutorService executor, String storagePath, File file, InputStream stream, String fileName,
            String about, String accountId, String password, AbstractHarmonyBaseServiceTransport transport) {
        this.executor = executor;
        this.storagePath = storagePath;
        this.file = file;
        this.stream = stream;
        this.fileName = fileName;
        this.about = about;
        this.accountId = accountId;
        this.password = password;
        this.transport = transport;
    }

    /**
     * Sends the file and reports to the monitor, which may be null. With an executor the transfer
     * runs there; waitForEnd then waits for it, and without waiting null is returned at once.
     *
     * @return the id the storage keeps the file under, or null when the transfer failed
     */
    public String doTransfer(final CloudTransferProgressMonitor monitor, boolean waitForEnd) throws Exception {
        Callable<String> transfer = new Callable<String>() {
            @Override
            public String call() {
                return transfer(monitor);
            }
        };
        if (executor == null) {
            return transfer.call();
        }
        java.util.concurrent.Future<String> result = executor.submit(transfer);
        return waitForEnd ? result.get() : null;
    }

    private String transfer(final CloudTransferProgressMonitor monitor) {
        try {
            byte[] data = readAll();
            String transferId = SpikeRandomNoHelper.generateRandomAlphabet62Key(12) + "_"
                    + (fileName == null ? "file" : fileName.replaceAll("[^A-Za-z0-9._-]", "_"));
            if (monitor != null) {
                monitor.onTransferIdAcquired(data.length, transferId);
            }
            List<ParamUnit> params = new ArrayList<ParamUnit>();
            params.add(new ParamUnit("tid", transferId));
            params.add(new ParamUnit("fn", fileName));
            params.add(new ParamUnit("about", about));
            params.add(new ParamUnit("ab", accountId));
            params.add(new ParamUnit("af", password));
            String url = storagePath + "/cloudput?" + transport.convertToTranport(params, "");
            String reply = transport.postBinaryData(url, data, (total, current) -> {
                if (monitor != null) {
                    monitor.onCloudPartSent(1, 1, current, total);
                }
            });
            SpikeResponseMap response = new SpikeResponseMap(reply);
            if (!response.isSuccess()) {
                if (monitor != null) {
                    monitor.onTransferFailure(response.getMessage());
                }
                return null;
            }
            String storedId = response.getFileCloudId();
            fileTransferId = storedId == null || storedId.isEmpty() ? transferId : storedId;
            if (monitor != null) {
                monitor.onEOF(fileTransferId);
            }
            return fileTransferId;
        } catch (Exception exception) {
            if (monitor != null) {
                monitor.onTransferFailure(exception.getMessage());
            }
            return null;
        }
    }

    private byte[] readAll() throws IOException {
        try (InputStream in = file != null ? new FileInputStream(file) : stream) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[16 * 1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        }
    }

    /**
     * @return the id the storage keeps the file under, or null before a successful transfer
     */
    public String getFileTransferId() {
        return fileTransferId;
    }
}
