/*
 * Lists point-of-sale customer invoices in a Swing grid, where each cell draws one whole invoice
 * instead of one field. The table model is driven by swappable InvoiceOperations: the constructor,
 * reset, resetAndLoad, setSearch, setCustomer, refresh and the Find and compound-product buttons
 * each install a new operation to change which invoices appear. The panel is the table's cell
 * renderer and the trigger and selection listener of an InvoiceItemSelectorControl, whose
 * selection callback turns the sell and add buttons on or off. Selections, double-clicks and the
 * buttons pass the chosen invoice to the InvoiceProcessingObject when one was given, or else open
 * a dialog or run a checkout action.
 */
package com.daldevex.harmony.plugin.invoices;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.desktop.tables.context.TableContextTriggerListener;
import com.daldevex.desktop.tables.context.TableItemSelectionListener;
import com.daldevex.desktop.tables.models.DefaultTabularDataSpreadTableModel;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.HarmonyActionExecutor;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataViewingComponent;
import com.daldevex.harmony.plugin.HAGenericApplicationViewComponent;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.harmony.salespoint.LoadCustomerForInvoice;
import com.daldevex.harmony.salespoint.PostSalesListener;
import com.daldevex.harmony.salespoint.SalesViewForItemsPanelTest;
import com.daldevex.harmony.salespoint.actions.CheckOutSalesAction;
import com.daldevex.harmony.salespoint.models.SalesShoppingCartPackTableModel;
import com.daldevex.harmony.settings.UISettings;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.invoicing.InvoiceOperations;
import com.michaelbaranov.microba.calendar.DatePicker;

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
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.JToolBar.Separator;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import org.apache.commons.lang.time.DateUtils;

/**
 * Serves as its own CustomerInvoice cell renderer and as the listener that the selector control
 * reports triggers and selections to, so one object links the grid, the selection and the
 * processing of invoices.
 */
public class PlainCustomerInvoiceListPanelforPOS extends Theme_F9F9F9_HarmonyPanel implements
        TableCellRenderer,
        DataViewingComponent,
        KeyListener,
        FocusListener,
        TableContextTriggerListener<CustomerInvoice>,
        TableItemSelectionListener<CustomerInvoice> {

    /**
     * One renderer component is reused for every non-null cell; getTableCellRendererComponent
     * reconfigures it with setInvoice before each cell is painted.
     */
    private TableOrderDisplayButton1 renderer;
    /**
     * Returned for any cell whose value is null, so blank cells still get a themed component.
     */
    private PlainThemePanel empty;
    /**
     * Replaced outright by setResults(CustomerInvoice); every later setOperation call goes to
     * whichever model this field holds at that moment.
     */
    private DefaultTabularDataSpreadTableModel model;
    /**
     * Holds the current selection that getSelectedInvoice and the sell and add buttons read.
     */
    private InvoiceItemSelectorControl control;
    private Customer customer;
    /**
     * May be null; each handler that uses it checks for null first and otherwise does nothing or
     * falls back to a dialog.
     */
    private InvoiceProcessingObject iProc;
    private PostSalesListener postSalesListener;

    /**
     * With every argument null there is no processor, so selecting does nothing and a double-click
     * opens the standalone sales view dialog.
     */
    public PlainCustomerInvoiceListPanelforPOS() {
        this(null, null, null);
    }

    public PlainCustomerInvoiceListPanelforPOS(InvoiceProcessingObject iProc, PostSalesListener postSalesListener) {
        this(iProc, null, postSalesListener);
    }
    /**
     * The initializer value 260 is overwritten in the constructor by the bound setting, which also
     * falls back to 260 when the key has no value.
     */
    private double cellWidthAutoMark = 260;

    /**
     * initComponents must run first because it creates itemTable, the popup menu and the buttons
     * that the rest of this constructor and the selection callback use.
     */
    public PlainCustomerInvoiceListPanelforPOS(InvoiceProcessingObject iProc, Customer c, PostSalesListener postSalesListener) {
        initComponents();
        this.postSalesListener = postSalesListener;
        this.iProc = iProc;
        customer = c;
        empty = new PlainThemePanel();
        renderer = new TableOrderDisplayButton1();
        // The grid shows one column fewer than the configured cart-view item count; for example, a
        // setting of 5 gives 4 invoice columns.
        int colcount = new UISettings().getNoOfItemsInCartView() - 1;
        // Users who are neither admin nor manager see only their own invoices for today; admins
        // and managers see every invoice for today.
        if (!UIContext.get().isAdmin() && !UIContext.get().isManager()) {
            model = new DefaultTabularDataSpreadTableModel(CustomerInvoice.class,
                    new InvoiceOperations.ListDateInvoiceQuickForStaffOperation(UIContext.get().loadCurrentUser(), new Date()), colcount);
        } else {
            model = new DefaultTabularDataSpreadTableModel(CustomerInvoice.class,
                    new InvoiceOperations.ListInvoiceForDateQuickOperation(new Date()), colcount);
        }
        cellWidthAutoMark = HADataBinder.getInt("columns.pos.inventory.cellwidth", 260);

        // Makes this panel draw each column whose class is CustomerInvoice, which is what turns
        // each cell into an invoice card.
        itemTable.setDefaultRenderer(CustomerInvoice.class, this);
        itemTable.setModel(model);

        // The anonymous subclass hooks selection so the buttons follow the invoice's state.
        control = new InvoiceItemSelectorControl(itemTable, jPopupMenu1, jMenuItem1, model, iProc, postSalesListener) {

            @Override
            protected void onSelectionMade(CustomerInvoice obj) {
                // Both buttons are enabled only when the invoice is neither treated nor closed;
                // for example, treated false and closed true disables both.
                if (!obj.getTreated() && !obj.getInvoiceClosed()) {
                    sellInvoiceButton.setEnabled(true);
                    updateInvoiceButton.setEnabled(true);
                } else {
                    sellInvoiceButton.setEnabled(false);
                    updateInvoiceButton.setEnabled(false);
                }
            }
        };
        control.setTriggerListener(this);
        control.setSelectionListener(this);
        control.configure();
    }

   /**
    * Lists today's invoices for the given user whatever the current user's role is, unlike reset,
    * which picks by role.
    */
   public void resetAndLoad(UserKeys atte){
        System.out.println("Reloading for .... " + atte);
        model.setOperation(new InvoiceOperations.ListDateInvoiceQuickForStaffOperation(
                atte, new Date()));
    }
   
      /**
       * Goes back to the same role-based listing of today's invoices as the constructor, then
       * refreshes the shared renderer so it no longer shows stale state.
       */
      public void reset(){
          if (!UIContext.get().isAdmin() && !UIContext.get().isManager()) {
              model.setOperation(new InvoiceOperations.ListDateInvoiceQuickForStaffOperation(
                      UIContext.get().loadCurrentUser(), new Date()));
          } else {
              model.setOperation(new InvoiceOperations.ListInvoiceForDateQuickOperation(new Date()));
          }
              renderer.refresh();
      }
    /**
     * The column count is read from the settings on each call, so changing the cart-view setting
     * and then calling this regroups the grid.
     */
    public void updateCols(double width) {

        int colcount = new UISettings().getNoOfItemsInCartView() - 1;
        model.setColumnCount(colcount);

    }

    
    /**
     * An empty string lists a default set of invoices and returns before logging; a null search
     * throws NullPointerException at isEmpty.
     */
    public void setSearch(String search) {
        System.out.println("Searching..." + search);
        if (search.isEmpty()) {
            model.setOperation(new InvoiceOperations.ListSomeInvoiceQuickOperation());
            return;
        }
        Global.log(this, "Searching..." + search);
        InvoiceOperations.SearchInvoiceOperation searchOps = new InvoiceOperations.SearchInvoiceOperation(search);
        model.setOperation(searchOps);
    }

    /**
     * Can return null when nothing is selected, which the sell handler checks for.
     */
    public CustomerInvoice getSelectedInvoice() {
        CustomerInvoice invoice = control.getPresentObject();
        return invoice;
    }
    
       /**
        * Stores the customer and switches the listing to that customer's invoices.
        */
       public void setCustomer(Customer customer) {
        this.customer = customer;
        InvoiceOperations.ListInvoiceForCustomerOperation forCustOps = new InvoiceOperations.ListInvoiceForCustomerOperation(customer);
        model.setOperation(forCustOps);
    }
       
         /**
          * Builds a new model around a one-element list and installs it in the table, so from then
          * on the grid shows just this invoice instead of an operation's results.
          */
         public void setResults(CustomerInvoice inv) {

        int colcount = new UISettings().getNoOfItemsInCartView() - 1;
        List<CustomerInvoice> items = new ArrayList();
        items.add(inv);
        model = new DefaultTabularDataSpreadTableModel(CustomerInvoice.class, items, colcount);
        itemTable.setModel(model);
    }
       
         /**
          * Puts the given invoices into the current model without swapping its object.
          */
         public void setResults(List<CustomerInvoice> items) {
        model.updateAll(items);

    }
         
         
      /**
       * The value is cast straight to CustomerInvoice, so any other non-null value type in a cell
       * throws ClassCastException.
       */
      @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        CustomerInvoice presenter = (CustomerInvoice) value;

       
        if (presenter != null) {
            // The card is highlighted when the cell is either selected or focused.
            renderer.setInvoice(presenter, isSelected || hasFocus);
            return renderer;
        }
        return empty;
    }
    
      public DefaultTabularDataSpreadTableModel getModel() {
        return model;
    }
    
     /**
      * A plain selection sends the invoice to the processor for a fast checkout.
      */
     @Override
    public void onItemSelected(CustomerInvoice item, int row, int column) {
        if (iProc != null) {
            iProc.processInvoiceItem(item, InvoiceProcessType.FAST_CHECKOUT);
        }
    }

    @Override
    public void onEnterPressed(CustomerInvoice item, int row, int column) {
    }

    /**
     * Template invoices go to the processor as TEMPLATE and all others as OUTGOING; with no
     * processor, a 1024 by 600 dialog shows the invoice in a fresh sales view instead.
     */
    @Override
    public void onItemDoubleClicked(CustomerInvoice item, int row, int column) {
        if (iProc != null) {
            
            if(item.isTemplate()){
                  iProc.processInvoiceItem(item, InvoiceProcessType.TEMPLATE);
            
            }else{
                  iProc.processInvoiceItem(item, InvoiceProcessType.OUTGOING);
            }
            
        } else {

            NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
            SalesViewForItemsPanelTest sview = new SalesViewForItemsPanelTest();
            sview.processInvoiceItem(item, InvoiceProcessType.OUTGOING);
            ops.viewDataBeforeContinue(sview, 1024, 600, false);
        }
    }



    /**
     * Unlike the Find button, a range covering more than one day is used exactly as picked, so
     * times already on the dates limit the results. The commons-lang isSameDay call throws
     * IllegalArgumentException if either picker has no date.
     */
    public void refresh() {
        Date start = startDateField.getDate();
        Date end = endDataField.getDate();

        // A single-day range is widened to cover the whole day
        if (DateUtils.isSameDay(start, end)) {
            start = CommonDateUtils.beginningOfTheDayFromMidnight(start);
            end = CommonDateUtils.endOfTheDayFromMidnight(end);
        }

        // Checked, the range filters by due date; unchecked, it lists untreated invoices by their
        // date.
        if (dueDateBasedCheck.isSelected()) {
            InvoiceOperations.ListInvoicesBetweenDueDatesOperation searchOps 
                    = new InvoiceOperations.ListInvoicesBetweenDueDatesOperation(start, end);
            model.setOperation(searchOps);
        } else {
            InvoiceOperations.ListUntreatedInvoiceByDateOperation searchOps
                    = new InvoiceOperations.ListUntreatedInvoiceByDateOperation(start, end);
            model.setOperation(searchOps);
        }

    }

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
     * Builds and styles the widgets and sets up a GroupLayout in which the table's scroll pane
     * fills the panel.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        jPopupMenu1 = new JPopupMenu();
        jMenuItem1 = new JMenuItem();
        displayCompoundButton = new JButton();
        jSeparator2 = new Separator();
        moveToCartButton = new JButton();
        updateInvoiceButton = new JButton();
        sellInvoiceButton = new JButton();
        startDateField = new DatePicker();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        endDataField = new DatePicker();
        jToolBar1 = new JToolBar();
        searchButton = new JButton();
        jSeparator1 = new Separator();
        advancedButton = new JButton();
        dueDateBasedCheck = new JCheckBox();
        itemsTableScrollPane = new JScrollPane();
        // A JTable subclass is used so each rendered component can be adjusted after the normal
        // renderer setup.
        itemTable = new JTable() {
            // Rendered cells are kept transparent so the themed background shows through
            public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
                Component c = super.prepareRenderer(renderer, row, column);

                if (c instanceof JComponent) {

                    boolean isOpaque = rowSelectionAllowed && getSelectedRow() == row;
                    
                    ((JComponent) c).setOpaque(false);

                }
                return c;
            }
        }

        ;

        jMenuItem1.setText("jMenuItem1");
        jPopupMenu1.add(jMenuItem1);

        displayCompoundButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        displayCompoundButton.setText("Compound Products");
        displayCompoundButton.setFocusable(false);
        displayCompoundButton.setHorizontalTextPosition(SwingConstants.CENTER);
        displayCompoundButton.setOpaque(false);
        displayCompoundButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        displayCompoundButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                displayCompoundButtonActionPerformed(evt);
            }
        });

        moveToCartButton.setBackground(new Color(247, 247, 247));
        moveToCartButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        // Icons are loaded from the classpath; if a resource path is missing, getResource returns
        // null and the ImageIcon constructor throws NullPointerException while the panel is built.
        moveToCartButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/exit16.png"))); // NOI18N
        moveToCartButton.setText("Move to cart...");
        moveToCartButton.setFocusable(false);

        updateInvoiceButton.setBackground(new Color(247, 247, 247));
        updateInvoiceButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        updateInvoiceButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/add16.png"))); // NOI18N
        updateInvoiceButton.setText("Add to invoice");
        // The asymmetric empty border pads the button, with more space below than above.
        updateInvoiceButton.setBorder(BorderFactory.createEmptyBorder(3, 12, 6, 12));
        updateInvoiceButton.setFocusable(false);
        updateInvoiceButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        updateInvoiceButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                updateInvoiceButtonActionPerformed(evt);
            }
        });

        sellInvoiceButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        sellInvoiceButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cartn_out16.png"))); // NOI18N
        // The mnemonic makes Alt+U activate the sell button on standard look-and-feels.
        sellInvoiceButton.setMnemonic('u');
        sellInvoiceButton.setText("Sell invoice...");
        sellInvoiceButton.setToolTipText("Save Current Transaction Invoice");
        sellInvoiceButton.setFocusable(false);
        // A fixed preferred size keeps this button the same size whatever its icon and text need.
        sellInvoiceButton.setPreferredSize(new Dimension(103, 27));
        sellInvoiceButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                sellInvoiceButtonActionPerformed(evt);
            }
        });

        startDateField.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        startDateField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                startDateFieldActionPerformed(evt);
            }
        });

        jLabel1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel1.setText("Find Invoices Between");

        jLabel2.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel2.setText("And");

        endDataField.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        jToolBar1.setFloatable(false);
        jToolBar1.setOpaque(false);

        searchButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        searchButton.setText("Find");
        searchButton.setFocusable(false);
        searchButton.setOpaque(false);
        searchButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                searchButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(searchButton);
        jToolBar1.add(jSeparator1);

        advancedButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        advancedButton.setText("Advanced");
        advancedButton.setFocusable(false);
        advancedButton.setHorizontalTextPosition(SwingConstants.CENTER);
        advancedButton.setOpaque(false);
        advancedButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        advancedButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                advancedButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(advancedButton);
        dueDateBasedCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));

        dueDateBasedCheck.setText("By Due Dates");
        dueDateBasedCheck.setOpaque(false);
        setApplyTranspenrencyPanel(false);

        setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        setIgnoreAutoComponentSettings(true);
        setThemeKey("282828");

        itemsTableScrollPane.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        itemsTableScrollPane.setOpaque(false);

        itemTable.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // This empty placeholder model is replaced by the invoice model in the constructor once
        // initComponents returns.
        itemTable.setModel(new DefaultTableModel(
                new Object[][]{

                },
                new String[]{

        }));
        itemTable.setColumnSelectionAllowed(true);
        itemTable.setGridColor(new Color(153, 153, 153));
        // With 5 pixels of spacing between cells and 90-pixel rows, each invoice is shown as a
        // separated, tall card.
        itemTable.setIntercellSpacing(new Dimension(5, 5));
        itemTable.setOpaque(false);
        itemTable.setRowHeight(90);
        itemTable.setShowHorizontalLines(false);
        itemTable.setShowVerticalLines(false);
        // Removing the header leaves the grid with no column titles, since its columns are
        // positions and not fields.
        itemTable.setTableHeader(null);
        itemTable.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                itemTableFocusGained(evt);
            }
        });
        itemTable.addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent evt) {
                itemTableComponentResized(evt);
            }
        });
        itemTable.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                itemTableKeyPressed(evt);
            }
        });
        itemsTableScrollPane.setViewportView(itemTable);
        itemsTableScrollPane.getViewport().setOpaque(false);
        itemsTableScrollPane.getViewport().setBorder(null);
        itemsTableScrollPane.getVerticalScrollBar().setOpaque(true);
        itemsTableScrollPane.setViewportBorder(null);
        itemsTableScrollPane.getVerticalScrollBar().setBorder(null);
        itemsTableScrollPane.getVerticalScrollBar().setOpaque(false);
        itemsTableScrollPane.getVerticalScrollBar().setBorder( BorderFactory.createEmptyBorder() );

        // The scroll pane may shrink to its default minimum, prefers 658 by 297 pixels and grows
        // without bound in both directions.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(itemsTableScrollPane, GroupLayout.DEFAULT_SIZE, 658, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(itemsTableScrollPane, GroupLayout.DEFAULT_SIZE, 297, Short.MAX_VALUE)
        );

        // Viewport and border settings are set again after the layout is built so the table stays
        // see-through against the themed background.
        itemsTableScrollPane.setViewportView (itemTable);
        itemsTableScrollPane.setBorder(BorderFactory.createEmptyBorder());
        itemsTableScrollPane.getViewport().setOpaque(false);
        itemsTableScrollPane.getViewport().setBorder(null);
        itemsTableScrollPane.setOpaque (false);
        itemTable.setBorder (null);
    }

    private void itemTableFocusGained(FocusEvent evt) {

    }

    private void itemTableKeyPressed(KeyEvent evt) {
    }

    /**
     * Picking a start date only logs; the list changes only when Find, refresh or another loader
     * installs an operation.
     */
    private void startDateFieldActionPerformed(ActionEvent evt) {
        Global.log(this, "Action Performed Date:");


    }

    /**
     * Both ends are always widened to whole days; for example, picking day one and day three
     * covers the first moment of day one through the end of day three.
     */
    private void searchButtonActionPerformed(ActionEvent evt) {
        Date start = CommonDateUtils.beginningOfTheDayFromMidnight(startDateField.getDate());
        Date end = CommonDateUtils.endOfTheDayFromMidnight(endDataField.getDate());
        if (dueDateBasedCheck.isSelected()) {
            InvoiceOperations.ListInvoicesBetweenDueDatesOperation searchOps 
                    = new InvoiceOperations.ListInvoicesBetweenDueDatesOperation(start, end);
            model.setOperation(searchOps);
        } else {
            InvoiceOperations.ListUntreatedInvoiceByDateOperation searchOps
                    = new InvoiceOperations.ListUntreatedInvoiceByDateOperation(start, end);
            model.setOperation(searchOps);
        }
    }

    /**
     * The invoice management plugin is created once and reused, with the processor bound at first
     * use; each click wraps it in a new view component shown in an 1100 by 700 dialog.
     */
    private void advancedButtonActionPerformed(ActionEvent evt) {
        if (invoicePlugin == null) {
            invoicePlugin = new InvoiceManagementHAPlugin();
            invoicePlugin.setInvoiceProcessor(iProc);
        }
        HAGenericApplicationViewComponent<CustomerInvoice> shopIncApp
                = new HAGenericApplicationViewComponent();

        shopIncApp.configurePlugin(invoicePlugin);

        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        ops.viewDataBeforeContinue(shopIncApp, 1100, 700, false);
    }

    private void itemTableComponentResized(ComponentEvent evt) {
    }

    /**
     * Switches the listing to compound products through the same model used for invoices.
     */
    private void displayCompoundButtonActionPerformed(ActionEvent evt) {
       model.setOperation(new InvoiceOperations.ListCompoundProductsOperation());
        
    }

    /**
     * Does nothing when there is no selection. The invoice must be neither treated nor closed, the
     * same test that enables the button, so a stale enabled state cannot sell a finished invoice.
     */
    private void sellInvoiceButtonActionPerformed(ActionEvent evt) {
        CustomerInvoice invoice = control.getPresentObject();

        if (invoice == null) {

            return;
        }
        if (!invoice.getTreated() && !invoice.getInvoiceClosed()) {
            
            // A fresh sales reference gets its own sales session, so this checkout does not use a
            // cart that is already open elsewhere.
            String salesRef = UIContext.get().generateSalesRef();

        SalesShoppingCartPackTableModel sss = UIContext.get().getSalesSession(salesRef);
        // The invoice's order is loaded into the session before the checkout action is built
        // around that session.
        sss.processInvoiceOrder(invoice);
          CheckOutSalesAction checkout = new CheckOutSalesAction(
                sss,
                new LoadCustomerForInvoice(invoice),
                postSalesListener,
                invoice,
                UIContext.get().getGeneralSalesSettings());

            // The checkout is wrapped in a plugin action so the executor can run it with its own
            // dialog manager.
            HAExtendedUIPluginAction quickOut
                    = new HAExtendedUIPluginAction("Quick Checkout...", "") {
                        @Override
                        public void performAction(NiceDialogInteractionManager ops) {
                            checkout.performAction(ops);
                        }
                    };

            HarmonyActionExecutor exec = new HarmonyActionExecutor();
            exec.executeAction(quickOut);


   
        }
  
    }

    /**
     * Sends the selected invoice to the processor as OUTGOING; without a processor the button does
     * nothing.
     */
    private void updateInvoiceButtonActionPerformed(ActionEvent evt) {
        if (iProc != null) {
            CustomerInvoice invoice = control.getPresentObject();
            iProc.processInvoiceItem(invoice, InvoiceProcessType.OUTGOING);
        }
    }
    private JButton advancedButton;
    private JButton displayCompoundButton;
    private JCheckBox dueDateBasedCheck;
    private DatePicker endDataField;
    private JTable itemTable;
    private JScrollPane itemsTableScrollPane;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JMenuItem jMenuItem1;
    private JPopupMenu jPopupMenu1;
    private Separator jSeparator1;
    private Separator jSeparator2;
    private JToolBar jToolBar1;
    private JButton moveToCartButton;
    private JButton searchButton;
    private JButton sellInvoiceButton;
    private DatePicker startDateField;
    private JButton updateInvoiceButton;
    /**
     * Stays null until the Advanced button is first pressed, then holds the plugin for reuse.
     */
    private InvoiceManagementHAPlugin invoicePlugin;
}
