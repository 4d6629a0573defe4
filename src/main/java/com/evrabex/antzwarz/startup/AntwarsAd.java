package com.evrabex.antzwarz.startup;

import android.app.Activity;
import android.os.SystemClock;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.evrabex.antzwarz.general.AntwarsApplication;

/**
 * an ad placement class designed so that you can easily manually destroy and recreate ads
 */
public class AntwarsAd
{
	private AdView ad_view;
	private RelativeLayout parent_layout;
	private long last_requested_new_ad = 0;
	/**
	 * The minimum time a banner must wait before it is replaced, so it is not rebuilt on every
	 * hide.
	 */
	private static final int MIN_TIME_TO_REQUEST_NEW_AD_MS = 30000;  // 30 sec.
	
	public static final int AD_PAUSE = 0;
	public static final int AD_GAME = 1;
	public static final int AD_MENU = 2;
	public static final int AD_COUNT = 3;
	private int ad_type;
	
	private boolean being_shown = false;
	private boolean has_shown_ad = false;
	
	public AntwarsAd(int which, Activity antwarz, RelativeLayout parent)
	{
		parent_layout = parent;
		ad_type = which;
		requestNewAd();
	}
	
	/**
	 * requests a new ad
	 */
	public void requestNewAd()
	{
    	long time = SystemClock.uptimeMillis();
		// Builds the first ad immediately. After that, a new ad is built only if the current one
		// has been displayed and at least 30 seconds have passed since the last request.
		if(last_requested_new_ad == 0 || (has_shown_ad && time - last_requested_new_ad >= MIN_TIME_TO_REQUEST_NEW_AD_MS))
		{
			last_requested_new_ad = time;
			
			// initialize the layout params:
			RelativeLayout.LayoutParams ad_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			
			// place the ad, destroying the one it replaces:
			if(ad_view != null)
				ad_view.destroy();
			ad_view = new AdView(AntwarsApplication.activity);
	        ad_view.setAdUnitId("YOUR_AD_UNIT_ID");
	        ad_view.setAdSize(AdSize.BANNER);
	        switch(ad_type)
	        {
	        case AD_PAUSE:
	        	// AD goes on top right:
	        	ad_params.addRule(RelativeLayout.ALIGN_PARENT_TOP, parent_layout.getId());
	        	ad_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, parent_layout.getId());
	        	break;
	        case AD_GAME:
	        case AD_MENU:
	        	// AD goes on bottom left:
	        	ad_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, parent_layout.getId());
	        	ad_params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, parent_layout.getId());
	        	break;
	        }
	        ad_view.setLayoutParams(ad_params);
	        AdRequest ad_request = new AdRequest.Builder().build();
	        ad_view.loadAd(ad_request);
	        // A fresh ad counts as not yet seen, so it will not be replaced until it has been
	        // shown.
	        has_shown_ad = false;
		}
	}
	
	/**
	 * shows the ad
	 */
	public void show()
	{
		// The guard keeps the same view from being added to the layout twice, which would throw.
		if(!being_shown)
		{
			being_shown = true;
			has_shown_ad = true;  // record that the ad has been shown so that it knows to reload the next time the menu pops up
			parent_layout.addView(ad_view);
		}
	}
	
	/**
	 * hides the ad
	 */
	public void hide()
	{
		if(being_shown)
		{
			parent_layout.removeView(ad_view);
			being_shown = false;
			// Hiding is when a replacement may be fetched, subject to the 30-second limit.
			requestNewAd();
		}
	}
	
    /**
     * admob requires this
     */
	public void onResume()
	{
		if(ad_view != null)
		{
	        ad_view.resume();
		}
	}
	
    /**
     * admob requires this
     */
	public void onPause()
	{
		if(ad_view != null)
		{
	        ad_view.pause();
		}
	}
	
    /**admob requires this
     */
	public void onDestroy()
	{
		if(ad_view != null)
		{
			ad_view.destroy();
		}
	}
}
