/*
 * Captures the cash handed over at checkout by counting notes. The cashier types a count, then
 * picks a denomination with an on-screen note button or with '*', keypad digits and then '+' or
 * Enter, and each pair adds count times face value to a running total. The total is kept in whole
 * note units and compared in hundredths with the amount due set by setPaymentBalance, which drives
 * a balance-or-change label and the embedded cash field. The panel registers itself as a global
 * key dispatcher when built and removes itself only when finishing or cancelling. Finishing
 * suggests a change breakdown and hides the parent window, after which inputAfterSubmit returns a
 * cash track plus, when change is due, a negative change track.
 */
package com.daldevex.harmony.salespoint.paymentmethods;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.gui.desktop.components.inputs.money.CashInputFieldProcessor;
import com.daldevex.salespoint.gui.desktop.components.inputs.money.EmbeddedCashInputFields;
import com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedOrangePanel;

import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.ImageIcon;

/**
 * Swing panel that serves as the body of a data-capturing dialog returning payment tracks, listens
 * for amounts typed into its embedded cash field, and acts as a key dispatcher so keypad input
 * reaches it whichever component has focus. Whether an event continues past it depends on the
 * value dispatchKeyEvent returns.
 */
public final class CashTrackCalculatorPad extends RoundedOrangePanel implements DataCapturingComponent<List<PaymentTrack>>, CashInputFieldProcessor.CashInputFieldProcessingListener, KeyEventDispatcher {

    /**
     * Digits of the note count being typed. appendNumber caps it at ten digits, and computeAmount
     * multiplies it by a face value and then empties it. Both the on-screen digit keys and
     * keyboard digits write here while no '*' denomination entry is active.
     */
    private StringBuilder numericBuffer = new StringBuilder();
    /**
     * Running total of all notes counted, in whole note units. It is multiplied by 100 wherever it
     * is compared with the amount due or stored in a payment track. computeAmount refuses any
     * addition that would take it past 1,000,000,000.
     */
    private long groupValue; //in Naira
    /**
     * The eight face values the pad accepts. A denomination typed after '*' must equal one of them
     * exactly or it is ignored. recommendChange multiplies each by 100 so it can be compared with
     * the change, which is in hundredths.
     */
    private static final int DENOM_1000 = 1000;
    private static final int DENOM_500 = 500;
    private static final int DENOM_200 = 200;
    private static final int DENOM_100 = 100;
    private static final int DENOM_50 = 50;
    private static final int DENOM_20 = 20;
    private static final int DENOM_10 = 10;
    private static final int DENOM_5 = 5;
    /**
     * Log of counted notes, with one "#<value>:<count>Pcs;" entry per applied count, in the order
     * applied. For example, three 500s then two 100s give "#500:3Pcs;#100:2Pcs;". inputAfterSubmit
     * stores it as both the type info and the remarks of the cash track.
     */
    private StringBuffer cashId = new StringBuffer();
    /**
     * Cash track most recently built by inputAfterSubmit; each call replaces it with a new object.
     */
    private PaymentTrack track;
    /**
     * the aggregate amount required to be paid in this panel
     */
    private long aggregate = 0L;
    /**
     * Set by '*' and cleared by '+', Enter or Escape. While it is set, numeric-keypad digits build
     * a denomination in bufferAfterPressedX instead of a count in numericBuffer.
     */
    private boolean pressedX;
    /**
     * Denomination typed after '*', for example "500". A leading keypad zero is refused, so it
     * never starts with 0. It is replaced with an empty builder after every '+', every Enter and
     * every new '*'.
     */
    private StringBuilder bufferAfterPressedX = new StringBuilder();
    /**
     * Flipped by every key-typed event. While it is true, dispatchKeyEvent consumes non-Enter
     * events without passing them to the digit or denomination handling.
     */
    private boolean toggled;
    /**
     * Latest received amount in hundredths. It comes either from the note count (groupValue times
     * 100) or from the embedded cash field, and it drives the change/balance label. It stays null
     * until one of those sets it.
     */
    private Long currentCashAmount;
    /**
     * Note counts of the most recent change suggestion, one per denomination. Each recommendChange
     * call zeroes them first, and any count that is non-zero is shown as text on the matching note
     * button.
     */
    private long _1000_chg;
    private long _500_chg;
    private long _200_chg;
    private long _100_chg;
    private long _50_chg;
    private long _20_chg;
    private long _10_chg;
    private long _5_chg;

    /**
     * Starts with nothing due and nothing counted, builds the components, and hides the balance
     * and suggest-change controls through setPaymentBalance(0). It then registers itself with the
     * current keyboard focus manager so keystrokes reach it from any component. That registration
     * lasts until okAction1ActionPerformed or closePadButtonActionPerformed removes it.
     */
    public CashTrackCalculatorPad() {
        groupValue = 0;
        aggregate = 0;
        initComponents();
        setPaymentBalance(aggregate);
        cashBlockField.requestFocus();
        KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(this);
        cashBlockField.requestFocus();
        // Replaces the sell-now icon that initComponents put on the finish button with the
        // accept-cash image; setSalesMode puts the sell-now icon back.
        okAction1.setIcon(new ImageIcon(this.getClass().getResource("/com/daldevex/harmony/resources/images/files/accept_cash64.png")));
    }

    /**
     * Restores the sell-now image on the finish button. Only the icon changes; the action behind
     * the button stays the same.
     */
    public final void setSalesMode() {
        okAction1.setIcon(new ImageIcon(this.getClass().getResource("/com/daldevex/harmony/resources/images/files/sellNow64.png")));
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent e) {
        // A dispatcher registered with the focus manager is offered events even when the pad is
        // hidden or detached. These two checks pass the event on untouched (false) in those
        // states.
        if (!isDisplayable()) {
            return false;
        }
        if (!isVisible()) {
            return false;
        }
        System.out.println(e.getKeyCode() + "-" + e.getKeyChar());
        // Key-typed events carry VK_UNDEFINED as their key code, so this branch runs once per
        // character typed. It only flips the flag; the digit and denomination handling below only
        // ever runs on press and release events.
        if (e.getKeyCode() == KeyEvent.VK_UNDEFINED) {
            toggled = !toggled;
            return !cashBlockField.isFocusOwner();
        }
        // Escape clears the count, total and log through resetPanel, then cancels the same way the
        // close button does: it marks the pad cancelled, unregisters the dispatcher and hides the
        // parent. There is no return here, so the event still falls into the non-Enter branch
        // below.
        if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
            resetPanel();
            pressedX = false;
            closePadButtonActionPerformed(null);
        }
        // Enter first applies any denomination typed after '*' to the count in numericBuffer, then
        // finishes the pad as the finish button does. For example, 4 then '*' then keypad 1000
        // then Enter adds 4000 to the total before finishing. Enter is handled even while the
        // toggled flag is set.
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            pressedX = false;
            String bulkNoteValue = bufferAfterPressedX.toString();

            // An empty denomination skips straight to finishing, so an Enter that follows only a
            // count leaves that count unapplied.
            if (!bulkNoteValue.isEmpty()) {
                try {
                    Integer bulkValue = Integer.parseInt(bulkNoteValue);
                    // Only the eight accepted face values reach computeAmount. Any other number,
                    // for example 300, falls to the default case and adds nothing.
                    switch (bulkValue) {
                        case DENOM_1000: //1000-naira
                            computeAmount(DENOM_1000);
                            break;
                        case DENOM_500: //500-naira
                            computeAmount(DENOM_500);
                            break;
                        case DENOM_200: //200-naira
                            computeAmount(DENOM_200);
                            break;
                        case DENOM_100: //100-naira
                            computeAmount(DENOM_100);
                            break;
                        case DENOM_50: //50-naira
                            computeAmount(DENOM_50);
                            break;
                        case DENOM_20: //20-naira
                            computeAmount(DENOM_20);
                            break;
                        case DENOM_10: //10-naira
                            computeAmount(DENOM_10);
                            break;
                        case DENOM_5: //5-naira
                            computeAmount(DENOM_5);
                            break;
                        default:
                            break;
                    }
                } catch (Exception numberFormatException) {
                    Global.log(this, numberFormatException);
                }
            }

            Global.log(this, currentCashAmount);
            // Cleared before finishing so that a later Enter cannot apply the same denomination a
            // second time.
            bufferAfterPressedX = new StringBuilder();
            // Finishing suggests change unless that is switched off, marks the pad not cancelled,
            // unregisters the dispatcher and hides the parent.
            okAction1ActionPerformed(null);
        } else {
            Global.log(this, "Toggled: " + toggled + ", PressedX: " + pressedX);
            // While the flag is set, the event is consumed and nothing is applied; see the
            // VK_UNDEFINED branch above.
            if (toggled) {
                return true;
            }

            // '*' starts a denomination entry, '+' or Enter applies it
            if (e.getKeyChar() == '*') {
                // Starting a new denomination entry discards any half-typed one.
                pressedX = true;
                bufferAfterPressedX = new StringBuilder();
            }
            // '+' applies the denomination typed since '*' to the count, like Enter but without
            // finishing, so several denominations can be added in turn. For example, 3 * 500 +
            // followed by 2 * 100 + leaves a total of 1700.
            if (e.getKeyChar() == '+') {
                pressedX = false;
                try {
                    String bulkNoteValue = bufferAfterPressedX.toString();
                    // If nothing was typed after '*', parsing the empty string throws
                    // NumberFormatException. It is caught and logged below, and the denomination
                    // buffer is still reset afterwards.
                    Integer bulkValue = Integer.parseInt(bulkNoteValue);
                    switch (bulkValue) {
                        case DENOM_1000: //1000-naira
                            computeAmount(DENOM_1000);
                            break;
                        case DENOM_500: //500-naira
                            computeAmount(DENOM_500);
                            break;
                        case DENOM_200: //200-naira
                            computeAmount(DENOM_200);
                            break;
                        case DENOM_100: //100-naira
                            computeAmount(DENOM_100);
                            break;
                        case DENOM_50: //50-naira
                            computeAmount(DENOM_50);
                            break;
                        case DENOM_20: //20-naira
                            computeAmount(DENOM_20);
                            break;
                        case DENOM_10: //10-naira
                            computeAmount(DENOM_10);
                            break;
                        case DENOM_5: //5-naira
                            computeAmount(DENOM_5);
                            break;
                        default:
                            break;
                    }
                } catch (Exception numberFormatException) {
                    Global.log(this, numberFormatException);
                }
                bufferAfterPressedX = new StringBuilder();
            }
            // Outside a denomination entry, digits from the main row or the keypad reach the count
            // through their key character. Other characters, including the '*' and '+' just
            // handled, match no case and are ignored.
            if (!pressedX) {
                switch (e.getKeyChar()) {
                    case '0':
                        appendNumber(String.valueOf(e.getKeyChar()));
                        break;
                    case '1':
                        appendNumber(String.valueOf(e.getKeyChar()));
                        break;
                    case '2':
                        appendNumber(String.valueOf(e.getKeyChar()));
                        break;
                    case '3':
                        appendNumber(String.valueOf(e.getKeyChar()));
                        break;
                    case '4':
                        appendNumber(String.valueOf(e.getKeyChar()));
                        break;
                    case '5':
                        appendNumber(String.valueOf(e.getKeyChar()));
                        break;
                    case '6':
                        appendNumber(String.valueOf(e.getKeyChar()));
                        break;
                    case '7':
                        appendNumber(String.valueOf(e.getKeyChar()));
                        break;
                    case '8':
                        appendNumber(String.valueOf(e.getKeyChar()));
                        break;
                    case '9':
                        appendNumber(String.valueOf(e.getKeyChar()));
                        break;
                }
            } else {
                // Inside a denomination entry only numeric-keypad key codes are taken, so main-row
                // digits add nothing. A keypad zero is refused while the buffer is empty, so the
                // first digit is 1 to 9. Each accepted digit updates the denomination label at
                // once.
                if (e.getKeyCode() >= KeyEvent.VK_NUMPAD0 && e.getKeyCode() <= KeyEvent.VK_NUMPAD9 && !(bufferAfterPressedX.length() == 0 && e.getKeyCode() == KeyEvent.VK_NUMPAD0)) {
                    bufferAfterPressedX.append(e.getKeyChar());
                    updateDenom(bufferAfterPressedX.toString());
                }
            }
        }
        // Consumes the event unless the cash field has focus. Escape and Enter also end here after
        // their own handling.
        return !cashBlockField.isFocusOwner();
    }

    /**
     * Sets the amount due, in hundredths, against which counted notes and typed cash are compared.
     * A zero amount hides both the balance label and the suggest-change button, and any other
     * value shows them. The label text is written in either case.
     */
    public final void setPaymentBalance(long balanceAggregate) {
        Global.log(this, "Balance Aggregate: " + balanceAggregate);
        aggregate = balanceAggregate;
        if (balanceAggregate == 0) {
            balanceLabel.setVisible(false);
            recommendButton.setVisible(false);
        } else {
            balanceLabel.setVisible(true);
            recommendButton.setVisible(true);
        }
        balanceLabel.setText("Bal.: " + CommonMathsUtil.formatToOrdinaryViewable(balanceAggregate));
    }

    /**
     * Puts a starting amount in the embedded cash field without touching the note count.
     * inputAfterSubmit falls back to that field's value only when no notes were counted.
     */
    public final void setDefaultEntry(long defaultAmount) {
        cashBlockField.setCashValue(defaultAmount);
    }

    /**
     * Adds one digit to the count and shows the parsed value with grouping. For example, pressing
     * 1, 2, 0, 0 shows 1200 formatted by formatByGrouping. Once the buffer holds ten digits,
     * further digits are dropped, which keeps the value within a long. Leading zeros stay in the
     * buffer but vanish from the parsed value.
     */
    private void appendNumber(String digit) {
        if (numericBuffer.length() > 9) {
            return;
        }
        numericBuffer.append(digit);
        Long value = Long.parseLong(numericBuffer.toString());
        bufferLabel.setText(CommonMathsUtil.formatByGrouping(value));
        Global.log(this, "Pressed " + digit + ", " + numericBuffer.toString());
    }

    @Override
    public void onCashInput(EmbeddedCashInputFields caller, long valueEntered) {
        currentCashAmount = valueEntered;
        if (currentCashAmount > aggregate) {
            balanceLabel.setText("Chg.: " + CommonMathsUtil.formatToOrdinaryViewable(currentCashAmount - aggregate));
        } else {
            balanceLabel.setText("Bal.: " + CommonMathsUtil.formatToOrdinaryViewable(aggregate - currentCashAmount));
        }
    }

    public void updateMessage(String message) {
        // Replaces the text of the message strip label built in initComponents.
        messageAreaTextLabel1.setText(message);
    }

    private void clearData() {
        // Starts the counting over. The total, note log and typed count are emptied, the display
        // labels return to zero, and the balance label shows the full amount due again. Suggested
        // change counts on the note buttons are wiped as well. currentCashAmount, the cash field
        // and the last change record are left as they were.
        groupValue = 0;
        cashId.delete(0, cashId.length());
        balanceLabel.setText("Bal.: " + CommonMathsUtil.formatToOrdinaryViewable(aggregate));
        numericBuffer.delete(0, numericBuffer.length());
        bufferLabel.setText("0");
        cumulativeLabel.setText("0");
        clearNoteButtons();
    }

    private void clearNoteButtons() {
        _1000_button.setText("");
        _500_button.setText("");
        _200_button.setText("");
        _100_button.setText("");
        _50_button.setText("");
        _20_button.setText("");
        _10_button.setText("");
        _5_button.setText("");
    }

    private void putData() {
        // resetPanel reaches clearData through here.
        clearData();
    }

    private void computeAmount(int multiplier) {
        // Multiplies the typed count by the given face value and adds it to the running total; for
        // example, a count of 3 with 500 adds 1500. Nothing happens if no count was typed. If the
        // new sum would exceed 1,000,000,000, the label reports it and the total, log and typed
        // count all stay as they were. Otherwise the count is logged and cleared, and the received
        // amount in hundredths is pushed into the cash field.
        String value = numericBuffer.toString();
        if (value.isEmpty()) {
            return;
        }
        Long lvalue = 0L;
        try {
            lvalue = Long.parseLong(value);
        } catch (NumberFormatException numberFormatException) {
            return;
        }
        // Checking before adding leaves groupValue untouched when the addition is rejected. The
        // typed count also stays, so the cashier can clear it with the redo key.
        long excessCheck = groupValue + (lvalue * multiplier);
        if (excessCheck > 1000000000) {
            cumulativeLabel.setText("Transaction Too Big");
            return;
        }
        groupValue += (lvalue * multiplier);
        // Must run before the count is cleared, because logDenoms parses numericBuffer again to
        // record how many notes were added.
        logDenoms(multiplier);
        numericBuffer.delete(0, numericBuffer.length());
        bufferLabel.setText("0");
        cumulativeLabel.setText("P: " + CommonMathsUtil.formatByGrouping(groupValue));
        // Converts to hundredths for comparison with the amount due. A total of 1500 becomes
        // 150000, and with 120000 due the label shows change of 30000.
        currentCashAmount = groupValue * 100L;
        if (currentCashAmount > aggregate) {
            balanceLabel.setText("Chg.: " + CommonMathsUtil.formatToOrdinaryViewable(currentCashAmount - aggregate));
        } else {
            balanceLabel.setText("Bal.: " + CommonMathsUtil.formatToOrdinaryViewable(aggregate - currentCashAmount));
        }
        // Mirrors the counted total into the cash field, so the field shows the same amount the
        // notes add up to.
        cashBlockField.setCashValue(currentCashAmount);
    }

    private void logDenoms(int multiplier) {
        // Appends one log entry for the count just applied; for example, multiplier 200 with count
        // "4" appends "#200:4Pcs;". It parses numericBuffer itself, so it relies on computeAmount
        // having checked that the buffer holds digits. A multiplier outside the eight face values
        // appends nothing.
        String value = numericBuffer.toString();
        Long lvalue = Long.parseLong(value);
        switch (multiplier) {
            case DENOM_1000: //1000-naira
                cashId.append("#1000").append(":").append(lvalue).append("Pcs;");
                break;
            case DENOM_500: //500-naira
                cashId.append("#500").append(":").append(lvalue).append("Pcs;");
                break;
            case DENOM_200: //200-naira
                cashId.append("#200").append(":").append(lvalue).append("Pcs;");
                break;
            case DENOM_100: //100-naira
                cashId.append("#100").append(":").append(lvalue).append("Pcs;");
                break;
            case DENOM_50: //50-naira
                cashId.append("#50").append(":").append(lvalue).append("Pcs;");
                break;
            case DENOM_20: //20-naira
                cashId.append("#20").append(":").append(lvalue).append("Pcs;");
                break;
            case DENOM_10: //10-naira
                cashId.append("#10").append(":").append(lvalue).append("Pcs;");
                break;
            case DENOM_5: //5-naira
                cashId.append("#5").append(":").append(lvalue).append("Pcs;");
                break;
            default:
                break;
        }
    }
    /**
     * Change record from the latest suggestion. recommendChange builds it, and inputAfterSubmit
     * adds it to the result when its amount is negative. It is null until a suggestion is made.
     */
    private PaymentTrack changeTrack;

    private PaymentTrack recommendChange() {
        // Builds a fresh change record and splits the surplus of counted cash over the amount due
        // into notes, largest face value first, showing each count on its note button. The surplus
        // and every threshold are in hundredths. The record carries the surplus as a negative
        // amount so it offsets the cash track. When nothing is owed back, its amount is never set
        // and every count stays zero.
        changeTrack = new PaymentTrack();
        _1000_chg = _500_chg = _200_chg = _100_chg = _50_chg = _20_chg = _10_chg = _5_chg = 0L;
        clearNoteButtons();
        long change = 0l;
        // Only counted notes decide the change here; an amount typed straight into the cash field
        // is not taken into account.
        if (groupValue * 100L > aggregate) {
            change = (groupValue * 100L) - aggregate;
            changeTrack.setAmountValid(-change);
            changeTrack.setPaymentType(PaymentMethod.CHANGE);
            changeTrack.setRemarks("Change Given");

            //set other properties of changeTrack
            changeTrack.setValidityDate(new Date());
            changeTrack.setConfirmed(true);
            changeTrack.setWaitForValidity(false);
            changeTrack.setLodgementDate(new Date());
            changeTrack.setLodgementTime(new Date());
            changeTrack.setPurposeOfPayment("Transaction Change");
        }
        // Each step below takes as many notes of one value as fit and keeps the remainder. The
        // tests use "strictly greater than", so a change exactly equal to a face value goes to
        // smaller notes: 100000 skips the 1000 step and becomes two 500s.
        int shift = 0;
        if (change > (DENOM_1000 * 100)) {
            if (change % (DENOM_1000 * 100) == 0) {
                _1000_chg = change / (DENOM_1000 * 100L);
                change = 0L;
            } else {
                // The remainder of a division by 100000 is below 100000, so this cast to int
                // cannot overflow; the same holds in each smaller step.
                shift = (int) (change % (DENOM_1000 * 100L));
                _1000_chg = (change - shift) / (DENOM_1000 * 100L);
                change = shift;
            }
        }
        if (change > (DENOM_500 * 100)) {
            if (change % (DENOM_500 * 100) == 0) {
                _500_chg = change / (DENOM_500 * 100);
                change = 0L;
            } else {
                shift = (int) (change % (DENOM_500 * 100L));
                _500_chg = (change - shift) / (DENOM_500 * 100L);
                change = shift;
            }
        }
        if (change > (DENOM_200 * 100)) {
            if (change % (DENOM_200 * 100) == 0) {
                _200_chg = change / (DENOM_200 * 100);
                change = 0L;
            } else {
                shift = (int) (change % (DENOM_200 * 100));
                _200_chg = (change - shift) / (DENOM_200 * 100);
                change = shift;
            }
        }
        if (change > (DENOM_100 * 100)) {
            if (change % (DENOM_100 * 100) == 0) {
                _100_chg = change / (DENOM_100 * 100);
                change = 0L;
            } else {
                shift = (int) (change % (DENOM_100 * 100));
                _100_chg = (change - shift) / (DENOM_100 * 100);
                change = shift;
            }
        }
        // The 20 step is an else-if of the 50 step, so it is tried only when the 50 test failed.
        // Worked through, a surplus of 76500 gives one 500 (leaving 26500), one 200 (6500), no
        // 100, one 50 (1500), no 20, one 10 (500) and one 5 (0), which adds up to 765.
        if (change > (DENOM_50 * 100)) {
            if (change % (DENOM_50 * 100) == 0) {
                _50_chg = change / (DENOM_50 * 100);
                change = 0L;
            } else {
                shift = (int) (change % (DENOM_50 * 100));
                _50_chg = (change - shift) / (DENOM_50 * 100);
                change = shift;
            }
        } else if (change > (DENOM_20 * 100)) {
            if (change % (DENOM_20 * 100) == 0) {
                _20_chg = change / (DENOM_20 * 100);
                change = 0L;
            } else {
                shift = (int) (change % (DENOM_20 * 100));
                _20_chg = (change - shift) / (DENOM_20 * 100);
                change = shift;
            }
        }
        if (change > (DENOM_10 * 100)) {
            if (change % (DENOM_10 * 100) == 0) {
                _10_chg = change / (DENOM_10 * 100);
                change = 0L;
            } else {
                shift = (int) (change % (DENOM_10 * 100));
                _10_chg = (change - shift) / (DENOM_10 * 100);
                change = shift;
            }
        }
        // Only this last step uses >=, so a remaining 500 exactly yields one 5 note. Any remainder
        // below 500 is assigned to no note and appears on no button.
        if (change >= (DENOM_5 * 100)) {
            if (change % (DENOM_5 * 100) == 0) {
                _5_chg = change / (DENOM_5 * 100);
                change = 0L;
            } else {
                shift = (int) (change % (DENOM_5 * 100));
                _5_chg = (change - shift) / (DENOM_5 * 100);
                change = shift;
            }
        }
        // Zero counts are skipped, so the button texts and the info string list only the notes
        // actually suggested, largest first, in the same "#value:countPcs;" form as the cash log.
        StringBuilder changeBuf = new StringBuilder();
        if (_1000_chg != 0) {
            _1000_button.setText("" + _1000_chg);
            changeBuf.append("#1000").append(":").append(_1000_chg).append("Pcs;");
        }
        if (_500_chg != 0) {
            _500_button.setText("" + _500_chg);
            changeBuf.append("#500").append(":").append(_500_chg).append("Pcs;");
        }
        if (_200_chg != 0) {
            _200_button.setText("" + _200_chg);
            changeBuf.append("#200").append(":").append(_200_chg).append("Pcs;");
        }
        if (_100_chg != 0) {
            _100_button.setText("" + _100_chg);
            changeBuf.append("#100").append(":").append(_100_chg).append("Pcs;");
        }
        if (_50_chg != 0) {
            _50_button.setText("" + _50_chg);
            changeBuf.append("#50").append(":").append(_50_chg).append("Pcs;");
        }
        if (_20_chg != 0) {
            _20_button.setText("" + _20_chg);
            changeBuf.append("#20").append(":").append(_20_chg).append("Pcs;");
        }
        if (_10_chg != 0) {
            _10_button.setText("" + _10_chg);
            changeBuf.append("#10").append(":").append(_10_chg).append("Pcs;");
        }
        if (_5_chg != 0) {
            _5_button.setText("" + _5_chg);
            changeBuf.append("#5").append(":").append(_5_chg).append("Pcs;");
        }
        // Set even when no change is due, in which case the info string is empty.
        changeTrack.setPaymentTypeInfo(changeBuf.toString());
        return changeTrack;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Builds the pad from three dark panels. The top strip shows the typed count, "of", the
        // chosen denomination, the running total and the balance, with the redo key beside them.
        // One panel holds the digit keypad and the suggest-change button; the other holds the note
        // buttons with the finish, clear and close actions. The keypad, note and action buttons
        // are made non-focusable, so clicking them leaves keyboard focus where it was.
        okAction = new javax.swing.JButton();
        messageComposeSurfacePanel1 = new com.daldevex.salespoint.gui.desktop.components.extras.ARoundedGreyPanel();
        messageAreaTextLabel1 = new com.daldevex.salespoint.gui.desktop.components.labels.FadeLabel();
        roundedBlackPanel1 = new com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel();
        bufferLabel = new javax.swing.JLabel();
        jToolBar3 = new javax.swing.JToolBar();
        redoAction = new javax.swing.JButton();
        cumulativeLabel = new javax.swing.JLabel();
        balanceLabel = new javax.swing.JLabel();
        ofLabel = new javax.swing.JLabel();
        demonLabel = new javax.swing.JLabel();
        roundedBlackPanel2 = new com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel();
        jToolBar1 = new javax.swing.JToolBar();
        key1Button = new javax.swing.JButton();
        key2Button = new javax.swing.JButton();
        key3Button = new javax.swing.JButton();
        jToolBar4 = new javax.swing.JToolBar();
        key4Button = new javax.swing.JButton();
        key5Button = new javax.swing.JButton();
        key6Button = new javax.swing.JButton();
        jToolBar5 = new javax.swing.JToolBar();
        key7Button = new javax.swing.JButton();
        key8Button = new javax.swing.JButton();
        key9Button = new javax.swing.JButton();
        jToolBar6 = new javax.swing.JToolBar();
        key0Button = new javax.swing.JButton();
        jSeparator5 = new javax.swing.JToolBar.Separator();
        recommendButton = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton();
        roundedBlackPanel3 = new com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel();
        jToolBar2 = new javax.swing.JToolBar();
        _1000_button = new javax.swing.JButton();
        _500_button = new javax.swing.JButton();
        _200_button = new javax.swing.JButton();
        jToolBar7 = new javax.swing.JToolBar();
        _100_button = new javax.swing.JButton();
        _50_button = new javax.swing.JButton();
        _20_button = new javax.swing.JButton();
        jToolBar8 = new javax.swing.JToolBar();
        _10_button = new javax.swing.JButton();
        _5_button = new javax.swing.JButton();
        jSeparator1 = new javax.swing.JToolBar.Separator();
        okAction1 = new javax.swing.JButton();
        jSeparator3 = new javax.swing.JToolBar.Separator();
        cancelAction = new javax.swing.JButton();
        jSeparator4 = new javax.swing.JToolBar.Separator();
        closePadButton = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton();
        jSeparator2 = new javax.swing.JSeparator();
        jLabel1 = new javax.swing.JLabel();
        cashBlockField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField();

        okAction.setIcon(new javax.swing.ImageIcon(this.getClass().getResource("/com/daldevex/harmony/resources/images/files/ok_thumb.png"))); // NOI18N
        okAction.setToolTipText("Receive and Accept Cash");
        okAction.setFocusable(false);
        okAction.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        okAction.setMargin(new java.awt.Insets(2, 0, 2, 0));
        okAction.setOpaque(false);
        okAction.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        okAction.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okActionActionPerformed(evt);
            }
        });

        messageComposeSurfacePanel1.setApplyTranspenrencyPanel(false);
        messageComposeSurfacePanel1.setThemeKey("000000");

        messageAreaTextLabel1.setIcon(new javax.swing.ImageIcon(this.getClass().getResource("/com/daldevex/harmony/resources/images/files/info_alert32.png"))); // NOI18N
        // Instruction text for the message strip; updateMessage replaces it.
        messageAreaTextLabel1.setText("Cash Notes Tracking Pad (Press Denomination and Count e.g. 2000 Naira is 2 of 1000 Notes)");
        messageAreaTextLabel1.setFont(UIFonts.get("SEGOE_UI_SEMIBOLD_0_13"));

        javax.swing.GroupLayout messageComposeSurfacePanel1Layout = new javax.swing.GroupLayout(messageComposeSurfacePanel1);
        messageComposeSurfacePanel1.setLayout(messageComposeSurfacePanel1Layout);
        messageComposeSurfacePanel1Layout.setHorizontalGroup(
            messageComposeSurfacePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(messageComposeSurfacePanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(messageAreaTextLabel1)
                .addContainerGap())
        );
        messageComposeSurfacePanel1Layout.setVerticalGroup(
            messageComposeSurfacePanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(messageAreaTextLabel1)
        );

        setIgnoreAutoComponentSettings(true);
        setThemeKey("F9F9F9");

        roundedBlackPanel1.setAlpha(0.98F);
        roundedBlackPanel1.setThemeKey("282828");

        // Shows the count being typed. appendNumber writes it with grouping, and computeAmount,
        // clearData and the redo key set it back to "0".
        bufferLabel.setFont(UIFonts.get("DEJAVU_SANS_0_36"));
        bufferLabel.setForeground(new java.awt.Color(255, 255, 255));
        bufferLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        bufferLabel.setText("0");
        bufferLabel.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        bufferLabel.setVerticalTextPosition(javax.swing.SwingConstants.TOP);

        jToolBar3.setFloatable(false);
        jToolBar3.setRollover(true);
        jToolBar3.setOpaque(false);

        // The redo key clears only the typed count; the running total and the note log stay.
        redoAction.setIcon(new javax.swing.ImageIcon(this.getClass().getResource("/com/daldevex/harmony/resources/images/files/redo_thumb.png"))); // NOI18N
        redoAction.setToolTipText("Reset Everything");
        redoAction.setFocusable(false);
        redoAction.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        redoAction.setMargin(new java.awt.Insets(2, 0, 2, 0));
        redoAction.setOpaque(false);
        redoAction.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        redoAction.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                redoActionActionPerformed(evt);
            }
        });
        jToolBar3.add(redoAction);

        // Shows "P: " plus the grouped running total after each applied count, or the over-limit
        // message. clearData sets it back to "0".
        cumulativeLabel.setFont(UIFonts.get("DEJAVU_SANS_0_31"));
        cumulativeLabel.setForeground(new java.awt.Color(255, 255, 255));
        cumulativeLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        cumulativeLabel.setText("P:0");
        cumulativeLabel.setVerticalAlignment(javax.swing.SwingConstants.TOP);

        // Shows "Bal.:" with what is still owed or "Chg.:" with what is owed back, formatted from
        // hundredths. setPaymentBalance hides it while the amount due is zero.
        balanceLabel.setFont(UIFonts.get("DEJAVU_SANS_0_31"));
        balanceLabel.setForeground(new java.awt.Color(255, 255, 255));
        balanceLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        balanceLabel.setText("Bal.:");
        balanceLabel.setVerticalAlignment(javax.swing.SwingConstants.TOP);

        ofLabel.setFont(UIFonts.get("DEJAVU_SANS_0_36"));
        ofLabel.setForeground(new java.awt.Color(255, 255, 255));
        ofLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        ofLabel.setText("of");
        ofLabel.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        ofLabel.setVerticalTextPosition(javax.swing.SwingConstants.TOP);

        // Shows the denomination last chosen, either by note button or as typed after '*'.
        // clearData does not reset it.
        demonLabel.setFont(UIFonts.get("DEJAVU_SANS_0_36"));
        demonLabel.setForeground(new java.awt.Color(255, 255, 255));
        demonLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        demonLabel.setText("---");
        demonLabel.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        demonLabel.setVerticalTextPosition(javax.swing.SwingConstants.TOP);

        javax.swing.GroupLayout roundedBlackPanel1Layout = new javax.swing.GroupLayout(roundedBlackPanel1);
        roundedBlackPanel1.setLayout(roundedBlackPanel1Layout);
        roundedBlackPanel1Layout.setHorizontalGroup(
            roundedBlackPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, roundedBlackPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(roundedBlackPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(roundedBlackPanel1Layout.createSequentialGroup()
                        .addComponent(cumulativeLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(balanceLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(roundedBlackPanel1Layout.createSequentialGroup()
                        .addComponent(bufferLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(ofLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 57, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(demonLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 216, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        roundedBlackPanel1Layout.setVerticalGroup(
            roundedBlackPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(roundedBlackPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(roundedBlackPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jToolBar3, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(roundedBlackPanel1Layout.createSequentialGroup()
                        .addGroup(roundedBlackPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(bufferLabel)
                            .addComponent(ofLabel)
                            .addComponent(demonLabel))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(roundedBlackPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(balanceLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 38, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(cumulativeLabel))))
                .addContainerGap())
        );

        roundedBlackPanel2.setThemeKey("F9F9F9");

        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);
        jToolBar1.setOpaque(false);

        // The on-screen digit keys call appendNumber directly, so they add to the count even while
        // a '*' denomination entry is active.
        key1Button.setIcon(new javax.swing.ImageIcon(this.getClass().getResource("/com/daldevex/harmony/resources/images/files/1_thumb.png"))); // NOI18N
        key1Button.setBorder(null);
        key1Button.setFocusable(false);
        key1Button.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        key1Button.setMargin(new java.awt.Insets(2, 0, 2, 0));
        key1Button.setOpaque(false);
        key1Button.setRolloverIcon(new javax.swing.ImageIcon(this.getClass().getResource("/com/daldevex/harmony/resources/images/files/1_thumb_over.png"))); // NOI18N
        key1Button.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        key1Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                key1ButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(key1Button);

        key2Button.setIcon(new javax.swing.ImageIcon(this.getClass().getResource("/com/daldevex/harmony/resources/images/files/2_thumb.png"))); // NOI18N
        key2Button.setBorder(null);
        key2Button.setFocusable(false);
        key2Button.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        key2Button.setMargin(new java.awt.Insets(2, 0, 2, 0));
        key2Button.setOpaque(false);
        key2Button.setRolloverIcon(new javax.swing.ImageIcon(this.getClass().getResource("/com/daldevex/harmony/resources/images/files/2_thumb_over.png"))); // NOI18N
        key2Button.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        key2Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                key2ButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(key2Button);

        key3Button.setIcon(new javax.swing.ImageIcon(this.getClass().getResource("/com/daldevex/harmony/resources/images/files/3_thumb.png"))); // NOI18N
        key3Button.setBorder(null);
        key3Button.setFocusable(false);
        key3Button.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        key3Button.setMargin(new java.awt.Insets(2, 0, 2, 0));
        key3Button.setOpaque(false);
        key3Button.setRolloverIcon(new javax.swing.ImageIcon(this.getClass().getResource("/com/daldevex/harmony/resources/images/files/3_thumb_over.png"))); // NOI18N
        key3Button.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        key3Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                key3ButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(key3Button);

        jToolBar4.setFloatable(false);
        jToolBar4.setRollover(true);
        jToolBar4.setOpaque(false);

        key4Button.setIcon(new javax.swing.ImageIcon(this.getClass().getResource("/com/daldevex/harmony/resources/images/files/4_thumb.png"))); // NOI18N
        key4Button.setBorder(null);
        key4Button.setFocusable(false);
        key4Button.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        key4Button.setMargin(new java.awt.Insets(2, 0, 2, 0));
        key4Button.setOpaque(false);
        key4Button.setRolloverIcon(new javax.swing.ImageIcon(this.getClass().getResource("/com/daldevex/harmony/resources/images/files/4_thumb_over.png"))); // NOI18N
        key4Button.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        key4Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                key4ButtonActionPerformed(evt);
            }
        });
        jToolBar4.add(key4Button);

        key5Button.setIcon(new javax.swing.ImageIcon(this.getClass().getResource("/com/daldevex/harmony/resources/images/files/5_thumb.png"))); // NOI18N
        key5Button.setBorder(null);
        key5Button.setFocusable(false);
        key5Button.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        key5Button.setMargin(new java.awt.Insets(2, 0, 2, 0));
        key5Button.setOpaque(false);
        key5Button.setRolloverIcon(new javax.swing.ImageIcon(this.getClass().getResource("/com/daldevex/harmony/resources/images/files/5_thumb_over.png"))); // NOI18N
        key5Button.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        key5Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                key5ButtonActionPerformed(evt);
            }
        });
        jToolBar4.add(key5Button);

        key6Button.setIcon(new javax.swing.ImageIcon(this.getClass().getResource("/com/daldevex/harmony/resources/images/files/6_thumb.png"))); // NOI18N
        key6Button.setBorder(null);
        key6Button.setFocusable(false);
        key6Button.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        key6Button.setMargin(new java.awt.Insets(2, 0, 2, 0));
        key6Button.setOpaque(false);
        key6Button.setRolloverIcon(new javax.swing.ImageIcon(this.getClass().getResource("/com/daldevex/harmony/resources/images/files/6_thumb_over.png"))); // NOI18N
        key6Button.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        key6Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                key6ButtonActionPerformed(evt);
            }
        });
        jToolBar4.add(key6Button);

        jToolBar5.setFloatable(false);
        jToolBar5.setRollover(true);
        jToolBar5.setOpaque(false);

        key7Button.setIcon(new javax.swing.ImageIcon(this.getClass().getResource("/com/daldevex/harmony/resources/images/files/7_thumb.png"))); // NOI18N
        key7Button.setBorder(null);
        key7Button.setFocusable(false);
        key7Button.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        key7Button.setMargin(new java.awt.Insets(2, 0, 2, 0));
        key7Button.setOpaque(false);
        key7Button.setRolloverIcon(new javax.swing.ImageIcon(this.getClass().getResource("/com/daldevex/harmony/resources/images/files/7_thumb_over.png"))); // NOI18N
        key7Button.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        key7Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                key7ButtonActionPerformed(evt);
            }
        });
        jToolBar5.add(key7Button);

        key8Button.setIcon(new javax.swing.ImageIcon(this.getClass().getResource("/com/daldevex/harmony/resources/images/files/8_thumb.png"))); // NOI18N
        key8Button.setBorder(null);
        key8Button.setFocusable(false);
        key8Button.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        key8Button.setMargin(new java.awt.Insets(2, 0, 2, 0));
        key8Button.setOpaque(false);
        key8Button.setRolloverIcon(new javax.swing.ImageIcon(this.getClass().getResource("/com/daldevex/harmony/resources/images/files/8_thumb_over.png"))); // NOI18N
        key8Button.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        key8Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                key8ButtonActionPerformed(evt);
            }
        });
        jToolBar5.add(key8Button);

        key9Button.setIcon(new javax.swing.ImageIcon(this.getClass().getResource("/com/daldevex/harmony/resources/images/files/9_thumb.png"))); // NOI18N
        key9Button.setBorder(null);
        key9Button.setFocusable(false);
        key9Button.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        key9Button.setMargin(new java.awt.Insets(2, 0, 2, 0));
        key9Button.setOpaque(false);
        key9Button.setRolloverIcon(new javax.swing.ImageIcon(this.getClass().getResource("/com/daldevex/harmony/resources/images/files/9_thumb_over.png"))); // NOI18N
        key9Button.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        key9Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                key9ButtonActionPerformed(evt);
            }
        });
        jToolBar5.add(key9Button);

        jToolBar6.setFloatable(false);
        jToolBar6.setRollover(true);
        jToolBar6.setOpaque(false);

        key0Button.setIcon(new javax.swing.ImageIcon(this.getClass().getResource("/com/daldevex/harmony/resources/images/files/0_thumb.png"))); // NOI18N
        key0Button.setBorder(null);
        key0Button.setFocusable(false);
        key0Button.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        key0Button.setMargin(new java.awt.Insets(2, 0, 2, 0));
        key0Button.setOpaque(false);
        key0Button.setRolloverIcon(new javax.swing.ImageIcon(this.getClass().getResource("/com/daldevex/harmony/resources/images/files/0_thumb_over.png"))); // NOI18N
        key0Button.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        key0Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                key0ButtonActionPerformed(evt);
            }
        });
        jToolBar6.add(key0Button);
        jToolBar6.add(jSeparator5);

        // Recomputes the change breakdown from the current total. It is hidden while nothing is
        // due, and it answers to the 'g' mnemonic.
        recommendButton.setIcon(new javax.swing.ImageIcon(this.getClass().getResource("/com/daldevex/harmony/resources/images/files/coins32.png"))); // NOI18N
        recommendButton.setMnemonic('g');
        recommendButton.setText("Suggest Change");
        recommendButton.setFont(UIFonts.get("SEGOE_UI_1_15"));
        recommendButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        recommendButton.setOpaque(false);
        recommendButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        recommendButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                recommendButtonActionPerformed(evt);
            }
        });
        jToolBar6.add(recommendButton);

        javax.swing.GroupLayout roundedBlackPanel2Layout = new javax.swing.GroupLayout(roundedBlackPanel2);
        roundedBlackPanel2.setLayout(roundedBlackPanel2Layout);
        roundedBlackPanel2Layout.setHorizontalGroup(
            roundedBlackPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, roundedBlackPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(roundedBlackPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jToolBar6, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jToolBar5, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jToolBar4, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jToolBar1, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        roundedBlackPanel2Layout.setVerticalGroup(
            roundedBlackPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(roundedBlackPanel2Layout.createSequentialGroup()
                .addComponent(jToolBar1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar5, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar6, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );

        roundedBlackPanel3.setThemeKey("F9F9F9");

        jToolBar2.setFloatable(false);
        jToolBar2.setRollover(true);
        jToolBar2.setOpaque(false);

        // Clicking a note button applies the typed count at that face value. The same buttons show
        // suggested change counts as large red text centred over the note image, which
        // clearNoteButtons blanks.
        _1000_button.setFont(UIFonts.get("TAHOMA_1_48"));
        _1000_button.setForeground(new java.awt.Color(255, 51, 0));
        _1000_button.setIcon(new javax.swing.ImageIcon(this.getClass().getResource("/com/daldevex/harmony/resources/images/files/1000_128.png"))); // NOI18N
        _1000_button.setBorder(null);
        _1000_button.setFocusable(false);
        _1000_button.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        _1000_button.setMargin(new java.awt.Insets(2, 0, 2, 0));
        _1000_button.setOpaque(false);
        _1000_button.setRolloverIcon(new javax.swing.ImageIcon(this.getClass().getResource("/com/daldevex/harmony/resources/images/files/1000_128.png"))); // NOI18N
        _1000_button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                _1000_buttonActionPerformed(evt);
            }
        });
        jToolBar2.add(_1000_button);

        _500_button.setFont(UIFonts.get("TAHOMA_1_48"));
        _500_button.setForeground(new java.awt.Color(255, 51, 0));
        _500_button.setIcon(new javax.swing.ImageIcon(this.getClass().getResource("/com/daldevex/harmony/resources/images/files/500_128.png"))); // NOI18N
        _500_button.setBorder(null);
        _500_button.setFocusable(false);
        _500_button.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        _500_button.setMargin(new java.awt.Insets(2, 0, 2, 0));
        _500_button.setOpaque(false);
        _500_button.setRolloverIcon(new javax.swing.ImageIcon(this.getClass().getResource("/com/daldevex/harmony/resources/images/files/500_128.png"))); // NOI18N
        _500_button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                _500_buttonActionPerformed(evt);
            }
        });
        jToolBar2.add(_500_button);

        _200_button.setFont(UIFonts.get("TAHOMA_1_48"));
        _200_button.setForeground(new java.awt.Color(255, 0, 51));
        _200_button.setIcon(new javax.swing.ImageIcon(this.getClass().getResource("/com/daldevex/harmony/resources/images/files/200_128.png"))); // NOI18N
        _200_button.setBorder(null);
        _200_button.setFocusable(false);
        _200_button.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        _200_button.setMargin(new java.awt.Insets(2, 0, 2, 0));
        _200_button.setOpaque(false);
        _200_button.setRolloverIcon(new javax.swing.ImageIcon(this.getClass().getResource("/com/daldevex/harmony/resources/images/files/200_128.png"))); // NOI18N
        _200_button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                _200_buttonActionPerformed(evt);
            }
        });
        jToolBar2.add(_200_button);

        jToolBar7.setFloatable(false);
        jToolBar7.setRollover(true);
        jToolBar7.setOpaque(false);

        _100_button.setFont(UIFonts.get("TAHOMA_1_48"));
        _100_button.setForeground(new java.awt.Color(255, 51, 0));
        _100_button.setIcon(new javax.swing.ImageIcon(this.getClass().getResource("/com/daldevex/harmony/resources/images/files/100_128.png"))); // NOI18N
        _100_button.setBorder(null);
        _100_button.setFocusable(false);
        _100_button.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        _100_button.setMargin(new java.awt.Insets(2, 0, 2, 0));
        _100_button.setOpaque(false);
        _100_button.setRolloverIcon(new javax.swing.ImageIcon(this.getClass().getResource("/com/daldevex/harmony/resources/images/files/100_128.png"))); // NOI18N
        _100_button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                _100_buttonActionPerformed(evt);
            }
        });
        jToolBar7.add(_100_button);

        _50_button.setFont(UIFonts.get("TAHOMA_1_48"));
        _50_button.setForeground(new java.awt.Color(255, 51, 0));
        _50_button.setIcon(new javax.swing.ImageIcon(this.getClass().getResource("/com/daldevex/harmony/resources/images/files/50_128.png"))); // NOI18N
        _50_button.setBorder(null);
        _50_button.setFocusable(false);
        _50_button.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        _50_button.setMargin(new java.awt.Insets(2, 0, 2, 0));
        _50_button.setOpaque(false);
        _50_button.setRolloverIcon(new javax.swing.ImageIcon(this.getClass().getResource("/com/daldevex/harmony/resources/images/files/50_128.png"))); // NOI18N
        _50_button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                _50_buttonActionPerformed(evt);
            }
        });
        jToolBar7.add(_50_button);

        _20_button.setFont(UIFonts.get("TAHOMA_1_48"));
        _20_button.setForeground(new java.awt.Color(255, 51, 0));
        _20_button.setIcon(new javax.swing.ImageIcon(this.getClass().getResource("/com/daldevex/harmony/resources/images/files/20_128.png"))); // NOI18N
        _20_button.setBorder(null);
        _20_button.setFocusable(false);
        _20_button.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        _20_button.setMargin(new java.awt.Insets(2, 0, 2, 0));
        _20_button.setOpaque(false);
        _20_button.setRolloverIcon(new javax.swing.ImageIcon(this.getClass().getResource("/com/daldevex/harmony/resources/images/files/20_128.png"))); // NOI18N
        _20_button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                _20_buttonActionPerformed(evt);
            }
        });
        jToolBar7.add(_20_button);

        jToolBar8.setFloatable(false);
        jToolBar8.setRollover(true);
        jToolBar8.setOpaque(false);

        _10_button.setFont(UIFonts.get("TAHOMA_1_48"));
        _10_button.setIcon(new javax.swing.ImageIcon(this.getClass().getResource("/com/daldevex/harmony/resources/images/files/10_64.png"))); // NOI18N
        _10_button.setFocusable(false);
        _10_button.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        _10_button.setMargin(new java.awt.Insets(2, 0, 2, 0));
        _10_button.setOpaque(false);
        _10_button.setRolloverIcon(new javax.swing.ImageIcon(this.getClass().getResource("/com/daldevex/harmony/resources/images/files/10_64.png"))); // NOI18N
        _10_button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                _10_buttonActionPerformed(evt);
            }
        });
        jToolBar8.add(_10_button);

        _5_button.setFont(UIFonts.get("TAHOMA_1_48"));
        _5_button.setForeground(new java.awt.Color(255, 51, 0));
        _5_button.setIcon(new javax.swing.ImageIcon(this.getClass().getResource("/com/daldevex/harmony/resources/images/files/5_64.png"))); // NOI18N
        _5_button.setFocusable(false);
        _5_button.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        _5_button.setMargin(new java.awt.Insets(2, 0, 2, 0));
        _5_button.setOpaque(false);
        _5_button.setRolloverIcon(new javax.swing.ImageIcon(this.getClass().getResource("/com/daldevex/harmony/resources/images/files/5_64.png"))); // NOI18N
        _5_button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                _5_buttonActionPerformed(evt);
            }
        });
        jToolBar8.add(_5_button);
        jToolBar8.add(jSeparator1);

        // Finish button. The constructor swaps this icon for the accept-cash image, and
        // setSalesMode swaps it back.
        okAction1.setIcon(new javax.swing.ImageIcon(this.getClass().getResource("/com/daldevex/harmony/resources/images/files/sellNow64.png"))); // NOI18N
        okAction1.setToolTipText("Receive and Accept Cash");
        okAction1.setFocusable(false);
        okAction1.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        okAction1.setMargin(new java.awt.Insets(2, 0, 2, 0));
        okAction1.setOpaque(false);
        okAction1.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        okAction1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okAction1ActionPerformed(evt);
            }
        });
        jToolBar8.add(okAction1);
        jToolBar8.add(jSeparator3);

        // Clears all counting through clearData but keeps the pad open and registered.
        cancelAction.setIcon(new javax.swing.ImageIcon(this.getClass().getResource("/com/daldevex/harmony/resources/images/files/clear64.png"))); // NOI18N
        cancelAction.setToolTipText("Reset Numbers");
        cancelAction.setFocusable(false);
        cancelAction.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        cancelAction.setMargin(new java.awt.Insets(2, 0, 2, 0));
        cancelAction.setOpaque(false);
        cancelAction.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        cancelAction.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelActionActionPerformed(evt);
            }
        });
        jToolBar8.add(cancelAction);
        jToolBar8.add(jSeparator4);

        // Cancels the checkout: it marks the pad cancelled, unregisters the key dispatcher and
        // hides the parent window.
        closePadButton.setIcon(new javax.swing.ImageIcon(this.getClass().getResource("/com/daldevex/harmony/resources/images/files/cancel64.png"))); // NOI18N
        closePadButton.setToolTipText("Cancel Checkout");
        closePadButton.setFocusable(false);
        closePadButton.setFont(UIFonts.get("TAHOMA_1_12"));
        closePadButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        closePadButton.setOpaque(false);
        closePadButton.setPressedIcon(new javax.swing.ImageIcon(this.getClass().getResource("/com/daldevex/harmony/resources/images/files/close_push_tab64.png"))); // NOI18N
        closePadButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        closePadButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                closePadButtonActionPerformed(evt);
            }
        });
        jToolBar8.add(closePadButton);

        javax.swing.GroupLayout roundedBlackPanel3Layout = new javax.swing.GroupLayout(roundedBlackPanel3);
        roundedBlackPanel3.setLayout(roundedBlackPanel3Layout);
        roundedBlackPanel3Layout.setHorizontalGroup(
            roundedBlackPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(roundedBlackPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(roundedBlackPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jToolBar2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jSeparator2)
                    .addGroup(roundedBlackPanel3Layout.createSequentialGroup()
                        .addComponent(jToolBar8, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addComponent(jToolBar7, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
        );
        roundedBlackPanel3Layout.setVerticalGroup(
            roundedBlackPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(roundedBlackPanel3Layout.createSequentialGroup()
                .addComponent(jToolBar2, javax.swing.GroupLayout.PREFERRED_SIZE, 128, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar7, javax.swing.GroupLayout.PREFERRED_SIZE, 122, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar8, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(37, Short.MAX_VALUE))
        );

        jLabel1.setFont(UIFonts.get("SEGOE_UI_1_15"));
        jLabel1.setText("Cash Received");

        // The cash field starts disabled and read-only so that keystrokes go to the pad. A mouse
        // click unlocks it for direct typing, losing focus locks it again, and its action event
        // finishes the pad.
        cashBlockField.setEditable(false);
        cashBlockField.setEnabled(false);
        cashBlockField.setFont(UIFonts.get("TAHOMA_1_21"));
        cashBlockField.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                cashBlockFieldMouseClicked(evt);
            }
        });
        cashBlockField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cashBlockFieldActionPerformed(evt);
            }
        });
        cashBlockField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                cashBlockFieldFocusLost(evt);
            }
        });
        // While the field is locked, typed characters are forwarded to dispatchKeyEvent. They
        // arrive as key-typed events, so there they only flip the toggled flag.
        cashBlockField.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                cashBlockFieldKeyTyped(evt);
            }
        });

        // Outer layout: the display strip across the top, the keypad, caption and cash field on
        // the left, and the note and action buttons on the right.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(roundedBlackPanel2, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                .addGap(0, 0, Short.MAX_VALUE)
                                .addComponent(jLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 223, javax.swing.GroupLayout.PREFERRED_SIZE))
                            .addComponent(cashBlockField, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(roundedBlackPanel3, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addComponent(roundedBlackPanel1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(roundedBlackPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, 107, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(roundedBlackPanel2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel1)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cashBlockField, javax.swing.GroupLayout.PREFERRED_SIZE, 38, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(roundedBlackPanel3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
        );
    }// </editor-fold>//GEN-END:initComponents
    /**
     * Each digit key handler appends its digit to the count, whether or not a '*' denomination
     * entry is active.
     */
    private void key0ButtonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_key0ButtonActionPerformed
        appendNumber("0");
    }// GEN-LAST:event_key0ButtonActionPerformed

    private void key1ButtonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_key1ButtonActionPerformed
        appendNumber("1");
    }// GEN-LAST:event_key1ButtonActionPerformed

    private void key2ButtonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_key2ButtonActionPerformed
        appendNumber("2");
    }// GEN-LAST:event_key2ButtonActionPerformed

    private void key3ButtonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_key3ButtonActionPerformed
        appendNumber("3");
    }// GEN-LAST:event_key3ButtonActionPerformed

    private void key4ButtonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_key4ButtonActionPerformed
        appendNumber("4");
    }// GEN-LAST:event_key4ButtonActionPerformed

    private void key5ButtonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_key5ButtonActionPerformed
        appendNumber("5");
    }// GEN-LAST:event_key5ButtonActionPerformed

    private void key6ButtonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_key6ButtonActionPerformed
        appendNumber("6");
    }// GEN-LAST:event_key6ButtonActionPerformed

    private void key7ButtonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_key7ButtonActionPerformed
        appendNumber("7");
    }// GEN-LAST:event_key7ButtonActionPerformed

    private void key8ButtonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_key8ButtonActionPerformed
        appendNumber("8");
    }// GEN-LAST:event_key8ButtonActionPerformed

    private void key9ButtonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_key9ButtonActionPerformed
        appendNumber("9");
    }// GEN-LAST:event_key9ButtonActionPerformed

    /**
     * Clears only the typed count; the total, log, balance and suggested change stay as they are.
     */
    private void redoActionActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_redoActionActionPerformed
        numericBuffer.delete(0, numericBuffer.length());
        bufferLabel.setText("0");
    }// GEN-LAST:event_redoActionActionPerformed

    /**
     * A full clear of counting through clearData; the pad stays visible and its dispatcher stays
     * registered.
     */
    private void cancelActionActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_cancelActionActionPerformed
        clearData();
    }// GEN-LAST:event_cancelActionActionPerformed

    /**
     * Shows a denomination on the display strip. Callers pass either a fixed face value or the
     * digits typed after '*'.
     */
    private void updateDenom(String demon) {
        demonLabel.setText(demon);
    }

    /**
     * Each note handler shows its face value and then applies the typed count at that value. If no
     * count was typed, only the label changes.
     */
    private void _1000_buttonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event__1000_buttonActionPerformed
        updateDenom("1000");
        computeAmount(1000);
    }// GEN-LAST:event__1000_buttonActionPerformed

    private void _500_buttonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event__500_buttonActionPerformed
        updateDenom("500");
        computeAmount(500);
    }// GEN-LAST:event__500_buttonActionPerformed

    private void _200_buttonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event__200_buttonActionPerformed
        updateDenom("200");
        computeAmount(200);
    }// GEN-LAST:event__200_buttonActionPerformed

    private void _100_buttonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event__100_buttonActionPerformed
        updateDenom("100");
        computeAmount(100);
    }// GEN-LAST:event__100_buttonActionPerformed

    private void _50_buttonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event__50_buttonActionPerformed
        updateDenom("50");
        computeAmount(50);
    }// GEN-LAST:event__50_buttonActionPerformed

    private void _20_buttonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event__20_buttonActionPerformed
        updateDenom("20");
        computeAmount(20);
    }// GEN-LAST:event__20_buttonActionPerformed

    private void _10_buttonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event__10_buttonActionPerformed
        updateDenom("10");
        computeAmount(10);
    }// GEN-LAST:event__10_buttonActionPerformed

    private void _5_buttonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event__5_buttonActionPerformed
        updateDenom("5");
        computeAmount(5);
    }// GEN-LAST:event__5_buttonActionPerformed

    private void okActionActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_okActionActionPerformed
        cancelled = false;
        if (parentUI != null) {
            parentUI.setVisible(false);
        }
    }// GEN-LAST:event_okActionActionPerformed

    /**
     * Recomputes the change suggestion on request, replacing the earlier record. It runs even when
     * ignoreChangeRecommendation is set, but inputAfterSubmit then leaves the record out.
     */
    private void recommendButtonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_recommendButtonActionPerformed
        changeTrack = recommendChange();
    }// GEN-LAST:event_recommendButtonActionPerformed

    /**
     * Ends the pad as cancelled. Removing the dispatcher here stops it from receiving further
     * keystrokes once the pad is closed.
     */
    private void closePadButtonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_closePadButtonActionPerformed
        cancelled = true;
        KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(this);
        if (parentUI != null) {
            parentUI.setVisible(false);
        }
    }// GEN-LAST:event_closePadButtonActionPerformed

    /**
     * When true, finishing skips the change suggestion and inputAfterSubmit omits any change
     * record. It starts as false.
     */
    private boolean ignoreChangeRecommendation;

    /**
     * @return the ignoreChangeRecommendation
     */
    public boolean isIgnoreChangeRecommendation() {
        return ignoreChangeRecommendation;
    }

    /**
     * @param ignoreChangeRecommendation the ignoreChangeRecommendation to set
     */
    public void setIgnoreChangeRecommendation(boolean ignoreChangeRecommendation) {
        this.ignoreChangeRecommendation = ignoreChangeRecommendation;
    }

    private void okAction1ActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_okAction1ActionPerformed
        // Finishes with the cash accepted. Unless change suggestions are off, it first recomputes
        // change from the final total so the change record matches it. It then marks the pad not
        // cancelled, unregisters the dispatcher and hides the parent. Enter in the dispatcher and
        // the cash field's action both end up here.
        if (!ignoreChangeRecommendation) {
            changeTrack = recommendChange();
        }

        cancelled = false;
        KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(this);
        if (parentUI != null) {
            parentUI.setVisible(false);
        }
    }// GEN-LAST:event_okAction1ActionPerformed

    private void cashBlockFieldMouseClicked(java.awt.event.MouseEvent evt) {// GEN-FIRST:event_cashBlockFieldMouseClicked
        // A click unlocks the cash field so an amount can be typed into it directly.
        cashBlockField.setEditable(true);
        cashBlockField.setEnabled(true);
    }// GEN-LAST:event_cashBlockFieldMouseClicked

    private void cashBlockFieldFocusLost(java.awt.event.FocusEvent evt) {// GEN-FIRST:event_cashBlockFieldFocusLost
        // Losing focus locks the field again, so later keystrokes go back to the pad's own
        // handling.
        cashBlockField.setEditable(false);
        cashBlockField.setEnabled(false);
    }// GEN-LAST:event_cashBlockFieldFocusLost

    private void cashBlockFieldKeyTyped(java.awt.event.KeyEvent evt) {// GEN-FIRST:event_cashBlockFieldKeyTyped
        // Typed characters are forwarded to the pad only while the field is locked.
        if (!cashBlockField.isEnabled()) {
            dispatchKeyEvent(evt);
        }
    }// GEN-LAST:event_cashBlockFieldKeyTyped

    private void cashBlockFieldActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_cashBlockFieldActionPerformed
        // The field's action event finishes the pad exactly as the finish button does.
        okAction1ActionPerformed(evt);
    }// GEN-LAST:event_cashBlockFieldActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton _10_button;
    private javax.swing.JButton _100_button;
    private javax.swing.JButton _1000_button;
    private javax.swing.JButton _200_button;
    private javax.swing.JButton _20_button;
    private javax.swing.JButton _500_button;
    private javax.swing.JButton _50_button;
    private javax.swing.JButton _5_button;
    private javax.swing.JLabel balanceLabel;
    private javax.swing.JLabel bufferLabel;
    private javax.swing.JButton cancelAction;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField cashBlockField;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton closePadButton;
    private javax.swing.JLabel cumulativeLabel;
    private javax.swing.JLabel demonLabel;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JToolBar.Separator jSeparator1;
    private javax.swing.JSeparator jSeparator2;
    private javax.swing.JToolBar.Separator jSeparator3;
    private javax.swing.JToolBar.Separator jSeparator4;
    private javax.swing.JToolBar.Separator jSeparator5;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JToolBar jToolBar2;
    private javax.swing.JToolBar jToolBar3;
    private javax.swing.JToolBar jToolBar4;
    private javax.swing.JToolBar jToolBar5;
    private javax.swing.JToolBar jToolBar6;
    private javax.swing.JToolBar jToolBar7;
    private javax.swing.JToolBar jToolBar8;
    private javax.swing.JButton key0Button;
    private javax.swing.JButton key1Button;
    private javax.swing.JButton key2Button;
    private javax.swing.JButton key3Button;
    private javax.swing.JButton key4Button;
    private javax.swing.JButton key5Button;
    private javax.swing.JButton key6Button;
    private javax.swing.JButton key7Button;
    private javax.swing.JButton key8Button;
    private javax.swing.JButton key9Button;
    private com.daldevex.salespoint.gui.desktop.components.labels.FadeLabel messageAreaTextLabel1;
    private com.daldevex.salespoint.gui.desktop.components.extras.ARoundedGreyPanel messageComposeSurfacePanel1;
    private javax.swing.JLabel ofLabel;
    private javax.swing.JButton okAction;
    private javax.swing.JButton okAction1;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeButton recommendButton;
    private javax.swing.JButton redoAction;
    private com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel roundedBlackPanel1;
    private com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel roundedBlackPanel2;
    private com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel roundedBlackPanel3;
    // End of variables declaration//GEN-END:variables

    @Override
    public List<PaymentTrack> inputAfterSubmit() {
        // Builds the result with the cash track first, then the change track when one applies. The
        // cash amount is the counted total in hundredths, so 1500 counted gives 150000. When no
        // notes were counted, it falls back to the cash field, so an amount typed directly is
        // still submitted. Both the type info and the remarks carry the note log.
        List<PaymentTrack> ltrack = new ArrayList<>();
        track = new PaymentTrack();
        Long amountValid = (groupValue * 100L);
        if (amountValid.equals(new Long(0L))) {
            amountValid = cashBlockField.getCashValue();
        }
        track.setAmountValid(amountValid);
        track.setPaymentTypeInfo(cashId.toString());
        track.setPaymentType(PaymentMethod.CASH);
        track.setRemarks(cashId.toString());

        //set other properties of form
        track.setValidityDate(new Date());
        track.setConfirmed(true);
        track.setWaitForValidity(false);
        track.setLodgementDate(new Date());
        track.setLodgementTime(new Date());
        ltrack.add(track);
        // The change record is added only when suggestions are on, a record exists and its amount
        // is negative. recommendChange sets that amount only when the counted total exceeded the
        // amount due.
        if (!ignoreChangeRecommendation && changeTrack != null && changeTrack.getAmountValid() < 0) {
            ltrack.add(changeTrack);
        }
        return ltrack;
    }

    /**
     * Starts as true, so a pad closed any other way reports a cancellation. The finish paths are
     * the only ones that set it to false.
     */
    private boolean cancelled = true;

    @Override
    public boolean cancelAction() {
        // Reports whether the pad ended without accepting cash.
        return cancelled;
    }

    @Override
    public void resetPanel() {
        // Swaps in a fresh count buffer and then runs clearData. The amount due, the cash field
        // and the change record are kept. The Escape path in dispatchKeyEvent calls this before
        // cancelling.
        numericBuffer = new StringBuilder();
        putData();
    }

    @Override
    public void initResources(List<PaymentTrack> initModel) {
    }

    /**
     * Window hidden when the pad finishes or is cancelled. While it is null, those paths only
     * update the pad's own state.
     */
    private Window parentUI;

    @Override
    public Fadable formPanel() {
        // The pad itself is the form the dialog displays.
        return this;
    }

    @Override
    public void setParentUI(Window parentWindow) {
        // Must be called before finishing or cancelling for either to hide a window.
        parentUI = parentWindow;
    }
}
