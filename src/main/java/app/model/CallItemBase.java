/*
 * Holds the row type that lets a list tell recording rows from other rows; because it is
 * Serializable, every subclass row is serializable too.
 */
package app.model;

import java.io.Serializable;

/**
 * Base of the list rows: type 0 is a recording, type 1 an ad or spacer row. Subclasses need a
 * public no-arg constructor, because CallRecordUtils.createInstance builds ad rows by reflection.
 */
public class CallItemBase implements Serializable {
    public int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
