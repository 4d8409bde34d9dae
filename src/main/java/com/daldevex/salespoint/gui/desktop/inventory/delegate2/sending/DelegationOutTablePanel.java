/*
 * A Swing panel for assembling an outgoing stock transfer. The user picks a destination shop
 * connection, edits the list of items in a table backed by a GenericInventoryTableModel, and sets
 * pricing and delivery options. The panel registers itself as the listener on its own widgets and
 * routes each event by its source to a private handler. Markup rate and price-swap choices are
 * pushed into a DelegateViewInventoryModelEngine, and the table is then refreshed. The caller must
 * call setModels, setDelops and setParentUI before the user acts, because the handlers use those
 * references directly. After the parent window hides, the caller reads cancelAction,
 * inputAfterSubmit and the option getters to learn what was chosen.
 */
package com.daldevex.salespoint.gui.desktop.inventory.delegate2.sending;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.desktop.tables.context.TableContextTriggerListener;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.key.LINT;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.InputFeedbackListener;
import com.daldevex.salespoint.gui.desktop.components.tables.CellUpdatingListener;
import com.daldevex.salespoint.gui.desktop.components.tables.DefaultHATableContextManager;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryItemPickTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.DelegateViewInventoryModelEngine;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.ComboBoxModel;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

/**
 * The panel implements every listener interface its widgets need, so initComponents can pass
 * `this` to each addXxxListener call. The dispatch methods further down then compare the event
 * source against the component fields to pick a handler.
 */
public class DelegationOutTablePanel<T> extends
		Theme_F9F9F9_HarmonyPanel implements
		DataCapturingComponent<List<ShopItemView>>, ActionListener, CellUpdatingListener, FocusListener, ItemListener, InputFeedbackListener, TableContextTriggerListener<ShopItemView> {


	/**
	 * Shown in trackingNoLabel and used as the last segment of the route number. If it is still
	 * null when a destination is picked, string concatenation writes the text "null" into the
	 * route.
	 */
	private String delegateId;
	/**
	 * Context manager over the item table, built in the constructor. Remove Selected reads the row
	 * it currently points at.
	 */
	private ItemTableController control;
	/**
	 * Set only by setModels. Every table button handler and the focus-lost refresh dereference it,
	 * so setModels must come first.
	 */
	private GenericInventoryTableModel imodel;
	/**
	 * Set only by setDelops. It receives the markup rate from onInputProvided and the swap flag
	 * from the swap checkbox, so it must be set before the user edits either one.
	 */
	private DelegateViewInventoryModelEngine delops;

	public String getDelegateId() {
		return delegateId;
	}

	/**
	 * Updates the tracking label at once. The route label is only rebuilt when the destination
	 * combo fires an action, so set the id before the destination is chosen.
	 */
	public void setDelegateId(String delegateId) {
		this.delegateId = delegateId;
		trackingNoLabel.setText(delegateId);
	}

	 /** Creates new form DelegationOutTablePanel */
	    public DelegationOutTablePanel() {
	        // With no argument the panel is not in display mode, so the OK button keeps its
	        // "Transfer Now" label.
	        this(false);
	    }
	    
	    /**
	     * Display mode only changes the OK button's caption. Validation and the close behaviour
	     * are the same in both modes.
	     */
	    public DelegationOutTablePanel(boolean displayMode) {
	        // Must run before the controller is built, because the controller needs the table,
	        // popup menu and menu item that initComponents creates.
	        initComponents();
	        if(displayMode) {
	        	okButton.setText(L.say("OK", new String[]{""}));
	        }
	        
	        
	        // The controller wraps the table's current JTable together with the popup and its
	        // item. setTriggerListener(this) sends its double-click and Enter events back to
	        // onItemDoubleClicked and onEnterPressed on this panel.
	        control = new DelegationOutTablePanel.ItemTableController(inputTableView.getCurrentTable(), jPopupMenu1, jMenuItem1);
	        control.setTriggerListener(this);
	        control.configure();
	    }
	    
	    public void setDelops(DelegateViewInventoryModelEngine delops) {
			this.delops = delops;
		}

	    
	    /**
	     * Binds the item model to the table, with this panel as the cell-updating listener, and
	     * swaps in the destination model for the combo box. It also makes the markup field report
	     * live typing to onInputProvided. Items placed in the combo model must be ShopConnection
	     * instances, because getDestinationAddress casts the selection.
	     */
	    public void setModels(GenericInventoryTableModel tModel, ComboBoxModel comboModel) {
	    	this.imodel = tModel;
	    	inputTableView.configureTable(true, false, tModel, this);
	    	comboSelectBox.setModel(comboModel);
	    	markupRateField1.monitorRealtimeInput(this);
	    }
	    
	    /**
	     * Context manager for the item table. Its only visible behaviour is logging on
	     * right-click; the selection callbacks have empty bodies, so selecting a row alone
	     * triggers nothing here.
	     */
	    public static class ItemTableController extends DefaultHATableContextManager<ShopItemView> {

	        public ItemTableController(JTable refTable, JPopupMenu nodeContext, JMenuItem nodePointer) {
	            super(refTable, nodeContext, nodePointer);
	        }

			@Override
			protected void onRightClicked(ShopItemView obj, int row, int col) {
				Global.log(this, "Right Clicked");
			}

			@Override
			protected void onSelectionMade(ShopItemView obj) {
			}

			@Override
			protected void onSelectionMade(ShopItemView obj, int row, int col) {
			}

			public void onSelectionCleared() {
			}


	    };
	    
	    
	   

	    /**
	     * All three arguments are ignored. The current value of the markup field is read again and
	     * pushed into delops on every reported input. The table is not refreshed here; that
	     * happens when the field loses focus.
	     */
	    @Override
	    public void onInputProvided(JComponent provider,
	    		Object holdingobject, Object input) {
	    	delops.setMarkupRate(markupRateField1.getDoubleValue());
	    } 
	    
	    
	    /**
	     * Returns null when nothing is selected, which both the OK handler and the route handler
	     * check for. Any selected item that is not a ShopConnection throws a ClassCastException
	     * here.
	     */
	    public ShopConnection getDestinationAddress() {
			return (ShopConnection)comboSelectBox.getSelectedItem();
		}
	    
	    
	    public Double getMarkupRate() {
			return this.markupRateField1.getDoubleValue();
		}
	    
	    
	    /**
	     * swapPricesCheck and zeroCostTransferCheck share buttonGroup1, so at most one of this
	     * getter and getUseZeroCost returns true at any time.
	     */
	    public Boolean getUsePriceSwap() {
			return this.swapPricesCheck.isSelected();
		}
	    
	    /**
	     * Selecting this option deselects price swapping through the shared button group. That
	     * deselection fires the swap item listener, which pushes false into delops.
	     */
	    public Boolean getUseZeroCost() {
			return this.zeroCostTransferCheck.isSelected();
		}
	    
	    public Boolean useCompositions() {
			return addCompositionsCheck.isSelected();
		}
	    
	    public void setBooleanNames(String tag, String label) {
			if(tag.equalsIgnoreCase("1")) {
			}
		}
	    
	    /**
	     * Returns the remarks text exactly as typed, with no trimming or length cut.
	     */
	    public String getTransferRemarks(){
			return this.productRemarksArea.getText();
		}
	    /**
	     * The raw field text. The OK handler checks it only when "Send As Email" is ticked.
	     */
	    public String getEmailAddress() {
			return this.emailAddressField.getText();
		}
	    
	    @Override
	    public void onItemDoubleClicked(ShopItemView obj, int row, int col) {
		}
	    
	    @Override
	    public void onEnterPressed(ShopItemView obj, int row, int col) {

	    }

		/**
		 * Builds a new map on every call, keyed "1" to "7", one key per delivery checkbox. The
		 * keys are fixed here and do not match the components' setName values; for example
		 * transferLocallyCheck is named "1" but is reported under "6". Consumers must use this
		 * map's keys. viaPushCheck starts selected, so key "4" is true until the user changes it.
		 */
		public Map<String, Boolean> getBooleanMap() {
			Map<String, Boolean> imap = new HashMap<String, Boolean>(); 
			imap.put("1", viaExcelFormatCheck.isSelected());
			imap.put("2", viaHarmonyFormatCheck.isSelected());
			imap.put("3", viaEmailCheck.isSelected());
			imap.put("4", viaPushCheck.isSelected());
			imap.put("5", printOutItemsCheck.isSelected());
			
			imap.put("6", transferLocallyCheck.isSelected());
			imap.put("7", sendAsEmailCheck.isSelected());
			return imap;
		}

		@Override
		public void onCellUpdated(Object value, int rowIndex, int columnIndex) {
			
		}

		@Override
		public void onCellUpdating(Object value, int rowIndex, int columnIndex) {
			
		}

	    
	    
	    /** This method is called from within the constructor to
		 * initialize the form.
		 */
	    @SuppressWarnings("unchecked")
		private void initComponents() {

			// Every component is created before any is configured, because the configuration and
			// layout code below refers to many of them in the same pass.
			jSeparator3 = new javax.swing.JSeparator();
			viaEmailCheck = new javax.swing.JCheckBox();
			viaHarmonyFormatCheck = new javax.swing.JCheckBox();
			// The popup and its single item are not placed in any layout. They are handed to the
			// ItemTableController in the constructor.
			jPopupMenu1 = new javax.swing.JPopupMenu();
			jMenuItem1 = new javax.swing.JMenuItem();
			// Used below to make the swap-price and zero-cost checkboxes mutually exclusive.
			buttonGroup1 = new javax.swing.ButtonGroup();
			transferLocallyCheck = new javax.swing.JCheckBox();
			viaPushCheck = new javax.swing.JCheckBox();
			tGrayThemeSimplePanel1 = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
			questionLabel = new javax.swing.JLabel();
			questionLabel1 = new javax.swing.JLabel();
			jToolBar1 = new javax.swing.JToolBar();
			okButton = new FadeButton();
			jSeparator4 = new javax.swing.JToolBar.Separator();
			cancelButton = new FadeButton();
			comboSelectBox = new javax.swing.JComboBox<>();
			jTabbedPane1 = new javax.swing.JTabbedPane();
			tGrayThemeSimplePanel2 = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
			inputTableView = new PlainWhiteEditableTablePanel<>();
			questionLabel2 = new javax.swing.JLabel();
			trackingNoLabel = new javax.swing.JLabel();
			questionLabel3 = new javax.swing.JLabel();
			routeNoLabel = new javax.swing.JLabel();
			tGrayThemeSimplePanel3 = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
			viaExcelFormatCheck = new javax.swing.JCheckBox();
			printOutItemsCheck = new javax.swing.JCheckBox();
			swapPricesCheck = new javax.swing.JCheckBox();
			markupRateField1 = new FadeDecimalTextField();
			shelfLabel12 = new javax.swing.JLabel();
			zeroCostTransferCheck = new javax.swing.JCheckBox();
			sendAsEmailCheck = new javax.swing.JCheckBox();
			emailAddressField = new FadeTextField();
			jLabel6 = new javax.swing.JLabel();
			addCompositionsCheck = new javax.swing.JCheckBox();
			jToolBar3 = new javax.swing.JToolBar();
			addFromInventoryButton = new javax.swing.JButton();
			deleteSelectButton = new javax.swing.JButton();
			removeAllButton = new javax.swing.JButton();
			removeAllButton1 = new javax.swing.JButton();
			productRemarksAreaScroll = new javax.swing.JScrollPane();
			productRemarksArea = new javax.swing.JTextArea();
			questionLabel4 = new javax.swing.JLabel();

			viaEmailCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
			viaEmailCheck.setText("Send Data Via Email (Requires Internet and Another Store Harmony at Destination)");
			// These setName values are component names only. getBooleanMap assigns its own keys,
			// so changing a name here does not change what callers receive.
			viaEmailCheck.setName("3"); // NOI18N
			viaEmailCheck.setOpaque(false);

			viaHarmonyFormatCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
			viaHarmonyFormatCheck.setText("Send Data Via Harmony Format (requires another Store Harmony at Destination)");
			viaHarmonyFormatCheck.setName("2"); // NOI18N
			viaHarmonyFormatCheck.setOpaque(false);

			jMenuItem1.setText("jMenuItem1");
			jPopupMenu1.add(jMenuItem1);

			transferLocallyCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
			transferLocallyCheck.setText("Transfer To Virtual Store Account. This will retain a logical listing within your inventory");
			transferLocallyCheck.setName("1"); // NOI18N
			transferLocallyCheck.setOpaque(false);
			// Routes to transferLocallyCheckActionPerformed through actionPerformed.
			transferLocallyCheck.addActionListener(this);

			viaPushCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
			// Push delivery starts selected, so a caller reading getBooleanMap without user
			// changes gets true for key "4".
			viaPushCheck.setSelected(true);
			viaPushCheck.setText("<html>(Online and Subscribed?) Send Via Data To Store Harmony Online Service (Requires Internet and Subscription Package)</html>");
			viaPushCheck.setName("4"); // NOI18N
			viaPushCheck.setOpaque(false);

			// Panel theming is set before the child panels are laid out. The outer panel is given
			// the "FFFFFF" key.
			setApplyTranspenrencyPanel(false);
			setThemeKey("FFFFFF");
			tGrayThemeSimplePanel1
					.setBorder(javax.swing.BorderFactory.createEmptyBorder(15, 15, 1, 15));

			questionLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
			questionLabel.setIcon(new javax.swing.ImageIcon(
					getClass().getResource("/com/daldevex/harmony/resources/images/files/delegate24.png"))); // NOI18N
			questionLabel.setText("Warehouse to Channel Store Transfer System");
			questionLabel.setBorder(javax.swing.BorderFactory.createEmptyBorder(6, 5, 6, 1));

			questionLabel1.setFont(UIFonts.get("SEGOE_UI_0_11"));
			questionLabel1.setText("Transfer To");

			jToolBar1.setBorder(null);
			jToolBar1.setFloatable(false);
			jToolBar1.setOpaque(false);

			okButton.setIcon(new javax.swing.ImageIcon(
					getClass().getResource("/com/daldevex/harmony/resources/images/files/arrow_left24_green1.png"))); // NOI18N
			okButton.setText("Transfer Now");
			okButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
			okButton.setOpaque(false);
			okButton.addActionListener(this);
			jToolBar1.add(okButton);
			jToolBar1.add(jSeparator4);

			cancelButton.setText("Cancel");
			cancelButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
			cancelButton.setOpaque(false);
			cancelButton.addActionListener(this);
			jToolBar1.add(cancelButton);

			comboSelectBox.setFont(UIFonts.get("SEGOE_UI_1_11"));
			comboSelectBox.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
			// Each selection change fires an action that rebuilds the route label from the license
			// id, the connection's push id and delegateId.
			comboSelectBox.addActionListener(this);

			jTabbedPane1.setFont(UIFonts.get("SEGOE_UI_0_11"));

			questionLabel2.setFont(UIFonts.get("SEGOE_UI_0_11"));
			questionLabel2.setText("Tracking No At Destination");

			trackingNoLabel.setFont(UIFonts.get("SEGOE_UI_1_15"));
			trackingNoLabel.setText("---");

			questionLabel3.setFont(UIFonts.get("SEGOE_UI_0_11"));
			questionLabel3.setText("Route No");

			routeNoLabel.setFont(UIFonts.get("SEGOE_UI_1_15"));
			routeNoLabel.setText("---");

			javax.swing.GroupLayout tGrayThemeSimplePanel2Layout = new javax.swing.GroupLayout(
					tGrayThemeSimplePanel2);
			tGrayThemeSimplePanel2.setLayout(tGrayThemeSimplePanel2Layout);
			tGrayThemeSimplePanel2Layout
					.setHorizontalGroup(tGrayThemeSimplePanel2Layout
							.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
							.addGroup(tGrayThemeSimplePanel2Layout
									.createSequentialGroup().addContainerGap()
									.addGroup(tGrayThemeSimplePanel2Layout
											.createParallelGroup(
													javax.swing.GroupLayout.Alignment.LEADING)
											.addComponent(inputTableView,
													javax.swing.GroupLayout.DEFAULT_SIZE,
													1036, Short.MAX_VALUE)
											.addGroup(tGrayThemeSimplePanel2Layout
													.createSequentialGroup()
													.addComponent(
															questionLabel2,
															javax.swing.GroupLayout.PREFERRED_SIZE,
															154,
															javax.swing.GroupLayout.PREFERRED_SIZE)
													.addPreferredGap(
															javax.swing.LayoutStyle.ComponentPlacement.RELATED)
													.addComponent(
															trackingNoLabel,
															javax.swing.GroupLayout.DEFAULT_SIZE,
															javax.swing.GroupLayout.DEFAULT_SIZE,
															Short.MAX_VALUE)
													.addPreferredGap(
															javax.swing.LayoutStyle.ComponentPlacement.RELATED)
													.addComponent(
															questionLabel3,
															javax.swing.GroupLayout.PREFERRED_SIZE,
															67,
															javax.swing.GroupLayout.PREFERRED_SIZE)
													.addPreferredGap(
															javax.swing.LayoutStyle.ComponentPlacement.RELATED)
													.addComponent(
															routeNoLabel,
															javax.swing.GroupLayout.DEFAULT_SIZE,
															javax.swing.GroupLayout.DEFAULT_SIZE,
															Short.MAX_VALUE)))
									.addContainerGap()));
			tGrayThemeSimplePanel2Layout
					.setVerticalGroup(tGrayThemeSimplePanel2Layout
							.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
							.addGroup(javax.swing.GroupLayout.Alignment.TRAILING,
									tGrayThemeSimplePanel2Layout
											.createSequentialGroup()
											.addContainerGap()
											.addGroup(tGrayThemeSimplePanel2Layout
													.createParallelGroup(
															javax.swing.GroupLayout.Alignment.TRAILING)
													.addGroup(
															tGrayThemeSimplePanel2Layout
																	.createParallelGroup(
																			javax.swing.GroupLayout.Alignment.LEADING,
																			false)
																	.addComponent(
																			questionLabel2,
																			javax.swing.GroupLayout.DEFAULT_SIZE,
																			javax.swing.GroupLayout.DEFAULT_SIZE,
																			Short.MAX_VALUE)
																	.addComponent(
																			trackingNoLabel,
																			javax.swing.GroupLayout.PREFERRED_SIZE,
																			0,
																			Short.MAX_VALUE))
													.addGroup(
															tGrayThemeSimplePanel2Layout
																	.createParallelGroup(
																			javax.swing.GroupLayout.Alignment.LEADING,
																			false)
																	.addComponent(
																			questionLabel3,
																			javax.swing.GroupLayout.DEFAULT_SIZE,
																			javax.swing.GroupLayout.DEFAULT_SIZE,
																			Short.MAX_VALUE)
																	.addComponent(
																			routeNoLabel,
																			javax.swing.GroupLayout.PREFERRED_SIZE,
																			15,
																			javax.swing.GroupLayout.PREFERRED_SIZE)))
											.addPreferredGap(
													javax.swing.LayoutStyle.ComponentPlacement.RELATED)
											.addComponent(inputTableView,
													javax.swing.GroupLayout.DEFAULT_SIZE,
													273, Short.MAX_VALUE)
											.addContainerGap()));

			// The Transfer tab holds the item table and the tracking and route labels above it.
			jTabbedPane1.addTab("Transfer", tGrayThemeSimplePanel2);

			viaExcelFormatCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
			viaExcelFormatCheck.setText("<html>(Offline?) Download Transferred Stock Items into MS-Excel Format for Destination Import</html>");
			viaExcelFormatCheck.setName("1"); // NOI18N
			viaExcelFormatCheck.setOpaque(false);

			printOutItemsCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
			printOutItemsCheck.setText("Print Out All Transferred Stock");
			printOutItemsCheck.setName("1"); // NOI18N
			printOutItemsCheck.setOpaque(false);

			// A ButtonGroup ignores a click that would deselect its selected member. Once either
			// pricing option is chosen, the user can switch between the two but cannot return to
			// having neither.
			buttonGroup1.add(swapPricesCheck);
			swapPricesCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
			swapPricesCheck.setText("Swap Destination Cost Price with Local Selling Price Here at Source");
			swapPricesCheck.setName("1"); // NOI18N
			swapPricesCheck.setOpaque(false);
			// Both an item listener and an action listener are attached. A user click fires both,
			// so setSwapCostPrice and fireTableDataChanged run twice with the same value, for
			// example true then true.
			swapPricesCheck.addItemListener(this);
			swapPricesCheck.addActionListener(this);

			markupRateField1
					.setToolTipText("Exchange Rate at Purchase");
			markupRateField1.setFont(UIFonts.get("SEGOE_UI_1_13"));
			// Losing focus refreshes the table, so rows redraw with the markup rate that
			// onInputProvided has already pushed into delops.
			markupRateField1.addFocusListener(this);
			// The field's action event routes to markupRateField1ActionPerformed. The live value
			// reaches delops through monitorRealtimeInput instead.
			markupRateField1.addActionListener(this);

			shelfLabel12.setDisplayedMnemonic('z');
			shelfLabel12.setFont(UIFonts.get("SEGOE_UI_0_11"));
			shelfLabel12.setHorizontalAlignment(
					javax.swing.SwingConstants.LEFT);
			shelfLabel12.setText("Transfer Selling Pricing markup rate (%)");

			// Shares buttonGroup1 with swapPricesCheck; see the note on swapPricesCheck for how
			// the two interact.
			buttonGroup1.add(zeroCostTransferCheck);
			zeroCostTransferCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
			zeroCostTransferCheck.setText("Transfer at Zero Cost to Destination");
			zeroCostTransferCheck.setName("1"); // NOI18N
			zeroCostTransferCheck.setOpaque(false);
			zeroCostTransferCheck.addItemListener(this);
			zeroCostTransferCheck.addActionListener(this);

			sendAsEmailCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
			sendAsEmailCheck.setText("Send As Email To Destination Officer Email");
			sendAsEmailCheck.setName("1"); // NOI18N
			sendAsEmailCheck.setOpaque(false);

			// The email field gets a solid black line border, unlike the borderless checkboxes.
			emailAddressField.setBorder(javax.swing.BorderFactory
					.createLineBorder(new java.awt.Color(0, 0, 0)));

			jLabel6.setFont(UIFonts.get("SEGOE_UI_1_11"));
			jLabel6.setText("Email Address");

			addCompositionsCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
			addCompositionsCheck.setText("Include Compositions (Compute Needed Raw Materials And Send Along)");
			addCompositionsCheck.setName("1"); // NOI18N
			addCompositionsCheck.setOpaque(false);

			// The Settings tab stacks the pricing options, markup field, compositions option,
			// delivery options and email row in one leading column. A 565-pixel trailing gap keeps
			// them on the left.
			javax.swing.GroupLayout tGrayThemeSimplePanel3Layout = new javax.swing.GroupLayout(
					tGrayThemeSimplePanel3);
			tGrayThemeSimplePanel3.setLayout(tGrayThemeSimplePanel3Layout);
			tGrayThemeSimplePanel3Layout
					.setHorizontalGroup(tGrayThemeSimplePanel3Layout
							.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
							.addGroup(tGrayThemeSimplePanel3Layout
									.createSequentialGroup()
									.addContainerGap()
									.addGroup(
											tGrayThemeSimplePanel3Layout
													.createParallelGroup(
															javax.swing.GroupLayout.Alignment.LEADING)
													.addComponent(addCompositionsCheck)
													.addComponent(zeroCostTransferCheck)
													.addComponent(swapPricesCheck)
													.addComponent(shelfLabel12)
													.addComponent(
															markupRateField1,
															javax.swing.GroupLayout.PREFERRED_SIZE,
															130,
															javax.swing.GroupLayout.PREFERRED_SIZE)
													.addComponent(sendAsEmailCheck)
													.addComponent(
															viaExcelFormatCheck,
															javax.swing.GroupLayout.PREFERRED_SIZE,
															javax.swing.GroupLayout.DEFAULT_SIZE,
															javax.swing.GroupLayout.PREFERRED_SIZE)
													.addComponent(printOutItemsCheck)
													.addGroup(
															tGrayThemeSimplePanel3Layout
																	.createSequentialGroup()
																	.addComponent(
																			jLabel6,
																			javax.swing.GroupLayout.PREFERRED_SIZE,
																			89,
																			javax.swing.GroupLayout.PREFERRED_SIZE)
																	.addPreferredGap(
																			javax.swing.LayoutStyle.ComponentPlacement.RELATED)
																	.addComponent(
																			emailAddressField,
																			javax.swing.GroupLayout.PREFERRED_SIZE,
																			220,
																			javax.swing.GroupLayout.PREFERRED_SIZE)))
									.addContainerGap(565, Short.MAX_VALUE)));
			tGrayThemeSimplePanel3Layout
					.setVerticalGroup(tGrayThemeSimplePanel3Layout
							.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
							.addGroup(tGrayThemeSimplePanel3Layout
									.createSequentialGroup()
									.addContainerGap()
									.addComponent(zeroCostTransferCheck)
									.addPreferredGap(
											javax.swing.LayoutStyle.ComponentPlacement.RELATED)
									.addComponent(swapPricesCheck)
									.addPreferredGap(
											javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
									.addComponent(shelfLabel12)
									.addPreferredGap(
											javax.swing.LayoutStyle.ComponentPlacement.RELATED)
									.addComponent(
											markupRateField1,
											javax.swing.GroupLayout.PREFERRED_SIZE,
											javax.swing.GroupLayout.DEFAULT_SIZE,
											javax.swing.GroupLayout.PREFERRED_SIZE)
									.addPreferredGap(
											javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
									.addComponent(addCompositionsCheck)
									.addPreferredGap(
											javax.swing.LayoutStyle.ComponentPlacement.RELATED, 67,
											Short.MAX_VALUE)
									.addComponent(
											viaExcelFormatCheck,
											javax.swing.GroupLayout.PREFERRED_SIZE,
											javax.swing.GroupLayout.DEFAULT_SIZE,
											javax.swing.GroupLayout.PREFERRED_SIZE)
									.addPreferredGap(
											javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
									.addComponent(printOutItemsCheck)
									.addPreferredGap(
											javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
									.addComponent(sendAsEmailCheck)
									.addPreferredGap(
											javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
									.addGroup(
											tGrayThemeSimplePanel3Layout
													.createParallelGroup(
															javax.swing.GroupLayout.Alignment.BASELINE)
													.addComponent(
															jLabel6,
															javax.swing.GroupLayout.PREFERRED_SIZE,
															23,
															javax.swing.GroupLayout.PREFERRED_SIZE)
													.addComponent(
															emailAddressField,
															javax.swing.GroupLayout.PREFERRED_SIZE,
															23,
															javax.swing.GroupLayout.PREFERRED_SIZE))
									.addGap(10, 10, 10)));

			// The second tab, after "Transfer", so the item list is the one shown first.
			jTabbedPane1.addTab("Settings", tGrayThemeSimplePanel3);

			jToolBar3.setFloatable(false);
			jToolBar3.setOpaque(false);

			// The add button opens the inventory picker dialog through
			// addFromInventoryButtonActionPerformed.
			addFromInventoryButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
			addFromInventoryButton.setIcon(new javax.swing.ImageIcon(
					getClass().getResource("/com/daldevex/harmony/resources/images/files/add16.png"))); // NOI18N
			addFromInventoryButton.setText("Add Stock Items..");
			// The toolbar buttons are not focusable, so clicking them leaves focus where it was.
			// Clicking Add therefore does not blur the markup field or trigger its focus-lost
			// refresh.
			addFromInventoryButton.setFocusable(false);
			addFromInventoryButton.setOpaque(false);
			addFromInventoryButton.addActionListener(this);
			jToolBar3.add(addFromInventoryButton);

			deleteSelectButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
			deleteSelectButton.setIcon(new javax.swing.ImageIcon(
					getClass().getResource("/com/daldevex/harmony/resources/images/files/cancel16.png"))); // NOI18N
			deleteSelectButton.setText("Remove Selected");
			deleteSelectButton.setFocusable(false);
			deleteSelectButton.setOpaque(false);
			deleteSelectButton.addActionListener(this);
			jToolBar3.add(deleteSelectButton);

			// "Clear All" resets invoice values and then cleans up the model.
			removeAllButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
			removeAllButton.setIcon(new javax.swing.ImageIcon(
					getClass().getResource("/com/daldevex/harmony/resources/images/files/back16.png"))); // NOI18N
			removeAllButton.setText("Clear All");
			removeAllButton.setFocusable(false);
			removeAllButton.setOpaque(false);
			removeAllButton.addActionListener(this);
			jToolBar3.add(removeAllButton);

			removeAllButton1.setFont(UIFonts.get("SEGOE_UI_0_11"));
			removeAllButton1.setIcon(new javax.swing.ImageIcon(
					getClass().getResource("/com/daldevex/harmony/resources/images/files/back16.png"))); // NOI18N
			// "Reset All" calls only resetInvoices, unlike "Clear All" which also calls cleanUp.
			removeAllButton1.setText("Reset All");
			removeAllButton1.setFocusable(false);
			removeAllButton1.setOpaque(false);
			removeAllButton1.addActionListener(this);
			jToolBar3.add(removeAllButton1);

			// A wrapping four-row text area; its text is read back unchanged by
			// getTransferRemarks.
			productRemarksArea.setColumns(15);
			productRemarksArea.setFont(UIFonts.get("SEGOE_UI_0_14"));
			productRemarksArea.setLineWrap(true);
			productRemarksArea.setRows(4);
			productRemarksArea.setWrapStyleWord(true);
			productRemarksArea.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
			productRemarksAreaScroll.setViewportView(productRemarksArea);

			questionLabel4.setFont(UIFonts.get("SEGOE_UI_0_11"));
			questionLabel4.setText("Transfer Remarks (Max. 255 char)");

			// The outer layout stacks the heading, the "Transfer To" caption, the combo with the
			// item toolbar beside it, the tabs, the remarks and the OK/Cancel bar.
			javax.swing.GroupLayout tGrayThemeSimplePanel1Layout = new javax.swing.GroupLayout(
					tGrayThemeSimplePanel1);
			tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
			tGrayThemeSimplePanel1Layout
					.setHorizontalGroup(tGrayThemeSimplePanel1Layout
							.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
							.addComponent(questionLabel,
									javax.swing.GroupLayout.Alignment.TRAILING,
									javax.swing.GroupLayout.DEFAULT_SIZE,
									javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
							.addGroup(tGrayThemeSimplePanel1Layout
									.createSequentialGroup().addContainerGap()
									.addGroup(tGrayThemeSimplePanel1Layout
											.createParallelGroup(
													javax.swing.GroupLayout.Alignment.LEADING)
											.addComponent(jTabbedPane1)
											.addGroup(tGrayThemeSimplePanel1Layout
													.createSequentialGroup()
													.addGroup(
															tGrayThemeSimplePanel1Layout
																	.createParallelGroup(
																			javax.swing.GroupLayout.Alignment.LEADING)
																	.addComponent(
																			jToolBar1,
																			javax.swing.GroupLayout.DEFAULT_SIZE,
																			javax.swing.GroupLayout.DEFAULT_SIZE,
																			Short.MAX_VALUE)
																	.addGroup(
																			tGrayThemeSimplePanel1Layout
																					.createSequentialGroup()
																					.addComponent(
																							questionLabel1,
																							javax.swing.GroupLayout.PREFERRED_SIZE,
																							227,
																							javax.swing.GroupLayout.PREFERRED_SIZE)
																					.addGap(0,
																							0,
																							Short.MAX_VALUE))
																	.addGroup(
																			tGrayThemeSimplePanel1Layout
																					.createSequentialGroup()
																					.addComponent(
																							comboSelectBox,
																							javax.swing.GroupLayout.PREFERRED_SIZE,
																							344,
																							javax.swing.GroupLayout.PREFERRED_SIZE)
																					.addPreferredGap(
																							javax.swing.LayoutStyle.ComponentPlacement.RELATED)
																					.addComponent(
																							jToolBar3,
																							javax.swing.GroupLayout.DEFAULT_SIZE,
																							javax.swing.GroupLayout.DEFAULT_SIZE,
																							Short.MAX_VALUE)))
													.addContainerGap()).addComponent(
											productRemarksAreaScroll,
											javax.swing.GroupLayout.Alignment.TRAILING)
											.addComponent(questionLabel4,
													javax.swing.GroupLayout.Alignment.TRAILING,
													javax.swing.GroupLayout.DEFAULT_SIZE,
													javax.swing.GroupLayout.DEFAULT_SIZE,
													Short.MAX_VALUE))));
			tGrayThemeSimplePanel1Layout
					.setVerticalGroup(tGrayThemeSimplePanel1Layout
							.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
							.addGroup(tGrayThemeSimplePanel1Layout
									.createSequentialGroup()
									.addComponent(
											questionLabel,
											javax.swing.GroupLayout.PREFERRED_SIZE,
											24,
											javax.swing.GroupLayout.PREFERRED_SIZE)
									.addPreferredGap(
											javax.swing.LayoutStyle.ComponentPlacement.RELATED)
									.addComponent(questionLabel1)
									.addPreferredGap(
											javax.swing.LayoutStyle.ComponentPlacement.RELATED)
									.addGroup(
											tGrayThemeSimplePanel1Layout
													.createParallelGroup(
															javax.swing.GroupLayout.Alignment.LEADING,
															false)
													.addComponent(
															jToolBar3,
															javax.swing.GroupLayout.PREFERRED_SIZE,
															0,
															Short.MAX_VALUE)
													.addComponent(comboSelectBox))
									.addPreferredGap(
											javax.swing.LayoutStyle.ComponentPlacement.RELATED)
									.addComponent(jTabbedPane1)
									.addPreferredGap(
											javax.swing.LayoutStyle.ComponentPlacement.RELATED)
									.addComponent(questionLabel4)
									.addGap(7, 7, 7)
									.addComponent(
											productRemarksAreaScroll,
											javax.swing.GroupLayout.PREFERRED_SIZE,
											39,
											javax.swing.GroupLayout.PREFERRED_SIZE)
									.addPreferredGap(
											javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
									.addComponent(jToolBar1,
											javax.swing.GroupLayout.PREFERRED_SIZE, 25,
											javax.swing.GroupLayout.PREFERRED_SIZE)
									.addGap(18, 18, 18)));

			// The panel itself holds only tGrayThemeSimplePanel1, stretched in both directions.
			javax.swing.GroupLayout layout = new javax.swing.GroupLayout(
					this);
			this.setLayout(layout);
			layout.setHorizontalGroup(layout.createParallelGroup(
					javax.swing.GroupLayout.Alignment.LEADING).addComponent(
					tGrayThemeSimplePanel1, javax.swing.GroupLayout.DEFAULT_SIZE,
					javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
			layout.setVerticalGroup(layout.createParallelGroup(
					javax.swing.GroupLayout.Alignment.LEADING).addComponent(
					tGrayThemeSimplePanel1, javax.swing.GroupLayout.DEFAULT_SIZE,
					javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
		}

		/**
		 * Sources are compared by reference against the component fields. An event from any other
		 * component falls through every branch and is ignored.
		 */
		@Override
		public void actionPerformed(ActionEvent evt) {
			if (evt.getSource() == okButton) {
				okButtonActionPerformed(evt);
			} else if (evt.getSource() == cancelButton) {
				cancelButtonActionPerformed(evt);
			} else if (evt.getSource() == comboSelectBox) {
				comboSelectBoxActionPerformed(evt);
			} else if (evt.getSource() == swapPricesCheck) {
				swapPricesCheckActionPerformed(evt);
			} else if (evt.getSource() == markupRateField1) {
				markupRateField1ActionPerformed(evt);
			} else if (evt.getSource() == zeroCostTransferCheck) {
				zeroCostTransferCheckActionPerformed(evt);
			} else if (evt.getSource() == addFromInventoryButton) {
				addFromInventoryButtonActionPerformed(evt);
			} else if (evt.getSource() == deleteSelectButton) {
				deleteSelectButtonActionPerformed(evt);
			} else if (evt.getSource() == removeAllButton) {
				removeAllButtonActionPerformed(evt);
			} else if (evt.getSource() == removeAllButton1) {
				removeAllButton1ActionPerformed(evt);
			} else if (evt.getSource() == transferLocallyCheck) {
				transferLocallyCheckActionPerformed(evt);
			}
		}

		/**
		 * Only the markup field registers this panel as a focus listener; other sources are
		 * ignored.
		 */
		@Override
		public void focusGained(FocusEvent evt) {
			if (evt.getSource() == markupRateField1) {
				markupRateField1FocusGained(evt);
			}
		}

		@Override
		public void focusLost(FocusEvent evt) {
			if (evt.getSource() == markupRateField1) {
				markupRateField1FocusLost(evt);
			}
		}

		/**
		 * Item events come only from the two button-group checkboxes. They fire on both selection
		 * and deselection.
		 */
		@Override
		public void itemStateChanged(ItemEvent evt) {
			if (evt.getSource() == swapPricesCheck) {
				swapPricesCheckItemStateChanged(evt);
			} else if (evt.getSource() == zeroCostTransferCheck) {
				zeroCostTransferCheckItemStateChanged(evt);
			}
		}

		/**
		 * Checks run in a fixed order and the first failure shows an alert and returns with the
		 * window left open: destination, email, same-store, then each item, then user
		 * confirmation. Only when all of them pass is cancelled cleared and the parent hidden.
		 */
		private void okButtonActionPerformed(ActionEvent evt) {
			ShopConnection connection = this.getDestinationAddress();
			if(connection == null) {
				NiceDialogInteractionManager.alertInfo(L.say("Invalid Destination Address", new String[]{""}));
				return;
			}
			
			if(this.sendAsEmailCheck.isSelected()) {
				// The empty check runs first; any non-empty text is then passed to containsEmails,
				// and a false result is rejected.
				if(this.emailAddressField.getText().isEmpty() || (!CommonDataUtils.containsEmails(this.emailAddressField.getText()))) {
					NiceDialogInteractionManager.alertInfo(L.say("Invalid Email Address To Send To", new String[]{""}));
					return;
				}
			}
			
			// The local store id comes from the license held by UIContext. The same call is
			// repeated in the route handler.
			LINT license = UIContext.get().getLicense();
			String itemStoreid = license.getDataExId();
			System.out.println("ITEM SOURCE ID: " + itemStoreid);
			System.out.println("ITEM DEST ID: " + connection.getVirtualStoreId());
			 
			// Refuse transfers addressed to this same store
			if(itemStoreid != null && connection.getVirtualStoreId()  .equalsIgnoreCase(itemStoreid)) {
				NiceDialogInteractionManager.alertInfo(L.say("Transfer failed preverification test because transfer is being sent to same store address code", new String[]{""}));
				return;
			}
			
			// The same list the caller later gets from inputAfterSubmit is checked here, so the
			// checks cover exactly what will be sent.
			List<ShopItemView> viewList = inputAfterSubmit();
			for (ShopItemView view : viewList) {
				
				
				// Service items carry no stock, so they skip all quantity checks.
				if (!view.isServices()) {
					
					       // Both values are Double and are unboxed by the comparisons below, so a
					       // null in either throws a NullPointerException. For example, available
					       // 5 and send 8 fails the third check; available 0 fails the first; send
					       // 0 fails the second.
					       Double qtyReduced = view.getInvoiceVolume();
					       Double currentCount = view.getVolumeBasedOnFlowReport();
					       

				       if(currentCount <= 0) {
				    	   NiceDialogInteractionManager.alertInfo(L.say("#1 failed preverification test because available count is more than qty to send", new String[]{view.getItemDescription()}));
				    	   return;
				       }
					      
					       if(qtyReduced <= 0) {
					    	   NiceDialogInteractionManager.alertInfo(L.say("#1 failed preverification test because send quantity is equal to or less than zero", new String[]{view.getItemDescription()}));
					    	   return;
					       }
					       
					       if (currentCount < qtyReduced) {
								NiceDialogInteractionManager.alertInfo(L.say("#1 failed preverification test and operation has been cancelled", new String[]{view.getItemDescription()}));
								return;
							}
					}
			}

			// The question names the destination shop and address. Answering no leaves the window
			// open and cancelled unchanged.
			boolean send = NiceDialogInteractionManager.askQuestion(L.say("Send Delegates To #1, #2", new String[]{connection.getShopName(),connection.getShopAddress()}));
			if (!send)
				return;
			
			// This is the only place cancelled becomes false. parentUI must have been set through
			// setParentUI or this line throws.
			cancelled = false;
			parentUI.setVisible(false);
		}

		private void cancelButtonActionPerformed(ActionEvent evt) {
			// Sets cancelled back to true, so a cancel after an earlier aborted attempt still
			// reports cancellation.
			cancelled = true;
			parentUI.setVisible(false);
		}

		/**
		 * The route is built as localId-pushId-delegateId, for example "S1" + "P7" + "D42" gives
		 * "S1-P7-D42". With no selection the method returns early and the label keeps its previous
		 * text.
		 */
		private void comboSelectBoxActionPerformed(ActionEvent evt) {
			ShopConnection connection = this.getDestinationAddress(); 
			if(connection == null) {
				return;
			}
			
			String route = UIContext.get().getLicense().getDataExId() + "-" + connection.getStorePushId() + "-" + delegateId;
			routeNoLabel.setText(route);
		}

		private void markupRateField1FocusGained(FocusEvent evt) {
		}

		/**
		 * This redraw is what makes a new markup rate visible in the table. Typing alone only
		 * updates delops.
		 */
		private void markupRateField1FocusLost(FocusEvent evt) {
			imodel.fireTableDataChanged();
		}

		private void markupRateField1ActionPerformed(ActionEvent evt) {

		}

		/**
		 * The event argument is not read, so the action handler can call this with null.
		 */
		private void swapPricesCheckItemStateChanged(ItemEvent evt) {
			this.delops.setSwapCostPrice(this.swapPricesCheck.isSelected());
			imodel.fireTableDataChanged();
		}

		/**
		 * Repeats the item-state work on click, so the delops flag and the table match the
		 * checkbox even on an action-only event.
		 */
		private void swapPricesCheckActionPerformed(ActionEvent evt) {
			swapPricesCheckItemStateChanged(null);

		}

		/**
		 * Opens the picker in a 900 by 450 dialog and waits for its result. The raw cast assumes
		 * the picker returns ShopItemView entries. A null result adds nothing.
		 */
		private void addFromInventoryButtonActionPerformed(ActionEvent evt) {
			 NiceDialogInteractionManager ops = new NiceDialogInteractionManager<>();
			InventoryItemPickTablePanel picker = new InventoryItemPickTablePanel();
			List<ShopItemView> viewList = (List) ops.takeInputBeforeContinue(picker, 900,450);
			Global.log(this, viewList);
			if(viewList != null) {
				this.imodel.addItemsToList(viewList);
			}
		}

		private void deleteSelectButtonActionPerformed(ActionEvent evt) {
			// The controller's present object is the row it currently tracks. With no row, null is
			// returned and nothing is deleted.
			ShopItemView  view = control.getPresentObject();
			if(view != null) {
				imodel.deleteEntry(view);
			}
			
		}

		private void removeAllButtonActionPerformed(ActionEvent evt) {
			// Invoice values are reset before cleanUp runs on the model.
			imodel.resetInvoices();
			imodel.cleanUp();
		}

		private void removeAllButton1ActionPerformed(ActionEvent evt) {
			imodel.resetInvoices();
			
		}

		private void zeroCostTransferCheckItemStateChanged(ItemEvent evt) {

		}

		private void zeroCostTransferCheckActionPerformed(ActionEvent evt) {

		}

		private void transferLocallyCheckActionPerformed(ActionEvent evt) {

		}

		/**
		 * Component fields created and wired by initComponents.
		 */
		private javax.swing.JCheckBox addCompositionsCheck;
		private javax.swing.JButton addFromInventoryButton;
		private javax.swing.ButtonGroup buttonGroup1;
		private FadeButton cancelButton;
		private javax.swing.JComboBox comboSelectBox;
		private javax.swing.JButton deleteSelectButton;
		private FadeTextField emailAddressField;
		private PlainWhiteEditableTablePanel inputTableView;
		private javax.swing.JLabel jLabel6;
		private javax.swing.JMenuItem jMenuItem1;
		private javax.swing.JPopupMenu jPopupMenu1;
		private javax.swing.JSeparator jSeparator3;
		private javax.swing.JToolBar.Separator jSeparator4;
		private javax.swing.JTabbedPane jTabbedPane1;
		private javax.swing.JToolBar jToolBar1;
		private javax.swing.JToolBar jToolBar3;
		private FadeDecimalTextField markupRateField1;
		private FadeButton okButton;
		private javax.swing.JCheckBox printOutItemsCheck;
		private javax.swing.JTextArea productRemarksArea;
		private javax.swing.JScrollPane productRemarksAreaScroll;
		private javax.swing.JLabel questionLabel;
		private javax.swing.JLabel questionLabel1;
		private javax.swing.JLabel questionLabel2;
		private javax.swing.JLabel questionLabel3;
		private javax.swing.JLabel questionLabel4;
		private javax.swing.JButton removeAllButton;
		private javax.swing.JButton removeAllButton1;
		private javax.swing.JLabel routeNoLabel;
		private javax.swing.JCheckBox sendAsEmailCheck;
		private javax.swing.JLabel shelfLabel12;
		private javax.swing.JCheckBox swapPricesCheck;
		private com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel tGrayThemeSimplePanel1;
		private com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel tGrayThemeSimplePanel2;
		private com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel tGrayThemeSimplePanel3;
		private javax.swing.JLabel trackingNoLabel;
		private javax.swing.JCheckBox transferLocallyCheck;
		private javax.swing.JCheckBox viaEmailCheck;
		private javax.swing.JCheckBox viaExcelFormatCheck;
		private javax.swing.JCheckBox viaHarmonyFormatCheck;
		private javax.swing.JCheckBox viaPushCheck;
		private javax.swing.JCheckBox zeroCostTransferCheck;

		/**
		 * Reads the model's current list each time it is called, so it reflects edits made after
		 * submission. It throws if setModels was never called.
		 */
		@Override
		public List<ShopItemView> inputAfterSubmit() {
			return imodel.getCurrentItemList();
		}

		/**
		 * Starts true and becomes false only when the OK path completes. Any other way of closing
		 * the window reports a cancel.
		 */
		private boolean cancelled = true;
		/**
		 * The window hidden by OK and Cancel; supplied by setParentUI.
		 */
		private Window parentUI;

		/**
		 * The caller checks this after the window hides to decide whether to act on
		 * inputAfterSubmit.
		 */
		@Override
		public boolean cancelAction() {
			return cancelled;
		}

		@Override
		public void resetPanel() {

		}

		@Override
		public void initResources(List<ShopItemView> initModel) {

		}

		/**
		 * Must be called before OK or Cancel, because both call setVisible on this window.
		 */
		@Override
		public void setParentUI(Window window) {
			this.parentUI = window;

		}

		/**
		 * The panel itself is returned as the Fadable form shown by the dialog machinery.
		 */
		@Override
		public Fadable formPanel() {
			return this;
		}

		/**
		 * The combo caption is wrapped in an HTML paragraph so long text can wrap inside the
		 * label. Only the second argument is displayed.
		 */
		public void setQuestion(String q4Table, String q4Combo) {
			questionLabel1.setText("<html><p>" + q4Combo + "</p></html>");
			
		}
}
