/*
 * Checked exception that carries only a message; callers must declare it or catch it.
 */
package com.daldevex.salespoint.operations.sales;

public class NotEnoughStockException extends Exception{

    public NotEnoughStockException(String message) {
        super(message);
    }
    
}
