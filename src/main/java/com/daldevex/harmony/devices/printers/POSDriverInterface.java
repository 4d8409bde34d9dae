/*
 * Basic receipt printer operations: cutting paper by a numeric cut type, printing text, and
 * drawing single or double lines.
 */
package com.daldevex.harmony.devices.printers;

public interface POSDriverInterface {
    public void cutPaper(int cutType) throws Exception;

    public void printData(String data) throws Exception;

    public void drawDoubleLine() throws Exception;

    public void drawSingleLine() throws Exception;
}
