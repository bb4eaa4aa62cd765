/*
 * Receives the Dataset a DatasetListDialog user confirms with OK.
 */
package db2_390;

public interface DatasetListListener
{
	void objectFound(Dataset object);
}
