// Stand-in for the Baidu face SDK statistics (com.baidu.aip.face.stat), not served: a plain device stand-in.
package com.baidu.aip.face.stat;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts face SDK events ("hits") by name; nothing is sent anywhere.
 */
public class Ast {

    private static final Ast INSTANCE = new Ast();

    private final Map<String, Integer> mHits = new HashMap<>();

    private Ast() {
    }

    public static Ast getInstance() {
        return INSTANCE;
    }

    public synchronized void faceHit(String name) {
        Integer count = mHits.get(name);
        mHits.put(name, count == null ? 1 : count + 1);
    }

    public synchronized int getHitCount(String name) {
        Integer count = mHits.get(name);
        return count == null ? 0 : count;
    }
}
