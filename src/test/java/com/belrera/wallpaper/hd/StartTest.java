/*
 * Start-up helpers and a smoke test shared by the other classes through static imports. seed()
 * writes made-up string pairs and flags into "sinister", and refer() builds the JSON carrying the
 * two ad rules. launch() starts whatever activity the manifest's launcher entry names, using
 * Robolectric's full setup.
 */
package com.belrera.wallpaper.hd;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The app's start: made-up "sinister" settings (the rest of the app writes the real ones), then the
 * manifest's launcher entry. The other tests start the app the same way.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Made-up settings: no ad is due, the rating panel is not offered. Tests change what they need. */
    static SharedPreferences.Editor seed() {
        // Returned unapplied, so callers add or override values before apply. It never clears, so
        // values from earlier launches in the same test stay.
        SharedPreferences.Editor e = RuntimeEnvironment.getApplication().getSharedPreferences("sinister", 0).edit();
        String[] texts = {
                "strategic", "stay", "troubled", "entry", "weighting", "exit", "commerce", "timer",
                "hudson", "shown", "sitikantha", "away", "wildcats", "daily", "enroll", "even",
                "neeladri", "always", "membership", "com.example.store", "irfan", "store://details?id=",
                "explained", "https://store.example/details?id=", "itinerary", "https://pages.example/",
                "mean", "offer", "attributed", "268435456", "suriname", "0", "caliber", "north",
                "dangerous", "Alpha", "cops", "Bravo", "making", "Charlie", "routine", "Delta",
                "voting", "Echo", "senthamarai", "Foxtrot", "takes", "Golf", "bhajan", " failed",
                "devang", "0", "sides", "42", "jamadagni", "gads", "dundee", "fban", "total", "uads",
                "stem", "no such network", "brady", "other screen"};
        // Steps by two, pairing each key with the string after it. The array must keep an even
        // length or the last read runs past its end.
        for (int i = 0; i < texts.length; i += 2) {
            e.putString(texts[i], texts[i + 1]);
        }
        // AreaTest's offered() overrides this "intensive" with 0.
        return e.putBoolean("spammers", true).putBoolean("dasmaya", true).putLong("intensive", 5)
                .putString("refer", refer("", ""));
    }

    static String refer(String brake31, String brake32) {
        // Plain concatenation without escaping, so rules must not contain quotes or backslashes.
        // leicester "north" matches the seeded caliber, which AreaTest's panel checks rely on.
        return "{\"brake31\":\"" + brake31 + "\",\"brake32\":\"" + brake32
                + "\",\"microscopy\":0,\"leicester\":\"north\",\"unrelated\":\"never\"}";
    }

    /** Starts the activity that the manifest's launcher entry names, as the launcher does. */
    static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
        Context app = RuntimeEnvironment.getApplication();
        // Going through the package manager checks that the launcher entry exists. With none this
        // is null and the next line throws.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws if the named class is not an Activity.
        Class<? extends Activity> screen = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start and resume, so start-up work such as the entry ad is done when
        // this returns.
        return Robolectric.buildActivity(screen, launcher).setup();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void startsAreaFromLauncherAndShowsItsTexts() throws Exception {
        seed().apply();
        Activity a = launch().get();
        int[] ids = {R.id.principals, R.id.notch, R.id.paid, R.id.burgundy, R.id.precedent};
        String[] names = {"principals", "notch", "paid", "burgundy", "precedent"};
        StringBuilder shown = new StringBuilder(a.getClass().getSimpleName() + " shows:");
        for (int i = 0; i < ids.length; i++) {
            shown.append(' ').append(names[i]).append('=').append(text(a, ids[i]));
        }
        // Printed so the run log shows what the screen displayed.
        System.out.println(shown);
        assertEquals(area.class, a.getClass());
        // Each expected text is a value seed pairs with one of its keys.
        assertEquals("area shows: principals=Alpha notch=Bravo paid=Charlie burgundy=Delta precedent=Echo", shown.toString());
    }
}
