package za.co.melsania.genesissystems.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import unnamed.mh3;
import unnamed.nh3;
import unnamed.tj5;
import unnamed.xb1;

import za.co.melsania.genesissystems.GENESIS;

//############################################################
public class BootReceiver extends BroadcastReceiver {
//************************************************************
public void IniAdvertService(Context context) {
  try {
    // Each call is tried on its own and its failure is dropped, so the new request is still
    // registered below.
    try {
      tj5.d(context).h("AdvertWorker");
    } catch (Exception E) {
      E.fillInStackTrace();
    }
    try {
      tj5.d(context).i("AdvertWorker");
    } catch (Exception E) {
      E.fillInStackTrace();
    }
    nh3 workRequest = new mh3(AdvertWorker.class, 15)
            .d()
            .a();
    tj5.d(context).j("AdvertWorker", xb1.REPLACE, workRequest);
  } catch (Throwable E) {
    Log.e("BOOTRECEIVER", E.getMessage());
  }
}
//************************************************************
public void IniMQTT(Context context) {
    try {
      // Prefixed with the app ID so each app's MQTT work has its own name. The advert work name is
      // fixed.
      String WorkName = GENESIS.CURRENT_APPID + "_" + "MQTTWorker";
      try {
        tj5.d(context).h(WorkName);
      } catch (Exception E) {
        E.fillInStackTrace();
      }
      try {
        tj5.d(context).i(WorkName);
      } catch (Exception E) {
        E.fillInStackTrace();
      }
      nh3 workRequest = new mh3(MqttWorker.class, 60)
              .d()
              .a();
        tj5.d(context).j(WorkName, xb1.REPLACE, workRequest);
    } catch (Throwable E) {
        Log.e("BOOTRECEIVER", E.getMessage());
    }
  }
//************************************************************
@Override
public void onReceive(Context context, Intent intent) {
    // Only boot completion triggers scheduling. MQTT work is registered before advert work.
    if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
      IniMQTT(context);
      IniAdvertService(context);
    }
  }
//************************************************************
}
//############################################################
