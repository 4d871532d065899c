/*
 * Holds the shared state of a Recorder: a RecordState and the start time in milliseconds.
 * isRecording is true only in RECORD, so a paused recorder counts as not recording. getDuration
 * reports the wall-clock milliseconds since startTime, or 0 while startTime is still -1.
 */
package net.pelrelin.app

import lib.audio.recording.Recorder

abstract class RecorderBase constructor() : Recorder {
    var startTime: Long = -1
    var state = RecordState.STOP

    enum class RecordState {
        RECORD, PAUSE, STOP
    }

    object RecordStatus {
        val statusRecord = 1
        val statusPause = 2
        val statusStop = 3
    }

    /**
     * Carries a numeric error code; ProcessingBase.startRecordingAfter catches it and passes it to
     * onRecorderError.
     */
    class RecorderException : Exception {

        val errorCode: Int

        constructor(message: String, errorCode: Int) : super(message) {
            this.errorCode = errorCode
        }

        constructor(message: String, throwable: Throwable, errorCode: Int) : super(message, throwable) {
            this.errorCode = errorCode
        }
    }

    override fun isRecording(): Boolean {
        return state == RecordState.RECORD
    }

    override fun getDuration(): Long {
        if (startTime == -1L)
            return 0
        return System.currentTimeMillis() - startTime
    }
}
