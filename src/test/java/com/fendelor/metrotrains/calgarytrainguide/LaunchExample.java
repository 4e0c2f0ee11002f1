package com.fendelor.metrotrains.calgarytrainguide;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

/**
 * The start (README): does the host's part only. Robolectric creates AppStartup and the launcher
 * activity SplashScreen, the splash runs to its end, and what the opened MainActivity shows is
 * printed. Not part of the test run: `mvn test -Dtest=LaunchExample`.
 */
public class LaunchExample extends AppTestBase {

    @Test
    public void start() throws InterruptedException {
        MainActivity main = launch();

        System.out.println("Screen: " + main.getTitle());
        for (int id : new int[]{R.id.ll_journey, R.id.ll_map, R.id.ll_nearby, R.id.ll_fare}) {
            System.out.println("Tile:   " + texts(main.findViewById(id)));
        }
        RecyclerView strip = main.findViewById(R.id.rv_horizontal);
        for (int i = 0; i < strip.getAdapter().getItemCount(); i++) {
            System.out.println("Line:   " + texts(row(strip, i).itemView));
        }
    }

    private static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        StringBuilder sb = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = texts(((ViewGroup) view).getChildAt(i));
                if (!text.isEmpty()) sb.append(sb.length() > 0 ? " | " : "").append(text);
            }
        }
        return sb.toString();
    }
}
