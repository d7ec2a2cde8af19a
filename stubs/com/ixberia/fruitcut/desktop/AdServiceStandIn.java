/*
 * Stand-in for the ad service, which is not part of this project: it shows no ads and only logs
 * what it is asked to do, the banner when it is shown or hidden and each interstitial.
 */
package com.ixberia.fruitcut.desktop;

import com.badlogic.gdx.Gdx;
import com.ixberia.fruitcut.ActionResolver;

public class AdServiceStandIn implements ActionResolver {

	private int banner = -1;

	@Override
	public void showAds(int show) {
		if (show != banner) {
			banner = show;
			Gdx.app.log("Ads", show == 1 ? "banner shown" : "banner hidden");
		}
	}

	@Override
	public void showOrLoadInterstital() {
		Gdx.app.log("Ads", "interstitial shown");
	}
}
