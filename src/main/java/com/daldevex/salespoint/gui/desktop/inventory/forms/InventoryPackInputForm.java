/*
 * Collects one incoming batch of a single shop item and turns it into a NewStockPack for the stock
 * actions. Each constructor builds the widgets in initComponents, then loadItem fills them from
 * the item view, and the longer constructors then override the supplier, invoice, batch or
 * quantity and lock what they set. The hosting dialog must pass its window to setParentUI. OK
 * checks the quantity and, for a purchase, the supplier before hiding that window. The caller then
 * checks cancelAction() and reads inputAfterSubmit() and the field getters, which read the widgets
 * at the time of the call. usesCartons() and quantityLabel() are the hooks a subclass overrides to
 * drop cartons and relabel the quantity.
 */
package com.daldevex.salespoint.gui.desktop.inventory.forms;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.harmony.settings.HASettingsRegistry;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.StoreSupply;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeComboBox;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.models.StandardComboModel;
import com.daldevex.salespoint.inventory.suppliers.ListSupplierOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.michaelbaranov.microba.calendar.DatePicker;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;

/**
 * Form for a new batch of an existing item: the quantity received (single units plus whole
 * cartons), its cost, selling and carton prices, batch, expiry, supplier and invoice number. It
 * returns the batch as a NewStockPack that the stock actions post.
 *
 * With direct modification the stock is only increased and no supplier is needed; otherwise the
 * batch comes from a purchase and a supplier must be chosen. A supplier and invoice given to the
 * constructor are fixed, so the batch lands on that invoice.
 */
public class InventoryPackInputForm extends Theme_F9F9F9_HarmonyPanel implements IInventoryUpdateForm, ActionListener {

    /**
     * The item the batch belongs to; the heading, default prices, carton size and the descriptive
     * values copied into the returned pack all come from it.
     */
    protected final ShopItemView view;
    /**
     * True when stock is simply increased: the supplier becomes optional, the separate-batch
     * option is disabled and the default audit type is UPDATE_STOCK instead of ADDED_SUPPLIES.
     */
    private final boolean directModification;
    /**
     * Decides whether the three price fields can be edited; when false they keep the item's
     * current prices.
     */
    private final boolean editPrices;
    /**
     * Set only by the quantity constructor; when non-null it replaces the type getAuditType()
     * would otherwise derive.
     */
    private AuditTypes entryAuditType;
    /**
     * The purchase invoice the batch is attached to; null unless the supplier/invoice constructor
     * received one, in which case inputAfterSubmit() links the pack to it.
     */
    private StoreSupply invoice;
    /**
     * Starts true so that closing the window without a button counts as a cancel; only an OK that
     * passes both checks sets it false.
     */
    private boolean cancelled = true;
    /**
     * The window hosting the form, hidden by both buttons; it must be set through setParentUI
     * before either button is pressed.
     */
    private Window parentUI;

    public InventoryPackInputForm(ShopItemView view, boolean directModification, boolean editPrices) {
        this.view = view;
        this.directModification = directModification;
        this.editPrices = editPrices;
        // The widgets must exist before loadItem writes the item's values into them.
        initComponents();
        loadItem();
    }

    /**
     * The supplier and invoice, when given, are shown and cannot be changed.
     */
    public InventoryPackInputForm(ShopItemView view, boolean directModification, boolean editPrices,
            Supplier supplier, StoreSupply invoice) {
        // Runs loadItem first, so the values set below replace its defaults of no selected
        // supplier and today's date as batch number.
        this(view, directModification, editPrices);
        if (supplier != null) {
            supplierCombo.setSelectedItem(supplier);
            // With the combo disabled the given supplier stays selected, so the supplier check on
            // OK passes.
            supplierCombo.setEnabled(false);
        }
        if (invoice != null) {
            // Kept for inputAfterSubmit(), which attaches the pack to this invoice and copies its
            // supply reference.
            this.invoice = invoice;
            invoiceNoField.setText(invoice.getSupplyNo());
            invoiceNoField.setEnabled(false);
            // The invoice's batch number replaces the date-based default and is locked together
            // with the invoice number.
            batchNoField.setText(invoice.getSupplyBatchNo());
            batchNoField.setEnabled(false);
        }
    }

    /**
     * Starts with the given quantity and records the batch under the given audit type, e.g. a
     * return to store.
     */
    public InventoryPackInputForm(ShopItemView view, boolean directModification, Double quantity, AuditTypes entryAuditType) {
        // Prices are always editable in this variant.
        this(view, directModification, true);
        this.entryAuditType = entryAuditType;
        if (quantity != null) {
            // Replaces the "0" that loadItem wrote, so the form opens with the quantity already
            // filled in.
            quantityField.setText(formatQty(quantity));
        }
    }

    /**
     * Whether whole cartons can be entered besides single units.
     */
    protected boolean usesCartons() {
        return true;
    }

    protected String quantityLabel() {
        return "Quantity (single units)";
    }

    private static String formatQty(double q) {
        // Whole numbers print without a fraction and others as they are: 12.0 gives "12", 2.5
        // gives "2.5".
        return q % 1 == 0 ? "" + (long) q : "" + q;
    }

    private void loadItem() {
        // Loaded here for the manufacturer barcode, its usage flag and the stored expiry date.
        ShopItem item = view.loadItemObject();
        headingLabel.setText("<html><b>" + view.getItemDescription() + "</b> (" + view.getBarcode() + ")</html>");
        // Both counts start at zero, so OK is refused until a quantity is entered.
        quantityField.setText("0");
        cartonsField.setText("0");
        costPriceField.setCashValue(view.getCostPrice());
        sellingPriceField.setCashValue(view.getUnitPrice());
        cartonPriceField.setCashValue(view.getCartonPrice());
        costPriceField.setEnabled(editPrices);
        sellingPriceField.setEnabled(editPrices);
        cartonPriceField.setEnabled(editPrices);
        // The default batch number is today's date as formatted by CommonDateUtils.
        batchNoField.setText(CommonDateUtils.formatDate2(new Date()));
        manuBarcodeField.setText(item.getManuBarCode());
        // Boolean.TRUE.equals treats a null flag as not selected.
        useManuBarcodeCheck.setSelected(Boolean.TRUE.equals(item.getUsesManuBarCode()));
        Date expire = item.getExpireDate();
        // A missing or already passed expiry is replaced by the inventory settings' default expiry
        // counted from today.
        if (expire == null || expire.before(new Date())) {
            expire = HASettingsRegistry.getInvSetting().getDefaultExpireDateFromToday();
        }
        // A vetoed date change is ignored and the picker keeps the date it had.
        try {
            expiryDateField.setDate(expire);
        } catch (PropertyVetoException e) {
        }
        // The combo lists the suppliers read by ListSupplierOperation; clearing the selection
        // afterwards makes a purchase need an explicit choice.
        supplierCombo.setModel(new StandardComboModel<Supplier>((AbstractReadListOperation) new ListSupplierOperation()));
        supplierCombo.setSelectedItem(null);
        // The label shows the units per carton so the user can see how cartons count: with 12 per
        // carton, 2 cartons add 24 units.
        cartonsLabel.setText("Whole cartons (" + formatQty(view.getQtyPerCarton()) + " units each)");
        // Forms without cartons hide both the label and the field, and getQtyAdded then ignores
        // the field.
        cartonsLabel.setVisible(usesCartons());
        cartonsField.setVisible(usesCartons());
        // Separate batches are offered only for purchases.
        separateBatchCheck.setEnabled(!directModification);
        supplierLabel.setText(directModification ? "Supplier (optional)" : "Supplier");
    }

    private void initComponents() {
        // Only creates and lays out the widgets; their values come from loadItem.
        headingLabel = new JLabel();
        headingLabel.setFont(UIFonts.get("SEGOE_UI_0_13"));
        quantityField = new FadeTextField();
        cartonsField = new FadeTextField();
        cartonsLabel = new JLabel();
        costPriceField = new FadeDecimalTextField();
        sellingPriceField = new FadeDecimalTextField();
        cartonPriceField = new FadeDecimalTextField();
        supplierCombo = new FadeComboBox();
        supplierLabel = new JLabel();
        invoiceNoField = new FadeTextField();
        batchNoField = new FadeTextField();
        expiryDateField = new DatePicker();
        expiryDateField.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        manuBarcodeField = new FadeTextField();
        remarksField = new FadeTextField();
        useManuBarcodeCheck = check("Sell with the manufacturer barcode");
        separateBatchCheck = check("Keep as a separate batch, released when current stock runs out");
        changePriceCheck = check("Apply the new selling prices immediately");
        changePriceCheck.setSelected(true);
        printAfterCommitCheck = check("Print labels after saving");
        messageLabel = new JLabel(" ");
        messageLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        okButton = new FadeButton();
        okButton.setText("Add To Stock");
        okButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        okButton.addActionListener(this);
        cancelButton = new FadeButton();
        cancelButton.setText("Cancel");
        cancelButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        cancelButton.addActionListener(this);

        // quantityLabel() is called here during construction, so an override may rely only on
        // state set before initComponents, such as view. The two arrays are parallel: entry i of
        // each forms one row, so their order and length must match.
        JLabel[] labels = {label(quantityLabel()), cartonsLabel, label("Unit cost price"), label("Unit selling price"),
            label("Carton selling price"), supplierLabel, label("Invoice No"), label("Batch No"), label("Expiry date"),
            label("Manufacturer barcode"), label("Remarks")};
        JComponent[] fields = {quantityField, cartonsField, costPriceField, sellingPriceField, cartonPriceField,
            supplierCombo, invoiceNoField, batchNoField, expiryDateField, manuBarcodeField, remarksField};
        cartonsLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        supplierLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));

        TGrayThemeSimplePanel surface = new TGrayThemeSimplePanel();
        surface.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        GroupLayout layout = new GroupLayout(surface);
        surface.setLayout(layout);
        layout.setAutoCreateContainerGaps(true);
        layout.setAutoCreateGaps(true);
        GroupLayout.ParallelGroup columns = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
        GroupLayout.SequentialGroup rows = layout.createSequentialGroup();
        columns.addComponent(headingLabel);
        rows.addComponent(headingLabel).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED);
        for (int i = 0; i < labels.length; i++) {
            // Horizontally each label and field share one left-aligned column; fields prefer 300
            // pixels and may stretch to the full width.
            columns.addComponent(labels[i]).addComponent(fields[i], GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE);
            // Vertically each label sits above its field, and the field keeps its preferred
            // height.
            rows.addComponent(labels[i])
                    .addComponent(fields[i], GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE);
        }
        columns.addComponent(useManuBarcodeCheck).addComponent(separateBatchCheck).addComponent(changePriceCheck)
                .addComponent(printAfterCommitCheck).addComponent(messageLabel)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(okButton).addComponent(cancelButton));
        // The stretchable gap before the buttons pushes them to the bottom when the form is taller
        // than its content.
        rows.addComponent(useManuBarcodeCheck).addComponent(separateBatchCheck).addComponent(changePriceCheck)
                .addComponent(printAfterCommitCheck).addComponent(messageLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(okButton).addComponent(cancelButton));
        layout.setHorizontalGroup(columns);
        layout.setVerticalGroup(rows);

        // The themed surface holding the form fills this panel in both directions.
        GroupLayout outer = new GroupLayout(this);
        setLayout(outer);
        outer.setHorizontalGroup(outer.createParallelGroup().addComponent(surface, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        outer.setVerticalGroup(outer.createParallelGroup().addComponent(surface, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
    }

    private static JLabel label(String text) {
        JLabel l = new JLabel(text);
        l.setFont(UIFonts.get("SEGOE_UI_0_11"));
        return l;
    }

    private static JCheckBox check(String text) {
        JCheckBox c = new JCheckBox(text);
        c.setFont(UIFonts.get("SEGOE_UI_0_11"));
        c.setOpaque(false);
        return c;
    }

    private static double readNumber(FadeTextField field) {
        try {
            // Commas are stripped before parsing, so "1,200" reads as 1200; empty or unparsable
            // text gives 0, which the OK check treats as no quantity.
            return Double.parseDouble(field.getText().replaceAll(",", "").trim());
        } catch (NumberFormatException e) {
            return 0d;
        }
    }

    /**
     * Only a positive quantity closes the form, and a purchase also needs its supplier.
     */
    @Override
    public void actionPerformed(ActionEvent evt) {
        // Both buttons hide parentUI rather than disposing it; the caller reads cancelAction() to
        // tell them apart.
        if (evt.getSource() == okButton) {
            // The total of units and cartons must be positive; getQtyAdded does not read the
            // arguments passed here.
            if (getQtyAdded(1, view) <= 0) {
                messageLabel.setText("Enter the quantity received");
                return;
            }
            if (!directModification && getSupplier() == null) {
                messageLabel.setText("Choose the supplier of this purchase");
                return;
            }
            // Cleared only after both checks pass, so a failed check leaves the form open and
            // cancelled, showing its message.
            cancelled = false;
            parentUI.setVisible(false);
        } else if (evt.getSource() == cancelButton) {
            cancelled = true;
            parentUI.setVisible(false);
        }
    }

    /**
     * The batch as a stock pack of the item, carrying the entered quantity, prices, batch, expiry,
     * supplier and invoice number.
     */
    @Override
    public NewStockPack inputAfterSubmit() {
        // One timestamp serves as stock date, arrival date and stock time, so the three agree.
        Date now = new Date();
        Supplier supplier = getSupplier();
        NewStockPack pack = new NewStockPack();
        // The batch number becomes the pack's unique batch tag, and the invoice number becomes its
        // arrival code.
        pack.setBatchUniqueTag(getBatchNo());
        pack.setItemArrivalCode(invoiceNoField.getText().trim());
        pack.setExpireDate(expiryDateField.getDate());
        pack.setItemDescription(view.getItemDescription());
        pack.setItemTag(view.getBarcode());
        pack.setNewStockDate(now);
        pack.setArrivalDate(now);
        pack.setNewStockTime(now);
        // Packs from this form are stored as approved and with no audit pending.
        pack.setRequiresAudit(false);
        pack.setApproved(Boolean.TRUE);
        // The same total the OK check validated, computed again from the fields.
        pack.setQuantity(getQtyAdded(1, view));
        pack.setCategory(view.getHumanName());
        pack.setVariant(view.getColorName());
        pack.setItemsize(view.getSizeName());
        pack.setBrand(view.getLabelName());
        pack.setClassType(view.getClassType());
        // Nothing of the batch is posted yet.
        pack.setPostedQuantity(0.0);
        pack.setComesInCarton(view.getComesInCarton());
        pack.setCartonQty(view.getQtyPerCarton());
        pack.setUnitPurchasedPrice(costPriceField.getCashValue());
        pack.setUnitSellingPrice(sellingPriceField.getCashValue());
        pack.setUnitCartonPrice(getCartonPrice());
        pack.setType(getAuditType());
        pack.setRemarks(remarksField.getText());
        pack.setManuBarcode(getManufacturerBarcode());
        pack.setUsesManuCode(isUsingManubarcode());
        pack.setPictureUrl(view.loadItemObject().getPictureFileLink());
        // Without a chosen supplier the pack takes the item's stored supplier email and gets no
        // supplier name.
        if (supplier != null) {
            pack.setSupplierEmail(supplier.getSalesOrderEmail());
            pack.setSupplierName(supplier.getBusinessName());
        } else {
            pack.setSupplierEmail(view.loadItemObject().getSupplierEmail());
        }
        // Only a batch built against a given invoice is linked to it and carries its supply
        // reference.
        if (invoice != null) {
            pack.setStoreSupply(invoice);
            pack.setSupplyReference(invoice.getSupplyReference());
        }
        return pack;
    }

    @Override
    public String getManufacturerBarcode() {
        return manuBarcodeField.getText().trim();
    }

    @Override
    public String getBatchNo() {
        return batchNoField.getText().trim();
    }

    @Override
    public Supplier getSupplier() {
        // Null until a supplier is chosen or given to the constructor.
        return (Supplier) supplierCombo.getSelectedItem();
    }

    /**
     * The type given to the constructor; otherwise a direct increase is a stock update and a
     * purchase is added supplies.
     */
    @Override
    public AuditTypes getAuditType() {
        if (entryAuditType != null) {
            return entryAuditType;
        }
        return directModification ? AuditTypes.UPDATE_STOCK : AuditTypes.ADDED_SUPPLIES;
    }

    @Override
    public boolean isUsingManubarcode() {
        return useManuBarcodeCheck.isSelected();
    }

    /**
     * The form does not draw the batch from a parent item.
     */
    @Override
    public ShopItemView getParentPortion() {
        return null;
    }

    /**
     * The form does not adjust an existing purchase entry; it always adds a new batch.
     */
    @Override
    public NewStockPack getLinkedInvoiceEntry() {
        return null;
    }

    @Override
    public boolean isSeperateBatchEntry() {
        // Always false for direct modification, where the box is disabled and is never ticked.
        return separateBatchCheck.isSelected();
    }

    @Override
    public boolean isChangeSalesPriceImmediately() {
        // Starts ticked, so new selling prices apply at once unless the user clears it.
        return changePriceCheck.isSelected();
    }

    @Override
    public void setInTransferMode(ShopConnection con) {
        // A null connection restores the normal label; otherwise the button names the target shop
        // through its toString().
        okButton.setText(con == null ? "Add To Stock" : "Transfer To " + con);
    }

    @Override
    public Long getCartonPrice() {
        // The carton price in the field's cash value, the same Long form as the unit prices.
        return cartonPriceField.getCashValue();
    }

    @Override
    public List<ShopItemView> getItemsAdded() {
        // A new one-element list holding this form's single item.
        List<ShopItemView> items = new ArrayList<ShopItemView>();
        items.add(view);
        return items;
    }

    /**
     * Single units plus whole cartons at the item's quantity per carton: 5 units and 2 cartons of
     * 12 give 29.
     */
    @Override
    public Double getQtyAdded(int qty, ShopItemView item) {
        // Both parameters are ignored; the count comes from the form's own item. Unreadable fields
        // count as 0, and with cartons off anything in the carton field adds nothing.
        double total = readNumber(quantityField);
        if (usesCartons()) {
            total += readNumber(cartonsField) * view.getQtyPerCarton();
        }
        return total;
    }

    @Override
    public boolean isPrintAfterCommit() {
        return printAfterCommitCheck.isSelected();
    }

    @Override
    public UserKeys getApprovalStaff() {
        // The approver recorded is whoever is logged in when this is called.
        return UIContext.get().loadCurrentUser();
    }

    @Override
    public boolean cancelAction() {
        return cancelled;
    }

    @Override
    public void resetPanel() {
        // A reopened form starts cancelled again with its message cleared; the entered values are
        // kept.
        cancelled = true;
        messageLabel.setText(" ");
    }

    /**
     * No earlier pack is loaded; the form's values come from the item alone.
     */
    @Override
    public void initResources(NewStockPack oldData) {
    }

    @Override
    public void setParentUI(Window window) {
        this.parentUI = window;
    }

    @Override
    public Fadable formPanel() {
        return this;
    }

    /**
     * The widgets below are created in initComponents and filled in loadItem.
     */
    private JLabel headingLabel;
    private FadeTextField quantityField;
    private JLabel cartonsLabel;
    private FadeTextField cartonsField;
    private FadeDecimalTextField costPriceField;
    private FadeDecimalTextField sellingPriceField;
    private FadeDecimalTextField cartonPriceField;
    private JLabel supplierLabel;
    private FadeComboBox supplierCombo;
    private FadeTextField invoiceNoField;
    private FadeTextField batchNoField;
    private DatePicker expiryDateField;
    private FadeTextField manuBarcodeField;
    private FadeTextField remarksField;
    private JCheckBox useManuBarcodeCheck;
    private JCheckBox separateBatchCheck;
    private JCheckBox changePriceCheck;
    private JCheckBox printAfterCommitCheck;
    private JLabel messageLabel;
    private FadeButton okButton;
    private FadeButton cancelButton;
}
