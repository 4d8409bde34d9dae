/*
 * Builds a Swing form for finishing a sale. It has a dark header, a toolbar holding the
 * confirm-and-sell button, and a summary area. The summary area holds two editable table panels,
 * decimal fields for amount received and discount, a row of payment-method buttons, a percent
 * button and a column of caption labels. The constructor calls initComponents, which creates the
 * components, styles them, fills the toolbars and places everything with nested GroupLayouts. The
 * inner summary panel is laid out before this panel's outer layout. Clicks on the confirm button
 * reach a private handler through an anonymous ActionListener, and the class also implements
 * FadeDecimalTextField's cash-input callback.
 */
package com.daldevex.harmony.salespoint.forms;

import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.Theme_000000_HarmonyPanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.components.labels.FadeLabel;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JSeparator;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;

/**
 * Extending the themed panel lets initComponents call the theme setters on this panel directly.
 * Implementing CashInputFieldListener gives it an onCashInput entry point that receives the
 * originating field and a long value.
 */
public class SalesReceiptFormPanel extends Theme_F9F9F9_HarmonyPanel
		implements FadeDecimalTextField.CashInputFieldListener {

	/**
	 * The fields are assigned only inside initComponents, so any method that reads them must run
	 * after this constructor returns.
	 */
	public SalesReceiptFormPanel() {
		initComponents();
	}

	/**
	 * The caller argument is a FadeDecimalTextField, the same type as both amountReceivedField and
	 * discountGivenField, so comparing it with those two fields tells which input fired.
	 */
	@Override
	public void onCashInput(FadeDecimalTextField caller, long value) {

	}

	/**
	 * Order matters here. All components are constructed first so the layout code further down can
	 * refer to any of them. Each one is then styled and added to its toolbar. Only then are the
	 * layouts built: the summary panel's layout comes before this panel's, because the outer
	 * layout places summaryPanel as one finished child.
	 */
	private void initComponents() {

		unusedSeparator = new JSeparator();
		summaryPanel = new Theme_F9F9F9_HarmonyPanel();
		salesSummaryTable = new PlainWhiteEditableTablePanel();
		paymentSummaryTable = new PlainWhiteEditableTablePanel();
		discountGivenLabel = new JLabel();
		amountReceivedField = new FadeDecimalTextField();
		amountReceivedLabel = new JLabel();
		discountGivenField = new FadeDecimalTextField();
		grossTotalLabel = new JLabel();
		amountReceivedSummaryLabel = new JLabel();
		outstandingLabel = new JLabel();
		changeLabel = new JLabel();
		vatLabel = new JLabel();
		paymentDueDateLabel = new JLabel();
		paymentToolBar = new JToolBar();
		cashPadButton = new JButton();
		cashSeparator = new JToolBar.Separator();
		checkPadButton = new JButton();
		checkSeparator = new JToolBar.Separator();
		eCardPayButton = new JButton();
		eCardSeparator = new JToolBar.Separator();
		customerCreditPayButton = new JButton();
		customerCreditSeparator = new JToolBar.Separator();
		mobileMoneyPayButton = new JButton();
		discountToolBar = new JToolBar();
		usePercentButton = new JButton();
		usePercentSeparator = new JToolBar.Separator();
		summarySeparator = new JSeparator();
		spacerToolBar = new JToolBar();
		toolBarSeparator = new JSeparator();
		sellToolBar = new JToolBar();
		confirmSellButton = new JButton();
		sellSeparator = new JToolBar.Separator();
		headerPanel = new Theme_000000_HarmonyPanel();
		headerLabel = new FadeLabel();

		// The same three-call theme setup is applied to this panel, to summaryPanel and to
		// headerPanel. Only the mode string differs, "shadow" here and "flat" for the two inner
		// panels.
		setApplyTranspenrencyPanel(false);
		setIgnoreAutoComponentSettings(true);
		setMode("shadow");

		summaryPanel.setApplyTranspenrencyPanel(false);
		summaryPanel.setIgnoreAutoComponentSettings(true);
		summaryPanel.setMode("flat");
		// summaryPanel is the only panel in this form given a theme key.
		summaryPanel.setThemeKey("FFFFFF");

		// Fonts are looked up by string key from UIFonts. The two input-row labels share one key,
		// the two decimal fields share another, and the six summary labels further down share a
		// third.
		discountGivenLabel.setFont(UIFonts.get("SEGOE_UI_1_17")); // NOI18N
		discountGivenLabel.setText("Discount Given"); // NOI18N

		// The decimal fields get a font but no starting text or value here.
		amountReceivedField.setFont(UIFonts.get("TAHOMA_1_19")); // NOI18N

		amountReceivedLabel.setFont(UIFonts.get("SEGOE_UI_1_17")); // NOI18N
		amountReceivedLabel.setText("Amount Received"); // NOI18N

		discountGivenField.setFont(UIFonts.get("TAHOMA_1_19")); // NOI18N

		// These six labels carry only fixed captions, and none of them is given a value in this
		// class. The layout stacks them in declaration order under summarySeparator.
		grossTotalLabel.setFont(UIFonts.get("SEGOE_UI_1_15")); // NOI18N
		grossTotalLabel.setText("Gross Total"); // NOI18N

		amountReceivedSummaryLabel.setFont(UIFonts.get("SEGOE_UI_1_15")); // NOI18N
		amountReceivedSummaryLabel.setText("Amount Received"); // NOI18N

		outstandingLabel.setFont(UIFonts.get("SEGOE_UI_1_15")); // NOI18N
		outstandingLabel.setText("Outstanding"); // NOI18N

		changeLabel.setFont(UIFonts.get("SEGOE_UI_1_15")); // NOI18N
		changeLabel.setText("Change"); // NOI18N

		vatLabel.setFont(UIFonts.get("SEGOE_UI_1_15")); // NOI18N
		vatLabel.setText("VAT on Sale:"); // NOI18N

		paymentDueDateLabel.setFont(UIFonts.get("SEGOE_UI_1_15")); // NOI18N
		paymentDueDateLabel.setText("Payment Due Date:"); // NOI18N

		// setFloatable(false) keeps the toolbar docked in the form instead of letting the user
		// drag it out. The opaque flag set to false here and on each button lets the summary
		// panel's background show through.
		paymentToolBar.setFloatable(false);
		paymentToolBar.setRollover(true);
		paymentToolBar.setOpaque(false);

		// Each payment button gets the same styling: white foreground, an icon loaded from the
		// classpath, text positions that would put any text centred under the icon, and no focus.
		// Not being focusable means a click does not pull keyboard focus away from the decimal
		// fields. No text is set, so the tooltip is the button's only caption. If an image path
		// does not resolve, getResource returns null and the ImageIcon constructor throws, so
		// these paths must match the bundled resources.
		cashPadButton.setFont(UIFonts.get("TAHOMA_1_11")); // NOI18N
		cashPadButton.setForeground(new Color(255, 255, 255));
		cashPadButton
				.setIcon(new ImageIcon(
						getClass()
								.getResource(
										"/com/daldevex/harmony/resources/images/files/cash32.png"))); // NOI18N
		cashPadButton.setToolTipText("Pay Via Cash"); // NOI18N
		cashPadButton.setFocusable(false);
		cashPadButton.setHorizontalTextPosition(SwingConstants.CENTER);
		cashPadButton.setOpaque(false);
		cashPadButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		paymentToolBar.add(cashPadButton);
		// A separator follows every payment button except the last, so the buttons stay visually
		// split inside the toolbar.
		paymentToolBar.add(cashSeparator);

		checkPadButton.setFont(UIFonts.get("TAHOMA_1_11")); // NOI18N
		checkPadButton.setForeground(new Color(255, 255, 255));
		checkPadButton
				.setIcon(new ImageIcon(
						getClass()
								.getResource(
										"/com/daldevex/harmony/resources/images/files/pay_check32.png"))); // NOI18N
		checkPadButton.setToolTipText("Pay With Check"); // NOI18N
		checkPadButton.setFocusable(false);
		checkPadButton.setHorizontalTextPosition(SwingConstants.CENTER);
		checkPadButton.setOpaque(false);
		checkPadButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		paymentToolBar.add(checkPadButton);
		paymentToolBar.add(checkSeparator);

		eCardPayButton.setFont(UIFonts.get("TAHOMA_1_11")); // NOI18N
		eCardPayButton.setForeground(new Color(255, 255, 255));
		eCardPayButton
				.setIcon(new ImageIcon(
						getClass()
								.getResource(
										"/com/daldevex/harmony/resources/images/files/ecard32.png"))); // NOI18N
		eCardPayButton.setToolTipText("Pay With POS Card"); // NOI18N
		eCardPayButton.setFocusable(false);
		eCardPayButton.setHorizontalTextPosition(SwingConstants.CENTER);
		eCardPayButton.setOpaque(false);
		eCardPayButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		paymentToolBar.add(eCardPayButton);
		paymentToolBar.add(eCardSeparator);

		customerCreditPayButton.setFont(UIFonts.get("TAHOMA_1_11")); // NOI18N
		customerCreditPayButton.setForeground(new Color(255, 255, 255));
		customerCreditPayButton
				.setIcon(new ImageIcon(
						getClass()
								.getResource(
										"/com/daldevex/harmony/resources/images/files/portfolio32.png"))); // NOI18N
		customerCreditPayButton.setToolTipText("Pay With Customer Deposit"); // NOI18N
		customerCreditPayButton.setFocusable(false);
		customerCreditPayButton.setHorizontalTextPosition(SwingConstants.CENTER);
		customerCreditPayButton.setOpaque(false);
		customerCreditPayButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		paymentToolBar.add(customerCreditPayButton);
		paymentToolBar.add(customerCreditSeparator);

		mobileMoneyPayButton.setFont(UIFonts.get("TAHOMA_1_11")); // NOI18N
		mobileMoneyPayButton.setForeground(new Color(255, 255, 255));
		mobileMoneyPayButton
				.setIcon(new ImageIcon(
						getClass()
								.getResource(
										"/com/daldevex/harmony/resources/images/files/mobile32.png"))); // NOI18N
		// Disabled from the start to match its tooltip. It keeps the same styling as the other
		// buttons so it still lines up in the row.
		mobileMoneyPayButton.setToolTipText("Mobile Money (Not Yet Supported)"); // NOI18N
		mobileMoneyPayButton.setEnabled(false);
		mobileMoneyPayButton.setFocusable(false);
		mobileMoneyPayButton.setHorizontalTextPosition(SwingConstants.CENTER);
		mobileMoneyPayButton.setOpaque(false);
		mobileMoneyPayButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		// Last button in paymentToolBar, so no separator is added after it.
		paymentToolBar.add(mobileMoneyPayButton);

		// Unlike paymentToolBar, spacerToolBar and sellToolBar, discountToolBar is not made
		// non-opaque.
		discountToolBar.setFloatable(false);
		discountToolBar.setRollover(true);

		// The only button in the summary area with visible text. No text position is set, so
		// Swing's default places the label beside the icon rather than under it.
		usePercentButton.setFont(UIFonts.get("TAHOMA_1_11")); // NOI18N
		usePercentButton
				.setIcon(new ImageIcon(
						getClass()
								.getResource(
										"/com/daldevex/harmony/resources/images/files/percent16.png"))); // NOI18N
		usePercentButton.setText("Use %"); // NOI18N
		usePercentButton.setFocusable(false);
		usePercentButton.setOpaque(false);
		discountToolBar.add(usePercentButton);
		discountToolBar.add(usePercentSeparator);

		// spacerToolBar gets no buttons. It only occupies the space left between the fixed gaps
		// given to it in both axes of the summary layout.
		spacerToolBar.setFloatable(false);
		spacerToolBar.setRollover(true);
		spacerToolBar.setOpaque(false);

		// The summary layout has two parallel branches that overlap in the same space. One holds
		// the real content: salesSummaryTable on the left and a stretching column on the right.
		// The other only positions spacerToolBar.
		GroupLayout summaryPanelLayout = new GroupLayout(summaryPanel);
		summaryPanel.setLayout(summaryPanelLayout);
		// Horizontally, salesSummaryTable is fixed at 264 wide and the right column takes the
		// rest. The tables, labels and separator in that column stretch to its full width. The two
		// input rows are right-aligned with each other, with both decimal fields fixed at 170
		// wide, and the payment and discount toolbars sit beside them and widen, paymentToolBar
		// from a preferred 323. In the spacer branch, spacerToolBar sits 438 from the left edge,
		// followed by a container gap that prefers 438 and may grow.
		summaryPanelLayout
				.setHorizontalGroup(summaryPanelLayout
						.createParallelGroup(Alignment.LEADING)
						.addGroup(
								summaryPanelLayout
										.createSequentialGroup()
										.addContainerGap()
										.addComponent(salesSummaryTable,
												GroupLayout.PREFERRED_SIZE,
												264, GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(
												ComponentPlacement.RELATED)
										.addGroup(
												summaryPanelLayout
														.createParallelGroup(
																Alignment.LEADING)
														.addComponent(
																paymentSummaryTable,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.DEFAULT_SIZE,
																Short.MAX_VALUE)
														.addComponent(
																changeLabel,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.DEFAULT_SIZE,
																Short.MAX_VALUE)
														.addComponent(
																outstandingLabel,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.DEFAULT_SIZE,
																Short.MAX_VALUE)
														.addComponent(
																amountReceivedSummaryLabel,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.DEFAULT_SIZE,
																Short.MAX_VALUE)
														.addComponent(
																grossTotalLabel,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.DEFAULT_SIZE,
																Short.MAX_VALUE)
														.addComponent(vatLabel,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.DEFAULT_SIZE,
																Short.MAX_VALUE)
														.addComponent(
																paymentDueDateLabel,
																GroupLayout.Alignment.TRAILING,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.DEFAULT_SIZE,
																Short.MAX_VALUE)
														.addGroup(
																summaryPanelLayout
																		.createSequentialGroup()
																		.addGroup(
																				summaryPanelLayout
																						.createParallelGroup(
																								Alignment.TRAILING)
																						.addGroup(
																								summaryPanelLayout
																										.createSequentialGroup()
																										.addComponent(
																												discountGivenLabel)
																										.addPreferredGap(
																												ComponentPlacement.RELATED)
																										.addComponent(
																												discountGivenField,
																												GroupLayout.PREFERRED_SIZE,
																												170,
																												GroupLayout.PREFERRED_SIZE))
																						.addGroup(
																								summaryPanelLayout
																										.createSequentialGroup()
																										.addComponent(
																												amountReceivedLabel)
																										.addPreferredGap(
																												ComponentPlacement.RELATED)
																										.addComponent(
																												amountReceivedField,
																												GroupLayout.PREFERRED_SIZE,
																												170,
																												GroupLayout.PREFERRED_SIZE)))
																		.addPreferredGap(
																				ComponentPlacement.RELATED)
																		.addGroup(
																				summaryPanelLayout
																						.createParallelGroup(
																								Alignment.LEADING)
																						.addComponent(
																								paymentToolBar,
																								GroupLayout.DEFAULT_SIZE,
																								323,
																								Short.MAX_VALUE)
																						.addComponent(
																								discountToolBar,
																								GroupLayout.Alignment.TRAILING,
																								GroupLayout.DEFAULT_SIZE,
																								GroupLayout.DEFAULT_SIZE,
																								Short.MAX_VALUE)))
														.addComponent(
																summarySeparator))
										.addContainerGap())
						.addGroup(
								summaryPanelLayout
										.createParallelGroup(Alignment.LEADING)
										.addGroup(
												summaryPanelLayout
														.createSequentialGroup()
														.addGap(438, 438, 438)
														.addComponent(
																spacerToolBar,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE)
														.addContainerGap(438,
																Short.MAX_VALUE))));
		// Vertically, the right column runs: paymentSummaryTable (preferred 264, grows), the
		// amount-received row (field 44, toolbar 52), the discount row (field and toolbar 40),
		// summarySeparator (10), the six caption labels, then a fixed 68 gap. Only the table can
		// grow, so extra height goes to it and pushes the rows below downward. salesSummaryTable
		// is trailing-aligned and fills the height down to a container gap. spacerToolBar takes
		// whatever lies between fixed gaps of 306 and 307, so a 700-pixel-tall summary panel
		// leaves it 700 - 613 = 87.
		summaryPanelLayout
				.setVerticalGroup(summaryPanelLayout
						.createParallelGroup(Alignment.LEADING)
						.addGroup(
								summaryPanelLayout
										.createSequentialGroup()
										.addContainerGap()
										.addGroup(
												summaryPanelLayout
														.createParallelGroup(
																Alignment.LEADING)
														.addGroup(
																summaryPanelLayout
																		.createSequentialGroup()
																		.addComponent(
																				paymentSummaryTable,
																				GroupLayout.DEFAULT_SIZE,
																				264,
																				Short.MAX_VALUE)
																		.addPreferredGap(
																				ComponentPlacement.RELATED)
																		.addGroup(
																				summaryPanelLayout
																						.createParallelGroup(
																								Alignment.BASELINE)
																						.addComponent(
																								amountReceivedField,
																								GroupLayout.PREFERRED_SIZE,
																								44,
																								GroupLayout.PREFERRED_SIZE)
																						.addComponent(
																								amountReceivedLabel)
																						.addComponent(
																								paymentToolBar,
																								GroupLayout.PREFERRED_SIZE,
																								52,
																								GroupLayout.PREFERRED_SIZE))
																		.addPreferredGap(
																				ComponentPlacement.RELATED)
																		.addGroup(
																				summaryPanelLayout
																						.createParallelGroup(
																								Alignment.LEADING)
																						.addGroup(
																								summaryPanelLayout
																										.createParallelGroup(
																												Alignment.BASELINE)
																										.addComponent(
																												discountGivenLabel)
																										.addComponent(
																												discountGivenField,
																												GroupLayout.PREFERRED_SIZE,
																												40,
																												GroupLayout.PREFERRED_SIZE))
																						.addComponent(
																								discountToolBar,
																								GroupLayout.PREFERRED_SIZE,
																								40,
																								GroupLayout.PREFERRED_SIZE))
																		.addPreferredGap(
																				ComponentPlacement.RELATED)
																		.addComponent(
																				summarySeparator,
																				GroupLayout.PREFERRED_SIZE,
																				10,
																				GroupLayout.PREFERRED_SIZE)
																		.addPreferredGap(
																				ComponentPlacement.RELATED)
																		.addComponent(
																				grossTotalLabel)
																		.addPreferredGap(
																				ComponentPlacement.RELATED)
																		.addComponent(
																				amountReceivedSummaryLabel)
																		.addPreferredGap(
																				ComponentPlacement.RELATED)
																		.addComponent(
																				outstandingLabel)
																		.addPreferredGap(
																				ComponentPlacement.RELATED)
																		.addComponent(
																				changeLabel)
																		.addPreferredGap(
																				ComponentPlacement.RELATED)
																		.addComponent(
																				vatLabel)
																		.addPreferredGap(
																				ComponentPlacement.RELATED)
																		.addComponent(
																				paymentDueDateLabel)
																		.addGap(68,
																				68,
																				68))
														.addGroup(
																GroupLayout.Alignment.TRAILING,
																summaryPanelLayout
																		.createSequentialGroup()
																		.addComponent(
																				salesSummaryTable,
																				GroupLayout.DEFAULT_SIZE,
																				GroupLayout.DEFAULT_SIZE,
																				Short.MAX_VALUE)
																		.addContainerGap())))
										.addGroup(
												summaryPanelLayout
														.createParallelGroup(
																Alignment.LEADING)
														.addGroup(
																summaryPanelLayout
																		.createSequentialGroup()
																		.addGap(306,
																				306,
																				306)
																		.addComponent(
																				spacerToolBar,
																				GroupLayout.DEFAULT_SIZE,
																				GroupLayout.DEFAULT_SIZE,
																				Short.MAX_VALUE)
																		.addGap(307,
																				307,
																				307))));

		// sellToolBar gets the same docked, non-opaque setup as paymentToolBar.
		sellToolBar.setFloatable(false);
		sellToolBar.setRollover(true);
		sellToolBar.setOpaque(false);

		// A horizontal alignment of LEFT moves the icon-and-text block to the button's left edge,
		// while the text positions keep the caption centred under the icon.
		confirmSellButton.setFont(UIFonts.get("SEGOE_UI_0_15")); // NOI18N
		confirmSellButton
				.setIcon(new ImageIcon(
						getClass()
								.getResource(
										"/com/daldevex/harmony/resources/images/files/sales45.png"))); // NOI18N
		confirmSellButton.setText("Confirm & Sell Now"); // NOI18N
		confirmSellButton.setToolTipText("Sell Items And Print Receipt"); // NOI18N
		confirmSellButton.setFocusable(false);
		confirmSellButton.setHorizontalAlignment(SwingConstants.LEFT);
		confirmSellButton.setHorizontalTextPosition(SwingConstants.CENTER);
		confirmSellButton.setOpaque(false);
		confirmSellButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		// The anonymous listener only forwards the event, so the click behaviour lives in one
		// named private method.
		confirmSellButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				confirmSellButtonActionPerformed(evt);
			}
		});
		sellToolBar.add(confirmSellButton);
		sellToolBar.add(sellSeparator);

		headerPanel.setApplyTranspenrencyPanel(false);
		headerPanel.setIgnoreAutoComponentSettings(true);
		headerPanel.setMode("flat");

		// HTML text lets the inline padding style add 5 pixels of space around the title inside
		// the label.
		headerLabel
				.setText("<html><p style=\"padding:5px;\">Sales Completion Form</p></html>");
		headerLabel.setFont(UIFonts.get("TAHOMA_1_12")); // NOI18N

		// Horizontally the header label keeps its own size between container gaps. Vertically it
		// is the only component, with no gaps, so the header panel's preferred height equals the
		// label's.
		GroupLayout headerPanelLayout = new GroupLayout(headerPanel);
		headerPanel.setLayout(headerPanelLayout);
		headerPanelLayout
				.setHorizontalGroup(headerPanelLayout
						.createParallelGroup(Alignment.LEADING)
						.addGroup(
								headerPanelLayout.createSequentialGroup()
										.addContainerGap().addComponent(headerLabel)
										.addContainerGap()));
		headerPanelLayout.setVerticalGroup(headerPanelLayout.createParallelGroup(
				Alignment.LEADING).addComponent(headerLabel));

		// The outer layout stacks header, sell toolbar, separator and summary panel in one column
		// starting 12 pixels from the left. All four share that column's width, and a container
		// gap closes the right side.
		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		layout.setHorizontalGroup(layout
				.createParallelGroup(Alignment.LEADING)
				.addGroup(
						layout.createSequentialGroup()
								.addGap(12, 12, 12)
								.addGroup(
										layout.createParallelGroup(
												Alignment.LEADING)
												.addComponent(headerPanel,
														GroupLayout.DEFAULT_SIZE,
														GroupLayout.DEFAULT_SIZE,
														Short.MAX_VALUE)
												.addComponent(summaryPanel,
														GroupLayout.DEFAULT_SIZE,
														GroupLayout.DEFAULT_SIZE,
														Short.MAX_VALUE)
												.addComponent(sellToolBar,
														GroupLayout.DEFAULT_SIZE,
														GroupLayout.DEFAULT_SIZE,
														Short.MAX_VALUE)
												.addComponent(toolBarSeparator))
								.addContainerGap()));
		// Every row except summaryPanel has a fixed height: the 13 top gap, the header at its
		// preferred height, the toolbar at 82 and the separator at 10, plus the related gaps and
		// the bottom container gap. Any remaining height goes to summaryPanel, which then passes
		// it on to paymentSummaryTable and salesSummaryTable.
		layout.setVerticalGroup(layout
				.createParallelGroup(Alignment.LEADING)
				.addGroup(
						layout.createSequentialGroup()
								.addGap(13, 13, 13)
								.addComponent(headerPanel, GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(ComponentPlacement.RELATED)
								.addComponent(sellToolBar, GroupLayout.PREFERRED_SIZE,
										82, GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(ComponentPlacement.RELATED)
								.addComponent(toolBarSeparator,
										GroupLayout.PREFERRED_SIZE, 10,
										GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(ComponentPlacement.RELATED)
								.addComponent(summaryPanel, GroupLayout.DEFAULT_SIZE,
										GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addContainerGap()));
	}

	/**
	 * Reached only through the confirm button's listener, so Swing calls it on the event dispatch
	 * thread with the click event.
	 */
	private void confirmSellButtonActionPerformed(ActionEvent evt) {

	}

	/**
	 * Each component field is assigned once in initComponents and never reassigned elsewhere in
	 * this class.
	 */
	private JButton cashPadButton;
	private JButton checkPadButton;
	private JButton customerCreditPayButton;
	private JButton mobileMoneyPayButton;
	private JButton eCardPayButton;
	private FadeLabel headerLabel;
	private JLabel discountGivenLabel;
	private FadeDecimalTextField amountReceivedField;
	private JLabel amountReceivedLabel;
	private FadeDecimalTextField discountGivenField;
	private JLabel grossTotalLabel;
	private JLabel amountReceivedSummaryLabel;
	private JLabel outstandingLabel;
	private JLabel changeLabel;
	private JLabel vatLabel;
	private JLabel paymentDueDateLabel;
	private JSeparator toolBarSeparator;
	private JToolBar.Separator customerCreditSeparator;
	private JSeparator unusedSeparator;
	private JToolBar.Separator checkSeparator;
	private JSeparator summarySeparator;
	private JToolBar.Separator cashSeparator;
	private JToolBar.Separator eCardSeparator;
	private JToolBar.Separator sellSeparator;
	private JToolBar.Separator usePercentSeparator;
	private JToolBar discountToolBar;
	private JToolBar paymentToolBar;
	private JToolBar spacerToolBar;
	private JToolBar sellToolBar;
	private PlainWhiteEditableTablePanel salesSummaryTable;
	private PlainWhiteEditableTablePanel paymentSummaryTable;
	private JButton confirmSellButton;
	private Theme_000000_HarmonyPanel headerPanel;
	private Theme_F9F9F9_HarmonyPanel summaryPanel;
	private JButton usePercentButton;
}
