/*
 * Both constructors set isAlter, point the inherited program field and udprogram at the same
 * UDProgram, then call initDialog; the group constructor always starts a new program with an empty
 * name in that group.
 */
package zallatec;

import javax.swing.JFrame;

/**
 * The notebook of a user-defined program: its name, description, contact and notes, its type and
 * program name (General), and the agent sites it runs on or, for a stored procedure, the
 * databases it runs in. Opened on a program group (or the group's prototype program) to define a
 * new program, or on an existing program to change it.
 */
public class UDPFuncCreateDialog extends ProgramNotebookDialog
{
   /** The program being defined or changed. */
   UDProgram udprogram;

   /** Defines a new program in the group. */
   public UDPFuncCreateDialog(JFrame frame, String title, UDPProgramGroup group)
   {
      super(frame, title);
      isAlter = false;
      program = udprogram = new UDProgram(group.getWarehouse(), "", group);
      initDialog(frame);
   }

   /**
    * Changes the program, or - for a program not stored yet, such as the prototype of a group -
    * defines it.
    */
   public UDPFuncCreateDialog(JFrame frame, String title, UDProgram program)
   {
      super(frame, title);
      // A program not stored yet counts as new, so on success it is added to its group just like
      // one built from a group.
      isAlter = !program.isNewObject();
      this.program = udprogram = program;
      initDialog(frame);
   }

   public void commandThreadSuccess(Object o)
   {
      // A new program joins its group's list.
      if (!isAlter && udprogram.getParentObject() instanceof UDPProgramGroup)
         ((UDPProgramGroup)udprogram.getParentObject()).add(udprogram);
      // The group's list is updated before the superclass handles the success.
      super.commandThreadSuccess(o);
   }
}
