/*
 * Gives pricing algorithms shared defaults: higher priority sorts first, equality by
 * case-insensitive title, priority zero, loading for any parameters, and a base price. That base
 * price is the promotional unit price when automatic discount is on and today falls inside the
 * discount window, and otherwise the price sum.
 */
package com.daldevex.salespoint.events;

import com.daldevex.salespoint.entities.UnitPrice;

import java.util.Date;

public abstract class AbstractPriceAlgotithm implements PriceAlgorithm {

    @Override
    public int compareTo(PriceAlgorithm o) {
        // Arguments are swapped so sorting puts higher priority first: a priority-3 algorithm
        // orders before a priority-1 one.
        return Integer.compare(o.getPriority(), getPriority());
    }

    @Override
    public String toString() {
        return "AbstractPriceAlgotithm{" + title() + '}';
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (PriceAlgorithm.class.isInstance(obj)) {// same title
            return title().equalsIgnoreCase(((PriceAlgorithm) obj).title());
        }
        return false;
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public boolean shouldLoad(PriceParameters paramters) {
        return true;
    }

    private boolean isWithinRange(Date startDate, Date endDate, Date dateToCheck) {
        // Both window ends count as inside, so a check on the cancel date itself still gets the
        // promo price.
        return (!dateToCheck.before(startDate)) && (!dateToCheck.after(endDate));
    }

    @Override
    public Long calculatePrice(PriceParameters paramters) {
        UnitPrice priceObject = paramters.loadUnitPrice();

        Date startDate = priceObject.getDiscountStartDate();
        Date endDate = priceObject.getDiscountCancelDate();
        Date today = new Date();

        if (priceObject.getAppliDiscountAuto() && isWithinRange(startDate, endDate, today)) {
            return priceObject.getPromoUnitPrice();
        }

        return priceObject.getPriceSum();
    }
}
