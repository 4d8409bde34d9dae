/*
 * Shows a single shared Swing panel where the operator picks an authorized user and types a
 * password. It either captures those credentials for the caller or, when loginFormMode is set,
 * logs the user in through UIContext. get() builds the one instance under a static lock and resets
 * it on each call. The caller then fills the user list with a setRoles or setAdmin method,
 * supplies the hosting Window through setParentUI, and reads cancelAction() and inputAfterSubmit()
 * once that window is hidden. A remote path publishes a mobile form through the Harmony web
 * service on a worker thread, waits for the reply and logs in with the returned username and
 * password on the event thread.
 */
package com.daldevex.salespoint.gui.desktop.components.inputs;

import com.daldevex.data.madex.MadexParserUtils;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_282828_HarmonyPanel;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.store.ListUserKeysOperation;
import com.daldevex.salespoint.operations.store.LoadAdminUserOperation;
import com.daldevex.salespoint.operations.users.UserKeyOperations;
import com.daldevex.spikeservice.cloud.publish.MobileWebContent;
import com.daldevex.spikeservice.cloud.publish.forms.MobileForm;
import com.daldevex.spikeservice.cloud.publish.forms.MobileFormElement;
import com.daldevex.spikeservice.cloud.publish.forms.MobileFormType;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import ha.lang.L;

import java.awt.Choice;
import java.awt.Color;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class QuickAuthUserLoginPanel extends Theme_282828_HarmonyPanel implements DataCapturingComponent<Map<String, String>>, ActionListener {

	/**
	 * Returns the shared panel and creates it on first use. The static lock stops two threads from
	 * each building an instance. Every call runs resetLoginForm, so a reused panel comes back with
	 * an empty password, cancelled set to true and the OK button reading "Authorize".
	 */
	public static QuickAuthUserLoginPanel get() {
		try {
			lock.lock();
			if (INSTANCE == null) {
				INSTANCE = new QuickAuthUserLoginPanel();
			}

			INSTANCE.resetLoginForm();
		} catch (Exception e) {
		} finally {
			lock.unlock();
		}
		return INSTANCE;
	}
	
	/**
	 * Hides only the remote-auth button. The user combo and the password field stay usable.
	 */
	public final void disableOtherInputs(){
		requestAuthButton.setVisible(false);
	}

	/**
	 * Replaces the combo's list with the users holding the given role, so any earlier selection is
	 * gone. A DefaultComboBoxModel built from a non-empty array selects its first element, so OK
	 * with no user action submits that first user.
	 */
	public final void setRoles(final String role) {
		final List<UserKeys> users = new ListUserKeysOperation.ListUserWithRoleKey(role).operate();
		authorizedUserCombo.setModel(new DefaultComboBoxModel(users.toArray(new UserKeys[] {})));
	}

	/**
	 * Offers exactly one entry, the user returned by LoadAdminUserOperation.
	 */
	public final void setAdminOnly() {
		final UserKeys admin = new LoadAdminUserOperation().operate();
		final List<UserKeys> users = new ArrayList<UserKeys>();
		users.add(admin);
		authorizedUserCombo.setModel(new DefaultComboBoxModel(users.toArray(new UserKeys[0])));
	}

	public final void setAdminAndSalesOnly() {
		final List<UserKeys> users = new LoadAdminUserOperation.LoadAdminAndSalesUserOperation().operate();
		authorizedUserCombo.setModel(new DefaultComboBoxModel(users.toArray(new UserKeys[] {})));
	}

	public final void setRoles(final String[] roles) {
		final List<UserKeys> users = new ListUserKeysOperation.ListUserWithRolesKey(roles).operate();
		authorizedUserCombo.setModel(new DefaultComboBoxModel(users.toArray(new UserKeys[] {})));
	}

	/**
	 * Because the combo is editable, setSelectedItem keeps the given user selected even if it is
	 * not in the loaded role list. findUser then receives it directly as a UserKeys.
	 */
	public final void setRoles(final UserKeys selected, final String role) {
		final List<UserKeys> users = new ListUserKeysOperation.ListUserWithRoleKey(role).operate();
		authorizedUserCombo.setModel(new DefaultComboBoxModel(users.toArray(new UserKeys[] {})));
		authorizedUserCombo.setSelectedItem(selected);
	}

	/**
	 * Narrows the list to this one user and selects it. Typing another name in the editable box is
	 * still resolved by findUser.
	 */
	public final void setRoles(final UserKeys selected) {
		final List<UserKeys> users = new ArrayList<UserKeys>();
		users.add(selected);
		authorizedUserCombo.setModel(new DefaultComboBoxModel(users.toArray(new UserKeys[] {})));
		authorizedUserCombo.setSelectedItem(selected);
	}

	/**
	 * Moves focus to the password field. It also marks the panel as cancelled, so hiding the
	 * window by any route other than a successful OK reads as a cancel.
	 */
	@Override
	public void refreshView() {
		passwordField.requestFocus();
		passwordField.requestFocusInWindow();
		cancelled = true;
	}

	/**
	 * Overrides the OK label set by the constructor, so panels obtained through get() show
	 * "Authorize".
	 */
	public final void resetLoginForm() {
		loginFormMode = false;
		cancelled = true;
		passwordField.setText("");
		okButton.setText("Authorize");
	}

	/**
	 * Text describing the restricted action. It is inserted into the body of the remote
	 * authentication request.
	 */
	public String getMessageAboutAction() {
		return messageAboutAction;
	}

	public void setMessageAboutAction(String messageAboutAction) {
		this.messageAboutAction = messageAboutAction;
	}

	/**
	 * initComponents sets the OK label from the resource bundle, and this constructor then
	 * replaces it with "Approve".
	 */
	private QuickAuthUserLoginPanel() {
		initComponents();
		okButton.setText("Approve");
		credentials = new HashMap<String, String>();
	}

	private QuickAuthUserLoginPanel(boolean general) {
		initComponents();
		okButton.setText("Approve");
		credentials = new HashMap<String, String>();
	}

	/**
	 * Guards creation of INSTANCE in get().
	 */
	private static Lock lock = new ReentrantLock();
	private String messageAboutAction;
	private boolean loginFormMode;
	private static QuickAuthUserLoginPanel INSTANCE;
	/**
	 * Holds the "username" and "password" entries written by the OK handler and returned by
	 * inputAfterSubmit.
	 */
	private Map<String, String> credentials;
	/**
	 * Stays true until OK completes, either by capturing credentials or by logging in
	 * successfully. Cancel and refreshView set it back to true.
	 */
	private boolean cancelled = true;
	/**
	 * Window hidden by OK, Cancel and a successful remote login. setParentUI must be called before
	 * any of them runs.
	 */
	private Window parentUI;
	/**
	 * Holds UserKeys items from the setRoles methods, or a String when the user types a name into
	 * the editable box.
	 */
	private JComboBox authorizedUserCombo;
	private FadeButton cancelButton;
	private Choice choice1;
	private JLabel headingLabel;
	private FadeButton okButton;
	private FadePasswordTextField passwordField;
	private JLabel passwordLabel;
	private JLabel passwordLabel1;
	private PlainThemePanel plainThemePanel1;
	private JLabel questionLabel;
	private JButton requestAuthButton;
	private TGrayThemeSimplePanel tGrayThemeSimplePanel1;

	/**
	 * Builds the components and their three nested GroupLayouts. This panel is registered as the
	 * action listener of every button and of the password field.
	 */
	private void initComponents() {

		requestAuthButton = new JButton();
		choice1 = new Choice();
		tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
		plainThemePanel1 = new PlainThemePanel();
		passwordLabel = new JLabel();
		passwordField = new FadePasswordTextField();
		cancelButton = new FadeButton();
		okButton = new FadeButton();
		questionLabel = new JLabel();
		authorizedUserCombo = new JComboBox();
		passwordLabel1 = new JLabel();
		headingLabel = new JLabel();

		requestAuthButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
		requestAuthButton.setText("Request remote auth");
		requestAuthButton.setToolTipText("Sends SMS To Northwind Support Team (Please You Must Be Online)");
		requestAuthButton.setFocusable(false);
		requestAuthButton.setHorizontalTextPosition(SwingConstants.CENTER);
		requestAuthButton.setOpaque(false);
		requestAuthButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		requestAuthButton.addActionListener(this);

		setApplyTranspenrencyPanel(false);
		setIgnoreEdges(true);
		setThemeKey("F9F9F9");

		tGrayThemeSimplePanel1.setBorder(BorderFactory.createEmptyBorder(7, 7, 7, 7));

		plainThemePanel1.setIgnoreAutoComponentSettings(true);

		passwordLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
		passwordLabel.setText("Access Password:");

		passwordField.setFont(UIFonts.get("SEGOE_UI_1_13"));
		// Pressing Enter in the password field fires an action event that actionPerformed routes
		// to the same handler as OK.
		passwordField.addActionListener(this);

		cancelButton.setMnemonic('c');
		// ResourceBundle.getBundle throws MissingResourceException if the bundle cannot be found,
		// which aborts construction.
		final ResourceBundle bundle = ResourceBundle.getBundle("com/daldevex/salespoint/gui/desktop/UIMessages");
		cancelButton.setText(bundle.getString("sms.cancel.button"));
		cancelButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
		cancelButton.addActionListener(this);

		okButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/ok16.png")));
		okButton.setMnemonic('a');
		okButton.setText(bundle.getString("sms.ok.button"));
		okButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
		okButton.addActionListener(this);

		questionLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
		questionLabel.setText("Login to Continue");
		questionLabel.setVerticalAlignment(SwingConstants.TOP);

		authorizedUserCombo.setBackground(new Color(230, 230, 230));
		// Editable, so getSelectedItem can return typed text instead of a UserKeys. findUser
		// handles both cases.
		authorizedUserCombo.setEditable(true);
		authorizedUserCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
		authorizedUserCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

		passwordLabel1.setFont(UIFonts.get("SEGOE_UI_1_11"));
		passwordLabel1.setText("Choose An Authorized User");

		// The inner panel stacks vertically: the user prompt, the combo, the password label, the
		// password field, the question label, and then OK and Cancel side by side. The combo's
		// preferred width is 299, and the question label's preferred height is 47 and can grow.
		final GroupLayout plainThemePanel1Group = new javax.swing.GroupLayout(plainThemePanel1);
		plainThemePanel1.setLayout(plainThemePanel1Group);
		plainThemePanel1Group.setHorizontalGroup(plainThemePanel1Group.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(plainThemePanel1Group.createSequentialGroup().addContainerGap().addGroup(plainThemePanel1Group.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(questionLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(passwordLabel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(passwordField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(authorizedUserCombo, 0, 299, Short.MAX_VALUE)
                                .addComponent(passwordLabel1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGroup(plainThemePanel1Group.createSequentialGroup().addComponent(okButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGap(0, 0, Short.MAX_VALUE))).addContainerGap()));
		plainThemePanel1Group.setVerticalGroup(plainThemePanel1Group.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(plainThemePanel1Group.createSequentialGroup().addContainerGap().addComponent(passwordLabel1).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(authorizedUserCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(passwordLabel).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(passwordField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(questionLabel, GroupLayout.DEFAULT_SIZE, 47, Short.MAX_VALUE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(plainThemePanel1Group.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE).addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addContainerGap()));

		headingLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
		headingLabel.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/key.png")));
		headingLabel.setText("Authorize Action");

		// Places the heading with its key icon above the inner panel, with a 7-pixel gap between
		// them.
		final GroupLayout tGrayThemeSimplePanel1Group = new javax.swing.GroupLayout(tGrayThemeSimplePanel1);
		tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Group);
		tGrayThemeSimplePanel1Group.setHorizontalGroup(tGrayThemeSimplePanel1Group.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(plainThemePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(headingLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
		tGrayThemeSimplePanel1Group.setVerticalGroup(tGrayThemeSimplePanel1Group.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(tGrayThemeSimplePanel1Group.createSequentialGroup().addGap(0, 0, 0).addComponent(headingLabel).addGap(7, 7, 7).addComponent(plainThemePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

		// The gray panel fills this whole component in both directions.
		final GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(tGrayThemeSimplePanel1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
	}

	/**
	 * Routes events by comparing the source object's identity with each of the panel's own
	 * components.
	 */
	@Override
	public void actionPerformed(ActionEvent evt) {
		if (evt.getSource() == passwordField) {
			passwordFieldActionPerformed(evt);
		} else if (evt.getSource() == cancelButton) {
			cancelButtonActionPerformed(evt);
		} else if (evt.getSource() == okButton) {
			okButtonActionPerformed(evt);
		} else if (evt.getSource() == requestAuthButton) {
			requestAuthButtonActionPerformed(evt);
		}
	}

	/**
	 * Returns the selected entry if it is already a UserKeys. Otherwise it looks the text up as a
	 * username. For example, typed "cashier1" is loaded by LoadUserByUsernameOperation, and a null
	 * selection becomes the text "null" through string concatenation. The result is null when no
	 * user matches.
	 */
	private UserKeys findUser(JComboBox authorizedUserCombo) {
		final Object userobj = authorizedUserCombo.getSelectedItem();
		System.out.println("Selected: " + userobj + " - ");
		UserKeys user = null;
		if (userobj instanceof UserKeys) {
			user = (UserKeys) userobj;
		} else {
			user = new UserKeyOperations.LoadUserByUsernameOperation(userobj + "").operate();
		}
		return user;
	}

	private void okButtonActionPerformed(ActionEvent evt) {
		final Object userobj = authorizedUserCombo.getSelectedItem();
		System.out.println("Selected: " + userobj + " - ");
		final UserKeys user = findUser(authorizedUserCombo);
		// With no resolvable user, the prompt changes and the window stays open. credentials is
		// left as it was.
		if (user == null) {
			questionLabel.setText(L.sayInHTML("Choose an authorized user", ""));
			return;
		}
		// Credentials are stored before the mode check, so inputAfterSubmit sees them in both
		// modes.
		credentials.put("username", user.getUsername());
		credentials.put("password", new String(passwordField.getPassword()));

		if (loginFormMode) {
			final String username = credentials.get("username");
			final String password = credentials.get("password");
			// Stops silently only when both values are empty. For example, username "admin" with
			// an empty password still goes on to loginUser.
			if (username == null || password == null || (username.equalsIgnoreCase("") && password.equalsIgnoreCase(""))) {
				return;
			}

			final UIContext.LoginStatus key = UIContext.get().loginUser(username, password.toCharArray());

			// The renewal date is read for every status but used only in the SUBSCRIPTION_DUE
			// message, where it fills #1.
			final Date nextRenewalDate = UIContext.get().getLicense().getNextLicenseRenewalDate();

			// Only OK clears cancelled and hides the window. Each other case listed here writes
			// its message and leaves the dialog open for another try.
			switch (key) {
			case WRONG_KEY:
				questionLabel.setText(L.sayInHTML("The Login Credentials is InValid. If You Have Forgotten your Credentials, Consult Admin", ""));
				break;
			case OK:
				questionLabel.setText(L.sayInHTML("Login OK", ""));
				cancelled = false;
				parentUI.setVisible(false);
				break;
			case SHOP_OPENING_TIME_NOT_REACHED:
				questionLabel.setText(L.sayInHTML("Shop Has Not Opened. Please Consult Admin", ""));
				break;
			case SHOP_CLOSING_TIME_NOT_REACHED:
				questionLabel.setText(L.sayInHTML("Shop Has Closed. Please Consult Admin", ""));
				break;
			case SUBSCRIPTION_DUE:
				questionLabel.setText(L.sayInHTML("License Subscription Due. Please Contact Account Officer : #1", nextRenewalDate));
				break;
			case NOT_OPERATIONAL:
				questionLabel.setText(L.sayInHTML("You Are Not An Operation Staff", ""));
				break;
			case NOT_ACTIVATED:
				questionLabel.setText(L.sayInHTML("Your Login Access Has Been De-Activated.", ""));
				break;
			case DATABASE_ERROR:
				questionLabel.setText(L.sayInHTML("You Have A Database Error. Please Confirm You Are Connected To Your Data System or consult support", ""));
				break;
			}
		} else {

			// Capture-only mode closes right away without checking the password. The caller is
			// left to validate the values from inputAfterSubmit.
			cancelled = false;
			parentUI.setVisible(false);
		}

	}

	/**
	 * credentials is not cleared, but cancelAction now returns true.
	 */
	private void cancelButtonActionPerformed(ActionEvent evt) {
		cancelled = true;
		parentUI.setVisible(false);
	}

	private void passwordFieldActionPerformed(ActionEvent evt) {
		okButtonActionPerformed(evt);
	}

	/**
	 * Sends a mobile form asking for a username and password, then logs in with the reply. The
	 * network work runs in runn on a new thread, and every Swing change is posted back with
	 * invokeLater.
	 */
	private void requestAuthButtonActionPerformed(ActionEvent evt) {

		final Runnable runn = new Runnable() {

			@Override
			public void run() {
				HarmonyWebService service = UIContext.get().getHarmonyService();

				MobileWebContent content = new MobileWebContent();
				content.setContentDate(new Date());
				content.setSmsAlertTitle("Authenicate");

				content.setContentHeading("Mobile Business Authentication Form");
				content.setAutoSummarize(false);
				content.setPictureCaption("");
				// The summary includes the account HQ address from the license.
				content.setContentSummary("You or someone requested to access Store harmony from " + UIContext.get().getLicense().getAccountHqAddress()
                        + " and needs you to authenticate from your phone");

				// The #n placeholders are filled in order from the arguments that follow. The
				// logged-in variant names the current user and their GSM number, while the other
				// variant carries only the action details and the send time.
				if (UIContext.get().isLoggedIn()) {

					content.setContentBody(L.sayInHTML("Please Provide An Authentication For #1 With Number #2 to Execute A Particular Activity that is restricted. Details of Activity #3. Date Sent: #4", UIContext.get().loadCurrentUser().getFullname(), UIContext.get().loadCurrentUser().getGsmNumber(), messageAboutAction, CommonDateUtils.formatDateNTime(new Date())));
				} else {
					content.setContentBody(L.sayInHTML("A login request has been requested remotely from your office. Contact to confirm and authorize the person. Details of Activity #1. Date Sent: #2", messageAboutAction, CommonDateUtils.formatDateNTime(new Date())));
				}

				MobileForm mform = new MobileForm();
				// random field keys used to pick the username and password out of the reply
				String kkuser = CommonRandomNoUtils.generateRandomAlphabet62Key(4);
				String kkpass = CommonRandomNoUtils.generateRandomAlphabet62Key(4);
				// Each element is keyed by its random key. The reply map is read back using the
				// same kkuser and kkpass values.
				MobileFormElement usernameform = new MobileFormElement(kkuser, "Your Admin Username", MobileFormType.TEXT);
				MobileFormElement passwordform = new MobileFormElement(kkpass, "Your Admin Password", MobileFormType.PASSWORD);
				mform.setFailureMessage("Unable to Send Authentication");
				mform.setSuccessMessage("Authentication Sent Successfully. If Your Authentication Is Wrong, They will have to send another notification to your phone");
				mform.setFormHint("Please Provide your store harmony login details");
				mform.setFormTitle("Login Form");
				mform.addElement(usernameform);
				mform.addElement(passwordform);
				mform.setUserAccountId(UIContext.get().getSpikeLicenseId());

				content.addFormElement(mform);

				// Publishes the form to the account's mobile number from the license. The returned
				// form id is needed to fetch the answers.
				SpikeResponseMap response = service.publishMobileContent(content, UIContext.get().getLicense().getAccountMobile());

				final String dform = response.getDFormId();

				if (response.isSuccess()) {
					// Runs on the event thread because this code runs on the worker thread.
					SwingUtilities.invokeLater(new Runnable() {

						@Override
						public void run() {
							questionLabel.setText("Authentication Request Sent...Waiting For Response...");
						}
					});

					// Its results are read on the next line, so the worker waits here for the
					// reply before going on.
					SpikeResponseMap resp1 = service.getResultsForForm(dform, true, 1);
					List<String> res = resp1.getDynamicFormResults();

					// A null or empty result list counts as a failure and re-enables the button.
					if (res == null || res.isEmpty()) {
						requestAuthFailed();
						return;
					}
					// Only the first result is used. It is parsed into a key-value map, and the
					// random keys select the password and username.
					Map<String, String> mappings = MadexParserUtils.stringToHashTable(res.get(0));
					final String p = mappings.get(kkpass);
					final String u = mappings.get(kkuser);

					// Login runs on the event thread because it updates the label and may hide the
					// window.
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {

							final String username = u;
							final String password = p;
							// Applies the same empty-input rule as the OK handler. The credentials
							// map is not filled on this path.
							if (username == null || password == null || (username.equalsIgnoreCase("") && password.equalsIgnoreCase(""))) {
								return;
							}

							final UIContext.LoginStatus key = UIContext.get().loginUser(username, password.toCharArray());

							final Date nextRenewalDate = UIContext.get().getLicense().getNextLicenseRenewalDate();

							switch (key) {
							case WRONG_KEY:
								questionLabel.setText(L.sayInHTML("The Login Credentials is InValid. If You Have Forgotten your Credentials, Consult Admin", ""));
								break;
							case OK:
								questionLabel.setText(L.sayInHTML("Login OK", ""));
								cancelled = false;
								parentUI.setVisible(false);
								break;
							case SHOP_OPENING_TIME_NOT_REACHED:
								questionLabel.setText(L.sayInHTML("Shop Has Not Opened. Please Consult Admin", ""));
								break;
							case SHOP_CLOSING_TIME_NOT_REACHED:
								questionLabel.setText(L.sayInHTML("Shop Has Closed. Please Consult Admin", ""));
								break;
							case SUBSCRIPTION_DUE:
								questionLabel.setText(L.sayInHTML("License Subscription Due. Please Contact Account Officer : #1", nextRenewalDate));
								break;
							case NOT_OPERATIONAL:
								questionLabel.setText(L.sayInHTML("You Are Not An Operation Staff", ""));
								break;
							case NOT_ACTIVATED:
								questionLabel.setText(L.sayInHTML("Your Login Access Has Been De-Activated.", ""));
								break;
							case DATABASE_ERROR:
								questionLabel.setText(L.sayInHTML("You Have A Database Error. Please Confirm You Are Connected To Your Data System or consult support", ""));
								break;
							}

						}
					});
				} else {
					requestAuthFailed();
				}
			}
		};

		// Catches RuntimeException so a failure in runn re-enables the button and shows the retry
		// message.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					runn.run();
				} catch (RuntimeException e) {
					requestAuthFailed();
				}
			}
		}).start();

		// requestAuthFailed posts its update with invokeLater, so its re-enable runs after this
		// handler returns. Even a worker that fails at once leaves the button enabled.
		requestAuthButton.setEnabled(false);
		questionLabel.setText("Sending Authentication Request...Please Wait...");

	}

	/**
	 * Can be called from any thread, because the UI change is posted to the event thread.
	 */
	private void requestAuthFailed() {
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				requestAuthButton.setEnabled(true);
				questionLabel.setText("Authentication Failed...Try Again?...");
			}
		});
	}

	/**
	 * Returns the panel's own map, not a copy. A later OK press changes what an earlier caller
	 * holds.
	 */
	@Override
	public Map<String, String> inputAfterSubmit() {
		return credentials;
	}

	@Override
	public boolean cancelAction() {
		return cancelled;
	}

	@Override
	public void resetPanel() {
	}

	@Override
	public void initResources(Map<String, String> initModel) {
	}

	/**
	 * Sets the heading as plain text, with the question replacing #1 in "Access Required:  #1".
	 */
	public void setHeading(String question) {
		headingLabel.setText(L.say("Access Required:  #1", question));
	}

	/**
	 * Same wording as setHeading, but formatted as HTML so long text wraps inside the label.
	 */
	public void setQuestion(String question) {
		questionLabel.setText(L.sayInHTML("Access Required:  #1", question));
	}

	@Override
	public void setParentUI(Window parent) {
		parentUI = parent;
	}

	/**
	 * The panel is its own Fadable form.
	 */
	@Override
	public Fadable formPanel() {
		return this;
	}

	/**
	 * Inserts question unescaped into an HTML paragraph, so any markup in it is rendered.
	 */
	public void updateQuestion(String question, String postTest) {
		questionLabel.setText("<html><p>" + question + "</p></html>");
	}
}
