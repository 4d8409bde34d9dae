/*
 * Shows a list of items of type T for the user to pick one, with a search field above it and
 * Accept/Cancel buttons below that hide the owning window. A caller fills the list through one of
 * the setModels overloads and must call setParentUI before the user can accept or cancel. After
 * the window hides, the caller reads cancelAction and inputAfterSubmit. The panel is itself the
 * cell renderer and the listener for its list, field and buttons, and the public listener methods
 * pass each event by its source to a private handler. A search replaces the list model, either
 * with query results for classes annotated with javax.persistence Entity or with a substring
 * filter over the items last given as a List.
 */
package com.daldevex.salespoint.gui.desktop.components.inputs;

import com.daldevex.data.operations.search.basic.SearchDataOperation;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGRayCellRenderer;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * T is the element type; because the ListCellRenderer and the JList are raw, values arrive as
 * Object and are cast to T where returned.
 */
public class SimpleJListChoiceInputPanel<T> extends Theme_F9F9F9_HarmonyPanel  implements ListCellRenderer, DataCapturingComponent<T>, ActionListener, MouseListener, KeyListener, ListSelectionListener {

    /** Creates new form SimpleJListChoiceInputPanel */
    public SimpleJListChoiceInputPanel() {
        initComponents();
        // Setting the renderer to this panel sends every cell through getListCellRendererComponent
        // below.
        itemsList.setCellRenderer(this);
        // Replaces the five placeholder strings installed by initComponents, so the list starts
        // empty until setModels is called.
        itemsList.setModel(new DefaultComboBoxModel());
    }

    /**
     * Neither this overload nor the DefaultComboBoxModel one sets objectsList, so a later search
     * returns at once unless setModels(List) was called before.
     */
    public void setModels(T[] objectsList) {
        itemsList.setModel(new DefaultComboBoxModel(objectsList));
    }
    public void setModels(DefaultComboBoxModel objectsList) {
        itemsList.setModel(objectsList);
    }

    private List<T> objectsList;

    /**
     * The anonymous model reads the objectsList field on every call rather than a copy, so a later
     * setModels(List) also changes what an earlier installed model returns.
     */
    public void setModels(final List<T> objects) {
        objectsList= objects;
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
    }

    /**
     * Optional; while null, each cell shows the item's toString.
     */
    private ChoiceItemRenderer listRenderer;

    public ChoiceItemRenderer getListRenderer() {
        return listRenderer;
    }

    public void setListRenderer(ChoiceItemRenderer listRenderer) {
        this.listRenderer = listRenderer;
    }
            
    /**
     * Maps one item to the text shown in its cell, in place of toString.
     */
    public static interface ChoiceItemRenderer <T> {
        public String renderItem(T item);
    }  
    
    @Override
    public void refreshView() {
        super.refreshView();
        // Focus goes to the list so that pressing Enter right away accepts the current selection.
        itemsList.requestFocus();
        itemsList.requestFocusInWindow();
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        jSeparator3 = new javax.swing.JSeparator();
        qdetailsLabel1 = new javax.swing.JLabel();
        tGrayThemeSimplePanel1 = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
        tGrayThemeSimplePanel2 = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        itemsList = new javax.swing.JList();
        qdetailsLabel = new javax.swing.JLabel();
        searchField = new FadeTextField();
        jToolBar1 = new javax.swing.JToolBar();
        okButton = new FadeButton();
        jSeparator4 = new javax.swing.JToolBar.Separator();
        cancelButton = new FadeButton();

        qdetailsLabel1.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        qdetailsLabel1.setText("---");
        qdetailsLabel1.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        qdetailsLabel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(4, 4, 4, 4));

        setApplyTranspenrencyPanel(false);
        setThemeKey("FFFFFF");

        tGrayThemeSimplePanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

        tGrayThemeSimplePanel2.setLayout(new java.awt.BorderLayout(0, 10));

        jScrollPane1.setBorder(null);
        jScrollPane1.setViewportBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255), 4));

        itemsList.setFont(UIFonts.get("SEGOE_UI_0_11"));
        itemsList.setModel(new javax.swing.AbstractListModel() {
            String[] strings = { "Item 1", "Item 2", "Item 3", "Item 4", "Item 5" };
            public int getSize() { return strings.length; }
            public Object getElementAt(int i) { return strings[i]; }
        });
        // A contiguous range may be selected, but inputAfterSubmit uses getSelectedValue, which
        // JList answers with the item at the lowest selected index.
        itemsList.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_INTERVAL_SELECTION);
        // The panel registers itself as mouse, key and selection listener; the public listener
        // methods below filter events by source.
        itemsList.addMouseListener(this);
        itemsList.addKeyListener(this);
        itemsList.addListSelectionListener(this);
        jScrollPane1.setViewportView(itemsList);
        jScrollPane1.getViewport().setOpaque(false);
        jScrollPane1.getVerticalScrollBar().setOpaque(false);
        jScrollPane1.getHorizontalScrollBar().setOpaque(false);

        tGrayThemeSimplePanel2.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        qdetailsLabel.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        qdetailsLabel.setText("---");
        qdetailsLabel.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        qdetailsLabel.setVerticalTextPosition(javax.swing.SwingConstants.TOP);
        tGrayThemeSimplePanel2.add(qdetailsLabel, java.awt.BorderLayout.PAGE_START);

        searchField.setText("Search...");
        searchField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        // Enter in the search field fires an action event that actionPerformed sends to
        // searchFieldActionPerformed.
        searchField.addActionListener(this);

        jToolBar1.setBorder(null);
        jToolBar1.setFloatable(false);
        jToolBar1.setOpaque(false);

        okButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/knob_green16.png"))); // NOI18N
        okButton.setText("Accept");
        okButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        okButton.setOpaque(false);
        okButton.addActionListener(this);
        jToolBar1.add(okButton);
        jToolBar1.add(jSeparator4);

        cancelButton.setText("Cancel");
        cancelButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        cancelButton.setOpaque(false);
        cancelButton.addActionListener(this);
        jToolBar1.add(cancelButton);

        // Search field on top at a fixed 263 pixels wide, the list panel in the middle taking the
        // spare height (default 406), the 25-pixel toolbar at the bottom.
        javax.swing.GroupLayout tGrayThemeSimplePanel1Layout = new javax.swing.GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(tGrayThemeSimplePanel2, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jToolBar1, javax.swing.GroupLayout.DEFAULT_SIZE, 325, Short.MAX_VALUE)
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addComponent(searchField, javax.swing.GroupLayout.PREFERRED_SIZE, 263, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE))
                )
                .addContainerGap())
        );
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(searchField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(tGrayThemeSimplePanel2, javax.swing.GroupLayout.DEFAULT_SIZE, 406, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar1, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }

    /**
     * One listener serves three sources; an event from any other source is ignored.
     */
    @Override
    public void actionPerformed(ActionEvent evt) {
        if (evt.getSource() == searchField) {
            searchFieldActionPerformed(evt);
        }
        else if (evt.getSource() == okButton) {
            okButtonActionPerformed(evt);
        }
        else if (evt.getSource() == cancelButton) {
            cancelButtonActionPerformed(evt);
        }
    }

    @Override
    public void keyPressed(KeyEvent evt) {
        if (evt.getSource() == itemsList) {
            itemsListKeyPressed(evt);
        }
    }

    @Override
    public void keyReleased(KeyEvent evt) {
        // DO NOTHING
    }

    @Override
    public void keyTyped(KeyEvent evt) {
        // DO NOTHING
    }

    @Override
    public void mouseClicked(MouseEvent evt) {
        if (evt.getSource() == itemsList) {
            itemsListMouseClicked(evt);
        }
    }

    @Override
    public void mouseEntered(MouseEvent evt) {
        // DO NOTHING
    }

    @Override
    public void mouseExited(MouseEvent evt) {
        // DO NOTHING
    }

    @Override
    public void mousePressed(MouseEvent evt) {
        // DO NOTHING
    }

    @Override
    public void mouseReleased(MouseEvent evt) {
        // DO NOTHING
    }

    @Override
    public void valueChanged(ListSelectionEvent evt) {
        if (evt.getSource() == itemsList) {
            itemsListValueChanged(evt);
        }
    }

    /**
     * Requires setParentUI first, since a null parentUI throws NullPointerException here; hiding
     * the window is the signal that input is finished.
     */
    private void okButtonActionPerformed(ActionEvent evt) {
        cancelled=false;
        parentUI.setVisible(false);
    }

    /**
     * Same as accept but marks the result as cancelled, so the caller should ignore
     * inputAfterSubmit.
     */
    private void cancelButtonActionPerformed(ActionEvent evt) {
        cancelled=true;
        parentUI.setVisible(false);
    }

    /**
     * Click counts of 2 and 3 both accept, while 1 and 4 or more do not; the index from
     * locationToIndex is discarded, so the accepted item is whatever the list already has
     * selected.
     */
    private void itemsListMouseClicked(MouseEvent evt) {
        //DOUBLE CLICK
        if (evt.getClickCount()==2) {
            // Double-click detected
            itemsList.locationToIndex(evt.getPoint());
            okButtonActionPerformed(null);
        }
        //TRIPLE CLICK
        else if (evt.getClickCount()==3) {
            // Triple-click detected
            itemsList.locationToIndex(evt.getPoint());
            okButtonActionPerformed(null);
        }
    }

    /**
     * Returns at once when no List was given through setModels, and also when the shown model is
     * empty, for example after a search that matched nothing.
     */
    private void searchFieldActionPerformed(ActionEvent evt) {
        if (objectsList==null)
            return;
        if (itemsList.getModel().getSize()>0 ) {
            // The first shown element decides the search kind, on the assumption that all items
            // share its class.
            final T obj= (T) itemsList.getModel().getElementAt(0);
            Class objectClass= obj.getClass();
            if (objectClass.isAnnotationPresent(javax.persistence.Entity.class)) {
                // Entity classes are searched by a SearchDataOperation built from the field text
                // and the element class; its results replace the model but leave objectsList
                // unchanged.
                final List<T> results= (List<T>) new SearchDataOperation(searchField.getText(), obj.getClass()).operate();
                itemsList.setModel(new AbstractListModel() {
                    @Override
                    public int getSize() {
                        return results.size();
                    }

                    @Override
                    public Object getElementAt(int index) {
                        return results.get(index);
                    }
                });
            } else {
                // Filters the full objectsList, not the filtered list on screen, so each search
                // starts over from all items. The match is a case-sensitive contains on toString:
                // for an item "Apple", text "pp" keeps it and "app" drops it, and an empty text
                // keeps every item.
                final List<T> nList= new ArrayList<T>();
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
                    public Object getElementAt(int index) {
                        return nList.get(index);
                    }
                });
            }

        }
    }

    /**
     * Enter on the list accepts exactly as the Accept button does; other keys only reach the
     * print.
     */
    private void itemsListKeyPressed(KeyEvent evt) {
        System.out.println("Enter pressed");
        //ENTER KEY
        if (evt.getKeyCode()==KeyEvent.VK_ENTER) {
            cancelled=false;
            parentUI.setVisible(false);
        }
    }

    private void itemsListValueChanged(ListSelectionEvent evt) {
        // Only prints the selected value to standard output; selection itself changes no state of
        // this panel.
        System.out.println(itemsList.getSelectedValue());
    }

    /**
     * Returns null when nothing is selected; read together with cancelAction after the window
     * hides.
     */
    @Override
    public T inputAfterSubmit() {
        return (T) itemsList.getSelectedValue();
    }
    
    private FadeButton cancelButton;
    private javax.swing.JList itemsList;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JSeparator jSeparator3;
    private javax.swing.JToolBar.Separator jSeparator4;
    private javax.swing.JToolBar jToolBar1;
    private FadeButton okButton;
    private javax.swing.JLabel qdetailsLabel;
    private javax.swing.JLabel qdetailsLabel1;
    private FadeTextField searchField;
    private com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel tGrayThemeSimplePanel2;
    /**
     * Starts true, so closing the window by any way other than Accept, Enter or a double click
     * reports a cancel.
     */
    private boolean cancelled = true;
    /**
     * A single shared component formats every cell, as Swing renderers usually do, so its text is
     * rewritten on each call.
     */
    protected TGRayCellRenderer defaultRenderer = new TGRayCellRenderer("transparent_gray");
    protected TGRayCellRenderer defaultSelectedRenderer = new TGRayCellRenderer("transparent_white");
    /**
     * Preferred size given to every rendered cell, so each row is this height; 200 by 50 unless
     * changed.
     */
    private Dimension defDimension = new Dimension(200,50);

    /**
     * @return the defDimension
     */
    public Dimension getDefDimension() {
        return defDimension;
    }

    /**
     * @param defDimension the defDimension to set
     */
    public void setDefDimension(Dimension defDimension) {
        this.defDimension = defDimension;
    }
    
    /**
     * The label text comes from listRenderer when one is set and from toString otherwise, in both
     * the selected and unselected case. setText on defaultRenderer runs after its own
     * getListCellRendererComponent call, so it overwrites any text that call set there.
     */
    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        JLabel renderer = (JLabel) defaultRenderer.getListCellRendererComponent(
                list, value, index, isSelected, cellHasFocus);
        //DEFAULT
        if (!isSelected && !cellHasFocus) {
            if (listRenderer!=null) {
                defaultRenderer.setText(listRenderer.renderItem(value));
            }
            else defaultRenderer.setText(value.toString());
        }
        //SELECTION
        else if (listRenderer!=null) {
            defaultRenderer.setText(listRenderer.renderItem(value));
        }
        else defaultRenderer.setText(value.toString());
        // Applied on each call, so a new defDimension takes effect the next time cells are
        // rendered.
        renderer.setPreferredSize(defDimension);
        return renderer;
    }

    /**
     * True unless the last way out was Accept, Enter or a double click.
     */
    @Override
    public boolean cancelAction() {
        return cancelled;
    }

    @Override
    public void resetPanel() {
        
    }

    @Override
    public void initResources(T intModel) {
        // DO NOTHING
    }
    
    private Window parentUI;
    
    @Override
    public void setParentUI(Window d) {
        parentUI=d;
    }

    /**
     * The panel itself serves as the Fadable form content.
     */
    @Override
    public Fadable formPanel() {
        return this;
    }
    
    public void setQuestion(String q) {
        // The p element lets a long question wrap inside the label; q is inserted as is, so any
        // HTML tags in it are interpreted.
        qdetailsLabel.setText("<html><p>" + q + "</p></html>");
    }
    
    public void setButtonText(String btext){
        // Changes only the Accept button label; its action stays the same.
        okButton.setText(btext);
    }

}
