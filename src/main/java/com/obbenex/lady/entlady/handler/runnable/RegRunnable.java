/*
 * Registers a user on a worker thread and posts the UserBean parsed from the reply to the Handler
 * as msg.obj.
 */
package com.obbenex.lady.entlady.handler.runnable;

import android.os.Handler;
import android.os.Message;

import com.obbenex.lady.entlady.bean.BeantUtils;
import com.obbenex.lady.entlady.bean.UserBean;
import com.shoudu.cms.Member;

import java.util.HashMap;
import java.util.Map;

public class RegRunnable implements Runnable {

	private Handler handler;
	private String mobile;
	private String password1;
	private String password2;

	public RegRunnable(Handler hander, String mobile, String password1, String password2) {
		this.handler = hander;
		this.mobile = mobile;
		this.password1 = password1;
		this.password2 = password2;
	}

	@Override
	public void run() {
		Map<String, String> map = new HashMap<String, String>();
		// The mobile number is sent under three keys, un, m and n; both passwords go as given,
		// with no match check here.
		map.put("un", mobile);
		map.put("m", mobile);
		map.put("n", mobile);
		map.put("p1", password1);
		map.put("p2", password2);
		String json = Member.reg(map);
		UserBean bean = BeantUtils.genBean(json);
		Message msg = handler.obtainMessage();
		msg.obj = bean;
		handler.sendMessage(msg);
	}
}
