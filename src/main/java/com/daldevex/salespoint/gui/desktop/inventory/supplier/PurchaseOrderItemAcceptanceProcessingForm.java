/*
 * Shows one supply purchase order as editable rows of received stock, lets the user adjust them
 * and add variant sub-rows, then writes every row back as a stock pack under an approved supply
 * order. The constructor builds the widgets, wires the table controller and calls
 * newPInvoiceUpdate, which creates the table model, a generated PO number and a blank supplier
 * state. The caller then hands over the order through processOrderToReceive, which replaces the PO
 * number with the order's own reference, loads its stock packs and sets the supplier. Saving goes
 * through saveRecord, which maps each row onto a NewStockPack and runs
 * CreateApprovedSupplyOrderOperation. On success the print and publish buttons are enabled, and if
 * the user chooses to post now the form closes as not cancelled, so the caller can collect the
 * result through inputAfterSubmit. The model, the loaded order, the supplier and the PO number are
 * the state that all of these handlers share.
 */
package com.daldevex.salespoint.gui.desktop.inventory.supplier;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.money.Money;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.desktop.tables.context.TableContextTriggerListener;
import com.daldevex.desktop.tables.context.TableItemSelectionListener;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.HarmonyActionExecutor;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.basic.HADataInputAction;
import com.daldevex.harmony.actions.basic.SendTableReportAsEmailAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.plugin.accounts.BankAccountListModel;
import com.daldevex.harmony.plugin.accounts.actions.AddNewBankAction;
import com.daldevex.harmony.plugin.accounts.hr.UserKeyManagementModel;
import com.daldevex.harmony.plugin.invoices.FormUpdateOperator;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_000000_HarmonyPanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.harmony.settings.HASettingsRegistry;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.entities.StoreOrder;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField;
import com.daldevex.salespoint.gui.desktop.components.tables.CellUpdatingListener;
import com.daldevex.salespoint.gui.desktop.components.tables.DefaultHATableContextManager;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.forms.CreateMyShippingDetailsForm;
import com.daldevex.salespoint.gui.desktop.inventory.forms.DirectPODocOnlineSyncPlug;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.models.MoneyComboModel;
import com.daldevex.salespoint.gui.desktop.models.StandardComboModel;
import com.daldevex.salespoint.inventory.delegation.InventoryEntry;
import com.daldevex.salespoint.inventory.delegation.ListShopConnectionOperation;
import com.daldevex.salespoint.inventory.suppliers.SupplyOrderManagementFlow;
import com.michaelbaranov.microba.calendar.DatePicker;
import com.michaelbaranov.microba.common.CommitEvent;
import com.michaelbaranov.microba.common.CommitListener;

import ha.lang.L;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * Processes incoming received items using PO orders and real-eal items
 */
public class PurchaseOrderItemAcceptanceProcessingForm extends Theme_F9F9F9_HarmonyPanel 
implements DataCapturingComponent<List<InventoryEntry>>,TableContextTriggerListener<NewSupplyRequestItem>,
TableItemSelectionListener<NewSupplyRequestItem>, CellUpdatingListener , FormUpdateOperator,  
FadeDecimalTextField.CashInputFieldListener{
    /**
     * Context manager bound to the JTable inside itemTable and to the popup menu; the variant and
     * delete handlers read the selected row object and its index from it.
     */
    private ItemTableController control;
    /**
     * List of purchase orders supplied by the caller; it may stay null, in which case a successful
     * save simply skips reloading it.
     */
    private AbstractDataManagementTableModel<StoreOrder> purchaseOrderModel;
    /**
     * Created once in the constructor and reused, so address edits made through the update-address
     * dialog persist across openings; its billing address is passed to the create operation on
     * save.
     */
    private CreateMyShippingDetailsForm shippingInfoForm;
    private float markupRate;
    /**
     * Table model holding the order rows; it is created once, in newPInvoiceUpdate, and every add,
     * delete, clear, email and export path goes through it.
     */
    private PurchaseOrderToFinishedGoodsManageModel tmodel;
    /**
     * Starts as a number generated from the sales settings and is overwritten by the order's
     * reference in processOrderToReceive; on save it is written onto the order and onto each pack
     * as the supply reference.
     */
    private String poNumber;
    /**
     * Represents the unique supply PO doc
     */
    private StoreOrder supplyPODoc;
    /**
     * Null until setSupplier runs; saving and sending to the supplier both refuse to proceed while
     * it is null.
     */
    private Supplier supplier;
    private InventoryTablePanel ipanel;
    
    /**
     * Processes arrived incoming items using PO orders and real-eal items
     */
    public PurchaseOrderItemAcceptanceProcessingForm() {
    	// Must run first, because the controller, the model setup and the combo model below all
    	// use widgets that only exist after this call.
    	initComponents();
        shippingInfoForm=new CreateMyShippingDetailsForm();
        // The form registers itself as trigger and selection listener before configure is called,
        // so the listeners are in place when the controller starts handling table events.
        control = new ItemTableController(itemTable.getCurrentTable(), this.jPopupMenu1, this.jMenuItem1);
        control.setTriggerListener(this);
        control.setSelectionListener(this);
        control.setBasketMode(true);
        control.configure();
        // Reads the staff combo and writes several labels and buttons, so it depends on
        // initComponents having created them.
        newPInvoiceUpdate();
        // Replaces the combo's default empty model with the shop connections listed by
        // ListShopConnectionOperation; getStoreAccount casts its selection back to ShopConnection.
        storePointCombo.setModel(new StandardComboModel(new ListShopConnectionOperation()));
        
    }

	/**
	 * Returns whatever setPurchaseOrderModel stored, possibly null.
	 */
	public AbstractDataManagementTableModel<StoreOrder> getPOmodel() {
        return purchaseOrderModel;
    }
	
	 /**
	  * The model given here is reloaded after each successful save so the order list reflects the
	  * saved document.
	  */
	 public void setPurchaseOrderModel(AbstractDataManagementTableModel<StoreOrder> poModel) {
	        this.purchaseOrderModel = poModel;
	    }
	 
	 
	 /**
	  * Exposes the same table model under its conversion type; it is created once by the
	  * constructor, so repeated calls return the same instance.
	  */
	 public PurchaseOrderInventoryDataConvertibleModel getConversionModel() {
		 return tmodel;
	 }


	 /**
	  * Puts the form into the state of a blank new PO: a fresh model with a generated number and
	  * the store's shipping address, no supplier, print and publish disabled, and the model bound
	  * to the table.
	  */
	 private void newPInvoiceUpdate() {
		 Global.log(this,"Using Direct...");
         // The average markup percentage setting, 0.0 when absent, is read here and written to the
         // log.
         Double mk=HADataBinder.getDouble("accounting.markup.average.percent",0.0);
         Global.log(this,"Markup Value..."+mk);
         poNumber=HASettingsRegistry.loadSalesSettings().generateSupplyTransactID();
         tmodel=new PurchaseOrderToFinishedGoodsManageModel();
         
         	tmodel.setPoNumber(poNumber);
         	tmodel.setShippingAddress(UIContext.get().getStoreAddress());
        	 // The first staff entry selected in the combo supplies the quotation email; with an
        	 // empty combo the selection is null and no quotation address is set.
        	 UserKeys admin=(UserKeys) sourceStaffChoiceCombo2.getSelectedItem();
        	 if(admin!=null)tmodel.setInvoiceQuotationTo(admin.getEmailAddress());
          
         // The label text is built by L.say from a pattern and the current PO number.
         poNumberLabel.setText(L.say("PO/No: #1",poNumber));
         customerInfoLabel.setText("---");
         // Clearing the supplier means save and send-to-supplier refuse to run until setSupplier
         // is called again.
         supplier=null;
         // The print and publish controls stay disabled until a save succeeds in saveRecord, which
         // is the only place that enables them.
         printPODocButton.setEnabled(false);
         publishToWebButton.setEnabled(false);
         printPoDocButton.setEnabled(false);
         
     	
     	
         // On every model change the current rows are walked and unit price times quantity is
         // summed into a local total through CommonMathsUtil.multiply.
         TableModelListener listener=new TableModelListener() {

                     @Override
                     public void tableChanged(TableModelEvent e) {
                         List<NewSupplyRequestItem> viewList=tmodel.getCurrentItemList();
                         long totalCost=0L;
                         long totalDiscount=0L;
                         for(NewSupplyRequestItem shopItemView:viewList) {
                             totalCost+=CommonMathsUtil.multiply(shopItemView.getUnitPrice(), shopItemView.getQuantity());
                         }
                     }
                 };
         tmodel.addTableModelListener(listener);
         Global.log(this,"Using Direct...");
         // Binds the model to the table and passes this form as the cell-update listener, so
         // onCellUpdating and onCellUpdated receive edit callbacks.
         itemTable.configureTable(true,false,tmodel,this);
         this.itemTable.getCurrentTable().setShowGrid(true);
     }
	 
	 @Override
		public void onCashInput(FadeDecimalTextField caller, long value) {
		
	}
	 
	
	 
	
	/**
	 * Returns the selected shop connection, or null when nothing is selected; the cast relies on
	 * the combo model filled in the constructor.
	 */
	public ShopConnection getStoreAccount() {
		 return (ShopConnection) storePointCombo.getSelectedItem();
	}
	

    @Override
    public void onItemSelected(NewSupplyRequestItem item, int row, int col) {
        // Selection is only echoed to standard output; no form state changes.
        System.out.println("Selected 456: "+item);
    }

    @Override
    public void onItemDoubleClicked(NewSupplyRequestItem item, int row, int col) {
    	
    }

    @Override
    public void onEnterPressed(NewSupplyRequestItem item, int row, int col) {
    	
    }

    /**
     * Gives the controller empty hooks; row tracking comes from the base class, whose
     * getPresentObject and getRowSelected the add-variant and delete handlers call.
     */
    private final class ItemTableController extends DefaultHATableContextManager<NewSupplyRequestItem> {

        public ItemTableController(JTable refTable, JPopupMenu nodeContext, JMenuItem nodePointer) {
            super(refTable, nodeContext, nodePointer);
        }

        @Override
        protected void onRightClicked(NewSupplyRequestItem obj, int row, int col) {
        }

        @Override
        protected void onSelectionMade(NewSupplyRequestItem obj) {
        }

        public void onSelectionCleared() {

        }

        @Override
        protected void onSelectionMade(NewSupplyRequestItem obj, int row, int col) {
        }
    }

	@Override
	public void onSaveUIUpdates() {
		
		
	}
	
	/**
	 * Requires a non-null supplier, since its name and email are read right away for the label.
	 * The payment due date is counted from today using the supplier's payable period metric and
	 * value, and the supplier's agreement text fills the terms tab.
	 */
	public void setSupplier(Supplier newSupplier) {
    	supplier=newSupplier;
        customerInfoLabel.setText("TO: "+supplier.getBusinessName()+", "+supplier.getSalesOrderEmail());
        // The model also receives the supplier so its own output, such as emailed reports, can
        // carry supplier data.
        tmodel.setSupplier(supplier);
        Date paymentDue=CommonDateUtils.getDateFromToday(supplier.getPayablePeriodMetric(), supplier.getPayablePeriodValue());
        supplierAgreementArea.setText(newSupplier.getAgreement());
        // The date picker can veto the new value with PropertyVetoException; it is caught and
        // dropped, so the previous due date remains shown.
        try {
			paymentDueDate.setDate(paymentDue);
		} catch (PropertyVetoException e) {
		
		}
         
    }

	/**
	 * Loads the items of the given supply order into the table and sets its supplier; the order
	 * and its reference, as the PO number, are handed to the model
	 * 
	 * @param inv
	 */
	public void processOrderToReceive(StoreOrder inv) {
		// Kept for saveRecord, publishing and inputAfterSubmit, which all read this order; those
		// paths need this method to have run first.
		this.supplyPODoc=inv;
		// The order's own reference replaces the generated number, so the save writes the same
		// reference back instead of a new one.
		poNumber=inv.getOrderRef();
		tmodel.setOrder(inv);
		tmodel.setPoNumber(poNumber);
		poNumberLabel.setText(L.say("PO/No: #1",poNumber));
		// The operation's result is cast through a raw List, so each element is only checked as a
		// NewStockPack when the loop reads it; any other element type fails there with
		// ClassCastException.
		List<NewStockPack> itemsrec=(List) new SupplyOrderManagementFlow.ListAllItemsUnderSupplyOrderOperation(inv).operate();
		List<NewSupplyRequestItem> items=new ArrayList<>();
		// Each pack becomes the internal reference of a new row, so saveRecord later updates these
		// same pack objects rather than creating new ones.
		for (NewStockPack newStockPack : itemsrec) {
			NewSupplyRequestItem fr=new NewSupplyRequestItem();
			fr.setInternalRef(newStockPack);
			items.add(fr);
		}
		tmodel.addFromNewSupplyRequestItem(items);
		Supplier cc=inv.getSupplier();
		// The supplier is taken from the order, so the order must carry one; setSupplier reads its
		// fields immediately.
		setSupplier(cc);
	}
	
	/**
	 * sets the supplier; the inventory model is not used
	 * @param newSupplier
	 * @param imodel
	 */
	public void setInventoryModel(Supplier newSupplier, GenericInventoryTableModel imodel) {	
    	// Only the supplier is applied; the inventory model argument is not read.
    	this.setSupplier(newSupplier);
         
    }

	@Override
	public void onErrorUIUpdates() {
		
	}

	@Override
	public void onCancelUIUpdates() {
		
	}

	@Override
	public void onCellUpdated(Object value, int rowIndex, int columnIndex) {}

	@Override
	public void onCellUpdating(Object value, int rowIndex, int columnIndex) {}
    
	
	/**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Every widget is created first and configured afterwards, so references between widgets,
        // such as the bank action holding the bank combo, point at existing objects.
        jPopupMenu1 = new JPopupMenu();
        jMenuItem1 = new JMenuItem();
        publishToWebButton = new JButton();
        cancelButton = new JButton();
        postToInventoryButton = new JButton();
        updateInfoDetailsButton = new JButton();
        printPoDocButton = new JButton();
        addSupplierButton = new JButton();
        saveInvoiceButton1 = new JButton();
        payableTotalLabel = new JLabel();
        savePostLaterButton = new JButton();
        addNewBatchCheck = new JCheckBox();
        dateExpireLabel = new JLabel();
        buttonGroup1 = new ButtonGroup();
        addFromInventoryButton1 = new JButton();
        exchangeRateField = new FadeDecimalTextField();
        currChoiceCombo = new JComboBox<>();
        worthLabel2 = new JLabel();
        worthLabel1 = new JLabel();
        bankListCombo = new JComboBox<>();
        addBankButton = new JButton();
        bankLabel1 = new JLabel();
        checkIssueBox = new JCheckBox();
        cashIssueBox = new JCheckBox();
        jLabel7 = new JLabel();
        amountPaidForSupplyField = new FadeDecimalTextField();
        amtSpentLabel = new JLabel();
        catTwoLabel6 = new JLabel();
        tGrayThemeSimplePanel2 = new TGrayThemeSimplePanel();
        jLabel11 = new JLabel();
        jSeparator10 = new JSeparator();
        jToolBar4 = new JToolBar();
        poNumberLabel = new JLabel();
        customerInfoLabel = new JLabel();
        jToolBar14 = new JToolBar();
        addSingleItemRowButton = new JButton();
        deleteSelectButton = new JButton();
        removeAllButton = new JButton();
        jLabel9 = new JLabel();
        posSupplyDateField1 = new DatePicker();
        jTabbedPane1 = new JTabbedPane();
        // The table panel is subclassed so that text cells are edited with an
        // UpperCaseFadeTextField instead of the panel's default string editor.
        itemTable = new PlainWhiteEditableTablePanel(){
            @Override
            public FadeTextField getStringEditorField(){
                return new UpperCaseFadeTextField();
            }
        };
        advancedSettingsPanel = new Theme_000000_HarmonyPanel();
        jLabel1 = new JLabel();
        jScrollPane1 = new JScrollPane();
        supplierAgreementArea = new JTextArea();
        paymentDueDate = new DatePicker();
        jLabel2 = new JLabel();
        payOnSalesCheck = new JCheckBox();
        storePointCombo = new JComboBox<>();
        catTwoLabel7 = new JLabel();
        jToolBar1 = new JToolBar();
        savePoDocButton = new JButton();
        sendPOByEmailButton = new JButton();
        sourceStaffChoiceCombo2 = new JComboBox<>();
        sendPOEmailToSupplierButton = new JButton();
        // A fixed 20-pixel-wide spacer whose maximum height of 32767 lets it stretch with the
        // toolbar's height.
        filler1 = new Box.Filler(new Dimension(20, 0), new Dimension(20, 0), new Dimension(20, 32767));
        printPODocButton = new JButton();
        cancelInvoiceButton = new JButton();
        filler3 = new Box.Filler(new Dimension(20, 0), new Dimension(20, 0), new Dimension(20, 32767));

        jMenuItem1.setText("jMenuItem1");
        jPopupMenu1.add(jMenuItem1);

        publishToWebButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        // Icons are loaded from the classpath; each image path must exist, because a missing
        // resource gives a null URL and ImageIcon fails on it.
        publishToWebButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cloudon16.png"))); // NOI18N
        publishToWebButton.setText("Sync Online");
        publishToWebButton.setFocusable(false);
        publishToWebButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                publishToWebButtonActionPerformed(evt);
            }
        });

        cancelButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        cancelButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cancel16.png"))); // NOI18N
        cancelButton.setText("Cancel and Close");
        cancelButton.setFocusable(false);
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        postToInventoryButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        postToInventoryButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/salesreport24.png"))); // NOI18N
        postToInventoryButton.setText("Post To Inventory");
        postToInventoryButton.setFocusable(false);
        postToInventoryButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                postToInventoryButtonActionPerformed(evt);
            }
        });

        updateInfoDetailsButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        updateInfoDetailsButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/supplier16.png"))); // NOI18N
        updateInfoDetailsButton.setText("Update My Delivery Address");
        updateInfoDetailsButton.setFocusable(false);
        updateInfoDetailsButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                updateInfoDetailsButtonActionPerformed(evt);
            }
        });

        printPoDocButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        printPoDocButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/print16.png"))); // NOI18N
        printPoDocButton.setText("Print PO");
        // Starts disabled, and saveRecord enables it only after a successful save; no action
        // listener is attached to this button.
        printPoDocButton.setEnabled(false);
        printPoDocButton.setFocusable(false);

        addSupplierButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        addSupplierButton.setText("Create Supplier...");
        addSupplierButton.setFocusable(false);
        addSupplierButton.setHorizontalTextPosition(SwingConstants.CENTER);
        addSupplierButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        addSupplierButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                addSupplierButtonActionPerformed(evt);
            }
        });

        saveInvoiceButton1.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        saveInvoiceButton1.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/excel16.png"))); // NOI18N
        saveInvoiceButton1.setText("Download To Excel");
        saveInvoiceButton1.setFocusable(false);
        saveInvoiceButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                saveInvoiceButton1ActionPerformed(evt);
            }
        });

        payableTotalLabel.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        payableTotalLabel.setText("Total Payable:");
        payableTotalLabel.setBorder(BorderFactory.createEmptyBorder(3, 3, 6, 3));

        savePostLaterButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        savePostLaterButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/ok16.png"))); // NOI18N
        savePostLaterButton.setText("Save and Post Later");
        savePostLaterButton.setFocusable(false);
        savePostLaterButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                savePostLaterButtonActionPerformed(evt);
            }
        });

        addNewBatchCheck.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        addNewBatchCheck.setText("Add supply as seperate batch items");
        addNewBatchCheck.setToolTipText("Sell out existing items before these");

        dateExpireLabel.setDisplayedMnemonic('h');
        dateExpireLabel.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        dateExpireLabel.setForeground(new Color(51, 51, 51));
        dateExpireLabel.setText("Update Method");

        addFromInventoryButton1.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        addFromInventoryButton1.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/category16.png"))); // NOI18N
        addFromInventoryButton1.setText("Create Stock...");
        addFromInventoryButton1.setFocusable(false);
        addFromInventoryButton1.setOpaque(false);
        addFromInventoryButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                addFromInventoryButton1ActionPerformed(evt);
            }
        });

        // The exchange rate starts at 1, the same value the currency handler forces when the sales
        // currency is chosen.
        exchangeRateField.setText("1");
        exchangeRateField.setToolTipText("Exchange Rate at Purchase");
        exchangeRateField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        exchangeRateField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                exchangeRateFieldFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                exchangeRateFieldFocusLost(evt);
            }
        });

        currChoiceCombo.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        // Items of this model are cast to Money by the currency handler and by saveRecord, whose
        // currency code is stamped on every saved pack.
        currChoiceCombo.setModel(new MoneyComboModel());
        currChoiceCombo.setToolTipText("Exchange Rate Currency");
        currChoiceCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        currChoiceCombo.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                currChoiceComboItemStateChanged(evt);
            }
        });
        currChoiceCombo.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                currChoiceComboFocusGained(evt);
            }
        });

        worthLabel2.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        worthLabel2.setText("Curr.");

        worthLabel1.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        worthLabel1.setText("Exch Rate");

        bankListCombo.setFont(UIFonts.get("SEGOE_UI_1_12")); // NOI18N
        bankListCombo.setModel(new BankAccountListModel());
        bankListCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        bankListCombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                bankListComboActionPerformed(evt);
            }
        });

        // The bank action receives the bank combo, which is why that combo is constructed earlier
        // in this method.
        addBankButton.setAction(new AddNewBankAction(this.bankListCombo));
        addBankButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        addBankButton.setText("Add Bank");

        bankLabel1.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        bankLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        bankLabel1.setText("Check Issuance Bank (If Check)");

        // Both boxes share one ButtonGroup, so selecting one deselects the other; their action
        // commands CHECK and CASH identify the chosen payment source.
        buttonGroup1.add(checkIssueBox);
        checkIssueBox.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        checkIssueBox.setText("Bank Payment");
        checkIssueBox.setActionCommand("CHECK");
        checkIssueBox.setOpaque(false);

        buttonGroup1.add(cashIssueBox);
        cashIssueBox.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        // Operating cash is the default payment source until bank payment is chosen.
        cashIssueBox.setSelected(true);
        cashIssueBox.setText("Operating Cash");
        cashIssueBox.setActionCommand("CASH");
        cashIssueBox.setOpaque(false);

        jLabel7.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        jLabel7.setText("Paid for supply using");

        amountPaidForSupplyField.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N

        amtSpentLabel.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        amtSpentLabel.setText("Initial Payments Made");

        catTwoLabel6.setDisplayedMnemonic('t');
        catTwoLabel6.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        catTwoLabel6.setForeground(new Color(51, 51, 51));
        catTwoLabel6.setHorizontalAlignment(SwingConstants.LEFT);
        catTwoLabel6.setText("<html><p style=\"padding:3px;\">Forward Order To Store Point</p></html>");

        // Theme settings for this root panel: an empty border as padding, no transparency, the
        // automatic component styling switched off and a white theme key.
        setBorder(BorderFactory.createEmptyBorder(8, 15, 16, 15));
        setApplyTranspenrencyPanel(false);
        setIgnoreAutoComponentSettings(true);
        setThemeKey("FFFFFF");

        tGrayThemeSimplePanel2.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        jLabel11.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        jLabel11.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/invoice_flat32.png"))); // NOI18N
        jLabel11.setText("Process Order Into Inventory");

        jSeparator10.setOrientation(SwingConstants.VERTICAL);

        jToolBar4.setBorder(null);
        jToolBar4.setFloatable(false);
        jToolBar4.setOpaque(false);

        poNumberLabel.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        poNumberLabel.setText("PO/No:");

        customerInfoLabel.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        customerInfoLabel.setText("From: Supplier Name");
        customerInfoLabel.setBorder(BorderFactory.createEmptyBorder(3, 3, 6, 3));

        jToolBar14.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jToolBar14.setFloatable(false);
        jToolBar14.setOpaque(false);

        addSingleItemRowButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        addSingleItemRowButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/category16.png"))); // NOI18N
        addSingleItemRowButton.setText("Insert Variant Item For Selected");
        addSingleItemRowButton.setFocusable(false);
        addSingleItemRowButton.setOpaque(false);
        addSingleItemRowButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                addSingleItemRowButtonActionPerformed(evt);
            }
        });
        // This toolbar collects the row-editing actions: insert a variant, remove the selected
        // row, remove all rows.
        jToolBar14.add(addSingleItemRowButton);

        deleteSelectButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        deleteSelectButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cancel16.png"))); // NOI18N
        deleteSelectButton.setText("Remove Selected");
        deleteSelectButton.setFocusable(false);
        deleteSelectButton.setOpaque(false);
        deleteSelectButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                deleteSelectButtonActionPerformed(evt);
            }
        });
        jToolBar14.add(deleteSelectButton);

        removeAllButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        removeAllButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/back16.png"))); // NOI18N
        removeAllButton.setText("Remove All");
        removeAllButton.setFocusable(false);
        removeAllButton.setOpaque(false);
        removeAllButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                removeAllButtonActionPerformed(evt);
            }
        });
        jToolBar14.add(removeAllButton);

        jLabel9.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        jLabel9.setText("Arrival Date");

        // The arrival date picker feeds the order date, the invoice date passed to the create
        // operation and each pack's new stock date and time.
        posSupplyDateField1.setBorder(BorderFactory.createLineBorder(new Color(255, 255, 255), 2));
        posSupplyDateField1.addCommitListener(new CommitListener() {
            public void commit(CommitEvent evt) {
                posSupplyDateField1Commit(evt);
            }
        });
        posSupplyDateField1.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                posSupplyDateField1FocusGained(evt);
            }
        });
        posSupplyDateField1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                posSupplyDateField1ActionPerformed(evt);
            }
        });

        jTabbedPane1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jTabbedPane1.setTabPlacement(JTabbedPane.BOTTOM);
        jTabbedPane1.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        // The items table is the first tab and the supplier terms panel is the second.
        jTabbedPane1.addTab("Supplies", itemTable);

        advancedSettingsPanel.setApplyTranspenrencyPanel(false);
        advancedSettingsPanel.setThemeKey("F9F9F9");

        jLabel1.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        jLabel1.setText("Supplier Agreements");

        jScrollPane1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        supplierAgreementArea.setColumns(20);
        supplierAgreementArea.setLineWrap(true);
        supplierAgreementArea.setRows(5);
        supplierAgreementArea.setWrapStyleWord(true);
        supplierAgreementArea.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        jScrollPane1.setViewportView(supplierAgreementArea);

        paymentDueDate.setBorder(BorderFactory.createLineBorder(new Color(255, 255, 255), 2));
        paymentDueDate.addCommitListener(new CommitListener() {
            public void commit(CommitEvent evt) {
                paymentDueDateCommit(evt);
            }
        });
        paymentDueDate.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                paymentDueDateFocusGained(evt);
            }
        });
        paymentDueDate.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                paymentDueDateActionPerformed(evt);
            }
        });

        jLabel2.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        jLabel2.setText("Payment Due Date");

        payOnSalesCheck.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        payOnSalesCheck.setText("Payment On Sale");
        payOnSalesCheck.setOpaque(false);

        // Terms tab layout: agreement label and text area on top, due date and pay-on-sale check
        // below, with a stretchable gap pushing them left.
        GroupLayout advancedSettingsPanelLayout = new GroupLayout(advancedSettingsPanel);
        advancedSettingsPanel.setLayout(advancedSettingsPanelLayout);
        advancedSettingsPanelLayout.setHorizontalGroup(
            advancedSettingsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(advancedSettingsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(advancedSettingsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jScrollPane1)
                    .addGroup(advancedSettingsPanelLayout.createSequentialGroup()
                        .addGroup(advancedSettingsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 159, GroupLayout.PREFERRED_SIZE)
                            .addGroup(advancedSettingsPanelLayout.createSequentialGroup()
                                .addComponent(paymentDueDate, GroupLayout.PREFERRED_SIZE, 221, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(payOnSalesCheck, GroupLayout.PREFERRED_SIZE, 153, GroupLayout.PREFERRED_SIZE)))
                        .addGap(0, 617, Short.MAX_VALUE)))
                .addContainerGap())
        );
        advancedSettingsPanelLayout.setVerticalGroup(
            advancedSettingsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, advancedSettingsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 297, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(advancedSettingsPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(advancedSettingsPanelLayout.createSequentialGroup()
                        .addComponent(jLabel2)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(paymentDueDate, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addComponent(payOnSalesCheck))
                .addContainerGap())
        );

        jTabbedPane1.addTab("Terms & Agreement", advancedSettingsPanel);

        storePointCombo.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        storePointCombo.setToolTipText("Virtual store list");
        storePointCombo.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        storePointCombo.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                storePointComboItemStateChanged(evt);
            }
        });
        storePointCombo.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                storePointComboFocusGained(evt);
            }
        });

        catTwoLabel7.setDisplayedMnemonic('t');
        catTwoLabel7.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        catTwoLabel7.setForeground(new Color(51, 51, 51));
        catTwoLabel7.setHorizontalAlignment(SwingConstants.LEFT);
        catTwoLabel7.setText("Choose Virtual Store Account (If Avaialable)");

        // Main content layout: title, separator and PO label on the first row, the row toolbar,
        // the supplier label beside the arrival date, the tabs, and the store combo at the bottom.
        GroupLayout tGrayThemeSimplePanel2Layout = new GroupLayout(tGrayThemeSimplePanel2);
        tGrayThemeSimplePanel2.setLayout(tGrayThemeSimplePanel2Layout);
        tGrayThemeSimplePanel2Layout.setHorizontalGroup(
            tGrayThemeSimplePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel2Layout.createSequentialGroup()
                .addComponent(customerInfoLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jLabel9)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(posSupplyDateField1, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE))
            .addComponent(jTabbedPane1, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
            .addComponent(jToolBar14, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(GroupLayout.Alignment.TRAILING, tGrayThemeSimplePanel2Layout.createSequentialGroup()
                .addComponent(jLabel11, GroupLayout.PREFERRED_SIZE, 281, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jSeparator10, GroupLayout.PREFERRED_SIZE, 9, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(poNumberLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jToolBar4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
            .addGroup(tGrayThemeSimplePanel2Layout.createSequentialGroup()
                .addGroup(tGrayThemeSimplePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(catTwoLabel7, GroupLayout.PREFERRED_SIZE, 232, GroupLayout.PREFERRED_SIZE)
                    .addComponent(storePointCombo, GroupLayout.PREFERRED_SIZE, 323, GroupLayout.PREFERRED_SIZE))
                .addGap(0, 0, Short.MAX_VALUE))
        );
        tGrayThemeSimplePanel2Layout.setVerticalGroup(
            tGrayThemeSimplePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(tGrayThemeSimplePanel2Layout.createSequentialGroup()
                .addGroup(tGrayThemeSimplePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(tGrayThemeSimplePanel2Layout.createSequentialGroup()
                        .addGap(66, 66, 66)
                        .addComponent(customerInfoLabel))
                    .addGroup(tGrayThemeSimplePanel2Layout.createSequentialGroup()
                        .addGap(2, 2, 2)
                        .addGroup(tGrayThemeSimplePanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addGroup(tGrayThemeSimplePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                .addComponent(jLabel11, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(jSeparator10)
                                .addComponent(jToolBar4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                            .addComponent(poNumberLabel, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(jToolBar14, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(tGrayThemeSimplePanel2Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                            .addComponent(jLabel9, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                            .addComponent(posSupplyDateField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jTabbedPane1)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(catTwoLabel7)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(storePointCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // Bottom toolbar with save, email, print and close; the fillers add fixed spacing between
        // groups.
        jToolBar1.setBorder(null);
        jToolBar1.setFloatable(false);
        jToolBar1.setOpaque(false);

        savePoDocButton.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
        savePoDocButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/ok16.png"))); // NOI18N
        savePoDocButton.setText("Process Order Into Inventory");
        savePoDocButton.setFocusable(false);
        savePoDocButton.setOpaque(false);
        savePoDocButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                savePoDocButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(savePoDocButton);

        sendPOByEmailButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        sendPOByEmailButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/email_16.png"))); // NOI18N
        sendPOByEmailButton.setText("Send Order By Email To");
        sendPOByEmailButton.setFocusable(false);
        sendPOByEmailButton.setOpaque(false);
        sendPOByEmailButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                sendPOByEmailButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(sendPOByEmailButton);

        sourceStaffChoiceCombo2.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        // Entries of this model are cast to UserKeys both when setting the quotation address and
        // when emailing the order to a staff member.
        sourceStaffChoiceCombo2.setModel(new UserKeyManagementModel());
        sourceStaffChoiceCombo2.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        sourceStaffChoiceCombo2.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                sourceStaffChoiceCombo2ItemStateChanged(evt);
            }
        });
        sourceStaffChoiceCombo2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                sourceStaffChoiceCombo2ActionPerformed(evt);
            }
        });
        jToolBar1.add(sourceStaffChoiceCombo2);

        sendPOEmailToSupplierButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        sendPOEmailToSupplierButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/email_16.png"))); // NOI18N
        sendPOEmailToSupplierButton.setText("Send Order To Supplier");
        sendPOEmailToSupplierButton.setFocusable(false);
        sendPOEmailToSupplierButton.setOpaque(false);
        sendPOEmailToSupplierButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                sendPOEmailToSupplierButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(sendPOEmailToSupplierButton);
        jToolBar1.add(filler1);

        printPODocButton.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
        printPODocButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/print16.png"))); // NOI18N
        printPODocButton.setText("Print");
        printPODocButton.setEnabled(false);
        printPODocButton.setFocusable(false);
        printPODocButton.setOpaque(false);
        printPODocButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                printPODocButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(printPODocButton);

        cancelInvoiceButton.setFont(UIFonts.get("SEGOE_UI_1_11")); // NOI18N
        cancelInvoiceButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cancel16.png"))); // NOI18N
        cancelInvoiceButton.setText("Close");
        cancelInvoiceButton.setFocusable(false);
        cancelInvoiceButton.setOpaque(false);
        cancelInvoiceButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cancelInvoiceButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(cancelInvoiceButton);
        jToolBar1.add(filler3);

        // Root layout: the content panel takes all spare height and the bottom toolbar keeps its
        // preferred height.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jToolBar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(tGrayThemeSimplePanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Drops the loaded order, clears the model and marks the form cancelled before closing, so the
     * caller can tell this apart from the accept path in saveRecord, which sets cancelled to
     * false.
     */
    private void cancelButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed
        this.supplyPODoc=null;
        this.tmodel.cleanUp();
        this.setCancelled(true);
        this.close();
    }//GEN-LAST:event_cancelButtonActionPerformed

    /**
     * Only variant sub-rows can be removed; an original order row, or no selection at all, gets an
     * alert instead and the model is left unchanged.
     */
    private void deleteSelectButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_deleteSelectButtonActionPerformed
    	NewSupplyRequestItem view=control.getPresentObject();
    	System.out.println("Removing items..."+view);
    	if(view!=null && view.isChild()) {
    		tmodel.deleteEntry(view);
    	}else NiceDialogInteractionManager.alertInfo(L.say("Unable to delete an original entry. Only a sub-entry may be deleted",""));
    }//GEN-LAST:event_deleteSelectButtonActionPerformed

    /**
     * Clears every row, original ones included; the loaded order and PO number are kept.
     */
    private void removeAllButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_removeAllButtonActionPerformed
    	tmodel.cleanUp();
    }//GEN-LAST:event_removeAllButtonActionPerformed

    /**
     * Shows the shared shipping form in a 313 by 500 dialog; edits stay in that form object and
     * reach the save through its billing address.
     */
    private void updateInfoDetailsButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_updateInfoDetailsButtonActionPerformed
    	NiceDialogInteractionManager ops=new NiceDialogInteractionManager();
    	ops.viewDataBeforeContinue(this.shippingInfoForm, 313, 500,false, true);
    }//GEN-LAST:event_updateInfoDetailsButtonActionPerformed

    /**
     * Syncs the loaded order as an event through the UI context; the button is enabled only after
     * a successful save, so the order exists by then.
     */
    private void publishToWebButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_publishToWebButtonActionPerformed
    	DirectPODocOnlineSyncPlug syncInv=new DirectPODocOnlineSyncPlug(this.supplyPODoc);
    	 UIContext.get().startEvent(syncInv);
    }//GEN-LAST:event_publishToWebButtonActionPerformed

    /**
     * Opens the supplier creation form on a blank Supplier in a 410 by 620 dialog; the supplier
     * created there is not passed to setSupplier by this handler.
     */
    private void addSupplierButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_addSupplierButtonActionPerformed
    	 CreateUpdateSupplierFormPanel updateForm=new CreateUpdateSupplierFormPanel();
         updateForm.setSupplier(new Supplier());
         HADataInputAction addExpense=new HADataInputAction(updateForm, null, false,
         new Dimension(410, 620));
         HarmonyActionExecutor exec=new HarmonyActionExecutor();
         exec.executeAction(addExpense);
    }//GEN-LAST:event_addSupplierButtonActionPerformed

    private void printPODocButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_printPODocButtonActionPerformed
    }//GEN-LAST:event_printPODocButtonActionPerformed

    private void saveInvoiceButton1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_saveInvoiceButton1ActionPerformed
    }//GEN-LAST:event_saveInvoiceButton1ActionPerformed

    /**
     * Close follows the same cancel path: the order is dropped, the model cleared and the form
     * marked cancelled.
     */
    private void cancelInvoiceButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cancelInvoiceButtonActionPerformed
    	this.cancelButtonActionPerformed(evt);
    }//GEN-LAST:event_cancelInvoiceButtonActionPerformed

    /**
     * Disabling the button first blocks a second submit while this one runs. It is re-enabled when
     * the supplier is missing, the item list is empty or the save fails. If the item list is
     * empty, nothing is sent to the operation.
     */
    private void saveRecord(boolean ignoreimmediatepost) {
    	savePoDocButton.setEnabled(false);
        // The batch number is formatted from the current time and reused as every pack's batch
        // tag, so all packs from one save share one batch.
        String batchnoi = CommonDateUtils.formatDate2(new Date());
        // These order fields are written before the empty-list and supplier checks, so they change
        // in memory even when the save stops early.
        supplyPODoc.setOrderBatchNo(batchnoi);
        supplyPODoc.setOrderRef(poNumber);
        // The currency combo must have a selection, because its code is read inside the loop for
        // every pack.
        Money smoney = (Money) currChoiceCombo.getSelectedItem();
        List<NewSupplyRequestItem> viewList = tmodel.getUpdatedItems();
        System.out.println("Found items: " + viewList);
        // The arrival date becomes the invoice date passed to the create operation.
        Date invoiceDate = posSupplyDateField1.getDate();
        if (viewList.isEmpty()) {
        	NiceDialogInteractionManager.alertInfo("There are no items to save in this document...");
        	savePoDocButton.setEnabled(true);
        } else {
        	// The save-and-post-later path reaches here without an earlier supplier check, so the
        	// check is repeated; a missing supplier re-enables the button and stops.
        	if(supplier==null) {
        		NiceDialogInteractionManager.alertInfo("Please choose a supplier account for this document...");
        		savePoDocButton.setEnabled(true);
        		return;
        	}
            // The order is marked POSTED with its date taken from the arrival picker, while the
            // posted-to-inventory flag stays false.
            supplyPODoc.setOrderDate(posSupplyDateField1.getDate());
            supplyPODoc.setOrderStage("POSTED");
            supplyPODoc.setPostedToInventory(Boolean.FALSE);
            // Running sum of the ordered quantities of all rows.
            Double totalItems = 0.0;
            List<NewStockPack> pitemspack = new ArrayList<>();
            for (NewSupplyRequestItem pitem : viewList) {
                System.out.println("Processing..." + pitem);
                // Rows loaded from the order update their original pack in place; a row with no
                // internal pack gets a new one.
                NewStockPack pack=pitem.getInternalRef();
                if(pack==null)pack=new NewStockPack();
                pack.setType(AuditTypes.STOCK_SUPPLY_ORDER);
                totalItems=totalItems+pitem.getQuantity();
                // Ordered values come from the planned quantity and unit price, received values
                // from the actual ones: ordering 10 at 5.00 but receiving 8 at 4.50 gives ordered
                // qty 10, budget price 5.00, quantity 8 and unit purchased price 4.50, with the
                // total taken from the row's actual total.
                pack.setOrderedQty(pitem.getQuantity());
                pack.setOrderBudgetPrice(pitem.getUnitPrice());
                pack.setOrderedQty(pitem.getQuantity());
                pack.setBarcode(pitem.getItemCode());
                pack.setCategory(pitem.getItemCategory());
                pack.setSupplierEmail(supplier.getSalesOrderEmail());
                pack.setUnitPurchasedPrice(pitem.getActualUnitPrice());
                pack.setTotalPurchasedPrice(pitem.getActualTotalPrice());
                pack.setQuantity(pitem.getActualQty());
                pack.setUnitForexCostPrice(pitem.getActualUnitPrice());
                // Every pack gets an expiry date three years ahead, whatever its item.
                pack.setExpireDate(CommonDateUtils.nextNYears(3));
                pack.setItemDescription(pitem.getItemTitle());
                pack.setCacheDesc(pitem.getItemTitle());
                pack.setCategoryTagId("");
                // Selling, carton and retail prices are all set to the row's ordered unit price.
                pack.setUnitSellingPrice(pitem.getUnitPrice());
                pack.setUnitCartonPrice(pitem.getUnitPrice());
                pack.setUnitRetailPrice(pitem.getUnitPrice());
                pack.setSupplyReference(poNumber);
                // The exchange rate stored on the pack is 1 regardless of the exchange rate field,
                // while the currency code comes from the combo.
                pack.setExchangeRate(1F);
                pack.setSupplierEmail(supplier.getSalesOrderEmail());
                pack.setExchangeRate(1F);
                pack.setCurrency(smoney.getCcCode());
                pack.setUsesManuCode(Boolean.FALSE);
                pack.setManuBarcode(pitem.getItemCode());
                pack.setComesInCarton(false);
                pack.setClassType("");
                pack.setRawMaterial(false);
                // The arrival date is the moment of saving, while the new stock date and time come
                // from the arrival picker.
                pack.setArrivalDate(new Date());
                pack.setNewStockDate(posSupplyDateField1.getDate());
                pack.setNewStockTime(posSupplyDateField1.getDate());
                pack.setBatchUniqueTag(batchnoi);
                pitemspack.add(pack);
            }
            // The loaded order object itself is passed on, so changes the operation makes to it
            // are seen by the rest of the form.
            StoreOrder purchaseOrder=supplyPODoc;
            
            // The operation receives the packs, supplier, order, current user, invoice date, PO
            // number and the shipping form's billing address.
            SupplyOrderManagementFlow.CreateApprovedSupplyOrderOperation createPo=new SupplyOrderManagementFlow.CreateApprovedSupplyOrderOperation(pitemspack, supplier, purchaseOrder, 
            		UIContext.get().loadCurrentUser(), invoiceDate, poNumber, shippingInfoForm.getBillingAddress());
            boolean saved=createPo.operate();
            // Print and publish are enabled only after a successful save. If the save fails, they
            // stay as they were and the save button is enabled again.
            if(!saved) {
            	NiceDialogInteractionManager.alertInfo("Unable to save this document. Please try again...");
            	savePoDocButton.setEnabled(true);
            } else {
            // Reloads the caller's order list, when one was supplied, so the saved order appears
            // there.
            if(purchaseOrderModel!=null)purchaseOrderModel.reloadModel();
            // The save button stays disabled after success, which blocks saving the same document
            // a second time.
            savePoDocButton.setEnabled(false);
        	printPODocButton.setEnabled(true);
            publishToWebButton.setEnabled(true);
            printPoDocButton.setEnabled(true); 
            // The print buttons receive their icons from the shared image resources once they
            // become usable.
            printPODocButton.setIcon(ImageResources.get().findImageIcon("print16.png"));
            printPoDocButton.setIcon(ImageResources.get().findImageIcon("printout32.png"));
           // Answering yes closes the form as not cancelled so the caller goes on to read
           // inputAfterSubmit; answering no leaves the form open with save disabled.
           boolean okpost=NiceDialogInteractionManager.askQuestion("Purchase Order Updated. Do you want to post to inventory now?!");
            if(okpost) {
            	setCancelled(false);
            	this.close();
            }
	}
        }
    }
    
    private void savePoDocButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_savePoDocButtonActionPerformed
       // The supplier is checked before saveRecord disables the button, so a missing supplier only
       // shows an alert.
       if(supplier==null) {
    	   NiceDialogInteractionManager.alertInfo("Please choose a supplier account first...");
    	   savePoDocButton.setEnabled(true);
    	   return;
       }
        saveRecord(false);
    }//GEN-LAST:event_savePoDocButtonActionPerformed

    private void postToInventoryButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_postToInventoryButtonActionPerformed
    }//GEN-LAST:event_postToInventoryButtonActionPerformed

    private void bankListComboActionPerformed(ActionEvent evt) {//GEN-FIRST:event_bankListComboActionPerformed
    }//GEN-LAST:event_bankListComboActionPerformed

    private void savePostLaterButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_savePostLaterButtonActionPerformed
        // Runs the same save routine as the main button, with the flag set to true.
        saveRecord(true);
    }//GEN-LAST:event_savePostLaterButtonActionPerformed

    private void exchangeRateFieldFocusGained(FocusEvent evt) {//GEN-FIRST:event_exchangeRateFieldFocusGained
    }//GEN-LAST:event_exchangeRateFieldFocusGained

    private void exchangeRateFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_exchangeRateFieldFocusLost
    }//GEN-LAST:event_exchangeRateFieldFocusLost

    /**
     * Stores the selected currency code as the inventory currency; on a deselect event the rate
     * typed for the outgoing currency is saved under a key built from that item. Switching from A
     * to B fires DESELECTED for A, saving the field's rate under A's key, then SELECTED for B,
     * which loads B's saved rate or 1.
     */
    private void currChoiceComboItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_currChoiceComboItemStateChanged
        if(currChoiceCombo.getSelectedItem()!=null) {
            HADataBinder.set("inventory.currency", ((Money)currChoiceCombo.getSelectedItem()).getCcCode());
            if(evt.getStateChange()==ItemEvent.DESELECTED) {
            	HADataBinder.set("inventory.currency."+evt.getItem(), ""+exchangeRateField.getText());
            }
        }
        if(currChoiceCombo.getSelectedItem()==null)return;
        String curr=((Money)currChoiceCombo.getSelectedItem()).getCcCode();
        Money money=UIContext.get().getSalesCurrency();
        // The selected code is compared case-insensitively with the sales currency's type; a match
        // locks the rate at 1, any other currency restores its stored rate and lets the user edit
        // it.
        if(curr.equalsIgnoreCase(money.getType())) {
        	exchangeRateField.setEnabled(false); exchangeRateField.setText("1");
        }else {
        	exchangeRateField.setEnabled(true);
        	exchangeRateField.setText(HADataBinder.get("inventory.currency."+curr, "1"));
        }
    }//GEN-LAST:event_currChoiceComboItemStateChanged

    private void currChoiceComboFocusGained(FocusEvent evt) {//GEN-FIRST:event_currChoiceComboFocusGained
       
    }//GEN-LAST:event_currChoiceComboFocusGained

    private void addFromInventoryButton1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_addFromInventoryButton1ActionPerformed
        
        
    }//GEN-LAST:event_addFromInventoryButton1ActionPerformed

    private void posSupplyDateField1Commit(CommitEvent evt) {//GEN-FIRST:event_posSupplyDateField1Commit
        
    }//GEN-LAST:event_posSupplyDateField1Commit

    private void posSupplyDateField1FocusGained(FocusEvent evt) {//GEN-FIRST:event_posSupplyDateField1FocusGained
        
    }//GEN-LAST:event_posSupplyDateField1FocusGained

    private void posSupplyDateField1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_posSupplyDateField1ActionPerformed
       
    }//GEN-LAST:event_posSupplyDateField1ActionPerformed

    private void addSingleItemRowButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_addSingleItemRowButtonActionPerformed
    	// Variants are only added under original rows, at the selected row index; selecting a
    	// variant, or nothing, gets an alert instead.
    	NewSupplyRequestItem view=control.getPresentObject();
    	System.out.println("Adding Variant items..."+view);
    	if(view!=null && !view.isChild()) {
    		tmodel.addVariant(control.getRowSelected(),view);
    	}else NiceDialogInteractionManager.alertInfo(L.say("Unable to create a sub-entry to another subentry!",""));
    }//GEN-LAST:event_addSingleItemRowButtonActionPerformed

    private void sendPOEmailToSupplierButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_sendPOEmailToSupplierButtonActionPerformed
    	// Without a supplier nothing is sent; the supplier's sales order email must not be null,
    	// because its emptiness is tested below.
    	if(supplier==null) {
    		NiceDialogInteractionManager.alertInfo("Please choose a supplier account first...");
    		return;
    	}
    	String email=supplier.getSalesOrderEmail();
    	// The report summary carries the supplier's office address and mobile line and stays on
    	// the model for later reports.
    	tmodel.setTableReportSummary("Address: "+supplier.getOfficeAddress()+", Mobile: "+supplier.getSalesOrderMobileLine()+". PO Document");
    	// An empty supplier email ends the handler silently, with no email sent and no alert.
    	if(!email.isEmpty()) { 
    		SendTableReportAsEmailAction emailAction=new SendTableReportAsEmailAction(email, tmodel);
            HarmonyActionExecutor exec=new HarmonyActionExecutor();
            exec.executeAction(emailAction);
    	}
    }//GEN-LAST:event_sendPOEmailToSupplierButtonActionPerformed

    private void sendPOByEmailButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_sendPOByEmailButtonActionPerformed
    	 // With a staff member chosen the order goes to that member's address; with none, the
    	 // email action is built without an address.
    	 UserKeys staff = (UserKeys) this.sourceStaffChoiceCombo2.getSelectedItem();
         if (staff != null) {
             SendTableReportAsEmailAction emailAction=new SendTableReportAsEmailAction(staff.getEmailAddress(), tmodel);
             HarmonyActionExecutor exec=new HarmonyActionExecutor();
             exec.executeAction(emailAction);
         }else {
        	 SendTableReportAsEmailAction emailAction=new SendTableReportAsEmailAction(tmodel);
             HarmonyActionExecutor exec=new HarmonyActionExecutor();
             exec.executeAction(emailAction);
         }
    	 
    }//GEN-LAST:event_sendPOByEmailButtonActionPerformed

    private void sourceStaffChoiceCombo2ItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_sourceStaffChoiceCombo2ItemStateChanged
    }//GEN-LAST:event_sourceStaffChoiceCombo2ItemStateChanged

    private void sourceStaffChoiceCombo2ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_sourceStaffChoiceCombo2ActionPerformed
    }//GEN-LAST:event_sourceStaffChoiceCombo2ActionPerformed

    private void paymentDueDateCommit(CommitEvent evt) {//GEN-FIRST:event_paymentDueDateCommit
       
    }//GEN-LAST:event_paymentDueDateCommit

    private void paymentDueDateFocusGained(FocusEvent evt) {//GEN-FIRST:event_paymentDueDateFocusGained
       
    }//GEN-LAST:event_paymentDueDateFocusGained

    private void paymentDueDateActionPerformed(ActionEvent evt) {//GEN-FIRST:event_paymentDueDateActionPerformed
       
    }//GEN-LAST:event_paymentDueDateActionPerformed

    private void storePointComboItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_storePointComboItemStateChanged
        
    }//GEN-LAST:event_storePointComboItemStateChanged

    private void storePointComboFocusGained(FocusEvent evt) {//GEN-FIRST:event_storePointComboFocusGained
        
    }//GEN-LAST:event_storePointComboFocusGained


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton addBankButton;
    private JButton addFromInventoryButton1;
    private JCheckBox addNewBatchCheck;
    private JButton addSingleItemRowButton;
    private JButton addSupplierButton;
    private Theme_000000_HarmonyPanel advancedSettingsPanel;
    private FadeDecimalTextField amountPaidForSupplyField;
    private JLabel amtSpentLabel;
    private JLabel bankLabel1;
    private JComboBox bankListCombo;
    private ButtonGroup buttonGroup1;
    private JButton cancelButton;
    private JButton cancelInvoiceButton;
    private JCheckBox cashIssueBox;
    private JLabel catTwoLabel6;
    private JLabel catTwoLabel7;
    private JCheckBox checkIssueBox;
    private JComboBox currChoiceCombo;
    private JLabel customerInfoLabel;
    private JLabel dateExpireLabel;
    private JButton deleteSelectButton;
    private FadeDecimalTextField exchangeRateField;
    private Box.Filler filler1;
    private Box.Filler filler3;
    /**
     * Editable table panel holding the order rows; its string editor is replaced during
     * construction.
     */
    private PlainWhiteEditableTablePanel itemTable;
    private JLabel jLabel1;
    private JLabel jLabel11;
    private JLabel jLabel2;
    private JLabel jLabel7;
    private JLabel jLabel9;
    private JMenuItem jMenuItem1;
    private JPopupMenu jPopupMenu1;
    private JScrollPane jScrollPane1;
    private JSeparator jSeparator10;
    private JTabbedPane jTabbedPane1;
    private JToolBar jToolBar1;
    private JToolBar jToolBar14;
    private JToolBar jToolBar4;
    private JCheckBox payOnSalesCheck;
    private JLabel payableTotalLabel;
    private DatePicker paymentDueDate;
    private JLabel poNumberLabel;
    /**
     * Arrival date picker used for the order date, the invoice date and each pack's new stock date
     * and time.
     */
    private DatePicker posSupplyDateField1;
    private JButton postToInventoryButton;
    /**
     * Print button in the bottom toolbar; it is a separate field from printPoDocButton, and
     * saveRecord enables and re-icons both.
     */
    private JButton printPODocButton;
    private JButton printPoDocButton;
    private JButton publishToWebButton;
    private JButton removeAllButton;
    private JButton saveInvoiceButton1;
    /**
     * Disabled while a save runs and kept disabled after a successful one.
     */
    private JButton savePoDocButton;
    private JButton savePostLaterButton;
    private JButton sendPOByEmailButton;
    private JButton sendPOEmailToSupplierButton;
    /**
     * Staff list used for the quotation address and as the recipient of the order email.
     */
    private JComboBox sourceStaffChoiceCombo2;
    private JComboBox storePointCombo;
    /**
     * Filled with the supplier's agreement text by setSupplier.
     */
    private JTextArea supplierAgreementArea;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel2;
    private JButton updateInfoDetailsButton;
    private JLabel worthLabel1;
    private JLabel worthLabel2;
    // End of variables declaration//GEN-END:variables

	@Override
	public List<InventoryEntry> inputAfterSubmit() {
		// Converts the model rows into inventory entries tied to the loaded order; the caller
		// reads this after the form closes as not cancelled.
		return this.tmodel.getAsInventoryEntryList(this.supplyPODoc);
	}
	
	@Override
	public void resetPanel() {
		
		
	}

	@Override
	public void initResources(List<InventoryEntry> initModel) {
		
		
	}
}
