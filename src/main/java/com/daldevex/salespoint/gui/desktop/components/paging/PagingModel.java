/*
 * Combo box model whose elements are the pages for a total row count and page size, computed once
 * in the constructor. getElementAt and getSize read that list, while the inherited model still
 * keeps the selected item. The split matches PageParams.getPageList page for page, so pages found
 * by nextPage and prevPage can be selected in the combo box by equality.
 */
package com.daldevex.salespoint.gui.desktop.components.paging;

import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;

public class PagingModel extends DefaultComboBoxModel {

    private Long totalCount;

    private List<PageParams> params;

    private int viewSize;

    public PagingModel(Long totalCount, int viewSize) {
        this.totalCount = totalCount;
        this.viewSize = viewSize;
        // totalCount is unboxed here, so a null count throws NullPointerException.
        this.params = new ArrayList<>(loadPageParams(totalCount, viewSize));
    }

    @Override
    public Object getElementAt(int index) {
        return params.get(index);
    }

    public Long getTotalCount() {
        return totalCount;
    }

    public List<PageParams> getParams() {
        return params;
    }

    public int getViewSize() {
        return viewSize;
    }

    @Override
    public int getSize() {
        return this.params.size();
    }

    private List<PageParams> loadPageParams(long total, int view) {
        List<PageParams> iParam = new ArrayList<>();
        int pageStart = 1;
        if (view <= 0 || total < view) {
            iParam.add(new PageParams(0, (int) total, 1));
            return iParam;
        }
        int currentPageSize = (view * pageStart);
        while (total > currentPageSize) {
            iParam.add(new PageParams(((pageStart - 1) * view), view, pageStart));
            pageStart++;
            currentPageSize = (view * pageStart);
        }
        iParam.add(new PageParams(((pageStart - 1) * view), (int) (total - (view * (pageStart - 1))), pageStart));
        return iParam;
    }
}
