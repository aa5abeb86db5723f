/*
 * Shows a full-screen splash, then opens MainActivity once the device has a network. If connected,
 * MainActivity starts after SPLASH_TIME and the splash finishes. If not, a retry dialog appears,
 * and each retry waits one second and checks again, repeating until a network appears. All delayed
 * steps go through one handler that onDestroy clears.
 */
package com.lorlavio.amzingvideosx;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Checks connectivity, then opens MainActivity after a short delay.
 */
public class SplashActivity extends AppCompatActivity {
    /**
     * Delay in milliseconds before MainActivity opens.
     */
    static int SPLASH_TIME = 1300;

    // Runs the delayed steps; whatever is still pending is dropped when the screen is destroyed.
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requesting the window feature must come before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_splash);

        checkInternetConnection();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void checkInternetConnection() {
        if (!isNetworkAvailable(this)) {
            dialogInternetConn();
        } else {
            startMainActivity();
        }
    }

    public void startMainActivity() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent mainIntent = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(mainIntent);
                // Removes the splash so back from MainActivity does not return here.
                finish();
            }
        }, SPLASH_TIME);
    }

    // dialog internet connection
    public void dialogInternetConn() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.no_internet_connection);
        builder.setMessage(R.string.check_your_conn_msg);
        // Back and outside taps do nothing, so retry is the only way out.
        builder.setCancelable(false);

        builder.setPositiveButton(R.string.btn_retry, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                tryAgainConn();
            }
        });
        builder.show();
    }

    private void tryAgainConn() {
        // The one-second wait runs before the check, so rapid retries are spaced out.
        handler.postDelayed(new Runnable() {
            public void run() {
                checkInternetConnection();
            }
        }, 1000);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network gives null and false; a network still connecting already counts as
        // available.
        return cm != null && cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnectedOrConnecting();
    }
}
