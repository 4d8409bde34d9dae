/*
 * Builds a three-tab drill-down view for one payment track: summed payment totals per payment
 * method over a date range, the track's own payment details, and the sale linked to that track
 * with its items and payment tracks. The date range comes from the constructor's query operation
 * or from setStartDate, setEndDate and setMethod, and printAndCache reads it each time the summary
 * is built. The summary table is rebuilt from fresh sum queries in the constructor, in
 * commitChanges and in setContextTableModel. setContextData takes the selected track, loads its
 * sale, the users who made the sale and took the payment, and the lodgement bank for bank-type
 * payments, then fills the other tables and the label. inputAfterSubmit hands back the last track
 * given to setContextData.
 */
package com.daldevex.harmony.plugin.accounts;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.DateBasedQueryOperation;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.desktop.tables.context.TableItemSelectionListener;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.plugin.HAContextDataViewingComponent;
import com.daldevex.harmony.plugin.HAGenericViewControl;
import com.daldevex.harmony.plugin.accounts.sales.DirectNanoSalesPackReportTableModel;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.charts.ChartableByDate;
import com.daldevex.salespoint.gui.desktop.components.tables.CellUpdatingListener;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.daldevex.salespoint.gui.desktop.models.PaymentMiniTracksTableModel;
import com.daldevex.salespoint.operations.accounts.ListLodgementBankAccountsOperation;
import com.daldevex.salespoint.operations.sales.ListPaymentTracksForSalesOperation;
import com.daldevex.salespoint.operations.sales.ListSalesForUserRangeOperation;
import com.daldevex.salespoint.operations.sales.ListUnconfirmedTracksOperation;
import com.daldevex.salespoint.operations.sales.LoadUserWhoMadeSaleOperation;

import ha.lang.L;

import java.awt.Window;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

/**
 * Drill-down panel for a payment track: shows the payment summary totals for
 * the date range, the payment details, and the related sale's payments and items.
 */
public class PaymentTrackTotalDrillPanel extends
		Theme_F9F9F9_HarmonyPanel implements DataCapturingComponent<PaymentTrack> ,
		HAContextDataViewingComponent<PaymentTrack>, CellUpdatingListener,
		TableItemSelectionListener,ChartableByDate {

        /**
         * Query operation given to the constructor; the constructor reads only its start and end
         * dates, to seed the range used by the summary.
         */
        private DateBasedQueryOperation<PaymentTrack> ops;
        /**
         * Payment details of the track passed to setContextData, shown in the top pane of the
         * first tab; selection events on it are routed to onItemSelected.
         */
        private com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel bankDetailsTableView;
        /**
         * Toolbar button that setContextData shows only when getControlButtonAction returns an
         * action for the loaded sale.
         */
        private javax.swing.JButton controlButton;
        /**
         * Lists the payment tracks recorded against the loaded sale, in the bottom pane of the
         * second tab.
         */
        private com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel invoicePaymentsTable;
        /**
         * Sale report of the loaded sale, in the top pane of the second tab.
         */
        private com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel invoiceProductsTable;
        private com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel invoiceProductsTableView1;
        /**
         * Key figures of the loaded sale (cart number, date, amount, balance and the user who made
         * it), in the top pane of the third tab.
         */
        private com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel invoicesTableView2;
        private javax.swing.JSplitPane jSplitPane1;
        private javax.swing.JSplitPane jSplitPane2;
        private javax.swing.JSplitPane jSplitPane3;
        private javax.swing.JTabbedPane jTabbedPane1;
        private javax.swing.JToolBar jToolBar1;
        /**
         * Per-method totals for the current date range: one cash row for each listed method plus
         * the combined net cash and total rows.
         */
        private com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel paymentSummaryTable;
        /**
         * Heading under the tabs; setContextData and setQuestion replace its text with HTML.
         */
        private JLabel questionLabel;
       

		/**
		 * The dates are set before initComponents and before the summary is built, because
		 * printAndCache reads startDate and endDate. A null model sets both ends of the range to
		 * the current time.
		 */
		public PaymentTrackTotalDrillPanel(DateBasedQueryOperation<PaymentTrack> model)
		{
			ops = model;
                        if(model!=null){
                            setStartDate(model.getStartDate());
                            setEndDate(model.getEndDate());
                        }else{
                            setStartDate(new java.util.Date());
                            setEndDate(new java.util.Date());
                        }
			initComponents();
			// Registered only after initComponents, since the table panel is created there.
			bankDetailsTableView.setSelectionListener(this);
                        
			// Stays hidden until setContextData finds a sale for which getControlButtonAction
			// returns a non-null action.
			controlButton.setVisible(false);
			
			// The summary is switched to its row-level model, filled one addCash row at a time and
			// then configured. This is the same sequence used by commitChanges,
			// setContextTableModel and the other row-level tables here.
			paymentSummaryTable.makeInternalModelRowLevel();
			// Net cash adds three separate sums. For example, if CASH, CHANGE and WALLET_CHANGE
			// return 5000, 200 and 100, the row shows 5300.
			paymentSummaryTable.addCash("Net Cash Payments",printAndCache(PaymentMethod.CASH)+printAndCache(PaymentMethod.CHANGE)+printAndCache(PaymentMethod.WALLET_CHANGE));
			paymentSummaryTable.addCash(PaymentMethod.RETURN_CASH.getTypeName() ,printAndCache(PaymentMethod.RETURN_CASH));
                        paymentSummaryTable.addCash(PaymentMethod.ECARD.getTypeName(),printAndCache(PaymentMethod.ECARD));
                        paymentSummaryTable.addCash(PaymentMethod.CARD_REFUND .getTypeName(),printAndCache(PaymentMethod.CARD_REFUND));
			paymentSummaryTable.addCash(PaymentMethod.ETRANSFER .getTypeName(),printAndCache(PaymentMethod.ETRANSFER ));
			paymentSummaryTable.addCash(PaymentMethod.TRANSFER_REFUND .getTypeName(),printAndCache(PaymentMethod.TRANSFER_REFUND ));
                                                                      
                        
	
                        paymentSummaryTable.addCash(PaymentMethod.BANK_CHECK .getTypeName(),printAndCache(PaymentMethod.BANK_CHECK ));
			paymentSummaryTable.addCash(PaymentMethod.BANK_CHECK_REFUND .getTypeName(),printAndCache(PaymentMethod.BANK_CHECK_REFUND ));
			
                        paymentSummaryTable.addCash(PaymentMethod.OPAY .getTypeName(),printAndCache(PaymentMethod.OPAY ));
			
          
			paymentSummaryTable.addCash(PaymentMethod.CREDIT .getTypeName(),printAndCache(PaymentMethod.CREDIT  ));
			paymentSummaryTable.addCash(PaymentMethod.WALLET_REFUND .getTypeName(),printAndCache(PaymentMethod.WALLET_REFUND  ));
                        paymentSummaryTable.addCash(PaymentMethod.CREDIT_NOTE .getTypeName(),printAndCache(PaymentMethod.CREDIT_NOTE  ));
                        paymentSummaryTable.addCash(PaymentMethod.LOYALTY .getTypeName(),printAndCache(PaymentMethod.LOYALTY  ));
			
                        paymentSummaryTable.addCash(PaymentMethod.DEBIT_NOTE .getTypeName(),printAndCache(PaymentMethod.DEBIT_NOTE ));
			// Re-queries and adds fifteen method sums. LOYALTY has its own row above but is not
			// among the terms added here. The summary block as a whole runs 31 sum queries,
			// because every printAndCache call queries again.
			paymentSummaryTable.addCash("Total Net Payments",printAndCache(PaymentMethod.CASH)+printAndCache(PaymentMethod.CHANGE)+printAndCache(PaymentMethod.WALLET_CHANGE)+printAndCache(PaymentMethod.RETURN_CASH)+printAndCache(PaymentMethod.ECARD)+printAndCache(PaymentMethod.CARD_REFUND)+printAndCache(PaymentMethod.ETRANSFER)+printAndCache(PaymentMethod.OPAY)+printAndCache(PaymentMethod.DEBIT_NOTE)+printAndCache(PaymentMethod.CREDIT)+printAndCache(PaymentMethod.WALLET_REFUND)+printAndCache(PaymentMethod.CREDIT_NOTE  )+printAndCache(PaymentMethod.TRANSFER_REFUND)+printAndCache(PaymentMethod.BANK_CHECK)+printAndCache(PaymentMethod.BANK_CHECK_REFUND)  );
			// Runs only after the last row has been added.
			paymentSummaryTable.configureTable();
			
		}

		@Override
		public void onCellUpdated(Object value, int rowIndex, int columnIndex) {
		}

		@Override
		public void onCellUpdating(Object value, int rowIndex, int columnIndex) {
		}

    	
		/**
		 * Lays out three bottom-placed tabs, each holding a vertical split pane with two table
		 * panels, plus a heading label and a non-floating toolbar for the control button.
		 */
		private void initComponents() {

        questionLabel = new JLabel();
        jTabbedPane1 = new JTabbedPane();
        jSplitPane1 = new JSplitPane();
        bankDetailsTableView = new PlainWhiteEditableTablePanel();
        paymentSummaryTable = new PlainWhiteEditableTablePanel();
        jSplitPane2 = new JSplitPane();
        invoicePaymentsTable = new PlainWhiteEditableTablePanel();
        invoiceProductsTable = new PlainWhiteEditableTablePanel();
        jSplitPane3 = new JSplitPane();
        invoiceProductsTableView1 = new PlainWhiteEditableTablePanel();
        invoicesTableView2 = new PlainWhiteEditableTablePanel();
        jToolBar1 = new JToolBar();
        controlButton = new JButton();

        setApplyTranspenrencyPanel(false);
        setThemeKey("FFFFFF");

        questionLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        questionLabel.setHorizontalAlignment(SwingConstants.LEFT);
        questionLabel.setText("Highlight of Sales Invoice");

        jTabbedPane1.setTabPlacement(SwingConstants.BOTTOM);
        jTabbedPane1.setFont(UIFonts.get("SEGOE_UI_1_11"));

        jSplitPane1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // With VERTICAL_SPLIT the left component becomes the top pane and the right component the
        // bottom pane, with the divider starting 350 pixels from the top.
        jSplitPane1.setDividerLocation(350);
        jSplitPane1.setOrientation(JSplitPane.VERTICAL_SPLIT);
        jSplitPane1.setOpaque(false);

        bankDetailsTableView.setFont(UIFonts.get("SEGOE_UI_0_11"));
        bankDetailsTableView.setLabelFont(UIFonts.get("SEGOE_UI_0_11"));
        jSplitPane1.setLeftComponent(bankDetailsTableView);

        paymentSummaryTable.setFont(UIFonts.get("SEGOE_UI_0_11"));
        paymentSummaryTable.setLabelFont(UIFonts.get("SEGOE_UI_0_11"));
        jSplitPane1.setRightComponent(paymentSummaryTable);

        // The first tab pairs the payment details (top) with the period summary (bottom).
        jTabbedPane1.addTab("Payments Summary", jSplitPane1);

        jSplitPane2.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jSplitPane2.setDividerLocation(350);
        jSplitPane2.setOrientation(JSplitPane.VERTICAL_SPLIT);
        jSplitPane2.setOpaque(false);

        invoicePaymentsTable.setFont(UIFonts.get("SEGOE_UI_0_11"));
        invoicePaymentsTable.setLabelFont(UIFonts.get("SEGOE_UI_0_11"));
        jSplitPane2.setRightComponent(invoicePaymentsTable);

        invoiceProductsTable.setFont(UIFonts.get("SEGOE_UI_0_11"));
        invoiceProductsTable.setLabelFont(UIFonts.get("SEGOE_UI_0_11"));
        jSplitPane2.setLeftComponent(invoiceProductsTable);

        // The second tab pairs the sale report (top) with the sale's payment tracks (bottom).
        jTabbedPane1.addTab("Payments Info", jSplitPane2);

        jSplitPane3.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jSplitPane3.setDividerLocation(350);
        jSplitPane3.setOrientation(JSplitPane.VERTICAL_SPLIT);
        jSplitPane3.setOpaque(false);

        invoiceProductsTableView1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        invoiceProductsTableView1.setLabelFont(UIFonts.get("SEGOE_UI_0_11"));
        jSplitPane3.setRightComponent(invoiceProductsTableView1);

        invoicesTableView2.setFont(UIFonts.get("SEGOE_UI_0_11"));
        invoicesTableView2.setLabelFont(UIFonts.get("SEGOE_UI_0_11"));
        jSplitPane3.setLeftComponent(invoicesTableView2);

        jTabbedPane1.addTab("Sales Info", jSplitPane3);

		jToolBar1.setFloatable(false);
		jToolBar1.setOpaque(false);

		controlButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
		controlButton.setText("Event...");
		controlButton.setOpaque(false);
		jToolBar1.add(controlButton);

		// Horizontally, the tabbed pane spans the full width with a preferred 506 pixels, while
		// the label and toolbar share a trailing column between container gaps.
		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(layout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 506,
						Short.MAX_VALUE)
				.addGroup(
						GroupLayout.Alignment.TRAILING,
						layout.createSequentialGroup()
								.addContainerGap()
								.addGroup(
										layout.createParallelGroup(
												GroupLayout.Alignment.TRAILING)
												.addComponent(jToolBar1,
														GroupLayout.DEFAULT_SIZE,
														GroupLayout.DEFAULT_SIZE,
														Short.MAX_VALUE)
												.addComponent(questionLabel,
														GroupLayout.DEFAULT_SIZE,
														GroupLayout.DEFAULT_SIZE,
														Short.MAX_VALUE))
								.addContainerGap()));
		// Vertically, the tabbed pane takes all spare height, followed by the label and a toolbar
		// fixed at 25 pixels.
		layout.setVerticalGroup(
        layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 763, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(questionLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
        );

        jTabbedPane1.getAccessibleContext().setAccessibleName("Summary");
	}

        /**
         * Returns the input after the Dialog is closed.
         *
         * @return the input
         */
        @Override
        public PaymentTrack inputAfterSubmit() {
            // Null until setContextData has been called; after that it is the most recent track
            // passed in.
            return object;
        }
        private boolean cancelled = true;
        private Date startDate;
        private Date endDate;
        /**
         * Set together with the range by setMethod and read by getMethod; printAndCache takes its
         * method as a parameter and does not use this field.
         */
        private PaymentMethod method;
        private PaymentTrack object;
        private Window parentUI;

        @Override
        public boolean cancelAction() {
            return cancelled;
        }

		@Override
		public void commitChanges() {
			// Rebuilds the summary with the same rows as the constructor, so a range changed
			// through setStartDate, setEndDate or setMethod shows up here. The row lists in the
			// constructor, here and in setContextTableModel have to be kept in step by hand.
			paymentSummaryTable.makeInternalModelRowLevel();
			paymentSummaryTable.addCash("Net Cash Payments",printAndCache(PaymentMethod.CASH)+printAndCache(PaymentMethod.CHANGE)+printAndCache(PaymentMethod.WALLET_CHANGE));
			paymentSummaryTable.addCash(PaymentMethod.RETURN_CASH.getTypeName() ,printAndCache(PaymentMethod.RETURN_CASH));
                        paymentSummaryTable.addCash(PaymentMethod.ECARD.getTypeName(),printAndCache(PaymentMethod.ECARD));
                        paymentSummaryTable.addCash(PaymentMethod.CARD_REFUND .getTypeName(),printAndCache(PaymentMethod.CARD_REFUND));
			paymentSummaryTable.addCash(PaymentMethod.ETRANSFER .getTypeName(),printAndCache(PaymentMethod.ETRANSFER ));
			paymentSummaryTable.addCash(PaymentMethod.TRANSFER_REFUND .getTypeName(),printAndCache(PaymentMethod.TRANSFER_REFUND ));
																	  
                        
                        paymentSummaryTable.addCash(PaymentMethod.BANK_CHECK .getTypeName(),printAndCache(PaymentMethod.BANK_CHECK ));
			paymentSummaryTable.addCash(PaymentMethod.BANK_CHECK_REFUND .getTypeName(),printAndCache(PaymentMethod.BANK_CHECK_REFUND ));
			
			paymentSummaryTable.addCash(PaymentMethod.OPAY .getTypeName(),printAndCache(PaymentMethod.OPAY ));
                        
			paymentSummaryTable.addCash(PaymentMethod.CREDIT .getTypeName(),printAndCache(PaymentMethod.CREDIT  ));
			paymentSummaryTable.addCash(PaymentMethod.WALLET_REFUND .getTypeName(),printAndCache(PaymentMethod.WALLET_REFUND  ));
                        paymentSummaryTable.addCash(PaymentMethod.CREDIT_NOTE .getTypeName(),printAndCache(PaymentMethod.CREDIT_NOTE  ));
			paymentSummaryTable.addCash(PaymentMethod.LOYALTY .getTypeName(),printAndCache(PaymentMethod.LOYALTY  ));
			
                        paymentSummaryTable.addCash(PaymentMethod.DEBIT_NOTE .getTypeName(),printAndCache(PaymentMethod.DEBIT_NOTE ));
			paymentSummaryTable.addCash("Total Net Payments",printAndCache(PaymentMethod.CASH)+printAndCache(PaymentMethod.CHANGE)+printAndCache(PaymentMethod.WALLET_CHANGE)+printAndCache(PaymentMethod.RETURN_CASH)+printAndCache(PaymentMethod.ECARD)+printAndCache(PaymentMethod.CARD_REFUND)+printAndCache(PaymentMethod.ETRANSFER)+printAndCache(PaymentMethod.OPAY)+printAndCache(PaymentMethod.DEBIT_NOTE)+printAndCache(PaymentMethod.CREDIT)+printAndCache(PaymentMethod.WALLET_REFUND)+printAndCache(PaymentMethod.CREDIT_NOTE  )+printAndCache(PaymentMethod.TRANSFER_REFUND)+printAndCache(PaymentMethod.BANK_CHECK)+printAndCache(PaymentMethod.BANK_CHECK_REFUND)  );
			paymentSummaryTable.configureTable();
		}
                
                public Date getStartDate() {
                    return startDate;
                }

                @Override
                public void setStartDate(Date startDate) {
                    this.startDate = startDate;
                }

                public Date getEndDate() {
                    return endDate;
                }

                @Override
                public void setEndDate(Date endDate) {
                    this.endDate = endDate;
                }

    public PaymentMethod getMethod() {
        return method;
    }

    /**
     * Changes the method and the range without querying; the summary reflects the new range only
     * after commitChanges or setContextTableModel runs.
     */
    public void setMethod(PaymentMethod method, Date start, Date end) {
        this.method = method;
        this.startDate = start;
        this.endDate = end;
    }
    
    /**
     * Every call runs a new sum query for the current startDate and endDate; nothing is kept
     * between calls. The operation returns a Long. A null result is returned as is and fails
     * when a caller adds it.
     */
    public Long printAndCache(PaymentMethod paymentMethod){
        Long sum = new ListSalesForUserRangeOperation.SumPaymentsForDateOperation(startDate, endDate, paymentMethod).operate();
        return sum;
    }

	@Override
	public void initResources(PaymentTrack initModel) {
	}

	@Override
	public void onItemSelected(Object value, int rowIndex, int columnIndex) {
	
		
	}

	/**
	 * The track must be non-null, since its id, tracking code and payment type are read directly.
	 * Every table except the period summary is refilled from this track and its sale.
	 */
	@Override
	public void setContextData(HAGenericViewControl viewControl, PaymentTrack track) {
		this.object = track;
		track.getTrackingCode();
        // If no sale is found for the track, the sale tables are emptied and the control button
        // hidden, and the label and the payment details are refreshed.
        Sales sales = new ListUnconfirmedTracksOperation.LoadSalesForTrackOperation(track.getId()).operate();
        if(sales!=null){
            // The sale report model is built from the loaded sale and handed to
            // invoiceProductsTable below.
            DirectNanoSalesPackReportTableModel dsales = new DirectNanoSalesPackReportTableModel(sales);
            // User who made the sale; used only for the Accepted by row of the sales table.
            UserKeys uk = new LoadUserWhoMadeSaleOperation(sales).operate();
            //set the action on the context button
            HAExtendedUIPluginAction action = getControlButtonAction(sales);
            // A null action hides the button. A non-null action makes it visible and
            // binds it.
            if(action!=null) {
                    controlButton.setVisible(true);
                    controlButton.setAction(action);
            } else {
                    controlButton.setVisible(false);
            }

            //all payment tracks posted against this sale
            ListPaymentTracksForSalesOperation lop = new ListPaymentTracksForSalesOperation(sales, false);
            // The listing operation itself, cast to its read-list base type, is handed to the mini
            // tracks model rather than a prefetched list.
            PaymentMiniTracksTableModel tracksModel = new PaymentMiniTracksTableModel((AbstractReadListOperation) lop);

            // Both tables receive ready-made models instead of row-level rows, and this panel is
            // passed as their cell listener.
            invoiceProductsTable.configureTable(true, false, dsales, this);
            invoicePaymentsTable.configureTable(true,false, tracksModel,this);

            //invoice table
            invoicesTableView2.makeInternalModelRowLevel();
            // Cart number, origin time, subtotal and balance of the sale, with labels resolved
            // through L.say using an empty second argument.
            invoicesTableView2.addString(L.say("Sales Id", ""),sales.getCartNumber());
            invoicesTableView2.addDate(L.say("Sales Date", ""),sales.getSalesOriginTime());
            invoicesTableView2.addCash(L.say("Amount", ""),sales.getTotalSubTotalAmount());
            invoicesTableView2.addCash(L.say("Balance", ""),sales.getBalance());
            invoicesTableView2.addString("Accepted by", uk.getFullname());
            invoicesTableView2.configureTable();
        } else {
            controlButton.setVisible(false);
            invoiceProductsTable.makeInternalModelRowLevel();
            invoiceProductsTable.configureTable();
            invoicePaymentsTable.makeInternalModelRowLevel();
            invoicePaymentsTable.configureTable();
            invoicesTableView2.makeInternalModelRowLevel();
            invoicesTableView2.configureTable();
        }
        // Looked up from the track rather than the sale, so it also runs when no sale was found.
        // This user fills both the label and the Accepted by row of the payment details.
        UserKeys uk = new LoadUserWhoMadeSaleOperation.LoadUserWhoMadePaymentOperation(track).operate();
	questionLabel.setText("<html><p>Highlight of Payments Invoice ID: " + object.getTrackingCode() + "<br>Sold By: "+ uk.getFullname());	
        
	//payment details
	switch(track.getPaymentType())
	{
	case ETRANSFER:
	case ECARD:
	case BANK_CHECK:
            String bankId = track.getLodgmentBankId();
            // The account is matched by the track's lodgment bank id; a null result selects the
            // fallback rows below.
            BankAccount acc = new ListLodgementBankAccountsOperation.LoadBankByAccountNumberOperation(bankId).operate();
            if(acc!=null){
                bankDetailsTableView.makeInternalModelRowLevel();
		bankDetailsTableView.addString(L.say("Bank Name", ""), acc.getBankName());
		bankDetailsTableView.addString(L.say("Account No", ""), acc.getAccountNo());
		bankDetailsTableView.addCash(L.say("Amount", ""), track.getAmountValid());
		// Concatenating with an empty string renders the boolean as the text true or false.
		bankDetailsTableView.addString(L.say("Cleared", ""), ""+track.isConfirmed());
		bankDetailsTableView.addDate("Validity Date", track.getValidityDate());
            }else{
                bankDetailsTableView.makeInternalModelRowLevel();
                bankDetailsTableView.addString(L.say("Type", ""), track.getPaymentType().getInfo());
		bankDetailsTableView.addCash(L.say("Amount", ""), track.getAmountValid());
		bankDetailsTableView.addString(L.say("Cleared", ""), ""+track.isConfirmed());
                bankDetailsTableView.addDate("Validity Date", track.getValidityDate());
            }
	    break;
	default:
                bankDetailsTableView.makeInternalModelRowLevel();
                bankDetailsTableView.addString(L.say("Type", ""), track.getPaymentType().getInfo());
                bankDetailsTableView.addCash(L.say("Amount", ""), track.getAmountValid());
		bankDetailsTableView.addString(L.say("Cleared", ""), ""+track.isConfirmed());
                bankDetailsTableView.addDate("Validity Date", track.getValidityDate());
	}
        // Added after the switch so it is the last row in every branch, and configureTable then
        // runs once after all rows are in.
        bankDetailsTableView.addString("Accepted by", uk.getFullname());     
	bankDetailsTableView.configureTable();
	}

        /**
         * Get the Action for the context button of the view control. This
         * method may be overridden to modify the button action. If the user
         * does not want the button to show, this method should return null.
         */
        public HAExtendedUIPluginAction getControlButtonAction(Sales sales) {
                // Returning null keeps the control button hidden. setContextData calls this method
                // only when the track has a linked sale.
                return null;
        }
        
	/**
	 * Rebuilds the summary from the current startDate and endDate with the same rows as the
	 * constructor; the model and selected tracks passed in do not change which totals are shown.
	 */
	@Override
	public void setContextTableModel(HAGenericViewControl viewControl,
			ContextTableModel<PaymentTrack> model, List<PaymentTrack> selected) {
	paymentSummaryTable.makeInternalModelRowLevel();
	paymentSummaryTable.addCash("Net Cash Payments",printAndCache(PaymentMethod.CASH)+printAndCache(PaymentMethod.CHANGE)+printAndCache(PaymentMethod.WALLET_CHANGE));
	paymentSummaryTable.addCash(PaymentMethod.RETURN_CASH.getTypeName() ,printAndCache(PaymentMethod.RETURN_CASH));
        paymentSummaryTable.addCash(PaymentMethod.ECARD.getTypeName(),printAndCache(PaymentMethod.ECARD));
        paymentSummaryTable.addCash(PaymentMethod.CARD_REFUND .getTypeName(),printAndCache(PaymentMethod.CARD_REFUND));
	paymentSummaryTable.addCash(PaymentMethod.ETRANSFER .getTypeName(),printAndCache(PaymentMethod.ETRANSFER ));
	paymentSummaryTable.addCash(PaymentMethod.TRANSFER_REFUND .getTypeName(),printAndCache(PaymentMethod.TRANSFER_REFUND ));
	
        
        paymentSummaryTable.addCash(PaymentMethod.BANK_CHECK .getTypeName(),printAndCache(PaymentMethod.BANK_CHECK ));
	paymentSummaryTable.addCash(PaymentMethod.BANK_CHECK_REFUND .getTypeName(),printAndCache(PaymentMethod.BANK_CHECK_REFUND ));

	paymentSummaryTable.addCash(PaymentMethod.OPAY .getTypeName(),printAndCache(PaymentMethod.OPAY ));
        
	paymentSummaryTable.addCash(PaymentMethod.CREDIT .getTypeName(),printAndCache(PaymentMethod.CREDIT  ));
	paymentSummaryTable.addCash(PaymentMethod.WALLET_REFUND .getTypeName(),printAndCache(PaymentMethod.WALLET_REFUND  ));
        paymentSummaryTable.addCash(PaymentMethod.CREDIT_NOTE .getTypeName(),printAndCache(PaymentMethod.CREDIT_NOTE  ));
	paymentSummaryTable.addCash(PaymentMethod.LOYALTY .getTypeName(),printAndCache(PaymentMethod.LOYALTY  ));
	
        paymentSummaryTable.addCash(PaymentMethod.DEBIT_NOTE .getTypeName(),printAndCache(PaymentMethod.DEBIT_NOTE ));
	paymentSummaryTable.addCash("Total Net Payments",printAndCache(PaymentMethod.CASH)+printAndCache(PaymentMethod.CHANGE)+printAndCache(PaymentMethod.WALLET_CHANGE)+printAndCache(PaymentMethod.RETURN_CASH)+printAndCache(PaymentMethod.ECARD)+printAndCache(PaymentMethod.CARD_REFUND)+printAndCache(PaymentMethod.ETRANSFER)+printAndCache(PaymentMethod.OPAY)+printAndCache(PaymentMethod.DEBIT_NOTE)+printAndCache(PaymentMethod.CREDIT)+printAndCache(PaymentMethod.WALLET_REFUND)+printAndCache(PaymentMethod.CREDIT_NOTE  )+printAndCache(PaymentMethod.TRANSFER_REFUND)+printAndCache(PaymentMethod.BANK_CHECK)+printAndCache(PaymentMethod.BANK_CHECK_REFUND)  );
	paymentSummaryTable.configureTable();
	}

	/**
	 * The panel itself is returned, so it serves as the Fadable through its supertypes.
	 */
	@Override
	public Fadable loadFadable() {
		return this;
	}

	@Override
	public String getViewTitle() {
		// Fixed title; it does not vary with the track or the date range.
		return "About Payments";
		
	}

	@Override
	public void updateTableHeights() {
		
	}

	@Override
	public void resetPanel() {
		
	}

	@Override
	public void setParentUI(Window parent) {
		this.parentUI = parent;
	}
	
	@Override
	public Fadable formPanel() {
		// Returns this same panel, as loadFadable does.
		return this;
	}

	/**
	 * Wraps the text in an HTML paragraph. A later setContextData call overwrites it with the
	 * track's own heading.
	 */
	public void setQuestion(String text) {
		questionLabel.setText("<html><p>"+text+"</p></html>");
	}

	

}
