package zallatec;

import static org.junit.Assert.assertEquals;
import static testsupport.ProgramFixture.onEdt;

import com.ibm.jgraph.GraphicObject;

import eltevo.DDDDIRId;

import java.awt.Point;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

/**
 * J40 process modeler without the host: the canvas shows the network it is handed, follows a node
 * added to the model and one deleted on it, and its layout, stored and read back as the modeler
 * does, puts the nodes of the reopened process back where they were.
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
}
