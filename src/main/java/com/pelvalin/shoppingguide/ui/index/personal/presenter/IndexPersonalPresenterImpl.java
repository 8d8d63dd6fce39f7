/*
 * Runs the personal screen: version display, cache size and clearing, app sharing, the personal
 * and trade web pages, and update checks. init fills both version labels and shows either the pro
 * or the old update layout, chosen by a boolean resource. loadData then measures the cache and
 * runs a quiet update check that only sets the remind texts. The explicit checks differ only when
 * a newer version exists: the old style offers a dialog whose button views the download URL, while
 * the pro style downloads the package itself with progress and starts the installer. Network
 * results are observed on the main thread before any view changes.
 */
package com.pelvalin.shoppingguide.ui.index.personal.presenter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.dataoke.shoppingguide.app811003.R;
import com.pelvalin.shoppingguide.model.AppVersionBean;
import com.pelvalin.shoppingguide.model.response.ResponseData;
import com.pelvalin.shoppingguide.net.ApiClient;
import com.pelvalin.shoppingguide.net.ApiSigner;
import com.pelvalin.shoppingguide.ui.activity.WebPageActivity;
import com.pelvalin.shoppingguide.ui.index.personal.IndexPersonalView;
import com.pelvalin.shoppingguide.util.common.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 首页 个人页面的presenter
 */
public class IndexPersonalPresenterImpl implements IndexPersonalPresenter {

    private IndexPersonalView view;
    private Activity activity;

    public IndexPersonalPresenterImpl(IndexPersonalView view) {
        this.view = view;
        activity = view.getHostActivity();
    }

    @Override
    public void init() {
        // Both labels get the name, since init shows only one of the two update layouts.
        String versionName = packageInfo().versionName;
        view.getVersionNameOldText().setText(versionName);
        view.getVersionNameProText().setText(versionName);
        boolean pro = activity.getResources().getBoolean(R.bool.update_style_pro);
        view.getUpdateProLayout().setVisibility(pro ? View.VISIBLE : View.GONE);
        view.getUpdateOldLayout().setVisibility(pro ? View.GONE : View.VISIBLE);
    }

    @Override
    public void loadData() {
        showCacheSize();
        checkUpdate(true, false);
    }

    @Override
    public void openPersonalPage(int page) {
        // Subtracting a fixed base turns page into an index into the string array. For example,
        // 20007 selects entry 2; a value below the base or past the array's end throws
        // ArrayIndexOutOfBoundsException.
        openPage(R.array.personal_page_urls, page - 20005);
    }

    @Override
    public void openTradePage(int page) {
        // Same scheme with its own base: 30001 selects entry 0 of the trade URLs.
        openPage(R.array.trade_page_urls, page - 30001);
    }

    @Override
    public void clearCache() {
        // Each cache directory is emptied through sizeOf in clearing mode; the directories
        // themselves stay.
        for (File dir : cacheDirs()) {
            sizeOf(dir, true);
        }
        // Measuring again afterwards makes the label show what deletion left behind.
        showCacheSize();
    }

    @Override
    public void shareApp() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_text,
                activity.getString(R.string.app_name), activity.getString(R.string.share_download_url)));
        activity.startActivity(Intent.createChooser(intent, "分享"));
    }

    @Override
    public void checkUpdateOld() {
        checkUpdate(false, false);
    }

    @Override
    public void checkUpdatePro() {
        checkUpdate(false, true);
    }

    private PackageInfo packageInfo() {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is looked up, so the checked exception is turned into an
            // unchecked one rather than handled.
            throw new IllegalStateException(e);
        }
    }

    private void openPage(int urlsId, int index) {
        WebPageActivity.start(activity, ApiClient.resolve(activity.getResources().getStringArray(urlsId)[index]));
    }

    private File[] cacheDirs() {
        // getExternalCacheDir returns null when shared storage is unavailable; then only the
        // internal cache is counted or cleared.
        File external = activity.getExternalCacheDir();
        return external == null ? new File[]{activity.getCacheDir()} : new File[]{activity.getCacheDir(), external};
    }

    private void showCacheSize() {
        long size = 0;
        for (File dir : cacheDirs()) {
            size += sizeOf(dir, false);
        }
        String text;
        // The largest fitting unit wins: 3145728 bytes prints 3.00MB, 2048 prints 2.00KB and 512
        // prints 512.00B, while an empty cache takes the KB branch and prints 0.00KB. Locale.US
        // keeps the decimal point a dot on any device locale.
        if (size >= 1024 * 1024) {
            text = String.format(Locale.US, "%.2fMB", size / 1048576.0);
        } else if (size >= 1024 || size == 0) {
            text = String.format(Locale.US, "%.2fKB", size / 1024.0);
        } else {
            text = String.format(Locale.US, "%.2fB", (double) size);
        }
        view.getCacheSizeText().setText(text);
    }

    /**
     * The size of everything under dir; with clear its contents are deleted as well.
     */
    private long sizeOf(File dir, boolean clear) {
        long size = 0;
        // listFiles gives null for a directory that can't be listed, which then counts as zero.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                // A subdirectory is measured, and when clearing also emptied, by the recursive
                // call before delete runs on it, since File.delete fails on a directory that still
                // has entries.
                size += file.isDirectory() ? sizeOf(file, clear) : file.length();
                if (clear) {
                    file.delete();
                }
            }
        }
        return size;
    }

    /**
     * Asks the server for the latest version. quiet: only the remind text; otherwise "up to date"
     * is toasted, or the new version is downloaded (pro) or offered in a dialog (old style).
     */
    private void checkUpdate(final boolean quiet, final boolean pro) {
        Map<String, String> map = new HashMap<>();
        map.put("r", ApiSigner.encode("app/version"));
        ApiClient.create("http://mapi.goods-api.example/")
                .getAppVersion(ApiSigner.sign(map, activity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseData<AppVersionBean>>() {
                    @Override
                    public void call(ResponseData<AppVersionBean> response) {
                        final AppVersionBean version = response.getData();
                        // Only a strictly higher version code counts as newer; an equal one gives
                        // the up-to-date text.
                        boolean newer = version.getVersion_code() > packageInfo().versionCode;
                        String remind = newer ? "发现新版本 " + version.getVersion_name() : "已是最新版本";
                        view.getVersionNameRemindOldText().setText(remind);
                        view.getVersionNameRemindProText().setText(remind);
                        // The quiet check stops after the remind texts, so loadData never pops a
                        // toast, dialog or download.
                        if (quiet) {
                            return;
                        }
                        if (!newer) {
                            Toast.makeText(activity, remind, Toast.LENGTH_SHORT).show();
                        } else if (pro) {
                            download(version.getDownload_url());
                        } else {
                            new AlertDialog.Builder(activity).setTitle(remind)
                                    .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                                    Uri.parse(version.getDownload_url())));
                                        }
                                    })
                                    .setNegativeButton("取消", null).show();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.error("IndexPersonalPresenterImpl-checkUpdate-->" + throwable.toString());
                        // On the quiet check a failure is only logged; the explicit checks also
                        // toast.
                        if (!quiet) {
                            Toast.makeText(activity, "检查更新失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Downloads the package into files/update.apk with its progress shown, then hands it to the
     * system installer.
     */
    private void download(final String url) {
        // The package goes into the app's internal files directory, and each download overwrites
        // it.
        final File file = new File(activity.getFilesDir(), "update.apk");
        view.getDownloadStatusLayout().setVisibility(View.VISIBLE);
        view.getAppUpdateDownloadStatusText().setText("正在下载 0%");
        // The download runs on the io scheduler and emits a percentage after every chunk;
        // progress, failure and completion are then handled on the main thread.
        Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                try {
                    Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
                    if (!response.isSuccessful()) {
                        // A status outside 2xx becomes an IOException, so it reaches onError just
                        // like a network failure.
                        throw new IOException("HTTP " + response.code());
                    }
                    ResponseBody body = response.body();
                    long total = body.contentLength();
                    InputStream in = body.byteStream();
                    OutputStream out = new FileOutputStream(file);
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        // contentLength is -1 when the server sends no length, and progress then
                        // stays at 0 until completion. Otherwise, 4096 of 8192 bytes gives 50;
                        // done * 100 is computed as a long before the cast.
                        subscriber.onNext(total > 0 ? (int) (done * 100 / total) : 0);
                    }
                    out.close();
                    body.close();
                    subscriber.onCompleted();
                } catch (IOException e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer percent) {
                        view.getAppUpdateDownloadStatusText().setText("正在下载 " + percent + "%");
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.error("IndexPersonalPresenterImpl-download-->" + throwable.toString());
                        view.getAppUpdateDownloadStatusText().setText("下载失败");
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        view.getAppUpdateDownloadStatusText().setText("下载完成");
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // The file is exposed through a FileProvider whose authority is the
                        // package name plus ".fileprovider", and the read grant lets the installer
                        // open that content URI.
                        intent.setDataAndType(FileProvider.getUriForFile(activity,
                                activity.getPackageName() + ".fileprovider", file),
                                "application/vnd.android.package-archive");
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        activity.startActivity(intent);
                    }
                });
    }
}
