package com.daldevex.salespoint.inventory.orders;

/**
 * The customer registration of a mobile order request, carried in the request's JSON.
 */
public class CustomerProfile {
}
