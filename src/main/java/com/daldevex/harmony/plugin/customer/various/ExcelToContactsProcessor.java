/*
 * Wraps a spreadsheet file as an Operation whose result type is a list of customers. The workbook
 * is read only through configureExcel, which opens the file and keeps its first sheet in fields.
 * The remaining Operation methods report fixed metadata: no rollback, no caching, no database use
 * and no related operations.
 */
package com.daldevex.harmony.plugin.customer.various;

import com.daldevex.data.operations.Operation;
import com.daldevex.salespoint.entities.Customer;

import java.io.File;
import java.util.List;

import jxl.Sheet;
import jxl.Workbook;

public class ExcelToContactsProcessor implements Operation<List<Customer>> {

    private File excelFile;
    private Workbook workbook;
    private Sheet _sheet;
    private List<Customer> contactsDataList;

    public ExcelToContactsProcessor(File excelFile) {
        this.excelFile = excelFile;
    }

    /**
     * Opens the workbook from the stored file and keeps sheet index 0; any read or format failure
     * from the spreadsheet library propagates as an exception.
     */
    private void configureExcel() throws Exception {
        workbook = Workbook.getWorkbook(excelFile);
        _sheet = workbook.getSheet(0);
    }

    public String operationName() {
        return "ExcelContactsProcessor";
    }

    public String operationDescriptions() {
        return operationName();
    }

    public boolean isRollback() {
        return false;
    }

    public String log() {
        return "";
    }

    public boolean cacheable() {
        return false;
    }

    /**
     * The -1 age goes with cacheable returning false.
     */
    public int maxCacheAgeInSeconds() {
        return -1;
    }

    public Operation[] relatedOperations() {
        return null;
    }

    public boolean isDatabase() {
        return false;
    }

    /**
     * Reports only the exception's message, so a failure without a message yields null.
     */
    public String debugInfo(Exception e) {
        return e.getMessage();
    }

    @Override
    public List<Customer> operate() {
        return null;
    }
}
