package com.calvaro.python;

import android.app.Application;

import com.a.a.a.j;
import com.a.a.m;
import com.a.a.n;

public class AppController extends Application
{
    public static final String TAG = AppController.class.getSimpleName();
    private n requestQueue;
    private static AppController instance;

    /**
     * Null until Application.onCreate has run.
     */
    public static synchronized AppController getInstance()
    {
        return AppController.instance;
    } // getInstance End

    public<T> void addToRequestQueue(final m<T> request)
    {
        // Every request is handed TAG before it is queued.
        request.a((Object) TAG);
        getRequestQueue().a(request);
    }

    public n getRequestQueue()
    {
        // Created on first use with the application context, then the same queue is reused for
        // every later request.
        if (requestQueue == null)
        {
            requestQueue = j.a(getApplicationContext());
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
