/*
 * Returns the sorted, duplicate-free names of one kind of category, chosen by an int level. The
 * names are read with a DISTINCT query and then sorted in memory.
 */
package com.daldevex.salespoint.operations.shopitems;

import com.daldevex.data.operations.data.AbstractReadListOperation;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import javax.persistence.EntityManager;

public class ListAlluniqueItemTypeCategoryNames extends AbstractReadListOperation<String> {
    private final int level;
    
    public ListAlluniqueItemTypeCategoryNames(int level) {
        this.level=level;
    }

    @Override
    public List<String> performBusiness(EntityManager em) throws Exception {
        // level selects the category table; unknown levels fall back to human types
        String q="SELECT DISTINCT(t.humanType) FROM HumanType t";
        switch (level) {
        case 1 : q="SELECT DISTINCT(t.humanType) FROM HumanType t";
        break;
        case 2 : q="SELECT DISTINCT(t.wearType) FROM ItemType t";
        break;
        case 3 : q="SELECT DISTINCT(t.labelName) FROM ItemLabel t";
        break;
        case 4 : q="SELECT DISTINCT(t.colorName) FROM ItemColor t";
        break;
        
        }
        List<String> tags = getQuery(em,q).getResultList();
        // The TreeSet sorts in natural String order and drops repeats: [Men, Ladies, Men] becomes
        // [Ladies, Men]. The order is case-sensitive, so Zebra sorts before apple. A null name
        // would make addAll throw NullPointerException.
        TreeSet<String> ts = new TreeSet<String>();
        ts.addAll(tags);
        List<String> tagsn = new ArrayList<String>();
        tagsn.addAll(ts);
        return tagsn;
    }


}
