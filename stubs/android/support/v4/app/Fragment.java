package android.support.v4.app;

/**
 * Stand-in type for the build only: arouter-compiler 1.5.2 looks this support-library type up and
 * fails on Java 17 when it is absent. Nothing in the app uses it (the app is on AndroidX).
 */
public class Fragment {
}
