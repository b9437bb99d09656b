// Stand-in for the Volley fork's copy of AsyncTask: the platform's android.os.AsyncTask.
package com.android.volley.misc;

public abstract class AsyncTask<Params, Progress, Result> extends android.os.AsyncTask<Params, Progress, Result> {
}
