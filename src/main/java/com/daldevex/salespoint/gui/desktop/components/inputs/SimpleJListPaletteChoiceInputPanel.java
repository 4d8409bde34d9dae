/*
 * Lets the user pick a subset of items from a candidate list. The left list shows the candidates
 * and the right list collects the picks: a double-click on the left adds the selected item, and a
 * double-click on the right removes the clicked one. One object receives every button, text-field
 * and list event, dispatches on the event source, and also renders the cells of both lists.
 * setModels keeps the full candidate list; a search narrows the left list and Reset restores it.
 * OK or Cancel records the outcome and hides the window given to setParentUI, and the host then
 * reads cancelAction and inputAfterSubmit.
 */
package com.daldevex.salespoint.gui.desktop.components.inputs;

import com.daldevex.data.operations.search.basic.SearchDataOperation;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGRayCellRenderer;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.Entity;
import javax.swing.AbstractListModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * The DataCapturingComponent methods near the end of the class are the contract with the hosting
 * window. setParentUI must come before either button is pressed, because both handlers hide that
 * window.
 */
public class SimpleJListPaletteChoiceInputPanel<T> extends Theme_F9F9F9_HarmonyPanel implements ListCellRenderer,
        DataCapturingComponent<List<T>>,
        java.awt.event.ActionListener, java.awt.event.MouseListener {

    /**
     * Full, unfiltered candidate list. Reset and the non-entity search read it, so each text
     * search starts again from every candidate, not from the list currently shown.
     */
    private List<T> objectsList;

    public SimpleJListPaletteChoiceInputPanel() {
        // initComponents installs read-only sample string models on both lists. The two setModel
        // calls below must come after it to replace them.
        initComponents();
        //Setting the same RayCellRenderer to both the lists
        initialList.setCellRenderer(this);
        choiceList.setCellRenderer(this);
        // The click handlers cast choiceList's model to DefaultComboBoxModel to add and remove
        // picks, so this model type must stay in place.
        choiceList.setModel(new DefaultComboBoxModel());
        // The left list stays empty until setModels supplies the candidates.
        initialList.setModel(new DefaultComboBoxModel());
    }

    public void setModels(List<T> objects) {
        // A null argument is ignored, which leaves the previous candidates and model in place.
        if (objects != null) {
            this.objectsList = objects;
            // A fresh model is installed rather than changing the old one, so the JList takes up
            // the new contents through setModel. The model reads the objectsList field on every
            // call.
            initialList.setModel(new AbstractListModel() {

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
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        // Builds and lays out every child component and registers this object as their listener.
        // Only these fields are set up here; the constructor then replaces the placeholder list
        // models.
        tGrayThemeSimplePanel1 = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
        jSeparator1 = new javax.swing.JSeparator();
        questionLabel = new javax.swing.JLabel();
        okButton = new FadeButton();
        cancelButton = new FadeButton();
        tGrayThemeSimplePanel2 = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        initialList = new javax.swing.JList<>();
        jSeparator3 = new javax.swing.JSeparator();
        jScrollPane2 = new javax.swing.JScrollPane();
        choiceList = new javax.swing.JList<>();
        searchField = new FadeTextField();
        jLabel1 = new javax.swing.JLabel();
        jToolBar1 = new javax.swing.JToolBar();
        jButton1 = new javax.swing.JButton();

        setApplyTranspenrencyPanel(false);
        setThemeKey("FFFFFF");

        tGrayThemeSimplePanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

        questionLabel.setFont(UIFonts.
            get("SEGOE_UI_1_11"));
        questionLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        questionLabel.setText("Choose Items From The List on the Left");

        okButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/knob_green16.png"))); // NOI18N
        okButton.setText("Select Items");
        okButton.setFont(UIFonts.
            get("SEGOE_UI_1_11"));
        // okButton, cancelButton, searchField and jButton1 all report to this object, and
        // actionPerformed tells them apart by source.
        okButton.addActionListener(this);

        cancelButton.setText("Cancel");
        cancelButton.setFont(UIFonts.
            get("SEGOE_UI_1_11"));
        cancelButton.addActionListener(this);

        jScrollPane1.setBorder(null);
        jScrollPane1.setViewportBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255), 4));

        initialList.setFont(UIFonts.
            get("SEGOE_UI_0_11"));
        // Placeholder rows only; the constructor swaps in an empty DefaultComboBoxModel.
        initialList.setModel(new javax.swing.AbstractListModel() {
            String[] strings = { "Item 1", "Item 2", "Item 3", "Item 4", "Item 5" };
            public int getSize() { return strings.length; }
            public Object getElementAt(int i) { return strings[i]; }
        });
        // A single contiguous interval is enough for choiceList, because the handlers always
        // select from row 0 to the end.
        initialList.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_INTERVAL_SELECTION);
        initialList.setOpaque(false);
        // Both lists send mouse events here, and mouseClicked tells them apart by source.
        initialList.addMouseListener(this);
        jScrollPane1.setViewportView(initialList);
        jScrollPane1.getViewport().setOpaque(false);
        jScrollPane1.getVerticalScrollBar().setOpaque(false);
        jScrollPane1.getHorizontalScrollBar().setOpaque(false);

        jSeparator3.setOrientation(javax.swing.SwingConstants.VERTICAL);

        jScrollPane2.setBorder(null);
        jScrollPane2.setViewportBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255), 4));

        choiceList.setFont(UIFonts.
            get("SEGOE_UI_0_11"));
        choiceList.setModel(new javax.swing.AbstractListModel() {
            String[] strings = { "Item 1", "Item 2", "Item 3", "Item 4", "Item 5" };
            public int getSize() { return strings.length; }
            public Object getElementAt(int i) { return strings[i]; }
        });
        choiceList.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_INTERVAL_SELECTION);
        choiceList.setOpaque(false);
        choiceList.addMouseListener(this);
        jScrollPane2.setViewportView(choiceList);
        jScrollPane2.getViewport().setOpaque(false);
        jScrollPane2.getVerticalScrollBar().setOpaque(false);
        jScrollPane2.getHorizontalScrollBar().setOpaque(false);

        javax.swing.GroupLayout tGrayThemeSimplePanel2Layout = new javax.swing.GroupLayout(tGrayThemeSimplePanel2);
        tGrayThemeSimplePanel2.setLayout(tGrayThemeSimplePanel2Layout);
        // Puts the two scroll panes side by side, sharing the free width, with a fixed 10-pixel
        // vertical separator between them.
        tGrayThemeSimplePanel2Layout.setHorizontalGroup(
            tGrayThemeSimplePanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator3, javax.swing.GroupLayout.PREFERRED_SIZE, 10, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane2)
                .addContainerGap())
        );
        // The right list asks for a default height of 245 and may grow without limit. The left one
        // is aligned along the trailing edge of the same span.
        tGrayThemeSimplePanel2Layout.setVerticalGroup(
            tGrayThemeSimplePanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jSeparator3)
                .addContainerGap())
            .addComponent(jScrollPane2, javax.swing.GroupLayout.DEFAULT_SIZE, 245, Short.MAX_VALUE)
            .addComponent(jScrollPane1, javax.swing.GroupLayout.Alignment.TRAILING)
        );

        // This text is only the initial content. A search uses whatever the field holds when Enter
        // fires its action event.
        searchField.setText("Search...");
        searchField.setFont(UIFonts.
            get("SEGOE_UI_1_13"));
        // Enter in the text field fires the action event that runs the search.
        searchField.addActionListener(this);

        jLabel1.setFont(UIFonts.
            get("SEGOE_UI_0_11"));
        jLabel1.setText("Double-Click an item from the left list to move them to the right List");

        jToolBar1.setFloatable(false);
        jToolBar1.setOpaque(false);

        jButton1.setFont(UIFonts.
            get("SEGOE_UI_0_11"));
        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/reload16.png"))); // NOI18N
        jButton1.setText("Reset");
        jButton1.setFocusable(false);
        jButton1.setOpaque(false);
        jButton1.addActionListener(this);
        jToolBar1.add(jButton1);

        javax.swing.GroupLayout tGrayThemeSimplePanel1Layout = new javax.swing.GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        // Lays out the rows horizontally: the search field (208 wide) beside the question label, a
        // separator, the Reset toolbar beside the hint label, the two-list panel spanning the full
        // width, and OK (155) beside Cancel (87).
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jSeparator1)
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addComponent(searchField, javax.swing.GroupLayout.PREFERRED_SIZE, 208, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(questionLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 241, Short.MAX_VALUE))
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addComponent(okButton, javax.swing.GroupLayout.PREFERRED_SIZE, 155, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton, javax.swing.GroupLayout.PREFERRED_SIZE, 87, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addComponent(jToolBar1, javax.swing.GroupLayout.PREFERRED_SIZE, 73, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // Stacks the rows top to bottom: search row, a 4-pixel separator, the toolbar row, and the
        // list panel, which absorbs any extra height. A fixed 39-pixel gap separates the list
        // panel from the buttons.
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(searchField, javax.swing.GroupLayout.DEFAULT_SIZE, 23, Short.MAX_VALUE)
                    .addComponent(questionLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator1, javax.swing.GroupLayout.PREFERRED_SIZE, 4, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jToolBar1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(tGrayThemeSimplePanel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(39, 39, 39)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(okButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(cancelButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );

        // The whole form sits in tGrayThemeSimplePanel1, which fills this panel in both
        // directions.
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

    @Override
    public
    void actionPerformed(ActionEvent evt) {
        // Identity comparison against the stored component fields. An event from any other source
        // is ignored.
        if (evt.getSource() == okButton) {
            okButtonActionPerformed(evt);
        } else if (evt.getSource() == cancelButton) {
            cancelButtonActionPerformed(evt);
        } else if (evt.getSource() == searchField) {
            searchFieldActionPerformed(evt);
        } else if (evt.getSource() == jButton1) {
            jButton1ActionPerformed(evt);
        }
    }

    @Override
    public
    void mouseClicked(MouseEvent evt) {
        // Only clicks matter; the other MouseListener methods below are empty because the
        // interface requires them.
        if (evt.getSource() == initialList) {
            initialListMouseClicked(evt);
        } else if (evt.getSource() == choiceList) {
            choiceListMouseClicked(evt);
        }
    }

    @Override
    public
    void mouseEntered(MouseEvent evt) {
    }

    @Override
    public
    void mouseExited(MouseEvent evt) {
    }

    @Override
    public
    void mousePressed(MouseEvent evt) {
    }

    @Override
    public
    void mouseReleased(MouseEvent evt) {
    }

    // Variables declaration//GEN-BEGIN:variables
    private FadeButton cancelButton;
    /**
     * Raw JList types, so values read from either list are cast to T without a runtime check.
     */
    private javax.swing.JList choiceList;
    private javax.swing.JList initialList;
    private javax.swing.JButton jButton1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JSeparator jSeparator3;
    private javax.swing.JToolBar jToolBar1;
    private FadeButton okButton;
    private javax.swing.JLabel questionLabel;
    private FadeTextField searchField;
    private com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel tGrayThemeSimplePanel2;
    // End of variables declaration//GEN-END:variables

    private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_okButtonActionPerformed
        // The flag is set before the window is hidden, so it already holds its final value once
        // the window goes away.
        cancelled = false;
        // parentUI comes from setParentUI, and nothing else in the class assigns it.
        parentUI.setVisible(false);
    }//GEN-LAST:event_okButtonActionPerformed

    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed
        cancelled = true;
        parentUI.setVisible(false);
    }//GEN-LAST:event_cancelButtonActionPerformed

    private void initialListMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_initialListMouseClicked
        // Keep every chosen item selected so inputAfterSubmit returns them all
        choiceList.getSelectionModel().setSelectionInterval(0, choiceList.getModel().getSize());
        // JList selects the row under the pointer on press, before the click event arrives, so
        // getSelectedValue is the clicked item. A triple click delivers a count-2 event and then a
        // count-3 event, and only the count-2 event adds the item. The model does not skip duplicates.
        if (evt.getClickCount() == 2) {

            initialList.locationToIndex(evt.getPoint());
            // The item is read from the selection made on mouse press, not from the index computed
            // on the line above.
            T t = (T) initialList.getSelectedValue();
            // Relies on the constructor's DefaultComboBoxModel; any other model type on choiceList
            // makes this cast fail.
            DefaultComboBoxModel dModel = (DefaultComboBoxModel) choiceList.getModel();
            dModel.addElement(t);

        }

    }//GEN-LAST:event_initialListMouseClicked

    private void choiceListMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_choiceListMouseClicked
        if (evt.getClickCount() == 2) {

            // locationToIndex returns the nearest row, so a double click below the last row
            // removes the last item. A triple click removes only on its count-2 event.
            int index = choiceList.locationToIndex(evt.getPoint());
            choiceList.getSelectedValue();
            DefaultComboBoxModel dModel = (DefaultComboBoxModel) choiceList.getModel();
            // locationToIndex returns -1 when the list has no rows, and this check skips that
            // case.
            if (index >= 0) {
                dModel.removeElementAt(index);
            }

        }
        // Keep every chosen item selected so inputAfterSubmit returns them all
        choiceList.getSelectionModel().setSelectionInterval(0, choiceList.getModel().getSize());
    }//GEN-LAST:event_choiceListMouseClicked

    private void searchFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_searchFieldActionPerformed
        // An empty left list, including one emptied by an earlier search, makes Enter do nothing
        // until Reset restores the candidates.
        if (initialList.getModel().getSize() > 0) {
            // The search mode is chosen from the runtime class of the first shown row, on the
            // assumption that every row shares that class.
            T obj = (T) initialList.getModel().getElementAt(0);
            Class ObjClass = obj.getClass();
            if (ObjClass.isAnnotationPresent(Entity.class)) {
                // For classes annotated with Entity, the query takes the field's text and the
                // element class. Its results replace the left list entirely, so they need not be
                // among objectsList.
                final List<T> results = new SearchDataOperation(searchField.getText(), obj.getClass()).operate();
                initialList.setModel(new AbstractListModel() {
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
                    // Case-sensitive substring match on toString. With candidates "Apple",
                    // "Banana" and "Pineapple", the text "apple" keeps only "Pineapple", and "an"
                    // keeps only "Banana".
                    if (t.toString().contains(searchField.getText())) {
                        nList.add(t);
                    }
                }

                initialList.setModel(new AbstractListModel() {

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

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        // Reset shows the full candidate list again from objectsList, discarding any search
        // filter. The right-hand picks stay as they are.
        initialList.setModel(new AbstractListModel() {

            @Override
            public int getSize() {
                return objectsList.size();
            }

            @Override
            public Object getElementAt(int index) {
                return objectsList.get(index);
            }
        });
    }//GEN-LAST:event_jButton1ActionPerformed

    @Override
    public List<T> inputAfterSubmit() {
        // The result comes from choiceList's selection, not from its model. That is why both click
        // handlers reselect every row. The cast to T[] holds at runtime because T erases to
        // Object.
        T[] objArr = (T[]) choiceList.getSelectedValues();

        List<T> items = new ArrayList<T>();
        for (T object : objArr) {
            // Null entries are dropped, so the returned list only ever holds the selected picks
            // themselves.
            if (object != null) {
                items.add(object);
            }
        }
        return items;
    }
    /**
     * Starts as true, so a window closed without pressing either button reports a cancellation.
     */
    private boolean cancelled = true;
    /**
     * One renderer instance paints every row of both lists. getListCellRendererComponent
     * reconfigures it for each cell before returning it.
     */
    protected TGRayCellRenderer defaultRenderer =
            new TGRayCellRenderer("transparent_gray");
    protected TGRayCellRenderer defaultSelectedRenderer =
            new TGRayCellRenderer("transparent_white");
    private Window parentUI;

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {

        // The delegate's returned component is cast to JLabel and is then given a fixed size.
        JLabel renderer =
                (JLabel) defaultRenderer.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

        // The label text is String.valueOf(value), so an item's toString decides what is shown,
        // and a null row shows "null".
        defaultRenderer.setText(String.valueOf(value));
        // Every row, in both lists, gets a fixed 200 by 33 preferred size.
        renderer.setPreferredSize(new Dimension(200, 33));
        return renderer;
    }

    @Override
    public boolean cancelAction() {
        // Meaningful after the window is hidden: false only if OK was the last button pressed.
        return cancelled;
    }

    @Override
    public void resetPanel() {
    }

    @Override
    public void initResources(List<T> initModel) {
    }

    @Override
    public void setParentUI(Window parent) {
        // Stores the window that both buttons hide.
        parentUI = parent;
    }

    @Override
    public Fadable formPanel() {
        // Returns the panel itself for the host to display.
        return this;
    }

    public void setQuestion(String question) {
        // Wrapping the text in an HTML paragraph lets a long question break across lines inside
        // the label.
        this.questionLabel.setText("<html><p>" + question + "</p></html>");
    }
}
