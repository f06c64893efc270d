package com.solrivo.android.main.activity;

import android.os.Bundle;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mobtop.android.azerbaijani.R;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.model.StatRecord;

/**
 * A list of backups kept somewhere (Google Drive, Dropbox, the phone): each row names a backup
 * with a Restore and a Delete button. Subclasses fill the list ({@link #loadFolder()}) and act
 * on the buttons ({@link #onDownloadClick(View)}, and a public {@code onRemoveBackupClick(View)}
 * that the Delete button names); the row's position is the buttons' tag.
 */
public abstract class ActivityBackupListBase extends AppCompatActivity implements PopupMenu.OnMenuItemClickListener {
    protected BackupAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = LayoutInflater.from(this).inflate(R.layout.activity_backup_list, null);
        setContentView(root);
        setupToolbar(root);

        RecyclerView list = root.findViewById(R.id.backup_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BackupAdapter(this);
        list.setAdapter(adapter);

        loadFolder();
    }

    /**
     * Sets the screen's bar up: a back arrow that closes the list. root is the list's layout.
     */
    protected void setupToolbar(View root) {
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Fills the list with the backups found; the lists load theirs when they open.
     */
    protected void loadFolder() {
    }

    /**
     * The Restore button of the row at v's tag.
     */
    protected void onDownloadClick(View v) {
    }

    /**
     * Shows the screen's options popup at v; the backup lists have no options.
     */
    public void showPopup(View v) {
    }

    /**
     * A pick in the options popup.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return false;
    }

    /**
     * The rows of the list: one backup each (name, item count, date and size as known).
     */
    public static class BackupAdapter extends RecyclerView.Adapter<BackupAdapter.Holder> {
        private final ActivityBackupListBase activity;
        private final List<StatRecord> items = new ArrayList<>();

        BackupAdapter(ActivityBackupListBase activity) {
            this.activity = activity;
        }

        public StatRecord getItem(int position) {
            return items.get(position);
        }

        public void setItems(List<? extends StatRecord> records) {
            items.clear();
            items.addAll(records);
            notifyDataSetChanged();
        }

        public void removeItem(int position) {
            if (position < 0 || position >= items.size()) {
                return;
            }
            items.remove(position);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.backup_list_item, parent, false);
            return new Holder(view);
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            StatRecord record = items.get(position);
            holder.name.setText(record.getName());

            StringBuilder details = new StringBuilder();
            if (record.getCount() > 0) {
                details.append(record.getCount()).append(" items");
            }
            if (record.getTimestamp() > 0) {
                if (details.length() > 0) details.append(", ");
                details.append(DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT)
                        .format(new Date(record.getTimestamp())));
            }
            if (record.getDuration() > 0) {
                if (details.length() > 0) details.append(", ");
                details.append(Formatter.formatShortFileSize(activity, (long) record.getDuration()));
            }
            holder.details.setText(details);
            holder.details.setVisibility(details.length() > 0 ? View.VISIBLE : View.GONE);

            holder.restore.setTag(position);
            holder.delete.setTag(position);
            holder.restore.setOnClickListener(v -> activity.onDownloadClick(v));
        }

        static class Holder extends RecyclerView.ViewHolder {
            final TextView name;
            final TextView details;
            final View restore;
            final View delete;

            Holder(View view) {
                super(view);
                name = view.findViewById(R.id.backup_name);
                details = view.findViewById(R.id.backup_details);
                restore = view.findViewById(R.id.btn_restore);
                delete = view.findViewById(R.id.btn_delete);
            }
        }
    }
}
