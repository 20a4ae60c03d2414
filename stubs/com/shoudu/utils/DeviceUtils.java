/*
 * Stand-in for the com.shoudu SDK's DeviceUtils: facts of the device and its network, read from
 * Android's and Java's own APIs.
 */
package com.shoudu.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class DeviceUtils {

	public enum NetworkType {
		UNKNOWN, WIFI, MOBILE;

		public int getIndex() {
			return ordinal();
		}
	}

	private static NetworkInfo network(Context context) {
		return ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
	}

	public static boolean isRealConnected(Context context) {
		NetworkInfo info = network(context);
		return info != null && info.isConnected();
	}

	public static NetworkType getNetworkType(Context context) {
		NetworkInfo info = network(context);
		if (info == null) {
			return NetworkType.UNKNOWN;
		}
		return info.getType() == ConnectivityManager.TYPE_WIFI ? NetworkType.WIFI : NetworkType.MOBILE;
	}

	public static String getNetworkOperatorName(Context context) {
		return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName();
	}

	public static boolean isTabletDevice(Context context) {
		int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	/** The first address of this device that is not a loopback one. */
	public static String getIp(Context context) throws Exception {
		for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
			for (InetAddress address : Collections.list(ni.getInetAddresses())) {
				if (!address.isLoopbackAddress()) {
					return address.getHostAddress();
				}
			}
		}
		return "";
	}

	/** The hardware address of the first interface that has one, as hex pairs joined by ':'. */
	public static String getMacAddress() throws Exception {
		for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
			byte[] mac = ni.getHardwareAddress();
			if (mac != null && mac.length > 0) {
				StringBuilder sb = new StringBuilder();
				for (byte b : mac) {
					sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02x", b));
				}
				return sb.toString();
			}
		}
		return "";
	}

	public static int getDisplay_widht(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getDisplay_height(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	public static String getPackageName(Context context) {
		return context.getPackageName();
	}

	public static String getOsVersion(Context context) {
		return Build.VERSION.RELEASE;
	}

	public static String getBrand(Context context) {
		return Build.BRAND;
	}

	public static String getModel(Context context) {
		return Build.MODEL;
	}

	/** Android no longer gives apps the IMEI; the device's Android id stands for it. */
	public static String getImei(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
