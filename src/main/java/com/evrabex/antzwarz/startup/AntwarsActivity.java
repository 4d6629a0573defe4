/*
 * Hosts the game as one Android activity. On creation it publishes itself and its resources
 * through static fields, picks a texture size from the device memory class, records the app
 * version code, reads the level unlocked by an earlier install from shared preferences, and stacks
 * three banner ad slots over a GL surface in one relative layout. Lifecycle callbacks forward
 * pause and resume to the ads, the GL view, the game timer and the sound player, and a pause may
 * start an autosave on a background thread. It also builds two dialogs by id and toggles
 * keep-screen-on and ad visibility for other code.
 */
package com.evrabex.antzwarz.startup;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.evrabex.antzwarz.game.Game;
import com.evrabex.antzwarz.game.myutils.MySoundPlayer;
import com.evrabex.antzwarz.general.AntwarsApplication;
import com.evrabex.antzwarz.general.Constants;

public class AntwarsActivity extends Activity implements Constants
{
	/**
	 * Indexed by the AntwarsAd slot constants and filled at the end of onCreate, so the lifecycle
	 * loops and the show/hide helpers rely on onCreate having run first.
	 */
	public static AntwarsAd[] ads;
	
	/**
	 * Static copy of getResources(), set in onCreate, so code without a Context can reach
	 * resources.
	 */
	public static Resources res;
	/**
	 * Ids passed to showDialog and matched in onCreateDialog; any other id yields a null dialog.
	 */
	private static final int DIALOG_ASK_FOR_REVIEW = 3;
	private static final int DIALOG_THANKS_FOR_PLAYING = 4;
	private AntwarsGLSurfaceView game_view;
    public static RelativeLayout layout;
    /**
     * Stays 0 when the preference is missing, because 0 is the default passed to getInt.
     */
    public int previous_version_level_unlocked = 0;
    /**
     * Memory class in megabytes as returned by ActivityManager.getMemoryClass.
     */
    private int application_memory;
	
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Sensor landscape needs API 9; on older devices the orientation from the manifest stays.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
        {
        	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        
        res = getResources();
        // Set before the ads are built, since AntwarsAd creates its AdView from
        // AntwarsApplication.activity.
        AntwarsApplication.activity = this;
        checkForLowMemory();
        setAppVersion();
        ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(AntwarsApplication.call_listener, PhoneStateListener.LISTEN_CALL_STATE);
        
        // restore the level_unlocked for use in the new version:
        SharedPreferences settings = getSharedPreferences("AntzwarzPreferences", 0);
		if(settings != null)
		{
			previous_version_level_unlocked = settings.getInt("level_unlocked", 0);
		}
        
        // layout MUST be instantiated here and bound to the GLSurfaceView!!!
        layout = new RelativeLayout(this);
        // The GL view is added first, so ad views added later by show() are drawn above it.
        game_view = new AntwarsGLSurfaceView(this);
        layout.addView(game_view);
        setContentView(layout);
        
        // Each slot requests its first ad in its constructor; none is visible until show() is
        // called.
        ads = new AntwarsAd[AntwarsAd.AD_COUNT];
        ads[AntwarsAd.AD_PAUSE] = new AntwarsAd(AntwarsAd.AD_PAUSE, this, layout);
        ads[AntwarsAd.AD_GAME] = new AntwarsAd(AntwarsAd.AD_GAME, this, layout);
        ads[AntwarsAd.AD_MENU] = new AntwarsAd(AntwarsAd.AD_MENU, this, layout);
    }
    
    private void checkForLowMemory()
    {
    	ActivityManager activity_manager = (ActivityManager)(getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE));
        application_memory = activity_manager.getMemoryClass();
        // A device reporting 32 MB gets texture_size 1, one reporting 48 MB gets 0.
        if(application_memory <= 32)
        {
        	AntwarsRenderer.texture_size = 1;
        }
        else
        {
        	AntwarsRenderer.texture_size = 0;
        }
    }
    
    /**
     * sets the version of the application
     */
	private void setAppVersion()
	{
		PackageInfo pInfo = null;
		try
		{
			pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
		}
		catch (PackageManager.NameNotFoundException e)
		{
		}
		// A NameNotFoundException leaves pInfo null, so -1 marks an unknown version.
		if(pInfo != null)
		{
			AntwarsApplication.version = pInfo.versionCode;
		}
		else
		{
			AntwarsApplication.version = -1;
		}
	}
	
	/**
	 * shows a pop-up that asks the user to review the app
	 */
	public void showAskForReviewDialog()
	{
		showDialog(DIALOG_ASK_FOR_REVIEW);
	}
	
	/**
	 * shows a pop-up thanking the user for playing the previous Ant Warz
	 */
	public void showThanksForPlayingDialog()
	{
		showDialog(DIALOG_THANKS_FOR_PLAYING);
	}
    
    @Override
    public void onResume()
    {
    	super.onResume();
    	
    	for(int i=0; i < AntwarsAd.AD_COUNT; i++)
    	{
    		ads[i].onResume();
    	}
    	// GLSurfaceView needs onResume and onPause from the activity to restart and stop its
    	// render thread.
    	game_view.onResume();
    	AntwarsApplication.restartTimer();
    	MySoundPlayer.onResume();
    }
    
    @Override
    public void onPause()
    {
    	super.onPause();
    	
    	for(int i=0; i < AntwarsAd.AD_COUNT; i++)
    	{
    		ads[i].onPause();
    	}
    	game_view.onPause();
    	AntwarsApplication.pauseGame();
    	MySoundPlayer.onPause();
    	// Placed after pauseGame; the save check requires the paused game state and the default
    	// pause screen.
    	checkToSaveGame();
    }
    
    @Override
    public void onStop()
    {
    	super.onStop();
    	MySoundPlayer.onStop();
    }
    
    @Override
    public void onDestroy()
    {
    	super.onDestroy();
    	for(int i=0; i < AntwarsAd.AD_COUNT; i++)
    	{
    		ads[i].onDestroy();
    	}
    }
    
    /**
     * checks to see if the game needs to be saved and if it should, begins saving the game
     */
    public void checkToSaveGame()
    {
    	// All conditions must hold; the last one throttles saves, so with last_save_update_count
    	// at 1000 a save starts only once update_count reaches 1201.
    	if(AntwarsApplication.options != null
    			&& AntwarsApplication.options.auto_save_enabled
    			&& AntwarsApplication.active_profile != null
    			&& AntwarsApplication.current_state == APP_STATE_GAME
    			&& !AntwarsApplication.saving_game
    			&& Game.game != null
    			&& Game.game.game_state == GAME_STATE_PAUSED
    			&& Game.game.user_interface.pause_state == PAUSE_STATE_DEFAULT
    			&& Game.game.update_count - AntwarsApplication.last_save_update_count > 200)
    	{
    		// Recorded before the thread starts, so even a failed save postpones the next attempt
    		// by more than 200 updates.
    		AntwarsApplication.last_save_update_count = Game.game.update_count;
    		if(Game.game.isCampaignLevel())
    		{
    			saveCampaignGame();
    		}
    		else
    		{
    			saveSkirmishGame();
    		}
    	}
    }
    
    /**
     * saves a campaign game using another thread
     */
    private void saveCampaignGame()
    {
    	// Set on the calling thread before the worker starts, so another checkToSaveGame call
    	// skips while a save runs; the worker clears it when saving returns.
    	AntwarsApplication.saving_game = true;
    	try
    	{
    		// Requests a 256 KB stack for the worker; the Thread constructor allows the VM to
    		// ignore this size.
    		Thread thread = new Thread(null, new Runnable()
            {
                @Override
                public void run()
                {
        			// Reads Game.game once into a local so the whole save works on one reference
        			// even if the static field changes.
        			Game game = Game.game;  // so that I don't forget to check if it is null
            		AntwarsApplication.active_profile.saveCampaignGame(game);  // (playing is also checked in the saveCampaignGame method)
            		AntwarsApplication.saving_game = false;
                }
            },
            "SaveGameThread", 256 * 1024);
    		thread.start();
    	}
    	catch(Exception e)
    	{
    		// Clears the flag if creating or starting the thread throws, so later autosaves are
    		// not blocked.
    		AntwarsApplication.saving_game = false;
    	}
    }
    
    /**
     * saves a skirmish game using another thread
     */
    private void saveSkirmishGame()
    {
    	// Same pattern as saveCampaignGame, differing only in the profile method called.
    	AntwarsApplication.saving_game = true;
    	try
    	{
    		Thread thread = new Thread(null, new Runnable()
            {
                @Override
                public void run()
                {
        			Game game = Game.game;  // so that I don't forget to check if it is null
            		AntwarsApplication.active_profile.saveSkirmishGame(game);  // (playing is also checked in the saveSkirmishGame method)
            		AntwarsApplication.saving_game = false;
                }
            },
            "SaveGameThread", 256 * 1024);
    		thread.start();
    	}
    	catch(Exception e)
    	{
    		AntwarsApplication.saving_game = false;
    	}
    }
	
	@Override
	public void onBackPressed()
	{
		// The back key goes to the application-wide handler instead of the default finish.
		AntwarsApplication.handleBackPressed();
	}
	
	/**
	 * Called by the framework the first time showDialog is used with an id; the built dialog is
	 * then kept and reused.
	 */
	@Override
	protected Dialog onCreateDialog(int id)
	{
		Dialog dialog;
	    switch(id)
	    {
	    case DIALOG_ASK_FOR_REVIEW:
	    	dialog = buildAskForReviewDialog();
	        break;
	    case DIALOG_THANKS_FOR_PLAYING:
	    	dialog = buildThanksForPlayingDialog();
	    	break;
	    default:
	        dialog = null;
	    }
	    return dialog;
	}
	
	private Dialog buildThanksForPlayingDialog()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Not cancelable, so only the button closes it.
		builder.setMessage("Thanks so much for playing the previous version of Ant Warz! " +
				"This version is almost a brand new game, and as a result not all of the levels you beat will transfer over.  " +
				"However, based on how far you progressed in the previous version you will get get bonus gold and a few levels unlocked.  " +
				"Thanks for being patient waiting for this update and I hope you enjoy the new version!")
		       .setCancelable(false)
		       .setPositiveButton("Sounds good!", new DialogInterface.OnClickListener()
		       {
		           @Override
		           public void onClick(DialogInterface dialog, int id)
		           {
		        	   dialog.dismiss();
		           }
		       });
		return builder.create();
	}
	
	private Dialog buildAskForReviewDialog()
	{
		AlertDialog ask_dialog = null;
		// Returns null when options are not loaded, so nothing is shown and has_asked_to_rate
		// stays unset.
		if(AntwarsApplication.options == null)
		{
			return ask_dialog;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    
	    // remember that the player has been asked to rate so that you don't ask again later
	    AntwarsApplication.options.has_asked_to_rate = true;
	    // Stored when the dialog is built, before the player answers, so either button still
	    // counts as asked.
	    AntwarsApplication.options.save();
	    builder.setMessage("I hope you are enjoying Ant Warz! I would really appreciate it if you took a minute to review it on Google Play and give me your opinion on what needs to be improved. Thanks and keep enjoying!")
	           .setCancelable(false)
	           .setPositiveButton("Okay", new DialogInterface.OnClickListener()
	           {
	               @Override
	               public void onClick(DialogInterface dialog, int id)
	               {
	    			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.evrabex.antzwarz"));
	                // Checks that some activity handles the market URI, since startActivity throws
	                // ActivityNotFoundException when none does.
	                if(getPackageManager().queryIntentActivities(intent, 0).size() > 0)  // this line seems to prevent from crashing
	                {
	                	AntwarsApplication.activity.startActivity(intent);
	                }
	                dialog.dismiss();
	               }
	           })
	           .setNegativeButton("Not right now", new DialogInterface.OnClickListener()
	           {
	               @Override
	               public void onClick(DialogInterface dialog, int id)
	               {
	                    dialog.dismiss();
	               }
	           });
	    ask_dialog = builder.create();
	    return ask_dialog;
	}
	
	/**
	 * sets the screen to keep screen on
	 */
	public void keepScreenOn()
	{
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
	
	/**
	 * sets the screen to not keep screen on
	 */
	public void dontKeepScreenOn()
	{
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
	
	/**
	 * These helpers index ads directly, so they must run after onCreate.
	 */
	public void showPauseAd()
	{
		ads[AntwarsAd.AD_PAUSE].show();
	}
	
	public void hidePauseAd()
	{
		ads[AntwarsAd.AD_PAUSE].hide();
	}
	
	public void showGameAd()
	{
		ads[AntwarsAd.AD_GAME].show();
	}
	
	public void hideGameAd()
	{
		ads[AntwarsAd.AD_GAME].hide();
	}
	
	public void showMenuAd()
	{
		ads[AntwarsAd.AD_MENU].show();
	}
	
	public void hideMenuAd()
	{
		ads[AntwarsAd.AD_MENU].hide();
	}
}
