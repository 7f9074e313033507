/*
 * Base for Robolectric tests that run the app against a MockWebServer started before each test and
 * shut down after it. The server answers each request with the body registered for its exact path,
 * or 404 for any other path, and HttpUtils' baseUrl is pointed at it so the app's calls land
 * there. Subclasses call answer before starting the screen that makes a request. They use idle or
 * waitFor to let main-thread callbacks run, and request to read what was sent. start launches a
 * screen, and nextStarted reads the screens it opened.
 */
package io.virtualapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import io.virtualapp.mylibrary.http.HttpUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Runs the app under Robolectric against a MockWebServer that answers by path (404 otherwise). */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * JUnit builds a new instance for each test method, so each test gets its own server and its
     * own answers map.
     */
    protected final MockWebServer server = new MockWebServer();
    /**
     * The map is written on the test thread and read on the server's dispatcher thread. Keys are
     * matched against the full request path, for example "/update".
     */
    protected final Map<String, MockResponse> answers = new HashMap<>();

    @Before
    public void startServer() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                MockResponse answer = answers.get(request.getPath());
                // An unregistered path gets a 404 rather than no reply, so the app's failure path
                // runs instead of the request hanging.
                return answer != null ? answer : new MockResponse().setResponseCode(404);
            }
        });
        Logger.getLogger(MockWebServer.class.getName()).setLevel(Level.WARNING);
        server.start();
        // The URL carries the port the server bound, so it is read only after start.
        HttpUtils.getInstance().baseUrl = server.url("/").toString();
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    protected void answer(String path, String json) {
        // The body is served with the default 200 status. A second call for the same path replaces
        // the earlier answer.
        answers.put(path, new MockResponse().setBody(json));
    }

    /** The next request the server got for path, skipping others. */
    protected RecordedRequest request(String path) throws InterruptedException {
        RecordedRequest request;
        do {
            // Each wait lasts up to five seconds and returns null on timeout. Requests for other
            // paths are taken and dropped, so they can't be read later.
            request = server.takeRequest(5, java.util.concurrent.TimeUnit.SECONDS);
        } while (request != null && !request.getPath().equals(path));
        return request;
    }

    protected static void idle() {
        // Runs the tasks queued on the paused main looper, including callbacks posted from network
        // threads.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main thread until the condition holds, for at most five seconds. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // There are at most 250 rounds of 20 ms, about five seconds of sleeping plus the idling
        // time. The check after the loop catches a condition that became true on the last round.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    protected static <T extends Activity> T start(Class<T> type) {
        // setup drives create, start, resume and makes the window visible, so views are laid out
        // and startup requests are already sent.
        return Robolectric.buildActivity(type).setup().get();
    }

    /** The next screen started, passing over the system's permission requests. */
    protected static Intent nextStarted() {
        Intent intent;
        do {
            // Each call removes one intent from the queue and returns null when it is empty.
            // Permission requests share this queue, so they are skipped here.
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction()));
        return intent;
    }
}
