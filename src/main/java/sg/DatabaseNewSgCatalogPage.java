/*
 * Catalog table-space page of the create-database wizard. Its whole content is a TablespacePanel,
 * whose mode and containers the wizard reads.
 */
package sg;

import calbefen.SgStringPool;

class DatabaseNewSgCatalogPage extends SgNotebookPage
{
	TablespacePanel tsPanel;

    public DatabaseNewSgCatalogPage(SgSmartGuide SG)
    {
		super(SG, "pcrdb03", "", SgStringPool.get(112),
			SgStringPool.get(113) + " " +
			SgStringPool.get(114) + " " +
			SgStringPool.get(115),
			SgStringPool.get(111), 26);
		tsPanel = new TablespacePanel((DatabaseNewSg)SG, this);
  		setClient(tsPanel);
  	}

	public void finalize()
	{
		tsPanel = null;
		try {
			super.finalize();
		} catch (Throwable t) {}

    }

}
