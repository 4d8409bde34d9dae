/*
 * Key for one action group, carrying its name, its icon resource and whether it is pinned to the
 * common bar. A shared static counter gives each new key the next index. compareTo orders keys by
 * that index, so sorted collections list groups in the order their keys were built. Equality and
 * hash code use only the name.
 */
package com.daldevex.harmony.actions;

import java.io.Serializable;

public class HAGroupActionMenuKey implements Serializable,Comparable<HAGroupActionMenuKey>
{
    private String menuName;
    private String menuIconRes;
    /**
     * Shared across all keys and never reset here; each constructor reads and increments it.
     */
    public static int ordinal;

    private int myIndex;
    private boolean pinToCommon;
    public HAGroupActionMenuKey(String menuName, String menuIconRes)
    {
        this.menuName = menuName;
        this.menuIconRes = menuIconRes;
        myIndex=ordinal++;

    }

    public HAGroupActionMenuKey(String menuName, String menuIconRes, boolean pinToCommon)
    {
        this.menuName = menuName;
        this.menuIconRes = menuIconRes;
        this.pinToCommon=pinToCommon;
        myIndex=ordinal++;
    }

    public boolean isPinToCommon()
    {
        return pinToCommon;
    }

    public void setPinToCommon(boolean pinToCommon)
    {
        this.pinToCommon = pinToCommon;
    }


    public int getMyIndex()
    {
        return myIndex;
    }

    @Override
    public int compareTo(HAGroupActionMenuKey o)
    {
        return Integer.valueOf(this.getMyIndex()).compareTo(o.getMyIndex());
    }

    public String getMenuIconRes()
    {
        return menuIconRes;
    }

    public String getMenuName()
    {
        return menuName;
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
        final HAGroupActionMenuKey other = (HAGroupActionMenuKey) obj;
        // Two keys with the same name are equal even though their indexes, and so their ordering,
        // differ.
        if ((this.menuName == null) ? (other.menuName != null) : !this.menuName.equals(other.menuName))
        {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode()
    {
        int hash = 7;
        hash = 53 * hash + (this.menuName != null ? this.menuName.hashCode() : 0);
        return hash;
    }

    
}
