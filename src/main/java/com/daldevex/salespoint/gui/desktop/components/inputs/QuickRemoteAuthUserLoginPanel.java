/*
 * Shows a form where the operator picks a user account and types a reason, then asks that user for
 * a one-time authorization code by e-mail. Clicking approve builds a RequestRemoteAuthOperation
 * and runs it inside a SendAuthCodePlug through a NiceDialogInteractionManager. The plug stores
 * the operation's auth UUID in verification and e-mails the key to the chosen user. When the mail
 * succeeds, it clears cancelled and hides the parent window. One shared instance is handed out by
 * get(), which sets cancelled back to true on each call. A caller sets the parent window, fills
 * the account list, shows the window, and then reads cancelAction() and inputAfterSubmit().
 */
package com.daldevex.salespoint.gui.desktop.components.inputs;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_282828_HarmonyPanel;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.store.ListUserKeysOperation;
import com.daldevex.salespoint.operations.users.RequestRemoteAuthOperation;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import java.awt.Color;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.ResourceBundle;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;

/**
 * The panel is its own button listener and serves as the DataCapturingComponent whose captured
 * value is the verification string.
 */
public class QuickRemoteAuthUserLoginPanel extends Theme_282828_HarmonyPanel implements DataCapturingComponent<String>, ActionListener{

	/**
	 * Lazily created shared instance; widgets keep their state between uses, so text typed in the
	 * reason area and the combo model remain from the previous request.
	 */
	private static QuickRemoteAuthUserLoginPanel INSTANCE;
	
	/**
	 * initComponents must run first because it creates okButton; the "Approve" label set
	 * afterwards replaces the bundle text that initComponents gave it. cancelled starts true so
	 * closing the window without approval reads as a cancel.
	 */
	private QuickRemoteAuthUserLoginPanel() {
		super();
		initComponents();
		okButton.setText("Approve");
		cancelled = true;
	}

	private QuickRemoteAuthUserLoginPanel(boolean general) {
		super();
		initComponents();
		okButton.setText("Approve");
		cancelled = true;
	}
	
	/**
	 * Static lock serialising the null check and creation in get(), so concurrent callers cannot
	 * build two instances.
	 */
	private static Lock lock = new ReentrantLock();

	private String messageAboutAction;
	
	private boolean loginFormMode;

	/**
	 * Auth UUID from the last operation whose operate() returned true. It is set before the e-mail
	 * is attempted and is not cleared by resetLoginForm or cancel, so cancelAction() is what tells
	 * whether the current request was approved.
	 */
	private String verification;
	
	/**
	 * True unless the last send finished with a successful e-mail; read by callers through
	 * cancelAction().
	 */
	private boolean cancelled;

	/**
	 * Window that holds this panel; cancel and a successful send both hide it, so it must be set
	 * through setParentUI before either button is used.
	 */
	private Window parentUI;
	
	/**
	 * Creates the instance on first call under the lock and resets the flags on every call; the
	 * lock is released in finally, so an exception during creation or reset cannot leave it held.
	 */
	public static QuickRemoteAuthUserLoginPanel get(){
		
		
		try{
			lock.lock();
			if(INSTANCE == null){
				INSTANCE = new QuickRemoteAuthUserLoginPanel();
			}
			
			// Runs on every call so that an approval from an earlier request is not reported again
			// to a new caller.
			INSTANCE.resetLoginForm();
			
		}catch (Exception e) {
			
		}finally{
			lock.unlock();
		}
		
		
		return INSTANCE;
	}
	
	/**
	 * Restores the not-yet-approved state without touching the combo, the text area or
	 * verification.
	 */
	public final void resetLoginForm() {
		
		loginFormMode = false;
		cancelled = true;
	}

	public final void disableOtherInputs() {
		
	}

	/**
	 * Replaces the combo model with every user key the operation returns; the raw cast means the
	 * list elements must be UserKeys, or an ArrayStoreException follows when toArray copies them
	 * into the UserKeys array.
	 */
	public final void addAccounts() {
		List<UserKeys> users = (List) new ListUserKeysOperation().operate();
		authorizedUserCombo.setModel(new DefaultComboBoxModel<>(users.toArray(new UserKeys[]{})));
	}
	
	/**
	 * Same as addAccounts but loads only the users that ListUserWithRolesKey returns for the given
	 * role names.
	 */
	public final void setRoles(String[] role) {
		List<UserKeys> users = (List) new ListUserKeysOperation.ListUserWithRolesKey(role).operate();
		authorizedUserCombo.setModel(new DefaultComboBoxModel<>(users.toArray(new UserKeys[]{})));
	}
	
	/**
	 * Loads users for a single role and then tries to preselect the given one; JComboBox matches
	 * it with equals against the new list.
	 */
	public final void setRoles(UserKeys selected, String role) {
		List<UserKeys> users = (List) new ListUserKeysOperation.ListUserWithRoleKey(role).operate();
		authorizedUserCombo.setModel(new DefaultComboBoxModel<>(users.toArray(new UserKeys[]{})));
		authorizedUserCombo.setSelectedItem(selected);
	}

	/**
	 * Only marks the form as cancelled; the widgets are left as they are.
	 */
	@Override
	public void refreshView() {
		cancelled = true;
		
	}

	public String getMessageAboutAction() {
		return messageAboutAction;
	}

	public void setMessageAboutAction(String messageAboutAction) {
		this.messageAboutAction = messageAboutAction;
	}
	/**
	 * This method is called from within the constructor to initialize the form.
	 * WARNING: Do NOT modify this code. The content of this method is always
	 * regenerated by the Form Editor.
	 */
	@SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
        plainThemePanel1 = new PlainThemePanel();
        cancelButton = new FadeButton();
        okButton = new FadeButton();
        authorizedUserCombo = new JComboBox<>();
        passwordLabel1 = new JLabel();
        passwordLabel2 = new JLabel();
        jScrollPane1 = new JScrollPane();
        remoteReqArea = new JTextArea();
        passwordLabel3 = new JLabel();
        passwordLabel4 = new JLabel();
        headingLabel = new JLabel();

        setApplyTranspenrencyPanel(false);
        setIgnoreEdges(true);
        setThemeKey("F9F9F9");

        tGrayThemeSimplePanel1.setBorder(BorderFactory.createEmptyBorder(7, 7, 7, 7));

        plainThemePanel1.setIgnoreAutoComponentSettings(true);

        cancelButton.setMnemonic('c');
        ResourceBundle bundle = ResourceBundle.getBundle("com/daldevex/salespoint/gui/desktop/UIMessages"); // NOI18N
        cancelButton.setText(bundle.getString("sms.cancel.button")); // NOI18N
        cancelButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        // Both buttons share this panel as listener, and actionPerformed tells them apart by
        // source.
        cancelButton.addActionListener(this);

        okButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/ok16.png"))); // NOI18N
        okButton.setMnemonic('a');
        okButton.setText(bundle.getString("sms.ok.button")); // NOI18N
        okButton.setFont(UIFonts.get("SEGOE_UI_1_13"));
        okButton.addActionListener(this);

        authorizedUserCombo.setFont(UIFonts.get("SEGOE_UI_1_11"));
        authorizedUserCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        passwordLabel1.setFont(UIFonts.get("SEGOE_UI_1_11"));
        passwordLabel1.setText("Choose An Account To Request Access With");

        passwordLabel2.setFont(UIFonts.get("SEGOE_UI_1_11"));
        passwordLabel2.setText("Reason why you need the access");

        jScrollPane1.setBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)));
        // The vertical bar is always shown, so the reason area keeps the same width whether or not
        // its text overflows.
        jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

        remoteReqArea.setColumns(20);
        // Lines wrap at word boundaries, so a long reason grows downward inside the scroll pane
        // instead of sideways.
        remoteReqArea.setLineWrap(true);
        remoteReqArea.setRows(5);
        remoteReqArea.setWrapStyleWord(true);
        jScrollPane1.setViewportView(remoteReqArea);

        passwordLabel3.setFont(UIFonts.get("SEGOE_UI_1_11"));
        passwordLabel3.setText("<html>User must have a registered email with this account and system must be online</html>");

        passwordLabel4.setFont(UIFonts.get("SEGOE_UI_1_11"));
        passwordLabel4.setText("<html>Contact the user and request for a 5-digit code sent to their email. You have 3 minutes max.</html>");

        GroupLayout plainThemePanel1Layout = new GroupLayout(plainThemePanel1);
        plainThemePanel1.setLayout(plainThemePanel1Layout);
        // All fields share one column; the combo and the two note labels ask for at least 299
        // pixels, and the buttons sit at the left with a stretchable gap after them.
        plainThemePanel1Layout.setHorizontalGroup(
            plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(plainThemePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1, GroupLayout.Alignment.TRAILING)
                    .addComponent(authorizedUserCombo, 0, 299, Short.MAX_VALUE)
                    .addComponent(passwordLabel1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(passwordLabel2, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(passwordLabel3, GroupLayout.DEFAULT_SIZE, 299, Short.MAX_VALUE)
                    .addComponent(passwordLabel4, GroupLayout.DEFAULT_SIZE, 299, Short.MAX_VALUE)
                    .addGroup(plainThemePanel1Layout.createSequentialGroup()
                        .addComponent(okButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // Top to bottom: account label, combo, reason label, text area, code note, a stretchable
        // gap, the connectivity note, then the buttons. The gap takes any extra height, so the
        // last note and the buttons stay at the bottom.
        plainThemePanel1Layout.setVerticalGroup(
            plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(plainThemePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(passwordLabel1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(authorizedUserCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(passwordLabel2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(passwordLabel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(passwordLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                    .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        headingLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        headingLabel.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/locked32.png"))); // NOI18N
        headingLabel.setText("Request Remote Authorization");

        // The heading sits directly above the inner form with a 7-pixel gap, and both stretch to
        // the grey panel's width.
        GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(plainThemePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(headingLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(headingLabel)
                .addGap(7, 7, 7)
                .addComponent(plainThemePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The grey panel fills this component in both directions.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }// </editor-fold>                        

    @Override
    public void actionPerformed(ActionEvent evt) {
        // Sources are compared by identity because only these two buttons register this listener.
        if(evt.getSource() == cancelButton){
			cancelButtonActionPerformed(evt);
		}else if (evt.getSource() == okButton) {
			okButtonActionPerformed(evt);
		}
    }
    
    private void okButtonActionPerformed(ActionEvent evt){
    	
    	// With an empty account list getSelectedItem returns null, and that null is passed on to
    	// the operation.
    	UserKeys user = (UserKeys) authorizedUserCombo.getSelectedItem();
    	
    	NiceDialogInteractionManager dialog = new NiceDialogInteractionManager();
    	String authInfo = remoteReqArea.getText();
    	
    	// An empty reason stops here with a notice; no controls are disabled and no request is
    	// made.
    	if(authInfo.isEmpty()){
    		dialog.notifyBeforeClosing("Please include a request remark!");
    		return;
    	}
    	// Disabled so a second request cannot start while the plug runs; each branch of
    	// computeUpdate turns them back on.
    	okButton.setEnabled(false);
    	authorizedUserCombo.setEnabled(false);
    	
    	RequestRemoteAuthOperation authOperation = new RequestRemoteAuthOperation(user, authInfo);
    	SendAuthCodePlug sendPlug = new SendAuthCodePlug(authOperation);
    	// The plug's computeUpdate carries out the request; this handler does not wait for or read
    	// its result.
    	dialog.runProcessAndClose(sendPlug, true);
    }

    /**
     * Requests a remote authorization code and e-mails it to the selected user.
     */
    private class SendAuthCodePlug extends AbstractSpikeActivityPlug {


        /**
         * Operation built from the selected user and reason; it supplies the key to e-mail, the
         * UUID to keep, and the user's name and address.
         */
        private final RequestRemoteAuthOperation authops;

        @Override
        public String getPlugName() {
            return "Remote Auth Manager";
        }

        public SendAuthCodePlug(RequestRemoteAuthOperation authops) {
            this.authops = authops;
        }

        /**
         * Runs the operation, then e-mails the key and updates the panel's controls and flags from
         * the plug, and finishes by marking the plug complete.
         */
        @Override
        public void computeUpdate(SpikeActivityPlugExecutorModel model, int row, int col) throws Exception {
           setStarted(true);
           // Only when operate() returns true are verification stored and the e-mail sent. On
           // false the controls are re-enabled and cancelled stays true.
           boolean exe = authops.operate();
           if(exe){
        	   
        	   // The key goes only into the e-mail body; the panel keeps the UUID, and that UUID
        	   // is what inputAfterSubmit later returns.
        	   String code = authops.getAuthKey();
        	   verification = authops.getAuthUUID();
        	   
        	   setMessage("Contacting user: " +authops.getUser().getFullname());
        	   
        	   HarmonyWebService web = UIContext.get().getHarmonyService();
        	   
        	   SpikeResponseMap resp = web.sendEmail(authops.getUser().getEmailAddress(), "Someone from your office/store has requested authorization to execute "
        	   		+ "a function. Give them this code: "+code +" to grant them a single time access", "Store Harmony Auth");
        	   
        	   System.out.println("Msg resp: "+resp);
        	   // On success the controls are re-enabled so the shared instance is ready for its
        	   // next use, and the form is closed as approved.
        	   if(resp.isSuccess()){
        		   setMessage("Message sent to user. Contact them to obtain an authorization code");
        		   okButton.setEnabled(true);
        		   authorizedUserCombo.setEnabled(true);
        		   // Cleared before the window is hidden, so code that continues once the window
        		   // closes already sees the approval.
        		   QuickRemoteAuthUserLoginPanel.this.cancelled = false;
        		   QuickRemoteAuthUserLoginPanel.this.getParentUI().setVisible(false);
        		   
        	   }else{
        		   // The mail failed: the controls come back for a retry, cancelled stays true,
        		   // and verification already holds the new UUID.
        		   setMessage("Could not connect to contact the user at the moment. Check connectivity or ensure they have a valid email registered");
        		   okButton.setEnabled(true);
            	   authorizedUserCombo.setEnabled(true);
        	   }
        	   
           }else{
        	   okButton.setEnabled(true);
        	   authorizedUserCombo.setEnabled(true);
           }
            removeFromEventView(3);
            setComplete(true);
        }

        @Override
        public ImageIcon getIcon() {
            return ImageResources.get().findImageIcon("unlocked16.png");

        }
    }
    
    /**
     * Marks the form as cancelled and hides the parent; a null parentUI here throws a
     * NullPointerException.
     */
    private void cancelButtonActionPerformed(ActionEvent evt){
    	cancelled = true;
    	parentUI.setVisible(false);
    }

    /**
     * Null until the first successful operate(); afterwards the most recent auth UUID.
     */
    @Override
    public String inputAfterSubmit() {
    	return this.verification;
    }

    @Override
    public boolean cancelAction() {
        return cancelled;
    }

    public void setHeading(String question) {
        
    }

    public void setQuestion(String question) {
        
    }

    @Override
    public void resetPanel() {
        
    }

    @Override
    public Window getParentUI() {
        return parentUI;
    }

    @Override
    public void initResources(String initModel) {
       
    }

    @Override
    public void setParentUI(Window parent) {
       parentUI = parent;
    }

    /**
     * The panel itself is the fadable form body.
     */
    @Override
    public Fadable formPanel() {
        return this;
    }

    public void updateQuestion(String question, String postTest) {
        
    }
    // Variables declaration - do not modify                     
    private JComboBox authorizedUserCombo;
    private FadeButton cancelButton;
    private JLabel headingLabel;
    private JScrollPane jScrollPane1;
    private FadeButton okButton;
    private JLabel passwordLabel1;
    private JLabel passwordLabel2;
    private JLabel passwordLabel3;
    private JLabel passwordLabel4;
    private PlainThemePanel plainThemePanel1;
    private JTextArea remoteReqArea;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    // End of variables declaration                   

}
