/*
 * Builds a Swing form panel for defining a shop service: its name, an optional description,
 * pricing options, a delivery duration and an editable table of related items. Both constructors
 * delegate to initComponents, which creates every widget, styles it, and then arranges everything
 * with three nested GroupLayouts. The outer layout stacks a header strip above a body panel. The
 * body holds the form column on the left and the table on the right. Focus loss on the two price
 * fields is routed through anonymous listeners to the two private handler methods at the end of
 * the class.
 */
package com.daldevex.salespoint.gui.desktop.inventory.forms;

import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_000000_HarmonyPanel;
import com.daldevex.harmony.resources.themes.panels.Theme_FF9900_HarmonyPanel;
import com.daldevex.salespoint.entities.ShopServices;
import com.daldevex.salespoint.gui.desktop.components.inputs.EmbeddedDateRangeInputField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField;
import com.daldevex.salespoint.gui.desktop.components.labels.FadeLabel;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;

/**
 * The themed base class supplies the painting; this class only sets its mode and theme key in
 * initComponents, before any layout is built.
 */
public class ServicesManagePanel extends Theme_FF9900_HarmonyPanel
{

    private ShopServices services;
    
    /**
     * Decimal input for costs other than inventory items; when it loses focus,
     * costPriceFieldFocusLost runs.
     */
    private FadeDecimalTextField costPriceField;
    /**
     * Multi-line description input. It is not added to a layout directly but shown through
     * jScrollPane1.
     */
    private JTextArea describeArea;
    private FadeLabel fadeLabel1;
    /**
     * Starts selected. It sits above the selling price label in the costing section.
     */
    private JCheckBox inventoryCostInclusiveCheck;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JScrollPane jScrollPane1;
    private JSeparator jSeparator1;
    private JSeparator jSeparator2;
    private JSeparator jSeparator3;
    /**
     * Starts selected and is laid out on the same baseline as sellingPriceField, directly to its
     * right.
     */
    private JCheckBox negotiableCheck;
    private PlainThemePanel plainThemePanel1;
    /**
     * Duration input at the bottom of the form column, fixed at a preferred width of 186.
     */
    private EmbeddedDateRangeInputField projectDurationField;
    /**
     * Occupies the whole right column and spans the full height of the form column beside it.
     */
    private PlainWhiteEditableTablePanel relatedItemsTable;
    /**
     * Decimal input for the per-unit price; when it loses focus, sellingPriceFieldFocusLost runs.
     */
    private FadeDecimalTextField sellingPriceField;
    private UpperCaseFadeTextField serviceNameField;
    /**
     * Header strip whose only child is fadeLabel1, placed above plainThemePanel1 by the outer
     * layout.
     */
    private Theme_000000_HarmonyPanel theme_000000_HarmonyPanel1;

   
    /**
     * Builds the complete component tree through initComponents, so every component field is
     * non-null once the constructor returns.
     */
    public ServicesManagePanel(List<ShopItemView> servicesItems)
    {
        initComponents();
    }
 
    /**
     * Builds the same component tree as the other constructor by calling initComponents.
     */
    public ServicesManagePanel(ShopServices services, List<ShopItemView> servicesItems)
    {
        initComponents();
    }

    
    
    /**
     * Every component is created before any layout is built. The layout calls below read these
     * fields, and GroupLayout rejects a null component with an IllegalArgumentException, so moving
     * a constructor call below its first use in a group breaks construction.
     */
    private void initComponents()
    {

        theme_000000_HarmonyPanel1 = new Theme_000000_HarmonyPanel();
        fadeLabel1 = new FadeLabel();
        plainThemePanel1 = new PlainThemePanel();
        relatedItemsTable = new PlainWhiteEditableTablePanel();
        jLabel6 = new JLabel();
        serviceNameField = new UpperCaseFadeTextField();
        jLabel7 = new JLabel();
        jSeparator1 = new JSeparator();
        jScrollPane1 = new JScrollPane();
        describeArea = new JTextArea();
        jLabel8 = new JLabel();
        jSeparator2 = new JSeparator();
        inventoryCostInclusiveCheck = new JCheckBox();
        sellingPriceField = new FadeDecimalTextField();
        jLabel9 = new JLabel();
        negotiableCheck = new JCheckBox();
        jLabel10 = new JLabel();
        costPriceField = new FadeDecimalTextField();
        jLabel11 = new JLabel();
        jSeparator3 = new JSeparator();
        jLabel12 = new JLabel();
        projectDurationField = new EmbeddedDateRangeInputField(); 

        // Styles this panel with mode "shadow" and theme key "F9F9F9", while the header panel
        // below uses mode "flat"; the strings go straight to the theme base classes.
        setApplyTranspenrencyPanel(false);
        setMode("shadow");
        setThemeKey("F9F9F9");

        theme_000000_HarmonyPanel1.setApplyTranspenrencyPanel(false);
        theme_000000_HarmonyPanel1.setMode("flat");

        // The font is fetched from the UIFonts registry by a string key; the same lookup is used
        // for every label and field below.
        fadeLabel1.setText("Develop Services");
        fadeLabel1.setFont(UIFonts.get("SEGOE_UI_0_15"));

        // The parallel group takes the larger of its members' preferred widths. The 879 gap is one
        // member. The label row is the other: container gap + 942 + container gap, so the label
        // row is wider and sets the header's preferred width, and both members can stretch to
        // Short.MAX_VALUE.
        GroupLayout theme_000000_HarmonyPanel1Layout = new GroupLayout(theme_000000_HarmonyPanel1);
        theme_000000_HarmonyPanel1.setLayout(theme_000000_HarmonyPanel1Layout);
        theme_000000_HarmonyPanel1Layout.setHorizontalGroup(
            theme_000000_HarmonyPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 879, Short.MAX_VALUE)
            .addGroup(theme_000000_HarmonyPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(theme_000000_HarmonyPanel1Layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(fadeLabel1, GroupLayout.DEFAULT_SIZE, 942, Short.MAX_VALUE)
                    .addContainerGap()))
        );
        // Preferred height is the larger of the 36 gap and the label's height plus its 1-pixel top
        // gap, so the strip stays at least 36 high even if the font shrinks.
        theme_000000_HarmonyPanel1Layout.setVerticalGroup(
            theme_000000_HarmonyPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 36, Short.MAX_VALUE)
            .addGroup(theme_000000_HarmonyPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(theme_000000_HarmonyPanel1Layout.createSequentialGroup()
                    .addGap(1, 1, 1)
                    .addComponent(fadeLabel1)))
        );


        // Labels in the form column use the regular 13-point key, while section headings such as
        // jLabel8 and jLabel11 use the "_1_" variant of the key.
        jLabel6.setFont(UIFonts.get("SEGOE_UI_0_13"));
        jLabel6.setText("Name of Product/Service");

        serviceNameField.setFont(UIFonts.get("SEGOE_UI_0_15"));

        jLabel7.setFont(UIFonts.get("SEGOE_UI_0_13"));
        jLabel7.setText("Details/Description of Product/Service (Optional)");

        // Twenty columns by five rows set the area's preferred size, which becomes the scroll
        // pane's preferred height in the vertical layout. Line wrapping at word boundaries keeps
        // long text from widening the area, so no horizontal scrolling is needed.
        describeArea.setColumns(20);
        describeArea.setFont(UIFonts.get("SEGOE_UI_1_15"));
        describeArea.setLineWrap(true);
        describeArea.setRows(5);
        describeArea.setWrapStyleWord(true);
        // Wraps the text area in the scroll pane; the layouts below place jScrollPane1, not
        // describeArea.
        jScrollPane1.setViewportView(describeArea);

        jLabel8.setFont(UIFonts.get("SEGOE_UI_1_13"));
        jLabel8.setText("Service Costing Management");

        // With opacity off, the check box paints no background of its own, so the themed body
        // panel shows through; negotiableCheck below does the same.
        inventoryCostInclusiveCheck.setSelected(true);
        inventoryCostInclusiveCheck.setText("The Price Below Covers Cost of Inventory Items Added");
        inventoryCostInclusiveCheck.setOpaque(false);

        sellingPriceField.setFont(UIFonts.get("TAHOMA_1_15"));
        // The anonymous FocusAdapter overrides only focusLost and forwards the event, keeping the
        // handler code out of initComponents.
        sellingPriceField.addFocusListener(new FocusAdapter()
        {
            public void focusLost(FocusEvent evt)
            {
                sellingPriceFieldFocusLost(evt);
            }
        });

        jLabel9.setFont(UIFonts.get("SEGOE_UI_0_13"));
        jLabel9.setText("Price Of Product/Service Per Unit");

        negotiableCheck.setSelected(true);
        negotiableCheck.setText("Negotiable Price At POS");
        negotiableCheck.setOpaque(false);

        jLabel10.setFont(UIFonts.get("SEGOE_UI_0_13"));
        jLabel10.setText("Other Incurred Cost Of Providing Service Aside Inventory Items");

        // Wired the same way as sellingPriceField, but to its own handler.
        costPriceField.setFont(UIFonts.get("TAHOMA_1_15"));
        costPriceField.addFocusListener(new FocusAdapter()
        {
            public void focusLost(FocusEvent evt)
            {
                costPriceFieldFocusLost(evt);
            }
        });

        jLabel11.setFont(UIFonts.get("SEGOE_UI_1_13"));
        jLabel11.setText("Project Time Management");

        jLabel12.setFont(UIFonts.get("SEGOE_UI_0_13"));
        jLabel12.setText("For Extended Services, How Long Does It Take To Deliver This Service");


        // The horizontal groups built with resizable set to false stay at their preferred width.
        // Children whose maximum is Short.MAX_VALUE are stretched to that width. So jSeparator1
        // matches jScrollPane1's 395, and jSeparator2 and jSeparator3 match the 393-wide check box
        // and label in their groups. The 0-to-MAX gap after the form column absorbs extra width
        // there, jLabel12 stretches across the whole column, and relatedItemsTable starts at 525
        // and can grow.
        GroupLayout plainThemePanel1Layout = new GroupLayout(plainThemePanel1);
        plainThemePanel1.setLayout(plainThemePanel1Layout);
        plainThemePanel1Layout.setHorizontalGroup(
            plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, plainThemePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel12, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(plainThemePanel1Layout.createSequentialGroup()
                        .addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(serviceNameField, GroupLayout.PREFERRED_SIZE, 395, GroupLayout.PREFERRED_SIZE)
                            .addGroup(plainThemePanel1Layout.createSequentialGroup()
                                .addComponent(sellingPriceField, GroupLayout.PREFERRED_SIZE, 172, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(negotiableCheck, GroupLayout.PREFERRED_SIZE, 189, GroupLayout.PREFERRED_SIZE))
                            .addComponent(jLabel6, GroupLayout.PREFERRED_SIZE, 395, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel7, GroupLayout.PREFERRED_SIZE, 392, GroupLayout.PREFERRED_SIZE)
                            .addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                .addComponent(jSeparator1, GroupLayout.Alignment.LEADING)
                                .addComponent(jScrollPane1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 395, Short.MAX_VALUE))
                            .addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                .addComponent(jLabel9, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(inventoryCostInclusiveCheck, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 393, Short.MAX_VALUE)
                                .addComponent(jSeparator2, GroupLayout.Alignment.LEADING)
                                .addComponent(jLabel8, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                            .addComponent(costPriceField, GroupLayout.PREFERRED_SIZE, 172, GroupLayout.PREFERRED_SIZE)
                            .addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                .addComponent(jLabel11, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(jSeparator3, GroupLayout.Alignment.LEADING)
                                .addComponent(jLabel10, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 393, Short.MAX_VALUE))
                            .addComponent(projectDurationField, GroupLayout.PREFERRED_SIZE, 186, GroupLayout.PREFERRED_SIZE))
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(relatedItemsTable, GroupLayout.DEFAULT_SIZE, 525, Short.MAX_VALUE)
                .addContainerGap())
        );
        // The form column is one sequential group read top to bottom in on-screen order, so a
        // widget's vertical position comes from where it appears in this chain. The trailing gap
        // (preferred 187, growable) absorbs spare height below projectDurationField.
        // relatedItemsTable sits in the enclosing parallel group, so it is stretched to the
        // column's full height.
        plainThemePanel1Layout.setVerticalGroup(
            plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(plainThemePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(plainThemePanel1Layout.createSequentialGroup()
                        .addComponent(jLabel6)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(serviceNameField, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel7)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel8)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jSeparator2, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(inventoryCostInclusiveCheck)
                        .addGap(4, 4, 4)
                        .addComponent(jLabel9)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(sellingPriceField, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                            .addComponent(negotiableCheck))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel10)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(costPriceField, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel11)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jSeparator3, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel12)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(projectDurationField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 187, Short.MAX_VALUE))
                    .addComponent(relatedItemsTable, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );

        // The outer layout gives the header and the body the same width between container gaps.
        // Vertically, the header is fixed at its preferred height and the body takes the remaining
        // space, because only the body's maximum is Short.MAX_VALUE.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(theme_000000_HarmonyPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(plainThemePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(theme_000000_HarmonyPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(plainThemePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

    }                       

    /**
     * Invoked from the focus listener registered on sellingPriceField, with that listener's
     * FocusEvent passed through.
     */
    private void sellingPriceFieldFocusLost(FocusEvent evt)
    {                                            
        
    }                                           

    /**
     * Invoked from the focus listener registered on costPriceField, with that listener's
     * FocusEvent passed through.
     */
    private void costPriceFieldFocusLost(FocusEvent evt)
    {                                         
        
    }                                        

}
