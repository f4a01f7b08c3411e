/*
 * Declares game service calls: sign in and out, quick games filtered by a bit mask with an
 * optional player range, invitations, reliable and unreliable messages sent to everyone or to one
 * participant, achievements and leaderboards. It also forwards lifecycle events and registers the
 * IGoogleManager that receives callbacks.
 */
package com.jalnoza.doodlehopper.interfaces;

/**
 * Interface to game services resolvers
 */

public interface IGoogleResolver {
		
	boolean isSignedIn();	
	
	void signIn();
	
	void signOut();
	
	void quickGame(long exclusiveBitMask);
	
	void quickGame(int minPlayer, int maxPlayer, long exclusiveBitMask);
	
	void leaveGame();
	
	void acceptInvitation();
	
	int getCountPlayers();
	
	void unlockAchievement(String achievementId);
	
	void incScore(String achievementId);
	
	void submitScore(String leaderboardId, long score);
	
	void showAchievements();
	
	void showLeaderboards();
	
	void setGoogleManager(IGoogleManager manager);
	
	void sendUnreliableMessage(String message);
	
	void sendUnreliableMessage(String message, int participant);
	
	void sendReliableMessage(String message);

	void onStart();
	
	void onStop();
	
	void onActivityResult(Object... args);
	
	void invitePlayers();
	
	void showInvitations();

	void getInvitation();
	
	void getScore(String leaderboardId);
	
	void setMode(int m);
}
