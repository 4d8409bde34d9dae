/*
 * Tests what happens to a sale after checkout: units brought back through the return screen, a
 * part-paid sale's balance paid in, commission and customer credit from that payment, an
 * online-payment check, and a discount quota. One store is opened in a temporary folder before all
 * tests and closed after them. The cashier and the rice item are shared, so each test uses its own
 * cart number and customer number to keep its sale apart in the shared database.
 * returnOneUnsuitable drives the return screen on the event thread and posts what its OK button
 * would post. Each test then reads stock, sale lines, balances, staff credits or wallet balances
 * back from the database.
 */
package com.daldevex.harmony.salespoint;

import static com.daldevex.harmony.plugin.ScreenReading.field;
import static com.daldevex.salespoint.StoreFixture.pay;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.DefaultPropertyWriteUpdateOperation;
import com.daldevex.data.operations.data.DefaultUpdateDataOperation;
import com.daldevex.harmony.actions.dialogs.AnsweringDialogs;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.data.HarmonySettings;
import com.daldevex.harmony.data.sales.FinalSalesBean;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.salespoint.actions.BalanceSalesFromOnlinePaymentPlug;
import com.daldevex.harmony.salespoint.actions.LoadReceiptModelForSalesAction;
import com.daldevex.harmony.salespoint.actions.UpdateSalesBalanceAction;
import com.daldevex.harmony.salespoint.returnitems.PostSalesReturnAction;
import com.daldevex.harmony.salespoint.returnitems.ReturnSalesManagementPanel;
import com.daldevex.harmony.users.UserDiscountPolicy;
import com.daldevex.salespoint.StoreFixture;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.customer.CustomerCreditOperation;
import com.daldevex.salespoint.operations.sales.CustomerRefundStrategy;
import com.daldevex.salespoint.operations.sales.ListPaymentTracksForSalesOperation;
import com.daldevex.salespoint.operations.sales.ListSalesPackForSalesOperation;
import com.daldevex.salespoint.operations.sales.LoadSalesByCartNumber;
import com.daldevex.salespoint.operations.sales.PostSalesOperation;
import com.daldevex.salespoint.operations.sales.SalesReturnPacket;
import com.daldevex.salespoint.operations.sales.returnitems.DeductPack;
import com.daldevex.salespoint.operations.sales.returnitems.ReturnReason;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.standin.StandInRecords;
import com.daldevex.standin.VendorServiceStandIn;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * What is done to a sale after the checkout: goods brought back, and the balance of a part-paid
 * sale paid in.
 */
class SalesAfterCheckoutTest {

    @TempDir
    static Path folder;

    /**
     * The signed-in session user that Till.open returns. It is the seller in most sales, and it is
     * both the poster and the approver of returns.
     */
    private static UserKeys cashier;
    /**
     * Barcode 7001 at price 500, cost 300, with 50 in stock. All sales of rice draw on this stock,
     * so 3 units come to 1500 and 4 units to 2000.
     */
    private static ShopItemView rice;

    /**
     * Runs once before all tests. Till.open also starts the timer that answers or closes dialogs,
     * which the return and balance flows rely on.
     */
    @BeforeAll
    static void openStore() {
        cashier = Till.open(folder, "CA1");
        rice = Till.item("7001", 500L, 300L, 50.0, cashier);
    }

    /**
     * Stops the dialog timer, drops queued answers and session keys, and closes the store opened
     * in openStore.
     */
    @AfterAll
    static void closeStore() {
        Till.close();
    }

    /**
     * The return screen with one unit of the sale's first line brought back as unsuitable, posted
     * as its OK button posts it, with the given amount refunded in cash (none for 0).
     */
    private static void returnOneUnsuitable(Sales sale, Customer buyer, long cashRefund) throws Exception {
        // Built through Till.onEdt, which runs the constructor on the event thread and rethrows
        // any exception it raises in the test thread.
        final ReturnSalesManagementPanel screen = Till.onEdt(ReturnSalesManagementPanel::new);
        Till.onEdt(() -> {
            screen.setReturnDetails(sale, buyer);
            // Row 0 is the sale's first line. Column 4 takes the returned quantity as typed text,
            // the same cell the negative-quantity test types "-1" into. Column 5 takes the reason.
            screen.onCellUpdating("1", 0, 4);
            screen.onCellUpdating(ReturnReason.UNSUITABLE, 0, 5);
            return null;
        });
        // what the screen's OK button puts in the packet
        SalesReturnPacket packet = new SalesReturnPacket();
        packet.setPreviousSales(sale);
        packet.setCustomer(buyer);
        // Reads the screen's deductPackList as the two cell edits above left it, so the packet
        // carries exactly the row the screen built.
        packet.setDeductPackList(field(screen, "deductPackList"));
        packet.setCurrentUser(cashier);
        packet.setApprovedBy(cashier);
        // One Date is shared by the return time and the refund's lodgement date and time, so all
        // three agree.
        Date now = new Date();
        packet.setReturnDateTime(now);
        packet.setReturnRemarks("Sales return");
        List<PaymentTrack> refunds = new ArrayList<PaymentTrack>();
        // With 0 the refund list stays empty rather than null, so the packet records a return with
        // no cash paid out.
        if (cashRefund > 0) {
            PaymentTrack refund = new PaymentTrack();
            refund.setPaymentType(PaymentMethod.RETURN_CASH);
            // The refund is stored as a negative valid amount and a positive actual value. A 500
            // refund gives amountValid -500 and actualValue 500.
            refund.setAmountValid(-cashRefund);
            refund.setActualValue(cashRefund);
            refund.setLodgementDate(now);
            refund.setLodgementTime(now);
            refunds.add(refund);
        }
        packet.setRefundTracks(refunds);

        // Queued before the action runs, so Till's dialog timer presses the button whose text
        // contains this phrase on the next dialog shown. With nothing queued, the timer would
        // dispose that dialog instead.
        Till.answer("Yes, Return Now");
        Till.onEdt(() -> {
            new PostSalesReturnAction(packet, screen).performAction(new NiceDialogInteractionManager());
            return null;
        });
    }

    /**
     * Three rice at 500 are sold for 1500 cash and one is returned. Stock must rise by exactly one
     * and the sale line must fall from 3 to 2.
     */
    @Test
    void returnedUnitGoesBackOnTheShelfAndOffTheSale() throws Exception {
        Customer buyer = StoreFixture.customer("5000000001");
        Date sold = new Date();
        assertTrue(StoreFixture.sell("ST0001R1", cashier, buyer, rice, 3.0, sold, pay(PaymentMethod.CASH, 1500L, sold)).getSuccess());
        // Reloaded by cart number so the return screen works on the sale as it was stored.
        Sales sale = new LoadSalesByCartNumber("ST0001R1").operate();
        // Read after the sale, so the sale's own deduction is already in the figure and only the
        // return can move it.
        double shelfBefore = StoreFixture.view("7001").getVolume();

        // the return screen: one of the three brought back as unsuitable, 500 refunded in cash
        returnOneUnsuitable(sale, buyer, 500L);

        assertEquals(shelfBefore + 1.0, StoreFixture.view("7001").getVolume());
        // The sale is loaded again after the return, so its lines show what the posting changed.
        List<SalesPack> lines = new ListSalesPackForSalesOperation(new LoadSalesByCartNumber("ST0001R1").operate()).operate();
        assertEquals(2.0, lines.get(0).getQuantity());
    }

    @Test
    void returnedMadeUpItemPutsBackEveryRawMaterialItUsed() throws Exception {
        // a meal made of no wrap and one bottle of water: the wrap comes first in its recipe
        Till.item("WRAP", 100L, 50L, 10.0, cashier);
        // The meal's recipe is WRAP then WATER, and both are made as plain stock items with 10
        // units each.
        Till.item("WATER", 100L, 50L, 10.0, cashier);
        ShopItemView meal = Till.item("7002", 500L, 300L, 10.0, cashier);
        // Writes the recipe text straight into descriptionTagSet. The WRAP entry with 0 comes
        // first, so the test shows that the return still reaches the later WATER entry.
        new DefaultPropertyWriteUpdateOperation(new ShopItem(), meal.getItemId(), "descriptionTagSet", "WRAP:0;WATER:1").operate();
        Customer buyer = StoreFixture.customer("5000000005");
        Date sold = new Date();
        // Two meals at 500 are paid with 1000 cash. One of them is returned below.
        assertTrue(StoreFixture.sell("ST0001R3", cashier, buyer, meal, 2.0, sold, pay(PaymentMethod.CASH, 1000L, sold)).getSuccess());
        Sales sale = new LoadSalesByCartNumber("ST0001R3").operate();
        // Read after the sale, so only the return can change it. Since the recipe uses one water
        // per meal, returning one meal should add back one bottle.
        double waterBefore = StoreFixture.view("WATER").getVolume();

        // A refund of 0 leaves the packet's refund list empty.
        returnOneUnsuitable(sale, buyer, 0L);

        assertEquals(waterBefore + 1.0, StoreFixture.view("WATER").getVolume());
    }

    /**
     * Only the screen is driven here. Nothing is posted, because the check is on the row the OK
     * button would post.
     */
    @Test
    void negativeReturnedQuantityReturnsNothing() throws Exception {
        Customer buyer = StoreFixture.customer("5000000003");
        Date sold = new Date();
        assertTrue(StoreFixture.sell("ST0001R2", cashier, buyer, rice, 3.0, sold, pay(PaymentMethod.CASH, 1500L, sold)).getSuccess());
        Sales sale = new LoadSalesByCartNumber("ST0001R2").operate();

        // "-1" typed in "Qty Returned": the line the OK button posts returns nothing
        final ReturnSalesManagementPanel screen = Till.onEdt(ReturnSalesManagementPanel::new);
        Till.onEdt(() -> {
            screen.setReturnDetails(sale, buyer);
            screen.onCellUpdating("-1", 0, 4);
            return null;
        });
        // The returned quantity of "-1" must come out as 0.0 on the screen's row, not as a
        // negative return.
        List<DeductPack> returning = field(screen, "deductPackList");
        assertEquals(0.0, returning.get(0).getDeductQty());
    }

    /**
     * Four rice cost 2000 and only 1200 is paid at the till, which leaves 800 owing. Paying 800 in
     * afterwards must bring the balance to 0.
     */
    @Test
    void balancePaidInClosesThePartPaidSale() throws Exception {
        Customer buyer = StoreFixture.customer("5000000002");
        Date sold = new Date();
        assertTrue(StoreFixture.sell("ST0001B1", cashier, buyer, rice, 4.0, sold, CustomerRefundStrategy.CHANGE_GIVEN_ON_OVERPAY,
                pay(PaymentMethod.CASH, 1200L, sold)).getSuccess());
        Sales owing = new LoadSalesByCartNumber("ST0001B1").operate();
        assertEquals(800L, owing.getBalance());

        // "Update Balance" loads the sale into the receipt model the payment panel posts from
        final LoadReceiptModelForSalesAction load = new LoadReceiptModelForSalesAction(owing);
        Till.onEdt(() -> {
            load.processSales(new NiceDialogInteractionManager());
            return null;
        });
        Date paidIn = new Date();
        List<PaymentTrack> balance = new ArrayList<PaymentTrack>();
        balance.add(pay(PaymentMethod.CASH, 800L, paidIn));
        // Posts only the new 800 cash track against the existing sale id, with the cashier as
        // poster, paidIn as the date, and the same overpay rule used at the sale.
        assertTrue(new PostSalesOperation(new HarmonySettings(), load.getSales().getId(), balance,
                load.getFinalSalesBean().getOutgoingItemsList(), cashier.getId(), paidIn,
                CustomerRefundStrategy.CHANGE_GIVEN_ON_OVERPAY, 0L).operate().getSuccess());

        Sales paid = new LoadSalesByCartNumber("ST0001B1").operate();
        assertEquals(0L, paid.getBalance());
        // 1200 paid at the till plus 800 paid in gives 2000, the full price of the four units.
        assertEquals(2000L, paid.getTotalAmountPaid());
    }

    @Test
    void balancePaidInEarnsCommissionOnlyOnWhatItAdds() throws Exception {
        // A staff member with a 10 percent cut on sales. It is saved before the sale so that the
        // sale and the balance posting read the cut from the database.
        UserKeys seller = StoreFixture.staff("CM1");
        seller.setPostPercentageCut(true);
        seller.setPercentCutOnSales(10F);
        new DefaultUpdateDataOperation<UserKeys>(seller).operate();
        Customer buyer = StoreFixture.customer("5000000004");
        Date sold = new Date();
        assertTrue(StoreFixture.sell("ST0001C1", seller, buyer, rice, 4.0, sold, pay(PaymentMethod.CASH, 1200L, sold)).getSuccess());
        Date paidIn = new Date();
        List<PaymentTrack> balance = new ArrayList<PaymentTrack>();
        balance.add(pay(PaymentMethod.CASH, 800L, paidIn));
        // The balance is posted with an empty item list, so only the 800 payment is added to sale
        // ST0001C1.
        assertTrue(new PostSalesOperation(new HarmonySettings(), new LoadSalesByCartNumber("ST0001C1").operate().getId(), balance,
                new ArrayList<SalesPackBean>(), seller.getId(), paidIn, CustomerRefundStrategy.CHANGE_GIVEN_ON_OVERPAY, 0L)
                .operate().getSuccess());

        // 10% of the 1200 paid at the till plus 10% of the 800 paid in later
        Long earned = new AbstractReadDataOperation<Long>() {
            @Override
            public Long performBusiness(EntityManager em) throws Exception {
                // Sums every staff-account credit whose transaction id is this sale's cart number,
                // both the one from the sale and the one from the balance.
                return (Long) getQuery(em, "SELECT SUM(c.creditAmount) FROM ShopAccountChart c WHERE c.accountType = :t AND c.transactionId = :tx")
                        .setParameter("t", ShopAccountType.STAFF_ACCOUNT).setParameter("tx", "ST0001C1").getSingleResult();
            }
        }.operate();
        // 120 on the 1200 plus 80 on the 800 makes 200. A cut taken again on the full 2000 at the
        // balance would give 320 instead.
        assertEquals(200L, earned.longValue());
    }

    /**
     * Four rice for 2000 with 1200 paid leaves 800 owing. Then 1000 is paid in and the 200 over is
     * turned into customer credit.
     */
    @Test
    void overpaidBalanceTheCashierConvertsToCreditIsCreditedToTheCustomer() throws Exception {
        Customer buyer = StoreFixture.customer("5000000060");
        Date sold = new Date();
        assertTrue(StoreFixture.sell("ST0001B2", cashier, buyer, rice, 4.0, sold, pay(PaymentMethod.CASH, 1200L, sold)).getSuccess());
        Sales owing = new LoadSalesByCartNumber("ST0001B2").operate();
        final LoadReceiptModelForSalesAction load = new LoadReceiptModelForSalesAction(owing);
        Till.onEdt(() -> {
            load.processSales(new NiceDialogInteractionManager());
            return null;
        });
        // The wallet is read before the payment, so the assertion measures only what this balance
        // posting adds.
        long before = new CustomerCreditOperation.CalculateCustomerWalletBalanceOperation(buyer).operate();

        // 1000 paid in against the 800 owed; the cashier answers "Yes, Convert To Credit"
        Date paidIn = new Date();
        // The action receives the sale's stored payment tracks plus the new cash. The new cash is
        // also passed on its own as List.of(cash).
        List<PaymentTrack> tracks = new ArrayList<PaymentTrack>(new ListPaymentTracksForSalesOperation(owing).operate());
        PaymentTrack cash = pay(PaymentMethod.CASH, 1000L, paidIn);
        tracks.add(cash);
        // The 800 argument is the amount still owing on the sale, the balance this payment is set
        // against.
        UpdateSalesBalanceAction update = new UpdateSalesBalanceAction(load.getSales(), load.getFinalSalesBean(), 800L,
                load.getFinalSalesBean().getOutgoingItemsList(), buyer, tracks, List.of(cash), null, paidIn, cashier);
        // AnsweringDialogs replies true to the question the action asks, which stands for the
        // cashier choosing to convert the overpayment to credit.
        update.performAction(new AnsweringDialogs<Object>().reply(true));

        assertTrue(update.isSuccess());
        // The expected rise is 800 plus 200, the whole 1000 paid in.
        assertEquals(before + 800L + 200L, new CustomerCreditOperation.CalculateCustomerWalletBalanceOperation(buyer).operate());
    }

    @Test
    void onlinePaymentCheckOfAPartPaidSaleEndsWhenTheServiceAnswersUnpaid() throws Exception {
        VendorServiceStandIn standIn = StandInRecords.startAtConnectPort(folder.resolve("cloud").toFile());
        try {
            StoreFixture.licensed("EXCH-OP", null);
            Customer buyer = StoreFixture.customer("5000000058");
            Date sold = new Date();
            // Sells 2000 of rice and pays 1200, so the online check starts on a sale with 800
            // owing.
            assertTrue(StoreFixture.sell("ST0001P1", cashier, buyer, rice, 4.0, sold, pay(PaymentMethod.CASH, 1200L, sold)).getSuccess());
            BalanceSalesFromOnlinePaymentPlug plug = new BalanceSalesFromOnlinePaymentPlug(new LoadSalesByCartNumber("ST0001P1").operate());
            // Runs one step of the online-payment check. The service answers unpaid, so the check
            // must report itself complete.
            plug.computeUpdate(null, 0, 0);

            assertTrue(plug.isComplete());
            // Nothing is paid online, so the balance stays at 2000 minus 1200, which is 800.
            assertEquals(800L, new LoadSalesByCartNumber("ST0001P1").operate().getBalance());
        } finally {
            StandInRecords.stop(standIn);
        }
    }

    /**
     * The quota of 10 is read as a percentage because setDiscountQuotaInPercent is TRUE. On one
     * rice at 500, a unit discount of 25 is 5 percent and is allowed, while 100 is 20 percent and
     * is refused.
     */
    @Test
    void aTenPercentDiscountQuotaAllowsFivePercentOffAndRefusesTwenty() {
        UserKeys attendant = new UserKeys();
        attendant.setRoleName(KeyType.SALES_KEY);
        attendant.setDiscountQuotaInPercent(Boolean.TRUE);
        attendant.setDiscountQuota(10L);
        assertTrue(new UserDiscountPolicy(attendant, lineWithDiscount(25L)).isDiscountPermitted());
        assertFalse(new UserDiscountPolicy(attendant, lineWithDiscount(100L)).isDiscountPermitted());
    }

    /**
     * A single line of one rice unit, so the unit discount taken against the 500 price gives the
     * percentage the policy checks.
     */
    private static FinalSalesBean lineWithDiscount(long unitDiscount) {
        SalesPackBean line = new SalesPackBean(rice);
        line.setQuantity(1.0);
        line.setUnitDiscount(unitDiscount);
        return new FinalSalesBean(List.of(line), 0L);
    }
}
