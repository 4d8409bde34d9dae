/*
 * Declares an empty class with no fields, methods or supertype.
 */
package com.daldevex.harmony.processplugs.hamarketplace;

public class DownloadRemoteSalesActivityPlug {
}
