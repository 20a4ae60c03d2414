/*
 * Fetches one news item's detail on a worker thread, parses it into a NewsBean and posts it to the
 * Handler as msg.obj. When a user is given, the favourite flag is set from a second call keyed by
 * the user's token and the news id.
 */
package com.obbenex.lady.entlady.handler.runnable;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.obbenex.lady.entlady.bean.BeantUtils;
import com.obbenex.lady.entlady.bean.NewsBean;
import com.obbenex.lady.entlady.bean.UserBean;
import com.shoudu.cms.Api;
import com.shoudu.cms.Content;

import java.util.HashMap;
import java.util.Map;

public class NewsDetailRunnable implements Runnable{

	private String newsid;
	private Handler handler;
	private UserBean bean;
	
	public NewsDetailRunnable(String newsid,Handler handler,UserBean bean){
		this.newsid = newsid;
		this.handler = handler;
		this.bean = bean;
	}
	
	@Override
	public void run() {
		try{
			String json = Content.get_data(newsid);
			NewsBean newsBean = BeantUtils.genDetilData(json);
			if(bean!=null){
				Map<String,String> map = new HashMap<String,String>();
				map.put("token", bean.getToken());
				map.put("dataid", newsid);
				String favjson = Api.is_favor(map);
				// A reply of exactly "0" marks the item as a favourite; null or any other reply
				// clears the flag.
				if(favjson!=null&&favjson.equals("0")){
					newsBean.setIsfavor(true);
				}else{
					newsBean.setIsfavor(false);
				}
			}
		Message msg = handler.obtainMessage();
		msg.obj = newsBean;
		handler.sendMessage(msg);
		}catch(Exception ex){
			// On any error null is posted.
			Log.e("error", "**********"+ex.getMessage());
			handler.sendEmptyMessage(0);
		}
	}
}
