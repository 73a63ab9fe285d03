package com.belrera.wallpaper.hd;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Timer screen that AdManager starts for a result before an ad. Shows the "takes" text and, after
 * "throwing" milliseconds, returns RESULT_OK. Back leaves the result unset, so no ad follows.
 */
public class vases extends Activity {

    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        TextView takes = new TextView(this);
        takes.setText(getIntent().getStringExtra("takes"));
        setContentView(takes);
        takes.postDelayed(new Runnable() {
            public void run() {
                if (!isFinishing()) {
                    setResult(RESULT_OK);
                    finish();
                }
            }
        }, getIntent().getLongExtra("throwing", 0));
    }
}
