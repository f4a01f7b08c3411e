// Stand-in for the start call of an outside library (com.zenbevio.oc.q); it replaces that
// library's entry point and hands on to the part kept in the project, com.zenbevio.ny.
package com.zenbevio.oc;

import android.content.Context;

import com.zenbevio.ny.Initializer;

public class q {

	public static void r(Context context) {
		Initializer.init(context);
	}
}
