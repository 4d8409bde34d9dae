package com.daldevex.harmony.plugin.accounts;

import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.ShopAccountChart;
import com.daldevex.salespoint.entities.UserKeys;

/**
 * The petty cash credit form for funding a staff's petty cash from cash at hand, shown as a
 * dialog. It posts itself; after a posting it reloads the given ledger model, closes, and returns
 * the posted record. Closing without posting returns nothing.
 */
public class CashToPettyCashPostingPanel extends CreditPettyCashPostingPanel implements DataCapturingComponent<PaymentTrack> {

    private final AbstractDataManagementTableModel<ShopAccountChart> model;
    private PaymentTrack posted;

    public CashToPettyCashPostingPanel(UserKeys user, AbstractDataManagementTableModel<ShopAccountChart> model) {
        super(user);
        this.model = model;
        titleLabel.setText("<html>Fund Staff Petty Cash From Cash At Hand</html>");
        fromBankCheck.setVisible(false);
        bankListCombo.setVisible(false);
        init(user);
    }

    @Override
    protected void onPosted(PaymentTrack track) {
        posted = track;
        if (model != null) {
            model.reloadModel();
        }
        close();
    }

    @Override
    public PaymentTrack inputAfterSubmit() {
        return posted;
    }

    @Override
    public boolean cancelAction() {
        return posted == null;
    }

    @Override
    public void resetPanel() {
    }

    @Override
    public void initResources(PaymentTrack oldData) {
    }
}
