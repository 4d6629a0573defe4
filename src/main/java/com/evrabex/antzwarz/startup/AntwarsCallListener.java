package com.evrabex.antzwarz.startup;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.evrabex.antzwarz.general.AntwarsApplication;

/**
 * Pauses a running game when a phone call comes in.
 */
public class AntwarsCallListener extends PhoneStateListener
{
	@Override
	public void onCallStateChanged(int state, String incoming_number)
	{
		// Only a ringing phone pauses; other call states leave the game as it is.
		if (state == TelephonyManager.CALL_STATE_RINGING)
		{
			AntwarsApplication.pauseGame();
		}
	}
}
