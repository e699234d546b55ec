/*
 * Sends an add-to-favourites request through the host BaseActivity's getDataFromServer and reports
 * the server's ret code with a toast. The callback stores the outcome in the public isSuccess
 * field.
 */
package org.lanvebex.clientdf87a7e9ca0bcc21.ui;

import android.content.Context;
import android.widget.Toast;

import com.lanvebex.clientdf87a7e9ca0bcc21.R;
import com.google.gson.Gson;

import org.lanvebex.haishen.entity.RequestVo;
import com.lanvebex.clientdf87a7e9ca0bcc21.bean.Result;
import org.lanvebex.haishen.util.LogUtil;

/**
 *
 * 类描述： 收藏
 *
 */
public class AddSomeMethod {

    /**
     * Supplies the string resources, the toasts and the request's context.
     */
    private Context context;

    public boolean isSuccess;
    private BaseActivity activity;

    public AddSomeMethod(Context context, BaseActivity activity) {
        this.context = context;
        this.activity = activity;
    }

    /**
     * @param zxtypeid 类型id
     * @param blogid   blogId
     * @return 当前记录的收藏结果（请求完成后在回调中更新）
     */
    public boolean addCollect(final int zxtypeid, int blogid) {

        RequestVo vo = new RequestVo();
        vo.context = context;
        vo.requestUrl = context.getString(R.string.app_host)
                .concat("Collect").concat("?UserName=")
                .concat(context.getString(R.string.app_user_name))
                .concat("&cmd=add" + "&FromId=").concat(activity.USERID + "&TypeId=" + zxtypeid)
                .concat("&BlogId=" + blogid);
        LogUtil.d(" add Collect url=", vo.requestUrl);
        activity.getDataFromServer(vo, new BaseActivity.DataCallback<String>() {
            @Override
            public void processData(String response, boolean isFromCache) {
                Gson gson = new Gson();
                Result results;
                // A null response leaves isSuccess unchanged and shows no toast.
                if (response != null) {
                    results = gson.fromJson(response, Result.class);

                    // ret 0 means the item was added; any other value shows the failure toast.
                    if (results.ret == 0) {
                        Toast.makeText(context, context.getString(R.string.collect_success), Toast.LENGTH_SHORT).show();
                        isSuccess = true;
                    } else {
                        Toast.makeText(context, context.getString(R.string.collect_faild), Toast.LENGTH_SHORT).show();
                        isSuccess = false;
                    }

                }
            }
        });
        return isSuccess;
    }

}
