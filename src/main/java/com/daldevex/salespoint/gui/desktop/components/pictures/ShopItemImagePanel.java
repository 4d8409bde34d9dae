/*
 * Shows up to three pictures of one shop item, each in its own picture panel, and saves a newly
 * uploaded picture back to the item. The constructor builds the layout, registers the main
 * surface's layout with a panel manager under "picturechooser", points each panel at "images/"
 * plus the item's stored link, and registers this object as each panel's upload feedback. When a
 * panel reports that an upload ended, onUploadEnded copies the picture into the local images
 * folder, stores the given id in the link field that matches the reporting panel, runs an update
 * operation, and queues a stock synchronizer when the service was reachable. The toolbar buttons
 * re-read a link and hand the matching panel to the manager, and setParentUI must be called before
 * Close is pressed.
 */
package com.daldevex.salespoint.gui.desktop.components.pictures;

import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPanelManager;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.path.Path;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton;
import com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel;
import com.daldevex.salespoint.gui.desktop.inventory.online.StockOnlineSynchronizer;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.shopitems.UpdateShopItemOperation;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JSeparator;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

/**
 * Receives upload callbacks from its own three picture panels through the
 * PicturePanel.PictureCloudUploadFeeback interface.
 */
public class ShopItemImagePanel extends RoundedBlackPanel implements PicturePanel.PictureCloudUploadFeeback {

    /**
     * Source of the picture links; the constructor and every button handler ask it again via
     * loadItemObject rather than keeping a link string.
     */
    private ShopItemView item;
    private UIPanelManager panelManager;
    private FadeButton cancelButton;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JProgressBar jProgressBar1;
    private JProgressBar jProgressBar2;
    private JProgressBar jProgressBar3;
    private JToolBar.Separator jSeparator2;
    private JToolBar.Separator jSeparator3;
    private JSeparator jSeparator4;
    private JToolBar.Separator jSeparator5;
    private JToolBar jToolBar1;
    private TGrayThemeSimplePanel mainPanelSurfacePanel;
    private FadeButton picture1Button;
    private FadeButton picture2Button;
    private FadeButton picture3Button;
    private PicturePanel picturePanel1;
    private PicturePanel picturePanel2;
    private PicturePanel picturePanel3;
    /**
     * Window hidden by the Close button; it stays null until setParentUI is called, so pressing
     * Close earlier would fail.
     */
    private Window parent;
    /**
     * Set to true only by the Close button and reported by cancelAction; nothing in this class
     * sets it back to false.
     */
    private boolean cancelled;

    /**
     * Creates new form ShopItemImagePanel
     */
    public ShopItemImagePanel(ShopItemView sitem) {

        this.item = sitem;
        // Must run before the panel manager is created, because the next lines read
        // mainPanelSurfacePanel's layout and the picture panels, which are null until
        // initComponents builds them.
        initComponents();

        // The manager gets the main surface's GroupLayout, in which picturePanel1 is the only
        // picture panel placed; panels 2 and 3 reach the manager only when their buttons pass them
        // to fadeThruPanels.
        this.panelManager = UIPanelManager.get("picturechooser", (GroupLayout) mainPanelSurfacePanel.getLayout());
        panelManager.initFadable(picturePanel1);

        // Links are relative to the "images/" folder that onUploadEnded copies into; a stored link
        // "abc" gives "images/abc", and a null link would give "images/null" through string
        // concatenation.
        String file1 = "images/" + this.item.loadItemObject().getPictureFileLink();
        String file2 = "images/" + this.item.loadItemObject().getPictureFileLink2();
        String file3 = "images/" + this.item.loadItemObject().getPictureFileLink3();

        // The bars start hidden; each panel receives its own bar just below so it can drive upload
        // progress.
        this.jProgressBar1.setVisible(false);
        this.jProgressBar2.setVisible(false);
        this.jProgressBar3.setVisible(false);

        picturePanel1.resetPicture();
        picturePanel2.resetPicture();
        picturePanel3.resetPicture();
        picturePanel1.setPictureUploadProgressbar(jProgressBar1);
        picturePanel2.setPictureUploadProgressbar(jProgressBar2);
        picturePanel3.setPictureUploadProgressbar(jProgressBar3);
        
        // jLabel3 sits inside picturePanel1's layout and jLabel1 inside picturePanel3's
        picturePanel1.setWebModeEnabled(true);
        // All three panels report to this same object, so onUploadEnded tells them apart only by
        // comparing the invoker reference.
        picturePanel1.setPictureUploadFeedback(this);
        picturePanel1.setFileUploadInfoLabel(jLabel3);
        
        picturePanel2.setWebModeEnabled(true);
        picturePanel2.setPictureUploadFeedback(this);
        picturePanel2.setFileUploadInfoLabel(jLabel2);
        
        picturePanel3.setWebModeEnabled(true);
        picturePanel3.setPictureUploadFeedback(this);
        picturePanel3.setFileUploadInfoLabel(jLabel1);

        // The file links are set last, after each panel already has its progress bar, feedback
        // target and info label.
        picturePanel1.setFileLink(file1);
        picturePanel2.setFileLink(file2);
        picturePanel3.setFileLink(file3);

    }

    /**
     * Nothing happens when an upload begins; all the work is in onUploadEnded.
     */
    @Override
    public void onUploadStarted(PicturePanel invoker, File contentPicture, String itemGidOrLetter) {
               
    }
    
    @Override
    public void onUploadEnded(PicturePanel invoker, File contentPicture, String itemGidOrLetter, boolean serviceReachable) {
    
        // A relative File resolves against the working directory, the same base the "images/"
        // links built in the constructor rely on; the log line shows the absolute folder it
        // resolved to.
        File folder = new File("images/");
        Global.log(this, "File Uploaded: " + folder.getAbsolutePath());

        // The id serves twice: it is passed to copyToFolderPath with the images folder and it
        // becomes the stored link, so with id "X1" from panel 2 the link becomes "X1" and the next
        // press of Picture #2 loads "images/X1".
        final String pathId = itemGidOrLetter;
        
        UserKeys u = UIContext.get().loadCurrentUser();
        // The copy and the link change live in the overridden updateManagedShopItem hook, which
        // the operation calls with the item's entity and unit price, so both run as part of
        // operate() below.
        UpdateShopItemOperation updateOperation = new UpdateShopItemOperation(item, u) {

            @Override
            public void updateManagedShopItem(ShopItem si, UnitPrice up) {

                // Three separate checks compare references; since invoker is a single object at
                // most one branch runs, and a panel other than these three leaves the item
                // unchanged.
                if (invoker == picturePanel1) {
                    Path picPath = Path.here(contentPicture);
                    picPath.copyToFolderPath(Path.here(folder), pathId);
                    si.setPictureFileLink(pathId);
                    Global.log(this, "Path Id 1 : " + pathId);
                }
                if (invoker == picturePanel2) {
                    Path picPath = Path.here(contentPicture);
                    picPath.copyToFolderPath(Path.here(folder), pathId);
                    si.setPictureFileLink2(pathId);
                    Global.log(this, "Path Id 2 : " + pathId);
                }

                if (invoker == picturePanel3) {
                    Path picPath = Path.here(contentPicture);
                    picPath.copyToFolderPath(Path.here(folder), pathId);
                    si.setPictureFileLink3(pathId);
                    Global.log(this, "Path Id 3 : " + pathId);
                }

            }
        };

        updateOperation.operate();

        // All three bars are hidden whichever panel uploaded, so no bar stays visible after any
        // upload ends.
        this.jProgressBar1.setVisible(false);
        this.jProgressBar2.setVisible(false);
        this.jProgressBar3.setVisible(false);

        // The online stock synchronizer is queued only when the panel reports the service as
        // reachable; otherwise only the local copy and the update operation take effect.
        if (serviceReachable) {

            HarmonyWebService service = UIContext.get().getHarmonyService();

            // The synchronizer is added at the bottom of the shared activity plug model with the
            // current user's web service, this item and 0D.
            SpikeActivityPlugExecutorModel.getInstance().addEventPlugAtBottom(new StockOnlineSynchronizer(service, item, 0D));

        }
        
    }

    /**
     * Builds every component; only picturePanel1 is nested in the main surface, while panels 2 and
     * 3 get their own inner layouts but no parent container here.
     */
    private void initComponents() {

        picturePanel2 = new PicturePanel();
        jProgressBar2 = new JProgressBar();
        jLabel2 = new JLabel();
        picturePanel3 = new PicturePanel();
        jProgressBar3 = new JProgressBar();
        jLabel1 = new JLabel();
        mainPanelSurfacePanel = new TGrayThemeSimplePanel();
        jToolBar1 = new JToolBar();
        picture1Button = new FadeButton();
        jSeparator2 = new JToolBar.Separator();
        picture2Button = new FadeButton();
        jSeparator3 = new JToolBar.Separator();
        picture3Button = new FadeButton();
        jSeparator5 = new JToolBar.Separator();
        cancelButton = new FadeButton();
        picturePanel1 = new PicturePanel();
        jProgressBar1 = new JProgressBar();
        jLabel3 = new JLabel();
        jSeparator4 = new JSeparator();

        picturePanel2.setBorder(BorderFactory.createEtchedBorder());

        jLabel2.setText("---");

        GroupLayout picturePanel2Layout = new GroupLayout(picturePanel2);
        picturePanel2.setLayout(picturePanel2Layout);
        // In each picture panel the info label and progress bar stretch across the width, and the
        // vertical group pins them to the bottom below a gap of at least 450 pixels left for the
        // picture.
        picturePanel2Layout.setHorizontalGroup(
                picturePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(picturePanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(picturePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jProgressBar2, GroupLayout.DEFAULT_SIZE, 582, Short.MAX_VALUE)
                .addComponent(jLabel2, GroupLayout.DEFAULT_SIZE, 582, Short.MAX_VALUE))
                .addContainerGap())
                );
        picturePanel2Layout.setVerticalGroup(
                picturePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, picturePanel2Layout.createSequentialGroup()
                .addContainerGap(450, Short.MAX_VALUE)
                .addComponent(jLabel2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jProgressBar2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
                );

        picturePanel3.setBorder(BorderFactory.createEtchedBorder());

        jLabel1.setText("---");

        GroupLayout picturePanel3Layout = new GroupLayout(picturePanel3);
        picturePanel3.setLayout(picturePanel3Layout);
        picturePanel3Layout.setHorizontalGroup(
                picturePanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(picturePanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(picturePanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jProgressBar3, GroupLayout.DEFAULT_SIZE, 568, Short.MAX_VALUE)
                .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
                );
        picturePanel3Layout.setVerticalGroup(
                picturePanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, picturePanel3Layout.createSequentialGroup()
                .addContainerGap(450, Short.MAX_VALUE)
                .addComponent(jLabel1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jProgressBar3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
                );

        setMode("shadow");
        setThemeKey("FFFFFF");

        mainPanelSurfacePanel.setOpaque(false);

        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);
        jToolBar1.setOpaque(false);

        // getResource returns null for a missing icon, and new ImageIcon with a null URL throws,
        // so these resource paths must exist on the classpath.
        picture1Button.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/arrow_point_right.png"))); // NOI18N
        picture1Button.setText("Picture #1");
        picture1Button.setFocusable(false);
        picture1Button.setHorizontalTextPosition(SwingConstants.LEADING);
        picture1Button.setOpaque(false);
        // Each toolbar button delegates to a private handler below, keeping the per-picture logic
        // outside the listener.
        picture1Button.addActionListener(
                new ActionListener() {

                    @Override
                    public void actionPerformed(ActionEvent evt) {
                        picture1ButtonActionPerformed(evt);
                    }
                });

        jToolBar1.add(picture1Button);
        jToolBar1.add(jSeparator2);

        picture2Button.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/arrow_point_right.png"))); // NOI18N
        picture2Button.setText("Picture #2");
        picture2Button.setFocusable(false);
        picture2Button.setHorizontalTextPosition(SwingConstants.LEADING);
        picture2Button.setOpaque(false);
        picture2Button.addActionListener(
                new ActionListener() {

                    @Override
                    public void actionPerformed(ActionEvent evt) {
                        picture2ButtonActionPerformed(evt);
                    }
                });

        jToolBar1.add(picture2Button);
        jToolBar1.add(jSeparator3);

        picture3Button.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/arrow_point_right.png"))); // NOI18N
        picture3Button.setText("Picture #3");
        picture3Button.setFocusable(false);
        picture3Button.setHorizontalTextPosition(SwingConstants.LEADING);
        picture3Button.setOpaque(false);
        picture3Button.addActionListener(
                new ActionListener() {

                    @Override
                    public void actionPerformed(ActionEvent evt) {
                        picture3ButtonActionPerformed(evt);
                    }
                });

        jToolBar1.add(picture3Button);
        jToolBar1.add(jSeparator5);

        // The Close button is added last to the toolbar, after the three picture buttons and their
        // separators.
        cancelButton.setIcon(new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/cancel24.png"))); // NOI18N
        cancelButton.setText("Close");
        cancelButton.setFocusable(false);
        cancelButton.setHorizontalTextPosition(SwingConstants.LEADING);
        cancelButton.setOpaque(false);
        cancelButton.addActionListener(
                new ActionListener() {

                    @Override
                    public void actionPerformed(ActionEvent evt) {
                        cancelButtonActionPerformed(evt);
                    }
                });

        jToolBar1.add(cancelButton);

        picturePanel1.setBorder(BorderFactory.createEtchedBorder());

        jLabel3.setText("---");

        GroupLayout picturePanel1Layout = new GroupLayout(picturePanel1);
        picturePanel1.setLayout(picturePanel1Layout);
        picturePanel1Layout.setHorizontalGroup(
                picturePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(picturePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(picturePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jProgressBar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jLabel3, GroupLayout.DEFAULT_SIZE, 556, Short.MAX_VALUE))
                .addContainerGap())
                );
        picturePanel1Layout.setVerticalGroup(
                picturePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, picturePanel1Layout.createSequentialGroup()
                .addContainerGap(450, Short.MAX_VALUE)
                .addComponent(jLabel3)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jProgressBar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
                );

        // The main surface stacks the toolbar, a separator fixed at 10 pixels high, and
        // picturePanel1, which takes all remaining height.
        GroupLayout mainPanelSurfacePanelLayout = new GroupLayout(mainPanelSurfacePanel);
        mainPanelSurfacePanel.setLayout(mainPanelSurfacePanelLayout);
        mainPanelSurfacePanelLayout.setHorizontalGroup(
                mainPanelSurfacePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(mainPanelSurfacePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(mainPanelSurfacePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jToolBar1, GroupLayout.DEFAULT_SIZE, 584, Short.MAX_VALUE)
                .addComponent(jSeparator4)
                .addComponent(picturePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
                );
        mainPanelSurfacePanelLayout.setVerticalGroup(
                mainPanelSurfacePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, mainPanelSurfacePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator4, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(picturePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
                );

        // The outer panel only holds the main surface, which fills it in both directions.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(mainPanelSurfacePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(mainPanelSurfacePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                );
    }

    /**
     * Close only hides the parent window and records the cancel; callers read it through
     * cancelAction.
     */
    private void cancelButtonActionPerformed(ActionEvent evt) {

        this.cancelled = true;
        this.parent.setVisible(false);

    }

    /**
     * Re-reads link 2 on every press, so the panel shows the link the item holds at that moment
     * before it is handed to the manager.
     */
    private void picture2ButtonActionPerformed(ActionEvent evt) {

        String file2 = "images/" + item.loadItemObject().getPictureFileLink2();
        picturePanel2.setFileLink(file2);

        panelManager.fadeThruPanels(picturePanel2);

    }

    /**
     * Same steps as the other picture buttons, for the first link and picturePanel1.
     */
    private void picture1ButtonActionPerformed(ActionEvent evt) {
        String file1 = "images/" + item.loadItemObject().getPictureFileLink();
        picturePanel1.setFileLink(file1);
        panelManager.fadeThruPanels(picturePanel1);
    }

    /**
     * Same steps for the third link and picturePanel3.
     */
    private void picture3ButtonActionPerformed(ActionEvent evt) {

        String file3 = "images/" + item.loadItemObject().getPictureFileLink3();
        picturePanel3.setFileLink(file3);

        panelManager.fadeThruPanels(picturePanel3);
        
    }

    /**
     * Returns true once Close has been pressed on this instance.
     */
    public boolean cancelAction() {
        return this.cancelled;
    }

    public void resetPanel() {
    }

    /**
     * Stores the window that Close will hide; this must happen before the panel is shown to the
     * user.
     */
    @Override
    public void setParentUI(Window parentWindow) {
        this.parent = parentWindow;
    }

    /**
     * Hands this panel to callers as the Fadable they work with.
     */
    @Override
    public Fadable formPanel() {
        return this;
    }

}
