package perfmon;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Vector;

public class PVLineSettings extends DrawableSettings {

  private PVObject              fPV;
  private PVLineToSliderAxisConverter fConverter;
  private Vector                fGraphPoints = new Vector(10);
  private Polygon               fGraphLine = new Polygon();
  private Polygon               fGraphShadow = new Polygon();

  /**
   * Continues the parent's notification numbering. Subclasses number their ids after this one via
   * getLastNotificationIdUsed.
   */
  public static final int GRAPHPOINTSCHANGED = DrawableSettings.getLastNotificationIdUsed()+1;

  protected static int getLastNotificationIdUsed(){
    return GRAPHPOINTSCHANGED;
  }

  public PVLineSettings(PVObject pv, PVLineToSliderAxisConverter converter) {

    super(false, false, true);

    fPV = pv;
    fConverter = converter;
    fConverter.convert(this, fPV);

  }


  public void draw(Graphics g, Rectangle area) {

    fConverter.convert(this, fPV);

    int i;

    if (fGraphPoints.size()>0) {

      // Both polygons are rebuilt on every draw. The line is a band from y to y+1, and the shadow
      // is a wider band from y-1 to y+2 around it.
      fGraphLine = new Polygon();
      fGraphShadow = new Polygon();
      Point p = new Point(0,0);

      // add graph points to graph line
      for (Enumeration e = fGraphPoints.elements() ; e.hasMoreElements() ;) {

        // get graph point
        p = (Point)e.nextElement();

        // add graph points to graph line
        fGraphLine.addPoint(p.x,p.y);

        // add shadow point
        fGraphShadow.addPoint(p.x,p.y-1);

      }

      // walk the graph points backwards to add the lower edge of line and shadow
      for (i=fGraphPoints.size()-1; i>=0; i--) {
        p = (Point)fGraphPoints.elementAt(i);

        // add graph points to graph line
        fGraphLine.addPoint(p.x,p.y+1);

        // add shadow point
        fGraphShadow.addPoint(p.x,p.y+2);
      }

      // add graph points to graph line
      fGraphLine.addPoint(p.x,p.y);

      // add shadow point
      fGraphShadow.addPoint(p.x,p.y-1);

      // paint shadow
      if (selected()) {
        g.setColor(Color.black);
      }
      else {
        g.setColor(fPV.getGraphColor().darker());
      }
      g.drawPolygon(fGraphShadow);
      g.fillPolygon(fGraphShadow);      // fill shadow polygon

      if (selected()) {
        g.setColor(Color.white);
      }
      else {
        g.setColor(fPV.getGraphColor());
      }
      g.drawPolygon(fGraphLine);
      g.fillPolygon(fGraphLine);      // fill graph polygon

    }

  }


  public void setGraphPoints(Vector points) {

    // The previous vector is emptied before it is replaced, so any other holder of it sees it
    // cleared. The passed vector is kept by reference.
    fGraphPoints.removeAllElements();
    fGraphPoints = points;

    setChanged();
    notifyObservers(new NotificationObject(GRAPHPOINTSCHANGED));
    clearChanged();

  }


  public boolean inside(int x, int y) {

    // Hit testing uses the wider shadow band, so points just beside the line count. Before the
    // first draw with points the shadow is empty and nothing is inside.
    return fGraphShadow.inside(x,y);

  }


  public Polygon getPolygon() {

    return fGraphShadow;

  }


  public Rectangle getRectangle() {

    return fGraphShadow.getBoundingBox();

  }


  public PVObject getPVObject() {

    return fPV;

  }


  public synchronized void finalize() {

    fPV = null;
    fConverter = null;
    fGraphPoints = null;
    fGraphLine = null;
    fGraphShadow = null;

  }

}
