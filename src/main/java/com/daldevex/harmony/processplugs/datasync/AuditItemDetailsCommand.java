/*
 * Rewrites a shop item's description from the structured fields of a DETAIL audit command. The top
 * category is first ensured to exist as a human type record. Category, product name, brand, style
 * and details are then collected into a keyed map and handed to the desktop description-modify
 * action, which runs silently through an action executor. The packet is stamped EXECUTED and an OK
 * response is returned on every path.
 */
package com.daldevex.harmony.processplugs.datasync;

import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.harmony.HarmonyActionExecutor;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.CloudCommand;
import com.daldevex.salespoint.entities.HumanType;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.inventory.forms.ModifyItemsDescriptionIntoStoreAction;
import com.daldevex.salespoint.inventory.DecideTagNumber;
import com.daldevex.salespoint.operations.humantype.LoadHumanTypeByNameOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AuditItemDetailsCommand extends AbstractShopItemAuditCommand {

    public AuditItemDetailsCommand() {
        super("DETAIL");
    }

    @Override
    public CloudCommandResponse handleAuditCommand(
            ShopItemView view,
            NiceDialogInteractionManager ops, UserKeys user, UserKeys approvals,
            String command, CloudCommand commandPacket, List<ShopItemView> relatedItems) {

        System.out.println("Executing...");
    
        Map<String, String> itemsMap = new HashMap<>();

        String category = commandPacket.getTopCategory();
        String namecat = commandPacket.getProductName();
        String brand = commandPacket.getBrandName();
        String color = commandPacket.getStyle();
        String more = commandPacket.getDetails();

        if (category != null) {
            LoadHumanTypeByNameOperation dsHumanType = new LoadHumanTypeByNameOperation(category);
            HumanType hum1 = dsHumanType.operate();

            // The lookup is by category name; only when none is found is a new record built, with
            // the category as both type and top category, a lower-cased category id and a fresh
            // tag number, and then saved.
            if (hum1 == null) { //Only create if it doesn't exists already

                HumanType hi = new HumanType();
                hi.setHumanType(category);
                hi.setStartDate(new Date());
                hi.setTopCategory(category);
                hi.setCategoryId(category.toLowerCase());
                Integer humanTagNo = DecideTagNumber.findATagNumberForHuman();
                hi.setTagNumber(humanTagNo);

                DefaultSaveDataOperation saveOp = new DefaultSaveDataOperation(hi); //Create New
                boolean saved = saveOp.operate();

            }
            // Each present field goes in upper case under its position key, for example a category
            // of "Shoes" becomes "SHOES" under "1" while a newly created human type gets category
            // id "shoes"; absent fields leave their key out of the map.
            itemsMap.put("1", category.toUpperCase());
        }

        if (namecat != null) {
            itemsMap.put("2", namecat.toUpperCase());
        }

        if (brand != null) {
            itemsMap.put("3", brand.toUpperCase());
        }

        if (color != null) {
            itemsMap.put("4", color.toUpperCase());
        }

        if (more != null) {
            itemsMap.put("5", more.toUpperCase());
        }
        
        if(commandPacket.getItemDescribe() != null){
        // The description text under "d" keeps its original case, and the flags under "q", "b" and
        // "c" are always sent as "false".
        itemsMap.put("d", commandPacket.getItemDescribe());
        }
        itemsMap.put("q", "false");
        itemsMap.put("b", "false");
        itemsMap.put("c", "false");

        HarmonyActionExecutor exec = new HarmonyActionExecutor(true);
        ModifyItemsDescriptionIntoStoreAction modifyAction = new ModifyItemsDescriptionIntoStoreAction(view, itemsMap, null);
        modifyAction.setSilentOperation(true);
        exec.executeAction(modifyAction);

        //update command packet
        commandPacket.setExecuteDate(new Date());
        commandPacket.setCommandStatus("EXECUTED");

        return new CloudCommandResponse(true, "OK",
                view, commandPacket);
    }
}
