/*
 * Holds a time of day as a count of seconds from 0 to 86399 and shows it in the spin field as
 * HH:MM:SS. Key presses, mouse clicks and focus events pick one of three two-character fields,
 * which is cached in currentSelectionStart and currentSelectionEnd. spinUp, spinDown and typed
 * digits then change only that field, wrapping it in place without carrying into the next one.
 * Values are stored as seconds and turned back into text by getStringValue, while string input
 * passes the TimeDocument character filter and validSpinValue checks a string's layout and range.
 */
package common;

import java.awt.BorderLayout;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

public class TimeSpinButton extends SpinButton {
   /**
    * The last second of the day, 23*3600 + 59*60 + 59, so the range never reaches 24:00:00.
    */
   private final int MAX_TIME = 86399; // seconds
   private int MIN_TIME = 0; // seconds

   /**
    * MAX_SECONDS and MAX_MINUTES are counts per unit and serve as moduli, while MAX_HOURS is the
    * highest allowed hour, so hour wrapping compares with > instead of using %.
    */
   private final int MAX_SECONDS = 60;
   private final int MAX_MINUTES = 60;
   private final int MAX_HOURS = 23;

   /**
    * Width of "HH:MM:SS"; the seconds field ends at this index.
    */
   private final int TIME_LENGTH = 8;
   private final String SEPARATOR = ":";

   private int DEFAULT_TIME = MIN_TIME;

   static class TimeTextField extends JTextField {
      private TimeSpinButton spinButton;

      /**
       * JTextField's constructor calls this, so the filter is installed before the spinButton
       * reference is assigned.
       */
      protected Document createDefaultModel() {
         return new TimeDocument(this);
      }

      TimeTextField(TimeSpinButton spinButton) {
         super();
         this.spinButton = spinButton;
      }

      static class TimeDocument extends PlainDocument {
         private TimeTextField textField;

         /**
          * Rejects the whole insertion without error if any character is not a digit; a colon
          * passes only inside a string longer than one character, so a full "12:00:00" is accepted
          * while a lone typed ":" is dropped.
          */
         public void insertString(int xiOffs, String xsStr, AttributeSet as) throws BadLocationException {

            // filter out the input that will violate the document
            // i.e. the schema is currently 99:99:99
            if(xsStr == null) {
               return;
            }

            char[] chars = xsStr.toCharArray();
            for(int i = 0; i < chars.length; i++) {
               if(Character.isDigit(chars[i]) || (chars[i] == ':' && xsStr.length() > 1)) {
                  continue;
               } else {
                  return; //non-digit is not acceptable
               }
            }

            //call to super's method to perform the insert
            super.insertString(xiOffs, xsStr, as);
         }

         TimeDocument(TimeTextField xoField) {
            super();
            textField = xoField;

         }

      } //end static class TimeDocument

   } //end static class TimeTextField

   /**
    * setDefaults dereferences spinField, so the field must already exist when the superclass
    * constructor returns; defaults and range are set before the given string is applied.
    */
   public TimeSpinButton(String xsTime) {
      super();
      setDefaults();
      setValue(xsTime);
   }

   /**
    * Lay out the spin button components.
    */
   protected void MakeLayout() {

      setLayout(new BorderLayout());
      // A TimeTextField is used so every edit goes through the TimeDocument filter.
      spinField = new TimeTextField(this);
      add("Center", spinField);

      spinBar = new SpinBar();
      add("East", spinBar);
   }

   public TimeSpinButton(int xiHH, int xiMM, int xiSS) {
      super();
      setDefaults();
      setValue(getTimeValue(xiHH, xiMM, xiSS));
   }

   /**
    * Sizes the field for "HH:MM:SS" and fixes the range at 0..86399 seconds.
    */
   private void setDefaults() {
      spinField.setColumns(TIME_LENGTH);
      setSpinValue(DEFAULT_TIME);
      setRange(MIN_TIME, MAX_TIME);
   }

   public int getMinimumValue() {
      return MIN_TIME;
   }

   public int getMaximumValue() {
      return MAX_TIME;
   }

   /**
    * Splits the stored seconds into fields; for example 3725 gives 1 hour, 2 minutes, 5 seconds
    * and the text "01:02:05".
    */
   public String getStringValue() {
      int hours = getHours(getValue());
      int minutes = getMinutes(getValue());
      int seconds = getSeconds(getValue());

      return new String(fixWidth(hours) + SEPARATOR + fixWidth(minutes) + SEPARATOR + fixWidth(seconds));

   }

   public int getSeconds(int xiSeconds) {
      // Drops whole hours, then whole minutes: 3725 % 3600 = 125, 125 % 60 = 5.
      return xiSeconds % (MAX_MINUTES * MAX_SECONDS) % MAX_SECONDS;
   }

   /**
    * Reads a fixed position of "HH:MM:SS"; a non-numeric part throws NumberFormatException.
    */
   public int getSeconds(String xsTime) {
      return new Integer(xsTime.substring(6)).intValue();
   }

   public int getMinutes(int xiSeconds) {
      // In the 3725 example, 125 / 60 = 2 minutes.
      return xiSeconds % (MAX_MINUTES * MAX_SECONDS) / MAX_SECONDS;
   }

   public int getMinutes(String xsTime) {
      return new Integer(xsTime.substring(3, 5)).intValue();
   }

   public int getHours(int xiSeconds) {
      // 3725 / 3600 = 1; any value up to 86399 yields at most 23.
      return xiSeconds / (MAX_MINUTES * MAX_SECONDS);
   }

   public int getHours(String xsTime) {
      return new Integer(xsTime.substring(0, 2)).intValue();
   }

   /**
    * Pads to two characters: 7 becomes "07" and 0 becomes "00"; 10 and above are returned
    * unchanged.
    */
   private static String fixWidth(int xiTime) {
      if(xiTime == 0) {
         return "00";
      } else if(xiTime < 10) {
         return "0" + xiTime;
      } else {
         return Integer.toString(xiTime);
      }
   }

   public void setSpinValue(String xsTime) {
      setSpinValue(getTimeValue(xsTime));
   }

   protected void setTimeValue(int xiHours, int xiMinutes, int xiSeconds) {
      setSpinValue(getTimeValue(xiHours, xiMinutes, xiSeconds));
   }

   /**
    * Inverse of the getHours, getMinutes and getSeconds splits: 1, 2, 5 gives 5 + 120 + 3600 =
    * 3725; the parts themselves are not range-checked here.
    */
   protected int getTimeValue(int xiHours, int xiMinutes, int xiSeconds) {
      return xiSeconds + xiMinutes * (MAX_SECONDS) + xiHours * (MAX_MINUTES) * (MAX_SECONDS);
   }

   /**
    * Relies on the fixed "HH:MM:SS" layout, which validSpinValue confirms before calling this.
    */
   protected int getTimeValue(String xsTime) {
      return getSeconds(xsTime) + getMinutes(xsTime) * (MAX_SECONDS) + getHours(xsTime) * (MAX_MINUTES) * (MAX_SECONDS);
   }

   /**
    * Requires exactly eight characters with digits at positions 0, 1, 3, 4, 6 and 7 and colons at
    * 2 and 5, then checks the total seconds against getLower() and getUpper(); "01:02:05" reaches
    * that check as 3725.
    */
   protected boolean validSpinValue(String xsValue) {

      if(xsValue.length() != TIME_LENGTH) {
         return false;
      }

      String digits = "0123456789";
      if((digits.indexOf(xsValue.substring(0, 1)) < 0) || (digits.indexOf(xsValue.substring(1, 2)) < 0) || (digits.indexOf(xsValue.substring(3, 4)) < 0) || (digits.indexOf(xsValue.substring(4, 5)) < 0) || (digits.indexOf(xsValue.substring(6, 7)) < 0) || (digits.indexOf(xsValue.substring(7, 8)) < 0)) {
         return false;
      } else if(!((xsValue.substring(2, 3).equals(SEPARATOR)) && (xsValue.substring(5, 6).equals(SEPARATOR)))) {
         return false;
      } else {
         int v = getTimeValue(xsValue);
         if(v < getLower() || v > getUpper()) {
            return false;
         } else {
            return true;
         }
      }
   }

   // Only allow selection over the entire time or over an individual field
   protected boolean validateSelection(int xiStartSelection, int xiEndSelection) {
      // Allows the whole text or one of the fields HH (0-2), MM (3-5) or SS (6-8); spans over
      // separators or part of a field are refused.
      if(xiStartSelection == 0 && xiEndSelection == TIME_LENGTH) {
         return true;
      }
      if(xiStartSelection == 0 && xiEndSelection == 2) {
         return true;
      }
      if(xiStartSelection == 3 && xiEndSelection == 5) {
         return true;
      }
      if(xiStartSelection == 6 && xiEndSelection == TIME_LENGTH) {
         return true;
      }
      return false;
   }

   protected void highlightSelectedField(int xiStartIndex, int xiEndIndex) {
      spinField.select(xiStartIndex, xiEndIndex);
   }

   /**
    * Changes only the selected field and wraps inside it without carrying: seconds 59 become 0
    * with minutes unchanged, and hour 23 becomes 0. With the whole time or nothing selected, the
    * superclass spin runs instead.
    */
   protected synchronized void spinUp() {
      int hrs = getHours(getValue());
      int mns = getMinutes(getValue());
      int scs = getSeconds(getValue());

      if(selectedSS()) {
         setTimeValue(hrs, mns, (scs + 1) % MAX_SECONDS);
      } else if(selectedMM()) {
         setTimeValue(hrs, (mns + 1) % MAX_MINUTES, scs);
      } else if(selectedHH()) {
         setTimeValue((hrs + 1) > MAX_HOURS ? MIN_TIME : hrs + 1, mns, scs);
      } else {
         super.spinUp();
      }
   } //  end of increment

   /**
    * Mirror of spinUp: seconds or minutes at 0 wrap to 59, hour 0 wraps to 23.
    */
   protected synchronized void spinDown() {
      int hrs = getHours(getValue());
      int mns = getMinutes(getValue());
      int scs = getSeconds(getValue());

      if(selectedSS()) {
         setTimeValue(hrs, mns, (scs - 1) >= 0 ? (scs - 1) : (MAX_SECONDS - 1));
      } else if(selectedMM()) {
         setTimeValue(hrs, (mns - 1) >= 0 ? (mns - 1) : (MAX_MINUTES - 1), scs);
      } else if(selectedHH()) {
         setTimeValue((hrs - 1) >= MIN_TIME ? (hrs - 1) : MAX_HOURS, mns, scs);
      } else {
         super.spinDown();
      }

   } //  end of decrement

   /**
    * Cycles HH, MM, SS, then back to HH; from the whole time or no selection it starts at HH.
    */
   public void selectNextField() {
      if(selectedHH()) {
         selectMM();
      } else if(selectedMM()) {
         selectSS();
      } else {
         selectHH();
      }
   }

   /**
    * Reverse cycle; from HH or any other state it goes to SS.
    */
   public void selectPreviousField() {
      if(selectedMM()) {
         selectHH();
      } else if(selectedSS()) {
         selectMM();
      } else {
         selectSS();
      }

   }

   /**
    * Tests the cached selection, not the text field's live one, so it stays true after keyPressed
    * narrows the highlight to a single digit.
    */
   public boolean selectedSS() {
      if(currentSelectionStart == 6 && currentSelectionEnd == TIME_LENGTH) {
         return true;
      } else {
         return false;
      }
   }

   public boolean selectedMM() {
      if(currentSelectionStart == 3 && currentSelectionEnd == 5) {
         return true;
      } else {
         return false;
      }
   }

   public boolean selectedHH() {
      if(currentSelectionStart == 0 && currentSelectionEnd == 2) {
         return true;
      } else {
         return false;
      }
   }

   public boolean selectedTime() {
      if(currentSelectionStart == 0 && currentSelectionEnd == TIME_LENGTH) {
         return true;
      } else {
         return false;
      }
   }

   /**
    * A zero-length selection at 0 is the state before any field has been chosen.
    */
   public boolean NoSelection() {
      if(currentSelectionStart == 0 && currentSelectionEnd == 0) {
         return true;
      } else {
         return false;
      }
   }

   /**
    * Updates both the highlight and the cache so later selected checks and spins match what is
    * shown.
    */
   public void selectSS() {
      spinField.select(6, TIME_LENGTH);
      currentSelectionStart = 6;
      currentSelectionEnd = TIME_LENGTH;
   }

   public void selectMM() {
      spinField.select(3, 5);
      currentSelectionStart = 3;
      currentSelectionEnd = 5;
   }

   public void selectHH() {
      spinField.select(0, 2);
      currentSelectionStart = 0;
      currentSelectionEnd = 2;
   }

   public void selectTime() {
      spinField.select(0, TIME_LENGTH);
      currentSelectionStart = 0;
      currentSelectionEnd = TIME_LENGTH;
   }

   public void keyPressed(KeyEvent xoKE) {

      super.keyPressed(xoKE);

      if(xoKE.getSource() == spinField) {
         //key does filter by the text filed.  Go to place since spin box displays value only

         //handle numeric values
         if(Character.isDigit(xoKE.getKeyChar())) {
            // A typed digit shifts into the field from the right: with hours "12", typing 3 tries
            // "23", which is allowed; typing 5 tries "25", too large, then keeps the tens digit
            // for "15"; if both fail, "0" plus the digit is used.
            if(selectedHH()) {//set hrs
               if((Integer.parseInt(getStringValue().substring(1, 2) + xoKE.getKeyChar())) <= MAX_HOURS) {
                  setValue(getStringValue().substring(1, 2) + xoKE.getKeyChar() + getStringValue().substring(2));
               } else if((Integer.parseInt(getStringValue().substring(0, 1) + xoKE.getKeyChar())) <= MAX_HOURS) {
                  setValue(getStringValue().substring(0, 1) + xoKE.getKeyChar() + getStringValue().substring(2));
               } else if((Integer.parseInt("0" + xoKE.getKeyChar())) <= MAX_HOURS) {
                  setValue("0" + xoKE.getKeyChar() + getStringValue().substring(2));
               }
               // The highlight narrows to the last digit while the cache still marks the whole
               // field, so the next digit shifts in again.
               spinField.select(1, 2);
            }
            if(selectedMM()) {//set min
               if((Integer.parseInt((getStringValue().substring(4, 5)) + xoKE.getKeyChar())) < MAX_MINUTES) {
                  setValue(getStringValue().substring(0, 3) + getStringValue().substring(4, 5) + xoKE.getKeyChar() + getStringValue().substring(5));
               } else if((Integer.parseInt((getStringValue().substring(3, 4)) + xoKE.getKeyChar())) <= MAX_SECONDS) {
                  setValue(getStringValue().substring(0, 3) + getStringValue().substring(3, 4) + xoKE.getKeyChar() + getStringValue().substring(5));
               } else if((Integer.parseInt("0" + xoKE.getKeyChar())) <= MAX_SECONDS) {
                  setValue(getStringValue().substring(0, 3) + "0" + xoKE.getKeyChar() + getStringValue().substring(2));
               }
               spinField.select(4, 5);
            }
            // With seconds "45", typing 7 gives "57" since 57 is below 60.
            if(selectedSS()) {//set sec
               if((Integer.parseInt(getStringValue().substring(7, 8) + xoKE.getKeyChar())) < MAX_SECONDS) {
                  setValue(getStringValue().substring(0, 6) + getStringValue().substring(7, 8) + xoKE.getKeyChar());
               } else if((Integer.parseInt(getStringValue().substring(6, 7) + xoKE.getKeyChar())) <= MAX_SECONDS) {
                  setValue(getStringValue().substring(0, 6) + getStringValue().substring(6, 7) + xoKE.getKeyChar());
               } else if((Integer.parseInt("0" + xoKE.getKeyChar())) <= MAX_SECONDS) {
                  setValue(getStringValue().substring(0, 6) + "0" + xoKE.getKeyChar());
               }
               spinField.select(7, 8);
            }
         }

         // handle tabbing around - tabbing is automatically handled by focus listener
         if(xoKE.getKeyCode() != KeyEvent.VK_TAB) {
            // The value is rebuilt through setValue, so the field is kept from inserting the key
            // itself; Tab is left unconsumed.
            xoKE.consume();
         }
      }
   }

   /**
    * Snaps a click or drag to the field holding the selection start: 0-2 hours, 3-5 minutes,
    * beyond that seconds; a click at position 4 selects minutes.
    */
   public void mouseReleased(MouseEvent xoME) {
      if(spinField.getSelectionStart() <= 2) {
         selectHH();
      } else if(spinField.getSelectionStart() > 2 && spinField.getSelectionStart() <= 5) {
         selectMM();
      } else {
         selectSS();
      }
   }

   /**
    * On first focus the seconds field is chosen; otherwise the cached field is highlighted again.
    */
   public void focusGained(FocusEvent xoFE) {
      if(xoFE.getSource() == spinField) {
         if(NoSelection()) {
            selectSS();
         }
         highlightSelectedField(currentSelectionStart, currentSelectionEnd);
      }
   }

   public void focusLost(FocusEvent xoFE) {

      // Only the visible highlight is cleared; the cached field stays, so regaining focus restores
      // it.
      if(xoFE.getSource() == spinField) {
         //clear text highlighting
         spinField.select(0, 0);
      }
   }

   /**
    * Right and Left arrows move to the next or previous field; the current field's highlight is
    * redrawn first.
    */
   public void keyReleased(KeyEvent xoKE) {
      if(xoKE.getSource() == spinField) {
         if(xoKE.getKeyCode() == KeyEvent.VK_RIGHT) {
            highlightSelectedField(currentSelectionStart, currentSelectionEnd);
            selectNextField();
         }
         if(xoKE.getKeyCode() == KeyEvent.VK_LEFT) {
            highlightSelectedField(currentSelectionStart, currentSelectionEnd);
            selectPreviousField();
         }
      }
   }
}
