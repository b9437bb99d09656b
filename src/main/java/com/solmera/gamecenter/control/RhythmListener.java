package com.solmera.gamecenter.control;

/**
 * Told when an item of a RhythmLayout is tapped.
 */
public interface RhythmListener {

	void onSelected(int position);
}
