/*
 * Shows a list of items in a popup window so the user can pick one, optionally narrowing the list
 * through a search field first. Items come from one of the setModels overloads, and each row is
 * drawn by this panel's own cell renderer, which takes its text from an optional
 * ChoiceItemRenderer. Every Swing listener is implemented here and routes events by their source
 * to a private handler. Pressing Enter in the list marks the input as submitted, and the Cancel
 * button marks it as cancelled; both then hide the window given through setParentUI. The caller
 * then reads cancelAction and inputAfterSubmit.
 */
package com.daldevex.salespoint.gui.desktop.components.inputs;

import com.daldevex.data.operations.search.basic.SearchDataOperation;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGRayCellRenderer;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.Entity;
import javax.swing.AbstractListModel;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The panel is both the list's cell renderer and its event listener, and each listener callback
 * checks the event source before doing anything, so registering this panel on other components has
 * no effect.
 */
public class SimpleJListChoiceInputAsyncPanel<T> extends Theme_F9F9F9_HarmonyPanel implements ListCellRenderer, DataCapturingComponent<T>, ActionListener, MouseListener, KeyListener, ListSelectionListener {

    /**
     * Only the List overload of setModels sets this field. The search reads from it, so after the
     * array or combo-box overloads a search does nothing.
     */
    private List<T> objectsList;
    /**
     * Optional. When it is null, each cell shows the item's toString text.
     */
    private ChoiceItemRenderer listRenderer;
    private FadeButton cancelButton;
    private JList itemsList;
    private JScrollPane jScrollPane1;
    private JSeparator jSeparator3;
    private JToolBar jToolBar1;
    private JLabel qdetailsLabel;
    private JLabel qdetailsLabel1;
    private FadeTextField searchField;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel2;

    /**
     * Installs this panel as the cell renderer and replaces the placeholder items from
     * initComponents with an empty model, so a new panel shows nothing until setModels is called.
     */
    public SimpleJListChoiceInputAsyncPanel() {
        initComponents();
        itemsList.setCellRenderer(this);
        itemsList.setModel(new DefaultComboBoxModel<T>());
    }

    /**
     * Shows the array's items but leaves the stored list alone, so a later search still filters
     * whatever list was last passed to the List overload.
     */
    public void setModels(T[] objectsList) {
        itemsList.setModel(new DefaultComboBoxModel<T>(objectsList));
    }

    public void setModels(DefaultComboBoxModel objectsList) {
        itemsList.setModel(objectsList);
    }

    /**
     * The model reads the field rather than the parameter, so it always reflects the current
     * stored list. Edits made to that list later change getSize and getElementAt, but the list
     * gets no change event for them.
     */
    public void setModels(final List<T> iobjectsList) {
        objectsList = iobjectsList;
        itemsList.setModel(new AbstractListModel() {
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

    public ChoiceItemRenderer getListRenderer() {
        return listRenderer;
    }

    public void setListRenderer(ChoiceItemRenderer listRenderer) {
        this.listRenderer = listRenderer;
    }

    /**
     * Adds a listener next to this panel's own selection listener rather than replacing it.
     */
    public void setListSelectionListener(ListSelectionListener listener) {
        itemsList.addListSelectionListener(listener);
    }

    /**
     * Moves keyboard focus to the list so that an Enter press reaches itemsListKeyPressed and
     * submits the current selection.
     */
    @Override
    public void refreshView() {
        super.refreshView();
        itemsList.requestFocus();
        itemsList.requestFocusInWindow();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
  // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jSeparator3 = new JSeparator();
        qdetailsLabel1 = new JLabel();
        tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
        tGrayThemeSimplePanel2 = new TGrayThemeSimplePanel();
        jScrollPane1 = new JScrollPane();
        itemsList = new JList<T>();
        searchField = new FadeTextField();
        qdetailsLabel = new JLabel();
        jToolBar1 = new JToolBar();
        cancelButton = new FadeButton();

        qdetailsLabel1.setFont(UIFonts.get("SEGOE_UI_1_11"));
        qdetailsLabel1.setText("---");
        qdetailsLabel1.setVerticalAlignment(SwingConstants.TOP);
        qdetailsLabel1.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));

        setApplyTranspenrencyPanel(false);
        setThemeKey("FFFFFF");

        tGrayThemeSimplePanel1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        jScrollPane1.setBorder(null);
        jScrollPane1.setViewportBorder(BorderFactory.createLineBorder(new Color(255, 255, 255), 4));

        itemsList.setFont(UIFonts.get("SEGOE_UI_0_11"));
        // Placeholder items only; the constructor replaces this model right after initComponents
        // returns.
        itemsList.setModel(new AbstractListModel() {
            String[] strings = { "Item 1", "Item 2", "Item 3", "Item 4", "Item 5" };
            public int getSize() { return strings.length; }
            public Object getElementAt(int i) { return strings[i]; }
        });
        // Allows a contiguous range to be selected, while inputAfterSubmit returns just one value:
        // JList.getSelectedValue gives the item at the lowest selected index.
        itemsList.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
        // The mouse, key and selection listeners all point at this panel and are dispatched by
        // source in the callbacks below.
        itemsList.addMouseListener(this);
        itemsList.addKeyListener(this);
        itemsList.addListSelectionListener(this);
        jScrollPane1.setViewportView(itemsList);
        jScrollPane1.getViewport().setOpaque(false);
        jScrollPane1.getVerticalScrollBar().setOpaque(false);
        jScrollPane1.getHorizontalScrollBar().setOpaque(false);

        GroupLayout tGrayThemeSimplePanel2Layout = new GroupLayout(tGrayThemeSimplePanel2);
        tGrayThemeSimplePanel2.setLayout(tGrayThemeSimplePanel2Layout);
        tGrayThemeSimplePanel2Layout.setHorizontalGroup(
            tGrayThemeSimplePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1)
        );
        tGrayThemeSimplePanel2Layout.setVerticalGroup(
            tGrayThemeSimplePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1, GroupLayout.Alignment.TRAILING, -1, 321, Short.MAX_VALUE)
        );

        // The field starts with this text, so pressing Enter without clearing it filters on
        // "Search..." itself.
        searchField.setText("Search...");
        searchField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        // A text field fires its action event on Enter, which is what starts the search.
        searchField.addActionListener(this);

        qdetailsLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        qdetailsLabel.setText("---");
        qdetailsLabel.setVerticalAlignment(SwingConstants.TOP);

        jToolBar1.setBorder(null);
        jToolBar1.setFloatable(false);
        jToolBar1.setOpaque(false);

        cancelButton.setText("Cancel");
        cancelButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        cancelButton.setOpaque(false);
        cancelButton.addActionListener(this);
        jToolBar1.add(cancelButton);

        GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(tGrayThemeSimplePanel2, GroupLayout.Alignment.TRAILING, -1, -1, Short.MAX_VALUE)
                    .addComponent(qdetailsLabel, -1, -1, Short.MAX_VALUE)
                    .addComponent(jToolBar1, -1, -1, Short.MAX_VALUE)
                    .addComponent(searchField, -1, 313, Short.MAX_VALUE)
                )
                .addContainerGap()
            )
        );
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(qdetailsLabel, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(searchField, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(tGrayThemeSimplePanel2, -1, -1, Short.MAX_VALUE)
                .addGap(14, 14, 14)
                .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addContainerGap()
            )
        );

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel1, -1, -1, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel1, -1, -1, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents

  public void actionPerformed(ActionEvent evt)
  {
    // Events are matched by identity against the two components that have this panel as their
    // action listener.
    if (evt.getSource() == searchField)
    {
      searchFieldActionPerformed(evt);
    }
    else if (evt.getSource() == cancelButton)
    {
      cancelButtonActionPerformed(evt);
    }
  }

  public void keyPressed(KeyEvent evt)
  {
    if (evt.getSource() == itemsList)
    {
      itemsListKeyPressed(evt);
    }
  }

  public void keyReleased(KeyEvent evt)
  {}

  public void keyTyped(KeyEvent evt)
  {}

  public void mouseClicked(MouseEvent evt)
  {
    if (evt.getSource() == itemsList)
    {
      itemsListMouseClicked(evt);
    }
  }

  public void mouseEntered(MouseEvent evt)
  {}

  public void mouseExited(MouseEvent evt)
  {}

  public void mousePressed(MouseEvent evt)
  {}

  public void mouseReleased(MouseEvent evt)
  {}

  public void valueChanged(ListSelectionEvent evt)
  {
    if (evt.getSource() == itemsList)
    {
      itemsListValueChanged(evt);
    }
  }

    private void cancelButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed
        // Setting the flag before hiding the window matters, because the caller may read
        // cancelAction as soon as the window is hidden. setParentUI must have been called first.
        cancelled = true;
        parentUI.setVisible(false);
    }//GEN-LAST:event_cancelButtonActionPerformed

    private void itemsListMouseClicked(MouseEvent evt) {//GEN-FIRST:event_itemsListMouseClicked
        if (evt.getClickCount() == 2) {
            int index = itemsList.locationToIndex(evt.getPoint());
        } else if (evt.getClickCount() == 3) {
            int index = itemsList.locationToIndex(evt.getPoint());
        }
    }//GEN-LAST:event_itemsListMouseClicked

    // Entity types are searched through the data layer; other types are filtered by their toString text.
    private void searchFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_searchFieldActionPerformed
        if (objectsList == null) {
            return;
        }
        // The data-layer and text branches both replace only the shown model. The stored list is
        // never changed, so each new search starts again from the full stored list.
        if (!objectsList.isEmpty()) {
            // The element type is taken from the first item of the stored list. If the stored list
            // is empty, the search does nothing.
            T obj = objectsList.get(0);
            if (obj.getClass().isAnnotationPresent(javax.persistence.Entity.class)) {
                // The data-layer search receives the raw field text and the runtime class of the
                // first stored item, and its result list is shown as it is returned.
                final List<T> results = (List<T>) new SearchDataOperation(searchField.getText(), obj.getClass()).operate();
                itemsList.setModel(new AbstractListModel() {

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
                final List<T> nList = new ArrayList<T>();
                for (T t : objectsList) {
                    // The match is a case-sensitive substring test on toString. For example, with
                    // items "Apple" and "pineapple", searching "apple" keeps only "pineapple".
                    // Empty search text matches every item, which restores the full list.
                    if (t.toString().contains(searchField.getText())) {
                        nList.add(t);
                    }
                }
                itemsList.setModel(new AbstractListModel() {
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
    }//GEN-LAST:event_searchFieldActionPerformed

    /**
     * Only Enter submits. It clears the cancel flag and then hides the window, so the caller sees
     * cancelAction return false and takes inputAfterSubmit. parentUI must be set.
     */
    private void itemsListKeyPressed(KeyEvent evt) {//GEN-FIRST:event_itemsListKeyPressed
        System.out.println("Enter pressed");
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            cancelled = false;
            parentUI.setVisible(false);
        }
    }//GEN-LAST:event_itemsListKeyPressed

    private void itemsListValueChanged(ListSelectionEvent evt) {//GEN-FIRST:event_itemsListValueChanged
        System.out.println(itemsList.getSelectedValue());
    }//GEN-LAST:event_itemsListValueChanged

    @Override
    public T inputAfterSubmit() {
        // Returns null when nothing is selected; the cast to T is unchecked.
        return (T) itemsList.getSelectedValue();
    }
    /**
     * Starts as true, so closing the window any way other than Enter in the list reports a cancel.
     * Only the Cancel button and the Enter key change it.
     */
    private boolean cancelled = true;
    /**
     * Every cell, selected or not, is produced by this renderer.
     */
    protected TGRayCellRenderer defaultRenderer = new TGRayCellRenderer("transparent_gray");
    protected TGRayCellRenderer defaultSelectedRenderer = new TGRayCellRenderer("transparent_white");

    /**
     * Preferred size given to every row, so with the default 200 by 50 each row is 50 pixels tall
     * however short its text.
     */
    private Dimension defDimension = new Dimension(200, 50);

    public Dimension getDefDimension() {
        return defDimension;
    }

    public void setDefDimension(Dimension defDimension) {
        this.defDimension = defDimension;
    }

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        JLabel renderer = (JLabel) defaultRenderer.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        if (isSelected == false && cellHasFocus == false) {
            if (listRenderer != null) {
                defaultRenderer.setText(listRenderer.renderItem(value));
            } else {
                defaultRenderer.setText(value.toString());
            }
        } else if (listRenderer != null) {
            defaultRenderer.setText(listRenderer.renderItem(value));
        } else {
            defaultRenderer.setText(value.toString());
        }
        renderer.setPreferredSize(defDimension);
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
    public void initResources(T initModel) {
    }

    private java.awt.Window parentUI;

    @Override
    public void setParentUI(Window window) {
        parentUI = window;
    }

    public Fadable formPanel() {
        return this;
    }

    /**
     * The question is placed inside HTML, so long text wraps within the label's fixed 34-pixel
     * height. Any markup characters in it are read as HTML.
     */
    public void setQuestion(String question) {
        qdetailsLabel.setText("<html><p>" + question + "</p></html>");
    }

    public void setButtonText(String btext) {
    }

    /**
     * Supplies the display text for each row. The field that holds it has the raw type, so items
     * arrive as plain objects from the list model.
     */
    public interface ChoiceItemRenderer<T> {

        public String renderItem(T item);
    }

    public interface ChoiceSelectListener<T> {

        public String renderItem(T item);
    }
}
