/*
 * Renders one page of an image carousel from its arguments: a list of url entries, an array of ad
 * ids and the page index. It adds one indicator point per entry, each tagged with its index, loads
 * the current entry's image and opens AdvertiseActivity with that page's ad id on tap. It then
 * marks the current point selected and its neighbors unselected, wrapping at the ends. With no url
 * list the view comes back without points or an image.
 */
package org.lanvebex.haishen.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanvebex.clientdf87a7e9ca0bcc21.R;

import java.util.ArrayList;

import org.lanvebex.clientdf87a7e9ca0bcc21.ui.AdvertiseActivity;
import org.lanvebex.haishen.cache.ImageLoader;

public class FirstImg extends Fragment {

	private LinearLayout ll_point;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		ImageLoader loader = ImageLoader.getInstance(this.getActivity());
		View v = inflater.inflate(R.layout.fragitem, container, false);
		ImageView adimg = (ImageView) v.findViewById(R.id.adimg);
		ll_point = (LinearLayout) v.findViewById(R.id.ll_point_first);

		Bundle bundle = getArguments();
		ArrayList<String> urls = bundle.getStringArrayList("urlstring");
		final int[] advids = bundle.getIntArray("advid");
		// page must be a valid index into both urls and advids.
		final int page = bundle.getInt("page");

		if (urls != null) {
			if (urls.size() > 0) {
				for (int i = 0; i < urls.size(); i++) {
					View point = LayoutInflater.from(container.getContext())
							.inflate(R.layout.point, null);
					View iv_point = point.findViewById(R.id.iv_point);
					// The Integer tag lets findViewWithTag below find a point by its page index.
					iv_point.setTag(i);
					ll_point.addView(point);
				}
			}
			// Each entry holds comma-separated fields and the image address is the second, so for
			// "a,b" it loads "b".
			loader.addTask(urls.get(page).split(",")[1], adimg);
			adimg.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent();
					intent.setClass(getActivity(), AdvertiseActivity.class);
					intent.putExtra("advid", advids[page]);
					startActivity(intent);
				}
			});

			// 当前页的指示点设为选中，相邻页的指示点设为未选中
			if (page == 0) {
				((ImageView) ll_point.findViewWithTag(page)).setImageDrawable(getResources().getDrawable(R.drawable.dian));
				// With three entries and page 0, points 1 and 2 are set unselected; with a single
				// entry only point 0 is touched.
				if (urls.size() > 1) {
					((ImageView) ll_point.findViewWithTag(page + 1)).setImageDrawable(getResources().getDrawable(R.drawable.dian1));
					((ImageView) ll_point.findViewWithTag(urls.size() - 1)).setImageDrawable(getResources().getDrawable(R.drawable.dian1));
				}
			} else if (page == urls.size() - 1) {
				((ImageView) ll_point.findViewWithTag(page)).setImageDrawable(getResources().getDrawable(R.drawable.dian));
				if (urls.size() > 1) {
					((ImageView) ll_point.findViewWithTag(0)).setImageDrawable(getResources().getDrawable(R.drawable.dian1));
					((ImageView) ll_point.findViewWithTag(page - 1)).setImageDrawable(getResources().getDrawable(R.drawable.dian1));
				}
			} else {
				((ImageView) ll_point.findViewWithTag(page)).setImageDrawable(getResources().getDrawable(R.drawable.dian));
				((ImageView) ll_point.findViewWithTag(page + 1)).setImageDrawable(getResources().getDrawable(R.drawable.dian1));
				((ImageView) ll_point.findViewWithTag(page - 1)).setImageDrawable(getResources().getDrawable(R.drawable.dian1));
			}
		}

		return v;
	}



}
