/*
 * Standalone main that exercises the data layer. It opens and closes an embedded H2 database file
 * so the file and its schema exist. It then runs two read operations through StartEngine for one
 * barcode and prints the shop item views, their taxable flag and their unit price object.
 */
package com.daldevex.harmony;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.salespoint.operations.barcode.ListAllShopItemViewInBarcodeArrayOperation;
import com.daldevex.salespoint.operations.barcode.LocateShopItemViewByBarCodeOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.tests.StartEngine;

import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Arrays;
import java.util.List;

public class MultipleDomainServiceInit {

    public static void main(String[] args) {
        StartEngine se = new StartEngine();

       String name = "Mr Sample Person 00000000000 sample.person@mail.example";

        Connection heMemCon = null;

        try {
            Class.forName("org.h2.Driver");
            // IFEXISTS=FALSE lets H2 create the file; the Java "\\;" becomes "\;" in the URL, so
            // both statements stay inside INIT, which creates the schema if needed and selects it
            // on connect.
            heMemCon = DriverManager
                    .getConnection("jdbc:h2:~/.harmony/storage/AW3R7Q9CX;IFEXISTS=FALSE;DB_CLOSE_ON_EXIT=TRUE;FILE_LOCK=NO;INIT=CREATE SCHEMA IF NOT EXISTS AW3R7Q9CX\\;SET SCHEMA AW3R7Q9CX;", "sa", "<DB_PASSWORD>");
          
            // Closed at once; any exception is printed and the reads below still run.
            if(!heMemCon.isClosed()) {
                heMemCon.close();
            }
        } catch (Exception sQLException) {
            sQLException.printStackTrace();
        }
        
        
        List<ShopItemView> item = (List<ShopItemView>) se.testReadOperation((AbstractReadDataOperation) new LocateShopItemViewByBarCodeOperation("3800048207419"));
        System.out.println(item);
      

        for (ShopItemView shopItemView : item) {
            System.out.println(shopItemView.getTaxable());
            System.out.println(shopItemView.loadUnitPriceObject());
        }
        
        ListAllShopItemViewInBarcodeArrayOperation sviews = new ListAllShopItemViewInBarcodeArrayOperation(Arrays.asList(new String[]{"3800048207419"}));        
        List<ShopItemView> item2 = (List<ShopItemView>) se.testReadOperation((AbstractReadDataOperation) sviews);
        System.out.println(item2);
        
    }

   
}
