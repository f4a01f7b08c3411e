package com.jalnoza.doodlehopper.interfaces;

// interface for scroll selection listener
public interface IScrollListener {
	
	/**
	 * Called with the id of the item chosen in the scroll.
	 */
	void select(int id);
}
