/*
 * Waits half a second on the thread that runs it, then sends a message with code 1233 to the given
 * handler; if the sleep is interrupted, it prints the trace and sends nothing.
 */
package cn.dalvotor.commonsdk.impl;

import android.os.Handler;
import android.os.Message;

//获取公告实现类
class AnnouncementTask implements Runnable {
    final Handler handler;

    AnnouncementTask(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(500);
            Message msg = new Message();
            msg.what = 1233;
            handler.sendMessage(msg);
        } catch (InterruptedException e) {

            e.printStackTrace();
        }

    }
}
