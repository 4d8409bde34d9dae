/*
 * Menu action that asks for a store PIN code and queues a background plug that fetches the store's
 * details from the Harmony web service and saves them as a new approved ShopConnection.
 * performAction only collects input; DownloadStoreInfoPlug does the network call and the save when
 * the background panel runs it, then refreshes the shared table model. getQuestion and
 * getStoreType are the hooks the nested partner subclass overrides, so one flow records either a
 * BRANCH or a PARTNER store.
 */
package com.daldevex.salespoint.gui.desktop.inventory.delegate2.actions;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.plugin.HABackgroundProcessPanel;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleInputField;
import com.daldevex.salespoint.inventory.delegation.LoadShopConnectionViaPushOperation;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import java.util.Date;

import javax.swing.ImageIcon;

public class DownloadStoreInfoAction extends HAExtendedUIPluginAction<ShopConnection> {

    /**
     * Panel that receives the queued download plug.
     */
    private HABackgroundProcessPanel backProcessViewer;
    /**
     * Table model handed to each plug and refreshed once a store has been saved.
     */
    private ContextTableModel model;

    public DownloadStoreInfoAction(HABackgroundProcessPanel backProcessViewer, ContextTableModel model) {
        super("Add A Store Harmony Point...");
        setIconRes("harmony_logo24.png");
        this.backProcessViewer = backProcessViewer;
        this.model = model;
    }

    public String getQuestion() {
        return "Please Enter The Store Harmony PIN Code For The Branch Store";
    }

    public String getStoreType() {
        return "BRANCH";
    }

    @Override
    public void performAction(NiceDialogInteractionManager<ShopConnection> ops) {
        SimpleInputField pushCodeField = new SimpleInputField();
        pushCodeField.setQuestion(getQuestion());
        // Input is taken through a fresh dialog manager rather than ops; the answer becomes the
        // push code by concatenation with an empty string.
        Object shopPushCode = new NiceDialogInteractionManager().takeInputBeforeContinue(pushCodeField, 400, 250);
        if (shopPushCode != null) {
            backProcessViewer.addProcessPlug(new DownloadStoreInfoPlug("" + shopPushCode, model, getStoreType()));
        } else {
            // A cancelled dialog returns null, so only a notice is shown and no plug is queued.
            ops.notifyBeforeClosing("Please All Requested Parameters are compulsory. Try Again");
        }

    }

    /**
     * Runs the lookup off the action; the push code also serves as this plug's id in the
     * superclass.
     */
    private final class DownloadStoreInfoPlug extends AbstractSpikeActivityPlug {

        private String pushCode;
        private String storeType;
        private ContextTableModel model;

        public DownloadStoreInfoPlug(String pushCode, ContextTableModel model, String storeType) {
            super(false, pushCode);
            this.pushCode = pushCode;
            this.storeType = storeType;
            this.model = model;
            setMessage("Requesting For the Info On The Store With The Provided Push Code...");
        }

        @Override
        public void computeUpdate(SpikeActivityPlugExecutorModel eventTableModel, int row, int col) throws Exception {
            setStarted(true);
            HarmonyWebService service = UIContext.get().getHarmonyService();
            Boolean exists = new LoadShopConnectionViaPushOperation.CheckConnectionExists(pushCode).operate();
            if (exists) {

            }
            // The request carries this installation's license id and the entered push code, and
            // the response status decides between saving and reporting failure.
            SpikeResponseMap resp = service.retreiveStoreInfo(UIContext.get().getLicenseId(), pushCode);
            if (resp.getBoolStatus()) {
                // Each field is copied from a named response key; the store starts offline and
                // non-virtual, and the push code is stored both as push id and as virtual store
                // id.
                ShopConnection supplier = new ShopConnection();
                supplier.setEntryDate(new Date());

                supplier.setEntryTime(new Date());

                supplier.setOnline(Boolean.FALSE);

                supplier.setShopName(resp.get("NAME"));
                supplier.setContactPersonName(resp.get("ADMIN"));
                supplier.setShopCountry(resp.get("COUNTRY"));
                supplier.setShopAddress(resp.get("ADDRESS"));
                supplier.setShopAdminMobileNo(resp.get("MOBILE"));
                supplier.setShopEmailAddress(resp.get("EMAIL"));
                supplier.setStoreLicenseId(resp.get("STORE_ID"));
                supplier.setShopState(resp.get("STATE"));
                supplier.setShopType(storeType);
                supplier.setStorePushId(pushCode);
                supplier.setVirtualPoint(Boolean.FALSE);
                supplier.setVirtualStoreId(pushCode);

                // The record is approved at once, in the name of the current user's staff id.
                supplier.setApproved(Boolean.TRUE);
                supplier.setApprovedBy(UIContext.get().loadCurrentUser().getStaffId());

                // Saving before firing the change lets the table pick up the new row.
                new DefaultUpdateDataOperation(supplier).operate();
                model.fireTableDataChanged();
                setMessage("Shop Branch/Retail Partner Info Successfully Downloaded");
            } else {
                // The service's own message is appended so the reason for refusal is visible.
                setMessage("Unable To Access The Info Of The Shop Requested; " + resp.getMessage());
            }
            setComplete(true);
            removeFromEventView(10);
        }

        /**
         * Returns whatever status message the plug currently holds.
         */
        public String getWaitingMessage() {
            return getMessage();
        }

        @Override
        public ImageIcon getIcon() {
            return new ImageIcon(ImageResources.get().findIconImage("connect32.png"));
        }

    }

    /**
     * Partner variant: the same flow with its own icon, menu name and question, recorded as type
     * PARTNER.
     */
    public static final class DownloadPartnerStoreInfoAction extends DownloadStoreInfoAction {

        public DownloadPartnerStoreInfoAction(HABackgroundProcessPanel backProcessViewer, ContextTableModel model) {
            super(backProcessViewer, model);

            setIconRes("connect32.png");
            setActionName("Add A Remote Partner Store (Requires Internet)");
        }

        @Override
        public String getQuestion() {
            return "Please Enter The Store Harmony PIN Code For The Partner Store";
        }

        @Override
        public String getStoreType() {
            return "PARTNER";
        }

    }
}
