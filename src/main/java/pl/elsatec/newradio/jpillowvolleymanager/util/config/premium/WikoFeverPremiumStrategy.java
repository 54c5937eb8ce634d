/*
 * Grants premium for a limited offer period. The constructor decides once whether the limit
 * applies, either from a stored expired flag or from 90 days having passed since the first start
 * date, and isPremium returns the opposite of that decision. hasExpiredRecently returns true when
 * the limit applies but the flag is not yet stored, and it then stores the flag that the
 * constructor checks first.
 */
package pl.elsatec.newradio.jpillowvolleymanager.util.config.premium;

import java.util.Calendar;

import pl.elsatec.newradio.utils.MyPref;

public class WikoFeverPremiumStrategy implements PremiumStrategy {
    private final static String OFFER = "Wiko_Fever_OFFER";
    private final static long LIMIT_IN_DAYS = 90;
    private final boolean mIsLimitUse;

    public WikoFeverPremiumStrategy() {
        mIsLimitUse = isLimitUse();
    }

    @Override
    public boolean isPremium() {
        return mIsLimitUse == false;
    }

    private boolean isLimitUse() {

        boolean isOfferOut = MyPref.getInstance().isSpecialPremiumOfferHasExpired(OFFER);
        if (isOfferOut) {
            return true;
        }
        long startDateMillis = MyPref.getInstance().getFirstStartDate();
        if (startDateMillis != -1) {
            long endLimitMillis = Calendar.getInstance().getTimeInMillis();
            long diffrenceMillis = endLimitMillis - startDateMillis;
            // Integer division truncates, so 89.9 days counts as 89 and stays under the limit; a
            // stored start date of -1 skips this check.
            long diffrenceDays = diffrenceMillis / (24 * 60 * 60 * 1000);
            if (diffrenceDays >= LIMIT_IN_DAYS) {
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean isPremiumNeedValidation() {
        return false;
    }

    public boolean hasExpiredRecently() {
        boolean isExpiredRecently = MyPref.getInstance().isSpecialPremiumOfferHasExpired(OFFER) == false && mIsLimitUse == true;
        if (isExpiredRecently) {
            MyPref.getInstance().setSpecialPremiumOfferHasExpired(OFFER);
        }

        return isExpiredRecently;
    }
}
