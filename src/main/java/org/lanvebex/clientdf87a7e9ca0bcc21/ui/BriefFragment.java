/*
 * Shows a shop's brief. onCreateView renders the "content" argument as HTML in a WebView. If a
 * non-empty "url" argument is given, it starts an Asyn task that downloads the image off the main
 * thread and sets it on imgView when done. The fragment expects an arguments bundle holding these
 * keys.
 */
package org.lanvebex.clientdf87a7e9ca0bcc21.ui;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.lanvebex.clientdf87a7e9ca0bcc21.R;

import org.lanvebex.haishen.https.ImgGetFromHttp;

/**
 * 
 * 类描述： 商铺详情的简介项
 */
public class BriefFragment extends Fragment {
	/**
	 * Kept as a field so Asyn's onPostExecute can reach the view after onCreateView has returned.
	 */
	ImageView imgView;

	/**
	 * 显示简介的webView,图片url地址从这里获得
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.brief_fragment, container, false);
		Bundle bundle = getArguments();
		String urlString = bundle.getString("url");
		String content = bundle.getString("content");
		WebView webView = (WebView) view.findViewById(R.id.detailText);
		webView.loadDataWithBaseURL(null,content,"text/html","utf-8",null);
		imgView = (ImageView) view.findViewById(R.id.img_brief_frag);
		// Without a url no download starts, and the image keeps its layout default.
		if (urlString != null && !urlString.equals("")) {
			new Asyn().execute(urlString);
			System.out.println(urlString+"商铺图片url。。。。");
		}
		return view;
	}

	/**
	 * 
	 * 类描述： 网络获取图片
	 */
	class Asyn extends AsyncTask<String, Integer, Bitmap> {

		@Override
		protected Bitmap doInBackground(String... params) {

			// Runs on a background thread, so the network fetch stays off the main thread.
			return ImgGetFromHttp.get(params[0]);
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			// onPostExecute runs on the main thread, which is where the view may be changed.
			imgView.setImageBitmap(result);
		}

	}

}
