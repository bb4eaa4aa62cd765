/*
 * Menu action for altering buffer pools: on an ObjectCollection_390 node it works on all pools of
 * the subsystem, otherwise on the single Bufferpool clicked.
 */
package db2_390;

import common.LockAdapter;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.AlterActionInterface;
import navigator.NavAction;
import navigator.NavObject;

public class AlterBufferpool extends NavAction implements D391StringPoolValues, AlterActionInterface {
	
	AlterBufferpool(String s) {
		super(s);
	}

	/** 
	 * alter one buffer pool, or all of them when invoked on the collection 
	 */	
	public void actionPerformed(ActionEvent 		e, 
										 NavObject         object, 
										 NavObject[]      objs, 
										 JFrame 		theMainFrame) {
		ObjectCollection_390 collection = null;
		Bufferpool bp = null;
		LockAdapter l;
		// For a collection the whole subsystem is locked, passing 1, and the dialog gets a blank
		// Bufferpool; a single pool is locked passing 2, and collection stays null.
		boolean allFlag = (object instanceof ObjectCollection_390);
		if (allFlag) {
			collection = (ObjectCollection_390)object;
			Subsystem ss = collection.getSubsystem();
			bp = new Bufferpool(ss, "");
			l = LockAdapter.lockObject(ss, 
	                               1,
	                               theMainFrame);
		} else {
			bp = (Bufferpool)object;
			l = LockAdapter.lockObject(bp, 
                                    2,
                                    theMainFrame);
		}
        // Without a lock no dialog is built; the title uses the all-pools string, or the
        // single-pool string plus that pool's name.
        if (l != null) {
		    AlterBufferpoolDialog theDlg = new AlterBufferpoolDialog(theMainFrame, collection, bp,
			(allFlag ?
				 D391StringPool.get(49) :
				 D391StringPool.get(48) + D390StringPool.get(14) + bp.getBPname()),
				allFlag);
			l.releaseLockWhenClosed(theDlg);
		}
	}
}
