/*
 * Shows one JTable inside a themed Swing panel, drawing its header and body cells itself and
 * editing them through shared text, int, decimal, check box and combo editors. Callers either fill
 * the internal DataLayoutModel with captioned entries and call configureTable(), or pass their own
 * ContextTableModel to another configureTable overload. The first configureTable call builds
 * editors, renderer bindings and the context manager; later calls re-apply header and column
 * settings and refresh the Enum combo items. Every call then installs the model. Editor listeners
 * report typing, Enter, Tab and focus loss to an optional CellUpdatingListener, while context
 * manager callbacks are forwarded to the selection and double-click listeners set on the panel.
 */
package com.daldevex.salespoint.gui.desktop.components.tables;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.CountingDataOperation;
import com.daldevex.desktop.input.S11InitialSelection;
import com.daldevex.desktop.tables.AutoCompletableObject;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.desktop.tables.context.TableCellRenderingCondition;
import com.daldevex.desktop.tables.context.TableContextTriggerListener;
import com.daldevex.desktop.tables.context.TableDataBlockContextListener;
import com.daldevex.desktop.tables.context.TableItemSelectionListener;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.plugin.basicmodels.DataLayoutModel;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.HarmonyThemes;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.harmony.resources.themes.panels.Theme_FFFFFF_HarmonyPanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.SpecialTableComboBox;
import com.daldevex.salespoint.gui.desktop.components.labels.FadeLabel;
import com.daldevex.salespoint.gui.desktop.components.labels.GreenLabel;
import com.daldevex.salespoint.gui.desktop.components.labels.WhiteLabel;
import com.daldevex.salespoint.gui.desktop.components.paging.PageSelectionListener;
import com.daldevex.salespoint.gui.desktop.components.paging.TableDataPagingSection;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Date;
import java.util.EventObject;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class PlainTransparentEditableTablePanel<T> extends Theme_FFFFFF_HarmonyPanel implements DataCapturingComponent<T>, TableCellRenderer, TableDataBlockContextListener, TableItemSelectionListener, TableContextTriggerListener<T>, TableModelListener {

    /**
     * Editor components created by the first full configureTable call; they stay null until then,
     * so requestEditorFocus and anything that uses getCurrentEditor need a configured table.
     */
    private FadeIntTextField numEditor;
    private FadeTextField editor;
    /**
     * Of the row-sizing methods, only updateRowDimensionsddd checks this flag, returning at once
     * when it is false; it defaults to true unless the second constructor says otherwise.
     */
    private boolean autoAdjustRows = true;

    /**
     * Creates new form PlainTransparentEditableTablePanel
     */
    public PlainTransparentEditableTablePanel() {
        // Components are built first because the theme key and paging visibility below act on
        // fields that initComponents creates. HarmonyThemes.Blue is passed as the default of the
        // registry lookup, and the resulting color code replaces the header panel's design-time
        // theme key.
        initComponents();
        HarmonyThemes hth = (HarmonyThemes) HADataBinder.getRegistryObject("ui.general.theme.color.object", HarmonyThemes.Blue);
        tableHeaderIPanel.setThemeKey(hth.getColorCode());
        pagingSection.setVisible(false);
        dataModel = new DataLayoutModel();
        aggresiveEdit = true;
        fontColor = Color.BLACK;
        // Here the label font is set after the components are built, and in the other constructor
        // before; either way it is only read later, by the renderer through getLabelFont.
        setLabelFont(UIFonts.get("SEGOE_UI_0_12"));
    }

    /**
     * Same setup as the no-argument constructor, except that the caller chooses autoAdjustRows.
     */
    public PlainTransparentEditableTablePanel(boolean autoAdjustRows) {
        setLabelFont(UIFonts.get("SEGOE_UI_0_12"));
        this.autoAdjustRows = autoAdjustRows;
        initComponents();
        HarmonyThemes hth = (HarmonyThemes) HADataBinder.getRegistryObject("ui.general.theme.color.object", HarmonyThemes.Blue);
        tableHeaderIPanel.setThemeKey(hth.getColorCode());
        pagingSection.setVisible(false);
        dataModel = new DataLayoutModel();
        aggresiveEdit = true;
        fontColor = Color.BLACK;
    }

    /**
     * Backing model for the add* helpers, dataToString and resetPanel; configureTable() and
     * configureTable(String) hand this object to the table as its ContextTableModel.
     */
    private DataLayoutModel dataModel;

    /**
     * Replaces the model with a new DataLayoutModel(true), so entries added before are not carried
     * over. A table already configured with the old instance keeps showing it until configureTable
     * runs again.
     */
    public final void makeInternalModelRowLevel() {
        dataModel = new DataLayoutModel(true);
    }

    /**
     * Hands the counter and page listener to the paging section and shows it; both constructors
     * hide the section, so a table never shows paging controls without this call.
     */
    public void addPaging(CountingDataOperation counter, PageSelectionListener selectionListener) {
        pagingSection.configurePagingSection(counter, selectionListener);
        pagingSection.setVisible(true);
    }

    public DataLayoutModel getInternalDataModel() {
        return dataModel;
    }

    /**
     * Each add* helper appends one captioned entry to dataModel and does not touch the JTable; the
     * table shows these entries once a configureTable overload without a model argument has
     * installed dataModel.
     */
    public void addString(String caption, String value) {

        dataModel.addLabelInfo(caption, value);
    }

    public void addInt(String caption, Integer value) {
        dataModel.addNumberInfo(caption, value);
    }

    /**
     * Reads dataModel even when the table has been configured with a different ContextTableModel.
     */
    public String dataToString() {
        return dataModel.getDataString();
    }

    public void addCash(String caption, Long value) {
        dataModel.addCashLabelInfo(caption, value);
    }

    public void addIconInfo(String title, String iconRef) {
        dataModel.addIconInfo(title, iconRef);
    }

    public void addDate(String caption, Date value) {
        dataModel.addDateLabelInfo(caption, value);
    }

    public void addTime(String caption, Date value) {
        dataModel.addTimeLabelInfo(caption, value);
    }

    /**
     * Clears only the internal model; a ContextTableModel that a caller passed to configureTable
     * is left as it is.
     */
    public void clearDataModel() {
        dataModel.clearModel();
    }
    /**
     * Starts empty and cannot become null because setTableTitle ignores null, which
     * configureTable() relies on when it calls equalsIgnoreCase.
     */
    private String tableTitle = "";
    /**
     * Set at the end of the first full configureTable pass and cleared only by resetConfigure. It
     * decides between building everything and re-applying header and columns, and it gates
     * configureTableRenderer and configureTableCellEditor.
     */
    private boolean configured;
    public boolean useComboBox;
    /**
     * Context manager built in the first full configureTable pass unless
     * byPassContextConfiguration is set; otherwise it stays null. The renderer checks for null,
     * while getSelectedObjects, getSelectedObjectsList and callers of getManager or
     * getContextManager need a manager to exist.
     */
    private DefaultHATableContextManager manager;

    public String getTableTitle() {
        return tableTitle;
    }

    public void setTableTitle(String tableTitle) {
        // A null title is printed to standard output and ignored, so the previous title stays in
        // place.
        if (tableTitle == null) {
            System.out.println("Setting NULL Title ");
            return;
        }
        this.tableTitle = tableTitle;
    }

    public void configureTable() {
        // The header is shown only for a non-empty title, so the default empty title hides it.
        // skipColumnModel is always true here, so the table does not take its columns from the
        // model's column model.
        dataModel.setTableTitle(tableTitle);

        configureTable(!tableTitle.equalsIgnoreCase(""), true, dataModel);
    }

    public void configureTable(String tableTitle) {

        // The title goes onto the model but not into tableTitle. The header is always hidden, so
        // this overload never shows the title in the table header.
        dataModel.setTableTitle(tableTitle);
        configureTable(false, true, dataModel);
    }

    public void configureTable(boolean skipColumn, ContextTableModel model) {
        // The header stays hidden; only the choice of column model is left to the caller.
        configureTable(false, skipColumn, model);
    }

    @Override
    public void tableChanged(TableModelEvent e) {
        // Every model change goes to updateRowDimensions, the same hook that the panel's resize
        // handler calls.
        updateRowDimensions();
    }

    public void updateRowDimensions() {
    }
    /**
     * Base font for body cells. The renderer uses emphDefFont instead while fontEmphasis is on,
     * and font2 for even rows of one-column tables when alternation is on.
     */
    private Font defTabFont;

    public Font getLabelFont() {
        return defTabFont;
    }

    public final void setLabelFont(Font labelfont) {
        this.defTabFont = labelfont;
    }

    /**
     * Grows each row to fit its most wrapped cell. For every cell it measures the plain text that
     * the renderer stored as the label's name, divides that width by the column's preferred width,
     * and sets the row to the base height times (largest quotient + 1). Example: 250 px of text in
     * a 100 px column gives 2, so a 28 px base row becomes 84 px.
     */
    public void updateRowDimensionsaaa() {

        try {
            for (int row = 0; row < contactDetailTable.getRowCount(); row++) {
                // The base height is the table-wide default and not the row's current height, so
                // running the pass again does not compound earlier growth.
                int rowHeight = contactDetailTable.getRowHeight();
                int factor = 0;
                for (int column = 0; column < contactDetailTable.getColumnCount(); column++) {

                    // The cast assumes this panel's JLabel renderer. Any other renderer, such as
                    // the table's own Boolean check box, throws ClassCastException, which the
                    // catch below swallows; this ends the pass at that cell, and rows already
                    // resized keep their new height.
                    JLabel cell = (JLabel) contactDetailTable.prepareRenderer(contactDetailTable.getCellRenderer(row, column), row, column);
                    String value = cell.getName();
                    TableColumn columnModel = contactDetailTable.getColumnModel().getColumn(column);
                    int cwidth = columnModel.getPreferredWidth();
                    int textWith = cell.getFontMetrics(cell.getFont()).stringWidth(value);
                    int prefWidth = cell.getPreferredSize().width;
                    int prefHeight = cell.getPreferredSize().height;
                    int nfactor = (textWith / cwidth);
                    factor = Math.max(factor, nfactor);
                    System.out.println("Row " + row + ": Calc Width: " + textWith + ", Pref Width: " + prefWidth + ", Pref Height: " + prefHeight + ", Table Row Height: " + rowHeight + ", Col Head Width: " + cwidth + ", Factor: " + nfactor + ", Max Factor: " + factor);

                }
                contactDetailTable.setRowHeight(row, rowHeight * (factor + 1));

            }
        } catch (ClassCastException e) {
        }
    }

    /**
     * A variant that honours autoAdjustRows, adds 25 px of slack to each column width and starts
     * the factor at 1. Example: 250 px of text in a 100 px column gives 250 / 125 = 2, so a 28 px
     * row becomes 56 px; 90 px of text gives 0, and the row stays at 28 px.
     */
    public void updateRowDimensionsddd() {

        if (!autoAdjustRows) {
            return;
        }

        try {
            for (int row = 0; row < contactDetailTable.getRowCount(); row++) {
                int rowHeight = contactDetailTable.getRowHeight();
                int factor = 1;
                for (int column = 0; column < contactDetailTable.getColumnCount(); column++) {

                    JLabel cell = (JLabel) contactDetailTable.prepareRenderer(contactDetailTable.getCellRenderer(row, column), row, column);
                    String value = cell.getName();
                    TableColumn columnModel = contactDetailTable.getColumnModel().getColumn(column);
                    int cwidth = columnModel.getPreferredWidth() + 25;
                    int textWith = cell.getFontMetrics(cell.getFont()).stringWidth(value);
                    int nfactor = (textWith / cwidth);
                    if (nfactor > factor) {
                        factor = nfactor;
                    }
                    // Cells whose text wraps at least once are top-aligned so that continuation
                    // lines sit below the first line; other cells are centred vertically. The
                    // alignment is set on the shared renderer label, and the renderer never resets
                    // it, so it carries over into later paints.
                    if (nfactor > 0) {
                        cell.setVerticalTextPosition(SwingConstants.TOP);
                        cell.setVerticalAlignment(SwingConstants.TOP);
                    } else {
                        cell.setVerticalTextPosition(SwingConstants.CENTER);
                        cell.setVerticalAlignment(SwingConstants.CENTER);
                    }
                }
                // Because the factor starts at 1, a row never drops below the table's default
                // height; a factor of 3 triples it.
                contactDetailTable.setRowHeight(row, rowHeight * factor);

            }
        } catch (ClassCastException e) {
        }
    }

    public void resetConfigure() {
        // With the flag cleared, the next configureTable call runs the full first-time setup
        // again, creating new editors, new editor listeners and a new context manager.
        configured = false;

    }

    public void editCellAt(int row, int col) {
        // The table row is one past the argument, so editCellAt(0, 2) edits table row 1, column 2.
        contactDetailTable.editCellAt(row + 1, col);
    }

    public void requestEditorFocus() {
        // The text editor exists only after the first full configureTable call.
        editor.requestFocus();

    }

    public FadeTextField getCurrentEditor() {
        return editor;
    }

    public JTable getCurrentTable() {
        return contactDetailTable;
    }

    public FadeTextField getStringEditorField() {
        // Returns a new field on every call. The first full configureTable call takes the String
        // column editor from here, so a subclass override changes that editor, and the four editor
        // listeners are attached to whatever the override returns.
        return new FadeTextField();
    }

    public FadeDecimalTextField getDecimalEditorField() {
        return new FadeDecimalTextField();
    }

    public boolean isUseComboBox() {
        return useComboBox;
    }

    public void setUseComboBox(boolean useComboBox) {
        this.useComboBox = useComboBox;
    }

    public boolean isAutoAdjustRows() {
        return autoAdjustRows;
    }

    public void setAutoAdjustRows(boolean autoAdjustRows) {
        this.autoAdjustRows = autoAdjustRows;
    }

    /**
     * Same as the four-argument form with no CellUpdatingListener, so editor activity triggers no
     * update callbacks.
     */
    public void configureTable(boolean showHeader, boolean skipColumnModel, ContextTableModel model) {
        configureTable(showHeader, skipColumnModel, model, null);

    }
    /**
     * When it is set before the first full configureTable call, it builds the context manager in
     * place of the built-in anonymous one. Setting it later has no effect until resetConfigure
     * forces a rebuild.
     */
    private PlainWhiteTableContextConfigurer configurer;

    public PlainWhiteTableContextConfigurer getConfigurer() {
        return configurer;
    }

    public void setConfigurer(PlainWhiteTableContextConfigurer configurer) {
        Global.log(this, "Set: " + configurer);
        this.configurer = configurer;
    }

    public DefaultHATableContextManager getManager() {
        return manager;
    }

    /**
     * Ignored until the first full configureTable call has run, so a renderer registered earlier
     * is dropped. After that, it replaces this panel as the renderer for the given class.
     */
    public void configureTableRenderer(TableCellRenderer render, Class clazz) {
        if (configured) {
            contactDetailTable.setDefaultRenderer(clazz, render);
        }
    }

    /**
     * Like configureTableRenderer, this only acts once the table is configured, and it then
     * replaces the per-class editor that configureTable installed.
     */
    public void configureTableCellEditor(TableCellEditor render, Class clazz) {
        if (configured) {
            contactDetailTable.setDefaultEditor(clazz, render);
        }
    }

    /**
     * Replaces the items of the Enum combo editor, which configureTable creates, so the table must
     * be configured first. A later configureTable call whose model supplies an Enum list replaces
     * these items again.
     */
    public void updateCombModel(ComboBoxModel model) {
        comboeditor.setModel(model);
    }

    /**
     * Hook that builds a custom context manager from the table, its popup menu and the menu's
     * header item. The panel then registers itself as selection, blocking and trigger listener on
     * the returned manager and calls configure on it.
     */
    public interface PlainWhiteTableContextConfigurer {

        public DefaultHATableContextManager onConfigure(JTable table, JPopupMenu contextMenu, JMenuItem contextHeaderItem);

    }

    public ContextTableModel getCurrentModel() {
        return currentModel;
    }

    public boolean isSingleTableConfigureCall() {
        return singleTableConfigureCall;
    }

    public void setSingleTableConfigureCall(boolean singleTableConfigureCall) {
        this.singleTableConfigureCall = singleTableConfigureCall;
    }
    private SpecialTableComboBox comboeditor;
    private S11InitialSelection iSelection;
    private FadeDecimalTextField decimalEditor;
    public ContextTableModel currentModel;
    /**
     * Read by the header branch of the renderer, which returns an empty separator when this is
     * false.
     */
    private boolean showTableHeader;
    /**
     * When true, repeat configureTable calls leave header visibility, row height and column model
     * as an earlier call set them, and only refresh the combo items and the model.
     */
    private boolean singleTableConfigureCall;
    /**
     * Skips building the context manager, so manager stays null and the context menu is never
     * handed to a manager.
     */
    private boolean byPassContextConfiguration;

    /**
     * On the first call, this applies header visibility, builds the text, int, decimal and combo
     * editors and a check box editor, registers the panel as renderer, attaches the editor
     * listeners and builds the context manager. Later calls re-apply header and column settings
     * unless singleTableConfigureCall is set, and refresh the Enum combo items. Every call ends by
     * storing and installing the model, which must not be null because it is dereferenced on both
     * paths.
     */
    public void configureTable(boolean showHeader, boolean skipColumnModel, ContextTableModel model, CellUpdatingListener editorFocusListener) {
        // Stored on every call so that the header branch of the renderer follows the latest
        // choice.
        showTableHeader = showHeader;
        if (!configured) {
            if (!showHeader) {
                contactDetailTable.setRowHeight(-1, 1);

                contactDetailTable.getTableHeader().setVisible(false);
            } else {
                // The panel draws header cells itself; the header asks the renderer with row -1,
                // which getTableCellRendererComponent handles.
                contactDetailTable.getTableHeader().setDefaultRenderer(this);
                contactDetailTable.setRowHeight(-1, 50);

                contactDetailTable.getTableHeader().setVisible(true);
            }
            numEditor = new FadeIntTextField();

            numEditor.setFont(UIFonts.get("SEGOE_UI_0_14"));

            comboeditor = new SpecialTableComboBox(model);
            comboeditor.setFont(UIFonts.get("SEGOE_UI_0_14"));
            // When the model supplies an Enum list, it is copied into a String array model, so the
            // combo shows that list as it is at this moment. Later changes to the list need
            // another configureTable or updateCombModel call.
            if (model.getEditorComboModel(Enum.class) != null) {
                DefaultComboBoxModel imodel = new DefaultComboBoxModel(model.getEditorComboModel(Enum.class).toArray(new String[]{}));
                comboeditor.setModel(imodel);
            }

            decimalEditor = new FadeDecimalTextField();
            decimalEditor.setFont(UIFonts.get("SEGOE_UI_0_14"));

            // Wraps the combo editor; setEnumSearchingState later switches its searching on or
            // off.
            iSelection = new S11InitialSelection(comboeditor);
            iSelection.highlightCompletedText(0);
            iSelection.addEditorUpdateWatcher(comboeditor);

            editor = getStringEditorField();
            editor.setFont(UIFonts.get("SEGOE_UI_0_14"));
            // Of the three text editors, only the int editor gets addOnFocusSelection; the text
            // and decimal editors call cancelOnFocusSelection.
            editor.cancelOnFocusSelection();
            numEditor.addOnFocusSelection();
            decimalEditor.cancelOnFocusSelection();

            // Body cells of String, Integer, Long, Double, Float and Enum columns go through
            // getTableCellRendererComponent; Boolean and other column classes keep the table's own
            // renderers.
            contactDetailTable.setDefaultRenderer(String.class, this);
            contactDetailTable.setDefaultRenderer(Integer.class, this);
            contactDetailTable.setDefaultRenderer(Long.class, this);
            contactDetailTable.setDefaultRenderer(Double.class, this);
            contactDetailTable.setDefaultRenderer(Float.class, this);
            contactDetailTable.setDefaultRenderer(Enum.class, this);

            // Installs the model's own column layout with auto-resize off, so column widths come
            // from that layout and not from the viewport width.
            if (!skipColumnModel) {
                contactDetailTable.setColumnModel(model.getColumnModel());
                contactDetailTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
            }
            // Each of the three text editors gets the same four listeners, and all of them share
            // the one CellUpdatingListener, which may be null.
            editor.addActionListener(new EditorActionListener(contactDetailTable, editorFocusListener));
            editor.getDocument().addDocumentListener(new EditorDocumentListener(contactDetailTable, editorFocusListener, editor));
            editor.addKeyListener(new EditorKeyListenerListener(contactDetailTable, editorFocusListener));
            editor.addFocusListener(new EditorFocusListener(contactDetailTable, editorFocusListener));
            decimalEditor.addActionListener(new EditorActionListener(contactDetailTable, editorFocusListener));
            decimalEditor.getDocument().addDocumentListener(new EditorDocumentListener(contactDetailTable, editorFocusListener, decimalEditor));
            decimalEditor.addKeyListener(new EditorKeyListenerListener(contactDetailTable, editorFocusListener));
            decimalEditor.addFocusListener(new EditorFocusListener(contactDetailTable, editorFocusListener));
            numEditor.addActionListener(new EditorActionListener(contactDetailTable, editorFocusListener));
            numEditor.getDocument().addDocumentListener(new EditorDocumentListener(contactDetailTable, editorFocusListener, numEditor));
            numEditor.addKeyListener(new EditorKeyListenerListener(contactDetailTable, editorFocusListener));
            numEditor.addFocusListener(new EditorFocusListener(contactDetailTable, editorFocusListener));

            // Text, int, decimal and check box cells start editing through QuickTabEditor, which
            // needs a double click. The combo uses a plain DefaultCellEditor, so its own click
            // count applies.
            DefaultCellEditor defEditor = new QuickTabEditor(contactDetailTable, editor);
            DefaultCellEditor defNumEditor = new QuickTabEditor(contactDetailTable, numEditor);
            DefaultCellEditor defDecEditor = new QuickTabEditor(contactDetailTable, decimalEditor);
            DefaultCellEditor defComboEditor = new DefaultCellEditor(comboeditor);
            DefaultCellEditor checkEditor = new QuickTabEditor(contactDetailTable, booleanEditorCheckBox);

            // Long columns share the int editor, and Float columns share the decimal editor
            // instance with Double.
            contactDetailTable.setDefaultEditor(String.class, defEditor);
            contactDetailTable.setDefaultEditor(Integer.class, defNumEditor);
            contactDetailTable.setDefaultEditor(Double.class, defDecEditor);
            contactDetailTable.setDefaultEditor(Float.class, defDecEditor);
            contactDetailTable.setDefaultEditor(Long.class, defNumEditor);

            contactDetailTable.setDefaultEditor(Boolean.class, checkEditor);
            contactDetailTable.setDefaultEditor(Enum.class, defComboEditor);

            if (!byPassContextConfiguration) {

                if (configurer == null) {
                    // The built-in manager ignores its onSelectionMade callbacks; selections reach
                    // callers through the listener methods that this panel implements.
                    manager = new DefaultHATableContextManager(contactDetailTable, contextMenu, contextHeaderItem, comboeditor) {
                        @Override
                        protected void onSelectionMade(Object obj) {
                        }

                        protected void onSelectionMade(Object obj, int row, int col) {
                        }
                    };
                    // The panel becomes selection, blocking and trigger listener before configure
                    // is called, so onItemSelected and onItemDoubleClicked can forward to the
                    // listeners given to setSelectionListener and setDoubleClickListener.
                    manager.setSelectionListener(this);
                    manager.setBlockingListener(this);
                    manager.setTriggerListener(this);
                    manager.configure();

                } else {
                    manager = (configurer.onConfigure(contactDetailTable, contextMenu, contextHeaderItem));
                    Global.log(this, "Configured Cntext");
                    manager.setSelectionListener(this);
                    manager.setBlockingListener(this);
                    manager.setTriggerListener(this);
                    manager.configure();
                }
            }
            // Set only after the whole first pass, so renderer and editor overrides made from this
            // point on last until the next full pass.
            configured = true;
        } else {
            // Repeat calls redo header visibility and row height but not the header renderer,
            // which stays as the first call set it; a table first configured without a header
            // keeps the table's default header renderer.
            if (!singleTableConfigureCall) {
                if (!showHeader) {
                    contactDetailTable.setRowHeight(-1, 1);
                    contactDetailTable.getTableHeader().setVisible(false);
                } else {
                    contactDetailTable.setRowHeight(-1, 50);

                    contactDetailTable.getTableHeader().setVisible(true);
                }

                if (!skipColumnModel) {
                    contactDetailTable.setColumnModel(model.getColumnModel());
                    contactDetailTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

                } else {
                    // When the column model is skipped on a repeat call, an empty column model
                    // with all-columns auto-resize is installed; the first call leaves the
                    // existing one in place instead.
                    contactDetailTable.setColumnModel(new DefaultTableColumnModel());
                    contactDetailTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

                }
            }
            if (model.getEditorComboModel(Enum.class) != null) {
                DefaultComboBoxModel imodel = new DefaultComboBoxModel(model.getEditorComboModel(Enum.class).toArray(new String[]{}));
                comboeditor.setModel(imodel);

            }
        }

        // currentModel is public and also returned by getCurrentModel; the renderer casts
        // table.getModel() and does not read this field.
        currentModel = model;

        // The model is installed last, so the renderers, editors and column settings above are
        // already in place when the table first reads data from it.
        contactDetailTable.setModel(model);

    }

    public void setEnumSearchingState(boolean state) {
        // The selection helper exists only after the first full configureTable call.
        iSelection.setEnableSearching(state);
    }

    public boolean isByPassContextConfiguration() {
        return byPassContextConfiguration;
    }

    public void setByPassContextConfiguration(boolean byPassContextConfiguration) {
        this.byPassContextConfiguration = byPassContextConfiguration;
    }

    /**
     * When the editor loses focus, this reports the editor's current text, not the model value,
     * for the table's selected row and column. The event component is cast to FadeTextField.
     */
    private static class EditorFocusListener extends FocusAdapter {

        private final JTable contactDetailTable;
        private final CellUpdatingListener editorFocusListener;

        public EditorFocusListener(JTable contactDetailTable, CellUpdatingListener editorFocusListener) {
            this.contactDetailTable = contactDetailTable;
            this.editorFocusListener = editorFocusListener;

        }

        @Override
        public void focusGained(FocusEvent e) {
            super.focusGained(e);
        }

        @Override
        public void focusLost(FocusEvent e) {
            final int row = contactDetailTable.getSelectedRow();
            final int col = contactDetailTable.getSelectedColumn();
            FadeTextField editor = (FadeTextField) e.getComponent();
            final String value = editor.getText();
            Global.log(this, "Editing Cancelled #2: Row: " + row + ", Col: " + col + "Value: " + value);
            if (editorFocusListener != null) {
                editorFocusListener.onCellUpdated(value, row, col);
            }
        }
    }

    /**
     * keyTyped events carry VK_UNDEFINED as key code, so they match no branch. Pressed and
     * released events both run the branches. Tab pressed stops editing and moves focus to the
     * table, so its release does not reach the editor.
     */
    private static class EditorKeyListenerListener implements KeyListener {

        private final JTable contactDetailTable;
        private final CellUpdatingListener editorFocusListener;

        public EditorKeyListenerListener(JTable contactDetailTable, CellUpdatingListener editorFocusListener) {
            this.contactDetailTable = contactDetailTable;
            this.editorFocusListener = editorFocusListener;
        }

        @Override
        public void keyTyped(KeyEvent e) {
            keyReleased(e);
        }

        @Override
        public void keyPressed(KeyEvent e) {
            keyReleased(e);
        }

        @Override
        public void keyReleased(KeyEvent e) {
            // Tab reports the model value of the cell to the left of the current selection: with
            // column 3 selected, the value in column 2 goes to onCellUpdated. With column 0
            // selected, nothing is reported.
            if (e.getKeyCode() == KeyEvent.VK_TAB) {
                int row = contactDetailTable.getSelectedRow();
                int col = contactDetailTable.getSelectedColumn() - 1;
                if (col < 0) {
                    return;
                }
                Object value = contactDetailTable.getValueAt(row, col);
                if (col + 1 < contactDetailTable.getColumnCount()) {

                    if (editorFocusListener != null) {
                        Global.log(this, "Calling Updated");
                        editorFocusListener.onCellUpdated(value, row, col);
                    }
                } else {

                    contactDetailTable.getCellEditor(row, col).stopCellEditing();

                }
                return;

            }

            // Left arrow with the caret at position 0 moves editing to the previous column of the
            // same row. The event is not consumed, so elsewhere in the text the caret moves as
            // usual.
            if (e.getKeyCode() == KeyEvent.VK_LEFT) {
                int row = contactDetailTable.getSelectedRow();
                int col = contactDetailTable.getSelectedColumn();
                FadeTextField editor = (FadeTextField) e.getComponent();
                if (editor.getCaretPosition() == 0) {
                    contactDetailTable.editCellAt(row, col - 1);

                }
                return;

            }

            // Escape ends editing through stopCellEditing, which keeps the typed value in the cell
            // instead of discarding it.
            if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
                contactDetailTable.getCellEditor().stopCellEditing();

                return;
            }
        }

    }

    /**
     * Every insert, remove or attribute change reports the whole field text as an in-progress
     * value for the selected cell: typing 1 and then 2 gives onCellUpdating with 1 and then with
     * 12. Loading a cell into the editor with setText also fires these events, so a callback can
     * arrive when editing starts and not only when the user types.
     */
    private static class EditorDocumentListener implements DocumentListener {

        private final JTable contactDetailTable;
        private final CellUpdatingListener editorFocusListener;
        private final JTextField editor;

        public EditorDocumentListener(JTable contactDetailTable, CellUpdatingListener editorFocusListener, JTextField editor) {
            this.contactDetailTable = contactDetailTable;
            this.editorFocusListener = editorFocusListener;
            this.editor = editor;
        }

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
                int row = contactDetailTable.getSelectedRow();
                int col = contactDetailTable.getSelectedColumn();
                String value = editor.getText();
                if (editorFocusListener != null) {
                    editorFocusListener.onCellUpdating(value, row, col);
                }
            } catch (Exception ex) {
                // Exceptions thrown by the callback are logged here and never reach the document
                // update of the text field.
                Global.log(this, ex);
            }
        }
    }

    /**
     * Enter moves editing one column to the right in the same row. In a four-column table, Enter
     * in column 3 instead stops editing and clears the selection. The value reported is read from
     * the table model at the cell that was selected when Enter was pressed.
     */
    private static class EditorActionListener implements ActionListener {

        private final JTable contactDetailTable;
        private final CellUpdatingListener editorFocusListener;

        public EditorActionListener(JTable contactDetailTable, CellUpdatingListener editorFocusListener) {
            this.contactDetailTable = contactDetailTable;
            this.editorFocusListener = editorFocusListener;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            int row = contactDetailTable.getSelectedRow();
            int col = contactDetailTable.getSelectedColumn();
            Global.log(this, "Entered");
            Object value = contactDetailTable.getValueAt(row, col);
            if (col + 1 < contactDetailTable.getColumnCount()) {
                contactDetailTable.editCellAt(row, col + 1);
            } else {
                Global.log(this, "Reached End of line");
                contactDetailTable.getCellEditor(row, col).stopCellEditing();

                contactDetailTable.clearSelection();
            }
            // The callback runs after the move, with the original row and column.
            if (editorFocusListener != null) {
                editorFocusListener.onCellUpdated(value, row, col);
            }
        }
    }

    /**
     * Needs two mouse clicks to start editing, but any non-mouse event, including the null event
     * of a programmatic editCellAt call, passes. For a selected column c that is -1 or a valid
     * index, c + 1 <= column count holds, so key presses and focus-driven edits start editing.
     */
    private static class QuickTabEditor extends DefaultCellEditor {

        private JTable contactDetailTable;

        public QuickTabEditor(JTable contactDetailTable, final JComboBox comboBox) {
            super(comboBox);
            this.contactDetailTable = contactDetailTable;
        }

        public QuickTabEditor(JTable contactDetailTable, final JCheckBox checkBox) {
            super(checkBox);
            this.contactDetailTable = contactDetailTable;
        }

        public QuickTabEditor(JTable contactDetailTable, final JTextField textField) {
            super(textField);
            this.contactDetailTable = contactDetailTable;
        }

        /**
         * isCellEditable below uses its own constant 2 and does not read this getter, so the two
         * must be changed together.
         */
        @Override
        public int getClickCountToStart() {
            return 2;
        }

        @Override
        public void cancelCellEditing() {
            super.cancelCellEditing();
            contactDetailTable.getSelectedRow();
            contactDetailTable.getSelectedColumn();

        }

        @Override
        public boolean isCellEditable(EventObject evt) {
            contactDetailTable.getSelectedRow();
            final int col = contactDetailTable.getSelectedColumn();

            if (evt instanceof MouseEvent) {
                int clickCount = 2;

                return ((MouseEvent) evt).getClickCount() >= clickCount;
            }
            if (col + 1 <= contactDetailTable.getColumnCount()) {
                return true;
            }
            return false;
        }
    }

    /**
     * Delegates to the context manager, which exists only after a full configureTable call made
     * without byPassContextConfiguration.
     */
    public Object getSelectedObjects() {

        return manager.getPresentObject();
    }

    /**
     * The clear flag is passed straight to the manager's grouped-items lookup.
     */
    public List getSelectedObjectsList(boolean clear) {

        return manager.getGroupedItems(clear);

    }
    /**
     * Outer listeners fed by the manager callbacks that this panel receives; either may be null,
     * and the matching callback then does nothing.
     */
    private TableItemSelectionListener selectionListener;
    private TableContextTriggerListener doubleClickListener;

    public TableItemSelectionListener getSelectionListener() {
        return selectionListener;
    }

    public TableContextTriggerListener getDoubleClickListener() {
        return doubleClickListener;
    }

    public void setDoubleClickListener(TableContextTriggerListener doubleClickListener) {
        this.doubleClickListener = doubleClickListener;
    }

    public DefaultHATableContextManager getContextManager() {
        return manager;
    }

    public void setSelectionListener(TableItemSelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    /**
     * Blocking callbacks are accepted and ignored here; blocked rows still render with
     * specialRowRenderer because the renderer asks the manager directly.
     */
    public void onBlockedItemsCleared(Object item, int row, int col) {
    }

    public void onItemBlocked(Object item, List blockingItems, int row, int col) {
    }

    @Override
    public void onItemSelected(Object item, int row, int col) {
        if (selectionListener != null) {
            selectionListener.onItemSelected(item, row, col);

        }
    }

    public void onEnterPressed(T item, int row, int col) {
    }

    @Override
    public void onItemDoubleClicked(T item, int row, int col) {
        Global.log(this, "Item Double CLicked: " + item);
        if (doubleClickListener != null) {
            doubleClickListener.onItemDoubleClicked(item, row, col);
        }

    }

    public void configureTable(ContextTableModel model) {
        configureTable(false, model);
    }
    /**
     * Foreground for unselected body cells, black in both constructors; selected cells are always
     * drawn in white.
     */
    private Color fontColor;

    public void setFontColor(Color fontColor) {
        this.fontColor = fontColor;
    }

    public boolean isAggresiveEdit() {
        return aggresiveEdit;
    }

    public void setAggresiveEdit(boolean aggresiveEdit) {
        this.aggresiveEdit = aggresiveEdit;
    }

    /**
     * Called for every body cell after font, icon and background are set; the renderer notes which
     * later steps override its changes.
     */
    public TableCellRenderingCondition<T> getRenderingConditioner() {
        return renderingConditioner;
    }

    public void setRenderingConditioner(TableCellRenderingCondition<T> renderingConditioner) {
        this.renderingConditioner = renderingConditioner;
    }

    public boolean isFontEmphasis() {
        return fontEmphasis;
    }

    public void setFontEmphasis(boolean fontEmphasis) {
        this.fontEmphasis = fontEmphasis;
    }

    /**
     * Overrides the registry theme color that the constructors applied to the header panel.
     */
    public void setColumnHeadThemeKey(String theme) {
        tableHeaderIPanel.setThemeKey(theme);
    }

    public boolean isCenterTableContent() {
        return centerTableContent;
    }

    public void setCenterTableContent(boolean centerTableContent) {
        this.centerTableContent = centerTableContent;
    }

    /**
     * When true, tables with other than two columns use the label font everywhere instead of
     * bolding the even rows of a one-column table.
     */
    public boolean isDoNotalternateColBoldStyle() {
        return doNotalternateColBoldStyle;
    }

    public void setDoNotalternateColBoldStyle(boolean doNotalternateColBoldStyle) {
        this.doNotalternateColBoldStyle = doNotalternateColBoldStyle;
    }

    /**
     * When true, the header label gets raw text; otherwise the title is wrapped in an HTML
     * paragraph.
     */
    public boolean isMakeHeaderPlain() {
        return makeHeaderPlain;
    }

    public void setMakeHeaderPlain(boolean makeHeaderPlain) {
        this.makeHeaderPlain = makeHeaderPlain;
    }
    /**
     * True in both constructors, so by default giving focus to an editable cell starts editing
     * from inside the renderer.
     */
    private boolean aggresiveEdit;
    private TableCellRenderingCondition<T> renderingConditioner;
    private boolean fontEmphasis;
    private boolean centerTableContent;
    private boolean doNotalternateColBoldStyle;
    private boolean makeHeaderPlain;
    /**
     * Fetched once when the panel is built: font2 is the even-row font for one-column tables, and
     * emphDefFont replaces the label font while fontEmphasis is on.
     */
    private final Font font2 = UIFonts.get("SEGOE_UI_1_12");
    private final Font emphDefFont = UIFonts.get("SEGOE_UI_1_13");

    /**
     * Renders header cells (row -1) and body cells by reusing a few shared labels, so each
     * property is set again on every call to keep one cell's look from leaking into the next. Body
     * cells also read style, image, background and the raw item from the table's model, which
     * therefore must be a ContextTableModel.
     */
    @Override
    public Component getTableCellRendererComponent(JTable table, Object object, boolean isSelected, boolean hasFocus, int row, int column) {
        String value = "";

        // AutoCompletableObject values show their display text, any other value shows toString,
        // and null shows an empty string.
        if (object != null) {
            if (object instanceof AutoCompletableObject) {
                AutoCompletableObject autoCompletable = (AutoCompletableObject) object;
                value = autoCompletable.getDisplay();
            } else {
                value = object.toString();
            }
        }
        // header row
        if (row == -1) {

            // With headers off, the header label is blanked and the panel's separator is returned
            // in place of the header panel.
            if (!showTableHeader) {
                tableHeaderILabel.setText("");
                return jSeparator1;
            }
            JLabel cell;
            // Both branches fill the same header label with the bold 12 pt font and return its
            // panel; only the form of the text differs.
            if (makeHeaderPlain) {
                cell = tableHeaderILabel;
                cell.setFont(UIFonts.get("SEGOE_UI_1_12"));
                if (value == null) {
                    value = "";
                }
                cell.setText(value);
                return tableHeaderIPanel;
            } else {
                cell = tableHeaderILabel;
                cell.setFont(UIFonts.get("SEGOE_UI_1_12"));
                if (value == null) {
                    value = "";
                }

                cell.setText("<html><p style=\"\">" + value + "</p></html>");
                return tableHeaderIPanel;
            }

        }
        JLabel cell = null;
        // Selected, blocked and in-basket rows all share specialRowRenderer. The manager is read
        // for every unselected body row when it exists.
        if (isSelected || (manager != null && (manager.isBlocked(row) || manager.isInBasket(row)))) {

            cell = specialRowRenderer;

            if (table.isCellEditable(row, column)) {
                cell.setIcon(ImageResources.get().findIcon("edit24.png"));
            } else {
                cell.setIcon(ImageResources.get().findIcon(""));
            }

        } else {
            cell = normalRowRenderer;
        }


        // With aggresiveEdit, focusing an editable cell starts editing from inside the renderer.
        // Enum cells load the raw object into the combo. Other cells focus the active editor and
        // select all of its text.
        if (hasFocus && aggresiveEdit) {
            if (!table.isEditing()) {

                if (table.isCellEditable(row, column)) {

                    // editCellAt passes no event, which every editor registered by configureTable
                    // accepts, so focus alone starts editing; the returned flag covers a refused
                    // edit.
                    boolean editing = table.editCellAt(row, column);
                    if (editing && value != null) {
                        // Enum cells hand the raw cell object to the combo, not its display text.
                        if (table.getColumnClass(column) == Enum.class) {
                            comboeditor.setSelectedItem(object);
                        } else {
                            Component editorComponent = table.getEditorComponent();
                            editorComponent.requestFocus();
                            // Selecting from 0 to the display length highlights the whole value,
                            // so typing replaces it; for 12.5 the selection runs from 0 to 4.
                            if (editorComponent instanceof JTextField) {
                                ((JTextField) editorComponent).select(0, value.toString().length());
                            }
                        }
                    }

                    cell.setIcon(ImageResources.get().findIcon("edit24.png"));
                } else {
                    cell.setIcon(ImageResources.get().findIcon(""));
                }
            } else {
                cell.setIcon(ImageResources.get().findIcon(""));
            }
        } else {
            cell.setIcon(ImageResources.get().findIcon(""));
        }

        //special font style
        ContextTableModel tModel = (ContextTableModel) table.getModel();
        // A blank or missing style falls back to padding:1px;, which follows the fixed 4 px left
        // and right padding in the paragraph style below.
        String style = tModel.getStyle(row, column);
        if (style == null || style.trim().isEmpty()) {
            style = "padding:1px;";
        }

        //apply icons and colors
        String imgURL = tModel.getImageUrl(row, column);
        // The cell icon comes from the model's image URL when one is given, and is cleared
        // otherwise.
        if (imgURL != null && !imgURL.isEmpty()) {
            ImageIcon icon = ImageResources.get().findImageIcon(imgURL);

            cell.setIcon(icon);
        } else {
            cell.setIcon(null);
        }
        // A background color from the model makes the shared label opaque; without one the label
        // is made transparent again, so a previous cell's color does not show through.
        Color backColor = tModel.getBackgroundColor(row, column);
        if (backColor != null) {
            cell.setOpaque(true);
            cell.setBackground(backColor);
        } else {
            cell.setOpaque(false);
        }

        tableCellILabel.setText("<html><a href=\"#\" style=\"color:white;" + style + "\" >" + ((value != null) ? value.toString() : "") + "</a></html>");

        cell.setText("<html><p style=\"padding-left:4px;padding-right:4px;" + style + "\">" + ((value != null) ? value.toString() : "") + "</p></html>");
        // The plain text is also stored as the label name, because the displayed text carries
        // HTML; the row-sizing methods measure this name.
        cell.setName((value != null) ? value.toString() : "");

        // Non-empty text is aligned to the leading edge, and empty cells are centred.
        if (value != null && !value.isEmpty()) {
            cell.setHorizontalAlignment(SwingConstants.LEADING);
        } else {
            cell.setHorizontalAlignment(SwingConstants.CENTER);
        }

        // The emphasised font is used only while fontEmphasis is on; defTabFont itself is kept.
        Font labelFont = getLabelFont();
        if (fontEmphasis) {
            labelFont = emphDefFont;
        }

        // Two-column tables use the label font in both columns.
        if (table.getColumnCount() == 2) {
            if (column == 0) {
                cell.setFont(labelFont);
            } else {
                cell.setFont(labelFont);

            }
        } else if (!doNotalternateColBoldStyle) {
            // With alternation on, one-column tables bold their even rows, so rows 0 and 2 get
            // font2 and row 1 gets the label font; tables with three or more columns use the label
            // font.
            if (table.getColumnCount() == 1 && row % 2 == 0) {
                cell.setFont(font2);
            } else {
                cell.setFont(labelFont);
            }
        } else {
            cell.setFont(labelFont);
        }

        // The rendering condition receives this raw model item, cast to T without a check, and not
        // the display string.
        T item = (T) tModel.loadValueAt(row, column);

        // The condition runs after font, icon and background are set, so it can change them;
        // centerTableContent and the foreground step below run after it and override any alignment
        // or foreground it set.
        if (getRenderingConditioner() != null) {
            getRenderingConditioner().isSpecial(row, column, item, cell);
        }

        if (centerTableContent) {
            cell.setHorizontalAlignment(SwingConstants.CENTER);
        }

        if (row == -1) {
            return tableHeaderIPanel;
        }

        // Selected cells are forced to white, and all other cells use fontColor.
        if (isSelected) {
            cell.setForeground(Color.white);
        } else {
            cell.setForeground(fontColor);

        }

        return cell;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        contextMenu = new JPopupMenu();
        contextHeaderItem = new JMenuItem();
        booleanEditorCheckBox = new JCheckBox();
        normalRowRenderer = new WhiteLabel();
        greenLabel1 = new GreenLabel();
        specialRowRenderer = new FadeLabel();
        tableHeaderIPanel = new Theme_F9F9F9_HarmonyPanel();
        tGrayThemeSimplePanel2 = new TGrayThemeSimplePanel();
        tableHeaderILabel = new JLabel();
        selectedRowRenderer = new WhiteLabel();
        tableSelectedRowIPanel = new Theme_F9F9F9_HarmonyPanel();
        tGrayThemeSimplePanel3 = new TGrayThemeSimplePanel();
        tableCellILabel = new JLabel();
        jSeparator1 = new JSeparator();
        pagingSection = new TableDataPagingSection();
        eventTableScrollPane = new JScrollPane();
        contactDetailTable = new JTable();

        // The menu item caption is a design-time placeholder; this menu and item are handed to the
        // context manager when it is built.
        contextHeaderItem.setText("jMenuItem1");
        contextMenu.add(contextHeaderItem);

        booleanEditorCheckBox.setOpaque(false);

        normalRowRenderer.setBorder(BorderFactory.createEmptyBorder(1, 5, 1, 1));
        normalRowRenderer.setText("whiteLabel1");
        normalRowRenderer.setFont(UIFonts.get("SEGOE_UI_0_13"));

        greenLabel1.setBorder(BorderFactory.createEmptyBorder(1, 5, 1, 1));
        greenLabel1.setText("greenLabel1");

        specialRowRenderer.setBorder(BorderFactory.createEmptyBorder(1, 5, 1, 1));
        specialRowRenderer.setText("fadeLabel1");
        specialRowRenderer.setFont(UIFonts.get("DEJAVU_SANS_0_12"));

        // The header panel gets a hand cursor and click handlers that only log the click point;
        // the constructors replace the theme key set here with the registry color.
        tableHeaderIPanel.setApplyTranspenrencyPanel(false);
        tableHeaderIPanel.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));
        tableHeaderIPanel.setCrestBottomEdge(false);
        tableHeaderIPanel.setCursor(new Cursor(Cursor.HAND_CURSOR));
        tableHeaderIPanel.setIgnoreEdges(true);
        tableHeaderIPanel.setMode("flat");
        tableHeaderIPanel.setThemeKey("99CC00");
        tableHeaderIPanel.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                tableHeaderIPanelMouseClicked(evt);
            }
        });

        tGrayThemeSimplePanel2.setOpaque(false);
        tGrayThemeSimplePanel2.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                tGrayThemeSimplePanel2MouseClicked(evt);
            }
        });

        GroupLayout tGrayThemeSimplePanel2Layout = new GroupLayout(tGrayThemeSimplePanel2);
        tGrayThemeSimplePanel2.setLayout(tGrayThemeSimplePanel2Layout);
        tGrayThemeSimplePanel2Layout.setHorizontalGroup(
            tGrayThemeSimplePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 201, Short.MAX_VALUE)
        );
        tGrayThemeSimplePanel2Layout.setVerticalGroup(
            tGrayThemeSimplePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 17, Short.MAX_VALUE)
        );

        tableHeaderILabel.setFont(UIFonts.get("SEGOE_UI_1_14"));
        tableHeaderILabel.setForeground(new Color(255, 255, 255));
        tableHeaderILabel.setText("Harmony Store Events");
        tableHeaderILabel.setCursor(new Cursor(Cursor.HAND_CURSOR));
        tableHeaderILabel.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                tableHeaderILabelMouseClicked(evt);
            }
        });

        GroupLayout tableHeaderIPanelLayout = new GroupLayout(tableHeaderIPanel);
        tableHeaderIPanel.setLayout(tableHeaderIPanelLayout);
        tableHeaderIPanelLayout.setHorizontalGroup(
            tableHeaderIPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(tGrayThemeSimplePanel2, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(tableHeaderIPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(tableHeaderIPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(tableHeaderILabel, GroupLayout.DEFAULT_SIZE, 177, Short.MAX_VALUE)
                        .addContainerGap()))
        );
        tableHeaderIPanelLayout.setVerticalGroup(
            tableHeaderIPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, tableHeaderIPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(tGrayThemeSimplePanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGroup(tableHeaderIPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(tableHeaderILabel, GroupLayout.DEFAULT_SIZE, 30, Short.MAX_VALUE))
        );

        selectedRowRenderer.setBackground(new Color(51, 51, 51));
        selectedRowRenderer.setBorder(BorderFactory.createEmptyBorder(1, 5, 1, 1));
        selectedRowRenderer.setForeground(new Color(255, 255, 255));
        selectedRowRenderer.setText("whiteLabel1");
        selectedRowRenderer.setFont(UIFonts.get("SEGOE_UI_0_12"));
        selectedRowRenderer.setHorizontalTextPosition(SwingConstants.LEADING);
        selectedRowRenderer.setOpaque(true);

        tableSelectedRowIPanel.setApplyTranspenrencyPanel(false);
        tableSelectedRowIPanel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        tableSelectedRowIPanel.setCastShadow(true);
        tableSelectedRowIPanel.setCrestBottomEdge(false);
        tableSelectedRowIPanel.setIgnoreEdges(true);
        tableSelectedRowIPanel.setMode("flat");
        tableSelectedRowIPanel.setThemeKey("282828");

        tGrayThemeSimplePanel3.setOpaque(false);

        GroupLayout tGrayThemeSimplePanel3Layout = new GroupLayout(tGrayThemeSimplePanel3);
        tGrayThemeSimplePanel3.setLayout(tGrayThemeSimplePanel3Layout);
        tGrayThemeSimplePanel3Layout.setHorizontalGroup(
            tGrayThemeSimplePanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 201, Short.MAX_VALUE)
        );
        tGrayThemeSimplePanel3Layout.setVerticalGroup(
            tGrayThemeSimplePanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 19, Short.MAX_VALUE)
        );

        tableCellILabel.setFont(UIFonts.get("TAHOMA_1_11"));
        tableCellILabel.setForeground(new Color(255, 255, 255));
        tableCellILabel.setHorizontalAlignment(SwingConstants.LEFT);
        tableCellILabel.setText("Harmony Store Events");
        tableCellILabel.setHorizontalTextPosition(SwingConstants.LEADING);

        GroupLayout tableSelectedRowIPanelLayout = new GroupLayout(tableSelectedRowIPanel);
        tableSelectedRowIPanel.setLayout(tableSelectedRowIPanelLayout);
        tableSelectedRowIPanelLayout.setHorizontalGroup(
            tableSelectedRowIPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(tGrayThemeSimplePanel3, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(tableSelectedRowIPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(tableCellILabel, GroupLayout.DEFAULT_SIZE, 201, Short.MAX_VALUE))
        );
        tableSelectedRowIPanelLayout.setVerticalGroup(
            tableSelectedRowIPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, tableSelectedRowIPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(tGrayThemeSimplePanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGroup(tableSelectedRowIPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(tableCellILabel, GroupLayout.DEFAULT_SIZE, 32, Short.MAX_VALUE))
        );

        setIgnoreAutoComponentSettings(true);
        setMode("flat");
        // Resizing the panel calls updateRowDimensions.
        addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent evt) {
                formComponentResized(evt);
            }
        });

        eventTableScrollPane.setBorder(null);
        eventTableScrollPane.setOpaque(false);

        contactDetailTable.setFont(UIFonts.get("SEGOE_UI_0_12"));
        contactDetailTable.setForeground(new Color(255, 255, 255));
        // An empty DefaultTableModel keeps the table valid until configureTable installs a
        // ContextTableModel, which the panel's renderer needs.
        contactDetailTable.setModel(new DefaultTableModel(
            new Object[][] {

            },
            new String[] {

            }
        ));
        // setCellEditor sets the table's active editor, which editCellAt replaces with the
        // per-class editor whenever an edit starts.
        contactDetailTable.setCellEditor(new DefaultCellEditor(new FadeTextField()));
        contactDetailTable.setGridColor(new Color(204, 204, 204));
        contactDetailTable.setIntercellSpacing(new Dimension(4, 4));
        contactDetailTable.setOpaque(false);
        contactDetailTable.setRowHeight(28);
        // Only one contiguous range of rows can be selected, and sorting leaves the selection as
        // it is.
        contactDetailTable.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
        contactDetailTable.setUpdateSelectionOnSort(false);
        contactDetailTable.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentShown(ComponentEvent evt) {
                contactDetailTableComponentShown(evt);
            }
        });
        // Escape on the table itself, outside an editor, clears the row selection.
        contactDetailTable.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                contactDetailTableKeyPressed(evt);
            }
        });
        eventTableScrollPane.setViewportView(contactDetailTable);
        eventTableScrollPane.getViewport().setOpaque(false);
        eventTableScrollPane.getViewport().setBorder(null);
        eventTableScrollPane.setBorder(null);
        eventTableScrollPane.setOpaque(false);
        contactDetailTable.setBorder(null);
        if (contactDetailTable.getRootPane() != null) {
            contactDetailTable.getRootPane().setBorder(null);
        }

        // The scroll pane fills the panel in both directions, with a preferred width of 754 px.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(eventTableScrollPane, GroupLayout.DEFAULT_SIZE, 754, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(eventTableScrollPane)
        );
    }

    private void contactDetailTableKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ESCAPE) {
            contactDetailTable.getSelectionModel().clearSelection();
        }
    }

    private void contactDetailTableComponentShown(ComponentEvent evt) {

    }

    private void formComponentResized(ComponentEvent evt) {
        updateRowDimensions();
    }

    private void tGrayThemeSimplePanel2MouseClicked(MouseEvent evt) {
        tableHeaderILabelMouseClicked(evt);
    }

    /**
     * Clicks on the header label, its panel and the inner gray panel all end here and only log the
     * screen location.
     */
    private void tableHeaderILabelMouseClicked(MouseEvent evt) {
        Point p = evt.getLocationOnScreen();
        Global.log(this, "Click Point: " + p);
    }

    private void tableHeaderIPanelMouseClicked(MouseEvent evt) {
        tableHeaderILabelMouseClicked(evt);
    }
    private JCheckBox booleanEditorCheckBox;
    private JTable contactDetailTable;
    private JMenuItem contextHeaderItem;
    private JPopupMenu contextMenu;
    private JScrollPane eventTableScrollPane;
    private GreenLabel greenLabel1;
    private JSeparator jSeparator1;
    private WhiteLabel normalRowRenderer;
    private TableDataPagingSection pagingSection;
    private WhiteLabel selectedRowRenderer;
    private FadeLabel specialRowRenderer;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel2;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel3;
    private JLabel tableCellILabel;
    private JLabel tableHeaderILabel;
    private Theme_F9F9F9_HarmonyPanel tableHeaderIPanel;
    private Theme_F9F9F9_HarmonyPanel tableSelectedRowIPanel;

    /**
     * The panel returns no submitted object through this method.
     */
    @Override
    public T inputAfterSubmit() {
        return null;
    }
    /**
     * Nothing in this class changes it, so cancelAction always reports true.
     */
    private boolean cancelled = true;

    @Override
    public boolean cancelAction() {

        return cancelled;
    }

    /**
     * Clears only the internal DataLayoutModel; a separately installed ContextTableModel and the
     * configured state stay as they are.
     */
    @Override
    public void resetPanel() {
        dataModel.clearModel();
    }

    @Override
    public void initResources(T initModel) {
    }
}
