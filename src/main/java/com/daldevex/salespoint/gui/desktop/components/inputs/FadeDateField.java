package com.daldevex.salespoint.gui.desktop.components.inputs;

import com.daldevex.data.operations.Global;
import com.daldevex.harmony.resources.images.Images;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.border.Border;

/**
 * Text field for entering a date in MM/DD/YYYY form, or a year only.
 */
public class FadeDateField extends JTextField {

    public static final int CURRENT_DATE = 0;
    /**
     * A constant used by the getDefaultType() and setDefaultType() methods to
     * represent text fields that begin with a blank date input "  /  /    ".
     *
     *
     * @see #getDefaultType
     * @see #setDefaultType
     */
    public static final int BLANKS = 1;
    /**
     * A constant used by the getDefaultType() and setDefaultType() methods to
     * represent text fields that begin with "__/__/____".
     *
     *
     * @see #getDefaultType
     * @see #setDefaultType
     */
    public static final int UNDERSCORES = 2;
    /**
     * A constant used by the getDefaultType() and setDefaultType() methods to
     * represent text fields for year input that begin with "0000".
     *
     * @see #getDefaultType
     * @see #setDefaultType
     */
    public static final int YEAR = 3;
    /**
     * A constant used by the processKeyEvent() handler to recognize a
     * backspace keypress.
     *
     *
     * @see #processKeyEvent
     */
    private static final int BACKSPACE = 8;
    /**
     * A constant used by the processKeyEvent() handler to recognize a delete
     * keypress.
     *
     *
     * @see #processKeyEvent
     */
    private static final int DELETE = 127;
    /**
     * A constant used by the processKeyEvent() handler to recognize a paste
     * keypress.
     *
     *
     * @see #processKeyEvent
     */
    private static final int PASTE = 22;
    /**
     * A constant used by the processKeyEvent() handler to recognize a cut
     * keypress.
     *
     *
     * @see #processKeyEvent
     */
    private static final int CUT = 24;
    /**
     * The type of text to have in the default date field if no date is
     * specified
     *
     *
     * @see #getDefaultType
     * @see #setDefaultType
     */
    private int defaultType = CURRENT_DATE;

    private boolean warningMessageActive = false;

    /**
     * Creates a new nameless DateField with the current date and the Date text
     * box set to be characters.
     *
     */
    public FadeDateField() {
        // The chained constructor writes 01/01/1999 first; that text is then replaced with today's
        // date.
        this(1, 1, 1999, 0);
        Calendar rightNow = Calendar.getInstance();
        configure();
        super.setText(createDateString(rightNow.get(Calendar.MONTH) + 1, rightNow.get(Calendar.DATE), rightNow.get(Calendar.YEAR)));
    }

    /**
     * Creates a new nameless DateField with the specified date and the Date
     * text box set to be characters.
     *
     * @param month Month DateField to use
     * @param date Day of the month for the DateField
     * @param year Year for the DateField
     */
    public FadeDateField(int month, int date, int year) {
        this(month, date, year, 0);
    }

    /**
     * Creates a new nameless DateField with a current date text field the
     * specifid size and the Date text box set to be characters.
     *
     */
    public FadeDateField(int columns) {
        // The 1998 date is only a placeholder; it is replaced with today's date straight away.
        this(1, 1, 1998, columns);
        Calendar rightNow = Calendar.getInstance();
        super.setText(createDateString(rightNow.get(Calendar.MONTH) + 1, rightNow.get(Calendar.DATE), rightNow.get(Calendar.YEAR)));
    }

    /**
     * Creates a new nameless DateField with the given date and a text field of
     * the specified size.
     *
     * @param month
     * @param date Day of the month for the DateField
     * @param year Year for the DateField
     * @param columns
     */
    public FadeDateField(int month, int date, int year, int columns) {
        super("", columns);
        // super.setText keeps the exact string. The overriding setText(String) would reparse it
        // and could replace it with today's date.
        super.setText(createDateString(month, date, year));
        addFocusListener(new FocusAdapter() {

            // Temporary focus loss, such as switching windows, does not trigger validation.
            public void focusLost(FocusEvent e) {
                if (!e.isTemporary()) {
                    validateDateString(e);
                }
            }
        });

        configure();
    }

    /**
     * Overridden to draw the background of the FadeTextField.
     */
    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        int wid = getWidth();
        // Draws Images.textfield_grace at every x offset from 0 to width - 1, on top of what the
        // superclass painted.
        for (int y = 0; y < wid; y++) {
            g.drawImage(Images.textfield_grace, y, 0, null);
        }
    }

    /**
     * Overridden to set the border of the FadeTextField.
     *
     * @param border The border for this component.
     */
    public void setBorder(Border border) {
        // The argument is ignored. Every call installs the same grey line border with inner
        // padding.
        super.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(new Color(153, 153, 153), 1),
                BorderFactory.createEmptyBorder(1, 4, 1, 1)));
    }

    /**
     * Does the actual configuration of the component.
     */
    private void configure() {
        setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(new Color(153, 153, 153), 1),
                BorderFactory.createEmptyBorder(1, 4, 1, 1)));
        setForeground(Color.black);
        setMargin(new Insets(3, 45, 2, 15));
    }

    /**
     * Sets the type of date that is placed in the field when no date has been
     * set. Possible values are BLANKS, UNDERSCORES, etc., and the default is
     * CURRENT_DATE.
     *
     * @param newDefaultType A value indicating the type of default date to use
     *
     * @see #getDefaultType
     */
    public void setDefaultType(int newDefaultType) {
        // Also overwrites the current text. Any value other than BLANKS, UNDERSCORES or YEAR is
        // taken as CURRENT_DATE. getDate throws on the blank and underscore placeholders until
        // real digits are typed.
        if (newDefaultType == BLANKS) {
            defaultType = BLANKS;
            super.setText("  /  /    ");
        } else if (newDefaultType == UNDERSCORES) {
            defaultType = UNDERSCORES;
            super.setText("__/__/____");
        } else if (newDefaultType == YEAR) {
            defaultType = YEAR;
            super.setText("0000");
        } else {
            defaultType = CURRENT_DATE;
            Calendar rightNow = Calendar.getInstance();
            super.setText(createDateString(rightNow.get(Calendar.MONTH) + 1, rightNow.get(Calendar.DATE), rightNow.get(Calendar.YEAR)));
        }
    }

    /**
     * Returns a value which indicates the type of default date to use if no
     * date is specified for the field
     *
     * @see #setDefaultType
     */
    public int getDefaultType() {
        return defaultType;
    }

    /**
     * Sets the value in the date text field to that of the date passed in as an
     * argument
     *
     * @param aDate A java Date object with the value of the field
     *
     * @see #getDate()
     */
    public void setDate(Date aDate) {
        Calendar aCalendar = Calendar.getInstance();
        // aDate must not be null; Calendar.setTime needs a Date to read.
        aCalendar.setTime(aDate);
        super.setText(createDateString(aCalendar.get(Calendar.MONTH) + 1, aCalendar.get(Calendar.DATE), aCalendar.get(Calendar.YEAR)));
    }

    /**
     * Sets the date in the date text field to that of the date passed in as an
     * argument
     *
     * @param aDate A java date object with the value of the field
     *
     * @see #getDate()
     */
    public void setText(Date aDate) {
        setDate(aDate);
    }

    /**
     * Overridden from the superclass
     *
     * @param aString A string which should be a valid date in the format of
     * MM/DD/YYYY
     *
     */
    public void setText(String aString) {
        // Never throws on bad input. Null or unparseable text becomes today's date.
        // SimpleDateFormat is lenient by default, so "13/01/2020" rolls over and is stored as
        // "01/01/2021". Trailing characters after a parsed prefix are ignored.
        Date testDate = null;

        if (aString != null) {
            ParsePosition position = new ParsePosition(0);
            if (defaultType == YEAR) {
                SimpleDateFormat yearFormatter = new SimpleDateFormat("yyyy");

                // In YEAR mode the parsed value is 1 January of that year; setDate then writes
                // only the four-digit year.
                testDate = yearFormatter.parse(aString, position);
            } else {
                SimpleDateFormat fullDateFormatter = new SimpleDateFormat("MM/dd/yyyy");

                testDate = fullDateFormatter.parse(aString, position);
            }
        }
        if (testDate == null) {
            Calendar aCalendar = Calendar.getInstance();

            testDate = aCalendar.getTime();
        }
        setDate(testDate);
    }

    /**
     * Parses the text of the field and returns it as a date at noon.
     *
     * @throws NumberFormatException if the text is not a valid date
     */
    public Date getDate() throws NumberFormatException {
        // Reads fixed positions 0-1, 3-4 and 6 onward, so the characters at 2 and 5 are never
        // checked. The time is 12:00:00.000, so two calls on the same text return equal Dates.
        Calendar aCalendar = Calendar.getInstance();
        aCalendar.set(Calendar.MILLISECOND, 0);
        int year = 1980;
        int month = 0;
        int date = 1;
        int[] tempArray = {1, 3, 5, 7, 8, 10, 12};
        java.util.Vector monthsWith31Days = new java.util.Vector(7);

        for (int i = 0; i < tempArray.length; i++) {
            monthsWith31Days.addElement(new Integer(tempArray[i]));
        }
        aCalendar.set(year, month, date, 12, 0, 0);
        try {
            String dateString = getText();
            NumberFormatException nfException = new NumberFormatException(new String("Invalid Date String: " + dateString));

            if (defaultType == YEAR) {
                // The whole text must be an integer; the result is 1 January of that year at noon,
                // with no range check.
                year = Integer.parseInt(dateString);
                aCalendar.set(year, 0, 1, 12, 0, 0);
                return aCalendar.getTime();
            }
            /* Parse Month */
            month = Integer.parseInt(dateString.substring(0, 2).trim());
            /* Parse Day */
            date = Integer.parseInt(dateString.substring(3, 5).trim());
            /* Parse Year */
            year = Integer.parseInt(dateString.substring(6).trim());
            /* Now we check the date for validity. */
            /* Check Month */
            if (month < 1 || month > 12) {
                throw nfException;
            } /* Check Day */
            if (date < 1 || date > 31) {
                throw nfException;
            }
            if (date == 31) {
                if (!monthsWith31Days.contains(new Integer(month))) {
                    throw nfException;
                }
            }
            if (date == 30) {
                if (month == 2) {
                    throw nfException;
                }
            }
            // Leap-year rule: 29 February needs a year divisible by 4, and century years must also
            // be divisible by 400. So 2000 passes and 1900 fails.
            if (date == 29) {
                if (month == 2) {
                    if (year % 100 == 0) {
                        if (year % 400 != 0) {
                            throw nfException;
                        }
                    } else if (year % 4 != 0) {
                        throw nfException;
                    }
                }
            }
        } catch (IndexOutOfBoundsException ioobe) { /* string too short */

            NumberFormatException nfException = new NumberFormatException(new String("Invalid Date String: " + getText()));
            throw nfException;
        } catch (NumberFormatException nfe) {
            /* can't parse integer */

            NumberFormatException nfException = new NumberFormatException(new String("Invalid Date String: " + getText()));

            throw nfException;
        }
        // Calendar months are zero-based, hence month - 1.
        aCalendar.set(year, month - 1, date, 12, 0, 0);
        return aCalendar.getTime();
    }

    /**
     * Overridden from the superclass
     *
     * @param e The KeyEvent which has just occurred
     */
    @Override
    public void processKeyEvent(KeyEvent e) {
        String currentString = "";
        String testString = "";
        char modifierCharacter;
        char newChar = e.getKeyChar();
        int currentLength = 0;
        int currentCaretPosition = 0;
        int selectionStart = 0;
        int selectionEnd = 0;
        int modifierPosition = 0;
        int modifierDirection = 1;
        boolean backspace = false;
        boolean delete = false;
        boolean paste = false;
        boolean cut = false;
        boolean keyPressed = false;

        backspace = (newChar == BACKSPACE);
        delete = (newChar == DELETE);
        paste = (newChar == PASTE);
        cut = (newChar == CUT);
        // Backspace and delete arrive as both a press and a typed event; this flag lets them act
        // only once.
        keyPressed = e.paramString().startsWith("KEY_PRESSED");

        /* Only typed characters, backspace, delete, cut and paste are handled here */
        if ((e.getKeyCode() == KeyEvent.VK_UNDEFINED) || backspace || delete || paste || cut) {
            if (isValidCharacter(newChar)) {
                if ((isPrintableCharacter(newChar) || backspace || delete)) {
                    /* Backspace and delete are only applied on the key press event */
                    if (((backspace || delete)) && (!keyPressed)) {
                    } /* Ignore */ else {
                        /* Get the current string */
                        currentString = getText();
                        currentLength = currentString.length();

                        char[] tempText = new char[currentLength];

                        /* Get the current CaretPosition */
                        currentCaretPosition = getCaretPosition();

                        selectionStart = getSelectionStart();
                        selectionEnd = getSelectionEnd();
                        /* Collapse any selection to its start */
                        if (selectionStart != selectionEnd) {
                            selectionEnd = selectionStart;
                            setSelectionEnd(selectionEnd);
                            currentCaretPosition = selectionStart;
                            setCaretPosition(currentCaretPosition);
                        }

                        /* If at the end, ignore */
                        if (currentCaretPosition <= currentLength
                                && (!(currentCaretPosition == 0 && backspace))
                                && (!(currentCaretPosition == currentLength && !backspace))) {
                            modifierPosition = currentCaretPosition;
                            if (backspace) {
                                modifierDirection = -1;
                                modifierPosition = modifierPosition + modifierDirection;
                            }
                            if (defaultType != YEAR) {
                                modifierCharacter = (delete || backspace) ? ((defaultType == UNDERSCORES) ? '_' : ' ') : newChar;
                            } else {
                                modifierCharacter = (delete || backspace) ? '0' : newChar;
                            }
                            // A '/' is skipped in the direction of travel. Typing at index 2 of
                            // "01/02/2024" writes index 3, and backspace from caret 3 clears index
                            // 1.
                            if (currentString.charAt(modifierPosition) == '/') {
                                modifierPosition = modifierPosition + modifierDirection;
                            }
                            /* Replace the character at the modifier position */
                            for (int i = 0; i < currentLength; i++) {
                                if (i == modifierPosition) {
                                    tempText[i] = modifierCharacter;
                                } else {
                                    tempText[i] = currentString.charAt(i);
                                }
                            }
                            testString = new String(tempText);

                            /* If the new string is valid, set text to it */
                            if (isValidString(testString)) {
                                // The caret moves past the written character, or onto the cleared
                                // one for backspace.
                                super.setText(testString);
                                if (backspace) {
                                    setCaretPosition(modifierPosition);
                                } else {
                                    setCaretPosition(modifierPosition + 1);
                                }

                            }
                        }
                    }
                    /* Don't pass it to superclass */
                    e.consume();
                } else {
                    // Cut and paste characters are not printable, so they land here and are
                    // consumed.
                    if (cut || paste) {
                        /* Cut and paste are ignored */
                        e.consume();
                    }
                }
            } else {
                // Letters, punctuation and '/' are dropped.
                e.consume();
            }
        }
        super.processKeyEvent(e);
    }

    /**
     * Returns true if the character is a digit or a non-printable key.
     *
     * @param aChar The character to test
     *
     */
    private boolean isValidCharacter(char aChar) {
        // Accepts everything below '!', including space, the digits '0' to '9', and everything
        // above '~'.
        return ((aChar < '!'
                || (aChar > '/' && aChar < ':')
                || aChar > '~'));
    }

    /**
     * Returns true if the passed in character is a printable character.
     *
     *
     */
    private boolean isPrintableCharacter(char inputChar) {
        return ((inputChar >= 32) && (inputChar <= 126));
    }

    /**
     * Returns true if the passed in int values are within the expected ranges
     * of a valid parameters.
     *
     *
     */
    private boolean isValidDate(int month, int date, int year) {
        // Checks ranges only, so day 31 passes for any month; (2, 31, 2024) formats as
        // "02/31/2024".
        return (((month >= 1) && (month <= 12))
                && ((date >= 1) && (date <= 31))
                && ((year >= 0) && (year <= 9999)));
    }

    /**
     * Returns true if the passed string is acceptable; every string is
     * currently accepted.
     *
     *
     */
    private boolean isValidString(String aString) {
        return true;
    }

    /**
     * Returns a valid date string constructed from the given integers and the
     * default format.
     *
     * @param month
     * @param date The date to use
     * @param year The year to use
     */
    private String createDateString(int month, int date, int year) {
        // Zero-pads each part: (3, 7, 45) gives "03/07/0045", and in YEAR mode just "0045".
        // Out-of-range input gives the 1999 fallback.
        String dateString = "";
        /* If date is valid, do a quick format */
        if (isValidDate(month, date, year)) {
            if (defaultType != YEAR) {
                if (month < 10) {
                    dateString = "0";
                }
                dateString = dateString + String.valueOf(month);
                dateString = dateString + "/";
                if (date < 10) {
                    dateString = dateString + "0";
                }
                dateString = dateString + String.valueOf(date);
                dateString = dateString + "/";
            }
            if (year < 1000) {
                dateString = dateString + "0";
                if (year < 100) {
                    dateString = dateString + "0";
                    if (year < 10) {
                        dateString = dateString + "0";
                    }
                }
            }
            dateString = dateString + String.valueOf(year);
        } else {
            if (defaultType == YEAR) {
                dateString = "1999";
            } else {
                dateString = "01/01/1999";
            }
        }
        return dateString;
    }

    private void validateDateString(FocusEvent e) {
        // Prevents a second validation while the warning dialog is showing.
        if (!warningMessageActive) {
            try {
                Date d = getDate();
            } catch (NumberFormatException nfe) {
                Global.log(this, "Invalid Date String!!!");
                warningMessageActive = true;
                JOptionPane.showMessageDialog(this, "Invald Date: " + getText(), "Warning", JOptionPane.WARNING_MESSAGE);
                warningMessageActive = false;
                if (defaultType == YEAR) {
                    // Invalid text is replaced with a fixed fallback date, not today's date.
                    super.setText("1999");
                } else {
                    super.setText("01/01/1999");

                }
            }
        }
    }
}
