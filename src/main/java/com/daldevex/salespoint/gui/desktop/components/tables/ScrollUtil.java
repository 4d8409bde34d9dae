package com.daldevex.salespoint.gui.desktop.components.tables;

import java.awt.Dimension;
import java.awt.Point;

import javax.swing.JScrollPane;
import javax.swing.JViewport;

/**
 * Drag scrolling for touch screens: each call passes the pointer's current screen position, and
 * the view moves by how far the pointer went since the previous call, the way a finger drags a
 * page.
 */
public final class ScrollUtil {

  private static final String LAST_POINT = "ScrollUtil.lastPoint";
  private static final String LAST_TIME = "ScrollUtil.lastTime";
  /**
   * A call coming later than this after the previous one starts a new drag and moves nothing.
   */
  private static final long DRAG_PAUSE_MILLIS = 250;

  private ScrollUtil() {
  }

  public static void scroll(JScrollPane pane, int x, int y) {
    long now = System.currentTimeMillis();
    Point last = (Point) pane.getClientProperty(LAST_POINT);
    Long lastTime = (Long) pane.getClientProperty(LAST_TIME);
    pane.putClientProperty(LAST_POINT, new Point(x, y));
    pane.putClientProperty(LAST_TIME, now);
    if (last == null || lastTime == null || now - lastTime > DRAG_PAUSE_MILLIS) {
      return;
    }
    JViewport viewport = pane.getViewport();
    if (viewport.getView() == null) {
      return;
    }
    Dimension viewSize = viewport.getViewSize();
    Dimension extent = viewport.getExtentSize();
    Point pos = viewport.getViewPosition();
    int nx = Math.max(0, Math.min(pos.x + (last.x - x), viewSize.width - extent.width));
    int ny = Math.max(0, Math.min(pos.y + (last.y - y), viewSize.height - extent.height));
    viewport.setViewPosition(new Point(nx, ny));
  }
}
