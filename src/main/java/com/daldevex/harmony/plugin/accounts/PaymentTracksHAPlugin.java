/*
 * Shows payment tracks in a table for the accounts, admin and manager roles. Users can query them
 * by date and payment type, list due, unconfirmed or all checks, confirm payments, convert
 * payments between cash, card and bank transfer, and post invoice deposits to the accounts. Each
 * constructor builds the table model and drill panel around a date-based operation. The menu
 * actions then swap the model's operation to change which rows load, and date picks reach the
 * drill panel through onNewDate. When a staff member is given, only the Query menu is built, and
 * it is limited to that member's tracks.
 */
package com.daldevex.harmony.plugin.accounts;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.DateBasedQueryOperation;
import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.data.operations.search.SearchIntelligence;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.desktop.tables.context.TableContextManager;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.HAGroupActionMenuKey;
import com.daldevex.harmony.actions.basic.DateBasedQueryAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.plugin.AbstractHarmonyApplicationPlugin;
import com.daldevex.harmony.plugin.HABackgroundProcessPanel;
import com.daldevex.harmony.plugin.HAContextDataViewingComponent;
import com.daldevex.harmony.plugin.HAContextMenuInfo;
import com.daldevex.harmony.plugin.HAGenericViewControl;
import com.daldevex.harmony.plugin.HAGesture;
import com.daldevex.harmony.plugin.accounts.actions.ConfirmPaymentAction;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleJListChoiceInputPanel;
import com.daldevex.salespoint.gui.desktop.components.tables.HADataTablePanel;
import com.daldevex.salespoint.gui.desktop.models.PaymentTracksTableModel;
import com.daldevex.salespoint.operations.accounts.AccountsManager;
import com.daldevex.salespoint.operations.accounts.AccountsPostingOperation;
import com.daldevex.salespoint.operations.accounts.ListLodgementBankAccountsOperation;
import com.daldevex.salespoint.operations.sales.ListAllBankCheckTracksOperation;
import com.daldevex.salespoint.operations.sales.ListAllChecksClearingTodayOperation;
import com.daldevex.salespoint.operations.sales.ListAllPaymentTracksOperation;
import com.daldevex.salespoint.operations.sales.ListUnconfirmedTracksOperation;

import ha.lang.L;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;

/**
 * Implementing QueryDateChangeListener is what lets date queries push their chosen range into the
 * drill panel through onNewDate.
 */
@UIRole(roleName = { KeyType.ACCOUNTS_KEY, KeyType.ADMIN_KEY,
		KeyType.MANAGER_KEY }, roleKeys = { "ACCOUNTS_can_do_accounts" })
public class PaymentTracksHAPlugin extends
		AbstractHarmonyApplicationPlugin<PaymentTrack> implements
		DateBasedQueryAction.QueryDateChangeListener {

	// Every list action shares this model and replaces its operation, so whichever action ran last
	// decides which rows the table loads.
	private PaymentTracksTableModel tracksModel;
	// Set only by the staff constructor and null otherwise. A non-null value narrows the Query
	// menu and the search intelligence to this member and hides the Checks and Payments menus.
	private UserKeys posSalesstaff;

	// The table model and the drill panel receive the same all-tracks-for-date operation instance,
	// so they query the same dates.
	public PaymentTracksHAPlugin() {
		DateBasedQueryOperation<PaymentTrack> tracksOpsOne = (DateBasedQueryOperation) new ListAllPaymentTracksOperation.ListAllPaymentTracksForDateOperation();
		tracksModel = new PaymentTracksTableModel(tracksOpsOne);
		trackPanel = new PaymentTrackTotalDrillPanel(tracksOpsOne);
	}

	// Same wiring as the no-argument constructor, but both the model and the panel use an
	// operation scoped to the given staff member.
	public PaymentTracksHAPlugin(UserKeys staff) {
		this.posSalesstaff = staff;
		DateBasedQueryOperation<PaymentTrack> tracksOpsOne = (DateBasedQueryOperation) new ListAllPaymentTracksOperation.ListAllTracksForUserOnDateOperation(
				staff);
		tracksModel = new PaymentTracksTableModel(tracksOpsOne);
		trackPanel = new PaymentTrackTotalDrillPanel(tracksOpsOne);
	}

	// Field initialisers run before any constructor body, so the first two constructors keep this
	// all-tracks date operation. The Query menu reads tracksOps unless a staff member was given,
	// in which case it queries that staff member's tracks. Only the third constructor replaces it.
	private ListAllPaymentTracksOperation.PaymentTypeTrackOperation tracksOps = new ListAllPaymentTracksOperation.ListAllTracksOnDateOperation();
	private PaymentTrackTotalDrillPanel trackPanel;

	// The model uses the date-based view of the given operation, and the list actions later
	// re-type that same operation through setType.
	public PaymentTracksHAPlugin(ListAllPaymentTracksOperation.PaymentTypeTrackOperation tracksOps) {
		this.tracksOps = tracksOps;
		tracksModel = new PaymentTracksTableModel(
				tracksOps.getDateBasedOperation());
		// Unlike the other constructors, the drill panel receives no operation here.
		trackPanel = new PaymentTrackTotalDrillPanel(null);
	}

	@Override
	public AbstractDataManagementTableModel<PaymentTrack> lazyLoadDataTableModel() {
		return tracksModel;
	}

	@Override
	public void onNewDate(Date start, Date end, Object param) {
		trackPanel.setStartDate(start);
		trackPanel.setEndDate(end);
	}

	@Override
	public String getApplicationModuleTitle() {
		return L.say("Payment Method Tracking and Check Clearing", "");
	}

	@Override
	public HAContextDataViewingComponent<PaymentTrack> getHAContextDataViewingComponent() {
		return trackPanel;
	}

	@Override
	public List<SearchIntelligence<PaymentTrack>> fillSearchIntels(
			List<SearchIntelligence<PaymentTrack>> intels) {
		intels.add(new PaymentTrackSearchByCustomerInfoIntelligence(
				posSalesstaff));
		return intels;
	}

	@Override
	public String getApplicationPluginTableTitle() {
		return "List of Payments Made By Customers. ";
	}

	@Override
	public String getApplicationBinder() {
		return "binder-paymentTracks";
	}

	@Override
	public HAExtendedUIPluginAction<PaymentTrack> loadDoubleClickedOperation(
			final PaymentTrack selected,
			HAContextDataViewingComponent<PaymentTrack> dataViewer,
			TableContextManager<PaymentTrack> contextManager,
			AbstractDataManagementTableModel<PaymentTrack> model,
			final HAGenericViewControl viewControl,
			HABackgroundProcessPanel backProcessViewer) {
		// deposit installments have no sales behind them, so they are
		// confirmed as a deposit instead
		if (selected.getPurposeOfPayment().equalsIgnoreCase(
				"DEPOSIT INSTALLMENT")) {
			HAExtendedUIPluginAction ex = new HAExtendedUIPluginAction(
					"Confirm Check And Update Cash Accounts", "cash32.png") {

				@Override
				public void performAction(NiceDialogInteractionManager ops) {
					// Runs the check-confirmation accounting on the selected track. On success,
					// the message reports its amountValid formatted for display.
					AccountsManager.ConfirmCheckPaymentAccounting confrmCheck = new AccountsManager.ConfirmCheckPaymentAccounting(
							selected);
					// Either branch only shows a message. The table is not reloaded here.
					if (confrmCheck.operate())
						ops.notifyBeforeClosing(L
								.say("Check Has Been Confirmed And Bank Account Updated By A Total Sum of #1",
										CommonMathsUtil
												.formatToOrdinaryViewable(selected
														.getAmountValid())));
					else
						ops.notifyBeforeClosing(L
								.say("Could Not Confirm This Check", ""));
				}
			};
			return ex;
		}
		// Any exception while loading the related sale falls through to the action below. That
		// action only reports that no transaction was found.
		Sales object = null;
		try {
			// Looks up the sale by the track's id. Only after that lookup returns is the
			// confirmation action built from the sale and the track.
			object = new ListUnconfirmedTracksOperation.LoadSalesForTrackOperation(selected.getId())
					.operate();
			return new ConfirmPaymentAction(object, selected);
		} catch (Exception e) {
			// This fallback has an empty title, and its only effect is the message below.
			HAExtendedUIPluginAction ex = new HAExtendedUIPluginAction("",
					"cash32.png") {

				@Override
				public void performAction(NiceDialogInteractionManager ops) {
					ops.notifyBeforeClosing(L
							.say("Could Not Locate Any Transaction Related To This Payment",
									""));
				}
			};
			return ex;
		}
	}

	// Starts from the superclass items and appends four conversion actions in a fixed order. Each
	// action checks the payment type when run, not when the menu is built, so all four are offered
	// for every track.
	@Override
	public List<HAContextMenuInfo<PaymentTrack>> loadContextMenuInfo(
			final PaymentTrack selected,
			HAContextDataViewingComponent<PaymentTrack> dataViewer,
			TableContextManager<PaymentTrack> contextManager,
			AbstractDataManagementTableModel<PaymentTrack> model,
			final HAGenericViewControl viewControl,
			HABackgroundProcessPanel backProcessViewer) {

		List<HAContextMenuInfo<PaymentTrack>> litems = super
				.loadContextMenuInfo(selected, dataViewer, contextManager,
						model, viewControl, backProcessViewer);

		HAExtendedUIPluginAction showAccounts = new HAExtendedUIPluginAction(
				"Convert CASH To POS Payment...", "audit32.png") {
			@Override
			public void performAction(NiceDialogInteractionManager ops) {
				// Only CASH tracks pass. Any other type gets a message and leaves the accounts
				// untouched.
				if (selected.getPaymentType() != PaymentMethod.CASH) {
					ops.notifyBeforeClosing(L.say(
							"This can only be applied to cash payments", ""));
					return;
				}
				// list all bank accounts to choose from
				List<BankAccount> connList = new ArrayList<BankAccount>();
				// Every bank account is offered, not only those linked to POS devices.
				ListLodgementBankAccountsOperation.ListAllBankAccountsOperation listCons = new ListLodgementBankAccountsOperation.ListAllBankAccountsOperation();
				// The raw Collection cast lets the operation's result be added to the typed list.
				connList.addAll((Collection) listCons.operate());
				SimpleJListChoiceInputPanel<BankAccount> lsitj = new SimpleJListChoiceInputPanel<BankAccount>();
				lsitj.setModels(connList);
				lsitj.setQuestion("Select Bank Account Linked to POS Device...");
				// Each row renders as HTML, e.g. bank "First", account "Shop", number "001" and
				// type T give "<b>First(Shop)</b><br/>Bank Acc:001 | T".
				lsitj.setListRenderer(new SimpleJListChoiceInputPanel.ChoiceItemRenderer<BankAccount>() {
					@Override
					public String renderItem(BankAccount o) {
						return "<b>" + o.getBankName() + "("
								+ o.getAccountName() + ")</b><br/>Bank Acc:"
								+ o.getAccountNo() + " | " + o.getAccountType();
					}
				});
				lsitj.setButtonText("Choose Bank Account...");
				// The returned value is cast to BankAccount. A null result, meaning nothing was
				// chosen, ends the action with no change.
				BankAccount defAccount = (BankAccount) ops.takeInputBeforeContinue(lsitj,
						500, 480);

				if (defAccount != null) {
					AccountsManager.ConvertCashPaymentToPOSAccount conv = new AccountsManager.ConvertCashPaymentToPOSAccount(
							selected, defAccount);
					boolean done = conv.operate();
					// When the conversion returns false, no message is shown and the table is not
					// reloaded.
					if (done) {
						ops.notifyBeforeClosing(L.say(
								"Converted to POS successfully", ""));
						viewControl.reloadTable();
					}
				}

			}

		};
		litems.add(showAccounts.asContextMenuInfo());

		// Same flow as the POS conversion above, except the chosen account receives a
		// bank-transfer conversion.
		HAExtendedUIPluginAction showAccounts4 = new HAExtendedUIPluginAction(
				"Convert CASH To Bank Payment...", "audit32.png") {
			@Override
			public void performAction(NiceDialogInteractionManager ops) {
				if (selected.getPaymentType() != PaymentMethod.CASH) {
					ops.notifyBeforeClosing(L.say(
							"This can only be applied to cash payments", ""));
					return;
				}
				// list all bank accounts to choose from
				List<BankAccount> connList = new ArrayList<BankAccount>();
				ListLodgementBankAccountsOperation.ListAllBankAccountsOperation listCons = new ListLodgementBankAccountsOperation.ListAllBankAccountsOperation();
				connList.addAll((Collection) listCons.operate());
				SimpleJListChoiceInputPanel<BankAccount> lsitj = new SimpleJListChoiceInputPanel<BankAccount>();
				lsitj.setModels(connList);
				lsitj.setQuestion("Select Bank Account Linked to Transfer...");
				lsitj.setListRenderer(new SimpleJListChoiceInputPanel.ChoiceItemRenderer<BankAccount>() {
					@Override
					public String renderItem(BankAccount o) {
						return "<b>" + o.getBankName() + "("
								+ o.getAccountName() + ")</b><br/>Bank Acc:"
								+ o.getAccountNo() + " | " + o.getAccountType();
					}
				});
				lsitj.setButtonText("Choose Bank Account...");
				BankAccount defAccount = (BankAccount) ops.takeInputBeforeContinue(lsitj,
						500, 480);

				if (defAccount != null) {
					AccountsManager.ConvertCashPaymentToTransferAccount conv = new AccountsManager.ConvertCashPaymentToTransferAccount(
							selected, defAccount);
					boolean done = conv.operate();
					if (done) {
						ops.notifyBeforeClosing(L.say(
								"Converted to Bank Transfer successfully", ""));
						viewControl.reloadTable();
					}
				}

			}

		};
		litems.add(showAccounts4.asContextMenuInfo());

		HAExtendedUIPluginAction showAccounts2 = new HAExtendedUIPluginAction(
				"Convert POS Payment To Cash Payment...", "audit32.png") {
			@Override
			public void performAction(NiceDialogInteractionManager ops) {
				// ECARD is the payment method this plugin treats as a POS card payment.
				if (selected.getPaymentType() != PaymentMethod.ECARD) {
					ops.notifyBeforeClosing(L.say(
							"This can only be applied to POS payments", ""));
					return;
				}
				// Needs no bank account, unlike the cash-to-POS direction, because only the track
				// is passed to the conversion.
				AccountsManager.ConvertPOSPaymentToCashAccount conv = new AccountsManager.ConvertPOSPaymentToCashAccount(
						selected);
				boolean done = conv.operate();
				if (done) {
					ops.notifyBeforeClosing(L.say(
							"Converted to Cash Payment successfully", ""));
					viewControl.reloadTable();
				}
			}

		};
		litems.add(showAccounts2.asContextMenuInfo());

		HAExtendedUIPluginAction showAccounts3 = new HAExtendedUIPluginAction(
				"Convert Bank Transfer Payment To Cash Payment...",
				"audit32.png") {
			@Override
			public void performAction(NiceDialogInteractionManager ops) {
				// Only ETRANSFER tracks can be converted back to cash here.
				if (selected.getPaymentType() != PaymentMethod.ETRANSFER) {
					ops.notifyBeforeClosing(L.say(
							"This can only be applied to POS payments", ""));
					return;
				}
				AccountsManager.ConvertBankTransferPaymentToCashAccount conv = new AccountsManager.ConvertBankTransferPaymentToCashAccount(
						selected);
				boolean done = conv.operate();
				if (done) {
					ops.notifyBeforeClosing(L.say(
							"Converted to Cash Payment successfully", ""));
					viewControl.reloadTable();
				}
			}

		};
		litems.add(showAccounts3.asContextMenuInfo());

		return litems;
	}

	@Override
	public Map<HAGroupActionMenuKey, List<HAExtendedUIPluginAction>> loadGlobalMenuOptionsInfo(
			Map<HAGroupActionMenuKey, List<HAExtendedUIPluginAction>> gOptions,
			HABackgroundProcessPanel backProcessViewer,
			final HAGenericViewControl viewControl,
			TableContextManager<PaymentTrack> contextManager,
			AbstractDataManagementTableModel<PaymentTrack> model,
			HADataTablePanel<PaymentTrack> dataTable) {
		Map<HAGroupActionMenuKey, List<HAExtendedUIPluginAction>> options = super
				.loadGlobalMenuOptionsInfo(gOptions, backProcessViewer,
						viewControl, contextManager, model, dataTable);
		List<HAExtendedUIPluginAction> subOptions0 = new ArrayList<HAExtendedUIPluginAction>();

		// With a staff member, a new per-user date operation is built each time the menu loads.
		// Otherwise the query reuses the date-based view of the shared tracksOps.
		DateBasedQueryAction queryByDate = new DateBasedQueryAction(
				"Query Payment Report By Date...", tracksModel,
				posSalesstaff != null ? (DateBasedQueryOperation) new ListAllPaymentTracksOperation.ListAllTracksForUserOnDateOperation(posSalesstaff) : (DateBasedQueryOperation) tracksOps.getDateBasedOperation(), false);
		// Registers the drill panel so that the query's chosen dates also reach the panel's
		// totals.
		queryByDate.addChartableView(trackPanel);
		subOptions0.add(queryByDate);
		options.put(new HAGroupActionMenuKey("Query", "time32.png"), subOptions0);

		// Staff-scoped instances stop here and get only the Query menu.
		if (posSalesstaff == null) {

			// confirm checks now
			List<HAExtendedUIPluginAction> subOptions1 = new ArrayList<HAExtendedUIPluginAction>();
			HAExtendedUIPluginAction listTodayCheck = new HAExtendedUIPluginAction(
					L.say("List All Due Checks"), model, "pay_check32.png") {
				@Override
				public void performAction(NiceDialogInteractionManager ops) {
					ListAllChecksClearingTodayOperation listDue = new ListAllChecksClearingTodayOperation();
					// Both start and end are the current moment, so the panel totals bank checks
					// for today only.
					trackPanel.setMethod(PaymentMethod.BANK_CHECK, new Date(),
							new Date());
					// Swapping the operation makes the model list checks clearing today instead of
					// the date-based tracks.
					tracksModel.setOperation((AbstractReadListOperation) listDue);
				}
			};
			subOptions1.add(listTodayCheck);

			HAExtendedUIPluginAction listAllUnconfirmedCheck = new HAExtendedUIPluginAction(
					L.say("List All Unconfirmed Checks"), model,
					"pay_check32.png") {
				@Override
				public void performAction(NiceDialogInteractionManager ops) {
					ListUnconfirmedTracksOperation listDue = new ListUnconfirmedTracksOperation();
					tracksModel.setOperation((AbstractReadListOperation) listDue);
				}
			};
			subOptions1.add(listAllUnconfirmedCheck);

			HAExtendedUIPluginAction listAllChecks = new HAExtendedUIPluginAction(
					L.say("List All Bank Checks"), model, "pay_check32.png") {
				@Override
				public void performAction(NiceDialogInteractionManager ops) {
					ListAllBankCheckTracksOperation listBankChecks = new ListAllBankCheckTracksOperation();
					tracksModel
							.setOperation((AbstractReadListOperation) listBankChecks);
				}
			};
			subOptions1.add(listAllChecks);
			// This query is bound to BANK_CHECK tracks and to the model passed in, not to the
			// drill panel, so it adds no chartable view.
			HAExtendedUIPluginAction listByDate = new DateBasedQueryAction(
					L.say("Query Checks By Date", ""), model,
					(DateBasedQueryOperation) new ListAllBankCheckTracksOperation.ListAllBankCheckTracksByDateOperation(
							PaymentMethod.BANK_CHECK), false);
			subOptions1.add(listByDate);

			// Every action in the Checks group is set to run on the AWT thread. The Payments
			// actions below are left with their default setting.
			for (HAExtendedUIPluginAction hAExtendedUIPluginAction : subOptions1) {
				hAExtendedUIPluginAction.setRunInAwtThread(true);
			}

			options.put(new HAGroupActionMenuKey("Checks...", "time32.png"),
					subOptions1);

			// Records a deposit against an invoice from a form. It saves the track, debits the
			// account that received the money where one applies, and credits the
			// invoice-paid-undelivered account.
			HAExtendedUIPluginAction postPayment = new HAExtendedUIPluginAction(
					L.say("Post Confirmed Deposit For Invoice", ""),
					"deposit32.png") {
				@Override
				public void performAction(final NiceDialogInteractionManager ops) {
					PaymentTrackInputRecordForm payTrack = new PaymentTrackInputRecordForm();
					// A null result means the form was cancelled, and nothing is saved.
					PaymentTrack paymentTrack = (PaymentTrack) ops.takeInputBeforeContinue(
							payTrack, 533, 650);
					if (paymentTrack == null) {
						return;
					}
					// The invoice comes from the form rather than the returned track, and its
					// reference becomes the transaction id for every posting.
					CustomerInvoice selected = payTrack.getInvoice();
					String transactionId = selected.getInvoiceReference();

					// Staff is set before saving and again inside performBusiness after the
					// superclass save has run.
					paymentTrack.setStaff(getActionExecutedBy());
					final UserKeys user = getActionExecutedBy();
					// The anonymous subclass keeps the default save and only re-applies the
					// executing user to the saved object afterwards.
					boolean saved = new DefaultSaveDataOperation<PaymentTrack>(
							paymentTrack) {
						@Override
						public void performBusiness(EntityManager em)
								throws Exception {
							PaymentTrack tr = getObject();
							super.performBusiness(em);
							tr.setStaff(user);
						}
					}.operate();

					// The same remarks go to every posting for this deposit, e.g. invoice
					// reference INV-7 appears in the text of both the debit and the credit.
					String remarks = L.say("Payment Depost For Invoice #1",
							transactionId);
					// unconfirmed checks and card payments are not posted to
					// the bank account
					if (saved) {
						// CASH is always debited to the cash account with "CASH" as its reference.
						// BANK_CHECK and ECARD are debited to the lodgement bank only when
						// confirmed. Every other type skips straight to the credit.
						switch (paymentTrack.getPaymentType()) {
						case BANK_CHECK:
							if (paymentTrack.isConfirmed()) {
								AccountsPostingOperation abank = new AccountsPostingOperation(
										ShopAccountType.BANK_ACCOUNT,
										paymentTrack.getAmountValid(),
										AccountsManager.AccountMode.DEBIT, remarks,
										CustomerInvoice.class,
										selected.getId(),
										paymentTrack.getLodgmentBankId(),
										paymentTrack.getLodgementTime(),
										getActionExecutedBy(), transactionId);
								// Replaces the save result with the posting result, so a failed
								// debit suppresses the credit that follows.
								saved = abank.operate();
							}
							break;
						case CASH:
							AccountsPostingOperation acash = new AccountsPostingOperation(
									ShopAccountType.CASH_ACCOUNT,
									paymentTrack.getAmountValid(),
									AccountsManager.AccountMode.DEBIT, remarks,
									CustomerInvoice.class, selected.getId(),
									"CASH", paymentTrack.getLodgementTime(),
									getActionExecutedBy(), transactionId);
							saved = acash.operate();
							break;
						case ECARD:
							if (paymentTrack.isConfirmed()) {
								AccountsPostingOperation abank = new AccountsPostingOperation(
										ShopAccountType.BANK_ACCOUNT,
										paymentTrack.getAmountValid(),
										AccountsManager.AccountMode.DEBIT, remarks,
										CustomerInvoice.class,
										selected.getId(),
										paymentTrack.getLodgmentBankId(),
										paymentTrack.getLodgementTime(),
										getActionExecutedBy(), transactionId);
								saved = abank.operate();
							}
							break;
						default:
							break;
						}
						// Posts only when the debit above did not fail, and overwrites saved with
						// its result, so the success message needs both steps to succeed.
						// For a confirmed check of 5,000 the bank account is debited 5,000 and
						// this account credited 5,000; for an unconfirmed check of 5,000 only this
						// 5,000 credit is posted.
						AccountsPostingOperation acash = new AccountsPostingOperation(
								ShopAccountType.INVOICE_PAID_UNDELIVERED,
								paymentTrack.getAmountValid(),
								AccountsManager.AccountMode.CREDIT, remarks,
								CustomerInvoice.class, selected.getId(),
								selected.getInvoiceReference(),
								paymentTrack.getLodgementTime(),
								getActionExecutedBy(), transactionId);
						saved = saved && acash.operate();
					}

					// A failed save or posting shows no message, and the form's data is not rolled
					// back here.
					if (saved) {
						ops.notifyBeforeClosing(L.say(
								"Payment Posted Succesfully", ""));
					}
				}
			};
			List<HAExtendedUIPluginAction> subOptions2 = new ArrayList<HAExtendedUIPluginAction>();
			subOptions2.add(postPayment);

			// Each list action re-types the same shared tracksOps and hands its date-based view
			// back to the model. setType(null) clears the payment-type filter.
			HAExtendedUIPluginAction listAll = new HAExtendedUIPluginAction(
					L.say("List All Payment Records", ""), model,
					"pay_check32.png") {
				@Override
				public void performAction(NiceDialogInteractionManager ops) {
					tracksOps.setType(null);
					tracksModel.setOperation(tracksOps.getDateBasedOperation());
				}
			};
			subOptions2.add(listAll);

			HAExtendedUIPluginAction listCash = new HAExtendedUIPluginAction(
					L.say("List Cash Payments", ""), model, "cash32.png") {
				@Override
				public void performAction(NiceDialogInteractionManager ops) {
					// Later list actions overwrite this type on the shared operation, so its
					// date-based view reflects only the most recent choice.
					tracksOps.setType(PaymentMethod.CASH);
					tracksModel.setOperation(tracksOps.getDateBasedOperation());
				}
			};
			subOptions2.add(listCash);

			HAExtendedUIPluginAction listChange = new HAExtendedUIPluginAction(
					L.say("List Cash Change", ""), model, "cash32.png") {
				@Override
				public void performAction(NiceDialogInteractionManager ops) {
					tracksOps.setType(PaymentMethod.CHANGE);
					tracksModel.setOperation(tracksOps.getDateBasedOperation());
				}
			};
			subOptions2.add(listChange);

			HAExtendedUIPluginAction listPOS = new HAExtendedUIPluginAction(
					L.say("List POS Debit/Credit Card Payments", ""), model,
					"atm32.png") {
				@Override
				public void performAction(NiceDialogInteractionManager ops) {
					tracksOps.setType(PaymentMethod.ECARD);
					tracksModel.setOperation(tracksOps.getDateBasedOperation());
				}
			};
			subOptions2.add(listPOS);

			HAExtendedUIPluginAction listForex = new HAExtendedUIPluginAction(
					L.say("List Forex Payments", ""), model, "cash32.png") {
				@Override
				public void performAction(NiceDialogInteractionManager ops) {
					tracksOps.setType(PaymentMethod.FOREX);
					tracksModel.setOperation(tracksOps.getDateBasedOperation());
				}
			};
			subOptions2.add(listForex);

			HAExtendedUIPluginAction listChecks = new HAExtendedUIPluginAction(
					L.say("List Check Payments", ""), model, "pay_check32.png") {
				@Override
				public void performAction(NiceDialogInteractionManager ops) {
					tracksOps.setType(PaymentMethod.BANK_CHECK);
					tracksModel.setOperation(tracksOps.getDateBasedOperation());
				}
			};
			subOptions2.add(listChecks);

			HAExtendedUIPluginAction listCredits = new HAExtendedUIPluginAction(
					L.say("List Customer Credit Payments", ""), model,
					"pay_check32.png") {
				@Override
				public void performAction(NiceDialogInteractionManager ops) {
					tracksOps.setType(PaymentMethod.CREDIT);
					tracksModel.setOperation(tracksOps.getDateBasedOperation());
				}
			};
			subOptions2.add(listCredits);

			HAExtendedUIPluginAction listcashback = new HAExtendedUIPluginAction(
					L.say("List Cashbacks", ""), model, "cash32.png") {
				@Override
				public void performAction(NiceDialogInteractionManager ops) {
					tracksOps.setType(PaymentMethod.CASH_BACK);
					tracksModel.setOperation(tracksOps.getDateBasedOperation());
				}
			};
			subOptions2.add(listcashback);
			// The cashflow report action is appended last in the Payments group.
			PostCashBackAction.OpenCashflowReportByDateGroups dd = new PostCashBackAction.OpenCashflowReportByDateGroups();
			subOptions2.add(dd);
			options.put(new HAGroupActionMenuKey("Payments...", "time32.png"),
					subOptions2);
		}

		return options;

	}

	@Override
	public void onUserInteractionGesture(HAGesture gesture,
			HADataTablePanel<PaymentTrack> dataTable,
			TableContextManager<PaymentTrack> contextManager,
			ContextTableModel<PaymentTrack> model) {
		// Headings change only while an object is selected, except for search, date and list-all
		// gestures, whose text never uses the selection.
		PaymentTrack g = contextManager.getPresentObject();
		if (g != null || gesture == HAGesture.SEARCH_GESTURE || gesture == HAGesture.DATE_SEARCH_GESTURE
				|| gesture == HAGesture.LIST_ALL_GESTURE) {

			// Selection-based cases use g, which is non-null here because the three gestures that
			// may arrive without a selection each have their own case.
			switch (gesture) {
			case SEARCH_GESTURE:
				dataTable
						.getHeadingLabel()
						.setText(
								"List of Unconfirmed Payments Made By Customers Based on The Query of Transactions "
										+ gesture.getGestureDesc() + "");
				break;
			case DATE_SEARCH_GESTURE:
				dataTable
						.getHeadingLabel()
						.setText(
					"List of Unconfirmed Payments Made By Customers Btw "
							+ gesture.getGestureDesc() + "");
				break;
			// A blocking selection shows only the payment info, without the validity date added
			// for an ordinary selection.
			case ITEM_BLOCKING_SELECTION_GESTURE:
				dataTable.getHeadingLabel().setText(
						"Selected: " + g.getPaymentTypeInfo() + "");
				break;
			case ITEM_SELECTION_GESTURE:
				dataTable.getHeadingLabel().setText(
						"Selected: "
								+ g.getPaymentTypeInfo()
								+ " valid on "
								+ CommonDateUtils.formatDate3(g
										.getValidityDate()) + "");
				break;
			case LIST_ALL_GESTURE:
				// Restores the default table title so a later list-all clears any search or
				// selection heading.
				dataTable.getHeadingLabel().setText(getApplicationPluginTableTitle());
				break;
			default:
				dataTable.getHeadingLabel().setText(
						"Selected: " + g.getPaymentTypeInfo() + "");
				break;

			}

		}
	}

}
