/*
 * Prints plain-text receipts by writing strings line by line to a serial printer through a
 * HarmonyCOMDriver. The string constructor picks the serial driver class from the JVM's
 * architecture. Every print method checks that the port is open and writes nothing when it is not,
 * so openPort must succeed first. printData has an empty body.
 */
package com.daldevex.harmony.devices.printers;

import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.salespoint.entities.UserKeys;

import java.util.Date;

public class SAM4SPrinterDriver implements POSDriverInterface {
    private HarmonyCOMDriver driver;
    /**
     * Last known port state, set by openPort and refreshed by isOpened.
     */
    private boolean opened;

    public SAM4SPrinterDriver(HarmonyCOMDriver driver) {
        this.driver = driver;
    }

    public SAM4SPrinterDriver(String com1, int baud) {
        // A 64-bit JVM gets SerialCOMDriver and any other gets Win32SerialCOMDriver, both with the
        // same port name and baud rate.
        if (is64Bit()) {
            driver = new SerialCOMDriver(com1, baud);
        } else {
            driver = new Win32SerialCOMDriver(com1, baud);
        }
    }

    /**
     * Reads the JVM architecture, not the OS. The order of checks matters: x86_64 contains "x86"
     * but is skipped by that check, so the "64" test treats it as 64-bit.
     */
    public final boolean is64Bit() {
        // aarch64 fails the first three checks but contains 64, so it counts as 64-bit; i686
        // matches none of the checks and falls through to false.
        String arch = System.getProperties().get("os.arch").toString();
        if (arch.toLowerCase().contains("amd64")) {
            return true;
        } else if (arch.toLowerCase().contains("i386")) {
            return false;
        } else if (arch.toLowerCase().contains("x86") && !arch.toLowerCase().contains("64")) {
            return false;
        } else if (arch.toLowerCase().contains("64")) {
            return true;
        } else {
            return false;
        }

    }

    public boolean isOpened() {
        if (driver != null) {
            // With a null driver, the cached value is returned unchanged.
            opened = driver.isPortOpened();
        }
        return opened;
    }

    public void openPort() {
        try {
            // A failure is swallowed and opened keeps its previous value, so callers must check
            // isOpened.
            opened = driver.open();
        } catch (Exception e) {

        }
    }

    public void closePort() {
        // Does nothing if there is no driver or the port is already closed.
        if (driver != null && driver.isPortOpened()) {
            driver.close();
        }
    }

    @Override
    public void cutPaper(int lines) throws Exception {
        if (driver.isPortOpened()) {
            // Sends character code 29 followed by the text V05 in one write.
            driver.writeString((char) 29 + "V05");
        }
    }

    @Override
    public void printData(String data) {

    }

    @Override
    public void drawDoubleLine() throws Exception {
        if (driver.isPortOpened()) {
            driver.writeString("=========================================\n");
        }
    }

    public void drawFooterInformation(UserKeys staff, final String versionNotice) throws Exception {
        if (driver.isPortOpened()) {
            // A null staff throws here, before any of the footer is written.
            driver.writeString("Sold By: " + staff.getFullname() + "\n");
            // Stamps the time of printing in Date's default text form, not the sale time.
            driver.writeString("On " + new Date() + "\n");
            driver.writeString(versionNotice + "\n");
            driver.writeString("\n");
        }
    }

    public void printFooterNotice(String footerNote) throws Exception {
        if (driver.isPortOpened()) {
            driver.writeString(footerNote + "\n");
            driver.writeString("\n");
        }
    }

    public void printCompanyName(String orgInformation, String address) throws Exception {
        if (driver.isPortOpened()) {
            driver.writeString(orgInformation + "\n");
            driver.writeString(address + "\n");
        }
    }

    public void printTransactionId(String transactionId) throws Exception {
        if (driver.isPortOpened()) {
            driver.writeString("Transaction ID: " + transactionId + "\n");
        }
    }

    public void printCustomerName(String customerName, String phone) throws Exception {
        if (driver.isPortOpened()) {
            driver.writeString("Customer Name: " + customerName + "\n");
            driver.writeString("Mobile: " + phone + "\n");
            driver.writeString("-----------------------------------------\n");
        }
    }

    public void printComment(String comment) throws Exception {
        if (driver.isPortOpened()) {
            driver.writeString("-----------------------------------------\n");
            driver.writeString("Comments: " + comment + "\n");
        }
    }

    public void printItemAndPrice(String desc, double qty, final String price) throws Exception {
        // Descriptions are cut to 24 characters. Quantity is printed as a double, so a quantity of
        // 2 appears as (2.0), for example Rice-(2.0)500.
        if (desc.length() > 24) {
            desc = desc.substring(0, 24);
        }
        if (driver.isPortOpened()) {
            driver.writeString(desc + "-(" + qty + ")" + price + "\n");
        }
    }

    public void printTotal(Long total, Long discount, Long paidAmount, Long balance) throws Exception {
        // change is paid minus the discounted total: total 1000, discount 100 and paid 1000 give
        // 100, which prints the Change label with 100 formatted. Paid 800 gives -100; that and
        // zero both print the Balance label with the passed balance, not the computed figure. A
        // null argument throws on unboxing.
        Long change = paidAmount - (total - discount);
        if (driver.isPortOpened()) {
            driver.writeString("-----------------------------------------\n");
            driver.writeString("Total    - " + CommonMathsUtil.formatToViewable(total) + "\n");
            driver.writeString("Discount - " + CommonMathsUtil.formatToViewable(discount) + "\n");
            driver.writeString("Paid - " + CommonMathsUtil.formatToViewable(paidAmount) + "\n");
            driver.writeString("" + (change > 0 ? "Change - " : "Balance - "));
            driver.writeString("" + (change > 0 ? CommonMathsUtil.formatToViewable(change)
                    : CommonMathsUtil.formatToViewable((balance))) + "\n");
        }
    }

    @Override
    public void drawSingleLine() throws Exception {
        if (driver.isPortOpened()) {
            driver.writeString("-----------------------------------------\n");

        }
    }

    public void drawLineFeeds(int numberOfLines) throws Exception {
        if (driver.isPortOpened()) {

            // Writes one newline per requested line; zero or a negative count writes nothing.
            for (int i = 0; i < numberOfLines; i++) {
                driver.writeString("\n");

            }

        }
    }
}
