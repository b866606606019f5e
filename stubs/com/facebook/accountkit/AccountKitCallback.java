/* Stand-in for the Facebook Account Kit phone sign-in (a sign-in service, not rebuilt). */
package com.facebook.accountkit;

public interface AccountKitCallback<T> {
    void onSuccess(T result);

    void onError(AccountKitError error);
}
