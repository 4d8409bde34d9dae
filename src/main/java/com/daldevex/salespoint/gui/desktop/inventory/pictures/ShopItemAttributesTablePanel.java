/*
 * Desktop panel for editing a shop item's attributes. A key field and a details area feed an
 * attribute table model, and a list of known keys helps the user pick a key. Key-list entries come
 * from list operations that setModels stores in objectsList. While objectsList holds keys, each
 * edit to the key field, or Enter in it, runs SearchAttributeKeysOperation on the typed text and
 * swaps the list model for the results. Clicking a list entry copies it into the key field, which
 * starts another search. The table model is created by setShopItem or createEmptyAttributesModel,
 * and one of them must run before the add and delete buttons or the getters are used, since they
 * all dereference attributeModel.
 */
package com.daldevex.salespoint.gui.desktop.inventory.pictures;

import com.daldevex.data.operations.Global;
import com.daldevex.desktop.tables.context.TableItemSelectionListener;
import com.daldevex.harmony.HarmonyActionExecutor;
import com.daldevex.harmony.actions.basic.CopyTableToClipboardAction;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGRayCellRenderer;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.entities.ShopItemAttribute;
import com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField;
import com.daldevex.salespoint.gui.desktop.components.tables.CellUpdatingListener;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.daldevex.salespoint.gui.desktop.components.tables.SimpleChoiceItemRenderer;
import com.daldevex.salespoint.gui.desktop.inventory.models.ShopItemAttributesTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.utils.AutoCompleteItemListener;
import com.daldevex.salespoint.operations.customer.SearchAttributeKeysOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.shopitems.templates.ListAttributeKeysForShopItemAttributesOperation;
import com.daldevex.salespoint.operations.shopitems.templates.ListShopItemAttributesKeysOperation;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Acts as its own list cell renderer and as the document listener for the key field. Of the item,
 * selection, auto-complete and cell-update callbacks it implements, only onItemSelected does any
 * work, and it only logs.
 */
public class ShopItemAttributesTablePanel extends Theme_F9F9F9_HarmonyPanel implements CellUpdatingListener, TableItemSelectionListener<ShopItemAttribute>, AutoCompleteItemListener, ListCellRenderer, DocumentListener, ItemListener {

    /**
     * Keys shown by the list model that setModels installs; that model reads this field on every
     * call. It also gates the key search in attTitleKeyFieldActionPerformed, which does nothing
     * while this is null or empty.
     */
    private List<String> objectsList;
    /**
     * Optional formatter for list cell text; when null, cells show the value's toString.
     */
    private SimpleChoiceItemRenderer listRenderer;

    /**
     * Creates new form ShopItemAttributesTablePanel
     */
    public ShopItemAttributesTablePanel() {
        // Must come first, because it creates every component the following lines use.
        initComponents();
        // List cells are drawn by getListCellRendererComponent below.
        this.existingAttributesCombo.setCellRenderer(this);
        existingAttributesCombo.setModel(new DefaultComboBoxModel());
        // Loads the initial key list. The raw cast expects a List of Strings, because list clicks
        // cast each entry to String.
        setModels((List) new ListShopItemAttributesKeysOperation().operate());
        // Registered last, so the setup above starts no search; from here on every insertion or
        // removal in the key field runs one.
        attTitleKeyField.getDocument().addDocumentListener(this);

    }

    /**
     * Stores the list and installs a fresh list model that reads objectsList on each getSize and
     * getElementAt call. Installing a new model, rather than mutating the old one, makes the JList
     * reload its entries.
     */
    private void setModels(List<String> objects) {

        this.objectsList = objects;

        existingAttributesCombo.setModel(new javax.swing.AbstractListModel() {

            @Override
            public int getSize() {
                return objectsList.size();
            }

            public Object getElementAt(int i) {
                return objectsList.get(i);

            }
        });
    }


    /**
     * @return the listRenderer
     */
    public SimpleChoiceItemRenderer getListRenderer() {
        return listRenderer;
    }

    /**
     * @param listRenderer the listRenderer to set
     */
    public void setListRenderer(SimpleChoiceItemRenderer listRenderer) {
        this.listRenderer = listRenderer;
    }
    private boolean cancelled = true;
    /**
     * Supplies the label used for each list cell; getListCellRendererComponent overwrites its text
     * for every cell.
     */
    protected TGRayCellRenderer defaultRenderer = new TGRayCellRenderer("transparent_gray");
    protected TGRayCellRenderer defaultSelectedRenderer = new TGRayCellRenderer("transparent_white");

    /**
     * Table model behind attributeTable; null until setShopItem or createEmptyAttributesModel
     * runs.
     */
    private ShopItemAttributesTableModel attributeModel;
    /**
     * When non-null, adding metadata reloads the key list for this item's id.
     */
    private ShopItemView productItem;

    /**
     * Lets defaultRenderer build the label from the list, value, index, selection and focus state.
     * It then sets the text from listRenderer if one is set, otherwise from value.toString(), and
     * it picks the text the same way whether or not the cell is selected or focused. Each row gets
     * a preferred size of 200 by 33 pixels, and JList sizes its rows from that.
     */
    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {

        JLabel renderer = (JLabel) defaultRenderer.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

        if (!isSelected && !cellHasFocus) {
            if (listRenderer != null) {
                defaultRenderer.setText(listRenderer.renderItem(value));
            } else {
                defaultRenderer.setText(value.toString());
            }

        } else {
            if (listRenderer != null) {
                defaultRenderer.setText(listRenderer.renderItem(value));
            } else {
                defaultRenderer.setText(value.toString());
            }
        }

        renderer.setPreferredSize(new Dimension(200, 33));
        return renderer;
    }

    /**
     * Insertions and removals both go through changedUpdate, so every edit to the key field reruns
     * the key search, whether it was typed or set by code.
     */
    @Override
    public void insertUpdate(DocumentEvent e) {
        changedUpdate(e);
    }

    @Override
    public void removeUpdate(DocumentEvent e) {
        changedUpdate(e);
    }

    /**
     * Passes a null event, which works because attTitleKeyFieldActionPerformed never reads it.
     * Setting the field's text by code, as the list click does, fires a removal and then an
     * insertion, so the search can run twice.
     */
    @Override
    public void changedUpdate(DocumentEvent e) {

        attTitleKeyFieldActionPerformed(null);

    }

    @Override
    public void itemStateChanged(ItemEvent e) {
    }

    /**
     * Auto-complete callbacks are no-ops; key suggestions come from the document listener and the
     * key list instead.
     */
    @Override
    public void onSelectedObject(JTextField presentElement, Object object) {
    }

    @Override
    public void onInputBeingTyped(JTextField presentElement, String input) {
    }

    /**
     * Binds the table to a model built from shopItem and remembers the item, so adding metadata
     * can reload its keys. Calling this again replaces the model, and rows from the previous model
     * can no longer be reached through getAttributeMap or getAttributeList.
     */
    public void setShopItem(ShopItemView shopItem) {
        this.productItem = shopItem;
        attributeModel = new ShopItemAttributesTableModel(shopItem);
        attributeTable.setAggresiveEdit(true);
        attributeTable.configureTable(true, true, attributeModel, this);
    }

    /**
     * Does the same table setup as setShopItem, but with a model built without an item.
     * productItem is left as it was, so a panel that was never given an item skips the key reload
     * after adding metadata.
     */
    public void createEmptyAttributesModel() {
        attributeModel = new ShopItemAttributesTableModel();
        attributeTable.setAggresiveEdit(true);
        attributeTable.configureTable(true, true, attributeModel, this);

    }

    /**
     * Both getters read whatever model is current, so they need one of the two model setters to
     * have run first.
     */
    public Map<String, String> getAttributeMap() {
        return attributeModel.getAttributeMap();
    }

    public List<ShopItemAttribute> getAttributeList() {
        return attributeModel.getUnits();
    }

    /**
     * Cell update callbacks are no-ops; the panel reacts to no single cell edit.
     */
    @Override
    public void onCellUpdated(Object value, int rowIndex, int columnIndex) {
    }

    @Override
    public void onItemSelected(ShopItemAttribute object, int row, int column) {
        // Only logs the selection; the delete handlers read the selected row from attributeTable
        // instead.
        Global.log(this, "Selected :" + object);

    }

    @Override
    public void onCellUpdating(Object value, int rowIndex, int columnIndex) {
    }



    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jToolBar2 = new javax.swing.JToolBar();
        addNewButton = new javax.swing.JButton();
        jSeparator1 = new javax.swing.JToolBar.Separator();
        deleteButton = new javax.swing.JButton();
        basicToolBar = new javax.swing.JToolBar();
        copyClipButton = new javax.swing.JButton();
        jSeparator5 = new javax.swing.JToolBar.Separator();
        jScrollPane1 = new javax.swing.JScrollPane();
        existingAttributesCombo = new javax.swing.JList();
        tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
        // String cells in the table are edited with an UpperCaseFadeTextField, and a new one is
        // created on each call to getStringEditorField.
        attributeTable = new PlainWhiteEditableTablePanel(){
            @Override
            public com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField getStringEditorField() {
                return new UpperCaseFadeTextField();
            }
        };
        attTitleLabel = new javax.swing.JLabel();
        attTitleKeyField = new UpperCaseFadeTextField();
        attValueLabel = new javax.swing.JLabel();
        jToolBar1 = new javax.swing.JToolBar();
        addAttrButton = new javax.swing.JButton();
        deleteAttButton = new javax.swing.JButton();
        jScrollPane2 = new javax.swing.JScrollPane();
        attValueField = new javax.swing.JTextArea();

        jToolBar2.setFloatable(false);
        jToolBar2.setOpaque(false);

        addNewButton.setFont(UIFonts.get("TAHOMA_1_11"));
        addNewButton.setText("@Add New");
        addNewButton.setFocusable(false);
        addNewButton.setHorizontalTextPosition(SwingConstants.CENTER);
        addNewButton.setOpaque(false);
        addNewButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        addNewButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addNewButtonActionPerformed(evt);
            }
        });
        jToolBar2.add(addNewButton);
        jToolBar2.add(jSeparator1);

        deleteButton.setFont(UIFonts.get("TAHOMA_1_11"));
        deleteButton.setText("@Delete Attribute");
        deleteButton.setFocusable(false);
        deleteButton.setHorizontalTextPosition(SwingConstants.CENTER);
        deleteButton.setOpaque(false);
        deleteButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        deleteButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                deleteButtonActionPerformed(evt);
            }
        });
        jToolBar2.add(deleteButton);

        basicToolBar.setFloatable(false);
        basicToolBar.setRollover(true);
        basicToolBar.setOpaque(false);

        copyClipButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cop16.png"))); // NOI18N
        copyClipButton.setText("Copy Data");
        copyClipButton.setFocusable(false);
        copyClipButton.setOpaque(false);
        copyClipButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                copyClipButtonActionPerformed(evt);
            }
        });
        basicToolBar.add(copyClipButton);
        basicToolBar.add(jSeparator5);

        jScrollPane1.setBorder(null);
        jScrollPane1.setViewportBorder(BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255), 4));

        existingAttributesCombo.setFont(UIFonts.get("SEGOE_UI_0_11"));
        // Placeholder entries; the constructor replaces this model right after initComponents
        // returns.
        existingAttributesCombo.setModel(new javax.swing.AbstractListModel() {
            String[] strings = { "Item 1", "Item 2", "Item 3", "Item 4", "Item 5" };
            public int getSize() { return strings.length; }
            public Object getElementAt(int i) { return strings[i]; }
        });
        existingAttributesCombo.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
        existingAttributesCombo.setOpaque(false);
        // A click, not a selection change, copies a key into the key field; see
        // existingAttributesComboMouseClicked.
        existingAttributesCombo.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                existingAttributesComboMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(existingAttributesCombo);
        jScrollPane1.getViewport().setOpaque(false);
        jScrollPane1.getVerticalScrollBar().setOpaque(false);
        jScrollPane1.getHorizontalScrollBar().setOpaque(false);

        setApplyTranspenrencyPanel(false);
        setIgnoreAutoComponentSettings(true);
        setThemeKey("FFFFFF");

        tGrayThemeSimplePanel1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tGrayThemeSimplePanel1MouseClicked(evt);
            }
        });

        attTitleLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        attTitleLabel.setText("<html><p style=\"padding:3px;\">Metadata Key</p></html>");

        attTitleKeyField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        // Pressing Enter in the key field runs the same search as typing.
        attTitleKeyField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                attTitleKeyFieldActionPerformed(evt);
            }
        });

        attValueLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        attValueLabel.setText("<html><p style=\"padding:3px;\">Metadata Details</p></html>");

        jToolBar1.setBorder(null);
        jToolBar1.setFloatable(false);
        jToolBar1.setOpaque(false);

        addAttrButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        addAttrButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/add16.png"))); // NOI18N
        addAttrButton.setText("Add Product Metadata");
        addAttrButton.setOpaque(false);
        addAttrButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addAttrButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(addAttrButton);

        deleteAttButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        deleteAttButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cancel16.png"))); // NOI18N
        deleteAttButton.setText("Delete Metadata");
        deleteAttButton.setFocusable(false);
        deleteAttButton.setOpaque(false);
        deleteAttButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                deleteAttButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(deleteAttButton);

        jScrollPane2.setBorder(null);
        jScrollPane2.setViewportBorder(BorderFactory.createLineBorder(new java.awt.Color(236, 236, 236), 5));

        attValueField.setColumns(20);
        attValueField.setFont(UIFonts.get("SEGOE_UI_0_14"));
        attValueField.setLineWrap(true);
        attValueField.setRows(5);
        attValueField.setWrapStyleWord(true);
        attValueField.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jScrollPane2.setViewportView(attValueField);

        GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        // Horizontally, the table, key field and details area all stretch with the panel, and the
        // table's minimum width of 0 lets it shrink fully.
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.LEADING)
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.LEADING)
                            .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 284, Short.MAX_VALUE)
                            .addComponent(jToolBar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(attTitleLabel))
                        .addGap(10, 10, 10))
                    .addGroup(Alignment.TRAILING, tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.TRAILING)
                            .addComponent(attributeTable, Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                            .addComponent(attValueLabel, Alignment.LEADING)
                            .addComponent(attTitleKeyField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addContainerGap())))
        );
        // Top to bottom: key label, key field fixed at 24 px, details label, details area fixed at
        // 42 px, metadata toolbar fixed at 25 px, then the table, which takes all remaining
        // height.
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(attTitleLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(attTitleKeyField, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(attValueLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jScrollPane2, GroupLayout.PREFERRED_SIZE, 42, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(attributeTable, GroupLayout.DEFAULT_SIZE, 224, Short.MAX_VALUE)
                .addContainerGap())
        );

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGap(0, 304, Short.MAX_VALUE)
            .addGroup(layout.createParallelGroup(Alignment.LEADING)
                .addComponent(tGrayThemeSimplePanel1, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGap(0, 418, Short.MAX_VALUE)
            .addGroup(layout.createParallelGroup(Alignment.LEADING)
                .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Adds a placeholder row and opens an editor on column 1 of the last row, for example row 3
     * when the model then holds 4 rows. This lands on the new row as long as createNewEntry
     * appends it.
     */
    private void addNewButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_addNewButtonActionPerformed
        attributeModel.createNewEntry("Click Here", "");
        attributeTable.editCellAt(attributeModel.getRowCount() - 1, 1);


    }//GEN-LAST:event_addNewButtonActionPerformed

    /**
     * Logs whatever attributeTable reports as selected, then deletes that object from the model.
     */
    private void deleteButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_deleteButtonActionPerformed
        ShopItemAttribute att = (ShopItemAttribute) attributeTable.getSelectedObjects();
        Global.log(this, att);
        attributeModel.deleteEntry(att);
    }//GEN-LAST:event_deleteButtonActionPerformed

    /**
     * Persists the typed key and details as a new entry, then clears both fields. Clearing a
     * non-empty key field fires the document listener, so a search on empty text runs first. When
     * a shop item is set, setModels then replaces those results, so the list ends up showing the
     * item's keys. Without an item, the list keeps the empty-text search results.
     */
    private void addAttrButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_addAttrButtonActionPerformed
       
        attributeModel.persistNewEntry(attTitleKeyField.getText(), attValueField.getText());
        attTitleKeyField.setText("");
        attValueField.setText("");
        
        if (productItem != null) {
            setModels((List) new ListAttributeKeysForShopItemAttributesOperation(productItem.getItemId()).operate());
        }



    }//GEN-LAST:event_addAttrButtonActionPerformed

    /**
     * Runs CopyTableToClipboardAction over attributeModel through a new HarmonyActionExecutor on
     * each click.
     */
    private void copyClipButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_copyClipButtonActionPerformed
        CopyTableToClipboardAction copyTable = new CopyTableToClipboardAction(false, attributeModel);
        HarmonyActionExecutor exec = new HarmonyActionExecutor();
        exec.executeAction(copyTable);

    }//GEN-LAST:event_copyClipButtonActionPerformed

    /**
     * Empty handler; clicks on the inner panel do nothing.
     */
    private void tGrayThemeSimplePanel1MouseClicked(MouseEvent evt) {//GEN-FIRST:event_tGrayThemeSimplePanel1MouseClicked
  
    }//GEN-LAST:event_tGrayThemeSimplePanel1MouseClicked

    /**
     * Copies the clicked key into the key field. locationToIndex returns -1 only when the list is
     * empty and otherwise returns the nearest row, so a click below the last entry picks the last
     * one. Setting the text fires the document listener, which replaces the list with the search
     * results for the chosen key.
     */
    private void existingAttributesComboMouseClicked(MouseEvent evt) {//GEN-FIRST:event_existingAttributesComboMouseClicked
        int index = existingAttributesCombo.locationToIndex(evt.getPoint());
        if (index < 0) {
            return;
        }
        String selectedAccount = (String) existingAttributesCombo.getModel().getElementAt(index);
        attTitleKeyField.setText(selectedAccount);
    }//GEN-LAST:event_existingAttributesComboMouseClicked

   private void attTitleKeyFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_attTitleKeyFieldActionPerformed
    
       
   // Returns without searching when no key list is stored, for example when the last key-list
   // operation returned null.
   if (this.objectsList== null) {
       return;
   }
        // Searches only while objectsList holds at least one key. objectsList is not changed
        // here, so it keeps the list from the last setModels call, and a search that returns
        // nothing does not stop later typing from searching again.
        if (objectsList.size() > 0) {

            
            // Searches on the field's current text; results is final so the list model below can
            // read it.
            final List<String> results = (List) new SearchAttributeKeysOperation(attTitleKeyField.getText()).operate();

              // Shows the search results in the key list. Later clicks pick from these results,
              // because the click handler reads whichever model is installed.
              existingAttributesCombo.setModel(new javax.swing.AbstractListModel() {

                @Override
                public int getSize() {
                    return results.size();
                }

                public Object getElementAt(int i) {
                    return results.get(i);

                }
            });
        }
    }//GEN-LAST:event_attTitleKeyFieldActionPerformed

    /**
     * Same steps as deleteButtonActionPerformed: log the selected attribute, then remove it from
     * the model.
     */
    private void deleteAttButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_deleteAttButtonActionPerformed
        ShopItemAttribute att = (ShopItemAttribute) attributeTable.getSelectedObjects();
        Global.log(this, att);
        attributeModel.deleteEntry(att);
    }//GEN-LAST:event_deleteAttButtonActionPerformed
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton addAttrButton;
    private javax.swing.JButton addNewButton;
    private UpperCaseFadeTextField attTitleKeyField;
    private javax.swing.JLabel attTitleLabel;
    private javax.swing.JTextArea attValueField;
    private javax.swing.JLabel attValueLabel;
    private PlainWhiteEditableTablePanel attributeTable;
    private javax.swing.JToolBar basicToolBar;
    private javax.swing.JButton copyClipButton;
    private javax.swing.JButton deleteAttButton;
    private javax.swing.JButton deleteButton;
    private javax.swing.JList existingAttributesCombo;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JToolBar.Separator jSeparator1;
    private javax.swing.JToolBar.Separator jSeparator5;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JToolBar jToolBar2;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    // End of variables declaration//GEN-END:variables
}
