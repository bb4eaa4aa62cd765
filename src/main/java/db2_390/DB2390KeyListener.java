package db2_390;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JTextField;

/**
 * This class validates the characters typed into a text field
 * and allows user to enter only letters, digits, control characters
 * and the allowed special characters (#@$ plus any extra ones given).
 *
 */

public class DB2390KeyListener implements KeyListener
{
  private boolean checkChar;
  private boolean monoCase;
  /**
   * NOT_FOUND (-1) here means there is no length limit.
   */
  private int maxLength;
  private static String extendedChars = "#@$";
  private String specialChars;
  private static int NOT_FOUND = -1;

  /**
   * This constructor checks characters, keeps the case and
   * sets no length limit.
   */
  public DB2390KeyListener()
  {
    monoCase  = false;
		checkChar = true;
    maxLength = NOT_FOUND;
    specialChars = extendedChars;
  }

  /**
   * This constructor accepts three parameters:
   *
   * @param monoCase boolean. If true then lower case will be re-mapped
   * to upper case.
   * @param checkChar boolean. If true then check alphabetic.
   * @param maxLength int. The maximum length that can be entered.
   */
  public DB2390KeyListener(boolean monoCase, boolean checkChar, int maxLength)
  {
		this.checkChar = checkChar;
    this.monoCase  = monoCase;
    this.maxLength = maxLength;
    // specialChars stays null when checkChar is false. keyTyped reads it only when checkChar is
    // true.
    if (this.checkChar)
	  specialChars = extendedChars;
  }

  /**
   * This constructor accepts two parameters:
   *
   * @param monoCase boolean. If true then lower case will be re-mapped
   * to upper case. This definition will always verify only if input is
   * alphanumberic.
   * @param maxLength int. The maximum length that can be entered into
   * the field that is using this class.
   */
  public DB2390KeyListener(boolean monoCase, int maxLength)
  {
		checkChar = true;
    this.monoCase  = monoCase;
    this.maxLength = maxLength;
	specialChars = extendedChars;
  }

  /**
   * This constructor accepts one parameter:
   *
   * @param monoCase boolean. If true then lower case will be re-mapped
   * to upper case.
   */
  public DB2390KeyListener(boolean monoCase)
  {
    this.monoCase  = monoCase;
		checkChar = true;
    maxLength = NOT_FOUND;
	specialChars = extendedChars;
  }

  /**
   * This constructor checks characters and keeps the case.
   *
   * @param maxLength int. The maximum length that can be entered.
   */
  public DB2390KeyListener(int maxLength)
  {
		checkChar = true;
    monoCase  = false;
    this.maxLength = maxLength;
	specialChars = extendedChars;
  }

  /**
   * This constructor also allows the given special characters.
   *
   * @param monoCase boolean. If true then lower case will be re-mapped
   * to upper case.
   * @param possibleSpecialChars additional characters that are allowed
   * @param maxLength int. The maximum length that can be entered.
   */
  public DB2390KeyListener(boolean monoCase, String possibleSpecialChars, int maxLength)
  {
    this.monoCase  = monoCase;
	checkChar = true;
    this.maxLength = maxLength;
	// possibleSpecialChars must not be null. The extra characters are added to "#@$"; their order
	// does not matter to indexOf.
	specialChars = (new String(possibleSpecialChars)).concat(extendedChars);
  }

  /**
   * This constructor also allows the given special characters
   * and sets no length limit.
   *
   * @param monoCase boolean. If true then lower case will be re-mapped
   * to upper case.
   * @param possibleSpecialChars additional characters that are allowed
   */
  public DB2390KeyListener(boolean monoCase, String possibleSpecialChars)
  {
    this.monoCase  = monoCase;
	checkChar = true;
    maxLength = NOT_FOUND;
	specialChars = (new String(possibleSpecialChars)).concat(extendedChars);
  }

  /**
   * keyTyped()
   *
   * This method checks the length and the typed character, and
   * maps it to upper case if required.
   *
   * @param e KeyEvent
   */
  public void keyTyped(KeyEvent e)
  {
	// The limit counts the current text. Once the field holds maxLength characters, every typed
	// key is refused, even one that would replace a selection. The component must be a JTextField
	// whenever a limit is set.
	if (maxLength != NOT_FOUND &&
	    ((JTextField) e.getComponent()).getText().length()>=maxLength)
	{
	  e.consume();
	  Toolkit.getDefaultToolkit().beep();
	  return;
	}

    char c = e.getKeyChar();

    // A character passes if it is a letter, is listed in specialChars, has numeric value 0 to 9,
    // or is a control character. getNumericValue gives -1 or -2 for characters without a plain
    // value, so those are refused, while digits of other scripts pass.
    if (checkChar && !(Character.isLetter(c)) && specialChars.indexOf(c)==-1
		&& (Character.getNumericValue(c) < 0 ||
		Character.getNumericValue(c) > 9) &&
		!(Character.isISOControl(c)))
    {
	  e.consume();
      Toolkit.getDefaultToolkit().beep();
      return;
    }
    // Mapping happens after the check, which already accepts lower-case letters through isLetter.
    if (Character.isLowerCase(c) && monoCase)
    e.setKeyChar(Character.toUpperCase(c));
  }

  public void keyPressed(KeyEvent e)
  {
  }

  public void keyReleased(KeyEvent e)
  {
  }

}
