package db2_390;

/**
 * 
 * Runnable for applyNewTotalPartitions() method of the
 * RunstatsIndexNamePanel panel.
 * 
 */

class TbspRunsIndxOptionsRun implements Runnable { 	

	RunstatsIndexNamePanel indexNamePanel;
	
	TbspRunsIndxOptionsRun(RunstatsIndexNamePanel inPanel) {
		
		indexNamePanel = inPanel;
	}
	
	/**
	 * Holds the panel so the call can be handed to whichever thread runs this, instead of being
	 * made at once.
	 */
	public void run() {
		indexNamePanel.applyNewTotalPartitions();
	}
	
}
