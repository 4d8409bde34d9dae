/*
 * Lets the user pick one top category from a combo box and either change its group sale or mark it
 * for removal. Choosing a category hands it to the embedded editor. OK needs a category and,
 * unless removal is ticked, refuses an auto-end date that has already passed. Both buttons only
 * record the outcome and hide the window passed to setParentUI. The caller then checks
 * cancelAction() and reads inputAfterSubmit(), getTopCategory() and isDeleteSale().
 */
package com.daldevex.salespoint.gui.desktop.inventory.promotion;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.entities.GroupSale;
import com.daldevex.salespoint.entities.HumanType;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton;
import com.daldevex.salespoint.gui.desktop.inventory.categories.CategoryDiscountSelectionEditorPanel;
import com.daldevex.salespoint.gui.desktop.models.HumanTypeComboModel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Form for changing or removing the group sale of one top category. Choosing the category loads
 * its current group sale into the settings. The dialog answers with the group sale; getTopCategory()
 * and isDeleteSale() tell which category and whether its sale is to be removed.
 */
public class CategoryEditSalesPromoEnableInputField extends Theme_F9F9F9_HarmonyPanel implements DataCapturingComponent<GroupSale>, ActionListener {

    /**
     * Filled by HumanTypeComboModel; its action events drive the editor update in actionPerformed.
     */
    private final JComboBox categoryCombo = new JComboBox();
    private final JCheckBox deleteSaleCheck = new JCheckBox("Remove the group sale from this category");
    /**
     * Holds the group sale settings; inputAfterSubmit() returns the object it builds.
     */
    private final CategoryDiscountSelectionEditorPanel groupSaleEditor = new CategoryDiscountSelectionEditorPanel();
    private final FadeButton okButton = new FadeButton();
    private final FadeButton cancelButton = new FadeButton();

    public CategoryEditSalesPromoEnableInputField() {
        setApplyTranspenrencyPanel(false);
        setThemeKey("FFFFFF");
        setLayout(new BorderLayout());
        JLabel questionLabel = new JLabel("Choose the category whose group sale is to be updated");
        questionLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        questionLabel.setBorder(BorderFactory.createEmptyBorder(6, 5, 6, 1));
        categoryCombo.setModel(new HumanTypeComboModel());
        // Nothing is selected at first, so the editor gets no category and OK is refused until one
        // is chosen.
        categoryCombo.setSelectedIndex(-1);
        categoryCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        // The form listens to the combo as well as both buttons, so actionPerformed tells them
        // apart by source.
        categoryCombo.addActionListener(this);
        deleteSaleCheck.setOpaque(false);
        deleteSaleCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        JPanel top = new JPanel(new BorderLayout());
        top.setOpaque(false);
        top.add(questionLabel, BorderLayout.NORTH);
        top.add(categoryCombo, BorderLayout.CENTER);
        top.add(deleteSaleCheck, BorderLayout.SOUTH);
        add(top, BorderLayout.NORTH);
        add(groupSaleEditor, BorderLayout.CENTER);
        okButton.setText("OK");
        okButton.addActionListener(this);
        cancelButton.setText("Cancel");
        cancelButton.addActionListener(this);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.setOpaque(false);
        buttons.add(okButton);
        buttons.add(cancelButton);
        add(buttons, BorderLayout.SOUTH);
    }

    public HumanType getTopCategory() {
        // Null while nothing is selected.
        return (HumanType) categoryCombo.getSelectedItem();
    }

    public Boolean isDeleteSale() {
        // Boxed from the checkbox state, so it is never null.
        return deleteSaleCheck.isSelected();
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        if (evt.getSource() == categoryCombo) {
            HumanType category = getTopCategory();
            if (category != null) {
                // Hands only the chosen category to the editor, with the other two arguments null;
                // a cleared selection leaves the editor as it was.
                groupSaleEditor.onCategoryObject1(category, null, null);
            }
        } else if (evt.getSource() == okButton) {
            if (getTopCategory() == null) {
                NiceDialogInteractionManager.alertInfo("Please choose the category");
                return;
            }
            // The past-date check is skipped when removal is ticked and when auto-end is off.
            if (!deleteSaleCheck.isSelected() && groupSaleEditor.isAutoEndPromo()
                    && CommonDateUtils.hasDatePassed(groupSaleEditor.getAutoCancelDate())) {
                NiceDialogInteractionManager.alertInfo("Promo End Date has already passed. Please re-check");
                return;
            }
            close(false);
        } else if (evt.getSource() == cancelButton) {
            close(true);
        }
    }

    /**
     * Records the outcome before hiding the window, so cancelAction() already holds the answer
     * when the window goes away; without a parent only the flag changes.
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
        // Returns the editor's group sale even when removal is ticked; the caller checks
        // isDeleteSale() to tell the cases apart.
        return groupSaleEditor.getGrouSaleObject();
    }

    @Override
    public boolean cancelAction() {
        return cancelled;
    }

    /**
     * Nothing is cleared, so the selection, the tick and the cancel flag stay as they were.
     */
    @Override
    public void resetPanel() {
    }

    /**
     * The initial model is not read; the editor's content follows the chosen category.
     */
    @Override
    public void initResources(GroupSale initModel) {
    }

    @Override
    public void setParentUI(Window parent) {
        parentUI = parent;
    }

    @Override
    public Fadable formPanel() {
        return this;
    }
}
