package com.daldevex.salespoint.gui.desktop.inventory.promotion;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.devices.labeling.TestLabelPrinter;
import com.daldevex.harmony.settings.HASettingsRegistry;
import com.daldevex.salespoint.StoreFixture;
import com.daldevex.salespoint.entities.Promotion;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.inventory.StoreJobDialogs;

import java.awt.Dimension;
import java.io.File;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A coupon's code as barcode images in a chosen folder, or as labels on the label printer (a test
 * printer here).
 */
class CouponBarcodesJobsTest {

    @TempDir
    static Path folder;

    private static String printer;

    @BeforeAll
    static void openStore() {
        StoreFixture.open(folder);
        UserKeys staff = StoreFixture.staff("CB1");
        UIContext.get().putKey("USER", staff);
        UIContext.get().putKey("data-status", "OK");
        printer = TestLabelPrinter.switchOn();
        HASettingsRegistry.getHardwareSetting().saveDefaultLabelPrinterName(printer);
    }

    @AfterAll
    static void closeStore() {
        TestLabelPrinter.switchOff();
        UIContext.get().removeKey("USER");
        UIContext.get().removeKey("data-status");
        StoreFixture.close();
    }

    private static Promotion coupon(String code) {
        Promotion coupon = new Promotion();
        coupon.setCouponCode(code);
        coupon.setPromotionName("Promo " + code);
        return coupon;
    }

    @Test
    void couponCodeIsWrittenAsABarcodeImage() throws Exception {
        File images = folder.resolve("coupons").toFile();
        assertTrue(images.mkdir());

        try (StoreJobDialogs.DialogCloser chooser = StoreJobDialogs.closeOthers(images)) {
            new CreateCouponBarcodeImagesAction(coupon("SAVE10"), Boolean.TRUE)
                    .performAction(new StoreJobDialogs().value(new Dimension(288, 80)).value(3));
        }

        assertTrue(ImageIO.read(new File(images, "save10.png")).getHeight() > 80);
    }

    @Test
    void couponCodeIsPrintedAsManyTimesAsAsked() {
        TestLabelPrinter.JOBS.clear();
        try (StoreJobDialogs.DialogCloser chooser = StoreJobDialogs.closeOthers(folder.toFile())) {
            new CreateCouponBarcodeImagesAction(coupon("MALT15"), Boolean.FALSE).performAction(new StoreJobDialogs().value(2));
        }

        assertEquals(2, TestLabelPrinter.JOBS.size());
        assertTrue(TestLabelPrinter.JOBS.get(1).pages.get(0).contains("MALT15"), TestLabelPrinter.JOBS.get(1).pages.toString());
    }
}
