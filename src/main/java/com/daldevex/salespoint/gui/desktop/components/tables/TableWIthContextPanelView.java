/*
 * A Swing panel that shows a ContextTableModel in an editable table, with a top toolbar for
 * grouped plugin actions and a bottom toolbar of fixed print, export and mail buttons. Each
 * constructor builds the widgets, hands the model to plainTableView and keeps its selection
 * manager. flowModel is the state every button handler reads when clicked, so updateModel changes
 * what each later print, export or mail works on. Most handlers wrap the work in an
 * HAExtendedUIPluginAction and run it through a new HarmonyActionExecutor. Callers can reroute the
 * Mail Admin button with setEmailReportBundle, fill the More button with setExtraAction and add
 * popup groups with createGroupButton.
 */
package com.daldevex.salespoint.gui.desktop.components.tables;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.desktop.tables.context.TableItemSelectionListener;
import com.daldevex.harmony.HarmonyActionExecutor;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.basic.DefaultTableConversionToExcelAction;
import com.daldevex.harmony.actions.basic.ExportToRemoteAppAsJSONAction;
import com.daldevex.harmony.actions.basic.HADataTableToMobileAction;
import com.daldevex.harmony.actions.basic.PrintReportAction;
import com.daldevex.harmony.actions.basic.SendTableReportAsEmailAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.plugin.accounts.hr.UserKeyComboModel;
import com.daldevex.harmony.plugin.accounts.statements.ReportingModule;
import com.daldevex.harmony.plugin.accounts.statements.SendReportingModuleToMailPlug;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.harmony.spike.mobileweb.SendEmailActionPlug;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.charts.HarmonyChartPanelWithPrint;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleJListChoiceInputPanel;
import com.daldevex.salespoint.operations.store.ListUserKeysOperation;
import com.daldevex.salespoint.operations.store.LoadAdminUserOperation;

import ha.lang.L;

import java.awt.Color;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

/**
 * Implements TableItemSelectionListener so the table panel can call back into this view; both
 * constructors register it through setSelectionListener.
 */
public class TableWIthContextPanelView extends Theme_F9F9F9_HarmonyPanel implements TableItemSelectionListener {

    /**
     * Model behind the table and input to every export, print, plot and mail handler; it is read
     * when a button is clicked, not copied when the button is built.
     */
    private ContextTableModel flowModel;
    /**
     * Taken from plainTableView once, in the constructor; updateModel does not read it again.
     */
    private DefaultHATableContextManager selectManager;
    /**
     * True after construction. setEmailReportBundle sets it to false, and from then on the Mail
     * Admin handler does nothing itself and the replacement Action on that button does the
     * sending.
     */
    private boolean useStandardEmailChannel;
    private JButton convertToExcelButton;
    private JButton copyTableButton;
    private JButton defaultActionButton;
    private JToolBar jToolBar3;
    private JButton moreButton;
    private PlainWhiteEditableTablePanel plainTableView;
    private JButton plotTableButton;
    private JButton printResultsButton;
    private JButton sendAsEmailButton1;
    private JButton sendPOByEmailButton;
    private JButton sendToPhoneButton;
    private JToolBar tableContextMenuBar;
    private JLabel tableTitleLabel;
    private JButton toAppButton;
    /**
     * Null until setExtraAction is called; while it is null the More button does nothing.
     */
    private HAExtendedUIPluginAction extraAction;

    /**
     * initComponents must run first because it creates plainTableView and the title label used
     * below. This form shows the header and passes false for skipColumnModel, the same values the
     * one-argument updateModel uses.
     */
    public TableWIthContextPanelView(ContextTableModel tmodel) {
        initComponents();
        this.flowModel = tmodel;
        plainTableView.setFontColor(Color.black);
        this.plainTableView.setSelectionListener(this);
        this.plainTableView.configureTable(true, false, tmodel);
        this.selectManager = plainTableView.getManager();
        tableTitleLabel.setText(tmodel.getReportTitle());
        this.useStandardEmailChannel = true;
    }

    /**
     * Same set-up as the one-argument constructor, but the caller chooses the header and
     * column-model flags passed to configureTable.
     */
    public TableWIthContextPanelView(ContextTableModel tmodel,boolean showHeader,boolean skipColumnModel) {
        initComponents();
        this.flowModel = tmodel;
        plainTableView.setFontColor(Color.black);
        this.plainTableView.setSelectionListener(this);
        this.plainTableView.configureTable(showHeader, skipColumnModel, tmodel);
        this.selectManager = plainTableView.getManager();
        tableTitleLabel.setText(tmodel.getReportTitle());
        this.useStandardEmailChannel = true;
    }

    /**
     * Reconfigures the table with the header shown. The title label and selectManager stay as they
     * were; only flowModel and the table content change, and every button uses the new model on
     * its next click.
     */
    public void updateModel(ContextTableModel tmodel) {
        flowModel = tmodel;
         plainTableView.configureTable(true, false, tmodel);
    }

    /**
     * Same as the one-argument form, with the caller's header and column-model flags.
     */
    public void updateModel(ContextTableModel tmodel,boolean showHeader,boolean skipColumnModel) {
        flowModel = tmodel;
         plainTableView.configureTable(showHeader, skipColumnModel, tmodel);
    }

    public void setTableTitle(String title) {
        tableTitleLabel.setText(title);
    }

    public DefaultHATableContextManager getSelectManager() {
        return selectManager;
    }

    /**
     * Selection callbacks from the table are accepted and not acted on here.
     */
    public void onItemSelected(Object paramT, int paramInt1, int paramInt2) {
    }

    /**
     * Binds one action to one button or menu item and then styles it, returning the same component
     * so createGroupButton can add it straight to a popup. Text comes from getActionName, or from
     * the action's Action.NAME value when the name is null or empty, and is wrapped in html tags
     * so Swing renders it as HTML. For example, the name Export becomes <html>Export</html>. The
     * icon is looked up by name through ImageResources.
     */
    public final AbstractButton configureButton(AbstractButton categoryView, final HAExtendedUIPluginAction action) {
        categoryView.setOpaque(false);
        // setAction copies the action's own properties onto the button, so the explicit text, icon
        // and font set after this line take precedence over them.
        categoryView.setAction(action);
        Global.log(this, action);
        // Stores the component on the action, giving the action a reference to the control that
        // fires it.
        action.setControllingButton(categoryView);
        categoryView.setFocusable(false);
        String iconRes = action.getIconRes();
        String itemTitle = action.getActionName();
        categoryView.setFont(UIFonts.get("SEGOE_UI_0_11"));
        categoryView.setForeground(Color.black);
        if (iconRes == null || iconRes.equalsIgnoreCase("")) {
            iconRes = action.getIconRes();
        }
        // Held false here, so both text branches below add the html wrapper.
        boolean skipHTMLMarkup = false;
        categoryView.setIcon(ImageResources.get().findIcon(iconRes));
        if (itemTitle != null && !itemTitle.equalsIgnoreCase("")) {
            categoryView.setText((!skipHTMLMarkup ? "<html>" : "") + itemTitle + (!skipHTMLMarkup ? "</html>" : ""));
        } else if (action != null) {
            categoryView.setText((!skipHTMLMarkup ? "<html>" : "") + java.util.Objects.toString(action.getValue(javax.swing.Action.NAME), "") + (!skipHTMLMarkup ? "</html>" : ""));
        }
        // The tooltip comes from the action rather than from the button text.
        categoryView.setToolTipText(action.getTooltip());
        categoryView.setHorizontalAlignment(SwingConstants.LEFT);
        return categoryView;
    }

    /**
     * Adds one button to the top toolbar that stands for a group of actions. The popup holds only
     * the actions whose shouldDisplayBasedOnLicense returns true. Each group is inserted at index
     * 0, so later calls appear to the left: adding groups A then B shows B, A.
     */
    public final void createGroupButton(final String groupName, final String iconRes, final List<HAExtendedUIPluginAction> globalItems) {
        final JPopupMenu ctxactionPopupMenu = new JPopupMenu();
        Global.log(this, globalItems);
        for (final HAExtendedUIPluginAction hAGlobalOptionMenuInfo : globalItems) {
            if (hAGlobalOptionMenuInfo.shouldDisplayBasedOnLicense()) {
                ctxactionPopupMenu.add(configureButton(new JMenuItem(), hAGlobalOptionMenuInfo));
            }
        }
        final JButton groupButton = new JButton();
        groupButton.setForeground(Color.black);
        groupButton.setText(groupName);
        groupButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        groupButton.setIcon(ImageResources.get().findIcon(iconRes));
        groupButton.setOpaque(false);
        groupButton.setFocusable(false);
        groupButton.setHorizontalAlignment(SwingConstants.CENTER);
        // The menu opens on mouse release rather than through the action listener.
        groupButton.addMouseListener(new MouseAdapter() {

            public void mouseClicked(MouseEvent e) {
            }

            public void mouseReleased(MouseEvent e) {
                // Branches on the size of globalItems as passed in. An empty list only hides the
                // popup, a list of one runs that action at once with no menu, and two or more show
                // the popup.
                if (globalItems.isEmpty()) {
                    ctxactionPopupMenu.setVisible(false);
                } else if (globalItems.size() == 1) {
                    HAExtendedUIPluginAction action = globalItems.get(0);
                    HarmonyActionExecutor<HAExtendedUIPluginAction> exec = new HarmonyActionExecutor<HAExtendedUIPluginAction>();
                    exec.executeAction(action);
                } else {
                    // Places the popup 40 pixels to the left of the release point and 15 pixels
                    // below it, in groupButton coordinates.
                    ctxactionPopupMenu.show(groupButton, e.getX() - 40, e.getY() + 15);
                }

            }
        });

        groupButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
            }
        });
        // Index 0 puts the newest group first; the toolbar is then made visible.
        tableContextMenuBar.add(groupButton, 0);
        tableContextMenuBar.setVisible(true);
    }


   /**
    * Creates and styles every widget, connects each button to its private handler and lays out the
    * panel. Buttons appear in jToolBar3 in the order they are added, and only the ones added there
    * show on screen. Icons are classpath resources, so each path must resolve: a null URL makes
    * the ImageIcon constructor throw.
    */
   private void initComponents() {

        plotTableButton = new JButton();
        sendToPhoneButton = new JButton();
        tableTitleLabel = new JLabel();
        jToolBar3 = new JToolBar();
        defaultActionButton = new JButton();
        convertToExcelButton = new JButton();
        printResultsButton = new JButton();
        sendAsEmailButton1 = new JButton();
        sendPOByEmailButton = new JButton();
        copyTableButton = new JButton();
        toAppButton = new JButton();
        moreButton = new JButton();
        plainTableView = new PlainWhiteEditableTablePanel();
        tableContextMenuBar = new JToolBar();

        plotTableButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        plotTableButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/chart24.png"))); // NOI18N
        plotTableButton.setText("Plot Table");
        plotTableButton.setFocusable(false);
        plotTableButton.setOpaque(false);
        plotTableButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                plotTableButtonActionPerformed(evt);
            }
        });

        sendToPhoneButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        sendToPhoneButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/mobile16.png"))); // NOI18N
        sendToPhoneButton.setText("Send To Phone");
        sendToPhoneButton.setFocusable(false);
        sendToPhoneButton.setOpaque(false);
        sendToPhoneButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                sendToPhoneButtonActionPerformed(evt);
            }
        });

        tableTitleLabel.setFont(UIFonts.get("SEGOE_UI_1_13"));
        tableTitleLabel.setText("---");

        // Panel theme settings from the Harmony base panel, plus an empty border with 25 pixels of
        // top padding above the toolbars and table.
        setApplyTranspenrencyPanel(false);
        setBorder(BorderFactory.createEmptyBorder(25, 10, 10, 10));
        setIgnoreAutoComponentSettings(true);
        setThemeKey("FFFFFF");

        jToolBar3.setBorder(null);
        jToolBar3.setFloatable(false);
        jToolBar3.setOpaque(false);

        // Labeled Print Report by default; setPrintLabel can replace the text and icon, while the
        // click still runs getDefaultPrintAction.
        defaultActionButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        defaultActionButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/print16.png"))); // NOI18N
        defaultActionButton.setText("Print Report");
        defaultActionButton.setFocusable(false);
        defaultActionButton.setOpaque(false);
        defaultActionButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                defaultActionButtonActionPerformed(evt);
            }
        });
        // First in the bottom toolbar, so it is the leftmost fixed button.
        jToolBar3.add(defaultActionButton);

        convertToExcelButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        convertToExcelButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/excel16.png"))); // NOI18N
        convertToExcelButton.setText("To Excel...");
        convertToExcelButton.setFocusable(false);
        convertToExcelButton.setOpaque(false);
        convertToExcelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                convertToExcelButtonActionPerformed(evt);
            }
        });
        jToolBar3.add(convertToExcelButton);

        printResultsButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        printResultsButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/print16.png"))); // NOI18N
        printResultsButton.setText("Print Table");
        printResultsButton.setFocusable(false);
        printResultsButton.setOpaque(false);
        printResultsButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                printResultsButtonActionPerformed(evt);
            }
        });
        jToolBar3.add(printResultsButton);

        sendAsEmailButton1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        sendAsEmailButton1.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/email_16.png"))); // NOI18N
        sendAsEmailButton1.setText("Mail Admin");
        sendAsEmailButton1.setFocusable(false);
        sendAsEmailButton1.setOpaque(false);
        sendAsEmailButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                sendAsEmailButton1ActionPerformed(evt);
            }
        });
        jToolBar3.add(sendAsEmailButton1);

        sendPOByEmailButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        sendPOByEmailButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/email_16.png"))); // NOI18N
        sendPOByEmailButton.setText("Mail to User...");
        sendPOByEmailButton.setFocusable(false);
        sendPOByEmailButton.setOpaque(false);
        sendPOByEmailButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                sendPOByEmailButtonActionPerformed(evt);
            }
        });
        jToolBar3.add(sendPOByEmailButton);

        copyTableButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        copyTableButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/copy16.png"))); // NOI18N
        // Labeled To Web, but the click runs the copy-as-HTML handler, which puts the table on the
        // clipboard.
        copyTableButton.setText("To Web");
        copyTableButton.setFocusable(false);
        copyTableButton.setOpaque(false);
        copyTableButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                copyTableButtonActionPerformed(evt);
            }
        });
        jToolBar3.add(copyTableButton);

        toAppButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        toAppButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/web2_16.png"))); // NOI18N
        toAppButton.setText("To App...");
        toAppButton.setFocusable(false);
        toAppButton.setOpaque(false);
        toAppButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                toAppButtonActionPerformed(evt);
            }
        });
        jToolBar3.add(toAppButton);

        moreButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
        moreButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/more16.png"))); // NOI18N
        moreButton.setText("More...");
        moreButton.setFocusable(false);
        moreButton.setOpaque(false);
        moreButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                moreButtonActionPerformed(evt);
            }
        });
        jToolBar3.add(moreButton);

        // Starts empty and fills only through createGroupButton.
        tableContextMenuBar.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        tableContextMenuBar.setFloatable(false);
        tableContextMenuBar.setRollover(true);
        tableContextMenuBar.setOpaque(false);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // All three rows share the panel width between container gaps; the table's preferred width
        // is 694 and it can grow without limit.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(tableContextMenuBar, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(plainTableView, GroupLayout.DEFAULT_SIZE, 694, Short.MAX_VALUE)
                    .addComponent(jToolBar3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // The two toolbars keep fixed heights of 25 and 24 pixels, and the table between them
        // takes the remaining height, preferring 356.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(tableContextMenuBar, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(plainTableView, GroupLayout.DEFAULT_SIZE, 356, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar3, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE))
        );
    }

    /**
     * Goes through the public getDefaultExcelAction factory, so a subclass that overrides it
     * changes what this button runs.
     */
    private void convertToExcelButtonActionPerformed(ActionEvent evt) {
        HAExtendedUIPluginAction excelOption = getDefaultExcelAction(flowModel);
        HarmonyActionExecutor<HAExtendedUIPluginAction> exec = new HarmonyActionExecutor<HAExtendedUIPluginAction>();
        exec.executeAction(excelOption);
    }

    /**
     * Prints the visible table panel directly, without an action or executor.
     */
    private void printResultsButtonActionPerformed(ActionEvent evt) {
        this.plainTableView.quickPrint();
    }

    /**
     * Wraps the current model in HADataTableToMobileAction and runs it.
     */
    private void sendToPhoneButtonActionPerformed(ActionEvent evt) {
        HAExtendedUIPluginAction mobileOption = new HADataTableToMobileAction(flowModel);
        HarmonyActionExecutor<HAExtendedUIPluginAction> exec = new HarmonyActionExecutor<HAExtendedUIPluginAction>();
        exec.executeAction(mobileOption);
    }

    /**
     * Builds an HTML table from the current model inside an action, so the executor runs it, and
     * puts it on the system clipboard. The dialog passed to performAction then shows a message
     * before it closes.
     */
    private void copyTableButtonActionPerformed(ActionEvent evt) {
        HarmonyActionExecutor<HAExtendedUIPluginAction> exec = new HarmonyActionExecutor<HAExtendedUIPluginAction>();
        HAExtendedUIPluginAction copyLineItemHtmlAction = new HAExtendedUIPluginAction("Copy Table Content in HTML Format", "html32.png") {

            public void performAction(NiceDialogInteractionManager ops) {
                StringSelection selection = null;
                StringBuilder buf = new StringBuilder();
                // The header row has one th cell per model column, and each column name is
                // escaped.
                buf.append("<table border=\"0\">");
                buf.append("<tr>");
                for (int j = 0; j < flowModel.getColumnCount(); j++) {
                    // Concatenating with an empty string turns a null name into the text null
                    // instead of failing.
                    String title = "" + flowModel.getColumnName(j);
                    buf.append("<th>");
                    buf.append(org.apache.commons.lang.StringEscapeUtils.escapeHtml(title));
                    buf.append("</th>");
                }
                buf.append("</tr>");
                buf.append("\n");
                for (int i = 0; i < flowModel.getRowCount(); i++) {
                    buf.append("<tr>");
                    for (int j = 0; j < flowModel.getColumnCount(); j++) {
                        // A null cell value becomes the text null here in the same way.
                        String value = "" + flowModel.getValueAt(i, j);
                        // Even row indexes are shaded: rows 0, 2 and 4 get the #EEEEEE background,
                        // while rows 1 and 3 use plain td cells.
                        if ((i % 2) == 0) {
                            buf.append("<td style=\"background-color:#EEEEEE;\">");
                        } else {
                            buf.append("<td>");
                        }
                        // Escaping keeps cell text from being read as markup; a<b is written as
                        // a&lt;b.
                        buf.append(org.apache.commons.lang.StringEscapeUtils.escapeHtml(value));
                        buf.append("</td>");
                    }
                    buf.append("</tr>");
                    buf.append("\n");
                }
                buf.append("</table>");
                buf.append("\n");
                selection = new StringSelection(buf.toString());
                Clipboard clipboad = Toolkit.getDefaultToolkit().getSystemClipboard();
                // The StringSelection is both the clipboard contents and the owner that is told
                // when another copy replaces it.
                clipboad.setContents(selection, selection);
                ops.notifyBeforeClosing("Details Copied AS HTML, Open A Text Editor, Paste It and Save It As .html File");
            }
        };
        exec.executeAction(copyLineItemHtmlAction);
    }

    /**
     * The model draws itself onto a new chart panel, which is then shown in an 800 by 600 dialog.
     */
    private void plotTableButtonActionPerformed(ActionEvent evt) {
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        HarmonyChartPanelWithPrint chart = new HarmonyChartPanelWithPrint();
        flowModel.plotTableOn(chart);
        ops.viewDataBeforeContinue(chart, 800, 600, false);
    }

    /**
     * Wraps the current model in ExportToRemoteAppAsJSONAction and runs it.
     */
    private void toAppButtonActionPerformed(ActionEvent evt) {
        HAExtendedUIPluginAction mobileOption = new ExportToRemoteAppAsJSONAction(flowModel);
        HarmonyActionExecutor<HAExtendedUIPluginAction> exec = new HarmonyActionExecutor<HAExtendedUIPluginAction>();
        exec.executeAction(mobileOption);
    }

    /**
     * Runs whatever getDefaultExtraAction returns; a null result means the click does nothing.
     */
    private void moreButtonActionPerformed(ActionEvent evt) {
        HAExtendedUIPluginAction printOption = getDefaultExtraAction(flowModel);
        if (printOption != null) {
            HarmonyActionExecutor<HAExtendedUIPluginAction> exec = new HarmonyActionExecutor<HAExtendedUIPluginAction>();
            exec.executeAction(printOption);
        }
    }

    /**
     * Only the standard channel is handled here. After setEmailReportBundle the Action set on the
     * button sends the mail, and this listener, still attached, skips.
     */
    private void sendAsEmailButton1ActionPerformed(ActionEvent evt) {
        if (useStandardEmailChannel) {
            standardSendEmail();
        }
    }

    /**
     * Offers a list of user keys filtered by the ADMIN_can_access_sales_reports role key in a 400
     * by 400 input dialog. When a user is returned, the report goes to that user's email address.
     * When the dialog returns null, the report action is still run, built without an address.
     */
    private void sendPOByEmailButtonActionPerformed(ActionEvent evt) {
        SimpleJListChoiceInputPanel<UserKeys> userfounf = new SimpleJListChoiceInputPanel<UserKeys>();
        userfounf.setModels(new UserKeyComboModel((AbstractReadListOperation) new ListUserKeysOperation.ListUserWithRoleKey("ADMIN_can_access_sales_reports")));
        userfounf.setQuestion(L.say("Select User To Mail To", ""));
        userfounf.setButtonText("Send As Email");
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        UserKeys staff = (UserKeys) ops.takeInputBeforeContinue(userfounf, 400, 400);
        if (staff != null) {
            SendTableReportAsEmailAction emailAction = new SendTableReportAsEmailAction(staff.getEmailAddress(), flowModel);
            HarmonyActionExecutor<HAExtendedUIPluginAction> exec = new HarmonyActionExecutor<HAExtendedUIPluginAction>();
            exec.executeAction(emailAction);
        } else {
            SendTableReportAsEmailAction emailAction = new SendTableReportAsEmailAction(flowModel);
            HarmonyActionExecutor<HAExtendedUIPluginAction> exec = new HarmonyActionExecutor<HAExtendedUIPluginAction>();
            exec.executeAction(emailAction);
        }
    }

    /**
     * Runs the action built by getDefaultPrintAction for the current model.
     */
    private void defaultActionButtonActionPerformed(ActionEvent evt) {
        HAExtendedUIPluginAction printOption = getDefaultPrintAction(flowModel);
        HarmonyActionExecutor<HAExtendedUIPluginAction> exec = new HarmonyActionExecutor<HAExtendedUIPluginAction>();
        exec.executeAction(printOption);
    }

    /**
     * A public factory, so a subclass can return a different print action for the Print Report
     * button.
     */
    public HAExtendedUIPluginAction getDefaultPrintAction(ContextTableModel f) {
        return new PrintReportAction(f);
    }

    /**
     * The action is built with the label Convert To Excel.
     */
    public HAExtendedUIPluginAction getDefaultExcelAction(ContextTableModel f) {
        return new DefaultTableConversionToExcelAction<ContextTableModel>(f, "Convert To Excel");
    }

    /**
     * Moves the Mail Admin button to a reporting-module mail for the given date range. The flag is
     * cleared first so the original listener stops sending. Font and icon are set again because
     * setAction replaces them with the action's own properties. The range is also printed to
     * standard output.
     */
    public void setEmailReportBundle(ReportingModule bundle, Date start, Date end) {
        this.useStandardEmailChannel = false;
        System.out.println("Setting.." + start + " - " + end);
        this.sendAsEmailButton1.setAction(new SendAsEmailAction(bundle, start, end));
        this.sendAsEmailButton1.setFont(UIFonts.get("SEGOE_UI_0_11"));
        this.sendAsEmailButton1.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/email_16.png")));
    }

    /**
     * Runs the mail step on the current model with the fixed label Account Statements Report; the
     * process runs in a new dialog manager and closes when it ends.
     */
    public void standardSendEmail() {
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        SendEmailActionPlug sendEmail = new SendEmailActionPlug(this.flowModel, "Account Statements Report");
        ops.runProcessAndClose(sendEmail);
    }

    /**
     * Sends a reporting module for a date range instead of the table model. The module and both
     * dates are fixed when the action is built, and setRunInAwtThread(true) asks the executor to
     * run it on the AWT event thread.
     */
    public static class SendAsEmailAction extends HAExtendedUIPluginAction {

        private ReportingModule module;
        private Date start;
        private Date end;

        public SendAsEmailAction(ReportingModule module, Date start, Date end) {
            super("To Email", "email_16.png");
            this.module = module;
            this.start = start;
            this.end = end;
            setRunInAwtThread(true);
        }

        public void performAction(NiceDialogInteractionManager ops) {
           // The recipient is the user returned by LoadAdminUserOperation, looked up anew each
           // time the action runs.
           UserKeys user = new LoadAdminUserOperation().operate();
           SendReportingModuleToMailPlug mailPlug = new SendReportingModuleToMailPlug(this.module, start, end,user);
            // The second argument is false here, while standardSendEmail uses the one-argument
            // form of runProcessAndClose.
            ops.runProcessAndClose(mailPlug,false);
        }
    }

    /**
     * Sets or replaces the action behind the More button; passing null turns that button into a
     * no-op.
     */
    public void setExtraAction(HAExtendedUIPluginAction extraAction) {
        this.extraAction = extraAction;
    }

    /**
     * The model argument is ignored; the stored extraAction is returned as it is, even if it is
     * null.
     */
    public HAExtendedUIPluginAction getDefaultExtraAction(ContextTableModel f) {
        return extraAction;
    }

    /**
     * Changes only the Print Report button's text; its click still runs getDefaultPrintAction.
     */
    public void setPrintLabel(String label) {
        this.defaultActionButton.setText(label);
    }

    /**
     * Changes both the text and the icon of the Print Report button.
     */
    public void setPrintLabel(String label,ImageIcon dicon) {
        this.defaultActionButton.setText(label);
        this.defaultActionButton.setIcon(dicon);
    }

    /**
     * Changes only the More button's text; what it runs still comes from setExtraAction.
     */
    public void setDefaultExtraLabel(String label) {
      this.moreButton.setText(label);
   }
}
