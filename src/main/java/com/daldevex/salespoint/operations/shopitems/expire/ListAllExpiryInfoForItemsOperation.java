package com.daldevex.salespoint.operations.shopitems.expire;

import com.daldevex.data.operations.data.AbstractReadListOperation;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * The Purpose of this class is to load all basic info used for expiry computations of a store.
 */
public class ListAllExpiryInfoForItemsOperation extends
    AbstractReadListOperation<ExpireCheckBean> {

  @Override
  public List<ExpireCheckBean> performBusiness(EntityManager em) throws Exception {
    // Only items with stock on hand. The selected fields must stay in ExpireCheckBean's (id,
    // expireDate, creationDate) constructor order.
    return getQuery( em,
    // @formatter:off
        "SELECT NEW " +
        "com.daldevex.salespoint.operations.shopitems.expire.ExpireCheckBean" +
        "(i.id,i.expireDate,i.creationDate)" +
        " FROM ShopItem i WHERE i.volumeInStore > 0"
        // @formatter:on
    ).getResultList();
  }
}
