/*
 * Shows one editable JTable in a scroll pane, with an optional title label and paging strip, and
 * the panel itself paints every cell and header cell. Rows come either from caption/value entries
 * gathered in the internal DataLayoutModel, which configureTable() passes to the table, or from a
 * ContextTableModel that the caller supplies. The first configureTable call builds typed editors
 * and a context manager whose selection, blocking and trigger callbacks come back to this panel.
 * Later calls only re-theme the panel and queue header, column-model and table-model swaps on the
 * event thread. While painting, the renderer picks one of three shared labels from selection,
 * blocked rows and basket membership, and with aggressive edit on it starts editing the focused
 * cell.
 */
package com.daldevex.salespoint.gui.desktop.components.tables;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.CountingDataOperation;
import com.daldevex.desktop.input.S11InitialSelection;
import com.daldevex.desktop.tables.AutoCompletableObject;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.desktop.tables.context.TableCellRenderingCondition;
import com.daldevex.desktop.tables.context.TableContextTriggerListener;
import com.daldevex.desktop.tables.context.TableDataBlockContextListener;
import com.daldevex.desktop.tables.context.TableItemSelectionListener;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPropagationMode;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.plugin.basicmodels.DataLayoutModel;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.HarmonyThemes;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.SpecialTableComboBox;
import com.daldevex.salespoint.gui.desktop.components.labels.WhiteLabel;
import com.daldevex.salespoint.gui.desktop.components.paging.PageSelectionListener;
import com.daldevex.salespoint.gui.desktop.components.paging.TableDataPagingSection;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.print.PrinterException;
import java.text.MessageFormat;
import java.util.Date;
import java.util.EventObject;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultCellEditor;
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
import javax.swing.JViewport;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * One instance serves as renderer, selection, blocking and trigger listener, so the context
 * manager and the table can be handed this same object for every callback; T is the row object
 * type passed to the manager, the trigger callbacks and the rendering conditioner.
 */
public class PlainWhiteEditableTablePanel<T> extends PlainThemePanel implements DataCapturingComponent<T>, TableCellRenderer, 
        TableDataBlockContextListener, TableItemSelectionListener, TableContextTriggerListener<T>, TableModelListener {
    /**
     * Shared by Integer and Long columns; it stays null until the first configureTable call
     * creates it, so editCellAt and the renderer's edit path need that call first.
     */
    private FadeIntTextField numEditor;
    /**
     * String-column editor, obtained once through getStringEditorField during first configuration,
     * so a subclass that overrides that method supplies the field used here.
     */
    private FadeTextField editor;
    /**
     * Read only by updateRowDimensionsddd, which returns at once when this is false.
     */
    private boolean autoAdjustRows;
    /**
     * Receives the entries from addString, addInt, addCash and the other add methods;
     * configureTable() hands this same object to the table as its model.
     */
    private DataLayoutModel dataModel;
   
    
    /**
     * Creates the panel with automatic row adjustment.
     */
    public PlainWhiteEditableTablePanel() {
        // Set before initComponents so the flag is in place before any resize event can reach the
        // row-height code.
        this.autoAdjustRows = true;
        initComponents();
        titleTableLabel.setVisible(false);
        pagingSection.setVisible(false);
        dataModel = new DataLayoutModel();
        // With aggressive edit on, the renderer starts editing a focused editable cell as soon as
        // it paints it.
        aggresiveEdit = true;
        fontColor = Color.black;
        // The registry stores the size as a String with "12" as the fallback; a stored value that
        // is not an integer makes parseInt throw and the constructor fail.
        String fontsize = (String)HADataBinder.getinRegistry("ui.general.theme.fontsize.object", "12");
        setLabelFont(UIFonts.get("SEGOE_UI_0_12", Integer.parseInt(fontsize)));
    }
    
    /**
     * Creates the panel.
     */
    public PlainWhiteEditableTablePanel(boolean autoAdjustRows) {
        // Here the font is set before initComponents; the order does not matter because
        // setLabelFont only stores the font in defTabFont.
        String fontsize = (String)HADataBinder.getinRegistry("ui.general.theme.fontsize.object", "12");
        setLabelFont(UIFonts.get("SEGOE_UI_0_12", Integer.parseInt(fontsize)));
        this.autoAdjustRows = autoAdjustRows;
        initComponents();
        titleTableLabel.setVisible(false);
        pagingSection.setVisible(false);
        dataModel = new DataLayoutModel();
        aggresiveEdit = true;
        fontColor = Color.black;
    }

    /**
     * Replaces the internal model with a new one built with the true flag, so entries added before
     * this call are lost; call it before adding data.
     */
    public final void makeInternalModelRowLevel() {
        dataModel = new DataLayoutModel(true);
    }

    /**
     * The paging strip is hidden by both constructors and becomes visible only once it has a
     * counter and a page listener.
     */
    public void addPaging(CountingDataOperation counter, PageSelectionListener selectionListener) {
        pagingSection.configurePagingSection(counter, selectionListener);
        pagingSection.setVisible(true);
    }
    
     /**
      * The argument is cast to CountingDataOperation, so a read operation that is not one throws
      * ClassCastException here before the strip is shown.
      */
     public void addPaging(AbstractReadDataOperation<?> counter, PageSelectionListener selectionListener) {
        pagingSection.configurePagingSection((CountingDataOperation)counter, selectionListener);
        pagingSection.setVisible(true);
    }
     
    

    public DataLayoutModel getInternalDataModel() {
        return dataModel;
    }
    
    /**
     * Entries only reach the screen once configureTable() gives dataModel to the table; after that
     * the table reads this same object, so later additions show when the table next repaints.
     */
    public void addString(String caption, String value) {
        dataModel.addLabelInfo(caption, value);
    }
    
    public void addInt(String caption, Integer value) {
        dataModel.addNumberInfo(caption, value);
    }
    
     public void addDouble(String caption, Double value) {
        dataModel.addNumberInfo(caption, value);
    }
     
     /**
      * Reapplies the stored theme colour to the header panel; hth is assigned only in
      * configureThemes during configureTable while a user is logged in, so this must run after
      * that.
      */
     @Override
     public void refreshView() {
         tableHeaderIPanel.setThemeKey(hth.getColorCode());
     }
    
    /**
     * Text form of the internal entries as produced by DataLayoutModel, independent of what the
     * JTable currently shows.
     */
    public String dataToString() {
        return dataModel.getDataString();
    }
    
    /**
     * Cash values are passed as Long; how they are formatted is up to DataLayoutModel.
     */
    public void addCash(String caption, Long value) {
        dataModel.addCashLabelInfo(caption, value);
    }
    
    /**
     * 
     * @param title
     * @param iconRef FQID for image.
     */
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
      * Empties the internal model in place; the table keeps the same model object, so it shows the
      * emptied content.
      */
     public void clearDataModel() {
         dataModel.clearModel();
     }

    /**
     * Copied into dataModel by configureTable(); the empty default gives an untitled model when
     * setTableTitle was never called.
     */
    private String tableTitle = "";
    /**
     * False until the first full configureTable run finishes; while false, configureTable builds
     * editors, listeners and the context manager, and resetConfigure sets it back so the next call
     * builds them again.
     */
    private boolean configured;
    /**
     * Kept only for its accessors; no other method in this class reads it.
     */
    public boolean useComboBox;
    private DefaultHATableContextManager<T> manager;
    private SpecialTableComboBox comboeditor;
    private S11InitialSelection iSelection;
    private FadeDecimalTextField decimalEditor;
    /**
     * Model from the latest configureTable call; onItemSelected asks it for the context actions of
     * the selected object.
     */
    public ContextTableModel currentModel;
    /**
     * Read by the renderer for the header row; when false, header cells are drawn as a bare
     * separator.
     */
    private boolean showTableHeader;
    /**
     * When true, configureTable calls after the first skip the header and column-model changes and
     * only re-theme and replace the table model.
     */
    private boolean singleTableConfigureCall;
    private PlainTableEditorActionListener editorActionlistener;
    private PlainTableEditorFocusListener editorFocuslistener;
    private PlainTableEditorDocumentListener editorDocumentlistener;
    private PlainTableEditorKeyListener editroKeyListener;
    /**
     * When true during first configuration no context manager is built, yet the renderer and
     * isInBasket call the manager, so one must then come from setManager.
     */
    private boolean byPassContextConfiguration;
    /**
     * Theme read from the registry by configureThemes; it falls back to Blue when the registry
     * gives nothing.
     */
    private HarmonyThemes hth;
    /**
     * if a selection has been made and the edition has been concluded
     */
    private boolean currentSelectionEditClosed;
    /**
     * When set before first configuration, it builds the context manager instead of the default
     * anonymous manager.
     */
    private PlainWhiteTableContextConfigurer configurer;
    /**
     * Foreground used only for unselected cells; selected cells keep the colour their label
     * already has.
     */
    private Color fontColor;
    /**
     * Font most body cells use; setFontEmphasis makes the renderer overwrite it with emphDefFont.
     */
    private Font defTabFont;
    /**
     * Caller's listener, reached through onPlainTableSelected after this panel has rebuilt the
     * context menu.
     */
    private TableItemSelectionListener selectionListener;
    /**
     * Caller's listener for double clicks, called before any UI propagation.
     */
    private TableContextTriggerListener doubleClickListener;
    private TableDataBlockContextListener blockingListener;
    /**
     * When non-null, double-clicked objects are also broadcast to UI listeners under this id.
     */
    private String selectionPropagationId;
    private boolean aggresiveEdit;
    /**
     * Hook that may restyle each body cell label after the default styling is applied.
     */
    private TableCellRenderingCondition<T> renderingConditioner;
    /**
     * When true, each render replaces defTabFont with emphDefFont, so turning it off afterwards
     * does not bring the earlier font back.
     */
    private boolean fontEmphasis;
    private boolean centerTableContent;
    /**
     * Only affects single-column tables, where it turns off the bold font on even rows.
     */
    private boolean doNotalternateColBoldStyle;
    /**
     * When true, header text is set as is instead of inside an HTML paragraph.
     */
    private boolean makeHeaderPlain;
    
  
    public String getTableTitle() {
        return tableTitle;
    }

    /**
     * A null title is logged and ignored, so the label keeps its current state; any other value
     * also makes the label visible, which the constructors hide.
     */
    public void setTableTitle(String tableTitle) {
        if (tableTitle == null) {
            //ignore
            System.out.println("Setting NULL Title ");
            return;
        }
        titleTableLabel.setVisible(true);
        titleTableLabel.setText(tableTitle);
        this.tableTitle = tableTitle;
    }
    
    /**
     * Shows the header, keeps the table's column model as it is and displays the internal model.
     */
    public void configureTable() {
        dataModel.setTableTitle( tableTitle);
        configureTable(true, true, dataModel);
    }
    
    /**
     * The title goes into dataModel only; the title field and label stay unchanged, and the header
     * is hidden.
     */
    public void configureTable(String tableTitle) {
        dataModel.setTableTitle( tableTitle);
        configureTable(false,true, dataModel);
    }
    
    /**
     * Always hides the header; skipColumn chooses whether the model's own column model is
     * installed.
     */
    public void configureTable(boolean skipColumn, ContextTableModel model) {
        configureTable(false, skipColumn, model);
    }
    
     /**
      * Called by models that have this panel registered as their listener; it only forwards to the
      * row-height update.
      */
     @Override
    public void tableChanged(TableModelEvent e) {
        updateRowDimensions();
    }
    
    /**
     * Its body is empty, so table changes and panel resizes that reach it do not change row
     * heights; the wrapping logic is in updateRowDimensionsddd.
     */
    public void updateRowDimensions() {
       
    }

    public Font getLabelFont() {
        return defTabFont;
    }

    public final void setLabelFont(Font labelfont) {
        defTabFont = labelfont;
    }

    
     /**
      * Sets each row's height to the table's base row height times one more than the largest
      * text-to-column-width ratio in that row; base height comes from getRowHeight(), not the
      * row's current height, so repeated calls do not compound.
      */
     public void updateRowDimensionsaaa() {
        try {
            for (int row = 0; row < contactDetailTable.getRowCount(); row++) {
                int rowHeight = contactDetailTable.getRowHeight();
                // Example: 250 pixels of text in a column 100 pixels wide gives 250/100 = 2, so
                // the row becomes 3 times the base height.
                int factor = 0;
                for (int column = 0; column < contactDetailTable.getColumnCount(); column++) {
                    JLabel cell = (JLabel) contactDetailTable.prepareRenderer(
                            contactDetailTable.getCellRenderer(row, column), row, column);
                      // The renderer stores the cell's plain display text as the label name, so
                      // this is the unformatted text, not the HTML shown.
                      String value = cell.getName();
                    TableColumn columnModel = contactDetailTable.getColumnModel().getColumn(column);
                   int cwidth = columnModel.getPreferredWidth();
                   int textWith = cell.getFontMetrics(cell.getFont()).stringWidth(value);
                   int prefWidth = cell.getPreferredSize().width;
                   int prefHeight = cell.getPreferredSize().height;
                    int nfactor = textWith / cwidth;
                    factor = Math.max(factor, nfactor);
                }
               contactDetailTable.setRowHeight(row, (rowHeight * (factor+1)));
            }
        }
        /**
         * Eat up cast class exceptions
         */
        catch (ClassCastException e) {
        }
    }
     
     
     /**
	 * Grows row heights so that wrapped cell text fits.
	 */
    public void updateRowDimensionsddd() {
        // Rows keep their heights when automatic adjustment is off.
        if (!autoAdjustRows) {
            return;
        }
        try {
            for (int row = 0; row < contactDetailTable.getRowCount(); row++) {
                int rowHeight = contactDetailTable.getRowHeight();
                // Starting at 1 keeps every row at least at the base height, because the height is
                // the base times this factor.
                int factor = 1;
                for (int column = 0; column < contactDetailTable.getColumnCount(); column++) {
                    JLabel cell = (JLabel) contactDetailTable.prepareRenderer(
					contactDetailTable.getCellRenderer(row, column), row, column);
                    String value = cell.getName();
					TableColumn columnModel = contactDetailTable.getColumnModel().getColumn(column);
					   // The 25 pixel slack lets text slightly wider than the column stay on one
					   // line, and keeps the divisor above zero even for a zero-width column.
					   int cwidth = columnModel.getPreferredWidth() + 25;
                    int textWith = cell.getFontMetrics(cell.getFont()).stringWidth(value);  
                    // Example: 260 pixels of text in a 100 pixel column gives 260 / 125 = 2, so
                    // the row doubles; 120 pixels gives 0 and the row stays at base height.
                    int nfactor = textWith / cwidth;
                    if (nfactor > factor) {
                        factor = nfactor;
                    }
                    // Text wider than the widened column is aligned to the top, so its wrapped
                    // lines start at the top of the taller row.
                    if (nfactor > 0) {
                        cell.setVerticalTextPosition(JLabel.TOP);
                        cell.setVerticalAlignment(JLabel.TOP);
                    } else {
                        cell.setVerticalTextPosition(JLabel.CENTER);
                        cell.setVerticalAlignment(JLabel.CENTER);
                    }
                }
                contactDetailTable.setRowHeight(row, rowHeight * factor );
            }
        }
        /**
         * Eat up cast class exceptions
         */
        catch (ClassCastException e) {
        }
    }
    
    /**
     * Makes the next configureTable call run the full setup again, creating new editors and a new
     * context manager.
     */
    public void resetConfigure() {
        configured = false;
    }
    
    /**
     * Starts editing a cell from code and gives the type-matched editor focus with all its text
     * selected; a column index at or beyond the column count is ignored.
     */
    public void editCellAt(int row, int col) {
        System.out.println("contactDetailTable.getColumnCount(): "+contactDetailTable.getColumnCount());
        System.out.println("col: "+col);
        if (contactDetailTable.getColumnCount() <= col) {
            return;
        }
        // Boolean columns are never started from here, so the checkbox editor starts only through
        // the table's own handling.
        Class cc = contactDetailTable.getColumnClass(col);
        // boolean columns use the checkbox editor
        if (cc != Boolean.class) {
            boolean editing = contactDetailTable.editCellAt(row, col);
            if (editing) {

                // Enum columns clear the combo selection so the user starts from an empty choice;
                // Float columns start editing but no editor gets focus.
                if (cc == Enum.class) {
                    // combo
                    comboeditor.setSelectedIndex(-1);
                } else if (cc == Integer.class) {
                    numEditor.requestFocus();
                    numEditor.selectAll();
                } else if (cc == Long.class) {
                    numEditor.requestFocus();
                    numEditor.selectAll();
                } else if (cc == Double.class) {
                    decimalEditor.requestFocus();
                    decimalEditor.selectAll();
                } else if (cc == String.class) {
                    editor.requestFocus();
                    editor.selectAll();
                } else if (cc == Boolean.class) {
                    //to checkbox editor
                    
                }
            }
        }
    }

    /**
     * Focuses the string editor only, whatever the current column type; it is null before the
     * first configureTable call.
     */
    public void requestEditorFocus() {
        editor.requestFocus();
    }
    
    public FadeTextField getCurrentEditor() {
        return editor;
    }
    
    public JTable getCurrentTable() {
        return contactDetailTable;
    }
    
    /**
     * Returns a new field on every call; configureTable calls it once per full setup, so
     * overriding it changes the string editor used by the table.
     */
    public FadeTextField getStringEditorField() {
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
     * Shows the header and installs the model's own column model.
     */
    public void configureModel(ContextTableModel model) {
        configureTable(true, false, model);
    }
    
    /**
     * Passes no CellUpdatingListener, so the editor listeners are built with null.
     */
    public void configureTable(boolean showHeader, boolean skipColumnModel, ContextTableModel model) {
        configureTable(showHeader, skipColumnModel, model, null);
    }
    
    public PlainWhiteTableContextConfigurer getConfigurer() {
        return configurer;
    }

    /**
     * Only read during a full configureTable run, so it must be set before the first call or after
     * resetConfigure.
     */
    public void setConfigurer(PlainWhiteTableContextConfigurer configurer) {
        Global.log(this, "Set: "+configurer);
        this.configurer = configurer;
    }
    
    /**
     * Needed when context configuration is bypassed, since rendering and basket checks call the
     * manager.
     */
    public void setManager(DefaultHATableContextManager<T> manager) {
        this.manager = manager;
    }
    
    public DefaultHATableContextManager getManager() {
        return manager;
    }
    
    /**
     * Ignored before the first configuration; after it, the renderer replaces this panel for that
     * class only.
     */
    public void configureTableRenderer(TableCellRenderer render, Class clazz) {
        if (configured) {
            contactDetailTable.setDefaultRenderer(clazz, render);
        }
    }
    
    /**
     * Ignored before the first configuration; afterwards it replaces the default editor for the
     * given class.
     */
    public void configureTableCellEditor(TableCellEditor render, Class clazz) {
        if (configured) {
            contactDetailTable.setDefaultEditor(clazz, render);
        }
    }
    
    /**
     * comboeditor exists only after first configuration, so the model can be changed only from
     * then on.
     */
    public void updateCombModel(ComboBoxModel model) {
        comboeditor.setModel(model);
    }

    public ContextTableModel getCurrentModel() {
        return currentModel;
    }

    public boolean isSingleTableConfigureCall() {
        return singleTableConfigureCall;
    }

    /**
     * Set this before a repeat configureTable call to keep the current header and column setup.
     */
    public void setSingleTableConfigureCall(boolean singleTableConfigureCall) {
        this.singleTableConfigureCall = singleTableConfigureCall;
    }
    
    /**
     * scroll to the current row and highlight formatted display
     * @param rowIndex
     * @param vColIndex 
     */
    public void scrollToVisible(int rowIndex, int vColIndex) {
       // Returns without scrolling or selecting when the table is not inside a viewport.
       if (!(contactDetailTable.getParent() instanceof JViewport)) {
         return;
       }
       JViewport viewport = (JViewport)contactDetailTable.getParent();

       // Get the cell Rectangle
       Rectangle rect =  contactDetailTable.getCellRect(rowIndex, vColIndex, true);

       // Get the location of the viewport
       Point pt = viewport.getViewPosition();

       // Translate the cell location so that it is relative
       // to the view, assuming the northwest corner of the
       // view is (0,0)
       rect.setLocation(rect.x - pt.x, rect.y - pt.y);

       // Scroll the area into view
       contactDetailTable.scrollRectToVisible(rect);
       // Selects the target row alone, replacing any earlier row selection.
       contactDetailTable.setRowSelectionInterval(rowIndex,rowIndex);
    }
    
    /**
     * Sizes columns through ColumnsAutoSizer using the table's current content.
     */
    public void autoAdjustCol() {
        ColumnsAutoSizer.sizeColumnsToFit(contactDetailTable);
    }
    
    /**
     * Main setup: the first call, or the first after resetConfigure, builds editors, renderers and
     * the context manager; later calls only change theme, header, column model and table model.
     */
    public void configureTable(boolean showHeader,
            boolean skipColumnModel, final ContextTableModel model, final CellUpdatingListener editorFocusListener) {
        // Stored at once so onItemSelected reads the new model even before the queued setModel
        // below has run.
        currentModel = model;
        showTableHeader = showHeader;
        if (!configured) {
            if(!showHeader) {
                contactDetailTable.setRowHeight(-1, 1);
                contactDetailTable.getTableHeader().setVisible(false);
            }else {
                // The panel also paints header cells, which reach getTableCellRendererComponent
                // with row -1.
                contactDetailTable.getTableHeader().setDefaultRenderer(this);
                contactDetailTable.setRowHeight(-1, 50);
                contactDetailTable.getTableHeader().setVisible(true);
            }
            // Both listeners share the caller's CellUpdatingListener; they are created only during
            // full setup, so the argument of later calls is not used.
            editorActionlistener = new PlainTableEditorActionListener(this, editorFocusListener);
            editorFocuslistener = new PlainTableEditorFocusListener(this, editorFocusListener);
            numEditor = new FadeIntTextField();
            numEditor.setFont(UIFonts.get("SEGOE_UI_1_13"));
            // The combo editor is built from the model, so its choices come from the model of the
            // first full setup.
            comboeditor = new SpecialTableComboBox(model);
            decimalEditor = new FadeDecimalTextField();
            decimalEditor.setFont(UIFonts.get("SEGOE_UI_0_13"));
            iSelection = new S11InitialSelection(comboeditor);
            iSelection.highlightCompletedText(0);
            iSelection.addEditorUpdateWatcher(comboeditor);
            editor = getStringEditorField();;
            editor.setFont(UIFonts.get("SEGOE_UI_1_13"));
            editor.cancelOnFocusSelection();
            // The document listener is built with the string editor as its field, but below it is
            // also added to the decimal and number editors.
            editorDocumentlistener = new PlainTableEditorDocumentListener(this, editorFocusListener, editor);
            editroKeyListener = new PlainTableEditorKeyListener(this, editorFocusListener);
            
            numEditor.addOnFocusSelection();
            decimalEditor.cancelOnFocusSelection();
           
            // These column classes are all painted by this panel; columns of other classes use
            // JTable's own default renderers.
            contactDetailTable.setDefaultRenderer(String.class, this);
            contactDetailTable.setDefaultRenderer(Integer.class, this);
            contactDetailTable.setDefaultRenderer(Long.class, this);
            contactDetailTable.setDefaultRenderer(Double.class, this);
            contactDetailTable.setDefaultRenderer(Float.class, this);
            contactDetailTable.setDefaultRenderer(Boolean.class, this);
            contactDetailTable.setDefaultRenderer(Enum.class, this);
            if (!skipColumnModel) {
                contactDetailTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

                // Queued on the event thread before the setModel runnable at the end, so the
                // column model is set before the table model.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        PlainWhiteEditableTablePanel.this.contactDetailTable.setColumnModel(model.getColumnModel());
                    }
                });
            }
            // All three text editors share the same listener instances, so those listeners get
            // events from whichever editor is active.
            editor.addActionListener(editorActionlistener);
            editor.getDocument().addDocumentListener(editorDocumentlistener);
            editor.addKeyListener(editroKeyListener);
            editor.addFocusListener(editorFocuslistener);

            decimalEditor.addActionListener(editorActionlistener);
            decimalEditor.getDocument().addDocumentListener(editorDocumentlistener);
            decimalEditor.addKeyListener(editroKeyListener);
            decimalEditor.addFocusListener(editorFocuslistener);

            numEditor.addActionListener(editorActionlistener);
            numEditor.getDocument().addDocumentListener(editorDocumentlistener);
            numEditor.addKeyListener(editroKeyListener);
            numEditor.addFocusListener(editorFocuslistener);
           
            // The QuickTabEditor wrappers require a double click to start editing with the mouse;
            // Long shares the integer editor and Float shares the decimal editor.
            DefaultCellEditor defEditor = new QuickTabEditor(contactDetailTable, editor);
            DefaultCellEditor defNumEditor = new QuickTabEditor(contactDetailTable, numEditor);
            DefaultCellEditor defDecEditor = new QuickTabEditor(contactDetailTable, decimalEditor);
            DefaultCellEditor checkEditor = new QuickTabEditor(contactDetailTable, booleanEditorCheckBox);

			contactDetailTable.setDefaultEditor(String.class, defEditor);
			contactDetailTable.setDefaultEditor(Integer.class, defNumEditor);
			contactDetailTable.setDefaultEditor(Double.class, defDecEditor);
			contactDetailTable.setDefaultEditor(Float.class, defDecEditor);
			contactDetailTable.setDefaultEditor(Long.class, defNumEditor);
			contactDetailTable.setDefaultEditor(Boolean.class, checkEditor);
			// The combo itself is installed as the table editor for Enum columns.
			contactDetailTable.setDefaultEditor(Enum.class, comboeditor);
            //			default cell editor items
            if (!byPassContextConfiguration) {
                if (configurer == null) {
                    // Default manager for when no configurer is set; on each selection it asks the
                    // model given to this call for the actions that apply and rebuilds the context
                    // menu from them.
                    manager = new DefaultHATableContextManager< T>(contactDetailTable,
                            contextMenu, contextHeaderItem) {

                        @Override
                        protected void onSelectionMade(T obj) {

                        }

                        protected void onSelectionMade(T obj, int row, int col) {
                            Global.log(this,"Selection made "+obj);
                            List<AbstractAction> actions = model.loadRelevantAction(obj, row, col);
                            // A null action list leaves the menu items from the previous selection
                            // in place.
                            if (actions != null) {
                                clearActionItems();
                                for (AbstractAction action : actions) {
                                    addActionMenuItem((HAExtendedUIPluginAction) action);
                                }
                            }
                        }
                        
                    };

                    // The panel listens to its own manager, so manager events pass through
                    // onItemSelected, the blocking callbacks and onItemDoubleClicked before
                    // reaching caller listeners.
                    manager.setSelectionListener(this);
                    manager.setBlockingListener(this);
                    manager.setTriggerListener(this);
                    manager.configure();
                } else {
                    // The configurer builds the manager around this table, popup menu and header
                    // item; the panel then attaches the same listeners as on the default path.
                    manager = configurer.onConfigure(contactDetailTable, contextMenu, contextHeaderItem);
                    Global.log(this,"Configured Cntext");
                    manager.setSelectionListener(this);
                    manager.setBlockingListener(this);
                    manager.setTriggerListener(this);
                    manager.configure();

                }
            }
            configureThemes();
            // Set last, so a failure earlier in setup leaves the panel to attempt the full setup
            // again on the next call.
            configured = true;
        } else {
            configureThemes();
            // Repeat calls queue the header and column-model changes on the event thread; editors
            // and renderers from the first setup stay in place.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    if (!PlainWhiteEditableTablePanel.this.singleTableConfigureCall) {
                        if (!showHeader) {
                            PlainWhiteEditableTablePanel.this.contactDetailTable.setRowHeight(-1, 1);
                            PlainWhiteEditableTablePanel.this.contactDetailTable.getTableHeader().setVisible(false);
                        } else {
                            PlainWhiteEditableTablePanel.this.contactDetailTable.setRowHeight(-1, 50);
                            PlainWhiteEditableTablePanel.this.contactDetailTable.getTableHeader().setVisible(true);
                        }
                        if (!skipColumnModel) {
                            PlainWhiteEditableTablePanel.this.contactDetailTable.setColumnModel(model.getColumnModel());
                            PlainWhiteEditableTablePanel.this.contactDetailTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
                        } else {
                            // Skipping the column model here installs an empty column model with
                            // auto-resize on all columns, while the first call leaves the existing
                            // one in place.
                            PlainWhiteEditableTablePanel.this.contactDetailTable.setColumnModel(new DefaultTableColumnModel());
                            PlainWhiteEditableTablePanel.this.contactDetailTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
                        }
                    }
                    if (model.getEditorComboModel(Enum.class) != null) {
                    }
                }
            });
        }
        currentModel = model;
        // The table model is replaced later on the event thread, so right after this method
        // returns the table still shows the previous model.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                PlainWhiteEditableTablePanel.this.contactDetailTable.setModel(model);
            }
        });
    }

    public boolean isByPassContextConfiguration() {
        return byPassContextConfiguration;
    }

    /**
     * Applies the user's theme colour to the header; defaults to Blue.
     */
    private void configureThemes() {
        // Theme colours are applied only while a user is logged in; otherwise the header keeps its
        // current theme key and label colour.
        if (UIContext.get().isLoggedIn()) {
            // The registry default is Blue, and a null result also falls back to Blue.
            hth = (HarmonyThemes) HADataBinder.getRegistryObject("ui.general.theme.color.object", HarmonyThemes.Blue);
            if (hth == null) {
                hth = HarmonyThemes.Blue;
            }
            tableHeaderIPanel.setThemeKey(hth.getColorCode());
            tableHeaderILabel.setForeground(hth.getForeground());
        }
    }

    public void setByPassContextConfiguration(boolean byPassContextConfiguration) {
        this.byPassContextConfiguration = byPassContextConfiguration;
    }

    public void addContextAction(HAExtendedUIPluginAction action) {
    }

    /**
     * Updated only when the renderer starts an aggressive edit; manual edits leave it unchanged.
     */
    public int getCurrentRow() {
        return currentRow;
    }

    public int getCurrentCol() {
        return currentCol;
    }

    public int getColumnCount() {
        return contactDetailTable.getColumnCount();
    }

    /**
     * Only sets the flag; an edit already open continues, but the renderer starts no new edits
     * until the next selection or Enter.
     */
    public void cancelEditingOfCurrent() {
        Global.log(this, "Attempting to de-select: ");
        currentSelectionEditClosed = true;
    }

    /**
     * Starts editing through the table alone, without focusing or selecting text in the editor as
     * editCellAt does.
     */
    public void editCellAtt(int row, int col) {
        contactDetailTable.editCellAt(row, col);
    }

    public Object getValueAt(int row, int col) {
        return contactDetailTable.getValueAt(row, col);
    }

    /**
     * iSelection is created during first configuration, so this needs a configureTable call first.
     */
    public void setEnumSearchingState(boolean state) {
        iSelection.setEnableSearching(state);
    }
    
    /**
     * Implementations return a manager for the given table, popup menu and header menu item; the
     * panel then registers its listeners and calls configure on it.
     */
    public interface PlainWhiteTableContextConfigurer {
        DefaultHATableContextManager onConfigure(JTable table, JPopupMenu contextztMenu, JMenuItem header);
    }
    
    /**
     * Cell editor that starts editing from the keyboard and on a double click.
     */
    public static class QuickTabEditor extends DefaultCellEditor {
        /**
         * Table whose selection the editor checks before allowing an edit.
         */
        private JTable contactDetailTable;
        
        public QuickTabEditor(JTable contactDetailTable,JComboBox comboBox) {
            super(comboBox);
            this.contactDetailTable = contactDetailTable;
        }
        
        public QuickTabEditor(JTable contactDetailTable,JCheckBox checkBox) {
            super(checkBox);
            this.contactDetailTable = contactDetailTable;
        }
        
        public QuickTabEditor(JTable contactDetailTable,JTextField textField) {
            super(textField);
            this.contactDetailTable = contactDetailTable;
        }
        

        /**
         * isCellEditable below makes its own click test, so this value does not decide whether a
         * mouse click starts editing there.
         */
        @Override
        public int getClickCountToStart() {
            return 1;
        }
        
        @Override
        public void cancelCellEditing() {
            super.cancelCellEditing();
            contactDetailTable.getSelectedRow();
            contactDetailTable.getSelectedColumn();
        }
        
        
        /**
         * Mouse events need at least two clicks; other events, such as key presses and
         * code-started edits, pass when the selected column plus one is at most the column count,
         * e.g. 3 columns with column 2 selected gives 3 <= 3.
         */
        @Override
        public boolean isCellEditable(EventObject evt) {
            contactDetailTable.getSelectedRow();
            int col = contactDetailTable.getSelectedColumn();
            if (evt instanceof MouseEvent) {
                int clickCount = 2;
                return ((MouseEvent) evt).getClickCount() >= clickCount;
            }
            if (col+1 <= contactDetailTable.getColumnCount()) return true;
                    
            return false;
        }
    }
    
    /**
     * CRUD type editor for a table item.
     *
     * @param <T>
     */
    public static interface ContextObjectCRUDEditor<T> {

        /**
         * Receives the item to edit and its row index, so an implementation can write changes back
         * to that row.
         */
        void edit(T item,int row);
    }
    
    
    /**
     * Returns one object, the manager's present object; the manager must exist, so it needs
     * configuration or setManager first.
     */
    public Object getSelectedObjects() {
        return manager.getPresentObject();
    }
    
    /**
     * Delegates to the manager's grouped items and passes the clear flag through unchanged.
     */
    public List getSelectedObjectsList(boolean clear) {
       return manager.getGroupedItems(clear);
    }

    public TableItemSelectionListener getSelectionListener() {
        return selectionListener;
    }

    public TableContextTriggerListener getDoubleClickListener() {
        return doubleClickListener;
    }

    public void setDoubleClickListener(TableContextTriggerListener doubleClickListener) {
        this.doubleClickListener = doubleClickListener;
    }


    
    public TableDataBlockContextListener getBlockingListener() {
        return blockingListener;
    }

    public void setBlockingListener(TableDataBlockContextListener blockingListener) {
        this.blockingListener = blockingListener;
    }

    public DefaultHATableContextManager getContextManager() {
        return manager;
    }

    public void setSelectionListener(TableItemSelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }
    
    /**
     * Fires an update for that one row so the renderer redraws it without the blocked colour and
     * check icon; the table model must be a ContextTableModel by then.
     */
    public void onBlockedItemsCleared(Object obj, int row, int col) {
        ContextTableModel tModel = (ContextTableModel)contactDetailTable.getModel();
        tModel.fireTableRowsUpdated(row, row);
    }

    /**
     * Repaints the blocked row so it takes the blocked colour and, in column 0, the check icon.
     */
    public void onItemBlocked(Object obj, List items, int row, int col) {
        ContextTableModel tModel = (ContextTableModel)contactDetailTable.getModel();
        tModel.fireTableRowsUpdated(row, row);
    }


    

    /**
     * Display for selection on this item in the table
     * @param obj
     * @param row
     * @param col 
     */
    public void onPlainTableSelected(Object obj, int row, int col) {
        // Overridable hook; by default it forwards to the caller's selection listener when one is
        // set.
        if (selectionListener != null) {
            selectionListener.onItemSelected(obj, row, col);
        }
    }
    
    /**
     * Runs on every selection from the manager: rebuilds the context menu from currentModel's
     * actions, reopens editing when the previous edit was closed, then informs the caller.
     */
    @Override
    public final void onItemSelected(Object obj, int row, int col) {
        Global.log(this,"Item onItemSelected: "+obj);
       boolean prepareEdit=false;
       // Example: after cancelEditingOfCurrent the flag is true, so selecting row 3, column 1
       // clears it and calls editCellAt(3, 1) once the menu is rebuilt.
       if(currentSelectionEditClosed) {prepareEdit=true;currentSelectionEditClosed=false;}
       // Uses currentModel, not the model captured by the default manager, so it follows the
       // latest configureTable call.
       List<AbstractAction> actions = currentModel.loadRelevantAction(obj, row, col);
       if (actions != null) {
           manager.clearActionItems();
           for (AbstractAction action : actions) {
               manager.addActionMenuItem((HAExtendedUIPluginAction)action);
           }
       }
       if(prepareEdit) {
           editCellAt(row, col);
       }
        
        onPlainTableSelected(obj, row, col);
       
    }
    
    public String getSelectionPropagationId() {
        return selectionPropagationId;
    }

    public void setSelectionPropagationId(String selectionPropagationId) {
        this.selectionPropagationId = selectionPropagationId;
    }


    /**
     * Clears the flag so the renderer may again start editing focused cells.
     */
    public void onEnterPressed(T obj, int row, int col) {
        System.out.println("Enabling editing...for");
        currentSelectionEditClosed = false;
    }
    
    @Override
    public void onItemDoubleClicked(T obj, int row, int col) {
        Global.log(this,"Item Double CLicked: "+obj);
        // The caller's listener runs before the UI propagation, so it sees the object first.
        if (doubleClickListener != null) {
            doubleClickListener.onItemDoubleClicked(obj, row, col);
        }
        if (selectionPropagationId != null) {
              // The id is joined with an empty string, turning it into a String for the
              // propagation call.
              UIContext.get().propagateToUIListeners(""+selectionPropagationId, obj, UIPropagationMode.OBJECT_SELECTION);
        }
    }
    
    
    
    /*#####################################################*/
    
    /**
     * Allows complement the column structure of table model as brought in initial configuration.
     * @param model 
     */
    public void configureTable(ContextTableModel model) {   
        configureTable(false, model);
    }
    
    
    /**
     * Applied only to cells that are not selected.
     */
    public void setFontColor(Color fontColor) {
        this.fontColor = fontColor;
    }

    public boolean isAggresiveEdit() {
        return aggresiveEdit;
    }

    public void setAggresiveEdit(boolean aggresiveEdit) {
        this.aggresiveEdit = aggresiveEdit;
    }

    public TableCellRenderingCondition<T> getRenderingConditioner() {
        return renderingConditioner;
    }

    /**
     * Called after the default styling, so it can change the label's font, colour or icon; its
     * return value is not used.
     */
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
     * The next configureTable call overwrites this with the user's theme colour while a user is
     * logged in.
     */
    public void setColumnHeadThemeKey(String theme) {
        tableHeaderIPanel.setThemeKey(theme);
    }

    public boolean isCenterTableContent() {
        return centerTableContent;
    }

    /**
     * Applied after the rendering conditioner, so when on it overrides any alignment the
     * conditioner set.
     */
    public void setCenterTableContent(boolean centerTableContent) {
        this.centerTableContent = centerTableContent;
    }

    public boolean isDoNotalternateColBoldStyle() {
        return doNotalternateColBoldStyle;
    }

    public void setDoNotalternateColBoldStyle(boolean doNotalternateColBoldStyle) {
        this.doNotalternateColBoldStyle = doNotalternateColBoldStyle;
    }

    public boolean isMakeHeaderPlain() {
        return makeHeaderPlain;
    }

    public void setMakeHeaderPlain(boolean makeHeaderPlain) {
        this.makeHeaderPlain = makeHeaderPlain;
    }
    
    
    
    /*#####################################################*/
    
    private final Font font2 = UIFonts.get("SEGOE_UI_1_12");
    /**
     * Font that replaces defTabFont whenever font emphasis is on.
     */
    private final Font emphDefFont = UIFonts.get("SEGOE_UI_1_13");
    /**
     * Row and column of the last cell the renderer started editing.
     */
    private int currentRow;
    private int currentCol;
    /**
     * Wrapped in a QuickTabEditor as the editor for Boolean columns.
     */
    private JCheckBox booleanEditorCheckBox;
    private JTable contactDetailTable;
    private JMenuItem contextHeaderItem;
    private JPopupMenu contextMenu;
    private JScrollPane eventTableScrollPane;
    private JSeparator jSeparator1;
    /**
     * The three row labels are single shared instances reused for every cell, so each render
     * resets their icon, text, alignment and font.
     */
    private WhiteLabel normalRowRenderer;
    private TableDataPagingSection pagingSection;
    /**
     * Used for basket items and blocked rows whether or not they are selected; it starts opaque
     * with a light blue background.
     */
    private JLabel selectedRowRenderer;
    /**
     * Used for selected rows that are neither blocked nor in the basket; it starts opaque with a
     * grey background.
     */
    private JLabel specialRowRenderer;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel2;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel3;
    private JLabel tableCellILabel;
    private JLabel tableHeaderILabel;
    /**
     * Returned for every visible header cell, with tableHeaderILabel inside it holding the text.
     */
    private Theme_F9F9F9_HarmonyPanel tableHeaderIPanel;
    private Theme_F9F9F9_HarmonyPanel tableSelectedRowIPanel;
    private JLabel titleTableLabel;
   
    @Override
    public Component getTableCellRendererComponent(JTable table,
            Object object, boolean isSelected, boolean hasFocus, int row, int column) {
        // Cell text is the AutoCompletableObject's display text, otherwise toString, and empty for
        // null values.
        String value = "";
        if (object != null) {
            if (object instanceof AutoCompletableObject) {
                AutoCompletableObject autoCompletable = (AutoCompletableObject) object;
                value = autoCompletable.getDisplay();
            } else {
                value = object.toString();
            }
        }
        // The model must be a ContextTableModel; style, image, background and basket checks all
        // come from it.
        ContextTableModel tModel = (ContextTableModel) table.getModel();
        // row -1 is the table header
        if (row == -1) {
            // A hidden header is drawn as the separator with its label text cleared.
            if (!showTableHeader) {
                tableHeaderILabel.setText("");
                return jSeparator1;
            }
            if(makeHeaderPlain) {
                JLabel cell = tableHeaderILabel;
                cell.setFont(UIFonts.get("SEGOE_UI_1_13"));
                if (value == null) {
                    value = "";
                }
                 cell.setText(value);
                 return tableHeaderIPanel;
            }
            JLabel cell = tableHeaderILabel;
            cell.setFont(UIFonts.get("SEGOE_UI_1_13"));
            if (value == null) {
                value = "";
            }
            // Wrapping the header text in an HTML paragraph lets a long header wrap inside the
            // header panel.
            cell.setText("<html><p style=\"\">" + value + "</p></html>");
            return tableHeaderIPanel;
        }
        JLabel cell;
        // Selected, blocked and basket rows go through this branch; blocked or basket rows take
        // selectedRowRenderer even when selected, and the rest take specialRowRenderer.
        if (isSelected || manager.isBlocked(row) || this.isInBasket(tModel, row, column)) {
            if (this.isInBasket(tModel, row, column) || manager.isBlocked(row)) {
                cell = selectedRowRenderer;
            } else {
                cell = specialRowRenderer;
            }
            // Only column 0 shows the check icon, with the text before it; the other columns clear
            // any icon left by an earlier cell.
            if (column == 0) {
                if (this.isInBasket(tModel, row, column) || manager.isBlocked(row)) {
                    cell.setIcon(ImageResources.get().findIcon("okdark16.png"));
                    cell.setHorizontalTextPosition(JLabel.LEADING);
                } else {
                    cell.setHorizontalTextPosition(JLabel.TRAILING);
                    cell.setIcon(null);
                }
            } else {
                cell.setHorizontalTextPosition(JLabel.TRAILING);
                cell.setIcon(null);
            }
        } else {
            if (this.isInBasket(tModel, row, column) || manager.isBlocked(row)) {
                cell = selectedRowRenderer;
            } else {
                cell = normalRowRenderer;
            }
            // Unselected cells can show an image named by the model; blocked or basket rows put
            // the check icon in column 0 instead.
            ImageIcon icon = null;
            String imgURL = tModel.getImageUrl(row, column);
            if (imgURL != null && !imgURL.isEmpty()) {
                icon = ImageResources.get().findImageIcon(imgURL);
            }
            if ((this.isInBasket(tModel, row, column) || manager.isBlocked(row)) && column == 0) {
                cell.setHorizontalTextPosition(JLabel.LEADING);
                cell.setIcon(ImageResources.get().findIcon("okdark16.png"));
            } else {
                cell.setHorizontalTextPosition(JLabel.TRAILING);
                cell.setIcon(icon);
            }
           
        }
        
        // Aggressive edit: when the focused cell is painted, editable, no edit is open and editing
        // was not closed, the renderer starts editing it and records its position.
        if (hasFocus && aggresiveEdit) {
            if (!table.isEditing()) {
                if (table.isCellEditable(row, column) && !this.currentSelectionEditClosed) {
                    currentRow = row;
                    currentCol = column;
                    Class cc = table.getColumnClass(column);
                    // boolean columns use the checkbox editor
                    if (cc != Boolean.class) {
                        // Boolean columns are skipped so the checkbox handles its own toggle
                        // instead of being opened from painting.
                        boolean editing = table.editCellAt(row, column);
                        if (editing && value != null) {

                            if (cc == Enum.class) {
                                // combo
                                comboeditor.setSelectedItem(object);
                            } else if (cc == Integer.class) {
                                numEditor.requestFocus();
                                // Selects the whole text by its length, e.g. "12.50" selects
                                // characters 0 to 5, so typing replaces the value.
                                numEditor.select(0, value.length());
                            } else if (cc == Long.class) {
                                numEditor.requestFocus();
                                numEditor.select(0, value.length());
                            } else if (cc == Double.class) {
                                decimalEditor.requestFocus();
                                decimalEditor.select(0, value.length());
                            } else if (cc == String.class) {
                                editor.requestFocus();
                                editor.select(0, value.length());
                            } else if (cc == Boolean.class) {
                                //to checkbox editor
                                
                            }
                        }
                    }
                    // Marks the cell being edited with the edit icon, replacing any model image.
                    cell.setIcon(ImageResources.get().findIcon("edit16.png"));
                } else {
                    // No edit was started, so the icon is chosen as on the unfocused path, but the
                    // text position keeps its earlier setting.
                    String imgURL = tModel.getImageUrl(row, column);
                    if(imgURL != null && !imgURL.isEmpty()) {
                        ImageIcon icon = ImageResources.get().findImageIcon(imgURL);
                        if ((this.isInBasket(tModel, row, column) || manager.isBlocked(row)) && column == 0) {
                            cell.setIcon(ImageResources.get().findIcon("okdark16.png"));
                        }else {
                            cell.setIcon(icon);
                        }
                    }else {
                        if ((this.isInBasket(tModel, row, column) || manager.isBlocked(row)) && column == 0) {
                            cell.setIcon(ImageResources.get().findIcon("okdark16.png"));
                        }else {
                            cell.setIcon(null);
                        }
                    }
                }
            } else {
                    String imgURL = tModel.getImageUrl(row, column);
                    if(imgURL != null && !imgURL.isEmpty()) {
                        ImageIcon icon = ImageResources.get().findImageIcon(imgURL);
                         if ((this.isInBasket(tModel, row, column) || manager.isBlocked(row)) && column == 0) {
                            cell.setIcon(ImageResources.get().findIcon("okdark16.png"));
                        }else {
                            cell.setIcon(icon);
                        }
                    }else {
                        if ((this.isInBasket(tModel, row, column) || manager.isBlocked(row)) && column == 0) {
                            cell.setIcon(ImageResources.get().findIcon("okdark16.png"));
                        }else {
                            cell.setIcon(null);
                        }
                    }
            }
        }else {

            ImageIcon icon = null;
            String imgURL = tModel.getImageUrl(row, column);
            if(imgURL != null && !imgURL.isEmpty()) {
                icon = ImageResources.get().findImageIcon(imgURL);
            }
            if ((this.isInBasket(tModel, row, column) || manager.isBlocked(row)) && column == 0) {
                cell.setHorizontalTextPosition(JLabel.LEADING);
                cell.setIcon(ImageResources.get().findIcon("okdark16.png"));
             }else {
                cell.setHorizontalTextPosition(JLabel.TRAILING);
                cell.setIcon(icon);
            }
        }
        // The model's inline CSS is added into the cell's HTML; an empty or blank style falls back
        // to 1 pixel padding.
        String style = tModel.getStyle(row, column);
        if (style == null || style.trim().isEmpty()) {
            style = "padding:1px;";
        }
        Color backColor = tModel.getBackgroundColor(row, column);
        // Because the labels are shared, a background set here stays on the label for later cells
        // whose model gives no colour.
        if (backColor != null) {
            cell.setBackground(backColor);
        }
        tableCellILabel.setText("<html><a href=\"#\" style=\"color:white;" + style + "\" >" + ((value != null ? value : "")) + "</a></html>");
        cell.setText("<html><p style=\"padding-left:4px;padding-right:4px;" + style + "\">" + (value != null ? value : "") + "</p></html>");
        // The label name carries the plain text that the row-height methods measure.
        cell.setName((value != null ? value : ""));
        // Cells with no text are centred, so a lone icon sits in the middle of the cell.
        if (value != null && !value.isEmpty()) {
            cell.setHorizontalAlignment(JLabel.LEADING);
        } else {
            cell.setHorizontalAlignment(JLabel.CENTER);
        }
        if (fontEmphasis) {
            setLabelFont(emphDefFont);
        }
        // Two-column tables use the label font in both columns; for other counts, single-column
        // tables give even rows the bold font2, e.g. rows 0, 2 and 4, unless that is turned off.
        if (table.getColumnCount() == 2) {
            if (column == 0) {
                cell.setFont(getLabelFont());
            } else {
                cell.setFont(getLabelFont());
            }
        } else {
            if(!doNotalternateColBoldStyle) {
                if (table.getColumnCount() == 1 && row % 2 == 0) {
                    cell.setFont(font2);
                } else {
                    cell.setFont(getLabelFont());
                }
            } else {
                cell.setFont(getLabelFont());
            }
            
        }
        // Unchecked cast of the model's stored value to T, which is what the conditioner receives.
        T item = (T)tModel.loadValueAt(row, column);
        if (getRenderingConditioner()!= null) {
            getRenderingConditioner().isSpecial(row, column, item, cell);
        }
        if(centerTableContent) {
            cell.setHorizontalAlignment(JLabel.CENTER);
        }
        
        if (row == -1) {
            return tableHeaderIPanel;
        }
        // Only selected cells are opaque and show their background; unselected ones are
        // transparent, so their background does not paint and they take fontColor as foreground.
        if (isSelected) {
            cell.setOpaque(true);
        } else {
            cell.setOpaque(false);
            cell.setForeground(fontColor);
        }

        return cell;
    }
    
    /**
     * A cell is in the basket when its stored value is among the manager's basket items by
     * contains; a null value never is, and the manager must exist.
     */
    public final boolean isInBasket(ContextTableModel imodel, int row, int column) {
        Object v = imodel.loadValueAt(row, column);
        if (v == null) {
            return false;
        }
        return manager.getBasketItems().contains(v);
    }
    
    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        contextMenu = new JPopupMenu();
        contextHeaderItem = new JMenuItem();
        booleanEditorCheckBox = new JCheckBox();
        normalRowRenderer = new WhiteLabel();
        tableHeaderIPanel = new Theme_F9F9F9_HarmonyPanel();
        tGrayThemeSimplePanel2 = new TGrayThemeSimplePanel();
        tableHeaderILabel = new JLabel();
        tableSelectedRowIPanel = new Theme_F9F9F9_HarmonyPanel();
        tGrayThemeSimplePanel3 = new TGrayThemeSimplePanel();
        tableCellILabel = new JLabel();
        jSeparator1 = new JSeparator();
        specialRowRenderer = new JLabel();
        selectedRowRenderer = new JLabel();
        tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
        eventTableScrollPane = new JScrollPane();
        contactDetailTable = new JTable();
        pagingSection = new TableDataPagingSection();
        titleTableLabel = new JLabel();

        // Placeholder text for the header item; the context manager receives this item during
        // configuration.
        contextHeaderItem.setText("jMenuItem1");
        contextMenu.add(contextHeaderItem);

        booleanEditorCheckBox.setOpaque(false);

        normalRowRenderer.setBorder(BorderFactory.createEmptyBorder(1, 5, 1, 1));
        normalRowRenderer.setText("whiteLabel1");
        normalRowRenderer.setFont(UIFonts.get("SEGOE_UI_0_13")); // NOI18N

        tableHeaderIPanel.setApplyTranspenrencyPanel(false);
        tableHeaderIPanel.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        tableHeaderIPanel.setCursor(new Cursor(Cursor.HAND_CURSOR));
        tableHeaderIPanel.setIgnoreEdges(true);
        tableHeaderIPanel.setThemeKey("99CC00");
        // Header panel and label clicks only log the screen point of the click.
        tableHeaderIPanel.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                tableHeaderIPanelMouseClicked(evt);
            }
        });

        tGrayThemeSimplePanel2.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                tGrayThemeSimplePanel2MouseClicked(evt);
            }
        });

        GroupLayout tGrayThemeSimplePanel2Layout = new GroupLayout(tGrayThemeSimplePanel2);
        tGrayThemeSimplePanel2.setLayout(tGrayThemeSimplePanel2Layout);
        tGrayThemeSimplePanel2Layout.setHorizontalGroup(tGrayThemeSimplePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 201, Short.MAX_VALUE)
        );
        tGrayThemeSimplePanel2Layout.setVerticalGroup(tGrayThemeSimplePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 17, Short.MAX_VALUE)
        );

        tableHeaderILabel.setFont(UIFonts.get("SEGOE_UI_1_14")); // NOI18N
        tableHeaderILabel.setForeground(new Color(255, 255, 255));
        tableHeaderILabel.setText("Harmony Store Events");
        tableHeaderILabel.setCursor(new Cursor(Cursor.HAND_CURSOR));
        tableHeaderILabel.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                tableHeaderILabelMouseClicked(evt);
            }
        });

        GroupLayout tableHeaderIPanelLayout = new GroupLayout(tableHeaderIPanel);
        tableHeaderIPanel.setLayout(tableHeaderIPanelLayout);
        tableHeaderIPanelLayout.setHorizontalGroup(tableHeaderIPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel2, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(tableHeaderIPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(tableHeaderIPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(tableHeaderILabel, GroupLayout.DEFAULT_SIZE, 177, Short.MAX_VALUE)
                    .addContainerGap())
            )
        );
        tableHeaderIPanelLayout.setVerticalGroup(tableHeaderIPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, tableHeaderIPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(tGrayThemeSimplePanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addGroup(tableHeaderIPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(tableHeaderILabel, GroupLayout.DEFAULT_SIZE, 30, Short.MAX_VALUE)
            )
        );

        tableSelectedRowIPanel.setApplyTranspenrencyPanel(false);
        tableSelectedRowIPanel.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        tableSelectedRowIPanel.setCastShadow(true);
        tableSelectedRowIPanel.setCrestBottomEdge(false);
        tableSelectedRowIPanel.setIgnoreEdges(true);

        GroupLayout tGrayThemeSimplePanel3Layout = new GroupLayout(tGrayThemeSimplePanel3);
        tGrayThemeSimplePanel3.setLayout(tGrayThemeSimplePanel3Layout);
        tGrayThemeSimplePanel3Layout.setHorizontalGroup(tGrayThemeSimplePanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 201, Short.MAX_VALUE)
        );
        tGrayThemeSimplePanel3Layout.setVerticalGroup(tGrayThemeSimplePanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 19, Short.MAX_VALUE)
        );

        tableCellILabel.setFont(UIFonts.get("TAHOMA_1_11")); // NOI18N
        tableCellILabel.setHorizontalAlignment(SwingConstants.LEFT);
        tableCellILabel.setHorizontalTextPosition(SwingConstants.LEADING);

        GroupLayout tableSelectedRowIPanelLayout = new GroupLayout(tableSelectedRowIPanel);
        tableSelectedRowIPanel.setLayout(tableSelectedRowIPanelLayout);
        tableSelectedRowIPanelLayout.setHorizontalGroup(tableSelectedRowIPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel3, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(tableSelectedRowIPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(tableCellILabel, GroupLayout.DEFAULT_SIZE, 201, Short.MAX_VALUE)
            )
        );
        tableSelectedRowIPanelLayout.setVerticalGroup(tableSelectedRowIPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, tableSelectedRowIPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(tGrayThemeSimplePanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addGroup(tableSelectedRowIPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(tableCellILabel, GroupLayout.DEFAULT_SIZE, 32, Short.MAX_VALUE)
            )
        );

        specialRowRenderer.setBackground(new Color(204, 204, 204));
        specialRowRenderer.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        specialRowRenderer.setText("Value");
        specialRowRenderer.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        specialRowRenderer.setCursor(new Cursor(Cursor.HAND_CURSOR));
        specialRowRenderer.setOpaque(true);
        specialRowRenderer.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                specialRowRendererMouseClicked(evt);
            }
        });

        selectedRowRenderer.setBackground(new Color(167, 210, 252));
        selectedRowRenderer.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        selectedRowRenderer.setText("Value");
        selectedRowRenderer.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        selectedRowRenderer.setCursor(new Cursor(Cursor.HAND_CURSOR));
        selectedRowRenderer.setOpaque(true);
        selectedRowRenderer.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                selectedRowRendererMouseClicked(evt);
            }
        });

        setIgnoreAutoComponentSettings(true);
        // Every panel resize runs the row-height update.
        addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent evt) {
                formComponentResized(evt);
            }
        });

        tGrayThemeSimplePanel1.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        eventTableScrollPane.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
        eventTableScrollPane.setOpaque(false);

        contactDetailTable.setForeground(new Color(255, 255, 255));
        // Starts with an empty model with no columns until configureTable's queued setModel runs.
        contactDetailTable.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        contactDetailTable.setCellEditor(new DefaultCellEditor(new FadeTextField()));
        contactDetailTable.setGridColor(new Color(204, 204, 204));
        contactDetailTable.setOpaque(false);
        // 32 pixels is the base row height that the row-height methods multiply.
        contactDetailTable.setRowHeight(32);
        contactDetailTable.setRowMargin(0);
        // The table allows one contiguous block of rows to be selected at a time.
        contactDetailTable.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
        contactDetailTable.setUpdateSelectionOnSort(false);
        contactDetailTable.addComponentListener(new ComponentAdapter() {
            public void componentShown(ComponentEvent evt) {
                contactDetailTableComponentShown(evt);
            }
        });
        // Key presses on the table go to contactDetailTableKeyPressed, where Escape clears the
        // selection.
        contactDetailTable.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                contactDetailTableKeyPressed(evt);
            }
        });
        eventTableScrollPane.setViewportView(contactDetailTable);

        // Replaces the 3 pixel border set above, so the scroll pane has no visible border or
        // inset.
        eventTableScrollPane.setBorder(BorderFactory.createEmptyBorder());
        eventTableScrollPane.getViewport().setOpaque(false);
        eventTableScrollPane.getViewport().setBorder(null);
        eventTableScrollPane.setOpaque(false);

        contactDetailTable.setBorder(null);

        GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(pagingSection, GroupLayout.DEFAULT_SIZE, 476, Short.MAX_VALUE)
            .addComponent(eventTableScrollPane, GroupLayout.DEFAULT_SIZE, 476, Short.MAX_VALUE)
        );
        // The table takes the spare height and the paging strip sits below it at its preferred
        // size.
        tGrayThemeSimplePanel1Layout.setVerticalGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addComponent(eventTableScrollPane, GroupLayout.DEFAULT_SIZE, 298, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pagingSection, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        titleTableLabel.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        titleTableLabel.setText("---");
        titleTableLabel.setBorder(BorderFactory.createEmptyBorder(4, 1, 4, 1));

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(titleTableLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        // The title sits directly above the table area with no gap; hiding it lets the table area
        // take its space.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(titleTableLabel)
                .addGap(0, 0, 0)
                .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }// </editor-fold>                        

    private void contactDetailTableKeyPressed(KeyEvent evt) {//GEN-FIRST:event_contactDetailTableKeyPressed
        // Escape clears the row selection only; the table model and any basket or blocked state
        // stay as they are.
        if(evt.getKeyCode() == KeyEvent.VK_ESCAPE) {
            contactDetailTable.getSelectionModel().clearSelection();
        }
    }//GEN-LAST:event_contactDetailTableKeyPressed

    private void contactDetailTableComponentShown(ComponentEvent evt) {//GEN-FIRST:event_contactDetailTableComponentShown
        
    }//GEN-LAST:event_contactDetailTableComponentShown

    /**
     * Resizes route through the same row-height update as model changes.
     */
    private void formComponentResized(ComponentEvent evt) {//GEN-FIRST:event_formComponentResized
        updateRowDimensions();
    }//GEN-LAST:event_formComponentResized

    private void tGrayThemeSimplePanel2MouseClicked(MouseEvent evt) {//GEN-FIRST:event_tGrayThemeSimplePanel2MouseClicked
        tableHeaderILabelMouseClicked(evt);
    }//GEN-LAST:event_tGrayThemeSimplePanel2MouseClicked

    private void tableHeaderILabelMouseClicked(MouseEvent evt) {//GEN-FIRST:event_tableHeaderILabelMouseClicked
        // Header clicks only log where they happened; the panel click handlers above forward here
        // too.
        Point p = evt.getLocationOnScreen();
        Global.log(this,"Click Point: "+p);
    }//GEN-LAST:event_tableHeaderILabelMouseClicked

    private void tableHeaderIPanelMouseClicked(MouseEvent evt) {//GEN-FIRST:event_tableHeaderIPanelMouseClicked
        tableHeaderILabelMouseClicked(evt);
    }//GEN-LAST:event_tableHeaderIPanelMouseClicked

    private void specialRowRendererMouseClicked(MouseEvent evt) {//GEN-FIRST:event_specialRowRendererMouseClicked
        
    }//GEN-LAST:event_specialRowRendererMouseClicked

    private void selectedRowRendererMouseClicked(MouseEvent evt) {//GEN-FIRST:event_selectedRowRendererMouseClicked
        
    }//GEN-LAST:event_selectedRowRendererMouseClicked

    /**
     * The panel captures nothing on submit, so this returns null.
     */
    @Override
    public T inputAfterSubmit() {
        return null;
    }

    @Override
    public void initResources(T initModel) {
    }
    
    
    
    
    /**
     * Private and never reassigned in this class, so cancelAction reports true.
     */
    private boolean cancelled = true;

    @Override
    public boolean cancelAction() {
        return cancelled;
    }

    @Override
    public void resetPanel() {
    // Clears only the internal data; title, paging, editors and the table's current model stay.
    dataModel.clearModel();   
    }
    
    /**
     * Prints the table fitted to the page width, with the page number and store name in the
     * header.
     */
    public void quickPrint() {
        // The store name is quoted in the MessageFormat pattern, so it is printed literally.
        // {0} is the page number.
        MessageFormat header = new MessageFormat("Page {0,number,integer} - '"
                + String.valueOf(UIContext.get().getStoreName()).replace("'", "''") + "'");
        // A pattern with no arguments or quotes, so the footer text prints as written.
        MessageFormat footer = new MessageFormat("Generated by StoreHarmony.");
        try {
            contactDetailTable.print(JTable.PrintMode.FIT_WIDTH, header, footer);
        } catch (PrinterException e) {
            NiceDialogInteractionManager.alertInfo("Error Printing this document...Please try again or check printer");
            System.err.format("Cannot print %s%n", e.getMessage());
        }
    }
    
}
