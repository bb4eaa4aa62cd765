/*
 * Builds a navigation area of drawers inside an applet from name/value parameters and from task
 * trees held by a shared webExec object. init creates the Desk, and buildDrawers reads consecutive
 * Server.n parameters. It makes and styles one Drawer for each, and walks the matching task tree
 * at once only for drawers that start open. Walking a tree calls visit back for the Tasks it
 * finds; visit creates or reuses a TreeElement in treeElements and links it to its parent, child
 * and sibling elements. Selection flows back through TreeElementSelected, TreeElementTaskSelected,
 * DrawerSelected and taskEvent, which share selectedTask, currentDrawerIndex and the per-drawer
 * arrays. recycle discards all of this and rebuilds the desk.
 */
package com.ibm.webexec.applets;

import com.ibm.webexec.navarea.Desk;
import com.ibm.webexec.navarea.Drawer;
import com.ibm.webexec.navarea.DrawerInterface;
import com.ibm.webexec.navarea.TreeElement;
import com.ibm.webexec.navarea.TreeElementInterface;
import com.ibm.webexec.util.Task;
import com.ibm.webexec.util.TaskEvent;
import com.ibm.webexec.util.VisitorInterface;
import com.ibm.webexec.util.debug;
import com.ibm.webexec.util.webExec;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Serves as the tree-element, drawer and visitor callback for the navigation widgets, and as a
 * task listener of ourTeam. Every debug print goes through adebug.on(), and the print happens only
 * when that call returns without throwing.
 */
public class NavApplet extends Applet implements TreeElementInterface,DrawerInterface,VisitorInterface {
    static final boolean debug=false ;
	webExec     ourTeam ;
    //   the navigation configuration is in the applet HTML in param name/value
    //   pairs.
private Drawer[] drawerArray;
/**
 * These and drawerArray are parallel arrays sized TotalNumberOfDrawers. Slot n-1 holds the drawer,
 * its parameter prefix, its visited flag and its last selected task for parameter Server.n. They
 * are filled from slot 0 with no gaps, so the first null drawer marks the end.
 */
private String[] serverStrings;
private boolean[] drawerVisited;
private Task[] drawerSelectedTask;
/**
 * Index of the drawer last chosen in DrawerSelected. The selection methods store selectedTask into
 * drawerSelectedTask at this index, so it is 0 before any drawer is chosen.
 */
private int currentDrawerIndex;
/**
 * Default array capacity, replaced by the TotalNumberOfDrawers parameter when that parses as an
 * integer; at most this many Server.n entries can be held.
 */
int TotalNumberOfDrawers=15;

Desk aDesk, rebuiltDesk;
/**
 * Maps each Task to its TreeElement. visit fills it and every selection lookup reads it, so a Task
 * not yet visited gives null here.
 */
Hashtable treeElements = new Hashtable(100,100);   

/**
 * Task whose element currently carries the selection mark; each selection path clears that
 * element's mark before replacing it.
 */
Task selectedTask;
/**
 * Created in init only after getWebExecFor returns. If that call throws, adebug stays null, every
 * adebug.on() throws, and all debug prints are skipped.
 */
debug adebug;

private Frame myTopFrame;
// image resolution folder name plus trailing slash
private String imageRes;
/**
 * Shared scratch buffer reused by getParameter, setBack, visit and the drawer builders. Callers
 * take toString() before calling any of these, because each call resets its contents.
 */
private StringBuffer myStringBuffer=new StringBuffer();

/**
 * Gets the shared webExec, resolves the image folder, builds the desk, places it in the Center of
 * a zero-gap BorderLayout and registers for task events.
 */
public void init() {

    // Only the first init fetches ourTeam and creates adebug; recycle replaces ourTeam itself.
    if(ourTeam==null) {
	  try {
	    // ourTeam is the inter-applet services center shared with the
		// other applets on this page.
        ourTeam=webExec.getWebExecFor(this);
		adebug= new debug(getParameter("Debug")); 
        try {
		    // Debug output; skipped when adebug.on() throws.
	       	adebug.on();
	        System.err.println("/Thread:"+Thread.currentThread().hashCode()+":"+Thread.currentThread().toString()+"/"+getClass().getName()+":"+hashCode()+" getting "+"Inter-Applet Services Center");
	       	}
        catch (Exception e) { }
		}
		catch (Exception e) {
		 // no webExec to talk to; print the stack trace and continue
		 e.printStackTrace(System.err) ;
		 }  
		}


	try {
		// Falls back to the high-resolution folder when the parameter is absent or its lookup
		// throws.
		imageRes=getParameter("resolution");
		if(imageRes==null)
			imageRes="images/hiresolution/";
	} catch (Exception e) { imageRes="images/hiresolution/"; }
	// Adds the trailing slash that setBack and visit rely on when they prepend imageRes; for
	// example, images/lowres becomes images/lowres/.
	if (!imageRes.endsWith("/")) {
		myStringBuffer.setLength(0);
		myStringBuffer.append(imageRes).append("/");
		imageRes=myStringBuffer.toString();
	}

      // White while the desk is being built, black once the build is done.
      this.setBackground(Color.white);
	try {
           // A build failure is only logged. aDesk is assigned before buildDrawers runs, so a
           // partly filled desk is still added below.
           BuildDesk();
	}
        catch (Exception e) { 
	    try {
	       	adebug.on();
                System.err.println("\nException in building Nav tree :");
	        e.printStackTrace();
        	}
            catch (Exception e1) { }
	}
      this.setBackground(Color.black);
   
   setLayout(new BorderLayout(0,0));

   add("Center", aDesk);    

   // Registers for taskEvent calls. This is skipped when no webExec was found, and the tree then
   // gets no outside selection updates.
   if(ourTeam!=null) ourTeam.addTaskListener(this);


   try {
     adebug.on();
   System.err.println("/Thread:"+Thread.currentThread().hashCode()+":"+Thread.currentThread().toString()+"/"+getClass().getName()+":"+hashCode()+" init() complete.");
   }
   catch (Exception e3) {
   }
}

/**
 * Returns at once when a desk already exists, so recycle sets aDesk to null before calling it to
 * force a rebuild. The desk is sized to the parent frame through getPreferredSize.
 */
public void BuildDesk()
{
   //   Build a Desk with drawers.
   if(aDesk!=null) return;   // could be built already?
   aDesk = new Desk();
   buildDrawers();
   aDesk.setBackground(Color.black);
   aDesk.setSize(this.getPreferredSize().width,this.getPreferredSize().height);
}

/**
 * Visits every root task tree, so visit builds TreeElements for all tasks at once rather than only
 * for open drawers. Any Throwable, including one from a null ourTeam, is logged, and the table
 * dump still prints afterwards.
 */
private void createTreeElements() {
   Enumeration taskTreeEnumeration;
   Task aTask;
   try {
     taskTreeEnumeration=ourTeam.getTaskTreeRoots();
     while(taskTreeEnumeration.hasMoreElements()) {
        aTask=(Task) taskTreeEnumeration.nextElement();
		ourTeam.visitTaskTree(this, aTask);
          // visitTaskTree calls back visit(), which creates the treeElements
          // for each Task found in the task tree.
      }
    }
   catch (Throwable e2)
      	{ try
              {
		       	adebug.on();
              System.err.println("\nException in visiting all tasks:"+toString());
                 e2.printStackTrace();
	      }
              catch (Exception e3) {
              }
      	}
    try {
       	adebug.on();
      System.err.println("/Thread:"+Thread.currentThread().hashCode()+"/"+getClass().getName()+":"+hashCode()+" loaded treeElements:"+treeElements.toString());
      }
    catch (Exception e1) { }
    
  }

private void buildDrawers() {
   //   this walks around the parameter names and builds a drawer for each
   String serverString;
   int i;

   try {
   	  // A missing or non-numeric parameter keeps the current value, which is 15 unless it was
   	  // changed.
   	  TotalNumberOfDrawers=Integer.parseInt(getParameter("TotalNumberOfDrawers"));
   	  } catch (Exception e) { }
   String drawBorder;
   
   drawBorder=getParameter("DeskDrawBorder");
   aDesk.setDrawBorder(drawBorder);
   
   // The arrays are recreated on every build, which also clears the visited flags and remembered
   // selections when recycle rebuilds.
   drawerArray= new Drawer[TotalNumberOfDrawers];
   serverStrings = new String[TotalNumberOfDrawers];
   drawerVisited=new boolean[TotalNumberOfDrawers];
   drawerSelectedTask = new Task[TotalNumberOfDrawers];
   // Reads Server.1, Server.2 and so on until the first missing number, so a gap ends the list;
   // Server.1 and Server.3 without Server.2 give one drawer. More entries than
   // TotalNumberOfDrawers make createDrawer index past the arrays, and the exception reaches the
   // catch in init.
   i = 1;
   myStringBuffer.setLength(0);
   myStringBuffer.append("Server.").append(String.valueOf(i));
   serverString = getParameter(myStringBuffer.toString());
   while(serverString!=null) {
      // Passing myStringBuffer is fine because its key has already been read; createDrawer reuses
      // the buffer for its own keys.
      createDrawer(i,myStringBuffer,serverString);
      i++;
      myStringBuffer.setLength(0);
      myStringBuffer.append("Server.").append(String.valueOf(i));
      serverString=getParameter(myStringBuffer.toString());
   }
   // after all the drawers were defined
   // designate the hover color
   String strHoverBackgroundColor=getParameter("hoverBackgroundColor");
   // Stays null when the parameter is absent; a value that getColorFromString rejects gives light
   // gray 192,192,192.
   Color hoverBackgroundColor = null;
   if (strHoverBackgroundColor!=null) {
	try { 
			hoverBackgroundColor=Drawer.getColorFromString(strHoverBackgroundColor);
		}
	catch (Exception ex) { 
			hoverBackgroundColor = new java.awt.Color(192,192,192); 
		}
   }
   // load up the drawers popups first
   for (i=0;i<TotalNumberOfDrawers;i++) {
   	 	if (drawerArray[i]!=null)
			aDesk.addDrawerPopup(drawerArray[i],hoverBackgroundColor);
		else break;
	 }
   // then the drawers themselves
   for (i=0;i<TotalNumberOfDrawers;i++) {
   	 	if (drawerArray[i]!=null)
			aDesk.addDrawer(drawerArray[i]);
		else break;
	 }

}

/**
 * Builds the drawer for Server.i into slot i-1, using serverString as the prefix of every
 * per-drawer parameter. For an open drawer it visits the first root task whose key starts with the
 * serverString.Tree parameter and uses that root's panel as the open panel. Otherwise an empty
 * Panel holds the place until DrawerSelected replaces it.
 */
private void createDrawer(int i,StringBuffer sb,String serverString) {
   //  Only a drawer that starts open has its task tree visited here;
   //  the others are built on demand in DrawerSelected.
   sb.setLength(0);
   sb.append(serverString).append(".DrawerLabel");
   String drawLabel=getParameter(sb.toString());
   drawerArray[i-1] = new Drawer(this,drawLabel);
   // Kept so that DrawerSelected can rebuild the same parameter keys later.
   serverStrings[i-1]=new String(serverString);
   // Styling runs before the root search below, which reads the drawer's status.
   getAndSetDrawerProps(i,serverString);
 
   Panel localPanel=null;
   
   boolean built=false;

   Enumeration ex=ourTeam.getTaskTreeRoots();
   // built stops the search after the first matching root.
   while(ex.hasMoreElements() & !built) 
   {
   	Task aTask=(Task) ex.nextElement();
   	if (aTask.getKey().startsWith(getParameter(new StringBuffer(serverString).append(".Tree").toString())) && (drawerArray[i-1].getDrawerStatus()==1))
    {
      	ourTeam.visitTaskTree(this,aTask);   
		// Setting the visited flag and remembering the root here keeps DrawerSelected from
		// rebuilding this tree and lets it reselect the root later.
		drawerVisited[i-1]=true;
        drawerSelectedTask[i-1]=aTask;
		// the open contents background color goes on the root TreeElement
    	TreeElement aTreeElement = (TreeElement)treeElements.get(aTask);
    	// The root's element is looked up only after visitTaskTree, since visit is what puts it
    	// into treeElements.
    	sb.setLength(0);
    	sb.append(serverString).append(".DrawerOpenContentsBackgroundColor");
		String menuBackgroundColor=getParameter(sb.toString());
		if (menuBackgroundColor!=null) {
	        aTreeElement.setBackground(Drawer.getColorFromString(menuBackgroundColor));
		    }
      	localPanel = ((TreeElement)treeElements.get(aTask)).getPanel();
		built = true;
    }
   }

   if(!built) localPanel = new Panel();
   drawerArray[i-1].setOpenPanel(localPanel);
   drawerArray[i-1].setSize(155,26);
}




/**
 * Reads each serverString-prefixed style parameter and hands the raw value, which may be null, to
 * the matching Drawer setter; getParameter's DrawerDefault fallback supplies shared values. Two
 * keys map to differently named setters: DrawerDrawOn feeds setDrawBorder and DrawerTabOn feeds
 * setDrawTab. The background and foreground image names are passed as given. The seventeen slot
 * images go through setBack, which prefixes imageRes and skips nulls.
 */
private void getAndSetDrawerProps(int i,String serverString) {
	drawerArray[i-1].setFlyOverCursor(true);
	String drawForegroundColor;
	String drawBackgroundColor;
	String drawTabColor;
	String drawDrawerFont;
	String drawDrawerOpen;
	String drawFlyOver;
	String drawBackgroundImage;
	String drawForegroundImage;
	String drawDrawerStyle;
	String drawDrawBorder;
	String drawDrawTab;
	String drawDrawerOpenImage;
	String drawDrawerOpenImageEast;
	String drawDrawerOpenImageWest;
	String drawDrawerClosedImage;
	String drawDrawerClosedImageEast;
	String drawDrawerClosedImageWest;
	String drawDrawerClosedNextImage;
	String drawDrawerClosedNextImageEast;
	String drawDrawerClosedNextImageWest;

	myStringBuffer.setLength(0);
	myStringBuffer.append(serverString).append(".DrawerForegroundColor");
	drawForegroundColor=getParameter(myStringBuffer.toString());
	drawerArray[i-1].setForegroundColor(drawForegroundColor);
	//
	myStringBuffer.setLength(0);
	myStringBuffer.append(serverString).append(".DrawerBackgroundColor");
	drawBackgroundColor=getParameter(myStringBuffer.toString());
	drawerArray[i-1].setBackgroundColor(drawBackgroundColor);
	//
	myStringBuffer.setLength(0);
	myStringBuffer.append(serverString).append(".DrawerTabColor");
	drawTabColor=getParameter(myStringBuffer.toString());
	drawerArray[i-1].setTabColor(drawTabColor);
	//
	myStringBuffer.setLength(0);
	myStringBuffer.append(serverString).append(".DrawerFont");
	drawDrawerFont=getParameter(myStringBuffer.toString());
	drawerArray[i-1].setTextFont(drawDrawerFont);
	//
	myStringBuffer.setLength(0);
	myStringBuffer.append(serverString).append(".DrawerOpen");
	drawDrawerOpen=getParameter(myStringBuffer.toString());
	drawerArray[i-1].setDrawerOpen(drawDrawerOpen);
	//
	myStringBuffer.setLength(0);
	myStringBuffer.append(serverString).append(".FlyOver");
	drawFlyOver=getParameter(myStringBuffer.toString());
	drawerArray[i-1].setFlyOver(drawFlyOver);
	//
	myStringBuffer.setLength(0);
	myStringBuffer.append(serverString).append(".DrawerBackgroundImage");
	drawBackgroundImage=getParameter(myStringBuffer.toString());
	drawerArray[i-1].setBackgroundImage(drawBackgroundImage,this);
	//
	myStringBuffer.setLength(0);
	myStringBuffer.append(serverString).append(".DrawerForegroundImage");
	drawForegroundImage=getParameter(myStringBuffer.toString());
	drawerArray[i-1].setForegroundImage(drawForegroundImage,this);
	//
	myStringBuffer.setLength(0);
	myStringBuffer.append(serverString).append(".DrawerStyle");
	drawDrawerStyle=getParameter(myStringBuffer.toString());
	drawerArray[i-1].setDrawerStyle(drawDrawerStyle);
	//
	myStringBuffer.setLength(0);
	myStringBuffer.append(serverString).append(".DrawerDrawOn");
	drawDrawBorder=getParameter(myStringBuffer.toString());
	drawerArray[i-1].setDrawBorder(drawDrawBorder);
	//
	myStringBuffer.setLength(0);
	myStringBuffer.append(serverString).append(".DrawerTabOn");
	drawDrawTab=getParameter(myStringBuffer.toString());
	drawerArray[i-1].setDrawTab(drawDrawTab);
	//
	// drawer images; the last argument of setBack is the image slot
	//
	myStringBuffer.setLength(0);
	myStringBuffer.append(serverString).append(".DrawerOpenImage");
	drawDrawerOpenImage=getParameter(myStringBuffer.toString());
	setBack(drawerArray,i-1, imageRes,drawDrawerOpenImage,1);
	myStringBuffer.setLength(0);
	myStringBuffer.append(serverString).append(".DrawerOpenImageEast");
	drawDrawerOpenImageEast=getParameter(myStringBuffer.toString());
	setBack(drawerArray,i-1, imageRes,drawDrawerOpenImageEast,2);
	myStringBuffer.setLength(0);
	myStringBuffer.append(serverString).append(".DrawerOpenImageWest");
	drawDrawerOpenImageWest=getParameter(myStringBuffer.toString());
	setBack(drawerArray,i-1, imageRes,drawDrawerOpenImageWest,3);
	//
	myStringBuffer.setLength(0);
	myStringBuffer.append(serverString).append(".DrawerClosedImage");
	drawDrawerClosedImage=getParameter(myStringBuffer.toString());
	setBack(drawerArray,i-1, imageRes,drawDrawerClosedImage,4);
	//
	myStringBuffer.setLength(0);
	myStringBuffer.append(serverString).append(".DrawerClosedImageEast");
	drawDrawerClosedImageEast=getParameter(myStringBuffer.toString());
	setBack(drawerArray,i-1, imageRes,drawDrawerClosedImageEast,5);
	//
	myStringBuffer.setLength(0);
	myStringBuffer.append(serverString).append(".DrawerClosedImageWest");
	drawDrawerClosedImageWest=getParameter(myStringBuffer.toString());
	setBack(drawerArray,i-1, imageRes,drawDrawerClosedImageWest,6);
	//
	myStringBuffer.setLength(0);
	myStringBuffer.append(serverString).append(".DrawerClosedNextImage");
	drawDrawerClosedNextImage=getParameter(myStringBuffer.toString());
	setBack(drawerArray,i-1, imageRes,drawDrawerClosedNextImage,7);
	//
	myStringBuffer.setLength(0);
	myStringBuffer.append(serverString).append(".DrawerClosedNextImageEast");
	drawDrawerClosedNextImageEast=getParameter(myStringBuffer.toString());
	setBack(drawerArray,i-1, imageRes,drawDrawerClosedNextImageEast,8);
	//
	myStringBuffer.setLength(0);
	myStringBuffer.append(serverString).append(".DrawerClosedNextImageWest");
	drawDrawerClosedNextImageWest=getParameter(myStringBuffer.toString());
	setBack(drawerArray,i-1, imageRes,drawDrawerClosedNextImageWest,9);

	//
	// contents Panel images
	//
	myStringBuffer.setLength(0);
	myStringBuffer.append(serverString).append(".DrawerContentsImageNorth");
	String drawerContentsImageNorth=getParameter(myStringBuffer.toString());
	setBack(drawerArray,i-1, imageRes,drawerContentsImageNorth,10);
	//
	myStringBuffer.setLength(0);
	myStringBuffer.append(serverString).append(".DrawerContentsImageNorthEast");
	String drawerContentsImageNorthEast=getParameter(myStringBuffer.toString());
	setBack(drawerArray,i-1, imageRes,drawerContentsImageNorthEast,11);
	//
	myStringBuffer.setLength(0);
	myStringBuffer.append(serverString).append(".DrawerContentsImageNorthWest");
	String drawerContentsImageNorthWest=getParameter(myStringBuffer.toString());
	setBack(drawerArray,i-1, imageRes,drawerContentsImageNorthWest,12);
	//
	myStringBuffer.setLength(0);
	myStringBuffer.append(serverString).append(".DrawerContentsImageSouth");
	String drawerContentsImageSouth=getParameter(myStringBuffer.toString());
	setBack(drawerArray,i-1, imageRes,drawerContentsImageSouth,13);
	//
	myStringBuffer.setLength(0);
	myStringBuffer.append(serverString).append(".DrawerContentsImageSouthEast");
	String drawerContentsImageSouthEast=getParameter(myStringBuffer.toString());
	setBack(drawerArray,i-1, imageRes,drawerContentsImageSouthEast,14);
	//
	myStringBuffer.setLength(0);
	myStringBuffer.append(serverString).append(".DrawerContentsImageSouthWest");
	String drawerContentsImageSouthWest=getParameter(myStringBuffer.toString());
	setBack(drawerArray,i-1, imageRes,drawerContentsImageSouthWest,15);
	//
	myStringBuffer.setLength(0);
	myStringBuffer.append(serverString).append(".DrawerContentsImageEast");
	String drawerContentsImageEast=getParameter(myStringBuffer.toString());
	setBack(drawerArray,i-1, imageRes,drawerContentsImageEast,16);
	//
	myStringBuffer.setLength(0);
	myStringBuffer.append(serverString).append(".DrawerContentsImageWest");
	String drawerContentsImageWest=getParameter(myStringBuffer.toString());
	setBack(drawerArray,i-1, imageRes,drawerContentsImageWest,17);
}
	
/**
 * A null name leaves slot which untouched. Otherwise the path is imageRes plus the name:
 * images/hiresolution/ and open.gif give images/hiresolution/open.gif. It rewrites myStringBuffer,
 * so the caller must already have read its own key.
 */
private void setBack(Drawer[] dArray, int i, String imageRes, String str, int which) {
	if (str==null) return;
	myStringBuffer.setLength(0);
	myStringBuffer.append(imageRes).append(str);
	dArray[i].setBackgroundImage(which,myStringBuffer.toString(),this);
}
	
/**
 * Zero insets let the desk fill the whole applet area.
 */
public Insets getInsets() {
	return new Insets(0,0,0,0);
	}

/**
 * Sizes the applet to its enclosing frame rather than to its own contents; BuildDesk uses this for
 * the desk size.
 */
public Dimension getPreferredSize() {

	return parentFrame().getSize();

}

/**
 * Visitor entry point. Objects that webExec's class-name check does not accept as Tasks are only
 * logged and otherwise ignored.
 */
public void visit(Object aTask) {
 	        try
            {  
		    	adebug.on();
              System.err.println("/Thread:"+Thread.currentThread().hashCode()+":"+Thread.currentThread().toString()+"/"+getClass().getName()+":"+hashCode()+" visit(Object:"+aTask.toString()+")");
            }
                 catch (Exception e1) { }
     if(webExec.isInstanceOf(aTask,"com.ibm.webexec.util.Task"))
                visit((Task)aTask);
  
	}


/**
 * Runs a find-or-create step, then links the element. Tasks may be visited in any order, so each
 * link is tried from both ends. From the parent side, the parent's reference to this task is
 * replaced with this element. From this task's own child and sibling references, linking works
 * only when those tasks already have elements. A lookup that returns null makes its call throw;
 * that is logged, and the link is made later when the other task is visited.
 */
public void visit(Task aTask) {
		 	        try
            {
		    	adebug.on();
 	          System.err.println("/Thread:"+Thread.currentThread().hashCode()+"/"+getClass().getName()+":"+hashCode()+" visit(Task:"+aTask.toString()+")");
            }
                 catch (Exception e1) { }
         TreeElement aTreeElement=null;
         TreeElement parentTreeElement;
         Task aParentTask = null, aLowerLevelTask=null, aSameLevelTask = null;

	     // find this one, or create it
         aTreeElement=(TreeElement) treeElements.get(aTask);
	     // Reuses the element on a repeated visit, so revisiting a tree does not create a second
	     // element for the same Task.
	     if(aTreeElement==null){
	    	 aTreeElement=new TreeElement(this,aTask,aTask.getName());
	    	 treeElements.put(aTask,aTreeElement);
	    	 try
	              {
			       	 adebug.on();
		              System.err.println("/Thread:"+Thread.currentThread().hashCode()+"/"+getClass().getName()+":"+hashCode()+" new TreeElement:"+aTreeElement.toString()+" for Task:"+aTask.toString());
	              }
	                 catch (Exception e1) { }
	     	}   	
         
         String aRef = (String) aTask.getTaskProperty("Inherit");
         aTreeElement.getTree().setInherit(aRef);
         //set parent of this aTreeElement
         try {
           // If any step of the parent lookup fails, for example because the parent has no element
           // in the table yet, the whole parent-side block, including both link checks, is skipped
           // and logged.
           aParentTask = (Task) aTask.getTree().getParent().getCaller();
           parentTreeElement=(TreeElement) treeElements.get(aParentTask);
    	   aTreeElement.getTree().setParent(parentTreeElement.getTree());
      	   // if the parent's next sibling is this task, link it to this element
     	   try 
            {
              if (aParentTask.getTree().getNextTreeElementAtSameLevel()!=null) {
 	          aSameLevelTask = (Task) aParentTask.getTree().getNextTreeElementAtSameLevel().getCaller();
             
     	      // Identity comparison: the parent's link is redirected only when it points at this
     	      // very Task object.
     	      if(aSameLevelTask==aTask) {
         	     parentTreeElement.getTree().setNextTreeElementAtSameLevel(null);
         	     parentTreeElement.getTree().addTreeElementAtSameLevel(aTreeElement.getTree());
         	   	}
             }             
     	   	}
     	   	catch (Exception ex) { 
     	    	try
                {
			         	adebug.on();
                 System.err.println("\nException in linking sibling to this Nav tree element:"+aTask.toString());
                 ex.printStackTrace();
		    	}
                catch (Exception e1) { }
     	   		}


			// if the parent's first child is this task, link it to this element
     	    try
            {
              if (aParentTask.getTree().getNextTreeElementAtLowerLevel()!=null) {
         	   aLowerLevelTask = (Task) aParentTask.getTree().getNextTreeElementAtLowerLevel().getCaller();
           
         	  if(aLowerLevelTask==aTask) { 
         	     parentTreeElement.getTree().setNextTreeElementAtLowerLevel(null);
         	     parentTreeElement.getTree().addTreeElementAtLowerLevel(aTreeElement.getTree());
             
               }
               }
         	   
         	}
                 catch (Exception eee) { 
         		try
                    {
				       	  adebug.on();
                     System.err.println("\nException in linking parent to this Nav tree element:"+aTask.toString());
                     eee.printStackTrace();
		         }
                    catch (Exception e1) { }
         		}
          }
         	catch (Exception e) { 
         		try
                    {
				       	   adebug.on();
                     System.err.println("\nException in linking this Nav tree element to its parent:"+aTask.toString());
                     e.printStackTrace();
		         }
                    catch (Exception e1) { }
         		}
     	   // look below
         try
         {
         	// Reverse direction: if this task's first child was visited earlier, link it under
         	// this element and make this element its parent.
         	if (aTask.getTree().getNextTreeElementAtLowerLevel()!=null) {
         	  aLowerLevelTask = (Task) aTask.getTree().getNextTreeElementAtLowerLevel().getCaller();
         	  TreeElement lowerTreeElement=(TreeElement) treeElements.get(aLowerLevelTask);
         	  // re-connect
         	  aTreeElement.getTree().setNextTreeElementAtLowerLevel(null);
         	  aTreeElement.getTree().addTreeElementAtLowerLevel(lowerTreeElement.getTree());
         	  // reset parent
         	  lowerTreeElement.getTree().setParent(aTreeElement.getTree());
         	}
         	}
         	catch (Exception e)	{  
         		try
                 {
				        	 adebug.on();
                     System.err.println("\nException in linking this Nav tree element to its child:"+aTask.toString());
                     e.printStackTrace();
		          }
                 catch (Exception e1) { }
         		}
     	  try
        {
     	   	 // Same relinking for the next sibling; a sibling not yet visited gives null from the
     	   	 // table, and the resulting exception is logged.
     	   	 if(aTask.getTree().getNextTreeElementAtSameLevel()!=null) {
     	    	aSameLevelTask = (Task) aTask.getTree().getNextTreeElementAtSameLevel().getCaller();
         	 // look right
          	TreeElement sameTreeElement=(TreeElement) treeElements.get(aSameLevelTask);
          	// re-connect
          	aTreeElement.getTree().setNextTreeElementAtSameLevel(null);
         		aTreeElement.getTree().addTreeElementAtSameLevel(sameTreeElement.getTree());
         		// reset parent
         		sameTreeElement.getTree().setParent(aTreeElement.getTree());
         	}
         }
         	catch (Exception ex)	{  
         		try
                 {
			        	  	adebug.on();
               System.err.println("\nException in linking this Nav tree element to its sibling:"+aTask.toString());
                ex.printStackTrace();
		        }
                 catch (Exception e1) { }
         		}
            
					 	        try
                 {
				 				adebug.on();
                   System.err.println("/Thread:"+Thread.currentThread().hashCode()+"/"+getClass().getName()+":"+hashCode()+" visit(Task:"+aTask.toString()+")");
                }
                 catch (Exception e1) { }

                   	    // Set the properties from the Task into the TreeElement
   					aTreeElement.setFlyOverCursor(true);
    				    // Each styling value is copied from the task properties as a String that
    				    // may be null, and passed to the setter unchanged.
    				    aTreeElement.setTextForeground((String)aTask.getTaskProperty( "TextForegroundColor"));
    				    aTreeElement.setTextBackground((String)aTask.getTaskProperty( "TextBackgroundColor"));
                    	aTreeElement.setTextHoverForeground((String)aTask.getTaskProperty( "TextHoverForegroundColor"));
		    			aTreeElement.setTextHoverBackground((String)aTask.getTaskProperty( "TextHoverBackgroundColor"));
 		    			aTreeElement.setTextSelectedForeground((String)aTask.getTaskProperty( "TextSelectedForegroundColor"));
 		    			aTreeElement.setTextSelectedBackground((String)aTask.getTaskProperty( "TextSelectedBackgroundColor"));
                    	aTreeElement.setIndicatorForeground((String)aTask.getTaskProperty("IndicatorForegroundColor"));
                    	aTreeElement.setIndicatorBackground((String)aTask.getTaskProperty("IndicatorBackgroundColor"));
                    	aTreeElement.setIndicatorOutline((String)aTask.getTaskProperty("IndicatorOutline"));
                    	aTreeElement.setIndicatorHoverForeground((String)aTask.getTaskProperty("IndicatorHoverForegroundColor"));
                    	aTreeElement.setIndicatorHoverBackground((String)aTask.getTaskProperty("IndicatorHoverBackgroundColor"));
                    	aTreeElement.setIndicatorHoverOutline((String)aTask.getTaskProperty("IndicatorHoverOutline"));
                    	aTreeElement.setIndicatorSelectedForeground((String)aTask.getTaskProperty("IndicatorSelectedForegroundColor"));
                    	aTreeElement.setIndicatorSelectedBackground((String)aTask.getTaskProperty("IndicatorSelectedBackgroundColor"));
                    	aTreeElement.setIndicatorSelectedOutline((String)aTask.getTaskProperty("IndicatorSelectedOutline"));
						aTreeElement.setFont((String)aTask.getTaskProperty("Font"));
						aTreeElement.setFontSelected((String)aTask.getTaskProperty("FontSelected"));
						aTreeElement.setFlyOver((String)aTask.getTaskProperty("FlyOver"));
                    	aTreeElement.setFlyOverType((String)aTask.getTaskProperty("FlyOverType"));
 		    			aTreeElement.setElementEnabled(aTask.isEnabled());
		    			// selected images           	
    				    myStringBuffer.setLength(0);
    					myStringBuffer.append(imageRes).append((String)aTask.getTaskProperty("SelectedImage"));
					    aTreeElement.setImage(3,myStringBuffer.toString(),this);
		    			// unselected images
    					myStringBuffer.setLength(0);
    					myStringBuffer.append(imageRes).append((String)aTask.getTaskProperty("UnselectedImage"));
					    aTreeElement.setImage(2,myStringBuffer.toString(),this);
                      }



/**
 * Clears the old selection mark, makes obj the selected task, opens its interface and records it
 * as the current drawer's selection. It does not mark the new element; TreeElementTaskSelected
 * does that right after calling it. Any Throwable, including a ClassCastException for a non-Task,
 * is swallowed, and the result is always true. If the old task's element is missing, the steps
 * after that lookup do not run.
 */
public boolean TreeElementSelected(Object obj) {
    // this will occur when a "leaf" in the DrawerTree
    // is selected.  the associated tasks interface needs
    // to be displayed.   
   try
   {
   	adebug.on();
  System.err.println("/Thread:"+Thread.currentThread().hashCode()+":"+Thread.currentThread().toString()+"/"+getClass().getName()+":"+hashCode()+" TreeElementSelected("+obj.toString()+")");
   }
   catch (Exception eeeee)
   {
   }
    try {
       if(selectedTask!=null) {
    	   ((TreeElement) treeElements.get(selectedTask)).setSelected(false);
		}
		selectedTask=(Task) obj;
		selectedTask.openInterface(this) ;
		drawerSelectedTask[currentDrawerIndex]=selectedTask;
   	  }
   	catch(Throwable t)
   	{
     }
   return true ;
  }

/**
 * Tasks with a filename property go through TreeElementSelected, so their interface opens, and the
 * call returns false. Other tasks only move the selection mark and return true. actionEvent
 * appears only in the debug print, so the values 3 and 0 from DrawerSelected behave the same here.
 */
public boolean TreeElementTaskSelected(Object obj,int actionEvent) {
   //
   // this will occur when a "leaf" in the DrawerTree
   // is "mouseMove"ed/selected, "mouseUp"ed/selected
   //
try {
	adebug.on();
System.err.println("/Thread:"+Thread.currentThread().hashCode()+":"+Thread.currentThread().toString()+"/"+getClass().getName()+":"+hashCode()+" TreeElementTaskSelected("+obj.toString()+","+actionEvent+")");
}
catch (Exception eeeee)
{
}
   // a task with a file name opens its interface
   String aFilename = (String) ((Task) obj).getTaskProperty("filename");
   if (aFilename!=null){
   		TreeElementSelected(obj);
   		((TreeElement)treeElements.get(selectedTask)).setSelected(true);
   		// Repeats the store made inside TreeElementSelected, which is skipped when that method's
   		// body throws.
   		drawerSelectedTask[currentDrawerIndex]=selectedTask;
   		return false;	  
   }
   
   try {
       if(selectedTask!=null)
           {
               ((TreeElement) treeElements.get(selectedTask)).setSelected(false);
	      }
        selectedTask=(Task) obj;
           // this saves the selected state for each tree element
        ((TreeElement)treeElements.get(selectedTask)).setSelected(true);
		drawerSelectedTask[currentDrawerIndex]=selectedTask;
	}
	catch(Throwable t) {  }
   
   return true ;
  }

/**
 * Holds the applet's lock, as recycle does, so the two never run at once. It finds the drawer by
 * identity; an unknown drawer leaves currentDrawerIndex at 0 and does nothing else. A drawer
 * opened for the first time has its tree built as in createDrawer, but here every matching root is
 * processed, not only the first. A drawer seen before just reselects the task remembered for it.
 */
public synchronized void DrawerSelected(Object obj) {
	Drawer dr = (Drawer) obj;
		currentDrawerIndex=0;
	for (int i=0;i<TotalNumberOfDrawers;i++) {
		if(dr==drawerArray[i]) {
			currentDrawerIndex=i;
			if(drawerVisited[i]==false)
				{
                // first opening: build this drawer's tree now
                Enumeration ex=ourTeam.getTaskTreeRoots();
                while(ex.hasMoreElements())
                    {
                     Task aTask=(Task) ex.nextElement();
			         if (aTask.getKey().startsWith(getParameter(new StringBuffer(serverStrings[i]).append(".Tree").toString())))
					 {
    	            	
                    	StringBuffer sb = new StringBuffer();
			 			// The placeholder panel from createDrawer is removed before the built
			 			// panel is added at the same index.
			 			aDesk.remove(drawerArray[i].getOpenPanel());
			 			// keep the label while the loading message is shown
			 			String thisLabel=drawerArray[i].getText();
			 			String msgStr;
			 			msgStr = getParameter("TaskDefault.loadingMessagePrefix");
			 			// Shows the loading prefix, or ... when none is configured, while
			 			// visitTaskTree runs.
			 			drawerArray[i].setText((msgStr==null?"...":msgStr));
    				    this.setBackground(Color.white);
    				    ourTeam.visitTaskTree(this,aTask);
    					drawerVisited[i]=true;
						// the open contents background color goes on the root TreeElement
    					TreeElement aTreeElement = (TreeElement)treeElements.get(aTask);
    					sb.setLength(0);
    					sb.append(serverStrings[i]).append(".DrawerOpenContentsBackgroundColor");
						String menuBackgroundColor=getParameter(sb.toString());
						if (menuBackgroundColor!=null)
	        				aTreeElement.setBackground(Drawer.getColorFromString(menuBackgroundColor));
    					Panel aPanel=((TreeElement)treeElements.get(aTask)).getPanel();
    					aDesk.addDrawerOpenPanel(aPanel,i);
    					drawerArray[i].setOpenPanel(aPanel);
    					// Selecting the root marks it and, when it has a filename, opens its
    					// interface; drawerSelectedTask[i] then holds the root.
    					TreeElementTaskSelected(aTask,3);
    					drawerSelectedTask[i]=aTask;
			 			drawerArray[i].setText(thisLabel);

    					}
				       }
				}
			else
				TreeElementTaskSelected(drawerSelectedTask[currentDrawerIndex], 0);
		}
	}
}	

/**
 * Ignores events this applet originated. Event type 5 only refreshes the element's enabled state.
 * Otherwise, a task in state 2 or 3 that is not already selected takes the selection mark. If that
 * task has no element here, the old mark is still cleared and selectedTask keeps its old value.
 */
public void taskEvent(TaskEvent myEvent) {
   Task aTask; 
   //
   //    keep the tree in step with task events from other listeners:
   //    enabled state changes and task selection changes.
   //
	try
    {
	  	adebug.on();
      System.err.println("/Thread:"+Thread.currentThread().hashCode()+":"+Thread.currentThread().toString()+"/"+getClass().getName()+":"+hashCode()+" taskEvent("+myEvent.toString()+")");
    }
    catch (Exception eeeee)
    {
    }
if(!myEvent.isOriginator(this))
  {
    aTask=myEvent.getTask() ;
    int state=0;
    // state stays 0 for a null task, and the null check below then skips all handling.
    if (aTask!=null) state=aTask.getState();
    
    if(aTask!=null)
       {
    	  try
    	    {
   		   	  adebug.on();
    	      System.err.println("/Thread:"+Thread.currentThread().hashCode()+":"+Thread.currentThread().toString()+"/"+getClass().getName()+":"+hashCode()+" taskWasn't null "+aTask.toString());
    	    }
    	    catch (Exception eeeee)
    	    {
    	    }
    	  if(myEvent.getTaskEventType()==5)
         {
        	TreeElement te = (TreeElement)treeElements.get(aTask);
        	if(te!=null)
        		te.setTreeEnabled(aTask.isEnabled());
        	return;
         } 	 
    	else if (((state==2) | (state==3))
    	       & (aTask!=selectedTask))
    	   {
    		try
    	    {
    			adebug.on();
    	      System.err.println("/Thread:"+Thread.currentThread().hashCode()+":"+Thread.currentThread().toString()+"/"+getClass().getName()+":"+hashCode()+" task selection needs updating.");
    	    }
    	    catch (Exception eeeee)
    	    {
    	    }
  		        if(selectedTask!=null)
                	{
 	                ((TreeElement) treeElements.get(selectedTask)).setSelected(false);
					try
                    {
				    	  adebug.on();
 	                 System.err.println("/Thread:"+Thread.currentThread().hashCode()+":"+Thread.currentThread().toString()+"/"+getClass().getName()+":"+hashCode()+" set unselected "+selectedTask.toString());
                   }
                    catch (Exception ex) { }
  	                }
  	          TreeElement te = (TreeElement)treeElements.get(aTask);
  	          	if(te!=null)
  	          	{ 
  	          		te.setSelected(true);
  	          		selectedTask=aTask;
					try
                    {
				    	   adebug.on();
 	                 System.err.println("/Thread:"+Thread.currentThread().hashCode()+":"+Thread.currentThread().toString()+"/"+getClass().getName()+":"+hashCode()+" set selected "+selectedTask.toString());
                    }
                    catch (Exception ex) { }
  	            }
  	          }
   } 
  }     

}

/**
 * Only prints a debug line; nothing is released here.
 */
protected void finalize() {
    try
      {
        adebug.on();
     System.err.println("/Thread:"+Thread.currentThread().hashCode()+":"+Thread.currentThread().toString()+"/"+getClass().getName()+":"+hashCode()+" finalize()");
      }
      catch (Exception ex) { }
}

/**
 * start and stop only log; the desk keeps its state between them.
 */
public void start() {
    try
      {
        adebug.on();
     System.err.println("/Thread:"+Thread.currentThread().hashCode()+":"+Thread.currentThread().toString()+"/"+getClass().getName()+":"+hashCode()+" start()");
      }
      catch (Exception ex) { }
}

public void stop() {
    try
      {
        adebug.on();
     System.err.println("/Thread:"+Thread.currentThread().hashCode()+":"+Thread.currentThread().toString()+"/"+getClass().getName()+":"+hashCode()+" stop()");
      }
      catch (Exception ex) { }
}

/**
 * Painting is left to the superclass; the two prints bracket it.
 */
public void paint(Graphics g) {
              try
                 {
				       adebug.on();
                    System.err.println("/Thread:"+Thread.currentThread().hashCode()+":"+Thread.currentThread().toString()+"/"+getClass().getName()+":"+hashCode()+" paint(g)");
                 }
                 catch (Exception ex) { }
        super.paint(g);
						              try
						                 {
										    adebug.on();
						                    System.err.println("/Thread:"+Thread.currentThread().hashCode()+":"+Thread.currentThread().toString()+"/"+getClass().getName()+":"+hashCode()+" paint(g) complete");
						                 }
						                 catch (Exception ex) { }
}


/**
 * Applet tags win, and only a missing tag consults ourTeam.getP. A value of n, in any case, counts
 * as unset and is retried under DrawerDefault plus the key's last dot suffix: Sales.DrawerFont
 * falls back to DrawerDefault.DrawerFont. A key with no dot gets null. If getP returns null,
 * equalsIgnoreCase throws inside the try and null is returned. This method rewrites
 * myStringBuffer.
 */
public String getParameter(String aParamKey) {
    // get a parameter from the container/applet
    String str=super.getParameter(aParamKey);
    // get a parameter from ourTeam if the container wasn't specific
    if(str==null & ourTeam!=null)
       {
    	  try
    	  	{
    	      str=ourTeam.getP(aParamKey);
    	      // "n" means not specified; fall back to the DrawerDefault entry
    	      if(str.equalsIgnoreCase("n")) {
    	    	  str = null;
    	    	  int i = aParamKey.lastIndexOf(".");
    	    	  if (i>=0) {
    	    	  		myStringBuffer.setLength(0);
    	    	  		myStringBuffer.append("DrawerDefault").append(aParamKey.substring(i));
    	    	  		str=ourTeam.getP(myStringBuffer.toString());
        	    	if (str.equalsIgnoreCase("n")) {
        	    	  str = null;
    	    	  		}
             	    }
    	      }
       	try
           {
		   	    adebug.on();
             System.err.println("/Thread:"+Thread.currentThread().hashCode()+":"+Thread.currentThread().toString()+"/"+getClass().getName()+":"+hashCode()+" getting parameter from ourTeam "+aParamKey+"="+str+".");
           }
           catch (Exception ex) { }
    	  	}
    	  catch (Exception ex1) { }
    
       }
    else
    {
      try
      
         {
              adebug.on();
            System.err.println("/Thread:"+Thread.currentThread().hashCode()+":"+Thread.currentThread().toString()+"/"+getClass().getName()+":"+hashCode()+" getting parameter from applet param tags "+aParamKey+"="+str+".");
         }
         catch (Exception ex) { }
    }

    return str;
}

/**
 * Uses the cached frame when one is set; otherwise asks Drawer for the frame that contains this
 * applet.
 */
private Frame parentFrame() {
	if(myTopFrame!=null) return myTopFrame;
    return Drawer.getParentFrame(this);
}

/**
 * Throws away the desk, tree elements, selection and webExec, fetches a new webExec and rebuilds
 * everything from the parameters. For navareaLoadingMsg only its presence matters. When it is set,
 * a label with the loading prefix, or ..., is shown during the rebuild and removed afterwards.
 */
public synchronized void recycle() {
	String str;
	Panel p;
    // Both parameters are read before ourTeam is cleared, so these lookups can still use the old
    // webExec.
    str = getParameter("navareaLoadingMsg");
	String thisLabel;
	thisLabel=getParameter("TaskDefault.loadingMessagePrefix");
	p=new Panel();
	p.setBackground(Color.black);
	remove(aDesk);
	if(str!=null)
	{
		p.setLayout(new BorderLayout());
		if(thisLabel==null) thisLabel="...";
		Label l = new Label(thisLabel);
		l.setForeground(Color.white);
		l.setAlignment(Label.CENTER);
		p.add("Center",l);
		add("Center",p);
		invalidate();
		validate();
		repaint();
	}
	// thoroughly remove everything to make opportunities to reload it completely
	// from the external properties	
	ourTeam=null;
	// aDesk must be null here, or BuildDesk returns without building.
	aDesk=null;
	selectedTask=null;
	treeElements=null;
	// A fresh table, so visit creates new TreeElements instead of reusing the old ones.
	treeElements = new Hashtable();   
	// A failed lookup leaves ourTeam null. buildDrawers then throws once any Server.n tag exists,
	// and the empty catch below absorbs the exception.
	try {
	  	ourTeam=webExec.getWebExecFor(this);
	  	} catch (Exception e) {
	  	e.printStackTrace(System.err);
	}
    this.setBackground(Color.white);
	try {
           BuildDesk();
	}
        catch (Exception e) { }
    if(str!=null)
		{
			remove(p);
		}
	this.setBackground(Color.black);
	// The new desk goes into the same Center slot; validating both the applet and the desk lays
	// out the rebuilt drawers.
	add("Center",aDesk); 
    invalidate();
	validate();
	repaint();
	aDesk.invalidate();
	aDesk.validate();
	aDesk.repaint();
}


/**
 * Unregisters as team member and task listener. super.destroy sits inside the same check, so it
 * runs only when ourTeam is set.
 */
public void destroy() {
	if (ourTeam!=null) {
	  ourTeam.removeTeamMember(this);
	  ourTeam.removeTaskListener(this) ;

	super.destroy();
	}
}
}
