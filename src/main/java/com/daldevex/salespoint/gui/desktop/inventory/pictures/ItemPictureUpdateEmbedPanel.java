/*
 * Shows an item's three pictures in three PicturePanel slots and stores new ones on the item. Each
 * slot has its own progress bar and info label. setItemView wires each slot to its pair and to
 * this panel as upload callback, then loads the item's three picture links into the matching
 * slots. When a slot reports an upload ended, onUploadEnded copies the picture into the local
 * images folder under pathId and runs an UpdateShopItemOperation that writes pathId into that
 * slot's link field. itemView stays null until setItemView receives a non-null item, so it must be
 * called before any upload ends, because the operation is built from it.
 */
package com.daldevex.salespoint.gui.desktop.inventory.pictures;

import com.daldevex.data.operations.Global;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.plugin.HABackgroundProcessPanel;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.labels.LightGrayThemeLabel;
import com.daldevex.harmony.resources.themes.labels.TGrayThemeSimplePanel;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.path.Path;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.pictures.PicturePanel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.shopitems.UpdateShopItemOperation;

import java.awt.Color;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JProgressBar;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;

/**
 * Panel de edición de la imagen o foto del producto. 
 * Muestra las imágenes del producto, permitiendo agregar hasta tres imágenes.
 */
public class ItemPictureUpdateEmbedPanel extends Theme_F9F9F9_HarmonyPanel implements PicturePanel.PictureCloudUploadFeeback  {
   
    //region Propiedades

    /**
     * Producto al se van a agregar las imágenes.
     */
    private ShopItemView itemView;

    /**
     * Muestra el progreso de la operación de actualización.
     */
    private HABackgroundProcessPanel backProcess;
    //endregion

    //region Inicializadores - Bindings
    public HABackgroundProcessPanel getBackProcess() {
        return backProcess;
    }

    public void setBackProcess(HABackgroundProcessPanel backProcess) {
        this.backProcess = backProcess;
    }
    
    /**
     * Crea una instancia de ItemPictureUpdateEmbedPanel.
     */
    public ItemPictureUpdateEmbedPanel() {        
        // initComponents must run first because it creates the three progress bars; hiding them
        // before that would dereference null fields.
        initComponents();
        pictureUploadProgressbar.setVisible(false);
        pictureUploadProgressbar1.setVisible(false);
        pictureUploadProgressbar2.setVisible(false);
    }

    /**
     * Crea una instancia de ItemPictureUpdateEmbedPanel.
     * @param selected Producto al que se agrega la imagen.
     */
    public ItemPictureUpdateEmbedPanel(ShopItemView selected) {   
        // Same start as the no-argument constructor, then loads the item; a null item is ignored
        // by setItemView, leaving the panel empty and itemView null.
        initComponents()  ;
        pictureUploadProgressbar.setVisible(false);
        pictureUploadProgressbar1.setVisible(false);
        pictureUploadProgressbar2.setVisible(false);
        setItemView(selected);
    }
    //endregion
    
    //region Configuraciones
    /**
     * Carga las imagenes del producto al que se desea agregarlas.
     * @param selected Producto al que se agrega la imagen o foto.
     */
    public final void setItemView(ShopItemView selected) { 
        // A null item returns before anything changes, so the previous item, its pictures and the
        // bar states stay as they were.
        if (selected == null) {
            return;
        }
        pictureUploadProgressbar.setVisible(false);
        pictureUploadProgressbar1.setVisible(false);
        pictureUploadProgressbar2.setVisible(false);
        itemView = selected;
        // Every slot is reset before it is rewired and given the new item's links, so calling
        // setItemView again for another item starts each slot over.
        picturePanel1.resetPicture();
        picturePanel2.resetPicture();
        picturePanel3.resetPicture();

        // Slot 1 pairs with fileUploadInfoLabel and pictureUploadProgressbar, slot 2 with the
        // names ending in 1, and slot 3 with those ending in 2; registering this panel as feedback
        // is what routes each slot's upload events to onUploadEnded with the slot as invoker.
        picturePanel1.setWebModeEnabled(true);
        picturePanel1.setPictureUploadFeedback(this);
        picturePanel1.setFileUploadInfoLabel(fileUploadInfoLabel);
        picturePanel1.setPictureUploadProgressbar(pictureUploadProgressbar);

        picturePanel2.setWebModeEnabled(true);
        picturePanel2.setPictureUploadFeedback(this);
        picturePanel2.setFileUploadInfoLabel(fileUploadInfoLabel1);
        picturePanel2.setPictureUploadProgressbar(pictureUploadProgressbar1);
        
        picturePanel3.setWebModeEnabled(true);
        picturePanel3.setPictureUploadFeedback(this);
        picturePanel3.setFileUploadInfoLabel(fileUploadInfoLabel2);
        picturePanel3.setPictureUploadProgressbar(pictureUploadProgressbar2);
        // The loaded ShopItem supplies the three stored links; its link fields are the same ones
        // onUploadEnded writes.
        ShopItem si = itemView.loadItemObject();
        picturePanel1.setFileLink( new File("images/" + si.getPictureFileLink()).getAbsolutePath());
        SalesPackBean salesBean = new SalesPackBean(selected);
        salesBean.setItem(selected, selected.getVolume());
        // Link n goes to slot n, mirroring the setters in onUploadEnded, so a picture saved from
        // slot 2 is read back through getPictureFileLink2 into slot 2 the next time the item is
        // loaded.
        picturePanel1.setFileLink( si.getPictureFileLink());
        picturePanel2.setFileLink(si.getPictureFileLink2());
        picturePanel3.setFileLink(si.getPictureFileLink3());
        // Hidden once more after the links are set, leaving all three bars hidden whatever the
        // slots did with them while loading.
        pictureUploadProgressbar.setVisible(false);
        pictureUploadProgressbar1.setVisible(false);
        pictureUploadProgressbar2.setVisible(false);
        
    }    
    //endregion

    //region Eventos
    /**
     * Permite realizar acciones una vez concluida la operación de carga a
     * la nube.
     * @param invoker Componente que evoca este evento.
     * @param contentPicture Archivo de la imagen del producto al que se le 
     * agregará la imagen.
     * @param pathId Identificador del archivo seleccionado.
     * @param serviceReachable Indica si el servicio estaba disponible.
     */
    @Override
    public void onUploadEnded(final PicturePanel invoker, final File contentPicture,
            final String pathId, boolean serviceReachable) {
        // A relative path, resolved against the working directory; it is the folder the picture is
        // copied into, and the log line records that folder rather than the uploaded file.
        final File file = new File("images/");
        Global.log(this, "File Uploaded: " + file.getAbsolutePath());
        // The current user is recorded as the one making the update.
        final UserKeys updater = UIContext.get().loadCurrentUser();
        // The anonymous subclass supplies updateManagedShopItem, which copies the file and sets
        // the link only for the slot that raised the event, leaving the item's other fields as the
        // operation gives them.
        final UpdateShopItemOperation updateOperation = new UpdateShopItemOperation(itemView, updater) {

            @Override
            public void updateManagedShopItem(ShopItem si, UnitPrice price) {
                // Slots are matched by reference; they are distinct objects, so at most one branch
                // runs, and an invoker that is none of the three leaves the item's links
                // unchanged. For example, an upload ending in picturePanel2 with pathId "abc.png"
                // copies the file into images/ with pathId and calls
                // setPictureFileLink2("abc.png").
                if (invoker == picturePanel1) {
                    Path path = Path.here(contentPicture);
                    // The copy runs before the link is set, and it receives the same pathId that
                    // becomes the stored link.
                    path.copyToFolderPath(Path.here(file), pathId);

                    si.setPictureFileLink(pathId);
                    Global.log(this, "Path Id 1 : " + pathId);
                }

                // Same steps as slot 1, written to the second link field.
                if (invoker == picturePanel2) {
                    Path path = Path.here(contentPicture);
                    path.copyToFolderPath(Path.here(file), pathId);
                    si.setPictureFileLink2(pathId);
                    Global.log(this, "Path Id 2 : " + pathId);
                }

                // Same steps as slot 1, written to the third link field.
                if (invoker == picturePanel3) {
                    Path path = Path.here(contentPicture);
                    path.copyToFolderPath(Path.here(file), pathId);
                    si.setPictureFileLink3(pathId);
                    Global.log(this, "Path Id 3 : " + pathId);
                }
            }

        };
        // The result is only logged; nothing here tells the user, and the bars below are hidden
        // whether it succeeded or not.
        boolean success = updateOperation.operate();

        // All three bars are hidden, not just the invoker's, so an upload still running in another
        // slot also loses its visible bar.
        pictureUploadProgressbar.setVisible(false);
        pictureUploadProgressbar1.setVisible(false);
        pictureUploadProgressbar2.setVisible(false);
        Global.log(this, "File saved : " + success);

    }

    /**
     * Permite realizar acciones antes de que concluya la carga a la nube.
     * @param invoker Componente que evoca este evento.
     * @param contentPicture Archivo de la imagen del producto al que se le 
     * agregará la imagen.
     * @param pathId Identificador del archivo seleccionado.
     */
    @Override
    public void onUploadStarted(PicturePanel invoker, File contentPicture,
            String pathId) {
    }
    //endregion
    
    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // The components are built before any layout refers to them; the three slot, bar and label
        // trios share one pattern.
        picturePanel3 = new PicturePanel();
        pictureUploadProgressbar2 = new JProgressBar();
        fileUploadInfoLabel2 = new LightGrayThemeLabel();
        tGrayThemeSimplePanel1 = new TGrayThemeSimplePanel();
        plainThemePanel1 = new PlainThemePanel();
        picturePanel2 = new PicturePanel();
        pictureUploadProgressbar1 = new JProgressBar();
        fileUploadInfoLabel1 = new LightGrayThemeLabel();
        picturePanel1 = new PicturePanel();
        pictureUploadProgressbar = new JProgressBar();
        fileUploadInfoLabel = new LightGrayThemeLabel();

        // The grey line border outlines the slot's drop area.
        picturePanel3.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));
        picturePanel3.setIgnoreAutoComponentSettings(true);

        // This label shows the prompt inside slot 3 and is the info label setItemView hands to
        // that slot.
        fileUploadInfoLabel2.setHorizontalAlignment(SwingConstants.CENTER);
        fileUploadInfoLabel2.setText("Drag A Picture Here...Or Double Click");
        fileUploadInfoLabel2.setFont(UIFonts.get("TAHOMA_0_11"));
        fileUploadInfoLabel2.setHorizontalTextPosition(SwingConstants.CENTER);

        GroupLayout picturePanel3Layout = new GroupLayout(picturePanel3);
        picturePanel3.setLayout(picturePanel3Layout);
        // Horizontally, the bar sits between container gaps and the label spans the full slot
        // width.
        picturePanel3Layout.setHorizontalGroup(picturePanel3Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(picturePanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(pictureUploadProgressbar2, GroupLayout.DEFAULT_SIZE, 124, Short.MAX_VALUE)
                .addContainerGap())
            .addComponent(fileUploadInfoLabel2, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
        );
        // Vertically, there is a 71 px top gap, then the 23 px bar, then a stretchable gap of at
        // least 16 px, then the 33 px label at the bottom, so a slot is at least 143 px tall plus
        // container spacing.
        picturePanel3Layout.setVerticalGroup(picturePanel3Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(picturePanel3Layout.createSequentialGroup()
                .addGap(71, 71, 71)
                .addComponent(pictureUploadProgressbar2, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED, 16, Short.MAX_VALUE)
                .addComponent(fileUploadInfoLabel2, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE))
        );

        // These theme settings apply to this panel itself, not to the slots.
        setApplyTranspenrencyPanel(false);
        setIgnoreAutoComponentSettings(true);
        setMode("flat");
        setThemeKey("FFFFFF");

        // The etched, non-opaque wrapper frames the column of slots.
        tGrayThemeSimplePanel1.setBorder(BorderFactory.createEtchedBorder());
        tGrayThemeSimplePanel1.setOpaque(false);

        // Slot 2 is styled like slot 3.
        picturePanel2.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));
        picturePanel2.setIgnoreAutoComponentSettings(true);

        fileUploadInfoLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        fileUploadInfoLabel1.setText("Drag A Picture Here...Or Double Click");
        fileUploadInfoLabel1.setFont(UIFonts.get("TAHOMA_0_11"));
        fileUploadInfoLabel1.setHorizontalTextPosition(SwingConstants.CENTER);

        // Same layout as slot 3, except that the gap above the label uses the default preferred
        // size instead of 16 px.
        GroupLayout picturePanel2Layout = new GroupLayout(picturePanel2);
        picturePanel2.setLayout(picturePanel2Layout);
        picturePanel2Layout.setHorizontalGroup(picturePanel2Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(picturePanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(pictureUploadProgressbar1, GroupLayout.DEFAULT_SIZE, 124, Short.MAX_VALUE)
                .addContainerGap())
            .addComponent(fileUploadInfoLabel1, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
        );
        picturePanel2Layout.setVerticalGroup(picturePanel2Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(picturePanel2Layout.createSequentialGroup()
                .addGap(71, 71, 71)
                .addComponent(pictureUploadProgressbar1, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED, -1, Short.MAX_VALUE)
                .addComponent(fileUploadInfoLabel1, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE))
        );

        // Slot 1 is styled like the other two.
        picturePanel1.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));
        picturePanel1.setIgnoreAutoComponentSettings(true);

        fileUploadInfoLabel.setHorizontalAlignment(SwingConstants.CENTER);
        fileUploadInfoLabel.setText("Drag A Picture Here...Or Double Click");
        fileUploadInfoLabel.setFont(UIFonts.get("TAHOMA_0_11"));
        fileUploadInfoLabel.setHorizontalTextPosition(SwingConstants.CENTER);

        GroupLayout picturePanel1Layout = new GroupLayout(picturePanel1);
        picturePanel1.setLayout(picturePanel1Layout);
        // Unlike the other slots, this bar's minimum width is 0, so slot 1 can shrink narrower
        // than 124 px plus gaps.
        picturePanel1Layout.setHorizontalGroup(picturePanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(picturePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(pictureUploadProgressbar, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                .addContainerGap())
            .addComponent(fileUploadInfoLabel, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
        );
        // Same vertical stack as slot 2: 71 px gap, 23 px bar, flexible gap, 33 px label.
        picturePanel1Layout.setVerticalGroup(picturePanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(picturePanel1Layout.createSequentialGroup()
                .addGap(71, 71, 71)
                .addComponent(pictureUploadProgressbar, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED, -1, Short.MAX_VALUE)
                .addComponent(fileUploadInfoLabel, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE))
        );

        GroupLayout plainThemePanel1Layout = new GroupLayout(plainThemePanel1);
        plainThemePanel1.setLayout(plainThemePanel1Layout);
        // picturePanel1 sits above picturePanel2, which sits above picturePanel3, all stretching
        // to fill, with a 6 px left gap and a container gap on the right.
        plainThemePanel1Layout.setHorizontalGroup(plainThemePanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, plainThemePanel1Layout.createSequentialGroup()
                .addGap(6, 6, 6)
                .addGroup(plainThemePanel1Layout.createParallelGroup(Alignment.TRAILING)
                    .addComponent(picturePanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(picturePanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(picturePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // The slots stack top to bottom in the order 1, 2, 3, with related gaps between them, and
        // each one stretches so extra height is shared among them.
        plainThemePanel1Layout.setVerticalGroup(plainThemePanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(plainThemePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(picturePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(picturePanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(picturePanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        // The wrapper holds only the inner panel, which fills it both ways.
        GroupLayout tGrayThemeSimplePanel1Layout = new GroupLayout(tGrayThemeSimplePanel1);
        tGrayThemeSimplePanel1.setLayout(tGrayThemeSimplePanel1Layout);
        tGrayThemeSimplePanel1Layout.setHorizontalGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.LEADING)
            .addComponent(plainThemePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        tGrayThemeSimplePanel1Layout.setVerticalGroup(tGrayThemeSimplePanel1Layout.createParallelGroup(Alignment.LEADING)
            .addComponent(plainThemePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // This panel holds only the wrapper, which fills it both ways.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(layout.createParallelGroup(Alignment.LEADING)
            .addComponent(tGrayThemeSimplePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private LightGrayThemeLabel fileUploadInfoLabel;
    private LightGrayThemeLabel fileUploadInfoLabel1;
    private LightGrayThemeLabel fileUploadInfoLabel2;
    /**
     * The three picture slots, in top-to-bottom order; their number matches the item's link field
     * they read and write.
     */
    private PicturePanel picturePanel1;
    private PicturePanel picturePanel2;
    private PicturePanel picturePanel3;
    /**
     * Each bar is owned by the slot it is handed to in setItemView, but every bar is hidden by
     * this panel after loading and after each upload ends.
     */
    private JProgressBar pictureUploadProgressbar;
    private JProgressBar pictureUploadProgressbar1;
    private JProgressBar pictureUploadProgressbar2;
    private PlainThemePanel plainThemePanel1;
    private TGrayThemeSimplePanel tGrayThemeSimplePanel1;
    // End of variables declaration//GEN-END:variables
}
