package genos;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Base of the app's manager: each instance runs settings() when it is built, so the subclass's
 * first use has its base url and API ready.
 */
public abstract class BaseAppManager {
    public static String BASE_URL;

    protected BaseAppManager() {
        settings();
    }

    /** Callbacks come on the main thread, as Retrofit gives them on a device. */
    protected Retrofit onCreateRetrofit() {
        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public abstract void route(Fragment fragment, String uri);

    public abstract void settings();
}
