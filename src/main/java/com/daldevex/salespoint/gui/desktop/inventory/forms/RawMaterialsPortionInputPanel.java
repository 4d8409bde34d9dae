/*
 * Lets the user split one stock item into portions. configure shows the item's description,
 * barcode, batch and available volume, then binds an editable table to a VariantSimpleSplitModel
 * built from that item. The toolbar buttons add a portion row, remove the row the context manager
 * holds, or clear the model. Any change event from the model comes back through tableChanged,
 * which subtracts the model's total processed volume from the item's flow-report volume and shows
 * the balance. Ok and Cancel set the cancelled flag and hide the parent; the caller then reads
 * inputAfterSubmit for the rows and getSplitMeasure for the chosen unit. configure must run after
 * construction and before the panel is used, because the item, model and controller stay null
 * until then.
 */
package com.daldevex.salespoint.gui.desktop.inventory.forms;

import com.daldevex.desktop.tables.context.TableContextTriggerListener;
import com.daldevex.desktop.tables.context.TableItemSelectionListener;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.InputFeedbackListener;
import com.daldevex.salespoint.gui.desktop.components.tables.DefaultHATableContextManager;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * The panel is its own data-capturing component, with the list of split beans as its result. It
 * also receives input feedback, table trigger and selection callbacks, and table model events.
 */
public class RawMaterialsPortionInputPanel extends Theme_F9F9F9_HarmonyPanel
        implements DataCapturingComponent<List<StockSplitBean>>, InputFeedbackListener,
        TableContextTriggerListener<StockSplitBean>, TableModelListener, TableItemSelectionListener<StockSplitBean> {
    

    /**
     * Item being portioned, set by configure. tableChanged and the measure combo's item listener
     * both read it, so both depend on configure having run.
     */
    private ShopItemView iview;
    /**
     * Table model of portion rows built from iview. This panel listens to it for changes, and
     * inputAfterSubmit returns its items.
     */
    private VariantSimpleSplitModel variantsModel;
    
    /**
     * Context manager over the table panel's JTable and the generated popup. The delete button
     * asks it for the row to remove.
     */
    private ItemStockSplitBeanTableController control;
    /**
     * Holds the last item passed to onItemSelected.
     */
    private StockSplitBean selectedChild;

    

    /**
     * Creates new form RawMaterialsPortionInputPanel
     */
    public RawMaterialsPortionInputPanel() {
        // Only builds and lays out the widgets; the labels keep their placeholder text until
        // configure fills them.
        initComponents();
    }
    /**
     * Must be called before the panel is shown, since the button handlers and tableChanged
     * dereference the fields set here. The controller is created and configured first. The model
     * is then built and registered, and it is handed to the table with configureTable as the last
     * step.
     */
    public void configure(ShopItemView iview) {
        this.iview = iview;
        // Both labels start from the same audited volume, so the balance equals the available
        // volume until the first model change event arrives.
        this.availableLabel.setText(""+iview.getAuditedVolumeForDisplay());
        this.afterBalanceLabel.setText("" + iview.getAuditedVolumeForDisplay());
        // Wrapping the text in html makes the JLabel render it as HTML, which lets a long line
        // wrap inside the fixed-height label. The text reads as description | barcode (batch).
        this.itemNameLabel.setText("<html><span>"+iview.getItemDescription() + 
                " | " + iview.getBarcode() + " ("+iview.getBatchCode()+")</span></html>");
        
        
        // The controller gets the table panel's current JTable plus the popup and menu item from
        // initComponents. This panel registers for its trigger and selection callbacks before
        // configure is called on it.
        this.control = new ItemStockSplitBeanTableController(this.variantListTableView.getCurrentTable(), jPopupMenu1, jMenuItem1);
        this.control.setTriggerListener(this);
        this.control.setSelectionListener(this);
        control.setBasketMode(true);
        this.control.configure();
        this.variantsModel = new VariantSimpleSplitModel(iview);
        // From here on, every change event the model fires recalculates the balance label through
        // tableChanged.
        this.variantsModel.addTableModelListener(this);
        
        this.variantListTableView.setSelectionListener(this);
        this.variantListTableView.configureTable(true, false, variantsModel); 
    }
    
    @Override
    public void refreshView() {
        
    }

    @Override
    public void onItemDoubleClicked(StockSplitBean item, int row, int col) {
        
    }

    @Override
    public void onEnterPressed(StockSplitBean item, int row, int col) {
        
    }

    /**
     * Balance is the flow-report volume minus the model's total processed volume. For example,
     * 10.0 available and 3.5 processed give 6.5, formatted by the model's formatDouble. A
     * processed total above the available volume shows as a negative balance. Both Doubles are
     * unboxed in the subtraction, so neither getter may return null.
     */
    @Override
    public void tableChanged(TableModelEvent e) {
        Double processed = this.variantsModel.getTotalProcessedVolume();
        Double auditedVal = iview.getVolumeBasedOnFlowReport();
        Double bal = auditedVal - processed;
        this.afterBalanceLabel.setText(this.variantsModel.formatDouble(bal));
        
    }
    
    /**
     * Binds the shared context-manager behaviour to this panel's table and popup. Its overridden
     * hooks have empty bodies, so the panel reacts to the table through the trigger and selection
     * listeners registered in configure.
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

    @Override
    public void initResources(List<StockSplitBean> initModel) {
    }
    /**
     * Prints the item to standard output and keeps it in selectedChild.
     */
    @Override
    public void onItemSelected(StockSplitBean item, int row, int col) {
        System.out.println("Selected: "+item);
        selectedChild = item;
    }
    
     /**
      * Null input, and input whose text is empty, are dropped by the early returns.
      */
     @Override
    public void onInputProvided(JComponent provider, Object holdingobject, Object input) {
        if (input == null) {
            return;
        }
        if (input.toString().isEmpty()) {
            return;
        }
       
    }

    public void setQuestion(String question) {
    }

    /**
     * Returns what the model's getUpdatedItems gives. It does not look at the cancelled flag, so
     * the caller has to check that flag itself.
     */
    @Override
    public List<StockSplitBean> inputAfterSubmit() {
        return this.variantsModel.getUpdatedItems();
        
    }

    @Override
    public void resetPanel() {
        
    }
    /**
     * Returns the selected unit as text. The DefaultComboBoxModel selects its first entry, so the
     * value is unit until the user picks another. With no selection, string concatenation would
     * give the text null.
     */
    public String getSplitMeasure(){
        return "" + this.toMeasureCombo.getSelectedItem();
    }
   
    
    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // All widgets are created before any setter or layout call below refers to them.
        staffSignOutCombo = new JComboBox<>();
        jToolBar3 = new JToolBar();
        updateConversionButton = new JButton();
        jLabel7 = new JLabel();
        toMeasureCombo = new JComboBox<>();
        jPopupMenu1 = new JPopupMenu();
        jMenuItem1 = new JMenuItem();
        tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
        jLabel3 = new JLabel();
        jToolBar1 = new JToolBar();
        okButton = new JButton();
        cancelButton = new JButton();
        qtyLabel1 = new JLabel();
        availableLabel = new JLabel();
        itemNameLabel = new JLabel();
        variantListTableView = new PlainWhiteEditableTablePanel<>();
        jToolBar14 = new JToolBar();
        addSingleItemRowButton = new JButton();
        deleteSelectButton = new JButton();
        removeAllButton = new JButton();
        qtyLabel2 = new JLabel();
        afterBalanceLabel = new JLabel();

        staffSignOutCombo.setFont(UIFonts.get("SEGOE_UI_0_14")
    );
    staffSignOutCombo.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0),

    2));
    staffSignOutCombo.addItemListener(new ItemListener() {
        public void itemStateChanged(ItemEvent evt) {
            staffSignOutComboItemStateChanged(evt);
        }
    });

    jToolBar3.setBorder(null);
    jToolBar3.setFloatable(false);
    jToolBar3.setOpaque(false);

    // setText runs after setAction because setAction copies the action's properties onto the
    // button. The later literal text replaces any name the action supplies.
    updateConversionButton.setAction(new UpdateRawmaterialRates());
    updateConversionButton.setFont(UIFonts.get("SEGOE_UI_1_11")
    );
    updateConversionButton.setText(

    "Update Conversion Rates");
        updateConversionButton.setToolTipText("");
        updateConversionButton.setFocusable(false);
        updateConversionButton.setHorizontalTextPosition(SwingConstants.CENTER);
        updateConversionButton.setOpaque(false);
        jToolBar3.add(updateConversionButton);

        jLabel7.setFont(UIFonts.get("SEGOE_UI_0_11")
    );
    jLabel7.setText(

    "Split Measurement");

    toMeasureCombo.setFont(UIFonts.get("SEGOE_UI_1_11")
    );
    // The model is set before the listeners are added below, so filling the combo fires no event
    // while iview is still null.
    toMeasureCombo.setModel(new DefaultComboBoxModel<>(new String[] { "unit", "kg", "bucket", "tsp", "tbsps", "cup", "mudu", "grams", "litre", "basket", "packet", "bowl" }
    ));
        toMeasureCombo.setBorder(null);
        toMeasureCombo.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                toMeasureComboItemStateChanged(evt);
            }
        });
        toMeasureCombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                toMeasureComboActionPerformed(evt);
            }
        });

        // The popup and its item are not placed in the layout; configure passes them to the
        // context manager.
        jMenuItem1.setText("jMenuItem1");
        jPopupMenu1.add(jMenuItem1);

        setApplyTranspenrencyPanel(false);
        setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        setIgnoreAutoComponentSettings(true);
        setMode("shadow");

        tGrayThemeSimplePanel1.setBorder(BorderFactory.createEmptyBorder(7, 7, 11, 7));

        jLabel3.setFont(UIFonts.get("SEGOE_UI_1_11")
    );
    // Icons load from the classpath. If a resource is missing, getResource returns null,
    // constructing the ImageIcon throws, and the form cannot be built.
    jLabel3
    .

    setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/inventory16.png")));
    jLabel3
    .

    setText("<html>Portion Raw Materials Form</html>");

    jToolBar1.setBorder(null);
    jToolBar1.setFloatable(false);
    jToolBar1.setOpaque(false);

    okButton.setBackground(new Color(255, 255, 255));
    okButton.setFont(UIFonts.get("SEGOE_UI_1_11")
    );
    okButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/ok24.png")));
    okButton.setText(

    "Portion Raw Materials Now");
        okButton.setFocusable(false);
        okButton.setOpaque(false);
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(okButton);

        cancelButton.setBackground(new Color(255, 255, 255));
        cancelButton.setFont(UIFonts.get("SEGOE_UI_1_11")
    );
    cancelButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cancel16.png")));
    cancelButton.setText(

    "Cancel");
        cancelButton.setFocusable(false);
        cancelButton.setOpaque(false);
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(cancelButton);

        qtyLabel1.setDisplayedMnemonic('q');
        qtyLabel1.setFont(UIFonts.get("SEGOE_UI_1_12")
    );
    qtyLabel1
    .

    setHorizontalAlignment(SwingConstants.LEFT);
    qtyLabel1
    .

    setText("Composite Volume Available");

    availableLabel.setDisplayedMnemonic('q');
    availableLabel.setFont(UIFonts.get("SEGOE_UI_1_14")
    );
    availableLabel
    .

    setHorizontalAlignment(SwingConstants.LEFT);
    // Placeholder that configure replaces with the item's audited volume.
    availableLabel
    .

    setText("10");

    itemNameLabel.setDisplayedMnemonic('q');
    itemNameLabel.setFont(UIFonts.get("SEGOE_UI_0_11")
    );
    itemNameLabel
    .

    setHorizontalAlignment(SwingConstants.LEFT);
    itemNameLabel
    .

    setText("---");
        itemNameLabel.setVerticalAlignment(SwingConstants.TOP);

        jToolBar14.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
    jToolBar14.

    setFloatable(false);
        jToolBar14.setOpaque(false);

        addSingleItemRowButton.setFont(UIFonts.get("SEGOE_UI_0_11")
    );
    addSingleItemRowButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/category16.png")));
    addSingleItemRowButton.setText(

    "Create A Portion...");
        addSingleItemRowButton.setFocusable(false);
        addSingleItemRowButton.setOpaque(false);
        addSingleItemRowButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                addSingleItemRowButtonActionPerformed(evt);
            }
        });
        jToolBar14.add(addSingleItemRowButton);

        deleteSelectButton.setFont(UIFonts.get("SEGOE_UI_0_11")
    );
    deleteSelectButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cancel16.png")));
    deleteSelectButton.setText(

    "Remove Selected");
        deleteSelectButton.setFocusable(false);
        deleteSelectButton.setOpaque(false);
        deleteSelectButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                deleteSelectButtonActionPerformed(evt);
            }
        });
        jToolBar14.add(deleteSelectButton);

        removeAllButton.setFont(UIFonts.get("SEGOE_UI_0_11")
    );
    removeAllButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/back16.png")));
    removeAllButton.setText(

    "Remove All");
        removeAllButton.setFocusable(false);
        removeAllButton.setOpaque(false);
        removeAllButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                removeAllButtonActionPerformed(evt);
            }
        });
        jToolBar14.add(removeAllButton);

        qtyLabel2.setDisplayedMnemonic('q');
        qtyLabel2.setFont(UIFonts.get("SEGOE_UI_1_12")
    );
    qtyLabel2
    .

    setHorizontalAlignment(SwingConstants.LEFT);
    qtyLabel2
    .

    setText("Composite Volume Balance");

    afterBalanceLabel.setDisplayedMnemonic('q');
    afterBalanceLabel.setFont(UIFonts.get("SEGOE_UI_1_14")
    );
    afterBalanceLabel
    .

    setHorizontalAlignment(SwingConstants.LEFT);
    // Placeholder that configure and then tableChanged overwrite with the computed balance.
    afterBalanceLabel
    .

    setText("0");

    // Horizontally, the table and the row toolbar span the full width. The labels sit in a nested
    // group indented by 3 pixels, and the caption labels are fixed at 174 and 181 pixels so their
    // values start at about the same column.
    GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
    tGrayThemeSimplePanel1.

    setLayout(tGrayThemeSimplePanel1Layout);
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(variantListTableView, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 661, Short.MAX_VALUE)
            .addComponent(jToolBar14, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel3, GroupLayout.Alignment.TRAILING)
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addGap(3, 3, 3)
                        .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                .addComponent(qtyLabel2, GroupLayout.PREFERRED_SIZE, 181, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(afterBalanceLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                            .addComponent(jToolBar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(itemNameLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                .addComponent(qtyLabel1, GroupLayout.PREFERRED_SIZE, 174, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(availableLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))))
                .addContainerGap())
        );
        // Top to bottom the order is: header, a 32-pixel name area, the available row, the row
        // toolbar, the table, the balance row and a 24-pixel Ok/Cancel bar. The table (preferred
        // height 347) is the only part that takes extra height, because the label rows sit in
        // non-resizable parallel groups.
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(itemNameLabel, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(availableLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(qtyLabel1, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar14, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(variantListTableView, GroupLayout.DEFAULT_SIZE, 347, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(afterBalanceLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(qtyLabel2, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE))
        );

        // The gray inner panel fills this panel in both directions.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * The flag is cleared before the parent is hidden, so any code that resumes once the parent
     * hides already sees the submission as accepted.
     */
    private void okButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_okButtonActionPerformed
        this.setCancelled(false);
        this.getParentUI().setVisible(false);
        
    }//GEN-LAST:event_okButtonActionPerformed

    /**
     * Mirrors the Ok handler with the flag set, so the caller can ignore the rows.
     */
    private void cancelButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed
        this.setCancelled(true);
        this.getParentUI().setVisible(false);
    }//GEN-LAST:event_cancelButtonActionPerformed

    private void staffSignOutComboItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_staffSignOutComboItemStateChanged
    }//GEN-LAST:event_staffSignOutComboItemStateChanged

    /**
     * The key joins the item's unit and the chosen unit with a dot; kg and grams give kg.grams.
     * Item listeners run for both the deselected and the selected event of each change, and iview
     * must already be set.
     */
    private void toMeasureComboItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_toMeasureComboItemStateChanged
       String fromRateValue = iview.getUnitOfMeasure();
       String toRateValue = (String) this.toMeasureCombo.getSelectedItem();
       String conversionKey = fromRateValue + "." + toRateValue;
       
    }//GEN-LAST:event_toMeasureComboItemStateChanged

    private void toMeasureComboActionPerformed(ActionEvent evt) {//GEN-FIRST:event_toMeasureComboActionPerformed
        
    }//GEN-LAST:event_toMeasureComboActionPerformed

    /**
     * Adds a row through the model. Any change event it fires reaches tableChanged, which
     * refreshes the balance.
     */
    private void addSingleItemRowButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_addSingleItemRowButtonActionPerformed
        this.variantsModel.addnewOne();
    }//GEN-LAST:event_addSingleItemRowButtonActionPerformed

    /**
     * The row to delete is the context manager's present object, not selectedChild.
     */
    private void deleteSelectButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_deleteSelectButtonActionPerformed
        StockSplitBean view = this.control.getPresentObject();
        this.variantsModel.deleteEntry(view);
    }//GEN-LAST:event_deleteSelectButtonActionPerformed

    /**
     * Clears the model's rows. Any resulting change event updates the balance through
     * tableChanged.
     */
    private void removeAllButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_removeAllButtonActionPerformed
        this.variantsModel.cleanUp();
    }//GEN-LAST:event_removeAllButtonActionPerformed


    // Variables declaration//GEN-BEGIN:variables
    private JButton addSingleItemRowButton;
    private JLabel afterBalanceLabel;
    private JLabel availableLabel;
    private JButton cancelButton;
    private JButton deleteSelectButton;
    private JLabel itemNameLabel;
    private JLabel jLabel3;
    private JLabel jLabel7;
    private JMenuItem jMenuItem1;
    private JPopupMenu jPopupMenu1;
    private JToolBar jToolBar1;
    private JToolBar jToolBar14;
    private JToolBar jToolBar3;
    private JButton okButton;
    private JLabel qtyLabel1;
    private JLabel qtyLabel2;
    private JButton removeAllButton;
    private JComboBox staffSignOutCombo;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private JComboBox toMeasureCombo;
    private JButton updateConversionButton;
    private PlainWhiteEditableTablePanel variantListTableView;
    // End of variables declaration//GEN-END:variables
}
