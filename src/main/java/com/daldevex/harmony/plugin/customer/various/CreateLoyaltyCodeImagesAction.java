/*
 * Provides a menu action that asks for a number range and writes one barcode image for each number
 * into a folder the user picks. performAction collects the range and starts
 * CreateLabelForItemsPlug. The plug's computeUpdate builds the code strings and hands them to
 * BarcodePrintable, which is set to image-only output.
 */
package com.daldevex.harmony.plugin.customer.various;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.devices.labeling.BarcodePrintable;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.settings.HASettingsRegistry;
import com.daldevex.salespoint.entities.LabelSettings;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleUpperLowerLimitInputField;

import java.awt.Dimension;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;

public final class CreateLoyaltyCodeImagesAction extends HAExtendedUIPluginAction
{

  public CreateLoyaltyCodeImagesAction()
  {
    super("Generate loyalty number barcodes...");
    setIconRes("barcode1_24.png");
  }

  /**
   * Background job holding the image size and the number range; start is inclusive and end is
   * exclusive.
   */
  private static class CreateLabelForItemsPlug extends AbstractSpikeActivityPlug
  {

    private Dimension dimen;
    private Integer start;
    private Integer end;

    public CreateLabelForItemsPlug(Dimension dimen, Integer start, Integer end)
    {
      super(false, "Label-Image-Generator");
      this.dimen = dimen;
      this.start = start;
      this.end = end;
    }

    @Override
    public String getPlugName()
    {
      return "Product Label Image Gen";
    }

    @Override
    public String getEventName()
    {
      return "Product Label Image Gen";
    }

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel paramContextTableModel, int row, int col) throws
      Exception
    {
      setStarted(true);
      setMessage("Generating labels...");

      // The default label settings and printer name still configure the printable, even though
      // output goes only to image files.
      LabelSettings settings = HASettingsRegistry.getInvSetting().getDefaultLabelSettings();

      String ptName = HASettingsRegistry.getHardwareSetting().getDefaultLabelPrinterName();
      BarcodePrintable labelPrint = new BarcodePrintable(settings, UIContext.get().getSalesCurrency(), ptName);
      labelPrint.setPrintToImageOnly(true);
      // The folder is asked for when the plug runs, not when the action is chosen.
      File outfolder = askFolder();

      //i am just going to generate codes serially
      List<String> ilist = new ArrayList<>();
      String storeId = UIContext.get().getLicense().getShopId();
      // Every zero is removed, not just the leading ones. For example, a shop ID of "0105" becomes
      // "15".
      storeId = storeId.replaceAll("0", "");

      // The upper bound is excluded. For example, start 1 and end 4 produce codes for 1, 2 and 3.
      for (int i = start; i < (end); i++)
      {
        // Each code is the stripped shop ID followed by the counter padded to width 5.
        String code = storeId + CommonDataUtils.padNumWithZeroBefore(i, 5);
        ilist.add(code);

      }

      labelPrint.setOutputFolder(outfolder);
      labelPrint.setScaleX(1.0);
      labelPrint.setScaleY(1.0);

      labelPrint.setBarcodeOnly(true);
      // The image size comes from the Dimension given by performAction, truncated to whole pixels.
      labelPrint.setImageHeight((int) dimen.getHeight());
      labelPrint.setImageWidth((int) dimen.getWidth());

      labelPrint.printSimpleCodes(ilist, UIContext.get().getLicense(), 1);
      setComplete(true);

    }

    @Override
    public ImageIcon getIcon()
    {
      return ImageResources.get().findImageIcon("label_printer24.png");
    }

    /**
     * Lets the user pick a directory. On cancel, close or error, it falls back to "images/"
     * relative to the working directory.
     */
    private File askFolder()
    {
      File saveFile;
      final JFileChooser saveDialog = new JFileChooser("images/");
      saveDialog.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
      saveDialog.setDialogTitle("Please select folder where label images will be generated");
      saveDialog.setDialogType(JFileChooser.OPEN_DIALOG);

      final int returnVal = saveDialog.showSaveDialog(UIContext.get().getDefFrame("Main"));

      switch (returnVal)
      {
        case JFileChooser.APPROVE_OPTION:
          saveFile = saveDialog.getSelectedFile();
          break;
        default:
          saveFile = new File("images/");
          break;
      }

      return saveFile;
    }

  }

  @Override
  public void performAction(final NiceDialogInteractionManager ops)
  {

    ops.putMessage("a moment...");
    SimpleUpperLowerLimitInputField numin = new SimpleUpperLowerLimitInputField();
    numin.setQuestion("Provide sequence start to finish...");
    // Every barcode image is 400 by 400 pixels.
    Dimension dd = new Dimension(400, 400);
    // The value returned by the input step is used as the exclusive upper bound. The lower bound
    // is read from the field afterwards, so both come from the same dialog.
    Integer finish = (Integer) ops.takeInputBeforeContinue(numin, 300, 300);
    Integer start = numin.getLowerValue();
    ops.runProcessAndClose(new CreateLabelForItemsPlug(dd, start, finish), true);

  }

}
