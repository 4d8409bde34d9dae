/*
 * Searches item type wear type names in two passes and returns both result lists joined, so a name
 * matched by both appears twice. The first pass matches the upper-cased search text anywhere in
 * wearType. The second runs only when the text holds a colon followed by two or more letters,
 * digits or underscores, and matches that token with its case kept.
 */
package com.daldevex.salespoint.operations.itemtype;

import com.daldevex.data.operations.search.basic.SimpleSearchOperation;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.persistence.EntityManager;

/**
 * listAllTypeNamesLike operation
 */
public class ListAllTypeNamesLikeOperation extends SimpleSearchOperation {

    public ListAllTypeNamesLikeOperation(String search) {
        super(search);
    }
    private final static Pattern CODE_IO = Pattern.compile(":[a-zA-Z_0-9]{2,}+");

    @Override
    public List<String> performBusiness(EntityManager em) throws Exception {
        List<String> tlists = new ArrayList<String>();
        List<String> items = getQuery(em, "SELECT t.wearType FROM ItemType t WHERE t.wearType  LIKE :a1").setParameter("a1", "%" + getSearch().toUpperCase() + "%").getResultList();
        tlists.addAll(items);
        // Only the first token counts: for "shirt :x9 :y7" the second query looks for ":x9".
        Matcher m = CODE_IO.matcher(getSearch());
        String codeSearch = "";
        if (m.find()) {
            codeSearch = m.group();
        }
        if (!codeSearch.equalsIgnoreCase("")) {
            List<String> codes = getQuery(em, "SELECT t.wearType FROM ItemType t WHERE t.wearType  LIKE '%" + codeSearch + "%'").getResultList();
            tlists.addAll(codes);
        }
        return tlists;
    }
}
