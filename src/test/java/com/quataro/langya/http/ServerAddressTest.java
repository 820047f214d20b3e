/*
 * Checks how ServerAddress.of and ofB rewrite an address depending on the ServerAddress.PROPERTY
 * system property, and restores the property afterwards.
 */
package com.quataro.langya.http;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * The one server setting: unset, the given addresses; set, the same paths on that server.
 */
public class ServerAddressTest {

    @Test
    public void everyAddressFollowsTheSetting() {
        String before = System.getProperty(ServerAddress.PROPERTY);
        try {
            System.clearProperty(ServerAddress.PROPERTY);
            assertEquals("https://uapi.app.example/api/user/me", ServerAddress.of("https://uapi.app.example/api/user/me"));

            System.setProperty(ServerAddress.PROPERTY, "http://127.0.0.1:8080/");
            assertEquals("http://127.0.0.1:8080/api/user/me?x=1", ServerAddress.of("https://uapi.app.example/api/user/me?x=1"));
            // A wss address maps to ws, in line with the http scheme of the setting.
            assertEquals("ws://127.0.0.1:8080/ws/user?token=", ServerAddress.of("wss://uapi.social.example/ws/user?token="));
            // The doubled slash before api is collapsed into one.
            assertEquals("http://127.0.0.1:8080/api/version.json", ServerAddress.of("https://update.example//api/version.json"));
            // ofB puts a b/ segment between the server and the path.
            assertEquals("http://127.0.0.1:8080/b/api/", ServerAddress.ofB("https://uapi.example/api/"));
        } finally {
            // The property is global to the JVM, so its earlier value is put back for the tests
            // that run after this one.
            if (before == null) {
                System.clearProperty(ServerAddress.PROPERTY);
            } else {
                System.setProperty(ServerAddress.PROPERTY, before);
            }
        }
    }
}
