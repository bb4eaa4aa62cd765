/*
 * Name-entry panel for a column reference, with three locate fields. Field 0 takes the creator and
 * is backed by a user-name list. Field 1 takes the table and is backed by a table-name list. Any
 * higher field falls back to a table-name list and writes a trace message. When a table is picked
 * in field 1, its authid is copied into field 0, so the creator always matches the chosen table.
 * Only field 0 has a catalog column; the lookup returns null for the others.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import java.awt.Component;

import javax.swing.JFrame;

import navigator.LocateInterface;
import navigator.LocateListTextField;
import navigator.NavCatalogColumn;
import navigator.NavTrace;

public class ColumnNamePanel extends ObjectNamePanel390
{
    public ColumnNamePanel(Subsystem subsystem, Component accessible, JFrame parent)
    {
        // Without explicit arguments, objectType defaults to 1 and nameType defaults to 0. The
        // JFrame and CommonDialog constructor chains use the same defaults.
        this(subsystem, accessible, parent, 1, 0);
    }

    public ColumnNamePanel(Subsystem subsystem, Component accessible, JFrame parent, int objectType)
    {
        this(subsystem, accessible, parent, objectType, 0);
    }

    public ColumnNamePanel(Subsystem subsystem, Component accessible, JFrame parent, int objectType, int nameType)
    {
        super(subsystem, accessible, parent, objectType, nameType);
    }

    public ColumnNamePanel(Subsystem subsystem, Component accessible, CommonDialog parent)
    {
        this(subsystem, accessible, parent, 1, 0);
    }

    public ColumnNamePanel(Subsystem subsystem, Component accessible, CommonDialog parent, int objectType)
    {
        this(subsystem, accessible, parent, objectType, 0);
    }

    public ColumnNamePanel(Subsystem subsystem, Component accessible, CommonDialog parent, int objectType, int nameType)
    {
        super(subsystem, accessible, parent, objectType, nameType);
    }

    protected int getFieldCount()
    {
        return 3;
    }

    protected int getMyObjectType()
    {
        return 16;
    }

    protected NavCatalogColumn getCatalogColumnFor(int index)
    {
        NavCatalogColumn col = null;
        // Only index 0 is tied to the CREATOR catalog column. The method returns null for indexes
        // 1 and 2.
        if(index == 0)
            col = new NavCatalogColumn("Creator", String.class, "CREATOR", true);
        return col;
    }

    protected LocateListTextField createLocateListTextField(int index)
    {
        CommonTrace traceLog = new NavTrace(this, "LocateListTextField");
        LocateListTextField390 ltf;
        // The fields are created with a null parent frame and share this panel's subsystem.
        if(index == 0)
            ltf = new UserNameLTF(subsystem, (JFrame)null);
        else if(index == 1)
            ltf = new TableNameLTF(subsystem, (JFrame)null);
        else
        {
            // Index 2 and any larger index reuse a table-name field, since no column list exists.
            traceLog.write("Listing columns not supported yet");
            ltf = new TableNameLTF(subsystem, (JFrame)null);
        }
        return ltf;
    }

    protected void objectReturned(int index, LocateInterface obj)
    {
        // Only a selection from the table field (index 1) is handled, and its object is cast to
        // Table. Selections from the other fields are ignored.
        if(index == 1)
        {
            Table table = (Table)obj;
            ltfs[0].setText(table.getAuthid());
        }
    }
}
