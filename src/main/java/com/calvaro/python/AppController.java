/*
 * Keeps one Volley request queue for the whole app: onCreate stores the running Application in a
 * static field that getInstance returns, and the queue is built on first use.
 */
package com.calvaro.python;

import android.app.Application;

import com.android.volley.toolbox.Volley;
import com.android.volley.Request;
import com.android.volley.RequestQueue;

public class AppController extends Application
{
    public static final String TAG = AppController.class.getSimpleName();
    private RequestQueue requestQueue;
    private static AppController instance;

    public static synchronized AppController getInstance()
    {
        return AppController.instance;
    } // getInstance End

    /**
     * Tags each request with TAG, so the queue can treat all requests added here as one group.
     */
    public<T> void addToRequestQueue(final Request<T> request)
    {
        request.setTag(TAG);
        getRequestQueue().add(request);
    }

    public RequestQueue getRequestQueue()
    {
        if (requestQueue == null)
        {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    } // getRequestQueue End

    @Override
    public void onCreate()
    {
        super.onCreate();
        instance = this;
    } // onCreate End
}
