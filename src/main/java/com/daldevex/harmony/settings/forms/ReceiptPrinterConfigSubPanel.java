/*
 * A settings panel that loads the stored hardware settings from HASettingsRegistry into seven
 * combos when it is built, and writes them back through HardwareSettings when the caller runs
 * saveSettings. The four printer combos each use their own PrinterComboModel, the port combo uses
 * SerialCOMDriver's port model, and the mode and speed combos use fixed lists. The combos have no
 * listeners, so nothing is stored until saveSettings runs. saveSettings attempts every write and
 * folds the results into one flag.
 */
package com.daldevex.harmony.settings.forms;

import com.daldevex.harmony.devices.printers.PrinterComboModel;
import com.daldevex.harmony.devices.printers.SerialCOMDriver;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.harmony.settings.HASettingsRegistry;
import com.daldevex.harmony.settings.HardwareSettings;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;

/**
 * Settings panel for the receipt printer: how receipts print (PrinterSettings reads the mode), the
 * print services used for receipts, invoices, online orders and reports, and the COM port and
 * speed of a serial receipt printer.
 */
public class ReceiptPrinterConfigSubPanel extends Theme_F9F9F9_HarmonyPanel {

    /**
     * Modes as PrinterSettings.loadReceiptPrintingOption reads them; "COM" (any other value)
     * means a thermal printer on a serial port.
     */
    private static final String[] PRINTING_MODES = {"THERMAL", "DESKJET", "COM", "MOBILE", "CHOICE", "NONE"};
    /**
     * Kept as strings so the stored Integer rate can be matched as text when loading and parsed
     * back with Integer.valueOf when saving.
     */
    private static final String[] BAUD_RATES = {"2400", "4800", "9600", "14400", "19200", "38400", "57600", "115200"};

    private JLabel headingLabel;
    private JLabel modeLabel;
    private JComboBox printingModeCombo;
    private JLabel receiptPrinterLabel;
    private JComboBox receiptPrinterCombo;
    private JLabel invoicePrinterLabel;
    private JComboBox invoicePrinterCombo;
    private JLabel ecommercePrinterLabel;
    private JComboBox ecommercePrinterCombo;
    private JLabel reportPrinterLabel;
    private JComboBox reportPrinterCombo;
    private JLabel comPortLabel;
    private JComboBox comPortCombo;
    private JLabel baudRateLabel;
    private JComboBox baudRateCombo;

    /**
     * Creates new form ReceiptPrinterConfigSubPanel, showing the stored settings.
     */
    public ReceiptPrinterConfigSubPanel() {
        // Must run before the stored values are applied, since every combo field is null until
        // initComponents creates it.
        initComponents();
        HardwareSettings hardware = HASettingsRegistry.getHardwareSetting();
        // Upper-casing lets a stored "thermal" match "THERMAL". A value that is not in
        // PRINTING_MODES is ignored by the combo, which cannot be edited, so the first mode,
        // THERMAL, stays selected.
        printingModeCombo.setSelectedItem(hardware.getDefaultReceiptPrintingMode().toUpperCase());
        // If the printer model does not hold the stored name, the model keeps its own starting
        // selection.
        receiptPrinterCombo.setSelectedItem(hardware.getDefaultReceiptPrinterName());
        invoicePrinterCombo.setSelectedItem(hardware.getDefaultInvoicePrinterName());
        ecommercePrinterCombo.setSelectedItem(hardware.getDefaultECommercePrinterName());
        reportPrinterCombo.setSelectedItem(hardware.getDefaultReportPrinterName());
        comPortCombo.setSelectedItem(hardware.getDefaultCOMPortForSerialPrinter());
        // A stored rate that is not in BAUD_RATES leaves the model's first entry, "2400",
        // selected, and saveSettings would then write 2400.
        baudRateCombo.setSelectedItem("" + hardware.getDefaultCOMBaudRateForSerialPrinter());
    }

    /**
     * Stores every choice; a printer left unselected keeps its stored name. Returns false when one
     * of the writes fails.
     */
    public boolean saveSettings() {
        // Each write sits to the left of "&& saved", so it still runs after an earlier one fails.
        // For example, a failed mode write leaves saved false, and a later successful write gives
        // true && false, which is still false.
        HardwareSettings hardware = HASettingsRegistry.getHardwareSetting();
        // The mode is always written, as the upper-case text shown in the combo.
        boolean saved = hardware.setDefaultReceiptPrintingMode("" + printingModeCombo.getSelectedItem());
        // Skipping a null selection means the stored name is not overwritten when no printer is
        // chosen.
        if (receiptPrinterCombo.getSelectedItem() != null) {
            saved = hardware.saveDefaultReceiptPrintingName(receiptPrinterCombo.getSelectedItem()) && saved;
        }
        if (invoicePrinterCombo.getSelectedItem() != null) {
            saved = hardware.saveDefaultInvoicePrintingName(invoicePrinterCombo.getSelectedItem()) && saved;
        }
        if (ecommercePrinterCombo.getSelectedItem() != null) {
            saved = hardware.saveDefaulteCommercePrintingName(ecommercePrinterCombo.getSelectedItem()) && saved;
        }
        if (reportPrinterCombo.getSelectedItem() != null) {
            saved = hardware.saveDefaultReportPrintingName(reportPrinterCombo.getSelectedItem()) && saved;
        }
        // As with the printers, the stored port is kept when no port is selected.
        if (comPortCombo.getSelectedItem() != null) {
            saved = hardware.setDefaultCOMPortForSerialPrinter("" + comPortCombo.getSelectedItem()) && saved;
        }
        // The speed is always written; its combo holds only BAUD_RATES strings, so Integer.valueOf
        // gets a number.
        saved = hardware.setDefaultCOMBaudRateForSerialPrinter(Integer.valueOf("" + baudRateCombo.getSelectedItem())) && saved;
        return saved;
    }

    /**
     * Gives every caption the same font; only the heading is styled separately.
     */
    private JLabel newLabel(String text) {
        JLabel label = new JLabel(text);
        label.setFont(UIFonts.get("SEGOE_UI_0_11"));
        return label;
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        headingLabel = new JLabel("<html><p style=\"padding:5px;\">Receipt Printer</p></html>");
        headingLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        modeLabel = newLabel("How should receipts be printed?");
        // The combo cannot be edited, so only these six modes can be chosen and saved.
        printingModeCombo = new JComboBox(new DefaultComboBoxModel(PRINTING_MODES));
        receiptPrinterLabel = newLabel("Receipt printer");
        // Each printer combo gets its own model instance because a Swing combo model holds a
        // single selection; sharing one model would tie the four printer choices together.
        receiptPrinterCombo = new JComboBox(new PrinterComboModel());
        invoicePrinterLabel = newLabel("Invoice printer");
        invoicePrinterCombo = new JComboBox(new PrinterComboModel());
        ecommercePrinterLabel = newLabel("Online orders printer");
        ecommercePrinterCombo = new JComboBox(new PrinterComboModel());
        reportPrinterLabel = newLabel("Reports printer");
        reportPrinterCombo = new JComboBox(new PrinterComboModel());
        comPortLabel = newLabel("COM port of a serial receipt printer");
        // The port model supplies the choices; a port missing from it cannot be selected here.
        comPortCombo = new JComboBox(SerialCOMDriver.getPortModel());
        baudRateLabel = newLabel("Speed of the serial receipt printer");
        baudRateCombo = new JComboBox(new DefaultComboBoxModel(BAUD_RATES));

        setApplyTranspenrencyPanel(false);
        setIgnoreAutoComponentSettings(true);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // A single column in which each combo starts at 345 wide and stretches with the panel.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(headingLabel)
                        .addComponent(modeLabel)
                        .addComponent(printingModeCombo, GroupLayout.DEFAULT_SIZE, 345, Short.MAX_VALUE)
                        .addComponent(receiptPrinterLabel)
                        .addComponent(receiptPrinterCombo, GroupLayout.DEFAULT_SIZE, 345, Short.MAX_VALUE)
                        .addComponent(invoicePrinterLabel)
                        .addComponent(invoicePrinterCombo, GroupLayout.DEFAULT_SIZE, 345, Short.MAX_VALUE)
                        .addComponent(ecommercePrinterLabel)
                        .addComponent(ecommercePrinterCombo, GroupLayout.DEFAULT_SIZE, 345, Short.MAX_VALUE)
                        .addComponent(reportPrinterLabel)
                        .addComponent(reportPrinterCombo, GroupLayout.DEFAULT_SIZE, 345, Short.MAX_VALUE)
                        .addComponent(comPortLabel)
                        .addComponent(comPortCombo, GroupLayout.DEFAULT_SIZE, 345, Short.MAX_VALUE)
                        .addComponent(baudRateLabel)
                        .addComponent(baudRateCombo, GroupLayout.DEFAULT_SIZE, 345, Short.MAX_VALUE)
        );
        // Each combo is fixed at 30 high, and the trailing container gap takes any spare height,
        // so the fields stay packed at the top.
        layout.setVerticalGroup(
                layout.createSequentialGroup()
                        .addComponent(headingLabel)
                        .addComponent(modeLabel)
                        .addComponent(printingModeCombo, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                        .addComponent(receiptPrinterLabel)
                        .addComponent(receiptPrinterCombo, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                        .addComponent(invoicePrinterLabel)
                        .addComponent(invoicePrinterCombo, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                        .addComponent(ecommercePrinterLabel)
                        .addComponent(ecommercePrinterCombo, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                        .addComponent(reportPrinterLabel)
                        .addComponent(reportPrinterCombo, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                        .addComponent(comPortLabel)
                        .addComponent(comPortCombo, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                        .addComponent(baudRateLabel)
                        .addComponent(baudRateCombo, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }// </editor-fold>
}
