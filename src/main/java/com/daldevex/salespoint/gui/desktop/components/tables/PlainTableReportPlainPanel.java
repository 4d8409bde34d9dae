/*
 * Builds a Swing report panel around an editable table view: a header row with the title, a search
 * field, an options bar and a flags combo, the table in the middle, and a bottom toolbar of export
 * actions. A caller hands in a ContextTableModel through configureModel, and from then on every
 * button works on that one stored model. Export, print, phone, mail and HTML-copy handlers each
 * build an action over the model and pass it to a HarmonyActionExecutor or a
 * NiceDialogInteractionManager. The date chooser and the flags combo both feed
 * updateModelByParameters, sharing the last chosen range in dd, so the two filters combine.
 * configureModel should run before any button is used, and before addOperationAction, since the
 * handlers read flowModel when clicked.
 */
package com.daldevex.salespoint.gui.desktop.components.tables;

import com.daldevex.data.operations.Operation;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.HarmonyActionExecutor;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.basic.DefaultTableConversionToExcelAction;
import com.daldevex.harmony.actions.basic.HADataTableToMobileAction;
import com.daldevex.harmony.actions.basic.PrintReportAction;
import com.daldevex.harmony.actions.basic.SendTableReportAsEmailAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.plugin.accounts.hr.UserKeyComboModel;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_282828_HarmonyPanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.harmony.spike.mobileweb.SendEmailActionPlug;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.charts.HarmonyChartPanelWithPrint;
import com.daldevex.salespoint.gui.desktop.components.inputs.DateTimeRangeInputSelectionForm;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleJListChoiceInputPanel;
import com.daldevex.salespoint.operations.store.ListUserKeysOperation;

import ha.lang.L;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

/**
 * A component that reads a table data. Provides Some Extra Features such as:
 * export to excel, Plotting, Copying as Html, Resets.
 */

public class PlainTableReportPlainPanel extends Theme_F9F9F9_HarmonyPanel {

	/**
	 * Taken from the table view in the constructor; callers reach it through getSelectManager.
	 */
	private DefaultHATableContextManager selectManager;
	/**
	 * The model every toolbar handler reads; it stays null until a configureModel variant runs, so
	 * clicking a button before that dereferences null.
	 */
	private ContextTableModel flowModel;
	/**
	 * Last date range picked in the date dialog, reused by the flags combo so a flag change keeps
	 * the current range; null until a range is chosen or after the dialog returns null.
	 */
	private DateDimension dd;

	/**
	 * Creates new form PlainTableReportPlainPanel
	 */
	public PlainTableReportPlainPanel() {
		// Must run first: plainTableView and actionDefButton are created inside initComponents, so
		// the two lines below would dereference null if moved above it.
		initComponents();
		// The custom action button stays hidden until addOperationAction installs an action on it.
		actionDefButton.setVisible(false);
		this.selectManager=plainTableView.getManager();
	}
	

	/**
	 * Delegates with an empty title, so the header label shows only the bold markup with no text.
	 */
	public void configureModel(ContextTableModel flowModel){
		configureModel("", flowModel);
	}
	
	
	/**
	 * Stores the model, then binds it to the table view; the plot button is enabled only when the
	 * model reports chart support, otherwise it keeps the disabled state set in initComponents.
	 */
	public void configureModel(String title,ContextTableModel flowModel) {

		this.flowModel=flowModel;
		// The title is wrapped in HTML bold tags so the label renders it bold; the text goes into
		// the markup unchanged.
		tableTitleLabel.setText("<html><b>"+title+"</b></html>");
		plainTableView.configureTable(true,false,flowModel);
		plotTableButton.setEnabled(flowModel.isChartSupported());

	}

	/**
	 * Same as configureModel(String, ContextTableModel) except that true is passed as the second
	 * flag to configureTable.
	 */
	public void configureModelEqualColumns(String title, ContextTableModel flowModel) {
		this.flowModel=flowModel;
		tableTitleLabel.setText("<html><b>"+title+"</b></html>");
		plainTableView.configureTable(true,true,flowModel);
		plotTableButton.setEnabled(flowModel.isChartSupported());
	}

	/**
	 * Changes only the label; the model and table are left as they are.
	 */
	public void setTitle(String title){
		tableTitleLabel.setText("<html><b>"+title+"</b></html>");
	}

	/**
	 * Top, left and right padding around the table come from borderval while the bottom stays
	 * fixed at 10; for example borderval 5 gives insets (5, 5, 10, 5) in place of the default (15,
	 * 15, 10, 15).
	 */
	public void setDocumentBorder(int borderval) {
		this.theme_282828_HarmonyPanel1.setBorder(BorderFactory.createEmptyBorder(borderval, borderval,10,borderval));
	}

	public PlainWhiteEditableTablePanel getTableView() {
		return plainTableView;
	}
	
	/**
	 * Returns the manager captured in the constructor; it is not refreshed when configureModel
	 * binds a new model.
	 */
	public DefaultHATableContextManager getSelectManager() {
		return selectManager;
	}
	
	/**
	 * true hides the options bar and flags combo and false shows them.
	 */
	public void dsiableOptionsBar(boolean disable){
		// Both the options bar and the flags combo are toggled together; the search field and the
		// bottom export toolbar stay visible either way.
		optionsBar.setVisible(!disable);
		reportFlagsCombo.setVisible(!disable);
	}
	
	/**
	 * Replaces the whole combo model rather than appending; a non-empty list leaves its first
	 * entry selected by DefaultComboBoxModel, while an empty list leaves the selection null, which
	 * is then what updateModelByParameters receives as the flag.
	 */
	public void addQueryFlags(List<String> qFlags){
		DefaultComboBoxModel<String> model=new DefaultComboBoxModel<String>(qFlags.toArray(new String[0]));
		reportFlagsCombo.setModel(model);
	}
	
	/**
	 * Varargs form of the list overload; calling it with no arguments gives an empty combo with a
	 * null selection.
	 */
	public void addQueryFlags(String...qFlags){
		DefaultComboBoxModel<String> model=new DefaultComboBoxModel<String>(qFlags);
		reportFlagsCombo.setModel(model);
	}
	
	
	/**
	 * Makes the hidden button visible and replaces its action; calling again swaps in the new
	 * action, so only the latest one is kept. The action is built with the flowModel present at
	 * this moment, so configureModel should be called first.
	 */
	public void addOperationAction(String name, final Operation operation, final ResultInterpreter result){
		this.actionDefButton.setVisible(true);
		HAExtendedUIPluginAction action=new HAExtendedUIPluginAction(name, flowModel, "ok16.png") {
			@Override
			public void performAction(NiceDialogInteractionManager ops) {
				// The operation runs when the button is clicked, not when the action is added, and
				// its raw Object result goes straight to the interpreter without any cast or null
				// check here.
				Object out=operation.operate();
				result.intepret(out);
			}
		};
		this.actionDefButton.setAction(action);
		
	}
	
	/**
	 * Callback that receives whatever the Operation passed to addOperationAction returns.
	 */
	public static interface ResultInterpreter{
		public void intepret(Object value);
	}
	

	/**
	 * Builds every child component, wires each listener to its handler method, and arranges the
	 * header row, table area and bottom toolbar with nested GroupLayouts.
	 */
	@SuppressWarnings("unchecked")
	private void initComponents() {

		plotTableButton = new JButton();
		sendToPhoneButton = new JButton();
		tGrayThemeSimplePanel2 = new TGrayThemeSimplePanel();
		jToolBar3 = new JToolBar();
		sendAsEmailButton1 = new JButton();
		convertToExcelButton = new JButton();
		printResultsButton = new JButton();
		copyTableButton = new JButton();
		sendPOByEmailButton = new JButton();
		tableTitleLabel = new JLabel();
		optionsBar = new JToolBar();
		actionDefButton = new JButton();
		resetButton = new JButton();
		resetButton1 = new JButton();
		theme_282828_HarmonyPanel1 = new Theme_282828_HarmonyPanel();
		plainTableView = new PlainWhiteEditableTablePanel();
		reportFlagsCombo = new JComboBox<String>();
		searchTableField = new FadeTextField();

		plotTableButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
		plotTableButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/chart16.png"))); // NOI18N
		plotTableButton.setText("Plot Table");
		// Disabled until configureModel finds that the model supports charts.
		plotTableButton.setEnabled(false);
		plotTableButton.setFocusable(false);
		plotTableButton.setOpaque(false);
		// The plot and send-to-phone buttons are created and wired here, but neither is added to
		// any toolbar or layout in this method.
		plotTableButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				plotTableButtonActionPerformed(evt);
			}
		});

		sendToPhoneButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
		sendToPhoneButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/mobile16.png"))); // NOI18N
		sendToPhoneButton.setText("Send To Phone");
		sendToPhoneButton.setFocusable(false);
		sendToPhoneButton.setOpaque(false);
		sendToPhoneButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				sendToPhoneButtonActionPerformed(evt);
			}
		});

		// The outer panel's own theme settings, applied before the child panels are laid out.
		setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		setApplyTranspenrencyPanel(false);
		setIgnoreAutoComponentSettings(true);
		setThemeKey("FFFFFF");

		tGrayThemeSimplePanel2.setBorder(BorderFactory.createEmptyBorder(15, 10, 20, 10));

		jToolBar3.setBorder(null);
		jToolBar3.setFloatable(false);
		jToolBar3.setOpaque(false);

		sendAsEmailButton1.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
		sendAsEmailButton1.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/email_16.png"))); // NOI18N
		// Although the label says admin, the handler sends through SendEmailActionPlug with a
		// fixed report name and no recipient chosen here.
		sendAsEmailButton1.setText("Send To Admin");
		sendAsEmailButton1.setFocusable(false);
		sendAsEmailButton1.setOpaque(false);
		sendAsEmailButton1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				sendAsEmailButton1ActionPerformed(evt);
			}
		});
		jToolBar3.add(sendAsEmailButton1);

		convertToExcelButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
		convertToExcelButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/excel16.png"))); // NOI18N
		convertToExcelButton.setText("To Excel");
		convertToExcelButton.setFocusable(false);
		convertToExcelButton.setOpaque(false);
		convertToExcelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				convertToExcelButtonActionPerformed(evt);
			}
		});
		jToolBar3.add(convertToExcelButton);

		printResultsButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
		printResultsButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/print16.png"))); // NOI18N
		printResultsButton.setText("Print Data");
		printResultsButton.setFocusable(false);
		printResultsButton.setOpaque(false);
		printResultsButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				printResultsButtonActionPerformed(evt);
			}
		});
		jToolBar3.add(printResultsButton);

		copyTableButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
		copyTableButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/copy16.png"))); // NOI18N
		copyTableButton.setText("Copy As HTML");
		copyTableButton.setFocusable(false);
		copyTableButton.setOpaque(false);
		copyTableButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				copyTableButtonActionPerformed(evt);
			}
		});
		jToolBar3.add(copyTableButton);

		sendPOByEmailButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
		sendPOByEmailButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/email_16.png"))); // NOI18N
		// This button lets the user pick a recipient first; see
		// sendPOByEmailButtonActionPerformed.
		sendPOByEmailButton.setText("Mail to User...");
		sendPOByEmailButton.setFocusable(false);
		sendPOByEmailButton.setOpaque(false);
		sendPOByEmailButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				sendPOByEmailButtonActionPerformed(evt);
			}
		});
		jToolBar3.add(sendPOByEmailButton);

		tableTitleLabel.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
		tableTitleLabel.setText("Table Title");

		optionsBar.setFloatable(false);
		optionsBar.setOpaque(false);

		// No text or icon is set here; both come from the action that addOperationAction installs.
		actionDefButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
		actionDefButton.setFocusable(false);
		actionDefButton.setOpaque(false);
		actionDefButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				actionDefButtonActionPerformed(evt);
			}
		});
		optionsBar.add(actionDefButton);

		resetButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
		resetButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/refresh16.png"))); // NOI18N
		resetButton.setText("Refresh");
		resetButton.setFocusable(false);
		resetButton.setOpaque(false);
		resetButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				resetButtonActionPerformed(evt);
			}
		});
		optionsBar.add(resetButton);

		// Despite the field name, this button opens the date range chooser rather than reloading
		// the table.
		resetButton1.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
		resetButton1.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/date16.png"))); // NOI18N
		resetButton1.setText("Choose Date...");
		resetButton1.setFocusable(false);
		resetButton1.setOpaque(false);
		resetButton1.setVerticalTextPosition(SwingConstants.BOTTOM);
		resetButton1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				resetButton1ActionPerformed(evt);
			}
		});
		optionsBar.add(resetButton1);

		// Default padding around the table; setDocumentBorder changes the top, left and right
		// sides later.
		theme_282828_HarmonyPanel1.setBorder(BorderFactory.createEmptyBorder(15, 15, 10, 15));
		theme_282828_HarmonyPanel1.setApplyTranspenrencyPanel(false);
		theme_282828_HarmonyPanel1.setIgnoreAutoComponentSettings(true);
		theme_282828_HarmonyPanel1.setThemeKey("F9F9F9");

		GroupLayout theme_282828_HarmonyPanel1Layout = new GroupLayout(theme_282828_HarmonyPanel1);
		theme_282828_HarmonyPanel1.setLayout(theme_282828_HarmonyPanel1Layout);
		// The table fills the inner panel in both directions, starting from a preferred size of
		// 909 by 236 and growing without limit.
		theme_282828_HarmonyPanel1Layout.setHorizontalGroup(
				theme_282828_HarmonyPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(plainTableView, GroupLayout.DEFAULT_SIZE, 909, Short.MAX_VALUE)
				);
		theme_282828_HarmonyPanel1Layout.setVerticalGroup(
				theme_282828_HarmonyPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(plainTableView, GroupLayout.DEFAULT_SIZE, 236, Short.MAX_VALUE)
				);

		reportFlagsCombo.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
		reportFlagsCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		// Every selection change in the combo reapplies the model parameters with the current date
		// range.
		reportFlagsCombo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				reportFlagsComboActionPerformed(evt);
			}
		});

		searchTableField.setText("Search table...");
		searchTableField.setFont(UIFonts.get("SEGOE_UI_0_13")); // NOI18N
		// Selecting all text on focus lets a new search term overwrite the previous term or the
		// placeholder text in one go.
		searchTableField.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent evt) {
				searchTableFieldFocusGained(evt);
			}
		});
		searchTableField.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				searchTableFieldActionPerformed(evt);
			}
		});

		GroupLayout tGrayThemeSimplePanel2Layout = new GroupLayout(tGrayThemeSimplePanel2);
		tGrayThemeSimplePanel2.setLayout(tGrayThemeSimplePanel2Layout);
		// Horizontally the export toolbar and table span the full width, while the header row
		// gives all spare width to the title label and fixes the search field at 165 and the combo
		// at 186.
		tGrayThemeSimplePanel2Layout.setHorizontalGroup(
				tGrayThemeSimplePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(jToolBar3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(theme_282828_HarmonyPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addGroup(tGrayThemeSimplePanel2Layout.createSequentialGroup()
						.addComponent(tableTitleLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(searchTableField, GroupLayout.PREFERRED_SIZE, 165, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(optionsBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(reportFlagsCombo, GroupLayout.PREFERRED_SIZE, 186, GroupLayout.PREFERRED_SIZE)
						.addContainerGap())
				);
		// Vertically the header row comes first with its controls aligned along the bottom edge,
		// then the table takes all spare height, then the 23-pixel export toolbar sits at the
		// bottom.
		tGrayThemeSimplePanel2Layout.setVerticalGroup(
				tGrayThemeSimplePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(tGrayThemeSimplePanel2Layout.createSequentialGroup()
						.addGroup(tGrayThemeSimplePanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
								.addComponent(optionsBar, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
								.addComponent(reportFlagsCombo, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
								.addGroup(tGrayThemeSimplePanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
										.addComponent(tableTitleLabel, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
										.addComponent(searchTableField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(theme_282828_HarmonyPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(jToolBar3, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
				);

		// The outer panel only holds the gray panel, stretched in both directions.
		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		layout.setHorizontalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(tGrayThemeSimplePanel2, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				);
		layout.setVerticalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(tGrayThemeSimplePanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				);
	}

	private void sendAsEmailButton1ActionPerformed(ActionEvent evt) {
		NiceDialogInteractionManager ops=new NiceDialogInteractionManager<>();
		// The report name passed here is fixed and does not follow the title set on the label.
		SendEmailActionPlug sendEmail =new SendEmailActionPlug(flowModel,"Account Statements Report");
		ops.runProcessAndClose(sendEmail);
	}

	/**
	 * The Excel, print and phone handlers share one pattern: build an action over flowModel and
	 * run it through a fresh executor on each click.
	 */
	private void convertToExcelButtonActionPerformed(ActionEvent evt) {
		HAExtendedUIPluginAction excelOption =new DefaultTableConversionToExcelAction<>(flowModel, "Convert To Excel");
		HarmonyActionExecutor exec=new HarmonyActionExecutor<>() ;
		exec.executeAction(excelOption);
	}

	private void printResultsButtonActionPerformed(ActionEvent evt) {
		HAExtendedUIPluginAction printOption =new PrintReportAction(flowModel);
		HarmonyActionExecutor exec=new HarmonyActionExecutor<>() ;
		exec.executeAction(printOption);
	}

	private void sendToPhoneButtonActionPerformed(ActionEvent evt) {
		HAExtendedUIPluginAction mobileOption =new HADataTableToMobileAction<>(flowModel);
		HarmonyActionExecutor exec=new HarmonyActionExecutor<>() ;
		exec.executeAction(mobileOption);
	}

	/**
	 * Builds an HTML table from the model and places it on the system clipboard as plain text,
	 * inside an action so the dialog manager can show a notice afterwards.
	 */
	private void copyTableButtonActionPerformed(ActionEvent evt) {
		HarmonyActionExecutor exec=new HarmonyActionExecutor<>() ;
		HAExtendedUIPluginAction copyLineItemHtmlAction =new HAExtendedUIPluginAction("Copy Table Content in HTML Format","html32.png") {

			@Override            
			public void performAction(NiceDialogInteractionManager ops) {

				StringSelection selection=null;
				StringBuilder buf=new StringBuilder();
				buf.append("<table border=\"0\">");
				buf.append("<tr>");

				// Header cells come from the model's column names, escaped with commons-lang so
				// characters such as < and & stay literal text.
				for(int j=0;j<flowModel.getColumnCount();j++){
					String title=flowModel.getColumnName(j);
					buf.append("<th>");
					buf.append(org.apache.commons.lang.StringEscapeUtils.escapeHtml(title));
					buf.append("</th>");
				}
				buf.append("</tr>");
				buf.append("\n");

				// Rows are read from flowModel in model order, not from the JTable view, so the
				// copy follows the model's row order rather than the current view.
				for(int i=0;i<flowModel.getRowCount();i++){
					buf.append("<tr>");
					for(int j=0;j<flowModel.getColumnCount();j++){
						// String concatenation turns a null cell into the text "null" instead of
						// failing.
						String value=""+flowModel.getValueAt(i, j);
						// Even-indexed rows are shaded, so for three rows indices 0 and 2 get the
						// gray background and index 1 stays plain.
						if(i%2==0){
							buf.append("<td style=\"background-color:#EEEEEE;\">");                    		
						}else{
							buf.append("<td>");
						}
						buf.append(org.apache.commons.lang.StringEscapeUtils.escapeHtml(value));
						buf.append("</td>");
					}
					buf.append("</tr>");
					buf.append("\n");
				}

				buf.append("</table>");
				buf.append("\n");            	   
				selection = new StringSelection(buf.toString());
				Clipboard clipboad=Toolkit.getDefaultToolkit().getSystemClipboard();
				// The selection object is passed as its own clipboard owner.
				clipboad.setContents(selection, selection); 
				// Shown to the user through the dialog manager after the clipboard has been set.
				ops.notifyBeforeClosing("Details Copied AS HTML, Open A Text Editor, Paste It and Save It As .html File");  
			}


		};

		exec.executeAction(copyLineItemHtmlAction);

	}

	/**
	 * The model draws itself onto a fresh chart panel, which is then shown in an 800 by 600
	 * dialog; the button is only enabled when isChartSupported returned true in configureModel.
	 */
	private void plotTableButtonActionPerformed(ActionEvent evt) {

		NiceDialogInteractionManager ops =new NiceDialogInteractionManager<>();
		HarmonyChartPanelWithPrint chart=new HarmonyChartPanelWithPrint();
		flowModel.plotTableOn(chart);
		ops.viewDataBeforeContinue(chart, 800, 600, false);        

	}

	private void resetButtonActionPerformed(ActionEvent evt) {

		// Reload first, then fire the change event, so the table repaints from fresh data; firing
		// before the reload would redraw the old rows.
		flowModel.reloadModel();
		flowModel.fireTableDataChanged();

	}

	/**
	 * Public so other code can reuse the range dialog; the result is cast to DateDimension and may
	 * be null, which callers here treat as no range.
	 */
	public DateDimension getDateDimension(NiceDialogInteractionManager ops){
		DateTimeRangeInputSelectionForm selector=new DateTimeRangeInputSelectionForm();
		return (DateDimension) ops.takeInputBeforeContinue(selector, 402, 260);
	}


	private void resetButton1ActionPerformed(ActionEvent evt) {

		// The result is stored before the null check, so a null from the dialog clears any earlier
		// range and later flag changes then send null dates.
		dd=getDateDimension(new NiceDialogInteractionManager<DateDimension>());
		if(dd!=null)
			flowModel.updateModelByParameters(dd.getStartDate(), dd.getEndDate(), reportFlagsCombo.getSelectedItem());        
	}

	private void reportFlagsComboActionPerformed(ActionEvent evt) {

		// Without a stored range the start and end go through as null and only the flag changes.
		if(dd!=null)
			flowModel.updateModelByParameters(dd.getStartDate(), dd.getEndDate(), reportFlagsCombo.getSelectedItem());
		else
			flowModel.updateModelByParameters(null, null, reportFlagsCombo.getSelectedItem());        
	}

	/**
	 * Empty on purpose: the real behaviour comes from the action installed by addOperationAction,
	 * which the button runs when clicked.
	 */
	private void actionDefButtonActionPerformed(ActionEvent evt) {
		//DO actions are set by external callers 
	}

	private void sendPOByEmailButtonActionPerformed(ActionEvent evt) {

		SimpleJListChoiceInputPanel<UserKeys> userfounf=new SimpleJListChoiceInputPanel<UserKeys>();
		// The user list comes from a ListUserWithRoleKey operation built with the key string
		// shown, wrapped in a combo model for the chooser.
		userfounf.setModels(new UserKeyComboModel((AbstractReadListOperation) new ListUserKeysOperation.ListUserWithRoleKey("ADMIN_can_access_sales_reports")));       
		userfounf.setQuestion(L.say("Select User To Mail To",""));
		userfounf.setButtonText("Send As Email");

		NiceDialogInteractionManager ops =new NiceDialogInteractionManager<>();
		// Blocks for a choice in a 400 by 400 dialog; the cast means the panel must return a
		// UserKeys or null.
		UserKeys staff=(UserKeys) ops.takeInputBeforeContinue(userfounf, 400, 400);

		// A chosen user supplies the email address; with no selection the action is built from the
		// model alone, using the constructor without an address.
		if(staff!=null){
			SendTableReportAsEmailAction emailAction = new SendTableReportAsEmailAction(staff.getEmailAddress(), flowModel);
			HarmonyActionExecutor exec=new HarmonyActionExecutor<>() ;
			exec.executeAction(emailAction);
		}else{
			SendTableReportAsEmailAction emailAction = new SendTableReportAsEmailAction(flowModel);
			HarmonyActionExecutor exec=new HarmonyActionExecutor<>() ;
			exec.executeAction(emailAction);
		}

	}

	/**
	 * Selects the first row, scanning rows top to bottom and cells left to right, whose cell text
	 * contains the typed string, then stops.
	 */
	private void searchTableFieldActionPerformed(ActionEvent evt) {
		String searchString=this.searchTableField.getText();

		// Works on the JTable as displayed, so row indexes are view rows and the selected row is
		// the one the user sees.
		JTable table = this.plainTableView.getCurrentTable();
		int rowCount = table.getRowCount();
		int columnCount = table.getColumnCount();

		for (int row = 0; row < rowCount; row++) {
			for (int column = 0; column < columnCount; column++) {
				Object cellValue = table.getValueAt(row, column);
				// contains is case-sensitive; an empty search string matches the first non-null
				// cell, and when nothing matches the current selection is left unchanged.
				if (cellValue != null && cellValue.toString().contains(searchString)) {
					table.setRowSelectionInterval(row, row);
					return;
				}
			}
		}		

	}

	/**
	 * Selects the whole text so the next keystroke replaces it.
	 */
	private void searchTableFieldFocusGained(FocusEvent evt) {
		searchTableField.selectAll();
	}

	// Variables declaration - do not modify
	private JButton actionDefButton;
	private JButton convertToExcelButton;
	private JButton copyTableButton;
	private JToolBar jToolBar3;
	private JToolBar optionsBar;
	/**
	 * Created in initComponents and never replaced, so getTableView always returns this same
	 * instance.
	 */
	private PlainWhiteEditableTablePanel plainTableView;
	private JButton plotTableButton;
	private JButton printResultsButton;
	/**
	 * Holds the report flags from addQueryFlags; its selected item is passed as the third argument
	 * to updateModelByParameters.
	 */
	private JComboBox<String> reportFlagsCombo;
	private JButton resetButton;
	private JButton resetButton1;
	private FadeTextField searchTableField;
	private JButton sendAsEmailButton1;
	private JButton sendPOByEmailButton;
	private JButton sendToPhoneButton;
	private TGrayThemeSimplePanel tGrayThemeSimplePanel2;
	private JLabel tableTitleLabel;
	private Theme_282828_HarmonyPanel theme_282828_HarmonyPanel1;
	// End of variables declaration

	
	
}
