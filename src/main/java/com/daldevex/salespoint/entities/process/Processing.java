/*
 * Declares an empty public class with no members at all.
 */
package com.daldevex.salespoint.entities.process;

public class Processing {
}
