/*
 * A panel with two combo boxes, a number and a time unit from Mins to Years, that together
 * describe a span of time counted from now or from a given date. The getters read the two current
 * selections and either convert them to minutes here or pass them to CommonDateUtils to get dates,
 * longs and day, hour or minute counts. Each item or action event on either combo sends the value,
 * the metric and the date from today to the registered EmbeddedDateInfoChanged listener. setName
 * also names the two inner combos after the panel.
 */
package com.daldevex.salespoint.gui.desktop.components.inputs;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.salespoint.gui.desktop.models.EmbeddedDateRangesMinutesCombo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.LayoutStyle;

public class EmbeddedDateRangeInputField extends PlainThemePanel
{

    private String metricKeyName;

    private String valueKeyName;

    private EmbeddedDateInfoChanged listener;

    private String defaultMetric;

    private Integer defaultValue;

    public EmbeddedDateRangeInputField()
    {
        initComponents();
        // Start with the value 1 selected (index 1, after 0), so the value combo begins with a
        // selection.
        valueCombo.setSelectedIndex(1);
    }

    public String getMetricKeyName()
    {
        return metricKeyName;
    }

    public void setMetricKeyName(String metricKeyName)
    {
        metricCombo.setName(metricKeyName);
        this.metricKeyName = metricKeyName;
    }

    public String getValueKeyName()
    {
        return valueKeyName;
    }

    public void setValueKeyName(String valueKeyName)
    {
        valueCombo.setName(valueKeyName);
        this.valueKeyName = valueKeyName;
    }

    public void setListener(EmbeddedDateInfoChanged listener)
    {
        this.listener = listener;
    }

    @Override
    public void setName(String name)
    {
        super.setName(name);
        // The combos get names derived from the panel's own name: a panel named "range" gives
        // "range.metric" and "range.value".
        setMetricKeyName(name + ".metric");
        setValueKeyName(name + ".value");
    }

    public void setValue(Integer value)
    {
        valueCombo.setSelectedItem(value);
    }

    public void setMetric(String metric)
    {
        metricCombo.setSelectedItem(metric);
    }

    
    /**
     * The default is used only when nothing is selected, and it is 1 unless setDefaultValue was
     * called.
     */
    public Integer getValue()
    {
        Integer spanTimeValue = (Integer) valueCombo.getSelectedItem();

        if (spanTimeValue == null) {
            return getDefaultValue();
        }

        return spanTimeValue;
    }

    public String getMetric()
    {
        Object selectedMetric = metricCombo.getSelectedItem();
        String spanTimeUnit = selectedMetric == null ? null : selectedMetric.toString();

        if (spanTimeUnit == null) {
            return getDefaultMetric();
        }

        return spanTimeUnit;
    }

    public String getDefaultMetric()
    {

        // A null field means no default was set. With getDefaultValue's 1, an empty selection then
        // reads as one year.
        if (defaultMetric == null) {
            return "Years";
        }

        return defaultMetric;
    }

    public void setDefaultMetric(String defaultMetric)
    {
        this.defaultMetric = defaultMetric;
    }

    public Integer getDefaultValue()
    {

        if (defaultValue == null) {
            return 1;
        }

        return defaultValue;
    }

    public void setDefaultValue(Integer defaultValue)
    {
        this.defaultValue = defaultValue;
    }

    /**
     * The minute count is used as a list index, not as an item, so it picks the matching number
     * only if the model's entry at index n is n. Counts of 60 or more change neither combo, and a
     * null argument throws on unboxing.
     */
    public void setPeriodInMinutes(Integer minutes)
    {

        if (minutes < (long) 60) {
            valueCombo.setSelectedIndex(minutes);
            metricCombo.setSelectedItem("Mins");
        }
    }

    /**
     * A missing value or unit gives 0. Any unit other than the minute to year spellings below also
     * leaves addition at 0. Example: 2 Weeks is 2 * 1440 * 7 = 20160 minutes.
     */
    public long getPeriodInMinutes()
    {
        Integer spanTimeValue = (Integer) valueCombo.getSelectedItem();

        if (spanTimeValue == null) {
            return 0;
        }

        Object selectedMetric = metricCombo.getSelectedItem();
        String spanTimeUnit = selectedMetric == null ? null : selectedMetric.toString();

        if (spanTimeUnit == null) {
            return 0;
        }

        long addition = 0;

        if (spanTimeUnit.equalsIgnoreCase("Seconds")
                || spanTimeUnit.equalsIgnoreCase("Second")
                || spanTimeUnit.equalsIgnoreCase("Sec.")
                || spanTimeUnit.equalsIgnoreCase("Secs"))
        {

        }

        if (spanTimeUnit.equalsIgnoreCase("Minutes")
                || spanTimeUnit.equalsIgnoreCase("Minute")
                || spanTimeUnit.equalsIgnoreCase("Mins")
                || spanTimeUnit.equalsIgnoreCase("Min."))
        {
            addition = spanTimeValue.longValue() * 1;
        }

        if (spanTimeUnit.equalsIgnoreCase("Hours")
                || spanTimeUnit.equalsIgnoreCase("Hour"))
        {
            addition = spanTimeValue.longValue() * 60;
        }

        if (spanTimeUnit.equalsIgnoreCase("Days")
                || spanTimeUnit.equalsIgnoreCase("Day"))
        {
            addition = spanTimeValue.longValue() * 1440;

        }

        if (spanTimeUnit.equalsIgnoreCase("Weeks")
                || spanTimeUnit.equalsIgnoreCase("Week"))
        {
            addition = spanTimeValue.longValue() * 1440 * 7;
        }

        if (spanTimeUnit.equalsIgnoreCase("Months")
                || spanTimeUnit.equalsIgnoreCase("Month"))
        {
            // Months count as a fixed 30 days, so 3 Months is 3 * 1440 * 30 = 129600 minutes.
            addition = spanTimeValue.longValue() * 1440 * 30;
        }

        if (spanTimeUnit.equalsIgnoreCase("Years")
                || spanTimeUnit.equalsIgnoreCase("Year"))
        {
            // Years count as a fixed 365 days, so 1 Year is 525600 minutes.
            addition = spanTimeValue.longValue() * 1440 * 365;
        }

        return addition;
    }

    /**
     * The period from getPeriodInMinutes in whole days, any part day dropped.
     */
    public int getPeriodInWholeDays()
    {
        // For example, 36 Hours is 2160 minutes, and 2160 / 1440 truncates to 1.
        return (int) (getPeriodInMinutes() / (60 * 24));
    }

    public int getNumberOfDaysBtw()
    {
        // The start is the current time at the moment of the call, and the end is the span added
        // to today.
        return CommonDateUtils.countDaysBetweenDates(new Date(), getDateFromToday());
    }

    public int getNumberOfHoursBtw()
    {
        return CommonDateUtils.countHoursBetweenDates(new Date(), getDateFromToday());
    }

    public int getNumberOfMinsBtw()
    {
        return CommonDateUtils.countMinutesBetweenDates(new Date(), getDateFromToday());
    }

    public long getDateFromTodayAsLong()
    {

        // Unlike getMetric and getValue, these date helpers read the selections directly, with no
        // default fallback. A null metric selection throws here, so both combos need a selection
        // before they are called.
        String spanTimeUnit = metricCombo.getSelectedItem().toString();
        Integer spanTimeValue = (Integer) valueCombo.getSelectedItem();

        return CommonDateUtils.getDateLongFromToday(spanTimeUnit, spanTimeValue);
    }

    public long getDateFromDateAsLong(Date start)
    {
        String spanTimeUnit = metricCombo.getSelectedItem().toString();
        Integer spanTimeValue = (Integer) valueCombo.getSelectedItem();

        return CommonDateUtils.getDateLongFromDate(start, spanTimeUnit, spanTimeValue);
    }

    public long getDayDiffValueAsLong()
    {

        String spanTimeUnit = metricCombo.getSelectedItem().toString();
        Integer spanTimeValue = (Integer) valueCombo.getSelectedItem();

        return CommonDateUtils.getDateAdditionFromToday(spanTimeUnit, spanTimeValue);
    }

    public Date getDateFromToday()
    {

        String spanTimeUnit = metricCombo.getSelectedItem().toString();
        Integer spanTimeValue = (Integer) valueCombo.getSelectedItem();

        return CommonDateUtils.getDateFromToday(spanTimeUnit, spanTimeValue);
    }

    public Date getDateFromPastDate(Date start)
    {
        String spanTimeUnit = metricCombo.getSelectedItem().toString();
        Integer spanTimeValue = (Integer) valueCombo.getSelectedItem();

        return CommonDateUtils.getDateFromPastDate(start, spanTimeUnit, spanTimeValue);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void initComponents()
    {
        valueCombo = new JComboBox();
        metricCombo = new JComboBox();

        setIgnoreAutoComponentSettings(true);

        valueCombo.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        valueCombo.setModel(new EmbeddedDateRangesMinutesCombo());
        valueCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Both an item listener and an action listener are attached. One selection change fires a
        // deselect and a select item event plus an action event, so the date listener can be
        // called up to three times for a single pick.
        valueCombo.addItemListener(new ItemListener()
        {
            public void itemStateChanged(ItemEvent evt)
            {
                valueComboItemStateChanged(evt);
            }
        });
        valueCombo.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                valueComboActionPerformed(evt);
            }
        });

        metricCombo.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        metricCombo.setModel(new DefaultComboBoxModel(new String[]{
            "Mins", "Hours", "Days", "Weeks", "Months", "Years"
        }));
        metricCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        metricCombo.addItemListener(new ItemListener()
        {
            public void itemStateChanged(ItemEvent evt)
            {
                metricComboItemStateChanged(evt);
            }
        });
        metricCombo.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                metricComboActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Both combos start at zero minimum width, prefer 47 and 62 pixels, and may grow without
        // limit, so extra width is shared between them.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addComponent(valueCombo, 0, 47, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(metricCombo, 0, 62, Short.MAX_VALUE))
                );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                        .addComponent(metricCombo)
                        .addComponent(valueCombo))
                );
    }

    private void metricComboItemStateChanged(ItemEvent evt)
    {
        // The old value is always the empty string, so the event fires for any selected item other
        // than "". It fires on both the deselect and the select halves of a change, and by then
        // getSelectedItem already returns the new item.
        firePropertyChange("metric", "", metricCombo.getSelectedItem());

        if (listener != null) {
            // getDateFromToday reads the metric selection without a null check, so this callback
            // needs a metric selected.
            listener.onDateUpdated(getValue(), getMetric(), getDateFromToday());
        }
    }

    private void valueComboItemStateChanged(ItemEvent evt)
    {
        if (listener != null) {
            listener.onDateUpdated(getValue(), getMetric(), getDateFromToday());
        }
    }

    private void valueComboActionPerformed(ActionEvent evt)
    {
        if (listener != null) {
            listener.onDateUpdated(getValue(), getMetric(), getDateFromToday());
        }
    }

    private void metricComboActionPerformed(ActionEvent evt)
    {
        if (listener != null) {
            listener.onDateUpdated(getValue(), getMetric(), getDateFromToday());
        }
    }

    /**
     * Both combos are created in initComponents, which the constructor runs first, so every other
     * method can use them.
     */
    private javax.swing.JComboBox metricCombo;

    private javax.swing.JComboBox valueCombo;
}
