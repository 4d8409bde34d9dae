/*
 * Returns a download marker pointing at one of an item's stored picture files, or an empty string
 * when no file is found. The request names the item id and an optional picture index. The matching
 * picture link is tried first as a path of its own and then under an images folder relative to the
 * working directory. When the requested picture is missing, the method falls back to the first
 * picture link, and a hit wraps the absolute path in a file-download:{...}; marker.
 */
package com.daldevex.harmony.plugin.web.activities;

import com.daldevex.data.operations.bridge.BridgeSettings;
import com.daldevex.harmony.plugin.web.resources.PlainModule;
import com.daldevex.salespoint.operations.shopitems.LoadShopItemViewByItemIdOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.io.File;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

public class LoadPictureModule extends PlainModule {

    @Override
    public boolean isAuthorized(HttpServletRequest request, BridgeSettings paramBridgeSettings) {
        // Returns true for every request, so picture loads need no login.
        return true;
    }

    @Override
    public String getModuleId() {
        return "loadItemPicture";
    }

    @Override
    public String contentType() {
        return "text/plain";
    }

    @Override
    public String executeModule(String moduleTemplate, ServletContext context, HttpServletRequest request, BridgeSettings paramBridgeSettings) {

        String itemId = request.getParameter("item");
        String index = request.getParameter("index");
        // A missing index becomes 0, which skips all three numbered branches and goes straight to
        // the first picture; a non-numeric index makes parseInt throw NumberFormatException.
        Integer intt = index == null ? 0 : Integer.parseInt(index);

        // Long.parseLong throws NumberFormatException when the item parameter is missing or not
        // numeric, so nothing is looked up in that case.
        ShopItemView item = new LoadShopItemViewByItemIdOperation(Long.parseLong(itemId)).operate();

        // Example: index=2 with no file at link 2 or at images/ plus link 2 drops out of its block
        // and reaches the fallback below, which tries link 1 in the same two ways.
        if (intt == 1) {
            String picture1 = item.loadItemObject().getPictureFileLink();
            File cPicture = new File(picture1);
            if (cPicture.exists() && cPicture.isFile()) {
                return "file-download:{" + cPicture.getAbsolutePath() + "};";
            }
            // A relative path, resolved against the process working directory.
            File cloudImgPath = new File("images/" + picture1);
            if (cloudImgPath.exists() && cloudImgPath.isFile()) {
                return "file-download:{" + cloudImgPath.getAbsolutePath() + "};";
            }
        }
        if (intt == 2) {
            String picture1 = item.loadItemObject().getPictureFileLink2();
            File cPicture = new File(picture1);
            if (cPicture.exists() && cPicture.isFile()) {
                return "file-download:{" + cPicture.getAbsolutePath() + "};";
            }

            File cloudImgPath = new File("images/" + picture1);
            if (cloudImgPath.exists() && cloudImgPath.isFile()) {
                return "file-download:{" + cloudImgPath.getAbsolutePath() + "};";
            }
        }
        if (intt == 3) {
            String picture1 = item.loadItemObject().getPictureFileLink3();
            File cPicture = new File(picture1);
            if (cPicture.exists() && cPicture.isFile()) {
                return "file-download:{" + cPicture.getAbsolutePath() + "};";
            }
            File cloudImgPath = new File("images/" + picture1);
            if (cloudImgPath.exists() && cloudImgPath.isFile()) {
                return "file-download:{" + cloudImgPath.getAbsolutePath() + "};";
            }
        }
        // Fallback for index 0, for any index other than 1 to 3, or for a numbered picture that
        // was not found; index 1 repeats the same two checks here.
        String picture1 = item.loadItemObject().getPictureFileLink();
        File cPicture = new File(picture1);
        if (cPicture.exists() && cPicture.isFile()) {
            return "file-download:{" + cPicture.getAbsolutePath() + "};";
        }
        File cloudImgPath = new File("images/" + picture1);
        if (cloudImgPath.exists() && cloudImgPath.isFile()) {
            return "file-download:{" + cloudImgPath.getAbsolutePath() + "};";
        }
        // Empty string when neither location holds a regular file.
        return "";
    }

}
