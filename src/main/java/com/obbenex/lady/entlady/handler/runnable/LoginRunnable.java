/*
 * Logs a user in on a worker thread: the mobile number and password are sent as "un" and "pwd",
 * the JSON reply is turned into a UserBean by BeantUtils.genBean, and that bean is posted to the
 * Handler as msg.obj.
 */
package com.obbenex.lady.entlady.handler.runnable;

import android.os.Handler;
import android.os.Message;

import com.obbenex.lady.entlady.bean.BeantUtils;
import com.obbenex.lady.entlady.bean.UserBean;
import com.shoudu.cms.Member;

import java.util.HashMap;
import java.util.Map;

public class LoginRunnable implements Runnable {

	private Handler handler;
	private String mobile;
	private String pwd;

	public LoginRunnable(Handler hander, String mobile, String pwd) {
		this.handler = hander;
		this.mobile = mobile;
		this.pwd = pwd;
	}

	@Override
	public void run() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("un", mobile);
		map.put("pwd", pwd);
		String json = Member.login(map);
		UserBean bean = BeantUtils.genBean(json);
		Message msg = this.handler.obtainMessage();
		msg.obj = bean;
		this.handler.sendMessage(msg);
	}
}
