/*
 * Swing form that captures a title and a description and returns them as a SimpleDomainData. The
 * host dialog must pass in its window through setParentUI. The Create Item and Close buttons both
 * just hide that window, and cancelled records which one was pressed. The host then reads
 * cancelAction and inputAfterSubmit. Reset hands off to the inner panel's resetFields, and
 * setDomain pre-fills the two inputs.
 */
package com.daldevex.harmony.plugin.accounts.hr;

import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedGreyPanel;
import com.daldevex.salespoint.gui.desktop.inventory.utils.AutoCompleteItemListener;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;

public class EmployeeCreateDomainObjectFormPanel extends RoundedGreyPanel implements
		DataCapturingComponent<EmployeeCreateDomainObjectFormPanel.SimpleDomainData>, AutoCompleteItemListener<String> {

	/**
	 * Holds the object built by the latest inputAfterSubmit call, replaced on each call.
	 */
	private SimpleDomainData lastCreatedAcc;
	private JLabel accountLabel;
	/**
	 * Caption "Title" above titleField; accountLabel is the "Description" caption above the text
	 * area.
	 */
	private JLabel accountLabel1;
	private FadeButton addCheck;
	
	private TGrayThemeSimplePanel basicFormPanel;
	private JTextArea descriptionArea;
	private JSeparator jSeparator1;
	private JToolBar jToolBar1;
	private JScrollPane officeAddyScroll;
	private JLabel questionlabel;
	private FadeButton resetButton;
	/**
	 * The Close button; pressing it marks the form cancelled before hiding the window.
	 */
	private FadeButton resetButton1;
	private FadeTextField titleField;
	/**
	 * False until Close is pressed, and set back to false by Create Item; if the window is closed
	 * some other way it keeps its last value.
	 */
	private boolean cancelled = false;
	/**
	 * Window that both buttons hide; it stays null until setParentUI is called, so pressing a
	 * button before that throws a NullPointerException.
	 */
	private Window parentUI;

	/**
	 * Creates new form
	 */
	public EmployeeCreateDomainObjectFormPanel() {

		initComponents();

	}

	@Override
	public void refreshView() {
		// Puts keyboard focus in the title field, so typing starts there when the form is shown.
		titleField.requestFocusInWindow();
	}

	public void setQuestionHeading(String q) {
		questionlabel.setText(q);
	}

	/**
	 * Plain holder for the two captured strings; the enclosing panel writes its fields directly,
	 * without the setters.
	 */
	public static class SimpleDomainData {
		private String title;
		private String description;

		public void setTitle(String title) {
			this.title = title;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public String getTitle() {
			return title;
		}

		public String getDescription() {
			return description;
		}

	}

	@Override
	public void onInputBeingTyped(JTextField presentElement, String input) {

	}

	/**
	 * Copies both values into the inputs; data must not be null.
	 */
	public void setDomain(SimpleDomainData data) {
		titleField.setText(data.title);
		descriptionArea.setText(data.description);
	}

	/**
	 * The auto-complete callbacks are empty, so typing or selecting in a field triggers nothing
	 * extra.
	 */
	@Override
	public void onSelectedObject(JTextField presentElement, String object) {

	}

	/**
	 * This method is called from within the constructor to initialize the
	 * form.
	 */
	@SuppressWarnings("unchecked")
	private void initComponents() {
		basicFormPanel = new TGrayThemeSimplePanel();
		questionlabel = new JLabel();
		jSeparator1 = new JSeparator();
		accountLabel1 = new JLabel();
		titleField = new FadeTextField();
		accountLabel = new JLabel();
		jToolBar1 = new JToolBar();
		addCheck = new FadeButton();
		resetButton = new FadeButton();
		resetButton1 = new FadeButton();
		officeAddyScroll = new JScrollPane();
		descriptionArea = new JTextArea();

		setIgnoreAutoComponentSettings(true);

		basicFormPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

		questionlabel.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
		// Default heading until setQuestionHeading replaces it; the html wrapper lets a long
		// heading wrap inside the label.
		questionlabel.setText("<html>Create An Item</html>");

		accountLabel1.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
		accountLabel1.setText("Title");

		titleField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N

		accountLabel.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
		accountLabel.setText("Description");

		jToolBar1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jToolBar1.setFloatable(false);
		jToolBar1.setOpaque(false);

		// The icon is loaded from the classpath when the form is built, so this resource must be
		// present there.
		addCheck.setIcon(new ImageIcon(getClass()
				.getResource("/com/daldevex/harmony/actions/modules/icons/ok16.png"))); // NOI18N
		addCheck.setText("Create Item");
		addCheck.setFont(UIFonts.get("SEGOE_UI_1_12"));
		addCheck.setOpaque(false);
		// Create Item does not check the inputs; it only records a result that is not cancelled
		// and hides the window.
		addCheck.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				addCheckActionPerformed(evt);
			}
		});
		jToolBar1.add(addCheck);

		resetButton.setText("Reset");
		resetButton.setFont(UIFonts.get("SEGOE_UI_1_12"));
		resetButton.setOpaque(false);
		resetButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				resetButtonActionPerformed(evt);
			}
		});
		jToolBar1.add(resetButton);

		resetButton1.setText("Close");
		resetButton1.setFont(UIFonts.get("SEGOE_UI_1_12"));
		resetButton1.setOpaque(false);
		resetButton1.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				resetButton1ActionPerformed(evt);
			}
		});
		jToolBar1.add(resetButton1);

		officeAddyScroll.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));

		// 20 columns by 5 rows sets the area's preferred size; wrapping at word boundaries keeps
		// the text within the scroll pane's width.
		descriptionArea.setColumns(20);
		descriptionArea.setFont(UIFonts.get("SEGOE_UI_0_13"));
		descriptionArea.setLineWrap(true);
		descriptionArea.setRows(5);
		descriptionArea.setWrapStyleWord(true);
		officeAddyScroll.setViewportView(descriptionArea);

		GroupLayout basicFormPanelLayout = new GroupLayout(basicFormPanel);
		basicFormPanel.setLayout(basicFormPanelLayout);
		// Horizontally, every component sits in one left-aligned column between container gaps and
		// stretches to the panel's width; the heading asks for a preferred width of 282.
		basicFormPanelLayout.setHorizontalGroup(basicFormPanelLayout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(
						basicFormPanelLayout
								.createSequentialGroup()
								.addContainerGap()
								.addGroup(
										basicFormPanelLayout
												.createParallelGroup(
														GroupLayout.Alignment.LEADING)
												.addComponent(titleField,
														GroupLayout.DEFAULT_SIZE,
														GroupLayout.DEFAULT_SIZE,
														Short.MAX_VALUE)
												.addComponent(jSeparator1)
												.addComponent(
														questionlabel,
														GroupLayout.DEFAULT_SIZE,
														282, Short.MAX_VALUE)
												.addComponent(accountLabel,
														GroupLayout.DEFAULT_SIZE,
														GroupLayout.DEFAULT_SIZE,
														Short.MAX_VALUE)
												.addComponent(accountLabel1,
														GroupLayout.DEFAULT_SIZE,
														GroupLayout.DEFAULT_SIZE,
														Short.MAX_VALUE)
												.addComponent(jToolBar1,
														GroupLayout.DEFAULT_SIZE,
														GroupLayout.DEFAULT_SIZE,
														Short.MAX_VALUE)
												.addComponent(officeAddyScroll))
								.addContainerGap()));
		// Vertically, the parts stack from the top after a 6-pixel gap; the description label is
		// fixed at 17 pixels and the toolbar at 25, while the description scroll pane takes the
		// remaining height.
		basicFormPanelLayout
				.setVerticalGroup(basicFormPanelLayout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(
								basicFormPanelLayout
										.createSequentialGroup()
										.addGap(6, 6, 6)
										.addComponent(questionlabel,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(jSeparator1,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(accountLabel1)
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(titleField,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(accountLabel,
												GroupLayout.PREFERRED_SIZE, 17,
												GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(officeAddyScroll)
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(jToolBar1,
												GroupLayout.PREFERRED_SIZE, 25,
												GroupLayout.PREFERRED_SIZE)
										.addContainerGap()));

		// The outer layout lets the inner panel fill this panel in both directions.
		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addComponent(basicFormPanel,
				GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
				Short.MAX_VALUE));
		layout.setVerticalGroup(layout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addComponent(basicFormPanel,
				GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
				Short.MAX_VALUE));
	}

	/**
	 * What gets cleared is decided by the inner panel's resetFields.
	 */
	private void resetButtonActionPerformed(ActionEvent evt) {
		basicFormPanel.resetFields();
	}

	private void resetButton1ActionPerformed(ActionEvent evt) {
		cancelled = true;
		parentUI.setVisible(false);

	}

	private void addCheckActionPerformed(ActionEvent evt) {
		cancelled = false;
		// Hiding the window ends the input; the host then reads the outcome through cancelAction
		// and inputAfterSubmit.
		parentUI.setVisible(false);
	}

	@Override
	public SimpleDomainData inputAfterSubmit() {
		// Reads the current text of both inputs without looking at cancelled; telling Create from
		// Close is left to cancelAction.
		lastCreatedAcc = new SimpleDomainData();
		lastCreatedAcc.title = titleField.getText();
		lastCreatedAcc.description = descriptionArea.getText();
		return lastCreatedAcc;
	}

	@Override
	public boolean cancelAction() {
		return cancelled;
	}

	@Override
	public void resetPanel() {

	}

	@Override
	public void initResources(SimpleDomainData initModel) {
		//NO-OP
	}

	@Override
	public void setParentUI(Window window) {
		parentUI = window;
	}


}
