package com.daldevex.data.utils.json;

import java.io.Serializable;

/**
 * A row of the stock list as sent to other systems. Callers only name the type of the list; no
 * member of a row is read.
 */
public class UtilInventoryItemWrapper implements Serializable {
}
