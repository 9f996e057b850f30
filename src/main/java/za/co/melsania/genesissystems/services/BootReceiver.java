/*
 * After device boot, re-registers two periodic WorkManager jobs: first the MQTT worker every 60
 * minutes, then the advert worker every 15 minutes. Each registration first cancels work by tag
 * and by unique name, swallowing any failure. It then enqueues with REPLACE, so only one chain per
 * name remains.
 */
package za.co.melsania.genesissystems.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import java.util.concurrent.TimeUnit;

import za.co.melsania.genesissystems.GENESIS;

//############################################################
public class BootReceiver extends BroadcastReceiver {
//************************************************************
public void IniAdvertService(Context context) {
  try {
    try {
      // Cancel errors are caught separately, so a failed cancel does not stop the enqueue below.
      WorkManager.getInstance(context).cancelAllWorkByTag("AdvertWorker");
    } catch (Exception E) {
      E.fillInStackTrace();
    }
    try {
      WorkManager.getInstance(context).cancelUniqueWork("AdvertWorker");
    } catch (Exception E) {
      E.fillInStackTrace();
    }
    // 15 minutes is the shortest interval WorkManager allows for periodic work.
    PeriodicWorkRequest workRequest = new PeriodicWorkRequest.Builder(AdvertWorker.class, 15, TimeUnit.MINUTES)
            .build();
    // REPLACE cancels any pending work of the same name and starts the period again from now.
    WorkManager.getInstance(context).enqueueUniquePeriodicWork("AdvertWorker", ExistingPeriodicWorkPolicy.REPLACE, workRequest);
  } catch (Throwable E) {
    Log.e("BOOTRECEIVER", E.getMessage());
  }
}
//************************************************************
public void IniMQTT(Context context) {
    try {
      // The unique name depends on GENESIS.CURRENT_APPID at call time, so each app ID gets its own
      // MQTT work chain.
      String WorkName = GENESIS.CURRENT_APPID + "_" + "MQTTWorker";
      try {
        WorkManager.getInstance(context).cancelAllWorkByTag(WorkName);
      } catch (Exception E) {
        E.fillInStackTrace();
      }
      try {
        WorkManager.getInstance(context).cancelUniqueWork(WorkName);
      } catch (Exception E) {
        E.fillInStackTrace();
      }
      PeriodicWorkRequest workRequest = new PeriodicWorkRequest.Builder(MqttWorker.class, 60, TimeUnit.MINUTES)
              .build();
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(WorkName, ExistingPeriodicWorkPolicy.REPLACE, workRequest);
    } catch (Throwable E) {
        Log.e("BOOTRECEIVER", E.getMessage());
    }
  }
//************************************************************
@Override
public void onReceive(Context context, Intent intent) {
    // Other broadcasts delivered to this receiver are ignored.
    if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
      IniMQTT(context);
      IniAdvertService(context);
    }
  }
//************************************************************
}
//############################################################
