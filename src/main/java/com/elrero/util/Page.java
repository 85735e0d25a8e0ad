/*
 * Holds pagination state: the current page, page size, totals of pages and records, and the
 * previous and next page numbers, all set by callers rather than computed. The setters clamp bad
 * input: a non-positive index or total page count becomes 1, page size becomes 10, a previous page
 * below 1 becomes 1, and a negative record total becomes 0. The constructors assign fields
 * directly and skip those clamps.
 */
package com.elrero.util;

/**
 * 存放分页数据容器
 */
public class Page{

	/** 每页默认显示的记录数(默认显示18条记录) */
	private final int defaultPageSize = 18;
	/** 每页实际显示的记录数(默认显示18条记录) */
	private int pageSize = 18;
	/** 当前是第几页(默认显示第1页) */
	private long pageIndex = 1;
	/** 总共多少页 */
	private long totalPage = 1;
	/** 上一页 */
	private long prePage = 1;
	/** 下一页 */
	private long nextPage = 1;
	/** 总共多少条记录 */
	private long totalRec = 0;
	
	public Page(){		
		pageSize = defaultPageSize;
	}

	public Page(int _pageIndex){
		pageSize = defaultPageSize;
		this.pageIndex = _pageIndex;
	}

	public Page(int _pageIndex, int _pageSize){
		pageSize = defaultPageSize;
		this.pageIndex = _pageIndex;
		this.pageSize = _pageSize;
	}

	/** 取得当前是第几页(默认显示第1页) */
	public long getPageIndex(){
		return pageIndex;
	}

	/** 设置当前是第几页 */
	public void setPageIndex(long pageIndex){
		this.pageIndex = pageIndex<=0?1:pageIndex;
	}

	/** 取得下一页 */
	public long getNextPage(){
		return nextPage;
	}

	/** 设置下一页 */
	public void setNextPage(long nextPage){
		// Clamped against the current totalPage, so totalPage must be set first: with the default
		// totalPage of 1, setNextPage(5) stores 1.
		this.nextPage = (nextPage>totalPage)?totalPage:nextPage;
	}

	/** 取得 每页实际显示的记录数(默认显示18条记录) */
	public int getPageSize(){
		return pageSize;
	}

	/** 设置每页实际显示的记录数（就是查询的记录数） */
	public void setPageSize(int pageSize){
		this.pageSize = pageSize<=0?10:pageSize;
	}

	/** 取得上一页 */
	public long getPrePage(){
		return prePage;
	}

	/** 设置上一页 */
	public void setPrePage(long prePage){
		this.prePage = prePage<1?1:prePage;
	}

	/** 取得总共多少页 */
	public long getTotalPage(){
		return totalPage;
	}

	/** 设置取得总共多少页 */
	public void setTotalPage(long totalPage){
		this.totalPage = totalPage<=0?1:totalPage;
	}

	/** 取得总共多少条记录 */
	public long getTotalRec(){
		return totalRec;
	}

	/** 设置取得总共多少条记录 */
	public void setTotalRec(long totalRec){
		this.totalRec = totalRec<=-1?0:totalRec;
	}
	
	/** 重置整个分页系统 */
	public void reset(){
		// pageSize and totalRec keep their values through a reset.
		this.pageIndex = 1;
		this.prePage = 1;
		this.nextPage = 1;
		this.totalPage = 1;
	}

}
