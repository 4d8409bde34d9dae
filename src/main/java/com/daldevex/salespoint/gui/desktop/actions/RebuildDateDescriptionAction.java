/*
 * Starts a long rebuild through RehashItemsNamesOperation after warning the user. It also provides
 * a static helper that joins an item's parts into one searchable description line.
 */
package com.daldevex.salespoint.gui.desktop.actions;

import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.HumanType;
import com.daldevex.salespoint.entities.ItemColor;
import com.daldevex.salespoint.entities.ItemLabel;
import com.daldevex.salespoint.entities.ItemSize;
import com.daldevex.salespoint.entities.ItemType;

public class RebuildDateDescriptionAction extends  HAExtendedUIPluginAction {

    public RebuildDateDescriptionAction() {
        super("Rebuild Stock Search and Date Profile...");
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        ops.putMessage("a moment...");
        // The warning comes before the operation starts. The text asking for a restart appears
        // only when operate returns true.
        ops.warnBeforeContinue("This Operation is going to take some time, please relax wait. as soon as it completes, restart the application");

        boolean suc = new RehashItemsNamesOperation().operate();

        if (suc) {
            ops.notifyBeforeClosing("Successfully Done, Please Restart the Application");
        }

        ops.complete();
    }


    /**
     * An empty size info leaves out the size part; otherwise the part reads, for example, " Size
     * M". With type SHIRT, size M, human MEN, label N/A, color RED and barcode 0112345, the text
     * starts "SHIRT Size M For MEN Label N/A Style RED Barcode 0112345 Batch ", followed by the
     * five tag numbers joined with no separator. A null size info throws NullPointerException.
     */
    public static String createItemDescription(HumanType human, ItemType type, ItemLabel label, ItemColor color, ItemSize size, String barCode) {
        String sizeN = size.getMoreInfo();
        if (!sizeN.equalsIgnoreCase("")) {
            sizeN = " Size " + size.getMoreInfo();
        }
        return type.getWearType() + sizeN + " For " + human.getHumanType()
                + " Label " + label.getLabelName()
                + " Style " + color.getColorName()
                + " Barcode " + barCode
                + " Batch " + human.getTagNumber()
                + "" + type.getTagNumber()
                + "" + label.getTagNumber()
                + "" + color.getTagNumber()
                + "" + size.getTagNumber();
    }
}
