/*
 * Sorts a model by column and maps displayed rows to underlying rows.
 */
package common;

public interface SortableContainerModelInterface {

  void sortByColumn( int destColumn, int sortDirection );

  int getVirtualRowIndex( int trueRowIndex );
  
  int getTrueRowIndex( int row );

}
