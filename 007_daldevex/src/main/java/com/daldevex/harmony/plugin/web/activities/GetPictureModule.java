package com.daldevex.harmony.plugin.web.activities;

import com.daldevex.data.operations.bridge.BridgeSettings;
import com.daldevex.harmony.plugin.web.resources.PlainModule;

import java.io.File;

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
        if(cPicture.exists() && cPicture.isFile()){
            return  "file-download:{"+cPicture.getAbsolutePath()+"};";
        }
        // fall back to the local images folder
        File cloudImgPath = new File("images/"+path);
        if(cloudImgPath.exists() && cloudImgPath.isFile()){
            return  "file-download:{"+cloudImgPath.getAbsolutePath()+"};";
        }
        return "";
    }
}
