/*
 * AsyncTask base that runs onProgress on a background thread and passes its result to onResult on
 * the main thread. The result is delivered only while the activity given to the constructor still
 * exists and is not finishing. The activity is held weakly so a running task does not keep it in
 * memory.
 */
package com.dorvolin.a1.base;

import android.app.Activity;
import android.os.AsyncTask;

import java.io.IOException;
import java.lang.ref.WeakReference;

public abstract class BaseAsyncTask<T> extends AsyncTask<Void, Void, T> {

    private WeakReference<Activity> activityWeakReference;

    protected BaseAsyncTask(Activity activity) {
        this.activityWeakReference = new WeakReference<Activity>(activity);
    }

    // 在后台线程中执行
    public abstract T onProgress() throws IOException ;

    @Override
    protected T doInBackground(Void... params) {

        T t = null;
        try {
            t = onProgress();
        } catch (IOException e) {
            // An IOException is printed and results in a null passed to onResult.
            e.printStackTrace();
        }

        return t;
    }


    @Override
    protected void onPostExecute(T t) {
        super.onPostExecute(t);
        // If the activity was collected or is finishing, the result is dropped and onResult is not
        // called.
        if (activityWeakReference.get() == null || activityWeakReference.get().isFinishing()) return ;
        onResult(t);
    }

    protected abstract void onResult(T t);
}
