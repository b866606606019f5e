/* Stand-in for the Facebook Account Kit phone sign-in (a sign-in service, not rebuilt). */
package com.facebook.accountkit;

public final class AccountKitError {
    public enum Type {
        NO_PHONE("No phone number was given"),
        NO_ACCOUNT("No account has logged in");

        private final String message;

        Type(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }

    private final Type errorType;

    public AccountKitError(Type errorType) {
        this.errorType = errorType;
    }

    public Type getErrorType() {
        return errorType;
    }
}
