/*
 * Loads news categories on a worker thread and posts them to a Handler as msg.obj. Stored
 * categories are used when present; otherwise the server list is parsed by genData, which also
 * refreshes the table. A non-empty list gets an index entry put first; an empty, null or failed
 * result is posted as null.
 */
package com.obbenex.lady.entlady.handler.runnable;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.obbenex.lady.entlady.R;
import com.obbenex.lady.entlady.bean.CategoryBean;
import com.obbenex.lady.entlady.sqlite.CategoryDBManager;
import com.shoudu.cms.Content;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CategoryRunnable implements Runnable{
	
	private Handler handler;
	private Context context;
	
	public CategoryRunnable(Handler handler,Context context){
		this.handler = handler;
		this.context = context;
	}

	@Override
	public void run() {
	try{
		CategoryDBManager cm = new CategoryDBManager(context);
		List<CategoryBean> ls = cm.listAll();
		// Only an empty table triggers a server fetch; stored rows are never refreshed here.
		if(ls.size()==0){
			String json = Content.list_category(null);
			ls = genData(json);
		}
		Message msg = handler.obtainMessage();
		if(ls!=null&&ls.size()!=0){
			CategoryBean bean = new CategoryBean();
			bean.setCatname(context.getString(R.string.footer_index));
			bean.setCatid("");
			// The index entry, with an empty catid, sits at position 0.
			ls.add(0,bean);
			msg.obj = ls;
			handler.sendMessage(msg);
		}else{
			msg.obj = null;
			handler.sendMessage(msg);
		}
	}catch(Exception ex){
		// On an exception null is posted, as when no categories were found.
		Log.e("error", "*************"+ex.getMessage());
		handler.sendEmptyMessage(0);
	}
	}

	/**
	 * Returns null unless the code is "0". The table is cleared only if data has entries, and one
	 * category name is skipped. A parse error mid-loop returns the partial list after the table
	 * was cleared.
	 */
	public List<CategoryBean> genData(String json) {
		List<CategoryBean> ls = new ArrayList<CategoryBean>();
		try {
			JSONObject jo = new JSONObject(json);
			String code = jo.getString("code");
			if (!code.equals("0")) {
				ls = null;
			} else {
				JSONArray ja = jo.getJSONArray("data");
				//delete db data
				CategoryDBManager cm = new CategoryDBManager(context);
				if(ja.length()>0){
					cm.deleteAll();
					Log.i("info", "---------------delete all category to refresh new");
				}
				for (int i = 0; i < ja.length(); i++) {
					JSONObject cjo = ja.getJSONObject(i);
					CategoryBean category = new CategoryBean();
					if(cjo.getString("catname").equals("视频")){
						continue;
					}
					category.setCatname(cjo.getString("catname"));
					category.setCatid(cjo.getString("catid"));
					//add db data
					cm.addSafe(category);
					ls.add(category);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return ls;
	}
}
