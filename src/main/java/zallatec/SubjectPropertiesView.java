package zallatec;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import common.CommonTabbedPane;
import common.DefaultCTListener;

import elmeria.VWRC;

import eltevo.DDDCommandThread;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * View to allow the editing of the properties of a subject.
 * All attributes for a subject are editable.
 */
public class SubjectPropertiesView
    extends CommonDialog
    implements ActionListener, DVWStringPoolValues
{
    /**
    * UI for subject properties that are flagged as 'general' in the property list.
    * This consists of name, contact, description, and notes.
    */
    static class GeneralPage extends JPanel implements DocumentListener
    {
        private SubjectPropertiesView subjectView;
        private NameDescNotesPanel general;

        /**
        * Constructor to create the general page with the data for the subject.
        */
        public GeneralPage(SubjectPropertiesView newSubjectView, boolean useDefaults)
        {
            subjectView = newSubjectView;
            subjectView = newSubjectView;
            // The page is filled from one of two sources: the view's defaults for a new subject,
            // or the stored subject when editing.
            general = new NameDescNotesPanel();

            // The page is either filled from defaults or from the actual subject
            if (useDefaults)
            {
                // A new subject shows the generated default name, and the warehouse user as its
                // contact. Description and notes stay as the panel starts them.
                CommonTrace.write(newSubjectView.cTrace
                  ,  "load general page with default name "
                    + newSubjectView.NewName);
                general.setName(newSubjectView.NewName);
                general.setAdmin(newSubjectView.warehouse.getUserName());
            }
            else
            {
                // The constructor has already called refreshDetails on this subject, so these are
                // the current stored values.
                CommonTrace.write(newSubjectView.cTrace
                  ,  "load general page with existing values for "
                    + newSubjectView.subject.getName()
                    + " - " + newSubjectView.subject.dirID.toString());
                general.setName(newSubjectView.subject.getName());
                general.setAdmin(newSubjectView.subject.getContact());
                general.setDescription(newSubjectView.subject.getDescription());
                general.setNotes(newSubjectView.subject.getNotes());
            }
            
            setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
            setBorder(new EmptyBorder(10, 10, 20, 10));  // top,left,bottom,right
            add(general);
        }

        /**
        * Simple getters for each attribute.
        * Returns: the considered attribute.
        */
        public String              getName()
                                        { return general.getName(); }

        public String              getContact()
                                        { return general.getAdmin(); }

        public String              getDescription()
                                        { return general.getDescription(); }

        public String              getNotes()
                                        { return general.getNotes(); }

        public JTextField             getFocusField()
                                        { return general.getFocusField(); }

        public void                setDefaultFocus()
                                        { general.setDefaultFocus(); }
        /**
        * Unused DocumentListener.
        */
        public void changedUpdate(DocumentEvent e)
        {
        }
        
        /**
        * Method invoked when some text is added to 'name'.
        */
        public void insertUpdate(DocumentEvent event)
        {
            // Every edit re-evaluates whether the OK button may be enabled.
            subjectView.changedField();
        }
        /**
        * Method invoked when some text is removed from 'name'.
        */
        public void removeUpdate(DocumentEvent event)
        {
            subjectView.changedField();
        }

        /**
        * Check that all mandatory fields are filled.
        * Returns: true if mandatory information is missing.
        */
        public boolean missingInfo()
        {
            return general.missingInfo();
        }   
    } // GeneralPage

/**
 * All data fields for the View are defined here.
 */
  /** the notebook that contains the property pages. */
  private CommonTabbedPane notebook = new CommonTabbedPane();
  /** true if subject window is used to define a new subject */
  boolean                       isNewSubject;
  /** handle to the subject object that is being defined or changed. */
  Subject                       subject;

  /** the notebook page that provides the editing of general property values. */
  private GeneralPage        general;

  /** collection the new subject is added to after create. */
  ObjectCollection_VW                    subjectCollection;

  /** return code to be checked by caller.*/
  VWRC rc = new VWRC();

  /** default name of a new subject. */
  private String NewName;

  /** warehouse being used*/
  private Warehouse                        warehouse;

  /** Vector of ActionListeners to be invoked on OK. */
  Vector okListeners = new Vector();

 /** trace for this subject view*/
  private CommonTrace                  cTrace;

  public static final String alterProgressMsgText = DVWStringPool.get(201);
  public static final String alterProgressTitleText = DVWStringPool.get(202);

public SubjectPropertiesView(JFrame parent, Subject subject, ObjectCollection_VW vec )
{
  // The title starts empty. It is set below once it is known whether the subject is new or
  // existing.
  super(parent, "", false, 14L);

  // there is a null subject only if a new one has to be created.
  if (subject == null)
    isNewSubject = true;
  else
    isNewSubject = false;

  cTrace  = new CommonTrace(this, "Subject Dialog");

  // defines the title to be on the window frame and member functions
  if (!isNewSubject)
  {
    this.subject = subject;
    warehouse = this.subject.getWarehouse();
    this.subject.refreshDetails(); // make sure that list has current data
  
    CommonTrace.write(cTrace,  "Editing subject properties - " + this.subject.getName());
  
    String subTitle = this.subject.getName();
    String title = DVWStringPool.get(887) + subTitle;
    setTitle(title);
  }  
  else
  {
    // we have a new subject. Create empty Subject Object. 
    subjectCollection = vec;
    // A new subject takes its warehouse from the collection it will be added to, so vec must not
    // be null when subject is null.
    warehouse = subjectCollection.getWarehouse();
    this.subject = new Subject(warehouse, "");
    // The default name is kept in NewName as well, so GeneralPage can show it without reading the
    // subject.
    NewName = Subject.getDefaultName();
    this.subject.setName(NewName);
    CommonTrace.write(cTrace,  "Defining new subject - " + NewName);
    setTitle(DVWStringPool.get(142));
  }

  setBackground(Color.lightGray);

  // create the 'general' pages from the defaults or the actual data
  general = new GeneralPage(this, isNewSubject);

  // present the values in a notebook
  notebook.addTab(DVWStringPool.get(141), general);
  notebook.setSelectedIndex(0);

  Container panel1 = new JPanel();
  panel1.setLayout(new BorderLayout());
  // For a new subject the info line already reflects the default name set above.
  setInfoLineText(this.subject.getNameForInfoArea());
  panel1.add("Center", notebook);

  setClient(panel1);

  // check if OK button has to be enabled for the actual data
  setDefaultButton(2L);
  addButtonsActionListener(this);
  getButton("OK").setEnabled(!missingInfo());

  this.pack();

  general.setDefaultFocus();
}
/**
 * Invoked when one of the action buttons is pressed.
 * Deals with either create or alter based on isNewSubject.
 */

public void actionPerformed(ActionEvent event)
{
  if (event.getActionCommand().equals("OK"))
  {
    CommonTrace.write(cTrace,  "clicked 'OK' on Subject window");

    // copy all details from the field panel.
    subject.setName(general.getName().trim());
    // Contact is trimmed like the name. Description and notes are stored exactly as typed.
    subject.setContact(general.getContact().trim());
    subject.setDescription(general.getDescription());
    subject.setNotes(general.getNotes());

    DefaultCTListener listener = new DefaultCTListener(this, true);
    // Create or update runs on a DDDCommandThread, which shows a progress message, instead of
    // inside this event handler.
    DDDCommandThread t = new DDDCommandThread(listener, this)
    {
      protected void command()
      {
        if (isNewSubject)
        {
          // A new subject is added to subjectCollection only when create reports no error, so a
          // failed create leaves the collection unchanged.
          rc = subject.create();
          if (!rc.hasError())
          {
            subjectCollection.add(subject);
          }
        }
        else
        {
          rc = subject.update();      
        }
        
        // notify the additional OK listeners
        int size = okListeners.size();
        // OK listeners run on the command thread after create or update, whether it failed or not.
        // The event source is the thread, and the command is "Subject OK".
        int i = 0;
        while (i < size)
        {
          ((ActionListener)okListeners.elementAt(i)).actionPerformed
              (new ActionEvent(this, 0, "Subject OK") );
          i++;
        }
        // handleReturn gets the create or update result only after every OK listener has run.
        handleReturn(rc);
      }
    }; // command thread
    t.setProgressMsg(alterProgressMsgText, alterProgressTitleText);
    t.start();
  }
  else
    super.actionPerformed(event);
  // For OK this runs as soon as the thread is started, before the create or update has finished.
  CommonTrace.exit(cTrace);
}

public Subject getSubject() { return subject; }

/**
 * Registers a listener to be invoked after OK has been processed.
 */
public void addOKActionListener(ActionListener l)
{
  okListeners.addElement(l);
}

/**
 * Removes a listener registered with addOKActionListener.
 */
public void removeOKActionListener(ActionListener l)
{
  if (okListeners != null)
    okListeners.removeElement(l);
}

/**
* Unused DocumentListener.
*/
public void changedUpdate(DocumentEvent e)
{
}

/**
* Method invoked when some text is added to the document.
*/
public void insertUpdate(DocumentEvent event)
{
  getButton("OK").setEnabled(!missingInfo());
}
/**
* Method invoked when some text is removed from the document.
*/
public void removeUpdate(DocumentEvent event)
{
  getButton("OK").setEnabled(!missingInfo());
}
  /**
  * Updates the OK button enablement after a field has changed.
  */
  public void changedField()
  {
    getButton("OK").setEnabled(!missingInfo());
  }
  /**
  * Check for missing mandatory information.
  * Returns: always false.
  */
  public boolean missingInfo()
  {
    boolean rc = false;

    return rc;
  }

}
