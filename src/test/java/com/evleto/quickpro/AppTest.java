/*
 * Base of the app tests, run under Robolectric. Before each test it stores supplier id 42 as
 * "loginid" in the "quickp" preferences and starts a new ShopServer on its fixed port, so every
 * test begins with an empty store; after each test the server is stopped. Subclasses call startApp
 * first, drive screens through open, view and choosePhoto, wait for network results with await,
 * and seed or inspect the server directly through call and addCategory.
 */
package com.evleto.quickpro;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.Window;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import shop.ShopServer;

/** The app as its user runs it: the shop stand-in on this machine and a signed-in supplier. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Saved as the signed-in supplier; data stored under other ids lets tests check that the app
     * filters by supplier.
     */
    protected static final String SUPPLIER = "42";

    protected ShopServer server;
    protected MainActivity activity;

    @Before
    public void signInAndStartServer() throws IOException {
        RuntimeEnvironment.getApplication().getSharedPreferences("quickp", Context.MODE_PRIVATE)
                .edit().putString("loginid", SUPPLIER).commit();
        // The port is fixed, so binding fails while an earlier server still holds it, which is why
        // stopServer runs after every test.
        server = new ShopServer().start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected void startApp() {
        // setup takes the activity through create, start and resume, so the ProductFragment
        // committed in onCreate is in place.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    protected Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
    }

    /** Picks an item of the options menu of the screen shown and returns the fragment it shows. */
    protected Fragment open(int itemId) {
        // Builds the options menu as the framework would, then selects the item as a user tap
        // does.
        MenuBuilder menu = new MenuBuilder(activity);
        activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        activity.onOptionsItemSelected(menu.findItem(itemId));
        // Fragment commits run later on the main thread; idling the looper runs them before
        // shown() looks.
        shadowOf(Looper.getMainLooper()).idle();
        return shown();
    }

    protected void back() {
        // Pops the back-stack entry that onOptionsItemSelected pushed.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected <T extends View> T view(int id) {
        // Searches only the shown fragment's view, so an id used on several screens resolves to
        // the current one; the unchecked cast means a wrong type fails at the caller's assignment.
        return shown().getView().findViewById(id);
    }

    /** Picks an item of the form's "Ajout Photo!" chooser and hands the started activity's result back. */
    protected void choosePhoto(int item, Intent result) {
        view(R.id.selected_dbo_btnx).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        // The chooser's pick starts an activity for result, and handing RESULT_OK back with the
        // given Intent reaches the form as a real camera or gallery result would.
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, result);
    }

    /** The title of the latest MaterialDialog shown, or "" when none is. */
    protected static String dialogTitle() {
        // The latest dialog may be of another kind; only a MaterialDialog's title counts.
        return ShadowDialog.getLatestDialog() instanceof MaterialDialog
                ? ((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString() : "";
    }

    /** Runs the main looper until the app's background work has made the condition true. */
    protected static void await(String what, BooleanSupplier condition) throws InterruptedException {
        // Polls every 20 ms for at most 15 s, idling the main looper each round so callbacks
        // posted by background network work run before the check.
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
        }
        fail("timed out waiting for " + what);
    }

    /** A request to the shop stand-in; returns the body of its answer. */
    protected static String call(String method, String path, String json) throws IOException {
        // Goes straight to the ShopServer over HTTP, bypassing the app, to seed data or check what
        // was stored.
        HttpURLConnection con = (HttpURLConnection) new URL("http://127.0.0.1:" + ShopServer.PORT + "/" + path).openConnection();
        con.setRequestMethod(method);
        if (json != null) {
            con.setDoOutput(true);
            try (OutputStream out = con.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        // For a status of 400 or more HttpURLConnection puts the body in the error stream, and
        // getInputStream would throw instead.
        try (InputStream in = con.getResponseCode() < 400 ? con.getInputStream() : con.getErrorStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    protected static String addCategory(String supplier, String nom) throws IOException {
        String reply = call("POST", "api/quicksre/" + supplier + "/v2/category", "{\"nom\": \"" + nom + "\"}");
        // A reply of {"id":"2", ...} gives "2", which tests then use as the category id.
        return JsonParser.parseString(reply).getAsJsonObject().get("id").getAsString();
    }
}
