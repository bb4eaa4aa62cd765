package db2_390;
import javax.swing.JFrame; import navigator.NavObject; import com.ibm.db2.tools.common.CommonDialog; import java.util.Vector;
public class IndexCreateDialog extends CommonDialog390 implements TbspMgtPanelInterface {
  public IndexCreateDialog(JFrame f, NavObject o, String t, boolean c, boolean a) { super((JFrame)null, "", false, 14L); }
}
