/*
 * Holds one expense amount for a grid cell, linking a date, a value and an expense account to a
 * row and a column. Identity depends only on the account, row and column, so the value, date and
 * updating flag can change or differ without affecting equals or hashCode. A pack can therefore be
 * found by its cell in a hash set or map, and its value can be replaced in place.
 */
package com.daldevex.harmony.plugin.accounts.expenses;

import com.daldevex.salespoint.entities.ShopExpenseAccount;

import java.io.Serializable;
import java.util.Date;

public final class ExpenseCellPack implements Serializable
{
    private final Date expenseDate;
    private long       expenseValue;
    private boolean    updating;
    private final ShopExpenseAccount expensePack;
    private final Integer cellRow;
    private final Integer cellCol;

    public ExpenseCellPack(Date expenseDate, long expenseValue, ShopExpenseAccount expensePack, Integer cellRow, Integer cellCol, boolean updating)
    {
        this.expenseDate = expenseDate;
        this.expenseValue = expenseValue;
        this.expensePack = expensePack;
        this.cellRow = cellRow;
        this.cellCol = cellCol;
        this.updating = updating;
    }

    public Date getExpenseDate()
    {
        return expenseDate;
    }

    public Integer getCellRow()
    {
        return cellRow;
    }

    public boolean isUpdating()
    {
        return updating;
    }

    public void setUpdating(boolean updating)
    {
        this.updating = updating;
    }

    public Integer getCellCol()
    {
        return cellCol;
    }

    @Override
    public String toString()
    {
        return "ExpenseCellPack{" + "expenseDate=" + expenseDate + ", expenseValue=" + expenseValue + ", expensePack=" + expensePack + ", cellRow=" + cellRow + ", cellCol=" + cellCol + '}';
    }

    @Override
    public int hashCode()
    {
        // Combines the same three fields that equals compares, counting null as 0; expenseDate and
        // expenseValue are left out, so setExpenseValue never changes the hash.
        int hash = 7;
        hash = 37 * hash + (this.expensePack != null ? this.expensePack.hashCode() : 0);
        hash = 37 * hash + (this.cellRow != null ? this.cellRow.hashCode() : 0);
        hash = 37 * hash + (this.cellCol != null ? this.cellCol.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj == null)
        {
            return false;
        }
        if (getClass() != obj.getClass())
        {
            return false;
        }
        final ExpenseCellPack other = (ExpenseCellPack) obj;

        // The reference check first covers the case where both sides are the same instance or both
        // are null; otherwise a null on this side fails, and a non-null account defers to its own
        // equals.
        if (this.expensePack != other.expensePack && (this.expensePack == null || !this.expensePack.equals(other.expensePack)))
        {
            return false;
        }

        // cellRow and cellCol are Integer objects, so != alone compares references; the equals
        // call makes two boxed values such as 5 and 5 match even when they are different
        // instances.
        if (this.cellRow != other.cellRow && (this.cellRow == null || !this.cellRow.equals(other.cellRow)))
        {
            return false;
        }
        if (this.cellCol != other.cellCol && (this.cellCol == null || !this.cellCol.equals(other.cellCol)))
        {
            return false;
        }
        return true;
    }

    public long getExpenseValue()
    {
        return expenseValue;
    }

    public void setExpenseValue(long expenseValue)
    {
        this.expenseValue = expenseValue;
    }

    public ShopExpenseAccount getExpensePack()
    {
        return expensePack;
    }
   
}
