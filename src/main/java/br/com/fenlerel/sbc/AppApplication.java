package br.com.fenlerel.sbc;

import android.app.Application;
import android.content.Context;

import br.com.fenlerel.sbc.mechanism.scheduler.AbcJobCreator;

import com.evernote.android.job.JobManager;

import io.realm.Realm;

public class AppApplication extends Application {

    private static Context sContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = getApplicationContext();

        Realm.init(this);
        JobManager.create(this).addJobCreator(new AbcJobCreator());
    }

    public static Context getAppContext() {
        return sContext;
    }
}
