/*
 * Adds a dashboard action, bound to Ctrl+N, that opens a small point-of-sale window for a new
 * transaction. performAction generates a sales reference and builds a SalesViewForItemsPanel for
 * it. It shows the panel in an always-on-top frame and hands that frame to both the dialog manager
 * and the panel. On closing, the frame is disposed silently when the panel has set its bypass
 * flag; otherwise the user is asked first, and the sales are reset before disposing.
 */
package com.daldevex.harmony.salespoint;

import com.daldevex.data.operations.Global;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;

import ha.lang.L;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

public final class NewBasicPOSWindowAction extends HAExtendedUIPluginAction {


    public NewBasicPOSWindowAction() {
        super(L.say("Point of Sale (Mini)", new String[]{""}), "sales32.png");
    }

    @Override
    public boolean shouldDisplayToDashboard() {
        //TODO: the setting is read but not yet used; the action is always shown
        boolean value = HADataBinder.getBool("sales.mini.pos.activate", Boolean.FALSE).booleanValue();
        return true;
    }

    @Override
    public String getActionDisplayInfo() {
        return L.say("Basic POS Application allows you scan barcoded items and services and sell out instantly.", new String[]{""});
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        // The same reference names the panel's transaction and appears in the window title.
        String tCode = UIContext.get().generateSalesRef();

        ops.setEventWindowTitle("Transaction No: " + tCode);
        final SalesViewForItemsPanel newSalesView = new SalesViewForItemsPanel(tCode);
        // Resources are loaded before the panel is placed in the frame.
        newSalesView.loadPanelResources();

        final JFrame fatherFrame = ops.viewDataFrameBeforeContinue(newSalesView, 900, 650,
                false, true);
        fatherFrame.setAlwaysOnTop(true);
        ops.setFatherFrame(fatherFrame);
        fatherFrame.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent evt) {
                // When the panel has set this flag, the window closes without asking and without
                // resetting the sales.
                if (newSalesView.disableFatherFrameCloseNotification) {
                    fatherFrame.setVisible(false);
                    fatherFrame.dispose();
                    return;
                }

                boolean close = ops.askBeforeContinue(L.say("Cancel Current Sales And Close Window?", new String[]{""}), L.say("Yes", new String[]{""}), L.say("Continue", new String[]{""}));
                // Choosing Continue skips both the sales reset and the dispose calls.
                if (close) {
                    Global.log(this, "Reseting Sales InView Window...");
                    newSalesView.resetSales();
                    fatherFrame.setVisible(false);
                    fatherFrame.dispose();
                }
            }
        });

        newSalesView.setFatherFrame(fatherFrame);
    }

    @Override
    public int getKeyStrokesCode() {
        return KeyEvent.VK_N;
    }

    @Override
    public int getKeyStrokesModifier() {
        return InputEvent.CTRL_MASK ;
    }
}
