/*
 * Applies cloud commands that replace one of a shop item's picture links with the string held in
 * the command metadata. AuditPictureUpdateCommand ("PICTURE_LINK1") first tries to copy the
 * picture from cloud storage into a local images folder and record it as a position-1
 * ShopItemImage, ignoring any failure there, and then writes pictureFileLink. The nested classes
 * for "PICTURE_LINK3" and "PICTURE_LINK2" skip the download and write pictureFileLink3 or
 * pictureFileLink2. Each handler saves the web info record before the item property and chooses
 * PROCESSED or ERROR from the property update's result. All three report false from
 * alertOnInventoryUpdate.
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
 * The "PICTURE_LINK1" handle is passed to the base class, which uses it to route matching commands
 * here.
 */
public class AuditPictureUpdateCommand extends AbstractShopItemAuditCommand {
    public AuditPictureUpdateCommand() {
        super("PICTURE_LINK1");
    }

    @Override
    public boolean alertOnInventoryUpdate() {
        return false;
    }

    /**
     * Compares canonical paths, so ".." segments and symbolic links are resolved before the prefix
     * test. For example, target images/shirt.png passes, images/../shirt.png fails, and the folder
     * itself fails because of the equality check. An IOException from canonicalisation propagates
     * to the caller's catch.
     */
    private static boolean isInsideFolder(File folder, File target) throws java.io.IOException {
        java.nio.file.Path base = folder.getCanonicalFile().toPath();
        java.nio.file.Path path = target.getCanonicalFile().toPath();
        return !path.equals(base) && path.startsWith(base);
    }

    @Override
    public CloudCommandResponse handleAuditCommand(ShopItemView view, NiceDialogInteractionManager ops, UserKeys user, UserKeys approvals, String command, CloudCommand commandPacket, List<ShopItemView> relatedItems) {
        ShopItem item = view.loadItemObject();
        // The metadata string doubles as the storage key and the local file name.
        String plink = commandPacket.getCommandMetaData();
        // An empty or null link returns "NULL" straight away; no web info or item field is
        // touched.
        if (plink == null || plink.isEmpty()) {
            return new CloudCommandResponse(false, "NULL", view, commandPacket);
        }
        ShopItemWebInfo webInfoObjx;
        // The storage location must parse as a URL; a malformed one throws inside the try and
        // skips only the local copy.
        String imagepath = UIContext.get().getCloudStoragePath(plink);
        try {
            // The picture is read once here for decoding and again below for the file copy.
            BufferedImage image = ImageIO.read(new URL(imagepath));
            // A relative path, so the folder is resolved against the working directory of the
            // running process.
            File file = new File("images/");
            File nFilePath = new File(file, plink);
            // A link that would escape images throws here. The catch turns that into a skipped
            // copy, and the link is still stored below.
            if (!isInsideFolder(file, nFilePath)) {
                throw new IllegalArgumentException("Image name points outside the image folder: " + plink);
            }
            CommonFileUtils.readURLIntoFilePath(new URL(imagepath), nFilePath);
            ShopItemImage itemimage = new ShopItemImage(nFilePath, image, imagepath);
            // Hashes against the file just written, so the download must come first.
            String uniqueImageId = ObjectHexUtils.fileHashSHA256(item.getBarCode(), nFilePath);
            itemimage.setAddedDate(new Date());
            // Position 1 distinguishes this image from the position-2 image saved by
            // AuditPictureOtherUpdateCommand.
            itemimage.setPosition(1);
            itemimage.setBarcode(item.getBarCode());
            itemimage.setUniqueImageId(uniqueImageId);
            itemimage.setAlt(item.getItemDescription());
            itemimage.setAddedDate(new Date());
            // Saves the image record only after the download, hashing and field setup all
            // succeeded.
            new DefaultSaveDataOperation(itemimage).operate();
        } catch (Exception exception) {
            // a failed local image copy does not stop the link update
        }
        // The item carries the new link before it is passed to the web info load.
        item.setPictureFileLink(plink);
        webInfoObjx = new LoadShopItemWebInfoForItemOperation(item).operate();
        webInfoObjx.setPictureFileLink(plink);
        // Saved ahead of the item property and not rolled back if the property update below
        // returns zero.
        new DefaultUpdateDataOperation(webInfoObjx).operate();
        System.out.println("File 1 id: " + plink + " copied to " + plink);
        // Updates only the pictureFileLink column for the item id; the Integer result above zero
        // decides success.
        Integer updated = (Integer) new DefaultPropertyUpdateOperation(item, item.getId(), "pictureFileLink", plink).operate();
        System.out.println("Updated: " + updated);
        if (updated > 0) {
            view.setComment("SUCCESS");
            // The execute date and PROCESSED status travel back in the response; persisting the
            // packet is left to whoever handles it.
            commandPacket.setExecuteDate(new Date());
            commandPacket.setCommandStatus("PROCESSED");
            Global.log(this, "New picture path saved: " + plink + " for item " + item.getItemDescription());
            return new CloudCommandResponse(true, "OK", view, commandPacket);
        }
        // On a zero result the packet gets ERROR plus the text "Unable to update", and the
        // response code is SYSTEM_ERROR.
        commandPacket.setExecuteDate(new Date());
        commandPacket.setCommandStatus("ERROR");
        commandPacket.setCommandResponse("Unable to update");
        return new CloudCommandResponse(false, "SYSTEM_ERROR", view, commandPacket);
    }

    /**
     * Handles "PICTURE_LINK3" without any download, storing the link in pictureFileLink3 on the
     * web info and on the item.
     */
    public static class AuditPicture3UpdateCommand
            extends AbstractShopItemAuditCommand {
        public AuditPicture3UpdateCommand() {
            super("PICTURE_LINK3");
        }

        @Override
        public boolean alertOnInventoryUpdate() {
            return false;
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
            // Only the pictureFileLink3 column is written; a result above zero marks the packet
            // PROCESSED.
            Integer updated = (Integer) new DefaultPropertyUpdateOperation(item, item.getId(), "pictureFileLink3", plink).operate();
            if (updated > 0) {
                view.setComment("SUCCESS");
                commandPacket.setExecuteDate(new Date());
                commandPacket.setCommandStatus("PROCESSED");
                Global.log(this, "New picture path saved: " + plink + " for item " + item.getItemDescription());
                return new CloudCommandResponse(true, "OK", view, commandPacket);
            }
            // Unlike the other handlers, this failure path leaves the command response text unset.
            commandPacket.setExecuteDate(new Date());
            commandPacket.setCommandStatus("ERROR");
            return new CloudCommandResponse(false, "SYSTEM_ERROR", view, commandPacket);
        }
    }

    /**
     * Handles "PICTURE_LINK2" without any download, storing the link in pictureFileLink2 on the
     * web info and on the item.
     */
    public static class AuditPicture2UpdateCommand
            extends AbstractShopItemAuditCommand {
        public AuditPicture2UpdateCommand() {
            super("PICTURE_LINK2");
        }

        @Override
        public boolean alertOnInventoryUpdate() {
            return false;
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
            // Only the pictureFileLink2 column is written; a positive result counts as success.
            Integer updated = (Integer) new DefaultPropertyUpdateOperation(item, item.getId(), "pictureFileLink2", plink).operate();
            if (updated > 0) {
                view.setComment("SUCCESS");
                commandPacket.setExecuteDate(new Date());
                commandPacket.setCommandStatus("PROCESSED");
                Global.log(this, "New picture path saved: " + plink + " for item " + item.getItemDescription());
                return new CloudCommandResponse(true, "OK", view, commandPacket);
            }
            System.out.println("Did not track any picture item..." + plink);
            // On failure the packet gets ERROR and "Unable to update", as in the outer class.
            commandPacket.setExecuteDate(new Date());
            commandPacket.setCommandStatus("ERROR");
            commandPacket.setCommandResponse("Unable to update");
            return new CloudCommandResponse(false, "SYSTEM_ERROR", view, commandPacket);
        }
    }

}
