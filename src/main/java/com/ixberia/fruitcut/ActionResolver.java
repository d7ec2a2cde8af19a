package com.ixberia.fruitcut;

/**
 * The ad service the game asks for a banner and for interstitials. The platform's launcher hands
 * one in.
 */
public interface ActionResolver {

	/** 1 shows the banner, 0 hides it. */
	public void showAds(int show);

	public void showOrLoadInterstital();
}
