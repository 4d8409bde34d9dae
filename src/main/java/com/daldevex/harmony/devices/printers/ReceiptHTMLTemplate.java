/*
 * Opens a receipt HTML template as a BufferedReader. It tries a file in the templates folder under
 * the working directory first, then a class resource of the same name. A null or empty name falls
 * back to invoicetemp.html. The caller must close the reader.
 */
package com.daldevex.harmony.devices.printers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;

public class ReceiptHTMLTemplate {
    
    public BufferedReader loadTemplate(String templatefile) throws Exception{
        if(templatefile==null||templatefile.isEmpty()){
            templatefile="invoicetemp.html";
        }
        String path = System.getProperty("user.dir") + System.getProperty("file.separator");        
        File sourceMain = new File(path + "/templates/" + templatefile);
        if(sourceMain.exists()){
            InputStream paths = new FileInputStream(sourceMain);
            return getTemplateStream(paths);
        }else{
            // Class.getResource resolves a plain name against this class's package and returns
            // null when the resource is absent, so the next line then throws.
            URL template = this.getClass().getResource(templatefile);
            InputStream in = template.openStream();                       
            return getTemplateStream(in);
        }        
    }
    
    private BufferedReader getTemplateStream(InputStream in) throws Exception{       
        // Reads with the platform default charset, since no charset is given.
        return new BufferedReader(new InputStreamReader(in));
    }
}
