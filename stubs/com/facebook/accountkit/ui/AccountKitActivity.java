/* Stand-in for the Facebook Account Kit phone sign-in (a sign-in service, not rebuilt). */
package com.facebook.accountkit.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.facebook.accountkit.AccountKit;
import com.facebook.accountkit.AccountKitError;
import com.facebook.accountkit.AccountKitLoginResult;

/**
 * Asks for a phone number (android.R.id.edit) and answers with the number typed as the login
 * (android.R.id.button1); an empty number answers an error, Back a cancelled result.
 */
public class AccountKitActivity extends Activity {
    public static final String ACCOUNT_KIT_ACTIVITY_CONFIGURATION = "AccountKitConfiguration";
    public static final String RESULT = "account_kit_log_in_result";

    public enum ResponseType {
        TOKEN
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText phone = new EditText(this);
        phone.setId(android.R.id.edit);
        phone.setHint("Phone number");
        phone.setInputType(InputType.TYPE_CLASS_PHONE);
        Button login = new Button(this);
        login.setId(android.R.id.button1);
        login.setText("Log in");
        login.setOnClickListener(v -> {
            String number = phone.getText().toString().trim();
            if (number.isEmpty()) {
                answer(new AccountKitLoginResult(new AccountKitError(AccountKitError.Type.NO_PHONE), false));
            } else {
                // Any non-empty number logs in at once, with none of the SMS code confirmation
                // that the real Account Kit sign-in asks for.
                AccountKit.logIn(number);
                answer(new AccountKitLoginResult(null, false));
            }
        });
        layout.addView(phone);
        layout.addView(login);
        setContentView(layout);
    }

    @Override
    public void onBackPressed() {
        answer(new AccountKitLoginResult(null, true));
    }

    private void answer(AccountKitLoginResult result) {
        setResult(result.wasCancelled() ? RESULT_CANCELED : RESULT_OK, new Intent().putExtra(RESULT, result));
        finish();
    }
}
