/*
 * Robolectric tests of the publisher's screens: the ReleaseTaskActivity form,
 * MyReleaseTaskActivity's status tabs, the delete and take-down dialogs, and AuditActivity with
 * rejection through TaskNoPassActivity. Each test sets up tasks and worker proofs through api
 * calls. It then drives the screens and reads back the server's view through taskMyPage/home
 * (mine) and taskMyPage/jd/detail. The helpers reach screens the way a user does: myReleased
 * through Mine's menu row 0, audit through a running row's audit button, and tab by clicking a
 * status tab before reading that fragment's list.
 */
package com.selreza.like;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selreza.like.activity.MainActivity;
import com.selreza.like.activity.mine.AuditActivity;
import com.selreza.like.activity.mine.MyReleaseTaskActivity;
import com.selreza.like.activity.mine.TaskNoPassActivity;
import com.selreza.like.activity.task.ReleaseTaskActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Publisher jobs: publish, edit, my published tasks, delete, take down, audit pass and reject. */
public class PublisherTest extends AppTest {

    /** Publish: the checks refuse in screen order (fewer than 10 units too, a cancelled pick adds no image); the filled form is sent and My published tasks opens. */
    @Test
    public void publishChecksTheFieldsInOrderThenSendsTheTask() {
        String token = newUser(newMobile());
        MainActivity main = startLoggedIn(token);
        click(main.findViewById(R.id.iv_release));
        ReleaseTaskActivity rel = next(ReleaseTaskActivity.class);
        // Nothing is filled yet, so the title check is refused first; each later refusal names the
        // next unfilled field.
        refused(rel, "标题为2-12个字符");
        type(rel, R.id.et_title, "关注公众号");
        refused(rel, "请填写任务详情");
        type(rel, R.id.et_content, "关注后截图");
        click(row(rel.findViewById(R.id.view_recycler_validation), 0).findViewById(R.id.iv_pic));
        // Answering the picker with RESULT_CANCELED and no data adds no image, so the
        // validation-image check still refuses.
        shadowOf(rel).receiveResult(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        refused(rel, "请选择验证图");
        upload(rel, R.id.view_recycler_validation, "关注截图");
        refused(rel, "请选择类型说明");
        // Type row 2 and device row 1 are stored as GZ and ANDROID, as the server check at the end
        // confirms.
        click(row(rel.findViewById(R.id.view_recycler_type), 2).findViewById(R.id.bt_type));
        click(row(rel.findViewById(R.id.view_recycler_device), 1).findViewById(R.id.bt_type));
        refused(rel, "请填写单价");
        type(rel, R.id.et_price, "1.5");
        refused(rel, "请填写数量");
        type(rel, R.id.et_number, "9");
        // 9 is refused because at least 10 units are required.
        refused(rel, "数量不能少于10单");
        type(rel, R.id.et_number, "20");
        // The total is the price times the count: 1.5 × 20 = 30.00.
        assertEquals("30.00", text(rel, R.id.tv_total));
        refused(rel, "请选择任务截止时间");
        String day = deadline(rel);
        assertTrue(text(rel, R.id.tv_time_over).startsWith(day));
        refused(rel, "请填写完成任务所需要的时间");
        type(rel, R.id.et_time, "30");
        refused(rel, "请选择操作步骤样图");
        upload(rel, R.id.view_recycler_sample, "第一步");
        type(rel, R.id.et_url, "http://example.com/a");
        type(rel, R.id.et_text, "口令");
        click(rel.findViewById(R.id.bt_submit));
        waitForToast("发布成功");
        next(MyReleaseTaskActivity.class);
        assertTrue(rel.isFinishing());
        // Size 1 with taskStatus -1 reads the newest published task, whatever its status. Each
        // joined field must match the value typed in.
        JsonObject t = api("taskMyPage/home", token, "type", "FB", "taskStatus", -1, "page", 1, "size", 1)
                .getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("关注公众号|关注后截图|GZ|ANDROID|1.5|20|http://example.com/a|口令|30", String.join("|",
                str(t, "title"), str(t, "content"), str(t, "type"), str(t, "device_type"), str(t, "price"),
                str(t, "num_total"), str(t, "link"), str(t, "word_auth"), str(t, "limit_time")));
        // Both image lists must hold the upload path and the text typed into their row.
        assertTrue(str(t, "auth_json").matches(".*files/upload/.*关注截图.*"));
        assertTrue(str(t, "step_json").matches(".*files/upload/.*第一步.*"));
    }

    /** Edit: a taken-down task's edit button loads it prefilled; saving modifies it and event 4 reloads the list. */
    @Test
    public void editPrefillsATakenDownTaskAndSavesIt() {
        String token = newUser(newMobile());
        String fbId = publishTask(token, "旧标题", 1.5, 20);
        // Taking the task down makes its row show the edit button.
        api("taskMyPage/fb/down", token, "fbId", fbId, "downReason", "改价");
        RecyclerView all = tab(myReleased(token), 3);
        click(row(all, 0).findViewById(R.id.bt_update));
        ReleaseTaskActivity rel = next(ReleaseTaskActivity.class);
        waitFor(() -> "旧标题".equals(text(rel, R.id.et_title)));
        // Price, count, total (1.5×20 = 30.00) and time limit are all prefilled.
        assertEquals("1.5|20|30.00|30", String.join("|", text(rel, R.id.et_price), text(rel, R.id.et_number),
                text(rel, R.id.tv_total), text(rel, R.id.et_time)));
        assertTrue(row(rel.findViewById(R.id.view_recycler_type), 2).findViewById(R.id.bt_type).isSelected());
        type(rel, R.id.et_title, "新标题");
        deadline(rel);
        upload(rel, R.id.view_recycler_validation, "截图");
        upload(rel, R.id.view_recycler_sample, "步骤");
        click(rel.findViewById(R.id.bt_submit));
        waitForToast("修改成功");
        assertTrue(rel.isFinishing());
        // Event 4 reloads the list; the edited row shows the new title and is running again.
        waitFor(() -> "新标题".equals(text(row(all, 0), R.id.tv_title)));
        assertEquals("进行中", text(row(all, 0), R.id.bt_state));
        // Still one task on the server, so saving changed the task instead of publishing another.
        assertEquals(1, mine(token).size());
    }

    /** My published tasks: each status tab loads when shown; rows show counts, status text and that status's buttons. */
    @Test
    public void statusTabsListTheirTasksWithTheButtonsOfEachStatus() {
        String token = newUser(newMobile());
        // One worker proof on the running task gives 1 taken, 9 left, 1 awaiting audit and 0
        // passed.
        proof(publishTask(token, "进行中的", 1, 10), "证明");
        api("taskMyPage/fb/down", token, "fbId", publishTask(token, "下架的", 1, 10), "downReason", "暂停");
        // Submitted directly with an overTime in the past, so the task is listed as ended.
        api("taskFbPage/submit", token, "title", "结束的", "content", "c", "type", "GZ", "price", 1, "numTotal", 10,
                "limitTime", 30, "overTime", "2000-01-01 00:00:00");
        MyReleaseTaskActivity my = myReleased(token);
        View r = row(tab(my, 0), 0);
        assertEquals("进行中的|进行中|已接单数: 1单|剩余数: 9单|待审核: 1单|合格数: 0单", String.join("|", text(r, R.id.tv_title),
                text(r, R.id.bt_state), text(r, R.id.tv_ing), text(r, R.id.tv_undone), text(r, R.id.tv_pre), text(r, R.id.tv_pass)));
        assertEquals("bt_audit bt_shelves", shown(r));
        assertEquals("进行中的", text(row(tab(my, 1), 0), R.id.tv_title));
        r = row(tab(my, 2), 0);
        assertEquals("结束的|已结束|bt_delete bt_once", text(r, R.id.tv_title) + "|" + text(r, R.id.bt_state) + "|" + shown(r));
        RecyclerView all = tab(my, 3);
        r = row(all, 1);
        // The taken-down row shows its reason in tv_tip together with the delete and edit buttons.
        assertEquals("下架的|已下架|原因：暂停|bt_delete bt_update tv_tip", text(r, R.id.tv_title) + "|" + text(r, R.id.bt_state)
                + "|" + text(r, R.id.tv_tip) + "|" + shown(r));
        // All three tasks are on tab 3, while tabs 0 and 1 list only the running one.
        assertEquals(3, all.getAdapter().getItemCount());
        assertEquals(1, tab(my, 0).getAdapter().getItemCount());
        assertEquals(1, tab(my, 1).getAdapter().getItemCount());
    }

    /** Delete: the confirm dialog's cancel keeps the task; confirm deletes it and the list reloads. */
    @Test
    public void deleteAsksForConfirmationThenRemovesTheTask() {
        String token = newUser(newMobile());
        // Taken down with an empty reason so the row shows the delete button.
        api("taskMyPage/fb/down", token, "fbId", publishTask(token, "删除的", 1, 10), "downReason", "");
        RecyclerView all = tab(myReleased(token), 3);
        click(row(all, 0).findViewById(R.id.bt_delete));
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("确定删除该任务？", text(d.getWindow().getDecorView(), R.id.tv_content));
        click(d.findViewById(R.id.bt_left));
        assertFalse(d.isShowing());
        // After cancel the server still holds the task.
        assertEquals(1, mine(token).size());
        click(row(all, 0).findViewById(R.id.bt_delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.bt_right));
        waitForToast("已删除");
        waitFor(() -> all.getAdapter().getItemCount() == 0);
        assertEquals(0, mine(token).size());
    }

    /** Take down (after a failed page was asked for again): the reason dialog takes the task down and the list reloads from page 1, not appending page 2 again. */
    @Test
    public void takeDownShowsTheReasonAndReloadsFromTheFirstPage() {
        String token = newUser(newMobile());
        // 16 tasks fill page 1 with 15 rows and leave one for page 2.
        for (int i = 0; i < 16; i++) publishTask(token, "任务" + i, 1, 10);
        RecyclerView all = tab(myReleased(token), 3);
        // Scrolling to row 14 triggers loading the next page; failThenLoadMore fails that request
        // and asks for it again.
        row(all, 14);
        failThenLoadMore(all);
        waitFor(() -> all.getAdapter().getItemCount() == 16);
        // Row 0 is the newest task, 任务15.
        click(row(all, 0).findViewById(R.id.bt_shelves));
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_content)).setText("暂停投放");
        click(d.findViewById(R.id.bt_right));
        waitForToast("下架成功...");
        waitFor(() -> "已下架".equals(text(row(all, 0), R.id.bt_state)));
        assertEquals("任务15|原因：暂停投放", text(row(all, 0), R.id.tv_title) + "|" + text(row(all, 0), R.id.tv_tip));
        // 15, not 16: the reload fetched page 1 only, and page 2 was not appended again.
        assertEquals(15, all.getAdapter().getItemCount());
        // Status "2" is the taken-down state, read from the newest task in mine.
        assertEquals("2", str(mine(token).get(0).getAsJsonObject(), "status"));
    }

    /** Audit: stats and the pending proof's page, also once the screen is recreated; pass; next shows the following submission's proof. */
    @Test
    public void auditPassesAProofAndNextShowsTheFollowingOne() {
        String token = newUser(newMobile());
        String fbId = publishTask(token, "审核任务", 1, 10);
        // first keeps the worker's token and jd id so the audit result can be read as that worker.
        String[] first = proof(fbId, "第一份");
        proof(fbId, "第二份");
        ActivityController<AuditActivity> c = audit(token);
        // Recreating the activity checks that the stats and the pending proof's page load again
        // afterwards.
        c.recreate();
        AuditActivity audit = c.get();
        waitFor(() -> audit.findViewById(R.id.bt_pass).getVisibility() == View.VISIBLE);
        // 10 units with 2 taken leaves 8 untaken; both proofs are awaiting audit and none has
        // passed.
        assertEquals("审核任务|任务编号：" + fbId + "|总单数：10|已接单：2|未接单：8|待审核：2|已通过：0", String.join("|",
                text(audit, R.id.tv_titles), text(audit, R.id.tv_number), text(audit, R.id.tv_all), text(audit, R.id.tv_undone),
                text(audit, R.id.tv_done), text(audit, R.id.tv_pre), text(audit, R.id.tv_pass)));
        assertEquals("文字验证信息:第一份", page(audit));
        click(audit.findViewById(R.id.bt_pass));
        waitForToast("提交成功");
        // After a pass the screen offers next in place of pass.
        assertEquals(View.VISIBLE, audit.findViewById(R.id.bt_next).getVisibility());
        assertEquals(View.GONE, audit.findViewById(R.id.bt_pass).getVisibility());
        // Audit status "2" is read back as the worker who submitted the proof.
        assertEquals("2", str(api("taskMyPage/jd/detail", first[0], "jdId", first[1]).getAsJsonObject("data"), "audit_status"));
        click(audit.findViewById(R.id.bt_next));
        // Next reloads the stats, so 1 passed shows and the second proof's page replaces the
        // first.
        waitFor(() -> "已通过：1".equals(text(audit, R.id.tv_pass)));
        assertEquals("文字验证信息:第二份", page(audit));
        assertEquals(View.VISIBLE, audit.findViewById(R.id.bt_pass).getVisibility());
    }

    /** Reject: a reason is required; the picked images are uploaded, the audit goes with status 3 and event 7 offers next. */
    @Test
    public void rejectUploadsTheImagesAndReturnsTheAuditScreenToNext() {
        String token = newUser(newMobile());
        String[] w = proof(publishTask(token, "驳回任务", 1, 10), "不清楚");
        AuditActivity audit = audit(token).get();
        click(audit.findViewById(R.id.bt_no_pass));
        TaskNoPassActivity no = next(TaskNoPassActivity.class);
        // With no reason typed, submit is refused by a toast.
        click(no.findViewById(R.id.bt_submit));
        assertEquals("请输入不合格原因", toast());
        type(no, R.id.et_content, "截图不全");
        click(row(no.findViewById(R.id.view_recycler), 0).findViewById(R.id.iv_picture));
        // Two images are picked; both must be uploaded before the audit is sent.
        pickImages(no, 2);
        click(no.findViewById(R.id.bt_submit));
        waitForToast("提交成功");
        assertTrue(no.isFinishing());
        assertEquals(View.VISIBLE, audit.findViewById(R.id.bt_next).getVisibility());
        // Back on the audit screen, next is shown and the reject button is hidden.
        assertEquals(View.GONE, audit.findViewById(R.id.bt_no_pass).getVisibility());
        JsonObject jd = api("taskMyPage/jd/detail", w[0], "jdId", w[1]).getAsJsonObject("data");
        assertEquals("3|截图不全", str(jd, "audit_status") + "|" + str(jd, "fail_reason"));
        // fail_imgs holds one entry per image: the first has type 0, an upload URL and the reason
        // as content, and a second entry also has an upload path.
        assertTrue(str(jd, "fail_imgs").matches("\\[\\{\"type\":0,\"url\":\"http[^\"]*/files/upload/[^\"]*\",\"content\":\"截图不全\"},\\{.*files/upload/.*}]"));
    }

    /** Another user grabs the task and submits a proof with one image and this text; returns {worker token, jd_id}. */
    private static String[] proof(String fbId, String text) {
        String worker = newUser(newMobile());
        // The image URL is built from api.base, so it points at the same backend the tests use.
        String jdId = submitProof(worker, fbId,
                "[{\"url\":\"" + System.getProperty("api.base") + "/files/logo.png\",\"content\":\"" + text + "\"}]");
        return new String[]{worker, jdId};
    }

    private static JsonArray mine(String token) {
        // All statuses, first page, up to 15 of the user's published tasks.
        return api("taskMyPage/home", token, "type", "FB", "taskStatus", -1, "page", 1, "size", 15).getAsJsonArray("data");
    }

    /** Mine tab, menu 我的发布. */
    private static MyReleaseTaskActivity myReleased(String token) {
        click(row(tab(startLoggedIn(token), 3).findViewById(R.id.view_recycler), 0));
        return next(MyReleaseTaskActivity.class);
    }

    /** My published tasks, the audit button of the first running task. */
    private static ActivityController<AuditActivity> audit(String token) {
        click(row(tab(myReleased(token), 0), 0).findViewById(R.id.bt_audit));
        // The intent started by the audit button is taken from the queue and the activity is built
        // from it with a controller, so a test can recreate it. Waiting for the pass button means
        // the first proof has loaded.
        ActivityController<AuditActivity> c = Robolectric.buildActivity(AuditActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        waitFor(() -> c.get().findViewById(R.id.bt_pass).getVisibility() == View.VISIBLE);
        return c;
    }

    /** The text of the proof page that the pager shows. */
    private static String page(AuditActivity audit) {
        ViewPager pager = audit.findViewById(R.id.view_pager);
        // Reads tv_content of the adapter's item at the pager's current position.
        return text(((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView(), R.id.tv_content);
    }

    /** Shows the status tab and returns its list. */
    private static RecyclerView tab(MyReleaseTaskActivity my, int i) {
        click(((ViewGroup) my.findViewById(R.id.view_tab)).getChildAt(i));
        return my.getSupportFragmentManager().getFragments().get(i).getView().findViewById(R.id.view_recycler);
    }

    /** Taps the list's add tile, answers the picker with one image, waits for the upload and types the row's text. */
    private static void upload(Activity a, int list, String content) {
        RecyclerView rv = a.findViewById(list);
        // The add tile is the list's last item. After the pick, the same index holds the new image
        // row, so the text is typed into row i.
        int i = rv.getAdapter().getItemCount() - 1;
        click(row(rv, i).findViewById(R.id.iv_pic));
        pickImages(a, 1);
        // The upload's dialog closing marks the end of the upload, so the row's text field is
        // filled afterwards.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        ((EditText) row(rv, i).findViewById(R.id.et_content)).setText(content);
    }

    /** Picks tomorrow in the deadline picker; returns its date. */
    private static String deadline(Activity a) {
        click(a.findViewById(R.id.tv_time_over));
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        Calendar c = Calendar.getInstance();
        // Calendar.add handles the ends of months and years; the returned yyyy-MM-dd text is what
        // tv_time_over starts with.
        c.add(Calendar.DATE, 1);
        ((DatePicker) ((ViewGroup) shadowOf(d).getView()).getChildAt(0))
                .updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        click(d.getButton(AlertDialog.BUTTON_POSITIVE));
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    private static void refused(ReleaseTaskActivity rel, String message) {
        // Each call submits once and compares the latest toast, so the refusals must be checked in
        // the screen's order.
        click(rel.findViewById(R.id.bt_submit));
        assertEquals(message, toast());
    }

    /** Ids of the row's buttons and tip that are shown. */
    private static String shown(View r) {
        StringBuilder s = new StringBuilder();
        for (int id : new int[]{R.id.bt_audit, R.id.bt_delete, R.id.bt_once, R.id.bt_shelves, R.id.bt_update, R.id.tv_tip}) {
            // Entry names are joined by single spaces in the order of this array, so expected
            // strings list the buttons in this order.
            if (r.findViewById(id).getVisibility() == View.VISIBLE) s.append(s.length() > 0 ? " " : "").append(r.getResources().getResourceEntryName(id));
        }
        return s.toString();
    }

    private static String str(JsonObject o, String k) {
        // Gson's get returns null for a missing key, so this throws then. Numbers come back as
        // text, for example price as "1.5".
        return o.get(k).getAsString();
    }
}
