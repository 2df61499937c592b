/*
 * Runs screen sharing as a foreground service driven by two intent actions. The start action first
 * posts an ongoing notification with a stop button and enters the foreground. It then checks the
 * server URL, token and projection intent, and launches either the sharing coroutine or a stop
 * task. The stop action, sent by that notification button, launches the stop task. onDestroy
 * disconnects and closes shareSession if one is set, then cancels the coroutine scope.
 */
package online.fennovio.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import kotlin.text.StringsKt;

import unnamed.CoroutineBuilders;
import unnamed.DispatcherSet;
import unnamed.LaunchScope;
import unnamed.NotificationAction;
import unnamed.NotificationBuilder;
import unnamed.RoomClient;
import unnamed.ScreenShareCoroutine;
import unnamed.ScopeUtils;
import unnamed.StopShareTask;
import unnamed.SupervisorJob;

public final class ScreenShareService extends Service {
    /**
     * The same id is used for the foreground notification each time sharing starts.
     */
    private static final int NOTIFICATION_ID=2201;
    /**
     * All tasks launch in this scope, built from a SupervisorJob and the MAIN dispatcher, and
     * onDestroy cancels them together.
     */
    public final LaunchScope scope=new LaunchScope(new SupervisorJob().plus(DispatcherSet.MAIN));
    public RoomClient shareSession;

    @Override
    public final IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        return null;
    }

    @Override
    public final int onStartCommand(Intent intent,int flags,int startId) {
        String action=intent!=null?intent.getAction():null;
        // A null intent or a missing action does nothing, and the service asks not to be
        // restarted.
        if(action==null)return START_NOT_STICKY;
        switch(action){
            case "online.fennovio.app.START_SCREEN_SHARE":{
                Intent stopIntent=new Intent(this,ScreenShareService.class)
                        .setAction("online.fennovio.app.STOP_SCREEN_SHARE");
                // A fixed request code of 0 with UPDATE_CURRENT makes every start reuse one stop
                // PendingIntent.
                PendingIntent stopPending=PendingIntent.getService(this,0,stopIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT|PendingIntent.FLAG_IMMUTABLE);
                NotificationBuilder builder=new NotificationBuilder(this,"fennovio_screen_share");
                builder.notification.icon=R.drawable.fennovio_app_icon;
                builder.contentTitle=NotificationBuilder.limitCharSequence(getString(R.string.screen_share_active));
                builder.contentText=NotificationBuilder.limitCharSequence("\u0628\u0631\u0627\u06cc \u067e\u0627\u06cc\u0627\u0646\u200c\u062f\u0627\u062f\u0646 \u0627\u0634\u062a\u0631\u0627\u06a9\u060c \u062a\u0648\u0642\u0641 \u0631\u0627 \u0628\u0632\u0646\u06cc\u062f.");
                builder.addFlag(Notification.FLAG_ONGOING_EVENT);
                builder.category="service";
                builder.actions.add(new NotificationAction("\u062a\u0648\u0642\u0641",stopPending));
                Notification note=builder.build();
                // Entering the foreground before the extras are checked meets the
                // startForegroundService deadline even when the input turns out to be incomplete.
                startForeground(NOTIFICATION_ID,note);
                String server=intent.getStringExtra("server_url");
                String token=intent.getStringExtra("token");
                // API 33 added the typed getParcelableExtra; older versions need the untyped call
                // and a cast.
                Intent projectionIntent=Build.VERSION.SDK_INT>=33
                        ?intent.getParcelableExtra("projection_data",Intent.class)
                        :(Intent)intent.getParcelableExtra("projection_data");
                // A missing or blank server URL or token, or a missing projection intent, sends
                // the service to the stop task and not to sharing.
                if(server==null||StringsKt.isBlank(server)||token==null||StringsKt.isBlank(token)||projectionIntent==null){
                    CoroutineBuilders.launchJob(scope,null,new StopShareTask(this,"\u0627\u0637\u0644\u0627\u0639\u0627\u062a \u0627\u0634\u062a\u0631\u0627\u06a9 \u0635\u0641\u062d\u0647 \u06a9\u0627\u0645\u0644 \u0646\u06cc\u0633\u062a.",null,(byte)7),3);
                    return START_NOT_STICKY;
                }
                CoroutineBuilders.launchJob(scope,null,new ScreenShareCoroutine(this,server,token,projectionIntent,null),3);
                // START_NOT_STICKY means the system does not restart the service, or redeliver the
                // projection intent, if it is killed.
                return START_NOT_STICKY;
            }
            case "online.fennovio.app.STOP_SCREEN_SHARE":
                CoroutineBuilders.launchJob(scope,null,new StopShareTask(this,"\u0627\u0634\u062a\u0631\u0627\u06a9 \u0635\u0641\u062d\u0647 \u0645\u062a\u0648\u0642\u0641 \u0634\u062f.",null,(byte)7),3);
                return START_NOT_STICKY;
            default:return START_NOT_STICKY;
        }
    }

    @Override
    public final void onDestroy() {
        // Separate try blocks keep a failing disconnect from skipping the close of the session's
        // resources.
        try{RoomClient sess=shareSession;if(sess!=null)sess.disconnect();}catch(Throwable ignored){}
        try{
            RoomClient sess=shareSession;
            if(sess!=null){
                sess.resources.close();
            }
        }catch(Throwable ignored){}
        // The scope is cancelled after the session is released and before the superclass teardown.
        ScopeUtils.cancelScope(scope);
        super.onDestroy();
    }

}
