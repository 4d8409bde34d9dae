package com.daldevex.harmony.processplugs.ui;

/**
 * Alert hooks, grouped by audience in the comments: profit, integrity, customer, support and
 * admin.
 */
public interface HarmonyNotification {


    //Profit Notification
    void alertOnSales();

    void alertOnExpiredGoods();

    void alertOnTodaysSales();

    void alertOnSpecialDiscounts();

    //integrity notification
    void alertOnReturnItem();

    void alertOnSystemEvent();
    //customer notification direct or indirect

    void alertCustomerOnNewInterest();

    void alertCustomerOnRegularItems();

    // Support notification
    void alertSupportOnDataCorruption();
    //Admin Notification

    void alertAdminOnSalesLogin();

    void alertCustomerOnPayment();
}
