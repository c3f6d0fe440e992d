/*
 * The support-library name ARouter 1.5.2 (served) calls to start a routed screen. An Android build
 * rewrites it to AndroidX with Jetifier, which this build does not run: the name hands on to
 * AndroidX's ActivityCompat, whose static members it inherits.
 */
package android.support.v4.app;

public class ActivityCompat extends androidx.core.app.ActivityCompat {
    protected ActivityCompat() {
    }
}
