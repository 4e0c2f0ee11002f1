/*
 * Shows an animated launch screen while a background thread prepares shared data, then opens
 * MainActivity and closes itself. The thread loads ad keys, fills MetroUtils' static line arrays
 * from the database, caches all stations sorted by name and writes app settings to shared
 * preferences. All of that work stays off the UI thread. Navigation and finish are posted back to
 * the UI thread, and finish sits in a finally block so the splash closes on any exit from the
 * thread's work.
 */
package com.fendelor.metrotrains.calgarytrainguide;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fendelor.metrotrains.calgarytrainguide.Helpers.DBHelper;
import com.fendelor.metrotrains.calgarytrainguide.Models.MetroLine;
import com.fendelor.metrotrains.calgarytrainguide.Utils.AdMobUtils;
import com.fendelor.metrotrains.calgarytrainguide.Utils.AppConstants;
import com.fendelor.metrotrains.calgarytrainguide.Utils.MetroUtils;
import com.fendelor.metrotrains.calgarytrainguide.Utils.UtilSharedPreferences;

import java.util.List;

public class SplashScreen extends AppCompatActivity {
    //Views animated on the splash screen
    private TextView tv;
    private ImageView iv;

    /**
     * Fills the static arrays only while ALL_METRO_LINES is null, so the work is done once per
     * process. If the database returns null, nothing is set and a later call tries again.
     */
    private void BuildRouteLine(){
        if (MetroUtils.ALL_METRO_LINES == null){
            List<MetroLine> metroLineDB = DBHelper.getInstance().getAllMetroLines();
            if (metroLineDB != null){
                for (int i=0; metroLineDB.size()>i; i++){
                    // The stations column is split on commas without trimming: "A,B,C" gives
                    // {"A","B","C"}, while "A, B" gives {"A"," B"}. Ids outside 1 to 7 are
                    // skipped.
                    String[] metroStations = metroLineDB.get(i).get_metroStations().split(",");
                    switch (metroLineDB.get(i).get_id()){
                        case 1:
                            MetroUtils.RED_LINE = metroStations;
                            break;
                        case 2:
                            MetroUtils.BLUE_LINE = metroStations;
                            break;
                        case 3:
                            MetroUtils.MAX_ORANGE_LINE = metroStations;
                            break;
                        case 4:
                            MetroUtils.MAX_YELLOW_LINE = metroStations;
                            break;
                        case 5:
                            MetroUtils.MAX_PURPLE_LINE = metroStations;
                            break;
                        case 6:
                            MetroUtils.MAX_TEAL_LINE = metroStations;
                            break;
                        case 7:
                            // Id 7 fills BLUE_LINE_GRAPH, which is kept apart and is not part of
                            // the combined arrays below.
                            MetroUtils.BLUE_LINE_GRAPH = metroStations;
                            break;
                    }
                }

                // Built after the loop, so a line id missing from the database leaves that slot
                // with whatever its static field already held.
                MetroUtils.ALL_METRO_LINES = new String[][]{
                        MetroUtils.RED_LINE,
                        MetroUtils.BLUE_LINE,
                        MetroUtils.MAX_ORANGE_LINE,
                        MetroUtils.MAX_YELLOW_LINE,
                        MetroUtils.MAX_PURPLE_LINE,
                        MetroUtils.MAX_TEAL_LINE
                };

                // Holds only the first two lines, RED_LINE and BLUE_LINE.
                MetroUtils.ALL_TRAIN_LINES = new String[][]{
                        MetroUtils.RED_LINE,
                        MetroUtils.BLUE_LINE
                };

                // This is the same array object as ALL_METRO_LINES, so a change made through one
                // is seen through the other.
                MetroUtils.ALL_LINES = MetroUtils.ALL_METRO_LINES;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView. The fullscreen flag hides
        // the status bar while the splash is shown.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_splash_screen);

        tv = findViewById(R.id.appTv);
        iv = findViewById(R.id.appIv);

        // One Animation instance drives both views, so they animate together.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.splashtransition);
        tv.setAnimation(animation);
        iv.setAnimation(animation);

        Thread threadForspalsh = new Thread(){
            @Override
            public void run() {
                try {
                    // Ad keys are set up first, before the database is read.
                    AdMobUtils.InitAdMobKeys();
                    BuildRouteLine();

                    MetroUtils.stationList = DBHelper.getInstance().getAllStationsOrderByName();

                    //Write to the shared preferences
                    UtilSharedPreferences.writeToPreferences(SplashScreen.this, AppConstants.DB.getAppSettings());

                    // Waits 200 ms after all loading, then posts the start of MainActivity to the
                    // UI thread.
                    Thread.sleep(200);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Intent mainActivity = new Intent(SplashScreen.this,MainActivity.class);
                            startActivity(mainActivity);
                        }
                    });

                } catch (InterruptedException e) {
                    // If the thread is interrupted, MainActivity is not started, but the finally
                    // block still closes the splash.
                    e.printStackTrace();
                } finally {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Finishing removes the splash from the back stack, so pressing Back
                            // in MainActivity does not return here.
                            SplashScreen.this.finish();
                        }
                    });
                }
            }
        };
        threadForspalsh.start();
    }
}
