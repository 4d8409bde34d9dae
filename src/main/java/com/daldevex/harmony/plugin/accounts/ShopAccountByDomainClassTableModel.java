/*
 * Backs a read-only table of ledger entries (ShopAccountChart) for one domain class and id,
 * optionally narrowed to one account type. The constructor picks the list operation, and
 * updateModelByParameters swaps in a date-bounded one and rebuilds trial-balance totals. Those
 * totals, per-header debit and credit sums and a header list sorted by cardinal index, come from
 * whatever getDataList holds when generateTrialBalance runs. getValueAt turns each entry into
 * seven string columns, recomputes the running balance on every call, and shows the credit and
 * debit totals on a row whose index equals getActualRowCount.
 */
package com.daldevex.harmony.plugin.accounts;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.salespoint.entities.ShopAccountChart;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.gui.desktop.components.paging.PageParams;
import com.daldevex.salespoint.operations.accounts.AccountsManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.EnumMap;
import java.util.LinkedList;
import java.util.List;

public class ShopAccountByDomainClassTableModel extends AbstractDataManagementTableModel<ShopAccountChart>{

    /**
     * Raw Class of the domain whose accounts are listed; it is passed to every list operation
     * together with domainId.
     */
    private Class accType;
    private Long domainId;
    /**
     * Null when built with the two-argument constructor, and it is still passed to the dated
     * operation in updateModelByParameters.
     */
    private ShopAccountType accountType;
    /**
     * Per-header sums of credit and debit amounts, rebuilt from scratch by each
     * generateTrialBalance call.
     */
    private EnumMap<ShopAccountType,Long>creditMap;
    private EnumMap<ShopAccountType,Long>debitMap;
    /**
     * Distinct account headers in the current data, sorted by cardinal index.
     */
    private List<ShopAccountType>accountSet;
    /**
     * Shown on the totals row, and zero until generateTrialBalance has run.
     */
    private long totalCredit;
    private long totalDebit;
    private boolean checkAccountsMode;
    /**
     * Scratch list reused by getValueAt; it is cleared and refilled on each call, so it holds no
     * state between cells.
     */
    private LinkedList<Long> commulativesList;
    private PageParams page;
    private int pageViewSize;


    public ShopAccountByDomainClassTableModel(Class accType, Long domainId) {
        this.accType = accType;
        this.domainId=domainId;
        // The raw cast lets the operation be passed to setOperation as an
        // AbstractReadListOperation.
        setOperation((AbstractReadListOperation)new AccountsManager.ListAccountByDomainClassOperation(accType,domainId));
        commulativesList=new LinkedList();
    }
    public ShopAccountByDomainClassTableModel(Class accType, Long domainId,ShopAccountType accountType) {
        this.accType = accType;
        this.domainId=domainId;
        this.accountType=accountType;
        setOperation((AbstractReadListOperation)new AccountsManager.ListAccountByDomainClassForTypeOperation(accType,domainId,accountType));
        commulativesList=new LinkedList();
    }

    public Class getAccType() {
        return accType;
    }

    public Long getDomainId() {
        return domainId;
    }

    @Override
    public void updateModelByParameters(Date start, Date end, Object parameterObj) {
        // A null parameter object leaves both the current operation and the totals untouched.
        if (parameterObj != null) {
            AccountsManager.ListAccountByDomainClassForTypeByDateOperation listIncomes = new AccountsManager.ListAccountByDomainClassForTypeByDateOperation(accType, domainId,accountType, start, end);
            setOperation((AbstractReadListOperation)listIncomes);
            // Totals are computed from getDataList at this point, after the new operation has been
            // set.
            generateTrialBalance(start, end);

        }
    }

    public List<ShopAccountChart> getAccounts() {
        return getDataList();
    }

            /**
             * Resets all totals and maps first, so repeated calls never add to earlier results;
             * for example two entries under one header with debits 100 and 50 give that header a
             * debit sum of 150.
             */
            public void generateTrialBalance(Date start,Date endDate){
            totalCredit = 0;
            totalDebit = 0;
            accountSet = new ArrayList<ShopAccountType>();
            debitMap = new EnumMap<ShopAccountType,Long>(ShopAccountType.class);
            creditMap = new EnumMap<ShopAccountType,Long>(ShopAccountType.class);
            List<ShopAccountChart> charts = getDataList();
            for (ShopAccountChart shopAccountChart : charts) {
                totalCredit+= shopAccountChart.getCreditAmount();
                totalDebit+= shopAccountChart.getDebitAmount();
                
                if(debitMap.containsKey(shopAccountChart.getAccountHeader())){
                    Long debitVal=debitMap.get(shopAccountChart.getAccountHeader());
                    debitMap.put(shopAccountChart.getAccountHeader(),debitVal+shopAccountChart.getDebitAmount());
                }
                else{
                    debitMap.put(shopAccountChart.getAccountHeader(),shopAccountChart.getDebitAmount());
                }
                if(creditMap.containsKey(shopAccountChart.getAccountHeader())){
                    Long creditVal=creditMap.get(shopAccountChart.getAccountHeader());
                    creditMap.put(shopAccountChart.getAccountHeader(),creditVal+shopAccountChart.getCreditAmount());
                }
                else{
                    creditMap.put(shopAccountChart.getAccountHeader(),shopAccountChart.getCreditAmount());
                }
                // Keeps each header once by a linear contains check, then orders the list by the
                // sort below.
                if(!accountSet.contains(shopAccountChart.getAccountHeader())){
                    accountSet.add(shopAccountChart.getAccountHeader());
                }

            }
            Collections.sort(accountSet,new Comparator<ShopAccountType>() {
                @Override
                public int compare(ShopAccountType o1, ShopAccountType o2) {
                    // Ascending by cardinal index, compared as Integer values.
                    return Integer.valueOf(o1.getCardinalIndex()).compareTo(Integer.valueOf(o2.getCardinalIndex()));
                }
            });
         
        }            
                    
  


    @Override
    public int getColumnCount() {
        // Seven columns, 0 to 6, matching the cases in getValueAt and getColumnName.
        return 7;
    }

    @Override
    public int getRowCount() {
        return super.getRowCount();
    }

    public void refreshRecords(){
        reloadModel();
    }

    /**
     * Returns a per-column string of three comma-separated numbers; any index outside 0 to 6 gets
     * the default string.
     */
    public String getColumnDimensions(int columnIndex){
        switch (columnIndex){
            case 0: return "70,170,200";
            case 1: return "110,170,680";
            case 2: return "50,350,650";
            case 3: return "50,170,180";
            case 4: return "50,170,280";
            case 5: return "50,120,150";
            case 6: return "50,170,200";
            default: return "50,110,180";
        }
    }

    public boolean isCheckAccountsMode() {
        return checkAccountsMode;
    }

    public void setCheckAccountsMode(boolean checkAccountsMode) {
        this.checkAccountsMode = checkAccountsMode;
    }

    @Override
    public String getImageUrl(int rowIndex, int columnIndex) {
        return "";
    }

    @Override
    public String loadContextHeadingFor(int rowIndex, int columnIndex) {
        // Reads the data list directly, so rowIndex must point at a data row and not at the totals
        // row.
        ShopAccountChart inc=getDataList().get(rowIndex);
        return inc.getAccountName();
    }

    public PageParams getPage() {
        return page;
    }

    public void setPage(PageParams page, int pageViewSize) {
        this.page = page;
        this.pageViewSize = pageViewSize;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        // The index just past the last entry is the totals row, which fills only the marker,
        // label, credit and debit columns.
        if(rowIndex==this.getActualRowCount()){
            switch(columnIndex){
                case 0: return "---";
                case 2:return "Totals";
                case 3: return CommonMathsUtil.formatToViewable(totalCredit);
                case 4: return CommonMathsUtil.formatToViewable(totalDebit);
                default : return "";
            }
        }
        ShopAccountChart inc=get(rowIndex);
        // running balance: each row adds its amount to the previous row's balance, rebuilt from
        // row 0 up to this row, so rows may be rendered in any order. For example, amounts 100
        // and -30 give balances 100 and 70.
        commulativesList.clear();
        long running=0;
        for(ShopAccountChart row : getDataList().subList(0,rowIndex+1)){
            running+=row.getAmount();
            commulativesList.add(running);
        }
        switch(columnIndex){
            case 0: return CommonDateUtils.formatDateNTime(inc.getEntryTime());
            case 1: return inc.getTransactionId();
            case 2: return inc.getEntryRemarks()+" ("+inc.getEntryTraceRef()+")";
            case 3:return CommonMathsUtil.formatToOrdinaryViewable(inc.getCreditAmount());
            case 4:return CommonMathsUtil.formatToOrdinaryViewable(inc.getDebitAmount());
            case 5: {
                // The running balance for this row is the last value added, since the list is
                // rebuilt up to rowIndex.
                Long balance=commulativesList.get(rowIndex);
                // A positive balance is shown as is; zero or a negative balance shows its
                // magnitude in parentheses, for example -250 shows as (250).
                if(balance>0){
                    return CommonMathsUtil.formatToOrdinaryViewable(Math.abs(balance));
                }
                return "("+CommonMathsUtil.formatToOrdinaryViewable(Math.abs(balance))+")";
            }
            case 6: return inc.getEntryId();
            default : return "";
        }
    }

    @Override
    public Class getColumnClass(int columnIndex) {
        // Every column is reported as String because getValueAt returns formatted text or raw ids.
        return String.class;
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        // No cell can be edited, so this model only displays ledger rows.
        return false;
    }

    @Override
    public String getColumnName(int columnIndex) {
        switch(columnIndex){
            case 0:return "Trans. Date";
            case 1:return "Ref. Number";
            case 2: return "Transaction Details";
            case 3: return "Debits";
            case 4: return "Credits";
            case 5: return "Balance";
            case 6:return "Ledger ID";
            default: return "";
        }
    }
}
