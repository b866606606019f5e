/*
 * Downloads a URL to a file on a background thread, then, on the main thread, offers that file to
 * the package installer through this app's FileProvider. doInBackground returns the written file,
 * or logs and returns null on any I/O error. onPostExecute does nothing on null, and it finishes
 * the caller only when finish was set and the context is an Activity.
 */
package com.js.sm.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.js.sm.SM;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * execute(url, folder, name): downloads url into folder/name, then opens the package installer on
 * it, and finishes the activity when asked to.
 */
public class DownloadAsyncTask extends AsyncTask<String, Void, File> {
    private final Context context;
    private final boolean finish;

    public DownloadAsyncTask(Context context, boolean finish) {
        this.context = context;
        this.finish = finish;
    }

    @Override
    protected File doInBackground(String... input) {
        // Arguments are positional: [0] is the URL, [1] the folder and [2] the file name.
        File file = new File(input[1], input[2]);
        file.getParentFile().mkdirs();
        try (InputStream in = new URL(input[0]).openStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return file;
        } catch (IOException e) {
            Log.e(SM.INSTANCE.getTAG(), "download failed: " + input[0], e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(File file) {
        if (file == null) {
            return;
        }
        // The authority is the package name plus ".fileprovider"; getUriForFile fails unless a
        // provider with that authority covers the file's folder.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK lets a non-Activity context start the installer, and the read grant lets the
        // installer open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        if (finish && context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
