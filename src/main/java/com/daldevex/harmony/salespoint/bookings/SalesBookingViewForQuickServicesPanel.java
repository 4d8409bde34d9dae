/*
 * Shows a month calendar of booking days as a seven-column table, with back and next buttons that
 * step the month and a label that names it. CalendarGeneratorModel supplies the day items for the
 * month it holds, and those items go into a DefaultTabularDataSpreadTableModel that hands each
 * dated cell a SalesDepositBookingLazyLoader to fetch that day's deposits. This panel paints both
 * the day cells and the column headers through getTableCellRendererComponent, reusing one
 * component of each kind for every cell. Selecting a day reaches onItemSelected, which rebuilds
 * timeSlotTable with that day's half-hour slots from TimeSlotsModel.
 */
package com.daldevex.harmony.salespoint.bookings;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.desktop.tables.context.TableContextManager;
import com.daldevex.desktop.tables.context.TableItemSelectionListener;
import com.daldevex.desktop.tables.models.DefaultTabularDataSpreadTableModel;
import com.daldevex.desktop.tables.models.LazyLoader;
import com.daldevex.harmony.HarmonyActionExecutor;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_282828_HarmonyPanel;
import com.daldevex.harmony.salespoint.SalesInteractionListener;
import com.daldevex.harmony.salespoint.services.ServicesItemSalesBusinessFlow;
import com.daldevex.salespoint.gui.desktop.components.tables.CellUpdatingListener;
import com.daldevex.salespoint.gui.desktop.components.tables.ControlTriggerListener;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.utils.AutoCompleteItemListener;

import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

/**
 * The panel is its own cell and header renderer and also receives the day table's selections and
 * control triggers, so the table's behaviour is spread across the methods below.
 */
public class SalesBookingViewForQuickServicesPanel extends PlainThemePanel implements DataCapturingComponent<List<SalesPackBean>>, CellUpdatingListener, AutoCompleteItemListener<String>, TableCellRenderer,
        ControlTriggerListener<DxCalendarItem>, TableItemSelectionListener<DxCalendarItem> {

    /**
     * Holds the month on show; nextMonth and previousMonth move it, getDateMonth reports it, and
     * load gives the day items the table displays.
     */
    private CalendarGeneratorModel calendarPreModel;
    private ServicesItemSalesBusinessFlow bFlow = new ServicesItemSalesBusinessFlow();
    /**
     * One component is reused to paint every day cell; getTableCellRendererComponent reloads it
     * with each cell's item before returning it, so it keeps no per-cell state between paints.
     */
    private SalesBookingCalenderView renderer;
    private SalesInteractionListener interactionListener;

    private TableContextManager<DxCalendarItem> tableManager;
    private DefaultTabularDataSpreadTableModel tableModel;
    /**
     * Painted in place of any non-header cell whose value is null.
     */
    private PlainThemePanel emptyRenderer;
    /**
     * Reused for every column header in the same way as renderer is for the day cells.
     */
    private SalesBookingCalenderHeaderView header;

    private JButton backButton;
    private JLabel dateMonthLabel;
    private JTable itemTable;
    private JScrollPane itemsTableScrollPane;
    private JToolBar.Separator jSeparator1;
    private JToolBar jToolBar1;
    private JButton nextButton;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private JMenuItem tableHeaderItem;
    private JPopupMenu tablePopupMenu;
    private Theme_282828_HarmonyPanel theme_282828_HarmonyPanel1;
    /**
     * Lists the time slots of the day selected last; its model is replaced on every selection.
     */
    private PlainWhiteEditableTablePanel timeSlotTable;

    /**
     * Creates new form SalesBookingViewForQuickServicesPanel
     */
    public SalesBookingViewForQuickServicesPanel() {
        // This call must come first, because it creates itemTable, dateMonthLabel and the other
        // components configured below; it also sets a placeholder label text and an empty table
        // model that the lines below replace.
        initComponents();
        renderer = new SalesBookingCalenderView();
        header = new SalesBookingCalenderHeaderView();
        emptyRenderer = new PlainThemePanel();
        // One Date feeds both the label and the calendar model, so the month named is the month
        // loaded.
        Date date = new Date();
        String monthName = CommonDateUtils.formatDateTo(date, "MMM yyyy");
        dateMonthLabel.setText(monthName);

        // Cells whose column class is DxCalendarItem are painted by this panel's
        // getTableCellRendererComponent.
        itemTable.setDefaultRenderer(DxCalendarItem.class, this);
        calendarPreModel = new CalendarGeneratorModel(date);
        // The argument 7 pairs with the seven weekday names getColumnName gives for columns 0 to
        // 6.
        tableModel = new DefaultTabularDataSpreadTableModel(DxCalendarItem.class, calendarPreModel.load(), 7) {

            // A cell gets a loader only when it holds an item that has a date; null cells and
            // items without a date get null, so no deposit query runs for them.
            protected LazyLoader<DxCalendarItem, ?> initLazyLoader(DxCalendarItem object, int rowIndex, int columnIndex) {
                if (object != null) {
                    if (object.getDate() != null) {
                        return new SalesDepositBookingLazyLoader(object);
                    }
                    return null;
                } else {
                    return null;
                }
            }

            @Override
            public String getColumnName(int column) {
                // Columns run from Sunday at index 0 to Saturday at index 6; any index outside
                // that range gets an empty name.
                switch (column) {
                    case 0:
                        return "Sunday";
                    case 1:
                        return "Monday";
                    case 2:
                        return "Tuesday";
                    case 3:
                        return "Wednesday";
                    case 4:
                        return "Thursday";
                    case 5:
                        return "Friday";
                    case 6:
                        return "Saturday";
                }
                return "";
            }
        };
        // Swing's table header asks its renderer for components with row -1, which is how
        // getTableCellRendererComponent tells header cells from day cells.
        itemTable.getTableHeader().setDefaultRenderer(this);
        itemTable.setRowHeight(-1, 30);
        itemTable.getTableHeader().setVisible(true);
        // Replaces the empty placeholder model set in initComponents.
        itemTable.setModel(tableModel);

        // Ties tablePopupMenu and its single item tableHeaderItem to itemTable.
        tableManager = new TableContextManager<DxCalendarItem>(itemTable, tablePopupMenu, tableHeaderItem) {

            @Override
            protected void onSelectionMade(DxCalendarItem obj) {
                super.onSelectionMade(obj);
            }

            @Override
            protected void onSelectionMade(DxCalendarItem obj, int row, int col) {
            }

            @Override
            protected void onRightClicked(DxCalendarItem obj, int row, int col) {
                new HarmonyActionExecutor();
            }
        };
        // This panel takes both the control triggers and the selections, and configure is called
        // only after both listeners are attached.
        tableManager.setTriggerListener(this);
        tableManager.setSelectionListener(this);
        tableManager.configure();
    }

    /**
     * Receives selections in the time-slot table and only writes the chosen slot's Date to
     * standard output.
     */
    private static final class TimeSlotSelectorListener implements TableItemSelectionListener<Date> {

        @Override
        public void onItemSelected(Date object, int row, int column) {
            System.out.println("Selected Date: " + object);
        }
    }

    /**
     * Each time a calendar cell is selected, rebuilds the time-slot list for that day, then hands
     * the same cell on to onItemDoubleClicked.
     */
    @Override
    public void onItemSelected(DxCalendarItem selected, int r, int c) {
        // A null selection leaves the current time slots as they are; without this check
        // selected.getDate() would throw a NullPointerException.
        if (selected == null) {
            return;
        }
        // A new TimeSlotsModel is built per selection, so the list always shows the slots of the
        // day just chosen; the row height and a new slot listener are applied after the model is
        // configured.
        timeSlotTable.configureTable(true, true, new TimeSlotsModel(selected.getDate()));
        timeSlotTable.getCurrentTable().setRowHeight(40);
        timeSlotTable.setSelectionListener(new TimeSlotSelectorListener());

        System.out.println("Selected: " + selected);

        onItemDoubleClicked(selected, r, c);
    }

    @Override
    public void onEnterPressed(DxCalendarItem obj, int row, int col) {
    }

    @Override
    public void onItemDoubleClicked(DxCalendarItem obj, int r, int c) {
    }

    public SalesInteractionListener getInteractionListener() {
        return interactionListener;
    }

    public void setInteractionListener(SalesInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    /**
     * Follows Swing's rubber-stamp pattern: the same few components are returned for many cells,
     * each reloaded with the current cell's value just before it is painted.
     */
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

        // Row -1 means a header cell, whose value is the column's header text, by default the
        // weekday name from getColumnName.
        if (row == -1) {
            header.setSelected(value, hasFocus);
            return header;
        } else {
            // This renderer is registered for the DxCalendarItem column class, so non-header
            // values reach it as a DxCalendarItem or null.
            DxCalendarItem services = (DxCalendarItem) value;
            if (services != null) {
                renderer.setObjectItemView(services);
                // A day is drawn highlighted when it is selected or merely has the focus.
                renderer.setSelected(services, (isSelected || hasFocus));
                return renderer;
            }
        }
        return emptyRenderer;
    }

    @Override
    public void initResources(List<SalesPackBean> initModel) {
    }

    @Override
    public List<SalesPackBean> inputAfterSubmit() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void resetPanel() {
    }

    @Override
    public void onCellUpdated(Object value, int rowIndex, int columnIndex) {
    }

    @Override
    public void onCellUpdating(Object value, int rowIndex, int columnIndex) {
    }

    @Override
    public void onInputBeingTyped(JTextField presentElement, String input) {
    }

    @Override
    public void onSelectedObject(JTextField presentElement, String object) {
    }

    public void formComponentResized2(ComponentEvent evt) {
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        tablePopupMenu = new JPopupMenu();
        tableHeaderItem = new JMenuItem();
        timeSlotTable = new PlainWhiteEditableTablePanel();
        tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
        jToolBar1 = new JToolBar();
        backButton = new JButton();
        jSeparator1 = new JToolBar.Separator();
        nextButton = new JButton();
        dateMonthLabel = new JLabel();
        theme_282828_HarmonyPanel1 = new Theme_282828_HarmonyPanel();
        itemsTableScrollPane = new JScrollPane();
        // Every rendered component is made non-opaque, so the table's own non-opaque background
        // shows through the cells.
        itemTable = new JTable() {
            @Override
            public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
                Component c = super.prepareRenderer(renderer, row, column);
                if (c instanceof JComponent) {
                    boolean isOpaque = rowSelectionAllowed && getSelectedRow() == row;
                    ((JComponent) c).setOpaque(false);
                }
                return c;
            }
        };

        // Placeholder text for the popup menu's only item.
        tableHeaderItem.setText("jMenuItem1");
        tablePopupMenu.add(tableHeaderItem);

        setIgnoreAutoComponentSettings(true);
        addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent evt) {
                formComponentResized(evt);
            }
        });

        jToolBar1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar1.setFloatable(false);
        jToolBar1.setOpaque(false);

        // The icon is read from the classpath; if the image is missing, getResource returns null
        // and ImageIcon throws while the panel is being built.
        backButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/backbutton32.png"))); // NOI18N
        backButton.setFocusable(false);
        backButton.setHorizontalTextPosition(SwingConstants.CENTER);
        backButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        backButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                backButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(backButton);
        jToolBar1.add(jSeparator1);

        nextButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/nextbutton32.png"))); // NOI18N
        nextButton.setFocusable(false);
        nextButton.setHorizontalTextPosition(SwingConstants.CENTER);
        nextButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        nextButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                nextButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(nextButton);

        dateMonthLabel.setFont(UIFonts.get("SEGOE_UI_1_18")); // NOI18N
        dateMonthLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        // Placeholder; the constructor overwrites it with the current month.
        dateMonthLabel.setText("January 2015");

        theme_282828_HarmonyPanel1.setApplyTranspenrencyPanel(false);
        theme_282828_HarmonyPanel1.setIgnoreAutoComponentSettings(true);
        theme_282828_HarmonyPanel1.setMode("flat");

        itemsTableScrollPane.setBorder(BorderFactory.createLineBorder(new Color(249, 249, 249)));
        itemsTableScrollPane.setOpaque(false);
        // Right-to-left orientation places the vertical scroll bar on the left side of the day
        // grid.
        itemsTableScrollPane.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);

        // Empty placeholder model; the constructor installs the calendar model afterwards.
        itemTable.setModel(new DefaultTableModel(
                new Object[][]{},
                new String[]{}
        ));
        // With column selection on and row selection at its default of on, a click selects a
        // single day cell instead of a whole week row.
        itemTable.setColumnSelectionAllowed(true);
        itemTable.setGridColor(new Color(153, 153, 153));
        // Five pixels between cells, with both kinds of grid line hidden below, leave gaps that
        // separate the day cells.
        itemTable.setIntercellSpacing(new Dimension(5, 5));
        itemTable.setOpaque(false);
        // Gives each day cell 100 pixels of height to paint in.
        itemTable.setRowHeight(100);
        itemTable.setShowHorizontalLines(false);
        itemTable.setShowVerticalLines(false);
        itemsTableScrollPane.setViewportView(itemTable);
        itemsTableScrollPane.getViewport().setOpaque(false);
        itemsTableScrollPane.getViewport().setBorder(null);
        itemsTableScrollPane.getVerticalScrollBar().setOpaque(true);
        itemsTableScrollPane.setViewportBorder(null);
        itemsTableScrollPane.getVerticalScrollBar().setBorder(null);
        itemsTableScrollPane.getVerticalScrollBar().setOpaque(false);
        itemsTableScrollPane.getVerticalScrollBar().setBorder(BorderFactory.createEmptyBorder());
        // Sets a 25-pixel-wide scroll bar; the height of 200 is only a preferred size, and the
        // scroll pane stretches the bar to fit.
        itemsTableScrollPane.getVerticalScrollBar().setPreferredSize(new Dimension(25, 200));

        GroupLayout theme_282828_HarmonyPanel1Layout = new GroupLayout(theme_282828_HarmonyPanel1);
        theme_282828_HarmonyPanel1.setLayout(theme_282828_HarmonyPanel1Layout);
        // The scroll pane fills the dark panel inside container gaps, preferring 850 by 391 pixels
        // and free to grow without limit.
        theme_282828_HarmonyPanel1Layout.setHorizontalGroup(
                theme_282828_HarmonyPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(theme_282828_HarmonyPanel1Layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(itemsTableScrollPane, GroupLayout.DEFAULT_SIZE, 850, Short.MAX_VALUE)
                                .addContainerGap())
        );
        theme_282828_HarmonyPanel1Layout.setVerticalGroup(
                theme_282828_HarmonyPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(theme_282828_HarmonyPanel1Layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(itemsTableScrollPane, GroupLayout.DEFAULT_SIZE, 391, Short.MAX_VALUE)
                                .addContainerGap())
        );

        // The toolbar keeps a fixed width of 124 pixels beside the month label, which takes the
        // remaining width, and the panel holding the day table sits beneath them at full width.
        GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
                tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, 124, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(dateMonthLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addContainerGap())
                        .addComponent(theme_282828_HarmonyPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
                tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                        .addComponent(jToolBar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(dateMonthLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(theme_282828_HarmonyPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // This panel holds only tGrayThemeSimplePanel1, stretched to fill it in both directions.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }

    private void formComponentResized(ComponentEvent evt) {
    }

    /**
     * Moves the model one month forward and reloads every cell from it, then takes the label text
     * from the model, so the label names the month actually loaded.
     */
    private void nextButtonActionPerformed(ActionEvent evt) {
        tableModel.updateAll(calendarPreModel.nextMonth().load());
        Date date = calendarPreModel.getDateMonth();
        String monthName = CommonDateUtils.formatDateTo(date, "MMM yyyy");
        dateMonthLabel.setText(monthName);
    }

    /**
     * Works like nextButtonActionPerformed, but steps one month back.
     */
    private void backButtonActionPerformed(ActionEvent evt) {
        tableModel.updateAll(calendarPreModel.previousMonth().load());
        Date date = calendarPreModel.getDateMonth();
        String monthName = CommonDateUtils.formatDateTo(date, "MMM yyyy");
        dateMonthLabel.setText(monthName);
    }
}
