/*
 * Opens when the app is launched through a custom URL scheme and hands control back to
 * UnityPlayerActivity. About 10 ms later it finishes itself, and about 10 s later it sends the
 * launch URI to the Unity object UrlSchemeReceiver through OnOpenUrlScheme. The static
 * ThisActivity field links onCreate to the static MoveActivityHandler.
 */
package com.garsanex.AndroidPlugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

/**
 * カスタムSchemeで起動させるためのActivity
 */
public class SchemeIntentActivity extends Activity
{
    private static Activity ThisActivity;

    //UnityPlayerActivityへ画面遷移し、このActivityを終了する
    private static Handler MoveActivityHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg){
            if(ThisActivity != null){
                Intent intent = new Intent(ThisActivity.getApplication(), UnityPlayerActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);//既存のActivityを前面に移動する
                ThisActivity.startActivity(intent);//新しくActivityを起動
                ThisActivity.finish();//現在のActivityを終了
                // Cleared so that a repeat message with no new onCreate does nothing.
                ThisActivity = null;
            }
        }
    };

    @Override
    protected void onCreate(Bundle saveInstanceState)
    {
        super.onCreate(saveInstanceState);

        //起動時のURLを遅延してUnityへ送る
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                 UnityPlayer.UnitySendMessage("UrlSchemeReceiver","OnOpenUrlScheme",getIntent().getData().toString());
            }
        }, 10000);

        // Set before the message is queued, because the handler reads it.
        ThisActivity = this;
        // Handled later on the main looper, so onCreate returns before the switch to Unity.
        MoveActivityHandler.sendEmptyMessageDelayed(0,10);
    }
}
