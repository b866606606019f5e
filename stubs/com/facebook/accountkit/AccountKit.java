/* Stand-in for the Facebook Account Kit phone sign-in (a sign-in service, not rebuilt). */
package com.facebook.accountkit;

public final class AccountKit {
    static Account currentAccount;

    /** Answers the account of the last login, else calls onError. */
    public static void getCurrentAccount(AccountKitCallback<Account> callback) {
        if (currentAccount != null) {
            callback.onSuccess(currentAccount);
        } else {
            callback.onError(new AccountKitError(AccountKitError.Type.NO_ACCOUNT));
        }
    }

    /** Called by the stand-in's login screen. */
    public static void logIn(String phone) {
        currentAccount = new Account(new PhoneNumber(phone));
    }
}
