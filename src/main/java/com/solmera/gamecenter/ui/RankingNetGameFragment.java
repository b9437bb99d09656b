/*
 * Ranking page for rank type "wy", passing "23000" as the module to its adapter and detail screen.
 */
package com.solmera.gamecenter.ui;

//网游排行
public class RankingNetGameFragment extends RankingFragment {
	@Override
	public String getRankType() {
		return "wy";
	}
	@Override
	public String getCategoryId() {
		return "23000";
	}
}
