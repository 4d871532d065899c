/*
 * Turns phone broadcasts into call lifecycle callbacks that subclasses implement. A
 * NEW_OUTGOING_CALL broadcast only stores the dialled number; a phone-state broadcast maps its
 * state string to a TelephonyManager constant and hands it to onCallStateChanged, which picks the
 * hook. The two static fields carry state from one broadcast to the next: wasRinging, set on
 * RINGING, tells an answered or ended incoming call from an outgoing one, and both fields are
 * cleared on IDLE. The dispatch relies on the order RINGING, OFFHOOK, IDLE for incoming calls and
 * OFFHOOK, IDLE for outgoing ones.
 */
package app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import app.recorder.util.CallRecordUtils;

public abstract class PhoneCallReceiver
    extends BroadcastReceiver
{

    /**
     * Static because each broadcast may reach a new receiver instance; true from RINGING until the
     * next IDLE.
     */
    public static boolean wasRinging = false;

    /**
     * The number an outgoing call dials, from NEW_OUTGOING_CALL, which comes before its OFFHOOK.
     */
    public static String outgoingNumber = null;

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Broadcasts without extras carry no state, so they are dropped.
        if ( intent == null || intent.getExtras () == null )
            return;
        if ( Intent.ACTION_NEW_OUTGOING_CALL.equals ( intent.getAction () ) )
        {
            outgoingNumber = intent.getStringExtra ( Intent.EXTRA_PHONE_NUMBER );
            return;
        }
        String stateStr = intent.getExtras ().getString ( TelephonyManager.EXTRA_STATE );
        String number = intent.getExtras ().getString ( TelephonyManager.EXTRA_INCOMING_NUMBER );
        // An outgoing call's PHONE_STATE carries no number: it is the one NEW_OUTGOING_CALL gave.
        if ( number == null && !wasRinging )
            number = outgoingNumber;
        // From Pie on, the number comes only to apps allowed to read the call log; without it
        // this fixed label stands in.
        if ( CallRecordUtils.isPieOrNewer () && TextUtils.isEmpty ( number ) )
            number = "Private Number";
        // Any state string other than the three known ones returns before dispatch, so no hook
        // runs.
        int state = 0;
        if ( TelephonyManager.EXTRA_STATE_IDLE.equals ( stateStr ) )
        {
            state = TelephonyManager.CALL_STATE_IDLE;
        }
        else if ( TelephonyManager.EXTRA_STATE_OFFHOOK.equals ( stateStr ) )
        {
            state = TelephonyManager.CALL_STATE_OFFHOOK;
        }
        else if ( TelephonyManager.EXTRA_STATE_RINGING.equals ( stateStr ) )
        {
            state = TelephonyManager.CALL_STATE_RINGING;
        }
        else
        {
            return;
        }
        onCallStateChanged ( context, state, number );
    }

    public final void onCallStateChanged(Context context, int state, String incomingNumber)
    {
        Log.d ( "PhoneCallStart", "Hello onCallStateChanged incomingNumber = " + incomingNumber );
        Log.d ( "PhoneCallStart", "Hello onCallStateChanged state = " + state );
        switch ( state )
        {
        // On every RINGING broadcast, onRingingStarted runs before onRingingRecordStart.
        case TelephonyManager.CALL_STATE_RINGING:
            wasRinging = true;
            onRingingStarted ( context, incomingNumber );
            onRingingRecordStart ( context, incomingNumber );
            break;
        case TelephonyManager.CALL_STATE_OFFHOOK:
            // OFFHOOK after RINGING means an answered incoming call; OFFHOOK without it means the
            // user dialled out.
            if ( wasRinging )
                onIncomingCallAnswered ( context, incomingNumber );
            else
                onOutgoingCallStarted ( context, incomingNumber );
            break;

        case TelephonyManager.CALL_STATE_IDLE:
            if ( wasRinging )
                onIncomingCallEnded ( context, incomingNumber );
            else
                onOutgoingCallEnded ( context, incomingNumber );

            // Cleared after the hook, so the next call is treated as outgoing until it rings.
            wasRinging = false;
            outgoingNumber = null;
            break;

        default:
        }
    }

    public abstract void onIncomingCallAnswered(Context ctx, String number);

    public abstract void onIncomingCallEnded(Context ctx, String number);

    public abstract void onOutgoingCallStarted(Context ctx, String number);

    public abstract void onOutgoingCallEnded(Context ctx, String number);

    public abstract void onRingingStarted(Context ctx, String incomingNumber);

    public abstract void onRingingRecordStart(Context ctx, String incomingNumber);
}
