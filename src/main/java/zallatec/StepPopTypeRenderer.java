package zallatec;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 *  StepPopTypeRenderer is an implementation of a Renderer component
 *  that allows Warehousing Population Types to be displayed
 *  in a properties dialog.  It is to be used on the property entry
 *  for the step "PopulationType" attribute.
**/
public class StepPopTypeRenderer extends DefaultListCellRenderer
{
    /**
     * Labels are read once, when the class loads.
     */
    public static final String strAppend = DVW1StringPool.get(199);
    public static final String strReplace = DVW1StringPool.get(200);
    public static final String strDrop = DVW1StringPool.get(201);
    public static final String strReplication = DVW1StringPool.get(202);
    public static final String strUserManaged = DVW1StringPool.get(203);


   /**
    * Renders the population type into a user-visible string
    */
    public Component getListCellRendererComponent(JList list, Object value, int index,
                                                   boolean isSelected, boolean cellHasFocus)
    {
        // Null and unlisted integers show a single blank.
        String text = " ";

        // A value that is not an Integer is shown through its toString.
        if (value != null)
        {
            if (value instanceof Integer)
            {
                // Values 0, 2 and 65536 all render as the append label; only 1, 3, 4 and 131072
                // have labels of their own.
                int i = ((Integer)value).intValue();
                if( i == 0)
                    text = strAppend;
                else if( i == 1)
                    text = strReplace;
                else if( i == 2)
                    text = strAppend;
                else if( i == 3)
                    text = strUserManaged;
                else if( i == 4)
                    text = strDrop;
                else if( i == 65536)
                    text = strAppend;
                else if( i == 131072)
                    text = strReplication;
            }
            else
                text = value.toString();
        }
        return super.getListCellRendererComponent(list, text, index, isSelected, cellHasFocus);
    }
}
