/*
 * Timer tick that shows the service's elapsed recording time as mm:ss in its running notification,
 * then advances the counter.
 */
package app.tasks;

import com.app.autocallrecorder.services.CallRecordService;

import java.util.Locale;
import java.util.TimerTask;

public class RecordTimerTask extends TimerTask {

    public final CallRecordService service;

    public RecordTimerTask(CallRecordService service) {
        this.service = service;
    }

    @Override
    public void run() {
        // Minutes are not wrapped, so 125 s gives "02:05" and 3700 s gives "61:40".
        int seconds = CallRecordService.getElapsedSeconds(service) % 60;
        int minutes = CallRecordService.getElapsedSeconds(service) / 60;
        String elapsedTime = String.format(Locale.US, "%02d:%02d",minutes, seconds);
        CallRecordService.setRunningNotificationFor(service, true, elapsedTime);
        CallRecordService.nextElapsedSeconds(service);
    }

}
