/*
 * Checks the home feed and the screens reached from it through the real UI, with the data set up
 * beforehand through AppTest's direct backend calls. Each test makes fresh users from new mobile
 * numbers, publishes or takes tasks directly, starts the app logged in, finds the home fragment's
 * view and checks rows, badges and the next activity started. answerWith forces failed or special
 * replies and online() undoes them, so the app's retry and empty-reply handling can be seen.
 * Started intents are read from the shadow application's queue in order, so each click is followed
 * by one check of what it started.
 */
package com.selreza.like;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.SystemClock;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.selreza.like.activity.LoginActivity;
import com.selreza.like.activity.MainActivity;
import com.selreza.like.activity.MessageActivity;
import com.selreza.like.activity.MessageDetailActivity;
import com.selreza.like.activity.SearchActivity;
import com.selreza.like.activity.SearchListActivity;
import com.selreza.like.activity.ShakeActivity;
import com.selreza.like.activity.WebViewActivity;
import com.selreza.like.activity.mine.MyGetTaskActivity;
import com.selreza.like.activity.task.GetTaskActivity;
import com.selreza.like.activity.task.ReleaseTaskActivity;
import com.selreza.like.activity.task.TaskDetailActivity;
import com.selreza.like.fragment.HomeFragment;
import com.selreza.like.utils.SPUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.lang.reflect.Proxy;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home feed, search, shake, messages and web pages (J10-J19). */
public class HomeTest extends AppTest {

    /**
     * Looks through every fragment instead of using an index, so the tab order doesn't matter.
     * Fails when no HomeFragment exists.
     */
    private static View home(MainActivity main) {
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments())
            if (f instanceof HomeFragment) return f.getView();
        throw new AssertionError("no home");
    }

    /**
     * Takes the next started intent off the queue. It is null when nothing was started, which
     * tests use to assert that a click opened nothing.
     */
    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String startedClass() {
        return started().getComponent().getClassName();
    }

    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    private static RecyclerView list(View host) {
        return host.findViewById(R.id.view_recycler);
    }

    /**
     * All three events share one timestamp. The finger goes down at y=5 and is dragged down to
     * y=300, a 295 px pull on the refresh layout.
     */
    private static void pullDown(View refresh) {
        long t = SystemClock.uptimeMillis();
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 5}, {MotionEvent.ACTION_MOVE, 300}, {MotionEvent.ACTION_UP, 300}})
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 10, e[1], 0));
    }

    /** Home loads banners, notices, open tasks and the unread badge, and a pull-down reloads it. */
    @Test
    public void homeShowsBannersNoticesTasksAndBadgeAndReloadsOnPullDown() {
        // The task is published before the viewer starts, so it is already in the first page the
        // home loads.
        String owner = newUser(newMobile());
        publishTask(owner, "首页任务甲", 2.5, 4);
        View home = home(startLoggedIn(newUser(newMobile())));
        View first = row(list(home), 0);
        assertEquals("首页任务甲", text(first, R.id.tv_title));
        assertEquals("赏2.5元", text(first, R.id.tv_price));
        assertEquals("0人已接.剩余4份", text(first, R.id.tv_number));
        assertEquals("新用户注册即可接单赚钱", text(home, R.id.tv_scroll));
        // A fresh user's badge shows the two unread messages the backend gives every new user, the
        // same two opened in the last test here.
        assertEquals("2", text(home, R.id.tv_message));
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_message).getVisibility());
        // The banner view's first child is the pager, holding one page per banner.
        assertEquals(2, ((ViewGroup) ((ViewGroup) home.findViewById(R.id.view_banner)).getChildAt(0)).getChildCount());

        // The new task only shows after the pull-down reload. It lands at row 0 because the list
        // is newest first.
        publishTask(owner, "首页任务乙", 3, 1);
        pullDown(home.findViewById(R.id.view_refresh));
        waitFor(() -> "首页任务乙".equals(text(row(list(home), 0), R.id.tv_title)));
    }

    /** A URL banner opens its page in the web screen, also after a reply without banners; a FIXED banner opens nothing. */
    @Test
    public void urlBannerOpensItsPageAndFixedBannerNothing() {
        View home = home(startLoggedIn(newUser(newMobile())));
        ViewGroup pager = (ViewGroup) ((ViewGroup) home.findViewById(R.id.view_banner)).getChildAt(0);
        // Waits for the first load to finish, so the fixed reply replaces loaded data instead of
        // racing it.
        waitFor(() -> pager.getChildCount() == 2 && home.findViewById(R.id.tv_message).getVisibility() == View.VISIBLE);
        // A reply with no banners and zero messages hides the badge. The pager still holds its two
        // pages, which the clicks below use.
        answerWith("{\"code\":200,\"data\":{\"banner\":[],\"message_num\":0}}");
        pullDown(home.findViewById(R.id.view_refresh));
        waitFor(() -> home.findViewById(R.id.tv_message).getVisibility() == View.GONE);
        online();
        click(pager.getChildAt(0));
        // The first banner is the FIXED one, so clicking it starts nothing.
        assertNull(started());
        click(pager.getChildAt(1));
        WebViewActivity web = next(WebViewActivity.class);
        assertEquals("https://files.service.example/files/banner/2.png",
                shadowOf((WebView) web.findViewById(R.id.view_web)).getLastLoadedUrl());
    }

    /** Task rows and shortcuts open their screens; logged out, the gated ones open Login. */
    @Test
    public void shortcutsAndTaskRowsOpenTheirScreensOrLoginWhenLoggedOut() {
        String fbId = publishTask(newUser(newMobile()), "首页任务丙", 1, 2);
        View home = home(startLoggedIn(newUser(newMobile())));
        click(row(list(home), 0));
        Intent detail = started();
        assertEquals(TaskDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(fbId, detail.getStringExtra("fbId"));
        // Shortcut ids and expected screens pair by index.
        int[] ids = {R.id.tv_search, R.id.tv_shake, R.id.iv_order, R.id.iv_release, R.id.iv_mine, R.id.rl_message};
        Class<?>[] screens = {SearchActivity.class, ShakeActivity.class, GetTaskActivity.class,
                ReleaseTaskActivity.class, MyGetTaskActivity.class, MessageActivity.class};
        for (int i = 0; i < ids.length; i++) {
            click(home.findViewById(ids[i]));
            assertEquals(screens[i].getName(), startedClass());
        }
        // An empty token counts as logged out. Indices 2 onward are the shortcuts that need login,
        // while search and shake are not tried again.
        SPUtils.putString("token", "");
        for (int i = 2; i < ids.length; i++) {
            click(home.findViewById(ids[i]));
            assertEquals(LoginActivity.class.getName(), startedClass());
        }
        click(row(list(home), 0));
        assertEquals(LoginActivity.class.getName(), startedClass());
    }

    /** A typed keyword is kept in the history and pages its results (a failed page is asked for again); a history or hot tag searches again. */
    @Test
    public void searchKeepsHistoryPagesResultsAndOpensTheTask() {
        // The first task is published before ten more. Newest first, it lands at row 10, after a
        // first page of rows 0 to 9.
        String owner = newUser(newMobile()), fbId = publishTask(owner, "寻物任务", 1, 1);
        for (int i = 0; i < 10; i++) publishTask(owner, "寻物任务" + i, 1, 1);
        View home = home(startLoggedIn(newUser(newMobile())));
        click(home.findViewById(R.id.tv_search));
        SearchActivity search = next(SearchActivity.class);
        EditText input = search.findViewById(R.id.et_search);
        // A blank keyword must start nothing.
        input.setText("  ");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertNull(started());
        input.setText("寻物");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // History is stored as a JSON array of keywords under old_search.
        assertEquals("[\"寻物\"]", SPUtils.getString("old_search", ""));
        SearchListActivity results = next(SearchListActivity.class);
        RecyclerView rv = list(root(results));
        // Loads the whole first page before failing the next one, so the retry has to bring in row
        // 10.
        row(rv, 9);
        failThenLoadMore(rv);
        click(row(rv, 10));
        assertEquals(fbId, started().getStringExtra("fbId"));

        click(home.findViewById(R.id.tv_search));
        search = next(SearchActivity.class);
        ViewGroup history = search.findViewById(R.id.view_flow), hot = search.findViewById(R.id.view_flow_hot);
        // Hot tags come from a request, so the test waits for them. History tags are read from
        // storage.
        waitFor(() -> hot.getChildCount() > 0);
        for (ViewGroup tags : new ViewGroup[]{history, hot}) {
            for (int i = 0; i < tags.getChildCount(); i++)
                if ("寻物".equals(text(tags.getChildAt(i), R.id.tv_item))) click(tags.getChildAt(i));
            Intent again = started();
            assertEquals(SearchListActivity.class.getName(), again.getComponent().getClassName());
            assertEquals("寻物", again.getStringExtra("data"));
        }
    }

    /**
     * A reading at rest, then 30 on every axis, each after a 100 ms sleep so the readings are
     * separated by real time.
     */
    private static void shake(ShakeActivity activity) {
        SensorManager sm = (SensorManager) activity.getSystemService(Activity.SENSOR_SERVICE);
        Sensor sensor = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        for (float v : new float[]{0, 30}) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, new float[]{v, v, v}).build());
        }
    }

    /** A shake vibrates, plays the GIF and asks for a task; an empty answer or a failed request re-arms, a task fills the card. */
    @Test
    public void shakeReArmsOnAnEmptyAnswerAndFillsTheCardThatOpensTheTask() {
        String me = newUser(newMobile());
        // Takes every open task first, so the first shake finds nothing for this user. The huge
        // page size fetches them all in one call.
        JsonArray open = api("taskJdPage/home", me, "deviceType", "ALL", "page", 1, "size", 100000).getAsJsonArray("data");
        for (int i = 0; i < open.size(); i++)
            api("taskJdPage/jd", me, "fbId", open.get(i).getAsJsonObject().get("fb_id").getAsString());
        // The sensor is added before the app starts so that ShakeActivity finds an accelerometer
        // to listen to.
        shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Activity.SENSOR_SERVICE))
                .addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        View home = home(startLoggedIn(me));
        click(home.findViewById(R.id.tv_shake));
        ShakeActivity shake = next(ShakeActivity.class);
        TextView tip = shake.findViewById(R.id.tv_tip);
        GifDrawable gif = (GifDrawable) ((GifImageView) shake.findViewById(R.id.iv_shake)).getDrawable();
        shake(shake);
        assertEquals("任务等待中...", tip.getText().toString());
        assertTrue(gif.isRunning());
        // The shake must vibrate for 500 ms.
        assertEquals(500, shadowOf((Vibrator) shake.getSystemService(Activity.VIBRATOR_SERVICE)).getMilliseconds());
        // With every task taken, the reply is empty: the tip changes back and the card stays
        // hidden.
        waitFor(() -> "为您找到适合您的项目".equals(tip.getText().toString()));
        assertEquals(View.GONE, shake.findViewById(R.id.ll_task).getVisibility());
        // The second shake hits a dead port. The tip coming back and the stopped GIF show the
        // screen re-armed after the failure.
        answerWith(null);
        shake(shake);
        waitFor(() -> "为您找到适合您的项目".equals(tip.getText().toString()) && !gif.isRunning());
        online();

        // A task from another user is open to this one, so the third shake fills the card.
        String fbId = publishTask(newUser(newMobile()), "摇到的任务", 4, 3);
        shake(shake);
        waitFor(() -> shake.findViewById(R.id.ll_task).getVisibility() == View.VISIBLE);
        assertFalse(gif.isRunning());
        View card = shake.findViewById(R.id.ll_task);
        assertEquals("摇到的任务", text(card, R.id.tv_title));
        assertEquals("赏4.0元", text(card, R.id.tv_price));
        assertEquals("NO：" + fbId, text(card, R.id.tv_order));
        assertEquals("0人已赚.剩余3份", text(card, R.id.tv_number));
        click(card);
        assertEquals(fbId, started().getStringExtra("fbId"));
    }

    /** Messages page by 15 (a failed page is asked for again); reading one marks it read and event 17 reloads the list and the home badge. */
    @Test
    public void messagesPageAndReadingOneClearsItsDotAndLowersTheBadge() {
        // Fourteen rejected proofs plus the two messages every new user gets make 16 unread
        // messages, one more than a page of 15.
        String owner = newUser(newMobile()), me = newUser(newMobile());
        for (int i = 0; i < 14; i++) {
            String fb = publishTask(owner, "审核任务" + i, 1, 1);
            String jd = submitProof(me, fb, "已完成");
            api("taskAuditPage/audit", owner, "fbId", fb, "jdId", jd, "status", "3", "failReason", "截图不全");
        }
        View home = home(startLoggedIn(me));
        waitFor(() -> "16".equals(text(home, R.id.tv_message)));
        click(home.findViewById(R.id.rl_message));
        MessageActivity messages = next(MessageActivity.class);
        RecyclerView rv = list(root(messages));
        // Row 14 is the last of the first page of 15, so the failed load-more is for the second
        // page.
        row(rv, 14);
        failThenLoadMore(rv);
        // The retried page brings in the 16th row.
        row(rv, 15);
        // Newest first, row 0 is the rejection of the last task, numbered 13.
        View first = row(rv, 0);
        assertEquals("任务审核未通过", text(first, R.id.tv_title));
        assertEquals(View.VISIBLE, first.findViewById(R.id.iv_dot).getVisibility());
        click(first);
        MessageDetailActivity detail = next(MessageDetailActivity.class);
        waitFor(() -> "任务审核未通过".equals(text(root(detail), R.id.tv_titles)));
        assertEquals("您提交的任务「审核任务13」未通过审核：截图不全", text(root(detail), R.id.tv_content));
        // Reading the message must lower the badge to 15 and reload the list to its first page of
        // 15 rows.
        waitFor(() -> "15".equals(text(home, R.id.tv_message)) && rv.getAdapter().getItemCount() == 15);
        assertEquals(View.GONE, row(rv, 0).findViewById(R.id.iv_dot).getVisibility());
    }

    /** An HTML message shows as rendered text; an HREF one opens its link, whose back link closes the page. */
    @Test
    public void htmlMessageRendersAndHrefMessageOpensAPageThatClosesOnItsBackLink() {
        String me = newUser(newMobile());
        click(home(startLoggedIn(me)).findViewById(R.id.rl_message));
        RecyclerView rv = list(root(next(MessageActivity.class)));
        // Row 1 is the HTML sign-up message and row 0 the HREF one.
        click(row(rv, 1));
        MessageDetailActivity detail = next(MessageDetailActivity.class);
        waitFor(() -> "注册成功，快去任务大厅接单赚钱吧！".equals(text(root(detail), R.id.tv_content).trim()));
        // Finishing the detail screen keeps the next queue check aimed at the web screen that row
        // 0 opens.
        detail.finish();
        click(row(rv, 0));
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        WebViewActivity web = next(WebViewActivity.class);
        assertEquals("消息", text(root(web), R.id.tv_title));
        WebView view = web.findViewById(R.id.view_web);
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, view.getSettings().getMixedContentMode());
        assertEquals(System.getProperty("api.base") + "/files/guide.html", shadowOf(view).getLastLoadedUrl());
        // Opening the HREF message must also mark it read on the backend.
        assertTrue(api("messagePage/my", me, "page", 1, "size", 15).getAsJsonArray("data").get(0).getAsJsonObject().get("is_read").getAsBoolean());
        // The proxy answers every method call with the back-link Uri, which is what getUrl returns
        // to the web client.
        WebResourceRequest back = (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (p, m, a) -> Uri.parse("native://type=back"));
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, back);
        assertTrue(web.isFinishing());
    }
}
