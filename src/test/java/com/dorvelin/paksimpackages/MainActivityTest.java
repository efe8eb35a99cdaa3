/*
 * Drives the whole app under Robolectric. Each test points the app's HTTP at SimPackagesServer or
 * at a one-answer HttpServer, builds MainActivity, then clicks rows in the company grid, the
 * services list and the packages list. It then checks titles, rows, toasts, the msg view and the
 * dial intent. StartApp's helpers do the routing and the waiting, since network answers come on
 * other threads and only show once the main looper runs. Every server started is kept in a field
 * so that tearDown can stop it.
 */
package com.dorvelin.paksimpackages;

import static com.dorvelin.paksimpackages.StartApp.grid;
import static com.dorvelin.paksimpackages.StartApp.row;
import static com.dorvelin.paksimpackages.StartApp.runUntil;
import static com.dorvelin.paksimpackages.StartApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dorvelin.paksimpackages.fragments.CompanyServicesFragment;
import com.dorvelin.paksimpackages.fragments.HomeFragment;
import com.dorvelin.paksimpackages.fragments.PackagesFragment;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.card.MaterialCardView;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;

import simpackagesapi.SimPackagesServer;

/**
 * Each job of the app, run in a started MainActivity against the web service's stand-in, by
 * tapping its views as a person would.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Set by startWithServer; stays null in tests that never start it, which is why tearDown
     * checks it.
     */
    private SimPackagesServer server;
    /**
     * Holds only the latest server made by pointAtAServerAnswering, so a test must stop the old
     * one before making another, or tearDown would miss it.
     */
    private HttpServer answering;
    private MainActivity activity;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
        if (answering != null) {
            answering.stop(0);
        }
        // Glide keeps one instance for the process; clearing it lets the next test's activity
        // start with a fresh one.
        Glide.tearDown();
    }

    private void startWithServer() throws Exception {
        server = StartApp.startServer();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(runUntil(() -> grid(activity).getChildCount() == 4));
    }

    /** Sends the app's requests to a server that answers each with this status and body. */
    private void pointAtAServerAnswering(int code, String body) throws IOException {
        // Port 0 picks a free loopback port, which is read back below for pointAt.
        answering = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        answering.createContext("/", exchange -> {
            // A length of -1 tells HttpServer that there is no body, which suits the empty body;
            // otherwise the length is the body's char count, 2 for {}.
            exchange.sendResponseHeaders(code, body.isEmpty() ? -1 : body.length());
            exchange.getResponseBody().write(body.getBytes());
            exchange.close();
        });
        answering.start();
        // Routes the app to this port and clears the API clients, so only activities built after
        // this call use it.
        StartApp.pointAt(answering.getAddress().getPort());
    }

    /**
     * The fragment now in the container, which is the screen on top after a transaction or a back.
     */
    private Fragment current() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    private View fragmentView() {
        return current().getView();
    }

    /** Taps the row that shows text and waits for the next fragment's list or message. */
    private RecyclerView tap(RecyclerView list, int textId, String text, int nextListId) throws Exception {
        View row = row(list, textId, text);
        assertNotNull(text, row);
        row.performClick();
        // Polls until the next fragment has a view holding nextListId and that list has rows or
        // the msg view is visible, since a screen with nothing to list only shows the message; the
        // view is null until the fragment is created.
        assertTrue(runUntil(() -> {
            View view = fragmentView();
            RecyclerView next = view == null ? null : view.findViewById(nextListId);
            return next != null && (next.getChildCount() > 0 || view.findViewById(R.id.msg).getVisibility() == View.VISIBLE);
        }));
        return fragmentView().findViewById(nextListId);
    }

    private RecyclerView tapCompany(String name) throws Exception {
        return tap(grid(activity), R.id.tvTitle, name, R.id.servicesRecyclerview);
    }

    private RecyclerView tapService(RecyclerView services, String name) throws Exception {
        return tap(services, R.id.serviceTitle, name, R.id.packageRecyclerview);
    }

    private void back() {
        // Idling runs what back posted on the main looper, so that current() already reports the
        // screen shown after it.
        activity.onBackPressed();
        shadowOf(activity.getMainLooper()).idle();
    }

    @Test
    public void startShowsTheGridOfCompanies() throws Exception {
        startWithServer();
        assertTrue(current() instanceof HomeFragment);
        assertEquals("Pak Sim Packages", activity.getSupportActionBar().getTitle());
        RecyclerView grid = grid(activity);
        // Two columns, so the four companies make two rows.
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        for (String name : new String[] {"Indus Mobile", "Ravi Telecom", "Karakoram Cell", "Margalla Net"}) {
            assertNotNull(name, row(grid, R.id.tvTitle, name));
        }
        assertEquals(View.GONE, activity.findViewById(R.id.progressbar).getVisibility());
        // The logo is fetched over the network after the card is bound, so it can arrive later
        // than the text; hence the wait.
        assertTrue(runUntil(() -> ((ImageView) grid.getChildAt(0).findViewById(R.id.coLogo)).getDrawable() != null));
        // The card's radius comes from the layout's app:cardCornerRadius only when the ids of the
        // committed androidx.cardview.R hold in the resource table.
        MaterialCardView card = grid.getChildAt(0).findViewById(R.id.cvDashboardItem);
        // 12dp in pixels: at density 1.0 the radius is 12.0, and at 2.0 it is 24.0.
        assertEquals(12 * activity.getResources().getDisplayMetrics().density, card.getRadius(), 0.01);
    }

    @Test
    public void aFailedRequestShowsAToastAndKeepsTheProgressBar() throws Exception {
        // Opening and closing a ServerSocket yields a port that was free a moment ago and now has
        // no listener, so the app's connection is refused.
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        StartApp.pointAt(closedPort);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(runUntil(() -> ShadowToast.getTextOfLatestToast() != null));
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("Failed to connect"));
        // After a failure the progress bar stays visible and the grid stays empty, unlike after a
        // successful answer.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progressbar).getVisibility());
        assertEquals(0, grid(activity).getChildCount());

        ShadowToast.reset();
        // A 500 with no body is an answer, not a network failure: the toast shows the response's
        // reason phrase, which HttpServer sets to Internal Server Error.
        pointAtAServerAnswering(500, "");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(runUntil(() -> ShadowToast.getTextOfLatestToast() != null));
        assertEquals("Internal Server Error", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progressbar).getVisibility());

        // An answer without the companies list leaves the grid empty.
        answering.stop(0);
        // The first answering server was stopped just before, because the field holds only one.
        pointAtAServerAnswering(200, "{}");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A 200 with {} counts as success, so the bar hides even though the grid has nothing to
        // show.
        assertTrue(runUntil(() -> activity.findViewById(R.id.progressbar).getVisibility() == View.GONE));
        assertEquals(0, grid(activity).getChildCount());
    }

    @Test
    public void tappingACompanyListsItsServicesAndBackReturnsToTheGrid() throws Exception {
        startWithServer();
        RecyclerView services = tapCompany("Ravi Telecom");
        assertEquals("Ravi Telecom Sim Packages", activity.getSupportActionBar().getTitle());
        assertEquals(2, services.getChildCount());
        assertNotNull(row(services, R.id.serviceTitle, "Call Packages"));
        assertNotNull(row(services, R.id.serviceTitle, "Internet Packages"));

        back();
        assertTrue(current() instanceof HomeFragment);
        assertEquals("Pak Sim Packages", activity.getSupportActionBar().getTitle());
        assertTrue(runUntil(() -> grid(activity).getChildCount() == 4));
    }

    @Test
    public void tappingAServiceListsItsPackagesAndBackReturnsToTheServices() throws Exception {
        startWithServer();
        RecyclerView packages = tapService(tapCompany("Indus Mobile"), "Call Packages");
        // getItemCount counts every package that the adapter holds, including rows not laid out
        // yet, unlike getChildCount.
        assertEquals(2, packages.getAdapter().getItemCount());
        View row = row(packages, R.id.cpTitle, "Daily Talk");
        assertEquals("1 Day", text(row, R.id.cpDuration));
        assertEquals("200 on-net minutes", text(row, R.id.cpVolume));
        assertEquals("*101#", text(row, R.id.cpActivation));
        assertEquals("*101*0#", text(row, R.id.cpDeactivation));
        assertEquals("*101*1#", text(row, R.id.cpRemaining));
        assertEquals("Send INFO to 101", text(row, R.id.cpInfoString));
        assertEquals("PKR 12", text(row, R.id.cpPrice));

        back();
        assertTrue(current() instanceof CompanyServicesFragment);
        // Back brings CompanyServicesFragment back, and it lists Indus Mobile's three services
        // again once they have loaded.
        assertTrue(runUntil(() -> ((RecyclerView) fragmentView().findViewById(R.id.servicesRecyclerview)).getChildCount() == 3));
    }

    @Test
    public void activateOpensTheDialerWithTheActivationCode() throws Exception {
        startWithServer();
        RecyclerView packages = tapService(tapCompany("Ravi Telecom"), "Call Packages");
        // Super Hour's activation code is *5#.
        row(packages, R.id.cpTitle, "Super Hour").findViewById(R.id.cpBtnActivate).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The # of the code appears percent-encoded as %23 in the tel: URI.
        assertEquals("tel:*5%23", dial.getDataString());
    }

    @Test
    public void tappingACompanyShowsTheLoadedAdAndRequestsAFreshOne() throws Exception {
        startWithServer();
        HomeFragment home = (HomeFragment) current();
        // The field is private, so the test reads it by reflection; the ad was loaded while
        // startWithServer waited on the looper.
        Field field = HomeFragment.class.getDeclaredField("mInterstitialAd");
        field.setAccessible(true);
        InterstitialAd ad = (InterstitialAd) field.get(home);
        assertTrue(ad.isLoaded());

        row(grid(activity), R.id.tvTitle, "Karakoram Cell").performClick();
        // In the stub, show() clears the loaded flag at once, so false here proves that show ran
        // during the click.
        assertFalse("the loaded ad was shown", ad.isLoaded());
        // Only loadAd sets the stub's flag again, so becoming loaded proves that a new load was
        // requested.
        assertTrue("a fresh ad was requested", runUntil(ad::isLoaded));
    }

    @Test
    public void nothingBelowACompanyOrAServiceShowsTheMessage() throws Exception {
        startWithServer();
        RecyclerView services = tapCompany("Margalla Net");
        assertEquals(View.VISIBLE, fragmentView().findViewById(R.id.msg).getVisibility());
        assertEquals(0, services.getChildCount());

        back();
        assertTrue(runUntil(() -> grid(activity).getChildCount() == 4));
        // Indus Mobile's SMS Packages has no packages in the data, so PackagesFragment shows msg.
        RecyclerView packages = tapService(tapCompany("Indus Mobile"), "SMS Packages");
        assertTrue(current() instanceof PackagesFragment);
        assertEquals(View.VISIBLE, fragmentView().findViewById(R.id.msg).getVisibility());
        assertEquals(0, packages.getChildCount());
    }

    @Test
    public void aFailedRequestForServicesOrPackagesShowsAToast() throws Exception {
        startWithServer();
        RecyclerView services = tapCompany("Indus Mobile");
        server.stop();
        row(services, R.id.serviceTitle, "Call Packages").performClick();
        assertTrue(runUntil(() -> ShadowToast.getTextOfLatestToast() != null));
        // The packages screen still opens; only its request fails.
        assertTrue(current() instanceof PackagesFragment);
        ShadowToast.reset();

        // Back makes the services screen ask for its list again.
        back();
        // The repeated request fails too, which gives a second toast after the reset.
        assertTrue(runUntil(() -> ShadowToast.getTextOfLatestToast() != null));
        assertTrue(current() instanceof CompanyServicesFragment);
    }

    @Test
    public void anErrorStatusForServicesOrPackagesShowsTheMessage() throws Exception {
        startWithServer();
        RecyclerView services = tapCompany("Indus Mobile");
        // The services screen that is already open keeps its rows; only the requests after this
        // one get the 500.
        pointAtAServerAnswering(500, "");
        tapService(services, "Call Packages");
        assertTrue(current() instanceof PackagesFragment);
        // For services and packages an error status shows msg, while the company grid shows a
        // toast instead, as tested above.
        assertEquals(View.VISIBLE, fragmentView().findViewById(R.id.msg).getVisibility());

        back();
        assertTrue(current() instanceof CompanyServicesFragment);
        // The services screen asks again on back, and the 500 now makes it show msg.
        assertTrue(runUntil(() -> fragmentView().findViewById(R.id.msg).getVisibility() == View.VISIBLE));
    }
}
