/*
 * Holds a user id and token, sets an auto-login flag when a message reaches its handler, and
 * notifies an optional listener.
 */
package cn.dalvotor.commonsdk.util;

import android.os.Handler;
import android.os.Message;

public class LoginData {
    public String userId;
    public String token;

    private boolean autoLogin;
    AutoLoginListener autoLoginListener;
    // marks auto login and notifies the listener when a message arrives
    private final Handler autoLoginHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            autoLogin = true;
            if (autoLoginListener != null) {
                autoLoginListener.onAutoLogin();
            }
        }
    };

    /**
     * Creating the instance also creates the Handler, which binds to the current thread's Looper,
     * so construction must happen on a thread that has one.
     */
    public LoginData(String userId, String token) {
        this.userId = userId;
        this.token = token;

    }


    public interface AutoLoginListener {
        void onAutoLogin();
    }
}
