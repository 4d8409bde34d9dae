/*
 * Imports delegates from a reference the user copies out of a delegate email. The reference is
 * sent to a fixed web endpoint, and the returned text is saved to a temporary .shml file. That
 * file then goes through the same delegate import action used for pushed messages. Cancelling the
 * prompt ends the action. Any failure while fetching, writing or importing is logged and reported
 * as an inaccessible link.
 */
package com.daldevex.salespoint.gui.desktop.inventory.delegate2.actions;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.DelegateIncomingMessage;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleInputField;
import com.daldevex.salespoint.gui.desktop.inventory.delegate2.receiving.ImportOpenHarmony2DelegateFileForProcessingAction;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;

import ha.lang.L;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

public class LoadDelegatesViaEmailURLAction extends HAExtendedUIPluginAction<DelegateIncomingMessage> {

  private GenericInventoryTableModel model;

  public LoadDelegatesViaEmailURLAction(GenericInventoryTableModel model) {
    super(L.say("Import Delegates From Delegate Email...", ""), "email24.png");
    this.model = model;
  }

  @Override
  public void performAction(NiceDialogInteractionManager ops) {

    SimpleInputField inRef = new SimpleInputField();

    inRef.setQuestion(L.say("Provide The Reference Link Sent To Your Via the Delegate Email", ""));
    String details = (String) ops.takeInputBeforeContinue(inRef, 409, 200);
    if (details == null) {
      return;
    }

    try {

      File ff = File.createTempFile(CommonRandomNoUtils.generateKey(12), ".shml");

      try (FileOutputStream fout = new FileOutputStream(ff)) {
        // The whole response is read before the file is written, and a failed fetch throws here
        // into the catch below.
        fout.write(readWebActivity(details).getBytes());
      }

      ImportOpenHarmony2DelegateFileForProcessingAction impAction = new ImportOpenHarmony2DelegateFileForProcessingAction(ff, model);
      impAction.performAction(ops);

    } catch (Exception e) {
      Global.log(this, e);
      ops.notifyBeforeClosing(L.say("Delegate Link is in accessible", ""));
    }

  }

  public String readWebActivity(String appUrl) throws Exception {
    URL url;

    // The reference is URL-encoded and appended as the last path segment, so spaces, slashes or
    // query characters in it stay inside that segment.
    url = new URL("https://delegates.example/m/" + URLEncoder.encode(appUrl, "UTF-8"));

    URLConnection conn = url.openConnection();
    conn.setDoOutput(true);
    conn.setDoInput(true);

    // The reader decodes the response with the platform's default charset.
    try (BufferedReader rd = new BufferedReader(new InputStreamReader(conn.getInputStream()))) {

    String response = "";
    StringBuilder buf = new StringBuilder();
    while ((response = rd.readLine()) != null) {
      buf.append(response).append("\n");
    }

    // Each line gets a newline appended, so the final one is removed: lines "a" and "b" give
    // "a\nb\n", returned as "a\nb". A response of one empty line leaves "\n", length 1, which is
    // kept. An empty response returns "".
    if (buf.length() > 1)
      buf.deleteCharAt(buf.length() - 1);

    return buf.toString();
    }

  }
}
