/*
 * Paging bar for an inventory table: a page-size combo, a page combo filled by a PagingModel built
 * from the table model's total row count and the chosen size, an All Results button and a
 * sort-order combo. Each count is fetched fresh by running the result counter of the model's
 * complete-list operation and casting its result to Long. When a PageSelectionListener is set,
 * page, size and sort choices are pushed to it as they happen. Without one, the panel acts as a
 * capturing dialog body: it hides parentUI on a choice and hands the choice back from
 * inputAfterSubmit. The chosen page size is stored per user under "inv.paging.size", with 50 as
 * the default.
 */
package com.daldevex.salespoint.gui.desktop.inventory;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.CountingDataOperation;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.salespoint.gui.desktop.components.paging.PageParams;
import com.daldevex.salespoint.gui.desktop.components.paging.PageSelectionListener;
import com.daldevex.salespoint.gui.desktop.components.paging.PagingModel;
import com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.models.InventorySortKey;
import com.daldevex.salespoint.gui.desktop.models.InventorySortKeysListModel;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class TablePagesSelectionPanel extends RoundedBlackPanel implements DataCapturingComponent<PageParams>, ItemListener, ActionListener  {
    
    /**
     * Table model whose complete-list counter feeds every page count; the no-argument constructor
     * leaves it null, so setCounter must run before any size change, page refresh or All Results
     * click with a listener set.
     */
    private GenericInventoryTableModel model;
    /**
     * Picks the mode: non-null sends selections to the listener, null makes selections hide
     * parentUI.
     */
    private PageSelectionListener selectionListener;
    /**
     * Last page sent to the listener; a page equal to it is skipped, which stops the deselect and
     * select events of one change from sending the same page twice.
     */
    private PageParams lastSelected;
    
    /**
     * Creates new form TablePagesSelectionPanel
     */
    public TablePagesSelectionPanel() {
        // Builds only the components; model and listener stay null until setCounter and
        // setSelectionListener run.
        initComponents();
    }
    
    public TablePagesSelectionPanel(GenericInventoryTableModel model, PageSelectionListener listener) {
        
        // Set before the size selection below, since selecting a size fires
        // viewComboItemStateChanged, which counts through model.
        this.model = model;
        this.selectionListener = listener;
        
        initComponents();
        
        Integer pSize = HADataBinder.getIntByUser("inv.paging.size", 50);
        
        // The stored size, e.g. 100, is selected by its string form; a stored value not among the
        // entries, such as a row total saved by All Results, leaves this non-editable combo on its
        // current entry.
        viewCombo.setSelectedItem("" + pSize);
        
        AbstractReadDataOperation counter = model.getCompleteListOperation().getResultCounter();
        Long totalItems = (Long) counter.operate();
        
        // Built from the size that actually ended up selected rather than the stored one, so the
        // pages and the combo agree even when the stored value was not matched.
        pageComboList.setModel(new PagingModel(totalItems, Integer.parseInt(viewCombo.getSelectedItem().toString())));
        
    }
    
    /**
     * Hands out the same counter the panel counts with, cast to CountingDataOperation; a counter
     * of another type makes the cast throw ClassCastException.
     */
    public CountingDataOperation getCounter() {
        
        AbstractReadDataOperation counter = model.getCompleteListOperation().getResultCounter();
        
        return (CountingDataOperation) counter;
    }
    
    /**
     * Recounts rows, rebuilds the pages for the current size and selects the first page; any
     * resulting item event goes through pageComboListItemStateChanged, where a page equal to
     * lastSelected is not resent.
     */
    public void refreshPages(){
        
        int viewSize = Integer.parseInt(viewCombo.getSelectedItem().toString());
        
        AbstractReadDataOperation counter = model.getCompleteListOperation().getResultCounter();
        Long totalItems = (Long) counter.operate();
        
        pageComboList.setModel(new PagingModel(totalItems, viewSize));
        pageComboList.setSelectedIndex(0);

    }
    
    /**
     * Swaps the table model. The size is read first, so pages are built for the current size; the
     * stored size is then reselected, and if it differs, that selection fires
     * viewComboItemStateChanged, which rebuilds the pages for it. Example: with the combo on "100"
     * and 50 stored, pages are built for 100 and then again for 50. With a null counter only the
     * model changes.
     */
    public void setCounter(GenericInventoryTableModel model){
        
        this.model = model;
        
        int viewSize = Integer.parseInt(viewCombo.getSelectedItem().toString());
        
        AbstractReadDataOperation counter = model.getCompleteListOperation().getResultCounter();
        
        System.out.println("Counter: " + counter);
        
        
        if (counter != null) {
     
            Long totalItems = (Long) counter.operate();
        
        pageComboList.setModel(new PagingModel(totalItems, viewSize));
        
        Integer pSize = HADataBinder.getIntByUser("inv.paging.size", 50);
        
        viewCombo.setSelectedItem("" + pSize);
            
            
        }
        
        
        
    }

    public PageSelectionListener getSelectionListener() {
        return selectionListener;
    }

    public void setSelectionListener(PageSelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }
    
    

    /**
     * This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPopupMenu1 = new javax.swing.JPopupMenu();
        jMenuItem1 = new javax.swing.JMenuItem();
        tGrayThemeSimplePanel1 = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
        pageComboList = new javax.swing.JComboBox();
        jLabel3 = new javax.swing.JLabel();
        viewCombo = new javax.swing.JComboBox();
        jLabel2 = new javax.swing.JLabel();
        jToolBar1 = new javax.swing.JToolBar();
        displayAllItemsButton = new javax.swing.JButton();
        jLabel13 = new javax.swing.JLabel();
        queryOrderingCombo = new javax.swing.JComboBox();

        jMenuItem1.setText("Item");
        jPopupMenu1.add(jMenuItem1);

        setThemeKey("F9F9F9");

        tGrayThemeSimplePanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 4, 1, 1));

        pageComboList.setFont(UIFonts.get("SEGOE_UI_0_11"));
        pageComboList.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        pageComboList.addItemListener(this);

        jLabel3.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel3.setText(" Page");

        viewCombo.setFont(UIFonts.get("SEGOE_UI_0_11"));
        // The offered sizes; stored sizes are matched against these strings, and the All Results
        // handler swaps in a list with the row total appended.
        viewCombo.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "50", "100", "200", "500" }));
        viewCombo.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        viewCombo.addItemListener(this);

        jLabel2.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel2.setText("Items Per Page");

        jToolBar1.setBorder(null);
        jToolBar1.setFloatable(false);
        jToolBar1.setOpaque(false);

        displayAllItemsButton.setFont(UIFonts.get("SEGOE_UI_1_12"));
        displayAllItemsButton.setText("All Results");
        displayAllItemsButton.setFocusable(false);
        displayAllItemsButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        displayAllItemsButton.setOpaque(false);
        displayAllItemsButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        displayAllItemsButton.addActionListener(this);
        jToolBar1.add(displayAllItemsButton);

        jLabel13.setFont(UIFonts.get("SEGOE_UI_1_11"));
        jLabel13.setText("Ordering");

        queryOrderingCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        queryOrderingCombo.setModel(new InventorySortKeysListModel());
        queryOrderingCombo.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Registered for both item and action events; item events reach an empty handler, and only
        // the action event sends a sort choice.
        queryOrderingCombo.addItemListener(this);
        queryOrderingCombo.addActionListener(this);

        javax.swing.GroupLayout tGrayThemeSimplePanel1Layout = new javax.swing.GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addComponent(jLabel2)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(viewCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel3)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pageComboList, 0, 189, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar1, javax.swing.GroupLayout.PREFERRED_SIZE, 76, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel13)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(queryOrderingCombo, 0, 238, Short.MAX_VALUE))
        );
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar1, javax.swing.GroupLayout.Alignment.CENTER, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addComponent(jLabel13, javax.swing.GroupLayout.Alignment.CENTER, javax.swing.GroupLayout.PREFERRED_SIZE, 21, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addComponent(queryOrderingCombo, javax.swing.GroupLayout.Alignment.CENTER, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addComponent(pageComboList, javax.swing.GroupLayout.Alignment.CENTER, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addComponent(jLabel3, javax.swing.GroupLayout.Alignment.CENTER, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addComponent(viewCombo, javax.swing.GroupLayout.Alignment.CENTER, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addComponent(jLabel2, javax.swing.GroupLayout.Alignment.CENTER, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(tGrayThemeSimplePanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

    @Override
    public void actionPerformed(ActionEvent evt) {
        // Only the All Results button and the sort combo register this panel as action listener,
        // so these two branches cover every action event it gets.
        if (evt.getSource() == displayAllItemsButton) {
            TablePagesSelectionPanel.this.displayAllItemsButtonActionPerformed(evt);
        }
        else if (evt.getSource() == queryOrderingCombo) {
            TablePagesSelectionPanel.this.queryOrderingComboActionPerformed(evt);
        }
    }

    @Override
    public void itemStateChanged(ItemEvent evt) {
        // Swing sends one item event for the deselected entry and one for the selected entry of
        // each change, and each reaches the handler for its combo.
        if (evt.getSource() == pageComboList) {
            TablePagesSelectionPanel.this.pageComboListItemStateChanged(evt);
        }
        else if (evt.getSource() == viewCombo) {
            TablePagesSelectionPanel.this.viewComboItemStateChanged(evt);
        }
        else if (evt.getSource() == queryOrderingCombo) {
            TablePagesSelectionPanel.this.queryOrderingComboItemStateChanged(evt);
        }
    }

    /**
     * Rebuilds the page list for the newly selected size and saves that size for the user. It does
     * not check the event's state, so one change runs it twice, for the deselect and for the
     * select. Example: picking "200" over 1000 rows rebuilds the pages for 200 per page and saves
     * 200.
     */
    private void viewComboItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_viewComboItemStateChanged
  
        
          int viewSize = Integer.parseInt(viewCombo.getSelectedItem().toString());  
            
        AbstractReadDataOperation counter = model.getCompleteListOperation().getResultCounter();
        
        Long totalItems = (Long) counter.operate();
        
        pageComboList.setModel(new PagingModel(totalItems, viewSize));
        
        Integer vs = Integer.parseInt(viewCombo.getSelectedItem().toString());
        
        // Saved after the rebuild, so a count or parse that throws leaves the previously saved
        // size in place.
        HADataBinder.setByUser("inv.paging.size", vs);
     
    }//GEN-LAST:event_viewComboItemStateChanged

    /**
     * Set by All Results in dialog mode and by DisplayAlls; once true it stays true for the
     * panel's life, so inputAfterSubmit keeps returning the whole range.
     */
    private boolean allItems;
    
    /**
     * Plugin action for the all-items choice: with no listener it hides parentUI so that
     * inputAfterSubmit returns the full range; with one it sends the selected page, true as the
     * all-items flag, and the current size.
     */
    private class DisplayAlls extends HAExtendedUIPluginAction{

        public DisplayAlls() {
        
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            allItems = true;
            
            
            if (selectionListener == null) {
                parentUI.setVisible(false);
            }else{
                
                PageParams pp = (PageParams) pageComboList.getSelectedItem();
        
                Integer vs = Integer.parseInt(viewCombo.getSelectedItem().toString());
                
                selectionListener.onPageSelected(pp, allItems, vs);
                
            }
            
            
        }
        
        
        
        
    } 
    
    /**
     * With no listener, marks all items and closes the dialog. With one, it appends the row total
     * to the size list and selects it, which fires viewComboItemStateChanged to rebuild the pages
     * for that size and save it, and then sends the first page. Example: 1234 rows gives sizes 50,
     * 100, 200, 500 and 1234, pages rebuilt for 1234, and the first page sent with size 1234.
     */
    private void displayAllItemsButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_displayAllItemsButtonActionPerformed
        
        if (selectionListener == null) {
            allItems = true;
            parentUI.setVisible(false);
            return;
        }
        
    AbstractReadDataOperation counter = model.getCompleteListOperation().getResultCounter();
        Long totalItems = (Long) counter.operate();
        
        // Built from literals on each click, so repeated clicks replace the appended total instead
        // of adding more; a total beyond int range makes the parse below throw
        // NumberFormatException.
        viewCombo.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "50", "100", "200", "500", ""+totalItems+"" }));
                viewCombo.setSelectedIndex(4); 
        
                Integer vs = Integer.parseInt(viewCombo.getSelectedItem().toString());
        
        // Read after the selection above, so it comes from the page list rebuilt for the total.
        PageParams pp = (PageParams) pageComboList.getItemAt(0);
        
        System.out.println("Getting Page: " + pp);
        
        // With selectionListener set, this sends false for the all-items flag, and the
        // page size carries the full count instead.
        selectionListener.onPageSelected(pp, false, vs);
        
        
        
    }//GEN-LAST:event_displayAllItemsButtonActionPerformed

    /**
     * Without a listener, any page event hides parentUI, and inputAfterSubmit then returns the
     * selected page. With one, each distinct page is sent once; a null selection, as with an empty
     * page list, is stored in lastSelected but not sent.
     */
    private void pageComboListItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_pageComboListItemStateChanged
        
        if (selectionListener == null) {
            parentUI.setVisible(false);
        }else{
            
            PageParams pp = (PageParams) pageComboList.getSelectedItem();
            
            if (lastSelected != null && lastSelected.equals(pp)) {
                
                return;
            }
            
            lastSelected = pp;
            
            if (pp != null) {
                
                Integer vs = Integer.parseInt(viewCombo.getSelectedItem().toString());
                
                selectionListener.onPageSelected(pp, false, vs);
                
            }
            
            
            
        }
        
    }//GEN-LAST:event_pageComboListItemStateChanged

    /**
     * Item events of the sort combo stop here; sort choices are sent from the action handler
     * below.
     */
    private void queryOrderingComboItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_queryOrderingComboItemStateChanged
        
        
        
        
    }//GEN-LAST:event_queryOrderingComboItemStateChanged

    private void queryOrderingComboActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_queryOrderingComboActionPerformed
        
        
        // A null selection, as with an empty sort list, sends nothing. Without selectionListener
        // nothing is sent either.
        InventorySortKey itemplate = (InventorySortKey) queryOrderingCombo.getSelectedItem();
        
        if (itemplate != null && selectionListener != null) {
            
            selectionListener.onInventorySortOption(itemplate);
            
        }
        
    }//GEN-LAST:event_queryOrderingComboActionPerformed


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton displayAllItemsButton;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JMenuItem jMenuItem1;
    private javax.swing.JPopupMenu jPopupMenu1;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JComboBox pageComboList;
    private javax.swing.JComboBox queryOrderingCombo;
    private com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private javax.swing.JComboBox viewCombo;
    // End of variables declaration//GEN-END:variables
    private Window parentUI;

    /**
     * Window hidden on a choice made without a listener; it is used without a null check, so it
     * must be set before such a choice.
     */
    @Override
    public void setParentUI(Window parent) {
        
        this.parentUI = parent;
        
    }

    @Override
    public Fadable formPanel() {
        
        return this;
        
    }

    /**
     * The given PageParams is ignored; page state comes only from the table model's counter and
     * the stored size.
     */
    @Override
    public void initResources(PageParams initModel) {
  
        
        
        
    }

    /**
     * In all-items mode it counts the rows afresh and builds PageParams from 0, the total as int
     * and 1. Otherwise it returns the selected page, or one built from 0, 200 and 1 when nothing
     * is selected.
     */
    @Override
    public PageParams inputAfterSubmit() {
        
        if (allItems) {
            
            AbstractReadDataOperation counter = model.getCompleteListOperation().getResultCounter();
        
            Long totalItems = (Long) counter.operate();

            return new PageParams(0, totalItems.intValue(), 1);
            
        }
        
        
        PageParams pp = (PageParams) pageComboList.getSelectedItem();
        
        if (pp == null) {
            
            return new PageParams(0, 200, 1);
            
        }
        
        return pp;
        
    }

    /**
     * Nothing in this class assigns it, so cancelAction always reports false.
     */
    private boolean cancelled = false;
    
    @Override
    public boolean cancelAction() {
        
        return cancelled;
    }

    /**
     * Leaves allItems, lastSelected and the combos as they are.
     */
    @Override
    public void resetPanel() {
        
        
        
    }
 
    
}
