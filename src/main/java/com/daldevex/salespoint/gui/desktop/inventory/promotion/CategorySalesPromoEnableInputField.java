/*
 * Collects a group sale and the top categories it covers. The category list is filled once from
 * ListHumanTypeOperation when the panel is built, and several separate ranges can be selected in
 * it. The group sale editor sits to its right. OK needs at least one category and an auto-end date
 * that has not passed. Both buttons then record the outcome and hide the window passed to
 * setParentUI, so the caller can check cancelAction() and read inputAfterSubmit() and
 * getTopCategories().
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
import com.daldevex.salespoint.operations.humantype.ListHumanTypeOperation;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * Form for a group sale over whole top categories: the categories are chosen from a list beside
 * the group sale settings. The dialog answers with the group sale, and getTopCategories() gives
 * the categories chosen.
 */
public class CategorySalesPromoEnableInputField extends Theme_F9F9F9_HarmonyPanel implements DataCapturingComponent<GroupSale>, ActionListener {

    private final JList<HumanType> categoryList = new JList<HumanType>();
    private final CategoryDiscountSelectionEditorPanel groupSaleEditor = new CategoryDiscountSelectionEditorPanel();
    private final FadeButton okButton = new FadeButton();
    private final FadeButton cancelButton = new FadeButton();

    public CategorySalesPromoEnableInputField() {
        setApplyTranspenrencyPanel(false);
        setThemeKey("FFFFFF");
        setLayout(new BorderLayout());
        JLabel questionLabel = new JLabel("Choose the categories (hold Ctrl for several) and the group sale settings");
        questionLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        questionLabel.setBorder(BorderFactory.createEmptyBorder(6, 5, 6, 1));
        add(questionLabel, BorderLayout.NORTH);
        // Read only once, here; categories added later appear only in a newly built form.
        List<HumanType> categories = new ListHumanTypeOperation().operate();
        categoryList.setListData(categories.toArray(new HumanType[0]));
        // Multiple-interval selection lets Ctrl- and Shift-clicks pick any mix of categories.
        categoryList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        categoryList.setFont(UIFonts.get("SEGOE_UI_0_11"));
        add(new JScrollPane(categoryList), BorderLayout.CENTER);
        add(groupSaleEditor, BorderLayout.EAST);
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

    public List<HumanType> getTopCategories() {
        // The selected categories in list order, or an empty list when none is selected.
        return categoryList.getSelectedValuesList();
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        if (evt.getSource() == okButton) {
            // At least one category is needed before the sale can be submitted.
            if (categoryList.isSelectionEmpty()) {
                NiceDialogInteractionManager.alertInfo("Please choose at least one category");
                return;
            }
            // With auto-end on, an end date that has already passed is refused.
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
     * Sets the flag before hiding, so the answer is in place once the window is gone; without a
     * parent window only the flag changes.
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
        // The sale built from the editor's current settings; the chosen categories are read
        // separately.
        return groupSaleEditor.getGrouSaleObject();
    }

    @Override
    public boolean cancelAction() {
        return cancelled;
    }

    /**
     * Nothing is reset, so a reused form keeps its last selection and cancel flag.
     */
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
        return this;
    }
}
