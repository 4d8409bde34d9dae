/*
 * Gathers the application's Swing interactions behind one panel class: alerts, yes/no questions,
 * credential prompts, input forms, data viewers, file choosers, file saving and loading, and
 * progress displays. The usual pattern wraps a component in a ModalWindowDialogUI parented to
 * getFatherFrame(), links the component back through setParentUI, and shows it. For input forms,
 * the pattern then reads cancelAction() and inputAfterSubmit() once setVisible returns. Static
 * helpers build a fresh instance on each call, so they use the default "Main" frame and the
 * default title. State shared across instances lives in the static currentTopFrame, which
 * overrides each instance's own frame once set, and in one static progress dialog. Per instance,
 * the wait dialog in mui and the embedded background-process panel are closed by complete(), which
 * the closing notifications call after their dialog returns.
 */
package com.daldevex.harmony.actions.dialogs;

import com.daldevex.activity.plug.SpikeActivityPlug;
import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.OperationProgressMessageNotifier;
import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.data.utils.hex.ObjectHexUtils;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPanelManager;
import com.daldevex.harmony.UIPropagationMode;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.dialogs.AsyncDataCapturingComponent;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.dialogs.DataViewingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.plugin.HABackgroundProcessPanel;
import com.daldevex.harmony.plugin.ProcessWaitPanel;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.resources.images.InLoader;
import com.daldevex.harmony.resources.images.InWriter;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.AutoCompleteListDialog;
import com.daldevex.salespoint.gui.desktop.components.inputs.CloudSimpleUserLoginPanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.CloudStoreAccessUserLoginPanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.DateRangeInputSelectionForm;
import com.daldevex.salespoint.gui.desktop.components.inputs.QuickAuthUserLoginPanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleFileChooserInputPanel;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleInputField;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleUserLoginPanel;
import com.daldevex.salespoint.gui.desktop.util.WindowUtils;
import com.daldevex.salespoint.operations.login.OpenShopOperation;

import ha.lang.L;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingWorker;
import javax.swing.filechooser.FileFilter;

public class NiceDialogInteractionManager<T> extends Theme_F9F9F9_HarmonyPanel implements OperationProgressMessageNotifier {

    /**
     * Frame this instance parents its dialogs to while currentTopFrame is null; getFatherFrame
     * fills it from the "Main" default frame whenever it is still null.
     */
    private JFrame fatherFrame;
    /**
     * Last text handed to putMessage. putLongRunningMessage passes it to the wait panel, so
     * putMessage must be called first for the wait dialog to show any text.
     */
    private String message;
    /**
     * Shared by every instance: once non-null, getFatherFrame returns it in place of the
     * instance's own frame. The take-input and view methods assign it from getFatherFrame(), which
     * already returns it once it is set, so within this class the first frame stored stays in
     * place.
     */
    public static JFrame currentTopFrame;
    /**
     * Wait dialog opened by putLongRunningMessage; complete() hides it, so one instance can end
     * the wait display it started.
     */
    private ModalWindowDialogUI mui;
    /**
     * Wait panel that putMessage updates and putLongRunningMessage shows, so progress text sent
     * through the notifier methods lands in the visible wait dialog.
     */
    private ProcessWaitPanel process;
    /**
     * Title given to most dialogs this instance opens; it defaults to "Store Harmony" and can be
     * changed through setEventWindowTitle before a dialog is shown.
     */
    private String eventWindowTitle;

    /**
     * Builds the embedded background-process layout first, because complete() and runProcess rely
     * on hABackgroundProcessPanel1 being non-null. It then creates the wait panel and takes the
     * parent from the "Main" default frame.
     */
    public NiceDialogInteractionManager() {
        initComponents();
        process = new ProcessWaitPanel();
        eventWindowTitle = "Store Harmony";
        fatherFrame = UIContext.get().getDefFrame("Main");
    }

    public NiceDialogInteractionManager(JFrame fatherFrame) {
        initComponents();
        process = new ProcessWaitPanel();
        eventWindowTitle = "Store Harmony";
        // With a null argument the field stays unset, and getFatherFrame looks up the "Main"
        // default frame when a dialog first needs a parent.
        if (fatherFrame == null) {
            fatherFrame = UIContext.get().getDefFrame("Main");
        } else {
            this.fatherFrame = fatherFrame;
        }
    }

    /**
     * Stores the text and forwards it to the wait panel, so an already visible wait dialog from
     * putLongRunningMessage shows the new text.
     */
    public void putMessage(String message) {
        this.message = message;
        if (process != null) {
            process.setMessage(message);
        }
    }

    /**
     * Uses a fresh default manager rather than this instance, so this instance's frame and title
     * do not apply; the 400 by 400 dialog is modal and the result is null when the user cancels.
     */
    public DateDimension askForDateRange() {
        DateRangeInputSelectionForm select = new DateRangeInputSelectionForm();
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        return (DateDimension) ops.takeInputBeforeContinue(select, 400, 400);
    }

    /**
     * Same as the plain form, but first sets q as the question the date form displays.
     */
    public DateDimension askForDateRange(String q) {
        DateRangeInputSelectionForm select = new DateRangeInputSelectionForm();
        select.setQuestion(q);
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        return (DateDimension) ops.takeInputBeforeContinue(select, 400, 400);
    }

    /**
     * Chooses the parent in a fixed order: the shared currentTopFrame, then this instance's frame,
     * then the "Main" default frame, which is fetched once and then kept in the field.
     */
    public JFrame getFatherFrame() {
        if (currentTopFrame != null) {
            return currentTopFrame;
        }
        if (fatherFrame == null) {
            fatherFrame = UIContext.get().getDefFrame("Main");
        }
        return fatherFrame;
    }

    public void setFatherFrame(JFrame fatherFrame) {
        this.fatherFrame = fatherFrame;
    }

    /**
     * Progress form of the notifier callback: the work counts travel with the text to the wait
     * panel, and how they are drawn is up to ProcessWaitPanel.
     */
    @Override
    public void putMessage(String message, int maxWork, int presWork) {
        this.message = message;
        if (process != null) {
            process.setMessage(message, maxWork, presWork);
        }
    }

    /**
     * Opens the shared wait panel in a 303 by 90 dialog that is not modal, not resizable and
     * undecorated, and stores it in mui so complete() can hide it. It then hands the runnable and
     * the last stored message to the wait panel; how and where the runnable runs is decided by
     * ProcessWaitPanel.
     */
    public void putLongRunningMessage(Runnable longrun) {
        mui = viewDataBeforeContinue(process, 303, 90, false, false, true);
        process.runProcess(message, longrun);
    }

    /**
     * Reuses the embedded background-process panel: sets its header, registers the activity plug
     * and labels its back button "Hide...". It then shows the panel in a resizable 400 by 300
     * dialog that is not modal, so the caller continues while the activity runs.
     */
    public void runProcess(String message, SpikeActivityPlug runProcess) {
        hABackgroundProcessPanel1.setHeaderText(message);
        hABackgroundProcessPanel1.addProcessPlug(runProcess);
        hABackgroundProcessPanel1.setBackButtonText(L.say("Hide...", new String[]{""}));
        ModalWindowDialogUI dialog = null;
        dialog = new ModalWindowDialogUI(getFatherFrame(), hABackgroundProcessPanel1, 400, 300, false);
        hABackgroundProcessPanel1.setParentUI(dialog);
        dialog.setResizable(true);
        dialog.setVisible(true);
        WindowUtils.positionAtFrameCentre(getFatherFrame(), dialog);
    }

    /**
     * Asks for credentials and returns true only when OpenShopOperation yields a key whose role is
     * KeyType.ADMIN_KEY. Cancelling the dialog, empty credentials and a failed login all give
     * false.
     */
    public static boolean verifyAdmin(String eventDetails) {
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        SimpleUserLoginPanel loginWin = SimpleUserLoginPanel.get();
        loginWin.setMessageAboutAction(eventDetails);
        loginWin.updateQuestion(L.say("Please Authenticate to: #1", new String[]{eventDetails}), null);
        Map<String, String> creds;
        // The login dialog is 40 pixels wider when UIContext reports fewer than 7 days left on the
        // subscription.
        if(UIContext.get().getDaysRemainToSubscription() < 7){
            creds = (Map) ops.takeInputBeforeContinue(loginWin, 450, 400);
        }else{
            creds = (Map) ops.takeInputBeforeContinue(loginWin, 410, 400);
        }
        if (creds != null) {
            String username = creds.get("username");
            String password = creds.get("password");
            // Only a missing field, or both fields empty, stops the check here. For example,
            // username "u1" with an empty password still goes on to OpenShopOperation.
            if (username == null || password == null || (username.equalsIgnoreCase("") && password.equalsIgnoreCase(""))) {
                return false;
            }
            UserKeys key;
            // operate() performs the login and returns the user's key; a null key falls through to
            // the final return false.
            key = new OpenShopOperation(username, password).operate();
            if (key != null && key.getRoleName() == KeyType.ADMIN_KEY) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the entered credentials as one "username:password" string without checking them
     * against any service. The result is null on cancel, on a missing field, or when both fields
     * are empty.
     */
    public static String getCloudAuthToken(String eventDetails){
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        SimpleUserLoginPanel loginWin = SimpleUserLoginPanel.get();
        loginWin.setMessageAboutAction(eventDetails);
        loginWin.updateQuestion(L.say("Please provide Cloud Authentication details: #1", new String[]{eventDetails}), null);
        Map<String, String> creds;
        creds = (Map) ops.takeInputBeforeContinue(loginWin, 400, 330);
        if (creds != null) {
            String username = creds.get("username");
            String password = creds.get("password");
            if (username == null || password == null || (username.equalsIgnoreCase("") && password.equalsIgnoreCase(""))) {
                return null;
            }
            // For example, username "u1" and password "p1" give "u1:p1". Neither part is escaped,
            // so a colon inside the username cannot be told apart afterwards.
            return username + ":" + password;
        }
        return null;
    }

    /**
     * Same result as the single-argument form, but it uses the cloud login panel and the caller's
     * manager, so that manager's frame and title apply.
     */
    public static String getCloudAuthToken(NiceDialogInteractionManager ops, String eventDetails){
        CloudSimpleUserLoginPanel loginWin = CloudSimpleUserLoginPanel.get();
        loginWin.setMessageAboutAction(eventDetails);
        loginWin.updateQuestion(L.say("Please provide Cloud Authentication details: #1", new String[]{eventDetails}), null);
        Map<String, String> creds;
        creds = (Map) ops.takeInputBeforeContinue(loginWin, 400, 330);
        if (creds != null) {
            String username = creds.get("username");
            String password = creds.get("password");
            if (username == null || password == null || (username.equalsIgnoreCase("") && password.equalsIgnoreCase(""))) {
                return null;
            }
            return username + ":" + password;
        }
        return null;
    }

    /**
     * Returns the raw map from the store login panel, which is null when the dialog is cancelled.
     * Unlike the other credential methods, it does not check for empty or missing fields.
     */
    public static Map<String, String> getCloudAuthTokenForCloudStore(NiceDialogInteractionManager ops, String eventDetails){
        CloudStoreAccessUserLoginPanel loginWin = CloudStoreAccessUserLoginPanel.get();
        loginWin.setMessageAboutAction(eventDetails);
        
        loginWin.updateQuestion(L.say("Please provide Store Authentication details: #1", new String[]{eventDetails}), null);
        Map<String, String> creds;
        creds = (Map) ops.takeInputBeforeContinue(loginWin, 400, 330);
        return creds;
    }

    /**
     * Like verifyAdmin, but uses the quick-auth panel restricted to administrators, in a fixed 400
     * by 330 dialog.
     */
    public static boolean verifyAdminQuick(String eventDetails) {
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        QuickAuthUserLoginPanel loginWin = QuickAuthUserLoginPanel.get();
        loginWin.setAdminOnly();
        loginWin.setMessageAboutAction(eventDetails);
        loginWin.updateQuestion(L.say("Please Authenticate to: #1", new String[]{eventDetails}), null);
        Map<String, String> creds;
        creds = (Map) ops.takeInputBeforeContinue(loginWin, 400, 330);
        if (creds != null) {
            String username = creds.get("username");
            String password = creds.get("password");
            if (username == null || password == null || (username.equalsIgnoreCase("") && password.equalsIgnoreCase(""))) {
                return false;
            }
            UserKeys key = new OpenShopOperation(username, password).operate();
            if (key != null && key.getRoleName() == KeyType.ADMIN_KEY) {
                return true;
            }
        }
        return false;
    }

    public boolean authenticateWithCloud() {
        return false;
    }

    /**
     * role fills the login panel's list, and the login passes only when its key holds role or is
     * an admin.
     */
    public static boolean verifyRole(String eventDetails, String role) {
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        QuickAuthUserLoginPanel loginWin = QuickAuthUserLoginPanel.get();
        loginWin.setRoles(role);
        loginWin.setMessageAboutAction(eventDetails);
        loginWin.updateQuestion(L.say("Please Authenticate to: #1", new String[]{eventDetails}), null);
        Map<String, String> creds;
        creds = (Map) ops.takeInputBeforeContinue(loginWin, 333, 280);
        if (creds != null) {
            String username = creds.get("username");
            String password = creds.get("password");
            if (username == null || password == null || (username.equalsIgnoreCase("") && password.equalsIgnoreCase(""))) {
                return false;
            }
            UserKeys key = new OpenShopOperation(username, password).operate();
            if (key != null && UIContext.get().hasRole(key, role)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The authenticate methods below add nothing of their own: each forwards to the UIContext
     * singleton, which owns the prompt and the role rules.
     */
    public boolean authenticateBeforeContinue(String eventDetails, String[] rolekeys) {
        return UIContext.get().authenticateBeforeContinue(eventDetails, rolekeys);
    }

    public UIContext.AuthOperation authenticateRecBeforeContinue(String eventDetails, String[] rolekeys) {
        return UIContext.get().authenticateRecBeforeContinue(eventDetails, rolekeys);
    }

    public UIContext.AuthOperation quickAuthenticateRecUserBeforeContinue(String eventDetails, String rolekeys,
            UserKeys userkey) {
        return UIContext.get().quickAuthenticateRecUserBeforeContinue(eventDetails, rolekeys, userkey);
    }

    public boolean authenticateBeforeContinue(String eventDetails, String[] rolekeys, boolean allroles) {
        return UIContext.get().authenticateBeforeContinue(eventDetails, rolekeys, allroles);
    }

    public boolean authenticateUserBeforeContinue(String eventDetails, UserKeys rolekeys) {
        return UIContext.get().authenticateUserBeforeContinue(eventDetails, rolekeys);
    }

    public boolean quickAuthenticateUserBeforeContinue(String eventDetails, String rolekeys, UserKeys userkey) {
        return UIContext.get().quickAuthenticateUserBeforeContinue(eventDetails, rolekeys, userkey);
    }

    /**
     * Authenticates against one role, then shows the form in a decorated dialog with the given
     * modality. A null result does not tell a failed login apart from a cancelled form.
     */
    public T authenticateBeforeInputContinue(String eventDetails, String rolekeys, DataCapturingComponent<T> warn, int w, int h, boolean mod) {
        boolean good = authenticateBeforeContinue(eventDetails, new String[]{rolekeys});
        if (good) {
            return takeInputBeforeContinue(warn, w, h, mod, false);
        }
        return null;
    }

    /**
     * Authenticates against one role, then shows the view in a modal dialog with this instance's
     * title.
     */
    public ModalWindowDialogUI authenticateBeforeViewContinue(String eventDetails, String rolekeys, DataViewingComponent view, int w, int h) {
        boolean good = authenticateBeforeContinue(eventDetails, new String[]{rolekeys});
        if (good) {
            ModalWindowDialogUI dialog = null;
            try {
                // A panel that is already displayable is already in a window, so nothing new is
                // opened for it.
                if (view.formPanel().getThisPanel().isDisplayable()) {
                    return null;
                }
                dialog = new ModalWindowDialogUI(getFatherFrame(), view, w, h, true);
                dialog.setTitle(eventWindowTitle);
                view.setParentUI(dialog);
                dialog.setVisible(true);
                dialog.setResizable(false);
                WindowUtils.positionAtFrameCentre(getFatherFrame(), dialog);
            } finally {
                if (dialog != null) {
                    dialog.dispose();
                }
                dialog = null;
            }
            return dialog;
        }

        return null;
    }

    /**
     * Blocking information alert on a fresh manager, so it uses the default frame and title.
     */
    public static void alertInfo(String info) {
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        ops.notifyBeforeClosing(info);
    }

    /**
     * With block false the alert is shown without modality, and the call returns while it is still
     * on screen.
     */
    public static void alertInfo(String info, boolean block) {
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        if (block) {
            ops.notifyBeforeClosing(info);
        } else {
            ops.notifyBeforeClosingDontBlock(info);
        }
    }

    /**
     * The stored flag is set only after the alert returns; if any step throws, the exception is
     * logged and the flag stays unset, so the alert can show again the same day. A message that
     * differs by even one character counts as a separate message.
     */
    public static void alertInfoOnceADay(final String info) {
        try {
            // One stored flag per message and calendar day
            String infoley = ObjectHexUtils.stringHashSHA256(info + "-" + CommonDateUtils.formatDateTo(new Date(), "yyyyMMdd"));
            Boolean kedyed = HADataBinder.getBool(infoley, false);
            if (!kedyed) {
                NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
                ops.notifyBeforeClosing(info);
                HADataBinder.set(infoley, true);
            }
        } catch (Exception ex) {
            Logger.getLogger(NiceDialogInteractionManager.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * The key uses the 24-hour clock hour, so the limit is once per message per clock hour. Two
     * calls a few minutes apart across the turn of an hour can therefore both show.
     */
    public static void alertInfoOnceAnHour(final String info) {
        try {
            // One stored flag per message and hour
            String infoley = ObjectHexUtils.stringHashSHA256(info + "-" + CommonDateUtils.formatDateTo(new Date(), "yyyyMMddHH"));
            Boolean kedyed = HADataBinder.getBool(infoley, false);
            if (!kedyed) {
                NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
                ops.notifyBeforeClosing(info);
                HADataBinder.set(infoley, true);
            }
        } catch (Exception ex) {
            Logger.getLogger(NiceDialogInteractionManager.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Parents the alert to the given window instead of the frame from getFatherFrame.
     */
    public static void alertInfo(Window parent, String info) {
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        ops.notifyBeforeClosing(parent, info);
    }

    /**
     * Error-styled blocking alert in a 420 by 350 dialog on the default frame.
     */
    public static void errorAlertInfo(String info) {
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        ops.notifyErrorBeforeClosing(info);
    }

    /**
     * Uses the given frame as parent; when f is null, the constructor leaves the choice to
     * getFatherFrame.
     */
    public static void errorAlertInfo(JFrame f, String info) {
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager(f);
        ops.notifyErrorBeforeClosing(info);
    }

    public static void alertInfo(JFrame f, String info) {
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager(f);
        ops.notifyBeforeClosing(info);
    }

    /**
     * The text is wrapped in html tags here, so askBeforeContinue sees it as HTML and does not add
     * its own paragraph wrapper. The result is whatever the asking panel reports as approval.
     */
    public static boolean askQuestion(String info) {
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        return ops.askBeforeContinue("<html>" + info + "</html>");
    }

    /**
     * Same as askQuestion, but with custom labels for the two buttons.
     */
    public static boolean askQuestion(String info, String yes, String no) {
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        return ops.askBeforeContinue("<html>" + info + "</html>", yes, no);
    }

    /**
     * Single-field text prompt in a modal 400 by 400 dialog; the value is whatever
     * SimpleInputField submits, or null on cancel.
     */
    public static Object takeInput(String question) {
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        SimpleInputField sinf = new SimpleInputField();
        sinf.setQuestion("<html>" + question + "</html>");
        return ops.takeInputBeforeContinue(sinf, 400, 400);
    }

    /**
     * getBytes() uses the platform default charset, so the bytes written for non-ASCII text depend
     * on the machine.
     */
    public boolean saveData(String data) {
        return saveData(data.getBytes());
    }

    public boolean saveData(String data, String ext) {
        return saveData(data.getBytes(), ext);
    }

    /**
     * Encrypts the text through InWriter in E_IN mode and saves the result through the chooser
     * with the ".shbml" default extension. outData reads such a file back.
     */
    public boolean inData(String data) {
        InWriter din = new InWriter(InLoader.DATA, InWriter.OpMode.E_IN);
        din.setNormalString(data);
        boolean ok = saveData(din.getEncryptedString());
        return ok;
    }

    /**
     * Reverse of inData: reads the file's bytes and decrypts them through InWriter in D_IN mode. A
     * null file, a read error or a decryption error gives null, and failures are logged.
     */
    public String outData(File dataFile) {
        try {
            if (dataFile == null) {
                return null;
            }
            FileInputStream fin = new FileInputStream(dataFile);
            byte[] dataByte = new byte[fin.available()];
            fin.read(dataByte);
            fin.close();
            InWriter din = new InWriter(InLoader.DATA, InWriter.OpMode.D_IN);
            din.setEncryptedString(dataByte);
            return din.getNormalString();
        } catch (Exception ex) {
            Global.log(this, ex);
            return null;
        }
    }

    /**
     * Reads the file as text in the platform default charset; a null file or any exception gives
     * null after logging.
     */
    public String readData(File dataFile) {
        try {
            if (dataFile == null) {
                return null;
            }
            FileInputStream fin = new FileInputStream(dataFile);
            byte[] dataByte = new byte[fin.available()];
            fin.read(dataByte);
            fin.close();
            return new String(dataByte);
        } catch (Exception ex) {
            Global.log(this, ex);
            return null;
        }
    }

    /**
     * Default extension for files saved without one; inData and the text overloads all end here.
     */
    public boolean saveData(byte[] data) {
        return saveData(data, ".shbml");
    }

    /**
     * Returns a temporary file when the chooser is not approved, an existing selected file as it
     * is, or the selected path with ext appended.
     */
    public File askForFilename(String ext) {
        //Get location
        File outFile = null;
        try {
            // Fallback result: createTempFile makes an empty file in the system temp directory,
            // which is returned when the chooser is closed without approving. If creation fails,
            // the result stays null.
            outFile = File.createTempFile("harmony_" + CommonRandomNoUtils.getRandomUUID(), ext);
        } catch (IOException ex) {
        }

        // The chooser opens at the filesystem root and is parented to the "Main" frame, not to
        // this instance's frame.
        JFileChooser saveDialog = new JFileChooser("/");
        saveDialog.setDialogType(JFileChooser.SAVE_DIALOG);
        saveDialog.setDialogTitle("Please select a location to write file to...");
        saveDialog.setApproveButtonText("Export To SpreadSheet");
        int responsenum = saveDialog.showSaveDialog(UIContext.get().getDefFrame("Main"));
        switch (responsenum) {
            case JFileChooser.APPROVE_OPTION:
                outFile = saveDialog.getSelectedFile();
                if (outFile.exists()) {
                    return outFile;
                }
                // For a new name, ext is always appended: "report" becomes "report.xls", and
                // "report.xls" becomes "report.xls.xls". The renameTo result is ignored; for a name
                // that does not exist yet, there is nothing to rename.
                File outfileext = new File(outFile.getAbsolutePath() + ext);
                outFile.renameTo(outfileext);
                return outfileext;
        }
        // Reached when the chooser is not approved: the temporary file, or null if it could not be
        // created.
        return outFile;
    }

    /**
     * Returns null when the chooser is cancelled; otherwise an existing selected file as it is, or
     * the selected path with ext appended.
     */
    public File askForFilenameWithNull(String ext) {
        //Get location
        File outFile = null;

        JFileChooser saveDialog = new JFileChooser("/");
        saveDialog.setDialogType(JFileChooser.SAVE_DIALOG);
        saveDialog.setDialogTitle("Please select a location to write file to...");
        saveDialog.setApproveButtonText("Export To SpreadSheet");
        int responsenum = saveDialog.showSaveDialog(UIContext.get().getDefFrame("Main"));
        switch (responsenum) {
            case JFileChooser.APPROVE_OPTION:
                outFile = saveDialog.getSelectedFile();
                if (outFile.exists()) {
                    return outFile;
                }
                File outfileext = new File(outFile.getAbsolutePath() + ext);
                outFile.renameTo(outfileext);
                return outfileext;
        }
        return outFile;
    }

    /**
     * info becomes the approve button's text; saveData(byte[], String) passes "Save Data".
     */
    public File askForFilenameWithNull(String ext, String info) {
        //Get location
        File outFile = null;

        JFileChooser saveDialog = new JFileChooser("/");
        saveDialog.setDialogType(JFileChooser.SAVE_DIALOG);
        saveDialog.setDialogTitle("Please select a location to write file to...");
        saveDialog.setApproveButtonText(info);
        int responsenum = saveDialog.showSaveDialog(UIContext.get().getDefFrame("Main"));
        switch (responsenum) {
            case JFileChooser.APPROVE_OPTION:
                outFile = saveDialog.getSelectedFile();
                if (outFile.exists()) {
                    return outFile;
                }
                File outfileext = new File(outFile.getAbsolutePath() + ext);
                outFile.renameTo(outfileext);
                return outfileext;
        }
        return outFile;
    }

    /**
     * Writes data to finput, asking before it replaces an existing file. A null file prints a
     * console line and gives false; a write error is logged and gives false. Unlike
     * saveData(byte[], String), success shows no notification.
     */
    public boolean saveData(File finput, byte[] data, String ext) {
        FileOutputStream fout = null;
        try {
            if (finput != null) {

                if (finput.exists()) {
                    //Ask if it is cool to overwrite?
                    Boolean ok = askBeforeContinue(L.say("The Selected File Exists, Are You Sure You Want To Overwrite It?", new String[]{""}),
                            L.say("Yes", new String[]{""}),
                            L.say("No", new String[]{""}));

                    // Declining the overwrite starts a new save through saveData(byte[]), which
                    // opens the chooser again with the ".shbml" extension; its result becomes this
                    // call's result.
                    if (!ok) {
                        return saveData(data);
                    }
                }

                // The stream is closed in the finally block on every path, including after a
                // failed write.
                fout = new FileOutputStream(finput);
                fout.write(data);
                fout.flush();
                return true;
            } else {
                System.out.println("There was a problem...");
                return false;
            }
        } catch (Exception ex) {
            Global.log(this, ex);
            return false;
        } finally {
            if (fout != null) {
                try {
                    fout.close();
                } catch (IOException ex) {
                    Global.log(this, ex);
                }
            }
        }
    }

    /**
     * This is a Generic Filter
     */
    public static class GenenralFilter extends FileFilter {

        /**
         * Suffix a file name must end with to be listed; it is matched as given, so it normally
         * includes the dot.
         */
        private String ext;

        /**
         * Text the chooser shows for this filter in its file-type list.
         */
        private String extTitle;

        /* Public Constructor. Takes the extension and the list title as
         *  parameters */
        public GenenralFilter(String ext,String extTitle){

            // Set the Variables

            this.ext=ext;

            this.extTitle=extTitle;

        }

        /**
         * The match is case-sensitive and needs no dot: with ext ".csv", "a.csv" and any directory
         * are accepted, while "a.CSV" is not. With ext "csv", "datacsv" is accepted too.
         */
        @Override

        public boolean accept(File f) {

            // Return true if this is a Directory
            // (Else files won't be visible in the dialog)
            return(f.isDirectory() || f.getName().endsWith(ext));
        }

        @Override

        public String getDescription()
        {
            // Return this files description
            return extTitle;
        }

    }

    /**
     * Builds a GenenralFilter from the suffix and its title; the result is null when the chooser
     * is cancelled.
     */
    public File openFileNative(String ext, String extTitle) {
        return openFileNative(new GenenralFilter(ext, extTitle));
    }

    public File openFileNative(FileFilter ff) {
        // Create a File Chooser
        JFileChooser chooser = new JFileChooser();

        // Set File Filter
        chooser.setFileFilter(ff);

        // The chooser is parented to this panel rather than to the main frame, unlike the save
        // dialogs above.
        int returnVal = chooser.showOpenDialog(this);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            return chooser.getSelectedFile();
        }
        return null;
    }

    /**
     * Returns the selected file exactly as chosen: no extension is appended and no overwrite
     * question is asked, unlike askForFilename and saveData.
     */
    public File saveFileNative(FileFilter ff) {
        // Create a File Chooser
        JFileChooser chooser = new JFileChooser();

        // Set File Filter
        chooser.setFileFilter(ff);

        int returnVal = chooser.showSaveDialog(this);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            return chooser.getSelectedFile();
        }
        return null;
    }

    /**
     * Asks for a location, confirms any overwrite, writes the bytes and then shows a blocking
     * "Data saved" notice. Cancelling the chooser prints a console line and returns false; write
     * errors are logged and return false.
     */
    public boolean saveData(byte[] data, String ext) {
        FileOutputStream fout = null;
        try {
            File finput = askForFilenameWithNull(ext, "Save Data");
            if (finput != null) {
                if (finput.exists()) {
                    //Ask if it is cool to overwrite?
                    Boolean ok = askBeforeContinue(L.say("The Selected File Exists, Are You Sure You Want To Overwrite It?", new String[]{""}),
                            L.say("Yes", new String[]{""}),
                            L.say("No", new String[]{""}));

                    if (!ok) {
                        return saveData(data);
                    }
                }

                fout = new FileOutputStream(finput);
                fout.write(data);
                fout.flush();
                notifyBeforeClosing("Data saved");
                return true;
            } else {
                System.out.println("There was a problem...");
                return false;
            }
        } catch (Exception ex) {
            Global.log(this, ex);
            return false;
        } finally {
            if (fout != null) {
                try {
                    fout.close();
                } catch (IOException ex) {
                    Global.log(this, ex);
                }
            }
        }
    }

    /**
     * Opens the native chooser with the filter titled "Open File"; the result is null on cancel.
     */
    public File openFile(String ext) {
        return openFileNative(new GenenralFilter(ext, "Open File"));
    }

    /**
     * Uses the application's own file-picking panel in a modal 710 by 600 dialog instead of
     * JFileChooser; the result is null on cancel.
     */
    public static File openFileExt(String ext) {
        SimpleFileChooserInputPanel.FileChooserMode m = SimpleFileChooserInputPanel.FileChooserMode.PICK_FILE_FOR_OPENING;
        SimpleFileChooserInputPanel fileChooser = SimpleFileChooserInputPanel.loadEventsPanel(m, ext);
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        return (File) ops.takeInputBeforeContinue(fileChooser, 710, 600);
    }

    /**
     * Goes through saveData(String), so the same charset and default ".shbml" extension apply.
     */
    public boolean saveData(StringBuilder data) {
        return saveData(data.toString());
    }

    /**
     * Shows the warning and returns the panel's approval flag, which is read after setVisible
     * returns.
     */
    public boolean warnBeforeContinue(String message) {
        WarningMessageUI warn = new WarningMessageUI();
        ModalWindowDialogUI dialog = new ModalWindowDialogUI(getFatherFrame(), warn, 420, 230);
        warn.setParentUI(dialog);
        // Text already starting with "<html>" is used as is; anything else is wrapped in html and
        // paragraph tags, so the label renders it as HTML and can wrap long lines.
        if (message.startsWith("<html>")) {
            warn.getWarningLabel().setText(message);
        } else {
            warn.getWarningLabel().setText("<html><p>" + message + "</p></html>");
        }
        dialog.setVisible(true);
        WindowUtils.positionAtFrameCentre(getFatherFrame(), dialog);
        return warn.isApproved();
    }

    public String getEventWindowTitle() {
        return eventWindowTitle;
    }

    public void setEventWindowTitle(String eventWindowTitle) {
        this.eventWindowTitle = eventWindowTitle;
    }

    /**
     * Two-button question in a fixed 420 by 220 dialog with this instance's title; the answer is
     * the panel's approval flag.
     */
    public Boolean askBeforeContinue(String message) {
        AskingMessageUI warn = new AskingMessageUI();
        ModalWindowDialogUI dialog = new ModalWindowDialogUI(getFatherFrame(), warn, 420, 220);
        dialog.setTitle(eventWindowTitle);
        warn.setParentUI(dialog);
        if (message.startsWith("<html>")) {
            warn.getWarningLabel().setText(message);
        } else {
            warn.getWarningLabel().setText("<html><p>" + message + "</p></html>");
        }
        dialog.setVisible(true);
        WindowUtils.positionAtFrameCentre(getFatherFrame(), dialog);
        return warn.isApproved();
    }

    /**
     * The dialog is sized from the panel's preferred size: a panel preferring 300 by 120 gives a
     * 350 by 200 dialog. Plain text is wrapped in html tags without a paragraph.
     */
    public Boolean askBeforeContinue(String message, String choice1, String choice2) {
        AskingMessageUI warn = new AskingMessageUI(choice1, choice2);
        ModalWindowDialogUI dialog = new ModalWindowDialogUI(getFatherFrame(), warn, warn.getPreferredSize().width + 50,
        warn.getPreferredSize().height + 80);
        dialog.setTitle(eventWindowTitle);
        warn.setParentUI(dialog);
        if (message.startsWith("<html>")) {
            warn.getWarningLabel().setText(message);
        } else {
            warn.getWarningLabel().setText("<html>" + message + "</html>");
        }
        dialog.setVisible(true);
        WindowUtils.positionAtFrameCentre(getFatherFrame(), dialog);
        return warn.isApproved();
    }

    /**
     * Same as the three-argument form, but the caller fixes the dialog size.
     */
    public Boolean askBeforeContinue(String message, String choice1, String choice2, int w, int h) {
        AskingMessageUI warn = new AskingMessageUI(choice1, choice2);
        ModalWindowDialogUI dialog = new ModalWindowDialogUI(getFatherFrame(), warn, w, h);
        dialog.setTitle(eventWindowTitle);
        warn.setParentUI(dialog);
        if (message.startsWith("<html>")) {
            warn.getWarningLabel().setText(message);
        } else {
            warn.getWarningLabel().setText("<html>" + message + "</html>");
        }
        dialog.setVisible(true);
        WindowUtils.positionAtFrameCentre(getFatherFrame(), dialog);
        return warn.isApproved();
    }

    /**
     * Keeps the panel's preferred width, adds 50 to its height, and sets the dialog always on top
     * before showing it.
     */
    public Boolean askBeforeContinueTop(String message, String choice1, String choice2) {
        AskingMessageUI warn = new AskingMessageUI(choice1, choice2);
        ModalWindowDialogUI dialog = new ModalWindowDialogUI(getFatherFrame(), warn, warn.getPreferredSize().width,
        warn.getPreferredSize().height + 50);
        dialog.setTitle(eventWindowTitle);
        warn.setParentUI(dialog);
        if (message.startsWith("<html>")) {
            warn.getWarningLabel().setText(message);
        } else {
            warn.getWarningLabel().setText("<html>" + message + "</html>");
        }
        dialog.setAlwaysOnTop(true);
        dialog.setVisible(true);
        WindowUtils.positionAtFrameCentre(getFatherFrame(), dialog);
        return warn.isApproved();
    }

    /**
     * Shows the question together with a table built from the given model; the dialog adds 100 to
     * the preferred width and 50 to the preferred height.
     */
    public Boolean askWithTableBeforeContinue(String message, String choice1, String choice2, ContextTableModel model) {
        AskingMessageWithTableUI warn = new AskingMessageWithTableUI(choice1, choice2, model);
        ModalWindowDialogUI dialog = new ModalWindowDialogUI(getFatherFrame(), warn,
                warn.getPreferredSize().width + 100, warn.getPreferredSize().height + 50);
        dialog.setTitle(eventWindowTitle);
        warn.setParentUI(dialog);
        if (message.startsWith("<html>")) {
            warn.getWarningLabel().setText(message);
        } else {
            warn.getWarningLabel().setText("<html>" + message + "</html>");
        }
        dialog.setVisible(true);
        WindowUtils.positionAtFrameCentre(getFatherFrame(), dialog);
        return warn.isApproved();
    }

    /**
     * This method asks for and awaits user input from the provided message
     * panel on the top on the <b>message</b> system.
     */
    public Boolean askBeforeContinue(String message, String choice1, String choice2, int heightDisplace) {
        // For example, a panel preferring 320 by 140 with heightDisplace 60 gets a 320 by 200
        // dialog.
        AskingMessageUI warn = new AskingMessageUI(choice1, choice2);
        ModalWindowDialogUI dialog = new ModalWindowDialogUI(getFatherFrame(), warn, warn.getPreferredSize().width,
                warn.getPreferredSize().height + heightDisplace);
        dialog.setTitle(eventWindowTitle);
        warn.setParentUI(dialog);
        if (message.startsWith("<html>")) {
            warn.getWarningLabel().setText(message);
        } else {
            warn.getWarningLabel().setText("<html>" + message + "</html>");
        }
        dialog.setVisible(true);
        WindowUtils.positionAtFrameCentre(getFatherFrame(), dialog);
        return warn.isApproved();
    }

    /**
     * Three-way result: null when the cancel choice was taken, otherwise the approval flag.
     * Callers must test for null before unboxing to boolean.
     */
    public Boolean askWithCancelBeforeContinue(String message, String choice1, String choice2, String cancelMessage) {
        AskingWithCancelMessageUI1 warn = new AskingWithCancelMessageUI1(choice1, choice2, cancelMessage);
        ModalWindowDialogUI dialog = new ModalWindowDialogUI(getFatherFrame(), warn, warn.getPreferredSize().width + 20, warn.getPreferredSize().height + 10);
        dialog.setTitle(eventWindowTitle);
        warn.setParentUI(dialog);
        if (message.startsWith("<html>")) {
            warn.getWarningLabel().setText(message);
        } else {
            warn.getWarningLabel().setText("<html>" + message + "</html>");
        }
        dialog.setVisible(true);
        WindowUtils.positionAtFrameCentre(getFatherFrame(), dialog);
        // The cancel state is checked first, so a cancelled dialog never reports approval.
        if (warn.isCancelled()) {
            return null;
        } else {
            return warn.isApproved();
        }
    }

    /**
     * Same three-way result as askWithCancelBeforeContinue, with the dialog set always on top.
     */
    public Boolean askWithCancelBeforeContinueTop(String message, String choice1, String choice2, String cancelMessage) {
        AskingWithCancelMessageUI1 warn = new AskingWithCancelMessageUI1(choice1, choice2, cancelMessage);
        ModalWindowDialogUI dialog = new ModalWindowDialogUI(getFatherFrame(), warn, warn.getPreferredSize().width + 20, warn.getPreferredSize().height + 10);
        dialog.setTitle(eventWindowTitle);
        warn.setParentUI(dialog);
        if (message.startsWith("<html>")) {
            warn.getWarningLabel().setText(message);
        } else {
            warn.getWarningLabel().setText("<html>" + message + "</html>");
        }
        dialog.setAlwaysOnTop(true);
        dialog.setVisible(true);
        WindowUtils.positionAtFrameCentre(getFatherFrame(), dialog);
        if (warn.isCancelled()) {
            return null;
        } else {
            return warn.isApproved();
        }
    }

    /**
     * Labels the third button "Cancel".
     */
    public Boolean askWithCancelBeforeContinue(String message, String choice1, String choice2) {
        return askWithCancelBeforeContinue(message, choice1, choice2, "Cancel");
    }

    public void runProcessAndClose(SpikeActivityPlug plug) {
        runProcessAndClose(plug, false);
    }

    /**
     * Calls complete() first to hide this instance's earlier wait dialog and close the embedded
     * panel. A new background panel then listens for the plug's completion and is shown in a 400
     * by 300 dialog that is not always on top. preventOtherDialogs is passed as that dialog's
     * modality.
     */
    public void runProcessAndClose(SpikeActivityPlug plug, boolean preventOtherDialogs) {
        complete();
        HABackgroundProcessPanel bpanel = new HABackgroundProcessPanel();
        bpanel.addProcessPlug(plug);
        plug.addProcessCompletionListener(bpanel);
        viewDataBeforeContinueNotTop(bpanel, 400, 300, preventOtherDialogs, false);
    }

    /**
     * Sizes the dialog from the component and returns null on cancel, otherwise the submitted
     * value, untyped.
     */
    public Object takeInputBeforeContinue(DataCapturingComponent warn) {
        // Dialog is sized to the panel's preferred size plus a fifth
        Dimension dim = (warn.formPanel().getThisPanel().getPreferredSize());
        // The division is in double, and the cast truncates: a preferred size of 300 by 203 gives
        // 360 by 243.6, stored as 360 by 243.
        int height = (int) (dim.getHeight() + (dim.getHeight()) / 5.0);
        int width = (int) (dim.getWidth() + (dim.getWidth()) / 5.0);
        ModalWindowDialogUI dialog = new ModalWindowDialogUI(getFatherFrame(), warn, width, height);
        dialog.setTitle(eventWindowTitle);
        warn.setParentUI(dialog);
        dialog.setVisible(true);
        WindowUtils.positionAtFrameCentre(getFatherFrame(), dialog);
        if (warn.cancelAction()) {
            return null;
        }
        return warn.inputAfterSubmit();
    }

    /**
     * Modal and decorated; the result is read once the dialog closes.
     */
    public T takeInputBeforeContinue(DataCapturingComponent<T> warn, int w, int h) {
        return takeInputBeforeContinue(warn, w, h, true);
    }

    /**
     * Hides the shared autocomplete popup before the form opens, then shows the form modally. mod
     * is fixed to true, so the finally block always disposes the dialog.
     */
    public T takeInputBeforeContinueRemoveDropDown(DataCapturingComponent<T> warn, int w, int h) {
        boolean mod = true;
        AutoCompleteListDialog adialog = AutoCompleteListDialog.getInstance(null);
        adialog.setTitle(eventWindowTitle);
        adialog.setVisible(false);
        ModalWindowDialogUI dialog = null;
        try {
            dialog = new ModalWindowDialogUI(getFatherFrame(), warn, w, h, mod);
            warn.setParentUI(dialog);
            dialog.setVisible(true);
            if (warn.cancelAction()) {
                return null;
            }
            return warn.inputAfterSubmit();
        } finally {
            if (mod) {
                dialog.dispose();
                dialog = null;
            }
        }
    }

    /**
     * Loads a form's resources on a SwingWorker thread and applies them on the Swing event thread,
     * so the dialog can appear before loading has finished.
     */
    public class UIInitManager extends SwingWorker {

        /**
         * Form whose resources are loaded and then applied.
         */
        private final AsyncDataCapturingComponent warn;
        /**
         * Value passed to initResourcesAsync; takeInputBeforeContinueAsync always passes null.
         */
        private final Object defaults;

        public UIInitManager(AsyncDataCapturingComponent warn, Object defaults) {
            this.warn = warn;
            this.defaults = defaults;
        }

        @Override
        protected void done() {
            try {
                // get() rethrows a failure in doInBackground as ExecutionException. That exception
                // and interruption are both logged here, and applyResourcesAsync is then not
                // called.
                warn.applyResourcesAsync(get());
            } catch (InterruptedException | ExecutionException e) {
                Logger.getLogger(NiceDialogInteractionManager.class.getName()).log(Level.SEVERE, null, e);
            }
        }

        @Override
        protected Object doInBackground() throws Exception {
            return warn.initResourcesAsync(defaults);
        }
    }

    public T takeInputBeforeContinueAsync(AsyncDataCapturingComponent<T, ?> warn, int w, int h, boolean mod) {
        return takeInputBeforeContinueAsync(warn, w, h, mod, false);
    }

    /**
     * Same flow as the decorated take-input method, but the form's resources are loaded in the
     * background while the dialog is shown.
     */
    public T takeInputBeforeContinueAsync(AsyncDataCapturingComponent<T, ?> warn, int w, int h, boolean mod, boolean undecorate) {
        try {
            ModalWindowDialogUI dialog = new ModalWindowDialogUI(getFatherFrame(), warn, w, h, mod, true);
            warn.setParentUI(dialog);
            if (undecorate) {
                dialog.removeNativeLooks();
            }
            // Stores the parent in the shared currentTopFrame, so later dialogs from any instance
            // use the same frame.
            currentTopFrame = getFatherFrame();
            WindowUtils.positionAtFrameCentre(getFatherFrame(), dialog);
            dialog.setTitle(eventWindowTitle);
            // The worker starts before setVisible, which blocks for a modal dialog, so loading
            // runs while the user already sees the form.
            new UIInitManager(warn, null).execute();
            // A dialog that is not modal returns null at once, and the caller gets no input from
            // it.
            if (!mod) {
                dialog.setVisible(true);
                AutoCompleteListDialog.getInstance(null).setVisible(false);
                return null;
            }
            dialog.setVisible(true);
            AutoCompleteListDialog.getInstance(null).setVisible(false);
            dialog.dispose();
            if (warn.cancelAction()) {
                return null;
            }
            return warn.inputAfterSubmit();
        } finally {
        }
    }

    /**
     * Calls initResources with the defaults on the calling thread before the modal dialog is
     * shown, so the form opens already filled. The finally block disposes the dialog on every
     * path.
     */
    public T takeInputBeforeContinue(DataCapturingComponent<T> warn, Object defaults, int w, int h) {
        ModalWindowDialogUI dialog = null;
        try {
            dialog = new ModalWindowDialogUI(getFatherFrame(), warn, w, h, true);
            dialog.setTitle(eventWindowTitle);
            warn.setParentUI(dialog);
            ((DataCapturingComponent) warn).initResources(defaults);
            WindowUtils.positionAtFrameCentre(getFatherFrame(), dialog);
            dialog.setVisible(true);
            if (warn.cancelAction()) {
                return null;
            }
            return warn.inputAfterSubmit();
        } finally {
            dialog.dispose();
            dialog = null;
        }
    }
    /**
     * Reusable dialog shared by takeInputAtDisplaceMouseBeforeContinue and
     * viewAtMouseDataBeforeContinue; a modal call disposes it and sets it back to null.
     */
    private ModalWindowDialogUI inDialog = null;

    /**
     * Shows the form at the mouse pointer, offset by displaceX and displaceY, and moved up so it
     * stays within the parent frame's height. The window is undecorated and always on top.
     */
    public T takeInputAtDisplaceMouseBeforeContinue(DataCapturingComponent<T> warn, int w, int h, boolean mod, int displaceX, int displaceY) {
        try {
            // The dialog is created only when the field is null, so a kept dialog still holds the
            // component it was first built with.
            if (inDialog == null) {
                inDialog = new ModalWindowDialogUI(getFatherFrame(), warn, w, h, mod);
            }
            Point locate = MouseInfo.getPointerInfo().getLocation();
            int refXWidth = locate.x;
            int refYWidth = locate.y;
            Rectangle bounds = getFatherFrame().getBounds();
            int scrWidth = (int) bounds.getWidth();
            int scrHeight = (int) bounds.getHeight();
            int displace = 0;
            // Shift up so the dialog stays inside the frame's height
            if (refYWidth + h > scrHeight) {
                displace = ((refYWidth + h) - scrHeight);
            }
            Global.log(this, "RelX: "+refXWidth);
            Global.log(this, "RelY: "+refYWidth);
            // A dialog that is still displayable is only moved and shown again, and the call
            // returns null without reading input.
            if(inDialog.isDisplayable()){
                System.out.println("Displayable");
                WindowUtils.positionAt(refXWidth + displaceX, refYWidth - displace + displaceY, inDialog);
                inDialog.setVisible(true);
                return null;
            }
            WindowUtils.positionAt(refXWidth + displaceX, refYWidth - displace + displaceY, inDialog);
            inDialog.setModal(mod);
            inDialog.setTitle(eventWindowTitle);
            inDialog.removeNativeLooks();
            inDialog.setAlwaysOnTop(true);
            warn.setParentUI(inDialog);
            inDialog.setVisible(true);
            if (!warn.cancelAction()) {
                return warn.inputAfterSubmit();
            } else {
                return null;
            }
        } finally {
            // A modal call ends by disposing the shared dialog and clearing the field, so the next
            // call builds a fresh one.
            if (mod) {
                inDialog.dispose();
                inDialog = null;
            }
        }
    }

    public T takeInputAtMouseBeforeContinue(DataCapturingComponent<T> warn,
            int w, int h, boolean mod) {
        // No offset from the pointer.
        return takeInputAtDisplaceMouseBeforeContinue(warn, w, h, mod, 0, 0);
    }
    /**
     * Separate reusable dialog for takeInputAtMouseBeforeContinue2, so it does not interfere with
     * the one in inDialog.
     */
    private ModalWindowDialogUI inDialog2 = null;

    /**
     * Same reuse and disposal rules as the inDialog method, but WindowUtils.positionAtMouse
     * chooses the position from the pointer and the size.
     */
    public T takeInputAtMouseBeforeContinue2(DataCapturingComponent<T> warn, int w, int h, boolean mod) {
        try {
            if (inDialog2 == null) {
                inDialog2 = new ModalWindowDialogUI(getFatherFrame(), warn, w, h, mod);
            }
            if (inDialog2.isDisplayable()) {
                WindowUtils.positionAtMouse(w, h, inDialog2);
                inDialog2.setVisible(true);
                return null;
            }
            inDialog2.setModal(mod);
            inDialog2.setTitle(eventWindowTitle);
            inDialog2.removeNativeLooks();
            inDialog2.setAlwaysOnTop(true);
            warn.setParentUI(inDialog2);
            WindowUtils.positionAtMouse(w, h, inDialog2);
            inDialog2.setVisible(true);
            if (!warn.cancelAction()) {
                return warn.inputAfterSubmit();
            } else {
                return null;
            }
        } finally {
            if (mod) {
                inDialog2.dispose();
                inDialog2 = null;
            }
        }
    }

    /**
     * Keeps the native window decorations.
     */
    public T takeInputBeforeContinue(DataCapturingComponent<T> warn,
            int w, int h, boolean mod) {
        return takeInputBeforeContinue(warn, w, h, mod, false);
    }

    /**
     * Main take-input path: the dialog is built, linked to the form and centred on the parent, and
     * the shared parent is recorded. For a modal dialog, the result is read after it closes.
     */
    public T takeInputBeforeContinue(DataCapturingComponent<T> warn,
            int w, int h, boolean mod, boolean undecorate) {
        System.out.println("Opening...." + warn);
        try {
            ModalWindowDialogUI dialog = new ModalWindowDialogUI(getFatherFrame(), warn, w, h, mod, true);
            warn.setParentUI(dialog);
            if (undecorate) {
                dialog.removeNativeLooks();
            }
            // Records the parent as the shared currentTopFrame, as the async variant does.
            currentTopFrame = getFatherFrame();
            WindowUtils.positionAtFrameCentre(getFatherFrame(), dialog);
            dialog.setTitle(eventWindowTitle);
            // A dialog that is not modal returns null immediately; the form must deliver its data
            // some other way.
            if (!mod) {
                dialog.setVisible(true);
                AutoCompleteListDialog.getInstance(null).setVisible(false);
                return null;
            }
            // For a modal dialog, setVisible returns only when the dialog closes. The autocomplete
            // popup is then hidden and the dialog disposed before the form's state is read.
            dialog.setVisible(true);
            AutoCompleteListDialog.getInstance(null).setVisible(false);
            dialog.dispose();
            if (warn.cancelAction()) {
                return null;
            }
            return warn.inputAfterSubmit();
        } finally {
        }
    }

    /**
     * Modal or not, the dialog is undecorated. Only a modal call hides the autocomplete popup and
     * disposes the dialog afterwards.
     */
    public T takeInputBeforeContinueRemoveNative(DataCapturingComponent<T> warn, int w, int h, boolean mod) {
        ModalWindowDialogUI dialog = null;
        try {
            dialog = new ModalWindowDialogUI(getFatherFrame(), warn, w, h, mod);
            warn.setParentUI(dialog);
            WindowUtils.positionAtFrameCentre(getFatherFrame(), dialog);
            dialog.removeNativeLooks();
            dialog.setTitle(eventWindowTitle);
            dialog.setVisible(true);
            if (warn.cancelAction()) {
                return null;
            } else {
                return warn.inputAfterSubmit();
            }
        } finally {
            if (mod) {
                AutoCompleteListDialog.getInstance(null).setVisible(false);
                dialog.dispose();
                dialog = null;
            }
        }
    }

    /**
     * Centres on the parent frame but shifts right by displaceX through
     * WindowUtils.positionAtFrameCentreDisplayToRight, and reads the form's result after
     * setVisible returns.
     */
    public T takeInputBeforeContinueDisplaceX(DataCapturingComponent<T> warn, int w, int h, boolean mod, int displaceX) {
        ModalWindowDialogUI dialog = null;
        try {
            dialog = new ModalWindowDialogUI(getFatherFrame(), warn, w, h, mod);
            warn.setParentUI(dialog);
            dialog.setTitle(eventWindowTitle);
            WindowUtils.positionAtFrameCentreDisplayToRight(getFatherFrame(), dialog, displaceX);
            dialog.setVisible(true);
            dialog.setResizable(false);
            if (warn.cancelAction()) {
                return null;
            } else {
                return warn.inputAfterSubmit();
            }
        } finally {
            if (mod) {
                AutoCompleteListDialog.getInstance(null).setVisible(false);
                dialog.dispose();
                dialog = null;
            }
        }
    }

    /**
     * Same as takeInputBeforeContinueDisplaceX, except the dialog is made resizable.
     */
    public T takeInputBeforeContinuResizableeDisplaceX(DataCapturingComponent<T> warn, int w, int h, boolean mod, int displaceX) {
        ModalWindowDialogUI dialog = null;
        try {
            dialog = new ModalWindowDialogUI(getFatherFrame(), warn, w, h, mod);
            warn.setParentUI(dialog);
            dialog.setTitle(eventWindowTitle);
            WindowUtils.positionAtFrameCentreDisplayToRight(getFatherFrame(), dialog, displaceX);
            dialog.setVisible(true);
            dialog.setResizable(true);
            if (warn.cancelAction()) {
                return null;
            } else {
                return warn.inputAfterSubmit();
            }
        } finally {
            if (mod) {
                AutoCompleteListDialog.getInstance(null).setVisible(false);
                dialog.dispose();
                dialog = null;
            }
        }
    }

    /**
     * View-only form of the displaced dialog: nothing is returned, and a modal call hides the
     * autocomplete popup and disposes the dialog.
     */
    public void viewBeforeContinueDisplaceX(DataViewingComponent warn, int w, int h, boolean mod, int displaceX) {
        ModalWindowDialogUI dialog = null;
        try {
            dialog = new ModalWindowDialogUI(getFatherFrame(), warn, w, h, mod);
            warn.setParentUI(dialog);
            dialog.setTitle(eventWindowTitle);
            WindowUtils.positionAtFrameCentreDisplayToRight(getFatherFrame(), dialog, displaceX);
            dialog.setVisible(true);
            dialog.setResizable(false);
        } finally {
            if (mod) {
                AutoCompleteListDialog.getInstance(null).setVisible(false);
                dialog.dispose();
                dialog = null;
            }
        }
    }

    /**
     * Fills the primary monitor less 20 pixels in each direction: a 1920 by 1080 monitor gives a
     * 1900 by 1060 dialog, which is not modal and is not disposed here.
     */
    public void viewDataBeforeContinue(DataViewingComponent warn) {
        Rectangle rect = WindowUtils.getScreenBounds(WindowUtils.getPrimaryMonitor());
        ModalWindowDialogUI dialog = null;
        dialog = new ModalWindowDialogUI(getFatherFrame(), warn, (int) rect.getWidth() - 20, (int) rect.getHeight() - 20, false);
        dialog.setTitle(eventWindowTitle);
        warn.setParentUI(dialog);
        dialog.setVisible(true);
        WindowUtils.positionAtFrameCentre(getFatherFrame(), dialog);
    }

    public void viewDataBeforeContinue(DataViewingComponent warn, boolean modal) {
        Rectangle rect = WindowUtils.getScreenBounds(WindowUtils.getPrimaryMonitor());
        ModalWindowDialogUI dialog = null;
        try {
            dialog = new ModalWindowDialogUI(getFatherFrame(), warn, (int) rect.getWidth() - 20, (int) rect.getHeight() - 20, modal);
            dialog.setTitle(eventWindowTitle);
            warn.setParentUI(dialog);
            dialog.setVisible(true);
            WindowUtils.positionAtFrameCentre(getFatherFrame(), dialog);
        } finally {
            dialog.dispose();
            dialog = null;
        }
    }

    /**
     * Uses the default modality of ModalWindowDialogUI and disposes the dialog in the finally
     * block once setVisible returns.
     */
    public void viewDataBeforeContinue(DataViewingComponent view, int w, int h) {
        ModalWindowDialogUI dialog = null;
        try {
            dialog = new ModalWindowDialogUI(getFatherFrame(), view, w, h);
            dialog.setTitle(eventWindowTitle);
            view.setParentUI(dialog);
            dialog.setVisible(true);
            WindowUtils.positionAtFrameCentre(getFatherFrame(), dialog);
        } finally {
            dialog.dispose();
            dialog = null;
        }
    }

    /**
     * Shows the view's panel in the main window through UIPanelManager's fade transition instead
     * of in a dialog.
     */
    public void fullMainScreen(DataViewingComponent view) {
        UIPanelManager.get().fadeThruPanels(view.formPanel(), null);
    }

    /**
     * Resizable by default; the returned dialog lets the caller close a dialog that is not modal.
     */
    public ModalWindowDialogUI viewDataBeforeContinue(DataViewingComponent view, int w, int h, boolean modal) {
        return viewDataBeforeContinue(view, w, h, modal, true);
    }

    /**
     * Adds the view as a main-window panel, named after the action and with the action's icon.
     */
    public void openInMainPanel(HAExtendedUIPluginAction callingAction, DataViewingComponent view) {
        UIPanelManager.get().addPanel(callingAction.getActionName(),
                ImageResources.get().findIcon(callingAction.getIconRes()),
                view.formPanel());
    }

    /**
     * Same as the action form, but with a caller-given title.
     */
    public void openInMainPanel(String title, HAExtendedUIPluginAction callingAction, DataViewingComponent view) {
        UIPanelManager.get().addPanel(title,
                ImageResources.get().findIcon(callingAction.getIconRes()),
                view.formPanel());
    }

    /**
     * Here the name and the icon resource name are both passed as plain strings.
     */
    public void openInMainPanel(String callingAction, DataViewingComponent view, String icon) {
        UIPanelManager.get().addPanel(callingAction,
                ImageResources.get().findIcon(icon),
                view.formPanel());
    }

    public ModalWindowDialogUI viewDataBeforeContinue(DataViewingComponent view, int w,
            int h, boolean modal,
            HAExtendedUIPluginAction closeAction) {
        return viewDataBeforeContinue(view, w, h, modal, true, closeAction);
    }

    public ModalWindowDialogUI viewDataBeforeContinue(DataViewingComponent view, int w,
            int h, boolean modal, boolean resizable,
            HAExtendedUIPluginAction closeAction) {

        ModalWindowDialogUI dialog = null;
        dialog = new ModalWindowDialogUI(getFatherFrame(), view, w, h, modal, true);
        view.setParentUI(dialog);
        currentTopFrame = getFatherFrame();
        WindowUtils.positionAtFrameCentre(getFatherFrame(), dialog);
        dialog.setTitle(eventWindowTitle);
        dialog.setVisible(true);
        AutoCompleteListDialog.getInstance(null).setVisible(false);
        return dialog;
    }

    /**
     * Passes null as the close action.
     */
    public ModalWindowDialogUI viewExecActionBeforeClosingWindow(DataViewingComponent view, int w,
            int h, ModalWindowDialogUI.HarmonyWindowMode modal) {
        return viewExecActionBeforeClosingWindow(view, w, h, modal, null);
    }

    /**
     * Gives the view's panel, the window mode and the close action to the dialog, which owns how
     * closing runs that action. The dialog is returned after setVisible.
     */
    public ModalWindowDialogUI viewExecActionBeforeClosingWindow(DataViewingComponent view, int w,
            int h, ModalWindowDialogUI.HarmonyWindowMode modal,
            HAExtendedUIPluginAction closeAction) {

        ModalWindowDialogUI dialog = null;
        dialog = new ModalWindowDialogUI(getFatherFrame(), view.formPanel(), w, h, modal, closeAction);
        view.setParentUI(dialog);
        currentTopFrame = getFatherFrame();
        WindowUtils.positionAtFrameCentre(getFatherFrame(), dialog);
        dialog.setTitle(eventWindowTitle);
        dialog.setVisible(true);
        AutoCompleteListDialog.getInstance(null).setVisible(false);
        return dialog;
    }

    public ModalWindowDialogUI viewOnTopDataBeforeContinue(DataViewingComponent view, int w,
            int h, boolean modal,
            boolean ontop) {
        return viewDataOnTopBeforeContinue(view, w, h, modal, true, ontop);
    }

    public ModalWindowDialogUI viewDataBeforeContinue(Window parent, DataViewingComponent view, int w, int h, boolean modal) {
        return viewDataBeforeContinue(parent, view, w, h, modal, true);
    }

    /**
     * Shows a view at the mouse pointer through the shared inDialog, so it shares the kept dialog
     * with takeInputAtDisplaceMouseBeforeContinue.
     */
    public void viewAtMouseDataBeforeContinue(DataViewingComponent view, int w, int h,
            boolean modal, boolean resizable, int displaceX, int displaceY) {
        try {
            if (inDialog == null) {
                inDialog = new ModalWindowDialogUI(getFatherFrame(), view, w, h, modal);
            }
            if (inDialog.isDisplayable()) {
                WindowUtils.positionAtMouse(w, h, displaceX, displaceY, inDialog);
                inDialog.setVisible(true);
            }
            inDialog.setModal(modal);
            inDialog.removeNativeLooks();
            inDialog.setAlwaysOnTop(true);
            view.setParentUI(inDialog);
            WindowUtils.positionAtMouse(w, h, displaceX, displaceY, inDialog);
            inDialog.setVisible(true);
        } finally {
            // A modal call disposes the shared dialog and clears the field, as the take-input
            // variant does.
            if (modal) {
                inDialog.dispose();
                inDialog = null;
            }
        }
    }

    public ModalWindowDialogUI viewDataBeforeContinue(Window parent, ModalWindowDialogUI dialog, DataViewingComponent view, int w, int h, boolean modal) {
        return viewDataBeforeContinue(parent, dialog, view, w, h, modal, true);
    }

    public ModalWindowDialogUI viewDataBeforeContinue(ModalWindowDialogUI dialog, DataViewingComponent view, int w, int h, boolean modal) {
        return viewDataBeforeContinue(dialog, view, w, h, modal, true);
    }

    /**
     * Reuses the caller's dialog, or creates one when it is null; the title is set only on a new
     * dialog. A modal call disposes the dialog and returns null, while one that is not modal
     * returns the dialog for later reuse.
     */
    public ModalWindowDialogUI viewDataBeforeContinue(ModalWindowDialogUI dialog, DataViewingComponent view, int w, int h, boolean modal, boolean resizable) {
        try {
            if (dialog == null) {
                dialog = new ModalWindowDialogUI(getFatherFrame(), view, w, h, modal);
                dialog.setTitle(eventWindowTitle);
            }

            view.setParentUI(dialog);
            dialog.setVisible(true);
            dialog.setResizable(resizable);
            WindowUtils.positionAtFrameCentre(getFatherFrame(), dialog);
        } finally {
            if (modal) {
                dialog.dispose();
                dialog = null;
            }
        }
        return dialog;
    }

    /**
     * parent is used only when a dialog has to be created; centring still uses getFatherFrame.
     */
    public ModalWindowDialogUI viewDataBeforeContinue(Window parent, ModalWindowDialogUI dialog, DataViewingComponent view, int w, int h, boolean modal, boolean resizable) {
        try {
            if (dialog == null) {
                dialog = new ModalWindowDialogUI(parent, view, w, h, modal);
                dialog.setTitle(eventWindowTitle);
            }

            view.setParentUI(dialog);
            dialog.setVisible(true);
            dialog.setResizable(resizable);
            WindowUtils.positionAtFrameCentre(getFatherFrame(), dialog);
        } finally {
            if (modal) {
                dialog.dispose();
                dialog = null;
            }
        }
        return dialog;
    }

    /**
     * Shows the view undecorated, just above and left of the mouse pointer. The dialog is kept
     * within the parent frame's height and returned unless the call is modal.
     */
    public ModalWindowDialogUI viewByMouseBeforeContinue(DataViewingComponent placementView, int w, int h, boolean modal, boolean resizable) {
        ModalWindowDialogUI dialog = null;
        try {
            dialog = new ModalWindowDialogUI(getFatherFrame(), placementView, w, h, modal);
            dialog.setTitle(eventWindowTitle);
            placementView.setParentUI(dialog);
            // A new dialog is normally not yet displayable, so this early return is taken only if
            // ModalWindowDialogUI made it displayable while it was being built.
            if (dialog.isDisplayable()) {
                dialog.setVisible(true);
                return null;
            }
            dialog.setModal(modal);
            dialog.setResizable(resizable);
            // AWT allows setUndecorated only while the dialog is not displayable, which the check
            // above ensures.
            dialog.setUndecorated(true);
            Point locate = MouseInfo.getPointerInfo().getLocation();
            // The dialog's corner sits 20 pixels above and left of the pointer: with the pointer
            // at 500, 400 it is placed at 480, 380 before any height correction.
            int refXWidth = locate.x - 20;
            int refYWidth = locate.y - 20;
            Rectangle bounds = getFatherFrame().getBounds();
            int scrWidth = (int) bounds.getWidth();
            int scrHeight = (int) bounds.getHeight();
            int displace = 0;
            if (refYWidth + h > scrHeight) {
                displace = ((refYWidth + h) - scrHeight);
            }
            Global.log(this, "RelX: " + refXWidth);
            Global.log(this, "RelY: " + refYWidth);
            WindowUtils.positionAt(refXWidth, refYWidth - displace, dialog);
            dialog.setVisible(true);
        } finally {
            if (modal) {
                dialog.dispose();
                dialog = null;
            }
        }
        return dialog;
    }

    /**
     * Places the view just right of referenceView, undecorated, and lifts it when it would pass
     * the parent frame's bottom edge.
     */
    public ModalWindowDialogUI viewByThisBeforeContinue(JPanel referenceView, DataViewingComponent placementView, int w, int h, boolean modal, boolean resizable) {
        ModalWindowDialogUI dialog = null;
        try {
            dialog = new ModalWindowDialogUI(getFatherFrame(), placementView, w, h, modal);
            dialog.setTitle(eventWindowTitle);
            placementView.setParentUI(dialog);
            if (dialog.isDisplayable()) {
                dialog.setVisible(true);
                return null;
            }
            dialog.setModal(modal);
            dialog.removeNativeLooks();
            dialog.setResizable(resizable);
            // Place the dialog to the right of the reference view
            int refXWidth = (int) ((referenceView.getLocationOnScreen().getX())
                    + referenceView.getWidth());
            int refYWidth = (int) (referenceView.getLocationOnScreen().getY());

            Rectangle bounds = getFatherFrame().getBounds();
            int scrWidth = (int) bounds.getWidth();
            int scrHeight = (int) bounds.getHeight();
            int displace = 0;
            if (refYWidth + h > scrHeight) {
                displace = ((refYWidth + h) - scrHeight);
            }
            Global.log(this, "RelX: " + refXWidth);
            Global.log(this, "RelY: " + refYWidth);
            WindowUtils.positionAt(refXWidth, refYWidth - displace, dialog);
            dialog.setVisible(true);
        } finally {
            if (modal) {
                dialog.dispose();
                dialog = null;
            }
        }
        return dialog;
    }

    /**
     * Drops a view just below referenceView in a dialog that is never modal, whatever modal says.
     * Here modal only controls whether the finally block disposes the dialog.
     */
    public ModalWindowDialogUI viewUnderThisBeforeContinue(JComponent referenceView, DataViewingComponent placementView, int w, int h, boolean modal, boolean resizable) {
        ModalWindowDialogUI dialog = null;
        try {
            dialog = new ModalWindowDialogUI(getFatherFrame(), placementView, w, h, false);
            dialog.setTitle(eventWindowTitle);
            placementView.setParentUI(dialog);
            if (dialog.isDisplayable()) {
                dialog.setVisible(true);
                return null;
            }
            dialog.setModal(false);
            dialog.removeNativeLooks();
            dialog.setResizable(resizable);
            // The window cannot take focus while it first appears, so focus stays with the
            // component the user is working in; it becomes focusable again once positioned.
            dialog.setFocusableWindowState(false);
            dialog.setVisible(true);
            // Place the dialog below the reference view
            int refXWidth = (int) referenceView.getLocationOnScreen().getX();
            // For example, a reference at y 500 with height 30 puts the dialog's top at 530, then
            // lifted by any overflow past the frame's height.
            int refYWidth = (int) ((referenceView.getLocationOnScreen().getY())
                    + referenceView.getHeight());

            Rectangle bounds = getFatherFrame().getBounds();
            int scrWidth = (int) bounds.getWidth();
            int scrHeight = (int) bounds.getHeight();
            int displace = 0;
            if (refYWidth + h > scrHeight) {
                displace = ((refYWidth + h) - scrHeight);
            }
            Global.log(this, "RelX: " + refXWidth);
            Global.log(this, "RelY: " + refYWidth);
            Global.log(this, "displace: " + displace);
            WindowUtils.positionAt(refXWidth, refYWidth - displace, dialog);
            dialog.setFocusableWindowState(true);
        } finally {
            if (modal) {
                dialog.dispose();
                dialog = null;
            }
        }
        return dialog;
    }

    /**
     * Centres the dialog on the parent, records the shared currentTopFrame and keeps the dialog
     * out of always-on-top.
     */
    public ModalWindowDialogUI viewDataBeforeContinueNotTop(DataViewingComponent view, int w, int h, boolean modal, boolean resizable) {
        ModalWindowDialogUI dialog = null;
        dialog = new ModalWindowDialogUI(getFatherFrame(), view, w, h, modal, true);
        view.setParentUI(dialog);
        currentTopFrame = getFatherFrame();
        WindowUtils.positionAtFrameCentre(getFatherFrame(), dialog);
        dialog.setTitle(eventWindowTitle);
        dialog.setAlwaysOnTop(false);
        dialog.setVisible(true);
        AutoCompleteListDialog.getInstance(null).setVisible(false);
        return dialog;
    }

    /**
     * Only a modal dialog is set always on top; a dialog that is not modal returns at once to the
     * caller.
     */
    public ModalWindowDialogUI viewDataBeforeContinue(DataViewingComponent view, int w, int h, boolean modal, boolean resizable) {
        ModalWindowDialogUI dialog = null;
        dialog = new ModalWindowDialogUI(getFatherFrame(), view, w, h, modal, true);
        view.setParentUI(dialog);
        currentTopFrame = getFatherFrame();
        WindowUtils.positionAtFrameCentre(getFatherFrame(), dialog);
        dialog.setTitle(eventWindowTitle);
        if (modal) {
            dialog.setAlwaysOnTop(true);
        }
        dialog.setVisible(true);
        AutoCompleteListDialog.getInstance(null).setVisible(false);
        return dialog;
    }

    /**
     * Unlike the previous method, always-on-top follows ontop alone, whatever modal is.
     */
    public ModalWindowDialogUI viewDataOnTopBeforeContinue(DataViewingComponent view, int w, int h, boolean modal, boolean resizable,
            boolean ontop) {
        ModalWindowDialogUI dialog = null;
        dialog = new ModalWindowDialogUI(getFatherFrame(), view, w, h, modal, true);
        view.setParentUI(dialog);
        currentTopFrame = getFatherFrame();
        WindowUtils.positionAtFrameCentre(getFatherFrame(), dialog);
        dialog.setTitle(eventWindowTitle);
        if (ontop) {
            dialog.setAlwaysOnTop(true);
        }
        dialog.setVisible(true);
        AutoCompleteListDialog.getInstance(null).setVisible(false);
        return dialog;
    }

    /**
     * Shows the view in a ModalWindowFrameUI built without a parent frame. It returns null when
     * the panel is already in a window, and a modal call disposes the frame after it closes.
     */
    public ModalWindowFrameUI viewDataFrameBeforeContinue(DataViewingComponent view, int w, int h, boolean modal, boolean resizable) {
        ModalWindowFrameUI dialog = null;
        try {
            if (view.formPanel().getThisPanel().isDisplayable()) {
                return null;
            }
            dialog = new ModalWindowFrameUI(view, w, h, modal);
            dialog.setTitle(eventWindowTitle);
            view.setParentUI(dialog);
            dialog.setVisible(true);
            dialog.setResizable(resizable);
            WindowUtils.positionAtFrameCentre(getFatherFrame(), dialog);
        } finally {
            if (modal && dialog != null) {
                dialog.dispose();
                dialog = null;
            }
        }
        return dialog;
    }

    /**
     * Reuses the caller's frame window, making it resizable; nothing happens when the view is
     * already displayable.
     */
    public ModalWindowFrameUI viewDataFrameBeforeContinue(ModalWindowFrameUI dialog, DataViewingComponent view) {
        if (view.formPanel().getThisPanel().isDisplayable()) {
            return null;
        }
        dialog.setTitle(eventWindowTitle);
        view.setParentUI(dialog);
        dialog.setVisible(true);
        dialog.setResizable(true);
        WindowUtils.positionAtFrameCentre(getFatherFrame(), dialog);
        return dialog;
    }

    /**
     * Builds an always-on-top frame window for the view without showing it; the caller must call
     * setVisible.
     */
    public ModalWindowFrameUI viewDataFrameBeforeContinueDontShow(DataViewingComponent view, int w, int h, boolean resizable) {
        ModalWindowFrameUI dialog = null;
        if (view.formPanel().getThisPanel().isDisplayable()) {
            return null;
        }
        dialog = new ModalWindowFrameUI(view, w, h, false);
        dialog.setTitle(eventWindowTitle);
        view.setParentUI(dialog);
        dialog.setAlwaysOnTop(true);
        dialog.setResizable(resizable);
        WindowUtils.positionAtFrameCentre(getFatherFrame(), dialog);
        return dialog;
    }

    /**
     * Always on top and parented to the given window; a modal call disposes the dialog and returns
     * null.
     */
    public ModalWindowDialogUI viewDataBeforeContinue(Window parent, DataViewingComponent view, int w, int h, boolean modal, boolean resizable) {
        ModalWindowDialogUI dialog = null;
        try {
            dialog = new ModalWindowDialogUI(parent, view, w, h, modal);
            dialog.setTitle(eventWindowTitle);
            view.setParentUI(dialog);
            dialog.setVisible(true);
            dialog.setResizable(resizable);
            dialog.setAlwaysOnTop(true);
            WindowUtils.positionAtFrameCentre(getFatherFrame(), dialog);
        } finally {
            if (modal) {
                dialog.dispose();
                dialog = null;
            }
        }
        return dialog;
    }

    public ModalWindowDialogUI viewDataBeforeContinue(DataViewingComponent view, int w, int h, boolean modal, boolean resizable, boolean undecorated) {
        ModalWindowDialogUI dialog = null;
        try {
            dialog = new ModalWindowDialogUI(getFatherFrame(), view, w, h, modal);
            dialog.setTitle(eventWindowTitle);
            view.setParentUI(dialog);
            dialog.setResizable(resizable);
            // setUndecorated runs before setVisible, because AWT rejects it once the dialog is
            // displayable.
            dialog.setUndecorated(undecorated);
            dialog.setVisible(true);
            WindowUtils.positionAtFrameCentre(getFatherFrame(), dialog);
        } finally {
            if (modal) {
                dialog.dispose();
                dialog = null;
            }
        }
        return dialog;
    }

    /**
     * The caller sets the AWT modality type directly instead of a modal flag.
     */
    public void viewDataBeforeContinue(DataViewingComponent view, int w, int h, Dialog.ModalityType type) {
        ModalWindowDialogUI dialog = null;
        dialog = new ModalWindowDialogUI(getFatherFrame(), view, w, h, type);
        dialog.setTitle(eventWindowTitle);
        view.setParentUI(dialog);
        dialog.setVisible(true);
        WindowUtils.positionAtFrameCentre(getFatherFrame(), dialog);
    }

    /**
     * Shows an always-on-top notice without modality and returns its dialog, so the caller can
     * close it when the work ends.
     */
    public ModalWindowDialogUI notifyAndContinue(String message) {
        NotifyMessageUI warn = new NotifyMessageUI();
        ModalWindowDialogUI dialog = new ModalWindowDialogUI(getFatherFrame(), warn, 420, 280, false);
        dialog.setTitle(eventWindowTitle);
        dialog.setAlwaysOnTop(true);
        warn.setParentUI(dialog);
        if (message.startsWith("<html>")) {
            warn.getWarningLabel().setText(message);
        } else {
            warn.getWarningLabel().setText("<html><p>" + message + "</p></html>");
        }
        dialog.setVisible(true);
        WindowUtils.positionAtFrameCentre(getFatherFrame(), dialog);
        return dialog;
    }

    /**
     * The dialog's modality comes from defaultModal, so setDefaultModal(false) makes this notice
     * return at once.
     */
    public void notifyBeforeContinue(String message) {
        NotifyMessageUI warn = new NotifyMessageUI();
        ModalWindowDialogUI dialog = new ModalWindowDialogUI(getFatherFrame(), warn, 420, 240, isDefaultModal());
        dialog.setTitle(eventWindowTitle);
        warn.setParentUI(dialog);
        if (message.startsWith("<html>")) {
            warn.getWarningLabel().setText(message);
        } else {
            warn.getWarningLabel().setText("<html><p>" + message + "</p></html>");
        }
        dialog.setAlwaysOnTop(true);
        dialog.setVisible(true);
        WindowUtils.positionAtFrameCentre(getFatherFrame(), dialog);
    }

    public void notifyBeforeButNotNextTimeContinue(String message) {
        // The message itself, normalised, is the key of the stored "already shown" flag
        String key = message.toLowerCase().replaceAll("\\p{Space}", ".").replaceAll("\\p{Punct}", ".");
        // For example, "Stock low!" becomes "stock low!", then "stock.low!", then "stock.low.", so
        // messages that differ only in case, spacing or punctuation share one flag.
        Boolean notifiedBefore = HADataBinder.getBool(key, false);
        if(notifiedBefore){
            return;
        }else{
            // The flag is stored before the notice is shown, so even a notice that fails to appear
            // is not shown again.
            HADataBinder.set(key, true);
        }
        NotifyMessageUI warn = new NotifyMessageUI();
        ModalWindowDialogUI dialog = new ModalWindowDialogUI(getFatherFrame(), warn, 420, 240, isDefaultModal());
        warn.setParentUI(dialog);
        if (message.startsWith("<html>")) {
            warn.getWarningLabel().setText(message);
        } else {
            warn.getWarningLabel().setText("<html><p>" + message + "</p></html>");
        }
        dialog.setVisible(true);
        WindowUtils.positionAtFrameCentre(getFatherFrame(), dialog);
    }

    /**
     * Fills a notice panel and shows it in the caller's dialog, then centres that dialog on the
     * parent frame.
     */
    public void notifyBeforeContinue(ModalWindowDialogUI dialog, String message) {
        NotifyMessageUI warn = new NotifyMessageUI();
        warn.setParentUI(dialog);
        if (message.startsWith("<html>")) {
            warn.getWarningLabel().setText(message);
        } else {
            warn.getWarningLabel().setText("<html><p>" + message + "</p></html>");
        }
        dialog.setVisible(true);
        WindowUtils.positionAtFrameCentre(getFatherFrame(), dialog);
    }

    /**
     * Modality used by notifyBeforeContinue and notifyBeforeButNotNextTimeContinue; true unless
     * setDefaultModal changes it.
     */
    private boolean defaultModal = true;

    public boolean isDefaultModal() {
        return defaultModal;
    }

    public void setDefaultModal(boolean defaultModal) {
        this.defaultModal = defaultModal;
    }

    /**
     * Passes the Fadable viewer to the notice panel, which owns what it does with it.
     */
    public void notifyBeforeContinue(String message, Fadable viewer) {
        NotifyMessageUI warn = new NotifyMessageUI(viewer);
        ModalWindowDialogUI dialog = new ModalWindowDialogUI(getFatherFrame(), warn, 420, 250);
        warn.setParentUI(dialog);
        if (message.startsWith("<html>")) {
            warn.getWarningLabel().setText(message);
        } else {
            warn.getWarningLabel().setText("<html><p>" + message + "</p></html>");
        }
        dialog.setVisible(true);
        WindowUtils.positionAtFrameCentre(getFatherFrame(), dialog);
    }

    /**
     * Embeds the given component under the message; the title is put on both the dialog and the
     * panel.
     */
    public void notifyBeforeContinue(String message, JComponent viewer, String title) {
        NotifyComponentMessageUI warn = new NotifyComponentMessageUI(viewer);
        ModalWindowDialogUI dialog = new ModalWindowDialogUI(getFatherFrame(), warn, 420, 250);
        dialog.setTitle(title);
        warn.setTitle(title);
        warn.setParentUI(dialog);
        if (message.startsWith("<html>")) {
            warn.getWarningLabel().setText(message);
        } else {
            warn.getWarningLabel().setText("<html><p>" + message + "</p></html>");
        }
        dialog.setVisible(true);
        WindowUtils.positionAtFrameCentre(getFatherFrame(), dialog);
    }

    /**
     * Same as notifyBeforeContinue(String, JComponent, String), with a caller-given dialog size.
     */
    public void notifyBeforeContinueWithSize(String message, JComponent viewer, String title, int w, int h) {
        NotifyComponentMessageUI warn = new NotifyComponentMessageUI(viewer);
        ModalWindowDialogUI dialog = new ModalWindowDialogUI(getFatherFrame(), warn, w, h);
        dialog.setTitle(title);
        warn.setTitle(title);
        warn.setParentUI(dialog);
        if (message.startsWith("<html>")) {
            warn.getWarningLabel().setText(message);
        } else {
            warn.getWarningLabel().setText("<html><p>" + message + "</p></html>");
        }
        dialog.setVisible(true);
        WindowUtils.positionAtFrameCentre(getFatherFrame(), dialog);
    }

    /**
     * Also passes the propagation mode to the notice panel before it is shown.
     */
    public void notifyBeforeContinueWithSizeAndEvent(String message, JComponent viewer, String title, UIPropagationMode uilistenermode, int w, int h) {
        NotifyComponentMessageUI warn = new NotifyComponentMessageUI(viewer);
        ModalWindowDialogUI dialog = new ModalWindowDialogUI(getFatherFrame(), warn, w, h);
        dialog.setTitle(title);
        warn.setTitle(title);
        warn.setUilistenermode(uilistenermode);
        warn.setParentUI(dialog);
        if (message.startsWith("<html>")) {
            warn.getWarningLabel().setText(message);
        } else {
            warn.getWarningLabel().setText("<html><p>" + message + "</p></html>");
        }
        dialog.setVisible(true);
        WindowUtils.positionAtFrameCentre(getFatherFrame(), dialog);
    }

    /**
     * Blocking notice that calls complete() once it returns, which also hides this instance's wait
     * dialog and closes the embedded background panel.
     */
    public void notifyBeforeClosing(String message) {
        NotifyMessageUI warn = new NotifyMessageUI();
        ModalWindowDialogUI dialog = new ModalWindowDialogUI(getFatherFrame(), warn, 420, 240);
        warn.setParentUI(dialog);
        if (message.startsWith("<html>")) {
            warn.getWarningLabel().setText(message);
        } else {
            warn.getWarningLabel().setText("<html><p>" + message + "</p></html>");
        }
        dialog.setVisible(true);
        complete();
    }

    /**
     * Parents the notice to the given window instead of getFatherFrame.
     */
    public void notifyBeforeClosing(Window parent, String message) {
        NotifyMessageUI warn = new NotifyMessageUI();
        ModalWindowDialogUI dialog = new ModalWindowDialogUI(parent, warn, 420, 240);
        warn.setParentUI(dialog);
        if (message.startsWith("<html>")) {
            warn.getWarningLabel().setText(message);
        } else {
            warn.getWarningLabel().setText("<html><p>" + message + "</p></html>");
        }
        dialog.setVisible(true);
        complete();
    }

    /**
     * Error-styled notice in a taller 420 by 350 dialog, followed by complete().
     */
    public void notifyErrorBeforeClosing(String message) {
        ErrorNotifyMessageUI1 warn = new ErrorNotifyMessageUI1();
        ModalWindowDialogUI dialog = new ModalWindowDialogUI(getFatherFrame(), warn, 420, 350);
        warn.setParentUI(dialog);
        if (message.startsWith("<html>")) {
            warn.getWarningLabel().setText(message);
        } else {
            warn.getWarningLabel().setText("<html><p>" + message + "</p></html>");
        }
        dialog.setVisible(true);
        complete();
    }

    /**
     * The notice is shown without modality, so complete() runs while it is still visible.
     */
    public void notifyBeforeClosingDontBlock(String message) {
        NotifyMessageUI warn = new NotifyMessageUI();
        ModalWindowDialogUI dialog = new ModalWindowDialogUI(getFatherFrame(), warn, 420, 350, false);
        warn.setParentUI(dialog);
        if (message.startsWith("<html>")) {
            warn.getWarningLabel().setText(message);
        } else {
            warn.getWarningLabel().setText("<html><p>" + message + "</p></html>");
        }
        dialog.setVisible(true);
        complete();
    }
    /**
     * Progress panel and dialog shared by every instance; both are created when the class is
     * initialised. UIContext must therefore be ready to hand out the "Main" frame before the class
     * is first used.
     */
    private static NotifyProgressMessageUI progressPanel = new NotifyProgressMessageUI();
    private static ModalWindowDialogUI progressDialog = new ModalWindowDialogUI(
            UIContext.get().getDefFrame("Main"),
            progressPanel,
            400,
            400,
            false);

    /**
     * Updates the shared progress panel with the counts and message and shows the shared dialog,
     * which is not modal; repeated calls reuse the same window.
     */
    public ModalWindowDialogUI progressOps(String message, int total, int index) {

        progressPanel.updateProgress(total, index);
        progressPanel.setParentUI(progressDialog);
        progressPanel.getWarningLabel().setText(message);
        progressDialog.setVisible(true);
        return progressDialog;
    }

    /**
     * Only hides the shared progress dialog, so a later progressOps call can show it again.
     */
    public void closeProgress() {
        if (progressDialog != null) {
            progressDialog.setVisible(false);
        }
    }

    public void progressOpsLabel(String message, int total, int index) {
    }

    /**
     * Activity-input form in a fixed 700 by 700 dialog; the result is null on cancel, otherwise
     * the form's write operation.
     */
    public AbstractWriteDataOperation takeInputBeforeContinue(ActivityActionInput warn) {
        ModalWindowDialogUI dialog = null;
        dialog = new ModalWindowDialogUI(getFatherFrame(), warn, 700, 700);
        warn.setParentUI(dialog);
        dialog.setVisible(true);
        if (warn.cancelAction()) {
            return null;
        }
        return warn.inputAfterSubmit();
    }

    /**
     * Same as the 700 by 700 form, with the caller's size and this instance's title, and the
     * dialog disposed on every path.
     */
    public AbstractWriteDataOperation takeInputBeforeContinue(ActivityActionInput warn, int w, int h) {
        ModalWindowDialogUI dialog = null;
        try {
            dialog = new ModalWindowDialogUI(getFatherFrame(), warn, w, h);
            dialog.setTitle(eventWindowTitle);
            warn.setParentUI(dialog);
            dialog.setVisible(true);
            if (warn.cancelAction()) {
                return null;
            }
            return warn.inputAfterSubmit();
        } finally {
            dialog.dispose();
            dialog = null;
        }
    }

    /**
     * Ends this instance's process displays: hides the wait dialog when putLongRunningMessage
     * opened one, and closes the embedded background panel.
     */
    public void complete() {
        if (mui != null) {
            mui.setVisible(false);
        }
        hABackgroundProcessPanel1.close();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        // Created before any other step, because runProcess and complete() use this panel
        // directly.
        hABackgroundProcessPanel1 = new com.daldevex.harmony.plugin.HABackgroundProcessPanel();

        setApplyTranspenrencyPanel(false);
        setIgnoreAutoComponentSettings(true);
        setMode("flat");

        // The single background panel fills this panel in both directions: minimum at its default,
        // preferred 369 by 181, no upper bound.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(hABackgroundProcessPanel1, GroupLayout.DEFAULT_SIZE, 369, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(hABackgroundProcessPanel1, GroupLayout.DEFAULT_SIZE, 181, Short.MAX_VALUE)
        );
    }

    /**
     * Embedded background panel used by runProcess and closed by complete().
     */
    private com.daldevex.harmony.plugin.HABackgroundProcessPanel hABackgroundProcessPanel1;
}
