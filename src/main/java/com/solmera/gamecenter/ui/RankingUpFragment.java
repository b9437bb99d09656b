/*
 * Ranking page for rank type "bs", passing "21000" as the module to its adapter and detail screen.
 */
package com.solmera.gamecenter.ui;

//飙升榜
public class RankingUpFragment extends RankingFragment {
	@Override
	public String getRankType() {
		return "bs";
	}

	@Override
	public String getCategoryId() {
		return "21000";
	}
}
