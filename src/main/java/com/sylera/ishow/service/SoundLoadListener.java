/*
 * Plays each sample as soon as SoundPool finishes loading it, once, at volume 0.9 on both
 * channels.
 */
package com.sylera.ishow.service;

import android.media.SoundPool;

class SoundLoadListener implements SoundPool.OnLoadCompleteListener {

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        soundPool.play(sampleId, 0.9f, 0.9f, 1, 0, 1);
    }
}
