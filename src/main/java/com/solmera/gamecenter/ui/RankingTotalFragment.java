/*
 * Ranking page for rank type "zb", passing "24000" as the module to its adapter and detail screen.
 */
package com.solmera.gamecenter.ui;

//总榜
public class RankingTotalFragment extends RankingFragment {
	@Override
	public String getRankType() {
		return "zb";
	}
	@Override
	public String getCategoryId() {
		return "24000";
	}
}
