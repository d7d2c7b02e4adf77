/*
 * Gives every app test one Robolectric setup: a backend server started once per JVM and reached
 * through the api.base system property, helpers that drive views while idling the main looper, and
 * direct HTTP calls that create users, tasks and orders before a screen opens. answerWith points
 * api.base at a fixed-reply server or a dead port until online() restores the recorded base.
 * backOnline always calls online() after a test. All static state is shared by every test in the
 * JVM, so tests stay apart by using fresh mobile numbers rather than by cleaning up. waitFor pumps
 * the main looper because replies arrive on other threads.
 */
package com.selreza.like;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.selreza.like.activity.MainActivity;
import com.selreza.like.activity.SplashActivity;
import com.selreza.like.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import com.sun.net.httpserver.HttpServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric (its host) against the backend stand-in, started in-process on a
 * free port and reached through the api.base setting, unless api.base already points at one.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Stays null when api.base was set before the first test, because then no server is started
     * here.
     */
    protected static BackendServer backend;
    /**
     * The api.base in force after the first setup; online() writes it back.
     */
    private static String base;
    /**
     * The fixed-reply server now serving requests, or null when the app talks to the real base.
     */
    private static HttpServer answering;
    /**
     * Seeded from the clock so that runs against the same backend start at different numbers. For
     * example, a seed of 1234567 makes the first newMobile() return 13901234568.
     */
    private static final AtomicInteger mobiles = new AtomicInteger((int) (System.nanoTime() % 10000000));

    @Before
    public void startBackend() {
        // Port 0 lets the system pick a free port. The property then routes both the app's
        // requests and api() to this server.
        if (backend == null && System.getProperty("api.base") == null) {
            backend = BackendServer.start(0);
            System.setProperty("api.base", "http://127.0.0.1:" + backend.port());
        }
        // Read after the server may have set the property, so online() always has a value to
        // restore.
        if (base == null) base = System.getProperty("api.base");
    }

    /**
     * Until online(), the app's requests go to a server that answers each with status 200 and
     * this body, or (null) to a port where nothing listens.
     */
    protected static void answerWith(String body) {
        // Stops any earlier fixed-reply server first, so calls never stack and at most one such
        // server is alive.
        online();
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            // Every path gets the same reply. With a null body this handler never runs, because
            // that server is stopped before any request reaches it.
            server.createContext("/", ex -> {
                byte[] out = body.getBytes(StandardCharsets.UTF_8);
                ex.sendResponseHeaders(200, out.length);
                ex.getResponseBody().write(out);
                ex.close();
            });
            server.start();
            // The port is published before a null-body server is stopped, so api.base is left
            // pointing at a port with no listener and the app's requests fail to connect.
            System.setProperty("api.base", "http://127.0.0.1:" + server.getAddress().getPort());
            if (body == null) server.stop(0);
            else answering = server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @After
    public void backOnline() {
        // Stops a fixed reply from one test leaking into the next.
        online();
    }

    protected static void online() {
        // stop(0) closes the server at once without waiting for open exchanges.
        if (answering != null) answering.stop(0);
        answering = null;
        System.setProperty("api.base", base);
    }

    /** Each test gets a bus of its own, so that screens left over from earlier tests get no events. */
    @Before
    public void freshEventBus() throws Exception {
        // EventBus.getDefault() builds a new instance when this static field is null, so clearing
        // it drops every subscriber registered by earlier tests.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** Idles the main looper until cond holds (replies arrive from OkHttp's threads). */
    protected static void waitFor(BooleanSupplier cond) {
        // Ten-second limit. Each round runs queued main-thread work, checks the condition, then
        // sleeps 10 ms so network threads can post their replies.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    protected static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Clicks a view, then idles so the next click is not swallowed by ButterKnife's debounce. */
    protected static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Shows tab i of the main screen; returns its fragment's view. */
    protected static View tab(MainActivity main, int i) {
        // Assumes the tab bar's children and the fragment manager's list share the same order, so
        // index i picks both the button and its fragment.
        click(((ViewGroup) main.findViewById(R.id.view_tab)).getChildAt(i));
        return main.getSupportFragmentManager().getFragments().get(i).getView();
    }

    /** Row i of the list, scrolled into view. */
    protected static View row(RecyclerView rv, int i) {
        // The scroll is repeated inside the condition because a row only gets a view holder once
        // the reply has filled the adapter and the list has laid out.
        waitFor(() -> {
            rv.scrollToPosition(i);
            return rv.findViewHolderForAdapterPosition(i) != null;
        });
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    protected static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    protected static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Scrolls the list from its top to its end, as a user does to load the next page. */
    protected static void loadMore(RecyclerView rv) {
        // Starting from the top and idling lets the list lay out first. RecyclerView clamps the
        // large scrollBy to the end of its content, which reaches the last row.
        rv.scrollToPosition(0);
        idleFor(50);
        rv.scrollBy(0, 100000);
    }

    /** Fails the next load-more as a network error does, then loads more again. */
    protected static void failThenLoadMore(RecyclerView rv) {
        // The dead port makes the load-more request fail and the app show its connection-failure
        // toast. online() then restores the backend before the second attempt.
        answerWith(null);
        loadMore(rv);
        waitForToast("连接服务器失败，请检查网络");
        online();
        loadMore(rv);
    }

    protected static String toast() {
        // Null when no toast was shown. waitForToast calls equals on the expected text, so a null
        // result never matches.
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(toast()));
    }

    /** The activity the app started last, launched as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Class<T> cls) {
        // getNextStartedActivity removes the intent from the queue, so each call uses up one
        // started activity. A null result fails here on getComponent.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // setup() runs the activity through create, start and resume with the app's own intent.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    protected static String newMobile() {
        // The remainder keeps eight digits, zero-padded, so every number is eleven digits starting
        // with 139.
        return "139" + String.format("%08d", mobiles.incrementAndGet() % 100000000);
    }

    /** Calls the backend directly (JSON body, token header), for a job's preconditions. */
    protected static JsonObject api(String path, String token, Object... keyValues) {
        try {
            Map<String, Object> body = new HashMap<>();
            // Arguments alternate key and value. A repeated key keeps its last value, and an odd
            // count ends in an index error wrapped as a RuntimeException.
            for (int i = 0; i < keyValues.length; i += 2) body.put((String) keyValues[i], keyValues[i + 1]);
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("api.base") + "/api-service/" + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            // A null token is sent as an empty header, for calls made before login.
            c.setRequestProperty("token", token == null ? "" : token);
            try (OutputStream out = c.getOutputStream()) {
                out.write(new Gson().toJson(body).getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // HttpURLConnection throws here on an error status, so a refused call surfaces as a
            // RuntimeException instead of a JSON reply.
            try (InputStream in = c.getInputStream()) {
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) bytes.write(buf, 0, n);
            }
            return new Gson().fromJson(new String(bytes.toByteArray(), StandardCharsets.UTF_8), JsonObject.class);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Signs a new user up and in through the backend; returns the token. */
    protected static String newUser(String mobile) {
        // sendSms makes the in-process backend record a code, which lastSmsCode reads back, so
        // sign-up needs no real SMS. It relies on backend being non-null.
        api("signUpPage/sendSms", null, "mobile", mobile);
        api("signUpPage/signUp", null, "mobile", mobile, "authCode", backend.lastSmsCode(mobile), "password", "abc123", "gender", "MR");
        // Every user made here shares the password abc123. The token is taken from data.token in
        // the login reply.
        return api("loginPage/doLogin", null, "mobile", mobile, "password", "abc123").getAsJsonObject("data").get("token").getAsString();
    }

    /** Publishes an open task through the backend as this user; returns its fb_id. */
    protected static String publishTask(String token, String title, double price, int number) {
        // Steps and proofs are empty JSON arrays. The far-off overTime keeps the task open for the
        // whole run.
        api("taskFbPage/submit", token, "title", title, "content", "按步骤完成", "authJson", "[]", "stepJson", "[]",
                "type", "GZ", "deviceType", "ALL", "price", price, "numTotal", number, "link", "", "wordAuth", "",
                "limitTime", 30, "overTime", "2099-01-01 00:00:00");
        // Reads the id back from the first entry of a one-item page of the user's published list,
        // so it relies on the newest task being listed first.
        return api("taskMyPage/home", token, "type", "FB", "taskStatus", -1, "page", 1, "size", 1)
                .getAsJsonArray("data").get(0).getAsJsonObject().get("fb_id").getAsString();
    }

    /** Answers the image picker that host started with n new image files. */
    protected static void pickImages(Activity host, int n) {
        // The picker intent must be the next started activity, and it is used up here.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, started.getAction());
        Intent data = new Intent();
        for (int i = 0; i < n; i++) {
            try {
                // Each image is a 4x4 PNG written to the host's cache directory and passed as a
                // file Uri.
                File f = File.createTempFile("img", ".png", host.getCacheDir());
                try (OutputStream out = new FileOutputStream(f)) {
                    Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                ClipData.Item item = new ClipData.Item(Uri.fromFile(f));
                // The first item creates the ClipData and later items are added to it, so n = 0
                // returns an intent with no clip data.
                if (i == 0) data.setClipData(new ClipData("images", new String[]{"image/png"}, item));
                else data.getClipData().addItem(item);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        // Delivers the result to the host's onActivityResult with the original request intent.
        shadowOf(host).receiveResult(started, Activity.RESULT_OK, data);
    }

    /** The worker takes the task through the backend; returns the order's jd_id. */
    protected static String takeTask(String worker, String fbId) {
        api("taskJdPage/jd", worker, "fbId", fbId);
        // Like publishTask, takes the first entry of a one-item page of the worker's taken list as
        // the order just made.
        return api("taskMyPage/home", worker, "type", "JD", "taskStatus", -1, "page", 1, "size", 1)
                .getAsJsonArray("data").get(0).getAsJsonObject().get("jd_id").getAsString();
    }

    /** The worker takes the task and submits proof with this authText; returns the order's jd_id. */
    protected static String submitProof(String worker, String fbId, String authText) {
        String jd = takeTask(worker, fbId);
        api("taskMyPage/jd/submit", worker, "fbId", fbId, "jdId", jd, "authText", authText);
        return jd;
    }

    /** Starts the app from its launcher with a stored token and returns the main screen. */
    protected static MainActivity startLoggedIn(String token) {
        RuntimeEnvironment.getApplication();
        SPUtils.putString("token", token);
        // The splash routes by the stored token. idleFor(2000) runs its delayed step, and waitFor
        // covers the network check of the token that comes before Main starts.
        Robolectric.buildActivity(SplashActivity.class).setup();
        idleFor(2000);
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return next(MainActivity.class);
    }
}
