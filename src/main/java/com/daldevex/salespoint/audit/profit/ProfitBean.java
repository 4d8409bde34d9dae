/*
 * Serializable pair of an item id and a sales pack id.
 */
package com.daldevex.salespoint.audit.profit;

import java.io.Serializable;

public class ProfitBean implements Serializable{
    private Long itemId;

    private Long salesPackId;
}
