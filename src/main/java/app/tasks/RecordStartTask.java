/*
 * Runnable that starts the service's recorder and reports success or failure back to that same
 * service.
 */
package app.tasks;

import com.app.autocallrecorder.services.CallRecordService;

public class RecordStartTask implements Runnable {

    /**
     * Both the recorder and the result callbacks are reached through this service.
     */
    public final CallRecordService service;

    public RecordStartTask(CallRecordService service) {
        this.service = service;
    }

    /**
     * onRecordingStarted fires only if start() returns. Any exception reports onRecordingError
     * instead.
     */
    @Override
    public void run() {
        try {
            CallRecordService.getRecorder(service).start();
            service.onRecordingStarted();
        } catch (Exception e) {
            e.printStackTrace();
            service.onRecordingError();
        }
    }

}
