/*
 * Hand-run check of a payment terminal over a serial port. The constructor picks SerialCOMDriver
 * on 64-bit runtimes and POSTerminalWin32SerialCOMDriver otherwise; main wires a response callback
 * and calls test, which opens the port and sends a JSON purchase request. The byte helpers build a
 * frame of STX, a two-byte length, the UTF-8 body, ETX and an XOR check byte.
 */
package com.daldevex.harmony.devices;

import com.daldevex.data.utils.CommonSystemProperties;
import com.daldevex.harmony.devices.printers.HarmonyCOMDriver;
import com.daldevex.harmony.devices.printers.HarmonyCOMResponseListener;
import com.daldevex.harmony.devices.printers.SerialCOMDriver;

import java.io.UnsupportedEncodingException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class GlobalAcceleratePOSTester {

    private HarmonyCOMDriver driver;

    public GlobalAcceleratePOSTester(String port, Integer speed) {
        if (CommonSystemProperties.is64Bit()) {
            driver = new SerialCOMDriver(port, speed);
        } else {
            driver = new com.daldevex.harmony.devices.POSTerminalWin32SerialCOMDriver(port, speed);
        }
    }

    public HarmonyCOMDriver getDriver() {
        return driver;
    }

    public static void main(String[] args) {
        final GlobalAcceleratePOSTester test = new GlobalAcceleratePOSTester("COM3", 115200);

        test.getDriver().addGateCallback(new HarmonyCOMResponseListener() {

            @Override
            public void onResponseFromCOM(String resp) {
                try {
                    System.out.println(resp);
                    // The first reply printed ends the whole process, so the catch only covers
                    // failures while printing.
                    System.exit(0);
                } catch (Exception ex) {
                    Logger.getLogger(GlobalAcceleratePOSTester.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        });
        
        test.test();
    }

    public void test() {

        try {
            System.out.println("Using..." + driver.getClass().getSimpleName());
            String payRequest = "{\"amount\":\"000000000001\",\"type\":\"purchase\"}";
            final boolean opened = driver.open();
            if (opened) {
                driver.writeByte(5);
                driver.writeByte(13);
                // A 100 ms pause separates the 5, 13 pair from the JSON body; nothing is written
                // if open returns false.
                Thread.sleep(100);
                driver.writeStringBulk(payRequest);                
                driver.writeByte(13);
                driver.flush();
            }

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    
    }

    public byte[] concat(byte[] array1, byte[] array2) {
        byte[] concatArray = new byte[array1.length + array2.length];
        System.arraycopy(array1, 0, concatArray, 0, array1.length);
        System.arraycopy(array2, 0, concatArray, array1.length, array2.length);
        return concatArray;
    }

    /**
     * Big-endian, low 16 bits only: 300 (0x012C) gives {0x01, 0x2C}, while 70000 (0x11170) keeps
     * just {0x11, 0x70}.
     */
    public byte[] intToByteShort(int nValue) {
        byte[] byteVarray = new byte[2];
        byteVarray[1] = (byte) (nValue & 0xFF);
        byteVarray[0] = (byte) ((nValue >> 8) & 0xFF);
        return byteVarray;
    }

    /**
     * XOR of all bytes, for example {0x02, 0x00, 0x01, 0x41, 0x03} gives 0x41; an empty array
     * throws ArrayIndexOutOfBoundsException at data[0].
     */
    public byte calcLRC(byte[] data) {
        byte lrc = data[0];
        for (int n = 1; n < data.length; n++) {
            lrc ^= data[n];
        }
        return lrc;
    }

    public byte[] wrapDataWithSTX_LENGTH_BODY_ETX_LRC(String json) {
        byte STX = 0x02, ETX = 0x03, originData[] = {};
        try {
            originData = json.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        byte len[] = intToByteShort(originData.length);
        // The LRC covers STX through ETX; for json "A" the frame is 02 00 01 41 03 41.
        byte exceptLrc[] = concat(concat(concat(new byte[]{STX}, len), originData), new byte[]{ETX});
        byte[] message = concat(exceptLrc, new byte[]{calcLRC(exceptLrc)});
        return message;
    }

}
