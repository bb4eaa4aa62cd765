/*
 * Base for smart-guide notebook pages shown without an icon; it passes title, description, tab and
 * help settings up to SgNotebookGenericPage and turns icon mode off.
 */
package sg;

public abstract class SgNotebookFullPage extends SgNotebookGenericPage
{
    public SgNotebookFullPage(SgSmartGuide sg, String helpName, String helpIndex, String taskDefinition, String taskDescription, String tabText)
    {
        super(sg, helpName, helpIndex, taskDefinition, taskDescription, tabText);
        setIconMode(false);
    }


    public void finalize()
    {
        try
        {
            super.finalize();
            return;
        }
        catch(Throwable t)
        {
            return;
        }
    }
}
