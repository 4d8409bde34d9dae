/*
 * Draws a bold Calibri message centred over an optional background picture, with an optional small
 * fraction (1/2, 3/4 or 1/4) to its right. Every drawing step is mirrored into an off-screen
 * buffer that getAsImage and getImageBytes export. On each paint, the background is reread from
 * the file named by bgLink when that file exists; otherwise the image last set or read is used.
 * conjure turns the message into its digits and picks the font size from them, and setTextMessage
 * with a ratio selects the fraction.
 */
package com.daldevex.salespoint.gui.desktop.components;

import com.daldevex.data.utils.CommonImageUtils;
import com.daldevex.salespoint.gui.desktop.util.PictureUtils;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.swing.JComponent;

public class TextInscriber extends JComponent {

	/**
	 * Assumed text height in pixels, used only to place the baseline vertically.
	 */
	private static final int FONT_RES = 13;
	 
	private String textMessage;
	private BufferedImage bgImage;
	private String bgLink;
	private int textSize;
	private Color textColor;
	private BufferedImage buffer;
	private static final Pattern NUMBER = Pattern.compile("[0-9]");
	
	public static final int FULL = 0;
	public static final int HALF = 1;
	public static final int THREE_QUARTER = 2;
	public static final int ONE_QUARTER = 3;
	/**
	 * One of FULL, HALF, THREE_QUARTER or ONE_QUARTER; any other value draws no fraction.
	 */
	private int ratio;
	
	public TextInscriber(String textMessage) {
		this.textMessage = textMessage;
		setTextMessage(textMessage);
		this.setTextSize(18);
		this.setTextColor(Color.WHITE);
	}
	
	public TextInscriber () {
		this.setTextMessage("0");
		this.setTextSize(18);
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
	 * Keeps the digits of the message as the new message and clamps them to a font size from 12 to
	 * 72, so "x8" gives "8" at size 12. "0", text without digits, or a number too large for an int
	 * all give size 28.
	 */
	public void conjure() {
		Matcher m1 = NUMBER.matcher(getTextMessage());
        StringBuffer b = new StringBuffer();
       // Extract matching patterns from the input
        while(m1.find()){
           b.append(m1.group());
        }
       if(!b.toString().equalsIgnoreCase(""))this.textMessage=b.toString();
     try {
         Integer cSize=Integer.parseInt(b.toString());
         	if(cSize!=0){
         		if(cSize >= 12 && cSize <= 72) this.textSize = cSize;
         		else {
        	 		if(cSize<12) this.textSize = 12;
        	 		if(cSize>72) this.textSize = 72;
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

	/**
	 * A stored zero is reported as 18, while conjure falls back to 28.
	 */
	public int getTextSize() {
		if(textSize!=0)return textSize;
		else return 18;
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
		// An empty or null link, or a file that PictureUtils.assertFileExists rejects, keeps the
		// previous bgImage; a read error is printed and also keeps it.
		if(getBgLink()!=null && !getBgLink().equalsIgnoreCase("") && PictureUtils.assertFileExists(bgLink)) {
				try {
					bgImage = ImageIO.read(new File(bgLink));
				} catch (IOException ex) {
					ex.printStackTrace();
			}
		}
		if(bgImage!=null) {
			int bgw = bgImage.getWidth();
			int bgh = bgImage.getHeight();
			// Centres the picture, which may hang over the edges: a 100-pixel-wide component with
			// a 140-pixel picture gives x = -20.
			int x = (width-bgw)/2;
			int y = (height-bgh)/2;
			g.drawImage(bgImage,x,y,this);
			bufferG.drawImage(bgImage,x,y,this);
		}
		// The 0.9 opacity is set only on the screen Graphics, so the exported buffer gets fully
		// opaque text.
		g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.9f));
		
		
		g.setRenderingHint(
                RenderingHints.KEY_TEXT_ANTIALIASING,
                RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		// Estimates text width as half the font size per character. At 18pt, "36" gives 9 * 2 =
		// 18, so in a 100-pixel-wide component the text starts at x 41; with height 50, the
		// baseline is at (50 - 13) / 2 = 18.
		int charWide = (textSize/2)*getTextMessage().length();
		int dim = (width-charWide)/2;
		int dimy = (height-FONT_RES)/2;
		g.setColor(getTextColor());
		bufferG.setColor(getTextColor());
		g.setFont(new Font("Calibri", Font.BOLD, getTextSize()));
		bufferG.setFont(new Font("Calibri", Font.BOLD, getTextSize()));
		g.drawString(textMessage, dim, dimy);
		bufferG.drawString(textMessage, dim, dimy);
		
		String denom="";
		String num="";
		// The fraction is placed after the estimated end of the text at half the font size. The
		// numerator sits 14 pixels above the baseline, a filled 14 by 2 bar 10 above it, and the
		// denominator 5 below it.
		if(ratio!=FULL) {
			switch (ratio) {
			case FULL:
					return;
			case HALF:
				num = "1";
				denom="2";
				break;
			case THREE_QUARTER:
				num = "3";
				denom="4";
				break;
			case ONE_QUARTER:
				num = "1";
				denom="4";
				break;
			// An unknown ratio releases the buffer graphics and returns, so only the message is
			// drawn.
			default:
				bufferG.dispose();
				return;
			}
			
			g.setFont(new Font("Calibri", Font.BOLD, getTextSize()/2));
			bufferG.setFont(new Font("Calibri", Font.BOLD, getTextSize()/2));
			g.drawString(num, dim+charWide+7, dimy-14);
			bufferG.drawString(num, dim+charWide+7, dimy-14);
			g.drawRect(dim+charWide+4, dimy-10, 14, 2);
			bufferG.drawRect(dim+charWide+4, dimy-10, 14, 2);
			g.fillRect(dim+charWide+4, dimy-10, 14, 2);
			bufferG.fillRect(dim+charWide+4, dimy-10, 14, 2);
			g.drawString(denom, dim+charWide+7, dimy+5);
			bufferG.drawString(denom, dim+charWide+7, dimy+5);
		}
		bufferG.dispose();
	}
	
	public String getFileName() {
		StringBuffer name = new StringBuffer();
		name.append("text_");
		name.append(getTextMessage());
		name.append("_").append(getTextSize());
		name.append(".jpg");
		return name.toString();
	}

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
