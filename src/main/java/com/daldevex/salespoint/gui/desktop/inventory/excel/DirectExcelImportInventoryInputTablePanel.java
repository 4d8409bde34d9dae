/*
 * A Swing panel for importing inventory entries from Excel. It has two tabs: the Excel
 * configuration panel and a preview table backed by quickModel. Entries reach the table in three
 * ways, and each replaces the model's rows through refreshWithEntries: the import dialog, a saved
 * template decoded from its hex string, and updateEntries, which the configure panel can call once
 * init has given it a reference back to this panel. Both constructors build the widgets in
 * initComponents before calling init, because init wires the table, popup menu and group-code
 * combo created there. The chosen group code and the last Excel configuration persist through
 * HADataBinder keys, the second one pointing at an object kept in the UIContext registry.
 */
package com.daldevex.salespoint.gui.desktop.inventory.excel;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.hex.ObjectHexUtils;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.harmony.settings.HASettingsRegistry;
import com.daldevex.harmony.settings.InventorySettings;
import com.daldevex.salespoint.entities.AtomicRecordCounter;
import com.daldevex.salespoint.entities.InventoryTemplate;
import com.daldevex.salespoint.entities.ItemIdSequence;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.gui.desktop.components.inputs.AutoCompleteListDialog;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeComboBox;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleComboListChoiceInputPanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleInputField;
import com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField;
import com.daldevex.salespoint.gui.desktop.components.tables.CellUpdatingListener;
import com.daldevex.salespoint.gui.desktop.components.tables.DefaultHATableContextManager;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.forms.ExcelImportInventoryInputTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.forms.IQuickEntryDataProvider;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.utils.AutoCompleteItemListener;
import com.daldevex.salespoint.gui.desktop.inventory.utils.ItemCategoryCodeBuilder;
import com.daldevex.salespoint.gui.desktop.models.OperationComboModel;
import com.daldevex.salespoint.inventory.delegation.InventoryEntry;
import com.daldevex.salespoint.inventory.suppliers.LoadDefaultSupplierOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.shopitems.templates.ListTemplatesOperation;
import com.daldevex.salespoint.operations.store.AtomicDataCounterOperation;

import ha.lang.L;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * A panel for importing inventory entries from Excel and previewing them in a table
 */
public class DirectExcelImportInventoryInputTablePanel extends Theme_F9F9F9_HarmonyPanel implements CellUpdatingListener, AutoCompleteItemListener<String>,
        TableModelListener, ExcelToInventoryConfigurePanel.ExcelInputCompatiblePanel, DataCapturingComponent<List<InventoryEntry>> {

    /**
     * Table model behind the preview table. The import, template and updateEntries paths replace
     * its rows, and the delete, zero and copy buttons edit them in place.
     */
    private ExcelImportInventoryInputTableModel quickModel;
    private GenericInventoryTableModel model;
    /**
     * Excel import settings exposed through the accessor pair below. The import and cache paths
     * pass their own ExcelInfoWrapperBean instances around rather than reading this field.
     */
    private ExcelInfoWrapperBean excelImportInfo;

    /**
     * Context manager for the preview table. It is created and configured in init, after
     * initComponents has built the table and popup it needs.
     */
    private ItemTableController control;

    /**
     * Default item description. It starts empty and, in the three-argument constructor, takes the
     * given view's description when a view is supplied.
     */
    private String defDescribe;


    /**
     * The call order matters: initComponents must run first because init dereferences the table,
     * popup and combo it creates, and quickModel must exist before init hands it to the table. The
     * last step seeds the configure panel with the cached Excel settings, which are null when
     * nothing has been remembered.
     */
    public DirectExcelImportInventoryInputTablePanel(GenericInventoryTableModel model) {
        initComponents();
        updateProfiles();
        this.model = model;
        quickModel = new ExcelImportInventoryInputTableModel();
        defDescribe = "";
        init();
        configureTax();
        this.excelToInventoryConfigurePanel1.setExcelTemplateInfo(this.getCachedExcelInfo());
    }

    public ExcelInfoWrapperBean getExcelImportInfo() {
        return excelImportInfo;
    }

    public void setExcelImportInfo(ExcelInfoWrapperBean excelImportInfo) {
        this.excelImportInfo = excelImportInfo;
    }


    /**
     * The captured list comes from the embedded configure panel's own submit result, not from the
     * rows shown in quickModel.
     */
    @Override
    public List<InventoryEntry> inputAfterSubmit() {
        return excelToInventoryConfigurePanel1.inputAfterSubmit();
    }

    public void resetPanel() {
    }

    /**
     * saveAllButton is created disabled in initComponents, and this is the only shown place that
     * enables it. The Add All Items button therefore stays greyed out until a caller reports that
     * the preview is done.
     */
    public void onPreviewComplete() {
        this.saveAllButton.setEnabled(true);
    }

    /**
     * Nothing is read from the given list. Rows arrive through updateEntries, the Excel import or
     * a loaded template.
     */
    @Override
    public void initResources(List<InventoryEntry> initModel) {

    }


    /**
     * Binds jPopupMenu1 and jMenuItem1 to the preview table. A right click only writes a log line,
     * and the selection callbacks take no action.
     */
    private static final class ItemTableController extends DefaultHATableContextManager<InventoryEntry> {
        public ItemTableController(JTable refTable, JPopupMenu nodeContext, JMenuItem nodePointer) {
            super(refTable, nodeContext, nodePointer);
        }

        @Override
        protected void onRightClicked(InventoryEntry obj, int row, int col) {
            Global.log(this, "Right Clicked");
        }

        @Override
        protected void onSelectionMade(InventoryEntry obj) {
        }

        @Override
        protected void onSelectionMade(InventoryEntry obj, int row, int col) {
        }
    }


    /**
     * Wires the preview table before anything else is read. The controller is configured first,
     * then the table is given quickModel with this panel as cell listener, and this panel also
     * registers as the model's TableModelListener. The counter lookup and the default supplier
     * load run on every construction, and their results stay in locals. The stored group code is
     * then restored. Last, the configure panel receives a reference to this panel.
     */
    private void init() {
        control = new ItemTableController(inventoryTable.getCurrentTable(), jPopupMenu1, jMenuItem1);
        control.configure();
        inventoryTable.getCurrentTable().setShowVerticalLines(true);
        inventoryTable.configureTable(true, false, quickModel, this);
        quickModel.addTableModelListener(this);
        // Puts row 0, column 1 into edit mode and focuses its editor, so typing starts in that
        // cell as soon as the panel shows.
        inventoryTable.editCellAt(0, 1);
        inventoryTable.requestEditorFocus();
        String curDate = CommonDateUtils.formatDate2(new Date());

        // Reads the counter record named "INVENTORY" and turns its sequence into a string. A
        // failure inside the operation surfaces here, during construction.
        AtomicRecordCounter table = new AtomicDataCounterOperation("INVENTORY").operate();

        String newBatchNo = table.getCountSequence().toString();
        Supplier sup = new LoadDefaultSupplierOperation().operate();

        // Restores the last group code, defaulting to "A" when none is stored. If the selection
        // actually changes, groupCodeBoxItemStateChanged fires and writes the same value back
        // under the same key.
        String groupCode = HADataBinder.get("inventory.group.code", "A");
        groupCodeBox.setSelectedItem(groupCode);
        // Gives the configure panel a handle back to this panel. It runs at the end of init, after
        // the table and model are wired, so calls back into this panel find them ready.
        this.excelToInventoryConfigurePanel1.setQuickPanel(this);


    }


    /**
     * Same construction order as the one-argument constructor, except that the configure panel is
     * not seeded with cached Excel settings. This constructor also reads the inventory settings
     * and default expiry date into locals. defDescribe keeps "" when view is null, otherwise it
     * takes the view's item description.
     */
    public DirectExcelImportInventoryInputTablePanel(GenericInventoryTableModel model,
                                                     ShopItemView view, IQuickEntryDataProvider provider) {
        initComponents();
        updateProfiles();
        this.model = model;
        quickModel = new ExcelImportInventoryInputTableModel();
        defDescribe = "";
        init();
        InventorySettings sett = HASettingsRegistry.getInvSetting();
        Date expireDate = sett.getDefaultExpireDateFromToday();
        configureTax();
        if (view != null) {
            defDescribe = view.getItemDescription();
        }
    }


    /**
     * Reads the sales VAT percent (default "7.5"), the cost-price VAT percent (defaulting to
     * whatever sales figure was read), and the taxable flag (default true). The values are held in
     * locals. taxRateField is not changed here and keeps the "5.0" set in initComponents.
     */
    private void configureTax() {
        String vatAmount = HADataBinder.get("accounting.sales.vat.percent", "7.5");
        String costVatAmount = HADataBinder.get("accounting.costprice.vat.percent", vatAmount);
        Boolean vatIsChecked = HADataBinder.getBool("accounting.sales.taxable", Boolean.TRUE);
    }

    private void updateProfiles() {


    }


    /**
     * Description pushed to quickModel as the global category description whenever an autocomplete
     * selection is made. It starts empty.
     */
    private String itemDescribeStr = "";


    private FadeIntTextField alertQuantityField;
    private JButton autoCatButton;
    private ButtonGroup barcodeBasedUpdateGroup;
    private ButtonGroup barcodeTypeButtonGroup;
    private JButton cancelButton;
    private FadeButton cancelButton1;
    private JLabel catTwoLabel6;
    private JCheckBox comesInCartonsCheck;
    private JButton copyAllButton;
    private JButton deleteAllButton;
    private JButton deleteItemsButton;
    private ExcelToInventoryConfigurePanel excelToInventoryConfigurePanel1;
    private JTabbedPane generalTabbedPane;
    private FadeComboBox groupCodeBox;
    private JLabel headingLabel;
    private JButton importFromExcelButton;
    private PlainWhiteEditableTablePanel inventoryTable;
    private JButton jButton1;
    private JLabel jLabel2;
    private JMenuItem jMenuItem1;
    private JPopupMenu jPopupMenu1;
    private JToolBar.Separator jSeparator10;
    private JToolBar.Separator jSeparator12;
    private JToolBar.Separator jSeparator4;
    private JToolBar.Separator jSeparator6;
    private JToolBar.Separator jSeparator9;
    private JToolBar jToolBar1;
    private JToolBar jToolBar2;
    private JToolBar jToolBar3;
    private JButton loadSavedTemplateButton;
    private TGrayThemeSimplePanel previewImportPanel;
    private JLabel qtyLabel1;
    private JLabel qtyLabel2;
    private FadeIntTextField qtyPerCartonField;
    private FadeButton saveAllButton;
    private JButton saveAsTemplateButton;
    private JCheckBox sellsInCartonCheck;
    private JLabel supplierInputLabel1;
    private FadeTextField taxRateField;
    private Theme_F9F9F9_HarmonyPanel theme_F9F9F9_HarmonyPanel1;
    private ButtonGroup vatButtonGroup;
    private JLabel vatRateLabel;
    private JButton zeroAllButton;


    /**
     * Typing alone changes nothing. Only a completed selection in onSelectedObject updates the
     * model.
     */
    public void onInputBeingTyped(JTextField presentElement, String input) {

    }

    /**
     * The selected string is only logged. The model receives itemDescribeStr rather than the
     * selection, and fireTableDataChanged then makes the table repaint every row.
     */
    public void onSelectedObject(JTextField presentElement, String object) {
        Global.log(this, "Selected: " + object);
        quickModel.setGlobalCatDescription(this.itemDescribeStr);
        quickModel.fireTableDataChanged();
    }


    /**
     * Called after a cell edit is committed. It only logs the new value and column.
     */
    public void onCellUpdated(Object aValue, int rowIndex, int columnIndex) {
        Global.log(this, "Updated Item " + aValue + " at " + columnIndex);
    }

    public void onCellUpdating(Object value, int rowIndex, int columnIndex) {


        quickModel.setValueAt(null, -2, -3);


    }


    /**
     * Builds a batch code from three inputs: the id sequence, the coding style stored in the
     * inventory settings, and the group code currently selected in the combo. If the combo has no
     * selection, the toString call throws a NullPointerException.
     */
    private String generateEntryBatchUniqueCode(ItemIdSequence sequence) {
        InventorySettings sett = HASettingsRegistry.getInvSetting();
        String invType = sett.loadInventoryBatchCodingStyle();

        ItemCategoryCodeBuilder itemCodeBuilder = new ItemCategoryCodeBuilder();
        String groupCode = groupCodeBox.getSelectedItem().toString();
        return itemCodeBuilder.createUniqueBatchCode(sequence, invType, groupCode);
    }


    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        // Generated form setup. It creates every widget, then applies their properties and
        // listeners, then lays out the preview tab and the whole panel with GroupLayout.
        barcodeTypeButtonGroup = new ButtonGroup();
        vatButtonGroup = new ButtonGroup();
        comesInCartonsCheck = new JCheckBox();
        sellsInCartonCheck = new JCheckBox();
        qtyLabel2 = new JLabel();
        qtyPerCartonField = new FadeIntTextField();
        jPopupMenu1 = new JPopupMenu();
        jMenuItem1 = new JMenuItem();
        jButton1 = new JButton();
        autoCatButton = new JButton();
        jSeparator6 = new JToolBar.Separator();
        supplierInputLabel1 = new JLabel();
        groupCodeBox = new FadeComboBox();
        alertQuantityField = new FadeIntTextField();
        qtyLabel1 = new JLabel();
        theme_F9F9F9_HarmonyPanel1 = new Theme_F9F9F9_HarmonyPanel();
        jToolBar2 = new JToolBar();
        saveAsTemplateButton = new JButton();
        jSeparator10 = new JToolBar.Separator();
        loadSavedTemplateButton = new JButton();
        jSeparator9 = new JToolBar.Separator();
        importFromExcelButton = new JButton();
        jSeparator4 = new JToolBar.Separator();
        cancelButton = new JButton();
        taxRateField = new FadeTextField();
        vatRateLabel = new JLabel();
        copyAllButton = new JButton();
        catTwoLabel6 = new JLabel();
        barcodeBasedUpdateGroup = new ButtonGroup();
        generalTabbedPane = new JTabbedPane();
        excelToInventoryConfigurePanel1 = new ExcelToInventoryConfigurePanel();
        previewImportPanel = new TGrayThemeSimplePanel();
        jToolBar1 = new JToolBar();
        deleteItemsButton = new JButton();
        deleteAllButton = new JButton();
        zeroAllButton = new JButton();
        // Anonymous subclass overriding getStringEditorField. Text cells in the preview table are
        // edited through an UpperCaseFadeTextField instead of the table's default editor.
        inventoryTable = new PlainWhiteEditableTablePanel() {

            public FadeTextField getStringEditorField() {

                return new UpperCaseFadeTextField();

            }

        }
        ;
        jLabel2 = new JLabel();
        headingLabel = new JLabel();
        jToolBar3 = new JToolBar();
        saveAllButton = new FadeButton();
        jSeparator12 = new JToolBar.Separator();
        cancelButton1 = new FadeButton();

        comesInCartonsCheck.setText("Comes in Cartons");
        comesInCartonsCheck.setOpaque(false);

        sellsInCartonCheck.setText("Sells in Cartons");
        sellsInCartonCheck.setOpaque(false);

        qtyLabel2.setDisplayedMnemonic('q');
        qtyLabel2.setHorizontalAlignment(SwingConstants.LEFT);
        qtyLabel2.setText("Qty Per Carton");

        qtyPerCartonField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        qtyPerCartonField.setText("1");
        qtyPerCartonField.setFont(UIFonts.get("TAHOMA_1_15"));

        jMenuItem1.setText("jMenuItem1");
        jPopupMenu1.add(jMenuItem1);

        jButton1.setText("What are these?");
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        autoCatButton.setText("Auto Categorize From Description");
        autoCatButton.setFocusable(false);
        autoCatButton.setHorizontalTextPosition(SwingConstants.CENTER);
        autoCatButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        autoCatButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                autoCatButtonActionPerformed(evt);
            }
        });

        supplierInputLabel1.setDisplayedMnemonic('z');
        supplierInputLabel1.setHorizontalAlignment(SwingConstants.LEFT);
        supplierInputLabel1.setText("Batch Group Code:");

        groupCodeBox.setBorder(null);
        // The group-code choices are the names returned by
        // CommonDataUtils.getExcelSheetColumnNames, copied into a Vector for the combo model.
        groupCodeBox.setModel(
                new DefaultComboBoxModel(new Vector(
                CommonDataUtils.getExcelSheetColumnNames()
                )));
        groupCodeBox.setFont(UIFonts.get("TAHOMA_1_15"));
        // Each selection change is persisted immediately through groupCodeBoxItemStateChanged.
        groupCodeBox.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                groupCodeBoxItemStateChanged(evt);
            }
        });

        alertQuantityField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        alertQuantityField.setHorizontalAlignment(SwingConstants.CENTER);
        alertQuantityField.setText("1");
        alertQuantityField.setFont(UIFonts.get("SEGOE_UI_1_13"));

        qtyLabel1.setDisplayedMnemonic('q');
        qtyLabel1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        qtyLabel1.setHorizontalAlignment(SwingConstants.LEFT);
        qtyLabel1.setText("Reorder Qty");

        theme_F9F9F9_HarmonyPanel1.setApplyTranspenrencyPanel(false);
        theme_F9F9F9_HarmonyPanel1.setIgnoreAutoComponentSettings(true);

        GroupLayout theme_F9F9F9_HarmonyPanel1Layout = new GroupLayout(theme_F9F9F9_HarmonyPanel1);
        theme_F9F9F9_HarmonyPanel1.setLayout(theme_F9F9F9_HarmonyPanel1Layout);
        // An empty layout: a gap 793 pixels wide that may stretch, and a height of zero.
        theme_F9F9F9_HarmonyPanel1Layout.setHorizontalGroup(
                theme_F9F9F9_HarmonyPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 793, Short.MAX_VALUE)
                );
        theme_F9F9F9_HarmonyPanel1Layout.setVerticalGroup(
                theme_F9F9F9_HarmonyPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 0, Short.MAX_VALUE)
                );

        jToolBar2.setFloatable(false);
        jToolBar2.setOpaque(false);

        saveAsTemplateButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        saveAsTemplateButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/save16.png")));
        saveAsTemplateButton.setText("Save As Template");
        saveAsTemplateButton.setToolTipText("If This List is a regular shipment, save as template so your next  inventory is faster");
        saveAsTemplateButton.setOpaque(false);
        saveAsTemplateButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                saveAsTemplateButtonActionPerformed(evt);
            }
        });
        jToolBar2.add(saveAsTemplateButton);
        jToolBar2.add(jSeparator10);

        loadSavedTemplateButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        loadSavedTemplateButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/load16.png")));
        loadSavedTemplateButton.setText("Load Template");
        loadSavedTemplateButton.setToolTipText("If This List is a regular shipment, save as template so your next  inventory is faster");
        loadSavedTemplateButton.setOpaque(false);
        loadSavedTemplateButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                loadSavedTemplateButtonActionPerformed(evt);
            }
        });
        jToolBar2.add(loadSavedTemplateButton);
        jToolBar2.add(jSeparator9);

        importFromExcelButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        importFromExcelButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/excel16.png")));
        importFromExcelButton.setText("Import Data From Excel");
        importFromExcelButton.setOpaque(false);
        importFromExcelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                importFromExcelButtonActionPerformed(evt);
            }
        });
        jToolBar2.add(importFromExcelButton);
        jToolBar2.add(jSeparator4);

        cancelButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        cancelButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cancel16.png")));
        cancelButton.setText("Cancel Action");
        cancelButton.setFocusable(false);
        cancelButton.setOpaque(false);
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });
        jToolBar2.add(cancelButton);

        taxRateField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        taxRateField.setHorizontalAlignment(SwingConstants.CENTER);
        taxRateField.setText("5.0");
        taxRateField.setFont(UIFonts.get("SEGOE_UI_1_13"));

        vatRateLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        vatRateLabel.setText("Sales VAT Rate (%)");

        copyAllButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        copyAllButton.setText("Copy Content To Rows Down");
        copyAllButton.setFocusable(false);
        copyAllButton.setHorizontalTextPosition(SwingConstants.CENTER);
        copyAllButton.setOpaque(false);
        copyAllButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        copyAllButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                copyAllButtonActionPerformed(evt);
            }
        });

        catTwoLabel6.setDisplayedMnemonic('t');
        catTwoLabel6.setFont(UIFonts.get("SEGOE_UI_0_11"));
        catTwoLabel6.setForeground(new Color(51, 51, 51));
        catTwoLabel6.setHorizontalAlignment(SwingConstants.LEFT);
        catTwoLabel6.setText("<html><p style=\"padding:3px;\">Store Partition</p></html>");

        setApplyTranspenrencyPanel(false);
        setIgnoreAutoComponentSettings(true);

        generalTabbedPane.setFont(UIFonts.get("SEGOE_UI_0_11"));
        // The configuration tab is added first, so it is the tab shown at start. updateEntries
        // later switches to the preview tab added below.
        generalTabbedPane.addTab("Excel Configuration", excelToInventoryConfigurePanel1);

        previewImportPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        // Clicking the bare preview panel hides the shared autocomplete list dialog.
        previewImportPanel.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                previewImportPanelMouseClicked(evt);
            }
        });

        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);
        jToolBar1.setOpaque(false);

        deleteItemsButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        deleteItemsButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/delete16.png")));
        deleteItemsButton.setText("Delete Selected Entries");
        deleteItemsButton.setOpaque(false);
        deleteItemsButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                deleteItemsButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(deleteItemsButton);

        deleteAllButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        deleteAllButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/delete16.png")));
        deleteAllButton.setText("Delete All");
        deleteAllButton.setOpaque(false);
        deleteAllButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                deleteAllButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(deleteAllButton);

        zeroAllButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        zeroAllButton.setText("Zero All Quantities");
        zeroAllButton.setOpaque(false);
        zeroAllButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                zeroAllButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(zeroAllButton);

        GroupLayout previewImportPanelLayout = new GroupLayout(previewImportPanel);
        previewImportPanel.setLayout(previewImportPanelLayout);
        // The toolbar and table share the full width, and the table asks for at least 664 pixels.
        previewImportPanelLayout.setHorizontalGroup(
                previewImportPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, previewImportPanelLayout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(previewImportPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jToolBar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(inventoryTable, GroupLayout.DEFAULT_SIZE, 664, Short.MAX_VALUE))));
        // The toolbar keeps a fixed height of 24 pixels. The table below it takes the rest,
        // preferring 626 pixels and growing with the window.
        previewImportPanelLayout.setVerticalGroup(
                previewImportPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(previewImportPanelLayout.createSequentialGroup()
                .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(inventoryTable, GroupLayout.DEFAULT_SIZE, 626, Short.MAX_VALUE))
                );

        generalTabbedPane.addTab("Preview Products", previewImportPanel);

        jLabel2.setFont(UIFonts.get("SEGOE_UI_1_11"));
        jLabel2.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/excel16.png")));
        jLabel2.setText("Inventory Import via Excel Manager");

        headingLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        headingLabel.setText("<html><b>Note:</b> Please Do Comply With The Acceptable Format and Convert Your Document To Microsoft Office Excel XP, 2003 format Before You Continue.  You Can Download Sample Format at\n <a href=\"http://salespoint.example/?question=importing-stock-from-ms-excel\">http://salespoint.example/?question=importing-stock-from-ms-excel</a></html>");
        headingLabel.setVerticalAlignment(SwingConstants.TOP);
        headingLabel.setCursor(new Cursor(Cursor.HAND_CURSOR));
        headingLabel.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                headingLabelMouseClicked(evt);
            }
        });

        jToolBar3.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar3.setFloatable(false);
        jToolBar3.setOpaque(false);

        saveAllButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/ok24.png")));
        saveAllButton.setText("Add All Items");
        // Disabled until onPreviewComplete enables it, so items cannot be added before a preview
        // exists.
        saveAllButton.setEnabled(false);
        saveAllButton.setFocusable(false);
        saveAllButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        saveAllButton.setHorizontalAlignment(SwingConstants.LEADING);
        saveAllButton.setOpaque(false);
        saveAllButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                saveAllButtonActionPerformed(evt);
            }
        });
        jToolBar3.add(saveAllButton);
        jToolBar3.add(jSeparator12);

        cancelButton1.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cancel24.png")));
        cancelButton1.setText("Close Window");
        cancelButton1.setFocusable(false);
        cancelButton1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        cancelButton1.setHorizontalAlignment(SwingConstants.TRAILING);
        cancelButton1.setOpaque(false);
        cancelButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cancelButton1ActionPerformed(evt);
            }
        });
        jToolBar3.add(cancelButton1);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Every row spans the width between container gaps. The title label keeps its natural
        // width, while the note label may shrink to zero and stretch.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(generalTabbedPane)
                .addGroup(layout.createSequentialGroup()
                .addComponent(jLabel2)
                .addGap(0, 0, Short.MAX_VALUE))
                .addComponent(headingLabel, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                .addComponent(jToolBar3, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
                );
        // The panel stacks vertically as: title, note, tabbed pane and bottom toolbar. The tabbed
        // pane prefers 696 pixels and absorbs extra height, while the toolbar stays at 29 pixels.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(headingLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(generalTabbedPane, GroupLayout.PREFERRED_SIZE, 696, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar3, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
                );
    }


    /**
     * With no listed items, the panel closes without a prompt. Otherwise it closes only when the
     * user confirms with "Yes, Close". The cancelled flag is set before close in both branches, so
     * it is already true when close runs.
     */
    private void cancelButtonActionPerformed(ActionEvent evt) {
        if (quickModel.getItemList().isEmpty()) {
            this.setCancelled(true);
            this.close();
            return;
        }
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        boolean ask = ops.askBeforeContinue(L.say("Are you sure you want exit? you will loose all the items you have listed", new String[]{""}),
                L.say("Yes, Close", new String[]{""}), L.say("No, Continue", new String[]{""}));
        if (ask) {
            this.setCancelled(true);
            this.close();
        }
    }


    /**
     * Uses the shared dialog instance from getInstance(null) and hides it, so a stray autocomplete
     * list closes when the user clicks the preview background.
     */
    private void previewImportPanelMouseClicked(MouseEvent evt) {

        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }


    /**
     * Shows a single explanatory notice and then returns. Nothing on the panel changes.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        ops.notifyBeforeContinue(L.sayInHTML("Stock Classification are the best ways to be able to visualize your stock for easy tracking" +
                " of sales perfomance and easy navigation of stock. <b>Note: </b>Whatever you type here will translate automatically to your item descriptions", new Object[]{""}));
    }


    /**
     * First removes the entry returned by getSelectedObjects, when it is not null. Then it removes
     * every entry from the selection list. The model is told to refresh only once, after all
     * deletions, so the table redraws a single time.
     */
    private void deleteItemsButtonActionPerformed(ActionEvent evt) {
        Global.log(this, inventoryTable.getSelectedObjects());
        InventoryEntry iiSelected = (InventoryEntry) inventoryTable.getSelectedObjects();
        if (iiSelected != null) {
            quickModel.deleteEntry(iiSelected);
        }
        List selectList = inventoryTable.getSelectedObjectsList(true);
        InventoryEntry ii;
        for (Object object : selectList) {
            ii = (InventoryEntry) object;
            quickModel.deleteEntry(ii);
        }
        quickModel.fireTableDataChanged();
    }


    /**
     * Saves the current rows as a named template. The name is refused when it is null, blank or
     * the placeholder "TEMPLATE NAME" in any letter case, and the user is told why. An existing
     * template with that name is overwritten only after confirmation.
     */
    private void saveAsTemplateButtonActionPerformed(ActionEvent evt) {
        try {
            NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
            SimpleInputField templateNameImput = new SimpleInputField();
            templateNameImput.setQuestion(L.say("Please Provide The Name Of Template", new String[]{""}));
            String filename = (String) ops.takeInputBeforeContinue(templateNameImput, 346, 239);
            if (filename == null || filename.trim().isEmpty() || filename.equalsIgnoreCase("TEMPLATE NAME")) {
                ops.notifyBeforeClosing(L.say("You Did Not Provide A Name For The Template", new String[]{""}));
                return;
            }

            InventoryTemplate template = null;
            // An exception during the name lookup is swallowed, leaving template null. The flow
            // then goes on as if no template had that name and creates a new one.
            try {
                template = new ListTemplatesOperation.LoadTemplateByName(filename).operate();

                if (template != null) {
                    boolean overwrite = ops.askBeforeContinue(L.say("The Template Named #1 Already Exist, Will You Like To Overwrite it?",
                            new String[]{filename}), L.say("Yes, Overwrite", new String[]{""}), L.say("No, I Will Provide Another Name", new String[]{""}));
                    if (!overwrite) {
                        return;
                    }
                }
            } catch (Exception e) {
            }
            // The current item list is serialised into one string and stored as the template's
            // list hash. loadSavedTemplateButtonActionPerformed reverses this with
            // convertStringToObject, so the entries must round-trip through ObjectHexUtils.
            String tString = ObjectHexUtils.convertObjectToString(quickModel.getCurrentItemList());
            Global.log(this, "Template: " + tString);

            if (template == null) {
                template = new InventoryTemplate();
            }
            // An overwrite keeps the existing record and replaces its date, name and list. A new
            // template gets the same three fields.
            template.setTemplateDate(new Date());
            template.setTemplateName(filename);
            template.setTemplateListHash(tString);

            boolean saved;
            // A template built just above has a null id and is inserted. One found by name already
            // has an id and is updated in place. For example, saving "weekly" twice produces one
            // save and then one update, not two records.
            if (template.getId() == null) {
                saved = new DefaultSaveDataOperation(template).operate();
            } else {
                saved = new DefaultUpdateDataOperation(template).operate();
            }


            // When saving fails or anything in this method throws, the user is told the template
            // was not saved.
            if (saved) {
                ops.notifyBeforeClosing(L.say("Template Saved For Later Use", new String[]{""}));
            } else {
                ops.notifyBeforeClosing(L.say("Template Could Not Be Saved", new String[]{""}));
            }
        } catch (Exception e) {
            Global.log(this, e);
            new NiceDialogInteractionManager().notifyBeforeClosing(L.say("Template Could Not Be Saved", new String[]{""}));
        }


    }


    /**
     * Clears every row, but only after the user answers yes.
     */
    private void deleteAllButtonActionPerformed(ActionEvent evt) {
        boolean ok = NiceDialogInteractionManager.askQuestion(L.say("Are You Sure", new String[]{""}));
        if (ok) {
            quickModel.reset();
        }
    }


    /**
     * Keeps every row but sets each quantity to zero through the model, and only after the user
     * answers yes.
     */
    private void zeroAllButtonActionPerformed(ActionEvent evt) {
        boolean ok = NiceDialogInteractionManager.askQuestion(L.say("Are You Sure", new String[]{""}));
        if (ok) {
            quickModel.zeroAllQty();
        }
    }


    /**
     * Public entry point for filling the preview. It selects the preview tab first, then replaces
     * all rows with the given entries.
     */
    public void updateEntries(List<InventoryEntry> templateEntries) {
        generalTabbedPane.setSelectedComponent(previewImportPanel);
        quickModel.refreshWithEntries(templateEntries);
    }


    /**
     * Registered on quickModel in init, but model events cause no action here.
     */
    public void tableChanged(TableModelEvent e) {
    }


    /**
     * The combo lists templates read through ListTemplatesOperation. A cancelled dialog returns
     * null and leaves the table untouched. Otherwise the stored string is decoded back into
     * entries that replace the rows. Unlike updateEntries, the visible tab is not changed.
     */
    private void loadSavedTemplateButtonActionPerformed(ActionEvent evt) {
        SimpleComboListChoiceInputPanel<InventoryTemplate> templateInput = new SimpleComboListChoiceInputPanel<InventoryTemplate>();
        templateInput.setQuestion(L.say("Please Choose The Template You Will Like To Load", new String[]{""}));
        templateInput.setModels(new OperationComboModel((AbstractReadListOperation) new ListTemplatesOperation()));
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        InventoryTemplate itemplate = (InventoryTemplate) ops.takeInputBeforeContinue(templateInput, 386, 230);
        if (itemplate != null) {
            String listHash = itemplate.getTemplateListHash();
            List<InventoryEntry> templateEntries = (List<InventoryEntry>) ObjectHexUtils.convertStringToObject(listHash);
            quickModel.refreshWithEntries(templateEntries);
        }
    }


    /**
     * Two-step lookup: the "excel.import.remember" setting holds an id, and that id keys the bean
     * in the UIContext registry. The result is null when no id is stored, and also whenever the
     * registry returns null for that id.
     */
    public ExcelInfoWrapperBean getCachedExcelInfo() {
        String remId = HADataBinder.get("excel.import.remember");
        if (remId == null) {
            return null;
        }

        return (ExcelInfoWrapperBean) UIContext.get().getRegistryData(remId);
    }

    /**
     * The id comes from the worksheet file path, with every punctuation character replaced by an
     * underscore. For example, "C:\data\stock.xls" becomes "C__data_stock_xls". A null worksheet
     * file throws a NullPointerException. The id is stored first and then the bean under it, so a
     * later getCachedExcelInfo finds both.
     */
    public void saveCachedExcelInfo(ExcelInfoWrapperBean wrapBean) {
        String rememberId = wrapBean.getWorkSheetFile();
        rememberId = rememberId.replaceAll("\\p{Punct}", "_");

        HADataBinder.set("excel.import.remember", rememberId);
        UIContext.get().putRegistryData(rememberId, wrapBean);

    }


    /**
     * Opens a configuration dialog of 524 by 640 pixels, prefilled with the cached settings when
     * any exist. The table changes only when the dialog returns entries and the panel also yields
     * a non-null Excel template. Either null leaves the current rows as they are.
     */
    private void importFromExcelButtonActionPerformed(ActionEvent evt) {
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        ExcelInfoWrapperBean wrap = this.getCachedExcelInfo();
        ExcelToInventoryConfigurePanel excelConf = new ExcelToInventoryConfigurePanel();
        if (wrap != null) {
            excelConf = new ExcelToInventoryConfigurePanel(wrap);
        }
        List<InventoryEntry> entries = (List<InventoryEntry>) ops.takeInputBeforeContinue(excelConf, 524, 640);

        if (entries == null) {
            return;
        }
        ExcelInfoWrapperBean wrapBean = excelConf.getExcelTemplate();
        if (wrapBean == null) {
            return;
        }
        // Replaces all rows with the imported entries. Unlike updateEntries, it does not switch to
        // the preview tab.
        quickModel.refreshWithEntries(entries);


    }


    /**
     * Persists the selection as a string. A null selection is stored as the text "null", because
     * of the string concatenation.
     */
    private void groupCodeBoxItemStateChanged(ItemEvent evt) {
        HADataBinder.set("inventory.group.code", "" + groupCodeBox.getSelectedItem());
    }


    /**
     * Copies the selected cell's value, turned into text, through the model's copyToAll. Note the
     * argument order: column before row. With no selected cell, JTable reports -1 for both
     * indices, and these are passed straight to getValueAt. A null cell value becomes the text
     * "null".
     */
    private void copyAllButtonActionPerformed(ActionEvent evt) {
        JTable iTable = inventoryTable.getCurrentTable();
        int row = iTable.getSelectedRow();
        int col = iTable.getSelectedColumn();
        String data = "" + quickModel.getValueAt(row, col);
        Global.log(this, "Copy Rows: " + row + ", Cols: " + col + ", Data: " + data);
        quickModel.copyToAll(data, col, row);
    }


    private void autoCatButtonActionPerformed(ActionEvent evt) {
    }


    private void headingLabelMouseClicked(MouseEvent evt) {
    }


    /**
     * Closes without the confirmation that cancelButtonActionPerformed asks for, whatever rows are
     * listed. It marks the panel as cancelled first.
     */
    private void cancelButton1ActionPerformed(ActionEvent evt) {
        this.setCancelled(true);
        this.close();
    }

    private void saveAllButtonActionPerformed(ActionEvent evt) {

    }

}
