package com.jalnoza.doodlehopper.interfaces;

// interface for popup callbacks
public interface ICreatePopup {
	
	/**
	 * Receives the name, price and id of the popup being created.
	 */
	void onCreate(String name, int price, int id);
	
	void onOpen(String data);
}
