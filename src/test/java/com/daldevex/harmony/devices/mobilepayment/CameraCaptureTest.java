package com.daldevex.harmony.devices.mobilepayment;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import com.lti.civil.CaptureDeviceInfo;
import com.lti.civil.CaptureObserver;
import com.lti.civil.CaptureStream;
import com.lti.civil.VideoFormat;
import com.lti.civil.impl.common.BufferedImageImage;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.client.j2se.BufferedImageLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.awt.image.BufferedImage;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.Test;

/**
 * The camera capture that QR payments and stock pictures use: the capture terminal as it starts on
 * this machine, and a capture session fed by a camera stand-in whose frames hold a QR code.
 */
class CameraCaptureTest {

    /** Runs the capture session on its own daemon thread until it ends. */
    private static Thread run(VideoCaptureTerminalPlug session) {
        // computeUpdate blocks for the whole life of the session; a failure is stored as the
        // session's message instead of being thrown, so the thread ends without an uncaught
        // exception.
        Thread running = new Thread(() -> {
            try {
                session.computeUpdate(null, 0, 0);
            } catch (Exception ex) {
                session.setMessage("Stopped: " + ex);
            }
        });
        // A daemon thread, so a session that never closes does not keep the JVM alive after the
        // tests.
        running.setDaemon(true);
        running.start();
        return running;
    }

    @Test
    void withoutA32BitCameraStackTheTerminalSaysSoAndRefusesCaptures() throws Exception {
        // The test runs only where os.arch reports a 64-bit JVM; elsewhere JUnit skips it.
        assumeTrue(System.getProperty("os.arch").contains("64"));
        QRCodeCaptureTerminalDeviceInit terminal = QRCodeCaptureTerminalDeviceInit.getCaptureTerminal();
        // On such a JVM the terminal finishes at once with the 32-bit requirement in its message,
        // and it then refuses to add capture operations.
        terminal.computeUpdate(null, 0, 0);

        assertTrue(terminal.isComplete());
        assertTrue(terminal.getMessage().contains("32-bit JVM"), terminal.getMessage());
        assertThrows(QRCodeCaptureTerminalDeviceInit.KobobitNotInitException.class,
                () -> terminal.addKobobitCaptureOperation("SALE-1", new Viewer()));
    }

    @Test
    void aSessionShowsEachCameraFrameUntilItIsClosed() throws Exception {
        String code = "SH-PAY-0123456789ABCDEFGHIJKLMNOP";
        BufferedImage qr = new QRCodeGraphics(code, 200).createBitmapImage("", "");
        BufferedImage frame = new BufferedImage(qr.getWidth(), qr.getHeight(), BufferedImage.TYPE_3BYTE_BGR);
        frame.getGraphics().drawImage(qr, 0, 0, null);
        Camera camera = new Camera(frame);
        Viewer viewer = new Viewer();
        VideoCaptureTerminalPlug session = new VideoCaptureTerminalPlug("SALE-1", camera, camera, viewer);
        Thread running = run(session);

        // Polls every 20 ms for up to 10 seconds; the camera delivers exactly one frame, so any
        // size other than 1 after the wait means no frame arrived or an extra one did.
        long end = System.currentTimeMillis() + 10000;
        while (viewer.frames.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals(1, viewer.frames.size());
        BufferedImage shown = viewer.frames.get(0);
        // Decoding the shown frame back to the same text proves that the viewer got the camera's
        // picture intact.
        String read = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new BufferedImageLuminanceSource(shown)))).getText();
        assertEquals(code, read);

        // The control was set by the session; closing through it must end computeUpdate, stop the
        // camera and mark the session complete within the 10-second join.
        viewer.control.closeCaptureSession();
        running.join(10000);
        assertTrue(session.isComplete());
        assertTrue(camera.stopped);
    }

    /**
     * The viewer closes the session from inside updateCaptureView, which runs during Camera.start
     * on the session thread, so the close arrives before start has returned. The session must
     * still end and stop the camera.
     */
    @Test
    void aSessionClosedAtItsFirstFrameStillEnds() throws Exception {
        Camera camera = new Camera(new BufferedImage(100, 100, BufferedImage.TYPE_3BYTE_BGR));
        Viewer viewer = new Viewer();
        viewer.closeAtFirstFrame = true;
        VideoCaptureTerminalPlug session = new VideoCaptureTerminalPlug("SALE-2", camera, camera, viewer);
        Thread running = run(session);

        running.join(10000);
        assertEquals(1, viewer.frames.size());
        assertTrue(camera.stopped);
        assertTrue(session.isComplete());
    }

    /**
     * A camera stand-in: one device whose stream hands the observer one frame when started.
     */
    private static final class Camera implements CaptureDeviceInfo, CaptureStream {

        private final BufferedImage frame;
        /**
         * Set by the session through setObserver; start calls it, so setObserver must come first.
         */
        private CaptureObserver observer;
        /**
         * Volatile because stop runs on the session thread while the test thread reads the flag.
         */
        volatile boolean stopped;

        Camera(BufferedImage frame) {
            this.frame = frame;
        }

        @Override
        public String getDeviceID() {
            return "cam-0";
        }

        @Override
        public String getDescription() {
            return "Test camera";
        }

        @Override
        public List<VideoFormat> enumVideoFormats() {
            return Collections.emptyList();
        }

        @Override
        public void setVideoFormat(VideoFormat format) {
        }

        @Override
        public VideoFormat getVideoFormat() {
            return null;
        }

        @Override
        public void start() {
            // Delivers the frame synchronously on the caller's thread, stamped with the current
            // time.
            observer.onNewImage(this, new BufferedImageImage(frame, new Date().getTime()));
        }

        @Override
        public void stop() {
            stopped = true;
        }

        @Override
        public void dispose() {
        }

        @Override
        public void setObserver(CaptureObserver observer) {
            this.observer = observer;
        }
    }

    /**
     * Stands for the payment or picture panel that listens to a capture session.
     */
    private static final class Viewer implements QRCodeTokenCaptureListener {

        /**
         * Copy-on-write because frames are added on the session thread while the test thread polls
         * and reads the list.
         */
        final List<BufferedImage> frames = new CopyOnWriteArrayList<BufferedImage>();
        /**
         * Volatile for the same reason: it is set on the session thread and used by the test
         * thread to close the session.
         */
        volatile QRCodeCaptureControl control;
        /**
         * Set before the session thread starts, so that thread sees the value without further
         * synchronization.
         */
        boolean closeAtFirstFrame;

        @Override
        public void onCodeCaptured(KobobitToken token, String customerContact, Date captureDate) {
        }

        @Override
        public void updateCaptureView(BufferedImage image) {
            frames.add(image);
            if (closeAtFirstFrame) {
                control.closeCaptureSession();
            }
        }

        @Override
        public void setCaptureControl(QRCodeCaptureControl control) {
            this.control = control;
        }
    }
}
