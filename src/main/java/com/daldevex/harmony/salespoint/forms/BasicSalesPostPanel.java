/*
 * Swing form that captures one income entry: an account title typed or picked from a list, a
 * description, an amount, a date and a staff member, which inputAfterSubmit packs into a
 * BasicIncomePack. The constructor loads all shop services into objectsList and shows them in
 * incomeAccountsCombo. Every edit in incomeAccountField re-filters that list, and clicking a row
 * copies the service name back into the field. The panel is its own cell renderer and its own
 * listener for buttons, list clicks, text edits and the staff combo, and it routes each event by
 * its source. setParentUI must be called before Cancel is pressed, since Cancel hides that window.
 */
package com.daldevex.harmony.salespoint.forms;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.search.basic.SearchDataOperation;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.plugin.accounts.hr.UserKeyComboModel;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGRayCellRenderer;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.entities.ShopServices;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField;
import com.daldevex.salespoint.inventory.services.ListAllServicesOperation;
import com.michaelbaranov.microba.calendar.DatePicker;

import ha.lang.L;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.Entity;
import javax.swing.AbstractListModel;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.LayoutStyle;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.border.BevelBorder;
import javax.swing.border.SoftBevelBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;

public class BasicSalesPostPanel extends Theme_F9F9F9_HarmonyPanel implements ListCellRenderer, DataCapturingComponent<BasicIncomePack>, ActionListener, MouseListener, DocumentListener, ItemListener {

    /**
     * Full list last loaded from ListAllServicesOperation. The in-memory filter starts from this
     * list and not from the list's current model, so narrowing the results never drops entries for
     * later searches.
     */
    private List<ShopServices> objectsList;
    /**
     * Optional formatter for row text. When it is null, rows show the value's toString; only
     * setListRenderer assigns it.
     */
    private ChoiceItemRenderer listRenderer;
    /**
     * Creates new form BasicSalesPostPanel
     */
    public BasicSalesPostPanel() {
        // Must run first, because it creates every component used by the lines below.
        initComponents();
        // The panel renders the rows itself through getListCellRendererComponent.
        incomeAccountsCombo.setCellRenderer(this);
        // Drops the designer's placeholder rows; setModels installs the real model right after.
        incomeAccountsCombo.setModel(new DefaultComboBoxModel<>());
        
        // The raw List cast is unchecked; elements are cast to ShopServices only when a row is
        // clicked or the list is filtered.
        List<ShopServices> incomeAccounts = (List) new ListAllServicesOperation().operate();
        setModels(incomeAccounts);
        // The listener is attached after setModels, so objectsList is already loaded when the
        // first edit triggers a filter.
        incomeAccountField.getDocument().addDocumentListener(this);
        // Amount edits use their own listener, so they update the label instead of filtering the
        // list.
        incomeAmountField.getDocument().addDocumentListener(new AmountListener());
        
    }
    
    /**
     * Shows the typed amount in amtSpentLabel after any insert, removal or attribute change; all
     * three events share changedUpdate.
     */
    private class AmountListener implements DocumentListener {
        
        @Override
        public void insertUpdate(DocumentEvent e) {
            changedUpdate(e);
        }

        @Override
        public void removeUpdate(DocumentEvent e) {
            changedUpdate(e);
        }

        @Override
        public void changedUpdate(DocumentEvent e) {
            
            try {
                e.getDocument().getText(0, e.getDocument().getLength());
                // The label text is built from the field's cash value, formatted by
                // CommonMathsUtil, rather than from the raw document text.
                amtSpentLabel.setText(L.say("Amount Spent: #1", CommonMathsUtil.formatToOrdinaryViewable(incomeAmountField.getCashValue())));
            } catch (BadLocationException ex) {
                // Only the getText call can throw; the exception is logged and the label keeps its
                // previous text.
                Global.log(this, ex);
            }
            
        }
    }
    
    /**
     * Precondition: services is non-null, since getSize reads its size. The anonymous model reads
     * the objectsList field on each call instead of holding the list, so reassigning objectsList
     * changes what this model shows.
     */
    private void setModels(List<ShopServices> services){
        objectsList = services;


        incomeAccountsCombo.setModel(new AbstractListModel() {

            @Override
            public int getSize() {
                return objectsList.size();
            }

            @Override
            public Object getElementAt(int index) {
                return objectsList.get(index);
            }
        });

    }
    /**
     * @return the listRenderer
     */
    public ChoiceItemRenderer getListRenderer() {
        return listRenderer;
    }

    /**
     *
     * @param listRenderer the listRenderer to set
     */
    public void setListRenderer(ChoiceItemRenderer listRenderer) {
        // The renderer checks this value on every cell paint, so a new value shows on the next
        // repaint.
        this.listRenderer = listRenderer;
    }
    
    /**
     * These three methods are the panel's own DocumentListener, attached only to
     * incomeAccountField's document.
     */
    @Override
    public void insertUpdate(DocumentEvent e) {
        changedUpdate(e);
    }

    @Override
    public void removeUpdate(DocumentEvent e) {
        changedUpdate(e);
    }

    @Override
    public void changedUpdate(DocumentEvent e) {
        // Passes null because the handler never reads its argument, so typing and pressing Enter
        // filter the same way.
        incomeAccountFieldActionPerformed(null);
    }
    /**
     *
     * @param <T> The type of the object to get a renderable item out of
     */
    public interface ChoiceItemRenderer<T> {

        /**
         * Returns the text for one row. It receives the raw model value, whatever type the model
         * holds.
         */
        public String renderItem(T toRender);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        upperCaseFadeTextField1 = new UpperCaseFadeTextField();
        tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
        jSeparator1 = new JSeparator();
        questionLabel = new JLabel();
        okButton = new FadeButton();
        cancelButton = new FadeButton();
        tGrayThemeSimplePanel2 = new TGrayThemeSimplePanel();
        jScrollPane1 = new JScrollPane();
        incomeAccountsCombo = new JList();
        jSeparator2 = new JSeparator();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        incomeDetailsField = new FadeTextField();
        amtSpentLabel = new JLabel();
        incomeAmountField = new FadeDecimalTextField();
        jLabel4 = new JLabel();
        incomeDateField = new DatePicker();
        incomeAccountField = new UpperCaseFadeTextField();
        jLabel5 = new JLabel();
        incomeStaffCombo = new JComboBox();

        upperCaseFadeTextField1.setText("upperCaseFadeTextField1");

        setApplyTranspenrencyPanel(false);
        setMode("flat");
        setThemeKey("FFFFFF");

        tGrayThemeSimplePanel1.setBorder(BorderFactory.createEtchedBorder());
        tGrayThemeSimplePanel1.setOpaque(false);

        questionLabel.setFont(UIFonts.get("SEGOE_UI_1_15"));
        questionLabel.setText("Post Income");

        // The icon is loaded from the classpath. If the resource is missing, getResource returns
        // null and the ImageIcon constructor throws, so the panel cannot be built.
        okButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cash24.png"))); // NOI18N
        okButton.setText("Post Income Now");
        okButton.setFont(UIFonts.get("SEGOE_UI_1_14"));
        // Both buttons share actionPerformed, which picks the handler by event source.
        okButton.addActionListener(this);

        cancelButton.setText("Cancel");
        cancelButton.setFont(UIFonts.get("SEGOE_UI_0_14"));
        cancelButton.addActionListener(this);

        jScrollPane1.setBorder(null);
        jScrollPane1.setViewportBorder(BorderFactory.createLineBorder(new Color(255, 255, 255), 4));

        incomeAccountsCombo.setFont(UIFonts.get("SEGOE_UI_0_15")
        );
        // Designer placeholder rows; the constructor replaces this model before the panel is used.
        incomeAccountsCombo.setModel(new AbstractListModel() {
            String[] strings = { "Item 1", "Item 2", "Item 3", "Item 4", "Item 5" };
            public int getSize() { return strings.length; }
            public Object getElementAt(int i) { return strings[i]; }
        });
        // Interval selection has no effect on which row is used, because clicks are resolved with
        // locationToIndex and not from the selection.
        incomeAccountsCombo.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
        incomeAccountsCombo.setOpaque(false);
        // A click, not a selection change, is what copies a row into the account field.
        incomeAccountsCombo.addMouseListener(this);
        jScrollPane1.setViewportView(incomeAccountsCombo);
        // Making the viewport and both scroll bars non-opaque lets the themed panel's background
        // show through the list.
        jScrollPane1.getViewport().setOpaque(false);
        jScrollPane1.getVerticalScrollBar().setOpaque(false);
        jScrollPane1.getHorizontalScrollBar().setOpaque(false);

        GroupLayout tGrayThemeSimplePanel2Layout = new GroupLayout(tGrayThemeSimplePanel2);
        tGrayThemeSimplePanel2.setLayout(tGrayThemeSimplePanel2Layout);
        tGrayThemeSimplePanel2Layout.setHorizontalGroup(
            tGrayThemeSimplePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1, GroupLayout.Alignment.TRAILING)
        );
        tGrayThemeSimplePanel2Layout.setVerticalGroup(
            tGrayThemeSimplePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 163, Short.MAX_VALUE)
        );

        jLabel1.setFont(UIFonts.get("SEGOE_UI_0_14")
        );
        jLabel1.setText("New Account Title or Choose From List");

        jLabel2.setFont(UIFonts.get("SEGOE_UI_0_14")
        );
        jLabel2.setText("Income Description");

        incomeDetailsField.setFont(UIFonts.get("TAHOMA_0_15")
        );
        incomeDetailsField.addActionListener(this);

        amtSpentLabel.setFont(UIFonts.get("SEGOE_UI_0_14")
        );
        amtSpentLabel.setText("Total Amount");

        incomeAmountField.setFont(UIFonts.get("TAHOMA_1_18")
        );

        jLabel4.setFont(UIFonts.get("SEGOE_UI_0_14")
        );
        jLabel4.setText("Date of Income");

        incomeDateField.setBorder(new SoftBevelBorder(BevelBorder.RAISED));
        incomeDateField.setFont(UIFonts.get("SEGOE_UI_0_14")
        );

        incomeAccountField.setFont(UIFonts.get("TAHOMA_1_14")
        );
        // Pressing Enter in the account field runs the same filter as a text edit.
        incomeAccountField.addActionListener(this);

        jLabel5.setFont(UIFonts.get("SEGOE_UI_0_14")
        );
        jLabel5.setText("Staff Rep");

        incomeStaffCombo.setFont(UIFonts.get("SEGOE_UI_0_12")
        );
        incomeStaffCombo.setModel(new UserKeyComboModel());
        incomeStaffCombo.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        // Asks the model to preselect the user that UIContext reports as current, so the form
        // opens with that staff rep.
        incomeStaffCombo.setSelectedItem(UIContext.get().loadCurrentUser());
        // The listener is added after the preselection, so that initial choice sends no
        // itemStateChanged event to this panel.
        incomeStaffCombo.addItemListener(this);

        GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        // Most rows stretch to the panel width. jLabel4, jLabel5 and the date picker prefer a
        // fixed 126 pixels, Cancel prefers 87, and the staff combo takes the rest of its row.
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(tGrayThemeSimplePanel2, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(questionLabel, GroupLayout.DEFAULT_SIZE, 299, Short.MAX_VALUE)
                    .addComponent(jSeparator1)
                    .addComponent(jSeparator2, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel2, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(incomeDetailsField, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(amtSpentLabel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(incomeAmountField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(incomeAccountField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                .addComponent(okButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, 87, GroupLayout.PREFERRED_SIZE))
                            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                .addComponent(jLabel4, GroupLayout.PREFERRED_SIZE, 126, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(jLabel5, GroupLayout.PREFERRED_SIZE, 126, GroupLayout.PREFERRED_SIZE)))
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addComponent(incomeDateField, GroupLayout.PREFERRED_SIZE, 126, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(incomeStaffCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // Fields get fixed heights (35, 38, 37, 34, and 42 for the buttons). The only gap that can
        // stretch is the one above jSeparator2, so extra height goes there and the buttons stay at
        // the bottom.
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(questionLabel, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(incomeAccountField, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(tGrayThemeSimplePanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(incomeDetailsField, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(amtSpentLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(incomeAmountField, GroupLayout.PREFERRED_SIZE, 38, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel4)
                    .addComponent(jLabel5))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(incomeDateField, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE)
                    .addComponent(incomeStaffCombo, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jSeparator2, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 42, GroupLayout.PREFERRED_SIZE)
                    .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, 42, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        // The outer layout makes tGrayThemeSimplePanel1 fill this panel in both directions.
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
     * Compares event sources by identity; an event from any other source is ignored.
     */
    @Override
    public void actionPerformed(ActionEvent evt) {
        if (evt.getSource() == okButton) {
            okButtonActionPerformed(evt);
        } else if (evt.getSource() == cancelButton) {
            cancelButtonActionPerformed(evt);
        } else if (evt.getSource() == incomeDetailsField) {
            incomeDetailsFieldActionPerformed(evt);
        } else if (evt.getSource() == incomeAccountField) {
            incomeAccountFieldActionPerformed(evt);
        }
    }

    @Override
    public void itemStateChanged(ItemEvent evt) {
        if (evt.getSource() == incomeStaffCombo) {
            incomeStaffComboItemStateChanged(evt);
        }
    }

    /**
     * Only clicks on incomeAccountsCombo are handled. The other four mouse methods are required by
     * MouseListener and do nothing.
     */
    @Override
    public void mouseClicked(MouseEvent evt) {
        if (evt.getSource() == incomeAccountsCombo) {
            incomeAccountsComboMouseClicked(evt);
        }
    }

    @Override
    public void mouseEntered(MouseEvent evt) {
    }

    @Override
    public void mouseExited(MouseEvent evt) {
    }

    @Override
    public void mousePressed(MouseEvent evt) {
    }

    @Override
    public void mouseReleased(MouseEvent evt) {
    }

    private void okButtonActionPerformed(ActionEvent evt) {// GEN-FIRST:event_okButtonActionPerformed
        
        // The button is disabled while this handler runs and re-enabled at the end, whether or not
        // a pack was built.
        okButton.setEnabled(false);

        BasicIncomePack expPack = inputAfterSubmit();
        if (expPack != null) {
            boolean ok = false;
            if (ok) {
                NiceDialogInteractionManager.alertInfo(L.say("Posted Income", ""));
            } else {
                NiceDialogInteractionManager.errorAlertInfo(L.say("Error Posting Income. Please try again", ""));
            }
        }
        
        // Clears the description and the amount for the next entry; the account text, date and
        // staff keep their values.
        incomeDetailsField.setText("");
        incomeAmountField.setCashValue(0L);

        okButton.setEnabled(true);
        
        // Reloads services after the post. setModels replaces any filtered model with the full
        // list, while the account field keeps its text.
        List<ShopServices> incomeAccounts = (List) new ListAllServicesOperation().operate();
        setModels(incomeAccounts);
    }// GEN-LAST:event_okButtonActionPerformed

    private void cancelButtonActionPerformed(ActionEvent evt) {// GEN-FIRST:event_cancelButtonActionPerformed
        // Marks the form as cancelled for cancelAction, then hides the host window. parentUI must
        // already be set through setParentUI, or this line throws on a null reference.
        cancelled = true;
        parentUI.setVisible(false);
    }// GEN-LAST:event_cancelButtonActionPerformed

    private void incomeAccountsComboMouseClicked(MouseEvent evt) {// GEN-FIRST:event_incomeAccountsComboMouseClicked
        // locationToIndex returns the row closest to the point, so a click below the last row
        // still picks the last row.
        int index = incomeAccountsCombo.locationToIndex(evt.getPoint());
        // an empty list has no row under the click
        if (index < 0) {
            return;
        }
        // Reads the current model, so after filtering the index refers to the filtered rows and
        // not to objectsList.
        ShopServices obj = (ShopServices) incomeAccountsCombo.getModel().getElementAt(index);
        // Setting the text fires this panel's DocumentListener, which filters the list again using
        // the chosen name.
        incomeAccountField.setText(obj.getServiceName());
    }// GEN-LAST:event_incomeAccountsComboMouseClicked

    private void incomeDetailsFieldActionPerformed(ActionEvent evt) {// GEN-FIRST:event_incomeDetailsFieldActionPerformed
    }// GEN-LAST:event_incomeDetailsFieldActionPerformed

    private void incomeAccountFieldActionPerformed(ActionEvent evt) {// GEN-FIRST:event_incomeAccountFieldActionPerformed

        // Returns when no list has been loaded. An empty list also leaves the current model
        // unchanged, because the branch below is skipped.
        if (objectsList == null) {
            return;
        }
        // The runtime class of the first loaded element picks the search path, so a filter that
        // matched nothing can still be changed or cleared.
        if (!objectsList.isEmpty()) {
            ShopServices obj = objectsList.get(0);


            Class c = obj.getClass();
            // entities are searched in the data store, anything else is filtered in memory
            if (c.isAnnotationPresent(Entity.class)) {
                // The search gets the raw field text and the element's runtime class. Its result
                // becomes a new model, while objectsList remains the full list for later searches.
                List<ShopServices> results = new SearchDataOperation(incomeAccountField.getText(), obj.getClass()).operate();
                incomeAccountsCombo.setModel(new AbstractListModel() {

                    @Override
                    public int getSize() {
                        return results.size();
                    }

                    @Override
                    public Object getElementAt(int index) {
                        return results.get(index);
                    }
                });
            } else {

                // Builds a new list on every edit. The model below holds that list, so later edits
                // install new models instead of changing this one.
                List<ShopServices> nList = new ArrayList<ShopServices>();
                for (ShopServices t : objectsList) {
                    // Case-sensitive match against toString, not getServiceName. For example,
                    // "RENT" keeps a service whose toString contains "SHOP RENT" but drops "Shop
                    // Rent". An empty field matches every element, so clearing the field restores
                    // the full list.
                    if (t.toString().contains(incomeAccountField.getText())) {
                        nList.add(t);
                    }
                }
                incomeAccountsCombo.setModel(new AbstractListModel() {

                    @Override
                    public int getSize() {
                        return nList.size();
                    }

                    @Override
                    public Object getElementAt(int index) {
                        return nList.get(index);
                    }
                });
            }
        }
    }// GEN-LAST:event_incomeAccountFieldActionPerformed

    private void incomeStaffComboItemStateChanged(ItemEvent evt) {// GEN-FIRST:event_incomeStaffComboItemStateChanged
    }// GEN-LAST:event_incomeStaffComboItemStateChanged

    /**
     * Reads every input when called and returns a new pack; it never returns null and does no
     * validation. Account text that matches no listed service passes through as typed. The cast
     * throws ClassCastException if the combo's selection is not a UserKeys.
     */
    @Override
    public BasicIncomePack inputAfterSubmit() {

        return new BasicIncomePack(incomeAccountField.getText(), incomeAmountField.getCashValue(), incomeDetailsField.getText(), incomeDateField.getDate(), (UserKeys) incomeStaffCombo.getSelectedItem());
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JLabel amtSpentLabel;
    private FadeButton cancelButton;
    private UpperCaseFadeTextField incomeAccountField;
    private JList incomeAccountsCombo;
    private FadeDecimalTextField incomeAmountField;
    private DatePicker incomeDateField;
    private FadeTextField incomeDetailsField;
    private JComboBox incomeStaffCombo;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JScrollPane jScrollPane1;
    private JSeparator jSeparator1;
    private JSeparator jSeparator2;
    private FadeButton okButton;
    private JLabel questionLabel;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel2;
    private UpperCaseFadeTextField upperCaseFadeTextField1;
    // End of variables declaration//GEN-END:variables
    private boolean cancelled = true;
    protected TGRayCellRenderer defaultRenderer = new TGRayCellRenderer("transparent_gray");
    protected TGRayCellRenderer defaultSelectedRenderer = new TGRayCellRenderer("transparent_white");
    /**
     * The window that Cancel hides; it stays null until setParentUI is called.
     */
    private Window parentUI;

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index,
            boolean isSelected,
            boolean cellHasFocus) {
        // The same defaultRenderer is set up and returned for every row, so a caller must not keep
        // the returned component between calls.
        JLabel renderer = (JLabel) defaultRenderer.getListCellRendererComponent(list,
                value, index, isSelected, cellHasFocus);
        // Row text comes from listRenderer when it is set, otherwise from the value's toString.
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
        // Every row prefers 200 by 33 pixels, so row height stays 33 whatever the font or text.
        Dimension fixed = new Dimension(200, 33);
        renderer.setPreferredSize(fixed);
        return renderer;
    }

    @Override
    public boolean cancelAction() {
        return cancelled;
    }

    @Override
    public void resetPanel() {
    }

    @Override
    public void initResources(BasicIncomePack initModel) {
    }

    @Override
    public void setParentUI(Window parent) {
        parentUI = parent;
    }

    /**
     * Returns the panel itself; this compiles because the class is a Fadable through its
     * superclass chain.
     */
    @Override
    public Fadable formPanel() {
        return this;
    }

    public void setQuestion(String text) {
        // Wrapping the text in html and p lets the label break long text over several lines. The
        // text is inserted as given, so any markup in it is rendered.
        questionLabel.setText("<html><p>" + text + "</p></html>");
    }
}
