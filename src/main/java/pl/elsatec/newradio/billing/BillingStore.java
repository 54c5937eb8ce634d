/*
 * Keeps a signed, device-bound record of a premium expiration date in MyPref and checks it later.
 * saveIfPremium signs the text <device id>,<date> with SHA256withRSA, using the key under the
 * keystore's first alias. It stores the result as <device id>,<date>,<Base64 signature>, and a
 * user without an expiration date clears the record instead. checkIfPremium reads the text back
 * and verifies the signature against the certificate under the same keystore's first alias. It
 * also requires that the date has not passed and that the device id equals this device's
 * ANDROID_ID. Any parse or crypto failure makes the check false.
 */
package pl.elsatec.newradio.billing;

import android.content.Context;
import android.provider.Settings;
import androidx.annotation.NonNull;
import android.util.Base64;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pl.elsatec.newradio.jpillowvolleymanager.data.model.UserTemplate;
import pl.elsatec.newradio.utils.KeyTool;
import pl.elsatec.newradio.utils.MyPref;
import pl.zalbeno.musicplayer.diagnostic.Log;
import pl.zalbeno.musicplayer.utils.Check;

public class BillingStore {
    private static final String TAG = "BillingStore";
    /**
     * Lazily matches the first two bracketed fields and the comma between them, leaving out the
     * signature. For <A>,<B>,<S> the match is <A>,<B>.
     */
    private static final String VALIDATION_MESSAGE_READ = "[<].*?[>],[<].*?[>]";
    private static final String VALIDATION_MESSAGE_CREATE = "<%s>,<%s>";
    /**
     * Indexes into the array returned by separateMessageParts.
     */
    private static final int DEVICE_ID_LOCATION = 0;
    private static final int DATA_LOCATION = 1;
    private static final String DATA_SEPRATION = ",";

    private final Context mContext;

    public BillingStore(Context context) {
        Check.Argument.isNotNull(context, "Context");
        mContext = context;
    }

    public boolean checkIfPremium() {
        String message = MyPref.getInstance().getValidationMessage();
        return checkIfValidationMessageCorrect(message);
    }

    /**
     * Expected string is <%s>,<%s>,< signature >
     * @param message valid string must look like this
     * @return true if premium user
     */
    private boolean checkIfValidationMessageCorrect(String message) {
        boolean result = false;
        try {
            if (message != null) {
                Pattern pattern = Pattern.compile(VALIDATION_MESSAGE_READ);
                Matcher matcher = pattern.matcher(message);
                if (matcher.find()) {
                    String validatedMessage = matcher.group(0);
                    if (validatedMessage != null) {
                        // end(0) points just past the second closing bracket, and +1 skips the
                        // comma. For <A>,<B>,<S> end is 7, so the signature starts at 8 and
                        // becomes S. A message with nothing after the match makes substring or
                        // removeSpecialSymbols throw, and the catch turns that into false.
                        int beginOfSignature = matcher.end(0) + 1;
                        String signature = message.substring(beginOfSignature);
                        signature = removeSpecialSymbols(signature);
                        // An empty signature such as <> is rejected without being verified.
                        if (signature.length() != 0) {
                            Log.d(TAG, validatedMessage + " rest " + signature);
                            // The signature covers exactly the matched <id>,<date> text, the same
                            // string savePremium signs.
                            boolean validSignature = isMessageValidBySignature(validatedMessage, signature);
                            boolean actual = validSignature && isMessageActual(validatedMessage);
                            result = validSignature && actual;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Expects the message in the form <device id>,<expiration date>.
     */
    private boolean isMessageActual(String validatedMessage) throws ParseException {
        String[] splittedMessage = separateMessageParts(validatedMessage);
        // Both must hold; the date is checked before the device id.
        return checkExpiredData(splittedMessage[DATA_LOCATION]) && checkIfDeviceCorrect(splittedMessage[DEVICE_ID_LOCATION]);
    }

    private String[] separateMessageParts(String validatedMessage) {
        Pattern pattern = Pattern.compile(DATA_SEPRATION);
        String []strings = pattern.split(validatedMessage);
        for (int i=0; i < strings.length; i++) {
            strings[i] = removeSpecialSymbols(strings[i]);
        }
        return strings;
    }

    private boolean checkIfDeviceCorrect(String deviceId) {
        String android_id = getDeviceID();
        return android_id != null && deviceId != null && android_id.equals(deviceId);
    }

    /**
     * Removes the first and last characters.
     */
    @NonNull
    private String removeSpecialSymbols(String message) {
        // Needs at least two characters: a shorter input throws StringIndexOutOfBoundsException,
        // which the catch in checkIfValidationMessageCorrect absorbs.
        return message.substring(1,message.length()-1);
    }
    /**
     * Verifies the Base64 signature of the message with the certificate from the keystore.
     * @return true if the signature matches, false if it does not or cannot be checked
     */
    private boolean isMessageValidBySignature(String message, String signatureStr) {
        boolean result = false;
        try {
            Signature signature = createSignature();

            KeyStore mycert = createKeyStore();
            Enumeration<String> aliases = mycert.aliases();
            // Only the first alias is used. With no alias the Signature is never initialised,
            // update throws, and the method returns false.
            if (aliases.hasMoreElements()) {
                signature.initVerify(mycert.getCertificate(aliases.nextElement()));
            }
            // getBytes uses the default charset, just as signValidationMessage does, so both sides
            // hash the same bytes.
            signature.update(message.getBytes());

            byte signatureByte[] = Base64.decode(signatureStr, Base64.DEFAULT);
            result = signature.verify(signatureByte);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private boolean checkExpiredData(String data) throws ParseException {
        boolean result = false;
        if (data != null) {
            DateFormat dateInstance = getDateInstance();
            // The SHORT format has no time of day, so the parsed value is midnight at the start of
            // that day in the default time zone. Text it cannot read throws ParseException, which
            // ends the check as false.
            Date expireData = dateInstance.parse(data);
            result = isExpired(expireData) == false;
        }
        return result;
    }

    private boolean isExpired(Date expire) {
        Calendar calendar = Calendar.getInstance();
        Calendar expireData = Calendar.getInstance();
        expireData.setTime(expire);
        // Counts as expired once now passes that midnight, so premium ends at the start of the
        // stored day.
        return calendar.after(expireData);
    }

    public void saveIfPremium(UserTemplate userTemplate) {
        // A user without an expiration date drops any stored record rather than keeping an old
        // one.
        if (userTemplate.getPremiumExpirationDate() == null) {
            removePremium();
        } else {
            savePremium(userTemplate);
        }
    }

    private void savePremium(UserTemplate userTemplate) {
        String android_id = getDeviceID();
        DateFormat dateInstance = getDateInstance();
        // Built from the same device id and date format the read side compares against, so
        // changing either one invalidates records already stored.
        String message = String.format(VALIDATION_MESSAGE_CREATE, android_id, dateInstance.format(userTemplate.getPremiumExpirationDate()));
        try {
            String signature = signValidationMessage(message);
            // Appends the signature as a third bracketed field, giving <id>,<date>,<signature>.
            String validationMessage = String.format("%s,<%s>", message, signature);
            MyPref.getInstance().saveValidationMessage(validationMessage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private DateFormat getDateInstance() {
        // Locale.ENGLISH keeps the stored date text the same whatever the device language, so it
        // parses back the same way.
        return SimpleDateFormat.getDateInstance(SimpleDateFormat.SHORT, Locale.ENGLISH);
    }

    private String getDeviceID() {
        // ANDROID_ID ties the record to this device; checkIfDeviceCorrect rejects a record written
        // on another one.
        return Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    private String signValidationMessage(String validationMessage) throws NoSuchAlgorithmException, CertificateException, KeyStoreException, IOException, SignatureException, InvalidKeyException, UnrecoverableKeyException {
        Signature signature = createSignature();
        KeyStore keystore = createKeyStore();
        Enumeration<String> aliases = keystore.aliases();
        if (aliases.hasMoreElements())
            signature.initSign((PrivateKey) keystore.getKey(aliases.nextElement(), KeyTool.getPrivateKey(mContext).toCharArray()));
        signature.update(validationMessage.getBytes());
        return Base64.encodeToString(signature.sign(), Base64.DEFAULT);
    }

    private KeyStore createKeyStore() throws CertificateException, NoSuchAlgorithmException, IOException, KeyStoreException {
        return KeyTool.getPrivateKeystore(mContext);
    }

    public void removePremium() {
        // Storing null clears the record, so checkIfPremium returns false until savePremium runs
        // again.
        MyPref.getInstance().saveValidationMessage(null);
    }

    private Signature createSignature() throws NoSuchAlgorithmException {
        // Signing and verifying both take their algorithm from here, so they always match.
        return Signature.getInstance("SHA256withRSA");
    }

}
