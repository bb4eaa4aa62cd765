package evvelio.sac;

import java.awt.event.ActionEvent;

import navigator.NavAction;
import navigator.NavStringPool;

/** Provides functionality for creating a copy of a Satellite.
  */

public class CopySatelliteAction extends NavAction {

    Satellite satellite;

    //---------------------------
    /** Constructs a CopySatelliteAction.
      * @param satellite the satellite to be copied
      */

    public CopySatelliteAction(Satellite satellite) {
        // The action's label comes from NavStringPool entry 343.
        super(NavStringPool.get(343));
        this.satellite = satellite;
    }

    //---------------------------
    /** Opens the CopySatelliteDialog to continue the copy process.
      */

    public void actionPerformed(ActionEvent event) {
        // Each trigger opens a new modal dialog for the satellite given at construction.
        new CopySatelliteDialog(this.satellite);
    }

}
