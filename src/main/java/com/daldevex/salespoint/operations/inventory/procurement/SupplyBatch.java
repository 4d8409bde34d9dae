/*
 * Serializable holder of one supply batch's number, unit total, volume, price total and cost
 * total.
 */
package com.daldevex.salespoint.operations.inventory.procurement;

import java.io.Serializable;

public class SupplyBatch implements Serializable {

    private String batchNo;
    private Long total;
    private Double volume;

    private Long totalPrice;
    private Long totalCost;
}
