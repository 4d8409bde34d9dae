package com.daldevex.harmony.plugin.accounts;

import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.entities.UserKeys;

import java.awt.BorderLayout;
import java.util.Date;

/**
 * The cash drawer: holds today's cash balancing form of the user it is initialised with, which
 * shows the recorded cash, takes the cash at hand and posts the differences.
 */
public class CashManagePanel extends Theme_F9F9F9_HarmonyPanel {

    /**
     * Creates new form CashManagePanel; it stays empty until init.
     */
    public CashManagePanel() {
        setApplyTranspenrencyPanel(false);
        setThemeKey("F9F9F9");
        setLayout(new BorderLayout());
    }

    /**
     * Replaces the content with the balancing form of the user for today.
     */
    public void init(UserKeys user) {
        removeAll();
        BalanceCashPanel balance = new BalanceCashPanel(user, new Date());
        balance.setParentUI(getParentUI());
        add(balance, BorderLayout.CENTER);
        revalidate();
        repaint();
    }
}
