package com.daldevex.salespoint.gui.desktop.components.panelthemes;

/**
 * Full-size background of the main window: the same white surface with faded edge strips that
 * BackPaneSmall paints, under the name the frames lay out.
 */
public class BackPanel extends BackPaneSmall {

  /**
   * Creates new form BackPanel
   */
  public BackPanel() {
    super();
  }

}
