// Stand-in for the Play Games client: no registry serves it and there is no games service here,
// so nothing can be done without a signed-in player.
package com.google.android.gms.games;

import android.content.Intent;

/**
 * The games service as a signed-in player sees it.
 */
public class GamesClient {

	public void submitScore(String leaderboardId, long score) {
		throw new IllegalStateException("Not signed in");
	}

	public Intent getLeaderboardIntent(String leaderboardId) {
		throw new IllegalStateException("Not signed in");
	}
}
