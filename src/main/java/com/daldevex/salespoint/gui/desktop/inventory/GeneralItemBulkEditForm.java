/*
 * Shows a list of shop item views in an editable table backed by a GeneralItemEditManagementModel,
 * which the constructor builds from the items and the session id. The table, the save-as-typed
 * checkbox and the Save All button all work through that one model. The checkbox copies its state
 * into the model's flag, and Save All asks the model to save every row, reports the result and
 * makes the table reread its rows. Close hides the window given through setParentUI, so that call
 * has to come before the button is pressed.
 */
package com.daldevex.salespoint.gui.desktop.inventory;

import com.daldevex.harmony.dialogs.DataViewingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.models.GeneralItemEditManagementModel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;

/**
 * Audit and correction table for the basket items under the current audit session: title,
 * barcode, counted quantity, prices and expiry are edited in place. Each edit is saved as it is
 * typed unless that is switched off, and "Save All Prices" sends every row at once.
 */
public class GeneralItemBulkEditForm extends Theme_F9F9F9_HarmonyPanel implements DataViewingComponent, ActionListener {

    /**
     * Created in the constructor before initComponents, because the checkbox reads the model's
     * flag there. The table and the action handler both use it.
     */
    private final GeneralItemEditManagementModel model;
    /**
     * Null until setParentUI runs; Close depends on it.
     */
    private Window parentUI;

    /**
     * Neither argument may be null, since items.size() and sessionId.isEmpty() are called
     * directly. With three items and an empty session id, the heading reads "3 item(s) in audit
     * session (none open)".
     */
    public GeneralItemBulkEditForm(List<ShopItemView> items, String sessionId) {
        model = new GeneralItemEditManagementModel(items, sessionId);
        // Must come before the heading text is set, because headingLabel is only created in
        // initComponents.
        initComponents();
        headingLabel.setText(items.size() + " item(s) in audit session " + (sessionId.isEmpty() ? "(none open)" : sessionId));
        itemTable.configureTable(true, false, model, null);
    }

    private void initComponents() {
        headingLabel = new JLabel();
        headingLabel.setFont(UIFonts.get("SEGOE_UI_1_13"));
        itemTable = new PlainWhiteEditableTablePanel();
        saveAsTypedCheck = new JCheckBox("Save each change as it is typed");
        saveAsTypedCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        saveAsTypedCheck.setOpaque(false);
        // Starts from the model's own flag, so the box and the model agree before any click.
        saveAsTypedCheck.setSelected(model.isSaveAsTyped());
        saveAsTypedCheck.addActionListener(this);
        // A single space rather than empty text gives the label a line of text height before any
        // message is shown.
        messageLabel = new JLabel(" ");
        messageLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        saveAllButton = new FadeButton();
        saveAllButton.setText("Save All Prices");
        saveAllButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        saveAllButton.addActionListener(this);
        closeButton = new FadeButton();
        closeButton.setText("Close");
        closeButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        closeButton.addActionListener(this);

        TGrayThemeSimplePanel surface = new TGrayThemeSimplePanel();
        surface.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        GroupLayout layout = new GroupLayout(surface);
        surface.setLayout(layout);
        layout.setAutoCreateContainerGaps(true);
        layout.setAutoCreateGaps(true);
        // Across: the heading and the table span the full width, with the table's preferred width
        // at 900 pixels. In the bottom row the message label takes the spare width, which pushes
        // the two buttons to the right edge.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(headingLabel)
                .addComponent(itemTable, GroupLayout.DEFAULT_SIZE, 900, Short.MAX_VALUE)
                .addGroup(layout.createSequentialGroup()
                        .addComponent(saveAsTypedCheck)
                        .addComponent(messageLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(saveAllButton).addComponent(closeButton)));
        // Down: only the table grows, from a preferred 500 pixels. The bottom row lines up its
        // four controls on their text baseline.
        layout.setVerticalGroup(layout.createSequentialGroup()
                .addComponent(headingLabel)
                .addComponent(itemTable, GroupLayout.DEFAULT_SIZE, 500, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(saveAsTypedCheck).addComponent(messageLabel)
                        .addComponent(saveAllButton).addComponent(closeButton)));

        // The outer layout makes the surface fill this panel in both directions.
        GroupLayout outer = new GroupLayout(this);
        setLayout(outer);
        outer.setHorizontalGroup(outer.createParallelGroup().addComponent(surface, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        outer.setVerticalGroup(outer.createParallelGroup().addComponent(surface, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        // One listener serves the checkbox and both buttons, so the event source decides the
        // branch.
        if (evt.getSource() == saveAsTypedCheck) {
            model.setSaveAsTyped(saveAsTypedCheck.isSelected());
        } else if (evt.getSource() == saveAllButton) {
            // The result only chooses the message. The table is refreshed either way, so it shows
            // whatever the model holds after a full or partial save.
            boolean saved = model.saveAllPrices();
            messageLabel.setText(saved ? "All prices saved" : "Some prices could not be saved");
            model.fireTableDataChanged();
        } else if (evt.getSource() == closeButton) {
            // Only hides the window; the window is not disposed, and this panel keeps its model.
            parentUI.setVisible(false);
        }
    }

    @Override
    public void setParentUI(Window window) {
        this.parentUI = window;
    }

    @Override
    public Fadable formPanel() {
        return this;
    }

    private JLabel headingLabel;
    private PlainWhiteEditableTablePanel itemTable;
    private JCheckBox saveAsTypedCheck;
    private JLabel messageLabel;
    private FadeButton saveAllButton;
    private FadeButton closeButton;
}
