/*
 * Draws join links between selected tables by matching each foreign key of a selected table to a
 * parent table that is also selected. Primary and foreign key columns are paired by position. Each
 * pair becomes an SMAttributeLink: it is added to the model and canvas if no equal link exists,
 * and otherwise the existing link is flagged as an autojoin link. One VWRC collects messages
 * across the whole run and reports them once at the end.
 */
package zallatec;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.jgraph.GraphicObject;
import com.ibm.jgraph.LinkObject;

import common.ErrorHandler;

import elmeria.VWRC;

import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

public class SMAutojoinAction extends NavAction
{
    /**
     * Canvas whose model, selection and graphic objects the action reads and extends; set in the
     * constructor and cleared in finalize.
     */
    protected ModelerCanvas modelerCanvas;

    public SMAutojoinAction(String str, ModelerCanvas canvas)
    {
        super(str);

        modelerCanvas = canvas;
    }


    public void actionPerformed(ActionEvent e, NavObject nc, NavObject nco[], JFrame f)
    {
        CommonTrace trace = CommonTrace.create(this, "actionPerformed(ActionEvent,NavObject,NavObject[],JFrame)");

        Hashtable htFullyQualifiedModels = ((SchemaNetworkModel)modelerCanvas.getModel()).getDRHash();
        // Each selected object is cast to ModelElementInterface below, so the selection must hold
        // only model elements.
        GraphicObject goAll[] = modelerCanvas.getSelectedObjects();
        Vector vModelLinks = modelerCanvas.getModel().getAllLinks();

        VWRC rc = new VWRC();
        DataResource vwObject, vwDR;
        GraphicObject goDR;

          // For each selected table
        for (int i = 0; i < goAll.length; i++)
        {
            vwObject = (DataResource)((ModelElementInterface) goAll[i]).getVWObject();
            Enumeration enumFKeys = vwObject.getForeignKeysList().elements();

              // For each FK in table
            while (enumFKeys.hasMoreElements())
            {
                ForeignKey fKey    = (ForeignKey)enumFKeys.nextElement();
                String     sParent = fKey.getParentName();

                // The lookup key is schema and name joined by a dot, so parent schema S and table
                // T give "S.T"; a parent missing from the hash gives null and the key is skipped.
                vwDR = (DataResource)htFullyQualifiedModels.get(fKey.getParentSchema() + "." + fKey.getParentName());

                goDR = null;

                if (vwDR != null)
                {
                    goDR = modelerCanvas.getGraphicObjFor(vwDR);
                }

                // Both ends must be selected: a foreign key whose parent is unselected or has no
                // graphic object draws nothing.
                if (vwDR != null && goDR != null && goDR.isSelected())
                {
                    Enumeration pkColumnEnum = vwDR.getPrimaryKeyColumnsList(rc).elements();
                    Enumeration fkColumnEnum = fKey.getForeignKeyColumnsList(rc).elements();

                    if (rc.getCode() == 0)
                    {
                        Column pkColumn, fkColumn;
                        int pkIndex, fkIndex;
                        LinkObject modelLO;

                          // For each pk column
                        while (pkColumnEnum.hasMoreElements() && fkColumnEnum.hasMoreElements())
                        {
                            // Pairing stops at the shorter list, so 2 primary key columns against
                            // 3 foreign key columns give 2 links.
                            pkColumn = (Column)pkColumnEnum.nextElement();
                            fkColumn = (Column)fkColumnEnum.nextElement();

                            pkIndex = vwDR.getColumnList().indexOf(pkColumn);
                            fkIndex = vwObject.getColumnList().indexOf(fkColumn);

                            // If the column is not in the list(s), fall back to its sequence number
                            if (pkIndex == -1) pkIndex = pkColumn.getSeqNum();
                            if (fkIndex == -1) fkIndex = fkColumn.getSeqNum();

                            SMAttributeLink newLink = new SMAttributeLink(vwObject.getWarehouse(), vwDR, vwObject, pkColumn, fkColumn, pkIndex, fkIndex);
                            // A match means an equal link is already in the model, so only its
                            // autojoin flag is set instead of drawing a duplicate.
                            int indexOfLink = vModelLinks.indexOf(newLink);

                              // If link does not exist
                            if (indexOfLink == -1)
                            {
                                newLink.setAutojoinLink(true);

                                  // Create link object and add to model
                                modelLO = modelerCanvas.createLinkFor(newLink, modelerCanvas.getGraphicObjFor(vwDR), modelerCanvas.getGraphicObjFor(vwObject));
                                // The link object is created between the parent and child nodes,
                                // then the link goes into the model and its graphic object onto
                                // the canvas.
                                modelerCanvas.getModel().addLink(newLink);
                                modelerCanvas.getCanvas().add(modelLO);

                                 // Set modified flag
                                 modelerCanvas.setGuiPosChanged();
                            }
                            else
                            {
                                ((SMAttributeLink)vModelLinks.elementAt(indexOfLink)).setAutojoinLink(true);
                            }
                        }    // end-while

                    }                                                                             // if rc != success:
                    else
                    {
                        // Column lookup failed for this foreign key, so it is traced and skipped.
                        CommonTrace.write(trace, "Error retreiving primary/foreign key columns, rc.getCode() = " + rc.getCode());
                    }
                }  // end-if  Parent found is selected
            }  // end-while
        }   // end-for - selected objects


        if (rc.hasAnyMessage())
        {
            ErrorHandler.handleAllMsgs(f, rc);
        }

        CommonTrace.exit(trace);
    }


    public void finalize()
    {
        // Drops the canvas reference before superclass cleanup; any Throwable from that cleanup is
        // ignored.
        modelerCanvas = null;

        try
        {
            super.finalize();
        }
        catch (Throwable t)
        {
        }
    }
}
