package com.renmetix.freemusicdownloader.ui.activity;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.renmetix.freemusicdownloader.base.BaseActivity;
import com.renmetix.freemusicdownloader.model.Folder;
import com.renmetix.freemusicdownloader.model.Song;
import com.renmetix.freemusicdownloader.service.MusicPlayerService;
import com.renmetix.freemusicdownloader.utils.PreferenceUtils;
import com.timtimsoft.musicdownloadertwo.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;

/** The songs of one folder ("folder_extra"), sorted by title or date, to play from. */
public class ListSongActivity extends BaseActivity {
    public Toolbar mToolbar;
    public TextView tv_title, tv_countSong, btnPlayAll, tvEmpty;
    public RecyclerView rvListSong;
    public CircleImageView imgThumb;
    public RelativeLayout root;
    public ImageButton btnSort;

    public Folder folder;
    public ArrayList<Song> lstAudio = new ArrayList<>();
    public SongAdapter adapter = new SongAdapter();
    public MusicPlayerService musicPlayerService;
    public PreferenceUtils pref;
    public Dialog dialogSort;
    public CompoundButton rdSortDate, rdSortTitle, rdDesc, rdAsc;

    public ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            musicPlayerService = ((MusicPlayerService.MusicServiceBinder) service).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            musicPlayerService = null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_song);
        ButterKnife.bind(this);
        setLightStatusBar(mToolbar, this);
        pref = PreferenceUtils.getInstance(this);
        folder = (Folder) getIntent().getSerializableExtra("folder_extra");
        tv_title.setText(folder.name);
        imgThumb.setImageResource(folder.name.equals("Music Downloader") ? R.drawable.ic_folder_manager : R.drawable.ic_folder_song_default);
        mToolbar.setNavigationOnClickListener(v -> onBackPressed());
        rvListSong.setLayoutManager(new LinearLayoutManager(this));
        rvListSong.setAdapter(adapter);
        initDialogSort();
        loadSongs();
        bindService(new Intent(this, MusicPlayerService.class), connection, BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        unbindService(connection);
        dialogSort.dismiss();
        super.onDestroy();
    }

    /** The folder's own songs from the media store, in the stored sort order. */
    public void loadSongs() {
        String order = (pref.mPref.getInt("SORT_TYPE", 999) == 1 ? MediaStore.Audio.Media.DATE_ADDED : MediaStore.Audio.Media.TITLE)
                + (pref.mPref.getInt("SORT_ODER", 222) == 111 ? " DESC" : " ASC");
        String[] columns = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.ARTIST_ID,
                MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.YEAR, MediaStore.Audio.Media.TRACK};
        lstAudio.clear();
        try (Cursor c = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, columns,
                MediaStore.Audio.Media.DATA + " LIKE ?", new String[]{folder.path + "/%"}, order)) {
            while (c != null && c.moveToNext()) {
                // Songs of subfolders belong to those folders.
                if (!folder.path.equals(new File(c.getString(6)).getParent())) {
                    continue;
                }
                Song song = new Song();
                song.id = c.getLong(0);
                song.title = c.getString(1);
                song.artist = c.getString(2);
                song.album = c.getString(3);
                song.albumId = c.getLong(4);
                song.artistId = c.getLong(5);
                song.mSongPath = c.getString(6);
                song.duration = c.getString(7);
                song.year = c.getString(8);
                song.trackNumber = c.getInt(9);
                lstAudio.add(song);
            }
        }
        adapter.notifyDataSetChanged();
        tv_countSong.setText(lstAudio.size() + " " + getString(R.string.txt_songs));
        tvEmpty.setVisibility(lstAudio.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public void initDialogSort() {
        dialogSort = new Dialog(this);
        dialogSort.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogSort.setContentView(R.layout.dialog_sort_song);
        rdSortDate = dialogSort.findViewById(R.id.rd_sort_date);
        rdSortTitle = dialogSort.findViewById(R.id.rd_sort_title);
        rdDesc = dialogSort.findViewById(R.id.rd_desc);
        rdAsc = dialogSort.findViewById(R.id.rd_asc);
        dialogSort.findViewById(R.id.btnCancel).setOnClickListener(v -> dialogSort.dismiss());
        dialogSort.findViewById(R.id.btnSave).setOnClickListener(v -> {
            // 1 = date, 2 = title; 111 = descending, 222 = ascending.
            pref.mPref.edit().putInt("SORT_TYPE", rdSortDate.isChecked() ? 1 : 2)
                    .putInt("SORT_ODER", rdDesc.isChecked() ? 111 : 222).apply();
            dialogSort.dismiss();
            loadSongs();
        });
    }

    /** Plays the folder's songs from the one at position. */
    public void playFrom(int position) {
        if (musicPlayerService != null) {
            musicPlayerService.setListMusic(lstAudio, position);
            musicPlayerService.songPos = position;
            musicPlayerService.stopSong();
            Intent intent = new Intent(this, MusicPlayerService.class);
            intent.setAction("com.renmetix.freemusicdownloader.ACTION.SETDATAOFFLINEPLAYER");
            startService(intent);
            startActivity(new Intent(this, PlayerActivity.class));
        }
    }

    public class SongAdapter extends RecyclerView.Adapter<SongAdapter.SongHolder> {
        @NonNull
        @Override
        public SongHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new SongHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_song, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull SongHolder holder, int position) {
            Song song = lstAudio.get(position);
            holder.tvName.setText(song.title);
            holder.tvArtist.setText(song.artist);
            holder.itemView.setOnClickListener(v -> playFrom(holder.getAdapterPosition()));
        }

        @Override
        public int getItemCount() {
            return lstAudio.size();
        }

        public class SongHolder extends RecyclerView.ViewHolder {
            public TextView tvName, tvArtist;

            public SongHolder(View itemView) {
                super(itemView);
                tvName = itemView.findViewById(R.id.tv_name);
                tvArtist = itemView.findViewById(R.id.tv_single);
            }
        }
    }
}
