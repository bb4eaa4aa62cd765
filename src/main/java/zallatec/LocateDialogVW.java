/*
 * Runs a locate search from a filter dialog on a background command thread and shows the matches
 * in a result dialog. The OK and Apply buttons start a DDDCommandThread whose command() calls
 * processLocateRequest. That method reads the filter criteria and builds a scope object. It then
 * creates a new object of the chosen type through a (Warehouse, String) constructor found by
 * reflection, links it to the searched folder or object, and calls findChildren. The thread's
 * outcome comes back through the commandThread callbacks. These read the fields buttonClicked,
 * objType, scopeObj and objs, which are set earlier in actionPerformed and processLocateRequest.
 */
package zallatec;

import com.ibm.db2.tools.common.CommonTrace;

import common.CommandThreadListener;
import common.CommonContext;
import common.Context;
import common.ErrorHandler;
import common.RetryHandler;
import common.Retryable;

import eltevo.DDDCommandThread;

import java.awt.event.ActionEvent;
import java.lang.reflect.Constructor;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JFrame;

import navigator.CustomAddFolderAction;
import navigator.LocateAux;
import navigator.LocateDialog;
import navigator.LocatePanel;
import navigator.LocateResultDialog;
import navigator.NavFilterCriteria;
import navigator.NavObject;
import navigator.NavTrace;

public class LocateDialogVW extends LocateDialog implements CommandThreadListener, DVWStringPoolValues, Retryable {
    protected JFrame frame;
    protected CustomAddFolderAction actionHandler;
    /**
     * Set in actionPerformed. commandThreadSuccess reads it to choose between closing the dialog
     * (OK) and keeping it open (Apply).
     */
    protected String buttonClicked;
    protected String objType;
    protected NavFilterCriteria criteria;
    /**
     * Holds the findChildren result. It is emptied and set to null after the results have been
     * shown.
     */
    protected ObjectCollection_VW objs;
    /**
     * Passed to LocateResultDialog as the scope of the search.
     */
    protected Object scopeObj;

    public LocateDialogVW(JFrame parent,
                        String viewName,
                        LocateInterfaceVW obj,
                        int numberOfFiltersPerPage,
                        int typeOfLocateDialog,
                        long sqlObjectType,
                        char delimiter,
                        char escape,
                        CustomAddFolderAction actionHandler) {
        // This constructor passes null for the initial criteria and the column-procedure table.
        super(parent,
              viewName,
              obj,
              numberOfFiltersPerPage,
              typeOfLocateDialog,
              sqlObjectType,
              null,
              null,
              delimiter,
              escape,
              false);
        this.frame = parent;
        // Registers this dialog as the listener for the buttons, so OK and Apply reach the
        // actionPerformed method below.
        addButtonsActionListener(this);
    }

    public LocateDialogVW(JFrame parent,
                        String viewName,
                        LocateInterfaceVW obj,
                        int numberOfFiltersPerPage,
                        int typeOfLocateDialog,
                        long sqlObjectType,
                        NavFilterCriteria initCriteria,
                        Hashtable columnProcHash,
                        char delimiter,
                        char escape,
                        CustomAddFolderAction actionHandler) {
        super(parent, viewName, obj, numberOfFiltersPerPage, typeOfLocateDialog, sqlObjectType, initCriteria, columnProcHash, delimiter, escape, false);
        this.frame = parent;
        addButtonsActionListener(this);
    }

    public void actionPerformed(ActionEvent e) {
        CommonTrace ct = new NavTrace(this, "actionPerformed");
        buttonClicked = e.getActionCommand();
        // Only OK and Apply start a search. Every other command is passed to the superclass.
        if (buttonClicked.equals("OK") || buttonClicked.equals("Apply")) {
            DDDCommandThread ct1 = new DDDCommandThread(this, this) {
                    protected void command() {
                        // processLocateRequest runs on the command thread, and an error in its
                        // context decides between the success and failure paths.
                        Context context = processLocateRequest();
                        if (!context.hasError())
                            commandSuccessful(context);
                        else
                            commandFailed(context);
                    }
                };
            ct1.setProgressMsg(DVWStringPool.get(656), DVWStringPool.get(657));
            ct1.start();
        }
        else
          super.actionPerformed(e);
        ct.x();
    }

    /**
     * Returns an error context when reflection fails. Otherwise it returns the result collection's
     * context, or a new empty context when there is no collection.
     */
    public Context processLocateRequest() {
        CommonTrace ct = new NavTrace(this, "processLocateRequest");
        Context context = new Context();
        criteria = new NavFilterCriteria();
        criteria = getFilterCriteria();
        ct.write("criteria is " + criteria.getSQLPart());
        for (int i = 0; i < criteria.numberOfCriteria(); i++) {
            criteria.getFilterCriterion(i);
        }
        objType = getObjType();
        scopeObj = null;
        // A VWObject acts as its own scope and is set as its own locate-associated object.
        if (obj instanceof VWObject) {
            scopeObj = obj;
            ((VWObject) scopeObj).setLocateAssociatedObject((VWObject) obj);
            ct.write("scope is " + scopeObj);
        }
        else if (obj instanceof ObjectCollection_VW) {
            // For a collection, the scope is a new instance of the collection's class, built with
            // the collection's warehouse and an empty string.
            String collectionClassName = new String(((ObjectCollection_VW)obj).getClassName());
            try {
                Class classVal = Class.forName(collectionClassName);
                Class[] paramTypes = new Class[]{Warehouse.class, String.class};
                Constructor cr = classVal.getConstructor(paramTypes);
                Object[] paramValues = new Object[2];
                if (obj instanceof ObjectCollection_VW )
                    paramValues[0] = ((ObjectCollection_VW)obj).getWarehouse();
                else if (obj instanceof DataResource )
                    paramValues[0] = ((DataResource)obj).getWarehouse();
                else if (obj instanceof InfoResource )
                    paramValues[0] = ((InfoResource)obj).getWarehouse();
                else if (obj instanceof StarSchema )
                    paramValues[0] = ((StarSchema)obj).getWarehouse();
                else if (obj instanceof Process )
                    paramValues[0] = ((Process)obj).getWarehouse();
                else if (obj instanceof Subject )
                    paramValues[0] = ((Subject)obj).getWarehouse();
                paramValues[1] = "";
                scopeObj = cr.newInstance(paramValues);

                ct.write("scope is " + scopeObj);
            } catch (Exception e) {
                // A reflection failure here or below returns the context with the exception.
                context.setException(e);
                return context;
            }
        }
        // The class to search for is resolved from the dialog's SQL object type table and the
        // selected type.
        String classname =
            LocateAux.getObjTypeFromName(((LocateInterfaceVW)obj).getSQLObjectTypes(), objType);
        ct.write("classname is " + classname);
        Object newObj = null;
        try {
            // The class must have a public (Warehouse, String) constructor. Any failure to load,
            // find or invoke it is stored in the context and returned.
            Class classObj = Class.forName(classname);
            Class[] paramTypes = new Class[]{Warehouse.class, String.class};
            Constructor cr = classObj.getConstructor(paramTypes);
            Object[] paramValues = new Object[2];
            // The warehouse comes from the first type test that matches. If none matches, null is
            // passed.
            if (obj instanceof ObjectCollection_VW )
                paramValues[0] = ((ObjectCollection_VW)obj).getWarehouse();
            else if (obj instanceof DataResource )
                paramValues[0] = ((DataResource)obj).getWarehouse();
            else if (obj instanceof InfoResource )
                paramValues[0] = ((InfoResource)obj).getWarehouse();
            else if (obj instanceof StarSchema )
                paramValues[0] = ((StarSchema)obj).getWarehouse();
            else if (obj instanceof Process )
                paramValues[0] = ((Process)obj).getWarehouse();
            else if (obj instanceof Subject )
                paramValues[0] = ((Subject)obj).getWarehouse();
            paramValues[1] = "";
            newObj = cr.newInstance(paramValues);
        } catch (Exception e) {
            context.setException(e);
            return context;
        }
        if (newObj != null) {
            // The new object and the scope are both linked to the collection being searched, or
            // else to the object being searched.
            if (obj instanceof ObjectCollection_VW) {
                ((VWObject) newObj).setLocateAssociatedFolder((ObjectCollection_VW)obj);
                ((VWObject) scopeObj).setLocateAssociatedFolder((ObjectCollection_VW)obj);
            }
            else {
                ((VWObject) newObj).setLocateAssociatedObject((VWObject)obj);
                ((VWObject) scopeObj).setLocateAssociatedObject((VWObject)obj);
            }
            // The new object must implement LocateInterfaceVW. This dialog is passed as the retry
            // callback.
            LocateInterfaceVW locateObj = (LocateInterfaceVW) newObj;
            objs = locateObj.findChildren(criteria, this);


        }
        ct.x();
        // Errors from findChildren reach the caller through the collection's context.
        if (objs == null)
            return context;
        return (Context) objs.getContext();
    }

    public void commandThreadSuccess(Object o) {
        CommonTrace ct = new NavTrace(this, "commandThreadSuccess");
        // The title combines two string-pool texts with the type that was searched.
        String msg = DVWStringPool.get(651) + " " + DVWStringPool.get(649) + " " + objType;
        Object lrd = null;
        LocateResultDialog locateResultDialog = new LocateResultDialog(this, msg, objs, scopeObj, 1);
        locateResultDialog.setVisible(true);
        // The column settings for the searched type are saved each time results are shown.
        saveColumns((NavObject) obj, getObjType());
        if (((Context) o).hasMessages()) {
            ErrorHandler.handleAllMsgs(locateResultDialog, (Context) o);
        }
        // OK closes the dialog and gives focus to the results. Apply keeps the dialog open and
        // enables its pages again.
        if (buttonClicked.equals("OK")) {
            close();
            if (locateResultDialog != null)
                locateResultDialog.requestFocus();
        }
        else
            tabbedPagesSetEnabled();
        if (objs != null) {
            // The collection's contents are replaced with an empty vector and the reference is
            // dropped, so the next search starts from nothing.
            objs.setVectorContents(new Vector(), null);
            objs = null;
        }
        ct.x();
    }

    public void commandThreadWarning(Object o) {
        // A warning is shown first, and the results are then handled the same way as a success.
        if (o != null && o instanceof Context)
            ErrorHandler.handleWarning(this, (Context) o);
        commandThreadSuccess(o);
    }

    public void commandThreadFailure(Object o) {
        // A failure only reports the context. The dialog stays open and no results are shown.
        if (o != null && o instanceof Context) {
            ErrorHandler.handleWarning(this, (Context) o);
        }
    }

    protected LocatePanel buildClientArea() {
        // The client area is a LocatePanelVW with no column-procedure table.
        return new LocatePanelVW(this, obj, numberOfRows, stringTable, custom, delim, esc, null);
    }

    public boolean retry(CommonContext context) {
        // Used through the Retryable callback passed to findChildren. The RetryHandler decides
        // whether to retry, using the parent frame.
        return RetryHandler.handleRetry(getParentFrame(), context);
    }

}
