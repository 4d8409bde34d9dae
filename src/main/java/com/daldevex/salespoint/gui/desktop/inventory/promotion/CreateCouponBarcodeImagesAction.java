/*
 * Turns a promotion's coupon code into a run of barcode labels, written either as image files or
 * for printing, depending on the flag given at construction. performAction collects an image size
 * (image mode only) and a quantity through dialogs, then hands them to the nested plug, which the
 * dialog manager runs as a process. The plug builds a list holding the coupon code once per
 * requested copy and asks for an output folder. It then passes the list to BarcodePrintable along
 * with label settings, printer name, sales currency and license taken from the registry and UI
 * context. Cancelling either dialog stops before the plug is created.
 */
package com.daldevex.salespoint.gui.desktop.inventory.promotion;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.utils.money.Money;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.devices.labeling.BarcodePrintable;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.settings.HASettingsRegistry;
import com.daldevex.salespoint.entities.LabelSettings;
import com.daldevex.salespoint.entities.Promotion;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleDimensionNumberInputField;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleNumberInputField;

import java.awt.Dimension;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;

public final class CreateCouponBarcodeImagesAction extends HAExtendedUIPluginAction {
    private Promotion coupon;
    /**
     * Decides both the menu label and whether BarcodePrintable only renders images; it is unboxed
     * in the constructor and performAction, so it must not be null.
     */
    private Boolean imageOnly;

    public CreateCouponBarcodeImagesAction(Promotion coupon, Boolean imageOnly) {
        super(imageOnly ? "Generate barcodes images for coupon..." : "Print barcode images for coupon...");
        this.coupon = coupon;
        this.imageOnly = imageOnly;
        setIconRes("barcode1_24.png");
    }

    /**
     * Does the actual label generation once performAction has gathered the size and quantity.
     */
    private static class CreateLabelForCouponPlug extends AbstractSpikeActivityPlug {
        private Dimension dimen;
        private Integer start;
        private Promotion coupon;
        private Boolean imageOnly;

        public CreateLabelForCouponPlug(Promotion coupon, Dimension dimen, Integer start, Boolean imageOnly) {
            super(false, "Label-Image-Generator");
            this.dimen = dimen;
            this.start = start;
            this.coupon = coupon;
            this.imageOnly = imageOnly;
        }

        @Override
        public String getPlugName() {
            return "Coupon Image Generator";
        }

        @Override
        public String getEventName() {
            return "Coupon Image Generator";
        }

        @Override
        public void computeUpdate(SpikeActivityPlugExecutorModel executorModel, int row, int col) throws Exception {
            setStarted(true);
            setMessage("Generating labels...");
            // Label layout and printer come from the stored inventory and hardware settings, not
            // from the dialog input.
            LabelSettings settings = HASettingsRegistry.getInvSetting().getDefaultLabelSettings();
            String ptName = HASettingsRegistry.getHardwareSetting().getDefaultLabelPrinterName();
            Money currency = UIContext.get().getSalesCurrency();
            LINT lint = UIContext.get().getLicense();
            BarcodePrintable labelPrint = new BarcodePrintable(settings, currency, ptName);
            labelPrint.setPrintToImageOnly(imageOnly);
            // The folder is asked for here, after the process has started and the settings have
            // been read.
            File outfolder = askFolder();
            List<String> ilist = new ArrayList<String>();
            // The same code is repeated once per copy, so a quantity of 3 yields a list of three
            // identical coupon codes.
            for (int i = 0; i < start; i++) {
                ilist.add(coupon.getCouponCode());
            }
            labelPrint.setOutputFolder(outfolder);
            // Dimension holds doubles; the casts truncate, so a height of 100.9 becomes 100.
            labelPrint.setImageHeight((int) dimen.getHeight());
            labelPrint.setImageWidth((int) dimen.getWidth());
            labelPrint.printSimpleCodes(ilist, lint, 1);
            setComplete(true);
        }

        @Override
        public ImageIcon getIcon() {
            return ImageResources.get().findImageIcon("label_printer24.png");
        }

        /**
         * Opens a folder-only chooser starting at the relative images/ folder.
         */
        private File askFolder() {
            JFileChooser saveDialog = new JFileChooser("images/");
            saveDialog.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
            saveDialog.setDialogTitle("Please select folder where label images will be generated");
            saveDialog.setDialogType(JFileChooser.OPEN_DIALOG);
            File saveFile = null;
            switch (saveDialog.showSaveDialog(UIContext.get().getDefFrame("Main"))) {
                case JFileChooser.APPROVE_OPTION:
                    saveFile = saveDialog.getSelectedFile();
                    break;
                // Cancel, close or error all fall back to images/, so generation still goes ahead
                // instead of aborting.
                default:
                    saveFile = new File("images/");
            }
            return saveFile;
        }
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        ops.putMessage("a moment...");
        // Used as-is when printing, since the size dialog only appears in image mode.
        Dimension dd = new Dimension(200, 100);
        if (imageOnly) {
            SimpleDimensionNumberInputField sdiminput = new SimpleDimensionNumberInputField();
            sdiminput.setQuestion("Provide dimensions for the image files...");
            dd = (Dimension) ops.takeInputBeforeContinue(sdiminput, 400, 350);
        }
        SimpleNumberInputField quantityField = new SimpleNumberInputField();
        quantityField.setQuestion("Provide quantity to generate...");
        // A null size means the user cancelled the size dialog, so no quantity is asked and
        // nothing runs.
        if (dd != null) {
            // The field answers a Double; cast to Integer, it failed with a ClassCastException.
            Double start = (Double) ops.takeInputBeforeContinue(quantityField, 300, 300);
            if (start != null) {
                // intValue drops any fraction, so 2.7 generates 2 labels; 0 or a negative value
                // gives an empty list.
                ops.runProcessAndClose(new CreateLabelForCouponPlug(coupon, dd, start.intValue(), imageOnly), true);
            }
        }
    }
}
