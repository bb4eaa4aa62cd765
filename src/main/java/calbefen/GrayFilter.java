package calbefen;

import java.awt.image.RGBImageFilter;

class GrayFilter extends RGBImageFilter
{
    private int darknessMask = 0xff808080;

    public GrayFilter()
    {
        // Index color models are filtered through their color table, which works because filterRGB
        // ignores x and y.
        canFilterIndexColorModel = true;
    }

    /**
    * Set the mask applied to each pixel.  For example, gray would be 0xff808080
    */
    public GrayFilter( int setDarknessMask)
    {
        this();
        this.darknessMask = setDarknessMask;
    }


    /**
     * The default mask keeps alpha and each channel's top bit. For example, 0xffc0c0c0 becomes
     * 0xff808080.
     */
    public int filterRGB(int x, int y, int rgb) 
    {
          // Keep only the bits of the pixel that are set in the mask
          return rgb & darknessMask;
    }
}
