/*
 * Opens or downloads apps described by a Product: openAppByType picks the Play Store, an in-app
 * web page or an in-app download page from the product's open type, and downApp asks for storage
 * permission before running a download task into external storage.
 */
package com.js.sm.utils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.js.sm.entity.Product;
import com.js.sm.helper.DownloadAsyncTask;
import com.js.sm.ui.activity.WebDownActivty;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import java.util.List;

public class WebUtils {
    /**
     * Holds the most recently started download task; each grant replaces it.
     */
    private static DownloadAsyncTask mDownLoadTask;

    public static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * 下载APP
     */
    public static void downApp(final Context context, final boolean finish, final String url) {
        AndPermission.with(context)
                .permission(Permission.Group.STORAGE)
                .onDenied(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {

                    }
                })
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // Task input is the source URL, the target directory under external
                        // storage and the file name, in that order.
                        String[] input = {url, Environment.getExternalStorageDirectory() + "/appmaker/app/", "ss.apk"};
                        mDownLoadTask = new DownloadAsyncTask(context, finish);
                        mDownLoadTask.execute(input);
                    }
                })
                .start();
    }


    public static void openAppByType(Product info, Context context) {
        if (info != null) {
            // Open type is compared with enum ordinals, so its integer must follow OpenType
            // declaration order; null info or an unmatched value does nothing.
            if (info.getOpenType() == Product.OpenType.GOOGLEPLAY.ordinal()) {
                // For the Play Store, the download URL field is used as the package id.
                launchAppDetail(context, info.getDownloadUrl());
            } else if (info.getOpenType() == Product.OpenType.BROWSER.ordinal()) {
                Intent intent = new Intent(context, WebDownActivty.class);
                intent.putExtra("url", info.getClickUrl());
                // The two web cases differ only in the URL passed and the down flag, "0" here with
                // the click URL and "1" below with the download URL.
                intent.putExtra("down", "0");
                context.startActivity(intent);
            } else if (info.getOpenType() == Product.OpenType.DOWNLOAD.ordinal()) {
                Intent intent = new Intent(context, WebDownActivty.class);
                intent.putExtra("url", info.getDownloadUrl());
                intent.putExtra("down", "1");
                context.startActivity(intent);
            }
        }
    }

    /**
     * 启动Play商店
     */
    private static void launchAppDetail(Context context, String appId) {
        try {
            // An empty id returns without opening anything.
            if (TextUtils.isEmpty(appId))
                return;
            Uri uri = Uri.parse("market://details?id="+appId);
            Intent intent = new Intent(Intent.ACTION_VIEW,uri);
            // Restricts the view intent to the Play Store app; if starting it throws, the catch
            // opens the store's web page for the same id instead.
            intent.setPackage("com.android.vending");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);

        } catch (Exception e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                    .parse("http://play.google.com/store/apps/details?id="+ appId)));
        }
    }
}
