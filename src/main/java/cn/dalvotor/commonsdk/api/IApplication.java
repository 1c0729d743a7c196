package cn.dalvotor.commonsdk.api;

import android.app.Application;
import android.content.Context;

/** Steps a channel runs with the Application, before init. */
public interface IApplication {

	void initPluginInAppcation(Application application, Context context);

	void initGamesApi(Application application);
}
