/*
 * Every callback has an empty body, so a subclass overrides only the events it needs;
 * TextSignButton calls all five.
 */
package com.jalnoza.doodlehopper.interfaces;

// interface for Button Click Listener
public abstract class IButtonListener {
	
	public void onTouthDown() {
	}
	public void onTouthUp() {
	}
	public void onTouthMoved() {
	}
	
	public void onState() {
	}
	public void offState() {
	}	
}
