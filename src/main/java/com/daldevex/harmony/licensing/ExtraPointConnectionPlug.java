/*
 * Checks a network server for a different software version and, when one is found, downloads the
 * update into a ".harmony_updates" folder under the user's home directory. computeUpdate fetches
 * version metadata over HTTP on port 8087, parses it into a key map and compares its "VN" entry
 * with the locally cached version, ignoring case. On a mismatch it writes the raw metadata to a
 * "version" file, then streams the update body into a file named by the "FN" entry, which
 * resolveInside keeps within the updates folder. Progress is reported through the started, message
 * and complete flags of the plug base class.
 */
package com.daldevex.harmony.licensing;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.madex.MadexParserUtils;
import com.daldevex.data.utils.CommonFileUtils;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.resources.images.ImageResources;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;

import javax.swing.ImageIcon;

import org.apache.commons.io.IOUtils;

public class ExtraPointConnectionPlug extends AbstractSpikeActivityPlug {
    /**
     * Host name used to build both service URLs; the port and paths are fixed in computeUpdate.
     */
    private String serverName;

    public ExtraPointConnectionPlug(String serverName){
        this.serverName = serverName;
    }
    
    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel model, int row, int col) throws Exception {
        setStarted(true);
        
        String versionThis = UIContext.get().getLastCachedSoftwareVersion();
        setMessage("Downloading updates from network server....");
        File userHome = new File(System.getProperty("user.home") +System.getProperty("file.separator") + ".harmony_updates");
        
        String webResponseStr = CommonFileUtils.readURLPath("http://"+serverName + ":8087/sh/service/getVersion");
        URL updateUrl = new URL("http://"+serverName + ":8087/sh/update/");
        
        System.out.println(webResponseStr);
        
        // A null response skips the comparison, so the plug still marks itself complete while the
        // message still reads as downloading.
        if(webResponseStr != null){
            Map<String,String> metadata = MadexParserUtils.stringToHashTable(webResponseStr);
            System.out.println(metadata);
            
            String versionServer = metadata.get("VN");
            
            if(!versionServer.equalsIgnoreCase(versionThis)){
                File updateFile = resolveInside(userHome, metadata.get("FN"));

                File versionGuide = new File(userHome, "version");
                // The metadata file is written before the download starts, so it exists even if
                // the stream copy below throws.
                try (FileOutputStream versionGuideoutStr = new FileOutputStream(versionGuide)) {
                    versionGuideoutStr.write(webResponseStr.getBytes());
                }

                try (InputStream in = updateUrl.openStream();
                     FileOutputStream updateOutStr = new FileOutputStream(updateFile)) {
                    int copiedBytes = IOUtils.copy(in, updateOutStr);
                    System.out.println("Copied " + copiedBytes + " copied!");
                }

                setMessage("Update successfully downloaded from network server point");
            }
            else{
                setMessage("Already synched with server point version");
            }
        }
        setComplete(true);
    }
    
    private static File resolveInside(File base, String name) throws IOException {
        File target = new File(base, name);
        // Adding the separator makes the prefix test match whole directory names only, so a
        // sibling such as ".harmony_updates2" fails; canonical paths resolve ".." segments before
        // the comparison.
        String basePath = base.getCanonicalPath() + File.separator;
        if (!target.getCanonicalPath().startsWith(basePath)) {
            throw new IOException("Invalid update file name: " + name);
        }
        return target;
    }

    @Override
    public ImageIcon getIcon() {
        return ImageResources.get().findImageIcon("globe24.png");
    }
}
