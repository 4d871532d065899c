package app.ui;

import android.support.v7.app.AppCompatActivity;

import android.os.Bundle;
import android.widget.TextView;

import app.ads.model.DeviceInfo;
import app.ids.LayoutIds;
import app.ids.ResourceIds;

import org.json.JSONException;
import org.json.JSONObject;

public class PrintActivity extends AppCompatActivity
{
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.print);

        TextView textViewPrint = (TextView) findViewById(ResourceIds.textViewPrint);

        DeviceInfo deviceInfo = new DeviceInfo(PrintActivity.this);
        String json = deviceInfo.getDeviceInfoJson();


        // Reparsing lets toString(2) print with two-space indentation. If the text is not a JSON
        // object, the trace is logged and the view keeps its layout text.
        try {
            JSONObject jsonObject = new JSONObject(json);
            textViewPrint.setText(jsonObject.toString(2));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
