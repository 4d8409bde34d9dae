/*
 * Lays a flat list of image file paths out as a grid table with a fixed column count, filling each
 * row left to right, and loads thumbnails in the background. getValueAt maps a cell to a path
 * through loadValueAt and returns cached PictureMetaData when present. Otherwise it submits a
 * PictureLoadingThread to the pool and returns null. The loader reads the file on a pool thread,
 * then on the Swing event thread stores the result in the shared imageMap and fires a cell update,
 * so the next getValueAt finds it cached. Every list change goes through fireTableDataChanged,
 * which empties the cache and recomputes the row count.
 */
package com.daldevex.salespoint.gui.desktop.models;

import com.daldevex.salespoint.gui.desktop.components.pictures.ImageListing;
import com.daldevex.salespoint.gui.desktop.components.pictures.JPEGImageListing;
import com.daldevex.salespoint.gui.desktop.components.pictures.PictureMetaData;
import com.daldevex.salespoint.gui.desktop.util.PictureUtils;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

public class GenericPictureSelectionModel extends ControlTableModel implements ImageObserver {

    /**
     * Paths in display order; cell (r, c) shows index r * columnCount + c, e.g. with 3 columns
     * cell (2, 1) shows index 7.
     */
    private List<String> itemsList;
    private int rowCount;
    private int columnCount;
    /**
     * Assigned only by the folder constructor; the other constructor reads the lister's paths
     * without keeping it.
     */
    private ImageListing lister;
    /**
     * Shut down in cleanUp; tasks already submitted still run to completion after that.
     */
    private final ExecutorService pool;
    /**
     * Cache keyed by path; the loader writes to it only from the task it posts to the Swing event
     * thread.
     */
    private Map<String, PictureMetaData> imageMap;

    /**
     * col must not be zero, because computeRows divides the path count by it.
     */
    public GenericPictureSelectionModel(ImageListing lister, int col) {
        this.columnCount = col;
        this.itemsList = lister.imageLinks();
        this.imageMap = new HashMap<>();
        this.pool = Executors.newCachedThreadPool();
        this.computeRows();
    }

    public GenericPictureSelectionModel(String folder, int col) {
        this.lister = new JPEGImageListing(folder);
        this.itemsList = this.lister.imageLinks();
        this.columnCount = col;
        this.imageMap = new HashMap<>();
        this.pool = Executors.newCachedThreadPool();
        this.computeRows();
    }

    /**
     * Rounds size / columnCount up, e.g. 7 paths in 3 columns give 7 / 3 = 2, and the remainder of
     * 1 adds a row, so 3 rows, the last holding one path.
     */
    private final void computeRows() {
        int size = this.itemsList.size();
        int row = size / this.columnCount;

        if (size == 0) {
            this.rowCount = 0;
            return;
        }

        if (size % this.columnCount > 0) {
            row++;
        }

        this.rowCount = row;
    }

    @Override
    public void cleanUp() {
        if (this.itemsList != null) {
            this.itemsList.clear();
        }

        // Any task still running may yet post a cell update to the table.
        this.pool.shutdown();
        this.imageMap.clear();
    }

    /**
     * t is not used; only the one cell is repainted and its cache entry is kept.
     */
    public void updateItem(String t, int r, int c) {
        this.fireTableCellUpdated(r, c);
    }

    /**
     * The new path lands at the end, in the last row or a new one; the data change then clears the
     * whole cache, so every shown thumbnail is read again.
     */
    public void addItem(String t) {
        this.itemsList.add(t);
        this.fireTableDataChanged();
    }

    public void removeItem(String t) {
        this.itemsList.remove(t);
        this.fireTableDataChanged();
    }

    @Override
    public void fireTableDataChanged() {
        this.imageMap.clear();
        this.computeRows();
        super.fireTableDataChanged();
    }

    public void updateAll(List<String> items) {
        // Copies the list, so later changes to the caller's list do not alter the grid.
        this.itemsList = new ArrayList<>(items);
        this.fireTableDataChanged();
    }

    public void updateAll(ImageListing items) {
        this.itemsList = new ArrayList<>(items.imageLinks());
        this.fireTableDataChanged();
    }

    @Override
    public int getRowCount() {
        return this.rowCount;

    }

    /**
     * Gives the flat index, from which row = index / columnCount and column = index % columnCount;
     * an absent item gives 0, the same as the first item.
     */
    public int getItemIndex(String item) {
        if (this.itemsList.contains(item)) {
            return this.itemsList.indexOf(item);
        }

        return 0;
    }

    public int getColumnCount() {
        return this.columnCount;
    }

    @Override
    public String loadContextHeadingFor(int rowIndex, int columnIndex) {
        // Uses the raw path, so no image load is started; empty cells give "Nothing".
        Object v = this.loadValueAt(rowIndex, columnIndex);

        if (v != null) {
            return v.toString();
        }

        return "Nothing";
    }

    /**
     * This returns a String object for the model object at the calculated
     * index. If the index calculated is out of bounds, null should be returned
     * to indicate this cell is empty.
     *
     * @param rowIndex - row of cell
     * @param columnIndex - column of cell
     * @return - model at the indicated coordinates.
     */
    @Override
    public Object loadValueAt(int rowIndex, int columnIndex) {

        List<String> subs = null;

        // Full rows start below size - size % columnCount; e.g. 7 paths in 3 columns give 6, so
        // rows 0 and 1 take a three-wide slice and row 2 takes the one-wide slice from 6 to 7,
        // where columns 1 and 2 return null.
        if (rowIndex * this.columnCount < this.itemsList.size() - (this.itemsList.size() % this.columnCount)) {

            // columnIndex must be below columnCount, or get throws IndexOutOfBoundsException.
            subs = this.itemsList.subList(rowIndex * this.columnCount, (rowIndex * this.columnCount) + this.columnCount);

            return subs.get(columnIndex);

        } else {

            subs = this.itemsList.subList(rowIndex * this.columnCount, (rowIndex * this.columnCount) + (this.itemsList.size() % this.columnCount));

            if (columnIndex < subs.size()) {

                return subs.get(columnIndex);
            }
        }

        return null;
    }

    /**
     * Static, so it holds no hidden reference to the model; the map, model and cell coordinates
     * are passed in explicitly.
     */
    private final static class PictureLoadingThread implements Runnable {

        private Map<String, PictureMetaData> imageMap;
        private String link;
        private AbstractTableModel model;
        private int rowIndex;
        private int columnIndex;

        public PictureLoadingThread(Map<String, PictureMetaData> imageMap, String link, AbstractTableModel model, int row, int col) {
            this.imageMap = imageMap;
            this.link = link;
            this.model = model;
            this.rowIndex = row;
            this.columnIndex = col;
        }

        @Override
        public void run() {
            final PictureMetaData img = readImage(link);
            // The file is read on the pool thread, but the HashMap write and the table event are
            // posted to the event thread.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    PictureLoadingThread.this.imageMap.put(link, img);
                    PictureLoadingThread.this.model.fireTableCellUpdated(rowIndex, columnIndex);
                }
            });
        }

        /**
         * On any IOException it returns a placeholder instead of null, so the cache entry is still
         * set and getValueAt stops submitting loads for that path.
         */
        private PictureMetaData readImage(String fileLink) {

            BufferedImage loaded = null;

            try {

                File picFile = new File(fileLink);
                loaded = ImageIO.read(picFile);
                // ImageIO.read returns null rather than throwing when no reader accepts the file,
                // so that case joins the placeholder path.
                if (loaded == null) {
                    throw new IOException("No image reader for " + fileLink);
                }

                // The thumbnail comes from PictureUtils.resize with 72 and true; the width and
                // height recorded are those of the full image.
                BufferedImage thumb = PictureUtils.resize(loaded, 72, true);
                int realWidth = loaded.getWidth();
                int realHeight = loaded.getHeight();
                long size = picFile.length();
                // The date is the file's last-modified time.
                Date taken = new Date(picFile.lastModified());

                PictureMetaData data = new PictureMetaData(thumb, realWidth, realHeight, size, taken, fileLink);

                return data;

            } catch (IOException ex) {

                // A 1x1 image with zero sizes, a null date and an empty path stands for a file
                // that could not be read.
                BufferedImage empty = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);

                PictureMetaData data = new PictureMetaData(empty, 0, 0, 0L, null, "");

                return data;
            } finally {
                loaded = null;
            }
        }
    }

    /**
     *
     * @param rowIndex - row of cell
     * @param columnIndex - column of cell
     * @return - model at the indicated coordinates.
     */
    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        String link = (String) this.loadValueAt(rowIndex, columnIndex);

        if (link != null) {

            PictureMetaData loaded = this.imageMap.get(link);

            // Returns null for now; the loader's cell update makes the table ask again.
            if (loaded == null) {

                PictureLoadingThread loader = new PictureLoadingThread(imageMap, link, this, rowIndex, columnIndex);
                this.pool.submit(loader);

                return null; // Initial model is null (loading)
            } else {
                return loaded;
            }

        } else {
            return null;
        }
    }

    @Override
    public boolean imageUpdate(java.awt.Image img, int infoflags, int x, int y, int width, int height) {
        // Returning false tells AWT that this observer wants no further updates for the image.
        return false;
    }

    @Override
    public Class getColumnClass(int columnIndex) {
        // Every column reports PictureMetaData, although empty or loading cells hold null.
        return PictureMetaData.class;
    }

    @Override
    public String getColumnName(int column) {
        return "";
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }
}
