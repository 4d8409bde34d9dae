/*
 * Persists a new ItemType, stamps its start date with the current time, and links it on both sides
 * to the HumanType found by id. A flush at the end sends the insert to the database inside the
 * operation.
 */
package com.daldevex.salespoint.operations.itemtype;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.entities.HumanType;
import com.daldevex.salespoint.entities.ItemType;

import java.util.Date;

import javax.persistence.EntityManager;

/**
 * Saves an ItemType and relates it to a HumanType.
 */
public class SaveItemTypeForHumanTypeOperation extends AbstractWriteDataOperation {

    private Long humanId;
    private ItemType type;

    public SaveItemTypeForHumanTypeOperation(HumanType human, ItemType type) {
        this.humanId = human.getId();
        this.type = type;
    }

    public SaveItemTypeForHumanTypeOperation(Long humanId, ItemType type) {
        this.humanId = humanId;
        this.type = type;
    }

    @Override
    public void performBusiness(EntityManager em) throws Exception {
        HumanType human = em.find(HumanType.class, humanId);
        type.setStartDate(new Date());
        System.out.println("Saving..." + type.getTagNumber());
        em.persist(type);
        type.setHumanType(human);
        // Adding to the human type's itemtypes keeps the in-memory collection in step with the new
        // relation for later reads in the same context.
        human.getItemtypes().add(type);
        // Flushing here raises insert or constraint errors inside performBusiness rather than at
        // commit.
        em.flush();
    }
}
