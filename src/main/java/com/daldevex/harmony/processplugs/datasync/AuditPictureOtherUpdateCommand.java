/*
 * Handles cloud commands that set one of a shop item's picture links to the string carried in the
 * command metadata. The outer class and the two nested classes each register a different handle
 * and share one path: reject an empty link, write the link into the item's web info record, then
 * update one picture property of the item and mark the packet PROCESSED or ERROR from the returned
 * result. Only the outer class first tries to download the picture from cloud storage into a local
 * images folder and save a ShopItemImage record. Failures in that step are swallowed, so the link
 * update still runs.
 */
package com.daldevex.harmony.processplugs.datasync;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.DefaultPropertyUpdateOperation;
import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.data.utils.CommonFileUtils;
import com.daldevex.data.utils.hex.ObjectHexUtils;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.CloudCommand;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.ShopItemImage;
import com.daldevex.salespoint.entities.ShopItemWebInfo;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.shopitems.LoadShopItemWebInfoForItemOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.util.Date;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Registers under the "PICTURE_LINK" handle given to the base class. It writes the item's
 * pictureFileLink property and saves its local image at position 2.
 */
public class AuditPictureOtherUpdateCommand extends AbstractShopItemAuditCommand {
    public AuditPictureOtherUpdateCommand() {
        super("PICTURE_LINK");
    }

    /**
     * Only the outer class overrides this to false; the nested classes here keep whatever the base
     * class returns.
     */
    @Override
    public boolean alertOnInventoryUpdate() {
        return false;
    }

    /**
     * True only when target, once both paths are made canonical (resolving "." and ".." segments
     * and symbolic links), lies strictly below folder; the folder itself gives false. For example,
     * with folder images and a link "../app.jar", the canonical target sits beside images rather
     * than inside it, so the result is false. getCanonicalFile can throw IOException, which the
     * caller's catch absorbs.
     */
    private static boolean isInsideFolder(File folder, File target) throws java.io.IOException {
        java.nio.file.Path base = folder.getCanonicalFile().toPath();
        java.nio.file.Path path = target.getCanonicalFile().toPath();
        return !path.equals(base) && path.startsWith(base);
    }

    @Override
    public CloudCommandResponse handleAuditCommand(ShopItemView view, NiceDialogInteractionManager ops, UserKeys user, UserKeys approvals, String command, CloudCommand commandPacket, List<ShopItemView> relatedItems) {
        ShopItem item = view.loadItemObject();
        // The metadata is the picture link, used unchanged both to build the storage location and
        // as the local file name.
        String plink = commandPacket.getCommandMetaData();
        // A null or empty link ends the command with a "NULL" failure before anything is fetched
        // or written, and the packet status is left untouched.
        if (plink == null || plink.isEmpty()) {
            return new CloudCommandResponse(false, "NULL", view, commandPacket);
        }
        ShopItemWebInfo webInfoObjx;
        String imagepath = UIContext.get().getCloudStoragePath(plink);
        try {
            // The picture is fetched and decoded here and fetched again below to write the file,
            // so the in-memory image and the saved file come from two separate reads of the same
            // URL.
            BufferedImage image = ImageIO.read(new URL(imagepath));
            // A relative folder resolves against the process's working directory.
            File file = new File("images/");
            File nFilePath = new File(file, plink);
            // Rejects a link that resolves outside images, such as one containing "..". The
            // exception lands in the catch below, so nothing is written locally and only the link
            // update goes ahead.
            if (!isInsideFolder(file, nFilePath)) {
                throw new IllegalArgumentException("Image name points outside the image folder: " + plink);
            }
            CommonFileUtils.readURLIntoFilePath(new URL(imagepath), nFilePath);
            ShopItemImage itemimage = new ShopItemImage(nFilePath, image, imagepath);
            // The identifier is derived from the barcode and the written file, so this call has to
            // follow the download.
            String uniqueImageId = ObjectHexUtils.fileHashSHA256(item.getBarCode(), nFilePath);
            itemimage.setAddedDate(new Date());
            // AuditPictureUpdateCommand stores its image at position 1; this handler uses 2.
            itemimage.setPosition(2);
            itemimage.setBarcode(item.getBarCode());
            itemimage.setUniqueImageId(uniqueImageId);
            itemimage.setAlt(item.getItemDescription());
            itemimage.setAddedDate(new Date());
            // Reached only when every step above succeeded; any earlier exception skips the save.
            new DefaultSaveDataOperation(itemimage).operate();
        } catch (Exception exception) {
            // a failed local image copy does not stop the link update
        }
        // The in-memory item gets the new link before it is handed to the web info load.
        item.setPictureFileLink(plink);
        webInfoObjx = new LoadShopItemWebInfoForItemOperation(item).operate();
        webInfoObjx.setPictureFileLink(plink);
        // The web info record is saved before the item property, and it stays saved even when the
        // property update below reports zero.
        new DefaultUpdateDataOperation(webInfoObjx).operate();
        System.out.println("File 1 id: " + plink + " copied to " + plink);
        // Writes only the pictureFileLink column for this item id. The result is cast to Integer,
        // and any value above zero counts as success.
        Integer updated = (Integer) new DefaultPropertyUpdateOperation(item, item.getId(), "pictureFileLink", plink).operate();
        System.out.println("Updated: " + updated);
        // The comment, execute date and status are set on the objects returned in the response;
        // this method does not save the packet itself.
        if (updated > 0) {
            view.setComment("SUCCESS");
            commandPacket.setExecuteDate(new Date());
            commandPacket.setCommandStatus("PROCESSED");
            Global.log(this, "New picture path saved: " + plink + " for item " + item.getItemDescription());
            return new CloudCommandResponse(true, "OK", view, commandPacket);
        }
        // A zero result marks the packet ERROR with a response text and returns SYSTEM_ERROR.
        commandPacket.setExecuteDate(new Date());
        commandPacket.setCommandStatus("ERROR");
        commandPacket.setCommandResponse("Unable to update");
        return new CloudCommandResponse(false, "SYSTEM_ERROR", view, commandPacket);
    }

    /**
     * Handles "PICTURE_LINK2" with the same flow as the outer class but without the image
     * download, writing pictureFileLink2 on both the web info and the item.
     */
    public static class AuditPicture2UpdateCommand
    extends AbstractShopItemAuditCommand {
        public AuditPicture2UpdateCommand() {
            super("PICTURE_LINK2");
        }

        @Override
        public CloudCommandResponse handleAuditCommand(ShopItemView view, NiceDialogInteractionManager ops, UserKeys user, UserKeys approvals, String command, CloudCommand commandPacket, List<ShopItemView> relatedItems) {
            ShopItem item = view.loadItemObject();
            String plink = commandPacket.getCommandMetaData();
            if (plink == null || plink.isEmpty()) {
                return new CloudCommandResponse(false, "NULL", view, commandPacket);
            }
            item.setPictureFileLink2(plink);
            ShopItemWebInfo webInfoObjx = new LoadShopItemWebInfoForItemOperation(item).operate();
            webInfoObjx.setPictureFileLink2(plink);
            new DefaultUpdateDataOperation(webInfoObjx).operate();
            System.out.println("File 2 id: " + plink + " copied to " + plink);
            // Only the pictureFileLink2 column is written for the item id; a positive result means
            // success.
            Integer updated = (Integer)new DefaultPropertyUpdateOperation(item, item.getId(), "pictureFileLink2", plink).operate();
            if (updated > 0) {
                view.setComment("SUCCESS");
                commandPacket.setExecuteDate(new Date());
                commandPacket.setCommandStatus("PROCESSED");
                Global.log(this, "New picture path saved: " + plink + " for item " + item.getItemDescription());
                return new CloudCommandResponse(true, "OK", view, commandPacket);
            }
            // The failure path matches the outer class apart from this console line.
            System.out.println("Did not track any picture item..." + plink);
            commandPacket.setExecuteDate(new Date());
            commandPacket.setCommandStatus("ERROR");
            commandPacket.setCommandResponse("Unable to update");
            return new CloudCommandResponse(false, "SYSTEM_ERROR", view, commandPacket);
        }
    }

    /**
     * Handles "PICTURE_LINK3" and writes pictureFileLink3. It logs through Global rather than the
     * console, and on failure sets ERROR without a response text.
     */
    public static class AuditPicture3UpdateCommand
    extends AbstractShopItemAuditCommand {
        public AuditPicture3UpdateCommand() {
            super("PICTURE_LINK3");
        }

        @Override
        public CloudCommandResponse handleAuditCommand(ShopItemView view, NiceDialogInteractionManager ops, UserKeys user, UserKeys approvals, String command, CloudCommand commandPacket, List<ShopItemView> relatedItems) {
            ShopItem item = view.loadItemObject();
            String plink = commandPacket.getCommandMetaData();
            if (plink == null || plink.isEmpty()) {
                return new CloudCommandResponse(false, "NULL", view, commandPacket);
            }
            item.setPictureFileLink3(plink);
            ShopItemWebInfo webInfoObjx = new LoadShopItemWebInfoForItemOperation(item).operate();
            webInfoObjx.setPictureFileLink3(plink);
            new DefaultUpdateDataOperation(webInfoObjx).operate();
            Global.log(this, "File 3 id: " + plink + " copied to " + plink);
            // Updates only the pictureFileLink3 column; the packet is marked PROCESSED only when
            // the result is above zero.
            Integer updated = (Integer)new DefaultPropertyUpdateOperation(item, item.getId(), "pictureFileLink3", plink).operate();
            if (updated > 0) {
                view.setComment("SUCCESS");
                commandPacket.setExecuteDate(new Date());
                commandPacket.setCommandStatus("PROCESSED");
                Global.log(this, "New picture path saved: " + plink + " for item " + item.getItemDescription());
                return new CloudCommandResponse(true, "OK", view, commandPacket);
            }
            commandPacket.setExecuteDate(new Date());
            commandPacket.setCommandStatus("ERROR");
            return new CloudCommandResponse(false, "SYSTEM_ERROR", view, commandPacket);
        }
    }

}
