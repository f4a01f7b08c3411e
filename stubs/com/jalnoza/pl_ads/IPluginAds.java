// Stand-in for the ads plugin's listener interface (com.jalnoza.pl_ads.IPluginAds), which
// replaces the real ad plugin library so the project compiles and runs without it.
package com.jalnoza.pl_ads;

public interface IPluginAds {

	/** Reports a house ad for the given app package. The stand-in never calls it. */
	void setHouseAds(String app);
}
