package com.solrator.game.marbles.core;

/**
 * What the platform (MainActivity) does for the game: ads and toasts.
 */
public interface GameHost
{
	void hideBanner();

	void showBanner();

	void showInterstitialAd();

	void showOpenSoonToast();

	void showRewardAd();
}
