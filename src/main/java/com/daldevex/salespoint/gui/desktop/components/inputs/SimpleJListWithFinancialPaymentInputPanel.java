/*
 * A Swing input panel that lets the user pick one entry from a list and record a payment against
 * it, with an amount, a currency, an exchange rate and a transaction date. Typing in either
 * decimal field or changing the currency recalculates the amount times the rate and shows it as
 * the total in the selected currency's name. The OK and Cancel buttons set the cancelled flag and
 * hide the window given to setParentUI, which must be called before either button is used. After
 * the window closes, the caller checks cancelAction and reads the chosen item and payment details
 * through the getters.
 */
package com.daldevex.salespoint.gui.desktop.components.inputs;

import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.money.Money;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGRayCellRenderer;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.gui.desktop.models.MoneyComboModel;
import com.michaelbaranov.microba.calendar.DatePicker;

import ha.lang.L;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;

public class SimpleJListWithFinancialPaymentInputPanel<T>
        extends Theme_F9F9F9_HarmonyPanel
        implements DataCapturingComponent<T>, ActionListener, MouseListener,
        ListCellRenderer, FocusListener, ItemListener, FadeDecimalTextField.CashInputFieldListener
{
    /**
     * The constructor wires the panel in a fixed order: build the components, register this panel
     * with both decimal fields, then select the sales currency. The item listener is added inside
     * initComponents, so the currency selection below can already refresh the rate field and the
     * total.
     */
    public SimpleJListWithFinancialPaymentInputPanel()
    {
        initComponents();

        // Both the amount field and the rate field report typing through onCashInput, so a change
        // to either one recomputes the total.
        cashField.setCashInputListener(this);      
        exchangeRateField.setCashInputListener(this);

        // Selecting the sales currency fills in its exchange rate through
        // currChoiceComboItemStateChanged. JComboBox reports item events only when the selection
        // actually changes, so if this currency is already selected the rate field is not
        // refreshed here.
        Money salesCurrency = UIContext.get().getSalesCurrency();
        currChoiceCombo.setSelectedItem(salesCurrency);

    }

    /**
     * DefaultComboBoxModel also implements ListModel, so it can back the JList directly. It is
     * built from the given array.
     */
    public void setModels(T[] objectsList)
    {
        itemsList.setModel(new DefaultComboBoxModel(objectsList));
    }

    /**
     * Wraps the caller's list without copying it, so each size or element request reads the live
     * list. No change events are fired, so to change the entries after this call, call setModels
     * again rather than editing the list.
     */
    public void setModels(final List<T> objectsList)
    {

        itemsList.setModel(new AbstractListModel()
        {
            @Override
            public int getSize()
            {
                return objectsList.size();
            }

            @Override
            public Object getElementAt(int index)
            {
                return objectsList.get(index);
            }
        });
    }

    /**
     * Builds the layout as nested GroupLayouts. The outer gray panel stacks the question label, a
     * separator, the list-and-form row and the toolbar. Inside that row, the list stretches and
     * the form keeps its preferred width.
     */
    @SuppressWarnings("unchecked")
    private void initComponents()
    {

        tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
        jSeparator1 = new JSeparator();
        questionLabel = new JLabel();
        tGrayThemeSimplePanel2 = new TGrayThemeSimplePanel();
        jScrollPane1 = new JScrollPane();
        itemsList = new JList<Object>();
        plainThemePanel1 = new PlainThemePanel();
        worthLabel = new JLabel();
        cashField = new FadeDecimalTextField();
        jLabel2 = new JLabel();
        startDateField = new DatePicker();
        currChoiceCombo = new JComboBox<Object>();
        exchangeRateField = new FadeDecimalTextField();
        worthLabel1 = new JLabel();
        worthLabel2 = new JLabel();
        amountTotalHeader = new JLabel();
        totalPaymentLabel = new JLabel();
        jToolBar1 = new JToolBar();
        okButton = new FadeButton();
        jSeparator3 = new JToolBar.Separator();
        cancelButton = new FadeButton();

        setApplyTranspenrencyPanel(false);
        setIgnoreAutoComponentSettings(true);

        tGrayThemeSimplePanel1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        questionLabel.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        questionLabel.setText("Pay From List");

        jScrollPane1.setBorder(null);
        jScrollPane1.setViewportBorder(BorderFactory.createLineBorder(new Color(255, 255, 255), 4));

        itemsList.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        // Placeholder entries that stay on screen until a setModels call replaces the model.
        itemsList.setModel(new AbstractListModel()
        {
            String[] strings =
            {
                "Item 1", "Item 2", "Item 3", "Item 4", "Item 5"
            };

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
        // A contiguous range can be selected, but JList.getSelectedValue returns only the entry at
        // the lowest selected index, so inputAfterSubmit yields a single item.
        itemsList.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
        // The list, its viewport and both scroll bars are made non-opaque so the themed panel
        // background shows through behind the entries.
        itemsList.setOpaque(false);
        // Mouse clicks on the list go through mouseClicked, where a double or triple click submits
        // as OK would.
        itemsList.addMouseListener(this);
        jScrollPane1.setViewportView(itemsList);
        jScrollPane1.getViewport().setOpaque(false);
        jScrollPane1.getVerticalScrollBar().setOpaque(false);
        jScrollPane1.getHorizontalScrollBar().setOpaque(false);

        plainThemePanel1.setIgnoreAutoComponentSettings(true);

        worthLabel.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        worthLabel.setText("Amount");

        cashField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N

        jLabel2.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        jLabel2.setText("Date of Transaction");

        startDateField.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        startDateField.setFont(UIFonts.get("SEGOE_UI_0_15"));

        currChoiceCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        // MoneyComboModel supplies the currency choices. Each item is cast to Money wherever the
        // selection is read.
        currChoiceCombo.setModel(new MoneyComboModel());
        currChoiceCombo.setToolTipText("Exchange Rate Currency");
        currChoiceCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Item events drive the rate lookup and the total recalculation whenever the currency
        // changes.
        currChoiceCombo.addItemListener(this);
        currChoiceCombo.addFocusListener(this);

        exchangeRateField.setToolTipText("Exchange Rate at Purchase");
        exchangeRateField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        exchangeRateField.addFocusListener(this);

        worthLabel1.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        worthLabel1.setText("Exch Rate");

        worthLabel2.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        worthLabel2.setText("Curr.");

        amountTotalHeader.setFont(UIFonts.get("SEGOE_UI_0_11"));
        // This header and the 0.00 total are starting text only. computeTotalPayment replaces both
        // with the selected currency's name and the computed amount.
        amountTotalHeader.setText("Amount in Naira");

        totalPaymentLabel.setFont(UIFonts.get("SEGOE_UI_1_18"));
        totalPaymentLabel.setText("0.00");

        GroupLayout plainThemePanel1Layout = new GroupLayout(plainThemePanel1);
        plainThemePanel1.setLayout(plainThemePanel1Layout);
        // Horizontal plan: currency and exchange rate side by side on the top row, then the
        // amount, the date and the total, each stretching to the width of the form.
        plainThemePanel1Layout.setHorizontalGroup(
            plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(plainThemePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(totalPaymentLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(plainThemePanel1Layout.createSequentialGroup()
                        .addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(worthLabel2, GroupLayout.PREFERRED_SIZE, 114, GroupLayout.PREFERRED_SIZE)
                            .addGroup(GroupLayout.Alignment.TRAILING, plainThemePanel1Layout.createSequentialGroup()
                                .addComponent(currChoiceCombo, GroupLayout.PREFERRED_SIZE, 113, GroupLayout.PREFERRED_SIZE)
                                .addGap(1, 1, 1)))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(worthLabel1)
                            .addComponent(exchangeRateField, GroupLayout.PREFERRED_SIZE, 68, GroupLayout.PREFERRED_SIZE))
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addGroup(plainThemePanel1Layout.createSequentialGroup()
                        .addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(cashField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addGroup(plainThemePanel1Layout.createSequentialGroup()
                                .addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(jLabel2)
                                    .addComponent(startDateField, GroupLayout.PREFERRED_SIZE, 183, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(amountTotalHeader)
                                    .addComponent(worthLabel, GroupLayout.PREFERRED_SIZE, 86, GroupLayout.PREFERRED_SIZE))
                                .addGap(0, 38, Short.MAX_VALUE)))
                        .addContainerGap())))
        );
        plainThemePanel1Layout.setVerticalGroup(
            plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, plainThemePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(plainThemePanel1Layout.createSequentialGroup()
                        .addComponent(worthLabel2)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(currChoiceCombo, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                    .addGroup(plainThemePanel1Layout.createSequentialGroup()
                        .addComponent(worthLabel1)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(exchangeRateField, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(worthLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cashField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(startDateField, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(amountTotalHeader)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(totalPaymentLabel)
                .addContainerGap(67, Short.MAX_VALUE))
        );

        GroupLayout tGrayThemeSimplePanel2Layout = new GroupLayout(tGrayThemeSimplePanel2);
        tGrayThemeSimplePanel2.setLayout(tGrayThemeSimplePanel2Layout);
        // The list's preferred width is 350 and it can grow without limit. The form panel is held
        // at its preferred size, so extra width goes to the list.
        tGrayThemeSimplePanel2Layout.setHorizontalGroup(
            tGrayThemeSimplePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 350, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(plainThemePanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
        tGrayThemeSimplePanel2Layout.setVerticalGroup(
            tGrayThemeSimplePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(plainThemePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jScrollPane1)
        );

        jToolBar1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar1.setFloatable(false);
        jToolBar1.setOpaque(false);

        // The icon is loaded from the classpath. If the image is missing, getResource returns null
        // and the ImageIcon constructor throws, so the resource must ship with the application.
        okButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/knob_green16.png"))); // NOI18N
        okButton.setText("Post Payment Now");
        okButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        okButton.setOpaque(false);
        // Both buttons share this panel as their ActionListener, and actionPerformed tells them
        // apart by event source.
        okButton.addActionListener(this);
        jToolBar1.add(okButton);
        jToolBar1.add(jSeparator3);

        cancelButton.setText("Cancel");
        cancelButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        cancelButton.setOpaque(false);
        cancelButton.addActionListener(this);
        jToolBar1.add(cancelButton);

        GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(questionLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jSeparator1)
                    .addComponent(jToolBar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(questionLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(tGrayThemeSimplePanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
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
     * Routes button events by comparing the source with each button field. Events from any other
     * source are ignored.
     */
    @Override
    public void actionPerformed(ActionEvent evt)
    {
        if (evt.getSource() == okButton)
        {
            okButtonActionPerformed(evt);
        }
        else if (evt.getSource() == cancelButton)
        {
            cancelButtonActionPerformed(evt);
        }
    }

    @Override
    public void focusGained(FocusEvent evt)
    {
        if (evt.getSource() == currChoiceCombo)
        {
            currChoiceComboFocusGained(evt);
        }
        else if (evt.getSource() == exchangeRateField)
        {
            exchangeRateFieldFocusGained(evt);
        }
    }

    @Override
    public void focusLost(FocusEvent evt)
    {
        if (evt.getSource() == exchangeRateField)
        {
            exchangeRateFieldFocusLost(evt);
        }
    }

    /**
     * JComboBox fires one event for the deselected item and one for the newly selected item, so
     * the handler runs twice per change. This does no harm because the handler reads only the
     * current selection.
     */
    @Override
    public void itemStateChanged(ItemEvent evt)
    {
        if (evt.getSource() == currChoiceCombo)
        {
            currChoiceComboItemStateChanged(evt);
        }
    }

    @Override
    public void mouseClicked(MouseEvent evt)
    {
        if (evt.getSource() == itemsList)
        {
            itemsListMouseClicked(evt);
        }
    }

    @Override
    public void mouseEntered(MouseEvent evt)
    {
    }

    @Override
    public void mouseExited(MouseEvent evt)
    {
    }

    @Override
    public void mousePressed(MouseEvent evt)
    {
    }

    @Override
    public void mouseReleased(MouseEvent evt)
    {
    }

    /**
     * Checks run in order and stop at the first failure: first an item must be selected, then the
     * amount must be above zero. For example, an amount of 0 or -5 shows the value prompt and
     * leaves the window open with the cancelled flag unchanged.
     */
    private void okButtonActionPerformed(ActionEvent evt)
    {
        if (itemsList.getSelectedIndex() == -1)
        {
            NiceDialogInteractionManager dialogs = new NiceDialogInteractionManager();
            dialogs.alertInfo(L.say("Nothing Was Selected. Please Try Again", ""));
            return;
        }

        if (cashField.getFloatValue() <= 0)
        {
            NiceDialogInteractionManager dialogs = new NiceDialogInteractionManager();
            dialogs.alertInfo(L.say("Please Provide A Value", ""));
            return;
        }

        // Only this successful path clears the cancelled flag. Cancel, or closing the window in
        // any other way, leaves it true, which is how callers tell a submission from a dismissal.
        cancelled = false;
        parentUI.setVisible(false);


    }

    private void cancelButtonActionPerformed(ActionEvent evt)
    {

        cancelled = true;
        parentUI.setVisible(false);

    }

    private void itemsListMouseClicked(MouseEvent evt)
    {

        // A double or triple click passes null as the event. This is valid because
        // okButtonActionPerformed never reads its argument, and the usual selection and amount
        // checks still apply.
        if (evt.getClickCount() == 2)
        {
            itemsList.locationToIndex(evt.getPoint());
            okButtonActionPerformed(null);
        }
        else if (evt.getClickCount() == 3)
        {
            itemsList.locationToIndex(evt.getPoint());
            okButtonActionPerformed(null);
        }

    }

    /**
     * The rate is looked up under the selected currency's code followed by ".exchange.rates", with
     * 1.00 given as the second argument. It is written into the rate field before the total is
     * recomputed, so the new total uses the new rate.
     */
    private void currChoiceComboItemStateChanged(ItemEvent evt)
    {

        // Assumes the combo always holds a Money selection. A null or different selection would
        // fail on the cast or on getCcCode.
        Money m = (Money) currChoiceCombo.getSelectedItem();
        Double rate = HADataBinder.getDouble(m.getCcCode() + ".exchange.rates", 1.00);
        exchangeRateField.setDoubleValue(rate);

        computeTotalPayment();


    }

    private void currChoiceComboFocusGained(FocusEvent evt)
    {
    }

    private void exchangeRateFieldFocusGained(FocusEvent evt)
    {
    }

    private void exchangeRateFieldFocusLost(FocusEvent evt)
    {
    }

    private FadeButton cancelButton;
    private FadeDecimalTextField cashField;
    private JComboBox currChoiceCombo;
    private FadeDecimalTextField exchangeRateField;
    private JScrollPane jScrollPane1;
    private JToolBar.Separator jSeparator3;
    private JToolBar jToolBar1;
    private JLabel jLabel2;
    private JList<Object> itemsList;
    private FadeButton okButton;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel2;
    private PlainThemePanel plainThemePanel1;
    private JLabel worthLabel;
    private JLabel worthLabel1;
    private JLabel worthLabel2;
    private JLabel totalPaymentLabel;
    private JLabel amountTotalHeader;
    private JLabel questionLabel;
    private DatePicker startDateField;
    private JSeparator jSeparator1;
    /**
     * Starts as true so that the panel counts as cancelled until OK passes its checks.
     */
    private boolean cancelled = true;
    /**
     * Two renderers built with different theme names. In this file only defaultRenderer is used,
     * by getListCellRendererComponent.
     */
    protected TGRayCellRenderer defaultRenderer = new TGRayCellRenderer("transparent_gray");
    protected TGRayCellRenderer defaultSelectedRenderer = new TGRayCellRenderer("transparent_white");
    /**
     * The window this panel lives in, set by setParentUI and hidden by both buttons.
     */
    private Window parentUI;

    /**
     * Unchecked cast of the selected list value to T. It returns null when nothing is selected,
     * which can happen after Cancel.
     */
    @Override
    public T inputAfterSubmit()
    {
        return (T) itemsList.getSelectedValue();
    }

    /**
     * Returns the converted amount (entered amount times exchange rate, truncated), not the raw
     * figure typed in the amount field.
     */
    public Long getCashValue()
    {
        return getAmountInLocalCurrency();
    }

    public String getCurrency()
    {
        Money m = (Money) currChoiceCombo.getSelectedItem();
        return m.getCcCode();
    }

    /**
     * The rate is read as a float and then widened. Widening does not restore digits the float
     * lost: 0.1 typed in comes back as about 0.10000000149. getAmountInLocalCurrency reads the
     * same field through getDoubleValue instead.
     */
    public Double getExchangeRates()
    {
        Float exchangeRate = exchangeRateField.getFloatValue();
        return exchangeRate.doubleValue();
    }

    public Date getDateOfTransaction()
    {
        return startDateField.getDate();
    }

    /**
     * Uses defaultRenderer for every cell, then sets its text to the value's string form and gives
     * each row a preferred size of 200 by 33. The value must not be null because toString is
     * called on it.
     */
    @Override
    public Component getListCellRendererComponent(JList list, Object value,
            int index, boolean isSelected, boolean cellHasFocus)
    {
        JLabel renderer = (JLabel) defaultRenderer.getListCellRendererComponent(list, value,
                index, isSelected, cellHasFocus);

        if ((!isSelected) && (!cellHasFocus))
        {
            defaultRenderer.setText(value.toString());
        }
        else
        {
            defaultRenderer.setText(value.toString());
        }

        renderer.setPreferredSize(new Dimension(200, 33));

        return renderer;
    }

    @Override
    public boolean cancelAction()
    {
        return cancelled;
    }

    @Override
    public void resetPanel()
    {
    }

    @Override
    public void initResources(T t)
    {
    }

    @Override
    public void setParentUI(Window parent)
    {
        this.parentUI = parent;
    }

    @Override
    public Fadable formPanel()
    {
        return this;
    }

    /**
     * Wrapping the text in HTML lets the JLabel wrap long questions across lines. The text is
     * inserted as is, so any HTML in it is interpreted.
     */
    public void setQuestion(String question)
    {
        questionLabel.setText("<html><p>" + question + "</p></html>");
    }

    public void setCashInputQuestion(String question)
    {
        worthLabel.setText("<html><p>" + question + "</p></html>");
    }

    /**
     * Updates the header and the total together from the current currency and fields. As in the
     * currency handler, it requires a Money selection in the combo.
     */
    public void computeTotalPayment()
    {
        Money m = (Money) currChoiceCombo.getSelectedItem();
        amountTotalHeader.setText("Amount in " + m.getName());

        totalPaymentLabel.setText(CommonMathsUtil.formatToOrdinaryViewable(getAmountInLocalCurrency()));
    }

    /**
     * Called by both decimal fields. The passed value is ignored and the total is recomputed from
     * the current contents of both fields.
     */
    @Override
    public void onCashInput(FadeDecimalTextField caller, long value)
    {
        computeTotalPayment();
    }

    // Entered amount multiplied by the exchange rate, truncated to a whole value.
    public Long getAmountInLocalCurrency()
    {
        // Worked example: an entered value of 1001 at rate 0.5 gives 500.5, and longValue
        // truncates it toward zero to 500. A value of 1500 at rate 2.5 gives exactly 3750.
        Double rate = exchangeRateField.getDoubleValue();
        Long purchaseValueAtRate = cashField.getCashValue();
        Double amount = (new Double(purchaseValueAtRate) * rate);

        return amount.longValue();
    }
}
