/*
 * Standalone entry point that builds a Codabar barcode with the Barbecue library from a fixed
 * digit string and prints its data.
 */
package com.daldevex.salespoint.operations.barcode;

import net.sourceforge.barbecue.Barcode;
import net.sourceforge.barbecue.BarcodeFactory;

public class TestBarcode {

    public static void main(String[] args) {
        try {
            Barcode barcode = BarcodeFactory.createCodabar("000041244");
            // getData returns the value held by the barcode object.
            String barcodeValue = barcode.getData();
            System.out.println(barcodeValue);
        } catch (Exception e) {
        }
    }
}
