/*
 * Modeler window for one process. The constructor builds the menus, palette, toolbar and canvas
 * popup. startPopulation then reads the process network on a background thread, through getModel
 * and getGuiData, and PMRebuildSerializer gives the model and the saved layout to the canvas once
 * the read is done. Save goes through saveModel and saveGuiData. Every change reaches
 * validateApply, which keeps the save button enabled exactly while isChanged is true. Schedule,
 * task flow, notification and properties commands act on originalProcess, while the model is read
 * from process.
 */
package zallatec;

import com.ibm.db2.tools.common.CommonImageRepository;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.uamanager.UAManager;

import common.CommonToolbar;
import common.DB2ToolBar;
import common.DefaultCTListener;
import common.ImageRepository;

import elmeria.VWRC;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.SwingConstants;

import navigator.InformationCenterAction;
import navigator.NavStringPool;

/**
 * The process modeler: a modeler window on a copy of a process. Its palette puts tables, steps of
 * each program and shortcuts to steps of other processes on the canvas and draws data links and
 * task flow links (on success, on failure, on completion) between them. Saving writes the process
 * network and the canvas layout back to the process.
 */
public class ProcessModelerFrame extends ModelerFrame
{
  //The process being modeled (a copy) and the process it was copied from
  private Process process;
  /**
   * The constructor points this at process itself; it differs from process only after
   * setOriginalProcess is called.
   */
  private Process originalProcess;

  //the save button: enabled while there are changes
  protected JButton saveButton;

  //toolbar command: doesn't call superclass
  public static final String helpCommand = "PMF.Help";

  /** Runs once population has finished: hands the model and its layout to the canvas. */
  class PMRebuildSerializer implements Runnable {
    public void run() {
      CommonTrace ct = CommonTrace.create(this, "run()");
      // The canvas receives the data only after population, so networkModel and
      // modelerCanvasSavedData must be filled by then.
      modelerCanvas.setData(networkModel, modelerCanvasSavedData);
      // The frame starts observing the model only after the canvas has its data, so loading the
      // model does not count as a user change.
      networkModel.addObserver(ProcessModelerFrame.this);
      // The save button is brought in line with the loaded state; normally it stays disabled.
      validateApply();
      CommonTrace.exit(ct);
    }
  }

  /**
   * @param title the window title
   * @param process the process to model; the modeler changes it, so callers pass a copy
   * @param parent the frame the modeler was opened from
   */
  public ProcessModelerFrame(String title, Process process, JFrame parent) {
    super(title, new ProcessModelerObjectCreation(), parent);
    CommonTrace ct = CommonTrace.create(this, "ProcessModelerFrame(String,Process,JFrame)");
    this.process = process;
    this.originalProcess = process;

    setIconImage(ImageRepository.getIcon(261).getImage());
    // The close prompt names the process, so the name is read when the window is built.
    setClosePrompt(MessageFormat.format(DVWStringPool.get(1380), new Object[] {process.getName()}));
    setHelp("zallatec/processmodelerframe", "");

    // makeLayout uses modelerCanvas, so the canvas must already exist when the constructor reaches
    // this point.
    makeLayout();
    pack();
    CommonTrace.exit(ct);
  }

  /** The process the copy was made from; the saved changes are also shown in its tree. */
  public void setOriginalProcess(Process p) {
    originalProcess = p;
  }

  /** Reads the process network on the DDD thread and shows it when done. */
  public void startPopulation() {
    CommonTrace ct = CommonTrace.create(this, "startPopulation");
    PMRebuildSerializer mover = new PMRebuildSerializer();
    // The same PMRebuildSerializer is passed twice, so the canvas is filled the same way whichever
    // of the two paths DefaultCTListener takes.
    DefaultCTListener listener = new DefaultCTListener(this, false, mover, mover);
    PopulateThread populateThread = new PopulateThread(listener, this);
    populateThread.setProgressMsg(DVWStringPool.get(1385), DVWStringPool.get(1387));
    // Sets how long the thread waits before showing its progress message.
    populateThread.setProgressDelay(250);
    populateThread.start();
    CommonTrace.exit(ct);
  }

  /** Changed when the canvas layout or the process network has changed. */
  public boolean isChanged() {
    // The model is checked for null because this can be called before population has produced it.
    return super.isChanged() ||
      (networkModel != null && ((ProcessNetworkModel)networkModel).isChanged());
  }

  public void validateApply() {
    boolean b = isChanged();
    // setEnabled is called only when the state actually changes, so repeated calls while editing
    // do nothing.
    if (saveButton != null && saveButton.isEnabled() != b)
      saveButton.setEnabled(b);
  }

  /** Carries out the process commands and hands the others to ModelerFrame. */
  public void actionPerformed(ActionEvent ev) {
    CommonTrace ct = CommonTrace.create(this, "actionPerformed(ActionEvent)");
    String command = ev.getActionCommand();
    // These dialogs are given originalProcess, not the process being modeled.
    if ("MF.ProcessSchedule".equals(command))
      new ScheduleDialog(this, originalProcess, ScheduleNotebook.actionTypeSchedule, null);
    else if ("MF.ProcessTaskFlow".equals(command))
      new ScheduleDialog(this, originalProcess, ScheduleNotebook.actionTypeTaskFlow, null);
    else if ("MF.ProcessNotification".equals(command))
      new ScheduleDialog(this, originalProcess, ScheduleNotebook.actionTypeNotification, null);
    else if ("MF.Properties".equals(command))
      new ProcessPropertiesView(this, originalProcess, null).setVisible(true);
    else if (helpCommand.equals(command))
      new UAManager(true, ev);
    else
      super.actionPerformed(ev);
    CommonTrace.exit(ct);
  }

  //---------------------------- ModelerFrame -------------------------------

  ModelerCanvas createModelerCanvas(ModelerObjectCreationInterface poci) {
    ModelerCanvas c = new ModelerCanvas(poci);
    // Sets the canvas's starting size before the first pack; the window can still be resized.
    c.setPreferredSize(new Dimension(600, 450));
    return c;
  }

  protected NetworkModel getModel(VWRC rc) {
    CommonTrace ct = CommonTrace.create(this, "getModel(VWRC)");
    ProcessNetworkModel pnm = new ProcessNetworkModel();
    // The model records originalProcess so that saved changes can be shown on it as well.
    pnm.setOriginalProcess(originalProcess);
    // NeedAll asks for the whole network of the process; any error is added to the caller's rc,
    // not thrown.
    rc.addContext(pnm.populateFrom(process, ProcessNetworkModel.NeedAll));
    rc.resetIfEndOfList();
    CommonTrace.exit(ct, rc.getCode());
    return pnm;
  }

  protected VWRC saveModel() {
    // Writes the network back through the model; the argument true is passed on unchanged.
    return ((ProcessNetworkModel)networkModel).save(true);
  }

  protected ByteArrayInputStream getGuiData(VWRC rc) {
    CommonTrace ct = CommonTrace.create(this, "getGuiData(VWRC)");
    ByteArrayInputStream bais = null;
    // gui data errors are not fatal: the model is then shown arranged
    VWRC guiRC = new VWRC();
    byte[] data = process.getGuiData(guiRC);
    // A null stream means there is no usable saved layout, whether the read failed or nothing has
    // been stored.
    if (!guiRC.hasError() && data != null && data.length > 0)
      bais = new ByteArrayInputStream(data);
    CommonTrace.exit(ct, guiRC.getCode());
    return bais;
  }

  protected VWRC saveGuiData(ByteArrayOutputStream baos) {
    CommonTrace ct = CommonTrace.create(this, "saveGuiData(ByteArrayOutputStream)");
    VWRC rc = new VWRC();
    byte[] data = baos.toByteArray();
    // An empty stream writes nothing and returns an rc with no error, so the stored layout is
    // kept.
    if (data != null && data.length > 0) {
      process.setGuiData(data);
      // The layout is stored on the process and written with update, and update's result becomes
      // the returned rc.
      rc.addContext(process.update());
    }
    CommonTrace.exit(ct, rc.getCode());
    return rc;
  }

  //---------------------------- Private Methods ----------------------------

  /* Build ui components: menus, palette, toolbar and the canvas popup menu. */
  private void makeLayout() {
    // The menu bar, palette and popup menu are all tied to the canvas, so it has to exist before
    // this method runs.
    setJMenuBar(new ProcessModelerMenuBar(modelerCanvas, this));
    modelerCanvas.setPalette(buildPalette());
    getContentPane().add(buildToolbar(), BorderLayout.NORTH);
    modelerCanvas.setCanvasPopupAdapter(new ModelerCanvasPopupAdapter(
      new ProcessModelerViewMenu(DVW1StringPool.get(16), modelerCanvas, this), modelerCanvas, this));
  }

  /* Palette: pointer, zoom, tables, the programs by group, shortcuts and the two kinds of links. */
  private ModelerPalette buildPalette() {
    Warehouse warehouse = process.getWarehouse();
    ModelerPalette palette = new ModelerPalette(modelerCanvas);
    palette.addElementFactory(new PointerFactory(modelerCanvas));
    palette.addElementFactory(new ZoomFactory(warehouse, modelerCanvas));
    palette.addSeparator();
    palette.addElementFactory(new TableFactory(warehouse, modelerCanvas, process.getName(), this));

    // One cascade of the programs of each group; the metadata group (type 13) is left out.
    Vector groups = ProgramGroup.getCachedProgramGroups(warehouse, null);
    Vector categories = new Vector();
    Vector cascades = new Vector();
    // A null group list gives an empty cascade and no program categories.
    for (int i = 0; groups != null && i < groups.size(); i++) {
      ProgramGroup pg = (ProgramGroup)groups.elementAt(i);
      if (pg.getGroupType() == 13)
        continue;
      Vector programs = new Vector();
      pg.getCachedChildren(programs, null, null);
      Vector factories = new Vector();
      for (int j = 0; j < programs.size(); j++) {
        // Only Program children get a factory; any other child types in the group are skipped.
        if (programs.elementAt(j) instanceof Program) {
          Program program = (Program)programs.elementAt(j);
          factories.addElement(new ProgramFactory(process, this, program,
                                                  ImageRepository.getScaledIcon(282)));
        }
      }
      // A group contributes a category only when it has at least one program. This keeps
      // categories and cascades the same length, so index i of one matches index i of the other.
      if (factories.size() > 0) {
        categories.addElement(pg.getName());
        cascades.addElement(factories);
      }
    }
    palette.addElementFactoryCascade(ImageRepository.getScaledIcon(282), DVWStringPool.get(126),
                                     categories, cascades);
    // Shortcuts place steps that belong to other processes onto this canvas.
    palette.addElementFactory(new ShortcutFactory(warehouse, modelerCanvas, process, this));
    palette.addSeparator();

    palette.addElementFactory(new DataLinkFactory(warehouse, modelerCanvas));
    // Task flow links by event: 0 on success, 1 on failure, 2 on completion.
    Vector exeLinks = new Vector();
    // Each task flow factory gets its event code together with a small icon, a label and a large
    // icon.
    exeLinks.addElement(new ExeLinkFactory(warehouse, modelerCanvas, 0, ImageRepository.getScaledIcon(293),
                                           DVW1StringPool.get(87), ImageRepository.getIcon(293)));
    exeLinks.addElement(new ExeLinkFactory(warehouse, modelerCanvas, 1, ImageRepository.getScaledIcon(294),
                                           DVW1StringPool.get(88), ImageRepository.getIcon(294)));
    exeLinks.addElement(new ExeLinkFactory(warehouse, modelerCanvas, 2, ImageRepository.getScaledIcon(295),
                                           DVW1StringPool.get(89), ImageRepository.getIcon(295)));
    palette.addElementFactoryGroup(ImageRepository.getScaledIcon(293), DVW1StringPool.get(18), exeLinks);
    return palette;
  }

  /* Toolbar: save, find, information center and help. */
  private CommonToolbar buildToolbar() {
    CommonToolbar toolbar = new CommonToolbar(SwingConstants.HORIZONTAL);
    // Saving starts disabled; validateApply turns it on once isChanged becomes true.
    saveButton = toolbar.addButton(ImageRepository.getIcon(298), this, DVW1StringPool.get(38), "MF.Save");
    saveButton.setEnabled(false);
    toolbar.add(DB2ToolBar.createSeparator());
    toolbar.addButton(CommonImageRepository.getCommonIcon(6), this, DVW1StringPool.get(39), "MF.Find");
    toolbar.add(DB2ToolBar.createSeparator());
    // This button uses its own InformationCenterAction and no command string, so actionPerformed
    // never sees it.
    toolbar.addButton(CommonImageRepository.getCommonIcon(14), new InformationCenterAction(), NavStringPool.get(48), null);
    toolbar.addButton(CommonImageRepository.getCommonIcon(11), this, NavStringPool.get(66), helpCommand);
    return toolbar;
  }
}
