/*
 * Contact name and number whose equality and hash compare numbers with spaces removed and only the
 * last ten characters kept, so "+1 555 123 4567" equals "5551234567".
 */
package app.model;

import java.io.Serializable;

public class ContactInfo
    implements Serializable
{
    public String name;

    public String number;
    /**
     * Transient, so a deserialized contact starts unchecked.
     */
    public transient boolean isChecked;

    @Override
    public boolean equals(Object o)
    {
        String a = this.number;
        String b = ( ( ContactInfo ) o ).number;
        a = a.replace ( " ", "" );
        b = b.replace ( " ", "" );
        if ( a.length () > 10 )
        {
            a = a.substring ( a.length () - 10 );
        }
        if ( b.length () > 10 )
        {
            b = b.substring ( b.length () - 10 );
        }
        return a.equals ( b );
    }

    @Override
    public int hashCode() {
        String n = number.replace ( " ", "" );
        if ( n.length () > 10 )
        {
            n = n.substring ( n.length () - 10 );
        }
        return  n.hashCode ();
    }
}
