/*
 * Provides the body of a choice dialog: a searchable item list on the left, a table on the right
 * that is filled in the background for whichever item is selected, a question label above and
 * Accept/Cancel buttons below. Callers supply items with setModels, optionally a
 * SelectionContentLoader that builds the table model for a selection and a ChoiceItemRenderer for
 * item text. setParentUI must be called before the user can accept or cancel, since both hide that
 * window. Each selection change starts a worker thread, and a request counter lets only the newest
 * result reach the table. After the window closes, the host reads cancelAction and
 * inputAfterSubmit for the outcome.
 */
package com.daldevex.salespoint.gui.desktop.components.inputs;

import com.daldevex.data.operations.search.basic.SearchDataOperation;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGRayCellRenderer;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Acts as its own list cell renderer and as the listener for its buttons, search field and list,
 * routing each event by its source in actionPerformed and mouseClicked.
 */
public class SimpleJListChoiceInputWithLoadingTablePanel<T> extends Theme_F9F9F9_HarmonyPanel implements ListCellRenderer, DataCapturingComponent<T>, ActionListener, MouseListener, ListSelectionListener {

    /**
     * Creates new form SimpleJListChoiceInputWithLoadingTablePanel
     */
    public SimpleJListChoiceInputWithLoadingTablePanel() {
        // initComponents must run first because it creates itemsList; the next lines then swap its
        // five placeholder strings for an empty model and attach this panel as renderer and
        // selection listener.
        initComponents();
        this.itemsList.setCellRenderer(this);
        this.itemsList.setModel(new DefaultComboBoxModel());
        this.itemsList.addListSelectionListener(this);
    }

    /**
     * Optional; while null, selection changes leave the table untouched.
     */
    private SelectionContentLoader sLoader;
    /**
     * Read and written only on the event dispatch thread: incremented in valueChanged and compared
     * in the runnable posted through invokeLater.
     */
    private int loadRequest;

    @Override
    public void valueChanged(ListSelectionEvent e) {
        // Null when the selection is cleared, for example when a new list model replaces the old
        // one; the null is passed to the loader unchanged.
        final T selected = (T) itemsList.getSelectedValue();
        System.out.println("Selected: " + selected);
        if ( sLoader != null ){
            // load the table content in the background, then show it on the EDT
            final int request = ++loadRequest;
            Runnable r = new Runnable(){
                @Override
                public void run() {
                    // Runs on the worker thread, so a loader implementation must not touch Swing
                    // components.
                    final ContextTableModel mo = sLoader.getModelForSelection(selected);
                    
                    SwingUtilities.invokeLater(new Runnable(){
                        @Override
                        public void run() {
                             if (request == loadRequest) {
                                 inputTableView.configureTable(true, false, mo);
                             }
                        }
                    });
                }                
            };
            // A new thread is started for every selection event, and earlier threads are neither
            // pooled nor stopped.
            new Thread(r).start();
        }
    }

    /**
     * Shows the array as given but leaves objectsList and sLoader unchanged, so searching and
     * table loading keep using whatever the other overload last set, or do nothing if it was never
     * called.
     */
    public void setModels(T[] objectsList) {
        this.itemsList.setModel(new DefaultComboBoxModel(objectsList));
    }

    public void setModels(List<T> iobjectsList, SelectionContentLoader sLoader) {
        this.objectsList = iobjectsList;
        this.sLoader = sLoader;
        // The model reads the objectsList field on every call, so it reflects whichever list is
        // currently stored there.
        this.itemsList.setModel(new AbstractListModel() {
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
     * @param renderer the listRenderer to set
     */
    public void setListRenderer(ChoiceItemRenderer renderer) {
        // When set, getListCellRendererComponent takes each row's text from it instead of
        // toString.
        this.listRenderer = renderer;
    }

    @Override
    public void refreshView() {
        // Moves keyboard focus to the search field so the user can type a filter straight away.
        searchField.requestFocusInWindow();
    }

    @Override
    public void initResources(T initModel) {
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        jSeparator3 = new JSeparator();
        tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
        qdetailsLabel = new JLabel();
        jToolBar1 = new JToolBar();
        okButton = new FadeButton();
        jSeparator4 = new JToolBar.Separator();
        cancelButton = new FadeButton();
        jSplitPane1 = new JSplitPane();
        tGrayThemeSimplePanel2 = new TGrayThemeSimplePanel();
        jScrollPane1 = new JScrollPane();
        itemsList = new JList<>();
        searchField = new FadeTextField();
        inputTableView = new PlainWhiteEditableTablePanel<>();

        setApplyTranspenrencyPanel(false);
        setThemeKey("FFFFFF");

        tGrayThemeSimplePanel1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        qdetailsLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        qdetailsLabel.setText("---");
        qdetailsLabel.setVerticalAlignment(SwingConstants.TOP);

        jToolBar1.setBorder(null);
        jToolBar1.setFloatable(false);
        jToolBar1.setOpaque(false);

        okButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/knob_green16.png"))); // NOI18N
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

        jSplitPane1.setBorder(null);
        // The left pane starts 250 px wide; a resize weight of 0.4 gives it 40% of any extra
        // width, so widening by 100 px adds 40 px to the list and 60 px to the table.
        jSplitPane1.setDividerLocation(250);
        jSplitPane1.setResizeWeight(0.4);
        jSplitPane1.setOpaque(false);

        jScrollPane1.setBorder(null);
        jScrollPane1.setViewportBorder(BorderFactory.createLineBorder(new Color(255, 255, 255), 4));

        itemsList.setFont(UIFonts.get("SEGOE_UI_0_11"));
        // Placeholder items, replaced by the constructor right after this method returns.
        itemsList.setModel(new AbstractListModel() {
            String[] strings = { "Item 1", "Item 2", "Item 3", "Item 4", "Item 5" };
            @Override
            public int getSize() { return strings.length; }
            @Override
            public Object getElementAt(int i) { return strings[i]; }
        });
        // Allows a contiguous range to be selected, but inputAfterSubmit returns only the value at
        // the lowest selected index, as JList.getSelectedValue does.
        itemsList.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
        itemsList.setOpaque(false);
        itemsList.addMouseListener(this);
        jScrollPane1.setViewportView(itemsList);
        jScrollPane1.getViewport().setOpaque(false);
        jScrollPane1.getVerticalScrollBar().setOpaque(false);
        jScrollPane1.getHorizontalScrollBar().setOpaque(false);

        // Initial text; pressing Enter in this field runs the search, which filters on whatever
        // text is present, this one included, if the user has not cleared it.
        searchField.setText("Search...");
        searchField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        searchField.addActionListener(this);

        GroupLayout tGrayThemeSimplePanel2Layout = new GroupLayout(tGrayThemeSimplePanel2);
        tGrayThemeSimplePanel2.setLayout(tGrayThemeSimplePanel2Layout);
        tGrayThemeSimplePanel2Layout.setHorizontalGroup(
            tGrayThemeSimplePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1)
            .addComponent(searchField, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
        );
        tGrayThemeSimplePanel2Layout.setVerticalGroup(
            tGrayThemeSimplePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel2Layout.createSequentialGroup()
                .addComponent(searchField, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1))
        );

        jSplitPane1.setLeftComponent(tGrayThemeSimplePanel2);
        jSplitPane1.setRightComponent(inputTableView);

        GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(qdetailsLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jToolBar1, GroupLayout.DEFAULT_SIZE, 866, Short.MAX_VALUE)
                    .addComponent(jSplitPane1, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                .addContainerGap())
        );
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addGap(3, 3, 3)
                .addComponent(qdetailsLabel, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSplitPane1, GroupLayout.DEFAULT_SIZE, 543, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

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
    }
    @Override
    public void actionPerformed(ActionEvent evt) {
        if (evt.getSource() == searchField) {
            SimpleJListChoiceInputWithLoadingTablePanel.this.searchFieldActionPerformed(evt);
        }
        else if (evt.getSource() == okButton) {
            SimpleJListChoiceInputWithLoadingTablePanel.this.okButtonActionPerformed(evt);
        }
        else if (evt.getSource() == cancelButton) {
            SimpleJListChoiceInputWithLoadingTablePanel.this.cancelButtonActionPerformed(evt);
        }
    }

    @Override
    public void mouseClicked(MouseEvent evt) {
        if (evt.getSource() == itemsList) {
            SimpleJListChoiceInputWithLoadingTablePanel.this.itemsListMouseClicked(evt);
        }
    }

    @Override
    public void mouseEntered(MouseEvent evt) {
        return;
    }

    @Override
    public void mouseExited(MouseEvent evt) {
        return;
    }

    @Override
    public void mousePressed(MouseEvent evt) {
        return;
    }

    @Override
    public void mouseReleased(MouseEvent evt) {
        return;
    }
    private FadeButton cancelButton;
    private PlainWhiteEditableTablePanel inputTableView;
    private JList itemsList;
    private JScrollPane jScrollPane1;
    private JSeparator jSeparator3;
    private JToolBar.Separator jSeparator4;
    private JSplitPane jSplitPane1;
    private JToolBar jToolBar1;
    private FadeButton okButton;
    private JLabel qdetailsLabel;
    private FadeTextField searchField;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel2;
    /**
     * Marks the outcome as accepted and hides the host window; parentUI must already be set
     * through setParentUI, or this dereferences null.
     */
    private void okButtonActionPerformed(ActionEvent evt) {
        this.cancelled = false;
        this.parentUI.setVisible(false);
    }

    private void cancelButtonActionPerformed(ActionEvent evt) {
        this.cancelled = true;
        this.parentUI.setVisible(false);
    }

    private void itemsListMouseClicked(MouseEvent evt) {
        // A double or triple click accepts the item the list selected on the first click and
        // closes the window the same way Accept does; okButtonActionPerformed does not read its
        // event, so null is passed.
        if (evt.getClickCount() == 2) {
            itemsList.locationToIndex(evt.getPoint());
            okButtonActionPerformed(null);
        }
        else if (evt.getClickCount() == 3) {
            itemsList.locationToIndex(evt.getPoint());
            okButtonActionPerformed(null);
        }
    }

    private void searchFieldActionPerformed(ActionEvent evt) {
        // Without a list stored by setModels(List, ...) there is nothing to search.
        if (this.objectsList == null) {
            return;
        }

        // The search mode is chosen from the class of the first element of the stored list, so a
        // search with no results does not stop further searches.
        if (!this.objectsList.isEmpty()) {
            // Only the first element's class decides the mode, so a mixed list is searched
            // entirely as that element's kind.
            T obj = this.objectsList.get(0);
            Class ss = obj.getClass();
            // Classes carrying the JPA @Entity annotation are searched through SearchDataOperation
            // with the field text and that class; its results replace the shown model but not
            // objectsList, and they need not be items from objectsList.
            if (ss.isAnnotationPresent(Entity.class)) {
                //search on the db
                final List<T> results = new SearchDataOperation(this.searchField.getText(), obj.getClass()).operate();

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

                final List<T> nList = new ArrayList<>();
                //search in memory
                for (T t : this.objectsList) {
                    // Case-sensitive substring match on toString: with the text "ab", "Cab"
                    // matches but "AB" does not, and empty text matches every item.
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
     * Supplies the display text for each list item.
     */
    public interface ChoiceItemRenderer<T> {

        public String renderItem(T item);
    }

    /**
     * Builds the table model for the selected item; valueChanged calls it on a background thread,
     * possibly with null.
     */
    public interface SelectionContentLoader<T> {

        public ContextTableModel getModelForSelection(T selection);
    }

    @Override
    public T inputAfterSubmit() {
        // Returns the item selected at submit time, or null if none; cancelling leaves the
        // selection in place, so cancelAction must be checked to tell the two outcomes apart.
        return (T) this.itemsList.getSelectedValue();
    }
    /**
     * Starts true, so closing the window any way other than Accept reads as cancelled; only the
     * Accept and Cancel handlers change it, and nothing here resets it.
     */
    private boolean cancelled = true;
    private List<T> objectsList;
    protected TGRayCellRenderer defaultRenderer;
    protected TGRayCellRenderer defaultSelectedRenderer;

    {
        // An instance initializer runs before the constructor body, so both renderers exist before
        // the list is first painted.
        defaultRenderer = new TGRayCellRenderer("transparent_gray");
        defaultSelectedRenderer = new TGRayCellRenderer("transparent_white");
    }

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        // One shared renderer serves every row, so its text must be set again on each call.
        JLabel renderer = (JLabel) defaultRenderer.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        if (isSelected || cellHasFocus) {
            if (this.listRenderer != null) {
                this.defaultRenderer.setText(this.listRenderer.renderItem(value));
            } else {
                this.defaultRenderer.setText((value.toString()));
            }
        } else {
            if (this.listRenderer != null) {
                this.defaultRenderer.setText(this.listRenderer.renderItem(value));
            } else {
                this.defaultRenderer.setText((value.toString()));
            }
        }
        // Fixes each row at 33 px high with a preferred width of 200 px.
        renderer.setPreferredSize(new Dimension(200, 33));
        return renderer;
    }

    @Override
    public boolean cancelAction() {
        return this.cancelled;
    }
    private ChoiceItemRenderer listRenderer;

    @Override
    public void resetPanel() {
    }
    private Window parentUI;

    @Override
    public void setParentUI(Window parent) {
        // The window hidden by Accept, Cancel and a double click; it must be set before any of
        // these can happen.
        this.parentUI = parent;
    }

    @Override
    public com.daldevex.harmony.panels.Fadable formPanel() {
        // The panel itself serves as the dialog's form panel.
        return this;
    }

    public void setQuestion(String q) {
        // Wrapping the question in an HTML paragraph lets the label break long text across lines;
        // any markup inside q is interpreted as HTML too.
        this.qdetailsLabel.setText("<html><p>" + q + "</p></html>");
    }

    public void seButtonText(String q) {
        // Applies the same HTML wrapping to the Accept button's label.
        this.okButton.setText("<html><p>" + q + "</p></html>");
    }
}
