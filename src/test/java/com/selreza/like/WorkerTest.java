/*
 * Exercises the worker side of the app against the backend: the task hall, the task detail,
 * grabbing a task, sending proof, the taken-task tabs and the failure reason screen. Each test
 * makes new users from new mobiles and seeds tasks and orders directly through api() calls, not
 * through the UI, then drives the screens and compares the visible text that shown() collects. A
 * tag cut from a new mobile marks this test's titles, so the assertions can pick them out among
 * tasks that other tests publish. Server replies arrive asynchronously, so every check that
 * follows a request polls with waitFor or waitForToast instead of asserting at once.
 */
package com.selreza.like;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selreza.like.activity.MainActivity;
import com.selreza.like.activity.mine.FailReasonActivity;
import com.selreza.like.activity.mine.MyGetTaskActivity;
import com.selreza.like.activity.task.GetTaskActivity;
import com.selreza.like.activity.task.TaskDetailActivity;
import com.selreza.like.fragment.MyGetTaskFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Worker side: task hall, detail, grabbing, proof, my taken tasks, failure reason and reports. */
public class WorkerTest extends AppTest {
    /**
     * Two proof images with captions. publish uses them as a task's authJson and order uses them
     * as an audit's fail images; the detail test expects the captions 看图1 and 看图2, and the failure
     * test expects a pager of 2 pages.
     */
    private static final String IMGS = "[{\"type\":0,\"url\":\"a.png\",\"content\":\"看图1\"},{\"type\":0,\"url\":\"b.png\",\"content\":\"看图2\"}]";

    /** J20: pages (a failed page is asked for again), filters by type and device, sorts, resets, and says when the first page is empty. */
    @Test
    public void hallPagesFiltersSortsAndResets() {
        // tag is a slice of a new mobile, so titles that contain it belong only to this run.
        String pub = newUser(newMobile()), tag = newMobile().substring(6);
        // Sixteen follow tasks and the two vote tasks below make 18, one more than a page of 15,
        // so the hall needs a second page.
        for (int i = 0; i < 16; i++) publishTask(pub, "关注" + tag + "-" + i + "号", 1, 5);
        // Both vote tasks are IOS tasks priced 99999 and 0.01, far apart, so a price sort puts one
        // of them clearly first; 投票低 is published last and so leads the default newest-first
        // order.
        publish(pub, "投票高" + tag, "TP", "IOS", 99999, 30);
        publish(pub, "投票低" + tag, "TP", "IOS", 0.01, 30);
        click(startLoggedIn(newUser(newMobile())).findViewById(R.id.iv_order));
        GetTaskActivity hall = next(GetTaskActivity.class);
        RecyclerView rv = hall.findViewById(R.id.view_recycler);
        // The first page holds exactly 15 rows.
        waitFor(() -> rv.getAdapter().getItemCount() == 15);
        assertTrue(rowText(rv, 0).startsWith("投票低" + tag));
        failThenLoadMore(rv);
        waitFor(() -> rv.getAdapter().getItemCount() > 15);
        // Newest first, rows 0 and 1 are 投票低 and 投票高, and row i ≥ 2 is follow task 17 − i, so row
        // 15, the first row of the second page, is -2号.
        assertTrue(rowText(rv, 15).startsWith("关注" + tag + "-2号"));

        // Type row 2 is 投票, as the label check below shows, so the follow tasks drop out and row 2
        // is no longer a 关注 task.
        choose(hall, R.id.rl_conditions_type, 2);
        waitFor(() -> rowText(rv, 0).startsWith("投票低" + tag) && !rowText(rv, 2).startsWith("关注" + tag));
        // Row 1 of the other-conditions tab picks a device other than IOS; with the type still 投票,
        // none of this test's tasks remain.
        choose(hall, R.id.rl_conditions_other, 1);
        waitFor(() -> !shown(rv).contains(tag));
        // Row 2 is IOS任务, which brings the two vote tasks back.
        choose(hall, R.id.rl_conditions_other, 2);
        waitFor(() -> rowText(rv, 0).startsWith("投票低" + tag));
        // Time row 1 is 价格降序, price descending, so 投票高 at 99999 comes first.
        choose(hall, R.id.rl_conditions_time, 1);
        waitFor(() -> rowText(rv, 0).startsWith("投票高" + tag));
        assertEquals("投票 价格降序 IOS任务", shown(hall.findViewById(R.id.rl_conditions_type)) + " "
                + shown(hall.findViewById(R.id.rl_conditions_time)) + " " + shown(hall.findViewById(R.id.rl_conditions_other)));

        // The reset restores the placeholder labels and the default newest-first order, with
        // follow tasks again from row 2.
        click(hall.findViewById(R.id.tv_conditions_default));
        waitFor(() -> rowText(rv, 0).startsWith("投票低" + tag) && rowText(rv, 2).startsWith("关注" + tag));
        assertEquals("任务种类 价格时间 其它", shown(hall.findViewById(R.id.rl_conditions_type)) + " "
                + shown(hall.findViewById(R.id.rl_conditions_time)) + " " + shown(hall.findViewById(R.id.rl_conditions_other)));

        // These types are listed in the order that the type dialog's rows follow after its first
        // row, as 投票 at row 2 matches TP at index 1.
        String[] types = {"ZC", "TP", "GZ", "LL", "JF", "ZF", "PL", "GJ", "TD", "CD", "DS", "QT"};
        int e = 0;
        while (api("taskJdPage/home", pub, "type", types[e]).getAsJsonArray("data").size() > 0) e++;
        choose(hall, R.id.rl_conditions_type, e + 1);
        // An empty first page gives this toast and also clears the rows shown before it.
        waitForToast("没有数据哦...");
        waitFor(() -> rv.getAdapter().getItemCount() == 0);
    }

    /** J21-J24: the detail shows the task, refuses an empty report, grabs it, and takes proof picked in the picker. */
    @Test
    public void workerReportsGrabsAndProvesFromTheDetail() {
        String pubMobile = newMobile(), pub = newUser(pubMobile), worker = newUser(newMobile()), title = "关注" + newMobile();
        String fb = publish(pub, title, "GZ", "ALL", 2.5, 30);
        // The publisher's user_no is read from the profile, because the detail shows it as the ID.
        String no = api("centerPage/home", pub).getAsJsonObject("data").get("user_no").getAsString();
        TaskDetailActivity detail = openTask(startLoggedIn(worker), title);
        // The whole detail screen's visible text is compared in order. numTotal 5 from publish
        // gives 0人接单.剩5份, and substring(7) keeps the mobile digits that follow 用户 in the
        // publisher's name.
        assertEquals("任务详情 用户" + pubMobile.substring(7) + " (ID " + no + ") 0人接单.剩5份 " + title + " 2.5元/单 编号：" + fb
                        + "   截止日期：2099-01-01 00:00 按步骤完成 看图1 看图2 第一步 举报 抢单",
                shown(detail.findViewById(android.R.id.content)));

        click(detail.findViewById(R.id.tv_report));
        Dialog report = ShadowDialog.getLatestDialog();
        // Confirming an empty report is refused locally: the toast appears at once and the dialog
        // stays open.
        click(report.findViewById(R.id.bt_right));
        assertEquals("请输入举报原因", toast());
        assertTrue(report.isShowing());
        ((EditText) report.findViewById(R.id.et_content)).setText("虚假任务");
        click(report.findViewById(R.id.bt_right));
        waitForToast("举报成功，我们会及时处理。");

        click(detail.findViewById(R.id.bt_submit));
        // After the grab, the same button turns into the submit button and the count becomes
        // 1人接单.剩4份.
        waitForToast("抢单成功");
        TextView button = detail.findViewById(R.id.bt_submit);
        waitFor(() -> button.getText().toString().startsWith("提交  "));
        assertEquals("1人接单.剩4份", ((TextView) detail.findViewById(R.id.tv_look)).getText().toString());
        click(button);
        // Clicking the submit button opens the proof dialog, which is filled through the detail's
        // picker with two images and the text 已关注.
        prove(detail, ShadowDialog.getLatestDialog(), 2, "已关注");
        JsonObject order = orders(worker, 1).get(0).getAsJsonObject();
        assertEquals(title, order.get("title").getAsString());
        // The text 已关注 must appear twice in the stored auth_text of the order that is now waiting
        // for audit (status 1).
        assertEquals(2, order.get("auth_text").getAsString().split("已关注").length - 1);
    }

    /** J21: a task without proof or step images still shows; a detail that did not load ignores taps. */
    @Test
    public void detailWithoutImagesShowsAndAnUnloadedDetailIgnoresTaps() {
        // One published task makes sure the hall has a row to click.
        publishTask(newUser(newMobile()), "关注" + newMobile(), 1, 2);
        click(startLoggedIn(newUser(newMobile())).findViewById(R.id.iv_order));
        RecyclerView rv = next(GetTaskActivity.class).findViewById(R.id.view_recycler);
        waitFor(() -> rv.getAdapter().getItemCount() > 0);
        // The next reply is canned: a task with an id and a title but no proof or step JSON, so
        // the proof list must load empty instead of failing.
        answerWith("{\"code\":200,\"data\":{\"fb\":{\"fb_id\":\"1\",\"title\":\"无图任务\"}}}");
        click(row(rv, 0));
        TaskDetailActivity detail = next(TaskDetailActivity.class);
        waitFor(() -> shown(detail.findViewById(R.id.tv_title_task)).equals("无图任务"));
        assertEquals(0, ((RecyclerView) detail.findViewById(R.id.view_recycler_validation)).getAdapter().getItemCount());
        // With a null answer the detail's request fails, which gives the connection toast.
        answerWith(null);
        click(row(rv, 0));
        TaskDetailActivity failed = next(TaskDetailActivity.class);
        waitForToast("连接服务器失败，请检查网络");
        click(failed.findViewById(R.id.bt_submit));
        click(failed.findViewById(R.id.tv_report));
        // Taps on a detail that never loaded do nothing, and the submit button keeps its empty
        // text.
        assertEquals("", shown(failed.findViewById(R.id.bt_submit)));
    }

    /** J21: the detail's button follows the worker's order state. */
    @Test
    public void detailButtonFollowsTheOrderState() {
        String pub = newUser(newMobile()), worker = newUser(newMobile()), tag = newMobile().substring(6);
        // states[i] and texts[i] pair each order state with its button label. State 0 is published
        // with a completion limit of 0, so its untouched order has already run out of time and
        // shows 未完成.
        String[] states = {"1", "2", "3", "0"}, texts = {"审核中", "已完成", "已接过该任务", "未完成"};
        for (String s : states) order(pub, worker, publish(pub, "关注" + tag + s, "GZ", "ALL", 1, s.equals("0") ? 0 : 30), s);
        MainActivity main = startLoggedIn(worker);
        for (int i = 0; i < 4; i++) {
            // openTask goes back through the hall for each title, so every detail is loaded fresh.
            TaskDetailActivity detail = openTask(main, "关注" + tag + states[i]);
            assertEquals(texts[i], ((TextView) detail.findViewById(R.id.bt_submit)).getText().toString());
        }
    }

    /** J25, J23: each tab loads its orders when shown, rows by audit status; proof from a row reloads the list. */
    @Test
    public void myTakenTasksByStatusAndProofFromARow() {
        String pub = newUser(newMobile()), worker = newUser(newMobile()), tag = newMobile().substring(6);
        // One order in each audit status, 0 to 3, all taken by the same worker.
        for (String s : new String[]{"0", "1", "2", "3"}) order(pub, worker, publishTask(pub, "关注" + tag + s, 1, 2), s);
        click(startLoggedIn(worker).findViewById(R.id.iv_mine));
        MyGetTaskActivity mine = next(MyGetTaskActivity.class);
        ViewGroup tabs = mine.findViewById(R.id.view_tab);
        String[] ends = {" 提交", " 审核中", " 已通过", " 未通过 查看原因"};
        for (int i = 3; i >= 0; i--) {
            click(tabs.getChildAt(i));
            RecyclerView rv = list(mine, i);
            // n copies i because the lambda needs an effectively final value.
            int n = i;
            // Tab 3 waits for 4 rows and each other tab for 1; row 0 of tab i must be the order
            // seeded with status i.
            waitFor(() -> rv.getChildCount() == (n == 3 ? 4 : 1));
            assertTrue(shown(rv.getChildAt(0)).startsWith("关注" + tag + i + " 任务编号："));
            assertTrue(shown(rv.getChildAt(0)).endsWith(ends[i]));
        }
        RecyclerView running = list(mine, 0);
        // Proof is sent from the running tab's row. Afterwards the row leaves that tab, and the
        // worker has 2 orders in status 1: the seeded one and this one.
        click(running.getChildAt(0).findViewById(R.id.bt_submit));
        prove(mine, ShadowDialog.getLatestDialog(), 1, "已关注");
        waitFor(() -> running.getChildCount() == 0);
        assertEquals(2, orders(worker, 1).size());
    }

    /** J25: a failed page is asked for again; recreated tabs keep their status, and replies to the old ones are dropped; a tab shown before its view waits for it. */
    @Test
    public void myTakenTasksPageAgainAfterAFailureAndKeepTheirStatusWhenRecreated() {
        String pub = newUser(newMobile()), worker = newUser(newMobile()), tag = newMobile().substring(6);
        // Sixteen taken tasks fill a page of 15 plus one row on page 2; the audited-as-passed
        // order goes to tab 2 only.
        for (int i = 0; i < 16; i++) takeTask(worker, publishTask(pub, "关注" + tag + "-" + i, 1, 2));
        order(pub, worker, publishTask(pub, "关注" + tag + "完成", 1, 2), "2");
        // A tab is marked visible before it has a view; this call must not throw, because the tab
        // loads once its view exists.
        MyGetTaskFragment.newInstance(0).setUserVisibleHint(true);
        click(startLoggedIn(worker).findViewById(R.id.iv_mine));
        // The activity is built from the intent that the click started, through a controller, so
        // that it can be recreated later.
        ActivityController<MyGetTaskActivity> c = Robolectric.buildActivity(MyGetTaskActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        RecyclerView running = list(c.get(), 0);
        // Row 14 is the last row of the first page, and reaching it comes before the failed and
        // retried page request.
        row(running, 14);
        failThenLoadMore(running);
        // The retry must add the single row of page 2: 15 + 1 = 16.
        waitFor(() -> running.getAdapter().getItemCount() == 16);
        click(((ViewGroup) c.get().findViewById(R.id.view_tab)).getChildAt(2));
        // Recreating the activity rebuilds the tabs. The new tab 2 must still load status 2 and
        // show its one row, and replies meant for the old fragments must not reach it.
        c.recreate();
        RecyclerView done = list(c.get(), 2);
        waitFor(() -> done.getAdapter().getItemCount() == 1);
        assertEquals("关注" + tag + "完成", text(row(done, 0), R.id.tv_title));
    }

    /** J26, J27: a failed order shows the publisher's reply and images, takes new proof, and reports the publisher. */
    @Test
    public void failureReasonResubmitsAndReportsThePublisher() {
        String pubMobile = newMobile(), pub = newUser(pubMobile), worker = newUser(newMobile()), title = "关注" + newMobile();
        // Status 3 sets the fail reason 截图不清楚 and the two IMGS pictures, which the screen shows as
        // the reply and as 2 pager pages.
        order(pub, worker, publishTask(pub, title, 2, 2), "3");
        click(startLoggedIn(worker).findViewById(R.id.iv_mine));
        MyGetTaskActivity mine = next(MyGetTaskActivity.class);
        click(((ViewGroup) mine.findViewById(R.id.view_tab)).getChildAt(3));
        RecyclerView rv = list(mine, 3);
        waitFor(() -> rv.getChildCount() == 1);
        click(rv.getChildAt(0).findViewById(R.id.tv_why));
        FailReasonActivity fail = next(FailReasonActivity.class);
        View submit = fail.findViewById(R.id.bt_submit);
        // The submit button only appears once the failed order has loaded, so its visibility marks
        // the load.
        waitFor(() -> submit.getVisibility() == View.VISIBLE);
        assertEquals("用户" + pubMobile.substring(7) + " " + title + " ￥2.0元 商家回复：截图不清楚",
                shown(fail.findViewById(R.id.tv_name)) + " " + shown(fail.findViewById(R.id.tv_content)) + " "
                        + shown(fail.findViewById(R.id.tv_price)) + " " + shown(fail.findViewById(R.id.tv_why)));
        assertEquals(2, ((ViewPager) fail.findViewById(R.id.view_pager)).getAdapter().getCount());

        click(fail.findViewById(R.id.tv_report));
        Dialog report = ShadowDialog.getLatestDialog();
        // As on the detail, an empty report is refused at once.
        click(report.findViewById(R.id.bt_right));
        assertEquals("请输入举报原因", toast());
        ((EditText) report.findViewById(R.id.et_content)).setText("恶意驳回");
        click(report.findViewById(R.id.bt_right));
        waitForToast("举报成功，我们会及时处理。");

        click(submit);
        prove(fail, ShadowDialog.getLatestDialog(), 1, "重新截图");
        // After the new proof the button hides, and the order moves to status 1.
        waitFor(() -> submit.getVisibility() == View.GONE);
        assertEquals(title, orders(worker, 1).get(0).getAsJsonObject().get("title").getAsString());
    }

    /** Picks n images for the open proof dialog through host's picker, types text and submits. */
    private static void prove(Activity host, Dialog dialog, int n, String text) {
        // Child 0 of the dialog's grid is the add tile; n picks make n + 1 children.
        RecyclerView images = dialog.findViewById(R.id.view_recycler);
        click(images.getChildAt(0).findViewById(R.id.iv_picture));
        pickImages(host, n);
        waitFor(() -> images.getChildCount() == n + 1);
        ((EditText) dialog.findViewById(R.id.et_content)).setText(text);
        click(dialog.findViewById(R.id.bt_submit));
        waitForToast("提交成功");
        // A successful submit closes the dialog.
        assertFalse(dialog.isShowing());
    }

    /** The texts of the hall's row i, scrolled into view. */
    private static String rowText(RecyclerView rv, int i) {
        // Scrolling and then idling for 100 ms lets the row be bound. A row with no holder gives
        // "", which fails any startsWith check, so a waitFor keeps polling.
        rv.scrollToPosition(i);
        idleFor(100);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(i);
        return h == null ? "" : shown(h.itemView);
    }

    private static TaskDetailActivity openTask(MainActivity main, String title) {
        click(main.findViewById(R.id.iv_order));
        RecyclerView rv = next(GetTaskActivity.class).findViewById(R.id.view_recycler);
        waitFor(() -> rv.getAdapter().getItemCount() > 0);
        int i = 0;
        while (!rowText(rv, i).startsWith(title + " ")) i++;
        click(rv.findViewHolderForAdapterPosition(i).itemView);
        TaskDetailActivity detail = next(TaskDetailActivity.class);
        waitFor(() -> shown(detail.findViewById(R.id.tv_title_task)).equals(title));
        return detail;
    }

    /** Chooses row `row` of the conditions dialog's tab opened by the filter view `filter`. */
    private static void choose(Activity hall, int filter, int row) {
        click(hall.findViewById(filter));
        // The row is clicked as a direct child of the dialog's list, so it must be laid out,
        // counting from row 0.
        click(((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.view_recycler)).getChildAt(row));
    }

    private static RecyclerView list(MyGetTaskActivity mine, int tab) {
        // The fragment is taken by its index in the fragment manager, which these tests use as the
        // tab index.
        Fragment f = mine.getSupportFragmentManager().getFragments().get(tab);
        return f.getView().findViewById(R.id.view_recycler);
    }

    /** The visible texts under v, joined by spaces. */
    private static String shown(View v) {
        // Hidden or gone views give "" and any TextView gives its own text. Groups join the
        // non-empty texts of their children with single spaces, so visible "A", hidden "B" and
        // visible "C" give "A C".
        if (v.getVisibility() != View.VISIBLE) return "";
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        StringBuilder s = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            String t = shown(((ViewGroup) v).getChildAt(i));
            if (!t.isEmpty()) s.append(s.length() > 0 ? " " : "").append(t);
        }
        return s.toString();
    }

    private static String publish(String pub, String title, String type, String device, double price, int limit) {
        // Every task is published with numTotal 5, the proof images IMGS, one step image and a
        // deadline in 2099.
        api("taskFbPage/submit", pub, "title", title, "content", "按步骤完成", "type", type, "deviceType", device,
                "price", price, "numTotal", 5, "limitTime", limit, "overTime", "2099-01-01 00:00:00", "authJson", IMGS,
                "stepJson", "[{\"type\":0,\"url\":\"c.png\",\"content\":\"第一步\"}]");
        // The new task's id is read back as the first row of a one-row page of the publisher's
        // tasks, which works because that list puts the newest task first.
        return api("taskMyPage/home", pub, "type", "FB", "taskStatus", -1, "page", 1, "size", 1)
                .getAsJsonArray("data").get(0).getAsJsonObject().get("fb_id").getAsString();
    }

    /** The worker takes the task through the backend; from status "1" on submits, "2" and "3" also audit it. */
    private static void order(String pub, String worker, String fb, String status) {
        // Every order is taken first. Any state other than "0" then submits empty proof "[]", and
        // states compared above "1", such as "2" and "3" (single digits compare like numbers
        // here), are then audited with that status, the reason 截图不清楚 and IMGS.
        String jd = takeTask(worker, fb);
        if (!status.equals("0")) api("taskMyPage/jd/submit", worker, "fbId", fb, "jdId", jd, "authText", "[]");
        if (status.compareTo("1") > 0) api("taskAuditPage/audit", pub, "fbId", fb, "jdId", jd, "status", status,
                "failReason", "截图不清楚", "failImgs", IMGS);
    }

    private static JsonArray orders(String worker, int status) {
        // Returns the first page of up to 15 of the worker's taken orders (type JD) that have the
        // given audit status.
        return api("taskMyPage/home", worker, "type", "JD", "taskStatus", status, "page", 1, "size", 15).getAsJsonArray("data");
    }
}
