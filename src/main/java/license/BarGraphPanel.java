package license;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.Scrollable;
import javax.swing.SwingConstants;
import javax.swing.ToolTipManager;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import navigator.NavStringPool;

/**
 * Panel that draws stacked bar graphs with a Y axis, axis labels and an
 * optional color legend.
 */

public class BarGraphPanel extends JPanel {

  /**
   * Scrollable area holding the bars; its width grows with the bar count while its height follows
   * the viewport.
   */
  private static class BarGraph extends JPanel implements Scrollable {

    private BarGraphPanel graphPanel;
    boolean	change;

    public BarGraph(BarGraphPanel graphPanel2) {

      graphPanel = graphPanel2;
      graphPanel = graphPanel2;
      change = false;
      // Preferred width leaves room for 30 extra bars, and paint later resets it to 10 extra: 20
      // bars of width 10 give 500 pixels, then 300.
      setPreferredSize(new Dimension((graphPanel2.graphModel.getNumberOfBars() + 30) * graphPanel2.barWidth, 100));
      ToolTipManager tm = ToolTipManager.sharedInstance();
      tm.registerComponent(this);
    }

    public Dimension getPreferredScrollableViewportSize() {
      return( getPreferredSize() );
    }

    public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation, int direction) {
      return(150);
    }

    public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction) {
      return(10);
    }

    public boolean getScrollableTracksViewportWidth() {
      return(false);
    }

    public boolean getScrollableTracksViewportHeight() {
      return(true);
    }

    public String getToolTipText(MouseEvent evt) { 
      int x =  evt.getX();
      int y =  evt.getY();
      String tip;
      int[] levels;
      // only look up the bar once the index is known to be in range
      if(x != 0 && x / graphPanel.barWidth < graphPanel.graphModel.getNumberOfBars()) { 
      // The index uses barWidth pixels per bar, so x = 35 with a width of 10 maps to bar 3.
      levels = graphPanel.graphModel.getBarAt(x / graphPanel.barWidth).getLevels();
        // Tooltips exist only for two-level bars, telling apart the lower part, levels[0], from
        // the upper part, the difference.
        if(levels.length == 2) {
          if(y > (graphPanel.baseY - levels[0] * graphPanel.multiplier)) 
            tip = new String(NavStringPool.get(1162)+" "+levels[0]);
          else
	    tip = new String(NavStringPool.get(1163)+" "+(levels[1] - levels[0]));
        }
        else { 
	  tip = null;
        }
      }
      else {
        tip = null;
      } 
      return tip; 
    }

    public void paint(Graphics g) {
      int x = 0;
      int y = 0;
      int textSize = 0;
      boolean labelWasDrawn = false;

      Bar bar;
      int[] levels;
      int oldY,newY;

      try {
        // A null model makes paint draw nothing.
        setPreferredSize(new Dimension((graphPanel.graphModel.getNumberOfBars() + 10) * graphPanel.barWidth, 100));
        }
      catch(NullPointerException e) {
	return;
        }

      g.fillRect(0, graphPanel.baseY, graphPanel.barWidth * graphPanel.graphModel.getNumberOfBars(), 3);

      g.setColor(Color.black);
      if(graphPanel.graphModel.getNumberOfBars() >= 0) 
        graphPanel.fontHeight = graphPanel.fm.getHeight();
      // Recomputes baseline and scale from the current viewport size, so bars fit after a resize.
      graphPanel.refreshH();
      for(int i = 0;i < graphPanel.graphModel.getNumberOfBars();i++) {

        bar = graphPanel.graphModel.getBarAt(i);
        levels = bar.getLevels();
        oldY = 0;
  
        for(int j = 0;j < levels.length;j++) {
          // Levels {4, 9} with multiplier 10 draw a 40 pixel blue segment with a 50 pixel red one
          // above it. With three colors, a bar holds at most three levels.
          g.setColor(graphPanel.color[j]);
          newY = levels[j] * graphPanel.multiplier;
	  y = newY - oldY;
          g.fillRect(x, graphPanel.baseY - oldY - y, graphPanel.barWidth, y);
          g.setColor(Color.black);
          g.drawRect(x, graphPanel.baseY - oldY - y, graphPanel.barWidth, y);
          oldY = newY;
        }

        // textSize counts pixels since the last label. A 52 pixel label (60 with padding) under
        // bars 10 wide appears every 6th bar; the first label may come once at half width plus 6,
        // here the 4th bar.
        textSize = textSize + graphPanel.barWidth;
        int labelWidth = graphPanel.fm.stringWidth(bar.getDateString()) + 8;
        if(textSize >= labelWidth) {
	  textSize = 0;

          g.setColor(Color.black);
          g.fillRect(x, graphPanel.baseY + 3, graphPanel.barWidth, 4);
          // Centering under the bar means the label may start left of it.
          int stringStart = x + (graphPanel.barWidth - labelWidth) / 2;
          g.drawString(bar.getDateString(), stringStart,graphPanel.baseY + 3 + graphPanel.fontHeight );
        }
        else if(!labelWasDrawn && labelWidth != 0 && textSize >= labelWidth / 2 + 6) {
 	  labelWasDrawn = true;
	  textSize = 0;

          g.setColor(Color.black);
          g.fillRect(x, graphPanel.baseY + 3, graphPanel.barWidth, 4);
          int stringStart = x + (graphPanel.barWidth - labelWidth) / 2;
          g.drawString(bar.getDateString(), stringStart,graphPanel.baseY + 3 + graphPanel.fontHeight );
        }
        x = x + graphPanel.barWidth;
      }
    }


  }

  public class FilledRectIcon implements Icon {

    Dimension d;
    Color c;

    public FilledRectIcon(Color c, Dimension d) {
      this.d = d;
      this.c = c;
    }

    public void paintIcon(Component component, Graphics g, int x, int y) {
      g.setColor(c);
      g.fillRect(x, y, d.width, d.height);
    }

    public int getIconWidth() {
      return( d.width );
    }

    public int getIconHeight() {
      return( d.height );
    }
  }

  private static class YAxis extends JPanel {

    private BarGraphPanel graphPanel;

    YAxis(BarGraphPanel graphPanel2) {

      graphPanel = graphPanel2;
      graphPanel = graphPanel2;
      setPreferredSize(new Dimension(4, 4));

    }

    public void paint(Graphics g) {
      int y = 0;

      graphPanel.fm = getFontMetrics(getFont());
      g.setColor(Color.black);
      graphPanel.fontHeight = graphPanel.fm.getHeight();
      graphPanel.refreshH();
      setPreferredSize(new Dimension(graphPanel.fm.stringWidth(new String(String.valueOf(graphPanel.maxHeight))) + 3 + 2 + 2, 0));
      int adder = 0;
      // Labels are spaced two font heights apart, and the count grows until they cover the axis:
      // baseY 200 and font height 15 give 6, raised to 7 since 180 is under 185.
      int labelPoints = (graphPanel.baseY - graphPanel.fontHeight) / (graphPanel.fontHeight * 2);
      if(labelPoints < 1) {
	labelPoints = 1;
      }
      int labelLength = labelPoints * (graphPanel.fontHeight * 2);
      while(labelLength < graphPanel.baseY - graphPanel.fontHeight) {
	labelPoints++;
	labelLength = labelPoints * (graphPanel.fontHeight * 2);
      }
      float addToTrueAdder = 0.0f;
      int trueAdder = graphPanel.maxHeight / labelPoints;
      int n = 0;
      int trueY = 0;
      String labelString;
      g.drawRect(getSize().width - 4, graphPanel.baseY, 2, 2);
      labelString = new String(String.valueOf(y));
      g.drawString(labelString, 0, graphPanel.baseY + graphPanel.fontHeight / 2);
      for(int i = 0;i <= labelPoints;i++) {
        addToTrueAdder = addToTrueAdder + (float)(graphPanel.maxHeight / labelPoints);
	if(addToTrueAdder >= 1.0f) {
	  trueAdder++;
	  addToTrueAdder = 0.0f;
	}
	if(trueAdder < 1) {
	  trueAdder = 1;
	}
        trueY = trueAdder * i;                
        // Clamping keeps every tick between 1 and maxHeight when maxHeight exceeds 1.
        if(trueY > graphPanel.maxHeight) {
	  trueY = graphPanel.maxHeight;
        }
	else if(trueY < 1 && graphPanel.maxHeight > 1) {
          trueY = 1;
	}
        // Uses the same multiplier as the bars so ticks line up with bar heights.
        n = graphPanel.baseY - trueY * graphPanel.multiplier;
	labelString = new String(String.valueOf(trueY));
        g.drawRect(getSize().width - 4, n, 2, 2);
        g.drawString(labelString, 0, n + graphPanel.fontHeight / 2);
      }
      g.fillRect(getSize().width - 2, 2, 2, graphPanel.baseY + 1);
    }

  } 

  private BarGraphModel graphModel;
  private int		barWidth = 10;
  /**
   * These three colors are indexed by level and by legend title, so neither may exceed three
   * entries.
   */
  private Color[]	color = {Color.blue, Color.red, Color.yellow};
  private JViewport	view;
  /**
   * Pixel row of value zero, 20 pixels above the bottom of the viewport to leave room for labels.
   */
  private int		baseY;
  private int		multiplier;
  private int		maxHeight;
  private YAxis		yAxis;
  FontMetrics		fm;
  private int		fontHeight;
  private String[]	legendTitles;
  private JLabel 	yLabel = new JLabel();
  private JLabel 	xLabel = new JLabel();

  /**
   * Creates a bar graph panel with the specified <code>BarGraphModel</code>.
   * <p>
   * The panel uses a <code>BorderLayout</code>: the graph is placed in a
   * horizontally scrolling pane in the center, the Y axis on the left and the
   * X label below.
   */
  public BarGraphPanel(BarGraphModel graphModel, String messageTitle, String xTitle, int barWidth, boolean graphNeedsToGrowByAdditionalCode, String[] legendTitles) {

    Graphics g = this.getGraphics();
    fm = getFontMetrics(getFont());

    setLayout(new BorderLayout());

    this.graphModel = graphModel;
    this.barWidth = barWidth;
    this.legendTitles = legendTitles;
    this.maxHeight = graphModel.getMaximumBarHeight();

    // Only horizontal scrolling; the graph height always fits the viewport.
    JScrollPane jScrollPane = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_NEVER, JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
    jScrollPane.setBorder(new EmptyBorder(0, 0, 0, 0));
    view = jScrollPane.getViewport();
    view.add(new BarGraph(this));
    add("Center", jScrollPane);
    yAxis = new YAxis(this);
    // Width of the largest value label plus 7 pixels for tick marks and the axis line.
    yAxis.setPreferredSize(new Dimension(fm.stringWidth(new String(String.valueOf(maxHeight))) + 3 + 2 + 2, 0));
    add("West", yAxis);

    if(graphNeedsToGrowByAdditionalCode) 
      System.out.println("In development");
    else {
      yLabel.setText(messageTitle);
      add("North", yLabel);
    }

    xLabel.setText(xTitle);
    xLabel.setAlignmentX(0.5f);
    add("South", makeXLabel(xLabel));
  }

  /**
   * Sets the model with which the graph will draw with.
   *
   *@param model                     the model to use in drawing the graph
   */
  public void setModel(BarGraphModel model) {
    // Takes effect at the next paint, which rereads the bar count and maximum height.
    this.graphModel = model;
  }

  /**
   * Sets the legend titles with which the graph will draw with.
   *
   *@param t                     the titles to use in drawing the legend
   */
  public void setLegendTitles(String[] t) {
    this.legendTitles = t;
  }

  /**
   * Sets what the Y-axis label should say for the graph.
   *
   *@param yLabel                     the moderately informative text to display along
   *                        the y-axis
   */
  public void setYLabel(String yLabel) {
    this.yLabel.setText(yLabel);
  }

  /**
   * Sets what the X-axis label should say for the graph.
   *
   *@param xLabel                     the moderately informative text to display along
   *                        the x-axis
   */
  public void setXLabel(String xLabel) {
    this.xLabel.setText(xLabel);
  }


  /**
   * Creates a key to help interpret the color key.  <b>Note: </b>The legend indicies
   * do not necessarily indicate what specific range of numbers a block in the xaxis
   * occupies if there are multiple different legend labels.  In such cases, the different
   * blocks jointly indicate the meaning.
   *
   * @return a <code>JPanel</code> containing the legend that can be used to help read the graph.
   */
  public JPanel getKey() {
    JPanel key = new JPanel();
    key.setBorder(new TitledBorder(new EtchedBorder(), NavStringPool.get(367)));
    key.setLayout(new BoxLayout(key, BoxLayout.Y_AXIS));
    for(int i = 0;i < legendTitles.length;i++) 
      key.add(new JLabel(legendTitles[i], new FilledRectIcon(color[i],new Dimension(10, 10)), SwingConstants.LEFT));
    return(key);
  }

  private JPanel makeXLabel(JLabel xLabel) {

    JPanel labelPanel = new JPanel();
    labelPanel.add(xLabel);
    return(labelPanel);
  }

  private void refreshH() {

    if ( view != null ) 
      baseY = view.getSize().height - 20;
    else 
      baseY = this.getSize().height - 20;
    try {
      maxHeight = graphModel.getMaximumBarHeight();
      }
    catch(NullPointerException e) {
      System.out.println("BarGraphPanel: Null Caught");
    }

    if(maxHeight != 0) {
      // Whole pixels per unit with a 5 pixel top margin: baseY 180 and maxHeight 50 give 3. A zero
      // result is raised to 1, so bars taller than the area then overflow it.
      multiplier = (baseY - 5) / maxHeight;
    }
    else {
      multiplier = 1;
    }
    if(multiplier == 0) {
      multiplier = 1;
    }
  }

}
