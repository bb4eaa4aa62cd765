/*
 * Abstract smart-guide page that shows the tab text as its short title, the task definition as its
 * title and the task description as its description, and keeps a help name and index.
 * setInstructionText changes the description that is shown. setHelp changes what showHelp and
 * displayHelp open through HelpManager. Subclasses reach the owning smart guide through parentSG.
 */
package sg;

import com.ibm.db2.tools.common.smartguide.SmartGuidePage;
import com.ibm.db2.tools.common.uamanager.HelpManager;

public abstract class SgNotebookGenericPage extends SmartGuidePage
{
          protected String        taskDefinition;
          protected String        taskDescription;
          protected String        tabText;
          private   String        helpName;
          private   String        helpIndex;
    protected SgSmartGuide        parentSG;


public SgNotebookGenericPage(SgSmartGuide sg, String helpName, String helpIndex, String taskDefinition, String taskDescription, String tabText)
{
   super(sg);
   setShortTitle(tabText);
   setTitle(taskDefinition);
   setDescription(taskDescription);
   this.parentSG = sg;
   this.helpName = helpName;
   this.helpIndex = helpIndex;
   this.taskDefinition = taskDefinition;
   this.taskDescription = taskDescription;
   this.tabText = tabText;
}


/**
 * Updates both the stored field and the displayed description, so the two stay equal.
 */
public void setInstructionText(String txt)
{
   this.taskDescription = txt;
   setDescription(this.taskDescription);
}


public void displayHelp()
{
   showHelp();
}


public void showHelp()
{
   HelpManager.showHelp(helpName, helpIndex);
}


public void setHelp(String helpName, String helpIndex)
{
   this.helpName = helpName;
   this.helpIndex = helpIndex;
}


/**
 * Clears the references and then chains to SmartGuidePage; any Throwable from there is swallowed.
 */
public void finalize()
{
   taskDefinition = null;
   taskDescription = null;
   tabText = null;
   helpName = null;
   helpIndex = null;
   parentSG = null;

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
