/*
 * Mutable bean for a contact: name, number, tag, category and the date it was added. There is no
 * constructor with arguments, so every field starts null and is set only through the setters.
 */
package app.blocklist.ui;

import java.util.Date;

public class ContactRecord
{

    public String name;
    public String number;
    public String tag;
    public String category;
    public Date addedDate;

    public void setCategory(String category) {
        this.category = category;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Keeps the given Date object itself, so later changes to that object show through
     * getAddedDate.
     */
    public void setAddedDate(Date addedDate) {
        this.addedDate = addedDate;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }
    public Date getAddedDate() {
        return addedDate;
    }

    public void setName(String s)
    {
        name = s;
    }

    public void setNumber(String s)
    {
        number = s;
    }

    public String getCategory() {
        return category;
    }

    public String getTag() {
        return tag;
    }
}
