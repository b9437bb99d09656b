/*
 * Base for one category's app list: the factory always builds a ClassificationSubFragment and puts
 * the category code, list position and source module into its arguments, and initViews copies them
 * into fields that subclasses read after calling super.
 */
package com.solmera.gamecenter.ui;

import android.os.Bundle;
import android.view.View;

import com.solmera.gamecenter.model.ClassificationItemBaseRes;

/**********************************************
 * 应用程序APP分类详情基类，该类为[ClassificationFragment]中分类的基类
 *
 *********************************************
 */
public abstract  class ClassificationBaseFragment extends BaseFragment {
	
	/* 在分类列表中的位置 */
	public int viewPos;
	/*分类主页代码*/
	public String code;
	/* 来源模块 */
	protected  String fromModule;
	@Override
	public void onClick(View v) {

	}
	/*工厂方法*/
	
	public static ClassificationBaseFragment newInstance(int position,ClassificationItemBaseRes code,String fromModule) {
		ClassificationBaseFragment fragment = null;
		// A null category item yields a null fragment, so callers must handle null.
		if (null == code) {
			fragment=null;
		} else {
			fragment = new ClassificationSubFragment();
			Bundle bundle = new Bundle();
			bundle.putString("CODE",code.getCode());
			bundle.putInt("VIEW_POS", position);
			bundle.putString("from_module", fromModule);
			fragment.setArguments(bundle);
		}

		return fragment;
	}

	@Override
	public void initViews(View parent) {
		Bundle bundle = getArguments();
		// Without arguments the fields keep their defaults: code and fromModule null, viewPos 0.
		if (null != bundle) {
			code = bundle.getString("CODE");
			viewPos = bundle.getInt("VIEW_POS");
			fromModule = bundle.getString("from_module");
		}
	}

	@Override
	public int[] getClickableIds() {
		return new int[0];
	}
}
