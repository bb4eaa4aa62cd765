/*
 * Holds one table cell as an AWT panel with a centred label showing its value, and keeps the
 * cell's name beside it. The background is shaded by the parity of the column index.
 */
package concept2;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Label;
import java.awt.Panel;

public class C2Cell extends Panel {

    // types of named cells
    public static final int kCELL_DATA = 0;
    public static final int kCELL_HDR = 1;

    // colors
    public static final int kEVENCOLUMN = 0;
    public static final int kODDCOLUMN = 1;
    public static final Color kEVENBKCOL = new Color(230,230,230);
    public static final Color kODDBKCOL = new Color(243,243,243);

	protected int m_cellType;
	protected String m_name;
	protected String m_value;
	protected Label m_label;
	protected int m_colOrdinal;

	public String getName() {
		return m_name; 
	}

	public String getValue() {
		return m_value;
	}

	public int getCellType() {
		return m_cellType;
	}

	C2Cell(String name, String value, int col) {
		super();

		// Even indices take the darker shade and odd ones the lighter; e.g. col 3 gives ordinal 1
		// and kODDBKCOL. A negative odd index gives -1 here, so it also falls to the odd branch.
		if (col % 2 == 0) {
			m_colOrdinal = 0;
			super.setBackground(kEVENBKCOL);
		}
		else {
			m_colOrdinal = 1;
			super.setBackground(kODDBKCOL);
		}
		super.setForeground(Color.black);
		// Data by default; C2ColumnHeader overwrites this after calling this constructor.
		m_cellType = kCELL_DATA;
		
		m_name = name;
		m_value = value;
		super.setLayout(new BorderLayout());
		m_label = new Label(m_value); 
		super.add(m_label, BorderLayout.CENTER);
	}

	/**
	 * Updates the stored value and the label together, so getValue and the display stay in step.
	 */
	public void setValue(String val) {
		m_value = val;
		m_label.setText(m_value);
		return;
	}

} // C2Cell
