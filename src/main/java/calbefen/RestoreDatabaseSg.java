/*
 * A navigator action that restores the source object, which must be a Database, by constructing a
 * DatabaseRestoreSg for it; operated_on is ignored.
 */
package calbefen;

import java.awt.event.ActionEvent;

import navigator.NavAction;
import navigator.NavObject;

import sg.DatabaseRestoreSg;

/**
 * Invokes the dialog for restoring a database
 */
public class RestoreDatabaseSg extends NavAction {

    public RestoreDatabaseSg(String id) {

        super(id);
    }

    public void actionPerformed(ActionEvent event, NavObject source,
            NavObject[] operated_on) {
        new DatabaseRestoreSg((Database) source);
    }
}
