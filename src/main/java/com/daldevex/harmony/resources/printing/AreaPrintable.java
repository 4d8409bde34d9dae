/*
 * Wraps another Printable so it draws inside a rectangle of the page: each page is shifted to the
 * rectangle's origin and clipped to its size, and indices at or past the given count return
 * NO_SUCH_PAGE without calling the wrapped printable.
 */
package com.daldevex.harmony.resources.printing;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

public class AreaPrintable implements Printable {
	  private final Printable delegate;
	  private final Rectangle area;
	  private final int totalPages;

	  public AreaPrintable(Printable delegate, int totalPages, Rectangle area) {
	    this.delegate = delegate;
	    this.area = area;
	    this.totalPages = totalPages;
	  }
	  
	  public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException {
	    if (pageIndex >= totalPages) {
	      return NO_SUCH_PAGE;
	    }

	    // Drawing goes to a copy of the graphics, so the translation and clip do not reach the
	    // caller's context; the copy is disposed once the delegate returns.
	    Graphics2D g2 = (Graphics2D) graphics.create();
	    g2.translate(area.x, area.y);
	    g2.setClip(0, 0, area.width, area.height);
	    int result = delegate.print(g2, pageFormat, pageIndex);
	    g2.dispose();
	    return result;
	  }
	}
