package zallatec;

import com.ibm.db2.tools.common.CommonImageRepository;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.uamanager.UAManager;
import com.ibm.jgraph.GraphicObject;
import com.ibm.jgraph.LinkObject;

import common.CommonToolbar;
import common.DB2ToolBar;
import common.DefaultCTListener;
import common.ImageRepository;

import elmeria.VWRC;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Observable;

import javax.swing.JButton;
import javax.swing.SwingConstants;

import navigator.InformationCenterAction;
import navigator.NavStringPool;

/** Implementation of a modeler for editing StarSchemas. */
public class SchemaModelerFrame extends ModelerFrame implements WindowListener{

  //The schema being modeled
  private StarSchema schema;

  //additional menu command: doesn't call superclass
  public static final String autoJoinCommand = "SMF.AutoJoin";

  //additional menu command: doesn't call superclass
  public static final String propertiesCommand = "SMF.Properties";

  //additional menu command: doesn't call superclass
  public static final String helpCommand = "SMF.Help";

  //the save button: we need to enable and disable it depending on changes
  protected JButton saveButton;

  //cmd/ct listener.
  class SMRebuildSerializer implements Runnable{
    /**
     * Runs once population has finished. The order matters. The position flag is cleared after
     * setData, so whatever setData leaves in it is discarded. validateApply runs last, so the save
     * button reads the cleared state.
     */
    public void run(){
      CommonTrace ct = CommonTrace.create (this, "run()");
      //Set the data being modeled
      SchemaModelerFrame.this.modelerCanvas.setData(networkModel, modelerCanvasSavedData);

      //start observing changes to the network model
      networkModel.addObserver(SchemaModelerFrame.this);

      //reset gui position change state to false
      ((SchemaModelerCanvas)modelerCanvas).setGuiPosChanged(false);

      //enable save button appropriately
      validateApply();
      CommonTrace.exit (ct);
    }
  }


  /** Create a new modeler associated with the given schema and warehouse.
   * @param text the title for this modeler window: schema name will be appended.
   * @param schema
   */
  public SchemaModelerFrame(String text, StarSchema schema, Window win){

    super(text + " - " + schema.getName(), new SchemaModelerObjectCreation(), win); 
    // The steps below keep an order. schema is stored before makeLayout because buildPalette reads
    // it. validateApply follows makeLayout, which creates the save button it reads. The frame is
    // shown before population starts.
    CommonTrace ct = CommonTrace.create (this, "SchemaModelerFrame(String,StarSchema)");
   
    //set the icon
    this.setIconImage (ImageRepository.getIcon(261).getImage());

    //save the editing objects
    this.schema = schema;

    //let the selection monitor invoke actions 
    ((SchemaModelerSelectMonitor)modelerCanvas.getSelectMonitor()).setModelerFrame(this);

    //set the close prompt
    setClosePrompt(MessageFormat.format(DVWStringPool.get(1380), new String[]{schema.getName()}));

    //construct the ui: palette, model, menus
    makeLayout();

    //pack to display dialog at its preferred size
    pack();

    //enable save button appropriately
    validateApply();
    
    //make sure we see any changes to the schema
    schema.addObserver(this);

    //now finally display it
    setVisible(true);

    //start populating: this will cause menu items to be updated
    startPopulation();

    // The schema and network model are only complete after SMRebuildSerializer.run executes on the
    // population thread.
    CommonTrace.exit(ct);
  }

  /** Build the canvas upon which to edit the model. */
  ModelerCanvas createModelerCanvas(ModelerObjectCreationInterface poci){
    // pack() in the constructor sizes the window from this preferred size.
    SchemaModelerCanvas c = new SchemaModelerCanvas(poci);
    c.setPreferredSize(new Dimension(485, 445));
    return c;
  }

  /** Utility function that ensures that the call to start populating the
    * model is logged to both CA (commands window) and CT (trace) in a consistent
    * fashion. */
  public void startPopulation(){
    //ct/cmd logging
    CommonTrace ct = CommonTrace.create (this, "startPopulation");

    //cmd/ct listener
    SMRebuildSerializer mover = new SMRebuildSerializer();

    //configure listener: for DVW no need to track commands 
    DefaultCTListener listener = new DefaultCTListener(this, false, mover, mover, mover);

    //create thread to populate model
    PopulateThread populateThread = new PopulateThread(listener, this);
    populateThread.setProgressMsg(DVWStringPool.get (1385), DVWStringPool.get(1387));
    populateThread.setProgressDelay(250);
    // start returns at once. Canvas data, model observation and the save-button state are set
    // later by SMRebuildSerializer.run.
    populateThread.start();
    CommonTrace.exit (ct);
  }

  /** Overridden to specific changes to schema affect the model's change state.
    * @return true if the model has changed. */
  public boolean isChanged(){
    CommonTrace ct = CommonTrace.create (this, "isChanged");
    boolean isChanged = false;
    // Before population finishes networkModel is null, so only the base class change state counts.
    if (super.isChanged() || (networkModel != null && ((SchemaNetworkModel)networkModel).isChanged()))
      isChanged = true;

    CommonTrace.exit (ct, isChanged);
    return isChanged;
  }

  /** Update toolbar and title after certain changes to canvas and selections.
    * @param o the object being observed that changed. 
    * @param arg information about the nature of the change. */
  public void update(Observable o, Object arg){
    CommonTrace ct = CommonTrace.create (this, "update");

    //title and save...
    if (o instanceof StarSchema){
      // The title is rebuilt from a fixed pool string plus the current name, so the text given to
      // the constructor is not kept after a schema change.
      this.setTitle(DVWStringPool.get(1361) + " - " + ((StarSchema)o).getName());
    }

    //comes from edit actions and selection changes.
    else if (o instanceof NetworkModel && arg instanceof ObjectChangeNotification){
      ObjectChangeNotification changes = (ObjectChangeNotification)arg;

      //switch to pointer: need to restore pointer selection
      switch(changes.getType()){
        // Only type 0 on the "Nodes" field resets the palette. Every notification of this branch
        // still reaches super.update, while StarSchema changes never do.
        case 0:
          if (changes.getField() == "Nodes")
            this.modelerCanvas.getPalette().selectButton("Pointer", true);
	  break;
      }
      //superclass will handle edit notifications and selection changes
      super.update(o, arg);
    }
    CommonTrace.exit (ct);
  }

  /** Override to enable save button depending on network model's state. */
  public void validateApply(){
    // saveButton must exist, so this may only run after buildToolbar. setEnabled is called only
    // when the state differs.
    boolean b = isChanged();
    if (saveButton.isEnabled() != b)
      saveButton.setEnabled(b);
  }  

  /* Build ui components. */
  private void makeLayout(){
    //create menus
    this.setJMenuBar(new SchemaModelerMenuBar(modelerCanvas, this));

    //build palette--sets cursor drawing mode for canvas
    modelerCanvas.setPalette(buildPalette());

    //build toolbar
    CommonToolbar toolbar = buildToolbar();
    this.getContentPane().add(toolbar, BorderLayout.NORTH);
  }

  /* Create and configure button palette. */
  private ModelerPalette buildPalette(){
    ModelerPalette palette = new ModelerPalette(modelerCanvas); 
    palette.addElementFactory(new PointerFactory(modelerCanvas));
    palette.addElementFactory(new ZoomFactory(schema.getWarehouse(), modelerCanvas));
    palette.addElementFactory(new SchemaModelerTableFactory(schema.getWarehouse(), modelerCanvas, schema, this));
    palette.addElementFactory(new SMAttributeLinkFactory(schema.getWarehouse(), modelerCanvas));
    return palette;
  }

  /* Create and configure a tool bar. */
  private CommonToolbar buildToolbar(){
    CommonToolbar toolbar = new CommonToolbar (SwingConstants.HORIZONTAL);
    // The "MF.Save" and "MF.Find" commands are not handled here, so actionPerformed passes them to
    // the superclass.
    saveButton = toolbar.addButton(ImageRepository.getIcon(298), this, DVW1StringPool.get(38), "MF.Save");
    toolbar.add(DB2ToolBar.createSeparator());

    toolbar.addButton(CommonImageRepository.getCommonIcon(6), this, DVW1StringPool.get(39), "MF.Find");
    
    toolbar.add(DB2ToolBar.createSeparator());
    toolbar.addButton(ImageRepository.getIcon(370), this, DVWStringPool.get(117), autoJoinCommand);
    toolbar.add(DB2ToolBar.createSeparator());
    // This button has its own action and a null command, so it bypasses this frame's
    // actionPerformed.
    toolbar.addButton(CommonImageRepository.getCommonIcon(14), new InformationCenterAction(), NavStringPool.get(48), null);
    toolbar.addButton(CommonImageRepository.getCommonIcon(11), this, NavStringPool.get(66), helpCommand);

    return toolbar;
  }

  /** Override to add vw_rc information for other kinds of problems. 
    * @param rc contains error information. 
    * @return the network model associated with this modeler. */
  protected NetworkModel getModel(VWRC rc){
    CommonTrace ct = CommonTrace.create (this, "getModel(VWRC)");
    SchemaNetworkModel snm = new SchemaNetworkModel(schema);
    //add additional context 
    rc.addContext(snm.getInitRC());
    rc.resetIfEndOfList();
    CommonTrace.exit (ct, rc.getCode());
    return snm;
  }

  /** Save the network model back to the database. */
  protected VWRC saveModel(){
    return ((SchemaNetworkModel)this.networkModel).save(true);
  } 

  /** Retrieve persistant state data. 
    * @param rc replaced by a local vw_rc: gui data errors are not passed back. */
  protected ByteArrayInputStream getGuiData(VWRC rc){
    // The parameter is replaced by a local rc, so the caller never sees gui data errors. The
    // result is null on error, on null or empty data, or on an exception.
    CommonTrace ct = CommonTrace.create (this, "getGuiData(VWRC)");
    ByteArrayInputStream bais = null;
    try{
      //create vw_rc for catching gui data errors
      rc = new VWRC();

      //get gui data: don't make a top-level call: just return data and error, if one
      byte[] data = schema.getGuiData(rc);

      //gui data error is nonfatal: just return no data
      if (!rc.hasError() && data != null && data.length > 0)
        bais = new ByteArrayInputStream(data);
    }catch (Exception e){
      CommonTrace.write (ct, "Exception retrieving schema's gui data: " + e);
    }
    CommonTrace.exit (ct, rc.getCode());
    return bais;
  }

  /** Persist state data on behalf of base class. 
    * @param baos the byte array containing model-specific persistant data: persistant objects. 
    * @return contain return code and error information. */
  protected VWRC saveGuiData(ByteArrayOutputStream baos){
    // Empty output writes nothing and returns an rc with no context added. Exceptions are only
    // traced, and the rc is returned as it stands.
    CommonTrace ct = CommonTrace.create (this, "saveGuiData(ByteArrayOutputStream)");
    VWRC rc = new VWRC();
    try{
      byte[] data = baos.toByteArray();
      if (data != null && data.length > 0){
        schema.setGuiData(data);
        //execute db update
        rc.addContext(schema.update());
      }
    }catch (Exception e){
      CommonTrace.write (ct, "Exception saving schema's gui data: " + e);
    }
    CommonTrace.exit (ct, rc.getCode());
    return rc;
  }

  //support auto join commands
  public void actionPerformed(ActionEvent ev){
    CommonTrace ct = CommonTrace.create (this, "actionPerformed(ActionEvent)");
    String command = ev.getActionCommand();
    CommonTrace.write (ct, "command = " + command);
    // Commands other than the three SMF ones, including "MF.Save", go to the superclass. The
    // autojoin action is run with a null event.
    if (command == propertiesCommand)
      new StarSchemaPropertiesDialog(this, schema);
    else if (command == autoJoinCommand)
      new SMAutojoinAction("", this.modelerCanvas).
        actionPerformed(null);
    else if (command == helpCommand)
      new UAManager(true, ev); 
    else//command name doesn't belong to this class
      super.actionPerformed(ev);
    CommonTrace.exit (ct);
  }

  /** Stop observing the schema and release resources held by nodes, links and model. */
  public void cleanupResources(){
    CommonTrace ct = CommonTrace.create (this, "cleanupResources");
    // Nodes and links of other types are skipped. Links only stop listening when this runs.
    schema.deleteObserver(this);
    
    GraphicObject n = null;

    Enumeration eN = modelerCanvas.getCanvas().getAllNodes().elements();
    while(eN.hasMoreElements()){
      n = (GraphicObject)eN.nextElement();
      if (n instanceof SchemaModelerNode)
        ((SchemaModelerNode)(n)).cleanupResources();
    }

    LinkObject l = null;

    Enumeration eL = modelerCanvas.getCanvas().getAllLinks().elements();
    while(eL.hasMoreElements()){
      l = (LinkObject)eL.nextElement();
      if (l instanceof SchemaModelerLink)
        ((SchemaModelerLink)(l)).cleanupResources();
    }

    if (this.networkModel != null)
      ((SchemaNetworkModel)(this.networkModel)).cleanupResources();
    CommonTrace.exit (ct);
  }

  /** Receive event when window is closed. */
  public void windowClosed(WindowEvent e){
    // Listeners are detached before the superclass handles the close.
    cleanupResources();
    super.windowClosed(e);
  }
}
