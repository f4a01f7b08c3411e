// Stand-in for the toast helper (neirong.zhanbao.util.ToastUtils), which replaces the outside
// utility library. It shows a short toast with the app's label.
package neirong.zhanbao.util;

import android.app.Activity;
import android.widget.Toast;

public class ToastUtils {

	public static void show(final Activity activity) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				CharSequence label = activity.getApplicationInfo().loadLabel(activity.getPackageManager());
				Toast.makeText(activity, label, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
