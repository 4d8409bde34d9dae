/*
 * A data-capture form that edits one PaymentTermConfig. initResources copies an existing
 * configuration into the fields and keeps it, and inputAfterSubmit writes the fields back into
 * that same object, or into a new one when none was given, so an edit changes the object in place.
 * Save first checks that the terminal has a name, then hands over to okSave of
 * DefaultHarmonyDataCapturePanel; Cancel goes straight to the base class's cancel. Ports come from
 * SerialCOMDriver's port model, while providers and speeds come from fixed lists.
 */
package com.daldevex.harmony.settings.forms;

import com.daldevex.harmony.devices.printers.SerialCOMDriver;
import com.daldevex.harmony.plugin.DefaultHarmonyDataCapturePanel;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.salespoint.entities.PaymentTermConfig;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Form for one card payment terminal: its name, provider ("UP-POS" terminals are driven over
 * their serial port, others are keyed in by hand), port and speed, terminal id and the bank
 * account it pays into. Save returns the configuration; editing keeps the one given to
 * initResources.
 */
public class PaymentTerminalConfigSubPanel extends DefaultHarmonyDataCapturePanel<PaymentTermConfig> {

    /**
     * Stored as the provider text. The combo cannot be edited, so when initResources selects a
     * stored provider that is not in this list, the current selection stays as it was.
     */
    private static final String[] PROVIDERS = {"UP-POS", "MANUAL"};
    /**
     * Kept as strings because the combo shows strings: initResources turns a stored 9600 into
     * "9600" to select it, and inputAfterSubmit turns the choice back with Integer.valueOf.
     */
    private static final String[] BAUD_RATES = {"2400", "4800", "9600", "14400", "19200", "38400", "57600", "115200"};

    /**
     * Null until initResources runs. inputAfterSubmit uses it to choose between updating this
     * object and creating a new one.
     */
    private PaymentTermConfig config;

    private JLabel headingLabel;
    private JLabel labelLabel;
    private JTextField terminalLabelField;
    private JLabel providerLabel;
    private JComboBox providerCombo;
    private JLabel portLabel;
    private JComboBox portCombo;
    private JLabel speedLabel;
    private JComboBox speedCombo;
    private JLabel terminalIdLabel;
    private JTextField terminalIdField;
    private JLabel bankNameLabel;
    private JTextField bankNameField;
    private JLabel bankAccountLabel;
    private JTextField bankAccountField;
    private JCheckBox enabledCheck;
    private JButton saveButton;
    private JButton cancelButton;

    /**
     * Creates new form PaymentTerminalConfigSubPanel for a new terminal.
     */
    public PaymentTerminalConfigSubPanel() {
        initComponents();
    }

    @Override
    public void initResources(PaymentTermConfig settings) {
        // Keeping the given object is what lets inputAfterSubmit update it in place rather than
        // return a copy.
        this.config = settings;
        terminalLabelField.setText(settings.getTerminalLabel());
        providerCombo.setSelectedItem(settings.getProvider());
        portCombo.setSelectedItem(settings.getPortName());
        // With no stored speed, the 9600 chosen in initComponents stays selected.
        if (settings.getPortSpeed() != null) {
            speedCombo.setSelectedItem("" + settings.getPortSpeed());
        }
        terminalIdField.setText(settings.getTerminalId());
        bankNameField.setText(settings.getBankName());
        bankAccountField.setText(settings.getBankAccountNo());
        // Only an explicit FALSE unticks the box, so a null enabled flag shows as in use, the same
        // as a new terminal.
        enabledCheck.setSelected(!Boolean.FALSE.equals(settings.getEnabled()));
    }

    @Override
    public PaymentTermConfig inputAfterSubmit() {
        // Reuses the object from initResources, so its id and added date carry through the edit.
        PaymentTermConfig settings = config;
        if (settings == null) {
            settings = new PaymentTermConfig();
            // Only a new configuration gets an added date, and it is set once here; later edits
            // keep it.
            settings.setAddedDate(new Date());
        }
        settings.setTerminalLabel(terminalLabelField.getText().trim());
        settings.setProvider("" + providerCombo.getSelectedItem());
        // Stores null when the port model has nothing selected, for example when no port is
        // listed, rather than the text "null".
        settings.setPortName(portCombo.getSelectedItem() == null ? null : "" + portCombo.getSelectedItem());
        // The combo cannot be edited and starts at "9600", so its selection is always one of
        // BAUD_RATES and always parses as a number.
        settings.setPortSpeed(Integer.valueOf("" + speedCombo.getSelectedItem()));
        settings.setTerminalId(terminalIdField.getText().trim());
        settings.setBankName(bankNameField.getText().trim());
        settings.setBankAccountNo(bankAccountField.getText().trim());
        settings.setEnabled(enabledCheck.isSelected());
        return settings;
    }

    /**
     * Gives every field caption the same font, so only the heading is styled separately.
     */
    private JLabel newLabel(String text) {
        JLabel label = new JLabel(text);
        label.setFont(UIFonts.get("SEGOE_UI_0_11"));
        return label;
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        headingLabel = new JLabel("<html><p style=\"padding:5px;\">Payment Terminal</p></html>");
        headingLabel.setFont(UIFonts.get("SEGOE_UI_1_13"));
        labelLabel = newLabel("Terminal name");
        terminalLabelField = new JTextField();
        providerLabel = newLabel("Provider");
        // A DefaultComboBoxModel built from an array selects its first entry, so a new terminal
        // starts with "UP-POS".
        providerCombo = new JComboBox(new DefaultComboBoxModel(PROVIDERS));
        portLabel = newLabel("COM port of the terminal");
        portCombo = new JComboBox(SerialCOMDriver.getPortModel());
        speedLabel = newLabel("Port speed");
        speedCombo = new JComboBox(new DefaultComboBoxModel(BAUD_RATES));
        // Default speed for a new terminal; initResources replaces it only when a speed is stored.
        speedCombo.setSelectedItem("9600");
        terminalIdLabel = newLabel("Terminal ID");
        terminalIdField = new JTextField();
        bankNameLabel = newLabel("Bank");
        bankNameField = new JTextField();
        bankAccountLabel = newLabel("Account number paid into");
        bankAccountField = new JTextField();
        enabledCheck = new JCheckBox("Terminal in use");
        enabledCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        enabledCheck.setOpaque(false);
        // A new terminal starts in use, which matches how initResources reads a null enabled flag.
        enabledCheck.setSelected(true);
        saveButton = new JButton("Save");
        cancelButton = new JButton("Cancel");

        setApplyTranspenrencyPanel(false);
        setIgnoreAutoComponentSettings(true);
        setThemeKey("F9F9F9");

        // Save goes through the name check before okSave; Cancel skips every check.
        saveButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                saveButtonActionPerformed(evt);
            }
        });
        cancelButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                cancel();
            }
        });

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // Port and speed sit side by side in two columns 165 wide, so together they roughly line
        // up with the 340-wide fields above and below.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(headingLabel)
                        .addComponent(labelLabel)
                        .addComponent(terminalLabelField, GroupLayout.DEFAULT_SIZE, 340, Short.MAX_VALUE)
                        .addComponent(providerLabel)
                        .addComponent(providerCombo, GroupLayout.DEFAULT_SIZE, 340, Short.MAX_VALUE)
                        .addGroup(layout.createSequentialGroup()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(portLabel)
                                        .addComponent(portCombo, GroupLayout.DEFAULT_SIZE, 165, Short.MAX_VALUE))
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(speedLabel)
                                        .addComponent(speedCombo, GroupLayout.DEFAULT_SIZE, 165, Short.MAX_VALUE)))
                        .addComponent(terminalIdLabel)
                        .addComponent(terminalIdField, GroupLayout.DEFAULT_SIZE, 340, Short.MAX_VALUE)
                        .addComponent(bankNameLabel)
                        .addComponent(bankNameField, GroupLayout.DEFAULT_SIZE, 340, Short.MAX_VALUE)
                        .addComponent(bankAccountLabel)
                        .addComponent(bankAccountField, GroupLayout.DEFAULT_SIZE, 340, Short.MAX_VALUE)
                        .addComponent(enabledCheck)
                        .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                .addComponent(saveButton)
                                .addComponent(cancelButton))
        );
        // Each field is fixed at 30 high. The port and speed captions share one baseline row and
        // their combos share the next. The container gap before the buttons takes the spare
        // height, so Save and Cancel stay at the bottom.
        layout.setVerticalGroup(
                layout.createSequentialGroup()
                        .addComponent(headingLabel)
                        .addComponent(labelLabel)
                        .addComponent(terminalLabelField, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                        .addComponent(providerLabel)
                        .addComponent(providerCombo, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(portLabel)
                                .addComponent(speedLabel))
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(portCombo, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                                .addComponent(speedCombo, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE))
                        .addComponent(terminalIdLabel)
                        .addComponent(terminalIdField, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                        .addComponent(bankNameLabel)
                        .addComponent(bankNameField, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                        .addComponent(bankAccountLabel)
                        .addComponent(bankAccountField, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                        .addComponent(enabledCheck)
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(saveButton)
                                .addComponent(cancelButton))
        );
    }// </editor-fold>

    /**
     * A terminal needs a name, which the list of terminals shows.
     */
    private void saveButtonActionPerformed(ActionEvent evt) {
        // Trimming makes a name of only spaces count as empty. The form stays open with the cursor
        // in the name field, and no message is shown.
        if (terminalLabelField.getText().trim().isEmpty()) {
            terminalLabelField.requestFocus();
            return;
        }
        // Reached only when the terminal has a name.
        okSave();
    }
}
