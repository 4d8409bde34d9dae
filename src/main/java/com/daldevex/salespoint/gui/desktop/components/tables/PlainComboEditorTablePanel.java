/*
 * Wraps a JTable in a themed panel that is both its own cell renderer and its header renderer.
 * String cells are edited through an editable combo box, and Integer and Long cells through an
 * integer text field. Callers must call a configureTable overload first. The first call builds the
 * editors, listeners and a TableContextManager and sets the configured flag; every call then
 * installs the given ContextTableModel and recomputes row heights. Action, key, document and focus
 * events on the combo editor move editing between columns and report cell values to an optional
 * CellUpdatingListener, while selections from the manager go to an optional
 * TableItemSelectionListener.
 */
package com.daldevex.salespoint.gui.desktop.components.tables;

import com.daldevex.data.operations.Global;
import com.daldevex.desktop.input.S11InitialSelection;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.desktop.tables.context.TableContextManager;
import com.daldevex.desktop.tables.context.TableDataBlockContextListener;
import com.daldevex.desktop.tables.context.TableItemSelectionListener;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.plugin.basicmodels.DataLayoutModel;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeComboBox;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.util.Date;
import java.util.EventObject;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.JTextComponent;

/**
 * Table panel that renders its own cells and edits string cells through a combo box editor.
 * <p>
 * <b>This panel relies on an underlying table model for behaviour and for pushing data underneath the data table</b>
 */
public class PlainComboEditorTablePanel<T> extends PlainThemePanel implements DataCapturingComponent<T>, TableCellRenderer, TableDataBlockContextListener, TableItemSelectionListener {

    /**
     * Integer text field behind the single editor shared by Integer and Long cells; it is created
     * on the first configureTable call, so it is null until then.
     */
    private FadeIntTextField numEditor;
    /**
     * Editable combo box used as the String cell editor. It is null until the first configureTable
     * call, so requestEditorFocus, getCurrentEditor and the renderer's editing path all need the
     * table configured first.
     */
    private FadeComboBox editor;
    /**
     * Captioned values collected by the add methods; configureTable() and configureTable(String)
     * install this instance as the table model.
     */
    private DataLayoutModel dataModel;

    /**
     * Components are built before any defaults are assigned. Aggressive editing starts enabled, so
     * a focused editable cell opens its editor as soon as it is rendered, and unselected text
     * starts black.
     */
    public PlainComboEditorTablePanel() {
        defFont = UIFonts.get("TAHOMA_1_11");
        initComponents();
        dataModel = new DataLayoutModel();
        aggresiveEdit = true;
        fontColor = Color.black;
    }

    /**
     * Replaces the data model with a new instance from the boolean constructor, so values added
     * earlier are dropped. Call it before the add methods and before configureTable, because the
     * table keeps whichever instance was installed.
     */
    public final void makeInternalModelRowLevel() {
        dataModel = new DataLayoutModel(true);

    }

    public DataLayoutModel getInternalDataModel() {
        return dataModel;
    }

    /**
     * Delegates to the internal data model, which configureTable() can install as the table's
     * model.
     */
    public void addString(String caption, String value) {
        dataModel.addLabelInfo(caption, value);
    }

    public void addInt(String caption, Integer value) {
        dataModel.addNumberInfo(caption, value);
    }

    /**
     * Returns the data model's own text form of everything added so far.
     */
    public String dataToString() {
        return dataModel.getDataString();
    }

    /**
     * Cash amounts are passed as Long and formatted by the data model.
     */
    public void addCash(String caption, Long value) {
        dataModel.addCashLabelInfo(caption, value);
    }

    /**
     * Date and time entries both take a Date; the data model method chosen decides which part is
     * shown.
     */
    public void addDate(String caption, Date value) {
        dataModel.addDateLabelInfo(caption, value);
    }

    public void addTime(String caption, Date value) {
        dataModel.addTimeLabelInfo(caption, value);
    }

    /**
     * Clears the existing data model in place, so a table already showing it keeps the same model
     * instance.
     */
    public void clearDataModel() {
        dataModel.clearModel();
    }
    /**
     * Title handed to the data model by configureTable(); there, an empty title also removes the
     * table header.
     */
    private String tableTitle = "";
    /**
     * Set once, at the end of the first configureTable call. Later calls skip building editors and
     * listeners and only swap the model, and configureTableRenderer and configureTableCellEditor
     * do nothing until it is true.
     */
    private boolean configured;
    public boolean useComboBox;
    /**
     * Created during configuration; the renderer asks it whether a row is blocked or in the
     * basket, and it calls back into this panel on selection and blocking.
     */
    private TableContextManager manager;
    /**
     * Completion helper bound to the combo editor; highlightCompletedText(0) is called at setup
     * and on each editor action when it is not already selecting.
     */
    private S11InitialSelection iSelection;
    /**
     * Foreground applied at the end of rendering to cells that are not selected.
     */
    private Color fontColor;
    private Font defFont;
    /**
     * Outside listener that onItemSelected forwards to; while it is null, selections are not
     * passed on.
     */
    private TableItemSelectionListener selectionListener;
    /**
     * When true, rendering a focused editable cell starts editing it and selects its text in the
     * combo editor.
     */
    private boolean aggresiveEdit;
    /**
     * When true, the renderer uses a different font key for its regular cell font.
     */
    private boolean fontEmphasis;

    public String getTableTitle() {
        return tableTitle;
    }

    /**
     * A null title is logged and ignored, so the previous title stays in place.
     */
    public void setTableTitle(String tableTitle) {
        if (tableTitle == null) {
            System.out.println("Setting NULL Title ");
            return;
        }
        this.tableTitle = tableTitle;
    }

    /**
     * Passes the stored title to the data model and shows the header only when that title is
     * non-empty. For example, setTableTitle("Items") followed by configureTable() keeps a header,
     * while the default empty title removes it. Columns are taken from the table as it stands.
     */
    public void configureTable() {
        dataModel.setTableTitle(tableTitle);
        configureTable(!tableTitle.equalsIgnoreCase(""), true, dataModel);
    }

    /**
     * Unlike configureTable(), this overload gives the title only to the data model: it never
     * stores it in tableTitle and always removes the header.
     */
    public void configureTable(String tableTitle) {
        dataModel.setTableTitle(tableTitle);
        configureTable(false, true, dataModel);
    }

    /**
     * Always removes the header. With skipColumn true the table keeps its own column model; with
     * false it adopts the model's column model and turns auto-resize off.
     */
    public void configureTable(boolean skipColumn, ContextTableModel model) {
        configureTable(false, skipColumn, model);
    }

    /**
     * Makes each row a whole multiple of the table's default row height so that wrapped text fits.
     * For every cell it renders the value, divides the text's pixel width by the column's
     * preferred width plus 25, and keeps the largest quotient, never below 1. Example: with a 30px
     * default height, a 100px column gives a divisor of 125, so text 300px wide yields 300/125 = 2
     * and the row becomes 60px.
     */
    public void updateRowDimensions() {
        try {
            for (int row = 0; row < contactDetailTable.getRowCount(); row++) {
                int rowHeight = contactDetailTable.getRowHeight();
                int factor = 1;

                for (int column = 0; column < contactDetailTable.getColumnCount(); column++) {
                    Component rendered = contactDetailTable.
                            prepareRenderer(contactDetailTable.getCellRenderer(row, column), row, column);
                    // A selected cell renders as the selection panel, so its text is read from
                    // cellSelectionLabel; every other rendered cell is expected to be a JLabel.
                    JLabel cell = rendered == tableCellSelectionIPanel ? cellSelectionLabel : (JLabel) rendered;

                    // The renderer stores the plain value in the label's name, so the width is
                    // measured without the HTML markup that wraps the label's text.
                    String value = cell.getName();
                    // Top alignment keeps the first line of text at the top of a taller row.
                    cell.setVerticalTextPosition(SwingConstants.TOP);
                    cell.setVerticalAlignment(SwingConstants.TOP);

                    TableColumn columnModel = contactDetailTable.getColumnModel().getColumn(column);

                    int cwidth = columnModel.getPreferredWidth() + 25;
                    int textWith = cell.getFontMetrics(cell.getFont()).stringWidth(value);

                    int nfactor = textWith / cwidth;

                    if (nfactor > factor) {
                        factor = nfactor;
                    }
                }
                // The base is always the table's default height rather than the row's current one,
                // so repeated calls, such as on every resize, do not compound earlier growth.
                contactDetailTable.setRowHeight(row, rowHeight * factor);
            }
        } catch (ClassCastException e) {
        }

    }

    public void editCellAt(int row, int col) {
        contactDetailTable.editCellAt(row + 1, col);
    }

    /**
     * Requires a configured table, because the combo editor only exists after configureTable.
     */
    public void requestEditorFocus() {
        editor.requestFocus();
    }

    /**
     * The text component inside the editable combo box holds the text typed into a String cell;
     * the listeners read cell text through it and the String editor writes cell text into it.
     */
    public JTextComponent getCurrentEditor() {
        return ((JTextComponent) editor.getEditor().getEditorComponent());
    }

    public JTable getCurrentTable() {
        return contactDetailTable;
    }

    /**
     * Builds the combo box used as the String editor. Its setSelectedItem writes the item's string
     * form into the editor text both before and after the normal selection, so a null item shows
     * as the text null through string concatenation. getCurrentEditor reads the editor field,
     * which configureTable sets to this combo box.
     */
    public FadeComboBox getStringEditorField() {
        return new FadeComboBox() {

            @Override
            public void setSelectedItem(Object anObject) {
                getCurrentEditor().setText("" + anObject);
                super.setSelectedItem(anObject);
                getCurrentEditor().setText("" + anObject);
            }

        };
    }

    public boolean isUseComboBox() {
        return useComboBox;
    }

    public void setUseComboBox(boolean useComboBox) {
        this.useComboBox = useComboBox;
    }

    /**
     * Same as the four-argument form with no CellUpdatingListener, so edits are not reported
     * anywhere.
     */
    public void configureTable(boolean showHeader, boolean skipColumn, ContextTableModel model) {
        configureTable(showHeader, skipColumn, model, null);
    }

    public TableContextManager getManager() {
        return manager;
    }

    /**
     * Ignored until the table is configured, so call it after configureTable. Afterwards it
     * replaces the renderer that configuration set for the given class, such as String, Integer or
     * Long.
     */
    public void configureTableRenderer(TableCellRenderer render, Class clazz) {
        if (configured) {
            contactDetailTable.setDefaultRenderer(clazz, render);
        }

    }

    /**
     * Ignored until the table is configured; afterwards it replaces the default editor that
     * configuration set for the given class.
     */
    public void configureTableCellEditor(TableCellEditor render, Class clazz) {
        if (configured) {
            contactDetailTable.setDefaultEditor(clazz, render);
        }

    }

    /**
     * Builds the editing machinery only on the first call, then on every call sets the model and
     * recomputes row heights. The combo editor must exist before the completion helper and its
     * listeners are attached, and the manager is configured last. Later calls ignore showHeader,
     * skipColumn and editorFocusListener, because the configured flag skips this whole block.
     */
    public void configureTable(boolean showHeader, boolean skipColumn, ContextTableModel model, final CellUpdatingListener editorFocusListener) {
        if (!configured) {

            // Without a header, the table header is removed. Otherwise this panel renders header
            // cells, which JTable passes to the renderer with row -1.
            if (!showHeader) {
                contactDetailTable.setTableHeader(null);
            } else {
                contactDetailTable.getTableHeader().setDefaultRenderer(this);
            }

            numEditor = new FadeIntTextField();

            editor = getStringEditorField();

            iSelection = new S11InitialSelection(editor);

            // Starts completion highlighting from position 0 of the editor text.
            iSelection.highlightCompletedText(0);

            // This panel renders every String, Integer and Long cell itself.
            contactDetailTable.setDefaultRenderer(String.class, this);
            contactDetailTable.setDefaultRenderer(Integer.class, this);
            contactDetailTable.setDefaultRenderer(Long.class, this);

            // With skipColumn false, the model's column model replaces the table's, and
            // auto-resize is turned off so the widths it carries stay as set.
            if (!skipColumn) {
                contactDetailTable.setColumnModel(model.getColumnModel());
                contactDetailTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

            }
            // Runs when the combo editor fires an action, such as Enter. Editing moves to the next
            // column, or in the last column it stops and the selection is cleared. The reported
            // value is the one read from the table before editing moves or stops. Example: in a
            // three-column table, Enter in column 1 opens column 2, and Enter in column 2 stops
            // editing.
            editor.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    if (!iSelection.isSelecting()) {
                        iSelection.highlightCompletedText(0);
                    }

                    // The selected cell is taken to be the cell being edited.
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

                    if (editorFocusListener != null) {
                        editorFocusListener.onCellUpdated(value, row, col);
                    }

                }
            });
            // Every insert, removal or attribute change in the editor text is reported as an
            // in-progress value for the selected cell; nothing is written to the model here.
            getCurrentEditor().getDocument().addDocumentListener(
                    new DocumentListener() {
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
                            int row = contactDetailTable.getSelectedRow();
                            int col = contactDetailTable.getSelectedColumn();
                            String value = getCurrentEditor().getText();

                            if (editorFocusListener != null) {
                                editorFocusListener.onCellUpdating(value, row, col);
                            }

                        }
                    });

            // keyTyped and keyPressed both delegate to keyReleased, so all three key events go
            // through the same checks, and each matched key returns before the later checks.
            editor.addKeyListener(
                    new KeyListener() {

                        @Override
                        public void keyTyped(KeyEvent e) {
                            Global.log(this, "Typing A" + e.getKeyCode());
                            keyReleased(e);
                        }

                        @Override
                        public void keyPressed(KeyEvent e) {
                            keyReleased(e);
                        }

                        @Override
                        public void keyReleased(KeyEvent e) {
                            Global.log(this, "Typing C" + e.getKeyCode());
                            // On Tab, the column to the left of the selection is treated as the
                            // cell just finished, and nothing happens when column 0 is selected.
                            // For example, with column 2 selected, column 1's value and index are
                            // reported as updated.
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

                            // Left arrow moves editing to the previous cell only when the caret is
                            // already at the start of the text; otherwise the key just moves the
                            // caret. In column 0 the request for column -1 is refused by JTable's
                            // bounds check.
                            if (e.getKeyCode() == KeyEvent.VK_LEFT) {

                                int row = contactDetailTable.getSelectedRow();
                                int col = contactDetailTable.getSelectedColumn();
                                getCurrentEditor().getText();

                                Global.log(this, getCurrentEditor().getCaretPosition());

                                if (getCurrentEditor().getCaretPosition() == 0) {
                                    contactDetailTable.editCellAt(row, col - 1);

                                }

                                return;

                            }

                            // Escape stops editing rather than cancelling it, so the current
                            // editor text is committed to the model.
                            if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {

                                contactDetailTable.getCellEditor().stopCellEditing();

                                return;

                            }

                        }
                    });

            // When the combo editor loses focus, its current text is reported as the updated value
            // of whichever cell is selected at that moment.
            editor.addFocusListener(
                    new FocusAdapter() {

                        @Override
                        public void focusGained(FocusEvent e) {
                            super.focusGained(e);
                        }

                        @Override
                        public void focusLost(FocusEvent e) {
                            int row = contactDetailTable.getSelectedRow();
                            int col = contactDetailTable.getSelectedColumn();
                            String value = getCurrentEditor().getText();

                            Global.log(this, "Editing Cancelled #2: Row: " + row + ", Col: " + col + "Value: " + value);

                            if (editorFocusListener != null) {
                                editorFocusListener.onCellUpdated(value, row, col);
                            }
                        }

                    });

            // String cell editor wrapped around the combo box. A mouse click starts editing only
            // on a double click, while other triggers such as typing are accepted. isCellEditable
            // first copies the selected cell's value from the model passed to this first
            // configuration into the combo text, using an empty string for null, so the editor
            // opens showing the current value.
            final DefaultCellEditor defEditor = new DefaultCellEditor(editor) {
                @Override
                public int getClickCountToStart() {
                    return 2;
                }

                @Override
                public void cancelCellEditing() {
                    super.cancelCellEditing();
                    int row = contactDetailTable.getSelectedRow();
                    int col = contactDetailTable.getSelectedColumn();
                    Global.log(this, "Editing Cancelled: Row: " + row + ", Col: " + col);
                }

                @Override
                public boolean isCellEditable(EventObject evt) {
                    int row = contactDetailTable.getSelectedRow();
                    int col = contactDetailTable.getSelectedColumn();
                    if (row != -1 && col != -1) {
                        Object o = model.getValueAt(row, col);
                        Global.log(this, "Cell Editable #1: Row: " + row + ", Col: " + col + ", Object: " + o);
                        getCurrentEditor().setText(o != null ? o.toString() : "");
                    }

                    if (evt instanceof MouseEvent) {
                        int clickCount = 2;
                        Global.log(this, "Cell Editable #2:");
                        return ((MouseEvent) evt).getClickCount() >= clickCount;
                    } else {
                        if (col + 1 <= contactDetailTable.getColumnCount()) {
                            return true;
                        }
                        return false;
                    }
                }
            };
            contactDetailTable.setDefaultEditor(String.class, defEditor);

            // cancelOnFocusSelection is applied before the field is wrapped, and a single
            // DefaultCellEditor instance then serves both Integer and Long cells.
            numEditor.cancelOnFocusSelection();
            DefaultCellEditor defNumEditor = new DefaultCellEditor(numEditor);

            contactDetailTable.setDefaultEditor(Integer.class, defNumEditor);
            contactDetailTable.setDefaultEditor(Long.class, defNumEditor);

            // Drives the context menu and its header item and answers the renderer's blocked and
            // basket checks; its three-argument onSelectionMade only logs here.
            manager = new TableContextManager(contactDetailTable, contextMenu, contextHeaderItem) {
                @Override
                protected void onSelectionMade(Object obj) {
                    super.onSelectionMade(obj);
                }

                protected void onSelectionMade(Object obj, int row, int col) {
                    Global.log(this, "Selection Made On Object: " + obj);

                }
            };

            // Both listeners are set before configure() runs, so this panel receives selection and
            // blocking callbacks from the start.
            manager.setSelectionListener(this);
            manager.setBlockingListener(this);
            manager.configure();

            // Set only after every editor and listener is in place; the block above never runs
            // twice.
            configured = true;
        }

        // Runs on every call, so later calls just swap the model and re-measure the rows.
        contactDetailTable.setModel(model);

        updateRowDimensions();

    }

    /**
     * Returns whatever the manager currently holds; before configureTable the manager is null, so
     * this throws NullPointerException.
     */
    public Object getSelectedObjects() {
        return manager.getPresentObject();
    }

    public TableItemSelectionListener getSelectionListener() {
        return selectionListener;
    }

    public void setSelectionListener(TableItemSelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    /**
     * Blocking callbacks from the manager are accepted and ignored, as is onItemBlocked below.
     */
    public void onBlockedItemsCleared(Object obj, int row, int col) {

    }

    public Font getDefFont() {
        return defFont;
    }

    public void setDefFont(Font defFont) {
        this.defFont = defFont;
    }

    public void onItemBlocked(Object obj, List blockedItems, int row, int col) {

    }

    /**
     * Forwards selections from the manager to the outside listener, if one has been set.
     */
    @Override
    public void onItemSelected(Object obj, int row, int col) {
        if (selectionListener != null) {
            selectionListener.onItemSelected(obj, row, col);
        }

    }

    /**
     * Removes the header and adopts the model's column model.
     */
    public void configureTable(ContextTableModel model) {
        configureTable(false, model);
    }

    public void setFontColor(Color fontColor) {
        this.fontColor = fontColor;
    }

    public boolean isAggresiveEdit() {
        return aggresiveEdit;
    }

    public void setAggresiveEdit(boolean aggresiveEdit) {
        this.aggresiveEdit = aggresiveEdit;
    }

    public boolean isFontEmphasis() {
        return fontEmphasis;
    }

    public void setFontEmphasis(boolean fontEmphasis) {
        this.fontEmphasis = fontEmphasis;
    }

    /**
     * Header cells (row -1) come back as the header panel. Body cells are drawn on one of two
     * shared labels, so each call overwrites the state left by the previous cell. Rows that are
     * selected, blocked or in the basket use the selection label, and every other row uses
     * tableLabel1.
     */
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        JLabel cell = tableLabel1;

        // Header text is wrapped in HTML with a 5px left padding, and a null header value shows as
        // empty.
        if (row == -1) {
            cell = tableHeaderILabel;
            cell.setFont(UIFonts.get("SEGOE_UI_0_13"));
            if (value == null) {
                value = "";
            }
            cell.setText("<html><p style=\"padding-left:5px;\">" + value + "</p></html>");

            return tableHeaderIPanel;
        }

        if (!isSelected && !manager.isBlocked(row) && !manager.isInBasket(row)) {
            cell = tableLabel1;
        } else {
            cell = cellSelectionLabel;
            if (table.isCellEditable(row, column)) {
                cell.setIcon(ImageResources.get().findIcon("edit32.png"));
                cell.setHorizontalTextPosition(SwingConstants.LEFT);
            } else {
                cell.setIcon(ImageResources.get().findIcon(""));
                cell.setHorizontalTextPosition(SwingConstants.TRAILING);
            }
        }

        // With aggressive editing, rendering a focused editable cell while nothing is being edited
        // starts editing it, focuses the combo and selects the whole value text. For example, the
        // value 12.50 selects characters 0 to 5.
        if (hasFocus && aggresiveEdit) {
            if (!table.isEditing()) {
                if (table.isCellEditable(row, column)) {
                    boolean editing = table.editCellAt(row, column);
                    if (editing && value != null) {
                        editor.requestFocus();
                        getCurrentEditor().select(0, value.toString().length());
                    }
                    cell.setIcon(ImageResources.get().findIcon("edit32.png"));

                } else {
                    cell.setIcon(ImageResources.get().findIcon(""));
                }

            } else {
                cell.setIcon(ImageResources.get().findIcon(""));
            }

        } else {
            cell.setIcon(ImageResources.get().findIcon(""));
        }

        // The table's model must be a ContextTableModel, which every configureTable overload
        // installs; it supplies a CSS style and an image for each cell.
        ContextTableModel tModel = (ContextTableModel) table.getModel();

        String style = tModel.getStyle(row, column);
        // Cells without a style get 5px padding on all sides.
        if (style == null || style.trim().isEmpty()) {
            style = "padding:5px;";
        }
        
        // When the model gives an image URL, that image becomes the cell's icon; otherwise the
        // icon is cleared.
        String imgURL = tModel.getImageUrl(row, column);
        if (imgURL != null && !imgURL.isEmpty()) {
           ImageIcon icon = ImageResources.get().findImageIcon(imgURL);
           cell.setIcon(icon);
        } else {
           cell.setIcon(null);
        }

        // Text is placed in HTML so the style applies and long values can wrap; the plain value is
        // kept in the label's name for updateRowDimensions.
        cell.setText("<html><p style=\"" + style + "\">" + (value != null ? value.toString() : "") + "</p></html>");
        cell.setName(value != null ? value.toString() : "");

        // font is the regular body font and font1 is used only for one-column tables; fontEmphasis
        // swaps the regular font for another key.
        Font font = UIFonts.get("SEGOE_UI_0_13");
        Font font1 = UIFonts.get("SEGOE_UI_1_13");

        if (fontEmphasis) {
            font = UIFonts.get("SEGOE_UI_1_14");
        }

        if (table.getColumnCount() == 2) {
            if (column == 0) {
                cell.setFont(font);

            } else {
                cell.setFont(font);
            }

        } else {

            // One-column tables alternate fonts, with even rows using font1 and odd rows the
            // regular font, so row 0 gets font1 and row 1 the regular one. Tables with two or more
            // columns use the regular font in every column.
            if (table.getColumnCount() == 1) {

                if (row % 2 == 0) {
                    cell.setFont(font1);
                } else {
                    cell.setFont(font);
                }

            } else {
                cell.setFont(font);
            }

        }

        // Selected cells return the selection panel that holds cellSelectionLabel and keep that
        // label's own foreground instead of fontColor.
        if (isSelected) {
            return tableCellSelectionIPanel;
        }
        cell.setForeground(fontColor);
        return cell;

    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Builds the shared renderer components, the popup menu and menu item handed to the
        // context manager, and the table itself; the renderer reuses these instances for every
        // cell.
        tableLabel1 = new JLabel();
        tableHeaderIPanel = new Theme_F9F9F9_HarmonyPanel();
        tGrayThemeSimplePanel2 = new TGrayThemeSimplePanel();
        tableHeaderILabel = new JLabel();
        contextMenu = new JPopupMenu();
        contextHeaderItem = new JMenuItem();
        tableCellSelectionIPanel = new Theme_F9F9F9_HarmonyPanel();
        tableCellGraySelectionPanel = new TGrayThemeSimplePanel();
        cellSelectionLabel = new JLabel();
        eventTableScrollPane = new JScrollPane();
        contactDetailTable = new JTable() {

            @Override
            public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
                Component c = super.prepareRenderer(renderer, row, column);
                // Every JComponent that a renderer returns is made transparent, so the panel's
                // themed background shows through the table cells.
                if (c instanceof JComponent) {
                    boolean isOpaque = rowSelectionAllowed && (getSelectedRow() == row);
                    ((JComponent) c).setOpaque(false);
                }
                return c;
            }
        }
        ;

        tableLabel1.setFont(UIFonts.get("SEGOE_UI_0_12"));
        tableLabel1.setText("jLabel1");

        tableHeaderIPanel.setApplyTranspenrencyPanel(false);
        tableHeaderIPanel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        tableHeaderIPanel.setCastShadow(true);
        tableHeaderIPanel.setCrestBottomEdge(false);
        tableHeaderIPanel.setIgnoreEdges(true);
        tableHeaderIPanel.setMode("flat");
        tableHeaderIPanel.setThemeKey("282828");

        tGrayThemeSimplePanel2.setOpaque(false);

        GroupLayout tGrayThemeSimplePanel2Layout = new GroupLayout(tGrayThemeSimplePanel2);
        tGrayThemeSimplePanel2.setLayout(tGrayThemeSimplePanel2Layout);
        tGrayThemeSimplePanel2Layout.setHorizontalGroup(
                tGrayThemeSimplePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 201, Short.MAX_VALUE)
        );
        tGrayThemeSimplePanel2Layout.setVerticalGroup(
                tGrayThemeSimplePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 22, Short.MAX_VALUE)
        );

        tableHeaderILabel.setFont(UIFonts.get("TAHOMA_1_11"));
        tableHeaderILabel.setForeground(new Color(255, 255, 255));
        tableHeaderILabel.setText("Harmony Store Events");

        GroupLayout tableHeaderIPanelLayout = new GroupLayout(tableHeaderIPanel);
        tableHeaderIPanel.setLayout(tableHeaderIPanelLayout);
        tableHeaderIPanelLayout.setHorizontalGroup(
                tableHeaderIPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(tGrayThemeSimplePanel2, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(tableHeaderIPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(tableHeaderILabel, GroupLayout.DEFAULT_SIZE, 201, Short.MAX_VALUE))
        );
        tableHeaderIPanelLayout.setVerticalGroup(
                tableHeaderIPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, tableHeaderIPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(tGrayThemeSimplePanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGroup(tableHeaderIPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(tableHeaderILabel, GroupLayout.DEFAULT_SIZE, 35, Short.MAX_VALUE))
        );

        contextHeaderItem.setText("jMenuItem1");
        contextMenu.add(contextHeaderItem);

        tableCellSelectionIPanel.setApplyTranspenrencyPanel(false);
        tableCellSelectionIPanel.setCastShadow(true);
        tableCellSelectionIPanel.setCrestBottomEdge(false);
        tableCellSelectionIPanel.setIgnoreEdges(true);
        tableCellSelectionIPanel.setMode("flat");
        tableCellSelectionIPanel.setThemeKey("000000");

        tableCellGraySelectionPanel.setForeground(new Color(255, 255, 255));
        tableCellGraySelectionPanel.setOpaque(false);

        GroupLayout tableCellGraySelectionPanelLayout = new GroupLayout(tableCellGraySelectionPanel);
        tableCellGraySelectionPanel.setLayout(tableCellGraySelectionPanelLayout);
        tableCellGraySelectionPanelLayout.setHorizontalGroup(
                tableCellGraySelectionPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 203, Short.MAX_VALUE)
        );
        tableCellGraySelectionPanelLayout.setVerticalGroup(
                tableCellGraySelectionPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 21, Short.MAX_VALUE)
        );

        cellSelectionLabel.setFont(UIFonts.get("SEGOE_UI_SEMIBOLD_0_13"));
        cellSelectionLabel.setForeground(new Color(255, 255, 255));
        cellSelectionLabel.setText("Harmony Store Events");

        GroupLayout tableCellSelectionIPanelLayout = new GroupLayout(tableCellSelectionIPanel);
        tableCellSelectionIPanel.setLayout(tableCellSelectionIPanelLayout);
        tableCellSelectionIPanelLayout.setHorizontalGroup(
                tableCellSelectionIPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(tableCellGraySelectionPanel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(tableCellSelectionIPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(cellSelectionLabel, GroupLayout.DEFAULT_SIZE, 203, Short.MAX_VALUE))
        );
        tableCellSelectionIPanelLayout.setVerticalGroup(
                tableCellSelectionIPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, tableCellSelectionIPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(tableCellGraySelectionPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGroup(tableCellSelectionIPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(cellSelectionLabel, GroupLayout.DEFAULT_SIZE, 34, Short.MAX_VALUE))
        );

        // Resizing the panel re-runs updateRowDimensions, because text wrapping depends on the
        // space available.
        addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent evt) {
                formComponentResized(evt);
            }
        });

        eventTableScrollPane.setOpaque(false);

        contactDetailTable.setFont(UIFonts.get("SEGOE_UI_0_12"));
        contactDetailTable.setForeground(new Color(255, 255, 255));
        // The table starts with an empty model until configureTable installs a ContextTableModel.
        contactDetailTable.setModel(new DefaultTableModel(
                new Object[][]{

                },
                new String[]{

                }));

        contactDetailTable.setCellEditor(new DefaultCellEditor(new FadeTextField()));
        contactDetailTable.setGridColor(new Color(204, 204, 204));
        contactDetailTable.setIntercellSpacing(new Dimension(2, 2));
        contactDetailTable.setOpaque(false);
        // 30px is the default height that updateRowDimensions multiplies for rows with wrapped
        // text.
        contactDetailTable.setRowHeight(30);
        contactDetailTable.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
        contactDetailTable.setShowVerticalLines(false);
        contactDetailTable.setUpdateSelectionOnSort(false);
        contactDetailTable.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentShown(ComponentEvent evt) {
                contactDetailTableComponentShown(evt);
            }
        });
        // Key presses on the table itself, not on the editor, go to contactDetailTableKeyPressed.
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

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 179, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(eventTableScrollPane, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 179, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 131, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(eventTableScrollPane, GroupLayout.DEFAULT_SIZE, 131, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Escape pressed on the table clears its selection; Escape inside the combo editor is handled
     * by the editor's own key listener.
     */
    private void contactDetailTableKeyPressed(KeyEvent evt) {//GEN-FIRST:event_contactDetailTableKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ESCAPE) {
            contactDetailTable.getSelectionModel().clearSelection();
        }
    }//GEN-LAST:event_contactDetailTableKeyPressed

    private void contactDetailTableComponentShown(ComponentEvent evt) {//GEN-FIRST:event_contactDetailTableComponentShown
    }//GEN-LAST:event_contactDetailTableComponentShown

    /**
     * Keeps row heights in step with the panel's size.
     */
    private void formComponentResized(ComponentEvent evt) {//GEN-FIRST:event_formComponentResized
        updateRowDimensions();
    }//GEN-LAST:event_formComponentResized

    /**
     * The panel produces no captured value and always returns null.
     */
    @Override
    public T inputAfterSubmit() {
        return null;
    }

    /**
     * Returns the cancelled flag, which starts true; nothing in this class assigns it again.
     */
    @Override
    public boolean cancelAction() {
        return cancelled;
    }

    /**
     * Reset and resource initialisation do nothing for this panel.
     */
    @Override
    public void resetPanel() {

    }

    @Override
    public void initResources(T initModel) {

    }
    private JLabel cellSelectionLabel;
    private JTable contactDetailTable;
    private JMenuItem contextHeaderItem;
    private JPopupMenu contextMenu;
    private JScrollPane eventTableScrollPane;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel2;
    private TGrayThemeSimplePanel tableCellGraySelectionPanel;
    /**
     * Panel returned for selected cells; updateRowDimensions compares against it by identity to
     * find cellSelectionLabel.
     */
    private Theme_F9F9F9_HarmonyPanel tableCellSelectionIPanel;
    private JLabel tableHeaderILabel;
    /**
     * Panel returned for every header cell, holding tableHeaderILabel.
     */
    private Theme_F9F9F9_HarmonyPanel tableHeaderIPanel;
    /**
     * Shared label for rows that are neither selected, blocked nor in the basket.
     */
    private JLabel tableLabel1;
    private boolean cancelled = true;
}
