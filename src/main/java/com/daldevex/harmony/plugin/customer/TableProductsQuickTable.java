/*
 * Shows customer records as a grid of cells in a table, with a search-or-add field above it and a
 * customer form for entering a new record. The constructor loads non-staff customers into a
 * TableCustomerSpreadTableModel and attaches it on the event thread; onCustomerResults and the
 * table-creation button later replace the model's contents. The quick-add field is wired to a
 * CreateQuickContactAction that is given this panel, setByParser copies parsed input into the
 * form, and the New Record action enables the form so that AddCustomerInfoAction can save it, with
 * onUpdate resetting the form after a successful save. The panel draws its own cells, routes its
 * own listener events by source, and keeps the last selected customer in currentCustomer for
 * inputAfterSubmit, while the select and close buttons set the cancelled flag before calling
 * close().
 */
package com.daldevex.harmony.plugin.customer;

import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.desktop.tables.context.TableContextManager;
import com.daldevex.desktop.tables.context.TableItemSelectionListener;
import com.daldevex.harmony.HarmonyActionExecutor;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.plugin.customer.actions.CreateQuickContactAction;
import com.daldevex.harmony.plugin.customer.actions.CustomerDataListener;
import com.daldevex.harmony.plugin.customer.actions.CustomerDataUpdateListener;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.entities.AtomicRecordCounter;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.DisplayObjectViewRenderer;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel;
import com.daldevex.salespoint.gui.desktop.components.tables.ControlTriggerListener;
import com.daldevex.salespoint.gui.desktop.models.NumberMonthComboModel;
import com.daldevex.salespoint.gui.desktop.models.StateListModel;
import com.daldevex.salespoint.operations.customer.CreateNewCustomerOperation;
import com.daldevex.salespoint.operations.customer.CustomerNameParser;
import com.daldevex.salespoint.operations.customer.ListCustomerOperation;
import com.daldevex.salespoint.operations.store.AtomicDataCounterOperation;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;

/**
 * One object plays many roles: it is the focus, key, action and component listener for its own
 * widgets, the table's cell renderer, the selection and trigger listener for the table manager,
 * and the customer data and update listener. Each listener method routes by event source to a
 * private handler, so a new widget that registers this panel also needs a branch in the matching
 * routing method.
 */
public class TableProductsQuickTable extends Theme_F9F9F9_HarmonyPanel implements FocusListener, KeyListener,
		CustomerDataListener, ActionListener, DataCapturingComponent<Customer>, ControlTriggerListener<Customer>,
		TableItemSelectionListener<Customer>, CustomerDataUpdateListener, ComponentListener, TableCellRenderer {

	/**
	 * Null until fullReset() first runs or a cell is selected, because the constructor never
	 * assigns it. inputAfterSubmit() returns it as is.
	 */
	private Customer currentCustomer;
	/**
	 * Model for stateOfBaseCombo. It is created at field initialisation, so it already exists when
	 * initComponents assigns it to that combo.
	 */
	private StateListModel smodel = new StateListModel();
	/**
	 * One TableCellPanel instance shared by every cell. getTableCellRendererComponent reconfigures
	 * it for each cell it is asked to draw, so it carries no per-cell state between calls.
	 */
	private DisplayObjectViewRenderer<Customer> renderer;
	/**
	 * Holds the customers shown in itemTable. It is built in the constructor from the non-staff
	 * list with the argument 5, and it is refilled through updateAll by onCustomerResults and
	 * after a table record is created.
	 */
	private TableCustomerSpreadTableModel cModel;
	/**
	 * Blank panel returned by the renderer for cells whose value is null, so empty grid positions
	 * draw nothing.
	 */
	private PlainThemePanel emptyRenderer;
	/**
	 * Binds itemTable to the popup menu and its single menu item, and reports selections and
	 * triggers back to this panel through the two listeners set in the constructor.
	 */
	private TableContextManager<Customer> tableManager;
	/**
	 * Last parsed quick-add input. It stays null until setByParser runs, and fullReset does not
	 * clear it, so EnableEditorAction refills the form from it on every later New Record click.
	 */
	private CustomerNameParser parser;

	/**
	 * Creates new form TableProductsQuickTable
	 */
	public TableProductsQuickTable() {
		// Must run first: every statement below uses components that initComponents creates, and
		// they are all null before it runs.
		initComponents();

		// Replaces the row height of 227 set in initComponents, so rows end up 40 pixels high.
		itemTable.setRowHeight(40);

		// JTable chooses a default renderer by the column class that the model reports, so this
		// panel draws only those columns whose class is Customer; other columns keep the standard
		// renderers.
		itemTable.setDefaultRenderer(Customer.class, this);
		renderer = new com.daldevex.harmony.plugin.customer.TableCellPanel();
		emptyRenderer = new PlainThemePanel();

		// The anonymous manager receives the table, the popup menu and its one menu item. Its
		// three-argument selection override is empty and its one-argument override only calls
		// super, so the listeners set below are where this panel reacts.
		tableManager = new TableContextManager<Customer>(itemTable, tablePopupMenu, tableHeaderItem) {
			protected void onSelectionMade(Customer obj) {
				super.onSelectionMade(obj);
			}

			@Override
			protected void onSelectionMade(Customer obj, int row, int col) {

			}

			@Override
			protected void onRightClicked(Customer obj, int row, int col) {
				HarmonyActionExecutor<Customer> executor = new HarmonyActionExecutor<Customer>();
			}
		};

		// The trigger and selection listeners are both set before configure() is called.
		tableManager.setTriggerListener(this);
		tableManager.setSelectionListener(this);
		tableManager.configure();

		ListCustomerOperation.ListCustomerNotStaffOperation customerIdOps = new ListCustomerOperation.ListCustomerNotStaffOperation();

		// The operation's result is cast to a raw List before it is handed to the model, together
		// with the argument 5.
		this.cModel = new TableCustomerSpreadTableModel((List) customerIdOps.operate(), 5);

		// The model is attached later on the event dispatch thread, so until this runnable runs,
		// itemTable still shows the empty DefaultTableModel that initComponents installed.
		SwingUtilities.invokeLater(new Runnable() {

			public void run() {
				itemTable.setModel(cModel);
			}
		});

		// The same action serves the field in two ways: as the field's Action, which a JTextField
		// fires when Enter is pressed, and as a DocumentListener, which is told about every insert
		// or removal in the field's text.
		CreateQuickContactAction enterCustomerAction = new CreateQuickContactAction(this.quickAddField, this);

		this.quickAddField.setAction(enterCustomerAction);

		this.quickAddField.getDocument().addDocumentListener(enterCustomerAction);

		// AbstractButton.setAction copies properties such as text and icon from the action, so the
		// icon and text are set after it to take precedence over whatever the action supplies.
		// reset() repeats these three steps in the same order.
		this.enableSaveButton.setAction(new EnableEditorAction());
		this.enableSaveButton.setIcon(ImageResources.get().findImageIcon("add_new.gif"));
		this.enableSaveButton.setText("New Record");

		// The save action is built from the form's widgets and this panel; fullReset builds an
		// identical one each time the form is cleared.
		AddCustomerInfoAction updateAction = new AddCustomerInfoAction(this, this.saveButton, this.bdayDateCombo,
				this.bdayMonthCombo, this.genderComboBox, this.salutationCombo, this.customerNameField,
				this.emailField, this.mobileField, this.stateOfBaseCombo, this.stateOfBaseCombo,
				this.accountTypeCombo1, this.customerCardIdField, this.officeAddField, false);

		// Save starts disabled, and only EnableEditorAction or EnableUpdateEditorAction turns it
		// on. The icon is set after setAction for the same reason as on enableSaveButton.
		this.saveButton.setAction(updateAction);
		this.saveButton.setIcon(ImageResources.get().findImageIcon("ok16.png"));
		this.saveButton.setEnabled(false);
	}

	/**
	 * Callback with the outcome of a save. On success fullReset clears the form, disables it and
	 * installs a fresh save action; on failure an alert is shown and the form keeps its contents
	 * so the user can retry. successful must not be null, because the if statement unboxes it.
	 */
	@Override
	public void onUpdate(Boolean successful, Customer customer) {
		if (successful) {
			System.out.println("Update successful");
			this.fullReset();
		} else {
			NiceDialogInteractionManager.alertInfo("Unable to save or update record!");
		}

	}

	@Override
	public void onItemSelected(Customer selected, int r, int c) {
		// Selection records the chosen customer for inputAfterSubmit(). It does not load the
		// customer into the form.
		this.currentCustomer = selected;
		System.out.println("Selected: " + selected);
	}

	/**
	 * Double-clicking only prints the customer; it neither loads the customer nor closes the
	 * panel.
	 */
	@Override
	public void onItemDoubleClicked(Customer customer, int row, int col) {
		System.out.println("Double clicked: " + customer);
	}

	/**
	 * Enter on a cell does nothing here.
	 */
	@Override
	public void onEnterPressed(Customer customer, int row, int col) {

	}

	/**
	 * Fills the form from parsed quick-add text and keeps the parser for EnableEditorAction. The
	 * name is first name, a space, then last name, so "Ada" and "Obi" become "Ada Obi". Because
	 * the salutation is set before the gender, the gender that salutationComboActionPerformed
	 * derives is then overwritten by the parser's gender. The fields stay disabled until New
	 * Record is clicked, since this method does not enable them.
	 */
	public void setByParser(CustomerNameParser parser) {
		this.parser = parser;
		this.customerNameField.setText(parser.getFirstname() + " " + parser.getLastname());
		// setSelectedItem on a non-editable combo leaves the selection unchanged when the value is
		// not one of its items, so a salutation or gender outside the lists built in
		// initComponents is silently not applied.
		this.salutationCombo.setSelectedItem(parser.getSalutation());
		this.mobileField.setText(parser.getMobileNo());
		this.emailField.setText(parser.getEmailAddress());
		this.genderComboBox.setSelectedItem(parser.getGender());
		// The quick-add field is given the parser's customer expression, replacing whatever the
		// user typed.
		this.quickAddField.setText(parser.getCustomerExpression());
		this.customerCardIdField.setText(parser.getCustomerIdCode());

		this.enableSaveButton.requestFocus();
		this.enableSaveButton.requestFocusInWindow();
	}

	/**
	 * After the parent's refresh, focus goes to the quick-add field so that typing can start at
	 * once.
	 */
	public void refreshView() {
		super.refreshView();
		this.quickAddField.requestFocus();
		this.quickAddField.requestFocusInWindow();
	}

	/**
	 * Replaces the whole model with cList whether or not the result is realtime and whatever the
	 * query was; the previous rows are not merged with it.
	 */
	@Override
	public void onCustomerResults(boolean realtime, String query, List<Customer> cList) {
		this.cModel.updateAll(cList);
	}

	@Override
	public void onCustomerInfo(Customer c) {

	}



	/**
	 * Because the single shared renderer is reconfigured on every call, each returned component is
	 * valid only until the next call, which holds because JTable paints each cell right after
	 * asking for its component. value must be a Customer or null, since any other type fails the
	 * cast. A cell is shown as highlighted when it is either selected or has focus.
	 */
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		Customer customer = (Customer) value;

		if (customer != null) {
			renderer.setObjectItemView(customer);
			renderer.setSelected(customer, isSelected || hasFocus);
			return (Component) renderer;
		} else {
			return emptyRenderer;
		}
	}

	/**
	 * Returns the form to its idle state: texts are cleared, combos are given index -1 (no
	 * selection), the entry fields and the save button are disabled, and a new EnableEditorAction
	 * is installed. It changes neither currentCustomer nor parser, and it leaves the enabled state
	 * of the account type, membership, country and state combos as it was. Clearing the salutation
	 * fires salutationComboActionPerformed with a null selection, which that method skips.
	 */
	public void reset() {
		this.saveButton.setText("Save Record");
		this.enableSaveButton.setText("New Record");
		this.customerNameField.setText("");
		this.emailField.setText("");
		this.customerCardIdField.setText("");
		this.mobileField.setText("");
		this.officeAddField.setText("");
		this.salutationCombo.setSelectedIndex(-1);
		this.bdayMonthCombo.setSelectedIndex(-1);
		this.bdayDateCombo.setSelectedIndex(-1);
		this.genderComboBox.setSelectedIndex(-1);
		this.customerCardIdField.setEnabled(false);
		this.salutationCombo.setEnabled(false);
		this.customerNameField.setEnabled(false);
		this.mobileField.setEnabled(false);
		this.emailField.setEnabled(false);
		this.saveButton.setEnabled(false);
		// A new EnableEditorAction replaces the current one even when reset is called from inside
		// that action's own performAction, through EnableEditorAction, resetButtonActionPerformed
		// and fullReset.
		this.enableSaveButton.setAction(new EnableEditorAction());
		this.enableSaveButton.setIcon(ImageResources.get().findImageIcon("add_new.gif"));
		this.enableSaveButton.setText("New Record");
		this.saveButton.setEnabled(false);

	}

	/**
	 * Creates every widget, sets fonts, icons and models, registers this panel as listener where
	 * needed, and lays out two groups: the customer form panel and the top panel holding the
	 * search row and the table. Every component is assigned to its field here, so nothing else may
	 * touch those fields before this method returns.
	 */
	private void initComponents() {

		this.tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
		this.quickAddField = new FadeTextField();
		this.jLabel1 = new JLabel();
		jToolBar2 = new javax.swing.JToolBar();
		chooseCustomerButton = new javax.swing.JButton();
		cancelButton = new javax.swing.JButton();
		this.fastSaleButtonPanel = new RoundedBlackPanel();
		jToolBar4 = new javax.swing.JToolBar();
		this.createNewTableButton = new javax.swing.JButton();
		this.itemsTableScrollPane = new javax.swing.JScrollPane();
		// prepareRenderer is called for each cell just before it is painted, so the change applied
		// here affects every renderer component, whichever renderer produced it.
		this.itemTable = new javax.swing.JTable() {
			public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
				// cells are always drawn transparent so the panel theme shows through
				Component c = super.prepareRenderer(renderer, row, column);
				if (c instanceof JComponent) {
					boolean isOpaque = rowSelectionAllowed && (getSelectedRow() == row);
					((JComponent) c).setOpaque(false);
				}

				return c;

			}
		};
		this.emailLabel1 = new JLabel();
		this.customerCardIdField = new FadeTextField();
		tablePopupMenu = new javax.swing.JPopupMenu();
		tableHeaderItem = new javax.swing.JMenuItem();
		this.plainThemePanel1 = new PlainThemePanel();
		this.emailLabel = new JLabel();
		this.emailField = new FadeTextField();
		this.customerNameField = new FadeTextField();
		this.crustomerNameLabel = new JLabel();
		this.contactAddyLabel = new JLabel();
		this.jLabel7 = new JLabel();
		this.jLabel8 = new JLabel();
		this.officeAddyScroll = new JScrollPane();
		this.officeAddField = new JTextArea();
		this.bdayDateCombo = new JComboBox();
		this.bdayMonthCombo = new JComboBox();
		this.genderComboBox = new JComboBox();
		this.salutationCombo = new JComboBox();
		this.mobileInfoLabel = new JLabel();
		this.mobileField = new FadeTextField();
		this.countryListCombo = new JComboBox();
		this.stateOfBaseCombo = new JComboBox();
		this.jLabel9 = new JLabel();
		this.jLabel10 = new JLabel();
		this.jLabel11 = new JLabel();
		jLabel13 = new JLabel();
		accountTypeCombo1 = new JComboBox();
		membershipTypeCombo = new JComboBox();
		jLabel14 = new JLabel();
		jToolBar3 = new javax.swing.JToolBar();
		upgradeMemberButton = new JButton();
		saveButton = new javax.swing.JButton();
		this.enableSaveButton = new JButton();
		resetButton = new JButton();
		chooseCustomerButton1 = new JButton();

		jLabel11.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
		jLabel11.setText("Town/LGA of State");

		plainThemePanel1.setBorder(BorderFactory.createLineBorder(new java.awt.Color(204, 204, 204)));
		plainThemePanel1.setIgnoreAutoComponentSettings(true);

		bdayDateCombo.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
		// The birthday day combo uses NumberMonthComboModel, while the month combo below uses a
		// fixed list of month names.
		bdayDateCombo.setModel(new NumberMonthComboModel());

		mobileField.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
		mobileField.setEnabled(false);
		mobileField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N

		jLabel8.setFont(UIFonts.get("SEGOE_UI_0_12")); // NOI18N
		jLabel8.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/fa_gender_16.png"))); // NOI18N
		jLabel8.setText("Gender");

		mobileInfoLabel.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
		mobileInfoLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/mobile16.png"))); // NOI18N
		mobileInfoLabel.setText("Mobile No: (Seperate Multiple with Comma)");

		genderComboBox.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
		// These item strings must match exactly what salutationComboActionPerformed and the parser
		// pass to setSelectedItem, because a value that is not in the list leaves the selection
		// unchanged.
		genderComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Male", "Female" }));

		emailField.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
		emailField.setEnabled(false);
		emailField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N

		emailLabel.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
		emailLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/fa_email_16.png"))); // NOI18N
		emailLabel.setText("Email Address:");

		customerNameField.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
		customerNameField.setEnabled(false);
		customerNameField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N

		crustomerNameLabel.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
		crustomerNameLabel.setText("Customer Name (Firstname Lastname)");

		contactAddyLabel.setFont(UIFonts.get("SEGOE_UI_0_12")); // NOI18N
		contactAddyLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/fa_shipping_16.png"))); // NOI18N
		contactAddyLabel.setText("Order Shipping/Contact Address:");

		jLabel7.setFont(UIFonts.get("SEGOE_UI_0_12")); // NOI18N
		jLabel7.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/birthday16.png"))); // NOI18N
		jLabel7.setText("Birthday:");

		officeAddyScroll.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));

		officeAddField.setColumns(20);
		officeAddField.setFont(UIFonts.get("SEGOE_UI_0_13")); // NOI18N
		officeAddField.setLineWrap(true);
		officeAddField.setRows(5);
		officeAddField.setWrapStyleWord(true);
		officeAddyScroll.setViewportView(officeAddField);

		bdayMonthCombo.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
		// Items are in calendar order, so index 0 is January and index 11 is December; index -1
		// here and in reset means that no month is chosen.
		bdayMonthCombo.setModel(new DefaultComboBoxModel<>(new String[] { "January", "February", "March", "April",
				"May", "June", "July", "August", "September", "October", "November", "December" }));
		bdayMonthCombo.setSelectedIndex(-1);

		salutationCombo.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
		salutationCombo.setModel(new DefaultComboBoxModel<>(new String[] { "Mrs", "Mr", "Miss", "Aunty", "Chief",
				"Prof.", "Hon.", "Ms.", "Engr.", "Dr.", "Uncle", "Pa.", "Barr.", "Pastor", "Alhaji", "Mallam",
				"Master." }));
		salutationCombo.setEnabled(false);
		// Selecting a salutation routes through actionPerformed to salutationComboActionPerformed,
		// which may change the gender. This also happens when code sets the selection, because
		// JComboBox fires an action event on programmatic selection changes.
		salutationCombo.addActionListener(this);

		emailLabel1.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
		emailLabel1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/loyalty16.png"))); // NOI18N
		emailLabel1.setText("Enter Customer ID/Loyalty Card No Here");

		customerCardIdField.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
		customerCardIdField.setToolTipText("Scan Card No Here...");
		customerCardIdField.setEnabled(false);
		customerCardIdField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
		// Focus on the card field routes through focusGained to customerCardIdFieldFocusGained,
		// which selects all of its text.
		customerCardIdField.addFocusListener(this);

		jLabel9.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
		jLabel9.setText("State of Country");

		stateOfBaseCombo.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
		stateOfBaseCombo.setModel(smodel);

		stateOfBaseCombo.addActionListener(this);

		countryListCombo.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
		countryListCombo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Nigeria" }));
		countryListCombo.addActionListener(this);

		jLabel10.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
		jLabel10.setText("Country");

		enableSaveButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
		enableSaveButton.setIcon(new javax.swing.ImageIcon(
				getClass().getResource("/com/daldevex/harmony/resources/images/files/add_new.gif")));
		enableSaveButton.setText("New Record");
		// A button that is not focusable does not take keyboard focus when it is clicked, so focus
		// stays in the text field the user was typing in.
		enableSaveButton.setFocusable(false);
		enableSaveButton.setHorizontalAlignment(
				SwingConstants.LEADING);
		enableSaveButton.setOpaque(false);

		chooseCustomerButton1.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
		chooseCustomerButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/back16.png"))); // NOI18N
		chooseCustomerButton1.setText("Select");
		chooseCustomerButton1.setFocusable(false);
		chooseCustomerButton1.setHorizontalAlignment(
				SwingConstants.LEADING);
		chooseCustomerButton1.setOpaque(false);
		chooseCustomerButton1.addActionListener(this);

		accountTypeCombo1.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
		accountTypeCombo1.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Personal", "Wholesale" }));
		// The account type and membership combos start disabled; only
		// upgradeMemberButtonActionPerformed enables them, after an admin check, and reset never
		// disables them again.
		accountTypeCombo1.setEnabled(false);
		accountTypeCombo1.addActionListener(this);

		jLabel13.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
		jLabel13.setText("Account Type");

		membershipTypeCombo.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
		membershipTypeCombo
				.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Regular", "Loyalty" }));
		membershipTypeCombo.setEnabled(false);
		membershipTypeCombo.addActionListener(this);

		jLabel14.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
		jLabel14.setText("Loyalty Type (Pricing)");

		jToolBar3.setBorder(null);
		jToolBar3.setFloatable(false);

		upgradeMemberButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
		upgradeMemberButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/fa_award_16.png"))); // NOI18N
		upgradeMemberButton.setText("Upgrade");
		upgradeMemberButton.setToolTipText("Upgrade member level");
		upgradeMemberButton.setEnabled(false);
		upgradeMemberButton.setFocusable(false);
		upgradeMemberButton.setHorizontalAlignment(
				SwingConstants.LEADING);
		upgradeMemberButton.addActionListener(this);
		jToolBar3.add(upgradeMemberButton);

		saveButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
		saveButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/ok16.png"))); // NOI18N
		saveButton.setText("Save Record");
		saveButton.setEnabled(false);
		saveButton.setFocusable(false);

		saveButton.setOpaque(false);

		resetButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
		resetButton.setText("Reset Fields");
		resetButton.setFocusable(false);
		resetButton.setHorizontalTextPosition(
				SwingConstants.CENTER);
		resetButton.setOpaque(false);
		resetButton.setVerticalTextPosition(
				SwingConstants.BOTTOM);
		resetButton.addActionListener(this);

		// Horizontally, every form row spans the full width between container gaps; the paired
		// rows are salutation with name, birthday month and day with gender, New Record with
		// Select, membership with the upgrade toolbar, and Save with Reset, where the gap before
		// Reset stretches.
		GroupLayout plainThemePanel1Layout = new GroupLayout(plainThemePanel1);
		plainThemePanel1.setLayout(plainThemePanel1Layout);
		plainThemePanel1Layout
				.setHorizontalGroup(plainThemePanel1Layout
						.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(plainThemePanel1Layout
								.createSequentialGroup().addContainerGap()
								.addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
										.addComponent(officeAddyScroll, GroupLayout.DEFAULT_SIZE, 292, Short.MAX_VALUE)
										.addComponent(emailField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
												Short.MAX_VALUE)
										.addComponent(crustomerNameLabel, GroupLayout.DEFAULT_SIZE,
												GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.addGroup(GroupLayout.Alignment.TRAILING,
												plainThemePanel1Layout.createSequentialGroup()
														.addGroup(plainThemePanel1Layout
																.createParallelGroup(GroupLayout.Alignment.LEADING,
																		false)
																.addGroup(plainThemePanel1Layout
																		.createSequentialGroup()
																		.addComponent(bdayMonthCombo,
																				GroupLayout.PREFERRED_SIZE,
																				GroupLayout.DEFAULT_SIZE,
																				GroupLayout.PREFERRED_SIZE)
																		.addPreferredGap(
																				LayoutStyle.ComponentPlacement.RELATED)
																		.addComponent(bdayDateCombo,
																				GroupLayout.PREFERRED_SIZE, 69,
																				GroupLayout.PREFERRED_SIZE))
																.addComponent(jLabel7, GroupLayout.PREFERRED_SIZE,
																		157, GroupLayout.PREFERRED_SIZE))
														.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
														.addGroup(plainThemePanel1Layout
																.createParallelGroup(GroupLayout.Alignment.LEADING)
																.addComponent(genderComboBox, 0,
																		GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
																.addComponent(jLabel8, GroupLayout.DEFAULT_SIZE,
																		GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
								.addComponent(contactAddyLabel, GroupLayout.Alignment.TRAILING,
										GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.addGroup(GroupLayout.Alignment.TRAILING, plainThemePanel1Layout
												.createSequentialGroup()
												.addComponent(salutationCombo, GroupLayout.PREFERRED_SIZE,
														GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
												.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
												.addComponent(customerNameField, GroupLayout.DEFAULT_SIZE,
														GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
										.addComponent(emailLabel, GroupLayout.Alignment.TRAILING,
												GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.addComponent(mobileField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
												Short.MAX_VALUE)
										.addComponent(mobileInfoLabel, GroupLayout.DEFAULT_SIZE, 292, Short.MAX_VALUE)
										.addComponent(emailLabel1, GroupLayout.Alignment.TRAILING,
												GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.addComponent(stateOfBaseCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.addComponent(jLabel9, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
												Short.MAX_VALUE)
										.addComponent(countryListCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.addComponent(jLabel10, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
												Short.MAX_VALUE)
										.addGroup(plainThemePanel1Layout.createSequentialGroup()
												.addComponent(enableSaveButton).addPreferredGap(
														LayoutStyle.ComponentPlacement.RELATED)
												.addComponent(chooseCustomerButton1, GroupLayout.DEFAULT_SIZE,
														GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
										.addComponent(customerCardIdField, GroupLayout.DEFAULT_SIZE,
												GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.addComponent(jLabel13, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
												Short.MAX_VALUE)
										.addComponent(jLabel14, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
												Short.MAX_VALUE)
										.addGroup(plainThemePanel1Layout.createSequentialGroup().addComponent(
												membershipTypeCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
												.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
												.addComponent(jToolBar3, GroupLayout.PREFERRED_SIZE, 74,
														GroupLayout.PREFERRED_SIZE))
										.addComponent(accountTypeCombo1, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.addGroup(plainThemePanel1Layout.createSequentialGroup()
												.addComponent(saveButton, GroupLayout.PREFERRED_SIZE, 152,
														GroupLayout.PREFERRED_SIZE)
												.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED,
														GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
												.addComponent(resetButton)))
								.addContainerGap()));
		// The vertical order runs New Record and Select, card ID, salutation and name, mobile,
		// email, birthday with gender, country, state, address, loyalty type, account type, then
		// Save and Reset. GroupLayout requires each component to appear in both the horizontal and
		// the vertical group, so a widget added to only one of them fails when the layout runs.
		plainThemePanel1Layout.setVerticalGroup(
				plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(plainThemePanel1Layout
						.createSequentialGroup().addContainerGap()
						.addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(enableSaveButton, GroupLayout.PREFERRED_SIZE, 23,
										GroupLayout.PREFERRED_SIZE)
								.addComponent(chooseCustomerButton1))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(emailLabel1)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(customerCardIdField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
								GroupLayout.PREFERRED_SIZE)
						.addGap(10, 10, 10).addComponent(crustomerNameLabel)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(salutationCombo, GroupLayout.PREFERRED_SIZE, 21,
										GroupLayout.PREFERRED_SIZE)
								.addComponent(customerNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE))
						.addGap(10, 10, 10).addComponent(mobileInfoLabel)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(mobileField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
								GroupLayout.PREFERRED_SIZE)
						.addGap(3, 3, 3).addComponent(emailLabel)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(emailField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
								GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(jLabel7).addComponent(jLabel8))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(plainThemePanel1Layout
								.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
								.addComponent(bdayDateCombo, GroupLayout.Alignment.LEADING)
								.addComponent(bdayMonthCombo, GroupLayout.Alignment.LEADING)
								.addComponent(genderComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE))
						.addGap(5, 5, 5).addComponent(jLabel10)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(countryListCombo, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
						.addGap(5, 5, 5).addComponent(jLabel9)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(stateOfBaseCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
								GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(contactAddyLabel)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(officeAddyScroll, GroupLayout.DEFAULT_SIZE, 40, Short.MAX_VALUE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jLabel14).addGap(8, 8, 8)
						.addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
								.addComponent(membershipTypeCombo).addComponent(jToolBar3, GroupLayout.PREFERRED_SIZE, 0,
										Short.MAX_VALUE))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jLabel13)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(accountTypeCombo1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
								GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addGroup(plainThemePanel1Layout.createSequentialGroup().addComponent(saveButton)
										.addGap(7, 7, 7))
								.addGroup(GroupLayout.Alignment.TRAILING, plainThemePanel1Layout.createSequentialGroup()
										.addComponent(resetButton).addContainerGap()))));

		// The menu and its single item are passed to TableContextManager in the constructor.
		tableHeaderItem.setText("jMenuItem1");
		tablePopupMenu.add(tableHeaderItem);

		jToolBar2.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jToolBar2.setFloatable(false);
		jToolBar2.setOpaque(false);

		chooseCustomerButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
		chooseCustomerButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/back16.png"))); // NOI18N
		chooseCustomerButton.setText("Select");
		chooseCustomerButton.setFocusable(false);
		chooseCustomerButton.setHorizontalAlignment(
				javax.swing.SwingConstants.LEADING);
		chooseCustomerButton.setOpaque(false);
		// chooseCustomerButton and cancelButton both route through actionPerformed, to the
		// handlers that set the cancelled flag to false or true and then call close().
		chooseCustomerButton.addActionListener(this);
		jToolBar2.add(chooseCustomerButton);

		cancelButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
		cancelButton.setText("Close Select");
		cancelButton.setFocusable(false);
		cancelButton.setHorizontalTextPosition(
				javax.swing.SwingConstants.CENTER);
		cancelButton.setOpaque(false);
		cancelButton.setVerticalTextPosition(
				javax.swing.SwingConstants.BOTTOM);
		cancelButton.addActionListener(this);
		jToolBar2.add(cancelButton);

		this.setIgnoreAutoComponentSettings(true);

		quickAddField.setBorder(null);
		quickAddField.setHorizontalAlignment(
				javax.swing.SwingConstants.LEFT);
		// quickAddFieldFocusGained clears the field only when its text equals
		// CreateQuickContactAction.ADDRESS_BOOK_DEF_STRING ignoring case, so this text disappears
		// on focus only if it matches that constant.
		quickAddField.setText("Search or Add (format Name Mobile)");
		quickAddField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
		quickAddField.addFocusListener(this);
		// Key presses route through keyPressed to quickAddFieldKeyPressed, which has an empty
		// body; Enter handling comes from the Action installed in the constructor.
		quickAddField.addKeyListener(this);

		this.jLabel1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/search24.png"))); // NOI18N

		fastSaleButtonPanel.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		fastSaleButtonPanel.setThemeKey("99CC00");

		jToolBar4.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jToolBar4.setFloatable(false);
		jToolBar4.setOpaque(false);

		createNewTableButton.setBackground(new java.awt.Color(249, 249, 249));
		createNewTableButton.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
		createNewTableButton.setForeground(new java.awt.Color(255, 255, 255));
		createNewTableButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cartn_out16.png"))); // NOI18N
		createNewTableButton.setText("Add New Item");
		createNewTableButton.setBorder(BorderFactory.createEmptyBorder(4, 20, 4, 20));
		createNewTableButton.setFocusable(false);
		createNewTableButton.setOpaque(false);
		// Clicking the button routes through actionPerformed to
		// createNewTableButtonActionPerformed, which stores a new table record and reloads the
		// grid.
		createNewTableButton.addActionListener(this);
		jToolBar4.add(createNewTableButton);

		javax.swing.GroupLayout fastSaleButtonPanelLayout = new javax.swing.GroupLayout(fastSaleButtonPanel);
		fastSaleButtonPanel.setLayout(fastSaleButtonPanelLayout);
		fastSaleButtonPanelLayout
				.setHorizontalGroup(
						fastSaleButtonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
								.addComponent(jToolBar4, javax.swing.GroupLayout.PREFERRED_SIZE,
										javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE));
		fastSaleButtonPanelLayout
				.setVerticalGroup(
						fastSaleButtonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
								.addComponent(jToolBar4, javax.swing.GroupLayout.Alignment.TRAILING,
										javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
										Short.MAX_VALUE));

		itemsTableScrollPane.setBorder(BorderFactory.createLineBorder(new java.awt.Color(249, 249, 249)));
		itemsTableScrollPane.setOpaque(false);
		// With a right-to-left orientation, ScrollPaneLayout places the vertical scroll bar on the
		// left side of the viewport; the table itself keeps its own orientation.
		itemsTableScrollPane.setComponentOrientation(
				java.awt.ComponentOrientation.RIGHT_TO_LEFT);

		// Placeholder empty model; the runnable queued in the constructor swaps in cModel.
		itemTable.setModel(new javax.swing.table.DefaultTableModel(new Object[][] {}, new String[] {}));
		// Row selection is allowed by default, so also allowing column selection gives single-cell
		// selection, which is why the renderer receives isSelected for each cell rather than for
		// whole rows.
		itemTable.setColumnSelectionAllowed(true);
		itemTable.setGridColor(new java.awt.Color(153, 153, 153));
		// Leaves a 7-pixel horizontal and vertical gap between cells, and with no grid lines shown
		// the gaps appear as blank space.
		itemTable.setIntercellSpacing(new java.awt.Dimension(7, 7));
		itemTable.setOpaque(false);
		itemTable.setRowHeight(227);
		itemTable.setShowHorizontalLines(false);
		itemTable.setShowVerticalLines(false);
		// Without a header, the table shows no column titles, and the scroll pane gets no column
		// header view.
		itemTable.setTableHeader(null);
		// Resizes of the table route through componentResized to itemTableComponentResized, which
		// has an empty body.
		itemTable.addComponentListener(this);
		itemsTableScrollPane.setViewportView(itemTable);
		// The viewport and scroll pane are made non-opaque so the themed panel behind them shows
		// through the cell gaps; the later calls leave the vertical scroll bar non-opaque with an
		// empty border.
		itemsTableScrollPane.getViewport().setOpaque(false);
		itemsTableScrollPane.getViewport().setBorder(null);
		itemsTableScrollPane.getVerticalScrollBar().setOpaque(true);
		itemsTableScrollPane.setViewportBorder(null);
		itemsTableScrollPane.getVerticalScrollBar().setBorder(null);
		itemsTableScrollPane.setBorder(BorderFactory.createEmptyBorder());
		itemsTableScrollPane.getViewport().setOpaque(false);
		itemsTableScrollPane.getViewport().setBorder(null);
		itemsTableScrollPane.setOpaque(false);
		itemTable.setBorder(null);
		itemsTableScrollPane.getVerticalScrollBar().setOpaque(false);
		itemsTableScrollPane.getVerticalScrollBar().setBorder(BorderFactory.createEmptyBorder());
		// ScrollPaneLayout takes the vertical bar's width from its preferred size, so the bar is
		// 25 pixels wide, while its height follows the viewport.
		itemsTableScrollPane.getVerticalScrollBar().setPreferredSize(new Dimension(25, 200));

		// The top row holds the search icon, the quick-add field at 225 pixels, a stretching gap
		// and the button panel; the table's scroll pane fills the width below, with a preferred
		// height of 346 that can grow.
		javax.swing.GroupLayout tGrayThemeSimplePanel1Layout = new javax.swing.GroupLayout(tGrayThemeSimplePanel1);
		tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
		tGrayThemeSimplePanel1Layout
				.setHorizontalGroup(
						tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
								.addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup().addContainerGap()
										.addGroup(tGrayThemeSimplePanel1Layout
												.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
												.addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
														.addComponent(jLabel1)
														.addPreferredGap(
																javax.swing.LayoutStyle.ComponentPlacement.RELATED)
														.addComponent(quickAddField,
																javax.swing.GroupLayout.PREFERRED_SIZE, 225,
																javax.swing.GroupLayout.PREFERRED_SIZE)
														.addPreferredGap(
																javax.swing.LayoutStyle.ComponentPlacement.RELATED,
																javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
														.addComponent(fastSaleButtonPanel,
																javax.swing.GroupLayout.PREFERRED_SIZE,
																javax.swing.GroupLayout.DEFAULT_SIZE,
																javax.swing.GroupLayout.PREFERRED_SIZE))
												.addComponent(itemsTableScrollPane, javax.swing.GroupLayout.Alignment.TRAILING))
										.addContainerGap()));
		tGrayThemeSimplePanel1Layout
				.setVerticalGroup(
						tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
								.addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup().addContainerGap()
										.addGroup(tGrayThemeSimplePanel1Layout
												.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
												.addComponent(jLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 20,
														javax.swing.GroupLayout.PREFERRED_SIZE)
												.addComponent(quickAddField, javax.swing.GroupLayout.PREFERRED_SIZE,
														javax.swing.GroupLayout.DEFAULT_SIZE,
														javax.swing.GroupLayout.PREFERRED_SIZE)
												.addComponent(fastSaleButtonPanel, javax.swing.GroupLayout.PREFERRED_SIZE,
														javax.swing.GroupLayout.DEFAULT_SIZE,
														javax.swing.GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(
												javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(itemsTableScrollPane,
												javax.swing.GroupLayout.DEFAULT_SIZE, 346, Short.MAX_VALUE)
										.addContainerGap()));

		// This panel's own layout holds only tGrayThemeSimplePanel1, stretched in both directions.
		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(
				tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(
				tGrayThemeSimplePanel1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));

	}



	private javax.swing.JTable itemTable;

	private JComboBox accountTypeCombo1;
	private JComboBox bdayDateCombo;
	private JComboBox bdayMonthCombo;
	private javax.swing.JButton cancelButton;
	private javax.swing.JButton chooseCustomerButton;
	private javax.swing.JButton chooseCustomerButton1;
	private javax.swing.JLabel contactAddyLabel;
	private javax.swing.JLabel crustomerNameLabel;
	private JComboBox countryListCombo;
	private javax.swing.JButton createNewTableButton;
	private FadeTextField customerCardIdField;
	private FadeTextField customerNameField;
	private FadeTextField emailField;
	private javax.swing.JLabel emailLabel;
	private javax.swing.JLabel emailLabel1;
	private javax.swing.JButton enableSaveButton;
	private RoundedBlackPanel fastSaleButtonPanel;
	private JComboBox genderComboBox;
	private javax.swing.JScrollPane itemsTableScrollPane;
	private javax.swing.JLabel jLabel1;
	private javax.swing.JLabel jLabel10;
	private javax.swing.JLabel jLabel11;
	private javax.swing.JLabel jLabel13;
	private javax.swing.JLabel jLabel14;
	private javax.swing.JLabel jLabel7;
	private javax.swing.JLabel jLabel8;
	private javax.swing.JLabel jLabel9;
	private javax.swing.JToolBar jToolBar2;
	private javax.swing.JToolBar jToolBar3;
	private javax.swing.JToolBar jToolBar4;
	private JComboBox membershipTypeCombo;
	private FadeTextField mobileField;
	private javax.swing.JLabel mobileInfoLabel;
	private javax.swing.JTextArea officeAddField;
	private javax.swing.JScrollPane officeAddyScroll;
	private PlainThemePanel plainThemePanel1;
	private FadeTextField quickAddField;
	private javax.swing.JButton resetButton;
	private JComboBox salutationCombo;
	private javax.swing.JButton saveButton;
	private JComboBox stateOfBaseCombo;
	private TGrayThemeSimplePanel tGrayThemeSimplePanel1;
	private javax.swing.JMenuItem tableHeaderItem;
	private javax.swing.JPopupMenu tablePopupMenu;
	private JButton upgradeMemberButton;

	/**
	 * Routes by source identity. saveButton and enableSaveButton are not listed because they act
	 * through the Actions installed on them, and events from any unlisted source are ignored.
	 */
	@Override
	public void actionPerformed(ActionEvent evt) {
		if (evt.getSource() == createNewTableButton) {
			createNewTableButtonActionPerformed(evt);
		} else if (evt.getSource() == salutationCombo) {
			salutationComboActionPerformed(evt);
		} else if (evt.getSource() == stateOfBaseCombo) {
			stateOfBaseComboActionPerformed(evt);
		} else if (evt.getSource() == countryListCombo) {
			countryListComboActionPerformed(evt);
		} else if (evt.getSource() == chooseCustomerButton1) {
			chooseCustomerButton1ActionPerformed(evt);
		} else if (evt.getSource() == accountTypeCombo1) {
			accountTypeCombo1ActionPerformed(evt);
		} else if (evt.getSource() == membershipTypeCombo) {
			membershipTypeComboActionPerformed(evt);
		} else if (evt.getSource() == upgradeMemberButton) {
			upgradeMemberButtonActionPerformed(evt);
		} else if (evt.getSource() == resetButton) {
			resetButtonActionPerformed(evt);
		} else if (evt.getSource() == chooseCustomerButton) {
			chooseCustomerButtonActionPerformed(evt);
		} else if (evt.getSource() == cancelButton) {
			cancelButtonActionPerformed(evt);
		}
	}

	@Override
	public void componentHidden(ComponentEvent evt) {
	}

	@Override
	public void componentMoved(ComponentEvent evt) {
	}

	@Override
	public void componentResized(ComponentEvent evt) {
		// itemTable is the only component registered for component events.
		if (evt.getSource() == itemTable) {
			itemTableComponentResized(evt);
		}
	}

	@Override
	public void componentShown(ComponentEvent evt) {
	}

	@Override
	public void focusGained(FocusEvent evt) {
		// The quick-add field and the card field are the two components that register this panel
		// as focus listener.
		if (evt.getSource() == quickAddField) {
			quickAddFieldFocusGained(evt);
		} else if (evt.getSource() == customerCardIdField) {
			customerCardIdFieldFocusGained(evt);
		}
	}

	@Override
	public void focusLost(FocusEvent evt) {
	}

	@Override
	public void keyPressed(KeyEvent evt) {
		if (evt.getSource() == quickAddField) {
			quickAddFieldKeyPressed(evt);
		}
	}

	@Override
	public void keyReleased(KeyEvent evt) {
	}

	@Override
	public void keyTyped(KeyEvent evt) {
	}

	/**
	 * Clears the field only when it holds exactly the initial placeholder text in any letter case;
	 * any other text is kept.
	 */
	private void quickAddFieldFocusGained(FocusEvent evt) {
		if (quickAddField.getText().equalsIgnoreCase(CreateQuickContactAction.ADDRESS_BOOK_DEF_STRING)) {
			quickAddField.setText("");
		}
	}

	private void quickAddFieldKeyPressed(KeyEvent evt) {

	}

	/**
	 * Starts a new record: it first runs the full reset, which creates an empty currentCustomer,
	 * clears and disables the form and disables Save, and only then enables the fields and Save.
	 * Reversing that order would let the reset undo the enabling. If a parser is stored, its
	 * values refill the form, with the gender applied after the salutation so the parser's gender
	 * wins.
	 */
	private class EnableEditorAction extends HAExtendedUIPluginAction {

		@Override
		public void performAction(NiceDialogInteractionManager ops) {
			// Passing null is harmless because resetButtonActionPerformed ignores its event
			// argument.
			resetButtonActionPerformed(null);
			this.logUserAction("Attempted to create new customer");
			customerCardIdField.setText("");
			customerCardIdField.setEnabled(true);
			salutationCombo.setEnabled(true);
			customerNameField.setEnabled(true);
			mobileField.setEnabled(true);
			emailField.setEnabled(true);
			saveButton.setEnabled(true);

			if (parser != null) {
				customerCardIdField.setText(parser.getCustomerIdCode());
				customerNameField.setText(parser.getFirstname() + " " + parser.getLastname());
				salutationCombo.setSelectedItem(parser.getSalutation());
				mobileField.setText(parser.getMobileNo());
				emailField.setText(parser.getEmailAddress());
				genderComboBox.setSelectedItem(parser.getGender());
			}

		}

	}

	/**
	 * Enables the same fields and the Save button as EnableEditorAction, but without clearing the
	 * form or refilling it from the parser, so existing contents stay editable.
	 */
	private class EnableUpdateEditorAction extends HAExtendedUIPluginAction {

		@Override
		public void performAction(NiceDialogInteractionManager ops) {

			customerCardIdField.setEnabled(true);
			salutationCombo.setEnabled(true);
			customerNameField.setEnabled(true);
			mobileField.setEnabled(true);
			emailField.setEnabled(true);
			saveButton.setEnabled(true);
		}

	}

	/**
	 * Ignores evt, which lets EnableEditorAction call it with null.
	 */
	private void resetButtonActionPerformed(ActionEvent evt) {
		this.fullReset();
	}

	/**
	 * currentCustomer becomes a new, empty Customer rather than null, so inputAfterSubmit returns
	 * that object afterwards. A fresh AddCustomerInfoAction replaces the old one on saveButton,
	 * and the icon is set again because setAction reconfigures it; Save stays disabled until New
	 * Record is clicked.
	 */
	public void fullReset() {
		currentCustomer = new Customer();
		this.reset();

		AddCustomerInfoAction updateAction = new AddCustomerInfoAction(this, this.saveButton, this.bdayDateCombo,
				this.bdayMonthCombo, this.genderComboBox, this.salutationCombo, this.customerNameField,
				this.emailField, this.mobileField, this.stateOfBaseCombo, this.stateOfBaseCombo,
				this.accountTypeCombo1, this.customerCardIdField, this.officeAddField, false);

		this.saveButton.setAction(updateAction);
		this.saveButton.setIcon(ImageResources.get().findImageIcon("ok16.png"));
		this.saveButton.setEnabled(false);

	}

	private void chooseCustomerButtonActionPerformed(ActionEvent evt) {
		// The cancelled flag is set to false before close() runs, so it already has its value when
		// the panel closes; chooseCustomerButton1 goes through the same two steps.
		this.setCancelled(false);
		close();
	}

	private void customerCardIdFieldFocusGained(FocusEvent evt) {
		// With all text selected, the next typed or scanned input replaces the old card number
		// instead of being appended to it.
		customerCardIdField.selectAll();
	}

	@Override
	public void resetPanel() {
	}

	@Override
	public void initResources(Customer initModel) {
	}

	/**
	 * Derives the gender from the salutation, comparing without regard to case: "Mr" gives Male,
	 * while "Mrs", "Aunty" and "Miss" give Female. Other titles such as "Dr." or "Chief" leave the
	 * gender as it is. The selection is null when reset clears the combo with index -1, and every
	 * test checks for that first.
	 */
	private void salutationComboActionPerformed(ActionEvent evt) {

		Object selection = salutationCombo.getSelectedItem();

		if (selection != null && selection.toString().equalsIgnoreCase("Mr")) {
			this.genderComboBox.setSelectedItem("Male");
		}

		if (selection != null && selection.toString().equalsIgnoreCase("Mrs")) {
			this.genderComboBox.setSelectedItem("Female");
		}

		if (selection != null && selection.toString().equalsIgnoreCase("Aunty")) {
			this.genderComboBox.setSelectedItem("Female");
		}

		if (selection != null && selection.toString().equalsIgnoreCase("Miss")) {
			this.genderComboBox.setSelectedItem("Female");
		}

	}

	private void stateOfBaseComboActionPerformed(ActionEvent evt) {
	}

	private void countryListComboActionPerformed(ActionEvent evt) {
	}

	private void cancelButtonActionPerformed(ActionEvent evt) {
		// Marks the panel as cancelled before close(), unlike the two select buttons, which pass
		// false.
		this.setCancelled(true);
		close();
	}

	/**
	 * Returns null if fullReset() has never run and no cell has been selected.
	 */
	@Override
	public Customer inputAfterSubmit() {
		return this.currentCustomer;
	}

	/**
	 * Same effect as chooseCustomerButtonActionPerformed: the cancelled flag is cleared and then
	 * the panel closes.
	 */
	private void chooseCustomerButton1ActionPerformed(ActionEvent evt) {
		this.setCancelled(false);
		close();
	}

	private void accountTypeCombo1ActionPerformed(ActionEvent evt) {
	}

	private void membershipTypeComboActionPerformed(ActionEvent evt) {
	}

	private void upgradeMemberButtonActionPerformed(ActionEvent evt) {
		// Both combos are enabled only when the admin check returns true; on false nothing
		// changes. Once enabled, they stay enabled until something else disables them, because
		// reset and fullReset do not touch them.
		boolean auth = NiceDialogInteractionManager
				.verifyAdmin("Confirm you want to enable change of status for this account?");
		if (auth) {
			membershipTypeCombo.setEnabled(true);
			accountTypeCombo1.setEnabled(true);
		}

	}

	private void itemTableComponentResized(ComponentEvent evt) {
	}

	/**
	 * Creates and stores a customer record that stands for a new table, numbered from the
	 * counter's sequence. For a sequence of 7, the name is "Table 7", the first name "Table", the
	 * last name "7", both addresses "Table 7" and the relevance 7. A new random contact UID is
	 * made on each call, and the account type is always "Personal".
	 */
	private void createNewTableButtonActionPerformed(ActionEvent evt) {

		Customer customer = new Customer();

		// each new table is stored as a customer record numbered from the "CTABLE" counter
		AtomicDataCounterOperation counter = new AtomicDataCounterOperation("CTABLE");

		// The counter is read once, and the same sequence value feeds the name, the last name, the
		// relevance and both addresses, so all of them agree.
		AtomicRecordCounter recordCount = counter.operate();
		customer.setCustomerName("Table " + recordCount.getCountSequence());
		customer.setBirthDate(-1);
		customer.setBirthMonth(-1);
		// intValue() converts the sequence to an int for the relevance, while the text fields use
		// the sequence's string form.
		customer.setRelevance(recordCount.getCountSequence().intValue());
		customer.setMaritalStatus("Single");
		customer.setGender("");
		customer.setFirstname("Table");
		customer.setLastname("" + recordCount.getCountSequence());
		customer.setEmailAddress("");
		customer.setContactAddress("Table " + recordCount.getCountSequence());
		customer.setDeliveryAddress("Table " + recordCount.getCountSequence());
		customer.setContactUID(CommonRandomNoUtils.getRandomUUID());

		String accType = "Personal";

		customer.setAccountType(accType);
		customer.setMobilePhone("");
		customer.setLastUpdatedTime(new Date());
		customer.setMobileOtherPhone("");
		customer.setRegisterDate(new Date());
		customer.setWeddingDateIndex(1);
		customer.setWeddingMonthIndex(0);
		// One generated reference is used for both the reference number and the card number, so
		// the two are equal for table records.
		String custCode = UIContext.get().createCustomerRef();
		customer.setReferenceNo(custCode);
		customer.setDabarSHCardNo(custCode);
		customer.setSalesCustProxy(Boolean.FALSE);
		customer.setSynchedOnline(Boolean.FALSE);

		// The current user is passed with the record to the create operation.
		UserKeys user = UIContext.get().loadCurrentUser();

		CreateNewCustomerOperation createOperation = new CreateNewCustomerOperation(customer, user);

		// added must not be null, because the if statement below unboxes it.
		Boolean added = createOperation.operate();

		// On failure nothing is shown and the grid keeps its current contents; in either case
		// currentCustomer and the form are left as they were.
		if (added) {
			// The refresh uses ListCustomerNotStaffOperation, the same list the constructor
			// loads.
			ListCustomerOperation.ListCustomerNotStaffOperation customerIdOps = new ListCustomerOperation.ListCustomerNotStaffOperation();
			// The whole list is fetched again and replaces the model's contents, rather than only
			// the new record being appended.
			this.cModel.updateAll((List) customerIdOps.operate());
		}
	}
}
