/*
 * Shows a panel where the user checks the local date and time against the store's opening and
 * closing times and, when one was loaded, a cloud server time. The constructor fills every label
 * from the shared UIContext. If the cloud time is more than 2 minutes off, it shows a warning and
 * disables the confirm controls. On a server point it also stamps the current time as the server
 * time. Both buttons route through actionPerformed: confirming may turn off future timing warnings
 * and closes the panel, while declining logs the user out, hides the main frame and ends the
 * process.
 */
package com.daldevex.harmony;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.datasources.DatabaseConnectSettings;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.database.DatabaseFactory;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.entities.ShopInfo;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton;

import ha.lang.L;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JSeparator;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

/**
 * The panel is the ActionListener for both of its buttons. Its labels start with placeholder text
 * from initComponents, which the constructor overwrites. The cloud time and alerts labels are the
 * exception: they keep their defaults when no data was loaded.
 */
public class DateTimeConfirmationPanel extends Theme_F9F9F9_HarmonyPanel implements ActionListener{


    /**
     * initComponents must run first, because every label and button used below is created there
     * and would still be null before it.
     */
    public DateTimeConfirmationPanel() {
        initComponents();
        //Load Date
        //=============================
        String dateStr=CommonDateUtils.formatDate4x(new java.util.Date());
        dateLabel.setText(L.say("Date: #1", dateStr));
        //Load Time
        //=============================
        String timeStr=CommonDateUtils.formatTime(new java.util.Date());
        timeLabel.setText(L.say("Time: #1", timeStr));
        
        //Load Opening Time
        //=============================
        String openingTime=CommonDateUtils.formatTime(UIContext.get().getStoreOpeningTime());
        // Opening and closing times come from UIContext and use the same time formatter as the
        // local time, so the user can compare them directly.
        openingTimeLabel1.setText(L.say("Time: #1", openingTime));
        
        //Load Closing Time
        //=============================
        String closingTime=CommonDateUtils.formatTime(UIContext.get().getStoreClosingTime());
        closingTimeLabel.setText(L.say("Time: #1", closingTime));

        //Load Cloud/Server Time
        //=============================
        if(UIContext.get().getServerCloudTime()!=null){
            // This block runs only when a cloud time was loaded. Otherwise cloudTimeLabel keeps
            // its "(Cloud offline - Check network)" default and no drift check happens.
            System.out.println("Cloud time: "+UIContext.get().getServerCloudTime());
            //######### Calculate Cloud Time
                    //Count Mins Difference between request time and the time at loading from cloud
                    int mins=CommonDateUtils.countMinutesBetweenDates(UIContext.get().getServerRequestCompleteTime(), UIContext.get().getServerCloudTime());
                    //Add the mins elapsed since the request completed to the loaded cloud time
                    int elapsedMins=CommonDateUtils.countMinutesBetweenDates(UIContext.get().getServerRequestCompleteTime(), new Date());
                    // The two minute counts differ in meaning. mins is the drift between local and
                    // cloud time at the moment the request completed, and it alone drives the
                    // warning below. elapsedMins is only the age of that reading, used to move the
                    // displayed time forward.
                    String cloudTime=CommonDateUtils.formatDateNTime(CommonDateUtils.nextNMinutes(UIContext.get().getServerCloudTime(), elapsedMins));
                    // The shown cloud time is the loaded cloud time moved forward by the minutes
                    // elapsed since the request completed. If 3 minutes have passed and the cloud
                    // time is 10:00, the label reads 10:03.
                    cloudTimeLabel.setText(L.say("Time: #1", cloudTime));
            //######### Inform If Out Of Sync By More Than 2 Mins
            if(Math.abs(mins)>2){
                //Inform About Error
                NiceDialogInteractionManager.alertInfo(L.sayInHTML(
                        "<b>Note:</b>CLOUD SERVER TIME IS OUT OF SYNC WITH YOUR LOCAL"
                        + "SERVER TIME by #1 mins This could affect the accuracy of your cloud reports and transactions. "
                        + "Please it is recommended to adjust your PC time before continue", mins));
                // Drift in either direction counts because of Math.abs, so 3 or -3 disables these
                // controls while 2 does not. That leaves only the cancel button, which exits the
                // program.
                okButton.setEnabled(false);
                timeCheck.setEnabled(false);
            }
        }
        
        //Load Remote Info Alerts
        //=============================
        if(UIContext.get().getRemoteInfoAlert()!=null){
            // Replaces the "None yet" default only when UIContext holds a remote alert.
            serverAlertsNoticeLabel.setText(L.sayInSimpleHTML("#1", UIContext.get().getRemoteInfoAlert()));
        }
        
        //Save Server Time
        //=================================
        if(!UIContext.get().hasSubscriptionPassed()){
            // This is reached only while the subscription has not passed. An expired subscription
            // only changes the prompt text and does not disable any control itself.
            if(UIContext.get().isServerPoint()){
                ShopInfo shopInfo = UIContext.get().loadShopInfo();
                // The time stored on the loaded ShopInfo and published under the "server.time" key
                // is the moment this panel was built, not the moment the user confirms.
                shopInfo.setLastServerTime(new Date());
                HADataBinder.set("server.time", new Date());
                jLabel2.setText("This is SERVER. Time: Is this Date & Time correct?");
            }else{
                //Indicate Normal Point
                jLabel2.setText("Plus One Point Time: Is this Date & Time correct?");
            }
        }else{
            jLabel2.setText("Please subscribe to continue");
        }
    }
    
    @Override
    public void refreshView() {
        // Focus goes to the confirm button so a keypress accepts the time. cancelButton is made
        // non-focusable in initComponents, so focus does not land on the exit path.
        okButton.requestFocus();
        okButton.requestFocusInWindow();
    }
    
    

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Every component is created before any property or layout call. Both GroupLayout groups
        // below refer to each one, so removing a component here means removing it from both groups
        // too.
        theme_F9F9F9_HarmonyPanel1 = new Theme_F9F9F9_HarmonyPanel();
        jLabel1 = new JLabel();
        jSeparator1 = new JSeparator();
        jLabel2 = new JLabel();
        dateLabel = new JLabel();
        timeLabel = new JLabel();
        jToolBar1 = new JToolBar();
        okButton = new FadeButton();
        jSeparator2 = new JToolBar.Separator();
        cancelButton = new FadeButton();
        errorNoticeLabel = new JLabel();
        jLabel3 = new JLabel();
        openingTimeLabel1 = new JLabel();
        jLabel4 = new JLabel();
        closingTimeLabel = new JLabel();
        timeCheck = new JCheckBox();
        cloudTimeLabel = new JLabel();
        jLabel6 = new JLabel();
        errorNoticeLabel1 = new JLabel();
        serverAlertsNoticeLabel = new JLabel();

        theme_F9F9F9_HarmonyPanel1.setIgnoreAutoComponentSettings(true);

        jLabel1.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        jLabel1.setText("Date/Time Confirmation");

        jLabel2.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        jLabel2.setText("Your System Time: Is this Date & Time correct?");

        dateLabel.setFont(UIFonts.get("SEGOE_UI_1_17")); // NOI18N
        // Placeholder only: the constructor replaces it with the formatted current date, as it
        // does for the other time labels.
        dateLabel.setText("Date : 12 - 12 - 17");

        timeLabel.setFont(UIFonts.get("SEGOE_UI_1_17")); // NOI18N
        timeLabel.setText("Time : 12 - 12 - 17");

        jToolBar1.setBorder(null);
        jToolBar1.setFloatable(false);
        jToolBar1.setOpaque(false);

        // If this image is missing from the classpath, getResource returns null and constructing
        // the icon throws, so the panel cannot be built.
        okButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/knob_green16.png"))); // NOI18N
        okButton.setText("Yes, it is correct");
        okButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        okButton.setOpaque(false);
        // The panel registers itself on both buttons, and actionPerformed routes each event by
        // comparing its source with okButton and cancelButton.
        okButton.addActionListener(this);
        jToolBar1.add(okButton);
        jToolBar1.add(jSeparator2);

        cancelButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/knob_grey16.png"))); // NOI18N
        cancelButton.setText("No, let me correct it");
        // Keeping cancel out of the focus cycle lets keyboard focus stay on okButton, as
        // refreshView expects.
        cancelButton.setFocusable(false);
        cancelButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        cancelButton.setOpaque(false);
        cancelButton.addActionListener(this);
        jToolBar1.add(cancelButton);

        errorNoticeLabel.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        errorNoticeLabel.setForeground(new Color(255, 0, 0));
        errorNoticeLabel.setText("Storeharmony Alerts");
        errorNoticeLabel.setVerticalAlignment(SwingConstants.TOP);

        jLabel3.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        jLabel3.setText("Your Opening Time");

        openingTimeLabel1.setFont(UIFonts.get("SEGOE_UI_1_17")); // NOI18N
        openingTimeLabel1.setText("Time : 12 - 12 - 17");

        jLabel4.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        jLabel4.setText("Your Closing Time");

        closingTimeLabel.setFont(UIFonts.get("SEGOE_UI_1_17")); // NOI18N
        closingTimeLabel.setText("Time : 12 - 12 - 17");

        timeCheck.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        // Only the confirm handler reads this box. The constructor disables it together with
        // okButton when the drift exceeds 2 minutes.
        timeCheck.setText("Timing is in order. Dont ask again for this account");
        timeCheck.setOpaque(false);

        cloudTimeLabel.setFont(UIFonts.get("SEGOE_UI_1_17")); // NOI18N
        // This text stays on screen whenever no cloud time was loaded, because the constructor
        // sets cloudTimeLabel only inside its non-null cloud time check.
        cloudTimeLabel.setText("Time : (Cloud offline - Check network)");

        jLabel6.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        jLabel6.setText("StoreHarmony Cloud Time");

        errorNoticeLabel1.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        errorNoticeLabel1.setForeground(new Color(255, 0, 0));
        errorNoticeLabel1.setText("<html><b>Note:</b> Working on a computer with wrong system time could corrupt your transactions and reports. Please confirm to continue</html>");
        errorNoticeLabel1.setVerticalAlignment(SwingConstants.TOP);

        serverAlertsNoticeLabel.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        serverAlertsNoticeLabel.setForeground(new Color(255, 0, 0));
        serverAlertsNoticeLabel.setText("None yet");
        serverAlertsNoticeLabel.setVerticalAlignment(SwingConstants.TOP);

        // The inner themed panel holds every control in one column. Most rows stretch from a
        // preferred width of 378, while dateLabel is fixed at 177 and timeLabel takes the rest of
        // that row.
        GroupLayout theme_F9F9F9_HarmonyPanel1Layout = new GroupLayout(theme_F9F9F9_HarmonyPanel1);
        theme_F9F9F9_HarmonyPanel1.setLayout(theme_F9F9F9_HarmonyPanel1Layout);
        theme_F9F9F9_HarmonyPanel1Layout.setHorizontalGroup(theme_F9F9F9_HarmonyPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(theme_F9F9F9_HarmonyPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(theme_F9F9F9_HarmonyPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jSeparator1)
                    .addComponent(jLabel2, GroupLayout.DEFAULT_SIZE, 378, Short.MAX_VALUE)
                    .addComponent(jToolBar1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 378, Short.MAX_VALUE)
                    .addComponent(errorNoticeLabel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 378, Short.MAX_VALUE)
                    .addComponent(jLabel3, GroupLayout.DEFAULT_SIZE, 378, Short.MAX_VALUE)
                    .addComponent(openingTimeLabel1, GroupLayout.DEFAULT_SIZE, 378, Short.MAX_VALUE)
                    .addComponent(jLabel4, GroupLayout.DEFAULT_SIZE, 378, Short.MAX_VALUE)
                    .addComponent(closingTimeLabel, GroupLayout.DEFAULT_SIZE, 378, Short.MAX_VALUE)
                    .addComponent(jLabel6, GroupLayout.DEFAULT_SIZE, 378, Short.MAX_VALUE)
                    .addComponent(cloudTimeLabel, GroupLayout.DEFAULT_SIZE, 378, Short.MAX_VALUE)
                    .addGroup(theme_F9F9F9_HarmonyPanel1Layout.createSequentialGroup()
                        .addComponent(timeCheck)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addGroup(theme_F9F9F9_HarmonyPanel1Layout.createSequentialGroup()
                        .addComponent(dateLabel, GroupLayout.PREFERRED_SIZE, 177, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(timeLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addComponent(errorNoticeLabel1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 378, Short.MAX_VALUE)
                    .addComponent(serverAlertsNoticeLabel, GroupLayout.DEFAULT_SIZE, 378, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Top to bottom: title, separator, prompt, date and time on one baseline, cloud time,
        // opening time, closing time, alerts, notes, checkbox and buttons. serverAlertsNoticeLabel
        // is the only row given a preferred height (81) with Short.MAX_VALUE as its maximum, so
        // extra height goes to the alert text.
        theme_F9F9F9_HarmonyPanel1Layout.setVerticalGroup(theme_F9F9F9_HarmonyPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(theme_F9F9F9_HarmonyPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(theme_F9F9F9_HarmonyPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(dateLabel)
                    .addComponent(timeLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel6)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cloudTimeLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel3)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(openingTimeLabel1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel4)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(closingTimeLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(errorNoticeLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(serverAlertsNoticeLabel, GroupLayout.DEFAULT_SIZE, 81, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(errorNoticeLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(timeCheck)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // The outer layout makes the inner themed panel fill this panel on both axes with no gap.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(theme_F9F9F9_HarmonyPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(0, 0, 0))
        );
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(theme_F9F9F9_HarmonyPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents

    @Override
    public void actionPerformed(ActionEvent evt) {
        // Sources are compared by identity, and events from any other source are ignored.
        if(evt.getSource()==okButton) {
            okButtonActionPerformed(evt);
        }else if(evt.getSource()==cancelButton) {
            cancelButtonActionPerformed(evt);
        }
    }

    private void okButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_okButtonActionPerformed
        
        //Disable Time Confirmation Warning if user checks dont ask again
        if(timeCheck.isSelected()){
            // Only a ticked box changes the setting; leaving it unticked never turns the warning
            // back on.
            HADataBinder.setByUser("enable.timing.warning.alert", false);
        }
        //Check Actual Cloud Server Time
        if(UIContext.get().getServerCloudTime()!=null){
            //Count Mins Difference between request time and the time at loading from cloud
            int mins=CommonDateUtils.countMinutesBetweenDates(UIContext.get().getServerRequestCompleteTime(), UIContext.get().getServerCloudTime());
            // This tolerance is 10 minutes, wider than the constructor's 2. The values are read
            // again from UIContext, and the warning does not stop the panel from closing
            // afterwards.
            if(Math.abs(mins)>10){
                //Inform About Error
                NiceDialogInteractionManager.alertInfo(L.say("Your time is not well synched with the cloud time. This may cause issues with your cloud report back by about 10 mins", ""));
            }
        }
        // close() is inherited, and it runs whether or not the warning was shown.
        close();
    }//GEN-LAST:event_okButtonActionPerformed

    private void cancelButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed
        // The order here is: record the logout reason, close the panel, log the database settings,
        // hide and dispose the main frame if UIContext has one, then end the JVM with status 0.
        UIContext.get().logoutUser("User Exited To Program to correct time");
        close();
        DatabaseConnectSettings sets = UIContext.get().getDatabaseSettings(this);
        Global.log(this, sets);
        //Close main frame and exit
        JFrame frame= UIContext.get().getDefFrame("Main");
        if(frame!=null){
            frame.setVisible(false);
            frame.dispose();
        }
        // System.exit ends the process even while other windows or threads are still running, so
        // nothing placed after it in this handler would run.
        System.exit(0);
    }//GEN-LAST:event_cancelButtonActionPerformed
    /**
     * Hides and disposes the main frame, then disconnects and stops the database engine for the
     * configured type. Any exception is logged and swallowed, so the steps after a failing one are
     * skipped.
     */
    private void exitApp(){
         try{
        System.out.println("Exit After Action");
        JFrame frame= UIContext.get().getDefFrame("Main");
        if(frame!=null){
            frame.setVisible(false);
            frame.dispose();
        }
        DatabaseConnectSettings sets = UIContext.get().getDatabaseSettings(this);
        com.daldevex.data.operations.Global.log(this, sets);
        if(sets!=null){
            // The disconnect comes before stopEngine, so the connection is closed while the engine
            // still runs. Both steps are skipped when no settings are found.
            DatabaseFactory.getDB(sets.getDbType()).disconnect();
            DatabaseFactory.getDB(sets.getDbType()).stopEngine();
        }
        }catch(Exception ex){
            com.daldevex.data.operations.Global.log(this, ex);
        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private FadeButton cancelButton;
    private JLabel closingTimeLabel;
    private JLabel cloudTimeLabel;
    private JLabel dateLabel;
    private JLabel errorNoticeLabel;
    private JLabel errorNoticeLabel1;
    private JLabel jLabel1;
    /**
     * Prompt text set by the constructor according to subscription state and server role.
     */
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel6;
    private JSeparator jSeparator1;
    private JToolBar.Separator jSeparator2;
    private JToolBar jToolBar1;
    /**
     * The constructor disables this button when the cloud drift exceeds 2 minutes, leaving cancel
     * as the only way forward.
     */
    private FadeButton okButton;
    private JLabel openingTimeLabel1;
    private JLabel serverAlertsNoticeLabel;
    private Theme_F9F9F9_HarmonyPanel theme_F9F9F9_HarmonyPanel1;
    private JCheckBox timeCheck;
    private JLabel timeLabel;
    // End of variables declaration//GEN-END:variables
}
