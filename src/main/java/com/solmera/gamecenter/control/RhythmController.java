package com.solmera.gamecenter.control;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solmera.gamecenter.R;
import com.solmera.gamecenter.model.FindAppModel;
import com.solmera.gamecenter.widgets.HttpImageView;

import java.util.ArrayList;

/**
 * The rhythm strip of the find screen: one app icon per card, in the cards' order.
 */
public class RhythmController extends RhythmAdapter {

	public RhythmController(Context context, ArrayList<FindAppModel> models) {
		super(context, models);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_rhythm_icon, parent, false);
		}
		HttpImageView icon = (HttpImageView) convertView.findViewById(R.id.app_icon);
		icon.setImageUrl(((FindAppModel) getItem(position)).getF_icon());
		return convertView;
	}
}
