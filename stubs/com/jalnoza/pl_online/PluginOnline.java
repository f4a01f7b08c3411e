// Stand-in for the online plugin (com.jalnoza.pl_online.PluginOnline), which replaces the real
// games-service library. Sign-in, scores and achievements are kept in memory; screens and
// multiplayer calls are only logged, and no room is ever joined.
package com.jalnoza.pl_online;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class PluginOnline {

	private static final String TAG = "PluginOnline";

	private final IPluginOnline listener;

	private boolean signedIn;
	private final Map<String, Long> bestScores = new HashMap<String, Long>();
	private final Set<String> unlocked = new HashSet<String>();
	private final Map<String, Integer> increments = new HashMap<String, Integer>();
	private int leaderboardsShown;
	private int achievementsShown;

	/** The two int options are logged and otherwise unused by the stand-in. */
	public PluginOnline(Activity activity, int option1, int option2, IPluginOnline listener) {
		this.listener = listener;
		Log.d(TAG, "created, options " + option1 + ", " + option2);
	}

	public void onStart() {
		Log.d(TAG, "onStart");
	}

	public void onStop() {
		Log.d(TAG, "onStop");
	}

	public void onPluginActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(TAG, "onPluginActivityResult " + requestCode + " " + resultCode);
	}

	public void signIn() {
		synchronized (this) {
			signedIn = true;
		}
		Log.d(TAG, "signIn: signed in");
		listener.signed();
	}

	public synchronized void signOut() {
		signedIn = false;
		Log.d(TAG, "signOut");
	}

	public synchronized boolean isSignedIn() {
		return signedIn;
	}

	public void quickGame(long variant) {
		Log.d(TAG, "quickGame variant=" + variant + " (no room is joined)");
	}

	public void quickGame(int minPlayers, int maxPlayers, long variant) {
		Log.d(TAG, "quickGame " + minPlayers + "-" + maxPlayers + " variant=" + variant + " (no room is joined)");
	}

	public void invitePlayers() {
		Log.d(TAG, "invitePlayers");
	}

	public void seeInvitations() {
		Log.d(TAG, "seeInvitations");
	}

	public void acceptInvitation() {
		Log.d(TAG, "acceptInvitation");
	}

	public void setMode(int mode) {
		Log.d(TAG, "setMode " + mode);
	}

	public void leaveGame() {
		Log.d(TAG, "leaveGame");
	}

	public synchronized void unlockAchievement(String id) {
		unlocked.add(id);
		Log.d(TAG, "unlockAchievement " + id);
	}

	public synchronized void showAchievements() {
		achievementsShown++;
		Log.d(TAG, "showAchievements");
	}

	public synchronized void submitScore(String id, long score) {
		Long best = bestScores.get(id);
		if (best == null || score > best)
			bestScores.put(id, score);
		Log.d(TAG, "submitScore " + id + " " + score);
	}

	public synchronized void showLeaderboards() {
		leaderboardsShown++;
		Log.d(TAG, "showLeaderboards");
	}

	public void getScore(String id) {
		long best = getBestScore(id);
		Log.d(TAG, "getScore " + id + " -> " + best);
		listener.score(best);
	}

	public synchronized void incScore(String id) {
		Integer count = increments.get(id);
		increments.put(id, count == null ? 1 : count + 1);
		Log.d(TAG, "incScore " + id);
	}

	public int getCountPlayers() {
		return 0;
	}

	public void sendReliableMessage(String message) {
		Log.d(TAG, "sendReliableMessage " + message);
	}

	public void sendUnreliableMessage(String message) {
		Log.d(TAG, "sendUnreliableMessage " + message);
	}

	public void sendUnreliableMessage(String message, int player) {
		Log.d(TAG, "sendUnreliableMessage " + message + " to " + player);
	}

	/** For tests: the best score submitted to a leaderboard, 0 when none. */
	public synchronized long getBestScore(String leaderboardId) {
		Long best = bestScores.get(leaderboardId);
		return best == null ? 0 : best;
	}

	/** For tests: whether unlockAchievement was called for the id. */
	public synchronized boolean isUnlocked(String id) {
		return unlocked.contains(id);
	}

	/** For tests: how many times incScore was called for the id. */
	public synchronized int getIncrements(String id) {
		Integer count = increments.get(id);
		return count == null ? 0 : count;
	}

	/** For tests: how many times showLeaderboards was called. */
	public synchronized int getLeaderboardsShown() {
		return leaderboardsShown;
	}

	/** For tests: how many times showAchievements was called. */
	public synchronized int getAchievementsShown() {
		return achievementsShown;
	}
}
