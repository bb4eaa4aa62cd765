/*
 * Holds one mapping between an input column and an output column, with a sequence number and a map
 * type. createDDDMap builds a DDDMap of the stored type and keeps it for getDDDMap, which returns
 * null until createDDDMap is called. createDDDMap itself returns null.
 */
package zallatec;

import elmeria.VWRC;

import eltevo.DDDMap;

public class Map
{

	private int mapType;
	private DDDMap ddd_map;
	private Column inputColumn;
	private Column outputColumn;
	private int seqno;
	
	public Map(int sMapType)
	{
		mapType = sMapType;
	}
	
	public void setSeqNo(int seq)
	{
		seqno = seq;
	}
	
	public void setInputColumn(Column input)
	{
		inputColumn = input;
	}
	
	public void setOutputColumn(Column output)
	{
		outputColumn = output;
	}

	public int getSeqNo()
	{
		return seqno;
	}
	
	public Column getInputColumn()
	{
		return inputColumn;
	}

	public Column getOutputColumn()
	{
		return outputColumn;
	}
	
	public VWRC createDDDMap()
	{
		ddd_map = new DDDMap();
		ddd_map.setTypeOfMap(mapType);
		return null;
	}
	
	public DDDMap getDDDMap()
	{
		return ddd_map;
	}
}
