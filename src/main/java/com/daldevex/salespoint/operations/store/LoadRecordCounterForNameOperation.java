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
		// Only the first matching id is used. A new counter starts at 10001 and is persisted; each
		// later call adds one and flushes, so calls return 10001, then 10002, and so on.
		List<Long> vf = getQuery(em,"SELECT i.id FROM RecordCounterTable i WHERE i.countName=:countName") 
				.setParameter("countName", recordName)
				.getResultList();
		if(vf.isEmpty()){
			RecordCounterTable ri = new RecordCounterTable();
			ri.setSeqDate(new Date());
			ri.setCountName(recordName);
			ri.setCountSequence(10001L);
		    em.persist(ri);
		    return ri;
		}else{
			Long rid = vf.get(0);
			RecordCounterTable ri = em.find(RecordCounterTable.class, rid);
			long former = ri.getCountSequence();
			ri.setSeqDate(new Date());
			long update = former + 1;
			ri.setCountSequence(update);
			em.flush();
            return ri;
		}
	}
	
}
