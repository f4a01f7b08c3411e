/*
 * Starts the app and calls the platform resolver that GameManager holds, checking each call
 * against the Android state Robolectric shadows. The calls cover network and country lookups, a
 * toast, a progress dialog, a URL intent and the installed-package check. They also cover
 * analytics hits and focus changes forwarded as global messages.
 */
package com.jalnoza.doodlehopper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

import com.google.android.gms.analytics.Tracker;
import com.jalnoza.doodlehopper.interfaces.IActionResolver;
import com.jalnoza.doodlehopper.interfaces.IGlobalResolver;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The platform calls AndroidActivity offers the game, as the game core reaches them. */
public class ActivityCallsTest extends HostTest {
	@Test
	public void networkCountryAndLanguage() {
		start();
		IActionResolver platform = gm.actionResolver;
		// The started activity has an active network by default; clearing it turns the answer
		// false.
		assertTrue(platform.getNetworkState());
		shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		assertFalse(platform.getNetworkState());

		shadowOf(activity.getSystemService(TelephonyManager.class)).setNetworkCountryIso("ru");
		assertEquals("ru", platform.getCountry());
		// The language comes from the default locale, which is en_US here.
		assertEquals("en_US", platform.getLanguage());
	}

	@Test
	public void toastDialogUrlAndInstalledApps() {
		start();
		IActionResolver platform = gm.actionResolver;
		platform.showToast("Saved");
		assertEquals("Saved", ShadowToast.getTextOfLatestToast());

		platform.showProgressDialog("Loading");
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof ProgressDialog && dialog.isShowing());
		platform.removeProgressDialog();
		// removeProgressDialog hides the same dialog that showProgressDialog opened.
		assertFalse(dialog.isShowing());

		platform.openUrl(Dynamics.RATE_IT_URL);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Dynamics.RATE_IT_URL, intent.getDataString());

		PackageInfo info = new PackageInfo();
		info.packageName = "com.example.store";
		shadowOf(activity.getPackageManager()).installPackage(info);
		assertTrue(platform.checkInstallApp("com.example.store"));
		// Only the package installed above is reported; an unknown name answers false.
		assertFalse(platform.checkInstallApp("com.example.missing"));
	}

	@Test
	public void analyticsAndFocus() {
		start();
		Tracker tracker = get(activity, "mTracker");
		gm.actionResolver.setAnalyticsScreen("Shop");
		// The tracker's latest hit is the last one in its list; screen views and events are told
		// apart by "&t".
		Map<String, String> hit = tracker.getHits().get(tracker.getHits().size() - 1);
		assertEquals("screenview", hit.get("&t"));
		assertEquals("Shop", hit.get("&cd"));
		gm.actionResolver.sendAnalyticsEvent("game", "over", "score", 42);
		hit = tracker.getHits().get(tracker.getHits().size() - 1);
		assertEquals("event", hit.get("&t"));
		assertEquals("over", hit.get("&ea"));
		assertEquals("42", hit.get("&ev"));

		final List<String> messages = new ArrayList<String>();
		// A proxy standing in for the game core that records only the arguments of globalMessage.
		activity.setGlobal((IGlobalResolver) Proxy.newProxyInstance(IGlobalResolver.class.getClassLoader(),
				new Class<?>[] {IGlobalResolver.class}, (proxy, method, args) -> {
					if (method.getName().equals("globalMessage")) messages.add((String) args[0]);
					return null;
				}));
		activity.onWindowFocusChanged(false);
		// With no global resolver set, the second focus change reaches no one, so only the first
		// "false" is recorded.
		activity.setGlobal(null);
		activity.onWindowFocusChanged(true);
		assertEquals(List.of("false"), messages);
	}
}
