/*
 * A background thread that re-renders a card bitmap whenever the editor sends new text.
 * notifyNewTextAvailable stores the latest string, and run keeps polling for it, takes it and
 * clears it under the lock, renders it with the shared CardGenerator and hands the bitmap to the
 * activity. Text that arrives before the previous string has been taken replaces it, so only the
 * newest text is rendered. setRunning(false) ends the loop.
 */
package com.Quadatra.alarm.reminderAlert.cards;

import android.graphics.Bitmap;

import com.Quadatra.alarm.reminderAlert.CardEditorActivity;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class CardEditorWatcherThread extends Thread {

    private volatile boolean running = true;
    private volatile String tempText;
    private Lock lock = new ReentrantLock();
    private CardEditorActivity activity;
    private CardTemplate template;
    private Bitmap cardBitmap;

    public CardEditorWatcherThread(CardEditorActivity activity, CardTemplate selectedTemplate) {
        this.activity = activity;
        this.template = selectedTemplate;
    }

    private void generateCard(String s) {
        cardBitmap = CardGenerator.instance.generateCard(s, template);
    }

    public void notifyNewTextAvailable(String s) {
        lock.lock();
        tempText = s;
        lock.unlock();
    }

    @Override
    public void run() {
        super.run();

        while (running) {
            // tempText is volatile, so this check sees the latest value without the lock; the read
            // and clear below happen under the lock, so text set after the copy stays pending for
            // the next pass.
            if (tempText != null) {
                lock.lock();
                String tmp = tempText;
                tempText = null;
                lock.unlock();

                generateCard(tmp);

                // refreshCardImage is called on this worker thread, not on the UI thread.
                activity.refreshCardImage(cardBitmap);
            }

        }
    }

    public void setRunning(boolean value) {
        running = value;
    }
}
