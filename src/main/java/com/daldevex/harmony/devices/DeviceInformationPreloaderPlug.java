/*
 * Second serial-port plug with the same propagation id and flow as COMDevicesPortPreloaderPlug:
 * register for COM_DEVICES_DISPLAY, list ports into the static COM_PORTS, open the configured
 * customer display, then wait on WORK_QUEUE. It differs in that the port list is rebuilt on every
 * run and includes ports owned by other programs, restore mode is not checked, the display shows a
 * fixed test pattern instead of the store label, and a shuttingDown flag can end a run by leaving
 * the event view.
 */
package com.daldevex.harmony.devices;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPropagationListener;
import com.daldevex.harmony.UIPropagationMode;
import com.daldevex.harmony.devices.printers.CustomerDisplayInterface;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.settings.HASettingsRegistry;
import com.daldevex.harmony.settings.HardwareSettings;

import gnu.io.CommPortIdentifier;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;

/**
 * Used For Identifying And Managing Available Ports For Serial Communications
 */
public class DeviceInformationPreloaderPlug extends AbstractSpikeActivityPlug
        implements UIPropagationListener<String> {

    private static final DeviceInformationPreloaderPlug INSTANCE = new DeviceInformationPreloaderPlug();
    private CustomerDisplayInterface hi = null;
    /**
     * Reset to false at the start of each computeUpdate and read only after completion; when true,
     * the plug removes itself from the event view instead of pausing and refreshing.
     */
    private boolean shuttingDown;

    /**
     * Uses the base class's no-argument constructor; private, so getCOMDevicesPlug is the only
     * access.
     */
    private DeviceInformationPreloaderPlug() {
        // singleton
    }

    /**
     * Obtain core system plug responsible for preloading serial ports
     *
     * @return
     */
    public static DeviceInformationPreloaderPlug getCOMDevicesPlug() {
        return INSTANCE;
    }

    @Override
    public String getPropagationId() {
        return "com-device-plug";
    }

    @Override
    public void onUIEventPropagated(String elementId, UIPropagationMode mode) {
        switch (mode) {
            case COM_DEVICES_DISPLAY:
                // Clear-then-offer leaves only the newest text queued, so stale texts are dropped.
                WORK_QUEUE.clear();
                WORK_QUEUE.offer(elementId);
                break;
        }
    }
    /**
     * Bounded to 10 and static; offer returns false instead of blocking when it is full.
     */
    private static final BlockingQueue<String> WORK_QUEUE = new LinkedBlockingQueue<String>(10);

    public CustomerDisplayInterface getPreconfiguredInterface() {
        return hi;
    }

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel eventTableModel, int row, int col) throws Exception {
        setStarted(true);
        shuttingDown = false;
        UIContext.get().registerPropagationEvent(UIPropagationMode.COM_DEVICES_DISPLAY, this);
        // Rebuilds COM_PORTS from scratch each time, unlike the cached scan in
        // COMDevicesPortPreloaderPlug.
        identifyComPorts();
        setMessage("COM Ports Identification Completed...");
        if (!COM_PORTS.isEmpty()) {
            setMessage("Opening Configured Plugged Devices...");
            HardwareSettings
                    haset = HASettingsRegistry.getHardwareSetting();
            Boolean useDisplay = haset.getUseCustomerDisplayPool();
            if (useDisplay) {
                String com1 = haset.getSerialDisplayPoolRunningPort();
                if (!com1.isEmpty()) {
                    Integer portSpeed = haset.getSerialDisplayPoolCOMSpeed();
                    // Created once and reused, so the port and speed from the first run stay in
                    // effect.
                    if (hi == null) {
                        hi = new CustomerDisplayInterface(com1, portSpeed);
                    }

                    hi.openPort();
                    if (hi.isOpened()) {
                        WORK_QUEUE.clear();
                        setMessage("Connected To External Display Device...");
                        hi.resetScreen();
                        // Forty characters, four runs of 1234567890, written once after a reset as
                        // a test pattern.
                        hi.testDisplay("1234567890123456789012345678901234567890");
                        // Never exits normally; each message taken triggers pausePlugSignal(2)
                        // before it and a screen reset after, and its text is not sent to the
                        // display. Only an exception, such as an interrupt while blocked in take,
                        // leaves the loop.
                        while (true) {
                            pausePlugSignal(2);
                            String info = WORK_QUEUE.take();
                            Global.log(this, "Taking Message...");
                            /**
                             * todo make interruptible
                             */
                            hi.resetScreen();
                        }
                    }

                } else {
                    setMessage("No COM Port Has Been Set From Settings...");
                    putMessageInfo("Display Device", "Set The Appropriate COM Port");
                }
            } else {
                setMessage("Customer Displays Has Not Been Enabled...");
                putMessageInfo("Display Device", "Disabled From Settings");
            }
        } else {
            setMessage("No COM Devices Found On This Machine Or Detected By Harmony. Ensure All Drivers Are Installed");
        }
        // Reached when no ports were found or the display is disabled, unconfigured or did not
        // open.
        setComplete(true);
        if (shuttingDown) {
            removeFromEventView(1);
            return;
        }
        pausePlugSignal(10);
        refreshEventPlug();
    }

    /**
     * Snapshot of COM_PORTS taken at construction; later scans do not update an existing model.
     */
    public final static class PortListModel extends DefaultComboBoxModel {

        private ArrayList<String> portsList = new ArrayList<>();

        public PortListModel() {
            portsList.addAll(DeviceInformationPreloaderPlug.COM_PORTS);
        }

        @Override
        public Object getElementAt(int i) {
            return portsList.get(i);
        }

        @Override
        public int getSize() {
            return portsList.size();
        }
    }

    private void identifyComPorts() {
        // Every port is listed, owned or free, and each is also reported with its owner or as
        // available.
        COM_PORTS.clear();
        if (is64Bit()) {
            CommPortIdentifier portId = null;
            Enumeration portList = CommPortIdentifier.getPortIdentifiers();
            while (portList.hasMoreElements()) {
                portId = (CommPortIdentifier) portList.nextElement();
                COM_PORTS.add(portId.getName());
                putMessageInfo(portId.getName(), portId.isCurrentlyOwned() ? "Currently In Use By: " + portId.getCurrentOwner() : "Available For Use");
            }
        } else {
            javax.comm.CommPortIdentifier portId = null;
            Enumeration portList = javax.comm.CommPortIdentifier.getPortIdentifiers();
            while (portList.hasMoreElements()) {
                portId = (javax.comm.CommPortIdentifier) portList.nextElement();
                COM_PORTS.add(portId.getName());
                putMessageInfo(portId.getName(), portId.isCurrentlyOwned() ? "Currently In Use By: " + portId.getCurrentOwner() : "Available For Use");
            }
        }
    }

    /**
     * "x86_64" and "amd64" return true; other x86 names return false.
     */
    public final boolean is64Bit() {
        // Traced: "aarch64" passes none of the first three tests and returns true at the generic
        // 64 check; "i686" contains none of the strings and returns false.
        String arch = System.getProperties().get("os.arch").toString();
        if (arch.toLowerCase().contains("amd64") || arch.toLowerCase().contains("x86_64")) {
            return true;
        } else if (arch.toLowerCase().contains("i386")) {
            return false;
        } else if (arch.toLowerCase().contains("x86")) {
            return false;
        } else if (arch.toLowerCase().contains("64")) {
            return true;
        }
        return false;
    }
    /**
     * Static; read by PortListModel when it is constructed and by getIcon.
     */
    private final static List<String> COM_PORTS = new LinkedList<>();

    @Override
    public ImageIcon getIcon() {
        if(COM_PORTS.isEmpty()){
            return ImageResources.get().findImageIcon("go_orange32.png");
        }
        return ImageResources.get().findImageIcon("go_green32.png");
    }
}
