package calbefen;

import common.FilterInfo;

/**
 * <p>PredefinedFilter implements a class which contains a Filter name
 *  along with some number of filter components which may be
 *  added to a filter panel.</p>
 *
 */
public class PredefinedFilter {

    String text;
    int mnemonic;
    FilterInfo[] filter;

    /**
     * The mnemonic defaults to 0. The array is kept as passed, and getFilter returns that same
     * array.
     */
    public PredefinedFilter(String text, FilterInfo[] filter) {
        this.text = text;
        this.filter = filter;
        this.mnemonic = 0;
    }

    public PredefinedFilter(String text, int mnemonic, FilterInfo[] filter) {
        this.text = text;
        this.filter = filter;
        this.mnemonic = mnemonic;
    }

    public String getText() {
        return text;
    }

    public int getMnemonic() {
        return mnemonic;
    }

    public FilterInfo[] getFilter() {
        return filter;
    }

}
