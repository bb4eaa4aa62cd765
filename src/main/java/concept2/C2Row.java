package concept2;

import java.util.Enumeration;
import java.util.Vector;

public class C2Row {

	protected Vector m_cells = new Vector();
	protected boolean m_header;
	/**
	 * The row never reads this itself; callers use it to link a row to the object it shows.
	 */
	protected Object m_baseObject;

	public Enumeration getCells() {
		return m_cells.elements();
	}

	public boolean isHeader() {
		return m_header;
	}

	public int size() {
		return m_cells.size();
	}

	public void setBaseObject(Object obj) {
		m_baseObject = obj;
	}

	public Object getBaseObject() {
		return m_baseObject;
	}

	C2Row(boolean isHeader) {
		m_header = isHeader;
	}

	public void addCell(C2Cell cell) {
		m_cells.addElement(cell);
	}

	public void insertCellAt(C2Cell cell, int at) {
            // Setting at to size() appends. A negative index or one greater than size() throws
            // ArrayIndexOutOfBoundsException.
            m_cells.insertElementAt(cell, at); 
	}
	
	public void removeCell(C2Cell cell) {
		// Removes only the first cell equal to the argument and does nothing if none matches. The
		// capacity is then shrunk to fit.
		m_cells.removeElement(cell);
		m_cells.trimToSize();
	}

	public void clearRow() {
		m_cells.removeAllElements();
		m_cells.trimToSize();
	}
}
