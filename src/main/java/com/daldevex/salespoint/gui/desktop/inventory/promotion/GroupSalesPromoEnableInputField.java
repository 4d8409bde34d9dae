/*
 * Collects a group sale for the listed shop items. The host passes its window in with setParentUI
 * and shows it. OK, once the auto-end date check passes, and Cancel both record the outcome in
 * cancelled and hide that window; closing the window any other way leaves cancelled at true. The
 * host then reads cancelAction and, if it is false, calls inputAfterSubmit, which returns whatever
 * group sale the category discount editor builds from its current settings.
 */
package com.daldevex.salespoint.gui.desktop.inventory.promotion;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.entities.GroupSale;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.categories.CategoryDiscountSelectionEditorPanel;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.BasicInventoryModelEngine;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Form for a group sale over chosen items: the items are listed beside the group sale settings,
 * and the dialog answers with the group sale those settings describe.
 */
public class GroupSalesPromoEnableInputField extends Theme_F9F9F9_HarmonyPanel implements DataCapturingComponent<GroupSale>, ActionListener {

    private final JLabel questionLabel = new JLabel();
    private final PlainWhiteEditableTablePanel<ShopItemView> itemsTable = new PlainWhiteEditableTablePanel<ShopItemView>();
    /**
     * Holds all the group sale settings: the OK check reads its auto-end flag and date, and
     * inputAfterSubmit takes its result from it.
     */
    private final CategoryDiscountSelectionEditorPanel groupSaleEditor = new CategoryDiscountSelectionEditorPanel();
    private final FadeButton okButton = new FadeButton();
    private final FadeButton cancelButton = new FadeButton();

    public GroupSalesPromoEnableInputField() {
        setApplyTranspenrencyPanel(false);
        setThemeKey("FFFFFF");
        setLayout(new BorderLayout());
        questionLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        questionLabel.setBorder(BorderFactory.createEmptyBorder(6, 5, 6, 1));
        add(questionLabel, BorderLayout.NORTH);
        add(itemsTable, BorderLayout.CENTER);
        add(groupSaleEditor, BorderLayout.EAST);
        okButton.setText("OK");
        okButton.addActionListener(this);
        cancelButton.setText("Cancel");
        cancelButton.addActionListener(this);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        // Left transparent so the themed panel background shows behind the buttons.
        buttons.setOpaque(false);
        buttons.add(okButton);
        buttons.add(cancelButton);
        add(buttons, BorderLayout.SOUTH);
    }

    /**
     * The items the group sale is for, shown through the given engine.
     */
    public void setModels(BasicInventoryModelEngine engine, GenericInventoryTableModel model) {
        itemsTable.configureTable(true, false, model);
    }

    public void setQuestion(String question) {
        // Wrapping the text in html tags makes the label render it as HTML, so markup in the
        // question takes effect and long text can wrap.
        questionLabel.setText("<html>" + question + "</html>");
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        if (evt.getSource() == okButton) {
            // A past end date is refused only when auto-end is chosen; the alert is shown, and the
            // return keeps the window open with cancelled unchanged.
            if (groupSaleEditor.isAutoEndPromo() && CommonDateUtils.hasDatePassed(groupSaleEditor.getAutoCancelDate())) {
                NiceDialogInteractionManager.alertInfo("Promo End Date has already passed. Please re-check");
                return;
            }
            close(false);
        } else if (evt.getSource() == cancelButton) {
            close(true);
        }
    }

    /**
     * Sets the outcome before hiding the window, so whoever resumes once the window is hidden
     * already sees the final value; with no window set, only the flag changes.
     */
    private void close(boolean cancelled) {
        this.cancelled = cancelled;
        if (parentUI != null) {
            parentUI.setVisible(false);
        }
    }

    /**
     * Starts true so that closing the window without a button counts as a cancel.
     */
    private boolean cancelled = true;
    private Window parentUI;

    @Override
    public GroupSale inputAfterSubmit() {
        // Nothing is stored when OK is pressed; the group sale comes from the editor at the moment
        // this is called.
        return groupSaleEditor.getGrouSaleObject();
    }

    @Override
    public boolean cancelAction() {
        return cancelled;
    }

    @Override
    public void resetPanel() {
    }

    @Override
    public void initResources(GroupSale initModel) {
    }

    @Override
    public void setParentUI(Window parent) {
        parentUI = parent;
    }

    @Override
    public Fadable formPanel() {
        // The panel itself is the content the host shows.
        return this;
    }
}
