/*
 * Wraps the Wearable Data Layer for one listener. onResume registers this object with the data,
 * message and capability clients, and onPause removes it from all three. Each incoming data item
 * or message whose path the listener accepts through isProcess is passed to process with its text
 * payload. Outbound, setData writes a data item keyed by path with the value stored under "data",
 * and send delivers a message to the node chosen by showNodes. That node is found asynchronously,
 * so sends made before the capability lookup succeeds, or when it finds no node, do nothing.
 */
package com.norrelor.android.library.remote;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.wearable.CapabilityClient;
import com.google.android.gms.wearable.CapabilityInfo;
import com.google.android.gms.wearable.DataClient;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.MessageClient;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.Wearable;
import com.norrelor.android.library.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class WearableRemoteController implements DataClient.OnDataChangedListener,
        MessageClient.OnMessageReceivedListener, CapabilityClient.OnCapabilityChangedListener {
    private static final String TAG = WearableRemoteController.class.getSimpleName();
    /**
     * The single key used for the payload in every data map, both when writing and when reading.
     */
    private static final String DATA_KEY = "data";
    private final WearableRemoteControllerListener listener;
    private Context context;
    /**
     * Target for every send; stays null until a capability lookup returns at least one node, and
     * keeps its value across pauses.
     */
    private Node mNode;

    public WearableRemoteController(WearableRemoteControllerListener listener) {
        this.context = listener.getContext();
        this.listener = listener;
    }

    private String getId(DataEvent dataEvent) {
        // The path of the item's URI is the action name; for example, an item created with path
        // "/play" yields "/play".
        return dataEvent.getDataItem().getUri().getPath();
    }

    private void setData(PutDataMapRequest putDataMapReq) {
        PutDataRequest putDataReq = putDataMapReq.asPutDataRequest();
        Wearable.getDataClient(context).putDataItem(putDataReq);
    }

    private void setData(PutDataRequest putDataReq) {
        Wearable.getDataClient(context).putDataItem(putDataReq);
    }

    // Remembers the last reachable node that exposes one of the given capabilities.
    private void showNodes(final String... capabilityNames) {

        Task<Map<String, CapabilityInfo>> capabilitiesTask =
                Wearable.getCapabilityClient(context).getAllCapabilities(CapabilityClient.FILTER_REACHABLE);

        capabilitiesTask.addOnSuccessListener(
                new OnSuccessListener<Map<String, CapabilityInfo>>() {
                    @Override
                    public void onSuccess(Map<String, CapabilityInfo> capabilityInfoMap) {
                        // Nodes are gathered across all requested names, so a node offering two
                        // capabilities is kept once.
                        Set<Node> nodes = new HashSet<Node>();
                        for (String capabilityName : capabilityNames) {
                            CapabilityInfo capabilityInfo = capabilityInfoMap.get(
                                    capabilityName);
                            Log.d(TAG, "onSuccess() called with: capabilityInfoMap = [" + capabilityInfoMap + "]");
                            if (capabilityInfo != null) {
                                nodes.addAll(capabilityInfo.getNodes());
                            }

                            // HashSet order is unspecified, so when there are several nodes, which
                            // one ends up stored cannot be predicted.
                            for (Node node : nodes) {
                                Log.d(TAG, "Node = [" + node + "]");
                                mNode = node;
                            }
                        }
                    }
                }
        );


    }

    @Override
    public void onCapabilityChanged(CapabilityInfo capabilityInfo) {
        // Registered in onResume but only logs; the target node is refreshed by showNodes on the
        // next resume.
        Log.d(TAG, "onCapabilityChanged() called with: capabilityInfo = [" + capabilityInfo + "]");
    }

    public void onCreate() {

    }

    @Override
    public void onDataChanged(DataEventBuffer dataEventBuffer) {
        for (DataEvent dataEvent : dataEventBuffer) {
            if (listener.isProcess(getId(dataEvent))) {
                // Each accepted item is read as a DataMap, and only its string under DATA_KEY is
                // passed on; that value is null when the key is missing.
                DataMapItem dataMapItem = DataMapItem.fromDataItem(dataEvent.getDataItem());
                DataMap data = dataMapItem.getDataMap();
                listener.process(getId(dataEvent), data.getString(DATA_KEY));
            }
        }
    }

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        Log.d(TAG, "onMessageReceived() called with: messageEvent = [" + messageEvent + "]");

        if (listener.isProcess(messageEvent.getPath())) {
            // The bytes are decoded with the platform charset, matching send(String, String),
            // which encodes with getBytes().
            listener.process(messageEvent.getPath(), new String(messageEvent.getData()));
        }
    }

    public void onPause() {
        // Mirrors onResume, removing each of the three listeners added there.
        Wearable.getDataClient(context).removeListener(this);
        Wearable.getMessageClient(context).removeListener(this);
        Wearable.getCapabilityClient(context).removeListener(this);
    }

    public void onResume() {
        Wearable.getDataClient(context).addListener(this);
        Wearable.getMessageClient(context).addListener(this);
        Wearable.getCapabilityClient(context).addListener(this, Uri.parse("wear://"), CapabilityClient.FILTER_PREFIX);
        // The capability name comes from a string resource; the lookup runs on every resume and
        // replaces mNode when it succeeds.
        showNodes(context.getString(R.string.wear_id));
    }

    public void send(String path) {
        // A one-byte payload is sent when the path alone carries the meaning.
        if (mNode != null)
            Wearable.getMessageClient(context)
                    .sendMessage(mNode.getId(), path, new byte[]{0});
    }

    public void send(String path, String message) {
        if (mNode != null)
            Wearable.getMessageClient(context)
                    .sendMessage(mNode.getId(), path, message.getBytes());
    }

    public void send(String path, byte[] message) {
        if (mNode != null)
            Wearable.getMessageClient(context)
                    .sendMessage(mNode.getId(), path, message);
    }

    public void setData(String id, String value) {
        // The id becomes the data item path, so writing to the same path again replaces the
        // earlier value.
        PutDataMapRequest putDataMapReq = PutDataMapRequest.create(id);
        putDataMapReq.getDataMap().putString(DATA_KEY, value);
        setData(putDataMapReq);
    }

    public void setData(String id, ArrayList<String> value) {
        PutDataMapRequest putDataMapReq = PutDataMapRequest.create(id);
        // Same layout as the string version, but the value is stored as a string list under the
        // same key.
        putDataMapReq.getDataMap().putStringArrayList(DATA_KEY, value);
        setData(putDataMapReq);
    }

    public interface WearableRemoteControllerListener {
        /**
         * Must already return a usable Context, because the controller's constructor reads it
         * straight away.
         */
        Context getContext();

        void process(String action, String data);

        boolean isProcess(String action);
    }
}
