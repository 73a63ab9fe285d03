/*
 * Robolectric tests that drive AdManager through the launcher screen. Each test seeds the
 * "sinister" preferences with a "refer" JSON whose brake31 holds the entry-ad rule and brake32 the
 * exit-ad rule, then launches. It then checks daily counters, the "vets" value, activities started
 * for a result and toasts. Counters are read under keys built by today(), so they follow the
 * device date. seed() only adds values, so counters from an earlier launch in the same test carry
 * into the next one unless the test clears them.
 */
package com.belrera.wallpaper.hd;

import static com.belrera.wallpaper.hd.StartTest.launch;
import static com.belrera.wallpaper.hd.StartTest.refer;
import static com.belrera.wallpaper.hd.StartTest.seed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.sql.Date;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/** Entry ad, exit ad, B preload, the vases timer, the three networks, daily counts and the rules. */
@RunWith(RobolectricTestRunner.class)
public class AdTest {

    /**
     * The same file seed() writes, so reads here see what the app stored during launch.
     */
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("sinister", 0);

    /** A rule that lets an ad through on the first call: one a day, every call, speed as given. */
    private static String rule(int speed, String network, String id) {
        // Fields in the order FaridTest checks: impression limit 1, timer speed, before limit 1,
        // show after 0, show every 1, beginnings limit 1, then network and id. For example,
        // rule(500, "gads", "unit-a") gives "1,500,1,0,1,1,gads,unit-a".
        return "1," + speed + ",1,0,1,1," + network + "," + id;
    }

    /**
     * java.sql.Date prints yyyy-mm-dd and the dashes are dropped, so today("mama", "entry") is
     * "mama", then yyyymmdd, then "entry". A run that crosses midnight reads a different key from
     * the one written.
     */
    static String today(String kind, String placement) {
        return kind + new Date(System.currentTimeMillis()).toString().replace("-", "") + placement;
    }

    private long count(String kind, String placement) {
        // An absent key reads as 0, so a counter that was never written and a zero count look the
        // same.
        return prefs.getLong(today(kind, placement), 0);
    }

    private static ActivityController<? extends Activity> start(String brake31, String brake32) throws Exception {
        // The rules go into "refer" on top of the seeded settings. The first rule governs the ad
        // at start; the second governs the ad on the notch button.
        seed().putString("refer", refer(brake31, brake32)).apply();
        return launch();
    }

    private static void idle(long millis) {
        // Runs queued main-looper tasks up to the given time, which is what fires vases'
        // postDelayed timer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void entryAdOnAdMobIsCountedAndShownAndAreaStays() throws Exception {
        // Speed 0 shows the ad at once with no vases screen. The uppercase GADS still matches
        // because farid lowercases the network. On return area stays open, unlike after an exit
        // ad.
        ActivityController<? extends Activity> c = start(rule(0, "GADS", "unit-a"), "");
        assertEquals(1, count("mama", "entry"));
        assertEquals(1, count("mama", "daily"));
        assertEquals("shown", prefs.getString("vets", ""));
        c.pause().resume();
        assertFalse(c.get().isFinishing());
    }

    @Test
    public void entryAdWaitsForTheVasesTimerAndBackGivesNoAd() throws Exception {
        // Speed 500 sends the ad through vases, and "vets" reads "timer" until a result comes
        // back.
        ActivityController<? extends Activity> c = start(rule(500, "gads", "unit-a"), "");
        assertEquals("timer", prefs.getString("vets", ""));
        IntentForResult timer = shadowOf(c.get()).getNextStartedActivityForResult();
        assertEquals(vases.class.getName(), timer.intent.getComponent().getClassName());
        assertEquals(42, timer.requestCode);
        // vases is built from the very intent area started, so its "takes" text and "throwing"
        // delay are the ones area put in.
        Activity v = Robolectric.buildActivity(vases.class, timer.intent).setup().get();
        ViewGroup content = v.findViewById(android.R.id.content);
        assertEquals("Golf", ((TextView) content.getChildAt(0)).getText().toString());
        assertFalse(v.isFinishing());
        // 500 ms is the "throwing" delay, so after this the Runnable has run, set RESULT_OK and
        // finished.
        idle(500);
        assertTrue(v.isFinishing());
        // Hands vases' result code back to area as onActivityResult would. RESULT_OK is what moves
        // "vets" to "shown".
        shadowOf(c.get()).receiveResult(timer.intent, shadowOf(v).getResultCode(), null);
        assertEquals("shown", prefs.getString("vets", ""));
        c.pause().resume();
        assertFalse(c.get().isFinishing());

        // Clearing drops the first run's counters, so the one-a-day rule does not hold back the
        // second entry ad.
        prefs.edit().clear().apply();
        c = start(rule(500, "gads", "unit-a"), "");
        timer = shadowOf(c.get()).getNextStartedActivityForResult();
        v = Robolectric.buildActivity(vases.class, timer.intent).setup().get();
        // Back finishes vases before the timer fires. The Runnable then sees isFinishing and sets
        // nothing, so the code stays RESULT_CANCELED.
        v.onBackPressed();
        idle(500);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(v).getResultCode());
        shadowOf(c.get()).receiveResult(timer.intent, shadowOf(v).getResultCode(), null);
        assertEquals("timer", prefs.getString("vets", ""));
    }

    @Test
    public void entryAdOnFacebookIsShownAsSoonAsItLoads() throws Exception {
        start(rule(0, "fban", "fb-a"), "");
        // The Facebook ad lives in AdManager's private static facebookAd, so it is reached by
        // reflection.
        Field slot = AdManager.class.getDeclaredField("facebookAd");
        slot.setAccessible(true);
        com.facebook.ads.InterstitialAd ad = (com.facebook.ads.InterstitialAd) slot.get(null);
        assertNotNull(ad);
        // The Facebook InterstitialAd here loads at once, and show clears its loaded flag. The ad
        // object exists, yet nothing is counted under "mama" for the entry.
        assertFalse(ad.isAdLoaded());
        assertEquals(0, count("mama", "entry"));
    }

    @Test
    public void entryAdOnUnityPlaysWhenReadyAndItsFinishIsCounted() throws Exception {
        // The Unity id is the game id and the placement joined by '#'. A Unity finish is counted
        // under "before", not under "mama".
        start(rule(0, "uads", "game#place-entry"), "");
        assertEquals(1, count("before", "entry"));
        assertEquals(1, count("before", "daily"));
    }

    @Test
    public void exitAdOnAdMobIsCountedAndShownAndAreaClosesOnReturn() throws Exception {
        ActivityController<? extends Activity> c = start("", rule(0, "gads", "unit-b"));
        // The notch button starts the exit ad. area stays open while the ad is up and finishes
        // only on the next resume.
        c.get().findViewById(R.id.notch).performClick();
        assertFalse(c.get().isFinishing());
        assertEquals(1, count("mama", "exit"));
        assertEquals(1, count("mama", "daily"));
        assertEquals("shown", prefs.getString("vets", ""));
        // Showing the preloaded exit ad cleared its loaded flag.
        assertFalse(AdManager.admobAdB.isLoaded());
        c.pause().resume();
        assertTrue(c.get().isFinishing());
    }

    @Test
    public void exitAdOnFacebookGoesThroughVasesAndAreaClosesOnReturn() throws Exception {
        // Speed 300 puts the Facebook exit ad behind vases with a 300 ms delay. Meanwhile "vets"
        // reads "stay".
        ActivityController<? extends Activity> c = start("", rule(300, "fban", "fb-b"));
        c.get().findViewById(R.id.notch).performClick();
        assertEquals(1, count("mama", "exit"));
        IntentForResult timer = shadowOf(c.get()).getNextStartedActivityForResult();
        assertEquals(vases.class.getName(), timer.intent.getComponent().getClassName());
        assertEquals(300, timer.intent.getLongExtra("throwing", 0));
        assertEquals("stay", prefs.getString("vets", ""));
        // RESULT_OK is delivered directly here, without running vases.
        shadowOf(c.get()).receiveResult(timer.intent, Activity.RESULT_OK, null);
        assertEquals("shown", prefs.getString("vets", ""));
        c.pause().resume();
        assertTrue(c.get().isFinishing());
    }

    @Test
    public void exitAdOnUnityCountsItsFinishUnderTheExitPlacement() throws Exception {
        ActivityController<? extends Activity> c = start("", rule(0, "uads", "game#place-exit"));
        c.get().findViewById(R.id.notch).performClick();
        assertEquals(1, count("mama", "exit"));
        // Both kinds move: "mama" when the exit ad is chosen and "before" when Unity reports the
        // finish.
        assertEquals(1, count("before", "exit"));
        assertEquals(1, count("before", "daily"));
        c.pause().resume();
        assertTrue(c.get().isFinishing());
    }

    @Test
    public void unityFinishWithErrorIsCountedToo() throws Exception {
        // an AdMob entry ad through vases while the exit ad is Unity's: the entry slot has no Unity
        // placement, as in a new process, so its play ends in ERROR
        AdManager.unityPlacementId = "";
        ActivityController<? extends Activity> c = start(rule(500, "gads", "unit-a"), rule(0, "uads", "game#place-mixed"));
        IntentForResult timer = shadowOf(c.get()).getNextStartedActivityForResult();
        // This RESULT_OK plays the entry slot through Unity's show with an empty placement, which
        // finishes with ERROR. The assertions show that finish counted under the exit placement.
        shadowOf(c.get()).receiveResult(timer.intent, Activity.RESULT_OK, null);
        assertEquals(1, count("before", "exit"));
        assertEquals(1, count("before", "daily"));
    }

    @Test
    public void exitClosesAtOnceWhenNoAdIsAllowedOrReady() throws Exception {
        // With no rules at all, the notch closes area at once.
        ActivityController<? extends Activity> c = start("", "");
        c.get().findViewById(R.id.notch).performClick();
        assertTrue(c.get().isFinishing());
        // allowed, but the preload failed
        c = start("", rule(0, "gads", " "));
        c.get().findViewById(R.id.notch).performClick();
        assertTrue(c.get().isFinishing());
        assertEquals(0, count("mama", "exit"));
        // allowed, but no network of that name
        c = start("", rule(0, "nonet", "x"));
        c.get().findViewById(R.id.notch).performClick();
        assertTrue(c.get().isFinishing());
        // An unknown network name toasts "no such network", and area still closes.
        assertEquals("no such network", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exitAdIsPreloadedAtStartAndAgainOnReturnAfterAnotherPlacement() throws Exception {
        ActivityController<? extends Activity> c = start("", rule(0, "gads", "unit-b"));
        // Start already preloads the exit ad and records "exit" as the last placement.
        assertEquals("exit", AdManager.lastPlacement);
        InterstitialAd preloaded = AdManager.admobAdB;
        assertTrue(preloaded.isLoaded());
        c.pause().resume();
        // A resume while the last placement is still "exit" keeps the same preloaded instance.
        assertSame(preloaded, AdManager.admobAdB);
        // Faking another placement as the last one makes the next resume build and load a fresh
        // AdMob ad, then set the placement back to "exit".
        AdManager.lastPlacement = "other";
        c.pause().resume();
        assertNotSame(preloaded, AdManager.admobAdB);
        assertTrue(AdManager.admobAdB.isLoaded());
        assertEquals("exit", AdManager.lastPlacement);
    }

    @Test
    public void unknownNetworkOrMalformedUnityIdToastsStem() throws Exception {
        start("", rule(0, "nonet", "x"));
        // The toast text is the value seeded under "stem".
        assertEquals("no such network", ShadowToast.getTextOfLatestToast());
        // reset clears Robolectric's toast record, so each check sees only its own launch.
        ShadowToast.reset();
        // A Unity id without '#' is handled like an unknown network.
        start(rule(0, "uads", "no-separator"), "");
        assertEquals("no such network", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // With "spammers" false, the same unknown network gives no toast.
        seed().putBoolean("spammers", false).putString("refer", refer("", rule(0, "nonet", "x"))).apply();
        launch();
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void loadFailuresPrintAndToastWhenSpammersIsSet() throws Exception {
        // System.out is swapped for a buffer to catch the app's prints. The finally block restores
        // it for later tests.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            start(rule(0, "gads", " "), "");
            // The AdMob failure code is 1, followed by " failed".
            assertEquals("1 failed", ShadowToast.getTextOfLatestToast());
            start(rule(0, "uads", "#place-blank"), "");
            assertEquals("Unity Ads game id is blank", ShadowToast.getTextOfLatestToast());
            // The Facebook load error is toasted. The printed check below shows it is not printed,
            // since nothing sits between the Unity line and the last "1 failed".
            start("", rule(0, "fban", " "));
            assertEquals("Invalid placement id: blank", ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
            // With "spammers" false the toast is silenced but the print is not: the second "1
            // failed" line comes from this launch.
            seed().putBoolean("spammers", false).putString("refer", refer(rule(0, "gads", " "), "")).apply();
            launch();
            assertEquals(0, ShadowToast.shownToastCount());
        } finally {
            System.setOut(out);
        }
        assertTrue(printed.toString().contains("1 failed\nUnity Ads game id is blank\n1 failed\n"));
    }

    @Test
    public void shouldShowAdCountsCallsPerLayer() throws Exception {
        // The launch only supplies an Activity context with no ads due. shouldShowAd is then
        // called directly.
        Activity a = start("", "").get();
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < 9; i++) {
            // With 2 and 3 each layer refuses, refuses, then allows, repeating every three calls.
            shown.append(AdManager.shouldShowAd(a, "layer", 2L, 3L, 1L) ? 'y' : '.');
        }
        assertEquals("..y..y..y", shown.toString());
        // "other" keeps its own count, so with 0 and 1 its first call is allowed.
        assertTrue(AdManager.shouldShowAd(a, "other", 0L, 1L, 1L));
        // Storing 1 under "beginnings" plus the layer name stops the layer. The next three calls,
        // whose third would otherwise be a 'y', all return false.
        prefs.edit().putLong("beginningslayer", 1).apply();
        assertFalse(AdManager.shouldShowAd(a, "layer", 2L, 3L, 1L));
        assertFalse(AdManager.shouldShowAd(a, "layer", 2L, 3L, 1L));
        assertFalse(AdManager.shouldShowAd(a, "layer", 2L, 3L, 1L));
    }

    @Test
    public void entryAdRespectsTheDailyLimitAndEveryBthStart() throws Exception {
        // limit 2 a day, every second start after the first
        String everyOther = "2,0,5,1,2,1,gads,unit-a";
        StringBuilder counted = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            start(everyOther, "");
            counted.append(count("mama", "entry"));
        }
        // Start 1 is skipped by show-after 1, and starts 2 and 4 are the every-second ones. From
        // start 4 the daily limit of 2 holds, so start 6 shows nothing: 0,1,1,2,2,2.
        assertEquals("011222", counted.toString());
    }
}
