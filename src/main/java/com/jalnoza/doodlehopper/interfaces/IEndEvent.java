package com.jalnoza.doodlehopper.interfaces;

// interface for event. Callback if end event  

public interface IEndEvent {
	
	/**
	 * Single callback, invoked when the watched event has finished.
	 */
	void OnEndEvent();	
}
