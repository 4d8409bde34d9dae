/*
 * Builds the trial balance rows for one entry date. performBusiness loads each ShopAccountChart
 * row whose entryDate equals genDate and adds its debit and credit amounts per account header into
 * two EnumMaps. It records each header once in the order first seen, then sorts the headers by
 * cardinal index and emits one TrialBalanceObject per header.
 */
package com.daldevex.salespoint.operations.accounts;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.entities.ShopAccountChart;
import com.daldevex.salespoint.entities.ShopAccountType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.EnumMap;
import java.util.List;

import javax.persistence.EntityManager;

/**
 * Generate A Trial Balance for a date
 *
 */
public final class GenerateTrialBalanceEntries extends AbstractReadListOperation<AccountsManager.TrialBalanceObject> {

    /**
     * These accumulators are instance fields that performBusiness adds to without clearing them.
     * Each run therefore needs a fresh instance, or the sums from an earlier run carry over.
     */
    private EnumMap<ShopAccountType, Long> creditMap;
    private EnumMap<ShopAccountType, Long> debitMap;
    private List<ShopAccountType> accountSet;
    private long totalCredit;
    private long totalDebit;
    private Date genDate;

    public GenerateTrialBalanceEntries(Date genDate) {
        this.genDate = genDate;
        accountSet = new ArrayList<>();
        debitMap = new EnumMap<>(ShopAccountType.class);
        creditMap = new EnumMap<>(ShopAccountType.class);
    }

    @Override
    public List<AccountsManager.TrialBalanceObject> performBusiness(EntityManager em) throws Exception {

        // entryDate is matched by equality, so only rows stored with exactly genDate are included.
        List<ShopAccountChart> excludedServicesList = getQuery(em,
                "SELECT s FROM ShopAccountChart s WHERE s.entryDate = :date")
                .setParameter("date", genDate)
                .getResultList();
        List<AccountsManager.TrialBalanceObject> trialBalanceList = new ArrayList<>();
        for (ShopAccountChart shopAccountChart : excludedServicesList) {
            totalCredit += shopAccountChart.getDebitAmount();
            totalDebit += shopAccountChart.getCreditAmount();

            // The first row for a header stores its amount directly, and later rows add to it. For
            // example, debits of 100 then 50 for one header leave 150.
            if (debitMap.containsKey(shopAccountChart.getAccountHeader())) {
                Long debitVal = debitMap.get(shopAccountChart.getAccountHeader());
                debitMap.put(shopAccountChart.getAccountHeader(), debitVal + shopAccountChart.getDebitAmount());
            } else {
                debitMap.put(shopAccountChart.getAccountHeader(), shopAccountChart.getDebitAmount());
            }

            if (creditMap.containsKey(shopAccountChart.getAccountHeader())) {
                Long creditVal = creditMap.get(shopAccountChart.getAccountHeader());
                creditMap.put(shopAccountChart.getAccountHeader(), creditVal + shopAccountChart.getCreditAmount());
            } else {
                creditMap.put(shopAccountChart.getAccountHeader(), shopAccountChart.getCreditAmount());
            }

            // Membership in the list keeps each header once. Sorting waits until all rows have
            // been read.
            if (!accountSet.contains(shopAccountChart.getAccountHeader())) {
                accountSet.add(shopAccountChart.getAccountHeader());
            }
        }

        Collections.sort(accountSet, new Comparator<ShopAccountType>() {
            @Override
            public int compare(ShopAccountType o1, ShopAccountType o2) {
                // Ascending cardinal index sets the row order of the trial balance.
                return Integer.valueOf(o1.getCardinalIndex()).compareTo(Integer.valueOf(o2.getCardinalIndex()));
            }
        });
        // A date with no chart rows yields an empty list.
        for (ShopAccountType sType : accountSet) {
            AccountsManager.TrialBalanceObject tObj = new AccountsManager.TrialBalanceObject(sType, debitMap.get(sType),
                    creditMap.get(sType), genDate);
            trialBalanceList.add(tObj);
        }
        return trialBalanceList;
    }

}
