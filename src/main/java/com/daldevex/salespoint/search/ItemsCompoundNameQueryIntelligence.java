/*
 * Finds shop items whose related records (human type, wear type, label, color or size information)
 * match every word of the search, and returns ShopItemView rows. The constructor or setSearch
 * splits the text into blocks. buildQuery emits one "s IN (subquery)" per block, joined with AND,
 * and bindBlocks then fills four case variants per block, using parameter names that carry the
 * block index. matchIntelligence accepts only texts that have at least two words.
 */
package com.daldevex.salespoint.search;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.search.basic.SearchKeys;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.persistence.EntityManager;
import javax.persistence.Query;

/**
 * This class queries Distribution Information by any of the basic information
 * that the Distribution Information can contain. That means that whether
 * entering a Human Type name, a wear type, a label, a color or any more
 * information, the object would respond with whatever matches the data.
 */
public class ItemsCompoundNameQueryIntelligence extends AbstractReadListOperation<ShopItemView> implements HABasicSearchIntelligence {

    private String query;

    public ItemsCompoundNameQueryIntelligence(String query) {
        this.query = query;
        this.blocks = new ArrayList<>();
        assignIntoBlocks();
    }

    public ItemsCompoundNameQueryIntelligence() {
        this("");
    }

    /**
     * The text is built first and bound afterwards, since parameters can be set only on a created
     * Query.
     */
    @Override
    public List<ShopItemView> performBusiness(EntityManager em) throws Exception {
        return bindBlocks(getQuery(em, buildQuery())).getResultList();
    }

    /**
     * For block i it binds :b<i> as typed, :s<i> in sentence case, :l<i> in lower case and :u<i>
     * in upper case, each wrapped in "%". For example, "white" gives l0 "%white%" and u0
     * "%WHITE%". The indexes must follow the block order used by buildQuery.
     */
    private Query bindBlocks(Query q) {
        for (int b = 0; b < blocks.size(); b++) {
            String block = blocks.get(b);
            q.setParameter("b" + b, "%" + block + "%");
            q.setParameter("s" + b, "%" + SearchKeys.toSentenceCase(block) + "%");
            q.setParameter("l" + b, "%" + block.toLowerCase() + "%");
            q.setParameter("u" + b, "%" + block.toUpperCase() + "%");
        }
        return q;
    }

    /**
     * Two runs of at least two letters, digits or underscores must follow each other, separated
     * only by whitespace. "TM White" matches, while "White" alone or "TM-White" does not, because
     * the possessive inner run cannot give characters back for a second repetition.
     */
    private static final Pattern ALPHA = Pattern.compile("([a-zA-Z_0-9]{2,}+\\p{Space}*){2,}+");

    private List<String> blocks;

    @Override
    public boolean matchIntelligence(String pattern) {
        Matcher matcher = ALPHA.matcher(pattern);
        return matcher.find();
    }

    @Override
    public void setSearch(String search) {
        this.query = search;
        this.blocks = new ArrayList<>();
        assignIntoBlocks();
    }

    /**
     * Splits on single whitespace characters; the empty strings from repeated spaces are skipped,
     * so "TM  White" gives TM and White.
     */
    private void assignIntoBlocks() {
        String[] subs = query.split("\\p{Space}");
        for (String string : subs) {
            if (!string.equalsIgnoreCase("")) {
                blocks.add(string);
            }
        }
    }

    public AbstractReadListOperation<ShopItemView> getResultView() {
        return this;
    }

    /**
     * Each subquery redeclares the item and all six joins under fresh aliases, so one block may
     * match a color and the next a label on the same item. Human type is tested as typed and in
     * sentence case, size info as typed, in lower case and in sentence case, and wear type, label
     * and color in all four forms.
     */
    private String buildQuery() {
        StringBuilder buffer = new StringBuilder();
        buffer.append("SELECT NEW com.daldevex.salespoint.operations.shopitems.ShopItemView");
        buffer.append("(s,h.humanType,t.wearType,l.labelName,c.colorName,z.moreInfo,p) ");
        buffer.append("FROM ShopItem s JOIN s.price p JOIN s.humanType h JOIN s.itemType t JOIN s.itemLabel l JOIN s.itemColor c JOIN s.itemSize z WHERE ");
        int i = 0;
        String appender = "AND";
        for (String block : blocks) {
            if (i == blocks.size() - 1) {
                appender = "";
            }
            String ss = RandomIDGen.randKey();
            String pp = RandomIDGen.randKey();
            String hh = RandomIDGen.randKey();
            String tt = RandomIDGen.randKey();
            String ll = RandomIDGen.randKey();
            String cc = RandomIDGen.randKey();
            String zz = RandomIDGen.randKey();
            buffer.append(" s IN ");
            buffer.append("(");
            buffer.append(" SELECT  ").append(ss).append(" FROM ShopItem ").append(ss).append(" JOIN ").append(ss).append(".price ").append(pp).append(" JOIN ").append(ss).append(".humanType ").append(hh).append(" JOIN ").append(ss).append(".itemType ").append(tt).append(" JOIN ").append(ss).append(".itemLabel ").append(ll).append(" JOIN ").append(ss).append(".itemColor ").append(cc).append(" JOIN ").append(ss).append(".itemSize ").append(zz).append(" WHERE ");
            buffer.append(" ").append(hh).append(".humanType LIKE :b").append(i);
            buffer.append(" OR ").append(hh).append(".humanType LIKE :s").append(i);
            buffer.append(" OR ").append(tt).append(".wearType LIKE :b").append(i);
            buffer.append(" OR ").append(tt).append(".wearType LIKE :s").append(i);
            buffer.append(" OR ").append(tt).append(".wearType LIKE :l").append(i);
            buffer.append(" OR ").append(tt).append(".wearType LIKE :u").append(i);

            buffer.append(" OR ").append(ll).append(".labelName LIKE :b").append(i);
            buffer.append(" OR ").append(ll).append(".labelName LIKE :s").append(i);
            buffer.append(" OR ").append(ll).append(".labelName LIKE :l").append(i);
            buffer.append(" OR ").append(ll).append(".labelName LIKE :u").append(i);

            buffer.append(" OR ").append(cc).append(".colorName LIKE :b").append(i);
            buffer.append(" OR ").append(cc).append(".colorName LIKE :s").append(i);
            buffer.append(" OR ").append(cc).append(".colorName LIKE :l").append(i);
            buffer.append(" OR ").append(cc).append(".colorName LIKE :u").append(i);

            buffer.append(" OR ").append(zz).append(".moreInfo LIKE :b").append(i);
            buffer.append(" OR ").append(zz).append(".moreInfo LIKE :l").append(i);
            buffer.append(" OR ").append(zz).append(".moreInfo LIKE :s").append(i);
            buffer.append(" ) ");
            buffer.append(appender);
            i++;
        }
        return buffer.toString();
    }

    /**
     * Prints the generated query for "TM White".
     */
    public static void main(String[] args) {
        ItemsCompoundNameQueryIntelligence nom = new ItemsCompoundNameQueryIntelligence();
        nom.setSearch("TM White");
        System.out.println(nom.buildQuery());
    }

}
