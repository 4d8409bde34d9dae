/*
 * Builds a dialog form for sending stock items from this store to several other shop connections
 * in one go: a table of picked items, a list of destination stores, and pricing and delivery
 * options. The hosting window calls setParentUI, setDelops and setModels before showing the form,
 * since the handlers read parentUI, delops and imodel without null checks. Table edits go to the
 * GenericInventoryTableModel, while markup, price-swap and store-count changes go to the
 * DelegateViewInventoryModelEngine, followed by a table refresh. The OK button validates, asks for
 * confirmation, clears the cancelled flag and hides the parent window. The caller then reads the
 * item list and the option getters.
 */
package com.daldevex.salespoint.gui.desktop.inventory.delegate2.sending;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.desktop.tables.context.TableContextTriggerListener;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.gui.desktop.components.inputs.InputFeedbackListener;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleJListChoiceInputWithComplexPanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleJListEmbedChoiceInputPanel;
import com.daldevex.salespoint.gui.desktop.components.tables.CellUpdatingListener;
import com.daldevex.salespoint.gui.desktop.components.tables.DefaultHATableContextManager;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryItemPickTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.DelegateViewInventoryModelEngine;
import com.daldevex.salespoint.inventory.delegation.ListShopConnectionOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

import org.apache.commons.lang.WordUtils;

/**
 * Form panel that serves as a DataCapturingComponent returning the chosen ShopItemView rows. It is
 * also the single listener for its own buttons, check boxes, markup field and table context
 * events, and each event is routed by comparing its source against the component fields. The type
 * parameter T is not used by any member shown.
 */
public class DelegationOutMultiPointTransferTablePanel<T>
        extends Theme_F9F9F9_HarmonyPanel
         implements
        DataCapturingComponent<List<ShopItemView>>, ActionListener,
        CellUpdatingListener,
        FocusListener,
        ItemListener,
        InputFeedbackListener, TableContextTriggerListener<ShopItemView> {
  //~ Fields -----------------------------------------------------------------------------------------------------------------------------

   private String delegateId;
   /**
    * Context manager for the item table; the Remove Selected button asks it for the row object
    * currently in focus.
    */
   private ItemTableController control;
   /**
    * Table model holding the items to transfer; it is null until setModels runs, and every
    * table-editing handler dereferences it.
    */
   private GenericInventoryTableModel imodel;
   /**
    * Pricing engine fed with the markup rate, the swap flag and the number of chosen stores; it is
    * null until setDelops runs.
    */
   private DelegateViewInventoryModelEngine delops;

   //~ Constructors -----------------------------------------------------------------------------------------------------------------------

   /**
    * Creates new form DelegationOutMultiPointTransferTablePanel
    */
   public DelegationOutMultiPointTransferTablePanel() {
      // Delegates with displayMode false, so the confirm button keeps its "Transfer Now" caption.
      this(false);
   }

   public String getDelegateId() {
      return delegateId;
   }

   /**
    * Creates new form DelegationOutMultiPointTransferTablePanel
    *
    * @param displayMode when true, the confirm button reads "OK"
    */
   public DelegationOutMultiPointTransferTablePanel(boolean displayMode) {
      // Must run first: it creates every component field used below, and okButton and
      // inputTableView would still be null without it.
      initComponents();

      // Display mode only relabels the confirm button; validation and submission work the same way
      // in both modes.
      if (displayMode) {
         okButton.setText(L.say("OK", new String[]{""}));
      }

      // Binds the context manager to the table that inputTableView currently holds, and to the
      // popup and menu item built in initComponents.
      this.control = new ItemTableController(inputTableView.getCurrentTable(), jPopupMenu1, jMenuItem1);
      // The trigger listener is registered before configure() so that this panel receives the
      // table context callbacks once the manager is wired up.
      control.setTriggerListener(this);
      control.configure();
   }

   /**
    * Must be called before the user edits the markup field, toggles Swap, or selects a destination
    * store, because those paths call delops directly.
    */
   public void setDelops(DelegateViewInventoryModelEngine delops) {
      this.delops = delops;
   }

   /**
    * Wires the item table to the given model, starts live markup monitoring, and fills the
    * destination list with shop connections. The selection listener created here captures tModel,
    * so later store-count updates go to this model even though imodel could be replaced by another
    * call.
    */
   public void setModels(GenericInventoryTableModel tModel) {
      imodel = tModel;
      // This panel is passed as the callback target, which is why it implements
      // CellUpdatingListener. The two flags are passed through as given.
      inputTableView.configureTable(true, false, tModel, this);
      // Each keystroke in the markup field reaches onInputProvided, which pushes the parsed rate
      // to delops as the user types.
      markupRateField1.monitorRealtimeInput(this);

      List<ShopConnection> conList = new ArrayList<>();
      // The license's data-exchange id identifies this store to the connection query.
      String mine =  UIContext.get().getLicense().getDataExId();
      // The operation result is cast to a raw Collection so that it can be added to a typed list;
      // an element of another type would only fail later, when it is rendered or read as a
      // ShopConnection.
      conList.addAll((Collection) new ListShopConnectionOperation.ListShopConnectionForBranchExceptLocalOperation(mine).operate());
      // Loads the connections into the selectable list; the boolean flag is passed through
      // unchanged.
      simpleJListEmbedChoiceInputPanel1.setModels(conList, true);

      simpleJListEmbedChoiceInputPanel1.setListRenderer(new SimpleJListEmbedChoiceInputPanel.ChoiceItemRenderer<ShopConnection>() {
         // Renders each store as HTML: a bold "Name(Short)" line, then "Store ID:" followed by the
         // id and the address. The address is hard-wrapped every 50 characters with <br/>, and
         // long words are broken too, so a 120-character address takes three lines.
         public String renderItem(ShopConnection o) {
            return "<b>" + o.getShopName() + "(" + o.getShopShortName() + ")" + "</b><br/>" + "Store ID:"  + o.getVirtualStoreId() + " | " + WordUtils.wrap(o.getShopAddress(), 50, "<br/>", true);
         }

      });

      this.simpleJListEmbedChoiceInputPanel1.setSelectionListener(new SimpleJListChoiceInputWithComplexPanel.ListItemSelectionManager() {
         // Each selection change reports the current number of selected stores to the pricing
         // engine. For example, ticking three stores sends 3 for the captured model.
         public void onSelectedItem(Object selected) {
            delops.setSelectedStoresCount(tModel, simpleJListEmbedChoiceInputPanel1.getSelectedItems().size());
         }

         // Choosing (as opposed to selecting) an item triggers no action in this form.
         @Override
         public void onChosenItem(Object selected) {

         }

         // No search is offered for the destination list.
         @Override
         public List getSearchResults(String search) {
            // Returns null, not an empty list, so the list component has to cope with a missing
            // result.
            return null;
         }

      });
   }

   //~ Inner Classes ----------------------------------------------------------------------------------------------------------------------

   private final class ItemTableController extends DefaultHATableContextManager<ShopItemView> {
    //~ Constructors ---------------------------------------------------------------------------------------------------------------------

      public ItemTableController(JTable refTable, JPopupMenu popupMenu1, JMenuItem jMenuItem1) {
         // Holds the table, popup and menu item that the base manager uses for row context
         // handling.
         super(refTable, popupMenu1, jMenuItem1);
      }

    //~ Methods --------------------------------------------------------------------------------------------------------------------------

      protected void onRightClicked(ShopItemView obj, int row, int col) {
         // A right click only writes a log entry; the popup menu shows nothing beyond its
         // placeholder item.
         Global.log(this, "Right Clicked");
      }

      protected void onSelectionMade(ShopItemView obj) {
      }

      public void onSelectionCleared() {
      }

      protected void onSelectionMade(ShopItemView obj, int row, int col) {
      }
   }

   //~ Methods --------------------------------------------------------------------------------------------------------------------------

   @Override
   public void onInputProvided(JComponent provider, Object holdingobject, Object input) {
      // Called on each live change of the markup field. The rate is read back from the field, not
      // taken from the input argument, so a parse result of the field is what reaches delops.
      delops.setMarkupRate(markupRateField1.getDoubleValue());
   }

   /**
    * Returns the stores currently ticked in the Choose Locations tab; the OK handler rejects an
    * empty result.
    */
   public List<ShopConnection> getDestinationLocations() {
      return simpleJListEmbedChoiceInputPanel1.getSelectedItems();
   }

   /**
    * Returns the markup percentage as parsed by the decimal field; the caller receives the same
    * value that onInputProvided last pushed to delops.
    */
   public Double getMarkupRate() {
      return markupRateField1.getDoubleValue();
   }

   /**
    * Swap and Zero Cost are in one ButtonGroup, so at most one of this and getUseZeroCost is true
    * at any time.
    */
   public Boolean getUsePriceSwap() {
      return swapPricesCheck.isSelected();
   }

   public Boolean getUseZeroCost() {
      return zeroCostTransferCheck.isSelected();
   }

   /**
    * Reports whether the Include Compositions option is ticked.
    */
   public Boolean useCompositions() {
      return addCompositionsCheck.isSelected();
   }

   public void setBooleanNames(String tag, String label) {
      if (tag.equalsIgnoreCase("1")) {
      }
   }

   /**
    * Free-text remarks, returned as typed; the "Max. 255 char" limit shown on the label is not
    * enforced in this class.
    */
   public String getTransferRemarks() {
      return productRemarksArea.getText();
   }

   /**
    * Returns the raw field text; the OK handler checks it only when Send As Email is ticked.
    */
   public String getEmailAddress() {
      return this.emailAddressField.getText();
   }

   public void onItemDoubleClicked(ShopItemView paramT, int paramInt1, int paramInt2) {
   }

   public void onEnterPressed(ShopItemView paramT, int paramInt1, int paramInt2) {
   }

   /**
    * Returns the booleanMap
    *
    * @return the booleanMap
    */
   public Map<String, Boolean> getBooleanMap() {
      // Packs the delivery options under fixed string keys "1" to "7" in the order below, so
      // callers must use these keys. A new HashMap is built on every call, so later changes to the
      // check boxes do not alter a map the caller already holds.
      Map<String, Boolean> imap = new HashMap<>();
      imap.put("1", viaExcelFormatCheck.isSelected());
      imap.put("2", viaHarmonyFormatCheck.isSelected());
      imap.put("3", viaEmailCheck.isSelected());
      // viaPushCheck starts selected in initComponents, so key "4" reads true unless the box is
      // cleared.
      imap.put("4", viaPushCheck.isSelected());
      imap.put("5", printOutItemsCheck.isSelected());
      imap.put("6", transferLocallyCheck.isSelected());
      // Key "7" mirrors the Send As Email box that the OK handler validates against the email
      // field.
      imap.put("7", this.sendAsEmailCheck.isSelected());
      return imap;
   }


   public void onCellUpdated(Object object, int row, int col) {
   }

   public void onCellUpdating(Object object, int row, int col) {
   }

   /**
    * This method is called from within the constructor to initialize the form. WARNING: Do NOT modify this code. The content of this
    * method is always regenerated by the Form Editor.
    */
   @SuppressWarnings("unchecked")
   // <editor-fold defaultstate="collapsed" desc="Generated Code">
   private void initComponents() {

      // Every component is created first, then each is configured, then the layouts are assembled;
      // the listeners added here all point back at this panel.
      jSeparator3 = new javax.swing.JSeparator();
      viaEmailCheck = new javax.swing.JCheckBox();
      viaHarmonyFormatCheck = new javax.swing.JCheckBox();
      jPopupMenu1 = new javax.swing.JPopupMenu();
      jMenuItem1 = new javax.swing.JMenuItem();
      buttonGroup1 = new javax.swing.ButtonGroup();
      transferLocallyCheck = new javax.swing.JCheckBox();
      viaPushCheck = new javax.swing.JCheckBox();
      tGrayThemeSimplePanel1 = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
      questionLabel = new javax.swing.JLabel();
      jToolBar1 = new javax.swing.JToolBar();
      okButton = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton();
      jSeparator4 = new javax.swing.JToolBar.Separator();
      cancelButton = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton();
      jTabbedPane1 = new javax.swing.JTabbedPane();
      tGrayThemeSimplePanel2 = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
      inputTableView = new com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel<Object>();
      simpleJListEmbedChoiceInputPanel1 = new com.daldevex.salespoint.gui.desktop.components.inputs.SimpleJListEmbedChoiceInputPanel<ShopConnection>();
      tGrayThemeSimplePanel3 = new com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel();
      viaExcelFormatCheck = new javax.swing.JCheckBox();
      printOutItemsCheck = new javax.swing.JCheckBox();
      swapPricesCheck = new javax.swing.JCheckBox();
      markupRateField1 = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();
      shelfLabel12 = new javax.swing.JLabel();
      zeroCostTransferCheck = new javax.swing.JCheckBox();
      sendAsEmailCheck = new javax.swing.JCheckBox();
      emailAddressField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField();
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
      // Component names are set on the check boxes, but getBooleanMap keys its entries by fixed
      // strings and not by these names.
      viaEmailCheck.setName("3"); // NOI18N
      viaEmailCheck.setOpaque(false);

      viaHarmonyFormatCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
      viaHarmonyFormatCheck.setText("Send Data Via Harmony Format (requires another Store Harmony at Destination)");
      viaHarmonyFormatCheck.setName("2"); // NOI18N
      viaHarmonyFormatCheck.setOpaque(false);

      jMenuItem1.setText("jMenuItem1");
      // The popup holds one placeholder item, which is handed to the table context manager in the
      // constructor.
      jPopupMenu1.add(jMenuItem1);

      transferLocallyCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
      transferLocallyCheck.setText("Transfer To Virtual Store Account. This will retain a logical listing within your inventory");
      transferLocallyCheck.setName("1"); // NOI18N
      transferLocallyCheck.setOpaque(false);
      // Clicks on this box go to actionPerformed, which dispatches them to an empty handler.
      transferLocallyCheck.addActionListener(this);

      viaPushCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
      viaPushCheck.setSelected(true);
      viaPushCheck.setText("<html>(Online and Subscribed?) Send Via Data To Store Harmony Online Service (Requires Internet and Subscription Package)</html>");
      viaPushCheck.setName("4"); // NOI18N
      viaPushCheck.setOpaque(false);

      // Turns off the inherited panel's transparency handling and applies the FFFFFF theme before
      // any child layout is built.
      setApplyTranspenrencyPanel(false);
      setThemeKey("FFFFFF");

      tGrayThemeSimplePanel1.setBorder(BorderFactory.createEmptyBorder(15, 15, 1, 15));

      questionLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
      questionLabel.setIcon(new javax.swing.ImageIcon(this.getClass().getResource("/com/daldevex/harmony/resources/images/files/delegate24.png")));
      questionLabel.setText("Warehouse to Multiple Channel Store Transfer System");
      questionLabel.setBorder(BorderFactory.createEmptyBorder(6, 5, 6, 1));

      jToolBar1.setBorder(null);
      jToolBar1.setFloatable(false);
      jToolBar1.setOpaque(false);

      okButton.setIcon(new javax.swing.ImageIcon(this.getClass().getResource("/com/daldevex/harmony/resources/images/files/arrow_left24_green1.png"))); // NOI18N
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

      jTabbedPane1.setFont(UIFonts.get("SEGOE_UI_1_11"));

      javax.swing.GroupLayout tGrayThemeSimplePanel2Layout = new javax.swing.GroupLayout(tGrayThemeSimplePanel2);
      tGrayThemeSimplePanel2.setLayout(tGrayThemeSimplePanel2Layout);
      tGrayThemeSimplePanel2Layout.setHorizontalGroup(
         tGrayThemeSimplePanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
         .addGroup(tGrayThemeSimplePanel2Layout.createSequentialGroup()
            .addContainerGap()
            .addComponent(inputTableView, javax.swing.GroupLayout.DEFAULT_SIZE, 1036, Short.MAX_VALUE)
            .addContainerGap())
      );
      tGrayThemeSimplePanel2Layout.setVerticalGroup(
         tGrayThemeSimplePanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
         .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, tGrayThemeSimplePanel2Layout.createSequentialGroup()
            .addContainerGap()
            .addComponent(inputTableView, javax.swing.GroupLayout.DEFAULT_SIZE, 330, Short.MAX_VALUE)
            .addContainerGap())
      );

      // Tab order is Transfer (the item table), then Choose Locations (the store list), then
      // Settings (added further down).
      jTabbedPane1.addTab("Transfer", tGrayThemeSimplePanel2);
      jTabbedPane1.addTab("Choose Locations", simpleJListEmbedChoiceInputPanel1);

      viaExcelFormatCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
      viaExcelFormatCheck.setText("<html>(Offline?) Download Transferred Stock Items into MS-Excel Format for Destination Import</html>");
      viaExcelFormatCheck.setName("1"); // NOI18N
      viaExcelFormatCheck.setOpaque(false);

      printOutItemsCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
      printOutItemsCheck.setText("Print Out All Transferred Stock");
      printOutItemsCheck.setName("1"); // NOI18N
      printOutItemsCheck.setOpaque(false);

      // Adding Swap and Zero Cost to the same ButtonGroup makes them mutually exclusive; selecting
      // one deselects the other.
      buttonGroup1.add(swapPricesCheck);
      swapPricesCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
      swapPricesCheck.setText("Swap Destination Cost Price with Local Selling Price Here at Source");
      swapPricesCheck.setName("1"); // NOI18N
      swapPricesCheck.setOpaque(false);
      // Swap has both an item listener and an action listener. The item listener also fires when
      // the group deselects Swap because Zero Cost was chosen, so delops learns that Swap is off
      // in that case too.
      swapPricesCheck.addItemListener(this);
      swapPricesCheck.addActionListener(this);

      markupRateField1.setToolTipText("Exchange Rate at Purchase");
      markupRateField1.setFont(UIFonts.get("SEGOE_UI_1_13"));
      // On focus loss the table is refreshed so that prices recomputed with the new markup are
      // shown.
      markupRateField1.addFocusListener(this);
      markupRateField1.addActionListener(this);

      shelfLabel12.setDisplayedMnemonic('z');
      shelfLabel12.setFont(UIFonts.get("SEGOE_UI_0_11"));
      shelfLabel12.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
      shelfLabel12.setText("Transfer Selling Pricing markup rate (%)");

      // Zero Cost shares the group with Swap, and its own handlers are empty, so its state is only
      // read later through getUseZeroCost.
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

      emailAddressField.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));

      jLabel6.setFont(UIFonts.get("SEGOE_UI_1_11"));
      jLabel6.setText("Email Address");

      addCompositionsCheck.setFont(UIFonts.get("SEGOE_UI_0_11"));
      addCompositionsCheck.setText("Include Compositions (Compute Needed Raw Materials And Send Along)");
      addCompositionsCheck.setName("1"); // NOI18N
      addCompositionsCheck.setOpaque(false);

      // The Settings tab stacks the pricing options at the top, a stretchable 95-pixel gap, then
      // the output options, with the email label and field on one baseline row at the bottom.
      javax.swing.GroupLayout tGrayThemeSimplePanel3Layout = new javax.swing.GroupLayout(tGrayThemeSimplePanel3);
      tGrayThemeSimplePanel3.setLayout(tGrayThemeSimplePanel3Layout);
      tGrayThemeSimplePanel3Layout.setHorizontalGroup(
         tGrayThemeSimplePanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
         .addGroup(tGrayThemeSimplePanel3Layout.createSequentialGroup()
            .addContainerGap()
            .addGroup(tGrayThemeSimplePanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
             .addComponent(addCompositionsCheck)
             .addComponent(zeroCostTransferCheck)
             .addComponent(swapPricesCheck)
             .addComponent(shelfLabel12)
             .addComponent(markupRateField1, javax.swing.GroupLayout.PREFERRED_SIZE, 130, javax.swing.GroupLayout.PREFERRED_SIZE)
             .addComponent(sendAsEmailCheck)
             .addComponent(viaExcelFormatCheck, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
             .addComponent(printOutItemsCheck)
             .addGroup(tGrayThemeSimplePanel3Layout.createSequentialGroup()
                .addComponent(jLabel6, javax.swing.GroupLayout.PREFERRED_SIZE, 89, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(emailAddressField, javax.swing.GroupLayout.PREFERRED_SIZE, 220, javax.swing.GroupLayout.PREFERRED_SIZE)))
            .addContainerGap(565, Short.MAX_VALUE))
      );
      tGrayThemeSimplePanel3Layout.setVerticalGroup(
         tGrayThemeSimplePanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
         .addGroup(tGrayThemeSimplePanel3Layout.createSequentialGroup()
            .addContainerGap()
            .addComponent(zeroCostTransferCheck)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(swapPricesCheck)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
            .addComponent(shelfLabel12)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(markupRateField1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
            .addComponent(addCompositionsCheck)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 95, Short.MAX_VALUE)
            .addComponent(viaExcelFormatCheck, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
            .addComponent(printOutItemsCheck)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
            .addComponent(sendAsEmailCheck)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
            .addGroup(tGrayThemeSimplePanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
               .addComponent(jLabel6, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
               .addComponent(emailAddressField, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE))
            .addGap(10, 10, 10))
      );

      jTabbedPane1.addTab("Settings", tGrayThemeSimplePanel3);

      jToolBar3.setFloatable(false);
      jToolBar3.setOpaque(false);

      addFromInventoryButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
      addFromInventoryButton.setIcon(new javax.swing.ImageIcon(this.getClass().getResource("/com/daldevex/harmony/resources/images/files/add16.png"))); // NOI18N
      addFromInventoryButton.setText("Add Stock Items..");
      addFromInventoryButton.setFocusable(false);
      addFromInventoryButton.setOpaque(false);
      // Opens the inventory picker and adds the returned items to the model.
      addFromInventoryButton.addActionListener(this);
      jToolBar3.add(addFromInventoryButton);

      deleteSelectButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
      deleteSelectButton.setIcon(new javax.swing.ImageIcon(this.getClass().getResource("/com/daldevex/harmony/resources/images/files/cancel16.png"))); // NOI18N
      deleteSelectButton.setText("Remove Selected");
      deleteSelectButton.setFocusable(false);
      deleteSelectButton.setOpaque(false);
      // Removes the single row the context manager currently reports; nothing happens if no row is
      // focused.
      deleteSelectButton.addActionListener(this);
      jToolBar3.add(deleteSelectButton);

      removeAllButton.setFont(UIFonts.get("SEGOE_UI_0_11"));
      removeAllButton.setIcon(new javax.swing.ImageIcon(this.getClass().getResource("/com/daldevex/harmony/resources/images/files/back16.png"))); // NOI18N
      removeAllButton.setText("Clear All");
      removeAllButton.setFocusable(false);
      removeAllButton.setOpaque(false);
      // "Clear All" resets the invoices and then cleans the model, while "Reset All" below only
      // resets the invoices.
      removeAllButton.addActionListener(this);
      jToolBar3.add(removeAllButton);

      removeAllButton1.setFont(UIFonts.get("SEGOE_UI_0_11"));
      removeAllButton1.setIcon(new javax.swing.ImageIcon(this.getClass().getResource("/com/daldevex/harmony/resources/images/files/back16.png"))); // NOI18N
      removeAllButton1.setText("Reset All");
      removeAllButton1.setFocusable(false);
      removeAllButton1.setOpaque(false);
      removeAllButton1.addActionListener(this);
      jToolBar3.add(removeAllButton1);

      productRemarksArea.setColumns(15);
      productRemarksArea.setFont(UIFonts.get("SEGOE_UI_0_14"));
      productRemarksArea.setLineWrap(true);
      productRemarksArea.setRows(4);
      productRemarksArea.setWrapStyleWord(true);
      productRemarksArea.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
      productRemarksAreaScroll.setViewportView(productRemarksArea);

      questionLabel4.setFont(UIFonts.get("SEGOE_UI_0_11"));
      questionLabel4.setText("Transfer Remarks (Max. 255 char)");

      // The outer panel stacks, from top to bottom: the title, the item toolbar, the tabs, the
      // remarks label and box, and the OK/Cancel toolbar.
      javax.swing.GroupLayout tGrayThemeSimplePanel1Layout = new javax.swing.GroupLayout(tGrayThemeSimplePanel1);
      tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
      tGrayThemeSimplePanel1Layout.setHorizontalGroup(
         tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
         .addComponent(questionLabel, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
         .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
            .addContainerGap()
            .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
               .addComponent(jTabbedPane1)
               .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                  .addComponent(jToolBar1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                  .addContainerGap())
               .addComponent(productRemarksAreaScroll, javax.swing.GroupLayout.Alignment.TRAILING)
               .addComponent(questionLabel4, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
               .addComponent(jToolBar3, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
         )
      );
      tGrayThemeSimplePanel1Layout.setVerticalGroup(
         tGrayThemeSimplePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
         .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
            .addComponent(questionLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 24, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(jToolBar3, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(jTabbedPane1)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(questionLabel4)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(productRemarksAreaScroll, javax.swing.GroupLayout.PREFERRED_SIZE, 45, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(jToolBar1, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addGap(18, 18, 18))
      );

      // The themed panel fills this form in both directions.
      javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
      this.setLayout(layout);
      layout.setHorizontalGroup(
         layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
         .addComponent(tGrayThemeSimplePanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
      );
      layout.setVerticalGroup(
         layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
         .addComponent(tGrayThemeSimplePanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
      );
   }// </editor-fold>//GEN-END:initComponents


   /**
    * Routes each action event by identity comparison with the component fields. A source that
    * matches none of them, such as the popup menu item, is ignored.
    */
   public void actionPerformed(ActionEvent evt) {
      if (evt.getSource() == okButton) {
         okButtonActionPerformed(evt);
      } else if (evt.getSource() == cancelButton) {
         cancelButtonActionPerformed(evt);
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
    * Only the markup field is registered for focus events, so other sources fall through.
    */
   public void focusGained(FocusEvent evt) {
      if (evt.getSource() == markupRateField1) {
         markupRateField1FocusGained(evt);
      }
   }

   public void focusLost(FocusEvent evt) {
      if (evt.getSource() == markupRateField1) {
         markupRateField1FocusLost(evt);
      }
   }

   /**
    * Item events come only from the two grouped pricing boxes.
    */
   public void itemStateChanged(ItemEvent evt) {
      if (evt.getSource() == swapPricesCheck) {
         swapPricesCheckItemStateChanged(evt);
      } else if (evt.getSource() == zeroCostTransferCheck) {
         zeroCostTransferCheckItemStateChanged(evt);
      }
   }

   /**
    * Validates before closing. It requires at least one destination store and, when Send As Email
    * is ticked, a non-empty address that CommonDataUtils accepts. It then asks for confirmation,
    * and only a yes clears the cancelled flag and hides the parent window. Any early return leaves
    * the dialog open with cancelled unchanged.
    */
   private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_okButtonActionPerformed
      List<ShopConnection> connections = this.getDestinationLocations();
      if(connections.isEmpty()) {
         NiceDialogInteractionManager.alertInfo(L.say("You have not selected any Destination Location(s)", new String[]{""}));
         return;
      }

      // The isEmpty test runs first, so the email check is skipped for a blank field; a blank
      // field and an address that fails the check show the same alert.
      if(this.sendAsEmailCheck.isSelected() && (this.emailAddressField.getText().isEmpty() || !CommonDataUtils.containsEmails(this.emailAddressField.getText())) ) {
         NiceDialogInteractionManager.alertInfo(L.say("Invalid Email Address To Send To", new String[]{""}));
         return;
      }

      // The number of selected stores is passed as the argument for the #1 placeholder. For
      // example, choosing 4 stores asks about 4 stores.
      boolean send = NiceDialogInteractionManager.askQuestion(L.say("Send Delegates To #1 stores", new Object[]{connections.size()}));

      if(!send) return;

      // Cleared only after confirmation, so the caller's cancelAction() returns false only for a
      // confirmed send.
      cancelled = false;
      // parentUI must have been set through setParentUI; hiding it returns control to whatever
      // opened the dialog.
      parentUI.setVisible(false);
   }//GEN-LAST:event_okButtonActionPerformed

   private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed
      // Marks the form cancelled explicitly, although cancelled already starts as true.
      cancelled = true;
      parentUI.setVisible(false);
   }//GEN-LAST:event_cancelButtonActionPerformed

   private void markupRateField1FocusGained(FocusEvent evt) {//GEN-FIRST:event_markupRateField1FocusGained
   }//GEN-LAST:event_markupRateField1FocusGained

   private void markupRateField1FocusLost(FocusEvent evt) {//GEN-FIRST:event_markupRateField1FocusLost
      // Triggers a full table repaint so that prices derived from the markup are recomputed from
      // the model's current data.
      this.imodel.fireTableDataChanged();
   }//GEN-LAST:event_markupRateField1FocusLost

   private void markupRateField1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_markupRateField1ActionPerformed
   }//GEN-LAST:event_markupRateField1ActionPerformed

   private void swapPricesCheckItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_swapPricesCheckItemStateChanged
      // Pushes the current Swap state to the engine and then refreshes the table so that displayed
      // costs follow it.
      delops.setSwapCostPrice(this.swapPricesCheck.isSelected());
      this.imodel.fireTableDataChanged();
   }//GEN-LAST:event_swapPricesCheckItemStateChanged

   private void swapPricesCheckActionPerformed(ActionEvent evt) {//GEN-FIRST:event_swapPricesCheckActionPerformed
      // Reuses the item handler for clicks; the null event is fine because the handler reads only
      // the check box state.
      swapPricesCheckItemStateChanged(null);
   }//GEN-LAST:event_swapPricesCheckActionPerformed

   private void addFromInventoryButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_addFromInventoryButtonActionPerformed
      // Runs the picker as a blocking 900x450 dialog and continues once it returns its input.
      NiceDialogInteractionManager ops = new NiceDialogInteractionManager();

      InventoryItemPickTablePanel ipick = new InventoryItemPickTablePanel();

      // The result is cast unchecked to a ShopItemView list; a null result adds nothing.
      List<ShopItemView> viewList = (List<ShopItemView>)ops.takeInputBeforeContinue(ipick, 900, 450);

      Global.log(this, viewList);
      if (viewList != null) {
         // Appends the picked items to the rows already in the table.
         this.imodel.addItemsToList(viewList);
      }
   }//GEN-LAST:event_addFromInventoryButtonActionPerformed

   private void deleteSelectButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_deleteSelectButtonActionPerformed
      // Takes the row object tracked by the context manager, not the table's raw selection index.
      ShopItemView view = this.control.getPresentObject();

      if (view != null) {
         this.imodel.deleteEntry(view);
      }
   }//GEN-LAST:event_deleteSelectButtonActionPerformed

   private void removeAllButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_removeAllButtonActionPerformed
      // Order matters here: invoices are reset before the model is cleaned up.
      this.imodel.resetInvoices();
      this.imodel.cleanUp();
   }//GEN-LAST:event_removeAllButtonActionPerformed

   private void removeAllButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_removeAllButton1ActionPerformed
      // Resets only the invoices and keeps the item list, unlike Clear All.
      this.imodel.resetInvoices();
   }//GEN-LAST:event_removeAllButton1ActionPerformed

   private void zeroCostTransferCheckItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_zeroCostTransferCheckItemStateChanged

   }//GEN-LAST:event_zeroCostTransferCheckItemStateChanged

   private void zeroCostTransferCheckActionPerformed(ActionEvent evt) {//GEN-FIRST:event_zeroCostTransferCheckActionPerformed

   }//GEN-LAST:event_zeroCostTransferCheckActionPerformed

   private void transferLocallyCheckActionPerformed(ActionEvent evt) {//GEN-FIRST:event_transferLocallyCheckActionPerformed

   }//GEN-LAST:event_transferLocallyCheckActionPerformed

   /**
    * Returns the model's current item list as the captured result. The caller should check
    * cancelAction() first, since this value is returned whether or not OK was confirmed.
    */
   public List<ShopItemView> inputAfterSubmit() {
      return this.imodel.getCurrentItemList();
   }

   /**
    * Starts as true, so closing the window by any route other than a confirmed OK counts as a
    * cancel.
    */
   private boolean cancelled = true;
   /**
    * The window hosting this form; the OK and Cancel handlers hide it and assume it is not null.
    */
   private Window parentUI;

   /**
    * Returns false only after a confirmed OK in the current dialog session.
    */
   public boolean cancelAction() {
      return cancelled;
   }

   public void resetPanel() {
   }

   public void initResources(List<ShopItemView> initModel) {
   }

   /**
    * Must be called before the user can press OK or Cancel.
    */
   public void setParentUI(Window d) {
      parentUI = d;
   }

   /**
    * The form itself is the Fadable surface handed back to the dialog framework.
    */
   public Fadable formPanel() {
      return this;
   }

   public void setQuestion(String q4Table, String q4Combo) {
   }
   // Variables declaration - do not modify//GEN-BEGIN:variables
   private javax.swing.JCheckBox addCompositionsCheck;
   /**
    * Opens the inventory picker dialog.
    */
   private javax.swing.JButton addFromInventoryButton;
   /**
    * Makes the Swap and Zero Cost options mutually exclusive.
    */
   private javax.swing.ButtonGroup buttonGroup1;
   private com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton cancelButton;
   private javax.swing.JButton deleteSelectButton;
   private com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField emailAddressField;
   /**
    * Editable table view whose current JTable is handed to the context manager.
    */
   private com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel<Object> inputTableView;
   private javax.swing.JLabel jLabel6;
   private javax.swing.JMenuItem jMenuItem1;
   private javax.swing.JPopupMenu jPopupMenu1;
   private javax.swing.JSeparator jSeparator3;
   private javax.swing.JToolBar.Separator jSeparator4;
   private javax.swing.JTabbedPane jTabbedPane1;
   private javax.swing.JToolBar jToolBar1;
   private javax.swing.JToolBar jToolBar3;
   /**
    * Markup percentage input, monitored live and also listened to for focus and action events.
    */
   private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField markupRateField1;
   private com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton okButton;
   private javax.swing.JCheckBox printOutItemsCheck;
   private javax.swing.JTextArea productRemarksArea;
   private javax.swing.JScrollPane productRemarksAreaScroll;
   private javax.swing.JLabel questionLabel;
   private javax.swing.JLabel questionLabel4;
   private javax.swing.JButton removeAllButton;
   private javax.swing.JButton removeAllButton1;
   private javax.swing.JCheckBox sendAsEmailCheck;
   private javax.swing.JLabel shelfLabel12;
   /**
    * Destination store selector; its selected items feed getDestinationLocations and the store
    * count sent to delops.
    */
   private com.daldevex.salespoint.gui.desktop.components.inputs.SimpleJListEmbedChoiceInputPanel<ShopConnection> simpleJListEmbedChoiceInputPanel1;
   /**
    * Swap option; its state goes to delops on every change.
    */
   private javax.swing.JCheckBox swapPricesCheck;
   private com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel tGrayThemeSimplePanel1;
   private com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel tGrayThemeSimplePanel2;
   private com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel tGrayThemeSimplePanel3;
   private javax.swing.JCheckBox transferLocallyCheck;
   private javax.swing.JCheckBox viaEmailCheck;
   private javax.swing.JCheckBox viaExcelFormatCheck;
   private javax.swing.JCheckBox viaHarmonyFormatCheck;
   private javax.swing.JCheckBox viaPushCheck;
   /**
    * Zero Cost option; it is read only through getUseZeroCost.
    */
   private javax.swing.JCheckBox zeroCostTransferCheck;
   // End of variables declaration//GEN-END:variables
}
