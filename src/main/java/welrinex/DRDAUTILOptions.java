/*
 * Holds the settings for one utility run: a function code, the REORG index options, the REBIND
 * package options, a creator and a commit flag. The code starts at -1, which matches neither
 * constant in DRDAUTILInterface, so callers must set it before use. The defaults are PCTFREE 10,
 * empty strings and commit on. Setters store values exactly as given, so null or out-of-range
 * values pass through.
 */
package welrinex;

class DRDAUTILOptions {

	DRDAUTILOptions() {
		indexName = "";
		indexPCTFREE = 10;
		packageName = "";
		packageDdname = "";
		packageDBName = "";
		commit = true;
	}

	private int utilFunctionCode = -1;

	private int indexPCTFREE; // REORG option
	private String indexName; // REORG option
	private String creator = "";

	private String packageName; // REBIND option
	private String packageDBName; // REBIND option
	private String packageDdname; // REBIND option

	// common
	private boolean commit;

	public int getUtilFunctionCode() {
		return utilFunctionCode;
	}

	public void setUtilFunctionCode(int utilFunctionCode) {
		this.utilFunctionCode = utilFunctionCode;
	}

	public int getIndexPCTFREE() {
		return indexPCTFREE;
	}

	public void setIndexPCTFREE(int indexPCTFREE) {
		this.indexPCTFREE = indexPCTFREE;
	}

	public String getIndexName() {
		return indexName;
	}

	public void setIndexName(String indexName) {
		this.indexName = indexName;
	}

	public String getCreator() {
		return creator;
	}

	public void setCreator(String creator) {
		this.creator = creator;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getPackageDBName() {
		return packageDBName;
	}

	public void setPackageDBName(String packageDBName) {
		this.packageDBName = packageDBName;
	}

	public String getPackageDdname() {
		return packageDdname;
	}

	public void setPackageDdname(String packageDdname) {
		this.packageDdname = packageDdname;
	}

	public boolean getCommit() {
		return commit;
	}

	public void setCommit(boolean commit) {
		this.commit = commit;
	}

}
