/*
 * Builds a URL query string from the app version, device model, build ID, locale and telephony
 * identifiers, and holds the platform SDK level parsed once at class load. buildQueryString reads
 * the version string resource and normalizes it through trimBeforeVersion, which needs the major
 * number that parseVersionNumber extracts. It then hashes the device ID, model and app tag with
 * md5Hex into the sid value. isLessThan compares dotted version strings on its own.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.qo.android.base.ResourceHelper;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeviceQueryBuilder {

  /**
   * Stays 5 when Build.VERSION.SDK is not a plain integer.
   */
  private static int sdkVersion = 5;

  static {
    try {
      sdkVersion = Integer.parseInt(Build.VERSION.SDK);
    } catch (NumberFormatException nfe) {
      // keep the default value
    }
  }

  public static final int getSdkVersion() {
    return sdkVersion;
  }

  public static String buildQueryString(Context ctx) {
    String appVersion = getVersionString(ctx);
    // Keeps the text after the first space, turns '-' into '_' and drops spaces, so "App 4.2-1"
    // becomes "4.2_1"; with no space, indexOf gives -1 and the whole string is kept.
    appVersion = appVersion.substring(appVersion.indexOf(' ') + 1).replaceAll("-", "_").replaceAll(" ", "");
    appVersion = trimBeforeVersion(appVersion, ctx);

    TelephonyManager telephonyManager = ( TelephonyManager )ctx.getSystemService( Context.TELEPHONY_SERVICE );

    Build build = new Build();
    String os = build.ID;
    os = replaceSpaces(os);
    String model = build.MODEL;
    model = replaceSpaces(model);
    String imei = telephonyManager.getDeviceId();
    String imsi = telephonyManager.getSimSerialNumber();
    String locale = Locale.getDefault().toString();
    locale = replaceSpaces(locale);


    // Handle null cases
    if( imei == null || imei.equalsIgnoreCase("null") ) {
      // Both null and the literal text "null", in any case, become empty, so the query never
      // carries that word.
      imei = "";
    }
    if( imsi == null || imsi.equalsIgnoreCase("null") ) {
      imsi = "";
    }

    String app = "qoandroid_" + appVersion;
    // The sid is the MD5 of device ID, model and app tag plus a fixed suffix, so it stays the same
    // across calls on one device and version.
    String sid = imei + model + app + "~SALT_PLACEHOLDER";
    sid = md5Hex(sid);

    String queryString = "?" +
            "app=" + app + "&" +
            "imei=" + imei + "&" +
            "model=" + model + "&" +
            "sid=" + sid + "&" +
            "locale=" + locale + "&" +
            "imsi=" + imsi + "&" +
            "os=" + os;
    // Runs over the whole string, so a '-' or space inside any value, such as the model, ends up
    // as '_'.
    queryString = replaceSpaces(queryString);

    return queryString;
  }


  public static String replaceSpaces(String s) {
    String temp = s.replaceAll("-", "_");
    return temp.replaceAll(" ", "_");
  }

  /**
   * Drops everything before the first occurrence of the major version number: "x4.2" with major 4
   * gives "4.2". The number must occur in the string.
   */
  public static String trimBeforeVersion(String versionStringNoSpaces, Context ctx) {
    String version = "" + getVersionNumber(ctx);
    int idx = versionStringNoSpaces.indexOf(version);
    String trimmedOsString = versionStringNoSpaces.substring(idx, versionStringNoSpaces.length());
    return trimmedOsString;
  }

  /**
   * Dotted numbers compared part by part as numbers, a missing part counting as 0: "9.0" is less
   * than "10.0".
   */
  public static boolean isLessThan(String firstValue, String secondValue) {
    String[] first = firstValue.split("\\."), second = secondValue.split("\\.");
    int aComparison = 0;
    // Stops at the first differing part; Long.parseLong throws on a non-numeric part such as "2b".
    for (int i = 0; aComparison == 0 && i < Math.max(first.length, second.length); i++) {
      // Arguments are second then first, so a positive result means first is smaller: for "9.0"
      // and "10.0", compare(10, 9) is 1 and the method returns true; equal strings give false.
      aComparison = Long.compare(i < second.length ? Long.parseLong(second[i]) : 0,
          i < first.length ? Long.parseLong(first[i]) : 0);
    }
    return aComparison > 0;
  }


  private static int parseVersionNumber(String val) {
    String matchedString;
    int majorVersion = 0;

    // The trailing '.' matches any one character after the digits, which the substring then drops:
    // "App 4.2" matches "4." and gives 4; no match gives 0.
    Pattern p = Pattern.compile("[0-9]+.");
    Matcher m = p.matcher(val);
    if (m.find()) {
      matchedString = m.group();
      String num = matchedString.substring(0, matchedString.length() - 1);
      majorVersion = Integer.valueOf(num);
    }

    return majorVersion;
  }

  public static String getVersionString(Context ctx) {
    // Use resource accessor helper class for retrieving string resource value
    return ctx.getString(ResourceHelper.getStringId("APP_VERSION_QUICKOFFICE"));
  }

 
  private static int getVersionNumber(Context ctx) {
    // Major version number taken from the version string resource.
    return parseVersionNumber(getVersionString( ctx ));
  }

  /**
   * Returns the MD5 digest as 32 lowercase hex characters, two per byte with a leading zero padded
   * in; if MD5 is unavailable the input comes back unhashed. getBytes uses the platform default
   * charset.
   */
  private static String md5Hex(String message) {
    byte[] b = message.getBytes();
    StringBuffer buffer = null;

    try {
      MessageDigest mda = MessageDigest.getInstance("MD5");

      mda.reset();
      mda.update(b);

      byte[] digest = mda.digest();
      buffer = new StringBuffer();

      for (int i = 0; i < digest.length; i++)
      {
        int current = digest[i] & 0xFF;
        String currentStr = Integer.toHexString(current);

        if (currentStr.length() == 1)
        {
          currentStr = "0" + currentStr;
        }

        buffer.append(currentStr);
      }
    }
    catch (NoSuchAlgorithmException e)
    {
      return message;
    }

    return ""+buffer;
  }

}
