/*
 * Records playback start and stop events for audio files in the owning adapter, then asks the
 * adapter's updateHandler to redraw. Each callback writes a flag keyed by the file path into
 * owner.playedFlags and posts a message code to the handler. A start clears every flag first, so
 * afterwards only the new path holds a flag.
 */
package cn.beldano.um3.adapter;

import cn.beldano.um3.toolKits.Logger;
import cn.beldano.um3.toolKits.RecordCallback;

class AudioPlayListener implements RecordCallback
{
    final MessageDetailAdapter owner;

    AudioPlayListener(MessageDetailAdapter owner)
    {
        this.owner = owner;
    }

    @Override
    public void onPlayStopped(String filepath)
    {
        Logger.info("messageadapter", (new StringBuilder("onStop(String filepath :")).append(filepath).toString());
        // A stop writes false rather than removing the key, so the path stays in the map.
        owner.playedFlags.put(filepath, Boolean.valueOf(false));
        owner.updateHandler.obtainMessage(2).sendToTarget();
    }

    @Override
    public void onPlayStarted(String filepath)
    {
        Logger.info("messageadapter", (new StringBuilder("onPlay filepath :")).append(filepath).toString());
        // Clearing before the put means a new start drops the flags of every path that played
        // before it.
        owner.playedFlags.clear();
        owner.playedFlags.put(filepath, Boolean.valueOf(true));
        owner.updateHandler.obtainMessage(0).sendToTarget();
    }
}
