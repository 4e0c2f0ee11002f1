/*
 * At application start, loads data through DbFileReader.ReadAll before any activity runs; any
 * exception is rethrown as a RuntimeException, so a failed read stops the app from starting.
 */
package com.fendelor.metrotrains.calgarytrainguide;

import android.app.Application;

import com.fendelor.metrotrains.calgarytrainguide.Helpers.DbFileReader;

public class AppStartup extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        try {
            DbFileReader dbFileReader = new DbFileReader();
            dbFileReader.ReadAll(AppStartup.this);

        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
