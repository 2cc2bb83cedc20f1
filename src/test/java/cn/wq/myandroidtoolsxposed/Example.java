/*
 * Drives the library the way a calling app would and prints the results instead of asserting them.
 * It writes two history rows through the DBHelper database and dumps them. It inserts the same
 * rule_app row twice to show the second insert returning -1. It saves and reloads the static
 * Utils.blacklist set. Last, it installs a fake package with a 48x32 icon and loads "icon:" URIs
 * through Utils.getPicasso.
 */
package cn.wq.myandroidtoolsxposed;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import cn.wq.myandroidtoolsxposed.utils.DBHelper;
import cn.wq.myandroidtoolsxposed.utils.Utils;

import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What a calling app does with the library; run by: mvn test -Dtest=Example */
@RunWith(RobolectricTestRunner.class)
public class Example {

	@Test
	public void run() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		SQLiteDatabase db = DBHelper.getInstance(context).getWritableDatabase();
		for (String p : new String[] {"com.a", "com.b"})
			db.execSQL("INSERT INTO history (packageName, className, label, time) VALUES (?, ?, ?, ?)", new Object[] {p, p + ".Main", p, 1});
		try (Cursor c = db.rawQuery("SELECT * FROM history", null)) {
			System.out.println(DatabaseUtils.dumpCursorToString(c));
		}
		ContentValues v = new ContentValues();
		v.put("packageName", "com.a");
		System.out.println("rule_app: " + db.insert("rule_app", null, v));
		System.out.println("rule_app again (-1: refused): " + db.insert("rule_app", null, v));
		Utils.blacklist.add("com.a");
		Utils.blacklist.add("com.b");
		Utils.saveBlacklist(context);
		// Clearing before loading shows that the printed set comes from saved storage, not from
		// the two adds above.
		Utils.blacklist.clear();
		Utils.loadBlacklist(context);
		System.out.println("blacklist loaded: " + Utils.blacklist);
		PackageInfo p = new PackageInfo();
		p.packageName = "com.a";
		shadowOf(context.getPackageManager()).installPackage(p);
		shadowOf(context.getPackageManager()).setApplicationIcon("com.a",
				new BitmapDrawable(context.getResources(), Bitmap.createBitmap(48, 32, Bitmap.Config.ARGB_8888)));
		for (String uri : new String[] {"icon:com.a", "icon:not.installed"}) {
			// submit(...).get() blocks until the worker thread hands back the bitmap; for
			// "icon:not.installed", JobsTest expects the default app icon's width.
			Bitmap b = Executors.newSingleThreadExecutor().submit(() -> Utils.getPicasso(context).load(uri).get()).get();
			System.out.println(uri + " -> " + b.getWidth() + "x" + b.getHeight());
		}
	}
}
