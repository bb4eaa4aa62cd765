/*
 * Slosh bucket list that installs SloshBucketListCellRenderer in each constructor, on the
 * inherited list field or, when one is given, on the JList passed in. It also accepts items as a
 * Vector.
 */
package common;

import com.ibm.db2.tools.common.SloshBucketOrderInterface;

import java.util.Vector;

import javax.swing.JList;

public class SloshBucketList extends com.ibm.db2.tools.common.SloshBucketDefaultArrayList
{
	public SloshBucketList(String title, boolean showRemoveAll)
	{
		super(title, showRemoveAll);
		list.setCellRenderer(new SloshBucketListCellRenderer());
	}

	public SloshBucketList(String title, boolean showRemoveAll, JList _list)
	{
		super(title, showRemoveAll, _list);
		_list.setCellRenderer(new SloshBucketListCellRenderer());
	}

	public SloshBucketList(String title, SloshBucketOrderInterface _sloshBucketOrderInterface)
	{
		super(title, _sloshBucketOrderInterface);
		list.setCellRenderer(new SloshBucketListCellRenderer());
	}

	public SloshBucketList(String title, SloshBucketOrderInterface _sloshBucketOrderInterface, JList _list)
	{
		super(title, _sloshBucketOrderInterface, _list);
		_list.setCellRenderer(new SloshBucketListCellRenderer());
	}

	public void addItems(Vector items, boolean showRemoveAll){

		// Allocate an array of appropriate size.
		Object[] a = new Object[items.size()];
		// Copies the Vector's elements in order into the array sized above, then reuses the array
		// form of addItems.
		items.copyInto(a);

		addItems(a,showRemoveAll);
	}
}
