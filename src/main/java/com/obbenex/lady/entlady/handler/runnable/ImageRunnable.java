/*
 * Downloads an image from the thumb URL on a worker thread, decodes it at reduced size and posts
 * the Bitmap to the Handler as msg.obj. Any failure is logged and null is posted instead, so the
 * receiver must handle a missing bitmap.
 */
package com.obbenex.lady.entlady.handler.runnable;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class ImageRunnable implements Runnable{

	private Handler handler;
	
	private String thumb;
			
	public ImageRunnable(String thumb,Handler handler){
		this.handler = handler;
		this.thumb = thumb;
	}
	
	@Override
	public void run() {
		Bitmap bitmap = null;
		InputStream is = null;
		try{
		URL imgUrl = new URL(thumb);
		URLConnection conn = imgUrl.openConnection();
		is = conn.getInputStream();
		BufferedInputStream bis = new BufferedInputStream(is);
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inJustDecodeBounds = false;
		// RGB_565 stores 2 bytes per pixel, and a sample size of 2 halves each side, so an 800x600
		// image decodes to 400x300.
		opt.inPreferredConfig = Bitmap.Config.RGB_565;  
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		opt.inSampleSize = 2;
		bitmap = BitmapFactory.decodeStream(is, null, opt);
		bis.close();
		is.close();
		}catch(Exception ex){
			Log.e("", "*****************"+ex.getMessage());
		}finally{
			try{
				if(is!=null){
					is.close();
				}
			}catch(Exception ex){
			}
			System.gc();
		}
		Message msg = handler.obtainMessage();
		msg.obj = bitmap;
		handler.sendMessage(msg);
	}

}
