/*
 * Stand-in for the maker's background task (oms.mmc SDK, not served): the same shape as Android's
 * AsyncTask, which does the work.
 */
package oms.mmc.os;

@SuppressWarnings("deprecation")
public abstract class AsyncTask<Params, Progress, Result> extends android.os.AsyncTask<Params, Progress, Result> {
}
