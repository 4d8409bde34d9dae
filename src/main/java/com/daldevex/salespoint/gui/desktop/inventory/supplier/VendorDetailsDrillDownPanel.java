/*
 * Shows drill-down details for one supplier in a tabbed panel: purchase invoices with their items,
 * payments, debit notes with their items, return history and a payment entry form. setContextData
 * stores the supplier and view control and starts the invoice load, and after that each tab switch
 * goes through jTabbedPane1StateChanged, which loads the chosen tab's data. Each load runs on a
 * newly created single-thread executor and then hands table configuration to the Swing event
 * thread with invokeLater. Selecting a row in the invoice or debit note table loads that
 * document's items into the table below it. All loaders read the shared supplier field, so tab
 * loads do nothing until setContextData has set it.
 */
package com.daldevex.salespoint.gui.desktop.inventory.supplier;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.desktop.tables.context.TableItemSelectionListener;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.plugin.HAContextDataViewingComponent;
import com.daldevex.harmony.plugin.HAGenericViewControl;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.entities.StoreSupply;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.gui.desktop.components.tables.CellUpdatingListener;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.daldevex.salespoint.gui.desktop.components.tables.TableEmbedReportPlainPanel;
import com.daldevex.salespoint.inventory.ListNewStockPackReturnedOperation;
import com.daldevex.salespoint.inventory.suppliers.ListAllItemsUnderPurchaseOrderOperation;
import com.daldevex.salespoint.inventory.suppliers.ListAllPurchaseInvoicesOperation;

import ha.lang.L;

import java.awt.Window;
import java.util.List;
import java.util.concurrent.Executors;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Serves both as dialog content that captures a Supplier and as a context viewer fed a Supplier by
 * a view control. It is the selection listener for the invoice table and the change listener for
 * the tab pane.
 */
public class VendorDetailsDrillDownPanel extends Theme_F9F9F9_HarmonyPanel implements
        DataCapturingComponent<Supplier>,
        HAContextDataViewingComponent<Supplier>, CellUpdatingListener,
        TableItemSelectionListener, ChangeListener {

    /**
     * Creates new form VendorDetailsDrillDownPanel
     */
    public VendorDetailsDrillDownPanel() {
        // Must run first, because the lines after it use the table views and the tab pane it
        // creates.
        initComponents();
        // Row clicks in the invoice table come back to onItemSelected on this panel, which fills
        // the invoice items table.
        invoicesTableView.setSelectionListener(this);
        spaye = new SupplierEmbedPaymentInputFormPanel();

        // Added after the four tabs built in initComponents, so this form sits at tab index 4,
        // which is the index the last branch of jTabbedPane1StateChanged checks.
        jTabbedPane1.addTab("Post Payment", spaye);

        // Debit notes get their own anonymous listener, so their item list goes to the lower debit
        // note table and not to the invoice items table.
        debitNoteTableView.setSelectionListener(new TableItemSelectionListener() {

            @Override
            public void onItemSelected(Object item, int rowIndex, int columnIndex) {

                // Rows of the debit note table are StoreSupply records; any other item type fails
                // this cast with a ClassCastException.
                final StoreSupply ss = (StoreSupply) item;
                Runnable run = new Runnable() {

                    @Override
                    public void run() {

                        ListAllItemsUnderPurchaseOrderOperation itemsrec = new ListAllItemsUnderPurchaseOrderOperation(ss);
                        StoreSupplyMiniTableModel ssp = new StoreSupplyMiniTableModel(ss, itemsrec);
                        debitNoteProductsTableView.setTableTitle(L.say("List of Items in Debit Note", ""));

                        // This panel is passed as the table's cell listener, so edits reach the
                        // empty onCellUpdated and onCellUpdating below.
                        debitNoteProductsTableView.configureTable(true, false, ssp, VendorDetailsDrillDownPanel.this);
                    }
                };
                // A new executor is created for each selection, so two quick clicks can run two
                // loads at once, and the last one to finish sets the table.
                Executors.newSingleThreadExecutor().submit(run);
            }
        });
    }

    /**
     * Edits in any table configured with this panel are ignored; these two callbacks do nothing.
     */
    @Override
    public void onCellUpdated(Object value, int rowIndex, int columnIndex) {
    }

    @Override
    public void onCellUpdating(Object value, int rowIndex, int columnIndex) {
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        questionLabel = new JLabel();
        jTabbedPane1 = new JTabbedPane();
        jSplitPane1 = new JSplitPane();
        invoicesTableView = new TableEmbedReportPlainPanel();
        invoiceProductsTableView = new TableEmbedReportPlainPanel();
        paymentsTableView = new PlainWhiteEditableTablePanel();
        jSplitPane2 = new JSplitPane();
        debitNoteTableView = new TableEmbedReportPlainPanel();
        debitNoteProductsTableView = new TableEmbedReportPlainPanel();
        returnHistoryTableView = new TableEmbedReportPlainPanel();

        // Turns off the panel's transparency handling and sets a white theme key.
        setApplyTranspenrencyPanel(false);
        setThemeKey("FFFFFF");

        questionLabel.setFont(UIFonts.get("SEGOE_UI_1_13"));
        questionLabel.setHorizontalAlignment(SwingConstants.CENTER);
        questionLabel.setText("Highligh a Supplier to see details");
        questionLabel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        jTabbedPane1.setTabPlacement(JTabbedPane.BOTTOM);
        jTabbedPane1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        // The listener is registered before any tab is added, so adding the first tab at 121 moves
        // the selection from -1 to 0 and already fires stateChanged; at that point no supplier is
        // set and the handler returns at once.
        jTabbedPane1.addChangeListener(this);

        jSplitPane1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Both split panes start with 350 pixels for the upper list, and the rest goes to the
        // items table below it.
        jSplitPane1.setDividerLocation(350);
        jSplitPane1.setOrientation(JSplitPane.VERTICAL_SPLIT);
        jSplitPane1.setOpaque(false);
        jSplitPane1.setLeftComponent(invoicesTableView);
        jSplitPane1.setRightComponent(invoiceProductsTableView);

        jTabbedPane1.addTab("Invoices", jSplitPane1);

        paymentsTableView.setFont(UIFonts.get("SEGOE_UI_0_11"));
        paymentsTableView.setLabelFont(UIFonts.get("SEGOE_UI_0_11"));

        jTabbedPane1.addTab("Payments", paymentsTableView);

        jSplitPane2.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jSplitPane2.setDividerLocation(350);
        jSplitPane2.setOrientation(JSplitPane.VERTICAL_SPLIT);
        jSplitPane2.setOpaque(false);
        jSplitPane2.setLeftComponent(debitNoteTableView);
        jSplitPane2.setRightComponent(debitNoteProductsTableView);

        jTabbedPane1.addTab("Debit Notes", jSplitPane2);
        jTabbedPane1.addTab("Return History", returnHistoryTableView);

        // The tab pane takes all spare space and may shrink to zero width; the question label sits
        // in a single row underneath it.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(questionLabel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 508, Short.MAX_VALUE)
                .addComponent(jTabbedPane1, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 618, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(questionLabel))
        );
    }

    @Override
    public void stateChanged(ChangeEvent evt) {
        // Only tab pane events are handled, though this panel is not registered on any other
        // source here.
        if (evt.getSource() == jTabbedPane1) {
            VendorDetailsDrillDownPanel.this.jTabbedPane1StateChanged(evt);
        }
    }

    private void jTabbedPane1StateChanged(ChangeEvent evt) {

        // Without a supplier there is nothing to query, so tab changes before setContextData,
        // including the one fired while the tabs are built, load nothing.
        if (object == null) {
            return;
        }

        // Tab indices follow the order tabs were added: 0 Invoices, 1 Payments, 2 Debit Notes, 3
        // Return History, 4 Post Payment.
        if (jTabbedPane1.getSelectedIndex() == 0) {
            Runnable run = new Runnable() {

                @Override
                public void run() {
                    if (viewControl != null) {
                        // Progress is shown and hidden from the worker thread. The table setup is
                        // only queued by invokeLater, so hideProgress can run before the table
                        // appears.
                        viewControl.showProgress(0);
                    }

                    ListAllPurchaseInvoicesOperation.ListAllPurchaseOrdersAndDebitNotefromSupplierOperation ordersAndDebitNotesOperation = new ListAllPurchaseInvoicesOperation.ListAllPurchaseOrdersAndDebitNotefromSupplierOperation(object);

                    // operate() returns a list of StoreSupply.
                    List<StoreSupply> lo = ordersAndDebitNotesOperation.operate();

                    SwingUtilities.invokeLater(new Runnable() {

                        @Override
                        public void run() {
                            // The model is built from the already fetched list on the event
                            // thread, so the slow query stays off the Swing thread.
                            PurchaseFromSupplierOrderManagementModel imodel = new PurchaseFromSupplierOrderManagementModel(lo);

                            invoicesTableView.configureTable(true, false, imodel, VendorDetailsDrillDownPanel.this);
                        }
                    });
                    if (viewControl != null) {
                        viewControl.hideProgress();
                    }
                }
            };
            Executors.newSingleThreadExecutor().submit(run);

        }
        if (jTabbedPane1.getSelectedIndex() == 1) {

            Runnable run = new Runnable() {

                @Override
                public void run() {
                    if (viewControl != null) {
                        viewControl.showProgress(0);
                    }

                    // The payments model is created from the supplier on the worker thread and
                    // only installed into the table on the event thread.
                    PaymentMiniToSupplierReportTableModel smodel = new PaymentMiniToSupplierReportTableModel(object);

                    SwingUtilities.invokeLater(new Runnable() {

                        @Override
                        public void run() {
                            paymentsTableView.configureTable(true, true, smodel, VendorDetailsDrillDownPanel.this);
                        }
                    });
                    if (viewControl != null) {
                        viewControl.hideProgress();
                    }
                }
            };

            Executors.newSingleThreadExecutor().submit(run);

        }
        if (jTabbedPane1.getSelectedIndex() == 2) {
            System.out.println("Selected Debit Notes");
            Runnable run = new Runnable() {

                @Override
                public void run() {
                    if (viewControl != null) {
                        viewControl.showProgress(0);
                    }

                    ListAllPurchaseInvoicesOperation.ListAllDebitNotesfromSupplierOperation pos = new ListAllPurchaseInvoicesOperation.ListAllDebitNotesfromSupplierOperation(object);
                    // The debit note model is given the operation object itself instead of a
                    // fetched list.
                    PurchaseDebitNoteManagementModel pmodel = new PurchaseDebitNoteManagementModel(pos);

                    SwingUtilities.invokeLater(new Runnable() {

                        @Override
                        public void run() {
                            debitNoteTableView.configureTable(true, false, pmodel, VendorDetailsDrillDownPanel.this);
                        }
                    });
                    if (viewControl != null) {
                        viewControl.hideProgress();
                    }
                }
            };

            Executors.newSingleThreadExecutor().submit(run);

        }

        if (jTabbedPane1.getSelectedIndex() == 3) {
            System.out.println("Selected Debit Notes");
            Runnable run = new Runnable() {

                @Override
                public void run() {
                    if (viewControl != null) {
                        viewControl.showProgress(0);
                    }

                    ListNewStockPackReturnedOperation itemsrec = new ListNewStockPackReturnedOperation(object);
                    // The return history model gets both the supplier and the operation that lists
                    // its returned stock packs.
                    DirectSupplierStockReportTableModel ssp = new DirectSupplierStockReportTableModel(object, itemsrec);
                    SwingUtilities.invokeLater(new Runnable() {

                        @Override
                        public void run() {
                            returnHistoryTableView.setTableTitle(L.say("Return history for supplier", ""));

                            returnHistoryTableView.configureTable(true, false, ssp, VendorDetailsDrillDownPanel.this);
                        }
                    });
                    if (viewControl != null) {
                        viewControl.hideProgress();
                    }
                }
            };

            Executors.newSingleThreadExecutor().submit(run);

        }

        if (jTabbedPane1.getSelectedIndex() == 4) {
            System.out.println("Selected Payments");
            Runnable run = new Runnable() {

                @Override
                public void run() {
                    if (viewControl != null) {
                        viewControl.showProgress(0);
                    }

                    PaymentMiniToSupplierReportTableModel smodel = new PaymentMiniToSupplierReportTableModel(object);
                    // The form gets the view control, a fresh payments model and the supplier on
                    // the worker thread. Only the view refresh is passed to the event thread.
                    spaye.setSupplier(viewControl, smodel, object);
                    SwingUtilities.invokeLater(new Runnable() {

                        @Override
                        public void run() {
                            spaye.updateView();
                        }
                    });
                    if (viewControl != null) {
                        viewControl.hideProgress();
                    }
                }
            };

            Executors.newSingleThreadExecutor().submit(run);

        }
    }

    private TableEmbedReportPlainPanel debitNoteProductsTableView;
    private TableEmbedReportPlainPanel debitNoteTableView;
    private TableEmbedReportPlainPanel invoiceProductsTableView;
    private TableEmbedReportPlainPanel invoicesTableView;
    private JSplitPane jSplitPane1;
    private JSplitPane jSplitPane2;
    private JTabbedPane jTabbedPane1;
    private PlainWhiteEditableTablePanel paymentsTableView;
    private JLabel questionLabel;
    private TableEmbedReportPlainPanel returnHistoryTableView;

    @Override
    public Supplier inputAfterSubmit() {
        return this.object;
    }

    /**
     * Nothing in this panel sets this flag to false, so cancelAction always reports true.
     */
    private boolean cancelled = true;
    /**
     * The supplier being shown; it is null until setContextData runs, and inputAfterSubmit returns
     * it as it stands.
     */
    private Supplier object;
    private SupplierEmbedPaymentInputFormPanel spaye;
    private HAGenericViewControl viewControl;
    private Window parentUI;

    @Override
    public boolean cancelAction() {
        return cancelled;
    }

    @Override
    public void setContextData(final HAGenericViewControl viewControl, Supplier object) {
        // The supplier and view control are stored before any load starts, because the tab handler
        // and the worker below both read these fields.
        this.object = object;
        this.viewControl = viewControl;

        // The supplier must not be null here, since its business name is read at once.
        questionLabel.setText("Profile for " + object.getBusinessName());

        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {

                // Moves the view back to the Invoices tab. A JTabbedPane fires a change only when
                // the index actually changes, so if tab 0 is already showing no event comes and
                // the worker below is the only invoice load. If another tab was showing, the
                // switch also fires stateChanged, which starts its own invoice load.
                jTabbedPane1.setSelectedIndex(0);
            }
        });

        Runnable run = new Runnable() {

            @Override
            public void run() {
                if (viewControl != null) {
                    viewControl.showProgress(0);
                }

                ListAllPurchaseInvoicesOperation.ListAllPurchaseOrdersAndDebitNotefromSupplierOperation ordersAndDebitNotesOperation = new ListAllPurchaseInvoicesOperation.ListAllPurchaseOrdersAndDebitNotefromSupplierOperation(object);

                // The query runs on the worker thread; only the model and the table setup below
                // run on the event thread.
                List<StoreSupply> lo = ordersAndDebitNotesOperation.operate();

                SwingUtilities.invokeLater(new Runnable() {

                    @Override
                    public void run() {
                        // The tab is selected again just before the table is filled, so the
                        // invoices are in view even if the user switched tabs while the query ran.
                        jTabbedPane1.setSelectedIndex(0);
                        PurchaseFromSupplierOrderManagementModel imodel = new PurchaseFromSupplierOrderManagementModel(lo);
                        invoicesTableView.configureTable(true, false, imodel, VendorDetailsDrillDownPanel.this);
                    }
                });
                if (viewControl != null) {
                    viewControl.hideProgress();
                }
            }
        };

        Executors.newSingleThreadExecutor().submit(run);
    }

    @Override
    public void setContextTableModel(HAGenericViewControl viewControl, ContextTableModel<Supplier> model, List<Supplier> selected) {
    }
//Selected purchase order
    //fetch entries

    @Override
    public void onItemSelected(Object item, int rowIndex, int columnIndex) {
        // Rows of the invoice table are StoreSupply records, as built by the invoice table model;
        // any other item type fails this cast.
        final StoreSupply ss = (StoreSupply) item;
        Runnable run = new Runnable() {

            @Override
            public void run() {

                ListAllItemsUnderPurchaseOrderOperation itemsrec = new ListAllItemsUnderPurchaseOrderOperation(ss);
                StoreSupplyMiniTableModel ssp = new StoreSupplyMiniTableModel(ss, itemsrec);
                SwingUtilities.invokeLater(new Runnable() {

                    @Override
                    public void run() {

                        // Unlike the debit note listener in the constructor, this one sets the
                        // title and configures the table inside invokeLater, on the event thread.
                        invoiceProductsTableView.setTableTitle(L.say("List of Items in Purchase Invoice", ""));

                        invoiceProductsTableView.configureTable(true, false, ssp, VendorDetailsDrillDownPanel.this);
                    }
                });
            }
        };

        Executors.newSingleThreadExecutor().submit(run);
    }

    @Override
    public Fadable loadFadable() {
        // The panel itself is the fadable component, and formPanel returns the same instance.
        return this;
    }

    @Override
    public String getViewTitle() {
        return ("About Supplier");
    }

    @Override
    public void updateTableHeights() {
    }

    @Override
    public void resetPanel() {
    }

    @Override
    public void initResources(Supplier initModel) {
    }

    @Override
    public void setParentUI(Window window) {
        // Only stored; no method here reads the parent window.
        this.parentUI = window;
    }

    @Override
    public Fadable formPanel() {
        return this;
    }

    public void setQuestion(String question) {
        // Wrapping the text in an html paragraph lets the label wrap long text. The text is not
        // escaped, so any markup in it is rendered as HTML.
        questionLabel.setText("<html><p>" + question + "</p></html>");

    }

}
