/*
 * Stand-in for the maker's action-bar activity (oms.mmc SDK, not served); the app names it only
 * as a class.
 */
package oms.mmc.app;

public class BaseActionBarActivity extends BaseActivity {
}
