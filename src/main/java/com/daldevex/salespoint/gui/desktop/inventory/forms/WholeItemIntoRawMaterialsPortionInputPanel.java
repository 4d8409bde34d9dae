/*
 * Builds and runs a form that splits one unit of a shop item into raw-material portions, each a
 * StockSplitBean row in an editable table. configure(iview) has to run after the constructor and
 * before the form is shown, because it creates the table model and the row controller that the
 * event handlers use. Row edits reach tableChanged, which refreshes the running total of measured
 * parts. The measure combo and the quantity field push their values into the model. OK and Cancel
 * set the cancelled flag and hide the parent window, after which the caller reads
 * inputAfterSubmit, getSplitMeasure and getQtyPortioned.
 */
package com.daldevex.salespoint.gui.desktop.inventory.forms;

import com.daldevex.desktop.tables.context.TableContextTriggerListener;
import com.daldevex.desktop.tables.context.TableItemSelectionListener;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeComboBox;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.InputFeedbackListener;
import com.daldevex.salespoint.gui.desktop.components.tables.DefaultHATableContextManager;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * The panel serves as the captured-data component, as the table's context and selection listener,
 * and as the model listener, so events from the table view, the row controller and the model all
 * land on this one object.
 */
public class WholeItemIntoRawMaterialsPortionInputPanel extends Theme_F9F9F9_HarmonyPanel implements DataCapturingComponent<List<StockSplitBean>>, InputFeedbackListener ,TableContextTriggerListener<StockSplitBean>, TableModelListener,
                                                                                                        TableItemSelectionListener<StockSplitBean>  {
    /**
     * The item being portioned, stored by configure; the labels read it there, and the
     * toMeasureCombo handler reads its unit of measure.
     */
    private ShopItemView iview;
    /**
     * Holds the portion rows and their total; it is created in configure, so it is null until
     * then, and handlers that touch it depend on configure having run.
     */
    private ItemToRawMaterialsVariantSimpleSplitModel variantsModel;
    /** Controller for list Management. */
    private ItemStockSplitBeanTableController control;
    /**
     * Last row reported through onItemSelected; row deletion takes its row from
     * control.getPresentObject() instead.
     */
    private StockSplitBean selectedChild;

    /** Creates new form WholeItemIntoRawMaterialsPortionInputPanel */
    public WholeItemIntoRawMaterialsPortionInputPanel() {
        // Creates every widget field; configure relies on variantListTableView, jPopupMenu1 and
        // jMenuItem1 already existing.
        initComponents();
    }

    /**
     * Wires the form to one item in a fixed order: labels first, then the row controller, then the
     * model and table. The model is built from iview, so the item must be supplied here before any
     * rows can exist.
     */
    public void configure(ShopItemView iview) {
        this.iview = iview;
        // Concatenating with an empty string turns the returned volume into label text; both
        // labels start at the available volume until the first tableChanged replaces the second
        // one with the processed total.
        availableLabel.setText(""+iview.getAuditedVolumeForDisplay());
        afterBalanceLabel.setText(""+iview.getAuditedVolumeForDisplay());
        // Wrapping the text in html lets the JLabel break the long description, barcode and batch
        // code across lines within its 32-pixel height.
        itemNameLabel.setText("<html><span>This will portion 1 of "+iview.getItemDescription()+" | "+iview.getBarcode()+" ("+iview.getBatchCode()+") into various raw parts with set measures</span></html>");
        
        //LOAD EACH STOCKSPLIT BEAN
        control = new ItemStockSplitBeanTableController(variantListTableView.getCurrentTable(), jPopupMenu1, jMenuItem1);
        control.setTriggerListener(this);
        control.setSelectionListener(this);
        control.setBasketMode(true); //allow checkablePresentation
        control.configure();


        // The listener is registered before configureTable, so change events the model fires from
        // that call on reach tableChanged.
        variantsModel = new ItemToRawMaterialsVariantSimpleSplitModel(iview);
        variantsModel.addTableModelListener(this);
        // The same panel is registered on the table view as well as on the controller, so
        // onItemSelected can be reached from either source.
        variantListTableView.setSelectionListener(this);
        variantListTableView.configureTable(true, false, variantsModel);
    }

    public void refreshView() {

    }

    public void onItemDoubleClicked(StockSplitBean item, int row, int column) {

    }

    public void onEnterPressed(StockSplitBean item, int row, int column) {

    }

    /**
     * Recomputes the total-parts label on every model change, using the model's processed total
     * and the measure selected at that moment; with "kg" selected, the label shows the formatted
     * total followed by " kg".
     */
    public void tableChanged(TableModelEvent e) {
        // String concatenation turns a null selection into the text "null" rather than throwing.
        String measure=(""+measureUnitsCombo.getSelectedItem());

        Double processed = variantsModel.getTotalProcessedVolume();
        afterBalanceLabel.setText(variantsModel.formatDouble(processed)+" "+measure);
    }

    /**
     * Row controller for the portion table; every hook here has an empty body, so its behaviour
     * comes from DefaultHATableContextManager, and selections reach the panel through the
     * listeners set in configure.
     */
    private final class ItemStockSplitBeanTableController extends DefaultHATableContextManager<StockSplitBean> {

        public ItemStockSplitBeanTableController(JTable refTable,
                JPopupMenu nodeContext, JMenuItem nodePointer) {
            super(refTable, nodeContext, nodePointer);
        }

        protected void onRightClicked(StockSplitBean obj, int row, int col) {
            
        }

        protected void onSelectionMade(StockSplitBean obj) {
            
        }

        public void onSelectionCleared() {
        }

        
        @Override
        protected void onSelectionMade(StockSplitBean obj, int row, int col) {
        }

    }

    public void initResources(List<StockSplitBean> initModel) {
     
    }

    public void onItemSelected(StockSplitBean item, int row, int column) {
        // Prints the selected row to standard output before storing it.
        System.out.println("Selected: "+item);
        this.selectedChild=item;
    }

    public void onInputProvided(JComponent provider, Object holdingobject, Object input) {
        // Null input and input whose text is empty are dropped before anything else is done.
        if(input==null){
            return;
        }

        if(input.toString().isEmpty()){
            return;
        }   
    }

    public void setQuestion(String question) {

    }

    /**
     * Returns the model's current rows. Cancel also hides the dialog, so a caller tells the two
     * outcomes apart by the cancelled flag set in the button handlers.
     */
    public List<StockSplitBean> inputAfterSubmit() {
        return  variantsModel.getUpdatedItems();
    }

    
    public void resetPanel() {
        
    }

    public String getSplitMeasure() {
        // Gives the selected measure as text, the same value tableChanged appends to the total; a
        // null selection yields "null".
        return ""+measureUnitsCombo.getSelectedItem();
    }

    /**
     * Reads the field directly, with the same minimum of 1 that focus loss and Enter apply, since
     * the OK button takes no focus.
     */
    public Long getQtyPortioned(){
        // For example, a field holding 0 or -3 yields 1, and a field holding 4 yields 4.
        return Math.max(1L, portionQtyField.getLongValue());
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        staffSignOutCombo = new javax.swing.JComboBox<>();
        jToolBar3 = new javax.swing.JToolBar();
        updateConversionButton = new javax.swing.JButton();
        jLabel7 = new javax.swing.JLabel();
        toMeasureCombo = new javax.swing.JComboBox<>();
        jPopupMenu1 = new javax.swing.JPopupMenu();
        jMenuItem1 = new javax.swing.JMenuItem();
        qtyLabel1 = new javax.swing.JLabel();
        availableLabel = new javax.swing.JLabel();
        tGrayThemeSimplePanel1 = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
        jLabel3 = new javax.swing.JLabel();
        jToolBar1 = new javax.swing.JToolBar();
        okButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();
        itemNameLabel = new javax.swing.JLabel();
        variantListTableView = new com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel<StockSplitBean>();
        jToolBar14 = new javax.swing.JToolBar();
        addSingleItemRowButton = new javax.swing.JButton();
        deleteSelectButton = new javax.swing.JButton();
        removeAllButton = new javax.swing.JButton();
        qtyLabel2 = new javax.swing.JLabel();
        afterBalanceLabel = new javax.swing.JLabel();
        measureUnitsCombo = new FadeComboBox();
        qtyLabel4 = new javax.swing.JLabel();
        qtyLabel5 = new javax.swing.JLabel();
        portionQtyField = new FadeIntTextField();

        staffSignOutCombo.setFont(UIFonts.get("SEGOE_UI_0_14"));
        staffSignOutCombo.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        staffSignOutCombo.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                staffSignOutComboItemStateChanged(evt);
            }
        });

        jToolBar3.setBorder(null);
        jToolBar3.setFloatable(false);
        jToolBar3.setOpaque(false);

        // setAction fills the button's text and other properties from the action, so the setText
        // call below replaces whatever text the action supplied.
        updateConversionButton.setAction(new UpdateRawmaterialRates());
        updateConversionButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        updateConversionButton.setText("Update Conversion Rates");
        updateConversionButton.setToolTipText("");
        updateConversionButton.setFocusable(false);
        updateConversionButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        updateConversionButton.setOpaque(false);
        jToolBar3.add(updateConversionButton);

        jLabel7.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel7.setText("Split Measurement");

        toMeasureCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        // Offers the same twelve measure names as measureUnitsCombo.
        toMeasureCombo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "unit", "kg", "bucket", "tsp", "tbsps", "cup", "mudu", "grams", "litre", "basket", "packet", "bowl" }));
        toMeasureCombo.setBorder(null);
        toMeasureCombo.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                toMeasureComboItemStateChanged(evt);
            }
        });
        toMeasureCombo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                toMeasureComboActionPerformed(evt);
            }
        });

        jMenuItem1.setText("jMenuItem1");
        // This popup and its single item are handed to the row controller in configure.
        jPopupMenu1.add(jMenuItem1);

        qtyLabel1.setDisplayedMnemonic('q');
        qtyLabel1.setFont(UIFonts.get("SEGOE_UI_1_12"));
        qtyLabel1.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        qtyLabel1.setText("Composite Volume Available");

        availableLabel.setDisplayedMnemonic('q');
        availableLabel.setFont(UIFonts.get("SEGOE_UI_1_14"));
        availableLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        availableLabel.setText("10");

        setApplyTranspenrencyPanel(false);
        setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        setIgnoreAutoComponentSettings(true);
        setMode("shadow");

        tGrayThemeSimplePanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(7, 7, 11, 7));

        jLabel3.setFont(UIFonts.get("SEGOE_UI_1_11"));
        // Icons load from the classpath with getResource; a missing image would give a null URL
        // and make the ImageIcon constructor fail while the form is built.
        jLabel3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/inventory16.png"))); // NOI18N
        jLabel3.setText("<html>Portion Whole Item Into Raw Materials Parts Form</html>");

        jToolBar1.setBorder(null);
        jToolBar1.setFloatable(false);
        jToolBar1.setOpaque(false);

        okButton.setBackground(new java.awt.Color(255, 255, 255));
        okButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        okButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/ok24.png"))); // NOI18N
        okButton.setText("Portion Item Into Raw Materials Now");
        // Because the button takes no focus, a click leaves focus on portionQtyField and its
        // focus-lost handler does not run on submit; getQtyPortioned reads the field itself for
        // that reason.
        okButton.setFocusable(false);
        okButton.setOpaque(false);
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(okButton);

        cancelButton.setBackground(new java.awt.Color(255, 255, 255));
        cancelButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        cancelButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cancel16.png"))); // NOI18N
        cancelButton.setText("Cancel");
        // Like OK, Cancel takes no focus, so clicking it does not trigger the quantity field's
        // focus-lost handler either.
        cancelButton.setFocusable(false);
        cancelButton.setOpaque(false);
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(cancelButton);

        itemNameLabel.setDisplayedMnemonic('q');
        itemNameLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        itemNameLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        itemNameLabel.setText("---");
        itemNameLabel.setVerticalAlignment(javax.swing.SwingConstants.TOP);

        jToolBar14.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar14.setFloatable(false);
        jToolBar14.setOpaque(false);

        addSingleItemRowButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        addSingleItemRowButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/category16.png"))); // NOI18N
        // The trailing dots suggest further input, but the handler only asks the model to add a
        // row.
        addSingleItemRowButton.setText("Create A Portion...");
        addSingleItemRowButton.setFocusable(false);
        addSingleItemRowButton.setOpaque(false);
        addSingleItemRowButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addSingleItemRowButtonActionPerformed(evt);
            }
        });
        jToolBar14.add(addSingleItemRowButton);

        deleteSelectButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        deleteSelectButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cancel16.png"))); // NOI18N
        deleteSelectButton.setText("Remove Selected");
        deleteSelectButton.setFocusable(false);
        deleteSelectButton.setOpaque(false);
        deleteSelectButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                deleteSelectButtonActionPerformed(evt);
            }
        });
        jToolBar14.add(deleteSelectButton);

        removeAllButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        removeAllButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/back16.png"))); // NOI18N
        removeAllButton.setText("Remove/Clear All");
        removeAllButton.setFocusable(false);
        removeAllButton.setOpaque(false);
        removeAllButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                removeAllButtonActionPerformed(evt);
            }
        });
        jToolBar14.add(removeAllButton);

        qtyLabel2.setDisplayedMnemonic('q');
        qtyLabel2.setFont(UIFonts.get("SEGOE_UI_1_12"));
        qtyLabel2.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        qtyLabel2.setText("Total Parts Measured");

        afterBalanceLabel.setDisplayedMnemonic('q');
        afterBalanceLabel.setFont(UIFonts.get("SEGOE_UI_1_14"));
        afterBalanceLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        // Starts at "0", and tableChanged replaces it with the model's total plus measure once
        // rows change.
        afterBalanceLabel.setText("0");

        measureUnitsCombo.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        measureUnitsCombo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "unit", "kg", "bucket", "tsp", "tbsps", "cup", "mudu", "grams", "litre", "basket", "packet", "bowl" }));
        // Index 1 selects "kg", the second entry. It is set before the item listener is added just
        // below, so no handler runs during construction, when variantsModel is still null.
        measureUnitsCombo.setSelectedIndex(1);
        measureUnitsCombo.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                measureUnitsComboItemStateChanged(evt);
            }
        });
        // The item listener fires only when the selection changes, so this focus handler also
        // pushes the current measure, covering a user who keeps the default "kg".
        measureUnitsCombo.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                measureUnitsComboFocusGained(evt);
            }
        });

        qtyLabel4.setDisplayedMnemonic('q');
        qtyLabel4.setFont(UIFonts.get("SEGOE_UI_0_11"));
        qtyLabel4.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        qtyLabel4.setText("Measure");

        qtyLabel5.setDisplayedMnemonic('q');
        qtyLabel5.setFont(UIFonts.get("SEGOE_UI_0_11"));
        qtyLabel5.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        qtyLabel5.setText("Qty To Portion");

        portionQtyField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        portionQtyField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        // Starts at 1, the same minimum the focus-lost and Enter handlers enforce.
        portionQtyField.setText("1");
        portionQtyField.setToolTipText("Quantity Of Item Units Inside Carton");
        portionQtyField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        portionQtyField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                portionQtyFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                portionQtyFieldFocusLost(evt);
            }
        });
        // For a text field, the action event is fired when Enter is pressed.
        portionQtyField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                portionQtyFieldActionPerformed(evt);
            }
        });

        // The inner themed panel holds the visible widgets in this order: title, item text,
        // measure and quantity row, row toolbar, table, total line, then OK and Cancel.
        javax.swing.GroupLayout tGrayThemeSimplePanel1Layout = new javax.swing.GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(variantListTableView, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 661, Short.MAX_VALUE)
            .addComponent(jToolBar14, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel3, javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addGap(3, 3, 3)
                        .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                .addComponent(qtyLabel2, javax.swing.GroupLayout.PREFERRED_SIZE, 181, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(afterBalanceLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                            .addComponent(jToolBar1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                .addComponent(qtyLabel4, javax.swing.GroupLayout.PREFERRED_SIZE, 79, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(measureUnitsCombo, javax.swing.GroupLayout.PREFERRED_SIZE, 159, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(qtyLabel5, javax.swing.GroupLayout.PREFERRED_SIZE, 84, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(portionQtyField, javax.swing.GroupLayout.PREFERRED_SIZE, 113, javax.swing.GroupLayout.PREFERRED_SIZE))))
                    .addComponent(itemNameLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addComponent(jLabel3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(itemNameLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 32, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(measureUnitsCombo, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(qtyLabel5, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(portionQtyField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addGap(1, 1, 1)
                        .addComponent(qtyLabel4, javax.swing.GroupLayout.DEFAULT_SIZE, 22, Short.MAX_VALUE)))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar14, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(variantListTableView, javax.swing.GroupLayout.DEFAULT_SIZE, 431, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(afterBalanceLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(qtyLabel2, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar1, javax.swing.GroupLayout.PREFERRED_SIZE, 24, javax.swing.GroupLayout.PREFERRED_SIZE))
        );

        // The outer layout has the themed panel fill the whole form in both directions.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Checks every row for an empty item code before closing. Answering No returns with the dialog
     * still open and the cancelled flag untouched. Otherwise the flag is cleared before the parent
     * is hidden, so it already holds the outcome when the window goes away.
     */
    private void okButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_okButtonActionPerformed
        boolean missedcode=false;
        // The loop keeps going after the first hit, but only the flag matters: rows coded "A", ""
        // and "B" set it once and lead to a single question.
        for(StockSplitBean stockSplitBean:variantsModel.getUpdatedItems()){
            if(stockSplitBean.getItemCode().isEmpty()){
                missedcode=true;
            }
        }

        if(missedcode){
            // askQuestion is treated as a yes or no answer, with true meaning the first button,
            // "Yes, Continue".
            boolean ok=NiceDialogInteractionManager.askQuestion("Note: You did not specify any tracking code for created items, a default will be created, Continue?","Yes, Continue","No, Cancel");
            if(!ok){
                return;
            }
        }

        this.setCancelled(false);
        this.getParentUI().setVisible(false);
    }//GEN-LAST:event_okButtonActionPerformed

    private void cancelButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed
        // The flag is set before the parent is hidden, the same order OK uses, so readers of the
        // flag see the final value once the window closes.
        this.setCancelled(true);
        this.getParentUI().setVisible(false);
    }//GEN-LAST:event_cancelButtonActionPerformed

    private void staffSignOutComboItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_staffSignOutComboItemStateChanged
        
    }//GEN-LAST:event_staffSignOutComboItemStateChanged

    private void toMeasureComboItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_toMeasureComboItemStateChanged
        String fromRateValue=iview.getUnitOfMeasure();
        String toRateValue=(String)measureUnitsCombo.getSelectedItem();
        String conversionKey=fromRateValue+"."+toRateValue;
    }//GEN-LAST:event_toMeasureComboItemStateChanged

    private void toMeasureComboActionPerformed(ActionEvent evt) {//GEN-FIRST:event_toMeasureComboActionPerformed
    }//GEN-LAST:event_toMeasureComboActionPerformed

    private void addSingleItemRowButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_addSingleItemRowButtonActionPerformed
        // Adds a row to the model; the total label changes only through tableChanged, when the
        // model reports a change.
        variantsModel.addnewOne();
    }//GEN-LAST:event_addSingleItemRowButtonActionPerformed

    private void deleteSelectButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_deleteSelectButtonActionPerformed
        // Deletion takes its target from the controller's present object rather than from
        // selectedChild.
        StockSplitBean view=control.getPresentObject();
        variantsModel.deleteEntry(view);
    }//GEN-LAST:event_deleteSelectButtonActionPerformed

    private void removeAllButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_removeAllButtonActionPerformed
        // Clears every portion row from the model.
        variantsModel.reset();
    }//GEN-LAST:event_removeAllButtonActionPerformed

    /**
     * A JComboBox fires an ItemEvent for the item that is deselected and another for the one that
     * is selected; both read getSelectedItem, so the model receives the new measure twice.
     */
    private void measureUnitsComboItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_measureUnitsComboItemStateChanged
        String measure=(""+measureUnitsCombo.getSelectedItem());
        variantsModel.setUnitMeasure(measure);
    }//GEN-LAST:event_measureUnitsComboItemStateChanged

    private void measureUnitsComboFocusGained(FocusEvent evt) {//GEN-FIRST:event_measureUnitsComboFocusGained
        String measure=(""+measureUnitsCombo.getSelectedItem());
        variantsModel.setUnitMeasure(measure);
    }//GEN-LAST:event_measureUnitsComboFocusGained

    private void portionQtyFieldFocusGained(FocusEvent evt) {//GEN-FIRST:event_portionQtyFieldFocusGained
    }//GEN-LAST:event_portionQtyFieldFocusGained

    /**
     * This path clamps the quantity. Any value below 1, such as 0 or -3, is rewritten to "1"
     * before it is passed to the model. The Enter path below applies the same clamp.
     */
    private void portionQtyFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_portionQtyFieldFocusLost
        // The test reads the field as an int while the model receives a long, read only after any
        // rewrite to "1".
        if(portionQtyField.getIntValue()<1){
            portionQtyField.setText("1");
        }
        // Runs on every focus loss, so the model is updated even when the text did not change.
        variantsModel.setTotalQtyPortioned(portionQtyField.getLongValue());
    }//GEN-LAST:event_portionQtyFieldFocusLost

    /**
     * Pressing Enter runs the focus-loss handler, so the quantity reaches the model with the same
     * minimum-of-1 clamp.
     */
    private void portionQtyFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_portionQtyFieldActionPerformed
        // Passes null because the focus-lost handler does not use its event argument.
        portionQtyFieldFocusLost(null);
    }//GEN-LAST:event_portionQtyFieldActionPerformed


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton addSingleItemRowButton;
    private javax.swing.JLabel afterBalanceLabel;
    private javax.swing.JLabel availableLabel;
    private javax.swing.JButton cancelButton;
    private javax.swing.JButton deleteSelectButton;
    private javax.swing.JLabel itemNameLabel;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JMenuItem jMenuItem1;
    private javax.swing.JPopupMenu jPopupMenu1;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JToolBar jToolBar14;
    private javax.swing.JToolBar jToolBar3;
    private FadeComboBox measureUnitsCombo;
    private javax.swing.JButton okButton;
    private FadeIntTextField portionQtyField;
    private javax.swing.JLabel qtyLabel1;
    private javax.swing.JLabel qtyLabel2;
    private javax.swing.JLabel qtyLabel4;
    private javax.swing.JLabel qtyLabel5;
    private javax.swing.JButton removeAllButton;
    private javax.swing.JComboBox<String> staffSignOutCombo;
    private com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private javax.swing.JComboBox<String> toMeasureCombo;
    private javax.swing.JButton updateConversionButton;
    private com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel<StockSplitBean> variantListTableView;
    // End of variables declaration//GEN-END:variables


}
