/*
 * Background plug that lists the machine's serial ports and then drives a serial customer display
 * for as long as it runs. computeUpdate registers the plug for COM_DEVICES_DISPLAY propagation,
 * fills the static COM_PORTS list, opens the display named in hardware settings, shows the store
 * label and then blocks on WORK_QUEUE, writing each text that onUIEventPropagated puts there.
 * COM_PORTS is shared with PortListModel and getIcon, so the port scan must run before either
 * gives a useful answer.
 */
package com.daldevex.harmony.devices;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDataUtils;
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
public class COMDevicesPortPreloaderPlug extends AbstractSpikeActivityPlug
        implements UIPropagationListener<String> {

    private static final COMDevicesPortPreloaderPlug INSTANCE = new COMDevicesPortPreloaderPlug();
    private CustomerDisplayInterface hi = null;

    private COMDevicesPortPreloaderPlug() {
        // singleton
        super(false);
    }

    /**
     * Obtain core system plug responsible for preloading serial ports
     *
     * @return
     */
    public static COMDevicesPortPreloaderPlug getCOMDevicesPlug() {
        return INSTANCE;
    }

    @Override
    public String getPropagationId() {
        return "com-device-plug";
    }


    @Override
    public String getPlugName() {
        return "COM Port Manager";
    }

    @Override
    public String getEventName() {
        return "COM Port Manager";
    }


    @Override
    public void onUIEventPropagated(String elementId, UIPropagationMode mode) {
        // Only COM_DEVICES_DISPLAY events are handled; any other mode is ignored.
        switch (mode) {
            case COM_DEVICES_DISPLAY:
                // Clearing before offering keeps just the latest text, so a display that falls
                // behind skips stale messages instead of showing them in turn.
                WORK_QUEUE.clear();
                WORK_QUEUE.offer(elementId);
                break;
        }
    }
    /**
     * Static and bounded to 10 entries; offer returns false rather than blocking when the queue is
     * full.
     */
    private static final BlockingQueue<String> WORK_QUEUE = new LinkedBlockingQueue<String>(10);
    private boolean portsIdentified;

    public CustomerDisplayInterface getPreconfiguredInterface() {
        return hi;
    }

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel eventTableModel, int row, int col) throws Exception {
        setStarted(true);
        UIContext.get().registerPropagationEvent(UIPropagationMode.COM_DEVICES_DISPLAY, this);
        // Scans ports at most once per process while the list is non-empty; see identifyComPorts.
        identifyComPorts();
        setMessage("COM Ports Identification Completed...");
        // In restore mode the ports are listed but no display is opened, and the run ends without
        // the final pause and refresh.
        if (UIContext.get().isInRestoreMode()) {
            setComplete(true);
            return;
        }
        if (!COM_PORTS.isEmpty()) {
            setMessage("Opening Configured Plugged Devices...");
            HardwareSettings
                    haset = HASettingsRegistry.getHardwareSetting();
            if (UIContext.get().isInRestoreMode()) {
                setComplete(true);
                return;
            }
            Boolean useDisplay = haset.getUseCustomerDisplayPool();
            if (useDisplay) {
                String com1 = haset.getSerialDisplayPoolRunningPort();
                if (!com1.isEmpty()) {
                    Integer portSpeed = haset.getSerialDisplayPoolCOMSpeed();
                    // Built only on the first run; later runs reuse it with the port and speed
                    // read that first time.
                    if (hi == null) {
                        hi = new CustomerDisplayInterface(com1, portSpeed);
                    }

                    hi.openPort();
                    // If the port did not open, control falls through to setComplete, the pause
                    // and the refresh at the end of the method.
                    if (hi.isOpened()) {
                        WORK_QUEUE.clear();
                        setMessage("Connected To External Display Device...");
                        hi.clearScreen();
                        String storeLabel = UIContext.get().getStoreName() + " (" + UIContext.get().getTerminalId() + ")";
                        // The label, for example "Main Store (T1)", is split into frames that are
                        // played one per iteration while no user is logged in.
                        List<String> frames = CommonDataUtils.animateStringToFrames(storeLabel, 5);
                        for (String string : frames) {
                            if (!UIContext.get().isLoggedIn()) {
                                hi.testDisplay(string);
                            } else {
                                // Once a user is logged in, the animation stops: the screen is
                                // reset and the whole label shown once, cut to 40 characters, so a
                                // 45-character label loses its last 5.
                                hi.resetScreen();
                                if (storeLabel.length() > 40) {
                                    hi.testDisplay(storeLabel.substring(0, 40));
                                } else {
                                    hi.testDisplay(storeLabel);
                                }
                                pausePlugSignal(1);
                                break;
                            }
                        }
                        // Never ends normally: each pass calls pausePlugSignal(2), blocks in take
                        // until a text arrives, then plays it frame by frame; only an exception,
                        // such as an interrupt during take, leaves the loop, so the lines below
                        // are not reached once the display opens.
                        while (true) {
                            pausePlugSignal(2);
                            String info = WORK_QUEUE.take();
                            Global.log(this, "Taking Message...");

                            hi.clearScreen();

                            List<String> infoFrames = CommonDataUtils.animateStringToFrames(info, 1);
                            for (String string : infoFrames) {
                                hi.printOut(string);
                                pausePlugSignal(1);
                            }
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
        // open; the plug then pauses and asks to be refreshed.
        setComplete(true);
        pausePlugSignal(10);
        refreshEventPlug();
    }

    /**
     * Combo box model over a copy of COM_PORTS taken at construction; ports found later appear
     * only in a newly made model.
     */
    public final static class PortListModel extends DefaultComboBoxModel {

        private ArrayList<String> portsList = new ArrayList<>();

        public PortListModel() {
            portsList.addAll(COMDevicesPortPreloaderPlug.COM_PORTS);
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

    /**
     * Fills COM_PORTS with free port names and reports every port, free or owned, through
     * putMessageInfo. The early return makes the scan a one-time step once any port is listed; an
     * empty result leaves the list empty, so the next run scans again.
     */
    private void identifyComPorts() {
        if (!COM_PORTS.isEmpty()) {
            return;
        }
        COM_PORTS.clear();
        // 64-bit runtimes enumerate through the gnu.io library, others through javax.comm; both
        // branches do the same work.
        if (is64Bit()) {
            CommPortIdentifier portId = null;
            Enumeration portList = CommPortIdentifier.getPortIdentifiers();
            while (portList.hasMoreElements()) {
                portId = (CommPortIdentifier) portList.nextElement();
                // Ports owned by another program are reported as in use but kept out of the
                // selectable list.
                if (!portId.isCurrentlyOwned()) {
                    COM_PORTS.add(portId.getName());
                }
                putMessageInfo(portId.getName(), portId.isCurrentlyOwned() ? "Currently In Use By: " + portId.getCurrentOwner() : "Available For Use");
            }
        } else {
            javax.comm.CommPortIdentifier portId = null;
            Enumeration portList = javax.comm.CommPortIdentifier.getPortIdentifiers();
            while (portList.hasMoreElements()) {
                portId = (javax.comm.CommPortIdentifier) portList.nextElement();
                if (!portId.isCurrentlyOwned()) {
                    COM_PORTS.add(portId.getName());
                }
                putMessageInfo(portId.getName(), portId.isCurrentlyOwned() ? "Currently In Use By: " + portId.getCurrentOwner() : "Available For Use");
            }
        }
    }

    /**
     * Order matters. "amd64" and "x86_64" return true, while plain "x86" and "i386" return false.
     */
    public final boolean is64Bit() {
        // Traced: "x86_64" fails the amd64, i386 and plain-x86 tests and returns true at the
        // generic 64 check, as does "aarch64"; "i686" matches nothing and returns false.
        String arch = System.getProperties().get("os.arch").toString();
        if (arch.toLowerCase().contains("amd64")) {
            return true;
        } else if (arch.toLowerCase().contains("i386")) {
            return false;
        } else if (arch.toLowerCase().contains("x86") && !arch.toLowerCase().contains("64")) {
            return false;
        } else if (arch.toLowerCase().contains("64")) {
            return true;
        }
        return false;
    }
    /**
     * Static and read by identifyComPorts, PortListModel and getIcon; it holds names only, not
     * open ports.
     */
    private final static List<String> COM_PORTS = new LinkedList<>();

    @Override
    public ImageIcon getIcon() {
       // Orange icon when no free port is listed, green otherwise.
       if(COM_PORTS.isEmpty()){
           return ImageResources.get().findImageIcon("go_orange32.png");
       }
       return ImageResources.get().findImageIcon("go_green32.png");
    }

}
