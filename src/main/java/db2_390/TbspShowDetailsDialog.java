/*
 * Shows the advise-part rows of a Tablespace or Index in a sortable table. When there are rows,
 * the first row supplies the columns for the object's scope. When there are none, the columns come
 * from AdvisePartObject, and a column map is picked from the scope and whether the object counts
 * as partitioned. The two cases store column layouts under different profile keys. The Close
 * button is the default, and button events go to the superclass handler.
 */
package db2_390;

import common.CMDef;
import common.ContainerColumn;
import common.ObjectDataContainer;
import common.ObjectDataContainerPopupAdapter;
import common.ObjectDataInterface;
import common.ObjectDataSortableContainerModel;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class TbspShowDetailsDialog extends CommonDialog390
    implements ActionListener {

  public TbspShowDetailsDialog(JFrame theFrame, String title, Object navObj) {
    super(theFrame, title, false, 24L);

    Tablespace tbsp  = null;
    Index      index = null;

    boolean isPartition;

    Vector apRows;
    Object sapScope;

    if (navObj instanceof Tablespace) {
      tbsp = (Tablespace) navObj;
      apRows = tbsp.getAdvisePart();
      sapScope = tbsp.getSAPScope();
    }

    else {                 // else Index
      // Any object that is not a Tablespace is treated as an Index.
      index  = (Index) navObj;
      apRows = index.getAdvisePart();
      sapScope = index.getSAPScope();
    }

    Container v = new JPanel();
    ((JPanel) v).setLayout( new BorderLayout() );

    ObjectDataContainer objContainer = new ObjectDataContainer ();

    v.add( CMDef.giveTableWhiteBackground ( new JScrollPane( objContainer ), objContainer ), "Center" );

    // add right-click listener
    objContainer.addMouseListener( new ObjectDataContainerPopupAdapter( this ) );

    ObjectDataSortableContainerModel objModel;

    // With no rows there is no object to supply columns, so the static AdvisePartObject columns
    // are used.
    if (apRows.size() == 0) {
        ContainerColumn columns [] = AdvisePartObject.getColumns ( );
        objModel = new ObjectDataSortableContainerModel ( apRows,  columns );

        // column map depends on whether the object is partitioned
        if ( navObj instanceof Tablespace)
        {
            // A tablespace counts as partitioned when its partition count is above zero; the count
            // selects the column map below.
            isPartition = (tbsp.getPartitions() > 0);
        }
        else
        {
            // hard code to true for Index
            isPartition = true;
        }

        // The map is chosen from the scope and the partitioned flag.
        objModel.setColumnMap( AdvisePartObject.getColumnMap( sapScope, isPartition) ) ;

        // set profile key
        objContainer.setProfileKey("d390TbspShowDetailsDialog1");
    }
    else {
        // The first row's columns for this scope serve for the whole list, and the scope is also
        // stored on the model.
        ObjectDataInterface apObj = (ObjectDataInterface)apRows.elementAt(0);
        objModel = new ObjectDataSortableContainerModel( apRows, apObj.getColumns( sapScope ) );
        objModel.setScope( sapScope );

        // set profile key
        objContainer.setProfileKey("d390TbspShowDetailsDialog2");
    }

    objContainer.setModel( objModel );

    this.invalidate();

    this.setClient( v );
    // Close becomes the default button, and this dialog listens to the button events.
    this.setDefaultButton( this.getButton( "Close" ) );
    this.addButtonsActionListener( this );
    this.pack();
  } // end of constructor

  public void actionPerformed( ActionEvent e ) {
    // Button handling is left to the superclass.
    super.actionPerformed( e );

  }

}
