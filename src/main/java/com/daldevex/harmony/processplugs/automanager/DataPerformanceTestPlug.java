/*
 * Runs as an activity plug that loads 10000 randomly composed items into the store through the
 * normal save action. Each pass draws five words from TEST_DATA and builds a ShopItemView from
 * them plus random codes and numbers. It then wraps the view in an anonymous IStockDataProvider
 * that answers the save action's questions, and saves it. Progress is reported through the plug's
 * message and index setters, with the executor's table cell refreshed for each item. main builds
 * and prints two such views without saving anything.
 */
package com.daldevex.harmony.processplugs.automanager;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.HumanType;
import com.daldevex.salespoint.entities.ItemColor;
import com.daldevex.salespoint.entities.ItemLabel;
import com.daldevex.salespoint.entities.ItemSize;
import com.daldevex.salespoint.entities.ItemType;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.gui.desktop.inventory.forms.SaveItemsIntoStoreAction;
import com.daldevex.salespoint.gui.desktop.inventory.forms.UniqueCodeItemsQuickStockDataProvider;
import com.daldevex.salespoint.inventory.IStockDataProvider;
import com.daldevex.salespoint.inventory.suppliers.LoadOrCreateSupplierByEmailOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.Date;

import javax.swing.ImageIcon;

/**
 * Test plug that fills the store with randomly generated items to exercise
 * the database engine.
 */
public class DataPerformanceTestPlug extends AbstractSpikeActivityPlug {

    /**
     * Word pool for generated items; each item takes five draws, and the five words are passed
     * individually and also joined with commas as the description.
     */
    private static final String[] TEST_DATA = { "SHOES", "GUCCI", "IPAD", "BISCUIT", "CUP", "SUIT", "SHIRTS", "BED", "MATTRESS",
            "BURBERRY", "PERFUME", "BABY NAPPY", "SHIRT", "TM LEWIN", "LAPTOP", "BIBLE", "BOOKS", "WHO MOVED MY CHEESE", "MOMO",
            "CATHOLIC", "MATHS", "SHEET", "PAPER", "APPLE", "TEDDY BEAR", "CHIN CHIN", "SWEET", "PEN", "NOTEBOOK", "DELL",
            "MY OWN LITTLE DIARY BOOK", "NONSENSE", "LOVE IS KIND", "HARMONY", "NOKIA PHONE", "UPS", "WRAPPER", "GAMES", "SOFTWARE",
            "KINDLE" };

    /**
     * Marks the plug started and sets a progress range of 10000. After every item has been saved
     * it sets a completion message and the complete flag. An exception from any save propagates
     * out of the method before setComplete runs.
     */
    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel executorModel, int row, int col) throws Exception {

        setStarted(true);

        String message = "Building A Test Database Of Store Items for Test Purposes...";
        setMessage(message);
        long total = 10000;
        setProcessTotalIndex(total);
        setProcessStartIndex(0L);

        for (int i = 0; i < total; i++) {

            // The five draws are independent, so the same word can appear more than once in one
            // item.
            int a1 = CommonRandomNoUtils.nextRandom(38);
            int a2 = CommonRandomNoUtils.nextRandom(38);
            int a3 = CommonRandomNoUtils.nextRandom(38);
            int a4 = CommonRandomNoUtils.nextRandom(38);
            int a5 = CommonRandomNoUtils.nextRandom(38);

            String l1 = TEST_DATA[a1];
            String l2 = TEST_DATA[a2];
            String l3 = TEST_DATA[a3];
            String l4 = TEST_DATA[a4];

            String l5 = TEST_DATA[a5];

            final ShopItemView view = new ShopItemView(0L, CommonRandomNoUtils.generateRandomAlphaKey(5), 100L * CommonRandomNoUtils.nextRandom(1000), 5L * CommonRandomNoUtils.nextRandom(100), new Double(
                            CommonRandomNoUtils.nextRandom(50)), 1.0, l1, l2, l3, l4, l5, "A", CommonRandomNoUtils.generateKey(12), l1 + ", " + l2 + ", " + l3 + ", " + l4 + " ," + l5, new Date(),
                            new Date(), new Date(), new Double(1.0), new Boolean(false), 234L);
            setMessage("Creating Items: " + i);
            // Refreshing the executor's cell right after setMessage makes the per-item message
            // visible while the loop is still running.
            executorModel.fireTableCellUpdated(row, col);

            // Provider passed to the save action. Most answers come straight from view. The rest
            // are fixed test settings, such as taxable with a VAT rate of 5 on both selling and
            // cost price, internal code only, and no discounts.
            IStockDataProvider provider = new UniqueCodeItemsQuickStockDataProvider(view) {

                @Override
                public Double getQtyEntered() {
                    return view.getVolume();
                }

                @Override
                public String getItemDescriptionStr() {
                    return view.getItemDescription();
                }

                // Expiry is computed at call time as four months ahead of the current date.
                @Override
                public Date getExpiryDate() {
                    return CommonDateUtils.nextNMonths(4);
                }

                @Override
                public String createItemBarcodeLabel(HumanType human, ItemType type, ItemLabel label, ItemColor color, ItemSize size) {
                    return UIContext.get().createItemBarcodeLabel(human, type, label, color, size);
                }

                @Override
                public String getParentBatchNo() {
                    return view.getBatchCode();
                }

                // Returns a new random key on every call, so repeated calls for the same item give
                // different values.
                @Override
                public String getManuBarCodeValue() {
                    return CommonRandomNoUtils.generateKey(12);
                }

                @Override
                public boolean isAutoDiscount() {
                    return false;
                }

                @Override
                public boolean isRestrictDiscountMarginExceed() {
                    return false;
                }

                @Override
                public boolean isTaxable() {
                    return true;
                }

                @Override
                public Float getVATRate() {
                    return new Float(5);
                }

                @Override
                public Float getCostPriceVATRate() {
                    return new Float(5);
                }

                @Override
                public String getItemParentBarcode() {
                    return "";
                }

                // Runs a load-or-create supplier operation each time it is called, with the same
                // fixed email for every generated item.
                @Override
                public Supplier getSupplierInfo() {
                    LoadOrCreateSupplierByEmailOperation locre = new LoadOrCreateSupplierByEmailOperation("test.supplier@mail.example");
                    return locre.operate();
                }

                @Override
                public boolean isNeverSellIfExpire() {

                    return true;
                }

                @Override
                public double getQtyPerCarton() {

                    return view.getQtyPerCarton();
                }

                @Override
                public AuditTypes getArrivalType() {

                    return AuditTypes.NEW_STOCK;
                }

                @Override
                public Long getCartonSellingPrice() {

                    return view.getCartonPrice();
                }

                @Override
                public boolean getComesInCartons() {

                    return view.getComesInCarton();
                }

                @Override
                public boolean getSellsInCartons() {

                    return false;
                }

                @Override
                public String getUniqueBatchCode() {

                    return view.getBatchCode();
                }

                @Override
                public boolean isInternalCode() {

                    return true;
                }

                @Override
                public boolean isManufacturerCode() {

                    return false;
                }

                @Override
                public String getShelfLocation() {

                    return view.getShelf();
                }

                @Override
                public boolean isNeverExpire() {
                    return true;
                }

                @Override
                public Long getSellingPrice() {

                    return view.getUnitPrice();
                }

                // Cost price is fixed at 200 for every item, while the selling price comes from
                // view.
                @Override
                public Long getCostPrice() {

                    return 200L;
                }
            };

            // Each item is saved inside this loop before the next is generated, so the loop runs
            // as long as 10000 saves take.
            SaveItemsIntoStoreAction savein = new SaveItemsIntoStoreAction(true, provider);
            NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
            savein.performAction(ops);

            // The index is set to i after item i is saved, so the last value reported is 9999
            // while the total is 10000.
            setProcessCurrentIndex(i);
        }
        setMessage("Simulation COmpleted");

        setComplete(true);
    }

    /**
     * Builds two views like the loop in computeUpdate, but with a fixed code and a different final
     * argument, and prints them; nothing is saved to the store.
     */
    public static void main(String[] args) {

        for (int i = 0; i < 2; i++) {

            int a1 = CommonRandomNoUtils.nextRandom(38);
            int a2 = CommonRandomNoUtils.nextRandom(38);
            int a3 = CommonRandomNoUtils.nextRandom(38);
            int a4 = CommonRandomNoUtils.nextRandom(38);
            int a5 = CommonRandomNoUtils.nextRandom(38);

            String l1 = TEST_DATA[a1];
            String l2 = TEST_DATA[a2];
            String l3 = TEST_DATA[a3];
            String l4 = TEST_DATA[a4];

            String l5 = TEST_DATA[a5];

            final ShopItemView view = new ShopItemView(0L, "A001", 100L * CommonRandomNoUtils.nextRandom(1000), 5L * CommonRandomNoUtils
                            .nextRandom(100), new Double(CommonRandomNoUtils.nextRandom(50)), 1.0, l1, l2, l3, l4, l5, "A",
                            CommonRandomNoUtils.generateKey(12), l1 + ", " + l2 + ", " + l3 + ", " + l4 + " ," + l5, new Date(),
                            new Date(), new Date(), new Double(1.0), new Boolean(false), 0L);

            System.out.println(view);
        }

    }

    @Override
    public String getPlugName() {

        return "Database Engine Test";
    }

    /**
     * The icon is looked up by file name through ImageResources.
     */
    @Override
    public ImageIcon getIcon() {
        return ImageResources.get().findImageIcon("database32.png");
    }

}
