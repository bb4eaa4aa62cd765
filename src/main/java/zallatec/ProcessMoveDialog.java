/*
 * Dialog that moves a process from one subject to another. The constructor finds the current
 * subject by walking up the parent chain. readLocations lists all other subjects as targets, and
 * relocate adds the process to the chosen subject before it removes it from the old one, so a
 * failed add leaves the process where it was.
 */
package zallatec;

import elmeria.VWRC;

import eltevo.DDDSubject;

import java.util.Vector;

import javax.swing.JFrame;

/**
 * Moves a process to another subject. The subjects are read by startPopulation once the dialog
 * is shown; OK adds the process to the chosen subject and takes it out of its current one.
 */
class ProcessMoveDialog extends MoveVWObjectDialog
{
   private Process process;
   private Subject currentSubject;

   public ProcessMoveDialog(JFrame frame, String title, Process process)
   {
      super(frame, title, false);
      this.process = process;
      // Must come before makeLayout, because the panel is built with the current subject.
      currentSubject = findSubject(process);

      makeLayout(new MoveVWObjectPanel(currentSubject, null, DVWStringPool.get(1390),
                                       DVWStringPool.get(1389)),
                 process.getNameForInfoArea());
   }

   /**
    * The subjects of the warehouse, all but the current one.
    */
   protected VWRC readLocations(Vector subjects)
   {
      DDDSubject dddSubject = new DDDSubject();
      VWRC rc = dddSubject.listFirst();
      // Reads subjects until listFirst or listNext returns a nonzero code. That final code is what
      // the method returns, so the caller can tell the end of the list from an error.
      while (rc.getCode() == 0) {
         // A new Subject is built on each pass from the state dddSubject holds at that moment.
         Subject s = new Subject(process.getWarehouse(), dddSubject);
         // Matching by dir id keeps the current subject out of the list, so a process cannot be
         // moved to the subject it is already in.
         if (!s.getDirID().equals(currentSubject.getDirID()))
            subjects.addElement(s);
         rc = dddSubject.listNext();
      }
      return rc;
   }

   /** Adds the process to the new subject, then takes it out of the old one. */
   protected VWRC relocate(VWObject newLocation)
   {
      VWRC rc = ((Subject)newLocation).addProcess(process);
      // The old link is removed only after a successful add, and only when the current subject has
      // a dir id. The removal result is added to rc.
      if (!rc.hasError() && currentSubject.getDirID() != null)
         rc.addContext(process.removeFromSubject(currentSubject));
      return rc;
   }

   /** The subject whose process collection holds the process. */
   private static Subject findSubject(Process process)
   {
      VWObject o = process.getParentObject();
      // Walks up any number of levels, since the process may sit below its subject in a collection
      // node.
      while (o != null && !(o instanceof Subject))
         o = o.getParentObject();
      // When no Subject ancestor exists, a placeholder Subject is built from the warehouse so that
      // currentSubject is never null.
      return o != null ? (Subject)o : new Subject(process.getWarehouse(), "");
   }
}
