/*
 * Looks up the measureDescribe values of MeasurementUnit rows that contain the search text and
 * returns the description strings, not entities.
 */
package com.daldevex.salespoint.operations.customer;

import com.daldevex.data.operations.search.basic.SimpleSearchOperation;

import java.util.List;

import javax.persistence.EntityManager;

public class ListAllAttributeLikeNameOperation extends SimpleSearchOperation {

  public ListAllAttributeLikeNameOperation(String search) {
    super(search);
  }

  @Override
  public List<String> performBusiness(EntityManager em) throws Exception {
    // The search text is upper-cased before it is wrapped in %, so whether stored text in another
    // case matches depends on the database's LIKE collation.
    return getQuery(em,
                    "SELECT h.measureDescribe FROM " +
                    "MeasurementUnit h " +
                    "WHERE h.measureDescribe LIKE :describe").
        setParameter("describe", "%" + getSearch().toUpperCase() + "%").
        getResultList();
  }
}
