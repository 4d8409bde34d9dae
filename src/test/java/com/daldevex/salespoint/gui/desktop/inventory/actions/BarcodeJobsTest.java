/*
 * Opens a store signed in as "BC1" once for the class and closes it after the last test. Each test
 * creates its items through StoreFixture and wraps them in a GenericInventoryTableModel, which
 * stands as the listed rows the action under test works on, with dialog answers scripted by
 * AnsweringDialogs. Results are checked by reading the written image files or by looking barcodes
 * up with found.
 */
package com.daldevex.salespoint.gui.desktop.inventory.actions;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.AnsweringDialogs;
import com.daldevex.salespoint.StoreFixture;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryMenuCreator;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.operations.shopitems.ListShopItemViewWithBarcodeOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;
import java.util.Arrays;

import javax.imageio.ImageIO;
import javax.persistence.EntityManager;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Barcode images for listed items, and changing or cleaning an item's barcode.
 */
class BarcodeJobsTest {

    @TempDir
    static Path folder;

    @BeforeAll
    static void openStore() {
        StoreFixture.openSignedIn(folder, "BC1");
    }

    @AfterAll
    static void closeStore() {
        StoreFixture.closeSignedIn();
    }

    /**
     * True when at least one item view carries the barcode.
     */
    private static boolean found(String barcode) {
        return !new ListShopItemViewWithBarcodeOperation(barcode).operate().isEmpty();
    }

    @Test
    void labelImagesAreWrittenIntoTheChosenFolderForEveryListedItem() throws Exception {
        File images = folder.resolve("labels").toFile();
        // mkdir fails if the folder is there already, so the images are written into a new, empty
        // folder.
        assertTrue(images.mkdir());
        GenericInventoryTableModel listed = new GenericInventoryTableModel(
                Arrays.asList(StoreFixture.item("7001", 1000L, 500L), StoreFixture.item("7002", 1000L, 500L)));

        // The closer is given the labels folder and is closed at the end of the try block, so it
        // affects only this one action.
        try (AnsweringDialogs.DialogCloser chooser = AnsweringDialogs.closeOthers(images)) {
            // The answered size is 288 by 80; one image per listed item is expected, named by its
            // barcode with ".png".
            new CreateBarCodeImagesForAllItems(listed).performAction(new AnsweringDialogs<>().answer(new Dimension(288, 80)));
        }

        for (String code : new String[]{"7001", "7002"}) {
            BufferedImage image = ImageIO.read(new File(images, code + ".png"));
            // bars of the chosen height, with the code written under them
            assertTrue(image.getHeight() > 80, code);
        }
    }

    @Test
    void barcodeIsChangedUnlessAnotherItemUsesIt() {
        ShopItemView first = StoreFixture.item("7101", 1000L, 500L);
        ShopItemView second = StoreFixture.item("7102", 1000L, 500L);
        GenericInventoryTableModel listed = new GenericInventoryTableModel(Arrays.asList(first, second));

        // The first item's barcode changes from 7101 to 7199, so the old code is no longer found.
        AnsweringDialogs<Object> ops = new AnsweringDialogs<>().answer("7199");
        new UpdateItemBarcodeAction(listed, first).performAction(ops);
        assertTrue(found("7199"));
        assertTrue(!found("7101"));

        // The second item asks for 7199, which the first now holds, so it keeps 7102 and the first
        // notice names the clash.
        AnsweringDialogs<Object> refused = new AnsweringDialogs<>().answer("7199");
        new UpdateItemBarcodeAction(listed, second).performAction(refused);
        assertTrue(found("7102"));
        assertTrue(refused.notices.get(0).contains("already being used"), refused.notices.toString());
    }

    @Test
    void spacesAreCleanedFromTheBasketItemsBarcodes() {
        Long id = StoreFixture.item("72 01", 1000L, 500L).getItemId();
        new AbstractWriteDataOperation() {
            @Override
            public void performBusiness(EntityManager em) throws Exception {
                // an item synced before, so it has its web id already
                em.find(ShopItem.class, id).setUniqueItemWebTrackId("WEB-7201");
            }
        }.operate();
        // Read again after the write, so the view carries the web id just set.
        ShopItemView spaced = StoreFixture.view("72 01");
        GenericInventoryTableModel listed = new GenericInventoryTableModel(Arrays.asList(spaced));
        // The clean action works on the basket under the model's tag, so the item is added under
        // that same tag.
        listed.setBasketTag("CLEAN-BASKET");
        UIContext.get().addToGlobalBasket("CLEAN-BASKET", spaced);

        // Cleaning removes the space, turning "72 01" into "7201".
        new InventoryMenuCreator.CleanBarcodeAction("Clean", "", listed).performAction(new AnsweringDialogs<>());

        assertTrue(found("7201"));
    }
}
