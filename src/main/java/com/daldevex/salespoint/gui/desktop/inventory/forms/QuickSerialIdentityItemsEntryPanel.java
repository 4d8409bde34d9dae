/*
 * Provides a Swing panel where each table row is one serial-numbered stock entry, and an inner
 * provider that turns a single InventoryEntry into the settings a quick-entry import reads. Rows
 * live in a SerialNoItemsInventoryInputTableModel. The Add button and a finished edit in column 6
 * both create a new row, and getEntries hands the rows onward. The description string and group
 * batch code set on the panel reach only rows made by the Add button. The provider takes prices,
 * quantity and barcode from its current entry, forwards most other settings to a parent
 * IStockDataProvider, and answers carton, code-type and discount-limit questions with constants.
 */
package com.daldevex.salespoint.gui.desktop.inventory.forms;

import com.daldevex.data.operations.Global;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.Theme_000000_HarmonyPanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.HumanType;
import com.daldevex.salespoint.entities.ItemColor;
import com.daldevex.salespoint.entities.ItemIdSequence;
import com.daldevex.salespoint.entities.ItemLabel;
import com.daldevex.salespoint.entities.ItemSize;
import com.daldevex.salespoint.entities.ItemType;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.ShopItemWebInfo;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField;
import com.daldevex.salespoint.gui.desktop.components.tables.CellUpdatingListener;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.utils.AutoCompleteItemListener;
import com.daldevex.salespoint.inventory.DecideTagNumber;
import com.daldevex.salespoint.inventory.IStockDataProvider;
import com.daldevex.salespoint.inventory.IStockDataReducer;
import com.daldevex.salespoint.inventory.StockImportConflictOption;
import com.daldevex.salespoint.inventory.delegation.InventoryEntry;

import ha.lang.L;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

/**
 * Serves as the table's cell listener and as an autocomplete listener for String picks, and both
 * roles act on quickModel, which holds the rows shown in the table.
 */
public class QuickSerialIdentityItemsEntryPanel extends Theme_F9F9F9_HarmonyPanel
        implements CellUpdatingListener, AutoCompleteItemListener<String>{

    /**
     * Backs the table; it is created after initComponents and before init, because init hands it
     * to inventoryTable.
     */
    private SerialNoItemsInventoryInputTableModel quickModel;
    private IStockDataProvider parentProvider;

    /**
     * Order matters here: initComponents builds inventoryTable, then the model is made, then init
     * wires the two together. Calling init before the model line would hand the table a null
     * model.
     */
    public QuickSerialIdentityItemsEntryPanel() {
        initComponents();
        this.quickModel = new SerialNoItemsInventoryInputTableModel();
        init();
    }

    private void init() {
        // Vertical grid lines separate the columns of each serial row.
        this.inventoryTable.getCurrentTable().setShowVerticalLines(true);
        // Binds the model and this panel to the table, and the two boolean flags are passed
        // through unchanged.
        this.inventoryTable.configureTable(true, false, quickModel, this);
        // Opens an editor at row 0, column 1 and gives it focus, so typing can start in the first
        // row without a click.
        this.inventoryTable.editCellAt(0, 1);
        this.inventoryTable.requestEditorFocus();
    }

    public String getItemDescribeStr() {
        return itemDescribeStr;
    }

    public void setItemDescribeStr(String itemDescribeStr) {
        this.itemDescribeStr = itemDescribeStr;
    }

    /**
     * Defaults to empty. Only the Add button passes it to createNewEntry, while rows made after a
     * column 6 edit get an empty string instead.
     */
    private String itemDescribeStr = "";
    /**
     * Stays null until setGroupBatchCode is called, and the Add button passes it to createNewEntry
     * as it is.
     */
    private String groupBatchCode;

    private JButton addNewEntryButton;
    private ButtonGroup barcodeTypeButtonGroup;
    private JCheckBox comesInCartonsCheck;
    private JButton deleteItemsButton;
    private JButton deleteItemsButton1;
    private PlainWhiteEditableTablePanel inventoryTable;
    private JLabel qtyLabel2;
    private FadeIntTextField qtyPerCartonField;
    private JCheckBox sellsInCartonCheck;
    private Theme_000000_HarmonyPanel theme_000000_HarmonyPanel3;
    private ButtonGroup vatButtonGroup;

    public String getGroupBatchCode() {
        return groupBatchCode;
    }

    public void setGroupBatchCode(String groupBatchCode) {
        this.groupBatchCode = groupBatchCode;
    }

    /**
     * Typing in the autocomplete field has no effect here; only a confirmed pick is handled.
     */
    @Override
    public void onInputBeingTyped(JTextField presentElement, String input) {
    }

    @Override
    public void onSelectedObject(JTextField presentElement, String object) {
        Global.log(this, "Selected: " + object);
        // fireTableDataChanged makes the table redraw every row, not just one. The picked string
        // itself is only logged and never stored.
        this.quickModel.fireTableDataChanged();
    }

    /**
     * Returns the model's row list, in the model's order, because the panel keeps no list of its
     * own.
     */
    public List<InventoryEntry> getEntries() {
        return this.quickModel.getItemList();
    }

    public SerialNoItemsInventoryInputTableModel getQuickModel() {
        return quickModel;
    }

    /**
     * Edits to any column other than 6 are only logged. An edit to column 6 creates a fresh row
     * and closes the editor on the edited cell.
     */
    @Override
    public void onCellUpdated(Object aValue, int rowIndex, int columnIndex) {
        Global.log(this, "Updated Item " + aValue + " at " + columnIndex);
        if (columnIndex == 6) {
            // The new row gets an empty description and batch code, unlike rows from the Add
            // button. For example, finishing a column 6 edit on row 1 of 3 rows leaves the model
            // with 4 rows.
            this.quickModel.createNewEntry("", "");
            final JTable currentTable = inventoryTable.getCurrentTable();
            // Ends the edit on the cell that triggered the new row, so that cell does not stay in
            // edit mode afterwards.
            currentTable.getCellEditor(rowIndex, columnIndex).stopCellEditing();

        }
    }

    /**
     * Builds a provider with no entry yet. The caller must call setInventoryEntry before any
     * getter that reads the entry, such as getSellingPrice or createItemBarcodeLabel, or that
     * getter meets a null entry.
     */
    public IQuickEntryDataProvider getSerialQuickEntryProvider(IStockDataProvider parentProvider) {
        return new SerialUniqueInternalDataProvider(parentProvider);
    }

    /**
     * Edits in progress are ignored; the panel reacts only in onCellUpdated.
     */
    @Override
    public void onCellUpdating(Object value, int rowIndex, int columnIndex) {

    }


    /**
     * Adapts one InventoryEntry to IQuickEntryDataProvider. Per-row values come from entry, shared
     * settings from parentProvider, and the rest are fixed answers: no cartons, internal codes and
     * no manufacturer codes.
     */
    private class SerialUniqueInternalDataProvider implements IQuickEntryDataProvider {

        /**
         * The row currently being imported; it stays null under the single-argument constructor
         * until setInventoryEntry runs.
         */
        private InventoryEntry entry;
        /**
         * A tag sequence that is looked up fresh and advanced once each time an entry is attached.
         */
        private ItemIdSequence sequence;
        private IStockDataProvider parentProvider;
        /**
         * Holds the tag recorded by setLastOperationTag, and is null until then.
         */
        private Long lastEnteredTag;

        /**
         * Attaching an entry here advances the tag sequence at once, just as setInventoryEntry
         * does, so each construction through this path calls incrementSequence once.
         */
        public SerialUniqueInternalDataProvider(IStockDataProvider parentProvider,
                                                InventoryEntry entry) {
            this.entry = entry;
            this.sequence = DecideTagNumber.findSeqTagForItem();
            DecideTagNumber.incrementSequence(this.sequence);
            this.parentProvider = parentProvider;
        }

        public SerialUniqueInternalDataProvider(IStockDataProvider parentProvider) {
            this.parentProvider = parentProvider;
        }

        @Override
        public String getHumanLevelDefinition() {
            return this.parentProvider.getHumanLevelDefinition();
        }

        /**
         * Each call looks the sequence up again and increments it once, so attaching three entries
         * in turn advances it three times.
         */
        @Override
        public void setInventoryEntry(InventoryEntry entry) {
            this.entry = entry;
            this.sequence = DecideTagNumber.findSeqTagForItem();
            DecideTagNumber.incrementSequence(this.sequence);
        }

        @Override
        public Float getCostExchRate() {
            // Narrows the entry's exchange rate to a float for the interface.
            return entry.getExchRate().floatValue();
        }

        @Override
        public String getCurrencyCode() {
            return entry.getCurrency();
        }

        @Override
        public Long getCostInForex() {
            return entry.getCostAtForexLong();
        }

        @Override
        public String getTypeLevelDefinition() {
            return this.parentProvider.getTypeLevelDefinition();
        }

        @Override
        public String getLabelLevelDefinition() {
            return this.parentProvider.getLabelLevelDefinition();
        }

        public IStockDataReducer getRawMaterialReducer() {
            return null;
        }

        @Override
        public StockImportConflictOption getStockImportConflictPolicy() {
            // Answers ASK for every entry, whatever its content.
            return StockImportConflictOption.ASK;
        }

        @Override
        public String getAgeGroup() {
            return "ALL";
        }

        @Override
        public String getSourceStoreId() {
            // Read through UIContext on each call, so it reflects whatever shop info is loaded at
            // that moment.
            return UIContext.get().loadShopInfo().getDataExchangeId();
        }

        @Override
        public String getColorLevelDefinition() {
            return this.parentProvider.getColorLevelDefinition();
        }

        @Override
        public String getSizeLevelDefinition() {
            return this.parentProvider.getSizeLevelDefinition();
        }

        @Override
        public String getItemDescriptionStr() {
            return this.parentProvider.getItemDescriptionStr();
        }

        @Override
        public void additionSettings(ShopItem newItem, NewStockPack auditInfo, ShopItemWebInfo webInfoObj) {
        }

        @Override
        public String get5LevelCommaSeperatedDefinitionTagSchema() {
            // Passes null to getStockLabelsStr, so the tag schema does not depend on the current
            // entry.
            return UIContext.get().getStockLabelsStr(null);
        }

        @Override
        public String getShelfLocation() {
            return this.parentProvider.getShelfLocation();
        }

        @Override
        public Long getSellingPrice() {
            return entry.getSellingPriceLong();
        }

        @Override
        public Long getCostPrice() {
            return entry.getCostPriceLong();
        }

        @Override
        public Float getCostPriceVATRate() {
            return this.parentProvider.getCostPriceVATRate();
        }

        @Override
        public boolean shouldIncludeCostVAT() {
            // Cost VAT is always included, while its rate still comes from the parent provider.
            return true;
        }

        @Override
        public Long getDiscountVariance() {
            return entry.getVarianceLong();
        }

        @Override
        public Date getArrivalDate() {
            return parentProvider.getArrivalDate();
        }

        @Override
        public Long getCartonSellingPrice() {
            // Same value as the unit selling price, which agrees with getQtyPerCarton returning 1
            // and both carton flags returning false.
            return entry.getSellingPriceLong();
        }

        @Override
        public boolean getComesInCartons() {
            return false;
        }

        @Override
        public boolean getSellsInCartons() {
            return false;
        }

        @Override
        public double getQtyPerCarton() {
            return 1;
        }

        @Override
        public boolean isAutoDiscount() {
            return this.parentProvider.isAutoDiscount();
        }

        @Override
        public boolean isRestrictDiscountMarginExceed() {
            return true;
        }

        @Override
        public boolean isTaxable() {
            return this.parentProvider.isTaxable();
        }

        @Override
        public Float getVATRate() {
            return this.parentProvider.getVATRate();
        }

        @Override
        public boolean isNeverSellIfExpire() {
            return this.parentProvider.isNeverSellIfExpire();
        }

        @Override
        public Double getQtyEntered() {
            // Returns whatever quantity the row holds; the provider does not change it.
            return entry.getQuantity();
        }

        @Override
        public Double getAlertQuantity() {
            return 0d;
        }

        @Override
        public String getItemPicture() {
            return "";
        }

        @Override
        public boolean isManufacturerCode() {
            return false;
        }

        @Override
        public boolean isInternalCode() {
            return true;
        }

        @Override
        public String getParentBatchNo() {
            return this.parentProvider.getParentBatchNo();
        }

        @Override
        public boolean isPrintLabelAfterCommit() {
            return this.parentProvider.isPrintLabelAfterCommit();
        }

        /**
         * Joins the five tag numbers in the order human, type, label, color, size with no
         * separator. Tags 1, 4, 2, 7 and 3 give "14273", so the result does not mark where one tag
         * ends and the next begins.
         */
        public String createItemCategoryCode(HumanType human, ItemType type,
                                             ItemLabel label, ItemColor color, ItemSize size) {
            return new StringBuilder().append(human.getTagNumber()).append(type.getTagNumber())
                    .append(label.getTagNumber()).append(color.getTagNumber())
                    .append(size.getTagNumber()).toString();
        }

        /**
         * Ignores all five arguments and returns the barcode typed into the entry, so each serial
         * row keeps its own code.
         */
        @Override
        public String createItemBarcodeLabel(HumanType human, ItemType type, ItemLabel label,
                                             ItemColor color, ItemSize size) {
            return this.entry.getBarcode();
        }

        @Override
        public Date getExpiryDate() {
            return this.parentProvider.getExpiryDate();
        }

        @Override
        public boolean isNeverExpire() {
            return parentProvider.isNeverExpire();
        }

        @Override
        public String getRemark() {
            // The remark is the same for every entry and does not depend on the row.
            return L.say("New Arrivals", new String[]{""});
        }

        @Override
        public Long getLastOperationTag() {
            // Returns null until setLastOperationTag has been called.
            return this.lastEnteredTag;
        }

        @Override
        public void setLastOperationTag(Long barcodeTag) {
            this.lastEnteredTag = barcodeTag;
        }

        @Override
        public Supplier getSupplierInfo() {
            return this.parentProvider.getSupplierInfo();
        }

        public AuditTypes getArrivalType() {
            return AuditTypes.NEW_STOCK;
        }

        /**
         * Null under the single-argument constructor until setInventoryEntry runs.
         */
        @Override
        public ItemIdSequence getItemSequence() {
            return sequence;
        }

        /**
         * Nothing is cleared after a commit or cancel. The entry and sequence are replaced by the
         * next setInventoryEntry call, and lastEnteredTag keeps its value.
         */
        @Override
        public void resetAfterCommit() {
        }

        public void resetAfterCancel() {
        }

        @Override
        public String getUniqueBatchCode() {
            return this.parentProvider.getUniqueBatchCode();
        }

        @Override
        public String getManuBarCodeValue() {
            return this.parentProvider.getManuBarCodeValue();
        }

        /**
         * Reports no parent barcode for any entry.
         */
        @Override
        public String getItemParentBarcode() {
            return null;
        }

    }

    /**
     * Builds the widgets and lays out the table above a single row of buttons.
     */
    private void initComponents() {

        barcodeTypeButtonGroup = new ButtonGroup();
        vatButtonGroup = new ButtonGroup();
        comesInCartonsCheck = new JCheckBox();
        sellsInCartonCheck = new JCheckBox();
        qtyLabel2 = new JLabel();
        qtyPerCartonField = new FadeIntTextField();
        theme_000000_HarmonyPanel3 = new Theme_000000_HarmonyPanel();
        // The anonymous subclass supplies UpperCaseFadeTextField as the string cell editor, and
        // returns a new instance on every call.
        inventoryTable = new PlainWhiteEditableTablePanel() {
            @Override
            public FadeTextField getStringEditorField() {
                return new UpperCaseFadeTextField();
            }

        };
        deleteItemsButton1 = new JButton();
        addNewEntryButton = new JButton();
        deleteItemsButton = new JButton();

        comesInCartonsCheck.setText("Comes in Cartons");
        comesInCartonsCheck.setOpaque(false);

        sellsInCartonCheck.setText("Sells in Cartons");
        sellsInCartonCheck.setOpaque(false);

        qtyLabel2.setDisplayedMnemonic('q');
        qtyLabel2.setHorizontalAlignment(SwingConstants.LEFT);
        qtyLabel2.setText("Qty Per Carton");

        qtyPerCartonField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        qtyPerCartonField.setText("1");
        qtyPerCartonField.setFont(UIFonts.get("TAHOMA_1_15")); // NOI18N

        setApplyTranspenrencyPanel(false);
        this.setIgnoreAutoComponentSettings(true);
        theme_000000_HarmonyPanel3.setApplyTranspenrencyPanel(false);
        // Gives the inner panel the F9F9F9 key despite its 000000 theme class, so it shares the
        // key of this panel's theme.
        theme_000000_HarmonyPanel3.setThemeKey("F9F9F9");

        GroupLayout theme_000000_HarmonyPanel3Layout = new GroupLayout(theme_000000_HarmonyPanel3);
        theme_000000_HarmonyPanel3.setLayout(theme_000000_HarmonyPanel3Layout);
        // The table's preferred width is 0 and it has no maximum, so it takes whatever width the
        // inner panel gets.
        theme_000000_HarmonyPanel3Layout.setHorizontalGroup(
                theme_000000_HarmonyPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(inventoryTable, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
        );
        // Vertically the table prefers 237 pixels and can grow without limit.
        theme_000000_HarmonyPanel3Layout.setVerticalGroup(
                theme_000000_HarmonyPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(inventoryTable, GroupLayout.DEFAULT_SIZE, 237, Short.MAX_VALUE)
        );

        deleteItemsButton1.setFont(UIFonts.get("SEGOE_UI_0_14")); // NOI18N
        deleteItemsButton1.setText("Back");
        // This button is labelled Back, and its handler only calls backButton.
        deleteItemsButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                deleteItemsButton1ActionPerformed(evt);
            }
        });

        addNewEntryButton.setFont(UIFonts.get("SEGOE_UI_0_14")); // NOI18N
        addNewEntryButton.setMnemonic('n');
        addNewEntryButton.setText("Add New Serial No Entry");
        addNewEntryButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                addNewEntryButtonActionPerformed(evt);
            }
        });

        deleteItemsButton.setFont(UIFonts.get("SEGOE_UI_0_14")); // NOI18N
        deleteItemsButton.setText("Delete Selected Entries");
        deleteItemsButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                deleteItemsButtonActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Horizontally the inner panel spans the full width. Below it, Add is fixed at 195 wide
        // and Delete follows, while a gap of at least 60 that can stretch pushes Back to the right
        // edge.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(theme_000000_HarmonyPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(addNewEntryButton, GroupLayout.PREFERRED_SIZE, 195, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(deleteItemsButton)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 60, Short.MAX_VALUE)
                                .addComponent(deleteItemsButton1)
                                .addContainerGap())
        );
        // Vertically the inner panel takes all spare height, followed by an unrelated gap and then
        // the button row. Add and Delete are fixed at 33 high and share a baseline, while Back
        // aligns to the bottom of the row.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addComponent(theme_000000_HarmonyPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(deleteItemsButton1, GroupLayout.Alignment.TRAILING)
                                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                .addComponent(addNewEntryButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(deleteItemsButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)))
                                .addContainerGap())
        );
    }

    /**
     * Creates a row carrying the panel's description and batch code, then opens column 1 of the
     * last row for typing. With 4 rows after the add, getRowCount() - 1 gives 3, so row index 3 is
     * edited.
     */
    private void addNewEntryButtonActionPerformed(ActionEvent evt) {
        this.quickModel.createNewEntry(this.itemDescribeStr, this.groupBatchCode);
        this.inventoryTable.editCellAt(quickModel.getRowCount() - 1, 1);
    }

    private void deleteItemsButtonActionPerformed(ActionEvent evt) {
        Global.log(this, inventoryTable.getSelectedObjects());
        // Hands the table's current selection to the model's deleteEntry, cast to a single
        // InventoryEntry.
        this.quickModel.deleteEntry((InventoryEntry) (inventoryTable.getSelectedObjects()));

    }

    private void deleteItemsButton1ActionPerformed(ActionEvent evt) {
        backButton();
    }
}
