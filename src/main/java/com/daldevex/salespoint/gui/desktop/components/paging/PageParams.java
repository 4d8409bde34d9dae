/*
 * Immutable description of one page of rows: a zero-based start offset, a row count and a
 * one-based page number. nextPage and prevPage rebuild the whole page split for a given total and
 * page size and find this page in it with indexOf, which relies on equals comparing all three
 * fields, so a page only matches when its start, count and page all agree with the rebuilt split.
 */
package com.daldevex.salespoint.gui.desktop.components.paging;

import java.io.Serializable;
import java.util.LinkedList;

public final class PageParams implements Serializable {

    private final int start;

    private final int count;

    private final int page;

    public PageParams(int start, int count, int page) {
        this.start = start;
        this.count = count;
        this.page = page;
    }

    /**
     * The last page wraps to the first. If this page is not in the rebuilt split, indexOf gives
     * -1, the increment makes it 0, and the first page is returned.
     */
    public PageParams nextPage(long total, int view) {
        LinkedList<PageParams> iParam = getPageList(total, view);

        int index = iParam.indexOf(this);
        if (index == (iParam.size() - 1)) {
            return iParam.getFirst();
        } else if (index++ < iParam.size()) {
            return iParam.get(index);
        } else {
            return this;
        }
    }

    /**
     * For total 120 and view 50 the loop adds (0,50,1) and (50,50,2), then the tail adds
     * (100,20,3). For total 100 it yields (0,50,1) and (50,50,2). A non-positive view or a total
     * below view gives the single page (0,total,1).
     */
    private LinkedList<PageParams> getPageList(long total, int view) {
        LinkedList<PageParams> iParam = new LinkedList<>();
        int pageStart = 1;
        if (view <= 0 || total < view) {
            iParam.add(new PageParams(0, (int) total, 1));
        } else {
            int currentPageSize = (view * pageStart);
            while (total > currentPageSize) {
                iParam.add(new PageParams(((pageStart - 1) * view), view, pageStart));
                pageStart++;
                currentPageSize = (view * pageStart);
            }
            iParam.add(new PageParams(((pageStart - 1) * view), (int) (total - (view * (pageStart - 1))), pageStart));
        }
        return iParam;
    }

    /**
     * Turns a row index within this page into a one-based row number across all pages, e.g. row 4
     * on page 3 with size 50 gives 4 + 1 + 100 = 105.
     */
    public int getIndexPageCount(int rowIndex, int pageViewSize) {
        return rowIndex + 1 + ((getPage() - 1) * pageViewSize);
    }

    /**
     * The first page wraps to the last, and a page not found in the split returns this unchanged.
     */
    public PageParams prevPage(long total, int view) {
        LinkedList<PageParams> iParam = getPageList(total, view);
        int index = iParam.indexOf(this);
        if (index == 0) {
            return iParam.getLast();
        } else if (index-- > -1) {
            return iParam.get(index);
        } else {
            return this;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final PageParams other = (PageParams) obj;
        if (this.start != other.start) {
            return false;
        }
        if (this.count != other.count) {
            return false;
        }
        if (this.page != other.page) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = 5;
        hash = 59 * hash + this.start;
        hash = 59 * hash + this.count;
        hash = 59 * hash + this.page;
        return hash;
    }

    public int getCount() {
        return count;
    }

    public int getPage() {
        return page;
    }

    public int getStart() {
        return start;
    }

    @Override
    public String toString() {
        return "Page " + page + " - Start Index: " + getStart() + ", Count: " + getCount();
    }
}
