/*
 * Edits one group-sale promotion for the category tree node the user selects. It shows the
 * promotion's code, volume threshold, minimum purchase, pricing mode, discount values, free-item
 * count and automatic end date. When a node of the first or second category kind arrives, the
 * panel resets every field to a fresh GroupSale and looks up the stored GroupSale for that node.
 * If one is found, the panel schedules the copy of its values into the widgets on the Swing event
 * thread. Callers read the edited state back through getGrouSaleObject, which builds a new
 * GroupSale from the current widget contents. Three check boxes share one ButtonGroup, and their
 * item handlers switch which of the flat price, percent and amount inputs is enabled.
 */
package com.daldevex.salespoint.gui.desktop.inventory.categories;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.entities.GroupSale;
import com.daldevex.salespoint.entities.HumanType;
import com.daldevex.salespoint.entities.ItemColor;
import com.daldevex.salespoint.entities.ItemLabel;
import com.daldevex.salespoint.entities.ItemSize;
import com.daldevex.salespoint.entities.ItemType;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField;
import com.daldevex.salespoint.operations.shopitems.LoadHumanTypeCategoryPromoForItemOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.michaelbaranov.microba.calendar.DatePicker;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.beans.PropertyVetoException;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * Receives category-tree selections through CategoryEditorListener. Only onCategoryObject1 and
 * onCategoryObject2 change the panel; onStart and the other three callbacks have empty bodies.
 */
public class CategoryDiscountSelectionEditorPanel extends Theme_F9F9F9_HarmonyPanel implements CategoryEditorListener {

    /**
     * Kept only for callers through its getter and setter; no method in this class calls it.
     */
    private CategoryTreeObjectReloader reloader;

    /**
     * The widgets are built first because every field is null until initComponents creates it. The
     * code field is then seeded by passing 7 to the key generator and upper-casing the result.
     */
    public CategoryDiscountSelectionEditorPanel() {
        initComponents();
        groupCodeField.setText(CommonRandomNoUtils.generateRandomAlphabet62Key(7).toUpperCase());
    }

    /**
     * Returns every field to the values of a newly constructed GroupSale and generates a new code,
     * so nothing from the previous selection remains. The boolean getters are auto-unboxed into
     * setSelected, so a null from any of them would throw NullPointerException.
     */
    public void reset() {
        GroupSale currentSel = new GroupSale();
        groupCodeField.setText(CommonRandomNoUtils.generateRandomAlphabet62Key(7).toUpperCase());
        offRateDiscountField.setDoubleValue(currentSel.getGroupDiscounts());
        // useDiscountCheck, useDiscountByValueCheck and useFlatPriceCheck belong to one
        // ButtonGroup. Setting a grouped box to true moves the selection to it, and setting the
        // selected box to false is ignored, so one of the three always stays selected. In this
        // order, if several getters return true, the last one set (flat pricing) ends up selected.
        useDiscountCheck.setSelected(currentSel.getUseDiscounts());
        flatPriceField.setCashValue(currentSel.getGroupPrice());
        uniqueQtyField.setIntValue(currentSel.getGroupVolumeMin());
        exactMultiplesCheck.setSelected(currentSel.getExactMultiplesOnly());
        amountDiscountField.setCashValue(currentSel.getGroupDiscountsValue());
        useDiscountByValueCheck.setSelected(currentSel.getUseDiscountsByValue());
        discontinueOnCheck.setSelected(currentSel.getAutoEndGroup());
        minimumPurchaseField.setCashValue(currentSel.getMinPurchase());
        // DatePicker.setDate declares PropertyVetoException. It is caught and ignored so the
        // remaining fields are still reset.
        try {
            autoEndPromoField.setDate(currentSel.getExpireTime());
        } catch (PropertyVetoException e) {
        }
        // If this call moves the group selection, the item listeners of the boxes involved run and
        // change which pricing input is enabled.
        useFlatPriceCheck.setSelected(currentSel.getUseFlatPricing());
        // The free-item box and its count field are disabled in initComponents, and nothing in
        // this class enables them. These values are therefore shown but cannot be edited.
        useGetFREECheck.setSelected(currentSel.getUseGetSomeFree());
        getFreeField.setIntValue(currentSel.getToGetFreeVol());

    }

    /**
     * Required by the listener interface; it receives the tree model but leaves the panel
     * unchanged.
     */
    public void onStart(DefaultTreeModel dm) {

    }

    public CategoryTreeObjectReloader getReloader() {
        return reloader;
    }

    public void setReloader(CategoryTreeObjectReloader reloader) {
        this.reloader = reloader;
    }

    /**
     * Clears the fields, then runs the category lookup synchronously on the calling thread. Only
     * the copy of the found values into the widgets is deferred: invokeLater queues it on the
     * Swing event thread after any events already pending. The tree node and item list arguments
     * are not used.
     */
    public void onCategoryObject1(HumanType hh, DefaultMutableTreeNode dnode, AbstractReadListOperation<ShopItemView> itemshh) {
        // Prints the selected object, and after the lookup the loaded result, to standard output
        // for tracing.
        System.out.println("Selected: " + hh);
        reset();
        // operate() returns a GroupSale or null.
        final GroupSale currentSel = new LoadHumanTypeCategoryPromoForItemOperation.LoadGroupSaleByCategory(hh).operate();
        System.out.println("Loadded: " + currentSel);
        // A null result means no group sale was found for this category. The else branch then
        // resets a second time, so the defaults stay and the code shown is the second one
        // generated.
        if (currentSel != null) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    // Unlike reset, this takes the group code from the loaded sale instead of
                    // generating one, so getGrouSaleObject afterwards returns the stored code.
                    groupCodeField.setText(currentSel.getGroupCode());
                    offRateDiscountField.setDoubleValue(currentSel.getGroupDiscounts());
                    useDiscountCheck.setSelected(currentSel.getUseDiscounts());
                    flatPriceField.setCashValue(currentSel.getGroupPrice());
                    uniqueQtyField.setIntValue(currentSel.getGroupVolumeMin());
                    exactMultiplesCheck.setSelected(currentSel.getExactMultiplesOnly());
                    amountDiscountField.setCashValue(currentSel.getGroupDiscountsValue());
                    useDiscountByValueCheck.setSelected(currentSel.getUseDiscountsByValue());
                    discontinueOnCheck.setSelected(currentSel.getAutoEndGroup());
                    minimumPurchaseField.setCashValue(currentSel.getMinPurchase());
                    try {
                        // A vetoed date is ignored, as in reset, and the remaining fields are
                        // still filled.
                        autoEndPromoField.setDate(currentSel.getExpireTime());
                    } catch (PropertyVetoException e) {
                    }
                    // The same ButtonGroup rule applies here. A false value cannot deselect the
                    // box that is already selected, so the mode shown is the last of the three set
                    // to true, or the one reset left selected if none is true.
                    useFlatPriceCheck.setSelected(currentSel.getUseFlatPricing());
                    useGetFREECheck.setSelected(currentSel.getUseGetSomeFree());
                    getFreeField.setIntValue(currentSel.getToGetFreeVol());

                }
            });
        } else {
            reset();
        }
    }

    /**
     * Follows the same flow as onCategoryObject1, but the lookup is keyed by an ItemType through
     * the subcategory operation. The field list is repeated in reset and in both Runnables, so
     * adding or changing a field means editing all three.
     */
    public void onCategoryObject2(ItemType hh, DefaultMutableTreeNode dnode, AbstractReadListOperation<ShopItemView> itemshh) {
        System.out.println("Selected: " + hh);
        reset();
        // The null check below treats a missing subcategory sale the same way as a missing
        // category sale.
        final GroupSale currentSel = new LoadHumanTypeCategoryPromoForItemOperation.LoadGroupSaleBySubCategory(hh).operate();
        System.out.println("Loadded: " + currentSel);
        if (currentSel != null) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    // The loaded code replaces the one reset just generated.
                    groupCodeField.setText(currentSel.getGroupCode());
                    offRateDiscountField.setDoubleValue(currentSel.getGroupDiscounts());
                    useDiscountCheck.setSelected(currentSel.getUseDiscounts());
                    flatPriceField.setCashValue(currentSel.getGroupPrice());
                    uniqueQtyField.setIntValue(currentSel.getGroupVolumeMin());
                    exactMultiplesCheck.setSelected(currentSel.getExactMultiplesOnly());
                    amountDiscountField.setCashValue(currentSel.getGroupDiscountsValue());
                    useDiscountByValueCheck.setSelected(currentSel.getUseDiscountsByValue());
                    discontinueOnCheck.setSelected(currentSel.getAutoEndGroup());
                    minimumPurchaseField.setCashValue(currentSel.getMinPurchase());
                    try {
                        // A veto here is swallowed so the remaining fields still get their values.
                        autoEndPromoField.setDate(currentSel.getExpireTime());
                    } catch (PropertyVetoException e) {
                    }
                    useFlatPriceCheck.setSelected(currentSel.getUseFlatPricing());
                    useGetFREECheck.setSelected(currentSel.getUseGetSomeFree());
                    getFreeField.setIntValue(currentSel.getToGetFreeVol());

                }
            });
        } else {
            reset();
        }
    }

    /**
     * Empty: selecting a label node leaves the fields holding whatever the previous selection put
     * there.
     */
    public void onCategoryObject3(ItemLabel hh, DefaultMutableTreeNode dnode, AbstractReadListOperation<ShopItemView> itemshh) {

    }

    /**
     * Empty: colour nodes leave the panel as it was.
     */
    public void onCategoryObject4(ItemColor hh, DefaultMutableTreeNode dnode, AbstractReadListOperation<ShopItemView> itemshh) {

    }

    /**
     * Reads the picker on each call. The date may have been left by reset or by a loaded sale even
     * when the discontinue box is cleared.
     */
    public java.util.Date getAutoCancelDate() {
        return autoEndPromoField.getDate();
    }

    /**
     * The check state is autoboxed, so this never returns null.
     */
    public Boolean isAutoEndPromo() {
        return discontinueOnCheck.isSelected();
    }

    /**
     * Empty: size nodes leave the panel as it was.
     */
    public void onCategoryObject5(ItemSize hh, DefaultMutableTreeNode dnode, AbstractReadListOperation<ShopItemView> itemshh) {

    }

    /**
     * Builds a fresh GroupSale from the widgets on every call, so later changes to the returned
     * object do not reach the panel. Each setter gets its widget's value whether or not that
     * widget is enabled. For example, with flat pricing selected the percent and amount discount
     * values are still copied.
     */
    public GroupSale getGrouSaleObject() {
        GroupSale gs = new GroupSale();
        // The code comes from the read-only field: a generated code after reset, or the stored
        // code after a successful lookup.
        String field1 = groupCodeField.getText();
        gs.setGroupCode(field1);
        Double discount = offRateDiscountField.getDoubleValue();
        gs.setGroupDiscounts(discount);
        Boolean useDiscount = useDiscountCheck.isSelected();
        gs.setUseDiscounts(useDiscount);
        // getCashValue yields a Long that is stored unchanged as the group price; the discount
        // amount and minimum purchase are handled the same way.
        Long flatPrice = flatPriceField.getCashValue();
        gs.setGroupPrice(flatPrice);
        Boolean useDiscountByValue = useDiscountByValueCheck.isSelected();
        gs.setUseDiscountsByValue(useDiscountByValue);
        Long discountValue = amountDiscountField.getCashValue();
        gs.setGroupDiscountsValue(discountValue);
        Integer value = uniqueQtyField.getIntValue();
        gs.setGroupVolumeMin(value);
        Boolean multiples = exactMultiplesCheck.isSelected();
        gs.setExactMultiplesOnly(multiples);
        Boolean autoDiscontinue = discontinueOnCheck.isSelected();
        gs.setAutoEndGroup(autoDiscontinue);
        // The single picker date is written to both the expire time and the expire date.
        Date endDate = autoEndPromoField.getDate();
        gs.setExpireTime(endDate);
        gs.setExpireDate(endDate);
        Boolean useFlatPrice = useFlatPriceCheck.isSelected();
        gs.setUseFlatPricing(useFlatPrice);
        Boolean useGetFREE = useGetFREECheck.isSelected();
        gs.setUseGetSomeFree(useGetFREE);
        // Copied even though the field is disabled, so it carries whatever reset or a loaded sale
        // put there.
        Integer getFree = getFreeField.getIntValue();
        gs.setToGetFreeVol(getFree);
        Long minAmount = minimumPurchaseField.getCashValue();
        gs.setMinPurchase(minAmount);
        return gs;
    }


    /**
     * Creates every widget, sets its font, text, border and listeners, then lays the widgets out
     * with GroupLayout. The constructor must call this before touching any field.
     */
    private void initComponents() {

        // A single ButtonGroup for the three pricing-mode check boxes, which makes them behave
        // like radio buttons.
        buttonGroup1 = new ButtonGroup();
        questionLabel2 = new JLabel();
        offRateDiscountField = new FadeDecimalTextField();
        getFreeField = new FadeIntTextField();
        questionLabel = new JLabel();
        qtyLabel1 = new JLabel();
        exactMultiplesCheck = new JCheckBox();
        useFlatPriceCheck = new JCheckBox();
        groupCodeField = new UpperCaseFadeTextField();
        useGetFREECheck = new JCheckBox();
        barcodelabel = new JLabel();
        qtyLabel2 = new JLabel();
        flatPriceField = new FadeDecimalTextField();
        minimumPurchaseField = new FadeDecimalTextField();
        sellingPriceLabel = new JLabel();
        useDiscountByValueCheck = new JCheckBox();
        uniqueQtyField = new FadeIntTextField();
        questionLabel3 = new JLabel();
        discontinueOnCheck = new JCheckBox();
        qtyLabel = new JLabel();
        amountDiscountField = new FadeDecimalTextField();
        autoEndPromoField = new DatePicker();
        useDiscountCheck = new JCheckBox();
        questionLabel1 = new JLabel();

        questionLabel2.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        // The html prefix lets Swing render the label text as HTML, which lets long text wrap.
        questionLabel2.setText("<html>Group Benefits Options");

        offRateDiscountField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        // The handler this forwards to is empty, so pressing Enter in the percent field has no
        // effect beyond the field's own behaviour.
        offRateDiscountField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                offRateDiscountFieldActionPerformed(evt);
            }
        });

        // Starts read-only and disabled, with a 2 pixel black line border.
        getFreeField.setEditable(false);
        getFreeField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        // 4 is SwingConstants.RIGHT, so the number is right-aligned; the quantity field uses the
        // same value.
        getFreeField.setHorizontalAlignment(4);
        getFreeField.setToolTipText("Quantity Of Item Units Inside Carton");
        getFreeField.setEnabled(false);
        getFreeField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        // Focus and action listeners are attached here, but every method they forward to is empty.
        getFreeField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                getFreeFieldFocusGained(evt);
            }

            public void focusLost(java.awt.event.FocusEvent evt) {
                getFreeFieldFocusLost(evt);
            }
        });
        getFreeField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                getFreeFieldActionPerformed(evt);
            }
        });

        questionLabel.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        questionLabel.setText("<html>Discount in Percent</html>");

        qtyLabel1.setDisplayedMnemonic('q');
        qtyLabel1.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        qtyLabel1.setHorizontalAlignment(SwingConstants.LEFT);
        qtyLabel1.setText("<html>No to get for FREE <i>e.g. Buy 5 get 1 FREE</i></html>");

        exactMultiplesCheck.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        exactMultiplesCheck.setText("Exact Multiples");
        exactMultiplesCheck.setOpaque(false);

        // Added to the group and selected before its ItemListener is attached, so no handler runs
        // during construction. As a result, the flat price, percent and amount fields all start
        // enabled.
        buttonGroup1.add(useFlatPriceCheck);
        useFlatPriceCheck.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        useFlatPriceCheck.setSelected(true);
        useFlatPriceCheck.setText("Use Flat Pricing for all");
        useFlatPriceCheck.setOpaque(false);
        // Every item event reaches this handler, both selection and deselection, and the handler
        // ignores the event state.
        useFlatPriceCheck.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                useFlatPriceCheckItemStateChanged(evt);
            }
        });

        // Not editable, so the code changes only through setText in the constructor, in reset or
        // in the selection Runnables.
        groupCodeField.setEditable(false);
        groupCodeField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        groupCodeField.setToolTipText("Ignore to autocreate one");
        groupCodeField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        groupCodeField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                groupCodeFieldFocusGained(evt);
            }

            public void focusLost(java.awt.event.FocusEvent evt) {
                groupCodeFieldFocusLost(evt);
            }
        });
        groupCodeField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                groupCodeFieldActionPerformed(evt);
            }
        });

        // Starts disabled, and nothing in this class enables it.
        useGetFREECheck.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        useGetFREECheck.setText("Reduce the price to ZERO for specified no");
        useGetFREECheck.setEnabled(false);
        useGetFREECheck.setOpaque(false);

        barcodelabel.setDisplayedMnemonic('h');
        barcodelabel.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        barcodelabel.setText("<html>Product Group Code</html>");

        qtyLabel2.setDisplayedMnemonic('q');
        qtyLabel2.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        qtyLabel2.setHorizontalAlignment(SwingConstants.LEFT);
        qtyLabel2.setText("Minimum Total Purchase Value to get group benefit");

        flatPriceField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        flatPriceField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                flatPriceFieldFocusGained(evt);
            }

            public void focusLost(java.awt.event.FocusEvent evt) {
                flatPriceFieldFocusLost(evt);
            }
        });

        minimumPurchaseField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        minimumPurchaseField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                minimumPurchaseFieldFocusGained(evt);
            }

            public void focusLost(java.awt.event.FocusEvent evt) {
                minimumPurchaseFieldFocusLost(evt);
            }
        });

        sellingPriceLabel.setDisplayedMnemonic('p');
        sellingPriceLabel.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        sellingPriceLabel.setHorizontalAlignment(SwingConstants.LEFT);
        // The example in the text makes the flat price a per-item price: a group of 5 totalling
        // 10,000 gives 10,000 / 5 = 2,000.
        sellingPriceLabel.setText("<html>Flat price for group <i>e.g. If the group of 5 is 10,000 then flat price = 2,000</i></html>");

        // Second member of the pricing group; selecting it leaves only the amount field enabled.
        buttonGroup1.add(useDiscountByValueCheck);
        useDiscountByValueCheck.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        useDiscountByValueCheck.setText("Use Discounts by Amount");
        useDiscountByValueCheck.setOpaque(false);
        useDiscountByValueCheck.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                useDiscountByValueCheckItemStateChanged(evt);
            }
        });

        // Has the same black 2 pixel border and right alignment as the free-item field, but stays
        // editable and enabled.
        uniqueQtyField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        uniqueQtyField.setHorizontalAlignment(4);
        uniqueQtyField.setToolTipText("Quantity Of Item Units Inside Carton");
        uniqueQtyField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        uniqueQtyField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                uniqueQtyFieldFocusGained(evt);
            }

            public void focusLost(java.awt.event.FocusEvent evt) {
                uniqueQtyFieldFocusLost(evt);
            }
        });
        uniqueQtyField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                uniqueQtyFieldActionPerformed(evt);
            }
        });

        questionLabel3.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        questionLabel3.setText("<html>Discount in Amount");

        discontinueOnCheck.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        discontinueOnCheck.setText("Automatically Discontinue Group Sale On");
        discontinueOnCheck.setOpaque(false);

        qtyLabel.setDisplayedMnemonic('q');
        qtyLabel.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        qtyLabel.setHorizontalAlignment(SwingConstants.LEFT);
        qtyLabel.setText("No of unique items or bulk volume to get group benefits");

        amountDiscountField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        amountDiscountField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                amountDiscountFieldFocusGained(evt);
            }

            public void focusLost(java.awt.event.FocusEvent evt) {
                amountDiscountFieldFocusLost(evt);
            }
        });

        // A 1 pixel empty border around the date picker, with no visible line.
        autoEndPromoField.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        // Third member of the pricing group; selecting it leaves only the percent field enabled.
        buttonGroup1.add(useDiscountCheck);
        useDiscountCheck.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        useDiscountCheck.setText("Use Discounts");
        useDiscountCheck.setOpaque(false);
        useDiscountCheck.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                useDiscountCheckItemStateChanged(evt);
            }
        });

        // A large percent sign placed directly after the percent discount field.
        questionLabel1.setFont(UIFonts.get("SEGOE_UI_1_18")); // NOI18N
        questionLabel1.setText("%");

        // Lays out this panel with GroupLayout. The horizontal group puts every component in one
        // left-aligned column, so on-screen order is decided by the vertical group.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The inner addGap(0, 0, Short.MAX_VALUE) absorbs extra width so fixed-size fields keep
        // their preferred widths; only the header label may stretch, up to Short.MAX_VALUE. The
        // percent and amount inputs sit side by side, as do the free-item field and its box, and
        // the two discount boxes.
        layout.setHorizontalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                        .addComponent(questionLabel2, GroupLayout.DEFAULT_SIZE, 377, Short.MAX_VALUE)
                                        .addComponent(sellingPriceLabel)
                                        .addGroup(layout.createSequentialGroup()
                                                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                                        .addComponent(useFlatPriceCheck, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(discontinueOnCheck)
                                                        .addComponent(autoEndPromoField, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(exactMultiplesCheck)
                                                        .addComponent(barcodelabel, GroupLayout.PREFERRED_SIZE, 151, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(groupCodeField, GroupLayout.PREFERRED_SIZE, 176, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(uniqueQtyField, GroupLayout.PREFERRED_SIZE, 136, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(qtyLabel1, GroupLayout.PREFERRED_SIZE, 292, GroupLayout.PREFERRED_SIZE)
                                                        .addGroup(layout.createSequentialGroup()
                                                                .addComponent(getFreeField, GroupLayout.PREFERRED_SIZE, 136, GroupLayout.PREFERRED_SIZE)
                                                                .addPreferredGap(ComponentPlacement.UNRELATED)
                                                                .addComponent(useGetFREECheck))
                                                        .addComponent(qtyLabel, GroupLayout.PREFERRED_SIZE, 338, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(qtyLabel2, GroupLayout.PREFERRED_SIZE, 338, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(minimumPurchaseField, GroupLayout.PREFERRED_SIZE, 157, GroupLayout.PREFERRED_SIZE)
                                                        .addGroup(layout.createSequentialGroup()
                                                                .addComponent(useDiscountCheck, GroupLayout.PREFERRED_SIZE, 111, GroupLayout.PREFERRED_SIZE)
                                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                                .addComponent(useDiscountByValueCheck, GroupLayout.PREFERRED_SIZE, 214, GroupLayout.PREFERRED_SIZE))
                                                        .addGroup(layout.createSequentialGroup()
                                                                .addGroup(layout.createParallelGroup(Alignment.LEADING, false)
                                                                        .addGroup(layout.createSequentialGroup()
                                                                                .addComponent(offRateDiscountField, GroupLayout.PREFERRED_SIZE, 78, GroupLayout.PREFERRED_SIZE)
                                                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                                                .addComponent(questionLabel1, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
                                                                        .addComponent(questionLabel, GroupLayout.PREFERRED_SIZE, 111, GroupLayout.PREFERRED_SIZE))
                                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                                                        .addGroup(layout.createSequentialGroup()
                                                                                .addGap(1, 1, 1)
                                                                                .addComponent(amountDiscountField, GroupLayout.PREFERRED_SIZE, 92, GroupLayout.PREFERRED_SIZE))
                                                                        .addComponent(questionLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                                                        .addComponent(flatPriceField, GroupLayout.PREFERRED_SIZE, 157, GroupLayout.PREFERRED_SIZE))
                                                .addGap(0, 0, Short.MAX_VALUE)))
                                .addGap(14, 14, 14))
        );
        // Stacks from top to bottom: code label and field, volume label and field, minimum
        // purchase, options header, the pricing boxes, the percent and amount inputs, flat price,
        // the free-item row, exact multiples, the discontinue box and the date picker. Where a
        // label and a 28 pixel gap share a trailing-aligned group with a field, the field's bottom
        // lines up with the end of the gap. The field therefore sits just under its label.
        layout.setVerticalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(barcodelabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addGap(3, 3, 3)
                                .addComponent(groupCodeField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(Alignment.TRAILING)
                                        .addComponent(uniqueQtyField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addGroup(layout.createSequentialGroup()
                                                .addComponent(qtyLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                                                .addGap(28, 28, 28)))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(qtyLabel2, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(minimumPurchaseField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(questionLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(useDiscountCheck)
                                        .addComponent(useDiscountByValueCheck, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(useFlatPriceCheck)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(Alignment.TRAILING)
                                        .addGroup(layout.createSequentialGroup()
                                                .addComponent(questionLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                .addGroup(layout.createParallelGroup(Alignment.TRAILING)
                                                        .addComponent(offRateDiscountField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                        .addGroup(layout.createSequentialGroup()
                                                                .addComponent(questionLabel1, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                                                                .addGap(1, 1, 1))))
                                        .addGroup(layout.createSequentialGroup()
                                                .addComponent(questionLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                .addComponent(amountDiscountField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addGap(1, 1, 1)))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(sellingPriceLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(flatPriceField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.UNRELATED)
                                .addGroup(layout.createParallelGroup(Alignment.TRAILING)
                                        .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                                                .addComponent(getFreeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(useGetFREECheck))
                                        .addGroup(layout.createSequentialGroup()
                                                .addComponent(qtyLabel1, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                                                .addGap(28, 28, 28)))
                                .addComponent(exactMultiplesCheck)
                                .addPreferredGap(ComponentPlacement.UNRELATED)
                                .addComponent(discontinueOnCheck)
                                .addPreferredGap(ComponentPlacement.UNRELATED)
                                .addComponent(autoEndPromoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addContainerGap(70, Short.MAX_VALUE))
        );
    }

    // Variables declaration - do not modify
    private javax.swing.ButtonGroup buttonGroup1;
    /**
     * End date for automatic discontinuation, read on each call by getAutoCancelDate and
     * getGrouSaleObject.
     */
    private com.michaelbaranov.microba.calendar.DatePicker autoEndPromoField;
    /**
     * Amount discount input; the amount handler enables it, and the percent and flat handlers
     * disable it.
     */
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField amountDiscountField;
    private javax.swing.JLabel barcodelabel;
    private javax.swing.JCheckBox discontinueOnCheck;
    private javax.swing.JCheckBox exactMultiplesCheck;
    /**
     * Flat price input; only the flat pricing handler enables it, and the other two handlers
     * disable it.
     */
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField flatPriceField;
    /**
     * Free-item count, disabled from construction; its value still round-trips through reset, the
     * loaders and getGrouSaleObject.
     */
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField getFreeField;
    /**
     * Read-only group code field.
     */
    private com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField groupCodeField;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField minimumPurchaseField;
    /**
     * Percent discount input; only the percent handler enables it once pricing-mode changes begin.
     */
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField offRateDiscountField;
    private javax.swing.JLabel qtyLabel;
    private javax.swing.JLabel qtyLabel1;
    private javax.swing.JLabel qtyLabel2;
    private javax.swing.JLabel questionLabel;
    private javax.swing.JLabel questionLabel1;
    private javax.swing.JLabel questionLabel2;
    private javax.swing.JLabel questionLabel3;
    private javax.swing.JLabel sellingPriceLabel;
    /**
     * Volume threshold, copied into setGroupVolumeMin.
     */
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField uniqueQtyField;
    private javax.swing.JCheckBox useDiscountByValueCheck;
    private javax.swing.JCheckBox useDiscountCheck;
    private javax.swing.JCheckBox useFlatPriceCheck;
    private javax.swing.JCheckBox useGetFREECheck;
    // End of variables declaration     

    private void offRateDiscountFieldActionPerformed(ActionEvent evt) {
    }

    /**
     * Empty, so focus changes on the code field trigger nothing.
     */
    private void groupCodeFieldFocusGained(FocusEvent evt) {
    }

    private void groupCodeFieldFocusLost(FocusEvent evt) {
    }

    /**
     * Empty action handler for the code field.
     */
    private void groupCodeFieldActionPerformed(ActionEvent evt) {
    }

    /**
     * Empty, so focus changes on the flat price field trigger nothing.
     */
    private void flatPriceFieldFocusGained(FocusEvent evt) {
    }

    private void flatPriceFieldFocusLost(FocusEvent evt) {
    }

    /**
     * Empty focus handlers for the quantity field.
     */
    private void uniqueQtyFieldFocusGained(FocusEvent evt) {
    }

    private void uniqueQtyFieldFocusLost(FocusEvent evt) {
    }

    /**
     * Empty, so Enter in the quantity field does nothing here.
     */
    private void uniqueQtyFieldActionPerformed(ActionEvent evt) {
    }

    /**
     * Runs for both selection and deselection of the percent box. When the selection moves between
     * grouped boxes, the old box's deselect is reported before the new box's select, so the new
     * box's handler runs last and its enable pattern is the one that stays. Example: moving from
     * flat to percent leaves only the percent field enabled.
     */
    private void useDiscountCheckItemStateChanged(ItemEvent evt) {
        flatPriceField.setEnabled(false);
        amountDiscountField.setEnabled(false);
        offRateDiscountField.setEnabled(true);
    }

    /**
     * Empty focus handlers for the free-item field.
     */
    private void getFreeFieldFocusGained(FocusEvent evt) {
    }

    private void getFreeFieldFocusLost(FocusEvent evt) {
    }

    /**
     * Empty action handler for the free-item field.
     */
    private void getFreeFieldActionPerformed(ActionEvent evt) {
    }

    /**
     * Leaves only the flat price field enabled. Like its two siblings, it also runs when the flat
     * box is deselected, but the newly selected box's handler follows it.
     */
    private void useFlatPriceCheckItemStateChanged(ItemEvent evt) {
        offRateDiscountField.setEnabled(false);
        amountDiscountField.setEnabled(false);
        flatPriceField.setEnabled(true);
    }

    /**
     * Empty focus handlers for the minimum purchase field.
     */
    private void minimumPurchaseFieldFocusGained(FocusEvent evt) {
    }

    private void minimumPurchaseFieldFocusLost(FocusEvent evt) {
    }

    /**
     * Leaves only the amount field enabled; it runs on both selection and deselection of the
     * amount box.
     */
    private void useDiscountByValueCheckItemStateChanged(ItemEvent evt) {
        flatPriceField.setEnabled(false);
        offRateDiscountField.setEnabled(false);
        amountDiscountField.setEnabled(true);
    }

    /**
     * Empty, so focus changes on the amount field trigger nothing.
     */
    private void amountDiscountFieldFocusGained(FocusEvent evt) {
    }

    /**
     * Empty focus-lost handler, the last of the listener targets wired in initComponents.
     */
    private void amountDiscountFieldFocusLost(FocusEvent evt) {
    }
}
