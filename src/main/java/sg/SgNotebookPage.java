/*
 * Abstract notebook page shown in icon mode, whose icon is looked up by numeric ID in
 * ImageRepository when it is built and can be swapped later through sgChangeImage.
 */
package sg;

import common.ImageRepository;

public abstract class SgNotebookPage extends SgNotebookGenericPage
{
   private int graphicID;

public SgNotebookPage(SgSmartGuide sg, String helpName, String helpIndex, String taskDefinition, String taskDescription, String tabText, int graphicID)
{
    super(sg, helpName, helpIndex, taskDefinition, taskDescription, tabText);
    setIconMode(true);
    setIcon(ImageRepository.getIcon(graphicID));
}


protected void sgChangeImage(int graphicID)
{
   setIcon(ImageRepository.getIcon(graphicID));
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
