package com.daldevex.harmony.salespoint.forms;

import com.daldevex.salespoint.entities.PaymentMethod;

import javax.swing.DefaultComboBoxModel;

/**
 * The wallet/POS providers a sale can be paid through: the payment methods that sales posting
 * books to the POS account. OPAY comes first and is the default choice.
 */
public class WalletPOSBankListModel extends DefaultComboBoxModel {

    public WalletPOSBankListModel() {
        super(new Object[]{PaymentMethod.OPAY, PaymentMethod.MONEYPOINT, PaymentMethod.KUDA,
            PaymentMethod.FAIRMONEY, PaymentMethod.PIGGYVEST});
    }
}
