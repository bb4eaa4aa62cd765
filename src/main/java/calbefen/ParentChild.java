package calbefen;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import navigator.NavObject;

/**
 * Class to indicate what kind of object to create under the current NavObject
 * in which this is implemented.
 */
public class ParentChild {
    public NavObject object;
    public String childName;
    public boolean processed;
    public NavObject childObjectTemplate;

    public ParentChild(NavObject o, String cn) {
        object = o;
        
        // if cn doesn't have a package name added, add this base one...
        if (cn.indexOf(".") == -1) {
            // A name without a dot is taken from this package, so "Table" becomes "calbefen.Table".
            childName = new StringBuffer("calbefen.").append(cn).toString();
        }
        else {
            childName = cn;
        }

        processed = false;
        
        // Now create the "template" object
        try {
            // The class needs a public no-argument constructor. On any failure the trace is
            // printed and the template stays null, so getFormalChildName gives "?" and getIcon
            // gives null.
            childObjectTemplate = (NavObject) 
                (Class.forName(childName)).newInstance();
        }
        catch (Throwable nfe) {
            nfe.printStackTrace();
        }

    }

    public ParentChild(NavObject o, String cn, NavObject template) {
        // The template is still created by reflection before being replaced by the given one.
        this(o, cn);
        childObjectTemplate = template;
    }


    public String getFormalChildName() {
        String retName = "?";
        if (childObjectTemplate != null) {
            retName = childObjectTemplate.getName();
        }

        return retName;
    }

    public Icon getIcon() {
        // Passing -1 always yields null.
        return getIcon(-1);
    }
    
    public Icon getIcon(int index) {
        ImageIcon retIcon = null;
        
        if (childObjectTemplate != null) {
            try {
                if (index != -1) {
                    retIcon = (ImageIcon) childObjectTemplate.getIcon(index);
                }
            }
            catch (Throwable secex) {
                secex.printStackTrace();
            }
        }
        return retIcon;
    }

    public NavObject getParentObject() {
        return object;
    }

    public String getChildName() {
        return childName;
    }

    public NavObject getChildObjectTemplate() {
        return childObjectTemplate;
    }




}
