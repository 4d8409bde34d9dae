/*
 * Immutable pair of an expense title and its total, which can be added to a map of title to total.
 */
package com.daldevex.salespoint.operations.accounts;

import java.io.Serializable;
import java.util.Map;

public final class ExpenseGroupBean implements Serializable{
    private Long totalExpense;
    private String expenseTitle;

    public ExpenseGroupBean(Long totalExpense, String expenseTitle) {
        this.totalExpense = totalExpense;
        this.expenseTitle = expenseTitle;
    }

    public String getExpenseTitle() {
        return expenseTitle;
    }

    public Long getTotalExpense() {
        return totalExpense;
    }

    /**
     * Puts title to total into m and returns the same map. A null map is returned unchanged, and
     * an entry already present for the title is overwritten.
     */
    public Map<String, Long> asMapKey(Map<String, Long> m){
        if(m != null){
            m.put(expenseTitle, totalExpense);
        }
        return m;
    }

    @Override
    public String toString() {
        return "ExpenseGroupBean{" + "totalExpense=" + totalExpense + ", expenseTitle=" + expenseTitle + '}';
    }

}
