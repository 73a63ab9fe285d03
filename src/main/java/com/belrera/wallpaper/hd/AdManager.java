/*
 * Shows full-screen interstitial ads from one of three networks: AdMob, Facebook Audience Network
 * or Unity Ads. The network is chosen by comparing the lower-cased adNetwork against type strings
 * that init reads from the "sinister" preferences. loadAd fills slot A and shows it as soon as it
 * loads, while preloadAd fills slot B silently so that isAdReady and startAdFlow can use it later.
 * startAdFlow and showAdFromResult count a daily impression and then either show at once or start
 * the vases activity, whose OK result reaches showAd through onActivityResult; fromResult tells
 * showAd which slot to use. All state is static and shared by every caller, and init must run
 * before the counter methods.
 */
package com.belrera.wallpaper.hd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

public class AdManager {

    /**
     * Slot A AdMob interstitial, created by loadAd and shown by showAd only when fromResult is
     * true.
     */
    private static com.google.android.gms.ads.InterstitialAd admobAd;

    /**
     * Slot B AdMob interstitial, created by preloadAd; isAdReady checks it and showAd shows it
     * when fromResult is false.
     */
    public static com.google.android.gms.ads.InterstitialAd admobAdB;

    /**
     * Slot A Facebook interstitial, shown directly from its own onAdLoaded and again by showAd
     * when fromResult is true.
     */
    private static InterstitialAd facebookAd;

    /**
     * Slot B Facebook interstitial, loaded by preloadAd and only shown through showAd.
     */
    private static InterstitialAd facebookAdB;

    /**
     * Slot A Unity game id split out of adId by loadAd; reset to "" before each parse and by
     * isAdReady.
     */
    public static String unityGameIdA = "";

    /**
     * Slot A Unity placement; the loadAd listener only shows ads whose ready placement equals this
     * value at callback time.
     */
    public static String unityPlacementId = "";

    /**
     * Slot B Unity game id, taken from the part of preloadAd's adId before '#'.
     */
    public static String unityGameIdB = "";

    /**
     * Slot B Unity placement, polled by isAdReady and shown by showAd when fromResult is false.
     */
    public static String unityPlacementIdB = "";

    /**
     * Lower-cased network name; the load, readiness and show methods call equals on it inside try
     * blocks, so a null value ends up in their catch handlers.
     */
    private static String adNetwork;

    /**
     * Placement of the latest startAdFlow or showAdFromResult call; no shown method reads it back.
     */
    public static String adTag;

    /**
     * Number of loadAd and preloadAd calls since init; isAdReady answers false while it is zero.
     */
    private static int loadCount;

    /**
     * Request code for the vases activity, parsed in init; onActivityResult ignores any other
     * code.
     */
    private static int activityRequestCode;

    /**
     * True after showAdFromResult and false after startAdFlow, so showAd picks slot A or slot B to
     * match the flow that opened vases.
     */
    private static boolean fromResult;

    /**
     * Activity given to startAdFlow, used to launch vases for slot B.
     */
    private static Activity hostActivity;

    /**
     * Activity from the latest loadAd or preloadAd; the listeners and Unity calls use it, and
     * startAdFlow requires the same class name.
     */
    private static Activity currentActivity;

    private static AdRequest adRequest;

    public static String lastPlacement;

    /**
     * Slot A placement, read when click and finish callbacks fire, so a later loadAd redirects
     * counts from earlier listeners.
     */
    public static String placementId;

    /**
     * Slot B placement, used the same way by the preloadAd listeners.
     */
    public static String placementIdB;

    /**
     * Application context set by startAdFlow; showAd toasts with it, so it stays null until
     * startAdFlow has run.
     */
    private static Context appContext;

    /**
     * Activity from the latest load or preload, used for toasts and for the slot A vases intent.
     */
    private static Context toastContext;

    /**
     * Set in init and used as the default for preference lookups and as the replacement for dashes
     * in keys.
     */
    private static String emptyString;

    /**
     * Text appended to logged error messages, read from the "bhajan" preference.
     */
    private static String errorSuffix;

    /**
     * Removed from java.sql.Date's yyyy-mm-dd text so every daily counter key ends in yyyymmdd
     * followed by a placement; it is null until init runs.
     */
    private static String dateDash;

    private static String sidesDefault;

    /**
     * Reassigned by nearly every method, so each callback uses whatever preferences instance was
     * set last.
     */
    private static SharedPreferences prefs;

    /**
     * Network type strings; the load, readiness, show and destroy chains test admobType first,
     * then facebookType, then unityType, so when two are equal the earlier branch wins.
     */
    private static String admobType;

    private static String facebookType;

    private static String unityType;

    /**
     * Lower-cases the name so it can match the stored type strings; a null network throws here.
     */
    public static void setAdNetwork(String network) {
        adNetwork = network.toLowerCase();
    }

    /**
     * Runs its body once, because facebookType stays non-null after the first pass (getString with
     * a non-null default). Later calls keep the stored values and do not reset loadCount.
     */
    public static void init(Activity activity) {
        if (facebookType == null) {
            prefs = activity.getSharedPreferences("sinister", Context.MODE_PRIVATE);
            loadCount = 0;
            emptyString = "";
            errorSuffix = prefs.getString("bhajan", emptyString);
            sidesDefault = prefs.getString("devang", emptyString);
            facebookType = prefs.getString("dundee", emptyString);
            admobType = prefs.getString("jamadagni", emptyString);
            unityType = prefs.getString("total", emptyString);

            // requestCode for starting vases
            activityRequestCode = Integer.parseInt(prefs.getString("sides", sidesDefault));
            // parseInt throws NumberFormatException when neither "sides" nor "devang" holds an
            // integer. In that case init stops before setting dateDash, yet facebookType is
            // already set, so later init calls skip the whole body.
            dateDash = "-";
        }
    }

    /**
     * Reads today's "mama" counter for kind, which startAdFlow and showAdFromResult increment; it
     * returns 0 when the key is absent. For a kind of "x" the key is "mama" + yyyymmdd + "x".
     */
    public static long getImpressions(Activity activity, String kind) {
        String key = "mama" + (new Date(System.currentTimeMillis()).toString().replace(dateDash, emptyString)) + kind;
        prefs = activity.getSharedPreferences("sinister", Context.MODE_PRIVATE);
        return prefs.getLong(key, 0);
    }

    /**
     * Reads today's "before" counter for kind, which the click, leave-app and Unity finish
     * callbacks increment; it returns 0 when the key is absent.
     */
    public static long getBeforeCount(Activity activity, String kind) {
        String key = "before" + (new Date(System.currentTimeMillis()).toString().replace(dateDash, emptyString)) + kind;
        prefs = activity.getSharedPreferences("sinister", Context.MODE_PRIVATE);
        return prefs.getLong(key, 0);
    }

    // Counts calls per layer type; true once past A calls, every B-th call, while "beginnings" is below C
    public static Boolean shouldShowAd(Activity activity, String layerType, Long A, Long B, Long C) {
        prefs = activity.getSharedPreferences("sinister", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        String key = "breakout" + layerType;
        // The counter is stored before the decision is made, so calls that return false still
        // advance it.
        Long layerCount = prefs.getLong(key, 0) + 1L;
        editor.putLong(key, layerCount);
        editor.apply();

        prefs = activity.getSharedPreferences("sinister", Context.MODE_PRIVATE);
        Long beginnings = prefs.getLong("beginnings" + layerType, 0);

        // With A=2 and B=3, counts 1 and 2 return false, count 3 gives num 0 and returns true,
        // counts 4 and 5 return false, and count 6 returns true. B=0 throws ArithmeticException,
        // and a null A, B or C throws when unboxed.
        Long num = (layerCount - A) - 1L;
        if (layerCount > A && num % B == 0 && beginnings < C) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Loads slot A for placement and shows it as soon as the network reports a load. The Unity
     * adId must be "gameId#placementId". An adNetwork that matches no type string does nothing
     * here, and errors are shown as toasts only while the "spammers" preference is true.
     */
    public static void loadAd(String adId, final Activity activity, final Long timerSpeed, final String placement) {
        prefs = activity.getSharedPreferences("sinister", Context.MODE_PRIVATE);
        try {
            currentActivity = activity;
            toastContext = activity;
            placementId = placement;
            lastPlacement = placement;
            loadCount++;
            if (adNetwork.equals(admobType)) {
                admobAd = new com.google.android.gms.ads.InterstitialAd(activity);
                admobAd.setAdUnitId(adId);
                adRequest = new AdRequest.Builder().build();
                admobAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // In this slot an ad is shown as soon as it loads. A nonzero timerSpeed
                        // passes through the vases screen first. A null timerSpeed throws when
                        // unboxed.
                        if (admobAd != null) {
                            AdManager.showAdFromResult(currentActivity, timerSpeed, placement);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        System.out.println(errorCode + errorSuffix);
                        // The error is always printed, but it is shown as a toast only in the
                        // "spammers" mode.
                        if (prefs.getBoolean("spammers", false)) {
                            Toast.makeText(toastContext, errorCode + errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdLeftApplication() {
                        SharedPreferences.Editor editor = prefs.edit();
                        String date = new Date(System.currentTimeMillis()).toString();
                        String key = "before" + date.replace(dateDash, emptyString) + placementId;
                        editor.putLong(key, 1 + prefs.getLong(key, 0));
                        key = "before" + date.replace(dateDash, emptyString) + prefs.getString("wildcats", emptyString);
                        editor.putLong(key, 1 + prefs.getLong(key, 0));
                        editor.apply();
                        prefs = currentActivity.getSharedPreferences("sinister", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onAdClosed() {
                    }
                });
                admobAd.loadAd(adRequest);
            } else if (adNetwork.equals(facebookType)) {
                facebookAd = new InterstitialAd(activity, adId);
                facebookAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Ad error callback
                        System.out.println(adError.getErrorMessage());
                        if (prefs.getBoolean("spammers", false)) {
                            Toast.makeText(toastContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Facebook shows immediately, whereas the AdMob branch goes through
                        // showAdFromResult and may open vases first.
                        if (facebookAd != null) {
                            facebookAd.show();
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Ad clicked callback
                        SharedPreferences.Editor editor = prefs.edit();
                        String date = new Date(System.currentTimeMillis()).toString();
                        String key = "before" + date.replace(dateDash, emptyString) + placementId;
                        editor.putLong(key, 1 + prefs.getLong(key, 0));
                        key = "before" + date.replace(dateDash, emptyString) + prefs.getString("wildcats", emptyString);
                        editor.putLong(key, 1 + prefs.getLong(key, 0));
                        editor.apply();
                        prefs = currentActivity.getSharedPreferences("sinister", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        // Ad impression logged callback
                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                    }
                });
                facebookAd.loadAd();
            } else if (adNetwork.equals(unityType)) {
                // adId holds "gameId#placementId"
                final String[] ids = adId.split("#");
                unityGameIdA = "";
                unityPlacementId = "";
                // split drops trailing empty strings, so "g#" yields one part and "a#b#c" yields
                // three; both fall to the toast branch.
                if (ids.length == 2) {
                    unityGameIdA = ids[0];
                    unityPlacementId = ids[1];
                    // If the placement is already ready, this call neither initializes the SDK nor
                    // shows an ad.
                    if (!UnityAds.isReady(unityPlacementId)) {
                        UnityAds.initialize(currentActivity, unityGameIdA, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String placementId) {
                                // The parameter shadows the static placementId, which is why the
                                // finish handler below writes AdManager.placementId.
                                if (placementId.equals(unityPlacementId)) {
                                    UnityAds.show(currentActivity, unityPlacementId);
                                }
                            }

                            @Override
                            public void onUnityAdsStart(String placementId) {
                            }

                            @Override
                            public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
                                // COMPLETED and ERROR both increment the "before" counters, and
                                // SKIPPED leaves them unchanged.
                                if (finishState == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String date = new Date(System.currentTimeMillis()).toString();
                                    String key = "before" + date.replace(dateDash, emptyString) + AdManager.placementId;
                                    editor.putLong(key, 1 + prefs.getLong(key, 0));
                                    key = "before" + date.replace(dateDash, emptyString) + prefs.getString("wildcats", emptyString);
                                    editor.putLong(key, 1 + prefs.getLong(key, 0));
                                    editor.apply();
                                    prefs = currentActivity.getSharedPreferences("sinister", Context.MODE_PRIVATE);
                                } else if (finishState == UnityAds.FinishState.SKIPPED) {
                                } else if (finishState == UnityAds.FinishState.ERROR) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String date = new Date(System.currentTimeMillis()).toString();
                                    String key = "before" + date.replace(dateDash, emptyString) + AdManager.placementId;
                                    editor.putLong(key, 1 + prefs.getLong(key, 0));
                                    key = "before" + date.replace(dateDash, emptyString) + prefs.getString("wildcats", emptyString);
                                    editor.putLong(key, 1 + prefs.getLong(key, 0));
                                    editor.apply();
                                    prefs = currentActivity.getSharedPreferences("sinister", Context.MODE_PRIVATE);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                                System.out.println(s);
                                if (prefs.getBoolean("spammers", false)) {
                                    Toast.makeText(toastContext, s, Toast.LENGTH_LONG).show();
                                }
                            }
                        }, prefs.getBoolean("spammers", false));
                    }
                } else {
                    // Reached when adId does not split into exactly two parts; it shows the "stem"
                    // preference text as a toast.
                    if (prefs.getBoolean("spammers", false)) {
                        Toast.makeText(toastContext, prefs.getString("stem", emptyString), Toast.LENGTH_LONG).show();
                    }
                }
            }
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
            if (prefs.getBoolean("spammers", false)) {
                Toast.makeText(toastContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Mirrors loadAd for slot B but never shows on load; the ad waits for startAdFlow and showAd.
     * Unlike loadAd, an unmatched network shows the "stem" toast here, while a malformed Unity id
     * stays silent.
     */
    public static void preloadAd(final String adId, Activity activity, final String placement) {
        prefs = activity.getSharedPreferences("sinister", Context.MODE_PRIVATE);
        try {
            currentActivity = activity;
            toastContext = activity;
            placementIdB = placement;
            lastPlacement = placement;
            loadCount++;

            if (adNetwork.equals(admobType)) {
                admobAdB = new com.google.android.gms.ads.InterstitialAd(activity);
                admobAdB.setAdUnitId(adId);
                adRequest = new AdRequest.Builder().build();
                admobAdB.setAdListener(new AdListener() {
                    // Empty, so the loaded ad stays in admobAdB until showAd runs with fromResult
                    // false.
                    @Override
                    public void onAdLoaded() {
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // Code to be executed when an ad request fails.
                        Log.e("crowne", errorCode + errorSuffix);
                        if (prefs.getBoolean("spammers", false)) {
                            Toast.makeText(toastContext, errorCode + errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdLeftApplication() {
                        // Code to be executed when the user has left the app.
                        SharedPreferences.Editor editor = prefs.edit();
                        String date = new Date(System.currentTimeMillis()).toString();
                        // Keyed by placementIdB, so slot B clicks count under the preloaded
                        // placement.
                        String key = "before" + date.replace(dateDash, emptyString) + placementIdB;
                        editor.putLong(key, 1 + prefs.getLong(key, 0));
                        key = "before" + date.replace(dateDash, emptyString) + prefs.getString("wildcats", emptyString);
                        editor.putLong(key, 1 + prefs.getLong(key, 0));
                        editor.apply();
                        prefs = currentActivity.getSharedPreferences("sinister", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onAdClosed() {
                    }
                });
                admobAdB.loadAd(adRequest);
            } else if (adNetwork.equals(facebookType)) {
                facebookAdB = new InterstitialAd(activity, adId);
                facebookAdB.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Ad error callback
                        Log.e("crowne", adError.getErrorMessage() + errorSuffix);
                        if (prefs.getBoolean("spammers", false)) {
                            Toast.makeText(toastContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Ad clicked callback
                        SharedPreferences.Editor editor = prefs.edit();
                        String date = new Date(System.currentTimeMillis()).toString();
                        String key = "before" + date.replace(dateDash, emptyString) + placementIdB;
                        editor.putLong(key, 1 + prefs.getLong(key, 0));
                        key = "before" + date.replace(dateDash, emptyString) + prefs.getString("wildcats", emptyString);
                        editor.putLong(key, 1 + prefs.getLong(key, 0));
                        editor.apply();
                        prefs = currentActivity.getSharedPreferences("sinister", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        // Ad impression logged callback
                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                    }
                });
                facebookAdB.loadAd();
            } else if (adNetwork.equals(unityType)) {
                // adId holds "gameId#placementId"
                final String[] ids = adId.split("#");
                unityGameIdB = "";
                unityPlacementIdB = "";
                if (ids.length == 2) {
                    unityGameIdB = ids[0];
                    unityPlacementIdB = ids[1];
                    if (!UnityAds.isReady(unityPlacementIdB)) {
                        UnityAds.initialize(currentActivity, unityGameIdB, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String placementId) {
                            }

                            @Override
                            public void onUnityAdsStart(String placementId) {
                            }

                            @Override
                            public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
                                if (finishState == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String date = new Date(System.currentTimeMillis()).toString();
                                    String key = "before" + date.replace(dateDash, emptyString) + placementIdB;
                                    editor.putLong(key, 1 + prefs.getLong(key, 0));
                                    key = "before" + date.replace(dateDash, emptyString) + prefs.getString("wildcats", emptyString);
                                    editor.putLong(key, 1 + prefs.getLong(key, 0));
                                    editor.apply();
                                    prefs = currentActivity.getSharedPreferences("sinister", Context.MODE_PRIVATE);
                                } else if (finishState == UnityAds.FinishState.SKIPPED) {
                                } else if (finishState == UnityAds.FinishState.ERROR) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String date = new Date(System.currentTimeMillis()).toString();
                                    String key = "before" + date.replace(dateDash, emptyString) + placementIdB;
                                    editor.putLong(key, 1 + prefs.getLong(key, 0));
                                    key = "before" + date.replace(dateDash, emptyString) + prefs.getString("wildcats", emptyString);
                                    editor.putLong(key, 1 + prefs.getLong(key, 0));
                                    editor.apply();
                                    prefs = currentActivity.getSharedPreferences("sinister", Context.MODE_PRIVATE);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                                System.out.println(s);
                                if (prefs.getBoolean("spammers", false)) {
                                    Toast.makeText(toastContext, s, Toast.LENGTH_LONG).show();
                                }
                            }
                        }, prefs.getBoolean("spammers", false));
                    }
                }
            } else {
                if (prefs.getBoolean("spammers", false)) {
                    // Reads "stem" through toastContext, which the try block has already set to
                    // activity.
                    Toast.makeText(toastContext, toastContext.getSharedPreferences("sinister", Context.MODE_PRIVATE).getString("stem", emptyString), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
            Log.e("crowne", ex.getMessage() + errorSuffix);
            if (prefs.getBoolean("spammers", false)) {
                Toast.makeText(toastContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Returns true only when a load has happened, activity has the same class as currentActivity,
     * and the network's slot B ad is loaded. Every failed check returns false, as does an
     * exception, which is logged.
     */
    public static boolean isAdReady(Activity activity) {
        boolean returnVal = false;
        if (currentActivity == null) {
            return false;
        }
        if (activity == null) {
            return false;
        }
        prefs = activity.getSharedPreferences("sinister", Context.MODE_PRIVATE);
        // Compares class names, so a new instance of the same activity class still passes.
        if (!currentActivity.getLocalClassName().equals(activity.getLocalClassName())) {
            return false;
        }
        try {
            if (loadCount == 0) {
                return false;
            }
            if (adNetwork.equals(admobType)) {
                if (admobAdB == null) {
                    return false;
                }
                if (admobAdB.isLoaded()) {
                    returnVal = true;
                }
            } else if (adNetwork.equals(facebookType)) {
                if (facebookAdB == null) {
                    return false;
                }
                if (facebookAdB.isAdLoaded()) {
                    returnVal = true;
                }
            } else if (adNetwork.equals(unityType)) {
                // Polling Unity clears slot A's Unity ids as a side effect before it checks slot
                // B's placement.
                unityGameIdA = "";
                unityPlacementId = "";
                if (UnityAds.isReady(unityPlacementIdB)) {
                    returnVal = true;
                }
            } else {
                if (prefs.getBoolean("spammers", false)) {
                    Toast.makeText(activity, prefs.getString("stem", emptyString), Toast.LENGTH_LONG).show();
                }
            }

        } catch (Exception ex) {
            Log.e("crowne", ex.getMessage() + errorSuffix);
            if (prefs.getBoolean("spammers", false)) {
                Toast.makeText(activity, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
        return returnVal;
    }

    /**
     * Starts the slot B flow. It needs a prior loadAd or preloadAd, because a null currentActivity
     * throws and is caught. The impression is counted before anything is shown, so attempts
     * without a loaded ad still count.
     */
    public static void startAdFlow(final Activity activity, long timerSpeed, final String placement) {
        prefs = activity.getSharedPreferences("sinister", Context.MODE_PRIVATE);
        fromResult = false;
        try {
            hostActivity = activity;
            appContext = activity.getApplicationContext();

            // A host whose class differs from the activity that loaded the ad only gets the
            // "brady" toast and shows nothing.
            if (!currentActivity.getLocalClassName().equals(hostActivity.getLocalClassName())) {
                if (prefs.getBoolean("spammers", false)) {
                    Toast.makeText(appContext, prefs.getString("brady", emptyString), Toast.LENGTH_LONG).show();
                }
                return;
            }

            adTag = placement;
            SharedPreferences.Editor editor = prefs.edit();
            String date = new Date(System.currentTimeMillis()).toString();
            // Increments two daily "mama" counters, one for this placement and one for the key
            // stored under "wildcats", as in the worked key under getImpressions.
            String key = "mama" + date.replace(dateDash, emptyString) + placement;
            editor.putLong(key, 1 + prefs.getLong(key, 0));
            key = "mama" + date.replace(dateDash, emptyString) + prefs.getString("wildcats", emptyString);
            editor.putLong(key, 1 + prefs.getLong(key, 0));
            editor.apply();
            prefs = activity.getSharedPreferences("sinister", Context.MODE_PRIVATE);

            // A nonzero timerSpeed opens vases with "throwing" and "takes" extras; its result
            // returns through onActivityResult, which the host must forward.
            if (timerSpeed != 0) {
                Intent vases = new Intent(appContext, vases.class);
                vases.putExtra("throwing", timerSpeed);
                vases.putExtra("takes", prefs.getString("takes", emptyString));
                hostActivity.startActivityForResult(vases, activityRequestCode);
            } else {
                showAd();
            }
        } catch (Exception ex) {
            Log.e("crowne", ex.getMessage() + errorSuffix);
            if (prefs.getBoolean("spammers", false)) {
                Toast.makeText(appContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Starts the slot A flow and is called from loadAd's AdMob onAdLoaded, without startAdFlow's
     * class check. It launches vases from currentActivity, and exceptions are toasted but not
     * logged.
     */
    public static void showAdFromResult(Activity activity, long timerSpeed, final String placement) {
        prefs = activity.getSharedPreferences("sinister", Context.MODE_PRIVATE);
        fromResult = true;
        try {

            adTag = placement;
            SharedPreferences.Editor editor = prefs.edit();
            String date = new Date(System.currentTimeMillis()).toString();
            String key = "mama" + date.replace(dateDash, emptyString) + placement;
            editor.putLong(key, 1 + prefs.getLong(key, 0));
            key = "mama" + date.replace(dateDash, emptyString) + prefs.getString("wildcats", emptyString);
            editor.putLong(key, 1 + prefs.getLong(key, 0));
            editor.apply();
            prefs = activity.getSharedPreferences("sinister", Context.MODE_PRIVATE);

            if (timerSpeed != 0) {
                // Before vases opens, "vets" takes the "commerce" value; showAd later overwrites
                // it with the "hudson" value.
                prefs.edit().putString("vets", prefs.getString("commerce", emptyString)).apply();

                Intent vases = new Intent(toastContext, vases.class);
                vases.putExtra("throwing", timerSpeed);
                vases.putExtra("takes", prefs.getString("takes", emptyString));
                currentActivity.startActivityForResult(vases, activityRequestCode);
            } else {
                showAd();
            }
        } catch (Exception ex) {
            if (prefs.getBoolean("spammers", false)) {
                Toast.makeText(toastContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * For AdMob it only drops the references. For Facebook it calls destroy but keeps the fields
     * set, so showAd would still call show on them. Unity needs no cleanup here.
     */
    public static void destroyAd(Activity activity) {
        try {
            if (adNetwork != null) {
                if (adNetwork.equals(admobType)) {
                    if (admobAdB != null) {
                        admobAdB = null;
                    }
                    if (admobAd != null) {
                        admobAd = null;
                    }
                } else if (adNetwork.equals(facebookType)) {
                    if (facebookAdB != null) {
                        facebookAdB.destroy();
                    }
                    if (facebookAd != null) {
                        facebookAd.destroy();
                    }
                } else if (adNetwork.equals(unityType)) {
                } else {
                    if (prefs.getBoolean("spammers", false)) {
                        Toast.makeText(activity, prefs.getString("stem", emptyString), Toast.LENGTH_LONG).show();
                    }
                }
            }
        } catch (Exception ex) {
            Log.e("crowne", ex.getMessage());
            if (prefs.getBoolean("spammers", false)) {
                Toast.makeText(activity, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * The host activity must forward its result here. Only RESULT_OK with the vases request code
     * shows an ad; a cancel or any other result shows nothing.
     */
    static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == activityRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                showAd();
            }
        }
    }

    /**
     * Shows slot A when fromResult is true and slot B otherwise, first writing the "hudson" value
     * into "vets". AdMob and Facebook skip a null slot, while Unity calls show without checking
     * readiness. It relies on prefs having been set by an earlier call.
     */
    static void showAd() {
        try {
            String vetsForAd = prefs.getString("hudson", emptyString);
            if (adNetwork.equals(admobType)) {
                if (fromResult) {
                    if (admobAd != null) {
                        prefs.edit().putString("vets", vetsForAd).apply();
                        admobAd.show();
                    }
                } else if (admobAdB != null) {
                    prefs.edit().putString("vets", vetsForAd).apply();
                    admobAdB.show();
                }
            } else if (adNetwork.equals(facebookType)) {
                if (fromResult) {
                    if (facebookAd != null) {
                        prefs.edit().putString("vets", vetsForAd).apply();
                        facebookAd.show();
                    }
                } else if (facebookAdB != null) {
                    prefs.edit().putString("vets", vetsForAd).apply();
                    facebookAdB.show();
                }
            } else if (adNetwork.equals(unityType)) {
                if (fromResult) {
                    prefs.edit().putString("vets", vetsForAd).apply();
                    UnityAds.show(currentActivity, unityPlacementId);
                } else {
                    prefs.edit().putString("vets", vetsForAd).apply();
                    UnityAds.show(currentActivity, unityPlacementIdB);
                }
            } else {
                if (prefs.getBoolean("spammers", false)) {
                    Toast.makeText(appContext, prefs.getString("stem", emptyString), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception ex) {
            Log.e("crowne", ex.getMessage());
            if (prefs.getBoolean("spammers", false)) {
                Toast.makeText(appContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

}
