/*
 * Keeps the app's per-install state in a private SharedPreferences file named "gtvpro": login
 * token and uid, counters, URLs and notices, disabled-app and ad lists, and Gson JSON copies of
 * config, user, broadcast and vad objects. A single lazily created instance reached through I()
 * holds no data of its own; nearly every method reopens the same file through the application
 * context from QApplication, so that context must exist before any call. Setters write with
 * apply(), so a later read in the same process sees the value at once even while the disk write is
 * pending. Device identity (a SIM IMSI pair and an account name) is collected once per process by
 * initLocalSet, which get_gid and get_simDeviceId trigger on first use, and clear() wipes this
 * file and a second "CREDENTIALS" file.
 */
package com.zentatia.tvpro.global;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorrovik.lib.xcommon.log.L;
import com.lorrovik.lib.xcommon.util.StringUtil;
import com.lorrovik.lib.xcommon.util.TelephonyInfo;
import com.zentatia.tvpro.QApplication;
import com.zentatia.tvpro.data.AppConfigData;
import com.zentatia.tvpro.data.BroadcastData;
import com.zentatia.tvpro.data.UserData;
import com.zentatia.tvpro.data.VadData;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

public class Singt {
    /**
     * Created on first demand by initInstance or I(); there is no locking, so creation relies on
     * callers reaching it from one thread first.
     */
    private static Singt mInstance = null;

    /**
     * Static, so it tracks the whole process rather than the instance; it turns true after the
     * first initLocalSet run, successful or not, and nothing in this class sets it back to false.
     */
    private static boolean _init = false;
    // constants
    private final String X_APP_CONFIG_DATA = "X_ENGC_DATA";

    public Singt() {

    }

    /**
     * Creates the shared instance only when none exists, so repeated calls keep the first one.
     */
    public static void initInstance() {
        if (mInstance == null) {
            mInstance = new Singt();
        }
    }

    /**
     * Entry point callers use; falls back to initInstance so the result is never null.
     */
    public static Singt I() {
        if (mInstance == null) {
            initInstance();
        }

        return mInstance;
    }

    /**
     * Looks up this package's own PackageInfo; if the lookup throws NameNotFoundException the
     * empty string is returned instead of a version name.
     */
    public String get_appVersion() {
        String version = "";
        try {
            Context context = this.getAppContext();
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * Same lookup as get_appVersion but returns the integer versionCode as text, for example 42
     * becomes "42", or "" when the package lookup fails.
     */
    public String get_appVersionCode() {
        String result = "";
        try {
            Context context = this.getAppContext();
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            result = String.valueOf(pInfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Every preference and system-service lookup in this class goes through this context, so
     * QApplication must have set it up before any getter or setter runs.
     */
    public Context getAppContext() {
        return QApplication.getContext();
    }

    /**
     * Logged in means both the stored token and uid pass StringUtil.isNull; clearing either one,
     * for instance through clear(), makes this return false.
     */
    public boolean isLogin() {
        String token = this.get_token();
        String uid = this.get_uid();
        if (StringUtil.isNull(token) || StringUtil.isNull(uid)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Returns "0" rather than an empty string when no uid has been saved.
     */
    public String get_uid() {
        final SharedPreferences prefs = getAppContext().getSharedPreferences(
                "gtvpro", Context.MODE_PRIVATE);

        return prefs.getString("_eq_uid_", "0");
    }

    public void set_uid(final String value) {
        final SharedPreferences prefs = getAppContext().getSharedPreferences(
                "gtvpro", Context.MODE_PRIVATE);

        if (prefs != null) {
            final SharedPreferences.Editor edit = prefs.edit();
            edit.putString("_eq_uid_", value);
            edit.apply();
        }
    }

    /**
     * Running total kept under "_acc_c_", 0 until something is added.
     */
    public int getAccumCash() {
        final SharedPreferences prefs = getAppContext().getSharedPreferences(
                "gtvpro", Context.MODE_PRIVATE);

        return prefs.getInt("_acc_c_", 0);
    }

    /**
     * Read-add-write on the stored int: with 300 stored, updateAccumCash(50) leaves 350, and a
     * negative argument subtracts. Because apply() updates the in-memory copy immediately,
     * back-to-back calls in one thread each see the previous total.
     */
    public void updateAccumCash(int newAddCash) {
        final SharedPreferences prefs = getAppContext().getSharedPreferences(
                "gtvpro", Context.MODE_PRIVATE);

        if (prefs != null) {
            int acc_cash = prefs.getInt("_acc_c_", 0);
            acc_cash += newAddCash;

            final SharedPreferences.Editor edit = prefs.edit();
            edit.putInt("_acc_c_", acc_cash);
            edit.apply();
        }
    }

    /**
     * Sets the total back to 0 rather than removing the key, so getAccumCash reads 0 either way.
     */
    public void resetAccumCash() {
        final SharedPreferences prefs = getAppContext().getSharedPreferences(
                "gtvpro", Context.MODE_PRIVATE);

        if (prefs != null) {
            final SharedPreferences.Editor edit = prefs.edit();
            edit.putInt("_acc_c_", 0);
            edit.apply();
        }
    }

    /**
     * Wipes every key in "gtvpro" (token, uid, lists, URLs, cached JSON) and then the
     * "CREDENTIALS" file; any exception is swallowed, so a failure part way leaves whatever was
     * not yet cleared. The static _init flag is not touched, so get_gid and get_simDeviceId will
     * not rerun initLocalSet in this process.
     */
    public void clear() {
        try {
            Context ctx = getAppContext();
            SharedPreferences prefs = ctx.getSharedPreferences("gtvpro", Context.MODE_PRIVATE);
            if (prefs != null) {
                final SharedPreferences.Editor edit = prefs.edit();
                edit.clear();
                edit.apply();
            }

            SharedPreferences prefsCc = ctx.getSharedPreferences(
                    "CREDENTIALS", Context.MODE_PRIVATE);
            // commit() here writes synchronously, unlike the apply() used on "gtvpro" above.
            prefsCc.edit().clear().commit();
        } catch (Exception e) {
            //do nothing
        }
    }


    /**
     * Stores the set as one space-joined string, e.g. {"a.b", "c.d"} becomes "a.b c.d"; entries
     * must not contain whitespace or they split apart on read.
     */
    public void setDisableApp(SortedSet<String> list) {
        String writeList = null;
        // An empty set leaves writeList null, and putString with a null value removes the key, so
        // reading it back falls to the getter's default.
        if (list.size() > 0) {
            writeList = TextUtils.join(" ", list);
        }

        final SharedPreferences prefs = getAppContext().getSharedPreferences("gtvpro", Context.MODE_PRIVATE);
        if (prefs != null) {
            SharedPreferences.Editor edit = prefs.edit();
            edit.putString("_disable_app_list", writeList);
            edit.apply();
        }
    }

    /**
     * Rebuilds the set by splitting the stored string on runs of whitespace; the TreeSet returns
     * entries sorted and drops duplicates.
     */
    public SortedSet<String> getDisableApp() {
        SortedSet<String> list = new TreeSet<>();

        final SharedPreferences prefs = getAppContext().getSharedPreferences("gtvpro", Context.MODE_PRIVATE);
        String joined = prefs.getString("_disable_app_list", "");
        try {
            list.addAll(Arrays.asList(joined.split("\\s+")));
        } catch (Exception e) {
        }

        return list;
    }

    /**
     * Serializes the whole config object with Gson and overwrites any earlier copy under the
     * X_APP_CONFIG_DATA key.
     */
    public void setAppConfig(AppConfigData obj) {
        final Gson gson = new Gson();
        String json = gson.toJson(obj);

        final SharedPreferences prefs = getAppContext().getSharedPreferences("gtvpro", Context.MODE_PRIVATE);
        if (prefs != null) {
            final SharedPreferences.Editor edit = prefs.edit();
            edit.putString(X_APP_CONFIG_DATA, json);
            edit.apply();
        }
    }

    /**
     * Returns null when nothing is stored, when StringUtil.isNull flags the string, or when Gson
     * fails to parse it, so callers must handle null.
     */
    public AppConfigData getAppConfigData() {
        AppConfigData appData = null;

        final SharedPreferences prefs = getAppContext().getSharedPreferences("gtvpro", Context.MODE_PRIVATE);
        String jsonStr = prefs.getString(X_APP_CONFIG_DATA, "");

        try {
            if (!StringUtil.isNull(jsonStr)) {
                final Gson gson = new Gson();
                appData = gson.fromJson(jsonStr, AppConfigData.class);
            }
        } catch (Exception e) {
        }

        return appData;
    }

    /**
     * Serializes the user object with Gson under "GZ_USER_D", replacing the previous copy.
     */
    public void setUserData(UserData obj) {
        final Gson gson = new Gson();
        String json = gson.toJson(obj);

        final SharedPreferences prefs = getAppContext().getSharedPreferences("gtvpro", Context.MODE_PRIVATE);
        if (prefs != null) {
            final SharedPreferences.Editor edit = prefs.edit();
            edit.putString("GZ_USER_D", json);
            edit.apply();
        }
    }

    /**
     * No empty check before parsing: with nothing saved Gson is handed the empty default, and a
     * parse exception is swallowed, so null can come back either way.
     */
    public UserData getUserData() {
        UserData userData = null;

        final SharedPreferences prefs = getAppContext().getSharedPreferences("gtvpro", Context.MODE_PRIVATE);
        String jsonStr = prefs.getString("GZ_USER_D", "");

        try {
            final Gson gson = new Gson();
            userData = gson.fromJson(jsonStr, UserData.class);
        } catch (Exception e) {
        }

        return userData;
    }

    /**
     * Read from the system's secure settings each time; nothing is cached in the preferences file.
     */
    public String getAndroidId() {
        return Settings.Secure.getString(getAppContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    /**
     * Together with get_uid this decides isLogin; empty when never set or after clear().
     */
    public String get_token() {
        final SharedPreferences prefs = getAppContext().getSharedPreferences("gtvpro", Context.MODE_PRIVATE);
        return prefs.getString("_yt_token_", "");
    }

    public void set_token(final String value) {
        final SharedPreferences prefs = getAppContext().getSharedPreferences("gtvpro", Context.MODE_PRIVATE);
        if (prefs != null) {
            final SharedPreferences.Editor edit = prefs.edit();
            edit.putString("_yt_token_", value);
            edit.apply();
        }
    }


    public String get_notice() {
        final SharedPreferences prefs = getAppContext().getSharedPreferences("gtvpro", Context.MODE_PRIVATE);
        return prefs.getString("_tv_notice_", "");
    }

    public void set_notice(final String value) {
        final SharedPreferences prefs = getAppContext().getSharedPreferences("gtvpro", Context.MODE_PRIVATE);
        if (prefs != null) {
            final SharedPreferences.Editor edit = prefs.edit();
            edit.putString("_tv_notice_", value);
            edit.apply();
        }
    }


    /**
     * Prefers a stored "_nw_phone_" value; when that is empty it derives a number from the SIM on
     * every call, and the derived number is not written back here.
     */
    public String get_phone() {
        final SharedPreferences prefs = getAppContext().getSharedPreferences("gtvpro", Context.MODE_PRIVATE);
        String nPhone = prefs.getString("_nw_phone_", "");
        String rPhone = nPhone;
        if (StringUtil.isNull(nPhone)) {
            rPhone = initLocalPhone();
        }

        return rPhone;
    }


    public int get_fv_type() {
        final SharedPreferences prefs = getAppContext().getSharedPreferences("gtvpro", Context.MODE_PRIVATE);
        return prefs.getInt("_set_fv_type", 0);
    }

    public void set_fv_type(final int value) {
        final SharedPreferences prefs = getAppContext().getSharedPreferences("gtvpro", Context.MODE_PRIVATE);
        if (prefs != null) {
            final SharedPreferences.Editor edit = prefs.edit();
            edit.putInt("_set_fv_type", value);
            edit.apply();
        }
    }


    public int get_lock_off_time() {
        final SharedPreferences prefs = getAppContext().getSharedPreferences("gtvpro", Context.MODE_PRIVATE);
        return prefs.getInt("_lock_off_time", 0);
    }

    public void set_lock_off_time(final int value) {
        final SharedPreferences prefs = getAppContext().getSharedPreferences("gtvpro", Context.MODE_PRIVATE);
        if (prefs != null) {
            final SharedPreferences.Editor edit = prefs.edit();
            edit.putInt("_lock_off_time", value);
            edit.apply();
        }
    }


    /**
     * Builds a local-format number from the SIM line number and, as a side effect, stores the IMSI
     * pair via set_simDeviceId. Any exception (missing permission, no number, too short a number)
     * leaves the result as "".
     */
    private String initLocalPhone() {
        String localPhone = "";
        Context context = this.getAppContext();
        try {
            TelephonyManager tMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String rPhone = tMgr.getLine1Number();
            // Keeps the last 10 characters and prefixes "0": "+821012345678" gives "1012345678",
            // so the result is "01012345678". A number shorter than 10 characters or a null one
            // throws, the catch below handles it, and the IMSI lines after this are then skipped.
            localPhone = "0" + rPhone.substring(rPhone.length() - 10, rPhone.length());

            // The two IMSI values are joined with ":" into one string, so the stored value always
            // has the form first:second.
            TelephonyInfo telephonyInfo = TelephonyInfo.getInstance(context);
            String simDeviceId = telephonyInfo.getImsiSIM1() + ":" + telephonyInfo.getImsiSIM2();
            this.set_simDeviceId(simDeviceId);
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (Exception e) {
            L.getInstance().e("TAG", e.getMessage());
        }
        return localPhone;
    }

    /**
     * Runs the same SIM read as initLocalPhone to refresh the stored IMSI pair, then picks an
     * account name for set_gid. The flag set at the end keeps get_gid and get_simDeviceId from
     * repeating this work later in the process.
     */
    public void initLocalSet() {
        Context context = this.getAppContext();
        try {
            TelephonyManager tMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String rPhone = tMgr.getLine1Number();
            // A permission failure here is ignored silently while other errors are logged; either
            // way the account lookup below still runs.
            String localPhone = rPhone.substring(rPhone.length() - 10, rPhone.length());

            TelephonyInfo telephonyInfo = TelephonyInfo.getInstance(context);
            String simDeviceId = telephonyInfo.getImsiSIM1() + ":" + telephonyInfo.getImsiSIM2();
            this.set_simDeviceId(simDeviceId);
        } catch (SecurityException e) {
        } catch (Exception e) {
            L.getInstance().e("TAG", e.getMessage());
        }

        // set google
        boolean found = false;
        // Prefers the first account whose type is exactly "com.google"; the list order comes from
        // AccountManager.
        AccountManager accountManager = AccountManager.get(context);
        Account accounts[] = accountManager.getAccounts();
        for (final Account acc : accounts) {
            if (acc.type.equals("com.google")) {
                this.set_gid(acc.name);
                found = true;
                break;
            }
        }

        // Fallback when no exact match was found: the first account whose type contains "com." or
        // "co." is used. If none match, set_gid is not called and the stored gid keeps its earlier
        // value or "".
        if (!found) {
            for (final Account acc : accounts) {
                if (acc.type.contains("com.") || acc.type.contains("co.")) {
                    this.set_gid(acc.name);
                    break;
                }
            }
        }

        // Set even when the SIM step or account step found nothing, so a failed attempt is not
        // retried later in this process.
        _init = true;
    }


    /**
     * The first call in a process runs initLocalSet before reading; "0" is returned if no IMSI
     * pair was ever stored.
     */
    public String get_simDeviceId() {
        if (!_init) initLocalSet();
        final SharedPreferences prefs = getAppContext().getSharedPreferences("gtvpro", Context.MODE_PRIVATE);
        return prefs.getString("_nw_sim_", "0");
    }

    public void set_simDeviceId(final String value) {
        final SharedPreferences prefs = getAppContext().getSharedPreferences("gtvpro", Context.MODE_PRIVATE);
        if (prefs != null) {
            final SharedPreferences.Editor edit = prefs.edit();
            edit.putString("_nw_sim_", value);
            edit.apply();
        }
    }


    /**
     * Like get_simDeviceId, the first call per process triggers initLocalSet so the account name
     * can be filled in before it is read.
     */
    public String get_gid() {
        if (!_init) initLocalSet();
        final SharedPreferences prefs = getAppContext().getSharedPreferences("gtvpro", Context.MODE_PRIVATE);
        return prefs.getString("_nw_gid_", "");
    }

    public void set_gid(final String value) {
        final SharedPreferences prefs = getAppContext().getSharedPreferences("gtvpro", Context.MODE_PRIVATE);
        if (prefs != null) {
            final SharedPreferences.Editor edit = prefs.edit();
            edit.putString("_nw_gid_", value);
            edit.apply();
        }
    }


    /**
     * Same space-joined storage as setDisableApp, but for an ordered list under "_b_ad_list"; an
     * empty list removes the key.
     */
    public void setLockAd(ArrayList<String> list) {
        String writeList = null;
        if (list.size() > 0) {
            writeList = TextUtils.join(" ", list);
        }

        final SharedPreferences prefs = getAppContext().getSharedPreferences("gtvpro", Context.MODE_PRIVATE);
        if (prefs != null) {
            SharedPreferences.Editor edit = prefs.edit();
            edit.putString("_b_ad_list", writeList);
            edit.apply();
        }
    }

    /**
     * Splits on whitespace into an ArrayList, so unlike getDisableApp the stored order and any
     * duplicates are kept.
     */
    public ArrayList<String> getLockAd() {
        ArrayList<String> list = new ArrayList<>();

        final SharedPreferences prefs = getAppContext().getSharedPreferences("gtvpro", Context.MODE_PRIVATE);
        String joined = prefs.getString("_b_ad_list", "");
        try {
            list.addAll(Arrays.asList(joined.split("\\s+")));
        } catch (Exception e) {
        }

        return list;
    }

    public String get_fcmtoken() {
        final SharedPreferences prefs = getAppContext().getSharedPreferences("gtvpro", Context.MODE_PRIVATE);
        return prefs.getString("_fcm_token_", "");
    }

    public void set_fcmtoken(final String value) {
        final SharedPreferences prefs = getAppContext().getSharedPreferences("gtvpro", Context.MODE_PRIVATE);
        if (prefs != null) {
            final SharedPreferences.Editor edit = prefs.edit();
            edit.putString("_fcm_token_", value);
            edit.apply();
        }
    }

    public String get_csmail() {
        final SharedPreferences prefs = getAppContext().getSharedPreferences("gtvpro", Context.MODE_PRIVATE);
        return prefs.getString("_nw_csmail_", "");
    }

    public void set_csmail(final String value) {
        final SharedPreferences prefs = getAppContext().getSharedPreferences("gtvpro", Context.MODE_PRIVATE);
        if (prefs != null) {
            final SharedPreferences.Editor edit = prefs.edit();
            edit.putString("_nw_csmail_", value);
            edit.apply();
        }
    }

    public String get_inviteContext() {
        final SharedPreferences prefs = getAppContext().getSharedPreferences("gtvpro", Context.MODE_PRIVATE);
        return prefs.getString("_xx_invite_context", "");
    }

    public void set_inviteContext(final String value) {
        final SharedPreferences prefs = getAppContext().getSharedPreferences("gtvpro", Context.MODE_PRIVATE);
        if (prefs != null) {
            final SharedPreferences.Editor edit = prefs.edit();
            edit.putString("_xx_invite_context", value);
            edit.apply();
        }
    }


    /**
     * How many times the lock-cash help has been counted; 0 until first updated.
     */
    public int getShowLockCashHelpCount() {
        final SharedPreferences prefs = getAppContext().getSharedPreferences("gtvpro", Context.MODE_PRIVATE);
        return prefs.getInt("__xx_sc_hp_count", 0);
    }

    /**
     * Adds inputValue to the stored count and returns the new total: a count of 2 with input 1
     * stores and returns 3.
     */
    public int updateShowLockCashHelpCount(final int inputValue) {
        int result = 0;

        final SharedPreferences prefs = getAppContext().getSharedPreferences("gtvpro", Context.MODE_PRIVATE);
        if (prefs != null) {
            result = prefs.getInt("__xx_sc_hp_count", 0);
            result += inputValue;

            final SharedPreferences.Editor edit = prefs.edit();
            edit.putInt("__xx_sc_hp_count", result);
            edit.apply();
        }

        // Stays 0 if the preferences object was null and nothing was written.
        return result;
    }


    public String get_prom_banner_link() {
        final SharedPreferences prefs = getAppContext().getSharedPreferences("gtvpro", Context.MODE_PRIVATE);
        return prefs.getString("__xx_prom_banner_l", "");
    }

    public void set_prom_banner_link(final String value) {
        final SharedPreferences prefs = getAppContext().getSharedPreferences("gtvpro", Context.MODE_PRIVATE);
        if (prefs != null) {
            final SharedPreferences.Editor edit = prefs.edit();
            edit.putString("__xx_prom_banner_l", value);
            edit.apply();
        }
    }

    public String get_exitInviteImage() {
        final SharedPreferences prefs = getAppContext().getSharedPreferences("gtvpro", Context.MODE_PRIVATE);
        return prefs.getString("_xx_exinvite_img", "");
    }

    public void set_exitInviteImage(final String value) {
        final SharedPreferences prefs = getAppContext().getSharedPreferences("gtvpro", Context.MODE_PRIVATE);
        if (prefs != null) {
            final SharedPreferences.Editor edit = prefs.edit();
            edit.putString("_xx_exinvite_img", value);
            edit.apply();
        }
    }


    public String get_faq_url() {
        final SharedPreferences prefs = getAppContext().getSharedPreferences("gtvpro", Context.MODE_PRIVATE);
        return prefs.getString("_qnaurl_", "");
    }

    public void set_faq_url(final String value) {
        final SharedPreferences prefs = getAppContext().getSharedPreferences("gtvpro", Context.MODE_PRIVATE);
        if (prefs != null) {
            final SharedPreferences.Editor edit = prefs.edit();
            edit.putString("_qnaurl_", value);
            edit.apply();
        }
    }

    public String get_help_url() {
        final SharedPreferences prefs = getAppContext().getSharedPreferences("gtvpro", Context.MODE_PRIVATE);
        return prefs.getString("_helpurl_", "");
    }

    public void set_help_url(final String value) {
        final SharedPreferences prefs = getAppContext().getSharedPreferences("gtvpro", Context.MODE_PRIVATE);
        if (prefs != null) {
            final SharedPreferences.Editor edit = prefs.edit();
            edit.putString("_helpurl_", value);
            edit.apply();
        }
    }

    public void set_term_url(final String value) {
        final SharedPreferences prefs = getAppContext().getSharedPreferences("gtvpro", Context.MODE_PRIVATE);
        if (prefs != null) {
            final SharedPreferences.Editor edit = prefs.edit();
            edit.putString("_termurl", value);
            edit.apply();
        }
    }

    public String get_term_url() {
        final SharedPreferences prefs = getAppContext().getSharedPreferences("gtvpro", Context.MODE_PRIVATE);
        return prefs.getString("_termurl", "");
    }

    public void set_privacy_url(final String value) {
        final SharedPreferences prefs = getAppContext().getSharedPreferences("gtvpro", Context.MODE_PRIVATE);
        if (prefs != null) {
            final SharedPreferences.Editor edit = prefs.edit();
            edit.putString("_privurl", value);
            edit.apply();
        }
    }

    public String get_privacy_url() {
        final SharedPreferences prefs = getAppContext().getSharedPreferences("gtvpro", Context.MODE_PRIVATE);
        return prefs.getString("_privurl", "");
    }


    public void set_update_url(final String value) {
        final SharedPreferences prefs = getAppContext().getSharedPreferences("gtvpro", Context.MODE_PRIVATE);
        if (prefs != null) {
            final SharedPreferences.Editor edit = prefs.edit();
            edit.putString("_update_url", value);
            edit.apply();
        }
    }

    public String get_update_url() {
        final SharedPreferences prefs = getAppContext().getSharedPreferences("gtvpro", Context.MODE_PRIVATE);
        return prefs.getString("_update_url", "");
    }


    /**
     * Serializes the whole list to a JSON array with Gson and replaces any earlier list under
     * "_br_list".
     */
    public void set_broadcast_list(final ArrayList<BroadcastData> items) {
        final SharedPreferences prefs = getAppContext().getSharedPreferences("gtvpro", Context.MODE_PRIVATE);
        if (prefs != null) {
            Gson gson = new Gson();
            String itemsString = gson.toJson(items);

            final SharedPreferences.Editor edit = prefs.edit();
            edit.putString("_br_list", itemsString);
            edit.apply();
        }
    }

    /**
     * The TypeToken keeps the element type so Gson builds BroadcastData objects rather than
     * generic maps. No exception is caught here, and with nothing stored the empty default gives
     * Gson no JSON to read, so null can be returned.
     */
    public List<BroadcastData> get_broadcast_list() {
        final SharedPreferences prefs = getAppContext().getSharedPreferences("gtvpro", Context.MODE_PRIVATE);
        String broadcastString = prefs.getString("_br_list", "");
        Type listType = new TypeToken<List<BroadcastData>>(){}.getType();
        return new Gson().fromJson(broadcastString, listType);
    }


    /**
     * Same as set_broadcast_list but kept separately under "_ex_br_list", so the two lists never
     * overwrite each other.
     */
    public void set_ex_broadcast_list(final ArrayList<BroadcastData> items) {
        final SharedPreferences prefs = getAppContext().getSharedPreferences("gtvpro", Context.MODE_PRIVATE);
        if (prefs != null) {
            Gson gson = new Gson();
            String itemsString = gson.toJson(items);

            final SharedPreferences.Editor edit = prefs.edit();
            edit.putString("_ex_br_list", itemsString);
            edit.apply();
        }
    }

    /**
     * Reads the "_ex_br_list" copy with the same typed Gson parse and the same null result when
     * nothing was saved.
     */
    public List<BroadcastData> get_ex_broadcast_list() {
        final SharedPreferences prefs = getAppContext().getSharedPreferences("gtvpro", Context.MODE_PRIVATE);
        String broadcastString = prefs.getString("_ex_br_list", "");
        Type listType = new TypeToken<List<BroadcastData>>(){}.getType();
        return new Gson().fromJson(broadcastString, listType);
    }


    /**
     * Stores the vad items as a JSON array under "_vad_list", replacing the previous list.
     */
    public void set_vad_list(final ArrayList<VadData> items) {
        final SharedPreferences prefs = getAppContext().getSharedPreferences("gtvpro", Context.MODE_PRIVATE);
        if (prefs != null) {
            Gson gson = new Gson();
            String itemsString = gson.toJson(items);

            final SharedPreferences.Editor edit = prefs.edit();
            edit.putString("_vad_list", itemsString);
            edit.apply();
        }
    }

    /**
     * Parses the stored array back into VadData objects; malformed JSON is not caught here, so a
     * Gson exception reaches the caller.
     */
    public List<VadData> get_vad_list() {
        final SharedPreferences prefs = getAppContext().getSharedPreferences("gtvpro", Context.MODE_PRIVATE);
        String vadString = prefs.getString("_vad_list", "");
        Type listType = new TypeToken<List<VadData>>(){}.getType();
        return new Gson().fromJson(vadString, listType);
    }
}
