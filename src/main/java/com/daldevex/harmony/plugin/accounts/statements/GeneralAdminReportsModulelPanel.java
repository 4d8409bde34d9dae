/*
 * Builds and drives a tabbed panel of sales report tables, with one tab per open reporting module,
 * each tab showing a TableReportPlainPanel built by that module. configureAll must be called after
 * construction to open the first tabs; which tabs it opens depends on the current user's rights
 * and on a per-user saved list of report keys. Two maps, tableMap (report key to table) and
 * moduleIndexList (tab index to report key), must stay in step with the tabs, because the search,
 * close and cloud-report handlers find tables and keys through them. Every query passes the shared
 * additionalParams map, whose "sorttype" entry follows the sort checkbox. A static refresh plug
 * re-queries the "general" report until its table stops being displayable.
 */
package com.daldevex.harmony.plugin.accounts.statements;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.HarmonyActionExecutor;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.devices.printers.ThermalReceiptPrinting;
import com.daldevex.harmony.plugin.accounts.hr.UserKeyComboModel;
import com.daldevex.harmony.plugin.accounts.sales.AggregateInvoiceThermalPrint;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_99CC00_HarmonyPanel;
import com.daldevex.harmony.salespoint.actions.UploadTodayReportAction;
import com.daldevex.harmony.settings.HASettingsRegistry;
import com.daldevex.harmony.settings.HardwareSettings;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;
import com.daldevex.salespoint.operations.sales.reports.ReportListState;
import com.daldevex.salespoint.operations.sales.reports.TagsListPack;
import com.google.gson.Gson;
import com.michaelbaranov.microba.calendar.DatePicker;

import java.beans.PropertyVetoException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;

/**
 * Report browser panel: the top row picks a report, date range and tracked staff member, the
 * centre holds one tab per report, and the bottom row searches invoices and sets the sort order
 * and combined-results flag used by every query.
 */
public class GeneralAdminReportsModulelPanel extends Theme_99CC00_HarmonyPanel {

    /**
     * Open report tables keyed by report key; every re-query and search loops over this map, so a
     * table missing from it is never refreshed.
     */
    private Map<String, TableReportPlainPanel> tableMap;
    /**
     * Tab position to report key, used by the close and cloud-report popup actions to learn which
     * report the selected tab shows; entries must be shifted down whenever a tab is removed.
     */
    private Map<Integer, String> moduleIndexList;

    /**
     * Extra query parameters handed to every module call; it holds "sorttype", which the sort
     * checkbox keeps up to date.
     */
    private Map<String, Object> additionalParams;
    /**
     * Saved list of report keys reopened by configureAll for admin-level users, stored per user
     * under "report.modlist1".
     */
    private ReportListState reportList;
    /**
     * Report keys chosen for the daily cloud report; it is only loaded in the admin branch of
     * configureAll, so it stays null for other users.
     */
    private TagsListPack emailReportList;

    private ButtonGroup accountOptionsButtonGroup;

    /**
     * Top row holding the report picker, date pickers and staff combo; configureAll hides it for
     * users without any reporting rights.
     */
    private PlainThemePanel adminPanel;
    private JToolBar generalOptionBar;
    private javax.swing.JToolBar jToolBar6;
    private javax.swing.JComboBox reportTypeCombo;
    private javax.swing.JCheckBox showCombinedCheck;
    private javax.swing.JCheckBox sortOrderCheck;

    private javax.swing.JComboBox salesAttendantCombo;
    private javax.swing.JButton searchRecordButton;
    
    private com.michaelbaranov.microba.calendar.DatePicker endDateField;
    private com.michaelbaranov.microba.calendar.DatePicker startDateField;
    private javax.swing.JTabbedPane jTabbedPane1;

    private javax.swing.JLabel jLabel1, jLabel2, jLabel3,jLabel4;
    private javax.swing.JButton printReportButton, syncReportButton;
    private TGrayThemeSimplePanel panelSurface;
    private FadeTextField searchStockField;

    private JPopupMenu reportPopupMenu;
    private JMenuItem addToCloudReportItem, removeFromDailyCloudReport, closeReportItem;

    /**
     * Creates new form GeneralAdminReportsModulelPanel
     */
    public GeneralAdminReportsModulelPanel() {
            System.out.println("Builidng components 1");
        initComponents();
            System.out.println("Builidng components 2");
        tableMap = new HashMap<>();
        moduleIndexList = new HashMap<>();
            System.out.println("Builidng components 3");
        additionalParams = new HashMap<>();
        // Starts true to match sortOrderCheck, which is selected when initComponents creates it,
        // so the first queries already sort the same way the checkbox shows.
        additionalParams.put("sorttype", true);

    }

    /**
     * Builds the report tabs. Admin, accounts and manager users get the saved,
     * configurable list of reports; other users get a fixed set of reports
     * for the current day.
     */
    public void configureAll() {

        System.out.println("Configuring...1");

        // The current user's flags choose between the fixed report set below and the saved,
        // configurable list in the else branch.
        UserKeys activeUser = UIContext.get().loadCurrentUser();

        //Simplified view for users without admin, accounts or manager rights.
        if (!activeUser.isAdmin() && !activeUser.isAccounts() && !activeUser.isManager() && !UIContext.get().hasRole("ADMIN_can_access_sales_reports")) {

            List<ReportingModule> basic;
            // Users with the collate role keep the date and staff row but lose the report picker,
            // cannot toggle combined results on at first, and get the same default modules an
            // admin starts with.
            if (UIContext.get().hasRole("SALES_can_collate_reports")) {
                showCombinedCheck.setEnabled(true);
                showCombinedCheck.setSelected(false);

                jLabel1.setVisible(false);
                reportTypeCombo.setVisible(false);

                reportTypeCombo.setVisible(false);
                basic = ReportModuleRegistry.get().getDefaultModulesForAdminUser();

            } else {
                showCombinedCheck.setEnabled(false);
                showCombinedCheck.setSelected(false);

                adminPanel.setVisible(false);
                // Without the collate role the whole top row disappears, so the user cannot change
                // dates, staff member or report, and only the basic module set is shown.
                basic = ReportModuleRegistry.get().getModulesForBasicUser();

            }

            // Each module is queried for today as both start and end date, with the active user as
            // both viewer and tracked user and combined results off; this branch records no
            // entries in moduleIndexList.
            for (final ReportingModule reportModule : basic) {
                final TableReportPlainPanel moduleTable = reportModule.getReportTable(activeUser, activeUser, new Date(), new Date(), false, additionalParams);
moduleTable.setEmailReportBundle(reportModule, new Date(), new Date());
                // Tabs are added through invokeLater, which runs queued tasks in order, so tabs
                // appear in loop order, while tableMap is filled right away so later handlers can
                // find the tables.
                SwingUtilities.invokeLater(new Runnable() {

                    @Override
                    public void run() {
                        jTabbedPane1.addTab(reportModule.getReportTitle(), ImageResources.get().findIcon("cartn_out32.png"), moduleTable);
                    }
                });

                tableMap.put(reportModule.getReportKey(), moduleTable);

            }

        } else {

            // The staff combo was pre-selected with the current user in initComponents, so the
            // first admin query tracks that user unless the selection changed.
            final UserKeys trackingUser = (UserKeys) salesAttendantCombo.getSelectedItem();
            DateDimension dd = new DateDimension(startDateField.getDate(), endDateField.getDate());
            // The module at registry index 0 always becomes the first tab;
            // closeReportItemActionPerformed refuses to close index 0, so this tab stays open.
            final ReportingModule module = (ReportingModule) ReportModuleRegistry.get().getElementAt(0);
            final TableReportPlainPanel generalDisplayTable = module.getReportTable(activeUser, trackingUser, dd.getStartDate(), dd.getEndDate(), showCombinedCheck.isSelected(), additionalParams);
            SwingUtilities.invokeLater(new Runnable() {

                @Override
                public void run() {

                    showCombinedCheck.setEnabled(true);
                    showCombinedCheck.setSelected(true);
                    adminPanel.setVisible(true);
                    jTabbedPane1.addTab(module.getReportTitle(), ImageResources.get().findIcon("cartn_out32.png"), generalDisplayTable);
                    // The index is read on the event thread right after addTab, so the count
                    // already includes the new tab; with no tabs yet, the count is 1 and the
                    // stored index is 0.
                    moduleIndexList.put(jTabbedPane1.getTabCount() - 1, module.getReportKey());

                }
            });
            tableMap.put(module.getReportKey(), generalDisplayTable);

            // A null result from Gson is taken below as a first run with no saved list.
            String json = HADataBinder.getAsJsonByUser("report.modlist1");
            System.out.println("JSON: " + json);
            reportList = new Gson().fromJson(json, ReportListState.class);

            //Loads the email report list.
            String emailjson = HADataBinder.getAsJsonByUser("cloud.report.modlist1");
            System.out.println("emailjson JSON: " + emailjson);
            emailReportList = new Gson().fromJson(emailjson, TagsListPack.class);
            // When no cloud list exists an empty one is saved: to the shared setting for admins,
            // otherwise per user, the same choice the add and remove popup handlers make when they
            // save it.
            if (emailReportList == null) {
                emailReportList = new TagsListPack();
                if (UIContext.get().isAdmin()) {
                    HADataBinder.setAsJSonObject("cloud.report.modlist1", emailReportList);
                } else {
                    HADataBinder.setAsJSonObjectByUser("cloud.report.modlist1", emailReportList);
                }

            }
            // First run: the default admin modules are opened for today, each key is appended to
            // the new list, and the list is saved again after every module, so the next
            // configureAll reopens the same tabs through the else branch.
            if (reportList == null) {
                reportList = new ReportListState();
                HADataBinder.setAsJSonObjectByUser("report.modlist1", reportList);
                List<ReportingModule> basic = ReportModuleRegistry.get().getDefaultModulesForAdminUser();
                for (final ReportingModule reportModule : basic) {
                    final TableReportPlainPanel moduleTable = reportModule.getReportTable(activeUser, activeUser, new Date(), new Date(), false, additionalParams);
                    moduleTable.setEmailReportBundle(reportModule, new Date(), new Date());
                    SwingUtilities.invokeLater(new Runnable() {

                        @Override
                        public void run() {
                            jTabbedPane1.addTab(reportModule.getReportTitle(), ImageResources.get().findIcon("cartn_out32.png"), moduleTable);
                            // Indexes are derived from the count at the moment each queued task
                            // runs; with the first tab at 0, the defaults get 1, 2 and so on in
                            // loop order.
                            moduleIndexList.put(jTabbedPane1.getTabCount() - 1, reportModule.getReportKey());
                            System.out.println("Adding index..." + (jTabbedPane1.getTabCount() - 1));
                        }
                    });

                    tableMap.put(reportModule.getReportKey(), moduleTable);

                    reportList.addModule(reportModule.getReportKey());

                    HADataBinder.setAsJSonObjectByUser("report.modlist1", reportList);
                }

            } else {
                // Saved keys are resolved back to modules through loadTweak and queried with the
                // picker dates, the tracked user and the combined flag; tab order after the first
                // tab follows the saved list order.
                List<String> moduleIds = reportList.getReportModules();
                for (final String moduleid : moduleIds) {
                    final ReportingModule reportModule = ReportModuleRegistry.get().loadTweak(moduleid);
                    final TableReportPlainPanel moduleTable = reportModule.getReportTable(activeUser, trackingUser, dd.getStartDate(), dd.getEndDate(), showCombinedCheck.isSelected(), additionalParams);
                    moduleTable.setEmailReportBundle(reportModule, dd.getStartDate(), dd.getEndDate());
                    SwingUtilities.invokeLater(new Runnable() {

                        @Override
                        public void run() {

                            jTabbedPane1.addTab(reportModule.getReportTitle(), ImageResources.get().findIcon("cartn_out32.png"), moduleTable);
                            // The tab index is stored under the saved id, while tableMap below
                            // uses the key the module reports about itself.
                            moduleIndexList.put(jTabbedPane1.getTabCount() - 1, moduleid);
                        }
                    });

                    tableMap.put(reportModule.getReportKey(), moduleTable);
                }
            }

        }

    }

    /**
     * Returns the attending staff for sales
     * @return UserKeys representing the staff
     */
    public UserKeys getAttendingStaff() {
        // The combo can hold no selection; the current user is returned then, so callers such as
        // the print handler always get a user.
        UserKeys attendantStaff = (UserKeys) this.salesAttendantCombo.getSelectedItem();
        if (attendantStaff == null) {
            return UIContext.get().loadCurrentUser();
        }
        return attendantStaff;
    }

    @Override
    public void refreshView() {

        // No work beyond the superclass refresh; the report tables are only re-queried through the
        // search and item handlers.
        super.refreshView();

    }

    /**
     * Creates every widget, wires each listener to its handler method and lays out the panel:
     * admin row at top, tabs in the middle, a note, then the invoice search row. It must run
     * before configureAll, which reads the combos, pickers and checkbox it builds.
     */
    private void initComponents() {

    	accountOptionsButtonGroup = new javax.swing.ButtonGroup();

        generalOptionBar = new JToolBar();
        printReportButton = new javax.swing.JButton();
        syncReportButton = new javax.swing.JButton();
        // Popup menu shown by a popup-trigger release on the tab strip; all three items act on the
        // currently selected tab.
        reportPopupMenu = new javax.swing.JPopupMenu();
        addToCloudReportItem = new javax.swing.JMenuItem();
        removeFromDailyCloudReport = new javax.swing.JMenuItem();
        closeReportItem = new javax.swing.JMenuItem();
        panelSurface = new TGrayThemeSimplePanel();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        adminPanel = new PlainThemePanel();
        jToolBar6 = new javax.swing.JToolBar();
        salesAttendantCombo = new javax.swing.JComboBox<UserKeys>();
        searchRecordButton = new javax.swing.JButton();
        endDateField = new com.michaelbaranov.microba.calendar.DatePicker();
        jLabel3 = new javax.swing.JLabel();
        startDateField = new com.michaelbaranov.microba.calendar.DatePicker();
        reportTypeCombo = new javax.swing.JComboBox();
        jLabel1 = new javax.swing.JLabel();
        searchStockField = new FadeTextField();
        showCombinedCheck = new javax.swing.JCheckBox();
        jLabel2 = new javax.swing.JLabel();
        sortOrderCheck = new javax.swing.JCheckBox();
        jLabel4 = new JLabel();

        generalOptionBar.setFloatable(false);
        generalOptionBar.setRollover(true);
        generalOptionBar.setOpaque(false);

        printReportButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        printReportButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/print16.png"))); // NOI18N
        printReportButton.setText("Print Aggregates..");
        printReportButton.setFocusable(false);
        printReportButton.setOpaque(false);
        printReportButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                printReportButtonActionPerformed(evt);
            }
        });
        generalOptionBar.add(printReportButton);

        syncReportButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        syncReportButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cloudon16.png"))); // NOI18N
        syncReportButton.setText("Sync Report To Cloud");
        syncReportButton.setFocusable(false);
        syncReportButton.setOpaque(false);
        syncReportButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                syncReportButtonActionPerformed(evt);
            }
        });
        generalOptionBar.add(syncReportButton);

        addToCloudReportItem.setFont(UIFonts.get("SEGOE_UI_0_11"));
        addToCloudReportItem.setText("Include in Daily Cloud Report");
        addToCloudReportItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addToCloudReportItemActionPerformed(evt);
            }
        });
        reportPopupMenu.add(addToCloudReportItem);

        removeFromDailyCloudReport.setFont(UIFonts.get("SEGOE_UI_0_11"));
        removeFromDailyCloudReport.setText("Remove from Cloud Report");
        removeFromDailyCloudReport.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                removeFromDailyCloudReportActionPerformed(evt);
            }
        });
        reportPopupMenu.add(removeFromDailyCloudReport);

        closeReportItem.setFont(UIFonts.get("SEGOE_UI_0_11"));
        closeReportItem.setText("Close Report");
        closeReportItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                closeReportItemActionPerformed(evt);
            }
        });
        reportPopupMenu.add(closeReportItem);

        setApplyTranspenrencyPanel(false);
        setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        setThemeKey("F9F9F9");

        panelSurface.setBorder(BorderFactory.createEmptyBorder(5, 5, 12, 5));

        // Scroll layout keeps all report tabs on one row and adds scroll arrows when there are
        // many.
        jTabbedPane1.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
        jTabbedPane1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jTabbedPane1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                jTabbedPane1MouseReleased(evt);
            }
        });

        jToolBar6.setFloatable(false);
        jToolBar6.setOpaque(false);

        salesAttendantCombo.setModel(new UserKeyComboModel());
        salesAttendantCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        salesAttendantCombo.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Pre-selecting the current user gives configureAll and the first search a tracked user
        // without any input.
        salesAttendantCombo.setSelectedItem(UIContext.get().loadCurrentUser());
        salesAttendantCombo.setSelectedItem(UIContext.get().loadCurrentUser());
        jToolBar6.add(salesAttendantCombo);

        searchRecordButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/search24.png"))); // NOI18N
        searchRecordButton.setFocusable(false);
        searchRecordButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        searchRecordButton.setOpaque(false);
        searchRecordButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                searchRecordButtonActionPerformed(evt);
            }
        });
        jToolBar6.add(searchRecordButton);

        endDateField.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

        jLabel3.setFont(UIFonts.get("SEGOE_UI_1_11"));
        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel3.setText("To");

        startDateField.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Picking a start date also moves the end date to it, so a new start always gives a
        // one-day range until the end date is changed.
        startDateField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                startDateFieldActionPerformed(evt);
            }
        });

        // The registry itself is the combo model, so the combo lists modules in registry order and
        // getSelectedItem returns a ReportingModule, which the item and search handlers cast it
        // to.
        reportTypeCombo.setModel(ReportModuleRegistry.get());
        reportTypeCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        reportTypeCombo.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Choosing a report opens its tab, or jumps to it if it is already open.
        reportTypeCombo.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                reportTypeComboItemStateChanged(evt);
            }
        });

        jLabel1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel1.setText("Add A New Report");

        // Label, report combo, start date, "To", end date and the staff/search toolbar sit in one
        // row; only the report combo and toolbar grow with the width.
        GroupLayout adminPanelLayout = new GroupLayout(adminPanel);
        adminPanel.setLayout(adminPanelLayout);
        adminPanelLayout.setHorizontalGroup(
            adminPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(adminPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(reportTypeCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(startDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(endDateField, GroupLayout.PREFERRED_SIZE, 102, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        adminPanelLayout.setVerticalGroup(
            adminPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(startDateField, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
            .addComponent(jToolBar6, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
            .addGroup(adminPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(reportTypeCombo, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel1))
            .addComponent(endDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
        );

        searchStockField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        // Pressing Enter in the field runs the invoice search across all open tables.
        searchStockField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                searchStockFieldActionPerformed(evt);
            }
        });

        showCombinedCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        // Selected by default, which the admin branch of configureAll keeps; the basic branch
        // clears it before any query.
        showCombinedCheck.setSelected(true);
        showCombinedCheck.setText("Show Combined Results in Reports");
        showCombinedCheck.setOpaque(false);

        jLabel2.setFont(UIFonts.get("SEGOE_UI_0_11"));
        jLabel2.setText("Track a Sales Invoice");

        sortOrderCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
        sortOrderCheck.setSelected(true);
        sortOrderCheck.setText("Most Recent Items First");
        sortOrderCheck.setOpaque(false);
        // Both listeners write the same value, so whichever fires last leaves "sorttype" equal to
        // the checkbox state; tables are not re-queried until the next search.
        sortOrderCheck.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                sortOrderCheckItemStateChanged(evt);
            }
        });
        sortOrderCheck.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                sortOrderCheckActionPerformed(evt);
            }
        });

        jLabel4.setFont(UIFonts.get("SEGOE_UI_2_11"));
        jLabel4.setText("<html><b>Note:</b> Do not open too many reports at once to speed up loading times and Close Reports you wont need often</html>");

        GroupLayout panelSurfaceLayout = new GroupLayout(panelSurface);
        panelSurface.setLayout(panelSurfaceLayout);
        // The tabs take all leftover height, starting from a preferred 350, while the note and the
        // bottom row keep their preferred heights.
        panelSurfaceLayout.setHorizontalGroup(
            panelSurfaceLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(adminPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jTabbedPane1)
            .addGroup(GroupLayout.Alignment.TRAILING, panelSurfaceLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(searchStockField, GroupLayout.PREFERRED_SIZE, 234, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 21, Short.MAX_VALUE)
                .addComponent(sortOrderCheck)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(showCombinedCheck))
            .addComponent(jLabel4)
        );
        panelSurfaceLayout.setVerticalGroup(
            panelSurfaceLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panelSurfaceLayout.createSequentialGroup()
                .addComponent(adminPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 350, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(panelSurfaceLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(searchStockField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(showCombinedCheck)
                    .addComponent(jLabel2)
                    .addComponent(sortOrderCheck)))
        );

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(panelSurface, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(panelSurface, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }

    /**
     * Opens the chosen report if it is not yet open, then re-queries every open table with the
     * current dates, tracked user, combined flag and parameters.
     */
    private void searchRecordButtonActionPerformed(java.awt.event.ActionEvent evt) {
                     
        ReportingModule module = (ReportingModule) reportTypeCombo.getSelectedItem();
        UserKeys activeUser = UIContext.get().loadCurrentUser();
        UserKeys trackingUser = (UserKeys) salesAttendantCombo.getSelectedItem();
        DateDimension dd = new DateDimension(startDateField.getDate(), endDateField.getDate());
        // With no selected module nothing new is opened, but the open tables are still re-queried.
        if (module != null) {
            TableReportPlainPanel generalDisplayTable = tableMap.get(module.getReportKey());
            if (generalDisplayTable == null) {
                generalDisplayTable = module.getReportTable(activeUser, trackingUser, dd.getStartDate(), dd.getEndDate(), showCombinedCheck.isSelected(), additionalParams);
                // Runs on the event thread as an action listener, so the tab is added directly and
                // its index recorded from the new count.
                jTabbedPane1.addTab(module.getReportTitle(), ImageResources.get().findIcon("cartn_out32.png"), generalDisplayTable);
                moduleIndexList.put(jTabbedPane1.getTabCount() - 1, module.getReportKey());
                tableMap.put(module.getReportKey(), generalDisplayTable);
            }
        }
        // Each key is resolved to its module through loadTweak for every pass; the email bundle is
        // reset to the same dates, so it matches the rows now shown.
        Set<String> openModules = tableMap.keySet();
        for (String openModule : openModules) {
            TableReportPlainPanel openTable = tableMap.get(openModule);
            ReportingModule reportModule = ReportModuleRegistry.get().loadTweak(openModule);
            reportModule.updateReportModel(openTable, activeUser, trackingUser, dd.getStartDate(), dd.getEndDate(), showCombinedCheck.isSelected(), additionalParams);
            openTable.setEmailReportBundle(reportModule, dd.getStartDate(), dd.getEndDate());
        }
       
      
    }

    /**
     * The search-button query as a Runnable, holding references to the panel's widgets and
     * tableMap passed in through the constructor because a static class cannot reach the outer
     * panel.
     */
    private static final class RunQuery implements Runnable {

        private Map<String, Object> additionalParams;
        private JComboBox reportTypeCombo;
        private JComboBox salesAttendantCombo;
        private DatePicker startDateField;
        private DatePicker endDateField;
        private JCheckBox showCombinedCheck;
        private JTabbedPane jTabbedPane1;
        private Map<String, TableReportPlainPanel> tableMap;

        public RunQuery(Map<String, Object> additionalParams, JComboBox reportTypeCombo, JComboBox salesAttendantCombo, DatePicker startDateField, DatePicker endDateField, JCheckBox showCombinedCheck, JTabbedPane jTabbedPane1, Map<String, TableReportPlainPanel> tableMap) {
            this.additionalParams = additionalParams;
            this.reportTypeCombo = reportTypeCombo;
            this.salesAttendantCombo = salesAttendantCombo;
            this.startDateField = startDateField;
            this.endDateField = endDateField;
            this.showCombinedCheck = showCombinedCheck;
            this.jTabbedPane1 = jTabbedPane1;
            this.tableMap = tableMap;
        }

        @Override
        public void run() {
  // Same steps as the search handler, but a new tab is added through invokeLater and gets no
  // moduleIndexList entry, so the popup actions cannot map that tab to a key.
  ReportingModule module = (ReportingModule) reportTypeCombo.getSelectedItem();
        UserKeys activeUser = UIContext.get().loadCurrentUser();
        UserKeys trackingUser = (UserKeys) salesAttendantCombo.getSelectedItem();
        DateDimension dd = new DateDimension(startDateField.getDate(), endDateField.getDate());
        if (module != null) {
            TableReportPlainPanel generalDisplayTable = tableMap.get(module.getReportKey());
            if (generalDisplayTable == null) {

                final TableReportPlainPanel moduleTable = module.getReportTable(activeUser, trackingUser, dd.getStartDate(), dd.getEndDate(), showCombinedCheck.isSelected(), additionalParams);
                SwingUtilities.invokeLater(new Runnable() {

                    @Override
                    public void run() {
                        jTabbedPane1.addTab(module.getReportTitle(), ImageResources.get().findIcon("cartn_out32.png"), moduleTable);
                    }
                });

                tableMap.put(module.getReportKey(), moduleTable);
            }
        }
        Set<String> openModules = tableMap.keySet();
        for (String openModule : openModules) {
            TableReportPlainPanel openTable = tableMap.get(openModule);
            ReportingModule reportModule = ReportModuleRegistry.get().loadTweak(openModule);
            reportModule.updateReportModel(openTable, activeUser, trackingUser, dd.getStartDate(), dd.getEndDate(), showCombinedCheck.isSelected(), additionalParams);
            openTable.setEmailReportBundle(reportModule, dd.getStartDate(), dd.getEndDate());
        }
        }
    }

    /**
     * Background activity plug that re-queries the "general" report with the current dates and
     * staff member and takes itself off the event view once it can no longer do so.
     */
    private static final class RefreshViewPlug extends AbstractSpikeActivityPlug {

        private JComboBox salesAttendantCombo;
        private Map<String, TableReportPlainPanel> tableMap;
        private DatePicker startDateField;
        private DatePicker endDateField;
        private JCheckBox showCombinedCheck;

        public RefreshViewPlug(JComboBox salesAttendantCombo, Map<String, TableReportPlainPanel> tableMap, DatePicker startDateField, DatePicker endDateField, JCheckBox showCombinedCheck) {
            super(true);
            System.out.println("Running realtime reports...");
            this.salesAttendantCombo = salesAttendantCombo;
            this.tableMap = tableMap;
            this.startDateField = startDateField;
            this.endDateField = endDateField;
            this.showCombinedCheck = showCombinedCheck;

        }

        @Override
        public void computeUpdate(SpikeActivityPlugExecutorModel executorModel, int row, int col) throws Exception {
            this.setStarted(true);
            // Only the "general" report is refreshed; other open tables are left to the search
            // handler.
            String moduleKey = "general";
            pausePlugSignal(10L);
            // Null widgets or map mean the plug was built without a panel to refresh, so it ends
            // at once.
            if (salesAttendantCombo == null) {
                setMessage("Closing 1...");
                this.setComplete(true);
                this.removeFromEventView(2);
                return;
            }

            if (tableMap == null) {
                setMessage("Closing 2...");
                this.setComplete(true);
                this.removeFromEventView(2);
                return;
            }

            // A null module means no module is registered under "general", which ends the plug in
            // the last else branch.
            ReportingModule module = ReportModuleRegistry.get().loadTweak(moduleKey);
            setMessage("Refreshing...." + moduleKey);
            UserKeys activeUser = UIContext.get().loadCurrentUser();
            UserKeys trackingUser = (UserKeys) salesAttendantCombo.getSelectedItem();
            DateDimension dd = new DateDimension(startDateField.getDate(), endDateField.getDate());

            if (module != null) {
                TableReportPlainPanel generalDisplayTable = tableMap.get(module.getReportKey());
                if (generalDisplayTable != null) {
                    // A new empty map is passed instead of the panel's additionalParams, so these
                    // refreshes carry no "sorttype" entry.
                    module.updateReportModel(generalDisplayTable, activeUser, trackingUser, dd.getStartDate(), dd.getEndDate(), showCombinedCheck.isSelected(), new HashMap<String, Object>());
                    generalDisplayTable.setEmailReportBundle(module, dd.getStartDate(), dd.getEndDate());
                    System.out.println("Refreshing...." + module.getReportTitle() + " -  Display: " + generalDisplayTable.isDisplayable());
                    // isDisplayable turns false once the table is no longer in a displayable
                    // component tree, such as after its tab is closed or its window disposed,
                    // which ends the plug; while it is true the plug pauses and calls
                    // refreshEventPlug.
                    if(generalDisplayTable.isDisplayable()) {
                        pausePlugSignal(50L);
                        refreshEventPlug();
                    }else {
                        System.out.println("Refreshing cancel...." + module.getReportTitle());
                        setMessage("Closing...5");
                        this.setComplete(true);
                        this.removeFromEventView(2);
                    }
                }else {
                    System.out.println("Refreshing cancel...." + module.getReportTitle());
                    setMessage("Closing...3");
                    this.setComplete(true);
                    this.removeFromEventView(2);
                }
            } else {
                setMessage("Closing...4");
                this.setComplete(true);
                this.removeFromEventView(2);
            }

        }

        @Override
        public ImageIcon getIcon() {
            return ImageResources.get().findImageIcon("date24.png");
        }
    }

    /**
     * Runs the upload of today's report through the action executor; it does not depend on the
     * open tabs or the picker dates.
     */
    private void syncReportButtonActionPerformed(java.awt.event.ActionEvent evt) {
                                                 
        UploadTodayReportAction printSummary = new UploadTodayReportAction();
        HarmonyActionExecutor exec = new HarmonyActionExecutor();
        exec.executeAction(printSummary);

    }

    /**
     * Prints aggregated invoice totals for the attending staff member over the picker date range
     * to the default receipt printer named in the hardware settings.
     */
    private void printReportButtonActionPerformed(java.awt.event.ActionEvent evt) {
                                              
        HardwareSettings hsettings = HASettingsRegistry.getHardwareSetting();
        String defPrinter = hsettings.getDefaultReceiptPrinterName();
        UserKeys user = getAttendingStaff();
        ThermalReceiptPrinting.test(defPrinter, new ThermalReceiptPrinting(
                new AggregateInvoiceThermalPrint(user, startDateField.getDate(), endDateField.getDate()),
                false
        ));
    }

    private void startDateFieldActionPerformed(java.awt.event.ActionEvent evt) {
                                               
        try {
            // Keeps the end date equal to the start date; a vetoed change leaves the old end date
            // in place.
            endDateField.setDate(startDateField.getDate());
        } catch (PropertyVetoException e) {
            // a vetoed date change leaves the end date as it is
        }

    }

    /**
     * Item listeners fire for both the deselected and the newly selected item, so this runs twice
     * per change; once a tab exists for the key, later calls only select that tab.
     */
    private void reportTypeComboItemStateChanged(java.awt.event.ItemEvent evt) {                                                 
        ReportingModule module = (ReportingModule) reportTypeCombo.getSelectedItem();

        TableReportPlainPanel generalDisplayTable = tableMap.get(module.getReportKey());
        UserKeys activeUser = UIContext.get().loadCurrentUser();
        UserKeys trackingUser = (UserKeys) salesAttendantCombo.getSelectedItem();
        DateDimension dd = new DateDimension(startDateField.getDate(), endDateField.getDate());

        // A new tab is queried with the current pickers, staff member, combined flag and
        // parameters, then tableMap, moduleIndexList and the saved list are all updated so the tab
        // is found by later handlers and reopened by the next configureAll.
        if (generalDisplayTable == null) {
            generalDisplayTable = module.getReportTable(activeUser, trackingUser, dd.getStartDate(), dd.getEndDate(), showCombinedCheck.isSelected(), additionalParams);
            jTabbedPane1.addTab(module.getReportTitle(), ImageResources.get().findIcon("cartn_out32.png"), generalDisplayTable);
            tableMap.put(module.getReportKey(), generalDisplayTable);

            moduleIndexList.put(jTabbedPane1.getTabCount() - 1, module.getReportKey());
            System.out.println("Adding index..." + (jTabbedPane1.getTabCount() - 1));

            // Saving here means a report opened from the combo stays in the user's list until
            // closed through the popup menu.
            reportList.addModule(module.getReportKey());
            HADataBinder.setAsJSonObjectByUser("report.modlist1", reportList);

            jTabbedPane1.setSelectedComponent(generalDisplayTable);
        } else {
            jTabbedPane1.setSelectedComponent(generalDisplayTable);
        }

        System.out.println("Modulelist: " + moduleIndexList);

    }                                                

    /**
     * Searches every open table for the text typed into the field, each module doing its own
     * matching through searchReportModel.
     */
    private void searchStockFieldActionPerformed(java.awt.event.ActionEvent evt) {                                                 

        UserKeys activeUser = UIContext.get().loadCurrentUser();
        UserKeys trackingUser = (UserKeys) salesAttendantCombo.getSelectedItem();

        // Users without admin, accounts or manager flags search only their own records with
        // combined results off; this check ignores the sales-report role that configureAll also
        // accepts, so users admitted only by that role take this branch.
        if (!activeUser.isAdmin() && !activeUser.isAccounts() && !activeUser.isManager()) {
            Set<String> openModules = tableMap.keySet();
            for (String openModule : openModules) {
                TableReportPlainPanel openTable = tableMap.get(openModule);
                ReportingModule reportModule = ReportModuleRegistry.get().loadTweak(openModule);
                reportModule.searchReportModel(openTable, activeUser, activeUser, searchStockField.getText(), false, additionalParams);

            }

        } else {
            // Admin-level users search as the staff member selected in the combo and honour the
            // combined-results checkbox.
            Set<String> openModules = tableMap.keySet();
            for (String openModule : openModules) {
                TableReportPlainPanel openTable = tableMap.get(openModule);
                ReportingModule reportModule = ReportModuleRegistry.get().loadTweak(openModule);
                reportModule.searchReportModel(openTable, activeUser, trackingUser, searchStockField.getText(), showCombinedCheck.isSelected(), additionalParams);

            }
        }


    }

    private void jTabbedPane1MouseReleased(java.awt.event.MouseEvent evt) {

        // The popup opens only when the release event is the platform popup trigger.
        if (evt.isPopupTrigger()) {
            reportPopupMenu.show(jTabbedPane1, evt.getX(), evt.getY());
        }

    }

    private void closeReportItemActionPerformed(java.awt.event.ActionEvent evt) {

        // The first tab, the module at registry index 0, cannot be closed.
        if (jTabbedPane1.getSelectedIndex() == 0) {
            return;
        }

        UserKeys activeUser = UIContext.get().loadCurrentUser();
        // Only admin, accounts and manager users can close tabs; for others the item does nothing.
        if (!activeUser.isAdmin() && !activeUser.isAccounts() && !activeUser.isManager()) {
            return;
        }

        Integer index = jTabbedPane1.getSelectedIndex();
        System.out.println("Removing index..." + index);

        // The key is removed from the open tables and the saved list, and the list is saved, so
        // the report is neither refreshed nor reopened by configureAll.
        String moduleKey = moduleIndexList.get(index);
        tableMap.remove(moduleKey);
        reportList.removeModule(moduleKey);

        HADataBinder.setAsJSonObjectByUser("report.modlist1", reportList);

        // After removing the tab, every index above it moves down one. Example: tabs 0:a, 1:b,
        // 2:c, 3:d, closing 1 leaves 3 tabs, so the loop runs i = 2 and 3, moving c to 1 and d to
        // 2, giving 0:a, 1:c, 2:d.
        jTabbedPane1.remove(jTabbedPane1.getSelectedIndex());
        moduleIndexList.remove(index);
        for (int i = index + 1; i <= jTabbedPane1.getTabCount(); i++) {
            String shiftedKey = moduleIndexList.remove(i);
            if (shiftedKey != null) {
                moduleIndexList.put(i - 1, shiftedKey);
            }
        }

    }

    private void sortOrderCheckItemStateChanged(java.awt.event.ItemEvent evt) {

        // Keeps "sorttype" equal to the checkbox; the new order reaches tables only on the next
        // query.
        additionalParams.put("sorttype", sortOrderCheck.isSelected());

    }

    private void sortOrderCheckActionPerformed(java.awt.event.ActionEvent evt) {

        additionalParams.put("sorttype", sortOrderCheck.isSelected());

    }

    /**
     * Adds the selected tab's report key to the daily cloud list and saves it, to the shared
     * setting for admins or per user otherwise.
     */
    private void addToCloudReportItemActionPerformed(java.awt.event.ActionEvent evt) {


        Integer index = jTabbedPane1.getSelectedIndex();
        System.out.println("Adding index..." + index);

        // The list is null for users who never ran the admin branch of configureAll, and then the
        // item does nothing.
        if (emailReportList == null) {
            return;
        }
        // The key comes from moduleIndexList, so it is null for tabs that were opened without an
        // index entry.
        String moduleKey = moduleIndexList.get(index);
        emailReportList.addModule(moduleKey);

        if (UIContext.get().isAdmin()) {
            HADataBinder.setAsJSonObject("cloud.report.modlist1", emailReportList);
        } else {
            HADataBinder.setAsJSonObjectByUser("cloud.report.modlist1", emailReportList);
        }

        NiceDialogInteractionManager.alertInfo("Report added to Cloud reports group. You will get a daily email report of this");

    }

    /**
     * Reverse of the add handler: removes the selected tab's key from the daily cloud list, saves
     * the list to the same store and confirms with a dialog.
     */
    private void removeFromDailyCloudReportActionPerformed(java.awt.event.ActionEvent evt) {                                                           

        Integer index = jTabbedPane1.getSelectedIndex();
        System.out.println("Adding index..." + index);
        // The key is looked up before the null check on the list, but only used after it.
        String moduleKey = moduleIndexList.get(index);
        if (emailReportList == null) {
            return;
        }
        emailReportList.removeModule(moduleKey);

          if (UIContext.get().isAdmin()) {
            HADataBinder.setAsJSonObject("cloud.report.modlist1", emailReportList);
        } else {
            HADataBinder.setAsJSonObjectByUser("cloud.report.modlist1", emailReportList);
        }

        NiceDialogInteractionManager.alertInfo("Report removed from Cloud reports group. You will no longer get a daily email report of this");


    }




}
