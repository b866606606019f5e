/*
 * Robolectric tests of the web screens. Each test builds a WebActivity or WebDownActivty, reaches
 * its WebView as the first child of the content view, and drives the page's "android" JavaScript
 * bridge with the same open message a page button sends. The tests check the URL loaded, with the
 * product request after a '#', and which screen each open type starts. They also check the
 * downloaded file and installer intent with and without storage permission, and the titles and
 * targets of ActivityUtils' links.
 */
package com.js.sm;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.example.dell.light.MainActivity;
import com.google.gson.Gson;
import com.js.sm.entity.H5Request;
import com.js.sm.entity.Product;
import com.js.sm.ui.activity.WebActivity;
import com.js.sm.ui.activity.WebDownActivty;
import com.js.sm.ui.webview.AndroidInterface;
import com.js.uangcash.utils.ActivityUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The detail page, opening by type, the web and download screen, links. */
public class WebTest extends AppTest {
    static final String DETAIL = "file:////android_asset/unagcash_detail/template/detail.html";
    final File apk = new File(Environment.getExternalStorageDirectory(), "appmaker/app/ss.apk");

    @Test
    public void theDetailPageGetsTheProductAndItsButtonOpensTheStore() throws Exception {
        // Opening the asset first makes the test fail early if the detail template is not
        // packaged.
        app.getAssets().open("unagcash_detail/template/detail.html").close();
        WebActivity web = Robolectric.buildActivity(WebActivity.class, new Intent(app, WebActivity.class)
                .putExtra("url", DETAIL).putExtra("product", product(1, "com.example.loan"))).setup().get();
        ShadowWebView page = shadowOf(webView(web));
        // The loaded URL is the template, then '#', then the URL-encoded JSON of an H5Request, so
        // splitting on '#' gives exactly those two parts.
        String[] url = page.getLastLoadedUrl().split("#");
        assertEquals(DETAIL, url[0]);
        H5Request request = new Gson().fromJson(Uri.decode(url[1]), H5Request.class);
        assertEquals("com.example.loan", request.getProduct().getDownloadUrl());
        assertEquals("web_com.dell.light.again.cashcover02", request.getPublicParams().getChannelFrom());

        open(page, product(1, "com.example.loan"));
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals("market://details?id=com.example.loan", store.getDataString());
    }

    @Test
    public void openTypeZeroShowsTheClickUrlAndBadMessagesOpenNothing() {
        ShadowWebView page = shadowOf(webView(Robolectric.buildActivity(WebActivity.class,
                new Intent(app, WebActivity.class).putExtra("url", DETAIL)).setup().get()));
        // The bridge is registered under "android", and this is the same object the page script
        // calls.
        AndroidInterface android = (AndroidInterface) page.getJavascriptInterface("android");
        // Neither text that is not JSON nor an action other than open may start an activity, so
        // the next started activity stays null.
        android.invoke("not json");
        android.invoke("{\"action\":\"close\",\"params\":" + new Gson().toJson(product(0, null)) + "}");
        assertNull(shadowOf(app).getNextStartedActivity());

        // Open type 0 opens WebDownActivty on the product's clickUrl; downloadUrl is null here and
        // is not used.
        open(page, product(0, null));
        WebDownActivty down = next(WebDownActivty.class);
        assertEquals("https://loan.example/offer", shadowOf(webView(down)).getLastLoadedUrl());
    }

    @Test
    public void openTypeTwoDownloadsWithStorageGrantedAndOpensTheInstaller() throws Exception {
        // Deleting the file first means the byte comparison proves this run downloaded it.
        apk.delete();
        // Both storage permissions are granted so the download can go ahead; the denied case is
        // the next test.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowWebView page = shadowOf(webView(Robolectric.buildActivity(WebActivity.class,
                new Intent(app, WebActivity.class).putExtra("url", DETAIL)).setup().get()));
        // The result must match stubs/data/app.apk byte for byte, so the server on loopback port
        // 18765 has to serve that file for /app.apk.
        open(page, product(2, "http://127.0.0.1:18765/app.apk"));
        WebDownActivty down = next(WebDownActivty.class);
        // The download screen finishes itself when it is done, so waiting for isFinishing waits
        // for the whole download.
        idleUntil(down::isFinishing);
        assertArrayEquals(java.nio.file.Files.readAllBytes(new File("stubs/data/app.apk").toPath()),
                java.nio.file.Files.readAllBytes(apk.toPath()));
        Intent installer = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertEquals("content://com.js.sm.fileprovider/download/ss.apk", installer.getDataString());
    }

    @Test
    public void withStorageDeniedNothingIsDownloaded() {
        apk.delete();
        // The download screen is started directly and no storage permission is granted.
        WebDownActivty down = Robolectric.buildActivity(WebDownActivty.class, new Intent(app, WebDownActivty.class)
                .putExtra("url", "http://127.0.0.1:18765/app.apk").putExtra("down", "1")).setup().get();
        settle();
        assertFalse(apk.exists());
        // Without permission the screen stays open, and count reports 0 for app.apk.
        assertFalse(down.isFinishing());
        assertEquals(0, count("app.apk"));
    }

    @Test
    public void linksOpenTitledPagesAndOnlyHttpInTheBrowser() {
        Activity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        // openLink opens a WebActivity titled with the given text, and a null title falls back to
        // "Uang Cash".
        ActivityUtils.INSTANCE.openLink(host, "https://loan.example/", "T");
        WebActivity titled = next(WebActivity.class);
        assertEquals("T", titled.getTitle());
        assertEquals("https://loan.example/", shadowOf(webView(titled)).getLastLoadedUrl());
        ActivityUtils.INSTANCE.openLink(host, "https://loan.example/", null);
        assertEquals("Uang Cash", next(WebActivity.class).getTitle());

        ActivityUtils.INSTANCE.openBrowser(host, "market://details?id=x");
        assertNull(shadowOf(app).getNextStartedActivity());
        ActivityUtils.INSTANCE.openBrowser(host, "http://loan.example/");
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).getNextStartedActivity().getAction());
    }

    /**
     * The clickUrl is fixed; openType chooses what open does, and downloadUrl is the package or
     * file address it uses.
     */
    private static Product product(int openType, String downloadUrl) {
        Product product = new Product();
        product.setOpenType(openType);
        product.setDownloadUrl(downloadUrl);
        product.setClickUrl("https://loan.example/offer");
        return product;
    }

    /** What the page's button sends. */
    private static void open(ShadowWebView page, Product product) {
        ((AndroidInterface) page.getJavascriptInterface("android"))
                .invoke("{\"action\":\"open\",\"params\":" + new Gson().toJson(product) + "}");
    }

    private static WebView webView(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Assumes the WebView is the content view's first child; any wrapping layout would make
        // this cast fail.
        return (WebView) content.getChildAt(0);
    }
}
