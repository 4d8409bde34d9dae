/*
 * Routes debug messages to Global logging through one shared instance that every static get
 * returns. It also acts as an activity plug whose update marks it started, refreshes one table
 * cell and marks it complete.
 */
package com.daldevex.harmony;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;

import javax.swing.ImageIcon;

public class DebugPlug extends AbstractSpikeActivityPlug{
    /**
     * Created once when the class loads, and the private constructor keeps it the only instance.
     */
    private static final DebugPlug DEBUG=new DebugPlug();
    private DebugPlug(){
        //Do nothing
    }
    
    public static String home(){
        // The working directory with a trailing separator, so a file name can be appended
        // directly.
        return System.getProperty("user.dir") + System.getProperty("file.separator");
    }
    public DebugPlug out(String data){
        Global.log(this, data);
        return this;
    }
    public void close(){
        //Do nothing
    }
    public static DebugPlug get(String msg){
        Global.logStatic(DebugPlug.class, msg);
        return DEBUG;
    }
    
    public static DebugPlug iget(String msg){
        Global.logStatic(DebugPlug.class, msg);
        return DEBUG;
    }
    
    /**
     * Logs the exception against the given class.
     */
    public static DebugPlug get(Class dbg,String msg, Exception ex){
        Global.logStatic(dbg, ex);
        return DEBUG;
    }
    public static DebugPlug get(){
        return DEBUG;
    }
    public String getContent(){
        return "";
    }
    public static DebugPlug get(Object obj){
        return DEBUG;
    }

    public String getWaitingMessage() {
        return getMessage();
    }

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel eventTableModel, int row, int col) throws Exception {
        setStarted(true);
        eventTableModel.fireTableCellUpdated(row, col);
        setComplete(true);
        
    }

    /**
     * @return the icon
     */
    @Override
    public ImageIcon getIcon() {
        return new ImageIcon(getClass().getResource("/com/daldevex/spike/gui/desktop/resources/info32.png"));
    }
    
}
