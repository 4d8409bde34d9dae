/*
 * Shows a scrollable list whose cell text, selection mode and click handling come from a
 * SimpleEmbedListListener handed to setModels. Each cell is drawn by one of two themed labels, one
 * for plain rows and one with a small border for selected or focused rows, showing the listener's
 * text wrapped in HTML or the value's toString when no listener is set. Clicks on the list pass
 * the current selection to the listener's single- or double-click callback. A setModels call
 * without a listener keeps the previous listener and selection mode.
 */
package com.daldevex.salespoint.gui.desktop.components.inputs;

import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGRayCellRenderer;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;

import java.awt.Component;
import java.awt.Font;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class SimpleJListEmbedComponent<T> extends PlainThemePanel implements ListCellRenderer, ListSelectionListener {

    /**
     * Set only by setModels overloads given a non-null listener and kept until another replaces
     * it; while null, cells show toString text and clicks call nothing.
     */
    private SimpleEmbedListListener simpleEmbed;

    /**
     * Makes the viewport see-through so the grey panel shows behind the non-opaque list, and pads
     * the selected-row renderer by 3 pixels on each side.
     */
    public SimpleJListEmbedComponent() {
        initComponents();
        itemsList.setCellRenderer(this);

        jScrollPane1.getViewport().setOpaque(false);
        jScrollPane1.setViewportBorder(null);
        defaultSelectedRenderer.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {
        System.out.println(itemsList.getSelectedValue());
        System.out.println(itemsList.getSelectedValues());
    }

    /**
     * isAllowMultiple is read only inside setModels, so a changed answer takes effect at the next
     * setModels call with this listener.
     */
    public interface SimpleEmbedListListener<T> {

        /**
         * Returns renderable info for this object given as an HTML text or
         * something else
         * @param item the list value
         * @param index its position in the list
         * @return the text shown for the item
         */
        String getRenderingInfo(T item, int index);

        /**
         * Called for the first click of any click sequence, including the first half of a double
         * click.
         */
        void onSingleClickSelections(List<T> items);

        /**
         * Called on the second click of a sequence, after onSingleClickSelections has already run
         * for the first.
         */
        void onDoubleClickSelections(List<T> items);

        boolean isAllowMultiple();
    }

    /**
     * A null listener leaves the stored listener and the selection mode as they were; otherwise
     * isAllowMultiple picks MULTIPLE_INTERVAL_SELECTION or SINGLE_SELECTION, which allows one row
     * only.
     */
    public void setModels(T[] objectsList, SimpleEmbedListListener simpleEmbed) {
        itemsList.setModel(new DefaultComboBoxModel(objectsList));
        if (simpleEmbed != null) {
            this.simpleEmbed = simpleEmbed;

            if (this.simpleEmbed.isAllowMultiple()) {
                itemsList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
            } else {
                itemsList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            }
        }

    }

    public void setListFont(Font font) {
        itemsList.setFont(font);
    }

    /**
     * Replaces only the items; the model reads the given list on each call instead of copying it,
     * and no change events are fired if that list changes later.
     */
    public void setModels(final List<T> iobjectsList) {
        itemsList.setModel(new AbstractListModel() {
            @Override
            public int getSize() {
                return iobjectsList.size();
            }

            @Override
            public Object getElementAt(int index) {
                return iobjectsList.get(index);
            }
        });
    }

    /**
     * Backed by the list itself like the single-argument List overload, with the listener handling
     * of the array overload.
     */
    public void setModels(final List<T> objectsList, SimpleEmbedListListener simpleEmbed) {
        itemsList.setModel(new AbstractListModel() {
            @Override
            public int getSize() {
                return objectsList.size();
            }

            @Override
            public Object getElementAt(int index) {
                return objectsList.get(index);
            }
        });

        if (simpleEmbed != null) {
            this.simpleEmbed = simpleEmbed;

            if (this.simpleEmbed.isAllowMultiple()) {
                itemsList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
            } else {
                itemsList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            }
        }

    }

    /**
     * Returns all selected values in index order, or an empty list when nothing is selected.
     */
    public List<T> getSelectedItems() {
        return itemsList.getSelectedValuesList();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        backGreyPanel = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        itemsList = new javax.swing.JList<>();

        jScrollPane1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jScrollPane1.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane1.setOpaque(false);
        jScrollPane1.getVerticalScrollBar().setOpaque(false);
        jScrollPane1.getVerticalScrollBar().setBorder(javax.swing.BorderFactory.createEmptyBorder());
        // The vertical scrollbar gets zero width so it takes no room beside the list, and the
        // horizontal one is never shown.
        jScrollPane1.getVerticalScrollBar().setPreferredSize(new java.awt.Dimension(0, 200));

        itemsList.setFont(UIFonts.get("SEGOE_UI_0_11"));
        // Single-interval mode stays until a setModels call with a listener sets the mode.
        itemsList.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_INTERVAL_SELECTION);
        itemsList.setOpaque(false);
        itemsList.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                itemsListMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(itemsList);
        // Right-to-left orientation places the vertical scrollbar on the left side of the pane.
        jScrollPane1.setComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT);

        javax.swing.GroupLayout backGreyPanelLayout = new javax.swing.GroupLayout(backGreyPanel);
        backGreyPanel.setLayout(backGreyPanelLayout);
        // The grey panel holds only the scroll pane, preferring 153 by 300 pixels and stretching
        // to fill, and this panel holds only the grey panel.
        backGreyPanelLayout.setHorizontalGroup(
                backGreyPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 153, Short.MAX_VALUE)
        );
        backGreyPanelLayout.setVerticalGroup(
                backGreyPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(jScrollPane1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(backGreyPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(backGreyPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }

    /**
     * A double click arrives as two events: count 1 calls onSingleClickSelections, then count 2
     * calls onDoubleClickSelections, each with the selection at that moment; a third quick click,
     * count 3, calls neither. The values come as a fixed-size list over a fresh array.
     */
    private void itemsListMouseClicked(java.awt.event.MouseEvent evt) {
        if (evt.getClickCount() == 1 && simpleEmbed != null) {
            simpleEmbed.onSingleClickSelections(Arrays.asList(itemsList.getSelectedValues()));

        }
        if (evt.getClickCount() == 2 && simpleEmbed != null) {
            simpleEmbed.onDoubleClickSelections(Arrays.asList(itemsList.getSelectedValues()));
        }

    }

    private com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel backGreyPanel;
    private javax.swing.JList itemsList;
    private javax.swing.JScrollPane jScrollPane1;
    protected TGRayCellRenderer defaultRenderer = new TGRayCellRenderer("transparent_gray_long");
    protected TGRayCellRenderer defaultSelectedRenderer = new TGRayCellRenderer("transparent_gray");

    /**
     * Plain rows use defaultRenderer and selected or focused rows use defaultSelectedRenderer; the
     * index passed to getRenderingInfo is the row position, e.g. 0 for the first row.
     */
    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        javax.swing.JLabel renderer;
        if (!isSelected && !cellHasFocus) {
            renderer = (javax.swing.JLabel) defaultRenderer.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            if (simpleEmbed != null) {
                // The html wrapper makes the label render the listener's text as HTML markup, so a
                // host can return, for example, a bold name followed by a line break.
                defaultRenderer.setText("<html>" + simpleEmbed.getRenderingInfo(value, index) + "</html>");
            } else {
                defaultRenderer.setText(value.toString());
            }
        } else {
            renderer = (javax.swing.JLabel) defaultSelectedRenderer.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            if (simpleEmbed != null) {
                defaultSelectedRenderer.setText("<html>" + simpleEmbed.getRenderingInfo(value, index) + "</html>");
            } else {
                defaultSelectedRenderer.setText(value.toString());
            }
        }

        // Set after the themed label has been configured, so each cell is drawn in this font
        // whatever font the list itself has.
        renderer.setFont(UIFonts.get("SEGOE_UI_0_11"));
        return renderer;
    }

}
