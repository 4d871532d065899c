package com.calldorado.android.blocking;

import java.util.Comparator;
import java.util.Objects;

/** A number from the call log or the contacts, offered for blocking; equal when name and number are. */
public class CallLogObject {

    /** Orders by name, ignoring case. */
    public static final Comparator<CallLogObject> nameComparator =
            (o1, o2) -> String.CASE_INSENSITIVE_ORDER.compare(String.valueOf(o1.name), String.valueOf(o2.name));

    public String name;
    public int type;
    public String number;

    public CallLogObject(String name, int type, String number) {
        this.name = name;
        this.type = type;
        this.number = number;
    }

    public String getName() { return name; }

    public int getType() { return type; }

    public String getNumber() { return number; }

    @Override
    public boolean equals(Object o) {
        return o instanceof CallLogObject && Objects.equals(name, ((CallLogObject) o).name)
                && Objects.equals(number, ((CallLogObject) o).number);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, number);
    }
}
