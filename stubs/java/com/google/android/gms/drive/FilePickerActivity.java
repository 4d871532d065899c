// Stand-in for the Drive's file picker (play-services-drive, not served): lists the files of the start folder by title and answers the tapped one's DriveId in "response_drive_id".
package com.google.android.gms.drive;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Folders are left out, so only the start folder's own files can be picked; Drive's picker also
 * lets the user open subfolders.
 */
public class FilePickerActivity extends ListActivity {
    static final String EXTRA_START_FOLDER = "startFolder";

    private final List<Metadata> files = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DriveId start = getIntent().getParcelableExtra(EXTRA_START_FOLDER);
        List<String> titles = new ArrayList<>();
        for (Metadata metadata : new DriveResourceClient(this).listChildren(start.asDriveFolder()).getResult()) {
            if (!metadata.isFolder()) {
                files.add(metadata);
                titles.add(metadata.getTitle());
            }
        }
        setListAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
    }

    @Override
    protected void onListItemClick(ListView list, View view, int position, long id) {
        setResult(RESULT_OK, new Intent().putExtra("response_drive_id", files.get(position).getDriveId()));
        finish();
    }
}
