/*
 * Wraps a Step that belongs to a Process and delegates most queries (icon, names, custom value,
 * disconnected state, related objects, dir id, parent) to that step. It observes the step and
 * passes each notification on to its own observers. Display data fills seven columns of step,
 * program and status details. Removing either removes the step itself or, for a shortcut, takes
 * the step's dir id out of the parent process's unlinked list and updates the process.
 */
package zallatec;

import com.ibm.db2.tools.common.CommonTrace;

import common.CommonContext;
import common.ContainerColumn;
import common.ImageRepository;
import common.RemoveInterface;
import common.Retryable;

import elmeria.VWRC;

import eltevo.DDDDIRId;

import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import navigator.NavAction;
import navigator.ObjectCollection;
import navigator.ShowRelatedInterface;

public class ProgramProcessStep extends ProcessStep implements RemoveInterface, Observer, ShowRelatedInterface
{
	/**
	 * All three slots get the same image, so the size index does not change the default icon.
	 */
	private static ImageIcon[] icons = new ImageIcon[3];
	Step s;

	/**
	 * Fixed at construction from the step's type; it decides how remove() behaves and whether
	 * popup actions are altered.
	 */
	protected boolean shortcut = false;

	static
	{
		icons[2] = ImageRepository.getScaledIcon(302);
		icons[0] = ImageRepository.getScaledIcon(302);
		icons[1] = ImageRepository.getScaledIcon(302);
	}


	/**
	 *@param  astep  The Step this ProcessStep represents
	 *@param  aProc  The Process Object of which this ProcessStep is a member
	 */
	public ProgramProcessStep(Step astep, Process aProc)
	{
		super(aProc.getWarehouse(), astep.getName(), aProc);
		s = astep;
		// Registering here lets update() relay the step's changes to this object's observers.
		s.addObserver(this);
		shortcut = (s instanceof StepShortcut);
		setDirID(astep.getDirID());
	}


	public Icon getIcon(int size)
	{
		return s.getIcon(size);
	}


	/**
	 *  Fills rows with the program group/program details for this Step
	 */
	public void getDisplayData(Object[] rows)
	{
		VWObject aProgram;
		VWObject aParent;

		// Columns are step, program's parent name, program name, date, status, admin contact and
		// description; the blank defaults remain when the step has no program or the program has
		// no parent.
		rows[0] = s;
		rows[1] = " ";
		rows[2] = " ";

		aProgram = s.getProgram();
		if (aProgram != null)
		{
			rows[2] = aProgram.getName();
			aParent = aProgram.getParentObject();
			if (aParent != null)
			{
				rows[1] = aParent.getName();
			}
		}

		//  format date
		Calendar calendar = s.getUpdateDate();
		if (calendar != null)
		{
			Date date = calendar.getTime();
			// Formats a long date with a medium time in the default locale.
			rows[3] = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.MEDIUM).format(date);
		}
		else
		{
			rows[3] = "";
		}
		
		int status = s.getStatus();
		// Any status other than 1, 2 or 4 shows as a blank cell.
		if (status == 1)
			rows[4] = DVW1StringPool.get(115);
		else if (status == 2)
			rows[4] = DVW1StringPool.get(116);
		else if (status == 4)
			rows[4] = DVW1StringPool.get(117);
		else
			rows[4] = " ";

		// get name of Administrator
		rows[5] = s.getAdminContact();
		rows[6] = removeCRLF(s.getDescription());
	}


	public NavAction[] getPopupActions()
	{
		NavAction navactions[] = s.getPopupActions();
		if (shortcut)
		{
			// The step's own action array is passed to replaceRemoveActions and that same array is
			// returned.
			replaceRemoveActions(navactions);
		}
		return navactions;
	}


	public Step getStep()
	{
		return s;
	}


	public boolean isShortcut()
	{
		return shortcut;
	}


	/**
	 *  Removes the Step, or for a shortcut, unlinks it from the parent process
	 *  @return VWRC representing return parameters
	 */
	public CommonContext remove()
	{
		CommonTrace t = CommonTrace.create(this, "remove");

		if (!shortcut)
		{
			return s.remove();
		}
		else
		{
			//shortcut
			VWRC rc = new VWRC();
			// The parent comes from the step through getParentObject(), so the cast relies on the
			// step's parent being a Process.
			Process myParent = (Process) getParentObject();

			if (myParent != null)
			{
				VWRC urc = new VWRC();
				Vector unlinkedObjects = myParent.getUnlinkedObjects(urc);
				if (urc.hasError())
				{
					return urc;
				}
				String stepDirId = s.getDirID().toString();
				boolean found = false;
				// Scans from the end and stops at the first match, so with duplicates only the
				// last matching entry is removed.
				for (int i = unlinkedObjects.size() - 1; i >= 0 && !found; i--)
				{
					Object o = unlinkedObjects.elementAt(i);
					// Entries are matched by string form against the step's dir id.
					if (o.toString().equals(stepDirId))
					{
						unlinkedObjects.removeElementAt(i);
						found = true;
					}
				}

				if (found)
				{
					// The process is written back only when an entry was removed; an update error
					// is returned as is.
					myParent.setUnlinkedObjects(unlinkedObjects);
					VWRC updateRC = myParent.update();
					if (updateRC.hasError())
					{
						return updateRC;
					}
				}
				else
				{
					// could not find in list.
					String errorMsg = DVW1StringPool.get(276);
					// Not found: the process is left unchanged and the result carries code -1 and
					// a message naming the step.
					Object[] args = {s.getName()};
					rc.addMessageText(MessageFormat.format(errorMsg, args));
					rc.setCode( -1);
				}
			}
			else
			{
				// not much we can do, since we don't have the parent (process)
				rc.setCode( -1);
				CommonTrace.write(t, "ProgramProcessStep : parent process not set");
			}

			CommonTrace.exit(t, rc.getCode());
			return rc;
		}

	}


	public void update(Observable o, Object arg)
	{
		// setChanged() must come first, otherwise Observable.notifyObservers sends nothing.
		setChanged();
		notifyObservers(arg);
	}


	public void setCustom(int custom)
	{
		// Set on both this object and the step, but getCustom() reads only the step.
		super.setCustom(custom);
		s.setCustom(custom);
	}


	public int getCustom()
	{
		return s.getCustom();
	}


	public String getNameForInfoArea()
	{
		return s.getNameForInfoArea();
	}


	public String getFullName()
	{
		return s.getFullName();
	}


	public void setDisconnected(boolean disconnected)
	{
		super.setDisconnected(disconnected);
		s.setDisconnected(disconnected);
	}


	public boolean isDisconnected()
	{
		return s.isDisconnected();
	}


	public String getShowRelatedTypeForInfoArea()
	{
		return s.getShowRelatedTypeForInfoArea();
	}


	public String[] getRelatedObjectKeys()
	{
		return s.getRelatedObjectKeys();
	}


	public String[] getRelatedObjectTypes()
	{
		return s.getRelatedObjectTypes();
	}


	public ObjectCollection getRelatedObjects(String forType, String fromType, Retryable retry)
	{
		return s.getRelatedObjects(forType, fromType, retry);
	}


	public ContainerColumn[] getRelatedObjectColumns(ShowRelatedInterface forType, String fromType)
	{
		return s.getRelatedObjectColumns(forType, fromType);
	}


	public DDDDIRId getDirID()
	{
		return s.getDirID();
	}


	public VWObject getParentObject()
	{
		return s.getParentObject();
	}
}
