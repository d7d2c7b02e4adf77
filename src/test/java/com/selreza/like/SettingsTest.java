/*
 * Drives the Settings screen of a newly registered, logged-in user through Robolectric and checks
 * four of its paths: clearing the cache, checking for a new version, sending feedback and opening
 * About. Every test starts from openSettings, then clicks views and dialogs and asserts on their
 * text, on toasts and on the intents that were started. The version test changes the backend's
 * version code for one check only and sets it back in a finally block, so tests that run later
 * still see a matching version.
 */
package com.selreza.like;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.selreza.like.activity.mine.AboutActivity;
import com.selreza.like.activity.mine.FeedbackActivity;
import com.selreza.like.activity.mine.SettingsActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs J46, J47, J49, J50: Settings' clear cache, version check, feedback, about. */
public class SettingsTest extends AppTest {

    /**
     * A new mobile gives a new user, and the main screen is started logged in as that user; index
     * 3 is the fourth tab, which holds the settings icon, and next() returns the SettingsActivity
     * that the click started.
     */
    private static SettingsActivity openSettings() {
        click(tab(startLoggedIn(newUser(newMobile())), 3).findViewById(R.id.iv_settings));
        return next(SettingsActivity.class);
    }

    private static String text(Dialog d, int id) {
        // The view must exist in the dialog and must be a TextView; otherwise the cast or the call
        // fails and the test fails with it.
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /** J46: the cache size on open, the confirm dialog, then the cache is empty and "0kB" shows. */
    @Test
    public void clearCache() throws Exception {
        // The file is written before Settings opens because the size label is read as the screen
        // opens: 2048 bytes / 1024 gives the "2.0kB" asserted below.
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        try (FileOutputStream out = new FileOutputStream(new File(cache, "junk"))) {
            out.write(new byte[2048]);
        }
        SettingsActivity s = openSettings();
        TextView size = s.findViewById(R.id.tv_clean);
        assertEquals("2.0kB", size.getText().toString());
        click(s.findViewById(R.id.ll_clean));
        // The confirm dialog is the newest dialog, so it is taken from ShadowDialog rather than
        // looked up.
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("确定清除缓存？", text(d, R.id.tv_content));
        click(d.findViewById(R.id.bt_right));
        // The label is checked right after the click with no wait, so the clear and the label
        // update must both happen during that click.
        assertEquals("0kB", size.getText().toString());
        // An empty listing shows that the files were really deleted, not just that the label was
        // reset.
        assertEquals(0, cache.listFiles().length);
    }

    /** J47: same version code: "已是取新版本"; another: the dialog, the download with progress, the install intent. */
    @Test
    public void checkVersionThenDownloadAndInstall() throws Exception {
        SettingsActivity s = openSettings();
        click(s.findViewById(R.id.tv_update));
        // The backend's version code still matches the app here, so the check only shows a toast
        // and opens no dialog.
        waitForToast("已是取新版本");
        // The permission is granted before the update dialog appears because the test has no step
        // that could answer a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        try {
            // Any code other than the app's own starts the update path; the finally block restores
            // 1 even if the wait below times out.
            backend.setVersionCode(2);
            click(s.findViewById(R.id.tv_update));
            // The check answers asynchronously, so the test polls until the newest dialog is one
            // that has the confirm button.
            waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.bt_right) != null);
        } finally {
            backend.setVersionCode(1);
        }
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("检测到新版本，立即更新？", text(d, R.id.tv_content));
        click(d.findViewById(R.id.bt_right));
        // Confirming replaces the dialog with a ProgressDialog; the cast fails if any other dialog
        // is the newest one.
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        waitForToast("下载完成");
        // After the download-complete toast, the progress message reads 100.0%, so the last
        // progress update came before the toast.
        assertEquals("已下载（100.0%)", shadowOf(progress).getMessage().toString());
        // The install request is the next started activity: an ACTION_VIEW intent with the APK
        // MIME type and a content URI served by the FileProvider authority checked below.
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.mg.ccjz.UPDATE_APP_FILE_PROVIDER", install.getData().getAuthority());
        // Reading the URI through the content resolver shows that it points at the downloaded
        // bytes; the first line must equal the file that the backend serves.
        try (Scanner in = new Scanner(s.getContentResolver().openInputStream(install.getData()), "UTF-8")) {
            assertEquals("stand-in apk", in.nextLine());
        }
    }

    /** J49: two images and a text are uploaded, then submitted, and the screen closes. */
    @Test
    public void feedbackUploadsThenSubmits() {
        click(openSettings().findViewById(R.id.tv_feedback));
        FeedbackActivity f = next(FeedbackActivity.class);
        ((EditText) f.findViewById(R.id.et_content)).setText("希望增加夜间模式");
        RecyclerView images = f.findViewById(R.id.view_recycler);
        // Child 0 of the image grid is the add tile, and clicking it opens the picker; after two
        // picks the grid has 3 children, the two images plus the tile.
        click(images.getChildAt(0).findViewById(R.id.iv_picture));
        pickImages(f, 2);
        waitFor(() -> images.getChildCount() == 3);
        click(f.findViewById(R.id.bt_submit));
        waitForToast("提交成功");
        // A successful submit closes the screen, so isFinishing is already true after the toast.
        assertTrue(f.isFinishing());
    }

    /** J50: "联系我们" opens from Settings. */
    @Test
    public void aboutOpensFromSettings() {
        click(openSettings().findViewById(R.id.ll_about));
        assertEquals("联系我们", ((TextView) next(AboutActivity.class).findViewById(R.id.tv_title)).getText().toString());
    }
}
