/*
 * Keeps the game's settings and progress in a libGDX Preferences store named pref. The constructor
 * resets the sound, music, vibration and rating flags to defaults, then loads saved values only if
 * an isRate key exists, which only saveData writes. The sound flags are statics on SoundManager,
 * so loading or resetting changes them for the whole game. Best score and coins are stored as
 * Base64 text, other counters as plain integers, and every setter flushes at once.
 */
package com.jalnoza.doodlehopper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Base64Coder;

public class Data {
	private Preferences pref;
	public boolean isRate = false;
	/**
	 * isRateTemp is reset but never loaded or saved, so its value lasts only for the running
	 * session.
	 */
	public boolean isRateTemp = false;
	
	public Data(){	
		resetData();
		pref = Gdx.app.getPreferences("pref");		
		
		if(pref.contains("isRate"))
			loadData();            
	}       
	
	public void resetData() {
		SoundManager.isSoundOn = true;
		SoundManager.isMusicOn = true;
		SoundManager.isVibroOn = true;
		isRate = false;
		isRateTemp = false;
	}
       
	public void loadData() {
		SoundManager.isSoundOn = pref.getBoolean("isSoundOn", true);
		SoundManager.isMusicOn = pref.getBoolean("isMusicOn", true);
		SoundManager.isVibroOn = pref.getBoolean("isVibroOn", true);
		isRate = pref.getBoolean("isRate", false);
	}      
	
	public void saveData() {
		pref.putBoolean("isSoundOn", SoundManager.isSoundOn);
		pref.putBoolean("isMusicOn", SoundManager.isMusicOn);
		pref.putBoolean("isVibroOn", SoundManager.isVibroOn);
		pref.putBoolean("isRate", isRate);
		pref.flush();
	}

	public static boolean YOU_WIN = false;
	public static boolean GAME_OVER = false;
	public static boolean START_GAME = false;
	public static boolean PAUSE_GAME = false;
	public static boolean GAME_RESUME = false;

	public static final int FONTS_SIXE [] = new int[]{41, 79};
	
	public int getMaxScore(){
		// A missing key falls back to the encoded "0" and returns 0. Stored text that is not a
		// whole number makes valueOf throw NumberFormatException.
		return Integer.valueOf(Base64Coder.decodeString(pref.getString("Max_score_r", Base64Coder.encodeString("0")))); 
	}
	
	public void setMaxScore(int maxScore){
		pref.putString("Max_score_r", Base64Coder.encodeString(maxScore+""));
		pref.flush();
	}      
	
	public int getCoins(){
		return Integer.valueOf(Base64Coder.decodeString(pref.getString("coins_score_r", Base64Coder.encodeString("0")))); 
	}

	public void setCoins(int maxScore){
		pref.putString("coins_score_r", Base64Coder.encodeString(maxScore+""));
		pref.flush();
	}

	public int getLastCoins(){
		return pref.getInteger("coins_last_score", 0);
	}

	public void setLastCoins(int maxScore){
		pref.putInteger("coins_last_score", maxScore);
		pref.flush();
	}

	public int getLastSelectedHopper(){
		return pref.getInteger("selected_hopper", 0);
	}

	public void setLastSelectedHopper(int hopper){
		pref.putInteger("selected_hopper", hopper);
		pref.flush();
	}

	public int getPopupOpensCount(){
		return pref.getInteger("popup_open", 0);
	}

	public void setPopupOpensCount(int popup_open){
		pref.putInteger("popup_open", popup_open);
		pref.flush();
	}

}
