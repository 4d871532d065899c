/*
 * Browses folders one level at a time. showFolder is the single place that changes currentDir and
 * refills the list shared with the adapter. Row taps go down a level, the up button goes to the
 * parent, and confirm broadcasts currentDir and closes. Cancel closes without a broadcast.
 */
package com.app.autocallrecorder.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.app.autocallrecorder.R;

import app.recorder.util.PrefsHelper;
import app.ui2.BaseActivity2;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Folder chooser for the recordings. It starts in the saved recordings folder (or the storage
 * root when that does not exist), lists the sub folders, and "select" sends the local broadcast
 * ACTION_SELECT_PATH with the folder in "path" to the settings screen.
 */
public class SelectFolderActivity extends BaseActivity2 implements AdapterView.OnItemClickListener, View.OnClickListener {
    public File currentDir;
    /**
     * Also the adapter's backing list, so it is cleared and refilled in place. Each change must be
     * followed by notifyDataSetChanged.
     */
    public final ArrayList<String> folderNames = new ArrayList<>();
    public ArrayAdapter<String> adapter;
    public TextView selectedFolderText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.directory_chooser);
        selectedFolderText = findViewById(R.id.txtvSelectedFolder);
        ListView list = findViewById(R.id.directoryList);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, folderNames);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        findViewById(R.id.btnNavUp).setOnClickListener(this);
        findViewById(R.id.btnConfirm).setOnClickListener(this);
        findViewById(R.id.btnCancel).setOnClickListener(this);

        File start = new File(PrefsHelper.getPrefString(this, "PREF_RECORDING_PATH"));
        // A saved path that is missing or is a plain file fails isDirectory, so browsing starts at
        // external storage instead.
        showFolder(start.isDirectory() ? start : android.os.Environment.getExternalStorageDirectory());
    }

    public final void showFolder(File dir) {
        currentDir = dir;
        selectedFolderText.setText(dir.getAbsolutePath());
        folderNames.clear();
        // listFiles returns null for an unreadable folder, which then shows as an empty list
        // rather than failing. Plain files are never listed.
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) folderNames.add(child.getName());
            }
        }
        // Case is ignored, so "music" sorts before "Notes" instead of after it.
        Collections.sort(folderNames, String.CASE_INSENSITIVE_ORDER);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position maps straight into folderNames because the adapter shows that same list.
        showFolder(new File(currentDir, folderNames.get(position)));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnNavUp) {
            File parent = currentDir.getParentFile();
            // At the filesystem root there is no parent, so the up button does nothing.
            if (parent != null) showFolder(parent);
        } else if (id == R.id.btnConfirm) {
            Intent intent = new Intent("ACTION_SELECT_PATH");
            // Confirm sends the folder being shown, not a tapped row, so the user opens a folder
            // before confirming it.
            intent.putExtra("path", currentDir.getAbsolutePath());
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            finish();
        } else if (id == R.id.btnCancel) {
            // Cancel closes without sending anything, so the settings screen keeps its path.
            finish();
        }
    }
}
