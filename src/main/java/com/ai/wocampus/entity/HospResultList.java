/*
 * Extends ResBaseInfo with one page of HospResultInfo records plus five paging values held as
 * strings.
 */
package com.ai.wocampus.entity;

import java.io.Serializable;
import java.util.List;

public class HospResultList extends ResBaseInfo implements Serializable{

	private List<HospResultInfo> list;
	/**
	 * listSize and the page counters are stored exactly as set. Nothing derives listSize from
	 * list.size() or keeps the counters consistent, so a caller should not assume they agree.
	 */
	private String listSize;
	private String currentpagenum;
	private String rowcountall;
	private String pagecountall;
	private String currentpagecount;
	
	
	public List<HospResultInfo> getList() {
		return list;
	}

	public void setList(List<HospResultInfo> list) {
		this.list = list;
	}

	/**
	 * Lower-case accessors such as getlistSize still map to the property listSize under JavaBeans
	 * naming.
	 */
	public String getlistSize() {
		return listSize;
	}

	public void setlistSize(String listSize) {
		this.listSize = listSize;
	}

	public String getcurrentpagenum() {
		return currentpagenum;
	}

	public void setcurrentpagenum(String currentpagenum) {
		this.currentpagenum = currentpagenum;
	}

	public String getrowcountall() {
		return rowcountall;
	}

	public void setrowcountall(String rowcountall) {
		this.rowcountall = rowcountall;
	}

	public String getpagecountall() {
		return pagecountall;
	}

	public void setpagecountall(String pagecountall) {
		this.pagecountall = pagecountall;
	}

	public String getcurrentpagecount() {
		return currentpagecount;
	}

	public void setcurrentpagecount(String currentpagecount) {
		this.currentpagecount = currentpagecount;
	}


	
}
