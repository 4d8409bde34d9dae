/*
 * Runs as a one-time activity plug that opens the first attached camera, then lets payment screens
 * attach per-transaction capture views to that open stream. computeUpdate must finish successfully
 * first: it creates and initialises the capture system, picks device 0, opens its stream and only
 * then sets initSuccessful. addKobobitCaptureOperation reads that flag and hands cameraInfo and
 * captureStream to a new VideoCaptureTerminalPlug for each transaction, recording its listener in
 * a map keyed by transaction id. A shutdown propagation event disposes the stream and the capture
 * system under the singleton's monitor.
 */
package com.daldevex.harmony.devices.mobilepayment;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonSystemProperties;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPropagationListener;
import com.daldevex.harmony.UIPropagationMode;
import com.daldevex.harmony.resources.images.ImageResources;
import com.lti.civil.CaptureDeviceInfo;
import com.lti.civil.CaptureStream;
import com.lti.civil.CaptureSystem;
import com.lti.civil.CaptureSystemFactory;
import com.lti.civil.DefaultCaptureSystemFactorySingleton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;

@SuppressWarnings({"unchecked", "rawtypes"})
public class QRCodeCaptureTerminalDeviceInit extends AbstractSpikeActivityPlug
    implements UIPropagationListener<String> {

  // Thrown by addKobobitCaptureOperation whenever a view is requested before computeUpdate has
  // opened a camera stream.
  public static class KobobitNotInitException extends Exception {
    public KobobitNotInitException(String message) {
      super(message);
    }
  }

  // Single shared terminal, created eagerly; the private constructor leaves getCaptureTerminal as
  // the only way to reach it.
  private static final QRCodeCaptureTerminalDeviceInit INSTANCE =
          new QRCodeCaptureTerminalDeviceInit();

  // Replaced by the capture system's device list during computeUpdate; until then it is an empty
  // raw list.
  private List devices = new ArrayList();
  private CaptureDeviceInfo cameraInfo;
  private CaptureStream captureStream;
  private CaptureSystem captureSystem;
  // Wrapped in a synchronized map because payment plugs add and remove entries from their own
  // threads; a second put for the same transaction replaces the earlier listener.
  private Map<String, QRCodeTokenCaptureListener> paymentOpsListeners;
  // Set to true only after a stream has been opened; no shown code sets it back to false.
  private boolean initSuccessful;

  private QRCodeCaptureTerminalDeviceInit() {
    super(false);
    paymentOpsListeners = Collections.synchronizedMap(new HashMap());
  }

  public static QRCodeCaptureTerminalDeviceInit getCaptureTerminal() {
    return INSTANCE;
  }

  // A null transaction or listener is silently ignored rather than rejected. Each accepted call
  // builds a new view plug that shares the one cameraInfo and captureStream opened in
  // computeUpdate.
  public void addKobobitCaptureOperation(String transaction, QRCodeTokenCaptureListener listener)
      throws KobobitNotInitException {
    if (initSuccessful) {
      if (transaction != null && listener != null) {
        paymentOpsListeners.put(transaction, listener);
        VideoCaptureTerminalPlug kbterm =
            new VideoCaptureTerminalPlug(transaction, cameraInfo, captureStream, listener);
        addNewEventView(kbterm);
      }
    } else {
      throw new KobobitNotInitException(
          "Cannot Open A Terminal For Transaction: " + transaction + ", Terminal Not Init");
    }
  }

  // Drops only the map entry; the view plug added by addKobobitCaptureOperation is not removed
  // here.
  public void removeKobobitCaptureListener(String transaction) {
    paymentOpsListeners.remove(transaction);
  }

  @Override
  public void computeUpdate(SpikeActivityPlugExecutorModel paramContextTableModel, int row,
      int col) throws Exception {
    setStarted(true);
    setMessage("Activating Kobobit Terminal...");
    // Only an x86 chip architecture takes the capture path; any other value skips straight to the
    // warning messages and completes with initSuccessful still false.
    if (CommonSystemProperties.getChipArchitectureType().equalsIgnoreCase("x86")) {
      try {
        Global.log(this, "Activating Kobobit Terminal: #1");

          // Registered before the capture system exists, so a shutdown handler is in place even if
          // a later step throws; the handler null-checks both fields for that case.
          UIContext.get().registerPropagationEvent(UIPropagationMode.SHUTDOWN, this);
        Global.log(this, "Activating Kobobit Terminal: #2");
        CaptureSystemFactory factory = DefaultCaptureSystemFactorySingleton.instance();
        Global.log(this, "Activating Kobobit Terminal: #3");
        CaptureSystem capSys = factory.createCaptureSystem();
        captureSystem = capSys;
        Global.log(this, "Activating Kobobit Terminal: #4");
        capSys.init();
        Global.log(this, "Activating Kobobit Terminal: #5");
        setMessage("Device Initiated...");
        devices = capSys.getCaptureDeviceInfoList();
        Global.log(this, "Devices Inited: " + devices);
        // With no cameras the plug completes, removes event view 0 and returns early, leaving
        // initSuccessful false so later capture requests throw.
        if (devices.isEmpty()) {
          Global.logStatic(QRCodeCaptureTerminalDeviceInit.class, "No Devices Found Connected...");
          setMessage("No Devices Attached For Kobobit Payment");
          setComplete(true);
          removeFromEventView(0);
          return;
        }

        // Always uses the first device; with three cameras attached the message reads "Found 3
        // devices" and only index 0 is opened.
        cameraInfo = (CaptureDeviceInfo) devices.get(0);
        setMessage("Found " + devices.size() + " devices...Using " + cameraInfo.getDescription());
        captureStream = capSys.openCaptureDeviceStream(cameraInfo.getDeviceID());
        initSuccessful = true;
        setMessage("Connected To " + cameraInfo.getDescription());
      } catch (Exception ex) {
        ex.printStackTrace();
        setMessage("Failed To Activate Kobobit Terminal: " + ex.getMessage());
        Global.logError(this, "Failed To Activate Kobobit Terminal: " + ex.getMessage());
      }
    } else {
      setMessage(
          "Activating Kobobit Terminal...please attach a camera device and setup a 32-bit JVM to enable camera capture");
      Global.logError(this,
          "Your photo capture device may not work because you are using a 64bit JVM. Install a 32 bit JVM to enable photo capture cams");
    }
    // Reached after success, after a caught failure and on non-x86, but not after the empty-device
    // return, which completes on its own.
    setComplete(true);
  }


  @Override
  public ImageIcon getIcon() {
    return ImageResources.get().findImageIcon("bankpig32.png");
  }

  @Override
  public String getPropagationId() {
    return "scanning-kobobit-device-plug";
  }

  @Override
  public void onUIEventPropagated(String elementId, UIPropagationMode mode) {
    switch (mode) {
      case SHUTDOWN:
        // Each dispose sits in its own try, so a failing stream dispose still lets the capture
        // system be disposed; notify then wakes one thread waiting on the INSTANCE monitor.
        synchronized (INSTANCE) {
          try {
            if (captureStream != null) {
              captureStream.dispose();
            }
          } catch (Exception ex) {
            ex.printStackTrace();
          }
          try {
            if (captureSystem != null) {
              captureSystem.dispose();
            }
          } catch (Exception ex) {
            ex.printStackTrace();
          }
          INSTANCE.notify();
          break;
        }
    }
  }

  public boolean isInitSuccessful() {
    return initSuccessful;
  }
}
