package zallatec;

import com.ibm.db2.tools.common.CommonTrace;

import elmeria.VWRC;

import eltevo.DDDBusinessView;
import eltevo.DDDDIRId;
import eltevo.DDDInformationResource;
import eltevo.DDDProcess;
import eltevo.DDDSubject;

import java.util.StringTokenizer;

import navigator.NavigatorRegistry;
import navigator.ToolsSettings;

/**
 *  This class represents state information that we save/restore for the Launchpad wizard
 */
class LaunchpadStatus implements DVWStringPoolValues {
  private Warehouse warehouse;
  /**
   * Stage reached, recomputed from the saved IDs and flags in the constructor.
   */
  public int lpadStatus = IntroDone;
  // Current Launchpad state:
  public String subjectStatus = Incomplete;
  public String processStatus = Incomplete;
  public String stepStatus = Incomplete;
  public String sourceStatus = Incomplete;
  public String targetStatus = Incomplete;
  public String linkSourceStatus = Incomplete;
  public String linkTargetStatus = Incomplete;
  public String parametersStatus = Incomplete;
  public String scheduleStatus = Incomplete;
  
  /**
   * Stage order matters: resetStatus compares stages with <, so a lower value means an earlier
   * stage.
   */
  public final static int IntroDone = 0;
  public final static int SubjectDone = 1;
  public final static int ProcessDone = 2;
  public final static int SourceDone = 3;
  public final static int TargetDone = 4;
  public final static int StepDone = 5;
  public final static int LinkSourceDone = 6;
  public final static int LinkTargetDone = 7;
  public final static int ParametersDone = 8;
  public final static int ScheduleDone = 9;
  
  // Comma-separated saved state, kept in the tool settings
  private String registryStatus;
  
  /**
   * Flags and IDs are compared with equals, never ==, because parsed tokens are different String
   * objects.
   */
  public final static String Incomplete = new String("0");
  public final static String Done = new String("1");
  public final static String DefaultObject = new String("0000000000");
  /**
   * DefaultObject in an ID field means no object is saved for that stage.
   */
  private String subjectID = DefaultObject;    // ID numbers of default default objects
  private String processID = DefaultObject;    // ID numbers of default default objects
  private String sourceID = DefaultObject;    // ID numbers of default default objects
  private String targetID = DefaultObject;    // ID numbers of default default objects
  private String stepID = DefaultObject;    // ID numbers of default default objects
  
  public LaunchpadStatus(Warehouse md) {
    warehouse = md;
    registryStatus = ((ToolsSettings)(NavigatorRegistry.getSingleInstance().getTool(7))).getWarehouseCenterLaunchpadStatus();
    if(registryStatus == null || !(registryStatus instanceof String) || registryStatus.equals("null"))
      registryStatus = DefaultObject + "," +
                       DefaultObject + "," +
                       DefaultObject + "," +
                       DefaultObject + "," +
                       DefaultObject + "," +
                       Incomplete + "," +
                       Incomplete + "," +
                       Incomplete + "," +
                       Incomplete;

    // Spaces and commas both separate tokens. A saved string with fewer than nine tokens throws
    // NoSuchElementException.
    StringTokenizer t = new StringTokenizer(registryStatus, " ,");
    subjectID = t.nextToken();
    processID = t.nextToken();
    sourceID = t.nextToken();
    targetID = t.nextToken();
    stepID = t.nextToken();
    linkSourceStatus = t.nextToken();
    linkTargetStatus = t.nextToken();
    parametersStatus = t.nextToken();
    scheduleStatus = t.nextToken();

    // We have already done everything up to some current lpadStatus step
    if(subjectID.equals(DefaultObject)) {
      subjectStatus = Incomplete;
    }
    else {
      subjectStatus = Done;
      lpadStatus = SubjectDone;
    }
    if(processID.equals(DefaultObject)) {
      processStatus = Incomplete;
    }
    else {
      processStatus = Done;
      lpadStatus = ProcessDone;
    }
    if(stepID.equals(DefaultObject)) {
      stepStatus = Incomplete;
    }
    else {
      stepStatus = Done;
      lpadStatus = StepDone;
    }
    if(sourceID.equals(DefaultObject)) {
      sourceStatus = Incomplete;
    }
    else {
      sourceStatus = Done;
      lpadStatus = Math.max(lpadStatus, SourceDone);
    }
    if(targetID.equals(DefaultObject)) {
      targetStatus = Incomplete;
    }
    else {
      targetStatus = Done;
      lpadStatus = Math.max(lpadStatus, TargetDone);
    }
    if(linkSourceStatus.equals(Done))
      lpadStatus = LinkSourceDone;
    if(linkTargetStatus.equals(Done))
      lpadStatus = LinkTargetDone;
    if(parametersStatus.equals(Done))
      lpadStatus = ParametersDone;
    if(scheduleStatus.equals(Done))
      lpadStatus = ScheduleDone;
  }

  public void saveStatus() {
    CommonTrace trace = CommonTrace.create(this, "saveStatus");
    // Field order must match the parse order in the constructor. Subject, process, step, source
    // and target status are not stored; they are derived from their IDs.
    registryStatus = subjectID + "," +
                     processID + "," +
                     sourceID + "," +
                     targetID + "," +
                     stepID + "," +
                     linkSourceStatus + "," +
                     linkTargetStatus + "," +
                     parametersStatus + "," +
                     scheduleStatus;
    ((ToolsSettings)(NavigatorRegistry.getSingleInstance().getTool(7))).setWarehouseCenterLaunchpadStatus(registryStatus);
    CommonTrace.write(trace, "Saved status is: " + registryStatus);
    CommonTrace.exit(trace);
  }

  // Rewind saved status back to lpadStageKey
  public void resetStatus(int lpadStageKey) {
    lpadStatus = lpadStageKey;
    if(lpadStatus < StepDone) 
      saveStep(null);
    if(lpadStatus < TargetDone) 
      saveTarget(null);
    if(lpadStatus < SourceDone) 
      saveSource(null);
    if(lpadStatus < ProcessDone) 
      saveProcess(null);
    if(lpadStatus < SubjectDone) 
      saveSubject(null);
    saveStatus();
  }

  // If we have a saved object, retrieve it and init incomplete state if retrieval fails
  public Subject getSubject() {
    VWRC RC = new VWRC();

    // With no saved subject, returns null without changing any state.
    if(subjectID.equals(DefaultObject)) return null;

    // Create the DDDId
    DDDDIRId ddId = new DDDDIRId(subjectID);

    // And create the DDDSubject
    DDDSubject ddSubject = new DDDSubject();

    // Retrieve it from directory
    RC = ddSubject.retrieveId(ddId);
    // A subject that cannot be retrieved rewinds to IntroDone, which clears every saved ID and
    // persists that.
    if(RC.getCode() != 0){
      subjectStatus = Incomplete;
      resetStatus(IntroDone);
      return null;
    }

    // We have all the data, so create object
    return new Subject(warehouse, ddSubject);
  }

  public void saveSubject(Subject subject) {
    // null clears the ID only in memory; resetStatus relies on this and saves once at the end. A
    // non-null subject is persisted immediately.
    if(subject == null) {
      subjectID = DefaultObject;
      return;
    }
    subjectID = subject.getDirID().toString();
    saveStatus();
  }

  /**
   * When no subject is saved, the ID is built from DefaultObject.
   */
  public DDDDIRId getSubjectID() {
    return new DDDDIRId(subjectID);
  }

  // If we already have a process object, retrieve it and init incomplete state if retrieval fails
  public Process getProcess() {
    VWRC RC = new VWRC();

    if(processID.equals(DefaultObject)) return null;

    // Create the DDDId
    DDDDIRId ddId = new DDDDIRId(processID);

    // And create the DDDProcess
    DDDProcess ddProcess = new DDDProcess();

    // Retrieve it from directory
    RC = ddProcess.retrieveId(ddId);
    // Rewinding to SubjectDone keeps the subject but clears the process and every later ID.
    if(RC.getCode() != 0){
      processStatus = Incomplete;
      resetStatus(SubjectDone);
      return null;
    }

    // We have all the data, so create object
    return new Process(warehouse, ddProcess);
  }

  public void saveProcess(Process process) {
    if(process == null) {
      processID = DefaultObject;
      return;
    }
    processID = process.getDirID().toString();
    saveStatus();
  }

  // If we already have a step object, retrieve it and init incomplete state if retrieval fails
  public Step getStep(Process process) {
    VWRC RC = new VWRC();

    if(stepID.equals(DefaultObject)) return null;

    // Create the DDDId
    DDDDIRId ddId = new DDDDIRId(stepID);

    // And create the DDDBusinessView
    DDDBusinessView ddStep = new DDDBusinessView();

    // Retrieve it from directory
    RC = ddStep.retrieveId(ddId);
    // Rewinding to ProcessDone also clears the source and target IDs, because both stages come
    // before StepDone.
    if(RC.getCode() != 0){
      stepStatus = Incomplete;
      resetStatus(ProcessDone);
      return null;
    }

    // We have all the data, so create Step object
    Step s = new Step(warehouse, ddStep);

    s.prepareStepForDisplay(process, 2);

    return s;
  }

  public void saveStep(Step step) {
    if(step == null) {
      stepID = DefaultObject;
      return;
    }
    DDDDIRId ddId = step.getDirID();
    // A step without a directory ID leaves the previous stepID in place and saves nothing.
    if(ddId != null) {
      stepID = ddId.toString();
      saveStatus();
    }
  }

  // If we already have a source object, retrieve it and init incomplete state if retrieval fails
  public Source getSource() {
    VWRC RC = new VWRC();

    if(sourceID.equals(DefaultObject)) return null;

    // Create the DDDId
    DDDDIRId ddId = new DDDDIRId(sourceID);

    // And create the DDDInformationResource
    DDDInformationResource ddSource = new DDDInformationResource();

    // Retrieve it from directory
    RC = ddSource.retrieveId(ddId);
    if(RC.getCode() != 0){
      sourceStatus = Incomplete;
      resetStatus(ProcessDone);
      return null;
    }

    // We have all the data, so create Source object
    return new Source(warehouse, ddSource);
  }

  public void saveSource(Source source) {
    if(source == null) {
      sourceID = DefaultObject;
      return;
    }
    DDDDIRId ddId = source.getDirID();
    if(ddId != null) {
      sourceID = ddId.toString();
      saveStatus();
    }
  }

  // If we already have a target object, retrieve it and init incomplete state if retrieval fails
  public Target getTarget() {
    VWRC RC = new VWRC();

    if(targetID.equals(DefaultObject)) return null;

    // Create the DDDId
    DDDDIRId ddId = new DDDDIRId(targetID);

    // And create the DDDInformationResource
    DDDInformationResource ddTarget = new DDDInformationResource();

    // Retrieve it from directory
    RC = ddTarget.retrieveId(ddId);
    // Rewinding to SourceDone clears the target and step IDs but keeps the source.
    if(RC.getCode() != 0){
      targetStatus = Incomplete;
      resetStatus(SourceDone);
      return null;
    }

    // We have all the data, so create Target object
    return new Target(warehouse, ddTarget);
  }

  public void saveTarget(Target target) {
    if(target == null) {
      targetID = DefaultObject;
      return;
    }
    DDDDIRId ddId = target.getDirID();
    if(ddId != null) {
      targetID = ddId.toString();
      saveStatus();
    }
  }
}
