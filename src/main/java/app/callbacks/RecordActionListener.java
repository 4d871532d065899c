/*
 * Callbacks for playback progress and for delete, share and rename requests on a recording.
 */
package app.callbacks;

public interface RecordActionListener
{
    void onPlayStarted();

    void onPlayPaused();

    void onPlayCompleted();

    void onSeekTo(int value);

    void onDeleteRequested();

    void onShareRequested();

    void onRenameRequested();
}
