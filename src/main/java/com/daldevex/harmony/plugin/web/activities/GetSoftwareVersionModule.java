/*
 * Describes the cached update archive for the current version as a semicolon-separated record for
 * update checks, and any request may use it. It reads the same .harmony_updates/<version>.zip file
 * as the update servlet. It reports the version, file name, byte size and MD5 hex digest. Any
 * failure gives a STATUS:FALSE record with version 00000.
 */
package com.daldevex.harmony.plugin.web.activities;

import com.daldevex.data.operations.bridge.BridgeSettings;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.plugin.web.resources.PlainModule;

import java.io.File;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.io.FileUtils;

/**
 * Used in update versioning
 *
 */
public class GetSoftwareVersionModule extends PlainModule {

    @Override
    public boolean isAuthorized(HttpServletRequest request, BridgeSettings settings) {
        return true;
    }

    @Override
    public String getModuleId() {
        return "getVersion";
    }

    @Override
    public String contentType() {
        return "text/plain";
    }

    @Override
    public String executeModule(String moduleTemplate, ServletContext context, HttpServletRequest request, BridgeSettings settings) {
        Long size = 0L;
        try {
            String versionNo = UIContext.get().getLastCachedSoftwareVersion();
            String versionFilename = versionNo + ".zip";
            String userUpdateHome = System.getProperty("user.home") + System.getProperty("file.separator") + ".harmony_updates" + System.getProperty("file.separator");
            File file = new File(userUpdateHome, versionFilename);
            size = file.length();
            // Reading the whole file computes the digest. It also throws when the file is missing,
            // which sends control to the catch.
            byte[] data = FileUtils.readFileToByteArray(file);
            String md5 = DigestUtils.md5Hex(data);
            return "STATUS:TRUE;VN:" + versionNo + ";DF:{http://localhost:8087/sh/update/};FN:" + versionFilename + ";MSG:{Network updates via server};VALUE:" + size + ";MD5:" + md5 + ";";

        } catch (Exception exception) {
            exception.printStackTrace();
            return "STATUS:FALSE;VN:00000;DF:;FN:;MSG:Unable to access download file from the Servers. Please Try Again;";
        }
    }
}
