/*
 * Streams the cached update archive for the current software version to the client, for both GET
 * and POST. processRequest builds the path .harmony_updates/<version>.zip under the user's home
 * folder and reads the file fully into memory. It then copies the bytes to the response with
 * download headers, and a missing file gives a 404. The output stream is opened first and closed
 * in every case by the finally block.
 */
package com.daldevex.harmony.plugin.web;

import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.data.utils.CommonFileUtils;
import com.daldevex.harmony.UIContext;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.FileUtils;

/**
 * Servlet used to read the zipped update file and send it to the client
 *
 */
public class UpdateStreamUploadServlet extends HttpServlet {

    protected void processRequest(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        // This default type is kept only when the file is missing; once the file is found it is
        // replaced by a type derived from the file's path.
        response.setContentType("application/octet-stream");
        ServletOutputStream out = response.getOutputStream();
        try {
            String versionNo = UIContext.get().getLastCachedSoftwareVersion();
            // The name follows the cached version string, so version 2.1 gives 2.1.zip and a null
            // version gives null.zip.
            String versionFilename = versionNo + ".zip";
            String userUpdateHome = System.getProperty("user.home") + System.getProperty("file.separator") + ".harmony_updates" + System.getProperty("file.separator");
            File updateFileData = new File(userUpdateHome, versionFilename);

            if (updateFileData.exists()) {
                // The whole archive is held in memory before any byte is written.
                byte[] dataByte = FileUtils.readFileToByteArray(updateFileData);
                String ctype = CommonFileUtils.getContentTypeNoDot(updateFileData.getAbsolutePath());
                response.setContentType(ctype);
                // The header length comes from the file size on disk, read after the bytes were
                // loaded.
                response.setHeader("Content-Length", "" + updateFileData.length());
                response.setHeader("Date", new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss z").format(CommonDataUtils.getNaijaTimeNow()));
                // Tells browsers to save the body under the version file name instead of showing
                // it.
                response.setHeader("Content-Disposition", "attachment; filename=" + versionFilename);
                ByteArrayInputStream ins = new ByteArrayInputStream(dataByte);
                byte[] buffer = new byte[2048];
                int rd = 0;
                // Copies in 2048-byte chunks until read returns -1 at the end of the array.
                while ((rd = ins.read(buffer)) != -1) {
                    out.write(buffer, 0, rd);
                }
                ins.close();
            } else {
                response.sendError(HttpServletResponse.SC_NOT_FOUND);
            }

        } finally {
            out.close();
        }
    }

    /**
     * Handles the HTTP <code>GET</code> method.
     *
     * @param request servlet request
     * @param response servlet response
     */
    @Override
    protected void doGet(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
        processRequest(request, response);
    }

    /**
     * Handles the HTTP <code>POST</code> method.
     *
     * @param request servlet request
     * @param response servlet response
     */
    @Override
    protected void doPost(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
        processRequest(request, response);
    }

    /**
     * Returns a short description of the servlet.
     *
     * @return a String containing servlet description
     */
    @Override
    public String getServletInfo() {
        return "Short description";
    }
}
