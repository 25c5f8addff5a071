package com.galdetor.report.util.report;

/**
 * One fixed choice of a filter: its ID, display text and value, held as a cache's item is.
 */
public class FilterItem extends CacheItem {
	/**
	 * Adds no fields, so it holds only what CacheItem holds.
	 */
	private static final long serialVersionUID = 1L;
}
