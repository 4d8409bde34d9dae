/*
 * Base for price processors: it holds a name and one input value of type T, and leaves the
 * condition test, the input form and the display name to subclasses. Equality and hash code depend
 * only on the stored processName field and the exact runtime class. toString uses the abstract
 * processName() method, so the two names can differ.
 */
package com.daldevex.harmony.maths;

import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.UnitPrice;

public abstract class AbstractPriceProcessor<T> implements PriceProcessor<T> {

    private String processName;
    private T valueInput;

    public AbstractPriceProcessor() {
    }

    public AbstractPriceProcessor(String processName) {
        this.processName = processName;
    }

    @Override
    public String toString() {
        return processName();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // Exact class comparison: two different subclasses with the same name are never equal.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final AbstractPriceProcessor other = (AbstractPriceProcessor) obj;
        if ((this.processName == null) ? (other.processName != null) : !this.processName.equals(other.processName)) {
            return false;
        }
        return true;
    }

    public String getProcessName() {
        return processName;
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }

    public T getValueInput() {
        return valueInput;
    }

    public void setValueInput(T valueInput) {
        this.valueInput = valueInput;
    }

    @Override
    public int hashCode() {
        int hash = 7;
        // Hashes the same field equals compares, so equal processors give equal hashes; a null
        // name contributes 0.
        hash = 59 * hash + (this.processName != null ? this.processName.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean hasInput() {
        // Every processor reports that it takes input unless a subclass overrides this.
        return true;
    }

    @Override
    public abstract Boolean conditionApply(ShopItem item, UnitPrice price, T input);

    @Override
    public abstract DataCapturingComponent<T> formInput();

    @Override
    public abstract String processName();
}
