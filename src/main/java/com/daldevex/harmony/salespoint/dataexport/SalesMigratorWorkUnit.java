/*
 * Turns a range of sales rows into XML nodes in parallel and gathers them under one shared parent
 * node. Each work unit loads the rows from start up to, but not including, end by table row index
 * and skips dormant sales. It wraps every remaining sale in a SalesToHAXMLNode, which is built for
 * non-migration output, and hands it to the collator. The collator supplies a joiner bound to the
 * same parent node, and that joiner appends each joined pair's XML to it.
 */
package com.daldevex.harmony.salespoint.dataexport;

import com.daldevex.data.operations.data.LoadDataByTableRowIndexOperation;
import com.daldevex.helper.forkjoin.AbstractWorkCollator;
import com.daldevex.helper.forkjoin.CollationManager;
import com.daldevex.helper.forkjoin.JobDataLoader;
import com.daldevex.helper.forkjoin.Joiner;
import com.daldevex.helper.forkjoin.WorkUnit;
import com.daldevex.salespoint.HAXMLNode;
import com.daldevex.salespoint.entities.Sales;

public class SalesMigratorWorkUnit implements WorkUnit<SalesToHAXMLNode>{

	
	private HAXMLNode parentNode;
	
	public SalesMigratorWorkUnit(HAXMLNode parentNode){
		this.parentNode = parentNode;
	}
	
	public void work(CollationManager<SalesToHAXMLNode> collator,
			JobDataLoader<SalesToHAXMLNode> dataLoader, long start, long end,
			long partNo, long totalSize) {
		
		// The range is half-open, so start 0 and end 3 load rows 0, 1 and 2; the long index is
		// cast to int for the load.
		for(long i=start;i<end;i=i+1){
			
			Sales sales = (Sales)new LoadDataByTableRowIndexOperation((int)i, Sales.class).operate();
			//Now ensure it is not dormant. If it is then continue
			boolean dormant = sales.getDormant();
			if(dormant){
			  //we have to continue
			  continue;	
			}
			// All XML building happens inside this constructor, so each row's lookups run on the
			// worker thread.
			SalesToHAXMLNode sNode = new SalesToHAXMLNode(sales);
			collator.collate(sNode, start, end, partNo, totalSize);
		}
		
	}	
	
	
	
	
    public static final class SalesWorkCollator extends AbstractWorkCollator <SalesToHAXMLNode> {

    	private HAXMLNode parentNode;
    	
    	public SalesWorkCollator(HAXMLNode parentNode){
    		this.parentNode = parentNode;
    	}
    	
        @Override
        public Joiner<SalesToHAXMLNode> getJoiner() {
            // Each call returns a new joiner, but every joiner writes into the same parentNode.
            return  new SalesWorkJoinder(parentNode);
        }
    }
	
	
	 public static final class SalesWorkJoinder
     implements Joiner<SalesToHAXMLNode> {

	 	private HAXMLNode parentNode;
	 	
	 	public SalesWorkJoinder(HAXMLNode parentNode){
 		  this.parentNode = parentNode;
	 	}
	 	
		@Override
		public void joinResults(SalesToHAXMLNode t, long sequence) {
			
		}

		@Override
		public SalesToHAXMLNode joinResults(SalesToHAXMLNode t1, SalesToHAXMLNode t2,
				long s1, long s2) {
				// Both nodes go into the shared parent, and t1 is returned as the combined result
				// of the pair.
				parentNode.addNode(t1.getXMLNode());
				parentNode.addNode(t2.getXMLNode());
				return t1;
		}

		@Override
		public void complete() {
			
		}
		
		
    }	
	
}
