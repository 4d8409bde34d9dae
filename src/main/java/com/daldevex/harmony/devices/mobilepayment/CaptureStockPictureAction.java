/*
 * Holds a UI action whose performAction does nothing, plus a private activity plug that starts a
 * QR capture for a picture panel. When the plug runs, it creates a random UUID as the transaction
 * id and registers the panel with the shared capture terminal under that id. It then shows the
 * panel in a 300 by 300 dialog through a new interaction manager.
 */
package com.daldevex.harmony.devices.mobilepayment;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.resources.images.ImageResources;

import javax.swing.ImageIcon;

public class CaptureStockPictureAction extends HAExtendedUIPluginAction<Object> {

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
    }



    private class PictureCaptureRequestPaymentPlug extends AbstractSpikeActivityPlug{

        private VideoCapturePanel panelpay;
        public PictureCaptureRequestPaymentPlug(VideoCapturePanel panelpayl){
            panelpay = panelpayl;
            setMessage("Processing Picture...");
        }

        @Override
        public void computeUpdate(SpikeActivityPlugExecutorModel model, int row, int col) throws Exception {
            setStarted(true);
            UIContext.get().getHarmonyService();
            UIContext.get().getLicense();
            // Each run gets a fresh UUID, so capture operations from separate runs never share a
            // transaction id.
            String transaction = CommonRandomNoUtils.getRandomUUID();
            NiceDialogInteractionManager ops = new NiceDialogInteractionManager<>();
            QRCodeCaptureTerminalDeviceInit kinit = QRCodeCaptureTerminalDeviceInit.getCaptureTerminal();
            // Registration comes before the dialog is shown, so captures can reach the panel while
            // it is visible.
            kinit.addKobobitCaptureOperation(transaction, panelpay);
            ops.viewDataBeforeContinue(panelpay, 300,300,false);
        }

        @Override
        public ImageIcon getIcon() {
            return ImageResources.get().findImageIcon("mobile_pay32.png");
        }
    }
}
