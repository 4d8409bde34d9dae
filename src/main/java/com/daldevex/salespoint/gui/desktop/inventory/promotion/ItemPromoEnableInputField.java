/*
 * Collects a percentage off for the listed items and lets the table preview it. Pressing Enter in
 * the percentage field hands the value to the promo engine set by setModels and refreshes the
 * table model, so the rows are drawn again with the new promo prices. OK accepts only a percentage
 * strictly between 0 and 100 and, with auto-end ticked, an end date that is set and has not
 * passed. OK and Cancel both record the outcome and hide the window given to setParentUI.
 * Afterwards the caller reads cancelAction, takes the percentage from inputAfterSubmit, and reads
 * the dates and check boxes through the getters.
 */
package com.daldevex.salespoint.gui.desktop.inventory.promotion;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.SalesPromoItemViewEngine;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import com.michaelbaranov.microba.calendar.DatePicker;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Form for a percentage off the prices of chosen items. The items are listed with their promo
 * prices worked out from the percentage typed (press Enter to see them). The dialog answers with
 * the percentage; the getters give the auto start, auto end, automatic discount and other-stores
 * settings.
 */
public class ItemPromoEnableInputField extends Theme_F9F9F9_HarmonyPanel implements DataCapturingComponent<Double>, ActionListener {

    private final JLabel questionLabel = new JLabel();
    private final PlainWhiteEditableTablePanel<ShopItemView> itemsTable = new PlainWhiteEditableTablePanel<ShopItemView>();
    private final FadeDecimalTextField percentField = new FadeDecimalTextField();
    private final JCheckBox enablePromoCheck = new JCheckBox("Apply the promo prices automatically at sales");
    private final JCheckBox autoEndCheck = new JCheckBox("End the promo automatically on");
    private final JCheckBox propagateCheck = new JCheckBox("Send the promo to the other stores");
    private final DatePicker startDateField = new DatePicker();
    private final DatePicker endDateField = new DatePicker();
    private final FadeButton okButton = new FadeButton();
    private final FadeButton cancelButton = new FadeButton();

    /**
     * Kept from setModels so that Enter in the percentage field can re-price the rows; both stay
     * null until then.
     */
    private SalesPromoItemViewEngine promoEngine;
    private GenericInventoryTableModel model;

    public ItemPromoEnableInputField() {
        setApplyTranspenrencyPanel(false);
        setThemeKey("FFFFFF");
        setLayout(new BorderLayout());
        questionLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        questionLabel.setBorder(BorderFactory.createEmptyBorder(6, 5, 6, 1));
        add(questionLabel, BorderLayout.NORTH);
        add(itemsTable, BorderLayout.CENTER);

        percentField.setFont(UIFonts.get("TAHOMA_1_13"));
        percentField.setDoubleValue(0d);
        // Enter in this field raises an action event, which actionPerformed turns into a new
        // preview.
        percentField.addActionListener(this);
        // Automatic discount at sales is on unless the user clears it; the other check boxes start
        // off.
        enablePromoCheck.setSelected(true);
        enablePromoCheck.setOpaque(false);
        autoEndCheck.setOpaque(false);
        propagateCheck.setOpaque(false);
        // Zero rows means as many rows as needed with two columns, filled left to right in add
        // order. The adds below therefore pair up as percentage label and field, start label and
        // picker, auto-end check and end picker, and then the two remaining check boxes.
        JPanel settings = new JPanel(new GridLayout(0, 2, 6, 4));
        settings.setOpaque(false);
        settings.setBorder(BorderFactory.createEmptyBorder(5, 8, 5, 8));
        settings.add(new JLabel("Percentage Off (%)"));
        settings.add(percentField);
        settings.add(new JLabel("Promo Starts On"));
        settings.add(startDateField);
        settings.add(autoEndCheck);
        settings.add(endDateField);
        settings.add(enablePromoCheck);
        settings.add(propagateCheck);

        okButton.setText("OK");
        okButton.addActionListener(this);
        cancelButton.setText("Cancel");
        cancelButton.addActionListener(this);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.setOpaque(false);
        buttons.add(okButton);
        buttons.add(cancelButton);

        // Stacks the settings grid above the buttons so that both sit under the table.
        JPanel south = new JPanel(new BorderLayout());
        south.setOpaque(false);
        south.add(settings, BorderLayout.CENTER);
        south.add(buttons, BorderLayout.SOUTH);
        add(south, BorderLayout.SOUTH);
    }

    /**
     * The items the promo is for, shown through the promo engine whose percentage this form sets.
     */
    public void setModels(SalesPromoItemViewEngine promoEngine, GenericInventoryTableModel model) {
        this.promoEngine = promoEngine;
        this.model = model;
        itemsTable.configureTable(true, false, model);
    }

    public void setQuestion(String question) {
        questionLabel.setText("<html>" + question + "</html>");
    }

    public boolean isEnabledPromo() {
        return enablePromoCheck.isSelected();
    }

    public boolean isAutoEndPromo() {
        return autoEndCheck.isSelected();
    }

    public boolean isPropagateToStores() {
        return propagateCheck.isSelected();
    }

    public Date getAutoCancelDate() {
        return endDateField.getDate();
    }

    public Date getAutoStartDate() {
        return startDateField.getDate();
    }

    private Double getPercentOff() {
        Double percent = percentField.getDoubleValue();
        // A null from the field counts as 0, which OK then refuses.
        return percent == null ? 0d : percent;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        if (evt.getSource() == percentField) {
            if (promoEngine != null) {
                // The engine takes a float, so the value is narrowed here; firing data changed
                // makes the table redraw every row with the new price.
                promoEngine.setPercentOff(getPercentOff().floatValue());
                model.fireTableDataChanged();
            }
        } else if (evt.getSource() == okButton) {
            // Read again from the field, so a value typed without pressing Enter is still the one
            // checked and returned.
            double percent = getPercentOff();
            // Both ends are excluded: 0 and 100 are refused, while 12.5 passes.
            if (percent <= 0 || percent >= 100) {
                NiceDialogInteractionManager.alertInfo("The percentage off must be above 0 and below 100");
                return;
            }
            // With auto-end ticked, a missing end date is refused as well as a past one; the start
            // date is not checked.
            if (autoEndCheck.isSelected() && (endDateField.getDate() == null || CommonDateUtils.hasDatePassed(endDateField.getDate()))) {
                NiceDialogInteractionManager.alertInfo("Promo End Date has already passed. Please re-check");
                return;
            }
            close(false);
        } else if (evt.getSource() == cancelButton) {
            close(true);
        }
    }

    /**
     * The outcome is stored before the window is hidden; with no window set, only the flag
     * changes.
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
    public Double inputAfterSubmit() {
        // Only the percentage is returned; the other settings must be read through the getters.
        return getPercentOff();
    }

    @Override
    public boolean cancelAction() {
        return cancelled;
    }

    @Override
    public void resetPanel() {
    }

    @Override
    public void initResources(Double initModel) {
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
