/*
 * Lists picture file paths for one shop item view. It reloads the ShopItem entity by the view's
 * item id, then loads that item's color entity. It collects, in order, the color's picture, the
 * item's first picture and the item's second picture.
 */
package com.daldevex.salespoint.gui.desktop.inventory;

import com.daldevex.data.operations.data.DefaultLoadByIdentityOperation;
import com.daldevex.salespoint.entities.ItemColor;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.gui.desktop.components.pictures.ImageListing;
import com.daldevex.salespoint.operations.shopitems.LoadItemColorForShopItemOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class ItemImageLister implements ImageListing {

    private ShopItemView view;

    public ItemImageLister(ShopItemView view) {
        this.view = view;
    }

    @Override
    public List<String> imageLinks() {
        List<String> links = new ArrayList<>();
        ShopItem item = (ShopItem) new DefaultLoadByIdentityOperation(view.getItemId(), ShopItem.class).operate();
        ItemColor pattern = new LoadItemColorForShopItemOperation(item).operate();

        // A path is kept only when it is non-null and a file exists at it on disk, so links to
        // missing files are skipped. The checking order decides which picture is listed first.
        if (pattern.getPictureFileLink() != null && new File(pattern.getPictureFileLink()).exists()) {
            links.add(pattern.getPictureFileLink());
        }

        if (item.getPictureFileLink() != null && new File(item.getPictureFileLink()).exists()) {
            links.add(item.getPictureFileLink());
        }

        if (item.getPictureFileLink2() != null && new File(item.getPictureFileLink2()).exists()) {
            links.add(item.getPictureFileLink2());
        }

        // The placeholder path guarantees the returned list is never empty.
        if (links.isEmpty()) {
            links.add("images/no_images.png");
        }

        return links;
    }
}
