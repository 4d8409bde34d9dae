/*
 * Shows bank, sub, cash and petty cash accounts in a read-only Swing table, and builds each row's
 * context actions according to the account type. Two balance columns are filled lazily. getValueAt
 * looks up a synchronized map keyed by account number. On a miss it submits a
 * ComputeAccountBalanceForItemRunnable to the system thread service and shows a placeholder. The
 * runnable sums the account's postings, stores the result on the entity and in the map, then fires
 * a cell update on the event thread so the next getValueAt finds the value. refreshAccount and
 * refreshAllAccounts drop map entries so the next repaint recomputes them.
 */
package com.daldevex.harmony.plugin.accounts;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.basic.DataCollectingHarmonyAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleMoneyTransferChoiceInputPanel;
import com.daldevex.salespoint.operations.accounts.AccountsManager;
import com.daldevex.salespoint.operations.accounts.ListLodgementBankAccountsOperation;

import ha.lang.L;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import javax.swing.AbstractAction;
import javax.swing.SwingUtilities;

public final class BankAccountTableModel extends AbstractDataManagementTableModel<BankAccount>{

	/**
	 * Period bounds, set by the two-date constructor, setStart, setEnd and configureDate; null
	 * after the other constructors.
	 */
	private Date start,end;

	/**
	 * Closing-balance cache behind column 5, keyed by account number; a missing key means the
	 * balance is not computed yet.
	 */
	private Map<String, Long> profitMap;
	/**
	 * Balance cache behind column 4 ("Opening Bal."), holding balances at a past closing date.
	 * Every constructor wraps it with Collections.synchronizedMap, because worker threads write it
	 * while the event thread reads it. Being weak-keyed, an entry can vanish once its key string
	 * is no longer strongly reachable, and getValueAt then simply recomputes it.
	 */
	private Map<String, Long> closingaccBalMap;

	/**
	 * Lists all bank accounts plus physical cash; start and end stay null.
	 */
	public BankAccountTableModel(){
		super(new ListLodgementBankAccountsOperation.ListAllBankAccountsAndPhysicalCashOperation());
		profitMap =  Collections.synchronizedMap(new WeakHashMap<String, Long>());
		closingaccBalMap =  Collections.synchronizedMap(new WeakHashMap<String, Long>());
	}
	public BankAccountTableModel(Date start, Date end){
		super(new ListLodgementBankAccountsOperation.ListAllBankAccountsAndPhysicalCashOperation());
		this.start = start;
		this.end = end;
		profitMap =  Collections.synchronizedMap(new WeakHashMap<String, Long>());
		closingaccBalMap =  Collections.synchronizedMap(new WeakHashMap<String, Long>());
	}

	/**
	 * Lets the caller choose which accounts the table lists.
	 */
	public BankAccountTableModel(AbstractReadListOperation<BankAccount> tracksops) {
		super(tracksops);
		// Unlike the other constructors, this closing-balance cache is a synchronized HashMap
		// rather than a weak map; the runnable writes to it from a worker thread.
		profitMap =  Collections.synchronizedMap(new HashMap<String,Long>());
		closingaccBalMap =  Collections.synchronizedMap(new WeakHashMap<String, Long>());
	}

	/**
	 * Logs the account and fires a full data change so every visible cell is redrawn.
	 */
	public void addTracks(final BankAccount t, boolean defaultPOS, boolean defaultCheck) {
		Global.log(this, t);
		fireTableDataChanged();
	}

	/**
	 * Builds the context-menu actions for the clicked row in a fixed order: reports, details,
	 * type-specific edit and cash moves, transfer, reload, then journal. For example, a BANK
	 * account yields nine actions: reports, details, edit, transfer cash to bank, collect cash,
	 * Transfer Money, eNaira settlement, reload and journal entries.
	 */
	@Override
	public List<AbstractAction> loadRelevantAction(final Object object, int row, int col) {
		// Declared final so the anonymous actions below can capture it.
		final BankAccount selected = (BankAccount) object;
		AbstractAction showAccounts = new BankAccountsManagementPlugin.BankReportsAction((BankAccount) object);
		List<AbstractAction> alist = new ArrayList<AbstractAction>();
		alist.add(showAccounts);
		alist.add(new HAExtendedUIPluginAction("View details of account...") {
			@Override
			public void performAction(NiceDialogInteractionManager ops) {
				BankInfoDrilllDownPanel drill = new BankInfoDrilllDownPanel();
				drill.setContextData(null,selected);
				ops.viewDataBeforeContinue(drill,500, 700,false);
			}
		});
		if("SUB".equals(selected.getAccountType())){
			CashAccountsManagementPanel baform = new CashAccountsManagementPanel();
			baform.setAccountToUpdate(selected);
			DataCollectingHarmonyAction<BankAccount> bamAcc = new DataCollectingHarmonyAction<BankAccount>("Edit account...","shopinfo.png",baform,350,520);
			alist.add(bamAcc);
		}
		// The shop's own cash account, matched by account number ignoring case, is left without an
		// edit action, while other CASH accounts get one.
		if("CASH".equals(selected.getAccountType()) && !ShopAccountType.CASH_ACCOUNT.getAccountId().equalsIgnoreCase(selected.getAccountNo())){
			CashAccountsManagementPanel baform = new CashAccountsManagementPanel();
			baform.setAccountToUpdate(selected);
			DataCollectingHarmonyAction<BankAccount> bamAcc = new DataCollectingHarmonyAction<BankAccount>("Edit account...","shopinfo.png",baform,350,520);
			alist.add(bamAcc);
		}
		if("BANK".equals(selected.getAccountType())){
			BankAccountManagementPanel baform = new BankAccountManagementPanel();
			baform.setAccountToUpdate(selected);
			DataCollectingHarmonyAction<BankAccount> bamAcc = new DataCollectingHarmonyAction<BankAccount>("Edit bank account...","shopinfo.png",baform,350,520);
			alist.add(bamAcc);

			// The cash-movement actions get this model as well as the account.
			TransferCashToBankAction postcash = new TransferCashToBankAction(selected,this);
			alist.add(postcash);

			CollectCashFromBankAction takecash = new CollectCashFromBankAction(selected,this);
			alist.add(takecash);
		}

		if("SUB".equals(selected.getAccountType())){
			HAExtendedUIPluginAction transferMoney  = new HAExtendedUIPluginAction(L.say("Transfer Cash to Another Account...", new String[] {""}), "date16.png") {
				public void performAction(NiceDialogInteractionManager ops) {
					SimpleMoneyTransferChoiceInputPanel moneyTransfer = new SimpleMoneyTransferChoiceInputPanel();
					List<BankAccount> accounts = new ListLodgementBankAccountsOperation.ListAllBankAccountsOperation().operate();
					moneyTransfer.setModels(accounts);
					UserKeys ukey = getActionExecutedBy();
					moneyTransfer.setQuestion("Transfer from "+selected.getAccountName()+", Account No: "+selected.getAccountNo());
					// Blocks until the dialog closes. A null result means no destination was
					// chosen, and nothing is posted.
					BankAccount destinationAcc = (BankAccount) ops.takeInputBeforeContinue(moneyTransfer, 600, 450);
					if(destinationAcc!=null){
						BankAccount source = selected;
						Date tdate = moneyTransfer.getDateOfTransaction();
						Long amount = moneyTransfer.getCashValue();
						String remarks = moneyTransfer.getRemarks();
						// The selected SUB account is the source of the posting.
						AccountsManager.TransferMoneyFromAccountToAccount transops = new AccountsManager.TransferMoneyFromAccountToAccount(source, destinationAcc, remarks, amount, tdate, ukey);
						Boolean posted = transops.operate();
						if(posted){
							// Only the closing-balance cache entries of both accounts are dropped,
							// and the opening-balance cache is left as it is. The next repaint of
							// column 5 recomputes both balances.
							refreshAccount(destinationAcc);
							refreshAccount(source);
							ops.notifyAndContinue("Money transfers successfully");	
						}		
					}
				}

			};
			alist.add(transferMoney);
		}else{
			// Every non-SUB account gets the general transfer and the eNaira option instead.
			HAExtendedUIPluginAction transferMoney  = new HAExtendedUIPluginAction(L.say("Transfer Money...", new String[] {""}), "date16.png") {
				public void performAction(NiceDialogInteractionManager ops) {
					SimpleMoneyTransferChoiceInputPanel moneyTransfer = new SimpleMoneyTransferChoiceInputPanel();
					List<BankAccount> accounts = new ListLodgementBankAccountsOperation.ListAllBankAccountsOperation().operate();
					moneyTransfer.setModels(accounts);
					UserKeys ukey = getActionExecutedBy();
					moneyTransfer.setQuestion("Transfer from "+selected.getAccountName()+", Account No: "+selected.getAccountNo());
					BankAccount destinationAcc = (BankAccount) ops.takeInputBeforeContinue(moneyTransfer, 600, 450);
					if(destinationAcc!=null){
						BankAccount source = selected;
						Date tdate = moneyTransfer.getDateOfTransaction();
						Long amount = moneyTransfer.getCashValue();
						String remarks = moneyTransfer.getRemarks();
						AccountsManager.TransferMoneyFromAccountToAccount transops = new AccountsManager.TransferMoneyFromAccountToAccount(source, destinationAcc, remarks, amount, tdate, ukey);
						Boolean posted = transops.operate();
						if(posted){
							refreshAccount(source);
							refreshAccount(destinationAcc);
							ops.notifyAndContinue("Money transfers successfully");	
						}		
					}
				}

			};
			alist.add(transferMoney);
			HAExtendedUIPluginAction enairaAccept = new HAExtendedUIPluginAction(L.say("Set as eNaira settlment account...", new String[] {""}), "date16.png") {
				public void performAction(NiceDialogInteractionManager ops) {
					// Stores the account number under the binder key def.pos.enaira.bankid;
					// nothing else happens and no message is shown.
					HADataBinder.set("def.pos.enaira.bankid",selected.getAccountNo());
					
				}
			};
			alist.add(enairaAccept);
		}

		HAExtendedUIPluginAction transferMoney  = new HAExtendedUIPluginAction(L.say("Reload Account Balance...", new String[] {""}), "date16.png") {
			public void performAction(NiceDialogInteractionManager ops) {
				{
					
					// refreshAccount only clears an entry that is already cached.
					// fireTableDataChanged then makes column 5 repaint, which submits a new
					// computation for this account.
					refreshAccount(selected);
					fireTableDataChanged();
				}
			}

		};
		alist.add(transferMoney);

		// A CASH type, or the shop cash account's number (ignoring case), opens the CASH_ACCOUNT
		// journal titled "Cash at Hand". Any other account opens the BANK_ACCOUNT journal filtered
		// by its own account number.
		if("CASH".equals(selected.getAccountType()) || ShopAccountType.CASH_ACCOUNT.getAccountId().equalsIgnoreCase(selected.getAccountNo())){
			HAExtendedUIPluginAction openJournal = new HAExtendedUIPluginAction(L.say("Open cash journal entries...", new String[] {""}), "date16.png") {
				public void performAction(NiceDialogInteractionManager ops) {
					TrialBalanceAccountPanel tBalance = new TrialBalanceAccountPanel();
					tBalance.configure(L.say("#1 Records",new String[]{"Cash at Hand"}),ShopAccountType.CASH_ACCOUNT);
					ops.viewDataBeforeContinue(tBalance,940, 700,false);
					Global.log(this, "Table Openng");
				}
			};
			alist.add(openJournal);
		}else{
			HAExtendedUIPluginAction openJournal = new HAExtendedUIPluginAction(L.say("Open journal entries...", new String[] {""}), "date16.png") {
				public void performAction(NiceDialogInteractionManager ops) {
					TrialBalanceAccountPanel tBalance = new TrialBalanceAccountPanel();
					tBalance.configure(L.say("#1 Records",new String[]{selected.getAccountName()}), ShopAccountType.BANK_ACCOUNT,selected.getAccountNo());
					ops.viewDataBeforeContinue(tBalance,940, 700,false);
					Global.log(this, "Table Openng");
				}
			};
			alist.add(openJournal);
		}
		return alist;
	}

	@Override
	public int getColumnCount() {
		// Must stay equal to the number of named columns, 0 to 8, in getColumnName and getValueAt.
		return 9;
	}
	public void setStart(Date start){
		this.start = start;
	}
	public void setEnd(Date end){
		this.end = end;
	}

	/**
	 * Returns three comma-separated numbers per column; columns 6 to 8 all fall to the default
	 * string.
	 */
	protected String getColumnDimensions(int columnIndex) {
		switch(columnIndex){
		case 0:
			return "50,70,100"; 
		case 1:
			return "100,280,350";
		case 2:
			return "150,160,250";
		case 3:
			return "100,260,350";
		case 4:
			return "100,160,250";
		case 5:
			return "100,160,250";
		default:
			return "100,120,150"; 
		}
	}


	public String getColumnName(int columnIndex) {
		switch(columnIndex){
		case 0:
			return "S/N";
		case 1:
			return "Acc. Holder";
		case 2:
			return "Acc. No";
		case 3:
			return "Acc. Title";
		case 4:
			return "Opening Bal.";
		case 5:
			return "Closing Bal.";
		case 6:
			return "Account Type";
		case 7:
			return "Function";
		case 8:
			return "Date Created";
		default:
			return "";
		}
	}

	/**
	 * Computes one account's balance off the event thread and publishes it through the shared map.
	 * The sum operation depends on the account: type CASH or the cash account number uses physical
	 * cash, type PETTY or the petty cash account number uses petty cash, and anything else uses
	 * the bank-account trace sum for its number.
	 */
	private final static class ComputeAccountBalanceForItemRunnable implements Runnable{

		final private BankAccount tr;
		final private Map<String, Long> profitMap;
		final private int row;
		final private int col;
		final private ContextTableModel model;
		final private Date closeDate;
		public ComputeAccountBalanceForItemRunnable(BankAccount tr, Map<String, Long> profitMap, int row, int col, ContextTableModel model){
			this.tr = tr;
			this.profitMap = profitMap;
			this.row = row;
			this.col = col;
			this.model = model;
			// A null closeDate selects the undated total sums instead of balances at a date.
			this.closeDate = null;
		}
		public ComputeAccountBalanceForItemRunnable(BankAccount tr, Date closeDate, Map<String, Long> profitMap, int row, int col, ContextTableModel model){
			this.tr = tr;
			this.profitMap = profitMap;
			this.row = row;
			this.col = col;
			this.model = model;
			this.closeDate = closeDate;
		}
		@Override
		public void run() {
			Long chng = 0L;
			// The type and account-number checks here are case-sensitive, unlike the ignore-case
			// check in loadRelevantAction.
			if("CASH".equals(tr.getAccountType()) || ShopAccountType.CASH_ACCOUNT.getAccountId().equals(tr.getAccountNo())){
				if(closeDate==null){
					chng = getNetPhysicalCash();	
				}else {
					chng = getNetPhysicalCashBalAtDate(closeDate);
				}
				// The balance is also cached on the entity itself, and it is persisted only when
				// the entity has an id, that is, when it is already stored.
				tr.setCachedLastBalance(chng);
				tr.setCacheAvailable(true);
				if(tr.getId()!=null) new DefaultUpdateDataOperation(tr).operate();			
				// The map is written only after the persistence step, so the cell keeps its
				// placeholder until the update operation returns.
				profitMap.put(tr.getAccountNo(), chng);
				// Swing table events belong on the event thread. Firing this cell makes the table
				// call getValueAt again for the same row and column, which now finds the cached
				// value.
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						model.fireTableCellUpdated(row,col);
					}
				});
			}else{
				if("PETTY".equals(tr.getAccountType()) || ShopAccountType.PETTY_CASH_ACCOUNT.getAccountId().equals(tr.getAccountNo())){
					if(closeDate==null){
						chng = getNetPettyPhysicalCash();	
					}else{
						chng = getNetPettyPhysicalCashForDate(closeDate);
					}
					tr.setCachedLastBalance(chng);
					tr.setCacheAvailable(true);
					if(tr.getId()!=null) new DefaultUpdateDataOperation(tr).operate();			
					profitMap.put(tr.getAccountNo(), chng);
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							model.fireTableCellUpdated(row,col);
						}
					});

				}else{
					// Any other type, including SUB and BANK, is summed as a bank account by its
					// account number.
					if(closeDate==null){
						chng = getBalanceOfAccount(tr);
					}else{
						chng = getBalanceOfAccountForDate(closeDate,tr);	
					}
					tr.setCachedLastBalance(chng);
					tr.setCacheAvailable(true);
					if(tr.getId()!=null) new DefaultUpdateDataOperation(tr).operate();			
					profitMap.put(tr.getAccountNo(), chng);
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							model.fireTableCellUpdated(row,col);
						}
					});
				}
			}

		}

		/**
		 * Each helper builds one AccountsManager operation and returns what operate gives back;
		 * the initial 0L is always overwritten.
		 */
		private Long getBalanceOfAccount(BankAccount bank)
		{		Long average = 0L;
		AccountsManager.SumShopAccountByTraceInformationOperation sumall = new AccountsManager.SumShopAccountByTraceInformationOperation(ShopAccountType.BANK_ACCOUNT, bank.getAccountNo());
		average = sumall.operate();
		return average;
		}
		private Long getBalanceOfAccountForDate(Date date, BankAccount bank)
		{		Long average = 0L;
		AccountsManager.SumShopAccountByTraceInformationAtDateOperation sumall = new AccountsManager.SumShopAccountByTraceInformationAtDateOperation(ShopAccountType.BANK_ACCOUNT, bank.getAccountNo(),date);
		average = sumall.operate();
		return average;
		}
		private Long getNetPhysicalCash()
		{		Long average = 0L;
		AccountsManager.SumPhysicalCashOperation sumall = new AccountsManager.SumPhysicalCashOperation();
		average = sumall.operate();
		return average;
		}	
		private Long getNetPhysicalCashBalAtDate(Date date)
		{		Long average = 0L;
		AccountsManager.SumPhysicalCashForDateOperation sumall = new AccountsManager.SumPhysicalCashForDateOperation(date);
		average = sumall.operate();
		return average;
		}
		private Long getNetPettyPhysicalCash()
		{		Long average = 0L;
		AccountsManager.SumPettyCashOperation sumall = new AccountsManager.SumPettyCashOperation();
		average = sumall.operate();
		return average;
		}	
		private Long getNetPettyPhysicalCashForDate(Date date)
		{		Long average = 0L;
		AccountsManager.SumPettyCashForDateOperation sumall = new AccountsManager.SumPettyCashForDateOperation(date);
		average = sumall.operate();
		return average;
		}	
	}
	/**
	 * Clears only the closing-balance cache and fires no event, so the values are recomputed on
	 * the next repaint.
	 */
	public void refreshAllAccounts(){
		profitMap.clear();
	}
	/**
	 * Does nothing for null or for an account with no cached closing balance. Otherwise it marks
	 * the entity's cache unavailable, removes the entry and persists the entity if it has an id.
	 */
	public void refreshAccount(BankAccount br){
		if(br==null){
			return;
		}
		
		if(profitMap.containsKey(br.getAccountNo())){
			br.setCacheAvailable(false);
			profitMap.remove(br.getAccountNo());
			if(br.getId()!=null) new DefaultUpdateDataOperation(br).operate();
			
		}
	}
	/**
	 * Total of all payments posted to the account, as summed by the listing operation; the
	 * overload below limits it to a date range.
	 */
	public Long getTotalAmountinFlow(BankAccount bank){
		Long average = 0L;
		ListLodgementBankAccountsOperation.SumAllPaymentsPostedToBankAccount sumall = new ListLodgementBankAccountsOperation.SumAllPaymentsPostedToBankAccount(bank);
		average = sumall.operate();
		return average;
	}
	public Long getTotalAmountinFlow(BankAccount bank,Date start,Date end){
		Long average = 0L;
		ListLodgementBankAccountsOperation.SumAllPaymentsPostedToBankAccountByDate sumall = new ListLodgementBankAccountsOperation.SumAllPaymentsPostedToBankAccountByDate(bank,start,end);
		average = sumall.operate();
		return average;
	}
	/**
	 * Columns 0 to 3 and 6 to 8 come straight from the entity. Columns 4 and 5 return formatted
	 * cached balances, or a placeholder while a background computation is pending.
	 */
	public Object getValueAt(int rowIndex, int columnIndex) {
		BankAccount tr = get(rowIndex);
		tr.getBankPOSRate();

		switch(columnIndex){
		case 0:
			// The serial number is the one-based row position, so it changes whenever rows are
			// reordered.
			return String.valueOf(rowIndex+1);
		case 1:
			// The suffix is appended with no space, so a disabled account whose bank name is "X"
			// shows as "X(Disabled)".
			return tr.getBankName()+""+(tr.getActive()? "":"(Disabled)");
		case 2:
			return tr.getAccountNo();
		case 3:
			return tr.getAccountName();
		case 4:
			if(this.closingaccBalMap!=null){
				// Built anew on each call, from CommonDateUtils.nextNDays(-1) passed through
				// endOfThisDateAtMidnight; it is used only on a cache miss.
				Date closingDate = CommonDateUtils.endOfThisDateAtMidnight(CommonDateUtils.nextNDays(-1));
				Long profitEst =  closingaccBalMap.get(tr.getAccountNo());
				// Until the runnable stores its result, every repaint of this cell submits another
				// computation for the same account.
				if(profitEst==null){						
					ComputeAccountBalanceForItemRunnable loadRun = new ComputeAccountBalanceForItemRunnable(tr,closingDate,closingaccBalMap,rowIndex,columnIndex,this);
					UIContext.get().getSystemThreadService().submit(loadRun);
					return "<i>Loading Balance...</i>";
				}else if(profitEst.equals(-1L)){			
					return "Not Accessible";
				}else{
					return CommonMathsUtil.formatToOrdinaryViewable(profitEst);
				}
			}else{
				return "---";
			}
		case 5:
			if(this.profitMap!=null){
				Long profitEst =  profitMap.get(tr.getAccountNo());
				if(profitEst==null){						
					// Uses the undated constructor, so the runnable computes the current total
					// rather than a balance at a date.
					ComputeAccountBalanceForItemRunnable loadRun = new ComputeAccountBalanceForItemRunnable(tr,profitMap,rowIndex,columnIndex,this);
					UIContext.get().getSystemThreadService().submit(loadRun);
					return "<i>Loading Balance...</i>";
					
				}else if(profitEst.equals(-1L)){			
					return "Not Accessible";
				}else{
					return CommonMathsUtil.formatToOrdinaryViewable(profitEst);
				}
			}else{
				return "---";
			}
		case 6:
			return tr.getAccountType();
		case 7:
			return tr.getPaymentTerminalType();
			
		case 8:
			return CommonDateUtils.formatDate3(tr.getCreationDate());
			
		default:
			return "";
		}

	}

	/**
	 * Unlike setStart and setEnd, this also fires a full data change so the table redraws.
	 */
	public void configureDate(Date start,Date end){
		this.start = start;
		this.end = end;
		fireTableDataChanged();
	}
	/**
	 * Every column reports String, matching the formatted text that getValueAt returns.
	 */
	public Class<?>getColumnClass(int column) {
		return String.class;
	}
	/**
	 * The table is read-only; account changes go through the context actions.
	 */
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return false;
	}
}
