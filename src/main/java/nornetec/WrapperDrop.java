/*
 * Supplies the wrapper-specific texts for the shared DJDrop action: the details header, the intro,
 * the progress title and message, and a fixed instruction label. The package-private constructor
 * is called by WrapperActions.
 */
package nornetec;

import javax.swing.JLabel;

import navigator.NavTrace;

public class WrapperDrop extends DJDrop
{
    WrapperDrop(String title)
    {
        super(title);
        new NavTrace(this, "WrapperDrop(String)").x();
    }

    public String getDetailsObjectHeader()
    {
        return DJStringPool.get(80);
    }

    public String getIntroText()
    {
        return DJStringPool.get(83);
    }

    public String getProgressTitle()
    {
        return DJStringPool.get(81);
    }

    public String getProgressMessage()
    {
        return DJStringPool.get(82);
    }

    protected JLabel makeInstructionLabel()
    {
        return new JLabel("Dropping a wrapper will result in dropping all asoociated objects.");
    }
}
