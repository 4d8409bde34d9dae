/*
 * Drives a printer or similar device over a serial port through the javax.comm API. open() finds
 * the serial port whose name matches the configured one, opens it, sets up its streams and
 * registers this object for port events; every read and write method uses the streams set there,
 * so open() must succeed first. Incoming data arrives through serialEvent, which reads one line
 * and hands it to each registered HarmonyCOMResponseListener. Writes come in paced and unpaced
 * forms that differ in the delay per character and in when the stream is flushed, and getResponse
 * reads raw bytes until an OK or ERROR reply.
 */
package com.daldevex.harmony.devices.printers;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.harmony.devices.COMDevicesPortPreloaderPlug;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.comm.CommPortIdentifier;
import javax.comm.SerialPort;
import javax.comm.SerialPortEvent;
import javax.comm.SerialPortEventListener;
import javax.swing.DefaultComboBoxModel;

public class Win32SerialCOMDriver implements SerialPortEventListener,HarmonyCOMDriver{
    
    /**
     * Passed to enableReceiveTimeout in open(), in milliseconds, so a blocking read on the port
     * gives up after 65 seconds without data.
     */
    private final static int RECV_TIMEOUT=65000;
    /**
     * Requested size, in bytes, of both the driver's input and output buffers.
     */
    private final static int BUFFER_SIZE = 8192;
    /**
     * Set only by the three-argument constructor; event dispatch goes through callbacks instead.
     */
    private HarmonyCOMResponseListener callback;
       /**
        * Pause in milliseconds before each character in the paced write methods, so a 10-character
        * string takes at least about 20 ms.
        */
       private final static int DELAY_BETWEEN_CHARS = 2;
    private String port;
    /**
     * Line settings handed to setSerialPortParams; both constructors fix 8 data bits, 1 stop bit
     * and no parity, and only the baud rate comes from the caller.
     */
    private int baud, dataBits, stopBits, parity;
    private CommPortIdentifier portId;
    private SerialPort serialPort;
    private InputStream inStream;
    private OutputStream outStream;
    /**
     * Wraps inStream for line reads and may buffer bytes ahead of the raw stream, which is why
     * clearBuffer drains both.
     */
    private BufferedReader readFromPort;
    /**
     * Listeners notified on each DATA_AVAILABLE event, in insertion order.
     */
    private List<HarmonyCOMResponseListener> callbacks;
    /**
     * Set true only when open() finds and configures a matching port; main uses it to decide
     * whether to close.
     */
    private boolean isPortOpened;
    
    
    /**
     * Takes only the port name and baud; listeners can be added later with addGateCallback.
     */
    public Win32SerialCOMDriver(String p, int b){
        this.port = p;
        this.baud = b;
        
        this.dataBits = SerialPort.DATABITS_8;
        
        this.stopBits = SerialPort.STOPBITS_1;
        this.parity = SerialPort.PARITY_NONE;
       callbacks=new LinkedList();
    }
    
    public Win32SerialCOMDriver(String p, int b, HarmonyCOMResponseListener callback){
        this.port = p;
        this.baud = b;
        this.callback = callback;
        
        this.dataBits = SerialPort.DATABITS_8;
        
        this.stopBits = SerialPort.STOPBITS_1;
        this.parity = SerialPort.PARITY_NONE;
        callbacks=new LinkedList();
        // The callback is added even when null; serialEvent skips null entries.
        this.callbacks.add(callback);
       
    }
    
    @Override
    public void setPort(String port) {
        this.port = port;
    }
    
    @Override
    public String getPort() {
        return port;
    }
    
    @Override
    public int getBaud() {
        return baud;
    }
    
    @Override
    public int getDataBits() {
        return dataBits;
    }
    
    @Override
    public int getStopBits() {
        return stopBits;
    }
    
    @Override
    public int getParity() {
        return parity;
    }
    
    @Override
    public void addGateCallback(HarmonyCOMResponseListener callback){
        // Null listeners are ignored here, so entries added through this method are never null.
        if(callback!=null){
            this.callbacks.add(callback);
        }
    }
    
    /**
     * Returns a new list model on each call, for use in a port selection combo box.
     */
    public static DefaultComboBoxModel getPortModel() {
        return new COMDevicesPortPreloaderPlug.PortListModel();
    }
    
@Override
public  boolean open() throws Exception{
    
    	// Stays false when no serial port's name matches, in which case no stream is set up and
    	// later write calls cannot work.
    	boolean result=false;
        this.isPortOpened = false;
        Enumeration portList = CommPortIdentifier.getPortIdentifiers();
    
        while (portList.hasMoreElements()) {
            this.portId = (CommPortIdentifier)portList.nextElement();
        
        if (portId.getPortType() == CommPortIdentifier.PORT_SERIAL) {
            
            // Names are compared ignoring case, so a configured "com6" matches a port reported as
            // "COM6".
            if (portId.getName().equalsIgnoreCase(this.getPort())) {
                // Waits up to 1000 ms for the port to become free before the call throws;
                // "REC_PRINTER" is the owner name recorded for the port.
                this.serialPort = (SerialPort)this.portId.open("REC_PRINTER", 1000);
                try {
                
                this.inStream = serialPort.getInputStream();
                this.outStream = serialPort.getOutputStream();
                
                this.readFromPort = new BufferedReader(new InputStreamReader(this.inStream));

                // Enables the events that reach serialEvent; output-empty and break-interrupt are
                // enabled but fall to the default branch there and are ignored.
                this.serialPort.notifyOnDataAvailable(true);
                this.serialPort.notifyOnOutputEmpty(true);
                
                this.serialPort.notifyOnBreakInterrupt(true);
                this.serialPort.notifyOnFramingError(true);
                this.serialPort.notifyOnOverrunError(true);
                this.serialPort.notifyOnParityError(true);
                
                // Hardware and software handshaking are both off, so pacing on the write side is
                // left to the write methods' delays.
                this.serialPort.setFlowControlMode(SerialPort.FLOWCONTROL_NONE);
                
                this.serialPort.addEventListener(this);
                this.serialPort.setSerialPortParams(this.getBaud(), this.getDataBits(), this.getStopBits(), this.getParity());

                this.serialPort.setInputBufferSize(Win32SerialCOMDriver.BUFFER_SIZE );
                this.serialPort.setOutputBufferSize(Win32SerialCOMDriver.BUFFER_SIZE );
                this.serialPort.enableReceiveTimeout(Win32SerialCOMDriver.RECV_TIMEOUT  );
                } catch (Exception e) {
                    // Releases the port if any configuration step fails, so it is not left held by
                    // this process, then rethrows the original exception.
                    this.serialPort.close();
                    throw e;
                }
                result=true;
               
                this.isPortOpened = true;
                
            }
            
        } 
        }
        return result;
    }

    @Override
    public void close() {
        try {
            // Closes the reader first, then the raw streams and finally the port; any exception is
            // printed and stops the remaining closes.
            this.readFromPort.close();
            
            this.inStream.close();
            this.outStream.close();
            
            this.serialPort.close();
            
            
        } 
        catch(Exception e) {
            e.printStackTrace();
        }
        
    }
    
  
    /**
     * For DATA_AVAILABLE, one line is read and passed to every callback. Exceptions, timeouts
     * included, are logged.
     */
    public void serialEvent(final SerialPortEvent event) {
        
        switch(event.getEventType()) {
            
            case SerialPortEvent.DATA_AVAILABLE:
                try {
                    // Blocks until a line terminator arrives or the receive timeout set in open()
                    // expires; a timeout or read failure goes to the outer catch and no listener
                    // is called.
                    String response = this.getPrinterResponse();
                    Iterator<HarmonyCOMResponseListener> callbackIterator=callbacks.iterator();
                    
                    while (callbackIterator.hasNext()) {
                        HarmonyCOMResponseListener callback = callbackIterator.next();
                        if (callback != null) {
                            // Each listener gets its own try, so one throwing listener does not
                            // keep the rest from receiving the line.
                            try {
                                callback.onResponseFromCOM(response);
                            } catch (Exception listenerExp) {
                                Global.log(this," Listener Error: " + listenerExp);
                            }
                        }
                    }
                    
                    System.out.print("Data Available\n");
                    
                }
                catch (Exception exp) {
                    Global.log(this," Read Error: " + exp);
                }
                
                break;
                
            case SerialPortEvent.OE:
                Global.log(this,"  Overun Error");
                
                break;
                
            case SerialPortEvent.PE:
              Global.log(this," Parity Error");
                
                break;
                
            case SerialPortEvent.FE:
                Global.log(this," Framing Error");
                
                break;               
                
            default:
                
                break;
        }
        
    }
    
    
    @Override
    public void clearBuffer() throws Exception {
        // Drains characters the reader already buffered before the raw stream, since bytes moved
        // into the reader are no longer counted by inStream.available().
        while(this.readFromPort.ready()) {
            this.readFromPort.read();
        }
        while(this.dataAvailable()) {
            this.inStream.read();
        }
    }
    @Override
    public void writeString(String code) throws Exception {
        
        // Sends one byte per character, sleeping before each and flushing after each; the char is
        // narrowed to its low 8 bits, so U+00E9 goes out as 0xE9 but U+20AC goes out as 0xAC.
        for (int i=0 ; i < code.length(); i++) {
            
            
            try {
                Thread.sleep(DELAY_BETWEEN_CHARS);
            } catch (Exception e) {
                // An interrupted sleep is printed and the character is still written.
                e.printStackTrace();
            }

           
            this.outStream.write((byte)code.charAt(i));
            this.outStream.flush();
            
        }
    
    }
    
    @Override
    public void writeChar( char c) throws Exception{
        // Narrowed to the low 8 bits and not flushed; callers that need the byte on the wire call
        // flush().
        this.outStream.write((byte)c);
    }
    
    @Override
    public void writeByte(int c) throws Exception{
        // OutputStream.write(int) writes only the low 8 bits, so 0x141 goes out as 0x41.
        this.outStream.write( c);
    }
    
    @Override
    public void writeByte(byte c) throws Exception{
        this.outStream.write( c);
    }
    
    @Override
    public void writeBytes(byte[] bytesToSend) throws Exception{
        this.outStream.write(bytesToSend, 0, bytesToSend.length);
        this.outStream.flush();
    }
    
    @Override
    public void flush() throws Exception{
            this.outStream.flush();
    }
   
    @Override
    public void writeStringBulk(String code) throws Exception{
        // Encodes with the platform default charset and does not flush, unlike
        // writeStringBulkFlush.
        this.outStream.write(code.getBytes());
    }
    
    public void writeStringSlowly(String code) throws Exception{
        
        writeStringSlowly(code, DELAY_BETWEEN_CHARS);
        
    }
    
    @Override
    public void writeStringSlowly(String code, long delays) throws Exception{
        
        
        for (int i=0 ; i < code.length(); i++) {
            
            
            try {
                Thread.sleep(delays);
            } catch (Exception e) {
                
            }

           
            this.outStream.write((byte)code.charAt(i));
            
        }
        this.outStream.flush();
    }
    
    
     public void writeStringBulkFlush(String code) throws Exception{
          this.outStream.write(code.getBytes());
          this.outStream.flush();
    }
    
    @Override
    public void writeLine(){
        try {
            // Any write failure becomes an unchecked RuntimeException, since this method declares
            // no checked exceptions.
            this.writeStringSlowly("\r\n");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    
     /**
      * Behaves as writeString, flushing after every character, except that sleep interruptions are
      * silently ignored.
      */
     public void send(String code) throws Exception {
        
        for (int i=0 ; i < code.length(); i++) {
            try {
                Thread.sleep(DELAY_BETWEEN_CHARS);
            } catch (Exception e) {
                
            }

            this.outStream.write((byte)code.charAt(i));
            this.outStream.flush();
            
        }
    
    }
     
     
       /**
        * Unlike writeLine, write failures are swallowed and the caller is not told.
        */
       public void newLine(){
        try {
            this.send("\r\n");
        } catch (Exception e) {
            
        }
    }
    public void send(char c) throws Exception{
            this.outStream.write((byte) c);
            this.outStream.flush();
    }
    
    @Override
    public void skipBytes(int numOfBytes) throws Exception{
                int i=0,c;
                //unexpected bytes in some pos devices"\r\n\r\n"
                while(i<numOfBytes){
                    c=this.inStream.read();
                    if(c==-1)
                        break;
                    i++;
                }
    }
    
     @Override
     public boolean dataAvailable() throws Exception{
        
		// Counts only bytes still in inStream, not those already buffered in readFromPort.
		return this.inStream.available() >0 ? true : false;
	}
    
     
      @Override
      public String getPrinterResponse() throws Exception{
       
        return this.readFromPort.readLine();

    }
    
      @Override
      public boolean isPortOpened(){
        return this.isPortOpened;
    }
    
    
      /**
       * Manual check: opens COM6 at 9600 baud and, if the port is found, sends a form feed, the
       * ESC '@' sequence and a 16-character random key.
       */
      public static void main(String[] args) {
        Win32SerialCOMDriver printer = null;

        try {
            printer = new Win32SerialCOMDriver("COM6", 9600);

            boolean opened = printer.open();
            
            if (opened) {
              printer.send("\f");
              printer.send("\u001b@");
                
                printer.send(CommonRandomNoUtils.generateRandomAlphabet62Key(16));

            }
            else {
                System.out.println("Not Opened");
            }
        }
        catch (Exception exp) {
        exp.printStackTrace();
        	
        }
        finally {
            // Closes only when open() found the port, since close() uses the streams set there.
            if ((printer!=null)&&(printer.isPortOpened()))
            {printer.close();} 
        }
    }
      
      	@Override
      	public String getResponse () throws Exception{
                 int c;
                StringBuffer response=new StringBuffer(256);
                do{
                    c=this.inStream.read();
                    // End of stream discards what was read, so the method returns an empty string.
                    if(c==-1){
                        response.delete(0, response.length());
                        break;
                    }
                    // Each byte becomes a char directly, giving code points 0 to 255 with no
                    // charset decoding.
                    response.append((char)(c));
                }while ((response.toString().indexOf("OK\r")<=-1)&&((response.toString().indexOf("ERROR")<=-1)|| (response.toString().indexOf("\r")<=-1)));
                // strip leading line breaks
                while(	(response.length()>0)&&((response.charAt(0)=='\r')||(response.charAt(0)=='\n')))
                {
                    response.delete(0, 1);
                }
               
                return response.toString();
			
	}
      
    
}
