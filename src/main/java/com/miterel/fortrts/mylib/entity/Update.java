/*
 * Describes an available app version, its download URL, its notes and a forced-update flag.
 */
package com.miterel.fortrts.mylib.entity;

public class Update extends CommonReceive {
	
	public String version;
	public String apk_url;
	public String update_content;
	public String isforced_updating;//(0非强制下载 1强制下载)
}
