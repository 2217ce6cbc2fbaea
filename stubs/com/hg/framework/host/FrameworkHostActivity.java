package com.hg.framework.host;

import android.os.Bundle;

import com.hg.tattootycoon.ProductFlavorsManager;

/**
 * Stand-in for the native cocos2d-x game that drives the framework: the concrete
 * cocos2dx.Application, which starts the framework and then sets up the product flavor's backends
 * the way the native game does at start. The managers' static calls are then made on it as the
 * native side makes them.
 */
public class FrameworkHostActivity extends com.hg.android.cocos2dx.Application {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ProductFlavorsManager.init();
	}
}
