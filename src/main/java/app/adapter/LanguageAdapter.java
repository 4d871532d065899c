/*
 * Lists the names from Language.VALUES in the platform's one-line list item and shows the entry at
 * selectedPosition in bold.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.recorder.util.Language;

public class LanguageAdapter extends BaseAdapter {

	public Context context;
    public int selectedPosition;
	
	public LanguageAdapter(Context c, int selectedPosition) {
        this.selectedPosition = selectedPosition;
		context = c;
	}

	@Override
	public int getCount() {
		return Language.VALUES.length;
	}

	@Override
	public String getItem(int position) {
		return Language.VALUES[position].LANGUAGE;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		
		if (v == null) {
			v = LayoutInflater.from(context).inflate(
					android.R.layout.simple_list_item_1, null);
		}
		
		TextView textView = (TextView) v;
		
		textView.setText(getItem(position));
        // The typeface is reset first because recycled views may carry bold from another row. A
        // negative selectedPosition bolds nothing.
        textView.setTypeface(null, Typeface.NORMAL);
        if(selectedPosition > -1) {
            if (position == selectedPosition) {
                textView.setTypeface(null, Typeface.BOLD);
            }
        }
		return v;
	}

}
