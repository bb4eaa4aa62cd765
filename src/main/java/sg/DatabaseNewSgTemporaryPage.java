/*
 * Notebook page whose client area is a TablespacePanel built for the owning guide, with its page
 * text taken from pooled strings. The guide must be a DatabaseNewSg, because the constructor casts
 * it to one.
 */
package sg;

import calbefen.SgStringPool;

///////////////////////////////////////////////////////////////////////////////
//
// Class DatabaseNewSgTemporaryPage
//
///////////////////////////////////////////////////////////////////////////////

class DatabaseNewSgTemporaryPage extends SgNotebookPage {
	TablespacePanel tsPanel;

	public DatabaseNewSgTemporaryPage(SgSmartGuide smartGuide) {

		super(smartGuide, "pcrdb04", "", SgStringPool.get(117),
				SgStringPool.get(118) + " " + SgStringPool.get(119) + " "
				+ SgStringPool.get(120) + " " + SgStringPool.get(121),
				SgStringPool.get(116), 27) ;


		// The cast throws ClassCastException for any other guide type, so the page can only be
		// created by that guide.
		tsPanel = new TablespacePanel((DatabaseNewSg) smartGuide,this);


		setClient(tsPanel) ;
	}

	/**
	 * Drops the panel reference and then runs the superclass finalizer, swallowing anything it
	 * throws.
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
