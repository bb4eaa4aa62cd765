/*
 * A callback that a ValueRequiredRenderer asks, for each cell, whether a value is still missing,
 * given the table, value, row and column.
 */
package common;

import javax.swing.JTable;

/**
 * Tells a ValueRequiredRenderer whether a cell still lacks a value the user must enter, so the
 * renderer can mark it.
 */
public interface ValueRequiredListener
{
  public boolean isValueRequired(JTable table, Object value, int row, int column);
}
