/*
 * Declares an empty public class with no fields, methods or constructors.
 */
package com.daldevex.salespoint.asettings;

public class Sample {
}
