/*
 * Runs as an activity plug that finds the machine's free serial ports and, when settings enable
 * the POS terminal, opens one POSPaymentTerminalInterface on the configured port. Only one shared
 * instance exists. computeUpdate registers it for POS_TERMINAL_REQUEST events, fills the static
 * COM_PORTS list, then reads HardwareSettings to decide whether to open the port. Request packets
 * pass through WORK_QUEUE from onUIEventPropagated to the loop in computeUpdate. PortListModel and
 * getIcon read the same COM_PORTS list.
 */
package com.daldevex.harmony.devices;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPropagationListener;
import com.daldevex.harmony.UIPropagationMode;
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

public class POSPaymentTerminalConnectPlug extends AbstractSpikeActivityPlug
        implements  UIPropagationListener<POSPaymentRequestPacket>{
    
    /**
     * Static fields initialise in source order, so INSTANCE is built before WORK_QUEUE and
     * COM_PORTS exist. The constructor must not touch them, or it would see null.
     */
    private static final POSPaymentTerminalConnectPlug INSTANCE = new POSPaymentTerminalConnectPlug();
    /**
     * computeUpdate creates this lazily and keeps it across runs, so later runs reopen the same
     * object instead of building a new one.
     */
    private POSPaymentTerminalInterface terminalInterface = null;
    
    private POSPaymentTerminalConnectPlug() {

    }

    public static POSPaymentTerminalConnectPlug getCOMDevicesPlug() {
        return INSTANCE;
    }

    @Override
    public String getPropagationId() {
        return "pos-pay-com-device-plug";
    }

    @Override
    public String getPlugName() {
        return "POS Payment Port Manager";
    }

    @Override
    public String getEventName() {
        return "POS Payment Port Manager";
    }

    @Override
    public void onUIEventPropagated(POSPaymentRequestPacket elementId, final UIPropagationMode mode) {
        switch (mode) {
            case POS_TERMINAL_REQUEST:{
                WORK_QUEUE.clear();
                WORK_QUEUE.offer(elementId);
            }
            break;
            default:
                break;
        }
    }
    private static final BlockingQueue<POSPaymentRequestPacket> WORK_QUEUE= new LinkedBlockingQueue<>(10);

    
    private boolean portsIdentified;
    
    /**
     * Returns null until computeUpdate has run with the terminal enabled and a port name set.
     */
    public POSPaymentTerminalInterface getPreconfiguredInterface() {
        return terminalInterface;
    }
    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel eventTableModel, int row, int col) throws Exception {
        setStarted(true);
        // Registration happens before the port opens, so packets may arrive early; the queue is
        // cleared once the port is open, which drops them.
        UIContext.get().registerPropagationEvent(UIPropagationMode.POS_TERMINAL_REQUEST, this);
        identifyComPorts();
        setMessage("COM Ports Identification Completed...");
        
        if(!COM_PORTS.isEmpty()){
            setMessage("Opening Configured Plugged Devices...");

            HardwareSettings haset = HASettingsRegistry.getHardwareSetting();
            // The if below unboxes this value, so the setting must not be null.
            Boolean usePosTerm = haset.getUsePOSTerminalInterfacePool();
            
            if (usePosTerm) {
                String com1 = haset.getSerialPortForPOSTerminal();
                if (!com1.isEmpty()) {
                    Integer portSpeed = haset.getSerialSpeedForPOSTermin();
                    // Built with a null builder and parser, so setBuilder and setParser must be
                    // called on getPreconfiguredInterface first. Otherwise any request ends in a
                    // NullPointerException that is caught and logged.
                    if(terminalInterface==null){
                        terminalInterface = new POSPaymentTerminalInterface(com1, portSpeed, null, null);
                    }
                    terminalInterface.openPort();

                    if (terminalInterface.isOpened()) {
                        // Discards packets that were queued before the port opened.
                        WORK_QUEUE.clear();
                        setMessage("Connected To External Display Device...");
                        
                        // Once the port opens, the method stays in this loop for good. The
                        // completion steps after the outer if run only on paths where no port was
                        // opened. Each pass pauses, then blocks on take until a packet arrives.
                        while(true) {
                            pausePlugSignal(2);
                            POSPaymentRequestPacket packet = WORK_QUEUE.take();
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
        setComplete(true);
        pausePlugSignal(10);
        refreshEventPlug();
    }

    public static final class PortListModel extends DefaultComboBoxModel {
        private ArrayList<String> portsList = new ArrayList<>();

        /**
         * Copies COM_PORTS at construction, so the model shows the ports from the last scan and
         * does not follow later changes.
         */
        public PortListModel() {
            portsList.addAll(COM_PORTS);
        }

        @Override
        public Object getElementAt(int index) {
            return portsList.get(index);
        }

        @Override
        public int getSize() {
            return portsList.size();
        }

    }

    /**
     * A non-empty list returns at once, so ports are scanned only once after any are found. An
     * empty result lets the next run scan again.
     */
    private void identifyComPorts() {
        
        if(!COM_PORTS.isEmpty())return;
        
        COM_PORTS.clear();

        // 64-bit runtimes enumerate ports through gnu.io and others through javax.comm; both
        // branches apply the same rule.
        if (is64Bit()) {
            CommPortIdentifier portId = null;
            Enumeration portList = CommPortIdentifier.getPortIdentifiers();

            // Collect every port that is not currently owned.
            while (portList.hasMoreElements()) {
                portId = (CommPortIdentifier) portList.nextElement();
                if (!portId.isCurrentlyOwned()) {
                    COM_PORTS.add(portId.getName());
                }
                // Every port, owned or not, is reported with its status, but only unowned ones are
                // added to the selectable list.
                putMessageInfo(portId.getName(), portId.isCurrentlyOwned() ? "Currently In Use By: " + portId.getCurrentOwner() : "Available For Use");
            }
        }
        else {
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
        Global.log(this, "Ports: " + COM_PORTS);
    }

    /**
     * Decides from os.arch. "amd64", or any value containing "64", counts as 64-bit unless it also
     * contains "i386". So "x86_64" and "aarch64" give true.
     */
    public final boolean is64Bit() {
        String arch = System.getProperties().get("os.arch").toString();
        if (arch.toLowerCase().contains("amd64")) {
            return true;
        } else {
            if (arch.toLowerCase().contains("i386")) {
                return false;
            } else {
                if (arch.toLowerCase().contains("x86") && !arch.toLowerCase().contains("64")) {
                    return false;
                } else if (arch.toLowerCase().contains("64")) {
                    return true;
                } else {
                    return false;
                }
            }
        }

    }

    private static final List<String> COM_PORTS = new LinkedList<String>();

    @Override
    public ImageIcon getIcon() {
        // The icon is orange when the last scan found no free port and green otherwise.
        if (COM_PORTS.isEmpty()) {
            return ImageResources.get().findImageIcon("go_orange32.png");
        } else {
            return ImageResources.get().findImageIcon("go_green32.png");
        }
    }
}
