/*
 * Runs one of two wear-engine operations chosen by mode. Mode 0 registers a listener for the
 * device through the ServiceRef's P2pClient. Any other mode builds a message parcel from a byte
 * array or a file and sends it to the peer named by a ConnectionInfo. Both paths return null on
 * status 0 and throw BillingException with any other status. The generic fields are cast per mode,
 * so wrong types for the chosen mode fail with ClassCastException inside call.
 */
package brivaza;

import R.PayloadHolder;

import errors.BillingException;

import wearutil.AppContext;

import wearclient.ConnectionInfo;

import wearclient.WearEngineClient;

import app.billing.BinderBridge;

import app.home.ListenerCallback;

import checks.Util;

import android.os.ParcelFileDescriptor;

import com.huawei.wearengine.device.Device;
import com.huawei.wearengine.p2p.IdentityInfo;
import com.huawei.wearengine.p2p.MessageParcel;
import com.huawei.wearengine.p2p.MessageParcelExtra;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

import sending.SendCallback;

public final class SendTask implements Callable {
    public final int mode;
    /**
     * A ServiceRef in mode 0, a ConnectionInfo in every other mode.
     */
    public final Object source;
    public final Device device;
    /**
     * A ListenerCallback in mode 0, a PayloadHolder otherwise.
     */
    public final Object payload;
    /**
     * The List passed to registerListener in mode 0, a SendCallback otherwise.
     */
    public final Object callback;

    public SendTask(Object source, Device device, Object payload, Object callback, int mode) {
        this.mode = mode;
        this.source = source;
        this.device = device;
        this.payload = payload;
        this.callback = callback;
    }

    @Override
    public final Object call() {
        switch (this.mode) {
            case 0: {
                Util.checkNotNull(this.device, "Device can not be null!");
                ListenerCallback callback = (ListenerCallback) this.payload;
                // The listener is wrapped in a BinderBridge, and its identity hash code is passed
                // as a separate argument.
                int registerListener = (((ServiceRef) this.source).delegate).registerListener(this.device, AppContext.context.getPackageName(), (List) this.callback, new BinderBridge(callback), System.identityHashCode(callback));
                if (registerListener == 0) {
                    return null;
                }
                throw new BillingException(registerListener);
            } default: {
                // All null checks run before any parcel or file descriptor is created, so missing
                // input fails without leaving an open descriptor.
                String packageName = AppContext.context.getPackageName();
                String fingerprint = AppContext.getFingerprint(AppContext.context, packageName);
                Util.checkNotNull(packageName, "srcPkgName can not be null!");
                Util.checkNotNull(fingerprint, "srcFingerPrint can not be null!");
                Util.checkNotNull(device, "Device can not be null!");
                PayloadHolder payloadHolder = (PayloadHolder) this.payload;
                SendCallback sendCallback = (SendCallback) this.callback;
                Util.checkNotNull(sendCallback, "SendCallback can not be null!");
                IdentityInfo srcIdentity = new IdentityInfo(packageName, fingerprint);
                ConnectionInfo connectionInfo = (ConnectionInfo) this.source;
                IdentityInfo destIdentity = new IdentityInfo(connectionInfo.nodeId, connectionInfo.fingerprint);
                MessageParcel parcel = new MessageParcel();
                byte[] bytes = (byte[]) payloadHolder.bytes;
                File file = (File) payloadHolder.file;
                // 1 = byte payload, 2 = file payload, 0 = empty
                int type;
                // Bytes win when both are set. For example, non-null bytes plus a non-null file
                // give type 1, and the file is ignored.
                if (bytes != null) {
                    type = 1;
                } else if (file != null) {
                    type = 2;
                } else {
                    type = 0;
                }
                parcel.a = type;
                if (type == 1) {
                    // Cloning means the parcel holds its own array, so later changes to the
                    // holder's bytes do not reach what is sent.
                    byte[] bytesCopy = bytes == null ? null : (byte[]) bytes.clone();
                    parcel.b = bytesCopy == null ? null : (byte[]) bytesCopy.clone();
                } else if (type == 2 && file != null) {
                    try {
                        // The file is opened read-only. A missing file is logged and reported as
                        // BillingException(10) before any send.
                        parcel.c = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
                    } catch (FileNotFoundException e) {
                        Util.logError("ConvertParcelUtil", "convertToMessageParcel FileNotFoundException");
                        throw new BillingException(10);
                    }
                    parcel.d = file.getName();
                    parcel.e = null;
                    // SHA-256 of the file as hex: null if the file can't be opened, empty if hashing fails
                    String fileSha;
                    if (!file.exists()) {
                        Util.logError("HexUtil", "getFileShaHex file not exit");
                        fileSha = null;
                    } else {
                        FileInputStream stream;
                        try {
                            stream = new FileInputStream(file);
                        } catch (FileNotFoundException e) {
                            Util.logError("HexUtil", "getFileShaHex FileNotFoundException");
                            stream = null;
                        }
                        if (stream == null) {
                            fileSha = null;
                        } else {
                            try {
                                MessageDigest digest = MessageDigest.getInstance("SHA-256");
                                // The file is hashed in 1024-byte chunks, feeding only the bytes
                                // actually read. For example, a 2500-byte file gives reads of
                                // 1024, 1024 and 452, then -1 ends the loop.
                                byte[] buffer = new byte[1024];
                                int read;
                                while ((read = stream.read(buffer)) != -1) {
                                    digest.update(buffer, 0, read);
                                }
                                fileSha = AppContext.toHexString(digest.digest());
                            } catch (NoSuchAlgorithmException e) {
                                Util.logError("HexUtil", "getFileShaHex NoSuchAlgorithmException");
                                fileSha = "";
                            } catch (IOException e) {
                                Util.logError("HexUtil", "getFileShaHex IOException");
                                fileSha = "";
                            } finally {
                                try {
                                    stream.close();
                                } catch (IOException e) {
                                    Util.logError("HexUtil", "getFileShaHex IOException");
                                }
                            }
                        }
                    }
                    parcel.n = fileSha;
                }
                // Copies each parcel field into the extra form, clones the byte array again, and
                // adds a JSON options string.
                MessageParcelExtra messageParcelExtra = new MessageParcelExtra();
                messageParcelExtra.a = parcel.a;
                byte[] parcelBytes = parcel.b;
                byte[] extraBytes = parcelBytes == null ? null : (byte[]) parcelBytes.clone();
                messageParcelExtra.b = extraBytes == null ? null : (byte[]) extraBytes.clone();
                messageParcelExtra.c = parcel.c;
                messageParcelExtra.d = parcel.d;
                messageParcelExtra.e = parcel.e;
                messageParcelExtra.n = parcel.n;
                JSONObject json = new JSONObject();
                try {
                    // If put fails, the error is only logged and the options string becomes "{}".
                    json.put("message_enable_encrypt", true);
                } catch (JSONException e) {
                    Util.logError("P2pJsonUtil", "buildMessageExJson JSONException");
                }
                messageParcelExtra.o = json.toString();
                BinderBridge bridge = new BinderBridge(sendCallback);
                WearEngineClient client = connectionInfo.client;
                Device target = device;
                int sendMessage;
                try {
                    sendMessage = client.sendMessage(target, messageParcelExtra, srcIdentity, destIdentity, bridge);
                    // Status 14 triggers exactly one retry that sends the plain parcel through
                    // sendParcel, and the retry's status replaces the first one.
                    if (sendMessage == 14) {
                        WearEngineClient retryClient = connectionInfo.client;
                        sendMessage = retryClient.sendParcel(target, parcel, srcIdentity, destIdentity, bridge);
                    }
                } finally {
                    // The descriptor opened for a file payload is closed whether sending returns
                    // or throws.
                    if (parcel.c != null) {
                        try {
                            parcel.c.close();
                        } catch (IOException e) {
                            Util.logError("ConvertParcelUtil", "close file descriptor IOException");
                        }
                    }
                }
                // Only status 0 counts as success; any other code, including a failed retry, is
                // thrown.
                if (sendMessage == 0) {
                    return null;
                }
                throw new BillingException(sendMessage);
            }
        }
    }
}
