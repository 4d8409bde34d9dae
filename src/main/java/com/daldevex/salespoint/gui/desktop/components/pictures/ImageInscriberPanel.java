/*
 * Lets a user compose an image with a word drawn over a background picture, shown live in a
 * TextInscriber preview. Two buttons open dialogs, one for a background picture and one for a text
 * color, and each dialog's result goes straight to the preview. The typed word reaches the preview
 * on the Inscribe button, on picking a picture, or through the DocumentListener methods if this
 * panel is registered on a document. writeOutPicture saves the preview's bytes under images/render
 * and returns that path, with a fallback image path on failure. The setters keep the stored
 * fields, the preview and the text field in step.
 */
package com.daldevex.salespoint.gui.desktop.components.pictures;

import com.daldevex.harmony.actions.dialogs.DataInputUIAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.salespoint.gui.desktop.components.ColorSelectedPanel;
import com.daldevex.salespoint.gui.desktop.components.TextInscriber;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.components.panelthemes.AbstractGreenPanel;
import com.daldevex.salespoint.gui.desktop.components.panelthemes.AbstractGreyPanel;
import com.daldevex.salespoint.gui.desktop.pictures.PictureManagerPanel;
import com.daldevex.salespoint.gui.desktop.util.PictureUtils;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;

public class ImageInscriberPanel extends AbstractGreyPanel implements DocumentListener {

  //String prepended to get images/render/picture_link
  private String pictureLink;
  /**
   * Last message given through a setTextMessage overload; typing in the field or pressing Inscribe
   * does not update it.
   */
  private String textMessage;
  /**
   * getTextSize returns 0 until setTextSize is called, independent of the 40 the preview is given
   * in initComponents.
   */
  private int textSize;

  private AbstractGreenPanel abstractGreenPanel1;
  private FadeButton inscribeAction;
  private FadeButton inscribeAction1;
  private FadeTextField inscribeWord;
  private JLabel jLabel7;
  private FadeButton makeImage;
  private TextInscriber textInscriber1;

  public ImageInscriberPanel() {
    initComponents();
    // Set after initComponents, so pictureLink is a non-null string from construction on.
    pictureLink = "";
  }

  @SuppressWarnings("unchecked")
  // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
  private void initComponents() {

    makeImage = new FadeButton();
    inscribeAction = new FadeButton();
    inscribeWord = new FadeTextField();
    jLabel7 = new JLabel();
    abstractGreenPanel1 = new AbstractGreenPanel();
    textInscriber1 = new TextInscriber();
    inscribeAction1 = new FadeButton();

    // Clicking opens the background picture dialog described in SelectPictureAction.
    makeImage.setAction(new SelectPictureAction());

    inscribeAction.setText("Inscribe Text");
    inscribeAction.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent evt) {
        inscribeActionActionPerformed(evt);
      }
    });


    // Default word shown in the field before the user types anything.
    inscribeWord.setText("TM");

    jLabel7.setFont(UIFonts.get("CALIBRI_0_14")); 
    jLabel7.setForeground(new java.awt.Color(102, 255, 0));
    jLabel7.setText("Type Word to Inscribe");
    jLabel7.setVerticalAlignment(SwingConstants.TOP);

    // Starting text size of the preview only; the textSize field stays untouched here.
    textInscriber1.setTextSize(40);

    GroupLayout textInscriber1Layout = new GroupLayout(textInscriber1);
    textInscriber1.setLayout(textInscriber1Layout);
    textInscriber1Layout.setHorizontalGroup(
        textInscriber1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGap(0, 117, Short.MAX_VALUE)
    );
    textInscriber1Layout.setVerticalGroup(
        textInscriber1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGap(0, 89, Short.MAX_VALUE)
    );

    GroupLayout abstractGreenPanel1Layout = new GroupLayout(abstractGreenPanel1);
    abstractGreenPanel1.setLayout(abstractGreenPanel1Layout);
    abstractGreenPanel1Layout.setHorizontalGroup(
        abstractGreenPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(abstractGreenPanel1Layout.createSequentialGroup()
            .addContainerGap()
            .addComponent(textInscriber1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
            .addContainerGap(-1, Short.MAX_VALUE))
    );
    abstractGreenPanel1Layout.setVerticalGroup(
        abstractGreenPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(GroupLayout.Alignment.TRAILING, abstractGreenPanel1Layout.createSequentialGroup()
            .addContainerGap(-1, Short.MAX_VALUE)
            .addComponent(textInscriber1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
            .addContainerGap())
    );

    // This button opens the color dialog described in SelectColorAction.
    inscribeAction1.setAction(new SelectColorAction());

    GroupLayout layout = new GroupLayout(this);
    this.setLayout(layout);
    // All controls share one column that stretches to the widest of them, with the text field
    // preferring a width of 130.
    layout.setHorizontalGroup(
        layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(layout.createSequentialGroup()
            .addContainerGap()
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                .addComponent(inscribeAction1, GroupLayout.Alignment.LEADING, -1, -1, Short.MAX_VALUE)
                .addComponent(makeImage, GroupLayout.Alignment.LEADING, -1, -1, Short.MAX_VALUE)
                .addComponent(jLabel7, GroupLayout.Alignment.LEADING, -1, -1, Short.MAX_VALUE)
                .addComponent(inscribeAction, GroupLayout.Alignment.LEADING, -1, -1, Short.MAX_VALUE)
                .addComponent(inscribeWord, GroupLayout.Alignment.LEADING, -1, 130, Short.MAX_VALUE)
                .addComponent(abstractGreenPanel1, GroupLayout.Alignment.LEADING, -1, -1, Short.MAX_VALUE))
            .addContainerGap(-1, Short.MAX_VALUE))
    );
    // Top to bottom: preview frame, label, text field, Inscribe button, picture button, color
    // button, then a flexible gap of at least 38.
    layout.setVerticalGroup(
        layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(layout.createSequentialGroup()
            .addContainerGap()
            .addComponent(abstractGreenPanel1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(jLabel7)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(inscribeWord, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(inscribeAction, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(makeImage, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(inscribeAction1, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
            .addContainerGap(38, Short.MAX_VALUE))
    );
  }// </editor-fold>//GEN-END:initComponents

  /**
   * Opens a PictureManagerPanel in a 1000 by 700 dialog titled Background Image; the String it
   * yields is used as the preview background link.
   */
  @SuppressWarnings("serial")
  private class SelectPictureAction extends DataInputUIAction<String> {

    public SelectPictureAction() {
      super("Background Image", new PictureManagerPanel(), 1000, 700);
    }

    /**
     * Sets the background first and then reapplies the field's current word, so the preview shows
     * both, and only then signals completion to the dialog manager.
     */
    @Override
    protected void performOperationAction(NiceDialogInteractionManager opsUI, String obj) {
      textInscriber1.setBgLink(obj);
      textInscriber1.setTextMessage(inscribeWord.getText());
      opsUI.complete();
    }
  }

  /**
   * Writes the preview's image bytes to images/render/ plus the preview's file name, relative to
   * the working directory, and returns that same relative path. If the write fails, for example
   * because the render folder does not exist, the stack trace is printed and images/no_image2.jpg
   * is returned instead; the try-with-resources closes the stream in both cases.
   */
  public String writeOutPicture() {
    File imgFile = new File("images/render/" + textInscriber1.getFileName());
    try (FileOutputStream out = new FileOutputStream(imgFile)) {
      out.write(textInscriber1.getImageBytes());
      return "images/render/" + textInscriber1.getFileName();
    } catch (Exception e) {
      e.printStackTrace();
      return "images/no_image2.jpg";
    }
  }

  /**
   * Pushes the field's current word to the preview when the Inscribe button is pressed.
   */
  private void inscribeActionActionPerformed(ActionEvent evt) {
    textInscriber1.setTextMessage(inscribeWord.getText());
  }

  
  /**
   * Insertions are handled exactly like attribute changes, by rereading the whole document.
   */
  @Override
  public void insertUpdate(DocumentEvent e) {
    changedUpdate(e);
  }

  /**
   * Removals also reread the whole document, so deleting the last character sends an empty word to
   * the preview.
   */
  @Override
  public void removeUpdate(DocumentEvent e) {
    changedUpdate(e);
  }

  /**
   * Reads from offset 0 to the document length, so the preview always gets the full text rather
   * than just the edited part; a BadLocationException only prints a trace and leaves the preview
   * as it was.
   */
  @Override
  public void changedUpdate(DocumentEvent e) {
    try {
      String word = e.getDocument().getText(0, e.getDocument().getLength());
      textInscriber1.setTextMessage(word);
    } catch (BadLocationException ex) {
      ex.printStackTrace();
    }
  }

  /**
   * @return the pictureLink
   */
  public String getPictureLink() {
    return pictureLink;
  }

  /**
   * @return the rendered file link
   */
  public String getFileLink() {
    // Builds the path from the stored pictureLink, not from the preview's file name, and returns
    // whatever PictureUtils.safeImageLoad gives for it.
    return PictureUtils.safeImageLoad("images/render/" + pictureLink);
  }

  /**
   * @param pictureLink the pictureLink to set
   */
  public void setPictureLink(String pictureLink) {
    // The raw link, without the images/render/ prefix used by getFileLink, becomes the preview
    // background.
    this.pictureLink = pictureLink;
    textInscriber1.setBgLink(this.pictureLink);
  }

  /**
   * @return the textMessage
   */
  public String getTextMessage() {
    return textMessage;
  }

  /**
   * @param textMessage the textMessage to set
   */
  public void setTextMessage(String textMessage) {
    // Updates the stored message, the preview and the text field in that order.
    this.textMessage = textMessage;
    textInscriber1.setTextMessage(this.textMessage);
    inscribeWord.setText(textMessage);
  }

  public void setTextMessage(String textMessage, int ratio) {
    this.textMessage = textMessage;
    // Same as the one-argument setter except that ratio is passed on to the preview's two-argument
    // setTextMessage.
    textInscriber1.setTextMessage(this.textMessage, ratio);
    inscribeWord.setText(textMessage);
  }

  /**
   * @return the textSize
   */
  public int getTextSize() {
    return textSize;
  }

  /**
   * @param textSize the textSize to set
   */
  public void setTextSize(int textSize) {
    this.textSize = textSize;
    // Keeps the field and the preview's text size in step.
    textInscriber1.setTextSize(this.textSize);
  }

  /**
   * Same signature as ImageSelectionListener.onImageChange, though this class does not declare
   * that interface; it swaps only the preview background and leaves pictureLink unchanged, so
   * getFileLink does not follow it.
   */
  public void onImageChange(String filename) {
    textInscriber1.setBgLink(filename);
    
  }

  /**
   * Opens a ColorSelectedPanel in a 500 by 420 dialog titled Select Color; the Color it yields
   * becomes the preview's text color.
   */
  private class SelectColorAction extends DataInputUIAction<Color> {

    public SelectColorAction() {
      super("Select Color", new ColorSelectedPanel(), 500, 420);
    }

    @Override
    protected void performOperationAction(NiceDialogInteractionManager opsUI, Color obj) {
      // Unlike the picture action, completion is signalled before the color is applied.
      opsUI.complete();
      textInscriber1.setTextColor(obj);
    }
  }
}
