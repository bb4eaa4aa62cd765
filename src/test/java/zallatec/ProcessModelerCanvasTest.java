package zallatec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static testsupport.ProgramFixture.*;

import com.ibm.jgraph.GraphicObject;

import eltevo.DDDDIRId;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Vector;

import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * Process modeler without the host: the canvas shows the network it is handed, follows a node
 * added to the model and one deleted on it, and its layout, stored and read back as the modeler
 * does, puts the nodes of the reopened process back where they were; closing the modeler asks
 * about unsaved changes.
 */
public class ProcessModelerCanvasTest
{
   /** two steps, a table, a data link, an on-failure task link; saved objects with their ids */
   private static ProcessNetworkModel network()
   {
      Step load = new Step(null, "LOAD"), export = new Step(null, "EXPORT");
      Table sales = new Table(null, "SALES");
      load.setDirID(new DDDDIRId("101"));
      export.setDirID(new DDDDIRId("102"));
      sales.setDirID(new DDDDIRId("201"));
      ProcessNetworkModel model = new ProcessNetworkModel();
      model.setData(new Vector(Arrays.asList(load, export, sales)),
                    new Vector(Arrays.asList(new DataProcessLink(null, load, sales), new ExeProcessLink(null, load, export, 1))));
      return model;
   }

   private static GraphicObject nodeOf(ModelerCanvas canvas, String name)
   {
      for (Object node : canvas.getCanvas().getAllNodes())
         if (name.equals(((ModelElementInterface) node).getVWObject().getName()))
            return (GraphicObject) node;
      throw new AssertionError("no node " + name);
   }

   @Test
   public void canvasFollowsTheNetworkAndASavedLayoutComesBack() throws Exception
   {
      onEdt(() ->
      {
         ModelerCanvas canvas = new ModelerCanvas(new ProcessModelerObjectCreation());
         ProcessNetworkModel model = network();
         canvas.setData(model, null);
         assertEquals(3, canvas.getCanvas().getAllNodes().size());
         // a step's default target table is added to the model; the user deletes its node
         Table target = new Table(null, "TARGET");
         model.addNode(target);
         canvas.removeGraphicObject(nodeOf(canvas, "TARGET"));
         assertEquals(3, canvas.getCanvas().getAllNodes().size());
         assertEquals(-1, model.getAllNodes().indexOf(target));

         nodeOf(canvas, "EXPORT").setModelLocation(new Point(300, 40));
         ByteArrayOutputStream bytes = new ByteArrayOutputStream();
         ObjectOutputStream out = new ObjectOutputStream(bytes);
         out.writeObject(canvas.getGUISaveObject());
         out.close();
         Object saved = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();

         ModelerCanvas reopened = new ModelerCanvas(new ProcessModelerObjectCreation());
         reopened.setData(network(), saved);
         assertEquals(2, reopened.getCanvas().getAllLinks().size());
         assertEquals(new Point(300, 40), nodeOf(reopened, "EXPORT").getModelLocation());
      });
   }

   /**
    * Cancel on the question about unsaved changes, asked when the modeler's window is closed,
    * keeps it open with them; No closes it, and closing throws nothing.
    */
   @Test
   public void cancelOnTheCloseQuestionKeepsTheChangedModelerOpen() throws Exception
   {
      final Throwable[] thrown = new Throwable[1];
      Thread.setDefaultUncaughtExceptionHandler((t, e) -> thrown[0] = e);
      ProgramGroup.groupCache = new Vector(); // the warehouse's program groups: none
      final ProcessModelerFrame frame = new ProcessModelerFrame("P", new Process(null, "P"), null);
      onEdt(() ->
      {
         frame.networkModel = network();
         frame.getCanvas().setData(frame.networkModel, null);
         frame.networkModel.addNode(new Table(null, "NEW"));
         frame.setVisible(true);
      });
      Runnable close = () -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
      SwingUtilities.invokeLater(close);
      answerMessage(2);
      onEdt(() -> { });
      assertTrue(frame.isVisible() && frame.isChanged());

      SwingUtilities.invokeLater(close);
      answerMessage(1);
      waitForClose(frame);
      onEdt(() -> { });
      assertNull(thrown[0]);
   }

   /** The same saved step, read twice, is one entry of a hashed set, as it is equal to itself. */
   @Test
   public void aStepReadTwiceIsOneEntryOfAHashedSet()
   {
      Step one = new Step(null, "LOAD"), again = new Step(null, "LOAD");
      one.setDirID(new DDDDIRId("101"));
      again.setDirID(new DDDDIRId("101"));
      assertEquals(one, again);
      assertEquals(1, new HashSet<Object>(Arrays.asList(one, again)).size());
   }

   /** The on-success tool of the palette, dragged from LOAD to EXPORT, runs EXPORT after LOAD. */
   @Test
   public void aTaskLinkDrawnFromOneStepToAnotherRunsThatWay() throws Exception
   {
      onEdt(() ->
      {
         ModelerCanvas canvas = new ModelerCanvas(new ProcessModelerObjectCreation());
         ProcessNetworkModel model = network();
         model.setIgnoreUpdates(true); // a new link is otherwise written to the host, which is not here
         canvas.setData(model, null);
         GraphicObject load = nodeOf(canvas, "LOAD"), export = nodeOf(canvas, "EXPORT");
         load.setModelLocation(new Point(20, 20));
         export.setModelLocation(new Point(300, 40));
         new ExeLinkFactory(null, canvas, 0, null, "On success", null).select(canvas);
         Component c = canvas.getCanvas();
         for (GraphicObject node : new GraphicObject[] { load, export })
         {
            Rectangle b = node.getBounds();
            c.dispatchEvent(new MouseEvent(c, node == load ? MouseEvent.MOUSE_PRESSED : MouseEvent.MOUSE_RELEASED, 0,
                                           InputEvent.BUTTON1_DOWN_MASK, b.x + b.width / 2, b.y + b.height / 2, 1, false,
                                           MouseEvent.BUTTON1));
         }
         ExeProcessLink made = null;
         for (Object link : model.getAllLinks())
            if (link instanceof ExeProcessLink && ((ExeProcessLink) link).getEvent() == 0)
               made = (ExeProcessLink) link;
         assertSame(((ModelElementInterface) load).getVWObject(), made.getFromNode());
         assertSame(((ModelElementInterface) export).getVWObject(), made.getToNode());
      });
   }

   /** The zoom tool zooms out on a right click whose popup trigger comes with the press. */
   @Test
   public void aRightClickWithTheZoomToolZoomsOut() throws Exception
   {
      onEdt(() ->
      {
         ModelerCanvas canvas = new ModelerCanvas(new ProcessModelerObjectCreation());
         canvas.setData(network(), null);
         new ZoomFactory(null, canvas).select(canvas);
         Component c = canvas.getCanvas();
         double zoom = canvas.getZoom();
         c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON3_DOWN_MASK, 5, 5, 1, true,
                                        MouseEvent.BUTTON3));
         c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON3));
         assertEquals(zoom * 0.80, canvas.getZoom(), 1e-9);
      });
   }

   /** Finding backwards again from the first node stops there, as finding forwards stops at the last. */
   @Test
   public void findingBackwardsAgainFromTheFirstNodeStops() throws Exception
   {
      final ModelerCanvas[] canvas = new ModelerCanvas[1];
      final Object[] found = new Object[2];
      onEdt(() ->
      {
         ProcessNetworkModel model = new ProcessNetworkModel();
         model.setData(new Vector(Arrays.asList(new Table(null, "SALES"), new Table(null, "COST"))), new Vector());
         canvas[0] = new ModelerCanvas(new ProcessModelerObjectCreation());
         canvas[0].setData(model, null);
         found[0] = canvas[0].find("SALES", null, false, false);
         assertSame(canvas[0].getCanvas().getAllNodes().firstElement(), ((ModelerCanvas.FoundData) found[0]).object);
      });
      SwingUtilities.invokeLater(() -> found[1] = canvas[0].find("SALES", found[0], false, false));
      answerMessage(0); // nothing found
      onEdt(() -> { });
      assertNull(found[1]);
   }
}
