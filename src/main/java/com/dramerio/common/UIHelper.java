/*
 * Static helpers that read app metadata, convert between screen units, show toasts, check Wi-Fi
 * and clear image-loader caches for a local file. Branding is keyed on the running package name,
 * which picks a start background, a logo and a bundled raw properties file. Every property getter
 * goes through getPropertyValueByKey, which reloads and parses that raw file on each call and
 * yields an empty string when loading fails. Language comes from a stored preference and then the
 * system locale, and decides which clause URL key is read.
 */
package com.dramerio.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.Toast;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Properties;

import dramerio.lg.R;

public class UIHelper {

    /**
     * 当前程序版本
     */
    public static String getCurrentVersion(Context cont) {
        String curVersionName = "";
        try {
            PackageInfo pinfo = cont.getPackageManager().getPackageInfo(
                    cont.getPackageName(), 0);
            curVersionName = pinfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace(System.err);
        }
        return curVersionName;
    }

    public static void ToastMessage(Context cont, String msg) {
        Toast.makeText(cont, msg, Toast.LENGTH_SHORT).show();
    }

    public static void ToastMessage(Context cont, String msg, int time) {
        Toast.makeText(cont, msg, time).show();
    }

    /**
     * The cast truncates toward zero: at density 1.5, 10dp gives 15, but 3dp gives 4.5, which
     * becomes 4.
     */
    public static int dp2px(Context context, float dpVal) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpVal, context.getResources().getDisplayMetrics());
    }

    /**
     * Uses the font scale as well as density, so the result changes with the user's text-size
     * setting, not only the screen.
     */
    public static int sp2px(Context context, float spVal) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                spVal, context.getResources().getDisplayMetrics());
    }

    /**
     * Unlike dp2px, the result keeps its fraction: 15px at density 1.5 gives 10.0, and 4px gives
     * about 2.67.
     */
    public static float px2dp(Context context, float pxVal) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (pxVal / scale);
    }

    public static float px2sp(Context context, float pxVal) {
        return (pxVal / context.getResources().getDisplayMetrics().scaledDensity);
    }

    public static boolean isWifiConnected(Context context) {

        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetworkInfo = connectivityManager
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return wifiNetworkInfo.isConnected();

    }


    /**
     * Falls back to -1 on any exception; a returned -1 is not a valid drawable id and must be
     * checked before use.
     */
    public static int getAppIcon(Context cont) {
        int ret = -1;
        try {
            PackageInfo pinfo = cont.getPackageManager().getPackageInfo(cont.getPackageName(), 0);
            ret = pinfo.applicationInfo.icon;
        } catch (Exception e) {
            e.printStackTrace();
            return ret;
        }
        return ret;
    }

    /**
     * Returns 0 when the package lookup fails, which callers cannot tell apart from a real version
     * code of 0.
     */
    public static int getVersionCode(Context context) {
        PackageManager pm = context.getPackageManager();
        PackageInfo packinfo = null;
        int versioncode = 0;
        try {
            packinfo = pm.getPackageInfo(context.getPackageName(), 0);
            versioncode = packinfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        return versioncode;
    }

    public static String getApp_oem_key(Context context) {
        String oem_key = getPropertyValueByKey(context, "oem_key");
        return oem_key;
    }

    public static String getApp_register_caluse(Context context) {
        // The English or Chinese key is chosen by isEnglish, and each branch reloads the
        // properties file through getPropertyValueByKey.
        return isEnglish(context) ? getPropertyValueByKey(context, "register_caluse_url_eng") : getPropertyValueByKey(context, "register_clause_url_cn");
    }

    /**
     * Maps the package name to a start image; the last named package and any unknown package both
     * get the same image as the first branch.
     */
    public static int getApp_start_bg(Context context) {
        int bg = R.mipmap.welcome_tallanor;
        String pkname = context.getPackageName();
        if ("dramerio.tallanor".equals(pkname))
        {
            bg = R.mipmap.welcome_tallanor;
        } else if ("dramerio.CloudLens".equals(pkname))
        {
            bg = R.mipmap.welcome_yunjing;
        } else if ("dramerio.gsee".equals(pkname))
        {
            bg = R.mipmap.welcome_gsee;
        } else if ("dramerio.lg".equals(pkname))
        {
            bg = R.mipmap.lg;
        } else if ("dramerio.wision".equals(pkname))
        {
            bg = R.mipmap.welcome_wision;
        } else if ("dramerio.ucosys".equals(pkname))
        {
            bg = R.mipmap.welcome_tallanor;
        } else {
            bg = R.mipmap.welcome_tallanor;
        }
        return bg;
    }

    /**
     * Defaults to 1 when the key is missing, empty or not an integer: "3" gives 3, while "abc" or
     * "" give 1.
     */
    public static int getApp_square_group(Context context) {
        int group = 1;
        String square_group = getPropertyValueByKey(context, "square_group");
        if (!TextUtils.isEmpty(square_group)) {
            try {
                group = Integer.parseInt(square_group);
            } catch (Exception e) {
                e.printStackTrace();
                group = 1;
            }
        }
        return group;
    }

    /**
     * Same package-to-resource mapping as getApp_start_bg, with the same shared default for the
     * last named package and unknown packages.
     */
    public static int getApp_logo(Context context) {
        int logo = R.mipmap.logo_tallanor;
        String pkname = context.getPackageName();
        if ("dramerio.tallanor".equals(pkname))
        {
            logo = R.mipmap.logo_tallanor;
        } else if ("dramerio.CloudLens".equals(pkname))
        {
            logo = R.mipmap.logo_yunjing;
        } else if ("dramerio.gsee".equals(pkname))
        {
            logo = R.mipmap.logo_gsee;
        } else if ("dramerio.lg".equals(pkname))
        {
            logo = R.mipmap.logo_lg;
        } else if ("dramerio.wision".equals(pkname))
        {
            logo = R.mipmap.logo_wision;
        } else if ("dramerio.ucosys".equals(pkname))
        {
            logo = R.mipmap.logo_tallanor;
        } else {
            logo = R.mipmap.logo_tallanor;
        }
        return logo;
    }

    /**
     * Returns null if anything fails, including a raw resource name that getIdentifier cannot
     * find, since it then returns 0 and openRawResource throws.
     */
    public static Properties getApp_loadProperties(Context context) {
        Properties props = new Properties();
        InputStream inputStream = null;
        try {
            String pkname = context.getPackageName();
            Utils.printLog("lb", "packagename=" + pkname);
            // Each known package reads a raw file of its own name; an unknown package reads the
            // file used by the first branch.
            if ("dramerio.tallanor".equals(pkname))
            {
                int config = context.getResources().getIdentifier("tallanor", "raw", context.getPackageName());
                inputStream = context.getResources().openRawResource(config);
                props.load(inputStream);
            } else if ("dramerio.CloudLens".equals(pkname))
            {
                int config = context.getResources().getIdentifier("yunjing", "raw", context.getPackageName());
                inputStream = context.getResources().openRawResource(config);
                props.load(inputStream);
            } else if ("dramerio.gsee".equals(pkname))
            {
                int config = context.getResources().getIdentifier("gsee", "raw", context.getPackageName());
                inputStream = context.getResources().openRawResource(config);
                props.load(inputStream);
            } else if ("dramerio.lg".equals(pkname))
            {
                int config = context.getResources().getIdentifier("lg", "raw", context.getPackageName());
                inputStream = context.getResources().openRawResource(config);
                props.load(inputStream);
            } else if ("dramerio.wision".equals(pkname))
            {
                int config = context.getResources().getIdentifier("wision", "raw", context.getPackageName());
                inputStream = context.getResources().openRawResource(config);
                props.load(inputStream);
            } else if ("dramerio.ucosys".equals(pkname))
            {
                int config = context.getResources().getIdentifier("ucosys", "raw", context.getPackageName());
                inputStream = context.getResources().openRawResource(config);
                props.load(inputStream);
            } else {
                int config = context.getResources().getIdentifier("tallanor", "raw", context.getPackageName());
                inputStream = context.getResources().openRawResource(config);
                props.load(inputStream);
            }
        } catch (Exception e) {
            e.printStackTrace();
            props = null;
        } finally {
            // The stream is closed here on both success and failure, so the branches above do not
            // close it themselves.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return props;

    }

    /**
     * Reloads the whole properties file on each call, and a null result from loading gives the
     * same empty string as a missing key.
     */
    public static String getPropertyValueByKey(Context context, String key) {
        String value = "";
        Properties props = getApp_loadProperties(context);
        if (props != null)
            value = props.getProperty(key, "");

        // The logged value can include configuration strings, but only while Utils.isDebug is
        // true.
        Utils.printLog("lb", key + "=" + value);

        return value;
    }

    public static boolean isLgApp(Context context) {
        String pkname = context.getPackageName();

        return "dramerio.lg".equals(pkname);
    }

    public static boolean isYunJinApp(Context context) {
        String pkname = context.getPackageName();

        return "dramerio.CloudLens".equals(pkname);
    }

    public static boolean isGuoFengApp(Context context) {
        String pkname = context.getPackageName();

        return "dramerio.gsee".equals(pkname);
    }

    public static boolean isTallaNorApp(Context context) {
        String pkname = context.getPackageName();
        return "dramerio.tallanor".equals(pkname);
    }

    public static boolean isWisionApp(Context context) {
        String pkname = context.getPackageName();

        return "dramerio.wision".equals(pkname);
    }

    /**
     * Returns an empty string when the key is absent or the properties file could not be loaded.
     */
    public static String getProjectName(Context context) {
        String projectname = "";

        projectname = getPropertyValueByKey(context, "db_file_name");

        return projectname;
    }

    public static void clearMemory(String filename) {
        String uri = "file://" + filename;
        MemoryCache mc = ImageLoader.getInstance().getMemoryCache();
        DiskCache dc = ImageLoader.getInstance().getDiskCache();
        // A URI can have several memory-cache keys, one per decoded size, so every matching key is
        // removed, not only one.
        List<String> listMC = MemoryCacheUtils.findCacheKeysForImageUri(uri, mc);
        for (String cacheKey : listMC) {
            MemoryCacheUtils.removeFromCache(cacheKey, mc);
        }
        // The disk cache is keyed by the URI itself, so one removal covers it.
        DiskCacheUtils.removeFromCache(uri, dc);
    }

    /**
     * Only the exact string "1" counts as supported; "true", " 1" or a missing key all give false.
     */
    public static boolean getIsSupport(Context context, String support) {
        boolean issupport = false;
        String res = getPropertyValueByKey(context, support);
        if ("1".equals(res))
        {
            issupport = true;
        }
        return issupport;
    }

    public static boolean isEnglish(Context context) {
        boolean isEnglish = false;
        //语言类型，0：自动根据手机是中英文设置对应，1：强制中文，2强制英文,
        int nitem = ConfigHelper.getSharePreInt(context, "tallanor", "language");
        if (nitem == Constant.LANG_CHINA_ID) {
            isEnglish = false;
        } else if (nitem == Constant.LANG_ENGLISH_ID) {
            isEnglish = true;
        } else {
            if (LocalHelper.getSystemLanguage() == Constant.LANG_CHINA_ID) {
                isEnglish = false;
            } else if (LocalHelper.getSystemLanguage() == Constant.LANG_ENGLISH_ID) {
                isEnglish = true;
            } else {
                isEnglish = true;
            }
        }
        Utils.printLog("lb", "isEnglish=" + isEnglish);
        return isEnglish;
    }
}
