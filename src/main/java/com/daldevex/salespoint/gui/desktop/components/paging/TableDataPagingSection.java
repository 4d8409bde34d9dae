/*
 * Swing panel that lets the user page through a counted data set with a combo box of pages, an
 * items-per-page field, a page label and previous/next buttons. configurePagingSection must run
 * first, because it stores the counter and the listener that every handler uses and builds the
 * first page model. Choosing a page in the combo box, clicking next or previous, or entering a new
 * size all end in a call to the listener's onPageSelected. lastSelected holds the page last
 * reported and stops the same page being reported twice.
 */
package com.daldevex.salespoint.gui.desktop.components.paging;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.CountingDataOperation;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField;

import ha.lang.L;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

public class TableDataPagingSection extends PlainThemePanel implements ItemListener, ActionListener {

    private PageSelectionListener selectionListener;

    private CountingDataOperation counter;

    /**
     * Page last passed to the listener. It is null until the first selection, and the next and
     * previous handlers need it set.
     */
    private PageParams lastSelected;

    private FadeIntTextField itemsPerPageField;

    private JToolBar.Separator jSeparator1;

    private JButton nextButton;

    private JComboBox pageComboList;

    private JLabel pageLabelInfo;

    private JToolBar pagingToolbar;

    private JButton prevButton;

    public TableDataPagingSection() {
        initComponents();
    }

    @Override
    public void refreshView() {
        // Per-user page size, 50 when none is stored, saved under the same key by the
        // items-per-page handler. Only the field text changes here; the page model is rebuilt on
        // configure or when the field fires.
        Integer pSize = HADataBinder.getIntByUser("data.paging.size", 50);
        this.itemsPerPageField.setText("" + pSize);
    }

    public void configurePagingSection(CountingDataOperation counter, PageSelectionListener selectionListener) {
        this.selectionListener = selectionListener;
        this.counter = counter;
        // The page size comes from the field, so its text must already hold the intended size.
        int viewSize = this.itemsPerPageField.getIntValue();
        // The count is taken fresh on each call, here and in the next and previous handlers, so
        // page lists follow the current total.
        Long totalItems = this.counter.operate();
        Global.log(this, "Total Items Counted: " + totalItems);
        this.pageComboList.setModel(new PagingModel(totalItems, viewSize));
        // The new model has no selection, so selecting index 0 fires item events that report page
        // 1 to the listener stored above, unless lastSelected already equals page 1.
        this.pageComboList.setSelectedIndex(0);
        this.pageLabelInfo.setText(
                L.say("Page #1 of #2", 1, pageComboList.getModel().getSize())
        );
    }

    private void initComponents() {

        pagingToolbar = new JToolBar();
        prevButton = new JButton();
        jSeparator1 = new JToolBar.Separator();
        nextButton = new JButton();
        itemsPerPageField = new FadeIntTextField();
        pageLabelInfo = new JLabel();
        pageComboList = new JComboBox<>();

        pagingToolbar.setFloatable(false);
        pagingToolbar.setOpaque(false);

        prevButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/arrow_point_left16.png"))); // NOI18N
        prevButton.setFocusable(false);
        prevButton.setHorizontalTextPosition(SwingConstants.CENTER);
        prevButton.setOpaque(false);
        prevButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        // Both buttons, the field and the combo box send their events to this panel, which
        // dispatches them by source in actionPerformed and itemStateChanged.
        prevButton.addActionListener(this);
        pagingToolbar.add(prevButton);
        pagingToolbar.add(jSeparator1);

        nextButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/arrow_point_right16.png"))); // NOI18N
        nextButton.setFocusable(false);
        nextButton.setHorizontalTextPosition(SwingConstants.CENTER);
        nextButton.setOpaque(false);
        nextButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        nextButton.addActionListener(this);
        pagingToolbar.add(nextButton);

        setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        setIgnoreAutoComponentSettings(true);

        itemsPerPageField.setHorizontalAlignment(0);
        itemsPerPageField.setText("50");
        itemsPerPageField.setToolTipText("items per page");
        itemsPerPageField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        itemsPerPageField.addActionListener(this);

        pageLabelInfo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        pageLabelInfo.setHorizontalAlignment(SwingConstants.RIGHT);
        pageLabelInfo.setText("Page 1 of 340");

        pageComboList.setFont(UIFonts.get("SEGOE_UI_0_11"));
        pageComboList.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        pageComboList.addItemListener(this);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addComponent(pageComboList, 0, 438, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(itemsPerPageField, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(pageLabelInfo))
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(pageLabelInfo, GroupLayout.Alignment.CENTER, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(GroupLayout.Alignment.CENTER, layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(pageComboList)
                        .addComponent(itemsPerPageField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        if (evt.getSource() == prevButton) {
            prevButtonActionPerformed(evt);
        } else if (evt.getSource() == nextButton) {
            nextButtonActionPerformed(evt);
        } else if (evt.getSource() == itemsPerPageField) {
            itemsPerPageFieldActionPerformed(evt);
        }
    }

    @Override
    public void itemStateChanged(ItemEvent evt) {
        if (evt.getSource() == pageComboList) {
            pageComboListItemStateChanged(evt);
        }
    }

    /**
     * Item events come in pairs, deselect then select, and both land here. Because the handler
     * reads the current selection and compares it with lastSelected, only whichever event arrives
     * first notifies the listener.
     */
    private void pageComboListItemStateChanged(ItemEvent evt) {
        PageParams pp = (PageParams) pageComboList.getSelectedItem();
        if (lastSelected != null && lastSelected.equals(pp)) {
            return;
        }

        lastSelected = pp;
        // A null selection only updates lastSelected, and the label keeps its text.
        if (pp != null) {
            int viewSize = this.itemsPerPageField.getIntValue();
            selectionListener.onPageSelected(pp, false, viewSize);
            pageLabelInfo.setText(
                    L.say("Page #1 of #2", pp.getPage(), pageComboList.getModel().getSize())
            );
        }
    }

    private void itemsPerPageFieldActionPerformed(ActionEvent evt) {
        int viewSize = this.itemsPerPageField.getIntValue();
        // Saved under the key refreshView reads, so the size is restored for this user next time.
        HADataBinder.setByUser("data.paging.size", viewSize);
        Long totalItems = this.counter.operate();
        // The new model has no selection; lastSelected is cleared so selecting index 0 below
        // fires a selection event that sets lastSelected and loads page 1 at the new size.
        this.pageComboList.setModel(new PagingModel(totalItems, viewSize));
        lastSelected = null;
        this.pageComboList.setSelectedIndex(0);
    }

    /**
     * Moves to the page after lastSelected in a split rebuilt from a fresh count, wrapping from
     * the last page to the first.
     */
    private void nextButtonActionPerformed(ActionEvent evt) {
        int viewSize = this.itemsPerPageField.getIntValue();
        Long totalItems = counter.operate();
        lastSelected = lastSelected.nextPage(totalItems, viewSize);
        Global.log(this, "Next: " + lastSelected);
        // lastSelected is already the new page, so the item events this selection fires return
        // early in the combo handler. The listener is then notified once, by the call below.
        pageComboList.setSelectedItem(lastSelected);
        this.selectionListener.onPageSelected(lastSelected, false, viewSize);
        this.pageLabelInfo.setText(
                L.say("Page #1 of #2", lastSelected.getPage(), pageComboList.getModel().getSize())
        );
    }

    /**
     * Mirrors the next handler. From page 1 it wraps to the last page, e.g. page 3 of 3 for 120
     * rows at 50 per page.
     */
    private void prevButtonActionPerformed(ActionEvent evt) {
        int viewSize = this.itemsPerPageField.getIntValue();
        Long totalItems = counter.operate();
        lastSelected = lastSelected.prevPage(totalItems, viewSize);
        Global.log(this, "Prev: " + lastSelected);
        pageComboList.setSelectedItem(lastSelected);
        this.selectionListener.onPageSelected(lastSelected, false, viewSize);
        this.pageLabelInfo.setText(
                L.say("Page #1 of #2", lastSelected.getPage(), pageComboList.getModel().getSize())
        );
    }

}
