/*
 * Presents a list of choices inside a window passed in through setParentUI and records how the
 * user left it. Accept, a double or triple click, or Enter in the list mark the choice accepted
 * and hide that window, while Cancel marks it cancelled; a caller then reads cancelAction and
 * inputAfterSubmit. Items come from the setModels overloads, and only the List overloads keep the
 * full list that the search field's action later narrows, either through a data store search or a
 * text filter. The panel is its own cell renderer, drawing items through a themed label with text
 * from an optional ChoiceItemRenderer.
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
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.Entity;
import javax.swing.AbstractListModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;

/**
 * The panel registers itself as listener on its own buttons, search field and list, and
 * actionPerformed and the mouse and key methods route each event by comparing its source with
 * those fields.
 */
public class SimpleJListEmbedChoiceInputPanel<T> extends Theme_F9F9F9_HarmonyPanel implements ListCellRenderer, DataCapturingComponent<T>, ActionListener, MouseListener, KeyListener {

    /**
     * Full list from the last List-based setModels call; searches filter this list rather than the
     * subset currently shown, so each search starts again from all items.
     */
    private List<T> objectsList;
    private ChoiceItemRenderer listRenderer;
    /**
     * When set, notified with the current selection after each click on the list.
     */
    private SimpleJListChoiceInputWithComplexPanel.ListItemSelectionManager selector;

    /**
     * Installs this panel as renderer and swaps the designer's sample strings for an empty model,
     * so a fresh panel shows no rows until setModels is called.
     */
    public SimpleJListEmbedChoiceInputPanel() {
        initComponents();
        itemsList.setCellRenderer(this);
        itemsList.setModel(new DefaultComboBoxModel());
    }

    /**
     * Leaves objectsList as it was, so a later search filters the list from an earlier List call,
     * or does nothing if there was none.
     */
    public void setModels(T[] objectsList) {
        itemsList.setModel(new DefaultComboBoxModel(objectsList));

    }

    /**
     * Returns every selected value in index order, while inputAfterSubmit returns only the one
     * with the lowest index.
     */
    public List<T> getSelectedItems() {
        return itemsList.getSelectedValuesList();
    }

    /**
     * Uses the given model as is; like the array overload it does not touch objectsList.
     */
    public void setModels(DefaultComboBoxModel objectsList) {
        itemsList.setModel(objectsList);
    }

    public void setModels(List<T> iobjectsList) {
        setModels(iobjectsList, false);
    }

    /**
     * The model reads objectsList on each call instead of copying it, so later changes to the list
     * appear when the list repaints, but no change events are fired for them. With multiple false
     * the mode is SINGLE_INTERVAL_SELECTION, which still lets the user select one contiguous
     * range, e.g. rows 2 to 4 with a shift-click.
     */
    public void setModels(List<T> iobjectsList, boolean multiple) {
        this.objectsList = iobjectsList;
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

        if (multiple) {
            itemsList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        } else {
            itemsList.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
        }

    }

    public ChoiceItemRenderer getListRenderer() {
        return listRenderer;
    }

    /**
     * When null, each cell shows its value's toString text.
     */
    public void setListRenderer(ChoiceItemRenderer listRenderer) {
        this.listRenderer = listRenderer;
    }

    @Override
    public void refreshView() {
        super.refreshView();
    }

    public void setSelectionListener(SimpleJListChoiceInputWithComplexPanel.ListItemSelectionManager selector) {
        this.selector = selector;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        // The sample string model set further down is replaced by the constructor right after this
        // method returns.
        jSeparator3 = new javax.swing.JSeparator();
        qdetailsLabel1 = new javax.swing.JLabel();
        searchField = new FadeTextField();
        qdetailsLabel = new javax.swing.JLabel();
        jToolBar1 = new javax.swing.JToolBar();
        okButton = new FadeButton();
        jSeparator4 = new javax.swing.JToolBar.Separator();
        cancelButton = new FadeButton();
        tGrayThemeSimplePanel1 = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        itemsList = new javax.swing.JList<>();

        qdetailsLabel1.setFont(UIFonts.get("SEGOE_UI_1_11"));
        qdetailsLabel1.setText("---");
        qdetailsLabel1.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        qdetailsLabel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(4, 4, 4, 4));

        searchField.setText("Search...");
        searchField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        searchField.addActionListener(this);

        qdetailsLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        qdetailsLabel.setText("---");
        qdetailsLabel.setVerticalAlignment(javax.swing.SwingConstants.TOP);

        jToolBar1.setBorder(null);
        jToolBar1.setFloatable(false);
        jToolBar1.setOpaque(false);

        okButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/knob_green16.png"))); // NOI18N
        okButton.setText("Accept");
        okButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        okButton.setOpaque(false);
        okButton.addActionListener(this);
        jToolBar1.add(okButton);
        jToolBar1.add(jSeparator4);

        cancelButton.setText("Cancel");
        cancelButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        cancelButton.setOpaque(false);
        cancelButton.addActionListener(this);
        jToolBar1.add(cancelButton);

        setApplyTranspenrencyPanel(false);
        setThemeKey("FFFFFF");

        tGrayThemeSimplePanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 10, 10, 10));

        jScrollPane1.setBorder(null);
        // A 4-pixel white line around the viewport pads the list inside the grey panel.
        jScrollPane1.setViewportBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255), 4));

        itemsList.setFont(UIFonts.get("SEGOE_UI_0_11"));
        itemsList.setModel(new javax.swing.AbstractListModel() {
            String[] strings = { "Item 1", "Item 2", "Item 3", "Item 4", "Item 5" };
            public int getSize() { return strings.length; }
            public Object getElementAt(int i) { return strings[i]; }
        });
        itemsList.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_INTERVAL_SELECTION);
        itemsList.addMouseListener(this);
        itemsList.addKeyListener(this);
        jScrollPane1.setViewportView(itemsList);
        // Viewport and scrollbars are made non-opaque so the theme panel's background shows
        // through.
        jScrollPane1.getViewport().setOpaque(false);
        jScrollPane1.getVerticalScrollBar().setOpaque(false);
        jScrollPane1.getHorizontalScrollBar().setOpaque(false);

        // The grey panel holds only the scroll pane, preferring 226 by 351 pixels and stretching
        // to fill, and this panel in turn holds only the grey panel.
        javax.swing.GroupLayout tGrayThemeSimplePanel1Layout = new javax.swing.GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
                tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 226, Short.MAX_VALUE)
        );
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
                tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 351, Short.MAX_VALUE)
        );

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
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        if (evt.getSource() == searchField) {
            searchFieldActionPerformed(evt);
        } else if (evt.getSource() == okButton) {
            okButtonActionPerformed(evt);
        } else if (evt.getSource() == cancelButton) {
            cancelButtonActionPerformed(evt);
        }
    }

    @Override
    public void keyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getSource() == itemsList) {
            itemsListKeyPressed(evt);
        }
    }

    @Override
    public void keyReleased(java.awt.event.KeyEvent evt) {
    }

    @Override
    public void keyTyped(java.awt.event.KeyEvent evt) {
    }

    @Override
    public void mouseClicked(java.awt.event.MouseEvent evt) {
        if (evt.getSource() == itemsList) {
            itemsListMouseClicked(evt);
        }
    }

    @Override
    public void mouseEntered(java.awt.event.MouseEvent evt) {
        if (evt.getSource() == itemsList) {
            itemsListMouseEntered(evt);
        }
    }

    @Override
    public void mouseExited(java.awt.event.MouseEvent evt) {
    }

    @Override
    public void mousePressed(java.awt.event.MouseEvent evt) {
    }

    @Override
    public void mouseReleased(java.awt.event.MouseEvent evt) {
    }

    /**
     * Clears the cancelled flag before hiding the parent window, so cancelAction reads false once
     * the window is gone; parentUI must already be set through setParentUI.
     */
    private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {
        cancelled = false;
        parentUI.setVisible(false);
    }

    /**
     * Sets cancelled back to true even if an earlier accept had cleared it.
     */
    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {
        cancelled = true;
        parentUI.setVisible(false);
    }

    private void itemsListMouseClicked(java.awt.event.MouseEvent evt) {
        // A triple click arrives as three events with counts 1, 2 and 3, so the accept step runs
        // at count 2 and again at count 3; a single click accepts nothing.
        if (evt.getClickCount() == 2) {
            itemsList.locationToIndex(evt.getPoint());
            okButtonActionPerformed(null);
        } else if (evt.getClickCount() == 3) {
            itemsList.locationToIndex(evt.getPoint());
            okButtonActionPerformed(null);
        }
        // The selector hears about single clicks too and gets the lowest-index selected value, or
        // null when nothing is selected.
        if (selector != null) {
            selector.onSelectedItem(inputAfterSubmit());
        }
    }

    /**
     * Does nothing when the full list given to setModels is empty.
     */
    private void searchFieldActionPerformed(java.awt.event.ActionEvent evt) {
        // objectsList stays null until a List overload of setModels runs.
        if (objectsList == null) {
            return;
        }
        if (!objectsList.isEmpty()) {
            // The first element of the full list decides how the search runs, so a mixed list is
            // searched as that element's kind.
            T obj = objectsList.get(0);
            Class entityClass = obj.getClass();
            // Persistent entities are searched in the data store, anything else is filtered by its text
            if (entityClass.isAnnotationPresent(Entity.class)) {
                // The search text and the item class go to SearchDataOperation, and its result
                // list replaces the shown model while objectsList keeps the full list.
                final List<T> results = new SearchDataOperation(searchField.getText(), obj.getClass()).operate();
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

                // Keeps items whose toString contains the search text, case-sensitively and
                // ignoring the ChoiceItemRenderer text: searching "apple" in ["Apple", "apple
                // pie"] keeps only "apple pie", and an empty search keeps all items.
                final List<T> nList = new ArrayList<>();
                for (T t : objectsList) {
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
    }

    /**
     * Supplies the text shown for an item; the cell renderer passes each cell value to it whenever
     * one is set.
     */
    public interface ChoiceItemRenderer<T> {

        public String renderItem(T item);
    }

    /**
     * Enter on the list accepts the choice just as the Accept button does.
     */
    private void itemsListKeyPressed(java.awt.event.KeyEvent evt) {
        System.out.println("Enter pressed");
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            cancelled = false;
            parentUI.setVisible(false);
        }
    }

    /**
     * Set once the pointer enters the list and not cleared by this class; only
     * setReceivedMouseInput resets it.
     */
    private void itemsListMouseEntered(java.awt.event.MouseEvent evt) {
        receivedMouseInput = true;
    }

    @Override
    public T inputAfterSubmit() {
        return (T) itemsList.getSelectedValue();
    }

    /**
     * Starts true, so the result counts as cancelled unless Accept, Enter or a double click
     * cleared it; closing the window any other way keeps it true.
     */
    private boolean cancelled = true;

    /**
     * Preferred size given to each rendered cell, so rows are 50 pixels tall by default.
     */
    private Dimension defDimension = new Dimension(200, 50);

    public Dimension getDefDimension() {
        return defDimension;
    }

    public void setDefDimension(Dimension defDimension) {
        this.defDimension = defDimension;
    }
    protected TGRayCellRenderer defaultRenderer = new TGRayCellRenderer("transparent_gray");
    protected TGRayCellRenderer defaultSelectedRenderer = new TGRayCellRenderer("transparent_white");
    private java.awt.Window parentUI;
    private boolean receivedMouseInput;

    /**
     * The themed label is first configured for the cell, then its text is replaced with the
     * ChoiceItemRenderer result or the value's toString, and its preferred size is set to
     * defDimension, 200 by 50 unless changed.
     */
    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        javax.swing.JLabel renderer = (javax.swing.JLabel) defaultRenderer.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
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

        renderer.setPreferredSize(defDimension);
        return renderer;
    }

    /**
     * True unless the last way out of the panel was an accept.
     */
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

    private FadeButton cancelButton;
    private javax.swing.JList itemsList;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JSeparator jSeparator3;
    private javax.swing.JToolBar.Separator jSeparator4;
    private javax.swing.JToolBar jToolBar1;
    private FadeButton okButton;
    private javax.swing.JLabel qdetailsLabel;
    private javax.swing.JLabel qdetailsLabel1;
    private FadeTextField searchField;
    private com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel tGrayThemeSimplePanel1;

    /**
     * Window that accept and cancel hide; it must be set before any of them runs.
     */
    @Override
    public void setParentUI(Window parent) {
        this.parentUI = parent;
    }

    /**
     * @return the receivedMouseInput
     */
    public boolean isReceivedMouseInput() {
        return receivedMouseInput;
    }

    /**
     * @param receivedMouseInput the receivedMouseInput to set
     */
    public void setReceivedMouseInput(boolean receivedMouseInput) {
        this.receivedMouseInput = receivedMouseInput;
    }

    /**
     * The panel itself is returned as the fadable form.
     */
    @Override
    public Fadable formPanel() {
        return this;
    }

    /**
     * Wrapping the question in an HTML paragraph lets the label wrap long text; the text is
     * inserted as is, so any markup in it is rendered.
     */
    public void setQuestion(String question) {
        this.qdetailsLabel.setText("<html><p>" + question + "</p></html>");
    }

}
