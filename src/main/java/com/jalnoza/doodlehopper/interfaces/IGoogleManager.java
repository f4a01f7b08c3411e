/*
 * Declares callbacks that report game service events: connection, sign-in, room and player
 * changes, incoming byte or text messages, saved games and scores.
 */
package com.jalnoza.doodlehopper.interfaces;

public interface IGoogleManager {
	
	// connect
	void connect(int error);
	
	void signed();
	
	void start(String str);
	
	void restart(String str);
	
	void inGame(String str);
	
	void invitation(String str);
	
	void playerData(String str);
	
	void serverScore(String str);

	void leftRoom();
	
	void variant(int e);	
	
	void message(byte[] data);
	
	void peerLeft(int peerIndex);
	
	void readMessage(String str);

	void loadedGame(String str);

	void savedGame();

	void score(long score);
}
