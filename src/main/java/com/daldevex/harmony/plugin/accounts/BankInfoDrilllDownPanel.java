/*
 * Shows one bank account as a context viewing component. setContextData fills in the title, the
 * detail lines, the balance and a table of postings from the account passed in. The other
 * interface methods either do nothing or return fixed values. The balance is the sum of the
 * BANK_ACCOUNT postings traced to the account number. The table uses a ledger model over the list
 * of those same traced postings. Each call rebuilds the labels and hands the table a new model, so
 * nothing carries over from the account shown before.
 */
package com.daldevex.harmony.plugin.accounts;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.plugin.HAContextDataViewingComponent;
import com.daldevex.harmony.plugin.HAGenericViewControl;
import com.daldevex.harmony.plugin.accounts.models.AssetAccountsLedgerReportModel;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.daldevex.salespoint.operations.accounts.AccountsManager;

import ha.lang.L;

import java.util.List;

/**
 * Details of one bank account: its bank, number, name, type and payment terminal, its balance (the
 * sum of the BANK_ACCOUNT postings traced to its number) and this month's postings.
 */
public class BankInfoDrilllDownPanel extends Theme_F9F9F9_HarmonyPanel implements HAContextDataViewingComponent<BankAccount> {

    /**
     * Creates new form BankInfoDrilllDownPanel
     */
    public BankInfoDrilllDownPanel() {
        // Builds the labels and the table panel. They keep their placeholder text until
        // setContextData runs.
        initComponents();
    }

    /**
     * Every call reloads the details, balance and postings of the given account.
     */
    @Override
    public void setContextData(HAGenericViewControl viewControl, BankAccount account) {
        // A null account leaves the panel showing whatever the previous call put there.
        if (account == null) {
            return;
        }
        // The title is the bank name followed by the account number in brackets.
        titleLabel.setText(L.say("#1 (#2)", account.getBankName(), account.getAccountNo()));
        // A missing terminal type or id is shown as empty text instead of "null". The html wrapper
        // lets the br tags split the details over several lines of the label.
        detailsLabel.setText("<html>" + L.say("Account Name: #1<br/>Account Type: #2<br/>Payment Terminal: #3 #4<br/>Active: #5",
                account.getAccountName(), account.getAccountType(), account.getPaymentTerminalType() == null ? "" : account.getPaymentTerminalType(),
                account.getPaymentTerminalId() == null ? "" : account.getPaymentTerminalId(), account.getActive()) + "</html>");
        // The balance is summed from the postings traced to this account number under
        // BANK_ACCOUNT. A null sum is shown as 0.
        Long balance = new AccountsManager.SumShopAccountByTraceInformationOperation(ShopAccountType.BANK_ACCOUNT, account.getAccountNo()).operate();
        balanceLabel.setText(L.say("Balance: #1", CommonMathsUtil.formatToOrdinaryViewable(balance == null ? 0L : balance)));
        // The same traced listing feeds the table. It is cast to a read-list operation for the
        // ledger model, which is built fresh on every call.
        AccountsManager.ListShopAccountByTraceInformationOperation postings = new AccountsManager.ListShopAccountByTraceInformationOperation(ShopAccountType.BANK_ACCOUNT, account.getAccountNo());
        postingsTableView.configureTable(true, false, new AssetAccountsLedgerReportModel((AbstractReadListOperation) postings, ShopAccountType.BANK_ACCOUNT));
    }

    /**
     * Only the single account passed to setContextData is used. The table model and the selection
     * given here are ignored.
     */
    @Override
    public void setContextTableModel(HAGenericViewControl viewControl, ContextTableModel<BankAccount> model, List<BankAccount> selected) {
    }

    /**
     * The panel itself is what the viewer displays.
     */
    @Override
    public Fadable loadFadable() {
        return this;
    }

    @Override
    public String getViewTitle() {
        // The title is fixed and does not depend on the account.
        return "About Bank Account";
    }

    /**
     * Does nothing; the table's height comes from the layout.
     */
    @Override
    public void updateTableHeights() {
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        titleLabel = new javax.swing.JLabel();
        detailsLabel = new javax.swing.JLabel();
        balanceLabel = new javax.swing.JLabel();
        postingsLabel = new javax.swing.JLabel();
        postingsTableView = new PlainWhiteEditableTablePanel();

        // Although the class uses the F9F9F9 theme, the theme key is set to FFFFFF here, with no
        // transparency.
        setApplyTranspenrencyPanel(false);
        setThemeKey("FFFFFF");

        titleLabel.setFont(UIFonts.get("SEGOE_UI_1_14"));
        titleLabel.setText("Bank Account");

        detailsLabel.setFont(UIFonts.get("SEGOE_UI_0_12"));
        // Top alignment makes the detail lines start at the top of the label's fixed height of 80.
        detailsLabel.setVerticalAlignment(javax.swing.SwingConstants.TOP);

        balanceLabel.setFont(UIFonts.get("SEGOE_UI_1_13"));
        balanceLabel.setText("Balance: 0.00");

        postingsLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        postingsLabel.setText("Postings This Month");

        postingsTableView.setFont(UIFonts.get("SEGOE_UI_0_11"));
        postingsTableView.setLabelFont(UIFonts.get("SEGOE_UI_0_11"));

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // All the components share one column that starts at a width of 460 and stretches with the
        // panel.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(titleLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 460, Short.MAX_VALUE)
                    .addComponent(detailsLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 460, Short.MAX_VALUE)
                    .addComponent(balanceLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 460, Short.MAX_VALUE)
                    .addComponent(postingsLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 460, Short.MAX_VALUE)
                    .addComponent(postingsTableView, javax.swing.GroupLayout.DEFAULT_SIZE, 460, Short.MAX_VALUE))
                .addContainerGap())
        );
        // The labels stack at their natural heights above the table. The table starts at a height
        // of 450 and takes any extra height.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(titleLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(detailsLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 80, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(balanceLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(postingsLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(postingsTableView, javax.swing.GroupLayout.DEFAULT_SIZE, 450, Short.MAX_VALUE)
                .addContainerGap())
        );
    }// </editor-fold>

    // Variables declaration - do not modify
    private javax.swing.JLabel balanceLabel;
    private javax.swing.JLabel detailsLabel;
    /**
     * Receives a new ledger model each time setContextData runs.
     */
    private PlainWhiteEditableTablePanel postingsTableView;
    private javax.swing.JLabel postingsLabel;
    private javax.swing.JLabel titleLabel;
    // End of variables declaration
}
