/*
 * Configures a customer display on a serial port: whether the display is used, whether a voice
 * greeting follows a purchase, which COM port and baud rate it runs at, and the farewell lines
 * shown to customers. The constructor builds the widgets, then loads the stored hardware settings
 * and the greeting text that HADataBinder keeps under the key saveSettings writes back.
 * saveSettings reads the widgets, falling back to COM3 and 9600 when nothing usable is selected.
 * The Test Display button runs the inner TestDisplayPool action, which sends the test field's
 * text, or a generated line, to a preconfigured display or to the selected port.
 */
package com.daldevex.harmony.settings.forms;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.devices.COMDevicesPortPreloaderPlug;
import com.daldevex.harmony.devices.printers.CustomerDisplayInterface;
import com.daldevex.harmony.devices.printers.SerialCOMDriver;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.harmony.settings.HASettingsRegistry;
import com.daldevex.harmony.settings.HardwareSettings;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeComboBox;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;

import ha.lang.L;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;

public class CustomerDisplayConfigSubPanel extends Theme_F9F9F9_HarmonyPanel {
    private FadeComboBox displayBaudRateBox;
    private FadeComboBox displayComPortBox;
    private JCheckBox enableVoiceCheck;
    /**
     * Holds the farewell greetings, one greeting per line.
     */
    private JTextArea greetingsArea;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel7;
    private JScrollPane jScrollPane1;
    /**
     * Text sent by a display test. If left empty, the test generates its own line.
     */
    private FadeTextField testCommandField;
    private JButton testDisplayButton;
    private JCheckBox useDisplayCheck;

    public CustomerDisplayConfigSubPanel() {
        initComponents();
        HardwareSettings haset = HASettingsRegistry.getHardwareSetting();
        this.enableVoiceCheck.setSelected(haset.getUseVoiceGreeting());
        this.useDisplayCheck.setSelected(haset.getUseCustomerDisplayPool());
        this.displayComPortBox.setSelectedItem(haset.getSerialDisplayPoolRunningPort());
        // The baud box holds strings, so the stored integer is turned into text to match an entry;
        // for example, 9600 becomes "9600".
        this.displayBaudRateBox.setSelectedItem("" + haset.getSerialDisplayPoolCOMSpeed());
        // Uses the same key that is set as the text area's name and written back by saveSettings.
        this.greetingsArea.setText(HADataBinder.get("customer.greetings.info", haset.getDisplayPoolDefaults()));
    }

    public boolean saveSettings() {
        Object displayComPortObj = this.displayComPortBox.getSelectedItem();
        // Fallback port, used when the box has no selection, such as when the port model is empty.
        String displayPort = "COM3";
        if (displayComPortObj != null) {
            displayPort = this.displayComPortBox.getSelectedItem().toString();
        }
        Object displayBaudRateObj = this.displayBaudRateBox.getSelectedItem();
        // Fallback speed. It is kept both when nothing is selected and when the selection fails to
        // parse; for example, an entry of "fast" is logged and 9600 is saved.
        Integer displaySpeed = Integer.valueOf(9600);
        if (displayBaudRateObj != null) {
            try {
                displaySpeed = new Integer(Integer.parseInt(this.displayBaudRateBox.getSelectedItem().toString()));
            } catch (Exception exception) {
                Global.log(this, exception);
            }
        }
        // Each setter below runs only while every earlier one has returned true, because && stops
        // at the first false. For example, if storing the display flag returns false, the speed,
        // port and voice values are not written.
        boolean saved = true;
        Boolean useDisplay = Boolean.valueOf(this.useDisplayCheck.isSelected());
        Boolean useVoice = Boolean.valueOf(this.enableVoiceCheck.isSelected());
        Global.log(this, "Saving...useDisplay: " + useDisplay + ", saving...useVoice: " + useVoice);
        HardwareSettings haset = HASettingsRegistry.getHardwareSetting();
        saved = (saved && haset.setUseCustomerDisplayPool(useDisplay));
        saved = (saved && haset.setSerialDisplayPoolCOMSpeed(displaySpeed));
        saved = (saved && haset.setSerialDisplayPoolRunningPort(displayPort));
        saved = (saved && haset.setUseVoiceGreeting(useVoice));
        // The greetings are written whatever the setters above returned, and this write does not
        // affect the returned flag.
        HADataBinder.set("customer.greetings.info", this.greetingsArea.getText());
        return saved;
    }


    private void initComponents() {
        this.enableVoiceCheck = new JCheckBox();
        this.useDisplayCheck = new JCheckBox();
        this.jLabel13 = new JLabel();
        this.displayComPortBox = new FadeComboBox();
        this.jLabel14 = new JLabel();
        this.displayBaudRateBox = new FadeComboBox();
        this.testDisplayButton = new JButton();
        this.jScrollPane1 = new JScrollPane();
        this.greetingsArea = new JTextArea();
        this.jLabel15 = new JLabel();
        this.testCommandField = new FadeTextField();
        this.jLabel7 = new JLabel();
        this.enableVoiceCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        this.enableVoiceCheck.setText("<html>Enable Voice Greeting After Purchase (costs 1 credit each)</html>");
        this.enableVoiceCheck.setOpaque(false);
        setApplyTranspenrencyPanel(false);
        setIgnoreAutoComponentSettings(true);
        this.useDisplayCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        this.useDisplayCheck.setText("<html>Use Customer Display To Send Sales Summary During Sales Transaction</html>");
        this.useDisplayCheck.setOpaque(false);
        this.jLabel13.setFont(UIFonts.get("SEGOE_UI_0_11"));
        this.jLabel13.setText("Select the COM Port where you have installed your display");
        this.displayComPortBox.setModel(SerialCOMDriver.getPortModel());
        this.displayComPortBox.setToolTipText("select COM port where printer was installed");
        this.jLabel14.setFont(UIFonts.get("SEGOE_UI_0_11"));
        this.jLabel14.setText("<html>What Speed is Recommended for communicating with your Display Device</html>");
        // The baud rates are stored as strings; saveSettings and the test both parse the selected
        // one back into an integer.
        this.displayBaudRateBox.setModel(new DefaultComboBoxModel<>(new String[]{"2400", "4800", "9600", "14400",
                "19200", "38400", "57600", "115200"}));
        // Index 2 is "9600", but the next line moves the selection to "115200". The constructor
        // then replaces that with the stored speed.
        this.displayBaudRateBox.setSelectedIndex(2);
        this.displayBaudRateBox.setSelectedItem("115200");
        // setAction makes the button fire TestDisplayPool; setText then replaces any label taken
        // from the action.
        this.testDisplayButton.setAction(new TestDisplayPool());
        this.testDisplayButton.setText("Test Display");
        // This listener also runs on every click and calls testDisplayButtonActionPerformed, whose
        // body is empty. The test itself comes from the installed action.
        this.testDisplayButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                CustomerDisplayConfigSubPanel.this.testDisplayButtonActionPerformed(evt);
            }
        });
        this.greetingsArea.setColumns(20);
        this.greetingsArea.setRows(5);
        // Default farewell lines, one per line, shown until the constructor loads the stored text.
        this.greetingsArea.setText("Thank you for your patronage\nThank you for shopping with us\nWe definitely love to see you again\nWe appreciate your patronage \nWe anticipate your next coming\nWe cant have enough of you\nEach time you step in, we rejoice\nThanks, We owe you a smile :)\nHave a blessed day\nYou are very dear to us, Thank You\nThank You Dear Customer, Enjoy Your Day");
        this.greetingsArea.setName("customer.greetings.info");
        this.jScrollPane1.setViewportView(this.greetingsArea);
        this.jLabel15.setFont(UIFonts.get("SEGOE_UI_0_11"));
        this.jLabel15.setText("<html>Teach Store Harmony How To Say Bye Bye To Customers. Place Many Greetings In Multiple lines</html>");
        this.testCommandField.setFont(UIFonts.get("TAHOMA_0_18"));
        this.jLabel7.setFont(UIFonts.get("SEGOE_UI_1_11"));
        this.jLabel7.setText("<html><p style=\"padding:5px;\">Customer Display Configuration</p></html>");
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // A single column with an 8-pixel left inset. The port box is fixed at 134 pixels wide.
        // The baud box, test field and test button share one row, and only the test field
        // stretches.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addGap(8, 8, 8)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(this.jScrollPane1, GroupLayout.Alignment.TRAILING).addComponent(this.jLabel15, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE).addComponent(this.displayComPortBox, GroupLayout.PREFERRED_SIZE, 134, GroupLayout.PREFERRED_SIZE).addComponent(this.jLabel13).addGroup(layout.createSequentialGroup().addComponent(this.displayBaudRateBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.testCommandField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.testDisplayButton)).addComponent(this.jLabel7, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 324, Short.MAX_VALUE).addComponent(this.useDisplayCheck, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE).addComponent(this.jLabel14, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)).addContainerGap())
        );
        // Vertical order: heading, use-display check, port label (21 high), port box (28 high),
        // speed label, the 25-pixel test row, greetings label, then the greetings pane. The pane
        // prefers 296 pixels and takes any extra height.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(this.jLabel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(this.useDisplayCheck, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(this.jLabel13, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(this.displayComPortBox, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(this.jLabel14, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(this.testDisplayButton, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE).addComponent(this.testCommandField, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE).addComponent(this.displayBaudRateBox, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(this.jLabel15, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(this.jScrollPane1, GroupLayout.DEFAULT_SIZE, 296, Short.MAX_VALUE)
                                .addContainerGap())
        );
    }


    /**
     * Reads the panel's current widgets rather than the stored settings, so a port and speed can
     * be tried before saving, unless a preconfigured display is found.
     */
    private final class TestDisplayPool extends HAExtendedUIPluginAction {
        /**
         * The interface used by the latest test. It is reassigned in each run that gets past
         * reading the port and speed.
         */
        private CustomerDisplayInterface hi = null;

        public TestDisplayPool() {
            super(L.say("Test Display", ""));
        }

        public void performAction(NiceDialogInteractionManager ops) {
            String message = CustomerDisplayConfigSubPanel.this.testCommandField.getText();
            // For an empty field, a 7-character random key goes before the fixed text, so
            // successive tests show different lines. The line ends in CR LF.
            if (message.isEmpty()) {
                message = CommonRandomNoUtils.generateRandomAlphabet62Key(7) + ": Store Harmony Display Test!\r\n";
            }
            try {
                // String concatenation turns a missing selection into the text "null" instead of
                // throwing.
                String com1 = "" + CustomerDisplayConfigSubPanel.this.displayComPortBox.getSelectedItem();
                // A non-numeric selection throws NumberFormatException here. It is caught below
                // and only logged, so no test is sent.
                Integer portSpeed = Integer.valueOf(Integer.parseInt("" + CustomerDisplayConfigSubPanel.this.displayBaudRateBox.getSelectedItem()));
                Global.log(this, "Testing COM: " + com1);
                Global.log(this, "Speed: " + portSpeed);
                // A preconfigured interface, when one exists, is used as it is; the port and speed
                // read above are then only logged.
                this.hi = COMDevicesPortPreloaderPlug.getCOMDevicesPlug().getPreconfiguredInterface();
                // no preconfigured display: open the selected port directly
                if (this.hi == null) {
                    // Only an interface created here is opened and reset; a preconfigured one is
                    // not opened or reset in this method.
                    this.hi = new CustomerDisplayInterface(com1, portSpeed.intValue());
                    this.hi.openPort();
                    this.hi.resetScreen();
                }
                // Clears the screen first, so the test text appears on an empty screen.
                this.hi.clearScreen();
                this.hi.testDisplay(message);
            } catch (Exception numberFormatException) {
                Global.log(this, numberFormatException);
            } finally {
                // Closes whichever interface was used, including a preconfigured one, whether or
                // not the test succeeded.
                if (this.hi != null) {
                    this.hi.closePort();
                }
            }
        }
    }


    private void testDisplayButtonActionPerformed(ActionEvent evt) {

    }
}
