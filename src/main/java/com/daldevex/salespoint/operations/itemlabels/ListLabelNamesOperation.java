/*
 * Returns all label names sorted ascending, followed by the extra entry "GENERAL".
 */
package com.daldevex.salespoint.operations.itemlabels;

import com.daldevex.data.operations.data.AbstractReadListOperation;

import java.util.List;

import javax.persistence.EntityManager;

public class ListLabelNamesOperation extends
		AbstractReadListOperation<String> {

	@Override
	public List<String> performBusiness(EntityManager em) throws Exception {
		List<String> labels = getQuery(
				em,
				"SELECT c.labelName from ItemLabel c ORDER BY c.labelName ASC")
				.getResultList();
		// Appended after the sorted query, so GENERAL always sits last whatever its alphabetical
		// place.
		labels.add("GENERAL");
		return labels;
	}

}
