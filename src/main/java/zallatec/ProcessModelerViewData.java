package zallatec;

import java.awt.Point;

/**
 * This class is used to store information relating to the modeler canvas and its view.
 */
public class ProcessModelerViewData {

    /**
     * Both values are held as given; the Point is not copied, so later changes to it show through.
     */
    protected ModelerCanvas mc;
    protected Point p;

    public ProcessModelerViewData(ModelerCanvas mc, Point p) {
        this.mc = mc;
        this.p = p;
    }

    public ModelerCanvas getModelerCanvas() {
        return mc;
    }

    public Point getPoint() {
        return p;
    }
}
