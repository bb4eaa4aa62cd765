package db2_390;
import javax.swing.JFrame; import navigator.NavObject; import com.ibm.db2.tools.common.CommonDialog; import java.util.Vector;
public class CreateTableDialog extends CommonDialog390  {
  public CreateTableDialog(JFrame f, Table t) { super((JFrame)null, "", false, 14L); }
  public CreateTableDialog(JFrame f, ObjectCollection_390 o) { super((JFrame)null, "", false, 14L); }
}
