/*
 * Builds a home screen with an auto-advancing banner pager and four category sections, filling
 * them from server requests run as AsyncTasks. onCreateView starts the banner request, the circle
 * request and a chain in which each category callback starts the next request, so the category
 * lists fill in a fixed order: Zixun, Shop, Product. Each callback adds ids and titles to paired
 * lists at the same index and copies up to four titles into that section's text views. onClick
 * later reads those lists by fixed index to open a detail activity, and does nothing while the
 * entry it needs has not arrived. The banner callback builds the pager's adapter and starts the
 * handler's timed paging.
 */
package org.lanvebex.clientdf87a7e9ca0bcc21.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvebex.clientdf87a7e9ca0bcc21.R;
import com.lanvebex.clientdf87a7e9ca0bcc21.bean.ProductCategory;
import com.lanvebex.clientdf87a7e9ca0bcc21.bean.QuanziCate;
import com.lanvebex.clientdf87a7e9ca0bcc21.bean.ZiXunCategory;
import com.lanvebex.clientdf87a7e9ca0bcc21.parser.ProductCategoryParser;
import com.lanvebex.clientdf87a7e9ca0bcc21.parser.ZixunCategoryParser;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.lanvebex.haishen.entity.Adver;
import org.lanvebex.haishen.entity.RequestVo;
import org.lanvebex.haishen.entity.Start;
import org.lanvebex.haishen.https.JsonGetFromHttp;
import org.lanvebex.haishen.util.LogUtil;
import org.lanvebex.haishen.view.FirstImg;

/**
 * The handler is an anonymous inner class, so it holds a reference to this fragment for as long as
 * a delayed message is queued; onDestroyView removes it, and the next view's banner data starts it
 * again.
 */
@SuppressLint("HandlerLeak")
public class MainOneFragment extends Fragment implements View.OnClickListener {


    private View view;
    private FragmentManager manager;

    ArrayList<View> views;
    LinearLayout ll_point;
    MyAdapter adapter;


    /**
     * Each title list is paired with the id list of the same section below: a callback adds an id
     * and its title together, so index i in one list belongs to index i in the other, and onClick
     * relies on that pairing.
     */
    private List<String> zixunTitles;
    private List<String> shopTitles;
    private List<String> supplyTitles;
    private List<String> quanziTitles;

    private List<Integer> supplyIds;
    private List<Integer> zixunids;
    private List<Integer> shopIds;
    private List<Integer> quanziIds;

    private TextView tv1;
    private TextView tv2;
    private TextView tv3;
    private TextView tv4;
    private TextView tv5;

    private TextView tv10;
    private TextView tv6;
    private TextView tv7;
    private TextView tv8;
    private TextView tv9;
    private TextView tv11;

    private TextView tv12;
    private TextView tv13;
    private TextView tv14;
    private TextView tv15;

    /**
     * Filled by the banner callback with one "id,thumburl" string for each banner; its size is the
     * pager's page count and the point where the handler wraps back to the first page.
     */
    private ArrayList<String> imgurls;
    /**
     * Replaced by an array sized to the banner list when banners arrive; MyAdapter hands this
     * array to every page it creates.
     */
    private int[] advid = new int[5];
    private int pageNum = 0;

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            // What 1 advances the banner by one page and re-posts itself, so once started the
            // carousel runs until the view is destroyed.
            switch (msg.what) {
                case 1:
                    // Only the current pager position decides the next page.
                    int next;
                    // With three banners and the pager on item 2, 2 + 1 equals 3, so next is 0 and
                    // the carousel wraps back to the first banner; on item 0, next is 1.
                    int totalcount = imgurls.size();
                    int currentitem = viewPager.getCurrentItem();
                    if (currentitem + 1 == totalcount) {
                        next = 0;
                    } else {
                        next = currentitem + 1;
                    }
                    viewPager.setCurrentItem(next);
                    // Re-posting from inside the handler keeps the cycle going; removeMessages(1)
                    // in onDestroyView is the only call here that ends it.
                    sendEmptyMessageDelayed(1, 3000);
                    break;

                default:
                    break;
            }
        }
    };

    ViewPager viewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is inflated without a parent, so the container's layout parameters are not
        // applied to its root.
        view = inflater.inflate(R.layout.main_one, null);
        // The lists are created again with every view, so a recreated view starts with empty
        // sections.
        zixunTitles = new ArrayList<String>();
        shopTitles = new ArrayList<String>();
        supplyTitles = new ArrayList<String>();
        quanziTitles = new ArrayList<String>();

        zixunids = new ArrayList<Integer>();
        shopIds = new ArrayList<Integer>();
        supplyIds = new ArrayList<Integer>();
        quanziIds = new ArrayList<Integer>();

        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        ((BaseActivity) getActivity()).startProgressDialog();
        TelephonyManager tm = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
        // Kept in a field for MyAdapter, which is built only when banner data arrives, after
        // onCreateView has returned.
        manager = getActivity().getSupportFragmentManager();
        imgurls = new ArrayList<String>();
        tv1 = (TextView) view.findViewById(R.id.tv_one);
        tv2 = (TextView) view.findViewById(R.id.tv_one_one);
        tv3 = (TextView) view.findViewById(R.id.tv_one_two);
        tv4 = (TextView) view.findViewById(R.id.tv_two);
        tv5 = (TextView) view.findViewById(R.id.tv_three);
        tv6 = (TextView) view.findViewById(R.id.tv_three_one);
        tv7 = (TextView) view.findViewById(R.id.tv_three_two);
        tv8 = (TextView) view.findViewById(R.id.tv_four);
        tv9 = (TextView) view.findViewById(R.id.tv_five);
        tv10 = (TextView) view.findViewById(R.id.tv_five_one);
        tv11 = (TextView) view.findViewById(R.id.tv_five_two);
        tv12 = (TextView) view.findViewById(R.id.tv_six);
        tv13 = (TextView) view.findViewById(R.id.tv_six_one);
        tv14 = (TextView) view.findViewById(R.id.tv_six_two);
        tv15 = (TextView) view.findViewById(R.id.tv_six_three);
        getData(tm.getDeviceId());
        // The category chain starts here; each callback starts the next one: Zixun, then Shop,
        // then Product. The circle categories are fetched beside it.
        getZixunCate();
        getQuanziCate();

        // Each of these blocks maps to one fixed list index in onClick; the six block alone does
        // not depend on loaded data.
        view.findViewById(R.id.one).setOnClickListener(this);
        view.findViewById(R.id.one_one).setOnClickListener(this);
        view.findViewById(R.id.one_two).setOnClickListener(this);
        view.findViewById(R.id.two).setOnClickListener(this);
        view.findViewById(R.id.three).setOnClickListener(this);
        view.findViewById(R.id.three_one).setOnClickListener(this);
        view.findViewById(R.id.three_two).setOnClickListener(this);
        view.findViewById(R.id.four).setOnClickListener(this);
        view.findViewById(R.id.five).setOnClickListener(this);
        view.findViewById(R.id.five_one).setOnClickListener(this);
        view.findViewById(R.id.five_two).setOnClickListener(this);
        view.findViewById(R.id.six).setOnClickListener(this);

        return view;
    }

    @Override
    public void onDestroyView() {
        // Removing the queued paging message keeps the handler from moving a pager whose view is
        // gone.
        mHandler.removeMessages(1);
        super.onDestroyView();
    }

    private void getData(String driveid) {
        RequestVo vo = new RequestVo();
        // The Start request puts its user name in the query string; Async reads the answer as a
        // JSON object with an adbanners list.
        vo.requestUrl = getString(R.string.app_host) + "Start" + "?UserName=" + getString(R.string.app_user_name);
        vo.context = getActivity();
        LogUtil.d("first page", vo.requestUrl);
        new Async().execute(vo);
    }

    private void getZixunCate() {
        RequestVo vo = new RequestVo();
        // The Zixun and Product requests send cmd and UserName through requestDataMap, while Shop
        // and QuanziW put the same pair in the URL itself.
        vo.requestUrl = getString(R.string.app_host).concat("Zixun");
        HashMap<String, String> requestDataMap = new HashMap<String, String>();
        requestDataMap.put("cmd", "cate");
        requestDataMap.put("UserName", getString(R.string.app_user_name));
        vo.requestDataMap = requestDataMap;
        vo.context = getActivity();
        // ZixunAsync casts what postLoadJson returns to a List of ZiXunCategory, which goes with
        // this parser.
        vo.jsonParser = new ZixunCategoryParser();
        new ZixunAsync().execute(vo);
    }

    private void getShopCate() {
        RequestVo vo = new RequestVo();
        vo.requestUrl = getString(R.string.app_host) + "Shop?cmd=cate&UserName=" + getString(R.string.app_user_name);
        vo.context = getActivity();
        // Shop categories use the same parser as Zixun, so ShopAsync also receives ZiXunCategory
        // items.
        vo.jsonParser = new ZixunCategoryParser();
        new ShopAsync().execute(vo);
    }

    private void getSupplyCate() {
        RequestVo vo = new RequestVo();
        vo.requestUrl = getString(R.string.app_host).concat("Product");
        HashMap<String, String> requestDataMap = new HashMap<String, String>();
        requestDataMap.put("cmd", "cate");
        requestDataMap.put("UserName", getString(R.string.app_user_name));
        vo.requestDataMap = requestDataMap;
        vo.context = getActivity();
        // With this parser SupplyAsync casts the result to an ArrayList of ProductCategory.
        vo.jsonParser = new ProductCategoryParser();
        new SupplyAsync().execute(vo);
    }

    /**
     * Its callback writes the circle section's title and first three categories into tv12 to tv15.
     */
    private void getQuanziCate() {
        RequestVo vo = new RequestVo();
        vo.context = getActivity();
        // No parser is set here, and QuanziAsync treats the result as a JSON string that it parses
        // itself with Gson.
        vo.requestUrl = getString(R.string.app_host).concat("QuanziW").concat("?cmd=cate&UserName=" + getString(R.string.app_user_name));
        new QuanziAsync().execute(vo);
    }

    @Override
    public void onClick(View v) {
        // All three intents are built on every click, though at most one of them is started.
        Intent itzixun = new Intent(getActivity(), ZixunActivity1.class);
        Intent itshop = new Intent(getActivity(), ShopAcitivity.class);
        Intent itsupply = new Intent(getActivity(), SupplyActivity.class);
        switch (v.getId()) {
            case R.id.one:
                // Each branch first checks that both lists hold the index it reads; before the
                // Zixun callback has run both lists are empty, and the click returns without
                // starting anything or playing the transition.
                if (zixunids.size() == 0
                        || zixunTitles.size() == 0) {
                    return;
                }
                itzixun.putExtra("id", zixunids.get(0));
                itzixun.putExtra("title", zixunTitles.get(0));
                // The size extra carries a string resource chosen for each block, not a count.
                itzixun.putExtra("size", getActivity().getResources().getString(R.string.main_one_txt11));
                startActivity(itzixun);
                break;
            case R.id.one_one:
                if (zixunids.size() < 2
                        || zixunTitles.size() < 2) {
                    return;
                }
                itzixun.putExtra("id", zixunids.get(1));
                itzixun.putExtra("title", zixunTitles.get(1));
                itzixun.putExtra("size", getActivity().getResources().getString(R.string.main_one_txt1_11));
                startActivity(itzixun);

                break;
            case R.id.one_two:
                if (zixunids.size() < 3
                        || zixunTitles.size() < 3) {
                    return;
                }
                itzixun.putExtra("id", zixunids.get(2));
                itzixun.putExtra("title", zixunTitles.get(2));
                itzixun.putExtra("size", getActivity().getResources().getString(R.string.main_one_txt1_22));
                startActivity(itzixun);
                break;
            // The four shop blocks read indexes 0 to 3 in the order two, three, three_one,
            // three_two.
            case R.id.two:
                if (shopIds.size() < 1
                        || shopTitles.size() < 1) {
                    return;
                }
                itshop.putExtra("id", shopIds.get(0));
                itshop.putExtra("title", shopTitles.get(0));
                itshop.putExtra("size", getActivity().getResources().getString(R.string.main_one_txt22));
                startActivity(itshop);
                break;
            case R.id.three:
                if (shopIds.size() < 2
                        || shopTitles.size() < 2) {
                    return;
                }
                itshop.putExtra("id", shopIds.get(1));
                itshop.putExtra("title", shopTitles.get(1));
                itshop.putExtra("size", getActivity().getResources().getString(R.string.main_one_txt33));
                startActivity(itshop);
                break;
            case R.id.three_one:
                if (shopIds.size() < 3
                        || shopTitles.size() < 3) {
                    return;
                }
                itshop.putExtra("id", shopIds.get(2));
                itshop.putExtra("title", shopTitles.get(2));
                itshop.putExtra("size", getActivity().getResources().getString(R.string.main_one_txt3_11));
                startActivity(itshop);
                break;
            case R.id.three_two:
                // three_two reads index 3, so it needs four shop entries; with only three loaded
                // the click returns.
                if (shopIds.size() < 4
                        || shopTitles.size() < 4) {
                    return;
                }
                itshop.putExtra("id", shopIds.get(3));
                itshop.putExtra("title", shopTitles.get(3));
                itshop.putExtra("size", getActivity().getResources().getString(R.string.main_one_txt3_22));
                startActivity(itshop);
                break;
            // The four product blocks read indexes 0 to 3 in the order four, five, five_one,
            // five_two, matching tv8 to tv11.
            case R.id.four:
                if (supplyIds.size() < 1
                        || supplyTitles.size() < 1) {
                    return;
                }
                itsupply.putExtra("id", supplyIds.get(0));
                itsupply.putExtra("title", supplyTitles.get(0));
                itsupply.putExtra("size", getActivity().getResources().getString(R.string.main_one_txt44));
                startActivity(itsupply);
                break;
            case R.id.five:
                if (supplyIds.size() < 2
                        || supplyTitles.size() < 2) {
                    return;
                }
                itsupply.putExtra("id", supplyIds.get(1));
                itsupply.putExtra("title", supplyTitles.get(1));
                itsupply.putExtra("size", getActivity().getResources().getString(R.string.main_one_txt55));
                startActivity(itsupply);
                break;
            case R.id.five_one:
                if (supplyIds.size() < 3
                        || supplyTitles.size() < 3) {
                    return;
                }
                itsupply.putExtra("id", supplyIds.get(2));
                itsupply.putExtra("title", supplyTitles.get(2));
                itsupply.putExtra("size", getActivity().getResources().getString(R.string.main_one_txt5_11));
                startActivity(itsupply);
                break;
            case R.id.five_two:
                if (supplyIds.size() < 4
                        || supplyTitles.size() < 4) {
                    return;
                }
                itsupply.putExtra("id", supplyIds.get(3));
                itsupply.putExtra("title", supplyTitles.get(3));
                itsupply.putExtra("size", getActivity().getResources().getString(R.string.main_one_txt5_22));
                startActivity(itsupply);
                break;
            case R.id.six:
                // The circle block opens its activity with fixed resource strings only, so it
                // works before the circle data has arrived.
                Intent itquanzin = new Intent(getActivity(), QuanziNActivity1.class);
                itquanzin.putExtra("title", getActivity().getResources().getString(R.string.main_one_quanzin_title));
                itquanzin.putExtra("size", getActivity().getResources().getString(R.string.main_one_txt66));
                startActivity(itquanzin);
                break;
            default:
                break;
        }
        // Reached after any started activity and also for ids not listed above; branches that
        // return early skip it.
        getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }


    /**
     * Fetches the start data off the main thread, then on the main thread turns its banners into
     * pager pages and starts the timed paging.
     */
    class Async extends AsyncTask<RequestVo, Integer, String> {
        @Override
        protected String doInBackground(RequestVo... params) {
            return (String) JsonGetFromHttp.postLoadJson(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            LogUtil.d("MainOneFragment", "start ---" + result);
            Gson gson = new Gson();
            // Gson yields null for a null or empty body, in which case no banner is set up and the
            // carousel is not started.
            Start start = gson.fromJson(result, Start.class);
            if (start != null) {
                List<Adver> list = start.adbanners;
                if (list != null) {
                    pageNum = list.size();
                    // advid holds one slot a banner.
                    advid = new int[list.size()];
                    for (int i = 0; i < list.size(); i++) {
                        Adver adver = list.get(i);
                        // Each entry joins the banner id and thumbnail URL with a comma; banner id
                        // 7 with URL u gives the entry "7,u".
                        imgurls.add(i, adver.id + "," + adver.thumburl);
                        advid[i] = adver.id;
                    }
                    // The adapter is created only after imgurls is filled, since getCount reads
                    // its size.
                    adapter = new MyAdapter(manager);
                    viewPager.setAdapter(adapter);
                }
                // The first move comes 2000 ms after the data arrives, and each later move comes
                // 3000 ms after the one before.
                mHandler.sendEmptyMessageDelayed(1, 2000);
            }
        }
    }

    /**
     * Creates one FirstImg page for each banner; every page receives the full URL list and the
     * full id array, and only its page position differs.
     */
    class MyAdapter extends FragmentPagerAdapter {
        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * FragmentPagerAdapter calls this only when it has no page stored yet for that position.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment = new FirstImg();
            Bundle bundle = new Bundle();
            bundle.putInt("page", position);
            bundle.putStringArrayList("urlstring", imgurls);
            bundle.putIntArray("advid", advid);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            return imgurls.size();
        }
    }

    /**
     * Fetches the circle categories beside the category chain; its result does not start any
     * further request.
     */
    class QuanziAsync extends AsyncTask<RequestVo, Integer, String> {
        @Override
        protected String doInBackground(RequestVo... params) {
            return (String) JsonGetFromHttp.postLoadJson(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Gson gson = new Gson();
            QuanziCate info = gson.fromJson(result, QuanziCate.class);

            // Gson returns null for a failed request's empty body, which leaves the section as the
            // layout has it; a fragment that has left its activity shows nothing.
            if (info == null || getActivity() == null) {
                return;
            }
            for (int i = 0; i < info.data.size(); i++) {
                quanziIds.add(info.data.get(i).id);
                quanziTitles.add(info.data.get(i).cname);
            }

            //第六模块
            tv12.setText(getActivity().getResources().getString(R.string.main_one_quanzin_title));
            // tv13 to tv15 take the first three circle titles; with only two categories, tv15
            // keeps its layout text.
            if (quanziTitles.size() > 0) {
                tv13.setText(quanziTitles.get(0));
            }
            if (quanziTitles.size() > 1) {
                tv14.setText(quanziTitles.get(1));
            }
            if (quanziTitles.size() > 2) {
                tv15.setText(quanziTitles.get(2));
            }
            ((BaseActivity) getActivity()).stopProgressDialog();
        }

    }

    /**
     * Fills the shop section and then starts the Product request; that request starts even when
     * the shop result is null, so the product section still loads.
     */
    class ShopAsync extends AsyncTask<RequestVo, Integer, List<ZiXunCategory>> {
        @Override
        protected List<ZiXunCategory> doInBackground(RequestVo... params) {
            return (List<ZiXunCategory>) JsonGetFromHttp.postLoadJson(params[0]);
        }

        @Override
        protected void onPostExecute(List<ZiXunCategory> result) {
            super.onPostExecute(result);
            // A fragment that has left its activity shows nothing and asks no more.
            if (getActivity() == null) {
                return;
            }
            if (result != null) {
                for (int i = 0; i < result.size(); i++) {
                    ZiXunCategory cate = result.get(i);
                    shopIds.add(cate.getId());
                    shopTitles.add(cate.getTitle());
                }

                // Titles go to tv4 to tv7; categories beyond the fourth are stored in the lists
                // but have no text view or click block.
                if (result.size() > 0) {
                    tv4.setText(shopTitles.get(0));
                }
                if (result.size() > 1) {
                    tv5.setText(shopTitles.get(1));
                }
                if (result.size() > 2) {
                    tv6.setText(shopTitles.get(2));
                }
                if (result.size() > 3) {
                    tv7.setText(shopTitles.get(3));
                }
            }
            getSupplyCate();
        }
    }

    /**
     * Last link of the category chain: fills the Product section and dismisses the progress
     * dialog.
     */
    class SupplyAsync extends AsyncTask<RequestVo, Integer, ArrayList<ProductCategory>> {
        @Override
        protected ArrayList<ProductCategory> doInBackground(RequestVo... params) {
            return (ArrayList<ProductCategory>) JsonGetFromHttp.postLoadJson(params[0]);
        }

        @Override
        protected void onPostExecute(ArrayList<ProductCategory> result) {
            super.onPostExecute(result);
            // A fragment that has left its activity shows nothing.
            if (getActivity() == null) {
                return;
            }
            // A failed request gives a null result, which leaves the section as the layout has it.
            if (result == null) {
                ((BaseActivity) getActivity()).stopProgressDialog();
                return;
            }
            // Categories beyond the fourth are stored but have no text view or click block.
            for (int i = 0; i < result.size(); i++) {
                ProductCategory cate = result.get(i);
                supplyIds.add(cate.getId());
                supplyTitles.add(cate.getTitle());
            }
            if (result.size() > 0) {
                tv8.setText(supplyTitles.get(0));
            }
            if (result.size() > 1) {
                tv9.setText(supplyTitles.get(1));
            }
            if (result.size() > 2) {
                tv10.setText(supplyTitles.get(2));
            }
            if (result.size() > 3) {
                tv11.setText(supplyTitles.get(3));
            }
            ((BaseActivity) getActivity()).stopProgressDialog();
        }
    }

    /**
     * First link of the category chain; its callback fills tv1 to tv3 and then starts the Shop
     * request.
     */
    class ZixunAsync extends AsyncTask<RequestVo, Integer, List<ZiXunCategory>> {
        @Override
        protected List<ZiXunCategory> doInBackground(RequestVo... params) {
            return (List<ZiXunCategory>) JsonGetFromHttp.postLoadJson(params[0]);
        }

        @Override
        protected void onPostExecute(List<ZiXunCategory> result) {
            super.onPostExecute(result);
            // A fragment that has left its activity shows nothing and asks no more.
            if (getActivity() == null) {
                return;
            }

            // A failed request gives a null result, which fills nothing; the Shop and Product
            // requests still follow.
            for (int i = 0; result != null && i < result.size(); i++) {
                ZiXunCategory cate = result.get(i);
                zixunids.add(cate.getId());
                zixunTitles.add(cate.getTitle());

            }

            // These checks use the list size rather than result.size(), which lets a null result
            // pass through without a null dereference.
            if (zixunTitles.size() > 0) {
                tv1.setText(zixunTitles.get(0));
            }
            if (zixunTitles.size() > 1) {
                tv2.setText(zixunTitles.get(1));
            }
            if (zixunTitles.size() > 2) {
                tv3.setText(zixunTitles.get(2));
            }
            // Starting Shop only from here keeps the Zixun, Shop, Product order; the Shop request
            // is never sent until this callback runs.
            getShopCate();
        }
    }


}
