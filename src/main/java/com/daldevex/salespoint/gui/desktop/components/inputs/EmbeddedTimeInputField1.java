/*
 * A panel for choosing a clock time from an hour box, a minute box and an AM/PM box, with a label
 * that shows the result. Any item or action event on these boxes runs computeTimeFromSlider. That
 * method turns the 12-hour selection into a 24-hour time, stores it in timeToSendCalendar, updates
 * the label and notifies the listener. setTimeValue goes the other way, from a Date to box
 * selections, and those selections fire the same events. getTimeValue and setTime read the stored
 * calendar, while getDateTimeFor, getHour and getMinute read the boxes directly.
 */
package com.daldevex.salespoint.gui.desktop.components.inputs;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.salespoint.gui.desktop.models.EmbeddedTimeMinutesComboModel;
import com.daldevex.salespoint.gui.desktop.models.NumberMonthComboModel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Calendar;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

public class EmbeddedTimeInputField1 extends PlainThemePanel implements DateProvidingComponent {




    /**
     * The conversion code parses the text of each selected item as an integer and treats 12 as the
     * special case, so the items must read as whole numbers.
     */
    final NumberMonthComboModel hourValueNumberModel = new NumberMonthComboModel(12);
    /**
     * Minutes are read back by selected index, so the entry at index n has to stand for minute n.
     */
    final EmbeddedTimeMinutesComboModel minuteValueNumberModel = new EmbeddedTimeMinutesComboModel();

    /**
     * Only computeTimeFromSlider writes this field, and it replaces just hour, minute and second,
     * so the date and milliseconds stay those of the moment the constructor created it.
     */
    private Calendar timeToSendCalendar;
    /**
     * Holds a single receiver, and setListener replaces it; null is allowed because
     * computeTimeFromSlider checks for it.
     */
    private EmbeddedDateInfoChanged listener;


    
    /**
     * Creates the time input panel, initialised to the current time.
     */
    public EmbeddedTimeInputField1() {
        initComponents();

        // This must be assigned before the selections below, because each one fires the box
        // listeners and computeTimeFromSlider writes into this calendar.
        timeToSendCalendar = Calendar.getInstance();

        hourValueBox.setSelectedItem(12);
        minuteValueBox.setSelectedItem("00");
        setTimeValue(new Date());
    }


    
   /**
    * Every selection call below fires the box listeners, so the listener can receive mixed values
    * before the last call settles the stored time, for example the new hour with the old AM/PM.
    */
   @Override
   public final void setTimeValue(Date time){
      Global.log(this,"Settings Date into COmponent: " +time);
      Calendar subjectTime = Calendar.getInstance();
      subjectTime.setTime(time);
      
      int hourTimeSlot = subjectTime.get(Calendar.HOUR_OF_DAY);
      int minuteOfHour = subjectTime.get(Calendar.MINUTE);
      String minuteStr = ""+ minuteOfHour;
      
      // Pads one-digit minutes, so 5 becomes "05", the same form as the "00" chosen in the
      // constructor.
      if(minuteOfHour <10){
          minuteStr =  "0"+minuteOfHour ;
      }
      
      Global.log(this,"Minute: "+minuteOfHour+", Val: "+ minuteStr);
      
      // Selects by position, which relies on index n being minute n; the padded-string selection
      // further down aims at the same entry.
      minuteValueBox.setSelectedIndex(minuteOfHour);
     
      // 12-hour clock: midnight is 12 AM, noon is 12 PM
      String ampmval = hourTimeSlot < 12 ? "AM" : "PM";
      // For example, 0 gives 12 AM, 9 gives 9 AM, 13 gives 1 PM and 23 gives 11 PM.
      int val = hourTimeSlot == 0 ? 12 : hourTimeSlot <= 12 ? hourTimeSlot : hourTimeSlot - 12;
      
      hourValueBox.setSelectedItem(val);
      minuteValueBox.setSelectedItem(minuteStr);
      // This is set last; JComboBox fires its action event on this call, so the final
      // computeTimeFromSlider run sees the complete new selection.
      ampmBox.setSelectedItem(ampmval);
  
}
    
    
    

    public void setListener(EmbeddedDateInfoChanged listener) {
        this.listener = listener;
    }
    
    
    


    /**
     * Rebuilds the time from the live boxes, so a missing selection or non-numeric hour text
     * throws here. Each run recomputes from the boxes alone, so repeated runs give the same time,
     * but each run calls the listener.
     */
    private void computeTimeFromSlider() {
        String mm = ampmBox.getSelectedItem().toString();
        Integer hourValue = Integer.parseInt(hourValueBox.getSelectedItem().toString());
        Integer minute = minuteValueBox.getSelectedIndex();

        if (mm.equalsIgnoreCase("AM") && (hourValue) < 12) {
        }
        // 12 AM becomes hour 0; AM hours 1 to 11 keep their value.
        if (mm.equalsIgnoreCase("AM") && hourValue == 12) {
            hourValue = 0;
        }
        // PM hours 1 to 11 gain 12, so 3 PM becomes 15, and 12 PM stays 12.
        if (mm.equalsIgnoreCase("PM") && hourValue < 12) {
            hourValue = hourValue + 12;
        }
        if (mm.equalsIgnoreCase("PM") && hourValue == 12) {
            hourValue = 12;
        }
        timeToSendCalendar.set(Calendar.HOUR_OF_DAY, hourValue);
        timeToSendCalendar.set(Calendar.MINUTE, minute);
        timeToSendCalendar.set(Calendar.SECOND, 00);
        timeLabel.setText(CommonDateUtils.formatTime(getTimeValue()));
        
        // Skipped when no listener is set; otherwise it is called once per run.
        if(listener!=null)
            listener.onDateUpdated(0, "", getTimeValue());
        
    }




    
    /**
     * Keeps the day and milliseconds of the given date and takes hour and minute from the boxes as
     * they are now. For example, 5 PM with minute index 30 gives 17:30:00 on that day.
     */
    public Date getDateTimeFor(Date date) {
          Calendar rToSendCalendar = Calendar.getInstance();
          rToSendCalendar.setTime(date);
          rToSendCalendar.set(Calendar.HOUR_OF_DAY, getHour());
          rToSendCalendar.set(Calendar.MINUTE, getMinute());
          rToSendCalendar.set(Calendar.SECOND, 00);
          return rToSendCalendar.getTime();
    }
    
    
    /**
     * Returns a new Date from the stored calendar, so it reflects the last computeTimeFromSlider
     * run, not the boxes.
     */
    @Override
    public Date getTimeValue() {
        return timeToSendCalendar.getTime();        
    }
    
    
    /**
     * Returns a new Date: the given day with the stored hour and minute and zero seconds. Unlike
     * getDateTimeFor it reads timeToSendCalendar, and it changes neither the boxes nor the stored
     * time.
     */
    public Date setTime(Date dateCal) {
          Calendar rToSendCalendar = Calendar.getInstance();
          rToSendCalendar.setTime(dateCal);
          rToSendCalendar.set(Calendar.HOUR_OF_DAY, timeToSendCalendar.get(Calendar.HOUR_OF_DAY));
          rToSendCalendar.set(Calendar.MINUTE, timeToSendCalendar.get(Calendar.MINUTE));
          rToSendCalendar.set(Calendar.SECOND, 00);
          return rToSendCalendar.getTime();        
    }
    
    



    /**
     * Returns the selected hour converted to the 24-hour clock.
     */
    public int getHour() {
        // Uses the same 12-to-24-hour rules as computeTimeFromSlider, so 12 AM returns 0 and 12 PM
        // returns 12; the two copies must be kept in step.
        String mm = ampmBox.getSelectedItem().toString();
        Integer hourValue = Integer.parseInt(hourValueBox.getSelectedItem().toString());
        Integer minute = minuteValueBox.getSelectedIndex();

        if (mm.equalsIgnoreCase("AM") && (hourValue) < 12) {
        }
        if (mm.equalsIgnoreCase("AM") && hourValue == 12) {
            hourValue = 0;
        }
        if (mm.equalsIgnoreCase("PM") && hourValue < 12) {
            hourValue = hourValue + 12;
        }
        if (mm.equalsIgnoreCase("PM") && hourValue == 12) {
            hourValue = 12;
        }
        return hourValue;
    }






    /**
     * Returns the selected index of the minute box, but it still parses the hour and AM/PM boxes,
     * so it throws in the same cases as getHour.
     */
    public int getMinute() {
        String mm = ampmBox.getSelectedItem().toString();
        Integer hourValue = Integer.parseInt(hourValueBox.getSelectedItem().toString());
        Integer minute = minuteValueBox.getSelectedIndex();

        if (mm.equalsIgnoreCase("AM") && (hourValue) < 12) {
        }
        if (mm.equalsIgnoreCase("AM") && hourValue == 12) {
            hourValue = 0;
        }
        if (mm.equalsIgnoreCase("PM") && hourValue < 12) {
            hourValue = hourValue + 12;
        }
        if (mm.equalsIgnoreCase("PM") && hourValue == 12) {
            hourValue = 12;
        }
        return minute;
    }

    
    
    


    
    
    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        timeLabel = new JLabel();
        hourValueBox = new JComboBox<>();
        ampmBox = new JComboBox<>();
        minuteValueBox = new JComboBox<>();

        timeLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        timeLabel.setHorizontalAlignment(SwingConstants.CENTER);
        timeLabel.setHorizontalTextPosition(SwingConstants.CENTER);

        hourValueBox.setFont(UIFonts.get("SEGOE_UI_0_11"));
        hourValueBox.setModel(hourValueNumberModel);
        hourValueBox.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        // Each box has both an item listener and an action listener, so one user selection can run
        // computeTimeFromSlider several times.
        hourValueBox.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                hourValueBoxItemStateChanged(evt);
            }
        });
        hourValueBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                hourValueBoxActionPerformed(evt);
            }
        });

        ampmBox.setFont(UIFonts.get("SEGOE_UI_0_11"));
        ampmBox.setModel(new DefaultComboBoxModel<>(new String[]{"AM", "PM"}));
        ampmBox.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        ampmBox.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                ampmBoxItemStateChanged(evt);
            }
        });
        ampmBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                ampmBoxActionPerformed(evt);
            }
        });

        minuteValueBox.setFont(UIFonts.get("SEGOE_UI_0_11"));
        minuteValueBox.setModel(minuteValueNumberModel);
        minuteValueBox.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        minuteValueBox.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                minuteValueBoxItemStateChanged(evt);
            }
        });
        minuteValueBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                minuteValueBoxActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The hour and minute boxes stretch from zero width, with preferred widths of 46 and 52;
        // the AM/PM box and the 64-wide label keep fixed sizes.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(hourValueBox, 0, 46, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(minuteValueBox, 0, 52, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(ampmBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(timeLabel, GroupLayout.PREFERRED_SIZE, 64, GroupLayout.PREFERRED_SIZE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(hourValueBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(timeLabel, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
            .addComponent(ampmBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(minuteValueBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        );
    }// </editor-fold>//GEN-END:initComponents

    private void hourValueBoxItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_hourValueBoxItemStateChanged
        computeTimeFromSlider();
    }//GEN-LAST:event_hourValueBoxItemStateChanged

    private void ampmBoxItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_ampmBoxItemStateChanged
        computeTimeFromSlider();
    }//GEN-LAST:event_ampmBoxItemStateChanged

    private void minuteValueBoxItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_minuteValueBoxItemStateChanged
        computeTimeFromSlider();
    }//GEN-LAST:event_minuteValueBoxItemStateChanged

    private void hourValueBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_hourValueBoxActionPerformed
        computeTimeFromSlider();
    }//GEN-LAST:event_hourValueBoxActionPerformed

    private void minuteValueBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_minuteValueBoxActionPerformed
        computeTimeFromSlider();
    }//GEN-LAST:event_minuteValueBoxActionPerformed

    private void ampmBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_ampmBoxActionPerformed
        computeTimeFromSlider();
    }//GEN-LAST:event_ampmBoxActionPerformed
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JComboBox ampmBox;
    private JComboBox hourValueBox;
    private JComboBox minuteValueBox;
    private JLabel timeLabel;
    // End of variables declaration//GEN-END:variables



}
