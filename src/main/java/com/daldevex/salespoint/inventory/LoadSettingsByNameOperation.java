/*
 * Looks up LabelSettings by its settingsName with a single-result JPQL query on the caller's
 * EntityManager.
 */
package com.daldevex.salespoint.inventory;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.salespoint.entities.LabelSettings;

import javax.persistence.EntityManager;

/**
 * Load the label settings with a given name. Returns empty settings when none
 * can be loaded.
 */
public class LoadSettingsByNameOperation extends AbstractReadDataOperation<LabelSettings> {

	private String settingsName;

	public LoadSettingsByNameOperation(String settingsName) {
		this.settingsName = settingsName;
	}

	@Override
	public LabelSettings performBusiness(EntityManager em) throws Exception {

		try {
			LabelSettings ll = (LabelSettings) getQuery(em,
					"SELECT s FROM LabelSettings s WHERE s.settingsName=:setname")
							.setParameter("setname", settingsName).getSingleResult();
			return ll;
		} catch (Exception e) {
			// Any failure, such as no match or more than one match under JPA's getSingleResult,
			// yields a new unsaved LabelSettings, so this method does not return null.
			return new LabelSettings();
		}

	}

}
