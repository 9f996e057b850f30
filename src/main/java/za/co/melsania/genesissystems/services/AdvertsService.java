/*
 * Bound service that shows adverts on a secondary display. Workers bind through ServiceBinder,
 * which hands back this instance. Callers can also start the service with PLAY or STOP intent
 * actions. Both paths end in PlayAdverts or StopAdverts, which delegate to DisplayUtils.
 */
package za.co.melsania.genesissystems.services;

import android.app.Service;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.DisplayUtils;
import za.co.melsania.genesissystems.control.Utils;

//============================================================
public class AdvertsService extends Service {

  private static final String TAG = "AdvertsService";
  private final IBinder binder = new ServiceBinder();
  DisplayManager displayManager;
  public AdvertsService() {
  }
  public class ServiceBinder extends Binder {
    public AdvertsService getService() {
      return AdvertsService.this;
    }
  }
  public void PlayAdverts(String iniAccount) {
    // Playback needs the DisplayManager obtained in onCreate and system setting 951 set to Y, in
    // either case. Otherwise the call does nothing.
    if(displayManager != null) {
      if (Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 951).equalsIgnoreCase("Y")) {
        DisplayUtils.SecondaryDisplayDeck(getApplicationContext(), displayManager);
      }
    }
  }
  public void StopAdverts() {
    DisplayUtils.StopSecondaryDisplayDeck();
  }

  @Override
  public IBinder onBind(Intent Intent) {
    return binder;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    try {
      displayManager = (DisplayManager) getSystemService(DISPLAY_SERVICE);
      if (displayManager == null) {
        Log.e(TAG, "Whoops...no manager");
        return;
      }
    } catch (Throwable e) {
      Log.e(TAG, "Display setup failed", e);
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    try {
      // The display deck is stopped when the service is destroyed, so it does not outlive the
      // service.
      StopAdverts();
    } catch (Throwable e) {
      Log.e(TAG, "onDestroy failed", e);
    }
  }

  @Override
  public int onStartCommand(Intent Intent, int flags, int startId) {
    // START_STICKY lets the system recreate the service after it is killed and call this method
    // with a null Intent, so the null check keeps a restart from failing.
    if (Intent != null) {
      try {
        String action = Intent.getAction();
        String Account = Intent.getStringExtra("ACCOUNT");
        if ("PLAY".equals(action)) {
          PlayAdverts(Account);
        } else if ("STOP".equals(action)) {
          StopAdverts();
        }
      } catch (Exception e) {
        Log.e(TAG, "onStartCommand failed", e);
      }
    }
    return START_STICKY;
  }
}
//============================================================
