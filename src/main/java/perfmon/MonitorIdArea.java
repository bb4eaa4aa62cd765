/*
 * Shows a monitor picker: a combo box of monitor names, a read-only status field and a read-only
 * description field, laid out as two label rows beside two field rows. fillListOfMonitorNames gets
 * the monitor list from the controller that PerfMonObserver holds for the container's PMObject. It
 * selects the container's current profile, adding that profile as an extra last entry if it is not
 * in the list, and then refreshes status and description. When the user picks an entry,
 * itemStateChanged maps it back to a ProfileIdentifier and asks the container to switch. The panel
 * stops listening to the combo box while code changes its items or selection, so only user picks
 * reach setCurrentProfile.
 */
package perfmon;

import com.ibm.db2.tools.common.CommonPanel;
import com.ibm.db2.tools.common.CommonTrace;

import common.ComboBox;
import common.HotKeyFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import navigator.NavTrace;

/**
 * Title:        MonitorIdArea contains a list of the current monitors
 */

  public class MonitorIdArea extends CommonPanel implements ItemListener
  {
    private PMContainer pmContainer;
    private JLabel monitorNameLabel = new JLabel( MonStringPool.get( 530 ) );
    private JLabel monitorStatusLabel = new JLabel( MonStringPool.get( 531 ) + "  " );
    private JLabel monitorDescLabel = new JLabel( MonStringPool.get( 532 ) );
    private ComboBox monitorNameCB = new ComboBox( true );
    private JTextField monitorStatus = new JTextField();
    private static final int SIZEOFSTATUS = 10;
    private JTextField monitorDesc = new JTextField( SIZEOFSTATUS );
    private Vector listOfProfiles;
    /**
     * Set to the current profile when fillListOfMonitorNames does not find its name in
     * listOfProfiles; its name is then the combo box's last entry.
     */
    ProfileIdentifier monitorNotInList;

    public MonitorIdArea( PMContainer pmContainer )
    {
      super( null, null );
      this.pmContainer = pmContainer;
      makeLayout();
      // Filling registers this panel as the combo box listener at its end, so selection events are
      // handled only after construction.
      fillListOfMonitorNames();
    }

    // Method to handle user picking different monitor name
    public void itemStateChanged( ItemEvent e )
    {
      CommonTrace trace = new NavTrace( this, "itemStateChanged" );

      // Only SELECTED events are handled, so the DESELECTED event for the old entry does not
      // trigger a second profile switch.
      if( e.getSource() == monitorNameCB && e.getStateChange() == ItemEvent.SELECTED )
      {
        ProfileIdentifier newProfileId = null;
        // An index equal to the list size means the extra last entry. With 3 profiles, indices 0
        // to 2 come from listOfProfiles and index 3 maps to monitorNotInList.
        if( monitorNameCB.getSelectedIndex() != listOfProfiles.size() )
          newProfileId = ( ProfileIdentifier )
          listOfProfiles.elementAt( monitorNameCB.getSelectedIndex() );
        else
          newProfileId = monitorNotInList;
        // Compares object references, so setCurrentProfile runs only when a different identifier
        // object is picked.
        if( pmContainer.getCurrentProfileId() == newProfileId )
          ;
        else
          pmContainer.setCurrentProfile( newProfileId );
      }
      trace.x();
    }

   private void makeLayout()
    {
       setBorder( new EmptyBorder( 5, 10, 10, 5 ) );
       setLayout( new BorderLayout( 5, 5 ) );
       // Both columns use a two-row grid. The name label lines up with the combo and status row,
       // and the description label lines up with the description field.
       add( "West", makeWestPanel( getPanel() ) );
       add( "Center", makeCenterPanel( getPanel() ) );
    }

    private Container makeWestPanel( Container parent )
    {
       parent.setLayout( new GridLayout( 2, 1, 5, 5 ) );
       parent.add( monitorNameLabel );
       parent.add( monitorDescLabel );
       return parent;
    }

    private Container makeCenterPanel( Container parent )
    {
       parent.setLayout( new GridLayout( 2, 1, 5, 5 ) );
       parent.add( makeWestTopPanel( getPanel() ) );
       parent.add( monitorDesc );
       monitorDesc.setEditable( false );

       monitorDesc.setBackground( Color.lightGray );
       return parent;
    }

    private Container makeWestTopPanel( Container parent )
    {
        parent.setLayout( new BorderLayout( 5, 5 ) );

          parent.add( "Center", monitorNameCB );
          parent.add( "East", makeMonitorStatusPanel( getPanel() ) );
          monitorNameCB.setPreferredSize( new Dimension( 280, 10 ) );
        return parent;
    }

    private Container makeMonitorStatusPanel( Container parent )
    {
      parent.setLayout( new FlowLayout( FlowLayout.LEFT, 0, 0 ) );
      parent.add( monitorStatusLabel );
      parent.add( monitorStatus );
      monitorStatus.setEditable( false );
      // Ten columns set the status field's width no matter what text it holds later.
      monitorStatus.setText( "         " );
      monitorStatus.setColumns( SIZEOFSTATUS );
      monitorStatus.setBackground( Color.lightGray );
        return parent;
    }

    public void fillListOfMonitorNames()
    {
      CommonTrace trace = new NavTrace( this, "fillListOfMonitorNames" );
      PMObject pmObject = pmContainer.getPMObject();
      ProfileIdentifier this_ProfileIdentifier = pmContainer.getCurrentProfileId();
      MonitorController controller = PerfMonObserver.getPerfMonObserver().getMonitorController( pmObject );
      // The listener is removed so that clearing, adding and selecting items here cannot call
      // setCurrentProfile. It is added back at the end even when the controller is null or an
      // exception is caught.
      monitorNameCB.removeItemListener( this );
      if( monitorNameCB.getItemCount() != 0 )
        monitorNameCB.removeAllItems();

     if( controller != null )
     {
        try
        {
          listOfProfiles = controller.getListOfMonitors( pmObject.getClasslevel(), false );
          trace.write( "listOfProfiles.size() = " + listOfProfiles.size() );

        Enumeration e = listOfProfiles.elements();
        boolean foundCurrentId = false;
        while( e.hasMoreElements() )
          {
          ProfileIdentifier getprofile = (ProfileIdentifier)e.nextElement();
          monitorNameCB.addItem( getprofile.getName() );
          // Matches by name, not by reference. If several profiles share the current name, the
          // last one becomes selected.
          if( getprofile.getName().compareTo( this_ProfileIdentifier.getName() ) == 0 )
          {
              // if current profile id is in the list
              monitorNameCB.setSelectedItem( getprofile.getName() );
              foundCurrentId = true;
          }
          }

        // For example, if the current profile has been removed from the list, it is still shown,
        // as the last entry.
        if( !foundCurrentId )
        {
            // if current profile id is NOT in list, put on bottom
          monitorNotInList = this_ProfileIdentifier;
          monitorNameCB.addItem( this_ProfileIdentifier.getName() );
          monitorNameCB.setSelectedItem( this_ProfileIdentifier.getName() );
        }
          // Status and description always come from the container's current profile, whichever
          // list entry matched it.
          updateMonitorDependentFields( this_ProfileIdentifier );
      }
      catch( Exception pme )
      {
          trace.write( "PerfMonException " + pme );
          PerfMonObserver.getPerfMonObserver();
          // Assumes the caught exception is a PerfMonException and the container a HotKeyFrame, as
          // the message display takes those types.
          PerfMonObserver.displayMessage( (PerfMonException)pme, (HotKeyFrame) pmContainer );
      }
      }
      monitorNameCB.addItemListener( this );
      trace.x();
    }

    public void updateMonitorDependentFields( ProfileIdentifier ProfileIdentifier )
    {
        updateStatus( ProfileIdentifier );
        updateDesc( ProfileIdentifier );
    }

    public void updateStatus( ProfileIdentifier ProfileIdentifier )
    {
      Vector statuslist = ProfileIdentifier.getStatuslist();
      String statustext = new String( "" );
        Enumeration e = statuslist.elements();
        while( e.hasMoreElements() )
        {
          // Joins the text for each status code with ", ". Codes [a, b] give "textA, textB", and
          // an empty status list leaves the field empty.
          statustext = new String( statustext + ProfileIdentifier.getStatusText( ( ( Integer ) e.nextElement() ).intValue() ) );
          if( e.hasMoreElements() )
          {
            statustext = new String( statustext + ", " );

          }
        }
        monitorStatus.setText( statustext );
    }

    public void updateStatusPause()
    {
        // Replaces any status list text with one fixed pool string until updateStatus runs again.
        monitorStatus.setText( MonStringPool.get( 594 ) );
    }

    public void setMonitorName( ProfileIdentifier ProfileIdentifier )
    {
      // Detached so that selecting the entry from code does not make itemStateChanged switch the
      // profile.
      monitorNameCB.removeItemListener( this );
      monitorNameCB.setSelectedItem( ProfileIdentifier.getName() );
      monitorNameCB.addItemListener( this );
    }

    public void updateDesc( ProfileIdentifier ProfileIdentifier )
    {
      monitorDesc.setText( ProfileIdentifier.getDescription() );
      // Moves the caret to the start so that a description longer than the field shows its
      // beginning.
      monitorDesc.setCaretPosition( 0 ); // want user to see first portion of description
      monitorDesc.repaint();
    }

 public synchronized void finalize()
  {
   CommonTrace trace = new NavTrace ( this, "finalize()");
   // cleanUp checks for a null combo box, so it still works once the fields below are cleared.
   cleanUp();
   pmContainer = null;
   monitorNameLabel = null;
   monitorStatusLabel = null;
   monitorDescLabel = null;
   monitorNameCB = null;
   monitorStatus = null;
   monitorDesc = null;
   listOfProfiles = null;
   monitorNotInList = null;


   trace.x();
  }

   /**
   * Removes this panel as item listener of the monitor name combo box.
   */
  public void cleanUp()
  {
    CommonTrace trace = new NavTrace (this, "cleanUp()");
    if (monitorNameCB != null)
    {
      monitorNameCB.removeItemListener(this);
    }
trace.x();
  }

} // End class MonitorIdArea
