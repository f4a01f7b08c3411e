package com.jalnoza.doodlehopper.interfaces;

//interface for method "IActionResolver"

public interface IActionResolver {
						
	// set global resolver
	void setGlobal(IGlobalResolver global);
	
	// get network state
	boolean getNetworkState();
	
	// get country
	String getCountry();
	
	// get language
	String getLanguage();
	
	// show toast
	void showToast(String text);

	// show progress dialog
	void showProgressDialog(String text);
	
	// cancel progress dialog
	void removeProgressDialog();

	// check install app over package name
	boolean checkInstallApp(String packageName);	
	
	// open url
	void openUrl(String url);

	// set screen name for analytics
	public void setAnalyticsScreen(String screen);
	
	// send analytics event
	public void sendAnalyticsEvent(String category, String action, String label, long value);
	
	// cleanup
	void cleanup();
}
