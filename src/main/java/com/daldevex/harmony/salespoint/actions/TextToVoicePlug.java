/*
 * Speaks a message aloud when voice greeting is enabled in the hardware settings. It sends the
 * text to the API's getSpeech call and plays the returned audio bytes from memory through
 * ExamplePlayer. When voice is disabled, it logs an error and finishes without any network call.
 * The plug always ends by completing and removing itself from the event view, even after an
 * exception.
 */
package com.daldevex.harmony.salespoint.actions;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.data.utils.sound.ExamplePlayer;
import com.daldevex.harmony.HarmonySyncAPIConnector;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.settings.HASettingsRegistry;
import com.daldevex.harmony.settings.HardwareSettings;
import com.daldevex.spikeservice.connect.SpikeBinaryTransportStatusTracker;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import java.io.ByteArrayInputStream;

import javax.swing.ImageIcon;

public class TextToVoicePlug extends AbstractSpikeActivityPlug implements SpikeBinaryTransportStatusTracker {

    /**
     * Text sent for speech and echoed in the plug message.
     */
    private String message;

    public TextToVoicePlug(String transaction, String message) {
        super(transaction);
        this.message = message;
    }

    /**
     * A random UUID names the plug, so each message gets its own entry.
     */
    public TextToVoicePlug(String message) {

        super(CommonRandomNoUtils.getRandomUUID());
        this.message = message;

    }

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel executorModel, int row, int col) throws Exception {
        setStarted(true);
        HardwareSettings hard = HASettingsRegistry.getHardwareSetting();
        System.out.println("hard.getUseVoiceGreeting(): " + hard.getUseVoiceGreeting());
        // With voice disabled, the plug completes and is removed at once, and no speech is
        // requested.
        if (!hard.getUseVoiceGreeting()) {
            Global.logError(this, "Voice not enabled");
            this.setComplete(true);
            removeFromEventView(1);
            return;
        }

        setMessage("Speaking...." + message);

        try {
            UIContext.get().getLicense().getLicenseCode();

            HarmonySyncAPIConnector api = UIContext.get().getApiConnect();
            SpikeResponseMap resp = api.getSpeech(this.message);
            setMessage("Data received..." + resp.isSuccess());
            if (resp.isSuccess()) {
                byte[] dataFile = resp.getBinaryData();
                System.out.println("Total Data Size: " + dataFile.length);
                // The audio is played straight from the in-memory bytes, with no temporary file.
                ExamplePlayer player = new ExamplePlayer(new ByteArrayInputStream(dataFile));
                player.start();
            } else {
                setMessage("Error: Unable To Access Requested Resource...Try Again");
                // On failure, the error message stays visible during the pause before the plug
                // completes.
                pausePlugSignal(4L);
            }

        } catch (Exception exception) {
            // Exceptions are only printed; execution falls through to setComplete so the plug
            // never hangs unfinished.
            exception.printStackTrace();
        }

        this.setComplete(true);
        removeFromEventView(1);
    }

    /**
     * Looked up from UIContext on every call rather than cached.
     */
    public HarmonyWebService getWebService() {
        return UIContext.get().getHarmonyService();
    }

    public String getStoreId() {
        String storeId = UIContext.get().getLicense().getLicenseCode();
        return storeId;
    }

    @Override
    public ImageIcon getIcon() {
        return ImageResources.get().findImageIcon("sync32.png");
    }

    /**
     * Transport progress is ignored; no progress is shown while the audio downloads.
     */
    @Override
    public void onTransportStatus(long total, long current) {

    }
}
