/*
 * Loads one page of news for a category on a worker thread and posts the result map to the Handler
 * as msg.obj. The type picks the source: 0 the normal list, 1 the hot list, 2 the logged-in user's
 * favourites. Fetched items are saved to the news table and the fetch time is logged per category;
 * a cached-load decision is computed but then overridden, so the network is always used. An ad
 * from the configured ad union may then be appended to the items; ad failures leave the list
 * unchanged, while other failures post null.
 */
package com.obbenex.lady.entlady.handler.runnable;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.obbenex.lady.entlady.R;
import com.obbenex.lady.entlady.ad.AdUtils;
import com.obbenex.lady.entlady.bean.AdBean;
import com.obbenex.lady.entlady.bean.BeantUtils;
import com.obbenex.lady.entlady.bean.NewsBean;
import com.obbenex.lady.entlady.bean.UserBean;
import com.obbenex.lady.entlady.sqlite.NewsDBManager;
import com.obbenex.lady.entlady.sqlite.NewsDownlogDBManager;
import com.obbenex.lady.entlady.sqlite.UserDBManager;
import com.shoudu.cms.Content;
import com.shoudu.cms.Member;
import com.shoudu.utils.DeviceLengthUtils;
import com.shoudu.utils.DeviceUtils;
import com.shoudu.utils.HttpUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class NewsRunnable implements Runnable {

	private String catid = "";
	private Integer offset = 0;
	private int type;
	private Context context;
	private Handler handler;
	/**
	 * User agent sent in the ad request; only the six-argument constructor sets it.
	 */
	private String ua;

	public NewsRunnable(String catid, Integer offset, int type, Handler handler, Context context) {
		this.catid = catid;
		this.offset = offset;
		this.type = type;
		this.context = context;
		this.handler = handler;
	}

	public NewsRunnable(String catid, Integer offset, int type, Handler handler, Context context,String ua) {
		this.catid = catid;
		this.ua = ua;
		this.offset = offset;
		this.type = type;
		this.context = context;
		this.handler = handler;
	}

	@Override
	public void run() {
		try {
			// offset<=0、有网络、并且tab下的内容最近10小时内加载过时才考虑使用db里面的信息
			boolean isloadDB = true;
			// Ten hours in milliseconds: 10 * 3600 * 1000 = 36,000,000.
			long blank = 10 * 3600 * 1000L;
			Map<String, String> map = new HashMap<String, String>();
			map.put("offset", String.valueOf(offset));
			map.put("catid", catid);
			long currentDateMillis = new Date().getTime();
			NewsDownlogDBManager nm = new NewsDownlogDBManager(context);
			// The request map already holds the original catid, so an empty catid is sent as given
			// while the download log uses "0".
			if (catid==null||catid.equals("")) {
				// 点击首页时
				catid = "0";
			}
			Map newsDownlog = nm.get(catid);
			// A later page (offset above 0), no connection, no log entry, or a log older than ten
			// hours all rule out the database.
			if (offset > 0 || !DeviceUtils.isRealConnected(context)) {
				isloadDB = false;
			} else {
				// 上次加载网络的时间
				if (newsDownlog == null) {
					isloadDB = false;
				} else {
					long lastDownTimeMillis = Long.valueOf((String) newsDownlog.get("last_down_time"));
					if ((currentDateMillis - lastDownTimeMillis) > blank) {
						isloadDB = false;
					}
				}
			}
			// 目前总是从网络加载
			isloadDB = false;
			Map result = null;
			if (!isloadDB) {
				String json = null;
				// Type 2 needs a stored user, whose token authorises the favourites request.
				if (type == 0) {
					json = Content.list_data(map);
				} else if (type == 1) {
					map.put("type", "1");
					json = Content.list_hot(map);
				} else if (type == 2) {
					UserDBManager am = new UserDBManager(context);
					UserBean userBean = am.getOne();
					map.put("token", userBean.getToken());
					json = Member.favoriate(map);
				}
				result = BeantUtils.genData(json);
				// A null parse result is posted at once, skipping the save, the download log and
				// the ad.
				if (result == null) {
					Message msg = handler.obtainMessage();
					msg.obj = result;
					handler.sendMessage(msg);
					return;
				}
				List<NewsBean> ls = (List<NewsBean>) result.get("items");
				if (ls == null) {
					ls = new ArrayList<NewsBean>();
				}
				// Each fetched item is stored; an absent items list is treated as empty.
				saveToDb(ls);
				if(newsDownlog==null){
					newsDownlog = new HashMap();
				}
				// 记录下载时间
				newsDownlog.put("catid", catid);
				// The log row is created or updated with the fetch time as a millisecond string,
				// which the ten-hour check reads back.
				newsDownlog.put("last_down_time", String.valueOf(currentDateMillis));
				nm.addSafity(newsDownlog);
			} else {
				// 要load的是db
				if (type == 0) {
					NewsDBManager nb = new NewsDBManager(context);
					result = nb.search(catid);
					Log.i("info", "---- get news from database");
					if (result == null || ((List) result.get("items")).size() == 0) {
						result = BeantUtils.genData(Content.list_data(map));
						if (result != null && result.get("items") != null) {
							saveToDb((List<NewsBean>) (result.get("items")));
						}
					}
				} else if (type == 1) {
					map.put("type", "1");
					result = BeantUtils.genData(Content.list_hot(map));
					saveToDb((List<NewsBean>) result.get("items"));
				} else if (type == 2) {
					UserDBManager am = new UserDBManager(context);
					UserBean userBean = am.getOne();
					map.put("token", userBean.getToken());
					result = BeantUtils.genData(Member.favoriate(map));
					saveToDb((List<NewsBean>) result.get("items"));
				}
			}

			// 广告流
			// 获取配置
			// 读取广告商市场ID 运营商 网络类型等
			// 接入广告流
			try {
				// An ad is requested only when the banner config names the adinall union and its
				// key splits on ",,,," into exactly two parts; the first part is the ad id, e.g.
				// "a1,,,,b2" gives "a1".
				String adid = null;
				AdBean bean = AdUtils.ad_check(context, "banner");
				if (bean != null && bean.getUnion().equals("adinall")) {
					String key = bean.getKey();
					if (key != null) {
						String[] keys = key.split(",,,,");
						if (keys.length == 2) {
							adid = keys[0];
						}
					}
				}
				if (adid != null) {
					String networkName = DeviceUtils.getNetworkOperatorName(context);
					// Carrier code from the operator name: 1, 2 or 3 for the three names matched
					// below, 4 when none matches.
					String carrier = "4";// 未知运营商
					if (networkName.contains("移动")) {
						carrier = "1";
					} else if (networkName.contains("联通")) {
						carrier = "2";
					} else if (networkName.contains("电信")) {
						carrier = "3";
					}
					DeviceUtils.NetworkType networkType = DeviceUtils.getNetworkType(context);
					String devicetype = "1";
					if (DeviceUtils.isTabletDevice(context)) {
						devicetype = "2";
					}
					String ip = DeviceUtils.getIp(context);
					try {
						// Drops a zone suffix, e.g. "fe80::1%wlan0" becomes "fe80::1"; with no
						// '%', indexOf gives -1, substring throws and the ip is kept whole.
						ip = ip.substring(0, ip.indexOf("%"));
					} catch (Exception ex) {

					}
					String appname = URLEncoder.encode(context.getString(R.string.app_name));
					// Ad height is 80 sp converted to pixels and width is the display width; the
					// app name, user agent and model are URL-encoded.
					StringBuffer sb = new StringBuffer("http://app-test.adinall.com/api.m").append("?adid=").append(adid).append("&adtype=7").append("&width=")
							.append(DeviceUtils.getDisplay_widht(context)).append("&height=").append(DeviceLengthUtils.sp2px(context, 80)).append("&pkgname=")
							.append(DeviceUtils.getPackageName(context)).append("&appname=").append(appname).append("&ua=").append(URLEncoder.encode(ua))
							.append("&os=0").append("&osv=").append(DeviceUtils.getOsVersion(context)).append("&carrier=").append(carrier).append("&conn=")
							.append(networkType.getIndex()).append("&ip=").append(ip).append("&density=1")
							.append("&brand=").append(DeviceUtils.getBrand(context)).append("&model=").append(URLEncoder.encode(DeviceUtils.getModel(context))).append("&uuid=")
							.append(DeviceUtils.getImei(context)).append("&mac=").append(DeviceUtils.getMacAddress()).append("&lon=111.67").append("&lat=49.87").append("&pw=")
							.append(DeviceUtils.getDisplay_widht(context)).append("&ph=").append(DeviceUtils.getDisplay_height(context)).append("&devicetype=").append(devicetype);
					String url = sb.toString();
					String adjson = HttpUtils.get(url);
					JSONObject obj = new JSONObject(adjson);
					String returncode = obj.getString("returncode");
					// Only the first ad is used, with the first entry of its click and impression
					// tracking arrays.
					if (returncode != null && returncode.equals("200")) {
						JSONArray ja = obj.getJSONArray("ads");
						JSONObject ads = ja.getJSONObject(0);
						String imgurl = ads.getString("imgurl");
						String clickurl = ads.getString("clickurl");
						JSONArray thclkurlArray = ads.getJSONArray("thclkurl");
						String thclkurl = thclkurlArray.getString(0);
						JSONArray imgtrackingArray = ads.getJSONArray("imgtracking");
						String imgtracking = imgtrackingArray.getString(0);
						String displaytitle = ads.getString("displaytitle");
						NewsBean adItem = new NewsBean();
						adItem.setThumb(imgurl);
						adItem.setTitle(displaytitle);
						adItem.setCopyfrom("广告 ");
						adItem.setInputtime(String.valueOf(new Date().getTime()/1000));
						adItem.setClickurl(clickurl);
						adItem.setThclkurl(thclkurl);
						// The ad is appended after the news items, so it lands at the end of the
						// items list.
						List<NewsBean> beans = (List<NewsBean>) result.get("items");
						beans.add(adItem);
						result.put("items", beans);
						try{
							// The impression tracking URL is hit once; its failure is ignored.
							HttpUtils.get(imgtracking);
						}catch(Exception ex){
							
						}
					} else {
						Log.i("adinall", "---- adinall 信息流 do nothing" + adjson);
						// Throwing here just reaches the catch below, so the news result is still
						// posted without an ad.
						throw new Exception("adinall is gone");
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			Message msg = handler.obtainMessage();
			msg.obj = result;
			handler.sendMessage(msg);
		} catch (Exception ex) {
			// Any error outside the ad block posts null.
			Log.e("error", "**********" + ex.getMessage());
			Message msg = handler.obtainMessage();
			msg.obj = null;
			handler.sendMessage(msg);
		}
	}

	/**
	 * Writes each bean through addSafity; an empty list writes nothing.
	 */
	public void saveToDb(List<NewsBean> ls) {
		NewsDBManager nb = new NewsDBManager(context);
		for (NewsBean bean : ls) {
			nb.addSafity(bean);
		}
	}
}
