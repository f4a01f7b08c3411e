// Stand-in for the asset unzip helper (com.example.utils.UnzipAssets), which replaces the
// outside utility library. It extracts a zip from the app's assets into the app's files folder.
package com.example.utils;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class UnzipAssets {

	private static final String TAG = "UnzipAssets";

	/** Does nothing when the asset does not exist; other errors are logged. */
	public static void releaseData(Context context, String zipName) {
		InputStream in;
		try {
			in = context.getAssets().open(zipName);
		} catch (IOException e) {
			Log.d(TAG, "no asset " + zipName + ", nothing to extract");
			return;
		}
		File dir = context.getFilesDir();
		byte[] buf = new byte[8192];
		try {
			ZipInputStream zip = new ZipInputStream(in);
			try {
				String root = dir.getCanonicalPath() + File.separator;
				ZipEntry entry;
				while ((entry = zip.getNextEntry()) != null) {
					File out = new File(dir, entry.getName());
					if (!out.getCanonicalPath().startsWith(root)) {
						Log.w(TAG, "skipping entry outside the folder: " + entry.getName());
						continue;
					}
					if (entry.isDirectory()) {
						out.mkdirs();
						continue;
					}
					out.getParentFile().mkdirs();
					OutputStream os = new FileOutputStream(out);
					try {
						int n;
						while ((n = zip.read(buf)) > 0)
							os.write(buf, 0, n);
					} finally {
						os.close();
					}
				}
			} finally {
				zip.close();
			}
			Log.d(TAG, "extracted " + zipName + " to " + dir);
		} catch (IOException e) {
			Log.e(TAG, "failed to extract " + zipName, e);
		}
	}
}
