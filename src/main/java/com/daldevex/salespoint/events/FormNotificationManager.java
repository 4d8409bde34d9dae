/*
 * Groups JPA operations on notification alerts, each a nested class whose performBusiness runs one
 * query or insert against the given EntityManager. Two operations list alerts: those due in the
 * last hour, or the unprocessed alerts of one signal type. The other two track delivery per
 * system. FindNotifiedOperation returns true while a system has no record for an alert, and
 * AddNotifiedOperation writes such a record.
 */
package com.daldevex.salespoint.events;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.entities.NotificationAlerts;
import com.daldevex.salespoint.entities.NotifiedSystems;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.TemporalType;

/**
 * Form Notifications 
 */
public class FormNotificationManager {

    public static final class ListAllNotificationsInLastHourOperation extends AbstractReadListOperation<NotificationAlerts> {

        public ListAllNotificationsInLastHourOperation() {
        }

        @Override
        public List<NotificationAlerts> performBusiness(EntityManager em) throws Exception {

            Date endDateTime = new Date();
            // one hour back
            Date startDateTime = new Date(endDateTime.getTime() - 3600000L);

            return getQuery(em,
                    "SELECT n FROM NotificationAlerts n "
                    + "WHERE n.dueTime BETWEEN :startDateTime AND :endDateTime")
                    .setParameter("startDateTime", startDateTime, TemporalType.TIMESTAMP)
                    .setParameter("endDateTime", endDateTime, TemporalType.TIMESTAMP).getResultList();
        }
    }

    /**
     * Lists the alerts of one signal (form) type that are not yet processed, oldest first.
     */
    public static final class ListAllUnProcessedFormsOperation extends AbstractReadListOperation<NotificationAlerts> {

        private final String signalType;

        public ListAllUnProcessedFormsOperation(String signalType) {
            this.signalType = signalType;
        }

        @Override
        public List<NotificationAlerts> performBusiness(EntityManager em) throws Exception {
            // A null processed flag counts as unprocessed, so alerts never marked either way are
            // included.
            return getQuery(em, "SELECT n FROM NotificationAlerts n WHERE n.signalType=:type"
                    + " AND (n.processed IS NULL OR n.processed=:processed) ORDER BY n.dueTime ASC")
                    .setParameter("type", signalType)
                    .setParameter("processed", Boolean.FALSE).getResultList();
        }
    }

    public static final class FindNotifiedOperation extends AbstractReadDataOperation<Boolean> {

        private String systemsId;
        private NotificationAlerts alert;

        public FindNotifiedOperation(String systemsId, NotificationAlerts alert) {
            this.systemsId = systemsId;
            this.alert = alert;
        }

        @Override
        public Boolean performBusiness(EntityManager em) throws Exception {
            // Matches on both the alert id and the system id, so another system's record for the
            // same alert does not count.
            List<NotifiedSystems> cim = getQuery(em,
                    "SELECT n FROM NotifiedSystems n JOIN n.notificationAlerts j "
                    + "WHERE j.id=:jid AND n.systemId=:sid")
                    .setParameter("jid", alert.getId())
                    .setParameter("sid", systemsId).getResultList();

            // True means no record was found, that is, this system has not yet been notified of
            // the alert.
            return cim.isEmpty();
        }

    }

    public static final class AddNotifiedOperation extends AbstractReadDataOperation<Boolean> {

        private final String systemsId;
        private final NotificationAlerts alert;

        public AddNotifiedOperation(String systemsId, NotificationAlerts alert) {
            this.systemsId = systemsId;
            this.alert = alert;
        }

        @Override
        public Boolean performBusiness(EntityManager em) throws Exception {
            NotifiedSystems ns = new NotifiedSystems();
            ns.setNotified(Boolean.TRUE);
            ns.setSystemId(systemsId);
            ns.setNotifiedTime(new Date());
            em.persist(ns);
            // Each call persists a new record stamped with the current time; nothing here checks
            // for an existing one.
            ns.setNotificationAlerts(alert);

            return true;
        }
    }

}
