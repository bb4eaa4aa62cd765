/*
 * Wraps an OrderSloshBucketItemInt and forwards each call to it unchanged, except that toString
 * returns the wrapped object's getName result.
 */
package common;

public class OrderSloshBucketItem
{
	OrderSloshBucketItemInt obj;

	public OrderSloshBucketItem( OrderSloshBucketItemInt obj )
	{
		this.obj = obj;
	}

	public String toString()
	{
		return obj.getName();
	}
	
	public boolean getOrder()
	{
		return obj.getOrder();
	}
	
	public String getColOrder()
	{
		return obj.getColOrder();
	}
	
	public Object getObject()
	{
		return obj.getObject();
	}
	
	public void setAsc()
	{
		obj.setAsc();
	}
	
	public void setDesc()
	{
		obj.setDesc();
	}
}
