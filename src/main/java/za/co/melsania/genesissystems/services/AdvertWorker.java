/*
 * Periodic WorkManager job that keeps the advert display service bound. Each worker binds to
 * AdvertsService when GENESIS.isBoundAdverts is false, first when it is constructed and again in
 * doWork. The connection callback stores the service in GENESIS.Adverts_Service, sets the flag and
 * starts playback. That static flag is the shared state that prevents repeated binding, and
 * onStopped unbinds and clears it.
 */
package za.co.melsania.genesissystems.services;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.concurrent.atomic.AtomicBoolean;

import androidx.work.ListenableWorker.Result;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.LOCAL_SESSION;

//####################################################################
public class AdvertWorker extends Worker {
    /**
     * Shared by every AdvertWorker instance in the process, so only one doWork body runs at a
     * time.
     */
    private static final AtomicBoolean isRunning = new AtomicBoolean(false);
  //============================================================
    private Context mContext;
    public AdvertWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        try {
            // Binding already starts when the worker is built, before doWork runs, unless already bound.
            mContext = context;
            if (!GENESIS.isBoundAdverts) {
                IniService();
            }
        } catch (Throwable e) {
            Log.e("ADVERT", e.getMessage());
        }
    }
    //============================================================
    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            try {
                Log.d("ADVERT", "Start");
                AdvertsService.ServiceBinder Binder = (AdvertsService.ServiceBinder) service;
                GENESIS.Adverts_Service = Binder.getService();
                GENESIS.isBoundAdverts = true;
                // Playback starts with an empty account as soon as the binder arrives. Any failure
                // here resets the bound flag, so the next run binds again.
                GENESIS.Adverts_Service.PlayAdverts("");
            } catch (Throwable E) {
              Log.e("ADVERT", E.getMessage());
              GENESIS.isBoundAdverts = false;
            }
       }
        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            GENESIS.isBoundAdverts = false;
        }
    };
    //============================================================
    public void IniService() {
        Intent intentSVC;
        LOCAL_SESSION Session;
        
        try {
            // When GENESIS reports that it needs a restart, it is re-initialised from the saved
            // session's app ID and module before binding relies on it.
            if (GENESIS.NeedsRestart()) {
                Session = new LOCAL_SESSION(mContext);
                GENESIS.ini(mContext, Session.APP_ID, Session.APP_MODULE);
            }
            try {
                intentSVC = new Intent(mContext, AdvertsService.class);
                mContext.bindService(intentSVC, connection, Context.BIND_AUTO_CREATE);
            } catch (Throwable e) {
                Log.e("ADVERT", e.getMessage());
            }
        } catch (Throwable E) {
            Log.e("ADVERT", E.getMessage());
        }
    }
    //============================================================
    @NonNull
    @Override
    public Result doWork() {
        // A second concurrent call sees true, skips the work and still returns success. The
        // finally block resets the flag on every exit, including after an exception.
        if (!isRunning.compareAndSet(false, true)) {
            Log.i("ADVERT", "SKIP: AdvertWorker already running");
            return Result.success();
        }
        try {
            if (!isStopped() && !GENESIS.isBoundAdverts) {
                IniService();
            }
        } catch (Throwable E) {
            Log.e("ADVERT", E.getMessage());
        } finally {
            isRunning.set(false);
        }
        return Result.success();
    }
  //============================================================
    public void onStopped() {
        try {
            mContext.unbindService(connection);
            GENESIS.isBoundAdverts = false;
        } catch (Throwable E) {
            Log.e("ADVERT", E.getMessage());
        }
    }
  //============================================================
}
//####################################################################
