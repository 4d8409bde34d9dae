/*
 * Runs two read operations through `StartEngine` to look up shop items by the same single barcode.
 * The first uses the locate-by-barcode operation and prints each item's taxable flag and unit
 * price object. The second passes a one-element list to the array lookup and prints the whole
 * result.
 */
package com.daldevex.harmony.startup;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.salespoint.operations.barcode.ListAllShopItemViewInBarcodeArrayOperation;
import com.daldevex.salespoint.operations.barcode.LocateShopItemViewByBarCodeOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.tests.StartEngine;

import java.util.Arrays;
import java.util.List;

public class MultipleDomainServiceInit {

    public static void main(String[] args) {
        StartEngine se = new StartEngine();
        String name = "Mr Sample Person 00000000000 person@mail.example";
        // The read result is cast to a raw `List` and then used as a list of `ShopItemView`.
        List<ShopItemView> item = (List) se.testReadOperation((AbstractReadDataOperation) new LocateShopItemViewByBarCodeOperation("3800048207419"));
        System.out.println(item);

        for (ShopItemView shopItemView : item) {
            System.out.println(shopItemView.getTaxable());
            System.out.println(shopItemView.loadUnitPriceObject());

        }

        // `Arrays.asList` wraps the single barcode, so this lookup should match the one above.
        ListAllShopItemViewInBarcodeArrayOperation sviews = new ListAllShopItemViewInBarcodeArrayOperation(Arrays.asList("3800048207419"));

        List<ShopItemView> item2 = (List) se.testReadOperation((AbstractReadDataOperation) sviews);

        System.out.println(item2);


    }
}
