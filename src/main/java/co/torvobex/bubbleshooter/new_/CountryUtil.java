package co.torvobex.bubbleshooter.new_;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.Locale;

public class CountryUtil {

    /**
     * Upper-case ISO country of the SIM, else of the mobile network, else of the default locale.
     */
    public static String getCountry(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String country = tm.getSimCountryIso();
        if (country == null || country.length() == 0) {
            country = tm.getNetworkCountryIso();
        }
        if (country == null || country.length() == 0) {
            country = Locale.getDefault().getCountry();
        }
        return country.toUpperCase(Locale.US);
    }
}
