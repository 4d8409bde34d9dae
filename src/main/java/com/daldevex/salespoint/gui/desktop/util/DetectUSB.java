/*
 * Detects a newly inserted removable drive by comparing the file-system roots against a snapshot
 * taken when the class is first initialized. The single shared instance runs its polling loop on a
 * new thread, and detectPath busy-waits on the volatile completed flag until that thread finishes.
 * The worker writes the detected root into detectedDrive before setting completed, so the caller
 * reads it only after the poll ends.
 */
package com.daldevex.salespoint.gui.desktop.util;

import com.daldevex.data.operations.Global;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DetectUSB implements Runnable {

    /**
     * Root paths present when the singleton was built; any root not in this list counts as a new
     * drive.
     */
    private List<String> fileList = new ArrayList<String>();
    /**
     * Seconds to sleep before each of the up to three polls.
     */
    private int wait;
    private String detectedDrive;

    public String getDetectedDrive() {
        return detectedDrive;
    }

    public void setDetectedDrive(String detectedDrive) {
        this.detectedDrive = detectedDrive;
    }

    public int getWait() {
        return wait;
    }

    public void setWait(int wait) {
        this.wait = wait;
    }

    private static final DetectUSB USB_DETECTOR = new DetectUSB();
    /**
     * Volatile so the busy-waiting caller thread sees the worker's writes.
     */
    private volatile boolean detected;
    private volatile boolean completed;

    private DetectUSB() {
        mapRoots();
    }

    private void mapRoots() {
        File[] presentDrives = File.listRoots();
        for (int i = 0; i < presentDrives.length; i++) {
            File file = presentDrives[i];
            fileList.add(file.getAbsolutePath());
        }
    }

    public boolean isDetected() {
        return detected;
    }

    public void setDetected(boolean detected) {
        this.detected = detected;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    /**
     * Empty body, but calling it forces class initialization, so the root snapshot is taken at
     * that moment rather than at the first detectPath call.
     */
    public static void init() {
    }

    /**
     * Resets both flags before starting the worker so results from an earlier run are not reused;
     * returns "" when no new root appeared.
     */
    public static String detectPath(int secondsWait) {
        USB_DETECTOR.setWait(secondsWait);
        USB_DETECTOR.setCompleted(false);
        USB_DETECTOR.setDetected(false);
        new Thread(USB_DETECTOR).start();
        // Spins on the calling thread until run sets completed.
        while (!USB_DETECTOR.isCompleted()) {
            //do nothing!!!            
        }

        if (USB_DETECTOR.isDetected()) {
            return USB_DETECTOR.getDetectedDrive();
        }

        return "";
    }

    public static File detectFile(int secondsWait) {
        return new File(detectPath(secondsWait));
    }

    @Override
    public void run() {
        File[] drivesPlusNewUsb = null;
        Global.log(this,"Detecting Flash Drive...");
        // Three passes in total: with secondsWait 3 the worker gives up after about 9 seconds.
        int trial = 3;
        try {
            do {
                Thread.sleep(1000 * wait);
                drivesPlusNewUsb = File.listRoots();
                for (int i = 0; i < drivesPlusNewUsb.length; i++) {
                    File file = drivesPlusNewUsb[i];
                    // When several new roots appear in one pass, the last one listed is the one
                    // kept.
                    if (!fileList.contains(file.getAbsolutePath())) {
                        setDetectedDrive(file.getAbsolutePath());
                        setDetected(true);
                        Global.log(this,"Detected");
                    }
                }

            } while ((!(isDetected())) && (--trial) > 0);
            setCompleted(true);
            drivesPlusNewUsb = null;
        } catch (Exception e) {
        } finally {
            drivesPlusNewUsb = null;
        }
    }

    public static void main(String[] args) {
        System.out.println(detectFile(3).getTotalSpace());
    }
}
