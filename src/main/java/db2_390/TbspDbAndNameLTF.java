/*
 * A locate text field that lets the user pick a tablespace and shows the choice as the database
 * name and tablespace name joined by a dot, limited to 17 characters.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonDialog;

import javax.swing.JFrame;

import navigator.LocateInterface;

public class TbspDbAndNameLTF extends LocateListTextField390
{
  final static String strDefaultTitle = D390StringPool.get(719);

  public TbspDbAndNameLTF(Subsystem parent_it,JFrame frame_it)
  {
    super(parent_it,frame_it,strDefaultTitle);
    // Both constructors set the same 17-column width and 17-character limit, so a change here must
    // be made in both.
    setColumns(17);
    setMaxLength(17);
  }

  public TbspDbAndNameLTF(Subsystem parent_it,CommonDialog dlg_it)
  {
    super(parent_it,dlg_it,strDefaultTitle); 
    setColumns(17);
    setMaxLength(17);       
  }    

  protected LocateInterface390 getLocateObject()
  {
    // The empty name gives a tablespace prototype for the subsystem, used as the locate object.
    return new Tablespace(subsystem,"");
  }

  protected String convertObjectReturnedToString(LocateInterface li_it)
  {
    Tablespace ts_lt = (Tablespace)li_it;
    // A tablespace with database DB1 and name TS1 becomes "DB1.TS1".
    StringBuffer s_lt = new StringBuffer(String.valueOf(ts_lt.getDbname())).append(".").append(ts_lt.getName());

    return s_lt.toString();
  }

}
