package db2_390;

import com.ibm.db2.tools.common.AssistList;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.SloshBucket4ButtonsPanel;
import com.ibm.db2.tools.common.SloshBucketItemsArrayPanel;
import com.ibm.db2.tools.common.SloshBucketPanel;
import com.ibm.db2.tools.common.SloshBucketPanelListener;

import common.DefaultSloshBucketItemInt;
import common.SloshBucketItem;
import common.SloshBucketItemInt;
import common.SloshBucketItemIntWithIcon;
import common.SloshBucketItemWithIcon;
import common.SloshBucketList;
import common.SloshBucketListener;

import java.awt.BorderLayout;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.event.ListDataListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import navigator.NavTrace;

/**
 * JPanel wrapping a SloshBucketPanel with one left list and one right list, always right panel
 * index 0. Each list entry is a SloshBucketItem wrapping a SloshBucketItemInt. Several methods of
 * the older API are kept but do nothing: listener adders, button enabling and selected-index
 * getters.
 */
public class SloshBucket390 extends JPanel implements ListSelectionListener, SloshBucketPanelListener {

  /**
   * Declarations...
   */
  private SloshBucketPanel panel;

  /**
   * Constant values for entire sloshbucket buttons or left/right ltlist buttons
   **/
  public static final int  ALLBUTTONS = 0;
  public static final int  LTLISTBUTTONS = 1;
  public static final int  RTLISTBUTTONS = 2;

  /**
   *	Constant values for left and right sides of sloshbucket
   **/
  public static final int  LEFT = 0;
  public static final int  RIGHT = 1;

  /**
   * Button flags for setEnabledBtn(long).
   */
  public static final long RT_BUTTON = 0L;
  public static final long RT_ALL_BUTTON = 1L;
  public static final long LT_BUTTON = 2L;
  public static final long LT_ALL_BUTTON = 4L;
  public static final long MOVEUP_BUTTON = 8L;
  public static final long MOVEDOWN_BUTTON = 16L;

  /**
   * Set by consume().
   */
  private boolean consumed = false;

  /**
   * Set by disableBtn().
   */
  private boolean btnDisabled = false;


  /**
   * Marks a value changed event as consumed.
   */
  public void consume() { consumed = true; }

  public void disableBtn() { btnDisabled = true; }
  public void disableBtn(boolean disable) { btnDisabled = disable; }


  /**
   * Create the listener list.
   */
  protected Vector listeners = new Vector();


  /**
   * add action listener
   **/
  public void sbAddActionListener(ActionListener l) { }
  /**
   * These adders, like sbAddActionListener, discard the listener. Moves are reported only to
   * listeners added through addSloshBucketListener.
   */
  public void sbAddSelectionListener(ListSelectionListener l) { }
  public void sbAddDataListener(ListDataListener l) { }


  /**
   * SloshBucket Constructor,
   * @param ltContent DefaultListModel to populate left list
   * @param rtContent DefaultListModel to populate right list
   * @param ltListTitle The title for the left list
   * @param rtListTitle The title for the right list
   * @param initialize If we allow the initialize button
   * @param allowIcons Whether the right list items carry icons
   **/
  public SloshBucket390(DefaultListModel ltContent,
                        DefaultListModel rtContent,
                        String ltListTitle,
                        String rtListTitle,
                        boolean initialize,
                        boolean allowIcons) {

    construct(null, null, ltContent.toArray(), rtContent.toArray(), ltListTitle, rtListTitle, initialize, allowIcons);

  }

  /**
   * SloshBucket Constructor,
   * @param ltContentArray Object[] to populate left list
   * @param rtContentArray Object[] to populate right list
   * @param ltListTitle The title for the left list
   * @param rtListTitle The title for the right list
   * @param initialize If we allow the initialize button
   * @param allowIcons Whether the right list items carry icons
   **/
  public SloshBucket390(Object[] ltContentArray,
                        Object[] rtContentArray,
                        String ltListTitle,
                        String rtListTitle,
                        boolean initialize,
                        boolean allowIcons) {

    construct(null, null, ltContentArray, rtContentArray, ltListTitle, rtListTitle, initialize, allowIcons);

  }

  /**
   * SloshBucket Constructor,
   * @param ltContentVector Vector to populate left list
   * @param rtContentVector Vector to populate right list
   * @param ltListTitle The title for the left list
   * @param rtListTitle The title for the right list
   * @param initialize If we allow the initialize button
   * @param allowIcons Whether the right list items carry icons
   **/
  public SloshBucket390(Vector ltContentVector,
                        Vector rtContentVector,
                        String ltListTitle,
                        String rtListTitle,
                        boolean initialize,
                        boolean allowIcons) {

    // Same as the full constructor, without a help assisting list.
    this(ltContentVector, rtContentVector, ltListTitle, rtListTitle, initialize, allowIcons, null);
  }


  public SloshBucket390(Vector ltContentVector,
                        Vector rtContentVector,
                        String ltListTitle,
                        String rtListTitle,
                        boolean initialize,
                        boolean allowIcons,
                        AssistList helpAssistingList) {

    Object[] ltContentArray, rtContentArray;

    // Vector elements are copied into arrays. They must be SloshBucketItemInt, or
    // SloshBucketItemIntWithIcon on the right when allowIcons is true, or construct throws
    // ClassCastException.
    ltContentArray = new Object[ltContentVector.size()];
    ltContentVector.copyInto(ltContentArray);
    rtContentArray = new Object[rtContentVector.size()];
    rtContentVector.copyInto(rtContentArray);

    construct(null, null, ltContentArray, rtContentArray, ltListTitle, rtListTitle, initialize, allowIcons, helpAssistingList);
  }

  /**
   * SloshBucket Constructor,
   * @param ltContent String array to populate left list
   * @param rtContent String array to populate right list
   * @param ltListTitle The title for the left list
   * @param rtListTitle The title for the right list
   * @param initialize If we allow the initialize button
   * @param allowIcons Whether the right list items carry icons
   **/
  public SloshBucket390(String[] ltContent,
                        String[] rtContent,
                        String ltListTitle,
                        String rtListTitle,
                        boolean initialize,
                        boolean allowIcons) {

    int x;

    // Plain strings are wrapped so both lists hold SloshBucketItemInt entries.
    Object[] ltContentToSend = new Object[ltContent.length];
    for (x=0; x < ltContent.length; x++) {
      DefaultSloshBucketItemInt s = new DefaultSloshBucketItemInt(ltContent[x]);
      ltContentToSend[x]=s;
    }

    Object[] rtContentToSend = new Object[rtContent.length];
    for (x=0; x < rtContent.length; x++) {
      DefaultSloshBucketItemInt s = new DefaultSloshBucketItemInt(rtContent[x]);
      rtContentToSend[x]=s;
    }

    construct(null, null, ltContentToSend, rtContentToSend, ltListTitle, rtListTitle, initialize, allowIcons);

  }

  /**
   * Builds the slosh bucket.
   * @param ltContentModel DefaultListModel to populate left list or null
   * @param rtContentModel DefaultListModel to populate right list or null
   * @param ltContentArray Object[] to populate left list or null
   * @param rtContentArray Object[] to populate right list or null
   * @param ltListTitle The title for the left list
   * @param rtListTitle The title for the right list
   * @param initialize If we allow the initialize button
   *
   **/

  public void construct(DefaultListModel ltContentModel,
                        DefaultListModel rtContentModel,
                        Object[] ltContentArray,
                        Object[] rtContentArray,
                        String ltListTitle,
                        String rtListTitle,
                        boolean initialize,
                        boolean allowIcons) {

      construct(ltContentModel,
      					rtContentModel,
      					ltContentArray,
      					rtContentArray,
      					ltListTitle,
      					rtListTitle,
      					initialize,
      					allowIcons,
      					null);
      				}


  public void construct(DefaultListModel ltContentModel,
                        DefaultListModel rtContentModel,
                        Object[] ltContentArray,
                        Object[] rtContentArray,
                        String ltListTitle,
                        String rtListTitle,
                        boolean initialize,
                        boolean allowIcons,
	                      AssistList helpAssistingList) {

  	// iconSupport must be set before the right items are built, because it picks the wrapper
  	// class.
  	iconSupport = allowIcons;
  	SloshBucketList rightList;

  	// Only the right list takes the initialize flag and the assisting list; the left list always
  	// gets false.
  	if (helpAssistingList != null)
  		rightList = new SloshBucketList(rtListTitle, initialize, helpAssistingList);
  	else
  		rightList = new SloshBucketList(rtListTitle, initialize);

  	panel = new SloshBucketPanel(new SloshBucketList(ltListTitle, false), rightList);



  	// First populate the left panel from the array.
  	if (ltContentArray != null) {
  		SloshBucketItem[] leftItems = new SloshBucketItem[ltContentArray.length];
  		for (int idx = 0; idx < ltContentArray.length; idx++) {
  			leftItems[idx] = new SloshBucketItem((SloshBucketItemInt)ltContentArray[idx]);
  		}
  		((SloshBucketItemsArrayPanel)panel.getLeftPanel()).addItems(leftItems, true);
  	}

  	// Now populate the right panel.
  	if (rtContentArray != null) {
  		SloshBucketItem[] rightItems = new SloshBucketItem[rtContentArray.length];
  		for (int idx = 0; idx < rtContentArray.length; idx++) {
  			if (iconSupport) {
  			  rightItems[idx] = new SloshBucketItemWithIcon((SloshBucketItemIntWithIcon)rtContentArray[idx]);
			  } else
  					rightItems[idx] = new SloshBucketItem((SloshBucketItemInt)rtContentArray[idx]);
  		}
  		((SloshBucketItemsArrayPanel)panel.getRightPanel(0)).addItems(rightItems, true);
  	}

  	((SloshBucketItemsArrayPanel)panel.getLeftPanel()).addPanelListener(this);
  	((SloshBucketItemsArrayPanel)panel.getRightPanel(0)).addPanelListener(this);

  	if (helpAssistingList != null)
  		helpAssistingList.verify();

  	setLayout(new BorderLayout());
  	add(panel, "Center");

  }

  /** Whether the right list items carry icons */
	boolean iconSupport = false;

	/**
	 * The argument is already a wrapped item, so it is added as is in a one-element array.
	 */
	public void addItemToRightList(SloshBucketItem bucketItem) {
  	Object[] items = new Object[1];
  	items[0] = bucketItem;
  	((SloshBucketItemsArrayPanel)panel.getRightPanel(0)).addItems(items, false);
  	return;
	}


	public void addItemToRightList(String itemString) {
  	addItemToRightList(new SloshBucketItem(new DefaultSloshBucketItemInt(itemString)));
  	return;
	}


	public void addItemToLeftList(SloshBucketItem bucketItem) {
  	Object[] items = new Object[1];
  	items[0] = bucketItem;
  	((SloshBucketItemsArrayPanel)panel.getLeftPanel()).addItems(items, false);
  	return;
	}


	public void addItemToLeftList(String itemString) {
  	addItemToLeftList(new SloshBucketItem(new DefaultSloshBucketItemInt(itemString)));
  	return;
	}


	public void removeItemFromRightList(SloshBucketItem bucketItem) {
  	Object[] items = new Object[1];
  	items[0] = bucketItem;
  	((SloshBucketItemsArrayPanel)panel.getRightPanel(0)).removeItems(items);
  	return;
	}


	public void removeItemFromLeftList(SloshBucketItem bucketItem) {
  	Object[] items = new Object[1];
  	items[0] = bucketItem;
  	((SloshBucketItemsArrayPanel)panel.getLeftPanel()).removeItems(items);
  	return;
	}


  /**
   * Returns the items of the right list as a Vector.
   * There's no checking done
   * to make sure the caller knows the correct cast type.
   * @return Vector The results vector
   **/
	public Vector getResultVector() {
  	return getResultVector(RIGHT);
	}


	/**
	 * Any side other than LEFT reads the right list. The vector holds the SloshBucketItem
	 * wrappers; callers unwrap them with getObject.
	 */
	public Vector getResultVector(int side) {
  	Object[] rawItems;
  	if (side == LEFT) {
    	rawItems = ((SloshBucketItemsArrayPanel)panel.getLeftPanel()).getAllItems();
    } else {
    	rawItems = ((SloshBucketItemsArrayPanel)panel.getRightPanel(0)).getAllItems();
    }
  	Vector items = new Vector();
  	for(int idx = 0; idx < rawItems.length; idx++) {
    	items.addElement(rawItems[idx]);
  	}
  	return items;
	}


  /**
   * Returns the items of the right list as an array.
   * There's no checking done
   * to make sure the caller knows the correct cast type.
   * @return The results array
   **/
	public Object[] getResultObject() {
  	return getResultObject(RIGHT);
	}

	public Object[] getResultObject(int side) {
  	if (side == LEFT) {
    	return ((SloshBucketItemsArrayPanel)panel.getLeftPanel()).getAllItems();
  	} else {
    	return ((SloshBucketItemsArrayPanel)panel.getRightPanel(0)).getAllItems();
  	}
	}


  /**
   * get selected item in right list
   * @return Always -1
   **/
	public int getSelectedIndexRight() {
  	// Both selected-index getters always return -1, whatever is selected.
  	return -1;
	}

  /**
   * get selected item in left list
   * @return Always -1
   **/
	public int getSelectedIndexLeft() {
  	return -1;
	}


	public int getItemCountRight() {
  	return ((SloshBucketItemsArrayPanel)panel.getRightPanel(0)).getAllItems().length;
	}

	public int getItemCountLeft() {
  	return ((SloshBucketItemsArrayPanel)panel.getLeftPanel()).getAllItems().length;
	}

  /**
   * Enables or disables the complete sloshbucket panel.
   * @param flag if true: enables else: disables the SloshBucket
   **/
	public void setEnabled(boolean flag) {
  	// Only the inner panel is enabled or disabled; this JPanel's own enabled state is left
  	// unchanged.
  	panel.setEnabled(flag);
	}

  /**
   * Does nothing.
   */
	public void enableListLabel(boolean enable) {
	}

  /**
   * Does nothing.
   */
	public void enableBtns(boolean enable) { }


	public void setEnabledBtn(long buttons, boolean enable) { }


  /**
   * Replaces the contents of the left list with the passed items.
   * @param th A Vector of SloshBucketItemInt's
   **/
	public void populateLtList ( Vector th ) {
  	populateList(th, LEFT);
	}


	/**
	 * Each list is emptied, then refilled. Elements must be SloshBucketItemInt.
	 */
	public void re_populateLists (Vector leftTh, Vector rightTh) {
  	populateList(leftTh, LEFT);
  	populateList(rightTh, RIGHT);
	}


	private void populateList(Vector th, int listType) {
  	if (listType == LEFT) {
    	((SloshBucketItemsArrayPanel)panel.getLeftPanel()).removeAllItems();
  	} else {
    	((SloshBucketItemsArrayPanel)panel.getRightPanel(0)).removeAllItems();;
  	}


  	// Items are added one at a time through the public add methods.
  	for(int x=0; x< th.size(); x++){
    	SloshBucketItem bucketItem = new SloshBucketItem((SloshBucketItemInt) th.elementAt(x));
    	if (listType == LEFT) {
      	this.addItemToLeftList(bucketItem);
    	} else {
      	this.addItemToRightList(bucketItem);
    	}
  	}
	}

	public void clearSloshBucket() {
  	((SloshBucketItemsArrayPanel)panel.getLeftPanel()).removeAllItems();;
  	((SloshBucketItemsArrayPanel)panel.getRightPanel(0)).removeAllItems();;
	}

  /**
   * Replaces the contents of the left list with the passed items.
   * @param th An array of SloshBucketItemInt's
   **/

	public void populateLtList ( Object[] th ) {

  	((SloshBucketItemsArrayPanel)panel.getLeftPanel()).removeAllItems();;
  	for(int x=0; x< th.length; x++){
    	this.addItemToLeftList(new SloshBucketItem((SloshBucketItemInt) th[x]));
  	}

	}


  /**
   * isEmptyList
   * @return true when the right list has no items
   **/
	public boolean isEmptyList() {
  	return !((SloshBucketItemsArrayPanel)panel.getRightPanel(0)).hasItems();
	}

  /**
   * Add a listener to the item moved event.
   * @param listener  The listener.
   */

	public void addSloshBucketListener(SloshBucketListener listener) {
  	listeners.addElement(listener);
	}

  /**
   * Remove a listener to the item moved event.
   * @param listener  The listener to remove.
   */

	public void removeSloshBucketListener(SloshBucketListener listener) {
  	listeners.removeElement(listener);
	}

	/**
	 * Panel callback; forwarded as itemMoved with no details about which items moved.
	 */
	public void sloshBucketItemStateChanged() {
    this.fireItemMoved(null, null);
	}

  /**
   * Fire an event to each SloshBucketListener.
   * @param leftList Not used
   * @param rightList Not used
   */

	protected void fireItemMoved(JList leftList, JList rightList) {
  	CommonTrace trace = new NavTrace(this, "fireItemMoved");
  	// The count is read once. A listener added during the loop is not called, and removing one
  	// during the loop can make elementAt throw.
  	int numListeners = listeners.size();

  	trace.write( new StringBuffer("numListeners is ").append(numListeners).toString() );
  	for (int count = 0; count < numListeners; count++) {
    	((SloshBucketListener) listeners.elementAt(count)).itemMoved();
  	}
  	trace.x();
	}

  /**
   * Gets the first selected item in the left list.
   * @return The item the user selected, or null.
   */
	public SloshBucketItemInt getRightListValue()
	{

  	Object[] selectedItems = ((SloshBucketItemsArrayPanel)panel.getLeftPanel()).getSelectedItems();
  	if (selectedItems != null &&  selectedItems.length > 0) {
    	return ((SloshBucketItem)selectedItems[0]).getObject();
  	} else {
    	return null;
  	}
	}


  /**
   * Gets the first selected item in the right list.
   * @param fromIndex Not used.
   * @return The item the user selected, or null.
   */
	public SloshBucketItemInt getRightListValue(int fromIndex)
	{

  	Object[] selectedItems = ((SloshBucketItemsArrayPanel)panel.getRightPanel(0)).getSelectedItems();
  	if (selectedItems != null &&  selectedItems.length > 0) {
    	return ((SloshBucketItem)selectedItems[0]).getObject();
  	} else {
    	return null;
  	}
	}


	public void moveItemIntoRightList(Object itemToRemove) {
  	moveItemIntoRightList(itemToRemove, false);
	}


	/**
	 * Matches by identity against the wrapped object, not by equals, and moves every left entry
	 * that wraps it. itemInRight is ignored. The loop walks a snapshot array, so removing entries
	 * as it goes is fine.
	 */
	public void moveItemIntoRightList(Object itemToRemove, boolean itemInRight) {
  	Object[] leftItems = ((SloshBucketItemsArrayPanel)panel.getLeftPanel()).getAllItems();

  	for (int idx = 0; idx < leftItems.length; idx++) {
    	if (itemToRemove == ((SloshBucketItem)leftItems[idx]).getObject()) {
      	SloshBucketItem[] items = new SloshBucketItem[1];
      	items[0] = (SloshBucketItem)leftItems[idx];
      	Object[] objectsMoved = ((SloshBucketItemsArrayPanel)panel.getLeftPanel()).removeItems(items);
      	((SloshBucketItemsArrayPanel)panel.getRightPanel(0)).addItems(objectsMoved, true);
    	}
  	}
  	return;
	}


	/**
	 * Both move-all methods go through the buttons panel at index 0.
	 */
	public void moveAllItemsIntoRightList() {
  	((SloshBucket4ButtonsPanel) this.panel.getButtonsPanel(0)).moveAll(this.panel.getLeftPanel(), this.panel.getRightPanel(0));
  	return;
	}


	public void moveAllItemsIntoLeftList() {
  	((SloshBucket4ButtonsPanel) this.panel.getButtonsPanel(0)).moveAll(this.panel.getRightPanel(0), this.panel.getLeftPanel());
  	return;
	}


  /**
   * Required method to support the ListSelectionListener interface.
   *
   * @param event  The ListSelectionEvent.
   */

	public void valueChanged(ListSelectionEvent event) {
	}


  /**
   * Does nothing.
   * @param forList ALLBUTTONS, LTLISTBUTTONS, or RTLISTBUTTONS
   */
	public void enableBtns(int forList) { }
}
