/*
 * Receives the IGoogleManager callbacks, but only signed() does any work: it raises the shared
 * GoogleData.isSigned flag and passes code 0 with the text "signed" to GameManager.googleMessage.
 * Every other callback here has an empty body, including connection, room, message, score and
 * saved-game events, so those events are dropped.
 */
package com.jalnoza.doodlehopper.managers;

import com.jalnoza.doodlehopper.GameManager;
import com.jalnoza.doodlehopper.GoogleData;
import com.jalnoza.doodlehopper.interfaces.IGoogleManager;

public class GoogleManager implements IGoogleManager {
	private boolean isWaitConnect = false;
	private GameManager gameManager;
	
	/**
	 * The GameManager is kept only so signed() can forward its message; with null here signed()
	 * would set the flag and then throw.
	 */
	public GoogleManager(GameManager mGameManager) {
		gameManager = mGameManager;
	}

	public void checkConnectOnline() {}

	/**
	 * Sets the static GoogleData.isSigned flag, which all readers of GoogleData share, and tells
	 * the current scene; nothing in this class ever clears it.
	 */
	@Override
	public void signed() {
		GoogleData.isSigned = true;
		gameManager.googleMessage(0, "signed");
	}

	@Override
	public void connect(int reason) {}

	@Override
	public void variant(int code) {}

	@Override
	public void message(byte[] message) {}

	@Override
	public void invitation(String idInvitation) {}

	@Override
	public void peerLeft(int reason) {}

	@Override
	public void leftRoom() {}

	@Override
	public void score(long mScore) {}

	@Override
	public void inGame(String id) {}

	@Override
	public void readMessage(String data) {}

	@Override
	public void start(String startData) {}

	@Override
	public void restart(String restartData) {}

	@Override
	public void playerData(String playerData) {}

	@Override
	public void serverScore(String serverScoreData) {}
	
	@Override
	public void loadedGame(String data) {}
	
	@Override
	public void savedGame() {}
}
