/*
 * Shows a dialog body where the user picks a start and end date, asks for matching records, and
 * then chooses one or more rows from a table. Before it is shown, a caller passes a table model
 * through setModels or setModels2 and a host window through setParentUI. Query Records sends both
 * picker dates and that model to onDateRangeChanged, which a subclass overrides to fill the table.
 * OK or Cancel stores the outcome in the cancelled flag and hides the host window. The caller then
 * reads cancelAction, and inputAfterSubmit for the chosen rows. The selection, date-range and
 * cell-edit hooks do nothing here.
 */
package com.daldevex.salespoint.gui.desktop.components.inputs;

import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.desktop.tables.context.TableItemSelectionListener;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.gui.desktop.components.tables.CellUpdatingListener;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.michaelbaranov.microba.calendar.DatePicker;

import ha.lang.L;

import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;

/**
 * T is the row item type held by the table model. Because the result type is List<T>, the dialog
 * hands back a list of rows. The panel is its own listener for buttons, row selection and cell
 * edits, so one instance serves all three roles.
 */
public class SimpleDateChoiceForTablePanel<T> extends Theme_F9F9F9_HarmonyPanel implements
		DataCapturingComponent<List<T>>, ActionListener,
		CellUpdatingListener, TableItemSelectionListener {

	/**
	 * Set only by setModels or setModels2 and read only when Query Records is pressed. Until one
	 * of those runs it is null, and a query then passes null to onDateRangeChanged.
	 */
	private ContextTableModel<T> tModel;

	/**
	 * Same as passing false, so the OK button keeps its "Choose Selection" label.
	 */
	public SimpleDateChoiceForTablePanel() {
		this(false);
	}

	public SimpleDateChoiceForTablePanel(boolean displayMode) {
		initComponents();
		// okButton exists only after initComponents, so this relabel has to come after that call.
		// With displayMode true the button reads as a plain confirmation.
		if (displayMode)
			okButton.setText( L.say("OK", new String[]{""}) );
	}

	/**
	 * Registers this panel with the table as its selection listener and, through the last
	 * argument, as its cell-update listener. It differs from setModels2 only in the second flag
	 * passed to configureTable, which is false here.
	 */
	public void setModels(ContextTableModel<T> tModel) {
		this.tModel = tModel;
		this.inputTableView.setSelectionListener(this);
		this.inputTableView.configureTable(true, false, tModel, this);
	}

	/**
	 * Same wiring as setModels, except the second configureTable flag is true.
	 */
	public void setModels2(ContextTableModel<T> tModel) {
		this.tModel = tModel;
		this.inputTableView.setSelectionListener(this);
		this.inputTableView.configureTable(true, true, tModel, this);
	}

	/**
	 * Receives row selection events from the table, because setModels registers this panel as its
	 * listener. Does nothing unless a subclass overrides it.
	 */
	public void onItemSelected(Object itemObject, int rowIndex, int columnIndex) {
		// to be overridden if we need to check
	}

	/**
	 * Called by the Query Records button with the two picker dates exactly as they stand. The
	 * order of the two dates is not checked before the call. A subclass overriding this is
	 * expected to reload the given model.
	 */
	public void onDateRangeChanged(Date startDate, Date endDate,
			ContextTableModel<T> tModel) {
		// to be overridden later
	}

	/**
	 * Empty, so finished cell edits are not acted on here.
	 */
	@Override
	public void onCellUpdated(Object newValue, int rowIndex, int columnIndex) {

	}

	/**
	 * Empty, so cell edits in progress are neither inspected nor refused here.
	 */
	@Override
	public void onCellUpdating(Object newValue, int rowIndex, int columnIndex) {

	}

	/**
	 * Builds the widgets and nests them. The outer panel holds tGrayThemeSimplePanel1, which
	 * stacks, from top to bottom: the message label, the date row with the query toolbar, the
	 * table inside tGrayThemeSimplePanel2, and the OK/Cancel toolbar.
	 */
	private void initComponents() {

		tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
		labelMessage = new JLabel();
		tGrayThemeSimplePanel2 = new TGrayThemeSimplePanel();
		inputTableView = new PlainWhiteEditableTablePanel();
		jToolBar2 = new JToolBar();
		// A spacer fixed at 20 px wide that may stretch vertically. It indents the OK and Cancel
		// buttons from the left edge of the bottom toolbar.
		filler1 = new Box.Filler(new Dimension(20, 0), new Dimension(20, 0),
				new Dimension(20, Short.MAX_VALUE));
		okButton = new FadeButton();
		cancelButton = new FadeButton();
		startDateField = new DatePicker();
		questionLabel1 = new JLabel();
		endDateField = new DatePicker();
		questionLabel2 = new JLabel();
		jToolBar1 = new JToolBar();
		queryItemsButton = new JButton();
		jSeparator4 = new JToolBar.Separator();

		setApplyTranspenrencyPanel(false);
		setThemeKey("FFFFFF");

		tGrayThemeSimplePanel1.setBorder(BorderFactory.createEmptyBorder(3, 3,
				3, 3));

		labelMessage.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
		labelMessage.setHorizontalAlignment(SwingConstants.LEFT);
		// Default prompt text, which setQuestion replaces.
		labelMessage.setText("Select an entry to load connected items"); // NOI18N

		tGrayThemeSimplePanel2.setBorder(BorderFactory.createEmptyBorder(1, 5,
				1, 5));

		GroupLayout tGrayThemeSimplePanel2Layout = new GroupLayout(
				tGrayThemeSimplePanel2);
		tGrayThemeSimplePanel2.setLayout(tGrayThemeSimplePanel2Layout);
		tGrayThemeSimplePanel2Layout
				.setHorizontalGroup(tGrayThemeSimplePanel2Layout
						.createParallelGroup(Alignment.LEADING).addComponent(
								inputTableView, GroupLayout.DEFAULT_SIZE,
								GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
		// The table's preferred height is 100 px, and it can grow without limit to take any extra
		// vertical space.
		tGrayThemeSimplePanel2Layout
				.setVerticalGroup(tGrayThemeSimplePanel2Layout
						.createParallelGroup(Alignment.LEADING)
						.addGroup(
								Alignment.TRAILING,
								tGrayThemeSimplePanel2Layout
										.createSequentialGroup()
										.addContainerGap()
										.addComponent(inputTableView,
												GroupLayout.DEFAULT_SIZE, 100,
												Short.MAX_VALUE).addContainerGap()));

		jToolBar2.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jToolBar2.setFloatable(false);
		jToolBar2.setOpaque(false);

		jToolBar2.add(filler1);

		okButton.setIcon(new ImageIcon(
				getClass()
						.getResource(
								"/com/daldevex/harmony/resources/images/files/knob_green16.png"))); // NOI18N
		okButton.setText("Choose Selection"); // NOI18N
		okButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
		okButton.setOpaque(false);
		// All three buttons share this panel as their ActionListener, and actionPerformed tells
		// them apart by event source.
		okButton.addActionListener(this);
		jToolBar2.add(okButton);

		cancelButton.setText("Cancel"); // NOI18N
		cancelButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
		cancelButton.setOpaque(false);
		cancelButton.addActionListener(this);
		jToolBar2.add(cancelButton);

		startDateField.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		questionLabel1.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
		questionLabel1.setText("Start Date"); // NOI18N

		endDateField.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		questionLabel2.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
		questionLabel2.setText("End Date"); // NOI18N

		jToolBar1.setFloatable(false);
		jToolBar1.setOpaque(false);

		queryItemsButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
		queryItemsButton
				.setIcon(new ImageIcon(
						getClass()
								.getResource(
										"/com/daldevex/harmony/resources/images/files/reload16.png"))); // NOI18N
		queryItemsButton.setText("Query Records"); // NOI18N
		queryItemsButton.setFocusable(false);
		queryItemsButton.setOpaque(false);
		queryItemsButton.addActionListener(this);
		jToolBar1.add(queryItemsButton);
		jToolBar1.add(jSeparator4);

		GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(
				tGrayThemeSimplePanel1);
		tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
		// The table panel and the bottom toolbar stretch across the full width. The date labels
		// and pickers stay at 134 px, and the query toolbar at 240 px. The trailing gap (0 to 65,
		// unbounded) absorbs any extra width on the date row.
		tGrayThemeSimplePanel1Layout
				.setHorizontalGroup(tGrayThemeSimplePanel1Layout
						.createParallelGroup(Alignment.LEADING)
						.addComponent(tGrayThemeSimplePanel2,
								GroupLayout.DEFAULT_SIZE,
								GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addComponent(jToolBar2, GroupLayout.DEFAULT_SIZE,
								GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addGroup(
								tGrayThemeSimplePanel1Layout
										.createSequentialGroup()
										.addContainerGap()
										.addGroup(
												tGrayThemeSimplePanel1Layout
														.createParallelGroup(
																Alignment.LEADING)
														.addComponent(
																labelMessage,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.DEFAULT_SIZE,
																Short.MAX_VALUE)
														.addGroup(
																tGrayThemeSimplePanel1Layout
																		.createSequentialGroup()
																		.addGroup(
																				tGrayThemeSimplePanel1Layout
																						.createParallelGroup(
																								Alignment.LEADING)
																						.addComponent(
																								questionLabel1,
																								GroupLayout.PREFERRED_SIZE,
																								134,
																								GroupLayout.PREFERRED_SIZE)
																						.addComponent(
																								startDateField,
																								GroupLayout.PREFERRED_SIZE,
																								134,
																								GroupLayout.PREFERRED_SIZE))
																		.addPreferredGap(
																				ComponentPlacement.RELATED)
																		.addGroup(
																				tGrayThemeSimplePanel1Layout
																						.createParallelGroup(
																								Alignment.LEADING)
																						.addComponent(
																								questionLabel2,
																								GroupLayout.PREFERRED_SIZE,
																								134,
																								GroupLayout.PREFERRED_SIZE)
																						.addGroup(
																								tGrayThemeSimplePanel1Layout
																										.createSequentialGroup()
																										.addComponent(
																												endDateField,
																												GroupLayout.PREFERRED_SIZE,
																												134,
																												GroupLayout.PREFERRED_SIZE)
																										.addPreferredGap(
																												ComponentPlacement.RELATED)
																										.addComponent(
																												jToolBar1,
																												GroupLayout.PREFERRED_SIZE,
																												240,
																												GroupLayout.PREFERRED_SIZE)))
																		.addGap(0,
																				65,
																				Short.MAX_VALUE)))
										.addContainerGap()));
		// Vertically the order is: the message label at 22 px, then the date row, then the table
		// panel taking all remaining height, then the button toolbar, then a fixed 8 px bottom
		// margin.
		tGrayThemeSimplePanel1Layout
				.setVerticalGroup(tGrayThemeSimplePanel1Layout
						.createParallelGroup(Alignment.LEADING)
						.addGroup(
								tGrayThemeSimplePanel1Layout
										.createSequentialGroup()
										.addComponent(labelMessage,
												GroupLayout.PREFERRED_SIZE, 22,
												GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(
												ComponentPlacement.RELATED)
										.addGroup(
												tGrayThemeSimplePanel1Layout
														.createParallelGroup(
																Alignment.LEADING)
														.addGroup(
																tGrayThemeSimplePanel1Layout
																		.createSequentialGroup()
																		.addComponent(
																				questionLabel1)
																		.addPreferredGap(
																				ComponentPlacement.RELATED)
																		.addComponent(
																				startDateField,
																				GroupLayout.PREFERRED_SIZE,
																				GroupLayout.DEFAULT_SIZE,
																				GroupLayout.PREFERRED_SIZE))
														.addGroup(
																tGrayThemeSimplePanel1Layout
																		.createSequentialGroup()
																		.addComponent(
																				questionLabel2)
																		.addPreferredGap(
																				ComponentPlacement.RELATED)
																		.addComponent(
																				endDateField,
																				GroupLayout.PREFERRED_SIZE,
																				GroupLayout.DEFAULT_SIZE,
																				GroupLayout.PREFERRED_SIZE))
														.addComponent(
																jToolBar1,
																Alignment.TRAILING,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(
												ComponentPlacement.RELATED)
										.addComponent(
												tGrayThemeSimplePanel2,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.DEFAULT_SIZE,
												Short.MAX_VALUE)
										.addPreferredGap(
												ComponentPlacement.UNRELATED)
										.addComponent(jToolBar2,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE)
										.addGap(8, 8, 8)));

		// Makes the single inner panel fill this component in both directions.
		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
				.addComponent(tGrayThemeSimplePanel1,
						GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
						Short.MAX_VALUE));
		layout.setVerticalGroup(layout.createParallelGroup(Alignment.LEADING)
				.addComponent(tGrayThemeSimplePanel1,
						GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
						Short.MAX_VALUE));

	}

	/**
	 * Dispatches by comparing the event source with each button by identity. Events from any other
	 * source are ignored.
	 */
	public void actionPerformed(ActionEvent evt) {
		if (evt.getSource() == okButton) {
			okButtonActionPerformed(evt);
		} else if (evt.getSource() == cancelButton) {
			cancelButtonActionPerformed(evt);
		} else if (evt.getSource() == queryItemsButton) {
			queryItemsButtonActionPerformed(evt);
		}
	}

	/**
	 * Marks the dialog as confirmed before hiding the host window. parentUI must have been set
	 * through setParentUI, otherwise this dereferences null.
	 */
	private void okButtonActionPerformed(ActionEvent evt) {
		cancelled = false;
		parentUI.setVisible(false);
	}

	/**
	 * Marks the dialog as cancelled and hides the host window; it has the same setParentUI
	 * precondition as OK.
	 */
	private void cancelButtonActionPerformed(ActionEvent evt) {
		cancelled = true;
		parentUI.setVisible(false);
	}

	/**
	 * Reads both picker dates at the moment of the click and forwards them with the model stored
	 * by setModels.
	 */
	private void queryItemsButtonActionPerformed(ActionEvent evt) {
		onDateRangeChanged(startDateField.getDate(), endDateField.getDate(),
				this.tModel);
	}

	// Variables declaration - do not modify
	private FadeButton cancelButton;
	private javax.swing.Box.Filler filler1;
	private PlainWhiteEditableTablePanel inputTableView;
	private JLabel labelMessage;
	private JButton queryItemsButton;
	private JLabel questionLabel1;
	private JLabel questionLabel2;
	private FadeButton okButton;
	private JToolBar.Separator jSeparator4;
	private JToolBar jToolBar1;
	private JToolBar jToolBar2;
	private TGrayThemeSimplePanel tGrayThemeSimplePanel1;
	private TGrayThemeSimplePanel tGrayThemeSimplePanel2;
	private DatePicker startDateField;
	private DatePicker endDateField;

	// End of variables declaration

	@Override
	public List<T> inputAfterSubmit() {

		// Uses a raw List, so the element type is not checked against T. If the multi-row
		// selection comes back empty, the single result of getSelectedObjects is appended instead.
		// For example, an empty list becomes a one-element list holding that value, whatever it
		// is. This relies on the returned list accepting add.
		List selected = this.inputTableView.getSelectedObjectsList(true);
		if (selected.isEmpty()) {
			Object object = this.inputTableView.getSelectedObjects();
			selected.add(object);
		}
		return selected;
	}

	/**
	 * Starts true, so a host window closed without pressing OK reads as cancelled. Nothing resets
	 * it between showings; after one OK it stays false until Cancel is pressed.
	 */
	private boolean cancelled = true;
	/**
	 * Window hidden by OK and Cancel; set only through setParentUI.
	 */
	private Window parentUI;

	@Override
	public boolean cancelAction() {
		return cancelled;
	}

	/**
	 * Empty, so dates, table contents, selection and the cancelled flag carry over if the panel is
	 * shown again.
	 */
	@Override
	public void resetPanel() {

	}

	/**
	 * The argument is ignored; table contents come only from the model given to setModels or
	 * setModels2.
	 */
	@Override
	public void initResources(List<T> initModel) {

	}

	@Override
	public void setParentUI(Window dialog) {
		this.parentUI = dialog;
	}

	/**
	 * Returns the panel itself, which through its base class serves as the Fadable the dialog
	 * displays.
	 */
	@Override
	public Fadable formPanel() {
		return this;
	}

	/**
	 * Wrapping the text in an HTML paragraph makes the JLabel render it as HTML. The message is
	 * inserted unescaped, so any markup it contains is rendered.
	 */
	public void setQuestion(String theMessage) {
		labelMessage.setText("<html><p>" + theMessage + "</p></html>");
	}

}
