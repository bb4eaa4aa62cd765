package zallatec;

import com.ibm.db2.tools.common.SloshBucketPanel;

import common.CommonContainer;
import common.GenericObjectVector;
import common.PanelChangeListener;
import common.SloshBucketTable;

import elmeria.VWRC;

import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 *  This is the General Page for the user group properties.
 *  Create new or Edit properties of a user group.
 */
public class UserGroupGeneralPage extends JPanel
  implements PanelChangeListener, DVWStringPoolValues
{
    // the user group object
    private UserGroup model;
    // reference to name, description and notes panel
    private NameDescNotesPanel myNameDescNotesPanel;
    /**
     * The left table holds functions not in the group and the right table holds the group's
     * functions.
     */
    private SloshBucketPanel sloshBucketPanel;
    private boolean isNew;
    private UserGroupPropertiesView parentDialog;


    /**
     *   Constructor
     *     @param obj    the user group
     *     @param isNew  true = create a new object,
     *                   false = edit an existing object
     *     @param parent the owning properties dialog
     */
    public UserGroupGeneralPage(UserGroup obj, boolean isNew,
                                UserGroupPropertiesView parent)
    {
        model = obj;
        this.isNew = isNew;
        this.parentDialog = parent;

        int hgap = 5;
        int vgap = 10;
        setBorder(new javax.swing.border.EmptyBorder(0, 0, 0, 0));
        this.setLayout( new java.awt.BorderLayout(hgap, vgap) );

        myNameDescNotesPanel = new NameDescNotesPanel();
        myNameDescNotesPanel.setBorder(new javax.swing.border.EmptyBorder(10, 0, 5, 5) );

        // Must exist before initValues, which fills both of its tables.
        sloshBucketPanel = createSloshBucketPanel();

        this.add( myNameDescNotesPanel, java.awt.BorderLayout.NORTH );
        this.add( sloshBucketPanel, java.awt.BorderLayout.CENTER );

        initValues();

        // Added after initValues, so setting the initial field values is not reported to the
        // dialog as a user edit.
        myNameDescNotesPanel.addPanelChangeListener(this);
    }


    /**
     *  Private method to create the SloshBucketPanel
     *  @return The SloshBucketPanel object
     */
    private SloshBucketPanel createSloshBucketPanel()
    {
        String leftLabel = DVWStringPool.get(709);
        String rightLabel = DVWStringPool.get(710);

        // Created only for its detail columns. Both tables use the same columns, so rows can move
        // between them unchanged.
        UserGroupFunction formalPriv = new UserGroupFunction();

        GenericObjectVector leftList = new GenericObjectVector(leftLabel);
        GenericObjectVector rightList = new GenericObjectVector(rightLabel);

        SloshBucketTable leftTable =
            new SloshBucketTable(leftList, formalPriv.getDetailColumns(), leftLabel, false);
        SloshBucketTable rightTable =
            new SloshBucketTable(rightList, formalPriv.getDetailColumns(), rightLabel, false);

        return new SloshBucketPanel(leftTable, rightTable);
    }


    /**
     *  Fills in the text boxes.  If isNew, default data is put into fields
     *     else, current data is plugged into the fields.
     */
    private void initValues()
    {
        Vector leftSide;
        Vector rightSide;

        if ( isNew )
        {
            new VWRC();
            String defaultName = UserGroup.getDefaultName();

            myNameDescNotesPanel.setName(defaultName);
            myNameDescNotesPanel.setAdmin(model.getWarehouse().getUserName());
            myNameDescNotesPanel.setDescription("");
            myNameDescNotesPanel.setNotes("");

            // New group: every function starts as available and none as selected.
            leftSide = UserGroupFunction.GetAllFunctionsExcept(null, model.getWarehouse());
            rightSide = new Vector();
        }
        else //not new
        {
            myNameDescNotesPanel.setName( model.getName() );
            myNameDescNotesPanel.setAdmin( model.getContact() );
            myNameDescNotesPanel.setDescription( model.getDescription() );
            myNameDescNotesPanel.setNotes( model.getNotes() );

            // Privileges must be loaded before getPrivileges is read. The left list excludes the
            // right list by dir id, so no function appears on both sides.
            model.retrievePrivileges(); //load privileges
            rightSide = model.getPrivileges();
            leftSide = UserGroupFunction.GetAllFunctionsExcept(rightSide, model.getWarehouse());

        }

        for (int i=0; i<leftSide.size(); i++)
        {
            System.out.println("avail("+i+")="+
                ((UserGroupFunction)leftSide.elementAt(i)).getName());
        }

        ( (SloshBucketTable)sloshBucketPanel.getLeftPanel() ).addItems(leftSide, true);
        ( (SloshBucketTable)sloshBucketPanel.getRightPanel(0) ).addItems(rightSide, true);

        //size both slosh bucket panels
        ((SloshBucketTable)sloshBucketPanel.getLeftPanel()).setPreferredSize
                (new java.awt.Dimension(250,200));
        ((SloshBucketTable)sloshBucketPanel.getRightPanel(0)).setPreferredSize
                (new java.awt.Dimension(250,200));
        ((CommonContainer)((SloshBucketTable)sloshBucketPanel.getLeftPanel()).getContainer())
                .setRequired(false);
    }


    /**
     *  Get the name entered by the user.
     *   @return Name specified by the user.
     */
    public String getName()
    {
        return myNameDescNotesPanel.getName();
    }

    /**
     *  Get the description entered by the user.
     *   @return Description
     */
    public String getDescription()
    {
        return myNameDescNotesPanel.getDescription();
    }

    /**
     *  Get the notes entered by the user.
     *   @return Notes
     */
    public String getNotes()
    {
        return myNameDescNotesPanel.getNotes();
    }


    public JTextField getFocusField() {
        return myNameDescNotesPanel.getFocusField();
    }


    public void setDefaultFocus() {
        myNameDescNotesPanel.setDefaultFocus();
    }

    public Vector getAvail()
    {
        return ( (SloshBucketTable)sloshBucketPanel.getLeftPanel()).getAllItems();
    }


    public Vector getSelected()
    {
        Vector result =  ( (SloshBucketTable)sloshBucketPanel.getRightPanel(0) ).getAllItems();
        return result;
    }


    /**
     *  Checks whether any of the required information has been left
     *       blank (not entered).
     *   @return true if the name is empty
     */
    public boolean missingInfo()
    {
        // Only the name is required. The length is checked untrimmed, and apply stores the name
        // trimmed.
        if ( myNameDescNotesPanel.getName().length() == 0 )
        {
            return true;
        }

        return false;
    }


    /**
     *   Sets the required information in the user group
     *        from the user entered fields.
     *   @return   always true
     *
     */
    public boolean apply()
    {
        // The full right-hand list becomes the group's privileges for both new and existing
        // groups.
        model.setName( myNameDescNotesPanel.getName().trim() );
        model.setContact( myNameDescNotesPanel.getAdmin().trim() );
        model.setDescription( myNameDescNotesPanel.getDescription().trim() );
        model.setNotes( myNameDescNotesPanel.getNotes().trim() );
        model.setPrivileges(this.getSelected());

        if (!isNew)
        {
            // Removed items record moves since loading. A row that left one table entered the
            // other.
            Vector removedFromLeft  = ( (SloshBucketTable)sloshBucketPanel.getLeftPanel()).getRemovedItems();
            Vector removedFromRight = ( (SloshBucketTable)sloshBucketPanel.getRightPanel(0) ).getRemovedItems();
            Vector addToUserGroup = new Vector();
            Vector removeFromUserGroup = new Vector();

            //RIGHT == privileges of the group
            //LEFT  == privileges not in the group
            //  removedLeft: removed from the leftSide == privileges added to the GROUP
            //  removedRight: removed from the rightSide == privileges removed from the GROUP
            PageOf2SloshBucketTables.findChangesToRightSloshBucket(removedFromLeft,
                                removedFromRight, addToUserGroup, removeFromUserGroup );
            // The change lists are built only when editing, because a new group has no stored
            // privileges to compare against.
            model.prepareForUpdatePrivs(addToUserGroup, removeFromUserGroup);
        }
        return true;
    }


    /**
     *   Updates the OK button status of the parent dialog.
     */
    public void panelChanged()
    {
        // Any edit in the name, description or notes panel re-checks the OK button.
        parentDialog.setOKbuttonStatus();
    }
}
