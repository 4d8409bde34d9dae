/*
 * A generic pick-and-count panel: it lists items of type T, and clicking one reveals a side panel
 * with an integer field for a quantity. The OK button, Enter in that field, or a double or triple
 * click on the list each set cancelled to false and hide the window given to setParentUI. Cancel
 * sets cancelled to true and hides that window. After the window closes, the caller reads the
 * chosen item with inputAfterSubmit, the number with getValue, and the outcome with cancelAction.
 * setParentUI must be called before any of these handlers can run.
 */
package com.daldevex.salespoint.gui.desktop.components.inputs;

import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGRayCellRenderer;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.LayoutStyle;
import javax.swing.ListCellRenderer;

/**
 * The panel is its own list cell renderer, action listener and mouse listener, so every control
 * reports back here and is told apart by event source.
 */
public class SimpleJListWithNumberInputPanel<T> extends Theme_F9F9F9_HarmonyPanel implements ListCellRenderer,
        DataCapturingComponent<T>, ActionListener, MouseListener {

    public SimpleJListWithNumberInputPanel() {
        // initComponents must run first: itemsList is null until it has been built.
        initComponents();
        itemsList.setCellRenderer(this);
    }

    public void setModels(T[] objectsList) {
        // Wrapping the array replaces the five-string placeholder model, and the quantity panel is
        // hidden until an item is clicked.
        itemsList.setModel(new javax.swing.DefaultComboBoxModel<T>(objectsList));
        this.plainThemePanel1.setVisible(false);
    }

    public void refreshView() {
        // Resets cancelled so that an OK from an earlier showing does not carry over. Focus is
        // requested both ways, and the quantity panel is hidden again.
        cancelled = true;
        this.fieldValue.requestFocus();
        this.fieldValue.requestFocusInWindow();
        plainThemePanel1.setVisible(false);
    }

    public void setModels(List<T> objectsList) {

        // getSize and getElementAt read the given list on every call rather than keeping a copy.
        // This model never fires change events, so edits to the list show only when the JList next
        // repaints.
        itemsList.setModel(new javax.swing.AbstractListModel() {
            public int getSize() {
                return objectsList.size();
            }

            public Object getElementAt(int index) {
                return objectsList.get(index);
            }
        });
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")

    private void initComponents() {

        // Components are created first, configured next, then nested in three GroupLayouts. The
        // outer panel stacks the question, a separator, the list area and the button row; the
        // inner list area puts the quantity panel to the right of the list.
        tGrayThemeSimplePanel1 = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
        jSeparator1 = new javax.swing.JSeparator();
        questionLabel = new javax.swing.JLabel();
        okButton = new FadeButton();
        cancelButton = new FadeButton();
        tGrayThemeSimplePanel2 = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        itemsList = new javax.swing.JList();
        plainThemePanel1 = new PlainThemePanel();
        printQtyLabel = new javax.swing.JLabel();
        fieldValue = new FadeIntTextField();

        setApplyTranspenrencyPanel(false);
        setThemeKey("FFFFFF");

        tGrayThemeSimplePanel1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        questionLabel.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        questionLabel.setText("Select An Item From The List Below");

        okButton.setIcon(new ImageIcon(this.getClass().getResource("/com/daldevex/harmony/resources/images/files/knob_green16.png")));
        okButton.setText("OK");
        okButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        // Both buttons and the number field send their events to actionPerformed below.
        okButton.addActionListener(this);

        cancelButton.setText("Cancel");
        cancelButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        cancelButton.addActionListener(this);

        jScrollPane1.setBorder(null);
        jScrollPane1.setViewportBorder(BorderFactory.createLineBorder(new Color(255, 255, 255), 4));

        itemsList.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        // Placeholder content that is shown until setModels supplies real items.
        itemsList.setModel(new javax.swing.AbstractListModel() {

            String[] strings = {"Item 1", "Item 2", "Item 3", "Item 4", "Item 5"};
            public int getSize() { return strings.length; }
            public Object getElementAt(int i) { return strings[i]; }
        });
        // A contiguous range can be selected, but inputAfterSubmit reads getSelectedValue, which
        // returns only the selected item with the lowest index.
        itemsList.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_INTERVAL_SELECTION);
        itemsList.addMouseListener(this);
        jScrollPane1.setViewportView(itemsList);
        // The viewport and scroll bars are made non-opaque so the themed panel background shows
        // through the list area.
        jScrollPane1.getViewport().setOpaque(false);
        jScrollPane1.getVerticalScrollBar().setOpaque(false);
        jScrollPane1.getHorizontalScrollBar().setOpaque(false);

        printQtyLabel.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        printQtyLabel.setText("How many...");

        fieldValue.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        fieldValue.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        // Pressing Enter in the field fires an action, which fieldValueActionPerformed treats the
        // same as OK.
        fieldValue.addActionListener(this);

        GroupLayout plainThemePanel1Layout = new GroupLayout(plainThemePanel1);
        plainThemePanel1.setLayout(plainThemePanel1Layout);
        // The label sits above the field. The field's preferred width is 195 and it may stretch,
        // and the open trailing gap takes any extra height so the pair stays at the top.
        plainThemePanel1Layout.setHorizontalGroup(
            plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, plainThemePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(printQtyLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(fieldValue, GroupLayout.DEFAULT_SIZE, 195, Short.MAX_VALUE))
                .addContainerGap())
        );
        plainThemePanel1Layout.setVerticalGroup(
            plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(plainThemePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(printQtyLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(fieldValue, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        GroupLayout tGrayThemeSimplePanel2Layout = new GroupLayout(tGrayThemeSimplePanel2);
        tGrayThemeSimplePanel2.setLayout(tGrayThemeSimplePanel2Layout);
        // The list's preferred size is 159 wide and 348 tall. The quantity panel takes the space
        // to its right, with a fixed 7-pixel right margin.
        tGrayThemeSimplePanel2Layout.setHorizontalGroup(
            tGrayThemeSimplePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 159, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(plainThemePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(7, 7, 7))
        );
        tGrayThemeSimplePanel2Layout.setVerticalGroup(
            tGrayThemeSimplePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(plainThemePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jScrollPane1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 348, Short.MAX_VALUE)
        );

        GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        // The buttons keep fixed widths of 108 and 87, and a trailing gap that can grow to any
        // size takes the extra width, so both buttons stay at the left.
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(questionLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jSeparator1)
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 108, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, 87, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // The button pair sits in a non-resizable parallel group, so both buttons share one height
        // below the stretching list area.
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(questionLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(tGrayThemeSimplePanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(okButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(cancelButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }

    /**
     * Dispatch compares the source by identity; an event from any other source is ignored.
     */
    public void actionPerformed(java.awt.event.ActionEvent evt) {
        if (evt.getSource() == okButton) {
            okButtonActionPerformed(evt);
        }
        else if (evt.getSource() == cancelButton) {
            cancelButtonActionPerformed(evt);
        }
        else if (evt.getSource() == fieldValue) {
            fieldValueActionPerformed(evt);
        }
    }

    /**
     * Only clicks on the list matter; the other four mouse callbacks are empty.
     */
    public void mouseClicked(java.awt.event.MouseEvent evt) {
        if (evt.getSource() == itemsList) {
            itemsListMouseClicked(evt);
        }
    }

    public void mouseEntered(java.awt.event.MouseEvent evt) {
    }

    public void mouseExited(java.awt.event.MouseEvent evt) {
    }

    public void mousePressed(java.awt.event.MouseEvent evt) {
    }

    public void mouseReleased(java.awt.event.MouseEvent evt) {
    }

    private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // parentUI must already be set, or setVisible throws a NullPointerException.
        cancelled = false;
        parentUI.setVisible(false);
    }

    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {
        cancelled = true;
        parentUI.setVisible(false);
    }

    private void itemsListMouseClicked(java.awt.event.MouseEvent evt) {

        // AWT delivers a count-1 click before each double click, so the quantity panel is already
        // shown by then. A double or triple click runs the OK path, which hides the window, and
        // the steps below still run afterward. A count of 4 or more is treated like a single
        // click.
        if (evt.getClickCount() == 2) {
            int index = itemsList.locationToIndex(evt.getPoint());
            okButtonActionPerformed(null);
        } else if (evt.getClickCount() == 3) {
            int index = itemsList.locationToIndex(evt.getPoint());
            okButtonActionPerformed(null);
        }

        // On a single click the prompt text changes, the quantity panel appears and the field
        // takes focus, ready for a number.
        printQtyLabel.setText("How many labels to print...");
        plainThemePanel1.setVisible(true);
        fieldValue.requestFocus();
        fieldValue.requestFocusInWindow();

    }

    private void fieldValueActionPerformed(ActionEvent evt) {
        // Submitting from the field follows exactly the OK path, including setting cancelled to
        // false.
        okButtonActionPerformed(evt);
    }
    
    public T inputAfterSubmit() {
        // Unchecked cast of the lowest-index selected item; it is null when nothing is selected.
        return (T) itemsList.getSelectedValue();
    }

    private FadeButton cancelButton;
    private FadeIntTextField fieldValue;
    private javax.swing.JList itemsList;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JSeparator jSeparator1;
    private FadeButton okButton;
    private PlainThemePanel plainThemePanel1;
    private javax.swing.JLabel printQtyLabel;
    private javax.swing.JLabel questionLabel;
    private com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel tGrayThemeSimplePanel2;

    public Long getValue() {
        // Returns the quantity typed into the field, which is independent of whether an item was
        // chosen.
        return fieldValue.getLongValue();
    }
    
    
    /**
     * Starts as true, and only okButtonActionPerformed sets it to false. Closing the window any
     * other way therefore counts as cancelled.
     */
    private boolean cancelled = true;
    
	/**
	 * A single renderer instance serves every cell, and each call reconfigures that same component
	 * before it is painted.
	 */
	protected TGRayCellRenderer defaultRenderer = new TGRayCellRenderer("transparent_gray");
	protected TGRayCellRenderer defaultSelectedRenderer = new TGRayCellRenderer("transparent_white");
	
	private java.awt.Window parentUI;
    
    
    public java.awt.Component getListCellRendererComponent
    (
        JList list,                 // the list
        Object value,               // value to display
        int index,                  // cell index
        boolean isSelected,         // is the cell selected
        boolean cellHasFocus)       // does the cell have focus
    
    {
        // The delegate's result is cast to JLabel, so the delegate must return a JLabel or a
        // ClassCastException follows.
        JLabel renderer = (JLabel)defaultRenderer.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus) ;

        // A null value gets the fixed size but skips the text step.
        if (value == null){
            renderer.setPreferredSize(new Dimension(200,33));
            return renderer;
        }
        
        if (isSelected || cellHasFocus) {
            defaultRenderer.setText(value.toString());
        }
        else {
        	defaultRenderer.setText(value.toString());
        }
    	
        // The fixed preferred size makes every row 33 pixels tall, whatever the font.
        renderer.setPreferredSize(new Dimension(200,33));
        
        return renderer;
    }

    
    
	/**
	 * Returns true unless the OK path has run since the last reset.
	 */
	public boolean cancelAction() {
		return cancelled;
	}
	
    public void resetPanel(){
        // Call this before showing the panel again, so that a stale OK does not read as a
        // submission.
        cancelled = true;
    }

    public void initResources(T initModel) {
    }
	
	public void setParentUI(java.awt.Window d) {
		// This window is hidden on submit or cancel; the panel only hides it and never disposes of
		// it.
		parentUI = d;
	}

    public void setInitial(String code) {
        System.out.println("Setting total: " + code);
        try {
            // Parsing as a double and casting to int truncates toward zero: "3.9" gives 3 and
            // "-2.5" gives -2. Text that is not a number logs a stack trace and leaves the field
            // unchanged.
            this.fieldValue.setIntValue((int) (Double.parseDouble(code)));
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
        }
    }
    
    public Fadable formPanel() {
        // The panel itself is the form that a hosting dialog shows.
        return this;
    }


    public void setQuestion(String q) {
        // Wrapping the text in an HTML paragraph lets a long question wrap. The text is inserted
        // as is, so any markup in q is interpreted.
        this.questionLabel.setText("<html><p>" + q + "</p></html>");
   }


}
