// Stand-in for the Play Games sample helper BaseGameActivity: no registry serves it, and no Google
// account can sign in here, so every sign-in fails.
package com.google.example.games.basegameutils;

import android.app.Activity;

import com.google.android.gms.games.GamesClient;

/**
 * An activity that signs the player in to the games service.
 */
public abstract class BaseGameActivity extends Activity {
	private GamesClient gamesClient = new GamesClient();

	public abstract void onSignInFailed();

	public abstract void onSignInSucceeded();

	public void beginUserInitiatedSignIn() {
		onSignInFailed();
	}

	public boolean isSignedIn() {
		return false;
	}

	public GamesClient getGamesClient() {
		return gamesClient;
	}
}
