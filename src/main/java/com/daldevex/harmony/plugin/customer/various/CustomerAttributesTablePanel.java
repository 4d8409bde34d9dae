/*
 * A Swing panel for entering and editing key/value attributes of a customer. It has uppercase
 * title and value fields, a list of known attribute keys that narrows as the title is typed, and
 * an editable table backed by a CustomerAttributesTableModel. Button handlers add, delete, email,
 * text or copy the table rows. The model, the key list and the optional customer are fields shared
 * by all handlers; setCustomer replaces the model, and a non-null customer switches adding from
 * createNewEntry to persistNewEntry.
 */
package com.daldevex.harmony.plugin.customer.various;

import com.daldevex.data.operations.Global;
import com.daldevex.desktop.tables.context.TableItemSelectionListener;
import com.daldevex.harmony.HarmonyActionExecutor;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.basic.CopyTableToClipboardAction;
import com.daldevex.harmony.actions.basic.SendTableReportAsEmailAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.TGRayCellRenderer;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.harmony.spike.mobileweb.SendSMSToMobilePlug;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerAttributes;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField;
import com.daldevex.salespoint.gui.desktop.components.tables.CellUpdatingListener;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainWhiteEditableTablePanel;
import com.daldevex.salespoint.gui.desktop.components.tables.SimpleChoiceItemRenderer;
import com.daldevex.salespoint.gui.desktop.inventory.utils.AutoCompleteItemListener;
import com.daldevex.salespoint.operations.customer.ListCustomerAttributesKeysOperation;
import com.daldevex.salespoint.operations.customer.SearchAttributeKeysOperation;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * This is extendable controller for the 
 * {@link PlainWhiteEditableTablePanel} component. This panel allows upper
 * case typing on the fields and extra HAActions. 
 * 
 *
 */
public class CustomerAttributesTablePanel extends Theme_F9F9F9_HarmonyPanel implements CellUpdatingListener,
TableItemSelectionListener<CustomerAttributes>,AutoCompleteItemListener, ListCellRenderer,
  DocumentListener, ItemListener {

	/**
	 * Keys behind the key list model built in setModels; attTitleKeyFieldActionPerformed does
	 * nothing while this is still null.
	 */
	private List<String> objectsList;
	
	/**
	 * Optional text source for key list cells; when null, getListCellRendererComponent uses the
	 * item's toString.
	 */
	private SimpleChoiceItemRenderer listRenderer;
	
	@SuppressWarnings("unchecked")
	public CustomerAttributesTablePanel() {
		
		// initComponents must run before anything else here, because every component field used
		// below is first assigned there.
		super();
		initComponents();
		// The panel renders the key list cells itself, so setListRenderer takes effect on the next
		// repaint without touching the list again.
		existingAttributesCombo.setCellRenderer(this);
		
		// This replaces the placeholder "Item" strings set in initComponents; setModels replaces
		// it again on the next line with the stored keys.
		existingAttributesCombo.setModel(new DefaultComboBoxModel());
		setModels(new ListCustomerAttributesKeysOperation().operate());
		
		// Registered after setModels, so the first keystroke already finds objectsList set and a
		// non-empty key list to filter.
		this.attTitleKeyField.getDocument().addDocumentListener(this);
		// This model is bound to no customer until setCustomer swaps in one that is.
		attributeModel = new CustomerAttributesTableModel();
		attributeTable.setAggresiveEdit(true);
		attributeTable.configureTable(true, true, attributeModel, this);
	
	}
	
	/**
	 * Stores the keys and installs a read-only list model over them; also called after each added
	 * attribute to reload the full key set.
	 */
	private void setModels(final List<String> iobjectsList){
		this.objectsList = iobjectsList;
		// The anonymous model reads the objectsList field at call time, not the iobjectsList
		// parameter, so reassigning the field changes what the list reports.
		existingAttributesCombo.setModel(new AbstractListModel(){

			@Override
			public int getSize() {
				return objectsList.size();
			}

			@Override
			public Object getElementAt(int index) {
				return objectsList.get(index);
			}});
	
	}
	
	/**
	 * Returns the renderer used for the text of the attribute key list items,
	 * or null if the items' own text is used.
	 * @return
	 */
	public SimpleChoiceItemRenderer getListRenderer(){
		return listRenderer;
	}
	
	/**
	 * Disables the attribute entry form.
	 */
	public void disableAtrributesForms(){
		addAttrButton.setEnabled(false);
		attValueField.setEnabled(false);
		attTitleKeyField.setEnabled(false);
	}
	
	/**
	 * Enables the attribute entry form.
	 */
	public void enableAtrributesForms(){
		addAttrButton.setEnabled(true);
		attValueField.setEnabled(true);
		attTitleKeyField.setEnabled(true);
	}
	
	/**
	 * Clears the rows of whichever model is current, which setCustomer may have replaced since
	 * construction.
	 */
	public void resetTable(){
		attributeModel.cleanUp();
	}
	
	/**
	 * Sets the renderer for the text of the attribute key list items.
	 * @param listRenderer
	 */
	public void setListRenderer(SimpleChoiceItemRenderer listRenderer){
		this.listRenderer = listRenderer;
	}
	
    private boolean cancelled = true;
    
    /**
     * One shared label renderer for every key list cell; its text is overwritten on each call to
     * getListCellRendererComponent.
     */
    protected TGRayCellRenderer defaultRenderer =
                    new TGRayCellRenderer("transparent_gray");
    
    protected TGRayCellRenderer defaultSelectedRenderer =
        new TGRayCellRenderer("transparent_white");

    /**
     * Backing model of the table; replaced in setCustomer, so handlers must read this field when
     * they run rather than keep their own copy.
     */
    private CustomerAttributesTableModel attributeModel;
    
    /**
     * The customer to attach the attributes to
     */
    private Customer c;
	
	/**
	 * Configures accordingly the different cells for the
	 * combo-boxes. 
	 */
	@Override
	public Component getListCellRendererComponent(JList list, Object value,
			int index, boolean isSelected, boolean cellHasFocus) {
		// The default renderer sets colours and selection styling from the Swing arguments; only
		// the label text is changed afterwards.
		final JLabel renderer = (JLabel)defaultRenderer.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

		// Both branches choose the text the same way: listRenderer.renderItem(value) when a
		// renderer is set, otherwise value.toString(). Selection and focus do not affect the text.
		if (!isSelected && !cellHasFocus) {
			if (listRenderer != null) {
				defaultRenderer.setText(listRenderer.renderItem(value));
			} else {
				defaultRenderer.setText(value.toString());
			}
		} else {
			if (listRenderer != null) {
				defaultRenderer.setText(listRenderer.renderItem(value));

			} else {
				defaultRenderer.setText(value.toString());
			}
		}
		// A fixed 200 by 33 preferred size gives every key row the same height, whatever the font.
		renderer.setPreferredSize(new Dimension(200, 33));
		return renderer;
		
	}


	@Override
	public void insertUpdate(DocumentEvent e) {
		// Insertions and removals go through changedUpdate, so any edit of the title field, typed
		// or set in code, runs the key search again.
		changedUpdate(e);
		
	}


	@Override
	public void removeUpdate(DocumentEvent e) {
		changedUpdate(e);
		
	}


	@Override
	public void changedUpdate(DocumentEvent e) {
		// A null event is passed; the search handler ignores the event and only reads the title
		// field text.
		attTitleKeyFieldActionPerformed(null);
		
	}


	@Override
	public void itemStateChanged(ItemEvent e) {}
	@Override
	public void onSelectedObject(JTextField presentElement, Object object) {}
	@Override
	public void onInputBeingTyped(JTextField presentElement, String input) {}

	/**
	 * Links the newly entered attributes with the customer. 
	 */
	public void setCustomer(Customer c){
		// From here on, a non-null customer makes addAttrButtonActionPerformed persist new
		// entries, and enables the email and SMS handlers.
		this.c = c;
		// A fresh model bound to the customer replaces the previous one, and any unsaved rows in
		// the old model are no longer shown.
		attributeModel = new CustomerAttributesTableModel(c);
		attributeTable.setAggresiveEdit(true);
		attributeTable.configureTable(true, true, attributeModel, this);
		// Logging runs the key-list operation a second time only to print its result; the key list
		// itself is not refreshed here.
		Global.log(this,"new ListCustomerAttributesKeysOperation(): " + new ListCustomerAttributesKeysOperation().operate());
	}
	
	/**
	 * Returns the attribute entries held by the table model.
	 * @return
	 */
	public List<CustomerAttributes> getUnits(){
		// Delegates to the current model, so the result reflects the customer last given to
		// setCustomer.
		return attributeModel.getUnits();
	}

	@Override
	public void onCellUpdated(Object value, int rowIndex, int columnIndex) {}

	@Override
	public void onItemSelected(CustomerAttributes paramT, int paramInt1,int paramInt2) {
		Global.log(this,"Selected :" + paramT);
	}
	
	@Override
	public void onCellUpdating(Object value, int rowIndex, int columnIndex) {
	}
    
    
	

    // Variables declaration - do not modify
    private JButton addAttrButton;
    private JButton addNewButton;
    private UpperCaseFadeTextField attTitleKeyField;
    private JLabel attTitleLabel;
    private UpperCaseFadeTextField attValueField;
    private JLabel attValueLabel;
    private PlainWhiteEditableTablePanel attributeTable;
    private JToolBar basicToolBar;
    private JButton copyClipButton;
    private JButton deleteButton;
    private JButton detachButton;
    private JList existingAttributesCombo;
    private JScrollPane jScrollPane1;
    private JToolBar.Separator jSeparator1;
    private JToolBar.Separator jSeparator3;
    private JToolBar.Separator jSeparator5;
    private JToolBar.Separator jSeparator6;
    private JToolBar jToolBar1;
    private JToolBar jToolBar2;
    private JButton sendToEmailButton;
    private JButton sendToPhoneButton;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    // End of variables declaration

    private void initComponents() {

        jToolBar2 = new JToolBar();
        addNewButton = new JButton();
        jSeparator1 = new JToolBar.Separator();
        deleteButton = new JButton();
        basicToolBar = new JToolBar();
        sendToPhoneButton = new JButton();
        jSeparator3 = new JToolBar.Separator();
        sendToEmailButton = new JButton();
        jSeparator6 = new JToolBar.Separator();
        copyClipButton = new JButton();
        jSeparator5 = new JToolBar.Separator();
        detachButton = new JButton();
        jScrollPane1 = new JScrollPane();
        existingAttributesCombo = new JList();
        tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
        // Overriding getStringEditorField makes the table edit its text cells with an uppercase
        // field, matching the two form fields.
        attributeTable = new PlainWhiteEditableTablePanel() {
            public FadeTextField getStringEditorField(){
            
                return new UpperCaseFadeTextField();
            
            }
        }
        ;
        attTitleLabel = new JLabel();
        attTitleKeyField = new UpperCaseFadeTextField();
        attValueLabel = new JLabel();
        attValueField = new UpperCaseFadeTextField();
        jToolBar1 = new JToolBar();
        addAttrButton = new JButton();

        jToolBar2.setFloatable(false);
        jToolBar2.setOpaque(false);

        addNewButton.setFont(UIFonts.get("TAHOMA_1_11"));
          addNewButton.setText("@Add New");
        addNewButton.setFocusable(false);
          
        addNewButton.setHorizontalTextPosition(SwingConstants.CENTER);
        addNewButton.setOpaque(false);
        addNewButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        addNewButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                addNewButtonActionPerformed(evt);
            }
        }
        );
        jToolBar2.add(addNewButton);
        jToolBar2.add(jSeparator1);

        deleteButton.setFont(UIFonts.get("TAHOMA_1_11"));
          deleteButton.setText("@Delete Attribute");
        deleteButton.setFocusable(false);
          
        deleteButton.setHorizontalTextPosition(SwingConstants.CENTER);
        deleteButton.setOpaque(false);
        deleteButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        deleteButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                deleteButtonActionPerformed(evt);
            }
        }
        );
        jToolBar2.add(deleteButton);

        basicToolBar.setFloatable(false);
        basicToolBar.setRollover(true);
        basicToolBar.setOpaque(false);

        sendToPhoneButton.setIcon(new ImageIcon(getClass()
                .getResource("/com/daldevex/harmony/resources/images/files/mobile16.png")));
          sendToPhoneButton.setText("Send To Customer Phone");
        sendToPhoneButton.setFocusable(false);
        sendToPhoneButton.setOpaque(false);
        sendToPhoneButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                sendToPhoneButtonActionPerformed(evt);
            }
        }
        );
        basicToolBar.add(sendToPhoneButton);
        basicToolBar.add(jSeparator3);

        sendToEmailButton.setIcon(new ImageIcon(getClass()
                .getResource("/com/daldevex/harmony/resources/images/files/email16.png")));
          sendToEmailButton.setText("Send To Customer Email");
        sendToEmailButton.setFocusable(false);
        sendToEmailButton.setOpaque(false);
        sendToEmailButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                sendToEmailButtonActionPerformed(evt);
            }
        }
        );
        basicToolBar.add(sendToEmailButton);
        basicToolBar.add(jSeparator6);

        copyClipButton.setIcon(new ImageIcon(getClass()
                .getResource("/com/daldevex/harmony/resources/images/files/cop16.png")));
          copyClipButton.setText("Copy Data");
        copyClipButton.setFocusable(false);
        copyClipButton.setOpaque(false);
        copyClipButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                copyClipButtonActionPerformed(evt);
            }
        }
        );
        basicToolBar.add(copyClipButton);
        basicToolBar.add(jSeparator5);

        detachButton.setIcon(new ImageIcon(getClass()
                .getResource("/com/daldevex/harmony/resources/images/files/cancel16.png")));
          detachButton.setText("Close Window");
        detachButton.setEnabled(false);
        detachButton.setFocusable(false);
        detachButton.setOpaque(false);
        detachButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                detachButtonActionPerformed(evt);
            }
        }
        );
        basicToolBar.add(detachButton);

        jScrollPane1.setBorder(null);
        jScrollPane1.setViewportBorder(BorderFactory.createLineBorder(new Color(255, 255, 255), 4));

        existingAttributesCombo.setFont(UIFonts.get("SEGOE_UI_0_11"));
        // Placeholder model; the constructor replaces it before the panel is shown.
        existingAttributesCombo.setModel(new AbstractListModel() {

            String[] strings = {
                "Item 1", "Item 2", "Item 3", "Item 4", "Item 5"
            };

            public int getSize() {
                return strings.length;
            }

            public Object getElementAt(int i) {
                return strings[i];
            }
        }

        );
        // Only a clicked item is used, through the mouse handler; selection state itself is never
        // read.
        existingAttributesCombo.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
        existingAttributesCombo.setOpaque(false);
        // Clicks, not selection events, copy a key into the title field, so clicking the already
        // selected key still applies it.
        existingAttributesCombo.addMouseListener(new MouseAdapter() {

            public void mouseClicked(MouseEvent evt) {
                existingAttributesComboMouseClicked(evt);
            }
        }
        );
        jScrollPane1.setViewportView(existingAttributesCombo);
        jScrollPane1.getViewport().setOpaque(false);
        jScrollPane1.getVerticalScrollBar().setOpaque(false);
        jScrollPane1.getHorizontalScrollBar().setOpaque(false);

        setApplyTranspenrencyPanel(false);
        setIgnoreAutoComponentSettings(true);
        setThemeKey("FFFFFF");

        tGrayThemeSimplePanel1.addMouseListener(new MouseAdapter() {

            public void mouseClicked(MouseEvent evt) {
                tGrayThemeSimplePanel1MouseClicked(evt);
            }
        }
        );

        attTitleLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
          attTitleLabel.setText("<html>Title <i>e.g. Size, Weight, Best Color<i/></html>");

        attTitleKeyField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        // Pressing Enter in the title field runs the same search that the document listener runs
        // on every edit.
        attTitleKeyField.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                attTitleKeyFieldActionPerformed(evt);
            }
        }
        );

        attValueLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
          attValueLabel.setText("Value/Answer");

        attValueField.setFont(UIFonts.get("SEGOE_UI_1_13"));

        jToolBar1.setBorder(null);
        jToolBar1.setFloatable(false);
        jToolBar1.setOpaque(false);

        addAttrButton.setFont(UIFonts.get("SEGOE_UI_1_11"));
        addAttrButton.setIcon(new ImageIcon(getClass()
                .getResource("/com/daldevex/harmony/resources/images/files/add16.png")));
        addAttrButton.setText("Add Attribute For User");
        addAttrButton.setOpaque(false);
        addAttrButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                addAttrButtonActionPerformed(evt);
            }
        }
        );
        jToolBar1.add(addAttrButton);

        // Fixed heights of 24, 23 and 25 pixels hold the title field, the value field and the add
        // toolbar; the table takes the remaining vertical space, at least 310 pixels by default.
        GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(
                tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(attValueField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(attributeTable, GroupLayout.DEFAULT_SIZE, 287, Short.MAX_VALUE)
                .addComponent(jToolBar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(attValueLabel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(attTitleKeyField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(attTitleLabel))
                .addContainerGap())
                );
        tGrayThemeSimplePanel1Layout.setVerticalGroup(
                tGrayThemeSimplePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(tGrayThemeSimplePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(attTitleLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(attTitleKeyField, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(attValueLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(attValueField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(attributeTable, GroupLayout.DEFAULT_SIZE, 310, Short.MAX_VALUE)
                .addContainerGap())
                );

        // The outer layout holds only the themed panel, stretched to fill at least 307 by 464
        // pixels.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 307, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(tGrayThemeSimplePanel1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 464, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                );
    }

    private void detachButtonActionPerformed(ActionEvent evt){
         this.close();

    }


    private void addNewButtonActionPerformed(ActionEvent evt){
        // "Click Here" is the placeholder key of the new row, with an empty value; the entry is
        // not persisted here, even when a customer is set.
        attributeModel.createNewEntry("Click Here", "");
        // Starts editing column 1 of the last row, so the user can type straight into the new
        // entry.
        attributeTable.editCellAt(attributeModel.getRowCount()-1, 1);
    }

    private void deleteButtonActionPerformed(ActionEvent evt){
        // The table's selection is cast directly to a single CustomerAttributes, and that entry is
        // passed to the model for deletion.
        CustomerAttributes att = (CustomerAttributes) attributeTable.getSelectedObjects();
        Global.log(this, att);
        attributeModel.deleteEntry(att);
    }

    private void addAttrButtonActionPerformed(ActionEvent evt){
        // With a customer the entry is saved through persistNewEntry; without one it is only added
        // to the model, to be handled by whoever later reads getUnits.
        if(c!=null)
            attributeModel.persistNewEntry(
                attTitleKeyField.getText(),
                attValueField.getText());
        else
            attributeModel.createNewEntry(
               attTitleKeyField.getText(),
               attValueField.getText());

        // Clearing the title fires the document listener, which searches with an empty string
        // before setModels below replaces the list with the full key set.
        attTitleKeyField.setText("");
        attValueField.setText("");

        // Reloading keys lets a newly stored title appear in the list, and resets the filtered
        // list even when the last search left it empty.
        this.setModels(new ListCustomerAttributesKeysOperation().operate());
    }

    private void sendToEmailButtonActionPerformed(ActionEvent evt){
        // Sending needs a customer and a non-empty email address; otherwise the click does
        // nothing.
        if(c != null && !c.getEmailAddress().isEmpty()){
            SendTableReportAsEmailAction emailAction = new SendTableReportAsEmailAction(c.getEmailAddress(),attributeModel);
            HarmonyActionExecutor exec = new HarmonyActionExecutor();
            exec.executeAction(emailAction);
        }

    }

    private void copyClipButtonActionPerformed(ActionEvent evt){
          // The false flag is passed through to CopyTableToClipboardAction together with the
          // current model.
          CopyTableToClipboardAction copyTable = new CopyTableToClipboardAction(false,attributeModel);
           HarmonyActionExecutor exec = new HarmonyActionExecutor();
           exec.executeAction(copyTable);
    }


    private void sendToPhoneButtonActionPerformed(ActionEvent evt){
        // Without a customer there is no phone number to text, so the click is ignored.
        if(c == null)return;
        
              // The message is built inside performAction, so it uses the model and customer held
              // when the action runs, not when the button was clicked.
              HAExtendedUIPluginAction mobileOption = new HAExtendedUIPluginAction("Send SMS"){

                    @Override
                    public void performAction(NiceDialogInteractionManager ops) {
                        StringBuilder buf = new StringBuilder();
   
                        // Header line: each column name followed by " - ". With columns Key and
                        // Value this gives "Key - Value - " and then a newline.
                        for(int j=0; j< attributeModel.getColumnCount(); j++){
                             String title =attributeModel.getColumnName(j);
                              buf.append(title);

                              buf.append(" - ");
                         }
                         
                         buf.append("\n");
                        
                        // Each row is written the same way, with one line per row. A row SIZE, XL
                        // gives "SIZE - XL - ", and an extra blank line ends the message.
                        for(int i=0; i< attributeModel.getRowCount(); i++){
                              for(int j=0; j< attributeModel.getColumnCount(); j++){
                                  // Concatenating with "" turns a null cell into the text "null"
                                  // instead of failing.
                                  String value = ""+attributeModel.getValueAt(i, j);
                                  buf.append(value);
                                  
                                  buf.append(" - ");
                              }
                              buf.append("\n");
                        }
                        
                        buf.append("\n");
                        
                        // The customer's mobile number and "Attributes" are passed with the text,
                        // and runProcessAndClose runs the send through the dialog manager.
                        SendSMSToMobilePlug sendAsSMS = new SendSMSToMobilePlug(c.getMobilePhone(),buf.toString(),"Attributes");
                        ops.runProcessAndClose(sendAsSMS);
                        
                    }
                    
                };
                HarmonyActionExecutor exec = new HarmonyActionExecutor();
                exec.executeAction(mobileOption);
         
    }
       
    private void tGrayThemeSimplePanel1MouseClicked(MouseEvent evt) {


    }

    private void existingAttributesComboMouseClicked(MouseEvent evt) {
       int index = existingAttributesCombo.locationToIndex(evt.getPoint());
       // no item under the click, e.g. when the list is empty
       if(index < 0)return;
       // JList.locationToIndex returns the nearest cell, so a click below the last item selects
       // that last key.
       String selectedAccount =  (String)existingAttributesCombo.getModel().getElementAt(index);
       // Setting the title fires the document listener, which narrows the list to keys matching
       // the chosen text.
       attTitleKeyField.setText(selectedAccount);
    }

    private void attTitleKeyFieldActionPerformed(ActionEvent evt) {
        // Guards calls from the document listener before the constructor has loaded the keys.
        if(this.objectsList == null)return;
        // Once a search finds no keys the model is empty, so later typing skips the search until
        // setModels reloads the full list.
        if(existingAttributesCombo.getModel().getSize() > 0){

            // The search is run against the current title text on each call, with no debounce, so
            // every keystroke runs one search operation.
            final List<String> results = new SearchAttributeKeysOperation(attTitleKeyField.getText()).operate();
            // The results are captured in a final local list, so this model stays fixed until the
            // next search or setModels replaces it.
            existingAttributesCombo.setModel(new AbstractListModel(){

		@Override
		public int getSize() {
			return results.size();
		}

		@Override
		public Object getElementAt(int index) {
			return results.get(index);
	}});


        }
    }

   
    
}
