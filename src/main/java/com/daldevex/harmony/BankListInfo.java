/*
 * Holds a list of Banks entries and prints them in toString; the list stays null unless something
 * outside this class assigns it.
 */
package com.daldevex.harmony;

import com.daldevex.harmony.plugin.accounts.Banks;

import java.util.List;

public final class BankListInfo {

    private List<Banks> banklist;

    /**
     * Gets banklist
     */
    public List<Banks> getBanklist() {
        return banklist;
    }

    @Override
    public String toString() {
        return "BankListInfo{"
                + "banklist=" + banklist
                + '}';
    }

}
