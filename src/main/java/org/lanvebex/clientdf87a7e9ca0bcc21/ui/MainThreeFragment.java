/*
 * Shows a four-field form and submits it to the DaiLi endpoint. checkData reads and trims the
 * fields, URL-encodes the address, name and content as UTF-8, and rejects any empty field or a
 * phone that fails StringUtil.isNumeric with a toast; otherwise it starts Async. Async posts the
 * map off the main thread; a ret of 0 shows a success toast and clears all four fields, and any
 * other ret shows the server's msg.
 */
package org.lanvebex.clientdf87a7e9ca0bcc21.ui;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.lanvebex.clientdf87a7e9ca0bcc21.R;
import com.lanvebex.clientdf87a7e9ca0bcc21.bean.Result;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import org.lanvebex.haishen.entity.RequestVo;
import org.lanvebex.haishen.https.JsonGetFromHttp;
import org.lanvebex.haishen.util.StringUtil;

public class MainThreeFragment extends Fragment {
	/**
	 * By the request keys they fill, et_one holds QuYu, et_two Linked, et_three LinkTel and
	 * et_four Content.
	 */
	private EditText et_one;
	private EditText et_two;
	private EditText et_three;
	private EditText et_four;
	

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
    	view=inflater.inflate(R.layout.main_three, null);
    	et_one=(EditText) view.findViewById(R.id.et_one);
    	et_two=(EditText) view.findViewById(R.id.et_two);
    	et_three=(EditText) view.findViewById(R.id.et_three);
    	et_four=(EditText) view.findViewById(R.id.et_four);
    	view.findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				checkData();
			}
		});
        return view;
    }
    
    private void checkData(){
    	String addString=et_one.getText().toString().trim();
    	String namestring=et_two.getText().toString().trim();
    	String phoneString=et_three.getText().toString().trim();
    	String contString=et_four.getText().toString().trim();
    	try {
			// Encoding before the empty check does not change that check, since an empty string
			// encodes to an empty string; the phone stays unencoded so the numeric test sees it as
			// typed.
			contString=URLEncoder.encode(contString,"utf-8");
			namestring=URLEncoder.encode(namestring,"utf-8");
			addString=URLEncoder.encode(addString,"utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
    	// Any single empty field stops the submit and shows the regist_permpt_null prompt.
    	if(addString.equals("")||namestring.equals("")||contString.equals("")||namestring==null
    			||phoneString.equals("")||phoneString==null||addString==null||contString==null){
    		Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.regist_permpt_null), Toast.LENGTH_SHORT).show();
    		return;
    	}
    	if(!StringUtil.isNumeric(phoneString)){
    		Toast.makeText(getActivity(), "请输入正确的电话号码", Toast.LENGTH_SHORT).show();
    		return;
    	}
    	RequestVo vo=new RequestVo();
    	vo.context=getActivity();
    	vo.requestUrl=getString(R.string.app_host)+"DaiLi";
    	HashMap<String, String> map=new HashMap<String, String>();
    	map.put("UserName", getString(R.string.app_user_name));
    	map.put("QuYu", addString);
    	map.put("Linked", namestring);
    	map.put("LinkTel", phoneString);
    	map.put("Content", contString);
    	vo.requestDataMap=map;
    	// The request runs in the background; the form stays as typed until the answer comes back.
    	new Async().execute(vo);
    }
    
    class Async extends AsyncTask<RequestVo, Integer, String>{
		@Override
		protected String doInBackground(RequestVo... params) {
			return (String) JsonGetFromHttp.postLoadJson(params[0]);
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// A fragment that has left its activity has no screen to show the answer on.
			if(result==null||result.equals("")||getActivity()==null)
				return;
			Gson gson=new Gson();
			Result res= gson.fromJson(result, Result.class);
			// Only a ret of 0 clears the form; on any other answer the entries stay so they can be
			// corrected and sent again.
			if(res.ret==0){
				Toast.makeText(getActivity(), "提交成功", Toast.LENGTH_SHORT).show();
				et_four.setText("");
				et_one.setText("");
				et_three.setText("");
				et_two.setText("");
			}else{
				Toast.makeText(getActivity(), res.msg, Toast.LENGTH_SHORT).show();
			}
			
		}
	}
    /**
     * Holds the inflated layout; it is declared after the inner class but assigned in
     * onCreateView.
     */
    private View view;
	
	
}
