package com.jalnoza.doodlehopper.interfaces;

// interface for Animation

public interface IAnimationEndListener {

	// end animation
	void OnEndAnimation();
}
