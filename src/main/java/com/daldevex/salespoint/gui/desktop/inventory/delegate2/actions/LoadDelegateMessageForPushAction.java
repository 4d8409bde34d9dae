/*
 * Turns a stored push message into a delegate file and hands it to the delegate import. The
 * message's details string is decoded into a remote object, and only a Java-object payload whose
 * class id names DelegatePushEnvelope is accepted. The envelope's dump text is written to a
 * temporary .shml file, which the import action then processes using the same dialog manager and
 * inventory model. Any failure while decoding, casting, writing or importing is logged and
 * reported to the user as corrupt delegate information.
 */
package com.daldevex.salespoint.gui.desktop.inventory.delegate2.actions;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.data.utils.hex.ObjectHexUtils;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.DelegateIncomingMessage;
import com.daldevex.salespoint.gui.desktop.inventory.delegate2.DelegatePushEnvelope;
import com.daldevex.salespoint.gui.desktop.inventory.delegate2.receiving.ImportOpenHarmony2DelegateFileForProcessingAction;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.spike.params.RemoteSpikeObject;
import com.daldevex.spike.params.RemoteSpikeObjectType;

import ha.lang.L;

import java.io.File;
import java.io.FileOutputStream;

public class LoadDelegateMessageForPushAction extends HAExtendedUIPluginAction<DelegateIncomingMessage> {

  private DelegateIncomingMessage push;
  private GenericInventoryTableModel model;

  public LoadDelegateMessageForPushAction(GenericInventoryTableModel model, DelegateIncomingMessage push) {
    super(L.say("Load Delegate Message", ""), "");
    this.push = push;
    this.model = model;
  }

  @Override
  public void performAction(NiceDialogInteractionManager ops) {

	  String details = push.getPushDetails();

      try {
      
        RemoteSpikeObject remoteObj = (RemoteSpikeObject) ObjectHexUtils.convertStringToObject(details);

        if (remoteObj != null) {
          RemoteSpikeObjectType remoteType = remoteObj.getObjType();
          // Any other object type, or a Java object of another class, falls through, and the
          // action ends without telling the user.
          switch (remoteType) {
          case JAVA_OBJ: {
            String objectName = remoteObj.getObjectClassId();
            // The class name is compared ignoring case, so a class id that differs from the
            // envelope's name only in letter case is still cast and accepted.
            if (objectName.equalsIgnoreCase(DelegatePushEnvelope.class.getName())) {

              DelegatePushEnvelope env = (DelegatePushEnvelope) remoteObj.getObjectMessage();

              String dump = env.getDelegateDump();
              
              
              Global.log(this, "Dump: " + dump);

              // File.createTempFile needs a prefix of at least three characters, and the
              // twelve-character random key meets that.
              File ff = File.createTempFile(CommonRandomNoUtils.generateKey(12), ".shml");

              FileOutputStream fout = new FileOutputStream(ff);
              // getBytes uses the platform's default charset, so the bytes written depend on the
              // machine's encoding.
              fout.write(dump.getBytes());
              fout.close();

              ImportOpenHarmony2DelegateFileForProcessingAction impAction = new ImportOpenHarmony2DelegateFileForProcessingAction(ff, model);
              impAction.performAction(ops);

            }

          }

          }
        }

      } catch (Exception e) {
        Global.log(this, e);
        ops.notifyBeforeClosing(L.say("Delegate Information is Corrupt. Please Request Originating Store To Resend Information", ""));
      }
    
  }

}
