/*
 * Keeps a process-wide blacklist set mirrored to the "blacklist" SharedPreferences file, and one
 * shared Picasso that renders installed app icons. loadBlacklist replaces the set with the stored
 * keys and saveBlacklist rewrites the file from the set, so callers load before reading and save
 * after changing.
 */
package cn.wq.myandroidtoolsxposed.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import java.util.HashSet;
import java.util.Set;

public class Utils {

	/**
	 * 黑名单
	 */
	public static final Set blacklist = new HashSet();
	/**
	 * Built on the first getPicasso call and shared afterwards.
	 */
	private static Picasso picasso;
	
	public static synchronized Picasso getPicasso(final Context context) {
		if (picasso == null) {
			// Serves "icon:<packageName>" URIs with the installed app's icon
			picasso = new Picasso.Builder(context).addRequestHandler(new RequestHandler() {
				
				@Override
				public boolean canHandleRequest(Request data) {
					return "icon".equals(data.uri.getScheme());
				}
				
				@Override
				public Result load(Request data, int networkPolicy) {
					Drawable d = null;
					try {
						// Removing the prefix leaves the package name, e.g. "icon:com.example.app"
						// gives "com.example.app".
						d = context.getPackageManager().getApplicationIcon(data.uri.toString().replace("icon:", ""));
					} catch (NameNotFoundException e) {
						e.printStackTrace();
					}
					// Falls back to the system default icon when the package is not installed.
					if (d == null) {
						d = context.getResources().getDrawable(android.R.drawable.sym_def_app_icon);
					}
					// Draws any drawable, adaptive icons too, into a bitmap of its own size.
					Bitmap b = Bitmap.createBitmap(d.getIntrinsicWidth(), d.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
					d.setBounds(0, 0, b.getWidth(), b.getHeight());
					d.draw(new Canvas(b));
					return new Result(b, Picasso.LoadedFrom.DISK);
				}
			}).build();
		}
		return picasso;
	}
	
	
	public static void loadBlacklist(Context context) {
		if (blacklist != null) {
			blacklist.clear();
		}
		SharedPreferences black = context.getSharedPreferences("blacklist", Context.MODE_WORLD_READABLE);
		// Only the keys hold entries; the stored values are ignored.
		blacklist.addAll(black.getAll().keySet());
	}
	
	public static void saveBlacklist(Context context) {
		Editor e = context.getSharedPreferences("blacklist", Context.MODE_WORLD_READABLE).edit();
		// Clearing first makes entries removed from the set disappear from the file.
		e.clear();
		for (Object o : blacklist) {
			// Each entry is stored as a key with the value 1.
			e.putInt((String) o, 1);
		}
		e.commit();
	}
	
	
	
	
}
