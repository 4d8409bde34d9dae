/*
 * JavaFX VBox holding a single ListView of the given image path strings, with each cell built by
 * PictureCellFactory.
 */
package com.daldevex.salespoint.gui.desktop.components.pictures;

import java.util.List;

import javafx.scene.control.ListView;
import javafx.scene.layout.VBox;

public class JFXPanelWrapper extends VBox {

  public JFXPanelWrapper(List<String> imagePaths) {
    initUI(imagePaths);
  }

  private void initUI(List<String> imagePaths) {
    ListView<String> listView = new ListView<String>();
    listView.setCellFactory(new PictureCellFactory());
    // addAll copies the paths in at construction, so later changes to imagePaths do not appear in
    // the list.
    listView.getItems().addAll(imagePaths);

    getChildren().add(listView);
  }
}
