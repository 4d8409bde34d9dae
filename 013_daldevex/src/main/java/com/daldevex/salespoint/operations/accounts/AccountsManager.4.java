package com.daldevex.salespoint.operations.accounts;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.sales.LoadSalesByCartNumber;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

/**
 * Nested write operations that post inventory, bank, cash and point-of-sale payment movements to the
 * accounts ledger.
 */
public class AccountsManager {

	/**
	 * Side of a posting. Each pair posted in this class has one DEBIT and one CREDIT leg of equal
	 * amount.
	 */
	public enum AccountMode {
		DEBIT, CREDIT
	}

	/**
	 * Moves stock value for one store from the main inventory to the branch. It credits
	 * INVENTORY_ACCOUNT and debits BRANCH_INVENTORY, both tagged with the store id and linked by
	 * connectCode.
	 */
	public  static final  class PostInventoryToBranchAccounts extends AbstractWriteDataOperation {
		private String remarks;
		private UnitPrice unitPrice;
		private ShopItem items;
		private Double qty;
		private UserKeys ukey;
		private String storeId;
		private String connectCode;

		public PostInventoryToBranchAccounts(ShopItem items, String remarks, UnitPrice unitPrice, Double qty,
				UserKeys ukey, String storeId, String connectCode) {
			super();
			this.remarks = remarks;
			this.unitPrice = unitPrice;
			this.qty = qty;
			this.ukey = ukey;
			this.storeId = storeId;
			this.connectCode = connectCode;
			this.items = items;
		}

		@Override
		public void performBusiness(EntityManager em) throws Exception {
			String transactionId = connectCode;

			Long unitCostOfItems = unitPrice.getCostPrice();
			Long inventoryDebit = CommonMathsUtil.multiply(unitCostOfItems, qty);
			// Both legs carry the same amount and transaction id so the pair balances. Despite its
			// name, inventoryDebit is also the credit leg's amount. The reference is the quantity
			// as text, so 4.0 is stored as "4.0".
			AccountsPostingOperation updateAccountsInventory = new AccountsPostingOperation(
					ShopAccountType.INVENTORY_ACCOUNT, inventoryDebit, AccountMode.CREDIT, remarks, ShopItem.class,
					items.getId(), String.valueOf(qty), new Date(), ukey, transactionId);
			updateAccountsInventory.setStoreId(storeId);
			updateAccountsInventory.performBusiness(em);

			AccountsPostingOperation updateBranchAccountsInventory = new AccountsPostingOperation(
					ShopAccountType.BRANCH_INVENTORY, inventoryDebit, AccountMode.DEBIT, remarks, ShopItem.class,
					items.getId(), String.valueOf(qty), new Date(), ukey, transactionId);
			updateBranchAccountsInventory.setStoreId(storeId);
			updateBranchAccountsInventory.performBusiness(em);
		}
	}

	/**
	 * Reverses PostInventoryToBranchAccounts for one store. It credits BRANCH_INVENTORY and debits
	 * INVENTORY_ACCOUNT.
	 */
	public  static final  class PostBranchBackToInventory extends AbstractWriteDataOperation {
		private String remarks;
		private UnitPrice unitPrice;
		private ShopItem items;
		private Double qty;
		private UserKeys ukey;
		private String storeId;
		private String connectCode;

		public PostBranchBackToInventory(ShopItem items, String remarks, UnitPrice unitPrice, Double qty,
				UserKeys ukey, String storeId, String connectCode) {
			super();
			this.remarks = remarks;
			this.unitPrice = unitPrice;
			this.qty = qty;
			this.ukey = ukey;
			this.storeId = storeId;
			this.connectCode = connectCode;
			this.items = items;
		}

		@Override
		public void performBusiness(EntityManager em) throws Exception {
			String transactionId = connectCode;

			Long unitCostOfItems = unitPrice.getCostPrice();
			Long inventoryDebit = CommonMathsUtil.multiply(unitCostOfItems, qty);

			AccountsPostingOperation updateAccountsInventory = new AccountsPostingOperation(
					ShopAccountType.BRANCH_INVENTORY, inventoryDebit, AccountMode.CREDIT, remarks, ShopItem.class,
					items.getId(), String.valueOf(qty), new Date(), ukey, transactionId);
			updateAccountsInventory.setStoreId(storeId);
			updateAccountsInventory.performBusiness(em);

			AccountsPostingOperation updateBranchAccountsInventory = new AccountsPostingOperation(
					ShopAccountType.INVENTORY_ACCOUNT, inventoryDebit, AccountMode.DEBIT, remarks, ShopItem.class,
					items.getId(), String.valueOf(qty), new Date(), ukey, transactionId);
			updateBranchAccountsInventory.setStoreId(storeId);
			updateBranchAccountsInventory.performBusiness(em);
		}

	}

	/**
	 * Reserves stock value for a layaway. It credits INVENTORY_ACCOUNT and debits
	 * RESERVED_INVENTORY, linked by the customer code.
	 */
	public  static final  class PostInventoryToLayawaysAccounts extends AbstractWriteDataOperation {
		private String remarks;
		private UnitPrice unitPrice;
		private ShopItem items;
		private Double qty;
		private UserKeys ukey;
		private String storeId;
		private String customerCode;

		public PostInventoryToLayawaysAccounts(ShopItem items, String remarks, UnitPrice unitPrice, Double qty,
				UserKeys ukey, String storeId, String customerCode) {
			super();
			this.remarks = remarks;
			this.unitPrice = unitPrice;
			this.qty = qty;
			this.ukey = ukey;
			this.storeId = storeId;
			this.customerCode = customerCode;
			this.items = items;
		}

		@Override
		public void performBusiness(EntityManager em) throws Exception {
			// The customer code doubles as the transaction id, so every layaway posting for one
			// customer carries the same id.
			String transactionId = customerCode;

			Long unitCostOfItems = unitPrice.getCostPrice();

			Long inventoryDebit = CommonMathsUtil.multiply(unitCostOfItems, qty);

			AccountsPostingOperation updateAccountsInventory = new AccountsPostingOperation(
					ShopAccountType.INVENTORY_ACCOUNT, inventoryDebit, AccountMode.CREDIT, remarks, ShopItem.class,
					items.getId(), String.valueOf(qty), new Date(), ukey, transactionId);
			updateAccountsInventory.setStoreId(storeId);
			updateAccountsInventory.performBusiness(em);

			AccountsPostingOperation updateBranchAccountsInventory = new AccountsPostingOperation(
					ShopAccountType.RESERVED_INVENTORY, inventoryDebit, AccountMode.DEBIT, remarks, ShopItem.class,
					items.getId(), String.valueOf(qty), new Date(), ukey, transactionId);
			updateBranchAccountsInventory.setStoreId(storeId);
			updateBranchAccountsInventory.performBusiness(em);
		}
	}

	/**
	 * Debits INVENTORY_ACCOUNT and credits BRANCH_INVENTORY. Unlike the Post operations, it takes
	 * no store id and tags neither posting with one.
	 */
	public  static final  class MoveInventoryFromBranchAccounts extends AbstractWriteDataOperation {
		private String remarks;
		private UnitPrice unitPrice;
		private ShopItem items;
		private Double qty;
		private UserKeys ukey;

		private String connectCode;

		public MoveInventoryFromBranchAccounts(ShopItem items, String remarks, UnitPrice unitPrice, Double qty,
				UserKeys ukey, String connectCode) {
			super();
			this.remarks = remarks;
			this.unitPrice = unitPrice;
			this.qty = qty;
			this.ukey = ukey;
			this.connectCode = connectCode;
			this.items = items;
		}

		@Override
		public void performBusiness(EntityManager em) throws Exception {
			String transactionId = connectCode;

			Long unitCostOfItems = unitPrice.getCostPrice();

			Long inventoryDebit = CommonMathsUtil.multiply(unitCostOfItems, qty);

			AccountsPostingOperation updateAccountsInventory = new AccountsPostingOperation(
					ShopAccountType.INVENTORY_ACCOUNT, inventoryDebit, AccountMode.DEBIT, remarks, ShopItem.class,
					items.getId(), String.valueOf(qty), new Date(), ukey, transactionId);
			updateAccountsInventory.performBusiness(em);

			AccountsPostingOperation updateBranchAccountsInventory = new AccountsPostingOperation(
					ShopAccountType.BRANCH_INVENTORY, inventoryDebit, AccountMode.CREDIT, remarks, ShopItem.class,
					items.getId(), String.valueOf(qty), new Date(), ukey, transactionId);
			updateBranchAccountsInventory.performBusiness(em);

		}
	}

	/**
	 * Releases reserved stock. It debits INVENTORY_ACCOUNT and credits RESERVED_INVENTORY, with no
	 * store id on either posting.
	 */
	public  static final  class MoveInventoryFromLayawayAccounts extends AbstractWriteDataOperation {
		private String remarks;
		private UnitPrice unitPrice;
		private ShopItem items;
		private Double qty;
		private UserKeys ukey;

		private String connectCode;

		public MoveInventoryFromLayawayAccounts(ShopItem items, String remarks, UnitPrice unitPrice, Double qty,
				UserKeys ukey, String connectCode) {
			super();
			this.remarks = remarks;
			this.unitPrice = unitPrice;
			this.qty = qty;
			this.ukey = ukey;
			this.connectCode = connectCode;
			this.items = items;
		}

		@Override
		public void performBusiness(EntityManager em) throws Exception {
			String transactionId = connectCode;

			Long unitCostOfItems = unitPrice.getCostPrice();

			Long inventoryDebit = CommonMathsUtil.multiply(unitCostOfItems, qty);

			AccountsPostingOperation updateAccountsInventory = new AccountsPostingOperation(
					ShopAccountType.INVENTORY_ACCOUNT, inventoryDebit, AccountMode.DEBIT, remarks, ShopItem.class,
					items.getId(), String.valueOf(qty), new Date(), ukey, transactionId);
			updateAccountsInventory.performBusiness(em);

			AccountsPostingOperation updateBranchAccountsInventory = new AccountsPostingOperation(
					ShopAccountType.RESERVED_INVENTORY, inventoryDebit, AccountMode.CREDIT, remarks, ShopItem.class,
					items.getId(), String.valueOf(qty), new Date(), ukey, transactionId);
			updateBranchAccountsInventory.performBusiness(em);

		}
	}

	/**
	 * Holds the outgoing items, transaction number, movement date and remarks of a stock movement.
	 */
	public static final class InventoryMovementOperation extends AbstractWriteDataOperation {
		private final List<ShopItemView> outgoingItems;

		private final String transactionNo;

		private final Date movementDate;

		private final String remarks;

		public InventoryMovementOperation(List<ShopItemView> outgoingItems, String transactionNo, Date movementDate,
				String remarks) {
			super();
			this.outgoingItems = outgoingItems;
			this.transactionNo = transactionNo;
			this.movementDate = movementDate;
			this.remarks = remarks;
		}

		@Override
		public void performBusiness(EntityManager em) throws Exception {
			// Posts nothing to the accounts.
		}

	}

	/**
	 * Withdraws cash from a bank account. It credits BANK_ACCOUNT and debits CASH_ACCOUNT, with
	 * both legs referencing the bank account.
	 */
	public final static class ConvertBankMoneyToCash extends AbstractWriteDataOperation {
		private BankAccount account;
		private Long cashAmount;
		private Date collectDate;
		private UserKeys ukey;
		private String remarks;

		public ConvertBankMoneyToCash(BankAccount account, String remarks, Long cashAmount, Date collectDate,
				UserKeys ukey) {
			super();
			this.account = account;
			this.cashAmount = cashAmount;
			this.collectDate = collectDate;
			this.remarks = remarks;
			this.ukey = ukey;
		}

		@Override
		public void performBusiness(EntityManager em) throws Exception {

			// A fresh 14 character key links the two legs, so running the operation twice posts
			// two separate pairs.
			String transactionId = CommonRandomNoUtils.generateKey(14);

			AccountsPostingOperation acash1 = new AccountsPostingOperation(ShopAccountType.BANK_ACCOUNT, cashAmount,
					AccountMode.CREDIT, remarks, BankAccount.class, account.getId(), account.getAccountNo(),
					collectDate, ukey, transactionId);

			acash1.performBusiness(em);
			AccountsPostingOperation acash2 = new AccountsPostingOperation(ShopAccountType.CASH_ACCOUNT, cashAmount,
					AccountMode.DEBIT, remarks, BankAccount.class, account.getId(), account.getAccountNo(),
					collectDate, ukey, transactionId);

			acash2.performBusiness(em);

		}
	}

	/**
	 * Both legs post to BANK_ACCOUNT and differ only in the referenced account. The debit goes to
	 * the destination and the credit to the source.
	 */
	public final static class ConvertBankMoneyToBankMoney extends AbstractWriteDataOperation {
		private BankAccount sourceaccount, destaccount;
		private Long cashAmount;
		private Date collectDate;
		private UserKeys ukey;
		private String remarks;

		public ConvertBankMoneyToBankMoney(BankAccount sourceaccount, BankAccount destaccount, String remarks,
				Long cashAmount, Date collectDate, UserKeys ukey) {
			super();
			this.destaccount = destaccount;
			this.sourceaccount = sourceaccount;
			this.cashAmount = cashAmount;
			this.collectDate = collectDate;
			this.remarks = remarks;
			this.ukey = ukey;
		}

		@Override
		public void performBusiness(EntityManager em) throws Exception {

			String transactionId = CommonRandomNoUtils.generateKey(14);

			AccountsPostingOperation acash1 = new AccountsPostingOperation(ShopAccountType.BANK_ACCOUNT, cashAmount,
					AccountMode.DEBIT, remarks, BankAccount.class, destaccount.getId(), destaccount.getAccountNo(),
					collectDate, ukey, transactionId);

			acash1.performBusiness(em);
			AccountsPostingOperation acash2 = new AccountsPostingOperation(ShopAccountType.BANK_ACCOUNT, cashAmount,
					AccountMode.CREDIT, remarks, BankAccount.class, sourceaccount.getId(), sourceaccount.getAccountNo(),
					collectDate, ukey, transactionId);

			acash2.performBusiness(em);

		}
	}

	/**
	 * Moves cash from the POS account to petty cash. The credit is posted under the source user
	 * and the debit under the destination user.
	 */
	public final static class ConvertPOSAccountToPettyCash extends AbstractWriteDataOperation {
		private BankAccount account;
		private Long cashAmount;
		private Date collectDate;
		private UserKeys sourceUser;
		private String remarks;
		private UserKeys destinationUser;

		public ConvertPOSAccountToPettyCash(BankAccount account, String remarks, Long cashAmount, Date collectDate,
				UserKeys sourceUser, UserKeys destinationUser) {
			super();
			this.account = account;
			this.cashAmount = cashAmount;
			this.collectDate = collectDate;
			this.remarks = remarks;
			this.sourceUser = sourceUser;
			this.destinationUser = destinationUser;
		}

		@Override
		public void performBusiness(EntityManager em) throws Exception {

			String transactionId = CommonRandomNoUtils.generateKey(14);

			// Both users are reloaded by id so the postings reference instances managed by this
			// entity manager. For an unknown id find returns null, and the destination leg's getId
			// call then throws.
			UserKeys msourceUser = em.find(UserKeys.class, sourceUser.getId());
			UserKeys mdestinationUser = em.find(UserKeys.class, destinationUser.getId());

			AccountsPostingOperation acash1 = new AccountsPostingOperation(ShopAccountType.POS_ACCOUNT, cashAmount,
					AccountMode.CREDIT, remarks, BankAccount.class, account.getId(), account.getAccountNo(),
					collectDate, msourceUser, transactionId);

			acash1.performBusiness(em);
			// This leg references the destination user rather than the bank account and has an
			// empty reference string. Its remarks are built from the account number, not from the
			// caller's remarks.
			AccountsPostingOperation acasht = new AccountsPostingOperation(ShopAccountType.PETTY_CASH_ACCOUNT,
					cashAmount, AccountMode.DEBIT, L.say("POS Transfer #1", new String[] { account.getAccountNo() }),
					UserKeys.class, mdestinationUser.getId(), "", collectDate, mdestinationUser, transactionId);

			acasht.performBusiness(em);

		}
	}

	/**
	 * Resolves the bank from the track's lodgement bank id and the sale from its tracking code,
	 * then marks the track CASH. It debits POS_ACCOUNT and credits the sales person's
	 * PETTY_CASH_ACCOUNT.
	 */
	public final static class ConvertPOSPaymentToCashAccount extends AbstractWriteDataOperation {
		private BankAccount account;
		private Long cashAmount;
		private Date collectDate;
		private UserKeys sourceUser;
		private String remarks;
		private UserKeys destinationUser;
		private PaymentTrack track;

		public ConvertPOSPaymentToCashAccount(PaymentTrack track) {
			super();
			this.track = track;
		}

		@Override
		public void performBusiness(EntityManager em) throws Exception {

			// The tracking code serves both as the cart number that finds the sale and as the
			// transaction id that links the two postings.
			String transactionId = track.getTrackingCode();

			Sales sales = new LoadSalesByCartNumber(transactionId).performBusiness(em);

			sourceUser = sales.getSalesPerson();

			String lodgementBank = track.getLodgmentBankId();

			this.account = new ListLodgementBankAccountsOperation.LoadBankByAccountNumberOperation(lodgementBank)
					.performBusiness(em);

			// When no bank matches the track's lodgement bank id, the operation returns before the
			// track is changed or any posting is made, so nothing is half applied.
			if (this.account == null) {
				return;
			}

			cashAmount = track.getActualValue();
			collectDate = track.getLodgementTime();

			remarks = L.say("CONV CASH TO POS #1", new String[] { transactionId });

			// The sales person is reloaded through this entity manager for the petty cash leg. The
			// POS leg below still uses the instance taken from the sale.
			destinationUser = em.find(UserKeys.class, sourceUser.getId());

			// The track's payment type is changed and merged before any posting is made. The
			// managed copy that merge returns is not kept, so later changes to a detached track
			// would need another merge.
			track.setPaymentType(PaymentMethod.CASH);
			em.merge(track);

			AccountsPostingOperation acash1 = new AccountsPostingOperation(ShopAccountType.POS_ACCOUNT, cashAmount,
					AccountMode.DEBIT, remarks, BankAccount.class, account.getId(), account.getAccountNo(),
					collectDate, sourceUser, transactionId);

			acash1.performBusiness(em);
			AccountsPostingOperation acasht = new AccountsPostingOperation(ShopAccountType.PETTY_CASH_ACCOUNT,
					cashAmount, AccountMode.CREDIT, remarks, UserKeys.class, destinationUser.getId(), "", collectDate,
					destinationUser, transactionId);

			acasht.performBusiness(em);

		}
	}

	/**
	 * Works like ConvertPOSPaymentToCashAccount, but debits BANK_ACCOUNT instead of POS_ACCOUNT.
	 */
	public final static class ConvertBankTransferPaymentToCashAccount extends AbstractWriteDataOperation {
		private BankAccount account;
		private Long cashAmount;
		private Date collectDate;
		private UserKeys sourceUser;
		private String remarks;
		private UserKeys destinationUser;
		private PaymentTrack track;

		public ConvertBankTransferPaymentToCashAccount(PaymentTrack track) {
			super();
			this.track = track;
		}

		@Override
		public void performBusiness(EntityManager em) throws Exception {

			String transactionId = track.getTrackingCode();

			Sales sales = new LoadSalesByCartNumber(transactionId).performBusiness(em);

			sourceUser = sales.getSalesPerson();

			String lodgementBank = track.getLodgmentBankId();

			this.account = new ListLodgementBankAccountsOperation.LoadBankByAccountNumberOperation(lodgementBank)
					.performBusiness(em);

			if (this.account == null) {
				return;
			}

			cashAmount = track.getActualValue();
			collectDate = track.getLodgementTime();

			remarks = L.say("CONV BANK TO CASH #1", new String[] { transactionId });

			// The sales person is reloaded for the petty cash leg. The bank leg below still uses
			// the instance taken from the sale.
			destinationUser = em.find(UserKeys.class, sourceUser.getId());

			track.setPaymentType(PaymentMethod.CASH);
			em.merge(track);

			AccountsPostingOperation acash1 = new AccountsPostingOperation(ShopAccountType.BANK_ACCOUNT, cashAmount,
					AccountMode.DEBIT, remarks, BankAccount.class, account.getId(), account.getAccountNo(),
					collectDate, sourceUser, transactionId);

			acash1.performBusiness(em);
			AccountsPostingOperation acasht = new AccountsPostingOperation(ShopAccountType.PETTY_CASH_ACCOUNT,
					cashAmount, AccountMode.CREDIT, remarks, UserKeys.class, destinationUser.getId(), "", collectDate,
					destinationUser, transactionId);

			acasht.performBusiness(em);

		}
	}

	/**
	 * The bank comes from the caller rather than a lookup, so there is no early return for a
	 * missing bank. The track is marked ECARD, then POS_ACCOUNT is debited and petty cash
	 * credited.
	 */
	public final static class ConvertCashPaymentToPOSAccount extends AbstractWriteDataOperation {
		private BankAccount account;
		private Long cashAmount;
		private Date collectDate;
		private UserKeys sourceUser;
		private String remarks;
		private UserKeys destinationUser;
		private PaymentTrack track;

		public ConvertCashPaymentToPOSAccount(PaymentTrack track,BankAccount bank) {
			super();
			this.track = track;
			this.account = bank;
		}

		@Override
		public void performBusiness(EntityManager em) throws Exception {

			String transactionId = track.getTrackingCode();

			Sales sales = new LoadSalesByCartNumber(transactionId).performBusiness(em);

			sourceUser = sales.getSalesPerson();

			// The track's lodgement bank id is overwritten with this account's number. A later
			// LoadBankByAccountNumberOperation on the same track, as the Convert...ToCashAccount
			// operations run, then resolves to this bank.
			track.setLodgmentBankId(account.getAccountNo());

			cashAmount = track.getActualValue();
			collectDate = track.getLodgementTime();

			remarks = L.say("CONV CASH TO POS #1", new String[] { transactionId });

			destinationUser = em.find(UserKeys.class, sourceUser.getId());

			track.setPaymentType(PaymentMethod.ECARD);
			em.merge(track);

			AccountsPostingOperation acash1 = new AccountsPostingOperation(ShopAccountType.POS_ACCOUNT, cashAmount,
					AccountMode.DEBIT, remarks, BankAccount.class, account.getId(), account.getAccountNo(),
					collectDate, sourceUser, transactionId);

			acash1.performBusiness(em);
			AccountsPostingOperation acasht = new AccountsPostingOperation(ShopAccountType.PETTY_CASH_ACCOUNT,
					cashAmount, AccountMode.CREDIT, remarks, UserKeys.class, destinationUser.getId(), "", collectDate,
					destinationUser, transactionId);

			acasht.performBusiness(em);

		}
	}

	/**
	 * The bank comes from the caller. The track is marked ETRANSFER, then BANK_ACCOUNT is debited
	 * and the sales person's petty cash credited.
	 */
	public final static class ConvertCashPaymentToTransferAccount extends AbstractWriteDataOperation {
		private BankAccount account;
		private Long cashAmount;
		private Date collectDate;
		private UserKeys sourceUser;
		private String remarks;
		private UserKeys destinationUser;
		private PaymentTrack track;

		public ConvertCashPaymentToTransferAccount(PaymentTrack track, BankAccount bank) {
			super();
			this.track = track;
			this.account = bank;
		}

		@Override
		public void performBusiness(EntityManager em) throws Exception {

			String transactionId = track.getTrackingCode();

			Sales sales = new LoadSalesByCartNumber(transactionId).performBusiness(em);

			sourceUser = sales.getSalesPerson();

			// The track's lodgement bank id is overwritten with this account's number, so a later
			// lookup by lodgement bank on this track resolves to this bank.
			track.setLodgmentBankId(account.getAccountNo());

			cashAmount = track.getActualValue();

			collectDate = track.getLodgementTime();

			remarks = L.say("CONV CASH TO POS #1", new String[] { transactionId });

			destinationUser = em.find(UserKeys.class, sourceUser.getId());

			track.setPaymentType(PaymentMethod.ETRANSFER);
			em.merge(track);

			AccountsPostingOperation acash1 = new AccountsPostingOperation(ShopAccountType.BANK_ACCOUNT, cashAmount,
					AccountMode.DEBIT, remarks, BankAccount.class, account.getId(), account.getAccountNo(),
					collectDate, sourceUser, transactionId);

			acash1.performBusiness(em);
			AccountsPostingOperation acasht = new AccountsPostingOperation(ShopAccountType.PETTY_CASH_ACCOUNT,
					cashAmount, AccountMode.CREDIT, remarks, UserKeys.class, destinationUser.getId(), "", collectDate,
					destinationUser, transactionId);

			acasht.performBusiness(em);

		}
	}
}
