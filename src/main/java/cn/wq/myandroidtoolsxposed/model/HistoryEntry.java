/*
 * Plain record of one history row: package, class, label and time.
 */
package cn.wq.myandroidtoolsxposed.model;

public class HistoryEntry {

	public String packageName;
	public String className;
	public String label;
	public long time;
	
}
