/*
 * Lets the palette treat every tool alike: the buttons come from the label and icons, and choosing
 * or giving up a tool hands the canvas to select or deSelect.
 */
package zallatec;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * A tool of the modeler palette (pointer, zoom, a node or link factory): its button's label and
 * icon, an icon that replaces its group button's icon while it is chosen (null for none), and
 * what it does to the canvas when it is chosen and given up.
 */
interface ModelerPaletteToolInterface
{
    public String getLabel();

    public ImageIcon getImageIcon();

    public Icon getReplacementIcon();

    public void select(ModelerCanvas modelerCanvas);

    public void deSelect(ModelerCanvas modelerCanvas);
}
