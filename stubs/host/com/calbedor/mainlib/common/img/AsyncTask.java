// Stand-in for the host app's copy of the AsyncTask API: the platform AsyncTask.
package com.calbedor.mainlib.common.img;

public abstract class AsyncTask<Params, Progress, Result> extends android.os.AsyncTask<Params, Progress, Result> {
}
