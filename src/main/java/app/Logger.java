/*
 * Writes each given message as one line to standard output.
 */
package app;

public class Logger {

    public static void print(String msg) {
        System.out.println(msg);
    }

}
