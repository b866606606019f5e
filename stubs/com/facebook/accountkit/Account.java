/* Stand-in for the Facebook Account Kit phone sign-in (a sign-in service, not rebuilt). */
package com.facebook.accountkit;

public final class Account {
    private final PhoneNumber phoneNumber;

    Account(PhoneNumber phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public PhoneNumber getPhoneNumber() {
        return phoneNumber;
    }
}
