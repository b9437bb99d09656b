package com.solmera.gamecenter.widgets;

/**
 * Implemented by a pager adapter whose pages have titles for a TabPageIndicator.
 */
public interface PageTitleProvider {

	String getTabTitle(int position);
}
