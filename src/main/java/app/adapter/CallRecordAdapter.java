/*
 * Feeds a ListView with call recordings mixed with native ad rows, using each CallRecord's
 * getType() to pick a recording row (0) or an ad row (any other value). Recording rows are filled
 * at once through populateHolder when the record is already marked isSelected. Otherwise the row's
 * CallRecordViewHolder goes to RecordingInfoLoader, which can later call back onRecordSelected to
 * fill it. setItems and removeItem rebuild the per-row selection array, and setItems also sets the
 * count of rows that get a new badge. The selection helpers rely on setItems having run first.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.autocallrecorder.R;

import app.ui2.BaseActivity2;
import app.recordings.list.RecordingListFragment;
import app.recorder.util.PrefsHelper;
import app.recorder.util.RecordingInfoLoader;
import app.recorder.util.CallRecordUtils;
import app.recorder.util.InfoLoadTask;
import app.callbacks.PlayerRefListener;
import app.model.CallRecord;
import app.drive.DriveFileListFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CallRecordAdapter extends BaseAdapter {

	public final Activity activity;
	/**
	 * When true, setItems forces count to 0 so no row gets the new badge.
	 */
	public final boolean hideNotices;
	public final LayoutInflater inflater;
	public List<CallRecord> mList = new ArrayList<>();
	public boolean selectionMode = false;
	/**
	 * Checked state per position, parallel to mList. It is null until setItems runs and is
	 * reallocated all-false whenever the list changes, so selections do not survive setItems or
	 * removeItem.
	 */
	public boolean[] selection;
	public final RecordingListFragment fragment;
	/**
	 * Rows whose position is below this value show the new badge. Starts at -1, so no badge shows
	 * before setItems runs.
	 */
	public int count = -1;

	public CallRecordAdapter(RecordingListFragment fragment, boolean hideNotices) {
		this.fragment = fragment;
		// The inflater and ad lookups use this activity, so the fragment must already be attached
		// when the adapter is built.
		this.activity = fragment.getActivity();
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		this.hideNotices = hideNotices;
	}

	/**
	 * Entry point for the holder's onRecordSelected; it only forwards to populateHolder.
	 */
	public static void bindHolder(final CallRecordViewHolder holder, final CallRecord record) {
		populateHolder(holder, record);
	}

	/**
	 * Writes every field of a record into a recycled row and sets visibility in both directions,
	 * so nothing carries over from the previous record. The record is stored as the numberLayout
	 * tag so the holder's onClick can find which record to edit.
	 */
	public static void populateHolder(final CallRecordViewHolder holder, final CallRecord record) {

		holder.numberLayout.setTag(record);
		// No duration hides the field and clears its icon; otherwise the right-hand icon shows
		// incoming versus outgoing.
		if (TextUtils.isEmpty(record.duration)) {
			holder.durationText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			holder.durationText.setVisibility(View.GONE);
		} else {
			holder.durationText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					record.isIncoming ? R.drawable.ic_communication_call_received : R.drawable.ic_communication_call_made,
					0);
			holder.durationText.setText(record.duration + "");
			holder.durationText.setVisibility(View.VISIBLE);
		}

		if (TextUtils.isEmpty(record.note)) {
			holder.locationText.setVisibility(View.GONE);
		} else {
			holder.locationText.setVisibility(View.VISIBLE);
			holder.locationText.setText(record.note);
		}

		// A missing contact name hides appName, but its text is still set: with a null name the
		// concatenation yields the text "null" in a hidden view.
		boolean showName = false;
		if (TextUtils.isEmpty(record.contactName)) {
			holder.appName.setVisibility(View.GONE);
		} else {
			holder.appName.setVisibility(View.VISIBLE);
			showName = true;
		}

		holder.appName.setText(record.contactName + "");
		holder.number.setText(record.number + "");
		holder.dateTime.setText(record.displayTitle + "");
		holder.timeText.setText(record.recordingId + "");

		// The default icon is reset to the timer image first. A thumbnail then replaces it;
		// without one, it stays visible only when no name is shown, and appIcon takes the record's
		// drawable.
		holder.defaultIcon.setImageResource(R.drawable.ic_image_timer_auto);
		if (record.thumbnail != null) {
			holder.defaultIcon.setVisibility(View.VISIBLE);
			holder.defaultIcon.setImageBitmap(record.thumbnail);
		} else {
			if (showName) {
				holder.defaultIcon.setVisibility(View.GONE);
			} else {
				holder.defaultIcon.setVisibility(View.VISIBLE);
			}
			holder.appIcon.setImageDrawable(record.drawable);
		}
	}

	public List<CallRecord> getItems() {
		return mList;
	}

	public void setSelectionMode(boolean selected) {
		this.selectionMode = selected;
	}

	/**
	 * Requires setItems to have run, since selection is null before then; rebinds every row
	 * afterwards.
	 */
	public void setAllSelected(boolean selected) {
		Arrays.fill(selection, selected);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList != null ? mList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mList != null ? mList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Two layouts: recording rows (type 0) and ad rows (every other type).
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return mList.get(position).getType();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		CallRecordViewHolder viewHolder = null;

		// Recycled views arrive with the holder as their tag. A view with no tag leaves viewHolder
		// null and is returned unbound.
		if (type == 0) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.view_call_record_list_item,
						null);
				viewHolder = new CallRecordViewHolder(convertView, fragment);
				convertView.setTag(viewHolder);
			} else {
				if (convertView.getTag() != null) {
					viewHolder = (CallRecordViewHolder) convertView.getTag();
				}
			}
		} else {
			// Ad rows keep their banner container as the tag. The container is emptied so each
			// bind leaves exactly one ad view in it, and the activity must be a BaseActivity2.
			LinearLayout adsContainer;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.view_ads, null);
				adsContainer = convertView.findViewById(R.id.adsbanner);
				convertView.setTag(adsContainer);
			} else {
				adsContainer = (LinearLayout) convertView.getTag();
			}
			if (adsContainer.getChildCount() > 0) {
				adsContainer.removeAllViews();
			}
			adsContainer.addView(((BaseActivity2) activity).getAdNativeMiddle());
		}

		// Ad rows, and recycled rows without a holder, need no further binding.
		if (viewHolder == null) {
			return convertView;
		}

		try {
			CallRecord record = mList.get(position);
			if (record.getType() == 0) {
				// Records already marked isSelected are filled right away; others go to
				// RecordingInfoLoader together with the holder, which is a PlayerRefListener.
				if (record.isSelected) {
					populateHolder(viewHolder, record);
				} else {
					RecordingInfoLoader.getInstance(activity).startLoad(viewHolder, record);
				}

				// Example: with count 3, positions 0 to 2 show the new badge and positions from 3
				// onward do not.
				viewHolder.newBadge.setVisibility(position < count ? View.VISIBLE : View.GONE);
				// selection[position] assumes the array matches mList, which setItems and
				// removeItem keep true.
				if (selectionMode) {
					viewHolder.rowSelector.setVisibility(View.VISIBLE);
					viewHolder.rowSelector.setSelected(selection[position]);
				} else {
					viewHolder.rowSelector.setSelected(false);
					viewHolder.rowSelector.setVisibility(View.GONE);
				}
			}

		} catch (Exception e) {
			// Any binding failure is only printed, and the partly bound row is still returned.
			e.printStackTrace();
		}
		return convertView;

	}

	public void setItems(List<CallRecord> records) {

		// Reads the new-badge count from preferences before the list is replaced.
		count = hideNotices ? 0 : PrefsHelper.getPrefInt(activity, "PREF_NOTICICATION_COUNT", 0);

		// Copies into the adapter's own list rather than keeping the caller's list, so later
		// changes to records do not reach the adapter.
		this.mList.clear();
		this.mList.addAll(records);
		this.selection = new boolean[mList.size()];
		notifyDataSetChanged();
	}

	public void removeItem(int position) {
		mList.remove(position);
		// The selection array is rebuilt empty rather than shifted, so every checked row is
		// cleared after a removal.
		selection = new boolean[mList.size()];
		notifyDataSetChanged();
	}

	/**
	 * Row holder that doubles as the click handler for the number area and as the
	 * PlayerRefListener that RecordingInfoLoader receives.
	 */
	public static class CallRecordViewHolder implements View.OnClickListener, PlayerRefListener {
		public final RecordingListFragment fragment;
		public TextView appName;
		public TextView number;
		public TextView dateTime;
		public TextView playText;
		public View rowSelector;
		public ImageView appIcon;
		public ImageView defaultIcon;
		public View newBadge;
		public TextView durationText;
		public TextView locationText;
		public LinearLayout numberLayout;
		public TextView timeText;
		/**
		 * Weak link to the info-loading task tied to this row, stored and returned through the
		 * PlayerRefListener methods. It does not keep the task from being collected.
		 */
		public WeakReference<InfoLoadTask> callbackRef;

		public CallRecordViewHolder(View convertView, RecordingListFragment fragment) {

			this.fragment = fragment;
			numberLayout = convertView.findViewById(R.id.ll_number);
			appName = convertView.findViewById(R.id.appname);
			rowSelector = convertView.findViewById(R.id.row_selector);
			number = convertView.findViewById(R.id.number);
			appIcon = convertView.findViewById(R.id.appicon);
			defaultIcon = convertView.findViewById(R.id.appIconDefault);
			dateTime = convertView.findViewById(R.id.datatime);
			timeText = convertView.findViewById(R.id.time);
			locationText = convertView.findViewById(R.id.tv_location);
			durationText = convertView.findViewById(R.id.tv_duration);
			playText = convertView.findViewById(R.id.txt_play);
			newBadge = convertView.findViewById(R.id.tv_new);

			// Only when CallRecordUtils.isPieOrNewer() is true does the number area take clicks
			// and show its edit icon.
			if (CallRecordUtils.isPieOrNewer()) {
				numberLayout.setOnClickListener(this);
				numberLayout.findViewById(R.id.iv_edit).setVisibility(View.VISIBLE);
			} else {
				numberLayout.findViewById(R.id.iv_edit).setVisibility(View.GONE);
			}

			// Drive listings relabel the play text with the download string.
			if (fragment instanceof DriveFileListFragment) {
				playText.setText(playText.getResources().getString(R.string.download));
			}

		}

		@Override
		public WeakReference<InfoLoadTask> getPlayerRef() {
			return callbackRef;
		}

		@Override
		public void setPlayerRef(WeakReference<InfoLoadTask> player) {
			this.callbackRef = player;
		}

		@Override
		public void onRecordSelected(CallRecord record) {
			CallRecordAdapter.bindHolder(this, record);
		}

		@Override
		public void onClick(View view) {
			// The tag is the record set by populateHolder. The context must be a BaseActivity2,
			// which opens the editor for that record.
			if (view.getId() == numberLayout.getId()) {
				Object tag = numberLayout.getTag();
				if (tag instanceof CallRecord) {
					CallRecord record = (CallRecord) tag;
					((BaseActivity2) view.getContext()).editRecord(record, fragment);
				}
			}
		}
	}
}
