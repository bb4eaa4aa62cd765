/*
 * Holds three values fixed at construction; only the target name can change later, through
 * setTargetName, while the source name and statistic stay as given.
 */
package zallatec;

/**
 * Joins a selected statistic to the target column that receives it: the target column name, the
 * source name the statistic's value comes from, and the statistic.
 */
public class TargetColumnStatisticsObject {

	private String targetName;
	private String sourceName;
	private StatisticObject statObj;

	public TargetColumnStatisticsObject(String targetName, String sourceName, StatisticObject statObj) {
		this.targetName = targetName;
		this.sourceName = sourceName;
		this.statObj = statObj;
	}

	public String getTargetName() {
		return targetName;
	}

	public void setTargetName(String targetName) {
		this.targetName = targetName;
	}

	public String getSourceName() {
		return sourceName;
	}

	public StatisticObject getStatObj() {
		return statObj;
	}
}
