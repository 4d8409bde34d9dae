package com.daldevex.salespoint.gui.desktop.inventory.delegate2.actions;

import com.daldevex.harmony.dialogs.DataViewingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.awt.BorderLayout;
import java.awt.Window;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

/**
 * Shows the items of one transfer batch in an editable table for correcting their quantities.
 * Each quantity typed is saved at once by the table model, so the form has nothing to submit.
 */
public class DelegateErrorCorrectionBulkEditForm extends Theme_F9F9F9_HarmonyPanel implements DataViewingComponent {

    private final PlainWhiteEditableTablePanel<ShopItemView> itemsTable;
    private Window parentUI;

    /**
     * @param items     the items of the batch
     * @param occurDate the day the batch was sent; the volume columns count from its start
     */
    public DelegateErrorCorrectionBulkEditForm(List<ShopItemView> items, Date occurDate) {
        setApplyTranspenrencyPanel(false);
        setThemeKey("FFFFFF");

        JLabel questionLabel = new JLabel("Correct the quantities of the items in this transfer batch. Each entry is saved as typed.");
        questionLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        questionLabel.setBorder(BorderFactory.createEmptyBorder(6, 5, 6, 1));

        itemsTable = new PlainWhiteEditableTablePanel<ShopItemView>();
        itemsTable.configureTable(true, false, new DelegateErrorItemCorrectionTableModel(items, occurDate));

        setLayout(new BorderLayout());
        add(questionLabel, BorderLayout.NORTH);
        add(itemsTable, BorderLayout.CENTER);
    }

    @Override
    public void setParentUI(Window window) {
        parentUI = window;
    }

    @Override
    public Fadable formPanel() {
        return this;
    }
}
