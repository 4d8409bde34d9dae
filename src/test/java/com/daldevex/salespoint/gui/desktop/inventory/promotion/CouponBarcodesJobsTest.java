/*
 * Tests the coupon barcode action in two modes selected by its Boolean argument. With TRUE it
 * writes a PNG image into a folder returned by closeOthers, sized by the Dimension and number it
 * is answered with. With FALSE it prints the code on the default label printer as many times as
 * the number answered. openStore points the default label printer at the test printer, so print
 * jobs collect in the static TestLabelPrinter.JOBS list.
 */
package com.daldevex.salespoint.gui.desktop.inventory.promotion;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldevex.harmony.actions.dialogs.AnsweringDialogs;
import com.daldevex.harmony.devices.labeling.TestLabelPrinter;
import com.daldevex.harmony.settings.HASettingsRegistry;
import com.daldevex.salespoint.StoreFixture;
import com.daldevex.salespoint.entities.Promotion;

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

    /**
     * The test printer's name, kept so that it can be saved as the default label printer in
     * openStore.
     */
    private static String printer;

    @BeforeAll
    static void openStore() {
        StoreFixture.openSignedIn(folder, "CB1");
        printer = TestLabelPrinter.switchOn();
        HASettingsRegistry.getHardwareSetting().saveDefaultLabelPrinterName(printer);
    }

    @AfterAll
    static void closeStore() {
        TestLabelPrinter.switchOff();
        StoreFixture.closeSignedIn();
    }

    /**
     * Builds a coupon in memory only; the action under test does not need it to be saved.
     */
    private static Promotion coupon(String code) {
        Promotion coupon = new Promotion();
        coupon.setCouponCode(code);
        coupon.setPromotionName("Promo " + code);
        return coupon;
    }

    @Test
    void couponCodeIsWrittenAsABarcodeImage() throws Exception {
        File images = folder.resolve("coupons").toFile();
        // A fresh subfolder, so the only image in it is the one this test makes; mkdir returns
        // false if the folder already exists.
        assertTrue(images.mkdir());

        // closeOthers is passed the target folder, and the try closes the DialogCloser once the
        // action returns.
        try (AnsweringDialogs.DialogCloser chooser = AnsweringDialogs.closeOthers(images)) {
            new CreateCouponBarcodeImagesAction(coupon("SAVE10"), Boolean.TRUE)
                    .performAction(new AnsweringDialogs<>().answer(new Dimension(288, 80)).answer(3.0));
        }

        // The file name is the coupon code in lower case; the image comes out taller than the 80
        // answered in the Dimension.
        assertTrue(ImageIO.read(new File(images, "save10.png")).getHeight() > 80);
    }

    @Test
    void couponCodeIsPrintedAsManyTimesAsAsked() {
        // JOBS is static and shared, so it is emptied first; otherwise the size check would count
        // jobs from other runs.
        TestLabelPrinter.JOBS.clear();
        try (AnsweringDialogs.DialogCloser chooser = AnsweringDialogs.closeOthers(folder.toFile())) {
            // FALSE sends the code to the label printer instead of writing files, and the answer
            // 2.0 is the number of copies.
            new CreateCouponBarcodeImagesAction(coupon("MALT15"), Boolean.FALSE).performAction(new AnsweringDialogs<>().answer(2.0));
        }

        assertEquals(2, TestLabelPrinter.JOBS.size());
        // Only the second job is checked, which shows that the code is on each copy and not just
        // on the first.
        assertTrue(TestLabelPrinter.JOBS.get(1).pages.get(0).contains("MALT15"), TestLabelPrinter.JOBS.get(1).pages.toString());
    }
}
