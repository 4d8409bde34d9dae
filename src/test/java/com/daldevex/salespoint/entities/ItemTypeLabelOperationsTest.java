/*
 * Runs the item-type and item-label lookup operations against an in-memory h2 store with a saved
 * HumanType as the root parent. Each lookup by name either returns the stored row or creates one,
 * and a created row takes its tag number and category id from its parent. A second test checks
 * that a named record counter returns consecutive sequence numbers. Both tests share one database
 * for the whole class.
 */
package com.daldevex.salespoint.entities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldevex.data.operations.core.MultiplePersistenceUnitManager;
import com.daldevex.data.operations.data.DefaultSaveDataOperation;
import com.daldevex.salespoint.operations.itemlabels.LoadItemLabelByName;
import com.daldevex.salespoint.operations.itemlabels.LoadItemTypeForItemLabelOperation;
import com.daldevex.salespoint.operations.itemtype.ListItemLabelsForItemTypeOperation;
import com.daldevex.salespoint.operations.itemtype.LoadItemTypeByNameOperation;
import com.daldevex.salespoint.operations.store.AtomicDataCounterOperation;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ItemTypeLabelOperationsTest {

    @BeforeAll
    static void configureStore() {
        EntityClasses.useNewH2Store("entities-operations");
    }

    @AfterAll
    static void closeUnits() {
        MultiplePersistenceUnitManager.get().cleanAllFactory();
    }

    @Test
    void typesAndLabelsAreSavedOnceAndReadBackUnderTheirParents() {
        HumanType human = new HumanType();
        human.setTitle("Men");
        human.setCategoryId("7");
        assertTrue(new DefaultSaveDataOperation<HumanType>(human).operate());

        // The first lookups create SHIRTS under the human type, then the "polo" and "tee" labels
        // under SHIRTS.
        ItemType shirts = new LoadItemTypeByNameOperation("SHIRTS", human).operate();
        ItemLabel polo = new LoadItemLabelByName(shirts, "polo").operate();
        ItemLabel tee = new LoadItemLabelByName(shirts, "tee").operate();

        // The second lookups find the stored rows instead of making new ones.
        ItemType shirtsAgain = new LoadItemTypeByNameOperation("SHIRTS", human).operate();
        // The lookup by "Polo" has to match the stored "polo", and the label comes back as "POLO",
        // so label names are compared and stored without regard to case.
        ItemLabel poloAgain = new LoadItemLabelByName(shirts, "Polo").operate();
        assertEquals(shirts.getId(), shirtsAgain.getId());
        assertEquals(polo.getId(), poloAgain.getId());
        assertEquals(human.getId(), shirtsAgain.getHumanType().getId());
        // Tag numbers count the children already linked to the parent, and each category id
        // extends its parent's.
        assertEquals("71", shirtsAgain.getCategoryId());
        // Worked through: human "7" followed by SHIRTS' tag 1 gives "71", and "71" followed by
        // polo's tag 1 gives "711".
        assertEquals("POLO", poloAgain.getLabelName());
        assertEquals("711", poloAgain.getCategoryId());
        // tee was the second label linked to SHIRTS, so its tag number is 2.
        assertEquals(Integer.valueOf(2), tee.getTagNumber());
        assertEquals(shirts.getId(), new LoadItemTypeForItemLabelOperation(tee.getId()).operate().getId());
        assertEquals(2, new ListItemLabelsForItemTypeOperation(shirts.getId()).operate().size());
    }

    @Test
    void recordCounterAdvancesUnderItsWriteLock() {
        // The first call on the new key "INV" must give 1 and the next call 2. Each call must read
        // and advance the stored count, so these values hold only while no other code in this
        // database uses "INV".
        assertEquals(Long.valueOf(1), new AtomicDataCounterOperation("INV").operate().getCountSequence());
        assertEquals(Long.valueOf(2), new AtomicDataCounterOperation("INV").operate().getCountSequence());
    }
}
