/*
 * Sends a password change with the current password, the new password twice and the user's token,
 * on a worker thread.
 */
package com.obbenex.lady.entlady.handler.runnable;

import android.os.Handler;
import android.os.Message;

import com.shoudu.cms.Member;

import java.util.HashMap;
import java.util.Map;

public class UserChangePwdRunnable implements Runnable{

	private Handler handler;
	private String pwd;
	private String pwd1;
	private String pwd2;
	private String token;
	
	public UserChangePwdRunnable(Handler handler,String pwd,String pwd1,String pwd2,String token){
		this.handler = handler;
		this.pwd = pwd;
		this.pwd1 = pwd1;
		this.pwd2 = pwd2;
		this.token = token;
	}
	
	@Override
	public void run() {
		Map<String,String> map = new HashMap<String,String>();
		map.put("pwd", pwd);
		map.put("pwd1", pwd1);
		map.put("pwd2", pwd2);
		map.put("token", token);
		String json = Member.change_pwd(map);
		Message msg = handler.obtainMessage();
		// The raw JSON reply is posted unparsed, so the receiver must read the outcome from it.
		msg.obj = json;
		handler.sendMessage(msg);
	}
}
