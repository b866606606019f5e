/* Stand-in for the Facebook Account Kit phone sign-in (a sign-in service, not rebuilt). */
package com.facebook.accountkit;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Carries only an error and a cancelled flag; Account Kit's real result also gives an access token
 * or authorization code.
 */
public final class AccountKitLoginResult implements Parcelable {
    private final AccountKitError error;
    private final boolean cancelled;

    public AccountKitLoginResult(AccountKitError error, boolean cancelled) {
        this.error = error;
        this.cancelled = cancelled;
    }

    public AccountKitError getError() {
        return error;
    }

    public boolean wasCancelled() {
        return cancelled;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(error == null ? null : error.getErrorType().name());
        out.writeInt(cancelled ? 1 : 0);
    }

    public static final Creator<AccountKitLoginResult> CREATOR = new Creator<AccountKitLoginResult>() {
        @Override
        public AccountKitLoginResult createFromParcel(Parcel in) {
            String type = in.readString();
            return new AccountKitLoginResult(type == null ? null : new AccountKitError(AccountKitError.Type.valueOf(type)), in.readInt() == 1);
        }

        @Override
        public AccountKitLoginResult[] newArray(int size) {
            return new AccountKitLoginResult[size];
        }
    };
}
