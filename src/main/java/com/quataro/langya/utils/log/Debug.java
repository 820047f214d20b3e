/*
 * Only the first setDebug call takes its argument; every later call sets the debug flag to false.
 */
package com.quataro.langya.utils.log;

public class Debug {
    private static int num = 0;
    private static boolean debug;

    public static synchronized void setDebug(boolean isDebug) {
        if (num == 0) {
            debug = isDebug;
        } else {
            debug = false;
        }
        num++;
    }

    public static boolean isDebug() {
        return debug;
    }

}
