/*
 * Shows a Swing picker in which the user chooses a serving table from a list of Customer records
 * and a sales attendant from a list of UserKeys, then picks how payment will be taken. The
 * constructor builds the widgets through initComponents, then swaps in data-backed models and
 * installs the panel itself as the cell renderer for both tables. Each table gets its own
 * ItemSelectorControl, which writes the picked row into tableNo or attendant. A payment button
 * stores a PaymentMethod and calls close(). Callers then read the choices through getCustomer,
 * getAttendant and getPaymentType; each is null until the matching choice is made.
 */
package com.daldevex.harmony.salespoint.deposit;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.desktop.tables.context.TableContextTriggerListener;
import com.daldevex.desktop.tables.models.DefaultTabularDataSpreadTableModel;
import com.daldevex.harmony.dialogs.DataViewingComponent;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.harmony.salespoint.PostSalesListener;
import com.daldevex.harmony.salespoint.SalesCustomerLoader;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.tables.DefaultHATableContextManager;
import com.daldevex.salespoint.operations.customer.SearchCustomerOperation;
import com.daldevex.salespoint.operations.sales.PostSalesOuput;
import com.daldevex.salespoint.operations.store.ListUserKeysOperation;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

/**
 * Acts as the shared cell renderer for both tables and as the trigger listener for both selection
 * controls, so both lists route through this one object.
 */
public class TableServingInvoiceSettingsPanel extends PlainThemePanel implements TableCellRenderer, DataViewingComponent,  SalesCustomerLoader, KeyListener, FocusListener, TableContextTriggerListener<Object> {

    /**
     * Single renderer component reused for every UserKeys cell; it is refilled by setOrder before
     * each paint rather than one being created per cell.
     */
    private AttendantPersonView attendantRenderer;

    /**
     * Single renderer component reused for every Customer cell, refilled by setOrder before each
     * paint in the same way.
     */
    private TableNoView tableRenderer;

    /**
     * Blank panel returned for null cells and for values of any type other than Customer or
     * UserKeys.
     */
    private PlainThemePanel empty;
    /**
     * Model behind servetableListingTable, filled by the list-all-customers operation.
     */
    private DefaultTabularDataSpreadTableModel tableNoModel;

    /**
     * Model behind attendantsTable, filled by the list-all-user-keys operation.
     */
    private DefaultTabularDataSpreadTableModel attendantModel;
    private ItemSelectorControl tableNocontrol;
    private ItemSelectorControl attendantcontrol;

    /**
     * The Customer last picked in the table list; it stays null until a selection is made and is
     * returned by getTableNo, getCustomer and the SalesCustomerLoader methods.
     */
    private Customer tableNo;
    /**
     * The UserKeys last picked in the attendant list; it stays null until a selection is made.
     */
    private UserKeys attendant;
    /**
     * Set only by the payment buttons just before close(); it stays null if the panel is closed
     * through Cancel before any payment button has been pressed.
     */
    private PaymentMethod paymentType;



    private JLabel atendantLabel;
    private JTable attendantsTable;
    private JButton cancelButton;
    private JButton cashPayButton;
    private JButton customerChooseButton;
    private Box.Filler filler3;
    private Box.Filler filler4;
    private Box.Filler filler5;
    private Box.Filler filler8;
    private Box.Filler filler9;
    private JScrollPane itemsTableScrollPane;
    private JScrollPane itemsTableScrollPane1;
    private JLabel jLabel1;
    private JMenuItem jMenuItem1;
    private JPopupMenu jPopupMenu1;
    private JToolBar jToolBar8;
    private JButton posPayButton;
    private JButton salesInvoiceNButton;
    private JTable servetableListingTable;
    private Theme_F9F9F9_HarmonyPanel theme_F9F9F9_HarmonyPanel1;
    
    /**
     * initComponents must run first because it creates the tables, popup menu and menu item that
     * the following lines dereference. Calling setModel afterwards replaces the empty placeholder
     * models that initComponents installed.
     */
    public TableServingInvoiceSettingsPanel() {
        initComponents();
        this.empty = new PlainThemePanel();
        attendantRenderer = new AttendantPersonView();
        tableRenderer = new TableNoView();
        // Both models receive the same trailing argument, 3, which is passed through unchanged.
        tableNoModel = new DefaultTabularDataSpreadTableModel(Customer.class, (AbstractReadListOperation) new SearchCustomerOperation.ListAllCustomers(), 3);
        attendantModel = new DefaultTabularDataSpreadTableModel(UserKeys.class, (AbstractReadListOperation) new ListUserKeysOperation.ListAllUserKeysOperation(), 3);

        // The panel renders only cells whose column class is UserKeys; cells of other classes fall
        // back to the table's other renderers.
        attendantsTable.setDefaultRenderer(UserKeys.class, this);
        attendantsTable.setModel(attendantModel);


        servetableListingTable.setDefaultRenderer(Customer.class, this);
        servetableListingTable.setModel(tableNoModel);

        // Both controls receive the same popup menu and menu item, so the two tables share one
        // context menu.
        tableNocontrol = new ItemSelectorControl(servetableListingTable, jPopupMenu1, jMenuItem1, tableNoModel);
        tableNocontrol.setTriggerListener(this);
        tableNocontrol.configure();

        attendantcontrol = new ItemSelectorControl(attendantsTable, jPopupMenu1, jMenuItem1, attendantModel);
        attendantcontrol.setTriggerListener(this);
        attendantcontrol.configure();


    }
    
    /**
     * Picks the renderer by the cell value's runtime type. For a Customer cell, tableRenderer is
     * loaded with that customer and a highlight flag that is true when the cell is selected or has
     * focus, then returned. Because the same component is returned for every cell of that type, it
     * must be fully reset by setOrder each time, or it would show data left from the previously
     * painted cell.
     */
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        if (value == null) {
            return empty;
        }
        if (value instanceof Customer) {
            final Customer presenter = (Customer) value;
            tableRenderer.setOrder(presenter, isSelected||hasFocus);
            return tableRenderer;
        }
        if(value instanceof UserKeys) {
            final UserKeys presenter = (UserKeys) value;
            attendantRenderer.setOrder(presenter, isSelected||hasFocus);
            return attendantRenderer;
        }

        return empty;
    }

    /**
     * Double-click and Enter triggers from either control arrive here and in onEnterPressed but
     * are ignored; picks are recorded only through onSelectionMade.
     */
    @Override
    public                                        void onItemDoubleClicked(Object obj, int row, int col) {
    }

    public void onEnterPressed(Object obj, int row, int col) {
    }

    public Customer getTableNo() {
        return tableNo;
    }
    

    /**
     * Returns tableNo without reloading anything, so this and reloadCustomer give the same result
     * as getCustomer.
     */
    @Override
    public Customer getLastActiveCustomer() {
       return getCustomer();
    }

    @Override
    public Customer reloadCustomer() {
        return getCustomer();
    }

    public Customer getCustomer() {
        return tableNo;
    }

    public UserKeys getAttendant() {
        return attendant;
    }

    public PaymentMethod getPaymentType() {
        return paymentType;
    }
    
    /**
     * Context manager attached to one table; it forwards the picked row's object into the outer
     * panel's fields. Because it is an inner class, it writes tableNo and attendant on the
     * enclosing instance directly.
     */
    private class ItemSelectorControl extends DefaultHATableContextManager<Object> implements PostSalesListener {
        private DefaultTabularDataSpreadTableModel model;

        public ItemSelectorControl(JTable refTable, JPopupMenu nodeContext, JMenuItem nodePointer,
               DefaultTabularDataSpreadTableModel model) {
            super(refTable, nodeContext, nodePointer);
            this.model = model;

        }

        
        /**
         * After a completed sale it signals that all rows of this control's model may have
         * changed, so the attached table repaints from the model.
         */
        @Override
        public void onSalesSuccessful(TransactionType salesObject, PostSalesOuput feedback, String transactId, Date transactionTime, Long amountReceived) {

            model.fireTableDataChanged();
        }


        /**
         * Each control's table holds one entity type, so in practice only one branch runs per
         * pick. A Customer updates tableNo and a UserKeys updates attendant; any other object, or
         * null, leaves both fields unchanged. Picking again overwrites the earlier choice.
         */
        @Override
        protected void onSelectionMade(Object obj) {
            if(obj instanceof Customer) {
                System.out.println("Selecting C: " + obj);
                tableNo = ((Customer) obj);
            }
            if(obj instanceof UserKeys) {
                System.out.println("Selecting U: " + obj);
                attendant = ((UserKeys) obj);
            }
        }

        protected void onRightClicked(Object obj, int row, int col) {
        }
    }

    /**
     * These KeyListener and FocusListener methods have no behavior; the tables' own key and focus
     * events go to the private handlers near the end of the class instead.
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

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        jPopupMenu1 = new JPopupMenu();
        jMenuItem1 = new JMenuItem();
        theme_F9F9F9_HarmonyPanel1 = new Theme_F9F9F9_HarmonyPanel();
        itemsTableScrollPane = new JScrollPane();
        // Subclassed so that every JComponent renderer is made non-opaque before painting, which
        // lets the themed panel behind the transparent table and viewport show through the cells.
        servetableListingTable = new JTable(){

            @Override
            public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
                Component c = super.prepareRenderer(renderer, row, column);

                if (c instanceof JComponent) {
                    boolean isOpaque = rowSelectionAllowed && (getSelectedRow() == row);
                    ((JComponent)c).setOpaque(false);
                }


                return c;
            }

        };
        itemsTableScrollPane1 = new JScrollPane();
        // Applies the same transparent-renderer override as servetableListingTable, so both lists
        // look alike.
        attendantsTable = new JTable(){

            @Override
            public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
                Component c = super.prepareRenderer(renderer, row, column);

                if (c instanceof JComponent) {
                    boolean isOpaque = rowSelectionAllowed && (getSelectedRow() == row);
                    ((JComponent)c).setOpaque(false);
                }


                return c;
            }

        };
        jToolBar8 = new JToolBar();
        // Each filler reserves a 10-pixel horizontal gap before the next toolbar button.
        filler9 = new Box.Filler(new Dimension(10, 0), new Dimension(10, 0), new Dimension(5, 32767));
        cashPayButton = new JButton();
        filler4 = new Box.Filler(new Dimension(10, 0), new Dimension(10, 0), new Dimension(5, 32767));
        posPayButton = new JButton();
        filler5 = new Box.Filler(new Dimension(10, 0), new Dimension(10, 0), new Dimension(5, 32767));
        customerChooseButton = new JButton();
        filler8 = new Box.Filler(new Dimension(10, 0), new Dimension(10, 0), new Dimension(5, 32767));
        salesInvoiceNButton = new JButton();
        filler3 = new Box.Filler(new Dimension(10, 0), new Dimension(10, 0), new Dimension(5, 32767));
        cancelButton = new JButton();
        jLabel1 = new JLabel();
        atendantLabel = new JLabel();

        jMenuItem1.setText("jMenuItem1");
        jPopupMenu1.add(jMenuItem1);

        theme_F9F9F9_HarmonyPanel1.setApplyTranspenrencyPanel(false);
        theme_F9F9F9_HarmonyPanel1.setIgnoreAutoComponentSettings(true);

        itemsTableScrollPane.setBorder(BorderFactory.createLineBorder(new Color(249, 249, 249)));
        itemsTableScrollPane.setOpaque(false);

        // Empty placeholder model; the constructor replaces it with tableNoModel straight after
        // this method returns.
        servetableListingTable.setModel(new DefaultTableModel(
                new Object [][] {

                },
                new String [] {

                }
        ));
        // With row selection left on, also allowing column selection makes the table select single
        // cells rather than whole rows.
        servetableListingTable.setColumnSelectionAllowed(true);
        servetableListingTable.setGridColor(new Color(153, 153, 153));
        servetableListingTable.setIntercellSpacing(new Dimension(5, 5));
        servetableListingTable.setOpaque(false);
        // Rows are 60 pixels tall to fit the card-style renderers, and the header is removed
        // because the label above the table names the list.
        servetableListingTable.setRowHeight(60);
        servetableListingTable.setShowHorizontalLines(false);
        servetableListingTable.setShowVerticalLines(false);
        servetableListingTable.setTableHeader(null);
        servetableListingTable.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                servetableListingTableFocusGained(evt);
            }
        });
        servetableListingTable.addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent evt) {
                servetableListingTableComponentResized(evt);
            }
        });
        servetableListingTable.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                servetableListingTableKeyPressed(evt);
            }
        });
        itemsTableScrollPane.setViewportView(servetableListingTable);
        itemsTableScrollPane.getViewport().setOpaque(false);
        itemsTableScrollPane.getViewport().setBorder(null);
        itemsTableScrollPane.getVerticalScrollBar().setOpaque(true);
        itemsTableScrollPane.setViewportBorder(null);
        itemsTableScrollPane.getVerticalScrollBar().setBorder(null);
        itemsTableScrollPane.getVerticalScrollBar().setOpaque(false);
        itemsTableScrollPane.getVerticalScrollBar().setBorder(BorderFactory.createEmptyBorder());
        // A 30-pixel preferred width gives a wide vertical scrollbar for this list.
        itemsTableScrollPane.getVerticalScrollBar().setPreferredSize(new Dimension(30, 200));

        itemsTableScrollPane1.setBorder(BorderFactory.createLineBorder(new Color(249, 249, 249)));
        itemsTableScrollPane1.setOpaque(false);

        // Empty placeholder model; the constructor replaces it with attendantModel.
        attendantsTable.setModel(new DefaultTableModel(
                new Object [][] {

                },
                new String [] {

                }
        ));
        attendantsTable.setColumnSelectionAllowed(true);
        attendantsTable.setGridColor(new Color(153, 153, 153));
        attendantsTable.setIntercellSpacing(new Dimension(5, 5));
        attendantsTable.setOpaque(false);
        attendantsTable.setRowHeight(60);
        attendantsTable.setShowHorizontalLines(false);
        attendantsTable.setShowVerticalLines(false);
        attendantsTable.setTableHeader(null);
        attendantsTable.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                attendantsTableFocusGained(evt);
            }
        });
        attendantsTable.addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent evt) {
                attendantsTableComponentResized(evt);
            }
        });
        attendantsTable.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                attendantsTableKeyPressed(evt);
            }
        });
        itemsTableScrollPane1.setViewportView(attendantsTable);


        itemsTableScrollPane1.getViewport().setOpaque(false);
        itemsTableScrollPane1.getViewport().setBorder(null);
        itemsTableScrollPane1.getVerticalScrollBar().setOpaque(true);

        itemsTableScrollPane1.setViewportBorder(null);

        itemsTableScrollPane1.getVerticalScrollBar().setBorder(null);
        itemsTableScrollPane1.getVerticalScrollBar().setOpaque(false);
        itemsTableScrollPane1.getVerticalScrollBar().setBorder(BorderFactory.createEmptyBorder());
        itemsTableScrollPane1.getVerticalScrollBar().setPreferredSize(new Dimension(30, 200));

        jToolBar8.setBorder(null);
        jToolBar8.setFloatable(false);
        jToolBar8.setOpaque(false);
        jToolBar8.add(filler9);

        cashPayButton.setBackground(new Color(102, 204, 0));
        cashPayButton.setFont(UIFonts.get("SEGOE_UI_1_14")); // NOI18N
        cashPayButton.setForeground(new Color(255, 255, 255));
        // getResource returns null if the image is missing from the classpath, and ImageIcon then
        // throws during construction, so each icon path used here must exist for the panel to be
        // built.
        cashPayButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cashonly.png"))); // NOI18N
        cashPayButton.setText("Cash Only");
        cashPayButton.setBorder(BorderFactory.createEmptyBorder(3, 12, 6, 12));
        cashPayButton.setHorizontalTextPosition(SwingConstants.CENTER);
        cashPayButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        // Cash Only records PaymentMethod.CASH and closes the panel.
        cashPayButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cashPayButtonActionPerformed(evt);
            }
        });
        jToolBar8.add(cashPayButton);
        jToolBar8.add(filler4);

        posPayButton.setBackground(new Color(255, 153, 51));
        posPayButton.setFont(UIFonts.get("SEGOE_UI_1_14")); // NOI18N
        posPayButton.setForeground(new Color(255, 255, 255));
        posPayButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/invoice_flat32.png"))); // NOI18N
        posPayButton.setText("POS");
        posPayButton.setBorder(BorderFactory.createEmptyBorder(3, 12, 6, 12));
        posPayButton.setFocusable(false);
        posPayButton.setHorizontalTextPosition(SwingConstants.CENTER);
        posPayButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        // POS records PaymentMethod.ECARD and closes the panel.
        posPayButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                posPayButtonActionPerformed(evt);
            }
        });


        jToolBar8.add(posPayButton);
        jToolBar8.add(filler5);

        customerChooseButton.setBackground(new Color(102, 102, 102));
        customerChooseButton.setFont(UIFonts.get("SEGOE_UI_1_14")); // NOI18N
        customerChooseButton.setForeground(new Color(255, 255, 255));
        customerChooseButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/customer24.png"))); // NOI18N
        // Although the field is named for choosing a customer, this button is labelled Mobile and
        // its handler records PaymentMethod.WEB_PAY.
        customerChooseButton.setText("Mobile");
        customerChooseButton.setBorder(BorderFactory.createEmptyBorder(3, 12, 6, 12));
        customerChooseButton.setFocusable(false);
        customerChooseButton.setHorizontalTextPosition(SwingConstants.CENTER);
        customerChooseButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        customerChooseButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                customerChooseButtonActionPerformed(evt);
            }
        });

        jToolBar8.add(customerChooseButton);
        jToolBar8.add(filler8);

        salesInvoiceNButton.setBackground(new Color(102, 102, 102));
        salesInvoiceNButton.setFont(UIFonts.get("SEGOE_UI_1_14")); // NOI18N
        salesInvoiceNButton.setForeground(new Color(255, 255, 255));
        salesInvoiceNButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/outgoing24.png"))); // NOI18N
        salesInvoiceNButton.setText("Invoice");
        salesInvoiceNButton.setToolTipText("Deliver Products & Collect Payment Later");
        salesInvoiceNButton.setBorder(BorderFactory.createEmptyBorder(3, 12, 6, 12));
        salesInvoiceNButton.setFocusable(false);
        salesInvoiceNButton.setHorizontalTextPosition(SwingConstants.CENTER);
        salesInvoiceNButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        salesInvoiceNButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                salesInvoiceNButtonActionPerformed(evt);
            }
        });

        jToolBar8.add(salesInvoiceNButton);
        jToolBar8.add(filler3);

        cancelButton.setBackground(new Color(255, 51, 0));
        cancelButton.setFont(UIFonts.get("SEGOE_UI_1_14")); // NOI18N
        cancelButton.setForeground(new Color(255, 255, 255));
        cancelButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cancel24.png"))); // NOI18N
        cancelButton.setText("Cancel");
        cancelButton.setBorder(BorderFactory.createEmptyBorder(3, 12, 6, 12));
        cancelButton.setFocusable(false);
        cancelButton.setHorizontalTextPosition(SwingConstants.CENTER);
        cancelButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });
        jToolBar8.add(cancelButton);

        // Inner layout: the two scroll panes sit side by side and share the width, with the
        // toolbar spanning the full width beneath them.
        GroupLayout theme_F9F9F9_HarmonyPanel1Layout = new GroupLayout(theme_F9F9F9_HarmonyPanel1);
        theme_F9F9F9_HarmonyPanel1.setLayout(theme_F9F9F9_HarmonyPanel1Layout);
        theme_F9F9F9_HarmonyPanel1Layout.setHorizontalGroup(
                theme_F9F9F9_HarmonyPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(theme_F9F9F9_HarmonyPanel1Layout.createSequentialGroup()
                                .addComponent(itemsTableScrollPane, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(itemsTableScrollPane1, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                        .addComponent(jToolBar8, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        theme_F9F9F9_HarmonyPanel1Layout.setVerticalGroup(
                theme_F9F9F9_HarmonyPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(theme_F9F9F9_HarmonyPanel1Layout.createSequentialGroup()
                                .addGroup(theme_F9F9F9_HarmonyPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(itemsTableScrollPane1, GroupLayout.DEFAULT_SIZE, 184, Short.MAX_VALUE)
                                        .addComponent(itemsTableScrollPane, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jToolBar8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        jLabel1.setFont(UIFonts.get("SEGOE_UI_1_14")); // NOI18N
        jLabel1.setText("Table No");
        jLabel1.setPreferredSize(new Dimension(61, 20));

        atendantLabel.setFont(UIFonts.get("SEGOE_UI_1_14")); // NOI18N
        atendantLabel.setText("Sales Attendant");

        // Outer layout: the Table No and Sales Attendant labels sit in one 32-pixel-high row above
        // the themed panel, which takes all remaining height.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(theme_F9F9F9_HarmonyPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addGroup(layout.createSequentialGroup()
                                                .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, 211, Short.MAX_VALUE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(atendantLabel, GroupLayout.PREFERRED_SIZE, 374, GroupLayout.PREFERRED_SIZE)))
                        )
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(atendantLabel, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(theme_F9F9F9_HarmonyPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addContainerGap())
        );
    }

    private void servetableListingTableFocusGained(FocusEvent evt) {
    }

    private void servetableListingTableKeyPressed(KeyEvent evt) {
    }

    private void servetableListingTableComponentResized(ComponentEvent evt) {
    }

    private void attendantsTableComponentResized(ComponentEvent evt) {
    }

    private void attendantsTableFocusGained(FocusEvent evt) {
    }

    private void attendantsTableKeyPressed(KeyEvent evt) {
    }

    /**
     * Closes without touching paymentType, so a caller that sees null knows that no payment option
     * was picked in this session.
     */
    private void cancelButtonActionPerformed(ActionEvent evt) {
        close();
        
    }

    /**
     * paymentType is assigned before close() so the value is already in place for any code that
     * reads it once the panel closes.
     */
    private void cashPayButtonActionPerformed(ActionEvent evt) {

        
        paymentType = PaymentMethod.CASH;
        close();
    }

    private void posPayButtonActionPerformed(ActionEvent evt) {
        
        paymentType =  PaymentMethod.ECARD;
        close();
    }

    /**
     * Records WEB_PAY for the button shown as Mobile; it does not choose a customer.
     */
    private void customerChooseButtonActionPerformed(ActionEvent evt) {
        
        paymentType =  PaymentMethod.WEB_PAY;
        close();
    }

    private void salesInvoiceNButtonActionPerformed(ActionEvent evt) {

    }

}
