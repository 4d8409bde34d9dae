package com.daldevex.harmony.support;

import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.devices.mobilepayment.QRCodeGraphics;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.entities.KeyType;

import ha.lang.L;

import java.awt.BorderLayout;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.bluetooth.LocalDevice;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

import com.google.gson.Gson;

/**
 * Shows this store's connection QR code: the store id and name and, when the computer has a
 * Bluetooth adapter, its address and the id of the Bluetooth payment service, for a phone or
 * tablet app to scan and reach this point.
 */
@UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.ACCOUNTS_KEY})
public class QRCodeDisplayAction extends HAExtendedUIPluginAction {

    public QRCodeDisplayAction() {
        super(L.say("Store QR Code", ""), "qrcode24.png");
    }

    @Override
    public String getActionDisplayInfo() {
        return L.say("Show the QR code that phones and tablets scan to connect with this store", "");
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        Map<String, String> code = new LinkedHashMap<>();
        code.put("storeId", UIContext.get().getStoreDataExchangeId());
        code.put("storeName", UIContext.get().getStoreName());
        try {
            code.put("btAddress", LocalDevice.getLocalDevice().getBluetoothAddress());
            code.put("btService", UIContext.get().getBTServerAddress());
        } catch (Throwable noBluetooth) {
            // Without an adapter the code carries the store only.
        }
        QRCodeGraphics qr = new QRCodeGraphics(new Gson().toJson(code), 320);
        JLabel image = new JLabel(new ImageIcon(qr.createBitmapImage(L.say("Scan to connect", ""), code.get("storeId"))));
        image.setHorizontalAlignment(SwingConstants.CENTER);
        Theme_F9F9F9_HarmonyPanel view = new Theme_F9F9F9_HarmonyPanel();
        view.setApplyTranspenrencyPanel(false);
        view.setLayout(new BorderLayout());
        view.add(image, BorderLayout.CENTER);
        ops.viewDataBeforeContinue(view, 400, 440);
    }
}
