/*
 * Carries a list of CloudCommand objects to and from the cloud sync API. RemoteCommandExecutorPlug
 * reads pr from downloads and fills it through setPr for acknowledgements and status reports.
 * toString renders the packet as pretty-printed JSON with Gson, which the plug writes to its log
 * output.
 */
package com.daldevex.harmony.processplugs.datasync;

import com.daldevex.data.utils.CommonFileUtils;
import com.daldevex.salespoint.entities.CloudCommand;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;

public final class RemoteCommandPacket implements Serializable {

    List<CloudCommand> pr;

    public List<CloudCommand> getPr() {
        return pr;
    }

    public void setPr(List<CloudCommand> pr) {
        this.pr = pr;
    }

    @Override
    public String toString() {
        Gson op = new GsonBuilder()
                .setPrettyPrinting()
                .create();
        return op.toJson(this);
    }

    /**
     * Manual check: reads a JSON file, deserializes it with the same date pattern used for the
     * LocalDateTime parse below, and prints both results.
     */
    public static void main(String[] args) {
        String obj = CommonFileUtils.readStringFile("smaple.json");
        System.out.println(obj);

        // Deserialize it
        Gson gson = new GsonBuilder().setDateFormat("MMM dd, yyyy, hh:mm:ss a").create();
        RemoteCommandPacket stp = gson.fromJson(obj, RemoteCommandPacket.class);

        System.out.println(stp);

        String dateString = "Sep 20, 2022, 11:58:30 PM";

        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("MMM dd, yyyy, hh:mm:ss a");
        LocalDateTime dateTime = LocalDateTime.parse(dateString, formatter);

        System.out.println("Object: " + dateTime);

    }

}
