/*
 * Shows the rows of a ContextTableModel in a JTable on a themed surface, and serves as the table's
 * own cell renderer. For each cell it picks one of a few reused labels by looking at selection,
 * the blocked state from the context manager, basket membership and an optional rendering
 * condition. The constructor reads the font size and theme from the HADataBinder registry, builds
 * the components, and installs the model, renderers and editors. It then ties a fade manager to
 * the table surface. Action groups become toggle buttons whose popup menus are kept in MENUMAP by
 * group name, so createGroupButton has to run before updateGroup, deleteGroup, hideGroup or
 * showGroup can act on that name, and fillCustomToolbar has to run first if the buttons should go
 * on an outside toolbar.
 */
package com.daldevex.salespoint.gui.desktop.components.tables;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.desktop.tables.context.TableCellRenderingCondition;
import com.daldevex.desktop.tables.context.TableContextManager;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.HarmonyActionExecutor;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPanelManager;
import com.daldevex.harmony.UIPanelToggler;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.dialogs.DataViewingComponent;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.resources.images.Images;
import com.daldevex.harmony.resources.themes.labels.BlueThemeLabel;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.HarmonyThemes;
import com.daldevex.harmony.resources.themes.panels.Theme_282828_HarmonyPanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField;
import com.daldevex.salespoint.gui.desktop.components.labels.FadeLabel;
import com.daldevex.salespoint.gui.desktop.components.labels.WhiteLabel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

/**
 * The panel registers itself as the renderer for String, Integer and Long columns and, when the
 * header is shown, for the header, so getTableCellRendererComponent at the bottom decides the look
 * of those cells.
 */
public class TableWithBasketOperationViewPanel<T> extends Theme_282828_HarmonyPanel implements TableCellRenderer, DataViewingComponent, HADataTablePanel<T> {

    /**
     * showHeader must be set before initComponents runs, because that method removes the table
     * header when it is false; useTagIcon puts the item icon on column 1 of body cells.
     */
    private boolean showHeader, useTagIcon;
    /**
     * Handed to every action built by configureButton, and asked by isInSelectionGroup whether a
     * row's column-0 value is blocked; while it is null no row counts as blocked.
     */
    private TableContextManager<T> contextManager;
    /**
     * Called for the header and for body cells after the default colours and icons are chosen, so
     * it can restyle the chosen label; for body cells the label font is applied after it runs.
     */
    private TableCellRenderingCondition<T> renderingConditioner;
    /**
     * Created in the constructor on this panel's GroupLayout; fades back to tableSurfacePanel in
     * resetViewToTable and returnToTableView.
     */
    private UIPanelManager surfaceManager;
    /**
     * The two editors are rebuilt on every configureEditorsForTable call, so configureTable
     * replaces the ones the constructor made.
     */
    private FadeDecimalTextField numEditor;
    private FadeTextField editor;
    /**
     * Set through setContextUIManager and forwarded to configureButton for every menu item built
     * afterwards.
     */
    private UIPanelManager uiManager;
    /**
     * Theme read in the constructor and possibly replaced by fillCustomToolbar; the renderer uses
     * its foreground for the header and falls back to white or black when it is null.
     */
    private HarmonyThemes hth;

    /**
     * Without a header and without a model, so the placeholder model from initComponents stays
     * until configureTable is called.
     */
    public TableWithBasketOperationViewPanel() {
        this(false);
    }

    public TableWithBasketOperationViewPanel(boolean header) {
        this(header, null);
    }

    public TableWithBasketOperationViewPanel(ContextTableModel<T> model) {
        this(false, model);
    }

    /**
     * The order matters: showHeader is assigned before initComponents removes or keeps the header,
     * and renderers and editors are registered only after initComponents has created dataTable.
     * The font size comes from the registry as a string with "12" as the default and goes through
     * Integer.parseInt, so a non-numeric registry value throws NumberFormatException here.
     */
    public TableWithBasketOperationViewPanel(boolean header, ContextTableModel<T> model) {
        String fontsize = (String) HADataBinder.getinRegistry("ui.general.theme.fontsize.object", "12");
        setLabelFont(UIFonts.get("SEGOE_UI_0_12", Integer.parseInt(fontsize)));
        showHeader = header;
        initComponents();
        if (model != null) {

            // A null model leaves the four-row, zero-column placeholder in place; the renderer
            // casts the table model to ContextTableModel, so a real model has to be installed
            // before any String, Integer or Long cell is drawn.
            dataTable.setModel(model);
        }
        // getRegistryObject is given Blue as the default; the header panel takes its colour code
        // from this theme and replaces the fixed key set in initComponents.
        hth = (HarmonyThemes) HADataBinder.getRegistryObject("ui.general.theme.color.object", HarmonyThemes.Blue);
        tableHeaderIPanel.setThemeKey(hth.getColorCode());
        // The built-in group bar stays hidden until showMenuGroups, even after buttons are added
        // to it.
        tableContextMenuBar.setVisible(false);
        configureRenderersForTable(model);
        configureEditorsForTable();
        // The key joins a fixed prefix with a generated five-unit key; the cast to GroupLayout
        // holds only because initComponents installs one on this panel.
        surfaceManager = UIPanelManager.get("TABLE_WITH_BASKET" + CommonRandomNoUtils.generateKey(5), (GroupLayout) this.getLayout());
        surfaceManager.initFadable(tableSurfacePanel);
    }

    @Override
    public TableContextManager getTableContextManager() {
        return contextManager;
    }
    /**
     * Runs from formComponentResized on every resize and does nothing here, so row heights stay at
     * the initial 30 or whatever setRowHeight set.
     */
    @Override

    public void updateRowDimensions() {
    }

    /**
     * Fades the surface manager back to the table surface, the same step as returnToTableView.
     */
    @Override

    public void resetViewToTable() {
        surfaceManager.fadeThruPanels(tableSurfacePanel);
    }

    public TableCellRenderingCondition<T> getRenderingConditioner() {
        return renderingConditioner;
    }

    /**
     * The renderer reads this at paint time; setting it does not repaint, so cells already on
     * screen keep their look until the table repaints.
     */
    public void setRenderingConditioner(TableCellRenderingCondition<T> renderingConditioner) {
        this.renderingConditioner = renderingConditioner;
    }

    public void addTableActions(String groupName, List<HAExtendedUIPluginAction<T>> globalItems) {
    }

    /**
     * Only actions configured after this call receive the new manager; menu items that already
     * exist keep what they were built with.
     */
    public void setContextUIManager(UIPanelManager uiManager) {
        this.uiManager = uiManager;
    }

    /**
     * Sets up a menu item or toggle button from one action and returns the same button so callers
     * can add it directly. The action's icon resource and name override whatever setAction copied
     * from the action, the tooltip is emptied, the text is left-aligned, and the action gets the
     * context manager and this panel's table for its keystrokes. The action has to be non-null,
     * because it is dereferenced right after the guarded setAction.
     */
    protected AbstractButton configureButton(AbstractButton categoryView, HAExtendedUIPluginAction<T> action, UIPanelManager group, TableContextManager<T> contextManager) {
        if (action != null) {
            // Swing's setAction copies the action's properties onto the button, so the explicit
            // text, icon and tooltip set below are applied afterwards to take precedence.
            categoryView.setAction(action);
        }
        String iconRes = action.getIconRes();
        String itemTitle = action.getActionName();
        categoryView.setFocusable(false);
        action.setContextManager(contextManager);
        categoryView.setFont(UIFonts.get("SEGOE_UI_0_11"));
        categoryView.setForeground(Color.black);
        if (iconRes == null || iconRes.equalsIgnoreCase("")) {
            iconRes = action.getIconRes();
        }
        // The icon is looked up by resource name in ImageResources rather than taken from the
        // action.
        categoryView.setIcon(ImageResources.get().findIcon(iconRes));
        if (itemTitle == null || itemTitle.equalsIgnoreCase("")) {
            if (action != null) {
                categoryView.setText(action.getActionName());
            }
        } else {
            categoryView.setText(itemTitle);
        }

        // Clears any tooltip that setAction may have copied from the action's description.
        categoryView.setToolTipText("");
        // Gives the action this panel's JTable so it can register its key strokes there.
        action.setUpStrokes(this.getTable());
        categoryView.setHorizontalAlignment(SwingConstants.LEFT);
        return categoryView;
    }

    /**
     * Only String, Integer and Long columns, as reported by the model's column classes, go through
     * this panel; other column classes keep JTable's default renderers. The header renderer is set
     * only when showHeader is true, because otherwise initComponents has removed the header and
     * getTableHeader would have nothing to return.
     */
    public final void configureRenderersForTable(ContextTableModel<T> model) {
        dataTable.setDefaultRenderer(String.class, this);
        dataTable.setDefaultRenderer(Integer.class, this);
        dataTable.setDefaultRenderer(Long.class, this);
        if (showHeader) {
            dataTable.getTableHeader().setDefaultRenderer(this);
        }

    }

    /**
     * Gives String columns an upper-case text field editor, and Integer and Long columns one
     * shared decimal field editor. Each call creates new instances. Both listeners react to Enter
     * in the field: they log the event, read the selected cell, and cancel the edit if the table
     * is still editing. Cancelling leaves the model untouched.
     */
    public final void configureEditorsForTable() {
        editor = new UpperCaseFadeTextField();
        editor.setFont(UIFonts.get("SEGOE_UI_1_13"));
        editor.addActionListener(new ActionListener() {
            @Override

            public void actionPerformed(ActionEvent e) {
                int row = dataTable.getSelectedRow();
                int col = dataTable.getSelectedColumn();

                Global.log(this, "Entered");
                dataTable.getValueAt(row, col);
                // cancelCellEditing ends the edit without writing the editor text into the model,
                // and it runs only if the table is still in editing mode when this listener gets
                // the event.
                if (dataTable.isEditing()) {
                    dataTable.getCellEditor().cancelCellEditing();
                }
            }
        });

        // A DefaultCellEditor built on a text field starts editing on a double click by default.
        DefaultCellEditor defEditor = new DefaultCellEditor(editor);
        dataTable.setDefaultEditor(String.class, defEditor);

        numEditor = new FadeDecimalTextField();
        numEditor.setFont(UIFonts.get("SEGOE_UI_1_13"));
        numEditor.addActionListener(new ActionListener() {
            @Override

            public void actionPerformed(ActionEvent e) {
                int row = dataTable.getSelectedRow();
                int col = dataTable.getSelectedColumn();
                Global.log(this, "Entered");
                dataTable.getValueAt(row, col);
                if (dataTable.isEditing()) {
                    dataTable.getCellEditor().cancelCellEditing();
                }
            }
        });
        // One DefaultCellEditor serves both Integer and Long columns; sharing works because a
        // JTable edits one cell at a time.
        DefaultCellEditor defNumEditor = new DefaultCellEditor(numEditor);
        dataTable.setDefaultEditor(Integer.class, defNumEditor);
        dataTable.setDefaultEditor(Long.class, defNumEditor);
    }

    /**
     * Turns auto-resize off so columns keep the widths from the given column model and the scroll
     * pane scrolls sideways when they are wider than the view. It then installs the column model
     * and the data model, and registers renderers and new editors again. Finally it re-themes the
     * header.
     */
    public void configureTable(ContextTableModel<T> model, TableColumnModel cmodel) {
        dataTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        dataTable.setColumnModel(cmodel);
        dataTable.setModel(model);
        configureRenderersForTable(model);
        configureEditorsForTable();
        // This local hth hides the field, so the theme read here colours the header panel and
        // label but does not change the theme the renderer later reads from the field.
        HarmonyThemes hth = null;
        hth = (HarmonyThemes) HADataBinder.getinRegistry("ui.general.theme.color.object", HarmonyThemes.Blue);
        System.out.println(hth);
        // getinRegistry may return null even with a default given, hence the explicit fallback to
        // Blue.
        if (hth == null) {
            hth = HarmonyThemes.Blue;
        }
        tableHeaderIPanel.setThemeKey(hth.getColorCode());
        tableHeaderILabel.setForeground(hth.getForeground());
    }

    /**
     * Links a group's popup menu to its toolbar button; createGroupButton passes null for the
     * separator, and the separator has no getter.
     */
    private static final class MenuMapEntry {

        private final JPopupMenu popupMenu;
        private final JToggleButton groupButton;
        private final JToolBar.Separator buttonSeparator;

        public MenuMapEntry(JPopupMenu popupMenu, JToggleButton groupButton, JToolBar.Separator buttonSeparator) {
            this.popupMenu = popupMenu;
            this.groupButton = groupButton;
            this.buttonSeparator = buttonSeparator;
        }

        public JToggleButton getGroupButton() {
            return groupButton;
        }

        public JPopupMenu getPopupMenu() {
            return popupMenu;
        }
    }

    /**
     * Keyed by group name. A second createGroupButton with the same name replaces the entry, and
     * the earlier button stays on its toolbar with nothing in the map pointing to it.
     */
    private final Map<String, MenuMapEntry> MENUMAP = new HashMap<String, MenuMapEntry>();

    /**
     * An unknown group name, or an entry without a popup, is ignored without error. Otherwise the
     * menu items are rebuilt from the new list, and the list is stored as the "groupItems" client
     * property. The button listeners read that property on each press, so the one-action shortcut
     * and the empty case follow the new list straight away.
     */
    public final void updateGroup(String groupName, List<HAExtendedUIPluginAction> globalItems) {
        MenuMapEntry mapEntry = MENUMAP.get(groupName);
        if (mapEntry == null) {
            return;
        }
        JPopupMenu ctxactionPopupMenu = mapEntry.getPopupMenu();
        if (ctxactionPopupMenu == null) {
            return;
        }
        ctxactionPopupMenu.removeAll();
        ctxactionPopupMenu.putClientProperty("groupItems", globalItems);
        for (HAExtendedUIPluginAction hAGlobalOptionMenuInfo : globalItems) {
            ctxactionPopupMenu.add(configureButton(new JMenuItem(), hAGlobalOptionMenuInfo, uiManager, contextManager));
        }
    }

    /**
     * Empties the popup and drops the map entry; the button is removed from tableContextMenuBar
     * only, so a button created on a custom toolbar stays there. An unknown name returns without
     * doing anything.
     */
    public final void deleteGroup(String groupName) {
        MenuMapEntry mapEntry = MENUMAP.get(groupName);
        if (mapEntry == null) {
            return;
        }
        JPopupMenu ctxactionPopupMenu = mapEntry.getPopupMenu();
        if (ctxactionPopupMenu == null) {
            return;
        }
        ctxactionPopupMenu.removeAll();
        tableContextMenuBar.remove(mapEntry.getGroupButton());
        MENUMAP.remove(groupName);

    }

    /**
     * The group must already exist; an unknown name leaves mapEntry null and the call throws
     * NullPointerException. The same holds for showGroup.
     */
    public final void hideGroup(String groupName) {
        MenuMapEntry mapEntry = MENUMAP.get(groupName);
        mapEntry.getGroupButton().setVisible(false);
    }

    public final void showGroup(String groupName) {
        MenuMapEntry mapEntry = MENUMAP.get(groupName);
        mapEntry.getGroupButton().setVisible(true);
    }

    /**
     * Hides or shows the built-in bar as a whole; buttons placed on a custom toolbar are not
     * affected.
     */
    public final void hideMenuGroups() {
        tableContextMenuBar.setVisible(false);
    }

    public final void showMenuGroups() {
        tableContextMenuBar.setVisible(true);
    }

    /**
     * Always throws UnsupportedOperationException; callers that need the JTable use getTable.
     */
    @Override
    public PlainWhiteEditableTablePanel getDataTable() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Keeps the last value passed to setRowHeight; it is 0 until then, even though the table
     * starts with rows 30 pixels high.
     */
    private int rowHeight;
    /**
     * Font applied to every body cell as the last styling step of the renderer; the constructor
     * sets it from the registry font size.
     */
    private Font labelfont;
    private boolean ignoreRenderer;
    /**
     * Collapse state for the heading double-click: false means the next double-click hides the
     * table surface.
     */
    private boolean toggle;

    /**
     * Hides the built-in toolbar panel and remembers the given toolbar, so createGroupButton calls
     * made afterwards put their buttons there. Buttons created earlier stay on the built-in bar.
     */
    public final void fillCustomToolbar(JToolBar customToolbar) {
        toolbarGreyPanel.setVisible(false);
        this.customToolbar = customToolbar;
        // Only when a user is logged in is the header re-themed from the sales theme key, and this
        // assignment also changes the theme field the renderer reads.
        if (UIContext.get().isLoggedIn()) {
            hth = (HarmonyThemes) HADataBinder.getRegistryObject("ui.sales.theme.color.object", HarmonyThemes.Blue);
            if (hth == null) {
                hth = HarmonyThemes.Blue;
            }
            tableHeaderIPanel.setThemeKey(hth.getColorCode());
        }
    }

    /**
     * Builds a popup with one menu item per action, plus a toggle button that carries the group
     * name, the icon and the mnemonic. Both are then stored under the name in MENUMAP. Releasing
     * the mouse on the button runs a sole action directly, hides the popup when there are no
     * actions, or opens the popup next to the pointer. The action listener follows the same rules,
     * but returns early for a single action so that one press does not run it twice.
     */
    public final void createGroupButton(String groupName, String iconRes, List<HAExtendedUIPluginAction> globalItems, char mnemonic) {
        JToggleButton groupButton;
        JPopupMenu ctxactionPopupMenu = new javax.swing.JPopupMenu();
        // The list is kept on the popup, not captured, so updateGroup can replace it later and the
        // listeners read the current one.
        ctxactionPopupMenu.putClientProperty("groupItems", globalItems);
        for (HAExtendedUIPluginAction hAGlobalOptionMenuInfo : globalItems) {
            JMenuItem menuItem = new JMenuItem();
            hAGlobalOptionMenuInfo.getGroupingId();
            ctxactionPopupMenu.add(configureButton(menuItem, hAGlobalOptionMenuInfo, uiManager, contextManager));
        }
        groupButton = new JToggleButton();

        // Leaves 5 pixels above and below the items and 1 pixel at the sides.
        ctxactionPopupMenu.setBorder(BorderFactory.createEmptyBorder(5, 1, 5, 1));
        groupButton.setMnemonic(mnemonic);
        groupButton.setText(groupName);
        groupButton.setOpaque(false);
        groupButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        groupButton.setIcon(ImageResources.get().findIcon(iconRes));
        groupButton.setFocusable(false);
        groupButton.setHorizontalTextPosition(SwingConstants.TRAILING);
        groupButton.setVerticalTextPosition(SwingConstants.CENTER);

        // Both listeners read the list kept on the popup, which a later updateGroup replaces
        // along with the menu items.
        groupButton.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
            }

            @Override

            public void mouseReleased(MouseEvent e) {
                List<HAExtendedUIPluginAction> globalItems = (List<HAExtendedUIPluginAction>) ctxactionPopupMenu.getClientProperty("groupItems");
                // a single action runs directly instead of opening the menu
                if (globalItems.size() == 1) {
                    HAExtendedUIPluginAction hAGlobalOptionMenuInfo = globalItems.get(0);
                    HarmonyActionExecutor exec = new HarmonyActionExecutor();
                    exec.executeAction(hAGlobalOptionMenuInfo);
                    return;
                }
                if (globalItems.isEmpty()) {
                    ctxactionPopupMenu.setVisible(false);
                } else {
                    // The popup is placed relative to the button, 30 pixels left of and 10 pixels
                    // below the release point; a release at (40, 12) inside the button opens it at
                    // (10, 22).
                    ctxactionPopupMenu.show(groupButton, e.getX() - 30, e.getY() + 10);
                }
                // Clears the toggle state so the button does not stay pressed after the popup
                // opens or is hidden.
                groupButton.setSelected(false);
            }
        });
        groupButton.addActionListener(new ActionListener() {
            @Override

            public void actionPerformed(ActionEvent evt) {
                // getLocation is the button's position inside its toolbar, but it is used as an
                // offset inside the button itself; a button at (120, 4) on the toolbar opens the
                // popup at (90, 14) in button coordinates.
                Point e = groupButton.getLocation();
                List<HAExtendedUIPluginAction> globalItems = (List<HAExtendedUIPluginAction>) ctxactionPopupMenu.getClientProperty("groupItems");

                // A single action is left to the mouse listener, so a mnemonic press on a
                // one-action group does not run it from here.
                if (globalItems.size() == 1) {
                    return;
                }
                if (globalItems.isEmpty()) {
                    ctxactionPopupMenu.setVisible(false);
                } else {
                    ctxactionPopupMenu.show(groupButton, (int) e.getX() - 30, (int) e.getY() + 10);
                }
            }
        });

        // Buttons go to the custom toolbar if fillCustomToolbar was called earlier, otherwise to
        // the built-in bar; the map entry is the same in both cases.
        if (customToolbar != null) {
            customToolbar.add(groupButton);
            MenuMapEntry mapEntry = new MenuMapEntry(ctxactionPopupMenu, groupButton, null);
            MENUMAP.put(groupName, mapEntry);
        } else {
            tableContextMenuBar.add(groupButton);
            MenuMapEntry mapEntry = new MenuMapEntry(ctxactionPopupMenu, groupButton, null);
            MENUMAP.put(groupName, mapEntry);
        }
    }

    public TableContextManager<T> getContextManager() {
        return contextManager;
    }

    public final UIPanelManager getSurfaceManager() {
        return surfaceManager;
    }

    /**
     * Same fade back to the table surface as resetViewToTable.
     */
    public final void returnToTableView() {
        surfaceManager.fadeThruPanels(tableSurfacePanel);
    }

    /**
     * Uses the column model the ContextTableModel supplies itself.
     */
    @Override

    public void configureTable(ContextTableModel<T> model) {
        configureTable(model, model.getColumnModel());
    }

    /**
     * Adds this whole panel as a new tab with the given title; calling it again adds a second tab
     * for the same component.
     */
    @Override

    public void attachPanel(String title, JTabbedPane parentUIManager) {
        parentUIManager.addTab(title, this);
    }

    @Override

    public JLabel getHeadingLabel() {
        return headingLabel;
    }

    public void setTitleInfo(String titleInfo) {
        this.titleInfoLabel.setText(titleInfo);
    }

    @Override

    public JToolBar getTableContextBar() {
        return tableContextMenuBar;
    }

    /**
     * Row and column are view indexes, as JTable.editCellAt expects; the editor comes from the
     * column class registered in configureEditorsForTable.
     */
    public void startEditing(int row, int col) {
        dataTable.editCellAt(row, col);
    }

    @Override

    public void setContextManager(TableContextManager<T> contextManager) {
        this.contextManager = contextManager;
    }

    public void setRowSorter(TableRowSorter sorter) {
        dataTable.setRowSorter(sorter);
    }

    /**
     * Returns the stored field, not the table's current row height, so it reads 0 before
     * setRowHeight is called.
     */
    public int getRowHeight() {
        return rowHeight;
    }

    /**
     * The same label instance renders every unselected body cell, so changes made to it carry over
     * to other cells until the renderer overwrites them.
     */
    public JLabel getNormalRenderer() {
        return normalRowRenderer;
    }

    public boolean isUseTagIcon() {
        return useTagIcon;
    }

    public void setUseTagIcon(boolean useTagIcon) {
        this.useTagIcon = useTagIcon;
    }

    /**
     * The same label renders every selected or blocked body cell, with the same carry-over as the
     * normal renderer.
     */
    public FadeLabel getSelectedRenderer() {
        return specialRowRenderer;
    }

    /**
     * Updates the stored value and the table together, so getRowHeight and the displayed rows
     * agree after this call.
     */
    public void setRowHeight(int rowHeight) {
        this.rowHeight = rowHeight;
        dataTable.setRowHeight(rowHeight);
    }

    public Font getLabelFont() {
        return labelfont;
    }

    @Override

    public final void setLabelFont(Font labelfont) {
        this.labelfont = labelfont;
    }

    public boolean isShowHeader() {
        return showHeader;
    }

    @Override

    public void setShowHeader(boolean showHeader) {
        this.showHeader = showHeader;
    }

    public boolean isIgnoreRenderer() {
        return ignoreRenderer;
    }

    public void setIgnoreRenderer(boolean ignoreRenderer) {
        this.ignoreRenderer = ignoreRenderer;
    }

    /**
     * Returns the inner JTable, which configureButton also hands to actions for their key strokes.
     */
    public JTable getTable() {
        return dataTable;
    }

    public void scrollTo() {

    }

    /**
     * Name of the UIContext global basket checked by isInBasket; null turns the basket check off.
     */
    private String basketName;

    /**
     * Creates the form's components and lays them out.
     */
    @SuppressWarnings("unchecked")

    private void initComponents() {
        specialRowRenderer = new com.daldevex.salespoint.gui.desktop.components.labels.FadeLabel();
        tableHeaderIPanel = new com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel();
        tGrayThemeSimplePanel2 = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
        tableHeaderILabel = new javax.swing.JLabel();
        normalRowRenderer = new com.daldevex.salespoint.gui.desktop.components.labels.WhiteLabel();
        selectedRowRenderer = new com.daldevex.salespoint.gui.desktop.components.labels.WhiteLabel();
        tableSelectedRowIPanel = new com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel();
        tGrayThemeSimplePanel3 = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
        tableCellILabel = new javax.swing.JLabel();
        greenLabel1 = new com.daldevex.harmony.resources.themes.labels.BlueThemeLabel();
        tableSurfacePanel = new com.daldevex.harmony.resources.themes.panels.Theme_282828_HarmonyPanel();
        dataTableScrollPane = new javax.swing.JScrollPane();
        // Every JComponent returned by a renderer is made transparent before painting, so the
        // themed surface shows through and selected rows differ only by the label chosen and its
        // colours.
        dataTable = new javax.swing.JTable() {
            @Override
            public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
                Component c = super.prepareRenderer(renderer, row, column);
                if (c instanceof JComponent) {
                    boolean isOpaque = this.rowSelectionAllowed && this.getSelectedRow() == row;
                    ((JComponent) c).setOpaque(false);
                }
                return c;
            }
        };
        tGrayThemeSimplePanel4 = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
        headingLabel = new javax.swing.JLabel();
        titleInfoLabel = new javax.swing.JLabel();
        toolbarGreyPanel = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
        tableContextMenuBar = new javax.swing.JToolBar();
        // The label used for selected and blocked rows; its placeholder text is replaced whenever
        // it renders a cell.
        specialRowRenderer.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 5, 1, 1));
        specialRowRenderer.setText("fadeLabel1");
        specialRowRenderer.setFont(UIFonts.get("DEJAVU_SANS_0_12"));

        tableHeaderIPanel.setApplyTranspenrencyPanel(false);
        tableHeaderIPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        tableHeaderIPanel.setCursor(new Cursor(Cursor.HAND_CURSOR));
        tableHeaderIPanel.setIgnoreEdges(true);
        // A starting colour key that the constructor replaces with the registry theme's colour
        // code.
        tableHeaderIPanel.setThemeKey("99CC00");
        tableHeaderIPanel.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override

            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tableHeaderIPanelMouseClicked(evt);
            }
        });

        tGrayThemeSimplePanel2.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override

            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tGrayThemeSimplePanel2MouseClicked(evt);
            }
        });

        javax.swing.GroupLayout tGrayThemeSimplePanel2Layout = new javax.swing.GroupLayout(tGrayThemeSimplePanel2);
        tGrayThemeSimplePanel2.setLayout(tGrayThemeSimplePanel2Layout);
        tGrayThemeSimplePanel2Layout.setHorizontalGroup(
                tGrayThemeSimplePanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 201, Short.MAX_VALUE)
        );
        tGrayThemeSimplePanel2Layout.setVerticalGroup(
                tGrayThemeSimplePanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 17, Short.MAX_VALUE)
        );

        tableHeaderILabel.setFont(UIFonts.get("SEGOE_UI_1_14"));
        tableHeaderILabel.setForeground(new java.awt.Color(255, 255, 255));
        // Placeholder text; the renderer replaces it with the column name whenever the header is
        // drawn.
        tableHeaderILabel.setText("Harmony Store Events");
        tableHeaderILabel.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        tableHeaderILabel.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override

            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tableHeaderILabelMouseClicked(evt);
            }
        });

        javax.swing.GroupLayout tableHeaderIPanelLayout = new javax.swing.GroupLayout(tableHeaderIPanel);
        tableHeaderIPanel.setLayout(tableHeaderIPanelLayout);
        tableHeaderIPanelLayout.setHorizontalGroup(
                tableHeaderIPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(tGrayThemeSimplePanel2, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(tableHeaderIPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(tableHeaderIPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(tableHeaderILabel, javax.swing.GroupLayout.DEFAULT_SIZE, 177, Short.MAX_VALUE)
                                .addContainerGap()))
        );
        tableHeaderIPanelLayout.setVerticalGroup(
                tableHeaderIPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, tableHeaderIPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(tGrayThemeSimplePanel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGroup(tableHeaderIPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(tableHeaderILabel, javax.swing.GroupLayout.DEFAULT_SIZE, 30, Short.MAX_VALUE))
        );

        normalRowRenderer.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 5, 1, 1));
        normalRowRenderer.setText("whiteLabel1");
        normalRowRenderer.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_13"));

        selectedRowRenderer.setBackground(new java.awt.Color(51, 51, 51));
        selectedRowRenderer.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 4, 1, 1));
        selectedRowRenderer.setForeground(new java.awt.Color(255, 255, 255));
        selectedRowRenderer.setText("whiteLabel1");
        selectedRowRenderer.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_12"));
        selectedRowRenderer.setHorizontalTextPosition(javax.swing.SwingConstants.LEADING);
        selectedRowRenderer.setOpaque(true);

        tableSelectedRowIPanel.setApplyTranspenrencyPanel(false);
        tableSelectedRowIPanel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        tableSelectedRowIPanel.setCastShadow(true);
        tableSelectedRowIPanel.setIgnoreEdges(true);
        tableSelectedRowIPanel.setThemeKey("282828");

        javax.swing.GroupLayout tGrayThemeSimplePanel3Layout = new javax.swing.GroupLayout(tGrayThemeSimplePanel3);
        tGrayThemeSimplePanel3.setLayout(tGrayThemeSimplePanel3Layout);
        tGrayThemeSimplePanel3Layout.setHorizontalGroup(
                tGrayThemeSimplePanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 201, Short.MAX_VALUE)
        );
        tGrayThemeSimplePanel3Layout.setVerticalGroup(
                tGrayThemeSimplePanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 19, Short.MAX_VALUE)
        );

        tableCellILabel.setFont(UIFonts.get("TAHOMA_1_11"));
        tableCellILabel.setForeground(new java.awt.Color(255, 255, 255));
        tableCellILabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        tableCellILabel.setText("Harmony Store Events");
        tableCellILabel.setHorizontalTextPosition(javax.swing.SwingConstants.LEADING);

        javax.swing.GroupLayout tableSelectedRowIPanelLayout = new javax.swing.GroupLayout(tableSelectedRowIPanel);
        tableSelectedRowIPanel.setLayout(tableSelectedRowIPanelLayout);
        tableSelectedRowIPanelLayout.setHorizontalGroup(
                tableSelectedRowIPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(tGrayThemeSimplePanel3, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(tableSelectedRowIPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(tableCellILabel, javax.swing.GroupLayout.DEFAULT_SIZE, 201, Short.MAX_VALUE))
        );
        tableSelectedRowIPanelLayout.setVerticalGroup(
                tableSelectedRowIPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, tableSelectedRowIPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(tGrayThemeSimplePanel3, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGroup(tableSelectedRowIPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(tableCellILabel, javax.swing.GroupLayout.DEFAULT_SIZE, 32, Short.MAX_VALUE))
        );

        greenLabel1.setText("blueThemeLabel1");
        greenLabel1.setFont(UIFonts.get("SEGOE_UI_1_11"));
        greenLabel1.setThemeKey("9E9BA8");

        setApplyTranspenrencyPanel(false);
        setIgnoreAutoComponentSettings(true);
        setThemeKey("F9F9F9");
        // Resizing the panel calls updateRowDimensions, which does nothing in this class.
        addComponentListener(new java.awt.event.ComponentAdapter() {
            @Override

            public void componentResized(java.awt.event.ComponentEvent evt) {
                formComponentResized(evt);
            }
        });

        tableSurfacePanel.setApplyTranspenrencyPanel(false);
        tableSurfacePanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        tableSurfacePanel.setIgnoreAutoComponentSettings(true);
        tableSurfacePanel.setIgnoreEdges(true);
        tableSurfacePanel.setThemeKey("F9F9F9");

        dataTableScrollPane.setBorder(null);
        dataTableScrollPane.setOpaque(false);

        dataTable.setFont(UIFonts.get("CALIBRI_0_14"));
        // Placeholder with four rows and no columns, so nothing is rendered until the constructor
        // or configureTable installs a ContextTableModel.
        dataTable.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{
                    {},
                    {},
                    {},
                    {}
                },
                new String[]{

        }
        ));
        dataTable.setGridColor(new java.awt.Color(204, 204, 204));
        dataTable.setBorder(null);
        dataTable.setOpaque(false);
        // Starting row height; getRowHeight reports 0 until setRowHeight sets both values.
        dataTable.setRowHeight(30);
        dataTable.setRowMargin(0);
        dataTableScrollPane.setViewportView(dataTable);
        dataTableScrollPane.getViewport().setOpaque(false);
        dataTableScrollPane.getViewport().setBorder(null);
        dataTableScrollPane.setBorder(null);

        dataTableScrollPane.setBorder(javax.swing.BorderFactory.createEmptyBorder());

        // Relies on showHeader having been assigned by the constructor before this method runs.
        if (!showHeader) {
            dataTable.setTableHeader(null);
        }

        tGrayThemeSimplePanel4.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 5, 6, 5));

        headingLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        headingLabel.setText("---");
        // A double release on the heading collapses or restores the table surface through
        // headingLabelMouseReleased.
        headingLabel.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override

            public void mouseReleased(java.awt.event.MouseEvent evt) {
                headingLabelMouseReleased(evt);
            }
        });

        titleInfoLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));

        javax.swing.GroupLayout tGrayThemeSimplePanel4Layout = new javax.swing.GroupLayout(tGrayThemeSimplePanel4);
        tGrayThemeSimplePanel4.setLayout(tGrayThemeSimplePanel4Layout);
        tGrayThemeSimplePanel4Layout.setHorizontalGroup(
                tGrayThemeSimplePanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(tGrayThemeSimplePanel4Layout.createSequentialGroup()
                        .addComponent(headingLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(titleInfoLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        tGrayThemeSimplePanel4Layout.setVerticalGroup(
                tGrayThemeSimplePanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, tGrayThemeSimplePanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(headingLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(titleInfoLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        javax.swing.GroupLayout tableSurfacePanelLayout = new javax.swing.GroupLayout(tableSurfacePanel);
        tableSurfacePanel.setLayout(tableSurfacePanelLayout);
        tableSurfacePanelLayout.setHorizontalGroup(
                tableSurfacePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(dataTableScrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 539, Short.MAX_VALUE)
                .addComponent(tGrayThemeSimplePanel4, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        tableSurfacePanelLayout.setVerticalGroup(
                tableSurfacePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(tableSurfacePanelLayout.createSequentialGroup()
                        .addComponent(tGrayThemeSimplePanel4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(dataTableScrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 399, Short.MAX_VALUE))
        );

        tableContextMenuBar.setBorder(null);
        tableContextMenuBar.setFloatable(false);
        tableContextMenuBar.setOpaque(false);

        javax.swing.GroupLayout toolbarGreyPanelLayout = new javax.swing.GroupLayout(toolbarGreyPanel);
        toolbarGreyPanel.setLayout(toolbarGreyPanelLayout);
        toolbarGreyPanelLayout.setHorizontalGroup(
                toolbarGreyPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(tableContextMenuBar, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 549, Short.MAX_VALUE)
        );
        toolbarGreyPanelLayout.setVerticalGroup(
                toolbarGreyPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(tableContextMenuBar, javax.swing.GroupLayout.DEFAULT_SIZE, 37, Short.MAX_VALUE)
        );

        // The constructor casts this layout to GroupLayout for the surface manager, so replacing
        // it with another layout type makes that cast fail.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(tableSurfacePanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(toolbarGreyPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // The toolbar panel keeps its preferred height at the top, and the table surface takes all
        // remaining height below it.
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addComponent(toolbarGreyPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(tableSurfacePanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }

    private JToolBar customToolbar;

    /**
     * The header label, its panel and the spacer panel all end here; a click only logs its screen
     * position.
     */
    private void tableHeaderILabelMouseClicked(java.awt.event.MouseEvent evt) {

        java.awt.Point p = evt.getLocationOnScreen();
        Global.log(this, "Click Point: " + p);

    }

    private void tableHeaderIPanelMouseClicked(java.awt.event.MouseEvent evt) {
        tableHeaderILabelMouseClicked(evt);
    }

    private void tGrayThemeSimplePanel2MouseClicked(java.awt.event.MouseEvent evt) {
        tableHeaderILabelMouseClicked(evt);
    }

    private void formComponentResized(java.awt.event.ComponentEvent evt) {
        updateRowDimensions();
    }

    /**
     * Only a release with click count 2 toggles: a triple click fires counts 1, 2 and 3, so it
     * toggles once. Starting from toggle false, the first double click hides the surface, and the
     * next one shows it through showAuthorizedPanel.
     */
    private void headingLabelMouseReleased(java.awt.event.MouseEvent evt) {
        int count = evt.getClickCount();
        if (count == 2) {
            if (toggle) {
                UIPanelToggler.showAuthorizedPanel(this, tableSurfacePanel);
            } else {
                UIPanelToggler.hidePanel(this, tableSurfacePanel);
            }
            toggle = !toggle;
        }
    }
    private JTable dataTable;
    private javax.swing.JScrollPane dataTableScrollPane;
    private BlueThemeLabel greenLabel1;
    private javax.swing.JLabel headingLabel;
    private WhiteLabel normalRowRenderer;
    private WhiteLabel selectedRowRenderer;
    private FadeLabel specialRowRenderer;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel2;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel3;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel4;
    private javax.swing.JLabel tableCellILabel;
    private javax.swing.JToolBar tableContextMenuBar;
    private javax.swing.JLabel tableHeaderILabel;
    private Theme_F9F9F9_HarmonyPanel tableHeaderIPanel;
    private Theme_F9F9F9_HarmonyPanel tableSelectedRowIPanel;
    private Theme_282828_HarmonyPanel tableSurfacePanel;
    private javax.swing.JLabel titleInfoLabel;
    private TGrayThemeSimplePanel toolbarGreyPanel;

    /**
     * Returns one of a few shared labels, or the header panel, after styling it for this cell. Row
     * -1 is the header. For body rows, selection or a blocked column-0 value picks the special
     * renderer, and everything else uses the normal one. Column 0 switches back to the normal
     * renderer when its row's item is in the basket. Icons come next, then the rendering condition
     * and the label font, and finally the text is set as HTML.
     */
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
        JLabel cell = null;

        TableModel model = table.getModel();
        // The table model has to be a ContextTableModel; any other model makes this cast throw
        // ClassCastException.
        ContextTableModel imodel = (ContextTableModel) model;
        // row -1 is the table header
        if (row == -1) {
            cell = tableHeaderILabel;

            if (hth != null) {
                // Only the header colour depends on the theme; body labels take fixed black when
                // they are chosen.
                cell.setForeground(hth.getForeground());
            } else {
                cell.setForeground(Color.white);
            }
            if (getRenderingConditioner() != null) {
                // The condition gets null as the item for the header, because a header cell has no
                // row value.
                getRenderingConditioner().isSpecial(row, column, null, cell);
            }
        } else {
            // A row counts as selected here when JTable reports it selected or when the context
            // manager blocks its column-0 value; either way the special renderer ends up chosen.
            if (isSelected || isInSelectionGroup(imodel, row)) {
                cell = specialRowRenderer;
                if (hth == null) {
                    cell.setForeground(Color.black);
                }
                if (hasFocus) {
                    cell = tableCellILabel;
                }
                cell = specialRowRenderer;
            } else {
                cell = normalRowRenderer;
                cell.setForeground(Color.black);
            }
            if (isUseTagIcon()) {
                if (column == 1) {
                    // With the tag icon on, column 1 gets the item icon and other columns lose
                    // theirs; the image-URL step below can still replace it.
                    cell.setIcon(Images.item_icon);
                } else {
                    cell.setIcon(null);
                }
            }

            // A basket item's column 0 switches to the normal black label even when the row is
            // selected; for example, in a selected basket row, column 0 looks unselected while
            // columns 1 and up keep the special look.
            if (column == 0 && isInBasket(imodel, row)) {
                cell = normalRowRenderer;
                cell.setForeground(Color.black);
            }
            // A cell with an image URL gets that icon. Otherwise any icon is cleared, except the
            // tag icon set above for column 1.
            String imgURL = imodel.getImageUrl(row, column);
            if (imgURL != null && !imgURL.isEmpty()) {
                ImageIcon icon = ImageResources.get().findImageIcon(imgURL);
                cell.setIcon(icon);
            } else if (!(isUseTagIcon() && column == 1)) {
                cell.setIcon(null);
            }
            // loadValueAt is read for the current column and cast unchecked to T before it reaches
            // the condition.
            T item = (T) imodel.loadValueAt(row, column);
            if (getRenderingConditioner() != null) {
                getRenderingConditioner().isSpecial(row, column, item, cell);
            }
            // Set after the condition runs, so a font the condition puts on a body cell is
            // replaced by the label font.
            cell.setFont(getLabelFont());
        }
        // A null value gives an empty label; header text is wrapped in white HTML, and body text
        // gets 4 pixels of padding on both sides.
        if (value == null) {
            cell.setText("");
        } else if (row == -1) {
            tableCellILabel.setText("<html><a href=\"#\" style=\"color:white;\" >" + value.toString() + "</a></html>");
            cell.setText("<html><p style=\"color:white;\" >" + value.toString() + "</p></html>");
        } else {
            tableCellILabel.setText("<html><a href=\"#\" style=\"color:white;\" >" + value.toString() + "</a></html>");
            cell.setText("<html><p style=\"padding-left:4px;padding-right:4px;\">" + value.toString() + "</p></html>");
        }
        // The header returns its themed panel, which holds the label styled above, so the header
        // gets the panel's background.
        if (row == -1) {
            return tableHeaderIPanel;
        }
        return cell;
    }

    /**
     * Row -1 and a missing context manager both give false; otherwise the row's column-0 value is
     * passed to isBlocked.
     */
    private boolean isInSelectionGroup(ContextTableModel imodel, int row) {
        if (row == -1) {
            return false;
        }
        if (getContextManager() != null) {
            Object v = imodel.loadValueAt(row, 0);
            return ((TableContextManager) getContextManager()).isBlocked(v);
        }
        return false;
    }

    /**
     * Looks up the row's column-0 value in the named UIContext global basket with its contains
     * check; without a basket name it returns false and does not read the model.
     */
    public final boolean isInBasket(ContextTableModel imodel, int row) {
        if (basketName == null) {
            return false;
        }
        Object v = imodel.loadValueAt(row, 0);
        if (UIContext.get().getGlobalBasket(basketName).contains(v)) {
            return true;
        }
        return false;
    }

    public String getBasketName() {
        return basketName;
    }

    /**
     * Stores the name only; the basket highlight shows up when the table next repaints.
     */
    public void setBasketName(String basketName) {
        this.basketName = basketName;
    }

}
