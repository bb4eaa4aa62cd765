/*
 * Navigator action that opens the load dialog for the chosen object, with a title built from its
 * kind and its trimmed name, wrapped in a trace entry.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonTrace;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;
import navigator.NavTrace;

public class TbspLoad extends NavAction implements D390StringPoolValues
{
  TbspLoad(String s )
  {
    super(s);
  }

  public void actionPerformed(ActionEvent e, NavObject o, NavObject[] a, JFrame frame)
  {
    CommonTrace trc = new NavTrace(this,"actionPerformed");

    String strTitle;

    // A tablespace gets one pooled title label; any other object gets the other.
    if ( o instanceof Tablespace)
      strTitle = D390StringPool.get( 963 );
    else
      strTitle = D390StringPool.get( 962 );

    strTitle = strTitle + D390StringPool.get(14) + o.getName().trim();

    // The dialog is constructed and no reference is kept here.
    new TbspLoadDialog( this, frame, o, strTitle );
    trc.x();
  }

}
