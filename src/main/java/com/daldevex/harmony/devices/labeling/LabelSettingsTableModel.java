/*
 * A read-only table model that lists LabelSettings rows, loaded through a read-list operation,
 * with ListLabelSettingsOperation as the default. getColumnName and getValueAt map the same 26
 * column indexes to a header and a getter, so the two switches must stay in the same order and
 * match getColumnCount. For each row it also offers one action that copies that setting's
 * configuration text to the system clipboard.
 */
package com.daldevex.harmony.devices.labeling;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.LabelSettings;
import com.daldevex.salespoint.operations.store.ListLabelSettingsOperation;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;

public class LabelSettingsTableModel extends AbstractDataManagementTableModel<LabelSettings> {
    public LabelSettingsTableModel(AbstractReadListOperation<LabelSettings> op) {
        setOperation(op);
    }

    public LabelSettingsTableModel() {
        // The no-argument constructor falls back to the standard operation that lists every stored
        // label setting.
        setOperation((AbstractReadListOperation) new ListLabelSettingsOperation());
    }

    @Override
    public List<AbstractAction> loadRelevantAction(Object object, int row, int col) {
        List<AbstractAction> alist = new ArrayList<>();
        // The item is captured as final, so the action copies the row it was built for, even if
        // the table reloads later.
        final LabelSettings items = (LabelSettings) object;

        System.out.println("Action item: " + items);

        AbstractAction copyConfigAction = new HAExtendedUIPluginAction<LabelSettings>("Copy Configuration Data...") {
            @Override
            public void performAction(NiceDialogInteractionManager<LabelSettings> ops) {

                // The text that express() produces is exactly what gets placed on the clipboard.
                String config = items.express();

                StringSelection selection = new StringSelection(config);
                Clipboard clipboad = Toolkit.getDefaultToolkit().getSystemClipboard();

                // StringSelection also implements ClipboardOwner, so it is passed as both the
                // contents and the owner.
                clipboad.setContents(selection, selection);

                // The confirmation message is shown through the dialog manager just before the
                // dialog closes.
                ops.notifyBeforeClosing("Details Copied, You Can Paste Elsewhere...");
            }
        };
        alist.add(copyConfigAction);

        return alist;
    }

    /**
     * Returns the model's loaded list as getDataList gives it.
     */
    public List<LabelSettings> getSettings() {
        return getDataList();
    }

    @Override
    public int getColumnCount() {
        // Must equal the number of cases, 0 to 25, in both switches; a larger count would add
        // columns whose header and values are blank.
        return 26;
    }


    public String getColumnDimensions(int columnIndex) {
        // The same width string is returned for every column index.
        return "50,140,175";
    }

    @Override
    public String getColumnName(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return "Settings Name";
            case 1:
                return "Barcode Height";
            case 2:
                return "Printer Name";
            case 3:
                return "Barcode Size";
            case 4:
                return "Show Prices";
            case 5:
                return "Show Details";
            case 6:
                return "Show Shop Name";
            case 7:
                return "Show Tag Codes";
            case 8:
                return "Include Date Stamp";
            case 9:
                return "QR Code Paper";
            case 10:
                return "Shop Name Size";
            case 11:
                return "Top Details Margin";
            case 12:
                return "Barcode Type";
            case 13:
                return "Price Size";
            case 14:
                return "Details Size";
            case 15:
                return "Tag Code Size";
            case 16:
                return "Barcode Font";
            case 17:
                return "Details Font";
            case 18:
                return "Label Width Inches";
            case 19:
                return "Label Height Inches";
            case 20:
                return "Custom Additions";
            case 21:
                return "Max Desc Size";
            case 22:
                return "Scale X";
            case 23:
                return "Scale Y";
            case 24:
                return "Translate X";
            case 25:
                return "Translate Y";
            // Any index outside 0 to 25 gets an empty header, and getValueAt does the same for
            // values.
            default:
                return "";
        }
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        // Columns are read straight from the row's getters, in the same order as the headers in
        // getColumnName.
        LabelSettings settings = getDataList().get(rowIndex);
        switch (columnIndex) {
            case 0:
                return settings.getSettingsName();
            case 1:
                return settings.getBarCodeHeight();
            case 2:
                return settings.getPrinterName();
            case 3:
                return settings.getBarCodeSize();
            case 4:
                return settings.getShowPrices();
            case 5:
                return settings.getShowDetails();
            case 6:
                return settings.getShowShopName();
            case 7:
                return settings.getShowTagCodes();
            case 8:
                return settings.getIncludeDateStamp();
            case 9:
                return settings.getQrCodePaper();
            case 10:
                return settings.getShopNameSize();
            case 11:
                return settings.getTopDetailsMargin();
            case 12:
                return settings.getBarcodeType();
            case 13:
                return settings.getPriceSize();
            case 14:
                return settings.getDetailsSize();
            case 15:
                return settings.getTagCodeSize();
            case 16:
                return settings.getBarcodeFont();
            case 17:
                return settings.getDetailsFont();
            case 18:
                return settings.getLabelWidthInches();
            case 19:
                return settings.getLabelHeightInches();
            case 20:
                return settings.getCustomAdditions();
            case 21:
                return settings.getMaxDescSize();
            case 22:
                return settings.getScaleX();
            case 23:
                return settings.getScaleY();
            case 24:
                return settings.getTranslateX();
            case 25:
                return settings.getTranslateY();
            default:
                return "";
        }
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        // Every column is reported as String, so JTable shows booleans and numbers as plain text
        // rather than with its Boolean or Number renderers.
        return String.class;
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {

        // No cell is editable, so the table is for viewing only.
        return false;
    }
}
