/*
 * Builds and persists one ledger line in ShopAccountChart for a given account type, amount and
 * debit or credit mode, then calls cloudSync on it. Callers build one instance per posting, may
 * call setStoreId, and run performBusiness inside their own EntityManager work.
 */
package com.daldevex.salespoint.operations.accounts;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.salespoint.entities.ShopAccountChart;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.UserKeys;

import java.util.Date;

import javax.persistence.EntityManager;

public class AccountsPostingOperation extends AbstractWriteDataOperation {

	
	private final ShopAccountType accountType;
	private final Long amount;
	private final AccountsManager.AccountMode amode;
	private final String remarks;
	private final String accountTraceInfo;
	private final Class entityDomain;
	private final Long accTraceId;
	private final Date entryDate;
	private final UserKeys ukey;
	/**
	 * This is the only field set after construction; unless setStoreId is called before
	 * performBusiness, the entry's shop id stays null.
	 */
	private String storeId;
	private final String transactionId;
	/**
	 * User recorded as transactionBy; the shorter constructor makes this the same user as ukey,
	 * which becomes the sales person.
	 */
	private UserKeys transactby;
	
	public AccountsPostingOperation(ShopAccountType accountType, Long amount, AccountsManager.AccountMode amode,String remarks,Class entityDomain, Long objId, String accountTraceInfo, Date entryDate, UserKeys ukey,String transactionId){
		this.accountType=accountType;
		this.amount=amount;
		this.amode=amode;
		this.ukey=ukey;
		this.remarks=remarks;
		this.accountTraceInfo=accountTraceInfo;
		this.entityDomain=entityDomain;
		this.accTraceId=objId;
		this.entryDate=entryDate;
		this.transactionId=transactionId;
		this.transactby=ukey;
	}
	
	public AccountsPostingOperation(ShopAccountType accountType, Long amount, AccountsManager.AccountMode amode,String remarks,Class entityDomain, Long objId, String accountTraceInfo, Date entryDate, UserKeys ukey,String transactionId, UserKeys transactby){
		this.accountType=accountType;
		this.amount=amount;
		this.amode=amode;
		this.ukey=ukey;
		this.remarks=remarks;
		this.accountTraceInfo=accountTraceInfo;
		this.entityDomain=entityDomain;
		this.accTraceId=objId;
		this.entryDate=entryDate;
		this.transactionId=transactionId;
		this.transactby=transactby;
	}
	
	@Override
	public void performBusiness(EntityManager em) throws Exception {
		ShopAccountChart shopChart=new ShopAccountChart();
		shopChart.setAccountType(this.accountType);
		shopChart.setAccountHeader(accountType);
		
		// amode must be non-null, since switching on a null enum throws NullPointerException.
		switch(amode){
			case CREDIT:
				shopChart.setCredit(Boolean.TRUE);
				shopChart.setDebit(Boolean.FALSE);
				shopChart.setCreditAmount(amount);
				shopChart.setDebitAmount(0L);
				shopChart.setAmount(amount);
				break;
				
			case DEBIT:
				shopChart.setCredit(Boolean.FALSE);
				shopChart.setDebit(Boolean.TRUE);
				shopChart.setCreditAmount(0L);
				shopChart.setDebitAmount(amount);
				// Debits store a negated signed amount while credits keep it positive, so a 500
				// debit gives amount -500 and debitAmount 500.
				shopChart.setAmount(0L-amount);
				break;
				
			default:
				break;
		}
		
		shopChart.setEntryDomainName(entityDomain.getSimpleName());
		shopChart.setAccountId(accountType.getAccountId());
		shopChart.setAccountName(accountType.getDescribeInfo());
		shopChart.setAccountClass(accountType.getAccClass().name());
		shopChart.setEntryTraceDbId(accTraceId);
		shopChart.setEntryTraceRef(accountTraceInfo);
		// The one entryDate fills both the entry time and the entry date.
		shopChart.setEntryTime(entryDate);
		shopChart.setEntryDate(entryDate);
		shopChart.setTransactionId(transactionId);
		shopChart.setCurrentBalance(0L);
		shopChart.setEntryRemarks(remarks);
		shopChart.setShopId(storeId);
		shopChart.setSynchedOnline(Boolean.FALSE);
		shopChart.setLastUpdatedTime(new Date());
		// A new key from generateKey becomes the entry id for each posting.
		String entryId=CommonRandomNoUtils.generateKey(17);
		shopChart.setEntryId(entryId);
		em.persist(shopChart);
		
		// The chart is managed after persist, so users attached here are still written when the
		// context flushes; each user is reloaded by id and skipped when absent or unsaved.
		if(transactby!=null && transactby.getId()!=null){
			UserKeys uktran=em.find(UserKeys.class, transactby.getId());
			shopChart.setTransactionBy(uktran);
		}
		
		if(ukey!=null && ukey.getId()!=null){
			UserKeys uk=em.find(UserKeys.class, ukey.getId());
			shopChart.setSalesPerson(uk);
		}
		
		// cloudSync runs last so it sees the entry with its users attached.
		cloudSync(em, new Object[]{shopChart});
	}

	public String getStoreId() {
		return storeId;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}
}
