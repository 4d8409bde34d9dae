/*
 * Produces string reference numbers for a named table. getTableReferenceNo reads the table's
 * record counter by upper-cased name. It joins a shop id from resolveShopId with either a user id
 * or a random 4-character key, each zero-padded to a fixed width. generate instead counts the
 * table's rows with a JPQL query and interleaves a ShopInfo id, filler zeros and that count. All
 * store access goes through operate(), so no EntityManager is passed in.
 */
package com.daldevex.harmony.data;

import com.daldevex.data.operations.data.CountingDataOperation;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.harmony.key.LINT;
import com.daldevex.salespoint.entities.RecordCounterTable;
import com.daldevex.salespoint.entities.ShopInfo;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.store.ListAllShopInfoOperation;
import com.daldevex.salespoint.operations.store.LoadRecordCounterForNameOperation;

import java.util.List;

import javax.persistence.EntityManager;

public class SerialIDGenerator {
    /**
     * Used upper-cased as the counter name, and unchanged as the entity name inside the JPQL query
     * in generate.
     */
    private final String tableName;
    /**
     * The width the sequence is padded to in getTableReferenceNo, and the target total length in
     * generate; 6 unless given.
     */
    private final int totalCodeLenth;

    public SerialIDGenerator(String tableName, int codeLength) {
        this.tableName = tableName;
        this.totalCodeLenth = codeLength;
    }

    public SerialIDGenerator(String tableName) {
        this.tableName = tableName;
        this.totalCodeLenth = 6;
    }

    /**
     * Uses the simple class name, so lookups hit only if that name matches the counter name (after
     * upper-casing) and the JPQL entity name.
     */
    public SerialIDGenerator(Class<?> table) {
        this.tableName = table.getSimpleName();
        this.totalCodeLenth = 6;
    }
    
    /**
     * Null when no ShopInfo is stored; otherwise the first one's shop id.
     */
    private String getShopId() {

        final List<ShopInfo> sifList = new ListAllShopInfoOperation().operate();
        if (sifList.isEmpty()) {
            return null;
        }
        final ShopInfo cachedShopInfo = sifList.get(0);
        return cachedShopInfo.getShopId();

    }

    /**
     * Shop id fallback order: the licence, then the first stored ShopInfo, then a random
     * 5-character key. The result is therefore never null.
     */
    private String resolveShopId(LINT lince) {
        String globalShopId = lince.getShopId();
        if (globalShopId == null) {
            globalShopId = getShopId();
            if (globalShopId == null) {
                globalShopId = CommonRandomNoUtils.generateKey(5);
            }
        }
        return globalShopId;
    }

    /**
     * Example, if padBefore left-pads: shop id "12", user id 7, sequence 45 and width 6 give
     * "00012" + "007" + "000045".
     */
    public final String getTableReferenceNo(UserKeys uid, LINT lince) {
        // Reference is shop id (5) + user id (3) + padded table sequence
        RecordCounterTable table = new LoadRecordCounterForNameOperation(tableName.toUpperCase()).operate();

        String salesSeedStr = table.getCountSequence() + "";
        String salesId = salesSeedStr;
        // When neither the licence nor a stored shop yields an id, each call draws a new random
        // key, so references from separate calls need not share a shop prefix.
        String globalShopId = resolveShopId(lince);
        String userIdStr = String.valueOf(uid.getId());
        String userIdPadded = CommonDataUtils.padBefore(userIdStr, 3, '0');
        String globalShopIdPadded = CommonDataUtils.padBefore(globalShopId, 5, '0');
        String salesIdPadded = CommonDataUtils.padBefore(salesId, totalCodeLenth, '0');
        return globalShopIdPadded + "" + userIdPadded + ""
                + salesIdPadded;
    }
    
    /**
     * With no user, four random characters fill the slot that the user id takes in the other
     * overload.
     */
    public final String getTableReferenceNo(LINT lince) {
        // Reference is shop id (5) + random key (4) + padded table sequence
        RecordCounterTable table = new LoadRecordCounterForNameOperation(tableName.toUpperCase()).operate();

        String salesSeedStr = table.getCountSequence() + "";
        String sequenceId = salesSeedStr;
        String globalShopId = resolveShopId(lince);
        
        String globalShopIdPadded = CommonDataUtils.padBefore(globalShopId, 5, '0');
        String salesIdPadded = CommonDataUtils.padBefore(sequenceId, totalCodeLenth, '0');
        return globalShopIdPadded + CommonRandomNoUtils.generateKey(4) + ""
                + salesIdPadded;
    }

    /**
     * The length is fixed only while the shop id and count fit: zeroCount = totalCodeLenth - count
     * digits - shop id digits. For example, width 6, id 3 and count 42 give "3" + "000" + "42" =
     * "300042". If the digits exceed the width, the loop adds no zeros and the result is longer.
     * Uses the ShopInfo numeric id, not getShopId.
     */
    public String generate(ShopInfo info) {
        Long itemCount = new CountingDataOperation() {
            @Override
            public Long performBusiness(EntityManager em) throws Exception {
                // The result depends on the current row count rather than on a counter, so it
                // changes only when rows are added or removed.
                return (Long) getQuery(em, "SELECT COUNT(s) FROM " + SerialIDGenerator.this.tableName + " s").getSingleResult();
            }
        }.operate();
        String salesCountStr = String.valueOf(itemCount);
        int ntotal = totalCodeLenth - salesCountStr.length();
        String shopId = String.valueOf(info.getId());
        int zeroCount = ntotal - shopId.length();

        StringBuilder codeBuilder = new StringBuilder();
        codeBuilder.append(shopId);
        for (int i = 0; i < zeroCount; i++) {
            codeBuilder.append("0");
        }
        codeBuilder.append(salesCountStr);
        return codeBuilder.toString();
    }
}
