/*
 * Lets a user pick one item from a list and one value from a combo box, then closes the owning
 * window as accepted or cancelled. Callers fill the list through a setModels overload and the
 * combo through setSecondaryModels, and hand over the window with setParentUI. When the window
 * hides, they read cancelAction, then inputAfterSubmit for the list item and getSelectedChoice for
 * the combo value. The panel is its own listener for the buttons, the search field and the list's
 * mouse, key and selection events, and sends each event by its source to a private handler. It
 * also draws the list cells itself, taking text from an optional ChoiceItemRenderer or from
 * toString.
 */
package com.daldevex.salespoint.gui.desktop.components.inputs;

import com.daldevex.data.operations.search.basic.SearchDataOperation;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGRayCellRenderer;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;

import java.awt.BorderLayout;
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
import javax.swing.BorderFactory;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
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

/*
 * Choice panel showing a searchable list of items to pick one from, plus a
 * secondary combo box whose selection is returned by getSelectedChoice().
 */
public class SimpleJListChoiceInputWithComboBoxPanel<T, E> extends Theme_F9F9F9_HarmonyPanel
        implements ListCellRenderer, DataCapturingComponent<T>, ActionListener, MouseListener, KeyListener, ListSelectionListener {

    /**
     * Full list given to setModels(List); searches read it but never change it, so every search
     * starts again from all items rather than from the previous result.
     */
    private List<T> objectsList;
    /**
     * Optional text source for list cells; while null, cells show each element's toString.
     */
    private ChoiceItemRenderer listRenderer;
    private FadeButton cancelButton;
    /**
     * Secondary choice read by getSelectedChoice; nothing in this class ties its content or
     * selection to the list, so callers fill it through setSecondaryModels.
     */
    private JComboBox dependComboInput;
    private JList itemsList;
    private JScrollPane jScrollPane1;
    private JSeparator jSeparator3;
    private JToolBar.Separator jSeparator4;
    private JToolBar jToolBar1;
    private FadeButton okButton;
    private JLabel qdetailsLabel;
    private JLabel qdetailsLabel1;
    private JLabel questionLabel2;
    private FadeTextField searchField;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel2;

    /**
     * Creates new form
     */
    public SimpleJListChoiceInputWithComboBoxPanel() {
        initComponents();
        // The panel renders its own cells, and the model set in initComponents is swapped for an
        // empty one, so the list shows no rows until a setModels overload runs.
        itemsList.setCellRenderer(this);
        itemsList.setModel(new DefaultComboBoxModel());
    }

    /**
     * Does not touch objectsList, so if setModels(List) ran earlier, a search still filters that
     * earlier list instead of these items.
     */
    public void setModels(T[] objectsList) {
        itemsList.setModel(new DefaultComboBoxModel(objectsList));
    }

    public void setModels(DefaultComboBoxModel objectsList) {
        itemsList.setModel(objectsList);
    }

    /**
     * The model reads the caller's list itself, not a copy, so later changes to it show in size
     * and elements, though no list change event is fired for them.
     */
    public void setModels(final List<T> objects) {
        objectsList = objects;
        itemsList.setModel(new javax.swing.AbstractListModel() {
            @Override
            public int getSize() { return objectsList.size(); }
            @Override
            public Object getElementAt(int index) { return objectsList.get(index); }
        });
        itemsList.addListSelectionListener(this);

    }

    /**
     * Sets what getSelectedChoice returns; the combo's own selection in this model decides it.
     */
    public void setSecondaryModels(ComboBoxModel<E> model) {
        dependComboInput.setModel(model);
    }

    /**
     * Unchecked cast of whatever the combo holds; JComboBox gives null when nothing is selected,
     * and the value is returned whether or not the panel was cancelled.
     */
    public E getSelectedChoice() {
        return (E) dependComboInput.getSelectedItem();
    }

    public ChoiceItemRenderer getListRenderer() {
        return listRenderer;
    }

    /**
     * The renderer is asked for each cell on every paint, so a new one shows from the next repaint
     * on.
     */
    public void setListRenderer(ChoiceItemRenderer listRenderer) {
        this.listRenderer = listRenderer;
    }

    @Override
    public void refreshView() {
        super.refreshView();
        // Focus goes to the list so that Enter, which only the list's key listener handles,
        // accepts right away without a click first.
        itemsList.requestFocus();
        itemsList.requestFocusInWindow();
    }
    /**
     * Builds and lays out the form's components.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Builds every child component, attaches this panel as listener to the buttons, search
        // field and list, and lays them out in a single column: search field, list with its
        // question label, prompt, combo box, then the button bar.
        jSeparator3 = new JSeparator();
        qdetailsLabel1 = new JLabel();
        tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
        tGrayThemeSimplePanel2 = new TGrayThemeSimplePanel();
        jScrollPane1 = new JScrollPane();
        itemsList = new JList();
        qdetailsLabel = new JLabel();
        searchField = new FadeTextField();
        jToolBar1 = new JToolBar();
        okButton = new FadeButton();
        jSeparator4 = new JToolBar.Separator();
        cancelButton = new FadeButton();
        questionLabel2 = new JLabel();
        dependComboInput = new JComboBox();

        qdetailsLabel1.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        qdetailsLabel1.setText("---"); // NOI18N
        qdetailsLabel1.setVerticalAlignment(SwingConstants.TOP);
        qdetailsLabel1.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));

        setApplyTranspenrencyPanel(false);
        setThemeKey("FFFFFF");

        tGrayThemeSimplePanel1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        tGrayThemeSimplePanel2.setLayout(new java.awt.BorderLayout(0, 10));

        jScrollPane1.setBorder(null);
        jScrollPane1.setViewportBorder(BorderFactory.createLineBorder(new Color(255, 255, 255), 4));

        itemsList.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        itemsList.setModel(new javax.swing.AbstractListModel() {
            String[] strings = { "Item 1", "Item 2", "Item 3", "Item 4", "Item 5" };
            public int getSize() { return strings.length; }
            public Object getElementAt(int i) { return strings[i]; }
        });
        // Only one row can be selected, matching the single value that is submitted.
        itemsList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // All list mouse, key and selection events come back to this panel and are routed by
        // source in the handler methods below.
        itemsList.addMouseListener(this);
        itemsList.addKeyListener(this);
        itemsList.addListSelectionListener(this);
        jScrollPane1.setViewportView(itemsList);
        jScrollPane1.getViewport().setOpaque(false);
        jScrollPane1.getVerticalScrollBar().setOpaque(false);
        jScrollPane1.getHorizontalScrollBar().setOpaque(false);

        tGrayThemeSimplePanel2.add(jScrollPane1, BorderLayout.CENTER);

        qdetailsLabel.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        qdetailsLabel.setText("---"); // NOI18N
        qdetailsLabel.setVerticalAlignment(SwingConstants.TOP);
        qdetailsLabel.setVerticalTextPosition(SwingConstants.TOP);
        tGrayThemeSimplePanel2.add(qdetailsLabel, BorderLayout.PAGE_START);

        searchField.setText("Search..."); // NOI18N
        searchField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        // A text field fires its action on Enter, so typing alone does not search; the search runs
        // only when Enter is pressed.
        searchField.addActionListener(this);

        jToolBar1.setBorder(null);
        jToolBar1.setFloatable(false);
        jToolBar1.setOpaque(false);

        okButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/knob_green16.png"))); // NOI18N
        okButton.setText("Accept"); // NOI18N
        okButton.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        okButton.setOpaque(false);
        okButton.addActionListener(this);
        jToolBar1.add(okButton);
        jToolBar1.add(jSeparator4);

        cancelButton.setText("Cancel"); // NOI18N
        cancelButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        cancelButton.setOpaque(false);
        cancelButton.addActionListener(this);
        jToolBar1.add(cancelButton);

        questionLabel2.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        questionLabel2.setText("Please Select One of the Following Options"); // NOI18N
        questionLabel2.setVerticalAlignment(SwingConstants.TOP);

        dependComboInput.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        dependComboInput.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        dependComboInput.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        // The search field keeps a fixed width of 263 while the list panel, button bar, prompt and
        // combo stretch with the panel's width.
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(tGrayThemeSimplePanel2, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jToolBar1, GroupLayout.DEFAULT_SIZE, 278, Short.MAX_VALUE)
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addComponent(searchField, GroupLayout.PREFERRED_SIZE, 263, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addComponent(dependComboInput, GroupLayout.Alignment.TRAILING, 0, 278, Short.MAX_VALUE)
                    .addComponent(questionLabel2, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 278, Short.MAX_VALUE))
                .addContainerGap())
        );
        // The list panel prefers 364 pixels of height and takes all spare vertical room, while the
        // search field, combo and 25-pixel button bar keep their preferred heights.
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(searchField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(tGrayThemeSimplePanel2, GroupLayout.DEFAULT_SIZE, 364, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(questionLabel2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(dependComboInput, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // The outer layout makes the inner panel fill this whole panel in both directions.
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

    @Override
    public void actionPerformed(ActionEvent evt) {
        // Events from any other source are ignored.
        if (evt.getSource() == searchField) {
            searchFieldActionPerformed(evt);
        }
        else if (evt.getSource() == okButton) {
            okButtonActionPerformed(evt);
        }
        else if (evt.getSource() == cancelButton) {
            cancelButtonActionPerformed(evt);
        }
    }

    @Override
    public void keyPressed(KeyEvent evt) {
        // Only key presses on the list are handled; the search field reports Enter through
        // actionPerformed instead.
        if (evt.getSource() == itemsList) {
            itemsListKeyPressed(evt);
        }
    }

    @Override
    public void keyReleased(KeyEvent evt) {
    }

    @Override
    public void keyTyped(KeyEvent evt) {
    }

    @Override
    public void mouseClicked(MouseEvent evt) {
        if (evt.getSource() == itemsList) {
            itemsListMouseClicked(evt);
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

    @Override
    public void valueChanged(ListSelectionEvent evt) {
        if (evt.getSource() == itemsList) {
            itemsListValueChanged(evt);
        }
    }

    private void okButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_okButtonActionPerformed
        // The flag is set before hiding, so whatever reacts to the window closing already sees the
        // final cancelAction result; parentUI must have been set through setParentUI first.
        cancelled = false;
        parentUI.setVisible(false);
    }//GEN-LAST:event_okButtonActionPerformed

    private void cancelButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed
        // The list selection is left as it is, so inputAfterSubmit may still return an item;
        // callers check cancelAction first.
        cancelled = true;
        parentUI.setVisible(false);
    }//GEN-LAST:event_cancelButtonActionPerformed

    private void itemsListMouseClicked(MouseEvent evt) {//GEN-FIRST:event_itemsListMouseClicked
        // A double or triple click accepts whatever row is selected then; the first click of the
        // series has already selected the row under the pointer through the list's default mouse
        // handling. Click counts of four or more do nothing.
        if (evt.getClickCount() == 2) {
            itemsList.locationToIndex(evt.getPoint());
            okButtonActionPerformed(null);
        }
        else if (evt.getClickCount() == 3) {
            itemsList.locationToIndex(evt.getPoint());
            okButtonActionPerformed(null);
        }
    }//GEN-LAST:event_itemsListMouseClicked

    // Entity types are searched in the data store; other types are filtered by their string form.
    private void searchFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_searchFieldActionPerformed
        // Searching works only after setModels(List) has filled objectsList; the array and
        // DefaultComboBoxModel overloads leave it null, so the search field then does nothing. The
        // element type comes from the first item of objectsList, so a search that leaves the list
        // empty does not block later searches.
        if (objectsList == null) return;
        // With an empty list no search runs and the list keeps its current model.
        if (!objectsList.isEmpty()) {
            T obj = objectsList.get(0);
            Class entityClass = obj.getClass();
            // Only the runtime class of the first item of objectsList decides the path. Annotated types go
            // to the data store with the raw field text, which may still be the "Search..."
            // placeholder.
            if (entityClass.isAnnotationPresent(Entity.class)) {
                // The query result becomes the shown model; objectsList keeps the full list for
                // the next search.
                final List<T> results = (List<T>) new SearchDataOperation(searchField.getText(), obj.getClass()).operate();
                itemsList.setModel(new javax.swing.AbstractListModel() {
                    @Override
                    public int getSize() { return results.size(); }
                    @Override
                    public Object getElementAt(int index) { return results.get(index); }
                });
            } else {
                final List<T> nList = new ArrayList<T>();
                for (T t : objectsList) {
                    // The match is case-sensitive and anywhere in the text: with items "Apple" and
                    // "apple pie" and the text "app", only "apple pie" stays. Empty text matches
                    // every item, since every string contains the empty string.
                    if (t.toString().contains(searchField.getText())) {
                        nList.add(t);
                    }
                }
                itemsList.setModel(new javax.swing.AbstractListModel() {
                    @Override
                    public int getSize() { return nList.size(); }
                    @Override
                    public Object getElementAt(int index) { return nList.get(index); }
                });
            }
        }
    }//GEN-LAST:event_searchFieldActionPerformed

    private void itemsListKeyPressed(KeyEvent evt) {//GEN-FIRST:event_itemsListKeyPressed
        System.out.println("Enter pressed");
        // Enter on the list accepts exactly as the accept button does; other keys change nothing.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            cancelled = false;
            parentUI.setVisible(false);
        }
    }//GEN-LAST:event_itemsListKeyPressed

    private void itemsListValueChanged(ListSelectionEvent evt) {//GEN-FIRST:event_itemsListValueChanged
        System.out.println(itemsList.getSelectedValue());
    }//GEN-LAST:event_itemsListValueChanged

    /**
     * Returns null when nothing is selected. The selection mode allows only one row, and that row
     * is returned.
     */
    @Override
    public T inputAfterSubmit() {
        return (T)itemsList.getSelectedValue();
    }

    /**
     * Starts true, so closing the window by any other means than accept, Enter or a double click
     * reports a cancel. resetPanel does not restore it, so after one accept it stays false until
     * cancel runs.
     */
    private boolean cancelled = true;
    /**
     * One label instance paints every cell, as Swing renderers are meant to be reused, so its text
     * and size are set anew on each call.
     */
    protected TGRayCellRenderer defaultRenderer = new TGRayCellRenderer("transparent_gray");
    protected TGRayCellRenderer defaultSelectedRenderer = new TGRayCellRenderer("transparent_white");
    /**
     * Every cell gets this preferred size, so with the default 200 by 50 each row asks for 50
     * pixels of height.
     */
    private Dimension defDimension = new Dimension(200, 50);

    public Dimension getDefDimension() {
        return defDimension;
    }

    public void setDefDimension(Dimension defDimension) {
        this.defDimension = defDimension;
    }

    /**
     * Asks the shared gray renderer for its styled label, puts in text from listRenderer or
     * toString, and fixes the size to defDimension. With no listRenderer set, a null element fails
     * with NullPointerException in toString.
     */
    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index,
            boolean isSelected, boolean cellHasFocus) {
        JLabel renderer = (JLabel)defaultRenderer.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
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

        // Set on every call because the label is shared; a size set for one cell would otherwise
        // carry over unchecked to the next.
        renderer.setPreferredSize(defDimension);
        return renderer;
    }

    @Override
    public boolean cancelAction() {
        return cancelled;
    }

    @Override
    public void resetPanel() {}

    @Override
    public void initResources(T initModel) {}

    @Override
    public void setParentUI(Window parent) {
        // Must be called before any accept or cancel path runs, since each of them hides this
        // window.
        parentUI = parent;
    }

    @Override
    public Fadable formPanel() {
        return this;
    }
    private Window parentUI;
    /**
     * The question is wrapped in HTML so long text wraps inside the label; it is inserted as
     * given, so any markup characters in it are read as HTML.
     */
    public void setQuestion(String question) {
        qdetailsLabel.setText("<html><p>"+question+"</p></html>");
    }

    public void setButtonText(String btext) {
        // Only the accept button's label changes; the cancel button keeps its text.
        okButton.setText(btext);
    }

    /**
     * Supplies the display text for each list element. Because the field holding it is declared
     * without a type argument, any element type is handed to it unchecked.
     */
    public static interface ChoiceItemRenderer<T> {
        public String renderItem(T item);
    }
}
