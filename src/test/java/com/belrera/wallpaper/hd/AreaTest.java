/*
 * Robolectric tests for area's behaviour apart from ads: each test seeds "sinister", launches from
 * the launcher entry, clicks buttons and checks views, started intents, finishing and stored
 * counters. Whether the rating panel shows depends on "intensive", "viresh", today's "mama" daily
 * counter and values in "refer". The first button either rates, opens a link or starts practise.
 * On resume, "vets" decides whether area stays or closes.
 */
package com.belrera.wallpaper.hd;

import static com.belrera.wallpaper.hd.StartTest.launch;
import static com.belrera.wallpaper.hd.StartTest.seed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** area's own jobs: rating panel, rate, link or practise, close, return. */
@RunWith(RobolectricTestRunner.class)
public class AreaTest {

    /**
     * Read after launch to see the counters area stored.
     */
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("sinister", 0);

    private static SharedPreferences.Editor offered() {
        // Overrides the seeded "intensive" of 5 with 0. Tests that expect the rating panel start
        // from here.
        return seed().putLong("intensive", 0);
    }

    @Test
    public void ratingPanelHidesNotchCentresRateAndCountsWhenItsConditionHolds() throws Exception {
        offered().putLong("abhinandana", 1).apply();
        Activity a = launch().get();
        assertEquals(View.VISIBLE, a.findViewById(R.id.judicial).getVisibility());
        // While the panel is up, precedent shows "Foxtrot" instead of the default "Echo".
        assertEquals("Foxtrot", StartTest.text(a, R.id.precedent));
        assertEquals(View.GONE, a.findViewById(R.id.notch).getVisibility());
        // getRules holds one slot per verb: 0 means unset and RelativeLayout.TRUE means set. So
        // with notch hidden, principals moves from the right edge to the centre.
        int[] rules = ((RelativeLayout.LayoutParams) a.findViewById(R.id.principals).getLayoutParams()).getRules();
        assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_RIGHT]);
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_IN_PARENT]);
        // Showing the panel raises "intensive" from 0 to 1.
        assertEquals(1, prefs.getLong("intensive", 0));
    }

    @Test
    public void ratingPanelConditions() throws Exception {
        // offered, but microscopy and leicester do not hold: notch stays, nothing counted
        offered().putLong("abhinandana", 1).putString("caliber", "south").apply();
        Activity a = launch().get();
        assertEquals(View.VISIBLE, a.findViewById(R.id.judicial).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.notch).getVisibility());
        assertEquals(0, prefs.getLong("intensive", 0));
        // the counters alone: robust + romantic over 15 with two visits
        offered().putString("caliber", "south").putLong("robust", 10).putLong("romantic", 6)
                .putLong("abhinandana", 1).putLong("dixie", 1).apply();
        // 10 + 6 = 16 is over 15, so notch is hidden even though caliber still differs from
        // leicester.
        assertEquals(View.GONE, launch().get().findViewById(R.id.notch).getVisibility());
        // not offered once rated, nor after an ad counted today under "wildcats"
        offered().putLong("viresh", 1).apply();
        assertEquals(View.GONE, launch().get().findViewById(R.id.judicial).getVisibility());
        // The key comes from AdTest.today, so it matches today's date at run time.
        offered().putLong(AdTest.today("mama", "daily"), 1).apply();
        a = launch().get();
        assertEquals(View.GONE, a.findViewById(R.id.judicial).getVisibility());
        // With the panel gone, precedent falls back to "Echo".
        assertEquals("Echo", StartTest.text(a, R.id.precedent));
    }

    @Test
    public void rateOpensTheStoreAppWhenOneResolvesAndCounts() throws Exception {
        offered().apply();
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("store://details?id=com.belrera.wallpaper.hd"));
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.name = "Details";
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = "com.example.store";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(store, info);
        Activity a = launch().get();
        a.findViewById(R.id.principals).performClick();
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals("com.example.store", started.getComponent().getPackageName());
        assertEquals(store.getData(), started.getData());
        // A successful open stores "viresh" 1.
        assertEquals(1, prefs.getLong("viresh", 0));
    }

    @Test
    public void rateFallsBackToTheWebPageAndClosesWhenNothingOpensIt() throws Exception {
        offered().apply();
        Activity a = launch().get();
        a.findViewById(R.id.principals).performClick();
        // With no resolver for the store URI, area opens the web URL built the same way and still
        // counts.
        assertEquals("https://store.example/details?id=com.belrera.wallpaper.hd",
                shadowOf(a).getNextStartedActivity().getDataString());
        assertEquals(1, prefs.getLong("viresh", 0));

        // The first half set "viresh" to 1, so it is put back to 0.
        offered().putLong("viresh", 0).apply();
        // checkActivities(true) makes Robolectric throw when no activity resolves, so even the web
        // page fails. area then finishes without counting.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        a = launch().get();
        a.findViewById(R.id.principals).performClick();
        assertTrue(a.isFinishing());
        assertEquals(0, prefs.getLong("viresh", 0));
    }

    @Test
    public void firstButtonOpensTheLinkWhenTheRuleSaysSoAndClosesOnReturn() throws Exception {
        // No rules means no ads. The uppercase ALWAYS still opens the link.
        seed().putString("refer", "{\"unrelated\":\"ALWAYS\"}").apply();
        ActivityController<? extends Activity> c = launch();
        c.get().findViewById(R.id.principals).performClick();
        Intent link = shadowOf(c.get()).getNextStartedActivity();
        assertEquals("https://pages.example/offer", link.getDataString());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, link.getFlags());
        // "away" makes the next resume close area and put "vets" back to "stay".
        assertEquals("away", prefs.getString("vets", ""));
        c.pause().resume();
        assertTrue(c.get().isFinishing());
        assertEquals("stay", prefs.getString("vets", ""));
    }

    @Test
    public void firstButtonLinkNeedsAnEvenVisitCountForTheOtherWord() throws Exception {
        // With "even", the link opens for a stored "dixie" of 2 and practise opens for 1.
        seed().putString("refer", "{\"unrelated\":\"even\"}").putLong("dixie", 2).apply();
        Activity a = launch().get();
        a.findViewById(R.id.principals).performClick();
        assertEquals("https://pages.example/offer", shadowOf(a).getNextStartedActivity().getDataString());

        seed().putString("refer", "{\"unrelated\":\"even\"}").putLong("dixie", 1).apply();
        a = launch().get();
        a.findViewById(R.id.principals).performClick();
        assertEquals(practise.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void firstButtonOpensPractiseAndAreaStaysOnReturn() throws Exception {
        // The default refer has "unrelated" "never", so the first button goes to practise.
        seed().apply();
        ActivityController<? extends Activity> c = launch();
        c.get().findViewById(R.id.principals).performClick();
        assertEquals(practise.class.getName(), shadowOf(c.get()).getNextStartedActivity().getComponent().getClassName());
        c.pause().resume();
        assertFalse(c.get().isFinishing());
    }

    @Test
    public void closeButtonClosesArea() throws Exception {
        seed().apply();
        Activity a = launch().get();
        a.findViewById(R.id.decided).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void returnStaysOrClosesByVetsAndDestroyResetsIt() throws Exception {
        seed().apply();
        ActivityController<? extends Activity> c = launch();
        // "timer" keeps area open and is reset to "stay". Another value such as "elsewhere" closes
        // it.
        prefs.edit().putString("vets", "timer").apply();
        c.pause().resume();
        assertFalse(c.get().isFinishing());
        assertEquals("stay", prefs.getString("vets", ""));
        prefs.edit().putString("vets", "elsewhere").apply();
        c.pause().resume();
        assertTrue(c.get().isFinishing());

        c = launch();
        prefs.edit().putString("vets", "elsewhere").apply();
        // destroy resets "vets" to "stay" even when it held a closing value.
        c.pause().stop().destroy();
        assertEquals("stay", prefs.getString("vets", ""));
    }
}
