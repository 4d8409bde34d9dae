/*
 * Shows a list of items as a grid of custom-drawn cells in a JTable and lets the user pick one,
 * returning it as captured input. A subclass supplies the items, the per-cell renderer and a
 * fallback item. setList or refreshView builds a table model over the items with getColumnCount
 * columns, registers this form as the cell renderer and wraps the table in an ItemSelectorControl.
 * Selection events come back through that control to onItemSelectionMade, and the trigger
 * callbacks reach onItemDoubleClicked, which clears the cancelled flag and closes the form.
 * inputAfterSubmit then reads the chosen item from the control.
 */
package com.daldevex.salespoint.gui.desktop.components.inputs;

import com.daldevex.desktop.tables.context.TableContextTriggerListener;
import com.daldevex.desktop.tables.models.DefaultTabularDataSpreadTableModel;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.dialogs.DataViewingComponent;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.salespoint.gui.desktop.components.tables.DefaultHATableContextManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public abstract class SimpleSpreadTableViewObjectInputForm<T> extends com.daldevex.harmony.resources.themes.panels.PlainThemePanel implements TableCellRenderer, DataViewingComponent, KeyListener, FocusListener, TableContextTriggerListener<T>, DataCapturingComponent<T> {

    /**
     * Starts with three columns and the cancelled flag set; only onItemDoubleClicked (also reached
     * from onEnterPressed) and touch-mode selection clear it. Subclasses must call setColumnCount
     * before setList for a different width to take effect.
     */
    public SimpleSpreadTableViewObjectInputForm() {
        initComponents();
        setColumnCount(3);
        setCancelled(true);
    }

    /**
     * Assigned in setList and refreshView just before this form is installed as the table's
     * default renderer, so it is set whenever getTableCellRendererComponent runs.
     */
    private SimpleSpreadTableViewRenderer<T> renderer;
    /**
     * Blank panel returned for null cell values.
     */
    private PlainThemePanel empty;
    private DefaultTabularDataSpreadTableModel model;
    /**
     * Created in setList and refreshView; getSelectedItem and inputAfterSubmit read the current
     * item from it, so one of those methods must run first.
     */
    private ItemSelectorControl control;
    /**
     * Grid width handed to each new table model; a change applies only when the model is next
     * rebuilt.
     */
    private int columnCount;

    /**
     * Rebuilds the model from a fresh getListOfItems call but keeps the existing renderer
     * registration and selection control. An empty list leaves the previous model in place. The
     * model is keyed on the first item's runtime class.
     */
    public void reset() {
        List<T> users = getListOfItems();
        if (!users.isEmpty()) {
            model = new DefaultTabularDataSpreadTableModel(users.get(0).getClass(), users, getColumnCount());
            itemTable.setModel(model);
        }
    }

    public void hideTitleBar() {
        titleBarPanel.setVisible(false);
    }

    public void showTitleBar() {
        titleBarPanel.setVisible(true);
    }


    /**
     * Row height in pixels, replacing the initial 100 set in initComponents.
     */
    public void updateRowHeight(int h) {
        itemTable.setRowHeight(h);
    }

    /**
     * A null iconPath keeps the current icon, which starts as the built-in time32 image.
     */
    public void setWindowTitle(String title, String iconPath) {
        windowTitleLabel.setText(title);
        if (iconPath != null) {
            windowTitleLabel.setIcon(ImageResources.get().findImageIcon(iconPath));
        }

    }

    /**
     * Builds the model for the given list and installs this form as default renderer for the
     * element class, then creates a fresh selection control on the table. For an empty list there
     * is no element to read a class from, so String.class is used for both model and renderer.
     */
    public void setList(List<T> users) {

        renderer = getRenderer();
        empty = new PlainThemePanel();
        if (!users.isEmpty()) {
            System.out.println(users);
            System.out.println("users.get(0): " + users.get(0));
            model = new DefaultTabularDataSpreadTableModel(users.get(0).getClass(), users, getColumnCount());
            // The renderer is registered for the same runtime class that is given to the model.
            itemTable.setDefaultRenderer(users.get(0).getClass(), this);
            itemTable.setModel(model);

        } else {
            model = new DefaultTabularDataSpreadTableModel(String.class, users, getColumnCount());

            itemTable.setDefaultRenderer(String.class, this);
            itemTable.setModel(model);
        }

        // The control is bound to the table with the popup menu and its menu item. This form is
        // set as its trigger listener, the role in which onItemDoubleClicked is implemented.
        control = new ItemSelectorControl(itemTable, this.jPopupMenu1, this.jMenuItem1);
        control.setTriggerListener(this);
        control.configure();
    }

    public int getColumnCount() {
        return columnCount;
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    /**
     * Same rebuild as setList but with items from getListOfItems. When that list is empty, the
     * previous model and renderer registration stay, yet a new selection control is still created.
     */
    @Override
    public void refreshView() {
        super.refreshView();

        renderer = getRenderer();
        empty = new PlainThemePanel();

        List<T> users = getListOfItems();
        if (!users.isEmpty()) {
            model = new DefaultTabularDataSpreadTableModel(users.get(0).getClass(), users, getColumnCount());
            itemTable.setDefaultRenderer(users.get(0).getClass(), this);
            itemTable.setModel(model);

        }

        control = new ItemSelectorControl(itemTable, this.jPopupMenu1, this.jMenuItem1);
        control.setTriggerListener(this);
        control.configure();
    }

    /**
     * Returns the control's current item, or the subclass default when nothing is selected.
     * Callers get a non-null result as long as getDefaultItem returns one.
     */
    @Override
    public T inputAfterSubmit() {
        T item = control.getPresentObject();
        if (item == null) {
            return getDefaultItem();//non null object expected
        }
        return item;
    }

    @Override
    public void resetPanel() {
    }

    @Override
    public void initResources(T initModel) {
    }

    public abstract SimpleSpreadTableViewRenderer<T> getRenderer();

    public abstract List<T> getListOfItems();

    public abstract T getDefaultItem();

    /**
     * Selection alone closes the form only in touch mode. The ui.sales.cartview.touch flag is read
     * first through getBoolByUser and then through getBool, each defaulting to false, and either
     * being true is enough. Otherwise the form stays open after a selection.
     */
    public void onItemSelectionMade(T selected) {
        boolean touch = HADataBinder.getBoolByUser("ui.sales.cartview.touch", Boolean.FALSE)
                || HADataBinder.getBool("ui.sales.cartview.touch", Boolean.FALSE);

        if (touch) {
            setCancelled(false);
            close();
        }
    }

    public T getSelectedItem() {
        return control.getPresentObject();
    }

    /**
     * Every cell draws through the same shared renderer component. It is handed the item with a
     * selected flag of true when the cell is selected or focused, and false only when neither
     * holds. Example: an unselected cell that has keyboard focus is passed true. Null values get
     * the blank panel.
     */
    @Override
    public Component getTableCellRendererComponent(final JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

        T presenter = (T) value;
        if (presenter != null) {

            if (!isSelected && !hasFocus) {
                renderer.setValue(presenter, false);
                return renderer.getComponent();
            } else {
                renderer.setValue(presenter, true);

                return renderer.getComponent();
            }


        }
        return empty;
    }

    /**
     * Adapts the context manager's selection callback to the enclosing form's onItemSelectionMade.
     */
    private final class ItemSelectorControl extends DefaultHATableContextManager<T> {

        public ItemSelectorControl(JTable refTable,
                javax.swing.JPopupMenu nodeContext,
                javax.swing.JMenuItem nodePointer) {

            super(refTable, nodeContext, nodePointer);
        }

        @Override
        protected void onSelectionMade(T obj) {
            onItemSelectionMade(obj);
        }
    }

    /**
     * Accepts by clearing the cancelled flag before closing; the item itself is read afterwards
     * from the control by inputAfterSubmit.
     */
    @Override
    public void onItemDoubleClicked(T item, int row, int column) {
        setCancelled(false);
        close();
    }

    /**
     * Enter follows the same accept path as a double-click.
     */
    public void onEnterPressed(T item, int row, int column) {
        onItemDoubleClicked(item, row, column);
    }

    /**
     * Nothing in this class registers the form as a key or focus listener, and these interface
     * methods do nothing.
     */
    @Override
    public void keyPressed(KeyEvent e) {
    }

    @Override
    public void keyReleased(KeyEvent e) {
    }

    @Override
    public void keyTyped(KeyEvent e) {
    }

    @Override
    public void focusGained(FocusEvent e) {
    }

    @Override
    public void focusLost(FocusEvent e) {
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Builds the form: a title bar stacked above a borderless scroll pane holding the table,
        // both inside a themed outer panel.
        jPopupMenu1 = new javax.swing.JPopupMenu();
        jMenuItem1 = new javax.swing.JMenuItem();
        theme_282828_HarmonyPanel1 = new com.daldevex.harmony.resources.themes.panels.Theme_282828_HarmonyPanel();
        itemsTableScrollPane = new javax.swing.JScrollPane();
        // prepareRenderer clears opacity on every JComponent a renderer returns, regardless of
        // selection. Cells therefore show the non-opaque table and viewport backgrounds instead of
        // painting their own.
        itemTable = new javax.swing.JTable(){
            @Override
            public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
                Component c = super.prepareRenderer(renderer, row, column);
                if (c instanceof  JComponent) {
                    boolean isOpaque = rowSelectionAllowed&&getSelectedRow()==row;
                    ((JComponent)c).setOpaque(false);}

                return c;
            }
        };
        titleBarPanel = new com.daldevex.harmony.resources.themes.panels.Theme_282828_HarmonyPanel();
        windowTitleLabel = new javax.swing.JLabel();

        jMenuItem1.setText("jMenuItem1");
        jPopupMenu1.add(jMenuItem1);

        setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

        theme_282828_HarmonyPanel1.setApplyTranspenrencyPanel(false);
        theme_282828_HarmonyPanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(3, 3, 3, 3));
        theme_282828_HarmonyPanel1.setIgnoreAutoComponentSettings(true);

        itemsTableScrollPane.setBorder(BorderFactory.createLineBorder(new Color(249, 249, 249)));

        itemsTableScrollPane.setOpaque(false);

        itemTable.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        // Empty placeholder model until setList, refreshView or reset replaces it.
        itemTable.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        // With both row and column selection allowed, JTable selects single cells, so each cell is
        // picked on its own.
        itemTable.setColumnSelectionAllowed(true);
        itemTable.setGridColor(new java.awt.Color(153, 153, 153));
        itemTable.setIntercellSpacing(new java.awt.Dimension(5, 5));
        itemTable.setOpaque(false);
        itemTable.setRowHeight(100);
        itemTable.setShowHorizontalLines(false);
        itemTable.setShowVerticalLines(false);
        itemTable.setTableHeader(null);
        itemTable.addFocusListener(new java.awt.event.FocusAdapter() {
            @Override
            public void focusGained(java.awt.event.FocusEvent evt) {
                itemTableFocusGained(evt);
            }
        });
        itemTable.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyPressed(java.awt.event.KeyEvent evt) {
                itemTableKeyPressed(evt);
            }
        });
        itemsTableScrollPane.setViewportView(itemTable);
        itemsTableScrollPane.getViewport().setOpaque(false);
        itemsTableScrollPane.getViewport().setBorder(null);
        itemsTableScrollPane.getVerticalScrollBar().setOpaque(true);
        itemsTableScrollPane.setViewportBorder(null);
        itemsTableScrollPane.getVerticalScrollBar().setBorder(null);
        itemsTableScrollPane.setViewportView(itemTable);
        itemsTableScrollPane.setBorder(javax.swing.BorderFactory.createEmptyBorder());
        itemsTableScrollPane.setOpaque(false);
        itemTable.setBorder(null);
        itemsTableScrollPane.getVerticalScrollBar().setOpaque(false);
        itemsTableScrollPane.getVerticalScrollBar().setBorder(javax.swing.BorderFactory.createEmptyBorder());
        // A zero preferred width makes the vertical scroll bar take no horizontal space beside the
        // cells.
        itemsTableScrollPane.getVerticalScrollBar().setPreferredSize(new Dimension(0, 200));

            titleBarPanel.setApplyTranspenrencyPanel(false);
            titleBarPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(3, 1, 3, 1));
            titleBarPanel.setIgnoreAutoComponentSettings(true);
            titleBarPanel.setThemeKey("F9F9F9");

            windowTitleLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_13"));
            windowTitleLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/time32.png"))); // NOI18N
            windowTitleLabel.setText("Make Selection");

            javax.swing.GroupLayout titleBarPanelLayout = new javax.swing.GroupLayout(titleBarPanel);
            titleBarPanel.setLayout(titleBarPanelLayout);
            titleBarPanelLayout.setHorizontalGroup(
                titleBarPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(titleBarPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(windowTitleLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addContainerGap())
            );
            titleBarPanelLayout.setVerticalGroup(
                titleBarPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(windowTitleLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            );

            javax.swing.GroupLayout theme_282828_HarmonyPanel1Layout = new javax.swing.GroupLayout(theme_282828_HarmonyPanel1);
            theme_282828_HarmonyPanel1.setLayout(theme_282828_HarmonyPanel1Layout);
            theme_282828_HarmonyPanel1Layout.setHorizontalGroup(
                theme_282828_HarmonyPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(itemsTableScrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 270, Short.MAX_VALUE)
                .addComponent(titleBarPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            );
            theme_282828_HarmonyPanel1Layout.setVerticalGroup(
                theme_282828_HarmonyPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, theme_282828_HarmonyPanel1Layout.createSequentialGroup()
                    .addComponent(titleBarPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(itemsTableScrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 317, Short.MAX_VALUE))
            );

            javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
            this.setLayout(layout);
            layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(theme_282828_HarmonyPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            );
            layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(theme_282828_HarmonyPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            );
        }// </editor-fold>//GEN-END:initComponents

    private void itemTableFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_itemTableFocusGained
    }//GEN-LAST:event_itemTableFocusGained

    private void itemTableKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_itemTableKeyPressed
    }//GEN-LAST:event_itemTableKeyPressed
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JTable itemTable;
    private javax.swing.JScrollPane itemsTableScrollPane;
    private javax.swing.JMenuItem jMenuItem1;
    private javax.swing.JPopupMenu jPopupMenu1;
    private com.daldevex.harmony.resources.themes.panels.Theme_282828_HarmonyPanel theme_282828_HarmonyPanel1;
    private com.daldevex.harmony.resources.themes.panels.Theme_282828_HarmonyPanel titleBarPanel;
    private javax.swing.JLabel windowTitleLabel;
    // End of variables declaration//GEN-END:variables
}
