package com.quataro.langya.http;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;

/**
 * The one setting for the app's server address: the JVM system property {@code langya.server}
 * (e.g. http://127.0.0.1:8080/). Unset or empty, every address stays the one the code gives;
 * set, an address keeps its path and query and goes to that server (ws/wss for socket
 * addresses). Read on every call, so a setting made after start-up applies to the next request.
 */
public final class ServerAddress {
    public static final String PROPERTY = "langya.server";

    private ServerAddress() {
    }

    /** The setting without its trailing slash, or null when unset. */
    public static String server() {
        String server = System.getProperty(PROPERTY, "").trim();
        while (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        return server.isEmpty() ? null : server;
    }

    /** The given address of the app's own server (generation A, the socket, the update check). */
    public static String of(String given) {
        return map(given, "");
    }

    /** The given address of generation B's server, served under /b on the replacement. */
    public static String ofB(String given) {
        return map(given, "/b");
    }

    /**
     * The Qiniu upload configuration: Qiniu's own zones while unset, the replacement's /qiniu
     * upload host while set.
     */
    public static Configuration qiniuConfiguration() {
        return qiniuConfiguration(new Configuration.Builder());
    }

    /** The same for a builder that carries the caller's own settings (chunks, timeouts). */
    public static Configuration qiniuConfiguration(Configuration.Builder builder) {
        String server = server();
        if (server != null) {
            builder.zone(new FixedZone(new String[]{server.substring(server.indexOf("://") + 3) + "/qiniu"}))
                    .useHttps(server.startsWith("https:"));
        }
        return builder.build();
    }

    private static String map(String given, String prefix) {
        String server = server();
        int hostStart = given.indexOf("://");
        if (server == null || hostStart < 0) {
            return given;
        }
        int pathStart = given.indexOf('/', hostStart + 3);
        String path = pathStart < 0 ? "/" : given.substring(pathStart).replaceFirst("^/+", "/");
        String scheme = given.substring(0, hostStart);
        if (scheme.startsWith("ws")) {
            server = server.replaceFirst("^http", "ws");
        }
        return server + prefix + path;
    }
}
