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

/**
 * Screen built from values in the "sinister" preferences file. Which panels, buttons and follow-up
 * screens appear depends on stored counters and on farid rules parsed from the "refer" JSON.
 */
public class area extends Activity
{
	long celeron;
	long sexo;
        String fountains;
        String numeric;
        String indoors;
        String smoothly;
        String akhilesh;
        String cozy;
        String surrounds;
        String greek;
        String rocking;
        String cube;
        String textual;
        String operating;
        String napster;
        String accessed;
        String jaidayal;
        String nasdaq;
        String reed;
        String avaneesh;
        String purushottam;
        String slower;
        String concealed;
        String exceed;
        String midtown;
        long reached = 0;
	long diagnose;
        SharedPreferences sumant;
        SharedPreferences.Editor worse;
        String sale;
        AdSettings settings = new AdSettings();
        int math;
        long inside;
        long chamber;
        long stove;
        long omitted;
	    Button notified;
	    Button precision;
        private InterstitialAd solid;

        @Override
        protected void onCreate(Bundle b)
          {
          super.onCreate(b);
          sumant = getSharedPreferences("sinister", 0);
          rocking = sumant.getString("strategic", "");
          greek = sumant.getString("troubled", "");
          sale = sumant.getString("weighting", "");
          surrounds = sumant.getString("commerce", "");
          cozy = sumant.getString("hudson", "");
          akhilesh = sumant.getString("sitikantha", "");
          smoothly = sumant.getString("wildcats", "");
          indoors = sumant.getString("enroll", "");
          numeric = sumant.getString("neeladri", "");
          fountains = sumant.getString("membership", "");
          cube = "";
          textual = sumant.getString("bhajan", "");
          operating = sumant.getString("involve", "");
          napster = sumant.getString("capacities", "");
          accessed = sumant.getString("serena", "");
          jaidayal = sumant.getString("spirits", "");
          nasdaq = sumant.getString("decrease", "");
          reed = sumant.getString("scouting", "");
          avaneesh = sumant.getString("irfan", "");
          purushottam = sumant.getString("explained", "");
          slower = sumant.getString("itinerary", "");
          concealed = sumant.getString("amarillo", "");
          exceed = sumant.getString("suriname", "");
          midtown = sumant.getString("caliber", "");
          // Falls back to the "suriname" string when "attributed" is absent. Whichever is used
          // must be an integer string, or parseInt throws NumberFormatException and onCreate stops
          // here.
          math = Integer.parseInt(sumant.getString("attributed", exceed));
          sumant = getSharedPreferences("sinister", 0);
          // Sets "vets" to rocking at startup. onResume later compares "vets" against this value
          // to decide whether to stay open.
          sumant.edit().putString("vets",rocking).apply();
          Gson gson = new Gson();
          AdSettings s1 = gson.fromJson(sumant.getString("refer", ""), AdSettings.class);
          chamber = sumant.getLong("abhinandana", 0);
          inside = sumant.getLong("dixie", 0);
          stove = sumant.getLong("robust", 0);
          omitted = sumant.getLong("romantic", 0);
          // These counters are read once here. Later branches increment both the stored value and
          // the field so the two stay equal.
          sexo = sumant.getLong("earns", 0);
          diagnose = sumant.getLong("viresh", 0);
          celeron = sumant.getLong("intensive", 0);
          setContentView(R.layout.fittings);
		 //init
          notified = (Button)findViewById(R.id.principals);	
          notified.setText(sumant.getString("dangerous", ""));
          precision = (Button)findViewById(R.id.notch);
          precision.setText(sumant.getString("cops", ""));
         
  		  notified.setOnClickListener(new polo(this));
  			
	      precision.setOnClickListener(new zuccini(this));
	
		   Button btnClose = (Button) findViewById(R.id.decided);
		   final RatingBar jmal = (RatingBar) findViewById(R.id.judicial);
		   jmal.setVisibility(View.GONE);
	  
			btnClose.setOnClickListener(new caribbean(this));
		 	String bholu = "";
		 	if (s1.brake31 != null)
		 		bholu = s1.brake31;

		 	AdManager.init(this);
			farid sulu = new farid(bholu);
			
			// lagori needs all five tests. If brake31 does not parse, farid leaves impressionLimit
			// and beforeLimit at 0, so the first two tests hold only if the calls return negative numbers.
			boolean lagori = AdManager.getImpressions(this, greek)
		                 < sulu.impressionLimit
		                 &&
		                 AdManager.getBeforeCount(this, greek)
		                 < sulu.beforeLimit
		                 &&
		                 sumant.getLong("viresh", 0) < 1
		                 && sumant.getBoolean("dasmaya",false) && AdManager.shouldShowAd(this, greek,
                         sulu.showAfter, 
                         sulu.showEvery, sulu.beginningsLimit);

		  // The rating panel is shown only while "viresh" (diagnose) is still 0 and "intensive"
		  // (celeron) is below 5. So it appears at most five times.
		  if (AdManager.getImpressions(this,smoothly)
		       == 0 && !lagori && diagnose < 1 && celeron < 5){
			
		  ((TextView)findViewById(R.id.precedent)).setText(sumant.getString("senthamarai", ""));
		        				
		  jmal.setVisibility(View.VISIBLE);
		
		 		
		  s1 = gson.fromJson(sumant.getString("refer", ""), AdSettings.class);
		  String raja = "";
		  
		  if (s1.brake32 != null)
		  	raja = s1.brake32;
		  
		  farid sulu1 = new farid(raja);
		  
		  // Either side of the || is enough. For example, stove+omitted = 16 with chamber+inside =
		  // 2 takes this branch even when the first part is false.
		  if ((((!sumant.getBoolean("dasmaya",false)) || (AdManager.getImpressions(this,smoothly) == 0)) && (chamber+inside) > s1.microscopy &&
		     s1.leicester.equals(midtown)) || ((((stove)+(omitted)) > 15) &&(chamber+inside) > 1))
		   {		    
		    ((Button)findViewById(R.id.notch)).setVisibility(View.GONE);
		    Button chinu = (Button)findViewById(R.id.principals);
		    RelativeLayout.LayoutParams lparams = 
		      (RelativeLayout.LayoutParams)chinu.getLayoutParams();
		    
		    // Clears the right alignment (anchor 0) and sets CENTER_IN_PARENT to
		    // RelativeLayout.TRUE (-1). The remaining button then sits centred once notch is gone.
		    lparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
		    
		    lparams.addRule(RelativeLayout.CENTER_IN_PARENT,-1);
		    
		    chinu.setLayoutParams(lparams);
		    worse = sumant.edit();
		    // Reads the stored count rather than celeron, then bumps celeron on its own so the
		    // guard on the next launch sees the new value.
		    worse.putLong("intensive", sumant.getLong("intensive", 0)+1);
		    worse.apply();
		    sumant = getSharedPreferences("sinister", 0);
		    celeron = celeron+1;
		   }
		 
		  }else
		   ((TextView)findViewById(R.id.precedent)).setText(sumant.getString("voting", ""));

		  ((TextView)findViewById(R.id.paid)).setText(sumant.getString("making", ""));
		
		  ((TextView)findViewById(R.id.burgundy)).setText(sumant.getString("routine", ""));
		  
		  if (lagori){
		    AdManager.setAdNetwork(sulu.network);
		    AdManager.loadAd(sulu.adId, this, sulu.timerSpeed,
		                   greek);		 
		 }
		  
		  	String bholu1 = "";
		 	if (s1.brake32 != null)
		 		bholu1 = s1.brake32;
		 
			farid sulu2 = new farid(bholu1);
			
    	  if (AdManager.getImpressions(this, sale)
                < sulu2.impressionLimit
                &&
                AdManager.getBeforeCount(this, sale)
                < sulu2.beforeLimit
                &&
                 sumant.getLong("viresh", 0) < 1
                 && sumant.getBoolean("dasmaya",false)){
		 
	        AdManager.setAdNetwork(sulu2.network);
		AdManager.preloadAd(sulu2.adId, this, sale);
	 }
		 
     }

	  /**
	   * Close button: ends this activity.
	   */
	  class caribbean implements View.OnClickListener {
      final area chancellor;

	  caribbean(area p1) {
       chancellor = p1;
		}
		
	  public void onClick(View p1) {
	    chancellor.finish();
	}
  }

    /**
     * Second button. The rules are re-read from "refer" on every click, so the latest stored
     * config applies.
     */
    class zuccini implements View.OnClickListener {
    final area chancellor;

    zuccini(area p1) {
        chancellor = p1;
    }
    public void onClick(View p1) {
    AdSettings gle4 = new Gson().fromJson(sumant.getString("refer", ""), AdSettings.class);
    String farid = "";
    if (gle4.brake32 != null)
        farid = gle4.brake32;

    farid nadoplus = new farid(farid);

    if (AdManager.getImpressions(chancellor, sale)
            < nadoplus.impressionLimit
            &&
            AdManager.getBeforeCount(chancellor, sale)
                    <nadoplus.beforeLimit
            &&
            sumant.getLong("viresh", 0) < 1
            && sumant.
            getBoolean("dasmaya",false)
            && AdManager.shouldShowAd(chancellor,
            sale, nadoplus.showAfter,
            nadoplus.showEvery,
            nadoplus.beginningsLimit)){
        // When the limits allow but isAdReady is false, the screen closes instead.
        if (AdManager.isAdReady(chancellor)){
            AdManager.startAdFlow(chancellor,
                    nadoplus.timerSpeed,
                    sale);
        }else{
            chancellor.finish();
        }

    }else
        chancellor.finish();
    }
}


    /**
     * Unlike zuccini, gle14 is parsed once, when the listener is built in onCreate. Later changes
     * to "refer" are not seen by this button.
     */
    class polo implements View.OnClickListener {
    AdSettings gle14 = new Gson().fromJson(sumant.getString("refer", ""), AdSettings.class);

    final area fernandez;

    polo(area p1) {
        fernandez = p1;
    }
    public void onClick(View p1) {
            if (AdManager.getImpressions(fernandez,smoothly)
                    == 0 && diagnose < 1 &&
                    celeron < 5){
                // If cleveland throws, the "viresh" increment below is skipped, so the panel can
                // still be offered next time.
                try{
                    cleveland(fernandez, fernandez.getPackageName());

                    worse = sumant.edit();
                    // After one successful launch, "viresh" becomes at least 1. That stops both
                    // this branch and the rating panel.
                    worse.putLong("viresh", 1
                            +sumant.getLong("viresh", 0));
                    worse.apply();
                    sumant = getSharedPreferences("sinister", 0);
                    diagnose = diagnose+1;
                }

                catch (android.content.ActivityNotFoundException anfe)
                {

                    fernandez.finish();

                }
            }else if ((((chamber+inside)) % 2) == 0 && gle14.unrelated.toLowerCase().equals(indoors)
                    || gle14.unrelated.toLowerCase().equals(numeric))
            {
                final Intent souvik = new Intent(Intent.ACTION_VIEW, Uri.parse(slower+sumant.getString("mean", "")));
                souvik.addFlags(math);
                try{
                    sumant = getSharedPreferences("sinister", 0);
                    // Marks "vets" before leaving. On return, onResume finishes unless akhilesh
                    // equals a value it accepts.
                    sumant.edit().putString("vets",akhilesh).apply();
                    fernandez.startActivity(souvik);
                }
                catch (android.content.ActivityNotFoundException anfe)
                {
                    fernandez.finish();
                }
            }else
                fernandez.startActivity(new Intent(fernandez, practise.class));
    }
							   
		   
}

	
        @Override
        protected void onDestroy()
          { 
            // Restores "vets" so the next instance starts from rocking.
            sumant = getSharedPreferences("sinister", 0);
            sumant.edit().putString("vets",rocking).apply();	
            super.onDestroy();
          }

        @Override
	 protected void onResume()
          {
            super.onResume();
            // Counts resumes. The first one, which follows onCreate, is skipped entirely; only
            // later returns are checked.
            reached = reached + 1;
            long patel = reached;
            boolean delta = false;
            if (reached > 1){
            if (reached > 1){                 
                // The stored "vets" decides whether to stay. surrounds or rocking keeps the
                // screen, and cozy keeps it only when AdManager.adTag equals greek. Any other value
                // finishes the activity.
                if (sumant.getString("vets","").equals(surrounds)){
                    delta = true;
                }else{
                    if (sumant.getString("vets","")
                            .equals(cozy)){                      
                        if (AdManager.adTag.equals(greek)){	
                            delta = true;
                        }else if (AdManager.adTag.equals(sale)){
                            delta = false;
                        }else{
                            delta = false;
                        }
                    }else{
                        if (sumant.getString("vets","")
                                .equals(rocking)){
                            delta=true;
                        }else{
                            delta = false;
                        }
                    }
                }
            }else delta = false;
            if (delta){
                String bholu2 = "";
                AdSettings gle27 = new Gson().fromJson(sumant.getString("refer", ""), AdSettings.class);
                if (gle27.brake32 != null)
                    bholu2 = gle27.brake32;

                farid sulu3 = new farid(bholu2);

                if (AdManager.getImpressions(this, sale)
                        < sulu3.impressionLimit
                        &&
                        AdManager.getBeforeCount(this, sale)
                                <  sulu3.beforeLimit
                        &&
                        sumant.getLong("viresh", 0) < 1
                        && sumant.getBoolean("dasmaya",false)){
                    // With isAdReady true, the calls below run only when AdManager.lastPlacement differs
                    // from sale, and destroyAd runs first.
                    if (AdManager.isAdReady(this)){
                        if (!AdManager.lastPlacement.equals(sale)){
                            AdManager.destroyAd(this);
                            AdManager.setAdNetwork(sulu3.network);
                            AdManager.preloadAd(sulu3.adId,
                                    this, sale);
                        }
                    }else{
                        AdManager.setAdNetwork(sulu3.network);
                        AdManager.preloadAd(sulu3.adId,
                                this, sale);
                    }
                }
            }
            // Both paths reset "vets" to rocking, so each return is judged from the same baseline.
            if (delta == false)
            {
                sumant = getSharedPreferences("sinister", 0);
                sumant.edit().putString("vets",rocking).apply();
                finish();
              }else{
                sumant = getSharedPreferences("sinister", 0);
                sumant.edit().putString("vets",rocking).apply();
            }
	  }
	}

        @Override
	 protected void onActivityResult(int requestCode, int resultCode, Intent data)
          {
	            AdManager.onActivityResult(requestCode, resultCode, data);
          }

    /**
     * Opens avaneesh + packageName in the first resolved activity whose package equals fountains,
     * and stops at that match. If none resolves, it starts purushottam + packageName instead. That
     * call can throw ActivityNotFoundException to the caller.
     */
    public void cleveland(Context context, String packageName) {
    boolean devpak = false;
    Intent baig = new Intent(Intent.ACTION_VIEW, Uri.parse(avaneesh + packageName));
    for (ResolveInfo app : context.getPackageManager().queryIntentActivities(baig, 0)) {
        if (app.activityInfo.applicationInfo.packageName.equals(fountains)) {
            ActivityInfo activity = app.activityInfo;
            ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
            baig.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            baig.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            baig.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            baig.setComponent(name);
            context.startActivity(baig);
            devpak = true;
            break;
        }
    }
    if (!devpak) {
            Intent milind = new Intent(Intent.ACTION_VIEW, Uri.parse(purushottam+packageName));
            context.startActivity(milind);
        }	
    }		 
   
}
