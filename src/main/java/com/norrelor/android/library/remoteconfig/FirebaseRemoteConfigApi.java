/*
 * Backs the config with the FirebaseRemoteConfig singleton, seeded with the local defaults, so
 * lookups return those defaults until a fetched config is activated. loadData fetches, activates
 * only on success, and reports the outcome to the listener. The failure listener only logs, and
 * throttling is logged with its end time.
 */
package com.norrelor.android.library.remoteconfig;

import androidx.annotation.NonNull;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigFetchThrottledException;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

public class FirebaseRemoteConfigApi implements RemoteConfigApi {


    private FirebaseRemoteConfig mFirebaseRemoteConfig;
    private static final String TAG = FirebaseRemoteConfigApi.class.getSimpleName();

    public FirebaseRemoteConfigApi(DefaultsRemoteConfigApi defaultValues)
    {
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .build();
        // Any key the fetched config lacks falls back to the value in the local defaults map.
        mFirebaseRemoteConfig.setDefaults(defaultValues.getValues());
        mFirebaseRemoteConfig.setConfigSettings(configSettings);

    }

    @Override
    public void loadData(final RemoteConfig.RemoteConfigLoadDataListener configLoadDataListener) {
        mFirebaseRemoteConfig.fetch().addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if (task.isSuccessful()) {
                    // The fetched values are invisible to the getters until they are activated.
                    mFirebaseRemoteConfig.activateFetched();
                    Log.d(TAG, "onComplete() isSuccessful called with: task = [" + task + "]");
                } else {
                    Log.d(TAG, "onComplete() called with: task = [" + task + "]"+task.getException().getMessage());

                }
                // Runs for both outcomes, so the listener also hears about a failed fetch, as
                // false.
                configLoadDataListener.onLoadCompleted(task.isSuccessful());
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                if (e instanceof FirebaseRemoteConfigFetchThrottledException) {
                    FirebaseRemoteConfigFetchThrottledException exception = (FirebaseRemoteConfigFetchThrottledException) e;
                    Log.d(TAG, "onFailure() called with: e = [" + e + "]"+exception.getThrottleEndTimeMillis());
                }else{
                    Log.d(TAG, "onFailure() called with: e = [" + e + "]");
                }
            }
        });
    }

    @Override
    public Boolean getBoolean(String key) {
        // Firebase's primitive results are boxed here, so this getter and getLong never return
        // null.
        return mFirebaseRemoteConfig.getBoolean(key);
    }

    @Override
    public Long getLong(String key) {
        return mFirebaseRemoteConfig.getLong(key);
    }

    @Override
    public String getString(String key) {
        return mFirebaseRemoteConfig.getString(key);
    }
}
