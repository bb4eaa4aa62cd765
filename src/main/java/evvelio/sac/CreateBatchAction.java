/*
 * Menu action that opens the batch dialog, either empty for a database and folder or prefilled
 * with batch steps built from one or more scripts.
 */
package evvelio.sac;

import common.GenericObjectVector;
import common.ObjectDataInterface;

import calbefen.Database;

import java.awt.event.ActionEvent;

import navigator.MenuStringPool;
import navigator.NavAction;

public class CreateBatchAction extends NavAction{

   /**
    * The three fields declared here are set only by the database and folder constructor.
    */
   private Script[]       scripts;
   private Database       database;
   private Folder         parentFolder;

   public void finalize(){
      scripts = null;
      database = null;
      parentFolder = null;
      try{super.finalize();}catch (Throwable t){}
   }

   public CreateBatchAction(Database db, Folder f ) {
      super( MenuStringPool.get( 42) );
      database = db;
      parentFolder = f;
   }

   // For creating a one step batch based on a script
   public CreateBatchAction(Script script) {
      super( MenuStringPool.get( 111), script);
   }
   // For creating a multiple step batch
   public CreateBatchAction(ObjectDataInterface[] scripts) {
      super( MenuStringPool.get( 111), scripts);
   }

   /**
    * The inherited objects array is checked first, then the single object, and otherwise an empty
    * dialog opens for the stored database and folder.
    */
   public void actionPerformed( ActionEvent event) {
      Batch b;
      // Only the first element is tested, yet every element is cast to Script, so the array must
      // hold scripts only.
      if ( objects != null && objects[0] instanceof Script ) {
         GenericObjectVector v = new GenericObjectVector( "BatchStep",10);
         v.setPackageName("evvelio.sac");
         // Steps are numbered from 1 in array order; for example, three scripts become steps 1, 2
         // and 3.
         for ( int i = 0; i < objects.length; i++ ){
            BatchStep r = new BatchStep();
            r.setScript( ( Script) objects[i]);
            r.setStep( i + 1);
            v.addElement( r);
         }
         b = new Batch();
         // The batch takes the first script's database and type "N" in both script branches.
         b.setDatabase( ((Script) objects[0]).getDatabase());
         b.setBatchStepVector( v);
         b.setType( "N");
         BatchDialog dialog = new BatchDialog( b);
      } else if ( object != null && object instanceof Script ) {
         GenericObjectVector v = new GenericObjectVector( "BatchStep",1);
         v.setPackageName("evvelio.sac");
         BatchStep r = new BatchStep();
         r.setScript( ( Script) object);
         r.setStep( 1);
         v.addElement( r);
         b = new Batch();
         b.setDatabase( ((Script) object).getDatabase());
         b.setBatchStepVector( v);
         b.setType( "N");
         BatchDialog dialog = new BatchDialog( b);
      } else {
         BatchDialog dialog = new BatchDialog( database,
                                               parentFolder);
      }
   }
}
