package com.daldevex.salespoint.inventory.orders;

/**
 * A payment method entry of a mobile order request, carried in the request's JSON.
 */
public class PayMethodInfo {
}
