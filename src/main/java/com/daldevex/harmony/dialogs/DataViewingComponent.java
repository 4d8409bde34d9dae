/*
 * Marker subtype of ActionDialog that adds no methods of its own.
 */
package com.daldevex.harmony.dialogs;

public interface DataViewingComponent extends ActionDialog
{
}
