/*
 * Wraps one Barbecue barcode in a transparent Swing component. Each constructor and setCodeNumber
 * rebuild the barcode through generate, and paintComponent draws whatever that last build left in
 * the barcode field. That field is the only state shared between building and painting.
 */
package com.daldevex.harmony.devices.labeling;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.harmony.resources.UIFonts;

import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JComponent;

import net.sourceforge.barbecue.Barcode;
import net.sourceforge.barbecue.BarcodeFactory;
import net.sourceforge.barbecue.output.OutputException;

public final class BarcodeComponent extends JComponent {

    private String codeNumber;
    private Barcode barcode;

    public BarcodeComponent(String codeNumber) {
        this.codeNumber = codeNumber;
        setOpaque(false);
        generate();
    }

    public BarcodeComponent() {
        codeNumber = CommonRandomNoUtils.generateKey(11);
        setOpaque(false);
        generate();
    }

    public void setCodeNumber(String codeNumber) {
        this.codeNumber = codeNumber;
        generate();
    }

    public String getCodeNumber() {
        return codeNumber;
    }

    public static void main(String[] args) {
        BarcodeComponent popo = new BarcodeComponent("00011182211");
    }

    private void generate() {
        try {

            // A null code returns before any factory runs, so the field keeps the earlier barcode,
            // or stays null on first build, and painting shows that.
            if (codeNumber == null) {
                return;
            }

            // The length picks the symbology. More than 12 characters gives Code128, exactly 12
            // (for example "000111822110") gives EAN13, and fewer gives a GTIN. The three tests
            // exclude each other, so one factory runs for each non-null code.
            if (codeNumber.length() > 12) {
                barcode = BarcodeFactory.createCode128(codeNumber);

            }


            if (codeNumber.length() == 12) {
                barcode = BarcodeFactory.createEAN13(codeNumber);

            }

            if (codeNumber.length() < 12) {
                barcode = BarcodeFactory.createGlobalTradeItemNumber(codeNumber);

            }



            // If a factory throws, the catch below is reached before these lines. The field then
            // keeps its earlier barcode and is not restyled.
            barcode.setBarHeight(45);
            barcode.setFont(UIFonts.get("TAHOMA_1_11"));
            barcode.setDrawingText(true);
            barcode.setOpaque(false);
            barcode.setResolution(150);
        } catch (Exception ex) {
            Global.log(this, ex);

        }

    }

    @Override
    protected void paintComponent(Graphics g) {
        //Nothing to draw when no barcode could be generated
        if (barcode == null) {
            return;
        }
        try {
            barcode.draw((Graphics2D) g, 0, 0);


        } catch (OutputException ex) {
            //Drawing errors are ignored
        }

    }
}
