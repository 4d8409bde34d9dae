/*
 * Creates and persists a new HumanType from a name and a tag number, stamping its start date at
 * the moment the operation runs.
 */
package com.daldevex.salespoint.operations.humantype;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.salespoint.entities.HumanType;

import java.util.Date;

import javax.persistence.EntityManager;

public class CreateHumanTypeOperation extends AbstractWriteDataOperation {

	private String human;
	private Integer tagNumber;
	public CreateHumanTypeOperation(String human,Integer tagNumber){
		this.human = human;
		this.tagNumber = tagNumber;
	}
	
	@Override
	public void performBusiness(EntityManager em) throws Exception {
		HumanType type = new HumanType();
		  type.setStartDate(new Date());
		  // The name is stored exactly as given, while LoadHumanTypeByNameOperation matches names
		  // with an upper-cased value.
		  type.setHumanType(human);
		  type.setTagNumber(tagNumber);
		  em.persist(type);
		
	}

}
