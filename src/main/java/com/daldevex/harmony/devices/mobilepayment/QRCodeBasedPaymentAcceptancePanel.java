/*
 * Shows a Swing terminal that collects payments scanned from QR codes during a sale and keeps
 * running totals against the sale's balance. setDetails must run before any capture arrives or any
 * table event fires: it stores the balance, builds the table model from the given tracks and the
 * Accept button, and registers the panel as that model's listener. Each captured token reaches
 * onCodeCaptured, becomes an unconfirmed PaymentTrack on the Swing event thread, and is added to
 * the model, while tableChanged recomputes the totals labels from the model's confirmed sum.
 * Accept and Cancel record the outcome in cancelled, close the capture session on a background
 * thread and hide the host window. The host then reads cancelAction and inputAfterSubmit.
 */
package com.daldevex.harmony.devices.mobilepayment;

import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.money.Money;
import com.daldevex.data.utils.sound.SoundWavePlayer;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton;
import com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedGreyPanel;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;

import ha.lang.L;

import java.awt.Color;
import java.awt.Image;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JSeparator;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

public class QRCodeBasedPaymentAcceptancePanel extends RoundedGreyPanel implements DataCapturingComponent < List<PaymentTrack> >, QRCodeTokenCaptureListener,
        TableModelListener {
	/**
	 * Set through setCaptureControl and possibly never set, which is why both button handlers
	 * check it for null before closing the session.
	 */
	private QRCodeCaptureControl control;   
    private QRCodeAcceptanceTerminalModel model;
    /**
     * Sale balance passed to setDetails; tableChanged subtracts the confirmed payments from it.
     */
    private Long salesBalanceValue;
    private MobilePaySettings mpay;
    private JLabel camViews;
    private FadeButton cancelButton;
    private PlainWhiteEditableTablePanel checkListView;
    private JLabel currentBalanceLabel;
    private JLabel headerLabel;
    private JLabel jLabel1;
    private JLabel jLabel4;
    private JToolBar.Separator jSeparator2;
    private JSeparator jSeparator3;
    private JSeparator jSeparator4;
    private JSeparator jSeparator5;
    private JToolBar jToolBar1;
    private FadeButton okButton;
    private JLabel paymentsReceivedLabel;
    private PlainThemePanel plainThemePanel1;
    private JLabel salesBalanceLabel;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel2;
    private FadeButton trackPaymentButton;
    
    /**
     * Left at false until a button is pressed; Accept sets it to false and Cancel sets it to true,
     * and cancelAction reports it.
     */
    private boolean cancelled;
    
    /**
     * Both button handlers call setVisible on this window, so setParentUI must have supplied it
     * before either button can be pressed.
     */
    Window parentUI;
    
    /**
     * Creates new form QRCodeBasedPaymentAcceptancePanel
     */
    public QRCodeBasedPaymentAcceptancePanel() {
        initComponents();
        // Clears the "---" placeholder that initComponents puts in the preview label, so the
        // preview stays blank until the first frame arrives.
        camViews.setText("");
    }
    
    /**
     * @param control the capture control whose session is closed when this panel is dismissed
     */
    @Override
    public void setCaptureControl(QRCodeCaptureControl control) {
    	this.control=control;
    }
    
    @Override
    public void updateCaptureView(BufferedImage myImage){
    	// Both target sizes are fixed, so every frame is stretched to 100x100 whatever its aspect
    	// ratio; SCALE_FAST favours speed over quality for a live preview.
    	camViews.setIcon(new ImageIcon(myImage.getScaledInstance(100, 100, Image.SCALE_FAST )));
    }
    
    /**
     * Payment Track created from a Token captured from LIVE Camera Scan
     */
    @Override
    public void onCodeCaptured(final KobobitToken tk, String transaction, Date time) {
    	
    	// Defers all work to the Swing event thread, whichever thread delivers the capture, so the
    	// model update and any error dialog happen there.
    	SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				try {
					// Reads the merchant public key from the data binder, with an empty default,
					// and uses it to encrypt the token's note in protocol form; the encrypted text
					// is stored below as the payment type info.
					String merchantPubKey = HADataBinder.get("merchant.pub.key", "");
					KobobitPublicKey kkeys=new KobobitPublicKey(merchantPubKey);
					String claimForm = kkeys.encryptWithPubKey(tk.getNoteProtocolFormat());
					
					PaymentTrack payment = new PaymentTrack();
					payment.setPaymentTypeId(tk.getNoteKey());
					// The token amount is used both as the valid amount and as the actual value of
					// the track.
					payment.setAmountValid(tk.getAmount());
					// New tracks start unconfirmed and open, and wait for validity until the
					// token's expiry date.
					payment.setConfirmed(false);
					// Takes the first entry that filterGsmFromDump returns for the token root; if
					// that list is empty, get(0) throws and the catch below reports the error
					// without adding a row.
					payment.setCustomerId(CommonDataUtils.filterGsmFromDump(tk.getRoot()).get(0));
					payment.setActualValue(tk.getAmount());
					payment.setClosed(false);
					payment.setCurr(tk.getCurr());
					payment.setPaymentType(PaymentMethod.KOBOBIT);
					payment.setWaitForValidity(true);
					payment.setValidityDate(tk.getExpireAsDate());
					// Each of the three timestamps comes from its own new Date(), so they can
					// differ by a few milliseconds.
					payment.setLodgementDate(new Date());
					payment.setLodgementTime(new Date());
					payment.setLastUpdatedTime(new Date());
					payment.setLodgmentBankId("kobobit");
					payment.setPaymentTypeInfo(claimForm);
					payment.setRemarks("Processing...");
					// Relies on setDetails having created the model; a capture before that throws
					// here and goes to the catch.
					model.addTracks(payment);
				} catch (Exception e) {
					Logger.getLogger(QRCodeBasedPaymentAcceptancePanel.class.getName()).log(Level.SEVERE,
							"Captured payment token could not be recorded", e);
					JOptionPane.showMessageDialog(QRCodeBasedPaymentAcceptancePanel.this,
							"The scanned payment could not be recorded: " + e.getMessage(),
							"Mobile Payment Capture Terminal", JOptionPane.ERROR_MESSAGE);
				}
			}        	
        }); 
    }
    
    @Override
    public void tableChanged(TableModelEvent e){
    	// Worked example: a sales balance of 10000 with 2500 confirmed shows 2500 received and
    	// 7500 after payments; #1 is filled with the currency name and #2 with the formatted
    	// amount.
    	Long totalConfirmed = model.getTotalConfirmedPayments();
    	Money currency= UIContext.get().getSalesCurrency();
    	paymentsReceivedLabel.setText(L.say("Total Payments Received: #1#2",
        		new String[]{currency.getName(),
        	CommonMathsUtil.formatToOrdinaryViewable(totalConfirmed)
    	}));
    	// The result is not clamped, so confirmed payments above the balance show a negative
    	// figure; for example, 5000 - 6000 gives -1000.
    	Long balanceAfterPayment = salesBalanceValue - totalConfirmed.longValue();
    	currentBalanceLabel.setText( L.say("Total Balance After Payments: #1#2",
                new String[]{currency.getName(),
                	CommonMathsUtil.formatToOrdinaryViewable(balanceAfterPayment)
            	}));
    }

    /**
     * Must be called before the panel is used, because both tableChanged and onCodeCaptured depend
     * on the model and balance set here.
     */
    public void setDetails(final List<PaymentTrack> eCardPayTracks, Long balance, final MobilePaySettings mpay,
    		final NiceDialogInteractionManager ops){
        salesBalanceValue = balance;
        Money currency=UIContext.get().getSalesCurrency();
        
        // Formats the sale balance the same way tableChanged formats its totals: currency name,
        // then the amount.
        salesBalanceLabel.setText(L.say("Sales Transaction Balance: #1#2",new String[]{ currency.getName(),CommonMathsUtil.formatToOrdinaryViewable(balance)}));
        
        this.mpay = mpay;
        // The model gets the Accept button, which starts disabled, so enabling it is left to the
        // model.
        model = new QRCodeAcceptanceTerminalModel(eCardPayTracks, okButton);
        checkListView.configureTable(true,false,model);
        // The listener is registered after salesBalanceValue is set above, so the first
        // tableChanged already has the balance to subtract from.
        model.addTableModelListener(this);
    }
    
    private void initComponents() {

    	trackPaymentButton = new FadeButton();
        plainThemePanel1 = new PlainThemePanel();
        jSeparator4 = new JSeparator();
        tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
        headerLabel = new JLabel();
        tGrayThemeSimplePanel2 = new TGrayThemeSimplePanel();
        checkListView = new PlainWhiteEditableTablePanel<>();
        jLabel4 = new JLabel();
        salesBalanceLabel = new JLabel();
        paymentsReceivedLabel = new JLabel();
        currentBalanceLabel = new JLabel();
        jLabel1 = new JLabel();
        jSeparator3 = new JSeparator();
        camViews = new JLabel();
        jSeparator5 = new JSeparator();
        jToolBar1 = new JToolBar();
        okButton = new FadeButton();
        jSeparator2 = new JToolBar.Separator();
        cancelButton = new FadeButton();

        // Configures the Verify All button with its icon and font and routes its clicks to
        // trackPaymentButtonActionPerformed.
        trackPaymentButton.setIcon(
                new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/trackpay24.png")));
        trackPaymentButton.setText("Verify All");
        trackPaymentButton.setFont(UIFonts.get("SEGOE_UI_1_14")); // NOI18N
        trackPaymentButton.setOpaque(false);
        trackPaymentButton.addActionListener(new ActionListener() {
            @Override
			public void actionPerformed(ActionEvent evt) {
                trackPaymentButtonActionPerformed(evt);
            }
        });

        GroupLayout plainThemePanel1Layout = new GroupLayout(plainThemePanel1);
        plainThemePanel1.setLayout(plainThemePanel1Layout);
        plainThemePanel1Layout.setHorizontalGroup(
            plainThemePanel1Layout.createParallelGroup(Alignment.LEADING)
                .addGap(0, 133, Short.MAX_VALUE)
        );
        plainThemePanel1Layout.setVerticalGroup(
            plainThemePanel1Layout.createParallelGroup(Alignment.LEADING)
                .addGap(0, 112, Short.MAX_VALUE)
        );

        setMode("shadow");

        headerLabel.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        headerLabel.setIcon(
                new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/mobile16.png")));
        headerLabel.setText("Mobile Payment Capture Terminal");
        headerLabel.setBorder(BorderFactory.createEmptyBorder(5, 5, 1, 1));

        jLabel4.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        jLabel4.setText("Captured Payments Information Table");

        salesBalanceLabel.setFont(UIFonts.get("SEGOE_UI_1_14")); // NOI18N
        salesBalanceLabel.setText("Sales Transaction Balance: ");

        paymentsReceivedLabel.setFont(UIFonts.get("SEGOE_UI_1_14")); // NOI18N
        paymentsReceivedLabel.setText("Total Payments Received: 0.00");

        currentBalanceLabel.setFont(UIFonts.get("SEGOE_UI_1_14")); // NOI18N
        currentBalanceLabel.setText("Total Balance After Payments: 0.00");

        jLabel1.setText("<html><b>Please Note:</b> Value above already received into your Merchant Account</html>");

        jSeparator3.setOrientation(SwingConstants.VERTICAL);

        camViews.setHorizontalAlignment(SwingConstants.CENTER);
        camViews.setText("---");
        camViews.setVerticalAlignment(SwingConstants.TOP);
        camViews.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)),
                BorderFactory.createEmptyBorder(5, 5, 5, 5)));
        camViews.setHorizontalTextPosition(SwingConstants.CENTER);

        // Lays out the table label and table at the top, with the camera preview and separators
        // beside the balance, received, note and after-payment labels below.
        GroupLayout tGrayThemeSimplePanel2Layout = new GroupLayout(tGrayThemeSimplePanel2);
        tGrayThemeSimplePanel2.setLayout(tGrayThemeSimplePanel2Layout);
        tGrayThemeSimplePanel2Layout.setHorizontalGroup(
            tGrayThemeSimplePanel2Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(tGrayThemeSimplePanel2Layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(tGrayThemeSimplePanel2Layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(jLabel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(tGrayThemeSimplePanel2Layout.createSequentialGroup()
                            .addGroup(tGrayThemeSimplePanel2Layout.createParallelGroup(Alignment.LEADING)
                                .addComponent(jSeparator5)
                                .addComponent(camViews, GroupLayout.PREFERRED_SIZE, 109, GroupLayout.PREFERRED_SIZE))
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(jSeparator3, GroupLayout.PREFERRED_SIZE, 11, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(ComponentPlacement.UNRELATED)
                            .addGroup(tGrayThemeSimplePanel2Layout.createParallelGroup(Alignment.LEADING, false)
                                .addComponent(paymentsReceivedLabel, GroupLayout.PREFERRED_SIZE, 402, GroupLayout.PREFERRED_SIZE)
                                .addComponent(currentBalanceLabel, GroupLayout.PREFERRED_SIZE, 402, GroupLayout.PREFERRED_SIZE)
                                .addComponent(salesBalanceLabel, GroupLayout.PREFERRED_SIZE, 402, GroupLayout.PREFERRED_SIZE)
                                .addGroup(tGrayThemeSimplePanel2Layout.createSequentialGroup()
                                    .addGap(10, 10, 10)
                                    .addComponent(jLabel1)))))
                    .addContainerGap())
                .addGroup(tGrayThemeSimplePanel2Layout.createSequentialGroup()
                    .addComponent(checkListView, GroupLayout.PREFERRED_SIZE, 299, GroupLayout.PREFERRED_SIZE)
                    .addGap(0, 0, Short.MAX_VALUE))
        );
        tGrayThemeSimplePanel2Layout.setVerticalGroup(
            tGrayThemeSimplePanel2Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(tGrayThemeSimplePanel2Layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(jLabel4)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(checkListView, GroupLayout.PREFERRED_SIZE, 163, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED, 110, Short.MAX_VALUE)
                    .addGroup(tGrayThemeSimplePanel2Layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(tGrayThemeSimplePanel2Layout.createSequentialGroup()
                            .addComponent(salesBalanceLabel)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(paymentsReceivedLabel)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(currentBalanceLabel))
                        .addGroup(tGrayThemeSimplePanel2Layout.createParallelGroup(Alignment.TRAILING, false)
                            .addGroup(tGrayThemeSimplePanel2Layout.createSequentialGroup()
                                .addComponent(camViews, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(jSeparator5, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE))
                            .addComponent(jSeparator3, GroupLayout.PREFERRED_SIZE, 112, GroupLayout.PREFERRED_SIZE)))
                    .addContainerGap())
        );

        // A fixed, transparent toolbar holds Accept and Cancel at the bottom of the panel.
        jToolBar1.setFloatable(false);
        jToolBar1.setOpaque(false);

        okButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/tick24.png")));
        okButton.setText("Accept All");
        // Starts disabled; only the model created in setDetails holds a reference that can enable
        // it.
        okButton.setEnabled(false);
        okButton.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        okButton.setOpaque(false);
        okButton.addActionListener(new ActionListener() {
            @Override
			public void actionPerformed(ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(okButton);
        jToolBar1.add(jSeparator2);

        cancelButton.setText("Cancel");
        cancelButton.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        cancelButton.setOpaque(false);
        cancelButton.addActionListener(new ActionListener() {
            @Override
			public void actionPerformed(ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(cancelButton);

        // Stacks the header, the content panel and a 28-pixel toolbar vertically; the outer layout
        // then makes this panel fill the whole component.
        GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(Alignment.TRAILING, tGrayThemeSimplePanel1Layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.TRAILING)
                        .addComponent(jToolBar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(tGrayThemeSimplePanel2, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addContainerGap())
                .addComponent(headerLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
            tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                    .addComponent(headerLabel)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(tGrayThemeSimplePanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap())
        );

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }

    /**
     * The sound and the session close run on a new thread so the event thread is not held up by
     * them; the flag and the hide run at once.
     */
    private void okButtonActionPerformed(ActionEvent evt) {
       Runnable run = new Runnable(){
			@Override
			public void run() {
				new SoundWavePlayer("coinswave.wav").playSound();
				if(control!=null)
		    		control.closeCaptureSession();
			}
        };
        // The thread is started before the window is hidden, so closing the session may still be
        // in progress after the panel disappears.
        new Thread(run).start();
        cancelled=false;
        parentUI.setVisible(false);
    }

    /**
     * Same as Accept but without the sound and with cancelled set to true, so the host treats the
     * dialog as abandoned.
     */
    private void cancelButtonActionPerformed(ActionEvent evt) {
        Runnable run = new Runnable(){
			@Override
			public void run() {
				if(control!=null)
		    		control.closeCaptureSession();
			}
        };
        new Thread(run).start();
    	cancelled=true;
    	parentUI.setVisible(false);
    }

    private void trackPaymentButtonActionPerformed(ActionEvent evt) {
    }

	@Override
	public List<PaymentTrack> inputAfterSubmit() {
		// Returns only the tracks the model counts as confirmed, not every captured row.
		return model.getConfirmedTracks();
	}

	@Override
	public boolean cancelAction() {
		// The host checks this to decide whether to read inputAfterSubmit.
		return cancelled;
	}

	@Override
	public void resetPanel() {
	}

	@Override
	public void initResources(List<PaymentTrack> initModel) {
	}

	@Override
	public void setParentUI(Window parent) {
		// Stores the window that both buttons hide when they are pressed.
		parentUI = parent;
	}
}
