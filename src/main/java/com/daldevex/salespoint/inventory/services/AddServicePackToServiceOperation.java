/*
 * Declares an empty class holding no state and no methods.
 */
package com.daldevex.salespoint.inventory.services;

public class AddServicePackToServiceOperation {

}
