/*
 * Builds a settings page that asks the JSR-82 LocalDevice API for this computer's Bluetooth name
 * and address and adds the server address held by UIContext. The adapter label starts with a
 * prompt. showAdapter rebuilds the whole text each time refreshView runs or the button is pressed,
 * so nothing from an earlier check is kept. A failure from the Bluetooth stack becomes a "not
 * found" message instead of escaping to the caller.
 */
package com.daldevex.harmony.settings.forms;

import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.bluetooth.LocalDevice;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;

/**
 * Bluetooth page of the hardware settings: shows this computer's Bluetooth adapter, by which
 * phones and tablets reach the Bluetooth stocker server, and the server address the program
 * uses. It has nothing to save.
 */
public class BluetoothdevicesConnectSettingsPanel extends Theme_F9F9F9_HarmonyPanel {

    /**
     * Static heading; only adapterLabel changes after construction.
     */
    private JLabel headingLabel;
    private JLabel adapterLabel;
    private JButton checkButton;

    /**
     * Creates new form BluetoothdevicesConnectSettingsPanel
     */
    public BluetoothdevicesConnectSettingsPanel() {
        initComponents();
    }

    /**
     * Reads the adapter when the page is shown, so a dongle plugged in later is found.
     */
    @Override
    public void refreshView() {
        showAdapter();
    }

    /**
     * Builds the label body as one HTML string. The server address line is added after the try
     * block, so it appears whether or not an adapter was found.
     */
    private void showAdapter() {
        String text;
        try {
            LocalDevice device = LocalDevice.getLocalDevice();
            text = "<b>Bluetooth on this computer:</b> " + device.getFriendlyName()
                    + "<br/><b>Address:</b> " + device.getBluetoothAddress();
        } catch (Throwable noBluetooth) {
            text = "<b>No Bluetooth adapter found on this computer.</b> Plug in or turn on Bluetooth and check again.";
        }
        text += "<br/><b>Bluetooth server address:</b> " + UIContext.get().getBTServerAddress();
        // Wrapping the text in html lets the JLabel render the bold tags and line breaks; the
        // padding matches the heading's.
        adapterLabel.setText("<html><p style=\"padding:5px;\">" + text + "</p></html>");
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        headingLabel = new JLabel("<html><p style=\"padding:5px;\">Bluetooth Devices (Beta)</p></html>");
        headingLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        // Placeholder text that stays until refreshView or the button first runs showAdapter.
        adapterLabel = new JLabel("<html><p style=\"padding:5px;\">Click Check Bluetooth to look for this computer's adapter</p></html>");
        adapterLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        adapterLabel.setVerticalAlignment(JLabel.TOP);
        checkButton = new JButton("Check Bluetooth");
        // Lets the user check again without leaving and reopening the page.
        checkButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                showAdapter();
            }
        });

        setApplyTranspenrencyPanel(false);
        setIgnoreAutoComponentSettings(true);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(headingLabel)
                        .addComponent(adapterLabel, GroupLayout.DEFAULT_SIZE, 345, Short.MAX_VALUE)
                        .addComponent(checkButton)
        );
        // The adapter label is fixed at 90 high; the trailing container gap takes any spare
        // height, so the button sits just under the label.
        layout.setVerticalGroup(
                layout.createSequentialGroup()
                        .addComponent(headingLabel)
                        .addComponent(adapterLabel, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                        .addComponent(checkButton)
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }// </editor-fold>
}
