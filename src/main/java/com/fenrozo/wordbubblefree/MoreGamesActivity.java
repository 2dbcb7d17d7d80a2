package com.fenrozo.wordbubblefree;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Shows the maker's other games in the store, then closes so that Back returns home. Like Remove
 * ads on the home screen, it tries the store app's market: URI first and falls back to the web page.
 */
public class MoreGamesActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://search?q=pub:Fenrozo")));
        }
        catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/search?q=pub:Fenrozo")));
        }
        finish();
    }
}
