/*
 * Builds record identifiers by joining a shop id, a user id and the current counter of a named
 * record counter table, then padding the result to 14 characters with
 * CommonDataUtils.padAfterRandom. The two generate methods differ only in how the counter is
 * loaded: through the operation's own operate call, or through a caller-supplied EntityManager.
 */
package com.daldevex.salespoint;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.salespoint.entities.RecordCounterTable;
import com.daldevex.salespoint.entities.ShopInfo;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.store.LoadRecordCounterForNameOperation;

import javax.persistence.EntityManager;

public class ObjectIDGenerator {

    public ObjectIDGenerator() {
    }

    /**
     * Parts are joined without separators, e.g. shop S1, user 7 and counter 42 give S1742 before
     * padding.
     */
    public String generate(String tableTag, ShopInfo shop, UserKeys uid) {

        RecordCounterTable table = new LoadRecordCounterForNameOperation(tableTag).operate();
        String salesSeedStr = "" + table.getCountSequence();
        String salesId = salesSeedStr;
        String globalShopId = shop.getShopId();
        String userIdStr = String.valueOf(uid.getId());
        Global.log(this, globalShopId + "-" + userIdStr + "-" + salesId);
        String cid = CommonDataUtils.padAfterRandom(globalShopId + "" + userIdStr + "" + salesId, 14);
        return cid;
    }

    /**
     * Loads the counter with the caller's EntityManager instead of the operation's own, and passes
     * on any exception from performBusiness.
     */
    public String generate(String tableTag, ShopInfo shop, UserKeys uid, EntityManager em) throws Exception {

        RecordCounterTable table = new LoadRecordCounterForNameOperation(tableTag).performBusiness(em);
        String salesSeedStr = "" + table.getCountSequence();
        String salesId = salesSeedStr;
        String globalShopId = shop.getShopId();
        String userIdStr = String.valueOf(uid.getId());
        Global.log(this, globalShopId + "-" + userIdStr + "-" + salesId);
        String cid = CommonDataUtils.padAfterRandom(globalShopId + "" + userIdStr + "" + salesId, 14);
        return cid;
    }
}
