package com.Quadatra.alarm.reminderAlert;

import com.Quadatra.alarm.reminderAlert.Event.EventListCache;
import com.Quadatra.alarm.reminderAlert.database.DatabaseManager;
import com.Quadatra.alarm.reminderAlert.database.EventDao;
import com.Quadatra.alarm.reminderAlert.helper.FileHelper;
import com.squareup.picasso.PicassoProvider;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Robolectric creates MyApplication again for every test in one JVM, and MyApplication starts Koin;
 * Koin's global context is stopped after each test so the next start finds none. Robolectric
 * creates the manifest's content providers only when asked, so Picasso's is created here as a
 * device does at start. FileHelper keeps the storage folder of the first application in a static
 * field; that folder is made again for every test. The database connection is a static singleton
 * too: each test opens its own database, empty.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    @Before
    public void createProviders() {
        Robolectric.setupContentProvider(PicassoProvider.class);
        new File(FileHelper.folderPath).mkdirs();
        DatabaseManager.instance = null;
        Utils.INSTANCE.initializeDatabaseConnection(RuntimeEnvironment.getApplication());
        EventDao.deleteAllEvents();
        EventListCache.instance.invalidate();
    }

    @After
    public void stopKoin() {
        GlobalContext.INSTANCE.stopKoin();
    }
}
