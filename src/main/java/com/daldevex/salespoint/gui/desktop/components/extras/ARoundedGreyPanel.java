package com.daldevex.salespoint.gui.desktop.components.extras;

import com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedGreyPanel;

/**
 * The rounded grey theme panel under the name the composing surfaces of the forms use; callers
 * set its theme key and mode themselves.
 */
public class ARoundedGreyPanel extends RoundedGreyPanel {

  public ARoundedGreyPanel() {
    super();
  }

}
