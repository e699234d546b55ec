/*
 * Menu page of the main screen, where each of five buttons starts another screen. Four of them
 * share one Intent: the switch picks its target class, and the isReturn extra is then set to true.
 * The guide button starts NewerGuideActivity on its own and returns before that step.
 */
package org.lanvebex.clientdf87a7e9ca0bcc21.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvebex.clientdf87a7e9ca0bcc21.R;

/**
 * 主界面第二页：分类菜单
 */
public class MainTwoFragment extends Fragment implements View.OnClickListener {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.main_two, container, false);
		view.findViewById(R.id.menu_product).setOnClickListener(this);
		view.findViewById(R.id.menu_shop).setOnClickListener(this);
		view.findViewById(R.id.menu_zixun).setOnClickListener(this);
		view.findViewById(R.id.menu_more).setOnClickListener(this);
		view.findViewById(R.id.menu_guide).setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.menu_product:
			intent.setClass(getActivity(), TabTwoActivity.class);
			break;
		case R.id.menu_shop:
			intent.setClass(getActivity(), TabFourActivity.class);
			break;
		case R.id.menu_zixun:
			intent.setClass(getActivity(), ZixunActivity.class);
			break;
		case R.id.menu_more:
			intent.setClass(getActivity(), TabSixActivity.class);
			break;
		case R.id.menu_guide:
			// 引导页已启动过时自己显示标题栏，按钮只关闭
			startActivity(new Intent(getActivity(), NewerGuideActivity.class));
			return;
		default:
			// Any other view returns here, so the empty Intent, which has no target, is never
			// started.
			return;
		}
		// 显示返回按钮
		intent.putExtra("isReturn", true);
		startActivity(intent);
	}

}
