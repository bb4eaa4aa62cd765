/*
 * Provides a column-header sort button that cycles through three states, up, down and off, on each
 * click, and shows a matching image for each state. The constructor loads the three images into an
 * array indexed by the state constants. In an application they are read from files, and in an
 * applet they are read relative to the code base. It then sets the label and registers the button
 * for its own mouse events. A click becomes an action event, and processActionEvent advances the
 * state before passing the event on, so listeners are called after the new state is set.
 */
package concept2;

import com.ibm.db2.tools.common.CCEnvironment;

import java.applet.Applet;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.net.URL;

import javax.swing.ImageIcon;

public class SortButton extends CustomButton
{
   public static final int SORT_BUTTON = 6;

   public static final String kSORTBTN_UP = "images/list/bupcolumn.gif" ;
   public static final String kSORTBTN_DN = "images/list/bdowncolumn.gif" ;
   public static final String kSORTBTN_OFF = "images/list/kcolumn.gif" ;

   public static final String SORTBTN_LABEL = "SORT" ;
   /**
    * Length of the image array and modulus of the state cycle; the three state constants below are
    * its indices.
    */
   public static final int SORT_STATES = 3;

   public static final int SORT_UP = 0;
   public static final int SORT_DN = 1;
   public static final int SORT_OFF = 2;

   /*===========================================================================*/
   /* C O N S T R U C T O R                                                     */
   /*===========================================================================*/
   SortButton(int which)
   {
      setButtonState(which);
      m_image = new Image[SORT_STATES] ;
      Applet toplevel = CCEnvironment.getApplet();
      // With no applet, the image paths are handed to the toolkit as file names relative to the
      // current directory.
      if (toplevel == null)
      {
         // application
         Toolkit toolkit = getToolkit();
         m_image[SORT_UP] = toolkit.getImage(kSORTBTN_UP);
         m_image[SORT_DN] = toolkit.getImage(kSORTBTN_DN);
         m_image[SORT_OFF] = toolkit.getImage(kSORTBTN_OFF);
      }
      else
      {
         // applet
         try
         {
            m_image[SORT_UP] = toplevel.getImage(toplevel.getCodeBase(), kSORTBTN_UP);
            m_image[SORT_DN] = toplevel.getImage(toplevel.getCodeBase(), kSORTBTN_DN);
            m_image[SORT_OFF] = toplevel.getImage(toplevel.getCodeBase(), kSORTBTN_OFF);
         }
         catch(Exception e1)
         {
            // Fallback that builds each URL by joining the code base string and the path; if this
            // fails too, the entries not yet assigned stay null.
            try
            {
               ImageIcon imageIcon = new ImageIcon(new URL(toplevel.getCodeBase()+kSORTBTN_UP));
               m_image[SORT_UP] = imageIcon.getImage();
               imageIcon = new ImageIcon(new URL(toplevel.getCodeBase()+kSORTBTN_DN));
               m_image[SORT_DN] = imageIcon.getImage();
               imageIcon = new ImageIcon(new URL(toplevel.getCodeBase()+kSORTBTN_OFF));
               m_image[SORT_OFF] = imageIcon.getImage();
            }
            catch (Exception e2)
            {
            }
         }
      }
      m_label = SORTBTN_LABEL;

      addMouseListener(this) ;
   }


   public void mouseClicked(MouseEvent event)
   {
        processActionEvent(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, getActionCommand()));
   }


   protected void processActionEvent(ActionEvent e)
   {

      String command = e.getActionCommand() ;

      int currstate = m_buttonState ;
      currstate++ ;
      // Wraps the state around: SORT_UP 0 goes to SORT_DN 1, then to SORT_OFF 2, then back to 0.
      currstate = currstate % SortButton.SORT_STATES ;
      setButtonState(currstate) ;

      repaint() ;
      super.processActionEvent(e) ;
   }


}
