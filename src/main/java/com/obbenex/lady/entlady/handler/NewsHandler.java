/*
 * Handler subclass whose handleMessage just hands each message to the base class.
 */
package com.obbenex.lady.entlady.handler;

import android.os.Handler;
import android.os.Message;

public class NewsHandler extends Handler{

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
	}
	
}
