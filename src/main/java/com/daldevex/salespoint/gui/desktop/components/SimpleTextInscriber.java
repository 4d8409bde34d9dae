/*
 * Draws a line of bold Calibri text and keeps a copy of the drawing in an off-screen image, so the
 * text can be saved as JPEG bytes under a name built from the text and size. Every paint draws the
 * text both on screen and into a fresh buffer the size of the component. getAsImage and
 * getImageBytes return that buffer, so they reflect the most recent paint. conjure reduces the
 * text to its digits and uses that number, clamped, as the font size.
 */
package com.daldevex.salespoint.gui.desktop.components;

import com.daldevex.data.utils.CommonImageUtils;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.swing.JComponent;

public class SimpleTextInscriber extends JComponent {

	private static final int FONT_RES = 13;
	 
	private String textMessage;
	private BufferedImage bgImage;
	private String bgLink;
	private int textSize;
	private Color textColor;
	/**
	 * Recreated on each paint; it starts out black because new TYPE_INT_RGB pixels are zero.
	 */
	private BufferedImage buffer;
	private static final Pattern NUMBER = Pattern.compile("[0-9]");
	
	public static final int FULL = 0;
	public static final int HALF = 1;
	public static final int THREE_QUARTER = 2;
	public static final int ONE_QUARTER = 3;
	private int ratio;
	
	public SimpleTextInscriber(String textMessage) {
		this.textMessage = textMessage;
		setTextMessage(textMessage);
		this.setTextSize(18);
		this.setTextColor(Color.WHITE);
	}
	
	public SimpleTextInscriber () {
		this.setTextMessage("0");
		this.setTextSize(24);
		this.setTextColor(Color.WHITE);
	}

	public String getTextMessage() {
		return textMessage;
	}

	public void setTextMessage(String textMessage) {
		this.textMessage = textMessage;
		repaint();
	}
	
	public void setTextMessage(String textMessage, int ratio) {
		this.textMessage = textMessage;
		this.ratio = ratio;
		repaint();
	}
	
	/**
	 * Keeps only the digits of the text and uses them as both the message and the font size. For
	 * example, "Size 36" becomes "36" at 36pt, "5" gives size 12, "100" gives 72 and "0" gives 28.
	 * Text with no digits stays unchanged, and parsing the empty digit string throws, so the size
	 * becomes 28; a digit string too large for an int ends the same way.
	 */
	public void conjure() {
		Matcher m1 = NUMBER.matcher(getTextMessage());
        StringBuffer b = new StringBuffer();
        while(m1.find()){
           b.append(m1.group());
        }
       if(!b.toString().equalsIgnoreCase(""))this.textMessage=b.toString();
     try {
         Integer cSize=Integer.parseInt(b.toString());
         if(cSize!=0){
         if(cSize >= 12 && cSize <= 72)this.textSize=cSize;
         else {
        	 if(cSize<12)this.textSize = 12;
        	 if(cSize>72)this.textSize = 72;
         }
    	 }
         else this.textSize=28;
         repaint();
	 } catch (NumberFormatException ex) {
	 	ex.printStackTrace();
	 	this.textSize=28;
	 	
	 }
	}

	public BufferedImage getBgImage() {
		return bgImage;
	}

	public String getBgLink() {
		return bgLink;
	}

	public void setBgLink(String bgLink) {
		this.bgLink = bgLink;
		repaint();
	}

	public void setBgImage(BufferedImage bgImage) {
		this.bgImage = bgImage;
	}

	public int getTextSize() {
		// A stored size of zero is reported as 28, the same fallback conjure uses.
		if(textSize!=0)return textSize;
		else return 28;
	}

	public void setTextSize(int textSize) {
		this.textSize = textSize;
		repaint();
	}

	public Color getTextColor() {
		return textColor;
	}

	public void setTextColor(Color textColor) {
		this.textColor = textColor;
		repaint();
	}
	
	@Override
	protected void paintComponent(Graphics graphics) {
		Graphics2D g = (Graphics2D) graphics;
		 
		int width = getWidth();
		int height = getHeight();
		buffer = null;
		buffer = new BufferedImage(width,height,BufferedImage.TYPE_INT_RGB);
		Graphics2D bufferG = buffer.createGraphics();
		bufferG.setRenderingHint(
                 RenderingHints.KEY_INTERPOLATION,
                 RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		bufferG.setRenderingHint(
                RenderingHints.KEY_TEXT_ANTIALIASING,
                RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g.setRenderingHint(
                RenderingHints.KEY_TEXT_ANTIALIASING,
                RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g.setBackground(Color.black);
		
		g.setColor(getTextColor());
		bufferG.setColor(getTextColor());
		g.setFont(new Font("Calibri", Font.BOLD, getTextSize()));
		bufferG.setFont(new Font("Calibri", Font.BOLD, getTextSize()));
		// The baseline sits at half the height and the text starts at the left edge, so it is not
		// centred horizontally.
		g.drawString(textMessage, 0, height/2);
		bufferG.drawString(textMessage, 0, height/2);
		bufferG.dispose();
	}
	
	/**
	 * For message "36" at size 36, this gives text_36_36.jpg.
	 */
	public String getFileName() {
		StringBuffer name = new StringBuffer();
		name.append("text_");
		name.append(getTextMessage());
		name.append("_").append(getTextSize());
		name.append(".jpg");
		return name.toString();
	}

	/**
	 * The last painted buffer goes through CommonImageUtils.resize before JPEG encoding. On an
	 * IOException the error is printed and whatever bytes were written, possibly none, are
	 * returned.
	 */
	public byte[] getImageBytes() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
		  ImageIO.write(CommonImageUtils.resize(buffer, 90, false), "jpeg", out);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return out.toByteArray();
	}
	
	public BufferedImage getAsImage() {
		return buffer;
	}
	
}
