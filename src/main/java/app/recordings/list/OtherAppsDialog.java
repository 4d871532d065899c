/*
 * Full-screen dialog that lists other recorder apps installed on the device, each with an icon, a
 * label and two buttons. Each onResume asks RecorderAppFinder for these apps, and
 * OtherAppsLoadCallback stores them in mList and attaches an AppListAdapter. Button taps flow from
 * AppViewHolder through the adapter back to launchApp or uninstallApp, which index mList by
 * adapter position. The callback uses the recycler view, progress bar and container that
 * onViewCreated finds.
 */
package app.recordings.list;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.autocallrecorder.R;

import java.util.List;

import app.recorder.util.RecorderAppFinder;

public class OtherAppsDialog extends DialogFragment {
	public RecyclerView mRecyclerView;
	public ProgressBar progressBar;
	public LinearLayout container;

	/**
	 * Null until the first load; the adapter is given this same list reference.
	 */
	public List<ApplicationInfo> mList;

	public final void loadApps() {
		RecorderAppFinder.findOtherRecorders(getContext(), new OtherAppsLoadCallback(this));
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_other_app, container, false);
	}

	@Override
	public void onStart() {
		super.onStart();
		Dialog dialog = getDialog();
		if (dialog != null) {
			Window window = dialog.getWindow();
			if (window != null) {
				// Stretches the dialog window to fill the screen, and the transparent background
				// lets the layout's own background show.
				window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT);
				window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			}
		}
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initViews(view);
		setupRecyclerView();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Loading again on every resume makes the list be fetched anew when the user comes back,
		// for example from the system uninstall screen.
		loadApps();
	}

	public final void initViews(@NonNull View view) {
		mRecyclerView = view.findViewById(R.id.other_app_recycler_view);
		progressBar = view.findViewById(com.calldorado.android.R.id.progress_bar);
		container = view.findViewById(R.id.ll_container);
	}

	public final void setupRecyclerView() {
		LinearLayoutManager manager = new LinearLayoutManager(getActivity());
		mRecyclerView.setLayoutManager(manager);
		// Item spacing comes from the dashboard_item_spacing dimension; the decoration is added
		// once per created view.
		mRecyclerView.addItemDecoration(new RecordingsFragment.ItemSpacingDecoration(
				getResources().getDimensionPixelOffset(R.dimen.dashboard_item_spacing)));
	}

	static class AppListAdapter extends RecyclerView.Adapter {
		public final List<ApplicationInfo> mList;
		public LayoutInflater mInflater;
		public final OtherAppsDialog dialog;

		public AppListAdapter(OtherAppsDialog dialog, List<ApplicationInfo> mList) {
			this.mList = mList;
			this.dialog = dialog;
		}

		public final void launchItem(int position) {
			if (dialog != null) {
				dialog.launchApp(position);
			}
		}

		public final void uninstallItem(int position) {
			if (dialog != null) {
				dialog.uninstallApp(position);
			}
		}

		@Override
		public int getItemCount() {
			// A null list counts as zero items, so the adapter can be attached before any apps are
			// known.
			if (mList == null) {
				return 0;
			} else {
				return mList.size();
			}
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			if (holder instanceof AppViewHolder) {
				((AppViewHolder) holder).bind(mList.get(position));
			}
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// The inflater is created once, from the first parent's context, and reused for later
			// holders.
			if (mInflater == null) {
				mInflater = LayoutInflater.from(parent.getContext());
			}
			View view = mInflater.inflate(R.layout.view_other_app_list_item, parent, false);
			return new AppViewHolder(this, view);
		}

		static class AppViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

			public final AppListAdapter adapter;
			public ImageView app_icon;
			public TextView app_name;
			public Button uninstallButton, disableButton;

			public AppViewHolder(AppListAdapter adapter, View itemView) {
				super(itemView);
				app_icon = itemView.findViewById(R.id.app_icon);
				app_name = itemView.findViewById(R.id.app_name);

				uninstallButton = itemView.findViewById(R.id.btn_uninstall);
				disableButton = itemView.findViewById(R.id.btn_disable);
				uninstallButton.setOnClickListener(this);
				disableButton.setOnClickListener(this);
				this.adapter = adapter;

			}

			/**
			 * Label and icon are loaded from the PackageManager on every bind.
			 */
			public void bind(ApplicationInfo app) {
				@NonNull Context context = app_icon.getContext();

				String title = app.loadLabel(context.getPackageManager()).toString();
				Drawable icon = app.loadIcon(context.getPackageManager());
				app_icon.setImageDrawable(icon);
				app_name.setText(title);
			}

			@Override
			public void onClick(View view) {
				// The uninstall button asks the dialog to uninstall, while the disable button asks
				// it to launch the app at this holder's position.
				switch (view.getId()) {
					case R.id.btn_uninstall:
						if (adapter != null) {
							adapter.uninstallItem(getAdapterPosition());
						}
						break;
					case R.id.btn_disable:
						if (adapter != null) {
							adapter.launchItem(getAdapterPosition());
						}

						break;
				}
			}
		}
	}

	public final void launchApp(int position) {
		// Does nothing unless position is below the list size and both a context and a package
		// manager exist; apps with no launch intent are skipped.
		if (mList != null && position < mList.size()) {
			@Nullable Context context = getContext();
			if (context == null) {
				return;
			}
			@Nullable PackageManager pm = context.getPackageManager();
			if (pm == null) {
				return;
			}
			Intent launchIntent = pm.getLaunchIntentForPackage(mList.get(position).packageName);
			if (launchIntent != null) {
				startActivity(launchIntent);//null pointer check in case package name was not found
			}
		}
	}

	public final void uninstallApp(int position) {
		if (mList != null && position < mList.size()) {
			@Nullable Context context = getContext();
			if (context == null) {
				return;
			}
			// An ACTION_DELETE intent with a package: URI opens the system's uninstall prompt for
			// that package.
			@NonNull Uri packageURI = Uri.parse("package:" + mList.get(position).packageName);
			@NonNull Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
			context.startActivity(uninstallIntent);
		}
	}

	public static OtherAppsDialog newInstance() {

		return new OtherAppsDialog();
	}

	public RecyclerView getRecyclerView() {
		return mRecyclerView;
	}

	public ProgressBar getProgressBar() {
		return progressBar;
	}

	public LinearLayout getContainer() {
		return container;
	}
}
