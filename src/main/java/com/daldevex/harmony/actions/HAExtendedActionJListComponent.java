/*
 * Shows a list of plugin actions as themed rows inside a gray panel, and runs an action when its
 * row is clicked once. The constructor swaps the designer's placeholder model for an empty
 * DefaultListModel. setModels replaces that model wholesale and addModel appends to it, and both
 * hold HAExtendedUIPluginAction items. The panel acts as its own cell renderer and draws each item
 * with the action's name and icon. A single click hands the currently selected action to a new
 * HarmonyActionExecutor.
 */
package com.daldevex.harmony.actions;

import com.daldevex.harmony.HarmonyActionExecutor;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.resources.themes.labels.TGRayCellRenderer;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;

import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class HAExtendedActionJListComponent extends PlainThemePanel implements ListCellRenderer, ListSelectionListener
{

    /**
     * Creates new form HAExtendedActionJListComponent
     */
    public HAExtendedActionJListComponent()
    {
        initComponents();
        // The panel itself renders every row, so each list element must be an
        // HAExtendedUIPluginAction or the cast in getListCellRendererComponent fails.
        itemsList.setCellRenderer(this);
        // A transparent viewport lets the gray background panel show through behind the non-opaque
        // list.
        jScrollPane1.getViewport().setOpaque(false);
    jScrollPane1.setViewportBorder(null);
     // Replaces the string placeholder model from initComponents; without this, the placeholder
     // strings would fail the casts in addModel and in the renderer.
     DefaultListModel defList=new DefaultListModel();
      itemsList.setModel(defList);
        itemsList.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);    
    }

    /**
     * Callback contract typed by item: one method supplies display text for an item and a size,
     * two receive the selection list on single and double clicks, and one reports whether multiple
     * selection is allowed.
     */
    public interface HAMenuClickRenderingListener<T>
    {

        public String getRenderingInfo(T item, int size);

        public void onSingleClickSelections(List<T> selection);

        public void onDoubleClickSelections(List<T> selection);

        boolean isAllowMultiple();
    }
    @Override
    public void valueChanged(ListSelectionEvent e) {
        System.out.println(itemsList.getSelectedValue());
        System.out.println(itemsList.getSelectedValues());
    }

    public void setListFont(Font f)
    {
        itemsList.setFont(f);
    }

    /**
     * Builds a fresh model from the given list in its order and discards anything added earlier;
     * an empty list leaves an empty view.
     */
    public void setModels(List<HAExtendedUIPluginAction> objectsList)
    {
        DefaultListModel defList=new DefaultListModel();

        for (HAExtendedUIPluginAction haExtendedUIPluginAction : objectsList)
        {
            defList.addElement(haExtendedUIPluginAction);
        }
        itemsList.setModel(defList);
        itemsList.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
    }

    public void addModel(HAExtendedUIPluginAction action)
    {
        // The cast holds only while the model is a DefaultListModel, as set by the constructor or
        // by setModels.
        DefaultListModel model = (DefaultListModel) itemsList.getModel();
        model.addElement(action);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents()
    {


        backGreyPanel = new TGrayThemeSimplePanel();
        jScrollPane1 = new JScrollPane();
        itemsList = new JList<>();

        jScrollPane1.setBorder(BorderFactory.createLineBorder(new Color(204, 204, 204), 3));
        jScrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane1.setOpaque(false);
        jScrollPane1.getVerticalScrollBar().setOpaque(false);
        jScrollPane1.getVerticalScrollBar().setBorder(BorderFactory.createEmptyBorder());
        // A zero preferred width keeps the vertical scroll bar from taking room, while the list
        // can still scroll.
        jScrollPane1.getVerticalScrollBar().setPreferredSize(new Dimension(0, 200));

        itemsList.setFont(UIFonts.get("TAHOMA_0_11")); // NOI18N
        itemsList.setModel(new AbstractListModel()
        {
            String[] strings = {"Item 1", "Item 2", "Item 3", "Item 4", "Item 5"};
            @Override
            public int getSize()
            {
                return strings.length;
            }

            @Override
            public Object getElementAt(int i)
            {
                return strings[i];
            }
        });
        itemsList.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
        itemsList.setOpaque(false);

        itemsList.addMouseListener(new MouseAdapter()
        {
            @Override
            public void mouseClicked(MouseEvent evt)
            {
                itemsListMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(itemsList);

        // Right-to-left orientation places the vertical scroll bar on the left side of the
        // viewport.
        jScrollPane1.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);

        GroupLayout backGreyPanelLayout = new GroupLayout(backGreyPanel);
        backGreyPanel.setLayout(backGreyPanelLayout);
        // The scroll pane prefers 153 pixels wide and 300 high, and may stretch to fill the gray
        // panel.
        backGreyPanelLayout.setHorizontalGroup(
                backGreyPanelLayout.createParallelGroup(Alignment.LEADING)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 153, Short.MAX_VALUE)
        );
        backGreyPanelLayout.setVerticalGroup(
                backGreyPanelLayout.createParallelGroup(Alignment.LEADING)
                .addComponent(jScrollPane1, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
        );

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                .addComponent(backGreyPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                .addComponent(backGreyPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents

    private void itemsListMouseClicked(MouseEvent evt)
    {//GEN-FIRST:event_itemsListMouseClicked
        // By the time mouseClicked fires, the press has already updated the selection, so the
        // selected value is the clicked row.
        if (evt.getClickCount() ==1)
        {
            HAExtendedUIPluginAction action = (HAExtendedUIPluginAction) itemsList.getSelectedValue();

            HarmonyActionExecutor exec = new HarmonyActionExecutor(true);
            exec.executeAction(action);
        }
        if (evt.getClickCount() == 2)
        {

        }
    }//GEN-LAST:event_itemsListMouseClicked
    private TGrayThemeSimplePanel backGreyPanel;
    private JList itemsList;
    private JScrollPane jScrollPane1;

    /**
     * Two separate delegates give unselected and selected rows their own looks, so styling set for
     * one state does not carry into the other.
     */
    protected TGRayCellRenderer defaultRenderer = new TGRayCellRenderer("transparent_gray_long");
    protected TGRayCellRenderer defaultSelectedRenderer = new TGRayCellRenderer("transparent_gray");

    @Override
    public Component getListCellRendererComponent(JList list, Object action, int index, boolean isSelected, boolean cellHasFocus)
    {
        // Unselected rows without focus use the plain font and defaultRenderer; a selected or
        // focused row uses bold and defaultSelectedRenderer.
        HAExtendedUIPluginAction value = (HAExtendedUIPluginAction) action;
        JLabel renderer;
        if (!isSelected && !cellHasFocus)
        {
            itemsList.setFont(itemsList.getFont().deriveFont(Font.PLAIN));
            renderer = (JLabel) defaultRenderer.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            // Setting the text after the delegate call makes the row show the action name rather
            // than whatever text the delegate derived from the value.
            defaultRenderer.setText(value.getActionName());
        }
        else
        {
            itemsList.setFont(itemsList.getFont().deriveFont(Font.BOLD));
            renderer = (JLabel) defaultSelectedRenderer.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            defaultSelectedRenderer.setText(value.getActionName());
        }
        renderer.setIcon(ImageResources.get().findIcon(value.getIconRes()));
        // Fixing the preferred size at 200 by 40 gives every row a height of 40 pixels.
        renderer.setPreferredSize(new Dimension(200, 40));
        return renderer;
    }
}
