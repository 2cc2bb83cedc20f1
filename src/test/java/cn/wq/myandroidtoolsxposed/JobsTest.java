/*
 * Checks three library behaviours under Robolectric. DBHelper hands out one shared instance whose
 * history table stores and returns a row and whose rule_app table accepts a packageName only once.
 * Utils.blacklist survives a save and load. "icon:" URIs loaded through Utils.getPicasso give an
 * installed package's icon, or the platform default icon for an unknown package.
 */
package cn.wq.myandroidtoolsxposed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.ShapeDrawable;

import cn.wq.myandroidtoolsxposed.utils.DBHelper;
import cn.wq.myandroidtoolsxposed.utils.Utils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JobsTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void databaseKeepsHistoryAndEachRuleAppOnce() {
		DBHelper helper = DBHelper.getInstance(context);
		// The same context must yield the identical object, not just an equal one.
		assertSame(helper, DBHelper.getInstance(context));
		SQLiteDatabase db = helper.getWritableDatabase();
		db.execSQL("INSERT INTO history (packageName, className, label, time) VALUES (?, ?, ?, ?)", new Object[] {"a.b", "a.b.Main", "AB", 42});
		Cursor c = db.rawQuery("SELECT packageName, className, label, time FROM history", null);
		assertTrue(c.moveToFirst());
		assertEquals("a.b a.b.Main AB 42", c.getString(0) + " " + c.getString(1) + " " + c.getString(2) + " " + c.getLong(3));
		ContentValues v = new ContentValues();
		v.put("packageName", "a.b");
		assertNotEquals(-1, db.insert("rule_app", null, v));
		// SQLiteDatabase.insert returns -1 when the row is refused, so a repeated packageName must
		// not get a second row.
		assertEquals(-1, db.insert("rule_app", null, v));
		c.close();
	}

	@Test
	public void blacklistRoundTrip() {
		Utils.blacklist.addAll(Arrays.asList("a.b", "c.d"));
		Utils.saveBlacklist(context);
		// e.f is added only after saving, so its absence after loading shows that loadBlacklist
		// replaces the set rather than merging into it.
		Utils.blacklist.add("e.f");
		Utils.loadBlacklist(context);
		assertEquals(new HashSet<>(Arrays.asList("a.b", "c.d")), Utils.blacklist);
	}

	@Test
	public void iconsOfInstalledAndUnknownPackages() throws Exception {
		PackageInfo p = new PackageInfo();
		p.packageName = "a.b";
		shadowOf(context.getPackageManager()).installPackage(p);
		// not a BitmapDrawable, as adaptive and vector icons
		ShapeDrawable s = new ShapeDrawable();
		s.setIntrinsicWidth(7);
		s.setIntrinsicHeight(5);
		shadowOf(context.getPackageManager()).setApplicationIcon("a.b", s);
		// The ShapeDrawable is 7 wide, so a width of 7 shows the icon is drawn at the drawable's
		// intrinsic size.
		assertEquals(7, icon("icon:a.b").getWidth());
		int w = context.getDrawable(android.R.drawable.sym_def_app_icon).getIntrinsicWidth();
		// An uninstalled package falls back to sym_def_app_icon, matched here by its intrinsic
		// width.
		assertEquals(w, icon("icon:not.installed").getWidth());
	}

	// Picasso's get() refuses the main thread
	private Bitmap icon(String uri) throws Exception {
		return Executors.newSingleThreadExecutor().submit(() -> Utils.getPicasso(context).load(uri).get()).get();
	}
}
