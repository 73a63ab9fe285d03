/*
 * Builds a start screen whose labels, ad placements, store and link targets all come from values
 * in the "sinister" SharedPreferences, plus an AdSettings object parsed with Gson from the "refer"
 * key. onCreate reads those values and fills the buttons and texts. It decides whether to show a
 * rating panel, and uses farid to parse two comma rules that decide whether AdManager loads an
 * entry ad and preloads an exit ad. The "vets" preference is state shared across callbacks: it is
 * set to vetsAtStart at creation, overwritten before leaving for a link, and read in onResume to
 * choose between staying and finishing. Three inner click listeners read the activity's fields and
 * prefs directly.
 */
package com.belrera.wallpaper.hd;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

public class area extends Activity
{
	/**
	 * Copy of "intensive", the number of times the rating panel has centered the first button. The
	 * panel guard compares it with 5.
	 */
	long panelCount;
	long sexo;
        String storePackage;
        String numeric;
        String indoors;
        String allAdsKind;
        String vetsForLink;
        String vetsForAd;
        String vetsForTimer;
        String entryPlacement;
        String vetsAtStart;
        String cube;
        String textual;
        String operating;
        String napster;
        String accessed;
        String jaidayal;
        String nasdaq;
        String reed;
        String storeUriPrefix;
        String webUriPrefix;
        String linkPrefix;
        String concealed;
        String defaultLinkFlags;
        String midtown;
        /**
         * Counts onResume calls on this instance. The first call, which comes right after
         * onCreate, is skipped by the check in onResume.
         */
        long resumeCount = 0;
	/**
	 * Copy of "viresh". The ad tests read the stored key instead of this field, so
	 * FirstButtonListener raises both together when the store opens.
	 */
	long rateCount;
        SharedPreferences prefs;
        SharedPreferences.Editor editor;
        String exitPlacement;
        AdSettings settings = new AdSettings();
        /**
         * Intent flags added to the outbound link intent built by FirstButtonListener.
         */
        int linkFlags;
        long inside;
        long chamber;
        long stove;
        long omitted;
	    Button firstButton;
	    Button exitButton;
        private InterstitialAd solid;

        @Override
        protected void onCreate(Bundle b)
          {
          super.onCreate(b);
          prefs = getSharedPreferences("sinister", Context.MODE_PRIVATE);
          vetsAtStart = prefs.getString("strategic", "");
          entryPlacement = prefs.getString("troubled", "");
          exitPlacement = prefs.getString("weighting", "");
          vetsForTimer = prefs.getString("commerce", "");
          vetsForAd = prefs.getString("hudson", "");
          vetsForLink = prefs.getString("sitikantha", "");
          allAdsKind = prefs.getString("wildcats", "");
          indoors = prefs.getString("enroll", "");
          numeric = prefs.getString("neeladri", "");
          storePackage = prefs.getString("membership", "");
          cube = "";
          textual = prefs.getString("bhajan", "");
          operating = prefs.getString("involve", "");
          napster = prefs.getString("capacities", "");
          accessed = prefs.getString("serena", "");
          jaidayal = prefs.getString("spirits", "");
          nasdaq = prefs.getString("decrease", "");
          reed = prefs.getString("scouting", "");
          storeUriPrefix = prefs.getString("irfan", "");
          webUriPrefix = prefs.getString("explained", "");
          linkPrefix = prefs.getString("itinerary", "");
          concealed = prefs.getString("amarillo", "");
          defaultLinkFlags = prefs.getString("suriname", "");
          midtown = prefs.getString("caliber", "");
          // The stored "attributed" text is used when present, and defaultLinkFlags only when that
          // key is absent. The chosen text must parse as a decimal int.
          linkFlags = Integer.parseInt(prefs.getString("attributed", defaultLinkFlags));
          prefs = getSharedPreferences("sinister", Context.MODE_PRIVATE);
          // Sets "vets" to vetsAtStart at startup. onResume later compares "vets" against this value
          // to decide whether to stay open.
          prefs.edit().putString("vets",vetsAtStart).apply();
          Gson gson = new Gson();
          // Its brake31 and brake32 strings hold the entry and exit rules, while microscopy,
          // leicester and unrelated steer the panel layout and the first button.
          AdSettings adSettings = gson.fromJson(prefs.getString("refer", ""), AdSettings.class);
          chamber = prefs.getLong("abhinandana", 0);
          inside = prefs.getLong("dixie", 0);
          stove = prefs.getLong("robust", 0);
          omitted = prefs.getLong("romantic", 0);
          sexo = prefs.getLong("earns", 0);
          rateCount = prefs.getLong("viresh", 0);
          panelCount = prefs.getLong("intensive", 0);
          // The layout must be set before the findViewById calls below, or they return null.
          setContentView(R.layout.fittings);
		 //init
          firstButton = findViewById(R.id.principals);	
          firstButton.setText(prefs.getString("dangerous", ""));
          exitButton = findViewById(R.id.notch);
          exitButton.setText(prefs.getString("cops", ""));
         
  		  // Building this listener runs its field initializer, which parses "refer" from prefs, so
  		  // prefs must already be assigned here.
  		  firstButton.setOnClickListener(new FirstButtonListener(this));
  			
	      exitButton.setOnClickListener(new ExitListener(this));
	
		   Button btnClose = findViewById(R.id.decided);
		   final RatingBar ratingBar = findViewById(R.id.judicial);
		   // The rating bar stays hidden unless the panel branch below makes it visible.
		   ratingBar.setVisibility(View.GONE);
	  
			btnClose.setOnClickListener(new CloseListener(this));
		 	String entryRuleText = "";
		 	if (adSettings.brake31 != null)
		 		entryRuleText = adSettings.brake31;

		 	// init runs before the getImpressions, getBeforeCount and shouldShowAd queries that
		 	// follow.
		 	AdManager.init(this);
			farid entryRule = new farid(entryRuleText);
			
			// showEntryAd needs all five tests. If brake31 does not parse, farid leaves
			// impressionLimit and beforeLimit at 0, so the first two tests hold only if the calls
			// return negative numbers.
			boolean showEntryAd = AdManager.getImpressions(this, entryPlacement)
		                 < entryRule.impressionLimit
		                 &&
		                 AdManager.getBeforeCount(this, entryPlacement)
		                 < entryRule.beforeLimit
		                 &&
		                 prefs.getLong("viresh", 0) < 1
		                 && prefs.getBoolean("dasmaya",false) && AdManager.shouldShowAd(this, entryPlacement,
                         entryRule.showAfter, 
                         entryRule.showEvery, entryRule.beginningsLimit);

		  // The rating panel is shown only while "viresh" (rateCount) is still 0 and "intensive"
		  // (panelCount) is below 5. So it appears at most five times.
		  if (AdManager.getImpressions(this,allAdsKind)
		       == 0 && !showEntryAd && rateCount < 1 && panelCount < 5){
			
		  ((TextView)findViewById(R.id.precedent)).setText(prefs.getString("senthamarai", ""));
		        				
		  ratingBar.setVisibility(View.VISIBLE);
		
		 		
		  adSettings = gson.fromJson(prefs.getString("refer", ""), AdSettings.class);
		  
		  // && binds tighter than ||, so either alternative alone hides the exit button. The first
		  // needs ads off or no impressions, chamber+inside above microscopy, and leicester equal
		  // to midtown. The second needs stove+omitted above 15 and chamber+inside above 1. For
		  // example, stove 10, omitted 6, chamber 1 and inside 1 give 16 > 15 and 2 > 1, so the
		  // button is hidden whatever the settings say.
		  if ((((!prefs.getBoolean("dasmaya",false)) || (AdManager.getImpressions(this,allAdsKind) == 0)) && (chamber+inside) > adSettings.microscopy &&
		     adSettings.leicester.equals(midtown)) || ((((stove)+(omitted)) > 15) &&(chamber+inside) > 1))
		   {		    
		    exitButton.setVisibility(View.GONE);
		    RelativeLayout.LayoutParams lparams = 
		      (RelativeLayout.LayoutParams)firstButton.getLayoutParams();
		    
		    // A value of 0 removes the right-edge rule, so the first button can be centered where
		    // the two buttons sat.
		    lparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
		    
		    lparams.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
		    
		    firstButton.setLayoutParams(lparams);
		    editor = prefs.edit();
		    // Reads the stored count rather than panelCount, then bumps panelCount on its own so the
		    // guard on the next launch sees the new value.
		    editor.putLong("intensive", prefs.getLong("intensive", 0)+1);
		    editor.apply();
		    prefs = getSharedPreferences("sinister", Context.MODE_PRIVATE);
		    panelCount = panelCount+1;
		   }
		 
		  }else
		   ((TextView)findViewById(R.id.precedent)).setText(prefs.getString("voting", ""));

		  ((TextView)findViewById(R.id.paid)).setText(prefs.getString("making", ""));
		
		  ((TextView)findViewById(R.id.burgundy)).setText(prefs.getString("routine", ""));
		  
		  // Runs only when all five entry tests passed. The network is set first, then the id,
		  // timer value and placement from the same brake31 rule.
		  if (showEntryAd){
		    AdManager.setAdNetwork(entryRule.network);
		    AdManager.loadAd(entryRule.adId, this, entryRule.timerSpeed,
		                   entryPlacement);		 
		 }
		  
		  	String exitRuleText = "";
		 	if (adSettings.brake32 != null)
		 		exitRuleText = adSettings.brake32;
		 
			farid exitRule = new farid(exitRuleText);
			
    	  // These are the entry tests without shouldShowAd, so an exit ad can be preloaded even
    	  // when a later click decides not to show it.
    	  if (AdManager.getImpressions(this, exitPlacement)
                < exitRule.impressionLimit
                &&
                AdManager.getBeforeCount(this, exitPlacement)
                < exitRule.beforeLimit
                &&
                 prefs.getLong("viresh", 0) < 1
                 && prefs.getBoolean("dasmaya",false)){
		 
	        AdManager.setAdNetwork(exitRule.network);
		AdManager.preloadAd(exitRule.adId, this, exitPlacement);
	 }
		 
     }

	  /**
	   * Finishes the activity with no ad check, unlike ExitListener.
	   */
	  class CloseListener implements View.OnClickListener {
      final area activity;

	  CloseListener(area p1) {
       activity = p1;
		}
		
	  public void onClick(View p1) {
	    activity.finish();
	}
  }

    /**
     * Re-parses "refer" and brake32 on each click, so it uses whatever rule is stored at click
     * time.
     */
    class ExitListener implements View.OnClickListener {
    final area activity;

    ExitListener(area p1) {
        activity = p1;
    }
    public void onClick(View p1) {
    AdSettings adSettings = new Gson().fromJson(prefs.getString("refer", ""), AdSettings.class);
    String exitRuleText = "";
    if (adSettings.brake32 != null)
        exitRuleText = adSettings.brake32;

    farid exitRule = new farid(exitRuleText);

    // The same four tests as the preload in onCreate, plus shouldShowAd with showAfter, showEvery
    // and beginningsLimit from the exit rule.
    if (AdManager.getImpressions(activity, exitPlacement)
            < exitRule.impressionLimit
            &&
            AdManager.getBeforeCount(activity, exitPlacement)
                    <exitRule.beforeLimit
            &&
            prefs.getLong("viresh", 0) < 1
            && prefs.
            getBoolean("dasmaya",false)
            && AdManager.shouldShowAd(activity,
            exitPlacement, exitRule.showAfter,
            exitRule.showEvery,
            exitRule.beginningsLimit)){
        // When the limits allow but isAdReady is false, the screen closes instead.
        if (AdManager.isAdReady(activity)){
            // This branch does not call finish itself. The activity is handed to AdManager
            // together with the timer value and the exit placement.
            AdManager.startAdFlow(activity,
                    exitRule.timerSpeed,
                    exitPlacement);
        }else{
            activity.finish();
        }

    }else
        activity.finish();
    }
}


    /**
     * Unlike ExitListener, adSettings is parsed once, when the listener is built in onCreate. Later
     * changes to "refer" are not seen by this button.
     */
    class FirstButtonListener implements View.OnClickListener {
    /**
     * This field initializer runs during construction, before the constructor body, and reads the
     * enclosing activity's prefs.
     */
    AdSettings adSettings = new Gson().fromJson(prefs.getString("refer", ""), AdSettings.class);

    final area activity;

    FirstButtonListener(area p1) {
        activity = p1;
    }
    public void onClick(View p1) {
            // The same panel test as in onCreate. It reads the in-memory rateCount and panelCount,
            // which onCreate and this listener keep up to date.
            if (AdManager.getImpressions(activity,allAdsKind)
                    == 0 && rateCount < 1 &&
                    panelCount < 5){
                // If openStore throws, the "viresh" increment below is skipped, so the panel can
                // still be offered next time.
                try{
                    openStore(activity, activity.getPackageName());

                    editor = prefs.edit();
                    // Adds 1 to the stored value, not to rateCount, and the field is raised
                    // separately two lines later.
                    editor.putLong("viresh", 1
                            +prefs.getLong("viresh", 0));
                    editor.apply();
                    prefs = getSharedPreferences("sinister", Context.MODE_PRIVATE);
                    rateCount = rateCount+1;
                }

                catch (android.content.ActivityNotFoundException anfe)
                {

                    activity.finish();

                }
            }else if ((((chamber+inside)) % 2) == 0 && adSettings.unrelated.toLowerCase().equals(indoors)
                    || adSettings.unrelated.toLowerCase().equals(numeric))
            {
                // The target is linkPrefix followed by the stored "mean" string, and it carries
                // the linkFlags parsed in onCreate.
                final Intent linkIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(linkPrefix+prefs.getString("mean", "")));
                linkIntent.addFlags(linkFlags);
                try{
                    prefs = getSharedPreferences("sinister", Context.MODE_PRIVATE);
                    // Marks "vets" before leaving. On return, onResume finishes unless vetsForLink
                    // equals a value it accepts.
                    prefs.edit().putString("vets",vetsForLink).apply();
                    activity.startActivity(linkIntent);
                }
                catch (android.content.ActivityNotFoundException anfe)
                {
                    activity.finish();
                }
            }else
                activity.startActivity(new Intent(activity, practise.class));
    }
							   
		   
}

	
        /**
         * Runs after any of the finish calls in onResume or the listeners.
         */
        @Override
        protected void onDestroy()
          { 
            // Restores "vets" so the next instance starts from vetsAtStart.
            prefs = getSharedPreferences("sinister", Context.MODE_PRIVATE);
            prefs.edit().putString("vets",vetsAtStart).apply();	
            super.onDestroy();
          }

        @Override
	 protected void onResume()
          {
            super.onResume();
            resumeCount = resumeCount + 1;
            boolean stay = false;
            // The first call follows onCreate, which has already set "vets" and handled ads. So
            // the stay-or-finish logic and the exit preload run only when the screen is shown
            // again.
            if (resumeCount > 1){
                // The stored "vets" decides whether to stay. vetsForTimer or vetsAtStart keeps the
                // screen, and vetsForAd keeps it only when AdManager.adTag equals entryPlacement. Any
                // other value finishes the activity.
                if (prefs.getString("vets","").equals(vetsForTimer)){
                    stay = true;
                }else{
                    if (prefs.getString("vets","")
                            .equals(vetsForAd)){                      
                        // Only entryPlacement keeps the screen here. exitPlacement and any other
                        // tag both leave stay false.
                        if (AdManager.adTag.equals(entryPlacement)){	
                            stay = true;
                        }else if (AdManager.adTag.equals(exitPlacement)){
                            stay = false;
                        }else{
                            stay = false;
                        }
                    }else{
                        if (prefs.getString("vets","")
                                .equals(vetsAtStart)){
                            stay=true;
                        }else{
                            stay = false;
                        }
                    }
                }
            if (stay){
                String exitRuleText = "";
                AdSettings adSettings = new Gson().fromJson(prefs.getString("refer", ""), AdSettings.class);
                if (adSettings.brake32 != null)
                    exitRuleText = adSettings.brake32;

                farid exitRule = new farid(exitRuleText);

                // The same four exit tests as in onCreate. Here they are checked again on each
                // return so that an exit ad is ready.
                if (AdManager.getImpressions(this, exitPlacement)
                        < exitRule.impressionLimit
                        &&
                        AdManager.getBeforeCount(this, exitPlacement)
                                <  exitRule.beforeLimit
                        &&
                        prefs.getLong("viresh", 0) < 1
                        && prefs.getBoolean("dasmaya",false)){
                    // With isAdReady true, the calls below run only when AdManager.lastPlacement differs
                    // from exitPlacement, and destroyAd runs first.
                    if (AdManager.isAdReady(this)){
                        // If the ready ad was loaded for another placement, it is destroyed and
                        // replaced with an exit ad. If it is already an exit ad, it is kept.
                        if (!AdManager.lastPlacement.equals(exitPlacement)){
                            AdManager.destroyAd(this);
                            AdManager.setAdNetwork(exitRule.network);
                            AdManager.preloadAd(exitRule.adId,
                                    this, exitPlacement);
                        }
                    }else{
                        AdManager.setAdNetwork(exitRule.network);
                        AdManager.preloadAd(exitRule.adId,
                                this, exitPlacement);
                    }
                }
            }
            // Both paths reset "vets" to vetsAtStart, so each return is judged from the same baseline.
            if (stay == false)
            {
                prefs = getSharedPreferences("sinister", Context.MODE_PRIVATE);
                prefs.edit().putString("vets",vetsAtStart).apply();
                finish();
              }else{
                prefs = getSharedPreferences("sinister", Context.MODE_PRIVATE);
                prefs.edit().putString("vets",vetsAtStart).apply();
            }
	  }
	}

        /**
         * Every result is forwarded to AdManager. super is not called.
         */
        @Override
	 protected void onActivityResult(int requestCode, int resultCode, Intent data)
          {
	            AdManager.onActivityResult(requestCode, resultCode, data);
          }

    /**
     * Opens storeUriPrefix + packageName in the first resolved activity whose package equals
     * storePackage, and stops at that match. If none resolves, it starts webUriPrefix + packageName instead. That
     * call can throw ActivityNotFoundException to the caller.
     */
    public void openStore(Context context, String packageName) {
    boolean opened = false;
    Intent storeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(storeUriPrefix + packageName));
    // Flags 0 lists every activity that can view the store URI. The first one whose package equals
    // storePackage is used.
    for (ResolveInfo app : context.getPackageManager().queryIntentActivities(storeIntent, 0)) {
        if (app.activityInfo.applicationInfo.packageName.equals(storePackage)) {
            ActivityInfo activity = app.activityInfo;
            ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
            // NEW_TASK allows starting from a non-Activity context. These three flags and the
            // explicit component are set only on the matched path.
            storeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            storeIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            storeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            storeIntent.setComponent(name);
            context.startActivity(storeIntent);
            opened = true;
            break;
        }
    }
    if (!opened) {
            // The web fallback is an implicit intent with no extra flags, so any handler for that
            // URI may take it.
            Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(webUriPrefix+packageName));
            context.startActivity(webIntent);
        }	
    }		 
   
}
