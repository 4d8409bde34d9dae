package com.daldevex.harmony.plugin.accounts;

import com.daldevex.harmony.HADataBinder;

import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;

/**
 * Combo model over the payment gateways offered in the e-commerce settings, the preferred gateway
 * selected. Web payments through any of them are lodged under the settlement bank chosen there
 * (its account number, the part after '-'), or under the gateway's name when none is chosen.
 */
public class WebPaymentGatewayListModel extends DefaultComboBoxModel {

    private static final String[] GATEWAYS = {"Storeharmony", "Paystack", "Flutterwave", "Remita"};

    private List<WebGateways> gateways = new ArrayList<WebGateways>();

    public WebPaymentGatewayListModel() {
        String settlement = HADataBinder.get("default.payment.gateway.bank", "");
        String[] bankparam = settlement.split("-");
        String preferred = HADataBinder.get("default.payment.gateway.type", "");
        for (String name : GATEWAYS) {
            WebGateways gateway = new WebGateways(bankparam.length == 2 ? bankparam[1] : name, name);
            gateways.add(gateway);
            if (name.equalsIgnoreCase(preferred)) {
                setSelectedItem(gateway);
            }
        }
    }

    public Object getElementAt(int index) {
        return gateways.get(index);
    }

    public int getSize() {
        return gateways.size();
    }
}
