/*
 * Receives one image from a Bluetooth device over OBEX and gives its saved path to a PicturePanel,
 * running as an activity plug whose message and progress appear in an executor table.
 * computeUpdate opens an OBEX server notifier if the host setting "bluetooth.activated" is true,
 * then blocks until a device connects. The BluetoothServer handler buffers a PUT body in memory
 * and updates the progress per chunk. On disconnect it decodes the bytes, writes them as JPEG or
 * PNG under images/, passes the path to the panel, then re-enables the activator button, marks the
 * plug complete and closes both connections. The notifier, client connection and handler are
 * fields shared by computeUpdate, the handler callbacks and releaseResource.
 */
package com.daldevex.salespoint.gui.desktop.components.pictures;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.resources.images.ImageResources;
import com.intel.bluetooth.obex.OBEXSessionNotifierImpl;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.bluetooth.UUID;
import javax.imageio.ImageIO;
import javax.microedition.io.Connection;
import javax.microedition.io.Connector;
import javax.obex.HeaderSet;
import javax.obex.Operation;
import javax.obex.ResponseCodes;
import javax.obex.ServerRequestHandler;
import javax.swing.ImageIcon;
import javax.swing.JButton;

public class PictureVieBluetoothPlug extends AbstractSpikeActivityPlug {
    
    /**
     * Receives the absolute path of the saved image and may upload it.
     */
    private PicturePanel panelToReceive;
    public static final String serverUUID = "11111111111111111111111111111123";
    private boolean started;
    private OBEXSessionNotifierImpl streamConnNotifier;
    /**
     * Re-enabled in onDisconnect once a transfer ends; nothing in this class disables it.
     */
    private final JButton activator;
    /**
     * Built with the short-UUID flag and embedded in the server connection URL.
     */
    private final UUID uuid = new UUID("1105", true);
    private Connection clientSocket;
    private BluetoothServer server;
    
    public PictureVieBluetoothPlug(PicturePanel panelToReceive, JButton activator) {
        setMessage("Connecting to your bluetooth device...ensure it is turned on...");
        this.panelToReceive = panelToReceive;
        this.activator = activator;
    }

    @Override
    public String getPlugName() {
        return "Bluetooth File Attach Manager";
    }

    @Override
    public String getEventName() {
        return "Bluetooth File Attach Manager";
    }

    @Override
    public void releaseResource() {
        super.releaseResource();
        try{
            if(streamConnNotifier != null){
                streamConnNotifier.close();
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Progress shows only while a size is known and bytes remain: with a total of 10000, current
     * 4096 gives true and 10000 gives false; before a LENGTH header the total is 0, giving false.
     */
    @Override
    public boolean shouldIndicatedProgress() {
        return getProcessTotalIndex() > 0 && getProcessCurrentIndex() < getProcessTotalIndex();
    }
     
    /**
     * The setting is read with a FALSE default, so a host with no value takes the not-supported
     * branch. The cast ties the notifier to that implementation class, which releaseResource also
     * closes.
     */
    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel model, int row, int col) throws Exception {
        
            setStarted(true);
            String connectionString = "btgoep://localhost:"+ uuid +";name=StoreHarmony";
            boolean isBluetoothSupported = HADataBinder.getBoolByHostDevice("bluetooth.activated", Boolean.FALSE);
            System.out.println("isBluetoothSupported: " + isBluetoothSupported);
            if(isBluetoothSupported){
                 streamConnNotifier = (OBEXSessionNotifierImpl)Connector.open(connectionString);
                 if(streamConnNotifier != null){
                    
                     setMessage("Waiting For Bluetooth Device To Send Image...");
                     server = new BluetoothServer();
                     System.out.println("Starting again...Blocking...");
                     setProcessStartIndex(0);
                     // The table is refreshed before acceptAndOpen blocks this thread, so the
                     // waiting message is visible while no device has connected.
                     model.fireTableCellUpdated(row, col);
                     clientSocket = streamConnNotifier.acceptAndOpen(server);
                     System.out.println("new COnnection Accepted...");
                    setMessage("Connected With Device...Receiving...");
                     
                }else{
                    setMessage("Bluetooth Terminal Not Started...Reset");
                    setComplete(true);
                    removeFromEventView(2);
                }
            }else{
                 setMessage("Bluetooth Terminal Not Started...Not supported on device or restart your application and your bluetooth terminal to retry");
                 setComplete(true);
                 removeFromEventView(2);
            }
            
    }

    /**
     * Holds the bytes and content type of the last PUT; onDisconnect turns them into a file.
     */
    private class BluetoothServer extends ServerRequestHandler {
        private ByteArrayOutputStream bout;
        private String imageType;
        private Long totalByteSize;
        public BluetoothServer() { }
        
        public byte[] getImageData() {
            if(bout != null) return bout.toByteArray();
            else return null;
        }
        public String getImageType() {
            return imageType;
        }
        /**
         * A LENGTH header sets the progress total, and a TYPE header decides the file format
         * later. The whole body is read into memory before replying.
         */
        @Override
        public int onPut(Operation op) {
            try{
                Global.log(this, "Connected...Bluetooth..Receiving....");
                HeaderSet set = op.getReceivedHeaders();
                Object headerSize = set.getHeader(HeaderSet.LENGTH);
                Object contentType = set.getHeader(HeaderSet.TYPE);
                if(headerSize != null){
                    totalByteSize = Long.parseLong(headerSize.toString());
                    System.out.println("Total Size: " + totalByteSize);
                    setProcessStartIndex(0);
                    setProcessTotalIndex(totalByteSize);
                }
                if (contentType != null) {
                    imageType = contentType.toString();
                }
                
                //obtain Input Stream from the client
               InputStream readFromClient = op.openInputStream();

                bout = new ByteArrayOutputStream();
                copy(readFromClient, bout);

                readFromClient.close();
                op.close();
            }catch(Exception ex){
               ex.printStackTrace();
               bout = null;
               return ResponseCodes.OBEX_HTTP_INTERNAL_ERROR;
            }
           
            
           // Replies OK once the upload has been read in full. A failed read drops the buffered
           // bytes and replies with an error.
           return ResponseCodes.OBEX_HTTP_OK;
        }
        
        
        private final int BUF_SIZE = 4096;
        /**
         * Reads in 4096-byte chunks until end of stream, updating the message and progress after
         * each chunk; a 10000-byte body read in full chunks reports 4096, 8192, then 10000.
         */
        private long copy(InputStream from, OutputStream to)
        throws IOException {
            byte[] buf = new byte[BUF_SIZE];
            long total = 0;
            while (true) {
                int r = from.read(buf);
                if (r == -1) {
                    break;
                }
                to.write(buf, 0, r);
                total += r;
                setMessage("Connected With Device...Received "+total+" of "+totalByteSize);
                setProcessCurrentIndex(total);
            }
            return total;
        }
        
        /**
         * Decoding happens here rather than in onPut. A type of "image/jpeg", in any case, is
         * saved as .jpg with the "jpeg" writer; any other type, or none, is saved as .png. The
         * name is pic_ plus a 5-character random key. If the bytes do not decode, ImageIO.write
         * gets a null image and throws, and the inner catch asks the user to resend.
         */
        public void onDisconnect(HeaderSet request, HeaderSet reply) {
            
            System.out.println("onDisconnect....");
            try{
                byte[] dataread = getImageData();
                if (dataread != null) {
                    BufferedImage data = ImageIO.read(new ByteArrayInputStream(dataread));

                    String type = getImageType();
                    String itype = "png";

                    File file;
                    if ("image/jpeg".equalsIgnoreCase(type)) {
                        itype = "jpeg";
                        file = new File("images/pic_" + CommonRandomNoUtils.generateRandomAlphabet62Key(5) + ".jpg" );
                    } else {
                        itype = "png";
                        file = new File("images/pic_" + CommonRandomNoUtils.generateRandomAlphabet62Key(5) + ".png" );
                    }
                   try {
                       System.out.println("File: " + file);
                       ImageIO.write(data, itype, file);
                       panelToReceive.setFileLink(file.getAbsolutePath());
                       // Upload starts only while the panel has no upload feedback yet.
                       if (panelToReceive.getPictureUploadFeedback() == null) {
                           panelToReceive.uploadToCloud();
                       }
                   } catch (Exception ex) {
                       ex.printStackTrace();
                       setMessage("Received image could not be saved...Please send it again");
                   }

                }
                 
                // These steps run whether or not an image was received or saved.
                activator.setEnabled(true);
                setComplete(true);
                streamConnNotifier.close();
                clientSocket.close();
                removeFromEventView(1);
            }catch(Exception ex){
                ex.printStackTrace();
            }
        }
        
        /**
         * Any connect request is accepted.
         */
        public int onConnect(HeaderSet request, HeaderSet reply) {
           System.out.println("onConnect....");
           return ResponseCodes.OBEX_HTTP_OK;
        }
        
        /**
         * GET requests get OK without any data being sent.
         */
        public int onGet(Operation op) {
           System.out.println("onConnect....");
           return ResponseCodes.OBEX_HTTP_OK;
        }
        
    }
    
    @Override
    public ImageIcon getIcon() {
        return ImageResources.get().findImageIcon("bluetooth24.png");
    }

}
