/*
 * Declares a filter over shop items: a display name, a test on an item and its price, and an
 * optional input field typed to the tested value.
 */
package com.daldevex.harmony.maths;

import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.UnitPrice;

public interface PriceProcessor<T> {

    public String processName();
    public Boolean conditionApply(ShopItem item, UnitPrice price, T t);
    public DataCapturingComponent<T> formInput();

    public boolean hasInput();
}
