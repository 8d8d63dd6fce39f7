/*
 * Tests the personal tab under Robolectric: version and cache size display, clearing the cache,
 * sharing, checking for and downloading an update, and the about and cart pages. openPersonal
 * starts a ShopApiServer whose version record carries the given version_code, version name 2.0.0
 * and the package body APK-BYTES. It then opens the tab from the bottom bar and idles the main
 * looper. Each test calls openPersonal, so tearDown has a server to stop.
 */
package com.pelvalin.shoppingguide.ui.index.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app811003.R;
import com.pelvalin.shoppingguide.AppTestHelper;
import com.pelvalin.shoppingguide.ui.activity.WebPageActivity;
import com.pelvalin.shoppingguide.ui.index.IndexActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import shopapi.ShopApiServer;

@RunWith(RobolectricTestRunner.class)
public class IndexPersonalFragmentTest {

    private ShopApiServer server;

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("shop.api.base");
    }

    /**
     * Only version_code changes between tests: 2 yields the newer-version path, and 1 yields the
     * up-to-date answer.
     */
    private Activity openPersonal(int versionCode) throws Exception {
        server = AppTestHelper.startServer("{\"goods\":[],\"version\":{\"version_code\":" + versionCode
                + ",\"version_name\":\"2.0.0\",\"package\":\"APK-BYTES\"}}");
        Activity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        ((LinearLayout) activity.findViewById(R.id.linear_index_bottom_bar)).getChildAt(4).performClick();
        // Idling runs the posted work, so the tab's views are filled before the test reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsVersionAndCacheClearsCacheAndShares() throws Exception {
        File cacheDir = RuntimeEnvironment.getApplication().getCacheDir();
        try (FileOutputStream out = new FileOutputStream(new File(cacheDir, "c.tmp"))) {
            // 3072 bytes are written so that the cache size reads 3072 / 1024 = 3.00KB, shown with
            // two decimals.
            out.write(new byte[3072]);
        }
        Activity activity = openPersonal(1);
        // The version name shown is the installed one, 1.0.0, not the server's 2.0.0.
        assertEquals("1.0.0", text(activity, R.id.tv_personal_version_name_pro));
        assertEquals("3.00KB", text(activity, R.id.tv_personal_cache_size));
        activity.findViewById(R.id.linear_personal_clear_cache).performClick();
        assertEquals("0.00KB", text(activity, R.id.tv_personal_cache_size));
        // Clearing must remove the files themselves, not only reset the label.
        assertEquals(0, cacheDir.list().length);

        activity.findViewById(R.id.linear_personal_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share goes through a chooser that wraps an ACTION_SEND intent.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text must carry the path of the app download link.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("/download/app.apk"));
    }

    @Test
    public void newerVersionIsNamedAndDownloaded() throws Exception {
        final Activity activity = openPersonal(2);
        activity.findViewById(R.id.linear_personal_update_pro).performClick();
        // Waits until the download status label shows its finished text.
        AppTestHelper.waitUntil("download", () -> "下载完成".equals(text(activity, R.id.tv_personal_app_update_download_status)));
        // The reminder names the server's version_name.
        assertEquals("发现新版本 2.0.0", text(activity, R.id.tv_personal_version_name_remind_pro));
        File apk = new File(activity.getFilesDir(), "update.apk");
        // The downloaded file must hold exactly the package body from the server, read as UTF-8.
        assertEquals("APK-BYTES", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
        Intent install = shadowOf(activity).getNextStartedActivity();
        // After the download, an activity is started with the APK MIME type to install it.
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void equalVersionIsUpToDate() throws Exception {
        final Activity activity = openPersonal(1);
        activity.findViewById(R.id.linear_personal_update_pro).performClick();
        // The answer comes both as a toast, which is waited on here, and in the reminder label.
        AppTestHelper.waitUntil("answer", () -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已是最新版本", text(activity, R.id.tv_personal_version_name_remind_pro));
    }

    @Test
    public void aboutUsAndCartOpenTheirPages() throws Exception {
        Activity activity = openPersonal(1);
        activity.findViewById(R.id.linear_personal_about_us).performClick();
        Intent about = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebPageActivity.class.getName(), about.getComponent().getClassName());
        // The about page is expected under page/about on the test server's base, and the cart page
        // likewise under page/cart.
        assertEquals(server.getBaseUrl() + "page/about", about.getStringExtra(WebPageActivity.EXTRA_URL));
        activity.findViewById(R.id.linear_to_mycar).performClick();
        assertEquals(server.getBaseUrl() + "page/cart",
                shadowOf(activity).getNextStartedActivity().getStringExtra(WebPageActivity.EXTRA_URL));
    }
}
