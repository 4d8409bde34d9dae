/*
 * Shows customer records whose account type is "Table" as a grid of rendered cells, and lets staff
 * add new table records or pick one. The constructor loads the list through ListCustomerOperation,
 * wraps it in a spread model whose column count comes from UISettings, and registers this panel as
 * the cell renderer and as the selection, trigger and customer-data listener. Selecting or
 * double-clicking a cell stores it in currentCustomer, forwards it to an optional
 * CustomerDataListener, and inputAfterSubmit hands it back. CreateTableAction writes a new
 * Customer that stands for a table and reloads the same model. A customer-entry form with its own
 * unlock, save and reset cycle is built alongside and driven by EnableEditorAction,
 * AddCustomerInfoAction and fullReset.
 */
package com.daldevex.harmony.plugin.customer;

import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.data.utils.hex.ColorUtils;
import com.daldevex.desktop.tables.context.TableContextManager;
import com.daldevex.desktop.tables.context.TableItemSelectionListener;
import com.daldevex.desktop.tables.models.DefaultTabularDataSpreadTableModel;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIRole;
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
import com.daldevex.harmony.settings.UISettings;
import com.daldevex.salespoint.entities.AtomicRecordCounter;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.DisplayObjectViewRenderer;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleInputField;
import com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel;
import com.daldevex.salespoint.gui.desktop.components.tables.ControlTriggerListener;
import com.daldevex.salespoint.gui.desktop.models.NumberMonthComboModel;
import com.daldevex.salespoint.gui.desktop.models.StateListModel;
import com.daldevex.salespoint.operations.customer.CreateNewCustomerOperation;
import com.daldevex.salespoint.operations.customer.CustomerNameParser;
import com.daldevex.salespoint.operations.customer.ListCustomerOperation;
import com.daldevex.salespoint.operations.store.AtomicDataCounterOperation;

import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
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
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

/**
 * One instance serves as the listener for many of its own widgets and for the table manager; each
 * callback tells sources apart by comparing the event source with its fields, so a widget added
 * later needs its own branch there.
 */
public class TableAddressQuickTable extends PlainThemePanel implements FocusListener, KeyListener, CustomerDataListener,
	ActionListener, DataCapturingComponent<Customer>, ControlTriggerListener<Customer>,
	TableItemSelectionListener<Customer>, CustomerDataUpdateListener, ComponentListener, TableCellRenderer {
    /**
     * Customer last picked in the grid, or a blank Customer after fullReset; it is null until
     * either happens and is returned as is by inputAfterSubmit.
     */
    private Customer currentCustomer;
    /**
     * Model behind stateOfBaseCombo; it is created with the field, so it already exists when
     * initComponents hands it to the combo.
     */
    private StateListModel smodel = new StateListModel();
    /**
     * One renderer component shared by every non-null cell and reconfigured on each call of
     * getTableCellRendererComponent, so what it shows belongs to the cell painted last.
     */
    private DisplayObjectViewRenderer<Customer> renderer;
    /**
     * Grid model of table-account customers; its contents are replaced through updateAll, both by
     * search results and after CreateTableAction saves a record.
     */
    private TableCustomerSpreadTableModel cModel;
    /**
     * Blank panel painted for cells whose value is null.
     */
    private PlainThemePanel emptyRenderer;
    /**
     * Connects itemTable to the popup menu and header item and reports selections and triggers
     * back to this panel.
     */
    private TableContextManager<Customer> tableManager;
    /**
     * Optional receiver of the customer picked in the grid; it may be null, so each forward is
     * guarded.
     */
    private CustomerDataListener clistener;
    /**
     * Last quick-entry parse; once set, EnableEditorAction refills the form from it each time it
     * opens the form.
     */
    private CustomerNameParser parser;
    private JComboBox accountTypeCombo1;
    private JComboBox bdayDateCombo;
    private JComboBox bdayMonthCombo;
    private JButton cancelButton;
    private JButton chooseCustomerButton;
    private JButton chooseCustomerButton1;
    private JLabel contactAddyLabel;
    private JComboBox countryListCombo;
    private FadeTextField customerCardIdField;
    private FadeTextField customerNameField;
    private JLabel customerNameLabel;
    private FadeTextField emailField;
    private JLabel emailLabel;
    private JLabel emailLabel1;
    private JButton enableSaveButton;
    private JComboBox genderComboBox;
    private JTable itemTable;
    private JScrollPane itemsTableScrollPane;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JToolBar jToolBar2;
    private JToolBar jToolBar3;
    private JComboBox membershipTypeCombo;
    private FadeTextField mobileField;
    private JLabel mobileInfoLabel;
    private JTextArea officeAddField;
    private JScrollPane officeAddyScroll;
    private PlainThemePanel plainThemePanel1;
    private FadeTextField quickAddField;
    private JButton resetButton;
    private JComboBox salutationCombo;
    private JButton saveButton;
    private RoundedBlackPanel searchBackPanel;
    private JComboBox stateOfBaseCombo;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private JMenuItem tableHeaderItem;
    private JPopupMenu tablePopupMenu;
    private JButton upgradeMemberButton;

    /**
     * Starts with no listener; setClistener can supply one later.
     */
    public TableAddressQuickTable() {
	this(null);
    }

    /**
     * initComponents must run first because every later step uses the widgets it creates.
     */
    public TableAddressQuickTable(CustomerDataListener clistener) {
	this.clistener = clistener;
	initComponents();
	// Replaces the 227-pixel row height set in initComponents, so it has to come after that call.
	itemTable.setRowHeight(40);

	// JTable chooses a default renderer by the column class the model reports, so this panel
	// paints the columns whose class is Customer.
	itemTable.setDefaultRenderer(Customer.class, this);
	renderer = new TableCellPanel();
	emptyRenderer = new PlainThemePanel();
	// Anonymous manager whose row-and-column selection and right-click hooks do nothing, while the
	// single-argument selection keeps the superclass behaviour.
	tableManager = new TableContextManager<Customer>(itemTable, tablePopupMenu, tableHeaderItem) {
	    @Override
	    protected void onSelectionMade(Customer obj) {
		super.onSelectionMade(obj);
	    }

	    @Override
	    protected void onSelectionMade(Customer obj, int row, int col) {
	    }

	    @Override
	    protected void onRightClicked(Customer obj, int row, int col) {
	    }
	};
	// Selections and triggers from the grid come back to this panel through onItemSelected,
	// onItemDoubleClicked and onEnterPressed; configure() runs once both listeners are set.
	tableManager.setTriggerListener(this);
	tableManager.setSelectionListener(this);
	tableManager.configure();
	// Queries customers whose account type is "Table"; CreateTableAction runs the same query again
	// after it adds a record.
	ListCustomerOperation.ListCustomerWithAccountTypeOperation customerIdOps = new ListCustomerOperation.ListCustomerWithAccountTypeOperation(
		"Table");

	// Value from the user settings, passed to the spread model as its column count.
	int colcount = new UISettings().getNoOfItemsInCategoryView();
	cModel = new TableCustomerSpreadTableModel((List) customerIdOps.operate(), colcount);
	// The model is installed later on the Swing event thread; until then the table keeps the empty
	// DefaultTableModel from initComponents.
	SwingUtilities.invokeLater(new Runnable() {
	    @Override
	    public void run() {
		itemTable.setModel(cModel);
	    }
	});

	// One action serves as both the Enter action and the document listener of the search field,
	// and it is handed this panel, which implements the callbacks it can report back to.
	CreateQuickContactAction enterCustomerAction = new CreateQuickContactAction(quickAddField, this);
	quickAddField.setAction(enterCustomerAction);
	quickAddField.getDocument().addDocumentListener(enterCustomerAction);

	// setAction lets the button take its properties from the action, so the icon and the text are
	// set again right after it.
	enableSaveButton.setAction(new EnableEditorAction());
	enableSaveButton.setIcon(ImageResources.get().findImageIcon("add_new.gif"));
	enableSaveButton.setText("New Record");

	// Save action built over the form widgets with the false flag; fullReset builds the same
	// action again so each new record starts from fresh action state.
	AddCustomerInfoAction updateAction = new AddCustomerInfoAction(this, saveButton, bdayDateCombo,
		bdayMonthCombo, genderComboBox, salutationCombo, customerNameField, emailField, mobileField,
		stateOfBaseCombo, stateOfBaseCombo, accountTypeCombo1, customerCardIdField, officeAddField, false);
	saveButton.setAction(updateAction);
	saveButton.setIcon(ImageResources.get().findImageIcon("ok16.png"));
	// AbstractButton.setAction also copies the action's enabled state, so disabling has to follow
	// it; the form stays locked until EnableEditorAction opens it.
	saveButton.setEnabled(false);
    }

    /**
     * Replaces the listener given to the constructor; null turns forwarding off.
     */
    public void setClistener(CustomerDataListener clistener) {
	this.clistener = clistener;
    }

    /**
     * Wires a button owned elsewhere to CreateTableAction over this panel's model, so a saved
     * table shows up in this grid.
     */
    public void addButtonForTableCreation(JButton createNewTableButton) {
	createNewTableButton.setAction(new CreateTableAction(cModel));
	createNewTableButton.setIcon(ImageResources.get().findImageIcon("services16.png"));
	createNewTableButton.setText("Add A Table...");
    }

    /**
     * Receives the outcome of a save: success clears and relocks the form through fullReset,
     * failure only shows an alert and keeps what was typed.
     */
    @Override
    public void onUpdate(Boolean successful, Customer customer) {
	if (successful) {
	    System.out.println("Update successful");
	    fullReset();
	} else {
	    NiceDialogInteractionManager.alertInfo("Unable to save or update record!");
	}
    }

    /**
     * Creates a Customer that stands for a table; being static, it reaches the grid only through
     * the model passed to it.
     */
    @UIRole(roleKeys = "SALES_can_manage_customers", roleName = KeyType.ADMIN_KEY)
    private static class CreateTableAction extends HAExtendedUIPluginAction {
	private TableCustomerSpreadTableModel cModel;

	public CreateTableAction(TableCustomerSpreadTableModel cModel) {
	    super("");
	    this.cModel = cModel;
	}

	@Override
	public void performAction(NiceDialogInteractionManager ops) {
	    SimpleInputField input = new SimpleInputField();
	    // The counter under the key CTABLE supplies a sequence number that serves as the default
	    // tag, the relevance and the last name.
	    AtomicDataCounterOperation counter = new AtomicDataCounterOperation("CTABLE");
	    AtomicRecordCounter record = counter.operate();
	    input.setQuestion("Provide a Table Tag/Number or Name. Avoid Use of word \"Table\"");
	    // Example: sequence 12 pre-fills "12"; typing "Patio" gives the name, first name and both
	    // addresses "Table Patio", last name "12" and relevance 12.
	    input.setInitial(record.getCountSequence() + "");
	    // Waits for the dialog; a null answer writes no record and leaves the grid as it was.
	    String word = (String) ops.takeInputBeforeContinue(input, 300, 300);
	    if (word != null) {
		Customer customer = new Customer();
		customer.setCustomerName("Table " + word);
		// Fields that a table record does not use get fixed values so the record is complete: -1
		// for birth date and month, empty strings for gender, email and phones.
		customer.setBirthDate(-1);
		customer.setBirthMonth(-1);
		customer.setRelevance(record.getCountSequence().intValue());
		customer.setMaritalStatus("Single");
		customer.setGender("");
		customer.setFirstname("Table " + word);
		customer.setLastname(record.getCountSequence() + "");
		customer.setEmailAddress("");
		customer.setContactAddress("Table " + word);
		customer.setDeliveryAddress("Table " + word);
		// The contact id is a random UUID and the color tag a random hex color, so two tables with
		// the same word still differ.
		customer.setContactUID(CommonRandomNoUtils.getRandomUUID());
		String accType = "Table";
		customer.setAccountType(accType);
		customer.setMobilePhone("");
		customer.setColorTag(ColorUtils.getRandomColorHex());
		customer.setLastUpdatedTime(new Date());
		customer.setMobileOtherPhone("");
		customer.setRegisterDate(new Date());
		customer.setWeddingDateIndex(1);
		customer.setWeddingMonthIndex(0);
		// One generated reference serves as both the reference number and the card number.
		String custCode = UIContext.get().createCustomerRef();
		customer.setReferenceNo(custCode);
		customer.setDabarSHCardNo(custCode);
		customer.setSalesCustProxy(Boolean.FALSE);
		customer.setSynchedOnline(Boolean.FALSE);
		UserKeys user = UIContext.get().loadCurrentUser();
		CreateNewCustomerOperation addUp = new CreateNewCustomerOperation(customer, user);
		// Only a successful insert re-queries the table accounts and pushes them into the model,
		// so a failed insert leaves the grid unchanged.
		Boolean added = addUp.operate();
		if (added) {
		    ListCustomerOperation.ListCustomerWithAccountTypeOperation customerIdOps = new ListCustomerOperation.ListCustomerWithAccountTypeOperation(
			    "Table");

		    ((DefaultTabularDataSpreadTableModel) cModel).updateAll((List) customerIdOps.operate());
		}
	    }
	}
    }

    /**
     * Remembers the pick for inputAfterSubmit and forwards it when a listener is set; row and
     * column are ignored.
     */
    @Override
    public void onItemSelected(Customer selected, int r, int c) {
	currentCustomer = selected;
	if (clistener != null) {
	    clistener.onCustomerInfo(selected);
	}
    }

    /**
     * A double click is handled exactly like a single selection.
     */
    @Override
    public void onItemDoubleClicked(Customer customer, int row, int col) {
	currentCustomer = customer;
	if (clistener != null) {
	    clistener.onCustomerInfo(customer);
	}
    }

    /**
     * Enter on a cell triggers nothing here.
     */
    @Override
    public void onEnterPressed(Customer customer, int row, int col) {
    }

    /**
     * Fills the form from parsed quick-entry input, the name being first and last name joined by
     * one space, and keeps the parser so EnableEditorAction can refill the fields after its own
     * reset clears them.
     */
    public void setByParser(CustomerNameParser parser) {
	this.parser = parser;
	customerNameField.setText(parser.getFirstname() + " " + parser.getLastname());
	salutationCombo.setSelectedItem(parser.getSalutation());
	mobileField.setText(parser.getMobileNo());
	emailField.setText(parser.getEmailAddress());
	genderComboBox.setSelectedItem(parser.getGender());
	quickAddField.setText(parser.getCustomerExpression());
	customerCardIdField.setText(parser.getCustomerIdCode());
	enableSaveButton.requestFocus();
	enableSaveButton.requestFocusInWindow();
    }

    /**
     * After the inherited refresh, focus returns to the search field so typing can continue at
     * once.
     */
    @Override
    public void refreshView() {
	super.refreshView();
	quickAddField.requestFocus();
	quickAddField.requestFocusInWindow();
    }

    /**
     * Replaces the whole grid with the given list; the realtime flag and the query text are
     * ignored.
     */
    @Override
    public void onCustomerResults(boolean realtime, String query, List<Customer> cList) {
	cModel.updateAll(cList);
    }

    /**
     * Customer details pushed to this panel are ignored.
     */
    @Override
    public void onCustomerInfo(Customer customer) {
    }

    /**
     * Called by JTable for each cell it paints; the shared renderer is loaded with the cell's
     * customer and returned as the painting component.
     */
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
						   int row, int column) {
	Customer customer = (Customer) value;
	if (customer != null) {
	    renderer.setObjectItemView(customer);
	    // A cell draws highlighted when it is selected or when it has focus.
	    renderer.setSelected(customer, isSelected || hasFocus);
	    return (Component) renderer;
	} else {
	    return emptyRenderer;
	}
    }

    /**
     * Clears and locks the form but leaves currentCustomer and the save action alone; fullReset
     * wraps this and also replaces both.
     */
    public void reset() {
	saveButton.setText("Save Record");
	enableSaveButton.setText("New Record");
	customerNameField.setText("");
	emailField.setText("");
	customerCardIdField.setText("");
	mobileField.setText("");
	officeAddField.setText("");
	// Index -1 leaves a combo with no selection; on salutationCombo it also fires an action event,
	// which is why the salutation handler checks for null.
	salutationCombo.setSelectedIndex(-1);
	bdayMonthCombo.setSelectedIndex(-1);
	bdayDateCombo.setSelectedIndex(-1);
	genderComboBox.setSelectedIndex(-1);

	customerCardIdField.setEnabled(false);
	salutationCombo.setEnabled(false);
	customerNameField.setEnabled(false);
	mobileField.setEnabled(false);
	emailField.setEnabled(false);
	saveButton.setEnabled(false);
	// A fresh EnableEditorAction replaces the old one, and the icon and text follow setAction
	// because it takes properties from the action.
	enableSaveButton.setAction(new EnableEditorAction());
	enableSaveButton.setIcon(ImageResources.get().findImageIcon("add_new.gif"));
	enableSaveButton.setText("New Record");
	saveButton.setEnabled(false);

    }

    /**
     * Creates, styles and lays out every widget and registers this panel as their listener; the
     * constructor relies on these instances.
     */
    private void initComponents() {

	jLabel11 = new JLabel();
	plainThemePanel1 = new PlainThemePanel();
	bdayDateCombo = new JComboBox<>();
	mobileField = new FadeTextField();
	jLabel8 = new JLabel();
	mobileInfoLabel = new JLabel();
	genderComboBox = new JComboBox<>();
	emailField = new FadeTextField();
	emailLabel = new JLabel();
	customerNameField = new FadeTextField();
	customerNameLabel = new JLabel();
	contactAddyLabel = new JLabel();
	jLabel7 = new JLabel();
	officeAddyScroll = new JScrollPane();
	officeAddField = new JTextArea();
	bdayMonthCombo = new JComboBox<>();
	salutationCombo = new JComboBox<>();
	emailLabel1 = new JLabel();
	customerCardIdField = new FadeTextField();
	jLabel9 = new JLabel();
	stateOfBaseCombo = new JComboBox<>();
	countryListCombo = new JComboBox<>();
	jLabel10 = new JLabel();
	enableSaveButton = new JButton();
	chooseCustomerButton1 = new JButton();
	accountTypeCombo1 = new JComboBox<>();
	jLabel13 = new JLabel();
	membershipTypeCombo = new JComboBox<>();
	jLabel14 = new JLabel();
	jToolBar3 = new JToolBar();
	upgradeMemberButton = new JButton();
	saveButton = new JButton();
	resetButton = new JButton();
	tablePopupMenu = new JPopupMenu();
	tableHeaderItem = new JMenuItem();
	jToolBar2 = new JToolBar();
	chooseCustomerButton = new JButton();
	cancelButton = new JButton();
	searchBackPanel = new RoundedBlackPanel();
	quickAddField = new FadeTextField();
	jLabel1 = new JLabel();
	tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
	itemsTableScrollPane = new JScrollPane();
	itemTable = new JTable() {
	    // cells are always drawn transparent over the themed background
	    @Override
	    public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
		Component c = super.prepareRenderer(renderer, row, column);
		if (c instanceof JComponent) {
		    boolean isOpaque = rowSelectionAllowed && (getSelectedRow() == row);
		    ((JComponent) c).setOpaque(false);
		}
		return c;
	    }
	};

	jLabel11.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
	jLabel11.setText("Town/LGA of State");

	plainThemePanel1.setBorder(BorderFactory.createLineBorder(new java.awt.Color(204, 204, 204)));
	plainThemePanel1.setIgnoreAutoComponentSettings(true);

	bdayDateCombo.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
	bdayDateCombo.setModel(new NumberMonthComboModel());

	mobileField.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
	mobileField.setEnabled(false);
	mobileField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N

	jLabel8.setFont(UIFonts.get("SEGOE_UI_0_12")); // NOI18N
	jLabel8.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/fa_gender_16.png"))); // NOI18N
	jLabel8.setText("Gender");

	mobileInfoLabel.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
	mobileInfoLabel.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/mobile16.png"))); // NOI18N
	mobileInfoLabel.setText("Mobile No: (Seperate Multiple with Comma)");

	genderComboBox.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
	// DefaultComboBoxModel matches by equals, so a gender from the parser that is not exactly
	// "Male" or "Female" leaves this non-editable combo unchanged.
	genderComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Male", "Female" }));

	emailField.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
	emailField.setEnabled(false);
	emailField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N

	emailLabel.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
	emailLabel.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/fa_email_16.png"))); // NOI18N
	emailLabel.setText("Email Address:");

	customerNameField.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
	customerNameField.setEnabled(false);
	customerNameField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N

	customerNameLabel.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
	customerNameLabel.setText("Customer Name (Firstname Lastname)");

	contactAddyLabel.setFont(UIFonts.get("SEGOE_UI_0_12")); // NOI18N
	contactAddyLabel.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/fa_shipping_16.png"))); // NOI18N
	contactAddyLabel.setText("Order Shipping/Contact Address:");

	jLabel7.setFont(UIFonts.get("SEGOE_UI_0_12")); // NOI18N
	jLabel7.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/birthday16.png"))); // NOI18N
	jLabel7.setText("Birthday:");

	officeAddyScroll.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));

	officeAddField.setColumns(20);
	officeAddField.setFont(UIFonts.get("SEGOE_UI_0_13")); // NOI18N
	officeAddField.setLineWrap(true);
	officeAddField.setRows(5);
	officeAddField.setWrapStyleWord(true);
	officeAddyScroll.setViewportView(officeAddField);

	bdayMonthCombo.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
	bdayMonthCombo.setModel(new DefaultComboBoxModel<>(new String[] { "January", "February", "March", "April", "May",
		"June", "July", "August", "September", "October", "November", "December" }));
	// The month combo starts with no month selected.
	bdayMonthCombo.setSelectedIndex(-1);

	salutationCombo.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
	salutationCombo.setModel(new DefaultComboBoxModel<>(new String[] { "Mrs", "Mr", "Miss", "Aunty", "Chief",
		"Prof.", "Hon.", "Ms.", "Engr.", "Dr.", "Uncle", "Pa.", "Barr.", "Pastor", "Alhaji", "Mallam", "Master." }));
	salutationCombo.setEnabled(false);
	// Picking a salutation may set the gender; see salutationComboActionPerformed.
	salutationCombo.addActionListener(this);

	emailLabel1.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
	emailLabel1.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/loyalty16.png"))); // NOI18N
	emailLabel1.setText("Enter Customer ID/Loyalty Card No Here");

	customerCardIdField.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
	customerCardIdField.setToolTipText("Scan Card No Here...");
	customerCardIdField.setEnabled(false);
	customerCardIdField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
	// On focus the field selects all its text, so a scanned card number replaces the old one.
	customerCardIdField.addFocusListener(this);

	jLabel9.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
	jLabel9.setText("State of Country");

	stateOfBaseCombo.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
	stateOfBaseCombo.setModel(smodel);
	stateOfBaseCombo.addActionListener(this);

	countryListCombo.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
	// The country list holds a single entry.
	countryListCombo.setModel(new DefaultComboBoxModel<>(new String[] { "Nigeria" }));
	countryListCombo.addActionListener(this);

	jLabel10.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
	jLabel10.setText("Country");

	enableSaveButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
	enableSaveButton.setIcon(new ImageIcon(
		getClass().getResource("/com/daldevex/harmony/resources/images/files/add_new.gif"))); // NOI18N
	enableSaveButton.setText("New Record");
	enableSaveButton.setFocusable(false);
	enableSaveButton.setHorizontalAlignment(SwingConstants.LEADING);
	enableSaveButton.setOpaque(false);

	chooseCustomerButton1.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
	chooseCustomerButton1.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/back16.png"))); // NOI18N
	chooseCustomerButton1.setText("Select");
	chooseCustomerButton1.setFocusable(false);
	chooseCustomerButton1.setHorizontalAlignment(SwingConstants.LEADING);
	chooseCustomerButton1.setOpaque(false);
	chooseCustomerButton1.addActionListener(this);

	accountTypeCombo1.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
	accountTypeCombo1.setModel(new DefaultComboBoxModel<>(new String[] { "Personal", "Wholesale" }));
	accountTypeCombo1.setEnabled(false);
	accountTypeCombo1.addActionListener(this);

	jLabel13.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
	jLabel13.setText("Account Type");

	membershipTypeCombo.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
	membershipTypeCombo.setModel(new DefaultComboBoxModel<>(new String[] { "Regular", "Loyalty" }));
	membershipTypeCombo.setEnabled(false);
	membershipTypeCombo.addActionListener(this);

	jLabel14.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
	jLabel14.setText("Loyalty Type (Pricing)");

	jToolBar3.setBorder(null);
	jToolBar3.setFloatable(false);

	upgradeMemberButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
	upgradeMemberButton
		.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/fa_award_16.png"))); // NOI18N
	upgradeMemberButton.setText("Upgrade");
	upgradeMemberButton.setToolTipText("Upgrade member level");
	upgradeMemberButton.setEnabled(false);
	upgradeMemberButton.setFocusable(false);
	upgradeMemberButton.setHorizontalAlignment(SwingConstants.LEADING);
	upgradeMemberButton.addActionListener(this);
	jToolBar3.add(upgradeMemberButton);

	saveButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
	saveButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/ok16.png"))); // NOI18N
	saveButton.setText("Save Record");
	saveButton.setEnabled(false);
	saveButton.setFocusable(false);
	saveButton.setOpaque(false);

	resetButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
	resetButton.setText("Reset Fields");
	resetButton.setFocusable(false);
	resetButton.setHorizontalTextPosition(SwingConstants.CENTER);
	resetButton.setOpaque(false);
	resetButton.setVerticalTextPosition(SwingConstants.BOTTOM);
	resetButton.addActionListener(this);

	GroupLayout plainThemePanel1Layout = new GroupLayout(plainThemePanel1);
	plainThemePanel1.setLayout(plainThemePanel1Layout);
	// Horizontally each row spans the form between container gaps; the address area prefers 292
	// pixels, the day combo 69 and the upgrade toolbar 74, while the save button is held at 152.
	plainThemePanel1Layout.setHorizontalGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
		.addGroup(plainThemePanel1Layout.createSequentialGroup().addContainerGap()
			.addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(officeAddyScroll, GroupLayout.DEFAULT_SIZE, 292, Short.MAX_VALUE)
				.addComponent(emailField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(customerNameLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
					Short.MAX_VALUE)
				.addGroup(GroupLayout.Alignment.TRAILING, plainThemePanel1Layout.createSequentialGroup()
					.addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
						.addGroup(plainThemePanel1Layout.createSequentialGroup()
							.addComponent(bdayMonthCombo, GroupLayout.PREFERRED_SIZE,
								GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
							.addComponent(bdayDateCombo, GroupLayout.PREFERRED_SIZE,
								69, GroupLayout.PREFERRED_SIZE))
						.addComponent(jLabel7, GroupLayout.PREFERRED_SIZE, 157,
							GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addComponent(genderComboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addComponent(jLabel8, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
							Short.MAX_VALUE)))
				.addComponent(contactAddyLabel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE,
					GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addGroup(GroupLayout.Alignment.TRAILING, plainThemePanel1Layout.createSequentialGroup()
					.addComponent(salutationCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
						GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addComponent(customerNameField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
						Short.MAX_VALUE))
				.addComponent(emailLabel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE,
					GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(mobileField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
					Short.MAX_VALUE)
				.addComponent(mobileInfoLabel, GroupLayout.DEFAULT_SIZE, 292, Short.MAX_VALUE)
				.addComponent(emailLabel1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE,
					GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(stateOfBaseCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(jLabel9, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(countryListCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(jLabel10, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addGroup(plainThemePanel1Layout.createSequentialGroup()
					.addComponent(enableSaveButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addComponent(chooseCustomerButton1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
						Short.MAX_VALUE))
				.addComponent(customerCardIdField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
					Short.MAX_VALUE)
				.addComponent(jLabel13, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(jLabel14, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addGroup(plainThemePanel1Layout.createSequentialGroup()
					.addComponent(membershipTypeCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addComponent(jToolBar3, GroupLayout.PREFERRED_SIZE, 74, GroupLayout.PREFERRED_SIZE))
				.addComponent(accountTypeCombo1, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addGroup(plainThemePanel1Layout.createSequentialGroup()
					.addComponent(saveButton, GroupLayout.PREFERRED_SIZE, 152,
						GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE,
						Short.MAX_VALUE)
					.addComponent(resetButton)))
			.addContainerGap()));
	// Vertically the form is one column: buttons, card id, salutation beside name, mobile, email,
	// month and day beside gender, country, state, address, loyalty type with upgrade, account
	// type, then save and reset.
	plainThemePanel1Layout.setVerticalGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
		.addGroup(plainThemePanel1Layout.createSequentialGroup().addContainerGap()
			.addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
				.addComponent(enableSaveButton, GroupLayout.PREFERRED_SIZE, 23,
					GroupLayout.PREFERRED_SIZE)
				.addComponent(chooseCustomerButton1))
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(emailLabel1)
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			.addComponent(customerCardIdField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
				GroupLayout.PREFERRED_SIZE)
			.addGap(10, 10, 10).addComponent(customerNameLabel)
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			.addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(salutationCombo, GroupLayout.PREFERRED_SIZE, 21,
					GroupLayout.PREFERRED_SIZE)
				.addComponent(customerNameField, GroupLayout.PREFERRED_SIZE,
					GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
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
			.addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
				.addComponent(bdayDateCombo, GroupLayout.Alignment.LEADING)
				.addComponent(bdayMonthCombo, GroupLayout.Alignment.LEADING)
				.addComponent(genderComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
					GroupLayout.PREFERRED_SIZE))
			.addGap(5, 5, 5).addComponent(jLabel10).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			.addComponent(countryListCombo, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
			.addGap(5, 5, 5).addComponent(jLabel9).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			.addComponent(stateOfBaseCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
				GroupLayout.PREFERRED_SIZE)
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(contactAddyLabel)
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			.addComponent(officeAddyScroll, GroupLayout.DEFAULT_SIZE, 40, Short.MAX_VALUE)
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jLabel14)
			.addGap(8, 8, 8)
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

	// Header item handed to the table manager together with the popup menu.
	tableHeaderItem.setText("jMenuItem1");
	tablePopupMenu.add(tableHeaderItem);

	jToolBar2.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
	jToolBar2.setFloatable(false);
	jToolBar2.setOpaque(false);

	chooseCustomerButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
	chooseCustomerButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/back16.png"))); // NOI18N
	chooseCustomerButton.setText("Select");
	chooseCustomerButton.setFocusable(false);
	chooseCustomerButton.setHorizontalAlignment(SwingConstants.LEADING);
	chooseCustomerButton.setOpaque(false);
	chooseCustomerButton.addActionListener(this);
	jToolBar2.add(chooseCustomerButton);

	cancelButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
	cancelButton.setText("Close Select");
	cancelButton.setFocusable(false);
	cancelButton.setHorizontalTextPosition(SwingConstants.CENTER);
	cancelButton.setOpaque(false);
	cancelButton.setVerticalTextPosition(SwingConstants.BOTTOM);
	cancelButton.addActionListener(this);
	jToolBar2.add(cancelButton);

	searchBackPanel.setBorder(BorderFactory.createEmptyBorder(3, 1, 3, 1));
	searchBackPanel.setThemeKey("F9F9F9");

	quickAddField.setBorder(null);
	quickAddField.setHorizontalAlignment(SwingConstants.LEFT);
	// Placeholder text that quickAddFieldFocusGained clears on focus; the string checked there
	// must match this one.
	quickAddField.setText("Search Table...");
	quickAddField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
	quickAddField.addFocusListener(this);
	quickAddField.addKeyListener(this);

	jLabel1.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/search24.png"))); // NOI18N

	GroupLayout searchBackPanelLayout = new GroupLayout(searchBackPanel);
	searchBackPanel.setLayout(searchBackPanelLayout);
	// The 38-pixel gap before the field leaves room for the 34-pixel search icon, which sits in a
	// parallel group over the same space.
	searchBackPanelLayout.setHorizontalGroup(searchBackPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
		.addGroup(GroupLayout.Alignment.TRAILING, searchBackPanelLayout.createSequentialGroup()
			.addGap(38, 38, 38).addComponent(quickAddField, GroupLayout.DEFAULT_SIZE, 208, Short.MAX_VALUE)
			.addContainerGap())
		.addGroup(searchBackPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(searchBackPanelLayout.createSequentialGroup().addComponent(jLabel1, GroupLayout.PREFERRED_SIZE,
				34, GroupLayout.PREFERRED_SIZE).addGap(0, 222, Short.MAX_VALUE))));
	searchBackPanelLayout
		.setVerticalGroup(searchBackPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(
			quickAddField, GroupLayout.DEFAULT_SIZE, 24, Short.MAX_VALUE).addGroup(searchBackPanelLayout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(jLabel1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE,
					GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

	setIgnoreAutoComponentSettings(true);

	itemsTableScrollPane.setBorder(BorderFactory.createLineBorder(new java.awt.Color(249, 249, 249)));
	itemsTableScrollPane.setOpaque(false);
	// Right-to-left orientation puts the vertical scroll bar on the left;
	// applyComponentOrientation below carries it into the table, which then orders its columns
	// from the right.
	itemsTableScrollPane.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);

	// Empty model kept until the constructor's invokeLater installs the customer model.
	itemTable.setModel(new DefaultTableModel(new Object[][] {}, new String[] {}));
	// Row selection stays on by default, so allowing column selection as well lets a single cell
	// be picked in the grid.
	itemTable.setColumnSelectionAllowed(true);
	itemTable.setGridColor(new java.awt.Color(153, 153, 153));
	itemTable.setIntercellSpacing(new java.awt.Dimension(7, 7));
	itemTable.setOpaque(false);
	// The constructor lowers this to 40 afterwards.
	itemTable.setRowHeight(227);
	itemTable.setShowHorizontalLines(false);
	itemTable.setShowVerticalLines(false);
	// The grid has no header row.
	itemTable.setTableHeader(null);
	itemTable.addComponentListener(this);
	itemsTableScrollPane.setViewportView(itemTable);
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
	itemsTableScrollPane.getVerticalScrollBar().setBorder(null);
	// Zero width keeps the vertical scroll bar from taking any space; the later non-opaque setting
	// wins over the earlier opaque one.
	itemsTableScrollPane.getVerticalScrollBar().setPreferredSize(new Dimension(0, 200));
	itemsTableScrollPane.setViewportBorder(null);
	itemsTableScrollPane.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);

	GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
	tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
	tGrayThemeSimplePanel1Layout
		.setHorizontalGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addComponent(itemsTableScrollPane, GroupLayout.DEFAULT_SIZE, 673, Short.MAX_VALUE));
	tGrayThemeSimplePanel1Layout
		.setVerticalGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addComponent(itemsTableScrollPane, GroupLayout.DEFAULT_SIZE, 240, Short.MAX_VALUE));

	// This panel's own layout holds only the gray panel with the scrolling grid, stretched both
	// ways.
	GroupLayout layout = new GroupLayout(this);
	setLayout(layout);
	layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
		.addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
	layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(
		tGrayThemeSimplePanel1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
		Short.MAX_VALUE));
    }

    /**
     * Routes action events from the buttons and combos registered in initComponents by source
     * identity; events from other sources match no branch and are dropped.
     */
    @Override
    public void actionPerformed(ActionEvent evt) {
	if (evt.getSource() == salutationCombo) {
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
	// Only resizes of the grid are routed, to a handler that does nothing.
	if (evt.getSource() == itemTable) {
	    itemTableComponentResized(evt);
	}
    }

    @Override
    public void componentShown(ComponentEvent evt) {
    }

    @Override
    public void focusGained(FocusEvent evt) {
	// The search field clears its placeholder on focus and the card field selects its text.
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
	// Only key presses in the search field are routed, to a handler that does nothing.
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
     * Example: "search table..." is cleared too, since the match ignores case; any other text
     * stays.
     */
    private void quickAddFieldFocusGained(FocusEvent evt) {
	if (quickAddField.getText().equalsIgnoreCase("Search Table...")) {
	    quickAddField.setText("");
	}
    }

    private void quickAddFieldKeyPressed(KeyEvent evt) {
    }

    /**
     * Reset Fields runs the full reset, so currentCustomer is cleared as well as the form.
     */
    private void resetButtonActionPerformed(ActionEvent evt) {
	fullReset();
    }

    /**
     * Unlike reset, this also swaps currentCustomer for a blank Customer, so inputAfterSubmit
     * stops returning the old pick, and builds a new save action; the save button is disabled
     * after setAction for the same reason as in the constructor.
     */
    public void fullReset() {
	currentCustomer = new Customer();
	reset();
	AddCustomerInfoAction updateAction = new AddCustomerInfoAction(this, saveButton, bdayDateCombo, bdayMonthCombo,
		genderComboBox, salutationCombo, customerNameField, emailField, mobileField, stateOfBaseCombo,
		stateOfBaseCombo, accountTypeCombo1, customerCardIdField, officeAddField, false);
	saveButton.setAction(updateAction);
	saveButton.setIcon(ImageResources.get().findImageIcon("ok16.png"));
	saveButton.setEnabled(false);
    }

    /**
     * Select: setCancelled(false), then close(), the same as chooseCustomerButton1.
     */
    private void chooseCustomerButtonActionPerformed(ActionEvent evt) {
	setCancelled(false);
	close();
    }

    private void customerCardIdFieldFocusGained(FocusEvent evt) {
	customerCardIdField.selectAll();
    }

    /**
     * Maps four salutations to a gender, ignoring case: "Mr" gives Male, while "Mrs", "Aunty" and
     * "Miss" give Female. Others, such as "Dr.", leave the gender as it was. A null selection, as
     * after reset, changes nothing.
     */
    private void salutationComboActionPerformed(ActionEvent evt) {
	Object salutation = salutationCombo.getSelectedItem();
	if (salutation != null && salutation.toString().equalsIgnoreCase("Mr")) {
	    genderComboBox.setSelectedItem("Male");
	}
	if (salutation != null && salutation.toString().equalsIgnoreCase("Mrs")) {
	    genderComboBox.setSelectedItem("Female");
	}
	if (salutation != null && salutation.toString().equalsIgnoreCase("Aunty")) {
	    genderComboBox.setSelectedItem("Female");
	}
	if (salutation != null && salutation.toString().equalsIgnoreCase("Miss")) {
	    genderComboBox.setSelectedItem("Female");
	}

    }

    private void stateOfBaseComboActionPerformed(ActionEvent evt) {
    }

    private void countryListComboActionPerformed(ActionEvent evt) {
    }

    /**
     * Close Select: the same as Select, but with the cancelled flag set to true.
     */
    private void cancelButtonActionPerformed(ActionEvent evt) {
	setCancelled(true);
	close();
    }

    private void chooseCustomerButton1ActionPerformed(ActionEvent evt) {
	setCancelled(false);
	close();
    }

    private void accountTypeCombo1ActionPerformed(ActionEvent evt) {
    }

    private void membershipTypeComboActionPerformed(ActionEvent evt) {

    }

    /**
     * Admin confirmation unlocks the loyalty and account-type combos; refusal leaves them
     * disabled.
     */
    private void upgradeMemberButtonActionPerformed(ActionEvent evt) {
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
     * Opens the form for a new record: a full reset first, then the fields and the save button are
     * unlocked, then the last parse is copied back when one is set, so the reset does not lose
     * quick-entry data.
     */
    private class EnableEditorAction extends HAExtendedUIPluginAction {
	@Override
	public void performAction(NiceDialogInteractionManager ops) {
	    resetButtonActionPerformed(null);
	    logUserAction("Attempted to create new customer");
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
     * Unlocks the same fields and the save button as EnableEditorAction, but keeps their contents
     * and the current customer.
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
     * Returns the last picked customer, a blank one after fullReset, or null before either
     * happens.
     */
    @Override
    public Customer inputAfterSubmit() {
	return currentCustomer;
    }

    /**
     * Resetting the panel through this interface does nothing; the form is reset through reset and
     * fullReset.
     */
    @Override
    public void resetPanel() {
    }

    /**
     * Resources passed in are ignored; the grid loads its own data in the constructor.
     */
    @Override
    public void initResources(Customer resources) {
    }

}
