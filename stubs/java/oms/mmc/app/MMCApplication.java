/*
 * Stand-in for the maker's application base (oms.mmc.app): an Application the app's own one
 * extends.
 */
package oms.mmc.app;

import android.app.Application;

public class MMCApplication extends Application {
}
