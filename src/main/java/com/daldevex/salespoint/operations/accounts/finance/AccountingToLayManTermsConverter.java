/*
 * Turns a flag of 0 or 1 into a display label: for a bank account 0 and 1 read as deposits and
 * withdrawals, for any other or null account as Debit and Credit, and any other flag gives an
 * empty string.
 */
package com.daldevex.salespoint.operations.accounts.finance;

import com.daldevex.salespoint.entities.ShopAccountType;

public class AccountingToLayManTermsConverter {

    public static String getExpression(ShopAccountType acc, int isDebitTransaction) {
        if (acc != null) {
            switch (acc) {
                case BANK_ACCOUNT:
                    if (isDebitTransaction == 0) {
                        return "Deposits/eTransfer";
                    } else if (isDebitTransaction == 1) {
                        return "Withdrawals/Return Checks";
                    }
            }
        }
        if (isDebitTransaction == 0) {
            return "Debit";
        } else if (isDebitTransaction == 1) {
            return "Credit";
        }
        return "";
    }
}
