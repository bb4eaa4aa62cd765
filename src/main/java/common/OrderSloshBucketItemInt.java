/*
 * Methods that OrderSloshBucketItem forwards to: name, order flag, column order, the underlying
 * object, and the asc and desc setters.
 */
package common;

public interface OrderSloshBucketItemInt
{
	public abstract String getName();
	public abstract boolean getOrder();
	public abstract String getColOrder();
	public abstract Object getObject();
	public abstract void setAsc();
	public abstract void setDesc();
}
