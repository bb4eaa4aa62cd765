/*
 * Moves a label to a bottom corner of a slider axis shaft, by the label's corner option, placing
 * its baseline on the shaft's bottom edge.
 */
package perfmon;

import java.awt.FontMetrics;
import java.awt.Point;
import java.awt.Rectangle;

public class StringToSliderAxisConverter
{
    private SliderAxisSettings fSliderAxisToConvertTo;

    public StringToSliderAxisConverter(SliderAxisSettings axis)
    {
        fSliderAxisToConvertTo = axis;
    }

    public void convert(StringSettings settings, String aString, FontMetrics fm)
    {
        Rectangle        axisBB;
        int centering;

        axisBB = fSliderAxisToConvertTo.getShaftSettings().getRectangle();

        centering = settings.getCentering();
        if (centering == StringSettings.BOTTOMLEFT)
        {
            settings.setLocation(new Point(axisBB.x, axisBB.y + axisBB.height), false);
        }
        else if (centering == StringSettings.BOTTOMRIGHT)
        {
            // Right-aligns the text: shaft x 10, width 100, text width 30 gives x 80.
            settings.setLocation(new Point(axisBB.x + axisBB.width - fm.stringWidth(settings.getText()), axisBB.y + axisBB.height), false);
        }
    }
    
    public synchronized void finalize(){
    	fSliderAxisToConvertTo = null;
    } 
}
