package zallatec;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.SloshBucketItemsArrayPanel;
import com.ibm.db2.tools.common.SloshBucketPanel;

import common.CMDef;
import common.SloshBucketList;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import navigator.NavTrace;

/**
 * Dialog for choosing statistics for either a CalculateStatisticsObject or a CorrelationObject. It
 * shows the column names above a slosh bucket. Only OK writes the choices back into the object.
 */
public class StatisticSelectDialog extends CommonDialog implements ActionListener, DVWStringPoolValues
{
  /**
   * Wraps the slosh bucket and moves lists between it and the object's hashtable. The key names
   * are shared by both object types, so either type is read and written the same way.
   */
  class StatisticSelectSB implements DVWStringPoolValues
  {
    NavTrace traceObj = new NavTrace(this, "StatisticSelectSB");
    final String AvailStatTxt  = DVWStringPool.get(381);
    final String SelectStatTxt = DVWStringPool.get(382);
    protected SloshBucketPanel sb;
    protected CalculateStatisticsObject calcStatObj;
    protected CorrelationObject corrObj;
    protected Object obj;
    // 1 = calculate statistics, 2 = correlation
    protected int usedby = -1;
    protected java.util.Vector lList, rList;

    /**
    * Creates an object of type Slosh Bucket initialising it with a list of
    * available objects and a list of selected objects.
    *
    * @param obj Calculate Statistics Object.
    */
    StatisticSelectSB(Object obj)
    {
      this.obj = obj;
      sb = new SloshBucketPanel(new SloshBucketList(AvailStatTxt,  false),
                                new SloshBucketList(SelectStatTxt, false));

      // objects of different types can be accepted and processed accordingly
      if (obj instanceof CalculateStatisticsObject) {
        calcStatObj = (CalculateStatisticsObject)obj;
        usedby = 1;
      }
      else if (obj instanceof CorrelationObject) {
        corrObj = (CorrelationObject)obj;
        usedby = 2;
      }
      populateList();
    }
    /**
    * Depending on the object (calcStatObj/ corrObj), the appropriate action is
    * performed in order to populate the left-hand and the right-hand lists in the slosh bucket.
    */
    protected void populateList()
    {
      java.util.Hashtable hashtable = new java.util.Hashtable();
      java.util.Vector tempVector;
      Column column;
      StatisticObject [] statArray;

      switch(usedby)
      {
       case 1:
         hashtable = calcStatObj.getHashtable();
         if(hashtable.containsKey("AVAILSTATLIST"))
         {
          column = (Column)calcStatObj.getItem("DATACOL");  // get the data column object
          lList = (java.util.Vector)calcStatObj.getItem("AVAILSTATLIST") ;
          int lListSize = lList.size();
          tempVector = new java.util.Vector();
          for(int i=0; i<lListSize; i++) {
                 // Only statistics valid for the data column's type are offered. This case needs
                 // DATACOL to be set whenever AVAILSTATLIST is. On OK, AVAILSTATLIST is rewritten
                 // from the left panel, so any entries filtered out here are not written back.
                 if(StatisticObject.isValidFunction(column.getDataType(),((StatisticObject)lList.elementAt(i)).getType()) ) {
                    tempVector.addElement(lList.elementAt(i));
                 }
          }
          lListSize = tempVector.size();
          statArray = new StatisticObject[lListSize];
          for (int i=0; i<lListSize; i++) {
            statArray[i] = (StatisticObject)tempVector.elementAt(i);
          }
          // Empty arrays are never passed to addItems.
          if(lListSize > 0) {
            ((SloshBucketItemsArrayPanel)sb.getLeftPanel()).addItems(statArray, true);
          }
         }

         // The selected list is shown as stored, without the data-type filter.
         if(hashtable.containsKey("SELECTSTATLIST"))
         {
          rList = (java.util.Vector)calcStatObj.getItem("SELECTSTATLIST") ;
          int rListSize = rList.size();
          statArray = new StatisticObject[rListSize];
          for (int i=0; i<rListSize; i++) {
            statArray[i] = (StatisticObject)rList.elementAt(i);
          }
          if(rListSize > 0) {
            ((SloshBucketItemsArrayPanel)sb.getRightPanel(0)).addItems(statArray, true);
          }
         }
         break;
       case 2:
         // Correlation lists are shown without any data-type filtering.
         hashtable = corrObj.getHashtable();
         if(hashtable.containsKey("AVAILSTATLIST"))
         {
          lList = (java.util.Vector)corrObj.getItem("AVAILSTATLIST") ;
          int lListSize = lList.size();
          statArray = new StatisticObject[lListSize];
          for (int i=0; i<lListSize; i++) {
            statArray[i] = (StatisticObject)lList.elementAt(i);
          }
          if(lListSize > 0) {
             ((SloshBucketItemsArrayPanel)sb.getLeftPanel()).addItems(statArray, true);
          }
         }

         if(hashtable.containsKey("SELECTSTATLIST"))
         {
          rList = (java.util.Vector)corrObj.getItem("SELECTSTATLIST") ;
          int rListSize = rList.size();
          statArray = new StatisticObject[rListSize];
          for (int i=0; i<rListSize; i++) {
             statArray[i] = (StatisticObject)rList.elementAt(i);
          }
          if(rListSize > 0) {
             ((SloshBucketItemsArrayPanel)sb.getRightPanel(0)).addItems(statArray, true);
          }
         }
         break;
      }
    }

    /**
    * Retrieve the column values as string depending on the object type.
    * The array returned will have a size of 2 for the case of Co-relation
    * and a size of 1 for the case of Calculate Statistics.
    *
    * @return String [] Returns an array of strings containing the column values.
    */
    protected String [] getColValue()
    {
      // Always two entries. Calculate statistics fills only the first, and a missing key leaves
      // its entry null.
      String [] retval = new String[2];

      switch(usedby)
      {
        case 1:
          if (calcStatObj.getHashtable().containsKey("DATACOL")) {
              retval[0] = ((Column)calcStatObj.getItem("DATACOL")).getName();
          }
          break;

        case 2:
          Hashtable hashtable = corrObj.getHashtable();
          if (hashtable.containsKey("DATACOL1")) {
             retval[0] = ((Column)corrObj.getItem("DATACOL1")).getName();
          }
          if (hashtable.containsKey("DATACOL2")) {
             retval[1] = ((Column)corrObj.getItem("DATACOL2")).getName();
          }
          break;
      }
      return retval;
    }
    public void getValues()
    {
      // This local trace shadows the field and is closed by x() just before returning.
      CommonTrace traceObj = new NavTrace(this, "getValues");
      switch(usedby)
      {
       case 1:
          // if a value for the key STATISTICS or AVAILSTATLIST or SELECTSTATLIST exists in
          // the hash table, the respective values are removed before adding the new values.
          calcStatObj.removeItem("STATISTICS");
          calcStatObj.removeItem("AVAILSTATLIST");
          calcStatObj.removeItem("SELECTSTATLIST");

          Vector availList = getResultVector((SloshBucketItemsArrayPanel)sb.getLeftPanel());
          calcStatObj.setItem("AVAILSTATLIST", availList);

          Vector selectList = getResultVector((SloshBucketItemsArrayPanel)sb.getRightPanel(0));
          calcStatObj.setItem("SELECTSTATLIST", selectList);

          // STATISTICS is built from the same right-panel contents as SELECTSTATLIST, so the two
          // stay in step.
          calcStatObj.setItem("STATISTICS", getNewSelectionStr());

          // the target columns for the selected statistics are added to the hashtable.
          calcStatObj.setItem( "TARGETCOLUMNLIST", getTargetColumns()) ;
          break;

       case 2:
          // if a value for the key STATISTICS or AVAILSTATLIST or SELECTSTATLIST exists in
          // the hash table, the respective values are removed before adding the new values.
          corrObj.removeItem("STATISTICS");
          corrObj.removeItem("AVAILSTATLIST");
          corrObj.removeItem("SELECTSTATLIST");
          // The previous target columns must be captured before the key is removed and before
          // getTargetColumns runs. getTargetColumns matches the new selection against this list so
          // earlier target objects are reused.
          targetColumnList = (Vector)corrObj.getItem("TARGETCOLUMNLIST"); // method calls are executed
          corrObj.removeItem("TARGETCOLUMNLIST");                         // in the following order.

          Vector corrAvailList = getResultVector((SloshBucketItemsArrayPanel)sb.getLeftPanel());
          corrObj.setItem("AVAILSTATLIST", corrAvailList);

          Vector corrSelectList = getResultVector((SloshBucketItemsArrayPanel)sb.getRightPanel(0));
          corrObj.setItem("SELECTSTATLIST", corrSelectList);
          corrObj.setItem("STATISTICS", getNewSelectionStr());

          // the target columns for the selected statistics are assigned to
          // "TARGETCOLUMNLIST"
          corrObj.setItem( "TARGETCOLUMNLIST", getTargetColumns());
          break;
      }

      traceObj.x();
    }

    protected Vector getResultVector(SloshBucketItemsArrayPanel itemsarray)
    {
      // Takes every item in the panel, not just the highlighted ones, keeping panel order.
      Object[] selectedList = itemsarray.getAllItems();

      java.util.Vector vector = new java.util.Vector();
      for (int i = 0; i < selectedList.length; i++)
      {
        vector.addElement(selectedList[i]);
      }
      return(vector);
    }

    public SloshBucketPanel getSloshBucket()
    {
      return sb;
    }

    protected String getNewSelectionStr()
    {
      String retstr = "";

      // Builds a comma list with no spaces from the trimmed toString of each selected item. For
      // example, items " A", "B " and "C" give "A,B,C". An empty right list gives "".
      java.util.Vector vector = getResultVector((SloshBucketItemsArrayPanel)sb.getRightPanel(0));

      int vectorSize = vector.size();
      for (int i=0; i<vectorSize; i++) {
          retstr = retstr +(vector.elementAt(i).toString()).trim();
          if (i != vectorSize-1) {
            retstr = retstr + ",";
          }
      }
      return  retstr;
    }

   /**
    * Handles the returning, in a vector, of the target columns
    * for the statistics selected in the right hand list.
    * The behaviour of this method is determined by the type
    * of object being processed i.e. calcStatObj or corrObj.
    *
    * @return Vector Returns a vector containing the target column objects.
     */
   protected Vector getTargetColumns()
   {
     Vector vector = new Vector();
     StatisticObject statObj;
     TargetColumnStatisticsObject targetObj;
     Vector selectedStatistics = getResultVector((SloshBucketItemsArrayPanel)sb.getRightPanel(0));

     int vectorSize = selectedStatistics.size();

      switch(usedby)
      {
       case 1:
         for (int i=0; i<vectorSize; i++) {
           statObj = (StatisticObject)selectedStatistics.elementAt(i);
           // When earlier targets exist, each selected statistic reuses its matching target. A
           // statistic with no match gets a target whose names are single spaces.
           if(targetColumnList != null && targetColumnList.size() > 0)
           {
             targetObj = getTargetObject(statObj);
             if(targetObj != null) {
                vector.addElement(targetObj);
             }
             else {
               vector.addElement(new TargetColumnStatisticsObject(" ", " ", statObj));
             }
           }
           else {
             // The target name is the preferred column followed directly by the data column name.
             // For example, "X" and "COL" give "XCOL".
             targetObj = new TargetColumnStatisticsObject(" ", statObj.getPreferredColumn()
                                                           + getColValue()[0], statObj);
             vector.addElement(targetObj);
           }
         }
         break;
       case 2:
         for (int i=0; i<vectorSize; i++) {
           statObj = (StatisticObject)selectedStatistics.elementAt(i);
           if(targetColumnList != null && targetColumnList.size() > 0)
           {
              targetObj = getTargetObject(statObj);
              System.err.println("367: transid is "+statObj.getTransID()+" statid is "+statObj.getStatisticID());
              if(targetObj != null) {
                vector.addElement(targetObj);
              }
              else {
                // Unmatched correlation statistics fall back to a target built from their
                // transaction ID and statistic ID. This is the same result as when no earlier list
                // exists.
                vector.addElement(new TargetColumnStatisticsObject(statObj.getTransID(), statObj.getStatisticID(), statObj));
              }
           }
           else {
             vector.addElement(new TargetColumnStatisticsObject(statObj.getTransID(), statObj.getStatisticID(), statObj));
           }
         }
         break;
      }
      return vector;
   }

/**
 * Lookup existing list of target column objects to retrieve the
 * desired target column object.
 *
 * @param statObj The associated object for the required target column object.
 * @return TargetColumnStatisticsObject The target column object corresponding to the given source column name.
 */
   protected TargetColumnStatisticsObject getTargetObject(StatisticObject statObj)
   {
        // Returns the first target whose source name equals the statistic's ID, or null when there
        // is no list or no match.
        TargetColumnStatisticsObject targetObj;
        if(targetColumnList != null) {
             for(int i=0; i<targetColumnList.size(); i++) {
                targetObj = (TargetColumnStatisticsObject)targetColumnList.elementAt(i);
                System.err.println("386: transid is "+statObj.getTransID()+
                         " statid is "+statObj.getStatisticID()+" target:source name is "+
                         targetObj.getTargetName()+":"+targetObj.getSourceName() );
                if(targetObj.getSourceName().equals(statObj.getStatisticID())) {
                   return targetObj;
                }
             }
        }
        else {
             return null;
        }
        return null;
   }
  }

		//Column label text from the String pool
  protected static final String colText = DVWStringPool.get(380);
  protected static final String col1Text = DVWStringPool.get(344);
  protected static final String col2Text = DVWStringPool.get(345);


  protected CalculateStatisticsObject calcStatObj;
  protected CorrelationObject corrObj;
  protected StatisticSelectSB sb;
  protected CommonDialog parentDlg;
  protected StatisticFieldPanel parentPanel;
  protected JLabel colLB;
  protected JLabel colValue;
  /**
   * Shared with the inner slosh bucket class. Only the correlation branch of getValues assigns it
   * in this file.
   */
  Vector targetColumnList;
  protected Object tblObj;
  // 1 = calculate statistics, 2 = correlation
  protected int usedby = -1;

  /**
   * The slosh bucket must be built before the column panes, because their names come from it. The
   * dialog packs and shows itself at the end, so every field is set first.
   */
  StatisticSelectDialog(CommonDialog parentdlg, Object obj, String title, StatisticFieldPanel panel)
  {
    //Text for Title for the Dialog
    super(parentdlg, title, true, 14L);
    parentDlg = parentdlg;
    parentPanel = panel;
    tblObj = obj;
    if (obj instanceof CalculateStatisticsObject){
      calcStatObj =  (CalculateStatisticsObject)obj;
      usedby = 1;
    }
    else if (obj instanceof CorrelationObject){
      corrObj =  (CorrelationObject)obj;
      usedby = 2;
    }

    addButtonsActionListener(this);
    JPanel contentPane = new JPanel();
    contentPane.setLayout(new java.awt.BorderLayout(0, 0));

    sb = new StatisticSelectSB(obj);
    JPanel columnPnl = new JPanel();
				// Create and add new JPanel with column label and Column Name
    if ((usedby & 1) != 0){
      // Calculate statistics shows one column row.
      columnPnl = createColumnPane(colText, sb.getColValue()[0]);
    }
    else if((usedby & 2)!= 0){
      // Correlation shows two column rows, one above the other, each with the same inset.
      JPanel col1pnl = createColumnPane(col1Text, sb.getColValue()[0]);
      col1pnl.setBorder(new EmptyBorder(5, 5, 0, 0));
      JPanel col2pnl = createColumnPane(col2Text, sb.getColValue()[1]);
      col2pnl.setBorder(new EmptyBorder(5, 5, 0, 0));
      columnPnl =  CMDef.addBorderPanes(col1pnl, null, col2pnl, null, null);
    }
    JPanel columnPanel = CMDef.pinBorderPaneNW(columnPnl);
    columnPanel.setBorder(new EmptyBorder(5, 5, 0, 0));

				// Add the column Panel to Content Pane
    contentPane.add(columnPanel, BorderLayout.NORTH);
    contentPane.add(sb.getSloshBucket(), BorderLayout.CENTER);

    setClient(contentPane);
    pack();
    setVisible(true);
  }

		// create and add a new JPanel with left as column label JLabel and right
		// as Column Name JLabel
  protected JPanel createColumnPane(String left, String right)
  {
    JPanel rightField = CMDef.createHorizontalPanel();
    rightField.setAlignmentX(java.awt.Component.LEFT_ALIGNMENT);
    rightField.setBorder(CMDef.emptyBorder5);
    rightField.add(new JLabel(right));
    // The label sits on the left and the name on the right, pinned to the top-left corner.
    JPanel borderPanel = CMDef.pinBorderPaneNW(CMDef.addBorderPanes(null , new JLabel(left),
                                                                     rightField, null, null));
    borderPanel.setBorder(new EmptyBorder(5, 5, 0, 0));
    return borderPanel;
  }
  /**
   * Returns the object being edited, or null if it is neither type.
   */
  public Object getObject()
  {
    if ((usedby & 1) != 0)
      return calcStatObj;
    else if((usedby & 2) != 0)
      return corrObj;
    else
      return null;
  }

  public void actionPerformed(ActionEvent event)
  {
    // OK copies the slosh bucket into the object, then refreshes the parent panel, then closes.
    // Cancel closes without touching the object. Any other command goes to CommonDialog.
    String cmdStr = event.getActionCommand();
    System.err.println(" >>>cmdStr: "+cmdStr);
    if(cmdStr.equals("OK"))
    {

      if ((usedby & 1) != 0)
      {
        System.err.println(" ( usedby & StatisticsDef.CALCULATESTATISTICS ) != 0  ");
        // getValues must run before tableUpdate so the panel sees the new lists.
        sb.getValues();                    // Get selected stats from SloshBucket & place in hash
        parentPanel.tableUpdate(calcStatObj);
      }
      else if ((usedby & 2)!= 0)
      {
        System.err.println(" ( usedby & StatisticsDef.CORRELATION ) != 0  ");
        sb.getValues();      // Get selected statistics from SloshBucket and place in hash :Selectstats
        parentPanel.tableUpdate(corrObj);
      }
      close();
      return;
    }
    else if(cmdStr.equals("Cancel"))
    {
    	close();
    	return;
    }
    super.actionPerformed(event);
  }
}
