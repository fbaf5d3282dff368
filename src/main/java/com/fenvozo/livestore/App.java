/*
 * Starts ResponseHandler.fetchData with the application context as soon as the process creates
 * this Application.
 */
package com.fenvozo.livestore;

import android.app.Application;

import androidx.constraintlayout.widget.ResponseHandler;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ResponseHandler.fetchData(this);
    }
}
