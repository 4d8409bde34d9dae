/*
 * Swing panel for choosing one item from a list: a search field filters a JList, a tabbed pane
 * beside it shows detail panels, and an Ok/Cancel toolbar closes the host window. Items come in
 * through setModels, and objectsList keeps the unfiltered list that every search starts from.
 * Typing or pressing Enter reruns the search, which swaps in a new list model. A settled selection
 * asks the SelectionPanelLoader for a detail panel on a background thread and adds it as a tab.
 * Clicks go to the ListItemSelectionManager. The host must call setParentUI before Ok or Cancel is
 * used, and then reads inputAfterSubmit and cancelAction.
 */
package com.daldevex.salespoint.gui.desktop.components.inputs;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.search.basic.SearchDataOperation;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGRayCellRenderer;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.persistence.Entity;
import javax.swing.AbstractListModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Renders a List of data Objects (or just Strings) inside a JList so that users
 * can select any object from it. It allows to run a search on the list so that
 * user can filter data. If for example the Objects in the list are Employee
 * objects, users can search for employees by any of the employees fields if the
 * class is a JPA entity, using
 * {@link com.daldevex.data.operations.search.basic.SearchDataOperation}.
 *
 * @see #setModels(java.util.List)
 *
 * @param <T> the type of the items in the list
 */
@SuppressWarnings(value = "unchecked")
public class SimpleJListChoiceInputWithComplexPanel<T> extends Theme_F9F9F9_HarmonyPanel
        implements ListCellRenderer, DataCapturingComponent<T>, ActionListener, MouseListener, InputFeedbackListener<T>, ListSelectionListener {

    /**
     * Optional callbacks for clicks and searches. When set, it also takes over all non-empty
     * searches from the built-in filtering.
     */
    private ListItemSelectionManager selectionManager;
    private List<T> objectsList; //the full list of items, filtered by searches
    /**
     * Set only by the two-argument setModels, and cleared to null by the other list setters. While
     * null, selections load no detail tab and Ok with dontCloseAfterSave does nothing.
     */
    private SelectionPanelLoader sLoader;

    /**
     * Creates new form SimpleJListChoiceInputWithComplexPanel
     */
    public SimpleJListChoiceInputWithComplexPanel() {
        // initComponents installs a five-string placeholder model. The next lines replace it with
        // an empty model, so the list starts empty until setModels is called.
        initComponents();
        itemsList.setCellRenderer(this);
        itemsList.setModel(new DefaultComboBoxModel());
        // Each change in the search field calls onInputProvided, so filtering follows typing and
        // does not wait for Enter.
        searchField.monitorRealtimeInput(this);
        itemsList.addListSelectionListener(this);
        // A fixed cell height makes JList ignore each cell's preferred height, so the renderer's
        // 33-pixel height has no effect on row size.
        itemsList.setFixedCellHeight(40);
    }

    /**
     * Only the shown model is replaced; objectsList and sLoader keep their old values. A later
     * search therefore filters the previously set list, or does nothing if no list was ever set.
     */
    public void setModels(T[] objectsList) {
        itemsList.setModel(new DefaultComboBoxModel(objectsList));
    }

    /**
     * The loader runs on the calling thread, and its result goes through setModels with a null
     * panel loader, which clears any earlier loader.
     */
    public void setModelsLoader(AbstractReadListOperation<T> listLoader) {
        setModels((List) listLoader.operate(), null);
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {
        // While the user drags across rows the event is still adjusting, and skipping it means
        // only the final selection starts a load.
        if (e.getValueIsAdjusting()) {
            return;
        }
        // Can be null when the selection is cleared, for example after a search swaps the model;
        // the loader then receives null.
        final T selected = (T) itemsList.getSelectedValue();
        System.out.println("Selected: " + selected);
        if (sLoader != null) {
            Runnable loadaall = new Runnable() {
                @Override
                public void run() {
                    final Fadable panel = sLoader.getPanelForItem(selected);
                    SwingUtilities.invokeLater(new Runnable() {

                        @Override
                        public void run() {
                            jTabbedPane1.addTab("Form", panel.getThisPanel());
                        }
                    });
                }
            };
            // The panel loader runs off the event thread so a slow load does not freeze the list.
            // Only adding the tab goes back to the event thread. Each settled selection event adds
            // another "Form" tab; none are removed here.
            ExecutorService loadExecutor = Executors.newSingleThreadExecutor();
            // Each event gets its own one-thread executor, so loads for quick successive
            // selections can run at the same time and finish in any order.
            loadExecutor.submit(loadaall);
            // Shutdown lets the worker thread end once its single task finishes; otherwise the
            // idle thread would stay alive.
            loadExecutor.shutdown();
        }
    }

    /**
     * Sets the list of data Objects (or just Strings) that will be rendered by
     * the UI o so that users can select any object from it.
     *
     * @param objectsList the items to show
     */
    public void setModels(List<T> objectsList) {
        setModels(objectsList, null);
    }

    /**
     * Sets the list of data Objects (or just Strings) that will be rendered by
     * the UI o so that users can select any object from it.
     *
     * @param sLoader a SelectionPanelLoader that will load a panel with
     * additional data on a selected item
     *
     * @param objectsList the items to show
     */
    public void setModels(List<T> objectsList, SelectionPanelLoader sLoader) {
        // Both fields are replaced together, so a list set without a loader also drops the earlier
        // loader.
        this.objectsList = objectsList;
        this.sLoader = sLoader;
        // The model reads the outer objectsList field on every call instead of holding its own
        // reference, so it always reflects whatever list that field currently holds.
        itemsList.setModel(new AbstractListModel() {
            @Override
            public int getSize() {
                return SimpleJListChoiceInputWithComplexPanel.this.objectsList.size();
            }

            @Override
            public Object getElementAt(int index) {
                return SimpleJListChoiceInputWithComplexPanel.this.objectsList.get(index);
            }
        });
    }

    @Override
    public void onInputProvided(JComponent provider, Object holdingObject, T input) {
        // Passes a null event, which the search ignores; the search reads the field text directly.
        searchFieldActionPerformed(null);
    }

    /**
     * Click and search callbacks. onSelectedItem runs on a single click, onChosenItem on a double
     * or triple click just before Ok, and getSearchResults supplies the rows for any non-empty
     * search text.
     */
    public interface ListItemSelectionManager<T> {

        public void onSelectedItem(T item);

        public void onChosenItem(T item);

        /**
         * Must return a list and not null, because the result is wrapped by SimpleListModel.
         */
        public List<T> getSearchResults(String searchText);
    }

    /**
     * getPanelForItem runs on a background thread and its panel is added as a "Form" tab.
     * completeSaveAction runs on Ok when dontCloseAfterSave is set, and a false return shows an
     * alert.
     */
    public interface SelectionPanelLoader<T> {

        public Fadable getPanelForItem(T object);
        
        public boolean completeSaveAction(T object);
    }

    /**
     * Gives the text shown for each list cell; without one, the cell shows toString().
     */
    public interface ChoiceItemRenderer<T> {

        public String renderItem(T object);
    }

    public ChoiceItemRenderer getListRenderer() {
        return listRenderer;
    }

    public void renderComplexPanel(Fadable panel) {
        // Each call adds another "General" tab; existing tabs are kept.
        jTabbedPane1.addTab("General", panel.getThisPanel());
    }

    public ListItemSelectionManager getSelectionManager() {
        return selectionManager;
    }

    public void setSelectionManager(ListItemSelectionManager selectionManager) {
        this.selectionManager = selectionManager;
    }

    public void setListRenderer(ChoiceItemRenderer listRenderer) {
        this.listRenderer = listRenderer;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
        tGrayThemeSimplePanel2 = new TGrayThemeSimplePanel();
        itemTableScrollPane = new javax.swing.JScrollPane();
        itemsList = new javax.swing.JList<>();
        searchField = new FadeTextField();
        jToolBar1 = new javax.swing.JToolBar();
        okButton = new FadeButton();
        jSeparator2 = new javax.swing.JToolBar.Separator();
        cancelButton = new FadeButton();
        qdetailsLabel = new javax.swing.JLabel();
        jTabbedPane1 = new javax.swing.JTabbedPane();

        // Everything from here to the layout sets fonts, borders and opacity. The list, the
        // buttons and the search field all report their events to this panel.
        setApplyTranspenrencyPanel(false);
        setThemeKey("FFFFFF");

        tGrayThemeSimplePanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 10, 1));

        itemTableScrollPane.setBackground(new java.awt.Color(255, 255, 255));
        itemTableScrollPane.setBorder(null);
        itemTableScrollPane.setViewportBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255), 4));
        itemTableScrollPane.getViewport().setBackground(new java.awt.Color(255, 255, 255));

        itemsList.setFont(UIFonts.get("SEGOE_UI_0_13"));
        itemsList.setModel(new javax.swing.AbstractListModel() {
            String[] strings = { "Item 1", "Item 2", "Item 3", "Item 4", "Item 5" };
            public int getSize() { return strings.length; }
            public Object getElementAt(int i) { return strings[i]; }
        });
        // A contiguous range can be selected, but getSelectedValue, and so inputAfterSubmit,
        // returns only the first selected item.
        itemsList.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_INTERVAL_SELECTION);
        itemsList.setOpaque(false);
        itemsList.addMouseListener(this);
        itemTableScrollPane.setViewportView(itemsList);
        itemTableScrollPane.getViewport().setOpaque(false);
        itemTableScrollPane.getVerticalScrollBar().setOpaque(false);
        itemTableScrollPane.getHorizontalScrollBar().setOpaque(false);
        itemTableScrollPane.getVerticalScrollBar().setOpaque(false);
        itemTableScrollPane.getVerticalScrollBar().setBorder(null);
        itemTableScrollPane.setViewportBorder(null);

        javax.swing.GroupLayout tGrayThemeSimplePanel2Layout = new javax.swing.GroupLayout(tGrayThemeSimplePanel2);
        tGrayThemeSimplePanel2.setLayout(tGrayThemeSimplePanel2Layout);
        tGrayThemeSimplePanel2Layout.setHorizontalGroup(
            tGrayThemeSimplePanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(itemTableScrollPane)
        );
        tGrayThemeSimplePanel2Layout.setVerticalGroup(
            tGrayThemeSimplePanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(itemTableScrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 298, Short.MAX_VALUE)
        );

        // The field starts with this text, so a search before the user clears it filters on
        // "Search...".
        searchField.setText("Search...");
        searchField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        searchField.addActionListener(this);

        jToolBar1.setBorder(null);
        jToolBar1.setFloatable(false);
        jToolBar1.setOpaque(false);

        okButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/knob_green16.png"))); // NOI18N
        okButton.setText("Ok");
        okButton.setFocusable(false);
        okButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        okButton.setOpaque(false);
        okButton.addActionListener(this);
        jToolBar1.add(okButton);
        jToolBar1.add(jSeparator2);

        cancelButton.setText("Cancel");
        cancelButton.setFocusable(false);
        cancelButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        cancelButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        cancelButton.setOpaque(false);
        cancelButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        cancelButton.addActionListener(this);
        jToolBar1.add(cancelButton);

        qdetailsLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        qdetailsLabel.setText("---");
        qdetailsLabel.setVerticalAlignment(javax.swing.SwingConstants.TOP);

        javax.swing.GroupLayout tGrayThemeSimplePanel1Layout = new javax.swing.GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jToolBar1, javax.swing.GroupLayout.DEFAULT_SIZE, 644, Short.MAX_VALUE)
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addComponent(tGrayThemeSimplePanel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(searchField, javax.swing.GroupLayout.DEFAULT_SIZE, 298, Short.MAX_VALUE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jTabbedPane1))
                    .addComponent(qdetailsLabel, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addComponent(qdetailsLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(7, 7, 7)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addComponent(searchField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(tGrayThemeSimplePanel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addComponent(jTabbedPane1))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(10, 10, 10))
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
    }// </editor-fold>//GEN-END:initComponents

    @Override
    public void actionPerformed(java.awt.event.ActionEvent evt) {
        // One listener serves all three sources, so it dispatches by comparing the event source
        // with each component.
        if (evt.getSource() == searchField) {
            searchFieldActionPerformed(evt);
        } else if (evt.getSource() == okButton) {
            okButtonActionPerformed(evt);
        } else if (evt.getSource() == cancelButton) {
            cancelButtonActionPerformed(evt);
        }
    }

    @Override
    public void mouseClicked(java.awt.event.MouseEvent evt) {
        if (evt.getSource() == itemsList) {
            itemsListMouseClicked(evt);
        }
    }

    @Override
    public void mouseEntered(java.awt.event.MouseEvent evt) {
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

    private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_okButtonActionPerformed
        // There are two modes. With dontCloseAfterSave set, Ok saves the selected item through the
        // loader and leaves the window open; otherwise it marks the input as accepted and hides
        // parentUI.
        if (dontCloseAfterSave) {
            T selected = (T) itemsList.getSelectedValue();
            if (sLoader != null) {
                // A selection may be empty, in which case completeSaveAction receives null.
                boolean ok = sLoader.completeSaveAction(selected);
                if(!ok){
                    NiceDialogInteractionManager.alertInfo("Unable to complete this action");
                }
            }
        } else {
            cancelled = false;
            // parentUI must already be set through setParentUI; a null window fails here.
            parentUI.setVisible(false);
        }
    }//GEN-LAST:event_okButtonActionPerformed

    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed
        // Hiding the window without clearing the selection means the host decides whether a
        // cancelled result is used.
        cancelled = true;
        parentUI.setVisible(false);
    }//GEN-LAST:event_cancelButtonActionPerformed

    private void itemsListMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_itemsListMouseClicked
        int clickCount = evt.getClickCount();
        // JList returns the nearest cell even when the click falls below the last row, and returns
        // -1 only when the list has no rows.
        int index = itemsList.locationToIndex(evt.getPoint());
        if (index < 0) {
            return;
        }
        T obj = (T) itemsList.getModel().getElementAt(index);
        switch (clickCount) {
            // A double click also delivers an earlier event with count 1, so onSelectedItem runs
            // before onChosenItem for the same item.
            case 1: //single click
                if (selectionManager != null && obj != null) {
                    selectionManager.onSelectedItem(obj);
                }
                break;
            case 2: //double click
                if (selectionManager != null && obj != null) {
                    selectionManager.onChosenItem(obj);
                }
                // The event argument is unused, so null is safe here. With dontCloseAfterSave set,
                // this saves instead of closing.
                okButtonActionPerformed(null);
                break;
            case 3: //triple click
                if (selectionManager != null && obj != null) {
                    selectionManager.onChosenItem(obj);
                }
                okButtonActionPerformed(null);
                break;
            // Counts above three are ignored, so rapid extra clicks neither notify the manager nor
            // trigger Ok again.
            default:
                break;
        }
    }//GEN-LAST:event_itemsListMouseClicked
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JScrollPane itemTableScrollPane;
    /**
     * Holds either the anonymous model from setModels or a SimpleListModel after a search, and
     * both are read through the ListModel interface.
     */
    private javax.swing.JList itemsList;
    private javax.swing.JToolBar.Separator jSeparator2;
    private javax.swing.JTabbedPane jTabbedPane1;
    private javax.swing.JToolBar jToolBar1;
    private FadeButton okButton;
    private javax.swing.JLabel qdetailsLabel;
    private FadeTextField searchField;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel2;
    private FadeButton cancelButton;
    // End of variables declaration//GEN-END:variables

    private class SimpleListModel extends AbstractListModel {

        private final List<T> items;

        public SimpleListModel(List<T> results) {
            // synchronizedList gives a view backed by the given list rather than a copy, so
            // objectsList itself is shared when the full list is restored.
            items = Collections.synchronizedList(results);
        }

        @Override
        public int getSize() {
            return items.size();
        }

        @Override
        public Object getElementAt(int index) {
            return items.get(index);
        }
    }

    /**
     * Filters the shown items by the search text. An empty text restores the full list from
     * objectsList. Otherwise the first item of objectsList picks the route: a selection manager, if
     * set, always wins; else a JPA entity class is searched with SearchDataOperation; else items are
     * kept whose toString() contains the text. Nothing happens while objectsList is empty.
     */
    private void searchFieldActionPerformed(ActionEvent evt) {
        // Nothing is filtered until a list has been set through a List-taking setter.
        if (objectsList == null) {
            return;
        }
        if (searchField.getText().isEmpty()) {
            itemsList.setModel(new SimpleListModel(objectsList));
            return;
        }
        if (!objectsList.isEmpty()) {
            // Only the first element is inspected, and it decides the route for the whole list.
            T obj = objectsList.get(0);
            if (selectionManager != null) {
                if (searchField.getText().isEmpty()) {
                    itemsList.setModel(new SimpleListModel(objectsList));
                    return;
                }
                // The manager receives the raw field text, and what it returns is shown as-is,
                // even items not in objectsList.
                List<T> results = selectionManager.getSearchResults(searchField.getText());
                Global.log(this, "Ops results: " + results);
                itemsList.setModel(new SimpleListModel(results));
            } else {

                Class clazz = obj.getClass();
                Global.log(this, "Ops Class: " + clazz.getName());
                if (clazz.isAnnotationPresent(Entity.class)) {

                    // The search runs by the runtime class of the first item of objectsList, so a list of
                    // mixed entity classes is searched only for that class.
                    List<T> results = (List<T>) new SearchDataOperation(searchField.getText(), obj.getClass()).operate();
                    itemsList.setModel(new SimpleListModel(results));
                } else {
                    List<T> nList = new ArrayList<>();
                    for (T t : objectsList) {
                        // The match is a case-sensitive substring test on toString(). For example,
                        // with the text "ann", "Joanne" is kept but "Anna" is dropped.
                        if (t.toString().contains(searchField.getText())) {
                            nList.add(t);
                        }
                    }
                    itemsList.setModel(new SimpleListModel(nList));
                }
            }

        }

    }

    @Override
    public T inputAfterSubmit() {
        // Null when nothing is selected. In closing mode the host reads this after Ok has hidden
        // the window.
        return (T) itemsList.getSelectedValue();
    }
    /**
     * Starts true, so closing the window by any route other than Ok reports a cancel.
     */
    private boolean cancelled = true;

    //*** Simple list renderer
    protected TGRayCellRenderer defaultRenderer = new TGRayCellRenderer("transparent_gray");
    protected TGRayCellRenderer defaultSelectedRenderer = new TGRayCellRenderer("transparent_white");
    /**
     * The window hidden by Ok and Cancel, set by the host through setParentUI.
     */
    private Window parentUI;
    private ChoiceItemRenderer listRenderer;
    /**
     * Defaults to false, so Ok closes the window unless the host opts into save mode.
     */
    private boolean dontCloseAfterSave;

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        // The shared delegate label is reused for every cell, so its text must be set on each
        // call, as the branches below do.
        JLabel renderer = (JLabel) defaultRenderer.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        // Both branches choose the text the same way: listRenderer if set, otherwise toString().
        // Selection and focus affect only what the delegate renders.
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
        // Sets the label's own preferred size; row height still follows the fixed 40-pixel cell
        // height set in the constructor.
        renderer.setPreferredSize(new Dimension(200, 33));
        return renderer;
    }

    @Override
    public boolean cancelAction() {
        // False only after Ok has closed the window in closing mode; save mode never changes it.
        return cancelled;
    }

    @Override
    public void resetPanel() {
    }

    @Override
    public void initResources(T initModel) {
    }

    @Override
    public void setParentUI(Window window) {
        parentUI = window;
    }

    @Override
    public Fadable formPanel() {
        // The panel itself is what the host places in its window.
        return this;
    }

    public boolean isDontCloseAfterSave() {
        return dontCloseAfterSave;
    }

    public void setDontCloseAfterSave(boolean dontCloseAfterSave) {
        this.dontCloseAfterSave = dontCloseAfterSave;
    }

    public void setQuestion(String question) {
        // Wrapping the text in an HTML paragraph lets a long question wrap inside the label rather
        // than being cut off.
        qdetailsLabel.setText("<html><p>" + question + "</p></html>");
    }

    public void setButtonText(String text) {
        // Changes only the label; Ok still behaves according to dontCloseAfterSave.
        okButton.setText(text);
    }
}
