package com.js.sm.net;

import android.util.Log;

import com.js.sm.SM;
import com.js.sm.entity.ResponseEntity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hands every response, with or without a body, to onHttpResponse, and every failure to
 * onHttpFailure, which logs it unless overridden.
 */
public abstract class HttpCallback<T> implements Callback<ResponseEntity<T>> {

    public abstract void onHttpResponse(Call<ResponseEntity<T>> call, Response<ResponseEntity<T>> response);

    public void onHttpFailure(Call<ResponseEntity<T>> call, Throwable t) {
        Log.e(SM.INSTANCE.getTAG(), "request failed: " + call.request().url(), t);
    }

    @Override
    public void onResponse(Call<ResponseEntity<T>> call, Response<ResponseEntity<T>> response) {
        onHttpResponse(call, response);
    }

    @Override
    public void onFailure(Call<ResponseEntity<T>> call, Throwable t) {
        onHttpFailure(call, t);
    }
}
