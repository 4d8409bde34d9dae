/*
 * Writes the inventory table's current items to an XML file in a "do:"-prefixed item format.
 * itemsToPack reports progress item by item, loads each item's ShopItem and unit price, and
 * appends one do:item element per view between the header from HarmonyBasicUtils.getHeaderXML and
 * a closing do:business tag. performAction builds the whole text first and only then asks where to
 * save it. If the dialog is not approved, the text goes to a timestamped file in the working
 * directory. Type and style values are rebuilt when the type name carries a "/" suffix.
 */
package com.daldevex.salespoint.gui.desktop.inventory.actions;

import com.daldevex.data.operations.data.DefaultLoadByIdentityOperation;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.key.LINT;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.util.HarmonyBasicUtils;
import com.daldevex.salespoint.operations.shopitems.LoadUnitPriceForShopItemOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.swing.JFileChooser;

import org.apache.commons.io.IOUtils;

public final class ExportAllItemsInHarmony1FormatAction extends HAExtendedUIPluginAction {

    private GenericInventoryTableModel model;

    public ExportAllItemsInHarmony1FormatAction(GenericInventoryTableModel model) {
        super("Export Inventory List (in version 1 Format)");
        setIconRes("delegate24.png");
        this.model = model;
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        ops.putMessage("a moment...");

        // The full XML is built in memory before the save dialog opens. Cancelling the dialog
        // therefore never stops the work already done.
        StringBuilder builder = itemsToPack(model.getCurrentItemList(),ops);

        ops.putMessage("Exporting Complete...Opening File System...Please Wait...");

        // The chooser starts at the file-system root and is parented to the frame registered as
        // "Main".
        JFileChooser saveDialog = new JFileChooser("/");
        saveDialog.setDialogType(JFileChooser.SAVE_DIALOG);
        saveDialog.setDialogTitle("Please Select A Location To Export Delegates Records");
        saveDialog.setApproveButtonText("Export Delegates Records");

        File saveFile = null;

        // Cancelling or an error in the dialog leaves saveFile null, which selects the fallback
        // file below.
        switch (saveDialog.showSaveDialog(UIContext.get().getDefFrame("Main"))) {
            case JFileChooser.APPROVE_OPTION:
                saveFile = saveDialog.getSelectedFile();
                break;
            default:
                break;
        }

        try {
            if (saveFile != null) {
                // Every ".xml" in the file name is removed before one is appended, so "a" and
                // "a.xml" both become "a.xml".
                try (FileOutputStream out = new FileOutputStream(new File(saveFile.getAbsoluteFile().getParentFile(),
                        saveFile.getName().replace(".xml", "") + ".xml"))) {
                    IOUtils.write(builder.toString(), out);
                }
            } else {
                // The fallback name is relative to the working directory and unique per
                // millisecond through currentTimeMillis.
                try (FileOutputStream out = new FileOutputStream(new File("Extported-Delegates-" + System.currentTimeMillis() + ".xml"))) {
                    IOUtils.write(builder.toString(), out);
                }
            }
        } catch (IOException ex) {
            //Report Error..
            ops.notifyBeforeClosing("an error occurred while saving the exported information");
            // Returning here skips the completion notice, so the user sees only the error message.
            return;
        }

        ops.notifyBeforeClosing("Exportation Complete");
    }

    /**
     * The index is 1-based and counts every view. It feeds both the progress label (with
     * views.size() as the total) and the do:index element.
     */
    private StringBuilder itemsToPack(List<ShopItemView> views,NiceDialogInteractionManager ops) {
        LINT shopInfo = UIContext.get().getLicense();

        StringBuilder builder = HarmonyBasicUtils.getHeaderXML();

        int index = 0;
        for (ShopItemView view : views) {
            index++;
            
            ops.progressOpsLabel("<html>Exporting..."+HarmonyBasicUtils.helpRenderView(view)+"</html>", views.size(), index);
            
            // The full ShopItem is loaded only for its manufacturer barcode and its last update
            // time.
            ShopItem item = (ShopItem) new DefaultLoadByIdentityOperation(view.getItemId(), ShopItem.class).operate();
            
            SalesPack pack = new SalesPack();
            pack.setQuantity(view.getVolume());
            pack.setBarcode(view.getItemTagCode());
            // "OK" means the volume is strictly above the alert volume. With volume 10 and alert
            // volume 10, both fields become "FINISHING".
            pack.setPromotion(view.getVolume() > view.getAlertVolume() ? "OK" : "FINISHING");
            pack.setRemarks(view.getVolume() > view.getAlertVolume() ? "OK" : "FINISHING");
            // Items with no last update time use the current time, which ends up in do:cdate.
            pack.setExitTime(item.getLastUpdatedTime() == null ? new Date() : item.getLastUpdatedTime());
            pack.setUnitItemDiscount(new Long(0));
            pack.setUnitItemDiscount(new Long(0));
            pack.setUnitItemPrice(view.getUnitPrice());
            pack.setUnitShelfPrice(view.getUnitPrice());
            pack.setUnitItemDiscount(0L);
            pack.setUnitItemBalanceExlVat(view.getUnitPrice());
            pack.setUnitItemVatAmount(0L);
            pack.setUnitItemVatAmountExact(BigDecimal.ZERO);
            pack.setUnitItemBalanceSalePlusVat(view.getUnitPrice());
            pack.setUnitItemBalanceSalePlusVatExact(BigDecimal.valueOf(view.getUnitPrice().longValue()));
            pack.setTaxable(Boolean.FALSE);
            pack.setVatIncluded(Boolean.TRUE);
            pack.setVatPercent(0.0f);

            builder.append("<do:item>");

            builder.append("<do:index>");
            builder.append(index);
            builder.append("</do:index>\n");


            builder.append("<do:itemID>");
            builder.append(escapeXml(view.getItemTagCode()));
            builder.append("</do:itemID>\n");

            builder.append("<do:barcode>");
            builder.append(escapeXml(view.getBarcode()));
            builder.append("</do:barcode>\n");

            builder.append("<do:mbarcode>");
            String mbarcode = item.getManuBarCode();
            if (mbarcode == null) {
                mbarcode = "";
            }

            builder.append(escapeXml(mbarcode.trim()));
            builder.append("</do:mbarcode>\n");


            builder.append("<do:human>");
            String human = HarmonyBasicUtils.trimExcessSpaces(view.getHumanName());
            //Catch MEN..
            if (human.trim().equalsIgnoreCase("M")) {
                // The name is trimmed before the comparison, so " m " is also written as "MEN".
                human = "MEN";
            }
            // Markup characters are escaped in the text values.
            builder.append(escapeXml(human));
            builder.append("</do:human>\n");

            //We do reconstruct type code...and dept code!
            /**
             * When We Discover A '/' Symbol
             */
            String typeName = HarmonyBasicUtils.trimExcessSpaces(view.getTypeName());
            String tagCode = "", nname = "";
            boolean retag = false;
            // Text after the first "/" becomes the tag code and text before it becomes the type.
            // For example, "SHIRT/A12" gives type "SHIRT" and tag code "A12".
            if (typeName.indexOf("/") != -1) {

                tagCode = typeName.substring(typeName.indexOf("/") + 1);
                nname = typeName.substring(0, typeName.indexOf("/"));
                retag = true;

            } else {

                nname = typeName;
                retag = false;

            }

            builder.append("<do:type>");
            builder.append(escapeXml(nname));
            builder.append("</do:type>\n");

            builder.append("<do:label>");
            String label = HarmonyBasicUtils.trimExcessSpaces(view.getLabelName());
            builder.append(escapeXml(label));
            builder.append("</do:label>\n");

            String color = HarmonyBasicUtils.trimExcessSpaces(view.getColorName());
            String ncolor = "", tcolor = "", artcode = "";

            if (retag) {
                if (color.indexOf("#") != -1) {

                    // With tag code "A12", the color "BLUE#77" becomes style "BLUE#77-A12". Only
                    // the first "#" splits the color.
                    artcode = color.substring(color.indexOf("#") + 1);
                    ncolor = color.substring(0, color.indexOf("#"));
                    tcolor = ncolor + "#" + artcode + "-" + tagCode;

                } else {

                    // Without a "#", or without a "/" in the type, the style is the color name as
                    // returned, with no trimExcessSpaces applied.
                    tcolor = view.getColorName();

                }

            } else {

                tcolor = view.getColorName();

            }

            builder.append("<do:style>");
            builder.append(escapeXml(tcolor));
            builder.append("</do:style>\n");
            builder.append("<do:size>");
            String size = HarmonyBasicUtils.trimExcessSpaces(view.getSizeName());
            builder.append(escapeXml(size));
            builder.append("</do:size>\n");
            builder.append("<do:qty>");
            builder.append(pack.getQuantity());
            builder.append("</do:qty>\n");
            // The unit price record supplies only the cost price and the discount. The selling
            // price still comes from the view.
            UnitPrice price = new LoadUnitPriceForShopItemOperation(view.getItemId()).operate();
            builder.append("<do:price>");
            builder.append(view.getUnitPrice());
            builder.append("</do:price>\n");
            builder.append("<do:cprice>");
            // A missing cost price is written as "0". The discount value is written as it is, even
            // when null.
            builder.append(price.getCostPrice() == null ? "0" : price.getCostPrice());
            builder.append("</do:cprice>\n");
            builder.append("<do:discount>");
            builder.append(price.getDiscountRangeHigh());
            builder.append("</do:discount>\n");
            builder.append("<do:shelf>");
            builder.append(escapeXml(view.getShelf() == null ? "" : view.getShelf()));
            builder.append("</do:shelf>\n");
            builder.append("<do:cdate>");
            // Gives the weekday, the short month, the day and a two-digit year preceded by a
            // literal apostrophe, since '' in the pattern stands for one quote.
            SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, MMM d, ''yy");
            builder.append(dateFormat.format(pack.getExitTime()));
            builder.append("</do:cdate>\n");
            builder.append("<do:fromStore>");
            // Joins account name, HQ address and state, with nullHelper applied to the state. Only
            // "&" is escaped here, and no newline follows the closing tag.
            builder.append(HarmonyBasicUtils.trimExcessSpaces(shopInfo.getAccountName().replaceAll("&", "&amp;")
                    + " ," + shopInfo.getAccountHqAddress().replaceAll("&", "&amp;") + "," + HarmonyBasicUtils.nullHelper(shopInfo.getAccountState()).replaceAll("&", "&amp;")));
            builder.append("</do:fromStore>");

            builder.append("</do:item>\n");
        }

        builder.append("</do:business>");

        return builder;

    }

    /**
     * Replaces "&" first so the entities added by the later replacements are not escaped again.
     * Quotes are left as they are, and a null value is written as the text "null".
     */
    private static String escapeXml(Object value) {
        return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
