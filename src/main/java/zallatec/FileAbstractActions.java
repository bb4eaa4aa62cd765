/*
 * Builds the navigator actions for a file: a properties action alone when status is 1, and
 * otherwise the properties action, a spacer and a locate action.
 */
package zallatec;

import navigator.NavAction;
import navigator.NavActionFactory;

public class FileAbstractActions implements NavActionFactory,DVWStringPoolValues
{

    public FileAbstractActions () {
    }

    public NavAction[] makeActions(int status) {

        NavAction a[] = null;

        NavAction spacer = null;
        NavAction openVF = null;

        a = new NavAction [1];
        
        a[0] = new FilePropertiesAction(DVWStringPool.get(84),
										0,
										null);

        // The one-element array built above is replaced here for any status other than 1.
        if(status != 1) {

            a = new NavAction [3];			

            a[0] = new FilePropertiesAction(DVWStringPool.get(84),
											0,
											null);

			spacer = new NavAction();
			a[1] = spacer;
			
			openVF = new LocateVW(DVWStringPool.get(81));
			a[2] = openVF;
		}
        
        return a;

    }    // end of makeActions ()

}
