/*
 * Shows a splash layout for 1000 ms, then starts LauncherActivity and finishes, so pressing back
 * does not return to the splash.
 */
package telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

public class SplsAc extends AppCompatActivity {

    private void gotoActivity() {
        Intent mainIntent = new Intent(SplsAc.this, LauncherActivity.class);
        SplsAc.this.startActivity(mainIntent);
        SplsAc.this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_spl);

        // The Handler posts to the current thread's looper, so gotoActivity runs on the UI thread
        // after the delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                SplsAc.this.gotoActivity();
            }
        }, 1000);
    }
}
