/*
 * Supplies JavaFX list cells that show each String item as an image loaded from that file path,
 * scaled to 150 pixels high with its aspect ratio kept. Each cell owns one ImageView and reuses it
 * for every item it is given.
 */
package com.daldevex.salespoint.gui.desktop.components.pictures;

import java.io.File;

import javafx.scene.control.ListCell;
import javafx.scene.control.ListView;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.util.Callback;

/**
 * @Class PictureCellFactory
 * 
 * <p>Factory class for displaying images/pictures</p>
 * 
 */
public class PictureCellFactory implements Callback<ListView<String>, ListCell<String>> {

    @Override
    public ListCell<String> call(ListView<String> param) {
        return new ListCellImpl();
    }
 
    private class ListCellImpl extends ListCell<String> {
 
        public ListCellImpl() {
            super();
        }
 
        private final double preferredHeight = 150.0;
        private final ImageView imageView = new ImageView();
                  
        
        @Override
        protected void updateItem(String imagePath, boolean empty) {
            super.updateItem(imagePath, empty);
 
            if (empty || imagePath == null) 
            {
                setGraphic(null);
            } else 
            {                
                Image image = new Image(new File(imagePath).toURI().toString());

                
                // Resize the image
                // Compute scale factor for resizing the image
                double scaleFactor = preferredHeight / image.getHeight();
                // Compute the corresponding preferredWidth should the aspect ratio of the image is kept
                double scaledWidth = image.getWidth() * scaleFactor;
                
                imageView.setImage(image);
                imageView.setFitWidth(scaledWidth);
                imageView.setFitHeight(preferredHeight);
                
                setGraphic(imageView);                            
            }
        }
    }
}
