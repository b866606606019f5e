/*
 * Bridges JavaScript in an AgentWeb page to the app: the page sends a JSON string whose action
 * field selects what to do, and the open action turns its params object into a Product that
 * WebUtils then opens.
 */
package com.js.sm.ui.webview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.js.sm.entity.Product;
import com.js.sm.utils.WebUtils;
import com.just.agentweb.AgentWeb;

import java.lang.reflect.Type;

import org.json.JSONObject;

public class AndroidInterface {
    private Context mContext;
    private AgentWeb mAgentWeb;
    private Handler deliver = new Handler(Looper.getMainLooper());


    public AndroidInterface(AgentWeb agent, Context context) {
        this.mContext = context;
        this.mAgentWeb = agent;
    }
    @JavascriptInterface
    public  void  invoke( String data)
    {
        // The payload is read twice, once untyped to pick the action and then with Gson into
        // H5Data of Product; unknown actions do nothing, and any parse error is printed and
        // swallowed so the call never throws back to the page.
        try {
            JSONObject json = new JSONObject(data);
            String action=json.getString("action");
            switch (action)
            {
                case "open":
                    Type jsonType = new TypeToken<H5Data<Product>>() { }.getType();
                    H5Data<Product> params = new Gson().fromJson(data, jsonType);
                    WebUtils.openAppByType(params.params,mContext);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void test() {
        // Posted to the main looper because toasts must be shown from the UI thread.
        deliver.post(new Runnable() {
            @Override
            public void run() {
                Log.i("Info", "main Thread:" + Thread.currentThread());
                Toast.makeText(mContext.getApplicationContext(), "web test", Toast.LENGTH_LONG).show();
            }
        });
    }
}
