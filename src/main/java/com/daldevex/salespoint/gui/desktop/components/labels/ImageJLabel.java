/*
 * Displays a label whose background is an image scaled to the label's width, with text and an icon
 * drawn over it. The image can be loaded from a path given to the constructor, from the classpath
 * or from a file under the images directory, and it can be cleared. Each change repaints the
 * label.
 */
package com.daldevex.salespoint.gui.desktop.components.labels;

import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.images.ImageResources;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class ImageJLabel extends JLabel {
  /**
   * A copy of the last text passed to setText.
   */
  private String labelText;
  /**
   * The image drawn under the text. When it is null, only the normal label is painted.
   */
  private BufferedImage backgroundImage;


  /**
   * The path is read directly from disk. If reading fails, the stack trace is printed and the
   * label works without a background.
   */
  public ImageJLabel(String imagePath) {
    setFont(UIFonts.get("SEGOE_UI_1_11"));
    setIcon(ImageResources.get().findImageIcon("tagpicorange16.png"));
    setText("Product Info");
    setVerticalAlignment(SwingConstants.TOP);
    setIconTextGap(2);
    setVerticalTextPosition(SwingConstants.TOP);
    try {
      backgroundImage = ImageIO.read(new File(imagePath));
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  /**
   * Applies the same font, icon, text and alignment as the path constructor, but loads no
   * background image.
   */
  public ImageJLabel() {
    setFont(UIFonts.get("SEGOE_UI_1_11"));
    setIcon(ImageResources.get().findImageIcon("tagpicorange16.png"));
    setText("Product Info");
    setVerticalAlignment(SwingConstants.TOP);
    setIconTextGap(2);
    setVerticalTextPosition(SwingConstants.TOP);
  }

  /**
   * Keeps labelText in step with the displayed text.
   */
  @Override
  public void setText(String text) {
    super.setText(text);
    labelText = text;
  }

  public void setBackgroundImage(String imagePath) {
    try {
      // Returns early, with no repaint and the old image kept, when the name is null or empty or
      // when no file named images/ plus the name exists relative to the working directory.
      if (imagePath == null ||imagePath.isEmpty()|| !new File("images/"+imagePath).exists()) {return; }
      ClassLoader classLoader = getClass().getClassLoader();
      // Reads the image from the classpath under images/. An IOException is ignored and leaves the
      // previous image in place.
      backgroundImage = ImageIO.read(classLoader.getResource("images/" + imagePath));
    } catch (IOException ignored) {
    }
    repaint();
  }

  /**
   * Same guard as setBackgroundImage, but the image is read from the file under images/ itself.
   */
  public void setImage(String imagePath) {
    try {
      if (imagePath == null ||imagePath.isEmpty()||!new File("images/"+imagePath).exists()) {return; }
      backgroundImage = ImageIO.read(new File("images/"+imagePath));
    } catch (IOException e) {
      e.printStackTrace();
    }
    repaint();
  }

  /**
   * Clears the image and repaints, so only the plain label shows.
   */
  public void removeBackgroundImage() {
    backgroundImage = null;
    repaint();
  }

  @Override
  protected void paintComponent(Graphics g) {
    if (backgroundImage != null) {
      // Scales to the label's width and keeps the aspect ratio. For example, a 200×100 image in a
      // 400-pixel-wide label gives a scale of 2.0 and a drawn height of 200, and any part below
      // the label's bottom is clipped.
      double scale = (double) getWidth() / backgroundImage.getWidth();
      int newHeight = (int) (backgroundImage.getHeight() * scale);

      g.drawImage(backgroundImage, 0, 0, getWidth(), newHeight, this);
    }
    super.paintComponent(g);
  }
}
