/*
 * Default variant with the base host and standard resources; VersionConfig lists it last so it is
 * used when no device-specific variant matches.
 */
package pl.elsatec.newradio.jpillowvolleymanager.util.config;

import com.norrelor.android.library.R;

public class StandardConfig extends Config {
        public StandardConfig() {
        }

        /**
         * Always true, so in a first-match search it acts as the catch-all and must stay after the
         * specific variants.
         */
        @Override
        public boolean isCorrectConfig() {
            return true;
        }

        /**
         * The property is read on each call, so setting pillow.host.ssl.url (or pillow.host.url
         * for getHostUrl) redirects the host; without it the built-in default is returned.
         */
        @Override
        public String getHostSSLUrl() {
            return System.getProperty("pillow.host.ssl.url", "https://android.api.service.example/Pillow/");
        }

        @Override
        public String getHostUrl() {
            return System.getProperty("pillow.host.url", "http://android.api.service.example/Pillow/");
        }

        @Override
        public int getRdln() {
            return R.raw.rdlne2;
        }

        @Override
        public int getPKC() {
            return R.string.pkc12;
        }

        @Override
        public int getBillingMonth() {
            return R.string.in_app_billing_subs_name_month;
        }

        @Override
        public int getBillingYear() {
            return R.string.in_app_billing_subs_name_year;
        }

        @Override
        public int getPremiumPurchase() {
            return R.string.goal_premium_purchase;
        }

        @Override
        public int getCancelPurchase() {
            return R.string.goal_cancel_premium_purchase;
        }

    }
