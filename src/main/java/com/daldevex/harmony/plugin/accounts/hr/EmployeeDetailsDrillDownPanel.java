/*
 * A Swing panel for managing one employee, laid out as four tabs (payslips, penalties, bonuses and
 * a time sheet) above a one-line read-only remarks strip. setContextData stores the employee and
 * builds the four table models, so it has to run before any button is pressed. Each button press
 * goes through actionPerformed to one handler that reads the form, calls a nested
 * HROperationsManager operation and reports the result in a dialog; on success it reloads the
 * matching table model. Row selections in the penalty, bonus and payslip tables come back through
 * onItemSelected, which fills the remarks strip or stores the payslip that Preview Payslip shows.
 */
package com.daldevex.harmony.plugin.accounts.hr;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.data.utils.date.MonthlyReportTime;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.desktop.tables.context.TableItemSelectionListener;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.plugin.HAContextDataViewingComponent;
import com.daldevex.harmony.plugin.HAGenericViewControl;
import com.daldevex.harmony.plugin.basicmodels.DataLayoutModel;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.entities.hr.Bonus;
import com.daldevex.salespoint.entities.hr.Employee;
import com.daldevex.salespoint.entities.hr.PaySlip;
import com.daldevex.salespoint.entities.hr.Penalty;
import com.daldevex.salespoint.entities.hr.Salary;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleTableDataWithApprovalButtonPanel;
import com.daldevex.salespoint.gui.desktop.components.tables.CellUpdatingListener;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;
import com.daldevex.salespoint.operations.accounts.hr.HROperationsManager;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;

/**
 * Employee management panel for payslip processing, bonus and penalties logging, time attendance etc.
 */
@SuppressWarnings("unchecked")
public class EmployeeDetailsDrillDownPanel extends Theme_F9F9F9_HarmonyPanel
        implements DataCapturingComponent<Employee>, HAContextDataViewingComponent<Employee>, CellUpdatingListener, TableItemSelectionListener, ActionListener {


    private JTextArea bonusDetailsArea;
    private PlainWhiteEditableTablePanel bonusTableView;
    private JComboBox bonusTypeCombo;
    private FadeDecimalTextField bonusValueField;
    private JLabel paymentScheduleLabel;
    /**
     * Scroll pane for the strip at the foot of the panel; it has no scroll bars and a fixed
     * height, so it shows only the start of a longer description.
     */
    private JScrollPane penaltyRemScroll;
    private JTabbedPane mainTabbedPane;
    private JLabel bonusPaymentsLabel;
    private JLabel bonusRemarksLabel;
    private JLabel bonusRecordsLabel;
    private JLabel penaltyDeductionsLabel;
    private JLabel penaltyRemarksLabel;
    private JLabel penaltyRecordsLabel;
    private JScrollPane bonusDetailsScroll;
    private JScrollPane penaltyDescriptionScroll;
    private PlainWhiteEditableTablePanel paySlipTableView;
    private JLabel bonusTypeLabel;
    private JLabel penaltyCategoryLabel;

    private FadeDecimalTextField penaltyDeductValueField;
    private JTextArea penaltyDescriptionArea;
    private JTextArea penaltyRemArea;
    private PlainWhiteEditableTablePanel penaltyTableView;
    private JComboBox penaltyTypeCombo;
    private JButton postBonusButton;
    private JButton postPenaltyButton;
    /**
     * Stays disabled until a payslip row is selected, because its handler reads the payslip field
     * that only onItemSelected assigns.
     */
    private JButton previewPayButton;
    private JButton preparePayslipButton;
    private JLabel questionLabel;
    /**
     * After the constructor runs, the items in this combo are MonthlyReportTime objects, not the
     * placeholder strings set while the form is built.
     */
    private JComboBox salaryMonthYearCombo;
    private TGrayThemeSimplePanel payslipsPanel;
    private TGrayThemeSimplePanel penaltiesPanel;
    private TGrayThemeSimplePanel bonusesPanel;
    private TGrayThemeSimplePanel timeSheetPanel;
    private JButton timeInButton;
    private JButton timeOutButton;
    /**
     * No selection listener is registered on this table, so selecting a time-sheet row never
     * reaches onItemSelected.
     */
    private PlainWhiteEditableTablePanel timeSheetTableView;
    private JButton updateSalaryButton;

    /**
     * Creates new form EmployeeDetailsDrillDownPanel
     */
    public EmployeeDetailsDrillDownPanel() {
        // Builds every component first; the listener registration and the model swap below
        // dereference fields that only initComponents assigns, so this call must stay at the top.
        initComponents();
        // The panel itself handles selections from the bonus, penalty and payslip tables, so
        // onItemSelected must tell the three row types apart with instanceof.
        bonusTableView.setSelectionListener(this);
        penaltyTableView.setSelectionListener(this);
        paySlipTableView.setSelectionListener(this);
        // The list is captured by the anonymous model below, so it must stay effectively final.
        // The model reads it on every getSize and getElementAt call.
        List<MonthlyReportTime> nList = MonthlyReportTime.lastNMonthsIncl(12);

        // A no-argument DefaultComboBoxModel has an empty internal list; overriding only getSize
        // and getElementAt makes the combo show nList instead. If getSize returns 3, the dropdown
        // shows nList entries 0, 1 and 2.
        salaryMonthYearCombo.setModel(new DefaultComboBoxModel() {
            @Override
            public int getSize() {
                return nList.size();
            }

            @Override
            public Object getElementAt(int index) {
                return nList.get(index);
            }

        });
    }

    @Override
    public void onCellUpdated(Object value, int rowIndex, int columnIndex) {

    }

    @Override
    public void onCellUpdating(Object value, int rowIndex, int columnIndex) {

    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        questionLabel = new JLabel();
        mainTabbedPane = new JTabbedPane();
        payslipsPanel = new TGrayThemeSimplePanel();
        paySlipTableView = new PlainWhiteEditableTablePanel();
        preparePayslipButton = new JButton();
        updateSalaryButton = new JButton();
        salaryMonthYearCombo = new JComboBox();
        paymentScheduleLabel = new JLabel();
        previewPayButton = new JButton();
        penaltiesPanel = new TGrayThemeSimplePanel();
        penaltyTableView = new PlainWhiteEditableTablePanel();
        penaltyDeductValueField = new FadeDecimalTextField();
        penaltyDeductionsLabel = new JLabel();
        penaltyRemarksLabel = new JLabel();
        penaltyDescriptionScroll = new JScrollPane();
        penaltyDescriptionArea = new JTextArea();
        penaltyRecordsLabel = new JLabel();
        postPenaltyButton = new JButton();
        penaltyTypeCombo = new JComboBox();
        penaltyCategoryLabel = new JLabel();
        bonusesPanel = new TGrayThemeSimplePanel();
        bonusTableView = new PlainWhiteEditableTablePanel();
        bonusValueField = new FadeDecimalTextField();
        bonusPaymentsLabel = new JLabel();
        bonusRemarksLabel = new JLabel();
        bonusDetailsScroll = new JScrollPane();
        bonusDetailsArea = new JTextArea();
        bonusRecordsLabel = new JLabel();
        postBonusButton = new JButton();
        bonusTypeCombo = new JComboBox();
        bonusTypeLabel = new JLabel();
        timeSheetPanel = new TGrayThemeSimplePanel();
        timeSheetTableView = new PlainWhiteEditableTablePanel();
        timeInButton = new JButton();
        timeOutButton = new JButton();
        penaltyRemScroll = new JScrollPane();
        penaltyRemArea = new JTextArea();

        // Turns off the theme panel's transparency setting, so this panel is painted in its own
        // theme colour.
        setApplyTranspenrencyPanel(false);
        // Empty border of 17 pixels on top and 15 on the other three sides, which keeps the title
        // label and the tabs off the dialog edge.
        setBorder(BorderFactory.createEmptyBorder(17, 15, 15, 15));
        setThemeKey("FFFFFF");

        questionLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        questionLabel.setHorizontalAlignment(SwingConstants.LEFT);
        questionLabel.setText("Employee Management for");

        mainTabbedPane.setFont(UIFonts.get("SEGOE_UI_0_11"));

        paySlipTableView.setFont(UIFonts.get("SEGOE_UI_0_11"));
        paySlipTableView.setLabelFont(UIFonts.get("SEGOE_UI_0_11"));

        preparePayslipButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        preparePayslipButton.setText("Prepare Payslip");
        preparePayslipButton.addActionListener(this);

        updateSalaryButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        updateSalaryButton.setText("Update Salary File");
        updateSalaryButton.addActionListener(this);

        salaryMonthYearCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        // Placeholder items that are visible only until the constructor installs the month model
        // right after this method returns.
        salaryMonthYearCombo.setModel(new DefaultComboBoxModel(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        salaryMonthYearCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        paymentScheduleLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
        paymentScheduleLabel.setText("Prepare Payment Schedule for Month");

        previewPayButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        previewPayButton.setText("Preview Payslip");
        previewPayButton.setEnabled(false);
        previewPayButton.addActionListener(this);

        GroupLayout payslipsPanelLayout = new GroupLayout(payslipsPanel);
        payslipsPanel.setLayout(payslipsPanelLayout);
        // A single leading column holds the label, combo, table and buttons. Prepare Payslip sits
        // on the left with a flexible gap behind it, and the gap between Preview and Update Salary
        // File stretches to push them to opposite edges.
        payslipsPanelLayout.setHorizontalGroup(
                payslipsPanelLayout.createParallelGroup(Alignment.LEADING)
                        .addGroup(payslipsPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(payslipsPanelLayout.createParallelGroup(Alignment.LEADING)
                                        .addComponent(paySlipTableView, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                                        .addComponent(salaryMonthYearCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(paymentScheduleLabel, GroupLayout.DEFAULT_SIZE, 377, Short.MAX_VALUE)
                                        .addGroup(payslipsPanelLayout.createSequentialGroup()
                                                .addComponent(preparePayslipButton)
                                                .addGap(0, 0, Short.MAX_VALUE))
                                        .addGroup(Alignment.TRAILING, payslipsPanelLayout.createSequentialGroup()
                                                .addComponent(previewPayButton)
                                                .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(updateSalaryButton)))
                                .addContainerGap())
        );
        // Top to bottom: label, a combo fixed at 23 pixels high, the prepare button, then the
        // table, which takes any spare height, and finally the two action buttons on a shared
        // baseline.
        payslipsPanelLayout.setVerticalGroup(
                payslipsPanelLayout.createParallelGroup(Alignment.LEADING)
                        .addGroup(Alignment.TRAILING, payslipsPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(paymentScheduleLabel)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(salaryMonthYearCombo, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(preparePayslipButton)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(paySlipTableView, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(payslipsPanelLayout.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(updateSalaryButton)
                                        .addComponent(previewPayButton))
                                .addContainerGap())
        );

        mainTabbedPane.addTab("Payslips", payslipsPanel);

        penaltyTableView.setFont(UIFonts.get("SEGOE_UI_0_11"));
        penaltyTableView.setLabelFont(UIFonts.get("SEGOE_UI_0_11"));

        penaltyDeductValueField.setFont(UIFonts.get("SEGOE_UI_1_13"));

        penaltyDeductionsLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        penaltyDeductionsLabel.setText("Penalty Deductions");

        penaltyRemarksLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        penaltyRemarksLabel.setText("Penalty Remarks");

        penaltyDescriptionScroll.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));

        penaltyDescriptionArea.setColumns(20);
        penaltyDescriptionArea.setFont(UIFonts.get("SEGOE_UI_0_13"));
        penaltyDescriptionArea.setLineWrap(true);
        penaltyDescriptionArea.setRows(5);
        penaltyDescriptionArea.setWrapStyleWord(true);
        penaltyDescriptionScroll.setViewportView(penaltyDescriptionArea);

        penaltyRecordsLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        penaltyRecordsLabel.setText("Penalty Records for the Month");

        postPenaltyButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        postPenaltyButton.setText("Post Employee Penalty");
        postPenaltyButton.addActionListener(this);

        penaltyTypeCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        // Fixed penalty categories. A model built from an array selects its first element, so the
        // heading taken from this combo starts as CASH SHORTAGE instead of null.
        penaltyTypeCombo.setModel(new DefaultComboBoxModel(new String[]{"CASH SHORTAGE", "INVENTORY DAMAGES", "LOAN DEFAULTS", "LATENESS"}));
        penaltyTypeCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        penaltyCategoryLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        penaltyCategoryLabel.setText("Penalty Category");

        GroupLayout penaltiesPanelLayout = new GroupLayout(penaltiesPanel);
        penaltiesPanel.setLayout(penaltiesPanelLayout);
        // Every penalty control shares one stretching column, except the amount field and the post
        // button, which share a row where the field takes the extra width.
        penaltiesPanelLayout.setHorizontalGroup(
                penaltiesPanelLayout.createParallelGroup(Alignment.LEADING)
                        .addGroup(penaltiesPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(penaltiesPanelLayout.createParallelGroup(Alignment.LEADING)
                                        .addComponent(penaltyTableView, GroupLayout.DEFAULT_SIZE, 377, Short.MAX_VALUE)
                                        .addComponent(penaltyDeductionsLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(penaltyRemarksLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(penaltyDescriptionScroll)
                                        .addComponent(penaltyRecordsLabel, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addGroup(penaltiesPanelLayout.createSequentialGroup()
                                                .addComponent(penaltyDeductValueField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                .addComponent(postPenaltyButton))
                                        .addComponent(penaltyTypeCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(penaltyCategoryLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addContainerGap())
        );
        // The description box is held at 41 pixels high, while the records table starts at 203
        // pixels and absorbs the rest. The bottom gap is a fixed 37 pixels rather than a container
        // gap.
        penaltiesPanelLayout.setVerticalGroup(
                penaltiesPanelLayout.createParallelGroup(Alignment.LEADING)
                        .addGroup(Alignment.TRAILING, penaltiesPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(penaltyDeductionsLabel)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(penaltiesPanelLayout.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(penaltyDeductValueField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(postPenaltyButton))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(penaltyCategoryLabel)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(penaltyTypeCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(penaltyRemarksLabel)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(penaltyDescriptionScroll, GroupLayout.PREFERRED_SIZE, 41, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(penaltyRecordsLabel)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(penaltyTableView, GroupLayout.DEFAULT_SIZE, 203, Short.MAX_VALUE)
                                .addGap(37, 37, 37))
        );

        mainTabbedPane.addTab("Penalties", penaltiesPanel);

        bonusTableView.setFont(UIFonts.get("SEGOE_UI_0_11"));
        bonusTableView.setLabelFont(UIFonts.get("SEGOE_UI_0_11"));

        bonusValueField.setFont(UIFonts.get("SEGOE_UI_1_13"));

        bonusPaymentsLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        bonusPaymentsLabel.setText("Bonus Payments");

        bonusRemarksLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        bonusRemarksLabel.setText("Bonus Payments Remarks");

        bonusDetailsScroll.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));

        bonusDetailsArea.setColumns(20);
        bonusDetailsArea.setFont(UIFonts.get("SEGOE_UI_0_13"));
        bonusDetailsArea.setLineWrap(true);
        bonusDetailsArea.setRows(5);
        bonusDetailsArea.setWrapStyleWord(true);
        bonusDetailsScroll.setViewportView(bonusDetailsArea);

        bonusRecordsLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        bonusRecordsLabel.setText("Bonus Records for the Month");

        postBonusButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        postBonusButton.setText("Post Employee Bonus");
        postBonusButton.addActionListener(this);

        bonusTypeCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        // Fixed bonus types; as with the penalty combo, the array-backed model starts with SALES
        // selected, so the heading is never null.
        bonusTypeCombo.setModel(new DefaultComboBoxModel(new String[]{"SALES", "PRODUCTION", "OVERTIME", "OTHER"}));
        bonusTypeCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        bonusTypeLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        bonusTypeLabel.setText("Type of Bonus");

        GroupLayout bonusesPanelLayout = new GroupLayout(bonusesPanel);
        bonusesPanel.setLayout(bonusesPanelLayout);
        bonusesPanelLayout.setHorizontalGroup(
                bonusesPanelLayout.createParallelGroup(Alignment.LEADING)
                        .addGroup(bonusesPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(bonusesPanelLayout.createParallelGroup(Alignment.LEADING)
                                        .addComponent(bonusTableView, GroupLayout.DEFAULT_SIZE, 377, Short.MAX_VALUE)
                                        .addComponent(bonusPaymentsLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(bonusRemarksLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(bonusDetailsScroll)
                                        .addComponent(bonusRecordsLabel, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addGroup(bonusesPanelLayout.createSequentialGroup()
                                                .addComponent(bonusValueField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                .addComponent(postBonusButton))
                                        .addComponent(bonusTypeCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(bonusTypeLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addContainerGap())
        );
        // Mirrors the penalty tab, except that the amount field and post button line up on their
        // trailing edges instead of their baseline, and the table starts at 229 pixels with a
        // normal container gap below it.
        bonusesPanelLayout.setVerticalGroup(
                bonusesPanelLayout.createParallelGroup(Alignment.LEADING)
                        .addGroup(Alignment.TRAILING, bonusesPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(bonusPaymentsLabel)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(bonusesPanelLayout.createParallelGroup(Alignment.TRAILING)
                                        .addComponent(bonusValueField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(postBonusButton))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(bonusTypeLabel)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(bonusTypeCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(bonusRemarksLabel)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(bonusDetailsScroll, GroupLayout.PREFERRED_SIZE, 41, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(bonusRecordsLabel)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(bonusTableView, GroupLayout.DEFAULT_SIZE, 229, Short.MAX_VALUE)
                                .addContainerGap())
        );

        mainTabbedPane.addTab("Bonuses", bonusesPanel);

        timeSheetTableView.setFont(UIFonts.get("SEGOE_UI_0_11"));
        timeSheetTableView.setLabelFont(UIFonts.get("SEGOE_UI_0_11"));

        timeInButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        timeInButton.setText("Clock In Employee");
        timeInButton.addActionListener(this);

        timeOutButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        timeOutButton.setText("Clock Out Employee");
        timeOutButton.addActionListener(this);

        GroupLayout timeSheetPanelLayout = new GroupLayout(timeSheetPanel);
        timeSheetPanel.setLayout(timeSheetPanelLayout);
        // Both clock buttons sit side by side on the left, and the gap after them, which can grow
        // from 0 to 107 pixels or more, takes up the remaining width.
        timeSheetPanelLayout.setHorizontalGroup(
                timeSheetPanelLayout.createParallelGroup(Alignment.LEADING)
                        .addGroup(timeSheetPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(timeSheetPanelLayout.createParallelGroup(Alignment.LEADING)
                                        .addComponent(timeSheetTableView, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                                        .addGroup(timeSheetPanelLayout.createSequentialGroup()
                                                .addComponent(timeInButton)
                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                .addComponent(timeOutButton)
                                                .addGap(0, 107, Short.MAX_VALUE)))
                                .addContainerGap())
        );
        // The buttons share a baseline above the table, which starts at 387 pixels and stretches
        // to fill the tab.
        timeSheetPanelLayout.setVerticalGroup(
                timeSheetPanelLayout.createParallelGroup(Alignment.LEADING)
                        .addGroup(Alignment.TRAILING, timeSheetPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(timeSheetPanelLayout.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(timeInButton)
                                        .addComponent(timeOutButton))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(timeSheetTableView, GroupLayout.DEFAULT_SIZE, 387, Short.MAX_VALUE)
                                .addContainerGap())
        );

        mainTabbedPane.addTab("Time Sheet", timeSheetPanel);

        // Both scroll bars are disabled because the strip is only 20 pixels high; any text beyond
        // what fits is simply not shown.
        penaltyRemScroll.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        penaltyRemScroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        penaltyRemScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);

        // Read-only, because onItemSelected writes each selected record's description here and it
        // is never saved back.
        penaltyRemArea.setEditable(false);
        penaltyRemArea.setColumns(20);
        penaltyRemArea.setLineWrap(true);
        penaltyRemArea.setRows(5);
        penaltyRemArea.setWrapStyleWord(true);
        penaltyRemArea.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        penaltyRemScroll.setViewportView(penaltyRemArea);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // All three children span the full width in one column. The tabbed pane has a minimum
        // width of 0, so it can shrink with the dialog instead of forcing a wider window.
        layout.setHorizontalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(questionLabel, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(mainTabbedPane, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                        .addComponent(penaltyRemScroll)
        );
        // Vertically the label, the tabs and the 20-pixel remarks strip are stacked, and only the
        // tabbed pane is left free to take the remaining height.
        layout.setVerticalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                                .addComponent(questionLabel)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(mainTabbedPane)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(penaltyRemScroll, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
        );
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        // Matches the event source by reference against the seven buttons that registered this
        // panel as their listener; events from any other source fall through and do nothing.
        if (evt.getSource() == preparePayslipButton) {
            preparePayslipButtonActionPerformed(evt);
        } else if (evt.getSource() == updateSalaryButton) {
            updateSalaryButtonActionPerformed(evt);
        } else if (evt.getSource() == previewPayButton) {
            previewPayButtonActionPerformed(evt);
        } else if (evt.getSource() == postPenaltyButton) {
            postPenaltyButtonActionPerformed(evt);
        } else if (evt.getSource() == postBonusButton) {
            postBonusButtonActionPerformed(evt);
        } else if (evt.getSource() == timeInButton) {
            timeInButtonActionPerformed(evt);
        } else if (evt.getSource() == timeOutButton) {
            timeOutButtonActionPerformed(evt);
        }
    }

    /**
     * Posting a bonus needs two checks: the logged-in user must hold the petty-cash role, and the
     * verifyRole prompt must also succeed for that role. After both, and after confirming an
     * employee is set, it builds a Bonus from the form, posts it through the HR operation and
     * refreshes the bonus table only if the post succeeds.
     */
    private void postBonusButtonActionPerformed(ActionEvent evt) {
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        UserKeys approvalStaff = UIContext.get().loadCurrentUser();
        if (UIContext.get().hasRole(approvalStaff, "ACCOUNTS_can_lodge_pettycash")) {
            //Step 1. Check Approval Authority
            boolean permitted = NiceDialogInteractionManager.verifyRole("Please provide the details for the selected staff", "ACCOUNTS_can_lodge_pettycash");
            if (!permitted) {
                ops.notifyAndContinue("Only selected staff can authorize transaction");
                return;
            }

            //Step 2. Ensure that data has been completely set
            if (employee == null) {
                // Returning here also keeps the bonusModel reload below from running, because that
                // model is created in setContextData together with the employee.
                ops.notifyAndContinue("Reference to Employee data lost. Please select the employee record again from main table and try again");
                return;
            }

            //Step 3. Get Actual bonus data
            Bonus bonus = new Bonus();
            // The amount is read directly from the decimal field's cash value, and the shown code
            // does no range or zero check on it before posting.
            bonus.setAmount(bonusValueField.getCashValue());
            bonus.setDescription(bonusDetailsArea.getText());
            // Date and time are both set from the current moment, through two separate Date
            // objects created one after the other.
            bonus.setEntryDate(new java.util.Date());
            bonus.setEntryTime(new java.util.Date());
            // String concatenation turns the selected item into text, for example "OVERTIME"; a
            // null item would become the text "null" instead of throwing.
            bonus.setEntryHeading("" + bonusTypeCombo.getSelectedItem());
            // Each entry gets a freshly generated 9-character key as its id, created on the client
            // before the post is attempted.
            bonus.setEntryId(CommonRandomNoUtils.generateKey(9));


            // The logged-in user is passed as the approving staff member, so the post records the
            // user who passed the role check.
            boolean ok = new HROperationsManager.CreateEmployeeBonusOperation(employee, bonus, approvalStaff).operate();
            if (ok) {
                ops.notifyAndContinue("Bonus entry posted to employee successfully!");
                // Reloading only after a successful post leaves the table unchanged when the
                // operation reports failure.
                bonusModel.reloadModel();
            } else {
                ops.notifyAndContinue("ERROR. Unable to post the bonus at the moment.");
            }

        } else {
            ops.notifyAndContinue("User not authorized! This user account must have a role 'Can manage Pettycash/Cashback/Cashflow'. Check user settings or contact admin");
        }


    }

    /**
     * Follows the same sequence as the bonus handler (role check, verifyRole prompt, employee
     * check, build, post, reload), but uses the penalty form fields and the penalty operation.
     */
    private void postPenaltyButtonActionPerformed(ActionEvent evt) {
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        UserKeys approvalStaff = UIContext.get().loadCurrentUser();
        if (UIContext.get().hasRole(approvalStaff, "ACCOUNTS_can_lodge_pettycash")) {
            //Step 1. Check Approval Authority
            boolean permitted = NiceDialogInteractionManager.verifyRole("Please provide the details for the selected staff", "ACCOUNTS_can_lodge_pettycash");
            if (!permitted) {
                ops.notifyAndContinue("Only selected staff can authorize transaction");
                return;
            }

            //Step 2. Ensure that data has been completely set
            if (employee == null) {
                ops.notifyAndContinue("Reference to Employee data lost. Please select the employee record again from main table and try again");
                return;
            }

            //Step 3. Get Actual penalty data
            Penalty penalty = new Penalty();
            // A penalty amount comes from the deduction field; like the bonus, it is taken without
            // a range check here.
            penalty.setAmount(penaltyDeductValueField.getCashValue());
            penalty.setDescription(penaltyDescriptionArea.getText());
            penalty.setEntryDate(new java.util.Date());
            penalty.setEntryTime(new java.util.Date());
            // The heading comes from the penalty category combo, for example "LATENESS".
            penalty.setEntryHeading("" + penaltyTypeCombo.getSelectedItem());
            penalty.setEntryId(CommonRandomNoUtils.generateKey(9));

            // On success only the penalty table is reloaded; the payslip figures pick up penalties
            // later, when Prepare Payslip sums them for a month.
            boolean ok = new HROperationsManager.CreateEmployeePenaltyOperation(employee, penalty, approvalStaff).operate();
            if (ok) {
                ops.notifyAndContinue("Penalty entry posted to employee successfully!");
                penaltyModel.reloadModel();
            } else {
                ops.notifyAndContinue("ERROR. Unable to post the penalty at the moment.");
            }

        } else {
            ops.notifyAndContinue("User not authorized! This user account must have a role 'Can manage Pettycash/Cashback/Cashflow'. Check user settings or contact admin");
        }
    }

    /**
     * Clocking has no role check and no employee null check, unlike the bonus and penalty
     * handlers. It posts a "Clocked In" entry for the current user and reloads the time-sheet
     * table on success.
     */
    private void timeInButtonActionPerformed(ActionEvent evt) {
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        UserKeys approvalStaff = UIContext.get().loadCurrentUser();
        boolean ok = new HROperationsManager.ClockInEmployeeToday(employee, "Clocked In", approvalStaff).operate();
        if (ok) {

            ops.notifyAndContinue("Employee Clocked in!");
            timeModel.reloadModel();
        } else {
            ops.notifyAndContinue("ERROR. Unable to post clocking.");
        }
    }

    /**
     * Uses the same operation class as clocking in; the "Clocked Out" label string passed in is
     * the only thing that distinguishes the two kinds of entry.
     */
    private void timeOutButtonActionPerformed(ActionEvent evt) {
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        UserKeys approvalStaff = UIContext.get().loadCurrentUser();
        boolean ok = new HROperationsManager.ClockInEmployeeToday(employee, "Clocked Out", approvalStaff).operate();
        if (ok) {

            ops.notifyAndContinue("Employee Clocked Out!");
            timeModel.reloadModel();
        } else {
            ops.notifyAndContinue("ERROR. Unable to post clocking.");
        }
    }

    /**
     * Builds a payslip for the selected month from the latest salary and the month's bonus and
     * penalty sums, shows the figures in a confirmation dialog, and posts the slip only if the
     * user approves. Unlike bonus and penalty posting, it has no role prompt.
     */
    private void preparePayslipButtonActionPerformed(ActionEvent evt) {
        //Step1. The most updated Salary model for the employee
        UserKeys approvalStaff = UIContext.get().loadCurrentUser();
        // The salary is loaded before the month is checked, so this call runs even when the
        // handler then returns because no month was picked.
        Salary salary = new HROperationsManager.GetSalaryForEmployeeOperation(employee).operate();

        // The cast to MonthlyReportTime holds only because the constructor replaced the
        // placeholder String model set in initComponents. The no-argument DefaultComboBoxModel
        // starts with no selection, so with no month picked the user is asked to pick one.
        MonthlyReportTime month = (MonthlyReportTime) salaryMonthYearCombo.getSelectedItem();
        if (month == null) {
            new NiceDialogInteractionManager().notifyAndContinue("Please select the month for the payslip and try again");
            return;
        }
        // The first and last day of the chosen month bound both sums below and become the slip's
        // period and due date.
        Date start = month.getFirstDay();
        Date end = month.getLastDay();

        // Both sums are Longs, and they are unboxed in the arithmetic below. A null result from
        // either operation would throw a NullPointerException before any slip is built.
        Long totalBonus = new HROperationsManager.SumBonusForEmployeeOperation(employee, start, end).operate();
        Long totalpenalty = new HROperationsManager.SumPenaltyForEmployeeOperation(employee, start, end).operate();

        // The id is requested from the salary-payable sequence before confirmation, so it is drawn
        // whether or not the slip is posted.
        String serialIdGen = UIContext.get().simpleTransactId(ShopAccountType.SALARY_PAYABLE);

        //Step2. Compute the taxation for the month
        EmployeeTaxCalculator empit = new EmployeeTaxCalculator(salary, totalBonus, totalpenalty);

        //Step3. We create a Payslip With payslip taxation illustration
        PaySlip slip = new PaySlip();
        slip.setStartDate(month.getFirstDay());
        slip.setEndDate(month.getLastDay());
        slip.setPaySlipId(serialIdGen);

        //Consolidate basic amount for the month
        slip.setTotalIncomeBeforeTax(empit.getTotalIncomeForStorage());
        slip.setTotalBasicWage(salary.getTotalBasicWage());
        // Example: a basic wage of 100000 with bonuses of 5000 and penalties of 2000 gives 100000
        // + 5000 - 2000 = 103000.
        slip.setNetTotalBasicWage(salary.getTotalBasicWage() + totalBonus - totalpenalty);
        // New slips are stored as PENDING; no code in this panel changes that status.
        slip.setStatus("PENDING");
        slip.setTotalBonus(totalBonus);
        slip.setTotalPenalty(totalpenalty);
        // The allowance totals are copied one by one from the salary record. A new allowance field
        // on Salary would also need a line here to reach the stored slip.
        slip.setTotalDressPay(salary.getTotalDressPay());
        slip.setTotalHousingPay(salary.getTotalHousingPay());
        slip.setTotalLeavePay(salary.getTotalLeavePay());
        slip.setTotalUtilPay(salary.getTotalUtilPay());
        slip.setTotalOtherPay(salary.getTotalOtherPay());
        slip.setTotalTransportPay(salary.getTotalTransportPay());
        slip.setCreatedTime(new java.util.Date());
        slip.setDueDate(end);     //end of the month is when the payment will be delivered

        //Consolidate taxation for the month
        slip.setTotalTax(empit.getTotalTax());
        slip.setTotalTaxFree(empit.getTaxFree());
        slip.setTotalTaxable(empit.getTotalTaxable());
        slip.setPensionDeductions(empit.getPensionAmount());
        slip.setNhfDeductions(empit.getNhfAmount());
        slip.setTotalDeductionsPayable(empit.getTotalDeductionAmount());
        slip.setNetIncomeAfterDeduct(empit.getNetPayment());
        slip.setEffectiveTaxRate(empit.getEffectiveTaxRate());

        //Define Data layout
        DataLayoutModel dModel = new DataLayoutModel(false);
        dModel.setTableTitle("Breakdown");
        dModel.setTitleSecond("Values");
        dModel.setColumn1Dimensions("50,300,400");
        dModel.setColumn2Dimensions("50,100,400");

        // Taken from the same calculator as the stored slip, so the dialog total agrees with the
        // figures posted.
        long totalAllowances = empit.getTotalAllowances();
        long totalPayment = empit.getTotalIncomeForStorage();

        // Rows appear in the dialog in the order they are added, starting with the period dates
        // and then the cash figures.
        dModel.addDateLabelInfo("Period Start", slip.getStartDate());
        dModel.addDateLabelInfo("Period End", slip.getEndDate());

        dModel.addCashLabelInfo("Basic Salary", salary.getTotalBasicWage());
        dModel.addCashLabelInfo("Total Bonus", totalBonus);
        dModel.addCashLabelInfo("Total Penalties", totalpenalty);
        // Repeats the formula used for setNetTotalBasicWage above; both places must change
        // together or the dialog would disagree with the stored slip.
        dModel.addCashLabelInfo("Net Basic Salary", salary.getTotalBasicWage() + totalBonus - totalpenalty);
        dModel.addCashLabelInfo("Total Allowances", totalAllowances);

        dModel.addCashLabelInfo("Gross Payment", totalPayment);
        dModel.addCashLabelInfo("Untaxed Payment", empit.getTaxFree());
        dModel.addCashLabelInfo("Taxable Amount", empit.getTotalTaxable());
        dModel.addCashLabelInfo("Personal Income Tax", empit.getTotalTax());
        dModel.addCashLabelInfo("Pension Deductions", empit.getPensionAmount());
        dModel.addCashLabelInfo("Health Deductions", empit.getNhfAmount());
        dModel.addCashLabelInfo("Total Deductions", empit.getTotalDeductionAmount());
        dModel.addCashLabelInfo("Take-Home Payment", empit.getNetPayment());
        // Added as a number rather than a cash value, since it is a percentage and not an amount.
        dModel.addNumberInfo("Effective Tax Rate (%)", empit.getEffectiveTaxRate());

        SimpleTableDataWithApprovalButtonPanel tplain = new SimpleTableDataWithApprovalButtonPanel(dModel);
        tplain.setQuestion("Employee Payslip Posting Confirmation");

        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        // The result is null when the dialog is closed without an answer and false when the user
        // declines; in both cases nothing is posted and the built slip is discarded.
        Boolean ok = (Boolean) ops.takeInputBeforeContinue(tplain, 500, 600);

        if (ok != null) {
            if (ok) {
                // The dialog answer is overwritten by the post result, so the branch below reports
                // the save, not the confirmation.
                ok = new HROperationsManager.CreateEmployeePayslipOperation(employee, slip, approvalStaff).operate();
                if (ok) {
                    ops.notifyAndContinue("Salary payslip Posted Successfully!");
                    // Reloading the payslip table lets the new slip be selected straight away,
                    // which enables Preview Payslip.
                    payslipModel.reloadModel();
                } else {
                    ops.notifyAndContinue("ERROR! Unable to update salary payslip");
                }
            }
        }
    }

    /**
     * Collects a new Salary through EmployeeSalaryUpdateComponentPanel in a 400 by 648 dialog; a
     * null return means the dialog was cancelled and nothing is posted.
     */
    private void updateSalaryButtonActionPerformed(ActionEvent evt) {
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();

        //We get salary panel data using data capturing UI
        EmployeeSalaryUpdateComponentPanel spanel = new EmployeeSalaryUpdateComponentPanel();
        // The salary form is given the current employee before it opens; if setContextData has not
        // run, it receives null.
        spanel.setEmployee(employee);

        Salary salary = (Salary) ops.takeInputBeforeContinue(spanel, 400, 648);
        if (salary != null) {
            // On success no table here is reloaded, because none of the four tabs lists salary
            // records; the next Prepare Payslip fetches the latest salary through its own
            // operation.
            boolean ok = new HROperationsManager.AddNewSalaryToEmployeeOperation(salary, employee).operate();
            if (ok) {

                ops.notifyAndContinue("Salary Update Posted Successfully!");

            } else {
                ops.notifyAndContinue("ERROR! Unable to update salary");
            }
        }
    }

    /**
     * Shows a read-only breakdown of the last payslip row selected; every figure is read from the
     * stored slip, and nothing is recomputed through the tax calculator.
     */
    private void previewPayButtonActionPerformed(ActionEvent evt) {
        if (payslip != null) {
            //Define Data layout
            DataLayoutModel dModel = new DataLayoutModel(false);
            dModel.setTableTitle("Breakdown");
            dModel.setTitleSecond("Values");
            dModel.setColumn1Dimensions("50,240,400");
            dModel.setColumn2Dimensions("50,120,400");

            // Gross Payment is the stored income-before-tax figure, which Prepare Payslip set from
            // the calculator when the slip was built.
            long totalPayments = payslip.getTotalIncomeBeforeTax();

            dModel.addCashLabelInfo("Basic Salary", payslip.getTotalBasicWage());
            dModel.addCashLabelInfo("Total Bonus", payslip.getTotalBonus());
            dModel.addCashLabelInfo("Total Penalties", payslip.getTotalPenalty());
            dModel.addCashLabelInfo("Net Salary", payslip.getNetTotalBasicWage());
            // Allowances are added here from seven separate pay fields of the slip. Example: dress
            // 1000, utility 2000, other 0, health 0, housing 5000, transport 1500 and leave 500
            // make 10000.
            Long totalAllowances = payslip.getTotalDressPay() + payslip.getTotalUtilPay() +
                    payslip.getTotalOtherPay() + payslip.getTotalHealthPay() + payslip.getTotalHousingPay() + payslip.getTotalTransportPay() + payslip.getTotalLeavePay();

            dModel.addCashLabelInfo("Total Allowances", totalAllowances);
            dModel.addCashLabelInfo("Gross Payment", totalPayments);
            dModel.addCashLabelInfo("Untaxed Payment", payslip.getTotalTaxFree());
            dModel.addCashLabelInfo("Taxable Amount", payslip.getTotalTaxable());
            dModel.addCashLabelInfo("Personal Income Tax", payslip.getTotalTax());
            dModel.addCashLabelInfo("Pension Deductions", payslip.getPensionDeductions());
            dModel.addCashLabelInfo("Health Deductions", payslip.getNhfDeductions());
            dModel.addCashLabelInfo("Total Deductions", payslip.getTotalDeductionsPayable());
            dModel.addCashLabelInfo("Take-Home Payment", payslip.getNetIncomeAfterDeduct());
            dModel.addNumberInfo("Effective Tax Rate (%)", payslip.getEffectiveTaxRate());

            TableReportPlainPanel tplain = new TableReportPlainPanel(dModel);
            tplain.setTableTitle("Employee Payslip");

            NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
            // Unlike Prepare Payslip, this dialog only displays data, and no answer from it is
            // read.
            ops.viewDataBeforeContinue(tplain, 500, 600, false);
        }
    }

    @Override
    public Employee inputAfterSubmit() {
        // Returns the employee set by setContextData, or null if it was never called.
        return employee;
    }

    private boolean cancelled = true;
    /**
     * The employee and the four table models below are assigned together in setContextData, and
     * every handler that posts or reloads depends on them.
     */
    private Employee employee;
    private EmployeePenaltyTableModel penaltyModel;
    private EmployeeBonusTableModel bonusModel;
    private EmployeeTimeAttendanceTableModel timeModel;
    private EmployeePaySlipsTableModel payslipModel;
    /**
     * The payslip last selected in the payslip table; Preview Payslip reads it and stays disabled
     * while it is null.
     */
    private PaySlip payslip;

    @Override
    public boolean cancelAction() {
        return cancelled;
    }

    @Override
    public void setContextData(HAGenericViewControl viewControl, Employee employee) {
        // The employee is dereferenced on the next line, so passing null throws a
        // NullPointerException before any model is built.
        this.employee = employee;
        questionLabel.setText("Employee Management for " + employee.getFirstName() + " " + employee.getLastName());

        // Each table model is bound to this employee. Calling setContextData again builds four new
        // models and hands them to the tables, replacing the old ones.
        penaltyModel = new EmployeePenaltyTableModel(employee);
        bonusModel = new EmployeeBonusTableModel(employee);
        timeModel = new EmployeeTimeAttendanceTableModel(employee);
        payslipModel = new EmployeePaySlipsTableModel(employee);

        penaltyTableView.configureTable(true, true, penaltyModel);
        bonusTableView.configureTable(true, true, bonusModel);
        timeSheetTableView.configureTable(true, true, timeModel);
        paySlipTableView.configureTable(true, true, payslipModel);

    }

    @Override
    public void setContextTableModel(HAGenericViewControl viewControl, ContextTableModel<Employee> model, List<Employee> selected) {

    }

    private Window parentUI;

    /**
     * Penalty and bonus rows both write their description to the single remarks strip below the
     * tabs, so the strip shows whichever of the two was selected last.
     */
    @Override
    public void onItemSelected(Object item, int rowIndex, int columnIndex) {
        if (item instanceof Penalty) {
            Penalty penalty = (Penalty) item;
            penaltyRemArea.setText(penalty.getDescription());
        }

        if (item instanceof Bonus) {
            Bonus bonus = (Bonus) item;
            penaltyRemArea.setText(bonus.getDescription());
        }

        if (item instanceof PaySlip) {
            // Logs the selected slip before storing it, which gives a trace of which slip a later
            // preview will show.
            Global.log(this, "Pa " + item);
            payslip = (PaySlip) item;
            // Once enabled, the preview button stays enabled; later selections only replace the
            // stored slip.
            previewPayButton.setEnabled(true);
        }
    }


    @Override
    public Fadable loadFadable() {
        // The panel serves as its own fadable content, and formPanel below returns the same
        // object.
        return this;
    }

    @Override
    public String getViewTitle() {
        return "Manage Employee";
    }

    @Override
    public void updateTableHeights() {

    }

    @Override
    public void resetPanel() {

    }

    @Override
    public void initResources(Employee initModel) {

    }

    @Override
    public void setParentUI(Window parentWindow) {
        parentUI = parentWindow;
    }

    @Override
    public Fadable formPanel() {
        return this;
    }

    public void setQuestion(String question) {
        // Wrapping the text in html and a paragraph makes the label render HTML and wrap long
        // questions. It also replaces the employee name set by setContextData, so whichever of the
        // two runs last decides the label text.
        questionLabel.setText("<html><p>" + question + "</p></html>");
    }


}
