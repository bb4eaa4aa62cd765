/*
 * A borderless button that also carries help text, how-to text, an image and a completion flag for
 * the launchpad; setCompleted is the one setter it declares.
 */
package zallatec;

import javax.swing.ImageIcon;
import javax.swing.JButton;

public class LaunchpadButton extends JButton implements DVWStringPoolValues {
  private static final String copyright_notice =
    "Licensed Materials - Property of IBM " +
    "(c) Copyright IBM Corp. 1999.  All Rights Reserved. " +
    "US Government Users Restricted Rights - Use, duplication, or " +
    " discolsure restricted by GSA ADP Schedule Contract with IBM Corp.";
  private String text;
  private String helpText;
  private String howtoText;
  private ImageIcon contextGraphic;
  private boolean completed;

  public LaunchpadButton(String label, String tip, String s, ImageIcon g, boolean bOK)
  {
    super(label);
    text = label;
    helpText = tip;
    howtoText = s;
    contextGraphic = g;
    completed = bOK;
    setBorderPainted(false);
  }

  /**
   * Overrides JButton's getText to return the label saved at construction instead of the button's
   * current text property.
   */
  public String getText() { return text; }

  public String getHelpText() { return helpText; }

  public String getHowtoText() { return howtoText; }

  public ImageIcon getContextGraphic() { return contextGraphic; }

  public boolean completed() { return completed; }
  public void setCompleted(boolean bOK) { completed = bOK; }
}
