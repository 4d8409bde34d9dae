/*
 * Builds a Swing form for changing properties across a batch of shop items at once and hands the
 * chosen values back through plain getters. initComponents creates every control, gives it a font,
 * a default choice and listeners, and lays them all out inside one gray themed panel that fills
 * this panel. The getters read the controls live, with no copying, parsing or validation, so each
 * returns whatever its control holds at the moment it is called. The OK and Cancel buttons set the
 * inherited cancelled state and close, and inputAfterSubmit reports that outcome as a Boolean. A
 * few listeners couple controls: choosing an expiry date clears Never Expires, Never Expires locks
 * or unlocks the date picker, and the manufacturer barcode check unlocks the batch number field.
 */
package com.daldevex.salespoint.gui.desktop.inventory.forms;

import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.AutoCompleteListDialog;
import com.daldevex.salespoint.gui.desktop.components.inputs.EmbeddedDateRangeInputField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeComboBox;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.michaelbaranov.microba.calendar.DatePicker;
import com.michaelbaranov.microba.common.CommitEvent;
import com.michaelbaranov.microba.common.CommitListener;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;

/**
 * Panel that is also a DataCapturingComponent<Boolean>. The Boolean it yields only tells whether
 * the user confirmed; the field values themselves are pulled one by one through the getters below.
 * Most getters hand back raw text or raw selection state, so parsing and blank checks are left to
 * the caller.
 */
public class GroupModifyItemPropertiesFormPanel extends Theme_F9F9F9_HarmonyPanel implements
      DataCapturingComponent<Boolean> {

   public boolean arrivalDateChanged;
   public boolean expireDateChanged;
   public boolean vatInfoChanged;
   public boolean taxableChanged;
   public boolean costVatChanged;
   public boolean priceVatChanged;
   public boolean neverExpireChange;
   public boolean dontSellIfExpiredChange;
   public boolean alertVolumeChanged;
   public boolean comesInCartonChanged;
   public boolean sellsInCartonChanged;
   public boolean qtyPerCartonChanged;
   private JCheckBox adjustExpiryDateCheck;
   private ButtonGroup barcodeTypeGroup;
   private FadeIntTextField bulkCartonQtyField;
   private ButtonGroup buttonGroup1;
   private JButton cancelButton;
   private JCheckBox dormantItemCheck;
   private JCheckBox enableExactVolumeDiscountMatchCheck;
   private FadeComboBox enablePreOrderCombo;
   private JCheckBox enableSellingBelowCheck;
   private EmbeddedDateRangeInputField expireAlertDateRangeField;
   private DatePicker expireDateField;
   private JCheckBox expireDurationAlertCheck;
   private JCheckBox internalBarcodeCheck;
   private FadeTextField itemBatchNoField;
   private JLabel jLabel1;
   private JLabel jLabel2;
   private JLabel jLabel3;
   private JLabel jLabel4;
   private JLabel jLabel6;
   private JLabel jLabel7;
   private JToolBar jToolBar1;
   private JCheckBox manuBarcodeCheck;
   private FadeComboBox measureUnitsCombo;
   private JCheckBox neverExpireCheck;
   private JButton okButton;
   private PlainThemePanel plainThemePanel3;
   private JLabel qtyLabel1;
   private JLabel qtyLabel4;
   private JLabel qtyLabel5;
   private JLabel qtyLabel6;
   private JLabel qtyLabel7;
   private JLabel questionLabel;
   private FadeTextField reOrderLevelField;
   private UpperCaseFadeTextField replacementField;
   private FadeComboBox shelfLocationCombo;
   private FadeComboBox stockTypeUnitsCombo;
   private FadeTextField styleCodeField;
   private FadeTextField supplierEmailField;
   private TGrayThemeSimplePanel tGrayThemeSimplePanel1;
   private UpperCaseFadeTextField toReplaceWordField;

   /**
    * Both constructors run the same initComponents, so every control starts with the defaults set
    * there whichever constructor a caller uses.
    */
   public GroupModifyItemPropertiesFormPanel(ShopItemView iview) {
      initComponents();
   }

   public GroupModifyItemPropertiesFormPanel() {
      initComponents();
   }

	@Override
	public void initResources( Boolean initModel ){
		
		
	}
   
	
	/**
	 * Returns the supplier email text exactly as typed. Nothing here splits it into several
	 * addresses or checks the format, even though the label reads "Preferred Suppliers Emails".
	 */
	public String getPreferredSupplierEmail(){
		
		return(supplierEmailField.getText());
		
	}
	
	
	/**
	 * Returns the batch number text unparsed. manuBarcodeCheckItemStateChanged enables and makes
	 * editable this same field and selects its text whenever the manufacturer barcode check
	 * changes.
	 */
	public String getBatchNos(){
		
		return(itemBatchNoField.getText());
		
	}
	
	/**
	 * Returns the group, class or style code text unparsed.
	 */
	public String getStyleNos(){
			
			return(styleCodeField.getText());
			
		}
	
	/**
	 * The reorder level comes back as text, not a number, so the caller must parse it. The label
	 * tells users that entering 0 removes the reorder indicator.
	 */
	public String getReorderLevel(){
		
		return(reOrderLevelField.getText());
		
	}
	
	/**
	 * Same check box as getUsesManuBarcode, boxed. Because the two barcode checks share a
	 * ButtonGroup, this is false both when the internal code was chosen and when neither check was
	 * ever clicked, so false alone does not tell those two cases apart.
	 */
	public Boolean isManufacturerCode(){
		
		return(manuBarcodeCheck.isSelected());
		
	}
	
	/**
	 * Starts false, since initComponents does not preselect this check.
	 */
	public Boolean isEnabledBelowZero(){
		
		return(enableSellingBelowCheck.isSelected());
		
	}
	
	/**
	 * Starts false. This panel does not tie the check to the date picker or to Never Expires; it
	 * is reported as its own flag next to getExpireDate and isNeverExpire.
	 */
	public Boolean isAdjustExpiryDate(){
		
		return(adjustExpiryDateCheck.isSelected());
		
	}
	
	
	/**
	 * Starts true because initComponents preselects the check. Picking a date in the picker clears
	 * it through expireDateFieldActionPerformed.
	 */
	public Boolean isNeverExpire(){
		
		return(neverExpireCheck.isSelected());
		
	}
	
	/**
	 * Starts false; initComponents labels the check "Mark all as Dormant Stock items".
	 */
	public Boolean isDormancyEnabled(){
		
		return(dormantItemCheck.isSelected());
		
	}
	
	
	/**
	 * Returns whatever date the picker holds, even when Never Expires is checked, so a caller
	 * reads it together with isNeverExpire to know whether it applies.
	 */
	public Date getExpireDate(){
		
		return(expireDateField.getDate());
		
	}
	
	/**
	 * Negates the inherited cancelAction(). okButtonActionPerformed calls setCancelled(false) and
	 * cancelButtonActionPerformed calls setCancelled(true) before closing, so this returns the
	 * opposite of that flag.
	 */
	@Override
   public Boolean inputAfterSubmit() {

      return !cancelAction();
      
   }

@Override
public void resetPanel() {
	
	//for the lack of it we do nothing to keep user inputs
	
}

	
	/**
	 * Casts the selection straight to String. The model holds only Strings and, being built from
	 * an array, starts on its first entry "unit", which this returns until the user picks another
	 * unit.
	 */
	public String getUnitOfMeasure(){
		
		String msure =  (String)measureUnitsCombo.getSelectedItem();
		return(msure);
		
	}
	
	
	/**
	 * Builds the text by string concatenation instead of a cast. A missing selection therefore
	 * yields the four-letter string "null" rather than a null reference. The default choice is
	 * "DEFAULT".
	 */
	public String getStockType(){
		
		return(""+stockTypeUnitsCombo.getSelectedItem());
		
	}
	
	/**
	 * The pre-order combo is tri-state, read through this method and getIsEnablePreOrder. Example:
	 * "DEFAULT" gives true here and false there, "ENABLE" gives false here and true there, and
	 * "DISABLE" gives false from both. Disabling is therefore recognised only by both methods
	 * returning false.
	 */
	public boolean getIgnoreAdjustPreOrder(){
		
		return(("" + enablePreOrderCombo.getSelectedItem()).equalsIgnoreCase("DEFAULT") );
		
		
	}
	
	/**
	 * Case-insensitive match on "ENABLE". See getIgnoreAdjustPreOrder for how the three choices
	 * map onto the pair of booleans.
	 */
	public boolean getIsEnablePreOrder(){
		
		return(("" + enablePreOrderCombo.getSelectedItem()).equalsIgnoreCase("ENABLE") );
		
		
	}
	
		
	/**
	 * Primitive-boolean counterpart of isManufacturerCode; both read the same check box.
	 */
	public boolean getUsesManuBarcode(){
		
		return(  manuBarcodeCheck.isSelected() );
		
		
	}

	
	/**
	 * Text to look for in item descriptions, returned raw. It pairs with getReplacement; an empty
	 * search word is passed on unchanged.
	 */
	public String getWordToReplace(){
		
		return(toReplaceWordField.getText());
		
		
	}
	
	
	/**
	 * Text that should take the place of getWordToReplace in descriptions, returned raw, so an
	 * empty field comes back as whatever the field holds.
	 */
	public String getReplacement(){
		
		return(replacementField.getText());
		
		
	}
	
/**
 * Returns null until a tag is picked, because initComponents clears the selection with
 * setSelectedIndex(-1). Once picked, it is one of the 100 codes A-0 to J-9.
 */
public String getShelfLabel(){
		
		return((String) shelfLocationCombo.getSelectedItem());
		
		
	}
	


	
	/**
	 * Delegates the number conversion to FadeIntTextField.getDoubleValue, so the result for an
	 * empty or non-numeric entry depends on that class.
	 */
	public Double getCartonQty(){
		
		return(bulkCartonQtyField.getDoubleValue());
		
		
	}
	
	
	/**
	 * Starts true because the check is preselected. Its tooltip ties it to applying bulk discounts
	 * only for carton units.
	 */
	public Boolean getBulkMultiplesEnabled(){
		
		return(enableExactVolumeDiscountMatchCheck.isSelected());
		
		
	}
	
	
	/**
	 * Starts false. The range field stays usable whatever this check says, so callers read this
	 * flag separately from the day count.
	 */
	public Boolean isExpiringAlertEnabled(){
		
		return(expireDurationAlertCheck.isSelected());
		
	}
	
	
	/**
	 * Gets the day count from the range field's getNumberOfDaysBtw, based on its amount and
	 * metric. initComponents sets that field to 2 Months, and this value is returned whether or
	 * not the expiring alert check is on.
	 */
	public double getNumberOfDaysForExpiringAlert(){
		
		return(expireAlertDateRangeField.getNumberOfDaysBtw());
		
		
	}
	

	/**
	 * Creates every control first and only then configures them, because the layout groups at the
	 * end reference each field and need it to be non-null. Each control then gets its font,
	 * border, default value and listeners in turn. Finally two GroupLayouts are built: the inner
	 * one on the gray panel holds all the controls, and the outer one stretches that panel over
	 * this one.
	 */
	private void initComponents() {
		

		buttonGroup1 = new ButtonGroup();
		barcodeTypeGroup = new ButtonGroup();
		tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
		jToolBar1 = new JToolBar();
		okButton = new JButton();
		cancelButton = new JButton();
		jLabel2 = new JLabel();
		toReplaceWordField = new UpperCaseFadeTextField();
		jLabel6 = new JLabel();
		jLabel3 = new JLabel();
		qtyLabel5 = new JLabel();
		stockTypeUnitsCombo = new FadeComboBox();
		qtyLabel4 = new JLabel();
		measureUnitsCombo = new FadeComboBox();
		replacementField = new UpperCaseFadeTextField();
		bulkCartonQtyField = new FadeIntTextField();
		questionLabel = new JLabel();
		manuBarcodeCheck = new JCheckBox();
		internalBarcodeCheck = new JCheckBox();
		qtyLabel1 = new JLabel();
		reOrderLevelField = new FadeTextField();
		expireDateField = new DatePicker();
		adjustExpiryDateCheck = new JCheckBox();
		enableSellingBelowCheck = new JCheckBox();
		neverExpireCheck = new JCheckBox();
		qtyLabel6 = new JLabel();
		enablePreOrderCombo = new FadeComboBox();
		jLabel4 = new JLabel();
		styleCodeField = new FadeTextField();
		supplierEmailField = new FadeTextField();
		jLabel7 = new JLabel();
		jLabel1 = new JLabel();
		itemBatchNoField = new FadeTextField();
		qtyLabel7 = new JLabel();
		shelfLocationCombo = new FadeComboBox();
		enableExactVolumeDiscountMatchCheck = new JCheckBox();
		dormantItemCheck = new JCheckBox();
		expireAlertDateRangeField = new EmbeddedDateRangeInputField();
		expireDurationAlertCheck = new JCheckBox();
		plainThemePanel3 = new PlainThemePanel();

		plainThemePanel3.setIgnoreAutoComponentSettings(true);

		GroupLayout plainThemePanel3Layout = new GroupLayout(plainThemePanel3);
		plainThemePanel3.setLayout(plainThemePanel3Layout);
		plainThemePanel3Layout.setHorizontalGroup(
			plainThemePanel3Layout.createParallelGroup(Alignment.LEADING)
				.addGap(0, 425, Short.MAX_VALUE)
		);
		plainThemePanel3Layout.setVerticalGroup(
			plainThemePanel3Layout.createParallelGroup(Alignment.LEADING)
				.addGap(0, 578, Short.MAX_VALUE)
		);

		// The text fields that carry user values get a 2-pixel black line border and a bold
		// 13-point font. This field's property change listener routes to
		// supplierEmailFieldPropertyChange.
		supplierEmailField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
		supplierEmailField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
		supplierEmailField.addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				supplierEmailFieldPropertyChange(evt);
			}
		});

		jLabel7.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
		jLabel7.setText("Preferred Suppliers Emails");

		enableSellingBelowCheck.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
		enableSellingBelowCheck.setText("Enable Selling Below Zero");
		enableSellingBelowCheck.setToolTipText("Hides them from finished alerts");
		enableSellingBelowCheck.setOpaque(false);

		// Same border and font treatment as the other value fields. Its editable and enabled state
		// is also switched on by manuBarcodeCheckItemStateChanged.
		itemBatchNoField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
		itemBatchNoField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
		itemBatchNoField.addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				itemBatchNoFieldPropertyChange(evt);
			}
		});

		jLabel1.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
		jLabel1.setText("Batch No for Items");

		// Styles this outer panel: a 10-pixel empty margin on every side around the gray content
		// panel, plus the inherited theme setters, all applied before the layout is built.
		setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		setApplyTranspenrencyPanel(false);
		setIgnoreAutoComponentSettings(true);
		setMode("shadow");

		jLabel3.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
		// The header is HTML so the note can use bold and italics. The <br/> forces the second
		// line, while the \n inside the markup is ignored by Swing's HTML rendering.
		jLabel3.setText("<html>Update Batch of Items <i>(<b>Note:</b> Modify with Caution)</i>\n<br/>Ignore the fields you dont need to change</html>");

		// The toolbar is fixed in place and transparent, so the two buttons sit as a plain row at
		// the bottom of the form.
		jToolBar1.setBorder(null);
		jToolBar1.setFloatable(false);
		jToolBar1.setOpaque(false);

		okButton.setBackground(new Color(255, 255, 255));
		okButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
		// The icon is loaded from the classpath. If the image is missing, getResource returns null
		// and the ImageIcon constructor throws, so the panel cannot be built without this file.
		okButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/ok16.png"))); // NOI18N
		okButton.setText("Update Items Now");
		okButton.setFocusable(false);
		okButton.setOpaque(false);
		// OK routes to okButtonActionPerformed. An action event on the carton quantity field
		// reaches the same handler.
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				okButtonActionPerformed(evt);
			}
		});
		jToolBar1.add(okButton);

		cancelButton.setBackground(new Color(255, 255, 255));
		cancelButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
		cancelButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cancel16.png"))); // NOI18N
		cancelButton.setText("Cancel Update");
		cancelButton.setFocusable(false);
		cancelButton.setOpaque(false);
		// Cancel routes to cancelButtonActionPerformed, which flags the form as cancelled before
		// closing it.
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				cancelButtonActionPerformed(evt);
			}
		});
		jToolBar1.add(cancelButton);

		jLabel2.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
		jLabel2.setText("Replace Words in Description");

		toReplaceWordField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N

		jLabel6.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
		jLabel6.setText("Replace With");

		qtyLabel5.setDisplayedMnemonic('q');
		qtyLabel5.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
		qtyLabel5.setHorizontalAlignment(SwingConstants.LEFT);
		qtyLabel5.setText("Stock Type");

		stockTypeUnitsCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		// Stock type choices. "DEFAULT" is first, so the model selects it when the form opens and
		// getStockType returns it unless the user changes it.
		stockTypeUnitsCombo.setModel(new DefaultComboBoxModel<String>(new String[] { "DEFAULT", "FINISHED STOCK", "RAW STOCK", "SCALE" }));
		stockTypeUnitsCombo.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent evt) {
				stockTypeUnitsComboItemStateChanged(evt);
			}
		});
		stockTypeUnitsCombo.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent evt) {
				stockTypeUnitsComboFocusGained(evt);
			}
		});

		qtyLabel4.setDisplayedMnemonic('q');
		qtyLabel4.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
		qtyLabel4.setHorizontalAlignment(SwingConstants.LEFT);
		qtyLabel4.setText("Sales measure by");

		measureUnitsCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		// Fourteen units, with "unit" preselected by the model. getUnitOfMeasure casts the
		// selection to String, so every item placed in this model must be a String.
		measureUnitsCombo.setModel(new DefaultComboBoxModel<String>(new String[] { "unit", "piece", "kg", "yard", "meter", "sq/m", "cm", "mm", "km", "gram", "basket", "bucket", "packet", "bowl" }));
		measureUnitsCombo.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent evt) {
				measureUnitsComboItemStateChanged(evt);
			}
		});
		measureUnitsCombo.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent evt) {
				measureUnitsComboFocusGained(evt);
			}
		});

		replacementField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N

		questionLabel.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
		questionLabel.setText("Bulk Volume/Carton Qty");

		bulkCartonQtyField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
		bulkCartonQtyField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
		// An action event on the carton quantity field submits the whole form through
		// bulkCartonQtyFieldActionPerformed, just as clicking OK does.
		bulkCartonQtyField.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				bulkCartonQtyFieldActionPerformed(evt);
			}
		});

		// The manufacturer and internal barcode checks share barcodeTypeGroup. Selecting one
		// clears the other, and once either has been chosen, clicking it again cannot return both
		// to unchecked. Neither starts selected.
		barcodeTypeGroup.add(manuBarcodeCheck);
		manuBarcodeCheck.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
		manuBarcodeCheck.setText("<html>Use <b>Manufacturers</b> Barcode</html>");
		manuBarcodeCheck.setOpaque(false);
		// Only the manufacturer check has an item listener; any change to it, including being
		// cleared when the internal check is chosen, runs manuBarcodeCheckItemStateChanged.
		manuBarcodeCheck.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent evt) {
				manuBarcodeCheckItemStateChanged(evt);
			}
		});

		barcodeTypeGroup.add(internalBarcodeCheck);
		internalBarcodeCheck.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
		internalBarcodeCheck.setText("<html>Use <b>Internally</b> Generated Code</html>");
		internalBarcodeCheck.setOpaque(false);

		qtyLabel1.setDisplayedMnemonic('q');
		qtyLabel1.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
		qtyLabel1.setHorizontalAlignment(SwingConstants.LEFT);
		qtyLabel1.setText("<html>ReOrder Alert Level <i>(set to 0 to remove indicator)</i></html>");

		reOrderLevelField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
		reOrderLevelField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
		reOrderLevelField.addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				reOrderLevelFieldPropertyChange(evt);
			}
		});

		// The date picker gets a white border, unlike the black borders on the text fields. Focus
		// on it hides the autocomplete list dialog, and choosing a date clears Never Expires.
		expireDateField.setBorder(BorderFactory.createLineBorder(new Color(255, 255, 255), 2));
		expireDateField.addCommitListener(new CommitListener() {
			public void commit(CommitEvent evt) {
				expireDateFieldCommit(evt);
			}
		});
		expireDateField.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent evt) {
				expireDateFieldFocusGained(evt);
			}
		});
		expireDateField.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				expireDateFieldActionPerformed(evt);
			}
		});

		adjustExpiryDateCheck.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
		adjustExpiryDateCheck.setText("Adjust Shelf Life/Expiry Date");
		adjustExpiryDateCheck.setOpaque(false);
		adjustExpiryDateCheck.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent evt) {
				adjustExpiryDateCheckItemStateChanged(evt);
			}
		});
		adjustExpiryDateCheck.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				adjustExpiryDateCheckActionPerformed(evt);
			}
		});

		neverExpireCheck.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
		// Preselected, so isNeverExpire returns true unless the user clears it. The item listener
		// added next disables the date picker while the box is checked and enables it while it is
		// cleared.
		neverExpireCheck.setSelected(true);
		neverExpireCheck.setText("Never Expires");
		neverExpireCheck.setOpaque(false);
		neverExpireCheck.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent evt) {
				neverExpireCheckItemStateChanged(evt);
			}
		});
		neverExpireCheck.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				neverExpireCheckActionPerformed(evt);
			}
		});

		qtyLabel6.setDisplayedMnemonic('q');
		qtyLabel6.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
		qtyLabel6.setHorizontalAlignment(SwingConstants.LEFT);
		qtyLabel6.setText("Pre Ordering Status");

		enablePreOrderCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		// Three pre-order states, read in pairs by getIgnoreAdjustPreOrder and
		// getIsEnablePreOrder. "DEFAULT" is selected when the form opens.
		enablePreOrderCombo.setModel(new DefaultComboBoxModel<String>(new String[] { "DEFAULT", "ENABLE", "DISABLE" }));
		enablePreOrderCombo.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent evt) {
				enablePreOrderComboItemStateChanged(evt);
			}
		});
		enablePreOrderCombo.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent evt) {
				enablePreOrderComboFocusGained(evt);
			}
		});

		jLabel4.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
		jLabel4.setText("Group/Class/Style Code");

		styleCodeField.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
		styleCodeField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
		styleCodeField.addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				styleCodeFieldPropertyChange(evt);
			}
		});

		qtyLabel7.setDisplayedMnemonic('q');
		qtyLabel7.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
		qtyLabel7.setHorizontalAlignment(SwingConstants.LEFT);
		qtyLabel7.setText("Shelf Tag");

		shelfLocationCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		// Shelf tags pair each letter from A to J with each digit from 0 to 9, giving 100 entries.
		// Clearing the selection right after setting the model, and before the listeners are
		// attached, opens the combo blank without firing an item event, so getShelfLabel returns
		// null until the user picks a tag.
		shelfLocationCombo.setModel(new DefaultComboBoxModel<String>(new String[] { "A-0", "A-1", "A-2", "A-3", "A-4", "A-5", "A-6", "A-7", "A-8", "A-9", "B-0", "B-1", "B-2", "B-3", "B-4", "B-5", "B-6", "B-7", "B-8", "B-9", "C-0", "C-1", "C-2", "C-3", "C-4", "C-5", "C-6", "C-7", "C-8", "C-9", "D-0", "D-1", "D-2", "D-3", "D-4", "D-5", "D-6", "D-7", "D-8", "D-9", "E-0", "E-1", "E-2", "E-3", "E-4", "E-5", "E-6", "E-7", "E-8", "E-9", "F-0", "F-1", "F-2", "F-3", "F-4", "F-5", "F-6", "F-7", "F-8", "F-9", "G-0", "G-1", "G-2", "G-3", "G-4", "G-5", "G-6", "G-7", "G-8", "G-9", "H-0", "H-1", "H-2", "H-3", "H-4", "H-5", "H-6", "H-7", "H-8", "H-9", "I-0", "I-1", "I-2", "I-3", "I-4", "I-5", "I-6", "I-7", "I-8", "I-9", "J-0", "J-1", "J-2", "J-3", "J-4", "J-5", "J-6", "J-7", "J-8", "J-9" }));
		shelfLocationCombo.setSelectedIndex(-1);
		shelfLocationCombo.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent evt) {
				shelfLocationComboItemStateChanged(evt);
			}
		});
		shelfLocationCombo.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent evt) {
				shelfLocationComboFocusGained(evt);
			}
		});

		enableExactVolumeDiscountMatchCheck.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
		// Preselected, so getBulkMultiplesEnabled returns true unless the user clears it.
		enableExactVolumeDiscountMatchCheck.setSelected(true);
		enableExactVolumeDiscountMatchCheck.setText("Bulk Multiples Only");
		enableExactVolumeDiscountMatchCheck.setToolTipText("Apply bulk discounts only for carton units");
		enableExactVolumeDiscountMatchCheck.setOpaque(false);
		enableExactVolumeDiscountMatchCheck.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent evt) {
				enableExactVolumeDiscountMatchCheckItemStateChanged(evt);
			}
		});
		enableExactVolumeDiscountMatchCheck.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				enableExactVolumeDiscountMatchCheckActionPerformed(evt);
			}
		});

		dormantItemCheck.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
		dormantItemCheck.setText("Mark all as Dormant Stock items");
		dormantItemCheck.setToolTipText("Hides them from finished alerts");
		dormantItemCheck.setOpaque(false);

		// Sets the expiring alert window to 2 Months, as both the default and the current metric.
		// getNumberOfDaysForExpiringAlert turns this into a day count.
		expireAlertDateRangeField.setDefaultMetric("Months");
		expireAlertDateRangeField.setDefaultValue(new Integer(2));
		expireAlertDateRangeField.setMetric("Months");

		expireDurationAlertCheck.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
		expireDurationAlertCheck.setText("Enable Expiring Alert Period");
		expireDurationAlertCheck.setOpaque(false);
		expireDurationAlertCheck.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent evt) {
				expireDurationAlertCheckItemStateChanged(evt);
			}
		});
		expireDurationAlertCheck.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				expireDurationAlertCheckActionPerformed(evt);
			}
		});

		// Horizontally the gray panel stacks its rows in one leading column. The replace row
		// stretches both text fields around the "Replace With" label, and the header and toolbar
		// span the full width. Most other controls use fixed preferred widths, for example 176 for
		// stock type, 111 for carton quantity, 125 for the shelf tag and 130 for the alert range,
		// so they do not grow with the window.
		GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
		tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
		tGrayThemeSimplePanel1Layout.setHorizontalGroup(
			tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.LEADING)
				.addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
					.addContainerGap()
					.addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.LEADING)
						.addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
							.addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.LEADING)
								.addComponent(jLabel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
									.addComponent(toReplaceWordField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
									.addPreferredGap(ComponentPlacement.RELATED)
									.addComponent(jLabel6)
									.addPreferredGap(ComponentPlacement.RELATED)
									.addComponent(replacementField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
							.addGap(10, 10, 10))
						.addGroup(Alignment.TRAILING, tGrayThemeSimplePanel1Layout.createSequentialGroup()
							.addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.TRAILING)
								.addComponent(jLabel3, Alignment.LEADING)
								.addComponent(jToolBar1, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
							.addContainerGap())
						.addGroup(Alignment.TRAILING, tGrayThemeSimplePanel1Layout.createSequentialGroup()
							.addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.LEADING)
								.addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
									.addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.TRAILING)
										.addComponent(qtyLabel4, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.addComponent(measureUnitsCombo, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
									.addPreferredGap(ComponentPlacement.RELATED)
									.addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.LEADING)
										.addComponent(stockTypeUnitsCombo, GroupLayout.PREFERRED_SIZE, 176, GroupLayout.PREFERRED_SIZE)
										.addComponent(qtyLabel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
								.addComponent(manuBarcodeCheck, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent(internalBarcodeCheck, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent(questionLabel, GroupLayout.PREFERRED_SIZE, 179, GroupLayout.PREFERRED_SIZE)
								.addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
									.addComponent(bulkCartonQtyField, GroupLayout.PREFERRED_SIZE, 111, GroupLayout.PREFERRED_SIZE)
									.addPreferredGap(ComponentPlacement.UNRELATED)
									.addComponent(enableExactVolumeDiscountMatchCheck, GroupLayout.PREFERRED_SIZE, 142, GroupLayout.PREFERRED_SIZE))
								.addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.TRAILING)
									.addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
										.addComponent(expireDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(ComponentPlacement.UNRELATED)
										.addComponent(neverExpireCheck))
									.addComponent(adjustExpiryDateCheck, GroupLayout.PREFERRED_SIZE, 192, GroupLayout.PREFERRED_SIZE))
								.addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
									.addComponent(qtyLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
									.addPreferredGap(ComponentPlacement.RELATED)
									.addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.LEADING, false)
										.addComponent(enablePreOrderCombo, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.addComponent(qtyLabel6, GroupLayout.PREFERRED_SIZE, 119, GroupLayout.PREFERRED_SIZE)))
								.addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
									.addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.TRAILING, false)
										.addComponent(styleCodeField, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.addComponent(reOrderLevelField, Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 118, GroupLayout.PREFERRED_SIZE)
										.addComponent(jLabel4, Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 118, GroupLayout.PREFERRED_SIZE))
									.addPreferredGap(ComponentPlacement.RELATED)
									.addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.LEADING)
										.addComponent(qtyLabel7, GroupLayout.PREFERRED_SIZE, 109, GroupLayout.PREFERRED_SIZE)
										.addComponent(shelfLocationCombo, GroupLayout.PREFERRED_SIZE, 125, GroupLayout.PREFERRED_SIZE)))
								.addComponent(dormantItemCheck)
								.addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
									.addComponent(jLabel7)
									.addPreferredGap(ComponentPlacement.RELATED)
									.addComponent(supplierEmailField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
								.addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
									.addComponent(expireDurationAlertCheck, GroupLayout.PREFERRED_SIZE, 229, GroupLayout.PREFERRED_SIZE)
									.addPreferredGap(ComponentPlacement.UNRELATED)
									.addComponent(expireAlertDateRangeField, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE)))
							.addContainerGap())))
		);
		// Vertically the rows run top to bottom: header; replace words; style code with shelf tag;
		// measure with stock type; reorder level with pre-order; the two barcode checks; carton
		// quantity; dormant; supplier emails; adjust expiry; date picker with Never Expires;
		// expiring alert. A stretchable gap of at least 66 pixels before the 25-pixel toolbar
		// keeps OK and Cancel at the bottom when the panel grows.
		tGrayThemeSimplePanel1Layout.setVerticalGroup(
			tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.LEADING)
				.addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
					.addContainerGap()
					.addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(ComponentPlacement.RELATED)
					.addComponent(jLabel2)
					.addPreferredGap(ComponentPlacement.RELATED)
					.addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.BASELINE)
						.addComponent(toReplaceWordField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(jLabel6)
						.addComponent(replacementField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(ComponentPlacement.RELATED)
					.addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.LEADING)
						.addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
							.addComponent(jLabel4)
							.addPreferredGap(ComponentPlacement.RELATED)
							.addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.BASELINE)
								.addComponent(styleCodeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent(shelfLocationCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
						.addComponent(qtyLabel7))
					.addPreferredGap(ComponentPlacement.RELATED)
					.addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.BASELINE)
						.addComponent(qtyLabel4)
						.addComponent(qtyLabel5))
					.addPreferredGap(ComponentPlacement.RELATED)
					.addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.BASELINE)
						.addComponent(measureUnitsCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(stockTypeUnitsCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(ComponentPlacement.RELATED)
					.addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.LEADING)
						.addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
							.addComponent(qtyLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(ComponentPlacement.RELATED)
							.addComponent(reOrderLevelField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
						.addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
							.addComponent(qtyLabel6)
							.addPreferredGap(ComponentPlacement.RELATED)
							.addComponent(enablePreOrderCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
					.addPreferredGap(ComponentPlacement.UNRELATED)
					.addComponent(manuBarcodeCheck, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(ComponentPlacement.RELATED)
					.addComponent(internalBarcodeCheck, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(ComponentPlacement.UNRELATED)
					.addComponent(questionLabel)
					.addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.BASELINE)
						.addComponent(bulkCartonQtyField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(enableExactVolumeDiscountMatchCheck, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(ComponentPlacement.UNRELATED)
					.addComponent(dormantItemCheck)
					.addPreferredGap(ComponentPlacement.UNRELATED)
					.addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.BASELINE)
						.addComponent(jLabel7)
						.addComponent(supplierEmailField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(ComponentPlacement.UNRELATED)
					.addComponent(adjustExpiryDateCheck, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(ComponentPlacement.UNRELATED)
					.addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.TRAILING)
						.addComponent(expireDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(neverExpireCheck))
					.addPreferredGap(ComponentPlacement.UNRELATED)
					.addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.LEADING)
						.addComponent(expireDurationAlertCheck)
						.addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
							.addComponent(expireAlertDateRangeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
							.addGap(2, 2, 2)))
					.addPreferredGap(ComponentPlacement.RELATED, 66, Short.MAX_VALUE)
					.addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
					.addContainerGap())
		);

		// The outer layout holds only the gray panel and lets it take all the space in both
		// directions. This panel's own 10-pixel empty border frames it.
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
    * Marks the form as confirmed and closes it. The flag is set before close() so it is already in
    * place when inputAfterSubmit reads cancelAction().
    */
   private void okButtonActionPerformed(ActionEvent evt) {

      setCancelled(false);
      close();

   }

   /**
    * Marks the form as cancelled and then closes it, so inputAfterSubmit returns false.
    */
   private void cancelButtonActionPerformed(ActionEvent evt) {

      setCancelled(true);
      close();

   }

   private void supplierEmailFieldPropertyChange(PropertyChangeEvent evt) {
   }

   private void itemBatchNoFieldPropertyChange(PropertyChangeEvent evt) {
   }

   /**
    * Runs on every change of the manufacturer check, whether it is selected or cleared, including
    * the clearing caused by choosing the internal code through the ButtonGroup. Each time it makes
    * the batch number field editable and enabled and selects its text, so typing replaces any
    * existing entry.
    */
   private void manuBarcodeCheckItemStateChanged(ItemEvent evt) {
      itemBatchNoField.selectAll();
      itemBatchNoField.setEditable( true );
      itemBatchNoField.setEnabled( true );
   }

   private void measureUnitsComboItemStateChanged(ItemEvent evt) {

   }

   private void measureUnitsComboFocusGained(FocusEvent evt) {

   }

   private void styleCodeFieldPropertyChange(PropertyChangeEvent evt) {
   }

   private void reOrderLevelFieldPropertyChange(PropertyChangeEvent evt) {
   }

   private void stockTypeUnitsComboItemStateChanged(ItemEvent evt) {
   }

   private void stockTypeUnitsComboFocusGained(FocusEvent evt) {
   }

   /**
    * Treats the carton field's action event as a submit by calling the OK handler directly. The
    * form then closes as confirmed, with the typed quantity available through getCartonQty.
    */
   private void bulkCartonQtyFieldActionPerformed(ActionEvent evt) {

      okButtonActionPerformed(evt);

   }

   private void expireDateFieldCommit(CommitEvent evt) {
   }

   /**
    * Obtains the AutoCompleteListDialog through getInstance(null) and hides it, so the list dialog
    * is not left showing while the date picker has focus.
    */
   private void expireDateFieldFocusGained(FocusEvent evt) {

      AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
      dialog.setVisible(false);

   }

   /**
    * Choosing a date clears Never Expires. That change fires neverExpireCheckItemStateChanged,
    * which enables the picker, so the chosen date stays editable and isNeverExpire turns false.
    */
   private void expireDateFieldActionPerformed(ActionEvent evt) {

      neverExpireCheck.setSelected(false);
   }

   /**
    * Keeps the picker's enabled state the inverse of the check: checked disables date entry,
    * cleared enables it. Together with expireDateFieldActionPerformed this means picking a date
    * turns Never Expires off, and turning Never Expires back on locks the picker. The picker keeps
    * its last date either way, which getExpireDate still returns.
    */
   private void neverExpireCheckItemStateChanged(ItemEvent evt) {

      if (neverExpireCheck.isSelected()) {
         expireDateField.setEnabled(false);
      } else {
         expireDateField.setEnabled(true);
      }

   }

   private void neverExpireCheckActionPerformed(ActionEvent evt) {
   }

   private void adjustExpiryDateCheckItemStateChanged(ItemEvent evt) {

   }

   private void adjustExpiryDateCheckActionPerformed(ActionEvent evt) {
   }

   private void enableExactVolumeDiscountMatchCheckItemStateChanged(ItemEvent evt) {


   }

   private void enableExactVolumeDiscountMatchCheckActionPerformed(ActionEvent evt) {

   }

   private void enablePreOrderComboItemStateChanged(ItemEvent evt) {

   }

   private void enablePreOrderComboFocusGained(FocusEvent evt) {

   }

   private void shelfLocationComboItemStateChanged(ItemEvent evt) {
   }

   private void shelfLocationComboFocusGained(FocusEvent evt) {
   }

   private void expireDurationAlertCheckItemStateChanged(ItemEvent evt) {

   }

   private void expireDurationAlertCheckActionPerformed(ActionEvent evt) {

   }
}
