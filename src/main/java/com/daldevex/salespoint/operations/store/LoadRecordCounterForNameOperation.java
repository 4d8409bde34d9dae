/*
 * Gets and advances a named counter. A missing name creates a new RecordCounterTable row, an
 * existing row has its sequence incremented, and in both cases the counter entity is returned with
 * seqDate set to now.
 */
package com.daldevex.salespoint.operations.store;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.salespoint.entities.RecordCounterTable;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

public class LoadRecordCounterForNameOperation extends AbstractReadDataOperation<RecordCounterTable>{

	private String recordName;
	
	public LoadRecordCounterForNameOperation(String recordName) {
		this.recordName = recordName;
	}

	@Override
	public RecordCounterTable performBusiness(EntityManager em) throws Exception {
		List<Long> ids = getQuery(em,"SELECT i.id FROM RecordCounterTable i WHERE i.countName=:countName") 
				.setParameter("countName", recordName)
				.getResultList();
		if(ids.isEmpty()){
			RecordCounterTable counter = new RecordCounterTable();
			counter.setSeqDate(new Date());
			counter.setCountName(recordName);
			// A new counter starts at 10001 and is returned unchanged, so the first call for a
			// name yields 10001.
			counter.setCountSequence(10001L);
		    em.persist(counter);
		    return counter;
		}else{
			Long rid = ids.get(0);
			RecordCounterTable counter = em.find(RecordCounterTable.class, rid);
			long former = counter.getCountSequence();
			counter.setSeqDate(new Date());
			// For example, a stored 10005 becomes 10006. The flush below pushes the change to the
			// database before the counter is returned.
			long update = former + 1;
			counter.setCountSequence(update);
			em.flush();
            return counter;
		}
	}
	
}
