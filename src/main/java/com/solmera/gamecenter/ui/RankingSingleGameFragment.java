/*
 * Ranking page for rank type "dj", passing "22000" as the module to its adapter and detail screen.
 */
package com.solmera.gamecenter.ui;

//单机游戏排行
public class RankingSingleGameFragment extends RankingFragment {
	@Override
	public String getRankType() {
		return "dj";
	}
	
	@Override
	public String getCategoryId() {
		return "22000";
	}
}
