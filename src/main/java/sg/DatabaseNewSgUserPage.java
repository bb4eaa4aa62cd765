/*
 * Notebook page that shows a TablespacePanel for the owning guide, with its page text built from
 * pooled strings. The constructor casts the guide, so only a DatabaseNewSg can host it.
 */
package sg;

import calbefen.SgStringPool;

///////////////////////////////////////////////////////////////////////////////
//
// Class DatabaseNewSgUserPage
//
///////////////////////////////////////////////////////////////////////////////

class DatabaseNewSgUserPage extends SgNotebookPage {

	TablespacePanel tsPanel;

	public DatabaseNewSgUserPage(SgSmartGuide smartGuide) {

		super(smartGuide, "pcrdb02", "", SgStringPool.get(108),  SgStringPool.get(109) + " " + SgStringPool.get(110),
				SgStringPool.get(107), 24);

		// Throws ClassCastException if the guide passed in is not a DatabaseNewSg.
		tsPanel = new TablespacePanel((DatabaseNewSg) smartGuide,this);

		setClient(tsPanel) ;
	}

	/**
	 * Clears the panel reference and ignores any Throwable raised by the superclass finalizer.
	 */
	public void finalize()
	{
		tsPanel = null;

		try
		{
			super.finalize ();
		}
		catch (Throwable e)
		{
		}
	}
}
