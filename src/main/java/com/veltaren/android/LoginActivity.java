/*
 * Checks the login form on the device, then sends the credentials through the injected API client.
 * On success it saves the returned token and the email in the application's preferences and
 * restarts SplashActivity. Injection happens in onCreate, so login() is only usable once both
 * injected fields are set.
 */
package com.veltaren.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.veltaren.android.client.UdemyAPI;
import com.veltaren.android.dao.model.User;
import com.veltaren.android.helper.Constants;
import com.veltaren.android.helper.L;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Logs in with email and password, stores the token and goes back through the splash.
 */
public class LoginActivity extends Activity {

    @Inject
    UdemyAPI.UdemyAPIClient apiClient;

    @Inject
    UdemyApplication application;

    private EditText emailView;

    private EditText passwordView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Fills apiClient and application. The click listener is set after this, so no click
        // reaches login() before injection.
        UdemyApplication.getObjectGraph().inject(this);
        emailView = findViewById(R.id.email);
        passwordView = findViewById(R.id.password);
        findViewById(R.id.login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    private void login() {
        // The email is trimmed, so one made only of spaces counts as empty; the password is sent
        // exactly as typed.
        final String email = emailView.getText().toString().trim();
        String password = passwordView.getText().toString();
        if (email.isEmpty()) {
            emailView.setError(getString(R.string.error_email_required));
            return;
        }
        if (password.length() < Constants.MINPSWDCHARS) {
            passwordView.setError(getString(R.string.error_password_short));
            return;
        }
        // The call runs in the background and the callback comes back on the main thread, where
        // the views may be touched.
        apiClient.login(email, password, new Callback<User>() {
            @Override
            public void success(User user, Response response) {
                application.addToSharedPref(Constants.BEARER_TOKEN, user.getAccessToken());
                application.addToSharedPref(Constants.UDEMY_LOGGED_USER_EMAIL, email);
                // SplashActivity runs its startup again with the stored token; finish drops this
                // screen from the back stack.
                startActivity(new Intent(LoginActivity.this, SplashActivity.class));
                finish();
            }

            @Override
            public void failure(RetrofitError error) {
                L.e(error);
                // Every failure, network errors included, shows the same refused message.
                passwordView.setError(getString(R.string.error_login_refused));
            }
        });
    }
}
