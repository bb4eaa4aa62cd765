/*
 * Settings page for the family, size and colour of menu text and body text. The constructor must
 * run makeLayout, initControls, then setFonts: the first creates the labels and combo boxes and
 * nests them in panels from the owner, the second fills the family and size lists and only then
 * attaches listeners, and the third selects the saved values. The five logical families are shown
 * under localized names. getNLSFontName converts a stored name for display and getFontName
 * converts it back before storing. itemStateChanged writes family and size changes to settings 28,
 * 29, 31 and 32; the colour combos receive toolsSettings themselves and are not listened to here.
 */
package navigator;

import com.ibm.db2.tools.common.CommonTrace;

import common.ComboBox;
import common.HotKeyFrame;
import common.HotKeyPanel;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ItemEvent;

import javax.swing.JLabel;

public class TSFonts extends HotKeyPanel
{
	  /** Constants identifying the logical font families */
	  public final static int DIALOG		 = 0;
	  public final static int SANS_SERIF	 = 1;
	  public final static int SERIF			 = 2;
	  public final static int MONOSPACED	 = 3;
	  public final static int DIALOG_INPUT	 = 4;

	  /** Localized names of the five logical font families. */
	  private String dialogNLSName			 = NavStringPool.get (1218);
	  private String sansSerifNLSName		 = NavStringPool.get (1224);
	  private String serifNLSName			 = NavStringPool.get (1222);
	  private String monospacedNLSName		 = NavStringPool.get (1215);
	  private String dialogInputNLSName		 = NavStringPool.get (1225);

	  private ToolsSettingsObject toolsSettings;
	  private HotKeyFrame owner;

	  private JLabel lbFont;
	  private JLabel lbSize;
	  private JLabel lbColor;
	  private JLabel lbMenu;
	  private JLabel lbText;

	  private ComboBox cbMenuFont;
	  private ComboBox cbMenuSize;
	  /**
	   * The colour combos take toolsSettings and a MENU or TEXT selector instead of going through
	   * itemStateChanged.
	   */
	  private ColorPaletteComboBox cbMenuColor;

	  private ComboBox cbTextFont;
	  private ComboBox cbTextSize;
	  private ColorPaletteComboBox cbTextColor;

	  private JLabel lbFontChangeInfo;
	  private JLabel lbFontUnavailableInfo;

	  private static final int INSET = 5;

	  /**
	   * Together these bound getSizes and initControls: 6 through 24 inclusive gives 19 entries.
	   */
	  public static final int MAX_FONT_SIZE = 24;
	  public static final int MIN_FONT_SIZE = 6;

	  /*******************************************************************************************************************/
	  /**
	   * Creates a tools settings panel for font settings.
	   */
	  public TSFonts (HotKeyFrame owner, ToolsSettingsObject toolsSettings)
	  {
		  super (owner,  "ttset03", null);
      	  // Trace object opened at entry and closed by debug.x() at exit; the other methods here
      	  // do the same.
      	  CommonTrace debug = new NavTrace (this, "TSFonts");

		  this.toolsSettings = toolsSettings;
	      this.owner = owner;

	      makeLayout();
	      initControls();
	      setFonts();
	      debug.x();
	  }

	  /*******************************************************************************************************************/
	  /**
	   * Creates a properly spaced layout.
	   */
	  private void makeLayout()
	  {
      	  CommonTrace debug = new NavTrace (this, "makeLayout");

		  setLayout (new BorderLayout (INSET, INSET));

		  lbFont = new JLabel (NavStringPool.get (1223));
		  lbSize = new JLabel (NavStringPool.get (1220) );
   	      lbColor = new JLabel (NavStringPool.get (1217) );

	      lbMenu = new JLabel (NavStringPool.get (1216) );
	      lbText = new JLabel (NavStringPool.get (1227) );

	      cbMenuFont = new ComboBox (20, 0, 20);
	      cbMenuSize = new ComboBox (4, 0, 4);
	      cbMenuColor = new ColorPaletteComboBox (ColorPaletteComboBox.MENU, toolsSettings);

	      cbTextFont = new ComboBox (20, 0, 20);
	      cbTextSize = new ComboBox (4, 0, 4);
	      cbTextColor = new ColorPaletteComboBox (ColorPaletteComboBox.TEXT, toolsSettings);;

	      // Size and colour combos get a fixed 80 by 20 pixel size, so the font combos take the
	      // rest of the width.
	      cbMenuSize.setPreferredSize (new Dimension (80, 20));
	      cbMenuColor.setPreferredSize (new Dimension (80, 20));
	      cbTextSize.setPreferredSize (new Dimension (80, 20));
	      cbTextColor.setPreferredSize (new Dimension (80, 20));

		  add ("North", makeOutsidePanel (owner.getPanel()));
	      debug.x();
	  }

	  /*******************************************************************************************************************/
	  /**
	   * Creates outside panel content which encloses the north, left, center
	   * and south panels.
	   */
	  private Container makeOutsidePanel (Container panel)
	  {
      	  CommonTrace debug = new NavTrace (this, "makeOutsidePanel");

	      // The vertical gap is INSET + 3, that is 8 pixels, between the north, centre and south
	      // bands.
	      panel.setLayout (new BorderLayout (INSET, INSET + 3));
	      ((HotKeyPanel)panel).setInsets (new Insets (INSET, INSET, INSET, INSET));
	      panel.add ("North", makeNorthPanel (owner.getPanel()));
	      panel.add ("West", makeLeftHeadingsPanel (owner.getPanel()));
	      panel.add ("Center", makeCenterPanel (owner.getPanel()));
	      panel.add ("South", makeSouthPanel (owner.getPanel()));

	      debug.x();
	      return panel;
	  }

	  /*******************************************************************************************************************/
	  /**
	   * Creates north panel which contains the information label.
	   */
	  private Container makeNorthPanel (Container panel)
	  {
      	  CommonTrace debug = new NavTrace (this, "makeLeftHeadingsPanel");

	      // Two rows: a blank spacer, then the label that setFonts fills when a saved font is
	      // missing; it starts as a single space.
	      panel.setLayout (new GridLayout (2, 1, 0, INSET - 2));
		  panel.add (new JLabel ("   "));
	      panel.add (lbFontUnavailableInfo = new JLabel (" "));

	      debug.x();
	      return panel;
	  }

	  /*******************************************************************************************************************/
	  /**
	   * Creates left panel which contains the menu & text labels.
	   */
	  private Container makeLeftHeadingsPanel (Container panel)
	  {
      	  CommonTrace debug = new NavTrace (this, "makeLeftHeadingsPanel");

	      // With rows fixed at 3 and only three components, GridLayout works out a single column:
	      // blank, menu, text. This lines up with the heading row and the two combo rows on the
	      // right.
	      panel.setLayout (new GridLayout (3, 2, INSET-2, INSET-2));
	      panel.add (new JLabel ("   "));
	      panel.add (lbMenu);
	      panel.add (lbText);

	      debug.x();
	      return panel;
	  }

	  /*******************************************************************************************************************/
	  /**
	   * Creates center panel which contains the font panel & size/color panel.
	   */
	  private Container makeCenterPanel (Container panel)
	  {
	      CommonTrace debug = new NavTrace (this, "makeCenterPanel");

	      // The font column takes the centre and stretches; sizes and colours stay at their
	      // preferred width on the east side.
	      panel.setLayout (new BorderLayout (INSET - 3, INSET - 3));
	      panel.add ("Center", makeFontPanel (owner.getPanel()));
	      panel.add ("East", makeSizeColorPanel (owner.getPanel()));

	      debug.x();
	      return panel;
	  }

	  /*******************************************************************************************************************/
	  /**
	   * Creates font panel which contains the font label & font combo boxes.
	   */
	  private Container makeFontPanel (Container panel)
	  {
	      CommonTrace debug = new NavTrace (this, "makeFontPanel");

	      // Heading, menu combo, text combo: the same three rows as the left headings, so each
	      // combo sits beside its label.
	      panel.setLayout (new GridLayout (3, 1, 0, INSET-2));
	      panel.add (lbFont);
	      panel.add (cbMenuFont);
	      panel.add (cbTextFont);

	      debug.x();
	      return panel;
	  }

	  /*******************************************************************************************************************/
	  /**
	   * Creates size color panel which contains the size panel & color panel.
	   */
	  private Container makeSizeColorPanel (Container panel)
	  {
	      CommonTrace debug = new NavTrace (this, "makeSizeColorPanel");

	      // One row of three cells: sizes, colours, then a blank cell as right-hand padding.
	      panel.setLayout (new GridLayout (1, 3, INSET-3, 0));
	      panel.add (makeSizePanel (owner.getPanel()));
	      panel.add (makeColorPanel (owner.getPanel()));
	      panel.add (new JLabel ("   "));

	      debug.x();
	      return panel;
	  }

	  /*******************************************************************************************************************/
	  /**
	   * Creates size panel which contains the size label & size combo boxes.
	   */
	  private Container makeSizePanel (Container panel)
	  {
	      CommonTrace debug = new NavTrace (this, "makeSizePanel");

	      panel.setLayout (new GridLayout (3, 1, 0, INSET - 2));
	      panel.add (lbSize);
	      panel.add (cbMenuSize);
	      panel.add (cbTextSize);

	      debug.x();
	      return panel;
	  }

	  /*******************************************************************************************************************/
	  /**
	   * Creates color panel which contains the color label & color combo boxes.
	   */
	  private Container makeColorPanel (Container panel)
	  {
	      CommonTrace debug = new NavTrace (this, "makeColorPanel");

	      panel.setLayout (new GridLayout (3, 1, 0, INSET - 2));
	      panel.add (lbColor);
	      panel.add (cbMenuColor);
	      panel.add (cbTextColor);

	      debug.x();
	      return panel;
	  }

	  /*******************************************************************************************************************/
	  /**
	   * Creates south panel which contains the information label.
	   */
	  private Container makeSouthPanel (Container panel)
	  {
	      CommonTrace debug = new NavTrace (this, "makeSouthPanel");

	      panel.setLayout (new GridLayout (2, 1, 0, INSET - 2));
	      panel.add (new JLabel (" "));
	      // Second row holds the fixed notice text; the first row is a spacer.
	      panel.add (lbFontChangeInfo = new JLabel (NavStringPool.get (1219)));

	      debug.x();
	      return panel;
	  }

	  /*******************************************************************************************************************/
	  /**
	   * Get list of available fonts.
	   */
	  public String[] getFonts()
	  {
		  // Returns the toolkit's font names in the same order, each passed through getNLSFontName
		  // so logical families appear localized.
		  String[] fontList = Toolkit.getDefaultToolkit().getFontList();
		  String[] localizedFonts = new String [fontList.length];

		  for (int i=0; i < fontList.length; i++)
			  localizedFonts[i] = getNLSFontName (fontList[i]);

		  return localizedFonts;
	  }

	  /*******************************************************************************************************************/
	  /**
	   * Get list of available sizes - from minimum to maximum.
	   */
	  public String[] getSizes()
	  {
		  // Index is offset by MIN_FONT_SIZE: size 6 goes to slot 0, and 24 goes to slot 18 of the
		  // 19.
		  String[] sizes = new String [MAX_FONT_SIZE - MIN_FONT_SIZE + 1];

		  for (int i=MIN_FONT_SIZE; i <= MAX_FONT_SIZE; i++)
			  sizes[i - MIN_FONT_SIZE] = Integer.toString (i);

		  return sizes;
	  }

	  /*******************************************************************************************************************/
	  /**
	   * Initialize all combo boxes with all available fonts & sizes.
	   */
	  private void initControls()
	  {
      	  CommonTrace debug = new NavTrace (this, "initControls");
      	  String localizedFontName = "";

		  // Both family combos get the same list, so a name valid for one is valid for the other.
		  String[] fontList = Toolkit.getDefaultToolkit().getFontList();

		  for (int i = 0; i < fontList.length; i++)
		  {
			  localizedFontName = getNLSFontName (fontList[i]);

			  cbMenuFont.addItem (localizedFontName);
			  cbTextFont.addItem (localizedFontName);
		  }

		  // Sizes are stored as plain strings, "6" to "24", matching what itemStateChanged later
		  // writes.
		  for (int i = MIN_FONT_SIZE; i <= MAX_FONT_SIZE; i++)
		  {
			  cbMenuSize.addItem (Integer.toString (i));
			  cbTextSize.addItem (Integer.toString (i));
		  }

	      // Listeners are attached only after both lists are filled, so filling them never reaches
	      // itemStateChanged. The selections made by setFonts afterwards do reach it and store the
	      // shown values.
	      cbMenuFont.addItemListener (this);
	      cbMenuSize.addItemListener (this);
	      cbTextFont.addItemListener (this);
	      cbTextSize.addItemListener (this);

	      debug.x();
	  }

  	  /*******************************************************************************************************************/
  	  /**
  	   * Get NLS font name
  	   */
	  public String getNLSFontName (String fontName)
	  {
		  CommonTrace debug = new NavTrace (this, "getNLSFontName");
	      String tmp = fontName;

      	  // Case is ignored here, so "serif" maps to the localized Serif name. A name that matches
      	  // none of the five is returned unchanged.
      	  if (fontName.equalsIgnoreCase ("Dialog"))
  				tmp = dialogNLSName;
  		  else if (fontName.equalsIgnoreCase ("SansSerif"))
  				  	tmp = sansSerifNLSName;
  		  		  else if (fontName.equalsIgnoreCase ("Serif"))
  							tmp = serifNLSName;
  		  		  	  	else if (fontName.equalsIgnoreCase ("Monospaced"))
  		  		  				tmp = monospacedNLSName;
  		  		  		  		else if (fontName.equalsIgnoreCase ("DialogInput"))
  		  		  					tmp = dialogInputNLSName;

	      debug.x();
	      return tmp;
	  }

	  /*******************************************************************************************************************/
	  /**
	   * Get physical font name
	   */
	  public String getFontName (String fontName)
	  {
		  CommonTrace debug = new NavTrace (this, "getFontName");
	      String tmp = fontName;

      	  // The exact inverse of getNLSFontName with case-sensitive matching; a name that matches
      	  // none is returned as is, so physical font names pass through unchanged.
      	  if (fontName.equals (dialogNLSName))
  				tmp = "Dialog";
  		  else if (fontName.equals (sansSerifNLSName))
  				  	tmp = "SansSerif";
  		  		  else if (fontName.equals (serifNLSName))
  							tmp = "Serif";
  		  		  	  	else if (fontName.equals (monospacedNLSName))
  		  		  				tmp = "Monospaced";
  		  		  		  		else if (fontName.equals (dialogInputNLSName))
  		  		  					tmp = "DialogInput";

	      debug.x();
	      return tmp;
	  }


	  /*******************************************************************************************************************/
	  /**
	   * Selects the saved font settings in the combo boxes.
	   */
	  private void setFonts()
	  {
      	  CommonTrace debug = new NavTrace (this, "setFonts");
      	  // Stored family names are converted to their localized form, since that is what the
      	  // combo items contain.
      	  String menuFontName = getNLSFontName (ToolsSettingsObject.getToolSetting (28));
      	  String textFontName = getNLSFontName (ToolsSettingsObject.getToolSetting (31));
      	  String menuFontSize = ToolsSettingsObject.getToolSetting (29);
      	  String textFontSize = ToolsSettingsObject.getToolSetting (32);
      	  String menuFontColor = ToolsSettingsObject.getToolSetting (30);
      	  String textFontColor = ToolsSettingsObject.getToolSetting (33);

      	  cbMenuFont.setSelectedItem (menuFontName);
      	  cbMenuSize.setSelectedItem (menuFontSize);
      	  cbMenuColor.setSelectedItem (menuFontColor);
      	  cbTextFont.setSelectedItem (textFontName);
      	  cbTextSize.setSelectedItem (textFontSize);
      	  cbTextColor.setSelectedItem (textFontColor);

      	  // A selection that differs from the saved name is taken to mean the font is not in the
      	  // list. Both missing falls back to SansSerif for both, with one notice. Only menu
      	  // missing or only text missing resets that one, each with its own notice.
      	  if (!((String)cbMenuFont.getSelectedItem()).equals (menuFontName) &&		// saved font not available => fall back to SansSerif
      		  !((String)cbTextFont.getSelectedItem()).equals (textFontName))
      	  {
      		  cbMenuFont.setSelectedItem (sansSerifNLSName);
      		  // The fallback is stored at once through getFontName, so the setting becomes
      		  // "SansSerif" rather than the localized label.
      		  toolsSettings.setToolSetting (28, getFontName ((String)cbMenuFont.getSelectedItem()));
      		  cbTextFont.setSelectedItem (sansSerifNLSName);
      		  toolsSettings.setToolSetting (31, getFontName ((String)cbTextFont.getSelectedItem()));
  			  lbFontUnavailableInfo.setText (NavStringPool.get (1221));
      	  }
      	  else
      		  if (!((String)cbMenuFont.getSelectedItem()).equals (menuFontName))
          	  {
      			  cbMenuFont.setSelectedItem (sansSerifNLSName);
      			  toolsSettings.setToolSetting (28, getFontName ((String)cbMenuFont.getSelectedItem()));
      			  lbFontUnavailableInfo.setText (NavStringPool.get (1228));
          	  }
      		  else
          		if (!((String)cbTextFont.getSelectedItem()).equals (textFontName))
              	{
          			cbTextFont.setSelectedItem (sansSerifNLSName);
          			toolsSettings.setToolSetting (31, getFontName ((String)cbTextFont.getSelectedItem()));
          			lbFontUnavailableInfo.setText (NavStringPool.get (1226));
              	}

	      debug.x();
	  }


   /**
    * To capture updates we respond to an item state change.
    * Event listener
    */
    public void itemStateChanged (ItemEvent e)
    {
	   	  CommonTrace debug = new NavTrace (this, "itemStateChanged");

	      // The state change is not filtered and the combo's current selection is always read.
	      // Font names are converted back with getFontName, while sizes are stored exactly as
	      // listed, for example "12".
	      if (e.getSource() == cbMenuFont)
             toolsSettings.setToolSetting (28, getFontName ((String) cbMenuFont.getSelectedItem()));
         else
             if (e.getSource() == cbTextFont)
            	 toolsSettings.setToolSetting (31, getFontName ((String) cbTextFont.getSelectedItem()));
              else
                 if (e.getSource() == cbMenuSize)
                	 toolsSettings.setToolSetting (29, (String)cbMenuSize.getSelectedItem());
                  else
                     if (e.getSource() == cbTextSize)
                    	 toolsSettings.setToolSetting (32, (String)cbTextSize.getSelectedItem());

         debug.x();
    }

}
