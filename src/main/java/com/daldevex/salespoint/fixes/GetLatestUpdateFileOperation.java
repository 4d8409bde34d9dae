/*
 * Runs queries on the FileExchange table of update packets. The outer operation returns the single
 * newest entry by fileEntryTime. ListPackets returns every part of one version group in part
 * order, and DeleteAllPackets removes all entries. Each is a separate query against the
 * EntityManager its base class supplies, and none of them shares state with another.
 */
package com.daldevex.salespoint.fixes;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.entities.FileExchange;

import java.util.List;

import javax.persistence.EntityManager;

public class GetLatestUpdateFileOperation extends AbstractReadDataOperation<FileExchange> {

    @Override
    public FileExchange performBusiness(EntityManager em) throws Exception {
        // The result is capped at one row after the descending sort, so the first result is the
        // latest entry.
        List<FileExchange> fex = getQuery(em, "SELECT f FROM FileExchange f ORDER BY f.fileEntryTime DESC")
                .setFirstResult(0).setMaxResults(1).getResultList();
        // An empty table gives null rather than an exception.
        if (fex.isEmpty()) {
            return null;
        }
        return fex.get(0);
    }

    
    public static class ListPackets extends AbstractReadListOperation<FileExchange> {

        private String versionName;
        
        public ListPackets(String versionName) {
            this.versionName = versionName;
        }

        @Override
        public List<FileExchange> performBusiness(EntityManager em) throws Exception {
            // Parts come back in ascending partNo order, so a caller can join them in sequence. A
            // group with no parts gives an empty list.
            List<FileExchange> fex = getQuery(em, "SELECT f FROM FileExchange f WHERE f.updateVersionGrp=:grp ORDER BY f.partNo ASC")
            .setParameter("grp", versionName).getResultList();
            return fex;
        }

    }
        

    public static class DeleteAllPackets extends AbstractReadDataOperation<Integer> {

        @Override
        public Integer performBusiness(EntityManager em) throws Exception {
            // The count of rows the bulk delete removed is the operation's result.
            int fex = getQuery(em, "DELETE FROM FileExchange f")
                    .executeUpdate();
            return fex;
        }

    }
        
}
