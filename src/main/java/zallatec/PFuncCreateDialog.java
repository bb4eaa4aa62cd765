/*
 * Opens the program notebook to change an existing program.
 */
package zallatec;

import javax.swing.JFrame;

/**
 * The properties notebook of a warehouse program: its name, description, contact and notes, its
 * type and program name (General), and the agent sites it runs on or, for a stored procedure,
 * the databases it runs in.
 */
public class PFuncCreateDialog extends ProgramNotebookDialog
{
   public PFuncCreateDialog(JFrame frame, String title, Program program)
   {
      super(frame, title);
      // isAlter and program must be set before initDialog, because the pages read them while they
      // are being built.
      isAlter = true;
      this.program = program;
      initDialog(frame);
   }
}
