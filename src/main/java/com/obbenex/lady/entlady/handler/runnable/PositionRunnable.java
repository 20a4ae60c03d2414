/*
 * Fetches up to four items for a fixed position in a category on a worker thread, parses the reply
 * with BeantUtils.genPptBean and posts the resulting map to the Handler as msg.obj.
 */
package com.obbenex.lady.entlady.handler.runnable;

import android.os.Handler;
import android.os.Message;

import com.obbenex.lady.entlady.bean.BeantUtils;
import com.shoudu.cms.Content;

import java.util.HashMap;
import java.util.Map;

public class PositionRunnable implements Runnable{

	private String catid;
	private Handler handler;
	
	public PositionRunnable(String catid,Handler handler){
		this.catid = catid;
		this.handler = handler;
	}
	
	@Override
	public void run() {
		Map<String,String> map = new HashMap<String,String>();
		map.put("catid", catid);
		map.put("count", "4");
		map.put("positionid", "3219");
		String json = Content.list_position(map);
		// The raw reply is also printed to standard output.
		System.out.println(json);
		Map result = BeantUtils.genPptBean(json);
		Message msg = handler.obtainMessage();
		msg.obj = result;
		handler.sendMessage(msg);
	}
}
