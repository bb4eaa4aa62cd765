/*
 * Lets the user split partition numbers 1..N between an unselected list and a selected list, and
 * turns the result back into a string. The constructor reads a string that is the "all" marker,
 * the "none" marker or a delimited list of partitions. From it the constructor builds both lists,
 * wraps their entries in ObjSelItem and hands them to a SloshBucket390. getNewSelectionStr reads
 * that bucket's result vector and encodes it in the same three forms, so the string that comes in
 * and the string that goes out share one format.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonTrace;

import common.CMUtil;
import common.ObjSelItem;

import java.util.Vector;

import navigator.NavTrace;

class CheckPartsSelSB implements D390StringPoolValues {
	NavTrace traceObj                       = new NavTrace(this, "CheckPartsSelSB");
	final String AvailPartsTxt =D390StringPool.get(41);
	final String SelPartsTxt   =D390StringPool.get(42);

	private SloshBucket390 sbObjectSel; //sloshbucket to select parts
	private String newSelectionStr;
	private String theDelimiter;
	private Vector vecOldSelParts;     // original partition
	private Vector vecOfAllParts;      // all partitions
	private Vector vecNonSelParts;     // not selected partitions
	private int theTotalParts;

	CheckPartsSelSB(int totParts, String delimitedStr, String theDelimiter) {
		this.theTotalParts=totParts;
		this.theDelimiter=theDelimiter;
		// The strings "1".."totParts" form the full set from which the unselected list is derived.
		this.vecOfAllParts=getVecOfAllParts(theTotalParts);//get vector of all partitions
		traceObj.write("delimitedStr: "+delimitedStr);
		//string is either CheckBoxSelectionTableModel.strAllParts,
		//CheckBoxSelectionTableModel.strNoneParts or a delimited string of selected partitions
		if (delimitedStr.equals(CheckBoxSelectionTableModel.strAllParts)) {
			traceObj.write(">>531>>delimitedStr == CheckBoxSelectionTableModel.strAllParts");
			traceObj.write("theTotalParts: "+theTotalParts);
			this.vecOldSelParts=getVecOfAllParts(theTotalParts);
			this.vecNonSelParts = new Vector();
		}
		else if (delimitedStr.equals(CheckBoxSelectionTableModel.strNoneParts)) {
			traceObj.write(">>536>>delimitedStr == CheckBoxSelectionTableModel.strNoneParts");
			this.vecOldSelParts = new Vector();
			// With nothing selected, every partition lands in the unselected list.
			this.vecNonSelParts=getVecNonSelParts(vecOldSelParts,vecOfAllParts);
		}
		else { //this must be delimited string of partitions
			traceObj.write(">>540>>this must be delimited string of partitions");
			// Matching in getVecNonSelParts uses exact String equality against these tokens. For
			// example, "2,4" with 5 parts leaves 1, 3 and 5 unselected.
			this.vecOldSelParts=CMUtil.getVectorFromStr(delimitedStr, theDelimiter);
			this.vecNonSelParts=getVecNonSelParts(vecOldSelParts,vecOfAllParts);
		}
		// This conversion must come after the unselected list is computed, because that comparison
		// needs the raw strings. After it, both lists hold ObjSelItem objects.
		vecOldSelParts=convertOldSelPartsToIntObj(vecOldSelParts);//convert string to object ObjSelItem
		sbObjectSel =new SloshBucket390 (this.vecNonSelParts, vecOldSelParts,
																		 this.AvailPartsTxt, this.SelPartsTxt, false, false);
		traceObj.x();
	}//CheckPartsSelSB()

	/**
	 * Gives an empty vector when tot_val is zero or negative.
	 */
	private Vector getVecOfAllParts(int tot_val) {
		CommonTrace traceObj=new NavTrace(this, "getVecOfAllParts");
		int i;
		Vector tmp = new Vector();
		for (i=1;i<=tot_val;i++){
				tmp.addElement(Integer.toString(i).trim());
				traceObj.write(">>552>> "+Integer.toString(i).trim());
		}
		traceObj.write(">>552>>============================");
		traceObj.x();
		return tmp;
	}

	/**
	 * Keeps allBox's ascending order, so the unselected list always comes out sorted.
	 */
	private Vector getVecNonSelParts(Vector oldSelBox, Vector allBox){
		CommonTrace traceObj=new NavTrace(this, "getVecNonSelParts");
		int i; String tmpStr;
		Vector vTmp=new Vector();
		for (i=0;i<allBox.size();i++){
			tmpStr=((String)allBox.elementAt(i)).trim();
			traceObj.write(">>562>>tmpStr: "+tmpStr);
			if (!oldSelBox.contains(tmpStr)){
				vTmp.addElement(new ObjSelItem(tmpStr));
				traceObj.write(">>562>> !oldSel.contains(tmpStr)");
			}
			traceObj.write(">>562>>------------------------");
			traceObj.x();
		}
		return vTmp;
	} //getVecNonSelParts()

	private Vector convertOldSelPartsToIntObj (Vector oldSelParts){
		Vector vTmp=new Vector();
		for (int nCount=0;nCount<oldSelParts.size();nCount++){
			vTmp.addElement(new ObjSelItem(((String)oldSelParts.elementAt(nCount)).trim()));
		}
		return vTmp;
	}

	public SloshBucket390 getSloshBucket() {
		return sbObjectSel;
	}

	/**
	 * Builds the string from the elements' toString values. With 5 parts and ",", the items 1 and
	 * 3 give "1,3". Five items give strAllParts and none gives strNoneParts.
	 */
	public String getNewSelectionStr(){
		String strAdd="";int i;
		Vector vTmp=new Vector();
		vTmp=sbObjectSel.getResultVector();

		int numVecRows=vTmp.size();
		if (numVecRows==this.theTotalParts) strAdd=CheckBoxSelectionTableModel.strAllParts;
		else if (numVecRows>0) {
		  // The delimiter follows every element except the last, which is appended on its own.
		  for (i=0;i<numVecRows-1;i++) {
		  	strAdd+=vTmp.elementAt(i).toString().trim();
				strAdd+=this.theDelimiter;
			}
		  strAdd+=vTmp.elementAt(numVecRows-1).toString().trim();
		}
		else strAdd=CheckBoxSelectionTableModel.strNoneParts;
		return strAdd;
	} //getNewSelectionStr()
} //class CheckPartsSelSB
