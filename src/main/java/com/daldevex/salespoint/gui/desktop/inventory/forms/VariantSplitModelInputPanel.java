/*
 * Shows one stock item being split into variant rows and collects those rows for the caller.
 * configure(ShopItemView) fills the header labels from the item and wires a context-menu
 * controller to the editable table. It also binds a VariantSimpleSplitModel built from the same
 * item, and after that the Add, Remove Selected and Remove All buttons edit the rows through the
 * model. OK and Cancel record the cancelled flag and hide the parent window, after which
 * inputAfterSubmit() hands back the model's updated rows. configure() must run before any button
 * is used or inputAfterSubmit() is called, because the model and controller fields stay null until
 * then.
 */
package com.daldevex.salespoint.gui.desktop.inventory.forms;

import com.daldevex.desktop.tables.context.TableContextTriggerListener;
import com.daldevex.desktop.tables.context.TableItemSelectionListener;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.InputFeedbackListener;
import com.daldevex.salespoint.gui.desktop.components.tables.DefaultHATableContextManager;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.List;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

/**
 * Acts as its own listener for table selection, context triggers and input feedback; most of those
 * callbacks are empty, so among them only onItemSelected changes any state.
 */
public class VariantSplitModelInputPanel
        extends Theme_F9F9F9_HarmonyPanel
        implements DataCapturingComponent<List<StockSplitBean>>, InputFeedbackListener, TableContextTriggerListener<StockSplitBean>, TableItemSelectionListener<StockSplitBean> {

    /**
     * The item being split; assigned in configure() and read when the measure combo changes, so it
     * has to be set before that listener fires.
     */
    private ShopItemView iview;
    /**
     * Row model behind the table; created in configure(), and every row-editing button and
     * inputAfterSubmit() go through it.
     */
    private VariantSimpleSplitModel variantsModel;
    /**
     * Context manager for the table; the Remove Selected button asks it for the current row.
     */
    private ItemStockSplitBeanTableController control;
    /**
     * Last row reported through onItemSelected.
     */
    private StockSplitBean selectedChild;

    /**
     * Only builds the widgets; no item data is shown until configure() is called.
     */
    public VariantSplitModelInputPanel() {
        initComponents();
    }

    public void configure(ShopItemView iview) {

        this.iview = iview;
        // Concatenating with an empty string turns the audited volume into text whatever its type,
        // replacing the design-time value shown in the label.
        availableLabel.setText("" + iview.getAuditedVolumeForDisplay());
        // Wrapping the text in HTML lets the label break a long description over lines inside its
        // 32-pixel-high, top-aligned slot; for example a description "Rice", barcode "123" and
        // batch "B1" display as "Rice | 123 (B1)".
        itemNameLabel.setText("<html><span>" + iview.getItemDescription() + " | " + iview.getBarcode() + " (" + iview.getBatchCode() + ")</span></html>");        
        
        // set the context menu controller 
        control = new ItemStockSplitBeanTableController(this.variantListTableView.getCurrentTable(), jPopupMenu1, jMenuItem1);
        // The panel is registered for trigger and selection callbacks and basket mode is set, all
        // before configure() is called on the controller.
        control.setTriggerListener(this);
        control.setSelectionListener(this);
        control.setBasketMode(true);
        control.configure();

        // The model is built from the same item view whose details the labels show.
        variantsModel=new VariantSimpleSplitModel(iview);
        // Selection in the table panel is reported to onItemSelected, which records the row;
        // configureTable then binds the model so its rows appear in the table.
        this.variantListTableView.setSelectionListener(this);
        this.variantListTableView.configureTable(true, false, variantsModel);
    
    }
    
    /**
     * Does nothing; the view is not reloaded through this call.
     */
    @Override
    public void refreshView() {
        
    }

    /**
     * Double clicks on a row have no effect.
     */
    @Override
    public void onItemDoubleClicked(StockSplitBean obj, int row, int col) {
        
    }
    
    /**
     * Pressing Enter on a row has no effect.
     */
    @Override
    public void onEnterPressed(StockSplitBean obj, int row, int col) {                            
        
    }

    /**
     * Every hook it overrides is empty, so right clicks and selections do nothing extra here; what
     * the panel uses from it, such as getPresentObject() for Remove Selected, comes from
     * DefaultHATableContextManager.
     */
    private final class ItemStockSplitBeanTableController extends DefaultHATableContextManager<StockSplitBean> {

        public ItemStockSplitBeanTableController(JTable refTable, JPopupMenu nodeContext, JMenuItem nodePointer) {
            super(refTable, nodeContext, nodePointer);
        }

        @Override
        protected void onRightClicked(StockSplitBean obj, int row, int col) {
            
        }

        @Override
        protected void onSelectionMade(StockSplitBean obj) {
            
        }

        public void onSelectionCleared() {
            
        }

        @Override
        protected void onSelectionMade(StockSplitBean obj, int row, int col) {
            
        }
    }

    /**
     * The supplied list is ignored; rows come only from the model created in configure().
     */
    @Override
    public void initResources(List<StockSplitBean> initModel) {
        
       
        
    }
    
    /**
     * Besides printing the row to standard output, keeps it in selectedChild.
     */
    @Override
    public void onItemSelected(StockSplitBean obj, int row, int col) {
        System.out.println("Selected: "+obj);
        selectedChild = obj;
    }

    /**
     * Stops early on a null input or one whose text is empty, so "" returns at the second check;
     * any other input also falls through without effect.
     */
    public void onInputProvided(JComponent provider, Object holdingobject, Object input) {
        if (input == null) {
            return;

        } else if (input.toString().isEmpty()) {
            return;
        }

    }

    /**
     * Does nothing; no question text is shown.
     */
    public void setQuestion(String question) {
    }

    /**
     * Returns whatever the model reports as updated rows; calling it before configure() throws
     * NullPointerException because variantsModel is still null.
     */
    public List<StockSplitBean> inputAfterSubmit() {
        return variantsModel.getUpdatedItems();
    }

    /**
     * Does nothing; rows and labels are left as they are.
     */
    public void resetPanel() {
    }

    /**
     * Text of the chosen measure; because the combo's model is built from a fixed array, its first
     * entry "unit" stays selected until another is picked, and an empty selection would yield the
     * text "null".
     */
    public String getSplitMeasure(){
      return "" + this.toMeasureCombo.getSelectedItem();
    }
    
    /**
     * This method is called from within the constructor to initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        staffSignOutCombo = new javax.swing.JComboBox();
        jToolBar3 = new javax.swing.JToolBar();
        jLabel7 = new javax.swing.JLabel();
        toMeasureCombo = new javax.swing.JComboBox<>();
        // The popup menu and its single item are handed to the table controller in configure().
        jPopupMenu1 = new javax.swing.JPopupMenu();
        jMenuItem1 = new javax.swing.JMenuItem();
        tGrayThemeSimplePanel1 = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
        jLabel3 = new javax.swing.JLabel();
        jToolBar1 = new javax.swing.JToolBar();
        okButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();
        qtyLabel1 = new javax.swing.JLabel();
        availableLabel = new javax.swing.JLabel();
        itemNameLabel = new javax.swing.JLabel();
        qtyLabel2 = new javax.swing.JLabel();
        // Editable table whose underlying JTable configure() passes to the controller.
        variantListTableView = new com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel<>();
        jToolBar14 = new javax.swing.JToolBar();
        addSingleItemRowButton = new javax.swing.JButton();
        deleteSelectButton = new javax.swing.JButton();
        removeAllButton = new javax.swing.JButton();

        staffSignOutCombo.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_14"));
        staffSignOutCombo.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        staffSignOutCombo.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                staffSignOutComboItemStateChanged(evt);
            }
        });

        jToolBar3.setBorder(null);
        jToolBar3.setFloatable(false);
        jToolBar3.setOpaque(false);

        jLabel7.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        jLabel7.setText("Split Measurement");

        toMeasureCombo.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
        // Fixed list of measures; DefaultComboBoxModel selects the first entry, "unit", when it is
        // created from an array.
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
        jPopupMenu1.add(jMenuItem1);

        setApplyTranspenrencyPanel(false);
        setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        setIgnoreAutoComponentSettings(true);
        setMode("shadow");

        tGrayThemeSimplePanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(7, 7, 11, 7));

        jLabel3.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
        jLabel3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/inventory16.png"))); // NOI18N
        jLabel3.setText("<html>Split Stock Form</html>");

        jToolBar1.setBorder(null);
        jToolBar1.setFloatable(false);
        jToolBar1.setOpaque(false);

        okButton.setBackground(new java.awt.Color(255, 255, 255));
        okButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
        okButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/ok24.png"))); // NOI18N
        okButton.setText("Create Variants Now");
        okButton.setFocusable(false);
        okButton.setOpaque(false);
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(okButton);

        cancelButton.setBackground(new java.awt.Color(255, 255, 255));
        cancelButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
        cancelButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cancel16.png"))); // NOI18N
        cancelButton.setText("Cancel");
        cancelButton.setFocusable(false);
        cancelButton.setOpaque(false);
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(cancelButton);

        qtyLabel1.setDisplayedMnemonic('q');
        qtyLabel1.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_12"));
        qtyLabel1.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        qtyLabel1.setText("Currently Recorded");

        availableLabel.setDisplayedMnemonic('q');
        availableLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_14"));
        availableLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        // configure() overwrites this with the item's audited volume.
        availableLabel.setText("10");

        itemNameLabel.setDisplayedMnemonic('q');
        itemNameLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        itemNameLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        // configure() overwrites this with the item's description, barcode and batch code.
        itemNameLabel.setText("---");
        itemNameLabel.setVerticalAlignment(javax.swing.SwingConstants.TOP);

        qtyLabel2.setDisplayedMnemonic('q');
        qtyLabel2.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        qtyLabel2.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        qtyLabel2.setText("<html><b>Composite Item Selected To be Broken to Variants</b> <i>Check Details Carefully<i/></html>");

        jToolBar14.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar14.setFloatable(false);
        jToolBar14.setOpaque(false);

        addSingleItemRowButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        addSingleItemRowButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/category16.png"))); // NOI18N
        addSingleItemRowButton.setText("Add A Variant");
        addSingleItemRowButton.setFocusable(false);
        addSingleItemRowButton.setOpaque(false);
        addSingleItemRowButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addSingleItemRowButtonActionPerformed(evt);
            }
        });
        jToolBar14.add(addSingleItemRowButton);

        deleteSelectButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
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

        removeAllButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        removeAllButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/back16.png"))); // NOI18N
        removeAllButton.setText("Remove All");
        removeAllButton.setFocusable(false);
        removeAllButton.setOpaque(false);
        removeAllButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                removeAllButtonActionPerformed(evt);                
            }
        });
        jToolBar14.add(removeAllButton);

        // Stacks everything in one column, top to bottom: title, heading, item name at 32 pixels
        // high, the recorded-quantity row, the row-editing toolbar, the table and the OK/Cancel
        // toolbar at 24 pixels; the table, preferred at 648 by 270 pixels, is the one part that
        // takes up extra height.
        javax.swing.GroupLayout tGrayThemeSimplePanel1Layout = new javax.swing.GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addGap(3, 3, 3)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jToolBar1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(qtyLabel2)
                    .addComponent(itemNameLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(variantListTableView, javax.swing.GroupLayout.DEFAULT_SIZE, 648, Short.MAX_VALUE)
                    .addComponent(jToolBar14, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addComponent(qtyLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 132, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(availableLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addComponent(jLabel3, javax.swing.GroupLayout.PREFERRED_SIZE, 162, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(jLabel3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(qtyLabel2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(itemNameLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 32, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(availableLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(qtyLabel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar14, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(variantListTableView, javax.swing.GroupLayout.DEFAULT_SIZE, 270, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar1, javax.swing.GroupLayout.PREFERRED_SIZE, 24, javax.swing.GroupLayout.PREFERRED_SIZE))
        );

        // The gray inner panel fills this panel in both directions.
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
    }// </editor-fold>                        

    /**
     * The flag is set before hiding, so code that resumes when the parent closes already sees the
     * form as not cancelled.
     */
    private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {                                              
        setCancelled(false);
        getParentUI().setVisible(false);
    }                                             

    /**
     * Same order as OK, but marks the form as cancelled.
     */
    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {                                                 
        setCancelled(true);
        getParentUI().setVisible(false);
    }                                                

    private void staffSignOutComboItemStateChanged(java.awt.event.ItemEvent evt) {                                                   
    }                                                  

    /**
     * Builds a key from the item's own unit and the chosen measure, for example "kg" and "grams"
     * give "kg.grams".
     */
    private void toMeasureComboItemStateChanged(java.awt.event.ItemEvent evt) {                                                
        String fromRateValue = iview.getUnitOfMeasure();
        String toRateValue = (String) this.toMeasureCombo.getSelectedItem();
        String conversionKey = fromRateValue + "." + toRateValue;

    }                                               

    private void toMeasureComboActionPerformed(java.awt.event.ActionEvent evt) {                                               
    }                                              

    private void addSingleItemRowButtonActionPerformed(java.awt.event.ActionEvent evt) {                                                       
     // Asks the model to add one more variant row.
     variantsModel.addnewOne();
    }                                                      

    private void deleteSelectButtonActionPerformed(java.awt.event.ActionEvent evt) {                                                   
     // The row to delete comes from the table controller's current object, not from selectedChild.
     StockSplitBean view = control.getPresentObject();
     variantsModel.deleteEntry(view);
    }                                                  

    private void removeAllButtonActionPerformed(java.awt.event.ActionEvent evt) {                                                
    // Asks the model to clear all rows.
    this.variantsModel.cleanUp();
    
    }                                               


    // Variables declaration
    private javax.swing.JButton addSingleItemRowButton;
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
    private javax.swing.JButton okButton;
    private javax.swing.JLabel qtyLabel1;
    private javax.swing.JLabel qtyLabel2;
    private javax.swing.JButton removeAllButton;
    private javax.swing.JComboBox staffSignOutCombo;
    private com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private javax.swing.JComboBox<String> toMeasureCombo;
    private com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel variantListTableView;
    // End of variables declaration                   
}
