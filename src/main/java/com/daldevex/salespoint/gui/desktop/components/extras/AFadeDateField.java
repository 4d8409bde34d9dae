package com.daldevex.salespoint.gui.desktop.components.extras;

import com.daldevex.data.operations.Global;
import com.daldevex.harmony.resources.UIFonts;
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

/**************************************************************************

 MM/DD/YYYY

 Special text field that allows the entry of date information with
 a fixed facade of //'s that make it visually easy to determine that the
 field is meant to be a date field. Data can also be put in via
 setText() or setDate().
 There are four styles:
 CURRENT_DATE - displays the date in MM/DD/YYYY format
 BLANKS       - displays blank spaces in MM/DD/YYYY format
 UNDERSCORES  - displays underscores in MM/DD/YYYY format
 YEAR         - only a 4 digit year is entered.
 defaultType is the CURRENT_DATE, BLANKS, UNDERSCORES or YEAR constant.

 **************************************************************************/
public class AFadeDateField extends JTextField {
     // Date Field Constants for different date styles
     public static final int CURRENT_DATE = 0;
     public static final int BLANKS = 1;
     public static final int UNDERSCORES = 2;
     public static final int YEAR = 3; // Only 4 digits entered.
     /**
      * Compared with KeyEvent.getKeyChar(): 8 and 127 are the ASCII backspace and delete
      * characters, 22 and 24 the control characters produced by Ctrl+V and Ctrl+X.
      */
     private static final int BACKSPACE = 8;
     private static final int DELETE = 127;
     private static final int PASTE = 22;
     private static final int CUT = 24;
     
     // the default type of date to display
     private int defaultType = CURRENT_DATE;  // Default to CURRENT_DATE
     /**
      * Set while the warning dialog is open, so a focus loss caused by the dialog itself does not
      * run validation again and stack a second dialog.
      */
     private boolean warningMessageActive = false;
     
     // Input Constructors
     public AFadeDateField() {
          // The placeholder date is overwritten a few lines below with today's date.
          this(1, 1, 1999, 0);
          Calendar aCalendar = Calendar.getInstance();
          configure();
         super.setText(createDateString(aCalendar.get(Calendar.MONTH) + 1, aCalendar.get(Calendar.DAY_OF_MONTH),  aCalendar.get(Calendar.YEAR)));
     }

     public AFadeDateField(int month, int day, int year) {
          this(month, day, year, 0);
     }

     public AFadeDateField(int columns) {
          this(1, 1, 1998, columns);
          Calendar aCalendar = Calendar.getInstance();

         super.setText(createDateString(aCalendar.get(Calendar.MONTH) + 1, aCalendar.get(Calendar.DAY_OF_MONTH),  aCalendar.get(Calendar.YEAR)));
     }

     public AFadeDateField(int month, int day, int year, int columns) {
         super("", columns);
         // super.setText writes the formatted string as is, skipping the parsing in the overridden
         // setText(String). An out-of-range month, day or year shows "01/01/1999" instead.
         super.setText(createDateString(month, day, year));
          addFocusListener( new FocusAdapter() {
              @Override
              public void focusLost( FocusEvent e ) {
                   // Temporary focus losses, such as switching to another window, do not validate;
                   // only a permanent focus transfer does.
                   if (!e.isTemporary()) {
                        validateDateString(e);
                   }
              }
         });
          configure();
     }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        int wid = this.getWidth();
        for (int y = 0; y < wid; y++){
            g.drawImage(Images.textfield_grace, y, 0, null);
        }
    }

    private void configure() {
        setBorder(BorderFactory.createLineBorder(new Color(72,73,74),2));
        setFont(UIFonts.get("TAHOMA_1_11"));
        setMargin(new Insets(3,45,2,15));
     }
     
     /** Sets the default date format type for the display */
     public void setDefaultType(int newDefaultType) {
          if (newDefaultType == BLANKS) {
               defaultType = BLANKS;
              super.setText("  /  /    ");
          }
          else if (newDefaultType == UNDERSCORES) {
               defaultType = UNDERSCORES;
              super.setText("__/__/____");
          }
          else if (newDefaultType == YEAR) {
               defaultType = YEAR;
              super.setText("0000");
          }
          else {
               defaultType = CURRENT_DATE;
               Calendar aCalendar = Calendar.getInstance();
              super.setText(createDateString(aCalendar.get(Calendar.MONTH) + 1, aCalendar.get(Calendar.DAY_OF_MONTH),  aCalendar.get(Calendar.YEAR)));
          }
     }

     /** Gets the default type of date that is being displayed in the field */
     public int getDefaultType() {
          return defaultType;
     }
     
     /** Sets the text of the control as a Date. */
     public void setDate(Date aDate) {
          Calendar aCalendar = Calendar.getInstance();
          aCalendar.setTime(aDate);
         super.setText(createDateString( aCalendar.get(Calendar.MONTH) + 1,
                                       aCalendar.get(Calendar.DAY_OF_MONTH),
                                       aCalendar.get(Calendar.YEAR)));
     }
     
     /** Sets the date text as a date. */
     public void setText(Date aDate) {
          setDate(aDate);
     }
     
     /** Parses the string as a date in the current format; falls back to today if it cannot be parsed */
     @Override
     public void setText(String aString) {
          Date testDate = null;
          if (aString != null) {
               ParsePosition position = new ParsePosition(0);
               if (defaultType == YEAR) {
                    SimpleDateFormat yearFormatter = new SimpleDateFormat("yyyy");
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
     
     /** Parses the field text into a Date at noon; throws NumberFormatException if the text is not a valid date */
     public Date getDate() throws NumberFormatException {
          Date myDate = null;
          Calendar aCalendar = Calendar.getInstance();
          int year = 1980;
          int month = 0;
          int day = 1;
          // Month numbers are 1-based here, matching the text.
          int[] tempArray =  {1,3,5,7,8,10,12};
          Vector monthsWith31Days = new Vector(7);
          for (int i = 0; i < tempArray.length; i++) {
               monthsWith31Days.addElement(new Integer(tempArray[i]));
          }
          aCalendar.set(year, month, day, 12, 0, 0);
          try {
               String dateString = getText();
               // Built up front so every rejection below carries the same message.
               NumberFormatException nfException = new NumberFormatException(new String("Invalid Date String: " + dateString));
               if (defaultType == YEAR) {
                    // The whole text must be an integer. The result is 1 January of that year at
                    // noon.
                    year = Integer.parseInt(dateString);
                    aCalendar.set(year, 0, 1, 12, 0, 0);
                    return aCalendar.getTime();
               }
               // trim() lets partly filled BLANKS digits parse, e.g. " 3" gives 3. Underscores are
               // not trimmed and fail.
               month = Integer.parseInt(dateString.substring(0,2).trim());
               day = Integer.parseInt(dateString.substring(3,5).trim());
               year = Integer.parseInt(dateString.substring(6).trim());
               if (month < 1 || month > 12) {
                    throw nfException;
               }
               if (day < 1 || day > 31) {
                    throw nfException;
               }
               // E.g. 04/31 and 02/31 are rejected here.
               if (day == 31 && !monthsWith31Days.contains(new Integer(month))) {
                    throw nfException;
               }
               if (day == 30 && month == 2) {
                    throw nfException;
               }
               // Gregorian rule: 02/29/2000 passes, while 02/29/1900 and 02/29/2023 are rejected.
               if (day == 29 && month == 2) {
                    // check for leap year
                    if (year % 100 == 0) {
                         if ((year % 400) != 0) {
                              throw nfException;
                         }
                    } else if ((year % 4) != 0) {
                         throw nfException;
                    }
               }
          } catch(IndexOutOfBoundsException ioobe) {
               NumberFormatException nfException = new NumberFormatException(new String("Invalid Date String: " + getText()));
               throw nfException;
          } catch(NumberFormatException nfe) {
               NumberFormatException nfException = new NumberFormatException(new String("Invalid Date String: " + getText()));
               throw nfException;
          }
          // Calendar months are zero-based, so 12 in the text becomes 11.
          aCalendar.set(year, month - 1, day, 12, 0, 0);
          myDate = aCalendar.getTime();
          return myDate;
     }
     
     /** Overwrites characters in place so the fixed date mask is kept while typing. */
     @Override
     public void processKeyEvent(KeyEvent e) {
          String currentString = "";
          String testString =  "";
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
          keyPressed = (e.paramString().startsWith("KEY_PRESSED"));
          
          // KEY_TYPED events carry VK_UNDEFINED, so typed characters and the four control keys
          // enter here. Other key events, such as arrow keys, go straight to the superclass.
          if ( e.getKeyCode() == KeyEvent.VK_UNDEFINED || backspace || delete || paste || cut) {
               // We need to simulate overwriting at the location specified by the keystroke, so we pull the string and
               // convert it to a char array that is rebuilt one character at a time.
               if (isValidCharacter(newChar)) {
                    if (isPrintableCharacter(newChar) || backspace || delete) {
                         // Printable characters are applied on the KEY_TYPED event, but backspace
                         // and delete only on KEY_PRESSED. Their KEY_TYPED event is still consumed
                         // below, so each acts once.
                         if ((!(backspace || delete)) || keyPressed) {
                              currentString = getText();
                              currentLength = currentString.length();
                              char[] tempText = new char[currentLength];
                              currentCaretPosition = getCaretPosition();
                              selectionStart = getSelectionStart();
                              selectionEnd = getSelectionEnd();
                              // A selection is collapsed to its start, so only one character is
                              // overwritten instead of the whole selection being replaced.
                              if (selectionStart != selectionEnd) {
                                   selectionEnd = selectionStart;
                                   setSelectionEnd(selectionEnd);
                                   currentCaretPosition = selectionStart;
                                   setCaretPosition(currentCaretPosition);
                              }
                              if (currentCaretPosition <= currentLength) {
                                   // Backspace at the start has nothing to its left, and typing or
                                   // delete at the end has nothing to overwrite.
                                   if (!((currentCaretPosition == 0 && backspace) || (currentCaretPosition == currentLength && !backspace))) {
                                        modifierPosition = currentCaretPosition;
                                        if (backspace) {
                                             modifierDirection = -1;
                                             modifierPosition = modifierPosition + modifierDirection;
                                        }
                                        // Replace the character at the modifier position in the tempText array of characters that will be used
                                        // to construct the new string; separators are skipped.
                                        char modifierCharacter;
                                        if (defaultType != YEAR) {
                                             // An erased position gets the style's filler: '_' for
                                             // UNDERSCORES, '0' for YEAR, and a space otherwise.
                                             modifierCharacter = (delete || backspace) ? ((defaultType == UNDERSCORES) ? '_' : ' ') : newChar;
                                        } else {
                                             modifierCharacter = (delete || backspace) ? '0' : newChar;
                                        }
                                        // A slash is stepped over in the direction of travel.
                                        // Typing at caret 2 writes index 3, and backspace at caret
                                        // 3 clears index 1.
                                        if (currentString.charAt(modifierPosition) == '/')
                                             modifierPosition = modifierPosition + modifierDirection;
                                        for (int i = 0; i < currentLength; i++) {
                                             if (i == modifierPosition) {
                                                  tempText[i] = modifierCharacter;
                                             } else {
                                                  tempText[i] = currentString.charAt(i);
                                             }
                                        }
                                        testString =  new String(tempText);
                                        if (isValidString(testString)) {
                                            super.setText(testString);
                                             // The caret ends after the written character when
                                             // typing and on the cleared one after backspace, so
                                             // digits fill left to right and backspace walks left.
                                             if (backspace) {
                                                  setCaretPosition(modifierPosition);
                                             } else {
                                                  setCaretPosition(modifierPosition + 1);
                                             }
                                        }
                                   }
                              }
                         }
                         // Consumed so the default editor does not also insert or delete the
                         // character.
                         e.consume();
                    } else {
                         // Cut and paste are blocked so they cannot change the length of the mask.
                         // Other control characters, such as Enter, pass on.
                         if (cut || paste) {
                              e.consume();
                         }
                    }
               } else {
                    // Letters and punctuation, the slash included, never reach the field.
                    e.consume();
               }
          }
          super.processKeyEvent(e); // to make sure anything (e.g., cursor movements, etc.) gets through when added to text
     } // end of processKeyEvent()
     
     /** Rejects printable punctuation and letters; digits, space and control characters pass.*/
     private boolean isValidCharacter(char aChar) {
          boolean validFlag = true;
          if ((aChar >= '!' && aChar <= '/') || (aChar >= ':' && aChar <= '~')) {
               validFlag = false;
          }
          return validFlag;
     }
     
     /** Checks to make sure only printable text gets into the insertion routines.*/
     private boolean isPrintableCharacter(char inputChar) {
          boolean goodCharFlag = true;
          if (inputChar < 32 || inputChar > 126) {  // backspaces and deletes handled outside of this method.
               goodCharFlag = false;
          }
          return goodCharFlag;
     }

     /** Checks that month, day and year are each within range */
     private boolean isValidDate(int month, int day, int year) {
          if (month < 1 || month > 12) {
               return false;
          }
          if (day < 1 || day > 31) {
               return false;
          }
          if (year < 0 || year > 9999) {
              return false;
          }
          return true;
     }
     
     // Accepts every string.
     private boolean isValidString(String aString) {
          return true;
     }
     
     /**
      * Pads to MM/DD/YYYY, or to the year alone for YEAR style: (3, 7, 45) gives "03/07/0045".
      * Out-of-range input gives a fixed 1999 date in the current style.
      */
     private String createDateString(int month, int day, int year) {
          String dateString = "";
          if (isValidDate(month, day, year)) {
               // need to observe the different date types and how they are displayed
               if (defaultType != YEAR) {
                    if (month < 10) {
                         dateString = "0";
                    }
                    dateString = dateString + String.valueOf(month);
                    dateString = dateString + "/";
                    if (day < 10) {
                         dateString = dateString + "0";
                    }
                    dateString = dateString + String.valueOf(day);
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
               }
               else {
                    dateString = "01/01/1999";
               }
          }
          return dateString;
     }
     
     /**
      * Invalid text, other than the untouched blank mask, brings up a modal warning and is then
      * replaced with a fixed 1999 date in the current style.
      */
     private void validateDateString(FocusEvent e) {
          String currentText = getText();
          if ((defaultType == BLANKS && "  /  /    ".equals(currentText))
                    || (defaultType == UNDERSCORES && "__/__/____".equals(currentText))) {
               return;
          }
          if (!warningMessageActive) {
               try {
                    getDate();
               } catch(NumberFormatException nfe) {
                    Global.log(this, "Invalid Date String!!!");
                    warningMessageActive = true;
                    JOptionPane.showMessageDialog(this, "Invald Date: " + getText(), "Warning", JOptionPane.WARNING_MESSAGE);
                    warningMessageActive = false;
                    if (defaultType == YEAR) {
                         super.setText("1999");
                    }
                    else{
                         super.setText("01/01/1999");
                    }
               }
          }
     }
}
