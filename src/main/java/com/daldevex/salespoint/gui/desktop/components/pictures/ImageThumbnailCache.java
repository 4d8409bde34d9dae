/*
 * Loads resized versions of the files in one folder on a background worker and keeps them in a
 * static map shared by every instance, keyed by absolute path. cache lists the folder, skips files
 * whose path is already in the map, and queues one CommonImageUtils.resize task, with 32 and
 * false, for each remaining file. The map is a synchronized WeakHashMap, so the worker thread and
 * callers can touch it concurrently, and entries may be dropped by the garbage collector.
 */
package com.daldevex.salespoint.gui.desktop.components.pictures;

import com.daldevex.data.utils.CommonImageUtils;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileFilter;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ImageThumbnailCache {

  private static final Map<String, BufferedImage> IMG_CACHE =
      Collections.synchronizedMap(new WeakHashMap<String, BufferedImage>());

  private ExecutorService exec = newWorker();

  /**
   * One thread with an unbounded queue, so load tasks run one at a time in submit order; the core
   * timeout lets that thread end after 60 idle seconds and be recreated on the next submit.
   */
  private static ExecutorService newWorker() {
    ThreadPoolExecutor pool = new ThreadPoolExecutor(1, 1, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    pool.allowCoreThreadTimeOut(true);
    return pool;
  }
  private File imageFileFolder;
  
  public ImageThumbnailCache(File imageFileFolder) {
    this.imageFileFolder = imageFileFolder;
  }
  /**
   * An empty limitedExt accepts every visible regular file; otherwise the absolute path must end
   * with limitedExt exactly as written, so "jpg" matches photo.jpg but not PHOTO.JPG.
   */
  public final void cache(final String limitedExt){
    List<File> files = Arrays.asList(imageFileFolder.listFiles(new FileFilter() {
      @Override
      public boolean accept(File pathname) {
        String[] exts = limitedExt.split(",");
        if(limitedExt.equalsIgnoreCase("")){
          return !pathname.isHidden() && pathname.isFile();
        }else{
          return !pathname.isHidden() && pathname.isFile() && pathname.getAbsolutePath().endsWith(limitedExt);
        }
      }
    }));

    // load thumbnails not yet cached in the background
    for (final File imageFile : files) {
      // The map is filled only when a task finishes, so calling cache again before then queues the
      // same file a second time.
      BufferedImage image = IMG_CACHE.get(imageFile.getAbsolutePath());
      if (image == null) {
        Runnable load = new Runnable() {
          @Override
          public void run() {
            BufferedImage image = CommonImageUtils.resize(imageFile, 32, false);
            IMG_CACHE.put(imageFile.getAbsolutePath(), image);
          }
        };
        exec.submit(load);
      }
    }
  }
}
