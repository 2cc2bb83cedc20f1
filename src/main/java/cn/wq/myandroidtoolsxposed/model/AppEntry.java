/*
 * Plain holder pairing an app's display label with its package name.
 */
package cn.wq.myandroidtoolsxposed.model;

public class AppEntry {

	public String label;
	public String packageName;
	
}
