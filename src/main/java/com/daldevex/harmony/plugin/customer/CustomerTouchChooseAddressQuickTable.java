/*
 * Builds a Swing panel for finding, selecting, adding or editing a customer, and returns the
 * chosen customer as its DataCapturingComponent result. The customer list comes from
 * CustomerManagement.ListCustomerIdsOperation into the customers field and is shown through list
 * models that read that field. Search results and new customers arrive through the
 * CustomerDataListener callbacks, which swap in fresh models. Clicking an entry fills the form and
 * points the save button at an update action, while New Record and fullReset point it at an add
 * action. Select and Cancel set the cancelled flag and close the panel, and inputAfterSubmit then
 * returns currentCustomer.
 */
package com.daldevex.harmony.plugin.customer;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.plugin.customer.actions.CreateQuickContactAction;
import com.daldevex.harmony.plugin.customer.actions.CustomerDataListener;
import com.daldevex.harmony.plugin.customer.actions.CustomerDataUpdateListener;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.resources.themes.labels.TGRayCellRenderer;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel;
import com.daldevex.salespoint.gui.desktop.models.NumberMonthComboModel;
import com.daldevex.salespoint.gui.desktop.models.StateLGAListModel;
import com.daldevex.salespoint.gui.desktop.models.StateListModel;
import com.daldevex.salespoint.operations.customer.CustomerManagement;
import com.daldevex.salespoint.operations.customer.CustomerNameParser;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.commons.lang.WordUtils;

/**
 * This class implements the GUI to record new customers.
 */
public class
        CustomerTouchChooseAddressQuickTable extends Theme_F9F9F9_HarmonyPanel implements
        FocusListener, KeyListener, CustomerDataListener, ActionListener, DataCapturingComponent<Customer>, ItemListener, CustomerDataUpdateListener, ListCellRenderer, MouseListener, ListSelectionListener {

    /**
     * The customer shown in the form and returned by inputAfterSubmit. It is null until an entry
     * is chosen, a blank Customer after fullReset, and otherwise the entry last passed to
     * onSelectedCustomer.
     */
    private Customer currentCustomer;
    /**
     * One state list model shared by stateOfBaseCombo and lgaChoiceCombo from initComponents on. A
     * combo model holds the selected item, so both combos show and select from the same items
     * until a state choice gives lgaChoiceCombo its own StateLGAListModel.
     */
    private StateListModel smodel;
    /**
     * Backing list for the default list view. The anonymous list models read this field on every
     * getSize and getElementAt call, so reassigning it (reset) or appending to it (onCustomerInfo)
     * changes what any such model returns.
     */
    private List<Customer> customers;

    /**
     * Default Constructor
     *
     */
    public CustomerTouchChooseAddressQuickTable() {
        // Created before initComponents because that method installs this model on the state and
        // LGA combos; assigned later, both combos would be given null instead.
        smodel = new StateListModel();
        initComponents();
        // Only built here; it runs at the assignment to customers further down, after the widgets
        // exist.
        CustomerManagement.ListCustomerIdsOperation customerIdOps = new CustomerManagement.ListCustomerIdsOperation();
        // The quick-add action is given both the search field and this panel, which implements
        // CustomerDataListener and CustomerDataUpdateListener. It is installed as the field's
        // Action, reached on Enter, and as a listener on the field's document, reached on every
        // text edit.
        CreateQuickContactAction enterCustomerAction = new CreateQuickContactAction(quickAddField, this);
        quickAddField.setAction(enterCustomerAction);
        quickAddField.getDocument().addDocumentListener(enterCustomerAction);
        // setAction replaces the button's text and icon with the Action's own properties, so the
        // icon and label are set again right after it.
        enableSaveButton.setAction(new EnableEditorAction());
        enableSaveButton.setIcon(ImageResources.get().findImageIcon("add_new.gif"));
        enableSaveButton.setText("New Record");
        // The add action receives the Enable Card ID state read now as a plain boolean. Toggling
        // the checkbox later does not reach this instance; only actions built afterwards, in
        // fullReset or onSelectedCustomer, see the new value.
        AddCustomerInfoAction updateAction = new AddCustomerInfoAction(this, saveButton, bdayDateCombo, bdayMonthCombo, genderComboBox,
                salutationCombo, customerNameField, emailField, mobileField, stateOfBaseCombo, lgaChoiceCombo,
                accountTypeCombo1, customerCardIdField, officeAddField, useCardSystemCheck.isSelected());
        saveButton.setAction(updateAction);
        saveButton.setIcon(ImageResources.get().findImageIcon("ok16.png"));
        // Disabled after setAction because setAction copies the Action's enabled state onto the
        // button. Saving stays off until one of the editor actions enables it.
        saveButton.setEnabled(false);
        // The raw cast keeps whatever List the operation returns. onCustomerInfo later appends to
        // this same object, so that list must accept add.
        customers = (List) customerIdOps.operate();
        // This model never fires change events, so the code installs a new model whenever the data
        // changes. Calling setModel also clears the list's selection.
        itemsList.setModel(new AbstractListModel() {

            @Override
            public int getSize() {
                return customers.size();

            }

            @Override
            public Object getElementAt(int index) {
                return customers.get(index);
            }
        });
        // The renderer casts every value to Customer, so it is installed only after the String
        // placeholder model from initComponents has been replaced above.
        itemsList.setCellRenderer(this);
    }

    /**
     * Fills the form from the chosen customer, locks the identity fields, and switches both
     * buttons to the edit flow. New Record becomes Edit this record with EnableUpdateEditorAction,
     * and save gets an UpdateCustomerInfoAction bound to this customer. The account and membership
     * type combos get their values here, but their enabled state is left to the Upgrade button.
     */
    private void onSelectedCustomer(Customer selectedCustomer) {
        currentCustomer = selectedCustomer;
        String customer = currentCustomer.getCustomerName();
        // Upgrade is enabled only for admin users; for anyone else the button keeps whatever
        // enabled state it already had.
        if (UIContext.get().isAdmin()) {
            upgradeMemberButton.setEnabled(true);
        }
        // The HTML wrapping lets a long customer name wrap across lines inside the button.
        selectCustomerButton.setText("<html>Select " + customer + "</html>");
        customerCardIdField.setText(currentCustomer.getDabarSHCardNo());
        // On these non-editable combos, setSelectedItem with null clears the selection. A value
        // not found in the model returns early and leaves the previous selection in place. That
        // covers loyalty type, salutation, state, LGA and account type alike.
        membershipTypeCombo.setSelectedItem(currentCustomer.getLoyaltyType());
        customerNameField.setText(currentCustomer.getCustomerName());
        emailField.setText(currentCustomer.getEmailAddress());
        mobileField.setText(currentCustomer.getMobilePhone());
        officeAddField.setText(currentCustomer.getContactAddress());
        salutationCombo.setSelectedItem(currentCustomer.getSalutation());
        stateOfBaseCombo.setSelectedItem(currentCustomer.getStateOfbase());
        lgaChoiceCombo.setSelectedItem(currentCustomer.getLgaArea());
        accountTypeCombo1.setSelectedItem(currentCustomer.getAccountType());
        Calendar cal = Calendar.getInstance();
        int birthdayDate = currentCustomer.getBirthDate();
        int birthdayMonth = currentCustomer.getBirthMonth();
        // Calendar is lenient by default and keeps the current year, so a day past the end of the
        // month would roll forward; such a date is moved back to day 1 of the stored month so the
        // month combo still shows it. The stored month is used as Calendar's zero-based month.
        cal.set(Calendar.MONTH, birthdayMonth);
        cal.set(Calendar.DATE, birthdayDate);
        // Example: stored month 1 and day 31 roll into March (day 2 or 3 depending on the year).
        // The month check then fails, so the date becomes 1 February, and the month name is taken
        // from that date.
        if (cal.get(Calendar.DATE) != birthdayDate || cal.get(Calendar.MONTH) != birthdayMonth) {
            cal.set(Calendar.MONTH, birthdayMonth);
            cal.set(Calendar.DATE, 1);
        }
        Date bd = cal.getTime();
        // The name must equal one of the twelve English month strings in bdayMonthCombo, or the
        // selection below has no effect.
        String month = CommonDateUtils.getMonthNameForPresentDate(bd);
        bdayMonthCombo.setSelectedItem(month);
        // The day combo receives the stored day itself, not the possibly adjusted calendar day. In
        // the example above 31 is still selected, provided the model holds an Integer equal to 31.
        bdayDateCombo.setSelectedItem(new Integer(birthdayDate));
        // Identity fields stay locked until Edit this record runs EnableUpdateEditorAction.
        customerCardIdField.setEnabled(false);
        salutationCombo.setEnabled(false);
        customerNameField.setEnabled(false);
        mobileField.setEnabled(false);
        emailField.setEnabled(false);
        enableSaveButton.setAction(new EnableUpdateEditorAction());
        enableSaveButton.setIcon(ImageResources.get().findImageIcon("edit16.png"));
        enableSaveButton.setText("Edit this record");
        // A fresh update action is built for each selection because it holds this customer and the
        // Enable Card ID state as read at this moment.
        UpdateCustomerInfoAction updateAction = new UpdateCustomerInfoAction(this, customerCardIdField, bdayDateCombo, bdayMonthCombo, genderComboBox,
                salutationCombo, customerNameField, emailField, mobileField, stateOfBaseCombo, lgaChoiceCombo,
                accountTypeCombo1, membershipTypeCombo, officeAddField, currentCustomer, useCardSystemCheck.isSelected());
        saveButton.setAction(updateAction);
        saveButton.setIcon(ImageResources.get().findImageIcon("ok16.png"));
        // Disabled again after setAction for the same reason as in the constructor; the user must
        // choose Edit this record first.
        saveButton.setEnabled(false);
    }

    /**
     * Shared renderer used for every cell by getListCellRendererComponent. Its text is overwritten
     * on each call, so it carries nothing from one row to the next.
     */
    protected TGRayCellRenderer defaultRenderer = new TGRayCellRenderer("transparent_gray");
    protected TGRayCellRenderer defaultSelectedRenderer = new TGRayCellRenderer("transparent_white");
    /**
     * Preferred size for every list cell, 200 by 60 pixels, applied on each render. A value passed
     * to setDefDimension takes effect on the next repaint.
     */
    private Dimension defDimension = new Dimension(200, 60);
    /**
     * Parser from the last setByParser call. EnableEditorAction re-applies its values after its
     * own reset clears the form. Searches with no match parse into a local variable instead and
     * leave this field unchanged.
     */
    private CustomerNameParser parser;

    /**
     * @return the defDimension
     */
    public Dimension getDefDimension() {
        return defDimension;
    }

    /**
     * @param defDimension the defDimension to set
     */
    public void setDefDimension(Dimension defDimension) {
        this.defDimension = defDimension;
    }

    /**
     * Renders each entry as a bold name, then phone and email wrapped with <br/> breaks, with a
     * customer icon, a 3-pixel margin and a light gray line border. The cell comes from
     * defaultRenderer and is cast to JLabel, so that renderer must return a JLabel, and the value
     * must be a Customer.
     */
    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        JLabel renderer = (JLabel) defaultRenderer.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        Customer ca = (Customer) value;
        // WordUtils.wrap breaks at the last space at or before column 50, and with the last
        // argument true it also splits single words longer than 50 characters. For example, a
        // 70-character phone and email line with a space near column 40 becomes two lines joined
        // by <br/>.
        String v = "<b>" + ca.getCustomerName() + "</b><br/>" + WordUtils.wrap("Phone: " + ca.getMobilePhone() + ", Email: " + ca.getEmailAddress(), 50, "<br/>", true);
        if (!isSelected && !cellHasFocus) {
            defaultRenderer.setText(v.toString());
        } else {
            defaultRenderer.setText(v.toString());
        }

        renderer.setPreferredSize(defDimension);
        renderer.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3), BorderFactory.createLineBorder(new Color(204, 204, 204))));
        renderer.setIconTextGap(2);
        renderer.setIcon(ImageResources.get().findImageIcon("customer32.png"));
        return renderer;
    }

    /**
     * Reacts to a list selection by reading the selected value and handing it to
     * onSelectedCustomer. A null value, as when a model swap clears the selection, is ignored.
     */
    @Override
    public void valueChanged(ListSelectionEvent e) {

        // getSelectedValue returns the value at the lowest selected index, so when a range is
        // selected only its first entry is used.
        final Customer selected = (Customer) itemsList.getSelectedValue();
        System.out.println("Selected: " + selected);
        if (selected != null) {
            // Deferred with invokeLater, so the form and both button actions change after this
            // event has returned.
            SwingUtilities.invokeLater(new Runnable() {

                @Override
                public void run() {
                    onSelectedCustomer(selected);
                }
            });
        }
    }

    /**
     * Callback after a save or update attempt. On success fullReset clears the panel; on failure
     * an alert is shown and the form keeps what was typed. The Boolean is unboxed by the if, so it
     * must not be null.
     */
    @Override
    public void onUpdate(Boolean successful, Customer c) {
        if (successful) {
            System.out.println("Update successful");
            fullReset();

        } else {
            NiceDialogInteractionManager.alertInfo("Unable to save or update record!");
        }
    }
    /**
     * Widgets created by initComponents. The event handlers below tell them apart by identity with
     * getSource() ==, not by name.
     */
    private JComboBox accountTypeCombo1;
    private JComboBox bdayDateCombo;
    private JComboBox bdayMonthCombo;
    private JToggleButton cancelChoiceButton;
    private JToggleButton chooseCustomerButton1;
    private JLabel contactAddyLabel;
    private JComboBox countryListCombo;
    private FadeTextField customerCardIdField;
    private FadeTextField customerNameField;
    private JLabel customerNameLabel;
    private FadeTextField emailField;
    private JLabel emailLabel;
    private JLabel emailLabel1;
    private JLabel emailLabel2;
    private JButton enableSaveButton;
    private JComboBox genderComboBox;
    private JScrollPane itemTableScrollPane;
    private JList itemsList;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JToolBar jToolBar1;
    private JToolBar jToolBar15;
    private JToolBar jToolBar16;
    private JToolBar jToolBar17;
    private JToolBar jToolBar19;
    private JToolBar jToolBar20;
    private JToolBar jToolBar21;
    private JToolBar jToolBar3;
    private JComboBox lgaChoiceCombo;
    private JComboBox membershipTypeCombo;
    private FadeTextField mobileField;
    private JLabel mobileInfoLabel;
    private JTextArea officeAddField;
    private JScrollPane officeAddyScroll;
    private PlainThemePanel plainThemePanel1;
    private FadeTextField quickAddField;
    private FadeTextField referralCodeField;
    private JToggleButton resetButton;
    private JComboBox salutationCombo;
    private JButton saveButton;
    private JButton selectCustomerButton;
    private RoundedBlackPanel showServicesPanel;
    private RoundedBlackPanel showServicesPanel1;
    private RoundedBlackPanel showServicesPanel2;
    private RoundedBlackPanel showServicesPanel4;
    private RoundedBlackPanel showServicesPanel5;
    private RoundedBlackPanel showServicesPanel6;
    private JComboBox stateOfBaseCombo;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private JButton upgradeMemberButton;
    private JCheckBox useCardSystemCheck;

    /**
     * Pre-fills the form from a parsed quick-add entry and stores the parser. Pressing New Record
     * resets the form first and can then restore these values from the stored parser. The search
     * field is set to the parser's customer expression.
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
     * Returns focus to the search field after the superclass refresh, trying both requestFocus and
     * requestFocusInWindow.
     */
    @Override
    public void refreshView() {
        super.refreshView();
        quickAddField.requestFocus();
        quickAddField.requestFocusInWindow();
    }

    /**
     * Handles search results. With no matches, the list falls back to the full customers list, and
     * for a non-realtime search the query is parsed to pre-fill name, salutation, mobile, email
     * and gender. With matches, the list shows exactly cList, which must not be null. The form
     * writes run on the calling thread, while each model swap is queued with invokeLater.
     */
    @Override
    public void onCustomerResults(boolean realtime, String query, final List<Customer> cList) {
        if (cList.isEmpty()) {
            if (!realtime) {
                // This local parser shadows the field. EnableEditorAction therefore re-applies the
                // field's earlier parser, if any, and not these values.
                CustomerNameParser parser = new CustomerNameParser(query);
                customerNameField.setText(parser.getFirstname() + " " + parser.getLastname());
                salutationCombo.setSelectedItem(parser.getSalutation());
                mobileField.setText(parser.getMobileNo());
                emailField.setText(parser.getEmailAddress());
                genderComboBox.setSelectedItem(parser.getGender());
            }
            // Restores a model over customers so that an earlier non-empty result set no longer
            // shows.
            SwingUtilities.invokeLater(new Runnable() {

                @Override
                public void run() {
                    itemsList.setModel(new AbstractListModel() {

                        @Override
                        public int getSize() {
                            return customers.size();

                        }

                        @Override
                        public Object getElementAt(int index) {
                            return customers.get(index);
                        }
                    });
                }
            });
        } else {
            Global.log(this, "Found: " + cList.size());
            // The queued model reads the caller's cList directly, not a copy.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    itemsList.setModel(new AbstractListModel() {
                        @Override
                        public int getSize() {
                            return cList.size();
                        }

                        @Override
                        public Object getElementAt(int index) {
                            return cList.get(index);
                        }
                    });
                }
            });
        }
    }

    /**
     * Appends a newly created customer to customers at once, then queues a model swap so the list
     * shows it. The entry stays in customers until reset reloads the list from the operation.
     */
    @Override
    public void onCustomerInfo(final Customer c) {
        Global.log(this, "Adding Customer: " + c);
        customers.add(c);
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                itemsList.setModel(new AbstractListModel() {

                    @Override
                    public int getSize() {
                        return customers.size();

                    }

                    @Override
                    public Object getElementAt(int index) {
                        return customers.get(index);
                    }
                });
            }
        });
    }

    /**
     * Returns the form to its new-record state. It clears the text fields and the salutation,
     * birthday and gender combos, disables the identity fields and save, and rewires New Record to
     * EnableEditorAction. It then reloads the customer list. The state, LGA, account and
     * membership combos keep their selection and enabled state, and currentCustomer is left
     * unchanged.
     */
    public void reset() {
        saveButton.setText("Save Record");
        enableSaveButton.setText("New Record");
        customerNameField.setText("");
        emailField.setText("");
        customerCardIdField.setText("");
        mobileField.setText("");
        officeAddField.setText("");
        // Index -1 clears the selection. On salutationCombo this still fires its action listener
        // with a null item, which salutationComboActionPerformed skips.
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
        // A new EnableEditorAction replaces the edit action installed by onSelectedCustomer. The
        // text is set again afterwards because setAction overwrites it.
        enableSaveButton.setAction(new EnableEditorAction());
        enableSaveButton.setIcon(ImageResources.get().findImageIcon("add_new.gif"));
        enableSaveButton.setText("New Record");
        saveButton.setEnabled(false);

        // The list is reloaded here, so customers appended by onCustomerInfo remain only if the
        // operation returns them.
        CustomerManagement.ListCustomerIdsOperation customerIdOps = new CustomerManagement.ListCustomerIdsOperation();
        customers = (List) customerIdOps.operate();
        itemsList.setModel(new AbstractListModel() {

            @Override
            public int getSize() {
                return customers.size();

            }

            @Override
            public Object getElementAt(int index) {
                return customers.get(index);
            }
        });
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        useCardSystemCheck = new JCheckBox();
        lgaChoiceCombo = new JComboBox<>();
        jLabel11 = new JLabel();
        jToolBar1 = new JToolBar();
        referralCodeField = new FadeTextField();
        emailLabel2 = new JLabel();
        tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
        quickAddField = new FadeTextField();
        jLabel1 = new JLabel();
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
        accountTypeCombo1 = new JComboBox<>();
        jLabel13 = new JLabel();
        membershipTypeCombo = new JComboBox<>();
        jLabel14 = new JLabel();
        jToolBar3 = new JToolBar();
        upgradeMemberButton = new JButton();
        showServicesPanel2 = new RoundedBlackPanel();
        jToolBar17 = new JToolBar();
        chooseCustomerButton1 = new JToggleButton();
        showServicesPanel5 = new RoundedBlackPanel();
        jToolBar20 = new JToolBar();
        resetButton = new JToggleButton();
        showServicesPanel4 = new RoundedBlackPanel();
        jToolBar19 = new JToolBar();
        saveButton = new JButton();
        showServicesPanel6 = new RoundedBlackPanel();
        jToolBar21 = new JToolBar();
        enableSaveButton = new JButton();
        itemTableScrollPane = new JScrollPane();
        itemsList = new JList<>();
        showServicesPanel = new RoundedBlackPanel();
        jToolBar15 = new JToolBar();
        selectCustomerButton = new JButton();
        showServicesPanel1 = new RoundedBlackPanel();
        jToolBar16 = new JToolBar();
        cancelChoiceButton = new JToggleButton();

        useCardSystemCheck.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        // Enable Card ID starts selected, and its item listener is added only after that.
        // Construction therefore fires no itemStateChanged, and the constructor's add action
        // receives true.
        useCardSystemCheck.setSelected(true);
        useCardSystemCheck.setText("Enable Card ID");
        useCardSystemCheck.setOpaque(false);
        useCardSystemCheck.addItemListener(this);

        lgaChoiceCombo.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        // The same smodel instance is installed on stateOfBaseCombo further down.
        lgaChoiceCombo.setModel(smodel);
        lgaChoiceCombo.addActionListener(this);

        jLabel11.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        jLabel11.setText("Town/LGA of State");

        jToolBar1.setBorder(null);
        jToolBar1.setFloatable(false);
        jToolBar1.setOpaque(false);

        referralCodeField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        referralCodeField.setToolTipText("Which customer referred this customer");
        referralCodeField.setEnabled(false);
        referralCodeField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        referralCodeField.addFocusListener(this);

        emailLabel2.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        emailLabel2.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/loyalty16.png"))); // NOI18N
        emailLabel2.setText("Referred By/Code");

        setIgnoreAutoComponentSettings(true);

        quickAddField.setBorder(null);
        quickAddField.setHorizontalAlignment(SwingConstants.LEFT);
        // Placeholder text. quickAddFieldFocusGained clears it only when it equals
        // CreateQuickContactAction.ADDRESS_BOOK_DEF_STRING, ignoring case.
        quickAddField.setText("Search or Add (format Name Mobile)");
        quickAddField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        quickAddField.addFocusListener(this);
        quickAddField.addKeyListener(this);

        jLabel1.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/search24.png"))); // NOI18N

        plainThemePanel1.setBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)));
        plainThemePanel1.setIgnoreAutoComponentSettings(true);

        bdayDateCombo.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        bdayDateCombo.setModel(new NumberMonthComboModel());

        mobileField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        mobileField.setEnabled(false);
        mobileField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N

        jLabel8.setFont(UIFonts.get("SEGOE_UI_0_12")); // NOI18N
        jLabel8.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/fa_gender_16.png"))); // NOI18N
        jLabel8.setText("Gender");

        mobileInfoLabel.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        mobileInfoLabel.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/mobile16.png"))); // NOI18N
        mobileInfoLabel.setText("Mobile No: (Seperate Multiple with Comma)");

        genderComboBox.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        // Exactly two items, which salutationComboActionPerformed selects by these exact strings.
        // A DefaultComboBoxModel built from an array starts with its first item, Male, selected.
        genderComboBox.setModel(new DefaultComboBoxModel<>(new String[]{"Male", "Female"}));

        emailField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        emailField.setEnabled(false);
        emailField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N

        emailLabel.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        emailLabel.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/fa_email_16.png"))); // NOI18N
        emailLabel.setText("Email Address:");

        customerNameField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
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
        // onSelectedCustomer selects a month by name, so these strings must match the month names
        // produced there.
        bdayMonthCombo.setModel(new DefaultComboBoxModel<>(new String[]{"January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"}));
        // -1 starts with no month shown, overriding the array model's default of January.
        bdayMonthCombo.setSelectedIndex(-1);

        salutationCombo.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        // The array model preselects Mrs. The action listener is added after the model, so that
        // default does not change the gender during construction.
        salutationCombo.setModel(new DefaultComboBoxModel<>(new String[]{"Mrs", "Mr", "Miss", "Aunty", "Chief", "Prof.", "Hon.", "Ms.", "Engr.", "Dr.", "Uncle", "Pa.", "Barr.", "Pastor", "Alhaji", "Mallam", "Master."}));
        salutationCombo.setEnabled(false);
        // A salutation change can change the gender; see salutationComboActionPerformed.
        salutationCombo.addActionListener(this);

        emailLabel1.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        emailLabel1.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/loyalty16.png"))); // NOI18N
        emailLabel1.setText("Loyalty No/ID");

        customerCardIdField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        customerCardIdField.setToolTipText("Scan Card No Here...");
        customerCardIdField.setEnabled(false);
        customerCardIdField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        customerCardIdField.addFocusListener(this);

        jLabel9.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        jLabel9.setText("State of Country");

        stateOfBaseCombo.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        // Same model instance as lgaChoiceCombo until stateOfBaseComboActionPerformed gives the
        // LGA combo its own model.
        stateOfBaseCombo.setModel(smodel);
        stateOfBaseCombo.addActionListener(this);

        countryListCombo.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        countryListCombo.setModel(new DefaultComboBoxModel<>(new String[]{"Nigeria"}));
        countryListCombo.addActionListener(this);

        jLabel10.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        jLabel10.setText("Country");

        accountTypeCombo1.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        accountTypeCombo1.setModel(new DefaultComboBoxModel<>(new String[]{"Personal", "Wholesale"}));
        // Account type and membership type stay disabled until upgradeMemberButtonActionPerformed
        // passes admin verification.
        accountTypeCombo1.setEnabled(false);
        accountTypeCombo1.addActionListener(this);

        jLabel13.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        jLabel13.setText("Account Type");

        membershipTypeCombo.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        membershipTypeCombo.setModel(new DefaultComboBoxModel<>(new String[]{"Regular", "Loyalty"}));
        membershipTypeCombo.setEnabled(false);
        membershipTypeCombo.addActionListener(this);

        jLabel14.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        jLabel14.setText("Loyalty Type (Pricing)");

        jToolBar3.setBorder(null);
        jToolBar3.setFloatable(false);

        upgradeMemberButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        upgradeMemberButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/fa_award_16.png"))); // NOI18N
        upgradeMemberButton.setText("Upgrade");
        upgradeMemberButton.setToolTipText("Upgrade member level");
        // Enabled for admin users in onSelectedCustomer.
        upgradeMemberButton.setEnabled(false);
        upgradeMemberButton.setFocusable(false);
        upgradeMemberButton.setHorizontalAlignment(SwingConstants.LEADING);
        upgradeMemberButton.addActionListener(this);
        jToolBar3.add(upgradeMemberButton);

        showServicesPanel2.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        showServicesPanel2.setThemeKey("00B500");
        showServicesPanel2.addMouseListener(this);

        jToolBar17.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar17.setFloatable(false);
        jToolBar17.setOpaque(false);

        chooseCustomerButton1.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        chooseCustomerButton1.setForeground(new Color(255, 255, 255));
        chooseCustomerButton1.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/back16.png"))); // NOI18N
        chooseCustomerButton1.setText("Select Customer");
        chooseCustomerButton1.setToolTipText("Display Category Quick Buttons");
        chooseCustomerButton1.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        chooseCustomerButton1.setFocusable(false);
        chooseCustomerButton1.setHorizontalAlignment(SwingConstants.TRAILING);
        chooseCustomerButton1.addActionListener(this);
        jToolBar17.add(chooseCustomerButton1);

        // Each small rounded panel holds a toolbar with one button, with container gaps at both
        // sides; this one and several others give the toolbar a preferred height of 30.
        GroupLayout showServicesPanel2Layout = new GroupLayout(showServicesPanel2);
        showServicesPanel2.setLayout(showServicesPanel2Layout);
        showServicesPanel2Layout.setHorizontalGroup(
            showServicesPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, showServicesPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jToolBar17, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        showServicesPanel2Layout.setVerticalGroup(
            showServicesPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar17, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 30, Short.MAX_VALUE)
        );

        showServicesPanel5.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        showServicesPanel5.setThemeKey("282828");
        showServicesPanel5.addMouseListener(this);

        jToolBar20.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar20.setFloatable(false);
        jToolBar20.setOpaque(false);

        resetButton.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        resetButton.setForeground(new Color(255, 255, 255));
        resetButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cancel24.png"))); // NOI18N
        resetButton.setText("Reset Fields");
        resetButton.setToolTipText("Display Category Quick Buttons");
        resetButton.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        resetButton.setFocusable(false);
        resetButton.setHorizontalAlignment(SwingConstants.TRAILING);
        resetButton.addActionListener(this);
        jToolBar20.add(resetButton);

        GroupLayout showServicesPanel5Layout = new GroupLayout(showServicesPanel5);
        showServicesPanel5.setLayout(showServicesPanel5Layout);
        showServicesPanel5Layout.setHorizontalGroup(
            showServicesPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, showServicesPanel5Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jToolBar20, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        showServicesPanel5Layout.setVerticalGroup(
            showServicesPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar20, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        showServicesPanel4.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        showServicesPanel4.setThemeKey("F67321");
        showServicesPanel4.addMouseListener(this);

        jToolBar19.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar19.setFloatable(false);
        jToolBar19.setOpaque(false);

        saveButton.setBackground(new Color(249, 249, 249));
        saveButton.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        saveButton.setForeground(new Color(255, 255, 255));
        saveButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/ok16.png"))); // NOI18N
        saveButton.setText("<html>Save Record</html>");
        saveButton.setBorder(BorderFactory.createEmptyBorder(4, 20, 4, 20));
        saveButton.setEnabled(false);
        saveButton.setFocusable(false);
        saveButton.setOpaque(false);
        // This panel also listens to the save and New Record buttons, but its handlers for them
        // are empty. Clicks on those buttons are therefore handled by the Actions installed with
        // setAction.
        saveButton.addActionListener(this);
        jToolBar19.add(saveButton);

        GroupLayout showServicesPanel4Layout = new GroupLayout(showServicesPanel4);
        showServicesPanel4.setLayout(showServicesPanel4Layout);
        showServicesPanel4Layout.setHorizontalGroup(
            showServicesPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, showServicesPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jToolBar19, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        showServicesPanel4Layout.setVerticalGroup(
            showServicesPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar19, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 30, Short.MAX_VALUE)
        );

        showServicesPanel6.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        showServicesPanel6.setThemeKey("F67321");
        showServicesPanel6.addMouseListener(this);

        jToolBar21.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar21.setFloatable(false);
        jToolBar21.setOpaque(false);

        enableSaveButton.setBackground(new Color(249, 249, 249));
        enableSaveButton.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        enableSaveButton.setForeground(new Color(255, 255, 255));
        enableSaveButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/ok16.png"))); // NOI18N
        enableSaveButton.setText("<html>New Record...</html>");
        enableSaveButton.setBorder(BorderFactory.createEmptyBorder(4, 20, 4, 20));
        enableSaveButton.setFocusable(false);
        enableSaveButton.setOpaque(false);
        enableSaveButton.addActionListener(this);
        jToolBar21.add(enableSaveButton);

        GroupLayout showServicesPanel6Layout = new GroupLayout(showServicesPanel6);
        showServicesPanel6.setLayout(showServicesPanel6Layout);
        showServicesPanel6Layout.setHorizontalGroup(
            showServicesPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, showServicesPanel6Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jToolBar21, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        showServicesPanel6Layout.setVerticalGroup(
            showServicesPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar21, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 30, Short.MAX_VALUE)
        );

        // Right-hand form, laid out in a single column of full-width rows. Salutation sits beside
        // name, birthday month and day beside gender, country beside state, and membership type
        // beside the upgrade toolbar. The New Record and Select Customer panels share the top row,
        // and save and reset share the bottom row.
        GroupLayout plainThemePanel1Layout = new GroupLayout(plainThemePanel1);
        plainThemePanel1.setLayout(plainThemePanel1Layout);
        plainThemePanel1Layout.setHorizontalGroup(
            plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(plainThemePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(officeAddyScroll)
                    .addComponent(emailField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(customerNameLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.TRAILING, plainThemePanel1Layout.createSequentialGroup()
                        .addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addGroup(plainThemePanel1Layout.createSequentialGroup()
                                .addComponent(bdayMonthCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(bdayDateCombo, GroupLayout.PREFERRED_SIZE, 69, GroupLayout.PREFERRED_SIZE))
                            .addComponent(jLabel7, GroupLayout.PREFERRED_SIZE, 157, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(genderComboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jLabel8, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .addComponent(contactAddyLabel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.TRAILING, plainThemePanel1Layout.createSequentialGroup()
                        .addComponent(salutationCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(customerNameField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addComponent(emailLabel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(mobileField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(mobileInfoLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel13, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel14, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(plainThemePanel1Layout.createSequentialGroup()
                        .addComponent(membershipTypeCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jToolBar3, GroupLayout.PREFERRED_SIZE, 74, GroupLayout.PREFERRED_SIZE))
                    .addComponent(accountTypeCombo1, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.TRAILING, plainThemePanel1Layout.createSequentialGroup()
                        .addComponent(emailLabel1)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(customerCardIdField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(plainThemePanel1Layout.createSequentialGroup()
                        .addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                            .addComponent(jLabel10, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(countryListCombo, GroupLayout.Alignment.LEADING, 0, 165, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(plainThemePanel1Layout.createSequentialGroup()
                                .addComponent(jLabel9, GroupLayout.PREFERRED_SIZE, 112, GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, Short.MAX_VALUE))
                            .addComponent(stateOfBaseCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .addGroup(GroupLayout.Alignment.TRAILING, plainThemePanel1Layout.createSequentialGroup()
                        .addComponent(showServicesPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(showServicesPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGroup(GroupLayout.Alignment.TRAILING, plainThemePanel1Layout.createSequentialGroup()
                        .addComponent(showServicesPanel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(showServicesPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        // Top to bottom: action panels, loyalty ID, name, mobile, email, birthday and gender,
        // country and state, address, loyalty type, account type, then save and reset. The gap
        // before the last row can grow, so those buttons stay at the bottom edge.
        plainThemePanel1Layout.setVerticalGroup(
            plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(plainThemePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(showServicesPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(showServicesPanel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(customerCardIdField, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                    .addComponent(emailLabel1))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(customerNameLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(salutationCombo)
                    .addComponent(customerNameField, GroupLayout.DEFAULT_SIZE, 26, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(mobileInfoLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(mobileField, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(emailLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(emailField, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel7)
                    .addComponent(jLabel8))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(bdayMonthCombo, GroupLayout.DEFAULT_SIZE, 29, Short.MAX_VALUE)
                    .addComponent(bdayDateCombo)
                    .addComponent(genderComboBox))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addGroup(plainThemePanel1Layout.createSequentialGroup()
                        .addComponent(jLabel9)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(stateOfBaseCombo))
                    .addGroup(plainThemePanel1Layout.createSequentialGroup()
                        .addComponent(jLabel10)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(countryListCombo, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(contactAddyLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(officeAddyScroll, GroupLayout.PREFERRED_SIZE, 68, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel14)
                .addGap(8, 8, 8)
                .addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(membershipTypeCombo)
                    .addComponent(jToolBar3, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel13)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(accountTypeCombo1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 28, Short.MAX_VALUE)
                .addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(showServicesPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(showServicesPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        itemTableScrollPane.setBackground(new Color(255, 255, 255));
        itemTableScrollPane.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        itemTableScrollPane.setViewportBorder(BorderFactory.createLineBorder(new Color(255, 255, 255), 4));
        itemTableScrollPane.getViewport().setBackground(new Color(255, 255, 255));

        itemsList.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        itemsList.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        // Placeholder model of Strings. The constructor replaces it with the customer model before
        // installing the renderer that casts to Customer.
        itemsList.setModel(new AbstractListModel() {
            String[] strings = {"Item 1", "Item 2", "Item 3", "Item 4", "Item 5"};
            public int getSize() { return strings.length; }
            public Object getElementAt(int i) { return strings[i]; }
        });
        // Single-interval mode allows a contiguous range, but the handlers read only one value:
        // getSelectedValue or the clicked index.
        itemsList.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
        itemsList.setOpaque(false);
        // Clicks reach itemsListMouseClicked through mouseClicked.
        itemsList.addMouseListener(this);
        itemTableScrollPane.setViewportView(itemsList);
        itemTableScrollPane.getViewport().setOpaque(false);
        itemTableScrollPane.getVerticalScrollBar().setOpaque(false);
        itemTableScrollPane.getHorizontalScrollBar().setOpaque(false);
        itemTableScrollPane.getVerticalScrollBar().setOpaque(false);
        itemTableScrollPane.getVerticalScrollBar().setBorder(null);
        itemTableScrollPane.setViewportBorder(null);

        showServicesPanel.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        showServicesPanel.setThemeKey("00B500");
        showServicesPanel.addMouseListener(this);

        jToolBar15.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar15.setFloatable(false);
        jToolBar15.setOpaque(false);

        selectCustomerButton.setBackground(new Color(249, 249, 249));
        selectCustomerButton.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        selectCustomerButton.setForeground(new Color(255, 255, 255));
        selectCustomerButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/back16.png"))); // NOI18N
        selectCustomerButton.setText("<html>Select Customer</html>");
        selectCustomerButton.setBorder(BorderFactory.createEmptyBorder(4, 20, 4, 20));
        selectCustomerButton.setFocusable(false);
        selectCustomerButton.setOpaque(false);
        selectCustomerButton.addActionListener(this);
        jToolBar15.add(selectCustomerButton);

        GroupLayout showServicesPanelLayout = new GroupLayout(showServicesPanel);
        showServicesPanel.setLayout(showServicesPanelLayout);
        showServicesPanelLayout.setHorizontalGroup(
            showServicesPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, showServicesPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jToolBar15, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        showServicesPanelLayout.setVerticalGroup(
            showServicesPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar15, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 30, Short.MAX_VALUE)
        );

        showServicesPanel1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        showServicesPanel1.setThemeKey("282828");
        showServicesPanel1.addMouseListener(this);

        jToolBar16.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar16.setFloatable(false);
        jToolBar16.setOpaque(false);

        cancelChoiceButton.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        cancelChoiceButton.setForeground(new Color(255, 255, 255));
        cancelChoiceButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cancel24.png"))); // NOI18N
        cancelChoiceButton.setText("Cancel Select");
        cancelChoiceButton.setToolTipText("Display Category Quick Buttons");
        cancelChoiceButton.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        cancelChoiceButton.setFocusable(false);
        cancelChoiceButton.setHorizontalAlignment(SwingConstants.TRAILING);
        cancelChoiceButton.addActionListener(this);
        jToolBar16.add(cancelChoiceButton);

        GroupLayout showServicesPanel1Layout = new GroupLayout(showServicesPanel1);
        showServicesPanel1.setLayout(showServicesPanel1Layout);
        showServicesPanel1Layout.setHorizontalGroup(
            showServicesPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, showServicesPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jToolBar16, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        showServicesPanel1Layout.setVerticalGroup(
            showServicesPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar16, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // Left column holds the search row, the customer list and the select and cancel panels.
        // The form panel sits to its right at its preferred width and stretches to full height.
        GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(GroupLayout.Alignment.TRAILING, tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 42, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(quickAddField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addComponent(itemTableScrollPane)
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addComponent(showServicesPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(showServicesPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 81, Short.MAX_VALUE)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(plainThemePanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(plainThemePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                        .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(quickAddField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, 32, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(itemTableScrollPane)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(showServicesPanel, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(showServicesPanel1, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
                .addContainerGap())
        );

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Routes each action event to its handler by comparing the source with each widget by
     * identity. Sources not listed fall through with no effect.
     */
    @Override
    public void actionPerformed(ActionEvent evt) {
        if (evt.getSource() == salutationCombo) {
            salutationComboActionPerformed(evt);
        }
        else if (evt.getSource() == stateOfBaseCombo) {
            stateOfBaseComboActionPerformed(evt);
        }
        else if (evt.getSource() == countryListCombo) {
            countryListComboActionPerformed(evt);
        }
        else if (evt.getSource() == accountTypeCombo1) {
            accountTypeCombo1ActionPerformed(evt);
        }
        else if (evt.getSource() == membershipTypeCombo) {
            membershipTypeComboActionPerformed(evt);
        }
        else if (evt.getSource() == upgradeMemberButton) {
            upgradeMemberButtonActionPerformed(evt);
        }
        else if (evt.getSource() == lgaChoiceCombo) {
            lgaChoiceComboActionPerformed(evt);
        }
        else if (evt.getSource() == cancelChoiceButton) {
            cancelChoiceButtonActionPerformed(evt);
        }
        else if (evt.getSource() == chooseCustomerButton1) {
            chooseCustomerButton1ActionPerformed(evt);
        }
        else if (evt.getSource() == resetButton) {
            resetButtonActionPerformed(evt);
        }
        else if (evt.getSource() == selectCustomerButton) {
            selectCustomerButtonActionPerformed(evt);
        }
        else if (evt.getSource() == saveButton) {
            saveButtonActionPerformed(evt);
        }
        else if (evt.getSource() == enableSaveButton) {
            enableSaveButtonActionPerformed(evt);
        }
    }

    /**
     * Only the search, loyalty ID and referral fields register for focus events, and focus loss is
     * ignored.
     */
    @Override
    public void focusGained(FocusEvent evt) {
        if (evt.getSource() == quickAddField) {
            quickAddFieldFocusGained(evt);
        }
        else if (evt.getSource() == customerCardIdField) {
            customerCardIdFieldFocusGained(evt);
        }
        else if (evt.getSource() == referralCodeField) {
            referralCodeFieldFocusGained(evt);
        }
    }

    @Override
    public void focusLost(FocusEvent evt) {
    }

    /**
     * Item events arrive on both check and uncheck; the handler itself acts only when the box is
     * checked.
     */
    @Override
    public void itemStateChanged(ItemEvent evt) {
        if (evt.getSource() == useCardSystemCheck) {
            useCardSystemCheckItemStateChanged(evt);
        }
    }

    /**
     * Key presses go to quickAddFieldKeyPressed, which is empty. The constructor also registers
     * the quick-add action as a document listener on the same field.
     */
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
     * Only list clicks are handled; the enter and exit handlers for the button panels below are
     * empty.
     */
    @Override
    public void mouseClicked(MouseEvent evt) {
        if (evt.getSource() == itemsList) {
            itemsListMouseClicked(evt);
        }
    }

    @Override
    public void mouseEntered(MouseEvent evt) {
        if (evt.getSource() == showServicesPanel) {
            showServicesPanelMouseEntered(evt);
        }
        else if (evt.getSource() == showServicesPanel1) {
            showServicesPanel1MouseEntered(evt);
        }
        else if (evt.getSource() == showServicesPanel2) {
            showServicesPanel2MouseEntered(evt);
        }
        else if (evt.getSource() == showServicesPanel4) {
            showServicesPanel4MouseEntered(evt);
        }
        else if (evt.getSource() == showServicesPanel5) {
            showServicesPanel5MouseEntered(evt);
        }
        else if (evt.getSource() == showServicesPanel6) {
            showServicesPanel6MouseEntered(evt);
        }
    }

    @Override
    public void mouseExited(MouseEvent evt) {
        if (evt.getSource() == showServicesPanel) {
            showServicesPanelMouseExited(evt);
        }
        else if (evt.getSource() == showServicesPanel1) {
            showServicesPanel1MouseExited(evt);
        }
        else if (evt.getSource() == showServicesPanel2) {
            showServicesPanel2MouseExited(evt);
        }
        else if (evt.getSource() == showServicesPanel4) {
            showServicesPanel4MouseExited(evt);
        }
        else if (evt.getSource() == showServicesPanel5) {
            showServicesPanel5MouseExited(evt);
        }
        else if (evt.getSource() == showServicesPanel6) {
            showServicesPanel6MouseExited(evt);
        }
    }

    @Override
    public void mousePressed(MouseEvent evt) {
    }

    @Override
    public void mouseReleased(MouseEvent evt) {
    }

    /**
     * Clears the placeholder on focus so the user types into an empty field. Any other text, such
     * as an earlier search, is kept.
     */
    private void quickAddFieldFocusGained(FocusEvent evt) {
        if (quickAddField.getText().equalsIgnoreCase(CreateQuickContactAction.ADDRESS_BOOK_DEF_STRING)) {
            quickAddField.setText("");
        }
    }

    private void quickAddFieldKeyPressed(KeyEvent evt) {

    }

    /**
     * A blank Customer replaces the current one before reset, so inputAfterSubmit no longer
     * returns the earlier pick. The save button then gets a new add action built after reset,
     * capturing the current Enable Card ID state. Called by onUpdate on success, by Reset Fields
     * and by EnableEditorAction.
     */
    public void fullReset() {
        currentCustomer = new Customer();
        reset();
        AddCustomerInfoAction updateAction = new AddCustomerInfoAction(this, saveButton, bdayDateCombo, bdayMonthCombo, genderComboBox,
                salutationCombo, customerNameField, emailField, mobileField, stateOfBaseCombo, lgaChoiceCombo,
                accountTypeCombo1, customerCardIdField, officeAddField, useCardSystemCheck.isSelected());
        saveButton.setAction(updateAction);
        saveButton.setIcon(ImageResources.get().findImageIcon("ok16.png"));
        saveButton.setEnabled(false);
    }

    /**
     * Selecting all lets a scanned or typed card number replace the previous one in a single step.
     */
    private void customerCardIdFieldFocusGained(FocusEvent evt) {
        customerCardIdField.selectAll();
    }

    /**
     * Derives the gender from the salutation, compared ignoring case. Mr gives Male; Mrs, Aunty
     * and Miss give Female; any other title, such as Dr., and a null item leave the gender
     * unchanged. Programmatic selection also fires this handler. In setByParser the gender is set
     * after the salutation, so the parser's gender wins.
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

    /**
     * Makes the loyalty ID field editable and enabled when Enable Card ID is checked and the
     * account is classic or subscription classic. Unchecking does not disable it here. The add and
     * update actions read the checkbox only when they are built.
     */
    private void useCardSystemCheckItemStateChanged(ItemEvent evt) {
        if (useCardSystemCheck.isSelected() && (UIContext.get().isClassicAccount() || UIContext.get().isSubcriptionClassicAccount())) {
            customerCardIdField.setEditable(true);
            customerCardIdField.setEnabled(true);
        }
    }

    /**
     * Rebuilds the LGA list from the selected state. Each change installs a fresh
     * StateLGAListModel, and a cleared selection passes -1.
     */
    private void stateOfBaseComboActionPerformed(ActionEvent evt) {
        // The index is used, not the item, so the LGA model depends on the state's position in
        // smodel.
        int selectedState = stateOfBaseCombo.getSelectedIndex();
        StateLGAListModel stateLgas = new StateLGAListModel(selectedState);
        lgaChoiceCombo.setModel(stateLgas);
    }

    private void countryListComboActionPerformed(ActionEvent evt) {
    }

    private void lgaChoiceComboActionPerformed(ActionEvent evt) {
    }

    private void accountTypeCombo1ActionPerformed(ActionEvent evt) {
    }

    private void membershipTypeComboActionPerformed(ActionEvent evt) {
    }

    /**
     * Asks for admin confirmation through verifyAdmin; on true, the account type and membership
     * type combos become editable. reset leaves them in that state afterwards.
     */
    private void upgradeMemberButtonActionPerformed(ActionEvent evt) {
        boolean auth = NiceDialogInteractionManager.verifyAdmin("Confirm you want to enable change of status for this account?");
        if (auth) {
            membershipTypeCombo.setEnabled(true);
            accountTypeCombo1.setEnabled(true);
        }
    }

    private void referralCodeFieldFocusGained(FocusEvent evt) {
    }

    /**
     * A single click selects the customer and fills the form. A double click does the same and
     * then closes the panel as a confirmed choice. Swing delivers a count-1 click before the
     * count-2 one, so a double click runs onSelectedCustomer twice, and counts of three or more do
     * nothing. A click below the last entry maps to the nearest index.
     */
    private void itemsListMouseClicked(MouseEvent evt) {
        int clickCount = evt.getClickCount();
        int index = itemsList.locationToIndex(evt.getPoint());
        // locationToIndex gives -1 when the list is empty
        Customer clickedCustomer = index >= 0 ? (Customer) itemsList.getModel().getElementAt(index) : null;
        switch (clickCount) {
        case 1:
            if (clickedCustomer != null) onSelectedCustomer(clickedCustomer);
            break;
        case 2:
            if (clickedCustomer != null) onSelectedCustomer(clickedCustomer);
            // Runs even when no customer lies under the click; inputAfterSubmit then returns
            // whatever currentCustomer already holds.
            selectCustomerButtonActionPerformed(null);
            break;
        default:
            break;
        }
    }

    private void showServicesPanelMouseEntered(MouseEvent evt) {
    }

    private void showServicesPanelMouseExited(MouseEvent evt) {
    }

    /**
     * Sets the cancelled flag before closing, so the flag is already in place when close runs.
     */
    private void cancelChoiceButtonActionPerformed(ActionEvent evt) {
        setCancelled(true);
        close();
    }

    private void showServicesPanel1MouseEntered(MouseEvent evt) {
    }

    private void showServicesPanel1MouseExited(MouseEvent evt) {
    }

    private void chooseCustomerButton1ActionPerformed(ActionEvent evt) {

    }

    private void showServicesPanel2MouseEntered(MouseEvent evt) {
    }

    private void showServicesPanel2MouseExited(MouseEvent evt) {
    }

    private void showServicesPanel4MouseEntered(MouseEvent evt) {
    }

    private void showServicesPanel4MouseExited(MouseEvent evt) {
    }

    /**
     * Reset Fields delegates to fullReset, so it also discards the current selection and rebuilds
     * the add action.
     */
    private void resetButtonActionPerformed(ActionEvent evt) {
        fullReset();
    }

    private void showServicesPanel5MouseEntered(MouseEvent evt) {
    }

    private void showServicesPanel5MouseExited(MouseEvent evt) {
    }

    /**
     * Confirms the choice by clearing the cancelled flag before close; the caller then reads the
     * customer through inputAfterSubmit.
     */
    private void selectCustomerButtonActionPerformed(ActionEvent evt) {
        setCancelled(false);
        close();
    }

    private void saveButtonActionPerformed(ActionEvent evt) {
    }

    private void enableSaveButtonActionPerformed(ActionEvent evt) {
    }

    private void showServicesPanel6MouseEntered(MouseEvent evt) {
    }

    private void showServicesPanel6MouseExited(MouseEvent evt) {
    }

    /**
     * Returns the currentCustomer reference itself: the last selection, a blank Customer after
     * fullReset, or null if neither has happened.
     */
    @Override
    public Customer inputAfterSubmit() {
        return currentCustomer;
    }

    @Override
    public void resetPanel() {
    }

    @Override
    public void initResources(Customer initModel) {
    }

    /**
     * New Record flow. It clears everything through the Reset Fields handler, logs the attempt,
     * unlocks the identity fields and save, then restores the last setByParser values if any.
     * After this the save button holds the add action built by fullReset.
     */
    private class EnableEditorAction extends HAExtendedUIPluginAction {

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            // Passing null is harmless here because resetButtonActionPerformed never reads its
            // event.
            resetButtonActionPerformed(null);
            logUserAction("Attempted to create new customer");
            customerCardIdField.setText("");
            customerCardIdField.setEnabled(true);
            salutationCombo.setEnabled(true);
            customerNameField.setEnabled(true);
            mobileField.setEnabled(true);
            emailField.setEnabled(true);
            saveButton.setEnabled(true);
            // The parser field survives fullReset because reset never clears it, so the values
            // from the last setByParser call come back here.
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
     * Edit flow installed by onSelectedCustomer. It unlocks the identity fields and save while
     * keeping the loaded values, so the UpdateCustomerInfoAction on the save button works on them.
     * Account and membership types still need Upgrade.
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
}
