/*
 * Holds one name and number pair for a row of the block list.
 */
package app.blocklist.ui;

public class BlockListItem {

    public String name;
    public String number;
    /**
     * The number comes first in the parameter list, before the name.
     */
    public BlockListItem(String number, String name)
    {
        this.name = name;
        this.number=number;
    }
    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }
}
