/*
 * Finds images in three places: the classpath files folder, a local images/ folder relative to the
 * working directory, and a remote base URL. It also draws small text and number badges and rotated
 * images onto Graphics2D targets. Most lookups return null on any failure instead of throwing, so
 * callers must check for null. findInBufImagesOrCloudFolder chains the sources in order: local
 * file, then classpath, then a download into the local folder. Several other lookups also fall
 * back from classpath to the local folder.
 */
package com.daldevex.harmony.resources.images;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.data.utils.CommonFileUtils;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ResourceBundle;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.ImageIcon;

import org.apache.commons.io.FileUtils;

public class ImageResources {
	private static final ImageResources INSTANCE = new ImageResources();
	
	/**
	 * Relative path, so it resolves against the process working directory; names are appended
	 * directly and should be plain file names.
	 */
	public static final String IMAGE_PATH = "images/";
	
	/**
	 * Default base for findInBufImagesOrCloudFolder(String); the image name is appended with no
	 * separator, so the base ends with a slash.
	 */
	private static final String CLOUD_HOME_DEFAULT = "http://images.example:8080/service/cloudget/";
	
	public static enum SizeType {
		ICON_128,
		ICON_64,
		ICON_48,
		ICON_45,
		ICON_32, 
		ICON_16
	};
	
	private ImageResources() {
	}
	
	public static ImageResources get() {
		return INSTANCE;
	}
	
	/**
	 * Normalises the name by lowercasing it and turning each whitespace character into an
	 * underscore, so "My Logo.PNG" becomes "my_logo.png". It copies the file to IMAGE_PATH and
	 * returns that name relative to the folder. On a copy failure it logs through Global and
	 * returns an empty string.
	 */
	public String copyOverToImageFolder(File srcImageFile) {
		String filePath = srcImageFile.getName().toLowerCase().replaceAll("\\p{Space}", "_");
		File destImgFile = new File(IMAGE_PATH + filePath);
		try {
			FileUtils.copyFile(srcImageFile, destImgFile);
		} catch (IOException e) {
			Global.logError(this, e);
			return "";
		}
		return filePath;
	}
	
	/**
	 * Rotates around the centre of the width by height area and draws the image centred in it; a
	 * 100-wide area with a 60-wide image draws at x = 20.
	 */
	public void rotateImage(Graphics2D g2d, Image image, double currentProcessImageAngle, int width, int height) {
        AffineTransform origXform = g2d.getTransform();
        AffineTransform newXform = (AffineTransform)(origXform.clone());
        
        int xRot = width/2;
        int yRot = height/2;
        newXform.rotate(Math.toRadians(currentProcessImageAngle), xRot, yRot);
    
        g2d.setTransform(newXform);

        int x = (width - image.getWidth(null))/2;
        int y = (height - image.getHeight(null))/2;
        g2d.drawImage(image, x, y, null);
        // Restoring the saved transform keeps later drawing on the same Graphics2D unrotated.
        g2d.setTransform(origXform);
	}
	
	/**
	 * Measures in two passes: a throwaway 36x36 image only supplies font metrics, then the real
	 * image is sized to the text width plus 5 by the font height. For example, text 30 pixels wide
	 * gives a 35-pixel badge.
	 */
	public ImageIcon createTextImageIcon(String text) {
		BufferedImage img = new BufferedImage(36,36,BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = img.createGraphics();
		Font font = new Font("Tahoma", Font.BOLD, 11);
		g2d.setFont(font);
		FontMetrics fm = g2d.getFontMetrics();
		int width = fm.stringWidth(text);
		int height = fm.getHeight();
		g2d.dispose();
		img = new BufferedImage(width + 5, height, BufferedImage.TYPE_INT_ARGB);
		g2d = img.createGraphics();
		g2d.setColor(Color.decode("#66CC33"));
		g2d.fillRect(0, 0, width + 5, height);
		// These hints are set after the background fill, so they affect only the text drawn below.
		g2d.setRenderingHint(RenderingHints.KEY_ALPHA_INTERPOLATION, 
				  RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY);
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, 
		        RenderingHints.VALUE_ANTIALIAS_ON);
		g2d.setRenderingHint(RenderingHints.KEY_COLOR_RENDERING, 
				RenderingHints.VALUE_COLOR_RENDER_QUALITY);
		g2d.setRenderingHint(RenderingHints.KEY_DITHERING, 
		        RenderingHints.VALUE_DITHER_ENABLE);
		g2d.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, 
		        RenderingHints.VALUE_FRACTIONALMETRICS_ON);
		g2d.setRenderingHint(RenderingHints.KEY_INTERPOLATION, 
		        RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		g2d.setRenderingHint(RenderingHints.KEY_RENDERING, 
		        RenderingHints.VALUE_RENDER_QUALITY);
		g2d.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, 
		        RenderingHints.VALUE_STROKE_PURE);
		g2d.setFont(font);
		fm = g2d.getFontMetrics();
		g2d.setColor(Color.WHITE);
		// Drawing at the ascent puts the baseline so the tallest glyphs touch the top edge.
		g2d.drawString(text, 0, fm.getAscent());
		g2d.dispose();
		return new ImageIcon(img);
	}
	
	/**
	 * Zero or negative counts return the caller's default icon unchanged; a null number fails on
	 * unboxing.
	 */
	public ImageIcon createNumberImage(Integer number, ImageIcon defaulIcon) {
		if(number <= 0)
			return defaulIcon;
		// Counts above 99 show "99+", 10 to 99 go through padBefore with length 3, and 1 to 9 go
		// through padBefore with length 2 plus a trailing space.
		String text = number > 99 ? "99+" : (number > 9 ? CommonDataUtils.padBefore(number+"", 3, ' ') : CommonDataUtils.padBefore(number+"", 2, ' ')+" ");
		BufferedImage img = new BufferedImage(36,36,BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = img.createGraphics();
		Font font = new Font("Tahoma", Font.BOLD, 11);
		g2d.setFont(font);
		FontMetrics fm = g2d.getFontMetrics();
		int width = fm.stringWidth(text);
		int height = fm.getHeight();
		g2d.dispose();
		// The 4 extra pixels of width pair with the x offset of 2 below, leaving a 2-pixel margin
		// on each side of the text.
		img = new BufferedImage(width + 4, height, BufferedImage.TYPE_INT_ARGB);
		g2d = img.createGraphics();
		g2d.setColor(Color.decode("#66CC33"));
		g2d.fillRoundRect(0, 0, width + 4, height, 3, 3);
		g2d.setRenderingHint(RenderingHints.KEY_ALPHA_INTERPOLATION, 
				  RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY);
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, 
		        RenderingHints.VALUE_ANTIALIAS_ON);
		g2d.setRenderingHint(RenderingHints.KEY_COLOR_RENDERING, 
				RenderingHints.VALUE_COLOR_RENDER_QUALITY);
		g2d.setRenderingHint(RenderingHints.KEY_DITHERING, 
		        RenderingHints.VALUE_DITHER_ENABLE);
		g2d.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, 
		        RenderingHints.VALUE_FRACTIONALMETRICS_ON);
		g2d.setRenderingHint(RenderingHints.KEY_INTERPOLATION, 
		        RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		g2d.setRenderingHint(RenderingHints.KEY_RENDERING, 
		        RenderingHints.VALUE_RENDER_QUALITY);
		g2d.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, 
		        RenderingHints.VALUE_STROKE_PURE);
		g2d.setFont(font);
		fm = g2d.getFontMetrics();
		g2d.setColor(Color.WHITE);
		g2d.drawString(text, 2, fm.getAscent());
		g2d.dispose();
		return new ImageIcon(img);
	}

    /**
     * Loads from the classpath files folder; a missing resource makes the ImageIcon constructor
     * fail, and the catch turns that into null.
     */
    public Image findIconImage(String imgName) {
        if(imgName == null)
            return null;
        try {
        	ImageIcon resource = null;
        	if(resource == null) {
        		resource = new ImageIcon(getClass().getResource("/com/daldevex/harmony/resources/images/files/" + imgName));
        	}
            return resource.getImage();
        } catch (Exception e) {
        	return null;
        }
    }
    
    /**
     * Looks only in the local folder and returns null when the file is absent.
     */
    public Image findInImagesFolder(String imgName) {
        if(imgName == null)
            return null;
        try {
        	ImageIcon resource = null;
        	if(resource == null) {
        		File imgFile = new File(IMAGE_PATH+imgName);
        		if(!imgFile.exists())
        			return null;
        		resource = new ImageIcon(imgFile.toURI().toURL());
        	}
            return resource.getImage();
        } catch (Exception e) {
        	return null;
        }
    }

    /**
     * ImageIO.read also returns null when no installed reader can decode the file.
     */
    public BufferedImage findInBufImagesFolder(String imgName) {
        if(imgName == null)
            return null;
        try {
    		File imgFile = new File(IMAGE_PATH+imgName);
    		if(!imgFile.exists()) {
    			System.out.println("Image File Does Not Exists");
    			return null;
    		}
    		return ImageIO.read(imgFile);
        } catch (Exception e) {
        	e.printStackTrace();
        	return null;
        }
    }
    
    public BufferedImage findInBufImagesFolder(File imgFile) {
        if(imgFile == null)
            return null;
        try {
    		if(!imgFile.exists()) {
    			System.out.println("Image File Does Not Exists");
    			return null;
    		}
    		return ImageIO.read(imgFile);
        } catch (Exception e) {
        	e.printStackTrace();
        	return null;
        }
    }
    
    public BufferedImage findInBufImagesFolder(URL imgFile) {
        if(imgFile == null)
            return null;
        try {
    		return ImageIO.read(imgFile);
        } catch (Exception e) {
        	e.printStackTrace();
        	return null;
        }
    }

    /**
     * The folder is concatenated directly, so it must end with a separator, as in "thumbs/" +
     * "a.png".
     */
    public BufferedImage findInBufImagesFolder(String folder, String imgName) {
        if(imgName == null)
            return null;
        try {
    		File imgFile = new File(folder+imgName);
    		if(!imgFile.exists()) {
    			System.out.println("Image File Does Not Exists");
    			return null;
    		}
    		return ImageIO.read(imgFile);
        } catch (Exception e) {
        	e.printStackTrace();
        	return null;
        }
    }
    
    /**
     * Neither a missing bundle nor a missing server.host key is caught, so either one propagates
     * to the caller.
     */
    public String getSpikeServerPath() {
        final ResourceBundle boomBundle = ResourceBundle.getBundle("com/daldevex/spikeservice/domain");
        return boomBundle.getString("server.host");
    }
    
    /**
     * True only if the local file exists, is non-empty and decodes to an image.
     */
    public boolean isResourceAvailableLocal(String imgName) {
        if(imgName == null || imgName.isEmpty())
            return false;
        // Strips every "images/" so "images/a.png" and "a.png" both check IMAGE_PATH + "a.png".
        imgName = imgName.replaceAll("images/", "");
		File imgFile = new File(IMAGE_PATH+imgName);
		if(!imgFile.exists()) {
			return false;
		} else {
			if(imgFile.length() > 0) {
				try {
					BufferedImage bimg = ImageIO.read(imgFile);
					if(bimg == null)
						return false;
					return true;
				} catch (IOException e) {
					return false;
				}
			}
			return false;
		}
    }
    
    public BufferedImage findInBufImagesOrCloudFolder(String imgName) {
    	return findInBufImagesOrCloudFolder(imgName, CLOUD_HOME_DEFAULT);
    }
    
    public BufferedImage findInBufImagesOrCloudFolder(String imgName, String cloudHome) {
        if(imgName == null || imgName.isEmpty())
            return null;
        try {
        	imgName = imgName.replaceAll("images/", "");
    		File imgFile = new File(IMAGE_PATH+imgName);
    		// A name missing locally is tried on the classpath first, and only then downloaded.
    		if(!imgFile.exists()) {
    			BufferedImage bf = findBufferedImage(imgName);
    			if(bf != null)
    				return bf;
    			try {
	    			// The download target is the same local path checked above, so a saved copy is
	    			// found locally on later calls.
	    			imgFile = CommonFileUtils.readURLIntoFilePath(new URL(cloudHome+imgName), IMAGE_PATH+imgName);
	    			if(imgFile == null)
	    				return null;
    			} catch (Exception e) {
	    			// After a failed download, imgFile still names the missing file, so the read
	    			// below throws and the outer catch returns null.
	    			System.out.println("Image File Does Not Exists");
    			}
    		}
			return ImageIO.read(imgFile);
        } catch (Exception e) {
        	return null;
        }
    }

    public URL findInImageURLFolder(String imgName) {
        if(imgName == null)
            return null;
        try {
    		File imgFile = new File(IMAGE_PATH+imgName);
    		if(!imgFile.exists())
    			return null;
			return imgFile.toURI().toURL();
        } catch (Exception e) {
        	return null;
        }
    }
    
    /**
     * Only the local folder is searched.
     */
    public URL findInAllRepos(String imgName) {
    	return findInImageURLFolder(imgName);
    }

    /**
     * Does not check that the file exists; callers such as findImageIcon call exists themselves.
     */
    public File findInImageFileFolder(String imgName) {
        if(imgName == null)
            return null;
        try {
    		return new File(IMAGE_PATH+imgName);
        } catch (Exception e) {
        	return null;
        }
    }
    
    /**
     * The absolute path resolves against the working directory; it is null only for a null name.
     */
    public String findInImagePathFolder(String imgName) {
    	File imgFile = findInImageFileFolder(imgName);
    	if(imgFile == null)
    		return null;
    	return imgFile.getAbsolutePath();
    }
    
    /**
     * Stretches the image to exactly w by h with bilinear filtering, ignoring its aspect ratio.
     */
    private Image getScaledImage(Image srcImg, int w, int h){
        BufferedImage resizedImg = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2 = resizedImg.createGraphics();

        g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g2.drawImage(srcImg, 0, 0, w, h, null);
        g2.dispose();

        return resizedImg;
    }

    public ImageIcon findImageIcon(String imgName) {
    	return findImageIcon(imgName, true);
    }

    /**
     * The classpath is checked first, and the local folder only when the resource is absent there.
     * The result is null when neither has the image or when anything throws, such as an unreadable
     * image.
     */
    public ImageIcon findImageIcon(String imgName, boolean resize) {
        try {
        	ImageIcon resource = null;
        	if(resource == null) {
        		URL url = getClass().getResource("/com/daldevex/harmony/resources/images/files/" + imgName);
        		if(url != null) {
        			BufferedImage rs = ImageIO.read(url);
        			// Only exactly 24x24 images are shrunk to 16x16, and only when resize is true;
        			// every other size is used as loaded.
        			if(rs.getWidth() == 24 && rs.getHeight() == 24 && resize)
        				resource = new ImageIcon(getScaledImage(rs, 16, 16));
        			else
        				resource = new ImageIcon(rs);
        		} else {
        			File f = findInImageFileFolder(imgName);
        			if(f.exists()) {
        				resource = new ImageIcon(f.getAbsolutePath());
        			}
        		}
        	}
            return resource;
        } catch (Exception e) {
        	return null;
        }
    }

    /**
     * Same lookup as findImageIcon, but against the actions/module classpath folder and without
     * any scaling.
     */
    public ImageIcon findinLocalImageIcon(String imgName) {
        try {
        	ImageIcon resource = null;
        	if(resource == null) {
        		URL url = getClass().getResource("/com/daldevex/harmony/actions/module/" + imgName);
        		if(url != null) {
        			resource = new ImageIcon(url);
        		} else {
        			File f = findInImageFileFolder(imgName);
        			if(f.exists()) {
        				resource = new ImageIcon(f.getAbsolutePath());
        			}
        		}
        	}
            return resource;
        } catch (Exception e) {
        	return null;
        }
    }

    public BufferedImage findBufferedImage(String imgName) {
        // A missing resource gives a null stream, which ImageIO.read rejects with an exception, so
        // the catch returns null; try-with-resources closes any stream it opened.
        try (InputStream in = getClass().getResourceAsStream("/com/daldevex/harmony/resources/images/files/" + imgName)) {
            return ImageIO.read(in);
        } catch (Exception e) {
        	return null;
        }
    }
    
    /**
     * Uses the resizing variant, so 24x24 resources come back as 16x16.
     */
    public Icon findIcon(String imgName) {
    	return findImageIcon(imgName);
    }

    public Icon findIcon(String imgName, boolean resize) {
    	return findImageIcon(imgName, resize);
    }
}
