/*
 * Groups date-bound queries on BroadcastSchedule. The outer operation lists the schedules whose
 * scheduledTime lies in an inclusive range. The nested static operations search messages by text,
 * count schedules set for an exact time, and find or count schedules by recipient number. Each
 * nested class keeps the parameters given at construction and builds its query through getQuery
 * each time performBusiness runs. The text and number searches wrap the input in % for a contains
 * match with LIKE, so any % or _ in the input also works as a wildcard.
 */
package com.daldevex.salespoint.spike.schedules;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.CountingDataOperation;
import com.daldevex.data.operations.data.DateBasedQueryOperation;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.salespoint.entities.BroadcastSchedule;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;

public class ListBroadcastSchedulesForDateOperation extends DateBasedQueryOperation<BroadcastSchedule> {

    /**
     * startDate and endDate are the inclusive bounds of the list query. They are read through the
     * getters when performBusiness runs, so setters called before then change the range.
     */
    private Date startDate;
    private Date endDate;

    /**
     * The range covers the whole day of the given date
     *
     * @param startDate
     */
    public ListBroadcastSchedulesForDateOperation(Date startDate) {
        this.startDate = CommonDateUtils.beginningOfTheDayFromMidnight(startDate);//to get the record of the day
        this.endDate = CommonDateUtils.endOfTheDayFromMidnight(startDate);//to the end of that day
    }

    /**
     * Takes both bounds as given, with no rounding to the day, and fromTime becomes the upper
     * bound. For example, 09:00 and 17:00 of one day list only the schedules in those hours.
     */
    public ListBroadcastSchedulesForDateOperation(Date withinDate, Date fromTime) {
        startDate = withinDate;
        endDate = fromTime;
    }

    /**
     * @return the startDate
     */
    public Date getStartDate() {
        return startDate;
    }

    /**
     * @return the endDate
     */
    public Date getEndDate() {
        return endDate;
    }

    /**
     * @param startDate the startDate to set
     */
    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    /**
     * @param endDate the endDate to set
     */
    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    @Override
    public List<BroadcastSchedule> performBusiness(EntityManager em) throws Exception {
        Query query = getQuery(em, "SELECT bs FROM BroadcastSchedule bs WHERE"
                + " bs.scheduledTime >=:date1 AND bs.scheduledTime <= :date2 "
                + "ORDER BY bs.scheduledTime DESC");
        // Both bounds are inclusive, so a schedule set exactly at endDate is listed; a range that
        // ends before it starts matches nothing.
        query.setParameter("date1", getStartDate());
        query.setParameter("date2", getEndDate());
        return query.getResultList();
    }

    /**
     * Unlike the outer class, this works out the day bounds from withinDate each time
     * performBusiness runs, so a setWithinDate call before a run changes the day searched.
     */
    public static final class SearchAllBroadcastForDateOperation extends AbstractReadListOperation<BroadcastSchedule> {

        private Date withinDate;
        private String search;

        public SearchAllBroadcastForDateOperation(Date withinDate, String search) {
            this.withinDate = withinDate;
            this.search = search;
        }

        public String getSearch() {
            return search;
        }

        public void setSearch(String search) {
            this.search = search;
        }

        public Date getWithinDate() {
            return withinDate;
        }

        public void setWithinDate(Date withinDate) {
            this.withinDate = withinDate;
        }

        @Override
        public List<BroadcastSchedule> performBusiness(EntityManager em) throws Exception {
            // Matches messages scheduled on the day of withinDate that contain search anywhere.
            // Any % or _ inside search acts as a LIKE wildcard, and a null search matches the
            // text "null".
            return getQuery(em, "SELECT bs FROM BroadcastSchedule bs WHERE "
                    + "bs.scheduledTime >= :date1 AND bs.scheduledTime <= :date2 AND "
                    + "bs.message LIKE :search ORDER BY bs.scheduledTime DESC")
                    .setParameter("date1", CommonDateUtils.beginningOfTheDayFromMidnight(withinDate))
                    .setParameter("date2", CommonDateUtils.endOfTheDayFromMidnight(withinDate))
                    .setParameter("search", "%" + search + "%").getResultList();
        }
    }

    /**
     * Searches all schedules with no date limit. It matches search in message in four forms (as
     * typed, lower case, upper case and capitalized), in transactionCode and subject as typed, and
     * in eventName in upper case.
     */
    public static final class SearchAllBroadcasts extends AbstractReadListOperation<BroadcastSchedule> {

        private String search;

        public SearchAllBroadcasts(String search) {
            this.search = search;
        }

        @Override
        public List<BroadcastSchedule> performBusiness(EntityManager em) throws Exception {
            // setFirstResult(0) and setMaxResults(50) keep only the 50 newest matches. A null
            // search fails with NullPointerException at search.toLowerCase() before the query
            // runs.
            List<BroadcastSchedule> lists = getQuery(em, "SELECT bs FROM BroadcastSchedule bs"
                    + " WHERE "
                    + "bs.message LIKE :search OR bs.message LIKE :lower OR bs.message LIKE :upper"
                    + " OR bs.transactionCode LIKE :search OR bs.eventName LIKE :upper OR bs.message LIKE :capital"
                    + " OR bs.subject LIKE :search ORDER BY bs.scheduledTime DESC")
                    .setParameter("search", "%" + search + "%")
                    .setParameter("lower", "%" + search.toLowerCase() + "%")
                    .setParameter("upper", "%" + search.toUpperCase() + "%")
                    .setParameter("capital", "%" + CommonDataUtils.capitalize(search) + "%")
                    .setFirstResult(0).setMaxResults(50).getResultList();
            return lists;
        }
    }

    /**
     * Counts the UNSENT schedules whose scheduledTime equals withinDate exactly. No day range is
     * applied, so only schedules set for that very instant are counted.
     */
    public static final class CountSchedulesForDateOperation extends CountingDataOperation {

        private Date withinDate;

        public CountSchedulesForDateOperation(Date withinDate) {
            this.withinDate = withinDate;
        }

        @Override
        public Long performBusiness(EntityManager em) throws Exception {
            Query query = getQuery(em, "SELECT COUNT(bs) FROM BroadcastSchedule bs WHERE "
                    + "bs.scheduledTime=:date2  AND bs.status=:status");
            query.setParameter("status", "UNSENT");
            query.setParameter("date2", withinDate);
            return (Long) query.getSingleResult();
        }
    }

    /**
     * Makes the same exact-time count as CountSchedulesForDateOperation, but across every status.
     */
    public static final class CountSchedulesForDateOperation2 extends CountingDataOperation {

        private Date withinDate;

        public CountSchedulesForDateOperation2(Date withinDate) {
            this.withinDate = withinDate;
        }

        @Override
        public Long performBusiness(EntityManager em) throws Exception {
            Query query = getQuery(em, "SELECT COUNT(bs) FROM BroadcastSchedule bs "
                    + "WHERE bs.scheduledTime=:date2");
            query.setParameter("date2", withinDate);
            return (Long) query.getSingleResult();
        }
    }

    /**
     * Finds the schedules set for exactly withinDate whose numbersToReach text contains gsmNumber,
     * latest timeToSend first.
     */
    public static final class SearchScheduleForNumberOperation extends AbstractReadListOperation<BroadcastSchedule> {

        private Date withinDate;
        private String gsmNumber;

        public SearchScheduleForNumberOperation(Date withinDate, String gsmNumber) {
            this.withinDate = withinDate;
            this.gsmNumber = gsmNumber;
        }

        @Override
        public List<BroadcastSchedule> performBusiness(EntityManager em) throws Exception {
            Query query = getQuery(em, "SELECT bs FROM BroadcastSchedule bs WHERE "
                    + "bs.scheduledTime=:date2  AND bs.numbersToReach LIKE :number"
                    + " ORDER BY bs.timeToSend DESC");
            // Because the match is a contains on text, a number that merely includes gsmNumber
            // also matches; for example, 0241 matches 10241.
            query.setParameter("number", "%" + gsmNumber + "%");
            query.setParameter("date2", withinDate);
            return query.getResultList();
        }
    }

    /**
     * Counts the schedules set for exactly withinDate that contain gsmNumber and carry the fixed
     * event name; a count above zero means such a greeting is already stored.
     */
    public static final class CountScheduleForNumberForBirthdayOperation extends CountingDataOperation {

        private Date withinDate;
        private String gsmNumber;

        public CountScheduleForNumberForBirthdayOperation(Date withinDate, String gsmNumber) {
            this.withinDate = withinDate;
            this.gsmNumber = gsmNumber;
        }

        @Override
        public Long performBusiness(EntityManager em) throws Exception {
            Query query = getQuery(em, "SELECT COUNT(bs.id) FROM BroadcastSchedule bs WHERE "
                    + "bs.scheduledTime=:date2  AND bs.numbersToReach LIKE :number"
                    + " AND bs.eventName=:name ORDER BY bs.scheduledTime DESC");
            query.setParameter("number", "%" + gsmNumber + "%");
            query.setParameter("date2", withinDate);
            // The event name has to match this text exactly, case and spacing included.
            query.setParameter("name", "EVENT: BIRTHDAY GREETING");
            return (Long) query.getSingleResult();
        }
    }
}
