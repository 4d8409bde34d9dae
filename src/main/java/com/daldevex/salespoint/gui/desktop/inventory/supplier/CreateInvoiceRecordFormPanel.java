package com.daldevex.salespoint.gui.desktop.inventory.supplier;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.plugin.accounts.Banks;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.entities.AtomicRecordCounter;
import com.daldevex.salespoint.entities.StoreSupply;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.gui.desktop.components.inputs.AutoCompleteListDialog;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField;
import com.daldevex.salespoint.gui.desktop.models.CountryListModel;
import com.daldevex.salespoint.gui.desktop.models.MoneyComboModel;
import com.daldevex.salespoint.gui.desktop.models.StandardComboModel;
import com.daldevex.salespoint.gui.desktop.models.StateListModel;
import com.daldevex.salespoint.inventory.suppliers.CreateBlankPurchaseInvoiceForSupplierOperation;
import com.daldevex.salespoint.inventory.suppliers.ListAllPurchaseInvoicesOperation;
import com.daldevex.salespoint.operations.store.AtomicDataCounterOperation;
import com.michaelbaranov.microba.calendar.DatePicker;
import com.michaelbaranov.microba.common.CommitEvent;
import com.michaelbaranov.microba.common.CommitListener;

import ha.lang.L;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Date;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;

/**
 * Form panel that captures a purchase invoice for one supplier. A caller reads the result through
 * inputAfterSubmit and checks cancelAction to see whether Create Invoice succeeded.
 */
public class CreateInvoiceRecordFormPanel extends Theme_F9F9F9_HarmonyPanel implements DataCapturingComponent<StoreSupply> {

    private Map<String, Banks> banksMap;
    private StateListModel smodel = new StateListModel();
    private CountryListModel countryModel = new CountryListModel();

    /** Creates new form CreateInvoiceRecordFormPanel */
    public CreateInvoiceRecordFormPanel() {
        initComponents();
    }

    /**
     * Starts true, so any way of closing other than a save that passes both checks reports a
     * cancel.
     */
    private boolean cancelled = true;
    /**
     * Holds the last invoice built by inputAfterSubmit. It is untouched when an existing invoice
     * is selected.
     */
    private StoreSupply supplyInvoice;
    private Supplier supplier;

    /**
     * Must be called before the panel is used. Both save and Generate No dereference supplier, so
     * they throw a NullPointerException if it was never set.
     */
    public void setSupplier(Supplier supplier) {
        this.supplier = supplier;
        // The reference is today's date as formatted by formatDate2. The field is not editable, so
        // this is the only place its text is set.
        String supplyRef = CommonDateUtils.formatDate2(new Date());
        invoiceRefNoField.setText(supplyRef);

        // Fetches the counter for the supplier's store account and shows its sequence as the
        // invoice number. A null sequence would throw on toString.
        AtomicRecordCounter table = ((AtomicRecordCounter) new AtomicDataCounterOperation(supplier.getStoreAccountNo()).operate());
        String seq = table.getCountSequence().toString();
        supplyInvoiceNoField.setText(seq);

        // Until this model is installed the combo is empty, so no existing invoice can be picked
        // and inputAfterSubmit always builds a new one. The raw cast to AbstractReadListOperation
        // bypasses generic type checks.
        invoiceRecordCombo1.setModel(new StandardComboModel<>((AbstractReadListOperation) new ListAllPurchaseInvoicesOperation.ListAllPurchaseOrdersfromSupplierOperation(supplier)));
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jLabel15 = new JLabel();
        openingBalanceField = new FadeDecimalTextField();
        jLabel9 = new JLabel();
        jTabbedPane1 = new JTabbedPane();
        tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
        jLabel6 = new JLabel();
        supplyInvoiceNoField = new FadeTextField();
        jLabel1 = new JLabel();
        jLabel8 = new JLabel();
        invoiceRefNoField = new UpperCaseFadeTextField();
        generateSequenceButton = new JButton();
        invoiceDateField = new DatePicker();
        jLabel7 = new JLabel();
        vatIncludedCheck = new JCheckBox();
        costVATRateField = new FadeDecimalTextField();
        jLabel3 = new JLabel();
        jSeparator1 = new JSeparator();
        // Left without a model here; setSupplier installs the supplier's invoice list.
        invoiceRecordCombo1 = new JComboBox<>();
        shelfLabel = new JLabel();
        costPriceLabel3 = new JLabel();
        currChoiceCombo = new JComboBox<>();
        shelfLabel13 = new JLabel();
        exchangeRateField = new FadeDecimalTextField();
        approveInvoiceCheck = new JCheckBox();
        jToolBar1 = new JToolBar();
        saveButton = new JButton();
        cancelButton = new JButton();

        jLabel15.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        jLabel15.setText("Opening Payable Balance");

        openingBalanceField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N

        setApplyTranspenrencyPanel(false);
        setMode("shadow");

        jLabel9.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        jLabel9.setText("<html><p style=\"padding:5px;\">Create A New Purchase Invoice Account</p></html>");

        jTabbedPane1.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N

        jLabel6.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        jLabel6.setText("Supplier Invoice No");

        supplyInvoiceNoField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));

        jLabel1.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        jLabel1.setText("Invoice Reference");

        jLabel8.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        jLabel8.setText("<html>Note: Always provide an invoice no</html>");
        jLabel8.setVerticalAlignment(SwingConstants.TOP);

        // Not editable, so the user cannot change the date-based reference set in setSupplier,
        // only the invoice number.
        invoiceRefNoField.setEditable(false);
        invoiceRefNoField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N

        generateSequenceButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        generateSequenceButton.setText("Generate No");
        generateSequenceButton.setFocusable(false);
        generateSequenceButton.setOpaque(false);
        generateSequenceButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                generateSequenceButtonActionPerformed(evt);
            }
        });

        invoiceDateField.setBorder(BorderFactory.createLineBorder(new Color(255, 255, 255), 2));
        invoiceDateField.addCommitListener(new CommitListener() {
            public void commit(CommitEvent evt) {
                invoiceDateFieldCommit(evt);
            }
        });
        invoiceDateField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                invoiceDateFieldFocusGained(evt);
            }
        });
        invoiceDateField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                invoiceDateFieldActionPerformed(evt);
            }
        });

        jLabel7.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        jLabel7.setText("Invoice Date");

        vatIncludedCheck.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        // Ticked by default, so new invoices are marked VAT-inclusive unless the user clears it.
        vatIncludedCheck.setSelected(true);
        vatIncludedCheck.setText("VAT Included In Cost in Invoice");
        vatIncludedCheck.setOpaque(false);

        // Default VAT rate, read by inputAfterSubmit through getFloatValue.
        costVATRateField.setText("7.5");
        costVATRateField.setToolTipText("Exchange Rate at Purchase");
        costVATRateField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        costVATRateField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                costVATRateFieldFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                costVATRateFieldFocusLost(evt);
            }
        });
        costVATRateField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                costVATRateFieldActionPerformed(evt);
            }
        });

        jLabel3.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        jLabel3.setText("Standard VAT For Products");

        invoiceRecordCombo1.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        invoiceRecordCombo1.setToolTipText("Exchange Rate Currency");
        invoiceRecordCombo1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        invoiceRecordCombo1.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                invoiceRecordCombo1ItemStateChanged(evt);
            }
        });
        invoiceRecordCombo1.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                invoiceRecordCombo1FocusGained(evt);
            }
        });

        shelfLabel.setDisplayedMnemonic('z');
        shelfLabel.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        shelfLabel.setHorizontalAlignment(SwingConstants.LEFT);
        shelfLabel.setText("OR Choose From Available Invoices for supplier");

        costPriceLabel3.setDisplayedMnemonic('p');
        costPriceLabel3.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        costPriceLabel3.setHorizontalAlignment(SwingConstants.LEFT);
        costPriceLabel3.setText("<html>Invoice Currency</html>");

        currChoiceCombo.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        currChoiceCombo.setModel(new MoneyComboModel());
        currChoiceCombo.setToolTipText("Exchange Rate Currency");
        currChoiceCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        currChoiceCombo.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                currChoiceComboItemStateChanged(evt);
            }
        });
        currChoiceCombo.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                currChoiceComboFocusGained(evt);
            }
        });

        shelfLabel13.setDisplayedMnemonic('z');
        shelfLabel13.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        shelfLabel13.setHorizontalAlignment(SwingConstants.LEFT);
        shelfLabel13.setText("EXCH. Rate");

        // Starts at 1 and is disabled, so the user cannot change it.
        exchangeRateField.setText("1");
        exchangeRateField.setToolTipText("Exchange Rate at Purchase");
        exchangeRateField.setEnabled(false);
        exchangeRateField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        exchangeRateField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                exchangeRateFieldFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                exchangeRateFieldFocusLost(evt);
            }
        });
        exchangeRateField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                exchangeRateFieldActionPerformed(evt);
            }
        });

        approveInvoiceCheck.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        // Ticked by default. New invoices are then queued unposted and unapproved, as set in
        // inputAfterSubmit.
        approveInvoiceCheck.setSelected(true);
        approveInvoiceCheck.setText("<html>Invoice will need approval before adding to shelf  (all items will queue until confirmed)</html>");
        approveInvoiceCheck.setOpaque(false);
        approveInvoiceCheck.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                approveInvoiceCheckActionPerformed(evt);
            }
        });

        GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jSeparator1, Alignment.TRAILING)
                    .addComponent(jLabel8, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 419, Short.MAX_VALUE)
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 142, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(invoiceRefNoField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addComponent(invoiceRecordCombo1, Alignment.TRAILING, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(shelfLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.TRAILING, false)
                            .addComponent(costPriceLabel3, Alignment.LEADING)
                            .addComponent(jLabel6, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 142, Short.MAX_VALUE)
                            .addComponent(jLabel7, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 142, Short.MAX_VALUE))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.LEADING)
                            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                .addComponent(supplyInvoiceNoField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addPreferredGap(ComponentPlacement.UNRELATED)
                                .addComponent(generateSequenceButton))
                            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.LEADING)
                                    .addComponent(vatIncludedCheck, GroupLayout.PREFERRED_SIZE, 195, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(invoiceDateField, GroupLayout.PREFERRED_SIZE, 146, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, 159, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(costVATRateField, GroupLayout.PREFERRED_SIZE, 133, GroupLayout.PREFERRED_SIZE)
                                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                        .addComponent(currChoiceCombo, 0, 124, Short.MAX_VALUE)
                                        .addPreferredGap(ComponentPlacement.RELATED)
                                        .addComponent(shelfLabel13, GroupLayout.PREFERRED_SIZE, 66, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(ComponentPlacement.RELATED)
                                        .addComponent(exchangeRateField, GroupLayout.PREFERRED_SIZE, 66, GroupLayout.PREFERRED_SIZE)))
                                .addGap(4, 4, 4))))
                    .addComponent(approveInvoiceCheck, GroupLayout.DEFAULT_SIZE, 419, Short.MAX_VALUE))
                .addContainerGap())
        );
        tGrayThemeSimplePanel1Layout.setVerticalGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(invoiceRefNoField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(jLabel6, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(supplyInvoiceNoField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(generateSequenceButton))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(invoiceDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel7, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(vatIncludedCheck)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jLabel3)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(costVATRateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(currChoiceCombo, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                    .addComponent(shelfLabel13, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
                    .addComponent(exchangeRateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(costPriceLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.UNRELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(approveInvoiceCheck, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(shelfLabel, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(invoiceRecordCombo1, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        jTabbedPane1.addTab("New Invoice", tGrayThemeSimplePanel1);

        jToolBar1.setBorder(null);
        jToolBar1.setFloatable(false);
        jToolBar1.setOpaque(false);

        saveButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        saveButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/ok24.png"))); // NOI18N
        saveButton.setText("Create Invoice");
        saveButton.setFocusable(false);
        saveButton.setOpaque(false);
        saveButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                saveButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(saveButton);

        cancelButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        cancelButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cancel24.png"))); // NOI18N
        cancelButton.setText("Cancel");
        cancelButton.setFocusable(false);
        cancelButton.setOpaque(false);
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(cancelButton);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jTabbedPane1, Alignment.TRAILING)
                    .addComponent(jLabel9, Alignment.TRAILING)
                    .addComponent(jToolBar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel9, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jTabbedPane1)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents

    private void saveButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_saveButtonActionPerformed
        // Numbers of up to 32 characters pass, and 33 or more are rejected. A rejection returns
        // early, leaving the panel open and cancelled unchanged.
        if (supplyInvoiceNoField.getText().length() > 32) {
            NiceDialogInteractionManager.alertInfo(L.say("Invoice no is too long. Must be less than 32 chars", new String[]{""}));
            return;
        }

        // The check receives whatever inputAfterSubmit returns, either the selected existing
        // invoice or a freshly built one, so both paths are tested against the supplier. The
        // Boolean cast unboxes the result, so a null from operate throws a NullPointerException
        // here.
        if ((Boolean) new CreateBlankPurchaseInvoiceForSupplierOperation.IsInvoiceUsed(supplier, this.inputAfterSubmit()).operate()) {

            NiceDialogInteractionManager.alertInfo(L.say("Invoice reference already used by another supplier. Kindly append a reference", new String[]{""}));
            return;
        }
        // cancelled must be cleared before close() so that a caller reading cancelAction after the
        // panel closes sees a successful save.
        cancelled = false;
        close();
}//GEN-LAST:event_saveButtonActionPerformed

    /**
     * Sets cancelled explicitly, so a cancel after an earlier state change still reports a cancel.
     */
    private void cancelButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed
        cancelled = true;
        close();
}//GEN-LAST:event_cancelButtonActionPerformed

    /**
     * Runs the same counter lookup as setSupplier and overwrites whatever number is in the field,
     * including one typed by hand.
     */
    private void generateSequenceButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_generateSequenceButtonActionPerformed
        AtomicRecordCounter table = ((AtomicRecordCounter) new AtomicDataCounterOperation(supplier.getStoreAccountNo()).operate());
        String seq = table.getCountSequence().toString();
        supplyInvoiceNoField.setText(seq);
}//GEN-LAST:event_generateSequenceButtonActionPerformed

    private void invoiceDateFieldCommit(CommitEvent evt) {//GEN-FIRST:event_invoiceDateFieldCommit
}//GEN-LAST:event_invoiceDateFieldCommit

    private void invoiceDateFieldFocusGained(FocusEvent evt) {//GEN-FIRST:event_invoiceDateFieldFocusGained
}//GEN-LAST:event_invoiceDateFieldFocusGained

    private void invoiceDateFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_invoiceDateFieldActionPerformed
}//GEN-LAST:event_invoiceDateFieldActionPerformed

    private void costVATRateFieldFocusGained(FocusEvent evt) {//GEN-FIRST:event_costVATRateFieldFocusGained
}//GEN-LAST:event_costVATRateFieldFocusGained

    private void costVATRateFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_costVATRateFieldFocusLost
}//GEN-LAST:event_costVATRateFieldFocusLost

    private void costVATRateFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_costVATRateFieldActionPerformed
}//GEN-LAST:event_costVATRateFieldActionPerformed

    private void invoiceRecordCombo1ItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_invoiceRecordCombo1ItemStateChanged
}//GEN-LAST:event_invoiceRecordCombo1ItemStateChanged

    private void invoiceRecordCombo1FocusGained(FocusEvent evt) {//GEN-FIRST:event_invoiceRecordCombo1FocusGained
}//GEN-LAST:event_invoiceRecordCombo1FocusGained

    private void currChoiceComboItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_currChoiceComboItemStateChanged
}//GEN-LAST:event_currChoiceComboItemStateChanged

    private void currChoiceComboFocusGained(FocusEvent evt) {//GEN-FIRST:event_currChoiceComboFocusGained
        // Focusing the currency combo hides the autocomplete list dialog returned by getInstance,
        // so it is not left showing over this form.
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
}//GEN-LAST:event_currChoiceComboFocusGained

    private void exchangeRateFieldFocusGained(FocusEvent evt) {//GEN-FIRST:event_exchangeRateFieldFocusGained
}//GEN-LAST:event_exchangeRateFieldFocusGained

    private void exchangeRateFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_exchangeRateFieldFocusLost
}//GEN-LAST:event_exchangeRateFieldFocusLost

    private void exchangeRateFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_exchangeRateFieldActionPerformed
}//GEN-LAST:event_exchangeRateFieldActionPerformed

    private void approveInvoiceCheckActionPerformed(ActionEvent evt) {//GEN-FIRST:event_approveInvoiceCheckActionPerformed
}//GEN-LAST:event_approveInvoiceCheckActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JCheckBox approveInvoiceCheck;
    private JButton cancelButton;
    private JLabel costPriceLabel3;
    private FadeDecimalTextField costVATRateField;
    private JComboBox currChoiceCombo;
    private FadeDecimalTextField exchangeRateField;
    private JButton generateSequenceButton;
    private DatePicker invoiceDateField;
    private JComboBox invoiceRecordCombo1;
    private UpperCaseFadeTextField invoiceRefNoField;
    private JLabel jLabel1;
    private JLabel jLabel15;
    private JLabel jLabel3;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JSeparator jSeparator1;
    private JTabbedPane jTabbedPane1;
    private JToolBar jToolBar1;
    private FadeDecimalTextField openingBalanceField;
    private JButton saveButton;
    private JLabel shelfLabel;
    private JLabel shelfLabel13;
    private FadeTextField supplyInvoiceNoField;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private JCheckBox vatIncludedCheck;
    // End of variables declaration//GEN-END:variables

    @Override
    public StoreSupply inputAfterSubmit() {
        // A selected existing invoice wins over everything typed in the form. The reference,
        // number, date, VAT and approval fields are then ignored and the combo item is returned as
        // is.
        if (invoiceRecordCombo1.getSelectedItem() != null) {
            return (StoreSupply) invoiceRecordCombo1.getSelectedItem();
        }

        // Without a selection, every call builds a new StoreSupply and replaces supplyInvoice. The
        // object checked by save is not the same instance a caller gets by calling this again
        // afterwards.
        supplyInvoice = new StoreSupply();
        // The reference joins the batch reference and the invoice number with a hyphen. For
        // example, batch "ABC" and number "17" give "ABC-17".
        supplyInvoice.setSupplyReference(invoiceRefNoField.getText() + "-" + supplyInvoiceNoField.getText());
        supplyInvoice.setSupplyBatchNo(invoiceRefNoField.getText());
        supplyInvoice.setSupplyNo(supplyInvoiceNoField.getText());
        // Both flags are the inverse of the approval box. With it ticked, which is the default,
        // the invoice is neither posted nor approved. Unticked, it is both.
        supplyInvoice.setPostedToInventory(!approveInvoiceCheck.isSelected());
        supplyInvoice.setApproved(!approveInvoiceCheck.isSelected());
        // New invoices are always created adjustable, whatever the other fields say.
        supplyInvoice.setAdjustable(true);
        // Supply date and order date both take the single picker value, so they are always equal
        // on a new invoice.
        supplyInvoice.setSupplyDate(invoiceDateField.getDate());
        supplyInvoice.setOrderDate(invoiceDateField.getDate());
        supplyInvoice.setLastUpdatedTime(new Date());
        supplyInvoice.setVatIncluded(vatIncludedCheck.isSelected());
        // Read as a float from the field, which starts at 7.5. A user who never edits it gets that
        // rate.
        supplyInvoice.setVatRate(costVATRateField.getFloatValue());

        return supplyInvoice;
    }

    @Override
    public boolean cancelAction() {
        // True until a save passes both the length check and the reference check.
        return cancelled;
    }

    /**
     * Does nothing, so a StoreSupply passed in is not loaded into the fields.
     */
    @Override
    public void initResources(StoreSupply t) {
    }

    /**
     * Does nothing. Field values and cancelled persist if the panel is shown again.
     */
    @Override
    public void resetPanel() {
    }
}
