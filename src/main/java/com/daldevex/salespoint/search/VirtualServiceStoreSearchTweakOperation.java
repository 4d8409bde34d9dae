/*
 * Adds a service-based filter to the inventory deep search for one fixed store. compileSearch
 * appends a condition that accepts pre-orderable items or items whose id appears in ShopServices
 * rows matching every token. It registers six named parameters per token in paramlist and
 * tokenMap. updateParameters then binds both store parameters to the constructor's storeCode.
 */
package com.daldevex.salespoint.search;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.persistence.Query;

public class VirtualServiceStoreSearchTweakOperation extends InventoryDeepSearchAbstractOperation {

    private final String storeCode;

    public VirtualServiceStoreSearchTweakOperation(String storeCode) {
        this.storeCode = storeCode;
    }

    /**
     * Counter for parameter names, kept on the instance and reset to 0 at the end of compileSearch
     * so each compilation starts again at x1.
     */
    int p = 0;

    public StringBuilder compileSearch(Map<String, String> tokenMap, List<String> paramlist, StringBuilder tokenBuf, String storeid, String[] tokens, boolean barcodeMode) {
        tokenBuf.append(" ( s.supportPreOrder=1 OR s.id IN ");

        System.out.println("tokens|: " + Arrays.asList(tokens));
        tokenBuf.append("( SELECT f.inventoryEntryId FROM ShopServices f WHERE ");


        // Each token's six LIKE tests are ORed inside their own parentheses and the groups are
        // joined with AND, so every token must match some service column; a single token 'oil'
        // yields x1 to x6 with values OIL, OIL, oil, oil, oil, OIL.
        for (String string : tokens) {

            tokenBuf.append("( ");
            p++;
            String tkp2 = "x" + p;
            paramlist.add(tkp2);
            tokenBuf.append("f.serviceDescription LIKE :").append(tkp2).append(" OR ");
            tokenMap.put(tkp2, string.toUpperCase());

            p++;
            String tkp12 = "x" + p;
            paramlist.add(tkp12);
            tokenBuf.append("f.topCategory LIKE :").append(tkp12).append(" OR ");
            tokenMap.put(tkp12, string.toUpperCase());

            p++;
            String tkp2a = "x" + p;
            paramlist.add(tkp2a);
            tokenBuf.append("f.serviceName LIKE :").append(tkp2a).append(" OR ");
            tokenMap.put(tkp2a, string);

            p++;
            String tkp3a = "x" + p;
            paramlist.add(tkp3a);
            tokenBuf.append("f.remarks LIKE :").append(tkp3a).append(" OR ");
            tokenMap.put(tkp3a, string);

            p++;
            String tkp4a = "x" + p;
            paramlist.add(tkp4a);
            tokenBuf.append("f.remarks LIKE :").append(tkp4a).append(" OR ");
            tokenMap.put(tkp4a, string.toLowerCase());

            p++;
            String tkp3 = "x" + p;
            paramlist.add(tkp3);
            tokenBuf.append("f.remarks LIKE :").append(tkp3);
            tokenMap.put(tkp3, string.toUpperCase());



            tokenBuf.append(" ) AND s.storeCode=:stc2 AND ");


        }

        p = 0;
        // drop the trailing "AND "
        tokenBuf.delete(tokenBuf.length() - 4, tokenBuf.length());
        // Closes the subquery and the outer OR group, then ties the whole condition to the same
        // store code.
        tokenBuf.append(") ) AND s.storeCode=:stc  ");

        return tokenBuf;
    }

    public Query updateParameters(Query q, Map<String, String> tokenMap, StringBuilder tokenBuf, String storeid, String[] tokens) {
        // The storeid argument is not read; both store parameters come from the field.
        q.setParameter("stc", storeCode);
        q.setParameter("stc2", storeCode);
        return q;
    }

    public String getDetails() {
        return "Catches services only for selected store: " + storeCode;
    }

    public String getSearchType() {
        return "services-"+storeCode;
    }
}
