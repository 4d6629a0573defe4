// Stand-in for Google Mobile Ads' AdView: an ad service is not rebuilt here. It is a plain empty
// banner view that loads and shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View
{
	public AdView(Context context)
	{
		super(context);
	}

	/** No ad is fetched, so the unit id is not kept. */
	public void setAdUnitId(String id)
	{
	}

	public void setAdSize(AdSize size)
	{
		setMinimumWidth(size.width);
		setMinimumHeight(size.height);
	}

	/** Loads nothing: the banner stays empty. */
	public void loadAd(AdRequest request)
	{
	}

	/**
	 * These do nothing here, while the real AdView pauses, resumes and frees its ad.
	 */
	public void resume()
	{
	}

	public void pause()
	{
	}

	public void destroy()
	{
	}
}
