/*
 * Looks up the store's logo id from the Harmony web service for the current license. It then
 * either reuses an image already in the local images folder or downloads it from the cloud server
 * and saves it there as PNG. Either way it binds the image path and the id in HADataBinder under
 * keys prefixed with the license id. For enterprise classic accounts it also binds the raw file
 * bytes. Progress is reported through setStarted, setMessage and setComplete, and every return
 * path marks the plug complete.
 */
package com.daldevex.harmony;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.spikeservice.connect.SpikeResponseMap;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

import org.apache.commons.io.IOUtils;

public class GetLogoCloudImagePlug extends AbstractSpikeActivityPlug {

    public GetLogoCloudImagePlug() {
        setMessage("Syncing Store Logo Image");
    }

    @Override
    public void computeUpdate(final SpikeActivityPlugExecutorModel executorModel, int noOfCompletedPackets, int noOfFailedPackets) throws Exception {
        setStarted(true);
        
        HarmonyWebService web = UIContext.get().getHarmonyService();
        SpikeResponseMap respLogo = web.getLogoCloudId(UIContext.get().getLicenseId());
        Global.log(this, "Downloaded Logo: "+respLogo);
        if(respLogo.isSuccess()) {
            setMessage("Logo Sync Successfully Called");            
            String cloudId = respLogo.get("LOGO_CLOUD_ID");
            Global.log(this, "Logo Ret: "+cloudId);
            // A null or empty LOGO_CLOUD_ID ends the step as complete without changing any binding
            // or removing the event view.
            if(cloudId==null) {
                setComplete(true);
                return;
            }
            if(cloudId.isEmpty()) {
                setComplete(true);
                return;
            }
            
            // a previously downloaded logo is reused from the local image cache
            File cacheFile = new File("images/"+cloudId);
            // The id comes from the service response and becomes part of a file path, so an id
            // such as "../x" that resolves outside images is logged and refused.
            if(!isInsideFolder(new File("images"), cacheFile)) {
                Global.log(this, "Logo Id Rejected: "+cloudId);
                setComplete(true);
                return;
            }
            if(cacheFile.exists()) {
                // These bindings match the ones made after a download, so a cache hit and a fresh
                // fetch leave the same state.
                HADataBinder.set(UIContext.get().getLicenseId()+".sales.receipt.printing.logo", "images/"+cloudId);
                HADataBinder.set(UIContext.get().getLicenseId()+".store.logo", cloudId);
                System.out.println("Cache Exists: "+cacheFile);
                setComplete(true);
                removeFromEventView(2);
                return;
            }

            try {
                setMessage("Receiving Logo...");
                
                // The download URL is the cloud server URL plus "/cloudget/" plus the id.
                URL url = new URL(web.getCloudServerUrl()+"/cloudget/"+cloudId);
                URLConnection conn = url.openConnection();
                conn.setDoOutput( true );
                conn.setDoInput( true );
                
                BufferedImage img;
                try (InputStream connIn = conn.getInputStream()) {
                    img = ImageIO.read( connIn );
                }
                
                // The image is always re-encoded as PNG and saved under the bare id, with no
                // extension, which is the file the cache check looks for.
                ImageIO.write(img, "png", cacheFile);
                
                // This reads back the file just written, so it must stay after the write.
                if(UIContext.get().isEnterpriseDatabase()) {
                    if(UIContext.get().isClassicAccount()) {
                        try (FileInputStream logoIn = new FileInputStream(cacheFile)) {
                            byte [] fileBytes = IOUtils.toByteArray(logoIn);
                            Global.log(this, "Picture Byte Array length: "+fileBytes.length);
                            HADataBinder.set("business.logo.binary",fileBytes);
                        }
                    }
                }
                
                
                Global.log(this, "Settings Logo To: "+cloudId);
                HADataBinder.set(UIContext.get().getLicenseId()+".sales.receipt.printing.logo", "images/"+cloudId);
                HADataBinder.set(UIContext.get().getLicenseId()+".store.logo", cloudId);
                setMessage("Completed Synching of Logo...");
        
            }catch(Exception e) {
                Global.log(this, e);
            }
        }
        // Also reached when the logo lookup does not succeed.
        setComplete(true);
        removeFromEventView(2);
      
    }

    /**
     * Compares canonical paths with a trailing separator added to the folder, so "/app/images"
     * accepts "/app/images/a" but rejects "/app/images2/a".
     */
    private static boolean isInsideFolder(File folder, File file) throws java.io.IOException {
        String base = folder.getCanonicalPath();
        String target = file.getCanonicalPath();
        return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
    }

    @Override
    public ImageIcon getIcon() {
        return ImageResources.get().findImageIcon("web32.png");
    }
}
