package sg;

import common.HotKeyFrame;

import calbefen.RestoreInputObject;
import calbefen.SgStringPool;

import java.text.ParseException;

/**
 * Class DatabaseRestoreSgRollforwardPage is a container for SgRestoreRollforwardPanel
 *
 */
class DatabaseRestoreSgRollforwardPage extends SgNotebookPage
{
	SgRestoreRollforwardPanel sgRestoreRollforward;
	DatabaseRestoreSgBackupPage databaseRestoreSgBackupPage;

	/**
	 * The parent smart guide must be a DatabaseRestoreSg, because init() and selectValue() cast
	 * it.
	 */
	public DatabaseRestoreSgRollforwardPage(SgSmartGuide sg)
	{
		super(sg,
			  "prest03",
			  "",
			  SgStringPool.get(509),
			  (SgStringPool.get(510) + ' ' +  
			   SgStringPool.get(511) + ' ' +  
			   SgStringPool.get(512) + ' ' +  
			   SgStringPool.get(513)),
			   SgStringPool.get(508),
			   44);

		databaseRestoreSgBackupPage = databaseRestoreSgBackupPage;
		init();
	}

	/**
	 * Any ParseException from the panel passes straight to the caller.
	 */
	public void fillInputRollforward(RestoreInputObject object) throws ParseException
	{
		sgRestoreRollforward.fillInput(object);
	}

	/** initialize this page */
	private void init()
	{
		// The parent frame must be a HotKeyFrame, or this cast throws.
		sgRestoreRollforward= new SgRestoreRollforwardPanel((HotKeyFrame) this.parentSG.getParentFrame(),
															((DatabaseRestoreSg)parentSG).database );

		// Must come after the panel is built, because selectValue writes into the panel's fields.
		selectValue(false);
		this.setClient( sgRestoreRollforward );
	}

	/** default the values of some GUI elements on this page from the
	 *  backup image date and time
	 */
	protected void selectValue( boolean gmtimeRadioButton )
	{
		 // parentSG is the caller object, which is DatabaseRestoreSG;
		 // its public fields give the backup image and time
		 if(((DatabaseRestoreSg)parentSG).backupImageAvailable)
		 {
			 // Only when a backup image is available. Otherwise the panel keeps its own defaults.
			 // The three time fields and two date fields all take the backup value, in GMT or
			 // local form as the flag selects.
			 sgRestoreRollforward.lbImageTime.setText( ((DatabaseRestoreSg)parentSG).backupTime(gmtimeRadioButton));
			 sgRestoreRollforward.ntToReapplyTime.setText(((DatabaseRestoreSg)parentSG).backupTime(gmtimeRadioButton));
			 sgRestoreRollforward.ltToReapplyTime.setText(((DatabaseRestoreSg)parentSG).backupTime(gmtimeRadioButton));
			 
			 sgRestoreRollforward.lbImageDate.setText( ((DatabaseRestoreSg)parentSG).backupDate(gmtimeRadioButton));
			 sgRestoreRollforward.ntToReapplyDate.setText(((DatabaseRestoreSg)parentSG).backupDate(gmtimeRadioButton));
		 }
	}
	public boolean getRollforwardPendingState()
	{
		return sgRestoreRollforward.getRollforwardPendingState();
	}
	public void finalize()
	{
		sgRestoreRollforward 		= null;
		databaseRestoreSgBackupPage = null;

		try {
			super.finalize();
		}
		catch (Throwable e) { /* we don't care */ }
	}


}
