package com.daldevex.salespoint.search;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.DateDuration;
import com.daldevex.salespoint.operations.shopitems.LoadShopItemViewByItemIdOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.shopitems.expire.ExpireCheckBean;
import com.daldevex.salespoint.operations.shopitems.expire.ListAllExpiryInfoForItemsOperation;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.persistence.EntityManager;

/**
 * <b>PURPOSE</b><br/>
 * This shall scan all the items that are expiring and if the lifetime of that item 
 * is less than supplied percentage then it shall return that item. If symbol < is supplied 
 * it shall return those items that are expired within the life time of that item less than
 * supplied value. In contrast if > is supplied the list shall contain items that are crossing
 * more than supplied life time percentage.
 * <br/>
 *
 */
public class FindItemsByDepreciationIntelligence extends AbstractReadListOperation<ShopItemView> implements HABasicSearchIntelligence<ShopItemView> {

    /**
     * Null until setSearch runs. The comparisons unbox it, so performBusiness needs setSearch to
     * have been called first.
     */
    private Double percentValue;

    @Override
    public List<ShopItemView> performBusiness(EntityManager em) throws Exception {
	ListAllExpiryInfoForItemsOperation itemExpireInfo = new ListAllExpiryInfoForItemsOperation();
	List<ExpireCheckBean> expireInfolist = itemExpireInfo.performBusiness(em);
	List<ShopItemView> itemList = new ArrayList<ShopItemView>();
	for (ExpireCheckBean expireCheckBean : expireInfolist) {
	    Date expires = expireCheckBean.getExpireDate();
	    new DateDuration(new Date(), expires, true);
	    Date startLife = expireCheckBean.getCreationDate();
	    int lifeInHours = CommonDateUtils.countHoursBetweenDates(startLife, expires);
	    int remainLifeInHours = CommonDateUtils.countHoursBetweenDates(new Date(), expires);
	    // Remaining life as a percentage of the whole life. For example, an item created 100 hours
	    // before expiry with 25 hours left gives 25 / 100 * 100 = 25. A zero lifetime does not
	    // throw, because double division gives Infinity or NaN, and NaN fails both tests below.
	    double halfLife = (new Double(remainLifeInHours)) / (new Double(lifeInHours)) * (new Double(100));

	    switch (sign) {
	    case '>':
		if (halfLife > percentValue) {
		    // Each match costs one more load of its view, so the number of loads grows with the
		    // number of matches.
		    ShopItemView view = new LoadShopItemViewByItemIdOperation(expireCheckBean.getItemId()).performBusiness(em);
		    itemList.add(view);
		}
		break;
	    case '<':
		// The extra halfLife > 0 test drops items with no remaining life, so '<' lists only items
		// that are still within their lifetime.
		if (halfLife > 0 && halfLife < percentValue) {
		    ShopItemView view = new LoadShopItemViewByItemIdOperation(expireCheckBean.getItemId()).performBusiness(em);
		    itemList.add(view);
		}
		break;
	    default:

	    }

	}

	return itemList;
    }

    private char sign = '<';
    private static final Pattern numbers_greater = Pattern.compile("@V>[0-9]{2,8}+%|@value>[0-9]{2,8}+%|@v>[0-9]{2,8}+%");
    private static final Pattern numbers_less = Pattern.compile("@V<[0-9]{2,8}+%|@value<[0-9]{2,8}+%|@v<[0-9]{2,8}+%");

    @Override
    public boolean matchIntelligence(String pattern) {
	Matcher matchDeed2 = numbers_greater.matcher(pattern);
	Matcher matchDeed3 = numbers_less.matcher(pattern);

	boolean findGrt = matchDeed2.find();
	boolean findLss = matchDeed3.find();

	// When both patterns are present, '<' wins. If neither matches, the sign keeps its last value,
	// which starts at '<'.
	if (findLss) {
	    sign = '<';
	} else if (findGrt) {
	    sign = '>';
	}

	return findGrt || findLss;
    }

    public AbstractReadListOperation<ShopItemView> getResultView() {
	return this;
    }

    @Override
    public void setSearch(String search) {
	// "value" is removed before "V" and "v". If the letters went first, "@value>30%" would leave
	// "alue30" and parseDouble would throw. "@v>30%" becomes 30.0.
	this.percentValue = Double.parseDouble(search.replaceAll("value", "").replaceAll("VALUE", "").replaceAll("V", "").replaceAll("v", "").replaceAll("@", "").replaceAll(">", "").replaceAll("<", "").replaceAll("%", ""));
    }

}
