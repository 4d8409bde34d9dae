/*
 * A Swing panel that lets a user pick one item from a list, narrow the list with a search text,
 * and choose a date range, all for use inside a dialog window. The caller fills the list with
 * setModels, passes in the window with setParentUI and shows it. After the window is hidden, the
 * caller reads cancelAction, inputAfterSubmit and getDateRange. Accept, a double or triple click
 * on the list, and Cancel each set the shared cancelled flag and hide that window. A search
 * rebuilds only the shown list model from the stored objectsList, either by a database search for
 * entity classes or by a local text filter. The panel itself renders the list cells as their
 * ListCellRenderer.
 */
package com.daldevex.salespoint.gui.desktop.components.inputs;

import com.daldevex.data.operations.search.basic.SearchDataOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGRayCellRenderer;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.Entity;
import javax.swing.AbstractListModel;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class SimpleJListChoiceInputWithDatePanel<T> extends Theme_F9F9F9_HarmonyPanel implements
        ListCellRenderer, DataCapturingComponent<T>,
        ActionListener, MouseListener {

    /**
     * initComponents must run first because it creates itemsList. The constructor then installs
     * this panel as the cell renderer and swaps the designer's five placeholder strings for an
     * empty model, so a fresh panel shows no rows until setModels is called.
     */
    public SimpleJListChoiceInputWithDatePanel() {
        initComponents();
        itemsList.setCellRenderer(this);
        itemsList.setModel(new DefaultComboBoxModel());
    }

    /**
     * Array overload: the items are wrapped in a combo box model, but objectsList is left
     * untouched, so after only this call objectsList stays null and pressing the search action
     * changes nothing.
     */
    public void setModels(T[] objectsList) {
        itemsList.setModel(new DefaultComboBoxModel(objectsList));
    }

    /**
     * List overload: keeps a reference to the caller's list and wraps it in a live model that
     * reads size and elements from objectsList on each call. The search handler filters from this
     * full list even after earlier searches replaced the shown model. No change events are fired,
     * so edits to the list appear only when the JList next asks the model.
     */
    public void setModels(List<T> objectsList) {
        this.objectsList = objectsList;
        itemsList.setModel(new AbstractListModel() {
            @Override
            public int getSize() {
                return SimpleJListChoiceInputWithDatePanel.this.objectsList.size();
            }

            @Override
            public Object getElementAt(int i) {
                return SimpleJListChoiceInputWithDatePanel.this.objectsList.get(i);
            }
        });
    }

    public ChoiceItemRenderer getListRenderer() {
        return listRenderer;
    }

    /**
     * When set, its renderItem text replaces toString for every cell; null restores the toString
     * fallback.
     */
    public void setListRenderer(ChoiceItemRenderer listRenderer) {
        this.listRenderer = listRenderer;
    }

    /**
     * Puts keyboard focus on the search box so the user can type a filter at once;
     * requestFocusInWindow does nothing when the field cannot take focus yet.
     */
    @Override
    public void refreshView() {
        searchField.requestFocusInWindow();
    }

    /**
     * Turns the selected date check box into a start and end date. Because the ButtonGroup keeps
     * at most one box selected, the first matching test wins. Custom range is selected at the
     * start, so by default both dates come straight from the two pickers.
     */
    public DateDimension getDateRange() {

        if (sinceStartCheck.isSelected()) {
            // Since inception runs from the date held by the license in the UI context to the end
            // of today as computed by CommonDateUtils.
            Date dateStart = UIContext.get().getLicense().getLicenseDate();
            Date dateEnd = CommonDateUtils.endOfTheDayAtMidnight();

            return new DateDimension(dateStart, dateEnd);
        }
        if (thisMonthCheck.isSelected()) {
            // This month runs from the first date of the present month to the last date of the
            // month that contains the current moment.
            Date dateStart = CommonDateUtils.getFirstDateForPresentMonth();
            Date dateEnd = CommonDateUtils.getLastDateForMonth(new Date());

            return new DateDimension(dateStart, dateEnd);
        }
        if (lastMonthCheck.isSelected()) {
            // Last month steps one month back from now, turns that date into its month name, and
            // asks for that month's first and last dates, so both ends come from the same month
            // name.
            Date lastMonthDate = CommonDateUtils.nextNMonths(-1);
            Date dateStart = CommonDateUtils.getFirstDateForMonth(CommonDateUtils.
                    getMonthNameForPresentDate(lastMonthDate));
            Date dateEnd = CommonDateUtils.getLastDateForMonth(CommonDateUtils.getMonthNameForPresentDate(lastMonthDate));

            return new DateDimension(dateStart, dateEnd);
        }
        if (sinceStartCheck.isSelected()) {
            Date dateStart = UIContext.get().getLicense().getLicenseDate();
            Date dateEnd = CommonDateUtils.endOfTheDayAtMidnight();

            return new DateDimension(dateStart, dateEnd);
        } else {
            Date dateStart = startDateField.getDate();
            Date dateEnd = endDateField.getDate();
            return new DateDimension(dateStart, dateEnd);
        }
    }

    /**
     * Creates, styles and lays out every child component, and registers this panel as the listener
     * for list clicks, the search field and both buttons. It must run before any field below is
     * used, since this is where those fields are created.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jSeparator3 = new javax.swing.JSeparator();
        buttonGroup1 = new javax.swing.ButtonGroup();
        tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
        tGrayThemeSimplePanel2 = new TGrayThemeSimplePanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        itemsList = new javax.swing.JList();
        plainThemePanel1 = new com.daldevex.harmony.resources.themes.panels.PlainThemePanel();
        endDateField = new com.michaelbaranov.microba.calendar.DatePicker();
        jLabel2 = new javax.swing.JLabel();
        startDateField = new com.michaelbaranov.microba.calendar.DatePicker();
        jLabel1 = new javax.swing.JLabel();
        todayRecordsCheck = new javax.swing.JCheckBox();
        thisMonthCheck = new javax.swing.JCheckBox();
        lastMonthCheck = new javax.swing.JCheckBox();
        sinceStartCheck = new javax.swing.JCheckBox();
        customDateRangeCheck = new javax.swing.JCheckBox();
        searchField = new FadeTextField();
        qdetailsLabel = new javax.swing.JLabel();
        jToolBar1 = new javax.swing.JToolBar();
        okButton = new FadeButton();
        jSeparator4 = new javax.swing.JToolBar.Separator();
        cancelButton = new FadeButton();

        setApplyTranspenrencyPanel(false);
        setThemeKey("FFFFFF");

        tGrayThemeSimplePanel1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jScrollPane1.setBorder(null);
        // A 4 pixel white line border around the viewport acts as padding between the list rows
        // and the panel edge.
        jScrollPane1.setViewportBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255), 4));
        itemsList.setFont(UIFonts
                .get("SEGOE_UI_0_11"));
        itemsList.setModel(new javax.swing.AbstractListModel() {

            // Designer preview items only; the constructor replaces this model as soon as
            // initComponents returns.
            String[] strings = {"Item 1", "Item 2", "Item 3", "Item 4", "Item 5"};

            @Override
            public int getSize() {
                return strings.length;
            }

            @Override
            public Object getElementAt(int i) {
                return strings[i];
            }
        });
        // Single interval mode lets a contiguous range be selected, but inputAfterSubmit reads
        // only getSelectedValue, which gives the item at the lowest selected index.
        itemsList.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_INTERVAL_SELECTION);
        itemsList.setOpaque(false);
        // Clicks on the list go to mouseClicked, which forwards them to itemsListMouseClicked for
        // the double and triple click accept.
        itemsList.addMouseListener(this);
        jScrollPane1.setViewportView(itemsList);
        // The viewport and both scroll bars are made non-opaque, like the list itself, so the
        // themed panel behind them shows through.
        jScrollPane1.getViewport().setOpaque(false);
        jScrollPane1.getVerticalScrollBar().setOpaque(false);
        jScrollPane1.getHorizontalScrollBar().setOpaque(false);

        endDateField.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        jLabel2.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel2.setText("Choose The End Date Below...");

        startDateField.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        jLabel1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel1.setText("Choose The Start Date Below...");

        // All five boxes share buttonGroup1, so checking one clears the others; this is what lets
        // getDateRange test them one after another.
        buttonGroup1.add(todayRecordsCheck);
        todayRecordsCheck.setFont(UIFonts
                .get("SEGOE_UI_0_11"));
        todayRecordsCheck.setText("Today Records");
        todayRecordsCheck.setOpaque(false);

        buttonGroup1.add(thisMonthCheck);
        thisMonthCheck.setFont(UIFonts
                .get("SEGOE_UI_0_11"));
        thisMonthCheck.setText("This Month Records");
        thisMonthCheck.setOpaque(false);

        buttonGroup1.add(lastMonthCheck);
        lastMonthCheck.setFont(UIFonts
                .get("SEGOE_UI_0_11"));
        lastMonthCheck.setText("Last Month Records");
        lastMonthCheck.setOpaque(false);

        buttonGroup1.add(sinceStartCheck);
        sinceStartCheck.setFont(UIFonts
                .get("SEGOE_UI_0_11"));
        sinceStartCheck.setText("Record since inception");
        sinceStartCheck.setOpaque(false);

        buttonGroup1.add(customDateRangeCheck);
        customDateRangeCheck.setFont(UIFonts
                .get("SEGOE_UI_0_11"));
        // Custom range is the starting choice, so getDateRange reads the two pickers unless the
        // user picks another box.
        customDateRangeCheck.setSelected(true);
        customDateRangeCheck.setText("Custom Date Range");
        customDateRangeCheck.setOpaque(false);

        // Right column: the start and end pickers with their labels, stacked above the five range
        // boxes; the custom box is held at 143 pixels wide.
        javax.swing.GroupLayout plainThemePanel1Layout = new javax.swing.GroupLayout(plainThemePanel1);
        plainThemePanel1.setLayout(plainThemePanel1Layout);
        plainThemePanel1Layout.setHorizontalGroup(
                plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).
                addGroup(plainThemePanel1Layout.createSequentialGroup().addContainerGap().
                addGroup(plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).
                addComponent(jLabel2, javax.swing.GroupLayout.DEFAULT_SIZE,
                javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).
                addGroup(javax.swing.GroupLayout.Alignment.TRAILING,
                plainThemePanel1Layout.createSequentialGroup().
                addGroup(plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING).
                addComponent(jLabel1, javax.swing.GroupLayout.Alignment.LEADING,
                GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).
                addComponent(startDateField, javax.swing.GroupLayout.Alignment.LEADING,
                GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).
                addGroup(javax.swing.GroupLayout.Alignment.LEADING,
                plainThemePanel1Layout.createSequentialGroup().addGap(1, 1, 1).
                addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).
                addComponent(endDateField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
                Short.MAX_VALUE).
                addGroup(plainThemePanel1Layout.createSequentialGroup().
                addGroup(plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).
                addComponent(thisMonthCheck).
                addComponent(todayRecordsCheck).
                addComponent(lastMonthCheck).
                addComponent(sinceStartCheck).
                addComponent(customDateRangeCheck,
                javax.swing.GroupLayout.PREFERRED_SIZE, 143, javax.swing.GroupLayout.PREFERRED_SIZE)).
                addGap(0, 0, Short.MAX_VALUE))))).addContainerGap()))));
        plainThemePanel1Layout.setVerticalGroup(
                plainThemePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).
                addGroup(plainThemePanel1Layout.createSequentialGroup().addContainerGap().
                addComponent(jLabel1).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).
                addComponent(startDateField, javax.swing.GroupLayout.PREFERRED_SIZE, 24, javax.swing.GroupLayout.PREFERRED_SIZE).
                addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).
                addComponent(jLabel2).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).
                addComponent(endDateField, javax.swing.GroupLayout.PREFERRED_SIZE,
                GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).
                addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED).
                addComponent(todayRecordsCheck).
                addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED).
                addComponent(thisMonthCheck).
                addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED).
                addComponent(lastMonthCheck).
                addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED).
                addComponent(sinceStartCheck).
                addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED).
                addComponent(customDateRangeCheck).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        // The list's scroll pane takes all spare width from a preferred width of 306, and the date
        // column keeps its preferred width beside it.
        javax.swing.GroupLayout tGrayThemeSimplePanel2Layout = new javax.swing.GroupLayout(tGrayThemeSimplePanel2);
        tGrayThemeSimplePanel2.setLayout(tGrayThemeSimplePanel2Layout);
        tGrayThemeSimplePanel2Layout.setHorizontalGroup(
                tGrayThemeSimplePanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).
                addGroup(tGrayThemeSimplePanel2Layout.createSequentialGroup().
                addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 306, Short.MAX_VALUE).
                addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).
                addComponent(plainThemePanel1, javax.swing.GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                javax.swing.GroupLayout.PREFERRED_SIZE).addGap(0, 0, 0)));
        tGrayThemeSimplePanel2Layout.setVerticalGroup(
                tGrayThemeSimplePanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).
                addComponent(jScrollPane1, javax.swing.GroupLayout.Alignment.TRAILING,
                GroupLayout.DEFAULT_SIZE, 323, Short.MAX_VALUE).
                addComponent(plainThemePanel1, javax.swing.GroupLayout.Alignment.TRAILING,
                javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));

        // The field starts with the text Search..., and that text is used as a real filter value
        // if the search fires before the user edits it.
        searchField.setText("Search...");
        searchField.setFont(UIFonts
                .get("SEGOE_UI_1_13"));
        // Its action events reach searchFieldActionPerformed through the shared actionPerformed
        // dispatcher.
        searchField.addActionListener(this);

        qdetailsLabel.setFont(UIFonts
                .get("SEGOE_UI_1_11"));
        qdetailsLabel.setText("---");
        qdetailsLabel.setVerticalAlignment(javax.swing.SwingConstants.TOP);

        jToolBar1.setBorder(null);
        jToolBar1.setFloatable(false);
        jToolBar1.setOpaque(false);

        // The icon is loaded from the classpath; getResource returns null when the image is
        // missing, and ImageIcon then throws, so construction of the panel fails.
        okButton.setIcon(new javax.swing.ImageIcon(getClass().
                getResource("/com/daldevex/harmony/resources/images/files/knob_green16.png"))); // NOI18N
        okButton.setText("Accept");
        okButton.setFont(UIFonts
                .get("SEGOE_UI_1_11"));
        okButton.setOpaque(false);
        okButton.addActionListener(this);

        jToolBar1.add(okButton);
        jToolBar1.add(jSeparator4);

        cancelButton.setText("Cancel");
        cancelButton.setFont(UIFonts
                .get("SEGOE_UI_1_11"));
        cancelButton.setOpaque(false);
        cancelButton.addActionListener(this);

        jToolBar1.add(cancelButton);

        // Outer column, top to bottom: the question label at 34 pixels high, the search field at
        // 271 by 25, the list and date area taking the spare height, a 14 pixel gap, and the 25
        // pixel button bar.
        javax.swing.GroupLayout tGrayThemeSimplePanel1Layout = new javax.swing.GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
                tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).
                addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup().addContainerGap().
                addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).
                addComponent(tGrayThemeSimplePanel2, javax.swing.GroupLayout.Alignment.TRAILING,
                GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).
                addComponent(qdetailsLabel, javax.swing.GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
                Short.MAX_VALUE).addComponent(jToolBar1, javax.swing.GroupLayout.DEFAULT_SIZE,
                GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).
                addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup().
                addComponent(searchField,
                javax.swing.GroupLayout.PREFERRED_SIZE, 271, javax.swing.GroupLayout.PREFERRED_SIZE).
                addGap(0, 0, Short.MAX_VALUE))).addContainerGap()));
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
                tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).
                addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup().addContainerGap().
                addComponent(qdetailsLabel,
                javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE).
                addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).
                addComponent(searchField,
                javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE).
                addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).
                addComponent(tGrayThemeSimplePanel2, javax.swing.GroupLayout.DEFAULT_SIZE,
                javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).
                addGap(14, 14, 14).addComponent(jToolBar1,
                javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE).addContainerGap()));

        // The outer panel fills this whole component in both directions.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).
                addComponent(tGrayThemeSimplePanel1,
                javax.swing.GroupLayout.DEFAULT_SIZE,
                javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).
                addComponent(tGrayThemeSimplePanel1,
                javax.swing.GroupLayout.DEFAULT_SIZE,
                javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
    }// </editor-fold>//GEN-END:initComponents

    /**
     * One listener serves three sources, so events are dispatched by the identity of their source;
     * events from any other source are ignored.
     */
    @Override
    public void actionPerformed(ActionEvent evt) {
        if (evt.getSource() == searchField) {
            searchFieldActionPerformed(evt);
        } else if (evt.getSource() == okButton) {
            okButtonActionPerformed(evt);
        } else if (evt.getSource() == cancelButton) {
            cancelButtonActionPerformed(evt);
        }
    }

    /**
     * Only clicks on the list are handled; the other mouse callbacks exist only because
     * MouseListener requires them.
     */
    @Override
    public void mouseClicked(MouseEvent evt) {
        if (evt.getSource() == itemsList) {
            itemsListMouseClicked(evt);
        }
    }

    @Override
    public void mouseEntered(MouseEvent evt) {
    }

    @Override
    public void mouseExited(MouseEvent evt) {
    }

    @Override
    public void mousePressed(MouseEvent evt) {
    }

    @Override
    public void mouseReleased(MouseEvent evt) {
    }

    /**
     * Marks the dialog as accepted and hides the window given to setParentUI; that call must come
     * first, or this throws NullPointerException. The chosen item is read later through
     * inputAfterSubmit, not here.
     */
    private void okButtonActionPerformed(ActionEvent evt) {// GEN-FIRST:event_okButtonActionPerformed
        cancelled = false;
        parentUI.setVisible(false);
    }

    /**
     * Works like accept but sets cancelled to true, so cancelAction reports a cancel.
     */
    private void cancelButtonActionPerformed(ActionEvent evt) {// GEN-FIRST:event_cancelButtonActionPerformed
        cancelled = true;
        parentUI.setVisible(false);
    }

    /**
     * Double and triple clicks both accept. The row under the pointer was already selected by the
     * earlier clicks of the sequence, and accept reads that selection. Single clicks and clicks
     * beyond three do nothing here. A null event is passed because the accept handler ignores its
     * argument.
     */
    private void itemsListMouseClicked(MouseEvent evt) {// GEN-FIRST:event_itemsListMouseClicked
        if (evt.getClickCount() == 2) {
            //double click
            int index = itemsList.locationToIndex(evt.getPoint());
            okButtonActionPerformed(null);
        } else if (evt.getClickCount() == 3) {
            //triple click
            int index = itemsList.locationToIndex(evt.getPoint());
            okButtonActionPerformed(null);
        }
    }

    private void searchFieldActionPerformed(ActionEvent evt) {// GEN-FIRST:event_searchFieldActionPerformed
        // objectsList is set only by the List overload of setModels.
        if (objectsList == null) {
            return;
        }
        // The search mode is chosen from the class of the first item of the stored list, so a
        // search that showed nothing does not stop later searches.
        if (!objectsList.isEmpty()) {
            // The first item's class stands for the whole list, so a list that mixes classes is
            // searched as if every item had that class.
            Object obj = objectsList.get(0);
            Class clRef = obj.getClass();
            // Classes that carry the JPA Entity annotation are searched through
            // SearchDataOperation with the typed text and the item class. Its result, cast
            // unchecked to List<T>, replaces the shown model.
            if (clRef.isAnnotationPresent(Entity.class)) {
                //search operation
                final List<T> results = (List<T>) new SearchDataOperation(searchField.getText(), obj.getClass()).operate();
                itemsList.setModel(new AbstractListModel() {
                    @Override
                    public int getSize() {
                        return results.size();
                    }

                    @Override
                    public Object getElementAt(int i) {
                        return results.get(i);
                    }
                });
            } else {
                //this is local, create a new model from the current one
                final List<T> nList = new ArrayList<T>();
                for (T t : objectsList) {
                    if (t.toString().contains(searchField.getText())) {
                        nList.add(t);
                    }
                }
                itemsList.setModel(new AbstractListModel() {
                    @Override
                    public int getSize() {
                        return nList.size();
                    }

                    @Override
                    public Object getElementAt(int i) {
                        return nList.get(i);
                    }
                });
            }
        }
    }

    /**
     * Returns the selected item, or null when nothing is selected. It does not look at cancelled,
     * so a caller that needs to tell accept from cancel reads cancelAction.
     */
    @Override
    public T inputAfterSubmit() {
        return (T) itemsList.getSelectedValue();
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.ButtonGroup buttonGroup1;
    private FadeButton cancelButton;
    private javax.swing.JCheckBox customDateRangeCheck;
    private com.michaelbaranov.microba.calendar.DatePicker endDateField;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JSeparator jSeparator3;
    private javax.swing.JToolBar.Separator jSeparator4;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JCheckBox lastMonthCheck;
    private FadeButton okButton;
    private com.daldevex.harmony.resources.themes.panels.PlainThemePanel plainThemePanel1;
    private javax.swing.JLabel qdetailsLabel;
    private FadeTextField searchField;
    private javax.swing.JCheckBox sinceStartCheck;
    private com.michaelbaranov.microba.calendar.DatePicker startDateField;
    private com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel tGrayThemeSimplePanel2;
    private javax.swing.JCheckBox thisMonthCheck;
    private javax.swing.JCheckBox todayRecordsCheck;
    // End of variables declaration//GEN-END:variables
    private boolean cancelled = true;
    /**
     * Every cell component is produced by this renderer, which is built with the transparent_gray
     * key.
     */
    protected TGRayCellRenderer defaultRenderer = new TGRayCellRenderer("transparent_gray");
    protected TGRayCellRenderer defaultSelectedRenderer = new TGRayCellRenderer("transparent_white");
    /**
     * The dialog window that accept and cancel hide; it is set through setParentUI.
     */
    private Window parentUI;
    private javax.swing.JList itemsList;
    private ChoiceItemRenderer listRenderer;
    /**
     * The full item list passed to setModels(List); search results are built from it without
     * changing it.
     */
    private List<T> objectsList;

    /**
     * Asks defaultRenderer for the cell component, then sets the text from listRenderer.renderItem
     * when a listRenderer is set, otherwise from value.toString. With no listRenderer, a null item
     * therefore throws NullPointerException. Each cell gets a preferred size of 200 by 33, which
     * makes every row 33 pixels high.
     */
    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
            boolean cellHasFocus) {
        JLabel renderer = (JLabel) defaultRenderer.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        if (!isSelected &&
                !cellHasFocus) {
            if (listRenderer != null) {
                defaultRenderer.setText(listRenderer.renderItem(value));
            } else {
                defaultRenderer.setText(value.toString());
            }

        } else {
            if (listRenderer != null) {
                defaultRenderer.setText(listRenderer.renderItem(value));
            } else {
                defaultRenderer.setText(value.toString());
            }
        }
        renderer.setPreferredSize(new Dimension(200, 33));
        return renderer;
    }

    /**
     * Reports the flag set by the last button press or click; it is true until an accept happens.
     */
    @Override
    public boolean cancelAction() {
        return cancelled;
    }

    @Override
    public void resetPanel() {
    }

    @Override
    public void initResources(T initModel) {
    }

    /**
     * Must be called before the user can press Accept or Cancel, since both handlers hide this
     * window.
     */
    @Override
    public void setParentUI(Window wind) {
        this.parentUI = wind;
    }

    /**
     * Returns the panel itself as its Fadable form.
     */
    @Override
    public Fadable formPanel() {
        return this;
    }

    /**
     * Wrapping the text in an html paragraph lets the JLabel wrap long questions over several
     * lines; any markup inside txt is read as HTML too.
     */
    public void setQuestion(String txt) {
        qdetailsLabel.setText("<html><p>" + txt + "</p></html>");
    }

    //gets item and provide a string representation of it
    public interface ChoiceItemRenderer<T> {

        /**
         * Called for each cell's item, selected or not; the returned text is what the cell shows
         * in place of toString.
         */
        String renderItem(T value);
    }

}
