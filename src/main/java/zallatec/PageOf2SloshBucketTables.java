package zallatec;

import com.ibm.db2.tools.common.SloshBucketPanel;

import common.ContainerColumn;
import common.GenericObjectVector;
import common.SloshBucketTable;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * initPageOf2SloshBucketTables must be called before the fill and get methods, which all use
 * sloshBucketPanel.
 */
public class PageOf2SloshBucketTables extends JPanel
{

	protected JLabel titleLabel;
	protected SloshBucketPanel sloshBucketPanel;
		

	/**
		Initialize Page of 2 SloshBucketTables.
		@param title - The label above the lists.
		@param avail - The label for the available objects list.
		@param select - The label for the selected objects list.
		@param cc - The ContainerColumn[] that contains the column headings
	 	and properties for the SloshBuckets.
	*/
	public void initPageOf2SloshBucketTables(String title,
		String avail, String select, ContainerColumn [] cc)
	{

		int titleLabelWidthIncrease = 20; //px
		int gapX = 5; //px horizontal gap of the layout
		int gapY = 10; //px gap between title and lists
		int paddingTop = 10; //px padding on top of title label

		int paddingLeft = 0; //px padding on left of title label
		int paddingRight = 0; //px padding on right of SloshBucketTables
		int paddingBottom = 0; //px padding on bottom of SloshBucketTables

		//find appropriate width/height based on font to display the title
		int stringWidth = 0;
		// Measured with this panel's font at the time of the call.
		FontMetrics metrics = this.getFontMetrics(this.getFont());
		if (title != null)
		{
			stringWidth = metrics.stringWidth(title);
		}
		// A title 100 px wide gives a label 120 px wide and one text line high. A null title gives
		// 20 px.
		int labelWidth = stringWidth + titleLabelWidthIncrease;
		int labelHeight = metrics.getHeight();

		//initialize the titleLabel
		titleLabel = new JLabel("  " + title);

		//set the size of the titleLabel
		titleLabel.setPreferredSize(new Dimension(labelWidth, labelHeight));

		//initialize the sloshBucketPanel
		sloshBucketPanel = createSloshBucketPanel(avail, select, cc);

		//set padding properties on the outermost panel ('this')
		this.setBorder(new EmptyBorder(paddingTop, paddingLeft, paddingBottom,
			paddingRight));

		//set the layout properties on the Page Panel
		this.setLayout(new BorderLayout(gapX, gapY));

		//add the title and List panels
		this.add(titleLabel, BorderLayout.NORTH); 
		// The slosh bucket takes the center, so it gets all the space left below the title.
		this.add(sloshBucketPanel, BorderLayout.CENTER); 

	}

	/**
		Creates the SloshBucketPanel with Table SloshBuckets.
		@param availTitle - The label for the available objects list.
		@param selectTitle - The label for the selected objects list.
		@param cc - The ContainerColumn[] that contains the column headings
	 	and properties for the SloshBuckets.
	*/
	private SloshBucketPanel createSloshBucketPanel(String availTitle,
		String selectTitle, ContainerColumn [] cc)
	{

		// Both tables share the same column array, so they show identical columns.
		GenericObjectVector vAvail = new GenericObjectVector(availTitle);
		GenericObjectVector vSelect = new GenericObjectVector(selectTitle);


		SloshBucketTable sbTableAvail = new SloshBucketTable(vAvail, cc, availTitle, false);
		SloshBucketTable sbTableSelect = new SloshBucketTable(vSelect, cc, selectTitle, false);
		// Each table prefers 250 x 200 px.
		sbTableAvail.setPreferredSize(new Dimension(250, 200));
		sbTableSelect.setPreferredSize(new Dimension(250, 200));
		return new SloshBucketPanel(sbTableAvail, sbTableSelect);
	}

	/**
		Populate the Table SloshBuckets.
		@param aVector - Vector of values for the available buckets.
		@param sVector - Vector of values for the selected buckets.
		Null or empty vectors are ignored.
	*/
	public void fillTableSloshBuckets(Vector aVector, Vector sVector)
	{
		// Items are appended to whatever the tables already hold. Null or empty vectors leave a
		// table unchanged.
		if (aVector != null && aVector.size() > 0)
		{
			SloshBucketTable sbt = (SloshBucketTable)sloshBucketPanel.getLeftPanel();
			sbt.addItems(aVector,true);
		}
		if (sVector != null && sVector.size() > 0) 
		{
			// Index 0 is the only right-hand panel this page creates.
			SloshBucketTable sbt = (SloshBucketTable)sloshBucketPanel.getRightPanel(0);
			sbt.addItems(sVector,true);
		}
	}

	/**
		Get the available objects in the left-hand SloshBucket
		@return Vector of values in the available bucket.
	*/
	public Vector getAvailItems()
	{
		SloshBucketTable sbt = (SloshBucketTable)sloshBucketPanel.getLeftPanel();
		return sbt.getAllItems();
	}

	/**
		Get the objects currently selected in the right-hand SloshBucket.
		@return Vector of values in the selected bucket.
	*/
	public Vector getSelectedItems()
	{
		SloshBucketTable sbt = (SloshBucketTable)sloshBucketPanel.getRightPanel(0);
		return sbt.getAllItems();
	}

	/**
		Static utility to compare the elements of Vector1 with the elements
	 	of Vector2 by identity.<br>
	 	Each element of Vector1 without a match in Vector2 is stored
	 	in insertList. <br>
	 	Each element of Vector2 without a match in Vector1 is stored
	 	in removeList. <br>
	 	Nothing is done if either Vector is null.
	 	@param Vector1 - Vector of values to compare.
	 	@param Vector2 - Vector of values to compare against.
	 	@param insertList - Receives the unmatched values of Vector1.
	 	@param removeList - Receives the unmatched values of Vector2.
	*/
	public static void findChangesToRightSloshBucket(Vector Vector1, 
		Vector Vector2, Vector insertList, Vector removeList)
	{
		// A null vector on either side leaves both result lists untouched.
		if (Vector1 == null || Vector2 == null)
		{
			return;
		}
		// Get the sizes of Vector1 and Vector2.
		int sizeV1 = Vector1.size();
		int sizeV2 = Vector2.size();

		if (sizeV1 == 0 && sizeV2 == 0)
		{
			return;
		}

		// remove = true while a Vector1 item has no match in Vector2;
		//		such items are stored in insertList.
		boolean [] remove = new boolean[sizeV1];

		// keep = true while a Vector2 item has no match in Vector1;
		//		such items are stored in removeList.
		boolean [] keep = new boolean[sizeV2];

		// Initially no Vector1 item is matched
		for (int i = 0; i < sizeV1; i++)
		{
			remove[i] = true;
		}

		// Initially no Vector2 item is matched
		for (int i = 0; i < sizeV2; i++)
		{
			keep[i] = true;
		}

		// Output goes to standard output on every call. The inner loop prints both elements for
		// every pair compared, so the output grows with sizeV1 times sizeV2.
		System.out.println("removeFromLeftSloshBucket has " 
			+ sizeV1 + " elements");
		System.out.println("removeFromRightSloshBucket has " 
			+ sizeV2 + " elements");

		// Compare them. We must traverse Vector2 once for
		// 	each element of Vector1.
		for (int i = 0; i < sizeV1; i++)
		{
			for (int j = 0; j < sizeV2; j++)
			{
				System.out.println("v1[i] = " + Vector1.elementAt(i));
				System.out.println("v2[j] = " + Vector2.elementAt(j));
				// Matching is by identity (==), not equals, so equal but distinct objects count as
				// unmatched. keep[j] stops one Vector2 item from matching twice: V1=[a,a] and
				// V2=[a] put the second a in insertList.
				if (Vector1.elementAt(i) == Vector2.elementAt(j) && keep[j])
				{
					remove[i] = false; 
					keep[j] = false; 
					// if keep[j] set to false, we will no longer
					// compare this item for additional matches in 
					// Vector1, so an item of Vector2 is matched
					// at most once.
					break;

				}
			}
		}
		// Results are appended, not cleared, and both lists must be non-null whenever an item is
		// unmatched. With V1=[a,b] and V2=[b,c], insertList gets a and removeList gets c.
		for (int i = 0; i < sizeV1; i++)
		{
			if (remove[i]) insertList.addElement(Vector1.elementAt(i));
		}
		for (int i = 0; i < sizeV2; i++)
		{
			if (keep[i]) removeList.addElement(Vector2.elementAt(i));
		}

		System.out.println("insertList has " + insertList.size() 
			+ " elements");
		System.out.println("removeList has " + removeList.size() 
			+ " elements");
	}


}
