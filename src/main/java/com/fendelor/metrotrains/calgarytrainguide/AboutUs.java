/*
 * Shows the about layout and titles the activity with the about string resource.
 */
package com.fendelor.metrotrains.calgarytrainguide;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class AboutUs extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);

        this.setTitle(R.string.about);
    }

}
