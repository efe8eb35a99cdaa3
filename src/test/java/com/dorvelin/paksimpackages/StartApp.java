/*
 * Test helpers that MainActivityTest imports statically, plus the run() start that the class
 * comment describes. Routing works through the proxy: pointAt sets the JVM's http proxy to a
 * loopback port and nulls the API classes' static fields, so any activity built afterwards sends
 * its requests there. runUntil is how every caller waits, since answers come on other threads and
 * land only when the main looper runs. grid, row and text then read the bound views.
 */
package com.dorvelin.paksimpackages;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvelin.paksimpackages.webservices.DashboardAPI;
import com.dorvelin.paksimpackages.webservices.PackageAPI;
import com.dorvelin.paksimpackages.webservices.ServicesAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import simpackagesapi.SimPackagesServer;

/**
 * The README's start: does the host's part (the phone's) for one run of the app. It starts the
 * web service's stand-in, points the app at it through the JVM proxy setting, starts MainActivity
 * under Robolectric, lets the main looper run until the grid has loaded, and prints the action
 * bar's title and the name on each card. Its name keeps it out of the test command's patterns.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    static SimPackagesServer startServer() throws IOException {
        SimPackagesServer server = new SimPackagesServer();
        // Routing is set before returning, so a caller can build the activity at once.
        pointAt(server.getPort());
        return server;
    }

    /** Sends the app's requests to this port on this machine; the API classes build anew. */
    static void pointAt(int port) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        DashboardAPI.companyPackagesServices = null;
        ServicesAPI.companySimServices = null;
        PackageAPI.companySimPackages = null;
    }

    /** Runs the main looper until done is true, for ten seconds at the most. */
    static boolean runUntil(BooleanSupplier done) throws InterruptedException {
        // A ten-second deadline on the wall clock; a false return lets callers fail through
        // assertTrue.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // idleFor advances the looper's clock by 20 ms and runs what is due, while the sleep
            // gives the network threads real time to answer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        // Checked once more, so a condition met on the last pass still counts.
        return done.getAsBoolean();
    }

    static RecyclerView grid(MainActivity activity) {
        return activity.findViewById(R.id.recylcerview);
    }

    static String text(View row, int textId) {
        return ((TextView) row.findViewById(textId)).getText().toString();
    }

    /** The row of list that shows text in the view textId, or null. */
    static View row(RecyclerView list, int textId, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each child must hold a TextView at textId, or the cast or lookup throws; the first
            // child whose text matches is returned.
            if (text(list.getChildAt(i), textId).equals(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void run() throws Exception {
        SimPackagesServer server = startServer();
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            // The wait's result is not checked, so a load that takes too long prints the title and
            // no cards.
            runUntil(() -> grid(activity).getChildCount() > 0);
            System.out.println("Title: " + activity.getSupportActionBar().getTitle());
            RecyclerView grid = grid(activity);
            for (int i = 0; i < grid.getChildCount(); i++) {
                System.out.println("Card: " + text(grid.getChildAt(i), R.id.tvTitle));
            }
        } finally {
            server.stop();
        }
    }
}
