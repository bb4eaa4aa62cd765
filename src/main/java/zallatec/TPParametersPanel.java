/*
 * Shared layout constants for step parameter panels: Insets (top, left, bottom, right) for panels,
 * labels, entry fields and stacked radio buttons, plus the default entry field width in columns.
 */
package zallatec;

import java.awt.Insets;

/**
 * Abstract superclass for step parameter panels, providing common layout insets.
 */

abstract public class TPParametersPanel extends VWStepParametersPanel
  implements DVWStringPoolValues
{
  protected static final Insets zeroInsets = new Insets( 0, 0, 0, 0 );
  protected static final Insets panelInsets = new Insets( 10, 10, 10, 10 );

  protected static final Insets topPanelInsets = new Insets( 10, 10, 0, 10 );
  protected static final Insets middlePanelInsets = new Insets( 0, 10, 0, 10 );
  protected static final Insets bottomPanelInsets = new Insets( 0, 10, 10, 10 );
  protected static final Insets labelInsets = new Insets( 3, 0, 3, 0 );
  protected static final Insets groupLabelInsets = new Insets( 3, 0, 0, 0 );
  /**
   * Entry fields get 8 pixels on the left to separate them from their labels, and the 3-pixel top
   * and bottom match labelInsets so the rows line up.
   */
  protected static final Insets entryInsets = new Insets( 3, 8, 3, 0 );
  /**
   * Negative insets pull stacked radio buttons together by 2 pixels on their inner edges, while
   * the outer edges keep 1 pixel.
   */
  protected static final Insets topRadioBtnInsets = new Insets( 1, 8, -2, 0 );
  protected static final Insets middleRadioBtnInsets = new Insets( -2, 8, -2, 0 );
  protected static final Insets bottomRadioBtnInsets = new Insets( -2, 8, 1, 0 );

  /** width of entry fields in characters */
  protected static final int ENTRYWIDTH = 12;
  
} //TPParametersPanel
