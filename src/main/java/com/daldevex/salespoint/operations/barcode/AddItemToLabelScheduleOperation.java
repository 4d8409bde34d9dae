/*
 * Persists a new label print schedule entry for a shop item. It copies the item's description,
 * barcode and volume into the entry and records the caller's comment.
 */
package com.daldevex.salespoint.operations.barcode;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.LabelPrintSchedule;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.Date;

import javax.persistence.EntityManager;

public class AddItemToLabelScheduleOperation extends AbstractWriteDataOperation {

    private ShopItemView itemViewObj;
    private String comment;

    public AddItemToLabelScheduleOperation(ShopItemView item, String comment) {
        itemViewObj = item;
        this.comment = comment;
    }

    @Override
    public void performBusiness(EntityManager em) throws Exception {
        LabelPrintSchedule printSchedule = new LabelPrintSchedule();
        // Each entry starts unprinted and is stamped with the current time.
        printSchedule.setPrinted(Boolean.FALSE);
        printSchedule.setSetDate(new Date());
        printSchedule.setItemDescription(itemViewObj.getItemDescription());
        printSchedule.setItemBarCode(itemViewObj.getBarcode());
        // The number of labels to print is taken from the item's volume as an int.
        printSchedule.setQuantity(itemViewObj.getVolumeAsInt());
        // The audit type is always UPDATE_STOCK, whatever the caller passes.
        printSchedule.setAtype(AuditTypes.UPDATE_STOCK);
        printSchedule.setComments(comment);
        em.persist(printSchedule);
    }
}
