/*
 * Shows a Swing form where the user types up to three category names and applies them to a list of
 * shop item views. The three text fields are chained to auto-complete lookups, and their captions
 * come from the UI context's stock labels. Saving asks for confirmation, then overwrites each
 * item's human, type and label names only where the matching field is non-empty and rebuilds the
 * item's description tree. After that it hides the parent window, notifies the optional listener
 * and empties the list. The caller must call setParentUI before either button is used, because
 * save and cancel both hide parentUI, and must call setItemList before saving.
 */
package com.daldevex.salespoint.gui.desktop.inventory.forms;

import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataViewingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.gui.desktop.actions.BuildDescriptionTreeAction;
import com.daldevex.salespoint.gui.desktop.components.extras.ARoundedGreyPanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.AutoCompleteListDialog;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton;
import com.daldevex.salespoint.gui.desktop.components.inputs.UpperCaseFadeTextField;
import com.daldevex.salespoint.gui.desktop.components.labels.FadeLabel;
import com.daldevex.salespoint.gui.desktop.inventory.utils.AutoCompleteAgent;
import com.daldevex.salespoint.gui.desktop.inventory.utils.InventoryDataEntryActionListener;
import com.daldevex.salespoint.gui.desktop.util.HarmonyBasicUtils;
import com.daldevex.salespoint.operations.humantype.ListAllHumanTypeLikeOperation;
import com.daldevex.salespoint.operations.itemlabels.ListAllLabelsLikeNameOperation;
import com.daldevex.salespoint.operations.itemtype.ListAllTypeNamesLikeOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.awt.Color;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

/**
 * Form to modify the categories of a set of store items: can be added to any
 * application using harmony
 * note:page works well even without an inventory listener
 */
public class CategoryModificationPanel extends Theme_F9F9F9_HarmonyPanel implements DataViewingComponent, ActionListener, MouseListener {

    /**
     * Optional receiver of the "items changed" notice after a save; it may be null, and the save
     * path checks for that before using it.
     */
    private InventoryDataEntryActionListener listen;
    /**
     * Private copy of the items to rename, filled by setItemList and iterated by the save action;
     * it is emptied after a save only when a listener is present.
     */
    private List<ShopItemView> itemList;
    private ShopItemView item;
    private FadeButton cancelButton;
    private JLabel catOneLabel;
    private JLabel catThreeLabel;
    private JLabel catTwoLabel;
    private JLabel headingLabel1;
    private UpperCaseFadeTextField humanTypeField;
    private UpperCaseFadeTextField itemLabelField;
    private UpperCaseFadeTextField itemTypeField;
    private FadeLabel messageAreaTextLabel;
    private ARoundedGreyPanel messageComposeSurfacePanel;
    private FadeButton saveButton;
    /**
     * Starts false; the cancel button sets it to true and a confirmed save sets it back to false,
     * so the host can tell the two exits apart through isCancelled or cancelAction.
     */
    private boolean cancelled;
    /**
     * Window that hosts this panel, supplied through setParentUI; both the save and cancel paths
     * call setVisible(false) on it.
     */
    private Window parentUI;
    private boolean success;

    /**
     * Creates new form CategoryModificationPanel
     */
    public CategoryModificationPanel(InventoryDataEntryActionListener listen) {
        // Components must exist before the auto-complete agents and updateProfiles touch the
        // fields and labels.
        initComponents();
        this.listen = listen;

        //setup autoCompleteBoxes
        new AutoCompleteAgent(humanTypeField, itemTypeField, new ListAllHumanTypeLikeOperation(""), null);
        // Each agent gets a field, the next field in the tab chain (human, then type, then label)
        // and a listing operation built with an empty pattern.
        new AutoCompleteAgent(itemTypeField, itemLabelField, new ListAllTypeNamesLikeOperation(""), null);
        // The label field is the last in the chain, so it is paired with itself.
        new AutoCompleteAgent(itemLabelField, itemLabelField, new ListAllLabelsLikeNameOperation(""), null);

        // Runs after initComponents, so the configured stock label texts replace the default
        // captions set there.
        updateProfiles();

    }

    /**
     * Get an Item List
     *
     * @return items set to be processed
     */
    public List<ShopItemView> getItemList() {
        return itemList;
    }

    /**
     * Add an Item List to the processing
     *
     * @param itemList the items to setTo
     */
    public void setItemList(List<ShopItemView> itemList) {
        // The copy means clearing the list after a save never empties the caller's list. A null
        // argument makes the ArrayList constructor throw NullPointerException.
        this.itemList = new ArrayList<>(itemList);
    }

    /**
     * Updates the category labels from the configured stock labels
     */
    private void updateProfiles() {

        // Stock label entries 1, 2 and 3 caption the three rows in order; entry 0 is not used
        // here. The html paragraph lets a long caption wrap inside the 163-pixel label column.
        catOneLabel.setText("<html><p>" + UIContext.get().getStockLabels().get(1) + "</p></html>");
        catTwoLabel.setText("<html><p>" + UIContext.get().getStockLabels().get(2) + "</p></html>");
        catThreeLabel.setText("<html><p>" + UIContext.get().getStockLabels().get(3) + "</p></html>");
    }

    /**
     * Save definitions action: renames the definitions of the listed items
     */
    private final class SaveDefinitionAction extends HAExtendedUIPluginAction {

        public SaveDefinitionAction() {
            super("Save Definition");
        }

        /**
         * Runs when the save button fires. It first asks for confirmation, then rewrites every
         * listed item, and finally closes the form and notifies the listener.
         */
        @SuppressWarnings({"unchecked", "rawtypes"})
        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            ops.putMessage("a moment...");
            // The prompt shows the raw field texts, so a blank field shows as an empty slot. For
            // example, a human name "SHOES" with both other fields blank shows "SHOES, , ".
            if (ops.warnBeforeContinue("Are you sure you want to rename these items definitions using "
                    + getHumanDef() + ", " + getTypeDef() + ", " + getLabelDef() + " ?")) {
                // getItemList returns the copy from setItemList; if setItemList was never called,
                // this is null and the loop cannot run.
                final List<ShopItemView> views = getItemList();
                for (ShopItemView shopItemView : views) {
                    ops.putMessage("Renaming " + HarmonyBasicUtils.helpRenderView(shopItemView));
                    // An empty field means "keep the current value". The item's own human name is
                    // then passed to the rebuild, and the view is left untouched. Only an exactly
                    // empty string counts, so a field holding spaces still overwrites.
                    String newHuman = getHumanDef();
                    if (newHuman.equalsIgnoreCase("")) {
                        newHuman = shopItemView.getHumanName();
                    } else {
                        shopItemView.setHumanName(getHumanDef());
                    }
                    // Same rule as the human name. With the type field blank and the label field
                    // set to "ACME", the type stays as the item's current type and only the label
                    // is changed to "ACME".
                    String newType = getTypeDef();
                    if (newType.equalsIgnoreCase("")) {
                        newType = shopItemView.getTypeName();
                    } else {
                        shopItemView.setTypeName(getTypeDef());
                    }
                    String newLabel = getLabelDef();
                    if (newLabel.equalsIgnoreCase("")) {
                        newLabel = shopItemView.getLabelName();
                    } else {
                        shopItemView.setLabelName(getLabelDef());
                    }

                    // The form never edits colour or size; the item's current values are passed
                    // through so the rebuilt description keeps them.
                    String nColor = shopItemView.getColorName();
                    String cSize = shopItemView.getSizeName();

                    // The rebuild receives the final names, whether new or kept, plus the view
                    // itself, which already carries any names set above.
                    BuildDescriptionTreeAction build = new BuildDescriptionTreeAction(null, shopItemView, newHuman, newType, newLabel, nColor, cSize);
                    @SuppressWarnings("rawtypes")
                    NiceDialogInteractionManager ops1 = new NiceDialogInteractionManager();
                    // Called directly inside the loop, one item at a time, with a fresh
                    // interaction manager rather than the outer ops.
                    build.performAction(ops1);
                }

            } else {
                // The user declined, so no item has been touched; the action finishes here without
                // closing the form.
                ops.complete();
                return;
            }
            // This is reached only when the warning was confirmed. Declining leaves the window
            // open without reporting completion.
            ops.notifyBeforeContinue("Renaming Complete");
            // Marks the exit as a completed save before the window is hidden, so the host reading
            // cancelAction afterwards sees false.
            cancelled = false;
            parentUI.setVisible(false);
            if (listen != null) {//might be null
                // The listener is told something changed, with id 0 and no item. The list is
                // cleared only in this branch, so without a listener a second save would rename
                // the same items again.
                listen.onNewItemAdded(0L, null);
                itemList.clear();
            }

            // Ends the outer dialog interaction after the window has been hidden and the listener
            // notified.
            ops.complete();
        }

    }

    /**
     * setup the Item wrapped to the form
     *
     * @param shopItem the view
     */
    public void setItem(ShopItemView shopItem) {
        this.item = shopItem;
        // Sets the save caption to the same text initComponents gives it.
        saveButton.setText("Save Description");

    }

    /**
     * Get the human Item name to be applied
     *
     * @return human name from info
     */
    public String getHumanDef() {
        // Returns the raw field text; the save action treats an empty result as "leave the human
        // name unchanged".
        return humanTypeField.getText();
    }

    /**
     * get the type name of the item
     *
     * @return type name retrieved
     */
    public String getTypeDef() {
        // Returns the raw type field text; an empty result keeps each item's current type name.
        return itemTypeField.getText();
    }

    /**
     * get the user set label name
     *
     * @return the label name
     */
    public String getLabelDef() {
        // Returns the raw label field text; an empty result keeps each item's current label name.
        return itemLabelField.getText();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        itemLabelField = new UpperCaseFadeTextField();
        itemTypeField = new UpperCaseFadeTextField();
        humanTypeField = new UpperCaseFadeTextField();
        headingLabel1 = new JLabel();
        catOneLabel = new JLabel();
        catTwoLabel = new JLabel();
        catThreeLabel = new JLabel();
        messageComposeSurfacePanel = new ARoundedGreyPanel();
        messageAreaTextLabel = new FadeLabel();
        saveButton = new FadeButton();
        cancelButton = new FadeButton();

        setApplyTranspenrencyPanel(false);
        setMode("shadow");
        // Lets clicks on the panel background reach mouseClicked, which closes any open
        // auto-complete list.
        addMouseListener(this);

        headingLabel1.setFont(UIFonts.get("DEJAVU_SANS_0_12")); // NOI18N
        headingLabel1.setForeground(new Color(255, 255, 255));
        // The note tells users to leave blank any category they do not want changed, which matches
        // the empty-field rule in the save action.
        headingLabel1.setText("<html>Note: Ignore Any Category You Want to Leave as it was in the items. Also you may only alter the Top 3 Classes in a modification</html>");
        headingLabel1.setVerticalAlignment(SwingConstants.TOP);

        // Mnemonic letters follow the default captions; updateProfiles later replaces the caption
        // text, but the mnemonics stay.
        catOneLabel.setDisplayedMnemonic('h');
        catOneLabel.setFont(UIFonts.get("TAHOMA_1_12")); // NOI18N
        catOneLabel.setForeground(new Color(255, 255, 255));
        catOneLabel.setHorizontalAlignment(SwingConstants.LEFT);
        catOneLabel.setText("<html><p style=\"padding:3px;\">Item Top Classification</p></html>");

        catTwoLabel.setDisplayedMnemonic('t');
        catTwoLabel.setFont(UIFonts.get("TAHOMA_1_12")); // NOI18N
        catTwoLabel.setForeground(new Color(255, 255, 255));
        catTwoLabel.setHorizontalAlignment(SwingConstants.LEFT);
        catTwoLabel.setText("<html><p style=\"padding:3px;\">Item Sub Group Name</p></html>");

        catThreeLabel.setDisplayedMnemonic('l');
        catThreeLabel.setFont(UIFonts.get("TAHOMA_1_12")); // NOI18N
        catThreeLabel.setForeground(new Color(255, 255, 255));
        catThreeLabel.setHorizontalAlignment(SwingConstants.LEFT);
        catThreeLabel.setText("<html><p style=\"padding:3px;\">Designer/Manfacturer.:</p></html>");

        messageComposeSurfacePanel.setApplyTranspenrencyPanel(false);
        messageComposeSurfacePanel.setMode("flat");
        messageComposeSurfacePanel.setThemeKey("000000");

        // The icon is loaded from the classpath; if the resource is missing, getResource returns
        // null and the ImageIcon constructor fails.
        messageAreaTextLabel.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/info_alert32.png"))); // NOI18N
        messageAreaTextLabel.setText("Process Confirmation Question");
        messageAreaTextLabel.setFont(UIFonts.get("DEJAVU_SANS_0_13")); // NOI18N

        GroupLayout messageComposeSurfacePanelLayout = new GroupLayout(messageComposeSurfacePanel);
        messageComposeSurfacePanel.setLayout(messageComposeSurfacePanelLayout);
        messageComposeSurfacePanelLayout.setHorizontalGroup(
                messageComposeSurfacePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(messageComposeSurfacePanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(messageAreaTextLabel, GroupLayout.DEFAULT_SIZE, 428, Short.MAX_VALUE)
                        .addContainerGap())
        );
        messageComposeSurfacePanelLayout.setVerticalGroup(
                messageComposeSurfacePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(messageAreaTextLabel)
        );

        // setAction is called first because it copies the action's name into the button. The
        // setText below then replaces that name with "Save Description".
        saveButton.setAction(new SaveDefinitionAction());
        saveButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/ok32.png"))); // NOI18N
        saveButton.setText("Save Description");
        saveButton.setFocusable(false);
        saveButton.setFont(UIFonts.get("DEJAVU_SANS_0_12")); // NOI18N
        saveButton.setOpaque(false);

        cancelButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cancel32.png"))); // NOI18N
        cancelButton.setText("Cancel Operation");
        cancelButton.setFocusable(false);
        cancelButton.setFont(UIFonts.get("DEJAVU_SANS_0_12")); // NOI18N
        cancelButton.setOpaque(false);
        // Only the cancel button is routed through this panel's actionPerformed; the save button
        // is driven by its action alone.
        cancelButton.addActionListener(this);

        // Horizontally, the buttons sit side by side above a full-width message strip. Below that
        // come the heading and then a 163-pixel label column next to a field column that starts at
        // 284 pixels and stretches.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(layout.createSequentialGroup()
                                        .addComponent(saveButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addGroup(layout.createSequentialGroup()
                                        .addComponent(messageComposeSurfacePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addGap(15, 15, 15))))
                .addGroup(layout.createSequentialGroup()
                        .addGap(20, 20, 20)
                        .addComponent(headingLabel1, GroupLayout.DEFAULT_SIZE, 447, Short.MAX_VALUE)
                        .addContainerGap())
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                .addComponent(catThreeLabel, GroupLayout.PREFERRED_SIZE, 163, GroupLayout.PREFERRED_SIZE)
                                .addComponent(catTwoLabel, GroupLayout.PREFERRED_SIZE, 163, GroupLayout.PREFERRED_SIZE)
                                .addComponent(catOneLabel, GroupLayout.PREFERRED_SIZE, 163, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                .addComponent(humanTypeField, GroupLayout.DEFAULT_SIZE, 284, Short.MAX_VALUE)
                                .addComponent(itemTypeField, GroupLayout.DEFAULT_SIZE, 284, Short.MAX_VALUE)
                                .addComponent(itemLabelField, GroupLayout.DEFAULT_SIZE, 284, Short.MAX_VALUE))
                        .addGap(15, 15, 15))
        );
        // Vertically, the order is message strip, heading, then three label/field rows aligned on
        // their baselines. A stretchable gap before the buttons pushes them to the bottom when the
        // window grows.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(messageComposeSurfacePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(headingLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(humanTypeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(catOneLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(itemTypeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(catTwoLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(itemLabelField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(catThreeLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(saveButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addContainerGap())
        );
    }// </editor-fold>                        

    @Override
    public void actionPerformed(ActionEvent evt) {
        // The source check makes sure only the cancel button triggers cancellation through this
        // listener.
        if (evt.getSource() == cancelButton) {
            cancelButtonActionPerformed(evt);
        }
    }

    @Override
    public void mouseClicked(MouseEvent evt) {
        // Only clicks on the panel itself are handled; clicks consumed by child components do not
        // reach this listener.
        if (evt.getSource() == this) {
            formMouseClicked(evt);
        }
    }

    /**
     * The remaining mouse callbacks are required by MouseListener and do nothing here.
     */
    @Override
    public void mouseEntered(MouseEvent evt) {
    }

    @Override
    public void mouseExited(MouseEvent evt) {
    }

    @Override
    public void mousePressed(MouseEvent evt) {
    }

    @Override
    public void mouseReleased(MouseEvent evt) {
    }

    private void formMouseClicked(MouseEvent evt) {
        // Hides the dialog instance that AutoCompleteListDialog.getInstance(null) returns, so an
        // open suggestion list closes when the user clicks elsewhere on the form.
        AutoCompleteListDialog dialog = AutoCompleteListDialog.getInstance(null);
        dialog.setVisible(false);
    }

    private void cancelButtonActionPerformed(ActionEvent evt) {
        // The flag is set before hiding the window, so code that resumes once the window is hidden
        // already sees a cancelled result.
        cancelled = true;
        parentUI.setVisible(false);
    }

    /**
     * Reports the same flag as cancelAction.
     */
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    @Override
    public boolean cancelAction() {
        // True after the cancel button, false after a confirmed save, and still false if neither
        // has happened.
        return cancelled;
    }

    @Override
    public void setParentUI(Window parentWindow) {
        // Must be called before either button is used, because both hide this window.
        parentUI = parentWindow;
    }

    @Override
    public Fadable formPanel() {
        // The panel itself is the content the host shows and fades.
        return this;
    }
}
