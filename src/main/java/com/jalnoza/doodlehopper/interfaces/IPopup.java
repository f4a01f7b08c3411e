/*
 * Declares three popup callbacks, one for each button.
 */
package com.jalnoza.doodlehopper.interfaces;

public interface IPopup {
	
	void onBtn1();
	
	void onBtn2();
	
	void onBtn3();
}
