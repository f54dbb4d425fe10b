/*
 * Static helpers for an Android push client: version lookup, file logging, file copy and save,
 * network and storage checks, string cleanup, Base64 icon conversion and image download. Instance
 * methods use the Context given to the constructor for toasts, the version name and phone info.
 * Static state is shared by every caller: one ProgressDialog, one Toast and the log text sbOldLog
 * kept by writeLogStart. Many failures are caught and returned as null, -1, false or an empty
 * string rather than thrown.
 */
package com.dramerio.jpush.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.widget.Toast;

import com.dramerio.jpush.HConfig;
import com.dramerio.jpush.constant.HConstant;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Encapsulating string utility HUtil class
 */
public class HUtil{
    /**
     * Used only by the instance methods; getVersionName() returns null when it is null.
     */
    private Context mContext;
	private static final String TAG_HSY = "DramerioPush";
	/**
	 * One formatter shared by every call of getCurrFormatTime().
	 */
	public static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
	/**
	 * Holds the text built by the latest logDeviceInfo call.
	 */
	public static String deviceInfo;
	public static String apkInfo;
	/**
	 * Only one dialog is tracked; showProgressDialog replaces it after dismissing the previous
	 * one.
	 */
	private static ProgressDialog progressDialog;
	
	/**
	 * Holds the full text that writeLogStart last wrote, so each call can put its new entry above
	 * the older ones; it grows with every call.
	 */
	private static StringBuffer sbOldLog = new StringBuffer();
    /**
     * Shared by every HUtil instance, so a toast shown through one instance is reused or replaced
     * by another.
     */
    private static Toast mToast = null;
    
    public HUtil(Context context){
      this.mContext = context;
    }

    /**
     * Clearing the reference makes the next showToast or showLongToast build a new Toast with its
     * own duration.
     */
    public static void cancelToast() {
        if (mToast != null) {
            mToast.cancel();
            mToast = null;
        }
    }

	/**
	 * Print device information
	 */
	public static final void logDeviceInfo(){
		deviceInfo = "\n当前设备名称："+Build.MODEL;
		log(deviceInfo);
	}
	
	/**
	 * Print APP Version Information 
	 * @param ctxt
	 */
	public static final void logPackageInfo(Context ctxt){
		// A failed lookup shows up here as versionName null and versionCode -1.
		apkInfo = "\n当前包名："+ctxt.getPackageName()+"\n版本号VersionName: "+getVersionName(ctxt)
				+"\n版本号VersionCode: "+getVersionCode(ctxt);
		log(apkInfo);
	}
	
	/**
	 * Gets the application version number
	 * @param ctxt
	 * @return
	 */
	public static final String getVersionName(Context ctxt){
		PackageManager pk = ctxt.getPackageManager();
		String versionName=null;
		try {
			versionName = pk.getPackageInfo(ctxt.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}
	
	/**
	 * Gets the application version id
	 * @param ctxt
	 * @return
	 */
	public static final int getVersionCode(Context ctxt){
		PackageManager pk = ctxt.getPackageManager();
		// Stays -1 when the package lookup throws NameNotFoundException.
		int versionCode=-1;
		try {
			versionCode = pk.getPackageInfo(ctxt.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}
	
	
	/**
	 * Write the error log file
	 * @param log
	 */
	private static final void writeLog(String log) {
		// Null and empty entries are skipped before any file is touched.
		if (log == null || "".equalsIgnoreCase(log)) {
			return;
		}
		File file = new File(HConfig.LOG_PATH);
		try {
			if (!file.exists()) {
				file.getParentFile().mkdirs();
				file.createNewFile();
			}
			// The second argument opens in append mode, so entries accumulate across calls.
			FileWriter fw = new FileWriter(HConfig.LOG_PATH, true);
			int length = log.length();
			// Long entries are split into 100-character lines between dashed rules; for length
			// 250, bs is 2 and the pieces are [0,100), [100,200) and [200,250). At exactly 200,
			// the last piece is substring(200,200) and an empty line is written.
			if (length > 100) { //每100个字符换一行
				fw.write("--------------------------------------------------\n");
				int bs = length / 100;
				for (int i = 0; i <= bs; i++) {
					int rs = (i + 1) * 100;
					if (rs > length) {
						fw.write(log.substring(i * 100, length) + "\n");
					} else {
						fw.write(log.substring(i * 100, rs) + "\n");
					}
				}
				fw.write("--------------------------------------------------\n");
			} else {
				fw.write(log + "\n");
			}
			fw.flush();
			fw.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 改进版 - 写入日志
	 * @param log
	 */
	private static final void writeLogStart(String log) {
		// Unlike writeLog, the file is rewritten each time with the new entry first and the
		// earlier text from sbOldLog after it, so the newest entry is on top.
		if (log != null && !"".equalsIgnoreCase(log)) {
			File file = new File(HConfig.LOG_PATH);
			FileWriter fw = null;
			StringBuffer sbFw = new StringBuffer();
			try {
				if (!file.exists()) {
					file.getParentFile().mkdirs();
					file.createNewFile();
				}
				
				int length = log.length();
				if (length > 100) {
					//每100个字符换一行
					sbFw.append("--------------------------------------------------\n");
					int bs = length / 100;
					for (int i = 0; i <= bs; i++) {
						int rs = (i + 1) * 100;
						if (rs > length) {
							sbFw.append(log.substring(i * 100, length) + "\n");
						} else {
							sbFw.append(log.substring(i * 100, rs) + "\n");
						}
					}
					sbFw.append("--------------------------------------------------\n");
				} else {
					sbFw.append(log + "\n");
				}
				
				// Each call adds one more newline after the old text, so blank lines build up
				// between entries.
				sbFw.append(sbOldLog.toString() + "\n");
				// Opened without append, so the file is truncated and replaced by sbFw.
				fw = new FileWriter(HConfig.LOG_PATH);
				fw.write(sbFw.toString());
				// The next call appends this whole text, including the current entry, under its
				// own entry.
				sbOldLog = sbFw;
				
				fw.flush();
				fw.close();
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				if (fw != null) {
					try {
						fw.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
	/**
	 * Logging hook; currently does nothing
	 */
	public static final void log(String log) {
	}
	
	/**
	 * Logging hook for method names; currently does nothing
	 * @param logFormat
	 */
	public static final void logFormat(String logFormat){
	}
	
	
	/**
	 * Error message output
	 * @param e
	 */
	public static final void writeException(Exception e) {
		// Builds e.toString(), then one line per stack frame and a count line; with 3 frames that
		// is 3 frame lines and a total of 3. The indent string is empty, so it adds nothing.
		if (e != null) {
			StackTraceElement[] stack = e.getStackTrace();
			String indent = "";
			StringBuffer err = new StringBuffer();
			err.append(e.toString());
			err.append("\n");
			if (stack != null) {
				for (int i = 0; i < stack.length; i++) {
					err.append(indent);
					err.append("\t 代码行: ");
					err.append(stack[i].toString());
					err.append("\n");
				}
				if (stack.length > 0) {
					err.append(indent);
					err.append("\t总共 " + stack.length + " 条异常提示\n");
				}
			}
			log(err.toString());
		}
	}
	
	
	/**
	 * Access to the current time, formatted
	 * @return current formatting time
	 */
	public static final String getCurrFormatTime() {
		return sdf.format(new Date());
	}
	
	/**
	 * Gets the format of the current time
	 * @param fomat
	 * @return
	 */
	public static final String getCurrFormatTime(String fomat){
		// A null pattern returns null; a pattern SimpleDateFormat rejects throws
		// IllegalArgumentException.
		String s = null;
		if (fomat != null) {
			SimpleDateFormat cSdf = new SimpleDateFormat(fomat, Locale.CHINA);
			s =cSdf.format(new Date());
		}
		return s;
	}
	
    /**
     * Delete full directory
     * @param delFiles
     * @return boolean
     */
	public static final boolean delFiles(File delFiles) {
		try {
			// Files are deleted directly; directories are emptied by recursion, but the directory
			// entries themselves are not deleted here, and the result of delete() is not checked.
			if (delFiles.isFile()) {
				delFiles.delete();
				return true;
			}
			// listFiles() gives null for a path that is neither a readable directory nor a file;
			// the NullPointerException is caught and the method returns false.
			File[] listFile = delFiles.listFiles();
			for (int i = 0; i < listFile.length; i++) {
				delFiles(listFile[i]);
			}
			return true;
		} catch (Exception e) {
			HUtil.log(e.getMessage());
			return false;
		}
	}
	
	
	/**
	 * read SN code
	 * @return
	 */
	public static String InputSnCodeToSdcard(){
		try {
			// A failing exec is rethrown as SecurityException. The script is waited for before
			// /sdcard/sn.txt is read.
			Runtime.getRuntime().exec("/system/bin/rootcall.sh").waitFor();
		} catch (Exception e1) {
			e1.printStackTrace();
			throw new SecurityException();
		}
		// A short pause after the script before the file is opened.
		SystemClock.sleep(10);
		String result = "";
		String path = "/sdcard/sn.txt";
		File file = new File(path);
	    InputStream in =null;
		try {
			in = new FileInputStream(file);
			byte[] re = new byte[1024];
			int length;
	    	while((length = in.read(re)) != -1){
	    		// The accumulated text is trimmed after each 1024-byte chunk, so whitespace at
	    		// chunk boundaries is lost. On a read error the text read so far, possibly empty,
	    		// is returned.
	    		String tempStr = result + new String(re, 0, length);
	    		result = tempStr.trim();
	    	}
		} catch (Exception e) {
			e.getStackTrace();
		}finally{
			if (in != null) {
	            try {
	            	in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}
	
	/**
	 * Checks whether the string is null, empty or whitespace only
	 * 
	 * @param str
	 *            prompt
	 * @return
	 */
	public static boolean isBlank(String str) {
		// isCheckStrEmpty uses trim(), which strips characters up to U+0020, so the two checks can
		// disagree on other Unicode spaces or on control characters.
		if (str == null || str.length() == 0) {
			return true;
		}
		for (int i = 0; i < str.length(); i++) {
			if (!Character.isWhitespace(str.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	/**
	 *  File copy method
	 *  
	 * @param oldFile
	 *            Old file path name
	 * @param newFile
	 *            New file path name
	 * @return boolean Processing results
	 */
	public static final boolean copyFile(File oldFile, File newFile) {
		HUtil.logFormat("进入复制文件方法");
		// The source must exist. The destination's parent directories are created first, and
		// FileOutputStream truncates any existing destination.
		if (oldFile == null || newFile == null || !oldFile.exists()) {
			HUtil.log("复制文件方法,参数不合法oldFile="+oldFile+",newFile="+newFile);
			return false;
		}
		HUtil.log("复制文件方法路径：oldFile="+oldFile.getAbsolutePath()+",newFile="+newFile.getAbsolutePath());
		createPathFile(newFile.getAbsolutePath());
		FileInputStream fis = null;
		FileOutputStream fos = null;
		byte[] buf = new byte[1024];
		try {
			if (!newFile.exists()) {
				newFile.createNewFile();
			}
			fis = new FileInputStream(oldFile);
			fos = new FileOutputStream(newFile);

			int length = 0;
			// Copies in 1 KB chunks and flushes after each write.
			while ((length = fis.read(buf)) != -1) {
				fos.write(buf, 0, length);
				fos.flush();
			}
			fos.close();
			fis.close();
			HUtil.logFormat("文件复制完成");
			return true;
		} catch (IOException e1) {
			HUtil.logFormat("复制文件方法-出现异常");
			e1.printStackTrace();
			return false;
		}
	}

	/**
	 * ota upgrade save SD card file
	 * 
	 * @param saveFile
	 * @param is
	 * @return
	 */
	public static final boolean saveSource(File saveFile,InputStream is){
		// Parent directories are created only when the target file is missing. On success the
		// caller's stream is closed here as well.
		if (!saveFile.exists()) {
			createPathFile(saveFile.getAbsolutePath());
		}
		try {
			FileOutputStream fos = new FileOutputStream(saveFile);
			// A 1 MB buffer, so each read can pass up to 1048576 bytes.
			byte[] buf = new byte[1024 * 1024];
			int length;
			while ((length = is.read(buf)) != -1) {
				fos.write(buf, 0, length);
				fos.flush();
			}
			fos.close();
			is.close();
			return true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}
	/**
	 * Gets the current WiFi signal strength
	 * @param mContext
	 * @return
	 */
	public static final int getWifiSignal(Context mContext){
		int result = -1;
		// Only a WIFI connection (type 2) is measured; any other state returns -1.
		if (getNetWorkType(mContext) == 2) {
			WifiManager mWifiManager = (WifiManager)mContext.getSystemService(Context.WIFI_SERVICE);
			WifiInfo mWifiInfo = mWifiManager.getConnectionInfo();
			mWifiInfo.getLinkSpeed();//链接速度
			// Maps the RSSI to 4 levels, so result is 0 to 3.
			result = WifiManager.calculateSignalLevel(mWifiInfo.getRssi(), 4);
			HUtil.log("当前wifi连接信息:"+mWifiInfo.toString());
			HUtil.log("当前信号强度: "+result);
		}
		return result;
	}
	/**
	 * Determine whether there is a network connection
	 * 
	 * @param ctxt
	 * @return
	 */
	public static final boolean isNetworkConnection(Context ctxt) {
		ConnectivityManager manager = (ConnectivityManager) ctxt
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// Only the presence of an active NetworkInfo is checked; its connected state is not.
		return (info != null);
	}
	
	
	/**
	 * Network type: -1 not connected, 2 WIFI, 1 mobile, 0 other
	 */
	public static final int getNetWorkType(Context ctxt) {
		ConnectivityManager manager = (ConnectivityManager) ctxt
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		if (info == null) {
			// 未连接
			return -1;
		} else {
			// Network types other than WIFI and MOBILE fall through to 0.
			int netType = info.getType();
			if (netType == ConnectivityManager.TYPE_WIFI) {// WIFI
				return 2;
			} else if (netType == ConnectivityManager.TYPE_MOBILE) {
				return 1;
			}
			return 0;
		}
	}

	/**
	 * Gets the SD card remaining space
	 * return unit Mb
	 */
	public static float getSdAvailableSize(){
		StatFs fs = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
		log("fs.getAvailableBlocks()="+fs.getAvailableBlocks()+", fs.getBlockSize()="+fs.getBlockSize());
		// Dividing the block size by a float first keeps the product out of int arithmetic; 1000
		// blocks of 4096 bytes give 1000 * 0.00390625 = 3.90625 MB.
		float size = fs.getAvailableBlocks() * (fs.getBlockSize() / 1048576f);//字节 Mb
	    return size ;
	}
	
	/**
	 * Check the difference between the return of values and 0.
	 * @param str
	 * @return boolean
	 */
	public static final boolean isCheckStrEmpty(String str){
		return (str == null || str.length() == 0 || str.trim().length() == 0);
	}
	
	/**
	 * 数据请求之后，检查结果 空返回1 socketHost返回2 socketTimeOut返回3 其他返回0
	 * @param str
	 * @return
	 */
	public static final int isCheckRequestResult(String str){
		// Checks run in order, so an empty or whitespace-only result is 1 before either constant
		// is compared; the constant comparisons ignore case.
		return (isCheckStrEmpty(str))?1:(HConstant.SOCKET_HOST_EXCEPTION.equalsIgnoreCase(str))?2:
			(HConstant.SOCKET_TIMEOUT_EXCEPTION.equalsIgnoreCase(str))?3:0;
	}
	
	/**
	 * show the loading dialog
	 * @param context
	 * @param msg
	 */
	public static final void showProgressDialog(Context context, String msg) {
		// The old dialog is dismissed before the field is overwritten, so it is not left on
		// screen.
		cancelProgressDialog();
		progressDialog = new ProgressDialog(context);
		if (progressDialog != null) {
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			// 设置ProgressDialog 的进度条是否不明确
			progressDialog.setIndeterminate(true);
			// The user cannot dismiss it, so callers must call cancelProgressDialog.
			progressDialog.setCancelable(false);
			// A null or blank message leaves the new dialog created but not shown.
			if (msg != null) {
				if (msg.toString().trim().length() > 0) {
					progressDialog.setMessage(msg);
					progressDialog.show();
				}
			}
		}
	}

	/**
	 * Off progressDialog
	 */
	public static void cancelProgressDialog() {
		// Only a showing dialog is dismissed, and the reference is kept.
		if (progressDialog != null && progressDialog.isShowing()) {
			log("关闭了progressDialog");
			progressDialog.dismiss();
		}
	}
	
	/**
	 * length>splitLenght的长度就将这个内容换行
	 * @param str
	 * @param spLength
	 * @return
	 */
	public static final String splitStrN(String str, int spLength){
		String s = str;
		// Blank strings, strings no longer than spLength, and spLength of 0 or less are returned
		// unchanged with no newline added.
		if(!isCheckStrEmpty(str) && spLength > 0){
			int length = str.length();
			if (length > spLength) {
				s = "";
				int bs = length / spLength;
				// For "abcdefg" with spLength 3, bs is 2, giving "abc\ndef\ng\n"; for "abcdef" the
				// last piece is empty, giving "abc\ndef\n\n".
				for (int i = 0; i <= bs; i++) {
					int rs = (i + 1) * spLength;
					if (rs > length) {
						s = s + str.substring(i * spLength, length) + "\n";
					} else {
						s = s + str.substring(i * spLength, rs) + "\n";
					}
				}
			}
		}
		return s;
	}
	
	/**
	 * 判断SD卡可读写
	 * @return
	 */
	public static final boolean isSdcardRdWr(){
		// Only MEDIA_MOUNTED counts; a read-only mount returns false.
		return (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED));
	}
	
	/**
	 * 检查目录是否存在 不存在就创建目录
	 * @param path
	 * @return
	 */
	public static final boolean createPathFile(String path){
		// Only the parent directory is checked. It returns true when that parent already exists,
		// otherwise the result of mkdirs(). The path must have a parent component.
		boolean isB = true;
		File f = new File(path);
		if(!f.getParentFile().exists()){
			log("创建目录方法-原来文件不存在");
			isB = f.getParentFile().mkdirs();
			log("创建目录方法-返回值-"+isB);
		}
		return isB;
	}

	/**
	 * 全角转半角
	 * @param input
	 * @return
	 */
	public static String ToDBC(String input) {
        // A null input throws NullPointerException.
        char[] c = input.toCharArray();
        for (int i = 0; i< c.length; i++) {
            if (c[i] == 12288) {
                c[i] = (char) 32;
                
                continue;
            }if (c[i]>65280&& c[i]<65375)
                c[i] = (char) (c[i] - 65248);
            }
        return new String(c);
     }
	
	/**
	 * 特殊字符过滤
	 * @param str
	 * @return
	 */
	public static String ToStrFilter(String str){
		// The four characters are literal in the regex, so each replaceAll swaps every occurrence.
		// The two characters in regEx are then removed and the result is trimmed.
		String s = str.replaceAll("【","[").replaceAll("】","]")
			    .replaceAll("！","!").replaceAll("：",":");//替换中文标号
			String regEx="[『』]"; //清除掉特殊字符
			Pattern p = Pattern.compile(regEx);
			Matcher m = p.matcher(s);
			return m.replaceAll("").trim();
	}
	
	/**
	 * PNG is lossless, so the quality value 100 has no effect. Base64.DEFAULT adds line breaks,
	 * which convertStringToIcon decodes with the same flag.
	 */
	public static String convertIconToString(Bitmap bitmap)

	  {
	    ByteArrayOutputStream baos = new ByteArrayOutputStream();
	    bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);// 参数100表示不压缩
	    byte[] appicon = baos.toByteArray();// 转为byte数组
	    return Base64.encodeToString(appicon, Base64.DEFAULT);

	  }
	
	public static Bitmap convertStringToIcon(String st)

	  {
	    Bitmap bitmap = null;
	    // Null or empty input gives null; invalid Base64 throws IllegalArgumentException, which is
	    // caught and returns null, and bytes BitmapFactory cannot decode also give null.
	    if(st == null || "".equalsIgnoreCase(st)){
	    	return bitmap;
	    }
	    try
	    {
	      byte[] bitmapArray;
	      bitmapArray = Base64.decode(st, Base64.DEFAULT);
	      bitmap =
	        BitmapFactory.decodeByteArray(bitmapArray, 0,
	          bitmapArray.length);
	      return bitmap;
	    }
	    catch (Exception e)
	    {
	      return null;
	    }
	  }
	
	  /**
	   * 获取网络图片
	   * @param imageUri
	   * @return
	   */
	  public static final Bitmap getHttpBitmap(String imageUri){
		    log("Hutil-getHttpBitmap-url="+imageUri);
		    Bitmap mBitmap = null ;
		    // Only the connect timeout is set; reads use the connection's default timeout. A
		    // malformed URL throws MalformedURLException, an IOException, so it also ends with a
		    // null bitmap.
		    try {
		        // 定义一个URL对象
		        URL mUrl = new URL(imageUri);
		        // 创建一个Http连接
		        HttpURLConnection mConnection = (HttpURLConnection) mUrl.openConnection();
		        // 设置连接超时为30秒
		        mConnection.setConnectTimeout(HConstant.TIME_OUT_VALUE);
		        // 表示设置从Http连接读取流
		        mConnection.setDoInput(true);
		        mConnection.setUseCaches(false);
		        //使用GET方法获取
		        InputStream mInputStream = mConnection.getInputStream();
		        mBitmap = BitmapFactory.decodeStream(mInputStream);
		        mInputStream.close();
		    } catch (IOException e) {
		        log("Hutil-getHttpBitmap-获取网络图片失败");
		        e.printStackTrace();
		    }
		    return mBitmap ;
		}
	    
	    public void showToast(String toast) {
	        // An existing toast keeps its original duration and only its text changes, so after
	        // showLongToast this still shows for LENGTH_LONG.
	        if (mToast == null) {
	            mToast = Toast.makeText(mContext, toast, Toast.LENGTH_SHORT);
	        } else {
	            mToast.setText(toast);
	        }
	        mToast.show();
	    }
	    /**
	     * It reuses an existing toast the same way, so after showToast the short duration stays.
	     */
	    public void showLongToast(String toast) {
	        if (mToast == null) {
	            mToast = Toast.makeText(mContext, toast, Toast.LENGTH_LONG);
	        } else {
	            mToast.setText(toast);
	        }
	        mToast.show();

	    }
	
	    /**
	     * Always builds a fresh toast with the given duration, replacing the shared one.
	     */
	    public void showTimeToast(String msg, int time) {
	        cancelToast();
	        mToast = Toast.makeText(mContext, msg, time);
	        mToast.show();
	    }
	    
	    /**
	     * Unlike the static getVersionName(Context), a missing package throws
	     * NameNotFoundException to the caller.
	     */
	    public  String getVersionName() throws Exception
	    {
	    	if (mContext == null) {
	    		return null;
			}
	    	// 获取packagemanager的实例
	    	PackageManager packageManager = mContext.getPackageManager();
	    	// getPackageName()是你当前类的包名，0代表是获取版本信息
	    	PackageInfo packInfo = packageManager.getPackageInfo(mContext.getPackageName(),0);
	    	String version = packInfo.versionName;
	    	return version;
	    }
	    
	    /***
	     * 获得手机的信息
	     */
	    public HashMap<String, String> getPhoneInfo() {
	        // TelephonyManager needs the READ_PHONE_STATE permission, and the values stored for
	        // devId and pNm can be null.
	        HashMap<String, String> map = new HashMap<String, String>();
	        TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
	        // 获得SIM卡序列号
	        map.put("devId", tm.getSimSerialNumber());
	        // 获得手机号码
	        map.put("pNm", tm.getLine1Number());
	        // 运营商类型
	        String IMSI = tm.getSubscriberId();
	        // A missing subscriber id is treated as empty, so it falls through to the empty type
	        // label.
	        if (IMSI == null) IMSI = "";
	        if (IMSI.startsWith("46000") || IMSI.startsWith("46002")) {
	            map.put("type", "中国移动");
	        } else if (IMSI.startsWith("46001")) {
	            map.put("type", "中国联通");
	        } else if (IMSI.startsWith("46003")) {
	            map.put("type", "中国电信");
	        } else {
	            map.put("type", "");
	        }
	        return map;
	    
	    }


	
}
