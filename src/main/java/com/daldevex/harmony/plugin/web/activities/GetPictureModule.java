/*
 * Resolves an item picture path to a file under the images folder and returns a file-download
 * marker holding its absolute path. When no such file exists it returns an empty string. The path
 * is tried as given, then relative to images/. Either way the file must be a regular file whose
 * canonical path lies inside images.
 */
package com.daldevex.harmony.plugin.web.activities;

import com.daldevex.data.operations.bridge.BridgeSettings;
import com.daldevex.harmony.plugin.web.resources.PlainModule;

import java.io.File;
import java.io.IOException;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

public class GetPictureModule extends PlainModule {

    @Override
    public boolean isAuthorized(HttpServletRequest request, BridgeSettings settings) {
        return true;
    }

    @Override
    public String getModuleId() {
        return "getItemPicture";
    }

    @Override
    public String contentType() {
        return "text/plain";
    }

    @Override
    public String executeModule(String moduleTemplate, ServletContext context, HttpServletRequest request, BridgeSettings settings) {
        String path = request.getParameter("path");
        File cPicture = new File(path);
        if(cPicture.exists() && cPicture.isFile() && isInsideImages(cPicture)){
            return  "file-download:{"+cPicture.getAbsolutePath()+"};";
        }
        // fall back to the local images folder
        File cloudImgPath = new File("images/"+path);
        if(cloudImgPath.exists() && cloudImgPath.isFile() && isInsideImages(cloudImgPath)){
            return  "file-download:{"+cloudImgPath.getAbsolutePath()+"};";
        }
        return "";
    }

    private static boolean isInsideImages(File file) {
        try {
            // Canonical paths resolve .. and links, and the trailing separator stops a sibling
            // folder such as images2 from matching. For example, path ../x resolves outside images
            // and is refused.
            String root = new File("images").getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(root);
        } catch (IOException e) {
            return false;
        }
    }
}
