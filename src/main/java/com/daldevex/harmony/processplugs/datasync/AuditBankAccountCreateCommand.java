/*
 * Handles BANK_CREATE commands by reading key-value pairs from the command metadata and saving a
 * bank account. If an account with the given ACCOUNT_NO already exists, only its name, terminal
 * type and active flag are overwritten. Otherwise a new account is filled in with fixed defaults.
 * Both paths save through CreateBankAccountOperation and return OK or a failure message based on
 * its boolean result.
 */
package com.daldevex.harmony.processplugs.datasync;

import com.daldevex.data.madex.MadexParserUtils;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.CloudCommand;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.accounts.CreateBankAccountOperation;
import com.daldevex.salespoint.operations.accounts.ListLodgementBankAccountsOperation;

import java.util.Date;
import java.util.Map;

public class AuditBankAccountCreateCommand extends AbstractCloudCommandProcessor {

    @Override
    public String getCommandHandle() {
        return "BANK_CREATE";
    }

    @Override
    public CloudCommandResponse handleCommand(NiceDialogInteractionManager ops, UserKeys performedBy, UserKeys approvedBy, CloudCommand commandPacket) {
        String admindetails = commandPacket.getCommandMetaData();

        // Absent keys read as null in the lookups below.
        Map<String, String> cred = MadexParserUtils.stringToHashTable(admindetails);

        String accountno = cred.get("ACCOUNT_NO");
        // A null or empty account number stops processing with EMPTY ACCOUNT NO, because it is the
        // lookup key.
        if (accountno != null && !accountno.isEmpty()) {
            ListLodgementBankAccountsOperation.LoadBankByAccountNumberOperation s = new ListLodgementBankAccountsOperation.LoadBankByAccountNumberOperation(accountno);
            BankAccount acc = s.operate();
            if (acc != null) {
                //update
                boolean created = updateBankEntries(acc, cred, performedBy);
                if (created) {
                    return new CloudCommandResponse(true, "OK", commandPacket);
                }
                return new CloudCommandResponse(false, "UNABLE TO UPDATE BANK", commandPacket);
            } else {
                boolean created = assignBankEntries(cred, performedBy);
                if (created) {
                    return new CloudCommandResponse(true, "OK", commandPacket);
                }
                return new CloudCommandResponse(false, "UNABLE TO CREATE BANK", commandPacket);
            }
        }
        return new CloudCommandResponse(false, "EMPTY ACCOUNT NO", commandPacket);
    }

    /**
     * Bank name, code and number are left unchanged. Only ACCOUNT_NAME, TERM_TYPE and ACTIVATED
     * are copied over, so an absent name or terminal key sets that field to null.
     */
    private boolean updateBankEntries(BankAccount lastCreatedAccount, Map<String, String> cred, UserKeys performedBy) {

        String accountname = cred.get("ACCOUNT_NAME");

        String posType = cred.get("TERM_TYPE");
        String activated = cred.get("ACTIVATED");
        // Boolean.valueOf returns true only for the text true, in any letter case. A missing or
        // different ACTIVATED value therefore makes the account inactive.
        Boolean active = Boolean.valueOf(activated);

        lastCreatedAccount.setAccountName(accountname);
        lastCreatedAccount.setPaymentTerminalType(posType);
        lastCreatedAccount.setActive(active);

        // The same create operation is used to save the changed record.
        CreateBankAccountOperation creatBank = new CreateBankAccountOperation(performedBy, lastCreatedAccount);
        boolean done = creatBank.operate();
        return done;

    }

    /**
     * Builds a new account from BANK_NAME, BANK_CODE, ACCOUNT_NAME, ACCOUNT_NO and TERM_TYPE;
     * INTERNAL becomes the payment terminal id.
     */
    private boolean assignBankEntries(Map<String, String> cred, UserKeys performedBy) {

        String bankname = cred.get("BANK_NAME");
        String bankcode = cred.get("BANK_CODE");
        String accountname = cred.get("ACCOUNT_NAME");
        String accountno = cred.get("ACCOUNT_NO");

        String posType = cred.get("TERM_TYPE");
        String internal = cred.get("INTERNAL");

        try {
            BankAccount lastCreatedAccount = new BankAccount();

            lastCreatedAccount.setBankName(bankname);
            lastCreatedAccount.setBankCode(bankcode);
            // The fixed defaults are blank branch fields, type BANK, a POS rate of 0.5, active,
            // published online, a POS point, a zero opening balance and the current time as
            // creation date.
            lastCreatedAccount.setBranchAddress("");
            lastCreatedAccount.setBranchState("");
            lastCreatedAccount.setAccountName(accountname);
            lastCreatedAccount.setAccountType("BANK");
            lastCreatedAccount.setPaymentTerminalType(posType);
            lastCreatedAccount.setAccountNo(accountno);
            lastCreatedAccount.setBranchCountry("");
            lastCreatedAccount.setBankPOSRate(0.5d);
            lastCreatedAccount.setActive(Boolean.TRUE);
            lastCreatedAccount.setPublishOnline(Boolean.TRUE);
            lastCreatedAccount.setPaymentTerminalId(internal);

            Long checkAmount = 0l;
            lastCreatedAccount.setOpeningBalance(checkAmount);
            lastCreatedAccount.setCreationDate(new Date());

            lastCreatedAccount.setHasPOSPoint(Boolean.TRUE);

            CreateBankAccountOperation creatBank = new CreateBankAccountOperation(performedBy, lastCreatedAccount);
            boolean done = creatBank.operate();
            return done;
        } catch (Exception exception) {
            return false;
        }

    }

}
